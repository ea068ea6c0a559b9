package oracle.xdo.servlet.monitor;

/** Interface to get report access metrics of a single user.
 */
public interface UserEventMonitorIntf 
{

  /**
   * The user name this monitor was created for.
   */
  public String getUserName();

  /** 
   * Gets the number of report access for this user.
   */
  public Count getReportAccessCount();

  /** Gets the report access history list; first element is
   *  the most recent.
   *  @param filter null for all events or a subclass type of UserEvent for
   *  filtered events.
   */
  public XDOEvent[] getReportAccessHistory(Class<? extends UserEvent> filter);

  /**
   * Maximum number of report access events kept in the history.
   */
  public int getHistorySize();

  /**
   * Affects later additions only.
   */
  public void setHistorySize(int size);

  /**
   * Resets any counters on report event sensor.
   *
   * @param reportEventType the report event type whose sensors are reset
   */
  public void reset(Class<? extends ReportEvent> reportEventType);
}
