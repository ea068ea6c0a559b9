// Stand-in for the Excel merge engine (oracle.xdo.excel.util.XLSXMerger): copies the sheets of
// each added XLSX workbook (cell values, in order) into one workbook through Apache POI, written
// on close. A sheet whose name is taken gets a number added.
package oracle.xdo.excel.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class XLSXMerger
{
  private final File m_output;
  private final XSSFWorkbook m_result = new XSSFWorkbook();

  public XLSXMerger(File output, Properties config)
  {
    m_output = output;
  }

  public void addDocument(File xlsx) throws IOException
  {
    try (Workbook in = WorkbookFactory.create(xlsx, null, true))
    {
      for (Sheet from : in)
      {
        String name = from.getSheetName();
        for (int i = 2; m_result.getSheet(name) != null; i++)
          name = from.getSheetName() + " (" + i + ")";
        Sheet to = m_result.createSheet(name);
        for (Row r : from)
        {
          Row row = to.createRow(r.getRowNum());
          for (Cell c : r)
          {
            Cell cell = row.createCell(c.getColumnIndex());
            CellType t = c.getCellType() == CellType.FORMULA ? c.getCachedFormulaResultType() : c.getCellType();
            if (t == CellType.NUMERIC)
              cell.setCellValue(c.getNumericCellValue());
            else if (t == CellType.BOOLEAN)
              cell.setCellValue(c.getBooleanCellValue());
            else if (t == CellType.STRING)
              cell.setCellValue(c.getStringCellValue());
          }
        }
      }
    }
  }

  public void close() throws IOException
  {
    try (OutputStream out = new FileOutputStream(m_output))
    {
      m_result.write(out);
    }
    finally
    {
      m_result.close();
    }
  }
}
