/*
 * Builds JMS services for one of three providers, WebLogic JMS, ActiveMQ or Oracle AQ, by handing
 * the work to a provider-specific subclass. createService picks the subclass from the running
 * JMSContext and caches it in a static field. createServiceByConfig instead picks one from a
 * configuration item and builds a fresh factory on each call. Both run the subclass hook and then
 * init() on the result, so callers receive an initialised service and must call start()
 * themselves. release() stops the monitor's service first and then discards the cached factory.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.service;

import javax.jms.JMSException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.activemq.AMQServiceFactory;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.aq.AQServiceFactory;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.weblogicjms.WLJMSServiceFactory;

/**
 * default JMS service factory abstract class
 */
public abstract class ServiceFactory implements JMSConstants {
    /**
     * Provider factory shared by createService. It is chosen on the first call and kept until
     * release() sets it back to null, so later changes in the context's provider type are not seen
     * until then.
     */
    private static ServiceFactory s_ServiceFactory = null;

    /**
     * factory method to create service based on service type
     */
    synchronized public static JMSService createService(ServiceOptions options)
            throws Exception {
        // Nothing is built while JMS is disabled; the exception carries the context's own message.
        JMSContext context = JMSContext.get();
        if (!context.isJMSEnabled())
            throw new Exception(context.getJMSDisabledErrorMessage());

        /* pick service factory by JMS provider type */
        if (s_ServiceFactory == null) {
            if (context.isWebLogic()) {
                Logger.log("Create WebLogic JMS Service Factory.",
                           1);
                s_ServiceFactory = new WLJMSServiceFactory();
            } else if (context.isActiveMQ()) {
                Logger.log("Create ActiveMQ Service Factory.",
                           1);
                s_ServiceFactory = new AMQServiceFactory();
            } else if (context.isOracleAQ()) {
                Logger.log("Create Oracle AQ Service Factory.",
                           1);
                s_ServiceFactory = new AQServiceFactory();
            }
        }

        // init() moves the service status to INITED, or to ERROR_INIT and rethrows, in which case
        // no service is returned.
        BaseService service = s_ServiceFactory.doCreateService(options);
        service.init();
        return service;
    }

    public static JMSService createServiceByConfig(ConfigItem schedulerCfg,
                                                   ServiceOptions options) throws Exception {
        if (schedulerCfg == null)
            return null;
        // A missing configuration or a missing JMS section returns null rather than throwing,
        // while an unknown provider type below does throw.
        ConfigItem jmsConfig = schedulerCfg.findItem("JMS.CCFG");
        if (jmsConfig == null)
            return null;

        ServiceFactory serviceFactory = null;
        String JMSType =
            jmsConfig.findItemValue("JMS.CCFG.ProviderType");
        if (JMSContext.isWebLogic(JMSType)) {
            serviceFactory = new WLJMSServiceFactory();
        } else if (JMSContext.isActiveMQ(JMSType)) {
            serviceFactory = new AMQServiceFactory();
        } else if (JMSContext.isOracleAQ(JMSType)) {
            serviceFactory = new AQServiceFactory();
        } else {
            throw new Exception(JMSContext.getJMSTypeErrorMessage(JMSType));
        }

        BaseService service = serviceFactory.doCreateServiceByConfig(options,
                                                                     jmsConfig);
        service.init();
        return service;
    }

    /**
     * The monitor's service is stopped first because it was built through this factory. The class
     * lock keeps the cached factory from being released while a synchronized createService call is
     * using it, and clearing it makes the next call choose again.
     */
    public static void release() {
        ServiceMonitor.get().release();
        synchronized (ServiceFactory.class) {
            if (s_ServiceFactory != null) {
                s_ServiceFactory.doRelease();
                s_ServiceFactory = null;
            }
        }
    }

    /**
     * Joins class name, provider error code and message with commas, e.g. class X with code 42 and
     * message "down" gives "X, 42, down"; null input gives an empty string.
     */
    public static String dumpJMSException(JMSException jmsEx) {
        if (jmsEx == null)
            return "";

        return jmsEx.getClass().getName() + ", " + jmsEx.getErrorCode() +
            ", " + jmsEx.getMessage();
    }

    /**
     * create service
     */
    protected abstract BaseService doCreateService(ServiceOptions options) throws Exception;

    /**      
     * create service based on configuration
     */
    protected abstract BaseService doCreateServiceByConfig(ServiceOptions options,
                                                         ConfigItem jmsConfig) throws Exception;


    /**
     * release
     */
    protected abstract void doRelease();
}
