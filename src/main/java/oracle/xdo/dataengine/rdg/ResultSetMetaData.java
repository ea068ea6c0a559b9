/*
 * Describes the columns of a gateway result as a list of ColumnMetadata filled from outside
 * through getColumns, with JDBC's 1-based column numbers mapped onto list positions. Names,
 * nullability, precision, scale and width are read straight from each entry. Only the type is
 * translated, and every other ResultSetMetaData question throws SQLFeatureNotSupportedException.
 */
package oracle.xdo.dataengine.rdg;

import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * The columns of a remote data gateway answer, in order, as the ResponseProcessor reads them from
 * the answer's header. Column types arrive as the database's internal type codes and are given
 * out as java.sql.Types.
 */
public class ResultSetMetaData implements java.sql.ResultSetMetaData
{
  /**
   * Position i holds column i+1; getColumns hands the list out live, so entries the filler adds
   * appear here at once and their order decides the column numbers.
   */
  protected List<ColumnMetadata> m_columns = new ArrayList<ColumnMetadata>();

  public List<ColumnMetadata> getColumns()
  {
    return m_columns;
  }

  private ColumnMetadata column(int column) throws SQLException
  {
    // Both ends are checked: with three columns, 0 and 4 throw while 1 to 3 map to positions 0 to
    // 2; with no columns every index throws.
    if (column < 1 || column > m_columns.size())
      throw new SQLException("Invalid column index " + column);
    return m_columns.get(column - 1);
  }

  public int getColumnCount() throws SQLException { return m_columns.size(); }
  public String getColumnName(int column) throws SQLException { return column(column).columnName; }
  /**
   * The label is always the same as the name, since the entry holds no separate alias.
   */
  public String getColumnLabel(int column) throws SQLException { return column(column).columnName; }
  /**
   * The entry's boolean becomes one of JDBC's two constants, so columnNullableUnknown is never
   * returned.
   */
  public int isNullable(int column) throws SQLException { return column(column).isNullable ? columnNullable : columnNoNulls; }
  public int getPrecision(int column) throws SQLException { return column(column).precision; }
  public int getScale(int column) throws SQLException { return column(column).scale; }
  public int getColumnDisplaySize(int column) throws SQLException { return column(column).columnWidth; }
  /**
   * The type name is the masked code as decimal text, not a type word: a code of 112 gives "112".
   */
  public String getColumnTypeName(int column) throws SQLException { return String.valueOf(column(column).columnType & 0xff); }

  /** Internal codes 2, 100, 101: numbers; 12, 180, 181, 231: dates; 112: CLOB; 113: BLOB; the rest text. */
  public int getColumnType(int column) throws SQLException
  {
    // Only the low eight bits choose the type: a code of 368 (0x170) masks to 112 and maps to
    // CLOB, and any code not listed falls to VARCHAR.
    switch (column(column).columnType & 0xff)
    {
    case 2: case 100: case 101:
      return Types.NUMERIC;
    case 12: case 180: case 181: case 231:
      return Types.TIMESTAMP;
    case 112:
      return Types.CLOB;
    case 113:
      return Types.BLOB;
    default:
      return Types.VARCHAR;
    }
  }

  private static SQLException unsupported()
  {
    return new SQLFeatureNotSupportedException("Not supported by the remote data gateway");
  }

  public String getCatalogName(int p0) throws SQLException { throw unsupported(); }
  public String getColumnClassName(int p0) throws SQLException { throw unsupported(); }
  public String getSchemaName(int p0) throws SQLException { throw unsupported(); }
  public String getTableName(int p0) throws SQLException { throw unsupported(); }
  public boolean isAutoIncrement(int p0) throws SQLException { throw unsupported(); }
  public boolean isCaseSensitive(int p0) throws SQLException { throw unsupported(); }
  public boolean isCurrency(int p0) throws SQLException { throw unsupported(); }
  public boolean isDefinitelyWritable(int p0) throws SQLException { throw unsupported(); }
  public boolean isReadOnly(int p0) throws SQLException { throw unsupported(); }
  public boolean isSearchable(int p0) throws SQLException { throw unsupported(); }
  public boolean isSigned(int p0) throws SQLException { throw unsupported(); }
  public boolean isWrapperFor(Class<?> p0) throws SQLException { throw unsupported(); }
  public boolean isWritable(int p0) throws SQLException { throw unsupported(); }
  public <T> T unwrap(Class<T> p0) throws SQLException { throw unsupported(); }
}
