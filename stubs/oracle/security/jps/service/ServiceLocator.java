// Stand-in for the outside security platform's service locator (oracle.security.jps.service).
package oracle.security.jps.service;

import oracle.security.jps.JpsException;

public interface ServiceLocator
{
  /** The service of that type; a service that is not configured is refused. */
  <T> T lookup(Class<T> type) throws JpsException;
}
