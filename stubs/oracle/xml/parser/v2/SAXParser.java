// Stand-in for the outside XML parser (oracle.xml.parser.v2): a SAX parser, xerces' SAXParser
// underneath, with the parser settings and errors of XMLParser.
package oracle.xml.parser.v2;

import java.io.IOException;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

public class SAXParser extends XMLParser implements XMLReader
{
  private final org.apache.xerces.parsers.SAXParser m_xerces =
    new org.apache.xerces.parsers.SAXParser();

  public void parse(InputSource in) throws XMLParseException, SAXException, IOException
  {
    m_xerces.setFeature("http://xml.org/sax/features/validation",
                        m_validationMode != NONVALIDATING);
    Errors errors = new Errors();
    m_xerces.setEntityResolver(resolver());
    m_xerces.setErrorHandler(errors);
    m_xerces.parse(in);
    errors.check();
  }

  @SuppressWarnings("deprecation")
  public void setDocumentHandler(DocumentHandler handler)
  {
    m_xerces.setDocumentHandler(handler);
  }

  public boolean getFeature(String name) throws SAXNotRecognizedException, SAXNotSupportedException
  {
    return m_xerces.getFeature(name);
  }

  public void setFeature(String name, boolean value)
    throws SAXNotRecognizedException, SAXNotSupportedException
  {
    m_xerces.setFeature(name, value);
  }

  public Object getProperty(String name) throws SAXNotRecognizedException, SAXNotSupportedException
  {
    return m_xerces.getProperty(name);
  }

  public void setProperty(String name, Object value)
    throws SAXNotRecognizedException, SAXNotSupportedException
  {
    m_xerces.setProperty(name, value);
  }

  public EntityResolver getEntityResolver()
  {
    return m_entityResolver;
  }

  public ErrorHandler getErrorHandler()
  {
    return m_errorHandler;
  }

  public void setDTDHandler(DTDHandler handler)
  {
    m_xerces.setDTDHandler(handler);
  }

  public DTDHandler getDTDHandler()
  {
    return m_xerces.getDTDHandler();
  }

  public void setContentHandler(ContentHandler handler)
  {
    m_xerces.setContentHandler(handler);
  }

  public ContentHandler getContentHandler()
  {
    return m_xerces.getContentHandler();
  }
}
