/*
 * Starts the scheduler when the servlet is initialized and stops it when the servlet is destroyed.
 * init registers the servlet with a reinitialization service if one exists. Only when the global
 * context is initialized does it start the scheduler and create three daemon timers, for ESS
 * retry, job cancellation and history purge, held in instance fields. cancelTimers runs before new
 * timers are made and at the start of destroy. Start and stop failures are logged and kept in
 * static messages, not thrown. GET and POST only write a fixed message.
 */
package oracle.xdo.enterpriseScheduler.scheduler.servlet;

import java.io.IOException;
import java.util.Date;
import java.util.Timer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.timer.CancelJobTimer;
import oracle.xdo.servlet.timer.EssRetryTimerTask;
import oracle.xdo.servlet.timer.SchedulerDataPurgeTimer;

/**
 * The servlet that starts and stops the scheduler.
 */
public class ConfigCheckServlet
  extends HttpServlet
  implements JMSConstants
{
  /**
   * serial version UID.
   */
  private static final long serialVersionUID = 100L;

  /**
   * The scheduler start error message.
   */
  private static String s_SchedulerStartError = "";

  /**
   * The scheduler stop error message.
   */
  private static String s_SchedulerStopError = "";
  
  private static final String TRACE_CALLER = "ConfigCheckServlet";
  
  /**
   * 30 minutes in milliseconds (30 × 60 × 1000 = 1,800,000), the period of the ESS retry task.
   */
  private static final long DEFAULT_ESS_RETRY_INTERVAL = 1800000;
  
  /**
   * Also 30 minutes, the period of the cancel job task.
   */
  private static final long DEFAULT_CANCEL_INTERVAL = 1800000;

  /**
   * One day: 24 × 60 × 60 × 1000 = 86,400,000 ms.
   */
  private static final long DEFAULT_PURGE_INTERVAL = 24 * 60 * 60 * 1000;

  /**
   * Timers made by init. cancelTimers cancels and clears them, so a null field means no timer is
   * held.
   */
  private Timer m_EssTimer = null;

  private Timer m_CancelTimer = null;

  private Timer m_PurgeTimer = null;

  /**
   * Cancels the timers scheduled by init, if any.
   */
  private synchronized void cancelTimers()
  {
    // Timer.cancel discards the timer's scheduled tasks and ends its thread. Clearing the field
    // makes a second call do nothing.
    if (m_EssTimer != null) { m_EssTimer.cancel(); m_EssTimer = null; }
    if (m_CancelTimer != null) { m_CancelTimer.cancel(); m_CancelTimer = null; }
    if (m_PurgeTimer != null) { m_PurgeTimer.cancel(); m_PurgeTimer = null; }
  }



  /**
   * The servlet init method. This method starts the scheduler and
   * schedules the ESS retry, cancel job and history purge timers.
   */
  public void init()
    throws javax.servlet.ServletException
  {
    ReInitializeService reinitService = ReInitializeServiceFactory.getInstance().getService();
    // When no service is returned, the servlet simply is not registered for reinitialization.
    if (reinitService != null) {
      reinitService.add(this);
    }
    // The scheduler and its timers start only if GlobalContext is already initialized; otherwise
    // init does nothing more.
    if (GlobalContext.isInitilized()) {
      try
      {
        String msg = "Start Scheduler...";
        System.out.println(msg);
        ProcessorUtil.logEvent(TRACE_CALLER, msg);

        // If start throws, no timer is created and the catch below records the error.
        SchedulerAdminWrapper.get().start();

        msg = "Scheduler started successfully.";
        System.out.println(msg);
        ProcessorUtil.logEvent(TRACE_CALLER, msg);
        
        // Cancels timers left by an earlier init, so calling init again does not leave two sets
        // running.
        cancelTimers();
        EssRetryTimerTask timerTasks = new EssRetryTimerTask();
        // A daemon timer thread does not keep the JVM alive. The timer is stored even if the task
        // is not scheduled below, so cancelTimers still releases it.
        Timer timer = new Timer(true);
        m_EssTimer = timer;
        if (!timerTasks.isScheduled())
        {
          Timer esstimer = timer;
          Date startTime = new Date();
          ProcessorUtil.logEvent(TRACE_CALLER, "Before Starting ESS Timer");
          // First run is immediate, then one every 30 minutes. At a fixed rate, runs delayed by a
          // slow task are run in quick succession to catch up with the schedule.
          esstimer.scheduleAtFixedRate(timerTasks, startTime,
                                       DEFAULT_ESS_RETRY_INTERVAL);
          timerTasks.setScheduleState(true);
          ProcessorUtil.logEvent(TRACE_CALLER, "After Starting ESS Timer");
        }
        else
          ProcessorUtil.logEvent(TRACE_CALLER, "ESS Timer Task is scheduled");
        
        CancelJobTimer cancelTimerTask = new CancelJobTimer();
        Timer timerCancel = new Timer(true);
        m_CancelTimer = timerCancel;
        if (!cancelTimerTask.isScheduled())
        {
          Date startTime = new Date();
          ProcessorUtil.logEvent(TRACE_CALLER, "Before Starting Cancel Timer");
          timerCancel.scheduleAtFixedRate(cancelTimerTask, startTime,
                                       DEFAULT_CANCEL_INTERVAL);
          cancelTimerTask.setScheduleState(true);
          ProcessorUtil.logEvent(TRACE_CALLER, "After Starting Cancel Timer");
        }
        else
          ProcessorUtil.logEvent(TRACE_CALLER, "Cancel Timer Task is scheduled");

        // The scheduler history purge runs now, then once a day.
        m_PurgeTimer = new Timer(true);
        m_PurgeTimer.scheduleAtFixedRate(new SchedulerDataPurgeTimer(), new Date(), DEFAULT_PURGE_INTERVAL);
      }
      catch (Exception e)
      {
        // The failure is not rethrown, so the servlet still loads. Timers already created stay in
        // their fields for destroy to cancel.
        s_SchedulerStartError = ProcessorUtil.
          errorMessageForLog("ConfigCheckServlet.init failed to start Scheduler.", e);
        System.out.println(s_SchedulerStartError);
        ProcessorUtil.logException(TRACE_CALLER, s_SchedulerStartError);
      }      
    } //end if for Global Context initialization      
  }

  /**
   * The servlet destroy method. This method stops the scheduler.
   */
  public void destroy()
  {
    // Timers are cancelled first, so no new timer run starts while the scheduler is being stopped.
    // A run already in progress may still finish.
    cancelTimers();
    if (SchedulerAdminWrapper.isAllocated())
    {
      try
      {
        String msg = "Stop Scheduler...";
        System.out.println(msg);
        ProcessorUtil.logEvent(TRACE_CALLER, msg);

        SchedulerAdminWrapper.get().stopAndRelease();

        msg = "Scheduler stopped successfully.";
        System.out.println(msg);
        ProcessorUtil.logEvent(TRACE_CALLER, msg);
      }
      catch (Exception e)
      {
        s_SchedulerStopError = 
          ProcessorUtil.errorMessageForLog("ConfigCheckServlet.destroy failed to stop Scheduler.", e);
        System.out.println(s_SchedulerStopError);
        ProcessorUtil.logException(TRACE_CALLER, s_SchedulerStopError);
      }
    }
  }

  /**
   * The servlet GET method receiver.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    // GET is handled exactly as POST.
    this.doPost(request, response);
  }

  /**
   * The servlet POST method receiver. It only writes a fixed message
   * to the response.
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    // The request is not read, and the same text is written every time.
    response.getWriter().print("DeliveryStarter.doPost() is invoked");
  }
}
