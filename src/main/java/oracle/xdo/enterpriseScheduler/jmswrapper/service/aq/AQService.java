/*
 * Builds a JMS service on Oracle AQ. The queue connection factory is looked up in JNDI under the
 * configured name. doInit creates either this service's own connection or the static connection
 * shared by all AQ services, and then makes the session that getDestination uses. doStart starts
 * the chosen connection. doStop closes only a private connection, and the shared one stays open
 * until the static release is called.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.service.aq;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.QueueConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.BaseService;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceMonitor;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceOptions;

/** 
 * <p/>
 * The AQService is the JMS Service which used to send/receive message to/from the JMS Oracle AQ.
 * <p/>
 */
public class AQService extends BaseService {
    // the Connection
    protected static Connection s_Connection = null;

	  

    /**
     * Filled only when the options ask for a private connection.
     */
    protected Connection mConnection = null;
    protected String mJNDIName = null;  
    protected String mJMSConnFac = null;

    public AQService(ServiceOptions options, String jndiName, String jmsConnFac) throws Exception {
        super(options);
	      mJNDIName = jndiName;
        mJMSConnFac = jmsConnFac;
    }

    /**
     * Every '.' in the name becomes '_', so "jobs.out" is looked up as "jobs_out". doInit must
     * have set mSession first.
     */
    public Destination getDestination(String destName, int destType) throws Exception {
        // Replace '.' in name with '_'.
        destName = destName.replace('.', '_');
        // Create a Destination; destType 2 means a topic
         Destination dest = null;
         if (JMSConstants.JMS_TOPIC ==  destType)
             dest = mSession.createTopic(destName);
         else
             dest = mSession.createQueue(destName);
         return dest;
    }

     
    protected void doInit() throws Exception {
        // Obtain a JNDI context
        Context ic = new InitialContext();
        
        // Create private connection if necessary
        Logger.log("Creating the Oracle AQ connection.", 1);
        // The lookup runs on every doInit, even when the shared connection already exists and the
        // factory will not be used.
        QueueConnectionFactory qcf = (QueueConnectionFactory)ic.lookup(mJNDIName);
        if (mOptions.isPrivateConnection()) {
            mConnection = qcf.createQueueConnection();
        } else {
            // The connection is created once and shared, with the exception listener attached only
            // at creation.
            if (s_Connection == null) { 
                try {
                   s_Connection = qcf.createQueueConnection();                    
                   s_Connection.setExceptionListener(ServiceMonitor.get());
                } catch (Exception  e) {
                     Logger.log("Creating the Oracle AQ connection caught exception: " + e.getMessage(), 4);
                     // Clearing the field lets a later doInit try again, and the exception still
                     // reaches the caller.
                     s_Connection = null;
                     throw e;
                 }         
            }
        }
        // Create a Session
        mSession = getConnection().createSession(
            mOptions.isTransacted(),
            mOptions.getAcknowledgeMode());     
    }
    
    private Connection getConnection()
    {
        return (mOptions.isPrivateConnection()) ? mConnection : s_Connection;
    }
    
    protected void doStart() throws Exception {
        Logger.log("Start Oracle AQ Service.", 1);
        getConnection().start();
    }
    
    protected void doStop() throws Exception {
        Logger.log("Stop Oracle AQ Service.", 1);
        // The shared connection is left open for other services and is closed only by release.
        if (mOptions.isPrivateConnection() && mConnection != null) {
            mConnection.stop();
            mConnection.close();
        }
    }
    
    
    /**
     * Called from the factory's release. The field is cleared even if stop or close throws, so the
     * next shared doInit builds a new connection.
     */
    static void release()
    {
    	try	{
	        if (s_Connection != null) {
				Logger.log("Releasing the Oracle AQ connection.", 1);
	            // stop Connection
	            s_Connection.stop();
	            s_Connection.close();
	            s_Connection = null;
	        }
    	} catch (Exception  e) {
   		    Logger.log("Releasing the Oracle AQ connection caught exception: " + e.getMessage(), 4);
            s_Connection = null;
        }
    }
    
}
