/*
 * Holds the record of one job output and ranks output statuses. Each field has a companion _set
 * flag that only its setter turns on, so a caller can tell a value that was assigned, even null or
 * a default, from one never touched. clearSetFlags turns the flags off without changing values,
 * and getOutputInfo builds a copy through the setters. The static part maps content types to file
 * suffixes and status codes to icon keys. It also reduces a list of outputs to the
 * highest-precedence status by walking the STATUSES order, optionally reading each output's
 * deliveries through the data handler, while StatusText resolves display labels for a request.
 */
package oracle.xdo.servlet.scheduler;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ui.NLSUtils;

public class OutputInfo {
  public static final String JOB_ID = "JOB_ID";
  public static final String PARENT_JOB_ID = "PARENT_JOB_ID";
  public static final String USER_JOBNAME = "USER_JOB_NAME";
  public static final String OUTPUT_ID = "OUTPUT_ID";
  public static final String CREATED = "CREATED";
  public static final String LAST_UPDATED = "LAST_UPDATED";
  public static final String MESSAGE = "MESSAGE";
  public static final String USERNAME = "OWNER";
  public static final String STATUS = "STATUS";
  public static final String REPORT_URL = "REPORT_URL";
  public static final String OUTPUT_NAME = "outputName";
  public static final String IS_DOCUMENT_AVAILABLE  = "ISDOCAVAIL";
  public static final String IS_DATA_XML_AVAILABLE  = "ISDATAAVAIL";
  public static final String XML_DATA_CONTENT_TYPE  = "XML_CTYPE";
  public static final String DOCUMENT_DATA_CONTENT_TYPE  = "DOC_CTYPE";
  public static final String IS_DOCUMENT_COMPRESSED  = "ISDOCCMP";
  public static final String IS_DATA_XML_COMPRESSED  = "ISDATACMP";
  public static final String SHARED = "SHARED_OPTION";
  
  /**
   * Storage type values; new instances start as "db" through both the field initializer and the
   * constructor.
   */
  public static final String STORAGE_TYPE_DATABASE = "db";
  public static final String STORAGE_TYPE_URL =  "url";
  
  /**
   * Single-character status codes; STATUS_SUCCESS and STATUS_SUCCESS_DELIVERY below share 'S', so
   * the two cannot be told apart once stored.
   */
  public static final char STATUS_SKIPPED          = 'K';
  public static final char STATUS_RUNNING          = 'R';
  public static final char STATUS_SUCCESS          = 'S';
  public static final char STATUS_FAILED           = 'F';
  public static final char STATUS_CANCELED         = 'C';
  public static final char STATUS_CANCELLING       = 'G';
  public static final char STATUS_WITH_DELIVERY_ERROR= 'D';  
  /**
   * 'a' is absent from STATUSES, so statusIndex returns -1 for it and getStatus ranks it like any
   * unlisted code, at the lowest precedence.
   */
  public static final char STATUS_ALL              = 'a';  

  //Statuses are ordered by precedence: the lower the index, the higher the precedence of the status
  public static final char STATUS_SUCCESS_REPORT   = 's';
  public static final char STATUS_SUCCESS_DELIVERY = 'S';
  public static final char STATUS_FAILED_REPORT    = 'f';
  public static final char STATUS_WARNING          = 'I'; //Completed with warnings
  /**
   * 'X' sits at index 4 of STATUSES, so an unknown status outranks running, skipped and success
   * but not the failure or warning codes.
   */
  public static final char STATUS_UNKNOWN          = 'X';//this is used when status or output status was not set
  //all status values expected for the reports  
  public static final char[] STATUSES = new char[] {
    STATUS_FAILED,
    STATUS_WITH_DELIVERY_ERROR,
    STATUS_FAILED_REPORT,
    STATUS_WARNING, 
    STATUS_UNKNOWN, 
    STATUS_RUNNING,
    STATUS_SKIPPED,
    STATUS_SUCCESS_REPORT,
    STATUS_SUCCESS_DELIVERY,
    STATUS_SUCCESS_DELIVERY
  };
  //job statuses matching STATUSES by index
  public static final char[] JOB_STATUSES = new char[] {
    'O', 'O', 'O',
    'O', 'O',
    'R',
    'K',    
    'S',
    'S',
    'S'
  };
  /**
   * Lookup string "FDfIXRKsSS": statusIndex uses indexOf, so the repeated 'S' resolves to its
   * first position, 8, and index 9 is only reached as the starting or fallback value in getStatus.
   * JOB_STATUSES gives the job-level code for each index, e.g. 'I' at 3 maps to 'O' and 'R' at 5
   * maps to 'R'.
   */
  public static final String STATUSES_STR = new String (STATUSES);

  /**
   * Goes through the setter, so a fresh instance already reports storageType as set, unlike every
   * other field.
   */
  public OutputInfo() {
     setStorageType(STORAGE_TYPE_DATABASE);
  }
  public void setJobId(int jobId) {
    this.jobId = jobId;
    jobId_set = true;
  }
  public int getJobId() {
    return this.jobId;
  }
  public boolean is_JobId_set() {
    return jobId_set;
  }
  public void setUserJobName(String userJobName) {
    this.userJobName = userJobName;
    userJobName_set = true;
  }
  public String getUserJobName() {
    return this.userJobName;
  }
  public boolean is_UserJobName_set() {
    return userJobName_set;
  }
  public void setOutputName(String name) {
    this.outputName = name;
    this.outputName_set = true;
  }
  public String getOutputName() {
    return this.outputName;
  }
  public boolean is_OutputName_set() {
    return this.outputName_set;
  }
  /**
   * Derived on each call from reportURL through JobInfo; nothing is cached, so it follows later
   * setReportURL or setOutputParameters calls.
   */
  public String getReportName() {
    return JobInfo.getReportName(this.reportURL);
  }
  public void setOutputId(int outputId) {
    this.outputId = outputId;
    outputId_set = true;
  }
  public int getOutputId() {
    return this.outputId;
  }
  public boolean is_OutputId_set() {
    return outputId_set;
  }
  public void setDateCreated(Date created) {
    this.created = created;
    created_set = true;
  }
  public Date getDateCreated() {
    return this.created;
  }
  public boolean is_DateCreated_set() {
    return created_set;
  }
  public void setDateLastUpdated(Date lastUpdated) {
    this.lastUpdated = lastUpdated;
    this.lastUpdated_set = true;
  }
  public Date getDateLastUpdated() {
    return this.lastUpdated;
  }
  public boolean is_DateLastUpdated_set() {
    return this.lastUpdated_set;
  }
  /**
   * A new formatter per call, in the JVM default time zone, giving a four-digit year,
   * slash-separated date and 24-hour time; created should be set before this is called.
   */
  public String getDateCreatedString() {
    SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    return sd.format(this.created);
  }
  public void setMessage(Properties message) {
    this.message = message;
    message_set = true;
  }
  public Properties getMessage() {
    return this.message;
  }
  public boolean is_Message_set() {
    return message_set;
  }
  /**
   * Also copies the report_url entry, when present, into reportURL and flags it, so getReportName
   * sees it; without that entry any earlier reportURL stays. The argument must not be null, since
   * getProperty is called on it.
   */
  public void setOutputParameters(Properties outputParameters) {
    this.outputParameters = outputParameters;
    String reportURL = outputParameters.getProperty("report_url");
    if (reportURL!=null) {
      setReportURL(reportURL);
    }
    outputParameters_set = true;
  }
  public Properties getOutputParameters() {
    return this.outputParameters;
  }
  public boolean is_OutputParameters_set() {
    return outputParameters_set;
  }
  public void setUsername(String username) {
    this.username = username;
    username_set = true;
  }
  public String getUsername() {
    return this.username;
  }
  public boolean is_Username_set() {
    return username_set;
  }
  /**
   * Accepts any char; codes outside STATUSES, such as 'C' or 'G', rank lowest in getStatus.
   */
  public void setStatus(char status) {
    this.status = status;
    this.status_set = true;
  }
  public char getStatus() {
    return this.status;
  }
  public boolean is_Status_set() {
    return status_set;
  }
  public void setStatusDetail(String statusDetail) {
    this.statusDetail = statusDetail;
    this.statusDetail_set = true;
  }
  public boolean is_StatusDetail_set() {
    return this.statusDetail_set;
  }
  public String getStatusDetail() {
    return this.statusDetail;
  }
  /**
   * Starts as 'X'; getStatus(DataList, true) overwrites it on each listed output with a
   * DeliveryInfo status derived from that output's deliveries.
   */
  public void setDeliveryStatus(char status) {
    this.deliveryStatus = status;
    this.deliveryStatus_set = true;
  }
  public char getDeliveryStatus() {
    return this.deliveryStatus;
  }
  public boolean is_DeliveryStatus_set() {
    return deliveryStatus_set;
  }
  public void setDocumentDataAvailable(boolean isDocumentAvailable) {
    this.isDocumentAvailable = isDocumentAvailable;
    this.isDocumentAvailable_set = true;
  }
  public boolean isDocumentDataAvailable() {
    return this.isDocumentAvailable;
  }
  public boolean is_DocumentDataAvailable_set() {
    return this.isDocumentAvailable_set;
  }
  public void setXMLDataAvailable(boolean isDataXMLAvailable) {
    this.isDataXMLAvailable = isDataXMLAvailable;
    this.isDataXMLAvailable_set = true;
  }
  public boolean isXMLDataAvailable() {
    return this.isDataXMLAvailable;
  }
  public boolean is_XMLDataAvailable_set() {
    return this.isDataXMLAvailable_set;
  }
  public void setReportURL(String reportURL) {
    this.reportURL = reportURL;
    this.reportURL_set = true;
  }
  public String getReportURL() {
    return this.reportURL;
  }
  public boolean is_ReportURL_set() {
    return this.reportURL_set;

  }
  public void setDocumentDataContentType(String documentContentType) {
    this.documentContentType = documentContentType;
    this.documentContentType_set = true;
  }
  public String getDocumentDataContentType() {
    // Lazy fallback: when no content type is stored, the OUTPUT_FORMAT output parameter is stored
    // as is through the setter, so this getter can turn documentContentType_set on as a side
    // effect. With neither value it returns null and leaves the flag as it was.
    if (documentContentType == null) {
      Properties p = getOutputParameters();
      if (p != null && p.get("OUTPUT_FORMAT") != null) {
        setDocumentDataContentType((String)p.get("OUTPUT_FORMAT"));
      }
    }
    return this.documentContentType;
  }
  public boolean is_DocumentDataContentType_set() {
    return this.documentContentType_set;
  }
  public void setXMLDataContentType(String dataXMLContentType) {
    this.dataXMLContentType = dataXMLContentType;
    this.dataXMLContentType_set = true;
  }
  public String getXMLDataContentType() {
    return this.dataXMLContentType;
  }
  public boolean is_XMLDataContentType_set() {
    return this.dataXMLContentType_set;
  }
  public void setDocumentDataCompressed(boolean isDocumentCompressed) {
    this.isDocumentCompressed = isDocumentCompressed;
    this.isDocumentCompressed_set = true;
  }
  public boolean isDocumentDataCompressed() {
    return this.isDocumentCompressed;
  }
  public boolean is_DocumentDataCompressed_set() {
    return this.isDocumentCompressed_set;
  }
  public void setXMLDataCompressed(boolean isDataXMLCompressed) {
    this.isDataXMLCompressed = isDataXMLCompressed;
    this.isDataXMLCompressed_set = true;
  }
  public boolean isXMLDataCompressed() {
    return this.isDataXMLCompressed;
  }
  public boolean is_XMLDataCompressed_set() {
    return this.isDataXMLCompressed_set;
  }
  public void setDocumentLocator(String src) {
    this.documentLocator = src;
    this.documentLocator_set = true;
  }
  public String getDocumetLocator() {
    return this.documentLocator;
  }
  public boolean is_DocumentLocator_set() {
    return documentLocator_set;
  }
  public void setDataLocator(String src) {
    this.dataLocator = src;
    this.dataLocator_set = true;
  }
  public String getDataLocator() {
    return this.dataLocator;
  }
  public boolean is_DataLocator_set() {
    return dataLocator_set;
  }
  public void setStorageType(String type) {
    this.storageType = type;
    this.storageType_set = true;
  }
  public String getStorageType() {
    return this.storageType;
  }
  public boolean is_StorageType_set() {
    return storageType_set;
  }
  public void setShared(boolean isShared) {
    this.isShared = isShared;
    isShared_set = true;
  }
  public boolean isShared() {
    return isShared;
  }
  public boolean is_Shared_set() {
    return isShared_set;
  }
  public void setResubmit(boolean resubmit) {
    this.isResubmit = resubmit;
    isResubmit_set = true;
  }
  public boolean isResubmit() {
    return this.isResubmit;
  }
  public boolean is_Resubmit_set() {
    return this.isResubmit_set;
  }
  public void setInstanceId(int id) {
    this.instanceId = id;
    this.instanceId_set = true;
  }
  /**
   * Stored as an int from an int argument and widened to long here; the field starts at -1.
   */
  public long getInstanceId() {    
    return this.instanceId;
  }
  public boolean is_InstanceId_set() {
    return instanceId_set;
  }
  /**
   * parentJobId starts at -1 until this is called.
   */
  public void setParentJobId(long jobId) {
    parentJobId = jobId; 
    parentJobId_set = true;
  }
  public long getParentJobId() {
    return parentJobId;
  }
  public boolean is_ParentJobId_set() {
    return parentJobId_set;
  }
  public void setDocumentData(InputStream documentData) {
    this.documentData = documentData;
    documentData_set = true;
  }
  public InputStream getDocumentData() {
    return documentData;
  }
  public boolean is_DocumentData_set() {    
    return documentData_set;
  }
  public void setDeleted(boolean isDeleted) {
    this.isDeleted = isDeleted;
    isDeleted_set = true;
  }
  public boolean is_Deleted_set() {    
    return isDeleted_set;
  }
  public boolean isDeleted() {
    return isDeleted;
  }
  /**
   * One chained assignment turns every flag off but keeps every value, including the "db" storage
   * type from the constructor; a new field's flag must be added here to be reset.
   */
  public void clearSetFlags() {
    jobId_set = parentJobId_set = instanceId_set = outputName_set = 
    userJobName_set = outputId_set = created_set = lastUpdated_set = 
    message_set = outputParameters_set = username_set = status_set = 
    statusDetail_set = reportURL_set = isDocumentAvailable_set = isDataXMLAvailable_set = 
    isDocumentCompressed_set = isDataXMLCompressed_set = documentContentType_set = dataXMLContentType_set = 
    isShared_set = isResubmit_set = storageType_set = documentLocator_set = 
    dataLocator_set = 
    deliveryStatus_set = documentData_set = 
    isDeleted_set = false;          
    
  }
  

  /**
   * Exact, case-sensitive comparison with the literal on the left, so a null type, an unlisted
   * type or one carrying parameters, e.g. "text/html; charset=UTF-8", gets ".out".
   */
  public static String getSuffix(String contentType) {
    if ("application/pdf".equals(contentType)) {
      return ".pdf";
    } else if ("application/rtf".equals(contentType)) {
      return ".rtf";
    } else if ("text/xml".equals(contentType)) {
      return ".xml";
    } else if ("text/html".equals(contentType)) {
      return ".html";
    } else if ("application/vnd.ms-excel".equals(contentType)) {
      return ".xls";
    } else if ("text/plain".equals(contentType)) {
      return ".txt";
    } else if ("application/zip".equals(contentType)) {
      return ".zip";
    } else if ("application/x-shockwave-flash".equals(contentType)) {
      return ".swf";
    } else if ("application/vnd.ms-powerpoint".equals(contentType)) {
      return ".ppt";
    } else if ("application/csv".equals(contentType)) {
      return ".csv";
    } else {
      return ".out";
    }
  }
  /**
   * Every copied field comes back flagged set, even if it was never set on this instance;
   * outputName, message, statusDetail, instanceId, documentData and isDeleted are not copied and
   * keep their defaults with flags off.
   */
  public OutputInfo getOutputInfo() {
    OutputInfo result = new OutputInfo();
    //Use setters so that the _set flags are set
    result.setJobId(this.jobId);
    result.setUserJobName(this.userJobName);
    result.setOutputId(this.outputId);
    result.setDateCreated(this.created);
    result.setDateLastUpdated(this.lastUpdated);
    // Runs before setReportURL below, so this.reportURL replaces any report_url taken from the
    // parameters.
    result.setOutputParameters(this.outputParameters);
    result.setUsername(this.username);
    result.setStatus(this.status);
    result.setDeliveryStatus(this.deliveryStatus);
    result.setReportURL(this.reportURL);
    result.setDocumentLocator(this.documentLocator);
    result.setDataLocator(this.dataLocator);
    result.setStorageType(this.storageType);
    result.setDocumentDataAvailable(this.isDocumentAvailable);
    result.setXMLDataAvailable(this.isDataXMLAvailable);
    result.setDocumentDataCompressed(this.isDocumentCompressed);
    result.setXMLDataCompressed(this.isDataXMLCompressed);
    // Reads the field, not the getter, so the OUTPUT_FORMAT fallback is applied to the copy only
    // when its own getter runs.
    result.setDocumentDataContentType(this.documentContentType);    
    result.setXMLDataContentType(this.dataXMLContentType);
    result.setShared(this.isShared);
    result.setResubmit(this.isResubmit);
    result.setParentJobId(this.parentJobId);
    return result;    
  }
  
  /**
   * With any children, their combined index from DeliveryInfo.getStatus is turned into a status
   * char through DeliveryInfo.OUTPUT_STATUSES; with an empty list the parent's stored status is
   * returned as is. children must not be null.
   */
  public static char getStatus(OutputInfo parent, DataList children, 
                               boolean fetchChildrenStatuses) {
    return children.size()>0?DeliveryInfo.OUTPUT_STATUSES[DeliveryInfo.getStatus(children, fetchChildrenStatuses)]:parent.getStatus();
  }
  
  /**
   * Returns the STATUSES index of the highest-precedence (lowest-index) status in the list,
   * starting from 9, so an empty list yields 9. Example: outputs with 'S' (8) and 'f' (2) give 2;
   * a list holding only 'C' gives 9, since unlisted codes fall back to the last index. Each
   * element must be an OutputInfo.
   */
  public static int getStatus(DataList list, boolean fetchChildrenStatuses) {
    int result = STATUSES.length-1;
    for (Object oo: list) {
      OutputInfo info = (OutputInfo)oo;
      if (fetchChildrenStatuses) { //in case of history - get job status from deliveries statuses
        // Last DeliveryInfo status index by default; it is kept when the output has no deliveries
        // or the lookup throws, and is written back as the delivery status after the try.
        int childrenStatusIndex = DeliveryInfo.STATUSES.length-1;
        try {
          // One delivery lookup through the data handler for each output in the list.
          DataList deliveries = DataHandlerFactory.getDataHandler().getOutputDeliveries(info);
          if (deliveries.size()>0) {
            childrenStatusIndex = DeliveryInfo.getStatus(deliveries, fetchChildrenStatuses);
            char status = DeliveryInfo.OUTPUT_STATUSES[childrenStatusIndex];
            int statusIdx = OutputInfo.statusIndex(status);
            // Delivery-derived statuses missing from STATUSES are ranked last, the same as
            // unlisted output statuses.
            if(statusIdx<0) statusIdx = OutputInfo.STATUSES.length-1;
            
            //Status with lower statusIdx has precedence.          
            if (result > statusIdx) {
              result = statusIdx;
              // Index 0, STATUS_FAILED, cannot be outranked, so the delivery status is recorded
              // here and the loop ends at once, skipping both the write after the try and this
              // output's own status.
              if (result==0) {
                info.setDeliveryStatus(DeliveryInfo.STATUSES[childrenStatusIndex]);
                break;
              }
            }
          }
        } catch (Exception ex) {
          // Logged at level 4 and swallowed; the output still gets the default delivery status and
          // its own status is still ranked.
          Logger.log("Error while getting status. \n" + ExceptionUtil.getStackTrace(ex), 4);
        }
        info.setDeliveryStatus(DeliveryInfo.STATUSES[childrenStatusIndex]);
      }
      // The output's own status is ranked as well, so a failure recorded on the output counts even
      // when its deliveries rank better.
      int statusIdx = OutputInfo.statusIndex(info.getStatus());
      if(statusIdx<0) statusIdx = OutputInfo.STATUSES.length-1;
      
      //Status with lower statusIdx has precedence.          
      if (result > statusIdx) {
        result = statusIdx;
        if (result==0) break;
      }
    }    
    return result;
  }
  /**
   * Icon key for a status code; 'X', 'a' and any other unmatched code give "jobStatusUnknown". 's'
   * shares the running icon with 'R', and 'f' and 'D' share the "jobStatusCompleteWW" icon.
   */
  public static String getStatusIcon(char status) {
    String img = "jobStatusUnknown";
    if (status == OutputInfo.STATUS_SUCCESS) {
      img = "jobStatusSuccess";
    } else if (status == OutputInfo.STATUS_WARNING) {
      img = "jobStatusWarning";
    } else if (status == OutputInfo.STATUS_FAILED) {
      img = "jobStatusFailed";
    } else if (status == OutputInfo.STATUS_CANCELED) {
      img = "jobStatusCancelled";
    } else if (status == OutputInfo.STATUS_CANCELLING) {
      img = "jobStatusCancelling";
    } else if (status==OutputInfo.STATUS_FAILED_REPORT || status == OutputInfo.STATUS_WITH_DELIVERY_ERROR) {
      img = "jobStatusCompleteWW";
    } else if (status==OutputInfo.STATUS_RUNNING || status==OutputInfo.STATUS_SUCCESS || status == OutputInfo.STATUS_SUCCESS_REPORT) {
      img = "jobStatusRunning";
    } else if (status==OutputInfo.STATUS_SKIPPED) {
      img = "jobStatusSkipped";
    }
    return img;
  }
  /**
   * Position of the code in STATUSES_STR, or -1 when absent, e.g. 'C', 'G' or 'a'; the callers in
   * this class map -1 to the last index.
   */
  public static int statusIndex(char status){
      return OutputInfo.STATUSES_STR.indexOf(status) ;
  }
  
  private int    jobId;
  /**
   * Each value below has a _set flag that only its setter turns on and clearSetFlags turns off.
   */
  private boolean jobId_set = false;
    
  private long parentJobId = -1;
  private boolean parentJobId_set = false;

  private int instanceId = -1;
  private boolean instanceId_set = false;
  
  private String outputName;
  private boolean outputName_set = false;


  private String userJobName;
  private boolean userJobName_set = false;
  
  private int outputId;
  private boolean outputId_set = false;
  
  private Date   created;
  private boolean created_set = false;

  
  private Date   lastUpdated;
  private boolean lastUpdated_set = false;
  
  private Properties message;
  private boolean message_set = false;

  private Properties outputParameters;
  private boolean    outputParameters_set = false;

  private String username;
  private boolean username_set = false;
  
  private char   status;
  private boolean status_set = false;
  
  private String statusDetail;
  private boolean statusDetail_set = false;
  
  private String reportURL;
  private boolean reportURL_set = false;
  
  private boolean isDocumentAvailable;
  private boolean isDocumentAvailable_set = false;

  private boolean isDataXMLAvailable;
  private boolean isDataXMLAvailable_set = false;

  /**
   * The document defaults to compressed, while the XML data flag defaults to false.
   */
  private boolean isDocumentCompressed = true;
  private boolean isDocumentCompressed_set = false;

  private boolean isDataXMLCompressed;
  private boolean isDataXMLCompressed_set = false;

  private String documentContentType;
  private boolean documentContentType_set = false;

  private String dataXMLContentType;
  private boolean dataXMLContentType_set = false;

  private boolean isShared;
  private boolean isShared_set = false;
  
  private boolean isResubmit;
  private boolean isResubmit_set = false;

  private String storageType = STORAGE_TYPE_DATABASE;
  private boolean storageType_set = false;
  
  private String documentLocator;
  private boolean documentLocator_set = false;

  private String dataLocator;
  private boolean dataLocator_set = false;

  /**
   * Starts as STATUS_UNKNOWN rather than the char default, so an output whose delivery status was
   * never set still has a listed code.
   */
  private char deliveryStatus = STATUS_UNKNOWN;
  private boolean deliveryStatus_set = false;
  
  /**
   * Held by reference; nothing in this class opens, reads or closes the stream, and getOutputInfo
   * does not carry it over.
   */
  private InputStream documentData;
  private boolean documentData_set = false;
  
  private boolean isDeleted;
  private boolean isDeleted_set = false;


  /**
   * Looks up all labels once for the request through NLSUtils, with English fallbacks, so
   * statusText does no further lookups.
   */
  public static class StatusText {
    /**
     * Package-private label strings that share their names with the outer char constants; inside
     * this class unqualified names mean these labels, which is why the switch cases are qualified
     * with OutputInfo.
     */
    String STATUS_SUCCESS, STATUS_CANCELED, STATUS_CANCELLING, STATUS_RUNNING, STATUS_FAILED, STATUS_WITH_DELIVERY_ERROR, STATUS_UNKNOWN, STATUS_SKIPPED;
    public StatusText(HttpServletRequest request) {
      STATUS_SUCCESS =NLSUtils.getString(request, "StatusSucess", "Success");
      STATUS_CANCELED = NLSUtils.getString(request, "StatusCancelled", "Canceled");
      STATUS_CANCELLING = NLSUtils.getString(request, "StatusCancelling", "Canceling");
      STATUS_RUNNING = NLSUtils.getString(request, "StatusRunning", "Running");
      STATUS_FAILED = NLSUtils.getString(request, "StatusFailed", "Failed");
      STATUS_WITH_DELIVERY_ERROR = NLSUtils.getString(request, "StatusProblem", "Problem");
      STATUS_UNKNOWN = NLSUtils.getString(request, "StatusUnknown", "Unknown");
      STATUS_SKIPPED = NLSUtils.getString(request, "StatusSkipped", "Skipped");
    }
    /**
     * Only the seven codes listed get their own label; 'I', 's', 'f', 'X', 'a' and any other code
     * get the Unknown label, so the result is never the initial empty string.
     */
    public String statusText (char code) {
      String result = "";
      switch (code) {
        case OutputInfo.STATUS_SUCCESS: result = STATUS_SUCCESS; break;
        case OutputInfo.STATUS_CANCELED: result = STATUS_CANCELED; break;
        case OutputInfo.STATUS_CANCELLING: result = STATUS_CANCELLING; break;
        case OutputInfo.STATUS_RUNNING: result = STATUS_RUNNING; break;
        case OutputInfo.STATUS_FAILED: result = STATUS_FAILED; break;
        case OutputInfo.STATUS_WITH_DELIVERY_ERROR: result = STATUS_WITH_DELIVERY_ERROR; break;
        case OutputInfo.STATUS_SKIPPED: result = STATUS_SKIPPED; break;
        default: result = STATUS_UNKNOWN; break;        
      }
      return result;      
    }
  }
}
