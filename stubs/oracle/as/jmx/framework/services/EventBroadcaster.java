// Stand-in for the outside JMX framework's event service (oracle.as.jmx.framework). The project's
// runtime beans only keep it; PortableMBeanFactory injects one.
package oracle.as.jmx.framework.services;

public interface EventBroadcaster
{
}
