/*
 * Turns one pov parameter element into a parameter definition holding its prompt and value set id,
 * added to the report context. The label and valueSet attributes are read at the start tag and
 * used when the same element closes; unlike the date and input parsers, no bound value is
 * registered. Any child element raises an error.
 */
package oracle.xdo.servlet.definition.v11;

import oracle.xdo.servlet.POVParameterDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class POVParameterParser extends ReportParser
{
  private String label;
  private String valueSet;
  private String [] attrs;

  public POVParameterParser(String [] attrs)
  {
    this.attrs = attrs;
  }

  public void startElement(String uri,String localName,String qName, Attributes attributes, Report r) throws SAXException
  {
    if ("pov".equals(localName))
    {
       label = getAttrValue("label",attributes);
       valueSet  = getAttrValue("valueSet", attributes);
    }
  }

  public DefinitionParser startChild(String uri,String localName,String qName, Attributes attributes, Report r) throws SAXException
  {
    throw new SAXException("Unexpected element: " + localName) ;
  }

  public void endElement(String uri, String localName, String qName, Report r)  throws SAXException
  {
    // create the parameter definition
    if ("pov".equals(localName))
    {
      try
      {
        createPOVParameter(r, attrs, label, valueSet);
      }
      catch (Exception e)
      {
        // Failures while building the definition reach the caller as SAXException.
        throw new SAXException(e);
      }
    }
  }

  public void createPOVParameter(Report r, String [] pattrs, String plabel, String pvalueSet)
  {
    POVParameterDefinition ppd = new POVParameterDefinition();
    ppd.setCommonAttributes(pattrs);
    ppd.setPrompt(plabel);
    ppd.setValueSetId(pvalueSet);
    r.getReportContext().addParameterDefinition(ppd);
  }
}
