/*
 * Administers the scheduler's JMS component as a lazily created singleton that also serves as its
 * own service, diagnosis and config interface. start reads this instance's cluster config and
 * registers a system client on the system topic and a producer client. It also registers one
 * shared schedule client and one shared delivery client for the enabled processor entries, then
 * starts the JMSWrapper; registerProcessor picks each entry's listener, queue and options. start,
 * stop and getServiceStatus synchronize on the instance and replace mStatus with a new
 * ServiceStatus at each phase. Config changes go to JMSContext, and applyConfig restarts the
 * service when a change needs a component restart.
 */
package oracle.xdo.enterpriseScheduler.admin.cluster;

import javax.jms.Session;

import oracle.xdo.enterpriseScheduler.GeneralUtility;
import oracle.xdo.enterpriseScheduler.admin.AdminComponentBase;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigInterface;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisInterface;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisItem;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceInterface;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceStatus;
import oracle.xdo.enterpriseScheduler.bursting.BurstingJobProcessor;
import oracle.xdo.enterpriseScheduler.bursting.BurstingReportProcessor;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.JMSClient;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.JMSMessageListener;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.JMSWrapper;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.MessageListenerOptions;
import oracle.xdo.enterpriseScheduler.util.GenericDeliveryListener;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;

/**
 * JMS admin wrapper
 */
public class JMSAdminWrapper extends AdminComponentBase 
   implements ServiceInterface, DiagnosisInterface, ConfigInterface
{
   /**
    * Reached only through get(); the private constructor keeps other code from creating a second
    * instance.
    */
   private static JMSAdminWrapper s_wrapper = null;
   
   /**
    * Replaced rather than mutated on every transition; stays at STATUS_INITING if start returns
    * early because JMS is disabled.
    */
   private ServiceStatus mStatus = new ServiceStatus(ServiceStatus.STATUS_INITING);
   
   private oracle.xdo.enterpriseScheduler.jmswrapper.client.DiagnosisSupport mDiagnosisSupport;
   
   /**
    * Synchronized so that concurrent first calls still create exactly one instance.
    */
   public static synchronized JMSAdminWrapper get()
   {
      if (s_wrapper == null)
      {
         s_wrapper = new JMSAdminWrapper();  
      }
      return s_wrapper;
   }
   
   private JMSAdminWrapper()
   {
      setComponentName("JMS");
      setComponentDescription("JMS Component Administration");
      mDiagnosisSupport = new oracle.xdo.enterpriseScheduler.jmswrapper.client.DiagnosisSupport();
   }
   
   /**
    * This and the next two accessors all return this same object, typed as each interface it
    * implements.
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
   
   /**
    * Builds a listener, a target queue and MessageListenerOptions from one processor config entry
    * and registers them on jmsClient. If no usable queue name results, nothing is registered and
    * no error is raised.
    */
   public static void registerProcessor(ConfigItem procItem, JMSClient jmsClient) throws Exception
   {
      JMSMessageListener listener;
      String queue;
      String listenerName = procItem.getName();
      boolean bClientAck = false;
      MessageListenerOptions options = new MessageListenerOptions();

      if ("JobProcessor".equals(listenerName))
      {
         listener = new BurstingJobProcessor();
         queue = JMSContext.get().getBurstJobQueueName();
         // Only the job processor gets the dedicated-job receive check.
         options.setReceiveCheck(new SchedulerAdminWrapper.DedicatedJobReceiveCheck());
         bClientAck = true;
      }
      else if ("ReportProcessor".equals(listenerName))
      {  
         listener = new BurstingReportProcessor();
         queue = JMSContext.get().getBurstReportQueueName();
         bClientAck = true;
      }
      else
      {  
         // Any other name is treated as a delivery processor whose implementation value and queue
         // key come from its own config items.
         listener = new GenericDeliveryListener(listenerName,
            procItem.findItemValue(ConfigItem.getJMSProcImplConfigID(listenerName)));
         String queueKey = procItem.findItemValue(ConfigItem.getJMSProcQueueConfigID(listenerName));
                           
         JMSContext.DeliveryQueue queueDel = JMSContext.get().getDeliveryQueueByKey(queueKey);
         // A queue key with no matching delivery queue yields a null queue, so this listener is
         // skipped by the registration check at the end.
         queue = queueDel != null ?
            queueDel.getQueue() : null;
         bClientAck = true;
      }
      // Every branch above sets bClientAck, so all processors get CLIENT_ACKNOWLEDGE with a zero
      // receive timeout.
      if (bClientAck)
      {
         options.setAcknowledgeMode(Session.CLIENT_ACKNOWLEDGE);
         options.setMessageReceiveTimeout(0);
      }
      
      String selector = procItem.findItemValue(ConfigItem.getJMSProcSelectorConfigID(procItem.getName()));
      // A missing or empty selector leaves the options' selector unset.
      if (selector != null && selector.length() > 0)
      {
         options.setMessageSelector(selector);
      }

      // A value of "4" sets four threads. A missing or empty value, or one Integer.parseInt
      // rejects such as "four", leaves the options' thread count as constructed.
      try
      {
         String threads = procItem.findItemValue(ConfigItem.getJMSProcThreadsConfigID(procItem.getName()));
         if (threads != null && threads.length() > 0)
         {
            int numberThreads = Integer.parseInt(threads);
            options.setNumberThreads(numberThreads);
         }
      }
      catch (Exception ex)
      {
         
      }
      
      // Whitespace-only queue names count as absent.
      if (queue != null && queue.trim().length() > 0)
      { 
         jmsClient.registerMessageListener
            (queue, JMSConstants.JMS_QUEUE, listener, options); 
      } 
   }
   
   public synchronized void start() throws Exception
   {
      // Calls made after a successful start return without doing anything.
      if (mStatus.isStarted())
      {
         return;
      }   
      JMSContext context = JMSContext.get();   
      // With JMS disabled, nothing is registered and the status is left unchanged.
      if (!context.isJMSEnabled())
      {
         return;   
      }   
      // Any exception from here on is logged, recorded as STATUS_ERROR_START with its text, and
      // rethrown to the caller.
      try
      {  
         mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTING); 
         
         ConfigItem thisConfig = ClusterAdminWrapper.get().getThisInstanceConfig();
         ConfigItem jmsConfig = thisConfig.findItem("Cluster.Inst.JMSCFG");
         String msg = "JMSAdminWrapper is to start JMSWrapper on instance: " +
            jmsConfig.findItemValue("Cluster.Inst.JMSCFG.InstName") + 
            ", ID: " + jmsConfig.findItemValue("Cluster.Inst.JMSCFG.InstID"); 
         ProcessorUtil.logEvent("JMSAdminWrapper", msg);
         
         JMSWrapper jmsWrapper = JMSWrapper.get();
         JMSClient systemClient = new JMSClient("system");
         jmsWrapper.registerClient(systemClient);
         
         MessageListenerOptions options = new MessageListenerOptions();
         // The system topic is consumed by a single ClusterMessageListener thread.
         options.setNumberThreads(1);
         systemClient.registerMessageListener(context.getSystemTopicName(), JMSConstants.JMS_TOPIC, 
            new ClusterMessageListener(), options);

         // Registered without any listener of its own.
         JMSClient triggerClient = new JMSClient("jmsclient_producer");
         jmsWrapper.registerClient(triggerClient);
         
         // Created lazily, so a client is registered only when at least one enabled processor
         // needs it. JobProcessor and ReportProcessor share the schedule client; every other
         // processor shares the delivery client.
         JMSClient scheduleClient = null;
         JMSClient deliveryClient = null;
         
         ConfigItem[] procItems = jmsConfig.getChildItems();
         for (int index = 0; index < procItems.length; index++)
         {
            ConfigItem procItem = procItems[index];
            if (ConfigItem.isJMSProcConfig(procItem))
            {
               JMSClient thisClient;
               String listenerName = procItem.getName();
               
               boolean enabled = GeneralUtility.convertBooleanValue(
                  procItem.findItemValue(ConfigItem.getJMSProcEnableConfigID(listenerName)));
               if (enabled)
               {
                  if ("JobProcessor".equals(listenerName)
                     || "ReportProcessor".equals(listenerName))
                  {
                     if (scheduleClient == null)
                     {
                        scheduleClient = new JMSClient("jmsclient_schedule");
                        jmsWrapper.registerClient(scheduleClient);
                     }
                     thisClient = scheduleClient;
                  }
                  else
                  {
                     if (deliveryClient == null)
                     {
                        deliveryClient = new JMSClient("jmsclient_delivery");
                        jmsWrapper.registerClient(deliveryClient);
                     }
                     thisClient = deliveryClient;
                  }
                  registerProcessor(procItem, thisClient);   
               }
            }
         }
         // Started only after every client and listener has been registered.
         jmsWrapper.start();  
         
         mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTED);
         msg = "JMSAdminWrapper successfully started JMSWrapper.";
         ProcessorUtil.logEvent("JMSAdminWrapper", msg);
      }
      catch (Exception ex)
      {
         String msg = ProcessorUtil.errorMessageForLog
            ("JMSAdminWrapper failed to start JMSWrapper.", ex);
         ProcessorUtil.logException("JMSAdminWrapper", msg);   
         
         mStatus = new ServiceStatus
            (ServiceStatus.STATUS_ERROR_START, 
             "JMSAdminWrapper failed to start JMSWrapper, " + ex);
         throw ex;
      }
   }
   
   /**
    * Runs whatever the current status is, even if start never ran. Failures are logged, recorded
    * as STATUS_ERROR_STOP and rethrown.
    */
   public synchronized void stop() throws Exception
   {
      try
      {
         String msg = "JMSAdminWrapper is to stop JMSWrapper.";
         ProcessorUtil.logEvent("JMSAdminWrapper", msg);
         
         mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPING);
         
         JMSWrapper jmsWrapper = JMSWrapper.get();
         jmsWrapper.stop();
         
         mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPED);
         msg = "JMSAdminWrapper successfully stopped JMSWrapper.";
         ProcessorUtil.logEvent("JMSAdminWrapper", msg);
      }
      catch (Exception ex)
      {
         String msg = ProcessorUtil.errorMessageForLog
            ("JMSAdminWrapper failed to stop JMSWrapper.", ex);
         ProcessorUtil.logException("JMSAdminWrapper", msg);   
         
         mStatus = new ServiceStatus
            (ServiceStatus.STATUS_ERROR_STOP, ex);
         throw ex;
      }
   }
      
   public DiagnosisItem diagnose()
   {
      // Delegates to the JMS client's diagnosis support, created once in the constructor.
      return mDiagnosisSupport.diagnoseCluster();
   }

   public ConfigItem readConfig()
   {  
      return JMSContext.get().readConfig();
   }
   
   /**
    * Pushes changed JMS.CCFG settings into JMSContext without restarting anything; an absent or
    * unchanged section is ignored. The second argument is true when configIn is not remote.
    */
   public void writeConfig(ConfigItem configIn) throws Exception 
   {   
      ConfigItem jmsCfg = configIn.findItem("JMS.CCFG");
      if (jmsCfg != null && jmsCfg.checkConfigChanged())
      {
         JMSContext.get().applyConfig(jmsCfg, !configIn.isRemote());
      }
   }
   
   /**
    * Does the same as writeConfig, then also stops and restarts the service when the change's
    * runtime impact demands a component restart.
    */
   public void applyConfig(ConfigItem configIn) throws Exception
   {   
      ConfigItem jmsCfg = configIn.findItem("JMS.CCFG");
      if (jmsCfg != null && jmsCfg.checkConfigChanged())
      {  
         JMSContext.get().applyConfig(jmsCfg, !configIn.isRemote());
         // runtime impact 4 requires a restart of the JMS service
         if (jmsCfg.checkRuntimeInpact() == ConfigItem.IMPACT_COMPONENT_RESTART)
         {
            // stop has to come first, because start returns at once while the status still reports
            // started.
            stop();
            start();  
         }
      }
   }

   public void releaseConfig()
   {
      JMSContext.reset();
   }
   
   /**
    * Checks the same three conditions as applyConfig, so it is true exactly when applyConfig would
    * stop and start the service.
    */
   public boolean willRestart(ConfigItem configIn)
   {
      ConfigItem jmsCfg = configIn.findItem("JMS.CCFG");
      return jmsCfg != null && jmsCfg.checkConfigChanged() && 
         jmsCfg.checkRuntimeInpact() == ConfigItem.IMPACT_COMPONENT_RESTART;
   }
}
