/*
 * Publishes ClusterMessage objects to the system JMS topic, either immediately or through a queue
 * that a daemon worker thread drains. While the service status is started, the worker loops: it
 * flushes the queue, publishes this instance's diagnosis and config once per status interval, then
 * sleeps for the status check period. start creates the worker, and stop only replaces the status,
 * which the worker sees at its next check. Every send is skipped without error when JMS is
 * disabled or the "system" client is absent or not started.
 */
package oracle.xdo.enterpriseScheduler.admin.cluster;

import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.naming.InitialContext;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisItem;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceInterface;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceStatus;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.JMSClient;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.JMSWrapper;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.SendMessageOptions;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.weblogicjms.WLJMSService;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;

/**
 * The class that takes care of sending messages
 */
class ClusterMessageProducer implements ServiceInterface
{
    /**
     * Constructor
     */
    public ClusterMessageProducer()
    {
        // Options and the queue are built here, so sendMessage works before start; queued messages
        // wait until the worker runs.
        doInit();
    }
    
    /**
     * Send the message at next interval
     */
    void sendMessage(ClusterMessage message)
    {
        mPendingMessages.add(message);
    }
    
    /**
     * Send the message now without delay
     */
    void sendMessageNow(ClusterMessage message)
    {
        InitialContext tmpCtx = null;
        
        try
        {
            // create context
            tmpCtx = WLJMSService.getInitialContextForWebLogicSystemJMS();
            
            internalSendMessage(message, mDefaultSendOptions);
        }
        catch (Exception e)
        {
            // Send failures are logged and swallowed, so callers never see an exception.
            final String logMsg = ProcessorUtil.errorMessageForLog(
                "ClusterMessageProducer.sendMessageNow caught error.", e);
            ProcessorUtil.logException("ClusterMessageProducer", logMsg);
        }
        finally
        {
            if (tmpCtx != null)
            {
                // close context
                try
                {
                    tmpCtx.close();
                }
                catch (Throwable t)
                {
                    // Ignore close errors
                }
                finally
                {
                    tmpCtx = null;
                }
            }
        }
    }
    
    /**
     * Force resend of status
     */
    void resetStatusSendTime()
    {
        // A null send time makes the next status check send at once instead of waiting out the
        // interval.
        mStatusSendTime = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServiceStatus getServiceStatus()
    {
        return mStatus;
    }

    /**
     * Start the service
     * @throws Exception any error that occurs
     */
    @Override
    public void start() throws Exception
    {
        if (mStatus.isStarted())
        {
            return;
        }
        
        try
        {
            String threadName = "ClusterMessageProducer StatusWorker " + JMSContext.get().getSystemTopicName();

            mWorker = new Thread(new StatusWorker(), threadName);
            mWorker.setDaemon(true);
            // The status is set to started before the thread starts; otherwise run could see a
            // non-started status and exit immediately.
            mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTED);
            mWorker.start();
        }
        catch (Exception e)
        {
            mStatus = new ServiceStatus(
                ServiceStatus.STATUS_ERROR_START,
                e);
            throw e;
        }
    }

    /**
     * Stop the service
     * @throws Exception any error that occurs
     */
    @Override
    public void stop() throws Exception
    {
        try
        {
            // Only the status changes here. The worker leaves its loop the next time it checks
            // mStatus, which may be after its current sleep.
            mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPED);
            return;
        }
        catch (Exception e)
        {
            mStatus = new ServiceStatus(
                ServiceStatus.STATUS_ERROR_STOP,
                e);
            throw e;
        }
    }
    
    /**
     * Initialize variables
     */
    private void doInit()
    {
        mStatus = new ServiceStatus(ServiceStatus.STATUS_INITING);
        mStatusSendTime = null;
        mStatusSendOptions = new SendMessageOptions();
        // Status messages are non-persistent with a time-to-live of 600000. Other messages are
        // non-persistent with no time-to-live set here.
        mStatusSendOptions.setDeliveryMode(SendMessageOptions.DeliveryMode_NonPersistent);
        mStatusSendOptions.setTimeToLive(600000L);
        mDefaultSendOptions = new SendMessageOptions();
        mDefaultSendOptions.setDeliveryMode(SendMessageOptions.DeliveryMode_NonPersistent);
        mPendingMessages = new ConcurrentLinkedQueue<ClusterMessage>();
    }
    
    /**
     * Check and send pending messages
     */
    private void checkAndSendPendingMessages()
    {
        try
        {
            for(;;)
            {
                // poll returns null once the queue is empty, which ends the drain. If a send
                // throws, that message has already been removed and is dropped, and the rest wait
                // for the next cycle.
                ClusterMessage msg = mPendingMessages.poll();
                if (msg == null)
                {
                    // No more messages
                    break;
                }
                
                // Send the message now
                internalSendMessage(msg, mDefaultSendOptions);
            }
        }
        catch (Exception e)
        {
            String msgEx = "ClusterMessageProducer.checkAndSendPendingMessages caught: " + e;
            Logger.log(this, msgEx, 1);
        }
    }
    
    /**
     * Check and send status message
     */
    private void checkAndSendStatusMessage()
    {
        if (!JMSContext.get().isJMSEnabled())
        {
            return;
        }
        
        // With an interval of 60000, a status sent at time T is skipped on checks before T+60000
        // and sent again on the first check at or after it. A null time sends right away.
        if (mStatusSendTime != null)
        {
            // check time
            Date currTime = new Date();
            if (currTime.getTime() - mStatusSendTime.getTime() < JMSContext.get().getInstanceStatusInterval())
            {
                // Time not up yet
                return;
            }
        }
                
        try
        {
            // Save the time
            mStatusSendTime = new Date();
            
            InstanceStatusMessage msg = new InstanceStatusMessage();
            DiagnosisItem diagnosis = ClusterAdminWrapper.get().diagnoseThisInstance(false);
            msg.setDiagnosis(diagnosis);
            ConfigItem config = ClusterAdminWrapper.get().getThisInstanceConfig();
            msg.setConfig(config);

            internalSendMessage(msg, mStatusSendOptions);
        }
        catch (Exception e)
        {
            String msgEx = "ClusterMessageProducer.checkAndSendStatusMessage caught: " + e;
            Logger.log(this, msgEx, 1);
        }
    }
    
    /**
     * Internal version of send message
     * @param message message to send
     * @param sendOptions options to use
     */
    private void internalSendMessage(ClusterMessage message, SendMessageOptions sendOptions) throws Exception
    {
        if (!JMSContext.get().isJMSEnabled())
        {
            return;
        }

        // Use internal JMS for send message
        JMSClient client = JMSWrapper.get().getClient("system");
        // When there is no started "system" client, the message is discarded without an exception.
        // Nothing re-queues it.
        if (client != null &&
            client.getServiceStatus().isStarted())
        {
            client.sendMessage(JMSContext.get().getSystemTopicName(),
                JMSConstants.JMS_TOPIC,
                message, sendOptions);
        }
    }
    
    /**
     * Worker class implementation
     */
    private class StatusWorker implements Runnable
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public void run()
        {
            // create context
            WLJMSService.getInitialContextForWebLogicSystemJMS();
            
            // The status is rechecked after each step so that a stop skips the remaining steps. An
            // interrupted sleep is ignored, and the loop then rechecks the status.
            while(mStatus.isStarted())
            {
                checkAndSendPendingMessages();
                
                if (!mStatus.isStarted())
                {
                    break;
                }
            
                checkAndSendStatusMessage();
                
                if (!mStatus.isStarted())
                {
                    break;
                }
                
                try
                {
                    // The sleep length is read from JMSContext on every pass, so a changed check
                    // period applies from the next loop.
                    Thread.sleep(JMSContext.get().getInstanceStatusCheck());
                }
                catch (Exception e)
                {
                    // Ignore sleep interruption
                }
            }
        }
    }
    
    /**
     * Replaced with a new ServiceStatus at each lifecycle change; the worker thread reads it to
     * decide whether to keep looping.
     */
    private ServiceStatus mStatus;
    private Thread mWorker;
    /**
     * Local time of the last status send attempt; null means the next check sends.
     */
    private Date mStatusSendTime;
    private SendMessageOptions mStatusSendOptions;
    private SendMessageOptions mDefaultSendOptions;
    private ConcurrentLinkedQueue<ClusterMessage> mPendingMessages;
}
