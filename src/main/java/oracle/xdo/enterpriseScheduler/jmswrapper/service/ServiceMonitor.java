/*
 * Checks the health of JMS destinations through one process-wide instance obtained with get().
 * monitorTopic and monitorQueue share a single lazily started service with its own connection and
 * no automatic reconnect. They report failures inside a status object instead of throwing.
 * testJMSConfig builds a temporary service from a supplied configuration, probes the system topic
 * and the queues, and stops it again. As an ExceptionListener the monitor also keeps a bounded
 * history of JMS connection errors, and release() stops the shared service.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.service;

import java.util.Enumeration;
import java.util.LinkedList;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.Session;
import javax.jms.Topic;

import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.servlet.util.IOUtil;

/**
 *
 * JMS service monitor
 */
public class ServiceMonitor implements ExceptionListener {
	
    /**
     * Codes stored in DestinationStatus; a new status starts at STATUS_UNKNOWN until a check sets
     * it.
     */
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_FINE= 0;
    public static final int STATUS_ERROR = 1;
		
	/** singleton */
	private static ServiceMonitor s_monitor = null;
	
	
	/** JMS service for monitoring use only */
	private JMSService mJMSService;
	
    public static synchronized ServiceMonitor get() {
        if (s_monitor == null)
            s_monitor = new ServiceMonitor();
        return s_monitor;
    }
    
	/**
	 * Result of one destination check: a status code plus, when the check failed with an
	 * exception, that exception as its cause.
	 */
	public class DestinationStatus {
          private int mStatus = STATUS_UNKNOWN; /** -1:Unknown; 0:Fine; 1:Error*/
          private Exception mCause = null;
          
          public void setStatus(int status) {
              mStatus = status;
          }
          
          public int getStatus() {
              return mStatus;
          }
          
          public void setCause(Exception cause) {
              mCause = cause;
          }
          
          public Exception getCause() {
              return mCause;
          }
	}
    
    public class TopicStatus extends DestinationStatus {    
	}
	
	/**
	 * Queue result that also carries the number of messages seen by a browser; the count stays 0
	 * when the check fails.
	 */
	public class QueueStatus extends DestinationStatus {      
            private int mNumberPendingMsgs = 0;

            public void setNumberPendingMsgs(int numberPendingMsgs) {
               mNumberPendingMsgs = numberPendingMsgs;
            }

            public int getNumberPendingMsgs() {
               return mNumberPendingMsgs;
            }
	}
	
	/**
	 * store latest JMS connection error 
	 */
    private final int    mMaxConnErrorSize = 100;
    /**
     * Oldest-first list of recent connection errors, capped at mMaxConnErrorSize by onException.
     */
    private LinkedList<JMSException>  mConnErrors;
    
	private ServiceMonitor() {
		mJMSService = null;
        mConnErrors = new LinkedList<JMSException>();
	}
	
    /**
     * Stop errors are swallowed so release never throws, and the service field is cleared only
     * after stop() returns normally.
     */
    synchronized public void release() {
        try
        {
            if (mJMSService!= null) {
                mJMSService.stop();
                mJMSService = null;
            }
        }
        catch (Exception e)
        {
            // ignore exception.
        }
    } 
		
	/********************************************************************************************************
	 * create main service if it is null.	
	 ********************************************************************************************************/
	private void startJMSService() throws Exception { 
		if (mJMSService ==null)
		{		 
            // Private connection and no auto reconnect, the same options testJMSConfig uses for
            // its temporary service.
            ServiceOptions options = new ServiceOptions();
            // dedicated JMS connection: 		
    		options.setPrivateConnection(true);
    		// no auto reconnect
    		options.setAutoReconnect(false);
    		// createService has already run init(), so only start() remains. The service is
    		// created once and reused by later calls until release() clears the field.
    		mJMSService = ServiceFactory.createService(options);
    		mJMSService.start();
		}
	}
	
	
	/**
	 * A topic counts as fine when the service resolves the name to a non-null Topic. Any
	 * exception, including one from starting the service, marks it as error with that cause.
	 */
	public synchronized TopicStatus monitorTopic(String topicName)
	{
	    TopicStatus result = new TopicStatus();
	    try
	    {
	       startJMSService();
	       // destination type 2: topic
	       Topic topic = (Topic) mJMSService.getDestination(topicName, JMSConstants.JMS_TOPIC);
	       result.setStatus(topic!=null ? STATUS_FINE : STATUS_ERROR);
	    }
	    catch (Exception e)
	    {
	        result.setStatus(STATUS_ERROR);
	        result.setCause(e);
	    }
	    return result;
	}
		
		
	private void testTopic(JMSService jmsService, String topicName) throws Exception
	{	
	  Topic topic = (Topic)jmsService.getDestination(topicName, JMSConstants.JMS_TOPIC);
	   if(topic == null) {
	       throw new Exception("JMS topic does not exist: "+topicName);
	   }	   
	}

	/**
	 * Resolves the queue and, when bTestBrowser is true, also opens a browser on it through the
	 * service's session. testJMSConfig asks for the browser check only on the job queue.
	 */
	private void testQueue(JMSService jmsService, String queueName, boolean bTestBrowser) throws Exception
	{	
	  // destination type 1: queue
	  Queue queue = (Queue)jmsService.getDestination(queueName, JMSConstants.JMS_QUEUE);
       if(queue == null) {
    	   throw new Exception("JMS queue does not exist: "+queueName);
       }
	   if (bTestBrowser)
	   { 
          Session session = jmsService.getSession();
          QueueBrowser browser = session.createBrowser(queue);
          if (browser == null)
          {
        	  throw new Exception("JMS queue browser does not exist: "+queueName);
          }
	   }
	}
		
		
	/** Test JMS config  */
	public DestinationStatus testJMSConfig(ConfigItem schedulerCfg) {
	    // Starts as fine and becomes error at the first failing step. Later steps are then
	    // skipped, so the cause is always the first exception.
	    DestinationStatus result = new DestinationStatus(); 
	    result.setStatus(STATUS_FINE);
	    JMSService tmpService = null;

	               
	    try {
		   //1. Create JMS Service with provided configuration, throw exception if fail.	       
		    ConfigItem jmsConfig = schedulerCfg.findItem("JMS.CCFG");
	        ServiceOptions options = new ServiceOptions();
	        // dedicated JMS connection: 		
	        options.setPrivateConnection(true);
	        // no auto reconnect
	        options.setAutoReconnect(false);	
	        // Built from the given configuration rather than the running context. It is separate
	        // from mJMSService and is stopped in the finally block.
	        tmpService = ServiceFactory.createServiceByConfig(jmsConfig,options);
	        tmpService.start();    
	        //2. Test topic, throw exception if fail.
	        String topicName = jmsConfig.findItemValue("JMS.CCFG.SystemTopic");
	        testTopic(tmpService, topicName);
	    
	        //3. Test job queue and its queueBrowser , throw exception if fail.
	        String queueName = jmsConfig.findItemValue("JMS.CCFG.JobQueue");	
	        testQueue(tmpService, queueName, true);
	    
	        //4. Test report queue, throw exception if fail.
	        queueName = jmsConfig.findItemValue("JMS.CCFG.ReportQueue");
	        testQueue(tmpService, queueName, false);
	    
        
            //5. Test all delivery queue, throw exception if fail.
            JMSContext.DeliveryQueue[] delQueues = JMSContext.get().getDeliveryQueues();
            // Delivery queues come from the running JMSContext, not from schedulerCfg. Each is
            // resolved without a browser check, and an empty array skips this step.
            int index = 0;
            for ( ; index < delQueues.length; index++)
            {
                testQueue(tmpService, delQueues[index].getQueue(), false);
            }
	    }		         
	    catch (Exception e) {
           result.setStatus(STATUS_ERROR);
           result.setCause(e);
        }
        finally
        {
          // The temporary service is stopped on success and failure alike; errors while stopping
          // are ignored so they cannot replace the test result.
          try
          {
            if (tmpService !=null)          
               tmpService.stop();
          }
          catch (Exception e)
          {
              // ignore exception.
          }              
        }
	    return result;
	}
	
	
	public synchronized QueueStatus monitorQueue(String queueName)
	{
	    QueueStatus result = new QueueStatus();
	    QueueBrowser browser = null;
	    try
	    {
		  startJMSService();
		  browser = getQueueBrowser(queueName);
          // Counting walks the browser's enumeration, which does not consume messages; e.g. three
          // pending messages give a count of 3. A large queue costs one full pass.
          Enumeration pendingMsgs = browser.getEnumeration();
          int size = 0;
          while(pendingMsgs.hasMoreElements()) {
              pendingMsgs.nextElement();
              size++;     
          }
          result.setNumberPendingMsgs(size);
          result.setStatus(STATUS_FINE);
	    }
	    catch (Exception e)
	    {
	        result.setStatus(STATUS_ERROR);
	        result.setCause(e);
	    }
	    finally
	    {
	        // The browser is closed here on every path, success or failure.
	        IOUtil.close(browser);
	    }
	    return result;
	}
	
	/**
	 * Uses the monitor service's own session instead of opening another. Its only caller,
	 * monitorQueue, is synchronized on the monitor, so this session is used by one thread at a
	 * time.
	 */
	private QueueBrowser getQueueBrowser(String queueName) throws Exception
	{
	    // use the monitor service session, do not create another session.
	    Queue queue = (Queue) mJMSService.getDestination(queueName, JMSConstants.JMS_QUEUE);
        Session session = mJMSService.getSession();
        QueueBrowser browser = session.createBrowser(queue);
        return browser;
	}

    /**
     * Drops the oldest entry once 100 are held, so the list keeps only the latest 100 errors.
     */
    public void onException(JMSException jmsEx) {
        // keep the latest JMS connection errors
        if (mConnErrors.size() >= mMaxConnErrorSize)
           mConnErrors.removeFirst();
        mConnErrors.addLast(jmsEx);
    }
}
