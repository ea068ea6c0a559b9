/*
 * Reads the metadata section of a report definition and records each named field, content server,
 * content profile or profile rule as delivery metadata in the report context. All the work happens
 * in startElement; text is ignored.
 */
package oracle.xdo.servlet.definition.v2;

import java.util.Properties;

import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MetadataParser extends ReportParser {
    
  String m_name = null;
  String m_value = "";
  String m_required = null;
    
  private Properties m_metadata = new Properties();

  private static String PROPERTY_PREFIX = "meta:";

  public MetadataParser() {
  }

  public void characters (char[] ch, int start,
			   int length, Report r) 
    throws SAXException {
  }

  public DefinitionParser startChild (String uri, String localName, String qName,
				      Attributes attributes, Report r) 
    throws SAXException {
    
    // Only these five local names are accepted, in any namespace; anything else stops parsing.
    if ("metadata".equals(localName))
      return this;
    
    else if ("metadataField".equals(localName))
      return this;

    else if ("contentServer".equals(localName))
      return this;

    else if ("contentProfile".equals(localName))
      return this;

    else if ("profileRule".equals(localName))
      return this;

    else {
      throw new SAXException("Unexpected element: " + uri + ":" + localName);
    }   
  }



  public void startElement(String uri, String localName, String qName, Attributes attributes, Report r) 
    throws SAXException {
    
    // Reset for each element so values never carry over from a previous one; the metadata element
    // itself leaves the name null, so nothing is stored for it.
    m_name = null;
    m_value = "";
    m_required = null;

    if ("metadataField".equals(localName)) {
      m_name = getAttrValue("name", attributes);        
      m_value = getAttrValue("value", attributes);        
      m_required = getAttrValue("required", attributes);

    } else if ("contentServer".equals(localName)) {
      m_name = getAttrValue("name", attributes);   

    } else if ("contentProfile".equals(localName)) {
      m_name = getAttrValue("name", attributes);   

    } else if ("profileRule".equals(localName)) {
      m_name = getAttrValue("name", attributes);   

    }
    
    if (m_name != null && m_value != null) {
      // The key joins the prefix, the name and the required flag: metadataField name="Author"
      // required="true" gives "meta:Author:true". For other elements m_required stays null, so
      // contentServer name="CS" gives "meta:CS:null" with value "". A metadataField whose value
      // comes back null is skipped.
      String metaFieldname = PROPERTY_PREFIX + m_name + ":" + m_required;
      r.getReportContext().setDeliveryMetadata(metaFieldname, m_value);
    }


  }


  public void endElement(String uri, String localName, String qName, Report r) 
    throws SAXException {
  }
}
