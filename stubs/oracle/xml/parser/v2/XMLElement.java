// Stand-in for the outside XML parser (oracle.xml.parser.v2): an element, a xerces DOM element
// (ElementNSImpl) of an XMLDocument.
package oracle.xml.parser.v2;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementNSImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLElement extends ElementNSImpl implements XMLNSNode
{
  /** A new element of its own, empty document; appending it elsewhere moves it over. */
  public XMLElement(String name)
  {
    this(new XMLDocumentImpl(), name);
  }

  XMLElement(CoreDocumentImpl doc, String name)
  {
    super(doc, name);
  }

  XMLElement(CoreDocumentImpl doc, String namespaceURI, String qualifiedName)
  {
    super(doc, namespaceURI, qualifiedName);
  }

  XMLElement(CoreDocumentImpl doc, String namespaceURI, String qualifiedName, String localName)
  {
    super(doc, namespaceURI, qualifiedName, localName);
  }

  public Document getOwnerDocument()
  {
    return XMLDocumentImpl.outer(super.getOwnerDocument());
  }

  public Node getParentNode()
  {
    return XMLDocumentImpl.outer(super.getParentNode());
  }

  public Node insertBefore(Node newChild, Node refChild)
  {
    XMLDocumentImpl.checkChild(this, refChild);
    return super.insertBefore(XMLDocumentImpl.adopt(ownerDocument, newChild), refChild);
  }

  public Node replaceChild(Node newChild, Node oldChild)
  {
    XMLDocumentImpl.checkChild(this, oldChild);
    return super.replaceChild(XMLDocumentImpl.adopt(ownerDocument, newChild), oldChild);
  }

  public Node removeChild(Node oldChild)
  {
    XMLDocumentImpl.checkChild(this, oldChild);
    return super.removeChild(oldChild);
  }

  public NodeList getElementsByTagName(String name)
  {
    return new XMLNodeList(this, name);
  }

  public NodeList getElementsByTagNameNS(String namespaceURI, String localName)
  {
    return new XMLNodeList(this, namespaceURI, localName);
  }

  /** The child elements of the given name (all for "*"). */
  public NodeList getChildrenByTagName(String name)
  {
    final List<Node> found = new ArrayList<Node>();
    for (Node n = getFirstChild(); n != null; n = n.getNextSibling())
      if (n.getNodeType() == ELEMENT_NODE && ("*".equals(name) || n.getNodeName().equals(name)))
        found.add(n);
    return new NodeList()
    {
      public Node item(int index)
      {
        return index >= 0 && index < found.size() ? found.get(index) : null;
      }

      public int getLength()
      {
        return found.size();
      }
    };
  }

  /** Appends a text node holding the text. */
  public void addText(String text)
  {
    appendChild(ownerDocument.createTextNode(text));
  }

  public Name getQName()
  {
    return new Name(getNodeName());
  }

  /** The namespace declarations in scope here, prefix ("" for the default) to URI. */
  public Hashtable<String, String> getAllNamespaceAttrs()
  {
    Hashtable<String, String> ns = new Hashtable<String, String>();
    for (Node e = this; e != null && e.getNodeType() == ELEMENT_NODE; e = e.getParentNode())
    {
      NamedNodeMap attrs = e.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++)
      {
        Attr a = (Attr)attrs.item(i);
        String n = a.getName();
        String prefix = n.equals("xmlns") ? "" : n.startsWith("xmlns:") ? n.substring(6) : null;
        if (prefix != null && !ns.containsKey(prefix))
          ns.put(prefix, a.getValue());
      }
    }
    return ns;
  }

  /** An element's qualified name split in prefix and local part. */
  public static class Name
  {
    private final String m_qname;

    Name(String qname)
    {
      m_qname = qname;
    }

    public String getQName()
    {
      return m_qname;
    }

    public String getPrefix()
    {
      int i = m_qname.indexOf(':');
      return i < 0 ? "" : m_qname.substring(0, i);
    }
  }
}
