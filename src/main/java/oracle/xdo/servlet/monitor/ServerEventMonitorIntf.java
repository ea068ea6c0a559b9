/*
 * Declares the read-only view of server monitoring that ServerEventMonitor provides. It covers
 * memory figures from the running JVM, the report executions in progress, scheduler and monitoring
 * flags, and the server start date. It also returns Count wrappers for each download, republish
 * and request outcome counter.
 */
package oracle.xdo.servlet.monitor;

import java.util.Date;

public interface ServerEventMonitorIntf
{
	public long getCurrentFreeMemory();
	public long getCurrentMaxMemory();
	public XDOEvent[] getCurrentReportExecutions(Class<? extends ReportExecutionEvent> filter);
	public long getCurrentTotalMemory();
	
	public boolean getSchedulerConfigured();
	public boolean getMonitoringEnabled();
	public Date getServerStartDate();
	
	public Count getReportDataDownloadCount();
	public Count getReportDownloadCount();
	public Count getReportRepublishCount();
	public Count getReportRequestSuccessCount();
	public Count getReportRequestErrorCount();
	public Count getReportRequestCanceledCount();	
	public Count getScheduledReportRequestSuccessCount();
	public Count getScheduledReportRequestErrorCount();
	public Count getScheduledReportRequestCanceledCount();	
}
