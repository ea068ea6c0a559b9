// Stand-in for the outside XML parser (oracle.xml.parser.v2): a compiled XSL stylesheet, JDK
// (javax.xml.transform) templates underneath.
package oracle.xml.parser.v2;

import java.io.Reader;
import java.net.URL;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

public class XSLStylesheet
{
  final Templates m_templates;

  /** Compiles the stylesheet read from the reader; relative references resolve against base. */
  public XSLStylesheet(Reader xsl, URL base) throws XSLException
  {
    StreamSource src = new StreamSource(xsl);
    if (base != null)
      src.setSystemId(base.toExternalForm());
    try
    {
      m_templates = TransformerFactory.newDefaultInstance().newTemplates(src);
    }
    catch (TransformerConfigurationException e)
    {
      throw new XSLException(e.getMessageAndLocation(), e);
    }
  }
}
