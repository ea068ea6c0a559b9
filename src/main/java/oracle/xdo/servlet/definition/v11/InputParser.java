/*
 * Turns one input parameter element into a text input parameter definition and a bound value, both
 * registered on the report context. Attributes are saved at the start tag and used when the same
 * element closes; any child element is rejected.
 */
package oracle.xdo.servlet.definition.v11;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.TextInputParameterDefinition;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InputParser extends ReportParser
{
  private String m_label;
  private String m_size;
  private String m_isMultiple;
  private String [] m_attrs;
  private String m_submitOnChange;

  public InputParser(String [] properties)
  {
    m_attrs = properties;
  }

  public void startElement(String uri,String localName,String qName, Attributes attributes, Report r) throws SAXException
  {
    if ("input".equals(localName))
    {
       m_label = getAttrValue("label",attributes);
       m_size  = getAttrValue("size", attributes);
       m_isMultiple = getAttrValue("multiple", attributes);
       m_submitOnChange = getAttrValue("refreshParameters", attributes);
    }
  }

  public DefinitionParser startChild(String uri,String localName,String qName, Attributes attributes, Report r) throws SAXException
  {
    throw new SAXException("Unexpected element: " + localName) ;
  }

  public void endElement(String uri, String localName, String qName, Report r)  throws SAXException
  {
    // create the parameter definition and bound value
    if ("input".equals(localName))
    {
      try
      {
        createInputParameter(r, m_attrs, m_label, m_size);
      }
      catch (Exception e)
      {
        throw new SAXException(e);
      }
    }
  }

  public void createInputParameter(Report r, String [] attrs, String label, String size)
  {
    TextInputParameterDefinition tp = new TextInputParameterDefinition();
    // The flag is set only for a non-blank value; Boolean.parseBoolean yields true only for "true"
    // in any case, so "yes" sets it to false.
    if(m_submitOnChange!=null && (m_submitOnChange=m_submitOnChange.trim()).length()>0)
    {
      tp.setSubmitOnChange(Boolean.parseBoolean(m_submitOnChange));
    }
    tp.setLabel(label);
    tp.setCommonAttributes(attrs);
    if (size != null)
    {
      // the attribute is optional
      try
      {
        // A non-numeric size is logged and the size is left unset rather than failing the
        // parameter.
        tp.setSize(Integer.parseInt(size));
      }
      catch (NumberFormatException nfe)
      {
        Logger.log(this, nfe, 4);
      }
    }
    boolean isMultiple = false;
    if (m_isMultiple != null)
    {
      isMultiple = Boolean.parseBoolean(m_isMultiple);
      // Called whenever the attribute is present, even when it parses to false.
      tp.setMultiple(isMultiple);
    }
    
    r.getReportContext().addParameterDefinition(tp);

    // The three-argument constructor is used only for multiple values; for example multiple="TRUE"
    // selects it, while an absent or "false" value takes the two-argument form.
    ReportParameterBoundValue bv = (isMultiple) ? new ReportParameterBoundValue(attrs[0], attrs[1], isMultiple) : new ReportParameterBoundValue(attrs[0], attrs[1]);
    // The bound value is keyed by attrs[0], the same first common property the definition
    // receives.
    r.getReportContext().setBoundValue(attrs[0], bv);  
  }


}
