/*
 * Opens a workbook file through POI's WorkbookFactory and exposes its sheets and defined names as
 * this package's wrappers. Sheets are found by name and wrapped anew on each call. Defined names
 * go through toName, which keeps only those that resolve to one rectangular range on a sheet of
 * this workbook. close releases the file and is to be called when reading is done.
 */
package oracle.xdo.excel.user;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.AreaReference;

/**
 * An Excel workbook (.xls; .xlsx is read as well) opened read-only from a file.
 */
public class Workbook
{
  private final org.apache.poi.ss.usermodel.Workbook m_workbook;

  /** The properties are the data set's; none changes how the file is read. */
  public Workbook(String file, Properties props) throws IOException
  {
    // A null password and the read-only flag open the file so that nothing is written back; an
    // unreadable or unknown format ends in an exception from the factory.
    m_workbook = WorkbookFactory.create(new File(file), null, true);
  }

  public int getNumberOfSheets()
  {
    return m_workbook.getNumberOfSheets();
  }

  public String getSheetName(int index)
  {
    return m_workbook.getSheetName(index);
  }

  /** The sheet, or null when there is none of that name. */
  public Sheet getSheet(String name)
  {
    org.apache.poi.ss.usermodel.Sheet sheet = m_workbook.getSheet(name);
    return sheet == null ? null : new Sheet(sheet);
  }

  /** The names that refer to one range of one sheet (others, like formulas, are left out). */
  public Vector<Name> getNames()
  {
    Vector<Name> names = new Vector<Name>();
    for (org.apache.poi.ss.usermodel.Name n : m_workbook.getAllNames())
    {
      Name name = toName(n);
      if (name != null)
        names.add(name);
    }
    return names;
  }

  /** The name, or null when there is no such name referring to a range. */
  public Name getName(String name)
  {
    org.apache.poi.ss.usermodel.Name n = m_workbook.getName(name);
    // A name that exists but is a function or not a plain range also gives null, through toName.
    return n == null ? null : toName(n);
  }

  public void close() throws IOException
  {
    m_workbook.close();
  }

  private Name toName(org.apache.poi.ss.usermodel.Name n)
  {
    // Function names and names without a formula cannot describe a cell range.
    if (n.isFunctionName() || n.getRefersToFormula() == null)
      return null;
    AreaReference area;
    try
    {
      // AreaReference throws for a formula that is not one area, such as a union of two ranges;
      // such names are skipped.
      area = new AreaReference(n.getRefersToFormula(), m_workbook.getSpreadsheetVersion());
    }
    catch (RuntimeException e)
    {
      return null;
    }
    String sheetName = area.getFirstCell().getSheetName();
    // A reference without a sheet, as in A1:B2, falls back to the sheet the name is scoped to; a
    // workbook-wide name (index -1) then has no sheet and is skipped.
    if (sheetName == null && n.getSheetIndex() >= 0)
      sheetName = m_workbook.getSheetName(n.getSheetIndex());
    // A sheet named in the formula but missing from the workbook also drops the name.
    Sheet sheet = sheetName == null ? null : getSheet(sheetName);
    if (sheet == null)
      return null;
    // Example: Sheet1!$B$2:$D$10 gives rows 1 to 9 and columns 1 to 3.
    CellRange range = new CellRange(area.getFirstCell().getRow(), area.getFirstCell().getCol(),
                                    area.getLastCell().getRow(), area.getLastCell().getCol());
    return new Name(n.getNameName(), sheet, range);
  }
}
