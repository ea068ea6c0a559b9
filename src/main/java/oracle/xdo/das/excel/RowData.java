package oracle.xdo.das.excel;

import java.io.UnsupportedEncodingException;

/**
 * Rows are Comparable so that TableData.sort can order them with Collections.sort, using the
 * parent's sort fields.
 */
public interface RowData extends Comparable<RowData> {
  public static class RowElement {
    public String mName;
    public String mValue;
  }

  public void insertCellData(String name, String value);

  public RowElement[] getRowData();

  public RowElement getCellData(String name);
  
  /**
   * A buffer contains all the fields in the map
   * @return buffer 
   * @throws UnsupportedEncodingException 
   */
  public StringBuilder toBuffer() throws UnsupportedEncodingException;

  /**
   * The owning table, which supplies the sort fields used by compareTo.
   */
  public TableData getParent();

}
