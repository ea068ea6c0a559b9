/*
 * Stands in for a scheduling service when none is active. Every call that would create, change,
 * remove or look up jobs throws one of two exceptions built in the constructor. The history and
 * status queries return null, and the active-jobs check returns true. The two constructors differ
 * only in the message those exceptions carry, and no state changes after construction, so calls
 * may come in any order.
 */
package oracle.xdo.service.scheduling;

import java.util.Date;
import java.util.List;
import java.util.Properties;

import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;

public class DummySchedulingService implements SchedulingService
{
  /**
   * Built once and rethrown by every scheduling-side method; since Java records a stack trace when
   * an exception is created, traces show the constructor rather than the throwing call.
   */
  SchedulingException mNoSchedulerSchError;
  /**
   * Same message as the field above, wrapped in the type the job-lookup methods declare.
   */
  ProcessingException mNoSchedulerProError;

  public DummySchedulingService()
  {
    mNoSchedulerSchError = new SchedulingException("No scheduler is selected. Enterprise Scheduler is turned off.");
    mNoSchedulerProError = new ProcessingException("No scheduler is selected. Enterprise Scheduler is turned off.");
  }

  /**
   * Lets the caller supply the message used by both exceptions in place of the fixed scheduler-off
   * text.
   */
  public DummySchedulingService(String err)
  {
    mNoSchedulerSchError = new SchedulingException(err);
    mNoSchedulerProError = new ProcessingException(err);
  }

  public boolean deleteJob(String pJobName, String pJobGroupName) throws SchedulingException
  {
    throw mNoSchedulerSchError;
  }

  /**
   * Returns null instead of an empty list, so callers must check for null before iterating.
   */
  public List getHistories(String pJobName, String pJobGroup)
  {
    return null;
  }

  /**
   * Paging arguments are ignored; the result is null for every offset and length.
   */
  public List getHistories(String pJobName, String pJobGroup, int pOffset, int pLength)
  {
    return null;
  }

  public List getJob(String pJobId) throws ProcessingException
  {
    throw mNoSchedulerProError;
  }

  /**
   * Every filter and paging argument is ignored; the call fails before any is read.
   */
  public JobInfo getJobInfo(String pJobId,
                       String pReportUrl,
                       String pUsername,
                       String pJobGroup,
                       String pOrderByColumn,
                       boolean pIsAscending,
                       int pStartIndex,
                       int pMaxReturnDataSize,
                       List<FilterInfo> filters) throws ProcessingException
  {
    throw mNoSchedulerProError;
  }

  public List getJobs(String pJobId,
                       String pReportUrl,
                       String pUsername,
                       String pJobGroup,
                       String pOrderByColumn,
                       boolean pIsAscending,
                       int pStartIndex,
                       int pMaxReturnDataSize,
                       List<FilterInfo> filters,
                       String userTimeZone, Object[] toplinkfilters) throws ProcessingException
  {
    throw mNoSchedulerProError;
  }

  /**
   * Status lookups do not throw but return null, unlike the job lookups above.
   */
  public Status getStatus(String pJobName, String pJobGroup)
  {
    return null;
  }

  public List getStatuses(String pJobName, String pJobGroup)
  {
    return null;
  }

  public void resume(String pJobName, String pJobGroup) throws SchedulingException
  {
    throw mNoSchedulerSchError;
  }

  /**
   * All four schedule overloads throw before returning a job number, whatever the start, end,
   * repeat or cron arguments hold.
   */
  public long schedule(String pJobName,
                       String pJobGroup,
                       Class pJobClass, Properties pProps,
                       Date pRunAt) throws SchedulingException
  {
    throw mNoSchedulerSchError;
  }

  public long schedule(String     pJobName,
                       String     pJobGroup,
                       Class      pJobClass,
                       Properties pProps,
                       Date       pStartDate,
                       Date       pEndDate,
                       int        pRepeatCount,
                       long       pRepeatInterval)throws SchedulingException
  {
    throw mNoSchedulerSchError;
  }

  public long schedule(String     pJobName,
                       String     pJobGroup,
                       Class      pJobClass,
                       Properties pProps,
                       Date       pStartDate,
                       Date       pEndDate,
                       Recurrence recurrence)throws SchedulingException
  {
    throw mNoSchedulerSchError;
  }

  public long schedule(String     pJobName,
                       String     pJobGroup,
                       Class      pJobClass,
                       Properties pProps,
                       Date       pStartDate,
                       Date       pEndDate,
                       String     cron)throws SchedulingException
  {
    throw mNoSchedulerSchError;
  }
  public void suspend(String pJobName, String pJobGroup) throws SchedulingException
  {
    throw mNoSchedulerSchError;
  }

  public void unschedule(String pJobName, String pJobGroup) throws SchedulingException
  {
    throw mNoSchedulerSchError;
  }

  public void updateJobData(String pJobName,
                            String pJobGroup,
                            Class pJobClass, Properties pProps) throws SchedulingException
  {
    throw mNoSchedulerSchError;
  }

  public void updateSchedule(String pJobName,
                            String pJobGroup, Date startDate, Date endDate, Recurrence recurrence)
                              throws SchedulingException
  {
    throw mNoSchedulerSchError;
  }

  /**
   * Answers true for any report URL, including null, and never throws despite its declaration.
   */
  public boolean reportHasActiveJobs(String reportUrl) throws ProcessingException
  {
    return true;
  }
}
