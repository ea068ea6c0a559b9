// Stand-in for the interactive engine's XSLT helper (oracle.xdo.template.online.model.util
// .XDOXsltHelper): parses XML into a DOM of the parser API.
package oracle.xdo.template.online.model.util;

import java.io.InputStream;

import oracle.xdo.XDORuntimeException;
import oracle.xdo11g.parser.v2.DOMParser;
import oracle.xdo11g.parser.v2.XMLDocument;

public class XDOXsltHelper
{
  public static XMLDocument makeDataDOM(InputStream in)
  {
    try
    {
      DOMParser parser = new DOMParser();
      parser.parse(in);
      return parser.getDocument();
    }
    catch (Exception e)
    {
      throw new XDORuntimeException("Cannot parse the XML: " + e.getMessage(), e);
    }
  }
}
