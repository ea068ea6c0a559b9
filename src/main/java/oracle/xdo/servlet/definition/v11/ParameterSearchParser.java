/*
 * Builds a search-style parameter definition from a search element and its labelColumn and
 * valueColumn children. The opening search tag supplies prompt, value set and refresh flag, and
 * each column child fills one slot of a two-entry column array. When search closes, these are
 * combined with the parent parameter's shared attribute array and added to the report context.
 */
package oracle.xdo.servlet.definition.v11;

import oracle.xdo.servlet.ParameterSearchDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.SearchColumn;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParameterSearchParser extends ReportParser 
{

  private String label;
  private String valueSet;
  private boolean submitOnChange;
  
  /**
   * Slot 0 holds the label column and slot 1 the value column; a slot whose element never appears
   * stays null, and a repeated element replaces the earlier entry.
   */
  private SearchColumn[] searchColumns = new SearchColumn[2];
  
  /**
   * Shared attributes in the order ParameterParser builds them: name, default value, data type,
   * visible, row placement, mandatory.
   */
  String[] attrs;
  
  public ParameterSearchParser(String[] attrs) 
  {
    this.attrs = attrs;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes, Report r) throws SAXException 
  {

    if ("search".equals(localName)) 
    {
      this.label = getAttrValue("label", attributes);
      this.valueSet = getAttrValue("valueSet", attributes);
      // Boolean.valueOf accepts "true" in any letter case; any other text gives false, as does a
      // missing attribute.
      String submitOnChangeStr = getAttrValue("refreshParameters", attributes);
      if (submitOnChangeStr != null)
        this.submitOnChange = Boolean.valueOf(submitOnChangeStr).booleanValue();
      else
        this.submitOnChange = false;
    }
    else if("labelColumn".equals(localName))
    {
      SearchColumn sc = new SearchColumn();
      sc.setName(getAttrValue("name", attributes));
      sc.setValue(getAttrValue("value", attributes));
      searchColumns[0] = sc;
    }
    else if("valueColumn".equals(localName))
    {
      SearchColumn sc = new SearchColumn();
      sc.setName(getAttrValue("name", attributes));
      sc.setValue(getAttrValue("value", attributes));
      searchColumns[1] = sc;
    }
  }


  @Override
  public DefinitionParser startChild(String uri, String localName, String qName, Attributes attributes, Report r) 
                                throws SAXException 
  {

    // Returning this lets the column elements be read by this parser; any other child ends parsing
    // with an error.
    if (("labelColumn".equals(localName) || "valueColumn".equals(localName))) 
    {
      return this; // just move on.
    }
    else
      throw new SAXException("Unexpected element: " + localName);

  }


  @Override
  public void endElement(String uri, String localName, String qName, Report r) throws SAXException 
  {

    // The definition is created only at the closing search tag, so both column elements have been
    // seen by then.
    if ("search".equals(localName)) 
    {
      try 
      {
          createParameterSearchParam(r, attrs, label, valueSet, searchColumns,submitOnChange);
      } 
      catch (Exception e) 
      {
        throw new SAXException(e);
      }
    } 

  }


  /**
   * Uses only its arguments and none of the parser's fields.
   */
  public void createParameterSearchParam(Report r, String[] pattrs, String pLabel, String pValueSetId, SearchColumn[] searchCols, boolean pSubmitOnChange) 
  {
    ParameterSearchDefinition dpd = new ParameterSearchDefinition();
    dpd.setCommonAttributes(pattrs);
    dpd.setPrompt(pLabel);
    dpd.setValueSetId(pValueSetId);
    dpd.setSearchColumns(searchCols);
    dpd.setSubmitOnChange(pSubmitOnChange);
    r.getReportContext().addParameterDefinition(dpd);

  }

}
