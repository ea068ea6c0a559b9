/*
 * Mirrors ServerEventMonitorRuntimeMXBean method for method, with the same names and parameters.
 * It adds IOException to every call and carries none of the management annotations, so a client
 * can read the same attributes and call the same operation through a typed interface.
 */
package oracle.xdo.jmx.monitor;

import java.io.IOException;
import java.util.Date;

public interface ServerEventMonitorRuntimeMXBeanProxy
{

  public long getCurrentFreeMemory() throws IOException;

  public long getCurrentMaxMemory() throws IOException;

  /**
   * Takes the same 0 to 3 event-type codes as the MXBean operation.
   */
  public ReportExecution[] getCurrentReportExecutions(int eventType) throws IOException;

  public long getCurrentTotalMemory() throws IOException;

  public long getReportDataDownloadCount() throws IOException;

  public long getReportDownloadCount() throws IOException;

  public long getReportRepublishCount() throws IOException;

  public long getReportRequestSuccessCount() throws IOException;

  public long getReportRequestErrorCount() throws IOException;

  public long getReportRequestCanceledCount() throws IOException;

  public long getScheduledReportRequestSuccessCount() throws IOException;

  public long getScheduledReportRequestErrorCount() throws IOException;

  public long getScheduledReportRequestCanceledCount() throws IOException;

  public boolean getSchedulerConfigured() throws IOException;

  public boolean getMonitoringEnabled() throws IOException;

  public Date getServerStartDate() throws IOException;
}
