// Stand-in for the outside XML parser (oracle.xml.parser.v2): builds an XMLDocument with xerces'
// DOMParser, set to make the nodes of this package. Unless asked to keep them, whitespace-only
// text nodes are dropped (but under xml:space="preserve" and in xsl:text), and CDATA sections
// become text. A schema set with setXMLSchema validates the document (javax.xml.validation).
package oracle.xml.parser.v2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.transform.dom.DOMSource;

import oracle.xml.parser.schema.XMLSchema;

import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DOMParser extends XMLParser
{
  private static final String XSLT_NS = "http://www.w3.org/1999/XSL/Transform";

  private boolean m_retainCDATA;
  private XMLSchema m_schema;
  private XMLDocument m_document;
  private org.apache.xerces.parsers.DOMParser m_xerces;

  public void retainCDATASection(boolean retain)
  {
    m_retainCDATA = retain;
  }

  public void setXMLSchema(XMLSchema schema)
  {
    m_schema = schema;
  }

  public XMLDocument getDocument()
  {
    return m_document;
  }

  /** The document type of the last document or DTD parsed. */
  public DTD getDoctype()
  {
    return m_document == null ? null : (DTD)m_document.getDoctype();
  }

  public void reset()
  {
    m_document = null;
  }

  /** The xerces document class the parser builds (a subclass of XMLDocumentImpl). */
  protected String documentClassName()
  {
    return XMLDocumentImpl.class.getName();
  }

  public void parse(InputSource in) throws XMLParseException, SAXException, IOException
  {
    m_document = null;
    if (m_xerces == null)
      m_xerces = new org.apache.xerces.parsers.DOMParser();
    org.apache.xerces.parsers.DOMParser xerces = m_xerces;
    xerces.setProperty("http://apache.org/xml/properties/dom/document-class-name",
                       documentClassName());
    xerces.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
    xerces.setFeature("http://apache.org/xml/features/dom/create-entity-ref-nodes",
                      !expandEntityRefs());
    xerces.setFeature("http://apache.org/xml/features/create-cdata-nodes", m_retainCDATA);
    xerces.setFeature("http://xml.org/sax/features/validation",
                      m_validationMode != NONVALIDATING);
    Errors errors = new Errors();
    xerces.setEntityResolver(resolver());
    xerces.setErrorHandler(errors);
    XMLDocument doc;
    try
    {
      xerces.parse(in);
      errors.check();
      doc = ((XMLDocumentImpl)xerces.getDocument()).getXMLDocument();
    }
    finally
    {
      xerces.dropDocumentReferences();
    }
    if (m_schema != null)
      validate(doc);
    if (!m_preserveWhitespace)
      stripWhitespace(doc);
    m_document = doc;
  }

  private void validate(XMLDocument doc) throws SAXException, IOException
  {
    Errors errors = new Errors();
    javax.xml.validation.Validator validator = m_schema.getSchema().newValidator();
    validator.setErrorHandler(errors);
    validator.validate(new DOMSource(doc));
    errors.check();
  }

  private static void stripWhitespace(Node parent)
  {
    Node n = parent.getFirstChild();
    while (n != null)
    {
      Node next = n.getNextSibling();
      if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().isEmpty())
        parent.removeChild(n);
      else if (n.getNodeType() == Node.ELEMENT_NODE && !keepsWhitespace(n))
        stripWhitespace(n);
      n = next;
    }
  }

  private static boolean keepsWhitespace(Node e)
  {
    return "preserve".equals(((org.w3c.dom.Element)e).getAttribute("xml:space"))
      || (XSLT_NS.equals(e.getNamespaceURI()) && "text".equals(e.getLocalName()));
  }

  /** Reads a DTD for documents of the given root; getDoctype() then answers it. */
  public void parseDTD(URL url, String rootName) throws XMLParseException, SAXException, IOException
  {
    try (InputStream in = url.openStream())
    {
      parseDTD(in, rootName);
    }
  }

  public void parseDTD(InputStream in, String rootName)
    throws XMLParseException, SAXException, IOException
  {
    final String text = new String(in.readAllBytes(), "UTF-8");
    final String systemId = "dtd:" + rootName;
    EntityResolver caller = m_entityResolver;
    DTD doctype = m_doctype;
    m_entityResolver = (publicId, sysId) -> systemId.equals(sysId)
      ? new InputSource(new java.io.StringReader(text))
      : caller == null ? null : caller.resolveEntity(publicId, sysId);
    m_doctype = null;
    try
    {
      String doc = "<!DOCTYPE " + rootName + " SYSTEM \"" + systemId + "\"><" + rootName + "/>";
      parse(new ByteArrayInputStream(doc.getBytes("UTF-8")));
    }
    finally
    {
      m_entityResolver = caller;
      m_doctype = doctype;
    }
    getDoctype().m_text = text;
  }
}
