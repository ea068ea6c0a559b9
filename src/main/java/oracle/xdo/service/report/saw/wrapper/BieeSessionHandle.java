package oracle.xdo.service.report.saw.wrapper;

/**
 * Wraps around a logical (SAW) session handle.
 * 
 */
public interface BieeSessionHandle {

    /**
     * Return logical session ID.
     * @return session ID
     */
	String getSessionID();
	
	/**
	 * close the logical session
	 */
	void close();
	
    /**
     * close the logical session after the given exception occurred while using it
     * @param e exception raised while using the session
     */
	void close(Exception e);
}
