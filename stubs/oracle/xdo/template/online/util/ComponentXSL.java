// Helper of the interactive engine stand-ins (oracle.xdo.template.online.* and .mobile.*): builds
// the XSL stylesheets they run with the JDK's XSLT. Field paths are absolute data paths such as
// /DATA/G_1/SAL; the records are the parents of the deepest field, and a field's value in a record
// is its nearest ancestor-or-self child with the field's name, so group-level fields repeat on
// their records.
package oracle.xdo.template.online.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import oracle.xdo.XDOException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ComponentXSL
{
  private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
    + "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\n";

  private ComponentXSL()
  {
  }

  /** The data paths a layout refers to (field elements' text, select/field attributes), in order. */
  public static List<String> fieldPaths(byte[] layout) throws XDOException
  {
    List<String> paths = new ArrayList<String>();
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      collect(f.newDocumentBuilder().parse(new ByteArrayInputStream(layout)).getDocumentElement(), paths);
    }
    catch (Exception e)
    {
      throw new XDOException("Cannot read the layout: " + e.getMessage(), e);
    }
    return paths;
  }

  /** The header text of each table column of a layout (DataTableHeader), by its DataTableField path. */
  public static Map<String, String> headers(byte[] layout) throws XDOException
  {
    Map<String, String> headers = new HashMap<String, String>();
    NodeList columns = columns(layout);
    for (int i = 0; i < columns.getLength(); i++)
    {
      Element c = (Element) columns.item(i);
      NodeList field = c.getElementsByTagNameNS("*", "DataTableField");
      NodeList header = c.getElementsByTagNameNS("*", "DataTableHeader");
      if (field.getLength() > 0 && header.getLength() > 0)
        headers.put(field.item(0).getTextContent().trim(), header.item(0).getTextContent().trim());
    }
    return headers;
  }

  /**
   * The xsl:sort elements of the table columns of a layout that carry a sortOrder (ascending or
   * descending), by their DataTableField: numbers by value, then text.
   */
  public static String sorts(byte[] layout) throws XDOException
  {
    StringBuilder b = new StringBuilder();
    NodeList columns = columns(layout);
    for (int i = 0; i < columns.getLength(); i++)
    {
      Element c = (Element) columns.item(i);
      NodeList field = c.getElementsByTagNameNS("*", "DataTableField");
      if (field.getLength() == 0 || c.getAttribute("sortOrder").length() == 0)
        continue;
      b.append(sort(esc(cell(field.item(0).getTextContent().trim())),
                    c.getAttribute("sortOrder").toLowerCase().startsWith("desc")));
    }
    return b.toString();
  }

  /** The xsl:sort elements ordering by a value: numbers by value, then text. */
  private static String sort(String select, boolean descending)
  {
    String order = descending ? "descending" : "ascending";
    return "<xsl:sort select=\"" + select + "\" data-type=\"number\" order=\"" + order + "\"/>"
      + "<xsl:sort select=\"" + select + "\" order=\"" + order + "\"/>";
  }

  /** The table columns (DataTableColumn elements) of a layout. */
  private static NodeList columns(byte[] layout) throws XDOException
  {
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      return f.newDocumentBuilder().parse(new ByteArrayInputStream(layout)).getElementsByTagNameNS("*", "DataTableColumn");
    }
    catch (Exception e)
    {
      throw new XDOException("Cannot read the layout: " + e.getMessage(), e);
    }
  }

  private static void collect(Element e, List<String> paths)
  {
    String name = e.getLocalName() == null ? e.getNodeName() : e.getLocalName();
    if (name.equals("field") || name.equals("DataTableField"))
      add(paths, e.getTextContent());
    NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
    {
      Attr a = (Attr) attrs.item(i);
      if (a.getName().equals("select") || a.getName().equals("field"))
        add(paths, a.getValue());
    }
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
      if (c instanceof Element)
        collect((Element) c, paths);
  }

  private static void add(List<String> paths, String p)
  {
    p = p == null ? "" : p.trim();
    if (p.matches("/[\\w.:/-]+") && !paths.contains(p))
      paths.add(p);
  }

  /** The record path of some fields: the parent of the deepest one. */
  public static String recordPath(List<String> paths)
  {
    String deepest = null;
    for (String p : paths)
      if (deepest == null || p.split("/").length > deepest.split("/").length)
        deepest = p;
    if (deepest == null)
      return "/*/*";
    int i = deepest.lastIndexOf('/');
    return i <= 0 ? deepest : deepest.substring(0, i);
  }

  public static String name(String path)
  {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  /** The value of a field relative to a record. */
  public static String cell(String path)
  {
    return "(ancestor-or-self::*/" + name(path) + ")[last()]";
  }

  /** An XPath string literal for any text. */
  public static String literal(String v)
  {
    if (v.indexOf('\'') < 0)
      return "'" + v + "'";
    return "concat('" + v.replace("'", "', \"'\", '") + "')";
  }

  /** The records of the fields, kept by the filters (field path = value) and limited to max. */
  public static String records(List<String> fields, String[] filterPaths, String[] filterValues, int max)
  {
    StringBuilder b = new StringBuilder(recordPath(fields));
    for (int i = 0; filterPaths != null && i < filterPaths.length; i++)
      if (filterValues != null && i < filterValues.length && filterPaths[i] != null && filterValues[i] != null)
        b.append('[').append(cell(filterPaths[i])).append(" = ").append(literal(filterValues[i])).append(']');
    if (max > 0)
      b.append("[position() <= ").append(max).append(']');
    return b.toString();
  }

  /**
   * A component as table XML: root element rootName with the cacheKey attribute, a table-header
   * with one label per field, and one tr per record with one m per field.
   */
  public static String table(String rootName, String cacheKey, List<String> fields, String[] filterPaths,
                             String[] filterValues, int max)
  {
    return table(rootName, cacheKey, fields, filterPaths, filterValues, max, false);
  }

  /**
   * As above; grouped, each label sits in a label-decorator and the rows in d0 (the outermost group
   * level), as the viewer's table handlers (partial rows, CSV export) read a table.
   */
  public static String table(String rootName, String cacheKey, List<String> fields, String[] filterPaths,
                             String[] filterValues, int max, boolean grouped)
  {
    return table(rootName, cacheKey, fields, filterPaths, filterValues, max, grouped, null, "");
  }

  /**
   * As above, a field's label being its header text (see headers) where it has one, the records in
   * the order of the xsl:sort elements given (see sorts).
   */
  public static String table(String rootName, String cacheKey, List<String> fields, String[] filterPaths,
                             String[] filterValues, int max, boolean grouped, Map<String, String> headers,
                             String sorts)
  {
    StringBuilder b = new StringBuilder(HEAD).append("<xsl:template match=\"/\"><").append(rootName)
      .append(" cacheKey=\"").append(esc(cacheKey == null ? "" : cacheKey)).append("\"><table-header>");
    for (String f : fields)
      b.append(grouped ? "<label-decorator><label>" : "<label>")
       .append(esc(headers != null && headers.get(f) != null ? headers.get(f) : name(f)))
       .append(grouped ? "</label></label-decorator>" : "</label>");
    b.append(grouped ? "</table-header><d0>" : "</table-header>");
    if (!fields.isEmpty())
    {
      b.append("<xsl:for-each select=\"").append(esc(records(fields, filterPaths, filterValues, max))).append("\">")
       .append(sorts).append("<tr>");
      for (String f : fields)
        b.append("<m><xsl:value-of select=\"").append(esc(cell(f))).append("\"/></m>");
      b.append("</tr></xsl:for-each>");
    }
    return b.append(grouped ? "</d0></" : "</").append(rootName).append("></xsl:template></xsl:stylesheet>").toString();
  }

  /** The distinct values of a field, sorted (numbers by value), as m elements under rootName. */
  public static String values(String rootName, String cacheKey, String path, boolean descending, int max)
  {
    String n = name(path);
    return HEAD + "<xsl:template match=\"/\"><" + rootName + " cacheKey=\"" + esc(cacheKey == null ? "" : cacheKey)
      + "\"><xsl:for-each select=\"" + esc(path + "[not(. = preceding::" + n + ")]") + "\">"
      + sort(".", descending)
      + (max > 0 ? "<xsl:if test=\"position() &lt;= " + max + "\">" : "")
      + "<m><xsl:value-of select=\".\"/></m>" + (max > 0 ? "</xsl:if>" : "")
      + "</xsl:for-each></" + rootName + "></xsl:template></xsl:stylesheet>";
  }

  /** An HTML page with a table of the fields over their records, headed by the layout's headers (by field path). */
  public static String htmlTable(List<String> fields, Map<String, String> headers)
  {
    StringBuilder b = new StringBuilder(HEAD).append("<xsl:output method=\"html\"/><xsl:template match=\"/\">")
      .append("<html><body><table border=\"1\"><tr>");
    for (String f : fields)
      b.append("<th>").append(esc(headers.getOrDefault(f, name(f)))).append("</th>");
    b.append("</tr>");
    if (!fields.isEmpty())
    {
      b.append("<xsl:for-each select=\"").append(esc(recordPath(fields))).append("\"><tr>");
      for (String f : fields)
        b.append("<td><xsl:value-of select=\"").append(esc(cell(f))).append("\"/></td>");
      b.append("</tr></xsl:for-each>");
    }
    return b.append("</table></body></html></xsl:template></xsl:stylesheet>").toString();
  }

  /**
   * An HTML crosstab in long form: one row per distinct combination of the row and column fields,
   * with the data field aggregated (sum, count, avg, min, max; sum otherwise) over its records.
   * The page items (field path -> value) filter the records.
   */
  public static String crosstab(String[] columns, String[] rows, String data, String func, Map<?, ?> pageItems)
  {
    List<String> keys = new ArrayList<String>();
    for (String[] a : new String[][] { rows, columns })
      for (String p : a == null ? new String[0] : a)
        keys.add(p);
    List<String> all = new ArrayList<String>(keys);
    if (data != null)
      all.add(data);
    String records = data != null ? data.substring(0, Math.max(1, data.lastIndexOf('/'))) : recordPath(all);
    StringBuilder filter = new StringBuilder();
    if (pageItems != null)
      for (Map.Entry<?, ?> e : pageItems.entrySet())
        filter.append('[').append(cell(String.valueOf(e.getKey()))).append(" = ").append(literal(String.valueOf(e.getValue()))).append(']');
    StringBuilder key = new StringBuilder("concat(''");
    for (String k : keys)
      key.append(", ").append(cell(k)).append(", '|'");
    key.append(')');
    String d = data == null ? null : name(data), f = func == null ? "" : func.toLowerCase();
    String agg = d == null ? "count($g)"
      : f.startsWith("count") ? "count($g/" + d + ")"
      : f.startsWith("av") ? "sum($g/" + d + ") div count($g/" + d + ")"
      : f.startsWith("min") ? "$g/" + d + "[not(. &gt; $g/" + d + ")][1]"
      : f.startsWith("max") ? "$g/" + d + "[not(. &lt; $g/" + d + ")][1]"
      : "sum($g/" + d + ")";
    StringBuilder b = new StringBuilder(HEAD).append("<xsl:output method=\"html\"/><xsl:template match=\"/\">")
      .append("<html><body><table border=\"1\"><tr>");
    for (String k : keys)
      b.append("<th>").append(esc(name(k))).append("</th>");
    b.append("<th>").append(esc(d == null ? "count" : f.length() == 0 ? d : f + "(" + d + ")")).append("</th></tr>")
     .append("<xsl:for-each select=\"").append(esc(records + filter)).append("\">")
     .append("<xsl:variable name=\"k\" select=\"").append(esc(key.toString())).append("\"/>")
     .append("<xsl:if test=\"not(preceding::").append(name(records)).append(esc(filter.toString()))
     .append("[").append(esc(key.toString())).append(" = $k])\">")
     .append("<xsl:variable name=\"g\" select=\"").append(esc(records + filter)).append("[")
     .append(esc(key.toString())).append(" = $k]\"/><tr>");
    for (String k : keys)
      b.append("<td><xsl:value-of select=\"").append(esc(cell(k))).append("\"/></td>");
    b.append("<td><xsl:value-of select=\"").append(agg).append("\"/></td></tr></xsl:if></xsl:for-each>")
     .append("</table></body></html></xsl:template></xsl:stylesheet>");
    return b.toString();
  }

  /** Runs a stylesheet over the data. */
  public static byte[] run(String xsl, Source data) throws XDOException
  {
    try
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      TransformerFactory.newInstance()
        .newTransformer(new StreamSource(new ByteArrayInputStream(xsl.getBytes(StandardCharsets.UTF_8))))
        .transform(data, new StreamResult(out));
      return out.toByteArray();
    }
    catch (Exception e)
    {
      throw new XDOException("XSL transformation failed: " + e.getMessage(), e);
    }
  }

  public static String esc(String s)
  {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
