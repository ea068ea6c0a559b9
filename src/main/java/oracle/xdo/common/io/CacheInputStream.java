/*
 * Opens a stream over the cache's content as it stands when the stream is created.
 */
package oracle.xdo.common.io;

import java.io.FilterInputStream;
import java.io.IOException;

/**
 * Reads the content of a Cache.
 */
public class CacheInputStream extends FilterInputStream
{
  public CacheInputStream(Cache cache) throws IOException
  {
    super(cache.openInputStream());
  }
}
