// Stand-in for the outside multidimensional provider API (com.hyperion.ap): its exception, a list of error
// messages walked with first(), item() and next(); next() answers true once it has passed the last message.
package com.hyperion.ap;

import java.util.ArrayList;
import java.util.List;

public class APException extends RuntimeException
{
  private final List<APErrorMessage> m_messages = new ArrayList<APErrorMessage>();
  private int m_index;

  public APException(String message)
  {
    super(message);
    m_messages.add(new APErrorMessage(message));
  }

  public void first()
  {
    m_index = 0;
  }

  public APErrorMessage item()
  {
    return m_index < m_messages.size() ? m_messages.get(m_index) : null;
  }

  public boolean next()
  {
    m_index++;
    return m_index >= m_messages.size();
  }
}
