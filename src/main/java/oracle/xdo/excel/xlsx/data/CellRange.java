/*
 * The same inclusive zero-based rectangle as the user-level CellRange, typed for the streaming
 * reader's names.
 */
package oracle.xdo.excel.xlsx.data;

/**
 * A rectangle of cells of a sheet of an .xlsx workbook (see oracle.xdo.excel.user.CellRange).
 */
public class CellRange extends oracle.xdo.excel.user.CellRange
{
  public CellRange(int firstRow, int firstCol, int lastRow, int lastCol)
  {
    super(firstRow, firstCol, lastRow, lastCol);
  }
}
