/*
 * Builds trees of DiagnosisItem entries describing the JMS setup. diagnoseCluster returns a JMS
 * root with a cluster-configuration branch and a runtime branch that probes the system topic and
 * queues. diagnoseInstance attaches this instance's JMS config and the live JMSWrapper clients,
 * producers and consumers under an item supplied by the caller. Each builder creates its item,
 * fills child items with values and results, and calls rippleResultOneLevel last before returning.
 * Values are read at call time from the JMSContext, JMSWrapper, ClusterAdminWrapper and
 * ServiceMonitor singletons, and setDiagnosisFromServiceStatus maps service states to results in
 * one place.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.client;

import java.io.File;

import oracle.xdo.enterpriseScheduler.admin.AdminComponentBase;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.cluster.ClusterAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.cluster.JMSAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisItem;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceStatus;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceMonitor;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.weblogicjms.WLJMSService;
import oracle.xdo.enterpriseScheduler.util.StorageManager;

/**
 * This class contains functions that help the diagnosis component to collect JMS related
 * information
 */
public class DiagnosisSupport implements JMSConstants
{
  public DiagnosisSupport()
  {
  }
  
  /**
   * Builds the cluster-wide JMS root. Its two children are produced independently, and
   * rippleResultOneLevel runs only after both are attached.
   */
  public DiagnosisItem diagnoseCluster()
  {
    // Level 1: JMS
    DiagnosisItem jmsItem = new DiagnosisItem("JMS", "JMS");
    
    // Level 2: JMS configuration
    DiagnosisItem clusterConfigItem = diagnoseJMSClusterConfig();
    jmsItem.addChildItem(clusterConfigItem);
    
    // Level 2: JMS Runtime
    DiagnosisItem jmsRuntimeItem = diagnoseJMSRuntime();
    jmsItem.addChildItem(jmsRuntimeItem);
    
    jmsItem.rippleResultOneLevel();
    return jmsItem;
  }
  
  /**
   * Adds two level-3 items to the caller's item, instance config first and then wrapper. It does
   * not call rippleResultOneLevel on parentItem.
   */
  public void diagnoseInstance(DiagnosisItem parentItem, boolean trace)
  {
    // Level 3: JMS Instance Config
    DiagnosisItem instanceConfigItem = diagnoseJMSInstanceConfig();
    parentItem.addChildItem(instanceConfigItem);
    
    // Level 3: JMSWrapper
    DiagnosisItem jmsWrapperItem = diagnoseJMSWrapper();
    parentItem.addChildItem(jmsWrapperItem);
  }
  
  /**
   * Maps a service status to a result. An error gives RESULT_FAIL with the status message as
   * detail, and a started service gives RESULT_PASS. Any other state gives RESULT_WARNING with a
   * "not started" note. The value is set to the status name, which callers may overwrite.
   */
  private void setDiagnosisFromServiceStatus(DiagnosisItem item, ServiceStatus status)
  {
    item.setValue(status.getStatusName());
    if(status.isError())
    {
      item.setResult(DiagnosisItem.RESULT_FAIL);
      item.setResultDetail(status.getStatusMessage());
    }
    else if(status.isStarted())
    {
      item.setResult(DiagnosisItem.RESULT_PASS);
    }
    else
    {
      item.setResult(DiagnosisItem.RESULT_WARNING);
      item.setResultDetail(item.getName()+" is not started.");
    }
  }
  
  /**
   * Reports the wrapper with one child per JMSClient, and under each client one child per
   * consumer. Producer counters are folded into the client's value text instead of becoming items.
   */
  private DiagnosisItem diagnoseJMSWrapper()
  {
    DiagnosisItem topItem = new DiagnosisItem("Cluster.Inst.JMSWRAP", "JMSWrapper");
    JMSWrapper wrapper = JMSWrapper.get();
    
    setDiagnosisFromServiceStatus(topItem, wrapper.getServiceStatus());
    
    // Replaces the plain status name set above with the name plus getTime() in parentheses.
    String sTemp = wrapper.getServiceStatus().getStatusName()+
           " ("+wrapper.getServiceStatus().getTime()+")";
    topItem.setValue(sTemp);
    
    // Copies the client list into an array before looping, so the loop walks a fixed set of
    // clients.
    JMSClient[] clients = wrapper.mClients.toArray(new JMSClient[wrapper.mClients.size()]);
    for(int index=0; index<clients.length; index++)
    {
      JMSClient client = clients[index];
      
      DiagnosisItem clientItem = topItem.createChildItem("Cluster.Inst.JMSWRAP.Client", 
              "JMSClient -  "+client.getName());
      setDiagnosisFromServiceStatus(clientItem, client.getServiceStatus());
      
      // The client named "system" is capped. Any result numerically above RESULT_WARNING is
      // lowered to it, both here and for that client's consumers below.
      boolean systemClient = client.getName().equals("system");
      if(systemClient)
      {
        if(clientItem.getResult()> DiagnosisItem.RESULT_WARNING)
        {
          clientItem.setResult(DiagnosisItem.RESULT_WARNING);
        }
      }
      
      // Value format is the status name, then "; dest: N sent, M failed" for each producer, e.g.
      // "Started; Q1: 5 sent, 0 failed".
      StringBuffer sbTemp = new StringBuffer(client.getServiceStatus().getStatusName());
      for(int i=0; i<client.mProducers.size(); i++)
      {
        JMSClient.MyMessageProducer producer = client.mProducers.get(i);
        sbTemp.append("; ").append(producer.mDestName).append(": ").
          append(producer.mMsgsSent).append(" sent").append(", ").
          append(producer.mMsgsFailed).append(" failed");
      }
      
      clientItem.setValue(sbTemp.toString());
      
      for(int i=0; i<client.mConsumers.size(); i++)
      {
        JMSMessageConsumer consumer = client.mConsumers.get(i);
        
        sTemp = consumer.getName();
        // Only names beginning with the delivery package prefix are shortened, by dropping the
        // "oracle.xdo.enterpriseScheduler." part. For example,
        // "oracle.xdo.enterpriseScheduler.delivery.Foo" becomes "delivery.Foo". Other names are
        // shown in full.
        if(sTemp.indexOf("oracle.xdo.enterpriseScheduler.delivery.")==0)
        {
          sTemp = sTemp.substring((new String("oracle.xdo.enterpriseScheduler.")).length());
        }
        DiagnosisItem consumerItem = clientItem.createChildItem("Cluster.Inst.JMSWRAP.Consumer", 
              "JMSProcessor -  "+sTemp);
        setDiagnosisFromServiceStatus(consumerItem, consumer.getServiceStatus());
        
        if(systemClient)
        {
          if(consumerItem.getResult()> DiagnosisItem.RESULT_WARNING)
          {
            consumerItem.setResult(DiagnosisItem.RESULT_WARNING);
          }
        }
        
        // A recorded abnormal error only downgrades a PASS to WARNING and adds the error text. An
        // item already at another result keeps its result and detail.
        if (consumer.mAbnormalError != null)
        {
          if (consumerItem.getResult() == DiagnosisItem.RESULT_PASS)
          {
            consumerItem.setResult(DiagnosisItem.RESULT_WARNING);
            consumerItem.setResultDetail(consumerItem.getName() + " caught error: " 
                + consumer.mAbnormalError.getMessage());
          }
        }

        
        // Consumer value shows status, destination, thread count, then received, failed and
        // in-progress message counts, e.g. "Started; Q1; 4 threads; 10 received, 1 failed, 2
        // running".
        sTemp = new StringBuilder().append(consumer.getServiceStatus().getStatusName()) 
          .append("; ")
          .append(consumer.getDestinationName())
          .append("; ")
          .append(consumer.mOptions.getNumberThreads())
          .append(" threads")
          .append("; ")
          .append(consumer.mMsgsReceived)
          .append(" received")
          .append(", ")
          .append(consumer.mMsgsProcessFailed)
          .append(" failed")
          .append(", ")
          .append(consumer.mMsgsProcessing)
          .append(" running")
          .toString();
        
        consumerItem.setValue(sTemp);
      }
        
      // Called once all consumer children exist for this client.
      clientItem.rippleResultOneLevel();
    }
    
    topItem.rippleResultOneLevel();
    return topItem;
  }
  
  /**
   * Builds the runtime branch. On WebLogic the value shows this instance's JNDI URL and instance
   * ID. When JMS is enabled, each destination is probed through ServiceMonitor; otherwise no
   * probes run and the item fails with the context's disabled message.
   */
  private DiagnosisItem diagnoseJMSRuntime()
  {
    DiagnosisItem topItem = new DiagnosisItem("JMS.RT", "JMS Runtime");
    JMSContext context = JMSContext.get();
    
    boolean isWLS = context.isWebLogic();
    if(isWLS)
    {
      String thisUrl = context.getJMSWebLogicJNDIURL();
      String instanceId = ClusterAdminWrapper.get().getThisInstanceID();
      topItem.setValue(thisUrl + " (" + instanceId + ")" );
    }
    
    if (context.isJMSEnabled())
    {
      ServiceMonitor.get().release();
      
      // System topic
      diagnoseJMSRuntimeTopic(context.getSystemTopicName(), 
        topItem.createChildItem("JMS.RT.SystemTopic", 
        "Topic - " + context.getSystemTopicName() ));
      
      // Burst job queue
      diagnoseJMSRuntimeQueue(context.getBurstJobQueueName(), 
        topItem.createChildItem("JMS.RT.JobQueue", 
        "Queue - " + context.getBurstJobQueueName() ));

      // Burst report queue
      diagnoseJMSRuntimeQueue(context.getBurstReportQueueName(), 
        topItem.createChildItem("JMS.RT.JobQueue", 
        "Queue - " + context.getBurstReportQueueName() ));

      // Delivery queues
      JMSContext.DeliveryQueue[] delQueues = context.getDeliveryQueues(); 
      // Delivery queues with a null or empty name are skipped, so no runtime item is created for
      // them.
      for(int index=0; index<delQueues.length; index++)
      {
        String queueName = delQueues[index].getQueue();
        if(queueName !=null && queueName.length()>0)  
        {
          diagnoseJMSRuntimeQueue(queueName,
            topItem.createChildItem("JMS.RT.DeliveryQueue",
            "Queue - " + queueName));
        }
      }
      
      ServiceMonitor.get().release();
    }
    else
    {
      topItem.setResult(DiagnosisItem.RESULT_FAIL);
      topItem.setResultDetail(context.getJMSDisabledErrorMessage());
    }
    
    topItem.rippleResultOneLevel();
    return topItem;
  }
  
  /**
   * A topic that is not STATUS_FINE only gets WARNING, unlike a queue. The cause's message becomes
   * the detail when a cause exists.
   */
  private void diagnoseJMSRuntimeTopic(String topic, DiagnosisItem topicItem)
  {
    ServiceMonitor.TopicStatus result = ServiceMonitor.get().monitorTopic(topic);
    
    if(result.getStatus()== ServiceMonitor.STATUS_FINE)
    {
      topicItem.setResult(DiagnosisItem.RESULT_PASS);
    }
    else
    {
      topicItem.setResult(DiagnosisItem.RESULT_WARNING);
      if(result.getCause()!=null)
      {
        topicItem.setResultDetail(result.getCause().getMessage());
      }
    }
  }

  /**
   * A fine queue passes and shows its pending count, e.g. "3 pending". Any other status fails,
   * with the cause's message as detail if a cause exists.
   */
  private void diagnoseJMSRuntimeQueue(String queue, DiagnosisItem queueItem)
  {
    ServiceMonitor.QueueStatus result = ServiceMonitor.get().monitorQueue(queue);
    
    if(result.getStatus()== ServiceMonitor.STATUS_FINE)
    {
      queueItem.setResult(DiagnosisItem.RESULT_PASS);
      queueItem.setValue(result.getNumberPendingMsgs()+" pending");
    }
    else
    {
      queueItem.setResult(DiagnosisItem.RESULT_FAIL);
      if(result.getCause()!=null)
      {
        queueItem.setResultDetail(result.getCause().getMessage());
      }
    }
  }
  
  /**
   * Builds this instance's JMS config item, valued with the JVM-specific config path, with
   * children for the WebLogic URL, instance name and dedicated-job setting.
   */
  private DiagnosisItem diagnoseJMSInstanceConfig()
  {
    DiagnosisItem topItem = new DiagnosisItem("Cluster.Inst.JMSCFG", "JMS Instance Config");
    topItem.setValue(ClusterAdminWrapper.get().getJVMSpecificJMSConfigPath());

    // An error in JMSAdminWrapper marks the top item FAIL_STOP before the children are built.
    if (JMSAdminWrapper.get().getServiceStatus().isError())
    {
      topItem.setResult(DiagnosisItem.RESULT_FAIL_STOP);
      topItem.setResultDetail(JMSAdminWrapper.get().getServiceStatus().getStatusMessage());
    }
    
    JMSContext context = JMSContext.get();
    boolean bWLJMS = context.isWebLogic();
    
    DiagnosisItem subItem;
    if(bWLJMS)
    {
      subItem = topItem.createChildItem("Cluster.Inst.JMSCFG.WLSJNDIURL", 
          "WebLogic Cluster JNDI URL");
      subItem.setValue(context.getJMSWebLogicJNDIURL());
      subItem.setResult(DiagnosisItem.RESULT_INFO);
      
      // A null or empty URL turns this otherwise informational item into FAIL_STOP.
      if( (context.getJMSWebLogicJNDIURL() == null) || 
               (context.getJMSWebLogicJNDIURL().length()==0))
      {
        subItem.setResult(DiagnosisItem.RESULT_FAIL_STOP);
        subItem.setResultDetail("JMS_WEBLOGIC_JNDI_URL is not set.");
      }
    }
    
    subItem = topItem.createChildItem("Cluster.Inst.JMSCFG.InstName", 
        "Instance Name");
    subItem.setValue(ClusterAdminWrapper.get().getThisInstanceName());
    subItem.setResult(DiagnosisItem.RESULT_INFO);
    
    subItem = topItem.createChildItem("Cluster.Inst.DedicatedJob", 
        "Dedicated Job");
    subItem.setValue(context.isDedicatedJobEnabled() ? "true" : "false");
    subItem.setResult(DiagnosisItem.RESULT_INFO);
    // The detail is only set when dedicated jobs are enabled. It then says whether a critical job
    // is running and gives its ID.
    if (context.isDedicatedJobEnabled())
    {
      SchedulerAdminWrapper wrapper = SchedulerAdminWrapper.get();
      String details = wrapper.isDedicatedJob() ? "Critical job (ID " +
        wrapper.getDedicatedJobID() + ") is running." : "No critical job is running.";
      subItem.setResultDetail(details);
    }
    
    topItem.rippleResultOneLevel();
    return topItem;
  }
  
  /**
   * Builds the cluster config branch for the path of jms_cluster_config.properties. It adds
   * provider settings for the first match in the order WebLogic, ActiveMQ, Oracle AQ, then the
   * connection factory, topic and queue names, thread count and shared directory.
   */
  private DiagnosisItem diagnoseJMSClusterConfig()
  {
    JMSContext context = JMSContext.get();
    DiagnosisItem topItem = new DiagnosisItem("JMS.CCFG", "JMS Cluster Config");
    String configPath = AdminComponentBase.getAdminConfigPath("/Scheduler/jms_cluster_config.properties");
    topItem.setValue(configPath);
    // Any non-empty error detail from the context makes the whole branch FAIL_STOP, but the
    // children are still built.
    if(context.getErrorDetail().length()>0)
    {
      topItem.setResult(DiagnosisItem.RESULT_FAIL_STOP);
      topItem.setResultDetail(context.getErrorDetail());
    }
    
    boolean bWLJMS = context.isWebLogic();
    boolean bAMQ = context.isActiveMQ();
    boolean bOracleAQ = context.isOracleAQ();
    
    DiagnosisItem jmsTypeItem = topItem.createChildItem("JMS.CCFG.ProviderType", 
        "JMS_PROVIDER_TYPE");
    jmsTypeItem.setValue(context.getJMSProviderType());
    jmsTypeItem.setResult(DiagnosisItem.RESULT_INFO);
    
    DiagnosisItem subItem;
    if(bWLJMS)
    {
      jmsTypeItem.setResultDetail("WebLogic JMS is selected.");
      
      subItem = topItem.createChildItem("JMS.CCFG.WL.Version", 
          "JMS_WEBLOGIC_VERSION");
      subItem.setValue(context.getJMSWebLogicVersion());
      subItem.setResult(DiagnosisItem.RESULT_INFO);

      subItem = topItem.createChildItem("JMS.CCFG.WL.JNDIFactory", 
          "JMS_WEBLOGIC_JNDI_FACTORY");
      subItem.setValue(context.getJMSWebLogicJNDIFactory());
      subItem.setResult(DiagnosisItem.RESULT_INFO);
     
      subItem = topItem.createChildItem("JMS.CCFG.WL.JNDIURL", 
          "JMS_WEBLOGIC_JNDI_URL");
      subItem.setValue(context.getJMSWebLogicSystemJNDIURL());
      subItem.setResult(DiagnosisItem.RESULT_INFO);
      
      if( (context.getJMSWebLogicSystemJNDIURL() == null) || 
               (context.getJMSWebLogicSystemJNDIURL().length()==0))
      {
        subItem.setResult(DiagnosisItem.RESULT_FAIL_STOP);
        subItem.setResultDetail("JMS_WEBLOGIC_JNDI_URL is not set.");
      }
      
      subItem = topItem.createChildItem("JMS.CCFG.WL.SecurityMode", 
          "JMS_WEBLOGIC_SECURITY_MODE");
      subItem.setValue(context.getJMSWebLogicSecurityModeDisplay());
      // If checkSecurityModeForWebLogicJMS throws, the item gets WARNING with the exception
      // message, not a failure. A non-null return value is shown as detail.
      try
      {
        String jmsUser = WLJMSService.checkSecurityModeForWebLogicJMS();
        subItem.setResult(DiagnosisItem.RESULT_INFO);
        if(jmsUser!=null)
        {
          subItem.setResultDetail(jmsUser);
        }
      }
      catch(Exception e)
      {
        subItem.setResult(DiagnosisItem.RESULT_WARNING);
        subItem.setResultDetail(e.getMessage());
      }
    }
    else if(bAMQ)
    {
      jmsTypeItem.setResultDetail("ActiveMQ JMS is selected.");
      
      subItem = topItem.createChildItem("JMS.CCFG.AMQ.Version", 
          "JMS_AMQ_VERSION");
      subItem.setValue(context.getJMSAMQVersion());
      subItem.setResult(DiagnosisItem.RESULT_INFO);

      subItem = topItem.createChildItem("JMS.CCFG.AMQ.URL", 
          "JMS_AMQ_URL");
      subItem.setValue(context.getJMSAMQURL());
      subItem.setResult(DiagnosisItem.RESULT_INFO);
      if( (context.getJMSAMQURL() == null) || 
               (context.getJMSAMQURL().length()==0))
      {
        subItem.setResult(DiagnosisItem.RESULT_FAIL_STOP);
        subItem.setResultDetail("JMS_AMQ_URL is not set.");
      }
      else
      {
        // The embedded-broker note is only added when a URL is set.
        if(context.isJMSAMQEmbed())
        {
          subItem.setResultDetail("Embedded ActiveMQ is used.");
        }
      }
    }
    else if(bOracleAQ)
    {
      jmsTypeItem.setResultDetail("Oracle AQ JMS is selected.");

      String aqVersion = context.getJMSAQVersion();
      // The AQ version item only appears when the version is non-blank.
      if(aqVersion != null && aqVersion.trim().length()>0)
      {
        subItem = topItem.createChildItem("JMS.CCFG.AQ.Version", 
            "JMS_AQ_VERSION");
        subItem.setValue(context.getJMSAQVersion());
        subItem.setResult(DiagnosisItem.RESULT_INFO);
      }
    }
    else
    {
      // With no known provider the type item becomes FAIL_STOP, but the common items below are
      // still added.
      jmsTypeItem.setResult(DiagnosisItem.RESULT_FAIL_STOP);
      jmsTypeItem.setResultDetail("No JMS is selected.");
    }
    
    subItem = topItem.createChildItem("JMS.CCFG.CF", "BIP_CONNECTION_FACTORY_NAME");
    // Oracle AQ reports its own connection factory name instead of the general one.
    if(bOracleAQ)
    {
      subItem.setValue(context.getAQConnectionFactoryName());
    }
    else
    {
      subItem.setValue(context.getConnectionFactoryName());
    }
    subItem.setResult(DiagnosisItem.RESULT_INFO);
    
    subItem = topItem.createChildItem("JMS.CCFG.SystemTopic", "BIP_SYSTEM_TOPIC_NAME");
    subItem.setValue(getQueueName(bOracleAQ, context.getSystemTopicName()));
    subItem.setResult(DiagnosisItem.RESULT_INFO);
    
    subItem = topItem.createChildItem("JMS.CCFG.JobQueue", "BIP_BURST_JOB_QUEUE_NAME");
    subItem.setValue(getQueueName(bOracleAQ, context.getBurstJobQueueName()));
    subItem.setResult(DiagnosisItem.RESULT_INFO);
    
    subItem = topItem.createChildItem("JMS.CCFG.ReportQueue", "BIP_BURST_REPORT_QUEUE_NAME");
    subItem.setValue(getQueueName(bOracleAQ, context.getBurstReportQueueName()));
    subItem.setResult(DiagnosisItem.RESULT_INFO);
    
    JMSContext.DeliveryQueue[] delQueues = context.getDeliveryQueues(); 
    // Each delivery queue gets an item keyed by its own config ID and key, including queues whose
    // name is empty.
    for(int index=0; index<delQueues.length; index++)
    {
      subItem = topItem.createChildItem(
          delQueues[index].getConfigID(), delQueues[index].getKey());
      subItem.setValue(getQueueName(bOracleAQ, delQueues[index].getQueue()));
      subItem.setResult(DiagnosisItem.RESULT_INFO);
    }
    
    subItem = topItem.createChildItem("JMS.CCFG.ThreadsPerProcessor", "NUMBER_THREADS_PER_PROCESSOR");
    subItem.setValue(String.valueOf(context.getThreadsPerListener()));
    subItem.setResult(DiagnosisItem.RESULT_INFO);
    
    subItem = topItem.createChildItem("JMS.CCFG.SharedDirectory", "JMS_Shared_Temp_Directory");
    // A configured folder is trimmed. If it is null or blank, the StorageManager default is shown
    // instead, prefixed with "Use default: ".
    String jmsSharedDir = context.getSharedFolder();
    if (jmsSharedDir != null)
      jmsSharedDir = jmsSharedDir.trim();
    if(jmsSharedDir != null && jmsSharedDir.length()>0)
    {
      subItem.setValue(jmsSharedDir);
    }
    else
    {
      jmsSharedDir = StorageManager.getSharedTempDirectory();
      subItem.setValue("Use default: "+jmsSharedDir);
    }
    // Starts at PASS and drops to FAIL if the path is not an existing directory or is not
    // writable. If both the configured and default paths are empty, no check runs and PASS stands.
    subItem.setResult(DiagnosisItem.RESULT_PASS);
    if(jmsSharedDir != null && jmsSharedDir.length()>0)
    {
      File dir = new File(jmsSharedDir);
      if(dir.exists() && dir.isDirectory())
      {
        if(!dir.canWrite())
        {
          subItem.setResult(DiagnosisItem.RESULT_FAIL);
          subItem.setResultDetail("Scheduler shared directory is not writable.");
        }
      }
      else
      {
        subItem.setResult(DiagnosisItem.RESULT_FAIL);
        subItem.setResultDetail("Scheduler shared directory is not a valid directory.");
      }
    }
    
    topItem.rippleResultOneLevel();
    return topItem;
  }
  
  /**
   * For Oracle AQ, dots become underscores, e.g. "bip.system.topic" becomes "bip_system_topic".
   * Null names and non-AQ names are returned unchanged.
   */
  private String getQueueName(boolean bOracleAQ, String qName)
  {
    if(bOracleAQ && qName != null)
    {
      return qName.replace('.', '_');
    }
    else
    {
      return qName;
    }
  }
  
}
