// Stand-in for the outside JMX framework's support service (oracle.as.jmx.framework): the locale
// descriptions are given in. PortableMBeanFactory injects one into the project's runtime beans.
package oracle.as.jmx.framework.services;

import java.util.Locale;

public interface JMXSupport
{
  Locale getLocale();
}
