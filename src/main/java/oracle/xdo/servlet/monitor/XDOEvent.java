/*
 * Defines the common contract for monitored events: a creation date, a named attribute map
 * carrying per-request details, listener registration for propagating updates, and a status with
 * an error message. Phase and occurrence event types extend it. The String constants below are the
 * attribute keys shared by producers and listeners, so both sides read and write the same names.
 */
package oracle.xdo.servlet.monitor;

import java.util.Date;
import java.util.Hashtable;

/**
 * XDO Events dispatcher interface. All XDO events should create an
 * implementation of this interface
 */
public interface XDOEvent
{
  //timestamp
  /** Get Date Of creation */
  public Date getDate(); 

  // session data
  /** Gets Attribute names */
  public String[] getAttributeNames();
  /** Sets Attribute name and Value */
  public void setAttribute(String name, Object value);
  /** Gets Attribute called name */
  public Object getAttribute(String name);
  /** Get All Attributes */
  public Hashtable getAttributes();

  /** Propogate Update to EventListeners */
  public void addEventListener(EventListener listener);
  public void removeEventListener(EventListener listener);

  public boolean getStatus();

  public String getErrorMessage(); 


  /**
   * Attribute keys for setAttribute and getAttribute. Lookup is by the exact string, so producers
   * and listeners must pass the same constant.
   */
  public final static String REQUESTID = "requestId"; 
  public final static String OUTPUTID = "outputId"; 
  public final static String REPUBLISHID = "republishId"; 
  public final static String SCHEDULED = "scheduled"; 
  public final static String JOBID = "jobId"; 
  public final static String PROPERTIES = "properties"; 
  public final static String METHOD = "method"; 
  public final static String FORMAT = "format"; 
  public final static String REPORTNAME = "reportName"; 
  public final static String TOTALMEMORY = "totalMemory"; 
  public final static String FREEMEMORY = "freeMemory"; 
  public final static String THREADNAME = "threadName"; 
  public final static String TEMPLATENAME = "templateName"; 
  public final static String USERLOCALE = "userLocale"; 
  /**
   * The stored key ("dataLength") differs from the constant's name, so code that reads raw names,
   * for example from getAttributeNames, sees that string rather than the constant's name.
   */
  public final static String DATAFILELENGTH = "dataLength"; 
  public final static String REPORTLENGTH = "reportLength"; 
  public final static String ENDDATE = "endDate"; 
  public final static String BURSTING = "bursting"; 
  public final static String SHARED = "shared"; 
  public final static String LOCALE = "locale"; 
  public final static String RUNTYPE = "runType"; 
  public final static String SCHEDULEDESCR = "scheduleDescr"; 
  public final static String STARTDATE = "startDate"; 
  public final static String USERJOBDESCR = "userJobDescr"; 
  public final static String DELIVERYINFO = "deliveryInfo"; 
  public final static String USERJOBNAME = "userJobName"; 
  public final static String TIMEZONE = "timezone"; 
  public final static String CALENDAR = "calendar"; 
  public final static String USERNAME = "userName"; 
  public final static String SESSIONID = "sessionId"; 
  public final static String JOBGROUP = "jobGroup"; 
  /**
   * The stored key is likewise spelled out as "deliveryDescription", and REPORTPARAMS below is
   * stored as "reportParameters".
   */
  public final static String DELIVERYDESCR = "deliveryDescription"; 
  public final static String REPORTPARAMS = "reportParameters"; 
  public final static String SCHEDULEPARAMS = "scheduleParams"; 
  public final static String DELIVERYPARAMS = "deliveryParams"; 
  public final static String OUTPUTINFO = "outputInfo";
  public final static String OUTPUTNAME = "outputName";
  public final static String HTTPSERVLETREQUEST = "httpServletRequest";
  public final static String DATAMODELNAME = "dataModelName";
  public final static String SQLEXECUTIONTIME = "sqlExecutionTime";
  public final static String SQLEXECTIMEPERQUERY = "sqlExecTimePerQuery";
  public final static String DATASETEXECCOUNT = "dataSetExecCount";
  /**
   * Several timing keys below also use spelled-out strings: DMPARSINGTIME is
   * "dataModelParsingTime" and XPLANGENTIME is "xplanGenerationTime".
   */
  public final static String DMPARSINGTIME = "dataModelParsingTime";
  public final static String DATAPROCESSID = "dataProcessId";
  public final static String SQLID = "sqlId";
  public final static String XPLANGENTIME = "xplanGenerationTime";
  public final static String DMVALIDATIONTIME = "dataModelValidationTime";
  public final static String DATASETNAME = "dataSetName";
  public final static String DATASETTYPE = "dataSetType";
  public final static String ROWSPROCESSED = "rowsProcessed";
  public final static String EXECUTIONTYPE = "executionType"; //Sync, WS or scheduler
  public final static String ESSJOBID = "essJobId";
  public final static String DELIVERYID = "deliveryId";
  public final static String TEMPLATETYPE = "templateType";

  /**
   * Int codes 0, 1 and 2, one for each of the three execution kinds named beside EXECUTIONTYPE;
   * they are distinct, so they can be compared with ==.
   */
  public static final int EXECUTION_TYPE_ONLINE = 0;
  public static final int EXECUTION_TYPE_WEBSERVICE = 1;
  public static final int EXECUTION_TYPE_SCHEDULER = 2;

  
}
