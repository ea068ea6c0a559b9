// Stand-in for the PDF engine's parser helper (oracle.xdo.template.pdf.util.FPUtil): an empty
// document type to give a parser, so the documents it reads need no DTD of their own.
package oracle.xdo.template.pdf.util;

import java.io.ByteArrayInputStream;

import oracle.xdo.XDORuntimeException;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.DTD;

public class FPUtil
{
  public static DTD getDummyDTD()
  {
    try
    {
      DOMParser parser = new DOMParser();
      parser.parseDTD(new ByteArrayInputStream(new byte[0]), "dummy");
      return parser.getDoctype();
    }
    catch (Exception e)
    {
      throw new XDORuntimeException("Cannot build the empty DTD", e);
    }
  }
}
