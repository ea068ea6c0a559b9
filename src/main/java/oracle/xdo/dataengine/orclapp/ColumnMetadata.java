/*
 * Holds one column's name, position and type, set through setters only. The class has no getters,
 * so the protected fields are read directly by subclasses or same-package code.
 */
package oracle.xdo.dataengine.orclapp;

// A column of an Oracle application data set: its name, position and xsd data type.
public class ColumnMetadata
{
  protected String columnName;
  protected int columnIndex;
  protected String columnType;

  public void setColumnName(String columnName)
  {
    this.columnName = columnName;
  }

  public void setColumnIndex(int columnIndex)
  {
    this.columnIndex = columnIndex;
  }

  public void setColumnType(String columnType)
  {
    this.columnType = columnType;
  }
}
