/*
 * Holds a table's rows and lets callers sort and filter them by FieldInfo columns. sort records
 * the fields, and rows read them back through getSortFields when they compare themselves.
 */
package oracle.xdo.das.excel;

import java.util.ArrayList;

public interface TableData {
    public static class RowElement {
        public String mName;
        public String mValue;
    }

    public static class MultipleValues {
      public String[] mValues;
  }

    public void insertRowData(RowData row);

    public ArrayList<RowData> getRowData() ;

    public FieldInfo[] getSortFields();

    public void sort(FieldInfo[] fields);

    public ArrayList<RowData> filter(FieldInfo[] fields, String[] values);

    public ArrayList<RowData> filterMultipleValues(FieldInfo[] fields, MultipleValues[] values);
    
    public void close();
    
    public void setTimeout (int timeout);

}
