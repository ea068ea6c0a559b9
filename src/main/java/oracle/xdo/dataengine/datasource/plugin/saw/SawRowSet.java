/*
 * Adapts an XMLDataSource to the RowSet interface by forwarding cursor movement, column access and
 * close to it. The wrapped source comes from the constructor or setRowSet, and the metadata from
 * setMetaData. getString by name needs the metadata to be a SawMetaData, which maps a column ID to
 * the source's column name.
 */
package oracle.xdo.dataengine.datasource.plugin.saw;

import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.xml.XMLDataSource;

/**
 * An implementation  of the <code>RowSet</code> interface used by the SAW data engine.
 */
public class SawRowSet implements RowSet {
    
    /**
     * The delegating methods dereference this, so setRowSet or the RowSet constructor must run
     * first; the given row set is cast to XMLDataSource.
     */
    private XMLDataSource defaultDataSet = null;
    private MetaData m_metadata = null;
    
    public SawRowSet() {
    }
    
    public SawRowSet(RowSet result) {
        defaultDataSet = (XMLDataSource)result;
    }
    
    public void setRowSet(RowSet rowset) {
        defaultDataSet = (XMLDataSource) rowset;
    }
    
    public void setMetaData(MetaData md) {
        m_metadata = md;
    }
    
    @Override
    public int getColumnCount() throws DataAccessException {
        
        int columnCount = 0;
        // Errors from the source are swallowed, so callers see zero columns rather than an
        // exception.
        try {
            columnCount = defaultDataSet.getColumnCount();
        } catch(Exception e) {
            // on failure the row set reports zero columns
        }
        
        return columnCount;
    }
    
    @Override
    public int getColumnIndex(String columnName) throws DataAccessException {
        return 0;
    }
    
    @Override
    public String getColumnName(int column) throws DataAccessException {
        return defaultDataSet.getColumnName(column);
    }
    
    @Override
    public String getData() throws DataAccessException {
        return defaultDataSet.getData();
    }
    
    @Override
    public MetaData getMetaData() throws DataAccessException {                
        return m_metadata;
    }
    
    @Override
    public Object getObject(int columnIndex) throws DataAccessException {
        return defaultDataSet.getObject(columnIndex);
    }
    
    @Override
    public Object getObject(String columnName) throws DataAccessException {   
        return null;
    }
    
    @Override
    public String getString(String columnName) throws DataAccessException {      
      // A column ID known to the metadata is translated to its column name, and an unknown ID is
      // passed on unchanged; a null name returns null without touching the source.
      String colName = null;
      if(columnName!=null){
      	String key = ((SawMetaData)m_metadata).getColumnForID(columnName);
      	if(key!=null)
      	  colName = defaultDataSet.getString(key);
        else colName = defaultDataSet.getString(columnName);
      }
      return colName;
    }
    
    @Override
    public String getString(int columnIndex) throws DataAccessException {        
        return defaultDataSet.getString(columnIndex);
    }
    
    @Override
    public boolean next() throws DataAccessException {        
        return defaultDataSet.next();
    }
    
    public int getColumnName(String columnName) throws DataAccessException {
        return 0;
    }

    @Override
    public void close() throws DataAccessException {
        defaultDataSet.close();
    }

}
