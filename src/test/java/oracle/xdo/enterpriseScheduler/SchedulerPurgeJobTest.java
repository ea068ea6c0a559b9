/*
 * Checks the scheduler's purge of job history against rows written straight into XMLP_SCHED_JOB
 * over JDBC. Each test deletes the ids 990001 to 990004 before and after it runs. It then writes
 * parent jobs ('S') and their instances ('I') whose LAST_UPDATED lies a given number of days back,
 * triggers a purge, and reads back which of those ids remain as one comma-joined string. The first
 * test starts the whole scheduler and polls for its start-time purge; the other two start only the
 * server and call the purge themselves, through the timer or through the schedule web service.
 */
package oracle.xdo.enterpriseScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.scheduler.servlet.ConfigCheckServlet;
import oracle.xdo.servlet.timer.SchedulerDataPurgeTimer;
import oracle.xdo.webservice.v2.scheduler.ScheduleService;

import org.junit.Test;

/**
 * The scheduler's start also starts the history purge: an instance that ended 100 days ago goes,
 * with its finished parent job; a recent instance and its parent stay.
 */
public class SchedulerPurgeJobTest
{
  /**
   * Five parameters in order: job id, job type, age in days, parent job id and the delivery
   * parameter bytes. The age is subtracted from now() to give LAST_UPDATED, so an age of 120 dates
   * that row 120 days back, while CREATED and END_DATE are both now.
   */
  private static final String INSERT =
    "insert into XMLP_SCHED_JOB (JOB_ID, JOB_TYPE, DELETED, STATUS, LAST_UPDATED, CREATED, END_DATE, RUN_TYPE," +
    " ISSUER, OWNER, REPORT_URL, JOB_GROUP, PARENT_JOB_ID, DELIVERY_PARAMETERS)" +
    " values (?, ?, 'N', 'S', now() - ? * interval '1 day', now(), now(), 'O', 'administrator', 'administrator'," +
    " '/Samples/Sales.xdo', 'administrator', ?, ?)";

  @Test
  public void startPurgesOldHistory() throws Exception
  {
    try (Connection c = DriverManager.getConnection(SchedulerJobTest.DB_URL, "xdosched", "xdosched"))
    {
      clean(c);
      // Two old rows (a parent 120 days back and its instance 100 days back) and two recent ones
      // (6 and 5 days back), each instance pointing at the parent inserted just before it; only
      // the recent pair is expected to survive.
      insert(c, 990001, 'S', 120, null);
      insert(c, 990002, 'I', 100, 990001L);
      insert(c, 990003, 'S', 6, null);
      insert(c, 990004, 'I', 5, 990003L);
      File base = new File("target/scheduler-purge-test").getAbsoluteFile();
      SchedulerJobTest.copyConfig(base);
      ConfigCheckServlet scheduler = SchedulerJobTest.start(base);
      try
      {
        // The purge runs after the start returns, so the remaining ids are read again every 500 ms
        // until they match or 30 seconds pass; the assertion after the loop reports whatever was
        // read last.
        String left = "";
        for (long end = System.currentTimeMillis() + 30000;
             System.currentTimeMillis() < end && !"990003,990004,".equals(left); Thread.sleep(500))
          left = jobs(c);
        assertEquals("990003,990004,", left);
      }
      finally
      {
        // Stopped even when the assertion fails, and only then are the test rows deleted.
        scheduler.destroy();
        clean(c);
      }
    }
  }

  @Test
  public void aRetentionPeriodRaisedAgainKeepsTheHistoryItNowCovers() throws Exception
  {
    try (Connection c = DriverManager.getConnection(SchedulerJobTest.DB_URL, "xdosched", "xdosched"))
    {
      clean(c);
      File base = new File("target/scheduler-purge-retention-test").getAbsoluteFile();
      SchedulerJobTest.copyConfig(base);
      // the server alone: the scheduler's own start-time purge would race the runs below
      SchedulerJobTest.startServer(base);
      try
      {
        // The first run, under a 30-day retention, comes before any test row exists. The rows
        // inserted after it are 45 days old, past 30 days but within 180, so both of them
        // remaining after the second run shows that run used the raised value.
        SchedulerDataPurgeTimer timer = new SchedulerDataPurgeTimer();
        retention("30");
        timer.run();
        insert(c, 990001, 'S', 45, null);
        insert(c, 990002, 'I', 45, 990001L);
        retention("180");
        timer.run();
        assertEquals("990001,990002,", jobs(c));
      }
      finally
      {
        clean(c);
      }
    }
  }

  /** The owner purges the history of a deleted job whose group is a service instance key, not the owner's name. */
  @Test
  public void ownerPurgesDeletedJobHistory() throws Exception
  {
    try (Connection c = DriverManager.getConnection(SchedulerJobTest.DB_URL, "xdosched", "xdosched"))
    {
      clean(c);
      File base = new File("target/scheduler-purge-owner-test").getAbsoluteFile();
      SchedulerJobTest.copyConfig(base);
      SchedulerJobTest.startServer(base);
      try
      {
        // A parent and an instance one day old, so the explicit purge below is what has to remove
        // the instance.
        insert(c, 990001, 'S', 1, null);
        insert(c, 990002, 'I', 1, 990001L);
        // The instance is marked deleted and moved to group 'instance1', which is not its owner's
        // name 'administrator'.
        try (PreparedStatement ps = c.prepareStatement(
               "update XMLP_SCHED_JOB set DELETED = 'Y', JOB_GROUP = 'instance1' where JOB_ID = 990002"))
        {
          ps.executeUpdate();
        }
        // Purged by id with the administrator's credentials; the instance 990002 must go and its
        // parent 990001 must stay.
        assertTrue(new ScheduleService().purgeJobHistory("990002", "administrator", "xdoAdmin1"));
        assertEquals("990001,", jobs(c));
      }
      finally
      {
        clean(c);
      }
    }
  }

  /**
   * Reads the current scheduler configuration through JMSContext, replaces only the retention item
   * with the day count as text, and applies the whole configuration back.
   */
  private static void retention(String days) throws Exception
  {
    ConfigItem config = JMSContext.get().readConfig();
    config.setItemValue("JMS_CCFG_SchedMetadataRetentionPeroid", days);
    JMSContext.get().applyConfig(config, false);
  }

  /**
   * Writes one job row; this test uses type 'S' for a parent job and 'I' for its instance. The
   * delivery parameters are stored as the ISO-8859-1 bytes of a single properties line.
   */
  private static void insert(Connection c, long id, char type, int age, Long parent) throws Exception
  {
    try (PreparedStatement ps = c.prepareStatement(INSERT))
    {
      ps.setLong(1, id);
      ps.setString(2, String.valueOf(type));
      ps.setInt(3, age);
      ps.setObject(4, parent);
      ps.setBytes(5, "XDO_DM_DEBUG_FLAG=off\n".getBytes(StandardCharsets.ISO_8859_1));
      ps.executeUpdate();
    }
  }

  /**
   * Returns the test ids still present in ascending order, each followed by a comma, so two
   * remaining rows read "990003,990004," and no rows give an empty string.
   */
  private static String jobs(Connection c) throws Exception
  {
    StringBuilder ids = new StringBuilder();
    try (PreparedStatement ps = c.prepareStatement(
           "select JOB_ID from XMLP_SCHED_JOB where JOB_ID between 990001 and 990004 order by JOB_ID");
         ResultSet rs = ps.executeQuery())
    {
      while (rs.next())
        ids.append(rs.getLong(1)).append(',');
    }
    return ids.toString();
  }

  /**
   * Deletes only the id range 990001 to 990004, so other jobs in the shared table are left as they
   * are.
   */
  private static void clean(Connection c) throws Exception
  {
    try (PreparedStatement ps = c.prepareStatement("delete from XMLP_SCHED_JOB where JOB_ID between 990001 and 990004"))
    {
      ps.executeUpdate();
    }
  }
}
