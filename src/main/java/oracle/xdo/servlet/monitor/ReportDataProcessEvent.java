/*
 * Times the data gathering phase of a report run and collects its metrics. These include JVM
 * memory and thread name at start, the principal's name, data length, and data model and data set
 * details such as SQL execution times, SQL id, parsing, plan generation and validation times, and
 * rows processed. The executing code calls start(), sets these metrics through the setters as they
 * become known, and ends with stop(token) or abort(token). That end call sends one audit record
 * through AuditUtil with a success or failure status, so values set after it are not in the
 * record.
 */
package oracle.xdo.servlet.monitor;

import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.monitor.audit.AuditUtil;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * This class for [XML data gathering] phase is designed to collect additional
 * information like free and total memory, thread info and data size.
 */
public class ReportDataProcessEvent extends AbstractPhaseEvent 
  implements ReportExecutionEvent, AbortableEvent
{
  public static final String NAME = "data";
  public static final String DESCR = "data retrieval";
  
    /**
     * Keys returned by getAttributeNames, covering every attribute that this class's setters and
     * start() write.
     */
    private static final String[] ATTRNAMES = {"requestId", "reportName", "dataModelName",
                                               "totalMemory", "freeMemory", "threadName",
                                               "userName", "dataLength", "sqlExecutionTime",
                                               "sqlId", "sqlExecTimePerQuery", "dataSetExecCount",
                                               "dataModelParsingTime", "dataProcessId",
                                               "sqlExecTimePerQuery", "dataSetExecCount",
                                               "dataModelParsingTime", "dataProcessId",
                                               "xplanGenerationTime", "dataModelValidationTime",
                                               "dataSetName", "dataSetType", "rowsProcessed"};

  public ReportDataProcessEvent(String reportname)
  {
    super(reportname, null);
    setAttribute("reportName", reportname);
     
    // The object from GlobalUser supplies the user name. When it is null, userName stays unset. A
    // non-null object that is not an XDOPrincipal makes the cast throw.
    Object user = GlobalUser.get();
    if(user != null)
      setUserName(((XDOPrincipal)user).getName());
  }
  
  // Log the occurrence of an exception as a failed audit event
  public void abort(long token)
  {
    // Acts only after a start time is recorded and while m_endTime is still zero. Calls before
    // start() or after the end time became nonzero write no audit record.
    if(m_startTime > 0 && m_endTime == 0) 
    {
      super.abort(token);
      logAuditEvent(false);
    }
  }
  
  public long start()
  {
    // Taken before super.start(), so the snapshot reflects the JVM and the calling thread as the
    // phase begins.
    this.setAttribute("totalMemory", new Long(EventUtil.getTotalMemory()));    
    this.setAttribute("freeMemory", new Long(EventUtil.getFreeMemory()));
    this.setAttribute("threadName", EventUtil.getThreadName());

    return super.start();
  }
  public void stop(long token)
  {
    if(m_startTime > 0 && m_endTime == 0) 
    {
      super.stop(token);
      logAuditEvent(true);
    }
  }

  // ReportEvent methods
  public String getReportName()
  {
    return getStringAttribute("reportName");
  }

  // ReportExecutionEvent methods
  public long getFreeMemory()
  {
    return getLongAttribute("freeMemory");
  }
  public long getTotalMemory()
  {
    return getLongAttribute("totalMemory");
  }
  public String getThreadName()
  {
    return getStringAttribute("threadName");
  }
  
  public void setUserName(String username)
  {
    setAttribute("userName", username);
  }
  public String getUserName()
  {
    return getStringAttribute("userName");
  }

  public void setDataFileLength(long length)
  {
    this.setAttribute("dataLength", new Long(length));
  }
  
  public long getDataFileLength()
  {
    return this.getLongAttribute("dataLength");
  }

  public void setRequestId(String value) {
    setAttribute("requestId", value);
  }
  public String getRequestId() {
    return getStringAttribute("requestId");
  }
    
    
    /**
     * The data model name, together with the request id, identifies the run in the audit record.
     * If it is never set, that field is read from an unset attribute.
     */
    public void setDataModelName(String value) {
      setAttribute("dataModelName", value);
    }
    
    public String getDataModelName()
    {
      return getStringAttribute("dataModelName");
    }
    
    /**
     * Total SQL time is held as a long. Per-query times, the execution count and rows processed
     * are strings formatted by the caller and passed through unchanged.
     */
    public void setSqlExecutionTime(long value)
    {
      setAttribute("sqlExecutionTime", value);
    }
    
    public long getSqlExecutionTime()
    {
      return getLongAttribute("sqlExecutionTime");
    }

    public void setSqlId(String value)
    {
        setAttribute("sqlId", value);
    }
    
    public String getSqlId()
    {
            return getStringAttribute("sqlId");
    }
    
    
    public void setSqlExecTimePerQuery(String value)
    {
            setAttribute("sqlExecTimePerQuery", value);
    }
    
    public String getSqlExecTimePerQuery()
    {
            return getStringAttribute("sqlExecTimePerQuery");
    }
    
    
    public void setDataSetExecCount(String value)
    {
            setAttribute("dataSetExecCount", value);
    }
    public String getDataSetExecCount()
    {
            return getStringAttribute("dataSetExecCount");
    }
    
    
    /**
     * Parsing, plan generation and validation times are longs like the total SQL time, so the
     * audit call receives them as numbers.
     */
    public void setDataModelParsingTime(long value)
    {
            setAttribute("dataModelParsingTime", value);
    }
    public long getDataModelParsingTime()
    {
            return getLongAttribute("dataModelParsingTime");
    }
    
    
    public void setDataProcessId(String value)
    {
            setAttribute("dataProcessId", value);
    }
    public String getDataProcessId()
    {
            return getStringAttribute("dataProcessId");
    }
    
    public void setXplanGenerationTime(long value)
    {
      setAttribute("xplanGenerationTime", value);
    }
    
    public long getXplanGenerationTime()
    {
      return getLongAttribute("xplanGenerationTime");
    }
    
    /**
     * Stored under dataModelValidationTime, the key that ATTRNAMES lists and getDMValidationTime
     * reads.
     */
    public void setDMValidationTime(long value)
    {
      setAttribute("dataModelValidationTime", value);
    }
    
        public long getDMValidationTime()
        {
          return getLongAttribute("dataModelValidationTime");
        }         
    public void setDataSetName(String value)
    {
      setAttribute("dataSetName", value);
    }
    
        public String getDataSetName()
        {
          return getStringAttribute("dataSetName");
        }
    public void setDataSetType(String value)
    {
      setAttribute("dataSetType", value);
    }
    
        public String getDataSetType()
        {
          return getStringAttribute("dataSetType");
        }
    public void setRowsProcessed(String value)
    {
      setAttribute("rowsProcessed", value);
    }
    
        public String getRowsProcessed()
        {
          return getStringAttribute("rowsProcessed");
        }
  public String[] getAttributeNames()
  {
    return ATTRNAMES;
  }
  
  /**
   * Reads every metric at the moment stop or abort runs. The record names the data model rather
   * than the report, and the fourth argument is always an empty string. The argument order here
   * must match AuditUtil.logReportDataProcess.
   */
  private void logAuditEvent(boolean status){
      AuditUtil.logReportDataProcess(status,
                                     getUserName(), 
                                     getErrorMessage(),
                                     "",
                                     getRequestId(),
                                     getDataModelName(),
                                     getDataFileLength(),
                                     getDate(),
                                     getCompletedDate(),
                                     getProcessTime(),
                                     getSqlExecutionTime(),
                                     getSqlId(),
                                     getSqlExecTimePerQuery(),
                                     getDataSetExecCount(),
                                     getDataModelParsingTime(),
                                     getDataProcessId(),
                                     getXplanGenerationTime(),
                                     getDMValidationTime(),
                                     getDataSetName(),
                                     getDataSetType(),
                                     getRowsProcessed());
  }

}
