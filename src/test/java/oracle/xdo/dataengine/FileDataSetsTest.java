package oracle.xdo.dataengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Types;
import java.util.Collections;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.bursting.ElementList;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.plugin.csv.CSVDataSet;
import oracle.xdo.dataengine.datasource.plugin.csv.CSVMetaData;
import oracle.xdo.dataengine.sort.FilterColumn;
import oracle.xdo.dataengine.structure.ObjectRW;
import oracle.xdo.dataengine.structure.Table;

import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs data models over files in a folder data source (the connection value is the folder path):
 * an Excel sheet, an XML file, and a CSV file with an expression element, group summaries and a
 * group filter.
 */
public class FileDataSetsTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();
  private int m_maxRows = -1;

  @Test
  public void excelSheetRows() throws Exception
  {
    writeOrders();
    String data = run("Orders.xdm");
    assertTrue(data, data.contains("<G_ORD><ITEM>Pen</ITEM><QTY>2.5</QTY></G_ORD>"
                                   + "<G_ORD><ITEM>Ink</ITEM><QTY>4</QTY></G_ORD>"));
    assertEquals(data, 2, data.split("<G_ORD>").length - 1);
  }

  /** Simple (flat) CSV and Excel data sets write their rows inside the data set's element. */
  @Test
  public void simpleCsvAndExcelRows() throws Exception
  {
    writeOrders();
    write("cities.csv", "CITY,POP\nParis,2100\nRome,2800\n");
    String data = run("SimpleFiles.xdm");
    assertTrue(data, data.contains("<CITY><ROWSET><ROW><CITY>Paris</CITY><POP>2100</POP></ROW>"
                                   + "<ROW><CITY>Rome</CITY><POP>2800</POP></ROW></ROWSET></CITY>"));
    assertTrue(data, data.contains("<ORD><ROWSET><ROW><ITEM>Pen</ITEM><QTY>2.5</QTY></ROW>"
                                   + "<ROW><ITEM>Ink</ITEM><QTY>4</QTY></ROW></ROWSET></ORD>"));
  }

  /** A row limit of 2 gives the first 2 CSV data rows; the header line is not counted. */
  @Test
  public void csvRowLimit() throws Exception
  {
    writeOrders();
    write("cities.csv", "CITY,POP\nParis,2100\nRome,2800\nOslo,700\n");
    m_maxRows = 2;
    String data = run("SimpleFiles.xdm");
    assertTrue(data, data.contains("<CITY><ROWSET><ROW><CITY>Paris</CITY><POP>2100</POP></ROW>"
                                   + "<ROW><CITY>Rome</CITY><POP>2800</POP></ROW></ROWSET></CITY>"));
  }

  /** A named table right of a label column: the labels are not fields of the table. */
  @Test
  public void excelTableBesideLabels() throws Exception
  {
    try (XSSFWorkbook wb = new XSSFWorkbook();
         OutputStream out = new FileOutputStream(new File(m_tmp.getRoot(), "orders.xlsx")))
    {
      Sheet s = wb.createSheet("Orders");
      Row r = s.createRow(0);
      r.createCell(1).setCellValue("ITEM");
      r.createCell(2).setCellValue("QTY");
      r = s.createRow(1);
      r.createCell(0).setCellValue("first");
      r.createCell(1).setCellValue("Pen");
      r.createCell(2).setCellValue(2.5);
      r = s.createRow(2);
      r.createCell(0).setCellValue("second");
      r.createCell(1).setCellValue("Ink");
      r.createCell(2).setCellValue(4);
      Name n = wb.createName();
      n.setNameName("BIP_ORDERS");
      n.setRefersToFormula("Orders!$B$1:$C$3");
      wb.write(out);
    }
    String data = run("OrdersTable.xdm");
    assertTrue(data, data.contains("<G_ORD><ITEM>Pen</ITEM><QTY>2.5</QTY></G_ORD>"
                                   + "<G_ORD><ITEM>Ink</ITEM><QTY>4</QTY></G_ORD>"));
  }

  /** An empty CSV file gives no rows, and the other data set still runs. */
  @Test
  public void emptyCsvFile() throws Exception
  {
    writeOrders();
    write("cities.csv", "");
    String data = run("SimpleFiles.xdm");
    assertTrue(data, data.contains("<CITY><ROWSET></ROWSET></CITY><ORD><ROWSET><ROW><ITEM>Pen</ITEM>"));
  }

  private void writeOrders() throws Exception
  {
    try (XSSFWorkbook wb = new XSSFWorkbook();
         OutputStream out = new FileOutputStream(new File(m_tmp.getRoot(), "orders.xlsx")))
    {
      Sheet s = wb.createSheet("Orders");
      Row r = s.createRow(0);
      r.createCell(0).setCellValue("ITEM");
      r.createCell(1).setCellValue("QTY");
      r = s.createRow(1);
      r.createCell(0).setCellValue("Pen");
      r.createCell(1).setCellValue(2.5);
      r = s.createRow(2);
      r.createCell(0).setCellValue("Ink");
      r.createCell(1).setCellValue(4);
      wb.write(out);
    }
  }

  @Test
  public void xmlFileRowsAndTotal() throws Exception
  {
    write("emps.xml", "<?xml version=\"1.0\"?><ROWSET><ROW><ENAME>SMITH</ENAME><SAL>800</SAL></ROW>"
          + "<ROW><ENAME>JONES</ENAME><SAL>2975</SAL></ROW></ROWSET>");
    String data = run("Emps.xdm");
    assertTrue(data, data.contains("<G_EMP><ENAME>SMITH</ENAME><SAL>800</SAL></G_EMP>"
                                   + "<G_EMP><ENAME>JONES</ENAME><SAL>2975</SAL></G_EMP>"));
    assertTrue(data, data.contains("<TOTAL>3775</TOTAL>"));
  }

  /** SMITH (800) is filtered out; the summaries of his department count only the rows kept. */
  @Test
  public void expressionSummariesAndGroupFilter() throws Exception
  {
    write("emps.csv", "DEPTNO,ENAME,SAL\n10,CLARK,2450\n10,MILLER,1300\n20,SMITH,800\n20,JONES,2975\n"
          + "20,FORD,3000\n");
    String data = run("DeptFormula.xdm");
    assertFalse(data, data.contains("SMITH"));
    assertTrue(data, data.contains("<ENAME>CLARK</ENAME><SAL>2450</SAL><ANNUAL>29500</ANNUAL>"));
    assertTrue(data, data.contains("<DEPTNO>10</DEPTNO>"));
    assertTrue(data, data.contains("</LIST_G_EMP><DEPT_SAL>3750</DEPT_SAL><DEPT_CNT>2</DEPT_CNT>"));
    assertTrue(data, data.contains("<ENAME>FORD</ENAME><SAL>3000</SAL><ANNUAL>36100</ANNUAL>"));
    assertTrue(data, data.contains("</LIST_G_EMP><DEPT_SAL>5975</DEPT_SAL><DEPT_CNT>2</DEPT_CNT>"));
    assertTrue(data, data.contains("<TOTAL>9725</TOTAL>"));
  }

  /** Min and max skip a row whose value is empty, instead of counting it as 0. */
  @Test
  public void minMaxSkipEmptyValues() throws Exception
  {
    write("comm.csv", "ENAME,COMM\nALLEN,300\nWARD,\nMARTIN,1400\n");
    String data = run("CommRange.xdm");
    assertTrue(data, data.contains("<MIN_COMM>300</MIN_COMM><MAX_COMM>1400</MAX_COMM>"));
  }

  /** A parameter the engine cannot take, one without a name, is refused to the caller. */
  @Test(expected = XDOException.class)
  public void parameterWithoutNameIsRefused() throws Exception
  {
    DataProcessor dp = new DataProcessor();
    dp.setDataModel(getClass().getResourceAsStream("Orders.xdm"));
    dp.setParameters(Collections.singletonList(new Parameter()));
  }

  /** A data model without dataProperties gives its bursting elements. */
  @Test
  public void burstingElementsWithoutDataProperties() throws Exception
  {
    ElementList list = new ElementList();
    list.setDataModel(getClass().getResourceAsStream("Orders.xdm"));
    assertEquals("[/DATA_DS, /DATA_DS/G_ORD, /DATA_DS/G_ORD/ITEM, /DATA_DS/G_ORD/QTY]",
                 list.getSplitByElements().toString());
  }

  /** A data template that does not parse is refused with its parse error, not on a later write. */
  @Test(expected = XDOException.class)
  public void dataTemplateThatDoesNotParseIsRefused() throws Exception
  {
    new XDOReport(new ByteArrayInputStream("<dataTemplate name=\"T\">".getBytes(StandardCharsets.UTF_8)))
      .writeXDOReport(new ByteArrayOutputStream());
  }

  /** A date column given text keeps it when the row is read back, alone or sorted in a CSV data set. */
  @Test
  public void dateColumnGivenTextIsReadBack() throws Exception
  {
    Table t = new Table();
    t.setName("/T");
    t.addDataColumn("D", "xsd:date");
    ObjectRW orb = new ObjectRW();
    orb.createTmpFiles(true, true, true);
    t.addRow(orb);
    t.setColumn(0, "2024-01-15");
    assertEquals("2024-01-15", t.getRow(orb, t.getDataBlockId(0), 0, true).get(0));
    orb.cleanup();

    CSVDataSet csv = new CSVDataSet();
    CSVMetaData md = new CSVMetaData(new String[] {"ITEM", "SHIPPED"});
    md.setDataTypes(new int[] {Types.VARCHAR, Types.TIMESTAMP});
    csv.setCSVMetaData(md);
    csv.setColumnHeader("false");
    csv.setConnection(new ByteArrayInputStream("Pen,2024-01-15\nInk,2023-05-01\n".getBytes(StandardCharsets.UTF_8)));
    FilterColumn sort = new FilterColumn();
    sort.setName("ITEM");
    sort.setDatatype("xsd:string");
    sort.setAscendingOrder(true);
    csv.setSortColumn(sort);
    RowSet rs = csv.execute();
    assertTrue(rs.next());
    assertEquals("Ink", rs.getString("ITEM"));
    assertEquals("2023-05-01", rs.getString("SHIPPED"));
    csv.close();
  }

  private void write(String name, String text) throws Exception
  {
    Files.write(new File(m_tmp.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  /** Runs the data model with its folder data source; the XML comes back without line breaks. */
  private String run(String dataModel) throws Exception
  {
    DataProcessor dp = new DataProcessor();
    dp.setDataModel(getClass().getResourceAsStream(dataModel));
    ConnectionContext[] conns = dp.getDataSourceConnections();
    for (ConnectionContext c : conns)
      c.setConnectionValue(m_tmp.getRoot().getPath());
    dp.setDistributedConnections(conns);
    dp.setMaxRows(m_maxRows);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    dp.setOutput(out);
    dp.processData();
    return out.toString("UTF-8").replace("\n", "");
  }
}
