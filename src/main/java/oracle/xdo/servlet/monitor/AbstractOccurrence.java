/*
 * One-shot event whose occurred, errored and canceled methods each stamp the current date, set the
 * matching flag, notify listeners and log the event. Each update's marker interfaces tell success,
 * error and cancel apart. The overloads taking a message or Throwable store it first, so listeners
 * and the log entry already see it.
 */
package oracle.xdo.servlet.monitor;

import java.util.Date;

import oracle.xdo.common.log.Logger;

public abstract class AbstractOccurrence 
  extends AbstractEvent
  implements XDOOccurrence
{
  private class EventOccurredImpl 
    extends AbstractEventUpdate
    implements EventUpdateOccurred
  {
    private EventOccurredImpl(XDOEvent event)
    {
      super(event);
    }
  }

  private class EventErroredImpl
    extends AbstractEventUpdate
    implements EventUpdateErrored 
  {
    protected EventErroredImpl(XDOEvent event)
    {
      super(event);
    }
  } 
  
  public class EventCanceledImpl
    extends AbstractEventUpdate
    implements EventUpdateCanceled 
  {
    protected EventCanceledImpl(XDOEvent event)
    {
      super(event);
    }
  } 

  /**
   * Null until occurred, errored or canceled runs; subclasses test it so they fire only once.
   */
  protected Date      m_occurredDate;
  protected boolean   m_errored = false;
  protected boolean   m_canceled = false;
  protected Throwable m_exception;
  protected String    m_errorMessage;

  protected AbstractOccurrence(String reportname, String username)
  {
    registerEvent(reportname, username);
  }

  protected AbstractOccurrence()
  {
  }

  public Date getDate()
  { return m_occurredDate; }

  public void occurred()
  {
    m_occurredDate = new Date();
    notifyListeners(new EventOccurredImpl(this));
    Logger.log("MonitoringEvent occurred: " + toString(), 1);
  }

  public void errored()
  {
    m_occurredDate = new Date();
    m_errored = true;
    notifyListeners(new EventErroredImpl(this));
    Logger.log("MonitoringEvent errored: " + toString(), 1);
  }
  
  public void canceled()
  {
    m_occurredDate = new Date();
    m_canceled = true;
    notifyListeners(new EventCanceledImpl(this));
    Logger.log("MonitoringEvent canceled: " + toString(), 1);
  }


  public void errored(String message)
  {
    setErrorMessage(message);
    errored();
  }

  public void errored(Throwable e)
  {
    setException(e);
    errored();
  }

  public void canceled(Throwable e)
  {
    setException(e);
    canceled();
  }

  /**
   * Only errored makes this false; a canceled event still reports true.
   */
  public boolean getStatus()
  { return !m_errored; }

  public boolean isCanceled()
  { return m_canceled; }

  public String getErrorMessage()
  {
    // When both were stored, an exception's message takes precedence over a plain message.
    if (m_exception != null)
      return m_exception.getMessage();
    else if (m_errorMessage != null)
      return m_errorMessage;

    return null;
  }

  protected void setException(Throwable e)
  { m_exception = e; }

  protected void setErrorMessage(String message)
  { m_errorMessage = message; }
}
