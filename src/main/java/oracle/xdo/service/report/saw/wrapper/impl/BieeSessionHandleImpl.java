package oracle.xdo.service.report.saw.wrapper.impl;

import oracle.bi.web.jaxwsutils.BIPSSessionsCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionHandle;

/**
*  BIPS Session Handle implementation
*/
public class BieeSessionHandleImpl implements BieeSessionHandle {

    /**
     * 
     * Creates and instance of BieeSessionHandleImpl
     * @param session Session
     */
    public BieeSessionHandleImpl(BIPSSessionsCache.SessionHandle session) {
        // Every method delegates to this handle, so a null session fails on first use.
        this.session = session;
    }

    /**
     * Closes session
     */
    public void close() {
        this.session.close();
    }

    /**
     * Closes session
     * @param exc  Exception happened during session handling
     */
    public void close(Exception exc) {
        // Passes the failure through to the wrapped handle's close.
        this.session.close(exc);
    }

    /**
     * Gets session ID
     *
     * @return Session ID
     */
    public String getSessionID() {
        return this.session.getSessionID();
    }

    /**
     * Wrapped session
     */
    private BIPSSessionsCache.SessionHandle session = null;
}
