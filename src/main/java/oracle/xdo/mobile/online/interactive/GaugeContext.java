/*
 * Fills the same lookup tables as the chart context, but for a gauge: the definition XML gives the
 * Gauge element's id, its two separator properties and the row and column data paths, and the
 * rendered graph XML gives the label texts. Both strings are encoded as UTF-8 and parsed before
 * any field is set, then the definition is read before the labels. Parse and structure errors are
 * wrapped in an IOException that the constructor discards, so bad input leaves the fields not yet
 * reached null.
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

public class GaugeContext extends DVTContext
{ 
  /**
   * Constructor
   * 
   * @param gaugeXpt - gauge xpt definition content
   * @param graphXML - gauge image xml content
   */
  public GaugeContext(String gaugeXpt, String graphXML, Map<String, String> dataType)
  {
    // Only dataType is kept by the superclass.
    super(gaugeXpt, graphXML, dataType);
    ByteArrayInputStream gaugeXptStream = null;
    ByteArrayInputStream graphXMLStream = null;
    try{
      gaugeXptStream = new ByteArrayInputStream( gaugeXpt.getBytes( "utf-8" ) );
      graphXMLStream = new ByteArrayInputStream( graphXML.getBytes( "utf-8" ) );
      init(gaugeXptStream, graphXMLStream);
    }catch (UnsupportedEncodingException e){
      // should never happen
    }catch (IOException e){
      // parse failures are ignored; the context stays partly initialized
    }finally{
      try{
        if (gaugeXptStream!= null) gaugeXptStream.close();
        if (graphXMLStream != null) graphXMLStream.close();
      }catch (IOException e){}
      
    }
  }
  
  private void init(InputStream gaugeXptStream, InputStream graphXMLStream) throws IOException
  {
    Document gaugeXptDoc = null;
    Document graphXmlDoc = null;
    
    try
    {
      DocumentBuilder db = UIUtils.getDocumentBuilder();
  
      // If either parse fails no field is filled, because reading starts only once both documents
      // exist.
      gaugeXptDoc = db.parse( gaugeXptStream );
      graphXmlDoc = db.parse( graphXMLStream);
      initXptChartXML(gaugeXptDoc);
      initGraphXML(graphXmlDoc);
    }
    catch(Exception ex)
    {
      // XDOException, NumberFormatException and parser errors all arrive here and leave with the
      // original exception as cause.
      throw new IOException("Could not parse xml.", ex);
    }
  }
  
  private void initXptChartXML(Document gaugeXptDoc) throws XDOException
  {
    Element ELgauge = getFirstElementByTagName(gaugeXptDoc.getDocumentElement(), "Gauge");
    
    objectID = ELgauge.getAttribute( "id" );

    NodeList nrondsLegend = ELgauge.getElementsByTagName( "Property" );
    int size =  nrondsLegend.getLength();
    // Records which separators were seen: 1 for gaugeLegendLabelSeparator, 2 for gaugeX1Separator;
    // at 3 the scan ends, so later Property elements are never read and a repeated key seen
    // earlier is overwritten.
    int exitFlag = 0;
    
    for(int i = 0;i< size ;i++) {
      Element nde = (Element)nrondsLegend.item( i );
      String propName = nde.getAttribute( "key" );
      
      if ("gaugeLegendLabelSeparator".equalsIgnoreCase(propName)){
        String separator = nde.getAttribute( "value" );
        // check for // reserved regex characters;
        if(separator.matches("[\\*\\\\\\&\\-\\.\\^\\$\\?\\+\\{\\}\\[\\]\\(\\)\\,]")){
          // do a no-op
        }
        // A backslash is prepended so the value splits literally as a regex, e.g. "+" is stored as
        // "\+".
        separator = "\\"+separator;
        mRowValSeparator = separator;
        exitFlag |=1;
        if (exitFlag == 3)break;
      }else if ("gaugeX1Separator".equalsIgnoreCase(propName)){
        String separator = nde.getAttribute( "value" );
        // check for // reserved regex characters;
        if(separator.matches("[\\*\\\\\\&\\-\\.\\^\\$\\?\\+\\{\\}\\[\\]\\(\\)\\,]")){
          // do a no-op
        }
        separator = "\\"+separator;
        mColValSeparator = separator;
        exitFlag |=2;
        if (exitFlag == 3)break;
      }
    }
    
    
    Element ELrowLabels = getFirstElementByTagName(ELgauge, "RowLabels");
    NodeList nrondeList = ELrowLabels.getElementsByTagName( "binding" );
    size =  nrondeList.getLength();
    rowPath = new String[size];
    
    for(int i = 0;i< size ;i++) {
      Element nde = (Element)nrondeList.item( i );
      // There is no formula fallback here, so a binding without a select attribute stores an empty
      // path.
      rowPath[i] = nde.getAttribute( "select" );
    }

    
    Element ELcolLabels = getFirstElementByTagName(ELgauge, "ColLabels");
    nrondeList = ELcolLabels.getElementsByTagName( "binding" );
    size =  nrondeList.getLength();
    colPath = new String[size];
    
    for(int i = 0;i< size ;i++) {
      Element nde = (Element)nrondeList.item( i );
      colPath[i] = nde.getAttribute( "select" );
    }
  }
  
  private void initGraphXML(Document graphXmlDoc) throws XDOException
  {
    Element ELDocRoot = graphXmlDoc.getDocumentElement();
    Element ELlocalGridData = getFirstElementByTagName(ELDocRoot, "LocalGridData");
    
    // An absent count attribute reads as an empty string and makes parseInt throw.
    int rowCount = Integer.parseInt(ELlocalGridData.getAttribute( "rowCount" ));
    int colCount = Integer.parseInt(ELlocalGridData.getAttribute( "colCount" ));
    
    rowLabels = new String[rowCount];
    colLabels = new String[colCount];
    
    Element ELrowLabels = getFirstElementByTagName(ELlocalGridData, "RowLabels");
    NodeList labels = ELrowLabels.getElementsByTagName("Label");
    int size = labels.getLength();
    // Label count and declared count must agree, e.g. rowCount="2" with three Label elements
    // throws XDOException.
    if(size != rowCount)
    {
      XDOException e = new XDOException("rowCount attribute (" + rowCount 
        + ") and rowLabels/Label count (" + size + ") are different.");
      throw e;
    }
    
    for(int i = 0; i < size; i++)
    {
      Element nde = (Element)labels.item(i);
      // getTextContent returns all text inside the Label, nested elements included.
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
   * Searches descendants at any depth, never elem itself, and returns the first one in document
   * order.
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
