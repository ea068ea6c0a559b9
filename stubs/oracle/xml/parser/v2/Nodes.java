// Stand-in for the outside XML parser (oracle.xml.parser.v2): XPath and printing shared by the nodes,
// handed on to the JDK's javax.xml.xpath and identity transformer.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;

final class Nodes
{
  private static final String XMLNS_ALIAS = "xmlns_";

  private Nodes()
  {
  }

  /** Evaluates with the JDK's XPath; prefixes go to the resolver, else to the node's own scope. */
  static Object evaluate(Node context, String xpath, NSResolver resolver, QName type)
    throws XSLException
  {
    XPath xp = XPathFactory.newDefaultInstance().newXPath();
    final Node scope = context.getNodeType() == Node.DOCUMENT_NODE
      ? ((Document)context).getDocumentElement() : context;
    xp.setNamespaceContext(new NamespaceContext()
    {
      public String getNamespaceURI(String prefix)
      {
        if (prefix.equals(XMLNS_ALIAS))
          prefix = "xmlns";
        String uri = resolver != null ? resolver.resolveNamespacePrefix(prefix)
          : scope != null ? scope.lookupNamespaceURI(prefix.isEmpty() ? null : prefix) : null;
        return uri == null ? XMLConstants.NULL_NS_URI : uri;
      }

      public String getPrefix(String uri)
      {
        return null;
      }

      public Iterator<String> getPrefixes(String uri)
      {
        return null;
      }
    });
    try
    {
      // the JDK's XPath never asks the context for the prefix xmlns, which callers use as a name
      return xp.evaluate(xpath.replaceAll("(?<![\\w.:-])xmlns:(?=[\\w*])", XMLNS_ALIAS + ":"), context, type);
    }
    catch (XPathExpressionException e)
    {
      throw new XSLException(xpath + ": " + e.getMessage(), e);
    }
  }

  /** Writes the node with the JDK's identity transform; a declaration is written for documents
   *  that have one. */
  static void serialize(Node node, Writer out, String encoding, boolean indent) throws IOException
  {
    if (encoding == null && node instanceof XMLDocument)
      encoding = ((XMLDocument)node).getEncoding();
    try
    {
      Transformer t = TransformerFactory.newDefaultInstance().newTransformer();
      t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      if (encoding != null)
        t.setOutputProperty(OutputKeys.ENCODING, encoding);
      if (indent)
      {
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      }
      if (node.getNodeType() == Node.DOCUMENT_NODE)
      {
        String version = ((Document)node).getXmlVersion();
        // a document built in memory has no declaration until a version or encoding is set
        if (!(node instanceof XMLDocument) || ((XMLDocument)node).m_doc.m_declared)
          out.write("<?xml version=\"" + (version == null ? "1.0" : version) + "\" encoding=\""
                    + (encoding == null ? "UTF-8" : encoding) + "\"?>\n");
        DocumentType dt = ((Document)node).getDoctype();
        if (dt != null)
          out.write("<!DOCTYPE " + dt.getName()
                    + (dt.getPublicId() != null ? " PUBLIC \"" + dt.getPublicId() + "\"" : "")
                    + (dt.getSystemId() != null ? (dt.getPublicId() != null ? " \"" : " SYSTEM \"")
                       + dt.getSystemId() + "\"" : "")
                    + (dt.getInternalSubset() != null ? " [" + dt.getInternalSubset() + "]" : "")
                    + ">\n");
      }
      t.transform(new DOMSource(node), new StreamResult(out));
      out.flush();
    }
    catch (TransformerException e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }
}
