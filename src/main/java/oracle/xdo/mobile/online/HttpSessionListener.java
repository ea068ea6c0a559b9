package oracle.xdo.mobile.online;

import java.net.URI;
import java.util.HashMap;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

import oracle.xdo.common.io.Cache;
import oracle.xdo.common.log.Logger;

/**
 * Registers the cache map on session creation and clears session caches on
 * session destruction.
 */
public class HttpSessionListener implements javax.servlet.http.HttpSessionListener {

    /*
     * Create cache map and register it to the session
     */
    public void sessionCreated(HttpSessionEvent event) {

	try {
	    HttpSession session = event.getSession();
	    if (session == null) {
		throw new RuntimeException("Session does not exist.");
	    }
	    // Each session gets its own empty map. sessionDestroyed removes the same attribute name.
	    HashMap<URI, Cache> cacheMap = new HashMap<URI, Cache>();
	    session.setAttribute("xdo.online.cache", cacheMap);
	} catch (Exception ex) {
	    Logger.log("Failed to add cache map to session.", ex, 6);
	    throw new RuntimeException("Failed to add cache map to session.", ex);
	}
    }

    /*
     * Remove the cache map from the session and clear the session caches
     */
    public void sessionDestroyed(final HttpSessionEvent event) {
	try {
	    HttpSession session = event.getSession();
	    if (session == null) {
		throw new RuntimeException("Session does not exist.");
	    }
	    // Any failure here is logged and rethrown, so the cleanups after a failing step are
	    // skipped.
	    session.removeAttribute("xdo.online.cache");
	    
	    // Clean up calculation caches if exists
	    ViewerIO.clearCalculationCashes(session);
	    
	    // Clean up data cache and data type cache if exists
	    DataCache.clearAllCache(session);
	    DataTypeCache.clearAllCache(session);
	} catch (Exception ex) {
	    Logger.log("Failed to remove cache map from session.", ex,
		    6);
	    throw new RuntimeException(
		    "Failed to remove cache map from session.", ex);
	}
    }
}
