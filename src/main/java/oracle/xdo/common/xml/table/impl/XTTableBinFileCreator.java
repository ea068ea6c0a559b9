/*
 * Builds the binary table in one pass. Columns are collected first, and the first row or close
 * writes the header; rows then follow, and close writes the end marker. In memory mode everything
 * goes to a byte buffer that close copies to the target in one write. Otherwise a buffered stream
 * over the target is written as rows arrive.
 */
package oracle.xdo.common.xml.table.impl;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import oracle.xdo.common.xml.table.XTConstants;

/**
 * Writes a data table in the XT binary form (big-endian, as java.io.DataOutput):
 * the magic "XTTB", version 1, the column count, each column (name as UTF-8 bytes with an int
 * length, then the ordinal of its XTConstants.DTYPE); then each row as a byte 1 and its values
 * (int length, -1 for null, then UTF-8 bytes); a byte 0 ends the table. Values are kept as the
 * text they came as; the column type tells how to read them. Columns are added before the first
 * row. The table is written as the rows come, or, in memory, all at once on close; the output
 * stream stays open (its owner closes it).
 */
public class XTTableBinFileCreator
{
  private static final int VERSION = 1;

  private final OutputStream m_target;
  /**
   * Non-null only in memory mode.
   */
  private final ByteArrayOutputStream m_buffer;
  private final DataOutputStream m_out;
  private final List<String> m_names = new ArrayList<String>();
  private final List<XTConstants.DTYPE> m_types = new ArrayList<XTConstants.DTYPE>();
  private boolean m_headerWritten;
  private boolean m_closed;

  public XTTableBinFileCreator(OutputStream out, boolean inMemory)
  {
    m_target = out;
    m_buffer = inMemory ? new ByteArrayOutputStream() : null;
    // m_out buffers in both modes, so close must be called, or the target may hold only part of
    // the table.
    m_out = new DataOutputStream(inMemory ? m_buffer : new BufferedOutputStream(out));
  }

  public void addColumn(String name, XTConstants.DTYPE type)
  {
    if (m_headerWritten)
      throw new IllegalStateException("Columns must be added before the first row");
    m_names.add(name);
    m_types.add(type == null ? XTConstants.DTYPE.STRING : type);
  }

  /** One row; values past the column count are ignored, missing ones are null. */
  public void insertRowData(String[] values) throws IOException
  {
    // The first row writes the header and fixes the column list; any later addColumn call throws.
    writeHeader();
    m_out.writeByte(1);
    for (int i = 0; i < m_names.size(); i++)
      writeText(values != null && i < values.length ? values[i] : null);
  }

  public void close() throws IOException
  {
    // A second close writes nothing more.
    if (m_closed)
      return;
    m_closed = true;
    // A table closed with no rows still gets its header, then the end byte.
    writeHeader();
    m_out.writeByte(0);
    m_out.flush();
    if (m_buffer != null)
    {
      m_buffer.writeTo(m_target);
      m_target.flush();
    }
  }

  private void writeHeader() throws IOException
  {
    if (m_headerWritten)
      return;
    m_headerWritten = true;
    m_out.writeBytes("XTTB");
    m_out.writeInt(VERSION);
    m_out.writeInt(m_names.size());
    for (int i = 0; i < m_names.size(); i++)
    {
      writeText(m_names.get(i));
      m_out.writeInt(m_types.get(i).ordinal());
    }
  }

  private void writeText(String s) throws IOException
  {
    if (s == null)
    {
      // -1 marks null, so an empty string, with length 0, stays distinct from null.
      m_out.writeInt(-1);
      return;
    }
    byte[] b = s.getBytes(StandardCharsets.UTF_8);
    m_out.writeInt(b.length);
    m_out.write(b);
  }
}
