/*
 * Schedules report jobs and lets callers query and manage them. It connects the scheduling service
 * obtained from ScheduleServlet with the job store behind DataHandler. The schedule overloads
 * check that the current principal may schedule, choose run type 'O' for a one-time run or 'R' for
 * a repeating one, and pass everything to setSchedule. setSchedule builds one flat property set,
 * registers an XDOJob with the service, then stores a JobInfo under the id the service returns and
 * audits the outcome. Query methods wrap each stored job or output record in SchedulerJobInfoImpl
 * or JobHistoryInfoImpl, and suspend, resume and unschedule forward to the service with auditing.
 */
package oracle.xdo.server.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.DeliveryProperties;
import oracle.xdo.server.JobHistoryInfo;
import oracle.xdo.server.JobStatus;
import oracle.xdo.server.ReportRequest;
import oracle.xdo.server.ScheduleProperties;
import oracle.xdo.server.Scheduler;
import oracle.xdo.server.SchedulerJobInfo;
import oracle.xdo.server.ServerException;
import oracle.xdo.service.scheduling.Recurrence;
import oracle.xdo.service.scheduling.SchedulingException;
import oracle.xdo.service.scheduling.SchedulingService;
import oracle.xdo.service.scheduling.Status;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.monitor.audit.AuditUtil;
import oracle.xdo.servlet.monitor.audit.ReportJobAuditUtil;
import oracle.xdo.servlet.resources.XdoProfileService;
import oracle.xdo.servlet.resources.XdoProfileServiceFactory;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.XDOJob;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.schedule.ScheduleServlet;
import oracle.xdo.servlet.ui.scheduler.UIUtil;

public class SchedulerImpl implements Scheduler, ScheduleProperties {
    public SchedulerImpl() {
    }

    public String schedule(ReportRequest request, Properties scheduleProp, DeliveryProperties[] props, Date runAt)
            throws ServerException {
        // The principal comes from GlobalUser for the current caller. Either role is enough, and
        // the check runs before any properties are built, so a refused caller leaves nothing
        // behind.
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        if (!user.hasRole("XMLP_SCHEDULER") && !user.hasRole("XMLP_ADMIN"))
            throw new ServerException("Job scheduling failed because the user has no priviledge to schedule the report.");
        char runType = 'O';
        // A null runAt means run now, with the time taken at the moment of this call.
        Date startDate = runAt == null ? new Date() : runAt;
        // The one-time branch of setSchedule uses only startDate, so the end date, repeat values
        // and recurrence are passed empty.
        return setSchedule(scheduleProp, props, user, request, runType, startDate, null, 0, 0, null);
    }

    public String schedule(ReportRequest request, Properties scheduleProp, DeliveryProperties[] props, Date startDate, Date endDate,
                           int repeatCount, int repeatInterval)
            throws ServerException {
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        if (!user.hasRole("XMLP_SCHEDULER") && !user.hasRole("XMLP_ADMIN"))
            throw new ServerException("Job scheduling failed because the user has no priviledge to schedule the report.");
        char runType = 'R';
        // The recurrence is null here, so setSchedule picks the repeat-count and interval form of
        // the service call.
        return setSchedule(scheduleProp, props, user, request, runType, startDate, endDate, repeatCount, repeatInterval, null);
    }

    public String schedule(ReportRequest request, Properties scheduleProp, DeliveryProperties[] props, Date startDate, Date endDate,
                           Recurrence recurrence)
            throws ServerException {
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        if (!user.hasRole("XMLP_SCHEDULER") && !user.hasRole("XMLP_ADMIN"))
            throw new ServerException("Job scheduling failed because the user has no priviledge to schedule the report.");
        char runType = 'R';
        // A non-null recurrence makes setSchedule use the recurrence form and ignore the zero
        // repeat count and interval.
        return setSchedule(scheduleProp, props, user, request, runType, startDate, endDate, 0, 0,recurrence);
    }

    public String schedule(ReportRequest request, Properties scheduleProp, DeliveryProperties[] props, Date startDate, Date endDate,
                           String cronExpression)
            throws ServerException {
        return null;
    }

    public JobStatus[] getStatus(String[] jobIds) {
        // A null or empty id array gives an empty array, never null.
        if (jobIds == null || jobIds.length == 0)
            return new JobStatus[0];
        SchedulingService service = ScheduleServlet.getSchedulingService();
        ArrayList statusList=new ArrayList(jobIds.length);
        for (int i=0; i< jobIds.length; i++){
            // Each id is looked up separately with a null group, and the results stay in the order
            // of jobIds.
            Status status=service.getStatus(jobIds[i], null);
            JobStatusImpl s=new JobStatusImpl();
            s.m_jobId=status.getJobId();
            s.m_message=status.getMessage();
            s.m_status=status.getStatus();
            statusList.add(s);

        }
        return (JobStatus[])statusList.toArray(new JobStatus[0]);
    }

    public JobStatus getStatus(String jobId)
            throws ServerException {
        // A null or empty id gives null rather than a status object.
        if (jobId == null || jobId.length() == 0)
            return null;
        JobStatusImpl s = new JobStatusImpl();
        s.m_jobId = jobId;
        //get message and store in this field
        JobHistoryInfo[] outInfos = this.getJobHistoryInfo(jobId);
        // Only the first history record is used. With no history the status object keeps its
        // default status and has no message.
        if (outInfos != null && outInfos.length > 0) {
            s.m_message = outInfos[0].getMessage().toString();
            int status = outInfos[0].getStatus();
            // An unknown status from history is replaced with scheduled when the job record still
            // exists. Otherwise the status keeps its default value.
            if (status == JobStatus.STATUS_UNKNOWN) {
                //if the job information can still be found, report status 1
                SchedulerJobInfo jobInfo = this.getScheduleJobInfo(jobId);
                if (jobInfo != null)
                    s.m_status = JobStatus.STATUS_SCHEDULED;
            } else {
                s.m_status = status;
            }
        }

        return s;
    }

    /**
     * Flattens several delivery property sets into one by appending the array index to each key.
     * For example, key "to" in props[0] becomes "to0" and in props[1] becomes "to1". A null or
     * empty array adds nothing.
     */
    private void addDeliveryProperties(Properties jobProps, DeliveryProperties[] props) throws ServerException {
        if (props == null || props.length < 1)
            return;
        for (int i = 0; i < props.length; i++) {
            Properties p = props[i].getProperties();
            Enumeration e = p.propertyNames();
            while (e.hasMoreElements()) {
                String key = (String)e.nextElement();
                String value = p.getProperty(key);
                jobProps.setProperty(key + i, value);
            }
        }
    }

    /**
     * Properties are layered in a fixed order. Indexed delivery keys are added first, then
     * scheduleProp, then the fixed keys, so each later layer overrides an earlier one with the
     * same key.
     */
    public String setSchedule(Properties scheduleProp, DeliveryProperties[] props, XDOPrincipal user,
                              ReportRequest request, char runType, Date startDate, Date endDate, int repeatCount,
                              int repeatInterval, Recurrence recurrence)
            throws ServerException {

        Properties jobProps = new Properties();
        addDeliveryProperties(jobProps, props);

        String username = user.getName();
        // Under the SIEBEL security model, the principal's original name is used as the job group,
        // owner and issuer.
        if ("SIEBEL".equals(GlobalContext.getProperty("SECURITY_MODEL")))
            username = user.getOriginalName();
        boolean isShared = false;
        boolean bursting = false;

        // putAll runs after the delivery keys, so a schedule property with the same name as an
        // indexed delivery key (for example "to0") replaces it.
        if (scheduleProp != null)
            jobProps.putAll(scheduleProp);

        // These are set after the caller's properties are merged, so a caller cannot override the
        // group, user or report path.
        jobProps.setProperty("jobgroup", username);
        jobProps.setProperty("username", username);
        jobProps.setProperty("report_url", request.getReportAbsPath());


        // A missing flag becomes "false". Any value other than "true" in any case leaves bursting
        // off, but the caller's string stays in the properties as given.
        if (jobProps.getProperty("is_bursting") == null)
            jobProps.setProperty("is_bursting", "false");
        else if ("true".equalsIgnoreCase(jobProps.getProperty("is_bursting")))
            bursting = true;

        String publicOption = jobProps.getProperty("is_public");
        if (publicOption != null && publicOption.equalsIgnoreCase("true"))
            isShared = true;

        // Normalised to exactly "true" or "false". Only a value of "false" in any case turns it
        // off, and absent or any other value gives "true".
        String utf8Option = jobProps.getProperty("use_utf8");
        if (utf8Option == null || !utf8Option.equalsIgnoreCase("false"))
            jobProps.setProperty("use_utf8", "true");
        else
            jobProps.setProperty("use_utf8", "false");

        // The calendar defaults to GREGORIAN when none is given.
        String calendar = jobProps.getProperty("job_cal");
        if (calendar != null) {
            jobProps.setProperty("job_cal", calendar);
        } else
            jobProps.setProperty("job_cal", "GREGORIAN");

        // The save and notification flags get "false" only when absent, and values the caller
        // supplied are kept unchanged.
        if (jobProps.getProperty("save_data") == null)
            jobProps.setProperty("save_data", "false");

        if (jobProps.getProperty("save_output") == null)
            jobProps.setProperty("save_output", "false");

        if (jobProps.getProperty("notify_when_success") == null)
            jobProps.setProperty("notify_when_success", "false");

        if (jobProps.getProperty("notify_when_warning") == null)
            jobProps.setProperty("notify_when_warning", "false");

        if (jobProps.getProperty("notify_when_failed") == null)
            jobProps.setProperty("notify_when_failed", "false");

        if (jobProps.getProperty("notify_when_skipped") == null)
            jobProps.setProperty("notify_when_skipped", "false");

        // The job properties record the temporary directory for images produced while the job
        // runs.
        String tempDir = TemporaryStorage.getHtmlTempDirectory();
        jobProps.setProperty("p_image_tmp_dir", tempDir);

        // A missing job name becomes an empty string, so JobInfo never receives a null user job
        // name.
        String userJobName = jobProps.getProperty("ujobname");
        if (userJobName == null){
            userJobName = "";
            jobProps.setProperty("ujobname", userJobName);
        }


        // localized notification messages, in the user's UI locale or else the job locale
        XdoProfileService userProfile = XdoProfileServiceFactory.getInstance();
        // The message locale comes from the user's "uilocale" profile value. If that cannot be
        // built, the job locale is used instead.
        Locale msgLocale = NLSUtils.buildLocale(userProfile.getValue("uilocale"));
        if (msgLocale==null) {
            msgLocale = NLSUtils.getUILocale(jobProps.getProperty("job_locale"));
        }
        // These texts are resolved now and stored in the job properties, so every later run of the
        // job uses the locale chosen at scheduling time.
        jobProps.setProperty("n_jobname", NLSUtils.getString(msgLocale,"JOB_NAME","Job Name"));
        jobProps.setProperty("n_xmlp_n", NLSUtils.getString(msgLocale,"XMLP_NOTIFICATION","Oracle BI Publisher Notification"));
        jobProps.setProperty("n_success", NLSUtils.getString(msgLocale,"NOTIFICATION_SUCCESS","Job was successfully processed."));
        jobProps.setProperty("d_url", NLSUtils.getString(msgLocale,"NOTIFICATION_DOC_URL","Document URL"));
        jobProps.setProperty("n_warning", NLSUtils.getString(msgLocale,"NOTIFICATION_WARNING","Job was processed with some warnings."));
        jobProps.setProperty("n_failed", NLSUtils.getString(msgLocale,"NOTIFICATION_FAILED","Job was failed."));
        jobProps.setProperty("n_execdate", NLSUtils.getString(msgLocale,"JOB_EXECUTED_DATE","Job Executed Date"));

        // The request's string form is treated as a URL with query parameters. It is kept in the
        // properties under "_xschurl", while JobInfo's own xschurl is set empty.
        String xschurl = request.toString();
        jobProps.setProperty("_xschurl", xschurl);

        //parse the URL parameter into properties
        Properties reportProps = new Properties();
        // Repeated parameter names are joined with '|'. For example, p=a then p=b gives "a|b". A
        // first occurrence with a null value is not stored.
        String[][] prms = UIUtil.parseReportParameters(xschurl);
        for (int i = 0; i < prms.length; i++) {
            if (reportProps.getProperty(prms[i][0]) != null)
                reportProps.setProperty(prms[i][0],
                        reportProps.getProperty(prms[i][0]) + '|' +
                        prms[i][1]);
            else if (prms[i][1] != null)
                reportProps.setProperty(prms[i][0], prms[i][1]);
        } // for
        // job_locale may be absent, in which case JobInfo gets a null locale.
        String locale = jobProps.getProperty("job_locale");

        //Store job into database
        DataHandler dh = DataHandlerFactory.getDataHandler();
        // The JobInfo mirrors the job for the store. The full property set goes in as delivery
        // parameters, schedule and bursting parameters are null, and group, owner and issuer are
        // all the resolved username.
        JobInfo jobinfo = new JobInfo();
        jobinfo.setJobGroup(username);
        jobinfo.setReportURL(request.getReportAbsPath());
        jobinfo.setUsername(username);
        jobinfo.setUserJobName(userJobName);
        jobinfo.setUserDescription("");
        jobinfo.setRunType(runType);
        jobinfo.setStartDate(startDate);
        jobinfo.setEndDate(endDate);
        jobinfo.setScheduleDescription("");
        jobinfo.setDeliveryDescription("");
        jobinfo.setXschurl("");
        jobinfo.setLocale(locale);
        jobinfo.setReportParameters(reportProps);
        jobinfo.setScheduleParameters(null);
        jobinfo.setDeliveryParameters(jobProps);
        jobinfo.setBursting(bursting);
        jobinfo.setBurstingParameters(null);
        jobinfo.setShared(isShared);
        jobinfo.setOwner(username);
        jobinfo.setIssuer(username);

        // The service must assign the id first, because the stored JobInfo needs it before
        // insertJob.
        long jobId = 0;
        try {
            SchedulingService service = ScheduleServlet.getSchedulingService();
            // 'O' uses the single-date form. Any other run type uses the recurrence form when one
            // is given, else the repeat count and interval form.
            if (runType == 'O') {
                jobId = service.schedule("", username, XDOJob.class, jobProps, startDate);
            } else {
                if (recurrence != null)
                    jobId = service.schedule("", username, XDOJob.class, jobProps, startDate, endDate, recurrence);
                else
                    jobId = service.schedule("", username, XDOJob.class, jobProps, startDate, endDate, repeatCount, repeatInterval);
            }
        } catch (SchedulingException e) {
            // The failure is audited with the JobInfo, which has no id yet, and then wrapped in
            // ServerException.
            ReportJobAuditUtil.logReportJobScheduled(false, e.getMessage(), null, jobinfo, recurrence);
            throw new ServerException(e);
        }
        try {
            // The long id goes through a decimal string into an int. An id outside int range makes
            // parseInt throw NumberFormatException, which is not caught here and escapes without
            // an audit entry.
            jobinfo.setJobId(Integer.parseInt(Long.toString(jobId)));
            dh.insertJob(jobinfo);
            ReportJobAuditUtil.logReportJobScheduled(true, null, null, jobinfo, recurrence);

        } catch (ProcessingException e) {
            ReportJobAuditUtil.logReportJobScheduled(false, e.getMessage(), null, jobinfo, recurrence);
            throw new ServerException(e);
        }

        // The id is added to the properties only after the service call and the insert.
        jobProps.setProperty("jobid", jobinfo.getJobId() + "");
        // The full property list is printed to standard output only when logging level 1 is
        // enabled.
        if(Logger.isEnabled(1)) jobProps.list(System.out); //only log properties if logging is on

        // The service's id is returned as a decimal string.
        return jobId + "";
    }

    /**
     * Looks up one job by numeric id. A non-numeric id or any store error is wrapped in
     * ServerException, and null is returned when no record matches.
     */
    public SchedulerJobInfo getScheduleJobInfo(String jobId)
            throws ServerException {
        SchedulerJobInfo schedulerJobInfo = null;
        DataList jobs;
        try {
            int[] jobids=new int[1];
            jobids[0]=Integer.parseInt(jobId);
            DataHandler dh = DataHandlerFactory.getDataHandler();
            jobs = dh.getJobs(jobids, null, null, 1, 0, null, true);
            if (jobs != null && jobs.size() > 0) {
                schedulerJobInfo = new SchedulerJobInfoImpl((JobInfo)jobs.get(0));
            }
        } catch (Exception e) {
            throw new ServerException(e.fillInStackTrace());
        }
        return schedulerJobInfo;
    }

    /**
     * jobGroup is passed in the same argument position that the paged getScheduleJobInfo uses for
     * the username. The result is an empty array when nothing matches.
     */
    public SchedulerJobInfo[] getScheduleJobInfoAll(String jobGroup)
            throws ServerException {
        SchedulerJobInfoImpl[] schedulerJobInfos = new SchedulerJobInfoImpl[0];
        DataList jobs;
        try {
            int[] ids = null;
            DataHandler dh = DataHandlerFactory.getDataHandler();
            jobs = dh.getJobs(ids, null, jobGroup, 1, 0, null, true);
            if (jobs != null && jobs.size() > 0) {
                schedulerJobInfos =
                        new SchedulerJobInfoImpl[jobs.size()];
                for (int i = 0; i < jobs.size(); i++) {
                    schedulerJobInfos[i] =
                            new SchedulerJobInfoImpl((JobInfo)jobs.get(i));
                }
            }
        } catch (Exception e) {
            throw new ServerException(e.fillInStackTrace());
        }
        return schedulerJobInfos;
    }

    /**
     * Passes no id, report or group filter, so every stored job is returned, wrapped in store
     * order.
     */
    public SchedulerJobInfo[] getScheduleJobInfoAll()
            throws ServerException {
        SchedulerJobInfoImpl[] schedulerJobInfos = new SchedulerJobInfoImpl[0];
        DataList jobs;
        try {
            int[] ids = null;
            DataHandler dh = DataHandlerFactory.getDataHandler();
            jobs = dh.getJobs(null, null, null, 1, 0, null, true);
            if (jobs != null && jobs.size() > 0) {
                schedulerJobInfos =
                        new SchedulerJobInfoImpl[jobs.size()];
                for (int i = 0; i < jobs.size(); i++) {
                    schedulerJobInfos[i] =
                            new SchedulerJobInfoImpl((JobInfo)jobs.get(i));
                }
            }
        } catch (Exception e) {
            throw new ServerException(e.fillInStackTrace());
        }
        return schedulerJobInfos;
    }

    /**
     * A null or empty id becomes 0 before the output query, and each output record is wrapped in
     * JobHistoryInfoImpl.
     */
    private JobHistoryInfo[] getOutputInfo(String jobId, String jobGroup)
            throws ServerException {
        JobHistoryInfoImpl[] JobHistoryInfos = new JobHistoryInfoImpl[0];
        DataList outputs;
        try {
            int jobid = 0;
            if (jobId != null && jobId.length() > 0)
                jobid = Integer.parseInt(jobId);
            DataHandler dh = DataHandlerFactory.getDataHandler();
            outputs = dh.getOutput(null, jobid, null, null, null, 1, 0, null, true);
            if (outputs != null && outputs.size() > 0) {
                JobHistoryInfos = new JobHistoryInfoImpl[outputs.size()];
                for (int i = 0; i < outputs.size(); i++) {
                    JobHistoryInfos[i] = new JobHistoryInfoImpl((OutputInfo)outputs.get(i));
                }
            }
        } catch (Exception e) {
            throw new ServerException(e.fillInStackTrace());
        }
        return JobHistoryInfos;
    }

    /**
     * Delegates with private output searched and public output not searched.
     */
    public JobHistoryInfo[] getJobHistoryInfo(String jobId) throws ServerException {
        return getJobHistoryInfo(jobId, null, null, null, 1, 0, null, true, false, true);
    }

    public JobHistoryInfo[] getJobHistoryInfoAll(String jobGroup)
            throws ServerException {
        // jobGroup goes into the username slot of the general query.
        return getJobHistoryInfo(null, jobGroup, null, null, 1, 0, null, true, false, true);
    }

    public JobHistoryInfo[] getJobHistoryInfoAll() throws ServerException {
        return getJobHistoryInfo(null, null, null, null, 1, 0, null, true, false, true);
    }

    /**
     * Success and failure are both audited with the id and group, and any exception is wrapped in
     * ServerException.
     */
    public void suspend(String jobId, String jobGroup) throws ServerException {
        try {
            SchedulingService service = ScheduleServlet.getSchedulingService();
            service.suspend(jobId, jobGroup);
            AuditUtil.logReportJobPaused(true, jobGroup, null, null, null, jobId);
        } catch (Exception e) {
            AuditUtil.logReportJobPaused(false, jobGroup, e.getMessage(), null, null, jobId);
            throw new ServerException(e.fillInStackTrace());
        }
    }

    /**
     * Resume follows the same pattern as suspend, with the resumed audit event.
     */
    public void resume(String jobId, String jobGroup) throws ServerException {
        try {
            SchedulingService service = ScheduleServlet.getSchedulingService();
            service.resume(jobId, jobGroup);
            AuditUtil.logReportJobResumed(true, jobGroup, null, null, null, jobId);
        } catch (Exception e) {
            AuditUtil.logReportJobResumed(false, jobGroup, e.getMessage(), null, null, jobId);
            throw new ServerException(e.fillInStackTrace());
        }
    }

    /**
     * Unschedule removes the job from the scheduling service only. Stored history is removed
     * separately by deleteJobHistory.
     */
    public void unschedule(String jobId, String jobGroup) throws ServerException {
        try {
            SchedulingService service = ScheduleServlet.getSchedulingService();
            service.unschedule(jobId, jobGroup);
            AuditUtil.logReportJobDeleted(true, jobGroup, null, null, null, jobId);
        } catch (Exception e) {
            AuditUtil.logReportJobDeleted(false, jobGroup, e.getMessage(), null, null, jobId);
            throw new ServerException(e.fillInStackTrace());
        }
    }

    /**
     * A null or empty id becomes 0 before deleteOutput is called. A non-numeric id is wrapped in
     * ServerException.
     */
    public void deleteJobHistory(String jobId) throws ServerException {
        try {
            int jobid = 0;
            if (jobId != null && jobId.length() > 0)
                jobid = Integer.parseInt(jobId);
            DataHandler dh = DataHandlerFactory.getDataHandler();
            dh.deleteOutput(jobid);
        } catch (Exception e) {
            throw new ServerException(e.fillInStackTrace());
        }

    }

    /**
     * Each entry must parse as an int, or NumberFormatException is thrown.
     */
    private int[] getIntJobIds(String[] jobIds) {
        int[] iDs = new int[jobIds.length];
        for (int i = 0; i < jobIds.length; i++)
            iDs[i] = Integer.parseInt(jobIds[i]);
        return iDs;
    }

    /**
     * The general history query. A null or empty id becomes 0, the other filters pass through
     * unchanged, and output records are wrapped in the order the store returns them.
     */
    public JobHistoryInfo[] getJobHistoryInfo(String jobId, String username, String reportURL, String status, int idx,
                                              int cnt, String orderByColumn, boolean isAscendant,
                                              boolean searchPublicOutput, boolean searchPrivateOutput)
            throws ServerException {
        JobHistoryInfoImpl[] JobHistoryInfos = new JobHistoryInfoImpl[0];
        DataList outputs;
        try {
            int jobid = 0;
            if (jobId != null && jobId.length() > 0)
                jobid = Integer.parseInt(jobId);
            DataHandler dh = DataHandlerFactory.getDataHandler();
            outputs = dh.getOutput(null, jobid, username, reportURL, status, idx, cnt, orderByColumn, isAscendant, searchPublicOutput, searchPrivateOutput);
            if (outputs != null && outputs.size() > 0) {
                JobHistoryInfos = new JobHistoryInfoImpl[outputs.size()];
                for (int i = 0; i < outputs.size(); i++) {
                    JobHistoryInfos[i] = new JobHistoryInfoImpl((OutputInfo)outputs.get(i));
                }
            }
        } catch (Exception e) {
            throw new ServerException(e.fillInStackTrace());
        }
        return JobHistoryInfos;
    }

    /**
     * A given id becomes a one-element id array, and an empty id passes null so the id filter is
     * skipped. The other filters and paging pass straight through.
     */
    public SchedulerJobInfo[] getScheduleJobInfo(String jobId, String reportURL, String username, int idx, int cnt,
                                                 String orderByColumn, boolean isAscendant, boolean searchPublicJobs,
                                                 boolean searchPrivateJobs)
            throws ServerException {
        SchedulerJobInfoImpl[] schedulerJobInfos = new SchedulerJobInfoImpl[0];
        DataList jobs = null;
        try {
            DataHandler dh = DataHandlerFactory.getDataHandler();
            if (jobId != null && jobId.length() > 0){
                int[] jobids=new int[1];
                jobids[0] = Integer.parseInt(jobId);
                jobs = dh.getJobs(jobids, reportURL, username, idx, cnt, orderByColumn, isAscendant, searchPublicJobs, searchPrivateJobs);
            }else{
                jobs = dh.getJobs(null, reportURL, username, idx, cnt, orderByColumn, isAscendant, searchPublicJobs, searchPrivateJobs);
            }
            if (jobs != null && jobs.size() > 0) {
                schedulerJobInfos =
                        new SchedulerJobInfoImpl[jobs.size()];
                for (int i = 0; i < jobs.size(); i++) {
                    schedulerJobInfos[i] =
                            new SchedulerJobInfoImpl((JobInfo)jobs.get(i));
                }
            }
        } catch (Exception e) {
            throw new ServerException(e.fillInStackTrace());
        }
        return schedulerJobInfos;
    }
}
