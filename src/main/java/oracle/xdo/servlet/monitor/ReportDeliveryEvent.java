/*
 * Times the report delivery phase and records where and how the output was sent. Besides the
 * start-time memory and thread snapshot and the principal's name, it keeps job, request, output
 * and delivery ids, the delivery method, output name and file size. It also keeps a Properties bag
 * of destination parameters, keyed by the constants declared here. The caller starts the phase,
 * fills in these values and properties, then calls stop(token) or abort(token). That call flattens
 * the properties to a string and writes one audit record with a success or failure status.
 */
package oracle.xdo.servlet.monitor;

import java.util.Properties;

import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.monitor.audit.AuditUtil;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * This class for [report delivery] phase is designed to collect additional
 * information like free and total memory, thread info and data size.
 */
public class ReportDeliveryEvent extends AbstractPhaseEvent 
  implements ReportExecutionEvent, AbortableEvent
{
  public static final String NAME = "delivery";
  public static final String DESCR = "report delivery";
  
  /**
   * Keys for setProperty. Many channel-specific constants share one string: EMAIL_CONTENT_TYPE,
   * FAX_CONTENT_TYPE and PRINTER_CONTENT_TYPE all address the same content_type entry, so within
   * one event they overwrite each other.
   */
  public static final String CONTENT_TYPE = "content_type";
  
  //Generic delivery destination parameter
  public static final String SERVER_NAME = "server_name";
  
  //FTP and SFTP delivery destination parameters
  public static final String HOST = "host";
  public static final String PORT = "port";
  public static final String REMOTE_DIRECTORY = "remote_directory";
  public static final String REMOTE_FILENAME = "remote_filename";
  public static final String USERNAME = "username";
  
  //EMAIL delivery destination parameter
  public static final String EMAIL_CONTENT_TYPE = "content_type";
  public static final String EMAIL_FILENAME = "filename";
  public static final String EMAIL_FROM = "from";
  public static final String EMAIL_TO = "to";
  public static final String EMAIL_CC = "cc";
  public static final String EMAIL_BCC = "bcc";
  public static final String EMAIL_REPLYTO = "reply_to";
  public static final String EMAIL_SUBJECT = "subject";
  public static final String EMAIL_STATUS_NOTIFICATION = "status_notification";
  public static final String EMAIL_READ_RECEIPT = "read_receipt";
  public static final String EMAIL_SERVER_NAME = "server_name";
  
  //FAX delivery destination parameter  
  public static final String FAX_CONTENT_TYPE = "content_type";
  public static final String FAX_NUMBER = "fax_number";
  public static final String FAX_SERVER_NAME = "server_name";
  
  //FTP delivery destination parameter
  public static final String FTP_CONTENT_TYPE = "content_type";
  public static final String FTP_SERVER_NAME = "server_name";
  public static final String FTP_HOST = "host";
  public static final String FTP_PORT = "port";
  public static final String FTP_REMOTE_DIRECTORY = "remote_directory";
  public static final String FTP_REMOTE_FILENAME = "remote_filename";
  public static final String FTP_USERNAME = "username";

  //SFTP delivery destination parameter
  public static final String SFTP_CONTENT_TYPE = "content_type";  
  public static final String SFTP_SERVER_NAME = "server_name";
  public static final String SFTP_HOST = "host";
  public static final String SFTP_PORT = "port";
  public static final String SFTP_REMOTE_DIRECTORY = "remote_directory";
  public static final String SFTP_REMOTE_FILENAME = "remote_filename";
  public static final String SFTP_USERNAME = "username";

  //PRINTER delivery destination parameter
  public static final String PRINTER_CONTENT_TYPE = "content_type";  
  public static final String PRINTER_NAME = "printer_name";  
  public static final String PRINTER_SIDES = "sides";
  public static final String PRINTER_TRAY = "tray";
  public static final String PRINTER_RANGES = "ranges";
  public static final String PRINTER_NUMCOPIES = "number_of_copies";
  
  //WEBDAV delivery destination parameter
  public static final String WEBDAV_CONTENT_TYPE = "content_type";
  public static final String WEBDAV_SERVER_NAME = "server_name";
  public static final String WEBDAV_HOST = "host";
  public static final String WEBDAV_PORT = "port";
  public static final String WEBDAV_REMOTE_DIRECTORY = "remote_directory";
  public static final String WEBDAV_REMOTE_FILENAME = "remote_filename";
  public static final String WEBDAV_USERNAME = "username";

  //WCC delivery destination parameter
  public static final String WCC_CONTENT_TYPE = "content_type";
  /**
   * WCC and ODCS use the keys server and user_name, which are entries separate from the
   * server_name and username keys of the other channels.
   */
  public static final String WCC_SERVER = "server";
  public static final String WCC_PROFILE = "profile";
  public static final String WCC_DOC_TYPE = "document_type";
  public static final String WCC_SECURITY_GROUP = "security_group";
  public static final String WCC_ACCOUNT = "account";
  public static final String WCC_COMMENTS = "comments";
  public static final String WCC_USER_NAME = "user_name";
  public static final String WCC_PASSWORD = "password";
  public static final String WCC_AUTHOR = "author";
  public static final String WCC_TITLE = "title";
  public static final String WCC_FILENAME = "file_name";
  public static final String WCC_FOLDER_PATH = "folder_path";
  public static final String WCC_CUSTOM_METADATA = "custom_metadata";

  //ODCS delivery destination parameter
  public static final String ODCS_CONTENT_TYPE = "content_type";
  public static final String ODCS_SERVER = "server";
  public static final String ODCS_DOC_TYPE = "document_type";
  public static final String ODCS_USER_NAME = "user_name";
  public static final String ODCS_PASSWORD = "password";
  public static final String ODCS_FILENAME = "file_name";
  
  //Generic delivery parameter
  public static final String LOCAL_DESTINATION = "destination";
  
  /**
   * Lists the file size as reportLength and the user as lower-case username, matching the keys
   * that setFileSize and setUserName write.
   */
  private static final String[] ATTRNAMES = {"requestId", "reportName", 
    "totalMemory", "freeMemory", "threadName", "properties","reportLength",
    "jobId","method","outputName","username","outputId","deliveryId"};

  public ReportDeliveryEvent(String reportname)
  {
    super(reportname, null);
    setAttribute("reportName", reportname);
     
    // The object from GlobalUser supplies the user name through setUserName. When it is null, the
    // name stays unset. A non-XDOPrincipal object makes the cast throw.
    Object user = GlobalUser.get();
    if(user != null)
      setUserName(((XDOPrincipal)user).getName());
   }
  
  // Log the occurrence of an exception as a failed audit event
  public void abort(long token)
  {
    // Acts only after a start time is recorded and while m_endTime is still zero. Calls outside
    // that window write no audit record.
    if(m_startTime > 0 && m_endTime == 0) 
    {
      super.abort(token);
      logAuditEvent(false);
    }
  }
  
  public long start()
  {
    // Taken before super.start(), so these describe the JVM and the calling thread as delivery
    // begins.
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
  
  /**
   * Creates the Properties bag on first use and stores it as the properties attribute, so later
   * calls add to the same object. A null or empty key or value is skipped without error, though
   * the bag is still created. For example, setProperty(HOST, "") leaves getProperty(HOST)
   * returning null. Setting an existing key replaces its value.
   */
  public void setProperty(String key, String value)
  {
    Properties props = null;
    if((props = (Properties) this.getAttribute("properties")) == null)
    {
      props = new Properties();
      setAttribute("properties", props);
    }
    if(key != null && key.length() > 0 && value != null && value.length() > 0)
      props.setProperty(key, value);
  }

  /**
   * Returns null both when no property was ever set and when this key is absent from the bag.
   */
  public String getProperty(String key)
  {
    Properties props = null;
    if((props = (Properties) this.getAttribute("properties")) != null)
      return props.getProperty(key);
    else
      return null;
  }
  /**
   * Gives an empty string when setProperty was never called; otherwise toStringProperties does the
   * formatting. This string is what the audit record receives as the destination details.
   */
  public String getPropertiesString()
  {
    Properties props = null;
    if((props = (Properties) this.getAttribute("properties")) != null)
      return toStringProperties(props);
    else
      return new String("");
  }
  /**
   * The file size is kept as a Long under reportLength and sent as the size field of the audit
   * record.
   */
  public void setFileSize(long length)
  {
    this.setAttribute("reportLength", new Long(length));
  }
  public long getFileSize()
  {
    return this.getLongAttribute("reportLength");
  }

  /**
   * The int overload stores decimal text, so 7 becomes "7" and getJobId returns it as a string.
   */
  public void setJobId(int jobId) {
        setAttribute("jobId", jobId + "");
  }

  public void setJobId(String jobId) {
        setAttribute("jobId", jobId);
  }

  public String getJobId() {
                return getStringAttribute("jobId");
  }
  public void setRequestId(String requestId) {
        setAttribute("requestId", requestId);
  }

  public String getRequestId() {
                return getStringAttribute("requestId");
  }
  public void setOutputId(String outputId) {
      setAttribute("outputId", outputId);
  }

  public String getOutputId() {
              return getStringAttribute("outputId");
  }

  public void setDeliveryId(String deliveryId) {
      setAttribute("deliveryId", deliveryId);
  }

  public String getDeliveryId() {
              return getStringAttribute("deliveryId");
  }

  public void setMethod(String method) {
      setAttribute("method", method);
  }

  public String getMethod() {
              return getStringAttribute("method");
  }
  
  public void setOutputName(String outputName) {
      setAttribute("outputName", outputName);
  }

  public String getOutputName() {
              return getStringAttribute("outputName");
  }
  /**
   * Uses the key username, not userName as the other phase events do. The constructor's principal
   * name goes through here, so a later call replaces it.
   */
  public void setUserName(String username)
    {
      setAttribute("username", username);
    }
    
    public String getUserName()
    {
      return getStringAttribute("username");
    }
  public String[] getAttributeNames()
  {
    return ATTRNAMES;
  }

  /**
   * Reads the attributes at the moment stop or abort runs, so delivery details set afterwards are
   * not recorded. The fourth argument is always an empty string.
   */
  private void logAuditEvent(boolean status){
          AuditUtil.logReportDelivery(status,
                                                                getUserName(),
                                                                getErrorMessage(),
                                                                "",
                                                                getRequestId(),
                                                                getReportName(),
                                                                getMethod(),
                                                                getJobId(),
                                                                getOutputId(),
                                                                getOutputName(),
                                                                getPropertiesString(),
                                                                getDeliveryId(),
                                                                getFileSize(),
                                                                getDate(),
                                                                getCompletedDate(),
                                                                getProcessTime());
    }
}
