// Stand-in for the XSL transformation utility (oracle.xdo.template.fo.util.FOUtility): applies an
// XSL stylesheet to XML data with the JDK's XSLT and hands on the result; the configuration's
// "xslt.NAME" entries become stylesheet parameters.
package oracle.xdo.template.fo.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.XDORuntimeException;
import oracle.xdo.template.FOProcessor;

public class FOUtility
{
  private InputStream m_xml;
  private InputStream m_xsl;

  public static void createFO(InputStream xml, InputStream xsl, OutputStream out)
  {
    createFO(xml, xsl, out, null);
  }

  public static void createFO(InputStream xml, InputStream xsl, OutputStream out, Properties config)
  {
    try
    {
      out.write(FOProcessor.transform(xsl, xml, config == null ? null : FOProcessor.xsltParameters(config)));
      out.flush();
    }
    catch (XDOException | IOException e)
    {
      throw new XDORuntimeException(e.getMessage(), e);
    }
  }

  public void setXml(InputStream xml)
  {
    m_xml = xml;
  }

  public void setXsl(InputStream xsl)
  {
    m_xsl = xsl;
  }

  public InputStream generateFO() throws XDOException
  {
    return new ByteArrayInputStream(FOProcessor.transform(m_xsl, m_xml, null));
  }
}
