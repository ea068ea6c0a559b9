package oracle.xdo.service.report.saw.wrapper;

import oracle.bi.web.jaxwsutils.BIPSSessionsCacheFactory;
import oracle.xdo.common.log.Logger;

/**
 * Utility class for getting to the
 * session cache utilities.
 * 
 */
public final class BieeSessionCacheFactoryUtil {

    // private constructor
    private BieeSessionCacheFactoryUtil() { }
    
    /**
     * Get SAW server ID for given SAW session.
     * @param sSessionID SAW session ID
     * @return string with server ID
     */
    public static String serverIDFromSessionID(String sSessionID) {
    	// The lookup is delegated to BIPSSessionsCacheFactory, and its result is returned
    	// unchanged.
    	String sServerID = BIPSSessionsCacheFactory.serverIDFromSessionID(sSessionID);
    	
    	// The level check avoids building the log message when level 1 logging is off.
    	if(Logger.isEnabled(1))
    		Logger.log("BieeSessionCacheFactoryUtil.serverIDFromSessionID [server id: " + sServerID + "]", 1);
    	
    	return sServerID;
    }
}
