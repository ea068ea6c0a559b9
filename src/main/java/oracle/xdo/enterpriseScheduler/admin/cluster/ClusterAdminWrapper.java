package oracle.xdo.enterpriseScheduler.admin.cluster;

import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.enterpriseScheduler.admin.AdminComponentBase;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointInfo;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointService;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigInterface;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisInterface;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisItem;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceInterface;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceStatus;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.JMSClient;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.JMSWrapper;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.SendMessageOptions;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;

public class ClusterAdminWrapper
  extends AdminComponentBase
  implements ServiceInterface, DiagnosisInterface, ConfigInterface
{
  // Global variables
  static String JMSCONFIG_TAG_InstanceID   = "InstanceID";
  static String JMSCONFIG_TAG_InstanceName = "InstanceName";
  
  // singleton instance
  private static ClusterAdminWrapper s_wrapper = null;

  // serializes checkpoint recovery runs without holding the class monitor used by get()
  private static final Object s_resendLock = new Object();
  
  // global status object
  private ServiceStatus mStatus;
  
  // message producer for sending cluster messages
  private ClusterMessageProducer mMessageProducer;
  
  // diagnose support
  private DiagnosisSupport  mDiagnosisSupport;
  
  // JMS provider config
  private ClusterConfig mClusterConfig;


  /**
   * Lazily creates the single instance. The method is synchronized, so concurrent first callers
   * share one object. A config failure in the constructor never throws; it only leaves a failed
   * status.
   */
  public static synchronized ClusterAdminWrapper get()
  {
    if (s_wrapper == null)
      s_wrapper = new ClusterAdminWrapper();

    return s_wrapper;
  }

  // cluster instances; read and write synchronization is needed.
  private Vector<ClusterInstance> mInstances;
  private Object mInstancesLock = new Object();

  //------------------------------------------------------------
  // This Instance (configuration)
  //------------------------------------------------------------
  private String mThisInstanceIDCached = null;
  private Object mThisInstanceLock = new Object();


  private static final String TRACE_CALLER = "ClusterAdminWrapper";

  //============================================================
  // Constructor
  //============================================================
  private ClusterAdminWrapper()
  {
    // Initialize instance members
    mStatus = new ServiceStatus(ServiceStatus.STATUS_INITING);

    setComponentName("Cluster");
    setComponentDescription("Cluster Administration");

    mInstances = new Vector<ClusterInstance>();

    mMessageProducer = new ClusterMessageProducer();
    mDiagnosisSupport = new DiagnosisSupport();
    mClusterConfig = new ClusterConfig();

    // Initialize local variables.
    mThisInstanceIDCached = null;

    // Check the cluster config; a failure marks the component as failed.
    try
    {
      // Any exception here is logged and recorded in mStatus rather than thrown, so get() always
      // returns an instance.
      mClusterConfig.checkAndGetThisInstanceConfig();
      mStatus = new ServiceStatus(ServiceStatus.STATUS_INITED);
    }
    catch(Exception exp)
    {
      String logMsg = ProcessorUtil.errorMessageForLog(
        TRACE_CALLER+" ClusterConfig.checkAndGetThisInstanceConfig caught error.", exp);
      ProcessorUtil.logException(TRACE_CALLER, logMsg);
      mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_INIT, exp);
    }
  }

  //============================================================
  // Public methods
  //============================================================

  
  //============================================================
  // Broadcast Cluster Messages
  //============================================================
  public void broadcastConfigMessage(ConfigItem config)
  {
    ConfigChangeMessage msg = new ConfigChangeMessage();
    msg.setConfig(config);

    mMessageProducer.sendMessageNow(msg);
  }

  public void broadcastJobMessage(long jobID, int reason, String detail)
  {
    JobMessage msg = new JobMessage();
    msg.setJobID(jobID);
    msg.setReason(reason);
    msg.setDetail(detail);

    mMessageProducer.sendMessageNow(msg);
  }
  
  public void broadcastStatusMessage()
  {
    mMessageProducer.resetStatusSendTime();
  }

  //============================================================
  // JMS Provider Config (PUBLIC)
  //============================================================
// Returns null if this instance's config cannot be read.
public ConfigItem getThisInstanceConfig()
{
  // Any exception while reading the config is swallowed and turned into null.
  synchronized (mThisInstanceLock)
  {
    try
    {
      return mClusterConfig.checkAndGetThisInstanceConfig();
    }
    catch (Exception exp)
    {
      return null;
    }
  }
}

//------------------------------------------------------------
// This instance ID and name
//------------------------------------------------------------
public String getThisInstanceID()
{
  // The ID is cached only once it has been found. While the config cannot be read or lacks the
  // item, every call re-reads it and returns "".
  if (mThisInstanceIDCached == null)
  {
    synchronized (mThisInstanceLock)
    {
      if (mThisInstanceIDCached == null)
      {
        ConfigItem thisConfig = getThisInstanceConfig();
        if (thisConfig != null)
        {
          ConfigItem itemInstID = thisConfig.findItem("Cluster.Inst.JMSCFG.InstID");
          if (itemInstID != null)
            mThisInstanceIDCached = itemInstID.getValue();
        }
      }
    }
  }

  // Callers get "" rather than null when the ID is unknown. Messages compared against it are then
  // ignored only if their sender ID is also "".
  return mThisInstanceIDCached == null ? "" : mThisInstanceIDCached;
}

public String getThisInstanceName()
{
  // Unlike the ID, the name is not cached and reflects the current config on every call.
  ConfigItem thisConfig = getThisInstanceConfig();
  if (thisConfig != null)
  {
    ConfigItem itemInstID = thisConfig.findItem("Cluster.Inst.JMSCFG.InstName");
    if (itemInstID != null)
      return itemInstID.getValue();
  }

  return "";
}
  
  public String getJVMSpecificJMSConfigPath()
  {
    return mClusterConfig.getJVMSpecificJMSConfigPath();
  }


  //============================================================
  // Cluster Instances (PACKAGE methods)
  //============================================================
  Vector getInstances()
  {
    Vector clone = null;
    synchronized (mInstancesLock)
    {
      // This is a shallow copy taken under the lock, so callers can iterate without holding
      // mInstancesLock. Later additions do not show up in it, but the ClusterInstance objects are
      // shared.
      clone = (Vector) mInstances.clone();
    }

    return clone;
  }

  ClusterInstance getInstance(String instID)
  {
    synchronized (mInstancesLock)
    {
      for (int i = 0; i < mInstances.size(); i++)
      {
        ClusterInstance inst = mInstances.get(i);
        if (inst.getInstID().equals(instID))
          return inst;
      }

      return null; // Instance is not found.
    }
  }

  void clearInstances()
  {
    synchronized (mInstancesLock)
    {
      mInstances.clear();
    }
  }

  //============================================================
  // Events (PACKAGE methods)
  //============================================================
  void onInstanceStatus(InstanceStatusMessage statusMsg)
  {
    // If it's from this instance, then ignore it.
    if (statusMsg.getSenderID().equals(ClusterAdminWrapper.get().getThisInstanceID()))
      return;

    // Lookup and insert happen under one lock, so two status messages from a new sender cannot add
    // it twice. getInstance takes the same lock again, which Java monitors allow.
    synchronized (mInstancesLock)
    {
      // 1. Find if this instance status belongs to existing instance.
      ClusterInstance instance = getInstance(statusMsg.getSenderID());

      // 2. Create new ClusterInstance if needed.
      if (instance == null)
      {
        instance = new ClusterInstance(statusMsg.getSenderID());
        mInstances.add(instance);
      }

      // 3. Set the new status.
      instance.setInstName(statusMsg.getSenderName());
      instance.setStatus(statusMsg);
    }
  }


  //----------------------------------------------------------------
  // Methods to handle JMS Message
  //----------------------------------------------------------------

  public static void resendJMSMessagesUsingCPStore() throws Exception
  {
    CheckpointService cpService = CheckpointAdminWrapper.get().getCheckpointService();
    String nodeInstanceID = ClusterAdminWrapper.get().getThisInstanceID();
    
    Vector<CheckpointInfo> cpInfoList = cpService.getLastRunningJobs();
    ClusterAdminWrapper.resendJMSMessagesUsingCPStore(nodeInstanceID, cpInfoList);
  }

  /**
   * Resends the JMS messages of the given checkpoint entries whose owning
   * instance is no longer part of the cluster.
   *
   * @param instanceIDIn ID of this instance
   * @param cpInfoList checkpoint entries to check
   * @throws Exception
   */
  public static void resendJMSMessagesUsingCPStore(
                                    String instanceIDIn, Vector<CheckpointInfo> cpInfoList) throws Exception
  {
   synchronized (s_resendLock)
   {
    // Because this is always true, the full checkpoint dump is logged on every non-null call.
    boolean debugMode = true;
    CheckpointService cpService = CheckpointAdminWrapper.get().getCheckpointService();
    CheckpointInfo cpInfo = null;

    if((cpInfoList!= null) && debugMode)
    {
      int count = cpInfoList.size();
      StringBuffer strBuf = new StringBuffer();
      strBuf.append("Dumping entire Checkpoint Store, number of entries=" + count + "  instanceID=" + instanceIDIn);

      for(int i = 0; i < count; i++)
      {
        cpInfo = cpInfoList.get(i);
        strBuf.append("\n  Entry #" + (i+1) + ":\n");
        strBuf.append("          queueName=" + cpInfo.getQueueId() + " KeyID=" 
                      + cpInfo.getKeyId() +
          " checkpointSeqNum=" + cpInfo.getCheckPointSeqNum()  + " InstanceID="
          + (cpInfo.getInstanceId() == null ? "null" : cpInfo.getInstanceId()) + "\n");
        strBuf.append("          jobProps=" + cpInfo.getJobProperties().toString() + "\n");
        strBuf.append("          cpProps=" + (cpInfo.getCPSpecificProperties() == null? "null" : cpInfo.getCPSpecificProperties().toString()));
      }

      ProcessorUtil.logEvent(TRACE_CALLER+".resendJMSMessagesUsingCPStore", strBuf.toString());
    }

    // A null or empty list returns after the dump, with no JMS client lookup and no waiting.
    if ((cpInfoList== null) ||  cpInfoList.isEmpty())
      return;

    String queueName = null;
    String instanceID= null;
    Properties jobProps = null;
    ClusterInstance instance = null;
    String clusterInstanceID = null;
    
    boolean bClusterNodeFound;
    
    // We need to wait for the node to show up in polling period before we give up
    // on it.
    long curWaitTime = 0;                //  Total time we've waited in milliseconds so far.
    long sleepIncrement = 1000;          //  1 second increments for polling
    long maxSleep = sleepIncrement * 30; //  Wait a maximum of 30 seconds to detect
                                         //  a node.

    // use client JMS
    JMSClient jmsClient = JMSWrapper.get().getClient("jmsclient_producer");
    // ok to call multiple times to wait for cluster instances to register
    Vector instances = ClusterAdminWrapper.get().getInstances();
    int numInstances = instances.size();

    int count = cpInfoList.size();
    for(int i = 0; i < count; i++)
    {
      SendMessageOptions options = null;
      cpInfo = cpInfoList.get(i);
      instanceID = cpInfo.getInstanceId();
      
      // If Instance ID is null, see if it has been more than 24 hours. If so, delete it.
      if (instanceID == null)
      {
        long  sentTime = cpInfo.getMessageSentTime();
        long currentTime = new java.util.Date().getTime();
        // 24 hours in ms: 1000*60*60*24 = 86,400,000, which fits in an int. Entries without an
        // owner are never resent. They are deleted once older than this, or skipped until then.
        long maxTime = 1000 * 60 * 60 * 24;
        if (currentTime - sentTime > maxTime)
        {
           cpService.deleteCheckpoint(cpInfo);
        }
        continue;
      }

      if (instanceID != null)
      {
        // For an entry owned by another node, wait for that node to report its
        // status; if it is still running, leave the entry alone.
        if (!instanceID.equals(instanceIDIn)) // this node
        {
          bClusterNodeFound = false;

          while (true)
          {
            // The list is re-fetched on each poll, because onInstanceStatus adds instances as
            // their status messages arrive.
            instances = ClusterAdminWrapper.get().getInstances();
            numInstances = instances.size();

            for (int j = 0; j < numInstances; j++)
            {
              instance = (ClusterInstance) instances.get(j);
              clusterInstanceID = instance.getInstID();

              if ((instanceID.equals(clusterInstanceID)))
              {
                bClusterNodeFound = true;
                break;
              }
            }

            if (bClusterNodeFound || (curWaitTime > maxSleep))
              break;

            try
            {
              // An interrupted sleep is swallowed and not counted, so an interrupt only makes the
              // wait last longer.
              Thread.sleep(sleepIncrement);
              curWaitTime += sleepIncrement;
            }
            catch (Exception exct)
            {
            }
          }

          if (bClusterNodeFound) // This node is still running. Go on to next checkpoint store record.
            continue;
        }
      }

      // If the checkpoint entry is invalid, the job cannot be recovered:
      // cancel it and delete the entry.
      if(!cpInfo.isCheckpointValid())
      {
        long jobID = cpInfo.getInstanceJobId();
        ProcessorUtil.logEvent(TRACE_CALLER+".resendJMSMessagesUsingCPStore", 
          "Checkpoint store entry is invalid due to incomplete write. Recovery is not possible. Cancelling instance job " + jobID);
       
        // Since the job can't be recovered, we should cancel it.
        CheckpointAdminWrapper.get().cancelJob(jobID);

        cpService.deleteCheckpoint(cpInfo);
        continue;
      }

      // Entry is valid: count the recovery attempt and resend the JMS message.
      jobProps = cpInfo.getJobProperties();
      // A missing property counts as 0 attempts. An unparseable value falls back to 5.
      String val = jobProps.getProperty("recovery_times", "0");
      int recoverTimes = 5; // default number of recovery
      try
      {
      	recoverTimes= Integer.valueOf(val);
      }
      catch (Exception exct)
      {
      }

      // check maximum recovery times
      if (recoverTimes < JMSContext.get().getJobRecoveryLimit())
      {
      	// The attempt count and sent time are stored before the send. A failed or skipped send
      	// still uses up an attempt.
      	jobProps.setProperty("recovery_times", String.valueOf(recoverTimes + 1));

        // update Message Sent time for Job Checkpoint entry to current time
        cpInfo.setMessageSentTime(new java.util.Date().getTime());
        // The message is sent only when this update reports at least one changed row. With zero
        // rows nothing is sent for the entry.
        int numUpdated = cpService.updateCheckpointInstanceID(cpInfo);

        // Send JMS message for the Job entry.
        if(numUpdated > 0)
        {
          queueName = null;
          // Delivery entries resolve their queue from DEL_CHANNEL. Without the property or a
          // matching queue, queueName stays null and nothing is sent, though the counters were
          // already updated.
          if (cpInfo.isJobCheckpoint())
            queueName = JMSContext.get().getBurstJobQueueName();
          else if (cpInfo.isReportCheckpoint())
            queueName = JMSContext.get().getBurstReportQueueName();
          else if (cpInfo.isDeliveryCheckpoint())
          {
            // For delivery, we have dynamic queues, each for one channel.
            String delChannel = null;
            delChannel = jobProps.getProperty("DEL_CHANNEL");
            if (delChannel != null)
            {
              JMSContext.DeliveryQueue delQueue = JMSContext.get().getDeliveryQueueByChannel(delChannel);
              if (delQueue != null)
                queueName = delQueue.getQueue();
            }
          }

          if(queueName != null)
          {
            // Check if JMS message priority is to be used
            options = ProcessorUtil.setJMSMessagePriority(options, jobProps, true);

            // A send failure throws out of the loop, so the remaining entries are not processed in
            // this pass.
            jmsClient.sendMessage(queueName, JMSConstants.JMS_QUEUE, jobProps, options);
            ProcessorUtil.logEvent(TRACE_CALLER+".resendJMSMessagesUsingCPStore", 
              "Sending JMS Message...priority=" 
              + options.getPriority() + " queueName=" 
              + queueName + " jobProps=" + jobProps.toString());
          }
        } // numUpdated
      } // recoverTimes
    }
   }
  }
  //============================================================
  // Application Events: Cluster message (PACKAGE methods)
  //============================================================

  void onConfigChange(ConfigChangeMessage configMsg)
  {
    try
    {
      // If it's from this instance, then ignore it.
      if (configMsg.getSenderID().equals(ClusterAdminWrapper.get().getThisInstanceID()))
        return;

      ProcessorUtil.logEvent(TRACE_CALLER, "Received config change from remote instance. Apply change ...");

      ConfigItem config = configMsg.getConfig();

      // Mark the config as coming from a remote instance.
      config.setRemote(true);

      SchedulerAdminWrapper.get().applyConfig(config);

      ProcessorUtil.logEvent(TRACE_CALLER, "Remote config change was successfully applied.");
    }
    catch(Exception exp)
    {
      String logMsg = ProcessorUtil.errorMessageForLog(
          TRACE_CALLER+" apply remote config change caught error.", exp);
      ProcessorUtil.logException(TRACE_CALLER, logMsg);
    }
  }

  //============================================================
  // Interface implementation
  //============================================================

  @Override
  public ServiceInterface ServiceInterface()
  {
    return this;
  }
  
  @Override
  public DiagnosisInterface DiagnosisInterface()
  {
    return this;
  }
  
  @Override
  public ConfigInterface ConfigInterface()
  {
    return this;
  }

  @Override
  public synchronized ServiceStatus getServiceStatus()
  {
    return mStatus;
  }

  @Override
  public synchronized void start() throws Exception
  {
    // A second start is a no-op once the status reports started.
    if (mStatus.isStarted())
      return;

    try
    {
      String msg = TRACE_CALLER+" is to start.";
      ProcessorUtil.logEvent(TRACE_CALLER, msg);

      mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTING);
      mMessageProducer.start();

      mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTED);
      msg = TRACE_CALLER+" successfully started.";
      ProcessorUtil.logEvent(TRACE_CALLER, msg);
    }
    catch (Exception exp)
    {
      String msg = ProcessorUtil.errorMessageForLog(
                       TRACE_CALLER+" failed to start.", exp);
      ProcessorUtil.logException(TRACE_CALLER, msg);

      // On failure the status keeps the exception and it is rethrown, so callers see both.
      mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_START, exp);
      throw exp;
    }
  }

  @Override
  public synchronized void stop() throws Exception
  {
    // Unlike start(), there is no early return; stop always stops the producer and clears the
    // known instances.
    try
    {
      String msg = TRACE_CALLER+" is to stop.";
      ProcessorUtil.logEvent(TRACE_CALLER, msg);

      mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPING);
      mMessageProducer.stop();
      
      // Instances are cleared only after the producer stopped. If stop throws, the list is kept.
      clearInstances();

      msg = TRACE_CALLER+" successfully stopped.";
      ProcessorUtil.logEvent(TRACE_CALLER, msg);

      mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPED);
    }
    catch (Exception exp)
    {
      String msg = ProcessorUtil.errorMessageForLog(
        TRACE_CALLER+" failed to stop.", exp);
      ProcessorUtil.logException(TRACE_CALLER, msg);

      mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_STOP, exp);
      throw exp;
    }
  }

  //------------------------------------------------------------
  // DiagnosisInterface implementation
  //------------------------------------------------------------

  @Override
  public DiagnosisItem diagnose()
  {
    return mDiagnosisSupport.diagnose();
  }
  
  DiagnosisItem diagnoseThisInstance(boolean logOnChange) throws Exception
  {
    return mDiagnosisSupport.diagnoseThisInstance(logOnChange);
  }

  //------------------------------------------------------------
  // ConfigInterface implementation
  //------------------------------------------------------------
  @Override
  public ConfigItem readConfig()
  {
    return mClusterConfig.readConfig();
  }

  @Override
  public void writeConfig(ConfigItem configIn) throws Exception
  {
    mClusterConfig.writeConfig(configIn);
  }
  
  @Override
  public void applyConfig(ConfigItem configIn) throws Exception
  {
    // The new config is applied first; the instance list is cleared only if applying did not
    // throw.
    mClusterConfig.applyConfig(configIn);
    
    // A change of the JMS provider makes the known cluster instances stale.
    if (needClearInstances(configIn))
      clearInstances();
  }
  
  
  @Override
  public void releaseConfig()
  {
    clearInstances();
  }
  
  //============================================================
  // Internal methods
  //============================================================

  // Checks whether the JMS provider configuration has changed.
  private boolean needClearInstances(ConfigItem configIn)
  {
    // 1. Check existance of JMS config item
    ConfigItem jmsCfg = configIn.findItem("JMS.CCFG");
    // No JMS section in the incoming config means the provider is unchanged.
    if (jmsCfg == null)
      return false;
    
    // 2. Check change on JMS configuration
   if (jmsCfg.checkChildConfigChanged("JMS.CCFG.ProviderType"))
       return true;
   
   // 3. Check change on Provider specific configuration
   String jmsType = jmsCfg.findItemValue("JMS.CCFG.ProviderType");
   // Only the connection key of the current provider type is checked. An unknown type never clears
   // the instances unless the type itself changed.
   if (JMSContext.isWebLogic(jmsType))
   {
     if (jmsCfg.checkChildConfigChanged("JMS.CCFG.WL.JNDIURL"))
       return true;
   }
   else if (JMSContext.isOracleAQ(jmsType))
   {
     if (jmsCfg.checkChildConfigChanged("JMS.CCFG.AQ.JNDINAME"))
       return true;
   }
   else if (JMSContext.isActiveMQ(jmsType))
   {
     if (jmsCfg.checkChildConfigChanged("JMS.CCFG.AMQ.URL"))
       return true;
   }
   
   return false;
  }

}
