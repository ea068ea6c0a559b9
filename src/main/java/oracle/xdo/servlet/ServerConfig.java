/*
 * Holds the server's configuration: a Properties table seeded with defaults in the constructor and
 * overridden through setProperty or setProperties, plus repository locations derived by
 * setResourceConfig and setConfigurationConfig. For a "file" repository both setters expand ${...}
 * system-property references through parsePath and check that the directory exists and is readable
 * and writable. If that check fails, they fall back to the default repository under the
 * oracle.home system property when it passes the same check. setResourceConfig then derives
 * report, home and temp paths according to the repository type, and setConfigurationConfig derives
 * the tool and admin paths. Each getter returns whatever these calls last stored, null before they
 * run.
 */
package oracle.xdo.servlet;

import java.io.File;
import java.net.InetAddress;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.ui.admin.AdminConstants;
import oracle.xdo.servlet.ui.admin.AdminUtils;

/**
 * Generic Configuration Holder object
 */
public class ServerConfig
{
  static final String ADMIN_DIRECTORY = "/Admin";
  static final String CATALOG_DIRECTORY = "/Reports";
  static final String DATACENTER_DIRECTORY = "/DataCenter";
  static final String TEMPLATE_DIRECTORY = "/Template";
  public static final String TOOL_DIRECTORY = "/Tools";
  static final String USERS_DIRECTORY = "/Users";
  static final String ORACLE_HOME = "oracle.home";
  /**
   * Placeholder value for SAW_SERVER that setProperty replaces with this machine's canonical host
   * name.
   */
  static final String LOCALHOST_NAME = "${localhostname}"; 
  /**
   * Appended to oracle.home, with one trailing separator removed, to form the fallback repository
   * used by both setters and getDefaultRepository.
   */
  static final String BIP_DEFAULT_CATALOG_HOME = "/xdo/repository";
  public static final String SAW_CATALOG_DIRECTORY = "/shared";
  static final String SAW_USERS_DIRECTORY = "/users";
  static final String SAW_BIP_ADMIN_ROOT = "/system/products/bipub/Admin";
  public static final String New_BIP_ADMIN_ROOT= "/bipublisher/Admin";
  
  protected DataSource m_dataSource;
  protected Properties m_properties = new Properties();
  protected String m_resourceType;
  /**
   * Root path exactly as given to setResourceConfig, before ${...} expansion or fallback;
   * m_resourceRootPath holds the resolved form.
   */
  protected String m_unresolveResourceRootPath;
  protected String m_resourceRootPath;
  protected String m_reportRootPath;
  protected String m_homeRootPath;
  private String m_configType;
  /**
   * Config root exactly as given to setConfigurationConfig; m_configRootPath holds the resolved or
   * fallback form.
   */
  private String m_unresolveConfigRootPath;
  private String m_configRootPath;
  
  protected String m_adminRootPath; 
  protected String m_toolRootPath;
  
  /**
   * Set by setResourceConfig: "/_temp" for saw, "/user~temp" for mds and for other types with a
   * non-null root; otherwise it stays null.
   */
  private String m_userTempDir;
  
  public ServerConfig()
  {
    //set default properties
    m_properties.setProperty("DEBUG_LEVEL", "exception");
    // Defaults go in first, so later setProperty or setProperties calls overwrite them key by key.
    m_properties.setProperty("SAW_SERVER", "127.0.0.1");
    m_properties.setProperty("SAW_SESSION_TIMEOUT", Integer.toString(90));
    m_properties.setProperty("SAW_PORT", "9704");
    m_properties.setProperty("SAW_PASSWORD", "");
    m_properties.setProperty("SAW_PROTOCOL", "http");
    m_properties.setProperty("SAW_VERSION", AdminConstants.Version.v6.name());
    m_properties.setProperty("SAW_USERNAME", "");
    m_properties.setProperty("SAW_URL_SUFFIX", "analytics/saw.dll");
    m_properties.setProperty("MONITORING_DEFAULT_HISTORY_SIZE", "30");
    m_properties.setProperty("OPTIMIZE_BURST", "true");
	m_properties.setProperty("WEBSERVICE_SESSION_STORE", "file");
  }
  
  public void setDataSource(DataSource ds)
  {
    m_dataSource = ds;
  }
  
  public void setProperty(String name, String value)
  {
    //resolve localhost name
    if("SAW_SERVER".equals(name) && LOCALHOST_NAME.equalsIgnoreCase(value))
    {
      // The loopback address is kept if the local host lookup fails or returns null.
      value = "127.0.0.1";
      try{
        InetAddress localMachine = InetAddress.getLocalHost();
        if(localMachine != null)
        {
          value = localMachine.getCanonicalHostName();
          if(Logger.isEnabled(1))
          {
            Logger.log(this, "canonical host name: " + value, 4);
          }
        }
      }
      catch(Exception e)
      {
        // A lookup failure is only logged; value keeps the loopback fallback.
        Logger.log(this, e, 4);
      } 
    }
    
    // Any other name, or a SAW_SERVER value other than the placeholder (matched
    // case-insensitively), is stored unchanged.
    m_properties.setProperty(name, value);
  }
  
  public void setProperties(Properties props)
  { 
    // Keys present in props overwrite existing ones; all other entries, defaults included, stay.
    m_properties.putAll(props);
  }
  
  public void setResourceConfig(String type, String rootPath)
  {    
    String oracleHome;
    String defaultRepositoryRoot;
    
    m_resourceType = type;
    
    m_unresolveResourceRootPath = rootPath;
    // Starts as the raw path; only the file branch can replace it with the resolved or fallback
    // path, and the type branches below may override it again.
    m_resourceRootPath = rootPath;

    if ("file".equalsIgnoreCase(type))
    { 
       //Check to see if the env properties have been resolved
       rootPath = parsePath(rootPath);

       //Check to see if the root path is available to be read and write
       File root = new File(rootPath == null ? "" : rootPath);
       if (root.exists() && root.isDirectory() && root.canRead() && root.canWrite())
       {
         m_resourceRootPath = rootPath;
       }
       else
       {
         // If neither the resolved path nor the fallback passes the check, m_resourceRootPath
         // keeps the unresolved input, ${...} references included.
         if(Logger.isEnabled(1))
         {          
           Logger.log("BI Publisher can not read or write the repository: " + rootPath, 1);          
         }
         
         //If not available, check to see if there is a default catalog root path
         oracleHome = System.getProperty(ServerConfig.ORACLE_HOME);
         if (oracleHome!=null)
         {
           if(oracleHome.endsWith("/") || oracleHome.endsWith(File.separator))
           {
             // Strips one trailing separator because BIP_DEFAULT_CATALOG_HOME starts with '/',
             // e.g. "/u01/oh/" becomes "/u01/oh" and then "/u01/oh/xdo/repository".
             oracleHome = oracleHome.substring(0,oracleHome.length()-1);
           }
           
           defaultRepositoryRoot = oracleHome + ServerConfig.BIP_DEFAULT_CATALOG_HOME;
           root = new File(defaultRepositoryRoot);           
           
           if(root.exists() && root.isDirectory() && root.canRead() && root.canWrite())
           {
              m_resourceRootPath = defaultRepositoryRoot;
              if(Logger.isEnabled(1))
              {          
                Logger.log("BI Publisher is set to use default repository: " + defaultRepositoryRoot, 1); 
              }
           }
         }
       }
    }

    // This step runs for every type; "saw" and "mds" are matched case-sensitively, unlike "file"
    // above.
    if ("saw".equals(type))
    {
      // A saw catalog ignores the given root and uses fixed catalog-relative paths.
      m_resourceRootPath = "/";
      m_unresolveResourceRootPath = "/";
      m_reportRootPath = "/shared";
      m_homeRootPath = "/users";
      m_userTempDir = "/_temp";
    }
    else if ("mds".equals(type))
    {
      // mds keeps the given root and uses repository-relative folders rather than paths under that
      // root.
      m_reportRootPath = CATALOG_DIRECTORY;
      m_homeRootPath = USERS_DIRECTORY;
      m_userTempDir = "/user~temp";
    }
    else if (m_resourceRootPath!=null)
    {
        // Other types, file included, switch to forward slashes and drop one trailing slash before
        // appending subfolders: "C:\repo\" gives root "C:/repo", reports "C:/repo/Reports" and
        // homes "C:/repo/Users".
        m_resourceRootPath = m_resourceRootPath.replace('\\', '/');
        if (m_resourceRootPath.endsWith("/"))
          m_resourceRootPath = m_resourceRootPath.substring(0, m_resourceRootPath.length()-1);

        m_reportRootPath = m_resourceRootPath+ServerConfig.CATALOG_DIRECTORY;

        m_homeRootPath = m_resourceRootPath+ServerConfig.USERS_DIRECTORY;
        m_userTempDir = "/user~temp";
    }
  }
  
  public void setConfigurationConfig(String type, String configRootPath)
  {    
    String oracleHome;
    String defaultRepositoryRoot;
   
    m_configType = type;
    m_unresolveConfigRootPath = configRootPath;
    m_configRootPath = configRootPath;
    
    // Unlike setResourceConfig, a null or empty path skips the file branch entirely, and
    // m_configRootPath keeps that value.
    if("file".equalsIgnoreCase(type) && configRootPath != null && configRootPath.length() > 0)
    { 
       //Check to see if the env properties have been resolved                
       configRootPath = parsePath(configRootPath);
       
       //Check to see if the root path is available to be read and write
       File root = new File(configRootPath);
       if (root.exists() && root.isDirectory() && root.canRead() && root.canWrite())
       {
         m_configRootPath = configRootPath;
       }
       else
       {
         if(Logger.isEnabled(1))
         {          
           Logger.log("BI Publisher can not read or write the configuration repository: " + configRootPath, 1);          
         }
         
         //If not available, check to see if there is a default catalog root path
         oracleHome = System.getProperty(ServerConfig.ORACLE_HOME);
         if (oracleHome!=null)
         {
           if(oracleHome.endsWith("/") || oracleHome.endsWith(File.separator))
           {
             oracleHome = oracleHome.substring(0,oracleHome.length()-1);
           }
           
           defaultRepositoryRoot = oracleHome + ServerConfig.BIP_DEFAULT_CATALOG_HOME;
           root = new File(defaultRepositoryRoot);           
           
           if(root.exists() && root.isDirectory() && root.canRead() && root.canWrite())
           {
              m_configRootPath = defaultRepositoryRoot;

              if(Logger.isEnabled(1))
              {          
                Logger.log("BI Publisher is set to use default configuration repository: " +defaultRepositoryRoot, 1); 
              }
           }
         }
       }
    }
    
    // Tool and admin paths are set only when a config root exists; the admin path comes from
    // AdminUtils, not from the config root.
    if(m_configRootPath != null)
    {
      m_toolRootPath = m_configRootPath + TOOL_DIRECTORY; 
      m_adminRootPath = AdminUtils.getRepositoryAdminDir();
    }
  }
  
  public String getProperty(String name)
  {
    return m_properties.getProperty(name);
  }
    
  public Properties getProperties()
  {
    return m_properties;
  }
  
  public String getResourceType()
  {
    return m_resourceType;
  }

  public DataSource getDataSource()
  {
    return m_dataSource;
  }
  
  public String getUnresolveResourceRootPath()
  {
    return m_unresolveResourceRootPath;
  }
  
  public String getResourceRootPath()
  {
    return m_resourceRootPath;
  }
  
  public String getUnresolveConfigRootPath()
  {
    return m_unresolveConfigRootPath;
  }
  
  public String getConfigType()
  {
    return m_configType;
  }
  
  public String getConfigRootPath()
  {
    return m_configRootPath;
  }
  
  public String getUserTempDir()
  {
      return m_userTempDir;
  }
  
  public String getReportRootPath()
  {
    return m_reportRootPath;
  }
  
  public String getAdminRootPath()
  {
    return m_adminRootPath;
  }
  
  public String getHomeRootPath()
  {
    return m_homeRootPath;
  }
  
  public String getToolRootPath()
  {
    return m_toolRootPath;
  }
 
  
  /**
   * The method calls System.getProperty to resolve the variables in the form "${...}" in
   * the passed-in string.
   *
   * @param path The input String which could contain ${...} variables.
   * @return The path with resolvable ${...} variables replaced; unresolvable
   *         variables are kept as they are. Null if the input is null or empty.
   */
  String parsePath(String path)
  {
    if(path == null|| path.length() == 0)
    {
      return null;
    }
    // Initial capacity leaves some room for expanded values; the buffer grows as needed.
    StringBuffer sb = new StringBuffer(path.length() + 30);
    int counter = 0;
    boolean refFound = false;
    while(counter < path.length())
    {
      // Both searches start at counter, so the pair is taken as a reference only when a '}'
      // follows the next "${".
      int startIndex = path.indexOf("${", counter);
      int endIndex = path.indexOf("}", counter);
      if (startIndex>=0 && endIndex>startIndex)
      {
        refFound = true;
        sb.append(path.substring(counter, startIndex));
        String param = path.substring(startIndex+2, endIndex);
        // The name inside ${...} is looked up as a Java system property, not an environment
        // variable.
        String paramValue = System.getProperty(param);
        if (paramValue==null)
        {
          //keep the unresolved variable as it is
          paramValue = path.substring(startIndex, endIndex+1);
        }
        paramValue = paramValue.replace('\\','/');
        // Example: "${oracle.home}/repo" with oracle.home "/u01/oh/" appends "/u01/oh/", deletes
        // its trailing '/', then copies "/repo" unchanged, giving "/u01/oh/repo".
        sb.append(paramValue);
        //drop the trailing separator of the resolved value
        if (paramValue.endsWith("/") || paramValue.endsWith("\\") || paramValue.endsWith(File.separator))
          sb.deleteCharAt(sb.length()-1);
        counter = endIndex+1;
        continue;
      }
      String tempString = path.substring(counter);
      tempString = tempString.replace('\\','/');
      // After a reference, a remainder that does not start with a separator gets
      // File.separatorChar inserted, so "${h}repo" becomes the value of h, a separator, then
      // "repo".
      if (refFound)
      {
        //make sure the remainder is separated from the resolved variable
        if (!tempString.startsWith("/") && !tempString.startsWith("\\") && !tempString.startsWith(File.separator))
          sb.append(File.separatorChar);
        refFound = false;
      }
      sb.append(tempString);
      // The whole remainder is copied at once, which ends the loop.
      counter = path.length();
    }
    String result = sb.toString();
    if(Logger.isEnabled(1))
    {
      Logger.log(this, "path: " + path + ", resolved path: " + result, 1);
    }
    return result;
  }
                    
                   
    /**
     * Applies the same fallback check as the two setters, but returns null when oracle.home is
     * unset or the directory fails the check.
     */
    static String getDefaultRepository()
        {
            String defaultRepositoryRoot;
            
            if(Logger.isEnabled(1))
            {          
              Logger.log("BI Publisher is trying to get the default repository", 1); 
            }
            //check to see if there is a default catalog root path
            String oracleHome = System.getProperty(ServerConfig.ORACLE_HOME);
            if (oracleHome!=null)
            {
              if(oracleHome.endsWith("/") || oracleHome.endsWith(File.separator))
              {
                oracleHome = oracleHome.substring(0,oracleHome.length()-1);
              }
             defaultRepositoryRoot = oracleHome + ServerConfig.BIP_DEFAULT_CATALOG_HOME;
             File root = new File(defaultRepositoryRoot);           
             if(root.exists() && root.isDirectory() && root.canRead() && root.canWrite())
             {
               if(Logger.isEnabled(1))
               {          
                 Logger.log("BI Publisher found the default repository: " +defaultRepositoryRoot, 1); 
               }
               
               return defaultRepositoryRoot;
             }            
            } 
            return null;    
        }
        
       public static String getClientToolPath() 
       {             
         // Built from the oracle.bi.home.dir system property with forward slashes and a trailing
         // slash; no existence check is made.
         String biOraHome = System.getProperty("oracle.bi.home.dir");
         if (biOraHome == null || biOraHome.length() == 0) 
         {           
           return null;
         }
         return biOraHome + "/clients/bipublisher/repository/Tools/";        
       }
  
}
