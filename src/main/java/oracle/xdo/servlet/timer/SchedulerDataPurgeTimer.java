/*
 * Each run deletes one batch of finished child job instances whose end time is at or before a
 * cutoff, then deletes their parent jobs, and records the cutoff in XMLP_APPINFO. run() reads the
 * retention period and batch size from the scheduler config and builds an "_endTime" filter. For
 * each fetched history row that has a parent id, it purges that row's diagnostic logs and job
 * data. A parent is then deleted unless it was in the active statuses read at the start or is a
 * recurring parent whose end date lies inside the window. Failures are logged and not rethrown.
 */
package oracle.xdo.servlet.timer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.internalapi.common.db.BasicUtils;
import oracle.xdo.service.scheduling.impl.quartz.StatusImpl;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.toplink.ToplinkExpressionUtil;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedJobInfo;
import oracle.xdo.servlet.ui.schedule.ScheduleServlet;

/**
 * Timer task that purges old scheduler job history.
 */
public class SchedulerDataPurgeTimer extends XdoTimerTask {

   /**
    * Default cutoff age in days. run() uses a smaller configured retention period in its place,
    * for that run only.
    */
   private int PURGE_DAY_LIMIT_DEFAULT = 90; // in days
   /**
    * Batch size. When JMS.CCFG.SchedulerPurgeNumRecords is set, run() overwrites this field, so
    * the new value also applies to later runs on this instance.
    */
   private int NUM_PURGED_RECORDS = 5000;

    /**
     * This is the operator label in the filter triple with "_endTime" and the cutoff date.
     */
    private final String WHERE_CLAUSE = "Equals Or Earlier Than";

    public SchedulerDataPurgeTimer() {
        super();
    }

    @Override
    public void sessionCreated(HttpSession session) {
    }

    @Override
    public void sessionDestroyed(HttpSession session) {
    }

    @Override
    public void run() {
        Logger.log(this, "SchedulerDataPurgeTimer: run() start .. ", 1);
        try {
            java.util.List activeJobs;

            DataHandler dh = DataHandlerFactory.getDataHandler();
            boolean refetch = true;
            DataList hist = null;
            long deletedCount = 0;
            try {
                // A failed count is logged and does not stop the purge.
                Long initialCount = dh.getJobCount();
                if (initialCount != null) {
                    ProcessorUtil.logEvent("SchedulerDataPurgeTimer: run()", "Initial job count before purge: " + initialCount);
                }
            } catch (Exception e) {
                String trace = ProcessorUtil.getStackTrace(e);
                ProcessorUtil.logException("SchedulerDataPurgeTimer: error getting initial count, stacktrace: ", trace);
            }
            java.util.Vector<Object[]> uiFilters = new Vector<Object[]>();
            Calendar cal = Calendar.getInstance();
            ConfigItem existingValues = SchedulerAdminWrapper.get().readConfig();
            // readConfig is tried once more. If it is still null, the next line throws, and the
            // outer catch ends the run with nothing purged.
            if (existingValues == null) {
                existingValues = SchedulerAdminWrapper.get().readConfig();
            }
            String retentionPeriodDays = existingValues.findItemValue("JMS_CCFG_SchedMetadataRetentionPeroid");
            int retentionPeriod = 0;
            if (retentionPeriodDays != null) {
                // A non-numeric setting throws NumberFormatException, which ends the run through
                // the outer catch.
                retentionPeriod = Integer.parseInt(retentionPeriodDays);
            }
            // Defaults to 90 days; a configured retention period lower than
            // that takes precedence
            int purgeDayLimit = PURGE_DAY_LIMIT_DEFAULT;
            // For example, 30 gives a 30-day cutoff, while 120, 0 or no setting gives 90.
            if (retentionPeriod != 0 && retentionPeriod < purgeDayLimit) {
                purgeDayLimit = retentionPeriod;
            }

            // cal now holds the cutoff and is read again for the recurring-parent window, so it
            // must not move after this line.
            cal.add(Calendar.DATE, -purgeDayLimit);

            java.util.Date dateBeforePurgeDays = cal.getTime();
            uiFilters.add(new Object[] {"_endTime", WHERE_CLAUSE, dateBeforePurgeDays});

            HttpServletRequest request = null;
            // uiFilters always holds one entry here, so relationExpr is always called, with a null
            // request.
            Object[] toplinkFilters = (uiFilters.size() == 0) ? null : ToplinkExpressionUtil.relationExpr(request, uiFilters.toArray());
            String purgeNumRecords = existingValues.findItemValue("JMS.CCFG.SchedulerPurgeNumRecords");
            if (purgeNumRecords != null) {
                 NUM_PURGED_RECORDS = Integer.parseInt(purgeNumRecords);
                 Logger.log(this,"SchedulerDataPurgeTimer: setting number of records to be purged: " + purgeNumRecords, 1);
            }
            Logger.log(this, "SchedulerDataPurgeTimer: start data fetch .. ", 1);
            hist =
                dh.getHistoryJobs(refetch, 'I', toplinkFilters, "LAST_UPDATED", true, 1, NUM_PURGED_RECORDS, null);

            // The statuses are read once, so every parent is checked against a snapshot taken
            // before any deletion.
            activeJobs = ScheduleServlet.getSchedulingService().getStatuses(null, "*");

            List<Long> parentJobs = new ArrayList();
            List<Long> jobIds = new ArrayList();
            Logger.log(this, "SchedulerDataPurgeTimer: deleting " + hist.size() + " jobs..", 1);
            for (int i = 0; i < hist.size(); i++) {

                XmlpSchedJobInfo info = (XmlpSchedJobInfo)hist.get(i);
                JobInfo parentJob = null;
                Long pId = info.getParentJobId();
                // Rows without a parent id are neither purged nor counted in deletedCount.
                if (pId != null) {
                    DataList pList = dh.getJob(pId.toString());
                    jobIds.add(info.getJobId());
                    if (pList.size() != 0)
                        parentJob = (JobInfo)pList.get(0);

                    // A parent is queued only if getJob found it, and the contains check keeps a
                    // parent shared by several children from being queued twice.
                    if (parentJob != null)
                        if (!parentJobs.contains(new Long(pId))) {
                            parentJobs.add(pId);
                        }
                    boolean activeJob = false;
                    for (int k = 0; k < activeJobs.size(); k++) {
                        StatusImpl s = (StatusImpl)activeJobs.get(k);
                        if (s.getJobId().equals(Long.toString(pId))) {
                            activeJob = true;
                            break;
                        }
                    }
                    // a recurring parent whose end date falls between the
                    // purge cutoff and now is also kept
                    if (!activeJob)
                        activeJob =
                                (parentJob != null && (new Character(parentJob.getRunType())).equals('R') &&
                                 parentJob != null && parentJob.getEndDate().after(new Timestamp(cal.getTimeInMillis())) &&
                                 parentJob.getEndDate().before(new Timestamp(System.currentTimeMillis())));
                    // A kept parent is taken off the queue, but its child below is still purged.
                    if (activeJob && parentJobs.contains(new Long(pId)))
                        parentJobs.remove(new Long(pId));

                    // jobIds is cleared at the end of each pass, so it holds only the current
                    // child's id.
                    if (jobIds.size() > 0)
                        DataHandlerFactory.getDataHandler().purgeDiagLogsbyId(jobIds);
                    Logger.log(this, "SchedulerDataPurgeTimer: start deleting data for job id: .. " + info.getJobId(), 1);
                    dh.purgeJob(info.getJobId().intValue());
                    deletedCount++;
                    jobIds.clear();
                }
            }
            long submittedJobs = 0;
            // Parents are purged after all children, so each queued parent is deleted once even if
            // it had several children in the batch.
            for (int j = 0; j < parentJobs.size(); j++) {
                dh.purgeParentJob(parentJobs.get(j).longValue());
                submittedJobs++;
            }


            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss z");
            // Records the cutoff this run purged with. With 30 configured it is the run's start
            // minus 30 days. With no setting, minus 90 days.
            String newLastPurgeDate = dateFormat.format(dateBeforePurgeDays);

            ProcessorUtil.logEvent("SchedulerDataPurgeTimer: run()", "Last Purge Date " + newLastPurgeDate);
            ProcessorUtil.logEvent("SchedulerDataPurgeTimer: run()", "Deleted "+ deletedCount + " Instance jobs in current run");
            ProcessorUtil.logEvent("SchedulerDataPurgeTimer: run()", "Deleted "+ submittedJobs + " Submitted jobs in current run");
            savePropertyToDB("SCHEDULER_PURGE", "LAST_PURGE_DATE", newLastPurgeDate);
            // savePropertyToDB updates the row when it exists, so each run overwrites the stored
            // batch size rather than adding a row.
            savePropertyToDB("SCHEDULER_PURGE", "", NUM_PURGED_RECORDS + "");
            try {
                Long finalCount = dh.getJobCount();
                if (finalCount != null) {
                    ProcessorUtil.logEvent("SchedulerDataPurgeTimer: run()", "Final job count after purge: " + finalCount + " jobs in current run");
                }
            } catch (Exception e) {
                String trace = ProcessorUtil.getStackTrace(e);
                ProcessorUtil.logException("SchedulerDataPurgeTimer: error getting final count, stacktrace: ", trace);
            }
        } catch (Exception e) {
            // Any failure above ends the run here; it is logged as a stack trace and at level 5,
            // and nothing is rethrown.
            String trace = ProcessorUtil.getStackTrace(e);
            ProcessorUtil.logException("SchedulerDataPurgeTimer: error in purging data, stacktrace: ", trace);
            Logger.log(this, "SchedulerDataPurgeTimer: error in purging data " + e.getMessage(), 5);
        }    
    }
    

    /**
     * Saves a name/value pair for the given component in XMLP_APPINFO,
     * updating an existing row or inserting a new one.
     * 
     * @param componentName
     *            the component
     * @param key
     *            the key
     * @param value
     *            the value
     * @return success indicator
     */
    private boolean savePropertyToDB(String componentName, String key, String value) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            conn = BasicUtils.getConnection();

            // Query for an existing row
            String queryStr =
                "SELECT count(name) FROM XMLP_APPINFO WHERE component=? AND name=?";
            // prepareCall returns a CallableStatement, which is a PreparedStatement, so the
            // assignment works for this plain SELECT.
            pstmt = conn.prepareCall(queryStr);
            pstmt.setString(1, componentName);
            pstmt.setString(2, key);
            ResultSet rs = pstmt.executeQuery();
            boolean found = false;
            if (rs != null) {
                while (rs.next()) {
                    int count = rs.getInt(1);
                    if (count > 0) {
                        found = true;
                        break;
                    }
                }
            }
            // The first statement must be closed here, because pstmt is reassigned below and
            // finally closes only the last one; closing it also closes rs.
            pstmt.close();

            // Either update or insert the row as appropriate
            if (found) {
                queryStr =
                    "UPDATE XMLP_APPINFO SET value=? WHERE component=? AND name=?";
                pstmt = conn.prepareStatement(queryStr);
                pstmt.setString(1, value);
                pstmt.setString(2, componentName);
                pstmt.setString(3, key);
                pstmt.execute();
            } else {

                queryStr =
                    "INSERT INTO XMLP_APPINFO (component, name, value) VALUES (?, ?, ?)";
                pstmt = conn.prepareStatement(queryStr);
                pstmt.setString(1, componentName);
                pstmt.setString(2, key);
                pstmt.setString(3, value);

                pstmt.execute();
            }

            // run() ignores this result, so a failed save shows only in the level-4 log.
            return true;
        } catch (Exception e) {
            Logger.log("Failed to save job diagnostic config data to database", e,
                       4);
            return false;
        } finally {
            // Errors while closing are swallowed, so they cannot replace the true or false already
            // decided.
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (Exception e) {
                    // ignore
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
