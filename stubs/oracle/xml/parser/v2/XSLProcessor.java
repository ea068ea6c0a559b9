// Stand-in for the outside XML parser (oracle.xml.parser.v2): applies a stylesheet to a node with
// the JDK's XSLT (javax.xml.transform).
package oracle.xml.parser.v2;

import java.io.OutputStream;

import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class XSLProcessor
{
  /** Transforms the node and writes the result to the stream. */
  public void processXSL(XSLStylesheet xsl, XMLNode node, OutputStream out) throws XSLException
  {
    try
    {
      xsl.m_templates.newTransformer().transform(new DOMSource(node), new StreamResult(out));
    }
    catch (TransformerException e)
    {
      throw new XSLException(e.getMessageAndLocation(), e);
    }
  }
}
