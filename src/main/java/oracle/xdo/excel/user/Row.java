/*
 * Wraps a POI row, converting its column bounds to inclusive zero-based numbers and returning only
 * cells that hold a value.
 */
package oracle.xdo.excel.user;

/**
 * A row of a sheet. Columns are counted from 0; a row without cells has -1 as its first and last
 * column number.
 */
public class Row
{
  private final org.apache.poi.ss.usermodel.Row m_row;

  Row(org.apache.poi.ss.usermodel.Row row)
  {
    m_row = row;
  }

  public int getFirstColumnNo()
  {
    // A negative first cell number from POI marks an empty row and becomes -1.
    return m_row.getFirstCellNum() < 0 ? -1 : m_row.getFirstCellNum();
  }

  public int getLastColumnNo()
  {
    // POI's last cell number is one past the last column, so 5 becomes 4; zero or below marks an
    // empty row and gives -1.
    return m_row.getLastCellNum() <= 0 ? -1 : m_row.getLastCellNum() - 1;
  }

  /** The cell, or null when the row has no value there. */
  public Cell getCell(int colNo)
  {
    org.apache.poi.ss.usermodel.Cell cell = m_row.getCell(colNo);
    if (cell == null)
      return null;
    Cell c = new Cell(cell);
    return c.getType() == Cell.BLANK ? null : c;
  }
}
