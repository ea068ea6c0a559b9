/*
 * Sends a notification when a scheduled job finishes, by email, by an HTTP POST, or both, as the
 * job's Properties direct. sendNotification reads the notify flags, locale, time zone and history
 * link from those properties. It then loads the delivery configuration to build a DeliveryService
 * and chooses the localized subject and body for the status. It calls emailNotification for mail,
 * then httpNotification to post the job fields to a named HTTP delivery server. No state is kept
 * between calls; everything passes through parameters, job properties and server configuration.
 */
package oracle.xdo.enterpriseScheduler.delivery;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import oracle.apps.fnd.i18n.util.NLSMapper;
import oracle.xdo.common.log.Logger;
import oracle.xdo.delivery.http.HTTPClient_2;
import oracle.xdo.delivery.http.HTTPRequest;
import oracle.xdo.delivery.http.HTTPResponse;
import oracle.xdo.delivery.http.HTTPUtil;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.service.delivery.DeliveryConfigLoader;
import oracle.xdo.service.delivery.DeliveryException;
import oracle.xdo.service.delivery.DeliveryService;
import oracle.xdo.service.delivery.DeliveryStatus;
import oracle.xdo.service.delivery.impl.DeliveryServiceImpl;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.Util;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;

/**
 * Stateless holder of static notification routines; every input comes from the caller's job
 * properties or from server and delivery configuration.
 */
public class NotificationHandler implements Constants
{
 // status can be S, E, D, F, O or K
 static public void sendNotification(Properties jobProperties, char status, 
                                     String statusDetail, int outputId)
{
  // The instance job id is used in the history link and the logged event; notify_to is the email
  // recipient list.
  String jobId = null;
  jobId = jobProperties.getProperty("instance_job_id");
  String notificationAddress = jobProperties.getProperty("notify_to");

  // The general notify_when_* flags apply to both channels; each is OR'd with its channel-specific
  // notify_email_when_* or notify_http_when_* flag below.
  boolean notifyIfSuccess = false;
  boolean notifyIfWarning = false;
  boolean notifyIfFailed = false;
  boolean notifyIfSkipped = false;
  
  boolean httpNotificaiton = false;
  String  http_notification_server = null;
  String  http_notification_username = null;
  String  http_notification_password = null;
  
  // The HTTP channel is enabled only when a non-empty server name is given; username and password
  // may stay null and are then taken from that server's configuration in httpNotification.
  if (jobProperties.getProperty("http_notification_server") != null &&
     jobProperties.getProperty("http_notification_server").length() > 0)
  {
    httpNotificaiton = true;
    http_notification_server = jobProperties.getProperty("http_notification_server");
    http_notification_username = jobProperties.getProperty("notification_username");
    http_notification_password = jobProperties.getProperty("notification_password");
  }
  
               
  // A flag is set only when the property equals "true" exactly; "TRUE", "yes" or an absent key all
  // leave it false.
  if (jobProperties.getProperty("notify_when_success") != null &&
      jobProperties.getProperty("notify_when_success").equals("true"))
    notifyIfSuccess = true;
  if (jobProperties.getProperty("notify_when_warning") != null &&
      jobProperties.getProperty("notify_when_warning").equals("true"))
    notifyIfWarning= true;
  if (jobProperties.getProperty("notify_when_failed") != null &&
      jobProperties.getProperty("notify_when_failed").equals("true"))
    notifyIfFailed = true;
  if (jobProperties.getProperty("notify_when_skipped") != null &&
      jobProperties.getProperty("notify_when_skipped").equals("true"))
    notifyIfSkipped = true;    
    
  // Email-only flags, which enable mail for a status even when the general flag for it is off.
  boolean notifyEmailIfSuccess = jobProperties.getProperty("notify_email_when_success") != null &&
      jobProperties.getProperty("notify_email_when_success").equals("true");
  boolean notifyEmailIfWarning = jobProperties.getProperty("notify_email_when_warning") != null &&
      jobProperties.getProperty("notify_email_when_warning").equals("true");
  boolean notifyEmailIfFailed = jobProperties.getProperty("notify_email_when_failed") != null &&
      jobProperties.getProperty("notify_email_when_failed").equals("true");
  boolean notifyEmailIfSkipped = jobProperties.getProperty("notify_email_when_skipped") != null &&
      jobProperties.getProperty("notify_email_when_skipped").equals("true");
      
  // HTTP-only flags, combined with the general flags in the condition that guards the HTTP call.
  boolean notifyHttpIfSuccess = jobProperties.getProperty("notify_http_when_success") != null &&
      jobProperties.getProperty("notify_http_when_success").equals("true");
  boolean notifyHttpIfWarning = jobProperties.getProperty("notify_http_when_warning") != null &&
      jobProperties.getProperty("notify_http_when_warning").equals("true");
  boolean notifyHttpIfFailed = jobProperties.getProperty("notify_http_when_failed") != null &&
      jobProperties.getProperty("notify_http_when_failed").equals("true");
  boolean notifyHttpIfSkipped = jobProperties.getProperty("notify_http_when_skipped") != null &&
      jobProperties.getProperty("notify_http_when_skipped").equals("true");
  
  
  
  
  // Email is attempted only when notify_to has some non-whitespace content; a blank value disables
  // the email channel entirely.
  boolean emailNotification = jobProperties.getProperty("notify_to") != null &&
                              
      jobProperties.getProperty("notify_to").trim().length() > 0;
  // UTF-8 with B encoding is the default; it is replaced below only when use_utf8 is exactly
  // "false".
  String charset = "UTF-8";
  String encoding = "B";
  
  DeliveryService dservice = null;

  

  
  // locale is like fr-FR.  The first 2 characters represent language.
  String locale = jobProperties.getProperty("job_locale");
  // A missing or blank locale becomes en-US. The language is later taken as the first two
  // characters, e.g. "fr-FR" gives "fr", so a locale must be at least two characters long.
  if (locale == null || locale.trim().length() == 0)
    locale = "en-US";

  // A null time zone falls back to the JVM default when the date is formatted.
  String tz = jobProperties.getProperty("job_tz");

  // Retrieve the history link Url
  String historyLink = jobProperties.getProperty("schurl");  
  // The link is schurl plus "?jobid=" and the id. With a "saw" resource type and "xmlpserver" in
  // the URL, everything from "xmlpserver" on is replaced by the analytics entry path. For job 42
  // the bipParams value is the URL-encoded JSON %7B%22jobid%22%3A%2242%22%7D.
  if (historyLink != null) {
    historyLink = historyLink + "?jobid=" + jobId;
          
    try {
        if ("saw".equals(GlobalContext.getResourceType()) ) {
            int xmlpPos = historyLink.indexOf("xmlpserver");
            // Position 0 or -1 (not found) leaves the plain "?jobid=" link unchanged.
            if( xmlpPos > 0 ) {
                historyLink = historyLink.substring(0, xmlpPos);
                String bipparam = URLEncoder.encode("{\"jobid\":\"" + jobId + "\"}", "UTF-8");
                historyLink = historyLink +  "analytics/saw.dll?bipublisherEntry&Action=historyDetails&itemType=.xdo&bipParams=" + bipparam;
            }
        }
    }catch(Exception e) {
        // On an encoding failure the link keeps whatever value it had reached, and sending
        // continues.
        Logger.log("failed to encode notification link to use /analytics:" + e, 4);
    }
  }
  // if use_utf8 has been set to "false"
  // we will interpret the overriding locale to determine the appropriate
  // charset to use.
  if (jobProperties.getProperty("use_utf8") != null &&
      jobProperties.getProperty("use_utf8").equals("false")) {
    // Convert to a charset suitable for the given language
    charset = NLSMapper.getMailCharset(
      NLSMapper.getLanguage(11,
                            10,
                            locale.substring(0, 2)));
    // Convert to a char encoding suitable for the given language
    encoding = NLSMapper.getMailEncoding(
      NLSMapper.getLanguage(11,
                            10,
                            locale.substring(0, 2)));
  }                                  

    // Without a delivery configuration stream no notification of either kind is sent; the method
    // logs and returns.
    InputStream configIn = null;
    ConfigProvider provider = GlobalContext.getConfigProvider();
    try {
      configIn = provider.getDeliveryConfig();
    }catch(ResourceNotFoundException e) {
      Logger.log("failed to send notification:" + e, 4);
      return;
    }

    if (configIn != null)
    {
      try {
        // Passwords in the configuration are decrypted before the service is built; any failure
        // here aborts both channels.
        dservice = new DeliveryServiceImpl(DeliveryConfigHandler.decryptPassword(configIn));
      } catch (Exception e) {
        Logger.log("failed to send notification:" + e, 4);
        return;
      }

      // The date shown is the time the notification is built, not the job's run time. It uses LONG
      // date and time styles in the job's locale and time zone.
      DateFormat df = DateFormat.getDateTimeInstance(
                                   DateFormat.LONG, DateFormat.LONG, 
                                   Util.getLocale(locale));
      df.setTimeZone(tz == null ? TimeZone.getDefault() : TimeZone.getTimeZone(tz));

      Locale loc = Util.getLocale(locale);
      String dateString = df.format(new Date());
      
      // Default subject prefix; a per-status subject configured on the server replaces it below.
      String subject_prefix = NLSUtils.getString(loc, "XMLP_NOTIFICATION", "Oracle BI Publisher Notification");
      
      String subject_suffix = null;
      String subjectOverride = null;
       
      // Email is handled before HTTP inside this one try, so a ProcessingException from
      // emailNotification skips the HTTP notification as well.
      try {
          
                  
            if ( emailNotification )
            {  
                String notification_msg = null;
                boolean bIncludeDetailMsg = true;
                String logger_start_msg = null;
                String logger_done_msg = null;
                String logger_notificationAddress_msg = null;
                Properties props = null;
                try {  
                    // If the server configuration cannot be created, props stays null and no
                    // subject overrides are applied.
                    props = (AdminUtils.getCurrentServerConfig()).getProperties();   
                } 
                catch (CreateException e) {
                    Logger.log(e);
                }
                   
                // Status codes map to outcomes: S success, E or D warning, F or O failure, K
                // skipped. Only the first matching branch runs. A status whose flags are off
                // leaves notification_msg null, so no email is sent.
                if ( (notifyIfSuccess || notifyEmailIfSuccess) && ( status == 'S') ) { // Success
                    // Success and skipped messages omit the status detail; warning and failure
                    // messages include it.
                    bIncludeDetailMsg = false;
                    logger_start_msg = "Sending success notification to";
                    logger_done_msg = "Done sending success notification to";
                    notification_msg =  NLSUtils.getString(loc, "NOTIFICATION_SUCCESS", "Job was successfully processed.");
                    subjectOverride = props != null ? (props.getProperty("NOTIFICATION_SUCCESS_SUBJECT")) : null;
                    // With an override the subject is "<override>: [job]" with no suffix. Without
                    // one it is "<prefix>: [job]: Job was successfully processed." or the
                    // equivalent localized text.
                    if (subjectOverride != null && subjectOverride.length() > 0) {
                        subject_prefix = subjectOverride;
                    }    else {
                        subject_suffix = notification_msg;
                    }
                } else if ( ( notifyIfWarning || notifyEmailIfWarning) && ( (status == 'E') || (status == 'D') )) { // Warning
                    logger_start_msg = "Sending warning notification to";
                    logger_done_msg = "Done sending warning notification to";
                    notification_msg =  NLSUtils.getString(loc, "NOTIFICATION_WARNING", "Job was processed with some warnings.");
                    subjectOverride = props != null ? (props.getProperty("NOTIFICATION_WARNING_SUBJECT")) : null;                  
                    if (subjectOverride != null && subjectOverride.length() > 0) {
                        subject_prefix = subjectOverride;
                    }    else {
                        subject_suffix = notification_msg;
                    }
                } else if ( ( notifyIfFailed || notifyEmailIfFailed ) && ( (status == 'F') || (status=='O') )) {  // Failure
                    logger_start_msg = "Sending failed notification to";
                    logger_done_msg = "Done sending failed notification to";
                    notification_msg =  NLSUtils.getString(loc, "NOTIFICATION_FAILED", "Job was failed.");
                    subjectOverride = props != null ? (props.getProperty("NOTIFICATION_FAILURE_SUBJECT")) : null;                  
                    if (subjectOverride != null && subjectOverride.length() > 0) {
                        subject_prefix = subjectOverride;
                    }    else {
                        subject_suffix = notification_msg;
                    }
                } else if ( ( notifyIfSkipped || notifyEmailIfSkipped) && ( status == 'K')) { // Skipped
                    // The skipped branch reuses the failure log texts and sets the only
                    // address-mismatch message used below.
                    bIncludeDetailMsg = false;
                    logger_start_msg = "Sending failed notification to";
                    logger_notificationAddress_msg = "Notification address does not match value in JobInfo, replacing ";
                    logger_done_msg = "Done sending failed notification to";  
                    notification_msg =  NLSUtils.getString(loc, "NOTIFICATION_SKIPPED", "Job was skipped.");
                    subjectOverride = props != null ? (props.getProperty("NOTIFICATION_SKIPPED_SUBJECT")) : null;                  
                    if (subjectOverride != null && subjectOverride.length() > 0) {
                        subject_prefix = subjectOverride;
                    }    else {
                        subject_suffix = notification_msg;
                    }              
                }
                if ( notification_msg != null ) {
                    Logger.log(logger_start_msg + " : " + notificationAddress, 1);
                    String user_job_name = jobProperties.getProperty("ujobname");
                    // The user job name comes from ujobname; if it is absent, string concatenation
                    // inserts "null".
                    String subject = subject_prefix + ": [" + user_job_name + "]";
                    if (subject_suffix != null)
                        subject = subject.concat(": "+subject_suffix);
                    // The body has one line each for job name, executed date and localized status,
                    // then a blank line and the history link when one exists.
                    String msgbody = NLSUtils.getString(loc, "JOB_NAME", "Job Name") +
                                     " : " + user_job_name +
                                     "\n"+NLSUtils.getString(loc, "JOB_EXECUTED_DATE", "Job Executed Date") +
                                     " : " + dateString +"\n"+NLSUtils.getString(loc, "STATUS", "Status")+" : " +notification_msg +
                                     "\n\n"+ (historyLink != null && historyLink != "" ? NLSUtils.getString(loc, "VIEW_HISTORY", "View History")+ " : " + historyLink :"");
                                     
                    // The raw statusDetail is appended after a "Detail Message" heading for the
                    // warning and failure branches.
                    if (bIncludeDetailMsg)
                        msgbody = msgbody.concat("\n"+NLSUtils.getString(loc, "DETAIL_MESSAGE", "Detail Message")+":\n"+statusDetail);
                    
                    // Overwrite recipient address, if needed
                    if (!notificationAddress.equals(jobProperties.getProperty("notify_to"))) {
                        Logger.log(logger_notificationAddress_msg + " : "  +
                               notificationAddress, 1);
                        notificationAddress = jobProperties.getProperty("notify_to");
                    }                      
                    // This throws ProcessingException on delivery errors, which ends this try and
                    // skips the HTTP step below.
                    emailNotification(dservice, notificationAddress,
                              subject, msgbody, charset, encoding, status);
                    // The completion event is logged with the recipient and instance job id.
                    ProcessorUtil.logEvent("NotificationHandler.sendNotification", logger_done_msg + notificationAddress + "for  [INSTANCE_JOB_ID="+jobId+"]");
                }
            }
                    
              
          // The HTTP check is independent of the email branch: the server must be set and the
          // status must match an enabled general or HTTP-only flag.
          if ( httpNotificaiton 
                  && (((notifyIfSuccess || notifyHttpIfSuccess)&& (status=='S'))//success
                  ||((notifyIfSkipped || notifyHttpIfSkipped)&& (status=='K'))   //skipped
                  ||((notifyIfWarning || notifyHttpIfWarning) &&((status=='E')||(status=='D')))   //warning
                  ||(((notifyIfFailed || notifyHttpIfFailed)) && ((status=='F')||(status=='O'))))) 
          {
                      
              // The boolean result is not checked here, because httpNotification does its own
              // logging.
              httpNotification(http_notification_server, 
                      http_notification_username, 
                      http_notification_password,
                      jobProperties, status);
          }
        }
        catch(ProcessingException ex){    
          // Only ProcessingException is caught here; it is logged and the method ends.
          Logger.log("Failed to deliver the notification." + ex, 4);
        }
      }
      else
      {
         // This runs when the provider returns a null config stream rather than throwing.
         Logger.log(" sending notification failed because the delivery config file (Admin/Delivery/xdodelivery.cfg) not found.",
                       4);
         return;
      }
    }
  
  
/**
 * Mails a plain-text message through the given DeliveryService and returns true when delivery
 * reports success or success with warnings, false for any other status. Every exception is
 * rethrown wrapped in ProcessingException.
 */
static boolean emailNotification(DeliveryService dservice, String destination,
                                  String subject, String msg, 
                                  String charset, String encoding, char status)
  throws ProcessingException
{
  DeliveryStatus dstatus = null;
  
  String fromAddress = null;
  int statusCode;
  
  // Null charset or encoding falls back to the same defaults sendNotification starts with.
  if (charset == null) charset = "UTF-8";
  if (encoding == null) encoding = "B";
  
  try {  
    try {
      // The sender address comes from server configuration; a CreateException is logged and the
      // fixed default below is used.
      fromAddress = (AdminUtils.getCurrentServerConfig()).getProperty("EMAIL_FROM_ADDRESS");
    }
    catch (CreateException e) {
        Logger.log(e);
    }
    if (fromAddress == null) { 
      // Use a default from address if EMAIL_FROM_ADDRESS is not set
      fromAddress = "bipublisher-notification@mail.example";
    }   

    // Delivery properties use "NAME:Type" keys, the same convention as the server properties read
    // in httpNotification.
    Properties dprop = new Properties();
    dprop.setProperty("SMTP_CHARSET:String", charset);
    dprop.setProperty("SMTP_ENCODING:String", encoding);

    // No cc, bcc or reply-to addresses are set; the body is passed as the message text with no
    // input stream.
    dstatus = dservice.deliverToEmail(null, "notification.txt", "text/plain",  
                                    fromAddress, 
                                    destination,
                                    null, null, // cc, bcc
                                    null,  // replyto
                                    subject, 
                                    msg,
                                    null,   // in
                                    dprop);
    
    // Any status other than the two success codes yields false, which sendNotification does not
    // act on.
    statusCode = dstatus.getStatus(); 
    
    // 0 = success, 1 = warning
    if (statusCode == DeliveryService.STATUS_SUCCESSFUL ||
        statusCode == DeliveryService.STATUS_SUCCESSFUL_WITH_WARNINGS) {
      return true;
    } else {
      return false;
    } 
  } catch (DeliveryException e) {
    // DeliveryException and any other exception are wrapped the same way, so callers only ever see
    // ProcessingException.
    throw new ProcessingException(e);
  } catch (Exception e) {
    throw new ProcessingException(e);
  }
}


/**
 * Posts form parameters jobid, jobname, report_url and status to the URI of the named HTTP
 * delivery server. Authentication, SSL and proxy settings come from that server's configuration.
 * It returns false when the URI is missing or any exception occurs, and true once a response is
 * read, whatever its status code.
 */
static public boolean httpNotification(String server, String username, String passwd, 
        Properties pProps, char status)
{
  try {
    HTTPRequest req = null;
    String p[] = null;

    // Returns null or an empty table when no HTTP server has this name, and the method then
    // returns true without sending anything.
    Hashtable properties = DeliveryConfigLoader.getConfig().getServerProperties(server, "http");

    // If the server is not found in delivery servers, then do nothing.
    if (properties == null || properties.size() <= 0) return true;

    // Configured credentials are used only when both passed values are empty. If either one is
    // given, both passed values are kept as they are.
    if ((username == null || username.length() == 0) &&
        (passwd == null || passwd.length() == 0)) {
        username = (String)properties.get("USERNAME:String");
        passwd = (String)properties.get("PASSWORD:String");
    }

    String http_uri = (String)properties.get("URI:String");

    if (http_uri == null || http_uri.length() <= 0) {
      Logger.log("failed to deliver notification. HTTP url is not properly defined.", 4);
      return false;
    } else {
      // A missing URI returns before any request exists, so req is non-null from here on.
      req = new HTTPRequest(http_uri, "POST");
    }

    // Each entry is a name/value pair. jobid is read from the "jobid" property, not
    // "instance_job_id". Missing properties are passed as null values.
    p = new String[]{"jobid", pProps.getProperty("jobid")};
    Vector<String[]> v = new Vector<String[]>();
    v.addElement(p);

    p = new String[]{"jobname", pProps.getProperty("ujobname")};
    v.addElement(p);

    p = new String[]{"report_url", pProps.getProperty("report_url")};
    v.addElement(p);    

    p = new String[]{"status", String.valueOf(status)};
    v.addElement(p);    

    // The body is sent unchunked, which is why the content length is set explicitly before
    // submitting.
    req.setIsChunked(false);
    // The pairs are form-encoded in UTF-8 into a stream that becomes the request body.
    InputStream in = HTTPUtil.generatePostParameter(v, "utf-8");
    req.setBody(in);

    String auth_type = (String)properties.get("AUTHTYPE:String");
    // The auth type is matched case-insensitively; any value other than basic or digest, including
    // null, sends no authentication.
    if ("basic".equalsIgnoreCase(auth_type))
      req.setBasicAuthentication(username, passwd);
    else if ("digest".equalsIgnoreCase(auth_type))
      req.setDigestAuthentication(username, passwd);
    else
      req.setNoAuthentication();

    String enctype = (String)properties.get("ENCTYPE:String");
    // SSL is used only when ENCTYPE is "ssl", ignoring case.
    if ("ssl".equalsIgnoreCase(enctype))
       req.setUseSSL(true);
    else
       req.setUseSSL(false);

    req.setUseFullURL(false);

    String proxyhost = (String)properties.get("PROXY_HOST:String");
    if (proxyhost != null && proxyhost.trim().length() > 0) {
      // The proxy port defaults to 80 when PROXY_PORT is missing or blank. "8080" gives 8080,
      // while "80a" is logged and rethrown, so the method returns false.
      int proxyport = 80;
      String proxyportStr = (String)properties.get("PROXY_PORT:Integer");
      if (proxyportStr != null && proxyportStr.trim().length() > 0) {
        String msg;
        try {
          proxyport = Integer.parseInt(proxyportStr.trim());
        } catch (Exception e) {
          msg = "Proxy port number has to be integer. Current proxy number:" + 
                proxyportStr;
          ProcessorUtil.logException("NotificationHandler.httpNotification", 
                                     msg);
          throw new Exception(e);
        }
      }
      ProcessorUtil.logStatement("NotificationHandler.httpNotification", 
                                 "use proxy. Host=" + proxyhost + 
                                 " port=" + proxyport);
      req.setProxy(proxyhost, proxyport);

      String proxyuser = (String)properties.get("PROXY_USERNAME:String");
      String proxypwd = (String)properties.get("PROXY_PASSWORD:String");
      String proxyauthtype = (String)properties.get("PROXY_AUTHTYPE:String");

      // Proxy authentication is set only for a non-blank proxy user with a basic or digest type;
      // otherwise the proxy is used without credentials.
      if (proxyuser != null && proxyuser.trim().length() > 0) {
        if ("basic".equalsIgnoreCase(proxyauthtype))
          req.setProxyBasicAuthentication(proxyuser, proxypwd);
        else if ("digest".equalsIgnoreCase(proxyauthtype))
          req.setProxyDigestAuthentication(proxyuser, proxypwd);
      }
    }

    // The content length is the stream's available() count, read after the body was attached but
    // before anything is sent.
    req.setContentLength(in.available());
    HTTPClient_2 client = new HTTPClient_2();
    ProcessorUtil.logStatement("NotificationHandler.httpNotification", 
                               "about to send http notification");
      
    HTTPResponse res = client.submitRequest(req);
    // The request is closed right after submitting; the response object is read afterwards.
    client.closeRequest();

    byte[] b = res.getBody();
    // The response bytes are decoded with the platform default charset, for logging only.
    String response = new String(b);
    int code = res.getStatusCode();
    String statusMsg = res.getStatusMessage();
  
    ProcessorUtil.logStatement("NotificationHandler.httpNotification", 
                               "http server status code: " + code + 
                               " message: " + statusMsg);
    ProcessorUtil.logStatement("NotificationHandler.httpNotification", 
                               "http server response:" + response);
    // Any HTTP status code, 500 included, returns true; the code and message are only logged.
    return true;
  } catch (Exception e) {
    // Every failure, from a bad proxy port to an I/O error, ends here and returns false.
    Logger.log("NotificationHandler caused exception: " + e, 4);

    return false;
  }
}

}
