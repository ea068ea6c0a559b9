// Stand-in for the Excel template engine (oracle.xdo.service.excel.ExcelServiceTemplate), through
// Apache POI. Embedding data writes the XML data into the template workbook as a sheet "XDO_DATA":
// one row per record (the elements holding only leaf elements), one column per leaf name, headed
// by the names. Embedding the service API writes a sheet "XDO_SERVICE" with the connection
// settings (scheme, server, port, report, user, locale, service, parameters); the password is not
// written into the workbook.
package oracle.xdo.service.excel;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.servlet.ReportRequest;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExcelServiceTemplate
{
  /** type 1 and 2 (complete data) both embed all records. */
  public static void embedServiceTemplateData(int type, String templateFile, InputStream xmlData,
                                              OutputStream out, Properties config,
                                              ReportRequest request) throws Exception
  {
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlData).getDocumentElement();
    List<Map<String, String>> records = new ArrayList<Map<String, String>>();
    collect(root, records);
    List<String> columns = new ArrayList<String>();
    for (Map<String, String> r : records)
      for (String c : r.keySet())
        if (!columns.contains(c))
          columns.add(c);
    try (InputStream in = new FileInputStream(templateFile); Workbook book = WorkbookFactory.create(in))
    {
      Sheet sheet = sheet(book, "XDO_DATA");
      Row head = sheet.createRow(0);
      for (int c = 0; c < columns.size(); c++)
        head.createCell(c).setCellValue(columns.get(c));
      for (int r = 0; r < records.size(); r++)
      {
        Row row = sheet.createRow(r + 1);
        for (int c = 0; c < columns.size(); c++)
        {
          String v = records.get(r).get(columns.get(c));
          if (v != null)
            row.createCell(c).setCellValue(v);
        }
      }
      book.write(out);
    }
  }

  public static void embedServiceTemplateAPI(String templateFile, OutputStream out, String scheme,
                                             String server, String port, String reportPath,
                                             String user, String password, String locale,
                                             String service, Map params) throws Exception
  {
    Map<String, Object> settings = new LinkedHashMap<String, Object>();
    settings.put("scheme", scheme);
    settings.put("server", server);
    settings.put("port", port);
    settings.put("report", reportPath);
    settings.put("user", user);
    settings.put("locale", locale);
    settings.put("service", service);
    if (params != null)
      for (Object k : params.keySet())
      {
        Object v = params.get(k);
        settings.put("param:" + k, v instanceof String[] ? String.join(",", (String[]) v) : v);
      }
    try (InputStream in = new FileInputStream(templateFile); Workbook book = WorkbookFactory.create(in))
    {
      Sheet sheet = sheet(book, "XDO_SERVICE");
      int r = 0;
      for (Map.Entry<String, Object> e : settings.entrySet())
      {
        Row row = sheet.createRow(r++);
        row.createCell(0).setCellValue(e.getKey());
        row.createCell(1).setCellValue(e.getValue() == null ? "" : String.valueOf(e.getValue()));
      }
      book.write(out);
    }
  }

  private static Sheet sheet(Workbook book, String name)
  {
    int i = book.getSheetIndex(name);
    if (i >= 0)
      book.removeSheetAt(i);
    return book.createSheet(name);
  }

  /** Elements whose children are all leaf elements are records. */
  private static void collect(Element e, List<Map<String, String>> records)
  {
    Map<String, String> record = new LinkedHashMap<String, String>();
    boolean leaves = true, any = false;
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
    {
      if (!(c instanceof Element))
        continue;
      any = true;
      boolean leaf = true;
      for (Node g = c.getFirstChild(); g != null; g = g.getNextSibling())
        leaf &= !(g instanceof Element);
      if (leaf)
        record.put(c.getNodeName(), c.getTextContent());
      else
      {
        leaves = false;
        collect((Element) c, records);
      }
    }
    if (any && leaves)
      records.add(record);
  }
}
