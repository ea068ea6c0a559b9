/*
 * Tracks which user owns each HTTP session and raises logon and logout monitor events. When an
 * attribute named _xdo_principal is added to a session, the principal's name is stored against the
 * session ID in a static table and a UserLogonEvent fires. When a session that has an entry is
 * destroyed, the entry is dropped and a UserLogoutEvent fires. getUserSessions answers lookups
 * from this table, which is created on the first principal and shared by every instance.
 */
package oracle.xdo.servlet.monitor;

import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import oracle.xdo.servlet.security.XDOPrincipal;

public class UserHttpSessionListener implements HttpSessionListener, HttpSessionAttributeListener
{

  // session ID -> user name
  private static java.util.Hashtable<String,String> m_sessions;

  /**
   * Synchronized, with the null check repeated inside, so two threads that both see a null table
   * cannot each create one.
   */
  private synchronized void createSessionTable()
  {
    if (m_sessions == null)
    {
      m_sessions = new java.util.Hashtable<String,String>();
    }
  }

  public void sessionCreated(HttpSessionEvent event)
  {
  }

  public void sessionDestroyed(HttpSessionEvent event)
  {
    if (m_sessions != null)
    {
      String userName = m_sessions.get(event.getSession().getId());
      // Sessions that never received a principal have no entry, so no logout event is raised for
      // them.
      if (userName != null)
      {
        m_sessions.remove(event.getSession().getId());
        new UserLogoutEvent(userName).occurred();
      }
    }
  }

  public void attributeAdded(HttpSessionBindingEvent event)
  {
    if (event.getName().equals("_xdo_principal"))
    {
      XDOPrincipal user = (XDOPrincipal)event.getValue();
      if (m_sessions == null)
      {
        createSessionTable();
      }
      // A second principal added to the same session overwrites the stored name and raises another
      // logon event.
      m_sessions.put(event.getSession().getId(), user.getName());
      new UserLogonEvent(user.getName()).occurred();
    }
  }

  public void attributeRemoved(HttpSessionBindingEvent event)
  {
  }

  public void attributeReplaced(HttpSessionBindingEvent event)
  {
  }

  public static String[] getUserSessions(String userName)
  {
    if (m_sessions == null)
    {
      return new String[0];
    }

    // A null or empty name matches nothing and returns an empty array, as does a table that was
    // never created.
    if (userName != null && userName.length() > 0)
    {
      java.util.ArrayList<String> userSessions = new java.util.ArrayList<String>();
      // One user may own several sessions, so every session ID whose stored name equals userName
      // is collected.
      for (String sessionId : m_sessions.keySet())
      {
        if (userName.equals(m_sessions.get(sessionId)))
        {
          userSessions.add(sessionId);
        }
      }
      return userSessions.toArray(new String[userSessions.size()]);
    }
    else
    {
      return new String[0];
    }
  }
}
