/*
 * Builds a JMS service on an ActiveMQ broker, so messages can be sent to and received from its
 * queues and topics. The constructor stores the broker URL and credentials and drops any failover
 * prefix when auto-reconnect is off. doInit then opens one connection for this service or the one
 * connection shared by all services, and makes the session on it. doStart starts whichever
 * connection doInit chose. doStop closes only a connection of this service's own, and the shared
 * connection lives until the static release is called. Both getConnection and doStop decide from
 * the same private-connection option, so that option must stay the same from init through stop.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.service.activemq;

import java.util.Arrays;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.BaseService;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceMonitor;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceOptions;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;

/** 
 * <p/>
 * The AMQService is the Service which used the connection to ActiveMQ (AMQ ) machine.
 * <p/>
 */
public class AMQService extends BaseService {
    // the Connection
    protected static Connection s_Connection = null;
    /**
     * Compared at index 0 and case-sensitively, so only a URL that starts with exactly this text
     * has it removed.
     */
    private static final String s_FailOverKey = "failover://";
  


    /**
     * Set only when the options ask for a private connection, and otherwise left null.
     */
    protected Connection mConnection = null;
    protected String mAMQURL;
    protected String mCFUser;
    protected String mCFPass;
    protected String mJMSConnFac;
  
    public AMQService(ServiceOptions options, String amqURL, String cfUser, String cfPass,  String jmsConnFac) throws Exception {
        super(options);
        mCFUser = cfUser;
        mCFPass = cfPass;
        mJMSConnFac = jmsConnFac;
        checkAndSetURL(amqURL);
    }
    
    private void checkAndSetURL(String amqURL)
    {
        // Apply different URL according to auto reconnection flag.
        mAMQURL = amqURL;    
        if (!mOptions.isAutoReconnect() && amqURL != null)
        {
            if(amqURL.indexOf(s_FailOverKey) == 0)
            {
                mAMQURL = amqURL.substring(s_FailOverKey.length());
            }
        }
    }
    
     
    /**
     * JMSConstants.JMS_TOPIC gives a topic, and any other destType gives a queue. mSession is set
     * by doInit, so doInit must run before this.
     */
    public Destination getDestination(String destName, int destType) throws Exception {
        // destType 2 means a topic
        if (JMSConstants.JMS_TOPIC == destType)
            return mSession.createTopic(destName);
        else
            return mSession.createQueue(destName);
    }
    
    protected void doInit() throws Exception {
          // Create private connection if necessary.
        if (mOptions.isPrivateConnection()) {
            ConnectionFactory connFactory = getAMQConnectionFactory(mAMQURL, mJMSConnFac, mCFUser, mCFPass);
            mConnection = connFactory.createConnection();
        } else {
            // The shared connection is made only once. Later services reuse it, together with the
            // exception listener set here.
            if (s_Connection == null) {                
                 try {
                     Logger.log("Creating the ActiveMQ connection.", 1);
                     ConnectionFactory connFactory = getAMQConnectionFactory(mAMQURL, mJMSConnFac, mCFUser, mCFPass);
                     s_Connection = connFactory.createConnection();
                     s_Connection.setExceptionListener(ServiceMonitor.get());
                 } catch (Exception  e) {
                     Logger.log("Creating the ActiveMQ connection caught exception: " + e.getMessage(), 4);
                     // Clearing the field on failure lets the next service's doInit try again
                     // instead of using a half-made connection. The exception is still passed up
                     // to the caller.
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
        // Uses the same option that doInit used to choose which field to fill.
        return (mOptions.isPrivateConnection()) ? mConnection : s_Connection;
    }
    
    protected void doStart() throws Exception {
        Logger.log("Start ActiveMQ Service.", 1);
        getConnection().start();
    }
    
    protected void doStop() throws Exception {
        Logger.log("Stop ActiveMQ Service.", 1);
        // The shared connection is left open here, because other services may still hold sessions
        // on it.
        if (mOptions.isPrivateConnection() && mConnection != null) {
            mConnection.stop();
            mConnection.close();
        }
    }
    
   /**
    * An empty or null user makes the factory use the ActiveMQ defaults for both user and password,
    * and any password passed in is then ignored.
    */
   protected ActiveMQConnectionFactory getAMQConnectionFactory(String url, String factoryName, String user, String password)
   {
       if(user == null || user.length() == 0)
       {
            user = ActiveMQConnection.DEFAULT_USER;
            password = ActiveMQConnection.DEFAULT_PASSWORD;          
       }
       ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(user, password, url);
       if(factory != null)
       {
            factory.setTrustAllPackages(false);
            // Limits object-message deserialization to classes under the listed package prefixes.
            factory.setTrustedPackages(Arrays.asList("java.lang", "java.util", "java.math", "javax.security", "org.apache.activemq", "oracle.xdo"));
       }
       return factory;
   }
    
    
    /**
     * Called when the factory releases its resources. The field is cleared even when stop or close
     * throws, so a later doInit always builds a new connection.
     */
    static void release()
    {
    	try	{
	        if (s_Connection != null) {
				 Logger.log("Releasing the ActiveMQ connection.", 1);
	            // stop Connection
	            s_Connection.stop();
	            s_Connection.close();
	            s_Connection = null;
	        }
    	} catch (Exception  e) {
            Logger.log("Releasing the ActiveMQ connection caught exception: " + e.getMessage(), 4);	      
            s_Connection = null;
        }
    }
    
}
