/*
 * Registers a scheduled report run as a new job instance and hands it to the job queue. execute
 * rebuilds the global context if needed, fills in instance, status, priority and debug properties,
 * inserts the job row and saves its properties, then sends the whole property set over JMS,
 * recording diagnostic messages along the way. A failure inside the main try marks the inserted
 * row failed, sends a failure notification and rethrows, and its finally block releases the cached
 * job user and closes the diagnostic stream.
 */
package oracle.xdo.enterpriseScheduler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;

import javax.naming.InitialContext;

import oracle.xdo.common.log.DiagnosticUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointAdminWrapper;
import oracle.xdo.enterpriseScheduler.bursting.JobUserCache;
import oracle.xdo.enterpriseScheduler.delivery.NotificationHandler;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.JMSClient;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.JMSWrapper;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.SendMessageOptions;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.weblogicjms.WLJMSService;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.SchedulerNotReadyException;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.ProcessingException;

/**
 * This is the entry class of the scheduler. execute inserts the job into the
 * job table and then sends the job to the job queue.
 *
 */
public class SchedulerJob implements Constants, JMSConstants
{
    /*
    * 	SchedulerJob is the execution method which performs various operations like
    * 	1. checks that the scheduler is started
    * 	2. inserts job into job table
    * 	3. initializes global user
    * 	4. inserts into queue
    */
    public static String execute(Properties jobProperties) throws SchedulerNotReadyException, Exception
    {
        // If GlobalContext is not initialized. reinitilize the global context.
        if (!GlobalContext.isInitilized())
        {
            ProcessorUtil.logException("ScheduleJob.execute", "GlobalContext is not initialized.");

            ProcessorUtil.logException("ScheduleJob.execute", "Re-initialization start");

            ReInitializeService service = ReInitializeServiceFactory.getInstance().getService();

            service.reinit();

            if (Logger.isEnabled(2))
            {
                ProcessorUtil.logException("ScheduleJob.execute", "Re-initialization completed");
            }

            // The second check decides: if reinit did not bring the context up, the job is
            // rejected before any row is written.
            if (!GlobalContext.isInitilized())
            {
                throw new SchedulerNotReadyException("GlobalContext is not initialized.");
            }
        }

        if (!SchedulerAdminWrapper.isStarted())
        {
            ProcessorUtil.logException("ScheduleJob.execute", "Scheduler is not started.");

            throw new SchedulerNotReadyException("Scheduler is not started.");
        }

        String parentJobStr = null;
        String jobStr = null;
        TableHandler handler = null;
        OutputStream diagnosticOut = null;
        File tmpDiagnosticFile = null;
        String instanceJobId = null;
        long longRepublishJobId = -1;
        // _xrepub is parsed before the try, so a non-numeric value throws NumberFormatException
        // without marking any job failed or sending a notification; a missing or blank value
        // leaves -1.
        String republishJobId = jobProperties.getProperty("_xrepub");
        if (republishJobId != null)
        {
            republishJobId = republishJobId.trim();
            if (republishJobId.length() > 0)
            {
                longRepublishJobId = Long.parseLong(republishJobId);
            }
        }

        try
        {
            handler = new TableHandler();

            parentJobStr = jobProperties.getProperty("jobid");

            int jobId = -1;
            int instanceId = 0;

            // With a parent job id the instance id is looked up from that parent; without one
            // instance_id is stored as 0.
            if ((parentJobStr != null) && (parentJobStr.length() > 0))
            {
                instanceId = handler.getInstanceId(Integer.parseInt(parentJobStr));

                jobProperties.setProperty("parent_jobid", parentJobStr);
            }

            jobProperties.setProperty("instance_id", instanceId + "");

            //when new job is queued, set its status to waiting status
            jobProperties.setProperty("job_status", String.valueOf('W'));

            //set job queue timestamp
            jobProperties.setProperty("job_queued_timestamp",  Long.toString(System.currentTimeMillis()));

            // When chunking and bursting are both on, chunking wins: bursting is switched off and
            // its two key properties are dropped so they are neither inserted nor queued with the
            // job.
            if("true".equalsIgnoreCase(jobProperties.getProperty("is_chunking")) &&
               "true".equalsIgnoreCase(jobProperties.getProperty("is_bursting")))
            {
                ProcessorUtil.logEvent("SchedulerJob.execute", "Chunking and bursting are both enabled for the job. Bursting flags will be ignored");
                if(jobProperties.getProperty("is_bursting") != null)
                {
                    jobProperties.setProperty("is_bursting", "false");
                    if(jobProperties.containsKey("BURSTING_KEY"))
                    {
                        jobProperties.remove("BURSTING_KEY");
                    }
                    if(jobProperties.containsKey("DELIVERY_KEY"))
                    {
                        jobProperties.remove("DELIVERY_KEY");
                    }
                }
            }

            //Need to remove JOB ID
            jobProperties.remove("jobid");

            /* inserts into job table */
                try
                {
                    // The parent id was removed just above so the insert sees no job id; the
                    // returned id then becomes both jobid and instance_job_id for every later
                    // step.
                    jobStr = handler.insertJob(jobProperties, 'I') + "";

                    ProcessorUtil.logEvent("SchedulerJob.execute", "Scheduler starts to process job [JOB_ID=" + jobStr + "]");

                    //set the job id of the inserted instance
                    jobProperties.setProperty("jobid", jobStr);
                    // record the instance job id
                    jobProperties.setProperty("instance_job_id", jobStr);

                    ProcessorUtil.logStatement("ScheduleJob.execute", "Successfully inserted job instance::instance JOB_ID=" + jobStr);
                }
                catch (Exception e)
                {
                    String err = "Failed to insert job instance. " + e.getMessage();
                    throw new Exception(err);
                }

            // With CSS enabled and the maintenance flag on, the inserted job gets a start date and
            // is then refused; the thrown exception reaches the outer catch, so the row is marked
            // F and a notification goes out.
            if (GlobalContext.isCssEnabled() && ProcessorUtil.isLcmMainteenceFlagOn())
            {
                String jobIdStr = jobProperties.getProperty("instance_job_id");
                if(null!=jobIdStr)
                {
                    try
                    {
                        handler.setJobStartDate(Integer.parseInt(jobIdStr), new Date());
                    }
                    catch(Exception exp)
                    {
                        ProcessorUtil.logException("ScheduleJob.execute",
                        "Could not set start date for instance job id : " + jobIdStr);
                    }
                }
                ProcessorUtil.logException("ScheduleJob.execute", "Scheduler is suspended");

                throw new SchedulerNotReadyException("Scheduler is suspended.");
            }

            /* Initializes global user */
            Object thisUser = JobUserCache.get().getUser(jobProperties);

            // A null user fails the job through the outer catch, after its row already exists.
            if (thisUser == null)
            {
                String err = "Failed to get GlobalUser";

                throw new Exception(err);
            }

            //Get priority
            Report report = ReportRepository.getReport(jobProperties.getProperty("report_url"));

            ReportContext context = report.getReportContext();

            // The report's configured priority is copied into the job properties, so it is part of
            // the save below and of the properties handed to setJMSMessagePriority.
            String priority = context.getProperty("priority");

            /* add the priority property */
            jobProperties.setProperty("priority", priority);

            try
            {
                jobId = Integer.parseInt(jobStr);
                instanceJobId = jobProperties.getProperty("instance_job_id");

                // Saves the properties as they stand now; DIAGNOSTIC_FILE and
                // ENABLE_REPORT_DIAGNOSTIC are added after this call, so they are not part of this
                // save but do travel in the queued message.
                handler.updateJobProperties(jobId, jobProperties);

                // Any one of the four debug flags set to exactly "on" creates a per-job diagnostic
                // file obtained from StorageManager for the instance job id.
                if (("on".equals(jobProperties.getProperty("XDO_DM_DEBUG_FLAG")) ||
                     "on".equals(jobProperties.getProperty("XDO_GEN_SQL_EXPLAIN_PLAN"))     ||
                     "on".equals(jobProperties.getProperty("XDO_REPORT_DEBUG_FLAG"))   ||
                     "on".equals(jobProperties.getProperty("XDO_ALL_DEBUG_FLAG"))))
                {
                    tmpDiagnosticFile = StorageManager.getFile(instanceJobId);

                    ProcessorUtil.logStatement("BurstingJobprocessor.getReportDiagnostic",
                    "Temp file for XML data is  " + tmpDiagnosticFile.getAbsolutePath() + " JOB_ID=[" + jobId + "]");

                    diagnosticOut = new BufferedOutputStream(new FileOutputStream(tmpDiagnosticFile));

                    jobProperties.put("DIAGNOSTIC_FILE", tmpDiagnosticFile.getAbsolutePath());

                    if("on".equals(jobProperties.getProperty("XDO_REPORT_DEBUG_FLAG")))
                    {
                        jobProperties.put("ENABLE_REPORT_DIAGNOSTIC", "true");
                    }

                    // The header is written now; the stream stays open until the outer finally
                    // block flushes and closes it.
                    DiagnosticUtil.writeHeader(jobProperties, diagnosticOut);
                }
            }
            catch (Exception e)
            {
                // A failure in either the save or the diagnostic setup ends up here, and only the
                // cause's message text is kept in the new exception.
                String err = "Failed to update job properties in table." + " " + e.getMessage();

                throw new Exception(err);
            }

            //Send message to queue.
            JMSContext jmsCtx = JMSContext.get();

            InitialContext tmpCtx = null;

            String transMsg = "";
          
            // JMS must be enabled; otherwise the job fails here, after its row was inserted, and
            // the outer catch marks it F.
            if (!jmsCtx.isJMSEnabled())
            {
                String err = "JMS is not enabled in the configuration file";
                throw new Exception(err);
            }

            String queueName = jmsCtx.getBurstJobQueueName();

            String msg = TableHandler.createDiagnosticMessage("SENDING_TO_JOB_QUEUE", "[SchedulerJob]" + "[Queue=" + queueName + "]");

            ProcessorUtil.logStatement("SchedulerJob.execute", msg + " for [JOB_ID=" + jobStr + "]");

           transMsg = "[SchedulerJob]" + "SENDING_TO_JOB_QUEUE";

            // The SENDING_TO_JOB_QUEUE message is recorded only if the job has not been cancelled
            // at a checkpoint, while the IN_JOB_QUEUE message below is recorded whenever the send
            // succeeds.
            if (!CheckpointAdminWrapper.get().isJobCancelled(Long.parseLong(jobStr)))
            {
                handler.addDiagnosticMessage(Integer.parseInt(jobStr), msg);
            }

            SendMessageOptions options = ProcessorUtil.setJMSMessagePriority(null,jobProperties,false);
            try
            {
                // The WebLogic initial context is opened around the send and closed in the finally
                // block, with any close error ignored.
                tmpCtx = WLJMSService.getInitialContextForWebLogicJMS();
                JMSClient jmsClient = JMSWrapper.get().getClient("jmsclient_producer");
                // Sends the whole jobProperties set, including jobid and priority, to the burst
                // job queue with the priority-based options.
                jmsClient.sendMessage(queueName,JMS_QUEUE,jobProperties,options);
                msg = "[SchedulerJob]" + "Successfully sent message to job queue";
                ProcessorUtil.logStatement("SchedulerJob.execute", msg + " for [JOB_ID=" + jobStr + "]");
            }
            catch (Exception e)
            {
                String err = "Failed to send to job queue." + " " + e.getMessage();
                throw new Exception(err);
            }
            finally
            {
                if (tmpCtx != null)
                {
                    try
                    {
                        tmpCtx.close();
                    }
                    catch (Throwable e)
                    {
                    }

                    tmpCtx = null;
                }

            }

            msg = TableHandler.createDiagnosticMessage("IN_JOB_QUEUE", "[SchedulerJob]");

            handler.addDiagnosticMessage(Integer.parseInt(jobStr), msg);
            return jobStr;
        }
        catch (Exception e)
        {
            // The log line carries the instance and parent ids plus the stack trace, and the same
            // text becomes the failure message stored on the row and sent in the notification.
            String err = e.getMessage() + " INSTANCE JOB ID= [" + jobStr + "]" + " PARENT JOB ID= [" + parentJobStr + "]" + " " + ProcessorUtil.getStackTrace(e);

            ProcessorUtil.logException("ScheduleJob.execute", err);

            // jobStr is null only when the failure came before the insert returned. Example: a
            // failed insert leaves jobStr null, so no row status is updated and the notification
            // carries job id -1.
            int jobId = -1;
            if (jobStr == null)
            {
                jobId = -1;
            }
            else
            {
                jobId = Integer.parseInt(jobStr);
            }

            if ((jobStr != null) && (handler != null))
            {
                handler.updateJobStatus(jobStr, jobProperties, 'F', err);
            }

            NotificationHandler.sendNotification(jobProperties, 'F', err, jobId);

            throw e;
        }
        finally
        {
            // Runs on success and failure, so the user taken from JobUserCache is released for
            // every run that reached the try.
            JobUserCache.get().releaseUserForThisRun();
            if(diagnosticOut != null) {
              try {
                // Flushes and closes the diagnostic file; an IOException here is thrown as
                // ProcessingException and, being thrown from a finally block, replaces whatever
                // result or exception the method was about to deliver.
                diagnosticOut.flush();
                diagnosticOut.close();
                diagnosticOut = null;
              }
              catch(IOException ioe) {
                throw new ProcessingException(ioe);
              }
            }

        }
    }
}
