/*
 * Runs a data set's SQL query to produce a value set, such as a parameter's list of values, after
 * turning the query's named ":name" binds into JDBC "?" placeholders. Setters fill in the data
 * source, the query, the input entries and the cache settings; setQueryBinding and
 * setDataSourceName must run before getValue, which dereferences both. getValue hands value-set
 * requests to getValueSet, which walks the query text, matches each colon against the input
 * entries (adding an input on the fly when the name is a report parameter), normalizes the values
 * through getCorrectBindValue and types them in createSQLParam. The rewritten SQL and its
 * parameters go to a QueryCall in a map keyed "qName", "0", "1", "2" and "3", and when caching is
 * on the result is stored as serialized label and value arrays under a key built by createKey.
 */
package oracle.xdo.servlet.data.bind;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.DateParameterDefinition;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ParameterSearchDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.SelectParameterDefinition;
import oracle.xdo.servlet.TextInputParameterDefinition;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.servlet.data.ScalableBoundValue;
import oracle.xdo.servlet.data.server.BaseCommand;
import oracle.xdo.servlet.data.server.Cache;
import oracle.xdo.servlet.data.server.Command;
import oracle.xdo.servlet.data.server.DataCall;
import oracle.xdo.servlet.data.server.DataCallManager;
import oracle.xdo.servlet.data.server.DataSet;
import oracle.xdo.servlet.data.server.Entry;
import oracle.xdo.servlet.data.server.MultiStringKey;
import oracle.xdo.servlet.data.server.QueryCall;
import oracle.xdo.servlet.data.server.SQLParam;
import oracle.xdo.servlet.data.server.SQLParamBoolean;
import oracle.xdo.servlet.data.server.SQLParamDate;
import oracle.xdo.servlet.data.server.SQLParamFloat;
import oracle.xdo.servlet.data.server.SQLParamInteger;
import oracle.xdo.servlet.data.server.SQLParamString;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.data.server.ValueSetImpl;
import oracle.xdo.servlet.dataengine.Parameter;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;

/**
 * implement methods declared in ScalableBoundValue
 *
 */
public class SQLBoundValue11 implements ScalableBoundValue
{
    /** the datasetID as specified in Data Model configuration */
    private String m_dataSetId;
    /** the DataCall class name */
    private String m_dataCallClassName = "oracle.xdo.servlet.data.server.QueryCall";
    /**
     * Name of the data source. It is sent as parameter "0", compared with the request's dynamic
     * data source name, looked up in the data source configuration by createKey, and used as the
     * first part of every cache key.
     */
    private String m_dataSourceName;
    /**
     * InputEntry objects in the order they were added. getValueSet takes the first entry whose
     * name matches the text after a colon, so an earlier entry shadows a later one with the same
     * name.
     */
    private Vector m_inputs;
    /**
     * Name under which getDataSet registers its single string output at slot 0.
     */
    private String m_outputKey;
    private int m_outputType;
    // sql query could be bound to several parameters
    private LogicBoundValue m_query;
    /**
     * The unresolved query text exactly as given to setQueryBinding, returned by getQuery; m_query
     * resolves the same text per request.
     */
    private String m_originalQuery;
    /**
     * When true, the cache and timeout parameters are sent to the data call and createKey returns
     * a key; when false, createKey returns null and getValueSet skips the data-set cache entirely.
     */
    private boolean m_cacheEnabled;
    /**
     * Sent as "timeout" only when caching is enabled.
     */
    private int m_timeout;
    /**
     * When set, getValueSet returns the query's result set metadata instead of rows, and skips the
     * cache.
     */
    private boolean m_metaDataFlag = false;
    /**
     * Passed to the query call as parameter "3", but only when it is not null.
     */
    private String m_dataGurdMode;
     //SQL Xplan id
    private String m_sqlXplanId;
    
    /**
     * Starts with no inputs; the query, data source and inputs are filled in later through the
     * setters.
     */
    public SQLBoundValue11(String dataSetId)
    {
        m_dataSetId = dataSetId;
        // Initial capacity only; the vector grows as setInput appends entries.
        m_inputs = new Vector(5);
    }

    public void setDataSourceName(String dataSourceName)
    {
        m_dataSourceName = dataSourceName;
    }
    public String getDataSourceName()
    {
        return m_dataSourceName;
    }

    public void setDataGurdMode(String dgMode)
    {
        m_dataGurdMode = dgMode;
    }
    public String getDataGurdMode()
    {
        return m_dataGurdMode;
    }

    public void setMetaDataFlag(boolean value)
    {
        m_metaDataFlag = value;
    }
    public boolean isMetaDataFlag()
    {
        return m_metaDataFlag;
    }

    /**
     * Appends an input entry, even when an entry with the same name already exists. Only the first
     * entry with a given name is ever matched by getValueSet.
     */
    public void setInput( String name, String value, int type, String format ) 
    {
        InputEntry entry = new InputEntry();
        entry.name = name;
        entry.value = new StringBoundValue(value);
        // A value written as "${NAME}" refers to a report parameter. Its inner name is kept as
        // bindName and is used later for date style lookups and the getCorrectBindValue rules; any
        // other value leaves bindName null.
        if( value!=null 
            && value.startsWith("${") 
            && value.endsWith("}") )
        {
          // Strips the two leading characters and the trailing brace, so "${P_DEPT}" gives
          // "P_DEPT".
          entry.bindName = value.substring("${".length(),
                                           (value.length()-"}".length()));
        }
        entry.type = type;
        entry.format = format;
        
        m_inputs.addElement(entry);
    }
    
    public void setOutput( String name, int type )
    {
        m_outputKey = name;
        m_outputType = type;
    }
    
    /**
     * Must be called before getValue, getDataSet or getQueryString, because they call
     * m_query.getValue without a null check.
     */
    public void setQueryBinding( String query )
    {
        m_query = new LogicBoundValue(query);
        m_originalQuery = query;
    }

    public String getQuery() {
        return m_originalQuery;
    }

    public void setCacheEnabled(boolean cacheEnabled )
    {
        m_cacheEnabled = cacheEnabled;   
    }
    
    public void setTimeout( int timeout )
    {
        m_timeout = timeout;   
    }

    /**
     * Replaces every ":name" in the query by a list of generated bind names,
     * one per bind value, and records the values in binds.
     */
    private String rewriteSQL(String query, String name, HashMap binds,
                              String[] bindValues) {
      // Each occurrence of ":name" is replaced by a comma-separated list of fresh bind names, one
      // per value, and every name-to-value pair is recorded in binds. With name "dept", values
      // {"10","20"} and a random base of 42, "d in (:dept)" becomes "d in (:dept42,:dept43)" with
      // binds dept42=10 and dept43=20. An empty value array removes the occurrence.
      int len = bindValues.length;
      int startIndex = 0;
      int index = query.indexOf(":" + name);
      while (index >= 0) {
          StringBuffer newQuery = new StringBuffer(query.length() + 100);
          // Fresh names are drawn for every occurrence, so two occurrences of the same bind never
          // share generated names.
          String[] bindNames = createBindNames(name, len, binds);
          
          newQuery.append(query.substring(0, index));
          
          for (int i = 0; i < len; i++) {
              binds.put(bindNames[i], bindValues[i]);
              newQuery.append(":").append(bindNames[i]);
              if (i != bindNames.length - 1) {
                  newQuery.append(",");
              }
          }
          // The search resumes after the inserted names. The generated names begin with the
          // original name, and starting any earlier would match them again and loop.
          startIndex = newQuery.length();
          
          // Skips the colon plus the bind name, so the text that followed the original bind is
          // kept as it was.
          newQuery.append(query.substring(index + 1 + name.length()));
          
          query = newQuery.toString();
          index = query.indexOf(":" + name, startIndex);
      }
      
      return query;
    }

    /**
     * Rewrites only the first ":name" into the given comma-separated bind names, keeping the text
     * on both sides.
     */
    private String changeSQLQuery(String query, String name, String[] bindNames) {
      int index = query.indexOf(":" + name);
      StringBuffer newQuery = new StringBuffer(query.length() + 100);
      if (index > -1) {

          newQuery.append(query.substring(0, index));

          for (int i = 0; i < bindNames.length; i++) {
              newQuery.append(":").append(bindNames[i]);
              if (i != bindNames.length - 1) {
                  newQuery.append(",");
              }
          }
          newQuery.append(query.substring(index + 1 + name.length()));

        }

      return newQuery.toString();
    }

    /**
     * The names are the bind name followed by consecutive numbers from a random base in 0 to 9999.
     * If a name is already a key in binds, the loop index is appended until the name is unused, so
     * with existing key "dept42" and i = 0 the name becomes "dept420".
     */
    private String[] createBindNames(String name, int len, HashMap binds) {
        int num = (int) (Math.random() * 10000);
        String[] bindNames = new String[len];
        for (int i = 0; i < len; i++) {
            String bindName = name + (num + i);
            while (binds.containsKey(bindName)) {
                bindName = bindName + i;
            }
            bindNames[i] = bindName;
        }
        
        return bindNames;
    }

    /**
     * Returns every list value of a select parameter whose "All" choice is not sent as null. Any
     * other case, including a missing definition or a DataException while the values are fetched,
     * returns an empty array. The lookup here matches the name exactly.
     */
    private String[] handleAllCondition(String paramterName,
                                        ReportRequest request,
                                        ReportContext ctx) {
        Logger.log("SQLBoundValue11.handleAllCondition.start.",
                                       1);
        ParameterDefinition pd =
            ctx.getParameterDefinition(paramterName);
        if ((pd != null) && (pd instanceof SelectParameterDefinition)) {
            try {
                SelectParameterDefinition spd =
                    (SelectParameterDefinition)pd;
                if (!spd.useNullForAll()) {//handle All condition
                    Logger.log(
                    "SQLBoundValue11.calling spd.getValues..",
                    1);
                    return spd.getValues(request, ctx);
                }
            } catch (DataException data_ex) {
                Logger.log(data_ex, 4);
            }
        }
      
        return new String[] { };
    }

    /**
     * Converts every string in binds, not only the ones for this entry, into an object of
     * entry.type and stores it in parameters under its bind name.
     */
    private void setBindVariables(Hashtable parameters, HashMap binds,
                                  InputEntry entry, ReportContext ctx) {
        String[] bindNames = (String[])binds.keySet().toArray(new String[0]);
        switch (entry.type)
        {
            case DataTypes.BOOLEAN:
                for (int k = 0; k < bindNames.length; k++) {
                    String value = (String)binds.get(bindNames[k]);
                    parameters.put(bindNames[k], new Boolean(value));
                }
                break;
            case DataTypes.DATE:
                // The date pattern comes from the entry's format, otherwise from the date style of
                // the parameter named by bindName, otherwise from SimpleDateFormat's default
                // pattern.
                SimpleDateFormat sdf = new SimpleDateFormat();
                if (entry.format != null) {
                    sdf.applyPattern(entry.format);
                } else if (entry.bindName != null) {
                    ParameterDefinition pd =
                        ctx.getParameterDefinition(entry.bindName);
                    if ((pd != null) && (pd instanceof DateParameterDefinition)) {
                        sdf.applyPattern(((DateParameterDefinition)pd).getDateStyle());
                    }
                }
                
                // A parse failure ends the loop. Dates parsed before the failure stay in
                // parameters, and the rest are left out.
                try {
                    for (int k = 0; k < bindNames.length; k++) {
                        String value = (String)binds.get(bindNames[k]);
                        if (value != null) {
                            parameters.put(bindNames[k], sdf.parse(value));
                        }
                    }
                } catch (ParseException e) {
                    Logger.log(e, 1);
                }
                break;
            case DataTypes.FLOAT:
                for (int k = 0; k < bindNames.length; k++) {
                    String value = (String)binds.get(bindNames[k]);
                    // A value that is not a number is logged and left out of parameters; the other
                    // binds are still converted.
                    try {
                        parameters.put(bindNames[k], new Float(value));
                    } catch (NumberFormatException nfe) {
                        Logger.log(nfe, 4);
                    }
                }
                break;
            case DataTypes.INTEGER:
                for (int k = 0; k < bindNames.length; k++) {
                    String value = (String)binds.get(bindNames[k]);
                    try {
                        parameters.put(bindNames[k], new Integer(value));
                    } catch (NumberFormatException nfe) {
                        Logger.log(nfe, 4);
                    }
                }
                break;
            case DataTypes.STRING:
        		for(int k=0;k<bindNames.length;k++)
        		{
        			String value = (String)binds.get(bindNames[k]);
        			parameters.put(bindNames[k], value);
        		}
        		break;
            default:
        		for(int k=0;k<bindNames.length;k++)
        		{
        			String value = (String)binds.get(bindNames[k]);
        			parameters.put(bindNames[k], value);
        		}
        		break;
        }//end switch
    }

    public Object getValue( ReportRequest request, ReportContext ctx, int type ) throws DataException
    {
        // only value sets are supported; every other type yields null
        switch( type )
        {
            case DataTypes.VALUESET:
            {
                try
                {
                    Logger.log("SQLBoundValue11.getValue():type == DataTypes.VALUESET calling getValueSet...",1);
                    return getValueSet( request, ctx );
                }
                catch( DataException data_ex )
                {
                    // Rewraps the exception, so callers see a new DataException whose cause is the
                    // original one.
                    throw new DataException(data_ex);
                }
            }
        }
        return null;//by default
    }
    
    /**
     * Builds the data call's parameter map, rewrites the query's binds into placeholders with
     * typed parameters, and returns either the metadata, a cached value set, or a freshly queried
     * one.
     */
    private Object getValueSet( ReportRequest request, ReportContext ctx ) throws DataException
    {
        Logger.log("SQLBoundValue11.getValueSet():start...",1);
        
        QueryCall call = (QueryCall)DataCallManager.getDataCall( m_dataCallClassName );

        java.util.HashMap parameters = new HashMap(3);
        //use dataset_id as "Query Name"
        parameters.put("qName", m_dataSetId);

        // 0 - dataSource jdbc/XX or dataSourceName
        parameters.put("0", m_dataSourceName);

        //by module or dataModel
        parameters.put("moduleName",request.getReportAbsPath());
        // Requests whose PROCESSING_MODE attribute is "OFFLINE" are tagged as coming from the
        // scheduler; all others are tagged "online".
        if( request!=null && request.getAttribute("PROCESSING_MODE")!=null 
            && "OFFLINE".equals(request.getAttribute("PROCESSING_MODE")) ) {
          parameters.put("requestorName","scheduler");  
        } else {
          parameters.put("requestorName","online");
        }
        
        // pass the dynamic jdbc/jndi datasource only when it is the one of this data set
        String dynType = (String)request.getAttribute("dyn_type");
        if(("jdbc".equals(dynType)) || ("jndi".equals(dynType)))
        {
        	String dyn_dataSourceName = (String)request.getAttribute("dyn_datasource_name");
        	if(m_dataSourceName.equals(dyn_dataSourceName))
        	{
            	parameters.put("dyn_type", dynType);
            	parameters.put("dyn_jdbc_dirver", (String)request.getAttribute("dyn_jdbc_dirver"));
            	parameters.put("dyn_jdbc_url",(String)request.getAttribute("dyn_jdbc_url"));
            	parameters.put("dyn_jdbc_username",(String)request.getAttribute("dyn_jdbc_username"));
            	parameters.put("dyn_jdbc_password",(String)request.getAttribute("dyn_jdbc_password"));

            	parameters.put("dyn_datasource_name",(String)request.getAttribute("dyn_datasource_name"));
            	parameters.put("pre_process_func",(String)request.getAttribute("pre_process_func"));
            	parameters.put("post_process_func",(String)request.getAttribute("post_process_func"));
            	parameters.put("use_proxy_auth",(String)request.getAttribute("use_proxy_auth"));
        	}
        }
        
        // The data call receives the cache flag and the timeout only when caching is enabled.
        if (m_cacheEnabled)
        {
            parameters.put("cache", new Boolean(true));
            parameters.put("timeout", new Integer(m_timeout));
        }
        
        // The query is resolved against the request first, so any parameter substitution done by
        // LogicBoundValue happens before the binds are scanned.
        String query = (String) m_query.getValue(request, ctx, DataTypes.STRING);
        
        int startIndex = 0;
        int index = -1;

        //2 - Query Statement
        int position = 1;
        Vector params = new Vector();
        StringBuffer sb = new StringBuffer(query.length());
        
        // Scans from colon to colon. Each iteration either consumes a matched bind or copies text
        // up to and including an unmatched colon, so startIndex moves forward except on the
        // auto-binding path, which retries the same colon.
        while( (index = query.indexOf(':', startIndex))!=-1 )
        {
            boolean noMatch = true;
            for( int i=0; i<m_inputs.size(); i++ )
            {
                InputEntry entry = (InputEntry)m_inputs.get(i);
                // Takes as many characters after the colon as the input name has, or the rest of
                // the query near its end, and compares them exactly and case-sensitively. The
                // characters after that length are not checked.
                String target = (index+1+entry.name.length() < query.length())?query.substring(index+1, index+1+entry.name.length()):query.substring(index+1);

                if( entry.name.equals(target) )
                {
                    sb.append(query.substring(startIndex,index));

                    // Every value of a matched input is expanded, so a multi-select parameter
                    // yields one placeholder per selected value.
                    String[] values = (String[])entry.value.getValue( request, ctx, DataTypes.STRINGARRAY );
                    
                    for (int j=0; j<values.length; j++) {
                      // Undoes the UI escaping on each value before it is bound.
                      values[j] = UIUtils.restoreSpecialCharacters(values[j]);
                    }

                    if (!Parameter.isSystemParameter(entry.bindName))
                    {
                        values = getCorrectBindValue(entry.bindName, values, request, ctx);
                    }

                    String format = entry.format;
                    // Each value gets a "?" and an SQLParam at the next 1-based position. With two
                    // values starting at position 3, the SQL gets "?,?", parameters at 3 and 4 are
                    // added, and position ends at 5, ready for the next bind.
                    for (int k = 0; k < values.length; k++) {
                        if (format == null) {
                            // Once a "*" value is seen with no format, it and the later values of
                            // this call are bound as a plain string.
                            if ("*".equals(values[k])) {
                                format = "*";
                            }
                        }

                        SQLParam param = createSQLParam( ctx, position, values[k], entry.type, format, entry.bindName );
                        params.addElement(param);
                        sb.append("?");
                        if (k != (values.length - 1))
                        {
                            //If more bind, append a ","
                            sb.append(",");
                        }
                        position++;
                    }
                    startIndex = index+1+entry.name.length();
                    noMatch = false;
                    // First match wins, so the remaining inputs are not tried for this colon.
                    break;
                }
            }
            // A bind that names a parameter of the report becomes an input bound to that
            // parameter, as the data sets' SQL is bound; the scan then matches it.
            if( noMatch )
            {
                // Reads the identifier that follows the colon. A colon followed by a
                // non-identifier character, as in "::" or ":=", yields an empty name and is left
                // as literal text.
                int end = index+1;
                while( end<query.length() && Character.isJavaIdentifierPart(query.charAt(end)) )
                    end++;
                ParameterDefinition pd = end>index+1 ?
                    getParameterDefWithIgnoreCase(query.substring(index+1, end), ctx) : null;
                if( pd!=null )
                {
                    // Adds the new input to m_inputs permanently, so later calls on this object
                    // already know it. It is named by the exact text in the query, bound to
                    // "${definition name}", and typed from the definition. The continue statement
                    // rescans the same colon, and this time the new entry matches.
                    setInput(query.substring(index+1, end), "${" + pd.getName() + "}",
                             DataTypes.getV11Type(pd.getDataType()), null);
                    continue;
                }
            }
            if( noMatch )
            {
                // Copies the text up to and including the unmatched colon, so literals such as
                // '10:30' pass through unchanged.
                sb.append(query.substring(startIndex, index+1));
                startIndex = index+1;
            }
        }
        // Appends the text after the last bind.
        sb.append(query.substring(startIndex));

        Logger.log("SQLBoundValue11.getValueSet():query sql:" + sb.toString(),1);

        parameters.put("1", sb.toString());

        // The parameter array is in the same order as the "?" marks in the SQL.
        parameters.put("2", params.toArray(new SQLParam[0]));
        
        String dgMode = getDataGurdMode();
        if( dgMode!=null ) {
          parameters.put("3", dgMode);
        }
        
        Logger.log("SQLBoundValue11.getValueSet():isMetaDataFlag():"+this.isMetaDataFlag(),1);        
        // Metadata requests return before any cache lookup or save.
        if( this.isMetaDataFlag() ) {
            return call.getResultSetMetadata(parameters );
        }
        
        // The string form of each bound parameter is part of the cache key, so the same SQL with
        // different bind values is cached separately.
        String[] vals = null;
        if( params.size()>0 ) {
          SQLParam[] inputs = (SQLParam[])parameters.get("2");
          if( inputs.length >0 ) {
            vals = new String[inputs.length];
            for(int i=0; i<inputs.length; i++) {
                vals[i] = inputs[i].toString();
            }
          }
        }
        if( vals==null ) {
          vals = new String[0];
        }
        Serializable key = createKey((String) parameters.get("1"), vals);
        // A request attribute "_xcache" of "true" bypasses the cache even when caching is enabled;
        // a null key (caching off) does the same.
        if ((key != null) && !"true".equals(request.getAttribute("_xcache")))
        {
            Cache cache = GlobalContext.getDataSetCache();
            
            Logger.log("SQLBoundValue11.getValueSet():loadValueSetFromCache..",1);
            ValueSet valueSet = null;
            valueSet = loadValueSetFromCache(cache, key);
            // On a cache miss the query runs, and its result is stored for the next call with the
            // same key.
            if (valueSet == null)
            {
                valueSet = call.get(parameters);
                saveValueSetToCache(valueSet, cache, key);
            }
            return valueSet;
        }
        else
        {
            Logger.log("SQLBoundValue11.getValueSet():calling QueryCall.get..",1);    
            return call.get(parameters);
        }

    }

    /**
     * Normalizes the values submitted for a parameter, found here by a case-insensitive name
     * lookup, before they are bound. An empty submission becomes {"null"}, which createSQLParam
     * binds as SQL NULL. A select parameter's leading "*" ("All") becomes the full list of values,
     * {"*"}, or the list's first value. Any other input is returned unchanged.
     */
    protected String[] getCorrectBindValue(String name, String[] valueList, ReportRequest request, ReportContext ctx) throws DataException
    {
        Logger.log("SQLBoundValue11.getCorrectBindValue():start..",1);
        
        //The valule from well-formed incoming web XML has be turned to be null, however, 
        //it is expected to be "null" value since non-well-formed incoming XML does as it.
        ParameterDefinition pd = getParameterDefWithIgnoreCase(name, ctx);
        if ((pd != null) && (pd instanceof TextInputParameterDefinition
                           || pd instanceof ParameterSearchDefinition))
        {
            if ((valueList != null) && (valueList.length==0) )
            {
                return new String[]{"null"};
            }
        }

        
        if ((pd != null) && (pd instanceof SelectParameterDefinition))
        {
            if ((valueList != null) && (valueList.length==0) )
            {
              //The valule from well-formed incoming web XML has be turned to be null, however, 
              //it is expected to be "null" value since non-well-formed xml does.
              return new String[]{"null"};
            }

            SelectParameterDefinition spd = (SelectParameterDefinition)pd;

            Logger.log("SQLBoundValue11.getCorrectBindValue():calling spd.getValues()..",1); 
            // The parameter's current list of values; for a submitted "*" it is used to expand
            // "All" further down.
            String[] values = spd.getValues( request, ctx );
            HashSet lov = new HashSet();//list of values
            if ((values != null) && (values.length > 0) )
            {
                for(int i=0; i<values.length; i++)
                {
                    lov.add(values[i]);
                }
                
                if (spd.hasAll())
                {
                    lov.add("*");
                }
            }
            
            ArrayList list = new ArrayList(valueList.length);
            for(int k=0; k<valueList.length; k++)
            {
                list.add(valueList[k]);
            }
            
            if (list.size() > 0)
            {
                String first = (String)list.get(0);
                // Any selection that does not start with "*" is bound as submitted.
                if (!first.equals("*"))
                {
                    return (String[])list.toArray(new String[0]);
                }
            }
                
            if (spd.hasAll())
            {
                // When "All" is not sent as null, it expands to every value in the list. For a
                // list A, B, C and the submission {"*"}, the result is {"A","B","C"}, which
                // getValueSet turns into "?,?,?".
                if ((values != null) && (values.length > 0) && (! spd.useNullForAll()) )
                {
                    return values;
                }
                else
                {
                    // "All" stays as "*". Since getValueSet has no format for it, the value is
                    // then bound as the plain string "*".
                    return new String[]{"*"};
                }
            }
            else
            {
                if ((values != null) && (values.length > 0) )
                {
                    // Without an "All" choice, a "*" submission falls back to the first value in
                    // the list; with an empty list the submission is returned unchanged.
                    return new String[]{values[0]};
                }
            }
        }

        Logger.log("SQLBoundValue11.getCorrectBindValue():end..",1);
        return valueList;
    }
    
    
    /**
     * Runs the query through the command interface, with one placeholder per matched bind and a
     * single resolved string value per input, and returns the string output registered under
     * m_outputKey. Unlike getValueSet, it adds no inputs on the fly, applies no
     * getCorrectBindValue rules, and does not expand multiple values.
     */
    private Object getDataSet( ReportRequest request, ReportContext ctx ) throws DataException
    {
        Logger.log("SQLBoundValue11.getDataSet.start.",1);
        DataCall call = DataCallManager.getDataCall( m_dataCallClassName );
        Command command = new BaseCommand();
        // 0 - dataSource jdbc/XX or File
        command.setParameter("0",m_dataSourceName);
        //use dataset_id as "Query Name"
        command.setParameter("qName", m_dataSetId);
        
        if (m_cacheEnabled)
        {
            command.setParameter("cache", new Boolean(true));
            command.setParameter("timeout", new Integer(m_timeout));
        }

        String query = (String) m_query.getValue(request, ctx, DataTypes.STRING);

        //2- Query
        int startIndex = 0;
        int index = -1;

        int position = 1;
        Vector params = new Vector();
        StringBuffer sb = new StringBuffer(query.length());
        // Same colon scan as getValueSet: the first input whose name matches the text after the
        // colon becomes one "?", and an unmatched colon is copied literally.
        while( (index = query.indexOf(':', startIndex))!=-1 )
        {
            boolean noMatch = true;
            for( int i=0; i<m_inputs.size(); i++ )
            {
                InputEntry entry = (InputEntry)m_inputs.get(i);
                String target = (index+1+entry.name.length() < query.length())?query.substring(index+1, index+1+entry.name.length()):query.substring(index+1);

                if( entry.name.equals(target) )
                {
                    String dvalue = (String)entry.value.getValue( request, ctx, DataTypes.STRING );
                    
                    SQLParam param = createSQLParam( ctx, position, dvalue, entry.type,
                                                     entry.format, entry.bindName );
                    params.addElement(param);
                    sb.append(query.substring(startIndex, index));
                    sb.append('?');
                    position++;
                    startIndex = index+1+entry.name.length();
                    noMatch = false;
                    break;
                }
            }
            if( noMatch )
            {
                sb.append(query.substring(startIndex, index+1));
                startIndex = index+1;
            }
        }
        sb.append(query.substring(startIndex));

        Logger.log("SQLBoundValue11.getDataSet.sql query:" + sb.toString(),1);

        command.setParameter("1", sb.toString());

        command.setParameter("2", params.toArray(new SQLParam[0]));
                
        command.registerOutData( 0, DataTypes.STRING, m_outputKey );
        
        Logger.log("SQLBoundValue11.getDataSet.calling QueryCall.execute..",1);
        DataSet dataSet = call.execute( command, 0L );
        return dataSet.getString(0);
    }
    
    /**
     * The value "null" is bound as a string parameter with a null value whatever the type. A "*"
     * format binds the value as a plain string. Otherwise the value is converted according to the
     * DataTypes code, and an unknown code is bound as a string.
     */
    private SQLParam createSQLParam( ReportContext ctx, int position, String value, int type, String format,
        String bindName ) throws DataException
    {
        // a "*" format binds the value as a plain string
        if ("*".equals(format))
        {
            if ((value != null) && (value.equals("null")))
            {
                return new SQLParamString(position, null);
            }
            
            return new SQLParamString(position, value);
        }
        else
        {
            if ((value != null) && (value.equals("null")))
            {
                return new SQLParamString(position, null);
            }
            
            switch (type)
            {
                case DataTypes.BOOLEAN:
                // Any text other than "true" in any case, including null, binds false.
                Boolean b = Boolean.valueOf(value);
                return new SQLParamBoolean(position, b.booleanValue());
                case DataTypes.DATE:
                // The date pattern is chosen the same way as in setBindVariables: the explicit
                // format, then the date style of the definition named bindName, then
                // SimpleDateFormat's default.
                SimpleDateFormat sdf = new SimpleDateFormat();
                if (format != null) {
                    sdf.applyPattern(format);
                } else if (bindName != null) {
                    ParameterDefinition pd = ctx.getParameterDefinition(bindName);
                    if ((pd != null) && (pd instanceof DateParameterDefinition)) {
                        sdf.applyPattern(((DateParameterDefinition)pd).getDateStyle());
                    }
                }
                
                try {
                    Date d = null;
                    if (value != null && !"".equals(value)) {
                        // A value containing "{$" is treated as a date function. DateFunction
                        // receives the text from the "$" after "{" up to, but not including, "$}",
                        // together with the pattern; its result is then parsed back into a date
                        // with the same pattern.
                        if (value.contains("{$")) {
                            DateFunction df =
                                new DateFunction(value.substring(value.indexOf("{$") + 1,
                                                                 value.indexOf("$}")),
                                                 sdf.toPattern());
                            String parsedValue = df.getValue();
                            d = sdf.parse(parsedValue);
                        } else {
                            d = sdf.parse(value);
                        }
                    }
                    // A null or empty value leaves d null, so the parameter is a null date; a
                    // value that cannot be parsed ends the call with a DataException.
                    return new SQLParamDate(position, ((value==null)?null:d));
                } catch (ParseException e) {
                    throw new DataException(e);
                }
                case DataTypes.FLOAT:
                // A value that is not a number is logged, and 0 is bound in its place.
                float f = 0;
                try {
                    f = Float.parseFloat(value);
                } catch (NumberFormatException nfe) {
                    Logger.log(nfe, 4);
                }
                return new SQLParamFloat(position, f);
                case DataTypes.INTEGER:
                int v = 0;
                try {
                    v = Integer.parseInt(value);
                } catch (NumberFormatException nfe) {
                    Logger.log(nfe, 4);
                }
                return new SQLParamInteger(position, v);
                case DataTypes.STRING:
                return new SQLParamString(position, value);
            }//end switch
            
            return new SQLParamString(position, value);
        }//end else
    }
    
    /**
     * Writes nothing to the output stream.
     */
    public void getXML( ReportRequest request, ReportContext ctx, OutputStream out ) throws DataException
    {
        return;
    }

    /*-----------------------------------------------
     * private methods
     *-----------------------------------------------*/
    private void setUserName(ArrayList<String> v) {
        if (v != null) {
            XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
            v.add(user.getName());
        }
    }

    private boolean isUsernameBind(String preProcess, String proxyAuth) {
        // The pre-process text is checked case-insensitively, so any mention of xdo_user_name
        // makes the results depend on the user.
        if ((preProcess != null) &&
            (preProcess.toLowerCase().indexOf("xdo_user_name") !=
             -1)) {
            return true;
        } 
        // proxy authentication also binds the user name
        else if("true".equals(proxyAuth))
    	{
        	return true;
    	}
        return false;
    }

    /**
     * Builds the cache key from the data source name, the user name when the data source binds it,
     * the rewritten SQL, and each bind value's string form, in that order. For example, data
     * source "demo" with one bound value gives the three parts demo, the SQL text, and that value.
     * Returns null when caching is disabled.
     */
    private Serializable createKey( String query, String[] inputs ) 
    {
        if( !m_cacheEnabled )
        {
            return null;
        }
        
        //- DataSourceName - ValueSetImpl cache
        ArrayList<String> v = new ArrayList<String>(10);
        v.add(m_dataSourceName);
        
        DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig();
        DataSource ds = config.getDataSource(m_dataSourceName);
        // A data source that is neither JDBC nor JNDI, or one missing from the configuration, adds
        // no user part to the key.
        if (ds instanceof JDBCDataSource)
        {
            String proxyAuth = ((JDBCDataSource)ds).getProxyAuthentication();
            String preProcess = ((JDBCDataSource)ds).getPreProcess();
            if (isUsernameBind(preProcess, proxyAuth))
            {
                setUserName(v);
            }
        }
        else if (ds instanceof JNDIDataSource)
        {
            String proxyAuth = ((JNDIDataSource)ds).getProxyAuthentication();
            String preProcess = ((JNDIDataSource)ds).getPreProcess();
            if (isUsernameBind(preProcess, proxyAuth))
            {
                setUserName(v);
            }
        }
        
        // - QueryString - ValueSetImpl ID
        v.add(query);
        
        // - parameters - For sub-range ValueSet
        if( inputs != null )
        {
            for( int i=0; i<inputs.length; i++)
            {
                v.add(inputs[i]);
            }
        }
        
        Logger.log("Cache Key = " + getKeyString(v),1);

        return new MultiStringKey( v.toArray(new String[0]) );
    }

    /**
     * Returns the first definition whose name equals the given name ignoring case, or null when
     * none does. It assumes ctx returns a non-null array.
     */
    public static ParameterDefinition getParameterDefWithIgnoreCase(String name,ReportContext ctx){
         ParameterDefinition[]  pdef = ctx.getParameterDefinitions();
         ParameterDefinition pd = null;
         for(int i=0;i<pdef.length;i++){
             if(pdef[i].getName().equalsIgnoreCase(name)){
                 pd = pdef[i];
                 break;
             }
         }
         return pd;
    }
    
    /**
     * Joins the key parts, each followed by ": ", for the log line only.
     */
    private String getKeyString( ArrayList<String> keyList )
    {
        StringBuffer keybuf = new StringBuffer();
        for( int i=0; i<keyList.size(); i++)
        {
            keybuf.append(keyList.get(i));
            keybuf.append(": ");
        }
        return keybuf.toString();
    }
    
    /**
     * Stores the value set as a serialized Vector holding labels at index 0 and values at index 1,
     * the layout loadValueSetFromCache expects. Nothing is stored unless both arrays are present.
     * Failures are only logged.
     */
    private void saveValueSetToCache(ValueSet valueSet, Cache cache, Serializable key)
    {
        Entry entry = cache.createNewEntry(key);
        if( entry==null )
        {
            Logger.log("Unable to create a new cache file", 5 );
            return;
        }

        String[] labels = valueSet.getLabels();
        String[] values = valueSet.getValues();
        if ((labels != null) && (values != null))
        {
            Vector<String[]> v = new Vector<String[]>();
            v.add(labels);
            v.add(values);
            
            OutputStream output = null;
            try
            {
                output = entry.getOutputStream();
                ObjectOutputStream objectStream = new ObjectOutputStream( output );
                objectStream.writeObject(v);
                objectStream.close();
                output.close();
            
                // The entry is put into the cache only after the write has finished, so a failed
                // write leaves the key absent and the next call queries again.
                cache.put(key, entry);
                Logger.log("ValueSet was saved into the cache.",1);
            }
            catch (Exception e)
            {
                Logger.log("Unable to save ValueSet to a cache file", 5 );
            }
            finally
            {
                IOUtil.closeOutputStream(output);
            }
        }
    }

    /**
     * Rebuilds a value set from the labels and values that saveValueSetToCache wrote. Any error
     * while reading, such as a damaged entry, is logged and returns null, which makes getValueSet
     * run the query again and overwrite the entry.
     */
    private ValueSet loadValueSetFromCache(Cache cache, Serializable key) {
        Entry cachedEntry = cache.get(key);

        if( cachedEntry==null )
        {
            return null;
        }

        InputStream input = null;
        try
        {
            input = cachedEntry.getInputStream();
            ObjectInputStream objectStream = new ObjectInputStream(input);
            Vector<String[]> v = (Vector)objectStream.readObject();
            String[] labels = v.get(0);
            String[] values = v.get(1);
            objectStream.close();
            input.close();

            // Only the labels and the values are restored; nothing else from the original value
            // set was stored.
            ValueSetImpl valueSet = new ValueSetImpl();
            valueSet.setLabels(labels);
            valueSet.setValues(values);
            
            Logger.log("ValueSet is loaded from the cache.", 1);
            return valueSet;
        }
        catch (Exception e)
        {        
            Logger.log(e.getMessage(), 5);
        }
        finally
        {
            IOUtil.closeInputStream(input);
        }
        
        return null;
    }

    /**
     * Returns the query resolved for this request, with its ":name" binds not yet rewritten.
     */
    public String getQueryString(ReportRequest request, ReportContext ctx) throws DataException
    {
        return (String) m_query.getValue(request, ctx, DataTypes.STRING);
    }

    /**
     * One named bind. name is the text that follows the colon in the query, value resolves its
     * value, bindName is the report parameter named in "${...}" or null, type is a DataTypes code,
     * and format is an explicit pattern, or null.
     */
    public class InputEntry
    {
        public String name;
        public StringBoundValue value;
        public String bindName; //original bindname from ts/y model
        public int type;
        public String format;
    }

    /**
     * Returns the live vector, so changes made through it, and inputs added by getValueSet, are
     * shared with this object.
     */
    public Vector getInputs() {
        return m_inputs;
    }
    
    public boolean isCacheEnabled() {
        return m_cacheEnabled;
    }

    public String getM_sqlXplanId() {
        return m_sqlXplanId;
    }

    /**
     * The id is only stored and returned here; no query logic reads it.
     */
    public void setM_sqlXplanId(String m_sqlXplanId) {
        this.m_sqlXplanId = m_sqlXplanId;
    }

    public String getDataSetId() {
        return m_dataSetId;
    }
}
