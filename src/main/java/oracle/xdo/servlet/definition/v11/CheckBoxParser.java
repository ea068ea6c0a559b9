/*
 * Builds a CheckBoxParameterDefinition from a checkbox element and registers it on the report
 * context, together with a bound default value. startElement reads the element's attributes into
 * fields and endElement combines them with a positional array that the constructor receives. Index
 * 0 is the name, 1 the default value, 2 the data type, 3 visibility and 4 an optional display row
 * number. Nested elements are rejected.
 */
package oracle.xdo.servlet.definition.v11;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.CheckBoxParameterDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CheckBoxParser extends ReportParser
{
  /**
   * Indexes 0 to 3 are read without a length check, so the array needs at least four entries;
   * index 4 is used only if present.
   */
  private String[]  m_attrs;
  private String    m_prompt;
  private String    m_submitOnChange;
  private String    m_hasAll;
  private String    m_useNullForAll;
  private String    m_valueSetId;
  public CheckBoxParser(String[]  attributes)
  {
    m_attrs = attributes;
  }

  public void startElement(String uri, String localName, String qName, 
                           Attributes attributes, Report r) throws SAXException
  {
    if ("checkbox".equals(localName)) 
    { 
      m_prompt  =  getAttrValue("label", attributes);
      m_hasAll  =  getAttrValue("all", attributes);
      m_useNullForAll = getAttrValue("allValue", attributes);
      String submit = getAttrValue("refreshParameters", attributes);
      if (submit != null)
        m_submitOnChange = submit.toLowerCase();
      m_valueSetId = getAttrValue("valueSet", attributes);

      // The value is trimmed and stored trimmed; null or blank fails the parse.
      if (m_valueSetId == null || (m_valueSetId = m_valueSetId.trim()).length() < 1)
      {
        throw new SAXException("Attribute \"valueSet\" is required");
      }    
    } 
    m_localNameStack.push(localName);
    m_namespaceURIStack.push(uri);
    m_qNameStack.push(qName);
  }

  public DefinitionParser startChild(String uri,  
                                     String localName, 
                                     String qName, 
                                     Attributes attributes, 
                                     Report r) throws SAXException
  {
    // A checkbox may not contain child elements.
    throw new SAXException("Unexpected element: " + localName);
  }

  public void endElement(String uri, String localName, String qName, 
                         Report r) throws SAXException
  {
    m_localNameStack.pop();
    m_namespaceURIStack.pop();
    m_qNameStack.pop();

    if ("checkbox".equals(localName)) 
    { 
      CheckBoxParameterDefinition sp = new CheckBoxParameterDefinition();
      sp.setPrompt(m_prompt);
      sp.setValueSetId(m_valueSetId);

      // The All option is on only for "true" in any case; a missing attribute turns it off.
      sp.setAll(m_hasAll != null && Boolean.parseBoolean(m_hasAll));
      // A missing allValue, or "null" in any case, means All is sent as null; any other string
      // turns this off.
      sp.setUseNullForAll(m_useNullForAll == null 
       || "null".equalsIgnoreCase(m_useNullForAll));
      // If refreshParameters was absent, the definition keeps its own default.
      if (m_submitOnChange != null)
        sp.setSubmitOnChange(Boolean.parseBoolean(m_submitOnChange));

      sp.setName(m_attrs[0]);
      if(m_attrs[2]!=null)
          sp.setDataType(m_attrs[2]);
      if(m_attrs[3]!=null)
          sp.setVisible(Boolean.parseBoolean(m_attrs[3]));
      if(m_attrs.length>4 && m_attrs[4]!=null) {
        try {
            // A value that is not a number is logged at level 4 and the row number is left unset.
            sp.setDisplayRowNumber(Integer.parseInt(m_attrs[4].trim()));
        } catch(NumberFormatException nfe) {
            Logger.log(nfe, 4);
        }
      }

      r.getReportContext().addParameterDefinition(sp);

       // An empty default value is stored as null, so the bound value below gets null, not "".
       if (m_attrs[1] != null && m_attrs[1].length() == 0)
          m_attrs[1] = null;

           // default value of the parameter
           {
               // A bound value is always set under the parameter name, even when the default is
               // null.
               ReportParameterBoundValue bv = new ReportParameterBoundValue(m_attrs[0],
                   m_attrs[1]);
               r.getReportContext().setBoundValue(m_attrs[0], bv);
           }
    } 
  }
}
