/*
 * Keeps a process-wide list of MBean object names that this class has registered on the server
 * obtained from PortableMBeanFactory, and lets callers unregister those MBeans one at a time or
 * all at once. When the system property oracle.xdo.jmxremote.port is set, loading the class also
 * starts an RMI registry on that port and a JMX connector server that uses it. The remaining
 * static helpers read host, server and application details, and they return a fallback or null
 * instead of throwing. Registration and removal share the static m_names list, which is created on
 * the first successful registration.
 */
package oracle.xdo.jmx;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.registry.LocateRegistry;
import java.util.HashMap;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.xdo.common.log.Logger;

/**
 * XDOMBeanManager is to manager the registered MBeans in the WebLogic.
 * The manager provides following functions:
 * 
 * <ul>
 *    <li>Register a runtime object to the WebLogic.</li>
 *    <li>Unregister the registered MBeans.</li>
 *    <li>Get all the registered MBeans' object names.</li>
 * </ul>
 * 
 */
public class XDOMBeanManager
{
  public static final String DOMAIN = "oracle.xdo";
  private static final String DEFAULT_HOST_NAME = "xmlpserver";
  /**
   * Null until the first successful registerMBean call, so every reader checks for null before
   * using it.
   */
  private static Vector<ObjectName> m_names;  

  /**
   * Runs once, when the class is loaded; any failure is logged at level 4 and swallowed, so the
   * class still loads.
   */
  static
  {
    try
    {
      String port = System.getProperty("oracle.xdo.jmxremote.port");
      // Without the property, no registry or connector is created, and MBeans stay reachable only
      // inside this process.
      if ( port != null )
      {
        final MBeanServer server =  new PortableMBeanFactory().getMBeanServer();

        Object obj = null;
        try {
            // A non-numeric port or a port already in use throws here, which leaves obj null, so
            // the connector block below is skipped.
            obj = LocateRegistry.createRegistry(Integer.parseInt(port));
        } catch ( Exception e )
        {
          Logger.log("Unable to start the connector.  Port " + port + " is possibly in use.", 4);
        }
        if ( obj != null )
        {
          JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + getHostName() + ":" + port + "/" +
                                                DEFAULT_HOST_NAME);

          // Clients sign in against the JDK's password and access files, as with its own remote agent
          String mgmt = System.getProperty("java.home") + File.separator + "conf" + File.separator + "management" + File.separator;
          HashMap<String, Object> env = new HashMap<String, Object>();
          // If the com.sun.management system properties are set, they override the default paths
          // under the JDK's conf/management directory.
          env.put("jmx.remote.x.password.file", System.getProperty("com.sun.management.jmxremote.password.file", mgmt + "jmxremote.password"));
          env.put("jmx.remote.x.access.file", System.getProperty("com.sun.management.jmxremote.access.file", mgmt + "jmxremote.access"));
          JMXConnectorServer conServ =
            JMXConnectorServerFactory.newJMXConnectorServer(url, env, server);
          // The connector object is held only in this local variable and is not stored in any
          // field.
          conServ.start ();
          Logger.log("Connector active=" + conServ.isActive (), 5);
          Logger.log("Connector listening at=" + conServ.getAddress(), 5);
        }
      }
    }
    catch (Exception e)
    {
      Logger.log(e, 4);
    }
  }

  /**
   * Register an MBean with the specified object name and the runtime object to
   * the WebLogic Server.
   * @param name ObjectName The MBean's ObjectName.
   * @param runtime Object The MBean Runtime Object.
   * @param intf Class The interface class for this MBean.
   */
  public static void registerMBean(ObjectName name, Object runtime, Class intf)
  {
    try
    {      
      PortableMBeanFactory factory = new PortableMBeanFactory();
      // Checking first means a repeat call with the same name only logs at level 5 and creates no
      // new MBean wrapper.
      if (!factory.getMBeanServer().isRegistered(name))
      {
        Object mbean = factory.createMBean(runtime, intf);
        factory.getMBeanServer().registerMBean(mbean, name);        
        
        // The name is recorded only after registerMBean succeeds, so a failed registration leaves
        // no entry in the list.
        if (m_names == null) 
          m_names = new Vector<ObjectName>();
        m_names.addElement(name);
        Logger.log("MBean " + name + " registered", 1);
      }
      else
      {
        Logger.log("MBean " + name + " is already registered", 5);
      }
    }
    catch (Exception e)
    {
      Logger.log(e, 4);
    }
  }

  public static ObjectName[] getRegisteredMBeanNames()
  {
    // Returns a snapshot array, and returns an empty array rather than null when nothing has been
    // registered.
    if(m_names != null)
      return m_names.toArray(new ObjectName[m_names.size()]);
    else
      return new ObjectName[0];
  }
  /**
   * Unregister all the MBeans that registered by XDOMBeanManager from the WebLogic Server.
   */
  public static void unregisterMBeans()
  {
    if(m_names != null)
    {
      try
      {
        MBeanServer server =  new PortableMBeanFactory().getMBeanServer();

        // Each name has its own try, so one failed removal does not stop the rest; the names stay
        // in m_names, so getRegisteredMBeanNames still lists them afterwards.
        for(int i = 0; i < m_names.size(); i++)
        {
          try
          {
            if (server.isRegistered(m_names.elementAt(i)))
            {
              server.unregisterMBean(m_names.elementAt(i));
              Logger.log("MBean " + m_names.elementAt(i) + " unregistered", 1);
            }
          }
          catch (Exception e)
          {
            Logger.log(e, 4);
          }
        }
      }
      catch (Exception e)
      {
        Logger.log(e, 4);
      }
    }
  }

  /**
   * Unregister a specific MBean object from the manager, and then it will been remove from the WebLogic Server.
   * @param name ObjectName the MBean's ObjectName.
   */
  public static void unregisterMBean(ObjectName name)
  {
    // The name leaves the list before the server call, even if that call later fails or the name
    // was never registered.
    if(m_names != null)
      m_names.removeElement(name);
    try
    {
      MBeanServer server =  new PortableMBeanFactory().getMBeanServer();

      if (server.isRegistered(name))
      {
        server.unregisterMBean(name);
        Logger.log("MBean " + name + " unregistered", 1);
      }
    }
    catch (Exception e)
    {
      Logger.log(e, 4);
    }
  }
  
  public static String getHostName()
  {
    String hostName = null;
    try 
    {
      // If the local host cannot be resolved, the name falls back to xmlpserver, and only the
      // UnknownHostException path is logged.
      hostName = InetAddress.getLocalHost().getCanonicalHostName();
    } 
    catch (NullPointerException npe)
    {
      hostName = DEFAULT_HOST_NAME;
    } 
    catch (UnknownHostException e) 
    {
      Logger.log(e, 4);
      hostName = DEFAULT_HOST_NAME;
    }
    return hostName;
  }
  
  public static String getApplicationRuntimeName()
  {
    String appUniqueName = null;
    try
    {
      // A NullPointerException anywhere in this call chain yields null without logging; any other
      // exception is logged at level 4 and also yields null.
      appUniqueName = new PortableMBeanFactory().getPlatformSupport().getApplicationInfo().getUniqueRuntimeName();
    }
    catch (NullPointerException npe) {} 
    catch (Exception e)
    {
      Logger.log(e, 4);
    }
    return appUniqueName;
  }

  public static String getApplicatioDeploymentName()
  {
    String appDeploymentName = null;
    try
    {
      // Uses the same null-on-failure handling as getApplicationRuntimeName.
      appDeploymentName =
         new PortableMBeanFactory().getPlatformSupport().getApplicationInfo().getApplicationDeploymentName();
    }
    catch (NullPointerException npe) {} 
    catch (Exception e)
    {
      Logger.log(e, 4);
    }
    return appDeploymentName;
  }

  public static String getServerName()
  {
    String serverName = null;
    try
    {
      // Reads the name straight from the platform support, without going through the application
      // info.
      serverName = new PortableMBeanFactory().getPlatformSupport().getServerName();
    }
    catch (NullPointerException npe) {} 
    catch (Exception e)
    {
      Logger.log(e, 4);
    }
    return serverName;
  }

  public static String getApplicatioVersion()
  {
    String appVersion = null;
    try
    {
      // Callers must allow for null, which is returned whenever the lookup fails.
      appVersion = new PortableMBeanFactory().getPlatformSupport().getApplicationInfo().getApplicationVersion();
    }
    catch (NullPointerException npe) {} 
    catch (Exception e)
    {
      Logger.log(e, 4);
    }
    return appVersion;
  }
}
