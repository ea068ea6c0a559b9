/*
 * Collects FieldInfo entries for a table's columns, together with the first and last column
 * numbers they span.
 */
package oracle.xdo.das.excel;

public interface TableHeader {
    public void insertFieldHeader(String title, FieldInfo.FieldType type, int col);

    public FieldInfo getHeader(int iCol);

    public FieldInfo[] getHeader();

    public FieldInfo[] getHeader(String[] fields);

    public ColumnRange getColumnRange();
    
    public static class ColumnRange {
      public int mFirstCol;
      public int mLastCol;
  }
}
