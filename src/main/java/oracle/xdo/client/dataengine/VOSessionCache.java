/*
 * Keeps one static Hashtable, shared by all instances, that maps a query key string to its
 * QueryResultsCache. The constructor creates the table on first use, and the static methods look
 * up, add or remove entries. Every method locks on the class, so they serialize with each other
 * and with construction.
 */
package oracle.xdo.client.dataengine;

import java.util.Hashtable;

public class VOSessionCache {
    static Hashtable m_session;
    
    public VOSessionCache() {
        synchronized (VOSessionCache.class) {
            if( m_session == null ) {
                m_session = new Hashtable();
            }
        }
    }
    public synchronized static QueryKey getQueryKey(String queryId)
    {
        if(m_session.containsKey(queryId)) {
            QueryResultsCache qrc = (QueryResultsCache)m_session.get(queryId);
            return qrc.getM_key();
        }
        else
            return null;
    }
    public synchronized static QueryResultsCache getQueryDetails(String queryId)
    {
        QueryResultsCache qrc = null;
        if(m_session.containsKey(queryId)) {
            qrc = (QueryResultsCache)m_session.get(queryId);
              return qrc;
        }
        else
            return null;
    }
    public synchronized static void removeCache(String cacheName)
    {
        if(m_session.containsKey(cacheName)) {
            m_session.remove(cacheName);
        } 
    }
    public synchronized static void putQueryDetails(QueryKey queryKey, QueryResultsCache value)
    {
        if( m_session != null ) {
           // The first value stored for a key stays; a later put with the same key is ignored
           // rather than replacing it. Hashtable rejects a null key or value with
           // NullPointerException.
           if(!m_session.containsKey(queryKey.getKey())) {
              m_session.put(queryKey.getKey(),value);
          }
        } 
        else
        {
            m_session = new Hashtable();
            m_session.put(queryKey.getKey(),value);
        }
    }

}
