// Stand-in for the mobile engine's entry point (oracle.xdo.template.mobile.dms.mediation
// .ServiceMediator). Data set contexts and data services are those of the interactive engine. A
// data query is answered from the data set's records (the parents of the deepest selected field):
// the row and column trees hold the distinct values of the row and column fields, level by level
// (sorted as asked, else in data order, under a root for all records), and each row/column pair
// gets one datum per data field over its records: the sum when all values are numbers, else the
// count. Sample size and data limit cap the records read; filters are refused. A chart is a bar
// chart (image in the "chart.format" property's type, PNG by default) of the first datum of each
// row leaf over all columns. The root fields have an empty label.
package oracle.xdo.template.mobile.dms.mediation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import oracle.xdo.template.mobile.dms.api.DataQueryRequest;
import oracle.xdo.template.mobile.dms.api.DataQueryRequest.Selector;
import oracle.xdo.template.mobile.dms.api.DataQueryResponse;
import oracle.xdo.template.mobile.dms.api.DataQueryResponse.Selection.Field;
import oracle.xdo.template.mobile.dms.api.IDataServices;
import oracle.xdo.template.mobile.dms.api.IDataSetContext;
import oracle.xdo.template.mobile.dms.common.DataQueryException;
import oracle.xdo.template.mobile.dms.common.TreeNode;
import oracle.xdo.template.mobile.dms.dataset.DataSet;
import oracle.xdo.template.mobile.dms.dataset.DataSetImpl;
import oracle.xdo.template.online.util.ComponentXSL;

import org.w3c.dom.NodeList;

public class ServiceMediator
{
  private static final ServiceMediator s_instance = new ServiceMediator();

  private static class Context extends oracle.xdo.template.online.dms.mediation.ServiceMediator.DataSetContext
    implements IDataSetContext
  {
    Context(File file, Map<String, String> dataTypes, Locale locale, String timeZoneId)
    {
      super(file, dataTypes, locale, timeZoneId);
    }
  }

  private static class Services extends oracle.xdo.template.online.dms.mediation.ServiceMediator.DataServices
    implements IDataServices
  {
    Services(Context context)
    {
      super(context);
    }
  }

  public static ServiceMediator instance()
  {
    return s_instance;
  }

  public ServiceMediator setUseNewFormula(boolean useNewFormula)
  {
    return this;
  }

  public IDataSetContext createDataSetContext(File file, Map<String, String> dataTypes, Locale locale, String timeZoneId)
  {
    return new Context(file, dataTypes, locale, timeZoneId);
  }

  public IDataServices createDataServices(IDataSetContext context)
  {
    return new Services((Context) context);
  }

  public static boolean isBinaryData(File file) throws IOException
  {
    return oracle.xdo.template.online.dms.mediation.ServiceMediator.isBinaryData(file);
  }

  public DataQueryResponse generateDataQueryResponse(DataQueryRequest request, DataSet dataSet) throws Exception
  {
    Selector sel = request.getSelector();
    List<String> rows = new ArrayList<String>(), columns = new ArrayList<String>(), data = new ArrayList<String>();
    List<Selector.SortOrder> rowOrder = new ArrayList<Selector.SortOrder>(), columnOrder = new ArrayList<Selector.SortOrder>();
    // an empty filter (an absent attribute of the request) filters nothing
    boolean filtered = sel.getFilter() != null && sel.getFilter().length() > 0;
    for (Selector.GroupSelect g : sel.getRows())
    {
      rows.add(g.getSelect());
      rowOrder.add(g.getSortOrder());
      filtered |= g.getFilter() != null && g.getFilter().length() > 0;
    }
    for (Selector.GroupSelect g : sel.getColumns())
    {
      columns.add(g.getSelect());
      columnOrder.add(g.getSortOrder());
      filtered |= g.getFilter() != null && g.getFilter().length() > 0;
    }
    for (Selector.FieldSelect f : sel.getData())
      data.add(f.getSelect());
    if (filtered)
      throw new DataQueryException("Filters in data queries are not supported by this engine");
    List<String> all = new ArrayList<String>(rows);
    all.addAll(columns);
    all.addAll(data);

    XPath xp = XPathFactory.newInstance().newXPath();
    NodeList records = (NodeList) xp.evaluate(ComponentXSL.recordPath(all), ((DataSetImpl) dataSet).getDocument(),
                                              XPathConstants.NODESET);
    long limit = records.getLength();
    for (Long cap : new Long[] { sel.getSampleSize(), sel.getDataLimit() })
      if (cap != null && cap >= 0)
        limit = Math.min(limit, cap);
    Map<String, String[]> values = new HashMap<String, String[]>();
    for (String f : all)
    {
      XPathExpression e = xp.compile("string(" + ComponentXSL.cell(f) + ")");
      String[] v = new String[(int) limit];
      for (int i = 0; i < limit; i++)
        v[i] = e.evaluate(records.item(i));
      values.put(f, v);
    }
    BitSet everything = new BitSet();
    everything.set(0, (int) limit);

    Response response = new Response();
    List<BitSet> rowSets = new ArrayList<BitSet>(), columnSets = new ArrayList<BitSet>();
    response.rows = tree("", everything, rows, rowOrder, 0, values, rowSets);
    response.columns = tree("", everything, columns, columnOrder, 0, values, columnSets);
    for (BitSet r : rowSets)
    {
      List<List<Object>> line = new ArrayList<List<Object>>();
      for (BitSet c : columnSets)
      {
        BitSet both = (BitSet) r.clone();
        both.and(c);
        List<Object> datums = new ArrayList<Object>();
        for (String f : data)
          datums.add(aggregate(values.get(f), both));
        line.add(datums);
      }
      response.data.add(line);
    }
    return response;
  }

  public byte[] generateChart(DataQueryRequest request, DataQueryResponse response) throws Exception
  {
    String format = String.valueOf(request.getProperty("chart.format")).toLowerCase();
    DataQueryResponse.Selection s = response.getSelection();
    Map<String, Double> bars = new LinkedHashMap<String, Double>();
    leaves(s.getRows(), s.getColumns().getData(), s, bars);
    int w = 600, h = 400, pad = 40;
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, w, h);
    g.setColor(Color.BLACK);
    g.drawLine(pad, h - pad, w - pad, h - pad);
    double max = 0;
    for (double v : bars.values())
      max = Math.max(max, Math.abs(v));
    int i = 0, bw = bars.isEmpty() ? 0 : (w - 2 * pad) / bars.size();
    for (Map.Entry<String, Double> b : bars.entrySet())
    {
      int bh = max == 0 ? 0 : (int) (Math.abs(b.getValue()) / max * (h - 2 * pad));
      g.setColor(new Color(70, 110, 180));
      g.fillRect(pad + i * bw + 2, h - pad - bh, Math.max(1, bw - 4), bh);
      g.setColor(Color.BLACK);
      g.drawString(b.getKey(), pad + i * bw + 2, h - pad + 15);
      i++;
    }
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (!ImageIO.write(img, format.equals("null") || format.isEmpty() ? "png" : format, out))
      throw new IOException("Unsupported chart format " + format);
    return out.toByteArray();
  }

  private static void leaves(TreeNode<Field> row, Field column, DataQueryResponse.Selection s,
                             Map<String, Double> bars) throws DataQueryException
  {
    if (row.getChildren().isEmpty())
    {
      List<Object> d = s.getData(row.getData(), column);
      bars.put(String.valueOf(row.getData().getLabel()), d.isEmpty() ? 0 : ((Number) d.get(0)).doubleValue());
    }
    for (TreeNode<Field> c : row.getChildren())
      leaves(c, column, s, bars);
  }

  /** The tree of distinct values of fields[level..] over the records; the sets go in pre-order. */
  private static TreeNode<Field> tree(String label, BitSet set, List<String> fields, List<Selector.SortOrder> order,
                                      int level, Map<String, String[]> values, List<BitSet> sets)
  {
    TreeNode<Field> node = new TreeNode<Field>(new ResponseField(sets.size() + 1, label));
    sets.add(set);
    if (level == fields.size())
      return node;
    String[] v = values.get(fields.get(level));
    Map<String, BitSet> groups = new LinkedHashMap<String, BitSet>();
    for (int i = set.nextSetBit(0); i >= 0; i = set.nextSetBit(i + 1))
      groups.computeIfAbsent(v[i], k -> new BitSet()).set(i);
    List<String> keys = new ArrayList<String>(groups.keySet());
    Selector.SortOrder o = order.get(level);
    if (o != null)
    {
      boolean desc = o == Selector.SortOrder.DESCENDING || o == Selector.SortOrder.DESCENDING_NULLS_FIRST;
      boolean nullsFirst = o == Selector.SortOrder.ASCENDING_NULLS_FIRST || o == Selector.SortOrder.DESCENDING_NULLS_FIRST;
      keys.sort((a, b) -> a.isEmpty() != b.isEmpty() ? (a.isEmpty() == nullsFirst ? -1 : 1)
                : (desc ? -1 : 1) * compare(a, b));
    }
    for (String k : keys)
      node.addChild(tree(k, groups.get(k), fields, order, level + 1, values, sets));
    return node;
  }

  private static int compare(String a, String b)
  {
    try
    {
      return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
    }
    catch (NumberFormatException e)
    {
      return a.compareTo(b);
    }
  }

  private static Object aggregate(String[] v, BitSet set)
  {
    double sum = 0;
    for (int i = set.nextSetBit(0); i >= 0; i = set.nextSetBit(i + 1))
    {
      try
      {
        sum += Double.parseDouble(v[i]);
      }
      catch (NumberFormatException e)
      {
        return set.cardinality();
      }
    }
    return sum;
  }

  private static class ResponseField implements Field
  {
    private final int m_position;
    private final String m_label;

    ResponseField(int position, String label)
    {
      m_position = position;
      m_label = label;
    }

    public int getPosition()
    {
      return m_position;
    }

    public String getLabel()
    {
      return m_label;
    }
  }

  private static class Response implements DataQueryResponse, DataQueryResponse.Selection
  {
    private final Map<String, Object> m_properties = new HashMap<String, Object>();
    TreeNode<Field> rows, columns;
    final List<List<List<Object>>> data = new ArrayList<List<List<Object>>>();

    public String[] getPropertyNames() { return m_properties.keySet().toArray(new String[0]); }
    public boolean containsProperty(String name) { return m_properties.containsKey(name); }
    public Object getProperty(String name) { return m_properties.get(name); }
    public void setProperty(String name, Object value) { m_properties.put(name, value); }
    public void removeProperty(String name) { m_properties.remove(name); }
    public Selection getSelection() { return this; }
    public TreeNode<Field> getRows() { return rows; }
    public TreeNode<Field> getColumns() { return columns; }

    public List<Object> getData(Field row, Field column) throws DataQueryException
    {
      if (row.getPosition() < 1 || row.getPosition() > data.size()
          || column.getPosition() < 1 || column.getPosition() > data.get(row.getPosition() - 1).size())
        throw new DataQueryException("Field does not have a valid reference to data.");
      return data.get(row.getPosition() - 1).get(column.getPosition() - 1);
    }
  }
}
