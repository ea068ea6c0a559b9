/*
 * Parses an .mds document with SAX, keeping the names of open elements on a stack so that text is
 * gathered only while a property, date or author element is innermost. An object start creates
 * fresh metadata and history. Closing a property stores its text in the metadata, date and author
 * fill the current revision, a revision end adds it to the history, and a history end attaches the
 * history to the metadata. An object end clears the name and metadata.
 */
package oracle.xdo.servlet.metadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.Stack;

import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A simple SAX handler that parses an .mds file.
 */
public class MDSSAXReader extends DefaultHandler
{
  private static String ELEM_OBJECT = "object";
  private static String ELEM_PROPERTY = "property";
  private static String ELEM_OBJECTS = "objects";
  private static String ELEM_HISTORY = "history";
  private static String ELEM_REVISION = "revision";
  private static String ELEM_DATE = "date";
  private static String ELEM_AUTHOR = "author";
  private static String ATTR_NAME = "name";

  /**
   * Local names of the currently open elements; the top is the innermost
   */
  protected Stack m_localNameStack;

  private String m_objName; // object name
  private String m_propName; // name of current property
  private StringBuffer m_value; // holds the text of the current property, date or author
  private ObjectMetaDataImpl m_metadata;
  private History m_history;
  private Revision m_revision;

  private String m_folderPath; // parent folder path of the object

  public MDSSAXReader(String folderPath)
  {
    m_folderPath = folderPath;

    // A trailing slash is dropped, so "/Reports/" becomes "/Reports" and "/" becomes "".
    if (m_folderPath != null && m_folderPath.endsWith("/"))
    {
      m_folderPath = m_folderPath.substring(0, m_folderPath.length() - 1);
    }

    m_localNameStack = new Stack();
  }

  public void characters(char[] ch, int start, int length)
    throws SAXException
  {
    // The top of the stack is the innermost open element, so text inside a child of a property is
    // not added to the property's value.
    String localName = (String)m_localNameStack.peek();

    if (ELEM_PROPERTY.equals(localName))
    {
      m_value.append(new String(ch, start, length));
    }
    else if (ELEM_DATE.equals(localName))
    {
      m_value.append(new String(ch, start, length));
    }
    else if (ELEM_AUTHOR.equals(localName))
    {
      m_value.append(new String(ch, start, length));
    }
  }

  public void startElement(String uri, String localName, String qName,
                           Attributes attributes)
    throws SAXException
  {
    if (ELEM_OBJECT.equals(localName))
    {
      m_objName = getAttrValue(ATTR_NAME, attributes);
      m_metadata = new ObjectMetaDataImpl();
      m_history = new History();
    }
    else if (ELEM_PROPERTY.equals(localName))
    {
      m_propName = getAttrValue(ATTR_NAME, attributes);
    }
    else if (ELEM_REVISION.equals(localName))
    {
      m_revision = new Revision();
    }

    // Every start element gets a fresh buffer, so a property with child elements keeps only the
    // text that follows the last child's start.
    m_value = new StringBuffer();
    m_localNameStack.push(localName);
  }

  public void endElement(String uri, String localName, String qName)
    throws SAXException
  {
    // Popping first keeps the stack in step with startElement, which pushed this same name.
    m_localNameStack.pop();

    if (ELEM_PROPERTY.equals(localName))
    {
      String propValue = (m_value == null) ? "" : m_value.toString();
      m_metadata.setProperty(m_propName, propValue);
      m_value = null;
      m_propName = null;
    }
    else if (ELEM_DATE.equals(localName))
    {
      if (m_revision != null)
      {
        // Date text is read as milliseconds since the epoch: "1000" gives one second after it.
        // Text that is not a plain number, including one padded with spaces, is logged and leaves
        // 0, the epoch itself.
        String time = (m_value == null) ? "0" : m_value.toString();
        long t = 0;

        try
        {
          t = Long.parseLong(time);
        }
        catch (NumberFormatException nfe)
        {
          nfe.printStackTrace();
        }

        m_revision.DATE = new Date(t);
      }
    }
    else if (ELEM_AUTHOR.equals(localName))
    {
      if (m_revision != null)
      {
        m_revision.AUTHOR = (m_value == null) ? "" : m_value.toString();
      }
    }
    else if (ELEM_REVISION.equals(localName))
    {
      m_history.addRevision(m_revision);
      m_revision = null;
    }
    else if (ELEM_HISTORY.equals(localName))
    {
      m_metadata.setHistory(m_history);
      m_history = null;
    }
    else if (ELEM_OBJECT.equals(localName))
    {
      m_objName = null;
      m_metadata = null;
    }
  }

  /**
   * Gets value of given attribute name.
   * @param attrName
   * @param attributes
   * @return value of given attribute name
   */
  protected String getAttrValue(String attrName, Attributes attributes)
  {
    // The lookup by qualified name is tried first; if it finds nothing, the loop matches by local
    // name, which catches a prefixed attribute such as "x:name".
    String value = attributes.getValue(attrName);

    if (value == null)
    {
      for (int i = 0, len = attributes.getLength(); i < len; i++)
      {
        if (attributes.getLocalName(i).equals(attrName))
        {
          value = attributes.getValue(i);
          break;
        }
      }
    }

    // Trimming turns " Sales " into "Sales"; a missing attribute stays null.
    return (value == null) ? value : value.trim();
  }

  public static void main(String[] args)
  {
    InputStream in = null;

    try
    {
      in = new FileInputStream(new File("D:\\reports\\Reports\\.mds"));

      MDSSAXReader handler = new MDSSAXReader("/");
      XMLReader parser = new SAXParser();
      parser.setContentHandler(handler);
      parser.setErrorHandler(handler);
      // Namespace processing must be on for the parser to fill in localName, which every element
      // check in this handler compares against.
      parser.setFeature("http://xml.org/sax/features/namespaces", true);
      parser.setFeature("http://xml.org/sax/features/namespace-prefixes", true);

      parser.parse(new InputSource(in));

      in.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      IOUtil.closeInputStream(in);
    }
  }
}
