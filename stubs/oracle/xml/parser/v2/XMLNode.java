// Stand-in for the outside XML parser (oracle.xml.parser.v2): what every node of a parsed document
// offers beyond DOM - XPath over javax.xml.xpath, printing through the JDK serializer.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public interface XMLNode extends Node
{
  default String getText()
  {
    return getTextContent();
  }

  default NodeList selectNodes(String xpath) throws XSLException
  {
    return selectNodes(xpath, null);
  }

  default NodeList selectNodes(String xpath, NSResolver resolver) throws XSLException
  {
    return (NodeList)Nodes.evaluate(this, xpath, resolver, XPathConstants.NODESET);
  }

  default Node selectSingleNode(String xpath) throws XSLException
  {
    return selectSingleNode(xpath, null);
  }

  default Node selectSingleNode(String xpath, NSResolver resolver) throws XSLException
  {
    return (Node)Nodes.evaluate(this, xpath, resolver, XPathConstants.NODE);
  }

  default void print(Writer out) throws IOException
  {
    Nodes.serialize(this, out, null, false);
  }

  default void print(OutputStream out) throws IOException
  {
    print(out, null);
  }

  default void print(OutputStream out, String encoding) throws IOException
  {
    if (encoding == null)
      encoding = this instanceof XMLDocument ? ((XMLDocument)this).getEncoding() : "UTF-8";
    Writer w = new OutputStreamWriter(out, encoding);
    Nodes.serialize(this, w, encoding, false);
    w.flush();
  }
}
