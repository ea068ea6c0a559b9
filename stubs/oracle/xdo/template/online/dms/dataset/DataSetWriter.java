// Stand-in for the interactive data set writer (oracle.xdo.template.online.dms.dataset
// .DataSetWriter). It writes the rows of the data engine's interactive output as XML: the business
// view (output/g/element, nested g for nested groups) names the tables (paths such as
// /DATA_DS/G_1) and their columns; each inserted row becomes an element named after its table,
// nested in the open row of its parent table, with one child element per column set. XML read or
// inserted is copied as it is. With a size limit, inserting a row past that many bytes fails.
package oracle.xdo.template.online.dms.dataset;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.stream.events.XMLEvent;

import oracle.xdo.XDOException;
import oracle.xdo.memoryguard.XDODataSizeLimitException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Writes data rows as UTF-8 XML through a StAX writer over a byte-counting stream.
 * readBusinessView maps each nested g path to its element column names. selectTable picks a known
 * table by case-insensitive full or trailing-path match, or registers a new one. Values given to
 * setString are held in column order until the next insertRow, selectTable, XML copy or close
 * writes them inside the open row. insertRow closes open elements off the table's path, opens
 * missing ancestors and the row, then throws the size-limit exception once the counted bytes
 * exceed a positive limit. close ends every open element, and ends the document only if this
 * writer opened an element itself.
 */
public class DataSetWriter
{
  private final Counter m_out;
  private final XMLStreamWriter m_writer;
  private final Map<String, List<String>> m_tables = new LinkedHashMap<String, List<String>>();
  private final List<String> m_open = new ArrayList<String>();
  private final Map<Integer, String> m_values = new TreeMap<Integer, String>();
  private String m_table;
  private int m_rowId = -1;
  private long m_limit;
  private boolean m_started;
  private boolean m_rooted;

  /** Counts the bytes written. */
  private static class Counter extends FilterOutputStream
  {
    long count;

    Counter(OutputStream out)
    {
      super(out);
    }

    public void write(int b) throws IOException
    {
      out.write(b);
      count++;
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
      out.write(b, off, len);
      count += len;
    }
  }

  /** Only UTF-8 XML is written, compressed or not. */
  public DataSetWriter(OutputStream out, boolean utf8)
  {
    m_out = new Counter(out);
    try
    {
      m_writer = XMLOutputFactory.newInstance().createXMLStreamWriter(m_out, "UTF-8");
    }
    catch (XMLStreamException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public void readBusinessView(InputStream businessView) throws Exception
  {
    NodeList groups = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(businessView)
      .getElementsByTagName("g");
    for (int i = 0; i < groups.getLength(); i++)
    {
      Element g = (Element) groups.item(i);
      StringBuilder path = new StringBuilder();
      for (Node n = g; n instanceof Element && "g".equals(n.getNodeName()); n = n.getParentNode())
        path.insert(0, "/" + ((Element) n).getAttribute("name"));
      List<String> columns = new ArrayList<String>();
      for (Node c = g.getFirstChild(); c != null; c = c.getNextSibling())
        if (c instanceof Element && "element".equals(c.getNodeName()))
          columns.add(((Element) c).getAttribute("name"));
      m_tables.put(path.toString(), columns);
    }
  }

  public void setLimit(long bytes)
  {
    m_limit = bytes;
  }

  public void selectTable(String path) throws XDOException
  {
    try
    {
      flushValues();
    }
    catch (XMLStreamException e)
    {
      throw new XDOException(e);
    }
    m_table = null;
    for (String t : m_tables.keySet())
      if (t.equalsIgnoreCase(path) || t.toUpperCase().endsWith("/" + path.toUpperCase()))
        m_table = t;
    if (m_table == null)
    {
      m_table = path.startsWith("/") ? path : "/" + path;
      m_tables.put(m_table, new ArrayList<String>());
    }
    m_rowId = -1;
  }

  public int getColumnByField(String name)
  {
    List<String> columns = m_tables.get(m_table);
    for (int i = 0; i < columns.size(); i++)
      if (columns.get(i).equalsIgnoreCase(name))
        return i;
    columns.add(name);
    return columns.size() - 1;
  }

  public void insertRow() throws XDODataSizeLimitException
  {
    try
    {
      flushValues();
      String[] steps = m_table.substring(1).split("/");
      int parents = steps.length - 1;
      while (m_open.size() > 1 && (m_open.size() > parents || !prefix(steps)))
        close1();
      if (m_open.isEmpty())
        open1(steps[0]);
      for (int i = m_open.size(); i < parents; i++)
        open1(steps[i]);
      if (parents > 0)
        open1(steps[parents]);
      m_rowId++;
      m_writer.flush();
    }
    catch (XMLStreamException e)
    {
      throw new IllegalStateException(e);
    }
    if (m_limit > 0 && m_out.count > m_limit)
      throw new XDODataSizeLimitException(m_limit);
  }

  public int getRowId()
  {
    return m_rowId;
  }

  public void setString(int column, String value)
  {
    m_values.put(column, value);
  }

  public void readXML(InputStream in) throws IOException, XMLStreamException
  {
    copy(in, true);
  }

  public void insertXML(InputStream in) throws IOException, XMLStreamException
  {
    copy(in, false);
  }

  public DataSet getDataSet()
  {
    return () -> m_out.count;
  }

  public void close() throws IOException
  {
    try
    {
      flushValues();
      while (!m_open.isEmpty())
        close1();
      if (m_rooted) // only a document this writer opened itself; one copied by readXML is ended by its own writer
        m_writer.writeEndDocument();
      m_writer.flush();
      m_out.flush();
    }
    catch (XMLStreamException e)
    {
      throw new IOException(e);
    }
  }

  private boolean prefix(String[] steps)
  {
    for (int i = 0; i < m_open.size(); i++)
      if (i >= steps.length || !m_open.get(i).equals(steps[i]))
        return false;
    return true;
  }

  private void open1(String name) throws XMLStreamException
  {
    if (!m_started)
    {
      m_writer.writeStartDocument("UTF-8", "1.0");
      m_started = true;
    }
    m_writer.writeStartElement(name);
    m_rooted = true;
    m_open.add(name);
  }

  private void close1() throws XMLStreamException
  {
    m_writer.writeEndElement();
    m_open.remove(m_open.size() - 1);
  }

  private void flushValues() throws XMLStreamException
  {
    if (m_values.isEmpty() || m_table == null)
      return;
    List<String> columns = m_tables.get(m_table);
    for (Map.Entry<Integer, String> v : m_values.entrySet())
    {
      m_writer.writeStartElement(columns.get(v.getKey()));
      m_writer.writeCharacters(v.getValue());
      m_writer.writeEndElement();
    }
    m_values.clear();
  }

  private void copy(InputStream in, boolean document) throws IOException, XMLStreamException
  {
    flushValues();
    m_writer.writeCharacters("");
    m_writer.flush();
    XMLEventReader r = XMLInputFactory.newInstance().createXMLEventReader(in);
    XMLEventWriter w = XMLOutputFactory.newInstance().createXMLEventWriter(m_out, "UTF-8");
    while (r.hasNext())
    {
      XMLEvent e = r.nextEvent();
      if (e.isStartDocument() || e.isEndDocument())
      {
        if (document && e.isStartDocument() && !m_started)
        {
          w.add(e);
          m_started = true;
        }
        continue;
      }
      w.add(e);
    }
    w.flush();
    r.close();
  }
}
