// Stand-in for the outside XML parser (oracle.xdo11g.parser.v2): the SAX parser of the second copy
// of the parser API.
package oracle.xdo11g.parser.v2;

public class SAXParser extends oracle.xml.parser.v2.SAXParser
{
}
