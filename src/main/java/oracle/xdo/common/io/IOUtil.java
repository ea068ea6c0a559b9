/*
 * Null streams are ignored when closing, and close failures are logged at statement level instead
 * of thrown; readWrite builds on these quiet closes so a copy error is not hidden by a close
 * error.
 */
package oracle.xdo.common.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import oracle.xdo.common.log.Logger;

/**
 * Stream helpers: quiet close, copy, read all as UTF-8 text.
 */
public class IOUtil
{
  public static void closeInputStream(InputStream in)
  {
    if (in != null)
    {
      try
      {
        in.close();
      }
      catch (IOException e)
      {
        Logger.log(e, Logger.STATEMENT);
      }
    }
  }

  /** Flushes, then closes (also when the flush fails); errors are logged. */
  public static void closeOutputStream(OutputStream out)
  {
    if (out != null)
    {
      try
      {
        // The inner try makes close run even when flush throws; if both fail, the close error is
        // the one caught and logged.
        try
        {
          out.flush();
        }
        finally
        {
          out.close();
        }
      }
      catch (IOException e)
      {
        Logger.log(e, Logger.STATEMENT);
      }
    }
  }

  /** Copies all of in to out; neither is closed. Returns the number of bytes. */
  public static long readWrite(InputStream in, OutputStream out) throws IOException
  {
    return readWrite(in, out, false, false);
  }

  /** Copies all of in to out, then closes each stream that is asked for. */
  public static long readWrite(InputStream in, OutputStream out, boolean closeIn, boolean closeOut)
    throws IOException
  {
    try
    {
      long n = in.transferTo(out);
      out.flush();
      return n;
    }
    finally
    {
      // Runs whether or not the copy failed, so the requested closes always happen and the copy
      // exception still propagates unchanged.
      if (closeIn)
        closeInputStream(in);
      if (closeOut)
        closeOutputStream(out);
    }
  }

  /** Reads the rest of the stream as UTF-8 text; the stream is not closed. */
  public static String read(InputStream in) throws IOException
  {
    // Malformed UTF-8 sequences become replacement characters rather than an error.
    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
  }
}
