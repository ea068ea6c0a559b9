/*
 * Walks a list of spreadsheet rows with a cursor, serving values and column names from the current
 * row and type metadata from the header fields. The cursor starts before the first row, so next()
 * must return true before any getter is used. The current row is fetched lazily and cached until
 * the cursor moves.
 */
package oracle.xdo.dataengine.datasource.plugin.excel;

import java.util.ArrayList;

import oracle.xdo.das.excel.FieldInfo;
import oracle.xdo.das.excel.RowData;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class ExcelRowSet implements RowSet {
  private ArrayList<RowData> m_rowData;
  private FieldInfo[] m_filedInfo;
  private int m_index = -1;
  private int m_maxSampleRows = -1;
  private RowData rowData = null; 
  
  public ExcelRowSet(ArrayList<RowData> data, FieldInfo[] f) {
    m_rowData = data;
    m_filedInfo = f;
  }
  
  /**
   * Stops at the sample cap or at the last row. With a cap of 3 the cursor reaches indexes 0, 1
   * and 2, and the fourth call returns false; an empty list returns false at once.
   */
  public boolean next() {
    if (m_maxSampleRows > 0 && m_index >= m_maxSampleRows - 1)
      return false;
    int rowcount = m_rowData.size();
    if (m_index < rowcount - 1) {
      m_index++;
      rowData = null;
      return true;
    } 
    return false;  
  }

  /**
   * An unknown name gives index -1, whose lookup throws; the error is logged and null is returned.
   */
  public String getString(String columnName) throws DataAccessException {
    String value = null;
    try {
      int idx = getColumnIndex(columnName);
      value = getString(idx);
    } catch (Exception e) {
      Logger.log("Column " + columnName +" not found ... ", 5);
    }
    return value;
  }

  public String getString(int columnIndex) {
    return getRowContent()[columnIndex].mValue;
  }

  public Object getObject(int columnIndex) {
    return getString(columnIndex);
  }

  public Object getObject(String columnName) throws DataAccessException {
    return getString(columnName);
  }

  /**
   * The count and names come from the current row's elements, not from the header fields that
   * getMetaData uses.
   */
  public int getColumnCount() {
    return getRowContent().length;
  }

  public int getColumnIndex(String columnName) {
    int idx = -1;
    for (int j = 0; j < getColumnCount(); j++) {
      if (columnName.equals(getColumnName(j))) {
        idx = j;
        break;
      }
    }
    return idx;
  }

  public String getColumnName(int column) {
    return getRowContent()[column].mName;
  }

  public String getData() {
    return null;
  }

  public MetaData getMetaData() {
    return new ExcelMetaData(this.m_filedInfo);
  }

  public void close() {
    m_rowData.clear();
  }

  /**
   * Reuses the cached row until next() clears it, so repeated getters on one row look it up only
   * once.
   */
  private RowData.RowElement[] getRowContent() {
    if (rowData == null) {
      rowData = m_rowData.get(m_index);
    }
    return rowData.getRowData();
  }

  public int getM_maxSampleRows() {
   return m_maxSampleRows;
  }

  public void setM_maxSampleRows(int m_maxSampleRows) {
    this.m_maxSampleRows = m_maxSampleRows;
  }
}
