/*
 * Reads at most two columns of a result set into per-column string lists in a single pass, all
 * inside the constructor. Each list is reachable by its position key or by its column name. The
 * getters only return what the constructor built.
 */
package oracle.xdo.servlet.data;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/*
 * Holds up to the first two columns of a result set as string lists,
 * keyed both by column position ("c0", "c1") and by column name.
 */
public class ResultSetMap {
  private String          m_name;
  private int             m_columnCount;
  private int             m_rowCount;
  private Vector          m_columnNames;
  private Hashtable       m_data;
  private long            m_size;
  public static final int s_lov_values_limit = 1000;
  public static final String xdm_unit_test = "xdm_unit_test";
  
  public ResultSetMap(ResultSet rs, String qName) throws SQLException {
    if (rs != null) {
      ResultSetMetaData md = rs.getMetaData();
      // Extra columns are ignored: a five-column result gives m_columnCount 2.
      m_columnCount = md.getColumnCount() > 2 ? 2 : md.getColumnCount();
      m_columnNames = new Vector(m_columnCount);
      m_data = new Hashtable(5 * m_columnCount);
        
      int k = 0;
      // The value column decides which rows are kept: the second column when there are two,
      // otherwise the only one.
      int valColumn = m_columnCount == 2 ? 2 : 1;//fetch the second column if it exists
      // Initialize the data structure
      for (int n = 0; n < m_columnCount; n++) {
          m_data.put("c" + n, new Vector());
          // Both keys point to the same Vector, so anything added under "c0" is also seen under
          // the column name.
          m_data.put(md.getColumnName(n + 1), m_data.get("c" + n));
          m_columnNames.add(md.getColumnName(n + 1));
      }

      while (rs.next()) {
        //Skip rows whose value column is null
          if (rs.getString(valColumn) == null ) {
            continue;
          }
          for (int j = 1; j <= m_columnCount; j++) {
          String v = rs.getString(j);
          String v1 = null;
          if (j + 1 <= m_columnCount) {
            v1 = rs.getString(j + 1);
          }
          // A null cell takes the next column's value if that is non-null, otherwise the text
          // "null"; e.g. row (null, "A") stores "A" in c0 and "A" in c1.
          if(v == null){
            if (v1 != null ) {
              ((Vector)m_data.get("c" + (j - 1))).add(v1);
            }else {
              ((Vector)m_data.get("c" + (j - 1))).add(new String( "null" ));
            }
          } else {
              ((Vector)m_data.get("c" + (j - 1))).add(v);
          }
        }
        k++;
          // Reading stops once more than s_lov_values_limit rows are counted, unless qName is null
          // or equals xdm_unit_test ignoring case.
          if (qName != null && !qName.equalsIgnoreCase(xdm_unit_test) && k > s_lov_values_limit) {
          return;
        }
        m_rowCount = k;
        }//while


    }
  }

  /**
   * The index is zero-based, matching the "c" keys: getColumn(0) returns the result set's first
   * column.
   */
  public String[] getColumn(int columnIndex) {
    Vector v = (Vector)m_data.get("c" + columnIndex);
    return (String[])v.toArray(new String[0]);
  }
  
  public String[] getColumn(String columnName) {
    Vector v = (Vector)m_data.get(columnName);
    return (String[])v.toArray(new String[0]);
  }
  
  public int getColumnCount() {
    return m_columnCount;
      
  }

  public Vector getColumnNames() {
    return m_columnNames;
  }

  public String getName() {
    return m_name;
  }

  public long getSize() {
        return m_size;
    }

  public int getRowCount() {
      return m_rowCount;
  }

  void setName(String name) {
    m_name = name;
  }

  
}
