package oracle.xdo.servlet.monitor;

import java.util.Date;

/**
 * XDO Phase event dispatcher interface. All XDO events that wish to
 * update start stop and abort of phase should create an
 * implementation of this interface.
 * Typical usage would be
 * <code>
 * long token = event.start();
 * ...
 * event.stop(token);
 * </code>
 */
public interface XDOPhaseEvent extends XDOEvent {
  /** Update start happened */
  public final static int UPDATE_STARTED = 1001;
  
  /** Update stop happened */
  public final static int UPDATE_STOPPED = 1002;
  
  /** Update abort happened */
  public final static int UPDATE_ABORTED = 1003;
  
  /** Token return on error */
  public static final int TOKEN_ERROR = (-1);
  
  /**    
   * Start a specific phase. This will send an update that start will occur.
   *
   * @return token for later reference in the case of stop and abort
   */
  public long start();  

  /**
   * Stop a specific phase. This will send a stop that the phase has stoped normally.
   * @param token the token returned by start
   */
  public void stop(long token);

  /**
   * Abort a specific phase. This will send that result of the phase has failed.
   * @param token the token returned by start
   */
  public void abort(long token);

  /**
   * Abort a specific phase. This will send that result of the phase has failed.
   * @param token the token returned by start
   * @param e reason
   */

  public void abort(long token, Exception e);

  /**
   * @return time that phase completed
   */
  public Date getCompletedDate();

  /**
   * Here should be the process time from start to either 
   * abort stop in milliseconds
   */
  public long getProcessTime();
}
