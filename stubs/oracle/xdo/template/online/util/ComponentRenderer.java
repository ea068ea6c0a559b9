// Stand-in for the interactive component renderer (oracle.xdo.template.online.util
// .ComponentRenderer). It takes the field paths of the component's layout (or, when it names none,
// of the data type map), builds an XSL stylesheet for the component (see ComponentXSL) and runs it
// over the data with the JDK's XSLT. Tables, crosstabs and charts give table XML (root element
// named after the type with the cacheKey attribute, table-header/label, tr/m per record, filtered
// and limited to the maximum; a table's root is Report, its labels sit in label-decorator and its
// rows in d0, as the viewer's table readers expect, ordered by the sortOrder of its columns);
// lists and table filters give the distinct values of their field; a data field gives the value
// of its field in the first record. The generated LOV map holds each table column's distinct values.
package oracle.xdo.template.online.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.XDOException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ComponentRenderer
{
  public enum Type
  {
    TABLE, TABLE_FILTER, LIST, DATA_FIELD, CROSSTAB, CHART
  }

  /** XSLT works on the XML DOM, ENGINE2 on the engine's data services; both are transformed. */
  public enum EngineType
  {
    XSLT, ENGINE2
  }

  private final Type m_type;
  private String m_cacheKey;
  private DataContainer m_data;
  private Map<String, String> m_dataTypes;
  private String[] m_filterPaths, m_filterValues;
  private byte[] m_layout;
  private int m_max;
  private String m_dataFieldPath;
  private String m_sortingOrder;
  private int m_columnIndex = -1;
  private final Map<String, List<String>> m_lovs = new LinkedHashMap<String, List<String>>();

  public ComponentRenderer(Type type)
  {
    m_type = type;
  }

  public void setEngineType(EngineType type) {}
  public void setCacheKey(String key) { m_cacheKey = key; }
  public void setDataContainer(DataContainer data) { m_data = data; }
  public void setDataTypeMap(Map<String, String> types) { m_dataTypes = types; }
  public void setFilterPath(String[] paths) { m_filterPaths = paths; }
  public void setFilterValue(String[] values) { m_filterValues = values; }
  public void setLocale(Locale locale) {}
  public void setTimeZoneId(String id) {}
  public void setMaxValue(int max) { m_max = max; }
  public void setDataFieldPath(String path) { m_dataFieldPath = path; }
  /** Values are written as they are in the data: the mask and style do not apply. */
  public void setFormatMask(String mask) {}
  public void setFormatStyle(String style) {}
  public void setSortingOrder(String order) { m_sortingOrder = order; }
  public void setColumnIndex(int index) { m_columnIndex = index; }

  public void setLayout(InputStream layout) throws IOException
  {
    m_layout = layout.readAllBytes();
  }

  public void render(OutputStream out) throws XDOException, IOException
  {
    List<String> fields = m_layout == null ? new ArrayList<String>() : ComponentXSL.fieldPaths(m_layout);
    if (fields.isEmpty() && m_dataTypes != null)
      fields.addAll(new TreeSet<String>(m_dataTypes.keySet()));
    String root = m_type.name().toLowerCase().replace('_', '-');
    String xsl;
    if (m_type == Type.LIST || m_type == Type.TABLE_FILTER)
    {
      String path = m_dataFieldPath != null ? m_dataFieldPath
        : m_columnIndex >= 0 && m_columnIndex < fields.size() ? fields.get(m_columnIndex)
        : fields.isEmpty() ? "/*" : fields.get(0);
      boolean desc = m_sortingOrder != null && m_sortingOrder.toLowerCase().startsWith("desc");
      xsl = ComponentXSL.values(root, m_cacheKey, path, desc, m_max);
    }
    else if (m_type == Type.DATA_FIELD)
      xsl = ComponentXSL.table(root, m_cacheKey, fields.isEmpty() ? fields : fields.subList(0, 1),
                               m_filterPaths, m_filterValues, 1);
    else if (m_type == Type.TABLE)
      xsl = ComponentXSL.table("Report", m_cacheKey, fields, m_filterPaths, m_filterValues, m_max, true,
                               m_layout == null ? null : ComponentXSL.headers(m_layout),
                               m_layout == null ? "" : ComponentXSL.sorts(m_layout));
    else
      xsl = ComponentXSL.table(root, m_cacheKey, fields, m_filterPaths, m_filterValues, m_max);
    byte[] result = ComponentXSL.run(xsl, m_data.source());
    if (m_type == Type.TABLE)
      lovs(result, fields);
    out.write(result);
    out.flush();
  }

  public Map<String, List<String>> getGeneratedLovMap()
  {
    return m_lovs;
  }

  private void lovs(byte[] table, List<String> fields) throws XDOException
  {
    try
    {
      NodeList rows = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(table)).getElementsByTagName("tr");
      List<Set<String>> values = new ArrayList<Set<String>>();
      for (int i = 0; i < fields.size(); i++)
        values.add(new LinkedHashSet<String>());
      for (int r = 0; r < rows.getLength(); r++)
      {
        int c = 0;
        for (Node m = rows.item(r).getFirstChild(); m != null; m = m.getNextSibling())
          if (m instanceof Element && c < values.size())
            values.get(c++).add(m.getTextContent());
      }
      for (int i = 0; i < fields.size(); i++)
        m_lovs.put(fields.get(i), new ArrayList<String>(values.get(i)));
    }
    catch (Exception e)
    {
      throw new XDOException("Cannot read the rendered table", e);
    }
  }
}
