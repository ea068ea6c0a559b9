package oracle.xdo.servlet.definition;

import oracle.xdo.servlet.Report;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Event parser callbacks SAX-like interface
 *
 */
public interface DefinitionParser
{
  /**
   * Name of the report attribute that VersionDispatcher reads; "true" selects the v2 report
   * parser.
   */
  String ATTR_DATAMODEL = "dataModel";
  
  /**
   * Parser callback for character data of an element
   * @param ch The characters
   * @param start The start position in the character array.
   * @param length The number of characters to use from the character array.
   * @throws SAXException
   */
  public void characters(
    char[] ch
    , int start
    , int length
    , Report r
  )
  throws SAXException;
  /**
   * Start of an element (start tag)
   * @param uri
   * @param localName
   * @param name
   * @param attributes
   * @throws SAXException
   */
  public void startElement(
    String uri
    , String localName
    , String name
    , Attributes attributes
    , Report r
  )
  throws SAXException;
  /**
   * Start of child element
   * @param uri
   * @param localName
   * @param name
   * @param attributes
   * @throws SAXException
   */
  public DefinitionParser startChild(
    String uri
    , String localName
    , String name
    , Attributes attributes
    , Report r
  )
  throws SAXException;
   /**
    * End of an element (end tag).
    * @param uri
    * @param localName
    * @param qName
    * @throws SAXException
    */
  public void endElement(String uri, String localName, String name, Report r)
  throws SAXException;
  /**
   * End child element
   * @param uri
   * @param localName
   * @param name
   * @throws SAXException
   */
  public void endChild(String uri, String localName, String name, Report r)
  throws SAXException;
}
