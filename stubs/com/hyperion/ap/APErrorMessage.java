// Stand-in for the outside multidimensional provider API (com.hyperion.ap): one error message of an
// APException.
package com.hyperion.ap;

public class APErrorMessage
{
  private final String m_message;

  public APErrorMessage(String message)
  {
    m_message = message;
  }

  public String getErrorMessage()
  {
    return m_message;
  }
}
