// Stand-in for the outside multidimensional server Java API (com.essbase.api.base): its exception.
package com.essbase.api.base;

public class EssException extends Exception
{
  public EssException(String message)
  {
    super(message);
  }

  /** The server's error code; 0, since no server is configured here to give one. */
  public int getNativeCode()
  {
    return 0;
  }
}
