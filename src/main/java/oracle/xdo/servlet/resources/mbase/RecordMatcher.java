package oracle.xdo.servlet.resources.mbase;

import java.io.IOException;

// object used to query table for a set of records
public interface RecordMatcher {
  /**
   * The table to query; the index column and values describe the condition that match applies.
   */
  public String getTableName();

  public String getIndexColumnName();

  public Object[] getIndexColumnValues();

  // if a record match the conditions
  public boolean match(Record r) throws IOException;
}
