/*
 * Closes each added stream in the order added, logging any failure and going on with the rest,
 * then empties the list so a second close does nothing.
 */
package oracle.xdo.common.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import oracle.xdo.common.log.Logger;

/**
 * Collects streams that must stay open until a later step (e.g. a statement that reads a bound
 * stream when it executes) and closes them all at the end.
 */
public class ToBeClosed implements Closeable
{
  private final List<Closeable> m_items = new ArrayList<Closeable>();

  public void add(InputStream in)
  {
    // Null is skipped so callers can pass a stream that was never opened.
    if (in != null)
      m_items.add(in);
  }

  public void close()
  {
    for (Closeable c : m_items)
    {
      try
      {
        c.close();
      }
      catch (IOException e)
      {
        Logger.log(e, Logger.STATEMENT);
      }
    }
    m_items.clear();
  }
}
