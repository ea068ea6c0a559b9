/*
 * Wraps one POI cell and reports its value the way the sheet displays it. The constructor fixes
 * the kind once: for a formula cell it takes the cached result type, so no formula is evaluated
 * here. getType maps that kind to this class's own codes. The value getters fall back to 0, null
 * or an empty string when the kind does not fit.
 */
package oracle.xdo.excel.user;

import java.util.Date;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaError;

/**
 * A cell with its value, as the sheet shows it: a formula cell is its last computed result, a
 * number formatted as a date is a date, a boolean is the text TRUE or FALSE.
 */
public class Cell
{
  public static final int NUMERIC = 0;
  public static final int STRING = 1;
  public static final int BLANK = 3;
  public static final int ERROR = 5;
  public static final int DATE = 6;

  private final org.apache.poi.ss.usermodel.Cell m_cell;
  private final CellType m_kind;

  Cell(org.apache.poi.ss.usermodel.Cell cell)
  {
    m_cell = cell;
    m_kind = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
  }

  /** NUMERIC, STRING, DATE, ERROR or BLANK. */
  public int getType()
  {
    switch (m_kind)
    {
      case NUMERIC:
        // A numeric cell whose format POI recognises as a date reports DATE; getNumericValue still
        // returns its serial number.
        return DateUtil.isCellDateFormatted(m_cell) ? DATE : NUMERIC;
      case STRING:
      // Booleans count as STRING, matching the TRUE/FALSE text of getStringValue.
      case BOOLEAN:
        return STRING;
      case ERROR:
        return ERROR;
      default:
        // Blank, and any other kind left after the formula unwrap, counts as BLANK; Row.getCell
        // uses this to drop empty cells.
        return BLANK;
    }
  }

  public double getNumericValue()
  {
    return m_kind == CellType.NUMERIC ? m_cell.getNumericCellValue() : 0;
  }

  public Date getDateValue()
  {
    return m_kind == CellType.NUMERIC ? m_cell.getDateCellValue() : null;
  }

  public String getStringValue()
  {
    switch (m_kind)
    {
      case STRING:
        return m_cell.getStringCellValue();
      case BOOLEAN:
        return m_cell.getBooleanCellValue() ? "TRUE" : "FALSE";
      case NUMERIC:
        // Uses Java's double formatting, so 5 reads as "5.0", not in the sheet's display format.
        return String.valueOf(m_cell.getNumericCellValue());
      case ERROR:
        return FormulaError.forInt(m_cell.getErrorCellValue()).getString();
      default:
        // Blank cells give an empty string, never null.
        return "";
    }
  }
}
