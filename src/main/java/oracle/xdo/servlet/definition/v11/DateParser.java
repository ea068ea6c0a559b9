/*
 * Turns one date parameter element into a parameter definition and a bound value on the report
 * context. startElement saves the date element's attributes, and endElement on the same element
 * passes them, with the common properties given to the constructor, to createDateParameter. Any
 * child element is rejected.
 */
package oracle.xdo.servlet.definition.v11;

import oracle.xdo.servlet.DateParameterDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.data.bind.DateParameterBoundValue;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DateParser extends ReportParser
{
  private String m_label;
  private String m_size;
  private String m_style;
  private String m_maxValue;
  private String m_minValue;
  /**
   * Common properties from the caller; index 0 is the parameter key and index 1 also goes to the
   * bound value, so at least two entries are needed.
   */
  private String [] m_attrs;

  public DateParser(String [] properties)
  {
    m_attrs = properties;
  }

  public void startElement(String uri,String localName,String qName, Attributes attributes, Report r) throws SAXException
  {
    if ("date".equals(localName))
    {
       m_label = getAttrValue("label",attributes);
       m_size  = getAttrValue("size", attributes);
       m_style  = getAttrValue("format", attributes);
       m_maxValue = getAttrValue("maxValue", attributes);
       m_minValue = getAttrValue("minValue", attributes);
    }
  }

  public DefinitionParser startChild(String uri,String localName,String qName, Attributes attributes, Report r) throws SAXException
  {
    throw new SAXException("Unexpected element: " + localName) ;
  }

  public void endElement(String uri, String localName, String qName, Report r)  throws SAXException
  {
    // create the parameter definition and bound value
    if ("date".equals(localName))
    {
      try
      {
        createDateParameter(r, m_attrs, m_label, m_size, m_style, m_maxValue, m_minValue);
      }
      catch (Exception e)
      {
        // Any failure, such as too few common properties, reaches the caller as SAXException.
        throw new SAXException(e);
      }
    }
  }

  public void createDateParameter(Report r, String [] attrs, String label, String size, String style, String max, String min)
  {
    DateParameterDefinition tp = new DateParameterDefinition();
    tp.setPrompt(label);
    tp.setCommonAttributes(attrs);
    // The format attribute serves as the date style of both the definition and the bound value.
    tp.setDateStyle(style);
    tp.setMaxValue(max);
    tp.setMinValue(min);
    r.getReportContext().addParameterDefinition(tp);

    DateParameterBoundValue bv = new DateParameterBoundValue(attrs[0], attrs[1], style);
    r.getReportContext().setBoundValue(attrs[0], bv);
  }


}
