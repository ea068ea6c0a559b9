/*
 * Wraps a stream so that closing the wrapper leaves the wrapped stream open, while every other
 * call passes straight through to it.
 */
package oracle.xdo.servlet.util;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Hands a stream to code that closes what it reads (e.g. one entry of a zip stream) while the
 * caller keeps reading the underlying stream: close() does nothing.
 */
public class NonCloseableInputStream extends FilterInputStream
{
  public NonCloseableInputStream(InputStream in)
  {
    super(in);
  }

  public void close()
  {
  }
}
