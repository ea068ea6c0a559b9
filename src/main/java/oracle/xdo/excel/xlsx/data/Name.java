/*
 * Immutable record of a defined name, the sheet name it points at and its CellRange. It holds the
 * sheet only by name, so a reader for it comes from XLSXDataReader.getSheet.
 */
package oracle.xdo.excel.xlsx.data;

/**
 * A defined name of a workbook that refers to a range of one sheet.
 */
public class Name
{
  private final String m_name;
  private final String m_sheetName;
  private final CellRange m_range;

  Name(String name, String sheetName, CellRange range)
  {
    m_name = name;
    m_sheetName = sheetName;
    m_range = range;
  }

  public String getName()
  {
    return m_name;
  }

  public String getSheetName()
  {
    return m_sheetName;
  }

  public CellRange getRange()
  {
    return m_range;
  }
}
