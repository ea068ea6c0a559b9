/*
 * Serves the rows picked out by a list of SearchResults as a RowSet, reading each row from the
 * table's storage by the row id held in an index entry. getRow walks the results in array order.
 * For the current result it loads that result's index block once, then on each next() reads the
 * entry at the result's start pointer and advances that pointer until it passes the end pointer,
 * then moves to the following result. setSearchResults, setTable and initTableReader must all be
 * called before the first next().
 */
package oracle.xdo.dataengine.sort;

import java.util.HashMap;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.perf.structure.ObjectPool;
import oracle.xdo.dataengine.structure.Index;
import oracle.xdo.dataengine.structure.IndexBlock;
import oracle.xdo.dataengine.structure.IndexHeader;
import oracle.xdo.dataengine.structure.Table;
import oracle.xdo.dataengine.structure.TableReader;

public class FilteredRowSet implements RowSet {
    protected SearchResults[] m_results;
    protected HashMap m_row = new HashMap();
    /**
     * Position in m_results of the result being read; it is advanced only when the current result
     * is exhausted.
     */
    protected int m_curPtr;
    protected Table m_table;
    private TableReader mTableReader;
    protected ObjectPool m_pool; 
    /**
     * Index block of m_currentResultSet, loaded once per result, so rows within one result need no
     * further block reads.
     */
    protected IndexBlock m_currentIndx;
    protected SearchResults m_currentResultSet;
    protected MetaData m_rsmd = null;    
    protected boolean mWasNull = true;
    protected HashMap<String, Integer> m_columnMap = new HashMap<String, Integer>(); 

    public FilteredRowSet(ObjectPool pool, MetaData rsmd)
    {  
     m_rsmd=rsmd;
     m_pool=pool;
    }

    public void setSearchResults(SearchResults[] result)
    {
      m_results = result;
    }
 
    public void setTable(Table table)
    {
     m_table=table;
    } 

    /**
     * getRow first replaces m_row with an empty map, so exhausted results make this return false.
     * A failed read is rethrown as a DataAccessException.
     */
    public boolean next() throws DataAccessException{
            try{
                getRow();
            }catch(XDOException e){
                throw new DataAccessException(e);
            }
            return (m_row.size() > 0);
    }

    public String getString(String columnName) throws DataAccessException{
      return getString(getColumnIndex( columnName));
    }

    public String getString(int columnIndex) throws DataAccessException{
        String ret=null;
        // m_row is keyed by the column id boxed as an Integer, the same id that getColumnIndex
        // returns; a missing key leaves ret null.
        if(m_row.get(columnIndex)!= null){
            ret=String.valueOf(m_row.get(columnIndex));
        }
        
        // Empty text and the literal text null are both returned as null; mWasNull is set to false
        // in that case and to true otherwise, including when the column is absent.
        if((ret != null) && (ret.equals("") || ret.equals("null"))){
         ret = null;
         mWasNull = false;
        }else{
          mWasNull = true;
        }
        return ret; 
    }


    public Object getObject(int columnIndex) throws DataAccessException {
                return getString(columnIndex);
    }

    public Object getObject(String columnName) throws DataAccessException {
      return getString(getColumnIndex( columnName));
    }

    public int getColumnCount() throws DataAccessException{
        return m_rsmd.getColumnCount();
     }


    public int getColumnIndex(String columnName) throws DataAccessException{
   
     // Column ids are cached by name, so the table is asked only once for each distinct name.
     if(m_columnMap.containsKey(columnName))
     {
      return m_columnMap.get(columnName);   
     }else{
         
      m_columnMap.put(columnName,m_table.getColumnId(columnName));
      return m_columnMap.get(columnName);  
     }

     
    }
	
    public String getColumnName(int column)throws DataAccessException{
        return m_rsmd.getColumnName(column);
    }
   
    public String getData(){
        return null;
    }
     
    public MetaData getMetaData(){
        return m_rsmd;
    }

    public void close()
    {
       
    }

   private HashMap getRow() throws XDOException
   {
     // A fresh empty map on each call means an exhausted search leaves m_row empty, which next()
     // reports as the end.
     m_row = new HashMap();
     boolean exists = true;

     if(m_results.length > 0)
     {
        // On the first call the first result's index block is loaded. Later calls reach the next
        // branch only when the current result's start pointer has passed its end pointer.
        if(m_currentResultSet == null && m_curPtr == 0)
        {
           m_currentResultSet=m_results[m_curPtr];
           int  indxHdrId = m_currentResultSet.getM_indexBlockId();
           IndexHeader hdr = m_table.getM_indexBlkHdr().get(indxHdrId);
           m_currentIndx=m_table.readIndexBlockFromFile(m_pool.getORB() ,indxHdrId, true);
           exists = true;
        }
        else if((m_currentResultSet != null) && (m_currentResultSet.getM_startIndexPtr() > m_currentResultSet.getM_endIndexPtr()) && (m_curPtr+1 < m_results.length))
        {
     	   m_curPtr=m_curPtr+1;
	       m_currentResultSet=m_results[m_curPtr];
           int  indxHdrId = m_currentResultSet.getM_indexBlockId();
	       IndexHeader hdr = m_table.getM_indexBlkHdr().get(indxHdrId);
	       m_currentIndx=m_table.readIndexBlockFromFile(m_pool.getORB(), indxHdrId, true);
	       exists = true;
	    }
        else if((m_currentResultSet.getM_startIndexPtr() > m_currentResultSet.getM_endIndexPtr()))
        {
     	    exists = false;
	    }

	    // Each index entry carries the row id used to read the full row through the read-only
	    // table reader.
	    if(exists && (m_currentResultSet.getM_startIndexPtr() <= m_currentResultSet.getM_endIndexPtr()))
	    {
     	    
	        Index indx=m_currentIndx.getIndex()[m_currentResultSet.getM_startIndexPtr()];
	        long rowid = indx.getRowId();
	          m_row=mTableReader.getReadOnlyRow(m_table.getTableName(),rowid);
	      }
          // The start pointer is advanced even when no row was read.
          m_currentResultSet.setM_startIndexPtr(m_currentResultSet.getM_startIndexPtr()+1);
        }
        	return m_row;
        }

   public void initTableReader()
    {
      // The reader is created once and reused; read-only mode is set again on every call.
      if(mTableReader==null)
      {
       mTableReader = new TableReader(m_pool);
                 
      }

        mTableReader.setMReadOnlyMode(true);
    }
}
