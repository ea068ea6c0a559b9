/*
 * Parses the input into a namespace-aware DOM, evaluates the XPath against it, and streams each
 * selected node into out in selection order, reusing one Transformer for every node.
 */
package oracle.xdo.servlet.util;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Extracts the nodes an XPath selects from an XML document and writes them, one after the
 * other, as UTF-8 XML without declaration (a fragment to merge into other data); a selected
 * text or attribute node is written as escaped text.
 */
public class XPathUtil
{
  public static void getXMLByXPath(InputSource in, String xpath, OutputStream out)
    throws Exception
  {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    // A document with a DOCTYPE is rejected with a parse error, and secure processing applies the
    // parser's processing limits.
    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
    Document doc = dbf.newDocumentBuilder().parse(in);

    // An expression that does not yield a node set, such as count(...), fails here with an
    // XPathExpressionException.
    NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath()
      .evaluate(xpath, doc, XPathConstants.NODESET);

    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    for (int i = 0; i < nodes.getLength(); i++)
    {
      Node n = nodes.item(i);
      // A selected document node writes the whole document. Any other node type, such as text,
      // attribute or comment, contributes only its escaped text content, so selecting an attribute
      // writes its value.
      if (n.getNodeType() == Node.ELEMENT_NODE || n.getNodeType() == Node.DOCUMENT_NODE)
        t.transform(new DOMSource(n), new StreamResult(out));
      else
        out.write(XMLUtils.escapeXML(n.getTextContent()).getBytes(StandardCharsets.UTF_8));
    }
    // out is flushed but never closed, so the caller keeps ownership of it; when nothing matches,
    // nothing is written.
    out.flush();
  }
}
