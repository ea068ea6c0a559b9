package oracle.xdo.servlet.monitor;

/**
 * Per-report view of one monitor: counts, times, event history, history size and counter reset.
 * ReportEventMonitor implements it.
 */
public interface ReportEventMonitorIntf {

  /**
   * Get the name of the Report associated with this
   * monitor
   */
  public String getReportName();
  
  /**
   * Returns the history of events of the given type;
   * null indicates all events supported.
   */
  public XDOEvent[] getHistory(Class<? extends ReportEvent> filter);
  
  /**
   * Success, error and cancel counts for the same request class come from separate sensors of that
   * class.
   */
  public Count getReportRequestSuccessCount();
  public Count getReportRequestErrorCount() ;
  public Count getReportRequestCanceledCount() ;
  public Count getScheduledReportRequestSuccessCount();
  public Count getScheduledReportRequestErrorCount() ;
  public Count getScheduledReportRequestCanceledCount() ;
  
  
  public Count getRepublishCount();
  
  public Count getDataDownloadCount();  
  public Count getDownloadCount();  
  
  public Time getDataProcessTime();
  public Count getDataProcessAbortCount();
  public Time getRenderingTime();
  public Count getRenderingAbortCount();
  public Time getDeliveryTime();  
  
  public int getHistorySize();
  public void setHistorySize(int size);

  public void reset(Class<? extends ReportEvent> type);
  
}
