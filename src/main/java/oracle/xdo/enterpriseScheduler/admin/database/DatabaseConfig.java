/*
 * Caches a ToplinkConfig and a QuartzConfig, each loaded on first access under its own lock. It
 * converts between those objects and a ConfigItem tree rooted at "DB". readConfig builds that
 * tree: a DB.CFG branch with connection settings and a Quartz branch with the clustering flag.
 * applyConfig works the other way. It copies changed values into the cached objects, choosing JNDI
 * or JDBC fields by connection type, and writes the changed objects when asked. The release
 * methods clear the caches so the next getter reloads them.
 */
package oracle.xdo.enterpriseScheduler.admin.database;

import oracle.xdo.enterpriseScheduler.GeneralUtility;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.servlet.config.delivery.QuartzConfig;
import oracle.xdo.servlet.config.delivery.ToplinkConfig;
import oracle.xdo.servlet.security.SecurityHandler;

public class DatabaseConfig {

  public static final String DB_CFG_ConnectionType_JDBC = "jdbc";
  public static final String DB_CFG_ConnectionType_JNDI = "jndi";

  private ToplinkConfig mToplinkConfig = null;
  private Object mToplinkLock = new Object();
  private QuartzConfig mQuartzConfig = null;
  private Object mQuartzLock = new Object();
  
  DatabaseConfig() {
  }
  
  /**
   * Double access is guarded by mToplinkLock, so concurrent first callers share one loaded
   * instance. The returned object is the same one applyConfigInMemory later mutates.
   */
  public ToplinkConfig getToplinkConfig() {
    synchronized (mToplinkLock) {
      if (mToplinkConfig == null) {
        mToplinkConfig = new ToplinkConfig();
        mToplinkConfig.load();
      }
      return mToplinkConfig;
    }
  }
  
  QuartzConfig getQuartzConfig() {
    synchronized (mQuartzLock) {
      if (mQuartzConfig == null) {
        mQuartzConfig = new QuartzConfig();
        mQuartzConfig.load();
      }
      return mQuartzConfig;
    }
  }
  
  void releaseToplinkConfig() {
    synchronized (mToplinkLock) {
      mToplinkConfig = null;
    }
  }
  
  void releaseQuartzConfig() {
    synchronized (mQuartzLock) {
      mQuartzConfig = null;
    }
  }
  
  /**
   * The type is jdbc when no data source is set, otherwise jndi. For jdbc, the result is true only
   * when username and URL are both non-blank and differ from the placeholder strings; a username
   * equal to "(USERNAME)" gives false.
   */
  boolean isDatabaseConfigured() {
    ToplinkConfig toplinkConfig = getToplinkConfig();

    String connType =  (toplinkConfig.getDataSource() == null) ? DB_CFG_ConnectionType_JDBC : DB_CFG_ConnectionType_JNDI;
    if (DB_CFG_ConnectionType_JDBC.equals(connType)) {
        if (toplinkConfig.getUsername() != null && toplinkConfig.getUsername().trim().length() > 0 &&
            !toplinkConfig.getUsername().equals("(USERNAME)")) {
          if (toplinkConfig.getUrl() != null && toplinkConfig.getUrl().trim().length() > 0 &&
              !toplinkConfig.getUrl().equals("jdbc:oracle:thin:@[host]:[port]:[SID]"))
            return true;
          else
            return false;
        }
        else
          return false;
    }
    else {
      // Here the data source is known to be non-null, so only the blank check decides; a value of
      // "   " returns false.
      if (toplinkConfig.getDataSource() != null && toplinkConfig.getDataSource().trim().length() > 0)
        return true;
      else
        return false;
    }
  }

  ConfigItem readConfig()
  {
    ToplinkConfig toplinkConfig = getToplinkConfig ();
    QuartzConfig quartzConfig = getQuartzConfig ();

    ConfigItem db = new ConfigItem ("DB", "Database");
    int runtimeImpact = ConfigItem.IMPACT_NONE;

    ConfigItem dbCfg = db.createChildItem ("DB.CFG", "Database Config");

    // Unlike isDatabaseConfigured, the type here comes from driver and username rather than from
    // the data source. A config with a driver but a null username therefore reads as jndi.
    String connType = (toplinkConfig.getDriver() != null && toplinkConfig.getUsername() != null) ?
                        DB_CFG_ConnectionType_JDBC : DB_CFG_ConnectionType_JNDI;
    
    // impact 4: the component must be reloaded, 0: no impact
    dbCfg.createChildItem ("DB.CFG.ConnectionType", "Database Connection Type", connType,
                           ConfigItem.IMPACT_COMPONENT_RESTART);

    // Fields of the active connection type carry a restart impact and the inactive type's fields
    // carry none. For jdbc, the five fields below get IMPACT_COMPONENT_RESTART and JNDIName gets
    // IMPACT_NONE; for jndi, it is the reverse.
    runtimeImpact = (connType.equals (DB_CFG_ConnectionType_JDBC)) ? ConfigItem.IMPACT_COMPONENT_RESTART : ConfigItem.IMPACT_NONE;
    dbCfg.createChildItem ("DB.CFG.DatabaseType", "Database Type", toplinkConfig.getPlatformClass (), runtimeImpact);
    dbCfg.createChildItem ("DB.CFG.ConnectionString", "Connection String", toplinkConfig.getUrl (), runtimeImpact);
    dbCfg.createChildItem ("DB.CFG.Username", "Username", toplinkConfig.getUsername (), runtimeImpact);
    // The value is always null, so the stored password never appears in the tree read back.
    dbCfg.createChildItem ("DB.CFG.Password", "Password", null, runtimeImpact);    
    dbCfg.createChildItem ("DB.CFG.DriverClass", "Database Driver Class", toplinkConfig.getDriver (), runtimeImpact);
    dbCfg.createChildItem ("DB.CFG.DriverDelegateClass", "Driver Delegate Class", quartzConfig.getDriverDelegateClass (), runtimeImpact);

    runtimeImpact = (connType.equals (DB_CFG_ConnectionType_JNDI)) ? ConfigItem.IMPACT_COMPONENT_RESTART : ConfigItem.IMPACT_NONE;
    dbCfg.createChildItem ("DB.CFG.JNDIName", "JNDI Name", toplinkConfig.getDataSource(), runtimeImpact);

    ConfigItem quartz = db.createChildItem ("Quartz", "Quartz Config");
    quartz.createChildItem ("Quartz.Clustering", "Quartz Clustering",
                            GeneralUtility.convertBooleanValue ((quartzConfig.isClustered())),
                            ConfigItem.IMPACT_COMPONENT_RESTART);

    return db;
  }

  /**
   * Tells applyConfig which of the two cached configs must be written to file.
   */
  private class ApplyConfigResult {
    boolean ToplinkConfigChanged = false;
    boolean QuartzConfigChanged = false;
  }
  
  /**
   * Both flags stay false when DB is absent or unchanged. Any DB.CFG change sets both flags, while
   * a change only in the Quartz branch sets just QuartzConfigChanged.
   */
  private ApplyConfigResult applyConfigInMemory (ConfigItem configIn)
  {
    ApplyConfigResult result = new ApplyConfigResult ();
    ConfigItem db = configIn.findItem ("DB");
    if (db == null)
      return result;

    if (db.checkConfigChanged ())
    {
      ToplinkConfig toplinkConfig = getToplinkConfig ();
      QuartzConfig quartzConfig = getQuartzConfig ();

      ConfigItem dbCfg = configIn.findItem ("DB.CFG");
      if (dbCfg != null)
      {
        if (dbCfg.checkConfigChanged ())
        {
            result.ToplinkConfigChanged = true;
            result.QuartzConfigChanged = true;

            // Any value other than "jndi", including null, falls into the JDBC branch.
            String connType = dbCfg.findItemValue ("DB.CFG.ConnectionType");
            
            if (DB_CFG_ConnectionType_JNDI.equals(connType)) {
              String JNDIName = dbCfg.findItemValue ("DB.CFG.JNDIName");
              
              //connection by jndi, cleanup jdbc properties. null means cleanup
              toplinkConfig.setDriver (null);
              toplinkConfig.setPlatformClass (null);
              toplinkConfig.setUrl (null);
              toplinkConfig.setUsername (null);
              toplinkConfig.setPassword (null);
              toplinkConfig.setEncryptedPassword (null);
              
              toplinkConfig.setDataSource (JNDIName);
              
              //setup datasource info
              quartzConfig.setJNDIDataSource ();
              quartzConfig.setJndiUrl(JNDIName);
              
              // A null value removes the delegate class setting rather than leaving the previous
              // one in place.
              String driverDelegateClass = dbCfg.findItemValue("DB.CFG.DriverDelegateClass");
              if (driverDelegateClass != null) {
                quartzConfig.setDriverDelegateClass(driverDelegateClass);
              } else {
                quartzConfig.removeDriverDelegateClass();
              }
            }
            else { // DB_CFG_ConnectionType_JDBC
              String databaseType = dbCfg.findItemValue ("DB.CFG.DatabaseType");
              String connectionString = dbCfg.findItemValue ("DB.CFG.ConnectionString");
              String username = dbCfg.findItemValue ("DB.CFG.Username");
              String password = dbCfg.findItemValue ("DB.CFG.Password");
              String driverClass = dbCfg.findItemValue ("DB.CFG.DriverClass");

              //Connection is by JDBC, cleanup JNDIName. null means cleanup
              toplinkConfig.setDataSource (null);
              
              //setup login info
              toplinkConfig.setPlatformClass (databaseType);
              toplinkConfig.setUrl (connectionString);              
              toplinkConfig.setUsername (username);                
              toplinkConfig.setDriver (driverClass);
              //Encrypt password
              String encryptedPassword = null;
              // A null password leaves the stored password as it was. Otherwise the encrypted form
              // is stored, falling back to plain text when encrypt returns null.
              if (password != null) {
                encryptedPassword = SecurityHandler.getHandler().encrypt("TOPLINK_QUARTZ_PASSWORD_KEY", password);      
                if (encryptedPassword != null)
                   toplinkConfig.setEncryptedPassword(encryptedPassword);
                else
                  toplinkConfig.setPassword(password);             
              }
              
              //setup datasource info
              quartzConfig.setJDBCDataSource();
              String driverDelegateClass = dbCfg.findItemValue("DB.CFG.DriverDelegateClass");
              if (driverDelegateClass != null) {
                quartzConfig.setDriverDelegateClass(driverDelegateClass);
              } else {
                quartzConfig.removeDriverDelegateClass();
              }
              
              // Quartz receives the same credentials, preferring the encrypted password computed
              // above.
              quartzConfig.setUsername(username);
              if (encryptedPassword != null)
                quartzConfig.setEncryptedPassword(encryptedPassword);
              else if (password != null)
                quartzConfig.setPassword(password);
              quartzConfig.setJdbcUrl(connectionString);
              quartzConfig.setDriverClass(driverClass);
            }
        }
      }

      // Looked up under db, whereas DB.CFG was looked up on configIn.
      ConfigItem quartz = db.findItem("Quartz");

      if (quartz != null)
      {
        if(quartz.checkConfigChanged()) {
          result.QuartzConfigChanged = true;
          
          String quartzPropVal = quartz.findItemValue("Quartz.Clustering");
          quartzConfig.setClustered(GeneralUtility.convertBooleanValue (quartzPropVal));
        }
      }
    }
    return result;    
  }

  /**
   * Changes always reach the cached objects. Files are written only when bSaveToFile is set, and
   * only for the configs whose flags were raised.
   */
  void applyConfig (ConfigItem configIn, boolean bSaveToFile) {
      ConfigItem db = configIn.findItem ("DB");
      if (db == null)
          return;

      if (db.checkConfigChanged ())
      {
        ApplyConfigResult result = applyConfigInMemory (configIn);
        
        if (bSaveToFile) {
          if (result.ToplinkConfigChanged)
            getToplinkConfig().write();
          if (result.QuartzConfigChanged)
            getQuartzConfig().write();            
        }
      }
  }
}
