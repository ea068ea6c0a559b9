/*
 * A singleton admin component that owns one Quartz Scheduler. getScheduler builds it lazily, and
 * builds it again after a shutdown, by running the initializer logic against the servlet context
 * and reading the factory back. start takes the scheduler out of standby, and stop shuts it down
 * and drops it. All of these lock the wrapper, and mStatus records STARTING then STARTED, STOPPING
 * then STOPPED, or an error status that holds the exception.
 */
package oracle.xdo.enterpriseScheduler.admin.quartz;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.AdminComponentBase;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceInterface;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceStatus;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.scheduler.quartz.ExtendedQuartzInitializerServlet;

import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

/**
 * The Quartz scheduler as a component of the enterprise scheduler: builds the Quartz scheduler
 * from the repository's Scheduler/quartz-config.properties (through
 * ExtendedQuartzInitializerServlet.initQuartzWithConfigFile), starts and shuts it down.
 */
public class QuartzAdminWrapper extends AdminComponentBase implements ServiceInterface
{
  /**
   * The servlet context attribute under which createScheduler expects the initializer to leave the
   * factory.
   */
  private static final String FACTORY_KEY = "org.quartz.impl.StdSchedulerFactory.KEY";

  private static QuartzAdminWrapper s_wrapper = null;

  private ServiceStatus mStatus = new ServiceStatus(ServiceStatus.STATUS_INITED);
  private Scheduler mScheduler = null;

  public static synchronized QuartzAdminWrapper get()
  {
    if (s_wrapper == null)
      s_wrapper = new QuartzAdminWrapper();
    return s_wrapper;
  }

  private QuartzAdminWrapper()
  {
    setComponentName(SchedulerAdminWrapper.COMPONENT_QRTZ);
    setComponentDescription(SchedulerAdminWrapper.DESC_QRTZ);
  }

  public ServiceInterface ServiceInterface()
  {
    return this;
  }

  public synchronized ServiceStatus getServiceStatus()
  {
    return mStatus;
  }

  /**
   * The Quartz scheduler, built on first use; it stays in standby until start() (or the
   * scheduling service) starts it.
   */
  public synchronized Scheduler getScheduler() throws Exception
  {
    // A Quartz scheduler that has been shut down cannot be started again, so a new one is built.
    if (mScheduler == null || mScheduler.isShutdown())
      mScheduler = createScheduler();
    return mScheduler;
  }

  public synchronized void start() throws Exception
  {
    try
    {
      mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTING);
      Scheduler scheduler = getScheduler();
      // A scheduler that is already running is left alone, so calling start twice is harmless.
      if (scheduler.isInStandbyMode())
        scheduler.start();
      mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTED);
      Logger.log("QuartzAdminWrapper started Quartz scheduler " + scheduler.getSchedulerName(), 3);
    }
    catch (Exception e)
    {
      // The status keeps the exception for later readers, and the exception is still rethrown to
      // the caller.
      mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_START, e);
      Logger.log("QuartzAdminWrapper failed to start Quartz.", 5);
      Logger.log(e, 5);
      throw e;
    }
  }

  public synchronized void stop() throws Exception
  {
    try
    {
      mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPING);
      // shutdown(true) waits for running jobs to finish; the field is then cleared so the next
      // getScheduler builds a fresh scheduler.
      if (mScheduler != null && !mScheduler.isShutdown())
        mScheduler.shutdown(true);
      mScheduler = null;
      mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPED);
    }
    catch (Exception e)
    {
      mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_STOP, e);
      throw e;
    }
  }

  /**
   * Lets the initializer servlet's logic build the factory from the repository config into the
   * web application's context, then takes the scheduler from it.
   */
  private Scheduler createScheduler() throws Exception
  {
    ServletConfig config = GlobalContext.getServletConfig();
    if (config == null)
      throw new IllegalStateException("Quartz cannot be initialized: the server is not initialized.");
    ServletContext sc = config.getServletContext();
    // Removing the attribute first ensures that a factory found afterwards came from this run, not
    // from an earlier one.
    sc.removeAttribute(FACTORY_KEY);
    new ExtendedQuartzInitializerServlet().initQuartzWithConfigFile(sc);
    StdSchedulerFactory factory = (StdSchedulerFactory)sc.getAttribute(FACTORY_KEY);
    // No factory means the initializer did not store one; its recorded exception, which may be
    // null, becomes the cause.
    if (factory == null)
    {
      Exception cause = ExtendedQuartzInitializerServlet.getInitException();
      throw new Exception("Quartz scheduler is not initialized (Quartz is not the default scheduler, or its configuration failed).", cause);
    }
    return factory.getScheduler();
  }
}
