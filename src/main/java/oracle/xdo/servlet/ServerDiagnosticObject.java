/*
 * Keeps diagnostic messages in memory. createMessage builds ServerDiagnosticMessage instances,
 * addMessage appends them to a linked list that drops its oldest entry once it exceeds m_maxSize,
 * and getLatestMessages hands a copy of that list to a ViewerMessageResultSet. The core properties
 * are a plain Properties object held by reference.
 */
package oracle.xdo.servlet;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.Properties;

import oracle.xdo.common.diagnostic.DiagnosticMessage;
import oracle.xdo.common.diagnostic.DiagnosticObject;
import oracle.xdo.common.diagnostic.MessageFilter;
import oracle.xdo.common.diagnostic.MessageResultSet;

/**
 * This class is where the diagnostic messages are stored.  It is the default
 * implementation and should be sub-classsed to implement other storage 
 * mechanisms.
 *
 */

public  class ServerDiagnosticObject implements DiagnosticObject
{

  protected LinkedList<DiagnosticMessage> m_messages = new LinkedList<DiagnosticMessage>();
  /**
   * Size cap checked in addMessage before each append.
   */
  protected int m_maxSize= 1000;
  protected boolean m_enabled = true;
  protected boolean m_on = true;

  protected Properties mProps = new Properties();

  public DiagnosticMessage createMessage (String code, 
                                          String defaultMessage,
                                          String componentName,
                                          String[] callerInfo)
  {
    return new ServerDiagnosticMessage(code, defaultMessage, componentName,
                                 callerInfo);
  }

  public void addMessage(DiagnosticMessage message)
  {
    if (message != null)
    {
      // Evicts the oldest entry first, keeping arrival order; with m_maxSize 1000, a list of 1001
      // drops one before the next add, so it never holds more than 1001.
      if (m_messages.size() > m_maxSize)
         m_messages.removeFirst();
      m_messages.add(message);
    }
  }

  public MessageResultSet getMessages (long start, long end)
  {
    return null;
  }

  public MessageResultSet getLatestMessages (int num)
  {
    LinkedList<DiagnosticMessage> list = null;

    // The list is copied so that later adds or clearAll do not change the handed-out result; the
    // messages themselves are shared, and with no messages the result set is given null.
    if (m_messages.size() > 0)
      list = (LinkedList<DiagnosticMessage>)m_messages.clone();
      ViewerMessageResultSet resultSet = new ViewerMessageResultSet();
      resultSet.set(list);
      return resultSet;
  }

  public MessageResultSet getMessages (MessageFilter filter)
  {
    return null;
  }

  public void setOnOffMode(boolean b)
  {
    m_on = b;
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }

  public void setDefaultFormat(MessageFormat format)
  {
  }

  public void clearAll ()
  {
     m_messages.clear();
  }


  public void setCoreProperties(Properties p)
  {
    // Keeps the caller's object itself, so later changes to p show up here.
    mProps = p;
  }


  public Properties getCoreProperties()
  {
    return mProps;
  }
}
