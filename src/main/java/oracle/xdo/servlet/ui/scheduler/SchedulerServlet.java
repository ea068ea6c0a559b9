/*
 * Serves the list of scheduled jobs and holds the static helpers that the scheduling pages use to
 * turn submitted form fields into a scheduled job. A request for the list goes through doPost,
 * which may pause, resume or delete one job and then hands a filtered, sorted job table to
 * jobs.jsp. scheduleJob reads the form and checks the user's rights. It collects delivery settings
 * through validateDeliveryProperties, builds either a one-time start date or a weekly or monthly
 * recurrence, and passes the job to the scheduling service before recording it with the data
 * handler. The only shared state is sAppRootPath, set in init, plus session attributes that the
 * helpers read and clear.
 */
package oracle.xdo.servlet.ui.scheduler;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.service.delivery.DeliveryService;
import oracle.xdo.service.delivery.impl.DeliveryServiceImpl;
import oracle.xdo.service.scheduling.Recurrence;
import oracle.xdo.service.scheduling.SchedulerUtil;
import oracle.xdo.service.scheduling.SchedulingException;
import oracle.xdo.service.scheduling.SchedulingService;
import oracle.xdo.service.scheduling.Status;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.resources.XdoProfileService;
import oracle.xdo.servlet.resources.XdoProfileServiceFactory;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.ExceptionUtil;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.SchedulingServiceFactory;
import oracle.xdo.servlet.scheduler.XDOJob;
import oracle.xdo.servlet.scheduler.toplink.ToplinkExpressionUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;
import oracle.xdo.servlet.util.Utils;

/**
 *  This class defines a class of functions used by other
 *  functional sub servlets.
 */
public class SchedulerServlet extends HttpServlet implements Constants
{
  /**
   * Filesystem path of the web application root, resolved in init from the servlet context. It is
   * static, so every instance shares it, and it stays null when the global context was not
   * initialized at init time.
   */
  private static String sAppRootPath = null;
  
  
  /**
   * This function provides a way to check if scheduler has been configured
   * @return true if scheduler is configured
   */
  public static boolean isSchedulerConfigured()
  {
    // Delegates to the scheduler admin wrapper singleton; deleteAllJobs relies on this answer to
    // decide whether job statuses can be queried at all.
    return SchedulerAdminWrapper.get().isSchedulerConfigured();
  }
  
  
  /**
   * Runs once per servlet instance. It adds this servlet to the re-initialize service when the
   * factory returns one, and only then looks at whether the global context is ready.
   */
  public void init() throws ServletException
  {
    super.getServletConfig();    
    ReInitializeService reinitService = ReInitializeServiceFactory.getInstance().getService();
    if (reinitService != null) {
      reinitService.add(this);
    }
    // When the global context is not yet initialized, both steps below are skipped. sAppRootPath
    // then stays null and the scheduling service is not touched until its first use.
    if(GlobalContext.isInitilized()) {
      // Invoke all static blocks
      getSchedulingService();
    
      // Real path of "/" in the servlet context, resolved through Utils and stored for every
      // instance.
      sAppRootPath = Utils.getRealPath(getServletContext(), "/");
    }
  }
 

  /**
   *  This function loads delivery configuration from the delivery config file
   *  and creates a delivery service from it.
   *  @return         the delivery service, or null if it could not be created
   */  
  public static DeliveryService getDeliveryService()
  {
    // The result is resolved in this order. A missing resource or a null stream each logs and
    // returns null; otherwise the stream is decrypted and turned into a service. Any exception
    // there is logged and also yields null, so callers must handle null.
    ConfigProvider provider = GlobalContext.getConfigProvider();
    InputStream deliveryConfig = null;
    
    try {
      // ResourceNotFoundException covers a provider that cannot find the file; a provider that
      // returns null instead is caught by the check below.
      deliveryConfig = provider.getDeliveryConfig();
    } catch (ResourceNotFoundException pe) {
      Logger.log("Scheduling service could not startup because the "+
       "delivery config file (Admin/Delivery/xdodelivery.cfg) not found.",
         5);
     return null;
    }
    
    if (deliveryConfig == null) {
      Logger.log("Scheduling service could not startup because the "+
         "delivery config file (Admin/Delivery/xdodelivery.cfg) not found.",
         5);
      return null;
    }
    
    // The raw stream goes through DeliveryConfigHandler.decryptPassword, and that result feeds the
    // DeliveryServiceImpl constructor. The return value is built before the finally block closes
    // the stream.
    try {
      return new DeliveryServiceImpl( DeliveryConfigHandler.decryptPassword( deliveryConfig ) );
    } catch ( Exception e ) {
      Logger.log( e );
     return null;
    } finally {
      // Closes the stream on every exit from the try, including the successful return. Close
      // failures are swallowed because by then the service has been built or the failure has
      // already been logged.
      if (deliveryConfig != null) {
        try {
          deliveryConfig.close();
        } catch (Exception ignored) {
        } finally {
          deliveryConfig = null;
        }
      }
    }
  }
  
  public static SchedulingService getSchedulingService() 
  {
      // Always delegates to SchedulingServiceFactory and caches nothing here. deleteAllJobs checks
      // the result for null before using it.
      return SchedulingServiceFactory.getSchedulingService();
  }
  
  /**
   *  GET is served like POST: the job list.
   */
  protected void doGet(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
    doPost(req, res);
  }


  /**
   *  This function shows the user's scheduled jobs (/schedule/jobs.jsp) after pausing, resuming
   *  or deleting the job "jobid" when "event" asks so with the page's token (_sTkn). The job group
   *  is the user, as the schedule page submits it. The sort (sort_index, sort_order) is kept in
   *  the session.
   */
  protected void doPost(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
    // getUsername needs a principal in the session. The same name is passed to the pause, resume
    // and delete helpers and is used as the owner filter below.
    String username = getUsername(req);
    String event = req.getParameter("event");
    String jobId = req.getParameter(JOB_ID);
    // getSession creates a session when none exists; the chosen sort column and order live in it
    // across requests.
    HttpSession session = req.getSession();
    try
    {
      // Reject actions without a valid session token
      if (event != null && !AdminUtils.validateSession(req))
        throw new ProcessingException(NLSUtils.getString(req, "UNAUTHORIZED_ACCESS_DENIED",
                                                         "Unauthorized access. Access denied."));
      // Only the three known events act on a job; an absent or unknown event just lists jobs. A
      // ProcessingException from a helper skips the table lookup and lands in the catch below.
      if (JobTableUtil.EVENT_SUSPEND.equals(event))
        JobTableUtil.pauseJob(jobId, username);
      else if (JobTableUtil.EVENT_RESUME.equals(event))
        JobTableUtil.resumeJob(jobId, username);
      else if (JobTableUtil.EVENT_DELETE.equals(event))
        JobTableUtil.deleteJob(jobId, username);

      // Sort settings change only when sort_index is sent. A missing sort_order stores null, which
      // the servlet API treats as removing the attribute, and that later reads as ascending.
      if (req.getParameter(SORT_INDEX) != null)
      {
        session.setAttribute(JobTableUtil.JOB_TABLE_SORT_INDEX, req.getParameter(SORT_INDEX));
        session.setAttribute(JobTableUtil.JOB_TABLE_SORT_STATUS, req.getParameter(SORT_ORDER));
      }
      // One filter triple of field, operator and value that restricts rows to jobs whose _owner
      // equals the current user. relationExpr turns this array into the expression passed as the
      // last argument below.
      Object[] owner = new Object[] { new Object[] { "_owner", "Equals", username } };
      // The order is ascending unless the stored sort order is exactly "desc"; a stored "asc" or
      // nothing gives true. The remaining literal arguments are passed through to JobTableUtil
      // unchanged.
      req.setAttribute(JobTableUtil.JOB_TABLE_ID,
        JobTableUtil.getJobTableDataList(req, null, username, null, true, true,
          (String)session.getAttribute(JobTableUtil.JOB_TABLE_SORT_INDEX),
          !"desc".equals(session.getAttribute(JobTableUtil.JOB_TABLE_SORT_STATUS)),
          1, 0, null, ToplinkExpressionUtil.relationExpr(req, owner)));
    }
    catch (ProcessingException e)
    {
      // The error text reaches the page as "errorheader". The job table attribute is left unset in
      // this case.
      Logger.log(e);
      req.setAttribute("errorheader", e.getMessage());
    }
    // The page is included after setting a UTF-8 HTML content type, so it renders both on success
    // and after a ProcessingException.
    res.setContentType("text/html;charset=UTF-8");
    req.getRequestDispatcher("/schedule/jobs.jsp").include(req, res);
  }
  
 
  /**
   *  This function resets session values.
   *
   *  @param req        request servlet
   */
  public static void resetSessionValue( HttpServletRequest req )
  {
    // Removes eight session attributes by their short names. Removing a name that is absent does
    // nothing under the servlet API, so this can be called at any time.
    req.getSession().removeAttribute( "msidx" );
    req.getSession().removeAttribute( "midx" );
    req.getSession().removeAttribute( "msst" );
    req.getSession().removeAttribute( "hsidx" );
    req.getSession().removeAttribute( "hidx" );
    req.getSession().removeAttribute( "hsst" );
    req.getSession().removeAttribute( "mtf" );
    req.getSession().removeAttribute( "htf" );
  }
                               

  /**
   *  This class validates Delivery Properties.
   *  It also collects all delivery parameters into the returned Properties object.
   */
  static Properties validateDeliveryProperties(HttpServletRequest req) throws ProcessingException {
    // Looks at up to five delivery slots with suffixes 0 to 4; a slot without d_method is skipped,
    // so gaps are allowed. The first missing required field throws and discards everything
    // gathered so far. For example, a d_method1 starting with "d_email" and an empty d_emaild_to1
    // fails with the TO message even when slot 0 was complete.
    Properties p = new Properties();
    String method = null;
    
    for (int i=0; i<5; i++) {
      method = req.getParameter( "d_method" + i );
      if (method != null) {
        // The method is matched by prefix, so any value that starts with a method name selects
        // that branch. A value matching no prefix keeps only its d_method key.
        p.setProperty("d_method"+i, method);
        
        // Email needs from and to. Subject and body fall back to a single space, status
        // notification and read receipt fall back to "off", and cc, bcc and reply-to are copied
        // only when non-empty.
        if (method.startsWith("d_email")) {
          if (req.getParameter("d_emaild_from" + i) == null ||
            req.getParameter("d_emaild_from" + i).length() == 0) {
            throw new ProcessingException(NLSUtils.getString(req, "ERROR_FROM_NOT_SPECIFIED", 
              "Sender (From) email address is not specified." ));
          }
          
          if (req.getParameter("d_emaild_to" + i) == null ||
              req.getParameter("d_emaild_to" + i).length() == 0) {
            throw new ProcessingException(NLSUtils.getString(req, "ERROR_TO_NOT_SPECIFIED",
                "Recipient (TO) email address is not specified." ));
          }
          
          p.setProperty("d_emaild_from"+i, req.getParameter("d_emaild_from"+i));
          p.setProperty("d_emaild_to"+i, req.getParameter("d_emaild_to"+i));
        
          if ( req.getParameter( "d_emaild_subject" + i ) != null &&
               req.getParameter( "d_emaild_subject" + i ).length() > 0) {
            p.setProperty("d_emaild_subject"+i, req.getParameter("d_emaild_subject"+i));
          } else {
            // A single space, not an empty string, is stored when no subject is given; the body
            // below follows the same rule.
            p.setProperty("d_emaild_subject"+i, " ");
          }
          
          if ( req.getParameter( "d_emaild_cc" + i ) != null &&
               req.getParameter( "d_emaild_cc" + i ).length() > 0) {
            p.setProperty("d_emaild_cc"+i, req.getParameter("d_emaild_cc"+i));
          }

          if ( req.getParameter( "d_emaild_bcc" + i ) != null &&
               req.getParameter( "d_emaild_bcc" + i ).length() > 0) {
            p.setProperty("d_emaild_bcc"+i, req.getParameter("d_emaild_bcc"+i));
          }

          if ( req.getParameter( "d_emaild_replyto" + i ) != null &&
               req.getParameter( "d_emaild_replyto" + i ).length() > 0) {
            p.setProperty("d_emaild_replyto"+i, req.getParameter("d_emaild_replyto"+i));
          }
        
          if ( req.getParameter( "d_emaild_body" + i ) != null &&
               req.getParameter( "d_emaild_body" + i ).length() > 0) {
            p.setProperty("d_emaild_body"+i, req.getParameter("d_emaild_body"+i));
          } else {
            p.setProperty("d_emaild_body"+i, " ");
          }
        
          // Any non-empty value is copied exactly as sent; only an absent or empty value becomes
          // "off".
          if ( req.getParameter( "d_emaild_status_notification" + i ) != null &&
               req.getParameter( "d_emaild_status_notification" + i ).length() > 0) {
            p.setProperty("d_emaild_status_notification"+i,
                          req.getParameter("d_emaild_status_notification"+i));
          } else {
            p.setProperty("d_emaild_status_notification"+i, "off");
          }
        
          if ( req.getParameter( "d_emaild_read_receipt" + i ) != null &&
               req.getParameter( "d_emaild_read_receipt" + i ).length() > 0) {
            p.setProperty("d_emaild_read_receipt"+i,
                          req.getParameter("d_emaild_read_receipt"+i));
          } else {
            p.setProperty("d_emaild_read_receipt"+i, "off");
          }
        
        } else if (method.startsWith("d_fax")) {
          // Fax needs both server and number, checked in that order; no optional fax fields are
          // copied.
          if (req.getParameter("d_faxd_server" + i) == null ||
              req.getParameter("d_faxd_server" + i).length() == 0) {
            throw new ProcessingException(NLSUtils.getString(req,
                 "ERROR_FAX_SERVER_NOT_SPECIFIED", "Fax server is not specified."));
          }
                
          if (req.getParameter("d_faxd_number" + i) == null ||
              req.getParameter("d_faxd_number" + i).length() == 0) {
            throw new ProcessingException(NLSUtils.getString(req,
                     "ERROR_FAX_NUMBER_NOT_SPECIFIED", "Fax number is not specified."));
          }
          p.setProperty("d_faxd_server"+i, req.getParameter("d_faxd_server"+i));
          p.setProperty("d_faxd_number"+i, req.getParameter("d_faxd_number"+i));
        } else if (method.startsWith("d_printer")) {
          // Printer needs a name. Copies, sides, tray and page ranges are each copied only when
          // non-empty, otherwise that key is absent from the result.
          if (req.getParameter("d_printerd_p_name" + i) == null ||
              req.getParameter("d_printerd_p_name" + i).length() == 0) {
            throw new ProcessingException(NLSUtils.getString(req,
                           "ERROR_PRINTER_NOT_SPECIFIED", "Printer is not specified." ));
          }
                
          p.setProperty("d_printerd_p_name"+i, req.getParameter("d_printerd_p_name"+i));
        
          if ( req.getParameter( "d_printerd_copy" + i ) != null &&
              req.getParameter( "d_printerd_copy" + i ).length() > 0) {
            p.setProperty("d_printerd_copy"+i, req.getParameter("d_printerd_copy"+i));
          }
                
          if ( req.getParameter( "d_printerd_side" + i ) != null &&
               req.getParameter( "d_printerd_side" + i ).length() > 0) {
            p.setProperty("d_printerd_side"+i, req.getParameter("d_printerd_side"+i));
          }
                
          if ( req.getParameter( "d_printerd_tray" + i ) != null &&
               req.getParameter( "d_printerd_tray" + i ).length() > 0) {
            p.setProperty("d_printerd_tray"+i, req.getParameter("d_printerd_tray"+i));
          }
                
          if ( req.getParameter( "d_printerd_pranges" + i ) != null &&
               req.getParameter( "d_printerd_pranges" + i ).length() > 0) {
            p.setProperty("d_printerd_pranges"+i, req.getParameter("d_printerd_pranges"+i));
          }
        } else if (method.startsWith("d_ftp")) {
          // FTP needs server, username, password and remote file name, checked in that order, so
          // the first missing one picks the error message.
          if (req.getParameter("d_ftpd_server" + i) == null ||
              req.getParameter("d_ftpd_server" + i).length() == 0) {
            throw new ProcessingException( NLSUtils.getString(req, 
                                           "ERROR_FTP_SERVER_NOT_SPECIFIED",
                                           "FTP server is not specified." ));
          }
                
          if (req.getParameter("d_ftpd_username" + i) == null ||
              req.getParameter("d_ftpd_username" + i).length() == 0) {
            throw new ProcessingException( NLSUtils.getString(req, 
                                           "ERROR_FTP_USERNAME_NOT_SPECIFIED",
                                           "FTP login username is not specified." ));
          }
                
          if (req.getParameter("d_ftpd_password" + i) == null ||
              req.getParameter("d_ftpd_password" + i).length() == 0) {
            throw new ProcessingException( NLSUtils.getString(req, 
                                                           "ERROR_FTP_PASSWORD_NOT_SPECIFIED",
                                                           "FTP login password is not specified." ));
          }
                
          if (req.getParameter("d_ftpd_to" + i) == null ||
              req.getParameter("d_ftpd_to" + i).length() == 0) {
            throw new ProcessingException( NLSUtils.getString(req, 
                                           "ERROR_FTP_REMOTE_FILE_NOT_SPECIFIED",
                                           "FTP remote filename is not specified." ));
          }
                
          // The secure-FTP checkbox is normalized: "on" in any case gives "true", and anything
          // else, including absence, gives "false".
          if (req.getParameter("d_ftpsftp" + i) != null && 
              req.getParameter("d_ftpsftp" + i).equalsIgnoreCase("on")) {
            p.setProperty("d_ftpsftp"+i, "true");
          } else {
            p.setProperty("d_ftpsftp"+i, "false");
          }
                
         p.setProperty("d_ftpd_server"+i, req.getParameter("d_ftpd_server"+i));
         p.setProperty("d_ftpd_username"+i, req.getParameter("d_ftpd_username"+i));
         p.setProperty("d_ftpd_password"+i, req.getParameter("d_ftpd_password"+i));
         p.setProperty("d_ftpd_to"+i, req.getParameter("d_ftpd_to"+i));
        } else if (method.startsWith("d_webdav")) {
          if (req.getParameter("d_webdavd_server" + i) == null ||
              req.getParameter("d_webdavd_server" + i).length() == 0) {
            throw new ProcessingException( NLSUtils.getString(req,
                   "ERROR_WEBDAV_SERVER_NOT_SPECIFIED", "Web Folder server is not specified."));
          }
                
          if (req.getParameter("d_webdavd_to" + i) == null ||
              req.getParameter("d_webdavd_to" + i).length() == 0) {
            throw new ProcessingException( NLSUtils.getString(req,
                       "ERROR_WEBDAV_REMOTE_FILE_NOT_SPECIFIED",
                       "Web Folder server remote file name is not specified." ));
          }
                
          p.setProperty("d_webdavd_server"+i, req.getParameter("d_webdavd_server"+i));
          p.setProperty("d_webdavd_to"+i, req.getParameter("d_webdavd_to"+i));
                
          if ( req.getParameter( "d_webdavd_username" + i ) != null &&
               req.getParameter( "d_webdavd_username" + i ).length() > 0) {
            p.setProperty("d_webdavd_username"+i, req.getParameter("d_webdavd_username"+i));
          }
                
          if ( req.getParameter( "d_webdavd_password" + i ) != null &&
               req.getParameter( "d_webdavd_password" + i ).length() > 0) {
            p.setProperty("d_webdavd_password"+i, req.getParameter("d_webdavd_password"+i));
          }
                
          // WebDAV authentication defaults to "digest". Only the exact lowercase value "basic"
          // keeps basic, so "Basic" also becomes "digest".
          if ( req.getParameter( "d_webdavd_auth" + i ) != null &&
               req.getParameter( "d_webdavd_auth" + i ).equals( "basic" )) {
            p.setProperty("d_webdavd_auth"+i, "basic");
          } else {
            p.setProperty("d_webdavd_auth"+i, "digest");
          }
        } else if (method.startsWith("d_local")) {
          // Local delivery needs only a destination value.
          if (req.getParameter("d_locald_to" + i) == null ||
              req.getParameter("d_locald_to" + i).length() == 0) {
            throw new ProcessingException( NLSUtils.getString(req, 
                                           "ERROR_LOCAL_DESTINATION_NOT_FOUND",
                                           "Local destination is not specified." ));
          }
          p.setProperty("d_locald_to"+i, req.getParameter("d_locald_to"+i));
        }
      }
    }
    
    // The result holds only the d_* keys collected above; scheduleJob adds its own job keys to
    // this same object.
    return p;
  }

  /**
   * Validates and schedules one job from the submitted form and returns messages describing it:
   * msg_* keys plus _xschurl. The steps run in this order: rights checks, delivery validation,
   * flag collection, profile save, schedule computation, report parameter parsing, the scheduling
   * call, then recording the job. A ProcessingException raised before the scheduling call leaves
   * nothing scheduled, although the profile may already be saved.
   */
  Properties scheduleJob(HttpServletRequest req, HttpServletResponse res)
    throws ProcessingException
  {
    String username=getUsername(req);
    String reporturl=req.getParameter("report_url");
    // The job group is always the user name; that group is used for the scheduling call and for
    // JobInfo.
    String jobgroup=username;
    String locale=req.getParameter("job_locale");
    String tz=req.getParameter("job_tz");
    String cal=req.getParameter("job_cal");
    String sendMode = req.getParameter("sendmode");    
    
    
    // Check if the user has permission to the report
    XDOPrincipal user = SecurityHandler.getHandler().impersonate(username);
    // The impersonated principal is placed in GlobalUser before the checks below and is not reset
    // here when a check throws.
    GlobalUser.set(user);
    
    // Report access is checked first, so a user without path permission is refused even in send
    // mode.
    boolean auth = SecurityHandler.getHandler().checkPathPermission(user, reporturl);
    if (!auth) {
      ProcessingException ex = new ProcessingException("Job scheduling failed because the user has no permission " +
                                                       "to access this report. [REPORT_URL]=["+reporturl+"], " +
                                                       "[USERNAME]=["+username+"]");
      Logger.log(ex);
      throw ex;
    }
    
    // Check if the user has scheduling priviledge
    if(!SecurityUtil.isScheduler(user)  &&  !SecurityUtil.isAdmin(user)) {
      // Users who are neither scheduler nor admin pass only when sendmode is exactly "true". That
      // path is logged and then runs the same steps as for a scheduler.
      if(sendMode==null  ||  !sendMode.equals("true")) {
         ProcessingException ex = new ProcessingException("Job scheduling failed because the user has no priviledge " +
                                                         "to schedule the report. [REPORT_URL]=["+reporturl+"], " +
                                                         "[USERNAME]=["+username+"]");
         Logger.log(ex);
         throw ex;
      } else {
        Logger.log("Preliminary security check passed (Send mode with no scheduling priviledge) " +
                   "[REPORT_URL]=["+reporturl+"], " +
                   "[USERNAME]=["+username+"]", 1);
      }
    } else { 
      Logger.log("Preliminary security check passed. Start scheduling. " +
                 "[REPORT_URL]=["+reporturl+"], " +
                 "[USERNAME]=["+username+"]", 1);
    }

    /* only admins, or any user when the public output option is enabled, */
    /* may share the output */
    boolean isShared = false;
    // Sharing needs both a right and a request. The user must be an admin, or any user while the
    // public output option is enabled, and is_public must be "on" in any letter case. An admin who
    // leaves is_public off still gets a private job.
    if(( SecurityUtil.isAdmin(user)  || 
    	JMSContext.get().isPublicOutputOptionEnabled()) && 
    	req.getParameter("is_public")!=null  && 
    	req.getParameter("is_public").equalsIgnoreCase("on")) {
      	isShared = true;
    }
    
    // Each checkbox flag below is true only for "on" in any letter case. These four flags are then
    // written into jobProps as the strings "true" or "false".
    boolean isBursting = false;
    if( req.getParameter("is_bursting")!=null && 
      req.getParameter("is_bursting").equalsIgnoreCase("on")) {
      isBursting = true;
    }
    
    boolean isMergeOutput = false;
    if( req.getParameter("is_mergeoutput")!=null && 
      req.getParameter("is_mergeoutput").equalsIgnoreCase("on")) {
      isMergeOutput = true;
    }
 
    boolean isBookBinding = false;
    if( req.getParameter("is_bookBinder")!=null && 
      req.getParameter("is_bookBinder").equalsIgnoreCase("on")) {
      isBookBinding = true;
    }

    boolean useUtf8 = false;
    if( req.getParameter("use_utf8")!=null && 
      req.getParameter("use_utf8").equalsIgnoreCase("on")) {
      useUtf8 = true;
    }
  
    Date startDate=null, endDate=null;
    String cronexp = null;
    
    String xschurl=req.getParameter("_xschurl");
    Recurrence recurrence = null;

    String schurl = req.getRequestURL().toString();
    schurl = schurl.substring(0, schurl.indexOf("/", schurl.indexOf("://")+3)) +
              req.getContextPath() + "/servlet/scheduler";

    // A missing name or description becomes an empty string, so JobInfo never receives null for
    // either.
    String userJobName = req.getParameter( "ujobname" );
    if ( userJobName == null ) {
      userJobName = "";
    }
    String userJobDesc = req.getParameter( "ujobdesc" );
    if ( userJobDesc == null ) {
      userJobDesc = "";
    }
    // 'O' marks a one-time run and 'R' a repeating one. The value picks which scheduling call is
    // made near the end.
    char runType = 'O';
    Properties msgs = new Properties();
    msgs.setProperty( "msg_action", "create" );
    
    // Delivery validation runs before any schedule checks, so a missing delivery field is reported
    // before any date error.
    Properties jobProps = validateDeliveryProperties(req);

    jobProps.setProperty("jobgroup", jobgroup);
    jobProps.setProperty("username", username);
    jobProps.setProperty("report_url", reporturl);
    jobProps.setProperty("ujobname", userJobName);
    jobProps.setProperty("schurl", schurl);
    
    if( isBursting ) {
      jobProps.setProperty("is_bursting", "true");
    } else {
      jobProps.setProperty("is_bursting", "false");
    }

    if( isMergeOutput ) {
      jobProps.setProperty("is_mergeoutput", "true");
    } else {
      jobProps.setProperty("is_mergeoutput", "false");
    }

    if( isBookBinding ) {
      jobProps.setProperty("is_bookBinder", "true");
    } else {
      jobProps.setProperty("is_bookBinder", "false");
    }
   
    if( useUtf8 ) {
      jobProps.setProperty("use_utf8", "true"); 
    } else {
      jobProps.setProperty("use_utf8", "false"); 
    }

    // For example, context "/ctx" and a temporary directory named "tmpdir" give "/ctx/tmpdir/" as
    // the image base URI.
    String baseURI = req.getContextPath() + "/" +
                         TemporaryStorage.getHtmlTempDirectoryName();
    jobProps.setProperty("html-image-base-uri", baseURI + "/");

    // The global DEBUG_LEVEL is copied into the job only when it is set.
    if (GlobalContext.getProperty("DEBUG_LEVEL") != null) {
      jobProps.setProperty("DEBUG_LEVEL", GlobalContext.getProperty("DEBUG_LEVEL"));
    }

    // The profile is saved with the keys gathered so far. Keys set after this point, such as
    // save_data, output options, locale, notification and schedule keys, are not written to the
    // profile. An IOException is logged and scheduling continues.
    try {
      // Write parameters to user profiles.
      addPropertiesToUserProfile(jobProps);
    } catch (IOException e) {
      Logger.log(e.getMessage(), 4);
    }
  
   // Saving data, compressing delivery output and saving output each follow the same checkbox rule
   // and are always stored as "true" or "false".
   if (req.getParameter("save_data")!=null && 
         req.getParameter("save_data").equalsIgnoreCase("on")) {
      jobProps.setProperty("save_data", "true");
    } else {
      jobProps.setProperty("save_data", "false");
    }
	
	 if (req.getParameter("compress_delivery_output")!=null && 
         req.getParameter("compress_delivery_output").equalsIgnoreCase("on")) {
      jobProps.setProperty("compress_delivery_output", "true");
    } else {
      jobProps.setProperty("compress_delivery_output", "false");
    }
    
    if (req.getParameter("save_output")!=null && 
          req.getParameter("save_output").equalsIgnoreCase("on")) {
      jobProps.setProperty("save_output", "true");
    } else {
      jobProps.setProperty("save_output", "false");
    }

    // Locale, time zone and calendar are stored only when sent. The locale is still passed to
    // JobInfo later, even when null.
    if( locale!=null ) {
      jobProps.setProperty("job_locale", locale);
    }

    if( tz!=null ) {
      jobProps.setProperty("job_tz", tz);
    }

    if( cal!=null ) {
      jobProps.setProperty("job_cal", cal);
    }
   
    //add the output format
    int idx = xschurl.indexOf("_xf");
    // Finds the first "&" after the "_xf" marker. The value starts one character past the marker,
    // skipping its separator, so "...&_xf=pdf&_xt=x" yields "pdf". A decoding or substring failure
    // is logged and outputFormat stays null.
    int eidx = xschurl.indexOf("&", idx);
    String outputFormat = null;
    try {
      outputFormat = URLDecoder.decode(xschurl.substring(idx+"_xf".length()+1, eidx),"UTF-8");
    } catch (Exception e) {
      Logger.log(e, 4);
    }

    // Supply the tempdir so that we can delete our temporary images
    jobProps.setProperty("p_image_tmp_dir", Utils.getRealPath(getServletContext(), "/xdo/tmp/"));
      
    // for notification
    if( (req.getParameter("http_notification") !=null &&
         req.getParameter("http_notification").equalsIgnoreCase("on")) ||
        (req.getParameter("email_notification") !=null &&
         req.getParameter("email_notification").equalsIgnoreCase("on")) ) {
      // This branch runs when either HTTP or email notification is on. notify_to is copied as
      // sent, and the localized labels below are stored for the job's notification texts.
      jobProps.setProperty("notify_to", req.getParameter("notify_to"));
      jobProps.setProperty("ujobname", userJobName);
      jobProps.setProperty("n_jobname", NLSUtils.getString(req, "JOB_NAME", "Job Name"));
      jobProps.setProperty("n_xmlp_n", NLSUtils.getString(req, "XMLP_NOTIFICATION", "Oracle BI Publisher Notification"));
      jobProps.setProperty("n_success", NLSUtils.getString(req, "NOTIFICATION_SUCCESS", "Job was successfully processed."));
      jobProps.setProperty("d_url", NLSUtils.getString(req, "NOTIFICATION_DOC_URL", "Document URL"));
      jobProps.setProperty("n_warning", NLSUtils.getString(req, "NOTIFICATION_WARNING", "Job was processed with some warnings."));
      jobProps.setProperty("n_failed", NLSUtils.getString(req, "NOTIFICATION_FAILED", "Job was failed."));
      jobProps.setProperty("n_execdate", NLSUtils.getString(req, "JOB_EXECUTED_DATE", "Job Executed Date"));

      // Each notify_when flag is stored as "true" or "false" by the same checkbox rule.
      if(req.getParameter("notify_when_success")!=null  && 
         req.getParameter("notify_when_success").equalsIgnoreCase("on")) {
      jobProps.setProperty("notify_when_success", "true");
      } else {
        jobProps.setProperty("notify_when_success", "false");
      }
      
      if(req.getParameter("notify_when_warning")!=null  && 
         req.getParameter("notify_when_warning").equalsIgnoreCase("on")) {
        jobProps.setProperty("notify_when_warning", "true");
      } else {
        jobProps.setProperty("notify_when_warning", "false");
      }

      if(req.getParameter("notify_when_failed")!=null  && 
         req.getParameter("notify_when_failed").equalsIgnoreCase("on")) {
        jobProps.setProperty("notify_when_failed", "true");
      } else {
        jobProps.setProperty("notify_when_failed", "false");
      }        

      if(req.getParameter("notify_when_skipped")!=null  && 
         req.getParameter("notify_when_skipped").equalsIgnoreCase("on")) {
        jobProps.setProperty("notify_when_skipped", "true");
      } else {
        jobProps.setProperty("notify_when_skipped", "false");
      }

      // The HTTP server address and its credentials are kept only for HTTP notification, and each
      // only when present.
      if( req.getParameter("http_notification")!=null &&
          req.getParameter("http_notification").equalsIgnoreCase("on")) {
        if(req.getParameter("http_notification_server")!=null  ){
          jobProps.setProperty("http_notification_server", req.getParameter("http_notification_server"));
        }
        
        if(req.getParameter("notification_username")!=null  ){
          jobProps.setProperty("notification_username", req.getParameter("notification_username"));
        }
        
        if(req.getParameter("notification_password")!=null  ){
          jobProps.setProperty("notification_password", req.getParameter("notification_password"));
        }
      }
    } else if( (req.getParameter("notify_when_success") !=null &&
                 req.getParameter("notify_when_success").equalsIgnoreCase("on")) ||
               (req.getParameter("notify_when_warning") !=null &&
                 req.getParameter("notify_when_warning").equalsIgnoreCase("on")) ||
               (req.getParameter("notify_when_failed") !=null &&
                 req.getParameter("notify_when_failed").equalsIgnoreCase("on")) ||
               (req.getParameter("notify_when_skipped") !=null &&
                 req.getParameter("notify_when_skipped").equalsIgnoreCase("on")) ) {
      // A notify_when option checked while neither channel is enabled is rejected with a localized
      // message.
      throw new ProcessingException(NLSUtils.getString(req, "ERROR_NOTIFICATION_EMAIL_NOT_SPECIFIED", "Notification email address was not specified. " +
                                        "Please specify the notification email address if you check any of notification options."));
    }
    
    // The schedule type goes into the returned messages before the _xschurl check below.
    msgs.setProperty("msg_schedule_type", req.getParameter("sched_stype"));       
    // An absent or empty _xschurl is shown to the user only as an internal error; the detail goes
    // to the log.
    if (xschurl == null || xschurl.length() == 0) {	
      Logger.log("Parameter _xschurl not defined. Throwing internal error.", 4);
      throw new ProcessingException(NLSUtils.getString(req, "ERROR_INTERNAL_ERROR", "Internal error."));
    }
    
    // _xschurl is kept both in the returned messages and in the job's delivery properties.
    msgs.setProperty( "_xschurl", xschurl );
    jobProps.setProperty("_xschurl", xschurl);
    // Dates below are parsed with the locale stored under "_xuil" in the session.
    Locale sessionLocale = (Locale)req.getSession().getAttribute("_xuil");
    
    /***********   Select Job Type (Run Once or Run repeatedly) ************/
    if( !req.getParameter("sched_stype").equals("sched_simple_immediate") &&
        !req.getParameter("sched_stype").equals("sched_simple_delta_sec") &&
        !req.getParameter("sched_stype").equals("sched_simple_run_at")) { // Repeating option selected.
      
      // Any schedule type other than the three simple ones enters this branch. Only the weekly and
      // monthly types set a recurrence and a cron expression.
      if (req.getParameter("sched_stype").equals("sched_repeating_weekly")) {
        // Schedule weekly option. 
	      runType = 'R';
	      
        Vector weekday = new Vector();
        String hour = null;
        String min = null;
	
        // The weekly start date is checked only for null. An empty value reaches the parser and
        // fails there with the generic scheduling error.
        if (req.getParameter("sched_repeating_weeklystart_date")==null) {
          throw new ProcessingException( NLSUtils.getString(req, "ERROR_START_DATE_NOT_SPECIFIED", 
                                                            "Active Start Date is not specified." ));
        }         
	
        startDate = getDateObject(req.getParameter("sched_repeating_weeklystart_date"),
                                  null, null, sessionLocale, req);
        msgs.setProperty("msg_schedule_start_date", startDate.toString());
	
	String endDateString = req.getParameter("sched_repeating_weeklyend_date");

	if(endDateString == null || endDateString.length() == 0) {
	  throw new ProcessingException( NLSUtils.getString(req, "ERROR_END_DATE_NOT_SPECIFIED", 
                                                            "Active End Date is not specified." ));
        }         

        // The parsed end date is at midnight. Adding 86,400,000 - 1 = 86,399,999 ms moves it to
        // the last millisecond of that day, so an end date of today still passes the past-date
        // check.
        endDate = getDateObject(req.getParameter("sched_repeating_weeklyend_date"),
                                null, null, sessionLocale, req);
	/* To set the enddate to the end of the day adding 24*60*60*1000 -1*/
	   endDate = new Date(endDate.getTime() + 24*60*60*1000 -1);	   

	   // The end must lie after the current time and not before the start; both comparisons use
	   // the end-of-day value.
	   if (endDate.before(new Date())) {
          throw new ProcessingException( NLSUtils.getString(req, "ERROR_END_DATE_PAST_DATE",
                                           "Past date was specified for the Active End Date." ));
        }
	   
	   if (endDate.before(startDate)) {
          throw new ProcessingException( NLSUtils.getString(req, "ERROR_END_DATE_BEFORE_START_DATE",
                                           "Active End Date is before the Active Start Date." ));
        }	
         msgs.setProperty("msg_schedule_end_date", endDate.toString());
        
	// Section for getting weekday.
        if (req.getParameter("sched_repeating_weeklySUN") != null &&
            req.getParameter("sched_repeating_weeklySUN").toLowerCase().equals("on")) {
          // Days are gathered in fixed order from SUN to SAT, whatever the form order; each day
          // needs "on" in any letter case.
          weekday.add("SUN");
        }
	
        if (req.getParameter("sched_repeating_weeklyMON") != null &&
            req.getParameter("sched_repeating_weeklyMON").toLowerCase().equals("on")) {
          weekday.add("MON");
        }

        if (req.getParameter("sched_repeating_weeklyTUE") != null &&
            req.getParameter("sched_repeating_weeklyTUE").toLowerCase().equals("on")) {
          weekday.add("TUE");
        }

        if (req.getParameter("sched_repeating_weeklyWED") != null &&
            req.getParameter("sched_repeating_weeklyWED").toLowerCase().equals("on")) {
          weekday.add("WED");
        }	
        
        if (req.getParameter("sched_repeating_weeklyTHU") != null &&
            req.getParameter("sched_repeating_weeklyTHU").toLowerCase().equals("on")) {
          weekday.add("THU");
        }
	
        if (req.getParameter("sched_repeating_weeklyFRI") != null &&
            req.getParameter("sched_repeating_weeklyFRI").toLowerCase().equals("on")) {
          weekday.add("FRI");
        }

        if (req.getParameter("sched_repeating_weeklySAT") != null &&
            req.getParameter("sched_repeating_weeklySAT").toLowerCase().equals("on")) {
           weekday.add("SAT");
        }
        	
        // At least one day is required; validateScheduleWeekDays then checks that some selected
        // day can occur inside the period.
        if(weekday.size() == 0)  {
          throw new ProcessingException( NLSUtils.getString(req, "ERROR_DAY_NOT_SELECTED", "Day is not selected." ));
        }
	
	if(!validateScheduleWeekDays(weekday, startDate, endDate)) {
          throw new ProcessingException( NLSUtils.getString(req, "ERROR_WEEKDAY_IS_NOT_WITHIN_RANGE",
                                           "Selected week days are not within start and end date range." ));
        }

        // The comma-joined days, such as "MON,WED", feed only the message text; the recurrence
        // receives the Vector itself.
        StringBuffer days = new StringBuffer();
        
	for(int i=0; i<weekday.size(); i++) {
          days.append(weekday.elementAt(i));
          if(i < weekday.size()-1) {
            days.append(',');
          }
        }

        hour = req.getParameter("sched_repeating_weeklyhour");
        min = req.getParameter("sched_repeating_weeklymin");
	
        // Single-digit values are zero-padded: hour "7" and minute "5" become "07" and "05" for
        // both the recurrence and the message.
        if(min.length() == 1) {
          min = "0" + min;
        }

        if(hour.length() == 1) {
          hour = "0" + hour;
        }

        // The recurrence is built from frequency, minutes, hours and week days. Its cron
        // expression is logged and later stored in JobInfo as the schedule description.
        recurrence = new Recurrence();

        // weekly frequency
        recurrence.setFrequency(4);
        recurrence.setMinutes(min);
        recurrence.setHours(hour);
        recurrence.setDayOfWeek(weekday);
        cronexp = recurrence.getCronExpression();
        Logger.log("cron exp for scheduler : " + cronexp, 1);
        msgs.setProperty("msg_schedule", hour + ":" + min + ":00.0 on every " +  days.toString());
      } else if (req.getParameter("sched_stype").equals("sched_repeating_monthly")) {
        
	runType = 'R';
	
        // The monthly branch mirrors the weekly one, except that empty start and end values are
        // rejected before parsing.
        Vector months = new Vector();
	String day = null;
	String dayCondition = null;
        String hour = null, min = null;	

        if (req.getParameter("sched_repeating_monthlystart_date")==null || 
            	req.getParameter("sched_repeating_monthlystart_date").length()==0) {
          throw new ProcessingException( NLSUtils.getString(
            req, "ERROR_START_DATE_NOT_SPECIFIED", "Active Start Date is not specified." ));
        }
	
	startDate = getDateObject(req.getParameter("sched_repeating_monthlystart_date"),
                                  null, null, sessionLocale, req);
        msgs.setProperty("msg_schedule_start_date", startDate.toString());

        if (req.getParameter("sched_repeating_monthlyend_date")==null ||
            	req.getParameter("sched_repeating_monthlyend_date").length()==0) {
          throw new ProcessingException( NLSUtils.getString(
            req, "ERROR_END_DATE_NOT_SPECIFIED", "Active End Date is not specified." ));
        }

        // This end date is moved to the last millisecond of its day in the same way as in the
        // weekly branch.
        endDate = getDateObject(req.getParameter("sched_repeating_monthlyend_date"),
                                        null, null, sessionLocale, req);
        /* To set the enddate to the end of the day adding 24*60*60*1000 -1*/	 
	endDate = new Date(endDate.getTime() + 24*60*60*1000 -1);
		
        if (endDate.before(new Date())) {
          throw new ProcessingException( NLSUtils.getString(req,
            "ERROR_END_DATE_PAST_DATE","Past date was specified for the Active End Date." ));
        }

	if (endDate.before(startDate)) {
          throw new ProcessingException( NLSUtils.getString(req,
          	"ERROR_END_DATE_BEFORE_START_DATE","Active End Date is before the Active Start Date." ));
        }
	msgs.setProperty("msg_schedule_end_date", endDate.toString());
        // Section for getting months.    
        if (req.getParameter("sched_repeating_monthlyJAN") != null &&
	    req.getParameter("sched_repeating_monthlyJAN").toLowerCase().equals("on")) {
          months.add("JAN");
        }

        if (req.getParameter("sched_repeating_monthlyFEB") != null &&
	    req.getParameter("sched_repeating_monthlyFEB").toLowerCase().equals("on")) {
          months.add("FEB");
        }

        if (req.getParameter("sched_repeating_monthlyMAR") != null &&
	    req.getParameter("sched_repeating_monthlyMAR").toLowerCase().equals("on")) {
          months.add("MAR");
        }

        if (req.getParameter("sched_repeating_monthlyAPR") != null &&
    	    req.getParameter("sched_repeating_monthlyAPR").toLowerCase().equals("on")) {
          months.add("APR");
        }	
        
        if (req.getParameter("sched_repeating_monthlyMAY") != null &&
	    req.getParameter("sched_repeating_monthlyMAY").toLowerCase().equals("on")) {
          months.add("MAY");
        }

        if (req.getParameter("sched_repeating_monthlyJUN") != null &&
	    req.getParameter("sched_repeating_monthlyJUN").toLowerCase().equals("on")) {
          months.add("JUN");
        }

        if (req.getParameter("sched_repeating_monthlyJUL") != null && 
            req.getParameter("sched_repeating_monthlyJUL").toLowerCase().equals("on")) {
          months.add("JUL");
        }	

        if (req.getParameter("sched_repeating_monthlyAUG") != null &&
	    req.getParameter("sched_repeating_monthlyAUG").toLowerCase().equals("on")) {
          months.add("AUG");
        }

        if (req.getParameter("sched_repeating_monthlySEP") != null &&
	    req.getParameter("sched_repeating_monthlySEP").toLowerCase().equals("on")) {
          months.add("SEP");
        }

        if (req.getParameter("sched_repeating_monthlyOCT") != null &&
	    req.getParameter("sched_repeating_monthlyOCT").toLowerCase().equals("on")) {
          months.add("OCT");
        }

        if (req.getParameter("sched_repeating_monthlyNOV") != null &&
	    req.getParameter("sched_repeating_monthlyNOV").toLowerCase().equals("on")) {
          months.add("NOV");
        }
	
	if (req.getParameter("sched_repeating_monthlyDEC") != null &&
	    req.getParameter("sched_repeating_monthlyDEC").toLowerCase().equals("on")) {
          months.add("DEC");
        }

        // At least one month is required; validateScheduleMonths then checks that a selected month
        // can fall inside the period.
        if (months.size() == 0) {
          throw new ProcessingException( NLSUtils.getString(
            req, "ERROR_MONTH_IS_NOT_SELECTED", "Month is not selected." ));
        }		
      
	//do the validation on selected months are in range
	if(!validateScheduleMonths(months, startDate, endDate)) {
          throw new ProcessingException( NLSUtils.getString(req, "ERROR_MONTH_IS_NOT_WITHIN_RANGE",
                                           "Selected months are not within start and end date range." ));
        }
        
        StringBuffer sb = new StringBuffer();
        
	for(int i=0; i<months.size(); i++) {
          sb.append(months.elementAt(i));
          if(i < months.size()-1) {
            sb.append(',');
          }
        }
		
        hour = req.getParameter("sched_repeating_monthlyhour");
        min = req.getParameter("sched_repeating_monthlymin");
	// The day of month is required and then trimmed. The condition value chooses between a plain
	// day and a last-type day.
	day = req.getParameter("sched_repeating_monthlyday");
        dayCondition = req.getParameter("sched_repeating_monthlyday_condition");

	if ( day == null || day.length() == 0 ) {
          throw new ProcessingException( NLSUtils.getString(req, "ERROR_DAY_NOT_SPECIFIED",
                                           "Day of Month is not specified." ));
        }
	
	if ( min.length() == 1 ) {
          min = "0" + min;
        }

        if ( hour.length() == 1 ) {
          hour = "0" + hour;
        }
	
	day = day.trim();
        
        // With the condition "last", the day gets an "L" suffix, so "5" becomes "5L". That
        // suffixed value goes into both the message and the recurrence.
        if ( dayCondition.equals( "last" )) {
          // Display last day of month message
          day = day + "L";
          msgs.setProperty( "msg_schedule", hour + ":" + min + ":00.0 on every last " +
          	day + UIUtil.dayOfMonthSufix( day ) + " day in" + sb.toString());          
        }
        else {
          // Display standard day of month message
          msgs.setProperty( "msg_schedule", hour + ":" + min + ":00.0 on every " +
              day + UIUtil.dayOfMonthSufix( day ) + " day in" + sb.toString() );
        }

        // Built like the weekly recurrence, but with months and a day of month instead of week
        // days.
        recurrence = new Recurrence();
        // monthly frequency
        recurrence.setFrequency(5);
        recurrence.setMinutes(min);
        recurrence.setHours(hour);
        recurrence.setMonths(months);
        recurrence.setDayOfMonth(day);
        cronexp = recurrence.getCronExpression();
        Logger.log("cron exp for scheduler : " + cronexp, 1);
      }
    } else { // Run Once option selected.
	    
      // For a run-once job, the delta type starts 100,000 ms (100 seconds) from now. The run_at
      // type parses the date, adds the hour and minute, and must be in the future. The immediate
      // type leaves startDate null.
      runType = 'O';

      if (req.getParameter("sched_stype").equals("sched_simple_delta_sec")) {	    
        startDate = new Date(System.currentTimeMillis() + 100000);
        msgs.setProperty( "msg_schedule", startDate.toString() );
      } else if (req.getParameter("sched_stype").equals("sched_simple_run_at")) {
        startDate = getDateObject(req.getParameter("sched_simple_run_atdate"),
                                  req.getParameter("sched_simple_run_athour"),
                                  req.getParameter("sched_simple_run_atmin"), sessionLocale, req);

        if (startDate.before(new Date())) {
          throw new ProcessingException( NLSUtils.getString(req, "ERROR_PAST_DATE", 
                                           "Past date was specified for the Run Date." ));
        }
        msgs.setProperty( "msg_schedule", startDate.toString() );
      } else {	    
        msgs.setProperty( "msg_schedule", new Date().toString() );
      }
	
      //Immediate	
      if (startDate == null) {
	     // Immediate jobs start 10,000 ms (10 seconds) from now. endDate stays null on every
	     // run-once path.
	     startDate = new Date(System.currentTimeMillis() + 10000); // Immediate
      } 
    }

    Properties reportProps = new Properties();

    long jobid = 0;

    // Copy parameter map
    String [][] prms= UIUtil.parseReportParameters(xschurl);

    // Report parameters come from _xschurl through UIUtil. A name that appears twice is joined
    // with "|", so "a=1" and "a=2" give "1|2".
    for ( int i = 0; i < prms.length; i++ ) {
	if (reportProps.getProperty(prms[i][0]) != null) {
	    // add to existing
	    reportProps.setProperty(prms[i][0], reportProps.getProperty(prms[i][0]) + '|' + prms[i][1]);
	} else {
	    // add new property
	    reportProps.setProperty(prms[i][0], prms[i][1]);
	}
    }

    // The data handler is obtained before scheduling but is used only after a successful
    // scheduling call.
    DataHandler dh = DataHandlerFactory.getDataHandler();   
		    
    // Build JobInfo object.
    JobInfo jobinfo = new JobInfo();
    
    // JobInfo holds the cron expression as its schedule description, an empty delivery description
    // and xschurl, and jobProps as its delivery parameters. Its job id is read below, before any
    // id is set, to form the job name passed to the scheduler.
    jobinfo.setJobGroup(jobgroup);
    jobinfo.setReportURL(reporturl);
    jobinfo.setUsername(username);
    jobinfo.setUserJobName(userJobName);
    jobinfo.setUserDescription(userJobDesc);
    jobinfo.setRunType(runType);
    jobinfo.setStartDate(startDate);
    jobinfo.setEndDate(endDate);
    jobinfo.setScheduleDescription(cronexp);
    jobinfo.setDeliveryDescription("");
    jobinfo.setXschurl("");
    jobinfo.setLocale(locale);
    jobinfo.setReportParameters(reportProps);
    jobinfo.setScheduleParameters(null);
    jobinfo.setDeliveryParameters(jobProps);
    jobinfo.setBursting(isBursting);
    jobinfo.setBurstingParameters(null);
    jobinfo.setShared(isShared);
    jobinfo.setOwner(username);
    jobinfo.setIssuer(username);
    
    // isShared is added to jobProps, the same object later passed to the scheduling service.
    if(jobinfo.isShared()) {
      jobProps.setProperty("isShared", "true");
    }

    msgs.setProperty("msg_user_id", username);
    
    // The _report_set parameter is only logged here; it is not used otherwise.
    Logger.log( req.getParameter( "_report_set" ), 1 );
    /* cache the System properties of APPLICATION_ROOT_PATH */
    jobProps.put("APPLICATION_ROOT_PATH",  SystemProperties.getProperty( "APPLICATION_ROOT_PATH" ));
    // Report sets get a report_set flag; for any other report the key is absent.
    if( SchedulerUtil.isReportSet(reporturl)) {
    	jobProps.put("report_set", "true");
    }
    
    try {
      // Schedule the job using Scheduler API
      if(runType == 'O'){
        // One-time jobs pass only the start date; repeating jobs also pass the end date and the
        // recurrence. A SchedulingException is logged with its stack trace and replaced by a
        // localized generic error.
        jobid = getSchedulingService().schedule(jobinfo.getJobId()+"",jobgroup,XDOJob.class, jobProps, startDate);
      }else{
          jobid = getSchedulingService().schedule(jobinfo.getJobId()+"",jobgroup,XDOJob.class, jobProps, startDate, endDate, recurrence);
      } 
    } catch(SchedulingException e) {
      Logger.log("Failed to schedule the job to the scheduler engine : [ID]=["+jobinfo.getJobId()+"] \n" + ExceptionUtil.getStackTrace(e), 
                 4);
      throw new ProcessingException(NLSUtils.getString(req, "ERROR_WHILE_SCHEDULING_JOB", 
                                                        "Error occurred while scheduling the job."));
    }
    msgs.setProperty("msg_job_id", jobid+"");
    // set the job id to the query
    jobinfo.setJobId(Integer.parseInt(Long.toString(jobid)));	    
    // The job is recorded only after the scheduler accepted it, using the scheduler's id. That id
    // was narrowed through parseInt just above, which throws NumberFormatException for a value
    // beyond the int range.
    dh.insertJob(jobinfo);
    Logger.log("Succeeded to schedule the job : [ID]=["+jobinfo.getJobId()+"]", 4);
    // The caller receives the message properties, not jobProps.
    return msgs;
  }
  
  
 /**
  * Reads the principal stored under "_xdo_principal" in the session. With none there, the cast
  * yields null and the method call throws NullPointerException. For the security model compared on
  * the next line, the original name is returned instead of getName.
  */
 public static String getUsername(HttpServletRequest req) {
  if ("SIEBEL".equals(GlobalContext.getProperty("SECURITY_MODEL"))) {    
    return ((XDOPrincipal)req.getSession().getAttribute("_xdo_principal")).getOriginalName();
  }
  return ((XDOPrincipal)req.getSession().getAttribute("_xdo_principal")).getName();  
  }


  /**
   *  This class deletes Processing Histories specified on History Management page.
   *
   *  @param req                HttpServletRequest object
   *  @return                   message box describing the result, or null if nothing was deleted
   *  @exception ProcessingException  occurs when the data handler cannot be obtained
   */
  static MessageBoxBean deleteHistory(HttpServletRequest req) throws ProcessingException {
    // Initialize Collection object using sessionTable object name and request.
    ServletRequestDataSet ds = new ServletRequestDataSet(req, "table_history");
	    
    // Get marked objects with multiple selection form table.
    int [] num = MultipleSelectionBean.getSelectedIndices(ds);
	    
    // Build DataHandler object.
    DataHandler dh = DataHandlerFactory.getDataHandler();
    
    int id = -1;
	    
    // Initialize ids vectors.
    Vector succeeded = new Vector();
    Vector failed = new Vector();

    // Prepare error message
    MessageBoxBean message = null;

    // Delete Output History and collect the succeeded and failed ids.
    for (int i=0; i<num.length; i++) {
      // Selected row indexes are mapped to output ids through session attributes named "hoid" plus
      // the index, so row 3 reads "hoid3". Rows without such an attribute are skipped silently,
      // and a non-numeric value makes parseInt throw.
      if (req.getSession().getAttribute("hoid"+num[i]) != null) {
        id = Integer.parseInt((String)req.getSession().getAttribute("hoid"+num[i]));
				
        // A failed delete is recorded and the loop goes on, so one failure does not stop the
        // remaining deletes.
        try {
          dh.deleteOutput(id);
          succeeded.addElement(id+"");
          Logger.log("Succeeded to delete the output : [ID]=["+id+"]", 4);
        } catch (ProcessingException e) {
          failed.addElement(id+"");
          Logger.log("Failed to delete the output : [ID]=["+id+"]", 4);
        }
      }
    }
	    
    // Prepare confirmation message for user confirm
    String str = null;

    // With no failures and no successes, for example nothing selected, the result is null. Any
    // failure produces an error box even when some deletes succeeded.
    if(failed.size()==0) {
      if(succeeded.size()>0) {
        message = new MessageBoxBean();
	message.setMessageType( "confirmation"); 
        str = NLSUtils.getString(req, "HISTORIES_DELETED_SUCCESS", "Histories have been successfully deleted. ");
        
        // In debug mode the id lists are appended in Vector's printed form, for example
        // "success=[4, 7]".
        if("debug".equalsIgnoreCase(GlobalContext.getProperty("DEBUG_LEVEL"))) {
          message.setMessage(str+"success="+succeeded.toString());
        } else {
          message.setMessage(str);
        }
      }
    } else {
      message = new MessageBoxBean();
      message.setMessageType("error");
      str = NLSUtils.getString(req, "HISTORIES_DELETED_FAILED", "Failed to delete histories.");
      
      if("debug".equalsIgnoreCase(GlobalContext.getProperty("DEBUG_LEVEL"))) {
        message.setMessage(str+"success="+succeeded.toString()+",failed="+failed.toString());
      } else {
        message.setMessage(str);
      }
    }
    
    return message;	    
  }
  
  
  /**
   *  This class adds given Properties objects to Cookies set.
   *  @param res                HttpServletResponse object
   *  @param pr                 Properties object
   */
  static void addPropertiesToCookies(HttpServletResponse res, Properties pr) {
    String key = null;
    Cookie cookie = null;
    
    // Every key becomes its own cookie with a UTF-8 URL-encoded value. If UTF-8 were unsupported,
    // the platform default encoder is used instead.
    Enumeration enm = pr.keys();
    while (enm.hasMoreElements()) {
      key = (String)enm.nextElement();
        
      try {
        cookie = new Cookie(key, 
                            URLEncoder.encode(pr.getProperty(key), "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        cookie = new Cookie(key, URLEncoder.encode(pr.getProperty(key)));
      }
                
      // Set the max age to 30 days.
      cookie.setMaxAge(60*60*24*30);
      // The max age set just above is 60*60*24*30 = 2,592,000 seconds.
      res.addCookie(cookie);
    }
  }
  

  /**
   *  This class stores given Properties objects in the user profile.
   *  @param pr                 Properties object
   */
  static void addPropertiesToUserProfile(Properties pr) throws IOException {
    // Each key is stored URL-encoded in UTF-8, and the profile is saved once after all keys. An
    // IOException from encoding or saving propagates to the caller.
    XdoProfileService xdoProfileService = XdoProfileServiceFactory.getInstance();

    String key = null;
    Enumeration enm = pr.keys();
    while (enm.hasMoreElements()) {
      key = (String)enm.nextElement();
      xdoProfileService.setValue(key,
         URLEncoder.encode(pr.getProperty(key), "UTF-8"));
    }

    xdoProfileService.saveProfile();
  }


  /**
   *  This class reads the request Cookies into a Properties object.
   *
   *  @param req                HttpServletRequest object
   *  @return                   Properties object
   */
  static Properties getPropertiesFromCookies(HttpServletRequest req) {
     // A request without cookies yields an empty Properties object. Values are URL-decoded, and
     // when two cookies share a name the last one wins.
     Cookie[] cookies = req.getCookies();
     Properties pr = new Properties();

     if (cookies == null) {
       return pr;
     }

     for (int i=0; i < cookies.length; i++) {
        try {
            pr.setProperty(cookies[i].getName(),
                           URLDecoder.decode(cookies[i].getValue(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
          pr.setProperty(cookies[i].getName(),
                         URLDecoder.decode(cookies[i].getValue()));
        }
     }

    return pr;
  }


  /**
   *  This class unschedules all jobs scheduled by a specific
   *  user.
   *
   *  @param pUsername          Name of the user.
   */
  public static void deleteAllJobs(String pUsername) {  
    // Returns quietly for a null user name, an unavailable scheduling service or an unconfigured
    // scheduler, logging each case.
    if (pUsername == null) {
      Logger.log("SchedulerServlet.deleteAllJobs(): Username is null, exiting...",
        1);
        return;
    } else if (getSchedulingService() == null) {
      Logger.log("SchedulerServlet.deleteAllJobs(): Scheduler is not available, exiting...",
        1);
      return;
    }

    if ( isSchedulerConfigured() ) {
      // The group argument is the user name followed by "*". Each returned status is then
      // unscheduled by its job id and group.
      List l = getSchedulingService().getStatuses(null, pUsername + "*");
      Status s = null;

      if ( l != null ) {
        Logger.log("SchedulerServlet.deleteAllJobs(): Number of jobs scheduled " +
          "by this user : " + l.size(), 1);
        Iterator it = l.iterator();

        while ( it.hasNext() ) {
          s = (Status) it.next();

          // An unschedule failure is logged with its exception and the loop continues with the
          // next job.
          try {
            Logger.log("SchedulerServlet.deleteAllJobs(): Deleting job : [JOB_ID]=[" +
                       s.getJobId() + "], [JOB_GROUP]=[" + s.getJobGroup()+"]",
                       1);

            getSchedulingService().unschedule(s.getJobId(), s.getJobGroup());
          } catch(SchedulingException e) {
            Logger.log("SchedulerServlet.deleteAllJobs(): Failed to delete the job : [JOB_ID]=[" +
                       s.getJobId() + "], [JOB_GROUP]=[" + s.getJobGroup()+"]",
                       4);
            Logger.log(e);
          }
        }
      }
    } else {
      Logger.log("SchedulerServlet.deleteAllJobs(): Scheduler is not available, exiting...",
        1);
    }
  }


  /**
   *  This class validates specified schedule months.
   *  If the monthly schedule period is less than a year, it makes sure that
   *  at least one of the selected months falls within the schedule period.
   *
   *  @param months     Vector containing the month values
   *  @return           true if validation successful otherwise false
   */
  private boolean validateScheduleMonths(Vector months, Date startDate, Date endDate)
  {
    //validation is required if total months selected are not 12
    if(months.size() == 12) { // valid
       // With all twelve months selected, a selected month always falls in the period, so no
       // calendar walk is needed.
       return true;
    }
      
    // Walks month by month from the start date, recording each month name, until the walked date
    // passes the end; the month that crosses is recorded too. For example, a start on the 15th and
    // an end on the 10th two months later records the start month, the next one and the end month,
    // then stops.
    Calendar startc = Calendar.getInstance();
    startc.setTime(startDate);
      
    Calendar endc = Calendar.getInstance();        
    endc.setTime(endDate);

    Vector schMonths = new Vector();

    while(true) {
      int month = startc.get(Calendar.MONTH);
      
      if(month == Calendar.JANUARY) {
        schMonths.add("JAN");
      } else if (month == Calendar.FEBRUARY) {
        schMonths.add("FEB");
      } else if (month == Calendar.MARCH) {
        schMonths.add("MAR");
      }	else if (month == Calendar.APRIL) {
        schMonths.add("APR");
      } else if (month == Calendar.MAY) {
        schMonths.add("MAY");
      }else if (month == Calendar.JUNE) {
        schMonths.add("JUN");
      } else if (month == Calendar.JULY) {
        schMonths.add("JUL");
      } else if (month == Calendar.AUGUST) {
        schMonths.add("AUG");
      }	else if (month == Calendar.SEPTEMBER) {
        schMonths.add("SEP");
      } else if (month == Calendar.OCTOBER) {
        schMonths.add("OCT");
      } else if (month == Calendar.NOVEMBER) {
        schMonths.add("NOV");
      }	else if (month == Calendar.DECEMBER) {
        schMonths.add("DEC");
      }
      // Once the walk crosses the end, twelve recorded months mean the period spans a year.
      // Otherwise the check passes if any selected month is among the recorded ones.
      if(startc.getTime().after(endc.getTime())) {
        //check 1: check if the period covers 12 months
	  	  
	if(schMonths.size() >= 12) {
          return true; //valid
        }
        //check 2: check if a selected month falls within the period
	  
	Enumeration e = months.elements();
	  
	while(e.hasMoreElements()) {
          String schMonth = (String)e.nextElement();
          Enumeration e1 = schMonths.elements();
	  
	  while(e1.hasMoreElements()) {
            if(((String)e1.nextElement()).equals(schMonth)) {
              return true; //valid
            }
	  }
        }
	break;  
      } //end if

      startc.add(Calendar.MONTH,1);
    }
    // Reached only after a crossing in which no selected month matched.
    return false;	
  }


  /**
   *  This class validates specified schedule week days.
   *  If the weekly schedule period is less than a week, it makes sure that
   *  at least one of the selected days falls within the schedule period.
   *
   *  @param days       Vector containing the week day values
   *  @return           true if validation successful otherwise false
   */
  private boolean validateScheduleWeekDays(Vector days, Date startDate, Date endDate)
  {
    //validation is required if total days selected are not equal to 7
    if(days.size() == 7) { // valid if no. of days selected is 7
      // With all seven days selected, some selected day always occurs in the period.
      return true;
    }

    Calendar startc = Calendar.getInstance();
    startc.setTime(startDate);

    Calendar endc = Calendar.getInstance();
    endc.setTime(endDate);
    
    //check if difference between end and start date is greater than 7. 
    startc.add(Calendar.DATE, 7);
    // The start is moved one week ahead to measure the span. If the end lies after that point,
    // every week day occurs in the period and the check passes; otherwise the move is undone on
    // the next line.
    if(endc.getTime().after(startc.getTime())) {
      return true;//valid if difference is > 7
    }
    startc.add(Calendar.DATE, -7);
    
    Vector schDays = new Vector(7);
      
    // Walks day by day, since adding to DAY_OF_WEEK moves the date by one day, recording day names
    // until the walked date passes the end; the crossing day is included. For example, a Monday
    // start with an end-of-day Wednesday end records MON, TUE, WED and THU.
    while(true) {
      int weekDay = startc.get(Calendar.DAY_OF_WEEK);
        
      //Sunday =1 ,Monday=2, Tuesday=3,Wednesday=4,Thursday=5,Friday=6,Saturday=7
      if(weekDay == Calendar.SUNDAY) {
        schDays.add("SUN");
      } else if (weekDay == Calendar.MONDAY) {
        schDays.add("MON");
      } else if (weekDay == Calendar.TUESDAY) {
        schDays.add("TUE");
      } else if (weekDay == Calendar.WEDNESDAY) {
        schDays.add("WED");
      } else if (weekDay == Calendar.THURSDAY) {
        schDays.add("THU");
      } else if (weekDay == Calendar.FRIDAY) {
        schDays.add("FRI");
      } else if (weekDay == Calendar.SATURDAY) {
        schDays.add("SAT");
      }
      
      // After the crossing, the check passes as soon as any selected day appears among the
      // recorded ones.
      if(startc.getTime().after(endc.getTime())) {
        //check if a selected day falls within the period
        Enumeration e = days.elements(); 
       
        while(e.hasMoreElements()) {
          String weekDaySch = (String)e.nextElement();
          Enumeration e1 = schDays.elements();
          while(e1.hasMoreElements()) {
            if(((String)e1.nextElement()).equals(weekDaySch)) {
              return true; //valid
            }
          }
        }
	break;
      } //end if
      startc.add(Calendar.DAY_OF_WEEK,1);
    } //end while
    return false;
  }

    /**
     * Parses the date with the locale's SHORT date style. With hour and minute both null, the
     * parsed midnight is returned; otherwise both are parsed as integers and added, so "9" and
     * "30" give 09:30 on that date. Any failure, whether from parsing, number format or null
     * input, becomes the generic scheduling error.
     */
    private Date getDateObject(String dateString,
                               String hrs, 
                               String min, 
                               Locale locale, 
                               HttpServletRequest req) throws ProcessingException {
      try {
        Date   date = null;
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        date = df.parse(dateString);
        if (hrs == null && min == null) {
          return date;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.HOUR, Integer.parseInt(hrs));
            calendar.add(Calendar.MINUTE, Integer.parseInt(min));
	          return calendar.getTime();
        }

      } catch ( Exception e ) {
        throw new ProcessingException( NLSUtils.getString(req, "ERROR_WHILE_SCHEDULING_JOB", "Error occurred while scheduling the job." ));
      }
    }
  }
