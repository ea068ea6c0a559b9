package oracle.xdo.service.report.saw.wrapper.impl;

import oracle.bi.web.jaxwsutils.BIPSSessionsCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionException;
import oracle.xdo.service.report.saw.wrapper.BieeSessionHandle;

/**
*  BIPS Soap Cache
*/
public class BieeSessionCacheImpl implements BieeSessionCache {
    private BIPSSessionsCache cache = null;

    /**
     * Creates an instance of BieeSessionCacheImpl
     *
     * @param cache BIPSSessionsSoapCache to wrap
     */
    public BieeSessionCacheImpl(BIPSSessionsCache cache) {
        this.cache = cache;
    }

    /**
     * Get session
     *
     * @return Session
     *
     * @throws BieeSessionException
     *
     * @see #getSessionWithServerHint(String)
     */
    public BieeSessionHandle getSession() throws BieeSessionException {
        try {
            // Any exception from the wrapped cache, checked or runtime, is rethrown as
            // BieeSessionException.
            return new BieeSessionHandleImpl(cache.getSession());
        } catch (Exception e) {
            throw new BieeSessionException(e);
        }
    }

    /**
     * Gets session from specified server, if not available gets it from any available server, 
     * works only against cluster
     *
     * @param serverID  The id of the server as specified by
     * the oracle.bi.presentation.serverid property in the instanceconfig.xml file of the BIPS instance
     * Server ID MAY be null
     *
     * @return Session
     *
     * @throws BieeSessionException 
     *
     * @see #getSession
     */
    public BieeSessionHandle getSessionWithServerHint(String serverID) throws BieeSessionException {
        // A null or empty server ID is treated as no hint, so any pooled session is returned.
        if (serverID == null || serverID.length() <= 0)
            return getSession();
        try {
            return new BieeSessionHandleImpl(cache.getSessionWithServerHint(serverID));
        } catch (Exception e) {
            // The server ID is put in the message so a failure can be traced to the hinted server.
            throw new BieeSessionException("Server id: " + serverID + "; message: " + e.getMessage(), e);
        }
    }

    /**
     * Deinitialize the cache. It destroys all pooled sessions.
     */
    public void shutdown() {
        // Delegates to the wrapped cache; this wrapper holds nothing else to release.
        this.cache.shutdown();
    }

}
