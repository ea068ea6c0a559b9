/*
 * Builds the JavaScript click handler for one chart data point: a call to
 * xdo.app.viewer.GlobalFilter.addFilter with a filter object naming the chart and holding one
 * {field, value} pair per dimension level. setXptChartContext must be called first, because every
 * condition builder reads the DVTContext it stores and the escaped chart id. setSeriesIndex and
 * setGroupIndex then pick the point. getOnClickJavaScript asks getFilterJSON for row conditions
 * (from series labels), column conditions (from group labels) or both. Every path and value passes
 * through escapeJS so it can sit inside a single-quoted JavaScript string.
 */
package oracle.xdo.online.interactive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;

import oracle.dss.graph.GraphXMLWriterCallback;

public class InteractiveGraphXMLWriterCallback extends GraphXMLWriterCallback
{
    private DVTContext ctxt=null;
    private String chartID=null;
    private int _seriesID;
    private int _groupID;

    public InteractiveGraphXMLWriterCallback() {
        super();
        
    }
    
    /**
     * Escapes the chart id once here so every later filter object can embed it directly; a null id
     * stays null and is printed as null by the formatter.
     */
    public void setXptChartContext(DVTContext context) {
        ctxt=context;
        chartID=escapeJS(context.getChartID());
    }

    public String getCustomProperty()  {
        return null;
    }
    
    /**
     * Returns null when getFilterJSON finds nothing to filter on, so no handler is produced for
     * that point.
     */
    public String getOnClickJavaScript() {
        String filter=getFilterJSON();
        if(filter==null) {
            return null;
        }
        String func = "xdo.app.viewer.GlobalFilter.addFilter";
        return func + "(" + filter + ");";
    }

    public void setGroupIndex(int idx) {
        _groupID = idx;
    }

    public void setSeriesIndex(int idx) {
        _seriesID = idx;
    }

    public String getId() {
        return null;
    }

    /**
     * Chooses by index pair: a series index of -3 with a non-negative group index filters on
     * columns only, and a group index of -3 with a non-negative series index filters on rows only.
     * Two non-negative indexes filter on both, columns first, and any other pair yields null. For
     * example, chart id c1 with one column condition C and no row condition gives {id: 'c1',
     * filter:[C]}.
     */
    private String getFilterJSON(){
        Formatter formatter = new Formatter();
        String entry=null;
        if (_seriesID==-3 && _groupID>=0){                  
            entry=getColumnFilterConditions();  
            if(entry==null) {
                return null;
            }   
            entry = formatter.format("{id: '%s', filter:[%s]}",chartID, entry).toString();
            
        }else if(_groupID==-3 && _seriesID>=0){          
            entry=getRowFilterConditions();    
            if(entry==null) {
                return null;
            }             
            entry = formatter.format("{id: '%s', filter:[%s]}",chartID, entry).toString();
        
        } else if (_seriesID>=0 && _groupID>=0){
            String colCondition=getColumnFilterConditions();
            String rowCondition=getRowFilterConditions();
            
            if(colCondition==null) {
                entry = formatter.format("{id: '%s', filter:[%s]}",chartID, rowCondition).toString();
            } else {
                if(rowCondition==null) {                
                    entry = formatter.format("{id: '%s', filter:[%s]}",chartID, colCondition).toString();
                } else {
                    entry = formatter.format("{id: '%s', filter:[%s,%s]}",chartID, colCondition, rowCondition).toString();
                }
            }    
        }
        return entry;
    }
    
    
    /**
     * A single row level gives one pair from row path 0 and the series label. With several levels,
     * each series has one composite label, which String.split cuts on mRowValSeparator (read as a
     * regular expression) into one value per path. A level with no matching piece gets an empty
     * value. Zero levels, a missing path in the single-level case or a missing label all yield
     * null.
     */
    private String  getRowFilterConditions() {
        String path, val;
        String entry;
        if(ctxt.getRowCount()==1) {  
            path = ctxt.getRowPath(0);  
            if(path==null) {
                return null;
            }
            val = ctxt.getRowLabel(_seriesID);   
            if(val==null) {
                return null;
            }                      
            val = escapeJS(val);
            entry =  "{field: '" + escapeJS(path) +
                     "', value: '" + val + "'}";
        } else {                        
            if(ctxt.getRowCount()==0) {
                return null;
            }
            String compositeVal;
            int count = ctxt.getRowCount();
            String[] vals;
            compositeVal = ctxt.getRowLabel(_seriesID);
            if(compositeVal==null) {
                return null;
            }
            StringBuffer json = new StringBuffer();
            vals= compositeVal.split(ctxt.mRowValSeparator);            
            for(int i=0; i < count; i++) {                
                if(i>0) json.append(","); 
                if(i<vals.length) {
                    val = vals[i];
                } else {
                    val = "";
                }           
                path =  ctxt.getRowPath(i);  
                json.append("{field: '" + escapeJS(path) +
                            "', value: '" + escapeJS(val) + "'}");
            }
            entry = json.toString();
        }

        return entry;
    }


    private static String escapeJS(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c < 0x20 || c == '\'' || c == '"' || c == '<' || c == '>'
                       || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Only values whose path is typed xsd:date in ctxt.dataType are changed. Such a value is read
     * as epoch milliseconds and formatted in the JVM's default time zone, and the last two digits
     * of the offset are then split off with a colon, so +0530 becomes +05:30. A non-numeric value
     * throws NumberFormatException, and an empty value is returned unchanged.
     */
    private String getFormattedValue(String path, String value) {
        String type=ctxt.dataType.get(path);   
        if("xsd:date".equals(type) && !"".equals(value)) {
            // convert to date string yyyy-MM-dd'T'HH:mm:ss.SSSZ
            Date dateVal=new Date(new Long(value).longValue());
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            value=sdf.format(dateVal);     
            // timezone in ISO8601 should be XXX:YY
            value=value.substring(0, value.length()-2)+":"+value.substring(value.length()-2);
        }
    
    
        return value;
    }

    /**
     * Mirrors getRowFilterConditions, using column paths and the group's label, with one addition:
     * each value goes through getFormattedValue before escaping, so date columns are sent as
     * ISO-style timestamps.
     */
    private String getColumnFilterConditions() {
        String path , val;
        String entry;
        if(ctxt.getColCount()==1) {             
            path = ctxt.getColPath(0);     
            if(path==null) {
                return null;
            }
            val = ctxt.getColLabel(_groupID);             
            if(val==null) {
                return null;
            }             

            val = getFormattedValue(path, val);           
            val = escapeJS(val);
            entry = "{field: '" + escapeJS(path) +
                     "', value: '" + val + "'}";
        } else {
            if(ctxt.getColCount()==0) {
                return null;
            }
            String compositeVal;
            int count = ctxt.getColCount();
            String[] vals;
            compositeVal = ctxt.getColLabel(_groupID);
            if(compositeVal==null) {
                return null;
            }
            StringBuffer json = new StringBuffer();
            vals= compositeVal.split(ctxt.mColValSeparator);

            for(int i=0; i < count; i++) {               
                if(i>0) json.append(","); 
                if(i<vals.length) {
                    val = vals[i];
                } else {
                    val = "";
                }           
                path =  ctxt.getColPath(i);  
                
                //handle date compare
                val = getFormattedValue(path, val);
                
                json.append("{field: '" + escapeJS(path) +
                            "', value: '" + escapeJS(val) + "'}");
            }
            entry = json.toString();
        }
  
        return entry;
    }
   
}
