// Stand-in for the outside XML parser (oracle.xdo11g.parser.v2): a failed parse, in the second copy
// of the parser API.
package oracle.xdo11g.parser.v2;

public class XMLParseException extends oracle.xml.parser.v2.XMLParseException
{
  public XMLParseException(String message, String publicId, String systemId, int line, int column)
  {
    super(message, publicId, systemId, line, column);
  }
}
