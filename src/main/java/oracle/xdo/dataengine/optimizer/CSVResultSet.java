/*
 * setResultSet is called once with the driver's result set. It writes each row as one
 * comma-separated line to a temporary UTF-8 file, opens that file through a UTFRandomAccessFile
 * held by the shared RowProcessor, and lets the processor set up its link information. After that,
 * next() advances the processor's current record, and the getters unescape fields of that record.
 * Metadata, the wasNull flag and the driver result set live here, while the file name, reader and
 * current record live in RowProcessor. cleanup() comes last, after all passes.
 */
package oracle.xdo.dataengine.optimizer;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.util.Base64;

import oracle.jdbc.rowset.OracleJDBCRowSet;
import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataHandler;
import oracle.xdo.dataengine.util.DEUtil;

/**
 * The rows of one SQL data set when the data model processes them as CSV ("csv_processing"): the
 * first execution hands over the driver result set, whose rows are written once to a temporary
 * file (values escaped by RowProcessor, dates as timestamps, binary columns in Base64). Every later
 * pass reads that file instead of running the query again; for a linked (child) data set only the
 * rows that match the current parent row are returned. close() keeps the file for the next pass;
 * cleanup() removes it. Only the calls the engine makes are answered; the row set base refuses
 * the others.
 */
public class CSVResultSet extends OracleJDBCRowSet
{
  private static final long serialVersionUID = 1L;
  /**
   * State shared with RowProcessor: the file name and line reader are set here, and next() and
   * getString work on its current record.
   */
  private final RowProcessor m_rows;
  private ResultSet m_rs;
  private ResultSetMetaData m_metaData;
  /**
   * Set by every getString call. The typed getters and getObject go through getString, so they
   * update it too.
   */
  private boolean m_wasNull = false;

  public CSVResultSet(DataGroup dataGroup, DataHandler dataHandler)
  {
    m_rows = new RowProcessor(dataGroup, dataHandler);
  }

  public ResultSet getResultSet()
  {
    return m_rs;
  }

  /** Writes every row of the driver result set to the temporary file and opens it for reading. */
  public void setResultSet(ResultSet rs) throws SQLException
  {
    m_rs = rs;
    // Kept from the driver result set so getMetaData and findColumn can still answer after the
    // driver rows are consumed.
    m_metaData = rs.getMetaData();
    int count = m_metaData.getColumnCount();
    m_rows.fileName = DEUtil.getXDOTempFile("csvrs-");
    // With no temporary file there is nowhere to stage the rows, so the call fails before reading
    // any of them.
    if (m_rows.fileName == null)
      throw new SQLException("No temporary file for the CSV result set of " + m_rows.dataGroup.getName());
    try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(m_rows.fileName), StandardCharsets.UTF_8)))
    {
      while (rs.next())
      {
        for (int i = 1; i <= count; i++)
        {
          // Commas separate columns and a newline ends each row. Values pass through escapeCSV
          // first because the line is later split back into fields.
          if (i > 1)
            out.write(',');
          // escapeNull is applied before escapeCSV, and getString undoes them in reverse order, so
          // a null column can be read back as null rather than as text.
          out.write(m_rows.escapeCSV(m_rows.escapeNull(readColumn(rs, i))));
        }
        out.write('\n');
      }
      // The writer is still open inside the try block, so buffered rows must be flushed before the
      // reader opens the same file.
      out.flush();
      m_rows.lineReader = new UTFRandomAccessFile(new File(m_rows.fileName), "r");
    }
    catch (IOException e)
    {
      // An I/O failure is rethrown as SQLException with the cause attached. The file name is
      // already set, so cleanup() still removes the partly written file.
      throw new SQLException(e);
    }
    // Reached only when every row was written and the reader is open; any failure above skips it.
    m_rows.populateLinksInfo();
  }

  private String readColumn(ResultSet rs, int i) throws SQLException
  {
    // The type code chooses the text form. Date and time types go through Timestamp, binary types
    // through Base64, and everything else through getString. A TIME column is therefore also read
    // with getTimestamp, and its text takes the Timestamp form that Timestamp.valueOf in
    // getTimestamp parses back.
    switch (m_metaData.getColumnType(i))
    {
    case Types.DATE:
    case Types.TIME:
    case Types.TIMESTAMP:
      Timestamp ts = rs.getTimestamp(i);
      return ts == null ? null : ts.toString();
    case Types.BLOB:
    case Types.BINARY:
    case Types.VARBINARY:
    case Types.LONGVARBINARY:
      byte[] b = rs.getBytes(i);
      // Base64 keeps binary data free of commas and newlines, and getBinaryStream decodes it back
      // to the same bytes.
      return b == null ? null : Base64.getEncoder().encodeToString(b);
    default:
      return rs.getString(i);
    }
  }

  /** Closes and removes the temporary file and closes the driver result set. */
  public void cleanup() throws IOException, SQLException
  {
    // Closes the reader first, then deletes the file, then closes the driver result set. The
    // fields are nulled, so a second call skips the reader and the file.
    if (m_rows.lineReader != null)
      m_rows.lineReader.close();
    m_rows.lineReader = null;
    // A failed delete is only logged, and the name is cleared either way.
    if (m_rows.fileName != null && !new File(m_rows.fileName).delete())
      Logger.log("CSVResultSet: could not delete " + m_rows.fileName, Logger.WARN);
    m_rows.fileName = null;
    if (m_rs != null)
      m_rs.close();
  }

  public boolean next() throws SQLException
  {
    // Delegates entirely to RowProcessor; the driver result set is never advanced here after
    // setResultSet.
    return m_rows.nextRecord();
  }

  /** The file stays open: the same rows are read again for the next parent row. */
  public void close() throws SQLException
  {
  }

  public boolean wasNull() throws SQLException
  {
    return m_wasNull;
  }

  public ResultSetMetaData getMetaData() throws SQLException
  {
    return m_metaData;
  }

  public int findColumn(String label) throws SQLException
  {
    // Labels compare case-insensitively and the first match wins. The returned index is 1-based,
    // like JDBC columns.
    for (int i = 1; i <= m_metaData.getColumnCount(); i++)
      if (m_metaData.getColumnLabel(i).equalsIgnoreCase(label))
        return i;
    throw new SQLException("No column " + label);
  }

  public String getString(int column) throws SQLException
  {
    String[] record = m_rows.currentRecord;
    if (record == null)
      throw new SQLException("No current row");
    // String.split drops trailing empty fields.
    String value = column <= record.length ? m_rows.unEscapeNull(m_rows.unEscapeCSV(record[column - 1])) : "";
    m_wasNull = value == null;
    return value;
  }

  public String getString(String label) throws SQLException { return getString(findColumn(label)); }
  /**
   * Every column comes back as a String, whatever its SQL type.
   */
  public Object getObject(int column) throws SQLException { return getString(column); }
  public Object getObject(String label) throws SQLException { return getString(findColumn(label)); }
  public Timestamp getTimestamp(String label) throws SQLException { return getTimestamp(findColumn(label)); }

  public Timestamp getTimestamp(int column) throws SQLException
  {
    String value = getString(column);
    // Empty text is treated like null. Non-empty text must be in the yyyy-mm-dd hh:mm:ss[.f...]
    // form that Timestamp.toString wrote in setResultSet, or valueOf throws
    // IllegalArgumentException.
    return value == null || value.isEmpty() ? null : Timestamp.valueOf(value);
  }

  public InputStream getBinaryStream(int column) throws SQLException
  {
    String value = getString(column);
    // An empty string decodes to an empty stream. Text that is not valid Base64 makes decode throw
    // IllegalArgumentException.
    return value == null ? null : new ByteArrayInputStream(Base64.getDecoder().decode(value));
  }
}
