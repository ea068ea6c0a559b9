/*
 * Builds label and path lookup tables for a chart by parsing two XML strings: the chart definition
 * (chartXpt), which holds the chart id, the value separators and the data paths bound to row and
 * column labels, and the rendered graph XML, which holds the label texts. The constructor encodes
 * both strings as UTF-8, parses them with a document builder from UIUtils and fills the inherited
 * fields in a fixed order, definition first. Any parse or structure error is wrapped in an
 * IOException that the constructor discards, so fields not reached before the failure stay null.
 */
package oracle.xdo.mobile.online.interactive;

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

public class ChartContext extends DVTContext{

  /**
   * Constructor
   * 
   * @param chartXpt - chart xpt content
   * @param graphXML - chart image xml content
   */
  public ChartContext(String chartXpt, String graphXML, Map<String, String> dataType) {
    // The superclass stores only dataType; both XML strings are parsed here.
    super(chartXpt,graphXML, dataType);
    ByteArrayInputStream chartXptIS = null;
    ByteArrayInputStream graphXMLIS = null;
    try{
      chartXptIS = new ByteArrayInputStream( chartXpt.getBytes( "utf-8" ) );
      graphXMLIS = new ByteArrayInputStream( graphXML.getBytes( "utf-8" ) );
      init(chartXptIS,graphXMLIS);
    }catch (UnsupportedEncodingException e){
      // should never happen
    }catch (IOException e){
      // parse failures are ignored; the context stays partly initialized
    }finally{
      try{
        if (chartXptIS!= null) chartXptIS.close();
        if (graphXMLIS!= null) graphXMLIS.close();
      }catch (IOException e){}
    }
  }

  private void init(InputStream chartXptIS, InputStream graphXMLIS) throws IOException
  {
    Document chartXptDoc = null;
    Document graphXmlDoc = null;
    
    try
    {
      DocumentBuilder db = UIUtils.getDocumentBuilder();
  
      // Both documents are parsed before either is read, so a malformed graph XML leaves every
      // field unset even when the definition is valid.
      chartXptDoc = db.parse( chartXptIS );
      graphXmlDoc = db.parse( graphXMLIS);
      // The definition must be read before the labels; if it throws, both label arrays stay null.
      initXptChartXML(chartXptDoc);
      initGraphXML(graphXmlDoc);
    }
    catch(Exception ex)
    {
      // Missing elements (XDOException), bad counts (NumberFormatException) and parser errors all
      // leave as one IOException that carries the original cause.
      throw new IOException("Could not parse xml.", ex);
    }
  }
  
  private void initXptChartXML(Document chartXptDoc) throws XDOException
  {
    // Find the <Chart> element.
    Element ELchart = getFirstElementByTagName(chartXptDoc.getDocumentElement(), "Chart");
    
    // Find the chart's id attribute.
    objectID = ELchart.getAttribute( "id" );
    
    // Finds the row and column value separators
    NodeList nronds = ELchart.getElementsByTagName( "Property" );
    int size =  nronds.getLength();
    // Bit 1 records the row separator and bit 2 the column separator; at 3 the scan stops, so a
    // key repeated before that point overwrites the earlier value and later Property elements are
    // never read.
    int exitFlag = 0;
    
    for(int i = 0;i< size ;i++) {
      Element nde = (Element)nronds.item( i );
      String propName = nde.getAttribute( "key" );
      
      if ("chartLegendLabelSeparator".equalsIgnoreCase(propName)){
        String separator = nde.getAttribute( "value" );
        // check for // reserved regex characters;
        if(separator.matches("[\\*\\\\\\&\\-\\.\\^\\$\\?\\+\\{\\}\\[\\]\\(\\)\\,]")){
          // do a no-op
        }
        // The backslash prefix lets the value act as a literal in regex-based splitting, e.g. a
        // value of "." is stored as "\." and then matches only a real dot.
        separator = "\\"+separator;
        
        // The legend separator feeds the row field and the X1 separator the column field; when
        // either property is absent the inherited default "-" stays.
        mRowValSeparator = separator;
        exitFlag |=1;
        if (exitFlag == 3)break;
      }else if ("chartX1Separator".equalsIgnoreCase(propName)){
        String separator = nde.getAttribute( "value" );
        // check for // reserved regex characters;
        if(separator.matches("[\\*\\\\\\&\\-\\.\\^\\$\\?\\+\\{\\}\\[\\]\\(\\)\\,]")){
        }
        
        separator = "\\"+separator;
        
        mColValSeparator = separator;
        exitFlag |=2;
        if (exitFlag == 3)break;
      }
    }
    
    
    Element ELrowLabels = getFirstElementByTagName(ELchart, "RowLabels");
    NodeList nrondeList = ELrowLabels.getElementsByTagName( "binding" );
    size =  nrondeList.getLength();
    // One path per binding, so this length is the row level count that getRowCount reports.
    rowPath = new String[size];
    
    for(int i = 0;i< size ;i++) {
      Element nde = (Element)nrondeList.item( i );
      String selectPath = nde.getAttribute( "select" );
      // getAttribute returns an empty string when select is absent, which sends the binding to the
      // formula branch; such a binding must then contain a formula element.
      if(selectPath.length() == 0){
        // no select path: use the formula's resolved reference
        NodeList formulaList = nde.getElementsByTagName( "formula" );
        Element formula = (Element)formulaList.item( 0 );
        rowPath[i] = formula.getAttribute( "resolvedRef" );
       }else{
         rowPath[i] = selectPath;
       }
    }

    
    Element ELcolLabels = getFirstElementByTagName(ELchart, "ColLabels");
    nrondeList = ELcolLabels.getElementsByTagName( "binding" );
    size =  nrondeList.getLength();
    colPath = new String[size];
    for(int i = 0;i< size ;i++) {
      Element nde = (Element)nrondeList.item(i);
      String selectPath = nde.getAttribute( "select" );
      if(selectPath.length() == 0){
        // no select path: use the formula's resolved reference
        NodeList formulaList = nde.getElementsByTagName( "formula" );
        Element formula = (Element)formulaList.item( 0 );
        colPath[i] = formula.getAttribute( "resolvedRef" );
      }else{
        colPath[i] = selectPath;
      }
    }
  }
  
  private void initGraphXML(Document graphXmlDoc) throws XDOException
  {
    Element ELDocRoot = graphXmlDoc.getDocumentElement();
    Element ELlocalGridData = getFirstElementByTagName(ELDocRoot, "LocalGridData");
    
    // A missing or non-numeric count attribute makes parseInt throw NumberFormatException.
    int rowCount = Integer.parseInt(ELlocalGridData.getAttribute( "rowCount" ));
    int colCount = Integer.parseInt(ELlocalGridData.getAttribute( "colCount" ));
    
    rowLabels = new String[rowCount];
    colLabels = new String[colCount];
    
    Element ELrowLabels = getFirstElementByTagName(ELlocalGridData, "RowLabels");
    NodeList labels = ELrowLabels.getElementsByTagName("Label");
    int size = labels.getLength();
    // The declared count must match the Label elements found, e.g. rowCount="3" with two Label
    // elements throws, leaving rowLabels allocated with all entries null.
    if(size != rowCount)
    {
      XDOException e = new XDOException("rowCount attribute (" + rowCount 
        + ") and rowLabels/Label count (" + size + ") are different.");
      throw e;
    }
    
    for(int i = 0; i < size; i++)
    {
      Element nde = (Element)labels.item(i);
      // getTextContent joins all text inside the Label, including text of nested elements.
      rowLabels[i] = nde.getTextContent();
    }
    
    Element ELcolLabels = getFirstElementByTagName(ELlocalGridData, "ColLabels");
    labels = ELcolLabels.getElementsByTagName("Label");
    size = labels.getLength();
    if(size != colCount)
    {
      XDOException e = new XDOException("colCount attribute (" + colCount 
        + ") and colLabels/Label count (" + size + ") are different.");
      throw e;
    }
    
    for(int i = 0; i < size; i++)
    {
      Element nde = (Element)labels.item(i);
      colLabels[i] = nde.getTextContent();
    }
  }
  
  /**
   * Returns the first matching descendant in document order at any depth, never elem itself, and
   * throws XDOException instead of returning null when there is none.
   */
  private Element getFirstElementByTagName (Element elem, String tagName) throws XDOException
  {
    NodeList list = elem.getElementsByTagName(tagName);
    
    if (list.getLength() == 0)
    {
      XDOException e = new XDOException("No " + tagName + " element found");
      throw e;
    }
    
    return (Element) list.item(0);
  }
}
