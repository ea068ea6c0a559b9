/*
 * Builds WebLogic JMS services from two sources: the global JMS context or a single JMS
 * configuration item. In both cases it reads a JNDI URL, a JNDI factory name and a connection
 * factory name and passes them to a new WLJMSService. Releasing the factory closes the static
 * shared connections that WLJMSService keeps.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.service.weblogicjms;

import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.BaseService;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceFactory;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceOptions;

/**
 * WebLogic JMS service factory class.
 */
public class WLJMSServiceFactory
  extends ServiceFactory
{
  /**
   * Create a WebLogic JMS service from the JMS context.
   */
  protected BaseService doCreateService(ServiceOptions options)
    throws Exception
  {
    JMSContext context = JMSContext.get();
    String jndiURL = context.getJMSWebLogicJNDIURL();

    // A system connection uses the separate system JNDI URL. Null options keep the default URL,
    // and the null options are then passed on unchanged.
    if ((options != null) && (options.isSystemConnection()))
      jndiURL = context.getJMSWebLogicSystemJNDIURL();

    String jndiFacName = context.getJMSWebLogicJNDIFactory();
    String jmsConnFacName = context.getConnectionFactoryName();

    return (new WLJMSService(options, jndiURL,
                             jndiFacName, jmsConnFacName));
  }

  /**
   * Create a service for the JMS configuration.
   */
  protected BaseService doCreateServiceByConfig(ServiceOptions options,
                                                ConfigItem jmsConfig)
    throws Exception
  {
    // All three values come only from the given item's keys, not from the global context, so a
    // service can point at a different JMS server.
    String jndiURL = jmsConfig.findItemValue("JMS.CCFG.WL.JNDIURL");
    String jndiFacName = jmsConfig.findItemValue("JMS.CCFG.WL.JNDIFactory");
    String jmsConnFacName = jmsConfig.findItemValue("JMS.CCFG.CF");

    return (new WLJMSService(options, jndiURL,
                             jndiFacName, jmsConnFacName));
  }

  /**
   * Release the held resources.
   */
  protected void doRelease()
  {
    // Stops and closes both the shared and the shared system connection, logging any failure. Each
    // field is nulled even when closing fails, so the next init creates a new one.
    WLJMSService.release();
  }
}
