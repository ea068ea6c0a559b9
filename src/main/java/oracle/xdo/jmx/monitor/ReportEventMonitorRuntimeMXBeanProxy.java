/*
 * Declares the per-report monitoring calls a client can make: execution and access history,
 * request, abort, download and republish counts, data, rendering and delivery time statistics, and
 * reading, setting and resetting the history size. Every method declares IOException, so each
 * caller must handle a failed call.
 */
package oracle.xdo.jmx.monitor;

import java.io.IOException;

import javax.management.j2ee.statistics.TimeStatistic;

public interface ReportEventMonitorRuntimeMXBeanProxy
{
  public String getReportName() throws IOException;

  /**
   * The count argument is passed through as given, and the array comes back as ReportExecution
   * values.
   */
  public ReportExecution[] getExecutionHistory(int count)
    throws IOException;

  public ReportAccess[] getAccessHistory(int count)
    throws IOException;

  public long getReportRequestSuccessCount() throws IOException;

  public long getReportRequestErrorCount() throws IOException;

  public long getReportRequestCanceledCount() throws IOException;

  public long getScheduledReportRequestSuccessCount() throws IOException;

  public long getScheduledReportRequestErrorCount() throws IOException;

  public long getScheduledReportRequestCanceledCount() throws IOException;

  public long getDataProcessAbortCount() throws IOException;

  public long getRenderingAbortCount() throws IOException;

  public long getRepublishCount() throws IOException;

  public long getDataDownloadCount() throws IOException;

  public long getDownloadCount() throws IOException;

  /**
   * TimeStatistic is the J2EE management statistics type, so the three timing getters return
   * statistics objects rather than plain numbers.
   */
  public TimeStatistic getDataProcessTime() throws IOException;

  public TimeStatistic getRenderingTime() throws IOException;

  public TimeStatistic getDeliveryTime() throws IOException;

  public int getHistorySize() throws IOException;

  /**
   * setHistorySize and reset are the only calls here that change state rather than read it.
   */
  public void setHistorySize(int size) throws IOException;

  public void reset(int historyID) throws IOException;

}
