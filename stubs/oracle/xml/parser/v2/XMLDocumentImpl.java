// Stand-in for the outside XML parser (oracle.xml.parser.v2): the xerces document behind an
// XMLDocument. The parser builds it (its class name is handed to xerces' DOMParser), and its
// factory methods make the nodes of this package. Every node answers the XMLDocument as its owner
// document and as the parent of the top-level nodes. Error checking stays off so that a node of
// another document can be appended: it is adopted first.
package oracle.xml.parser.v2;

import org.apache.xerces.dom.AttrNSImpl;
import org.apache.xerces.dom.CDATASectionImpl;
import org.apache.xerces.dom.CommentImpl;
import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.DocumentFragmentImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.EntityReferenceImpl;
import org.apache.xerces.dom.ProcessingInstructionImpl;
import org.apache.xerces.dom.TextImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public class XMLDocumentImpl extends DocumentImpl
{
  private XMLDocument m_outer;
  /** Set when the parser read an XML declaration or a caller set the version or encoding. */
  boolean m_declared;

  public XMLDocumentImpl()
  {
    errorChecking = false;
  }

  public void setXmlVersion(String version)
  {
    super.setXmlVersion(version);
    m_declared = true;
  }

  public void setXmlEncoding(String encoding)
  {
    super.setXmlEncoding(encoding);
    m_declared = true;
  }

  /** The XMLDocument this document stands behind. */
  XMLDocument getXMLDocument()
  {
    if (m_outer == null)
      m_outer = newXMLDocument();
    return m_outer;
  }

  protected XMLDocument newXMLDocument()
  {
    return new XMLDocument(this);
  }

  void setXMLDocument(XMLDocument doc)
  {
    m_outer = doc;
  }

  /** The XMLDocument in place of its inner document; any other node as it is. */
  static <T extends Node> T outer(T node)
  {
    @SuppressWarnings("unchecked")
    T outer = node instanceof XMLDocumentImpl ? (T)((XMLDocumentImpl)node).getXMLDocument() : node;
    return outer;
  }

  /** The child, moved into the document when it belongs to another one. */
  static Node adopt(CoreDocumentImpl doc, Node child)
  {
    if (child == null || child.getNodeType() == DOCUMENT_NODE)
      return child;
    Document owner = child.getOwnerDocument();
    if (owner instanceof XMLDocument)
      owner = ((XMLDocument)owner).m_doc;
    if (owner == doc || owner == null)
      return child;
    Node moved = doc.adoptNode(child);
    return moved != null ? moved : doc.importNode(child, true);
  }

  /** Throws NOT_FOUND_ERR unless the node is a child of the parent (xerces checks this only with
   *  error checking on). */
  static void checkChild(Node parent, Node child)
  {
    if (child != null && outer(child.getParentNode()) != outer(parent))
      throw new DOMException(DOMException.NOT_FOUND_ERR, "not a child of this node");
  }

  /**
   * Ignored, so error checking stays off whatever is passed; xerces' own setErrorChecking stores
   * the flag.
   */
  public void setErrorChecking(boolean check)
  {
  }

  /**
   * Also ignored; in xerces setStrictErrorChecking sets the same error-checking flag.
   */
  public void setStrictErrorChecking(boolean check)
  {
  }

  /**
   * Builds the copy with this class's no-argument constructor, so it is an XMLDocumentImpl or a
   * subclass, with error checking off. xerces' DocumentImpl.cloneNode makes a plain DocumentImpl
   * instead.
   */
  public Node cloneNode(boolean deep)
  {
    XMLDocumentImpl copy;
    try
    {
      copy = getClass().getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException(e);
    }
    cloneNode(copy, deep);
    return copy;
  }

  public Node insertBefore(Node newChild, Node refChild)
  {
    checkChild(this, refChild);
    return super.insertBefore(adopt(this, newChild), refChild);
  }

  public Node replaceChild(Node newChild, Node oldChild)
  {
    checkChild(this, oldChild);
    return super.replaceChild(adopt(this, newChild), oldChild);
  }

  public Node removeChild(Node oldChild)
  {
    checkChild(this, oldChild);
    return super.removeChild(oldChild);
  }

  public NodeList getElementsByTagName(String name)
  {
    return new XMLNodeList(getXMLDocument(), name);
  }

  public NodeList getElementsByTagNameNS(String namespaceURI, String localName)
  {
    return new XMLNodeList(getXMLDocument(), namespaceURI, localName);
  }

  public Element createElement(String name)
  {
    return new XMLElement(this, name);
  }

  public Element createElementNS(String namespaceURI, String qualifiedName)
  {
    return new XMLElement(this, namespaceURI, qualifiedName);
  }

  public Element createElementNS(String namespaceURI, String qualifiedName, String localName)
  {
    return new XMLElement(this, namespaceURI, qualifiedName, localName);
  }

  public Attr createAttribute(String name)
  {
    return new XMLAttr(this, name);
  }

  public Attr createAttributeNS(String namespaceURI, String qualifiedName)
  {
    return new XMLAttr(this, namespaceURI, qualifiedName);
  }

  public Attr createAttributeNS(String namespaceURI, String qualifiedName, String localName)
  {
    return new XMLAttr(this, namespaceURI, qualifiedName, localName);
  }

  public Text createTextNode(String data)
  {
    return new XMLText(this, data);
  }

  public CDATASection createCDATASection(String data)
  {
    return new XMLCDATA(this, data);
  }

  public Comment createComment(String data)
  {
    return new XMLComment(this, data);
  }

  public ProcessingInstruction createProcessingInstruction(String target, String data)
  {
    return new XMLPI(this, target, data);
  }

  public DocumentFragment createDocumentFragment()
  {
    return new XMLFragment(this);
  }

  public EntityReference createEntityReference(String name)
  {
    return new XMLEntityReference(this, name);
  }

  public DocumentType createDocumentType(String qualifiedName, String publicID, String systemID)
  {
    return new DTD(this, qualifiedName, publicID, systemID);
  }

  static class XMLAttr extends AttrNSImpl implements XMLNSNode
  {
    XMLAttr(CoreDocumentImpl doc, String name)
    {
      super(doc, name);
    }

    XMLAttr(CoreDocumentImpl doc, String namespaceURI, String qualifiedName)
    {
      super(doc, namespaceURI, qualifiedName);
    }

    XMLAttr(CoreDocumentImpl doc, String namespaceURI, String qualifiedName, String localName)
    {
      super(doc, namespaceURI, qualifiedName, localName);
    }

    public Document getOwnerDocument()
    {
      return outer(super.getOwnerDocument());
    }
  }

  static class XMLText extends TextImpl implements XMLNode
  {
    XMLText(CoreDocumentImpl doc, String data)
    {
      super(doc, data);
    }

    public Document getOwnerDocument()
    {
      return outer(super.getOwnerDocument());
    }
  }

  static class XMLCDATA extends CDATASectionImpl implements XMLNode
  {
    XMLCDATA(CoreDocumentImpl doc, String data)
    {
      super(doc, data);
    }

    public Document getOwnerDocument()
    {
      return outer(super.getOwnerDocument());
    }
  }

  static class XMLComment extends CommentImpl implements XMLNode
  {
    XMLComment(CoreDocumentImpl doc, String data)
    {
      super(doc, data);
    }

    public Document getOwnerDocument()
    {
      return outer(super.getOwnerDocument());
    }

    public Node getParentNode()
    {
      return outer(super.getParentNode());
    }
  }

  static class XMLPI extends ProcessingInstructionImpl implements XMLNode
  {
    XMLPI(CoreDocumentImpl doc, String target, String data)
    {
      super(doc, target, data);
    }

    public Document getOwnerDocument()
    {
      return outer(super.getOwnerDocument());
    }

    public Node getParentNode()
    {
      return outer(super.getParentNode());
    }
  }

  static class XMLFragment extends DocumentFragmentImpl implements XMLNode
  {
    XMLFragment(CoreDocumentImpl doc)
    {
      super(doc);
    }

    public Document getOwnerDocument()
    {
      return outer(super.getOwnerDocument());
    }

    public Node insertBefore(Node newChild, Node refChild)
    {
      checkChild(this, refChild);
      return super.insertBefore(adopt(ownerDocument, newChild), refChild);
    }
  }

  static class XMLEntityReference extends EntityReferenceImpl implements XMLNode
  {
    XMLEntityReference(CoreDocumentImpl doc, String name)
    {
      super(doc, name);
    }

    public Document getOwnerDocument()
    {
      return outer(super.getOwnerDocument());
    }
  }
}
