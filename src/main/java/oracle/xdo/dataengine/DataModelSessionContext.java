package oracle.xdo.dataengine;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.common.Session;
import oracle.xdo.dataengine.diagnostic.log.Logger;

/*
 * Maintains the data model session information per thread.
 * A session is keyed by the session ID registered for the current thread;
 * if none is registered, a new key is generated when the session is created.
 *
 * Sessions are removed from the map through remove()/removeSession().
 *
 * Adding and removing keys from the map is done under a shared lock.
 */


public class DataModelSessionContext extends SessionConstant {

    /**
     * Shared lock for s_dmSession and the session Vectors. Static synchronized methods lock the
     * class and instance ones lock the instance, so this object is the one lock every path has in
     * common.
     */
    private static final Object s_cacheLock = new Object();
    private String m_dataModelUrl;
    private String m_dataModelId;
    private String m_key;
    private Map<String,Object> m_sessionMap;

    private static Map<String, DataModelSessionContext> s_dmSession;
    /**
     * Maps each thread to its session key. An entry is removed only by removeSession running on
     * that same thread, because removal uses the calling thread.
     */
    private static final HashMap<Thread, String> s_sessionID = new HashMap<>();

    protected synchronized static String getSessionID() {
        synchronized (s_cacheLock) {
            return s_sessionID.get(Thread.currentThread());
        }
    }

    /**
     * Gives the whole Vector stored under the name, or null when nothing was stored.
     */
    public synchronized Object getSessionValue(String name) {
        if (getM_sessionMap().containsKey(name))
            return getM_sessionMap().get(name);
        else
            return null;
    }

    /**
     * Values accumulate: each put under an existing name appends to that name's Vector, so readers
     * get every value in put order. A null name or value is dropped without notice.
     */
    public synchronized void putSessionValue(String name, Object value) {
        synchronized (s_cacheLock) {
            if (name != null && value != null) {
                if (getM_sessionMap().containsKey(name)) {
                    ((Vector)getM_sessionMap().get(name)).add(value);
                } else {
                    //creating a Vector with Initia Size as 5, may increase as per need.
                    Vector v = new Vector(5);
                    v.add(value);
                    getM_sessionMap().put(name, v);
                }
            }
        }
    }

    public synchronized static DataModelSessionContext createSession(String dataModelUrl) {
        String key = getSessionID();
        // Fast path that gives back the thread's existing session.
        synchronized (s_cacheLock) {
            if (key != null && s_dmSession != null){
                if(s_dmSession.containsKey(key)){
                    return s_dmSession.get(key);
                }
            }
            if (s_dmSession == null) {
                Logger.log("Intializing s_dmSession....",
                           1);
                s_dmSession = new HashMap<>();
            }
            if (key == null) {
                // Used only when this thread has no registered key: the random prefix followed by
                // the current time in milliseconds.
                key = Session.getRandomPrefix() + String.valueOf(System.currentTimeMillis());
            }
            DataModelSessionContext dmsc = new DataModelSessionContext();
            dmsc.m_sessionMap = new HashMap<>();
            dmsc.setM_key(key);
            dmsc.setM_dataModelUrl(dataModelUrl);
            // Storing under a key that is already present replaces the earlier context.
            s_dmSession.put(key, dmsc);
            // Registers the key for this thread, so later put/get/remove calls on the same thread
            // find this session.
            s_sessionID.put(Thread.currentThread(), key);
            Logger.log("Storing DMSC Session thread :" +
                       Thread.currentThread() + " : for id:" + key,
                       1);
            return dmsc;
        }
    }

    /*
     * Checking if the Map,and the Session Object is available.
     * If yes, adding the name and value to the Map.
     */
    public synchronized static void put(String name, Object value) throws XDOException {
        DataModelSessionContext dmsc = null;
        synchronized (s_cacheLock) {
            //gets the session ID from the HashMap Object To check if the 
            //Session Object is already created for the this thread
            String key = getSessionID();
            //checking if the Map is available and also the Session ID is available
            if (s_dmSession != null) {
                // Does nothing unless createSession has run on this thread. Without a registered
                // key the lookup finds nothing and the value is dropped.
                if (s_dmSession.containsKey(key)) {
                    //retriecing the DataModelSessionContext object for thhis sessionID
                    dmsc = s_dmSession.get(key);
                }

            }
        }
        //Adding the name and value to the HashMap
        if (dmsc != null)
            dmsc.putSessionValue(name, value);
    }

    /*
     * This is to get the value of the element for the name passed
     */
    public synchronized static Object get(String name) throws XDOException {
        DataModelSessionContext dmsc = null;
        synchronized (s_cacheLock) {
            String key = getSessionID();
            if (s_dmSession != null) {
                // Null here means either no session for this thread or no value under the name.
                if (s_dmSession.containsKey(key)) {
                    dmsc = s_dmSession.get(key);
                }
            }
        }
        return dmsc == null ? null : dmsc.getSessionValue(name);
    }

    //Remove all the Session related objects and refference from the Map
    public synchronized void removeSession() {
      synchronized (s_cacheLock) {
        if (s_dmSession != null) {
            if (s_dmSession.containsKey(m_key)) {
                s_dmSession.remove(m_key);
                // Removes the calling thread's mapping, not the mapping of the thread that created
                // the session. Call this from the creating thread so both entries go together.
                s_sessionID.remove(Thread.currentThread());
                Logger.log("Removing DMSC Session thread :" +
                           Thread.currentThread() + " : for id:" + m_key,
                           1);
            }
        }
      }
    }
    
    //removes the session information of the current thread from the Map
    public synchronized static void remove() {
       DataModelSessionContext dmsc = null;
       synchronized (s_cacheLock) {
        String key = getSessionID();
        if (s_dmSession != null && s_dmSession.containsKey(key)) {
            dmsc = s_dmSession.get(key);
        }
       }
        if (dmsc != null) {
            // Delegates so the session entry and the thread's key mapping are removed together.
            dmsc.removeSession();
            dmsc = null; //trying to release the reference
        }
    }
    public synchronized String getM_dataModelUrl() {
        return m_dataModelUrl;
    }

    public synchronized void setM_dataModelUrl(String m_dataModelUrl) {
        this.m_dataModelUrl = m_dataModelUrl;
    }

    public synchronized String getM_dataModelId() {
        return m_dataModelId;
    }

    public synchronized void setM_dataModelId(String m_dataModelId) {
        this.m_dataModelId = m_dataModelId;
    }

    public synchronized String getM_key() {
        return m_key;
    }

    public synchronized void setM_key(String m_key) {
        this.m_key = m_key;
    }


    public synchronized Map<String, Object> getM_sessionMap() {
        return m_sessionMap;
    }

    public synchronized void setM_sessionMap(Map<String, Object> m_sessionMap) {
        this.m_sessionMap = m_sessionMap;
    }
}
