package oracle.xdo.online.interactive;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;

import oracle.xdo.XDOException;
import oracle.xdo.servlet.ui.UIUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Container class to hold information for Interactive Chart
 * Constructed with the chartXPT XML and the graphXML
 * 
 * It is used to access information for Chart drill down
 */
public class ChartContext extends DVTContext
{
  /**
   * Both documents are parsed immediately. Any failure is swallowed here, so the object is still
   * built, with the fields not yet reached left null.
   */
  public ChartContext(String chartXpt, String graphXML, Map<String, String> dataType) 
  {
    super(chartXpt, graphXML, dataType);

    ByteArrayInputStream chartXptIS = null;
    ByteArrayInputStream graphXMLIS = null;

    try 
    {
      // Both strings are encoded as UTF-8 before the parser reads them as bytes.
      chartXptIS = new ByteArrayInputStream(chartXpt.getBytes("utf-8"));
      graphXMLIS = new ByteArrayInputStream(graphXML.getBytes("utf-8"));
      init(chartXptIS, graphXMLIS);
    } catch(UnsupportedEncodingException e)
    {
      // ignored
    } catch(IOException e)
    {
      // ignored
    } finally
    {
      try
      {
        if(chartXptIS != null)
          chartXptIS.close();
        if(graphXMLIS != null)
          graphXMLIS.close();
      } catch(IOException e)
      {
        // ignored
      }
    }
  }

  /**
   * Reads informations out of the chartXPT XML and graphXML.
   * 
   * @param chartXptIS
   *          input stream of chartXPT XML 
   * @param graphXMLIS
   *          input stream of graphXML 
   * @throws IOException
   */
  private void init(InputStream chartXptIS, InputStream graphXMLIS) throws IOException {
    Document chartXptDoc = null;
    Document graphXmlDoc = null;

    try {
      // One builder parses both documents. Every exception, including a missing element or a
      // NullPointerException, is wrapped in IOException.
      DocumentBuilder db = UIUtils.getDocumentBuilder();

      // parse two XML
      chartXptDoc = db.parse(chartXptIS);
      graphXmlDoc = db.parse(graphXMLIS);

      // The XPT is read first; if it fails, the graph labels are never set either.
      initXptChartXML(chartXptDoc);
      initGraphXML(graphXmlDoc);
    } catch(Exception ex) {
    	throw new IOException("Could not parse xml." , ex);
    }
  }

  /**
   * Reads informations out of chartXptDoc and saves it into local variables.
   * 
   * @param chartXptDoc
   *          the chart Xpt XML
   * @throws XDOException
   */
  private void initXptChartXML(Document chartXptDoc) throws XDOException {
    // get the Chart element
    Element chart = getFirstElementByTagName(chartXptDoc.getDocumentElement(),
            "Chart");
    
    // The Chart element is the first one anywhere below the root, in document order. A missing id
    // gives an empty string, not null.
    objectID = chart.getAttribute("id");

    // get chartLegendLabelSeparator, this value separates fields in row
    // values
    NodeList props = chart.getElementsByTagName("Property");
    // Property elements at any depth under Chart are scanned, not only direct children.
    int size = props.getLength();
    // Bit 1 marks the row separator as found and bit 2 the column separator; the loop stops once
    // both are set (3). A repeated key seen before that overwrites the earlier value.
    int exitFlag = 0;
    for(int i = 0; i < size; i++) {
      Element prop = (Element)props.item(i);
      String propName = prop.getAttribute("key");
      String separator,val;
      if ("chartLegendLabelSeparator".equalsIgnoreCase(propName))
      {
    	separator = prop.getAttribute("value");
    	if (separator.matches("[\\*\\\\\\&\\-\\.\\^\\$\\?\\+\\{\\}\\[\\]\\(\\)\\,]")) {}
    	// the separator is always escaped for use as a regular expression
    	val = "\\" + separator;
        // Example: a value of "." is stored as "\." so that String.split matches a literal dot
        // rather than any character.
        mRowValSeparator = val;
        exitFlag |= 1;
        if (exitFlag ==3) break;
      } else
      if ("chartX1Separator".equalsIgnoreCase(propName))
      {
        	separator = prop.getAttribute("value");
        	if (separator.matches("[\\*\\\\\\&\\-\\.\\^\\$\\?\\+\\{\\}\\[\\]\\(\\)\\,]")) {}
        	val = "\\" + separator;
            mColValSeparator = val;
            exitFlag |= 2;
            if (exitFlag ==3) break;
      }
    }
  
    // get row data binding path
    Element rowLabels = getFirstElementByTagName(chart, "RowLabels");
    // The order of binding elements under the first RowLabels sets the level index used by
    // getRowPath. A binding with an empty select takes its first formula's resolvedRef; if it has
    // no formula, item(0) is null and the resulting NullPointerException is wrapped by init.
    NodeList bindingList = rowLabels.getElementsByTagName("binding");
    size = bindingList.getLength();
    rowPath = new String[size];
    for(int i = 0; i < size; i++) {
      Element binding = (Element) bindingList.item(i);
      String selectPath = binding.getAttribute("select");
      if(selectPath.length() == 0)
      {
        NodeList formulas = binding.getElementsByTagName("formula");
        Element formula = (Element)formulas.item(0);
        rowPath[i] = formula.getAttribute("resolvedRef");
      } else
        rowPath[i] = selectPath;
    }

    // get column data binding path
    Element colLabels = getFirstElementByTagName(chart, "ColLabels");
    // Columns follow the same rules as rows, with the first ColLabels element.
    bindingList = colLabels.getElementsByTagName("binding");
    size = bindingList.getLength();
    colPath = new String[size];
    for(int i = 0; i < bindingList.getLength(); i++) {
      Element binding = (Element) bindingList.item(i);
      String selectPath = binding.getAttribute("select");
      if(selectPath.length() == 0)
      {
        NodeList formulas = binding.getElementsByTagName("formula");
        Element formula = (Element)formulas.item(0);
        colPath[i] = formula.getAttribute("resolvedRef");
      } else
        colPath[i] = selectPath;
    }

  }

  /**
   * Reads informations out of graphXmlDoc and saves it into local variables.
   * 
   * @param graphXmlDoc
   *          the graph XML
   * @throws XDOException
   */
  private void initGraphXML(Document graphXmlDoc) throws XDOException {
    // rowCount and colCount must be present and numeric, or NumberFormatException is thrown; a
    // negative value makes the array allocation fail.
    Element localGridData = getFirstElementByTagName(graphXmlDoc.getDocumentElement(),
            "LocalGridData");
    
    // get row count and col count attributes
    int rowCount = Integer.parseInt(localGridData.getAttribute("rowCount"));
    int colCount = Integer.parseInt(localGridData.getAttribute("colCount"));

    // create arrays for rowLabels and colLabels
    rowLabels = new String[rowCount];
    // Both arrays are allocated before the counts are checked, so on a mismatch they keep their
    // declared size and hold only nulls.
    colLabels = new String[colCount];

    // get row labels
    Element rowLabels = getFirstElementByTagName(localGridData, "RowLabels");
    // The local variable shadows the field, so the field is written through this.rowLabels. Labels
    // are counted at any depth, and getTextContent joins all descendant text.
    NodeList labels = rowLabels.getElementsByTagName("Label");
    int size = labels.getLength();
    // The declared count must equal the number of Label elements exactly.
    if(size != rowCount) {
      XDOException e = new XDOException("rowCount attribute (" + rowCount + ") and rowLabels/Label count (" 
              + size + ") are different.");
      throw e;
    }

    for(int i = 0; i < size; i++) {
      Element label = (Element) labels.item(i);
      this.rowLabels[i] = label.getTextContent();
    }

    // get col labels
    Element colLabels = getFirstElementByTagName(localGridData, "ColLabels");
    labels = colLabels.getElementsByTagName("Label");
    size = labels.getLength();
    if(size != colCount) {
      XDOException e = new XDOException("colCount attribute (" + colCount + ") and colLabels/Label count ("
              + size + ") are different.");
      throw e;
    }

    for(int i = 0; i < size; i++) {
      Element label = (Element) labels.item(i);
      this.colLabels[i] = label.getTextContent();
    }
  }

  /**
   * Returns the first element which has the tag name in the element list.
   * 
   * @param elem
   * @param tagName
   * @return the first matching element
   * @throws XDOException if there is no element with the tag name
   */
  private Element getFirstElementByTagName(Element elem, String tagName) throws XDOException{
    // The search covers all descendants in document order, not only children, and never matches
    // elem itself.
    NodeList list = elem.getElementsByTagName(tagName);
    if(list.getLength() == 0) {
      XDOException e = new XDOException("No " + tagName + " element found");
      throw e;
    }
    return (Element) list.item(0);
  }
}
