/*
 * Static helpers used by the XML code: preset parsers and builders, a parse-to-document call,
 * printing a document to bytes, and node removal that keeps indentation tidy. Each call builds
 * fresh parser objects, so nothing is shared between callers.
 */
package oracle.xdo.common.xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.xdo.common.log.Logger;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * XML helpers: parsers and documents read to and from bytes.
 */
public class XMLUtil
{
  /** A new DOM parser of the XML parser; whitespace-only text is dropped. */
  public static DOMParser getDOMParser()
  {
    DOMParser parser = new DOMParser();
    parser.setPreserveWhitespace(false);
    return parser;
  }

  /** A new namespace-aware JAXP document builder. */
  public static DocumentBuilder getDocumentBuilder() throws ParserConfigurationException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder();
  }

  public static XMLDocument buildDocument(InputStream in) throws SAXException, IOException
  {
    // Uses getDOMParser, so whitespace-only text nodes are not kept in the returned document.
    DOMParser parser = getDOMParser();
    parser.parse(in);
    return parser.getDocument();
  }

  /** The document as bytes in its encoding (UTF-8 unless set); null for a null document. */
  public static byte[] createXMLDoc(XMLDocument doc)
  {
    if (doc == null)
      return null;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try
    {
      doc.print(out);
    }
    catch (IOException e)
    {
      // A print failure is logged and returns null, so callers get null both for no document and
      // for a failed print.
      Logger.log(XMLUtil.class, e, Logger.EXCEPTION);
      return null;
    }
    return out.toByteArray();
  }

  /**
   * Removes the node from its parent together with the whitespace-only text just before it, so
   * an indented document keeps no empty line where the node was.
   */
  public static void removeNodeWithWhiteSpace(Node node)
  {
    Node parent = node.getParentNode();
    if (parent == null)
      return;
    Node prev = node.getPreviousSibling();
    // Example: in <a>\n  <b/>\n  <c/></a>, removing c also removes the "\n  " text before it,
    // leaving <a>\n  <b/></a>; a node with no parent is left untouched.
    if (prev != null && prev.getNodeType() == Node.TEXT_NODE && prev.getNodeValue().trim().isEmpty())
      parent.removeChild(prev);
    parent.removeChild(node);
  }
}
