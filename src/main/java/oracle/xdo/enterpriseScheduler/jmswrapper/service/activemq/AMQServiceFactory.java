/*
 * Chooses and creates the ActiveMQ service for the scheduler. It works from either the runtime
 * JMSContext or a configuration item. When the context says the broker is embedded and its URL
 * host resolves to this machine, the first service created is an AMQServiceEmbed that starts the
 * in-process broker. Every later service is a plain AMQService that shares the same static
 * connection. The embedded check is cached in static state, and doRelease closes the connection,
 * stops the broker and resets that state, so the next creation checks again.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.service.activemq;

import java.net.InetAddress;
import java.net.URI;

import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.BaseService;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceFactory;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceOptions;

/** 
 * <p/>
 * The AMQServiceFactory is the factory creates the Services.
 * <p/>
 */
public class AMQServiceFactory extends ServiceFactory {
    // AMQ check as embedded server
    // 0 init status, 1 not embedded, 2 embedded
    private static int s_AMQEmbedCheck = 0;  
    // Embedded AMQ service has been created
    private static boolean s_AMQEmbedCreated = false;  

     /**
     * Create AMQ service
     */
    protected BaseService doCreateService(ServiceOptions options) throws Exception {
        //Get the JMSContext from runtime
        JMSContext context = JMSContext.get();
        
        // Only the first service gets the embedded type, because that one starts the broker. Later
        // calls return a plain AMQService even while embedded. The static connection belongs to
        // AMQService and so is shared with the embedded service.
        if(isAMQEmbed() && !s_AMQEmbedCreated)
        {
            s_AMQEmbedCreated = true;
            return new AMQServiceEmbed(options, context.getJMSAMQURL(), context.getJMSAMQUserName(), 
                                    context.getJMSAMQPassword(), context.getConnectionFactoryName());
        }
        else
        {
            return new AMQService(options, context.getJMSAMQURL(), context.getJMSAMQUserName(), 
                                    context.getJMSAMQPassword(), context.getConnectionFactoryName());
        }
    }
    
    /**
     * Services built from configuration always connect as clients and never start an embedded
     * broker.
     */
    protected BaseService doCreateServiceByConfig(ServiceOptions options, ConfigItem jmsConfig) throws Exception
    {
        String amqURL = jmsConfig.findItemValue("JMS.CCFG.AMQ.URL");
        String cfUser = jmsConfig.findItemValue("JMS.CCFG.AMQ.CFUSER");
        String cfPass = jmsConfig.findItemValue("JMS.CCFG.AMQ.CFPASS");
        String jmsConnFacName = jmsConfig.findItemValue("JMS.CCFG.CF");
         
        return new AMQService(options, amqURL, cfUser, cfPass, jmsConnFacName);       
    }
    
    static String getBrokerUrl(String amqUrl)
    {
        if(amqUrl == null)
            return null; 
        String urlSep = "//";
        String  brokerUrl = amqUrl;
        String utlItems[] = brokerUrl.split(urlSep, 0);
        if(utlItems.length >= 3)
        {
            brokerUrl = utlItems[utlItems.length - 2] + urlSep + utlItems[utlItems.length - 1];            
        }
        return brokerUrl;
    }
    
      
    /**
     * Determine whether AMQ is embedded, i.e. the same machine_instance pair(s) with AMQ.
     * @return boolean
    **/
    private boolean isAMQEmbed()
    {
        // The result is worked out once and then cached until doRelease resets it to 0. The value
        // 1 is set first so that every path which fails to match, including a missing host, ends
        // as not embedded.
        if(s_AMQEmbedCheck == 0)
        {
            //By default, not embedded
            s_AMQEmbedCheck = 1;           
            //Retrieved the URL from JMSContext
            JMSContext context = JMSContext.get();
            if(context.isJMSAMQEmbed())
            {
                try
                {
                    String brokerUrl = getBrokerUrl(context.getJMSAMQURL());
                    // A null URL makes this throw, and the catch block then records the broker as
                    // not embedded.
                    URI configUrl = new URI(brokerUrl);

                    String configHost = configUrl.getHost();
                    if(configHost != null && configHost.length() > 0)
                    {
                        if (isLocalHost(configHost))
                        {
                            //configured as "localhost" or "127.0.0.1"
                            s_AMQEmbedCheck = 2; //Embedded
                        }
                        else
                        {
                           // The configured host is resolved, and its IP text is compared with
                           // every address of this machine's own host name. Matching any one of
                           // them counts as embedded.
                           InetAddress configAddr = InetAddress.getByName(configHost);
                           String configIP = configAddr.getHostAddress(); 
                           //Check all the local IPs
                            InetAddress localAddr =
                              InetAddress.getLocalHost();
                            InetAddress[] localAddrs =
                              InetAddress.getAllByName(localAddr.getHostName());
                            for (int index = 0; index < localAddrs.length; index ++) 
                            {
                                  localAddr = localAddrs[index];
                                  String localIP = localAddr.getHostAddress();
                                  if( configIP.compareToIgnoreCase(localIP) == 0)
                                  {
                                      //One of machine IP matches
                                     s_AMQEmbedCheck = 2; //Embedded
                                     break;
                                  }
                            }
                        }
                    }
                }
                catch(Exception  e)
                {
                    // Errors such as name resolution failures or bad URI syntax are treated as not
                    // embedded instead of being passed up.
                    s_AMQEmbedCheck = 1;
                }                
            }            
        }
        return (s_AMQEmbedCheck == 2 ) ? true : false;
        
    }
    
    /**
     * Matches only the literal names, ignoring case. Any other loopback form has to go through the
     * address comparison instead.
     */
    private boolean isLocalHost(String sHostName)
     {
        if (sHostName == null)
          return false;

        if (sHostName.compareToIgnoreCase("localhost") == 0 ||
            sHostName.compareToIgnoreCase("127.0.0.1")  == 0)
        {
          return true;
         }
         return false;
    }

    
    /**
     *  Release the resource allocated.
     **/
    protected void doRelease()
    {      
        //Release connection
        AMQService.release();   
        // The shared connection is closed before the broker is stopped, so no client is left
        // connected to a broker that is shutting down.
        s_AMQEmbedCheck  = 0; //reset to init status
        //Release Embedded broker
        if(s_AMQEmbedCreated)
        {
            s_AMQEmbedCreated = false;
            AMQServiceEmbed.release();
        }
    }
    
}
