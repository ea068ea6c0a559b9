/*
 * Reads and writes scheduler job rows and their output, delivery and data rows through EclipseLink
 * sessions taken from mHandler. Large job data is kept as chains of chunk rows linked by
 * nextDataId. Most public write methods wrap a private do-method in a loop that reruns it once
 * with the refresh flag after a database exception, and turn other failures into
 * ProcessingException. Listing queries run through queryJobs, queryJobs2 or queryJobs3, which page
 * a cursor or read a whole vector, optionally screen each row with a DataHandlerFilter and, in
 * queryJobs2 and queryJobs3, convert rows to JobInfo. Status rippling derives an instance job's
 * status from its deliveries, outputs and sub-jobs, while the purge methods delete children before
 * parents together with their data chains.
 */
package oracle.xdo.servlet.scheduler.toplink;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointAdminWrapper;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.enterpriseScheduler.util.TrackProcessError;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.monitor.audit.AuditUtil;
import oracle.xdo.servlet.scheduler.DataHandlerFilter;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.ScheduleDataStatus;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.Call;
import org.eclipse.persistence.queries.CursoredStream;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReportQuery;
import org.eclipse.persistence.queries.ReportQueryResult;
import org.eclipse.persistence.queries.SQLCall;
import org.eclipse.persistence.sessions.Session;
import org.eclipse.persistence.sessions.UnitOfWork;

/**
 *  This class encapsulates the data access for the generic XML publisher jobs.
 *
 */

public class ToplinkSchedJobDataHandler extends ToplinkExpressionUtil
{

  /**
   * Common prefix of all purge trace messages below; each message constant is built by
   * concatenating onto it.
   */
  private static final String TRACE_PURGEJOBS =
    "[Scheduler Purge Jobs] ";

  private static final String TRACE_PURGEJOBS_START =
    TRACE_PURGEJOBS + "Started ...";

  private static final String TRACE_PURGEJOBS_FINISH =
    TRACE_PURGEJOBS + "Finished";

  /**
   * Followed at run time by the row count that executeNonSelectingCall returns, so the five count
   * lines appear in the order the purge statements run.
   */
  private static final String TRACE_PURGEJOBS_JOB =
    TRACE_PURGEJOBS + "Purged deleted instance jobs: ";

  private static final String TRACE_PURGEJOBS_SUBJOB =
    TRACE_PURGEJOBS + "Purged sub-jobs: ";

  private static final String TRACE_PURGEJOBS_OUTPUT =
    TRACE_PURGEJOBS + "Purged outputs: ";

  private static final String TRACE_PURGEJOBS_DELIVERY =
    TRACE_PURGEJOBS + "Purged deliveries: ";

  private static final String TRACE_PURGEJOBS_DATA =
    TRACE_PURGEJOBS + "Purged data: ";

  /**
   * Printed with the exception's toString just before the exception is rethrown to the retry loop
   * in purgeDeletedJobs.
   */
  private static final String TRACE_PURGEJOBS_FAILED =
    TRACE_PURGEJOBS + "Purge failed: ";

  /**
   * First purge step: removes instance jobs ('I') already flagged DELETED = 'Y'. It has to run
   * before the sub-job, output and data statements, because those find their rows by the absence
   * of a referencing job row.
   */
  private static final String PURGE_SQL_JOB =
    "delete from XMLP_SCHED_JOB where " +
    "DELETED = 'Y' and " +
    "JOB_TYPE = 'I'";

  /**
   * Removes sub-jobs ('B') whose PARENT_JOB_ID matches no instance job, which after PURGE_SQL_JOB
   * includes the sub-jobs of every instance just deleted.
   */
  private static final String PURGE_SQL_SUBJOB =
    "delete from XMLP_SCHED_JOB subjob where " +
    "subjob.JOB_TYPE = 'B' and " +
    "subjob.PARENT_JOB_ID not in " +
    "(select unique job.JOB_ID from XMLP_SCHED_JOB job " +
    "where job.JOB_TYPE = 'I')";

  /**
   * Removes outputs whose job is neither an instance job nor a sub-job, so it must follow the two
   * job deletes to catch their outputs; an output attached to a job of any other type is removed
   * as well.
   */
  private static final String PURGE_SQL_OUTPUT =
    "delete from XMLP_SCHED_OUTPUT out where " +
    "out.JOB_ID not in " +
    "(select unique job.JOB_ID from XMLP_SCHED_JOB job " +
    "where job.JOB_TYPE = 'I' or job.JOB_TYPE = 'B')";

  /**
   * Removes deliveries whose output row no longer exists, which is why it runs only after
   * PURGE_SQL_OUTPUT.
   */
  private static final String PURGE_SQL_DELIVERY =
    "delete from XMLP_SCHED_DELIVERY del where " +
    "del.OUTPUT_ID not in " +
    "(select unique out.OUTPUT_ID from XMLP_SCHED_OUTPUT out)";

  /**
   * Deletes data rows that no 'db' job, no 'db' output and no other data row's NEXT_DATA_ID points
   * at, which means only the head of each orphaned chain. The IS NOT NULL guards matter because in
   * SQL a NOT IN list that contains a NULL excludes every row. A chain with a single chunk
   * disappears completely at this step.
   */
  private static final String PURGE_SQL_DATA =
    "delete from XMLP_SCHED_DATA data where " +
    "data.DATA_ID not in " +
    "(select unique job.DATA_LOCATOR from XMLP_SCHED_JOB job " +
    "where job.DATA_LOCATOR is not null and " +
    "job.STORAGE_TYPE = 'db') and " +
    "data.DATA_ID not in " +
    "(select unique out.DOCUMENT_LOCATOR from XMLP_SCHED_OUTPUT out " +
    "where out.DOCUMENT_LOCATOR is not null and " +
    "out.STORAGE_TYPE = 'db') and " +
    "data.DATA_ID not in " +
    "(select unique data2.NEXT_DATA_ID from XMLP_SCHED_DATA data2 " +
    "where data2.NEXT_DATA_ID is not null)";

  /**
   * Same predicate as PURGE_SQL_DATA, but selecting ids. Run after that delete, it returns the
   * chunk that followed each removed head, which is now unreferenced too, and doPurgeData walks
   * the rest of each chain. Example: an orphan chain 10 → 11 → 12 loses 10 to the delete; this
   * query then returns 11, and the walk deletes 11 and 12.
   */
  private static final String PURGE_SQL_QUERY_DATA =
    "select data.DATA_ID from XMLP_SCHED_DATA data where " +
    "data.DATA_ID not in " +
    "(select unique job.DATA_LOCATOR from XMLP_SCHED_JOB job " +
    "where job.DATA_LOCATOR is not null and " +
    "job.STORAGE_TYPE = 'db') and " +
    "data.DATA_ID not in " +
    "(select unique out.DOCUMENT_LOCATOR from XMLP_SCHED_OUTPUT out " +
    "where out.DOCUMENT_LOCATOR is not null and " +
    "out.STORAGE_TYPE = 'db') and " +
    "data.DATA_ID not in " +
    "(select unique data2.NEXT_DATA_ID from XMLP_SCHED_DATA data2 " +
    "where data2.NEXT_DATA_ID is not null)";

  /**
   *  Constructor
   */
  public ToplinkSchedJobDataHandler(ToplinkDataHandler handler)
  {
    // mHandler is inherited and never assigned in this class; it supplies the read and write
    // sessions every method here uses and terminates.
    super(handler);
  }

  /**
   *  Purge deleted jobs
   */
  public void purgeDeletedJobs() throws ProcessingException
  {
    // Two attempts: the first runs with refresh false, and a database exception raises tryIdx to 1
    // so the second runs with refresh true. A second failure makes tryIdx equal tryLen and throws,
    // and any non-database exception throws at once. The same loop shape recurs in the other
    // public write methods below.
    final int tryLen = 2;
    int tryIdx = 0;
    for (;;) {
      try {
        doPurgeDeletedJobs(tryIdx > 0);
        return;
      } catch (Exception ex) {
        if (++tryIdx == tryLen || !isDatabaseException(ex)) {
          // A ProcessingException passes through unchanged; anything else is wrapped with its
          // toString and message, so callers only ever see ProcessingException.
          if (ex instanceof ProcessingException)
            throw (ProcessingException)ex;
          else
            throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
        }
      }
    }
  }

  /**
   *  Purge deleted jobs
   */
  private void doPurgeDeletedJobs(boolean refresh) throws Exception {
    Session session = null;
    try {
      // Start and finish go to standard output and to the Logger at level 3, while the per-step
      // counts below go to standard output only.
      System.out.println(TRACE_PURGEJOBS_START);
      Logger.log(TRACE_PURGEJOBS_START, 3);
      session = mHandler.createWriteClientSession(refresh);
      Call call = null;
      int size;
      // delete deleted instance jobs
      call = new SQLCall(PURGE_SQL_JOB);
      // executeNonSelectingCall returns the number of affected rows, which is what each trace line
      // reports.
      size = session.executeNonSelectingCall(call);
      System.out.println(TRACE_PURGEJOBS_JOB + size);
      // delete sub-jobs without an instance parent
      call = new SQLCall(PURGE_SQL_SUBJOB);
      size = session.executeNonSelectingCall(call);
      System.out.println(TRACE_PURGEJOBS_SUBJOB + size);
      // delete outputs of deleted jobs
      call = new SQLCall(PURGE_SQL_OUTPUT);
      size = session.executeNonSelectingCall(call);
      System.out.println(TRACE_PURGEJOBS_OUTPUT + size);
      // delete deliveries of deleted outputs
      call = new SQLCall(PURGE_SQL_DELIVERY);
      size = session.executeNonSelectingCall(call);
      System.out.println(TRACE_PURGEJOBS_DELIVERY + size);
      // delete data of deleted jobs or outputs
      call = new SQLCall(PURGE_SQL_DATA);
      size = session.executeNonSelectingCall(call);
      System.out.println(TRACE_PURGEJOBS_DATA + size);
      // The SQL deletes above run directly on the session; this unit of work collects the chunk
      // deletions for the remaining chain tails, which doPurgeData flushes chain by chain before
      // the final commit.
      UnitOfWork uow = session.acquireUnitOfWork();
      doPurgeData(session, uow);
      uow.commit();
      uow.release();
      System.out.println(TRACE_PURGEJOBS_FINISH);
      Logger.log(TRACE_PURGEJOBS_FINISH, 3);
    } catch (Exception ex) {
      // Failure is reported to standard output, to standard error with the stack trace and to the
      // Logger at level 5, then rethrown unchanged so purgeDeletedJobs can decide whether to
      // retry.
      System.out.println(TRACE_PURGEJOBS_FAILED + ex);
      ex.printStackTrace();
      Logger.log(TRACE_PURGEJOBS_FAILED + ex, 5);
      Logger.log(ex, 5);
      throw ex;
    } finally {
      // Runs on success and on failure, so a retry in purgeDeletedJobs always starts from a newly
      // created session.
      if (session != null)
        mHandler.terminateSession(session);
    }
  }

  /**
   * Streams the ids of chunks left unreferenced after PURGE_SQL_DATA, mapping each row to
   * XmlpSchedDataStatus, and deletes the chain starting at each id. The cursored stream reads the
   * rows in batches instead of loading every id at once.
   */
  private void doPurgeData(Session session, UnitOfWork uow) throws Exception {
    SQLCall call = new SQLCall(PURGE_SQL_QUERY_DATA);
    ReadAllQuery qry = new ReadAllQuery(XmlpSchedDataStatus.class, call);
    qry.useCursoredStream();
    CursoredStream cursor = (CursoredStream)session.executeQuery(qry);
    XmlpSchedDataStatus data = null;
    while (cursor.hasNext()) {
      data = (XmlpSchedDataStatus)cursor.next();
      if (data != null)
        doPurgeData(session, uow, data.getDataId().longValue());
    }
    cursor.close();
  }

  /**
   *  Purge a job
   */
  public void purgeJob(long jobId) throws ProcessingException
  {
    // Same two-attempt loop as purgeDeletedJobs: refresh is false first and true on the retry
    // after a database exception.
    final int tryLen = 2;
    int tryIdx = 0;
    for (;;) {
      try {
        doPurgeJob(jobId, tryIdx > 0);
        return;
      } catch (Exception ex) {
        if (++tryIdx == tryLen || !isDatabaseException(ex)) {
          if (ex instanceof ProcessingException)
            throw (ProcessingException)ex;
          else
            throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
        }
      }
    }
  }

  /**
   * Hard-deletes one instance job and everything under it. For bursting jobs that means each
   * sub-job's outputs, deliveries and data chain, and for other jobs the instance's own outputs
   * and deliveries; then the instance's data chain and row go. A missing id returns quietly, and a
   * job in status 'R' that is not flagged deleted is refused with SCHD_CAN_NOT_PURGE_RUNNING_JOB.
   */
  private void doPurgeJob(long jobId, boolean refresh) throws Exception
  {
    Session session = null;
    try {
      session = mHandler.createWriteClientSession(refresh);
      UnitOfWork uow = session.acquireUnitOfWork();
      ExpressionBuilder builder = new ExpressionBuilder();
      // Matching on jobType 'I' as well as jobId means an id of a submitted job or sub-job is
      // treated as not found and returns without error.
      Expression exp = builder.get("jobId").equal(jobId).and(builder.get("jobType").equal('I'));
      XmlpSchedJob job = (XmlpSchedJob)uow.readObject(XmlpSchedJob.class, exp);
      if (job == null) {
        uow.release();
        return;
      }
      // The deleted flag overrides the running check, so a job already marked deleted can be
      // purged even while its status is still 'R'.
      if ('R' == job.getStatus().charValue() && !toBoolean(job.getDeleted()))
        throw new ProcessingException(TableHandler.createTranslatableKey("SCHD_CAN_NOT_PURGE_RUNNING_JOB"));
      // The same row is read again through the XmlpSchedJobStatus mapping, the object that
      // supplies bursting, storage type and locator below and is the one registered for deletion.
      XmlpSchedJobStatus instanceJob = (XmlpSchedJobStatus)uow.readObject(XmlpSchedJobStatus.class, exp);
      if (instanceJob == null) {
        uow.release();
        return;
      }
      // For bursting jobs the outputs are purged per sub-job, found by parentJobId; the instance's
      // own outputs are not queried in this branch.
      if (toBoolean(instanceJob.getBursting())) {
        exp = new ExpressionBuilder().get("parentJobId").equal(jobId);
        ReadAllQuery qry = new ReadAllQuery(XmlpSchedJobStatus.class, exp);
        qry.useCursoredStream();
        // Sub-jobs are streamed through the session while their deletions are registered on uow.
        CursoredStream cursor = (CursoredStream)session.executeQuery(qry);
        XmlpSchedJobStatus subJob = null;
        while (cursor.hasNext()) {
          subJob = (XmlpSchedJobStatus)cursor.next();
          // Per sub-job, outputs (with their deliveries and document data) go first, then the
          // sub-job's own data chain, then the sub-job row, so no child row outlives its parent
          // within this purge.
          doPurgeJob(session, uow, subJob);
          doPurgeData(session, uow, subJob.getStorageType(), subJob.getDataLocator());
          uow.deleteObject(subJob);
        }
        cursor.close();
      } else {
        doPurgeJob(session, uow, instanceJob);
      }
      // The instance's data chain and row go last, after all of its children; the final commit
      // writes whatever the per-level commitAndResume calls have not already flushed.
      doPurgeData(session, uow, instanceJob.getStorageType(), instanceJob.getDataLocator());
      uow.deleteObject(instanceJob);
      uow.commit();
      uow.release();
    } finally {
      if (session != null)
        mHandler.terminateSession(session);
    }
  }

  /**
   * Follows a chunk chain from dataId, deleting each row and moving to its nextDataId until a row
   * is missing or has no successor. Example: 5 → 6 → null deletes 5 and 6, and a dataId with no
   * row deletes nothing. Rows are read through the session, their deletions are queued on uow, and
   * commitAndResume at the end flushes them while leaving uow usable for the caller.
   */
  private void doPurgeData(Session session, UnitOfWork uow, long dataId) throws Exception {
    ExpressionBuilder builder = new ExpressionBuilder();
    XmlpSchedDataStatus data = null;
    for (;;) {
      data = (XmlpSchedDataStatus)session.readObject(XmlpSchedDataStatus.class,
                                                     builder.get("dataId").equal(dataId));
      if (data == null)
        break;
      uow.deleteObject(data);
      if (data.getNextDataId() == null)
        break;
      dataId = data.getNextDataId().longValue();
    }
    uow.commitAndResume();
  }

  /**
   * Purges only when the storage type is "db" and the locator is non-blank and parses as a long;
   * any other locator is skipped silently instead of failing the purge. Example: ("db", "42")
   * purges the chain starting at 42, while (null, "42") does nothing.
   */
  private void doPurgeData(Session session, UnitOfWork uow, String storageType, String dataLocator) throws Exception {
    if (storageType == null || !storageType.equals("db") || dataLocator == null || dataLocator.trim().length() == 0)
      return;
    long dataId;
    try {
      dataId = Long.parseLong(dataLocator);
    } catch (Exception ex) { return; }
    doPurgeData(session, uow, dataId);
  }

  /**
   * Deletes every output of one job: for each output its deliveries first, then the chain named by
   * its document locator, then the output row. commitAndResume after the loop flushes these
   * deletes and keeps uow open for the deletion of the job itself.
   */
  private void doPurgeJob(Session session, UnitOfWork uow, XmlpSchedJobStatus job) throws Exception {
    ExpressionBuilder builder = new ExpressionBuilder();
    Expression exp = builder.get("jobId").equal(job.getJobId());
    ReadAllQuery qry = new ReadAllQuery(XmlpSchedOutputStatus.class, exp);
    qry.useCursoredStream();
    CursoredStream cursor = (CursoredStream)session.executeQuery(qry);
    XmlpSchedOutputStatus output = null;
    while (cursor.hasNext()) {
      output = (XmlpSchedOutputStatus)cursor.next();
      doPurgeJob(session, uow, output);
      doPurgeData(session, uow, output.getStorageType(), output.getDocumentLocator());
      uow.deleteObject(output);
    }
    cursor.close();
    uow.commitAndResume();
  }

  /**
   * Deletes all deliveries of one output and flushes them with commitAndResume; an output without
   * deliveries still triggers an empty flush.
   */
  private void doPurgeJob(Session session, UnitOfWork uow, XmlpSchedOutputStatus output) throws Exception {
    ExpressionBuilder builder = new ExpressionBuilder();
    Expression exp = builder.get("outputId").equal(output.getOutputId());
    ReadAllQuery qry = new ReadAllQuery(XmlpSchedDeliveryStatus.class, exp);
    qry.useCursoredStream();
    CursoredStream cursor = (CursoredStream)session.executeQuery(qry);
    XmlpSchedDeliveryStatus delivery = null;
    while (cursor.hasNext()) {
      delivery = (XmlpSchedDeliveryStatus)cursor.next();
      uow.deleteObject(delivery);
    }
    cursor.close();
    uow.commitAndResume();
  }

  /**
   *  Insert a job record
   */
  public int insertJob(JobInfo info) throws ProcessingException
  {
    // The -1 start value is never returned: the loop is left only by the break after a successful
    // insert or by a throw, and the retry uses refresh true.
    int jobId = -1;
    final int tryLen = 2;
    int tryIdx = 0;
    for (;;) {
      try {
        jobId = doInsertJob(info, tryIdx > 0);
        break;
      } catch (Exception ex) {
        if (++tryIdx == tryLen || !isDatabaseException(ex)) {
          if (ex instanceof ProcessingException)
            throw (ProcessingException)ex;
          else
            throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
        }
      }
    }
    return jobId;
  }

  /**
   *  Update a job record
   */
  public void updateJob(JobInfo info) throws ProcessingException
  {
    // Same two-attempt loop; TrackProcessError.updateStatus(1) is called only on the final
    // failure, not when the first attempt fails and is retried.
    final int tryLen = 2;
    int tryIdx = 0;
    for (;;) {
      try {
        doUpdateJob(info, tryIdx > 0);
        break;
      } catch (Exception ex) {
        if (++tryIdx == tryLen || !isDatabaseException(ex)) {
          TrackProcessError.updateStatus(1);
          if (ex instanceof ProcessingException)
            throw (ProcessingException)ex;
          else
            throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
        }
      }
    }
  }

  /**
   *  Delete a job record
   */
  public void deleteJob(int jobId) throws ProcessingException {
    // Deletion here is a soft delete: a JobInfo holding only the id and deleted = true goes
    // through doUpdateJob and setJob, which write the deleted flag into the row instead of
    // removing it; for instance jobs PURGE_SQL_JOB removes such rows later.
    final int tryLen = 2;
    int tryIdx = 0;
    for (;;) {
      try {
        JobInfo info = new JobInfo();
        info.setJobId(jobId);
        info.setDeleted(true);
        doUpdateJob(info, tryIdx > 0);
        // The audit entry names the current principal, which GlobalUser.get() must supply as an
        // XDOPrincipal, and the job id as a string.
        AuditUtil.logReportJobHistoryDeleted(true, ((XDOPrincipal)GlobalUser.get()).getName(), null, null, null, jobId + "");
        break;
      } catch (Exception ex) {
        // A failure entry is audited for every failed attempt, before the retry decision, so a
        // delete that fails once with a database error and then succeeds leaves one failure and
        // one success entry.
        ++tryIdx;
        AuditUtil.logReportJobHistoryDeleted(false, ((XDOPrincipal)GlobalUser.get()).getName(), ex.getMessage(), null, null, jobId + "");
        if (tryIdx == tryLen || !isDatabaseException(ex)) {
          if (ex instanceof ProcessingException)
            throw (ProcessingException)ex;
          else
            throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
        }
      }
    }
  }

  /**
   *  Delete jobs
   */
  public void deleteJob(int[] jobIds) throws ProcessingException
  {
    // A null array is ignored. Each id is deleted in its own call with its own retries, so an
    // exception stops the loop and ids earlier in the array stay deleted.
    if (jobIds != null)
    for (int index = 0; index < jobIds.length; ++index)
      deleteJob(jobIds[index]);
  }

  /**
   * Single read without retry; a missing id returns null instead of throwing, and a job of any
   * type matches because only jobId is in the filter.
   */
  public JobInfo getJobByID(long jobId) throws ProcessingException
  {
    Session session = null;

    try
    {
      session = mHandler.createReadClientSession(false);

      ExpressionBuilder builder = new ExpressionBuilder();
      Expression filter = builder.get("jobId").equal(jobId);

      XmlpSchedJob job = (XmlpSchedJob)session.readObject(XmlpSchedJob.class,
                                                          filter);
      return job != null ? XmlpSchedJob.getJobInfo(job) :
        null;
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
    finally
    {
      if (session != null)
        mHandler.terminateSession(session);
    }
  }

  /**
   * Check if the job name is unique among the submission jobs
   */
  public boolean isSubmitJobNameUnique(String jobName) throws ProcessingException
  {
    // With tryLen 1 the first exception makes ++tryIdx equal tryLen, so there is never a retry and
    // refresh is always false here.
    final int tryLen = 1;
    int tryIdx = 0;
    boolean bCheck = false;
    for (;;) {
      try {
        bCheck = doSubmitJobNameUniqueCheck(jobName, tryIdx > 0);
        return bCheck;
      } catch (Exception ex) {
        if (++tryIdx == tryLen || !isDatabaseException(ex)) {
          if (ex instanceof ProcessingException)
            throw (ProcessingException)ex;
          else
            throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
        }
      }
    }
  }

  /**
   *  Increases the instance id of the submitted job
   */
  public int newInstanceId(int submitJobId) throws ProcessingException
  {
    // The start value 1 is always replaced by the result of a successful doNewInstanceId call
    // before it is returned.
    int instanceId = 1;
    final int tryLen = 2;
    int tryIdx = 0;
    for (;;) {
      try {
        instanceId = doNewInstanceId(submitJobId, tryIdx > 0);
        break;
      } catch (Exception ex) {
        if (++tryIdx == tryLen || !isDatabaseException(ex)) {
          if (ex instanceof ProcessingException)
            throw (ProcessingException)ex;
          else
            throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
        }
      }
    }
    return instanceId;
  }

  /**
   * A new ScheduleDataStatus is created for every attempt, so values written during a failed first
   * attempt do not carry over into the retry's result.
   */
  public ScheduleDataStatus rippleJobStatus(int insanceJobId) throws ProcessingException {
    ScheduleDataStatus status = null;
    final int tryLen = 2;
    int tryIdx = 0;
    for (;;) {
      try {
        status = new ScheduleDataStatus();
        doRippleJobStatus(insanceJobId, status, tryIdx > 0);
        return status;
      } catch (Exception ex) {
        if (++tryIdx == tryLen || !isDatabaseException(ex)) {
          if (ex instanceof ProcessingException)
            throw (ProcessingException)ex;
          else
            throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
        }
      }
    }
  }

  /**
   * Gets the History Jobs
   * @param refetch whether to bypass the cache
   * @param jobType the type of the job.  ('S','B','I')
   * @param relations the relation selections to look up
   * @param orderByColumn the column to order by
   * @param isAscendant whether the ordering is ascending
   * @param startPos the starting position
   * @param rows the number of rows
   * @param filter the data handler filter
   * @return DataList
   */
  public DataList getHistoryJobs(boolean refetch, char jobType, Object[] relations, String orderByColumn, boolean isAscendant, int startPos, int rows, DataHandlerFilter filter)
                          throws ProcessingException
  {
    // No retry loop here; only the executeQuery inside queryJobs is retried with a refreshed
    // session.
    return doGetHistoryJobs(refetch, jobType, relations, orderByColumn, isAscendant, startPos, rows, filter);
  }

  /**
   * Returns at most maxNumJobs successful instance jobs of one report, newest first.
   */
  public DataList getHistoryReportJobsForViewer(String reportPath, int maxNumJobs) throws ProcessingException
  {
    return doGetHistoryReportJobsForViewer(reportPath, maxNumJobs);
  }

  /**
   * Gets the History Child Jobs
   * @param refetch whether to bypass the cache
   * @param parentJobId the id of the parent job
   * @param relations the relation selections to look up
   * @param orderByColumn the column to order by
   * @param isAscendant whether the ordering is ascending
   * @param startPos the starting position
   * @param rows the number of rows
   * @param filter the data handler filter
   * @return DataList
   */
  public DataList getHistoryChildJobs(boolean refetch, int parentJobId, Object[] relations,
                                      String orderByColumn, boolean isAscendant, int startPos, int rows,
                                      DataHandlerFilter filter) throws ProcessingException
  {
    return doGetHistoryChildJobs(refetch, parentJobId, relations, orderByColumn, isAscendant, startPos, rows, filter);
  }

  /**
   *  Returns XML data for the specified output with its jobId
   *
   */
  public File getXMLDataFile(int outputId) throws ProcessingException
  {
    // Resolves the output to its job and returns that job's stored XML data as a file, or null
    // when the output is missing or its job has no 'db' data. One session serves both reads and is
    // terminated only after the file has been fully written.
    File file = null;
    Session session = null;
    try
    {
      session = mHandler.createReadClientSession(false);

      Expression exp = new ExpressionBuilder().get("outputId").equal(outputId);
      XmlpSchedOutput output =
        (XmlpSchedOutput)session.readObject(XmlpSchedOutput.class, exp);
      if (output != null)
      {
        // The data belongs to the job, not to the output, so every output of the same job yields
        // the same data.
        int jobId = output.getJobId().intValue();
        file = fetchJobXMLData(jobId, session);
      }
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
    finally
    {
      if (session != null)
        mHandler.terminateSession(session);
    }
    return file;

  }

  /**
   *  Returns XML data for the specified output with its jobId
   *
   */
  public InputStream getXMLData(int outputId) throws ProcessingException
  {
    InputStream in = null;
    // The caller owns the stream opened here and must close it; null means no data file exists,
    // and errors opening the file are wrapped in ProcessingException.
    File file = getXMLDataFile(outputId);
    try {
      if (file != null)
        in = new BufferedInputStream(new FileInputStream(file));
    } catch (Exception ex) {
      throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
    return in;
  }

  /**
   *  Returns XML data for the specified job
   *
   */
  public File getJobXMLDataFile(int jobId, File f) throws ProcessingException
  {
    File file = null;
    Session session = null;
    try
    {
      // A non-null f is the file the data is written to, receiving the decompressed result when
      // the data is compressed; with null a TemporaryStorage file is used.
      session = mHandler.createReadClientSession(false);

      file = fetchJobXMLData(jobId, f, session);
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
    finally
    {
      if (session != null)
        mHandler.terminateSession(session);
    }
    return file;
  }

  /**
   *  Returns XML data for the specified job
   *
   */
  public InputStream getJobXMLData(int jobId) throws ProcessingException
  {
    InputStream in = null;
    // Passes no target file, so the data lands in a temporary file that the returned stream reads.
    File file = getJobXMLDataFile(jobId, null);
    try {
      if (file != null)
        in = new BufferedInputStream(new FileInputStream(file));
    } catch (Exception ex) {
      throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
    return in;
  }

  private File fetchJobXMLData(int jobId, Session session)
                        throws Exception
  {
    File file = fetchJobXMLData(jobId, null, session);
    return file;
  }

  /**
   * Returns null unless the job exists, its xmlDataAvailable flag is true, its storage type is
   * "db" and its locator is non-empty. A non-numeric locator throws NumberFormatException, which
   * the public callers wrap in ProcessingException. The job's xmlDataCompressed flag tells
   * getSchedData whether to unzip.
   */
  private File fetchJobXMLData(int jobId, File f, Session session)
                        throws Exception
  {
    File file = null;
    Expression exp = new ExpressionBuilder().get("jobId").equal(jobId);
    XmlpSchedJob job =
      (XmlpSchedJob)session.readObject(XmlpSchedJob.class, exp);
    if (job != null && toBoolean(job.getXmlDataAvailable()))
    {
      String type = job.getStorageType();
      String locator = job.getDataLocator();
      if (type != null && type.equals("db")
          && locator != null && locator.length() > 0)
      {
        Long dataId = Long.parseLong(locator);
        file = fetchScheduleData(dataId,
                                 toBoolean(job.getXmlDataCompressed()), f, session);
      }
    }
    return file;
  }

  /**
   * Returns the job's diagnostics as a file, or null when the job is missing or none of its debug
   * flags is on.
   */
  public File getJobDiagFile(int jobId) throws ProcessingException
  {
    File file = null;
    Session session = null;
    try
    {
      session = mHandler.createReadClientSession(false);

      file = fetchJobDiagnostics(jobId, session);
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
    finally
    {
      if (session != null)
        mHandler.terminateSession(session);
    }
    return file;
  }

  /**
   *  Returns Diagnostics data for the specified job
   *
   */
  public InputStream getJobDiagnostics(int jobId) throws ProcessingException
  {
    InputStream in = null;
    File file = getJobDiagFile(jobId);
    try {
      if (file != null)
        in = new BufferedInputStream(new FileInputStream(file));
    } catch (Exception ex) {
      throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
    return in;
  }

  /**
   * Data is fetched only for jobs whose delivery parameters turn on one of three debug flags;
   * otherwise null is returned without touching the data table. The chain id comes from the
   * DiagDataID property that doInsertJob and doUpdateJob write, and compress is always true
   * because those methods always store diagnostics compressed.
   */
  private File fetchJobDiagnostics(int jobId, Session session)
                        throws Exception
  {
    File file = null;
    Expression exp = new ExpressionBuilder().get("jobId").equal(jobId);
    XmlpSchedJob job =
      (XmlpSchedJob)session.readObject(XmlpSchedJob.class, exp);
    if (job != null)
    {
      String type = job.getStorageType();
      Properties deliveryProps = deserializeProperties(job.getDeliveryParameters());

      // Each flag counts only when its value is exactly "on"; any other value, or a missing
      // property, counts as off.
      if (!"on".equals(deliveryProps.getProperty("XDO_GEN_SQL_EXPLAIN_PLAN")) &&
          !"on".equals(deliveryProps.getProperty("XDO_DM_DEBUG_FLAG")) &&
          !"on".equals(deliveryProps.getProperty("XDO_REPORT_DEBUG_FLAG")))
        return null;

      String locator = deliveryProps.getProperty("DiagDataID");
      if (type != null && type.equals("db")
          && locator != null && locator.length() > 0)
      {
        Long dataId = Long.parseLong(locator);
        file = fetchScheduleData(dataId, true, session);
      }
    }
    return file;
  }

  /**
   * query on job table to display jobs that haven't been deleted yet
   * @param refetch whether to bypass the cache
   * @param jobType the type of the job.  ('S','B','I')
   * @param relations the relation selections to look up
   * @param orderByColumn the column to order by
   * @param isAscendant whether the ordering is ascending
   * @param startPos the starting position
   * @param rows the number of rows
   * @param filter the data handler filter
   * @return DataList
   */
  private DataList doGetHistoryJobs(boolean refetch, char jobType, Object[] relations,
                                    String orderByColumn, boolean isAscendant, int startPos, int rows,
                                    DataHandlerFilter filter) throws ProcessingException
  {
    try
    {
      // Keeps rows of the requested type that are not flagged deleted, narrowed by the relation
      // selections and the service-instance key. The list holds XmlpSchedJobInfo rows, because the
      // private queryJobs overload adds rows without converting them to JobInfo.
      ExpressionBuilder builder = new ExpressionBuilder();
      Expression whereExp = and(
        and(
          builder.get("deleted").equal(toCharacter(false)),
          builder.get("jobType").equal(jobType)
        ),
        relationExpr(builder, relations));
      whereExp = checkAddServiceInstanceKey(builder, whereExp);
      Expression orderExp = createHistoryJobOrderExp(builder, orderByColumn, isAscendant);
      return queryJobs(refetch, whereExp, orderExp, startPos, rows, filter);
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
  }

  /* filter include existing instance jobs only */
  public DataList getSubmissionsWithUndeletedInstanceJob(boolean refetch, String report, String orderByColumn, boolean isAscendant,
                                                         int startPos, int rows, DataHandlerFilter filter)
    throws ProcessingException
  {
    try
    {
      // Returns the current user's submitted jobs ('S') for one report that still have at least
      // one child that is not deleted, has XML data and has status 'S'. The correlated ReportQuery
      // counts such children per outer row through subJob.parentJobId = job.jobId, and the outer
      // condition keeps rows whose count is above 0.
      ExpressionBuilder job = new ExpressionBuilder();
      ExpressionBuilder subJob = new ExpressionBuilder();
      ReportQuery subQuery = new ReportQuery(XmlpSchedJob.class, subJob);
      Expression subExp =
        subJob.get("parentJobId").equal(job.get("jobId"))
        .and(subJob.get("deleted").equal(toCharacter(false)))
        .and(subJob.get("xmlDataAvailable").equal(toCharacter(true)))
        .and(subJob.get("status").equal(String.valueOf('S')));
      subQuery.addCount();
      subQuery.setSelectionCriteria(subExp);
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      // Without a principal the owner comparison uses an empty string.
      String username = user != null ? user.getName() : "";
      Expression exp =
        job.get("reportUrl").equalsIgnoreCase(report)
        .and(job.get("jobType").equal(new Character('S')))
        .and(job.get("owner").equalsIgnoreCase(username))
        .and(job.subQuery(subQuery).greaterThan(0));
      exp = checkAddServiceInstanceKey(job, exp);
      Expression orderExp = createHistoryJobOrderExp(job, orderByColumn, isAscendant);
      return queryJobs(refetch, exp, orderExp, startPos, rows, filter);
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
  }

  public DataList getJobList(long[] jobIds) throws ProcessingException {
    try
    {
      // Returns every job whose id is in the array, bypassing the cache; startPos 1 with rows 0
      // asks queryJobs for all rows, with no filter and no ordering.
      ExpressionBuilder builder = new ExpressionBuilder();
      Expression whereExp = builder.get("jobId").in(jobIds);
      return queryJobs(true, whereExp, null, 1, 0, null);
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
  }

  private DataList doGetHistoryReportJobsForViewer(String reportPath, int maxNumJobs) throws ProcessingException
  {
    try
    {
    ExpressionBuilder builder = new ExpressionBuilder();
    // A null reportPath drops the report condition, so the newest successful instance jobs of all
    // reports are returned. Ordering by "CREATED" with isAscendant false puts the newest first,
    // and maxNumJobs of 0 or less means no limit because queryJobs maps rows <= 0 to
    // Integer.MAX_VALUE.
    Expression whereExp = and(
                          and(
                          builder.get("status").equal('S'),
                          and(builder.get("deleted").equal(toCharacter(false)),
                          builder.get("jobType").equal('I'))
                          ),
                          reportPath != null ? builder.get("reportUrl").equal(reportPath) :
                          (Expression)null);
      whereExp = checkAddServiceInstanceKey(builder, whereExp);
      Expression orderExp = createHistoryJobOrderExp(builder, "CREATED", false);
      return queryJobs(true, whereExp, orderExp, 1, maxNumJobs, null);
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
  }

  /**
   * query on job table to display child jobs that haven't been deleted yet
   * @param refetch whether to bypass the cache
   * @param parentJobId the id of the parent job
   * @param relations the relation selections to look up
   * @param orderByColumn the column to order by
   * @param isAscendant whether the ordering is ascending
   * @param startPos the starting position
   * @param rows the number of rows
   * @param filter the data handler filter
   * @return DataList
   */
  private DataList doGetHistoryChildJobs(boolean refetch, int parentJobId, Object[] relations,
                                         String orderByColumn, boolean isAscendant, int startPos, int rows,
                                         DataHandlerFilter filter)
                          throws ProcessingException
  {
    try
    {
      // Children are selected by parentJobId alone, of any job type, and unlike doGetHistoryJobs
      // no service-instance key condition is added.
      ExpressionBuilder builder = new ExpressionBuilder();
      Expression whereExp = and(
        and(
          builder.get("deleted").equal(toCharacter(false)),
          builder.get("parentJobId").equal(parentJobId)
        ),
        relationExpr(builder, relations));
      Expression orderExp = createHistoryJobOrderExp(builder, orderByColumn, isAscendant);
      return queryJobs(refetch, whereExp, orderExp, startPos, rows, filter);
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
  }

  /**
   *  Creates order expression for job history
   *
   */
  private Expression createHistoryJobOrderExp(ExpressionBuilder builder, String orderByColumn, boolean isAscendant)
  {
    // A null or blank column sorts by created descending and ignores isAscendant. The listed
    // column names map to mapping attribute names; any other value is lowercased and used as an
    // attribute name unchanged, so "JOBTYPE" becomes "jobtype".
    Expression ord = null;
    if (orderByColumn == null || orderByColumn.trim().length() == 0)
    {
      ord = builder.get("created").descending();
    }
    else
    {
      if ("USER_JOB_NAME".equals(orderByColumn))
        ord = builder.get("userJobName");
      else if ("OWNER".equals(orderByColumn))
        ord = builder.get("owner");
      else if ("REPORT_URL".equals(orderByColumn))
        ord = builder.get("reportUrl");
      else if ("START_DATE".equals(orderByColumn))
        ord = builder.get("startDate");
      else if ("END_DATE".equals(orderByColumn))
        ord = builder.get("endDate");
      else if ("SHARED_OPTION".equals(orderByColumn))
        ord = builder.get("sharedOption");
      else if ("CREATED".equals(orderByColumn))
        ord = builder.get("created");
      else if ("LAST_UPDATED".equals(orderByColumn))
        ord = builder.get("lastUpdated");
      else if ("STATUS".equals(orderByColumn))
        ord = builder.get("status");
      else
        ord = builder.get(orderByColumn.toLowerCase());

      if (isAscendant)
      {
        ord = ord.ascending();
      }
      else
      {
        ord = ord.descending();
      }
    }
    return ord;
  }

  /**
   * Read-buffer size for chunking, zipping and unzipping, and also the minimum chunk size that
   * insertScheduleData accepts.
   */
  private final static int CHUNK_BUFFER_SIZE = 2048 * 4; //8k

  /**
   * Gates the cache-bypass options in the query methods; nothing in this class changes it from
   * true.
   */
  private boolean mCanDisableCache = true;

  /**
   *  Queries jobs by the specified condition and arguments
   *
   *
   *  @param whereExp  The query condition.
   *  @param startPos  The result set start position, 1 based.
   *  @param rows      The result set number of rows.
   */
  private DataList queryJobs(boolean refetch, Expression whereExp, Expression orderExp,
                             int startPos, int rows, DataHandlerFilter filter)
         throws ProcessingException
  {
    // Runs a cursored ReadAllQuery over XmlpSchedJobInfo, skips to the 1-based startPos and
    // collects up to rows entries that pass the filter. Example: startPos 11 and rows 10 skips ten
    // rows, then keeps the next ten accepted rows; rejected rows do not count toward rows, and
    // rows of 0 or less means unlimited.
    DataList result = new DataList();
    Session session = null;
    try
    {
      session = mHandler.createReadClientSession(false);
      ReadAllQuery qry = new ReadAllQuery(XmlpSchedJobInfo.class, whereExp);
      if (orderExp != null)
        qry.addOrdering(orderExp);

      // dontMaintainCache bypasses the identity cache, so a refetch builds its objects from the
      // database rows instead of the session cache.
      if (refetch && mCanDisableCache) {
        qry.dontMaintainCache();
      }
      qry.useCursoredStream();
      // The timeout comes from ToplinkDataHandler.getQueryTimeout, the same source queryJobs2 and
      // queryJobs3 use.
      qry.setQueryTimeout(ToplinkDataHandler.getQueryTimeout());

      Logger.log("ToplinkSchedJobDataHandler.queryJobs started executeQuery.",
                 1);
      CursoredStream cursor = null;
      try {
        // Only executeQuery is retried: after a database exception the session is replaced by one
        // created with refresh true and the query runs once more, and a second failure reaches the
        // outer catch.
        cursor = (CursoredStream)session.executeQuery(qry);
      } catch (Exception ex) {
        if (!isDatabaseException(ex))
          throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
        if (session != null)
          mHandler.terminateSession(session);
        session = mHandler.createReadClientSession(true);
        cursor = (CursoredStream)session.executeQuery(qry);
      }
      Logger.log("ToplinkSchedJobDataHandler.queryJobs finished executeQuery.",
                 1);
      XmlpSchedJobInfo job = null;

      // startPos becomes 0-based here, so callers must pass at least 1: with 0 it becomes -1, the
      // skip loop stops at 0, loop never equals -1 and an empty list comes back.
      --startPos;

      if (rows <= 0)
        rows = Integer.MAX_VALUE;

      int loop = 0;
      // If the cursor ends before startPos rows are skipped, loop stays below startPos, the
      // collection block is skipped and the empty result gets no max size.
      for(; cursor.hasNext() && loop < startPos; ++loop)
        cursor.next();

      if (loop == startPos) {
        Logger.log("ToplinkSchedJobDataHandler.queryJobs begin judge call.",
                   1);
        long startTime = System.currentTimeMillis();
        long jobCounter = 0;
        while(cursor.hasNext()) {
          job = (XmlpSchedJobInfo)cursor.next();
          ++jobCounter;
          // Rejected rows are skipped without counting toward rows, so filling one page can take
          // many more cursor reads than the page size.
          if (filter != null && !filter.judge(job))
            continue;
          result.add(job);
          if (result.size() == rows)
            break;
        }
        long timeSpent = System.currentTimeMillis() - startTime;
        Logger.log("ToplinkSchedJobDataHandler.queryJobs finished judge call. Time spent "
                   + timeSpent + " entries processed " + jobCounter,
                   1);
        // The max size is whatever cursor.available() reports once collection stops, not the size
        // of the page.
        result.setMaxDataSize(cursor.available());
        cursor.close();
      }
    }
    catch (Exception ex)
    {
      // getException turns any failure into the exception thrown from here.
      throw getException(ex);
    }
    finally
    {
      if (session != null)
        mHandler.terminateSession(session);
    }
    return result;
  }

  /**
   * Derives an instance job's status from its children and stores it. A missing job reports 'T'; a
   * pending cancel on an 'R' job causes one reread after a one-second pause; a job that needs no
   * ripple or has a cancel is closed by the cancel branches; otherwise a bursting job aggregates
   * its sub-jobs and any other job its outputs. status receives the final values before the
   * commit.
   */
  private void doRippleJobStatus(int insanceJobId, ScheduleDataStatus status, boolean refresh) throws Exception {
    Session session = null;
    UnitOfWork uow = null;
    try {
      session = mHandler.createWriteClientSession(refresh);
      uow = session.acquireUnitOfWork();
      ExpressionBuilder builder = new ExpressionBuilder();
      // Only instance jobs qualify; the id of a submitted job or sub-job is treated as missing.
      Expression exp = builder.get("jobId").equal(insanceJobId).and(builder.get("jobType").equal('I'));
      XmlpSchedJobStatus instanceJob = (XmlpSchedJobStatus)uow.readObject(XmlpSchedJobStatus.class, exp);
      if (instanceJob == null) {
        Logger.log("ToplinkSchedJobDataHandler.doRippleJobStatus can't find instance job: "
                   + insanceJobId, 4);
        // 'T' is reported only in status, with nothing written; the finally block still releases
        // uow and terminates the session.
        status.setStatus('T');
        return;
      }
      // Cancel state comes from the checkpoint admin, not from the job row, which is why it is
      // fetched again after the pause below.
      CheckpointAdminWrapper.CancelInfo cancelInfo =
        CheckpointAdminWrapper.get().getJobCancelInfo(insanceJobId);
      // A job still 'R' while a cancel is pending leads to a one-second wait, after which both the
      // row and the cancel info are read again so the branches below decide on fresh values.
      if (instanceJob.getStatus() != null && 'R' == instanceJob.getStatus().charValue() &&
          cancelInfo.isCancel()) {
        Logger.log("ToplinkSchedJobDataHandler.doRippleJobStatus wait and refetch instance job: " +
                   insanceJobId + ", cancel but status is running.", 3);
        try { Thread.sleep(1000); } catch (Exception ignore) {}
        instanceJob = (XmlpSchedJobStatus) uow.readObject(XmlpSchedJobStatus.class, exp);
        if (instanceJob == null) {
          Logger.log("ToplinkSchedJobDataHandler.doRippleJobStatus can't find instance job: "
                     + insanceJobId, 4);
          status.setStatus('T');
          return;
        }
        cancelInfo = CheckpointAdminWrapper.get().getJobCancelInfo(insanceJobId);
      }
      // Entered when the job is in any status other than 'R' and not null, or when a cancel is
      // pending; needRippleStatus is true only for 'R' or a null status.
      if (!needRippleStatus(instanceJob) || cancelInfo.isCancel()) {
        // A 'G' job is closed as cancelled, with end and update times set to now, whether or not a
        // cancel is pending.
        if (instanceJob.getStatus() != null && 'G' == instanceJob.getStatus().charValue()) {
          // Edits go to the clone that registerExistingObject returns; commit writes only the
          // changes made to that clone.
          XmlpSchedJobStatus job = (XmlpSchedJobStatus)uow.registerExistingObject(instanceJob);
          job.setStatus('C');
          String detail = TableHandler.createDiagnosticMessage("SCHD_JOB_CANCELLED");
          job.setStatusDetail(detail);
          Timestamp now = new Timestamp(System.currentTimeMillis());
          job.setEndDate(now);
          job.setLastUpdated(now);
          status.setStatus(job.getStatus());
          status.setStatusDetail(job.getStatusDetail());
          uow.commit();
          return;
        }
        // The only way to reach this branch with 'R' or no status is a pending cancel, because a
        // running job without one skips the branch. Cancel reason 2 closes the job as 'F' with the
        // cancel detail. Any other reason closes it as 'C'.
        if (needRippleStatus(instanceJob) && cancelInfo.isCancel()) {
          Logger.log("ToplinkSchedJobDataHandler.doRippleJobStatus after refetch instance job: "
                     + insanceJobId + ", still cancel but status is running!", 4);
          // A further half-second pause before the job is force-closed; the row is not read again
          // after it.
          try { Thread.sleep(500); } catch (Exception ignore) {}
          XmlpSchedJobStatus job = (XmlpSchedJobStatus)uow.registerExistingObject(instanceJob);
          int reason = cancelInfo.getReason();
          if (2 != reason)
          {
            job.setStatus('C');
            String detail = TableHandler.createDiagnosticMessage("SCHD_JOB_CANCELLED");
            job.setStatusDetail(detail);
          }
          else
          {
            job.setStatus('F');
            job.setStatusDetail(cancelInfo.getDetail());
          }
          Timestamp now = new Timestamp(System.currentTimeMillis());
          job.setEndDate(now);
          job.setLastUpdated(now);
          status.setStatus(job.getStatus());
          status.setStatusDetail(job.getStatusDetail());
          uow.commit();
          return;
        }
        // A finished job without an end date only receives end and update stamps; its status stays
        // as stored.
        if (instanceJob.getEndDate() == null) {
          XmlpSchedJobStatus job = (XmlpSchedJobStatus)uow.registerExistingObject(instanceJob);
          Timestamp now = new Timestamp(System.currentTimeMillis());
          job.setEndDate(now);
          job.setLastUpdated(now);
          status.setStatus(job.getStatus());
          status.setStatusDetail(job.getStatusDetail());
          uow.commit();
          return;
        }
        // Already final and stamped: the stored values are reported and nothing is committed.
        status.setStatus(instanceJob.getStatus());
        status.setStatusDetail(instanceJob.getStatusDetail());
        return;
      }

      // Bursting jobs take their status from their sub-jobs, and each sub-job still 'R' or without
      // a status is first recomputed from its own outputs.
      if (toBoolean(instanceJob.getBursting())) {
        exp = new ExpressionBuilder().get("parentJobId").equal(insanceJobId);
        ReadAllQuery qry = new ReadAllQuery(XmlpSchedJobStatus.class, exp);
        qry.useCursoredStream();
        CursoredStream cursor = (CursoredStream)session.executeQuery(qry);
        XmlpSchedJobStatus subJob = null;
        // Sub-job precedence is 'F' over 'O' over 'D' over 'S': once status1 is 'F' nothing
        // changes it, an 'O' survives later 'D's, and only the first sub-job of the winning kind
        // supplies the detail. Example: sub-jobs S, D, O give 'O' with that O sub-job's detail,
        // and an F anywhere gives 'F'. Statuses such as 'R' leave status1 as it is.
        char status1 = 'S';
        String statusDetail1 = null, statusDetailDB1 = null;
        while (cursor.hasNext()) {
          subJob = (XmlpSchedJobStatus)cursor.next();
          if (needRippleStatusSubJob(subJob))
            doRippleStatus(session, uow, subJob, true);
          // getStatus() is not null here: a null status makes needRippleStatusSubJob true, and
          // doRippleStatus then always writes a status, because needUpageStatus is true for a null
          // status.
          if (status1 == 'F' || subJob.getStatus().charValue() ==
              'S')
            continue;
          if (subJob.getStatus().charValue() == 'F') {
            status1 = 'F';
            // statusDetail1 is the plain detail with the sub-job id prefix, while statusDetailDB1
            // wraps it in a diagnostic message key; only the wrapped form is stored on the
            // instance job.
            statusDetail1 = "[SUBJOB_ID=" + subJob.getJobId() + "] " + subJob.getStatusDetail();
            statusDetailDB1 =
              TableHandler.createDiagnosticMessage("RIPPLE_SUBJOB_FAILED", statusDetail1);
            continue;
          }
          if (subJob.getStatus().charValue() == 'O') {
            if (status1 != 'O') {
              status1 = 'O';
              statusDetail1 = "[SUBJOB_ID=" + subJob.getJobId() + "] " + subJob.getStatusDetail();
              statusDetailDB1 =
              TableHandler.createDiagnosticMessage("RIPPLE_OUTPUT_FAILED", statusDetail1);
            }
            continue;
          }
          if (subJob.getStatus().charValue() == 'D' &&
              status1 != 'O' && status1 != 'D') {
            status1 = 'D';
            statusDetail1 = "[SUBJOB_ID=" + subJob.getJobId() + "] " + subJob.getStatusDetail();
            statusDetailDB1 =
            TableHandler.createDiagnosticMessage("RIPPLE_DELIVERY_FAILED", statusDetail1);
          }
        }
        cursor.close();
        // The instance row is written only when the aggregate differs from its current status;
        // both the registered clone and the in-memory instanceJob get the new values, so the
        // status reported below matches what is committed.
        if (needUpageStatus(instanceJob, status1)) {
          XmlpSchedJobStatus job = (XmlpSchedJobStatus)uow.registerExistingObject(instanceJob);
          job.setStatus(status1);
          job.setStatusDetail(statusDetailDB1);
          Timestamp now = new Timestamp(System.currentTimeMillis());
          job.setEndDate(now);
          job.setLastUpdated(now);
          instanceJob.setStatus(status1);
          instanceJob.setStatusDetail(statusDetailDB1);
        }
      } else {
        // Non-bursting instance jobs take their status from their own outputs; with subjob false
        // the in-memory job keeps the wrapped diagnostic detail, the same value that is stored.
        doRippleStatus(session, uow, instanceJob, false);
      }
      // instanceJob carries the values the branches above wrote in memory alongside the registered
      // clone, so status matches the committed row.
      status.setStatus(instanceJob.getStatus());
      status.setStatusDetail(instanceJob.getStatusDetail());
      uow.commit();
    } finally {
      if (uow != null)
        uow.release();
      if (session != null)
        mHandler.terminateSession(session);
    }
  }

  /**
   * True for a running ('R') or status-less job, false for null input and every other status.
   * Example: 'S' gives false, a null status gives true.
   */
  private boolean needRippleStatus(XmlpSchedJobStatus job) {
    if (job == null)
      return false;
    if (job.getStatus() == null)
      return true;
    return job.getStatus().charValue() == 'R';
  }

  /**
   * Sub-jobs follow exactly the same rule as jobs.
   */
  private boolean needRippleStatusSubJob(XmlpSchedJobStatus job) {
    return needRippleStatus(job);
  }

  /**
   * An output is recomputed from its deliveries only while its status is 'R' or null.
   */
  private boolean needRippleStatus(XmlpSchedOutputStatus output) {
    if (output == null)
      return false;
    if (output.getStatus() == null)
      return true;
    return output.getStatus().charValue() == 'R';
  }

  /**
   * True when the computed status differs from the stored one or nothing is stored yet. Example:
   * stored 'S' with computed 'S' gives false, so no write happens.
   */
  private boolean needUpageStatus(XmlpSchedJobStatus job, char status) {
    return job.getStatus() == null || status != job.getStatus().charValue();
  }

  private boolean needUpageStatus(XmlpSchedOutputStatus output, char status) {
    return output.getStatus() == null || status != output.getStatus().charValue();
  }

  /**
   * Computes a job's status from its outputs: an output 'F' makes the job 'O', an output 'D' makes
   * it 'D' unless 'O' was already reached, and 'S' outputs or no outputs leave 'S'. Each output
   * still 'R' or without a status is first recomputed from its deliveries. Example: outputs S, F,
   * D give 'O' with the F output's detail, while outputs S, D give 'D'.
   */
  private void doRippleStatus(Session session, UnitOfWork uow, XmlpSchedJobStatus job, boolean subjob)
    throws Exception {
    Expression exp = new ExpressionBuilder().get("jobId").equal(job.getJobId());
    ReadAllQuery qry = new ReadAllQuery(XmlpSchedOutputStatus.class, exp);
    qry.useCursoredStream();
    CursoredStream cursor = (CursoredStream)session.executeQuery(qry);
    XmlpSchedOutputStatus output = null;
    char status1 = 'S';
    String statusDetail1 = null, statusDetailDB1 = null;
    while (cursor.hasNext()) {
      output = (XmlpSchedOutputStatus)cursor.next();
      if (needRippleStatus(output))
        doRippleStatus(session, uow, output);
      // getStatus() is not null here for the same reason as with sub-jobs: a null status is
      // rippled first, and the delivery ripple always writes a status when none was stored.
      if (status1 == 'F' || output.getStatus().charValue() ==
          'S')
        continue;
      if (output.getStatus().charValue() == 'F') {
        if (status1 != 'O') {
          status1 = 'O';
          statusDetail1 = "[OUTPUT_ID=" + output.getOutputId() + "] " + output.getStatusDetail();
          statusDetailDB1 = TableHandler.createDiagnosticMessage("RIPPLE_OUTPUT_FAILED", statusDetail1);
        }
        continue;
      }
      if (output.getStatus().charValue() == 'D' &&
          status1 != 'O' && status1 != 'D') {
        status1 = 'D';
        statusDetail1 = "[OUTPUT_ID=" + output.getOutputId() + "] " + output.getStatusDetail();
        statusDetailDB1 = TableHandler.createDiagnosticMessage("RIPPLE_DELIVERY_FAILED", statusDetail1);
      }
    }
    cursor.close();
    // Writes only on change. The registered clone always stores the wrapped diagnostic form, while
    // the in-memory job gets the plain id-prefixed detail when it is a sub-job, so the parent loop
    // can put its own [SUBJOB_ID=...] prefix in front of it.
    if (needUpageStatus(job, status1)) {
      XmlpSchedJobStatus job1 = (XmlpSchedJobStatus)uow.registerExistingObject(job);
      job1.setStatus(status1);
      job1.setStatusDetail(statusDetailDB1);
      Timestamp now = new Timestamp(System.currentTimeMillis());
      job1.setEndDate(now);
      job1.setLastUpdated(now);
      job.setStatus(status1);
      job.setStatusDetail(subjob ? statusDetail1 : statusDetailDB1);
    }
  }

  /**
   * An output becomes 'D' when any of its deliveries has status 'F', and 'S' otherwise; only the
   * first failed delivery found supplies the detail. Only lastUpdated is stamped here, not an end
   * date as on jobs.
   */
  private void doRippleStatus(Session session, UnitOfWork uow, XmlpSchedOutputStatus output)
    throws Exception {
    ExpressionBuilder builder = new ExpressionBuilder();
    Expression exp = builder.get("outputId").equal(output.getOutputId())
      .and(builder.get("status").equal('F'));
    ReadAllQuery qry = new ReadAllQuery(XmlpSchedDeliveryStatus.class, exp);
    qry.useCursoredStream();
    CursoredStream cursor = (CursoredStream)session.executeQuery(qry);
    XmlpSchedDeliveryStatus delivery = null;
    char status1 = 'S';
    String statusDetail1 = null, statusDetailDB1 = null;
    if (cursor.hasNext()) {
      delivery = (XmlpSchedDeliveryStatus)cursor.next();
      status1 = 'D';
      statusDetail1 = "[DELIVERY_ID=" + delivery.getDeliveryId() + "] " + delivery.getStatusDetail();
      statusDetailDB1 = TableHandler.createDiagnosticMessage("RIPPLE_DELIVERY_FAILED", statusDetail1);
    }
    cursor.close();
    if (needUpageStatus(output, status1)) {
      XmlpSchedOutputStatus output1 = (XmlpSchedOutputStatus)uow.registerExistingObject(output);
      output1.setStatus(status1);
      output1.setStatusDetail(statusDetailDB1);
      Timestamp now = new Timestamp(System.currentTimeMillis());
      output1.setLastUpdated(now);
      // The in-memory output keeps the plain detail, which the job-level loop then prefixes with
      // [OUTPUT_ID=...].
      output.setStatus(status1);
      output.setStatusDetail(statusDetail1);
    }
  }

  /**
   * Update the last updated time of a job record.
   *
   * @param jobId The job id
   * @param essJobId The ESS job id
   */
  public void updateJob(int jobId, long essJobId) throws ProcessingException
  {
    try
    {
      // Only refreshes lastUpdated on the row with the given id. If creating the session fails,
      // one more session is created with refresh true; failures in the read or commit are not
      // retried.
      Session session = null;
      try
      {
        session = mHandler.createWriteClientSession(false);
      }
      catch (Exception ex)
      {
        session = mHandler.createWriteClientSession(true);
      }
      try
      {
        UnitOfWork uow = session.acquireUnitOfWork();
        Expression exp = new ExpressionBuilder().get("jobId").equal(jobId);
        XmlpSchedJobInstance job = (XmlpSchedJobInstance)uow.readObject(XmlpSchedJobInstance.class, exp);
        job.setLastUpdated(new Timestamp(System.currentTimeMillis()));
        uow.commit();
        uow.release();
      }
      finally
      {
        mHandler.terminateSession(session);
      }
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
  }

  /**
   *  Gets jobs by their ids or by the ids of their parents
   *
   *
   *  @param parentID  The job ids.
   *  @param primaryKey Whether the ids are parent job ids.
   *  @param startPos  The result set start position, 1 based.
   *  @param rows      The result set number of rows.
   */
  public Object[] getJobList(int[] parentID, boolean primaryKey, int startPos, int rows) throws ProcessingException
  {
    Object[] result = null;
    try
    {
      // primaryKey true selects the rows whose parentJobId is in the array, and false selects rows
      // by jobId. The result is queryJobs2's five-slot array: total, start position, returned
      // count, the DataList of JobInfo, and the excluded count.
      ExpressionBuilder builder = new ExpressionBuilder();
      Expression exp;
      if(primaryKey)
        exp = builder.get("parentJobId").in(parentID);
      else
        exp = builder.get("jobId").in(parentID);

      result = queryJobs2(false, exp, null, startPos, rows, null);
      return result;

    } catch (Exception ex) {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
  }

  /**
   *  Gets jobs by their ids or by the ids of their parents, querying in batches of 50
   *
   *
   *  @param parentID  The job ids.
   *  @param primaryKey Whether the ids are parent job ids.
   */
  public Object[] getBigJobList(int[] parentID, boolean primaryKey) throws ProcessingException
  {
    Object[] result = null;
    try
    {
      // Lists longer than 50 ids are split into IN clauses of at most 50, each run through
      // queryJobs2 without paging and merged into one five-slot array. Example: 120 ids run as 50,
      // 50 and 20; totals and excluded counts are summed, slot 1 is 1 and slot 2 is the merged
      // list size. A null array throws NullPointerException, which is wrapped in
      // ProcessingException.
      ExpressionBuilder builder = new ExpressionBuilder();
      String field = (primaryKey) ? "parentJobId" : "jobId";

      if(parentID.length > 50)
      {
        DataList resultList = new DataList();
        Object[] queryResult = null;
        int total = 0, nExcluded = 0, nTime = 50;
        int[] temp = null;
        DataList list = null;

        int j = parentID.length;
        int k = nTime;

        for(int i = 0; i < j; i += k)
        {
          // The last batch shrinks to the remaining ids, after which i + k equals j and the loop
          // ends.
          if( (j - i) < k)
            k = j - i;

            temp = new int[k];

          for(int ii = 0; ii < k; ii++)
            temp[ii] = parentID[i + ii];

            //creating new expression object to avoid cumulative query
            Expression exp = builder.get(field).in(temp);

            // startPos 1 with rows 0 sends each batch to queryJobs3, which reads the whole result
            // without a cursor.
            queryResult = queryJobs2(false, exp, null, 1, 0, null);
            nExcluded += ((Integer)queryResult[4]).intValue();
            total += ((Integer)queryResult[2]).intValue();

            list =(DataList)queryResult[3]; //getting list
            resultList.addAll(list);
        }

        result = new Object[5];
        result[0] = new Integer(total);
        result[1] = new Integer(1);
        result[2] = new Integer(resultList.size());
        result[4] = new Integer(nExcluded);
        result[3] = resultList;
      }
      else
      {
        ExpressionBuilder b = new ExpressionBuilder();
        Expression exp = b.get(field).in(parentID);
        result = queryJobs2(false, exp, null, 1, 0, null);
      }

      return result;
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
  }

  /**
   * get children job list for a given parent job
   * @param jobId the parent job id
   * @param instanceID the instance id, or -1 for all instances
   * @return DataList
   */
  public DataList getChildrenJobList(int jobId, int instanceID)
    throws ProcessingException
  {
    DataList result = null;
    try
    {
      // Selects children by parentJobId, limited to one instanceId unless -1 is passed. The
      // five-argument queryJobs with startPos 1 and rows 0 reaches queryJobs3 and returns JobInfo
      // objects in no explicit order.
      ExpressionBuilder builder = new ExpressionBuilder();
      Expression exp = builder.get("parentJobId").equal(jobId);
      if(instanceID != -1)
        exp = exp.and(builder.get("instanceId").equal(instanceID));
      result = queryJobs(false, exp, null, 1, 0 );    //0 = get all
      return result;
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
  }


  /**
   *  Sets database columns of job by its information
   *
   *  @param info     The job information.
   *  @param job      The job database record object.
   */
  private void setJob(JobInfo info, XmlpSchedJob job)
  {
    // Copies only the fields JobInfo reports as set, so a sparse JobInfo changes just those
    // columns. Properties are stored through serializeProperties and booleans through toCharacter.
    if (info.is_JobType_set())
      job.setJobType(info.getJobType());

    if (info.is_Deleted_set())
      job.setDeleted(toCharacter(info.isDeleted()));

    if (info.is_DeliveryDescription_set())
      job.setDeliveryDescription(info.getDeliveryDescription());

    if (info.is_DeliveryParameters_set())
      job.setDeliveryParameters(serializeProperties(info.getDeliveryParameters()));

    if (info.is_JobGroup_set())
      job.setJobGroup(info.getJobGroup());

    if (info.is_NotificationParameters_set())
      job.setNotificationParameters(serializeProperties(info.getNotificationParameters()));

    if (info.is_ReportParameters_set())
      job.setReportParameters(serializeProperties(info.getReportParameters()));

    if (info.is_ReportURL_set())
      job.setReportUrl(info.getReportURL());

    if (info.is_RunType_set())
      job.setRunType(new Character(info.getRunType()));

    if (info.is_ScheduleDescription_set())
      job.setScheduleDescription(info.getScheduleDescription());

    if (info.is_ScheduleParameters_set())
      job.setScheduleParameters(serializeProperties(info.getScheduleParameters()));

    // Start and end dates are skipped when null even if marked set, so this method cannot clear
    // them.
    if (info.is_StartDate_set() && info.getStartDate() != null)
      job.setStartDate(new Timestamp(info.getStartDate().getTime()));

    if (info.is_EndDate_set() && info.getEndDate() != null)
      job.setEndDate( new Timestamp(info.getEndDate().getTime()));

    if (info.is_UserDescription_set())
      job.setUserDescription(info.getUserDescription());

    if (info.is_UserJobName_set())
      job.setUserJobName(info.getUserJobName());

    if (info.is_Xschurl_set())
      job.setXschurl(info.getXschurl());

    if (info.is_Owner_set())
      job.setOwner(info.getOwner());

    if (info.is_Issuer_set())
      job.setIssuer(info.getIssuer());

    if (info.is_Bursting_set())
      job.setBursting(toCharacter(info.isBursting()));

    if (info.is_BurstingParameters_set())
      job.setBurstingParameters(serializeProperties(info.getBurstingParameters()));

    // The creation date is converted without a null check, so a date marked set must not be null.
    if (info.is_DateCreated_set())
      job.setCreated(new Timestamp(info.getDateCreated().getTime()));

    // lastUpdated is always written; when the caller did not set it, now is used and also stored
    // back into info.
    if (!info.is_DateLastUpdated_set())
      info.setDateLastUpdated(new Date());

    job.setLastUpdated(new Timestamp(info.getDateLastUpdated().getTime()));

    if (info.is_Shared_set())
      job.setSharedOption(toCharacter(info.isShared()));

    if (info.is_JobSetId_set()) {
      long jobSetId = info.getJobSetId();
      job.setJobSetId(jobSetId);
    }

    if (info.is_ParentJobId_set()) {
      long parentJobId = info.getParentJobId();
      job.setParentJobId(parentJobId);
    }

    if (info.is_InstanceId_set()) {
      job.setInstanceId(new Long(info.getInstanceId()));
    }

    if (info.is_Status_set()) {
      job.setStatus(info.getStatus());
    }

    if (info.is_StatusDetail_set()) {
      job.setStatusDetail(info.getStatusDetail());
    }

    if (info.is_XMLDataAvailable_set()) {
      job.setXmlDataAvailable(toCharacter(info.isXMLDataAvailable()));
    }

    if (info.is_XMLDataCompressed_set()) {
      job.setXmlDataCompressed(toCharacter(info.isXMLDataCompressed()));
    }

    if (info.is_XMLDataContentType_set()) {
      job.setXmlDataContentType(info.getXMLDataContentType());
    }

    if (info.is_StorageType_set()) {
      job.setStorageType(info.getStorageType());
    }

    if (info.is_DataLocator_set()) {
      job.setDataLocator(info.getDataLocator());
    }

    if (info.is_ScheduleSource_set()) {
      job.setScheduleSource(info.getScheduleSource());
    }

    if (info.is_ScheduleContext_set()) {
      job.setScheduleContext(info.getScheduleContext());
    }

  }

  /**
   * Stores a stream as a chain of XmlpSchedData rows of chunkSize bytes each, linked head to tail
   * through nextDataId, and returns the head with dataSize set to the total byte count. With
   * compress the stream is first zipped into a temporary file and the zip bytes are chunked, so
   * dataSize counts compressed bytes. A null input or uow, or an empty uncompressed stream, stores
   * nothing and returns null.
   */
  static XmlpSchedData insertScheduleData(InputStream input, boolean compress, UnitOfWork uow)
    throws Exception
  {
    if (input == null || uow == null)
      return null;

    XmlpSchedData firstData = null;
    InputStream chunkInput = input;
    File chunkFile = null;

    try {
      if (compress) {
        chunkFile = fileZipCompress(input);
        chunkInput = new FileInputStream(chunkFile);
      }

      // The configured chunk size is read from JMSContext and raised to at least CHUNK_BUFFER_SIZE
      // bytes.
      int chunkSize = JMSContext.get().getScheduleDataChunkBytes();
      if (chunkSize < CHUNK_BUFFER_SIZE)
        chunkSize = CHUNK_BUFFER_SIZE;
      XmlpSchedData preData = null, curData = null;
      ByteArrayOutputStream chunkBytes = new ByteArrayOutputStream();
      // wantLen never asks for more than the bytes still missing from the current chunk, so curLen
      // lands exactly on chunkSize. Example with chunkSize 20000 and full reads: 8192, 8192, then
      // 3616 completes the chunk. wantLen is not reset after a chunk is stored, so the next chunk
      // starts with a 3616-byte read before returning to 8192.
      int wantLen = CHUNK_BUFFER_SIZE;
      byte[] buffer = new byte[CHUNK_BUFFER_SIZE];
      int readLen, curLen = 0;
      long tolLen = 0;
      while((readLen = chunkInput.read(buffer, 0, wantLen)) != -1) {
        tolLen += readLen;
        curLen += readLen;
        chunkBytes.write(buffer, 0, readLen);
        if (curLen == chunkSize) {
          // Each chunk is committed right away through insertOneScheduleData, so it has a dataId
          // before its predecessor is linked to it.
          curData = insertOneScheduleData(chunkBytes.toByteArray(), chunkSize, uow);
          if (firstData == null)
            firstData = curData;
          if (preData != null)
            updateNextScheduleDataID(preData, curData.getDataId(), uow);
          preData = curData;
          curLen = 0;
          chunkBytes.reset();
        } else {
          wantLen = (chunkSize - curLen) > CHUNK_BUFFER_SIZE ?
            CHUNK_BUFFER_SIZE : (chunkSize - curLen);
        }
      }
      // A partial last chunk is stored with its real bytes, while its chunkSize field still holds
      // the configured size. Example: 50000 bytes with chunkSize 20000 gives chunks of 20000,
      // 20000 and 10000 bytes.
      if (curLen > 0) {
        curData = insertOneScheduleData(chunkBytes.toByteArray(), chunkSize, uow);
        if (firstData == null)
          firstData = curData;
        if (preData != null)
          updateNextScheduleDataID(preData, curData.getDataId(), uow);
      }
      // Only the head carries the total; the registered clone is committed, and the returned
      // object is updated too, so callers see the same dataSize.
      if (firstData != null) {
        XmlpSchedData data1 = (XmlpSchedData)uow.registerExistingObject(firstData);
        data1.setDataSize(tolLen);
        uow.commitAndResume();
        firstData.setDataSize(tolLen);
      }
    } finally {
      // chunkInput is closed in every case: it is the caller's own stream when compress is false
      // and the temporary zip stream otherwise, in which case the caller's stream is only read to
      // its end. The temporary zip file goes back through TemporaryStorage.close.
      try {
        IOUtil.closeInputStream(chunkInput);
        TemporaryStorage.close(chunkFile);
      } catch (Exception ex) {
        Logger.log(ex, 4);
      }
    }

    return firstData;
  }

  /**
   * Links a stored chunk to its successor on the registered clone and commits at once.
   */
  private static void updateNextScheduleDataID(XmlpSchedData data, Long nextID, UnitOfWork uow)
    throws Exception
  {
    XmlpSchedData data1 = (XmlpSchedData)uow.registerExistingObject(data);
    data1.setNextDataId(nextID);
    uow.commitAndResume();
  }

  /**
   * Creates one chunk row through uow.newInstance, stamps its creation and update times and
   * commits, so the row gets its dataId immediately.
   */
  private static XmlpSchedData insertOneScheduleData(byte[] bytes, int chunkSize, UnitOfWork uow)
    throws Exception
  {
    Timestamp timeStamp = new Timestamp(System.currentTimeMillis());
    XmlpSchedData data = (XmlpSchedData)uow.newInstance(XmlpSchedData.class);
    data.setCreated(timeStamp);
    data.setLastUpdated(timeStamp);
    data.setChunkSize(new Long(chunkSize));
    data.setData(bytes);
    uow.commitAndResume();
    return data;
  }

  /**
   * A null id ends a chain walk; otherwise the row is read by dataId, and null comes back when no
   * row exists.
   */
  private static XmlpSchedData fetchOneScheduleData(Long dataId, Session session) throws Exception {
    if (dataId == null)
      return null;
    Expression exp = new ExpressionBuilder().get("dataId").equal(dataId);
    XmlpSchedData data = (XmlpSchedData)session.readObject(XmlpSchedData.class, exp);
    return data;
  }

  /**
   * Both overloads end in getSchedData; f is an optional target file.
   */
  static File fetchScheduleData(Long dataId, boolean compress, Session session)
    throws Exception
  {
    File dfile = fetchScheduleData(dataId, compress, null, session);
    return dfile;
  }

  static File fetchScheduleData(Long dataId, boolean compress, File f, Session session)
    throws Exception
  {
    File dfile = getSchedData(dataId, compress, f, session);
    return dfile;
  }

  /**
   *  Internal method for fetching all data from repository and write them to an individual file
   *
   * @param dataId the target data Id
   * @param compress if target data was being compressed
   * @param f target result file
   * @param session session
   * @return data file
   */
  private static File getSchedData(Long dataId, boolean compress, File f, Session session)
                                  throws Exception
  {
    // Concatenates a chunk chain into one file. Uncompressed bytes go straight to f, or to a
    // temporary file when f is null; compressed bytes go to a temporary file that is then unzipped
    // into f or another temporary file, and the zipped copy is released. A chain whose first row
    // does not exist throws SCHD_HISTORY_DATA_NOT_EXIST.
    File dfile = null, tmpfile = null;
    OutputStream dout = null;
    InputStream din = null;

    try {
      XmlpSchedData data = null;
      for(;;) {
        data = fetchOneScheduleData(dataId, session);
        if (data == null)
          break;
        // The output file is opened on the first row found, so a missing head leaves dfile null
        // and leads to the exception below.
        if (dfile == null) {
          if (f != null && !compress)
            dfile = f;
          else
            dfile = TemporaryStorage.getFile();
          dout = new BufferedOutputStream(new FileOutputStream(dfile));
        }
        dout.write(data.getData());
        dataId = data.getNextDataId();
      }
      // The stream is closed before decompression so that every buffered byte is on disk; setting
      // dout to null keeps the finally block from closing it a second time.
      IOUtil.closeOutputStream(dout);
      dout = null;

      if (compress && dfile != null) {
        tmpfile = dfile;
        din = new BufferedInputStream(new FileInputStream(dfile));
        dfile = fileZipDecompress(din, f);
      }
    } finally {
      try {
        IOUtil.closeOutputStream(dout);
        IOUtil.closeInputStream(din);
        TemporaryStorage.close(tmpfile);
      } catch (Exception ex) {
        Logger.log(ex, 4);
      }
    }
    if (dfile == null)
      throw new ProcessingException(TableHandler.createTranslatableKey("SCHD_HISTORY_DATA_NOT_EXIST"));
    return dfile;
  }

  /**
   * Method to compress input stream to a temporary file
   * @param in InputStream
   * @throws IOException
   * @return File
   */
  static File fileZipCompress(InputStream in) throws IOException {
    // Writes the whole stream as one zip entry named "data.out" into a new temporary file; the
    // caller owns both that file and the input stream.
    File zfile = null;
    OutputStream fout = null;
    ZipOutputStream zout = null;
    try {
      zfile = TemporaryStorage.getFile();
      fout = new BufferedOutputStream(new FileOutputStream(zfile));
      zout = new ZipOutputStream(fout);
      zout.putNextEntry(new ZipEntry("data.out"));
      int len = 0;
      byte[] b = new byte[CHUNK_BUFFER_SIZE];
      while( (len = in.read(b)) != -1 ) {
        zout.write(b, 0, len);
      }
      // closeEntry and finish complete the entry and the zip directory, so the file holds a
      // complete archive when it is read back.
      zout.closeEntry();
      zout.finish();
      zout.flush();
      zout.close();
    } finally {
      IOUtil.closeOutputStream(zout);
      IOUtil.closeOutputStream(fout);
    }

    return zfile;
  }

  /**
   * decompress an input stream to a target file
   * @param in InputStream
   * @param f File
   * @return File
   */
  static File fileZipDecompress(InputStream in, File f) throws IOException
  {
    // Unzips only the first entry into f, or into a temporary file when f is null; closing zin in
    // the finally block also closes the stream passed in.
    File dfile = null;
    OutputStream dout = null;
    ZipInputStream zin = null;
    try {
      zin = new ZipInputStream(in);
      zin.getNextEntry();
      if (f != null)
        dfile = f;
      else
        dfile = TemporaryStorage.getFile();
      dout = new BufferedOutputStream(new FileOutputStream(dfile));
      byte[] buffer = new byte[CHUNK_BUFFER_SIZE];
      int len;
      // ZipInputStream.read returns -1 at the end of the entry, which ends the loop; a read of 0
      // writes nothing and the loop continues.
      while(( len = zin.read( buffer ) ) >= 0 ) {
        dout.write(buffer, 0, len);
      }
    } finally {
      IOUtil.closeOutputStream(dout);
      IOUtil.closeInputStream(zin);
    }
    return dfile;
  }

  /**
   * GZip Compression.
   *
   * @param bytes byte []
   * @throws IOException
   * @return byte[]
   */
  public static final byte[] simpleGZipCompress(byte[] bytes) throws IOException {
    // Compresses in memory; finish must run before toByteArray so the GZIP trailer is part of the
    // returned bytes.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    GZIPOutputStream zout = new GZIPOutputStream(out);
    zout.write(bytes, 0, bytes.length);
    zout.finish();
    byte[] compressed = out.toByteArray();
    zout.close();
    return compressed;
  }

  /**
   * GZIP decompression.
   * @param bytes byte[]
   * @throws IOException
   * @return byte[]
   */
  public static final byte[] simpleGZipDecompress(byte[] bytes) throws IOException {
    // Inflates a whole GZIP array in memory with 2048-byte reads; the full result is held in
    // memory before it is returned.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayInputStream in = new ByteArrayInputStream(bytes);
    GZIPInputStream zin = new GZIPInputStream(in);
    byte[] buffer = new byte[2048];
    int offset = -1;
    while ((offset = zin.read(buffer, 0, buffer.length)) != -1) {
      out.write(buffer, 0, offset);
    }
    byte[] decompressed = out.toByteArray();
    out.close();
    zin.close();
    return decompressed;
  }

  /**
   *  Inserts a job database record
   *
   *  @param info     The job information.
   */
  private int doInsertJob(JobInfo info, boolean refresh) throws Exception
  {
    // if there's xmldata, store it in the db.
    Session session = null;
    try
    {
      // Stores the XML data and diagnostics chains first, so their ids are in info before setJob
      // copies info into the new job row. The job id exists only after uow.commit, which is why it
      // is read and written back to info at the end.
      session = mHandler.createWriteClientSession(refresh);
      UnitOfWork uow = session.acquireUnitOfWork();
      // Starts as false, so a missing or null XML stream leaves the job marked as having no data.
      info.setXMLDataAvailable(false);
      String diagDataLocID = null;
      if (info.is_XMLData_set() && info.getXMLData() != null) {
         // The chain is zipped when info says the data is compressed; fetchJobXMLData later passes
         // the job's compressed flag to getSchedData to unzip it.
         XmlpSchedData data = insertScheduleData(info.getXMLData(), info.isXMLDataCompressed(), uow);
        if (data != null) {
          info.setXMLDataAvailable(true);
          info.setXMLDataCompressed(info.isXMLDataCompressed());
          info.setStorageType("db");
          info.setDataLocator(Long.toString(data.getDataId().longValue()));
        }
      }

      // Diagnostics are always stored compressed, which matches fetchJobDiagnostics always reading
      // them with compress true.
      if(info.is_DiagData_set())   // insert diagnostics data
      {
        info.setDiagDataAvailable(false);
        XmlpSchedData diagData =insertScheduleData(info.getDiagData(), true, uow);
        if(diagData != null)
        {
          info.setDiagDataAvailable(true);
          info.setStorageType("db");
          diagDataLocID = Long.toString(diagData.getDataId().longValue());
        }
      }

      // insert job
      XmlpSchedJob jobO = new XmlpSchedJob();
      XmlpSchedJob job = (XmlpSchedJob)uow.registerObject(jobO);
      if(diagDataLocID != null)   // Add Diagnostics Data ID in deliveryParameter field
      {
        // The diagnostics id is added to a Properties object built from info's delivery
        // parameters, or from the new job's parameters when info carries none, and the result
        // replaces info's delivery parameters.
        Properties deliveryProps = deserializeProperties(info.is_DeliveryParameters_set() ?
          serializeProperties(info.getDeliveryParameters()) : job.getDeliveryParameters());
        deliveryProps.put("DiagDataID", diagDataLocID);
        deliveryProps.put("isDiagDataAvailable", "true");
        deliveryProps.put("isDiagDataAvailable_set", "true");
        info.setDeliveryParameters(deliveryProps);
     }
      // A job without an explicit instance id gets 0; creation time is now and the deleted flag is
      // false for every row inserted here.
      if (!info.is_InstanceId_set())
        info.setInstanceId(0);
      info.setDateCreated(new Date());
      info.setDeleted(false);
      setJob(info, job);
      uow.commit();
      uow.release();
      info.setJobId(job.getJobId().intValue());// Refresh job id returned in jobInfo
      int jobId = job.getJobId().intValue();
      info.setJobId(jobId);
      return jobId;
    }
    finally
    {
      if (session != null)
        mHandler.terminateSession(session);
    }
  }

  /**
   *  Update a job database record
   *
   *  @param info     The job information.
   */
  private void doUpdateJob(JobInfo info, boolean refresh) throws Exception
  {
    // if there's xmldata, store it in the db.
    Session session = null;
    try
    {
      // Same data handling as doInsertJob, except that a set XML-data flag clears availability
      // first even when the stream is null, and the job is read by id instead of created.
      session = mHandler.createWriteClientSession(refresh);
      UnitOfWork uow = session.acquireUnitOfWork();
      String diagDataLocID = null;

      // insert XML data
      if (info.is_XMLData_set()) {
        info.setXMLDataAvailable(false);
        XmlpSchedData data = insertScheduleData(info.getXMLData(), info.isXMLDataCompressed(), uow);
        if (data != null) {
          info.setXMLDataAvailable(true);
          info.setXMLDataCompressed(info.isXMLDataCompressed());
          info.setStorageType("db");
          info.setDataLocator(Long.toString(data.getDataId().longValue()));
        }
      }

      // insert diagnostics data
      if(info.is_DiagData_set())
      {
        info.setDiagDataAvailable(false);
        XmlpSchedData diagData =insertScheduleData(info.getDiagData(), true, uow);
        if(diagData != null)
        {
          info.setDiagDataAvailable(true);
          info.setStorageType("db");
          diagDataLocID = Long.toString(diagData.getDataId().longValue());
        }
      }

      Expression exp = new ExpressionBuilder().get("jobId").equal(info.getJobId());
      XmlpSchedJob job = (XmlpSchedJob)uow.readObject(XmlpSchedJob.class, exp);
      if(diagDataLocID != null)   // Add Diagnostics Data ID in deliveryParameter field
      {
        // The diagnostics id is merged into the row's stored delivery parameters, and that merged
        // set then replaces any delivery parameters set on info in the same call.
        Properties deliveryProps = deserializeProperties(job.getDeliveryParameters());
        deliveryProps.put("DiagDataID", diagDataLocID);
        deliveryProps.put("isDiagDataAvailable", "true");
        deliveryProps.put("isDiagDataAvailable_set", "true");
        info.setDeliveryParameters(deliveryProps);
     }
      setJob(info, job);
      uow.commit();
      uow.release();
    }
    finally
    {
      if (session != null)
        mHandler.terminateSession(session);
    }
  }

  /**
   * True when no non-deleted submitted job ('S') has a userJobName equal to jobName; the read runs
   * on a write session.
   */
  private boolean doSubmitJobNameUniqueCheck(String jobName, boolean refresh) throws Exception
  {
    Session session = null;
    try
    {
      session = mHandler.createWriteClientSession(refresh);
      ExpressionBuilder builder = new ExpressionBuilder();
      Expression whereExp = and(
                            and(
                            builder.get("deleted").equal(toCharacter(false)),
                            builder.get("jobType").equal('S')
                            ),
                            builder.get("userJobName").equal(jobName)
                            );
      XmlpSchedJobInfo job =
        (XmlpSchedJobInfo)session.readObject(XmlpSchedJobInfo.class, whereExp);
      return job == null;
    }
    finally
    {
      if (session != null)
        mHandler.terminateSession(session);
    }
  }

  /**
   * Increments the stored instance counter of a submitted job and returns the new value. Example:
   * a stored 4 becomes 5 and 5 is returned, and a null counter becomes 1. An unknown id returns 1
   * without writing anything.
   */
  private int doNewInstanceId(int submitJobId, boolean refresh) throws Exception
  {
    Long instanceId = new Long(1);
    Session session = null;
    try
    {
      session = mHandler.createWriteClientSession(refresh);
      UnitOfWork uow = session.acquireUnitOfWork();
      Expression exp = new ExpressionBuilder().get("jobId").equal(submitJobId);
      XmlpSchedJobInstance job =
        (XmlpSchedJobInstance)uow.readObject(XmlpSchedJobInstance.class, exp);
      if (job != null) {
        if (job.getInstanceId() != null)
          instanceId = job.getInstanceId() + 1L;
        job.setInstanceId(instanceId);
        job.setLastUpdated(new Timestamp(System.currentTimeMillis()));
        uow.commit();
      }
      uow.release();
    }
    finally
    {
      if (session != null)
        mHandler.terminateSession(session);
    }
    return instanceId.intValue();
  }

  /**
   * Hard-deletes a job tree through doDeleteJob(uow, job) and commits; the session is returned to
   * the caller rather than terminated here.
   */
  private Session doDeleteJob(JobInfo info, boolean refresh) throws Exception
  {
    Session session = null;
    try
    {
      session = mHandler.createWriteClientSession(refresh);
      UnitOfWork uow = session.acquireUnitOfWork();
      Expression exp = new ExpressionBuilder().get("jobId").equal(info.getJobId());
      XmlpSchedJobInstance job =
        (XmlpSchedJobInstance)uow.readObject(XmlpSchedJobInstance.class, exp);
      doDeleteJob(uow, job);
      uow.deleteObject(job);
      uow.commit();
      uow.release();
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
    return session;
  }

  /**
   * Depth first: the job's output histories go through ToplinkSchedOutputDataHandler, then each
   * child found by parentJobId is deleted recursively, then the job itself, so children are always
   * removed before their parent. commitAndResume flushes each level.
   */
  private void doDeleteJob(UnitOfWork uow, XmlpSchedJobInstance job)
                    throws Exception
  {
    try
    {
      ToplinkSchedOutputDataHandler.deleteOutputHistories(uow, job);
      ExpressionBuilder builder = new ExpressionBuilder();
      Expression condition = builder.get("parentJobId").equal(job.getJobId());
      Vector<XmlpSchedJobInstance> jobs = uow.readAllObjects(XmlpSchedJobInstance.class, condition);
      if (jobs != null && jobs.size() > 0)
      {
        for (XmlpSchedJobInstance child : jobs)
          doDeleteJob(uow, child);
      }
      uow.deleteObject(job);
      uow.commitAndResume();
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
  }

  /**
   * Get child jobs for a given parent job
   * @param parent the parent job
   * @return children job records
   */
  public Vector getChildJobs(JobInfo parent) throws ProcessingException
  {
    Vector result = null;
    Session session = null;
    try
    {
      // Returns the raw XmlpSchedJob rows of any type whose parentJobId equals the parent's id,
      // with no filter or ordering.
      session = mHandler.createReadClientSession(false);

      ExpressionBuilder builder = new ExpressionBuilder();

      result = session.readAllObjects(XmlpSchedJob.class,
                                    builder.get("parentJobId").equal(parent.getJobId()));

      return result;
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
    finally
    {
      if (session != null)
        mHandler.terminateSession(session);
    }
  }

  /**
   * get jobs from multiple jobIds
   * @param jobIds
   * @return
   * @throws ProcessingException
   */

  public DataList getAllJobs(boolean refetch, int[] jobIds, String orderByField, boolean isAscending, int startPos, int rowCnt)
    throws ProcessingException
  {
    DataList result = null;
    // A null or empty id array leaves the condition null, so all jobs within startPos and rowCnt
    // are returned; jobOrder supplies the ordering expressions.
    ExpressionBuilder builder = new ExpressionBuilder();
    Expression exp = null;
    if (jobIds != null && jobIds.length > 0)
      exp = builder.get("jobId").in(jobIds);
    Expression[] ord = jobOrder(builder, orderByField, isAscending);
    result = queryJobs(refetch, exp, ord, startPos, rowCnt);
    return result;
  }


  /**
   *  Gets jobs by the specified condition and arguments.
   *
   *
   *  @param startPos  The result set start position, 1 based.
   *  @param rowCnt    The result set number of rows.
   */
  public DataList getESSJobs(int[] jobIds, String reportURL, String username, int startPos,
                             int rowCnt, String orderByField, boolean isAscending, boolean publicJob,
                             boolean privateJob)
    throws ProcessingException
  {
    ExpressionBuilder builder = new ExpressionBuilder();
    Expression userExpr = null;
    // Private-only with a user selects that user's jobs with sharedOption 'N'. Otherwise the owner
    // condition applies when username is given, and sharedOption 'Y' is required only for
    // public-only; with both flags or neither no sharing condition is added. Example: publicJob
    // true, privateJob false and no username return every shared job.
    if (!publicJob && privateJob && username != null)
    {
      userExpr = and(builder.get("owner").equal(username),
                     builder.get("sharedOption").equal('N'));
    }
    else
    {
      userExpr =
        and(
        username != null ? builder.get("owner").equal(username) : null,
        publicJob && !privateJob ? builder.get("sharedOption").equal('Y') : (Expression)null
        );
    }
    // Absent parts are passed as null to and(...), so only the id list, report URL and user
    // conditions actually given narrow the query.
    Expression jobExpr =
      and(
      jobIds != null && jobIds.length > 0 ? builder.get("jobId").in(jobIds) : (Expression)null,
      and(
      reportURL != null ? builder.get("reportUrl").equal(reportURL) : (Expression)null,
      userExpr
      )
      );
    Expression[] ord = outputOrder(builder, orderByField, isAscending);
    DataList result = queryJobs(false, jobExpr, ord, startPos, rowCnt);
    return result;
  }
  /**
   *  Gets jobs by the specified condition and arguments.
   *
   *
   *  @param startPos  The result set start position, 1 based.
   *  @param rowCnt    The result set number of rows.
   */
  public DataList getJobs(boolean refetch, int[] jobIds, String reportURL, String username, int startPos,
                          int rowCnt, String orderByField, boolean isAscending, boolean publicJob,
                          boolean privateJob)
    throws ProcessingException
  {
    // Same filter as getESSJobs, except that the cache bypass follows refetch instead of always
    // being off.
    ExpressionBuilder builder = new ExpressionBuilder();
    Expression userExpr = null;
    if (!publicJob && privateJob && username != null)
    {
      userExpr = and(builder.get("owner").equal(username),
                     builder.get("sharedOption").equal('N'));
    }
    else
    {
      userExpr =
        and(
        username != null ? builder.get("owner").equal(username) : null,
        publicJob && !privateJob ? builder.get("sharedOption").equal('Y') : (Expression)null
        );
    }
    Expression jobExpr =
      and(
      jobIds != null && jobIds.length > 0 ? builder.get("jobId").in(jobIds) : (Expression)null,
      and(
      reportURL != null ? builder.get("reportUrl").equal(reportURL) : (Expression)null,
      userExpr
      )
      );
    Expression[] ord = outputOrder(builder, orderByField, isAscending);
    DataList result = queryJobs(refetch, jobExpr, ord, startPos, rowCnt);
    return result;
  }

  public DataList getJob(String jobId) throws ProcessingException
  {
    int ID = -1;
    // A null or empty string becomes -1, which getJob(int) turns into no condition; a non-numeric
    // string throws NumberFormatException from new Integer.
    if (jobId != null && jobId.length() > 0)
    {
      ID = new Integer(jobId);
    }
    return getJob(ID);
  }

  public DataList getJob(int ID) throws ProcessingException
  {
    // Asks for one row from position 1; with ID -1 that is the first job in outputOrder's default
    // ordering rather than an empty result.
    ExpressionBuilder builder = new ExpressionBuilder();
    Expression userExpr = null;
    Expression jobExpr =
      ID != -1 ? builder.get("jobId").equal(ID) : (Expression)null;
    Expression[] ord = outputOrder(builder, null, true);
    DataList result = queryJobs(false, jobExpr, ord, 1, 1);
    return result;
  }

  /**
   *  Queries jobs by the specified condition and arguments
   *
   *
   *  @param condition The query condition.
   *  @param startPos  The result set start position, 1 based.
   *  @param rows      The result set number of rows.
   */
  protected DataList queryJobs(boolean refetch, Expression condition, Expression[] orderBy,
                               int startPos, int rows)
         throws ProcessingException
  {
    // Returns only the DataList slot (index 3) of queryJobs2, run without a filter.
    Object[] result = queryJobs2(refetch, condition, orderBy, startPos, rows, null);
    return (DataList)result[3];
  }

  /**
   *  Gets group counts of bursting report jobs
   *
   *  @param instanceJobId
   */
  public HashMap<String, Object> burstingReportQuery(int instanceJobId) throws ProcessingException {
    Session session = null;
    // Counts the sub-jobs of one instance job by status. Each entry maps a status name to {count,
    // how many of them have "no output" in statusDetail}, and "total" maps to {all children, sum
    // of those no-output counts}. With no children the map stays empty.
    HashMap<String, Object> result = new HashMap<String, Object>();
    // statusCodes and statusNames are parallel arrays; the same index pairs each code with its map
    // key.
    char[] statusCodes = new char[] {'S',
      'F', 'D', 'R'};
    String[] statusNames = new String[] {"success", "failed", "error", "running"};
    try {
      session = mHandler.createReadClientSession(false);
      ExpressionBuilder builder = new ExpressionBuilder();
      Expression exp = builder.get("parentJobId").equal(instanceJobId);

      ReportQuery query = new ReportQuery(builder);
      query.setReferenceClass(XmlpSchedJob.class);
      query.addCount();
      query.setSelectionCriteria(exp);
      Vector reports = (Vector)session.executeQuery(query);
      ReportQueryResult r = (ReportQueryResult)reports.get(0);
      BigDecimal d = (BigDecimal)r.get("COUNT"), c;
      int count = d != null ? d.intValue() : 0, total, totalOutput = 0, loopIdx, x;
      if (count > 0) {
        Integer[] integers = null;
        total = count;
        for (loopIdx=0; loopIdx<statusCodes.length; ++loopIdx) {
          // The same ReportQuery is reused with a new selection per status, so each count covers
          // only that status.
          query.setSelectionCriteria(exp.and(
            builder.get("status").equal(statusCodes[loopIdx])));
          reports = (Vector)session.executeQuery(query);
          r = (ReportQueryResult)reports.get(0);

          d = (BigDecimal)r.get("COUNT");
          if (d != null) {
            // count tracks the children not yet accounted for, and the loop stops once it reaches
            // 0. Example: 10 children, 7 'S' and 3 'F' stop the loop after 'F', so "error" and
            // "running" never enter the map.
            count -= (c = d).intValue();
            integers = new Integer[] {new Integer(c.intValue()), new Integer(0)};
            // The no-output count matches statusDetail against "no output" ignoring case, within
            // the same status.
            query.setSelectionCriteria(exp.and(
              builder.get("status").equal(statusCodes[loopIdx])).and(
              builder.get("statusDetail").containsSubstringIgnoringCase("no output")));
            reports = (Vector)session.executeQuery(query);
            r = (ReportQueryResult)reports.get(0);
            d = (BigDecimal)r.get("COUNT");
            if (d != null) {
              x = d.intValue();
              integers[1] += x;
              totalOutput += x;
            }
            result.put(statusNames[loopIdx], integers);
          }
          if(count <= 0) break;
        }
        result.put("total", new Integer[] {new Integer(total),
          new Integer(totalOutput)});
      }
    } catch (Exception ex) {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    } finally {
      if (session != null)
        mHandler.terminateSession(session);
    }
    return result;
  }

  /**
   *  Queries jobs by the specified condition and arguments
   *
   *
   *  @param condition The query condition.
   *  @param startPos  The result set start position, 1 based.
   *  @param rows      The result set number of rows.
   */
  protected Object[] queryJobs2(boolean refetch, Expression condition, Expression[] orderBy,
                                int startPos, int rows, DataHandlerFilter filter)
         throws ProcessingException
  {
    // startPos 1 with rows 0 means the whole result, which goes to queryJobs3 without a cursor.
    // Otherwise a cursored query over XmlpSchedJob is paged, filtered and converted to JobInfo,
    // and a five-slot array is returned: total rows, 1-based start, returned count, the DataList,
    // and the rows the filter excluded.
    if(startPos==1 && rows == 0)
    {
      return queryJobs3(refetch, condition, orderBy, filter);
    }

    int total = 0, nExcluded = 0;
    DataList result = new DataList();
    Session session = null;
    try
    {
      session = mHandler.createReadClientSession(false);
      ReadAllQuery q = null;
      q = new ReadAllQuery(XmlpSchedJob.class, condition);
      if(refetch && mCanDisableCache)
        q.doNotCacheQueryResults();

      if (orderBy != null)
      {
        for (Expression e : orderBy)
          q.addOrdering(e);
      }
      q.useCursoredStream();
      q.setQueryTimeout(ToplinkDataHandler.getQueryTimeout());
      if(mCanDisableCache)
        q.dontMaintainCache();

      Logger.log("ToplinkDataHandler.queryJobs() : calling executeQuery().", 1);
      CursoredStream cursor = null;

      q.doNotCacheQueryResults();
      try
      {
        // As in queryJobs, only executeQuery is retried, on a refreshed session after a database
        // exception.
        cursor = (CursoredStream)session.executeQuery(q);
      }
      catch(Exception ex)
      {
        if (isDatabaseException(ex))
        {
          if (session != null)
            mHandler.terminateSession(session);
          session = mHandler.createReadClientSession(true);
          cursor = (CursoredStream)session.executeQuery(q);
        }
        else
          throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
      }

      Logger.log("ToplinkDataHandler.queryJobs() : finished calling executeQuery().", 1);
      XmlpSchedJob job = null;

      // adjust starting position
      // starting from 0
      startPos = startPos <= 0 ? 0 : startPos-1;
      // A startPos of 0 or less is treated as 1 here, unlike in the private queryJobs; rows 0
      // means unlimited, and a negative rows never equals result.size(), so it returns everything
      // too.
      if( rows == 0)
        rows = Integer.MAX_VALUE;

      // total number of data available
      total = cursor.size();

      // relocate to the right position
      int loop = 0;
      while(cursor.hasNext() && loop < startPos)
      {
        cursor.next();
        loop++;
      }

      // When the cursor holds fewer rows than startPos - 1, nothing is collected, while total
      // still reports the full count.
      if(loop == startPos)
      {
        Logger.log("ToplinkSchedJobDataHandler.queryJobs2 Begin judge call.", 1);
        long startTime = System.currentTimeMillis();
        while(cursor.hasNext())
        {
          job = (XmlpSchedJob)cursor.next();
          // check security
          if(filter != null && !filter.judge(job))
          {
            // Excluded rows are counted for slot 4 and do not use up the page size.
            ++nExcluded;
            continue;
          }
          result.add(XmlpSchedJob.getJobInfo(job));
          if(result.size() == rows)
            break;
        }
        long totalTimeSpent = System.currentTimeMillis() - startTime;
        Logger.log("ToplinkSchedJobDataHandler.queryJobs2 finished judge call. Time spent " +
                   totalTimeSpent + " entries processed " + (nExcluded + result.size()),
                   1);
        result.setMaxDataSize(cursor.available());
      }
      cursor.close();
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }

    finally
    {
      if (session != null)
        mHandler.terminateSession(session);
    }
    Object[] finalResult = new Object[5];

    finalResult[0] = new Integer(total); //total number of data
    finalResult[1] = new Integer(startPos+1); // starting position
    finalResult[2] = new Integer(result.size()); // returning number of rows

    finalResult[4] = new Integer(nExcluded);
    finalResult[3] = result;

    return finalResult;
  }

  /**
   *  Queries jobs by the specified condition (but without pagination)
   *  Don't use cursored stream
   *
   *
   *  @param condition The query condition.
   */
  protected Object[] queryJobs3(boolean refetch, Expression condition, Expression[] orderBy,
                                DataHandlerFilter filter)
    throws ProcessingException
  {
    int total = 0, nExcluded = 0;
    DataList result = new DataList();
    Session session = null;
    try
    {
      // Reads the whole result into a Vector at once, so memory grows with the number of matches;
      // total is the row count before filtering, and slot 1 is always 1.
      session = mHandler.createReadClientSession(false);
      ReadAllQuery q = null;
      q = new ReadAllQuery(XmlpSchedJob.class, condition);
      if (refetch && mCanDisableCache)
        q.doNotCacheQueryResults();

      if (orderBy != null)
      {
        for (Expression e : orderBy)
          q.addOrdering(e);
      }
      q.setQueryTimeout(ToplinkDataHandler.getQueryTimeout());
      if (mCanDisableCache)
        q.dontMaintainCache();

      Logger.log("ToplinkDataHandler.queryJobs() : calling executeQuery().", 1);
      Vector vector = null;
      XmlpSchedJob job = null;

      q.doNotCacheQueryResults();
      try {
        vector = (Vector)session.executeQuery(q);
      } catch (Exception ex) {
        if (isDatabaseException(ex)) {
          if (session != null)
            mHandler.terminateSession(session);
          session = mHandler.createReadClientSession(true);
          vector = (Vector)session.executeQuery(q);
        } else
          throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
      }

      Logger.log("ToplinkDataHandler.queryJobs() : finished calling executeQuery().", 1);
      if (vector != null) {
        total = vector.size();
        Logger.log("ToplinkSchedJobDataHandler.queryJobs3 Begin judge call.", 1);
        long startTime = System.currentTimeMillis();
        for (Object peer : vector) {
          job = (XmlpSchedJob)peer;
          // check security
          if (filter != null && !filter.judge(job)) {
            ++nExcluded;
            continue;
          }
          result.add(XmlpSchedJob.getJobInfo(job));
        }
        long timeSpent = System.currentTimeMillis() - startTime;
        Logger.log("ToplinkSchedJobDataHandler.queryJobs3 finished judge call. Time spent" +
                   timeSpent + " Entries processed " + total,
                   1);
      }
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
    finally
    {
      if (session != null)
        mHandler.terminateSession(session);
    }
    Object[] finalResult = new Object[5];
    finalResult[0] = new Integer(total);
    finalResult[1] = new Integer(1);
    finalResult[2] = new Integer(result.size());
    finalResult[4] = new Integer(nExcluded);
    finalResult[3] = result;
    return finalResult;
  }

  /**
   * With rippling, a current status ranking after 'O' in JobInfo.statusIndex is recomputed from
   * the children (for a parent) or from the outputs, and replaced only when the aggregate index is
   * lower. Without rippling the given status is stored when it differs. Both paths save the whole
   * JobInfo read by mHandler.getJob through mHandler.updateJob.
   */
  public void updateJobStatus(String jobIdStr, boolean isParent, int instanceID, char status,
                              String statusMessage, boolean supportRippling)
    throws ProcessingException
  {
    try
    {
      JobInfo info = (JobInfo) mHandler.getJob(jobIdStr).get(0);

      if(supportRippling)
      {
        char curStatus = info.getStatus();
        int statusIdx1 = JobInfo.statusIndex(curStatus);
        if (statusIdx1 > JobInfo.statusIndex('O'))
        {
          int jobId = info.getJobId();
          int statusIdx2;
          if(isParent)
          {
            // instanceID -1 includes the children of every instance.
            DataList list = getChildrenJobList(jobId, instanceID);
            statusIdx2 = JobInfo.getStatus(list, true);
          }
          else
          {
            // The output list comes from mHandler.getOutput for this job, and its aggregate
            // OutputInfo status is mapped to a job status through OutputInfo.JOB_STATUSES before
            // ranking.
            DataList list = mHandler.getOutput(null, jobId, null, null, null,
                                               1, 0, null, true, true, true);

            statusIdx2 =
            JobInfo.statusIndex(OutputInfo.JOB_STATUSES[OutputInfo.getStatus(list, true)]);
          }
          if(statusIdx2 < statusIdx1)
          {
            info.setStatus(JobInfo.STATUSES[statusIdx2]);
            mHandler.updateJob(info);
          }
        }
      }
      else
      {
        if(status != info.getStatus())
        {
          info.setStatus(status);
          mHandler.updateJob(info);
        }
      }
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
  }

  public void updateJobStatus(String jobIdStr, char status,
                              String statusMessage)
    throws ProcessingException
  {
    try
    {
      // Plain overwrite without rippling, skipped when the stored status already equals status.
      JobInfo info = (JobInfo) mHandler.getJob(jobIdStr).get(0);
      if(status != info.getStatus())
      {
        info.setStatus(status);
        mHandler.updateJob(info);
      }
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
  }

  public void updateParentJobStatus(String jobId, char status,
                              String statusMessage)
    throws ProcessingException
  {
    try
    {
      // Aggregates the children of all instances (-1) with rippling on.
      updateJobStatus(jobId, true, -1, status, statusMessage, true);
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
  }

  /**
   *  Inserts a job record
   *
   *  @param info    The job information.
   *  @param xmlData The schedule xml data.
   */
  public int insertJob(JobInfo info, InputStream xmlData)
         throws ProcessingException
  {
    try
    {
      // On a database exception the whole insert is repeated with refresh true. doInsertJob
      // terminates its own session and returns null on success, so the finally block here acts
      // only on a non-null session.
      Session session = null;
      try
      {
        session = doInsertJob(info, xmlData, false);
        Logger.log("Job Id:" + info.getJobId(), 1);
      }
      catch (Exception ex)
      {
        if (isDatabaseException(ex)) {
          Logger.log(ex.getMessage(), 1);
          if (session != null)
            mHandler.terminateSession(session);
          session = doInsertJob(info, xmlData, true);
          Logger.log("Terminate the current job due to DB Connection issue...",
                     1);
        } else
          throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
      } finally {
        if (session != null)
          mHandler.terminateSession(session);
      }
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
    // The id comes from info, which doInsertJob filled in after its commit.
    return info.getJobId();
  }

  /**
   *  Inserts a job record
   *
   *  @param info    The job information.
   *  @param xmlData The schedule xml data.
   */
  private Session doInsertJob(JobInfo info, InputStream xmlData, boolean refresh)
                    throws Exception
  {
    Session session = null;
    try
    {
      // Commits an empty job row first so it gets its id, then fills status, data flags, storage
      // type and data through the static setJob and commits again; unlike doInsertJob(info,
      // refresh), no other JobInfo fields are copied.
      session = mHandler.createWriteClientSession(refresh);
      UnitOfWork uow = session.acquireUnitOfWork();

      // register the job record and commit it so it gets its id
      XmlpSchedJob job0 = new XmlpSchedJob();
      XmlpSchedJob job = (XmlpSchedJob)uow.registerObject(job0);
      job.setCreated( new Timestamp(System.currentTimeMillis()));
      // commitAndResume writes the row and keeps uow open, so the second commit updates the same
      // registered object.
      uow.commitAndResume();

      setJob(info, uow, xmlData, job);
      uow.commit();
      uow.release();

       if(session != null) {
           mHandler.terminateSession(session);
           session = null;
       }

      info.setJobId(job.getJobId().intValue());
    }
    catch (Exception ex)
    {
      // On failure the session is terminated here and the exception wrapped, so no session is
      // handed back for the caller to clean up.
      if (session != null)
        mHandler.terminateSession(session);
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
    return session;
  }

  /**
   *  Updates a job record
   *
   *  @param info          The job information.
   *  @param xmlData The schedule xml data.
   */
  public void updateJob(JobInfo info, InputStream xmlData)
         throws ProcessingException
  {
    Session session = null;
    UnitOfWork uow = null;
    try
    {
      // Reads the job by id and, when it does not exist, registers a new row instead, so this
      // method can also insert. Only the read is retried: a database exception replaces both the
      // session and uow with new ones from a refreshed session before reading again.
      session = mHandler.createWriteClientSession(false);
      uow = session.acquireUnitOfWork();
      Expression exp = new ExpressionBuilder().get("jobId").equal(info.getJobId());
      XmlpSchedJob job = null;

      try {
        job = (XmlpSchedJob)uow.readObject(XmlpSchedJob.class, exp);
      } catch (Exception ex) {
        if (!isDatabaseException(ex))
          throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));

        if (session != null)
          mHandler.terminateSession(session);
        session = null;
        session = mHandler.createWriteClientSession(true);
        if (uow != null)
          uow.release();
        uow = null;
        uow = session.acquireUnitOfWork();
        job = (XmlpSchedJob)uow.readObject(XmlpSchedJob.class, exp);
      }

      XmlpSchedJob job0 = null;
      if (job == null) {
        job0 = new XmlpSchedJob();
        job = (XmlpSchedJob)uow.registerObject(job0);
      }
      setJob(info, uow, xmlData, job);
      uow.commit();
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
    finally
    {
      // uow is released and the session terminated on every path, including after a successful
      // commit.
      if (uow != null)
        uow.release();
      if (session != null)
        mHandler.terminateSession(session);
    }
  }

  /**
   * get all instance jobIDs of a submit job
   */
  public String[] getAllJobInstanceIDs(int jobId) throws ProcessingException {
    Session session = null;
    try {
      // Uses a refreshed read session and a ReportQuery returning only the jobId attribute of
      // instance jobs ('I') under this parent; null is returned instead of an empty array when
      // there are none.
      session = mHandler.createReadClientSession(true);
      ExpressionBuilder builder = new ExpressionBuilder();
      Expression exp = builder.get("parentJobId").equal(jobId).and(builder.get("jobType").equal('I'));
      ReportQuery query = new ReportQuery(XmlpSchedJob.class, builder);
      query.addAttribute("jobId");
      query.setSelectionCriteria(exp);
      Vector jobIDs = (Vector)session.executeQuery(query);
      if (jobIDs == null || jobIDs.size() == 0)
        return null;
      String[] instanceJobIDs = new String[jobIDs.size()];
      for (int i = 0; i < jobIDs.size(); i++) {
        // Each id becomes a string by concatenation, so a Long 12 becomes "12".
        instanceJobIDs[i] = ((ReportQueryResult)jobIDs.get(i)).get("jobId")+"";
      }
      return instanceJobIDs;
    } catch (Exception ex) {
      Logger.log(
        "ToplinkSchedJobDataHandler.getAllJobInstanceIDs can't return job Instance Ids:" + ex,
        4);
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    } finally {
      if (session != null)
        mHandler.terminateSession(session);
    }
  }

  /**
   *  Sets database columns of job by its information
   *
   *  @param info     The job information.
   *  @param uow      The unit of work.
   *  @param xmlData  The xml data file
   *  @param job      The job database record object.
   */
  private static void setJob(JobInfo info, UnitOfWork uow, InputStream xmlData, XmlpSchedJob job)
                             throws Exception
  {
    // Writes only the update time, status, XML data flags, storage type and data; the XML flags
    // change only when a stream is given, and info is then marked as having data.
    job.setLastUpdated( new Timestamp(System.currentTimeMillis()));
    job.setStatus(new Character(info.getStatus()));
    if (xmlData != null) {
      job.setXmlDataAvailable(toCharacter(true));
      job.setXmlDataCompressed(toCharacter(info.isXMLDataCompressed()));
      job.setXmlDataContentType(info.getXMLDataContentType());
      info.setXMLDataAvailable(true);
    }
    job.setStorageType(info.getStorageType());
    doInsertData(job, xmlData, uow);
  }

  /**
   *  Inserts xml data into the repository
   *
   *  @param job        The job database record object.
   *  @param xmlDataSrc The xml data file.
   *  @param uow        The unit work object.
   */
  private static void doInsertData(XmlpSchedJob job, InputStream xmlDataSrc, UnitOfWork uow)
                               throws Exception
  {
    // Returns early when there is no stream and the storage type is not "db". A present stream is
    // read fully into memory and stored as a single row, GZIP-compressed when the job's compressed
    // flag is set, unlike the chunked zip chain insertScheduleData writes.
    if (xmlDataSrc == null && !job.getStorageType().equals("db"))
      return;

    try
    {
      XmlpSchedData xmlData = null;
      Timestamp timeStamp = new Timestamp(System.currentTimeMillis());
      byte[] bytes = null;
      if (xmlDataSrc != null)
      {
        //insert xmlData
        xmlData = (XmlpSchedData)uow.newInstance(XmlpSchedData.class);
        xmlData.setCreated(timeStamp);
        xmlData.setLastUpdated(timeStamp);
        bytes = toByteArray(xmlDataSrc);
        xmlData.setData( toBoolean(job.getXmlDataCompressed()) ? simpleGZipCompress(bytes) : bytes);
      }
      // commitAndResume runs even without a stream; with a stream it gives the row its dataId,
      // which becomes the job's data locator.
      uow.commitAndResume();
      if (xmlData != null)
        job.setDataLocator(Long.toString(xmlData.getDataId().longValue()));
    }
    catch (Exception ex)
    {
      if (ex instanceof ProcessingException)
        throw (ProcessingException)ex;
      else
        throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
  }


    /**
     * Purging of the Diagnostic logs
     * @param lassPurgeDate previous purge date
     * @param newPurgeDate current purge date
     * @throws ProcessingException
     */
    public void purgeDiagLogs(String lassPurgeDate, String newPurgeDate)throws ProcessingException
    {
        Session session = null;
        try{
            // Selects instance jobs created between the two dates, or up to the new date when
            // lassPurgeDate is empty, collects their diagnostics chain ids and deletes those
            // chains through a unit of work on this session.
            session = mHandler.createReadClientSession(false);

            /* Gets all jobs between lassPurgeDate and newPurgeDate*/
            ArrayList<Long> jobIds = getJobIds(session,lassPurgeDate, newPurgeDate);
        
           ArrayList<Long> diagDataIds = getDiagDataIds(jobIds,session);
          
          deleteDiagData(session, diagDataIds);  
        }
         catch (Exception ex)
        {
            if (ex instanceof ProcessingException)
                throw (ProcessingException)ex;
            else
                throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
        }
        finally
        {
            if (session != null)
            mHandler.terminateSession(session);
        }
        
    }

    /**
     * Purges the diagnostic logs (data chains) of the given instance jobs.
     */
    public void purgeDiagLogsbyId(java.util.List<Long> jobIds) throws ProcessingException
    {
        Session session = null;
        try {
            // Same deletion as purgeDiagLogs for an explicit id list, copied into an ArrayList for
            // getDiagDataIds; jobs without "db" diagnostics are skipped.
            session = mHandler.createWriteClientSession(false);
            deleteDiagData(session, getDiagDataIds(new ArrayList<Long>(jobIds), session));
        } catch (Exception ex) {
            if (ex instanceof ProcessingException)
                throw (ProcessingException)ex;
            throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
        } finally {
            if (session != null)
                mHandler.terminateSession(session);
        }
    }

    /**
     * Purges a submitted ('S') job with its stored data, once no job refers to it as parent any
     * more; while it still has instances, nothing is done.
     */
    public void purgeParentJob(long jobId) throws ProcessingException
    {
        Session session = null;
        try {
            // The child count covers rows of any type whose parentJobId is this id; a count above
            // 0 returns before any unit of work is acquired.
            session = mHandler.createWriteClientSession(false);
            ExpressionBuilder builder = new ExpressionBuilder();
            ReportQuery count = new ReportQuery(XmlpSchedJob.class, builder);
            count.addCount();
            count.setSelectionCriteria(builder.get("parentJobId").equal(jobId));
            count.setShouldReturnSingleValue(true);
            Number children = (Number)session.executeQuery(count);
            if (children != null && children.longValue() > 0)
                return;
            UnitOfWork uow = session.acquireUnitOfWork();
            ExpressionBuilder b = new ExpressionBuilder();
            // Only a submitted job ('S') matches; its data chain goes first, and commit runs even
            // when nothing matched.
            XmlpSchedJobStatus job = (XmlpSchedJobStatus)uow.readObject(XmlpSchedJobStatus.class,
                b.get("jobId").equal(jobId).and(b.get("jobType").equal('S')));
            if (job != null) {
                doPurgeData(session, uow, job.getStorageType(), job.getDataLocator());
                uow.deleteObject(job);
            }
            uow.commit();
            uow.release();
        } catch (Exception ex) {
            if (ex instanceof ProcessingException)
                throw (ProcessingException)ex;
            throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
        } finally {
            if (session != null)
                mHandler.terminateSession(session);
        }
    }

    /**
     * Number of rows (submitted, instance and sub-jobs) in the job table.
     */
    public Long getJobCount() throws ProcessingException
    {
        Session session = null;
        try {
            // A single-value count ReportQuery over the job table; a null result is passed through
            // as null.
            session = mHandler.createReadClientSession(false);
            ReportQuery count = new ReportQuery(XmlpSchedJob.class, new ExpressionBuilder());
            count.addCount();
            count.setShouldReturnSingleValue(true);
            Number n = (Number)session.executeQuery(count);
            return n == null ? null : Long.valueOf(n.longValue());
        } catch (Exception ex) {
            throw new ProcessingException(ex.toString() + ": " + (ex.getMessage() == null ? "" : ex.getMessage()));
        } finally {
            if (session != null)
                mHandler.terminateSession(session);
        }
    }

    /**
     * Parses both dates with the pattern "yyyy/MM/dd HH:mm:ss z" and reads instance jobs created
     * within the inclusive range. Any parse or query exception is printed, and the ids gathered so
     * far are returned, so the purge goes on with what was found.
     */
    private ArrayList<Long> getJobIds(Session session, String lastPurgeDateStr, String newPurgeDateStr)
    {
        ArrayList<Long> jobIds = new ArrayList<>();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss z");
               
        Vector<XmlpSchedJob> jobs = null;        
        try
        {
            Date lastPurgeDate = null;
            Date newPurgeDate = formatter.parse(newPurgeDateStr);
            Expression exp;
            ExpressionBuilder eb = new ExpressionBuilder();   
            if(!lastPurgeDateStr.isEmpty())
            {  
                lastPurgeDate = formatter.parse(lastPurgeDateStr);                                    
                exp = eb.get("created").greaterThanEqual(lastPurgeDate)                         
                    .and(eb.get("created").lessThanEqual(newPurgeDate));
           }
           else
           {
                exp =  eb.get("created").lessThanEqual(newPurgeDate);
           }
           jobs = session.readAllObjects(XmlpSchedJob.class, exp.and(eb.get("jobType").equal("I")));
           
           if (jobs!=null && jobs.size()>0)
                {
                    for(XmlpSchedJob job: jobs)
                    {
                        jobIds.add(job.getJobId());
                    }
                    
                }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        
        return jobIds;
    }

    /**
     * Reads each job again and takes its DiagDataID only when isDiagDataAvailable is "true" and
     * the storage type is "db"; missing jobs and jobs without diagnostics add nothing. A
     * non-numeric DiagDataID throws NumberFormatException to the caller.
     */
    private ArrayList<Long> getDiagDataIds(ArrayList<Long> jobIds, Session session)
    {
        ArrayList<Long> diagDataIds=new ArrayList<>();             
        for(int i=0; i< jobIds.size();++i)
        {
            Long jobId = jobIds.get(i);
            Expression exp = new ExpressionBuilder().get("jobId").equal(jobId);
            XmlpSchedJob job =
            (XmlpSchedJob)session.readObject(XmlpSchedJob.class, exp);
            if(job != null)
            {
                String type = job.getStorageType();
                Properties deliveryProps = deserializeProperties(job.getDeliveryParameters());

                if(deliveryProps.getProperty("isDiagDataAvailable") != null &&
                   "true".equals(deliveryProps.getProperty("isDiagDataAvailable")))
                {
                    String locator = deliveryProps.getProperty("DiagDataID");
                    if(type != null && type.equals("db") && locator != null &&
                    locator.length() > 0)
                    {
                        Long dataId = Long.parseLong(locator);
                        diagDataIds.add(dataId);
                    }
                }
            }
        }
        return diagDataIds;
    }
    
    /**
     * Deletes each diagnostics chain through one unit of work, where doPurgeData commits and
     * resumes per chain; the final commit and release run only when the list is non-empty.
     */
    private void deleteDiagData(Session session, ArrayList<Long> diagDataIds) throws Exception
    {
        UnitOfWork uow = session.acquireUnitOfWork();
        if (diagDataIds!=null && diagDataIds.size()>0)
        {
            for(Long dataId:diagDataIds)
            {
                doPurgeData(session,uow,dataId.longValue());
            }
            uow.commit();
            uow.release();
        }
    }
}
