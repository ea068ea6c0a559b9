/*
 * Rewrites a SQL query that uses colon-prefixed bind names into a prepared statement, binds the
 * supplied values, runs it and writes each result row as XML. setQueryString checks the text and
 * records every bind occurrence, and setBindParameterValue fills in values by name. execute then
 * chains substituteBindValues, prepareStatement, process, bindAllVariables, executeQuery and
 * writeResults. The rewritten text and the bind list pass between these steps through
 * m_substituteQuery, mSubQuery and m_queryBinds, so the steps only work in that order. cancel sets
 * a flag that checkCancelled turns into a DataAccessException at several points, including once
 * per written row.
 */
package oracle.xdo.dataengine.datasource.plugin.sql;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DiagnosticMessage;
import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.DataSet;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.DMdiagnostic;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.dataengine.util.SQLUtil;

/**
 * Runs one SQL query and streams its rows as XML through NSQueryUtil. A single instance keeps
 * state across calls: isOracle never goes back to true once it is false.
 */
public class NSQueryDataSet implements DataSet {
	
	protected String m_query = null;

	protected Statement m_statement = null;

	protected Object m_conn = null;

	/**
	 * One entry per bind occurrence, in query order. A name used twice appears twice, but both
	 * entries are the same BindParameter object, so one value covers every occurrence.
	 */
	protected List<BindParameter> m_binds = null;

  /**
   * Fetch-size hint applied in process; setFetchSize ignores values below 1, so this stays
   * positive.
   */
  protected int m_fetchSize = 100;

  /**
   * Row cap for sample runs. 0 means no cap, because process calls setMaxRows only for a positive
   * value.
   */
  protected int m_SampleDataMaxRows = 0;
  
  protected boolean m_escapeLOBData = false;
  
  protected boolean m_includeGrpListTag = false;
  
  public void includeGroupListTag(boolean flag) {
      m_includeGrpListTag = flag;
  }
  
  public void setEscapeLOBData (boolean flag) {
        m_escapeLOBData = flag;
  }

  protected String m_dataSetName = null;

	/**
	 * Maps each distinct bind name to its one BindParameter. It is rebuilt on every
	 * setQueryString, and setBindParameterValue uses it for lookup.
	 */
	protected Hashtable m_bindsHash = new Hashtable();
  /**
   * Attributes for the current run in placeholder order, each carrying the 1-based JDBC index it
   * is bound at.
   */
  protected List<BindAttribute> m_queryBinds = new ArrayList<BindAttribute>();

  boolean isOracle = true;
  
  /**
   * Query text actually prepared: the original with each bind replaced by its marker, with array
   * values expanded into lists.
   */
  protected String m_substituteQuery = null;
  
  protected String m_xmlTagName = "";
  
  protected Hashtable m_queryBindsHash = new Hashtable();
  protected boolean m_bindMultiValueAsCommaSepStr = false;
  protected static final String s_escapedCommaValue = "${COMMA}";
  /**
   * Shared builder for the rewritten query. substituteBindValues clears it and
   * extractMultiValueParameter appends to it, so the helper only works inside a substitution run.
   */
  protected StringBuffer mSubQuery = new StringBuffer();
  
  /**
   * Passed unchanged to SQLUtil.setQueryTimeout, which returns the timeout it applied.
   */
  protected int mSQLQueryTimeout = -1;
  protected DMdiagnostic mDiagnostic;
  
  protected boolean mAllowDMLOperations = false;
  protected DataModelProps mDatamodelProps;

	/**
	 * Validation runs before any field changes, so if it throws, the previous query and its binds
	 * stay in place. A fresh list and hash drop values bound to an earlier query.
	 */
	public void setQueryString(String query) throws DataAccessException {
        validateQueryForSQLInjection(query);
                
    	m_query = query;
    	m_binds = new ArrayList<BindParameter>();
    	m_bindsHash = new Hashtable();
    	parseSQLQuery(m_query, m_binds, m_bindsHash);
		
	}

	public void setDataSetName(String name) {
		m_dataSetName = name;
	}

	public void setFetchSize(int rows) {
		if( rows > 0 ) {
      m_fetchSize = rows;
    }
  }

   public void sampleDataMaxRow(int rows){
     
     if(rows >0)
        {
          m_SampleDataMaxRows  =rows;
        }
     }

	public void setSortOrder(int colIdxs, int sortType) {
		
	}

	public void setSortOrder(String columnName, int sortType) {
		
	}

	/**
	 * Needs m_statement already prepared, which is why execute calls it right after
	 * prepareStatement. Driver type -9 skips the timeout step. Every failure, a pending cancel
	 * included, leaves as DataAccessException.
	 */
	public void process() throws DataAccessException {
		
		try {
            checkCancelled();
			m_statement.setFetchSize(m_fetchSize);
			
			if(ConnectionSettings.getDriverType(m_conn)!=-9){
				
				int queryTimeout = SQLUtil.setQueryTimeout(m_statement, mSQLQueryTimeout, mDatamodelProps);
				Logger.log("SQL Query timeout:"+queryTimeout, 3);
				
			}
			if(m_SampleDataMaxRows > 0 ){
			 m_statement.setMaxRows(m_SampleDataMaxRows); 
			}
		} catch (Exception e) {
	    	throw new DataAccessException(e);
		}
		
	}

	public RowSet execute() throws DataAccessException {
        return null;
	}

	/**
	 * Only the ResultSet is closed here; the statement stays open until close().
	 */
	public void execute(OutputStream os) throws DataAccessException {
		ResultSet rs = null;
        Logger.log("NSQueryDataSet:execute()..",3);
		try {
			checkCancelled();
            // Mode 5 lets the connection decide: ':' with an Oracle driver, otherwise '?', which
            // also switches isOracle off.
            m_queryBinds = substituteBindValues( m_query, m_binds, getBindType(5));
            Logger.log("Execute Query:"+m_substituteQuery,1);
			m_statement = ((Connection)m_conn).prepareStatement(m_substituteQuery);
			process();
			
			bindAllVariables(m_queryBinds,5);
          DiagnosticMessage.insertMessage("Start execute data set query:");
			rs = ((PreparedStatement)m_statement).executeQuery();
         DiagnosticMessage.insertMessage("End execute data set query:");
         
			// Checked again after the query returns, so a cancel during execution stops before any
			// XML is written.
			checkCancelled();
			if(rs!=null) {
				writeResults(rs,os);
			}
		} catch (SQLException e) {
			throw new DataAccessException(e);
		}
		finally {
			try {
				if(rs!=null) {
					rs.close();
				}
			} catch(Exception e) {}
		}
		
	}

	/**
	 * A new NSQueryUtil is built per call and handed this instance so it can test the cancel flag
	 * before every row. The writer is flushed in finally on success or failure, but it is not
	 * closed.
	 */
	public void writeResults(ResultSet rs, OutputStream os)
			throws DataAccessException {
		
        Logger.log("NSQueryDataSet.WriteResults().start.", 3);

		checkCancelled();
        NSQueryUtil nsqUtil = new NSQueryUtil();
        
        nsqUtil.setEscapeLOBData(m_escapeLOBData);
        nsqUtil.setM_includeGrpListTag(m_includeGrpListTag);
        
	    nsqUtil.setMJdbcDriverType(ConnectionSettings.getDriverType(m_conn));
		BufferedWriter bw = IOUtil.getBufferedWriter(os);
		nsqUtil.setOutput(bw);
        	    
    nsqUtil.setDataSet(this);
		try {
			checkCancelled();
			nsqUtil.writeResultSet ( m_dataSetName, m_xmlTagName, rs, mDiagnostic );
		}catch(Exception e) {
			throw new DataAccessException(e);
		}
		finally {
			try {
				bw.flush();
			}
			catch(IOException e){}
		}

		Logger.log("NSQueryDataSet.WriteResults().end.", 3);
		
	}

	public void close() {
		try {
			if(m_statement!=null){
				m_statement.close();
				
				
			}
			
		} catch (SQLException e) {
			
			e.printStackTrace();
			
		}
	
	}

	public void open() {
		
	}
	
	public void setConnection(Object connection) {
		m_conn = connection;
		
	}
	
	public void setParameter(int parameterIndex, Object x) {
		
	}

	public void setParameter(String name, Object x) {
		
	}
	
	/**
	 * Binds each attribute at its own index. Names equal to XDO_CURSOR in any case, or present in
	 * m_queryBindsHash in upper case, are skipped. An empty String counts as null and is bound
	 * with setString(null). A DATETIME value with a data format is parsed by Format.getDateObject.
	 * A NUMBER held as a String becomes a BigDecimal, so "12.50" binds as 12.50, while "abc"
	 * throws NumberFormatException.
	 */
	public void bindAllVariables( List queryBinds , int type) throws SQLException {
		
    Iterator it = queryBinds.iterator();
    while(it.hasNext()) {
		    
			BindAttribute attr = (BindAttribute)it.next();
            if (!attr.getName().equalsIgnoreCase("XDO_CURSOR") && !m_queryBindsHash.containsKey(attr.getName().toUpperCase())) {
                Object value = attr.getValue();
                if(value instanceof String && ((String) value).length() == 0) value = null;
                if(value!=null && !DEUtil.isNull(attr.getDataFormat()) && attr.getDataType()==DataMTypes.DATATYPE_DATETIME) {
                    value = Format.getDateObject(attr.getDataFormat(), (String) value);
                } else if ( value!=null && attr.getDataType() == DataMTypes.DATATYPE_NUMBER && value instanceof String) {
                    value = new BigDecimal((String) value);
                }
          Logger.log("Bind Variables ...", 1);
          Logger.log("    " + attr.getIndex() + ": " + attr.getName() +":"+ value, 1);
                if(value==null){
                    ((PreparedStatement)m_statement).setString(attr.getIndex(), null);
                } else {
                    ((PreparedStatement)m_statement).setObject(attr.getIndex(), value);
                }
                
            }
        }
				
	}
	
	/**
	 * If the extractor returns X, Y, X, the list gets X, Y, X, with both X entries the same
	 * object, and the hash gets X and Y. A null or empty extraction leaves both untouched.
	 */
	public void parseSQLQuery(String query, List<BindParameter> bindParams, Hashtable bindsHash) {

		List<String>  binds =SQLUtil.extractSQLBindVariables(query);
		BindParameter bp;
		
		if (binds != null) {
			if (binds.size() > 0) {
			
				for (int i = 0; i < binds.size(); i++) {
					
					if (!bindsHash.containsKey((String)binds.get(i))) {					
						 bp = new BindParameter();
						bp.setName(binds.get(i));
						bp.setSource(binds.get(i));
						
						
						bindsHash.put((String)binds.get(i),bp);
						bindParams.add(bp);
						
					}
					else {
						bindParams.add((BindParameter)bindsHash.get((String)binds.get(i)));
					}
				}
				
			}
		}
		
	}

  public List getBindVariables() {
    return m_binds;
  }

  /**
   * A null value is ignored, so it cannot clear a value set earlier. The name must be one that
   * parseSQLQuery recorded. Because every occurrence shares the object, the value, type and format
   * apply to each place the name appears.
   */
  public void setBindParameterValue(String name, String datatype, String format, Object value) {
	BindParameter mparam;
	bindLoop:
	{
		if((value== null)) {
			break bindLoop;
		}
    mparam = (BindParameter) m_bindsHash.get(name);
		if (mparam.name.equals(name)) {
	      mparam.value = value;
	      mparam.setDatatype(datatype);
        mparam.setDateFormat(format);
	      
	    } 
	   
   }
  }
  
  
	
	/**
	 * Builds the query piece by piece. For each occurrence in order, it appends the text up to the
	 * next ':source' after bindPos, then the marker, and moves bindPos past it. With Oracle
	 * markers 'a = :X and b = :Y' keeps its text; otherwise it becomes 'a = ? and b = ?'. Either
	 * way X gets index 1 and Y index 2. With no binds the query is used as is.
	 */
	public List<BindAttribute> substituteBindValues(String query, List binds, String bindType) {
		mSubQuery.setLength(0);
		
		String bindChar = ":";
		  
		 Hashtable<String, Integer> bindParamCount = new Hashtable<String, Integer>();
		
		List<BindAttribute> m_bindAttribs = new ArrayList<BindAttribute>();
	
		BindParameter mparam;
	
		int index = 1;
		BindAttribute bp = null;
		int bindPos = 0;
		
		if (binds !=null) {
			if (binds.size() > 0) {
				
        Iterator it = binds.iterator();
        while(it.hasNext()) {
         					
        	mparam = (BindParameter)it.next();
          bp = new BindAttribute();
        	// A null value still gets a placeholder and an attribute, which bindAllVariables binds
        	// through setString(null).
        	if(mparam.value==null) {
        		bp.setName(mparam.getName());
        		bp.setIndex(index++);
        		bp.setValue(mparam.value);
        		// The search starts at bindPos, so each occurrence of a repeated name is matched
        		// in turn.
        		mSubQuery.append(query.substring(bindPos, query.indexOf(bindChar+mparam.source, bindPos)));
                bindPos =  query.indexOf(bindChar+mparam.source, bindPos)+(bindChar+mparam.source).length();
                mSubQuery.append(isOracle?(bindType+ mparam.source):bindType);
				m_bindAttribs.add(bp);
        	} 
        	else {
	        	
        		if (mparam.value instanceof Object[]) {
        			mSubQuery.append(query.substring(bindPos, query.indexOf(bindChar+mparam.source, bindPos)));
                    bindPos =  query.indexOf(bindChar+mparam.source, bindPos)+(bindChar+mparam.source).length();
        			// index++ passes the current index; the helper's return value then replaces
        			// index, so numbering resumes after the last list element.
        			index = extractMultiValueParameter(mparam.source, DataMTypes.getDataType(mparam.getDatatype()), index++, mparam.value, bindType, m_bindAttribs, bindParamCount);
        		
        		} else if (mparam.value instanceof Object) {
        			
        			bp.setName(mparam.getName());
	        		bp.setIndex(index++);
	        		bp.setValue(mparam.value);
	        		mSubQuery.append(query.substring(bindPos, query.indexOf(bindChar+mparam.source, bindPos)));
	                bindPos =  query.indexOf(bindChar+mparam.source, bindPos)+(bindChar+mparam.source).length();
	                mSubQuery.append(isOracle?(bindType+ mparam.source):bindType);
					m_bindAttribs.add(bp);
	        		
        		} 
        			
        	}
        	
        }
        mSubQuery.append(query.substring(bindPos, query.length()));
        m_substituteQuery=mSubQuery.toString();
	        
	    }
        else {
	        	
	        m_substituteQuery = query; 
	        	
        }
        
      }
      else {
	        	
	        m_substituteQuery = query; 
	        	
      }
    
	    return m_bindAttribs;
	    
    }
    
	
	/**
	 * Writes the placeholders for an array value into mSubQuery and returns the next free index.
	 * By default each element gets its own name from SQLUtil.createBindNames and its own index:
	 * three elements starting at 4 give attributes at 4, 5 and 6, the text '?,?,?' on a non-Oracle
	 * connection, and a return of 7. In comma mode the elements become one String attribute:
	 * {"a,b","c"} binds as 'a${COMMA}b,c' at one placeholder, and the call returns 5. Only the
	 * list is written, so any parentheses must already be in the query.
	 */
	private int extractMultiValueParameter(String bindVarName, int dataType, int  pos, Object value, String bindType, List<BindAttribute> m_bindAttribs, Hashtable<String, Integer> bindParamCount) {
      String bindChar = ":";
       String[] names;
       StringBuffer sqlText = new StringBuffer();
       if (!isBindMultiValueAsCommaSepStr()) {
        names = SQLUtil.createBindNames(bindVarName, ((Object[])value).length, bindParamCount);
        for (int k = 0; k < ((Object[])value).length; k++) {
          BindAttribute attribute = new BindAttribute( names[k], pos, "SQL", bindVarName);
          attribute.setDataType(dataType);
          attribute.setValue(((Object[])value)[k]);
          if (k != names.length - 1) {
              sqlText.append((isOracle ? (bindType+ names[k]) : bindType)+ ","); 
          } else {
              sqlText.append(isOracle ? (bindType+ names[k]) : bindType); 
          }
          m_bindAttribs.add(attribute);
          pos++;
        }
      } else {
        // multivalue param needs to be treated as comma separated string 
        BindAttribute attribute = new BindAttribute( bindVarName, pos, "SQL", bindVarName);
        attribute.setDataType(DataMTypes.DATATYPE_STRING);
        sqlText.append(isOracle?(bindType+ bindVarName):bindType);
        StringBuffer strValue = new StringBuffer();
        for (int k = 0; k < ((Object[])value).length; k++) {
          if (k != ((Object[])value).length-1) {
            strValue.append(escapeComma(String.valueOf(((Object[])value)[k]))+",");
          } else {
            strValue.append(escapeComma(String.valueOf(((Object[])value)[k])));
          }
        }
        pos++;
        attribute.setValue(strValue.toString());
        m_bindAttribs.add(attribute);
      }
      mSubQuery.append(sqlText.toString());
      return pos;
      
    }
    
    public String getM_xmlTagName() {
        return m_xmlTagName;
    }

  public void setM_xmlTagName(String m_xmlTagName) {
      this.m_xmlTagName = m_xmlTagName;
  }

    /**
     * Mode 1 always gives '?'. Any other mode asks the connection and gives '?' unless it is an
     * Oracle driver, in which case ':' is kept so markers stay named.
     */
    public String getBindType(int mode){
        String bindType = ":";
        if(mode == 1){
            bindType = "?";
            isOracle = false;
            return bindType;
        }else if( ! ConnectionSettings.isOracleDriver(m_conn)){
            bindType = "?"; 
            isOracle = false;
        }
        return bindType;
    }

  public boolean isBindMultiValueAsCommaSepStr() {
      return m_bindMultiValueAsCommaSepStr;
  }

  public void setBindMultiValueAsCommaSepStr(boolean bindMultiValueAsCommaSepStr) {
      m_bindMultiValueAsCommaSepStr = bindMultiValueAsCommaSepStr;
  }
  
  /**
   * Replaces every comma with ${COMMA}, so 'x,y' becomes 'x${COMMA}y'; null is returned as null.
   */
  public static String escapeComma(String val) {
      if (val != null)
      {
        val = val.replace(",", s_escapedCommaValue);  
      }
      return val;
    }

  public int getSQLQueryTimeout() {
      return mSQLQueryTimeout;
  }

  public void setSQLQueryTimeout(int mSQLQueryTimeout) {
      this.mSQLQueryTimeout = mSQLQueryTimeout;
  }

  public DMdiagnostic getMDiagnostic() {
      return mDiagnostic;
  }

  public void setMDiagnostic(DMdiagnostic mDiagnostic) {
      this.mDiagnostic = mDiagnostic;
  }
  
  
  /**
   * Unless DML is allowed, SQLUtil.checkForDMLKeyWords screens the query; setQueryString runs this
   * before storing anything.
   */
  public void validateQueryForSQLInjection(String query) throws DataAccessException {
      if(!isMAllowDMLOperations()) {
          SQLUtil.checkForDMLKeyWords(query);
      }
    }

  public boolean isMAllowDMLOperations() {
      return mAllowDMLOperations;
  }

  public void setMAllowDMLOperations(boolean mAllowDMLOperations) {
      this.mAllowDMLOperations = mAllowDMLOperations;
  }

  public DataModelProps getDatamodelProps() {
    return mDatamodelProps;
  }

  public void setDatamodelProps(DataModelProps datamodelProps) {
    this.mDatamodelProps = datamodelProps;
  }
  
    protected boolean mIsCancelled = false;
  	/**
  	 * Sets the flag first, then cancels the statement if one exists. The flag makes the next
  	 * checkCancelled throw even when no statement has been prepared yet.
  	 */
  	public void cancel() throws DataAccessException {
      mIsCancelled = true;
      cancelStmt();
    }

    public void cancelStmt() throws DataAccessException
    {
      try
      {
        if(m_statement!=null){
          m_statement.cancel();
          Logger.log("XMLPGEN-03111: User requested cancel operation...",3);
        }
      } catch (SQLException e)
      {
        e.printStackTrace();
      }
    }
    /**
     * Nothing in this class clears mIsCancelled, so after a cancel every later check here throws.
     * The statement is cancelled again before the exception.
     */
    protected void checkCancelled() throws DataAccessException
  {

    if(mIsCancelled ){
      cancelStmt();
      Logger.log("NSQuery Cancel invoked.. Process stopped.", 3);
      throw new DataAccessException("XMLPGEN-03111: User requested cancel operation...");
    }
  }

}
