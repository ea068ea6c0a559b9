/*
 * Presents an XMLDataSource through the RowSet interface. Row movement, column names, data and
 * values by index are passed on to the wrapped source. Metadata is kept separately and is only
 * what the caller supplies through setMetaData. setRowSet swaps the wrapped source, and later
 * reads go to the new one.
 */
package oracle.xdo.dataengine.datasource.plugin.endeca;

import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.xml.XMLDataSource;

public class EndecaRowSet implements RowSet {
    private XMLDataSource defaultDataSet = null;
    private MetaData m_metadata = null;
    /**
     * The argument must be an XMLDataSource, or the cast throws ClassCastException; setRowSet
     * applies the same cast.
     */
    public EndecaRowSet(RowSet result) {
      defaultDataSet = (XMLDataSource)result;
    }
    
    public void setRowSet(RowSet rowset)
    {
        defaultDataSet = (XMLDataSource)rowset;
    }
    
    public void setMetaData(MetaData md)
    {
        m_metadata = md;
    }
    
    /**
     * Any exception from the wrapped source is caught, and the method returns 0 in that case.
     */
    @Override
    public int getColumnCount() throws DataAccessException {
      int columnCount = 0;
      try {
         columnCount = defaultDataSet.getColumnCount();
      } catch(Exception e) { }
      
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

    /**
     * Returns null until setMetaData has been called.
     */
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

    /**
     * A null name returns null at once and never reaches the wrapped source.
     */
    @Override
    public String getString(String columnName) throws DataAccessException {
      String colName = null;
      if (columnName != null) {
        colName = defaultDataSet.getString(columnName);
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
