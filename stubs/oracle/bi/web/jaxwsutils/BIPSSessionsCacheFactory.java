// Stand-in for the outside analytics web tier's session cache factory (oracle.bi.web.jaxwsutils): the
// caches keep the sessions their SessionFactory logs on and reuse those closed without an error. A
// session id tells nothing of its server here, so server hints are not followed.
package oracle.bi.web.jaxwsutils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import oracle.bi.web.common.AbstractConfig;

public class BIPSSessionsCacheFactory
{
  private final List<Cache> m_caches = new ArrayList<Cache>();

  private BIPSSessionsCacheFactory()
  {
  }

  /**
   * This stub ignores the configuration and session service; the library builds its caches from
   * them.
   */
  public static BIPSSessionsCacheFactory createFactory(AbstractConfig config, Object sessionService)
  {
    return new BIPSSessionsCacheFactory();
  }

  public static String serverIDFromSessionID(String sessionID)
  {
    return null;
  }

  public synchronized BIPSSessionsCache createBIPSSoapCache(SessionFactory factory, String name,
                                                            Object config)
  {
    Cache cache = new Cache(factory);
    m_caches.add(cache);
    return cache;
  }

  public void doHousekeeping()
  {
  }

  public synchronized void shutdown()
  {
    for (Cache cache : m_caches)
      cache.shutdown();
    m_caches.clear();
  }

  /** Logs a new session on to the analytics server and gives its id. */
  public abstract static class SessionFactory
  {
    public abstract String createSession() throws Exception;
  }

  private static class Cache implements BIPSSessionsCache
  {
    private final SessionFactory m_factory;
    private final Deque<String> m_idle = new ArrayDeque<String>();

    Cache(SessionFactory factory)
    {
      m_factory = factory;
    }

    public SessionHandle getSession() throws Exception
    {
      String id;
      synchronized (this)
      {
        id = m_idle.poll();
      }
      if (id == null)
        id = m_factory.createSession();
      final String sessionID = id;
      return new SessionHandle()
      {
        public String getSessionID()
        {
          return sessionID;
        }

        public void close()
        {
          synchronized (Cache.this)
          {
            m_idle.push(sessionID);
          }
        }

        public void close(Exception error)
        {
          if (error == null)
            close();
        }
      };
    }

    public SessionHandle getSessionWithServerHint(String serverID) throws Exception
    {
      return getSession();
    }

    public synchronized void shutdown()
    {
      m_idle.clear();
    }
  }
}
