/*
 * Matches records whose chosen column equals one of a list of values, for querying a single table.
 */
package oracle.xdo.servlet.resources.mbase;

import java.io.IOException;

// object used to query table for a set of records
public class RecordQuery implements RecordMatcher {
  protected String m_tableName;
  protected String m_columnName;
  protected Object[] m_values;

  public RecordQuery(String tableName, String columnName, Object[] values) {
    m_tableName = tableName;
    m_columnName = columnName;
    m_values = values;
  }

  public String getTableName() {
    return m_tableName;
  }
  // if a record match the conditions
  public boolean match(Record r) throws IOException{
    // A null column or an empty value list matches every record.
    if ( ( m_columnName == null ) || ( m_values == null ) || ( m_values.length == 0 ) )
      return true;
    try {
      Object value = r.get(m_columnName);
      for ( int i=0; i<m_values.length; i++ ) {
        // Null entries in m_values are skipped. With values {"A", null}, a record holding "A"
        // matches and a record holding null does not.
        if (( m_values[i] != null ) && m_values[i].equals(value) )
          return true;
      }
      return false;
    }catch(RecordException re) {
      throw re;
    }

  }

  public String getIndexColumnName() {
    return m_columnName;
  }

  public Object[] getIndexColumnValues() {
    return m_values;
  }
}
