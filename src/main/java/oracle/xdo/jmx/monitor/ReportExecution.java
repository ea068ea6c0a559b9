/*
 * Holds one snapshot of a report execution event and converts it to and from JMX open data. An
 * instance is built either from a live event, whose subclass (data processing, rendering or
 * delivery) picks the type string, or from nine explicit values. The static block builds one
 * CompositeType, shared by every instance, from ITEMNAMES and matching simple types.
 * toCompositeData packs the getters' values in ITEMNAMES order, and from() unpacks them by item
 * name through the explicit constructor.
 */
package oracle.xdo.jmx.monitor;

import java.beans.ConstructorProperties;
import java.util.Date;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.monitor.ReportDataProcessEvent;
import oracle.xdo.servlet.monitor.ReportDeliveryEvent;
import oracle.xdo.servlet.monitor.ReportExecutionEvent;
import oracle.xdo.servlet.monitor.ReportRenderingEvent;

public class ReportExecution
{
  private String m_type;
  private String m_reportname;
  private Date m_startDate;
  private Date m_completedDate;
  private boolean m_status;
  private String m_threadName;
  private long m_freeMemory;
  private long m_totalMemory;
  private String m_errorMessage;
  /**
   * Built once by the static block and shared by every instance; stays null if building the type
   * threw.
   */
  private static CompositeType m_cType;

  /**
   * Only the three event subclasses are accepted; for example a ReportRenderingEvent yields type
   * "rendering". Any other event throws IllegalArgumentException before a field is copied.
   */
  @ConstructorProperties({ "event" })
  public ReportExecution(ReportExecutionEvent event)
    throws IllegalArgumentException
  {
    if (event instanceof ReportDataProcessEvent)
      m_type = "data";
    else if (event instanceof ReportRenderingEvent)
      m_type = "rendering";
    else if (event instanceof ReportDeliveryEvent)
      m_type = "delivery";
    else
      throw new IllegalArgumentException("unknown event type");

    m_reportname = event.getReportName();
    m_startDate = event.getDate();
    m_completedDate = event.getCompletedDate();
    m_threadName = event.getThreadName();
    m_freeMemory = event.getFreeMemory();
    m_totalMemory = event.getTotalMemory();
    m_status = event.getStatus();
    m_errorMessage = event.getErrorMessage();
  }

  /**
   * Used by from() to rebuild an instance; stores each argument as given, with no checks, so null
   * strings and dates are kept.
   */
  @ConstructorProperties({ "type", "reportname", "startDate", "completedDate", "threadName", "freeMemory", "totalMemory", "status", "errorMessage" })
  public ReportExecution(String type, String reportname, Date startDate, Date completedDate, String threadName, long freeMemory, long totalMemory, boolean status, String errorMessage)
  {
    m_type = type;
    m_reportname = reportname;
    m_startDate = startDate;
    m_completedDate = completedDate;
    m_threadName = threadName;
    m_freeMemory = freeMemory;
    m_totalMemory = totalMemory;
    m_status = status;
    m_errorMessage = errorMessage;
  }

  public String getType()
  {
    return m_type;
  }

  public String getReportName()
  {
    return m_reportname;
  }

  public Date getStartDate()
  {
    return m_startDate;
  }

  public Date getCompletedDate()
  {
    return m_completedDate;
  }

  public boolean getStatus()
  {
    return m_status;
  }

  public String getErrorMessage()
  {
    return m_errorMessage;
  }

  public String getThreadName()
  {
    return m_threadName;
  }

  public long getFreeMemory()
  {
    return m_freeMemory;
  }

  public long getTotalMemory()
  {
    return m_totalMemory;
  }

  /**
   * Position i here must match position i in itemTypes and in the itemValues array of
   * toCompositeData, or the composite type and its data no longer line up.
   */
  private static final String[] ITEMNAMES = {
    "type", "reportName", "startDate", "completedDate",
    "threadName", "freeMemory", "totalMemory", "status", 
    "errorMessage"
  };
  
  static
  {
    OpenType[] itemTypes = new OpenType[] { SimpleType.STRING, SimpleType.STRING, SimpleType.DATE, SimpleType.DATE, 
                                            SimpleType.STRING, SimpleType.LONG, SimpleType.LONG, SimpleType.BOOLEAN,
                                            SimpleType.STRING };

    try
    {
      // The class name serves as both type name and description, and ITEMNAMES serves as both item
      // names and item descriptions.
      m_cType = new CompositeType("oracle.xdo.jmx.monitor.ReportExecution", "oracle.xdo.jmx.monitor.ReportExecution", ITEMNAMES, ITEMNAMES, itemTypes);
    }
    catch (OpenDataException e)
    {
      // The failure is logged at level 4 and swallowed, leaving m_cType null, so toCompositeType
      // then returns null.
      Logger.log(e, 4);
    }
  }

  public static CompositeType toCompositeType()
  {
    return m_cType;
  }

  /**
   * Always builds against the shared m_cType; the primitive fields are boxed to match the LONG and
   * BOOLEAN item types.
   */
  public CompositeData toCompositeData(CompositeType ct)
  {
    CompositeData cData = null;

    Object[] itemValues = new Object[] {
      getType(),
      getReportName(),
      getStartDate(),
      getCompletedDate(),
      getThreadName(),
      new Long(getFreeMemory()),
      new Long(getTotalMemory()),
      new Boolean(getStatus()),
      getErrorMessage()
    };

    try
    {
      cData = new CompositeDataSupport(m_cType, ITEMNAMES, itemValues);
    }
    catch (Exception e)
    {
      // Any failure, such as a value not matching its declared type, is logged and null is
      // returned instead of throwing.
      Logger.log(e, 4);
    }

    return cData;
  }

  /**
   * A null argument gives null. Each item is read by name and cast to the type declared in the
   * static block, so data built from another composite type can fail here with a cast error. The
   * public static from(CompositeData) form is the one MXBean mapping uses to rebuild a Java value.
   */
  public static ReportExecution from(CompositeData cd)
  {
    if (cd == null)
      return null;

    return new ReportExecution((String)cd.get("type"),
                               (String)cd.get("reportName"),
                               (Date)cd.get("startDate"),
                               (Date)cd.get("completedDate"),
                               (String)cd.get("threadName"),
                               ((Long)cd.get("freeMemory")).longValue(),
                               ((Long)cd.get("totalMemory")).longValue(),
                               ((Boolean)cd.get("status")).booleanValue(),
                               (String)cd.get("errorMessage"));
  }
}
