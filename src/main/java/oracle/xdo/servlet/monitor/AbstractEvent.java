/*
 * Base for monitored events: it keeps a lazily built name/value attribute table, a lazily built
 * listener list, and an optional registration with server, report and user monitors. Subclasses
 * call registerEvent from their constructors, usually after filling in attributes. They later call
 * notifyListeners with an EventUpdate, which each registered listener receives in the order it was
 * added. Typed getters read attributes back with defaults instead of failing, and toString renders
 * the attribute table.
 */
package oracle.xdo.servlet.monitor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;

public abstract class AbstractEvent
  implements XDOEvent
{
  /**
   * Set only by registerEvent, and only while monitoring is enabled and the server monitor is
   * active; otherwise these stay null.
   */
  private ServerEventMonitor m_servermonitor;
  private ReportEventMonitor m_reportmonitor;
  private UserEventMonitor   m_usermonitor;
  private Vector<EventListener> m_listeners;
  private Hashtable          m_attrs;

  protected void registerEvent(String reportname, String username)
  {
    // A missing property fails the case-insensitive "true" test, so the event is then neither
    // registered nor logged.
    String  monitoring = GlobalContext.getProperty("MONITORING_ENABLED");
    if ("true".equalsIgnoreCase(monitoring))
    {
      m_servermonitor = ServerEventMonitor.getServerEventMonitor();
      if (m_servermonitor != null && m_servermonitor.isActive())
      {
        m_servermonitor.addEvent(this);
        // The report and user monitors are consulted only after the server monitor accepted the
        // event, and only when the concrete type and a non-null name allow it.
        if (this instanceof ReportEvent && reportname != null)
        {
          ReportEvent  event = (ReportEvent)this;
          m_reportmonitor = ReportEventMonitor.getReportEventMonitor(reportname);
          if (m_reportmonitor != null)
            m_reportmonitor.addEvent(event);
        }
        if (this instanceof UserEvent && username != null)
        {
          UserEvent  event = (UserEvent)this;
          m_usermonitor = UserEventMonitor.getUserEventMonitor(username);
          if (m_usermonitor != null)
            m_usermonitor.addEvent(event);
        }
      }
      else
      {
        Logger.log("Monitoring/Audit: event not recorded as event monitor is not active.", 5);
      }
    }
  }

  /**
   * The unsynchronized null test in setAttribute avoids locking on every call, and this
   * synchronized recheck keeps two threads from each installing a table. Its capacity comes from
   * the subclass's getAttributeNames().
   */
  private synchronized void createAttributeTable()
  {
    //------ check again, just in case it was created while we were waiting
    if (m_attrs == null)
      m_attrs = new Hashtable(getAttributeNames().length);
  }

  public void setAttribute(String name, Object value)
  {
    // Null names or values are dropped, so a null value never clears an existing attribute;
    // Hashtable rejects null keys and values anyway.
    if (name != null && value != null)
    {
      if (m_attrs == null)
        createAttributeTable();

      m_attrs.put(name, value);
    }
  }

  public Object getAttribute(String name)
  {
    if (m_attrs != null)
      return m_attrs.get(name);

    return null;
  }
  
  /**
   * Returns a copy, so callers can iterate over it or change it without affecting the event.
   */
  public Hashtable getAttributes() {
    if (m_attrs == null)
      return new Hashtable();
    return new Hashtable(m_attrs);
  }

  protected String getStringAttribute(String name)
  {
    Object value = getAttribute(name);

    if (value != null && value instanceof String)
      return (String)value;

    return new String();
  }

  protected int getIntAttribute(String name)
  {
    Object value = getAttribute(name);

    // A Number is truncated, so 3.9 gives 3; a String such as "42" is parsed to 42, while "abc" or
    // a missing attribute gives 0.
    if (value != null && value instanceof Number)
      return ((Number)value).intValue();

    if (value != null && value instanceof String)
    {
      try
      { return Integer.parseInt((String)value); }
      catch (NumberFormatException nfe)
      { }
    }

    return 0;
  }

  protected long getLongAttribute(String name)
  {
    Object value = getAttribute(name);

    // Unlike getIntAttribute, a String value is not parsed here, so "42" yields 0.
    if (value != null && value instanceof Number)
      return ((Number)value).longValue();

    return 0;
  }

  protected boolean getBooleanAttribute(String name)
  {
    Object value = getAttribute(name);

    if (value != null && value instanceof Boolean)
      return ((Boolean)value).booleanValue();

    return false;
  }

  private synchronized void createListenerList()
  {
    //------ check again, just in case it was created while we were waiting
    if (m_listeners == null)
      m_listeners = new Vector();
  }

  /**
   * Register an EventListener for notifications.
   */
  public void addEventListener(EventListener listener)
  {
    if (m_listeners == null)
      createListenerList();

    // Locking the list here and in notifyListeners makes an add or remove from another thread wait
    // until a running notification has reached every listener.
    synchronized (m_listeners)
    { m_listeners.add(listener); }
  }

  /**
   * Remove an already registered EventListener.
   */
  public void removeEventListener(EventListener listener)
  {
    if (m_listeners != null)
    {
      synchronized (m_listeners)
      { m_listeners.remove(listener); }
    }
  }

  protected void notifyListeners(EventUpdate update)
  {
    if (m_listeners != null)
    {
      synchronized (m_listeners)
      {
        // A listener that throws ends the loop, so later listeners do not receive this update.
        for (int i = 0; i < m_listeners.size(); i++)
          m_listeners.elementAt(i).update(update);
      }
    }
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    // Works on a copy from getAttributes, in Hashtable iteration order rather than insertion
    // order. The result looks like "class <name>:format=PDF,locale=en", with getClass() supplying
    // the "class " prefix.
    Hashtable attrs = getAttributes();
    Iterator iter = attrs.keySet().iterator();
    while (iter.hasNext())
    {
      if (buf.length() > 0)
        buf.append(",");

      String key = (String)iter.next();
      buf.append(key + "=" + attrs.get(key));
    }

    return getClass() + ":" + buf.toString();
  }

  protected static String toStringProperties(Properties props)
  {
    // A null Properties yields an empty string rather than an exception.
    if (props != null)
    {
      StringBuffer buf = new StringBuffer();

      boolean   first = true;
      Enumeration e = props.keys();
      while (e.hasMoreElements())
      {
        String key = (String)e.nextElement();
        Object value = props.get(key);

        if (!first)
          buf.append(",");

        buf.append(key + "=" + value);
        first = false;
      }

      return buf.toString();
    }

    return "";
  }
}
