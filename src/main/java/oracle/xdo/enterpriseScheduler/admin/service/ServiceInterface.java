package oracle.xdo.enterpriseScheduler.admin.service;

/**
 * An interface of a general service that can be started and stopped.
 */
public interface ServiceInterface 
{
	
	/** Get the status of the service */
	public ServiceStatus getServiceStatus();
	
	/** Start the service */   
	public void start() throws Exception;
	
	/** Stop the service */   
	public void stop() throws Exception;

}
