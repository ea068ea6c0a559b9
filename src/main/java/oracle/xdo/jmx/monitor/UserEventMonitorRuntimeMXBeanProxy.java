/*
 * Mirrors each UserEventMonitorRuntimeMXBean member but declares IOException on every method, so
 * callers reaching the bean over a connection must handle I/O failure on each call.
 */
package oracle.xdo.jmx.monitor;

import java.io.IOException;

public abstract interface UserEventMonitorRuntimeMXBeanProxy
{
  public abstract int getHistorySize()
    throws IOException;

  public abstract long getReportAccessCount()
    throws IOException;

  public abstract ReportAccess[] getReportAccessHistory(int eventType)
    throws IOException;

  public abstract String getUserName()
    throws IOException;

  public abstract void setHistorySize(int size)
    throws IOException;

  public abstract void reset(int eventType)
    throws IOException;
}
