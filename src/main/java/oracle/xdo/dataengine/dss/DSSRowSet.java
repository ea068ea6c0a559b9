package oracle.xdo.dataengine.dss;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.common.DataProcessorMessage;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.log.Logger;

/**
 * 
 * DSS implementation of DataAccess's RowSet interface.
 * It wraps a JDBC ResultSet and maps its columns to the DSS column aliases.
 * 
 */
public class DSSRowSet implements RowSet 
{
	protected ResultSet m_rs;
	protected ResultSetMetaData m_rsmd;
	/**
	 * After a successful next() this is the same object as m_rs. It stays null until then, so
	 * getters called before the first row throw a NullPointerException.
	 */
	protected ResultSet m_currentRow;
	
	protected HashMap<String, Integer> m_ColIndxMap = new HashMap<String,Integer>();
	protected HashMap<Integer, String> m_ColNameMap = new HashMap<Integer,String>();
    protected HashMap<String, String> m_DSSQryColAliasMap;
    protected DSSMetaData mDSSMetadata = null;
    protected DataModelProps dmprops;
    protected long rownum = 0;
    protected DataSource ds;

	
	/**
	 * alias maps a result-set column name to its DSS column name. A column without an alias gets a
	 * null name here.
	 */
	public DSSRowSet(ResultSet rs, HashMap<String,String> alias, DSSMetaData md) throws SQLException
	{
		m_rs = rs;
		m_rsmd = rs.getMetaData();
		m_DSSQryColAliasMap = alias;
		mDSSMetadata = md;

		for (int i=1; i <= m_rsmd.getColumnCount(); ++i)
		{
			m_ColNameMap.put(i, m_DSSQryColAliasMap.get(m_rsmd.getColumnName(i)));
			// If two result-set columns share an alias, the later index overwrites the earlier one
			// in this map.
			m_ColIndxMap.put(m_DSSQryColAliasMap.get(m_rsmd.getColumnName(i)),Integer.valueOf(i));
			
			Iterator<DataColumn> it = md.getColumns().iterator();
			for (DataColumn dc=null; it.hasNext();)
			{
			  dc = it.next();
			  if (dc.getM_name().equals(m_ColNameMap.get(i)))
			  {
			    // Writes into the DataColumn objects owned by md, so the metadata records each
			    // column's JDBC position. Only the first DataColumn with that name is updated.
			    dc.setM_columnIndex(i);
			    break;
			  }
			    
			}
		}
	}
	
	public boolean next() throws DataAccessException
	{
		try{
			if (m_rs.next())
			{
				m_currentRow = m_rs;
                if (dmprops !=null)
                  if (dmprops.getMMaxNumberOfDVDataSetRows() >0)
                  {
                   // rownum counts rows already returned, and the check runs only after
                   // m_rs.next() found another row. With a limit of 1000, rows 1 to 1000 are
                   // returned and the 1001st call throws. A limit of 0 or less means no limit.
                   if (rownum == dmprops.getMMaxNumberOfDVDataSetRows())
                   {
                     //override exception key.
                     XDOException xdoe = new XDOException("The number of rows exceeds DV data row limits");
                     xdoe.setExceptionKey("XDO_DV_ROW_LIMIT_EXCEPTION");
                     xdoe.addArgument(String.valueOf(dmprops.getMMaxNumberOfDVDataSetRows()));
                     xdoe.setExceptionMsg(DataProcessorMessage.getMsg(xdoe.getExceptionKey()));
                     // Only the first exception is stored in the session; an existing one is never
                     // replaced.
                     setSessionException(xdoe);              
                     throw new DataAccessException(xdoe);
                   }
                  }
                rownum++;
				return true;
			}
		}catch(SQLException e){
			// SQL errors are logged and passed on to the caller.
			Logger.log(e, 5);
			throw new DataAccessException(e);
		}
		return false;
	}

	/**
	 * Get the value in the given Column name. such as 'ORGPLNEXP.EXTACCOUNT'
	 *
	 * @param columnName
	 * @return value. Does not guarantee the accurate value for non-string data
	 *  Returns null if the column is not found.
	 * @throws DataAccessException
	 */
	public String getString(String columnName)throws DataAccessException
	{
		try {
		    // The lookup is by DSS alias, not the JDBC column name. getObject(String) below passes
		    // its name straight to the ResultSet instead.
		    if (getColumnIndex(columnName) <=0)
                return null;
			return m_currentRow.getString(getColumnIndex(columnName));
			
		} catch (SQLException e){ 
			throw new DataAccessException (e);
		}
	}


	/**
	 *  Return the string value in JDBC type format to the given column number.
	 * 
	 * @param columnIndex The column index is from 1 to DataSetMetaData.getColumnCount().
	 * @return result as the string
	 * @throws DataAccessException
	 */
	public String getString(int columnIndex) throws DataAccessException
	{
		try {
			return m_currentRow.getString(columnIndex);
		} catch (SQLException e){
			throw new DataAccessException (e);
		}
	}

	/**
	 *
	 * If value of the given column does not corresponding to a java objects,
	 * it returns null.
	 *
	 * @param columnIndex
	 * @return  the value return in the corresponding java object of JDBC specifications.
	 * @throws DataAccessException
	 */
	public Object getObject(int columnIndex) throws DataAccessException
	{
		try {
			return m_currentRow.getObject(columnIndex);
		} catch (SQLException e){
			throw new DataAccessException (e);
		}
	}

	/**
	 *
	 * @param columnName
	 * @return the value return in the corresponding java object of JDBC specifications.
	 * @throws DataAccessException
	 */

	public Object getObject(String columnName) throws DataAccessException
	{
		try {
			return m_currentRow.getObject(columnName);
		} catch (SQLException e){
			throw new DataAccessException (e);
		}
	}

	/**
	 * Code Duplications with the MetaData.getColumnCount() since both interface
	 * expect to have this method
	 *
	 * 
	 * @return
	 * @throws DataAccessException
	 */
	public int getColumnCount() throws DataAccessException {

		try {
			return m_rsmd.getColumnCount();
		} catch (SQLException e) {
			throw new DataAccessException(e);
		}
	}

	/**
	 * Return the col number (>=1) of the given column name, return -1 if not found
	 *
	 */
	public int getColumnIndex(String columnName) throws DataAccessException
	{
		if (m_ColIndxMap.containsKey(columnName)){
			return m_ColIndxMap.get(columnName).intValue();
		}
		return -1;
	}

	/**
	 * Return the columnName for a given index.
	 */
	public String getColumnName(int column) throws DataAccessException
	{
		if (m_ColNameMap.containsKey(column))
			return m_ColNameMap.get(column);
		else 
			return null;
	}

	public String getData() throws DataAccessException 
	{
		return null;
	}
	
	public MetaData getMetaData() throws DataAccessException
	{
		return mDSSMetadata;
	}

	public void close() throws DataAccessException
	{
		try
		{
			m_rs.close();
		}catch(SQLException e){}
	}


    public DataModelProps getDmprops() {
      return dmprops;
    }


    public void setDmprops(DataModelProps dmprops) {
      this.dmprops = dmprops;
    }
    
    private void setSessionException(Exception e)
    {
      if (getDs()!=null && getDs().getDpSession()!=null)
        if (DpSession.getSessionValue(getDs().getDpSession(),"DATAPROCESSOR_EXCEPTION")==null)
             DpSession.putSessionValue(getDs().getDpSession(),"DATAPROCESSOR_EXCEPTION", e);      
    }


    public DataSource getDs() {
      return ds;
    }


    public void setDs(DataSource ds) {
      this.ds = ds;
    }
}
