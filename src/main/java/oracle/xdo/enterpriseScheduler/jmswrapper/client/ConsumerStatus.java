/*
 * Holds a status snapshot for a consumer: an integer state code, an optional causing exception and
 * the time the object was built. No method changes these after construction. Codes 0 to 5 are
 * normal phases and codes from 100 up are failures, which isError separates by threshold.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.client;

import java.util.Date;

public class ConsumerStatus
{
  public static final int STATUS_INITING     = 0;
  public static final int STATUS_INITED      = 1;
  public static final int STATUS_STARTING    = 2;
  public static final int STATUS_STARTED     = 3;
  public static final int STATUS_STOPPING    = 4;
  public static final int STATUS_STOPPED     = 5;
  
  /**
   * Every failure code is 100 or more, so a new error code must stay at or above STATUS_ERROR for
   * isError to count it.
   */
  public static final int STATUS_ERROR       = 100;
  public static final int STATUS_ERROR_INIT  = 101;
  public static final int STATUS_ERROR_START = 102;
  public static final int STATUS_ERROR_STOP  = 103;
  
  private int mStatus;
  private Exception mCause;
  /**
   * Set when the object is created, so it is the time this status was reached, not when it is
   * read.
   */
  private java.util.Date mTime = new Date();
  
  public ConsumerStatus(int status)
  {
    mStatus = status;
    mCause = null;
  }
  
  public ConsumerStatus(int status, Exception cause)
  {
    mStatus = status;
    mCause = cause;
  }
  
  public boolean isError()
  {
    return (mStatus >= STATUS_ERROR);
  }
  
  public String getStatusMessage()
  {
    // For an error with a cause, the cause's message is appended after the status name; otherwise
    // only the name is returned.
    String msg = getStatusName();
    if (isError() && mCause != null)
    {
      msg += mCause.getMessage();
    }
    return msg;
  }
  
  public String getStatusName()
  {
    switch(mStatus)
    {
    case STATUS_INITING:
      return "Initializing";
    case STATUS_INITED:
      return "Initialized";
    case STATUS_STARTING:
      return "Starting";
    case STATUS_STARTED:
      return "Started";
    case STATUS_STOPPING:
      return "Stopping";
    case STATUS_STOPPED:
      return "Stopped";
      
    case STATUS_ERROR:
      return "Unknown Error";
    case STATUS_ERROR_INIT:
      return "Initialize Error";
    case STATUS_ERROR_START:
      return "Start Error";
    case STATUS_ERROR_STOP:
      return "Stop Error";
    default:
      return "Unknown Status";
    }
  }
  
  public int getStatus()
  {
    return mStatus;
  }
  
  public Exception getCause()
  {
    return mCause;
  }
  
  public java.util.Date getTime()
  {
    return mTime;
  }
}
