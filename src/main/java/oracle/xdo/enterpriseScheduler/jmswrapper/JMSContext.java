/*
 * Loads the scheduler's JMS cluster settings into one shared instance and exposes them to the rest
 * of the scheduler. The instance is built lazily: construction reads a properties source, which is
 * the file set through setMyClusterJMSConfigPath if there is one and otherwise the config provider
 * resource. It then fills provider, queue, timing and recovery fields, using defaults for absent
 * keys, and builds the delivery-queue list. readConfig turns the current values into a ConfigItem
 * tree with restart-impact levels. applyConfig copies edited values back into the fields and, if
 * asked, merges them into the stored properties through writeConfig. Static helpers translate
 * provider and security-mode codes to and from display names. reset drops the instance, so the
 * next get rebuilds it from the source.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.GeneralUtility;
import oracle.xdo.enterpriseScheduler.admin.cluster.JMSAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;

public final class JMSContext  implements JMSConstants
{
  
  /**
   * The single shared instance; it stays null until get succeeds, and becomes null again after
   * reset.
   */
  private static JMSContext s_CurrentContext = null;
  public static final String CONFIG_HEADER = "JMS Cluster configuration properties";
  
  /**
   * Builds the instance on the first call only when GlobalContext reports it is initialized;
   * otherwise it logs an exception at level 4 and returns null, and a later call tries again.
   * Because the method is synchronized, concurrent first calls create only one instance.
   */
  public static synchronized JMSContext get()
  {
    if( s_CurrentContext == null )
    {
      if( GlobalContext.isInitilized() )
      {
        s_CurrentContext = new JMSContext();
      }else
      {
        Logger.log(new Exception("Cannot initialize JMSContext. GlobalContext not initialized!"),4);
      }
    }
    return s_CurrentContext;
  }

  /**
   * Reads OPTIMIZE_BURST from GlobalContext on every call, not from the cluster properties; only
   * "true" in any letter case enables it, while null or any other value gives false.
   */
  public static boolean isOptimizeBurstEnabled()
  {
    String optimize = GlobalContext.getProperty("OPTIMIZE_BURST");
    return "true".equalsIgnoreCase(optimize);
  }

  public static synchronized void reset()
  {
    s_CurrentContext = null;
  }


  /**
   * Maps a provider code to its display name, ignoring case: "wEbLoGiC" gives "WebLogic", "AQ"
   * gives "Oracle AQ", and "none" gives the request's localized NONE_VALUE text, falling back to
   * "None". Unknown codes such as "Foo" are returned unchanged.
   */
  public static String getJMSDisplayName(HttpServletRequest req, String jmsName)
  {
    String displayName = jmsName;
    if( "WebLogic".equalsIgnoreCase(jmsName) )
    {
      displayName = "WebLogic";
    }else if( "ActiveMQ".equalsIgnoreCase(jmsName) )
    {
      displayName = "ActiveMQ";
    }else if( "AQ".equalsIgnoreCase(jmsName) )
    {
      displayName = "Oracle AQ";
    }else if( "none".equalsIgnoreCase(jmsName) )
    {
      displayName = NLSUtils.getString(req, "NONE_VALUE", "None");
    }
    
    
    return displayName;
  }


  /**
   * Reverses getJMSDisplayName. The none label is localized with the same request, so a translated
   * label maps back to "none"; unmatched names, including null, pass through unchanged.
   */
  public static String getJMSName(HttpServletRequest req, String displayName)
  {
    String jmsName = displayName;
    if( "WebLogic".equalsIgnoreCase(displayName) )
    {
      jmsName = "WebLogic";
    }else if( "ActiveMQ".equalsIgnoreCase(displayName) )
    {
      jmsName = "ActiveMQ";
    }else if( "Oracle AQ".equalsIgnoreCase(displayName) )
    {
      jmsName = "AQ";
    }else if( NLSUtils.getString(req, "NONE_VALUE", "None").equalsIgnoreCase(displayName) )
    {
      jmsName = "none";
    }
    
    return jmsName;
  }
  
  /**
   * Takes the UI locale from the current GlobalUser's USER_UI_LOCALE property, so GlobalUser.get()
   * must return an XDOPrincipal. The localized none text is the result for anything other than OBI
   * or WLUser, null included.
   */
  public static String getWLJMSSecurityModeDisplay(String securityMode)
  {
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    Locale localeUI = NLSUtils.buildLocale(user.getProperty("USER_UI_LOCALE"));

    String displayName = NLSUtils.getString(localeUI , "NONE_VALUE", "None");
    if( "OBI".equalsIgnoreCase(securityMode) )
    {
      displayName = "Oracle BI";
    }else if( "WLUser".equalsIgnoreCase(securityMode) )
    {
      displayName = "WebLogic User";
    }
    
    return displayName;
    
  }
  
  /**
   * Matches display names ignoring case and returns "none" for anything else, including null. The
   * none label is not localized here, so a translated none label also yields "none".
   */
  public static String getWLJMSSecurityMode(String displayName)
  {
    String securityMode = "none";
    if( "Oracle BI".equalsIgnoreCase(displayName) )
    {
      securityMode = "OBI";
    }else if( "WebLogic User".equalsIgnoreCase(displayName) )
    {
      securityMode = "WLUser";
    }
    
    return securityMode;
    
  }
  
  
  /**
   * Shared by every instance and read only when the properties are loaded; it must be set before
   * the first get, or before reset followed by get, for the new path to take effect.
   */
  private static String s_MyClusterJMSConfigPath = null;
  
  private String JMSProviderType;
  private String JMSJobDiagRetentionPeriod;
  private String JMSJobDiagLastPurgeDate;
  private String JMSSchedMetadataRetensionPeriod;
  private String JMSSchedMetadataLastPurgeDate;

  /**
   * These initial values are replaced by init on construction.
   */
  private boolean bJobRecoveryEnabled = true;
  private int JobRecoveryLimit = 1;
  private boolean bCheckpointingEnabled =  true;
  private String testJobRecoveryXMLFile = null;
  
  private String JMSWebLogicVersion;
  private String JMSWebLogicJNDIFactory;
  private String JMSWebLogicSystemJNDIURL;
  // JNDI URL in use; starts as the one read from the cluster config file
  private String JMSWebLogicJNDIURL;
  /**
   * init sets this to null; it changes only through its setter.
   */
  private String JMSWebLogicJNDIURLInConfig;
  private String JMSWebLogicSecurityMode;
  private String JMSWebLogicSecWLUserUserName;
  private String JMSWebLogicSecWLUserPassword;
  
  private String JMSAMQVersion;
  private boolean JMSAMQEmbed = false;
  private boolean PublicOutputOption = true;
  private String JMSAMQURL;
  private String JMSAMQUserName;
  private String JMSAMQPassword;
  
  private String JMSAQVersion;
  private String JMSAQJNDIName;
  private String JMSAQConnectionFactoryName;
  
  // properties in jms_cluster_config.properties
  private String ConnectionFactoryName;
  private String BurstJobQueueName;
  private String BurstReportQueueName;
  private String ScheduleJobQueueName;
  private String SystemTopicName;
  
  /**
   * Non-static so that its constructor can call the outer getChannelFromDeliveryQueueKey.
   * mConfigured is true for queues read from the properties and false for the built-in defaults
   * that checkAndSetDeliveryQueue adds.
   */
  public class DeliveryQueue
  {
    final String mKey;
    final String mQueue;
    final boolean mConfigured;
    final String mChannel;

    /**
     * The channel is derived from the key; for example, "BIP_DELIVERY_EMAIL_QUEUE_NAME" gives
     * "EMAIL".
     */
    DeliveryQueue(String key, String queue, boolean Configured)
    {
      mKey = key;
      mQueue = queue;
      mConfigured = Configured;
      mChannel = getChannelFromDeliveryQueueKey(key);
    }

    public String getKey()
    {
      return mKey;
    }

    /**
     * Both the config ID and the config name come from ConfigItem, based on the channel;
     * readDeliveryQueuesConfig uses them to build one child item per queue.
     */
    public String getConfigID()
    {
      return ConfigItem.getJMSDeliveryQueueConfigID(mChannel);
    }

    public String getConfigName()
    {
      return ConfigItem.getJMSDeliveryQueueConfigName(mChannel);
    }

    public String getQueue()
    {
      return mQueue;
    }

    public String getChannel()
    {
      return mChannel;
    }
  }
  
  private int ThreadsPerListener = 5;
  private int ProcessorDiagnoseLevel = 1;
  private int InstanceStatusInterval = 15000;
  private int InstanceStatusExpire = 30000;
  private int InstanceStatusCheck = 1000;
  /**
   * 10 * 1024 * 1024 = 10485760; init lowers any configured value below 1048576 up to that floor.
   */
  private int ScheduleDataChunkBytes = 10 * 1024 * 1024;

  private String sharedFolder;
  private boolean dedicatedJobEnabled = true;
  
  /**
   * Set to "" at the start of each init, then holds the message of the most recent load failure.
   * writeConfig and getLcmMaintenanceValue also load the properties, so they can overwrite it.
   */
  private String mErrorDetail = "";
  /**
   * Built by initDeliveryQueues: first the configured queues in the order the properties enumerate
   * them, then any missing standard queues.
   */
  private Vector<DeliveryQueue> mDeliveryQueues;
  
  public boolean isCheckpointingEnabled()
  {
    return bCheckpointingEnabled;
  }
  
  public boolean isJobRecoveryEnabled()
  {
    return bJobRecoveryEnabled;
  }
  
  public int getJobRecoveryLimit()
  {
    return JobRecoveryLimit;
  }
  
  public String getTestJobRecoveryXMLFile()
  {
    return testJobRecoveryXMLFile;
  }
  
  /**
   * True only when the provider type is WebLogic, ActiveMQ or AQ (any letter case); a null type or
   * "none" disables JMS.
   */
  public boolean isJMSEnabled()
  {
    return isWebLogic() || isActiveMQ() || isOracleAQ();
  }
  
  public String getJMSDisabledErrorMessage()
  {
    return "JMS is disabled.";
  }
  
  public static  boolean isWebLogic(String jmsType)
  {
    return "WebLogic".equalsIgnoreCase( jmsType );
  }
  
  public static  boolean isActiveMQ(String jmsType)
  {
    return "ActiveMQ".equalsIgnoreCase( jmsType );
  }
  
  public static  boolean isOracleAQ(String jmsType)
  {
    return "AQ".equalsIgnoreCase( jmsType );
  }
  
  public  static String getJMSTypeErrorMessage(String jmsType)
  {
    return "JMS Provider Type " + jmsType + " is not supported.";
  }
  
  public boolean isWebLogic()
  {
    return "WebLogic".equalsIgnoreCase( JMSProviderType );
  }
  
  public boolean isActiveMQ()
  {
    return "ActiveMQ".equalsIgnoreCase( JMSProviderType );
  }
  
  public boolean isOracleAQ()
  {
    return "AQ".equalsIgnoreCase( JMSProviderType );
  }
  
  public String getJMSProviderType()
  {
    return JMSProviderType;
  }
  
  public String getJMSWebLogicVersion()
  {
    return JMSWebLogicVersion;
  }
  
  public String getJMSWebLogicJNDIFactory()
  {
    return JMSWebLogicJNDIFactory;
  }
  
  public String getJMSWebLogicSystemJNDIURL()
  {
    return JMSWebLogicSystemJNDIURL;
  }
  
  public String getJMSWebLogicJNDIURL()
  {
    return JMSWebLogicJNDIURL;
  }

  public void setJMSWebLogicJNDIURL(String url)
  {
    JMSWebLogicJNDIURL = url;
  }

  public String getJMSWebLogicJNDIURLInConfig()
  {
    return JMSWebLogicJNDIURLInConfig;
  }
  
  public void setJMSWebLogicJNDIURLInConfig(String url)
  {
    JMSWebLogicJNDIURLInConfig = url;
  }
  
  public String getJMSWebLogicSecurityMode()
  {
    return JMSWebLogicSecurityMode;
  }
  
  public String getJMSWebLogicSecurityModeDisplay()
  {
    return getWLJMSSecurityModeDisplay(JMSWebLogicSecurityMode);
  }
  
  public boolean isJMSWebLogicSecurityModeOBI()
  {
    return "OBI".equalsIgnoreCase(JMSWebLogicSecurityMode);
  }
  
  public boolean isJMSWebLogicSecurityModeWLUser()
  {
    return "WLUser".equalsIgnoreCase(JMSWebLogicSecurityMode);
  }
  
  public String getJMSWebLogicSecWLUserUserName()
  {
    return JMSWebLogicSecWLUserUserName;
  }
  
  public String getJMSWebLogicSecWLUserPassword()
  {
    return JMSWebLogicSecWLUserPassword;
  }
  
  public String getJMSAMQVersion()
  {
    return JMSAMQVersion;
  }
  
  public boolean isJMSAMQEmbed()
  {
    return JMSAMQEmbed;
  }
  
  public boolean isPublicOutputOptionEnabled()
  {
    return PublicOutputOption;
  }
  
  public String getJMSAMQURL()
  {
    return JMSAMQURL;
  }
  
  public String getJMSAMQUserName()
  {
    return JMSAMQUserName;
  }
  
  public String getJMSAMQPassword()
  {
    return JMSAMQPassword;
  }
  
  public String getJMSAQVersion()
  {
    return  JMSAQVersion;
  }
  
  public String getJMSAQJNDIName()
  {
    return JMSAQJNDIName;
  }
  
  public String getConnectionFactoryName()
  {
    return ConnectionFactoryName;
  }
  
  public String getAQConnectionFactoryName()
  {
    return JMSAQConnectionFactoryName;
  }

  public String getBurstJobQueueName()
  {
    return BurstJobQueueName;
  }
  
  public String getBurstReportQueueName()
  {
    return BurstReportQueueName;
  }
  
  public String getScheduleJobQueueName()
  {
    return ScheduleJobQueueName;
  }

  public String getJMSJobDiagRetentionPeriod()
  {
    return JMSJobDiagRetentionPeriod;
  }
  
  public String getJMSJobDiagLastPurgeDate()
  {
    return JMSJobDiagLastPurgeDate;
  }

  public String getJMSSchedMetadataRetensionPeriod()
  {
    return JMSSchedMetadataRetensionPeriod;
  }

  public String getJMSSchedMetadataLastPurgeDate()
  {
    return JMSSchedMetadataLastPurgeDate;
  }

  // Delivery
  public DeliveryQueue[] getDeliveryQueues()
  {
    // Passing a zero-length array makes toArray allocate a new array sized to the vector.
    DeliveryQueue[] array = new DeliveryQueue[0];
    return mDeliveryQueues.toArray(array);
  }

  // Delivery: get delivery queue by key
  public DeliveryQueue getDeliveryQueueByKey(String key)
  {
    // Compares keys exactly, case included, and returns the first match; a null or blank key
    // returns null without a search.
    if (key == null || key.trim().length() == 0)
      return null;

    for (int index = 0; index < mDeliveryQueues.size(); index += 1)
    {
      DeliveryQueue queue = mDeliveryQueues.get(index);
      if (key.equals(queue.mKey))
        return queue;
    }

    return null;
  }

  // Delivery: get delivery queue by channel
  public DeliveryQueue getDeliveryQueueByChannel(String channel)
  {
    // Compares channels ignoring case, so "email" finds the queue keyed
    // BIP_DELIVERY_EMAIL_QUEUE_NAME; a null or blank channel returns null.
    if (channel == null || channel.trim().length() == 0)
      return null;

    for (int index = 0; index < mDeliveryQueues.size(); index += 1)
    {
      DeliveryQueue queue = mDeliveryQueues.get(index);
      if (channel.equalsIgnoreCase(queue.mChannel))
        return queue;
    }

    return null;
  }

  public String getSystemTopicName()
  {
    return SystemTopicName;
  }
  
  public int getThreadsPerListener()
  {
    return ThreadsPerListener;
  }
  
  /**
   * A level of 0 or below disables diagnosis; the default of 1 enables it.
   */
  public boolean isProcessorDiagnoseEnabled()
  {
    return ProcessorDiagnoseLevel >= 1;
  }
  
  public int getInstanceStatusInterval()
  {
    return InstanceStatusInterval;
  }
  
  public int getInstanceStatusExpire()
  {
    return InstanceStatusExpire;
  }
  
  public int getInstanceStatusCheck()
  {
    return InstanceStatusCheck;
  }
  
  public int getScheduleDataChunkBytes()
  {
    return ScheduleDataChunkBytes;
  }
  
  public String getMyClusterJMSConfigPath()
  {
    return s_MyClusterJMSConfigPath;
  }
  
  /**
   * Static, so it changes the source for the next load by any instance, including the reloads done
   * by writeConfig and getLcmMaintenanceValue.
   */
  public static void setMyClusterJMSConfigPath(String configPath)
  {
    s_MyClusterJMSConfigPath = configPath;
  }
  
  public String getSharedFolder()
  {
    return sharedFolder;
  }
  
  public boolean isDedicatedJobEnabled()
  {
      return dedicatedJobEnabled;
  }
  
  public void setDedicatedJobEnabled(boolean value)
  {
      dedicatedJobEnabled = value;
  }
  
  public String getErrorDetail()
  {
      return mErrorDetail;
  }
  
  /**
   * Only get calls this constructor, and the configuration is loaded right away.
   */
  private JMSContext()
  {
    init();
  }
  
  private void init()
  {
    // Cleared first so that getErrorDetail reports only a failure from this load.
    mErrorDetail = "";
    // loadClusterConfig returns empty properties when the source cannot be read, so every default
    // below then applies.
    Properties props = loadClusterConfig();
    // There is no default here, so a missing JMS_PROVIDER_TYPE leaves the type null and
    // isJMSEnabled false.
    JMSProviderType = props.getProperty("JMS_PROVIDER_TYPE");
    // Retention periods are kept as strings and not parsed; the diagnostics default is "30" and
    // the schedule metadata default is "180".
    if (props.getProperty("JOB_DIAG_RETENTION_PERIOD")!=null){
      JMSJobDiagRetentionPeriod = props.getProperty("JOB_DIAG_RETENTION_PERIOD");
    }else{
      JMSJobDiagRetentionPeriod= "30";
    }
    if (props.getProperty("JOB_DIAG_LAST_PURGE_DATE")!=null){
      JMSJobDiagLastPurgeDate = props.getProperty("JOB_DIAG_LAST_PURGE_DATE");
    }else {
      JMSJobDiagLastPurgeDate = "";
    }
    
    JMSSchedMetadataRetensionPeriod = props.getProperty("SCHED_METADATA_RETENTION_PERIOD", "180");
    JMSSchedMetadataLastPurgeDate = props.getProperty("SCHED_METADATA_LAST_PURGE_DATE", "");
    
    
    
    JMSWebLogicVersion = props.getProperty("JMS_WEBLOGIC_VERSION");
    JMSWebLogicJNDIFactory = props.getProperty("JMS_WEBLOGIC_JNDI_FACTORY");
    JMSWebLogicSystemJNDIURL = props.getProperty("JMS_WEBLOGIC_JNDI_URL");
    // The working URL starts out equal to the configured one; setJMSWebLogicJNDIURL can replace it
    // later, while the system URL keeps the value from the file.
    JMSWebLogicJNDIURL = JMSWebLogicSystemJNDIURL;
    JMSWebLogicJNDIURLInConfig = null;
    // Defaults to "none" unless the property is present.
    JMSWebLogicSecurityMode = "none";
    if( props.getProperty("JMS_WEBLOGIC_SECURITY_MODE") != null )
    {
      JMSWebLogicSecurityMode = props.getProperty("JMS_WEBLOGIC_SECURITY_MODE");
    }
    JMSWebLogicSecWLUserUserName = props.getProperty("JMS_WEBLOGIC_SECURITY_MODE_WLUSER_USERNAME");
    JMSWebLogicSecWLUserPassword = props.getProperty("JMS_WEBLOGIC_SECURITY_MODE_WLUSER_PASSWORD");
    		  
    JMSAMQVersion = props.getProperty("JMS_AMQ_VERSION");  
    JMSAMQEmbed = GeneralUtility.convertBooleanValue( props.getProperty("JMS_AMQ_EMBED") );
    // An absent PUBLIC_OUTPUT_OPTION leaves the option enabled; a present value is converted by
    // GeneralUtility.
    if (props.getProperty("PUBLIC_OUTPUT_OPTION") !=null)
    {
      PublicOutputOption = GeneralUtility.convertBooleanValue( props.getProperty("PUBLIC_OUTPUT_OPTION") );     
    }else {
      PublicOutputOption = true;
    }
    JMSAMQURL = props.getProperty("JMS_AMQ_URL");  
    JMSAMQUserName = props.getProperty("JMS_AMQ_CF_USERNAME");
    JMSAMQPassword = props.getProperty("JMS_AMQ_CF_PASSWORD");
    
    JMSAQVersion = props.getProperty("JMS_AQ_VERSION");  
    // The JNDI name and the connection factory name both default to "BIP_AQ_CF".
    JMSAQJNDIName = props.getProperty("JMS_AQ_JNDI_NAME", "BIP_AQ_CF");
    
    JMSAQConnectionFactoryName = props.getProperty("BIP_AQ_CONNECTION_FACTORY_NAME", "BIP_AQ_CF");
    
    ConnectionFactoryName = props.getProperty("BIP_CONNECTION_FACTORY_NAME", "BIP.JMS.CF");
    SystemTopicName = props.getProperty("BIP_SYSTEM_TOPIC_NAME", "BIP.System.T");
    BurstJobQueueName = props.getProperty("BIP_BURST_JOB_QUEUE_NAME", "BIP.Burst.Job.Q");
    BurstReportQueueName = props.getProperty("BIP_BURST_REPORT_QUEUE_NAME", "BIP.Burst.Report.Q");
    ScheduleJobQueueName = props.getProperty("BIP_SCHEDULE_JOB_QUEUE_NAME", "BIP.Schedule.Job.Q");
    
    initDeliveryQueues(props);

    // getIntProperty falls back to the given default for a missing or non-numeric value.
    ThreadsPerListener = getIntProperty(props, "NUMBER_THREADS_PER_PROCESSOR", 5);
    ProcessorDiagnoseLevel = getIntProperty(props, "PROCESSOR_DIAGNOSE_LEVEL", 1);
    InstanceStatusInterval = getIntProperty(props, "CLUSTER_INSTANCE_STATUS_INTERVAL", 15000);
    InstanceStatusExpire = getIntProperty(props, "CLUSTER_INSTANCE_STATUS_EXPIRE", 30000);
    InstanceStatusCheck = getIntProperty(props, "CLUSTER_INSTANCE_STATUS_CHECK", 1000);
    
    ScheduleDataChunkBytes = getIntProperty(props, "SCHEDULE_DATA_CHUNK_BYTES", 10 * 1024 * 1024);
    // Sets a floor of 1 MiB: "500000" becomes 1048576, while larger values are kept and there is
    // no upper limit.
    if( ScheduleDataChunkBytes < 1 * 1024 * 1024 )
    {
      ScheduleDataChunkBytes = 1 * 1024 * 1024;
    }
    
    sharedFolder = props.getProperty("JMS_Shared_Temp_Directory");
    
    // Only "true" in any letter case enables recovery; values such as "yes" disable it.
    String prop = props.getProperty("JOB_RECOVERY_ENABLED", "true");
    bJobRecoveryEnabled = "true".equalsIgnoreCase(prop);
    
    JobRecoveryLimit = getIntProperty(props, "JOB_RECOVERY_LIMIT", 1);
    // Values outside 1..5 are forced to 5: 0 becomes 5, 7 becomes 5, and 3 stays 3. An unparsable
    // value gets the default 1 before this check.
    if( JobRecoveryLimit <= 0 || JobRecoveryLimit > 5 )
    {
      JobRecoveryLimit = 5;
    }
    
    prop = props.getProperty("CHECKPOINTING_ENABLED", "true");
    bCheckpointingEnabled = "true".equalsIgnoreCase(prop);
    // Runs after the recovery flag is read, so CHECKPOINTING_ENABLED=false overrides
    // JOB_RECOVERY_ENABLED=true.
    if( ! bCheckpointingEnabled )
    {
      // job recovery requires checkpointing.
      bJobRecoveryEnabled = false;
    }
    
    // another hidden property for testing
    testJobRecoveryXMLFile = props.getProperty("TEST_JOB_RECOVERY_XML_FILE");
    
    // Logged at level 3; the summary leaves out credentials and queue names.
    StringBuilder sb = new StringBuilder();
    sb.append("JMSContext initialized. ")
      .append("SharedFolder:").append(sharedFolder)
      .append(", JobRecoveryEnabled:").append(bJobRecoveryEnabled)
      .append(", JobRecoveryLimit:").append(JobRecoveryLimit)
      .append(", InstanceStatusInterval:").append(InstanceStatusInterval)
      .append(", InstanceStatusExpire:").append(InstanceStatusExpire)
      .append(", InstanceStatusCheck:").append(InstanceStatusCheck)
      .append(", ScheduleDataChunkBytes:").append(ScheduleDataChunkBytes);
    Logger.log(sb.toString(),3);
  }

  /**
   * Replaces the vector on each call, so queues from an earlier load do not remain.
   */
  private void initDeliveryQueues(Properties props)
  {
    mDeliveryQueues = new Vector<DeliveryQueue>();

    // get all delivery queues from property file
    Enumeration propNames = props.propertyNames();
    while (propNames.hasMoreElements())
    {
      String propName = (String) propNames.nextElement();
      if (isDeliveryQueueKey(propName))
      {
        String propValue = props.getProperty(propName);
        // Blank values are skipped; for standard keys the default queue then fills the gap, and
        // other blank keys simply have no queue.
        if (propValue != null && propValue.trim().length() > 0)
          mDeliveryQueues.add(new DeliveryQueue(propName, propValue, true));
      }
    }

    // check and init standard delivery queues
    checkAndSetDeliveryQueue("BIP_DELIVERY_EMAIL_QUEUE_NAME", "BIP.Delivery.Email.Q");
    // These calls run after the scan so that configured values win; each one adds the default
    // queue, with mConfigured false, only when its key is not already present.
    checkAndSetDeliveryQueue("BIP_DELIVERY_FILE_QUEUE_NAME", "BIP.Delivery.File.Q");
    checkAndSetDeliveryQueue("BIP_DELIVERY_FTP_QUEUE_NAME", "BIP.Delivery.FTP.Q");
    checkAndSetDeliveryQueue("BIP_DELIVERY_PRINT_QUEUE_NAME", "BIP.Delivery.Print.Q");
    checkAndSetDeliveryQueue("BIP_DELIVERY_WEBDAV_QUEUE_NAME", "BIP.Delivery.WebDAV.Q");
    checkAndSetDeliveryQueue("BIP_DELIVERY_FAX_QUEUE_NAME", "BIP.Delivery.Fax.Q");
    checkAndSetDeliveryQueue("BIP_DELIVERY_WCC_QUEUE_NAME", "BIP.Delivery.WCC.Q");
    checkAndSetDeliveryQueue("BIP_DELIVERY_ODCS_QUEUE_NAME", "BIP.Delivery.ODCS.Q");
  }

  /**
   * Goes through getDeliveryQueueByKey, which matches keys exactly, so a key that differs only in
   * case gets its own entry.
   */
  private void checkAndSetDeliveryQueue(String key, String defaultQueue)
  {
    DeliveryQueue queue = getDeliveryQueueByKey(key);
    if (queue == null)
      mDeliveryQueues.add(new DeliveryQueue(key, defaultQueue, false));
  }

  /**
   * Returns non-queue keys unchanged. For a queue key the channel is the text between the
   * 13-character prefix and the last "_QUEUE_NAME": for "BIP_DELIVERY_FTP_QUEUE_NAME",
   * substring(13, 16) gives "FTP".
   */
  private String getChannelFromDeliveryQueueKey(String key)
  {
    if (!isDeliveryQueueKey(key))
      return key;

    if (key.length() > "BIP_DELIVERY_".length()
      + "_QUEUE_NAME".length())
    {
      return key.substring("BIP_DELIVERY_".length(),
        key.lastIndexOf("_QUEUE_NAME"));
    } else
      return "";
  }

  /**
   * The length test needs more than 24 characters (13 for the prefix plus 11 for the suffix), so
   * "BIP_DELIVERY__QUEUE_NAME" is rejected and every accepted key has a non-empty channel.
   */
  private boolean isDeliveryQueueKey(String key)
  {
    return key != null
      && key.length() > "BIP_DELIVERY_".length()
          + "_QUEUE_NAME".length()
      && key.startsWith("BIP_DELIVERY_")
      && key.endsWith("_QUEUE_NAME");
  }

  /**
   * A missing value, or any parse failure such as "5x" or a value with a trailing space, yields
   * defaultVal; no range is checked here.
   */
  private int getIntProperty(Properties props, String name, int defaultVal)
  {
    int result = defaultVal;
    try
    {
      String value = props.getProperty(name);
      if( value == null )
      {
        result = defaultVal;
      }else 
      {
        result = Integer.parseInt(value);
      }
    }catch(Exception ex)
    {
      result = defaultVal;
    }
    
    return result;
  }
  
  /**
   * Never returns null; when the path is empty it reads the provider resource, and on any open or
   * read failure it returns empty or partly filled properties and records the reason in
   * mErrorDetail.
   */
  private Properties loadClusterConfig()
  {
    InputStream in = null;
    
    String JMSClusterConfigPath = getMyClusterJMSConfigPath();
    if( JMSClusterConfigPath!=null && JMSClusterConfigPath.length() > 0 )
    {
      Logger.log("Read jms_cluster_config file: " + JMSClusterConfigPath,3);
      try
      {
          // Only FileNotFoundException is caught; in that case the stream stays null and the load
          // is skipped.
          File f = new File(JMSClusterConfigPath);
          in = new FileInputStream(f);
      }catch(FileNotFoundException  e)
      {
        mErrorDetail = "Open jms_cluster_config file failed: " + JMSClusterConfigPath;
        Logger.log(mErrorDetail,4);
        in = null;
      }
    }else
    {
      Logger.log("Read jms_cluster_config using ConfigProvider: /Scheduler/jms_cluster_config.properties", 3);
      // Without a provider no stream is opened and the defaults apply.
      ConfigProvider provider = GlobalContext.getConfigProvider();
      if (provider != null)
      {
        try
        {
          in = provider.getConfigInputStream("/Scheduler/jms_cluster_config.properties");
        } catch (ResourceNotFoundException e)
        {
            mErrorDetail = "Open jms_cluster_config file failed: " + e;
          Logger.log(e,4);
        }
      }else
      {
          mErrorDetail = "Open jms_cluster_config file failed: ConfigProvider is not available.";
         Logger.log(mErrorDetail,4);
      }
    }
    
    Properties  props =new Properties();
    try
    {
      // Loads only when a stream was opened; any exception during the load is recorded rather than
      // thrown.
      if(in !=null)
      {
        props.load(in);
      }
    }catch(Exception  e)
    {
      mErrorDetail = "Read jms_cluster_config file failed: " + e;
      Logger.log(mErrorDetail,4 );
    }
    finally
    {
      // Closes whichever stream was opened, whether or not the load succeeded.
      GeneralUtility.releaseCloseableIO(in);
    }
    
    return props;
  }
  
  /**
   * Builds a new tree on each call. The child IDs used here are the ones that applyConfig and
   * writeConfig look up, so renaming one breaks the round trip.
   */
  public synchronized oracle.xdo.enterpriseScheduler.admin.config.ConfigItem readConfig()
  {
    ConfigItem config = new ConfigItem("JMS.CCFG", "Scheduler Cluster");
    config.createChildItem("JMS.CCFG.ProviderType", "JMS Provider", JMSProviderType, ConfigItem.IMPACT_COMPONENT_RESTART);
    
    // WebLogic
    int impact = isWebLogic()?ConfigItem.IMPACT_COMPONENT_RESTART:ConfigItem.IMPACT_NONE;
    config.createChildItem("JMS.CCFG.WL.Version", "WebLogic Version", JMSWebLogicVersion, ConfigItem.IMPACT_NONE);
    config.createChildItem("JMS.CCFG.WL.JNDIFactory", "JNDI Factory", JMSWebLogicJNDIFactory, impact);
    config.createChildItem("JMS.CCFG.WL.JNDIURL", "WebLogic JNDI URL", JMSWebLogicSystemJNDIURL, impact);
    
    
    config.createChildItem("JMS.CCFG.WL.SecurityMode", "WebLogic JMS Security Mode", JMSWebLogicSecurityMode, impact);
    config.createChildItem("JMS.CCFG.WL.SecurityMode.WLUser.USER", "Username", JMSWebLogicSecWLUserUserName, impact);
    config.createChildItem("JMS.CCFG.WL.SecurityMode.WLUser.PASS", "Password", JMSWebLogicSecWLUserPassword, impact);

    
    // ActiveMQ
    impact = isActiveMQ()?ConfigItem.IMPACT_COMPONENT_RESTART:ConfigItem.IMPACT_NONE;
    config.createChildItem("JMS.CCFG.AMQ.Version", "ActiveMQ Version", JMSAMQVersion, ConfigItem.IMPACT_NONE);
    // The boolean is turned back into its string form so it can be stored as an item value.
    config.createChildItem("JMS.CCFG.AMQ.Embed", "Embedded ActiveMQ", GeneralUtility.convertBooleanValue(JMSAMQEmbed), impact);
    config.createChildItem("JMS.CCFG.AMQ.URL", "ActiveMQ URL", JMSAMQURL, impact);
    config.createChildItem("JMS.CCFG.AMQ.CFUSER", "Username", JMSAMQUserName, impact);
    config.createChildItem("JMS.CCFG.AMQ.CFPASS", "Password", JMSAMQPassword, impact);
    
    // Oracle AQ
    impact = isOracleAQ()?ConfigItem.IMPACT_COMPONENT_RESTART:ConfigItem.IMPACT_NONE;
    config.createChildItem("JMS.CCFG.AQ.Version", "Oracle AQ Version", JMSAQVersion, ConfigItem.IMPACT_NONE);
    config.createChildItem("JMS.CCFG.AQ.JNDINAME", "Oracle AQ JNDI Name", JMSAQJNDIName, impact);
    
    // Class Factory
    config.createChildItem("JMS.CCFG.CF", "Class Factory", ConnectionFactoryName, ConfigItem.IMPACT_COMPONENT_RESTART);
    
    // System Topic
    config.createChildItem("JMS.CCFG.SystemTopic", "System Topic", SystemTopicName, ConfigItem.IMPACT_COMPONENT_RESTART);
    
    // Job Queue
    config.createChildItem("JMS.CCFG.JobQueue", "Job Queue", BurstJobQueueName, ConfigItem.IMPACT_COMPONENT_RESTART);
    
    // Report Queue
    config.createChildItem("JMS.CCFG.ReportQueue", "Report Queue", BurstReportQueueName, ConfigItem.IMPACT_COMPONENT_RESTART);
    
    // Public output option
    config.createChildItem("PublicOutputOption", "Public Output Option", GeneralUtility.convertBooleanValue(isPublicOutputOptionEnabled()) , ConfigItem.IMPACT_COMPONENT_RUNTIME);

    // Diag retention period
    config.createChildItem("JMS.CCFG.DiagRetentionPeriod", "Diagnostics Log Retention period", JMSJobDiagRetentionPeriod,ConfigItem.IMPACT_COMPONENT_RUNTIME);
    config.createChildItem("JMS.CCFG.DiagLastPurgeDate", "Diagnostics Log Last Purge Date", JMSJobDiagLastPurgeDate,ConfigItem.IMPACT_COMPONENT_RUNTIME);
    
    // Schedule metadata retention period
    config.createChildItem("JMS_CCFG_SchedMetadataRetentionPeroid", "Schedule Metadata Retention Period", JMSSchedMetadataRetensionPeriod,ConfigItem.IMPACT_COMPONENT_RUNTIME);
    // Unlike the items around it, the last purge date uses IMPACT_COMPONENT_CINST_RUNTIME.
    config.createChildItem("JMS.CCFG.SchedMetadataLastPurgeDate", "Schedule Metadata Last Purge Date", JMSSchedMetadataLastPurgeDate,ConfigItem.IMPACT_COMPONENT_CINST_RUNTIME);

    // Delivery queue items appear after the retention items and before the thread count.
    readDeliveryQueuesConfig(config);
    
    // Threads Per Processor
    config.createChildItem("JMS.CCFG.ThreadsPerProcessor", "Threads Per JMS Processor", String.valueOf(ThreadsPerListener), ConfigItem.IMPACT_COMPONENT_RESTART);
    
    // Shared Directory
    config.createChildItem("JMS.CCFG.SharedDirectory", "Shared Directory", sharedFolder, ConfigItem.IMPACT_COMPONENT_RUNTIME);

    
    
    return config;
  }

  /**
   * Adds one item per queue, defaulted queues included, each with restart impact and the queue
   * name as its value.
   */
  private void readDeliveryQueuesConfig(ConfigItem parent)
  {
    for (int index = 0; index < mDeliveryQueues.size(); index += 1)
    {
      DeliveryQueue queue = mDeliveryQueues.get(index);
      parent.createChildItem(queue.getConfigID(), queue.getConfigName(), queue.mQueue, ConfigItem.IMPACT_COMPONENT_RESTART);
    }
  }

  /**
   * Returns without changes when there is no JMS.CCFG item. Otherwise each listed field is
   * overwritten with findItemValue's result, without the defaults that init applies; the security
   * mode, the WebLogic user credentials, the ActiveMQ credentials and the queue names are not read
   * here.
   */
  public synchronized void applyConfig(ConfigItem configIn, boolean bSaveToFile) throws Exception
  {
    
    ConfigItem jmsCfg = configIn.findItem("JMS.CCFG");
    if( jmsCfg == null )
    {
      // no config to apply
      return;
    }
    
    JMSProviderType = jmsCfg.findItemValue("JMS.CCFG.ProviderType");
    JMSJobDiagRetentionPeriod = jmsCfg.findItemValue("JMS.CCFG.DiagRetentionPeriod"); 
    JMSJobDiagLastPurgeDate = jmsCfg.findItemValue("JMS.CCFG.DiagLastPurgeDate");

    
    JMSSchedMetadataRetensionPeriod = jmsCfg.findItemValue("JMS_CCFG_SchedMetadataRetentionPeroid");
    JMSSchedMetadataLastPurgeDate = jmsCfg.findItemValue("JMS.CCFG.SchedMetadataLastPurgeDate");
        
    JMSWebLogicVersion  = jmsCfg.findItemValue("JMS.CCFG.WL.Version");
    JMSWebLogicJNDIFactory  = jmsCfg.findItemValue("JMS.CCFG.WL.JNDIFactory");
    JMSWebLogicSystemJNDIURL  = jmsCfg.findItemValue("JMS.CCFG.WL.JNDIURL");
    
    JMSAMQVersion  = jmsCfg.findItemValue("JMS.CCFG.AMQ.Version");
    JMSAMQEmbed  = GeneralUtility.convertBooleanValue( jmsCfg.findItemValue("JMS.CCFG.AMQ.Embed"));
    JMSAMQURL = jmsCfg.findItemValue("JMS.CCFG.AMQ.URL");
    
    JMSAQVersion  = jmsCfg.findItemValue("JMS.CCFG.AQ.Version");
    JMSAQJNDIName = jmsCfg.findItemValue("JMS.CCFG.AQ.JNDINAME");
    JMSAQConnectionFactoryName = jmsCfg.findItemValue("JMS.CCFG.AQ.CF");
    
    // A null or non-numeric thread count keeps the previous value.
    try
    {
      String value = jmsCfg.findItemValue("JMS.CCFG.ThreadsPerProcessor");
      if( value != null )
      {
        ThreadsPerListener = Integer.parseInt(value);
      }
    }
    catch(Exception ex)
    {
      //ignore
    }

 
    sharedFolder = jmsCfg.findItemValue("JMS.CCFG.SharedDirectory");
    PublicOutputOption = GeneralUtility.convertBooleanValue(jmsCfg.findItemValue("PublicOutputOption") );
    
    // The fields have already been updated at this point, so a failing write leaves the in-memory
    // values changed and the exception reaches the caller.
    if( bSaveToFile )
    {
      writeConfig(jmsCfg);
    }
  }
  
  /**
   * A null key or value is skipped, so the stored property keeps its earlier value and cannot be
   * cleared this way.
   */
  private void checkAndSetProperty(Properties prop, String key, String value)
  {
    if( key!=null && value!=null )
    {
      prop.setProperty(key, value);
    }
  }
  
  /**
   * Reads the current properties, overlays the managed items, stores the result with CONFIG_HEADER
   * into memory, and writes it to the provider resource. Keys not set here, such as queue names
   * and recovery flags, keep their stored values.
   */
  private void writeConfig(ConfigItem config) throws Exception
  {
    ByteArrayOutputStream outs = null;
    ByteArrayInputStream ins = null;
    try
    {

      Properties prop = loadClusterConfig();
      checkAndSetProperty(prop,"JMS_PROVIDER_TYPE", config.findItemValue("JMS.CCFG.ProviderType"));
      checkAndSetProperty(prop,"JMS_WEBLOGIC_VERSION", config.findItemValue("JMS.CCFG.WL.Version"));
      checkAndSetProperty(prop,"JMS_WEBLOGIC_JNDI_FACTORY", config.findItemValue("JMS.CCFG.WL.JNDIFactory"));
      checkAndSetProperty(prop,"JMS_WEBLOGIC_JNDI_URL", config.findItemValue("JMS.CCFG.WL.JNDIURL"));
      
      checkAndSetProperty(prop,"JMS_AMQ_VERSION", config.findItemValue("JMS.CCFG.AMQ.Version"));
      // JMS_AMQ_EMBED is written only when the new value converts to true; for false, any earlier
      // stored value remains.
      if( GeneralUtility.convertBooleanValue(config.findItemValue("JMS.CCFG.AMQ.Embed")) )
      {
        checkAndSetProperty(prop,"JMS_AMQ_EMBED", config.findItemValue("JMS.CCFG.AMQ.Embed"));
      }
          
      checkAndSetProperty(prop,"JMS_AMQ_URL", config.findItemValue("JMS.CCFG.AMQ.URL"));
      
      
      checkAndSetProperty(prop,"JMS_AQ_VERSION", config.findItemValue("JMS.CCFG.AQ.Version"));
      checkAndSetProperty(prop,"JMS_AQ_JNDI_NAME", config.findItemValue("JMS.CCFG.AQ.JNDINAME"));
      checkAndSetProperty(prop,"BIP_AQ_CONNECTION_FACTORY_NAME", config.findItemValue("JMS.CCFG.AQ.CF"));
      checkAndSetProperty(prop,"NUMBER_THREADS_PER_PROCESSOR", config.findItemValue("JMS.CCFG.ThreadsPerProcessor"));
      
      checkAndSetProperty(prop,"JMS_Shared_Temp_Directory", config.findItemValue("JMS.CCFG.SharedDirectory"));
      checkAndSetProperty(prop,"PUBLIC_OUTPUT_OPTION", config.findItemValue("PublicOutputOption"));
      checkAndSetProperty(prop,"JOB_DIAG_RETENTION_PERIOD", config.findItemValue("JMS.CCFG.DiagRetentionPeriod"));
      checkAndSetProperty(prop,"JOB_DIAG_LAST_PURGE_DATE", config.findItemValue("JMS.CCFG.DiagLastPurgeDate"));
      
      checkAndSetProperty(prop,"SCHED_METADATA_RETENTION_PERIOD",  config.findItemValue("JMS_CCFG_SchedMetadataRetentionPeroid"));
      checkAndSetProperty(prop,"SCHED_METADATA_LAST_PURGE_DATE", config.findItemValue("JMS.CCFG.SchedMetadataLastPurgeDate"));
        
      // This item exists only in trees built by setLcmMaintenanceValue, so otherwise the stored
      // LCM_MAINTENANCE is left as it is.
      checkAndSetProperty(prop,"LCM_MAINTENANCE", config.findItemValue("JMS.CCFG.LcmMaintenance"));
           
      outs = new ByteArrayOutputStream();
      prop.store(outs,CONFIG_HEADER);
      ins  = new ByteArrayInputStream(outs.toByteArray());
        
      // The provider is used without a null check, unlike in loadClusterConfig.
      ConfigProvider provider = GlobalContext.getConfigProvider();
      provider.writeResource("/Scheduler/jms_cluster_config.properties",  ins);
    }catch (IOException e)
    {
      Logger.log(e,4 );
      throw e;
    }finally
    {
      GeneralUtility.releaseCloseableIO(ins);
      GeneralUtility.releaseCloseableIO(outs);
    }
  }
  
  /**
   * Reads the source again on every call instead of using cached fields, so it sees what was last
   * stored; a failed read returns null and updates mErrorDetail.
   */
  public String getLcmMaintenanceValue()
  {  
    Properties props = loadClusterConfig();
    return props.getProperty("LCM_MAINTENANCE");
  }
   
  /**
   * Writes only when value is non-null and differs from the stored value ignoring case: stored
   * "true" and new "TRUE" cause no write. The old value is passed along with the new one, and the
   * tree comes from JMSAdminWrapper's readConfig and goes back through its applyConfig.
   */
  public void setLcmMaintenanceValue(String value) throws Exception
  { 
    String originalValue = getLcmMaintenanceValue(); 
    if( value!= null && !value.equalsIgnoreCase(originalValue) )
    {
      ConfigItem config = JMSAdminWrapper.get().readConfig();
      config.createChildItem("JMS.CCFG.LcmMaintenance", "LCM Maintenance", value, originalValue, ConfigItem.IMPACT_NONE);
      
      JMSAdminWrapper.get().applyConfig(config);
    }
  }
}
