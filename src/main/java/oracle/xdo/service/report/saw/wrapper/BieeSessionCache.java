package oracle.xdo.service.report.saw.wrapper;

/**
 * 
 * <p>This is a wrapper interface that represents an underlying cache of SAW sessions.  The
 * cache allows for reuse of SAW sessions by individual clients.
 * 
 */
public interface BieeSessionCache {

	/**
	 * get a pooled SAW session
	 * @return SAW session
	 * @throws BieeSessionException if no session can be obtained
	 */
	BieeSessionHandle getSession() throws BieeSessionException;
	
    /**
     * get a pooled SAW session, preferring the given server
     * @param sServerID SAW server ID
     * @return BieeSessionHandle
     * @throws BieeSessionException if no session can be obtained
     */
    BieeSessionHandle getSessionWithServerHint(String sServerID) throws BieeSessionException;
    
    /**
     * 	<p>This method should be called to shutdown the SAW cache.
     */
    void shutdown();

}
