/*
 * Writes one small workbook with Apache POI, as .xlsx or as .xls, and reads it back through three
 * readers: the streaming XLSX reader, the user-level Workbook model, and the Excel manager that
 * sorts table data. The sheet helper writes the same cells and named range every time, so the
 * rows, column numbers, cell types and values each reader must report are the same. A last check
 * builds table data by hand to show that a date-time sort refuses a value that is not a date.
 */
package oracle.xdo.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import oracle.xdo.das.excel.FieldInfo;
import oracle.xdo.das.excel.SheetData;
import oracle.xdo.das.excel.impl.ExcelManagerImp;
import oracle.xdo.das.excel.impl.RowDataImp;
import oracle.xdo.das.excel.impl.TableDataImp;
import oracle.xdo.excel.user.Cell;
import oracle.xdo.excel.user.Row;
import oracle.xdo.excel.user.Sheet;
import oracle.xdo.excel.user.Workbook;
import oracle.xdo.excel.xlsx.data.CellRange;
import oracle.xdo.excel.xlsx.data.XLSXDataReader;
import oracle.xdo.excel.xlsx.data.XLSXSheetReader;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelReaderTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  /**
   * Built in the default time zone with no time part; both readers' dates are compared with equals
   * against it, so no expected value depends on how a date prints.
   */
  private static final Date DAY = new Calendar.Builder().setDate(2024, Calendar.MARCH, 5).build().getTime();

  /** Sheet "Orders": a header row, two data rows (the second with a gap), a table name. */
  private File sheet(org.apache.poi.ss.usermodel.Workbook wb, String name) throws Exception
  {
    // Rows and cells start at index 1, not 0, so the readers must report the first used row and
    // column as 1, and row 0 is absent.
    org.apache.poi.ss.usermodel.Sheet s = wb.createSheet("Orders");
    org.apache.poi.ss.usermodel.Row h = s.createRow(1);
    h.createCell(1).setCellValue("ITEM");
    h.createCell(2).setCellValue("QTY");
    h.createCell(3).setCellValue("DAY");
    h.createCell(4).setCellValue("PAID");
    CellStyle date = wb.createCellStyle();
    date.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd"));
    org.apache.poi.ss.usermodel.Row r = s.createRow(2);
    r.createCell(1).setCellValue("Pen");
    r.createCell(2).setCellValue(2.5);
    r.createCell(3).setCellValue(DAY);
    r.getCell(3).setCellStyle(date);
    r.createCell(4).setCellValue(true);
    r = s.createRow(3);
    r.createCell(1).setCellValue("Ink");
    // Refers to C3, the 2.5 in the row above, so its value is 5.0.
    r.createCell(2).setCellFormula("C3*2");
    // A blank cell with no value: the readers give no cell for it, leaving row 3 with two cells.
    r.createCell(3);
    org.apache.poi.ss.usermodel.Name n = wb.createName();
    n.setNameName("BIP_ORDERS");
    // B2:E4 in zero-based numbers is rows 1 to 3 and columns 1 to 4, the "1,1,3,4" the first test
    // expects.
    n.setRefersToFormula("Orders!$B$2:$E$4");
    // Stores the computed 5.0 with the formula in the file, so a reader that takes a formula
    // cell's cached value sees it.
    wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
    File f = new File(m_tmp.getRoot(), name);
    try (OutputStream out = new FileOutputStream(f))
    {
      wb.write(out);
    }
    wb.close();
    return f;
  }

  @Test
  public void xlsxStreamsRowsAndTypedCells() throws Exception
  {
    XLSXDataReader xlsx = new XLSXDataReader(sheet(new XSSFWorkbook(), "t.xlsx").getPath(), null);
    assertEquals(1, xlsx.getNumberOfSheets());
    assertEquals("Orders", xlsx.getName("BIP_ORDERS").getSheetName());
    CellRange range = xlsx.getName("BIP_ORDERS").getRange();
    assertEquals("1,1,3,4", range.getFirstRowNo() + "," + range.getFirstColNo() + ","
                 + range.getLastRowNo() + "," + range.getLastColNo());

    XLSXSheetReader r = xlsx.getSheet("Orders");
    List<String> events = new ArrayList<String>();
    while (r.hasNext())
    {
      int e = r.next();
      if (e == XLSXSheetReader.CELL)
      {
        // Numbers print their double value and dates print whether they equal DAY; every other
        // type, the boolean included, prints its string value.
        String v = r.getDataType() == XLSXSheetReader.NUMERIC ? String.valueOf(r.getNumericValue())
                   : r.getDataType() == XLSXSheetReader.DATE ? String.valueOf(r.getDateValue().equals(DAY))
                   : r.getStringValue();
        events.add(r.getRowNo() + ":" + r.getColNo() + ":" + r.getDataType() + ":" + v);
      }
      else
        events.add(e == XLSXSheetReader.ROW_START ? "<" + r.getRowNo() : ">");
    }
    r.close();
    xlsx.close();
    // Each row opens with "<" and its number and closes with ">". A cell reads row:column:type
    // code:value, with the codes the reader reports: 0 for the number and the formula, 6 for the
    // date, 1 for text and for the boolean, which reads "TRUE". Row 3 has no cell 3, because the
    // blank cell gives no event.
    assertEquals("[<1, 1:1:1:ITEM, 1:2:1:QTY, 1:3:1:DAY, 1:4:1:PAID, >, "
                 + "<2, 2:1:1:Pen, 2:2:0:2.5, 2:3:6:true, 2:4:1:TRUE, >, "
                 + "<3, 3:1:1:Ink, 3:2:0:5.0, >]", events.toString());
  }

  @Test
  public void xlsNamesRowsAndCells() throws Exception
  {
    Workbook wb = new Workbook(sheet(new HSSFWorkbook(), "t.xls").getPath(), null);
    assertEquals("Orders", wb.getSheetName(0));
    oracle.xdo.excel.user.Name name = wb.getNames().get(0);
    assertEquals("BIP_ORDERS", name.getName());
    assertEquals(3, name.getRange().getLastRowNo());
    Sheet s = name.getSheet();
    assertEquals(1, s.getFirstRowNo());
    assertEquals(3, s.getLastRowNo());
    // Row 2 spans columns 1 to 4. In row 3 the formula reads 5.0 and the blank cell is null, and
    // row 0, never created, is null too.
    Row r = s.getRow(2);
    assertEquals(1, r.getFirstColumnNo());
    assertEquals(4, r.getLastColumnNo());
    assertEquals(Cell.STRING, r.getCell(1).getType());
    assertEquals(2.5, r.getCell(2).getNumericValue(), 0);
    assertEquals(Cell.DATE, r.getCell(3).getType());
    assertEquals(DAY, r.getCell(3).getDateValue());
    assertEquals("TRUE", r.getCell(4).getStringValue());
    Row r3 = s.getRow(3);
    assertEquals(5.0, r3.getCell(2).getNumericValue(), 0);
    assertNull(r3.getCell(3));
    assertNull(s.getRow(0));
    wb.close();
  }

  @Test
  public void sortByDateColumnPutsEmptyCellsFirstAndRefusesText() throws Exception
  {
    ExcelManagerImp m = new ExcelManagerImp();
    m.loadExcel(sheet(new XSSFWorkbook(), "t.xlsx").getPath());
    SheetData d = m.getSheetData("Orders");
    // The DAY column holds a date in Pen's row and the blank cell in Ink's, so Ink sorting first
    // shows the empty cell comes before any date.
    d.getTableData().sort(d.getTableHeader().getHeader(new String[] { "DAY" }));
    assertEquals("Ink", d.getTableData().getRowData().get(0).getCellData("ITEM").mValue);
    m.closeExcel();

    TableDataImp t = new TableDataImp();
    // One text value and one ISO date-time, each in its own single-cell row. Sorting DAY as
    // DateTime must throw IllegalArgumentException on the text; reaching fail means it did not,
    // and the empty catch is the pass.
    for (String v : new String[] { "soon", "2024-03-05T00:00:00.000+00:00" })
    {
      RowDataImp r = new RowDataImp(1, t);
      r.insertCellData("DAY", v);
      t.insertRowData(r);
    }
    try
    {
      t.sort(new FieldInfo[] { new FieldInfo("DAY", FieldInfo.FieldType.DateTime, 0) });
      fail("text in a date column was sorted");
    }
    catch (IllegalArgumentException e)
    {
    }
  }
}
