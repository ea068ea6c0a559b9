/*
 * Holds the process-wide list of JMSClients and starts and stops them as one admin component named
 * "JMS". get lazily creates the single instance under the class lock; clients are added with
 * registerClient and found by exact name with getClient. start starts each client in registration
 * order, while stop stops all of them, empties the list and releases ServiceFactory, so clients
 * must be registered again before another start.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.client;

import java.util.Vector;

import oracle.xdo.enterpriseScheduler.admin.AdminComponentBase;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceInterface;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceStatus;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceFactory;

/**
 * This class implements JMS Wrapper.
 * <p>
 * 
 * 
 */
public class JMSWrapper extends AdminComponentBase implements JMSConstants, ServiceInterface
{
    private static JMSWrapper s_wrapper = null;

	ServiceStatus    mStatus = new ServiceStatus(ServiceStatus.STATUS_INITING);   
	Vector<JMSClient> mClients;
	DiagnosisSupport  mDiagnosisSupport;


	public static synchronized JMSWrapper get()
	{
		if (s_wrapper == null)
			s_wrapper = new JMSWrapper();
		return s_wrapper;
	}	
	
	/**
	 * Private Constructor.
	 *
	 */
	private JMSWrapper()
	{ 
		this.setComponentName("JMS");
		this.setComponentDescription("JMS Component Administration");

		mClients = new Vector<JMSClient>();

		mDiagnosisSupport = new DiagnosisSupport();
	}   
    
    
    
    public synchronized void registerClient(JMSClient client) 
    {
    	// Duplicates are not checked; getClient returns the first registered client with a given
    	// name.
    	mClients.add(client);
    }
    
    public synchronized JMSClient getClient(String name)
    {
    	// A null name finds nothing; otherwise compareTo equal to zero means the exact same
    	// string.
    	if(name == null)
    		return null;
    	int index = 0;
    	JMSClient client;
    	for(; index < mClients.size(); index ++)
    	{
    		client = mClients.get(index);
    		if(name.compareTo(client.getName()) == 0)
    			return client;
    	}
    	
    	return null;
    }

	@Override
	public ServiceInterface ServiceInterface()
	{
		return this;
	}
	
	/******************************************************************
	 ******          ServiceInterface Implementetion              *****
	 ******************************************************************/

	/**
	 * Get Service Status.
	 * 
	 * @return ServiceStatus
	 */
	public ServiceStatus getServiceStatus()
	{
		return mStatus;
	}

	/**
	 * Start all registered JMS clients.
	 * A failure of the system client is ignored.
	 */
	public synchronized void start()  throws Exception
	{
		try 
		{
			mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTING);

			for(int index = 0; index < mClients.size(); index ++)
			{
				JMSClient client = mClients.get(index);
				try
				{
					client.start();
				} catch (Exception e)
				{
					// Any other client's failure ends the loop, so clients after it stay unstarted
					// and the status becomes STATUS_ERROR_START.
					if(client.getName().equals("system"))
						;
					else
						throw e;
				}
			}
			
			mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTED);
		}catch(Exception ex)
		{
			mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_START, ex);
			throw ex;
		}
	}

	/**
	 * Stop all registered JMS clients and release the services.
	 */
	public synchronized void stop()  throws Exception
	{
		try 
		{
			mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPING);
		
			for(int index = 0; index < mClients.size(); index ++)
			{
				JMSClient client = mClients.get(index);
				// Client stop failures are ignored so every client is stopped and the list is
				// still cleared.
				try
				{
					client.stop();
				} catch (Exception e) {}
			}
			mClients.clear();
			
			ServiceFactory.release();
			
			mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPED);
		}catch(Exception ex)
		{
			mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_STOP, ex);
			throw ex;
		}
	}
}
