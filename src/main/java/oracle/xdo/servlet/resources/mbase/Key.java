/*
 * Contract for a record key: named, typed field values that are read and set by column name.
 */
package oracle.xdo.servlet.resources.mbase;

public interface Key {

  public Object get(String column) throws RecordException;

  public int getType(String columnName) throws RecordException;

  public String[] getFieldNames();

  public Object[] getFieldValues();

  public int[] getFieldTypes();

  public void set(String column, Object value) throws RecordException;

}
