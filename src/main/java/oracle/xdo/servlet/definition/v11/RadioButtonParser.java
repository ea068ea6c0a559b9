/*
 * Builds a radio-button parameter definition from a radioButton element inside a parameter. The
 * opening tag supplies prompt, refresh flag and a required value set. The closing tag creates the
 * definition, attaches the parent's shared attribute array, adds it to the report context and
 * stores the parent's default value as the parameter's bound value. The element may have no
 * children.
 */
package oracle.xdo.servlet.definition.v11;

import oracle.xdo.servlet.RadioButtonParameterDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RadioButtonParser extends ReportParser 
{

  /**
   * Shared attributes from ParameterParser, where index 0 is the parameter name and index 1 its
   * default value.
   */
  private String[] m_attrs;

  private String   m_prompt;
  /**
   * Kept as text and left null when the attribute is absent, so the definition's own default then
   * applies.
   */
  private String   m_submitOnChange;
  private String   m_valueSetId;


  public RadioButtonParser(String[] attributes) 
  {
    m_attrs = attributes;
  }
  
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes, Report r) throws SAXException 
  {
  
    if ("radioButton".equals(localName)) 
    {
      m_prompt = getAttrValue("label", attributes);
      String submit = getAttrValue("refreshParameters", attributes);
      if (submit != null)
        m_submitOnChange = submit.toLowerCase();
      m_valueSetId = getAttrValue("valueSet", attributes);
      // The trimmed value is stored by the assignment inside the test, e.g. " vs1 " becomes "vs1",
      // while blank text throws.
      if (m_valueSetId == null || (m_valueSetId = m_valueSetId.trim()).length() < 1) 
         throw new SAXException("Attribute \"valueSet\" is required");
    }

    m_localNameStack.push(localName);
    m_namespaceURIStack.push(uri);
    m_qNameStack.push(qName);

  }


  @Override
  public DefinitionParser startChild(String uri, String localName, String qName, Attributes attributes, Report r) 
                                throws SAXException 
  {
    
    // radioButton may not contain any child element.
    throw new SAXException("Unexpected element: " + localName);
    
  }


  @Override
  public void endElement(String uri, String localName, String qName, Report r) throws SAXException 
  {

    // pop the stacks.
    m_localNameStack.pop();
    m_namespaceURIStack.pop();
    m_qNameStack.pop();
    
    if ("radioButton".equals(localName)) 
    {

      RadioButtonParameterDefinition sp = new RadioButtonParameterDefinition();

      sp.setPrompt(m_prompt);
      sp.setValueSetId(m_valueSetId);

      if ( m_submitOnChange != null ) {
           // Boolean.parseBoolean gives true only for "true" ignoring case, so any other text sets
           // false.
           sp.setSubmitOnChange(Boolean.parseBoolean(m_submitOnChange));
      }

      sp.setCommonAttributes(m_attrs);

      r.getReportContext().addParameterDefinition(sp);

      // Bound under the parameter name with its default value, in the same way ParameterParser
      // binds hidden parameters.
      ReportParameterBoundValue bv = new ReportParameterBoundValue(m_attrs[0], m_attrs[1]);
      r.getReportContext().setBoundValue(m_attrs[0], bv);

    }

  }
  

}
