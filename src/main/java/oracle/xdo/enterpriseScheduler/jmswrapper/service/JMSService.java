package oracle.xdo.enterpriseScheduler.jmswrapper.service;

import javax.jms.Destination;
import javax.jms.Session;

import oracle.xdo.enterpriseScheduler.admin.service.ServiceInterface;

/**
 * JMS Service definition
 */
public interface JMSService extends ServiceInterface {
    /**
     * get JMS Session
     */
    public Session getSession();

    /**
     * get Destination (Topic or Queue) by name. Assumption:
     * this only get called after "init", after "start" and before "stop"
     * @param name destination name
     * @param destinationType destination type (1: queue, 2: topic)
     * @return destination object
     */
    public Destination getDestination(String name, int destinationType) throws Exception;
}
