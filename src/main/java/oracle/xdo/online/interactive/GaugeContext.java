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
 * Container class to hold information for Interactive Gauge charts
 * Constructed with the chartXPT XML and the graphXML
 * 
 * It is used to access information for Chart drill down
 */
public class GaugeContext extends DVTContext
{

  /**
   * Parses both documents immediately. Parse failures are rethrown as IllegalArgumentException.
   */
  public GaugeContext(String gaugeXpt, String graphXML, Map<String, String> dataType) {
	super(gaugeXpt, graphXML, dataType);
    ByteArrayInputStream chartXptIS = null;
    ByteArrayInputStream graphXMLIS = null;

    try {
      chartXptIS = new ByteArrayInputStream(gaugeXpt.getBytes("utf-8"));
      graphXMLIS = new ByteArrayInputStream(graphXML.getBytes("utf-8"));
      init(chartXptIS, graphXMLIS);
    } catch(UnsupportedEncodingException e) {
      // ignored
    } catch(IOException e) {
      throw new IllegalArgumentException("Could not read gauge XML.", e);
    } finally {
      try {
        if(chartXptIS != null)
          chartXptIS.close();
        if(graphXMLIS != null)
          graphXMLIS.close();
      } catch(IOException e) {
        // ignored
      }
    }
  }

  /**
   * Reads infomations out of the chartXPT XML and graphXML.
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
      // One builder parses both documents; every exception is wrapped in IOException.
      DocumentBuilder db = UIUtils.getDocumentBuilder();

      // parse two XML
      chartXptDoc = db.parse(chartXptIS);
      graphXmlDoc = db.parse(graphXMLIS);

      this.initXptChartXML(chartXptDoc);
      this.initGraphXML(graphXmlDoc);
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
    // get the Gauge element
    Element gauge = getFirstElementByTagName(chartXptDoc.getDocumentElement(), "Gauge");
    // The first Gauge element below the root in document order is used; a missing id gives an
    // empty string.
    objectID = gauge.getAttribute("id");

    // get gaugeLegendLabelSeparator, this value separates fields in row values
    NodeList props = gauge.getElementsByTagName("Property");
    int size = props.getLength();
    // Bit 1 is the row separator and bit 2 the column separator; scanning stops once both are
    // found.
    int exitFlag = 0;
    for(int i = 0; i < size; i++) {
      Element prop = (Element)props.item(i);
      String propName = prop.getAttribute("key");
      String separator;
      String val;
      if ("gaugeLegendLabelSeparator".equalsIgnoreCase(propName))
      {
        separator = prop.getAttribute("value");
        if (separator.matches("[\\*\\\\\\&\\-\\.\\^\\$\\?\\+\\{\\}\\[\\]\\(\\)\\,]")) {}
        // the separator is always escaped for use as a regular expression
        val = "\\" + separator;
        // Example: "." is stored as "\." so that split treats it as a literal dot.
        mRowValSeparator = val;
        exitFlag |= 1;
        if (exitFlag ==3) break;
      } else
      if ("gaugeX1Separator".equalsIgnoreCase(propName))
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
    Element rowLabels = getFirstElementByTagName(gauge, "RowLabels");
    // Unlike charts, gauges take select directly with no formula fallback, so a binding without it
    // yields an empty path.
    NodeList bindingList = rowLabels.getElementsByTagName("binding");
    size = bindingList.getLength();
    rowPath = new String[size];
    for(int i = 0; i < size; i++) {
      Element binding = (Element) bindingList.item(i);
		rowPath[i] = binding.getAttribute("select");
    }

    // get column data binding path
    Element colLabels = getFirstElementByTagName(gauge, "ColLabels");
    bindingList = colLabels.getElementsByTagName("binding");
    size = bindingList.getLength();
    colPath = new String[size];
    for(int i = 0; i < bindingList.getLength(); i++) {
      Element binding = (Element) bindingList.item(i);
      colPath[i] = binding.getAttribute("select");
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
    // rowCount and colCount must be numeric; a missing or bad value throws NumberFormatException.
    Element localGridData = getFirstElementByTagName(graphXmlDoc.getDocumentElement(),
            "LocalGridData");

    // get row count and col count attributes
    int rowCount = Integer.parseInt(localGridData.getAttribute("rowCount"));
    int colCount = Integer.parseInt(localGridData.getAttribute("colCount"));

    // create arrays for rowLabels and colLabels
    rowLabels = new String[rowCount];
    // The arrays are allocated before the check, so a count mismatch leaves them full of nulls.
    colLabels = new String[colCount];

    // get row labels
    Element rowLabels = getFirstElementByTagName(localGridData, "RowLabels");
    NodeList labels = rowLabels.getElementsByTagName("Label");
    int size = labels.getLength();
    // The number of Label elements, counted at any depth, must equal rowCount.
    if(size != rowCount) {
      XDOException e = new XDOException("rowCount attribute (" + rowCount
              + ") and rowLabels/Label count (" + size + ") are different.");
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
      XDOException e = new XDOException("colCount attribute (" + colCount
              + ") and colLabels/Label count (" + size + ") are different.");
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
   * @return the first Element which has the tag name
   * @throws XDOException if there are no elements which have the tag name
   */
  private Element getFirstElementByTagName(Element elem, String tagName) throws XDOException {

    // Searches descendants in document order; elem itself never matches.
    NodeList list = elem.getElementsByTagName(tagName);
    if(list.getLength() == 0) {
      XDOException e = new XDOException("No " + tagName + " element found");
      throw e;
    }
    return (Element) list.item(0);
  }
}
