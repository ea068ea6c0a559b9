/*
 * Reads and writes password credentials through the JpsCredentialStore MBean on the domain runtime
 * MBean server, which is reached over JMX using details from the local runtime MBean server. The
 * static block resolves the object names, looks up the local server through JNDI, then opens the
 * remote connection with the system.user credential from CredentialStoreUtil. Every credential
 * method uses the shared s_adminServer. Each one gives false or null when that server is null or a
 * JMX call fails, logging the error instead of throwing.
 */
package oracle.xdo.servlet.security;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.security.jps.mas.mgmt.jmx.credstore.PortableCredential;
import oracle.security.jps.mas.mgmt.jmx.credstore.PortablePasswordCredential;
import oracle.xdo.common.log.Logger;

public class CredentialStoreMBean
{
  /**
   * Class name of String, used as each parameter type in the JMX operation signatures.
   */
  private static final String STR_NAME = String.class.getName();
  private static ObjectName s_credName;
  private static ObjectName s_serverRunTime;
  private static MBeanServer s_localServer;
  private static MBeanServerConnection s_adminServer;

  /**
   * The object names must be built before getDomainRuntimeMBeanServer runs, since it reads
   * s_serverRunTime. s_adminServer is assigned only here, so a failed connection leaves every
   * credential method returning false or null for the life of the class.
   */
  static
  {
    try
    {
      s_credName = new ObjectName("com.oracle.jps:type=JpsCredentialStore");
      s_serverRunTime = new ObjectName(
          "com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean");
      s_localServer = CredentialStoreMBean.getLocalRuntimeMBenServer();
      s_adminServer = CredentialStoreMBean.getDomainRuntimeMBeanServer();

    }
    catch (MalformedObjectNameException e)
    {
      Logger.log(e, 5);

    }
    catch (NullPointerException e)
    {
      Logger.log(e, 5);
    }
  }

  public static MBeanServerConnection getDomainRuntimeMBeanServer()
  {
    // Retries the JNDI lookup if the static block left the local server unset; a server that is
    // still null ends in the Throwable catch below.
    if (s_localServer == null)
    {
      s_localServer = CredentialStoreMBean.getLocalRuntimeMBenServer();
    }

    try
    {
      ObjectName serverrt = (ObjectName) s_localServer.getAttribute(
          s_serverRunTime, "ServerRuntime");

      String adminHost = (String) s_localServer.getAttribute(serverrt,
          "AdminServerHost");
      Integer adminPort = (Integer) s_localServer.getAttribute(serverrt,
          "AdminServerListenPort");

      // Entry 0 is the user name and entry 1 the password.
      String[] adminCredential = CredentialStoreUtil.getCredential(
          "oracle.bi.system", "system.user");
      Boolean secure = (Boolean) s_localServer.getAttribute(serverrt,
          "AdminServerListenPortSecure");

      // If fails to get credential, should fail. At least it should not
      // fall (login to domain with null password)
      if (adminCredential != null && adminCredential.length > 1)
      {
        String protocol = "service:jmx:t3";
        // A null flag counts as an insecure port.
        if (secure != null && secure)
        {
          protocol = protocol + "s";
        }

        String jmxURL = protocol
            + "://" + adminHost + ":" + adminPort.toString() + "/jndi/weblogic.management.mbeanservers.domainruntime";

        // Connect to a JMX Server using the JMXConnector:
        JMXServiceURL url = new JMXServiceURL(jmxURL);
        Map<String, Object> env = new HashMap<String, Object>();
        env.put(Context.SECURITY_PRINCIPAL, adminCredential[0]);
        env.put(Context.SECURITY_CREDENTIALS, adminCredential[1]);
        // Tells JMXConnectorFactory which package holds the provider for the t3 and t3s protocols.
        env.put("jmx.remote.protocol.provider.pkgs",
            "weblogic.management.remote");

        // Connect using a JMX Client. The following code connects to the
        // JMX Service at url and to the MBeanServer
        // hosted by the WebLogic JMX Service:

        JMXConnector connector = JMXConnectorFactory.connect(url, env);
        MBeanServerConnection wlsMBeanConn = connector.getMBeanServerConnection();

        return wlsMBeanConn;
      }
    }
    catch (MalformedURLException e)
    {
      Logger.log(e, 5);
    }
    catch (IOException e)
    {
      Logger.log(e, 5);
    }
    catch (IllegalArgumentException e)
    {
      Logger.log(e, 5);
    }
    catch (InstanceNotFoundException e)
    {
      Logger.log(e, 5);
    }
    catch (ReflectionException e)
    {
      Logger.log(e, 5);
    }
    catch (MBeanException e)
    {
      Logger.log(e, 5);
    }
    catch (AttributeNotFoundException e)
    {
      Logger.log(e, 5);
    }
    catch (Throwable t)
    {
      Logger.log("CredentialStoreMBean.getDomainRuntimeMBeanServer caught unexpected error!", 5);
      Logger.log(t, 5);
    }

    return null;
  }

  /**
   * Returns null, after logging, when the JNDI lookup throws NamingException.
   */
  public static MBeanServer getLocalRuntimeMBenServer()
  {
    MBeanServer server = null;
    try
    {
      InitialContext ctx = new InitialContext();

      server = (MBeanServer) ctx.lookup("java:comp/env/jmx/runtime");
    }
    catch (NamingException e)
    {
      Logger.log(e, 5);
    }

    return server;
  }

  /**
   * A false result means the entry is absent, the server is unset or the call failed, since errors
   * are logged and swallowed.
   */
  public static boolean containCredential(String mapName, String key)
  {
    if (s_adminServer == null)
    {
      return false;
    }

    Object[] params =
    {mapName, key};

    String[] signature =
    {STR_NAME, STR_NAME};

    boolean result = false;

    try
    {
      result = (Boolean) s_adminServer.invoke(s_credName, "containsCredential",
          params, signature);
    }
    catch (InstanceNotFoundException e)
    {
      Logger.log(e, 5);
    }
    catch (ReflectionException e)
    {
      Logger.log(e, 5);
    }
    catch (MBeanException e)
    {
      Logger.log(e, 5);
    }
    catch (IOException e)
    {
      Logger.log(e, 5);
    }

    return result;

  }

  /**
   * Fetches the entry as CompositeData and rebuilds it with PortableCredential.from. Returns null
   * when the server is unset or a JMX call fails.
   */
  public static PortablePasswordCredential getPasswordCredential(
      String mapName, String key)
  {
    if (s_adminServer == null)
    {
      return null;
    }

    CompositeData cd = null;
    PortablePasswordCredential pc = null;

    try
    {
      Object[] params =
      {mapName, key};

      String[] signature =
      {STR_NAME, STR_NAME};

      cd = (CompositeData) s_adminServer.invoke(s_credName,
          "getPortableCredential", params, signature);

      PortableCredential cred = PortableCredential.from(cd);
      pc = (PortablePasswordCredential) cred;
    }
    catch (InstanceNotFoundException e)
    {
      Logger.log(e, 5);
    }
    catch (ReflectionException e)
    {
      Logger.log(e, 5);
    }
    catch (MBeanException e)
    {
      Logger.log(e, 5);
    }
    catch (IOException e)
    {
      Logger.log(e, 5);
    }

    return pc;
  }

  /**
   * password must be non-null, because toCharArray runs before the try. Returns true only when the
   * set or reset call returns normally.
   */
  public static boolean setPasswordCredential(String mapName, String key,
          String name, String password)
  {
    boolean result = false;

    if (s_adminServer == null)
    {
      return false;
    }

    PortableCredential cred = new PortablePasswordCredential(name,
        password.toCharArray());

    try
    {

      Object[] params =
      {mapName, key, cred.toCompositeData(null)};

      String[] signature =
      {STR_NAME, STR_NAME, CompositeData.class.getName()};
      // An existing entry is replaced with resetPortableCredential; otherwise
      // setPortableCredential creates it. A failed containCredential call reads as absent, so set
      // is tried.
      if (!CredentialStoreMBean.containCredential(mapName, key))
      {

        s_adminServer.invoke(s_credName, "setPortableCredential", params,
            signature);
      }
      else
      {

        s_adminServer.invoke(s_credName, "resetPortableCredential", params,
            signature);
      }

      result = true;
    }
    catch (InstanceNotFoundException e)
    {
      Logger.log(e, 5);
    }
    catch (ReflectionException e)
    {
      Logger.log(e, 5);
    }
    catch (MBeanException e)
    {
      Logger.log(e, 5);
    }
    catch (IOException e)
    {
      Logger.log(e, 5);
    }
    return result;
  }
}
