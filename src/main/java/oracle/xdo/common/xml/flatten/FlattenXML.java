/*
 * Streams the input with StAX and keeps a stack of frames for the open elements. walk turns
 * element ends into rows and passes each row to a RowHandler. writeXML writes rows straight out,
 * while writeCSV first spools them to a temporary file. Settings are read from the config each
 * time process runs. cancelProcess may be called from another thread and stops the walk at the
 * next start tag.
 */
package oracle.xdo.common.xml.flatten;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import oracle.xdo.XDOException;
import oracle.xdo.common.tmp.TmpFile;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.template.Cancellable;

/**
 * Flattens hierarchical XML data into a table, as XML (ROWSET/ROW) or as CSV.
 * An element without child elements is a column (its text is the value); an element with child
 * elements is a group. Each innermost group instance (one with no child groups) gives one row:
 * the columns of its enclosing groups read so far, then its own; a column of an inner group
 * replaces one of the same name from an outer group. A document whose root holds only columns
 * gives one row. Columns of a group that follow its child groups reach only later rows.
 * CSV needs the whole column list for its header, so the rows wait in a temporary file
 * (system-temp-dir) until the input is read.
 * Config: XML2CSV_DELIMITER_CHAR (first character, "," by default), csv-output-bom (true: a
 * byte-order mark first), flattenxml-trim-whitespaces (true: values trimmed),
 * flattenxml-max-rows (more than 0: more rows fail the process).
 */
public class FlattenXML implements Cancellable
{
  public static final int OUTPUT_XML = 0;
  public static final int OUTPUT_CSV = 1;

  private InputStream m_data;
  private OutputStream m_out;
  private int m_outputType = OUTPUT_XML;
  private Properties m_config = new Properties();
  private String m_encoding = "UTF-8";
  /**
   * Volatile, so a cancel from another thread is seen by the thread running walk.
   */
  private volatile boolean m_cancelled;

  /** Receives the rows of the flattened document, column name to value. */
  interface RowHandler
  {
    /**
     * The map keeps column order: the columns of outer groups first, each in the order read.
     */
    void row(Map<String, String> row) throws IOException, XDOException;
  }

  private static class Frame
  {
    final String m_name;
    final Map<String, String> m_columns = new LinkedHashMap<String, String>();
    /**
     * Text of a column element, gathered across several text events; cleared once a child element
     * appears.
     */
    final StringBuilder m_text = new StringBuilder();
    /**
     * Set when the first child starts; when the element ends, it decides between column (false)
     * and group (true).
     */
    boolean m_hasChildren;
    /**
     * Set when a child group ends; a group without child groups is innermost and gives a row.
     */
    boolean m_hasGroups;

    Frame(String name)
    {
      m_name = name;
    }
  }

  public void setData(InputStream in)
  {
    m_data = in;
  }

  public void setOutput(OutputStream out)
  {
    m_out = out;
  }

  public void setOutputType(int type)
  {
    m_outputType = type;
  }

  public void setConfig(Properties config)
  {
    // Null resets to empty settings, so every setting takes its default.
    m_config = config == null ? new Properties() : config;
  }

  public void setOutputEncoding(String encoding)
  {
    m_encoding = encoding;
  }

  public void cancelProcess()
  {
    m_cancelled = true;
  }

  public void process() throws XDOException
  {
    // Both streams belong to the caller, and neither is closed here.
    if (m_data == null || m_out == null)
      throw new XDOException("FlattenXML needs both the data and the output");
    try
    {
      if (m_outputType == OUTPUT_CSV)
        writeCSV();
      else if (m_outputType == OUTPUT_XML)
        writeXML();
      else
        throw new XDOException("Unknown flatten output type: " + m_outputType);
    }
    catch (IOException | XMLStreamException e)
    {
      throw new XDOException(e);
    }
  }

  private void writeXML() throws IOException, XMLStreamException, XDOException
  {
    // The writer wraps the caller's stream and is flushed, not closed, at the end.
    Writer w = new OutputStreamWriter(m_out, m_encoding);
    final XMLStreamWriter xw = XMLOutputFactory.newInstance().createXMLStreamWriter(w);
    xw.writeStartDocument(m_encoding, "1.0");
    xw.writeStartElement("ROWSET");
    walk(new RowHandler()
    {
      public void row(Map<String, String> row) throws IOException
      {
        try
        {
          xw.writeStartElement("ROW");
          for (Map.Entry<String, String> col : row.entrySet())
          {
            xw.writeStartElement(col.getKey());
            xw.writeCharacters(col.getValue());
            xw.writeEndElement();
          }
          xw.writeEndElement();
        }
        catch (XMLStreamException e)
        {
          throw new IOException(e);
        }
      }
    });
    xw.writeEndElement();
    xw.writeEndDocument();
    xw.flush();
    w.flush();
  }

  private void writeCSV() throws IOException, XMLStreamException, XDOException
  {
    String d = m_config.getProperty("XML2CSV_DELIMITER_CHAR");
    // A missing or empty setting gives a comma; only the first character of a longer value is
    // used, e.g. ";|" gives ';'.
    char delimiter = d == null || d.length() == 0 ? ',' : d.charAt(0);
    final List<String> columns = new ArrayList<String>();
    // Columns are numbered in the order first seen in any row; the list gives the header, and the
    // map gives the number for a name.
    final Map<String, Integer> index = new LinkedHashMap<String, Integer>();
    File tmp = TmpFile.createTmpFile("flat", ".tmp", m_config.getProperty("system-temp-dir"));
    try
    {
      try (final DataOutputStream rows =
             new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp))))
      {
        walk(new RowHandler()
        {
          public void row(Map<String, String> row) throws IOException
          {
            // Each row record in the file holds the column count, then for each column its number,
            // the byte length and the UTF-8 bytes of its value.
            rows.writeInt(row.size());
            for (Map.Entry<String, String> col : row.entrySet())
            {
              Integer i = index.get(col.getKey());
              if (i == null)
              {
                i = columns.size();
                columns.add(col.getKey());
                index.put(col.getKey(), i);
              }
              rows.writeInt(i);
              byte[] b = col.getValue().getBytes(StandardCharsets.UTF_8);
              rows.writeInt(b.length);
              rows.write(b);
            }
          }
        });
      }
      // The header needs every column, which is known only after the whole walk; that is why the
      // file is read in a second pass.
      Writer w = new OutputStreamWriter(m_out, m_encoding);
      if ("true".equalsIgnoreCase(m_config.getProperty("csv-output-bom")))
        w.write('\uFEFF');
      writeLine(w, columns.toArray(new String[0]), delimiter);
      try (DataInputStream rows = new DataInputStream(new BufferedInputStream(new FileInputStream(tmp))))
      {
        while (true)
        {
          int n;
          try
          {
            // The record count is not stored, so running out of data at the start of a record ends
            // the rows.
            n = rows.readInt();
          }
          catch (EOFException e)
          {
            break;
          }
          // Columns a row lacks stay null and are written as empty fields, e.g. with header A,B,C
          // a row holding only B=x gives ,x,.
          String[] line = new String[columns.size()];
          for (int c = 0; c < n; c++)
          {
            int i = rows.readInt();
            byte[] b = new byte[rows.readInt()];
            rows.readFully(b);
            line[i] = new String(b, StandardCharsets.UTF_8);
          }
          writeLine(w, line, delimiter);
        }
      }
      w.flush();
    }
    finally
    {
      // The temporary file is removed whether the output succeeded or not.
      tmp.delete();
    }
  }

  private static void writeLine(Writer w, String[] values, char delimiter) throws IOException
  {
    for (int i = 0; i < values.length; i++)
    {
      if (i > 0)
        w.write(delimiter);
      w.write(Utils.cvsColumnValue(values[i], delimiter));
    }
    // Every line, the header included, ends with CR LF.
    w.write("\r\n");
  }

  /** Reads the data and hands each row to the handler. */
  void walk(RowHandler handler) throws IOException, XMLStreamException, XDOException
  {
    boolean trim = "true".equalsIgnoreCase(m_config.getProperty("flattenxml-trim-whitespaces"));
    long maxRows = 0;
    String max = m_config.getProperty("flattenxml-max-rows");
    // The limit must parse as a long; 0 or a negative value means no limit.
    if (max != null && max.trim().length() > 0)
      maxRows = Long.parseLong(max.trim());
    long count = 0;
    XMLInputFactory f = XMLInputFactory.newInstance();
    // Coalescing joins adjacent text and CDATA into one event.
    f.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
    XMLStreamReader r = f.createXMLStreamReader(m_data);
    ArrayDeque<Frame> stack = new ArrayDeque<Frame>();
    try
    {
      while (r.hasNext())
      {
        int event = r.next();
        if (event == XMLStreamConstants.START_ELEMENT)
        {
          // Cancellation is checked only at element starts, so text and end events already under
          // way still run.
          if (m_cancelled)
            throw new XDOException("Flattening was cancelled");
          Frame parent = stack.peek();
          if (parent != null)
          {
            parent.m_hasChildren = true;
            // Text seen before the first child is dropped, and text after it is never gathered, so
            // only leaf elements keep text.
            parent.m_text.setLength(0);
          }
          stack.push(new Frame(r.getLocalName()));
        }
        else if (event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA
                 || event == XMLStreamConstants.SPACE)
        {
          Frame top = stack.peek();
          if (top != null && !top.m_hasChildren)
            top.m_text.append(r.getText());
        }
        else if (event == XMLStreamConstants.END_ELEMENT)
        {
          Frame done = stack.pop();
          Frame parent = stack.peek();
          if (!done.m_hasChildren)
          {
            if (parent != null)
            {
              String v = done.m_text.toString();
              // A later column of the same name in the same group overwrites the earlier value;
              // the root element has no parent and is never a column.
              parent.m_columns.put(done.m_name, trim ? v.trim() : v);
            }
          }
          else
          {
            if (parent != null)
              parent.m_hasGroups = true;
            if (!done.m_hasGroups)
            {
              // count grows only when a limit is set; e.g. with a limit of 2, the third row throws
              // before it reaches the handler.
              if (maxRows > 0 && ++count > maxRows)
                throw new XDOMemoryGuardException("The flattened data exceeds the row limit of " + maxRows);
              Map<String, String> row = new LinkedHashMap<String, String>();
              // The stack holds the enclosing groups with the root at the bottom. Walking from the
              // bottom and adding this group last lets inner values replace outer ones. Example:
              // <ROOT><DEPT><DNAME>A</DNAME><EMP><NAME>x</NAME></EMP><EMP><NAME>y</NAME></EMP></DEPT></ROOT>
              // gives {DNAME=A, NAME=x} and {DNAME=A, NAME=y}. DEPT and ROOT give no row because
              // they have child groups.
              for (Iterator<Frame> it = stack.descendingIterator(); it.hasNext(); )
                row.putAll(it.next().m_columns);
              row.putAll(done.m_columns);
              handler.row(row);
            }
          }
        }
      }
    }
    finally
    {
      r.close();
    }
  }
}
