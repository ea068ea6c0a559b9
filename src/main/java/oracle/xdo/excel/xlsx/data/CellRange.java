package oracle.xdo.excel.xlsx.data;

/**
 * A rectangle of cells of a sheet, rows and columns counted from 0, the last ones included.
 */
public class CellRange
{
  private final int m_firstRow;
  private final int m_firstCol;
  private final int m_lastRow;
  private final int m_lastCol;

  public CellRange(int firstRow, int firstCol, int lastRow, int lastCol)
  {
    m_firstRow = firstRow;
    m_firstCol = firstCol;
    m_lastRow = lastRow;
    m_lastCol = lastCol;
  }

  public int getFirstRowNo()
  {
    return m_firstRow;
  }

  public int getFirstColNo()
  {
    return m_firstCol;
  }

  public int getLastRowNo()
  {
    return m_lastRow;
  }

  public int getLastColNo()
  {
    return m_lastCol;
  }
}
