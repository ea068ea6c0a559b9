/*
 * Acts as the single admin root of the enterprise scheduler. It holds child admin components: the
 * scheduler selector, JMS, cluster, database, checkpoint and whichever scheduler is currently
 * selected. Service, diagnosis and config calls fan out to each child that exposes the matching
 * interface. start and stop try every such child, rethrow the first failure and record the outcome
 * in a replaceable ServiceStatus. applyConfig broadcasts a locally changed root config, applies it
 * to the fixed components in a set order, and swaps the scheduler child when the selection
 * changed. A separate lock tracks one critical job at a time; it is set from received JMS messages
 * by the nested receive check and cleared when that job ends.
 */
package oracle.xdo.enterpriseScheduler.admin;

import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

import javax.jms.Message;
import javax.jms.ObjectMessage;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.cluster.ClusterAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.cluster.JMSAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigInterface;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.admin.database.DatabaseAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisInterface;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisItem;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisItemFlat;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceInterface;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceStatus;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.MessageListenerOptions;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.servlet.GlobalContext;

public class SchedulerAdminWrapper extends AdminComponentBase 
                   implements ServiceInterface, DiagnosisInterface, ConfigInterface 
{
  public final static String COMPONENT_EnterpriseScheudler = "Enterprise Scheduler";
  public final static String DESC_EnterpriseScheudler = "Enterprise Scheduler Administration";
  public final static String COMPONENT_JMS = "JMS";
  public final static String DESC_JMS = "JMS Component Administration";
  public final static String COMPONENT_DB = "Database";
  public final static String DESC_DB = "Database Component Administration";
  public final static String COMPONENT_SCHEDULER_SELECTOR = "Scheduler Selector";
  public final static String DESC_SCHEDULER_SELECTOR = "Scheduler Selector Administration";
  public final static String COMPONENT_QRTZ = "Quartz";
  public final static String DESC_QRTZ = "Quartz Component Administration";
  public final static String COMPONENT_ESS = "Enterprise Scheduler Services";
  public final static String DESC_ESS = "Enterprise Scheduler Services Component Administration";
  public final static String COMPONENT_CLUSTER = "Cluster";
  public final static String DESC_CLUSTER = "Cluster Administration";
  public final static String COMPONENT_CHECKPOINT = "Checkpoint";
  public final static String DESC_CHECKPOINT = "Checkpoint Administration";

  public final static String NO_SCHEUDLER_ERROR = "No scheduler is selected. Enterprise Scheduler is turned off.";

  public static final String APPCOMP_SCHEDULER = "SCHEDULER";
  public static final String APPCOMPV_SCHEDULER_SCHEMA_VERSION = "SCHEMA_VERSION";
  public static final String APPCOMPVD_SCHEDULER_SCHEMA_VERSION = "11.1.01";

  /**
   * Lazily created singleton; the static accessors synchronize on the class, while the instance
   * methods below synchronize on the instance.
   */
  private static SchedulerAdminWrapper s_wrapper = null;
  /**
   * Never mutated in place: each state change assigns a new ServiceStatus, optionally carrying the
   * exception that caused it.
   */
  private ServiceStatus              mStatus = null;
  private SchedulerSelector          mSchedulerSelector = null;

  private final static String TRACE_CALLER = "SchedulerAdminWrapper";
  private final static String s_ApplyConfigErrorPrefix = TRACE_CALLER + ".applyConfig ";

  /**
   * Lets callers test for the singleton without creating it, since construction builds and
   * registers every child component.
   */
  public synchronized static Boolean isAllocated()
  {
    return (s_wrapper != null);
  }

  public synchronized static SchedulerAdminWrapper get()
  {
    if (s_wrapper == null)
    {
      s_wrapper = new SchedulerAdminWrapper();
    }
    return s_wrapper;
  }

  /**
   * Reports false rather than constructing the wrapper when it has not been allocated yet.
   */
  public synchronized static boolean isStarted()
  {
    if (s_wrapper == null)
            return false;
    else
            return s_wrapper.getServiceStatus().isStarted();
  }

  public static boolean useServiceInstanceKey()
  {
          return GlobalContext.isMsiEnabled();
  }

  public static String getServiceInstanceKey()
  {
          return GlobalContext.getServiceInstanceKey();
  }

  /**
   * Status stays INITING until start() runs; the children are registered by init() during
   * construction.
   */
  private SchedulerAdminWrapper()
  {
    mStatus = new ServiceStatus(ServiceStatus.STATUS_INITING);

    setComponentName(this.COMPONENT_EnterpriseScheudler);
    setComponentDescription(this.DESC_EnterpriseScheudler);

    init();
  }

  private void init()
  {
    // The selector is kept in a field because applyConfig asks it for the selected scheduler both
    // before and after applying a new selection.
    mSchedulerSelector = new SchedulerSelector();

    addChildComponent(mSchedulerSelector);
    addChildComponent(JMSAdminWrapper.get());
    addChildComponent(ClusterAdminWrapper.get());    
    addChildComponent(DatabaseAdminWrapper.get());
    addChildComponent(CheckpointAdminWrapper.get());
    // May add null when no scheduler source is configured or its name is neither quartz nor ess.
    addChildComponent(mSchedulerSelector.getSelectedScheduler());    
  }

  public boolean isSchedulerConfigured()
  {
      // Both conditions are required: a selector returning null, or JMS being disabled, means the
      // scheduler is not configured.
      return (mSchedulerSelector.getSelectedScheduler() != null) && JMSContext.get().isJMSEnabled();
  }

  /**
   * Each of these accessors returns this, so the root can be handled through the same interface
   * accessors as its children.
   */
  public ServiceInterface ServiceInterface()
  {
    return this;
  }
  public DiagnosisInterface DiagnosisInterface()
  {
    return this;
  }
  public ConfigInterface ConfigInterface()
  {
    return this;
  }

  public synchronized ServiceStatus getServiceStatus()
  {
    return mStatus;
  }

  public synchronized void start() throws Exception
  {
    // Repeated start calls are no-ops once started; any other state, including ERROR_START,
    // retries the full start.
    if (mStatus.isStarted())
      return;

    try
    {
      mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTING);

      // reset the checkpoint service
      int numReset = 0;
      // A failed checkpoint reset is only logged; numReset then stays 0, so resetNodeJobsAsync
      // below is skipped.
      try
      {
        // reset CheckpointService to remove existing records
        numReset = CheckpointAdminWrapper.get().resetCheckpointService();
      }
      catch(Exception ex)
      {
          Logger.log(
             "Error caught during scheduler initialization : resetCheckpointService() ",
                5);
          Logger.log(ex);
      }

      // Only the first child failure is kept, and the remaining children are still started. For
      // example, if JMS throws and cluster succeeds, cluster is running, JMS's exception is
      // thrown, and the outer catch sets ERROR_START.
      Exception firstEx = null;
      AdminComponent[] components = getChildComponents();
      for (int index = 0; index < components.length; index++)
      {
        if (components[index].ServiceInterface() != null)
        {
          try
          {
            components[index].ServiceInterface().start();
          } 
          catch (Exception e)
          {
            if (firstEx == null)
              firstEx = e;
          }
        }
      }
      // Throwing here skips the job-recovery resend and the node job reset, which run only after
      // every child started without error.
      if (firstEx != null)
        throw firstEx;

      try
      {
        // resend remaining original requests to clusters
        if ( JMSContext.get().isJobRecoveryEnabled() )
        {
            ClusterAdminWrapper.resendJMSMessagesUsingCPStore();
        }
      }
      catch(Exception ex)
      {
         Logger.log(
            "Error caught during scheduler initialization : resendJMSMessagesUsingCPStore() ",
               5);  
         Logger.log(ex);
      }

      try
      {
        // reset running jobs of this node
        if (numReset > 0)
            CheckpointAdminWrapper.get().resetNodeJobsAsync();
      }
      catch(Exception ex)
      {
          Logger.log(
            "Error caught during scheduler initialization : resetNodeJobsAsync() ",
              5);
          Logger.log(ex);
      }

      // STARTED is set only after the post-start steps, whose failures are logged and never block
      // this state.
      mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTED);
    } 
    catch (Exception e)
    {
      // Catches the rethrown child failure as well, so the error status holds the exception that
      // callers receive.
      mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_START, e);
      throw e;
    }
  }

  /**
   * Unlike start, there is no state guard: STOPPING is set and every child's stop is called
   * whatever the current status.
   */
  public synchronized void stop() throws Exception
  {
    try
    {
      mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPING);

      AdminComponent[] components = getChildComponents();
      Exception firstEx = null;
      for (int index = 0; index < components.length; index++)
      {
        if (components[index].ServiceInterface() != null)
        {
          try
          {
            components[index].ServiceInterface().stop();
          } 
          catch (Exception e)
          {
            if (firstEx == null)
              firstEx = e;
          }
        }
      }
      if (firstEx != null)
        throw firstEx;

      mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPED);
    } 
    catch (Exception e)
    {
      mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_STOP, e);
      throw e;
    }
  }

  /**
   * Acts only when started or failed to start; in INITING, STOPPED or other states nothing is
   * stopped or released. releaseConfig runs even when stop throws, and stop's exception is
   * rethrown afterward.
   */
  public synchronized void stopAndRelease() throws Exception
  {
    if (mStatus.isStarted() || 
        mStatus.getStatus() == ServiceStatus.STATUS_ERROR_START) 
    {
      Exception ex = null;
      try
      {
        stop();
      }
      catch(Exception e)
      {
        ex = e;
      }

      // release the config
      releaseConfig();

      if (ex != null)
        throw ex;
    }
  }

  // notified when BIP stop pre-processing
  public synchronized void onBIPPreStop()
  {
    // Marks the checkpoint service for a maintenance shutdown first, then stops only the JMS
    // child. A JMS stop failure is logged, not thrown, and mStatus is left unchanged.
    final String method = TRACE_CALLER + ".onBIPPreStop";
    // BIP termination because of maintenance: update Checkpoint service
    String msg = method + " update CheckpointService. BIP termination because of maintenance";
    System.out.println(msg);
    Logger.log(msg, 3);
    CheckpointAdminWrapper.get().setBIPTerminationMaintenance();

    // stop JMSAdminWrapper
    try
    {
       msg = method + " stop JMS";
       System.out.println(msg);
       Logger.log(msg, 3);

       JMSAdminWrapper.get().stop();
    }
    catch (Exception e)
    {
       msg = method + " stop JMS caught: " + e;
       System.out.println(msg);
       Logger.log(this, e, 4);
    }
    
  }
  
  public DiagnosisItem diagnose()
  {
    System.out.println("[Scheduler Diagnosis] diagnosing: " + COMPONENT_EnterpriseScheudler);

    // The root item groups one sub-item per child that exposes DiagnosisInterface.
    DiagnosisItem rootItem = new DiagnosisItem("Root", COMPONENT_EnterpriseScheudler);
    
    AdminComponent[] components = getChildComponents();
    for (int index = 0; index < components.length; index++) 
    { 
      AdminComponent component = components[index];
      if (component.DiagnosisInterface() != null)
      {
        // SchedulerSelector.diagnose returns null when a scheduler is selected, and that value is
        // passed to addChildItem unchanged.
        DiagnosisItem subItem = component.DiagnosisInterface().diagnose();
        rootItem.addChildItem(subItem);
      }
    }

    // get diagnose result
    rootItem.rippleResultOneLevel();

    System.out.println("[Scheduler Diagnosis] finished diagnosing: " + COMPONENT_EnterpriseScheudler);
    
    return rootItem;
  }

  public DiagnosisItemFlat[] diagnoseFlatResult() throws Exception
  {
    Vector<DiagnosisItemFlat> results = new Vector<DiagnosisItemFlat>();
    DiagnosisItem rootItem = diagnose();
    // Flattens the tree depth-first in pre-order: Root at level 0, each child at level 1, their
    // children at level 2, and so on.
    hierarchy2Flat(results, rootItem, 0);

    return results.toArray(new DiagnosisItemFlat[results.size()]);
  }

  /**
   * Adds the item before recursing into its children, so each parent precedes its whole subtree in
   * the result.
   */
  private void hierarchy2Flat(Vector<DiagnosisItemFlat> results, DiagnosisItem item, int level)
  {
    DiagnosisItemFlat flatItem = new DiagnosisItemFlat(item, level);
    results.add(flatItem);

    DiagnosisItem[] childItems = item.getChildItems();
    for (int index = 0; index < childItems.length; index++) 
    {
      hierarchy2Flat(results, childItems[index], level + 1);
    }
  }

  public ConfigItem readConfig() throws Exception {
    // Collects each config-capable child's item under a Root item; writeConfig and applyConfig
    // later accept only a tree whose ID is Root.
    ConfigItem rootItem = new ConfigItem("Root", COMPONENT_EnterpriseScheudler);
    
    AdminComponent[] components = getChildComponents();
    for (int index = 0; index < components.length; index++) 
    { 
      if (components[index].ConfigInterface() != null)
      {
        ConfigItem subItem = components[index].ConfigInterface().readConfig();
        rootItem.addChildItem(subItem);
      }
    }

    return rootItem;
  }

  public synchronized void writeConfig(ConfigItem config) throws Exception 
  {
    // Ignores null, non-root or unchanged trees. The whole tree goes to every child, and each
    // child looks up its own item, as SchedulerSelector does with findItem.
    if (config == null ||
        !"Root".equals(config.getID()) ||
        !config.checkConfigChanged())
      return;

    AdminComponent[] components = getChildComponents();
    for (int index = 0; index < components.length; index++) 
    { 
      if (components[index].ConfigInterface() != null)
      {
        components[index].ConfigInterface().writeConfig(config);
      }
    }
  }

  public synchronized void releaseConfig()
  {
    AdminComponent[] components = getChildComponents();
    for (int index = 0; index < components.length; index++) 
    { 
      if (components[index].ConfigInterface() != null)
      {
        components[index].ConfigInterface().releaseConfig();
      }
    }
  }

  /**
   * Returns the failure instead of throwing, so applyConfig can continue with the remaining
   * components. The message is prefixed with the component name, for example "Database: " followed
   * by the original message.
   */
  private Exception applyConfigComponent(ConfigItem config,
                                         AdminComponentBase component)
  {
    Exception error = null;
    try
    {
        if (component.ConfigInterface() != null)
        {
          component.ConfigInterface().applyConfig(config);
        }
    }
    catch (Exception e)
    {
      error = new Exception(component.getComponentName()+": "+e.getMessage(), e);    
      String logMsg = ProcessorUtil.errorMessageForLog(s_ApplyConfigErrorPrefix +
                            component.getComponentName() + " caught error.", e);       
      ProcessorUtil.logException(TRACE_CALLER, logMsg);
      System.out.println(logMsg);
    }
    return error;
  }

  public synchronized void applyConfig(ConfigItem config) throws Exception
  {
    if (config == null ||
        !"Root".equals(config.getID()) ||
        !config.checkConfigChanged())
      return;

    Exception error = null;
    Exception firstError = null;
    // Only a local change is broadcast; a config marked remote, having come from another node, is
    // applied here without being sent out again.
    if (JMSContext.get().isJMSEnabled() && !config.isRemote())
      ClusterAdminWrapper.get().broadcastConfigMessage(config);

    boolean scheudlerChange = false;
    // Captured before the selector applies the new choice, since getSelectedScheduler afterward
    // reflects the updated default.
    AdminComponentBase oldScheduler = mSchedulerSelector.getSelectedScheduler();
    ConfigItem schedulerItem = config.findItem("SchedulerSelector");
    if (schedulerItem != null && schedulerItem.checkConfigChanged())
    {
      scheudlerChange = true;
      // make sure not start the new scheduler before apply new scheduler selection
      removeChildComponent(oldScheduler);
    }

    // The selector is applied first so the new scheduler can be read at the swap step; the other
    // components follow in a fixed order, and each failure leaves the first error in place.
    error = applyConfigComponent(config, mSchedulerSelector);
    if (error != null && firstError == null)
      firstError = error;

    error = applyConfigComponent(config, CheckpointAdminWrapper.get());
    if (error != null && firstError == null)
      firstError = error;

    error = applyConfigComponent(config, ClusterAdminWrapper.get());
    if (error != null && firstError == null)
      firstError = error;

    error = applyConfigComponent(config, JMSAdminWrapper.get());
    if (error != null && firstError == null)
      firstError = error;

    error = applyConfigComponent(config, DatabaseAdminWrapper.get());
    if (error != null && firstError == null)
      firstError = error;
    
    // On a selection change, for example quartz to ess, the old scheduler is stopped with errors
    // only logged. The new one is then registered as a child and started, and a start failure
    // becomes the first error if none was recorded.
    if (scheudlerChange)
    {
      // selected scheudler turn on/off
      if (oldScheduler != null && oldScheduler.ServiceInterface() != null)
      {
        try
        {
          oldScheduler.ServiceInterface().stop();
        }
        catch (Exception e)
        {
          String logMsg = ProcessorUtil.errorMessageForLog(s_ApplyConfigErrorPrefix +
                      oldScheduler.getComponentName() + " caught error at stop.", e); 
          ProcessorUtil.logException(TRACE_CALLER, logMsg);
          System.out.println(logMsg);
        }
      }
      AdminComponentBase newScheduler = mSchedulerSelector.getSelectedScheduler();
      // Re-registers the scheduler removed earlier, or the new one, before starting it; the value
      // may be null when no valid scheduler is selected.
      addChildComponent(newScheduler);
      if (newScheduler != null && newScheduler.ServiceInterface() != null)
      {
        try
        {
          newScheduler.ServiceInterface().start();
        }
        catch (Exception e)
        {
          String logMsg = ProcessorUtil.errorMessageForLog(s_ApplyConfigErrorPrefix + 
                      newScheduler.getComponentName() + " caught error at start.", e); 
          ProcessorUtil.logException(TRACE_CALLER, logMsg);
          System.out.println(logMsg);

          if (firstError == null)
            firstError = new Exception(newScheduler.getComponentName()+": "+e.getMessage(), e);    
        }
      }
    }
    else if (oldScheduler != null && oldScheduler.ConfigInterface() != null)
    {
      // apply config to the current scheduler
      error = applyConfigComponent(config, oldScheduler);
      // With no selection change, the current scheduler receives the config last, after the shared
      // components.
      if (error != null && firstError == null)
        firstError = error;

    }

    // Any failure forces ERROR_START; otherwise the status is recomputed from the children's own
    // statuses.
    if (firstError != null)
      mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_START, firstError);
    else
      checkAndResetStatus();

    // update stat to other nodes
    ClusterAdminWrapper.get().broadcastStatusMessage();

    // Thrown only after the status broadcast, so other nodes learn of the error state too.
    if (firstError != null)
      throw firstError;
  }

  /**
   * Sets STARTED when every service-capable child reports started. If some child is not started,
   * STARTED is downgraded to ERROR_START, but states such as STOPPED are left as they are. For
   * example, a wrapper in STOPPED whose children are all started becomes STARTED.
   */
  private void checkAndResetStatus()
  {
    // reset scheduler status as SchedulerAdminWrapper.start()
    AdminComponent[] components = getChildComponents();
    for (int index = 0; index < components.length; index++)
    {
      if (components[index].ServiceInterface() != null &&
          !components[index].ServiceInterface().getServiceStatus().isStarted())
      {
        if (mStatus.isStarted())
          mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_START); 

        return;
      }
    }

    mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTED);
  }

  // currently running critical job
  private boolean dedicatedJob = false;
  /**
   * -1 means no critical job is tracked; dedicatedJob and dedicatedJobID change together under
   * dedicatedLock.
   */
  private long dedicatedJobID = -1L;
  /**
   * A separate monitor, so job-tracking calls from message listeners do not wait on the
   * synchronized start, stop or applyConfig.
   */
  private Object dedicatedLock = new Object();

  public boolean isDedicatedJob()
  {
    // When the feature is disabled, this returns false regardless of the stored flag.
    if (!JMSContext.get().isDedicatedJobEnabled())
      return false;

    synchronized(dedicatedLock)
    {
      return dedicatedJob;
    }
  }

  /**
   * Does not check the feature flag; returns -1 when no critical job is tracked.
   */
  public long getDedicatedJobID()
  {
    synchronized(dedicatedLock)
    {
      return dedicatedJobID;
    }
  }

  public void onCriticalJobStart(long jobID)
  {
    if (!JMSContext.get().isDedicatedJobEnabled())
      return; 

    synchronized(dedicatedLock)
    {
      // Only one critical job is tracked. If job 10 is running and job 11 arrives, job 11 is
      // logged and job 10 stays recorded.
      if (dedicatedJob)
      {
        // something wrong - a critical job is running, another job comes in
        String msg = "SchedulerAdminWrapper already running critical job: "+dedicatedJobID
                      +", new job: "+jobID;
        Logger.log(msg, 3);
      }
      else
      {
        dedicatedJob = true;  
        dedicatedJobID = jobID;
        
        String msg = "SchedulerAdminWrapper start critical job: "+jobID;
        Logger.log(msg, 3);
      }
    }
  }

  public void onJobEndCheckDedicated(long jobID)
  {
    if (!JMSContext.get().isDedicatedJobEnabled())
      return; 

    synchronized(dedicatedLock)
    {
      // Only the end of the tracked job clears the state; other job IDs and calls made while
      // nothing is tracked are ignored.
      if (!dedicatedJob || jobID != dedicatedJobID)
        return;

      dedicatedJob = false;
      dedicatedJobID = -1L;

      String msg = "SchedulerAdminWrapper finish critical job: "+jobID;
      Logger.log(msg, 3);
    }
  }

  /**
   * check() always allows receipt; onReceived then inspects each delivered message for a critical
   * job.
   */
  public static class DedicatedJobReceiveCheck implements MessageListenerOptions.ReceiveCheck
  {
    public boolean check()
    {
        return true;
    }

    public void onReceived(Message msg)
    {
      try
      {
        Properties jobProperties = getMessageProperties(msg);
        if (jobProperties == null)
          return; // not handled

        String priority = jobProperties.getProperty("priority");
        // The comparison ignores case; a missing priority property yields null, so the job is not
        // treated as critical.
        if ("critical".equalsIgnoreCase(priority))
        {
          String instanceJobId = jobProperties.getProperty("instance_job_id");
          // A missing or non-numeric instance_job_id makes parseLong throw; the catch below logs
          // it and no job is recorded.
          long longInstanceJobId = Long.parseLong(instanceJobId);

          SchedulerAdminWrapper.get().onCriticalJobStart(longInstanceJobId);
        }
      }
      catch (Exception e)
      {
        Logger.log("DedicatedJobReceiveCheck.onReceived caught error.", 4);
        Logger.log(e, 4);
      }
    }

    private Properties getMessageProperties(Message msg)
    {
      try
      {
        // Returns null for a null message, a non-object message, a payload that is not Properties,
        // or any exception from getObject.
        if (msg == null || !(msg instanceof ObjectMessage))
          return null;

        ObjectMessage objMsg = (ObjectMessage)msg;
        Serializable obj = objMsg.getObject();
        if (!(obj instanceof Properties))
          return null;

        return (Properties)obj;
      }
      catch (Exception e)
      {
        return null;
      }
    }
  }
}
