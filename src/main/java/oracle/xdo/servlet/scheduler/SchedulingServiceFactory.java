/*
 * Creates and caches one SchedulingService, chosen from the default scheduler source. If no source
 * is configured it uses a DummySchedulingService. If the name is "quartz" or any detail is blank
 * it uses the Quartz implementation, and otherwise it loads the configured class by reflection.
 * getSchedulingService builds the service on its first call, and resetSchedulingService clears it
 * so that the next call builds it again. A failure while building is kept for getInitException,
 * and a message-carrying dummy service is returned in its place.
 */
package oracle.xdo.servlet.scheduler;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.scheduling.DummySchedulingService;
import oracle.xdo.service.scheduling.SchedulingService;
import oracle.xdo.service.scheduling.impl.quartz.QuartzSchedulingServiceImpl;
import oracle.xdo.servlet.ui.admin.scheduler.SchedulerConfigInfo;
import oracle.xdo.servlet.ui.admin.scheduler.SchedulerSource;

/**
 * This factory class for creating SchedulingService instance (Job Scheduler module).
 * Depending on the configuration, creates the scheduling service instance.
 *
 **/
public class SchedulingServiceFactory
{
  /**
   * Null means not yet built; both synchronized accessors read and write it under the class lock.
   */
  private static SchedulingService svc;
  
  /**
   * Holds the exception from the latest build attempt, or null after a successful build or a
   * reset.
   */
  private static Exception s_InitException = null;
  
  public static Exception getInitException()
  {
    return s_InitException;
  }
  
  /**
   * Reached from getSchedulingService while the class lock is held.
   */
  static void init()
  {
    String schedulerName = "";
    String implName = "";
    try
    {
      SchedulerSource defaultScheduler = SchedulerConfigInfo.getDefaultSchedulerSource();
      if (defaultScheduler == null)
      {
        schedulerName = "DummySchedulingService";
        implName = DummySchedulingService.class.getName();
        svc = new DummySchedulingService();
      }
      else
      {
        schedulerName = defaultScheduler.getName();
        implName = defaultScheduler.getScheduleImpClass();
        Logger.log("Scheduler Name : " + defaultScheduler.getName(), 1);
        Logger.log("Scheduler  Implementation : " + implName, 1);
        // Examples: name "QUARTZ" with any class, or name "Custom" with a blank class, both start
        // Quartz; only a non-blank name other than quartz, paired with a non-blank class, reaches
        // reflection.
        if (schedulerName == null || schedulerName.trim().length() == 0 ||
            implName == null || implName.trim().length() == 0 ||
            schedulerName.equalsIgnoreCase("quartz"))
        {
          if (schedulerName == null || schedulerName.trim().length() == 0 ||
              implName == null || implName.trim().length() == 0)
          {
            Logger.log("Starting Quartz as default scheduler, because one or more scheduler configration details "+
                       "are missing from scheduler config file...", 1);
          }
          svc = new QuartzSchedulingServiceImpl(null, false);
          Logger.log("Quartz Scheduling Service initialized...", 1);
        }
        else
        {
          if (implName != null)
          {
            // The class needs a public no-argument constructor and must implement
            // SchedulingService; otherwise the resulting exception is caught below.
            Class c = Class.forName(implName);
            svc = (SchedulingService) c.newInstance();
            Logger.log(implName + " initialized...", 1);
          }
        }
      }

    }
    catch(Exception e)
    {
      s_InitException = e;
      Logger.log("!!!Error while initializing " + schedulerName + ", class " + implName + ", create the DummySchedulingService.", 4);
      // svc is now non-null, so later calls return this dummy without retrying until
      // resetSchedulingService is called.
      svc = new DummySchedulingService("Error initializing "+schedulerName+". Check Scheduler Diagnostics page for more details.");
    }
  }
  
  public static synchronized SchedulingService getSchedulingService()
  {
    if (svc == null)
    {
      // Cleared first so that it describes only this build attempt.
      s_InitException = null;
      init();
    }
    return svc;
  }
  
  
  public static synchronized void resetSchedulingService()
  {
    // Callers that still hold the old instance keep it; only later getSchedulingService calls see
    // a new one.
    svc = null;
    s_InitException = null;
  }
}
