// Stand-in for the interactive engine's parser factory (oracle.xdo.template.online.dms.util
// .DMSXmlUtil): new DOM parsers of the two copies of the XML parser API.
package oracle.xdo.template.online.dms.util;

public class DMSXmlUtil
{
  public static oracle.xml.parser.v2.DOMParser getDOMParser()
  {
    return new oracle.xml.parser.v2.DOMParser();
  }

  public static oracle.xdo11g.parser.v2.DOMParser get11gDOMParser()
  {
    return new oracle.xdo11g.parser.v2.DOMParser();
  }
}
