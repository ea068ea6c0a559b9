/*
 * Turns a burst definition element and its children into a BurstingDefinitionImpl on the report
 * context, with an optional AttachmentDefinitionImpl. startElement records attributes and property
 * values, characters appends SQL text, and endElement builds the result objects. All three share
 * m_localNameStack and the m_attachment flag. The flag is set when an attachment element opens and
 * cleared when it closes, so every sql element and its text go to the attachment while the flag is
 * set. An attachment is only included if its element closes before the burst element does.
 */
package oracle.xdo.servlet.definition.v11;

import java.util.Enumeration;
import java.util.Properties;

import oracle.xdo.servlet.AttachmentDefinitionImpl;
import oracle.xdo.servlet.BurstingDefinitionImpl;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BurstParser extends ReportParser 
{
  /**
   * Data source for the burst SQL, from the sql element's dataSourceRef or the report's default
   * data source.
   */
  private String          m_dataSourceRef;
  private StringBuffer    m_sql = new StringBuffer(1000);
  private String          m_burstName ;
  /**
   * True unless the enabled attribute is exactly "false", so a missing attribute or "FALSE" leaves
   * bursting enabled.
   */
  private boolean         m_burstEnabled;
  /**
   * Holds every property element's name and value; all of them are copied onto the burst when it
   * closes.
   */
  private Properties      m_properties = new Properties();
  private boolean         m_groupDataBySpiltKey = false;
  private String          m_attachmentDataSourceRef = null;
  private StringBuffer    m_attachmentSql = new StringBuffer(1000);
  private String          m_ucmds=null;
  private String          m_consolidatedOutput=null;
  /**
   * True only between the start and end of an attachment element; decides which data source field
   * and SQL buffer receive sql content.
   */
  private boolean         m_attachment = false;
  /**
   * Stays null unless an attachment element has closed; the burst gets an attachment only when
   * this is non-null.
   */
  private AttachmentDefinitionImpl m_attachmentObj=null;

  public BurstParser()
  {
  }

  public void characters(char[] ch, int start, int length, Report r) throws SAXException
  {
    // The stack is pushed at the end of startElement, so its top is the element whose text is
    // arriving; text of any element other than sql is ignored.
    String localName = m_localNameStack.peek();
    if ("sql".equals(localName)) 
    {
      String  s = new String(ch, start, length);
      if (s.length() > 0) 
      {
          // Text inside an attachment element goes to the attachment SQL, otherwise to the burst
          // SQL. Character data can arrive in several chunks, so both buffers append, and the
          // whole statement so far is checked.
          if(m_attachment==true)
              m_attachmentSql.append(s);
          else
              m_sql.append(s);
          checkDMLInSQL(m_attachment ? m_attachmentSql.toString() : m_sql.toString());

      }
    } 
  }

  public void endElement(String uri, String localName, String qName, 
                         Report r) throws SAXException
  {
    // Popped before the element is handled, so stack depth matches element nesting even when
    // building the definitions throws.
    m_localNameStack.pop();

    if ("burst".equals(localName)) 
    {

      // A burst element with no name attribute uses the no-argument constructor.
      BurstingDefinitionImpl burst = m_burstName == null ?
                                       new BurstingDefinitionImpl() :
                                       new BurstingDefinitionImpl(m_burstName);
      burst.setBurstingEnabled(m_burstEnabled);    
      burst.setGroupDataBySplitkey(m_groupDataBySpiltKey);
      burst.setDataSourceRef(m_dataSourceRef);
      burst.setSQL(m_sql.toString());
      // Only "true" in any case turns on consolidated output; a missing IS_CONSOLIDATED_OUTPUT
      // property gives false.
      burst.setConsolidatedOutput("true".equalsIgnoreCase(m_consolidatedOutput));

      for(Enumeration e = m_properties.propertyNames(); e.hasMoreElements(); ) 
      {
        String name = (String)e.nextElement();
        String value = m_properties.getProperty(name);
        burst.setProperty(name, value);
      }

      // Set after the copy loop, so it replaces any raw GROUP_DATABY_SPLITKEY value with the
      // parsed boolean, for example "TRUE" becomes "true" and "yes" becomes "false".
      burst.setProperty("GROUP_DATABY_SPLITKEY", String.valueOf(m_groupDataBySpiltKey));

        if(m_attachmentObj!=null){
         burst.setAttachmentDefinition(m_attachmentObj);
         burst.setAttachmentAvailable(true);
        }

      r.getReportContext().setBurstingDefinition(burst);


    } else if ("attachment".equals(localName)) {

      // The UCM_DS property must have been seen before this point for its value to reach the
      // attachment. Clearing m_attachment sends later sql elements to the burst again.
      m_attachmentObj = new AttachmentDefinitionImpl();
      m_attachmentObj.setUCMDSName(m_ucmds);
      m_attachmentObj.setSQLDataSourceRef(m_attachmentDataSourceRef);
      m_attachmentObj.setAttachmentSQL(m_attachmentSql.toString());
      m_attachment = false;
    }
  }

    /**
     * Returns itself, so every nested element is handled by this parser and its shared state.
     */
    public DefinitionParser startChild(String uri, String localName, String qName,
                                     Attributes attributes, Report r) throws SAXException
  {
    return this;
  }

  public void startElement(String uri, String localName, String qName, 
                           Attributes attributes, Report r) throws SAXException
  {
    if ("burst".equals(localName)) 
    {
      String enabled;
      m_burstName = getAttrValue("name", attributes);
      enabled = getAttrValue("enabled", attributes);
      m_burstEnabled = !"false".equals(enabled);
    } else if ("sql".equals(localName)) 
    {
      String dataSourceRef = getAttrValue("dataSourceRef", attributes);
      // A missing or empty dataSourceRef falls back to the report's default data source, and
      // parsing fails only when there is no default either.
      if (dataSourceRef == null || dataSourceRef.length() < 1) 
      {
         if(r.getReportContext().getDefaultDataSourceName()==null)
            throw new SAXException("Attribute \"dataSourceRef\" expected");
         else
            dataSourceRef = r.getReportContext().getDefaultDataSourceName();  
      }

      if(m_attachment==true)
        m_attachmentDataSourceRef = dataSourceRef;
      else
        m_dataSourceRef = dataSourceRef;
   } else if ("property".equals(localName)) 
    { 
        String name = getAttrValue("name", attributes);
        if (name == null || name.length() < 1) 
        {
          throw new SAXException("Attribute \"name\" expected");
        }

        String value = getAttrValue("value", attributes);
        if (value == null) 
        {
          throw new SAXException("Attribute \"value\" expected");
        }

          // Every property is kept, and the three recognised names also set their own fields
          // below.
          m_properties.setProperty(name, value);

        if (name.equals("GROUP_DATABY_SPLITKEY")) {
          // Boolean.valueOf gives true only for "true", ignoring case.
          m_groupDataBySpiltKey = Boolean.valueOf(value);
        }
        else
       if (name.equals("UCM_DS")) {
          m_ucmds= value;
        } else if(name.equals("IS_CONSOLIDATED_OUTPUT")){
            m_consolidatedOutput = value;
        }
      
    } else if ("attachment".equals(localName)) {
        m_attachment = true;
    }

    // Pushed last, so characters sees this element as current until endElement pops it.
    m_localNameStack.push(localName);
  }
}
