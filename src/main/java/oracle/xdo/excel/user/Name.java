/*
 * Immutable record tying a defined name to the wrapped Sheet and the CellRange it covers; only
 * code in this package can create one.
 */
package oracle.xdo.excel.user;

/**
 * A defined name of a workbook that refers to a range of one sheet.
 */
public class Name
{
  private final String m_name;
  private final Sheet m_sheet;
  private final CellRange m_range;

  Name(String name, Sheet sheet, CellRange range)
  {
    m_name = name;
    m_sheet = sheet;
    m_range = range;
  }

  public String getName()
  {
    return m_name;
  }

  public Sheet getSheet()
  {
    return m_sheet;
  }

  public CellRange getRange()
  {
    return m_range;
  }
}
