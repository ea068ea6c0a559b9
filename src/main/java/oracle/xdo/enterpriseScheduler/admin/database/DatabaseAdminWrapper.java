/*
 * Administers the database component through one shared instance that serves as its own service,
 * diagnosis and config interface. start and stop switch a ServiceStatus under the object's lock.
 * stop releases the DataHandler from DataHandlerFactory, and start resets the diagnosis helper's
 * block detector. Config calls go to a DatabaseConfig. applyConfig follows them with a stop and
 * start when the DB.CFG item reports that its change needs a component restart.
 */
package oracle.xdo.enterpriseScheduler.admin.database;

import oracle.xdo.enterpriseScheduler.admin.AdminComponentBase;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigInterface;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisInterface;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisItem;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceInterface;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceStatus;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.servlet.config.delivery.QuartzConfig;
import oracle.xdo.servlet.config.delivery.ToplinkConfig;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;

public class DatabaseAdminWrapper
    extends AdminComponentBase
    implements ServiceInterface,
               DiagnosisInterface,
               ConfigInterface
{

  /**
   * Instance returned by get(). It is created lazily there, and each call to the public
   * constructor replaces it.
   */
  static private DatabaseAdminWrapper s_wrapper = null;
  
    
  /**
   * Placeholder value only; both constructors overwrite it with STATUS_STARTED.
   */
  ServiceStatus mStatus = new ServiceStatus(ServiceStatus.STATUS_INITING);
  DiagnosisSupport mDiagnosisSupport;
  DatabaseConfig mDatabaseConfig;

  
  /**
   * Synchronized on the class, so concurrent first calls still create a single instance.
   */
  static synchronized public DatabaseAdminWrapper get() {
    if (s_wrapper == null)
      s_wrapper = new DatabaseAdminWrapper();
    
    return s_wrapper;
  }
  

  private DatabaseAdminWrapper() {
    setComponentName("Database");
    setComponentDescription("Database Component Administration");
    mDiagnosisSupport = new DiagnosisSupport();
    mDatabaseConfig = new DatabaseConfig();
    mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTED);
  }
  
  /**
   * Assigns s_wrapper, so later get() calls return this instance with the supplied helpers instead
   * of the private defaults.
   */
  public DatabaseAdminWrapper(DiagnosisSupport diagnosticSupport, DatabaseConfig databaseConfig) {
    setComponentName("Database");
    setComponentDescription("Database Component Administration");
    mDiagnosisSupport = diagnosticSupport;
    mDatabaseConfig = databaseConfig;
    mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTED);

    s_wrapper = this;
  }

  public ServiceInterface ServiceInterface() {
    return this;
  }

  public DiagnosisInterface DiagnosisInterface() {
    return this;
  }

  public ConfigInterface ConfigInterface() {
    return this;
  }

  public synchronized ServiceStatus getServiceStatus() {
    return mStatus;
  }

  /**
   * Sets STARTED unconditionally, even when a previous stop left STATUS_ERROR_STOP.
   */
  public synchronized void start() throws Exception {
    mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTED);
    mDiagnosisSupport.resetBlockDetector();
  }

  /**
   * A failure while releasing the data handler is logged and kept in the status as
   * STATUS_ERROR_STOP with the exception; it is not rethrown. Because getServiceStatus locks the
   * same object, callers wait until stop ends and never read STOPPING.
   */
  public synchronized void stop() throws Exception{
    
    try
    {
      mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPING);
      String msg = "DatabaseAdminWrapper is to release Toplink.";
      ProcessorUtil.logEvent ("DatabaseAdminWrapper", msg);

      DataHandler dh = DataHandlerFactory.getDataHandler ();
      dh.release ();

      mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPED);
      msg = "DatabaseAdminWrapper successfully released Toplink.";
      ProcessorUtil.logEvent ("DatabaseAdminWrapper", msg);

    }
    catch (Exception e)
    {
      String msg = ProcessorUtil.errorMessageForLog ("DatabaseAdminWrapper failed to release Toplink.", e);
      ProcessorUtil.logException ("DatabaseAdminWrapper", msg);
      mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_STOP, e);
    }    
  }

  public DiagnosisItem diagnose() {
    DiagnosisItem item = mDiagnosisSupport.diagnose();
    return item;
  }

  /**
   * Saves to file only when the incoming config is not remote. A restart happens only when both DB
   * and DB.CFG changed and DB.CFG reports IMPACT_COMPONENT_RESTART. A change confined to the
   * Quartz branch is applied without a restart.
   */
  public void applyConfig(ConfigItem config) throws Exception {
    ConfigItem db = config.findItem("DB");
    if (db == null)
      return;

    if (db.checkConfigChanged()) {
      mDatabaseConfig.applyConfig (db, !config.isRemote());
      
      ConfigItem dbCfg = config.findItem("DB.CFG");
      if (dbCfg != null) {
        if (dbCfg.checkConfigChanged()) {
          int runtimeImpact = dbCfg.checkRuntimeInpact();
          // impact 4: the component must be reloaded
          if (runtimeImpact == ConfigItem.IMPACT_COMPONENT_RESTART) {
            // stop swallows its own errors, so start still runs and marks the component STARTED
            // even if the release failed.
            stop();
            start();
          }
        }
      }
    }
  }

  /**
   * Same save path as applyConfig, but it never restarts the component.
   */
  public void writeConfig(ConfigItem config) {
    ConfigItem db = config.findItem("DB");
    if (db == null)
      return;

    if (db.checkConfigChanged()) 
      mDatabaseConfig.applyConfig (db, !config.isRemote());
  }

  public ConfigItem readConfig() {
    return mDatabaseConfig.readConfig ();
  }

  /**
   * Drops both cached configs. The next getter call reloads them through load(), and in-memory
   * changes that were never written are discarded.
   */
  public void releaseConfig() {
    mDatabaseConfig.releaseToplinkConfig();
    mDatabaseConfig.releaseQuartzConfig();
  }
  
  public ToplinkConfig getToplinkConfig() {
    return mDatabaseConfig.getToplinkConfig ();
  }
  
  public QuartzConfig getQuartzConfig() {
    return mDatabaseConfig.getQuartzConfig ();
  }
  
  public boolean isDatabaseConfigured() {
    return mDatabaseConfig.isDatabaseConfigured ();
  }
}
