// Stand-in for the outside XML parser (oracle.xml.parser.v2): a document. Callers use a document
// where an element is expected, so it is an XMLElement; as a DOM node it is a Document whose
// content lives in a xerces document (XMLDocumentImpl) it hands every call on to.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLDocument extends XMLElement implements Document
{
  final XMLDocumentImpl m_doc;

  public XMLDocument()
  {
    this(new XMLDocumentImpl());
  }

  protected XMLDocument(XMLDocumentImpl doc)
  {
    super(doc, "#document");
    m_doc = doc;
    doc.setXMLDocument(this);
  }

  /** The encoding the XML declaration names (or setEncoding set), UTF-8 by default. */
  public String getEncoding()
  {
    String enc = m_doc.getXmlEncoding();
    return enc == null ? "UTF-8" : enc;
  }

  public void setEncoding(String encoding)
  {
    m_doc.setXmlEncoding(encoding);
  }

  public void setVersion(String version)
  {
    m_doc.setXmlVersion(version);
  }

  /** The root element. */
  public XMLElement getSrcRoot()
  {
    return (XMLElement)getDocumentElement();
  }

  /** Validates the document against its document type, if it has one, by parsing it again with
   *  validation. */
  public void validateDocument() throws XMLParseException, SAXException, IOException
  {
    if (getDoctype() == null)
      return;
    StringWriter text = new StringWriter();
    print(text);
    InputSource in = new InputSource(new StringReader(text.toString()));
    in.setSystemId(getDocumentURI());
    DOMParser parser = new DOMParser();
    parser.setValidationMode(true);
    parser.parse(in);
  }

  public void print(XMLPrintDriver driver) throws IOException
  {
    driver.print(this);
  }

  /** The text of the document element. */
  public String getText()
  {
    Element root = getDocumentElement();
    return root == null ? "" : root.getTextContent();
  }

  // --- the node a document is

  public short getNodeType()
  {
    return DOCUMENT_NODE;
  }

  public String getNodeName()
  {
    return "#document";
  }

  public String getLocalName()
  {
    return null;
  }

  public String getNamespaceURI()
  {
    return null;
  }

  public String getPrefix()
  {
    return null;
  }

  public String getTextContent()
  {
    return null;
  }

  public void setTextContent(String text)
  {
  }

  public String getBaseURI()
  {
    return m_doc.getBaseURI();
  }

  public Document getOwnerDocument()
  {
    return null;
  }

  public Node getParentNode()
  {
    return null;
  }

  public NodeList getChildNodes()
  {
    return m_doc.getChildNodes();
  }

  public Node getFirstChild()
  {
    return m_doc.getFirstChild();
  }

  public Node getLastChild()
  {
    return m_doc.getLastChild();
  }

  public boolean hasChildNodes()
  {
    return m_doc.hasChildNodes();
  }

  public Node insertBefore(Node newChild, Node refChild)
  {
    return m_doc.insertBefore(newChild, refChild);
  }

  public Node appendChild(Node newChild)
  {
    return m_doc.insertBefore(newChild, null);
  }

  public Node replaceChild(Node newChild, Node oldChild)
  {
    return m_doc.replaceChild(newChild, oldChild);
  }

  public Node removeChild(Node oldChild)
  {
    return m_doc.removeChild(oldChild);
  }

  public Node cloneNode(boolean deep)
  {
    return ((XMLDocumentImpl)m_doc.cloneNode(deep)).getXMLDocument();
  }

  public void normalize()
  {
    m_doc.normalize();
  }

  // --- Document

  public DocumentType getDoctype()
  {
    return m_doc.getDoctype();
  }

  public DOMImplementation getImplementation()
  {
    return m_doc.getImplementation();
  }

  public Element getDocumentElement()
  {
    return m_doc.getDocumentElement();
  }

  public Element createElement(String tagName)
  {
    return m_doc.createElement(tagName);
  }

  public DocumentFragment createDocumentFragment()
  {
    return m_doc.createDocumentFragment();
  }

  public Text createTextNode(String data)
  {
    return m_doc.createTextNode(data);
  }

  public Comment createComment(String data)
  {
    return m_doc.createComment(data);
  }

  public CDATASection createCDATASection(String data)
  {
    return m_doc.createCDATASection(data);
  }

  public ProcessingInstruction createProcessingInstruction(String target, String data)
  {
    return m_doc.createProcessingInstruction(target, data);
  }

  public Attr createAttribute(String name)
  {
    return m_doc.createAttribute(name);
  }

  public EntityReference createEntityReference(String name)
  {
    return m_doc.createEntityReference(name);
  }

  public NodeList getElementsByTagName(String tagname)
  {
    return m_doc.getElementsByTagName(tagname);
  }

  public Node importNode(Node importedNode, boolean deep)
  {
    return m_doc.importNode(importedNode, deep);
  }

  public Element createElementNS(String namespaceURI, String qualifiedName)
  {
    return m_doc.createElementNS(namespaceURI, qualifiedName);
  }

  public Attr createAttributeNS(String namespaceURI, String qualifiedName)
  {
    return m_doc.createAttributeNS(namespaceURI, qualifiedName);
  }

  public NodeList getElementsByTagNameNS(String namespaceURI, String localName)
  {
    return m_doc.getElementsByTagNameNS(namespaceURI, localName);
  }

  public Element getElementById(String elementId)
  {
    return m_doc.getElementById(elementId);
  }

  public String getInputEncoding()
  {
    return m_doc.getInputEncoding();
  }

  public String getXmlEncoding()
  {
    return m_doc.getXmlEncoding();
  }

  public boolean getXmlStandalone()
  {
    return m_doc.getXmlStandalone();
  }

  public void setXmlStandalone(boolean standalone)
  {
    m_doc.setXmlStandalone(standalone);
  }

  public String getXmlVersion()
  {
    return m_doc.getXmlVersion();
  }

  public void setXmlVersion(String version)
  {
    m_doc.setXmlVersion(version);
  }

  public boolean getStrictErrorChecking()
  {
    return m_doc.getStrictErrorChecking();
  }

  /**
   * The argument is ignored here, so getStrictErrorChecking keeps answering with the xerces
   * document's own setting; under the DOM Document contract, this call sets the value that getter
   * returns.
   */
  public void setStrictErrorChecking(boolean check)
  {
  }

  public String getDocumentURI()
  {
    return m_doc.getDocumentURI();
  }

  public void setDocumentURI(String uri)
  {
    m_doc.setDocumentURI(uri);
  }

  public Node adoptNode(Node source)
  {
    return m_doc.adoptNode(source);
  }

  public DOMConfiguration getDomConfig()
  {
    return m_doc.getDomConfig();
  }

  public void normalizeDocument()
  {
    m_doc.normalizeDocument();
  }

  public Node renameNode(Node n, String namespaceURI, String qualifiedName)
  {
    return m_doc.renameNode(n, namespaceURI, qualifiedName);
  }
}
