/*
 * Subclasses implement deliver for one channel, and run handles the rest of a submit. It reads
 * RETRY and RETRY_INTERVAL, buffers a stream document when needed, and runs the filter. It then
 * calls attempt until the delivery succeeds, fails in a way that cannot pass, or runs out of
 * retries. Finally it deletes the temporary files and records the status. The document is either a
 * file reopened for every attempt or a stream passed on as given.
 */
package oracle.xdo.delivery;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.tmp.TmpFile;

/**
 * One delivery of one document over one channel. Properties are looked up on the request first,
 * then on the server chosen with setServer, then on the manager. Common properties:
 * BUFFERING_MODE and TEMP_DIR (copy the document to a temporary file first), FILTER (a command
 * run on the document, with {infile} and {outfile} standing for the files), RETRY and
 * RETRY_INTERVAL (further attempts after a failure that may pass, the interval in milliseconds).
 * submit() reports a failure as a DeliveryException; submit(listener) delivers on a worker thread
 * and always hands the listener a response.
 */
public abstract class DeliveryRequest
{
  private final DeliveryManager m_manager;
  private final String m_type;
  private final Hashtable<String, Object> m_props = new Hashtable<String, Object>();
  /**
   * Replaced as a whole by setServer; it stays empty until then, so lookups go straight from the
   * request to the manager.
   */
  private Hashtable m_serverProps = new Hashtable();
  private InputStream m_docStream;
  /**
   * The file currently delivered: the given file, a buffered copy or the filter output.
   */
  private File m_docFile;
  /**
   * The caller's file; cleanUp restores it as m_docFile so that a later submit starts from it
   * again.
   */
  private File m_givenFile;
  /**
   * Temporary files of the current run, deleted and cleared by cleanUp.
   */
  private final List<File> m_tmpFiles = new ArrayList<File>();
  private int m_status = -1;
  private String m_statusMessage;

  protected DeliveryRequest(DeliveryManager manager, String type)
  {
    m_manager = manager;
    m_type = type;
  }

  public String getType()
  {
    return m_type;
  }

  /** Sets a property (String, Integer, Hashtable, Attachment...); a null value removes it. */
  public void addProperty(String key, Object value)
  {
    if (value == null)
      m_props.remove(key);
    else
      m_props.put(key, value);
  }

  public void addProperties(Hashtable props)
  {
    if (props == null)
      return;
    for (Object o : props.entrySet())
    {
      Map.Entry e = (Map.Entry)o;
      addProperty(String.valueOf(e.getKey()), e.getValue());
    }
  }

  public Object getProperty(String key)
  {
    // A request value overrides the server value, which overrides the manager value; a key found
    // in none of them gives null.
    Object v = m_props.get(key);
    if (v == null)
      v = m_serverProps.get(key);
    if (v == null && m_manager != null)
      v = m_manager.getProperty(key);
    return v;
  }

  public String getStringProperty(String key)
  {
    Object v = getProperty(key);
    return v == null ? null : v.toString();
  }

  public boolean getBooleanProperty(String key)
  {
    String v = getStringProperty(key);
    // Only a trimmed, case-insensitive true counts; for example, "TRUE " is true, while "yes" is
    // false.
    return v != null && Boolean.parseBoolean(v.trim());
  }

  /** The property as a number; def when it is absent or blank. */
  protected int getIntProperty(String key, int def) throws DeliveryException
  {
    String v = getStringProperty(key);
    if (v == null || v.trim().length() == 0)
      return def;
    try
    {
      // Surrounding spaces are ignored, so " 3 " gives 3, whereas "3x" fails as an invalid
      // request.
      return Integer.parseInt(v.trim());
    }
    catch (NumberFormatException e)
    {
      throw new DeliveryException("Property " + key + " is not a number: [" + v + "]",
                                  DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    }
  }

  /** The first non-blank of the properties named. */
  protected String getFirstProperty(String... keys)
  {
    // Keys are tried in the order given, and the value returned is trimmed.
    for (String k : keys)
    {
      String v = getStringProperty(k);
      if (v != null && v.trim().length() > 0)
        return v.trim();
    }
    return null;
  }

  /** The properties set on this request itself (not those of the server or manager). */
  protected Hashtable<String, Object> getRequestProperties()
  {
    // Returns the live table rather than a copy, so changes made through it affect later lookups.
    return m_props;
  }

  /** Takes the settings of the configured server of that name and this request's type. */
  public void setServer(String name) throws DeliveryException
  {
    DeliveryConfig config = m_manager == null ? null : m_manager.getConfig();
    // A server with this name but another type does not match; the null that results becomes the
    // error below.
    Hashtable props = config == null ? null : config.getServerProperties(name, m_type);
    if (props == null)
      throw new DeliveryException("No " + m_type + " delivery server named [" + name + "] is configured",
                                  DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    // DeliveryConfig has already mapped these keys, so they answer the same keys as request
    // properties.
    m_serverProps = props;
  }

  public void setDocument(String path) throws DeliveryException
  {
    File f = new File(path);
    // Checked at once, so a missing path or a directory fails here instead of at submit.
    if (!f.isFile())
      throw new DeliveryException("Document not found: " + path,
                                  DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    // The stream is dropped, so whichever setDocument call came last decides the source.
    m_givenFile = m_docFile = f;
    m_docStream = null;
  }

  public void setDocument(InputStream in)
  {
    m_docStream = in;
    m_givenFile = m_docFile = null;
  }

  public DeliveryResponse submit() throws DeliveryException
  {
    // run never throws; a failed response is turned into an exception that carries its status.
    DeliveryResponse res = run();
    if (!res.isSuccessful())
      throw new DeliveryException(res.getStatusMessage(), res.getStatus());
    return res;
  }

  /** Delivers on a worker thread. A stream document is read into a temporary file first. */
  public void submit(final DeliveryResponseListener listener) throws DeliveryException
  {
    // Forced buffering reads the whole stream on the caller's thread before the worker starts, so
    // the worker never uses the caller's stream.
    buffer(true);
    Thread t = new Thread(new Runnable()
      {
        public void run()
        {
          DeliveryResponse res;
          try
          {
            res = DeliveryRequest.this.run();
          }
          catch (Throwable e)
          {
            // the caller may be waiting for the response: it must come whatever happens
            res = new DeliveryResponse(DeliveryResponse.STATUS_FAILED, String.valueOf(e));
          }
          listener.responseReceived(res);
        }
      }, "delivery-" + m_type);
    // A daemon thread does not keep the JVM alive, so a delivery still running when the JVM exits
    // is abandoned.
    t.setDaemon(true);
    t.start();
  }

  /** Status of the last submit or connection test; -1 before any. */
  public int getStatus()
  {
    return m_status;
  }

  public String getStatusMessage()
  {
    return m_statusMessage;
  }

  protected void setStatus(int status, String message)
  {
    m_status = status;
    m_statusMessage = message;
  }

  /** Releases the temporary files of the request. */
  public void close()
  {
    cleanUp();
  }

  /**
   * Delivers the document (null when none was set) once; length is its size in bytes or -1.
   * Throws on failure; a DeliveryException names the status code.
   */
  protected abstract DeliveryResponse deliver(InputStream doc, long length) throws Exception;

  protected static DeliveryResponse success(String message)
  {
    return new DeliveryResponse(DeliveryResponse.STATUS_SUCCESSFUL, message);
  }

  /** The property that must be present, else an invalid-request failure. */
  protected String required(String key) throws DeliveryException
  {
    // Blank counts as missing, because getFirstProperty skips blank values.
    String v = getFirstProperty(key);
    if (v == null)
      throw new DeliveryException("Property " + key + " is required for " + m_type + " delivery",
                                  DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    return v;
  }

  /** Maps a failure to a status code and message, logs it, and records it as the status. */
  protected DeliveryResponse failure(Exception e)
  {
    // SocketTimeoutException, UnknownHostException and ConnectException are all IOExceptions, so
    // they must be tested before the general case. For example, a ConnectException gives
    // SERVER_ERROR, while a FileNotFoundException gives IO_ERROR.
    int status = DeliveryResponse.STATUS_FAILED;
    if (e instanceof DeliveryException)
      status = ((DeliveryException)e).getStatus();
    else if (e instanceof SocketTimeoutException)
      status = DeliveryResponse.STATUS_FAILED_TIMEOUT;
    else if (e instanceof UnknownHostException || e instanceof ConnectException)
      status = DeliveryResponse.STATUS_FAILED_SERVER_ERROR;
    else if (e instanceof IOException)
      status = DeliveryResponse.STATUS_FAILED_IO_ERROR;
    // A DeliveryException's message is used unchanged; other exceptions are prefixed with their
    // class name, as in "SocketTimeoutException: " followed by the message.
    String msg = e instanceof DeliveryException ? e.getMessage() :
      e.getClass().getSimpleName() + (e.getMessage() == null ? "" : ": " + e.getMessage());
    Logger.log(this, m_type + " delivery failed: " + msg, Logger.EXCEPTION);
    setStatus(status, msg);
    return new DeliveryResponse(status, msg);
  }

  private DeliveryResponse run()
  {
    DeliveryResponse res;
    try
    {
      // Negative values count as zero; RETRY -2 means a single attempt, and RETRY 3 allows up to
      // four.
      int retries = Math.max(0, getIntProperty("RETRY:Integer", 0));
      int interval = Math.max(0, getIntProperty("RETRY_INTERVAL:Integer", 0));
      // Retries force a file copy, because a stream can be read only once while a file is reopened
      // for each attempt.
      buffer(retries > 0);
      // Runs after buffering, so a stream document already has a file to pass as {infile}.
      filter();
      for (int attempt = 0; ; attempt++)
      {
        res = attempt();
        int st = res.getStatus();
        // Only I/O, server, busy and timeout failures are retried; an invalid request or a plain
        // failure ends the loop at once.
        boolean mayPass = st == DeliveryResponse.STATUS_FAILED_IO_ERROR ||
          st == DeliveryResponse.STATUS_FAILED_SERVER_ERROR ||
          st == DeliveryResponse.STATUS_FAILED_BUSY || st == DeliveryResponse.STATUS_FAILED_TIMEOUT;
        // attempt counts from 0, so with RETRY 2 the loop stops after attempt 2, which is the
        // third try.
        if (res.isSuccessful() || !mayPass || attempt >= retries)
          break;
        Logger.log(this, m_type + " delivery: retry " + (attempt + 1) + " of " + retries, Logger.STATEMENT);
        // An interrupt during the wait ends the loop through the catch below as a failure
        // response.
        Thread.sleep(interval);
      }
    }
    catch (Exception e)
    {
      // Errors in reading properties, buffering, filtering or waiting end the run as a failure
      // response instead of propagating.
      res = failure(e);
    }
    finally
    {
      // Temporary files are deleted and the given file restored after every run, whether it
      // succeeded or not.
      cleanUp();
    }
    // Records the final outcome, overwriting any status that failure set during earlier attempts.
    setStatus(res.getStatus(), res.getStatusMessage());
    return res;
  }

  private DeliveryResponse attempt()
  {
    InputStream in = null;
    try
    {
      long length = -1;
      // The file is reopened on every attempt, so each retry starts from the first byte with a
      // known length; a stream is passed with length -1.
      if (m_docFile != null)
      {
        in = new FileInputStream(m_docFile);
        length = m_docFile.length();
      }
      else
      {
        in = m_docStream;
      }
      return deliver(in, length);
    }
    catch (Exception e)
    {
      // Exceptions from deliver become a response here, so run can decide from the status whether
      // to retry.
      return failure(e);
    }
    finally
    {
      // Only a stream opened here from the file is closed; a stream set by the caller is left
      // open.
      if (m_docFile != null && in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
          Logger.log(this, e, Logger.STATEMENT);
        }
      }
    }
  }

  /** Copies a stream document to a temporary file when asked to, or when BUFFERING_MODE/FILTER say so. */
  private void buffer(boolean force) throws DeliveryException
  {
    // A file document needs no buffering.
    if (m_docStream == null)
      return;
    // Without force, a copy is made only when BUFFERING_MODE is true or FILTER is not blank; a
    // stream with neither set goes to deliver unbuffered.
    if (!force && !getBooleanProperty("BUFFERING_MODE:Boolean") && getFirstProperty("FILTER:String") == null)
      return;
    try
    {
      File f = tmpFile(".doc");
      // Copies the stream to its end; Files.copy does not close the caller's stream.
      Files.copy(m_docStream, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
      m_docStream = null;
      // From here on, attempts and the filter use the copy.
      m_docFile = f;
    }
    catch (IOException e)
    {
      throw new DeliveryException("Cannot buffer the document: " + e.getMessage(),
                                  DeliveryResponse.STATUS_FAILED_IO_ERROR, e);
    }
  }

  /** Runs the FILTER command, if any, and delivers its output instead of the document. */
  private void filter() throws DeliveryException
  {
    String filter = getFirstProperty("FILTER:String");
    // Without a filter there is nothing to run, and without a file there is no document to pass to
    // it.
    if (filter == null || m_docFile == null)
      return;
    // A filter that names neither placeholder is only logged, never run.
    if (filter.indexOf("{infile}") < 0 && filter.indexOf("{outfile}") < 0)
    {
      Logger.log(this, "Filter [" + filter + "] is no command with {infile}/{outfile}; " +
                 "the document is delivered unfiltered", Logger.WARN);
      return;
    }
    try
    {
      File out = tmpFile(".out");
      out.delete(); // commands such as gpg refuse to overwrite an existing output file
      List<String> cmd = new ArrayList<String>();
      // Splits on whitespace with no quoting. For example, "cmd -o {outfile} {infile}" becomes
      // four arguments with the paths filled in. A path containing spaces stays one argument,
      // because replacement happens after splitting.
      for (String token : filter.trim().split("\\s+"))
        cmd.add(token.replace("{infile}", m_docFile.getPath()).replace("{outfile}", out.getPath()));
      // Merging standard error into standard output lets one read drain both streams.
      Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      // Closing the command's input gives it end of input at once, so it cannot wait for data.
      p.getOutputStream().close();
      // Reads until the command closes its output; only then does it wait for the exit code.
      String output = new String(p.getInputStream().readAllBytes(), Charset.defaultCharset());
      int rc = p.waitFor();
      // Success needs exit code 0 and an existing output file; the command's output is put into
      // the error message.
      if (rc != 0 || !out.isFile())
        throw new DeliveryException("Filter command failed (exit code " + rc + "): " + output.trim(),
                                    DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
      // The output replaces the document for every attempt; cleanUp later restores the given file.
      m_docFile = out;
    }
    catch (IOException e)
    {
      throw new DeliveryException("Cannot run the filter command: " + e.getMessage(),
                                  DeliveryResponse.STATUS_FAILED_INVALID_REQUEST, e);
    }
    catch (InterruptedException e)
    {
      // Restores the interrupt flag that the catch cleared, so code further up can still see it.
      Thread.currentThread().interrupt();
      throw new DeliveryException("Filter command interrupted", e);
    }
  }

  private File tmpFile(String suffix) throws IOException
  {
    File f = TmpFile.createTmpFile("dlv", suffix, getStringProperty("TEMP_DIR:String"));
    // Registered as soon as it is created, so cleanUp removes it even if the copy or the command
    // fails later.
    m_tmpFiles.add(f);
    return f;
  }

  private void cleanUp()
  {
    for (File f : m_tmpFiles)
      f.delete();
    m_tmpFiles.clear();
    // Restores the caller's file so the request can be submitted again; a stream document was
    // consumed, so m_givenFile is null and no document remains.
    m_docFile = m_givenFile;
  }
}
