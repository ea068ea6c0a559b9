// Stand-in for the outside XML parser (oracle.xml.parser.v2): a SAX parser, xerces' SAXParser
// underneath, with the parser settings and errors of XMLParser. Each run of text between two
// other events reaches the content handler as one characters() call, entity references
// included, as its callers read it.
package oracle.xml.parser.v2;

import java.io.IOException;

import org.xml.sax.Attributes;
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
import org.xml.sax.helpers.XMLFilterImpl;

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
    m_xerces.setContentHandler(handler == null ? null : new Text(handler));
  }

  public ContentHandler getContentHandler()
  {
    ContentHandler h = m_xerces.getContentHandler();
    return h instanceof Text ? ((Text)h).getContentHandler() : h;
  }

  /**
   * Gathers the text chunks xerces gives and hands them on as one before the next event (an end
   * prefix mapping and the document's end only follow an end tag, which has handed them on).
   */
  private static class Text extends XMLFilterImpl
  {
    private final StringBuilder m_text = new StringBuilder();

    Text(ContentHandler handler)
    {
      setContentHandler(handler);
    }

    private void flush() throws SAXException
    {
      if (m_text.length() == 0)
        return;
      char[] ch = m_text.toString().toCharArray();
      m_text.setLength(0);
      super.characters(ch, 0, ch.length);
    }

    public void characters(char[] ch, int start, int length)
    {
      m_text.append(ch, start, length);
    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException
    {
      flush();
      super.startPrefixMapping(prefix, uri);
    }

    public void startElement(String uri, String localName, String qName, Attributes atts)
      throws SAXException
    {
      flush();
      super.startElement(uri, localName, qName, atts);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException
    {
      flush();
      super.endElement(uri, localName, qName);
    }

    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
    {
      flush();
      super.ignorableWhitespace(ch, start, length);
    }

    public void processingInstruction(String target, String data) throws SAXException
    {
      flush();
      super.processingInstruction(target, data);
    }

    public void skippedEntity(String name) throws SAXException
    {
      flush();
      super.skippedEntity(name);
    }
  }
}
