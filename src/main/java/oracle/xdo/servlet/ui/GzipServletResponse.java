/*
 * Wraps an HTTP response so that everything the servlet writes, through either a stream or a
 * writer, is gzip-compressed into an in-memory buffer. Nothing reaches the client until
 * finishResponse closes the stream. On that close, the stream adds the gzip Content-Encoding and a
 * one-day Cache-Control header, writes the compressed bytes in one piece, and closes the real
 * output stream. Callers must call finishResponse once the servlet is done and dispose afterwards.
 */
package oracle.xdo.servlet.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.util.IOUtil;

/**
 * Response for the servlet with compressed stream.
 *
 */ 

public class GzipServletResponse
  extends HttpServletResponseWrapper
{

  /**
   * Created lazily by whichever of getOutputStream or getWriter is called first; the writer wraps
   * this same stream.
   */
  protected GzipServletOutputStream m_out = null;

  protected PrintWriter m_writer = null;
  protected HttpServletResponse m_response;

  /**
   * Initial capacity in bytes of the compressed buffer.
   */
  protected int m_byteSize;
  
  public GzipServletResponse(HttpServletResponse httpServletResponse, int byteSize) throws IOException
  {
    super(httpServletResponse);
    m_response = httpServletResponse;
    m_byteSize = byteSize;
  }

  public ServletOutputStream getOutputStream() throws IOException
  {
    // A stream and a writer cannot both be used; repeated calls return the same stream.
    if (m_writer != null)
    {
      throw new IllegalStateException("getWriter() has already been called.");
    }

    if (m_out == null)
    {
      m_out = new GzipServletOutputStream(m_response, m_byteSize);
    }
    return m_out;
  }

  public PrintWriter getWriter() throws IOException
  {
    if (m_writer != null)
    {
      return m_writer;
    }
    else if (m_out != null)
    {
      throw new IllegalStateException("getOutputStream() has already been called.");
    }
    
    m_out = new GzipServletOutputStream(m_response, m_byteSize);
    // Characters are encoded as UTF-8 before compression, whatever character encoding is set on
    // the response.
    m_writer = new PrintWriter(new OutputStreamWriter(m_out, "UTF-8"));
    return m_writer;
  }

  /**
   * Ignored, because the servlet would report the uncompressed length, which differs from the size
   * of the gzip body.
   */
  public void setContentLength(int length)
  {
    // override so it is not done.
  }
  
  public void flushBuffer() throws IOException
  {
    if (m_out != null)
    {
      // This only pushes data into the memory buffer; the client receives nothing before close.
      m_out.flush();
    }
  }

  /**
   *  called by callee only to close the stream
   */
  public void finishResponse()
  {
    try
    {
      // Closing the writer first flushes its pending characters into the gzip stream and then
      // closes it.
      if (m_writer != null)
      {
        m_writer.close();
      }
      else if (m_out != null)
      {
        m_out.close();
      }
    }
    catch (IOException io)
    {
      // Errors are logged rather than thrown, so the filter still goes on to dispose.
      Logger.log(this, io, 4);
    }
  }

  /**
   *  called by filter to finalize the ByteArrayOutputStream.
   */
  public void dispose()
  {
    // Frees the buffer when close did not already release it.
    if (m_out != null)
    {
      m_out.dispose();
    }
  }


  private class GzipServletOutputStream
    extends ServletOutputStream
  {

    protected HttpServletResponse m_response = null;
    protected ByteArrayOutputStream m_bytes = null;
    protected GZIPOutputStream m_zipOut = null;
    
    protected boolean m_closed = false;
    private long start = 0;

    GzipServletOutputStream(HttpServletResponse res, int size) throws IOException
    {
      super();
      m_response = res;
      m_bytes = new ByteArrayOutputStream(size);
      // Compressed bytes collect in m_bytes, which grows past its initial size when needed.
      m_zipOut = new GZIPOutputStream(m_bytes);

      if(Logger.isEnabled(1))
        start = System.currentTimeMillis();

    }

    /* (non-Javadoc)
     * @see java.io.OutputStream#write(int)
     */
    public void write(int b) throws IOException
    {
      if (m_closed)
      {
        throw new IOException("Cannot write to a closed output stream");
      }
      m_zipOut.write((byte) b);
    }

    /* (non-Javadoc)
     * @see java.io.OutputStream#write(byte[])
     */
    public void write(byte[] b) throws IOException
    {
      write(b, 0, b.length);
    }

    /* (non-Javadoc)
     * @see java.io.OutputStream#write(byte[], int, int)
     */
    public void write(byte[] b, int off, int len) throws IOException
    {
      if (m_closed)
      {
        throw new IOException("Cannot write to a closed output stream");
      }
      m_zipOut.write(b, off, len);
    }

    /* (non-Javadoc)
     * @see java.io.OutputStream#flush()
     */
    public void flush() throws IOException
    {
      if (m_closed)
      {
        throw new IOException("Cannot flush a closed output stream");
      }
      m_zipOut.flush();
    }

    /* (non-Javadoc)
     * @see java.io.OutputStream#close()
     */
    public void close() throws IOException
    {
      if (m_closed)
        return;

      // finish writes the gzip trailer without closing the buffer, so toByteArray returns a
      // complete gzip body.
      m_zipOut.finish();

      byte[] bytes = m_bytes.toByteArray();

      // Headers are added before the first byte is written, while the response is not yet
      // committed.
      m_response.addHeader("Content-Encoding", "gzip");
      // let the client cache the response for one day
      m_response.addHeader("Cache-Control", "max-age=86400");
      ServletOutputStream out = null;
      try
      {
        out = m_response.getOutputStream();
        out.write(bytes);
        out.flush();
      }
      finally
      {
        IOUtil.closeOutputStream(out);
        // The stream is marked closed even if writing fails, so later writes throw.
        m_closed = true;
      }
      m_bytes = null; // the GC will do the job for us.
      
      if(Logger.isEnabled(1))
        Logger.log(this, "time from create to close: "+(System.currentTimeMillis()-start)+"ms", 1);
    }

    public void dispose()
    {
      if (m_bytes != null)
      {
        IOUtil.closeOutputStream(m_bytes);
        m_bytes = null;
      }
    }

    // Servlet 3.1: the body is buffered and written on close, so the stream is always ready.
    public boolean isReady()
    {
      return true;
    }

    /**
     * Asynchronous output is refused, because bytes are produced only in close.
     */
    public void setWriteListener(javax.servlet.WriteListener listener)
    {
      throw new IllegalStateException("non-blocking output is not supported");
    }
  }
}
