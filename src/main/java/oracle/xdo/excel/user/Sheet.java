/*
 * Wraps a POI sheet and gives its name, its row bounds and Row wrappers for the rows that exist.
 */
package oracle.xdo.excel.user;

/**
 * A sheet of a workbook. Rows are counted from 0; a sheet without rows has -1 as its first and
 * last row number.
 */
public class Sheet
{
  private final org.apache.poi.ss.usermodel.Sheet m_sheet;

  Sheet(org.apache.poi.ss.usermodel.Sheet sheet)
  {
    m_sheet = sheet;
  }

  public String getSheetName()
  {
    return m_sheet.getSheetName();
  }

  public int getFirstRowNo()
  {
    // The physical row count tells an empty sheet apart, which then answers -1 instead of whatever
    // POI gives as its first and last row.
    return m_sheet.getPhysicalNumberOfRows() == 0 ? -1 : m_sheet.getFirstRowNum();
  }

  public int getLastRowNo()
  {
    return m_sheet.getPhysicalNumberOfRows() == 0 ? -1 : m_sheet.getLastRowNum();
  }

  /** The row, or null when the sheet has none there. */
  public Row getRow(int rowNo)
  {
    org.apache.poi.ss.usermodel.Row row = m_sheet.getRow(rowNo);
    // Each call builds a new wrapper; rows are not cached.
    return row == null ? null : new Row(row);
  }
}
