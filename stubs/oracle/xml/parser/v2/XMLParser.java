// Stand-in for the outside XML parser (oracle.xml.parser.v2): what the DOM and SAX parsers share -
// their settings, the forms of input they read, and the collection of errors into an
// XMLParseException. The parsing itself is xerces'.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.xerces.impl.Version;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.EntityResolver2;

public abstract class XMLParser
{
  static final int NONVALIDATING = 0;
  static final int DTD_VALIDATION = 1;

  int m_validationMode = NONVALIDATING;
  boolean m_preserveWhitespace;
  EntityResolver m_entityResolver;
  ErrorHandler m_errorHandler;
  DTD m_doctype;
  private final Map<String, Object> m_attributes = new HashMap<String, Object>();

  /**
   * Gives the version string of the xerces parser underneath, not a release of the Oracle parser.
   */
  public static String getReleaseVersion()
  {
    return Version.getVersion();
  }

  public void setValidationMode(int mode)
  {
    m_validationMode = mode;
  }

  public void setValidationMode(boolean validate)
  {
    m_validationMode = validate ? DTD_VALIDATION : NONVALIDATING;
  }

  public void setPreserveWhitespace(boolean preserve)
  {
    m_preserveWhitespace = preserve;
  }

  public void setEntityResolver(EntityResolver resolver)
  {
    m_entityResolver = resolver;
  }

  public void setErrorHandler(ErrorHandler handler)
  {
    m_errorHandler = handler;
  }

  /** Applies the document type to documents that declare none. */
  public void setDoctype(DTD doctype)
  {
    m_doctype = doctype;
  }

  /** Parser settings by name; "oracle.xml.parser.XMLParser.ExpandEntityRef" is the one read here. */
  public void setAttribute(String name, Object value)
  {
    m_attributes.put(name, value);
  }

  boolean expandEntityRefs()
  {
    return !Boolean.FALSE.equals(m_attributes.get("oracle.xml.parser.XMLParser.ExpandEntityRef"));
  }

  public void parse(InputStream in) throws XMLParseException, SAXException, IOException
  {
    parse(new InputSource(in));
  }

  public void parse(Reader in) throws XMLParseException, SAXException, IOException
  {
    parse(new InputSource(in));
  }

  public void parse(String url) throws XMLParseException, SAXException, IOException
  {
    parse(new InputSource(url));
  }

  public void parse(URL url) throws XMLParseException, SAXException, IOException
  {
    parse(new InputSource(url.toExternalForm()));
  }

  public abstract void parse(InputSource in) throws XMLParseException, SAXException, IOException;

  /** The resolver handed to xerces: entities go to the caller's resolver, and the document type
   *  set here serves documents that declare none. */
  EntityResolver2 resolver()
  {
    return new EntityResolver2()
    {
      public InputSource getExternalSubset(String name, String baseURI)
      {
        return m_doctype == null || m_doctype.m_text == null ? null
          : new InputSource(new StringReader(m_doctype.m_text));
      }

      public InputSource resolveEntity(String name, String publicId, String baseURI,
                                       String systemId) throws SAXException, IOException
      {
        return resolveEntity(publicId, systemId);
      }

      public InputSource resolveEntity(String publicId, String systemId)
        throws SAXException, IOException
      {
        return m_entityResolver == null ? null : m_entityResolver.resolveEntity(publicId, systemId);
      }
    };
  }

  /** The error handler handed to xerces: it collects what xerces reports and tells the caller's
   *  handler; check() throws the errors together - a fatal one always, the others when the caller
   *  set no handler of its own. */
  class Errors implements ErrorHandler
  {
    private XMLParseException m_failure;
    private boolean m_fatal;
    private final List<SAXParseException> m_reports = new ArrayList<SAXParseException>();
    private final List<Integer> m_types = new ArrayList<Integer>();

    public void warning(SAXParseException e) throws SAXException
    {
      record(e, XMLParseException.WARNING);
      if (m_errorHandler != null)
        m_errorHandler.warning(e);
    }

    public void error(SAXParseException e) throws SAXException
    {
      record(e, XMLParseException.ERROR);
      if (m_errorHandler != null)
        m_errorHandler.error(e);
    }

    public void fatalError(SAXParseException e) throws SAXException
    {
      record(e, XMLParseException.FATAL_ERROR);
      m_fatal = true;
      if (m_errorHandler != null)
        m_errorHandler.fatalError(e);
      check();
    }

    private void record(SAXParseException e, int type)
    {
      if (m_failure == null && type != XMLParseException.WARNING)
        m_failure = new XMLParseException(e.getMessage(), e.getPublicId(), e.getSystemId(),
                                          e.getLineNumber(), e.getColumnNumber());
      m_reports.add(e);
      m_types.add(type);
    }

    void check() throws XMLParseException
    {
      if (m_failure == null || (m_errorHandler != null && !m_fatal))
        return;
      for (int i = 0; i < m_reports.size(); i++)
        m_failure.addMessage(m_reports.get(i).getMessage(), m_types.get(i));
      m_reports.clear();
      throw m_failure;
    }
  }
}
