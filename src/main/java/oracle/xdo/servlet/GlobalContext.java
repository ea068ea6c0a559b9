/*
 * Holds one process-wide context of shared report-server services, built once under a reentrant
 * lock and reached through static getters, most of which return null until it exists. Class
 * loading probes the platform (readiness API, 12c lifecycle settings, SSO, CSS, multiple service
 * instances) and preloads the server config from a built-in XML template plus the server config
 * file. An init call then creates the instance, configures the server config and runs
 * initResources, which picks a file or saw resource provider, a config provider, scanning,
 * caching, security, catalog and most-recent services. In saw mode the BIEE config and the session
 * caches keyed by service instance or tenant live here, and destroy shuts them down in order.
 */
package oracle.xdo.servlet;

import com.garbeno.analytics.utils.AbstractConfigException;
import com.garbeno.analytics.web.j2eeutils.AbstractConfigLoader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.xml.rpc.ServiceException;

import oracle.bi.base.lcm.api.Management;
import oracle.bi.security.config.SecurityConfiguration;
import oracle.bi.security.config.SecurityConfigurationFactory;
import oracle.bi.security.config.SecurityConfigurationProperties;
import oracle.bi.web.common.AbstractConfig;
import oracle.bi.web.jaxwsutils.BIPSSessionsCacheFactory;
import oracle.xdo.common.MetaInfo;
import oracle.xdo.common.XDOServiceInstanceInfo;
import oracle.xdo.common.lang.MessageDictionary;
import oracle.xdo.common.lang.XLIFFDictionarySource;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.security.XDOPBKDF2;
import oracle.xdo.service.client.scan.Scanner;
import oracle.xdo.service.report.saw.BieeConfigImpl;
import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.tcp.BieeSoapFactory;
import oracle.xdo.service.report.saw.wrapper.BieeConfig;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionsCacheFactory;
import oracle.xdo.service.report.saw.wrapper.ConfigException;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawSecurityService;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.service.report.saw.wrapper.impl.BieeSessionFactoryImpl;
import oracle.xdo.service.report.saw.wrapper.impl.BieeSessionsCacheFactoryImpl;
import oracle.xdo.servlet.config.runtime.BuildInfo;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.SawDataSource;
import oracle.xdo.servlet.data.server.Cache;
import oracle.xdo.servlet.data.server.CacheFactory;
import oracle.xdo.servlet.metadata.track.MostRecentService;
import oracle.xdo.servlet.metadata.track.MostRecentServiceImpl;
import oracle.xdo.servlet.metadata.track.SawMostRecentServiceImpl;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ConfigUtils;
import oracle.xdo.servlet.resources.Constants;
import oracle.xdo.servlet.resources.FileConfigProvider;
import oracle.xdo.servlet.resources.LCMConfigProvider;
import oracle.xdo.servlet.resources.MyFavoriteService;
import oracle.xdo.servlet.resources.MyFavoriteServiceImpl;
import oracle.xdo.servlet.resources.ReportItemService;
import oracle.xdo.servlet.resources.ReportItemServiceImpl;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.ScanningResourceProvider;
import oracle.xdo.servlet.resources.StructuredFileResourceProvider;
import oracle.xdo.servlet.resources.StructuredSawMtomResourceProvider;
import oracle.xdo.servlet.resources.TemporaryResourceProvider;
import oracle.xdo.servlet.resources.XdoProfileServiceFactory;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.MetadataImportExportService;
import oracle.xdo.servlet.resources.catalog.MetadataImportExportServiceImpl;
import oracle.xdo.servlet.resources.catalog.MostRecentCatalogServiceWrapper;
import oracle.xdo.servlet.resources.catalog.ResourceCatalogServiceImpl;
import oracle.xdo.servlet.resources.catalog.SecurityImportExportService;
import oracle.xdo.servlet.resources.catalog.SecurityImportExportServiceImpl;
import oracle.xdo.servlet.resources.catalog.TemporaryCatalogResourceProvider;
import oracle.xdo.servlet.resources.lcmConfigService.LCMAccessUtil;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgr;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgrHelper;
import oracle.xdo.servlet.resources.mbase.MBase;
import oracle.xdo.servlet.resources.scan.ScannerFactory;
import oracle.xdo.servlet.security.BieeKeepAliveTimerTask;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.FusionSecurityHandler;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminConstants;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.security.SecurityAdminUtil;
import oracle.xdo.servlet.ui.admin.security.UserService;
import oracle.xdo.servlet.ui.admin.security.UserServiceFMWImpl;
import oracle.xdo.servlet.ui.admin.security.UserServiceImpl;
import oracle.xdo.servlet.util.IOUtil;

import weblogic.application.ready.ReadyLifecycleManager;

/***************************************************************
 *
 * This class contains a static variable: s_servletCofig. Instance
 * variables are tied to this servlet config.
 *
 ***************************************************************/
public final class GlobalContext
{
  /**
   * Slot indexes of the three-element array built by initSawResource; initResources reads the
   * session service from slot 1 and returns all three slots to the repository pool in its finally
   * block.
   */
  private static final int SAW_CATALOG_SERVICE = 0;
  private static final int SAW_SESSION_SERVICE = 1;
  private static final int SAW_SECURITY_SERVICE = 2;

  /**
   * The single instance, which most getters test before answering. It is null before a successful
   * init and null again after destroy or a failed init.
   */
  private static GlobalContext s_context = null;
  /**
   * Set through setServletConfig; init reads it for build info when not in command-line mode, and
   * getBieeConfig hands it to the BIEE config loader.
   */
  private static ServletConfig s_servletCofig = null;
  /**
   * Set by the init methods to the build number, or to the current time in milliseconds when no
   * build number is available; it stays null in command-line mode.
   */
  public static String cacheBuster = null;

  // reqd to retrieve sudo session id
  private static boolean isAuthInitBlockOnly = true;

  /**
   * Replaced in several steps during initResources. It starts as a file provider or, for
   * MTOM-capable saw versions, the provider set by initSawResource, and is then wrapped by a
   * ScanningResourceProvider that every later service receives.
   */
  private ResourceProvider m_resourceProvider = null;
  /**
   * Stays null in command-line mode, in which case the catalog service is built without a
   * temporary provider.
   */
  private TemporaryResourceProvider m_temporaryResourceProvider = null;
  private CatalogService m_catalogService = null;
  private ConfigProvider m_configProvider;
  private Cache m_cache;

  /**
   * Created by the static initializer; the constructor builds a new one only if it is still null,
   * so configuration read at class load carries into init.
   */
  private static ServerConfig s_serverConfig = null;
  private ReportItemService m_reportItemService;
  private MostRecentService m_mostRecentService;
  private UserService m_userSerivce;
  private MetadataImportExportServiceImpl m_metadataImportExportService;
  private SecurityImportExportService m_securityImportExportService;

  private BieeConfig m_bieeConfig;
  /**
   * Monitor for the double-checked creation of m_bieeConfig in initBieeConfig.
   */
  private Object bieeConfigLock = new Object();

  private BieeSessionsCacheFactory m_sessionCacheFactory;
  /**
   * Session caches keyed by service instance key or tenant id. Lookups that may create an entry
   * synchronize on the map itself, and destroy shuts every entry down and clears the map. Only
   * initBieeSessionFactory creates the map.
   */
  private Map<String,BieeSessionCache> m_sessionCacheMap;

  private Timer m_timer = null;
  private TimerTask m_timerTask = null;

  /**
   * The constructor sets these three flags from system properties each time it runs; obiSchema can
   * only be switched off, never back on.
   */
  private static boolean commandLineMode = false;
  private static boolean junitMode = false;
  private static boolean obiSchema = true;

  /**
   * True only when the static initializer could load the readiness class, so init calls
   * ReadyLifecycleManager only on a platform that has it.
   */
  private static boolean readyAppEnabled = false;

  // getter/setter for Multiple Service Instance Support
  private static String m_serviceInstanceKey = "ssi";

  /**
   * Lazily computed values shared by all threads; a null Boolean means the value has not been
   * decided yet.
   */
  private static byte[] m_encryptionKey = null;
  private static Boolean m_isBipDataEncKeyAvailable = null;
  private static Boolean m_isEnabledDataEncryption = null;

  /**
   * Fixed during class loading from the 12c lifecycle and security settings; they keep their
   * defaults on older releases or when a lookup fails.
   */
  private static boolean biSSOEnabled = false;
  private static URI biSSOLogOffUrl = null;
  private static boolean msiEnabled = false;
  private static boolean cssEnabled = false;
  private static String m_fastTmpDir = null;

  // SingleThreded execution controls
  private static ReentrantLock initLock = new ReentrantLock();

  /**
   * Runs once at class load. The server config is built last so that cssEnabled, which picks the
   * config provider, is already known.
   */
  static
  {
    // Loading the class by name rather than referencing it keeps class loading working on
    // containers without the readiness API. Any Throwable, such as a missing-class error, leaves
    // the reference null and readiness reporting off.
    Class<?> readyAppWLClass = null;
    try
    {
      readyAppWLClass = 
          Class.forName("weblogic.application.ready.ReadyLifecycleManager");
    }
    catch (Throwable no_props)
    {
    }

    if (readyAppWLClass != null)
    {
      readyAppEnabled = true;
    }
    else
    {
      readyAppEnabled = false;
    }

    if (Logger.isEnabled(1))
    {
      Logger.log("readyAppEnabled=" + readyAppEnabled, 
                 1);
    }
    
    
    // Only on 12c: overrides the config directory property, then reads the lifecycle profile and
    // SSO settings. Any failure is logged at level 4 and leaves SSO and CSS off.
    if (AdminUtils.is12c())
    {
        AdminUtils.overrideXDOConfigDirProperty(); 
        
        // determine if BI SSO Enabled
        try
        {
          Management lcmMgmt = AdminUtils.getLCMManagement();
    
          // A profile of "bics" turns on CSS, which later makes both readServerProperties and
          // initResources use LCMConfigProvider.
          if ("bics".equals(lcmMgmt.getConfig()
                                   .getProfile()))
          {
            cssEnabled = true;
          }
    
          biSSOEnabled = lcmMgmt.isSSOEnabled();
          biSSOLogOffUrl = lcmMgmt.getLogoffURL();
        
         if(isCssEnabled())
         {
            // A failure to read the fast temporary directory has its own catch, so the SSO results
            // already read are kept; the directory is then null.
            try 
            {
              LCMAccessUtil lcmUtil = LCMConfigServiceMgrHelper.getLCMAccessUtil();
              m_fastTmpDir=lcmUtil.getFastTmpDir();
            }
            catch (Exception e)
            {
              Logger.log("An error occurred while fetching fast temp path : ", 
                       e, 
                       4);
            }
            Logger.log("Get POD Fast Temporary Directory = "+m_fastTmpDir+".", 3);
          }
    
        }
        catch (Throwable t)
        {
          Logger.log("An error occurred while BI SSO lookup : ", 
                       t, 
                       4);
        }
    
        Logger.log("BI SSO Enabled =" + biSSOEnabled, 
                 3);
        Logger.log("BI SSO LogOffUrl=" + biSSOLogOffUrl, 
                 3);
        Logger.log("BI CSS Enabled =" + cssEnabled, 
                 3);
    
        // determine if MSI (aka SI, Override) Enabled
        // determine what the default service instance key is
    
        try
        {
          // Looked up in a separate try block, so a failure here keeps the SSO and CSS results;
          // the default key then stays "ssi".
          SecurityConfiguration securityConfiguration =
            SecurityConfigurationFactory.getSecurityConfigurationInstance();
    
          msiEnabled = securityConfiguration.isMultipleServiceInstanceEnabled();
    
          // find default service instance key
          m_serviceInstanceKey =
              securityConfiguration.getPropertyValueWithDefault(SecurityConfigurationProperties.DEFAULT_SERVICE_INSTANCE_KEY,
                                                                "ssi");
          Logger.log("Found defaultServiceInstanceKey of: " +
                     m_serviceInstanceKey, 
                     1);
        }
        catch (Throwable t)
        {
          Logger.log("An error occurred while service instance key lookup : ", 
                    t, 
                    4);
        }
    }
    else
    {
        Logger.log("11g : skipping default service instance key lookup", 
            1);
    }
    
    Logger.log("Default service instance key=" + m_serviceInstanceKey, 
                 3);
    Logger.log("MSIEnabled=" + msiEnabled, 
                 3);

    // Done at class load so the server config holds the template and file values before any init
    // call.
    s_serverConfig = new ServerConfig();
    readServerProperties();
  }

  private GlobalContext()
  {
    // True only if class loading left s_serverConfig unset; normally the config built by the
    // static initializer is reused.
    if (s_serverConfig == null)
    {
      s_serverConfig = new ServerConfig();
      readServerProperties();
    }

    // The junit flag needs exactly "true", while the command-line flag ignores case. So
    // xdo.server.junit.mode=TRUE leaves junitMode false, but xdo.commandline=TRUE sets
    // commandLineMode.
    if ("true".equals(System.getProperty("xdo.server.junit.mode")))
    {
      junitMode = true;
    }
    else
    {
      junitMode = false;
    }

    if ("true".equalsIgnoreCase(System.getProperty("xdo.commandline")))
    {
      commandLineMode = true;
    }
    else
    {
      commandLineMode = false;
    }

    if ("false".equalsIgnoreCase(System.getProperty("xdo.obischema")))
    {
      obiSchema = false;
    }
  }

  /**
   * Records the servlet config and derives isAuthInitBlockOnly. The servlet init parameter is read
   * first, and the system property overrides it when present. Boolean.valueOf yields true only for
   * "true" in any case, so init parameter "false" with property "TRUE" gives true, and any other
   * text gives false. With a null config only the property is consulted.
   */
  static void setServletConfig(ServletConfig servletConfig)
  {
    s_servletCofig = servletConfig;
    if (s_servletCofig != null)
    {
      String value = s_servletCofig.getInitParameter(
        "SAW_AUTH_INIT_BLOCK_ONLY");

      if (value!=null)
        isAuthInitBlockOnly = Boolean.valueOf(value).booleanValue();
    }

    String sawAuthInitBlockOnly = System.getProperty("xdo.saw.auth.init.block.only");
    if (sawAuthInitBlockOnly != null)
    {
      isAuthInitBlockOnly = Boolean.valueOf(sawAuthInitBlockOnly).booleanValue();
    }
  }

  /**
   * Tears the instance down in a fixed order: data-set cache, report item service, catalog
   * service, timer task and timer, each session cache, then the session cache factory, and finally
   * drops the instance. The cancel manager and pooled saw services are released even when no
   * instance exists. If the lock is not free within 500 ms, nothing is torn down and the timeout
   * is only logged; an interrupt is logged the same way.
   */
  public static void destroy()
  {
    try
    {
      if (initLock.tryLock(500, TimeUnit.MILLISECONDS))
      {
    	  if (s_context != null)
    	  {
    		  if (s_context.m_cache != null)
    			  s_context.m_cache.clean();
    		  if (s_context.m_reportItemService != null)
    			  s_context.m_reportItemService.shutdown();
    		  if (s_context.m_catalogService != null)
    			  s_context.m_catalogService.destroy();
    		  if (s_context.m_timerTask != null)
    			  s_context.m_timerTask.cancel();
    		  if (s_context.m_timer != null)
    			  s_context.m_timer.cancel();
    		  if (s_context.m_sessionCacheMap != null)
    		  {
    			  synchronized(s_context.m_sessionCacheMap)
    			  {
    				  // Re-checked inside the monitor. Clearing the map after shutting every cache
    				  // down means a second destroy finds nothing left to stop.
    				  if (s_context.m_sessionCacheMap != null)
    				  {
    					  for (BieeSessionCache cache: s_context.m_sessionCacheMap.values())
    					  {
    						  if (cache != null)
    							  cache.shutdown();
    					  }
    					  s_context.m_sessionCacheMap.clear();
    				  }
    			  }
    		  }
    		  if (s_context.m_sessionCacheFactory != null)
    			  s_context.m_sessionCacheFactory.shutdown();
    		  // From here on the getters return null, while the class-level flags and the server
    		  // config stay as they are.
    		  s_context = null;
    	  }
    	  CancelManager.shutdown();
    	  
    	  SawUtil.releasePooledServices();
    	  SawUtil.releaseRepositoryPooledServices();
    	  BieeSoapFactory.shutdownAll();
      }
      else
      {
    	  Logger.log("Timed out while aquiring lock during GlobalContext.destroy().",
    			  5);
      }
    }
    catch(InterruptedException ex)
    {
      Logger.log(ex, 5);
    }
    finally
    {
      if (initLock.isHeldByCurrentThread())
      {
        initLock.unlock();
      }
    }
  }

  /**
   * Serializes with the other init paths by trying initLock for up to 500 ms, and throws a
   * RuntimeException on timeout or interrupt. The argument is never read; the work goes to init(),
   * which takes the same reentrant lock again from this thread, so the hold count rises to two and
   * each finally block releases one hold.
   */
  public static void init(String configFile)
  {
    try
    {
      if (!initLock.tryLock(500, TimeUnit.MILLISECONDS))
      {
        Logger.log("Timed out while aquiring lock during GlobalContext.init(String configFile)",
              5);
        throw new RuntimeException("Timed out while aquiring lock during GlobalContext.init(String configFile)");
      }
      // configFile is ignored
      init();
    }
    catch(InterruptedException ex)
    {
      Logger.log(ex, 5);
      throw new RuntimeException("Interrupted while aquiring lock during GlobalContext.init(String configFile)");
    }
    finally
    {
      if (initLock.isHeldByCurrentThread())
      {
        initLock.unlock();
      }
    }
  }

  /**
   * Builds the context from a caller-supplied config stream instead of a built-in template; a
   * second call after success does nothing. The stream is not closed here, and unlike init() this
   * path does not report readiness. A CreateException during configuration leaves the instance
   * null and is only logged.
   */
  public static void init(InputStream configFile)
  {
    try
    {
      if (!initLock.tryLock(500, TimeUnit.MILLISECONDS))
      {
        Logger.log("Timed out while aquiring lock during GlobalContext.init(InputStream configFile)",
              5);
        throw new RuntimeException("Timed out while aquiring lock during GlobalContext.init(InputStream configFile)");
      }

      if (s_context == null)
      {
        s_context = new GlobalContext();
        try
        {
          ConfigHelper.configure(s_serverConfig, configFile);
          // initResources runs under the same lock. Its failures arrive as RuntimeException, which
          // this method does not catch, so they propagate to the caller.
          GlobalContext.initResources();
        }
        catch (CreateException ce)
        {
          s_context = null;
          Logger.log(ce, 5);
        }

        if (!commandLineMode)
        {
        	// Needs the servlet config set earlier by setServletConfig whenever not in
        	// command-line mode.
        	String buildNumber = BuildInfo.getBuildInfo(s_servletCofig.getServletContext()).
        	                           getBuildNumber();
        	// fall back to the current time if BuildInfo has no build number
        	cacheBuster = buildNumber != null ? buildNumber : String.valueOf(System.currentTimeMillis());
        	Logger.log("The value of CacheBuster is: " + cacheBuster +
        			"\nThe value of BuildNumber is: " + buildNumber, 
        	             1);
        }
      }
    }
    catch(InterruptedException ex)
    {
      Logger.log(ex, 5);
      throw new RuntimeException("Interrupted while aquiring lock during GlobalContext.init(InputStream configFile)");
    }
    finally
    {
      if (initLock.isHeldByCurrentThread())
      {
        initLock.unlock();
      }
    }
  }

  /**
   * Main entry point. It picks the resource type, feeds the matching built-in XML template to
   * ConfigHelper and runs initResources, then reports ready or not ready to the platform depending
   * on whether an instance exists. A timeout or interrupt while waiting 500 ms for initLock
   * becomes a RuntimeException.
   */
  public static void init()
  {
    try
    {
      if (!initLock.tryLock(500, TimeUnit.MILLISECONDS))
      {
        Logger.log("Timed out while aquiring lock during GlobalContext.init()",
              5);
        throw new RuntimeException("Timed out while aquiring lock during GlobalContext.init()");
      }

      String resourceType = 
          System.getProperty("xdo.server.resource.type");
      Logger.log("ResourceType : " + resourceType,5);
      // Auto-detection runs only when the property is absent on 12c: a non-empty first BI server
      // endpoint element means "saw", otherwise "file". When the property is absent on an older
      // release the type stays null, and the saw template below is used.
      if (resourceType==null && AdminUtils.is12c()) {
            String[] biServerEndPoint = AdminUtils.getBIServerEndPoint();
            if (!biServerEndPoint[0].isEmpty())
            {
                resourceType = "saw";
            }
            else
            {
                resourceType = "file";
            }
        Logger.log("BIP auto detection : Using " + resourceType+" mode",5);
      }
      
      InputStream configFile = null;
      // The file template points both resources and configuration at the repository folder under
      // the config directory. The saw template reads configuration from that folder but takes
      // catalog resources from the BIEE connection it describes.
      if ("file".equals(resourceType))
      {
          configFile = new ByteArrayInputStream(
              ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                      "<xmlpConfig xmlns=\"http://xmlns.oracle.com/oxp/xmlp\">\n" +
                        "  <resource>\n" +
                        "    <file path=\"${xdo.server.config.dir}/repository\"/>\n" +
                        "  </resource>\n" +
                        "  <config>\n" +
                        "    <file path=\"${xdo.server.config.dir}/repository\"/>\n" +
                        "  </config>\n" +
                        "</xmlpConfig>").getBytes());
      }
      else
      {
          
          configFile = new ByteArrayInputStream(
                  ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n" +
                    "<xmlpConfig xmlns=\"http://xmlns.oracle.com/oxp/xmlp\">\n" +
                    "   <resource>\n" +
                    "      <saw path=\"/\">\n" +
                    "         <connection>\n" +
                    "           <version>v10</version>\n" +
                    "           <sessionTimeOut>90</sessionTimeOut>\n" +
                    "         </connection>\n" +
                    "         <init>\n" +
                    "           <source>${xdo.server.config.dir}/repository</source>\n" +
                    "         </init>\n" +
                    "         <biSearch>\n" +
                    "           <biSearchUrl>http://localhost:9704/bisearch/</biSearchUrl>\n" +
                    "           <biSearchTimeOut>6000</biSearchTimeOut>\n" +
                    "           <biSearchGroupName>bisearch_ws</biSearchGroupName>\n" +
                    "           <biSearchUrlSuffix>rest/BISearchQueryService/search</biSearchUrlSuffix>\n" +
                    "         </biSearch>\n" +
                    "      </saw>\n" +
                    "   </resource>\n" +
                    "   <config>\n" +
                    "      <file path=\"${xdo.server.config.dir}/repository\"/>\n" +
                    "   </config>\n" +
                    "</xmlpConfig>").getBytes());
      }
      
       
      try
      {
        // An existing instance is kept, so repeated calls do not rebuild services. Outside
        // command-line mode the cache buster below is still recomputed on every call.
        if (s_context == null)
        {
          s_context = new GlobalContext();
          try
          {
            ConfigHelper.configure(s_serverConfig, configFile);
            GlobalContext.initResources();
          }
          catch (CreateException ce)
          {
            s_context = null;
            Logger.log(ce, 5);
          }
        }

        if (!commandLineMode)
        {
        	String buildNumber = BuildInfo.getBuildInfo(s_servletCofig.getServletContext()).
        	                           getBuildNumber();
        	// fall back to the current time if BuildInfo has no build number
        	cacheBuster = buildNumber != null ? buildNumber : String.valueOf(System.currentTimeMillis());
        	Logger.log("The value of CacheBuster is: " + cacheBuster +
        			"\nThe value of BuildNumber is: " + buildNumber, 
        	             1);
        }
      }
      catch (Exception e)
      {
        s_context = null;
        Logger.log(e, 5);
      }
      finally
      {
          // Runs whether or not initialization failed, so the platform readiness state follows the
          // outcome: no instance means not ready. Failures of the readiness call itself are only
          // logged.
          if (s_context == null && readyAppEnabled)
          {
              Logger.log("Marking BIP NotReady", 5);
            try
            {
              ReadyLifecycleManager.getInstance().notReady();
            }
            catch (Exception e)
            {
              Logger.log("An error occurred while marking BIP notReady : " + 
                         e, 
                         5);
            }
          }
          else if (s_context != null && readyAppEnabled)
          {
            Logger.log("Marking BIP Ready", 5);
            try{
                ReadyLifecycleManager.getInstance().ready();
              }
              catch (Exception e)
              {
                Logger.log("An error occurred while marking BIP Ready : " + 
                           e, 
                           5);
              }
          }

        // The template stream is closed here because it was created here, unlike the caller-owned
        // stream of init(InputStream).
        IOUtil.closeInputStream(configFile);
      }

      // also printed so the build info is visible even if the logger is disabled
      Logger.log("Build Info: " + MetaInfo.getVersion(), 1);
      System.out.println("Build Info: " + MetaInfo.getVersion());
    }
    catch(InterruptedException ex)
    {
      Logger.log(ex, 5);
      throw new RuntimeException("Interrupted while aquiring lock during GlobalContext.init()");
    }
    finally
    {
      if (initLock.isHeldByCurrentThread())
      {
        initLock.unlock();
      }
    }
  }

  /**
   * NOTE : Called while initLock is held.
   */
  private static void initResources()
  {
    // Acquires initLock again. The lock is reentrant and the callers already hold it, so for them
    // this succeeds at once, and the finally block releases only this hold.
    try
    {
      if (!initLock.tryLock(500, TimeUnit.MILLISECONDS))
      {
        Logger.log("Timed out while aquiring lock during GlobalContext.initResources()",
              5);
        throw new RuntimeException("Timed out while aquiring lock during GlobalContext.initResources()");
      }

      String resourceType = s_serverConfig.getResourceType();

      // With no instance nothing is built, and nothing is logged as initialized.
      if (s_context != null)
      {
        boolean caughtException = false;
        Object[] serviceMap = null;
        try
        {
          // "file" matches in any case, but "saw" must match exactly. Any other value, for example
          // "SAW", throws ServiceException, which the catch below turns into a RuntimeException
          // after destroying the context.
          if ("file".equalsIgnoreCase(resourceType))
          {
            MBase mbase = MBase.getBase();
            s_context.m_resourceProvider = new StructuredFileResourceProvider(mbase);
          }
          else
          {
            if (!"saw".equals(resourceType))
              throw new ServiceException("Unknown resource type: " + resourceType);

            SawDataSource sawDs = (SawDataSource)s_serverConfig.getDataSource();
            // In command-line mode neither the BIEE config nor the saw services are set up, so
            // serviceMap stays null for the rest of this method.
            if (!commandLineMode)
            {
              if (!junitMode)
              {
                // The BIEE config must exist before initBieeSessionFactory uses it further down;
                // junit mode skips it.
                initBieeConfig(sawDs.getMode());
              }

              serviceMap = initSawResource(sawDs);
            }
          }

          String configType = s_serverConfig.getConfigType();
          if ("file".equalsIgnoreCase(configType))
          {
        	// CSS environments read configuration through the lifecycle service and also take the
        	// legacy-namespace flag from the pod properties. Boolean.parseBoolean makes a missing
        	// or non-"true" value false.
        	if(isCssEnabled())
        	{
        		s_context.m_configProvider = new LCMConfigProvider(
        				s_serverConfig.getAdminRootPath());
        		Logger.log("Using LCMConfigProvider", 5);
        		String val = ((LCMConfigProvider)s_context.m_configProvider).getLCMConfigserviceMgr().
				        			getPodProperty(LCMConfigServiceMgr.PODConfigProperties.OAC_LEGACY_NAMESPACE);  
				Logger.log("OAC-Config "+LCMConfigServiceMgr.PODConfigProperties.OAC_LEGACY_NAMESPACE.getKey()+":"+val, 5);
				oacLegacyNameSpace = Boolean.parseBoolean(val);
        	}
        	else
        	{
              	s_context.m_configProvider = new FileConfigProvider();
        		Logger.log("Using FileConfigProvider", 5);
        	}
             MessageDictionary.setDictionarySource(new XLIFFDictionarySource((ConfigUtils.getTranslationFolder())));
          }

          // Read once now with the new provider, and again after initSecurity when not in
          // command-line mode.
          readServerProperties(s_context.m_configProvider, s_serverConfig);
          AdminUtils.populateSawEndPoint(s_serverConfig);
          // The wrapper is built around whatever provider exists at this point and then replaces
          // it, so XdoProfileServiceFactory, the temporary provider and the catalog service all go
          // through scanning. In between, loadScanner configures the scanner factory from
          // scanner.xml.
          ScanningResourceProvider scanProvider = 
            new ScanningResourceProvider(s_context.m_resourceProvider);
          loadScanner();
          s_context.m_resourceProvider = scanProvider;         
          s_context.m_reportItemService = new ReportItemServiceImpl();
          XdoProfileServiceFactory.setResourceProvider(s_context.m_resourceProvider);
          // destroy cleans this cache before anything else.
          s_context.m_cache = CacheFactory.newInstance();

          // initSecurity is skipped in command-line mode, so getUserService returns null there.
          // The server config is read again once the security handler exists, which decrypts
          // its *_ENC properties.
          if (!commandLineMode)
          {
            initSecurity();
            readServerProperties(s_context.m_configProvider, s_serverConfig);
          }

          // The import/export services are created in every mode, including command-line mode.
          s_context.m_metadataImportExportService = 
              new MetadataImportExportServiceImpl();
          s_context.m_securityImportExportService = 
              new SecurityImportExportServiceImpl();          

          // Session caching is set up only for saw outside command-line mode, and it uses the
          // borrowed session service in slot 1.
          if ("saw".equals(resourceType))
          {
            SawDataSource sawDs = (SawDataSource)s_serverConfig.getDataSource();
            if (!commandLineMode)
              initBieeSessionFactory(sawDs, (SawSessionService)serviceMap[SAW_SESSION_SERVICE]);
          }  

          if (!commandLineMode)
          {

              // Binds the temporary provider to an admin user created by the security handler and
              // to a cached thread pool. The two long values are 3,600,000 ms (one hour) and
              // 86,400,000 ms (one day).
              s_context.m_temporaryResourceProvider =
                new TemporaryCatalogResourceProvider(s_context.m_resourceProvider,
                     SecurityHandler.getHandler().createAdminUser(),
                   Executors.newCachedThreadPool(),1000 * 60 * 60, 1000 * 60 
                     * 60 * 24);
          }

          // Built over the scanning provider and the temporary provider, which is still null in
          // command-line mode.
          CatalogService catalogService =
            new ResourceCatalogServiceImpl(s_context.m_resourceProvider,
                                           s_context.m_temporaryResourceProvider,
                                           Constants.ObjectStructure.Structured);
          // init most recent service
          if ("saw".equals(resourceType))
          {
            // In command-line mode serviceMap is never filled, so process stays false and saw mode
            // ends up without a most-recent service. Otherwise a non-empty map is expected, which
            // is checked only when assertions are enabled.
            boolean process = false;
            if (GlobalContext.isCommandLineMode())
            {
              if (serviceMap != null && serviceMap.length > 0)
                process = true;
            }
            else
            {
              assert(serviceMap != null && serviceMap.length > 0);
              process = true;
            }

            if (process)
            {
              SawSessionService sessionService = (SawSessionService)serviceMap[SAW_SESSION_SERVICE];
              SawDataSource sawDs = (SawDataSource)s_serverConfig.getDataSource();
              SawMostRecentServiceImpl mostRecentService = new SawMostRecentServiceImpl();
              mostRecentService.setCatalogService(catalogService);
              mostRecentService.setSessionService(sessionService);
              mostRecentService.setDatasource(sawDs);
              s_context.m_mostRecentService = mostRecentService;
            }
          }
          else
          {
            MostRecentServiceImpl mostRecentService = new MostRecentServiceImpl();
            mostRecentService.setCatalogService(catalogService);
            s_context.m_mostRecentService = mostRecentService;
          }
          // In saw mode the catalog service is used directly. In file mode it is wrapped so
          // catalog operations go through the most-recent service built above.
          if ("saw".equals(resourceType))
            s_context.m_catalogService = catalogService;
          else
          {
            MostRecentCatalogServiceWrapper catalogServiceWrapper = 
              new MostRecentCatalogServiceWrapper(catalogService);
            catalogServiceWrapper.setMostRecentService(s_context.m_mostRecentService);
            s_context.m_catalogService = catalogServiceWrapper;
          }

          // get dataSource config to set the initial value
          s_context.m_configProvider.getDataSourceConfig(true);
          // check CUPS config
          s_context.m_configProvider.getCUPSConfig().init();

          // check PKI config
          s_context.m_configProvider.getPKIConfig().refresh();

          // Loading display names for every available UI locale warms the translation dictionaries
          // at startup; the elapsed time is logged at level 2.
          long startPreloadDictionaries = System.currentTimeMillis();
          Locale[] uiLocales = NLSUtils.getAvailableUILocales();          
          NLSUtils.getLocaleDisplayNames(uiLocales);
          if (Logger.isEnabled(2))
            Logger.log("Preload " + ((uiLocales != null)?uiLocales.length:0) + " dictionaries: " + (System.currentTimeMillis() - startPreloadDictionaries) + " ms", 2);

          // On cloud installs the data encryption key is derived eagerly and cached in
          // m_encryptionKey before the audit step runs.
          if(AdminUtils.isCloudBIP()){
             getEncryptionKey();
          }
          
          if(AdminUtils.isCloudBIP()){
                  PCIAuditUtil.execute(); //audit trail attribute
          }
          
        }

        catch (Exception e)
        {
          // Marking the failure makes the finally block destroy what was built and drop the
          // instance.
          caughtException = true;
          Logger.log("GlobalContext.initResources: " + e.getMessage(), 5);
          throw new RuntimeException(e);
        }
        catch (Throwable e)
        {
          // Errors are rethrown wrapped without setting caughtException, so destroy is not run for
          // them.
          Logger.log("GlobalContext.initResources - Throwable " + e.getMessage(), 5);
          throw new RuntimeException(e);
        }
        finally
        {
          // The three saw services were borrowed only for initialization, so they go back to the
          // repository pool on success and failure alike.
          if (serviceMap != null)
          {
            SawUtil.releaseFromRepositoryPool((SawCatalogService)serviceMap[SAW_CATALOG_SERVICE]);
            SawUtil.releaseFromRepositoryPool((SawSessionService)serviceMap[SAW_SESSION_SERVICE]);
            SawUtil.releaseFromRepositoryPool((SawSecurityService)serviceMap[SAW_SECURITY_SERVICE]);
          }

          if (caughtException)
          {
            // destroy can take initLock because this thread already holds it; it also releases the
            // pooled services just returned.
            destroy();
            s_context = null;
          }
        }
      }

      if (s_context != null)
        Logger.log("Global context initialized", 5);
    }
    catch(InterruptedException ex)
    {
      Logger.log(ex, 5);
      throw new RuntimeException("Interrupted while aquiring lock during GlobalContext.initResources()");
    }
    finally
    {
      if (initLock.isHeldByCurrentThread())
      {
        initLock.unlock();
      }
    }
  }

  /**
   * Configures the scanner factory from /Configuration/scanner.xml, read through the current
   * config provider, and returns its default scanner. When the file is missing it returns null and
   * leaves the factory unconfigured. The stream is always closed.
   */
  private static Scanner loadScanner() throws Exception
  {
    if (Logger.isEnabled(2))
    {
      Logger.log(s_context,
                 "Getting scanner config from /Configuration/scanner.xml",
                 2);
    }
    Resource scanConfigResource =
        s_context.m_configProvider.getResource("/Configuration/scanner.xml");
    if (scanConfigResource != null)
    {
      InputStream scanConfigInStream = null;
      try
      {
        scanConfigInStream = scanConfigResource.getInputStream();
        ScannerFactory.initialize(scanConfigInStream);
        return ScannerFactory.getInstance().getDefaultScanner();
      }
      finally
      {
        IOUtil.closeInputStream(scanConfigInStream);
      }
    }
    else
    {
      if (Logger.isEnabled(2))
      {
        Logger.log(s_context,
                   "/Configuration/scanner.xml is not found", 2);
      }
      return null;
    }
  }

  /**
   * Resolves the "source" property through the server config's path parser and trims it. It falls
   * back to the default repository when the path is empty, missing, not a directory or unreadable.
   * Backslashes then become the platform separator, so "C:\repo" becomes "C:/repo" where the
   * separator is '/'.
   */
  static String getInitSource()
  {
    String initSource = getProperty("source");
    String rootPath = s_serverConfig.parsePath(initSource);
    File root = null;

    if (rootPath != null)
    {
        rootPath = rootPath.trim();
        if (rootPath.length() > 0)
        root = new File(rootPath);
    }

    if (root == null ||
        root.exists() == false ||
        root.isDirectory() == false ||
        root.canRead() == false)
    {
      if (Logger.isEnabled(2))
      {
          Logger.log("BI Publisher can not read or write the repository: " + rootPath, 2);
      }

      rootPath = ServerConfig.getDefaultRepository();
    }

    if (rootPath != null)
      rootPath = rootPath.replace('\\', File.separatorChar);

    return rootPath;
  }

  /**
   * Finds a working credential for the saw session service. The data source login is tried first;
   * the session it opens only proves the credential and is logged off in the finally block, after
   * which the data source login and password are returned. Otherwise the credential store entry is
   * tried the same way. An empty array means neither worked, and callers treat a length below 2 as
   * failure.
   */
  private static String[] getSawLogin(SawSessionService sessionService)
  {
    if (Logger.isEnabled(1))
      Logger.log("GlobalContext - get getSawLogin", 1);

    SawDataSource ds = (SawDataSource)s_serverConfig.getDataSource();
    String login = ds.getUsername();
    Hashtable<String, String> props = new Hashtable<String, String>();
    props.put(SawConstants.SawSessionParameters.Language.getKey(),
              Locale.US.getLanguage());
    props.put(SawConstants.SawSessionParameters.Country.getKey(),
              Locale.US.getCountry());
    props.put(SawConstants.SawSessionParameters.AuthInitBlockOnly.getKey(),
              Boolean.toString(isAuthInitBlockOnly()));

    // The session parameters are always US English; AuthInitBlockOnly follows the flag set by
    // setServletConfig.
    Object params = sessionService.createSessionParameters(props);

    String sessionId = null;
    // first try the login provided in config
    if (login != null && login.length() > 0)
    {
      if (Logger.isEnabled(1))
        Logger.log(s_context, "get sudo session id from credential " +
                    "provided in config", 1);
      long startTime = System.currentTimeMillis();
      try
      {
        sessionId = sessionService.logonex(login, ds.getPassword(), params);
      }
      catch (java.rmi.RemoteException e)
      {
        Logger.log(s_context, "unable to retrieve sudo session id " +
                  "[username: " + login + "]", 4);
        Logger.log(s_context, e, 4);
      }
      catch(Throwable t)
      {
        // Any other failure is logged together with the elapsed sign-on time. Either way, the code
        // goes on to the credential store.
        Logger.log(s_context, "unable to retrieve sudo session id " +
                 "[username: " + login + "]", 4);
        Logger.log(s_context, t, 4);
        Logger.log("Time spent to saw sign-on: " +
                  (System.currentTimeMillis() - startTime) + " ms", 4);
      }
      finally
      {
        if (sessionId != null && sessionId.length() > 0)
        {
          try
          {
            sessionService.logoff(sessionId);
          }
          catch (java.rmi.RemoteException e)
          {
            Logger.log(s_context, "unable to logoff with credentail " +
                      "provided in config", 4);
            Logger.log(s_context, e, 4);
          }
        }
      }
    }


    // use default login
    if (sessionId != null && sessionId.length() > 0)
      return new String[] {login, ds.getPassword()};

    // check for sudo session credential in the credential store
    try
    {
      if (Logger.isEnabled(1))
        Logger.log(s_context, "getSudoSessionId: get sudo session id" +
                   " from credential provided in crendential store", 1);
      // Reached only when the configured login is empty or failed. The entry must hold at least a
      // name and a password.
      String[] credential =
        CredentialStoreUtil.getCredential(
          "oracle.bi.system", "system.user");
      if (credential != null && credential.length >= 2)
      {
        sessionId = sessionService.logonex(credential[0], credential[1], params);
          // Returning from inside the try still runs the finally block below, which logs off the
          // session just opened.
          if (sessionId != null && sessionId.length() > 0)
            return credential;
      }
    }
    catch (java.rmi.RemoteException e)
    {
      Logger.log("GlobalContext.getSudoSessionId: [" +
                e.getClass().toString() + ": " + e.getMessage() + "]", 4);
    }
    catch(Throwable t)
    {
      Logger.log("GlobalContext.getSudoSessionId: [" +
               t.getClass().toString() + ": " + t.getMessage() + "]", 4);
      Logger.log(t, 4);
    }
    finally
    {
      if (sessionId != null && sessionId.length() > 0)
      {
        try
        {
          sessionService.logoff(sessionId);
        }
        catch (java.rmi.RemoteException e)
        {
          Logger.log(s_context, "unable to logoff with credential " +
                    "provided from credential store", 4);
          Logger.log(s_context, e, 4);
        }
      }
    }

    return new String[0];
  }

  /**
   * Creates the shared BIEE config once, using double-checked locking on bieeConfigLock, so the
   * connect mode matters only on the first successful call. MaxSessions defaults to "1000" when
   * unset. A missing or empty saw servers list, or a ConfigException, resets the config to null
   * and throws CreateException, so a later call tries again. Calling before the instance exists
   * throws IllegalStateException.
   */
  public static void initBieeConfig(String sawConnectMode)
      throws ServiceException, CreateException
  {
    if (s_context != null)
    {
      if (s_context != null && s_context.m_bieeConfig == null)
      {
        synchronized(s_context.bieeConfigLock)
        {
        if (s_context.m_bieeConfig == null)
        {
            try
            {
                s_context.m_bieeConfig = getBieeConfig(s_servletCofig, sawConnectMode);
                if (s_context.m_bieeConfig.getConfigParam(oracle.xdo.service.report.saw.Constants.BieeConfigParam.MaxSessions) == null)
                  s_context.m_bieeConfig.setConfigParam(
                      oracle.xdo.service.report.saw.Constants.BieeConfigParam.MaxSessions, Integer.toString(1000));

                String sawServers = s_context.m_bieeConfig.getConfigParam(
                      oracle.xdo.service.report.saw.Constants.BieeConfigParam.Bipssawservers);
                if (sawServers != null && sawServers.length() > 0)
                {
                  // Only a config that names saw servers is handed to the SOAP factory.
                  BieeSoapFactory.setBieeConfig(s_context.m_bieeConfig);
                }
                else
                {
                  s_context.m_bieeConfig = null;
                  throw new CreateException("Saw servers defined in BIEE Config is empty ("
                                            + sawServers + ")");
                }
              }
              catch (ConfigException e)
              {
                s_context.m_bieeConfig = null;
                Logger.log(s_context, "Unable to retrieve saw servers from BIEE", 5);
                Logger.log(s_context, e, 5);
                throw new CreateException(e);
              }
            }
          }
      }
    }
    else
    {
      throw new IllegalStateException("Global context is not initalized");
    }
  }

  /**
   * NOTE : Called while initLock is held.
   */
  private static Object[] initSawResource(SawDataSource sawDs)
    throws ServiceException
  {
    // Borrows the saw catalog, session and security services and returns them in the slot order of
    // the SAW_* constants. A negative retry count becomes 1, and tries counts the first attempt
    // plus the retries. So 2 retries allow 3 attempts, logged as "retry 1 of 2" and "retry 2 of
    // 2", with no delay in between. Only the catalog service is retried.
    int retries = sawDs.getRetries();

    if (retries < 0)
    {
      Logger.log("Invalid number of retries (" + retries + ") setting to default " +
                  "(" + 1 + ")", 5);
      retries = 1;
    }

    int tries = retries + 1; // The original try plus the retries.

    SawCatalogService catalogService = null;
    // In junit mode fresh services are created from the data source connection settings. Any
    // failure is swallowed, leaving that service null.
    if (junitMode)
    {
      try
      {
        catalogService = SawUtil.createNewSawCatalogService(sawDs.getUrl(),
                                                            Integer.toString(sawDs.getPort()), sawDs.getProtocol(), sawDs.getUrlSuffix(),
                                                            sawDs.getVersion());
      }
      catch (Exception e)
      {
      }
    }
    else
    {
      int i = 0;
      while (i < tries && catalogService == null)
      {
        Logger.log("GlobalContext: Connecting to BIEE" +
                    (i > 0 ? ", retry " + i + " of " + retries : ""), 5);
        catalogService = SawUtil.getPooledSawRepositoryCatalogService();
        ++i;
      }
    }

    SawSessionService sessionService = null;
    if (junitMode)
    {
      try
      {
        sessionService = SawUtil.createNewSawSessionService(sawDs.getUrl(),
                                                            Integer.toString(sawDs.getPort()), sawDs.getProtocol(), sawDs.getUrlSuffix(),
                                                            sawDs.getVersion());
      }
      catch (Exception e)
      {
      }
    }
    else
    {
      sessionService = SawUtil.getPooledSawRepositorySessionService();
    }

    // The session service is published to the data source and to the keep-alive task before the
    // security service is fetched.
    sawDs.setSessionService(sessionService);
    BieeKeepAliveTimerTask.setService(sessionService);

    SawSecurityService securityService = null;
    if (junitMode)
    {
      try
      {
        securityService = SawUtil.createNewSecurityService(sawDs.getUrl(),
                                                           Integer.toString(sawDs.getPort()), sawDs.getProtocol(),
                                                           sawDs.getUrlSuffix(), sawDs.getVersion());
      }
      catch (Exception e)
      {
      }
    }
    else
    {
      securityService = SawUtil.getPooledSawRepositorySecurityService();
    }

    // Enum valueOf throws IllegalArgumentException for an unknown version name, which
    // initResources turns into a failed initialization. Only MTOM-capable versions install a saw
    // resource provider here; for other versions the resource provider is left as it was.
    AdminConstants.Version v = AdminConstants.Version.valueOf(sawDs.getVersion());

    if (v != null && v.isMtomEnable())
    {
      StructuredSawMtomResourceProvider resourceProvider = new StructuredSawMtomResourceProvider(sawDs);

      resourceProvider.setCatalogService(catalogService);
      resourceProvider.setSecurityService(securityService);
      resourceProvider.setSessionService(sessionService);

      s_context.m_resourceProvider = resourceProvider;
    }

    Object[] services = new Object[3];
    services[SAW_CATALOG_SERVICE] = catalogService;
    services[SAW_SESSION_SERVICE] = sessionService;
    services[SAW_SECURITY_SERVICE] = securityService;
    return services;
  }

  /**
   * NOTE : Called while initLock is held.
   */
  private static void initBieeSessionFactory(SawDataSource sawDs, SawSessionService sessionService)
    throws CreateException
  {
    // The map is created even when no cache is added, so getSessionCache always finds a map
    // afterwards. Caches are built only for versions ordered after v5 and outside junit mode.
    AdminConstants.Version v = AdminConstants.Version.valueOf(sawDs.getVersion());
    s_context.m_sessionCacheMap =
        new HashMap<String, BieeSessionCache>();

    if (v.ordinal() > AdminConstants.Version.v5.ordinal())
    {
      // skipped in junit mode
      if (junitMode == false)
      {
          try
          {
            // The SOAP classes sit in a package named after the version, so v10 gives
            // "oracle.xdo.service.report.saw.soap.v10". Package.getPackage finds it only if a
            // class from that package has already been loaded; otherwise IllegalArgumentException
            // is thrown.
            String sawPackageName =
                      "oracle.xdo.service.report.saw.soap." + v.name();
            Package sawPackage = null;
            sawPackage = Package.getPackage(sawPackageName);

            if (sawPackage == null)
              throw new IllegalArgumentException("Unsupported version: " + v +
                                                 ", package not found: " +
                                                 sawPackage + v.name());

            BieeSoapFactory soapFactory =
              BieeSoapFactory.getInstance(sawPackage);
            Class<?> clazz = Class.forName(sawPackageName + ".SAWSessionServiceSoap");
            Object sessionServiceSoap = soapFactory.createService(clazz);

            // Needs m_bieeConfig from initBieeConfig, which initResources runs beforehand outside
            // junit mode.
            AbstractConfig abstractConfig = (AbstractConfig)s_context.m_bieeConfig.getConfig();

            BIPSSessionsCacheFactory cacheFactory =
                BIPSSessionsCacheFactory.createFactory(abstractConfig,
                                                       sessionServiceSoap);
            s_context.m_sessionCacheFactory =
                new BieeSessionsCacheFactoryImpl(cacheFactory);

            String[] loginPassword = getSawLogin(sessionService);
            if (loginPassword == null || loginPassword.length < 2)
              throw new CreateException("Failed to retrieve saw login password");

            // This sudo factory always sends AuthInitBlockOnly "True", whatever the flag says. The
            // first cache is stored under the current service instance key, named "Cache" plus
            // that key. Any failure is wrapped in CreateException.
            Hashtable<String, String> props = new Hashtable<String, String>(4);
            props.put(SawConstants.SawSessionParameters.Sudo.getKey(), "true");
            props.put(SawConstants.SawSessionParameters.Language.getKey(),
                      Locale.US.getLanguage());
            props.put(SawConstants.SawSessionParameters.Country.getKey(),
                      Locale.US.getCountry());
            props.put(SawConstants.SawSessionParameters.AuthInitBlockOnly.getKey(),
                      "True");
            BieeSessionFactoryImpl bieeSessionFactory =
              new BieeSessionFactoryImpl(sessionService, props);
            bieeSessionFactory.setUsername(loginPassword[0]);
            bieeSessionFactory.setPassword(loginPassword[1]);

            String siKey = GlobalContext.getServiceInstanceKey();

            s_context.m_sessionCacheMap.put(siKey,
              s_context.m_sessionCacheFactory.createBieeSoapCache(
                  bieeSessionFactory, "Cache" + siKey, s_context.m_bieeConfig));

          }
          catch (Exception e)
          {
            throw new CreateException(e);
          }
      }
    }
  }

  /**
   * Loads the BIEE config through the config loader using the static servlet config, not the
   * config argument. It logs the saw servers entry at level 1 and wraps the result. A null or
   * empty mode counts as "tcp", and only "tcp" sets UseSoapTcpTransport to "Y", so mode "http"
   * gives "N". A ServletException becomes a ConfigException.
   */
  public static BieeConfig getBieeConfig(ServletConfig config, String mode)
      throws ConfigException,CreateException
  {
    java.util.logging.Logger javaLogger =
      java.util.logging.Logger.getLogger("oracle.xdo", "oracle.xdo.common.log.XDOMessages");

    try
    {
      com.garbeno.analytics.utils.AbstractConfig bieeConfig = AbstractConfigLoader.createAbstractConfig(s_servletCofig, javaLogger);
      if (bieeConfig == null)
        throw new CreateException("BIEE Config is null");

      if (Logger.isEnabled(1))
      {
        String key = oracle.xdo.service.report.saw.Constants.BieeConfigParam.Bipssawservers.getPropertyKey();
        try
        {
          Logger.log(s_context, key + ": " + bieeConfig.getConfigParam(key), 1);
        }
        catch (AbstractConfigException e)
        {
          Logger.log(s_context, "Unable to retrieve value of key: " + key, 4);
          Logger.log(s_context, e, 4);
        }
      }

      BieeConfig result = new BieeConfigImpl(bieeConfig);
      if (mode == null || mode.length() == 0)
        mode = "tcp";

      String enableTcp = "tcp".equals(mode)?"Y":"N";

      result.setConfigParam(oracle.xdo.service.report.saw.Constants.BieeConfigParam.UseSoapTcpTransport, enableTcp);

      return result;
    }
    catch (ServletException e)
    {
      throw new ConfigException(e);
    }
  }

  /**
   * Returns null unless the instance exists and the resource type is exactly "saw".
   */
  public static BieeSessionCache getBieeSessionCache()
  {
    BieeSessionCache cache = null;
    if (s_context != null && "saw".equals(getResourceType()))
    {
      cache = getSessionCache();
    }
    return cache;
  }

  /**
   * Returns the cache for the current service instance key, creating it on first use with
   * double-checked locking on the map. Creation borrows a pooled session service, which is always
   * returned in the finally block, logs in with getSawLogin and stores a cache named "Cache" plus
   * the key. Failures are logged and null is returned, so the next call tries again.
   */
  private static BieeSessionCache getSessionCache()
  {
    BieeSessionCache cache = null;

    String siKey = GlobalContext.getServiceInstanceKey();
    cache = s_context.m_sessionCacheMap.get(siKey);
    if (cache == null)
    {
      synchronized(s_context.m_sessionCacheMap)
      {
        cache = s_context.m_sessionCacheMap.get(siKey);
        if(cache == null)
        {
          try
          {
            SawSessionService sessionService = SawUtil.getPooledSawRepositorySessionService();
            try
            {
              String[] loginPassword = getSawLogin(sessionService);
              if (loginPassword == null || loginPassword.length < 2)
                throw new CreateException("Failed to retrieve saw login password");

              Hashtable<String, String> props = new Hashtable<String, String>(5);
              props.put(SawConstants.SawSessionParameters.Sudo.getKey(), "true");
              props.put(SawConstants.SawSessionParameters.Language.getKey(),
                        Locale.US.getLanguage());
              props.put(SawConstants.SawSessionParameters.Country.getKey(),
                        Locale.US.getCountry());
              // required in order to retrieve sudo session id
              props.put(SawConstants.SawSessionParameters.AuthInitBlockOnly.getKey(),
                        "True");
              BieeSessionFactoryImpl bieeSessionFactory =
                    new BieeSessionFactoryImpl(sessionService, props);
              bieeSessionFactory.setUsername(loginPassword[0]);
              bieeSessionFactory.setPassword(loginPassword[1]);

              try
              {
                 // create the cache
                  cache = s_context.m_sessionCacheFactory.createBieeSoapCache(
                      bieeSessionFactory, "Cache" + siKey, s_context.m_bieeConfig);

                  // store the cache
                  s_context.m_sessionCacheMap.put(siKey, cache);
              }
              catch (Exception e)
              {
                Logger.log(s_context, e, 4);
                  throw new CreateException(e);
              }
            }
            finally
            {
              SawUtil.releaseFromRepositoryPool(sessionService);
            }
          }
          catch (CreateException e)
          {
            Logger.log("Error initializing BieeSessionCache", e);
          }
        }
      }
    }

    return cache;
  }

  /**
   * A null or empty tenant id returns the service instance cache when one exists. Any other id
   * looks up or creates a tenant cache named "cache" plus the id, whose session parameters add the
   * tenant id and take AuthInitBlockOnly from the flag. Tenant ids and service instance keys share
   * one map, so an id equal to an instance key gets that instance's cache. Outside saw mode the
   * method logs at level 5 and returns null.
   */
  public static BieeSessionCache getBieeSessionCache(String tenantId)
    throws CreateException
  {

    if (s_context != null && "saw".equals(getResourceType()))
    {

      BieeSessionCache cache = getSessionCache();
      tenantId = tenantId != null?tenantId:"";
      // When the default cache is null and the id is empty, the lookup under "" below finds
      // nothing and null is returned.
      if (cache != null && tenantId.equals(""))
        return cache;

      // retrieve from cache
      synchronized(s_context.m_sessionCacheMap)
      {
        cache = s_context.m_sessionCacheMap.get(tenantId);
      }

      // Creation holds the map's monitor throughout, including the login round trip. Failures
      // propagate as CreateException, and the borrowed session service is always returned.
      if (cache == null && tenantId != null && tenantId.length() > 0)
      {
        synchronized(s_context.m_sessionCacheMap)
        {
          SawSessionService sessionService = SawUtil.getPooledSawRepositorySessionService();
          try
          {
            String[] loginPassword = getSawLogin(sessionService);
            if (loginPassword == null || loginPassword.length < 2)
              throw new CreateException("Failed to retrieve saw login password");

            Hashtable<String, String> props = new Hashtable<String, String>(5);
            props.put(SawConstants.SawSessionParameters.Sudo.getKey(), "true");
            props.put(SawConstants.SawSessionParameters.Language.getKey(),
                      Locale.US.getLanguage());
            props.put(SawConstants.SawSessionParameters.Country.getKey(),
                      Locale.US.getCountry());
            props.put(SawConstants.SawSessionParameters.AuthInitBlockOnly.getKey(),
            		  Boolean.toString(isAuthInitBlockOnly()));
            props.put(SawConstants.SawSessionParameters.SudoTenantId.getKey(),
                      tenantId);
            BieeSessionFactoryImpl bieeSessionFactory =
              new BieeSessionFactoryImpl(sessionService, props);
            bieeSessionFactory.setUsername(loginPassword[0]);
            bieeSessionFactory.setPassword(loginPassword[1]);

            try
            {
              cache =
                 s_context.m_sessionCacheFactory.createBieeSoapCache(bieeSessionFactory,
                                                                     "cache" + tenantId, s_context.m_bieeConfig);
            }
            catch (Exception e)
            {
              Logger.log(s_context, e, 4);
              throw new CreateException(e);
            }
          }
          finally
          {
            SawUtil.releaseFromRepositoryPool(sessionService);
          }

          // Stored only once the cache was built; a failure above leaves no entry, so the next
          // call for this tenant tries again.
          s_context.m_sessionCacheMap.put(tenantId, cache);
        }
      }

      return cache;
    }
    else if (Logger.isEnabled(5))
    {
      Logger.log("GlobalContext.getBieeSessionCache: getting biee session cache " +
                  "in non-biee repository mode. Actual mode: " + getResourceType(), 5);
    }

    return null;
  }

  public static boolean isAuthInitBlockOnly()
  {
    return isAuthInitBlockOnly;
  }

  /**
   * Applies /Configuration/xmlp-server-config.xml from the given provider on top of the current
   * settings. When level 1 logging is on, a second stream is opened for the log because configure
   * consumes the first one. A missing file is logged and leaves the settings unchanged. The
   * parameter shadows the static field of the same name.
   */
  private static void readServerProperties(ConfigProvider configProvider,
                                           ServerConfig s_serverConfig)
    throws CreateException
  {
    try
    {
      InputStream propIS =
        configProvider.getConfigInputStream("/Configuration/xmlp-server-config.xml");

      if (Logger.isEnabled(1))
      {
          logServerConfig(configProvider.getConfigInputStream("/Configuration/xmlp-server-config.xml"));
      }

      ConfigHelper.configure(s_serverConfig, propIS);
    }
    catch (ResourceNotFoundException re)
    {
      if (Logger.isEnabled(1))
          Logger.log("xmlp-server-config.xml in Admin directory does not exist yet",
                     1);
    }
  }

  /**
   * Configures the server config from the built-in default config for the
   * detected resource type, then from the server config file read through
   * the config provider.
   */
  private static void readServerProperties()
  {
    // Detection works as in init(): the system property wins, 12c derives the type from the BI
    // server endpoint, and a null type gets the saw template.
    ConfigProvider cp = null;

    String resourceType = System.getProperty("xdo.server.resource.type");
    if (resourceType==null && AdminUtils.is12c()) {
      String[] biServerEndPoint = AdminUtils.getBIServerEndPoint();
      if (!biServerEndPoint[0].isEmpty()) {
        resourceType = "saw";
      }
      else
      {
        resourceType = "file";
      }
      Logger.log("BIP auto detection : Using " + resourceType+" mode",1);
    }
    InputStream configFile = null;
      
    Logger.log("ResourceType : " + resourceType,1);
    if ("file".equals(resourceType))
    {
      configFile = new ByteArrayInputStream(
        ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
          "<xmlpConfig xmlns=\"http://xmlns.oracle.com/oxp/xmlp\">\n" +
          "  <resource>\n" +
          "    <file path=\"${xdo.server.config.dir}/repository\"/>\n" +
          "  </resource>\n" +
          "  <config>\n" +
          "    <file path=\"${xdo.server.config.dir}/repository\"/>\n" +
          "  </config>\n" +
          "</xmlpConfig>").getBytes());
    }
    else
    {
      configFile = new ByteArrayInputStream(
        ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n" +
          "<xmlpConfig xmlns=\"http://xmlns.oracle.com/oxp/xmlp\">\n" +
          "   <resource>\n" +
          "      <saw path=\"/\">\n" +
          "         <connection>\n" +
          "           <version>v10</version>\n" +
          "           <sessionTimeOut>90</sessionTimeOut>\n" +
          "         </connection>\n" +
          "         <init>\n" +
          "           <source>${xdo.server.config.dir}/repository</source>\n" +
          "         </init>\n" +
          "         <biSearch>\n" +
          "           <biSearchUrl>http://localhost:9704/bisearch/</biSearchUrl>\n" +
          "           <biSearchTimeOut>6000</biSearchTimeOut>\n" +
          "           <biSearchGroupName>bisearch_ws</biSearchGroupName>\n" +
          "           <biSearchUrlSuffix>rest/BISearchQueryService/search</biSearchUrlSuffix>\n" +
          "         </biSearch>\n" +
          "      </saw>\n" +
          "   </resource>\n" +
          "   <config>\n" +
          "      <file path=\"${xdo.server.config.dir}/repository\"/>\n" +
          "   </config>\n" +
          "</xmlpConfig>").getBytes());
    }
    
    try
    {
      ConfigHelper.configure(s_serverConfig, configFile);
      String configType = s_serverConfig.getConfigType();
      // When the config type is not "file", cp stays null and the dereference below throws. The
      // exception is logged at level 3, leaving only the template values, and any failure in
      // configuring is handled the same way.
      if ("file".equalsIgnoreCase(configType))
      {
    	  if(isCssEnabled())
    	  {
    		cp = new LCMConfigProvider(s_serverConfig.getAdminRootPath(),
                     s_serverConfig.getToolRootPath());
            Logger.log("Using LCMConfigProvider", 5);
    	  }
    	  else
    	  {
             cp = new FileConfigProvider(s_serverConfig.getAdminRootPath(),
                                              s_serverConfig.getToolRootPath());
             Logger.log("Using FileConfigProvider", 5);
    	  }
      }

      InputStream propIS =  
          cp.getConfigInputStream("/Configuration/xmlp-server-config.xml");
        ConfigHelper.configure(s_serverConfig, propIS);
    }
    catch (Exception e)
    {
      Logger.log(e, 3);
    }
    finally
    {
      // The template stream is closed in every case.
      if (configFile != null)
      {
        try
        {
          configFile.close();
        }
        catch (IOException e)
        {
          Logger.log(e, 1);
        }
      }
    }
  }

  /**
   * Reads the stream line by line into one string and logs it at level 1. Closing the readers also
   * closes the given stream. A null stream is only logged.
   */
  private static void logServerConfig(InputStream configInputStream)
  {
    if (configInputStream == null)
    {
      Logger.log("Null server config passed. Not able to log the " + 
                  "server configuration", 5);
          return;
    }
      InputStreamReader streamReader = null;
      BufferedReader bReader = null;

      try
      {
          streamReader = new InputStreamReader(configInputStream);
          bReader = new BufferedReader(streamReader);

          StringBuffer sBuffer = new StringBuffer();
          String line = null;
          while ((line = bReader.readLine()) != null)
              sBuffer.append(line + "\n");

          Logger.log("Server config file " + sBuffer.toString(), 1);
      }
      catch (IOException ie)
      {
          Logger.log("Error when reading server config file " + ie.getMessage(), 5);
      }
      finally
      {
          try
          {
              if (bReader != null)
                  bReader.close();

              if (streamReader != null)
                  streamReader.close();
          }
          catch (IOException ioe)
          {
              Logger.log("Error when closing server config file stream " + ioe.getMessage(), 5);
          }
      }
  }

  /**
   * Chooses the user service by the security handler's model: "ORACLE_AS_JPS" gets the FMW
   * implementation, and any other model gets the default one. Requires the instance to exist.
   */
  private static void initSecurity()
  {
    SecurityHandler handler = SecurityHandler.getHandler();
    final String securityModel = handler.getSecurityModel();

    if ("ORACLE_AS_JPS".equals(securityModel))
    {
        s_context.m_userSerivce = new UserServiceFMWImpl();
    }
    else
    {
        s_context.m_userSerivce = new UserServiceImpl();
    }

  }

  /**
   * These getters return null until the instance exists, so callers must handle null before init
   * and after destroy.
   */
  public static ReportItemService getReportItemService()
  {
    return s_context != null?s_context.m_reportItemService:null;
  }

  public static UserService getUserService()
  {
    return s_context != null?s_context.m_userSerivce:null;
  }

  public static ResourceProvider getResourceProvider()
  {
    return s_context != null?s_context.m_resourceProvider:null;
  }

  public static MostRecentService getMostRecentService()
  {
    return s_context != null?s_context.m_mostRecentService:null;
  }

  public static CatalogService getCatalogService()
  {
    return s_context != null?s_context.m_catalogService:null;
  }

  public static ConfigProvider getConfigProvider()
  {
    return s_context != null?s_context.m_configProvider:null;
  }

  public static Cache getDataSetCache()
  {
    return s_context != null?s_context.m_cache:null;
  }

  public static String getResourceRootPath()
  {
    return s_context != null?s_serverConfig.getResourceRootPath():null;
  }

  public static String getUserTempDir()
  {
    return s_context != null?s_serverConfig.getUserTempDir():null;
  }

  public static String getReportFolder()
  {
    return s_context != null?s_serverConfig.getReportRootPath():null;
  }

  public static String getAdminFolder()
  {
    return s_context != null?s_serverConfig.getAdminRootPath():null;
  }

  public static String getHomeFolder()
  {
    return s_context != null?s_serverConfig.getHomeRootPath():null;
  }

  /**
   * Also checks the server config, as getProperty, getDataSource and getResourceType do.
   */
  public static String getToolFolder()
  {
    return s_context != null&&s_serverConfig != null?
            s_serverConfig.getToolRootPath():null;
  }

  public static String getProperty(String name)
  {
    return name != null && s_context != null && s_serverConfig != null?
            s_serverConfig.getProperty(name):null;
  }

  public static ServerConfig getServerConfig()
  {
    return s_context != null?s_serverConfig:null;
  }

  public static ServletConfig getServletConfig()
  {
    return s_context != null?s_servletCofig:null;
  }

  public static DataSource getDataSource()
  {
    return s_context != null && s_serverConfig != null?
           s_serverConfig.getDataSource():null;
  }

  /**
   * Does not depend on the instance; the factory is the one loadScanner configured.
   */
  public static Scanner getDefaultScanner()
  {
    return ScannerFactory.getInstance().getDefaultScanner();
  }

  public static List<Scanner> getScanners()
  {
    return ScannerFactory.getInstance().getAllScanner();
  }

  public static MetadataImportExportService getMetadataImportExportService()
  {
    return s_context != null?s_context.m_metadataImportExportService:null;
  }

  public static SecurityImportExportService getSecurityImportExportService()
  {
    return s_context != null?s_context.m_securityImportExportService:null;
  }

  /**
   * Returns a new service on each call, bound to the caller's cookie; it needs no initialized
   * context.
   */
  public static MyFavoriteService getMyFavoriteService(XDOCookie xdoCookie)
  {
    MyFavoriteServiceImpl service = new MyFavoriteServiceImpl(xdoCookie);
    return service;
  }

  /**
   * Waits up to 500 ms for initLock so it does not report a context that is still being built. On
   * timeout or interrupt it returns false even if the context exists, and the interrupt is
   * swallowed.
   */
  public static boolean isInitilized()
  {
    try
    {
      if (initLock.tryLock(500, TimeUnit.MILLISECONDS))
      {
        return s_context != null;
      }
    }
    catch(InterruptedException ex)
    {

    }
    finally
    {
      if (initLock.isHeldByCurrentThread())
      {
        initLock.unlock();
      }
    }
    return false;
  }


  public static String getResourceType()
  {
    return s_context != null && s_serverConfig != null?
           s_serverConfig.getResourceType():null;
  }

  public static BieeConfig getBieeConfig()
  {
    return s_context != null?
           s_context.m_bieeConfig:null;
  }

  public static boolean isCommandLineMode()
  {
    return commandLineMode;
  }

  public static boolean isOBISchema()
  {
    return obiSchema;
  }

  // Getter/setter methods for the Multiple Service Instance project.
  public static String getDefaultServiceInstanceKey()
  {
    return m_serviceInstanceKey;
  }
  /**
   * Without MSI the default key is returned. With MSI the key from the current service instance
   * info wins, then the key stored on the current user, then the default; for example, no info key
   * and a user key of "t1" gives "t1". A mismatch between the two is logged and the stack dumped,
   * but the info key is still returned.
   */
  public static String getServiceInstanceKey()
  {
    if (msiEnabled)
    {
      // find service instance key that's associated with this request's model.
      String siKey = null;
      String globalUserSIKey = null;
      Map<XDOServiceInstanceInfo.SIProperties, String> propMap = XDOServiceInstanceInfo.get();

      if (propMap != null)
      {
        siKey = propMap.get(XDOServiceInstanceInfo.SIProperties.SI_KEY);
      }

      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      if (user != null)
      {
        // use this to sanity check on computed value for siKey
        globalUserSIKey =
            user.getProperty(SystemProperties.GLOBAL_USER_PROPERTIES.XDO_SI_KEY.name());
      }

      if (Logger.isEnabled(1))
      {
        Logger.log("MSI, SI KEY XDOServiceInstanceInfo='" + siKey +
                   "',GlobalUserSIKey='" + globalUserSIKey + "'\n{",
                   1);
        System.out.println("MSI, SI KEY XDOServiceInstanceInfo='" + siKey +
        "',GlobalUserSIKey='" + globalUserSIKey + "'");
      }

      if (siKey != null && globalUserSIKey != null &&
          !siKey.equals(globalUserSIKey))
      {
        Logger.log("MSI, SI KEY MISMATCH XDOServiceInstanceInfo='" + siKey +
                   "',GlobalUserSIKey='" + globalUserSIKey + "'",
                   3);
        System.out.println("MSI, SI KEY MISMATCH XDOServiceInstanceInfo='" +
                           siKey + "',GlobalUserSIKey='" + globalUserSIKey +
                           "'");
        // dump the stack on a mismatch
        Thread.dumpStack();
      }

      if (siKey == null)
      {
        if (globalUserSIKey != null)
        {
          if (Logger.isEnabled(1))
          {
            Logger.log("MSI, SI KEY defaulting to GlobalUserSIKey='" +
                       globalUserSIKey + "'", 1);
            System.out.println("MSI, SI KEY defaulting to GlobalUserSIKey='" +
                               globalUserSIKey + "'");
          }

          siKey = globalUserSIKey;
        }
        else
        {
          if (Logger.isEnabled(1))
          {
            Logger.log("MSI, SI KEY 'null' using default ='" +
                       m_serviceInstanceKey + "'", 1);
            System.out.println("MSI, SI KEY 'null' using default ='" +
                               m_serviceInstanceKey + "'");
            // dump the stack informally

            Thread.dumpStack();
          }

          siKey = m_serviceInstanceKey;
        }
      }
      
      return siKey;
    }
    else
    {
      return m_serviceInstanceKey;
    }
  }


  // Getter/setter methods for the BIP Data encryption project.
  public static String getBipDataEncKey()
  {
    // Returns the second element of the credential store entry only when it is present and
    // non-empty; otherwise null.
    String[] credential = CredentialStoreUtil.getCredential("oracle.bi.publisher", 
                                                            "BIP_DATA_ENC_KEY");
    if (credential != null && credential.length > 1 && null != credential[1] 
        && !credential[1].isEmpty())
    {
         return credential[1];
    }
    return null;
  }

  /**
   * True when the server property DB_PARTITIONED says the scheduler database tables are
   * partitioned.
   */
  public static boolean getDbPartitioned()
  {
    return "true".equalsIgnoreCase(getProperty("DB_PARTITIONED"));
  }

  /** True when the server property FIPS_MODE asks for FIPS-compliant (SSL) connections. */
  public static boolean isFIPSMode()
  {
    return "true".equalsIgnoreCase(getProperty("FIPS_MODE"));
  }

  /** The seeded (shipped) configuration values. */
  public static DefaultConfigProperties getDefaultConfigProperties()
  {
    return new DefaultConfigProperties();
  }

  /**
   * Only cloud installs consult the credential store, and the answer is cached whether true or
   * false. Elsewhere false is returned without caching, so the setter has no effect there.
   */
  public static boolean isBipDataEncKeyAvailable()
  {
    if ("true".equalsIgnoreCase(GlobalContext.getProperty("CLOUD_ENABLED")))
    {
      if (m_isBipDataEncKeyAvailable != null)
      {
        return m_isBipDataEncKeyAvailable;
      }
      String[] credential = CredentialStoreUtil.getCredential("oracle.bi.publisher", 
                                                              "BIP_DATA_ENC_KEY");
      if (credential != null && credential.length > 1 && null != credential[1] 
          && !credential[1].isEmpty())
      {
         m_isBipDataEncKeyAvailable = true ; 
         return m_isBipDataEncKeyAvailable;
      }
      m_isBipDataEncKeyAvailable = false ; 
    }
    return false;
  }
  
  public static void setBipDataEncKeyAvailable(boolean _isBipDataEncKeyAvailable)
  {
    m_isBipDataEncKeyAvailable = _isBipDataEncKeyAvailable ; 
  }

  /**
   * Derives the key once and caches it for the process. The salt is the first eight characters of
   * the password, and the fixed values 10000 and 128 go to the PBKDF2 helper. A password shorter
   * than eight characters, or any derivation error, is logged and leaves the key null, so the next
   * call tries again.
   */
  public static byte[] getEncryptionKey()
  {
    if (m_encryptionKey != null)
    {
      return m_encryptionKey;
    }
    String password = getBipDataEncKey();
    if (password != null)
    {
      try
      {
        String salt = password.substring(0, 8);
        m_encryptionKey = XDOPBKDF2.pbkdf2(password, salt, 10000, 128);
      }
      catch (Exception exp)
      {
        Logger.log("Exception while generating encryption key" + exp, 4);
      }
    }
    return m_encryptionKey;
  }

  /**
   * Loaded once from the data encryption properties file; anything other than "true" in any case
   * counts as false. The setter overrides the cached value.
   */
  public static boolean isEnabledDataEncryption()
  {
    if (m_isEnabledDataEncryption != null)
    {
      return m_isEnabledDataEncryption;
    }
    java.util.Properties prop = SecurityAdminUtil.loadFileDataEncProps();
    String isEnabledEncryption = prop.getProperty("ENABLE_DATA_ENCRYPTION");
    m_isEnabledDataEncryption = "true".equalsIgnoreCase(isEnabledEncryption);
    return m_isEnabledDataEncryption;
  }
  
  public static void setEnabledDataEncryption(boolean isEnabledDataEncryption)
  {
    m_isEnabledDataEncryption = isEnabledDataEncryption;
  }
  
  /**
   * Method to determine if BI SSO Enabled
   *
   * @return true if BI SSO is enabled
   */
  public static boolean isBiSSOEnabled()
  {
    // Fixed during class loading; false on older releases or when the lifecycle lookup failed.
    return biSSOEnabled;
  }
  
  /**
   * Return the URL to use to log the user out of SSO.
   */
  public static URI getBiSSOLogOffUrl()
  {
    return biSSOLogOffUrl;
  }

  
  /**
   * Method to determine if MSI (multiple service instance - SI/Override) is Enabled.
   *
   * @return true if MSI (SI/Override) is enabled
   */
  public static boolean isMsiEnabled()
  {
    return msiEnabled;
  }
  /**
   * Method to determine if the BICS-CSS environement
   *
   * @return true if the environement of BICS-CSS
   */
  public static boolean isCssEnabled()
  {
    // Set during class loading from the "bics" lifecycle profile.
    return cssEnabled;
  }
  
  /**
   * Method to get the FastTemp Directory of the Cloud POD
   *
   * @return FastTmp Directory of the POD
   */
  public static String getFastTmpDir()
  {
    // Null unless CSS is on and the lifecycle lookup succeeded during class loading.
    return m_fastTmpDir;
  }
  

  /**
   * Method to determine if this is a fusion integrated environment
   *
   * @return true if Fusion is enabled
   */
  public static boolean isFusionEnvironment()
  {
    // Depends on the runtime type of the handler that SecurityHandler returns.
    return SecurityHandler.getHandler() instanceof FusionSecurityHandler;
  }

  /**
   * Set only by initResources in CSS environments, from the pod properties; false elsewhere.
   */
  private static boolean oacLegacyNameSpace=false;
  public static boolean isOacLegacyNameSpace()
  {
	  
    return oacLegacyNameSpace;
  }
  
  /**
   * False before init. The JPS security model with a file resource type always counts as native.
   * Otherwise native mode is on when NATIVE_JPS_MODE is "true" in either the server config or the
   * system properties.
   */
  public static boolean isNativeJpsModeEnabled()
  {
    if (s_context != null && s_serverConfig != null)
    {
       if("ORACLE_AS_JPS".equalsIgnoreCase(GlobalContext.getProperty("SECURITY_MODEL")) && "file".equalsIgnoreCase(getResourceType()))
       {
              Logger.log("Returning Native JPS Mode check as true for OAS BIP-only install", 
                           1);
              
              return true;
       }
      
      String bipSystemProp = s_serverConfig.getProperty("NATIVE_JPS_MODE"); 
      String systemProp = System.getProperty("NATIVE_JPS_MODE"); 
      if ("true".equalsIgnoreCase(bipSystemProp) || "true".equalsIgnoreCase(systemProp))
      {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Method to determine if the platform's running in an OAS environment. This API will NOT mark BICS as 
   * an OAS environment.
   *
   * @return true if running in an OAS environment
   */
  public static boolean isOASEnv()
  {
    //criteria: not on fusion, not BICS-CSS env, csf is enabled and a service instance key is present
    if (!isFusionEnvironment() && !isCssEnabled() && SecurityHandler.getHandler().isCSFEnabled() && getServiceInstanceKey() != null)
    {
       return true;
    }
    return false;
   }
  
  
  /**
   * Method to determine if the platform's in standalone mode.
   *
   * @return always false
   */
  public static boolean isStandalone()
  {
        return false;
  }
}
