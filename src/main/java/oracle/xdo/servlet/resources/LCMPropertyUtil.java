/*
 * Reads and writes configuration properties held by the service lifecycle API, both pod-wide and
 * per service instance, and copies some of them into the server configuration. A static
 * initializer builds the API once from the Oracle home and domain home system properties. It keeps
 * the pod and the server configuration in static fields that every method shares.
 * getOaPlatformReadOnly fetches the pod again, so calls made after it use the refreshed pod, while
 * the other methods use whichever pod was fetched last. Writes through setSIPropertyByKey are
 * committed on the service instance straight away.
 */
package oracle.xdo.servlet.resources;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.bi.servicelcm_v2.DefaultServiceLcmApi;
import oracle.bi.servicelcm_v2.ServiceLcmApi;
import oracle.bi.servicelcm_v2.domain.pod.Pod;
import oracle.bi.servicelcm_v2.domain.properties.ConfigProperty;
import oracle.bi.servicelcm_v2.domain.reference.Reference;
import oracle.bi.servicelcm_v2.domain.serviceinstance.ServiceInstance;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ServerConfig;

public class LCMPropertyUtil
{
  private static ServiceLcmApi serviceLcmApi;
  private static Pod m_Pod;
  private static ServerConfig m_serverConfig;

  /**
   * Maps a scan host name to its local host and port; getDBLocalHostPort fills it and may replace
   * the whole map with the one read from the pod.
   */
  private static Map < String , String > scanhostcache = new ConcurrentHashMap<>();
  private static final String TRUE = "true";
  
 static {
    // Both system properties must be set, because new File(null) throws NullPointerException and
    // the class then fails to initialize; the Oracle home is taken as the parent of the BI home
    // directory.
    File biHomeDir = new File(System.getProperty("oracle.bi.home.dir"));
    File m_OracleHomeDir = biHomeDir.getParentFile();
    File m_DomainHome = new File(System.getProperty("domain.home"));
    
    DefaultServiceLcmApi.Builder mBuilder = new DefaultServiceLcmApi.Builder();
    mBuilder.setOracleHome(m_OracleHomeDir);
    mBuilder.setDomainHome(m_DomainHome);
    serviceLcmApi = mBuilder.build();
    m_Pod = serviceLcmApi.getPod();
    // Captured once here, so every later setProperty call goes to this same server configuration
    // object.
    m_serverConfig = GlobalContext.getServerConfig();
  }

  private LCMPropertyUtil()
  {
  }

  public static String getPodPropertyByKey(String propName)
  {
    ConfigProperty configProperty = m_Pod.getConfigProperty(propName);
    if (configProperty != null)
      return configProperty.getTextValue();
    else
      return null;
  }
  
  public static String getSIPropertyByKey(String siKey, String propName)
  {
   ServiceInstance si = m_Pod.getServiceInstance(siKey);
   if (si != null)
   {
     ConfigProperty configProperty = si.getConfigProperty(propName);
     if (configProperty != null)
       return configProperty.getTextValue();
   }
   return null;
  }
  
  /**
   * Returns the raw property value, possibly null, and sets THEME to redwood only for a
   * case-insensitive true: "TRUE" gives redwood, while "yes" or a missing property gives alta.
   */
  public static String getThemeRedwood(String siKey)
  {
    String useThemeRedwood;
    useThemeRedwood = getSIPropertyByKey(siKey, "oracle.bi.tech.settings.theme.redwood");
    if (useThemeRedwood != null && TRUE.equalsIgnoreCase(useThemeRedwood))
    {
      m_serverConfig.setProperty("THEME","redwood");
    }
    else
    {
      m_serverConfig.setProperty("THEME", "alta");
    }
    return useThemeRedwood;
  }
  
  public static String getOaPlatformReadOnly()
  {
    // Refreshes the shared pod so the flag reflects its current state; the stored value becomes
    // false for anything other than a case-insensitive true.
    m_Pod = serviceLcmApi.getPod();
    String osPlatformReadOnly = getPodPropertyByKey("oa.platform.readOnly");
    if (osPlatformReadOnly != null && TRUE.equalsIgnoreCase(osPlatformReadOnly))
    {
      m_serverConfig.setProperty("oa.platform.readOnly", osPlatformReadOnly);
    }
    else
    {
      m_serverConfig.setProperty("oa.platform.readOnly", "false");
    }
    return osPlatformReadOnly;
  }
  
  public static String getDBLocalHostPort(String scanhostname)
  {      
   // A cached null counts as a miss, so a host name that is not in the map reloads the whole map
   // on every call.
   if(scanhostcache.get(scanhostname) != null)
   {
        return scanhostcache.get(scanhostname);
   }
    else
    {
      String siKey = GlobalContext.getDefaultServiceInstanceKey();
      ServiceInstance serviceInstance = m_Pod.getServiceInstance(siKey);
      if (serviceInstance != null)
      {
        Reference reference = serviceInstance.getSystemReference("oa.platform.scanProxies");
        if(reference != null)
        {
            Map < String , String > scanHostMap = reference.getProperties().asMap();
            // The cache is replaced, not merged, by the full scan proxy map of the default service
            // instance, so after the first miss it holds every proxy at once.
            scanhostcache =  scanHostMap;
            return scanhostcache.get(scanhostname);
        }
      }
    }
    return null;
  }

  
  public static void setSIPropertyByKey(String siKey, String propName, String data) throws Exception
  {
    ServiceInstance si = m_Pod.getServiceInstance(siKey);
    if ( si == null)
     return;
    
    ConfigProperty p = si.getConfigProperty(propName);

    // Property is not configured already, then add new config
    if (p == null)
    {
      // need to build new config property and add to service instance      
      ConfigProperty.Builder configBuilder = new ConfigProperty.Builder();
      configBuilder.setKey(propName);
      configBuilder.setValue(data);
      configBuilder.setServiceInstanceKey(siKey); 
      p = configBuilder.build();  
      si.addNewConfigProperty(p); // adding a property
    }
    else
    {
      p.setValue(data);
      si.updateExistingConfigProperty(p);
    }
    // Commit runs on both the add path and the update path; when the service instance is missing
    // the method has already returned without writing anything.
    si.commit();
  }
}
