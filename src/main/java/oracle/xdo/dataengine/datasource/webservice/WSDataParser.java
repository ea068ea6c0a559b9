/*
 * SAX content handler that runs web service response XML through the Oracle v2 SAXParser, with
 * itself as the handler. parseData accepts an InputStream, a Reader or a String and wraps any
 * parse failure in XDOException. Input of any other type is neither parsed nor reported. The
 * constructor creates the buffers, row counter and name stacks for the callbacks, which record
 * nothing in this class.
 */
package oracle.xdo.dataengine.datasource.webservice;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Stack;

import oracle.xdo.XDOException;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WSDataParser extends DefaultHandler
{
  protected StringBuffer    m_metadata;
  protected StringBuffer    m_data;
  protected int             m_rowcount = 0;
  protected Stack           m_localNameStack;
  protected Hashtable       m_namespaceURIStack;
  protected int             m_numSampleDataRows = -1;

  protected static final String  SAMPLE_DATA_ROW_EXCPETION = "SampleDataRowsException";  
  public WSDataParser()
  {
    m_metadata = new StringBuffer();
    m_data = new StringBuffer();
    m_localNameStack = new Stack();
    m_namespaceURIStack = new Hashtable();
  }


  public void parseData(Object data)
      throws XDOException
  {
    SAXParser parser = new SAXParser();
    // Must be set before parse so the callbacks below receive the parser's events.
    parser.setContentHandler(this);
    try
    {
      if (data instanceof InputStream)
      {
        parser.parse((InputStream) data);
      }
      else if (data instanceof Reader)
      {
        parser.parse((Reader) data);
      }
      else if (data instanceof String)
      {
        // A String is parsed as XML text, not as a URL or path, by wrapping it in a StringReader.
        StringReader sr = new StringReader((String) data);
        try
        {
          parser.parse(sr);
        }
        catch (Exception e)
        {
          throw new XDOException(e);
        }
        finally
        {
          // Closed in finally so the reader is released whether parsing succeeds or throws.
          sr.close();
        }
      }
    }
    catch (Exception e)
    {
      throw new XDOException(e);
    }
  }

  public void startElement(String namespaceURI, 
                           String localName, 
                           String qName,
                           Attributes attributes)
                    throws SAXException
  {
  }

  public void endElement(String namespaceURI, 
                         String localName, 
                         String qName)
                  throws SAXException
  {
   }

  public void characters(char ch[], 
                         int start, 
                         int length)
                  throws SAXException
  {
    String localName = null;
  }
  
}
