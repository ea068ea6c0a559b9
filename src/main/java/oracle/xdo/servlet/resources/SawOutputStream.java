package oracle.xdo.servlet.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionHandle;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.SawDataSource;
import oracle.xdo.servlet.util.IOUtil;

/**
 * This class provides the output stream for uploading resources to SAW
 */
public class SawOutputStream extends OutputStream 
{
  /**
   * The handle is set only when the session comes from the BIEE cache; otherwise it stays null and
   * every error path skips closing it.
   */
  private OutputStream out = null;
  private HttpURLConnection connection = null;
  private String sessionId = null;
  private SawDataSource sawDataSource = null;
  private AtomicBoolean closed = new AtomicBoolean(false);
  private BieeSessionHandle handle = null;
  private String realPath = null;

  /**
   * Constructor
   * @param realPath real path where the file is uploaded
   * @exception IOException if unable to create output stream
   */
  public SawOutputStream(SawDataSource sawDataSource, String realPath) throws IOException
  {
    this(sawDataSource, realPath, null);
  }

  public SawOutputStream(SawDataSource sawDataSource, String realPath, String sessionId) throws IOException
  {
    this.sawDataSource = sawDataSource;
    this.realPath = realPath;

    this.sessionId = sessionId;
    // A caller-supplied session id skips the lookup, so no cached session handle is held.
    if (this.sessionId == null)
    {
      this.sessionId = getSesssionId();

      if (this.sessionId == null)
      {
        // Fails before any connection is opened, so there is nothing to close.
        throw new IOException("Unable to retrieve session id");
      }
    }

    String urlString = SawUtil.getSawFileUpload(sawDataSource.getUrl(), 
                                                Integer.toString(sawDataSource.getPort()),
                                                sawDataSource.getProtocol(), 
                                                sawDataSource.getUrlSuffix(),
                                                this.sessionId,
                                                realPath);

    if (Logger.isEnabled(1))
    {
      // the session id is masked in the log
      Logger.log(this, "URL: " + urlString.replace(this.sessionId, "****"), 1);
    }

    URL url = new URL(urlString);

    connection = (HttpURLConnection) url.openConnection();
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.setDoInput(true);
    connection.setUseCaches(false);
    connection.setDefaultUseCaches(false);

    // The Content-Type follows the file extension; a path with no extension gets the MIME type of
    // type 0.
    String ext = ResourceServiceUtil.getExtension(realPath);
    if (ext != null)
    {
      short type = ResourceTypes.getType(ext);
      connection.setRequestProperty("Content-Type", ResourceTypes.getMimeType(type));
    }
    else 
    {
      connection.setRequestProperty("Content-Type", ResourceTypes.getMimeType(Resource.UNKNOWN));
    }

    // From here on, the request body is streamed directly through the write methods.
    out = connection.getOutputStream();
  }

  private String getSesssionId() throws IOException
  {
    // if real path is under the admin folder, use biee session cache
    if (realPath.startsWith(GlobalContext.getAdminFolder()))
    {
      BieeSessionCache cache = GlobalContext.getBieeSessionCache();

      if (cache != null)
      {
        try
        {
          // The handle is kept in a field so that close() can release it once the upload has
          // finished.
          handle = cache.getSession();

          if (handle == null)
          {
            Logger.log(this, "BieeSessionHandle is null", 5);
            return null;
          }

          String sid = handle.getSessionID();
          if (sid == null)
          {
            Logger.log(this, "session id is null", 5);
            return null;
          }
          return sid;
        }
        catch(Exception e)
        {
          Logger.log(this, "real path: " + realPath, 4);
          Logger.log(this, e, 4);
          if (handle != null)
          {
            // The handle is closed with the error and the exception is rethrown as an IOException,
            // so the constructor fails.
            handle.close(e);
          }
          throw new IOException(e);
        }
      }
      else
      {
        Logger.log(this, "BieeSessionCache is null", 5);
        return null;
      }
    }
    else
    {
      // Paths outside the admin folder use the data source's own session and hold no handle.
      return SawUtil.getSessionId(sawDataSource);
    }    
  }

  /**
   * Write bytes to a stream by invoking write() method of the underneath stream
   * @param b output data to write
   * @exception IOException if an I/O error occurs
   */
  public void write(byte [] b) throws IOException
  {
    try
    {
      // A failed write closes the handle with the error but leaves the stream open; non-IO
      // exceptions are wrapped so callers only see IOException.
      out.write(b);
    }
    catch(IOException e)
    {
      if (handle != null)
      {
        handle.close(e);
      }
      throw e;
    }
    catch(Exception e)
    {
      if (handle != null)
      {
        handle.close(e);
      }
      throw new IOException(e);
    }
  }

  /**
   * Write bytes to a stream by invoking write() method of the underneath stream
   * @param b output data to write
   * @param off offset
   * @param len length
   * @exception IOException if an I/O error occurs
   */
  public void write(byte [] b, int off, int len) throws IOException 
  {
    try
    {
      out.write(b, off, len);
    }
    catch(IOException e)
    {
      if (handle != null)
      {
        handle.close(e);
      }
      throw e;
    }
    catch(Exception e)
    {
      if (handle != null)
      {
        handle.close(e);
      }
      throw new IOException(e);
    }
  }

  /**
   * Write an integer to a stream by invoking write() method of the underneath stream
   * @param b an integer
   * @exception IOException if an I/O error occurs
   * @see java.io.OutputStream#write(int)
   */
  public void write(int b) throws IOException
  {
    try
    {
      out.write(b);
    }
    catch(IOException e)
    {
      if (handle != null)
      {
        handle.close(e);
      }
      throw e;
    }
    catch(Exception e)
    {
      if (handle != null)
      {
        handle.close(e);
      }
      throw new IOException(e);
    }
  }

  /**
   * Flush all pending bytes
   * @exception IOException if an I/O error occurs while doing a flush
   * @see java.io.OutputStream#flush()
   */
  public void flush() throws IOException
  {
    try
    {
      out.flush();
    }
    catch(IOException e)
    {
      if (handle != null)
      {
        handle.close(e);
      }
      throw e;
    }
    catch(Exception e)
    {
      if (handle != null)
      {
        handle.close(e);
      }
      throw new IOException(e);
    }
  }

  /**
   * Close the output stream, which will automatically close the connection and streams.
   * @exception IOException if an I/O error occurs, or if the server returns a response body
   * @see java.io.OutputStream#close()
   */
  public void close() throws IOException
  {
    // compareAndSet makes the body run exactly once, even if close() and finalize() race or
    // close() is called twice.
    if (closed.compareAndSet(false, true))
    {
      byte [] b = new byte[16384];
      InputStream in = null;
      try
      {
        in = connection.getInputStream();

        StringBuilder builder = new StringBuilder();
        int n = 0;

        // Reading the response completes the request. Any response body is treated as an error
        // message, and only an empty body counts as success.
        while((n = in.read(b)) > 0)
        {
            builder.append(new String(b, 0, n));
        } 

        if (builder.length() > 0)
        {
          throw new IOException(builder.toString());
        }
      }
      catch(IOException e)
      {
        if (handle != null)
        {
          handle.close(e);
        }
        throw e;
      }
      catch(Exception e)
      {
        if (handle != null)
        {
          handle.close(e);
        }
        throw new IOException(e);
      }
      finally
      {
        // Streams, connection and handle are released on success and failure alike; on failure the
        // handle gets close(e) and then close().
        IOUtil.closeOutputStream(out);
        IOUtil.closeInputStream(in);
        if (connection != null)
        {
          connection.disconnect();
        }
        if (handle != null)
        {
          handle.close();
        }
      }
    }
  }

  /**
   * Closes the stream if it has not been closed yet
   */
  public void finalize() throws Throwable 
  {
    // Closes an upload that was never closed, logging rather than throwing any IOException.
    super.finalize();
    try
    {
      if (!closed.get())
      {
        close();
      }
    }
    catch(IOException e)
    {
      Logger.log(this, e, 4);
    }
  }
}
