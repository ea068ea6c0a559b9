package oracle.xdo.service.report.saw.wrapper;

/**
 * 
 * <p>Factory for creating session cache objects.
 * 
 */
public interface BieeSessionsCacheFactory {
	
    /**
     * will create generic implementation;
     * @return session cache
     */
    BieeSessionCache createBieeSoapCache(
    		BieeSessionFactory sessionFactory,
    		String sSoapEndpoint,
    		BieeConfig startupConfig) throws Exception;
	
	/**
	 * 	<p>This method should be called to shutdown all caches.
	 */
	void shutdown();
	
	/**
	 * This method is to signal to caches that some cleanup work should be done.
	 */
	void doHousekeeping();
	

}
