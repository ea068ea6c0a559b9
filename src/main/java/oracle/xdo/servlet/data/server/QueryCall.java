/*
 * Runs SQL against a configured data source and returns the rows in one of three shapes: a column
 * map or an XML string inside a one-slot DefaultDataSet, an array of column names, or a
 * label/value set. doFetch chooses the map or XML path from the command's first output type.
 * createKey builds a cache key from the same parameters and output type when the command asks for
 * caching. Every path binds the SQLParam inputs onto a prepared statement in array order, skipping
 * nulls, and closes the statement in a finally block. Only get may keep connections in a shared
 * ConnectionMap, and only get sets module and action context values on the connection.
 */
package oracle.xdo.servlet.data.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.DynamicDataSource;
import oracle.xdo.servlet.data.EBSDataSource;
import oracle.xdo.servlet.data.FusionDataSource;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.ResultSetMap;
import oracle.xdo.servlet.dataengine.DEConnection;
import oracle.xdo.servlet.dataengine.DESessionUtil;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.security.FusionSecurityHandler;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.UniqueID;

/**
 * Execute a SQL query command and return the result dataset dependently.
 */

public final class QueryCall extends AbstractDataCall implements
        ValueSetHandler {
    /**
     * Keys into the command parameters or the parameter map: the data source reference, the SQL
     * text, the SQLParam array and the backup mode string.
     */
    public static final String DATASOURCE = "0";
    
    public static final String QUERY = "1";

    public static final String INPUTS = "2";

    public static final String USE_BACKUP = "3";

    /**
     * Further keys: the name passed to ResultSetMap, and the module and requestor values used for
     * the query timeout and the connection context.
     */
    public static final String Q_NAME = "qName";

    public static final String MODULE_NAME = "moduleName";

    public static final String REQUESTOR_NAME = "requestorName";

    /**
     * Two separately generated IDs, used as the last key element so that a map result and a
     * string/XML result for the same query and inputs get different keys.
     */
    private String s_uid_resultset = UniqueID.get() + "";

    private String s_uid_serialized_xml = UniqueID.get() + "";

    /**
     * Returns null unless the cache parameter is Boolean true. Otherwise the key is the data
     * source reference, the query, each input's toString, then the type suffix. For example,
     * reference A, query Q and two boolean inputs true and false give [A, Q, true, false, uid],
     * five strings.
     */
    @Override
	public DataSetKey createKey(Command command) throws DataException {
        Boolean enableCache = null;

        if ((enableCache = (Boolean) command.getParameter("cache")) != null) {
            if (enableCache.booleanValue()) {

                String dataSourceRef = (String) command.getParameter(DATASOURCE);
                String query = (String) command.getParameter(QUERY);
                SQLParam[] inputs = (SQLParam[]) command.getParameter(INPUTS);

                // Both values are required because they form the first two key elements.
                if ((dataSourceRef == null) || (query == null))
                    throw new DataException("Invalid data set key");

                Vector v = new Vector(10);
                v.addElement(dataSourceRef);
                v.addElement(query);

                if (inputs != null) {
                    for (int i = 0; i < inputs.length; i++) {
                        // String.valueOf turns a null entry into the text null, so null inputs
                        // still take up a key element.
                        v.addElement(String.valueOf(inputs[i]));
                    }
                }

                // Only the first output's type chooses the suffix; any type other than MAP, STRING
                // or XML is rejected with the same message that doFetch uses.
                int returnType = command.getOutDataType(0);

                if (returnType == DataTypes.MAP) {
                    v.addElement(s_uid_resultset);
                    return new MultiStringKey((String[]) v.toArray(new String[0]));
                } else if (returnType == DataTypes.STRING
                        || returnType == DataTypes.XML) {
                    v.addElement(s_uid_serialized_xml);
                    return new MultiStringKey((String[]) v.toArray(new String[0]));
                } else {
                    throw new DataException("Unsupported data type");
                }
            }
        }

        return null;
    }


    /**
     * Returns null for a null command; otherwise it dispatches on the first output type with the
     * same three cases as createKey.
     */
    @Override
	public DataSet doFetch(Command command) throws DataException {
        if (command == null)
            return null;

        int returnType = command.getOutDataType(0);

        if (returnType == DataTypes.MAP)
            return getResultSetMap(command);
        else if (returnType == DataTypes.STRING
                || returnType == DataTypes.XML)
            return getXML(command);
        else
            throw new DataException("Unsupported data type");
    }


    /**
     * Opens a connection from the configured data source, binds the inputs, applies the configured
     * timeout and copies the rows into a ResultSetMap while the result set is still open. The
     * finally block closes the statement and returns the connection to the data source on success
     * and on failure, before the copy is repackaged.
     */
    private DataSet getResultSetMap(Command command) throws DataException {
        Logger.log("QueryCall.getResultSetMap():start..", 3);
        long startTime = System.currentTimeMillis();

        String dataSourceRef = (String) command.getParameter(DATASOURCE);
        String query = (String) command.getParameter(QUERY);
        SQLParam[] inputs = (SQLParam[]) command.getParameter(INPUTS);
        String qName = (String) command.getParameter(Q_NAME);

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSetMap resultSet = null;
        DataSource ds = null;

        try {
            DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig();

            ds = config.getDataSource(dataSourceRef);

            // A missing data source and a data source that yields no connection both end in the
            // same DataException.
            if (ds != null)
                conn = ds.getConnection();

            if (conn == null)
                throw new DataException("Can not establish database connection("
                                        + dataSourceRef + ")");

            Logger.log("getResultSetMap():SQL: " + query, 3);

            ps = conn.prepareStatement(query);

            // Each SQLParam binds itself at its own position; a null entry is skipped, not bound
            // as SQL NULL.
            if (inputs != null && inputs.length > 0) {
                for (int i = 0; i < inputs.length; i++) {
                    if (inputs[i] != null) {
                        inputs[i].set(ps);
                    }
                }
            }

            // The MODULE_NAME value is passed as the report path that decides whether customized
            // timeout handling applies.
            setQueryTimeout(conn, ps, (String) command.getParameter(MODULE_NAME));

            ResultSet rs = ps.executeQuery();
            // The rows are copied here because they can no longer be read once rs is closed on the
            // next step.
            resultSet = new ResultSetMap(rs, qName);

            rs.close();
        } catch (SQLException sqle) {
            Logger.log(sqle, 4);
            // Driver errors are logged and wrapped, so callers only see DataException.
            throw new DataException(sqle);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }

            // ds is non-null whenever conn is set, because conn is only assigned from
            // ds.getConnection().
            if (conn != null)
                ds.releaseConnection(conn);
        }


        /* convert ResultSetMap data to DefaultDataSet */

        DefaultDataSet dataMap = null;

        if (resultSet != null) {
            // Slot i of the inner set holds column i under its column name; for example, columns
            // ID and NAME go to slots 0 and 1.
            dataMap = new DefaultDataSet(resultSet.getColumnCount());

            Vector columnNames = resultSet.getColumnNames();

            for (int i = 0; i < columnNames.size(); i++) {
                String cName = (String) columnNames.get(i);
                dataMap.set(i, cName, resultSet.getColumn(cName));
            }
        }

        // The outer set has a single slot, placed at the command's first output position and key,
        // and the inner column set is its value.
        DefaultDataSet dataSet = new DefaultDataSet(1); // one data set at

        // most
        dataSet.set(command.getOutDataPosition(0), command.getOutDataKey(0),
                    dataMap);
        dataSet.setTimestampInMillis(System.currentTimeMillis());
        // The cost is measured from method start, so it covers connection setup, execution and the
        // copy.
        dataSet.setTimeCostInMillis(System.currentTimeMillis() - startTime);

        Logger.log("QueryCall.getResultSetMap():end returning dataSet..", 3);

        return dataSet;
    }

    /**
     * Execute SQL query and generate XML.
     * 
     */
    private DataSet getXML(Command command) throws DataException {
        // Builds the XML string from the query result. Unlike the map path, no query timeout is
        // applied and a fetch size is set.
        Logger.log("QueryCall.getXML():start..", 3);
        long startTime = System.currentTimeMillis();

        String dataSourceRef = (String) command.getParameter(DATASOURCE);
        String query = (String) command.getParameter(QUERY);
        SQLParam[] inputs = (SQLParam[]) command.getParameter(INPUTS);
        String qName = (String) command.getParameter(Q_NAME);
        DataSource ds = null;

        PreparedStatement ps;
        Connection conn = null;
        try {
            DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig();

            // Only a ClassCastException from this lookup is wrapped here; the connection work runs
            // in its own try block.
            ds = config.getDataSource(dataSourceRef);
            ps = null;
            conn = null;
        } catch (ClassCastException cce) {
            Logger.log(cce, 4);
            throw new DataException(cce);
        }
        try {
            if (ds != null)
                conn = ds.getConnection();

            if (conn == null)
                throw new DataException("Can not establish database connection("
                                        + dataSourceRef + ")");

            Logger.log("getXML:SQL: " + query, 3);

            ps = conn.prepareStatement(query);
            // Asks the driver to fetch up to 1000 rows per round trip, since the whole result is
            // read into a single string.
            ps.setFetchSize(1000);

            if (inputs != null && inputs.length > 0) {
                for (int i = 0; i < inputs.length; i++) {
                    if (inputs[i] != null) {
                        inputs[i].set(ps);
                    }
                }
            }

            ResultSet rs = ps.executeQuery();

            // OracleXMLQuery serialises the already executed result set, using the same
            // connection.
            oracle.xml.sql.query.OracleXMLQuery xmlQuery = new oracle.xml.sql.query.OracleXMLQuery(conn,
                                                                                                   rs);

            xmlQuery.setRaiseException(true);
            // By these settings, an empty result produces XML instead of an exception, while other
            // failures are still raised.
            xmlQuery.setRaiseNoRowsException(false);
            xmlQuery.setEncoding("UTF-8");

            String xml = xmlQuery.getXMLString();
            // Timing stops right after serialisation, before the result set is closed.
            long timeSpent = System.currentTimeMillis() - startTime;
            DefaultDataSet dataSet = new DefaultDataSet(1); // one data
            // set at most
            dataSet.set(command.getOutDataPosition(0),
                        command.getOutDataKey(0), xml);
            dataSet.setTimestampInMillis(System.currentTimeMillis());
            dataSet.setTimeCostInMillis(timeSpent);
            rs.close();

            Logger.log("QueryCall.getXML():returning dataset",
                       3);

            return dataSet;
        } catch (SQLException sqle) {
            Logger.log(sqle, 4);
            throw new DataException(sqle);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }

            // The connection goes back to the data source it came from, even when the query or the
            // serialisation throws.
            if (conn != null)
                ds.releaseConnection(conn);
        }
    }


    /**
     * Drops every <? ... ?> section and trims the rest; an unterminated <? and everything after it
     * are kept as they are. For example, in "<?xml version='1.0'?>\n<ROWSET/>" the first match
     * starts at 0, so nothing is appended before it. No further <? is found, so "\n<ROWSET/>" is
     * appended and trimmed to "<ROWSET/>". A null input gives null.
     */
    private String removeInstruction(String xml) {
        if (xml != null) {
            StringBuffer sb = new StringBuffer(xml.length());
            int fromIndex = 0;
            int index1 = -1;
            int index2;

            while ((index1 = xml.indexOf("<?", fromIndex)) != -1) {
                index2 = xml.indexOf("?>", index1);
                // unterminated instruction: keep the rest as is
                if (index2 == -1)
                    break;

                sb.append(xml.substring(fromIndex, index1));
                // Resuming two characters past the ?> start skips the closing marker itself.
                fromIndex = index2 + 2;
            }

            sb.append(xml.substring(fromIndex));

            return sb.toString().trim();
        } else
            return null;
    }

    /**
     * Runs the query only to read its result metadata and returns one column name per column in
     * select order, so zero columns give an empty array. It uses the plain data source lookup and
     * releases the connection in finally.
     */
    public String[] getResultSetMetadata(HashMap parameters) throws DataException {
        Logger.log("QueryCall.getResultSetMetadata():Start... ", 3);

        String dataSourceRef = (String) parameters.get(DATASOURCE);
        String query = (String) parameters.get(QUERY);
        SQLParam[] inputs = (SQLParam[]) parameters.get(INPUTS);
        String qName = (String) parameters.get(Q_NAME);
        String[] columnNames = null;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSetMetaData metaData = null;
        DataSource ds = null;

        try {
            DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig();

            ds = config.getDataSource(dataSourceRef);

            if (ds != null)
                conn = ds.getConnection();

            if (conn == null)
                throw new DataException("Can not establish database connection("
                                        + dataSourceRef + ")");

            Logger.log("getResultSetMetadata:SQL: " + query, 3);

            ps = conn.prepareStatement(query);

            if (inputs != null && inputs.length > 0) {
                for (int i = 0; i < inputs.length; i++) {
                    if (inputs[i] != null) {
                        inputs[i].set(ps);
                    }
                }
            }

            Logger.log("executing query..", 3);

            ResultSet rs = ps.executeQuery();
            metaData = rs.getMetaData();

            int m_columnCount = metaData.getColumnCount();
            columnNames = new String[m_columnCount];
            // JDBC metadata columns start at 1, so array slot n holds column n + 1.
            for (int n = 0; n < m_columnCount; n++) {
                metaData.getColumnName(n + 1);
                columnNames[n] = metaData.getColumnName(n + 1);
            }
            rs.close();
        } catch (SQLException sqle) {
            Logger.log(sqle, 4);
            throw new DataException(sqle);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }

            if (conn != null)
                ds.releaseConnection(conn);
        }

        Logger.log("returning metadata..", 1);

        return columnNames;
    }

    /**
     * @param parameters
     * @throws DataException
     */
    @Override
	public ValueSet get(HashMap parameters) throws DataException {
        // Runs a list query and turns its first one or two columns into labels and values. The
        // first matching case chooses the connection source: a dynamic data source when dyn_type
        // is non-empty, else the secured configured data source, else the Fusion data source, else
        // the EBS data source for one fixed reference name. If no case yields a connection, a
        // DataException is thrown.
        Logger.log("QueryCall.get():Start... ", 1);

        String dataSourceRef = (String) parameters.get(DATASOURCE);
        String query = (String) parameters.get(QUERY);
        SQLParam[] inputs = (SQLParam[]) parameters.get(INPUTS);
        String useBakup = (String) parameters.get(USE_BACKUP);
        String qName = (String) parameters.get(Q_NAME);

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSetMap resultSet = null;
        // When a ConnectionMap is present, connections are looked up and stored in it per data
        // source and are not released in finally, so later calls can reuse them.
        ConnectionMap connMap = (ConnectionMap) DataSourceConnections.get();
        Logger.log("QueryCall.get():connMap:"+connMap, 1);
        DataSource ds = null;
        FusionDataSource fds = null;

        try {
            DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig();
            ds = config.getSecuredDataSource(dataSourceRef);
            Logger.log("QueryCall.get().ds from config:dataSourceRef["+dataSourceRef+"["+ds+"]", 1);
            
            String dynType = (String)parameters.get("dyn_type");
            Logger.log("QueryCall.get().dynType:["+dynType+"]", 1);
            
            if(dynType != null && !dynType.isEmpty()) {
            	// The dynamic data source is derived from the parameters and the configured one; a
            	// null result leaves conn null and leads to the connection error below.
            	ds = DynamicDataSource.getDynamicDataSource(parameters, ds);
              	Logger.log("QueryCall.get().dynType.ds from config:["+ds+"]", 1);
            	if ( ds != null)
            	  {
            		if(connMap != null) {
            			conn = connMap.getConnection(ds);
            			Logger.log("QueryCall.get().dynType.conn:["+conn+"]", 1);
            			if ( conn == null )
            			  {
            				  conn = ds.getConnection();
            				  if(conn != null) {
            					  Logger.log("QueryCall.get().dynType.setting conn to connMap:["+conn+"]", 1);
            					  // caching the dynamic ds stuff:
            					  connMap.setConnection(ds, conn);    
            				  }
            			  }
            		} else {
            			Logger.log("QueryCall.get().dynType.get conn from ds:["+ds+"]", 1);            			
						conn = ds.getConnection();
            		}               	             	
              	  }
            } else if(ds != null && (dynType == null || dynType.isEmpty())) {
            	Logger.log("QueryCall.get().enter condition: ds not null and dyntype null or dyntype is empty", 1); 
	            if ( connMap != null)
	            {  
	            	Logger.log("QueryCall.get().connMap not null..", 1);
	              conn = connMap.getConnection(ds);
	              Logger.log("QueryCall.get().conn from connMap"+conn, 1); 
	              if ( conn == null )
	              {
	                  // The backup mode defaults to 0; a value that is not numeric is logged and 0
	                  // is kept, so for example "1" gives 1 and "x" gives 0.
	                  int  dgMode                    = 0;
	                  if ( useBakup != null)
	                  {
	                      try{
	                          dgMode = Integer.parseInt(useBakup);
	                      }catch(NumberFormatException ex){
	                    	  Logger.log(this, ex, 5);
	                      }
	                  }
	                  // Only data sources of type jdbc receive the backup mode; other types use
	                  // their own getConnection.
	                  if("jdbc".equals(ds.getType())){
	                	  Logger.log("QueryCall.get().getting conn from DEConnection.getJDBCConnection"+conn, 1);
	                	  conn                           = DEConnection.getJDBCConnection(dgMode, (JDBCDataSource) ds); 
	                  }else{
	                	  Logger.log("QueryCall.get().getting conn from ds.getConnection", 1); 
	                	  conn = ds.getConnection();                	  
	                  }
	                  Logger.log("QueryCall.get().setting conn to connMap:["+conn+"]ds["+ds+"]", 1);	          
		              // The new connection is stored under this data source for reuse by later
		              // calls that share the map.
		              connMap.setConnection(ds, conn);                  	                          
	              }
	            }
	            else
	             {
	            	 Logger.log("QueryCall.get().getting conn from ds.getConnection", 1);            			
	            	 conn = ds.getConnection();
	             }
            } 
            else if (SecurityHandler.getHandler() instanceof FusionSecurityHandler)
            {
                // This case is reached only when no configured data source was found and dyn_type
                // is empty; the Fusion source resolves the reference by its name.
                Logger.log("QueryCall.get():Fusion securityHandlerConnection....", 1);     
                fds = FusionDataSource.getInstance();
                conn = fds.getConnection(dataSourceRef); 
                Logger.log("QueryCall.get().fds["+fds+"]conn["+conn+"]", 1);
            }
            else if ("FND".equalsIgnoreCase(SecurityHandler.getHandler().getSecurityModel()))
            {
            	Logger.log("QueryCall.get().GetEBSConnection..", 1);
                // Under the FND model, any other reference leaves conn null and ends in the
                // connection error.
                if (dataSourceRef.equals("Oracle E-Business Suite"))
                {                	
                    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
                    conn = EBSDataSource.getInstance().getConnection(user);                    
                }
            }
            
            Logger.log("QueryCall.get().conn=["+conn+"]ds["+ds+"]connMap=["+connMap+"]", 1);

            if (conn == null)
                throw new DataException("Can not establish database connection("
                                        + dataSourceRef + ")");
            try{
                // Setting the module and action context is best effort: a failure is printed and
                // the query still runs. The action is the requestor name plus -QueryCall, for
                // example report1-QueryCall, or null-QueryCall when the requestor is absent.
                String module = ((String) parameters.get(MODULE_NAME));
                String action = ((String) parameters.get(REQUESTOR_NAME)) + "-QueryCall";
                DEConnection.setConextValues(conn, DEConnection.getSqlModuleName(module), action);
            }catch(Exception e){
              e.printStackTrace ();
            }
            
            if(Logger.isEnabled(1))
            	Logger.log("QueryCall:SQL: " + query, 1);

            ps = conn.prepareStatement(query);

            if (inputs != null && inputs.length > 0) {
                for (int i = 0; i < inputs.length; i++) {
                    if (inputs[i] != null) {
                        inputs[i].set(ps);
                    }
                }
            }
            Logger.log("QueryCall.get().setQueryTimeout..ds["+ds+"]", 1);
            setQueryTimeout(conn, ps, (String) parameters.get(MODULE_NAME));

            Logger.log("QueryCall.get():executing query...",
                       1);
            
            // This timing covers only execution and the copy into ResultSetMap, not connection
            // setup.
            long startTime =  System.currentTimeMillis();
            ResultSet rs = ps.executeQuery();
            
            resultSet = new ResultSetMap(rs, qName);
            Logger.log("QueryCall.get():Time to execute LOV Query..:"+DEUtil.getFormattedTime(startTime,System.currentTimeMillis()), 
            		1);                        
            Logger.log("QueryCall.get():End of query exectuion...rs["+rs+"]ds["+ds+"]", 1);
            rs.close();
            Logger.log("QueryCall.get().rs closed..", 1);
        } catch (SQLException sqle) {
            Logger.log("Query: " + query, 4);
            Logger.log(sqle, 4);
            // The new message appends the data source reference and the query text to the driver
            // message, and the original exception is not attached.
            throw new DataException(sqle.getMessage() + ";\n " + "Data source: " + dataSourceRef + ";\n " + "Query: " + query);
        } finally {
        	Logger.log("QueryCall.get().finally clause.", 1);
            if (ps != null) {
            	Logger.log("QueryCall.get().close ps..", 1);
                try {
                    ps.close();
                    Logger.log("QueryCall.get().ps closed..", 1);
                } catch (SQLException e) {
                }
            }

            if (conn != null)
            {           	
            	Logger.log("QueryCall.get().release context values..", 1);            
            	// Context values are cleared for every connection obtained, including cached ones
            	// that stay open.
            	DEConnection.releaseConextValues(conn);   
            	Logger.log("QueryCall.get().context values released...", 1);
            }
            
            Logger.log("QueryCall.get().printing ds, conn, connMap values", 1);
            Logger.log("QueryCall.get().ds["+ds+"]conn["+conn+"]connMap["+connMap+"]", 1);
            
            // Only connections not kept in a ConnectionMap are released here. If the release
            // throws, the connection is closed directly so it is not left open.
            if(ds != null && conn != null && connMap == null) {
              	boolean dsrelcon = false;
            	try{
            		Logger.log("QueryCall.get().ds.release connection..ds["+ds+"]", 1);
            		ds.releaseConnection(conn);
            	}catch(Exception e){
            		dsrelcon = true;
            		Logger.log("QueryCall.get().exception occured while ds.release.", 3);
            		Logger.log(e, 4);
            	}finally{
            	    Logger.log("QueryCall.get().dsrelcon[" + dsrelcon+"]conn["+conn+"]", 1);
                    if (dsrelcon && conn != null) {
                        Logger.log("QueryCall.get().exception occured while ds.release so close conn directly.", 3);                        
                        try{
                        	conn.close();
                        	Logger.log("QueryCall.get().dsrelcon conn closed..", 3);
                        }catch(Exception ex){
                        	Logger.log(this,ex, 5);
                        }
                    }
            	}
            }else if( ds == null && conn != null && (SecurityHandler.getHandler() instanceof FusionSecurityHandler)) {
                 // Fusion and FND connections are handed back to the source they came from; if
                 // that fails, the connection is closed directly.
                 Logger.log("QueryCall.get().closing conn for fusion security model...fds["+fds+"]conn["+conn+"]", 1);
                 try {
                     if(fds instanceof FusionDataSource)
                         fds.releaseConnection(conn, dataSourceRef);
                     else
                         fds.releaseConnection(conn);
                     Logger.log("QueryCall.get().fds conn closed...", 1);
                 } catch (Exception ex) {
                	 Logger.log("Exception occured while fds.releaseconn..", 3);
                	 Logger.log(ex, 4);
                     try {
                         if (conn != null) {
                             conn.close();
                             Logger.log("Closing conn directly from fds exception....!!!!", 3);
                         }
                     } catch (Exception ex2) {
                         ex2.printStackTrace();
                     }
                 }
             }
             else if(ds == null && conn != null && "FND".equalsIgnoreCase(SecurityHandler.getHandler().getSecurityModel())) {
                 Logger.log("QueryCall.get().closing conn for ebs security model...conn["+conn+"]", 1);
                 XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
                 try {
                     // The same current user that opened the EBS connection is passed when closing
                     // it.
                     EBSDataSource.getInstance().closeConnection(user, conn);
                     Logger.log("QueryCall.get().ebs conn closed...", 1);
                 } catch (Exception ex) {
                	 Logger.log(this,ex, 5);
                     if (conn != null) {
                         try {
                             conn.close();
                             Logger.log("QueryCall.get().ebs conn closed in exception...", 1);
                         } catch (Exception ex2) {
                        	 Logger.log(this, ex2, 5);
                         }
                     }
                 }
           }
        }

        Logger.log("QueryCall.get().creating valueset label and values..resultSet["+resultSet+"]", 1);
        ValueSetImpl valueSet = new ValueSetImpl();

        if (resultSet != null) {
            int columnCount = resultSet.getColumnCount();

            // With two or more columns, the first gives the labels and the second the values, and
            // any other columns are ignored. A single column serves as both, and zero columns
            // leave the value set empty. For example, select name, id gives labels from name and
            // values from id.
            if (columnCount > 1) {
                valueSet.setLabels(resultSet.getColumn(0));
                valueSet.setValues(resultSet.getColumn(1));
            }
            else if (columnCount == 1) {
                valueSet.setLabels(resultSet.getColumn(0));
                valueSet.setValues(resultSet.getColumn(0));
            }
        }

        Logger.log("QueryCall.get():returning valueset...",
                   1);

        return valueSet;
    }

    
    /**
     * Reads the sql_query_timeout data model property only when the driver type is not
     * OTHER_DRIVER; a value that does not parse as an integer counts as 0. DESessionUtil receives
     * that value with the online mode and the customized flag for the path, and its returned
     * timeout is logged. An SQLException is logged and not rethrown, so the query still runs.
     */
    protected void setQueryTimeout(Connection conn,Statement ps, String reportAbsPath) {
        int timeout = 0;

        try {
            if (ConnectionSettings.getDriverType(conn) != ConnectionSettings.OTHER_DRIVER) {
                try {
                	timeout = Integer.parseInt(MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("sql_query_timeout"));
                } catch (NumberFormatException ne) {
                    timeout = 0;
                }

                timeout = DESessionUtil.setQueryTimeout(ps, timeout, "online", DESessionUtil.isCustomized(reportAbsPath));
                Logger.log("SQL Query timeout:" + timeout, 1);
            }
        } catch (SQLException e) {
            Logger.log(e, 4);
        }
    }


}
