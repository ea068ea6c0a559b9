package oracle.xdo.servlet.timer;

import java.util.TimerTask;

import javax.servlet.http.HttpSession;

/**
 * Abstract class for timer tasks.
 *
 */
public abstract class XdoTimerTask extends TimerTask
{
  /**
   * Set once the task has been scheduled. A TimerTask can be scheduled only once, so this flag
   * stops a second attempt.
   */
  protected boolean m_scheduleState = false;

  public abstract void sessionCreated( HttpSession session );
  public abstract void sessionDestroyed( HttpSession session );

  // Used to check whether this timer task is already scheduled or not.
  public boolean isScheduled()
  {
    return m_scheduleState;
  }

  public void setScheduleState( boolean s )
  {
    m_scheduleState = s;
  }
}
