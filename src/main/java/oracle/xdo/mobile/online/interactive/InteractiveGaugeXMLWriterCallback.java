package oracle.xdo.mobile.online.interactive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;

import oracle.dss.gauge.GaugeXMLWriterCallback;

public class InteractiveGaugeXMLWriterCallback extends GaugeXMLWriterCallback
{
  private DVTContext ctxt=null;
  private String chartID = null;
  private int colIdx = 0;
  private int rowIdx = 0;
  /**
   * Constructor
   */
  public InteractiveGaugeXMLWriterCallback()
  {
    super();
  }
  
  /**
   * initialize the context used for this chart image
   * 
   * @param c - chart's context
   */
  public void setXptChartContext(DVTContext c)
  {
    ctxt = c;
    chartID = c.getChartID();
  }
  
  /**
   * Generate the custom properties string
   * 
   * @return custom properties string
   */
  public String getCustomProperty()
  {
    return null;
  }
    
  /**
   * Generate the onclick javascript string
   * 
   * @return onclick javascript string
   */
  public String getOnClickJavaScript()
  {
    // Example result: xdo.app.viewer.GlobalFilter.addFilter({id: 'g1', filter:[{field: 'REGION',
    // value: 'East'}]});
    String filter = this.getFilterJSON();
    if(filter == null)
    {
      return null;
    }
    
    String func = "xdo.app.viewer.GlobalFilter.addFilter";
    return func + "(" + filter + ");";
  }
  
  /**
   * Get the id for this data point
   * 
   * @return id for this data point
   */
  public String getId()
  {
    return null;
  }
  
  /**
   * Obtain the JSON representation of filter condition
   * 
   * @return a JSON string containing filter conditions
   */
  private String getFilterJSON()
  {
    Formatter formatter = new Formatter();
    String entry = null;
    
    entry = getColumnFilterConditions(); 
    if (entry == null)
      return null;
    
    entry = formatter.format(
        "{id: '%s', filter:[%s]}", escapeJSString(chartID), entry).toString();
    return entry;
  }
  
  /**
   * Obtain the filter condition value for the columns
   * @return formated column filter conditions
   */
   private String getColumnFilterConditions()
   {
     int colidx = colIdx;
      String val = null;
      String path = null;
      String entry = null;
      // With one level the whole label is the value; with several, the label is split into one
      // part per level.
      if (ctxt.getColCount() == 1)
      {
        path = ctxt.getColPath(0);
        if(path==null) return null;
        val = ctxt.getColLabel(colidx);
        val = escapeJSString(val);
        val = getFormattedValue(path, val);
        entry = "{field: '" + escapeJSString(path) + "', value: '" + val + "'}";
      }
      else if (ctxt.getColCount() == 0)
      {
        return null;
      }
      else
      {
        int count = ctxt.getColCount();
        val = ctxt.getColLabel(colidx);
        if(val==null) return null;
        StringBuffer json = new StringBuffer();
        // With the default "-" and two levels, the label "2020-East" gives "2020" for level 0 and
        // "East" for level 1. Missing parts become "", extra parts are dropped, and split also
        // drops trailing empty parts.
        String[] vals = val.split(ctxt.mColValSeparator);
        
        for (int i = 0; i < count; i++)
        {
          if(i > 0)
          {
            json.append(",");
          }
          
          if(i < vals.length)
          {
            val = vals[i];
          }
          else
          {
            val = "";
          }
          
          path = ctxt.getColPath(i);
          // The value is escaped before date formatting; digit-only epoch values are not changed
          // by escaping.
          val = escapeJSString(val);
          val = getFormattedValue(path, val);
          json.append("{field: '" + escapeJSString(path) + "', value: '" + val + "'}");
        }
        
        entry = json.toString();
      }
      
      return entry;
      
   }
  public void setColumnIndex(int colIdx){
    this.colIdx = colIdx;
  }
  
  public void setRowIndex(int rowIdx){
    this.rowIdx = rowIdx;
  }

  private static String escapeJSString(String s)
  {
    if (s == null)
    {
      return null;
    }
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\t': sb.append("\\t"); break;
        default:
          if (c < 0x20 || c == '<' || c == '>' || c == '&'
              || c == '\u2028' || c == '\u2029')
          {
            sb.append(String.format("\\u%04x", (int) c));
          }
          else
          {
            sb.append(c);
          }
      }
    }
    return sb.toString();
  }

  /**
   * Only non-empty values of paths typed xsd:date are changed; the value must then be epoch
   * milliseconds, or parsing throws NumberFormatException.
   */
  private String getFormattedValue(String path, String value){
    String type = ctxt.dataType.get(path);
    if("xsd:date".equals(type) && !"".equals(value)){
      Date dateVal = new Date(new Long(value).longValue());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        value = sdf.format(dateVal);
        // Z gives an offset such as "+0530"; putting a colon before the last two digits gives
        // "+05:30". For example, 0 in UTC gives "1970-01-01T00:00:00.000+00:00". The default time
        // zone is used.
        value = value.substring(0, value.length()-2) + ":" + value.substring(value.length() - 2);
    }
    return value;
  }
}
