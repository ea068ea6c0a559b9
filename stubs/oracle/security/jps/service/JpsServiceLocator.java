// Stand-in for the outside security platform's service locator (oracle.security.jps.service): looks
// services up in the JpsContext of this JVM and refuses those that are not configured.
package oracle.security.jps.service;

import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;

public class JpsServiceLocator
{
  public static ServiceLocator getServiceLocator()
  {
    return new ServiceLocator()
    {
      public <T> T lookup(Class<T> type) throws JpsException
      {
        T service = JpsContextFactory.getContextFactory().getContext().getServiceInstance(type);
        if (service == null)
          throw new JpsException(type.getName() + " is not configured");
        return service;
      }
    };
  }
}
