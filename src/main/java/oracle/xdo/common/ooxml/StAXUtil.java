/*
 * Releases a StAX reader and the stream it reads in one call, suited to finally blocks.
 */
package oracle.xdo.common.ooxml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import oracle.xdo.common.log.Logger;

/**
 * StAX helpers.
 */
public class StAXUtil
{
  /** Closes the reader, then the stream under it; either may be null, and failures are logged. */
  public static void safeClose(XMLStreamReader reader, InputStream in)
  {
    if (reader != null)
    {
      try
      {
        // Closing an XMLStreamReader does not close its input source, so the stream is closed
        // separately below.
        reader.close();
      }
      catch (XMLStreamException e)
      {
        Logger.log(StAXUtil.class, e, Logger.STATEMENT);
      }
    }
    // Runs even when closing the reader failed, since that exception is only logged.
    if (in != null)
    {
      try
      {
        in.close();
      }
      catch (IOException e)
      {
        Logger.log(StAXUtil.class, e, Logger.STATEMENT);
      }
    }
  }
}
