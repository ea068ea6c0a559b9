/*
 * Writes a SQL monitoring diagnostic section as an XML SQL_MONITORING element around a plain-text
 * CDATA report. generate walks the merged data sets, or every data source group in structure mode,
 * plus LOV data sets recorded in the context, passing each DataSource to processSQLDataSource.
 * That method skips RDG sources, may run the query once, and calls generateReport when a monitor
 * id is set. generateReport finds the newest v$sql cursor whose text contains the id and writes
 * its monitor report, VPD predicates and statistics. Each query step reuses the inherited m_stmt
 * field.
 */
package oracle.xdo.dataengine.diagnostic;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.diagnostic.log.LoggerSession;
import oracle.xdo.dataengine.rdg.RDGConnection;
import oracle.xdo.dataengine.util.SQLUtil;

public class ActualXplan extends Xplan {

    //SQL text for actual execution plan statistics
	protected static String mv$sql =  "SELECT \n"+
    	"SQL_ID\n"+
    	",SORTS\n"+ 
    	",FETCHES\n"+                
    	",EXECUTIONS\n"+             
    	",ROWS_PROCESSED\n"+         
    	",OPTIMIZER_MODE\n"  +       
    	",OPTIMIZER_COST\n"   +      
    	",ADDRESS\n" +                   
    	",HASH_VALUE\n" +             
    	",PLAN_HASH_VALUE\n"+          
    	",CPU_TIME\n"  +                 
    	",ELAPSED_TIME\n"+
    	"FROM  v$sql \n"+
    	"WHERE SQL_TEXT like :1 AND  SQL_TEXT NOT LIKE 'SELECT SQL_ID  FROM v$sql%' \n"+
    	"ORDER BY LAST_LOAD_TIME desc \n";
            
    /**
     * Binds one SQL_ID and returns the whole monitor report at level ALL as a single string
     * column.
     */
    protected static String mv$monitorSql = "SELECT DBMS_SQLTUNE.Report_Sql_Monitor( SQL_ID => :1, Report_Level => 'ALL') FROM DUAL";
    
    // VPD predicates recorded for a SQL_ID
    protected static String mv$predicateSql = "SELECT OBJECT_NAME,POLICY,PREDICATE \n"+
                "FROM v$vpd_policy \n"+
                "WHERE sql_id = :1";

    
	public ActualXplan(XMLPGEN xmlpgen){
		super(xmlpgen);
	}

	/*
	 * Method that generates sql monitor report for each data source,
	 * it uses the data source's SQL monitor id as a bind value to v$sql query to
	 * retrieve sql_id, then uses same to generate monitor report
	 * only if sql_id is not null 
	 * PARAM:DataSource object 
	 */
	public void generateReport(DataSource ds,Connection conn) throws SQLException, XDOException {
		Object[] o = null;
		String sqlid = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer();
		// The header goes out at once, but the v$sql statistics collected in sb are written only
		// after the monitor report and predicates, so they appear below them.
		writeToStream("Data Set Name:"+ ds.getName());
		sb.append("Number of SQL Executions: "+ ds.getMtotalExecutions()+"\n");
		// For a monitor id of ABC the bind becomes %ABC%, matching any cursor whose SQL text
		// contains ABC.
		String bindVal = "%" + ds.getMDmSqlMonitorId() + "%";
		m_stmt = conn.prepareStatement(mv$sql);
		m_stmt.setString(1, bindVal);
		int timeout = m_dh.getDataContext().getDataModelProps().getSQLQueryTimeout();
		// When getDriverType returns -9 the configured timeout is not applied to the statement.
		if(ConnectionSettings.getDriverType(conn)!= -9) {
			timeout = SQLUtil.setQueryTimeout(m_stmt, timeout, m_dh.getDataContext().getDataModelProps());
		}
		
		try {
			rs = m_stmt.executeQuery();
			sqlid = processv$Sql(rs, sb);
		} finally {
			if (rs != null) {
				rs.close();
			}
			m_stmt.close();
		}

		// With no matching v$sql row sqlid stays null, and only the execution count line is
		// written after the header.
		if (sqlid != null) {
			generateSQLMonitorReport(conn, sqlid);
                        // Adding predicates to sqlmonitor report
                        generateSqlPredicates(conn,sqlid);
		}
		writeToStream(sb.toString());
		writeToStream("\n");
		writeToStream("--------------------------------------------------------------------------");
	}

	
	/*
	 * Method that generates report using SQL_ID 
     *  Param:Connection Object,SQL_ID string
	 */
	public void generateSQLMonitorReport(Connection conn, String sqlId) throws SQLException, XDOException {
		// sb holds the bind value and timeout, written as a footer after each report row.
		StringBuffer sb = new StringBuffer();
		ResultSet rs = null;
		try {
			// Reassigns the shared m_stmt; generateSqlPredicates, called next from generateReport,
			// closes it before preparing its own statement.
			m_stmt = conn.prepareStatement(mv$monitorSql);
			sb.append("Bind Value:" + sqlId+"\n");
			m_stmt.setString(1, sqlId);
			int timeout = m_dh.getDataContext().getDataModelProps().getSQLQueryTimeout();
			if(ConnectionSettings.getDriverType(conn)!= -9) {
				timeout = SQLUtil.setQueryTimeout(m_stmt, timeout, m_dh.getDataContext().getDataModelProps());
			}
			// Records the value returned by SQLUtil.setQueryTimeout, or the configured value when
			// the driver type is -9.
			sb.append("SQL Query Timeout: "+timeout);
			rs = m_stmt.executeQuery();
			while (rs.next()) {
				Object o = rs.getString(1);//dbms mon report
				writeToStream(o.toString() + "\n" + sb.toString());
			}
		} catch (Exception e) {
			writeToStream(Logger.getExceptionString(e));
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}
	

    @Override
    public void generate() throws XDOException {
        // The log stage is 3 while the report is built and set back to 2 at the end.
        LoggerSession.getLogger().setMDpLogStage(3);
        if (m_xmlpgen.isM_debugEnabled())
            LoggerSession.getLogger().setValidatorLog(m_xmlpgen.getDiagnosticOutputStream());
        // The closing tags follow the catch below, so the CDATA and elements are closed even when
        // processing a data set throws.
        writeToStream("<SQL_MONITORING>");
        writeToStream("<DATA_DS>");
        writeToStream("<![CDATA[");
            writeToStream("               Datamodel SQL monitoring Report             ");
            writeToStream("================================================================");
            writeToStream("v$sqlQuery:"+mv$sql);
            writeToStream("\n");
            writeToStream("v$sqlMonitorQuery:"+mv$monitorSql);
            writeToStream("\n");
            try {
                // Each merged data set entry is a String array whose element 0 is the data set
                // key.
                Enumeration e = m_dh.getDataContext().getMergedDataSet().elements();
                while (e.hasMoreElements()) {
                    String[] data = (String[])e.nextElement();
                    String key = data[0];
                    //Used only for structure mode
                    if ("data-structure".equalsIgnoreCase(key)) {
                        // Structure mode has no single key, so every data source group name is
                        // looked up instead.
                        Iterator it = m_dh.getDataContext().getM_dataSourceGroupsMap().keySet().iterator();
                        while (it.hasNext()) {
                            String dsname = (String)it.next();
                            // Names without a DataSource give null and are skipped.
                            DataSource ds = getDataSource(dsname);
                            if(ds != null){
                                processSQLDataSource(ds);
                            }
                        }

                    } else {
                        DataSource ds = getDataSource(key);
                        if(ds!=null){
                            processSQLDataSource(ds);
                        }
                    }
                }
                // LOV data sets come from three parallel context lists (names, monitor ids, SQL
                // queries) read at the same index i; a shorter list makes get(i) throw, which ends
                // the loop through the outer catch.
                List<String> lovs =(List)m_dh.getDataContext().getContextObject().get("lov_xplan_ds_name");
                List<String> lovId = (List)m_dh.getDataContext().getContextObject().get("lov_xplan_sql_id");
                if(lovs == null|| lovs.size()<=0){
                }else{
                    int i=0;
                    for(String dsname:lovs ){
                        // A fresh DataSource on the default connection is built per LOV; its query
                        // is not executed here, only looked up in v$sql through generateReport.
                        DataSource ds = new DataSource(dsname);
                        ds.setMDmSqlMonitorId(lovId.get(i));
                        ds.setSQLQuery((String) (((List) m_dh.getDataContext().getContextObject().get("lov_xplan_sql_query")).get(i)));
                        ds.setConnection(m_dh.getDataContext().getDataModelProps().getDefaultConnection());
                        // A null or empty monitor id means no report for this LOV.
                        if (ds.getMDmSqlMonitorId() != null && !ds.getMDmSqlMonitorId().equals("")) {
                            generateReport(ds, (Connection) m_dh.getDataContext().getDataModelProps().getDefaultConnection());
                        }
                        i++;
                    }
                }
        }catch (Exception e) {
            writeToStream(Logger.getExceptionString(e));
        }
        writeToStream("]]>");
        writeToStream("</DATA_DS>");
        writeToStream("</SQL_MONITORING>");
        LoggerSession.getLogger().setMDpLogStage(2);
    }

    /**
     * Executes selective datasources and generates the
     * DBMS SQL Monitor report; sets the query timeout.
     *
     * @param ds
     * @throws SQLException
     * @throws XDOException
     */
    @Override
    protected void processSQLDataSource(DataSource ds) throws SQLException, XDOException {

        // RDG sources, recognised by connection class or by isRdg, produce no output at all.
        if (((Connection) ds.getConnection()) instanceof RDGConnection || ds.isRdg()) {
            //SQL monitoring is skipped for RDG.
        } else {
            //In case RunInteractive is ON, execute SQL query to create SQL monitor report entry.
            if (isUISQL()) {
                // Substitution variables are replaced before the query text is updated and bind
                // variables extracted, so the prepared text is the fully substituted query.
                ResultSet rs = null;
                //replace substitution variables, extract BV's,set BV values and execute query to generate SQL monitor report.
                m_dh.replaceSubstituteVariables(ds, 2);
                m_xmlpgen.updateDataSourceQuery(ds, true);
                m_dh.extractSQLBindVariables(ds);
                String sqlQuery = ds.getSubsSQLQuery();
                m_stmt = ((Connection) ds.getConnection()).prepareStatement(sqlQuery);
                int timeout = m_dh.getDataContext().getDataModelProps().getSQLQueryTimeout();
                if(ConnectionSettings.getDriverType(ds.getConnection())!= -9) {
	                timeout = SQLUtil.setQueryTimeout(m_stmt, timeout,
	                                                  m_dh.getDataContext().getDataModelProps());
                }
                // The statement is attached to ds before bindAllVariables, which receives the data
                // source rather than the statement.
                ds.setStatement(m_stmt);
                m_xmlpgen.bindAllVariables(ds,
                        0);
                try {
                    // Rows are never fetched; only a successful execute increments the count that
                    // generateReport prints as Number of SQL Executions.
                    rs = m_stmt.executeQuery();
                    ds.incrementExecutions();

                } catch (Exception e) {
                    writeToStream("SQL Query:" + ds.getSubsSQLQuery());
                    writeToStream("Query Timeout (sec):" + timeout);
                    writeToStream(Logger.getExceptionString(e));
                } finally {
                    if (rs != null) {
                        rs.close();
                    }
                }
            }
            // The report is attempted whether or not the query ran above, as long as a monitor id
            // is set.
            if (ds.getMDmSqlMonitorId() != null && !ds.getMDmSqlMonitorId().equals("")) {
                generateReport(ds, (Connection) ds.getConnection());
            }
        }
    }
	
	protected String processv$Sql(ResultSet rs, StringBuffer sb) throws SQLException, XDOException {
		String sqlid=null;
		try{
			ResultSetMetaData md = rs.getMetaData();
			int colCnt = md.getColumnCount();
			// Only the first row is read, the newest cursor given mv$sql's ordering; each column
			// becomes its label formatted to width 15, a colon and the value.
			if (rs.next()) {
				for (int i = 1; i <= colCnt; i++) {
					// SQL_ID is matched case-insensitively by label; with no rows the method
					// returns null.
					if(md.getColumnLabel(i).equalsIgnoreCase("SQL_ID")){
						sqlid = rs.getString(i);
					}
					sb.append(getFormatedColumn(15, md.getColumnLabel(i)) + 
            	  ":" + rs.getString(i) + "\n");
				}
              sb.append("\n");
			}
		} finally {
			// The ResultSet is closed here, so callers must not read it after this returns.
			if (rs != null) {
				rs.close();
			}
		}
		return sqlid;
	}

	
    /*
	 * Method that generates VPD predicates wrt SQL_ID/query
	 * This method  generates predicate information based on SQL_ID
     *  Param:Connection Object,SQL_ID string
	 */
	protected void generateSqlPredicates(Connection conn, String sqlId) throws SQLException, XDOException {
		// Output is a header, a row of column names, a dashed line, then one line per VPD policy
		// row; null values print as the text null through string concatenation.
		StringBuffer sb = new StringBuffer();
                sb.append("\nVPD DETAILS..\n");
                sb.append("===============================================================================================\n");
		ResultSet rs = null;
		try {
			try {
				// The previous shared statement is closed, ignoring errors, before the field is
				// reassigned.
				if (m_stmt != null)
					m_stmt.close();
			} catch (Exception e) {
			}
			m_stmt = conn.prepareStatement(mv$predicateSql);

			m_stmt.setString(1, sqlId);
			int timeout =
				m_dh.getDataContext().getDataModelProps().getSQLQueryTimeout();
			if(ConnectionSettings.getDriverType(conn)!= -9) {
				timeout = SQLUtil.setQueryTimeout(m_stmt, timeout, m_dh.getDataContext().getDataModelProps());
			}
			rs = m_stmt.executeQuery();
                        if(rs != null){
                         ResultSetMetaData md = rs.getMetaData();
                         int colCnt = md.getColumnCount();
                         for(int i=1; i<=colCnt; i++)
                            sb.append(md.getColumnName(i)+"          ");
                          sb.append("\n---------------------------------------------------------------------------------\n");
                         while(rs != null && rs.next()){
                             for(int i=1; i<=colCnt; i++)
                                 sb.append(rs.getString(i)+"          ");
                              sb.append("\n");
                         }
                        }
		} catch (Exception e) {
			writeToStream(Logger.getExceptionString(e));
		} finally {
			if (rs != null)
				rs.close();
		  writeToStream(sb.toString()+"\n\n");
		}
	}

       /**
         * Method to check privilege for SQL Monitor Report
         * returns TRUE if privilege is available, else false.
         *
         * @param obj
         * @return
         */
        public static boolean checkDBPrivilegeForSqlMonitor(Object obj) {
            // Three queries must each succeed in turn; any failure or exception returns false.
            boolean retVal = false;
            // Null, non-Connection and RDGConnection arguments return false without touching the
            // database.
            if (obj != null && obj instanceof Connection && !(obj instanceof RDGConnection)) {
                Connection conn = (Connection)obj;
                String sqlId = null;
                String monitorId = "";
                try {
                    // A monitor id for data model _datamodel and data set Q1 tags the probe query.
                    monitorId = getSqlMonitorId("_datamodel", "Q1");
                } catch (XDOException e) {
                    return false;
                }
                // The monitor id is embedded in the SELECT text so the probe's cursor can later be
                // found by mv$sql's LIKE pattern.
                String query =
                    new StringBuilder().append("SELECT ").append(monitorId).append(" /* QUERY_SRC('Sql Monitor Test') */ \n")
                                       .append("'ON' AS SQL_MONITOR_REPORT \n").append("FROM DUAL \n").toString();
                PreparedStatement stmt = null;
                ResultSet rs = null;
                try {
                    // Non-Oracle drivers return false before any query runs.
                    if(!ConnectionSettings.isOracleDriver(conn))
                        return false;
                	//Executing first query and eating up exception on failure.
                    // If it fails, we flag an error.
                    try {
                        // Step one runs the tagged probe; its result is never read, only success
                        // matters.
                        stmt = conn.prepareStatement(query);
                        stmt.executeQuery();
                    }catch(Exception e){
                        return  false;
                    } finally {
                        try {
                            if (stmt != null)
                                stmt.close();
                        } catch (Exception e) {
                        }
                    }
                    //Executing the second SQL Query. If it fails, false is returned.
                    try {
                        // Step two looks up the probe's cursor in v$sql and takes SQL_ID from the
                        // first row.
                        stmt = conn.prepareStatement(mv$sql);
                        String bindVal = "%" + monitorId + "%";
                        stmt.setString(1, bindVal);
                        rs = stmt.executeQuery();
                        if (rs != null && rs.next()) {
                            sqlId = rs.getString("SQL_ID");
                        }
                    } catch (Exception e) {
                        return false;
                    } finally {
                        try {
                            if (rs != null)
                                rs.close();
                        } catch (Exception e) {
                        }
                        try {
                            if (stmt != null)
                                stmt.close();
                        } catch (Exception e) {
                        }
                    }
                    // No matching cursor means the report cannot be produced, so false.
                    if (sqlId == null) {
                        return false; //SQL_ID not found
                    }
                    try {
                        // Step three requests the monitor report; its content is discarded and
                        // only success counts.
                        stmt = conn.prepareStatement(mv$monitorSql);
                        stmt.setString(1, sqlId);
                        rs = stmt.executeQuery();
                        if (rs.next()) {
                            Object o = rs.getString(1);
                        }
                    } catch (Exception e) {
                        return false;
                    } finally {
                        try {
                            if (rs != null)
                                rs.close();
                        } catch (Exception e) {
                        }
                        try {
                            if (stmt != null)
                                stmt.close();
                        } catch (Exception e) {
                        }
                    }
                    // True only after all three steps succeed.
                    retVal = true;
                } catch (Exception e) {
                    return false;
                } finally {
                    // Repeats the earlier closes; closing an already closed statement is a no-op
                    // under JDBC.
                    try {
                        if (stmt != null) {
                            stmt.close();
                        }
                    } catch (SQLException e) {
                    }
                }
            }
            return retVal;
        }

}
