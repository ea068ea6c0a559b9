/*
 * Creates Oracle AQ services, reading the JNDI name and connection factory name from either the
 * runtime JMSContext or a configuration item's keys. Both paths build the service the same way,
 * and release closes the connection that the AQ services share.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.service.aq;

import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.BaseService;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceFactory;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceOptions;

/** 
 * <p/>
 * The AQServiceFactory is the factory creates the Services.
 * <p/>
 */
public class AQServiceFactory extends ServiceFactory {
    protected BaseService doCreateService(ServiceOptions options) throws Exception {
        //Retrieved the JNDIName from runtime
        JMSContext context = JMSContext.get();
        String jndiName = context.getJMSAQJNDIName();
        String jmsConnFacName = context.getConnectionFactoryName();
        return createAQService(options, jndiName, jmsConnFacName);
    }
    
    protected BaseService doCreateServiceByConfig(ServiceOptions options, ConfigItem jmsConfig) throws Exception{
        String jndiName = jmsConfig.findItemValue("JMS.CCFG.AQ.JNDINAME");
        String jmsConnFacName = jmsConfig.findItemValue("JMS.CCFG.CF");
        return createAQService(options, jndiName, jmsConnFacName);
    }
    
    
    /**
     *  Release the resource allocated.
     **/
    protected void doRelease()
    {       
       // Only the shared connection is closed. Private connections are closed by each service's
       // doStop.
       AQService.release();        
    }
    
    private AQService createAQService(ServiceOptions options, String  jndiName, String factoryName) throws  Exception
    {
        AQService serviceAQ = null;
        serviceAQ = new AQService(options, jndiName, factoryName);
        return serviceAQ;
    }
}
