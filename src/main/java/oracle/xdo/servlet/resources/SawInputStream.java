/*
 * Downloads a catalog file over HTTP POST and exposes the response body as an InputStream. The
 * constructor picks a session ID and builds the download URL from the data source and path.
 * Admin-folder paths take their session from the shared BIEE session cache; other paths get one
 * from SawUtil. It then sends an empty POST and keeps the response stream and the connection. The
 * read, skip, available and reset methods forward to the response stream and hand any failure to
 * the session handle before rethrowing it as an IOException. mark and markSupported log failures
 * instead. close releases the stream and connection once and closes the handle on every call.
 */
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

public class SawInputStream extends InputStream
{
  /**
   * Response body of the download; set only after the POST in the constructor has succeeded.
   */
  private InputStream in = null;
  /**
   * Kept so close can disconnect it after the response stream is closed.
   */
  private HttpURLConnection connection = null;
  /**
   * Stays null when an admin-folder path finds no cache or no handle; the URL is then built with
   * that null value.
   */
  private String sessionId = null;
  /**
   * compareAndSet on this flag makes the stream close and disconnect run at most once, even if
   * close and finalize both reach it.
   */
  private AtomicBoolean closed = new AtomicBoolean(false);
  /**
   * Non-null only for admin-folder paths where the cache handed out a session; for other paths
   * every error branch skips the handle.
   */
  private BieeSessionHandle handle = null;

  /**
   * realPath must be non-null. A null path throws inside the try, and the generic catch wraps it
   * as an IOException.
   */
  public SawInputStream(SawDataSource sawDataSource, String realPath) throws IOException
  {
    OutputStream out = null;
    try
    {
        // Paths under the admin folder use a session from the BIEE session cache.
        if ( realPath.startsWith(GlobalContext.getAdminFolder()) ) {
            BieeSessionCache cache = GlobalContext.getBieeSessionCache();
            if (cache != null) {
                handle = cache.getSession();
                if (handle != null) {
                    sessionId = handle.getSessionID();
                } else {
                    Logger.log(this, "BieeSessionHandle is null", 5);
                }
            } else {
                Logger.log(this, "BieeSessionCache is null", 5);
            }
        } else {
            // A session obtained this way has no handle, so nothing is handed back to the cache
            // later.
            sessionId = SawUtil.getSessionId(sawDataSource);
        }

      String urlString =
        SawUtil.getSawFileDownload(sawDataSource.getUrl(),
                                   Integer.toString(sawDataSource.getPort()),
                                   sawDataSource.getProtocol(),
                                   sawDataSource.getUrlSuffix(),
                                   sessionId,
                                   realPath);

      URL url = new URL(urlString);
      connection = (HttpURLConnection)url.openConnection();
      // With doOutput set, opening and flushing the output stream sends the request with an empty
      // body; getInputStream then waits for the response.
      connection.setRequestMethod("POST");
      connection.setDoInput(true);
      connection.setDoOutput(true);
      connection.setUseCaches(false);

      out = connection.getOutputStream();
      out.flush();
      in = connection.getInputStream();
    }
    catch (IOException e)
    {
      // A failed constructor gives the caller no stream to close, so the handle receives the error
      // here. The finally block still closes the request output stream.
      if (handle != null)
        handle.close(e);
      throw e;
    }
    catch (Exception e)
    {
      if (handle != null)
        handle.close(e);
      throw new IOException(e);
    }
    finally { IOUtil.closeOutputStream(out); }
  }

  public int read() throws IOException
  {
    try
    {
      return in.read();
    }
    catch (IOException e)
    {
      if (handle != null)
        handle.close(e);
      throw e;
    }
    catch (Exception e)
    {
      if (handle != null)
        handle.close(e);
      throw new IOException(e);
    }
  }

  public int read(byte[] b) throws IOException
  {
    try
    {
      return in.read(b);
    }
    catch (IOException e)
    {
      if (handle != null)
        handle.close(e);
      throw e;
    }
    catch (Exception e)
    {
      if (handle != null)
        handle.close(e);
      throw new IOException(e);
    }
  }

  public int read(byte[] b, int off, int len) throws IOException
  {
    try
    {
      return in.read(b, off, len);
    }
    catch (IOException e)
    {
      if (handle != null)
        handle.close(e);
      throw e;
    }
    catch (Exception e)
    {
      if (handle != null)
        handle.close(e);
      throw new IOException(e);
    }
  }

  public int available() throws IOException
  {
    try
    {
      return in.available();
    }
    catch (IOException e)
    {
      if (handle != null)
        handle.close(e);
      throw e;
    }
    catch (Exception e)
    {
      if (handle != null)
        handle.close(e);
      throw new IOException(e);
    }
  }

  /**
   * mark cannot throw a checked IOException, so a failure is logged at level 4 and the call
   * returns normally.
   */
  public void mark(int readlimit)
  {
    try
    {
      in.mark(readlimit);
    }
    catch (Exception e)
    {
      if (handle != null)
        handle.close(e);
      Logger.log(this, e, 4);
    }
  }

  /**
   * Reports false after a failure, so a caller that checks before using mark and reset will not
   * try them.
   */
  public boolean markSupported()
  {
    try
    {
      return in.markSupported();
    }
    catch (Exception e)
    {
      if (handle != null)
        handle.close(e);
      Logger.log(this, e, 4);
      return false;
    }
  }

  public void reset() throws IOException
  {
    try
    {
      in.reset();
    }
    catch (IOException e)
    {
      if (handle != null)
        handle.close(e);
      throw e;
    }
    catch (Exception e)
    {
      if (handle != null)
        handle.close(e);
      throw new IOException(e);
    }
  }

  public long skip(long n) throws IOException
  {
    try
    {
      return in.skip(n);
    }
    catch (IOException e)
    {
      if (handle != null)
        handle.close(e);
      throw e;
    }
    catch (Exception e)
    {
      if (handle != null)
        handle.close(e);
      throw new IOException(e);
    }
  }

  /**
   * The flag guards only the stream close and disconnect. The finally block closes the handle on
   * every call, including repeated ones.
   */
  public void close() throws IOException
  {
    try
    {
      if (closed.compareAndSet(false, true))
      {
        IOUtil.closeInputStream(in);

        if (connection != null)
          connection.disconnect();
      }
    }
    catch (Exception e)
    {
      if (handle != null)
        handle.close(e);
      throw new IOException(e);
    }
    finally
    {
        if ( handle != null ) {
            handle.close();
        }
    }
  }

  /**
   * Calls close only if no explicit close happened; an IOException from it is logged rather than
   * thrown out of finalization.
   */
  protected void finalize() throws Throwable
  {
    super.finalize();
    try
    {
      if (!closed.get())
      {
        close();
      }
    }
    catch (IOException e)
    {
      Logger.log(e, 4);
    }
  }
}
