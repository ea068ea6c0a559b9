/*
 * Keeps a key/value map for each data processing session in a static table keyed by the id from
 * Session.getSessionID(), so code running in the same session can share objects stored under the
 * constants below. createSession must run first. A put for a session with no map is silently
 * dropped, and a get returns null. Every read and write of the table is done while holding
 * m_sessionLock. removeSession empties and drops the map, then removes the Session entry as well.
 */
package oracle.xdo.dataengine.diagnostic;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.xdo.dataengine.common.Session;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class DpSession {

    /**
     * HashMap is not synchronized, so every access to it holds m_sessionLock. The inner Hashtables
     * reject null keys and values with a NullPointerException.
     */
    private final static HashMap<String,Hashtable> s_sessionState = new HashMap<String,Hashtable>();
    private static Object m_sessionLock =  new Object();

    public static final  String XML_DATA_SIZE_TACKER = "XML_DATA_SIZE_TACKER";
    public static final String DATAMODEL_PROPS="DATAMODEL_PROPS";
    public static final String DATAPROCESSOR_EXCEPTION = "DATAPROCESSOR_EXCEPTION";
    public static final String PROCESSING_STAGE = "PROCESSING_STAGE";
    public static final String OBJECT_RW = "OBJECT_RW";
    public static final String XML_SPLITTER = "XML_SPLITTER";
    public static final String AUDIT_EVENTS = "AUDIT_EVENTS";
    public static final String DM_DIAGNOSTICS = "DM_DIAGNOSTICS";

    /**
     * Idempotent: calling it again for a session that already has a map keeps the existing values.
     */
    public synchronized static String createSession() {
        String sessionID = getSessionID();
        synchronized (m_sessionLock) {
            if (!s_sessionState.containsKey(sessionID)) {
                createSessionState(sessionID);
            }
        }
        return sessionID;
    }

    public static String getSessionID() {
        return Session.getSessionID();
    }
    /**
     * Called by createSession, which holds m_sessionLock.
     */
    private static void createSessionState(String sessionId) {
        // The initial capacity of 2 only sizes the table, which grows as values are added.
        Hashtable sessionState = new Hashtable(2);
        s_sessionState.put(sessionId, sessionState);
    }

    /**
     * Clears both this class's state and the shared Session entry for the current id.
     */
    public static void removeSession() {
        String sessionID = getSessionID();
        removeSession(sessionID);
        Session.removeSession();
    }

    private static void removeSession(String sessionID) {
        synchronized (m_sessionLock) {
            if (Logger.isEnabled(1))
                oracle.xdo.common.log.Logger.log("Removing DPsessionId:" + sessionID, 1);

            // The map is also emptied after it is removed, so any code still holding this
            // Hashtable sees no values.
            Hashtable ht = s_sessionState.remove(sessionID);
            if (ht != null) {
                //Remove all the values from the session
                Enumeration dkeys = ht.keys();
                while (dkeys.hasMoreElements()) {
                    String dkey = (String)dkeys.nextElement();
                    ht.remove(dkey);
                }
            }

        }
    }

    /**
     * Stores the value under the current session id. Nothing is stored if createSession has not
     * run, and a null key or value throws from Hashtable.
     */
    public static void putSessionValue(String key, Object value) {
        String id = getSessionID();
        synchronized (m_sessionLock) {
            if(s_sessionState.containsKey(id)) {
                Hashtable t = s_sessionState.get(id);
                t.put(key, value);
            }
        }
    }

    public static void removeSessionValue(String key) {
        String id = getSessionID();
        synchronized (m_sessionLock) {
            if (s_sessionState.containsKey(id)) {
                Hashtable t = s_sessionState.get(id);
                t.remove(key);
            }
        }
    }
    /**
     * Returns null both when the session has no map and when the key is absent, so callers cannot
     * tell these cases apart.
     */
    public static Object getSessionValue(String key) {
        String id = getSessionID();
        synchronized (m_sessionLock) {
            if(s_sessionState.containsKey(id)) {
                Hashtable st = s_sessionState.get(id);
                return st.get(key);
            }
        }
        return null;
    }
    
    /**
     * Takes an explicit session id, so a caller can read another session's state instead of the
     * current one.
     */
    public static Object getSessionValue(String sessionId, String key) {
        synchronized (m_sessionLock) {
            if(s_sessionState.containsKey(sessionId)) {
                Hashtable st = s_sessionState.get(sessionId);
                return st.get(key);
            }
        }
        return null;
    }

    
    /**
     * Same drop-if-missing rule as the single-session put, applied to the given session id.
     */
    public static void putSessionValue(String sessionId,String key, Object value) {
        synchronized (m_sessionLock) {
            if(s_sessionState.containsKey(sessionId)) {
                Hashtable st = s_sessionState.get(sessionId);
                st.put(key, value);
            }
        }
    }

}
