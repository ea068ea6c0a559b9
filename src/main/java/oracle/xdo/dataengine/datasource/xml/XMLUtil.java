/*
 * Parses a whole XML document into a DOM, evaluates one XPath expression against it, and
 * serializes each selected node in document order onto the output stream, with a newline after
 * each. Everything happens in one static call, and the class cannot be instantiated.
 */
package oracle.xdo.dataengine.datasource.xml;

import java.io.OutputStream;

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
 * XPath filter of XML data sets: writes every node the expression selects, as XML without a
 * declaration, one after the other onto the stream (the caller wraps them in a root element).
 */
public class XMLUtil
{
  private XMLUtil()
  {
  }

  public static void applyXPath(InputSource in, String xpath, OutputStream out) throws Exception
  {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // A document with a DOCTYPE declaration makes parse throw, and that exception propagates to
    // the caller.
    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    Document doc = dbf.newDocumentBuilder().parse(in);
    // The expression must yield a node set; one that evaluates to a string or number makes
    // evaluate throw. An empty node set writes nothing.
    NodeList nodes = (NodeList)XPathFactory.newInstance().newXPath().evaluate(xpath, doc, XPathConstants.NODESET);
    // A transformer built without a stylesheet copies each node as it is. This one instance is
    // reused for every node.
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    for (int i = 0; i < nodes.getLength(); i++)
    {
      Node n = nodes.item(i);
      t.transform(new DOMSource(n), new StreamResult(out));
      // Keeps the fragments apart: two matched row elements come out as two fragments, each
      // followed by a newline.
      out.write('\n');
    }
    // Flushed but not closed, so the stream stays the caller's to finish and close.
    out.flush();
  }
}
