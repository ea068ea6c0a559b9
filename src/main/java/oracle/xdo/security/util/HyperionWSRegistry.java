/*
 * Keeps a product's registration in a component registry and edits a properties file that holds
 * database connection settings. The file lives under an instance directory taken from the
 * EPM_ORACLE_INSTANCE system property or, in some methods, from GlobalContext. register first
 * calls deRegister to drop matching earlier entries. It then builds a tree of product, logical web
 * app and web app, and links the web app to an app server component. All methods are static and
 * share only the constants below, plus the system properties that deRegister sets.
 */
package oracle.xdo.security.util;

import com.hyperion.hit.registry.Component;
import com.hyperion.hit.registry.ComponentType;
import com.hyperion.hit.registry.Encrypter;
import com.hyperion.hit.registry.Registry;
import com.hyperion.hit.registry.exceptions.RegistryException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.util.IOUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ResourceNotFoundException;

/**
 * Stateless holder of static registration helpers; the public constants are the component names
 * and property keys written to and matched in the registry.
 */
public class HyperionWSRegistry
{
  public static final String   PRODUCT_TYPE            = "PUBLISHER";
  public static final String   PRODUCT_DESC            = "BI Publisher Enterprise";
  public static final String   BIP_PRODUCT_NAME        = "BI Publisher";
  public static final String   LOGICAL_WEB_APP_NAME    = "BI Publisher Logical Web App";
  public static final String   BIP_WEB_APP_NAME        = "BI Publisher Web App";
  public static final String   URL                     = "URL";
  public static final String   HOST                    = "host";
  public static final String   PORT                    = "port";
  public static final String   SSL_PORT                = "SSL_Port";
  public static final String   SSL_URL                 = "SSL_URL";
  public static final String   IS_SSL                  = "isSSL";
  public static final String   APP_PATH                = "App_Path";
  public static final String   WEB_APP_TYPE            = "webAppType";
  public static final String   CONTEXT                 = "context";
  public static final String   PUBLISHER_WEB_APP       = "PUBLISHER_WEBAPP";
  public static final String   DISPLAY_VERSION         = "displayVersion";
  public static final String   SERVER_NAME             = "serverName";

  /**
   * Name of the JVM system property giving the instance directory; deRegister also copies the
   * GlobalContext value of the same name into it.
   */
  private static String EPM_ORACLE_INSTANCE_JVM   = "EPM_ORACLE_INSTANCE";

  /**
   * Property keys set on the product component, paired with PRODUCT_TYPE and PRODUCT_DESC.
   */
  private static String mType                     = "Type";
  private static String mDescription              = "Description";
  
  /* Registration properties file, relative to the EPM Oracle instance directory */
  private static String mRegFilePath              = "/config/foundation/11.1.2.0/reg.properties";  
  /**
   * Written as DISPLAY_VERSION on the logical web app.
   */
  private static String mDisplayVersion           = "11.1.2.0";
  
  public HyperionWSRegistry()
  {
  }

  /**
   * Updates only the username, driver, URL and password entries, and only when the file already
   * exists. An argument that is null or empty leaves its entry as it is, and a missing file does
   * nothing.
   */
  public static void updateRegistrationFile(String jdbcURL, String userName,
                                            String password, String jdbcDriver) throws IOException
  {
    InputStream is = null;
    // Counts changed entries, so the file is rewritten only when at least one value differs.
    int counter = 0;
    // Only the system property is read here, with no GlobalContext fallback; deRegister (and so
    // register) copies the GlobalContext value into this property.
    String epmOracleInstance = System.getProperty(EPM_ORACLE_INSTANCE_JVM);
    try
    {
      File f = new File(epmOracleInstance + mRegFilePath);

      Properties p = new Properties();
      if (f.exists())
      {
        is = new FileInputStream(f);
        p.load(is);
        is.close();

        if (userName != null && !"".equals(userName) && !p.getProperty("username").equals(userName))
        {
          p.setProperty("username", userName);
          counter++;
        }
        if (jdbcDriver != null && !"".equals(jdbcDriver) && 
            !p.getProperty("jdbc.driver").equals(jdbcDriver))
        {
          p.setProperty("jdbc.driver", jdbcDriver);
          counter++;
        }
        if (jdbcURL != null && !"".equals(jdbcURL) &&
            !p.getProperty("jdbc.url").equals(jdbcURL))
        {
          p.setProperty("jdbc.url", jdbcURL);
          counter++;
        }
        // The stored password is encrypted, so it is decrypted to compare with the plain argument,
        // and the new value is encrypted before it is stored.
        if (password != null && !"".equals(password) &&
            !Encrypter.decryptString(p.getProperty("password")).equals(password))
        {
          String encryptPassword = Encrypter.encryptString(password);
          p.setProperty("password", encryptPassword);
          counter++;
        }

        if (counter > 0)
        {
          FileOutputStream os = new FileOutputStream(epmOracleInstance + mRegFilePath);
          try
          {
            // Properties.store rewrites the whole file with this comment and a timestamp header,
            // and does not keep the original key order or comments.
            p.store(os, "Updated by BI Publisher Workspace Registration API");
          }
          finally
          {
            os.close();
          }
        }
      }

    }
    catch (IOException e)
    {
      // IO failures are only logged; the method returns normally, so callers cannot tell whether
      // the file changed.
      Logger.log("updateRegistrationFile", e, 5);

      return;
    }
    finally
    {
      IOUtil.closeInputStream(is);
    }
  }

  /**
   * Returns an empty Properties when the file is absent or any exception occurs, so callers always
   * get a non-null object.
   */
  public static Properties getRegistrationProperties() throws IOException
  {
    Properties p = new Properties();
    InputStream is = null;
    try
    {
      // The directory comes from the system property first, then GlobalContext. If neither is set,
      // the empty prefix makes the path "/config/foundation/..." under the filesystem root.
      String epmOracleInstance = "";
      // check if system property "EPM_ORACLE_INSTANCE" is set
      if (System.getProperty(EPM_ORACLE_INSTANCE_JVM) != null)
      {
        epmOracleInstance = System.getProperty(EPM_ORACLE_INSTANCE_JVM);
      }
      else if (GlobalContext.getProperty("EPM_ORACLE_INSTANCE") != null)
      {
        epmOracleInstance = GlobalContext.getProperty("EPM_ORACLE_INSTANCE");
      }
      File f = new File(epmOracleInstance + mRegFilePath);
      if (f.exists())
      {
        is = new FileInputStream(f);
        p.load(is);
        is.close();
      }
    }
    catch (Exception e)
    {
      Logger.log("getRegistrationProperties", e, 5);

      // Any exception is logged and the properties are returned as loaded up to that point.
      return p;
    }
    finally
    {
      IOUtil.closeInputStream(is);
    }
    return p;
  }

  /**
   * Throws RegistryException unless at least one port and at least one URL are non-empty. Returns
   * true on success, since every failure is thrown.
   */
  public static boolean register(String urlString, String host,
                                String appPort, String appSSLPort, 
                                String appSSLUrl, 
                                String appServerName, String appPath) 
    throws IOException, RegistryException, SQLException
  {
    
    String epmOracleInstance = "";
    
    // check if system property "EPM_ORACLE_INSTANCE" is set
    if (System.getProperty(EPM_ORACLE_INSTANCE_JVM) != null)
    {
      epmOracleInstance = System.getProperty(EPM_ORACLE_INSTANCE_JVM);
    }
    else if (GlobalContext.getProperty("EPM_ORACLE_INSTANCE") != null)
    {
      epmOracleInstance = GlobalContext.getProperty("EPM_ORACLE_INSTANCE");
    }

    // remove the old registration for the host/port/url and product name
    // so we dont have more than 1 of the same kind
    deRegister(urlString, host, appPort, appSSLPort, appSSLUrl, appPath);
    
    // deRegister has already run, so a call that fails validation below has still removed the
    // earlier registration.
    boolean success = false;
    if ((appPort != null && !"".equals(appPort)) || (appSSLPort != null && !"".equals(appSSLPort)))
    {
      if ((urlString != null && !"".equals(urlString)) || (appSSLUrl != null && !"".equals(appSSLUrl)))
      {
        Registry reg = Registry.getInstance();
        
        // The product is created as a child of the SYSTEM9 component and stored at once. product
        // itself is stored again at the end, after all links exist.
        Component product = reg.lookupComponent(ComponentType.SYSTEM9);    
        //Registering a product
        
        Component bipProduct = product.newChild(ComponentType.PUBLISHER_PRODUCT);
        bipProduct.setName(BIP_PRODUCT_NAME);
        bipProduct.setPropertyValue(mType, PRODUCT_TYPE);
        bipProduct.setPropertyValue(mDescription, PRODUCT_DESC);
        bipProduct.setEnabled(true);
        reg.setLink(product, bipProduct);
        reg.storeComponent(bipProduct);
        
        // Registering a new Logical Web Application
        
        Component logicalWebApp = bipProduct.newChild(ComponentType.LOGICAL_WEB_APP);
        logicalWebApp.setName(LOGICAL_WEB_APP_NAME);
        logicalWebApp.setPropertyValue(WEB_APP_TYPE, ComponentType.PUBLISHER_WEBAPP.toString());
        // CONTEXT is appPath with every slash removed, for example "/xmlpserver" becomes
        // "xmlpserver".
        logicalWebApp.setPropertyValue(CONTEXT, appPath.replace("/", ""));
        logicalWebApp.setPropertyValue(DISPLAY_VERSION, mDisplayVersion);
          
        if (urlString != null && !"".equals(urlString))
        {
          logicalWebApp.setPropertyValue(URL, urlString);
          // When both URLs are given, the SSL branch runs second, so IS_SSL ends as "true".
          logicalWebApp.setPropertyValue(IS_SSL, "false");
        }
        if (appSSLUrl != null && !"".equals(appSSLUrl))
        {
          logicalWebApp.setPropertyValue(SSL_URL, appSSLUrl);
          logicalWebApp.setPropertyValue(IS_SSL, "true");
        }
        logicalWebApp.setPropertyValue(HOST, host);
        // If only one port is given, both PORT and SSL_PORT take it. For example, appPort "9704"
        // with an empty SSL port sets both to "9704".
        if (appPort != null && !"".equals(appPort))
        {
          logicalWebApp.setPropertyValue(PORT, appPort);
          if (appSSLPort != null && !"".equals(appSSLPort))
          {
            logicalWebApp.setPropertyValue(SSL_PORT, appSSLPort);
          }
          else
          {
            logicalWebApp.setPropertyValue(SSL_PORT, appPort);
          }
        }
        else if (appSSLPort != null && !"".equals(appSSLPort))
        {
          logicalWebApp.setPropertyValue(SSL_PORT, appSSLPort);
          logicalWebApp.setPropertyValue(PORT, appSSLPort);
        }
        logicalWebApp.setEnabled(true);
        // The logical web app is linked here but stored only after its WorkspaceConfig content is
        // attached below.
        reg.setLink(bipProduct, logicalWebApp);
        
        // registering a new Web App
        
        Component webApp = logicalWebApp.newChild(ComponentType.PUBLISHER_WEBAPP);
        webApp.setName(BIP_WEB_APP_NAME);

        // Import and add the WorkspaceConfig content
        InputStream in = null;
        try
        {
          in = GlobalContext.getConfigProvider().getConfigInputStream("/Security/bip-epm.xml");
          // Attaches the bip-epm.xml configuration as file content. A missing resource becomes a
          // RegistryException, leaving the product stored above in the registry.
          logicalWebApp.setFileContent("WorkspaceConfig", in);
          reg.storeComponent(logicalWebApp);
        }
        catch (ResourceNotFoundException re)
        {
          throw new RegistryException("Cannot open: " + re.getMessage());
        }
        finally
        {
          IOUtil.closeInputStream(in);
        }
        
        // Unlike the logical web app, the web app gets HOST only when it is non-empty.
        if (host != null && !"".equals(host))
        {
          webApp.setPropertyValue(HOST, host);
        }
        if (appPort != null && !"".equals(appPort))
        {
          webApp.setPropertyValue(PORT, appPort);
          if (appSSLPort != null && !"".equals(appSSLPort))
          {
            webApp.setPropertyValue(SSL_PORT, appSSLPort);
          }
          else
          {
            webApp.setPropertyValue(SSL_PORT, appPort);
          }
        }
        else if (appSSLPort != null && !"".equals(appSSLPort))
        {
          webApp.setPropertyValue(SSL_PORT, appSSLPort);
          webApp.setPropertyValue(PORT, appSSLPort);
        }
        if (urlString != null && !"".equals(urlString))
        {
          webApp.setPropertyValue(URL, urlString);
        }
        if (appSSLUrl != null && !"".equals(appSSLUrl))
        {
          webApp.setPropertyValue(SSL_URL, appSSLUrl);
        }
        
        webApp.setPropertyValue(CONTEXT, appPath.replace("/", ""));
        // APP_PATH keeps the slashes that CONTEXT drops; deRegister matches web apps on APP_PATH,
        // so the exact string passed here must be passed there.
        webApp.setPropertyValue(APP_PATH, appPath);
        webApp.setPropertyValue(WEB_APP_TYPE, PUBLISHER_WEB_APP);
        webApp.setPropertyValue(SERVER_NAME, BIP_PRODUCT_NAME);
        
        reg.setLink(logicalWebApp, webApp);
        reg.storeComponent(webApp);
        
        Component appServer = null;
        // Reuses the first APP_SERVER component whose appServerName equals the argument. A null
        // appServerName matches none, because equals(null) is false.
        List appServers = reg.lookupComponents(ComponentType.APP_SERVER);        
        if (appServers.size() != 0)
        {         
          for (int i = 0; i < appServers.size(); i++)
          {
            Component comp = (Component)appServers.get(i);
            if (comp.getPropertyValue("appServerName") != null)
            {              
              if (comp.getPropertyValue("appServerName").equals(appServerName))
              {
                appServer = comp;
                break;
              }
            }
          }
        } 
      
        if (appServer == null)
        {
          // When no match is found, a new app server is made as a child of the web app and stored
          // before it is linked.
          appServer = webApp.newChild(ComponentType.APP_SERVER);
          appServer.setPropertyValue("appServerName", appServerName);
          reg.storeComponent(appServer);
        }
        reg.setLink(webApp, appServer);
        // Storing the root last persists the link to the new product.
        reg.storeComponent(product);

        success = true;
            
      } // end of if urlString != null and appSSLURL != null
      else
      {
        throw new RegistryException("Either URL or SSL URL must be entered");
      }
    }
    else
    {
      throw new RegistryException("Either PORT or SSL PORT must be entered");
    } 

    return success;
  }

  /**
   * Always returns true when no exception is thrown. It removes every product component with the
   * product name, and only the web apps and logical web apps whose endpoints match the arguments.
   */
  public static boolean deRegister(String url, String host,
                                String appPort, String appSSLPort, 
                                String appSSLUrl, String appPath)
    throws RegistryException, SQLException
  {

    // Sets JVM-wide system properties as a side effect, which later reads of EPM_ORACLE_INSTANCE
    // in this class also see.
    if (GlobalContext.getProperty("EPM_ORACLE_INSTANCE") != null)
    {
      System.setProperty(EPM_ORACLE_INSTANCE_JVM, GlobalContext.getProperty("EPM_ORACLE_INSTANCE"));
      System.setProperty("hyperion.home", GlobalContext.getProperty("EPM_ORACLE_INSTANCE"));
    }

    boolean success = false;
    String bipPort = null;
    // Null arguments become "", so the equals calls below cannot fail on them. A null argument
    // then matches only a property whose value equals "".
    if (appPort == null)
    {
      appPort = "";
      bipPort = appSSLPort;
    }
    if (url == null)
    {
      url = "";
    }
    if (appSSLPort == null)
    {
      appSSLPort = "";
      bipPort = appPort;
    }
    if (appSSLUrl == null)
    {
      appSSLUrl = "";
    }
    Registry registry = Registry.getInstance();
    // Lookups are by name, and each loop below also checks the component type before removing.
    List bipProducts = (List)registry.lookupComponentsByName(BIP_PRODUCT_NAME);
    List logicalWebApps = (List)registry.lookupComponentsByName(LOGICAL_WEB_APP_NAME);
    List bipWebApps = (List)registry.lookupComponentsByName(BIP_WEB_APP_NAME);
      
    // Products are removed without any host or port test, so every product component with this
    // name goes.
    for(int i = 0; i < bipProducts.size(); i++)
    {         
      Component comp = (Component)bipProducts.get(i);           
      if (comp.getComponentType().equals(ComponentType.PUBLISHER_PRODUCT))
      {     
        registry.removeComponent(comp);
      }
    }
      
    for(int i = 0; i < bipWebApps.size(); i++)
    {          
      Component bipWebApp = (Component)bipWebApps.get(i);
      if (bipWebApp.getComponentType().equals(ComponentType.PUBLISHER_WEBAPP))
      {
        if (((url.equals(bipWebApp.getPropertyValue(URL)) && 
              appPort.equals(bipWebApp.getPropertyValue(PORT))) ||
             (appSSLUrl.equals(bipWebApp.getPropertyValue(SSL_URL)) && 
              appSSLPort.equals(bipWebApp.getPropertyValue(SSL_PORT)))) &&
            (host.equals(bipWebApp.getPropertyValue(HOST)) && 
             appPath.equals(bipWebApp.getPropertyValue(APP_PATH))))
        {
          registry.removeComponent(bipWebApp);
        }
      }
    }      

    // Logical web apps use the same endpoint test without the APP_PATH check, since register sets
    // CONTEXT but no APP_PATH on them.
    for(int i = 0; i < logicalWebApps.size(); i++)
    {         
      Component bipLogicalWebApp = (Component)logicalWebApps.get(i);            
      if (bipLogicalWebApp.getComponentType().equals(ComponentType.LOGICAL_WEB_APP))
      {
        if (((url.equals(bipLogicalWebApp.getPropertyValue(URL)) &&
              appPort.equals(bipLogicalWebApp.getPropertyValue(PORT))) ||
             (appSSLUrl.equals(bipLogicalWebApp.getPropertyValue(SSL_URL)) &&
              appSSLPort.equals(bipLogicalWebApp.getPropertyValue(SSL_PORT)))) &&
            host.equals(bipLogicalWebApp.getPropertyValue(HOST)))
        {
          registry.removeComponent(bipLogicalWebApp);
        }
      }
    }      
         
    success = true;
    
    return success;
  }

  
}
