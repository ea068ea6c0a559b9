/*
 * Searches the list of values of a report parameter whose value set comes from a DSS dataset, and
 * returns the matching labels and values as a ValueSet. initSearchParams must run first: it stores
 * the search values, options and match-case flag, and reads the value set's namespace, dataset
 * name, label column and value column. process then checks the search values, picks the search
 * column in initSearchColumn, and calls getValue. getValue opens a DSS connection and loads the
 * dataset metadata through the data set cache. getLabelValues then builds the XSA query
 * (constructQuery, then the conditions from getWhereCondition), binds it in executeQuery and
 * converts the rows. Each step reads and writes instance fields left by the previous one, so this
 * order of calls is required.
 */
package oracle.xdo.servlet.dataengine.search;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.dataengine.ConnectionDataSource;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.dataengine.datasource.plugin.sql.StmtExecutor;
import oracle.xdo.dataengine.dss.DSSConnection;
import oracle.xdo.dataengine.dss.DSSMetaData;
import oracle.xdo.dataengine.dss.DSSUtil;
import oracle.xdo.dataengine.dss.DataColumn;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ParameterSearchDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.SearchLovParameterDefinition;
import oracle.xdo.servlet.SelectParameterDefinitionV11;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.bind.DSSBoundValue;
import oracle.xdo.servlet.data.bind.StringBoundValue;
import oracle.xdo.servlet.data.server.Cache;
import oracle.xdo.servlet.data.server.Entry;
import oracle.xdo.servlet.data.server.MultiStringKey;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.data.server.ValueSetImpl;
import oracle.xdo.servlet.dataengine.DEConnection;
import oracle.xdo.servlet.dataengine.DESessionUtil;
import oracle.xdo.servlet.dataengine.DataSet;
import oracle.xdo.servlet.dataengine.ValueSetBoundValue;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Searches the list of values of a parameter whose value set is based on a
 * DSS Dataset. The Dataset metadata is cached in the data set cache; the
 * label and value columns are then queried through the XSA() function,
 * filtered on the search column.
 */
public class DssSearch extends  SearchRequestImpl
{
  private static final long serialVersionUID = 3942889546462591087L;
  /**
   * Filled in initSearchParams with the label column first and the value column second.
   * populateReqdDataColumns keeps this order, so the label becomes the first selected column and
   * the value the second, which is how convertRowsetToLabelValues reads them.
   */
  protected List<String>  mSelectColumns    = new ArrayList<String> (); // all the columns selected by the parameter
  protected List<DataColumn> mDataColumns   = new ArrayList<DataColumn>(); // the result of the metadata query : the columns with full information extracted
  /**
   * Set by populateReqdDataColumns from the dataset metadata; getLabelValues filters on its name.
   */
  protected DataColumn mSearchColumn = null;
  /**
   * Either the column name passed to initSearchParams or the one found by initSearchColumn; once
   * it is non-null, initSearchColumn returns without scanning.
   */
  protected String mDssSearchColumn;
  /**
   * Read back from the cache entry in getValue; supplies the two-part name and table name used in
   * every XSA reference.
   */
  protected DSSMetaData mDssMetadata;
  protected String m_reportPath;
  protected String mDssValueSetName;
  protected SearchOption[] m_options;
  protected String mSearchValue;
  protected boolean m_matchCase = false;
  /**
   * constructQuery appends the SET VARIABLE and SELECT ... FROM text, and getLabelValues appends
   * the WHERE and FETCH clauses to the same buffer.
   */
  protected StringBuffer m_modifiedQuery = new StringBuffer();
  protected String[] m_searchForValues ;
  /**
   * Parameter objects bound by position in executeQuery, so their order must match the order of
   * the ? placeholders that getWhereCondition adds to the condition.
   */
  protected Vector m_bindAttribs = new Vector();
  /**
   * Used both as the FETCH FIRST row count and as the row check in convertRowsetToLabelValues.
   */
  public static final int s_lov_values_limit = 1000;
  /**
   * Offset added to the loop index when naming bind parameters P<n> and filling
   * m_searchForBindValues; initSearchParams resets it to zero.
   */
  protected int m_searchBindIndexCntr = 0;
  protected String m_parameterName;
  /**
   * Sized to the number of search values; holds the search value with its % wildcards added for
   * the chosen option.
   */
  protected String[] m_searchForBindValues;
  /**
   * Every fragment from constructWhereCondition ends with this separator, and getLabelValues cuts
   * off the last one.
   */
  protected static final String s_where_condition = " OR ";
  protected List<DataSet> mDataSets =  new ArrayList<DataSet>();
  protected BoundValue mDssValueSet;

 
  protected String mDssNamespace;

  
  /**
   * Converts the search result set into labels and values.
   * @param rs ResultSet : the first column holds the label, the second the value
   * @return Hashtable with two elements: labels (String[]) and values (String[])
   * @throws XDOException if more than s_lov_values_limit rows are fetched or on SQL errors
   */
  protected Hashtable<String, String[]> convertRowsetToLabelValues(ResultSet rs)
    throws XDOException
  {
    Hashtable<String, String[]> valueSet = new Hashtable<String, String[]>();
    List<String> labels = new ArrayList<String>();
    List<String> values = new ArrayList<String>();
    int cntr = 0;
    try {
      if (rs != null) {
        ResultSetMetaData md = rs.getMetaData();
        int mdFields = md.getColumnCount();
        // Rows are read in the order the query returns them, with column 1 as the label and column
        // 2 as the value, matching the s_0/s_1 order built by constructQuery.
        while (rs.next()) {
          labels.add(rs.getString(1));
          values.add(rs.getString(2));
          cntr++;
          // The check runs after the row is added, so exactly 1000 rows pass and the 1001st row
          // throws. With the FETCH FIRST 1000 clause from getLabelValues, the query itself
          // normally stops before this point.
          if (cntr > s_lov_values_limit) {
       		XDOException dpe =
              new XDOException("Search results exceeds the limit. " +
                                         "Add more filters to limit data fetch size.");
              dpe.setExceptionKey("XDO_SEARCH_EXCEEDS_LIMIT");
              dpe.setExceptionMsg(dpe.getMessage());
        	throw dpe;
          }
        }
      }
      // A null result set still yields both keys, each mapped to an empty array; getValue reads
      // these two keys back.
      valueSet.put("labels", labels.toArray(new String[0]));
      valueSet.put("values", values.toArray(new String[0]));

    } catch (SQLException e) {
      throw new XDOException(e);
    }
    return valueSet;
  }
  
  /**
   * Builds a DEConnection with a single "dss" ConnectionDataSource named by dataSourceName, but
   * only for SearchType.DSS; any other type gives an empty context array. getValue relies on the
   * DSS case, because it casts the first connection to a DSSConnection.
   */
  public static DEConnection getConnection(ReportRequest request,
                                           String dataSourceName,
                                           SearchType searchType) throws XDOException {
    DEConnection conn = new DEConnection();
    List<ConnectionContext> connList = new ArrayList<ConnectionContext>();    
  	
  	if (searchType==SearchType.DSS)
  	connList.add(new ConnectionDataSource(dataSourceName, "dss"));
    
    ConnectionContext[] contx =
      connList.toArray(new ConnectionContext[0]);
    conn.setDataSourceConfig(GlobalContext.getConfigProvider().getDataSourceConfig());
    conn.setModuleName(request.getReportAbsPath());
    conn.setConnectionRequestor("online-LovSearch");
    conn.initConnectionContext(contx);
    return conn;
  }
 
 



  /**
   * The five inputs become the cache key, so cached metadata is separate for each user, value set,
   * namespace and report, and the last-modified time changes the key whenever the report changes.
   * Hashtable rejects null values, so a null user name or namespace throws NullPointerException
   * here. The report path saved here is later placed in the SET VARIABLE prefix by constructQuery.
   */
  protected Hashtable<String, String> createCacheInputs(ReportRequest request, String username, String lastModifiedTime)
  {
    Hashtable<String, String> inputs = new Hashtable<String, String>();
    inputs.put("userName", username);
    inputs.put("valueSetName", mDssValueSetName);
    inputs.put("namespace", mDssNamespace);
    inputs.put("report-path", request.getReportAbsPath());
    inputs.put("last-modified-time", lastModifiedTime);
    m_reportPath = request.getReportAbsPath();
    return inputs;
  }
  /**
   * Turns the input values into a MultiStringKey. String values are added as they are, String[]
   * values are joined with ";" (for example {"a","b"} becomes "a;b"), and other types are skipped.
   * Null inputs give an empty key. The key follows the Hashtable's enumeration order, not the
   * order in which the values were put.
   */
  @Override
  protected Serializable createKey(Hashtable inputs)
  {
    ArrayList<String> v = new ArrayList<String> (10);
    if (inputs != null) {
      Enumeration e = inputs.keys();
      while (e.hasMoreElements()) {
        Object key = e.nextElement();
        Object value = inputs.get(key);
        if (value instanceof String)
          v.add((String)value);
        else if (value instanceof String[]) {
          StringBuffer concat = new StringBuffer();
          for (int i=0; i<((String[])value).length; i++) {
            if (i>0) 
              concat.append(";");
            concat.append(((String[])value)[i]);
          }
          v.add(concat.toString());
        }
      }
    }
    return new MultiStringKey(v.toArray(new String[0]));
  }
  
  /**
   * Reads one serialized object from the cache entry's stream and always closes the stream. Any
   * failure, including a class that cannot be deserialized, is wrapped in a DataException.
   */
  public static Object getValuesFromCache(Entry entry) 
  throws DataException
  {
    InputStream in = null;
    Object values = null;
    try {
      in = entry.getInputStream();
      ObjectInputStream ois = new ObjectInputStream(in);
      values= ois.readObject();
      Logger.log("returning values form writeObject method....",1);
      return values;
    } catch (Exception e) {
      throw new DataException(e);
    } finally {
      if (in != null)
        try {in.close(); } catch (Exception ex) {}
    }
  }
  
  protected class InputEntry {
    public String name;
    public StringBoundValue value;
    public String bindName;
    public int type;
    public String format;
  }
  

  /**
   * Retrieves the DSSMetaData for the current dataset.
   */
  protected DSSMetaData getMetaData(DEConnection conn)
  {

    // Lookup errors are logged and null is returned; getValue turns the null into an XDOException
    // instead of caching it.
    try {
      final DSSMetaData metadata =
        DSSUtil.getDatasetMetadata(DEConnection.getDSSDataSource(),
                                   mDssValueSetName, mDssNamespace);
      return metadata;
    } catch (Exception e) {
      Logger.log("Failed to obtain the DSS list: ", e, 4);
    }
    return null;
  }
  
 
  @Override
  public Object getValue(ReportRequest request, ReportContext ctx, int type)
    throws DataException
  {
    // Only DataTypes.VALUESET is handled; any other type returns null without opening a
    // connection.
    if (type == DataTypes.VALUESET) 
    {
      DEConnection deconn = null;
      Connection sqlConn = null;
      Entry entry=null, cached = null;
      ValueSetImpl valueSet = new ValueSetImpl();
      Hashtable<String, String[]> valueSetValues = null;
      Hashtable<String, String> inputs = new Hashtable<String, String>();
      Vector bindParams = new Vector();
      try {
         deconn = getConnection(request, mDssValueSetName, SearchType.DSS);
         // The cast chain depends on getConnection having built one DSS ConnectionDataSource as
         // the first connection.
         sqlConn= ((DSSConnection)((ConnectionDataSource)deconn.getConnections()[0]).getConnectionValue()).getSQLConnection();
         inputs =  createCacheInputs(request, ((XDOPrincipal) GlobalUser.get()).getName(),String.valueOf(ctx.lastModified()));
         Serializable key = createKey(inputs);
         Logger.log("Serializable Key:"+key,1);

        if (key != null) {
          Cache cache = GlobalContext.getDataSetCache();
          cached = cache.get(key);
          // On a cache miss, the metadata is fetched, serialized into a new entry, and stored; the
          // entry is then looked up again so the same code below reads it.
          if (cached == null) {          
            entry = cache.createNewEntry(key);
            Logger.log("Cached new Entry:"+cached,1);
            if (entry != null) {
              OutputStream cachedOut = entry.getOutputStream();
              try {
                DSSMetaData  dssMetadata = 
                  getMetaData(deconn);
                if (dssMetadata == null)
                  throw new XDOException("Dataset metadata is not available.");
                ObjectOutputStream oos = new ObjectOutputStream(cachedOut);
                oos.writeObject(dssMetadata);
                cache.put(key, entry);
                cached = cache.get(key);
                Logger.log("Cacheing values for first time",1);
              } catch (Exception e) {
                throw new DataException(e);
              }
              finally {
                if (cachedOut != null) {
                  try {cachedOut.close();} catch (Exception e) {Logger.log(e, 4);}
                }
              }
            }
          }
          // Metadata is always read back from the cache entry, whether it was just written or
          // already present, and the select and search columns are resolved from it.
          try {
        	  Logger.log("XMLP server Valueset get value from  cache file",1);
            mDssMetadata = (DSSMetaData)ValueSetBoundValue.getValuesFromCache(cached);
            populateReqdDataColumns();
          } catch (Exception ex) {
            throw new DataException(ex);
          }
        }
        // Only the metadata is cached; the labels and values are queried live on every call.
        try {
        	Logger.log("XMLP server Valueset Cache Disabled..",3);
        	valueSetValues = (Hashtable<String, String[]>) getLabelValues(request,ctx,bindParams, sqlConn);
        } catch (Exception ex) {
        	throw new DataException(ex);
        }
        try {
          String[] labels = valueSetValues.get("labels");
          String[] values = valueSetValues.get("values");
          valueSet.setLabels(labels);
          valueSet.setValues(values);
        } catch (Exception e) {
          throw new DataException(e);
        }
       
      } catch (Exception e) {        
          throw new DataException(e);
      }
      finally {
        // Connections are closed on every path, and errors while closing are ignored so the
        // original result or exception survives.
        try {if (deconn != null) deconn.closeConnections();} catch (Exception ex) {}          
      }
      return valueSet;
    }
    return null;
  }
  
  /**
   * Builds the OR-joined LIKE fragments for one search option and collects their bind values in
   * m_bindAttribs. Bind values from any QueryFilters named "Q_" plus queryNum come first, followed
   * by that filter's search-column values. With null or no search values, it returns "" and adds
   * nothing.
   */
  private  String getWhereCondition(SearchOption option,String columnName,Vector qv, int queryNum)
  {
	   String condition = "";
	  
	   if(m_searchForValues!=null && m_searchForValues.length>0){
			 for(int i=0;i<qv.size();i++)
			 {
				 QueryFilters qf = (QueryFilters)qv.get(i);
				 if(qf.m_queryName.equals("Q_"+queryNum)){					 
					 Vector bindvar = qf.m_queryBindValues == null ?new Vector():(Vector)qf.m_queryBindValues;
					 for(int k=0;k<bindvar.size();k++){
						 m_bindAttribs.add(bindvar.get(k));
					 }					
					 Vector bindColvar = qf.m_searchColumnBindValues == null ?new Vector():(Vector)qf.m_searchColumnBindValues;
					 for(int k=0;k<bindColvar.size();k++){
						 m_bindAttribs.add(bindColvar.get(k));
					 }
				 }
			 }
			 
		   // One fragment and one parameter are added per search value, and only the wildcard
		   // placement differs. For the value "ab", Start binds "ab%", End binds "%ab" and
		   // Contains binds "%ab%", named P0, P1 and so on. Any other option adds no fragment.
		   if(option==SearchOption.Start){
		         for(int i=0;i<m_searchForValues.length;i++)
		         {
		        	 condition = constructWhereCondition(condition,columnName);
		        	 m_searchForBindValues[i+m_searchBindIndexCntr]= m_searchForValues[i]+"%";
		        	 Parameter p = new Parameter();
		        	 p.setName("P"+(i+m_searchBindIndexCntr));
		        	 p.setValue(m_searchForValues[i]+"%");
		        	 m_bindAttribs.add(p);
		         }
		   }
		   else if(option==SearchOption.End){
		         for(int i=0;i<m_searchForValues.length;i++)
		         {
		        	 condition = constructWhereCondition(condition,columnName);
		        	 m_searchForBindValues[i+m_searchBindIndexCntr]= "%"+m_searchForValues[i];
		        	 Parameter p = new Parameter();
		        	 p.setName("P"+(i+m_searchBindIndexCntr));
		        	 p.setValue("%"+m_searchForValues[i]);
		        	 m_bindAttribs.add(p);
		         }
		   }
		   else if(option==SearchOption.Contains){
		         for(int i=0;i<m_searchForValues.length;i++)
		         {
		        	 condition = constructWhereCondition(condition,columnName);
		        	 m_searchForBindValues[i+m_searchBindIndexCntr]= "%"+m_searchForValues[i]+"%";
		        	 Parameter p = new Parameter();
		        	 p.setName("P"+(i+m_searchBindIndexCntr));
		        	 p.setValue("%"+m_searchForValues[i]+"%");
		        	 m_bindAttribs.add(p);
		         }
		   }

	 }
	 Logger.log("bindAttribs="+m_bindAttribs,3);
	 return condition;
  }
  

  public Object getLabelValues(ReportRequest request, ReportContext ctx, Vector bindparams,Connection sqlConn)
  throws XDOException
  {
	Hashtable<String, String[]> valuesetValues = new Hashtable<String, String[]>();  
    ResultSet rs = null;
    // qcnt is fixed at 1, so the filter branch below always runs and getWhereCondition looks for
    // "Q_1" filters.
    int qcnt = 1;
    try {
	  PreparedStatement m_statement = null;
	  String dataquery = null;
	  // constructQuery writes the SELECT into m_modifiedQuery; dataquery is taken again after the
	  // WHERE and FETCH clauses are appended.
	  constructQuery();
	  dataquery = m_modifiedQuery.toString();
	 
	 if(qcnt == 1 ){
		 String filterColumnName = mSearchColumn.getM_name();
		 String condition = "" ;
		 // The fragments of all options are concatenated. For example, values ["a","b"] with
		 // option Start give two LIKE fragments and two bind parameters, "a%" then "b%".
		 for(int k=0;k<m_options.length;k++)
		     condition+= getWhereCondition(m_options[k], filterColumnName,bindparams,qcnt);
		
		 // Each fragment from constructWhereCondition ends with " OR ", so the last separator is
		 // cut off here and the fragments are grouped after AND. When there are no search values
		 // the condition stays empty, lastIndexOf returns -1 and nothing is cut.
		 if(condition.lastIndexOf(s_where_condition)>0) 
			 condition = "\nAND (" + condition.substring(0,condition.lastIndexOf(s_where_condition)) + ")";
		 	
	     // "1 = 1" lets the grouped condition start with AND, and keeps the statement valid
	     // when the condition is empty.
	     m_modifiedQuery.append("\nWHERE 1 = 1 "); m_modifiedQuery.append(condition);  m_modifiedQuery.append("\n");
	     // Make sure at most 1000 records are returned
	     m_modifiedQuery.append("FETCH FIRST");m_modifiedQuery.append(" "); m_modifiedQuery.append(s_lov_values_limit); m_modifiedQuery.append(" ");m_modifiedQuery.append("ROWS ONLY");
	     dataquery=m_modifiedQuery.toString();
		}		 
	  Logger.log("Executing Search query: "+dataquery,3);
      Logger.log("Bind parameters: "+m_searchForBindValues,3);
      // The statement is prepared on the plain SQL connection taken from the DSS connection;
      // executeQuery binds m_bindAttribs by position in the order the placeholders were written.
      m_statement  = sqlConn.prepareStatement(dataquery); 	
   	  // No extra filter values are passed, so only m_bindAttribs is bound.
   	  rs=  executeQuery(m_statement,dataquery,m_bindAttribs,true,null);  
      valuesetValues = convertRowsetToLabelValues(rs);      
    } catch (Exception e) {
      throw new XDOException(e);
    } finally {
      // The result set is closed after it has been fully converted, on both success and failure.
      try { if (rs != null) { rs.close(); rs = null; } } catch (Exception ex) {}    
    }
	return valuesetValues;
  }
  
  /**
   * Appends one fragment that trims the XSA column cast to CHAR and compares it with LIKE against
   * a trimmed placeholder. When m_matchCase is false, upper is applied to both sides, so "Ab%"
   * also matches "aBc". Only the opening text depends on m_matchCase; the appends after the else
   * run in both cases.
   */
  protected String constructWhereCondition(String condition,String columnName)
  {
	  StringBuffer whr = new StringBuffer();
	 
	  whr.append ("\n");
	  if(m_matchCase)
		  whr.append("TRIM( CAST ( XSA");
	  else
		  whr.append("upper ( TRIM( CAST ( XSA");		  
	  	  whr.append("(");
		  whr.append (mDssMetadata.getTwopartName());
	 	  whr.append (")");
	 	  whr.append (".");
	      whr.append("\"input\".\"" + mDssMetadata.getTableName() + "\".");
	      whr.append ("\"");
	 	  whr.append(columnName);
	 	  whr.append("\"");
	 	  whr.append(" ");
	 	  // The closing parentheses differ because the case-insensitive form opened one more with
	 	  // upper.
	 	  if(m_matchCase)
	 		  whr.append(" as CHAR))  LIKE TRIM(?) OR ");
	 	  else 
	 		  whr.append(" as CHAR)))  LIKE upper(TRIM(?)) OR ");
	 	  condition = condition+ whr.toString();
	  	return condition;  
  }
  
 
  
 
  
  
  /**
   * Binds each Parameter from bindvalues at 1-based positions in list order, then binds any
   * searchFilterValues after them. The statement runs through StmtExecutor with the timeout from
   * setQueryTimeout.
   */
  protected ResultSet executeQuery(PreparedStatement m_statement, String sqlQuery, Vector bindvalues, boolean metadataFlag,String[] searchFilterValues)
		  throws XDOException{
	   ResultSet rs = null;    
	   int bindIndex = 0;
	   try {
	    for (int i = 0; i < bindvalues.size(); i++) {
		  Parameter p = (Parameter)bindvalues.get(i);
	      Object value = p.getValue();
	      
          bindIndex ++;             
          // An empty string is bound as SQL NULL with setString; other values go through
          // setObject, so the driver chooses the SQL type.
          if (value instanceof String && ((String)value).length() == 0)
            value = null;
          if (value == null) {
          	Logger.log("Bind Index Position:"+bindIndex+":value:",3);
        	m_statement.setString(bindIndex, null);
          } else {
          	Logger.log("Bind Index Position:"+bindIndex+":value:"+value, 3);
        	m_statement.setObject(bindIndex, value);
          }
	      
	      
	    }
	    
 	  if ((searchFilterValues != null) && (searchFilterValues.length > 0)) {
  	      for (int j = 0; j < searchFilterValues.length; j++) {
  	        bindIndex++;
  	        m_statement.setString(bindIndex, searchFilterValues[j]);
  	      Logger.log("Bind Index Position:" + bindIndex + ":value:" +
  	                 searchFilterValues[j], 3);
  	      }
  	    }
      int  timeout = setQueryTimeout(m_statement.getConnection(),m_statement);
      StmtExecutor stmtExCutor = new StmtExecutor();
      stmtExCutor.init(m_statement, timeout);
	  rs = stmtExCutor.executeQuery(false);
	 
    } catch (SQLException e) {
    /*
     * ORA-01013: user requested cancel of current operation
     * ORA-12592: TNS:bad packet
     */
        
    String message = e.getMessage();
    // Messages containing the cancel, bad-packet or timeout texts become an XDOException keyed
    // XDO_SEARCH_QUERY_TIMEOUT. Syntax and missing-table errors below get their own key, and any
    // other SQLException is wrapped as it is.
    if (message.contains("ORA-12592") || message.contains("ORA-01013") || 
        message.contains("SQL query execution time exceeds the limit") ||
        message.contains("ORA-03111")) {
       XDOException dpe =
          new XDOException("SQL query time exceeds the limit. " +
                                     "Stopped processing.");
          dpe.setExceptionKey("XDO_SEARCH_QUERY_TIMEOUT");
          dpe.setExceptionMsg(dpe.getMessage());
       throw dpe;
    }
    if (message.contains("java.sql.SQLSyntaxErrorException") ||
        message.contains("ORA-00942: table or view does not exist")) {
      XDOException dpe =
          new XDOException("SQL query is incomplete");
      dpe.setExceptionKey("SQL query is incomplete");
      dpe.setExceptionMsg(dpe.getMessage());
        throw dpe;
    }
    throw new XDOException(e);
    }
	return rs;
  }
  
  /**
   * Set query timeout
   * Read from the sql_query_timeout data model property, in seconds.
   * If it is missing or invalid, 600 is used.
   */
  protected int setQueryTimeout(Connection conn,Statement ps) {
    // Stays 0, so no timeout is applied here, when the driver type is OTHER_DRIVER or
    // getDriverType throws.
    int timeout = 0;
    try {
      if (ConnectionSettings.getDriverType(conn) != ConnectionSettings.OTHER_DRIVER) {
        try {
          timeout = Integer.parseInt(MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("sql_query_timeout"));
        } catch (NumberFormatException ne) {
          timeout = 600;
        }
        // The value returned by DESessionUtil, not the parsed property, is what executeQuery hands
        // to StmtExecutor.
        timeout = DESessionUtil.setQueryTimeout(ps, timeout, "online", false);
        Logger.log("SQL Query timeout:" + timeout, 3);
      }
     
    } catch (SQLException e) {    
      Logger.log(e, 4);
    }
    return timeout;
  }


public void initSearchParams(ReportRequest request, ReportContext reportContext, String searchColumnName, String parameterName, String[] parameterValues, boolean matchCase, SearchOption[] option, SearchType searchType) throws XDOException {
	  
	  m_parameterName = parameterName;
	  m_searchForValues = parameterValues;
	  // The bind-value array is allocated only when there are search values; getWhereCondition
	  // writes to it only in that case too.
	  if(m_searchForValues!=null && m_searchForValues.length>0 )
		  m_searchForBindValues = new String[m_searchForValues.length];
	  m_options = option;
	  m_matchCase = matchCase;
	  
	  /*
	   * 1. Get the parameter first
	   *    Get the ValueSetId from the parameter
	   * 2. Get the valueset from the valueset Id
	   * 3. From the valueset get the label and the value columns
	   */
	  
	  String valueSetId = null;
	  // The value set id comes from whichever of the three parameter definition types applies; any
	  // other type leaves it null.
	  ParameterDefinition p = reportContext.getParameterDefinition(parameterName);
	  if (p instanceof SelectParameterDefinitionV11)
		  valueSetId = ((SelectParameterDefinitionV11)p).getValueSetId();
	  else if (p instanceof SearchLovParameterDefinition)
		  valueSetId = ((SearchLovParameterDefinition)p).getValueSetId();
	  else if(p instanceof ParameterSearchDefinition)
		  valueSetId = ((ParameterSearchDefinition)p).getValueSetId();
	  	  
	  //Get the valueset
	  DSSBoundValue bv = (DSSBoundValue)(reportContext.getValueSetBoundValue(valueSetId));
	  // Both columns are required, because the query reads the label from column 1 and the value
	  // from column 2.
	  if (bv.getLabelColumn() == null ||   bv.getValueColumn() == null)
		  throw new XDOException("Valueset label or value column is missing.");
	  mDssNamespace  = bv.getNamespace();
	  mSelectColumns.add(bv.getLabelColumn());
	  mSelectColumns.add(bv.getValueColumn());
	  mDssValueSetName = bv.getDataSetName();
	  // Empty strings and the literal text "null" count as no search column; in that case
	  // initSearchColumn tries to derive one.
	  if(searchColumnName!=null && !searchColumnName.equals("") && !searchColumnName.equalsIgnoreCase("null")){
		  mDssSearchColumn = searchColumnName;
	  }
	  m_searchBindIndexCntr = 0;

}

/**
 * The value-set parameter map is ignored; the search uses only the state set by initSearchParams.
 */
@Override
public ValueSet process(ReportRequest request, ReportContext ctx, Hashtable<String, String[]> valuesetParameterValues) throws XDOException
{
  return process(request, ctx);
}

@Override
public ValueSet process(ReportRequest request, ReportContext ctx) throws XDOException {
  ValueSet valueSet = null;
  try{
	  // Search values are checked before any connection is opened; any failure is rethrown wrapped
	  // in an XDOException.
	  validate(m_searchForValues);
	  initSearchColumn(request, ctx);
	  valueSet = (ValueSet)getValue(request, ctx, DataTypes.VALUESET);
  }catch(Exception e){
	  throw new XDOException(e);
  }
  return valueSet;
}


/**
 * Scans the "dss" datasets for input mappings keyed by this parameter's name, and takes the mapped
 * name that exactly equals one of the selected columns. The comparison is case-sensitive. If
 * several match, the last one iterated from the HashMap wins. If none match, mDssSearchColumn
 * stays null and populateReqdDataColumns falls back to the first selected column found.
 */
public void initSearchColumn(ReportRequest request, ReportContext ctx) 
throws XDOException
{
	if(mDssSearchColumn!=null)
		return;
	Iterator<String> it = null;
	HashMap<String,String> dssInputParam = new HashMap();
	try{
		 for (Enumeration e = ctx.getDataSets().elements(); e.hasMoreElements(); ) {
		      DataSet ds = (DataSet)e.nextElement();
		      if(ds!=null && ds.getMType().equals("dss")){		
		   		 it = ds.getMParamInputs().keySet().iterator();
		   		 while(it.hasNext()){
		   			 String key = it.next();
		   			 // The map is keyed by the upper-cased mapped name, so mappings that differ
		   			 // only in case keep just one entry.
		   			 if(key.equals(m_parameterName))
		   				 dssInputParam.put(ds.getMParamInputs().get(key).toUpperCase(), ds.getMParamInputs().get(key));		   			 
		   		 }
		   	 }
		 }
		 if(dssInputParam.size()>0){
			  it = dssInputParam.keySet().iterator();
			  while (it.hasNext()) {
				  String input = dssInputParam.get(it.next());
				  for(String s:mSelectColumns){
					  if(input.equals(s)){
						  mDssSearchColumn = input;
						  break;
					  }
				  }
			  }
		  }
	}catch(Exception e){
		throw new XDOException(e);
	}
}


/**
 * Builds a SELECT DISTINCT of each required column, aliased s_0, s_1 and so on. For a label NAME
 * and a value ID, this gives XSA(two-part).\"input\".\"table\".\"NAME\" s_0, a second line for
 * \"ID\" s_1, and then FROM XSA(two-part). The SET VARIABLE prefix carries the dataset name and
 * report path, with quotes doubled by escapeLiteral.
 */
protected void constructQuery() 
{
	String mTwopartName = mDssMetadata.getTwopartName();
	String mTableName =  mDssMetadata.getTableName();
    HashMap<String,String> mDSSQryColAliasMap = new HashMap<String, String>();
	StringBuilder sqlQuery = new StringBuilder();
	sqlQuery.append("SET VARIABLE QUERY_SRC_CD='BI Publisher-DSS Query:"+escapeLiteral(mDssValueSetName)+"'"+",SAW_SRC_PATH='{"+escapeLiteral(m_reportPath)+"}',ENABLE_DIMENSIONALITY = 1;\n");
	sqlQuery.append("SELECT DISTINCT ");
	int columnIndex = 0;
    for (DataColumn dc : mDataColumns) {
      final String name = dc.getM_name();
      sqlQuery.append("XSA");
	  sqlQuery.append ("(");
	  sqlQuery.append (mTwopartName);
	  sqlQuery.append (")");
	  sqlQuery.append (".");
      sqlQuery.append("\"input\".\"" + mTableName + "\".");
      sqlQuery.append("\"");
      sqlQuery.append(name);
      sqlQuery.append("\"");
      sqlQuery.append(" ");
      sqlQuery.append("s_");
      sqlQuery.append(columnIndex++);
      // columnIndex has already been incremented, so it equals the list size only for the last
      // column, which ends the list without a comma.
      if(columnIndex==mDataColumns.size()){
    	  sqlQuery.append("\n");
      } else{
    	  sqlQuery.append(",\n");
      }
      mDSSQryColAliasMap.put("s_"+(columnIndex-1), name);
	  
   }
   sqlQuery.append("FROM XSA(");
   sqlQuery.append(mTwopartName);
   sqlQuery.append (")");
   m_modifiedQuery.append(sqlQuery.toString());
}

// Doubles single quotes so the value can be placed inside a quoted SQL literal
private static String escapeLiteral(String value)
{
	return value == null ? null : value.replace("'", "''");
}

 
/**
 * For each selected column in order, adds the first metadata column with the same name. Selected
 * columns missing from the metadata are skipped, and the SELECT then has fewer columns.
 * mSearchColumn takes the first match and is replaced by the column named mDssSearchColumn when
 * that column comes up.
 */
private void populateReqdDataColumns(){
	
			for (String colName : mSelectColumns)
			{
			   for (DataColumn dc : mDssMetadata.getColumns())
			   {
			     if (dc.getM_name().equals(colName))
			     {
			       mDataColumns.add(dc);
			       if (mSearchColumn == null || (mSearchColumn != null && colName.equals(mDssSearchColumn)) )
			       {
			         mSearchColumn = dc;
			         break;
			       }
			       break;
			     }
			   }
		    }
		 }

 
/**
 * This class is used to store all information regarding the filters to be applied to a query
 *  
 */
protected class QueryFilters{
	/**
	 * Compared with "Q_" plus the query number in getWhereCondition.
	 */
	protected String m_queryName;
	protected String m_searchColumnName;
	/**
	 * Cast to Vector in getWhereCondition, where null counts as empty; its values are bound before
	 * the search-column values.
	 */
	protected Object m_queryBindValues;
	protected Object m_searchColumnBindValues;

}

}
