/*
 * Parses an XML stream with SAX. Events go to an optional content handler and external entities to
 * an optional resolver. When a handler wraps an XDOException in a SAXException, the XDOException
 * is thrown again by itself, so callers see the product's own error.
 */
package oracle.xdo.common.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import oracle.xdo.XDOException;

import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * A namespace-aware SAX parser for handlers of the product. A handler can only throw
 * SAXException; when it wraps an XDOException, parse throws that XDOException itself.
 * External entities go to the given resolver, if any.
 */
public class XDOSAXParser
{
  private final EntityResolver m_resolver;
  private ContentHandler m_handler;

  public XDOSAXParser(EntityResolver resolver)
  {
    m_resolver = resolver;
  }

  public void setContentHandler(ContentHandler handler)
  {
    m_handler = handler;
  }

  public void parse(InputStream in) throws XDOException, SAXException, IOException
  {
    XMLReader reader;
    try
    {
      // A new factory and reader are made on every call, so one instance can parse several streams
      // in turn, each with the handler set last.
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      reader = factory.newSAXParser().getXMLReader();
    }
    catch (ParserConfigurationException e)
    {
      throw new XDOException(e);
    }
    if (m_resolver != null)
      reader.setEntityResolver(m_resolver);
    if (m_handler != null)
      reader.setContentHandler(m_handler);
    try
    {
      reader.parse(new InputSource(in));
    }
    catch (SAXException e)
    {
      // getException is the cause a handler wrapped; any other SAXException is rethrown unchanged.
      if (e.getException() instanceof XDOException)
        throw (XDOException)e.getException();
      throw e;
    }
  }
}
