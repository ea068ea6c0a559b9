/*
 * Call getStatusCode before parseInput on the same stream: parseInput chooses how to read the body
 * from the transfer-encoding and content-length properties that getStatusCode stored, and it
 * expects the stream to sit just after the empty line ending the headers. mProperties is rebuilt
 * for each status line read, and setProperty can change a header before the body is read.
 */
package oracle.xdo.dataengine.datasource.webservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import oracle.xdo.dataengine.diagnostic.log.Logger;

/**
 * Reads an HTTP response from a raw socket stream: getStatusCode reads the status line and the
 * headers (kept as properties under their lower-cased names, plus "status-code" as an Integer);
 * parseInput then reads the body, by Content-Length, chunked or up to the end of the stream, into
 * mBody or onto a given stream.
 */
public class SocketResponse
{
  public static enum Type { BODY }

  protected byte[] mBody;
  protected Hashtable<String, Object> mProperties = new Hashtable<String, Object>();

  /**
   * Waits up to timeout milliseconds (checking every interval milliseconds) for the response to
   * start, then reads its status line and headers; an interim 100 Continue response is skipped.
   */
  public int getStatusCode(InputStream in, int timeout, int interval) throws IOException
  {
    long end = System.currentTimeMillis() + timeout;
    // A timeout of 0 or less skips the wait; when the wait ends with nothing available, the read
    // below still blocks on the stream.
    while (timeout > 0 && in.available() == 0 && System.currentTimeMillis() < end)
    {
      try
      {
        Thread.sleep(Math.max(1, interval));
      }
      catch (InterruptedException e)
      {
        // The interrupt flag is restored and waiting stops, but reading goes on.
        Thread.currentThread().interrupt();
        break;
      }
    }
    int status;
    do
    {
      String statusLine = readLine(in);
      // The end of the stream, or a line not starting with HTTP/, fails here.
      if (statusLine == null || !statusLine.startsWith("HTTP/"))
        throw new IOException("Invalid HTTP response: " + statusLine);
      // The limit of 3 keeps the spaces in the reason: "HTTP/1.1 404 Not Found" gives status 404
      // and reason "Not Found".
      String[] parts = statusLine.split(" ", 3);
      status = Integer.parseInt(parts[1].trim());
      // Clearing here drops the headers of a skipped 100 Continue response.
      mProperties.clear();
      mProperties.put("status-code", Integer.valueOf(status));
      if (parts.length > 2)
        mProperties.put("reason", parts[2]);
      String line;
      while ((line = readLine(in)) != null && line.length() > 0)
      {
        int colon = line.indexOf(':');
        // Names are lower-cased, so lookups use forms like "content-type"; a repeated header keeps
        // its last value, and lines without a name before the colon are ignored.
        if (colon > 0)
          mProperties.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
      }
    }
    while (status == 100);
    Logger.log("SocketResponse: status " + status + ", content-type " + mProperties.get("content-type"), 1);
    return status;
  }

  /** Reads the body into mBody. */
  public void parseInput(InputStream in, Type type) throws IOException
  {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    parseInput(in, type, body);
    // The whole body is held in memory; the three-argument form streams it instead.
    mBody = body.toByteArray();
  }

  /** Copies the body onto out. */
  public void parseInput(InputStream in, Type type, OutputStream out) throws IOException
  {
    String encoding = (String)mProperties.get("transfer-encoding");
    String length = (String)mProperties.get("content-length");
    // Chunked encoding wins over Content-Length when both are present.
    if (encoding != null && encoding.toLowerCase().contains("chunked"))
    {
      long size;
      // Sizes are hexadecimal with any extension after ';' removed, so "1a;x=y" gives 26 bytes; a
      // size of 0 ends the body.
      while ((size = Long.parseLong(chunkSize(readLine(in)), 16)) > 0)
      {
        copy(in, out, size);
        // Consumes the line break that follows each chunk's data.
        readLine(in);
      }
      // trailer headers up to the empty line
      String line;
      while ((line = readLine(in)) != null && line.length() > 0)
        ;
    }
    else if (length != null)
      copy(in, out, Long.parseLong(length));
    else
      copy(in, out, Long.MAX_VALUE);
  }

  public byte[] getResponseBody()
  {
    return mBody;
  }

  public Object getProperty(String name)
  {
    return mProperties.get(name);
  }

  public void setProperty(String name, String value)
  {
    mProperties.put(name, value);
  }

  /** The charset of the Content-Type header, UTF-8 when there is none. */
  public String getEncoding()
  {
    String contentType = (String)mProperties.get("content-type");
    if (contentType != null)
    {
      int i = contentType.toLowerCase().indexOf("charset=");
      if (i >= 0)
      {
        // "text/xml; charset=\"ISO-8859-1\"" gives ISO-8859-1 once the parameters after ';' and
        // the quotes are removed.
        String charset = contentType.substring(i + "charset=".length()).split(";")[0].trim();
        return charset.replace("\"", "");
      }
    }
    return "UTF-8";
  }

  private static String chunkSize(String line) throws IOException
  {
    if (line == null)
      throw new IOException("Truncated chunked HTTP response");
    int ext = line.indexOf(';');
    return (ext >= 0 ? line.substring(0, ext) : line).trim();
  }

  private static void copy(InputStream in, OutputStream out, long size) throws IOException
  {
    byte[] buf = new byte[8192];
    while (size > 0)
    {
      // At most 8192 bytes per read, so the cast to int cannot overflow.
      int n = in.read(buf, 0, (int)Math.min(buf.length, size));
      if (n < 0)
      {
        // Long.MAX_VALUE marks reading to the end: end of stream is normal there, while for a real
        // length it means the body was cut short.
        if (size == Long.MAX_VALUE)
          break;
        throw new IOException("Truncated HTTP response");
      }
      out.write(buf, 0, n);
      // The marker is never decremented, so the loop ends only at the end of the stream.
      if (size != Long.MAX_VALUE)
        size -= n;
    }
  }

  /** One line of ISO-8859-1 text without its CR LF; null at the end of the stream. */
  private static String readLine(InputStream in) throws IOException
  {
    StringBuilder sb = new StringBuilder();
    int c;
    while ((c = in.read()) >= 0)
    {
      if (c == '\n')
        break;
      if (c != '\r')
        sb.append((char)c);
    }
    // A last line without a line break is still returned; an empty string marks the end of the
    // headers, and null means nothing was left to read.
    return c < 0 && sb.length() == 0 ? null : sb.toString();
  }
}
