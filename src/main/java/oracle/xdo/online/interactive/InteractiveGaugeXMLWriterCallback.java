/*
 * Supplies DVT with click-handler JavaScript for a gauge. For the column index given by
 * setColumnIndex, it reads the column label and binding paths from a DVTContext and emits a call
 * to xdo.app.viewer.GlobalFilter.addFilter with a JSON-like filter. setXptChartContext must be
 * called before getOnClickJavaScript, because the context and the chart id come only from it.
 */
package oracle.xdo.online.interactive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;

import oracle.dss.gauge.GaugeXMLWriterCallback;

public class InteractiveGaugeXMLWriterCallback extends GaugeXMLWriterCallback
{
  private DVTContext  ctxt;
  private String      chartID = null;
  private int         colIdx = 0;
  private int         rowIdx = 0;
    
  public InteractiveGaugeXMLWriterCallback()
  {
    super();
    this.ctxt = null;
  }

  /**
   * @param c the context to set
   */
  public void setXptChartContext(DVTContext c)
  {
    // The chart id is copied here, so a later change to the context's id is not seen.
    this.ctxt = c;
    this.chartID = c.getChartID();
  }

  @Override
  public String getCustomProperty()
  {
    return null;
  }

  @Override
  public String getOnClickJavaScript()
  {
    // The filter is null when the context has no column paths, and then no click handler is
    // emitted.
    String filter = getFilterJSON();
    if( filter == null)
      return null;

    String func = "xdo.app.viewer.GlobalFilter.addFilter";
  
    return func + "(" + filter + ");";
  }

  @Override
  public String getId()
  {
    return null;
  }

  private String getFilterJSON()
  {
	Formatter formatter = new Formatter();
    String entry = null;
    
    entry = getColumnFilterConditions();
    if( entry == null)
      return null;
    // For chart id g1 and one path, this gives {id: 'g1', filter:[{field: '/ROW/REGION', value:
    // 'East'}]}.
    entry = formatter.format("{id: '%s', filter:[%s]}", escapeJS(this.chartID), entry).toString();
  
    return entry;
  }

  private String getColumnFilterConditions()
  {
    int colIdx = this.colIdx;
    String entry;
    if( this.ctxt.getColCount() == 1)
    {
      String path = this.ctxt.getColPath(0);
      if( path == null) return null;
      String val = this.ctxt.getColLabel(colIdx);
      val = escapeJS(val);
      val = getFormattedValue(path, val);
      entry = "{field: '" + escapeJS(path) + "', value: '" + val + "'}";
    } else
    if(this.ctxt.getColCount() == 0) return null;
    else
    {
      // for multiple columns,
      // format label with separators from table
      int count = this.ctxt.getColCount();
      String val = this.ctxt.getColLabel(colIdx);
      StringBuffer json = new StringBuffer();
      // mColValSeparator is a regular expression that the contexts prefix with a backslash, so
      // "East-2020" split on "\-" gives East and 2020, one part for each column path.
      String vals[] = val.split(this.ctxt.mColValSeparator);
      for (int i=0; i<count; i++)
      {
        if(i>0) json.append(",");
        // If a label has fewer parts than there are paths, the remaining fields get empty values;
        // extra parts are ignored.
        if (i < vals.length) val = vals[i];
        else val ="";
        val = escapeJS(val);
        String path = this.ctxt.getColPath(i);
        val = getFormattedValue(path, val);
        json.append( "{field: '" + escapeJS(path)+"', value: '"+val+"'}");
      }
      entry = json.toString();
    }
    return entry;
  }

  private static String escapeJS(String s)
  {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '\\')
        sb.append("\\\\");
      else if (c == '\'')
        sb.append("\\'");
      else if (c < 0x20 || c == '"' || c == '<' || c == '>' || c == '&'
               || c == '\u2028' || c == '\u2029')
        sb.append(String.format("\\u%04x", (int) c));
      else
        sb.append(c);
    }
    return sb.toString();
  }

  public void setColumnIndex(int colIdx)
  {
    this.colIdx = colIdx;
  }

  public void setRowIndex(int rowIdx)
  {
    this.rowIdx = rowIdx;
  }
  
  private String getFormattedValue(String path, String value)
  {
    // The type is looked up by binding path; a path with no entry keeps its label text unchanged.
    String type = this.ctxt.dataType.get(path);
    // Non-empty xsd:date values must be epoch milliseconds written as decimal text, or
    // NumberFormatException is thrown. The value is formatted in the default time zone.
    if ("xsd:date".equals(type) && !"".equals(value))
    {
       Date dateVal = new Date(new Long(value).longValue());
       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
      
       value = sdf.format(dateVal);
       // Z prints the offset as, for example, +0530; inserting a colon before the last two
       // characters gives +05:30.
       value = value.substring(0, value.length()-2) + ":" + value.substring(value.length()-2);
    }
    return value;
  }
}
