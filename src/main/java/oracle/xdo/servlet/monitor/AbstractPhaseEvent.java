/*
 * Timed event with a start, a stop and an optional abort. start records the current time in
 * milliseconds, notifies listeners and returns that time as a token, which stop and abort pass
 * through unchanged in their updates. The class never compares the token with the start time.
 * Abort takes effect only between start and stop and only once, and getProcessTime derives the
 * duration from the two recorded times.
 */
package oracle.xdo.servlet.monitor;

import java.util.Date;

import oracle.xdo.common.log.Logger;

public abstract class AbstractPhaseEvent
  extends AbstractEvent
  implements XDOPhaseEvent
{
  private class EventStartedImpl
    extends AbstractPhaseEventUpdate
    implements EventUpdateStarted 
  {
    private EventStartedImpl(XDOEvent event, long token)
    {
      super(event, token);
    }
  }

  private class EventStoppedImpl
    extends AbstractPhaseEventUpdate
    implements EventUpdateStopped 
  {
    private EventStoppedImpl(XDOEvent event, long token)
    {
      super(event, token);
    }
  }

  private class EventAbortedImpl
    extends AbstractPhaseEventUpdate
    implements EventUpdateAborted 
  {
    private EventAbortedImpl(XDOEvent event, long token)
    {
      super(event, token);
    }
  }

  protected long      m_startTime = 0;
  protected long      m_endTime = 0;
  protected boolean   m_aborted = false;
  protected Exception m_exception;
  protected String    m_errorMessage;

  protected AbstractPhaseEvent(String reportname, String username)
  {
    registerEvent(reportname, username);
  }
  
  protected AbstractPhaseEvent()
  {
  }

  public Date getDate()
  { return new Date(m_startTime); }

  public void abort(long token)
  {
    // This guard makes abort do nothing before start, after stop, or on a repeated call.
    if (m_startTime > 0 && m_endTime == 0 && !m_aborted)
    {
      m_aborted = true;
      m_endTime = (new Date()).getTime();
      Logger.log("MonitoringEvent aborted: " + toString(), 1);
      notifyListeners(new EventAbortedImpl(this, token));
    }
  }

  public void abort(long token, Exception exception)
  {
    // The same guard is checked before the exception is stored, so a late or repeated abort leaves
    // the first recorded failure intact.
    if (m_startTime > 0 && m_endTime == 0 && !m_aborted)
    {
      m_exception = exception;
      abort(token);
    }
  }
  
  public void abort(long token, String errorMessage)
  {
    if (m_startTime > 0 && m_endTime == 0 && !m_aborted)
    {
      m_errorMessage = errorMessage;
      abort(token);
    }
  }

  public long getProcessTime()
  {
    // Both times are epoch milliseconds, so a start of 1000 and an end of 1250 give 250; until
    // both are set the result is 0.
    if (m_startTime > 0 && m_endTime > 0)
      return m_endTime - m_startTime;

    return 0;
  }

  public Date getCompletedDate()
  {
    if (!m_aborted)
      return new Date(m_endTime);

    return null;
  }

  public String getErrorMessage()
  {
    // Unlike AbstractOccurrence, an explicit message takes precedence over the exception's
    // message.
    if (m_errorMessage != null)
      return m_errorMessage;
    else if (m_exception != null)
      return m_exception.getMessage();

    return null;
  }

  public boolean getStatus()
  { return !m_aborted; }

  public long start()
  {
    m_startTime = (new Date()).getTime();
    Logger.log("MonitoringEvent started: " + toString(), 1);
    // The returned start time doubles as the token that callers hand back to stop or abort.
    notifyListeners(new EventStartedImpl(this, m_startTime));

    return m_startTime;
  }

  public void stop(long token)
  {
    if (m_startTime > 0)
    {
      m_endTime = (new Date()).getTime();
      Logger.log("MonitoringEvent stopped: " + toString(), 1);
      notifyListeners(new EventStoppedImpl(this, token));
    }
  }
}
