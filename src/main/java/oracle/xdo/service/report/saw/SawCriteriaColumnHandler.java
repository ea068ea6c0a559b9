package oracle.xdo.service.report.saw;

import java.util.Hashtable;

import oracle.xdo.common.log.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that maps each column element in the report namespace to a parameter name. The key
 * is "Column" plus the columnID without its leading "c", and the value is the formula after
 * SawXMLUtil.getXMLColumnName.
 */
public class SawCriteriaColumnHandler extends DefaultHandler
{
  private String formula = null;
  private String columnid = null;

  private static String KEY_PREFIX = "Column";

  //
  // mapping is key/value pair.
  // The KEY portion is the generated parameter name.
  // The PAIR portion is the Contents of the attribute formula="" 
  //                    Eg. formula="b_Sales.sv_Qtr"
  // 

  private Hashtable mapping = new Hashtable(10);

  /**
   * @return Returns the mapping.
   */
  public Hashtable getMapping()
  {
    return mapping;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    if ((uri != null) && (uri.equals("com.garbeno.analytics.web/report/v1")))
    {
      if (localName.equals("column"))
      {
        formula = attributes.getValue("formula"); // column formula
        columnid = attributes.getValue("columnID"); // column id
        if ((formula != null) && (formula.length() > 0))
        {
          // Columns with no formula, or with an ID that is empty or doesn't start with "c", get no
          // mapping.
          if ((columnid != null) && (columnid.length() > 0) && (columnid.startsWith("c")))
          {
            // create params
            formula = SawXMLUtil.getXMLColumnName(formula.trim());
            // Example: columnID="c12" gives the key "Column12". A repeated columnID replaces the
            // earlier entry.
            String tagName = KEY_PREFIX + columnid.substring(1);
            mapping.put(tagName, formula);
            Logger.log("Creating mapping: " + tagName + " -> " + formula, 1);
          }
        }
      }
    }
  }
}
