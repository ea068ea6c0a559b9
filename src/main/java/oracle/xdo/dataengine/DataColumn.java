/*
 * Holds a column's name, type, current and previous value, data source and index; only the name
 * has accessors here, and subclasses or package classes reach the other fields directly.
 */
package oracle.xdo.dataengine;

public class DataColumn
{
  public static final String RCS_ID = "$Header: xdo/src/oracle/xdo/dataengine/DataColumn.java /main/7 2008/10/10 17:22:02 devuser Exp $";

  protected String    columnName;
  protected int       dataType;
  protected String    value;
  protected String    oldvalue; //old value of this column
  protected DataSource dstaSource;
  protected int       columnIndex; //column index..

  public void setColumnName(String column)
  {
    columnName = column;
  }

  public String getColumnName()
  {
    return columnName;
  }
}
