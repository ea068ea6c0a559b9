package oracle.xdo.enterpriseScheduler.jmswrapper.client;

/**
 * This interface is implemented by message dispatcher.
 * <p>
 * 
 * 
 */
interface MessageDispatcher
{
	/**
	 * Start dispatcher
	 * @throws Exception 
	 */
	public void start() throws Exception;
	
	/**
	 * Stop dispatcher
	 * @throws Exception 
	 */
	public void stop() throws Exception;
}
