/*
 * Runs an ActiveMQ broker inside this JVM and then connects to it like any other ActiveMQ service.
 * Only one broker is kept, in a static field, and doInit starts it the first time it is needed,
 * before the parent opens its connection. The broker listens on the context's URL with any
 * failover prefix removed. Start and stop go straight to the parent, and the broker is stopped
 * only by the static release.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.service.activemq;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceOptions;

import org.apache.activemq.broker.BrokerService;

/** 
 * <p/>
 * The AMQServiceEmbed is the Service which used the embedded AMQ machine.
 * <p/>
 */
public class AMQServiceEmbed extends AMQService {

    // the Broker Service
    private static BrokerService s_broker = null; 
    public static final String s_BrokerName = "BipEmbedAMQ";


    
    public AMQServiceEmbed(ServiceOptions options, String amqURL, String cfUser, String cfPass,  String jmsConnFac) throws Exception {
        super(options, amqURL, cfUser, cfPass, jmsConnFac);
    }
    
    
    protected void doInit() throws Exception {
        // The broker must be listening before the parent connects. If creating it fails, the error
        // is only logged, and super.doInit still tries to connect.
        createBroker();
        super.doInit();    
    }
    
    protected void doStart() throws Exception {
        super.doStart();    
    }
    
    protected void doStop() throws Exception {
         super.doStop();         
    }
    
    protected void createBroker()
    {
        try	{
            // The broker is made at most once per JVM until release clears s_broker.
            if (s_broker == null) {                
                //Retrieve the JMSContext 
                JMSContext context = JMSContext.get();
                String brokerUrl = AMQServiceFactory.getBrokerUrl(context.getJMSAMQURL());
                Logger.log("Create the Embedded ActiveMQ: " + s_BrokerName + " at: "  + brokerUrl, 1);
                s_broker = new BrokerService();
                //Configure the AMQ broker
                s_broker.setBrokerName(s_BrokerName);
                s_broker.setUseJmx(false);
                // Persistence is on, so queued messages survive a broker restart. JMX is off, so
                // no management beans are registered.
                s_broker.setPersistent(true);
                s_broker.addConnector(brokerUrl);
                s_broker.start();
            }
        } catch (Exception  e) {
            Logger.log("Creating the Embedded ActiveMQ caught exception: " + e.getMessage(), 4);
            // Leaving s_broker null lets the next createBroker call try again.
            s_broker = null;
        }
    }

    /**
     * The field is cleared even if stop throws, so the next doInit creates a fresh broker.
     */
    static void release()
    {
        try	{
            if (s_broker != null) {
                Logger.log("Releasing the Embedded ActiveMQ.", 1);
                // stop broker
                s_broker.stop();
                s_broker = null;
            }
        } catch (Exception  e) {
            Logger.log("Releasing the Embedded ActiveMQ caught exception: " + e.getMessage(), 4);
            s_broker = null;
        }
    }
    
}
