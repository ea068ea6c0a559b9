package oracle.xdo.online;

import java.net.URI;
import java.util.HashMap;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

import oracle.xdo.common.io.Cache;
import oracle.xdo.common.log.Logger;

/**
 * Listener for HTTP Session range operations.
 * This class will add any HTTP Session range operations such as creating HTTP
 * session and destroying HTTP Session as well as tracking those.
 *
 */
public class HttpSessionListener implements javax.servlet.http.HttpSessionListener {
    /**
     * Constructor of HttpSessionListener.java.
     */
    public HttpSessionListener() {
        /* does nothing */
    }
    /**
     * Tracking and creating a HTTPSession. Sets a HashMap of HTTPSession to cache and when the HTTP session has 
     * been created this will also associate the cache to the HTTPSession variable of Cache
     * @see Cache
     * @see HttpSession
     * @param event HttpSessionEvent
     */
    public void sessionCreated(HttpSessionEvent event) {
        // Each new session gets an empty URI-to-Cache map under "xdo.online.cache". A failure is
        // logged and rethrown, so the session is not used without the map.
        try {
            HttpSession session = event.getSession();
            if (session == null) {
                throw new RuntimeException("Session does not exist.");
            }

            HashMap<URI, Cache> cacheMap = new HashMap<URI, Cache>();
            session.setAttribute("xdo.online.cache", cacheMap);
        } catch(Exception ex) {
            Logger.log("Failed to add cache map to session.", ex, 6);
            throw new RuntimeException("Failed to add cache map to session.", ex);
        }
    }
            
    /**
     * Destroy a HttpSession. By doing this all the cached information from 
     * PDF viewer, data cache and datatype cache that is associated to this session 
     * will be removed from the system.
     * @see ViewerIO
     * @param event - HttpSessionEvent
     *
     */
    public void sessionDestroyed(HttpSessionEvent event) {
        // Removes the map, then clears the viewer, data and datatype caches tied to this session.
        // If one clear throws, the later ones are skipped and the error is logged and rethrown.
        try {
            HttpSession session = event.getSession();
            if (session == null) {
                throw new RuntimeException("Session does not exist.");
            }
            session.removeAttribute("xdo.online.cache");
            // clear all cached data of this session
            ViewerIO.clearCalculationCashes(session);
            DataCache.clearAllCache(session);
            DataTypeCache.clearAllCache(session);
        } catch(Exception ex) {
            Logger.log("Failed to remove cache map from session.", ex, 6);
            throw new RuntimeException("Failed to remove cache map from session.", ex);
        }
    }
}
