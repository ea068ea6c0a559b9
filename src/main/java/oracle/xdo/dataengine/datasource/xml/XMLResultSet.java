package oracle.xdo.dataengine.datasource.xml;

import oracle.xdo.dataengine.datasource.plugin.RowSet;

/**
 * Forward-only view of XML rows. next() must return true before the column accessors are used, and
 * column indexes are 1-based.
 */
public interface XMLResultSet extends RowSet {
  public static final String RCS_ID = 
    "$Header: xdo/src/oracle/xdo/dataengine/datasource/xml/XMLResultSet.java /main/9 2008/10/10 17:22:03 devuser2 Exp $";
  
  /**
   * Advances the cursor one row forward in the result set.
   */
  public boolean next();


  /**
   * Retrieves the value of a String column in the current row of the 
   * ResultSet.
   * @param   columnName the name of the column represented as a String.
   * @return  The column value as a String. Returns null if the value is null.
   */
   public String getString(String columnName);


  /**
   * Retrieves the value of a String column in the current row of the 
   * ResultSet.
   * @param   columnIndex the 1-based index of the column.
   * @return  The column value as a String. Returns null if the value is null.
   */
   public String getString(int columnIndex);


  /**
   * Retrieves the value of a column in the current row as a Java Object.
   * @param   columnIndex the 1-based index of the column.
   * @return  The column value as a Java Object. Returns null if value is null.
   */
  public Object getObject(int columnIndex);

  /**
   * Retrieves the value of a column in the current row as a Java Object.
   * @param   columnName the name of the column represented as a String.
   * @return  The column value as a Java Object. Returns null if value is null.
   */
  public Object getObject(String columnName);


    /**
     * Retrieves the number of columns in the current row of the 
     * ResultSet.
     * @return  The number of columns in the current row.
     */
   public int getColumnCount();


  /**
   * Retrieves the column name based on the specified column index, 1-based.
   * @return  The column name.
   */
   public String getColumnName(int index);
} // end of interface XMLResultSet
