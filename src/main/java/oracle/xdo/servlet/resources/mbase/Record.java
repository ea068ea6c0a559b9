/*
 * Contract for one table row: typed column values read and set by name, and a replaceable Key.
 */
package oracle.xdo.servlet.resources.mbase;

public interface Record {
  public Object get(String columnName) throws RecordException;

  public String[] getColumnNames();

  public Object[] getColumnValues();

  public Key getKey();

  public String getTableName() ;


  public int getType(String columnName) throws RecordException;

  public int[] getColumnTypes();

  public void set(String columnName, Object value) throws RecordException;

  public void setKey(Key k);
}
