// Stand-in for the outside multidimensional server Java API (com.essbase.api.base): its exception, with the server's native error code.
package com.essbase.api.base;

public class EssException extends Exception
{
  private final int m_nativeCode;

  public EssException(String message)
  {
    this(message, 0);
  }

  public EssException(String message, int nativeCode)
  {
    super(message);
    m_nativeCode = nativeCode;
  }

  public int getNativeCode()
  {
    return m_nativeCode;
  }
}
