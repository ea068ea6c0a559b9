/*
 * Parses an XML stream with a namespace-aware SAX parser. Element-start, element-end and character
 * events are forwarded unchanged to one DataTemplateSaxParser per handler. After parse returns,
 * getDataTemplate reads back the text that the SAX parser built.
 */
package oracle.xdo.dataengine.util.migration;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a data template embedded in a report definition (with namespace prefixes) and gives it
 * back as plain data template text: the SAX events are handed to a DataTemplateSaxParser, which
 * writes the elements without prefixes and the SQL statements as CDATA.
 */
public class DataTemplateHandler extends DefaultHandler
{
  private final DataTemplateSaxParser m_parser = new DataTemplateSaxParser();

  /**
   * Exceptions from the parser factory, from setting the feature or from parsing propagate to the
   * caller.
   */
  public void parse(InputStream in) throws Exception
  {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // Namespace awareness gives each forwarded event a separate uri and localName next to the
    // prefixed qName.
    factory.setNamespaceAware(true);
    // With this feature set, any input that contains a document type declaration makes parse
    // throw.
    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    factory.newSAXParser().parse(in, this);
  }

  public String getDataTemplate()
  {
    return m_parser.getTemplate();
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    m_parser.startElement(uri, localName, qName, attributes);
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    m_parser.endElement(uri, localName, qName);
  }

  @Override
  public void characters(char[] ch, int start, int length) throws SAXException
  {
    m_parser.characters(ch, start, length);
  }
}
