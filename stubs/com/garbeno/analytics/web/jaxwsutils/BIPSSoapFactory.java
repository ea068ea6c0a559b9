// Stand-in for the outside analytics web tier's SOAP-over-TCP client factory
// (com.garbeno.analytics.web.jaxwsutils). Its transport is not available here: the factory keeps the
// configured server list, and creating a service port refuses, naming the servers that are not reachable.
package com.garbeno.analytics.web.jaxwsutils;

import com.garbeno.analytics.utils.AbstractConfig;
import com.garbeno.analytics.utils.AbstractConfigException;

public class BIPSSoapFactory
{
  private static final String SERVERS_KEY = "oracle.bi.presentation.sawservers";

  private final String m_servers;
  private final String m_servicePackage;

  private BIPSSoapFactory(String servers, String servicePackage)
  {
    m_servers = servers;
    m_servicePackage = servicePackage;
  }

  public static BIPSSoapFactory createBIPSSoapFactory(AbstractConfig config, String servicePackage)
    throws AbstractConfigException
  {
    return new BIPSSoapFactory(config == null ? null : config.getConfigParam(SERVERS_KEY), servicePackage);
  }

  public static BIPSSoapFactory createBIPSSoapFactory(oracle.bi.web.common.AbstractConfig config,
                                                      String servicePackage)
    throws oracle.bi.web.common.AbstractConfigException
  {
    return new BIPSSoapFactory(config == null ? null : config.getConfigParam(SERVERS_KEY), servicePackage);
  }

  public <T> T createService(Class<T> serviceInterface)
  {
    if (m_servers == null || m_servers.length() == 0)
      throw new IllegalStateException("No analytics server is configured (" + SERVERS_KEY + ")");
    throw new IllegalStateException("The SOAP-over-TCP transport to the analytics servers " + m_servers
                                    + " is not available; " + serviceInterface.getName() + " of "
                                    + m_servicePackage + " cannot be created");
  }

  public void shutdown()
  {
  }
}
