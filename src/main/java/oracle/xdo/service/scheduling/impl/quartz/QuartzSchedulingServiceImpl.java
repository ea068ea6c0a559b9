/*
 * Puts report jobs onto a Quartz scheduler obtained from QuartzAdminWrapper, and answers status,
 * pause, resume, reschedule and delete requests against it. Construction starts the scheduler if
 * it is on standby. It also registers a global job listener, optionally backed by a file history
 * manager, and a global trigger listener, unless listeners with the expected names are already
 * present. Each schedule call copies the job properties into a JobDetail whose name and group
 * match its trigger, so later calls can address job and trigger with one id and group. Pause,
 * resume, update, delete and status calls first map that group through getRealJobGroup. Job lists
 * and the active-job check read persisted job rows through a DataHandler rather than the
 * scheduler, then sort or filter them in memory.
 */
package oracle.xdo.service.scheduling.impl.quartz;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.quartz.QuartzAdminWrapper;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.service.scheduling.FilterInfo;
import oracle.xdo.service.scheduling.Recurrence;
import oracle.xdo.service.scheduling.SchedulingException;
import oracle.xdo.service.scheduling.SchedulingService;
import oracle.xdo.service.scheduling.Status;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.toplink.OutputRowFilter;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedJobInfo;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;

import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.JobListener;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerListener;

/**
 * Implementation for SchedulingService using Quartz.
 *
 */
public class QuartzSchedulingServiceImpl implements SchedulingService {

  /**
   * Logger.
   */
  private Logger mLogger;
  /**
   * Quartz scheduler.
   */
  private Scheduler mScheduler;

  /**
   * Orders job rows so that those whose status equals the chosen character come first. getJobs
   * builds it with 'H' for ascending and 'P' for descending order.
   */
  @SuppressWarnings("rawtypes")
  private class StatusComparator implements Comparator {
    /**
     * Status character that is moved to the front; the constructor always replaces this default.
     */
    private char status = 'H';

    public StatusComparator(char s) {
      super();
      status = s;
    }

    /**
     * Returns 0 for equal statuses, -1 when o1 has the preferred status, and 1 otherwise. With the
     * preferred status 'H', o1='H' and o2='P' gives -1, so o1 sorts first; o1='P' and o2='H' gives
     * 1.
     */
    @Override
    public int compare(Object o1, Object o2) {
      XmlpSchedJobInfo j1 = (XmlpSchedJobInfo)o1;
      XmlpSchedJobInfo j2 = (XmlpSchedJobInfo)o2;
      char s1 = j1.getStatus();
      char s2 = j2.getStatus();
      int result = 1;
      if (s1 == s2) {
        result = 0;
      } else {
        if (s1 == status) {
          result = -1;
        }
      }

      return result;
    }
  }

  /**
   * Job class given to every JobDetail built by the schedule methods, so each fired trigger runs
   * QuartzJob.
   */
  private static Class jobClass = QuartzJob.class;

  /**
   * Constructor for QuartzSchedulingServiceImpl.
   *
   * @throws SchedulingException
   */
  public QuartzSchedulingServiceImpl() throws SchedulingException {
    // With no history file, the job listener gets a null HistoryManager, and getHistories then
    // returns null.
    init(null, false);
  }

  /**
   * Constructor for QuartzSchedulingServiceImpl.
   * @param pHistoryFile File name for storing the histories of scheduled jobs.
   * @throws SchedulingException
   */
  public QuartzSchedulingServiceImpl(String pHistoryFile) throws SchedulingException {
    // Job histories are written through a FileHistoryManager on this file.
    init(pHistoryFile, false);
  }

  /**
   * Constructor for QuartzSchedulingServiceImpl.
   * @param pHistoryFile File name for storing the histories of scheduled jobs.
   * @param pAutoStart Not used by the scheduler setup.
   * @throws SchedulingException
   */
  public QuartzSchedulingServiceImpl(String pHistoryFile, boolean pAutoStart) throws SchedulingException {
    // Only the history file affects setup; the flag is passed to init.
    init(pHistoryFile, pAutoStart);
  }

  /**
   * Wraps every failure, including Quartz errors and listener construction errors, in a
   * SchedulingException, so a constructor either fully sets up the shared scheduler or throws.
   */
  private void init(String pHistoryFile, boolean pAutoStart) throws SchedulingException {
    mLogger = Logger.getLogger("oracle.xdo.server.scheduling");
    try {
      mScheduler = QuartzAdminWrapper.get().getScheduler();
      // The scheduler comes from a shared wrapper, so it is started only when it is still in
      // standby; an already running scheduler is left as is.
      if (mScheduler.isInStandbyMode()) {
        mScheduler.start();
      }
      // The listeners are global, so a second instance built against the same scheduler finds the
      // listener already present by name and does not add another.
      JobListener jl = getGlobalJobListener();
      if (jl == null) {
        HistoryManager hm = null;
        // History is kept only when a file name is given; otherwise the listener is built with a
        // null manager.
        if (pHistoryFile != null) {
          mLogger.info("Scheduling history file : " + pHistoryFile);
          hm = new FileHistoryManager(pHistoryFile);
        }
        mScheduler.addGlobalJobListener(new JobListenerImpl(hm));
      }
      // Same check-then-add pattern as the job listener, keyed on the name "trigger_listener".
      TriggerListener tl = getGlobalTriggerListener();
      if (tl == null) {
        mScheduler.addGlobalTriggerListener(new TriggerListenerImpl(mScheduler));
      }
    } catch (Exception e) {
      throw new SchedulingException(e);
    }
  }
  
  /**
   * Removes the global job listener named "job_listener" if one is registered; doing nothing when
   * none is found keeps repeated calls harmless.
   */
  void deleleGlobalJobListener() throws SchedulingException {
    try {
      JobListener jl = getGlobalJobListener();
      if (jl != null) {
        mScheduler.removeGlobalJobListener(jl);
      }
    } catch (Exception e) {
      throw new SchedulingException(e);
    }
  }
  
  /**
   * Scans the scheduler's global job listeners for the one named "job_listener" and returns it, or
   * null when none matches.
   */
  private JobListener getGlobalJobListener() throws SchedulingException {
    Iterator i;
    boolean registered;
    JobListener j;
    
    try {
    i = mScheduler.getGlobalJobListeners().iterator();

    registered = false;

    j = null;
    } catch(SchedulerException e) { 
      throw new SchedulingException(e);
    }
    while (i.hasNext())
    {
      j = (JobListener)i.next();

      if (j.getName().equals("job_listener")) {
        registered = true;
        break;
      }
    }
    // The flag is needed because j still holds the last listener examined when the loop ends
    // without a match.
    if (registered) {
      return j;
    } else {
      return null;
    }
  }

  /**
   * Removes the global trigger listener named "trigger_listener" if present, wrapping any failure
   * in a SchedulingException.
   */
  void deleteGlobalTriggerListener() throws SchedulingException {
    try {
      TriggerListener tl = getGlobalTriggerListener();
      if (tl != null) {
        mScheduler.removeGlobalTriggerListener(tl);
      }
    } catch (Exception e) {
      throw new SchedulingException(e);
    }
  }
  
  /**
   * Returns the global trigger listener named "trigger_listener", or null; it works the same way
   * as getGlobalJobListener.
   */
  private TriggerListener getGlobalTriggerListener() throws SchedulingException {
    Iterator i;
    boolean registered;
    TriggerListener t;
    try {
      i = mScheduler.getGlobalTriggerListeners().iterator();
      registered = false;
      t = null;
    } catch(SchedulerException e) { 
      throw new SchedulingException(e);
    }
    while (i.hasNext()) 
    {
      t = (TriggerListener)i.next();

      if (t.getName().equals("trigger_listener")) {
        registered = true;
        break;
      }
    }
    if (registered) {
      return t;
    } else {
      return null;
    }
  }
  
  /**
   * Method schedule.
   * @param pJobName Job name.
   * @param pJobGroup Job group name.
   * @param pJobClass Job class.
   * @param pProps Job properties.
   * @param pRunAt Job execution time.
   * @return long
   * @see oracle.xdo.service.scheduling.SchedulingService#schedule(String, String, Class, Properties, Date)
   */
  @Override
  public long schedule(
    String pJobName,
    String pJobGroup,
    Class pJobClass,
    Properties pProps,
    Date pRunAt)
    throws SchedulingException {
    // The job name is also stored as "jobid" in the job data, and it must be a numeric string,
    // because it is returned through Long.parseLong after the job is already scheduled. For
    // example, "1042" returns 1042.
    pProps.setProperty("jobid",pJobName);
    Trigger tr=null;
    SimpleTrigger trigger;
    // A Quartz SimpleTrigger built without a start time fires once, immediately; given a start
    // time, it fires once at that time.
    if(pRunAt==null) {
      trigger = new SimpleTrigger(pJobName, pJobGroup);
    } else {
      trigger = new SimpleTrigger(pJobName, pJobGroup, pRunAt);
    }
    // The job and its trigger share name and group. This lets getStatus, suspend, resume and
    // deleteJob find both with the same id.
    JobDetail jd = new JobDetail(pJobName, pJobGroup, jobClass);
    if (pProps != null) {
      jd.getJobDataMap().putAll(pProps);
    }
    // Binds the trigger to the JobDetail just built, so Quartz stores them together in
    // scheduleJob.
    trigger.setJobName(pJobName);
    trigger.setJobGroup(pJobGroup);
    scheduleJob(jd, trigger);
    return Long.parseLong(pJobName);
  }

  /**
   * Method schedule.
   * @param pJobName Name of job.
   * @param pJobGroup Group name of job.
   * @param pJobClass Job class.
   * @param pProps Job properties.
   * @param pStartDate Job start date.
   * @param pEndDate Job end date.
   * @param pRepeatCount Repeat count.
   * @param pRepeatInterval Repeat interval.
   * @return long
   * @see oracle.xdo.service.scheduling.SchedulingService#schedule(String, String, Class, Properties, Date, Date, int, long)
   */
  @Override
  public long schedule(
    String pJobName,
    String pJobGroup,
    Class pJobClass,
    Properties pProps,
    Date pStartDate,
    Date pEndDate,
    int pRepeatCount,
    long pRepeatInterval)
    throws SchedulingException {
    pProps.setProperty("jobid",pJobName);
    // Quartz counts repeats after the first firing. A repeat count of 3 with an interval of 60000
    // ms gives four firings one minute apart, and none after the end date.
    SimpleTrigger trigger =
      new SimpleTrigger(
        pJobName,
        pJobGroup,
        pStartDate,
        pEndDate,
        pRepeatCount,
        pRepeatInterval);
    JobDetail jd = new JobDetail(pJobName, pJobGroup, jobClass);
    if (pProps != null) {
      jd.getJobDataMap().putAll(pProps);
    }
    trigger.setJobName(pJobName);
    trigger.setJobGroup(pJobGroup);
    scheduleJob(jd, trigger);
    return Long.parseLong(pJobName);
  }

  /**
   * Method schedule.
   * @param pJobName Name of job.
   * @param pJobGroup Group name of job.
   * @param pJobClass Job class.
   * @param pProps Job properties.
   * @param pStartDate Job start date.
   * @param pEndDate Job end date.
   * @param recurrence Job recurrence.
   * @return long
   * @see oracle.xdo.service.scheduling.SchedulingService#schedule(String, String, Class, Properties, Date, Date, Recurrence)
   */
  @Override
  public long schedule(
    String pJobName,
    String pJobGroup,
    Class pJobClass,
    Properties pProps,
    Date pStartDate,
    Date pEndDate,
    Recurrence recurrence)
    throws SchedulingException {
    pProps.setProperty("jobid",pJobName);
    
    // The cron fields are read in the zone named by the "start_tz_ess" property, falling back to
    // the JVM default zone.
    TimeZone userJobTimeZone = getUserJobTimeZone(pProps);
    
    CronTrigger trigger;
    try {
      // The trigger and the job it fires use the same name and group. An invalid cron expression
      // surfaces as a ParseException, which is rethrown as a SchedulingException.
      trigger =
        new CronTrigger(
          pJobName,
          pJobGroup,
          pJobName,
          pJobGroup,
          pStartDate,
          pEndDate,
          recurrence.getCronExpression(), userJobTimeZone);
    } catch (ParseException e) {
      throw new SchedulingException(e);
    }
    JobDetail jd = new JobDetail(pJobName, pJobGroup, jobClass);
    if (pProps != null) {
      jd.getJobDataMap().putAll(pProps);
    }
    trigger.setJobName(pJobName);
    trigger.setJobGroup(pJobGroup);
    scheduleJob(jd, trigger);
    return Long.parseLong(pJobName);
  }
  
  /**
   * Maps the "start_tz_ess" property to a TimeZone. A missing or empty value gives the JVM default
   * zone. An unrecognized ID gives GMT, as TimeZone.getTimeZone does.
   */
  private TimeZone getUserJobTimeZone(Properties pProps) {
    String usrTzStr = pProps.getProperty("start_tz_ess");
    TimeZone userTz = null;
    
    // With "start_tz_ess" set to "America/New_York", a cron expression of "0 0 9 * * ?" fires at
    // 09:00 New York time, whatever the server zone.
    if (usrTzStr != null && !usrTzStr.isEmpty()) {
      userTz = TimeZone.getTimeZone(usrTzStr);
    } else {
      userTz = TimeZone.getDefault();
    }
    return userTz;
  }

  /**
   * Method schedule.
   * @param pJobName Name of job.
   * @param pJobGroup Group name of job.
   * @param pJobClass Job class.
   * @param pProps Job properties.
   * @param pStartDate Job start date.
   * @param pEndDate Job end date.
   * @param recurrence_expression Cron format job recurrence. 
   * @return long
   * @see oracle.xdo.service.scheduling.SchedulingService#schedule(String, String, Class, Properties, Date, Date, String)
   */
  @Override
  public long schedule(
    String pJobName,
    String pJobGroup,
    Class pJobClass,
    Properties pProps,
    Date pStartDate,
    Date pEndDate,
    String recurrence_expression)
    throws SchedulingException {
    // Same as the Recurrence overload, but the cron expression is taken directly as a string.
    pProps.setProperty("jobid",pJobName);
    TimeZone userJobTimeZone = getUserJobTimeZone(pProps);
        
    CronTrigger trigger;
    try {
      trigger =
        new CronTrigger(
          pJobName,
          pJobGroup,
          pJobName,
          pJobGroup,
          pStartDate,
          pEndDate,
          recurrence_expression, userJobTimeZone);
    } catch (ParseException e) {
      throw new SchedulingException(e);
    }
    JobDetail jd = new JobDetail(pJobName, pJobGroup, jobClass);
    if (pProps != null) {
      jd.getJobDataMap().putAll(pProps)  ;
    }
    trigger.setJobName(pJobName);
    trigger.setJobGroup(pJobGroup);
    scheduleJob(jd, trigger);
    return Long.parseLong(pJobName);
  }

  /**
   * Logs the trigger settings, then hands the trigger, with its job if given, to Quartz, wrapping
   * any SchedulerException in a SchedulingException.
   */
  private void scheduleJob(JobDetail pJobDetail, Trigger pTrigger)
    throws SchedulingException {
    mLogger.entering(this.getClass().getName(), "scheduleJob");
    mLogger.info(
      "[Job ID]=["
        + pTrigger.getName()
        + "], [Job group name]=["
        + pTrigger.getGroup()
        + "]");
    if (pTrigger instanceof SimpleTrigger) {
      mLogger.info(
        "[Start time]=["
          + ((SimpleTrigger) pTrigger).getStartTime()
          + "], [End time]=["
          + ((SimpleTrigger) pTrigger).getEndTime()
          + "], [Repeat count]=["
          + ((SimpleTrigger) pTrigger).getRepeatCount()
          + "], [Repeat interval]=["
          + ((SimpleTrigger) pTrigger).getRepeatInterval()
          + "]");
    } else if (pTrigger instanceof CronTrigger) {
      mLogger.info("Cron exp : " + ((CronTrigger) pTrigger).getCronExpression());
    }
    // Checked only after logging, so the trigger details are written even when no scheduler is
    // available.
    if (mScheduler == null) {
      throw new SchedulingException("No scheduler object found.");
    }
    try {
      // A null JobDetail means the trigger points at a job already stored in Quartz; otherwise job
      // and trigger are stored together, and Quartz rejects a name that already exists.
      if (pJobDetail == null) {
        mScheduler.scheduleJob(pTrigger);
      } else {
        mScheduler.scheduleJob(pJobDetail, pTrigger);
      }
    } catch (SchedulerException e) {
      throw new SchedulingException(e);
    }
    mLogger.exiting(this.getClass().getName(), "scheduleJob");
  }

  /**
   * Method unschedule.
   * @param pJobId Job id.
   * @param jobGroup Job group name.
   * @return void
   * @see oracle.xdo.service.scheduling.SchedulingService#unschedule(String, String)
   */
  @Override
  public void unschedule(String pJobId, String jobGroup) throws SchedulingException {
    if (mScheduler == null) {
      throw new SchedulingException("No scheduler object found.");
    }
    
    // When a service instance key is in use, it replaces the caller's group, so the job is looked
    // up in that group.
    String pJobGroup = getRealJobGroup(jobGroup);
    try {
      // Quartz deleteJob removes the job and the triggers bound to it. Unlike deleteJob below, a
      // failure here is rethrown after logging.
      mScheduler.deleteJob(pJobId, pJobGroup);
    } catch (SchedulerException e) {
      mLogger.log(Level.WARNING, "Error occurred while deleteJob : [job id]=[" + pJobId + "] [job group]=[" + jobGroup + ", " + pJobGroup + "]", e);
      throw new SchedulingException(e);
    }
  }

  /**
   * Method getStatus.
   * @param jobId Job id.
   * @param jobGroup Job group name.
   * @return Status
   * @see oracle.xdo.service.scheduling.SchedulingService#getStatus(String, String)
   */
  @Override
  public Status getStatus(String jobId, String jobGroup) {
    // Builds a StatusImpl from the trigger of the same id. It returns null when the trigger is not
    // found or the lookup throws, since t then stays null.
    Trigger t = null;
    StatusImpl s = null;
    int st = 0;
    
    String pJobGroup = getRealJobGroup(jobGroup);
    try {
      // The trigger and its state are read in two calls, so the job can change state between them.
      t = mScheduler.getTrigger(jobId, pJobGroup);
      st = mScheduler.getTriggerState(jobId, pJobGroup);
    } catch (SchedulerException e) {
      mLogger.log(Level.WARNING, "Error occurred while getting status : [job id]=[" + jobId + "] [job group]=[" + jobGroup + ", " + pJobGroup + "]", e);
    }
    // Trigger states not mapped below leave the status at StatusImpl's default.
    if (t != null) {
      s = new StatusImpl();
      s.setJobId(jobId);
      s.setJobGroup(pJobGroup);
      // map the Quartz trigger state onto the service status code
      if (st == Trigger.STATE_COMPLETE) {
        s.setStatus(Status.STATUS_COMPLETED);
      } else if (st == Trigger.STATE_ERROR) {
        s.setStatus(Status.STATUS_ERROR);
      } else if (st == Trigger.STATE_PAUSED) {
        s.setStatus(Status.STATUS_SUSPENDED);
      } else if (st == Trigger.STATE_NORMAL) {
        s.setStatus(Status.STATUS_SCHEDULED);
      } else if (st == Trigger.STATE_NONE) {
        s.setStatus(Status.STATUS_UNKNOWN);
      }
      // Only SimpleTriggers count as non-recurring; every other trigger type, such as CronTrigger,
      // is reported as recurring.
      if (t instanceof SimpleTrigger) {
        s.setRecurringJob(false);
      } else {
        s.setRecurringJob(true);
      }
    }
    return s;
  }

  /**
   * Method getStatuses.
   * @param pJobId Job id.
   * @param jobGroup Job group name.
   * @return List
   * @see oracle.xdo.service.scheduling.SchedulingService#getStatuses(String, String)
   */
  @Override
  @SuppressWarnings("rawtypes")
  public List getStatuses(String pJobId, String jobGroup) {
    
    // The group is mapped before both logging and lookup, so the log shows the group as given and
    // the group actually used.
    String pJobGroup = getRealJobGroup(jobGroup);
    // The level check avoids building the log string when FINER is off.
    if (mLogger.isLoggable(Level.FINER)) {
        mLogger.log(Level.FINER, "QuartzSchedulingServiceImpl.getStatuses : [job id]=[" + pJobId + "] [job group]=[" + jobGroup + ", " + pJobGroup + "]");
    }
    
    return getStatusesImpl(pJobId, pJobGroup);
    
  }
  
  // When configured, all jobs live in the group named by the service instance key.
  private String getRealJobGroup(String pJobGroup) {
    if (SchedulerAdminWrapper.useServiceInstanceKey()) {
      return SchedulerAdminWrapper.getServiceInstanceKey();
    } else {
      return pJobGroup;
    }
  }
  
  /**
   * Lists one StatusImpl per trigger name, with only the id and group set. A null group gives an
   * empty list, and "*" searches every trigger group.
   */
  @SuppressWarnings({ "rawtypes", "unchecked" })
  private List getStatusesImpl(String pJobId, String pJobGroup) {
    List l = new ArrayList();
    if (pJobGroup != null) {
      // Only the exact value "*" is routed to the wildcard search; any other group name is looked
      // up literally.
      if (pJobGroup.equals("*")) {
        l.addAll(searchStatuses(pJobGroup));
      } else {
        String[] jobs = null;
        try {
          // A lookup failure is logged and leaves jobs null, which yields an empty list rather
          // than an exception.
          jobs = mScheduler.getTriggerNames(pJobGroup);
        } catch (Exception e) {
          mLogger.log(Level.WARNING, "Error occurred while getTriggerNames : [job id]=[" + pJobId + "] [job group]=[" + pJobGroup + "]", e);
        }
        l = new ArrayList();
        if (jobs != null) {
          for (int i = 0; i < jobs.length; i++) {
            StatusImpl s = null;
            s = new StatusImpl();
            s.setJobId(jobs[i]);
            s.setJobGroup(pJobGroup);
            if (s != null) {
              l.add(s);
            }
          }
        }
      }
    }
    return l;
  }

  @SuppressWarnings({ "rawtypes", "unused", "unchecked" })
  private List getStatuses() {
    List l = new ArrayList();
    String[] jobgs = null;
    try {
      jobgs = mScheduler.getTriggerGroupNames();
    } catch (SchedulerException e) {
      mLogger.log(Level.WARNING, "Error occurred while getting trigger groups", e);
    }
    if (jobgs != null) {
      for (int i = 0; i < jobgs.length; i++) {
        l.addAll(getStatuses(jobgs[i]));
      }
    }
    return l;
  }

  /**
   * Collects statuses across trigger groups whose names match a pattern with a leading or trailing
   * "*". A pattern without a star is treated as a plain group name.
   */
  @SuppressWarnings({ "rawtypes", "unchecked" })
  private List searchStatuses(String pJobGroup) {
    List l = new ArrayList();
    String[] jobgs = null;
    // "*" matches every group; "rep*" matches groups starting with "rep"; "*_x" matches groups
    // ending with "_x".
    if (pJobGroup.endsWith("*") || pJobGroup.startsWith("*")) {
      // A pattern that both starts and ends with "*" is handled as a prefix match, unless it is
      // exactly "*".
      boolean isFwdMatch = pJobGroup.endsWith("*");
      boolean fullMatch = false;
      if (pJobGroup.equals("*")) {
        fullMatch = true;
      }
      try {
        jobgs = mScheduler.getTriggerGroupNames();
      } catch (SchedulerException e) {
        mLogger.log(Level.WARNING, "Error occurred while getting trigger group names : [job group]=[" + pJobGroup + "]", e);
      }
      for (int i = 0; i < jobgs.length; i++) {
        if (fullMatch) {
          l.addAll(getStatuses(jobgs[i]));
        } else {
          if (isFwdMatch) {
            // For "rep*", substring(0, 3) is "rep", which matches a group such as "reports".
            if (jobgs[i].startsWith(
              pJobGroup.substring(0, pJobGroup.length() - 1))) {
              l.addAll(getStatuses(jobgs[i]));
            }
          } else {
            // For "*_x", substring(1) is "_x", so only groups whose names end with "_x" are
            // included.
            if (jobgs[i].endsWith(
              pJobGroup.substring(1, pJobGroup.length()))) {
              l.addAll(getStatuses(jobgs[i]));
            }
          }
        }
      }
    } else {
      l.addAll(getStatuses(pJobGroup));
    }
    return l;
  }

  /**
   * Returns one StatusImpl, carrying id and group only, for each trigger in the given group. A
   * failed lookup is logged and yields an empty list.
   */
  @SuppressWarnings({ "rawtypes", "unchecked" })
  private List getStatuses(String pJobGroup) {
    List l = new ArrayList();
    String[] jobs = null;
    try {
      jobs = mScheduler.getTriggerNames(pJobGroup);
    } catch (SchedulerException e) {
      mLogger.log(Level.WARNING, "Error occurred while getting trigger names : [job group]=[" + pJobGroup + "]", e);
    }
    // Group names come from Quartz here and are not mapped through getRealJobGroup.
    if (jobs != null) {
      for (int i = 0; i < jobs.length; i++) {
        StatusImpl s = null;
        s = new StatusImpl();
        s.setJobId(jobs[i]);
        s.setJobGroup(pJobGroup);
        if (s != null) {
          l.add(s);
        }
      }
    }
    return l;
  }

  /**
   * Returns the jobs of the specified job id.
   *
   * @param pJobId JOB ID
   *
   * @return List
   *
   * @throws ProcessingException
   */
  @Override
  public List getJob(String pJobId) throws ProcessingException {
    // Reads the job from the persisted store through the data handler, not from the Quartz
    // scheduler.
    DataHandler dh = DataHandlerFactory.getDataHandler();
    return dh.getJob(pJobId);
  }

  /**
   * Method getJobs.
   * @param pJobId Job id.
   * @param pReportUrl Report URL.
   * @param pUsername User name.
   * @param pJobGroup Job group name.
   * @param pOrderByColumn Column name to order by.
   * @param pIsAscending Boolean specifying to sort ascending or not.
   * @param pStartIndex Index to start the data list.
   * @param pMaxReturnDataSize Max data size to return.
   * @param filters Filters to apply.
   * @param userTimeZone Time zone to apply to dates.
   * @param toplinkFilters Toplink row filters.
   * @return List
   * @throws ProcessingException
   * @see oracle.xdo.service.scheduling.SchedulingService#getJobs(String, String, String, String, String, boolean, int, int, List, String, Object[])
   */
  @Override
  public List getJobs(
    String pJobId,
    String pReportUrl,
    String pUsername,
    String pJobGroup,
    String pOrderByColumn,
    boolean pIsAscending,
    int pStartIndex,
    int pMaxReturnDataSize,
    List<FilterInfo> filters,
    String userTimeZone,
    Object[] toplinkFilters)
    throws ProcessingException {

    // Stays null if anything fails before the data handler query returns, so callers can receive
    // null.
    DataList jobs = null;

    try {
      boolean searchPublic = true;
      boolean searchPrivate = true;
      boolean searchActive = false;
      boolean searchSuspended = false;

      boolean hasStartTimeFilter = false;
      boolean hasEndTimeFilter = false;

      boolean startTimeEqualsLater = false;
      boolean startTimeEquals = false;
      boolean startTimeLater = false;

      boolean endTimeEqualsEarlier = false;
      boolean endTimeEquals = false;
      boolean endTimeEarlier = false;

      String startTimeCompStr = null;
      String endTimeCompStr = null;

      boolean startTimeMatch = false;
      boolean endTimeMatch = false;

      boolean searchAll = true;

      // filters must not be null, since it is iterated at once.
      Iterator iter = filters.iterator();

      ProcessorUtil.logStatement("QuartzSchedulingServiceImpl.getJobs","start time logging  :"+ new Date().toString());
        System.out.println(" start time 1: "+ new Date().toString());
      while (iter.hasNext()) {
        FilterInfo filter = (FilterInfo)iter.next();
        String col = filter.getColumnName();
        String op = filter.getOp();
        java.util.List values = (java.util.List)filter.getValues();
        String compStr = filter.getValues().get(0);

        // The last "scope" filter wins: "private" clears searchPublic, "public" clears
        // searchPrivate, and any other value keeps both true.
        if (col.equalsIgnoreCase("scope")) {

          searchPublic = !((String)values.get(0)).equalsIgnoreCase("private");
          searchPrivate = !((String)values.get(0)).equalsIgnoreCase("public");

        }

      }
      ProcessorUtil.logStatement("QuartzSchedulingServiceImpl.getJobs","start time 2 logging  :"+ new Date().toString());
      System.out.println(" start time 2: "+ new Date().toString());

        // The current user comes from GlobalUser and must be an XDOPrincipal, or the cast throws
        // and the method returns null.
        boolean isAdmin = SecurityUtil.isAdmin((XDOPrincipal) GlobalUser.get());
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        
        String lLoginUser = user.getName();
          XmlpSchedJobInfo jobinfo = null;
          String orderby = pOrderByColumn;
          // STATUS and SCHEDULE_DESCRIPTION are not passed as the data handler sort column, so the
          // query runs unsorted for them. STATUS is then sorted in memory below.
          if (pOrderByColumn != null && (pOrderByColumn.equals("STATUS") || pOrderByColumn.equals("SCHEDULE_DESCRIPTION"))) {
            orderby = null;
          }
        
          ProcessorUtil.logStatement("QuartzSchedulingServiceImpl.getJobs","start time 3 logging  :"+ new Date().toString());
            System.out.println(" start time 3: "+ new Date().toString());
          DataHandler dh = DataHandlerFactory.getDataHandler();
          // Rows are fetched through the data handler using the caller's toplink filters and the
          // adjusted sort column.
          jobs =
              dh.getHistoryJobs(true, 'S', toplinkFilters, orderby,
                                          pIsAscending, 1, 0,
                                          new OutputRowFilter());
          ProcessorUtil.logStatement("QuartzSchedulingServiceImpl.getJobs","start time 4 logging  :"+ new Date().toString());
            System.out.println(" start time 4: "+ new Date().toString());
    

            // Status sorting is done here: jobs with status 'H' (ascending)
            // or 'P' (descending) are placed first.
            if (pOrderByColumn != null && pOrderByColumn.equals("STATUS"))
            {
              Collections.sort(jobs, new StatusComparator(pIsAscending?'H':'P'));
            }
            ProcessorUtil.logStatement("QuartzSchedulingServiceImpl.getJobs","start time 5 logging  :"+ new Date().toString());
              System.out.println(" start time 5: "+ new Date().toString());
      } catch (Exception e) {
        // Errors are logged, not thrown, and whatever jobs holds at that point is returned.
        mLogger.log(Level.SEVERE, "getJobs : Error occurred while getting jobs.", e);
      }
      ProcessorUtil.logStatement("QuartzSchedulingServiceImpl.getJobs","start time 6 logging  :"+ new Date().toString());
        System.out.println(" start time 6: "+ new Date().toString());
      return jobs;
  }

  /**
   * Method getHistories.
   * @param pJobId Job id.
   * @param pJobGroup Job group name.
   * @return List
   * @see oracle.xdo.service.scheduling.SchedulingService#getHistories(String, String)
   */
  @Override
  public List getHistories(String pJobId, String pJobGroup) {
    // Defaults to the first 100 histories, starting at offset 0.
    return getHistories(pJobId, pJobGroup, 0, 100);
  }

  /**
   * Method getHistories.
   * @param pJobId Job id.
   * @param pJobGroup Job group name.
   * @param pOffset Offset of the first history.
   * @param pLength Number of histories.
   * @return List
   * @see oracle.xdo.service.scheduling.SchedulingService#getHistories(String, String, int, int)
   */
  @Override
  public List getHistories(String pJobId, String pJobGroup, int pOffset, int pLength) {
    // Histories come from the HistoryManager held by the registered global job listener, which
    // exists only when a history file was configured.
    HistoryManager hm = null;
    List l = null;
    try {
      // The registered listener is taken to be a JobListenerImpl, the class init registers.
      hm = ((JobListenerImpl) getGlobalJobListener()).getHisotryManager();
      if (hm != null) {
        l = hm.getHistories(pJobId, pJobGroup, pOffset, pLength);
      }
    } catch (SchedulingException e) {
      mLogger.log(Level.WARNING, "Error occurred while getting histories.", e);
      // A lookup failure yields an empty list, while a missing history manager yields null, so
      // callers must handle both.
      l = new ArrayList();
    }
    return l;
  }

  /**
   * Method suspend.
   * @param pJobId Job id.
   * @param jobGroup Job group name.
   * @return void
   * @see oracle.xdo.service.scheduling.SchedulingService#suspend(String, String)
   */
  @Override
  public void suspend(String pJobId, String jobGroup) throws SchedulingException {
    
    String pJobGroup = getRealJobGroup(jobGroup);
    try {
      // Quartz pauseJob pauses every trigger of the job, which getStatus then reports as
      // suspended.
      mScheduler.pauseJob(pJobId, pJobGroup);
    } catch (SchedulerException e) {
      mLogger.log(Level.WARNING, "Error occurred while pauseJob : [job id]=[" + pJobId + "] [job group]=[" + jobGroup + ", " + pJobGroup + "]", e);
      throw new SchedulingException(e);
    }

  }

  /**
   * Method resume.
   * @param pJobId Job id.
   * @param jobGroup Job group name.
   * @return void
   * @see oracle.xdo.service.scheduling.SchedulingService#resume(String, String)
   */
  @Override
  public void resume(String pJobId, String jobGroup) throws SchedulingException {
    
    String pJobGroup = getRealJobGroup(jobGroup);
    try {
      // Resumes every trigger of the job. Failures are logged with both the given and the mapped
      // group, then rethrown.
      mScheduler.resumeJob(pJobId, pJobGroup);
    } catch (SchedulerException e) {
      mLogger.log(Level.WARNING, "Error occurred while resumeJob : [job id]=[" + pJobId + "] [job group]=[" + jobGroup + ", " + pJobGroup + "]", e);
      throw new SchedulingException(e);
    }
  }

  @Override
  public JobInfo getJobInfo(
    String pJobId,
    String pReportUrl,
    String pUsername,
    String pJobGroup,
    String pOrderByColumn,
    boolean pIsAscending,
    int pStartIndex,
    int pMaxReturnDataSize,
    List<FilterInfo>      filters)
    throws ProcessingException {
    return null;
  }

  /**
   * Method updateJobData.
   * @param pJobName Name of job.
   * @param jobGroup Job group name.
   * @param pJobClass Job class.
   * @param pProps Properties of job.
   * @return void
   * @see oracle.xdo.service.scheduling.SchedulingService#updateJobData(String, String, Class, Properties)
   */
  @Override
  public void updateJobData(
    String pJobName,
    String jobGroup,
    Class pJobClass,
    Properties pProps)
    throws SchedulingException {
    
    String pJobGroup = getRealJobGroup(jobGroup);
    try {
      // Appending "" only turns the job name into a String. A missing job gives a null JobDetail,
      // and the resulting exception ends up as a SchedulingException.
      JobDetail jd = mScheduler.getJobDetail(pJobName + "", pJobGroup);
      // Merges the new properties into the existing job data: matching keys are overwritten and
      // the others are kept.
      jd.getJobDataMap().putAll(pProps);
      // Storing the JobDetail again with replace set to true updates the job data and leaves its
      // triggers in place.
      mScheduler.addJob(jd, true); //replace this job detail
    } catch (Exception e) {
      mLogger.log(Level.WARNING, "Failed to update job. [job id]=[" + pJobName + "] [job group]=[" + jobGroup + ", " + pJobGroup + "]", e);
      SchedulingException se = new SchedulingException(e);
      se.fillInStackTrace();
      throw se;
    }
  }

  /**
   * Method updateSchedule.
   * @param pJobName Name of job.
   * @param jobGroup Job group name.
   * @param pStartDate Job start date.
   * @param pEndDate Job end date.
   * @param recurrence Job recurrence.
   * @return void
   * @throws SchedulingException
   * @see oracle.xdo.service.scheduling.SchedulingService#updateSchedule(String, String, Date, Date, Recurrence)
   */
  @Override
  public void updateSchedule(
      String pJobName,
      String jobGroup,
      Date pStartDate,
      Date pEndDate,
      Recurrence recurrence)
      throws SchedulingException {
      // Builds a replacement trigger and swaps it in only when the schedule really changed;
      // otherwise the existing trigger keeps its state and next fire time.
      boolean bRescheduleJob = false;
      Trigger newTr = null;
      
      String pJobGroup = getRealJobGroup(jobGroup);
      try {
          // The old trigger shares the job's name and group, as set by the schedule methods.
          Trigger tr = mScheduler.getTrigger(pJobName, pJobGroup);
          if (recurrence != null) {
              // The cron fields are read in the "start_tz_ess" zone stored with the job, as in the
              // schedule methods.
              JobDetail jd = mScheduler.getJobDetail(pJobName, pJobGroup);
              Properties tzProps = new Properties();
              if (jd != null && jd.getJobDataMap().getString("start_tz_ess") != null) {
                  tzProps.setProperty("start_tz_ess", jd.getJobDataMap().getString("start_tz_ess"));
              }
              CronTrigger newCronTr = new CronTrigger(
                  pJobName,
                  pJobGroup,
                  pJobName,
                  pJobGroup,
                  pStartDate,
                  pEndDate,
                  recurrence.getCronExpression(), getUserJobTimeZone(tzProps));
              newTr = newCronTr;
              // The start date counts as unchanged when it equals the old one, or when both it and
              // the old start are already in the past. For example, an old start of yesterday and
              // a new start one hour ago, with the same cron and end, leads to no reschedule.
              if (tr instanceof CronTrigger) {
                  CronTrigger oldCronTr = (CronTrigger) tr;
                  Date trigStartDate = tr.getStartTime();
                  Date dateNow = new Date();
                  //if this date is the same dont update, otherwise reschedule
                  if ((trigStartDate.equals(pStartDate) ||
                      ((pStartDate != null) && (pStartDate != null) &&
                       (pStartDate.before(dateNow)) && (trigStartDate != null) &&
                       (trigStartDate.before(dateNow))))) {
                      
                  } else {
                      bRescheduleJob = true;
                  }

                  // A different cron expression, or a different end date, forces a reschedule. Two
                  // null end dates count as equal.
                  if (!(newCronTr.getCronExpression()
                      .equals(oldCronTr.getCronExpression()) &&
                        (pEndDate == null ? oldCronTr.getEndTime() == null
                                          : pEndDate.equals(oldCronTr.getEndTime())))) {
                      bRescheduleJob = true;
                  }
              } else {
                  // The job previously had a one-time trigger and is being turned into a recurring
                  // one.
                  bRescheduleJob = true;
              }
          } else {
              //means job must be single time and being converted
              bRescheduleJob = true;
              // Without a start date the new one-time trigger fires immediately; otherwise it
              // fires once at the start date.
              if (pStartDate == null) {
                  newTr = new SimpleTrigger(pJobName, pJobGroup);
              } else {
                  newTr = new SimpleTrigger(pJobName, pJobGroup, pStartDate);
              }
              newTr.setJobName(pJobName);
              newTr.setJobGroup(pJobGroup);
          }
          if (bRescheduleJob == true) {
              // Quartz rescheduleJob removes the trigger with this name and group and stores the
              // new trigger in its place.
              mScheduler.rescheduleJob(pJobName, pJobGroup, newTr);
          }
      } catch (Exception e) {
          mLogger.log(Level.WARNING, "Failed to update job schedule. [job id]=[" + pJobName + "] [job group]=[" + jobGroup + ", " + pJobGroup + "]", e);
          SchedulingException se = new SchedulingException(e);
          se.fillInStackTrace();
          throw se;
      }

  }

  /**
   * Method deleteJob.
   * @param pJobName Name of job.
   * @param jobGroup Job group name.
   * @return boolean
   * @see oracle.xdo.service.scheduling.SchedulingService#deleteJob(String, String)
   */
  @Override
  public boolean deleteJob(String pJobName, String jobGroup)
    throws SchedulingException {
    
    String pJobGroup = getRealJobGroup(jobGroup);
    try {
      // Failures are logged but not rethrown, so the method returns true even when the delete
      // fails.
      mScheduler.deleteJob(pJobName, pJobGroup);
    } catch (SchedulerException e) {
      mLogger.log(Level.WARNING, "Error occurred while deleteJob : [job id]=[" + pJobName + "] [job group]=[" + jobGroup + ", " + pJobGroup + "]", e);
    }
    return true;
  }

  /**
   * Converts the filters into {column, operator, value} arrays using the
   * Toplink column names.
   * 
   * @param filters 
   * @return
   */
  private Vector composeJobsFilter(List<FilterInfo> filters) {
    Vector uiFilters = new Vector();
    String colName = null;
    String operator = null;
    String compStr = null;
    FilterInfo comp;
    
    for (int l = 0; l < filters.size(); l++) {
      comp = filters.get(l);
      colName = comp.getColumnName();
      operator = comp.getOp();
      compStr = comp.getValues().get(0);
      //swap out column name to proper Toplink column names
      if (colName == "scope") {
        colName = "_scope";
      }

      if (colName == "OWNER") {
        colName = "_owner";
      }

      if (colName == "STATUS") {
        colName = "_status";
      }

      if (colName == "USER_JOB_NAME") {
        colName = "_jobName";
      }

      if (colName == "REPORT_URL") {
        colName = "_reportName";
      }

      if (colName == "START_DATE") {
        colName = "_startTime";
      }

      if (colName == "END_DATE") {
        colName = "_endTime";
      }

      if (comp != null && compStr.length() > 0) {
        uiFilters.add(new Object[] { colName, operator, compStr });
      }
    }
    return uiFilters;
  }

  /**
   * Check if the job matches the filter.
   * @param jobinfo The XmlpSchedJobInfo to check.
   * @param comp Filter to check the xmlpSchedJobInfo against.
   * @return boolean
   */
  @SuppressWarnings("deprecation")
  private boolean jobMatchesFilter(XmlpSchedJobInfo jobinfo, FilterInfo comp) {
    // Tests one filter against a job row and returns true on a match. The column names are fixed
    // strings, and each column check returns as soon as it matches. A filter that matches nothing,
    // names an unknown column or operator, or throws anywhere, such as a null field or a bad date,
    // gives false.
    boolean matches = false;
    String colName = comp.getColumnName();
    String operator = comp.getOp();
    String compStr = comp.getValues().get(0);
    try {
      if (colName.equals("USER_JOB_NAME")) {
        String userJobName = jobinfo.getUserJobName();
        if (operator.equalsIgnoreCase("Equals")) {
          if (userJobName.equalsIgnoreCase(compStr)) {
            matches = true;
            return matches;
          }
        } else if (operator.equalsIgnoreCase("Contains")) {
          if (userJobName.toLowerCase().contains(compStr.toLowerCase())) {
            matches = true;
            return matches;
          }
        }
      }

      if (colName.equalsIgnoreCase("REPORT_URL")) {
        String reportName = jobinfo.getReportUrl();

        if (operator.equalsIgnoreCase("Equals")) {
          if (reportName.equalsIgnoreCase(compStr)) {
            matches = true;
            return matches;
          }
        } else if (operator.equalsIgnoreCase("Contains")) {
          if (reportName.toLowerCase().contains(compStr.toLowerCase())) {
            matches = true;
            return matches;
          }
        }
      }
      if (colName.equalsIgnoreCase("START_DATE"))
      {
        Date startDate = jobinfo.getStartDate();
        // Filter dates use month-day-year with a 12-hour clock and an AM/PM marker, parsed in the
        // JVM default zone.
        DateFormat datefmt = new SimpleDateFormat("MM-dd-yyyy-hh:mm:ss a");
        Date compDate = datefmt.parse(compStr);
        if (operator.equalsIgnoreCase("Equals Or Later Than"))
        {
          if (startDate.after(compDate) || startDate.equals(compDate))
          {
            matches = true;
            return matches;
          }     
        }
        else if (operator.equalsIgnoreCase("Equals"))
        {
          if (startDate.equals(compDate))
          {
            matches = true;
            return matches;
          }     
        }
        else if (operator.equalsIgnoreCase("Later Than"))
        {
          if (startDate.after(compDate))
          {
            matches = true;
            return matches;
          }     
        }
      }

      if (colName.equalsIgnoreCase("END_DATE"))
      {
        Date endDate = jobinfo.getEndDate();
        // A job with no end date matches every END_DATE filter, whatever the operator.
        if (endDate == null)
        {
          matches = true;
          return matches;
        }
        DateFormat datefmt = new SimpleDateFormat("MM-dd-yyyy-hh:mm:ss a");
        Date compEndDate = datefmt.parse(compStr);
        if (operator.equalsIgnoreCase("Equals Or Earlier Than"))
        {
        
          if (endDate.before(compEndDate) || endDate.equals(compEndDate))
          {
            matches = true;
            return matches;
          }     
        }
        else if (operator.equalsIgnoreCase("Equals"))
        {
          if (endDate.equals(compEndDate))
          {
            matches = true;
            return matches;
          }     
        }
        else if (operator.equalsIgnoreCase("Earlier Than"))
        {
          if (endDate.before(compEndDate))
          {
            matches = true;
            return matches;
          }     
        }
      }

      if (colName.equalsIgnoreCase("OWNER"))
      {
          String owner = jobinfo.getOwner();
          if (operator.equalsIgnoreCase("Equals"))
          {
            if (owner.equalsIgnoreCase(compStr))
            {
                matches = true;
                return matches;
            }
          }
          else if (operator.equalsIgnoreCase("Contains"))
          {
            if (owner.toLowerCase().contains(compStr.toLowerCase()))
            {
                matches = true;
                return matches;
            }
          }
      }

      if (colName.equalsIgnoreCase("SCOPE"))
      {
          // Shared option 'Y' counts as public; any other value counts as private for the
          // "Private" and "My" filters.
          boolean scope = jobinfo.getSharedOption().charValue() == 'Y';
          if (compStr.equalsIgnoreCase("All"))
          {
              matches = true;
              return matches;
          }
          else if (compStr.equalsIgnoreCase("Public"))
          {
              if (scope)
              {
                  matches = true;
                  return matches;
              }
          }
          else if (compStr.equalsIgnoreCase("Private") || compStr.equalsIgnoreCase("My"))
          {
              if (!scope)
              {
                  matches = true;
                  return matches;
              }
          }
      }

      if (colName.equalsIgnoreCase("STATUS"))
      {
          char status = jobinfo.getStatus();
          // Status "A" matches any job, "S" matches status 'H', and "F" matches status 'P'.
          if (compStr.equalsIgnoreCase("A"))
          {
              matches = true;
              return matches;
          }
          else if (compStr.equalsIgnoreCase("S"))
          {
              if (status == 'H')
              {
                  matches = true;
                  return matches;
              }
          }
          else if (compStr.equalsIgnoreCase("F"))
          {
              if (status == 'P')
              {
                  matches = true;
                  return matches;
              }
          }
      }
      
    } catch (Exception e) {
      // Any failure, including a date that cannot be parsed, counts as no match rather than an
      // error.
      return false;
    }
    if (matches == true) {
      return matches;
    }
    return matches;
  }

  /**
   * Builds one REPORT_URL "Equals" filter, fetches job rows through getJobs, then checks the rows
   * in memory, stopping at the first job whose report URL equals reportUrl, ignoring case.
   */
  @Override
  public boolean reportHasActiveJobs(String reportUrl) throws ProcessingException {
    boolean hasActiveJobs = false;
    List<FilterInfo> filters = new ArrayList<FilterInfo>();
    List<String> values = new ArrayList<String>();
    
    values.add(reportUrl);
    FilterInfo filter = new FilterInfo("REPORT_URL","Equals",values);
    filters.add(filter);
    DataList jobList = null;
    try {
      // A null list from getJobs makes the loop throw, which is reported as ProcessingException.
      jobList = (DataList)this.getJobs(null, null , null, null, null, false, 0, 50, filters, null, null);
      // Each row is cast to XmlpSchedJobInfo. Any failure in the fetch or the loop is rethrown as
      // a ProcessingException carrying only the message.
      for (Object o : jobList) {
        if (jobMatchesFilter((XmlpSchedJobInfo)o, filter)) {
          hasActiveJobs = true;
          break;
        }
      }
    } catch (Exception e) {
        ProcessorUtil.logException("QuartzSchedulingServiceImpl: reportHasActiveJobs: ","Error while getting joblist");
        throw new ProcessingException(e.getMessage());
    }
    return hasActiveJobs;
  }

}
