/*
 * Serves the schedule page. doPost picks a branch by which request parameter is present: either a
 * small lookup that returns option HTML, JSON or an XML folder tree for the content and cloud
 * delivery servers, or, when "submitted" is present, scheduleJob. scheduleJob runs a fixed chain
 * of parse steps that fill one shared Properties object from the request, checking the user's
 * permission partway through. It then builds a JobInfo, stores it through the DataHandler, and
 * either updates the existing scheduler job or inserts and schedules one job per run date. Server
 * lookups use a DeliveryService that is rebuilt from the delivery config on every call.
 */
package oracle.xdo.servlet.ui.schedule;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.XDOException;
import oracle.xdo.common.io.IOUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.delivery.DeliveryException;
import oracle.xdo.delivery.DeliveryUtil;
import oracle.xdo.delivery.odcs.ODCSResponseBeanFactory;
import oracle.xdo.delivery.wcc.WCCConnection;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.DeliveryChannel;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.Email;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.FTP;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.Fax;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.ODCS;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.Print;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.WCC;
import oracle.xdo.enterpriseScheduler.bursting.deliveryChannels.WebDav;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.service.delivery.DeliveryConfigLoader;
import oracle.xdo.service.delivery.DeliveryService;
import oracle.xdo.service.delivery.impl.DeliveryServiceImpl;
import oracle.xdo.service.scheduling.Recurrence;
import oracle.xdo.service.scheduling.SchedulerUtil;
import oracle.xdo.service.scheduling.SchedulingException;
import oracle.xdo.service.scheduling.SchedulingService;
import oracle.xdo.service.scheduling.Status;
import oracle.xdo.service.scheduling.impl.ess.EssSchedulingServiceImpl;
import oracle.xdo.service.scheduling.impl.quartz.QuartzSchedulingServiceImpl;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportHelper;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.dataengine.DataProcessorFactory;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.monitor.audit.AuditUtil;
import oracle.xdo.servlet.monitor.audit.ReportJobAuditUtil;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.resources.XdoProfileService;
import oracle.xdo.servlet.resources.XdoProfileServiceFactory;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.ExceptionUtil;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.SchedulingServiceFactory;
import oracle.xdo.servlet.scheduler.Util;
import oracle.xdo.servlet.scheduler.XDOJob;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.TimeZoneBean;
import oracle.xdo.servlet.ui.TimeZoneUtil;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;
import oracle.xdo.servlet.util.Utils;

/**
 * Handles report job scheduling requests and the delivery server lookups of the schedule page.
 *
 */
@SuppressWarnings("serial")
public class ScheduleServlet extends HttpServlet implements Constants {
    private static DeliveryService sDeliveryService;
    /**
     * Real filesystem path of the web application root. init fills it only when GlobalContext is
     * already initialized, so it stays null otherwise. Because it is static, every instance of the
     * servlet shares the last value written.
     */
    private static String sAppRootPath;

    /**
     * Asks the SchedulerAdminWrapper singleton whether the scheduler has been set up.
     * deleteAllJobs checks this before it lists or removes any jobs.
     */
    public static boolean isSchedulerConfigured() {
        return SchedulerAdminWrapper.get().isSchedulerConfigured();
    }

    /**
     * Registers this servlet with the reinitialize service when one exists, so it is
     * re-initialized together with the rest of the application. Only when GlobalContext is already
     * initialized does it touch the scheduling service and resolve the root path. Touching the
     * service makes the factory build it at startup rather than on the first request; before
     * initialization both steps are skipped.
     */
    public void init() throws ServletException {
        super.getServletConfig();

        ReInitializeService reinitService = ReInitializeServiceFactory.getInstance()
                                                                      .getService();
        if (reinitService != null) {
            reinitService.add(this);
        }

        if (GlobalContext.isInitilized()) {
            getSchedulingService(); //Trigger the initialization of SchedulingService

            sAppRootPath =
                    Utils.getRealPath(getServletContext(), "/");
        }
    }

    /**
     * Builds a new DeliveryServiceImpl on every call from the delivery config that the
     * ConfigProvider supplies, after DeliveryConfigHandler decrypts the passwords in it. Returns
     * null when the config is missing, whether that is signalled by ResourceNotFoundException or
     * by a null stream, and also when construction throws; in that case the exception is logged.
     * Each server lookup below calls this again, so every request reads the config afresh.
     */
    public static DeliveryService getDeliveryService() {
        ConfigProvider provider = GlobalContext.getConfigProvider();
        InputStream stream = null;
        try {
            stream = provider.getDeliveryConfig();
        } catch (ResourceNotFoundException ex) {
            Logger.log("Scheduling service could not startup because the delivery config file (Admin/Delivery/xdodelivery.cfg) not found.",
                       Logger.ERROR);
            return null;
        }
        
        // A provider can return null without throwing, so both forms of a missing config are
        // treated alike.
        if (stream == null) {
            Logger.log("Scheduling service could not startup because the delivery config file (Admin/Delivery/xdodelivery.cfg) not found.",
                   Logger.ERROR);
            return null;
        }
        // The finally block closes the stream whether construction succeeds or fails. A failing
        // close is ignored, because the service or the null result has already been decided by
        // then.
        try {
            return new DeliveryServiceImpl(DeliveryConfigHandler.decryptPassword(stream));
        } catch (Exception ex) {
            Logger.log(ex);
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ex) {
                }
                stream = null;
            }
        }
    }

    /**
     * Nothing is cached here. Each call asks SchedulingServiceFactory, so scheduleJob and
     * deleteAllJobs always work with whichever implementation, Quartz or ESS, the factory
     * currently returns.
     */
    public static SchedulingService getSchedulingService() {
        return SchedulingServiceFactory.getSchedulingService();
    }

    /**
     * A GET is handled exactly like a POST, so every lookup and the job submission can be reached
     * with either method.
     */
    public void doGet(HttpServletRequest req,
                      HttpServletResponse res) throws ServletException,
                                                      IOException {
        doPost(req, res);
    }

    /**
     * Branches are checked in a fixed order, and the first parameter that matches writes its
     * response and returns. A request that carries two markers is therefore served only by the
     * earlier branch. Lookup branches return before the session is touched. Only a request with
     * "submitted" schedules a job; any other request falls through and renders the schedule JSP.
     */
    public void doPost(HttpServletRequest req,
                       HttpServletResponse res) throws ServletException,
                                                       IOException {
        // UTF-8 is set for both the request and the response before any parameter is read, so
        // non-ASCII job names, paths and server names decode correctly. Individual branches change
        // the content type afterwards where they return JSON or XML.
        res.setCharacterEncoding("UTF-8");
        res.setContentType("text/plain; charset=UTF-8");
        req.setCharacterEncoding("UTF-8");

        // render WCC server info
        if (req.getParameter("wccServerInfo") != null) {
            res.setContentType("application/json; charset=UTF-8");
            // Setting Expires to 0 marks the JSON as already stale, so the browser fetches the
            // server details again instead of reusing a cached answer.
            res.setDateHeader("Expires", 0);

            String serverInfo = null;
            try {
                // An exception from this call carries a ready-made error array in its message, and
                // that message is written to the client unchanged. A null result writes nothing at
                // all.
                serverInfo = renderWCCServersInfo(req.getParameter("defaultServer"));
            } catch (Exception e) {
                res.getWriter().write(e.getMessage());
                return;
            }

            if (serverInfo != null) {
                res.getWriter().write(serverInfo);
                res.getWriter().close();
            }
            return;
        }

        //render WCC server options
        if (req.getParameter("wccServerOptions") != null) {
            // Writes one option element for each configured content server, with the default
            // server preselected.
            String serverOptions = renderWCCServerOptions(req);
            if (serverOptions != null) {
                res.getWriter().write(serverOptions);
                res.getWriter().close();
            }
            return;
        }

        //render WCC Security Grp options
        if (req.getParameter("wccSecurityGrp") != null) {
            // Security groups and accounts share one renderer. Its second argument chooses which
            // list is fetched from the server named by defaultServer.
            String securityGrp =
                renderWCCDocTypeOptions(req.getParameter("defaultServer"),
                                        "d_security_group");
            if (securityGrp != null) {
                res.getWriter().write(securityGrp);
                res.getWriter().close();
            }
            return;
        }

        //render WCC Account options
        if (req.getParameter("wccAcct") != null) {
            String acct =
                renderWCCDocTypeOptions(req.getParameter("defaultServer"),
                                        "d_account");
            if (acct != null) {
                res.getWriter().write(acct);
                res.getWriter().close();
            }
            return;
        }

        // render ODCS server options
        if (req.getParameter("odcsServerOptions") != null) {
            String serverInfo = renderODCSServerOptions(req);
            if (serverInfo != null) {
                res.getWriter().write(serverInfo);
                res.getWriter().close();
            }
            return;
        }

        // render WCC folder tree on user clicking on browse button
        if (req.getParameter("wccFolderTree") != null) {
            // The folder tree is XML. A failed lookup is logged and replaced by an error tree that
            // holds the localized message with the server name, so the browser always receives a
            // tree it can parse.
            res.setContentType("text/xml; charset=UTF-8");
            res.setDateHeader("Expires", 0);

            String folderTree = null;
            String server = req.getParameter("server");
            try {
                String parentPath = req.getParameter("parentPath");
                folderTree = getWCCFolderTree(server, parentPath);
            } catch (Exception e) {
                Logger.log(e);
                folderTree = DeliveryUtil.generateErrorTree(NLSUtils.getString(req,
                                                                               "DELIVERY_WCC_INVALID_SERVER_ERROR",
                                                                               "Unable to connect to Content Server [{0}], please check server configuration",
                                                                               new Object[] { server }));
            }

            if (folderTree != null) {
                res.getWriter().write(folderTree);
                res.getWriter().close();
            }
            return;
        }

        // render ODCS Servers Info on user clicking on Content and Experience server option under 
        // Cloud Delivery, Output/Format 
        if (req.getParameter("odcsServerInfo") != null) {
            // Builds the JSON list of cloud servers with their top-level folders. A server that
            // cannot be reached still appears in the list, with null folders.
            String serverInfo = renderODCSServersInfo();
            if (serverInfo != null) {
                res.getWriter().write(serverInfo);
                res.getWriter().close();
            }
            return;
        }
        
        // render ODCS folder tree on user clicking on browse button
        if (req.getParameter("odcsFolderTree") != null) {
            // parentNodeId selects the folder whose children are listed. parentPath is only copied
            // into each returned folder, so the client can show full paths.
            String server = req.getParameter("server");
            String parentNodeId =
                req.getParameter("parentNodeId"); 
            String parentPath =
                    req.getParameter("parentPath");
            try {
                String childNodeListJsonStr =
                    getODCSFolderTree(server, parentNodeId, parentPath);
                if (childNodeListJsonStr != null) {
                    res.getWriter().write(childNodeListJsonStr);
                    res.getWriter().close();
                }

            } catch (Exception e) {
                ProcessorUtil.logException("ScheduleServlet.doPost()",
                                           e.getMessage());
                // On failure the client receives a one-key JSON object, {"error": message},
                // instead of a folder array, which lets the caller tell an error from a result.
                HashMap<String, String> errMap =
                    new HashMap<String, String>();
                String errMsg =
                    NLSUtils.getString(req, "ODCS_GET_FOLDER_TREE_FAIL",
                                       "Failed to retrieve Content and Experience Folders");
                errMap.put("error", errMsg);
                Gson gson = new Gson();
                res.getWriter().write(gson.toJson(errMap));
                res.getWriter().close();
            }

            return;
        }

        // validate odcsPath if user selects Content and Experience path from the bookmark
        if (req.getParameter("validateODCSPath") != null) {    
            // Walks the slash-separated path one folder at a time on the named server. On an
            // exception only a stack trace is printed and nothing is written, so the client
            // receives an empty body.
            String serverName = req.getParameter("server");
            String path = req.getParameter("path");
            
            try {
                String result = validateODCSPath(serverName, path);  
                res.getWriter().write(result);
                res.getWriter().close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        //job info for jobId
        if (req.getParameter("jobInfo") != null) {
            // Replies with the first instance ID stored for the submitted job ID. A non-numeric ID
            // or a failed lookup is logged, and the reply is then an empty string.
            String submitjobid = req.getParameter("jobInfo");
            DataHandler dh = DataHandlerFactory.getDataHandler();
            String instanceId = "";
            try {
                instanceId = dh.getAllJobInstanceIDs(Integer.parseInt(submitjobid)) [0];
            } catch (Exception ex) {
                ProcessorUtil.logException("ScheduleServlet.doPost()",
                                           ex.getMessage());
            }
            res.getWriter().write(instanceId);
            res.getWriter().close();
            return;
        }

        // From this point the request is for the schedule page itself. The three session flags are
        // cleared on every such request, before either the submission or the page render.
        HttpSession session = req.getSession();
        session.setAttribute("_can_create_report", Boolean.FALSE);
        session.setAttribute("_can_create_folder", Boolean.FALSE);
        session.setAttribute("_can_save", Boolean.FALSE);

        // On the submission path the session check runs first, so scheduleJob never sees a request
        // without a valid session. Any ProcessingException, whether from that check or from
        // scheduling, becomes a plain-text failure message.
        if (req.getParameter("submitted") != null) {
            try {
                // Reject submissions without a valid session
                if (!AdminUtils.validateSession(req))
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "UNAUTHORIZED_ACCESS_DENIED",
                                                                     "Unauthorized access. Access denied."));

                scheduleJob(req, res);
            } catch (ProcessingException pe) {
                displayProcessingException(req, res, pe);
            }

            // The redirect target comes from a request header, so it is passed through cleanXss
            // and removeCrLf before use. Removing CR and LF keeps the value from adding extra
            // lines to the response headers. An absent or empty header means no redirect.
            String referrer = req.getHeader("Referrer");
            if (referrer != null && referrer.length() > 0) {
                referrer = UIUtils.cleanXss(referrer);
                referrer = UIUtils.removeCrLf(referrer);
                res.sendRedirect(referrer); // redirect to referrer page to make dashboard refresh
            }
        } else {
            // Without "submitted" the servlet only renders the schedule page. Because include is
            // used, the content type set here stays on this servlet's response.
            res.setContentType("text/html;charset=UTF-8");
            req.getRequestDispatcher("/schedule/schedule.jsp").include(req,
                                                                       res);
        }
    }

    /**
     * Writes the failure text for a rejected submission. When the cause's message mentions
     * NullPointerException, a message about the scheduler setup replaces the cause's own text, and
     * in that case the Expires header is not set. If the writer cannot be obtained, nothing is
     * sent, but the closing log lines still run.
     */
    private void displayProcessingException(HttpServletRequest req,
                                            HttpServletResponse res,
                                            ProcessingException pe) {
        // Example: a ProcessingException that wraps an exception whose message contains
        // "java.lang.NullPointerException" sets npeCause. A cause with a null message never sets
        // it.
        Boolean npeCause = false;
        if (pe.getCause() != null &&
            pe.getCause().getMessage() != null &&
            pe.getCause().getMessage().indexOf("NullPointerException") != -1)
            npeCause = true;

        res.setContentType("text/plain; charset=UTF-8");
        if (!npeCause)
            res.setDateHeader("Expires", 0);

        PrintWriter writer = null;
        try {
            writer = res.getWriter();
        } catch (IOException ioe) {
        }
        if (writer != null) {
            if (npeCause) {
                writer.write(NLSUtils.getString(req, "JOB_SUBMIT_FAIL",
                                                "Job submission failed") +
                             " : " +
                             NLSUtils.getString(req,
                                                "ERROR_SCHEDULER_SETUP_INVALID",
                                                "Scheduler setup invalid. Please ask the administrator to set up the scheduler."));
            } else {
                writer.write(NLSUtils.getString(req, "JOB_SUBMIT_FAIL",
                                                "Job submission failed") +
                             " : " + pe.getLocalizedMessage());
            }
            writer.close();
        }
        ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                   "send failure message back to UI");
        ProcessorUtil.logProcedure(this, "ScheduleServlet.scheduleJob", "end");
    }

    /**
     * Builds one scheduled job from the request and submits it. The parse steps must run in order:
     * parseJobProperties has to come before validateUser, which reads username, report_url and
     * sendmode from props, and before the bursting test, which reads is_bursting.
     * parseSchedulingProperties puts non-string objects into props, and this method takes them out
     * again. Everything then goes into a JobInfo, which is either updated in place or inserted,
     * and the scheduler is told about it. A rejection is thrown as ProcessingException; success
     * writes a localized confirmation that names the job.
     */
    private void scheduleJob(HttpServletRequest req,
                             HttpServletResponse res) throws ProcessingException {
        ProcessorUtil.logProcedure(this, "ScheduleServlet.scheduleJob",
                                   "begin");
        String action = req.getParameter("action");
        String jobIdStr = req.getParameter("jobid");
        // An update needs both action=update, in any case, and a non-empty jobid. If either is
        // missing the request is treated as a new job, even when the other one is present.
        Boolean bUpdateJob =
            (action != null && action.equalsIgnoreCase("update") &&
             jobIdStr != null &&
             !jobIdStr.equals("")) ? true : false;

        ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                   "action=" + action);
        ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                   "job_id=" + jobIdStr);


        // Read only on an update under the ESS scheduling service, where this ID names the
        // scheduler job instead of jobid.
        String ess_job_id = req.getParameter("ess_job_id");
        // Parse Report Properties
        Properties props = new Properties();
        String xmode = req.getParameter("_xmode");
        props.setProperty("_xmode", xmode);
        // Parse Delivery Properties
        String layouts = req.getParameter("output_formats");
        ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                   "layouts=" + layouts);

        //Parse other properties
        parseJobProperties(req, props);
        ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                   "after parseJobProperties");

        // Runs after parseJobProperties and overwrites its debug flag keys with an explicit
        // lowercase on or off.
        parseParameters(req, props);
        ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                   "after parseParameters");

        parseEventTrigger(req, props);
        ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                   "after parseTriggerParameters");

        // The permission check comes after all report fields are parsed but before any delivery
        // settings are read, so a refused user is rejected before destinations are validated.
        validateUser(props.getProperty("username"),
                     props.getProperty("report_url"),
                     props.getProperty("sendmode"));
        ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                   "after validateUser");

        // When a principal is present, its EBS_CURRENT_RESP and EBS_CURRENT_ORG properties are
        // copied into props as roleName and orgId. A property the principal lacks adds nothing.
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

		if (user != null) {
			String roleName = user.getProperty("EBS_CURRENT_RESP");
			if (roleName != null) {
				props.setProperty("roleName", roleName);
			}
			String orgId = user.getProperty("EBS_CURRENT_ORG");
			if (orgId != null) {
				props.setProperty("orgId", orgId);
			}
		}

        List<Destination> channelList = null;
        // Destinations are parsed only for non-bursting jobs. For a bursting job channelList stays
        // null, and neither CONTROL_XML nor DESTINATIONS is built.
        if (!Boolean.parseBoolean(props.getProperty("is_bursting"))) {
            channelList = parseDeliveryProperties(req, layouts, props);
            ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                       "after parseDeliveryProperties");
        }
        //Parse Notification Properties

        Properties notifProps = new Properties();
        // Notification settings are collected in their own Properties so they can be stored as the
        // job's notification parameters. They are also merged into props, so the scheduler's job
        // data carries them too.
        parseNotificationProperties(req, notifProps);
        ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                   "after parseNotificaiton");

        props.putAll(notifProps);

        // Parse Scheduling Properties
        parseSchedulingProperties(req, props, bUpdateJob);
        ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                   "after parseSchedulingProperties");
        
        // Parses the _xschurl value into name and value pairs. This copy is only written to the
        // log.
        Properties reportProps =
            createReportProperties(props.getProperty("_xschurl"));

        ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                   "---report Properties:");
        ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                   reportProps.toString());
        // The schedule description defaults to the submitted schedule type, such as
        // sched_repeating_daily, or to an empty string when none was sent.
        String scheduleDesc =
            (req.getParameter("sched_stype") == null) ? "" :
            req.getParameter("sched_stype");
        Recurrence recurrence = null;
        if (props.get("recurrence") != null) {
            //minute increments get their own schedule description
            recurrence = (Recurrence)props.get("recurrence");
            ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                       "set recurring job");
            // Example: a schedule that repeats every 15 minutes arrives here with frequency 0, so
            // its description becomes sched_repeating_minute instead of sched_repeating_hourly.
            if (recurrence.getFrequence() == 0) {
                scheduleDesc = "sched_repeating_minute";
            }
            // Each object is removed from props once it has been read. The scheduler receives the
            // start date, end date and recurrence as separate arguments instead of inside the job
            // data.
            props.remove("recurrence");
        }
        // runType is 'R' whenever a recurrence exists and selects the recurring schedule call
        // further down. Every other job gets 'O' and takes the one-time call.
        char runType = (recurrence == null ? 'O' : 'R');
        Date startDate = null;

        if (props.get("start_date") != null) {
            startDate = (Date)props.get("start_date");
            ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                       "startDate=" + startDate.toString());
            props.remove("start_date");
        }
        Date endDate = null;
        if (props.get("end_date") != null) {
            endDate = (Date)props.get("end_date");
            ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                       "endDate=" + endDate.toString());

            props.remove("end_date");

        }
        //We will move the destination output into delivery parameter
        Properties controlProps = new Properties();
        // For a non-bursting job the delivery plan is stored as strings. These are the republish
        // job ID, kept only when it is non-empty and not the literal "undefined"; the CONTROL_XML
        // built by parseDeliveryProperties; the raw outputs JSON; and the destination list as
        // JSON.
        if (!Boolean.parseBoolean(props.getProperty("is_bursting"))) {
            String republish_job_id = props.getProperty("_xrepub");
            if (republish_job_id != null && republish_job_id.length() > 0 &&
                !republish_job_id.equalsIgnoreCase("undefined"))
                controlProps.setProperty("_xrepub", republish_job_id);

            controlProps.setProperty("CONTROL_XML",
                                     props.getProperty("CONTROL_XML"));
            controlProps.setProperty("OUTPUTS", layouts);
            Gson gson = new Gson();
            // The TypeToken keeps the generic List<Destination> type, so Gson serializes every
            // element as a Destination.
            Type collectionType =
                new TypeToken<List<Destination>>() {
                }.getType();
            String channelStr =
                gson.toJson(channelList, collectionType);
            controlProps.setProperty("DESTINATIONS", channelStr);
            ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                       "bursting option = false");

            ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                       "channelStr=" + channelStr);
        }

        try {
            // For a semantic layer data model, the layout chosen in the outputs (layout_name) must
            // exist in the report. Its XML is read in the request's locale and stored as
            // layout_string. A missing layout is rejected. Any other failure is wrapped in a
            // ProcessingException, while a ProcessingException itself is rethrown unchanged.
            if (DataProcessorFactory.isSemanticLayerDataModel(props.getProperty("report_url"))) {
                Report report =
                    ReportRepository.getReport(props.getProperty("report_url"));
                ReportContext context = report.getReportContext();
                LayoutTemplate layout =
                        context.getTemplate(props.getProperty("layout_name"));

                if (layout == null) {
                    throw new ProcessingException("Cannot execute the semantic data query. No layout information available.");
                }
                props.setProperty("layout_string",
                                  IOUtil.read(ReportHelper.getLayoutXML(props.getProperty("report_url"),
                                                                        layout.getFileName(),
                                                                        NLSUtils.getCurrentLocale(req))));
            }

        } catch (ProcessingException e) {
            throw e;
        } catch (Exception e) {
            throw new ProcessingException(e);
        }
        // Submit Job
        DataHandler dh = DataHandlerFactory.getDataHandler();

        JobInfo jobinfo = new JobInfo();
        jobinfo.setJobType('S'); //S = scheduled report
        // 'H' is the status a new job starts with. On an update it is replaced by the stored job's
        // status.
        jobinfo.setStatus('H');
        jobinfo.setJobGroup(props.getProperty("jobgroup"));
        jobinfo.setReportURL(props.getProperty("report_url"));
        jobinfo.setUsername(props.getProperty("username"));
        jobinfo.setUserJobName(props.getProperty("ujobname"));
        jobinfo.setUserDescription(props.getProperty("ujobdesc"));
        // The recurrence is stored in the format of the active scheduler. ESS gets an RFC 2445
        // expression; every other implementation gets a cron expression.
        if (recurrence != null) {
            Properties p = new Properties();
            if (getSchedulingService() instanceof EssSchedulingServiceImpl) {
                p.put("RECURRENCE_EXPRESSION", recurrence.getRFC2445Expression());
            } else {
                p.put("RECURRENCE_EXPRESSION", recurrence.getCronExpression());
            }
            jobinfo.setScheduleParameters(p);
        }
        jobinfo.setRunType(runType);

        if (startDate != null)
            jobinfo.setStartDate(startDate);
        if (endDate != null)
            jobinfo.setEndDate(endDate);
        
        // For custom dates, the schedule parameters are replaced by the list's toString form.
        // Schedule types are exclusive in parseSchedulingProperties, so this never meets a
        // recurrence expression in the same job.
        if (props.get("custom_dates")!=null && props.get("custom_dates") instanceof ArrayList) {
            Properties cDates = new Properties();
            cDates.setProperty("custom_dates",((List)props.get("custom_dates")).toString());
            jobinfo.setScheduleParameters(cDates);
        }
        // Read after the two calls above, so SCHEDULE_PARAMETERS is added beside
        // RECURRENCE_EXPRESSION or custom_dates instead of replacing them.
        Properties sp = jobinfo.getScheduleParameters();
        if (sp == null)
            sp = new Properties();
        
        //Set parameter strings into a Map to save
        Map<String, String[]> schedParamProp =
            new HashMap<String, String[]>();
        String scheduleParamStr = "";
        // Collect the sched_ parameters and store them to sp
        for (Enumeration params = req.getParameterNames();
             params.hasMoreElements(); ) {

            String pname = (String)params.nextElement();
            if (pname.startsWith("sched_")) {

                String[] pvalues = req.getParameterValues(pname);
                schedParamProp.put(pname, pvalues);
            }
        }
        if (schedParamProp.size() > 0) {
            Locale uiLocale =
                    NLSUtils.getCurrentLocale(req) == null ? Locale.US : NLSUtils.getCurrentLocale(req);
            schedParamProp.put("sched_locale",
                               new String[] { uiLocale.toString() });

        }

        // Trigger settings enter the saved map only when a trigger name was given. trigger_runs
        // defaults to 1 and trigger_wait to 0 when they are absent.
        String trgName = props.getProperty("trigger_name", "");
        if (trgName.length() > 0) {
            schedParamProp.put("trigger_name", new String[] { trgName });
            schedParamProp.put("trigger_source",
                               new String[] { props.getProperty("trigger_source") });
            schedParamProp.put("trigger_dm_link",
                               new String[] { props.getProperty("trigger_dm_link") });
            //to handle parameters with double quote values
            schedParamProp.put("trigger_params",
                               new String[] { props.getProperty("trigger_params","").replaceAll("\"","\u007f") });
            schedParamProp.put("trigger_param_displays",
                                new String[] { props.getProperty("trigger_param_displays", "").replaceAll("\"","\u007f") });
            schedParamProp.put("trigger_runs",
                               new String[] { props.getProperty("trigger_runs","1") });
            schedParamProp.put("trigger_wait",
                               new String[] { props.getProperty("trigger_wait","0") });
            
        }
        
        // save_data and compress_delivery_output are always present. Each is "false" when
        // parseJobProperties did not set it.
        schedParamProp.put("save_data", new String[]{props.getProperty("save_data","false")});
        
        schedParamProp.put("compress_delivery_output", new String[]{props.getProperty("compress_delivery_output","false")});
      
        Gson gson = new Gson();
        Type sType =
            new TypeToken<Map<String, String[]>>() {
        }.getType();
        // Example result: {"sched_stype":["sched_single"],"save_data":["false"],...}. Every value
        // is an array because a request parameter may repeat.
        scheduleParamStr = gson.toJson(schedParamProp, sType);
        sp.put("SCHEDULE_PARAMETERS", scheduleParamStr);
        jobinfo.setScheduleParameters(sp);
        jobinfo.setScheduleDescription(scheduleDesc);
        jobinfo.setDeliveryDescription("");
        jobinfo.setNotificationParameters(notifProps);
        jobinfo.setXschurl("");
        // Only report_params and report_param_displays are stored as report parameters. The debug
        // flags stay in props and reach the scheduler as job data.
        Properties paramProps = new Properties();
        if (props.getProperty("report_params") != null)
            paramProps.setProperty("report_params",
                                   props.getProperty("report_params"));
        if (props.getProperty("report_param_displays") != null)
            paramProps.setProperty("report_param_displays",
                                   props.getProperty("report_param_displays"));
        jobinfo.setReportParameters(paramProps);
        // controlProps is empty for a bursting job, so a bursting job is stored with no delivery
        // parameters.
        jobinfo.setDeliveryParameters(controlProps);
        jobinfo.setBursting(Boolean.parseBoolean(props.getProperty("is_bursting")));
        jobinfo.setBurstingParameters(null);
        jobinfo.setShared(Boolean.parseBoolean(props.getProperty("isShared")));
        jobinfo.setOwner(props.getProperty("username"));
        jobinfo.setIssuer(props.getProperty("username"));

        //app root path
        props.put("APPLICATION_ROOT_PATH",
                  SystemProperties.getProperty("APPLICATION_ROOT_PATH"));

        // A report set is marked in the job data with report_set=true. Other reports get no such
        // key.
        if (SchedulerUtil.isReportSet(props.getProperty("report_url")))
            props.put("report_set", "true");

        // owner, issuer and job_group start as the submitting user's values. On an update they are
        // replaced by the stored job's values.
        String owner = props.getProperty("username");
 
        String issuer = owner;
        String job_group = props.getProperty("jobgroup");
        //log all the object for jobinfo
        ProcessorUtil.logStatement(this,
                                   "ScheduleServlet.scheduleJob", "----jobInfo---");
        ProcessorUtil.logStatement(this,
                                   " -- ", "jobGroup="+job_group);
        ProcessorUtil.logStatement(this,
                                   " -- ", "reportURL="+props.getProperty("report_url"));
        ProcessorUtil.logStatement(this,
                                   " -- ", "userName="+props.getProperty("username"));
        ProcessorUtil.logStatement(this,
                                   " -- ", "userJobName="+props.getProperty("ujobname"));
        ProcessorUtil.logStatement(this,
                                   " -- ", "userjobDesc="+props.getProperty("ujobdesc"));
        ProcessorUtil.logStatement(this,
                                   " -- ", "runType="+runType);
        ProcessorUtil.logStatement(this,
                                   " -- ", "notificaitonProps="+notifProps.toString());
        ProcessorUtil.logStatement(this,
                                   " -- ", "xschurl=");
        ProcessorUtil.logStatement(this,
                                   " -- ", "reportParameters="+paramProps.toString());
        ProcessorUtil.logStatement(this,
                                   " -- ", "scheduleParameters="+schedParamProp.toString());
        ProcessorUtil.logStatement(this,
                                   " -- ", "deliveryParameters="+controlProps.toString());
        ProcessorUtil.logStatement(this,
                                   " -- ", "isShared="+props.getProperty("isShared"));
        ProcessorUtil.logStatement(this,
                                   " -- ", "owner="+owner);
        ProcessorUtil.logStatement(this,
                                   " -- ", "issuer="+issuer);
        ProcessorUtil.logStatement(this,
                                   "ScheduleServlet.scheduleJob", "application_root_path="+SystemProperties.getProperty("APPLICATION_ROOT_PATH"));
        long jobid = -1;

        ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                   "Submitting job...");

        // On the update path the stored job's status, owner, issuer and group are carried over, so
        // editing a job does not move it into the editor's name or group. The DataHandler row is
        // updated first, and a failure there stops before the scheduler is touched.
        if (bUpdateJob) {

            // Update Job
            DataList oldJobList =
                (DataList)getSchedulingService().getJob(jobIdStr);
            JobInfo oldJobInfo = null;
            if (oldJobList != null && oldJobList.get(0) != null) {
                oldJobInfo = (JobInfo)oldJobList.get(0);
                jobinfo.setStatus(oldJobInfo.getStatus());
                owner = oldJobInfo.getOwner();
                issuer = oldJobInfo.getIssuer();
                job_group = oldJobInfo.getJobGroup();
                jobinfo.setOwner(owner);
                jobinfo.setIssuer(issuer);
                jobinfo.setJobGroup(job_group);
                // props is updated as well, so the job data sent to the scheduler names the
                // original owner and group.
                props.setProperty("username", owner);
                props.setProperty("jobgroup", job_group);
            }

            // jobIdStr was checked only for being non-empty. A non-numeric ID fails here and is
            // rethrown as a ProcessingException.
            try {
                jobinfo.setJobId(Integer.parseInt(jobIdStr));
                dh.updateJob(jobinfo);
            } catch (Exception ex) {
                ProcessorUtil.logException("ScheduleServlet.scheduleJob",
                                           "datahandler.updateJob failed:" +
                                           ex.getMessage() +
                                           ProcessorUtil.getStackTrace(ex));
                throw new ProcessingException(ex);
            }

            // Any implementation other than ESS is handled like Quartz and keyed by the database
            // job ID. ESS jobs are keyed by ess_job_id, which must be present. In both cases the
            // job data and the schedule are updated together, and success is then audited.
            try {
                boolean isQuartz = true;
                SchedulingService service = getSchedulingService();
                if (service instanceof EssSchedulingServiceImpl) {
                    isQuartz = false;
                } else if (service instanceof QuartzSchedulingServiceImpl) {
                    isQuartz = true;
                }
                if (isQuartz) {
                    getSchedulingService().updateJobData(jobIdStr,
                                                         job_group,
                                                         XDOJob.class,
                                                         props);
                    getSchedulingService().updateSchedule(jobIdStr,
                                                          job_group,
                                                          startDate, endDate,
                                                          recurrence);
                    ReportJobAuditUtil.logReportJobUpdated(true, null, null, jobinfo,
                                              recurrence);

                } else { //Ess
                    if (ess_job_id == null) {
                        throw new ProcessingException(NLSUtils.getString(req,
                                                                         "ERROR_ESS_REQUEST_ID_IS_NULL",
                                                                         "Ess request id is null!"));
                    }

                    getSchedulingService().updateJobData(ess_job_id,
                                                         job_group,
                                                         XDOJob.class,
                                                         props);
                    getSchedulingService().updateSchedule(ess_job_id,
                                                          job_group,
                                                          startDate, endDate,
                                                          recurrence);
                    ReportJobAuditUtil.logReportJobUpdated(true, null, null, jobinfo,
                                              recurrence);
                }

            } catch (Exception ex) {
                // A failure in either scheduler call is audited and logged with its stack trace.
                // The user sees only the generic localized error.
                ReportJobAuditUtil.logReportJobUpdated(false, ex.getMessage(), null, jobinfo,
                                          recurrence);
                Logger.log("Failed to update the job to the scheduler engine : [ID]=[" +
                           jobinfo.getJobId() + "] \n" +
                           ExceptionUtil.getStackTrace(ex), 4);
                throw new ProcessingException(NLSUtils.getString(req,
                                                                 "ERROR_WHILE_SCHEDULING_JOB",
                                                                 "Error occurred while scheduling the job."));
            }
        } else { // !bUpdateJob
            // On the insert path, each run gets one DataHandler row and one scheduler job. Custom
            // dates give one pass per date, with that date as the start; every other schedule type
            // gives a single pass. Example: three custom dates produce three job IDs, and props
            // holds the jobid of the current pass.
            ArrayList<Date> customDates =(ArrayList) props.get("custom_dates");
            // Removed before props reaches the scheduler, which receives each date as the start
            // argument instead.
            props.remove("custom_dates");
            int num = 1;
            if (customDates != null && customDates.size() > 0) {
                num = customDates.size();
            }
            for (int d = 0; d < num; d++) {
                try {
                    if (customDates != null){
                        startDate = customDates.get(d);
                        jobinfo.setStartDate(startDate);
                    }
                    ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                               "before insert job");
                    jobid = dh.insertJob(jobinfo);
                    ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                               "after insert job: " + jobid);
                } catch (Exception ex) {
                    Logger.log("ScheduleServlet.scheduleJob failed: datahandler.insertJob failed:" +
                               ex.getStackTrace() + "",
                               4);
                    throw new ProcessingException(ex);
                }

                // The new database job ID is also used as the scheduler job name and is passed
                // into the job data as jobid.
                props.setProperty("jobid", jobid + "");
                try {
                    // A recurring job passes start, end and recurrence. Any other job passes only
                    // the start date, which is null for a single run that has no chosen time.
                    if (runType == 'R') {
                        ProcessorUtil.logStatement(this,
                                                   "ScheduleServlet.scheduleJob",
                                                   "before call schedulingService.schedule: recurring");
                        getSchedulingService().schedule(jobid + "",
                                                        props.getProperty("jobgroup"),
                                                        XDOJob.class, props, startDate,
                                                        endDate, recurrence);
                        ProcessorUtil.logStatement(this,
                                                   "ScheduleServlet.scheduleJob",
                                                   "end call schedulingService.schedule: recurring");
                    } else {
                        ProcessorUtil.logStatement(this,
                                                   "ScheduleServlet.scheduleJob",
                                                   "before call schedulingService.schedule: one time");
                        getSchedulingService().schedule(jobid + "",
                                                        props.getProperty("jobgroup"),
                                                        XDOJob.class, props, startDate);
                        ProcessorUtil.logStatement(this,
                                                   "ScheduleServlet.scheduleJob",
                                                   "after call schedulingService.schedule: one time");
                    }

                    ReportJobAuditUtil.logReportJobScheduled(true, null, null, jobinfo,
                                                recurrence);
                } catch (SchedulingException ex) {
                    // A scheduling failure is audited and logged, and the scheduler's own message
                    // is appended to the localized error that the user sees.
                    ReportJobAuditUtil.logReportJobScheduled(false, ex.getMessage(), null, jobinfo,
                                                recurrence);
                    Logger.log("Failed to schedule the job to the scheduler engine : [ID]=[" +
                               jobinfo.getJobId() + "] \n" +
                               ExceptionUtil.getStackTrace(ex), 4);
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_WHILE_SCHEDULING_JOB",
                                                                     "Error occurred while scheduling the job.") +
                                                  " " + ex.getMessage());
                }
            }
        }

        ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                   "Succeeded to schedule the job : [ID]=[" +
                                   jobinfo.getJobId() + "]");

        // The success reply is plain text with Expires set to 0. If the writer cannot be obtained,
        // nothing is sent, but the method still returns normally.
        res.setContentType("text/plain; charset=UTF-8");
        res.setDateHeader("Expires",
                          0);

        PrintWriter writer = null;
        try {
            writer = res.getWriter();
        } catch (IOException ioe) {
        }
        if (writer != null) {
            String[] token = { jobinfo.getUserJobName() };
            writer.write(NLSUtils.getString(req, "JOB_SUCCESSFULLY_SUBMITTED",
                                            "Job \"{0}\" successfully submitted",
                                            token));
            writer.close();
        }
        ProcessorUtil.logStatement(this, "ScheduleServlet.scheduleJob",
                                   "send success message back to UI");
        ProcessorUtil.logProcedure(this, "ScheduleServlet.scheduleJob", "end");
    }

    /**
     * Turns the parameter pairs from ScheduleUtil.parseReportParameters into Properties, joining
     * repeated names with '|'. Example: the pairs (dept, 10), (dept, 20) and (region, EU) give
     * dept=10|20 and region=EU.
     */
    private static Properties createReportProperties(String xschurl) {
        Properties reportProps = new Properties();
        long jobid = 0;
        String[][] prms = ScheduleUtil.parseReportParameters(xschurl);
        for (int i = 0; i < prms.length; i++) {
            if (reportProps.getProperty(prms[i][0]) != null) {
                reportProps.setProperty(prms[i][0],
                                        reportProps.getProperty(prms[i][0]) +
                                        '|' + prms[i][1]);
            } else {
                reportProps.setProperty(prms[i][0], prms[i][1]);
            }
        }
        return reportProps;
    }

    /**
     *
     * This procedure parses report parameters for XDO debug flags. Each debug flag
     * comes from its own checkbox and is checked separately.
     *
     * @param req Http request
     * @param props Set XDO param into this properties obj
     */
    private static void parseParameters(HttpServletRequest req, Properties props) {

        // report_params is a JSON object string. Each checked debug box inserts its key before the
        // final closing brace. A missing value starts out as "{}".
        String params = req.getParameter("report_params");

        if (isChecked(req, "XDO_GEN_SQL_EXPLAIN_PLAN")) {
            if (params == null)
                params = "{}";
            // Example: {"P1":"a"} is cut at its last '}' to {"P1":"a". That is longer than one
            // character, so a comma is added, giving {"P1":"a","XDO_GEN_SQL_EXPLAIN_PLAN":"on"}.
            // From "{}" only "{" remains, which has length 1, so no comma is added.
            int index = params.lastIndexOf('}');
            StringBuilder builder =
                new StringBuilder(params.substring(0, index));
            String comma = (builder.length() == 1) ? "" : ",";
            builder.append(comma + "\"" + "XDO_GEN_SQL_EXPLAIN_PLAN" +
                           "\":\"on\"}");
            params = builder.toString();

            Logger.log("Added explain plan parameter to report parameters",
                       Logger.STATEMENT);
            // props always receives an explicit on or off for each flag, replacing whatever
            // parseJobProperties copied there.
            props.setProperty("XDO_GEN_SQL_EXPLAIN_PLAN",
                              "on");
        } else {
            props.setProperty("XDO_GEN_SQL_EXPLAIN_PLAN", "off");
        }

        if (isChecked(req, "XDO_DM_DEBUG_FLAG")) {
            if (params == null)
                params = "{}";
            int index = params.lastIndexOf('}');
            StringBuilder builder =
                new StringBuilder(params.substring(0, index));
            String comma = (builder.length() == 1) ? "" : ",";
            builder.append(comma + "\"" + "XDO_DM_DEBUG_FLAG" + "\":\"on\"}");
            params = builder.toString();

            Logger.log("Added data model debug parameter to report parameters",
                       Logger.STATEMENT);
            props.setProperty("XDO_DM_DEBUG_FLAG",
                              "on");
        } else {
            props.setProperty("XDO_DM_DEBUG_FLAG", "off");
        }

        // The report debug flag is set only in props and is not added to report_params.
        if (isChecked(req, "XDO_REPORT_DEBUG_FLAG")) {
            props.setProperty("XDO_REPORT_DEBUG_FLAG",
                              "on");
        } else {
            props.setProperty("XDO_REPORT_DEBUG_FLAG", "off");
        }

        // The all-flags box turns on every flag in props, but it adds only the explain plan and
        // data model keys to report_params.
        if (isChecked(req, "XDO_ALL_DEBUG_FLAG")) {
            if (params == null)
                params = "{}";
            int index = params.lastIndexOf('}');
            StringBuilder builder =
                new StringBuilder(params.substring(0, index));
            String comma = (builder.length() == 1) ? "" : ",";
            builder.append(comma + "\"" + "XDO_GEN_SQL_EXPLAIN_PLAN" +
                           "\":\"on\"," + "\"" + "XDO_DM_DEBUG_FLAG" +
                           "\":\"on\"}");
            params = builder.toString();

            Logger.log("Added explain plan and Data model debug parameters to report parameters",
                       Logger.STATEMENT);
            props.setProperty("XDO_GEN_SQL_EXPLAIN_PLAN",
                              "on");
            props.setProperty("XDO_DM_DEBUG_FLAG",
                              "on");
            
            props.setProperty("XDO_REPORT_DEBUG_FLAG", "on");
            
            props.setProperty("XDO_ALL_DEBUG_FLAG", "on");
        } else {
            props.setProperty("XDO_ALL_DEBUG_FLAG", "off");
        }

        // An absent or empty result leaves report_params unset, so scheduleJob stores no report
        // parameter string.
        if (params != null && params.length() > 0) {
            props.setProperty("report_params", params);
        }

        // Display labels are copied only when they are non-empty.
        String paramsDisplay = req.getParameter("report_param_displays");
        if (paramsDisplay != null && paramsDisplay.length() > 0)
            props.setProperty("report_param_displays", paramsDisplay);
    }

    /**
     * Parse and populate all event trigger parameters.
     *
     * @param req Http request
     * @param props Set trigger params
     */
    private static void parseEventTrigger(HttpServletRequest req,
                                          Properties props) {
        // Nothing is set unless a trigger name is given. Then the source is copied as sent, and
        // the remaining trigger values only when they are non-empty, so scheduleJob's defaults
        // fill the rest.
        String trgName = req.getParameter("trigger_name");
        if (trgName != null && trgName.length() > 0) {

            props.setProperty("trigger_name", trgName);

            String trgSource = req.getParameter("trigger_source");
            props.setProperty("trigger_source", trgSource);
            String trgDmUrl = req.getParameter("trigger_dm_link");
            if (trgDmUrl != null && trgDmUrl.length() > 0) {
                props.setProperty("trigger_dm_link", trgDmUrl);
            }
            String trgParams = req.getParameter("trigger_params");
            if (trgParams != null && trgParams.length() > 0)
                props.setProperty("trigger_params", trgParams);

            String trgParamDisplays =
                req.getParameter("trigger_param_displays");
            if (trgParamDisplays != null && trgParamDisplays.length() > 0)
                props.setProperty("trigger_param_displays", trgParamDisplays);

            String trgRuns = req.getParameter("trigger_runs");
            if (trgRuns != null && trgRuns.length() > 0)
                props.setProperty("trigger_runs", trgRuns);

            String trgWait = req.getParameter("trigger_wait");
            if (trgWait != null && trgWait.length() > 0)
                props.setProperty("trigger_wait", trgWait);

        }
    }


    /**
     *
     * Parse all job properties from http request
     *
     * @param req Http request
     * @param props Set XDO param into this properties obj
     */
    private static void parseJobProperties(HttpServletRequest req,
                                           Properties props) throws ProcessingException {
        // The job group is the service instance key when the admin wrapper asks for one, and
        // otherwise the submitting user's name.
        if (SchedulerAdminWrapper.useServiceInstanceKey()) {
            props.setProperty("jobgroup",
                              SchedulerAdminWrapper.getServiceInstanceKey());
        } else {
            props.setProperty("jobgroup",
                              ScheduleUtil.getUsername(req)); // set user name as job_group
        }

        props.setProperty("username",
                          ScheduleUtil.getUsername(req));
        String rName = req.getParameter("ujobname");

        // The job name is rejected unless its trimmed form equals what UIUtils.cleanXss returns
        // for it. Any character the cleaner would change therefore raises an error instead of
        // being rewritten silently.
        if (!rName.trim().equals(UIUtils.cleanXss(rName))) {
            throw new ProcessingException(NLSUtils.getString(req,
                                          "WRONG_JOB_NAME",
                                          "Job Name contains invalid characters."));
        }
        // report_url and _xschurl get no default, so they are absent when blank. ujobdesc defaults
        // to an empty string.
        setProperty(req, props, "report_url", null);

        setProperty(req, props, "ujobname", rName);
        setProperty(req, props, "ujobdesc", "");
        setProperty(req, props, "_xschurl", null);

        setProperty(req, props, "_xrepub", null);

        // Locale and time zone are saved as strings, for example en_US and America/New_York, so
        // the job runs with the submitting user's settings.
        Locale jobLocale =
                NLSUtils.getCurrentLocale(req) == null ? Locale.US : NLSUtils.getCurrentLocale(req);
        //Use Locale.US if no Locale is retrieved from session
        props.setProperty("job_locale", jobLocale.toString());

        List<TimeZoneBean> tzList = TimeZoneUtil.getTimeZone(req);
        TimeZoneBean sessionTimeZone =
            ScheduleUtil.getSessionTimeZone(req, tzList);

        // The zone comes from the session's chosen entry in the list that TimeZoneUtil offers.
        // Without such an entry the server's default zone is used.
        TimeZone timezone =
            (sessionTimeZone != null) ? TimeZone.getTimeZone(sessionTimeZone.getTimeZoneId()) :
            TimeZone.getDefault();
        //Use TimeZone Default if not timezone is retrieved from session
        props.setProperty("job_tz", timezone.getID());

        setProperty(req, props, "sendmode", null);
        // setCheckboxProperty always writes "true" or "false", so the later Boolean.parseBoolean
        // reads of these keys never see a missing value.
        setCheckboxProperty(req, props, "isShared");
        setCheckboxProperty(req, props, "is_bursting");

        setCheckboxProperty(req, props, "is_chunking");
        setCheckboxProperty(req, props, "is_mergeoutput");
        setCheckboxProperty(req, props, "is_bookBinder");
        setCheckboxProperty(req, props, "use_utf8");
        
        setCheckboxProperty(req, props, "save_data");
        setCheckboxProperty(req, props, "compress_delivery_output");

        // A box reaches setProperty only when its value is "on" in some letter case, so the
        // request value is what gets copied. parseParameters later overwrites these keys.
        if (isChecked(req, "XDO_GEN_SQL_EXPLAIN_PLAN"))
            setProperty(req, props, "XDO_GEN_SQL_EXPLAIN_PLAN", "off");
        if (isChecked(req, "XDO_DM_DEBUG_FLAG"))
            setProperty(req, props, "XDO_DM_DEBUG_FLAG", "off");
        if (isChecked(req, "XDO_REPORT_DEBUG_FLAG"))
            setProperty(req, props, "XDO_REPORT_DEBUG_FLAG", "off");
        if (isChecked(req, "XDO_ALL_DEBUG_FLAG")) {
            setProperty(req, props, "XDO_ALL_DEBUG_FLAG", "off");
        }

        // Keeps the scheme, host and port of the request URL, which is the text before the first
        // '/' that follows "://", then appends the context path and /servlet/viewHistory.
        String schurl = req.getRequestURL().toString();

        schurl =
                schurl.substring(0, schurl.indexOf("/", schurl.indexOf("://") + 3)) +
                req.getContextPath() + "/servlet/viewHistory";

        // A localhost host is replaced by the machine's host name, so the link can be followed
        // from other machines. If the name cannot be resolved, localhost stays. The check for an
        // index above 0 skips only a match at position 0, which a URL with a scheme never has.
        if (schurl.indexOf("localhost") > 0) {
            try {
                InetAddress addr = InetAddress.getLocalHost();
                String hostname = addr.getHostName();
                schurl = schurl.replaceFirst("localhost", hostname);
            } catch (UnknownHostException e) {
            }
        }

        props.setProperty("schurl", schurl);
        
        // set the DEBUG_LEVEL property
        if (GlobalContext.getProperty("DEBUG_LEVEL") != null) {
            props.setProperty("DEBUG_LEVEL", GlobalContext.getProperty("DEBUG_LEVEL"));
        }
    }

    private static void parseNotificationProperties(HttpServletRequest req,
                                                    Properties props) {
        Properties notifProps = new Properties();
        // Email notification needs a notify_to address. HTTP notification needs a server and at
        // least one of its four conditions. When a channel fails its check, a message is logged
        // and it writes no keys, which leaves that notification off.
        if (isChecked(req, "http_notification") ||
            isChecked(req, "email_notification")) {
            if (isChecked(req, "email_notification")) {
                if (isEmpty(req, "notify_to"))
                    Logger.log("Notification email address is not set. Email notification is disabled.",
                               Logger.STATEMENT);
                else {
                    setProperty(req, props, "notify_to", null);
                    setCheckboxProperty(req, props, "email_notification");
                    setCheckboxProperty(req, props,
                                        "notify_email_when_success");
                    setCheckboxProperty(req, props,
                                        "notify_email_when_warning");
                    setCheckboxProperty(req, props, "notify_email_when_failed");
                    setCheckboxProperty(req, props,
                                        "notify_email_when_skipped");
                }
            }

            if (isChecked(req, "http_notification")) {
                if (isEmpty(req, "http_notification_server"))
                    Logger.log("HTTP notification server is not defined. HTTP notification is disabled.",
                               Logger.STATEMENT);
                else if (!isChecked(req, "notify_http_when_success") &&
                         !isChecked(req, "notify_http_when_warning") &&
                         !isChecked(req, "notify_http_when_failed") &&
                         !isChecked(req, "notify_http_when_skipped")) {
                    Logger.log("No condition is defined for HTTP notification. HTTP notification is disabled.",
                               Logger.STATEMENT);
                } else {
                    setProperty(req, props, "http_notification_server", null);
                    setCheckboxProperty(req, props, "http_notification");
                    setCheckboxProperty(req, props,
                                        "notify_http_when_success");
                    setCheckboxProperty(req, props,
                                        "notify_http_when_warning");
                    setCheckboxProperty(req, props,
                                        "notify_http_when_failed");
                    setCheckboxProperty(req, props,
                                        "notify_http_when_skipped");
                    setProperty(req, props, "notification_username", null);
                    setProperty(req, props, "notification_password", null);
                }
            }
        }
    }

    /**
     * Reads the schedule type and fills props with start_date, end_date and recurrence objects,
     * plus the ESS time zone strings. Every date is parsed with the locale's MEDIUM date and time
     * format, in the zone sent beside it. A past start date is rejected except on update; end
     * dates must lie in the future and not before the start.
     */
    private static void parseSchedulingProperties(HttpServletRequest req,
                                                  Properties props,
                                                  Boolean bUpdateJob) throws ProcessingException {
        Date startDate = null;
        Date endDate = null;
        String increments = null;
        String cronexp = null;
        Recurrence recurrence = null;
        Locale loc = NLSUtils.getCurrentLocale(req);
        DateFormat formatter =
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                                           loc);

        String scheduleType = req.getParameter("sched_stype");

        // A single run happens either at a chosen time or, for any other choice, with no start
        // date at all.
        if (scheduleType.equals("sched_single")) {
            if (req.getParameter("sched_single_run_at").equals("sched_single_run_at_time")) {
                startDate =
                        parseStartDate(req, "sched_single_run_atstart_datetime",
                                       formatter);
                props.setProperty("start_tz_ess",
                                  getESSTimeZone(req, "sched_single_run_atstart_datetime_tzv"));
                // The past-date check applies only to new jobs, so an existing one-time job can be
                // saved again after its time has passed.
                if (startDate.before(new Date()) && !bUpdateJob)
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_PAST_DATE",
                                                                     "Past date was specified for the Run Date."));
            } else {
                startDate = null;
            }
        } else if (scheduleType.equals("sched_repeating_hourly")) {
            startDate =
                    parseStartDate(req, "sched_repeating_hourlystart_datetime",
                                   formatter);
            props.setProperty("start_tz_ess",
                              getESSTimeZone(req,
                                             "sched_repeating_hourlystart_datetime_tzv"));
            endDate =
                    parseEndDate(req, "sched_repeating_hourlyend_datetime", formatter);
            props.setProperty("end_tz_ess",
                              getESSTimeZone(req,
                                             "sched_repeating_hourlyend_datetime_tzv"));
            validateStartAndEndDate(req, startDate, endDate, bUpdateJob);
            String cond =
                req.getParameter("sched_repeating_hourlyhour_condition_on");
            String hourlyIncrementStr = null;
            String minuteIncrementStr = null;
            if ("hour".equals(cond)) {
                hourlyIncrementStr =
                        req.getParameter("sched_repeating_hourlyincrements");
            } else {
                minuteIncrementStr =
                        req.getParameter("sched_repeating_minuteincrements");
            }

            // The time fields come from the start date read in the user's job zone. A start at
            // 14:30:05 gives hours 14, minutes 30 and seconds 5, whatever the server's zone is.
            TimeZone userJobTimezone =
                TimeZone.getTimeZone(props.getProperty("start_tz_ess"));

            Calendar c = Calendar.getInstance(userJobTimezone);
            c.setTime(startDate);
            recurrence = new Recurrence();
            recurrence.setHours(c.get(Calendar.HOUR_OF_DAY) + "");
            recurrence.setMinutes(c.get(Calendar.MINUTE) + "");
            recurrence.setSeconds(c.get(Calendar.SECOND) + "");
            // Hour increments win when present and set frequency 1. Minute increments set
            // frequency 0. When neither is given, no increment or frequency is set.
            if (hourlyIncrementStr != null &&
                hourlyIncrementStr.length() > 0) {
                recurrence.setHourIncrements(hourlyIncrementStr);
                recurrence.setFrequency(1);
            } else if (minuteIncrementStr != null &&
                       minuteIncrementStr.length() > 0) {
                recurrence.setMinutesIncrements(minuteIncrementStr);
                recurrence.setFrequency(0);
            }
            cronexp = recurrence.getCronExpression();
        } else if (scheduleType.equals("sched_repeating_daily")) {
            startDate =
                    parseStartDate(req, "sched_repeating_dailystart_datetime",
                                   formatter);
            props.setProperty("start_tz_ess",
                              getESSTimeZone(req,
                                             "sched_repeating_dailystart_datetime_tzv"));
            endDate =
                    parseEndDate(req, "sched_repeating_dailyend_datetime", formatter);
            props.setProperty("end_tz_ess",
                              getESSTimeZone(req,
                                             "sched_repeating_dailyend_datetime_tzv"));
            validateStartAndEndDate(req, startDate, endDate, bUpdateJob);
            increments =
                    req.getParameter("sched_repeating_dailyincrements");
            TimeZone userJobTimezone =
                TimeZone.getTimeZone(props.getProperty("start_tz_ess"));

            Calendar c = Calendar.getInstance(userJobTimezone);
            c.setTime(startDate);
            recurrence = new Recurrence();
            // A daily schedule uses frequency 2, with the day step taken from
            // sched_repeating_dailyincrements, and fires at the start date's time of day.
            recurrence.setFrequency(2);
            recurrence.setMinutes(c.get(Calendar.MINUTE) + "");
            recurrence.setHours(c.get(Calendar.HOUR_OF_DAY) + "");
            recurrence.setSeconds(c.get(Calendar.SECOND) + "");
            recurrence.set_dayIncrements(increments);
            cronexp = recurrence.getCronExpression();
        } else if (scheduleType.equals("sched_repeating_weekly")) {
            Vector<String> weekday = new Vector<String>();
            startDate =
                    parseStartDate(req, "sched_repeating_weeklystart_datetime",
                                   formatter);
            props.setProperty("start_tz_ess",
                              getESSTimeZone(req,
                                             "sched_repeating_weeklystart_datetime_tzv"));
            endDate =
                    parseEndDate(req, "sched_repeating_weeklyend_datetime", formatter);
            props.setProperty("end_tz_ess",
                              getESSTimeZone(req,
                                             "sched_repeating_weeklyend_datetime_tzv"));
            validateStartAndEndDate(req, startDate, endDate, bUpdateJob);
            increments =
                    req.getParameter("sched_repeating_weeklyincrements");
            // Checked boxes add the day names in Sunday-to-Saturday order.
            if (isChecked(req, "sched_repeating_weeklySUN"))
                weekday.add("SUN");
            if (isChecked(req, "sched_repeating_weeklyMON"))
                weekday.add("MON");
            if (isChecked(req, "sched_repeating_weeklyTUE"))
                weekday.add("TUE");
            if (isChecked(req, "sched_repeating_weeklyWED"))
                weekday.add("WED");
            if (isChecked(req, "sched_repeating_weeklyTHU"))
                weekday.add("THU");
            if (isChecked(req, "sched_repeating_weeklyFRI"))
                weekday.add("FRI");
            if (isChecked(req, "sched_repeating_weeklySAT"))
                weekday.add("SAT");

            // At least one day is required, and one of the chosen days must occur within the
            // start-to-end window.
            if (weekday.size() == 0) {
                throw new ProcessingException(NLSUtils.getString(req,
                                                                 "ERROR_DAY_NOT_SELECTED",
                                                                 "Day is not selected."));
            }
            if (!(validateScheduleWeekDays(weekday, startDate, endDate))) {
                throw new ProcessingException(NLSUtils.getString(req,
                                                                 "ERROR_WEEKDAY_IS_NOT_WITHIN_RANGE",
                                                                 "Selected week days are not within start and end date range."));
            }
            TimeZone userJobTimezone =
                TimeZone.getTimeZone(props.getProperty("start_tz_ess"));
            Calendar c = Calendar.getInstance(userJobTimezone);
            c.setTime(startDate);
            recurrence = new Recurrence();
            // A weekly schedule uses frequency 4, with the chosen days and the week step taken
            // from sched_repeating_weeklyincrements.
            recurrence.setFrequency(4);
            recurrence.setMinutes(c.get(Calendar.MINUTE) + "");
            recurrence.setHours(c.get(Calendar.HOUR_OF_DAY) + "");
            recurrence.setSeconds(c.get(Calendar.SECOND) + "");
            recurrence.setDayOfWeek(weekday);
            recurrence.setDayOfWeekIncrements(increments);
            cronexp = recurrence.getCronExpression();
        } else if (scheduleType.equals("sched_repeating_monthly")) {
            Vector<String> months = new Vector<String>();
            recurrence = new Recurrence();
            startDate =
                    parseStartDate(req, "sched_repeating_monthlystart_datetime",
                                   formatter);
            props.setProperty("start_tz_ess",
                              getESSTimeZone(req,
                                             "sched_repeating_monthlystart_datetime_tzv"));
            endDate =
                    parseEndDate(req, "sched_repeating_monthlyend_datetime", formatter);
            props.setProperty("end_tz_ess",
                              getESSTimeZone(req,
                                             "sched_repeating_monthlyend_datetime_tzv"));
            validateStartAndEndDate(req, startDate, endDate, bUpdateJob);
            increments =
                    req.getParameter("sched_repeating_monthlyincrements");
            if (isChecked(req, "sched_repeating_monthlyJAN"))
                months.add("JAN");
            if (isChecked(req, "sched_repeating_monthlyFEB"))
                months.add("FEB");
            if (isChecked(req, "sched_repeating_monthlyMAR"))
                months.add("MAR");
            if (isChecked(req, "sched_repeating_monthlyAPR"))
                months.add("APR");
            if (isChecked(req, "sched_repeating_monthlyMAY"))
                months.add("MAY");
            if (isChecked(req, "sched_repeating_monthlyJUN"))
                months.add("JUN");
            if (isChecked(req, "sched_repeating_monthlyJUL"))
                months.add("JUL");
            if (isChecked(req, "sched_repeating_monthlyAUG"))
                months.add("AUG");
            if (isChecked(req, "sched_repeating_monthlySEP"))
                months.add("SEP");
            if (isChecked(req, "sched_repeating_monthlyOCT"))
                months.add("OCT");
            if (isChecked(req, "sched_repeating_monthlyNOV"))
                months.add("NOV");
            if (isChecked(req, "sched_repeating_monthlyDEC"))
                months.add("DEC");
            // At least one month is required, and one of them must fall within the start-to-end
            // window.
            if (months.size() == 0)
                throw new ProcessingException(NLSUtils.getString(req,
                                                                 "ERROR_MONTH_IS_NOT_SELECTED",
                                                                 "Month is not selected."));
            if (!(validateScheduleMonths(months, startDate, endDate)))
                throw new ProcessingException(NLSUtils.getString(req,
                                                                 "ERROR_MONTH_IS_NOT_WITHIN_RANGE",
                                                                 "Selected months are not within start and end date range."));
            String dayCondition =
                req.getParameter("sched_repeating_monthlymonth_condition_on");
            String dayOfWeek = null;
            String dayOfMonth = null;
            Vector<String> daysOfWeek = new Vector<String>();
            // A day_of_the_week condition builds a cron day-of-week token from the order word and
            // the day name. Any other value takes the day of the month exactly as sent.
            if (dayCondition.equals("day_of_the_week")) {
                //Set day of week

                String w = req.getParameter("sched_repeating_monthlyweek");
                recurrence.set_month_weekdaySeq(w);

                // Order words map to cron occurrence numbers, with "last" becoming L. An unknown
                // word is kept as sent.
                if ("first".equals(w)) {
                    w = "1";
                } else if ("second".equals(w)) {
                    w = "2";
                } else if ("third".equals(w)) {
                    w = "3";
                } else if ("fourth".equals(w)) {
                    w = "4";
                } else if ("last".equals(w)) {
                    w = "L";
                }
                // Map the day name to its cron day number, or 'W' for weekday

                String dw =
                    req.getParameter("sched_repeating_monthlyday_of_the_week");
                recurrence.set_month_weekdayName(dw);
                // Day names map to cron numbers starting at 1 for Sunday, and "weekday" maps to W.
                if ("SUN".equals(dw)) {
                    dw = "1";
                }
                if ("MON".equals(dw)) {
                    dw = "2";
                }
                if ("TUE".equals(dw)) {
                    dw = "3";
                }
                if ("WED".equals(dw)) {
                    dw = "4";
                }
                if ("THU".equals(dw)) {
                    dw = "5";
                }
                if ("FRI".equals(dw)) {
                    dw = "6";
                }
                if ("SAT".equals(dw)) {
                    dw = "7";
                }
                if ("weekday".equals(dw)) {
                    dw = "W";
                }
                // Example: third with TUE gives 3#3, last with FRI gives 6L, and first with
                // weekday gives day of month 1W. A weekday with any other order is rejected.
                if (dw.equals("W")) {
                    if (w.equals("L")) {
                        dayOfMonth = "LW"; //last weekday of a month
                    } else if (w.equals("1")) {
                        dayOfMonth = "1W"; // first weekday of a month
                    } else {
                        throw new ProcessingException(NLSUtils.getString(req,
                                                                         "ERROR_WEEKDAY_MUST_BE_FIRST_OR_LAST",
                                                                         "1st or Last are the only valid values for the Weekday option."));
                    }
                } else {

                    if (w.equals("L")) {
                        dayOfWeek =
                                dw + "L"; // last occurrence of specific day of a month
                    } else {
                        dayOfWeek =
                                dw + "#" + w; //specific occurrence of a specific day in a month
                    }
                }
                daysOfWeek.add(dayOfWeek);
            } else
                dayOfMonth =
                        req.getParameter("sched_repeating_monthlyday_of_the_month");

            TimeZone userJobTimezone =
                TimeZone.getTimeZone(props.getProperty("start_tz_ess"));
            Calendar c = Calendar.getInstance(userJobTimezone);
            c.setTime(startDate);
            // A monthly schedule uses frequency 5 and fires at the start date's time of day in the
            // chosen months.
            recurrence.setFrequency(5);
            recurrence.setMinutes(c.get(Calendar.MINUTE) + "");
            recurrence.setHours(c.get(Calendar.HOUR_OF_DAY) + "");
            recurrence.setSeconds(c.get(Calendar.SECOND) + "");

            // The recurrence holds either a day of the month or a day of the week, never both.
            if (dayOfMonth != null) {
                recurrence.setDayOfMonth(dayOfMonth);
            } else {
                recurrence.setDayOfWeek(daysOfWeek);
            }
            recurrence.setMonths(months);
            cronexp = recurrence.getCronExpression();
        } else if (scheduleType.equals("sched_repeating_annually")) {
            startDate =
                    parseStartDate(req, "sched_repeating_annuallystart_datetime",
                                   formatter);
            props.setProperty("start_tz_ess",
                              getESSTimeZone(req,
                                             "sched_repeating_annuallystart_datetime_tzv"));
            endDate =
                    parseEndDate(req, "sched_repeating_annuallyend_datetime",
                                 formatter);
            props.setProperty("end_tz_ess",
                              getESSTimeZone(req,
                                             "sched_repeating_annuallyend_datetime_tzv"));
            validateStartAndEndDate(req, startDate, endDate, bUpdateJob);

            String yearIncrementStr =
                req.getParameter("sched_repeating_annuallyincrements");
            String condOn =
                req.getParameter("sched_repeating_annuallymonth_condition_on");
            String day = null;
            String month = null;
            String weekNum = null;
            String weekDay = null;

            TimeZone userJobTimezone =
                TimeZone.getTimeZone(props.getProperty("start_tz_ess"));
            Calendar c = Calendar.getInstance(userJobTimezone);
            c.setTime(startDate);


            recurrence = new Recurrence();
            recurrence.setFrequency(6);
            recurrence.setMinutes(c.get(Calendar.MINUTE) + "");
            recurrence.setHours(c.get(Calendar.HOUR_OF_DAY) + "");
            recurrence.setSeconds(c.get(Calendar.SECOND) + "");


            // An annual schedule uses frequency 6, and the year step is set only when given. A
            // day_of_the_month condition uses the date and month1; any other value describes the
            // run day by order, weekday and month2.
            if (yearIncrementStr != null && yearIncrementStr.length() > 0) {
                recurrence.set_yearIncrements(yearIncrementStr);
            }

            if ("day_of_the_month".equalsIgnoreCase(condOn)) {

                day =
                        req.getParameter("sched_repeating_annuallydate");
                month =
                        req.getParameter("sched_repeating_annuallymonth1");

                recurrence.setDayOfMonth(day);
                recurrence.set_month(month);

            } else {

                weekNum =
                        req.getParameter("sched_repeating_annuallyday_order");
                weekDay =
                        req.getParameter("sched_repeating_annuallyday_of_the_week");
                month =
                        req.getParameter("sched_repeating_annuallymonth2");
                recurrence.set_numOfWeekDay(weekNum);
                recurrence.set_weekday(weekDay);
                recurrence.set_month(month);
            }
            cronexp = recurrence.getCronExpression();
        } else if (scheduleType.equals("sched_custom_date")) {
            // Custom dates come from the fields customDate1 to customDateN, where N is read from
            // num_of_custom_dates. Blank fields are skipped, each date is parsed in its own _tzv
            // zone, and past dates are rejected unless updating. The list is stored even when it
            // is empty.
            int num = 0;
            String numStr =
                req.getParameter("num_of_custom_dates");
            if (numStr != null) {
                num = Integer.parseInt(numStr);
            }
            ArrayList<Date> startDates = new ArrayList<Date>();
            for (int c = 1; c <= num; c++) {

                String date =
                    req.getParameter("customDate" + c);
                if (date != null && date.length() != 0) {
                    Date sDate =
                        parseStartDate(req, "customDate" + c, formatter);
                    if (sDate.before(new Date()) && !bUpdateJob)
                        throw new ProcessingException(NLSUtils.getString(req,
                                                                         "ERROR_PAST_DATE_SCHEDULED",
                                                                         "Past date was specified for a Scheduled Date."));
                    else
                        startDates.add(sDate);
                }
            }
            props.put("custom_dates", startDates);
        }

        // Logged for every schedule type; cronexp stays null for single and custom runs.
        Logger.log("Cron exp for scheduler : " + cronexp, Logger.STATEMENT);

        // Only values that were set are added, so the null checks in scheduleJob tell which parts
        // of the schedule apply.
        if (startDate != null) {
            props.put("start_date", startDate);
        }
        if (endDate != null) {
            props.put("end_date", endDate);
        }
        if (recurrence != null) {
            props.put("recurrence", recurrence);
        }
    }

    /**
     * Checks that the current principal holds the SCHEDULE_REPORT privilege on the report. A
     * refusal is logged, audited as a failed schedule and thrown. userName is used only in the
     * messages and in the audit record.
     */
    private static void validateUser(String userName, String reportUrl,
                                     String sendMode) throws ProcessingException {
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        if (!SecurityHandler.getHandler().checkPermission(user, reportUrl,
                                                          Privilege.SCHEDULE_REPORT)) {
            ProcessingException ex =
                new ProcessingException("Job scheduling failed because the user has no permission to schedule this report. [REPORT_URL]=[" +
                                        reportUrl + "], [USERNAME]=[" +
                                        userName + "]");
            Logger.log(ex);
            AuditUtil.logReportJobScheduled(false, userName, ex.getMessage(), "", reportUrl,
                                            null, "", "", "", "", false, null,
                                            null, null, null, null);
            throw ex;
        } else {
            Logger.log("Preliminary security check passed. Start scheduling. [REPORT_URL]=[" +
                       reportUrl + "], [USERNAME]=[" + userName + "]",
                       Logger.STATEMENT);
        }
    }

    /**
     * Reads the principal stored in the session under _xdo_principal and returns its original name
     * under the SIEBEL security model, or its name otherwise. The session must hold that
     * attribute.
     */
    public static String getUsername(HttpServletRequest req) { // return the fullly qualified user name provided by the user
        if ("SIEBEL".equals(GlobalContext.getProperty("SECURITY_MODEL")))
            return  ((XDOPrincipal)req.getSession().getAttribute("_xdo_principal")).getOriginalName();
        else
            return  ((XDOPrincipal)req.getSession().getAttribute("_xdo_principal")).getName();
    }


    /**
     * Stores every entry of pr in the user's profile, with each value URL-encoded as UTF-8; for
     * example, "a b&c" becomes a+b%26c. The profile is saved once, after all keys have been set.
     */
    private static void addPropertiesToUserProfile(Properties pr) throws IOException { // store advanced settings
        XdoProfileService xdoProfileService =
            XdoProfileServiceFactory.getInstance();
        String key = null;
        for (Enumeration enm = pr.keys(); enm.hasMoreElements(); ) {
            key = (String)enm.nextElement();
            xdoProfileService.setValue(key,
                                       URLEncoder.encode(pr.getProperty(key),
                                                         "UTF-8"));
        }
        xdoProfileService.saveProfile();
    }

    /**
     * Turns the outputs JSON and the numbered destination fields into two results. The returned
     * Destination list has one entry per destination form and is later serialized as DESTINATIONS.
     * Alongside it, each destination copies the output channels it names, with its own settings,
     * into channels, which become CONTROL_XML in props. Also sets layout_name, html-image-base-uri
     * and, for a single csv output, OUTPUT_FORMAT.
     */
    private static List<Destination> parseDeliveryProperties(HttpServletRequest req,
                                                             String layouts,
                                                             Properties props) throws ProcessingException {
        Gson gson = new Gson();
        Type collectionType =
            new TypeToken<List<DeliveryChannel>>() {
            }.getType();
        List<DeliveryChannel> channelList =
            gson.fromJson(layouts, collectionType);

        Map<String, DeliveryChannel> channelMap =
            new HashMap<String, DeliveryChannel>();

        // Outputs are keyed by name, so a later output with the same name replaces an earlier one.
        // layoutName and outputFormat end up holding the last output's values.
        Iterator<DeliveryChannel> iter = channelList.iterator();
        String layoutName = null;
        String outputFormat = null;
        while (iter.hasNext()) {
            DeliveryChannel channel = iter.next();
            String name = channel.getOutput_name();
            outputFormat = channel.getOutput_format();
            channelMap.put(name, channel);
            layoutName = channel.getTemplate();
        }

        props.setProperty("layout_name",
                          layoutName); //the template of the last output listed
        if (channelList != null && channelList.size() == 1 &&
            "csv".equalsIgnoreCase(outputFormat)) {
            props.setProperty("OUTPUT_FORMAT", "csv");
        }

        // destinationCount must be a number. Destination fields are numbered from 0 to count-1,
        // and an index whose d_method is empty is skipped.
        int destinationCount =
            Integer.parseInt(req.getParameter("destinationCount"));
        String method = null;
        String baseURI =
            req.getContextPath() + '/' +
            TemporaryStorage.getHtmlTempDirectoryName();
        // Image base URI for HTML output: the context path, then the temporary directory name,
        // followed by a slash.
        props.setProperty("html-image-base-uri", baseURI + '/');
        Iterator iter1 = channelMap.keySet().iterator();
        String output = null;
        List<DeliveryChannel> channels = new ArrayList<DeliveryChannel>();
        List<Destination> destinations =
            new ArrayList<Destination>();
        // Collects the names of outputs already sent somewhere, each wrapped as ;name; so matching
        // is exact. For example, ;A; does not occur inside ;AB;.
        String outputsWithDest = "";
        for (int i = 0; i < destinationCount; i++) {

            method = req.getParameter("d_method" + i);
            if (method == null || method.length() == 0) {
                //Do nothing as method is empty
            } else if (method.startsWith("d_email")) {
                // The method value is matched by prefix, so anything that starts with d_email
                // selects email. Email needs a sender and a recipient list that is more than
                // commas and spaces.
                if (isEmpty(req, "d_emaild_from" + i))
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_FROM_NOT_SPECIFIED",
                                                                     "Sender (From) email address is not specified."));

                String toAddress = req.getParameter("d_emaild_to" + i);
                if (toAddress == null ||
                    toAddress.replace(",", "").trim().length() == 0)
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_TO_NOT_SPECIFIED",
                                                                     "Recipient (TO) email address is not specified."));

                String outputStr =
                    req.getParameter("xdo:d_EMAIL_output_div" + i + "_input");

                if (outputStr == null || outputStr.trim().length() == 0)
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_NO_OUTPUT_SPECIFIED",
                                                                     "{0} : No output has been specified.",
                                                                     new String[] { NLSUtils.getString(req,
                                                                                                       "SMTP_EMAIL",
                                                                                                       "Email") }));
                Destination emailDest =
                    new Destination("EMAIL", outputStr, toAddress,
                                    req.getParameter("d_emaild_cc" + i),
                                    req.getParameter("d_emaild_from" + i),
                                    req.getParameter("d_emaild_subject" +
                                                     i),
                                    req.getParameter("d_emaild_body" + i),
                                    "true",
                                    req.getParameter("d_emaild_replyto" +
                                                     i),
                                    req.getParameter("d_emaild_bcc" + i),
                                    req.getParameter("d_emaild_status_notification" +
                                                     i),
                                    req.getParameter("d_emaild_read_receipt" +
                                                     i));

                destinations.add(emailDest);
                // Outputs are separated by ';'. The localized word for All, when it is the only
                // entry, expands to every output name. toArray reuses the one-element array only
                // when exactly one output exists.
                String[] outputs = outputStr.split(";");
                if (outputs.length ==
                    1 && outputs[0].equals(NLSUtils.getString(req,
                                                             "REPORT_PARAMETER_ALL",
                                                             "All"))) {
                    outputs =
                            channelMap.keySet().toArray(outputs);
                }
                for (int outputIndex = 0; outputIndex < outputs.length;
                     outputIndex++) {
                    // Each listed output gets its own Email copy of its channel, carrying this
                    // destination's address, subject and body settings.
                    DeliveryChannel c =
                        channelMap.get(outputs[outputIndex]);
                    Email channel = new Email(c);
                    channel.setDeliveryChannel("EMAIL");
                    channel.setFrom(req.getParameter("d_emaild_from" + i));
                    channel.setTo(req.getParameter("d_emaild_to" + i));
                    channel.setSubject(req.getParameter("d_emaild_subject" +
                                                        i));
                    channel.setCc(req.getParameter("d_emaild_cc" + i));
                    channel.setBcc(req.getParameter("d_emaild_bcc" + i));
                    channel.setReplyTo(req.getParameter("d_emaild_replyto" +
                                                        i));
                    channel.setMessageBody(req.getParameter("d_emaild_body" +
                                                            i));
                    channel.setDeliveryStatus(req.getParameter("d_emaild_status_notification" +
                                                               i));
                    channel.setReadReceipt(req.getParameter("d_emaild_read_receipt" +
                                                            i));
                    channels.add(channel);
                    outputsWithDest += ";" + outputs[outputIndex] + ";";
                }
            } else if (method.startsWith("d_fax")) {
                // Fax needs both a server and a number; the output list is checked after them.
                if (isEmpty(req, "d_faxd_server" + i))
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_FAX_SERVER_NOT_SPECIFIED",
                                                                     "Fax server is not specified."));
                if (isEmpty(req, "d_faxd_number" + i))
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_FAX_NUMBER_NOT_SPECIFIED",
                                                                     "Fax number is not specified."));
                String outputStr =
                    req.getParameter("xdo:d_FAX_output_div" + i + "_input");

                if (outputStr == null || outputStr.trim().length() == 0)
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_NO_OUTPUT_SPECIFIED",
                                                                     "{0} : No output has been specified.",
                                                                     new String[] { NLSUtils.getString(req,
                                                                                                       "FAX",
                                                                                                       "Fax") }));

                Destination faxDest =
                    new Destination("FAX", outputStr,
                                    req.getParameter("d_faxd_server" + i),
                                    req.getParameter("d_faxd_number" + i),
                                    null, null, null, null, null, null, null,
                                    null);
                destinations.add(faxDest);
                String[] outputs = outputStr.split(";");
                if (outputs.length ==
                    1 && outputs[0].equals(NLSUtils.getString(req,
                                                             "REPORT_PARAMETER_ALL",
                                                             "All"))) {
                    outputs =
                            channelMap.keySet().toArray(outputs);
                }
                for (int outputIndex = 0; outputIndex < outputs.length;
                     outputIndex++) {
                    DeliveryChannel c =
                        channelMap.get(outputs[outputIndex]);
                    Fax channel = new Fax(c);
                    channel.setDeliveryChannel("FAX");
                    channel.setServerName(req.getParameter("d_faxd_server" +
                                                           i));
                    channel.setFaxNumber(req.getParameter("d_faxd_number" +
                                                          i));
                    channels.add(channel);
                    outputsWithDest += ";" + outputs[outputIndex] + ";";
                }
            } else if (method.startsWith("d_printer")) {
                // Print needs a printer name. The group, copies, sides, tray and page ranges are
                // passed on as sent.
                if (isEmpty(req, "d_printerd_p_name" + i))
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_PRINTER_NOT_SPECIFIED",
                                                                     "Printer is not specified."));
                String outputStr =
                    req.getParameter("xdo:d_PRINT_output_div" + i + "_input");

                if (outputStr == null || outputStr.trim().length() == 0)
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_NO_OUTPUT_SPECIFIED",
                                                                     "{0} : No output has been specified.",
                                                                     new String[] { NLSUtils.getString(req,
                                                                                                       "PRINTER",
                                                                                                       "Printer") }));
                Destination printDest =
                    new Destination("PRINT", outputStr,
                                    req.getParameter("d_printerd_p_gname" +
                                                     i),
                                    req.getParameter("d_printerd_p_name" +
                                                     i),
                                    req.getParameter("d_printerd_copy" + i),
                                    req.getParameter("d_printerd_side" + i),
                                    req.getParameter("d_printerd_tray" + i),
                                    req.getParameter("d_printerd_pranges" +
                                                     i), null, null, null,
                                    null);
                destinations.add(printDest);
                String[] outputs = outputStr.split(";");
                if (outputs.length ==
                    1 && outputs[0].equals(NLSUtils.getString(req,
                                                             "REPORT_PARAMETER_ALL",
                                                             "All"))) {
                    outputs =
                            channelMap.keySet().toArray(outputs);
                }
                for (int outputIndex = 0; outputIndex < outputs.length;
                     outputIndex++) {
                    DeliveryChannel c =
                        channelMap.get(outputs[outputIndex]);
                    Print channel = new Print(c);
                    channel.setDeliveryChannel("PRINT");
                    channel.setPrinterGroup(req.getParameter("d_printerd_p_gname" +
                                                             i));
                    channel.setPrinter(req.getParameter("d_printerd_p_name" +
                                                        i));
                    channel.setNumOfCopies(req.getParameter("d_printerd_copy" +
                                                            i));
                    channel.setSides(req.getParameter("d_printerd_side" + i));
                    channel.setTray(req.getParameter("d_printerd_tray" + i));
                    channel.setPrintRange(req.getParameter("d_printerd_pranges" +
                                                           i));
                    channels.add(channel);
                    outputsWithDest += ";" + outputs[outputIndex] + ";";
                }
            } else if (method.startsWith("d_ftp")) {
                if (isEmpty(req, "d_ftpd_server" + i))
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_FTP_SERVER_NOT_SPECIFIED",
                                                                     "FTP server is not specified."));
                if (isEmpty(req, "d_ftpd_remote_dir" + i))
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_FTP_REMOTE_DIRECTORY_NOT_SPECIFIED",
                                                                     "FTP remote directory is not specified."));

                String serverName =
                    req.getParameter("d_ftpd_server" + i);
                String username =
                    req.getParameter("d_ftpd_username" + i);
                String password =
                    req.getParameter("d_ftpd_password" + i);
                // When both username and password are blank, the values from
                // Util.getFTPAdminUserAndPwd for this server fill them in before the non-empty
                // checks below.
                if ((username == null || username.length() == 0) &&
                    (password == null || password.length() == 0)) {
                    String[] adminUserAndPwd =
                        Util.getFTPAdminUserAndPwd(serverName);
                    username = adminUserAndPwd[0];
                    password = adminUserAndPwd[1];
                }

                if (username == null || username.length() == 0)
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_FTP_USERNAME_NOT_SPECIFIED",
                                                                     "FTP login username is not specified."));
                if (password == null || password.length() == 0)
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_FTP_PASSWORD_NOT_SPECIFIED",
                                                                     "FTP login password is not specified."));
                if (isEmpty(req, "d_ftpd_remote_file" + i))
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_FTP_REMOTE_FILE_NOT_SPECIFIED",
                                                                     "FTP remote filename is not specified."));

                String outputStr =
                    req.getParameter("xdo:d_FTP_output_div" + i + "_input");

                if (outputStr == null || outputStr.trim().length() == 0)
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_NO_OUTPUT_SPECIFIED",
                                                                     "{0} : No output has been specified.",
                                                                     new String[] { NLSUtils.getString(req, "FTP",
                                                                                                       "FTP") }));
                // The Destination and the FTP channels take their server, user, password,
                // directory, file and SFTP values straight from the request fields of this index.
                Destination ftpDest =
                    new Destination("FTP", outputStr,
                                    req.getParameter("d_ftpd_server" + i),
                                    req.getParameter("d_ftpd_username" + i),
                                    req.getParameter("d_ftpd_password" + i),
                                    req.getParameter("d_ftpd_remote_dir" +
                                                     i),
                                    req.getParameter("d_ftpd_remote_file" +
                                                     i),
                                    req.getParameter("d_ftpsftp" + i), null,
                                    null, null, null);
                destinations.add(ftpDest);
                String[] outputs = outputStr.split(";");
                if (outputs.length ==
                    1 && outputs[0].equals(NLSUtils.getString(req,
                                                             "REPORT_PARAMETER_ALL",
                                                             "All"))) {
                    outputs =
                            channelMap.keySet().toArray(outputs);
                }
                for (int outputIndex = 0; outputIndex < outputs.length;
                     outputIndex++) {
                    DeliveryChannel c =
                        channelMap.get(outputs[outputIndex]);
                    FTP channel = new FTP(c);
                    channel.setDeliveryChannel("FTP");
                    channel.setSftp_option(req.getParameter("d_ftpsftp" + i));
                    channel.setServerName(req.getParameter("d_ftpd_server" +
                                                           i));
                    channel.setUserName(req.getParameter("d_ftpd_username" +
                                                         i));
                    channel.setPwd(req.getParameter("d_ftpd_password" + i));
                    channel.setRemote_dir(req.getParameter("d_ftpd_remote_dir" +
                                                           i));
                    channel.setRemote_file_name(req.getParameter("d_ftpd_remote_file" +
                                                                 i));
                    channels.add(channel);
                    outputsWithDest += ";" + outputs[outputIndex] + ";";
                }
            } else if (method.startsWith("d_webdav")) {
                // A web folder needs a server, a remote directory and a remote file name. User
                // name and password are optional.
                if (isEmpty(req, "d_webdavd_server" + i))
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_WEBDAV_SERVER_NOT_SPECIFIED",
                                                                     "Web Folder server is not specified."));
                if (isEmpty(req, "d_webdavd_remote_dir" + i))
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_WEBDAV_REMOTE_DIRECTORY_NOT_SPECIFIED",
                                                                     "Web Folder server remote directory is not specified."));
                if (isEmpty(req, "d_webdavd_remote_file" + i))
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_WEBDAV_REMOTE_FILE_NOT_SPECIFIED",
                                                                     "Web Folder server remote file name is not specified."));

                String outputStr =
                    req.getParameter("xdo:d_WEBDAV_output_div" + i + "_input");

                if (outputStr == null || outputStr.trim().length() == 0)
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_NO_OUTPUT_SPECIFIED",
                                                                     "{0} : No output has been specified.",
                                                                     new String[] { NLSUtils.getString(req,
                                                                                                       "WEB_FOLDER",
                                                                                                       "Web Folder") }));
                Destination webDavDest =
                    new Destination("WEBDAV", outputStr,
                                    req.getParameter("d_webdavd_server" + i),
                                    req.getParameter("d_webdavd_username" +
                                                     i),
                                    req.getParameter("d_webdavd_password" +
                                                     i),
                                    req.getParameter("d_webdavd_remote_dir" +
                                                     i),
                                    req.getParameter("d_webdavd_remote_file" +
                                                     i), null, null, null,
                                    null, null);
                destinations.add(webDavDest);
                String[] outputs = outputStr.split(";");
                if (outputs.length ==
                    1 && outputs[0].equals(NLSUtils.getString(req,
                                                             "REPORT_PARAMETER_ALL",
                                                             "All"))) {
                    outputs =
                            channelMap.keySet().toArray(outputs);
                }
                for (int outputIndex = 0; outputIndex < outputs.length;
                     outputIndex++) {
                    DeliveryChannel c =
                        channelMap.get(outputs[outputIndex]);
                    WebDav channel = new WebDav(c);
                    channel.setDeliveryChannel("WEBDAV");
                    channel.setServerName(req.getParameter("d_webdavd_server" +
                                                           i));
                    channel.setUserName(req.getParameter("d_webdavd_username" +
                                                         i));
                    channel.setPwd(req.getParameter("d_webdavd_password" +
                                                    i));
                    channel.setRemote_dir(req.getParameter("d_webdavd_remote_dir" +
                                                           i));
                    channel.setRemote_file_name(req.getParameter("d_webdavd_remote_file" +
                                                                 i));
                    channels.add(channel);
                    outputsWithDest += ";" + outputs[outputIndex] + ";";
                }
            }

            else if (method.startsWith("d_wcc")) {
                // Content server destinations are taken as sent, without required-field checks.
                String outputStr =
                    req.getParameter("xdo:d_WCC_output_div" + i + "_input");

                Destination wccDest =
                    new Destination("WCC", outputStr,
                                    req.getParameter("d_wccd_server" + i),
                                    req.getParameter("d_wccd_security_group" +
                                                     i),
                                    req.getParameter("d_wccd_author" + i),
                                    req.getParameter("d_wccd_account" + i),
                                    req.getParameter("d_wccd_title" + i),
                                    req.getParameter("d_wccd_filename" + i),
                                    req.getParameter("d_wccd_comments" + i),
                                    req.getParameter("d_wccd_contentid" + i),
                                    req.getParameter("d_wccd_custom_metadata" +
                                                     i),
                                    req.getParameter("d_wccd_folder_path" +
                                                     i));
                destinations.add(wccDest);
                String[] outputs = outputStr.split(";");
                if (outputs.length ==
                    1 && outputs[0].equals(NLSUtils.getString(req,
                                                             "REPORT_PARAMETER_ALL",
                                                             "All"))) {
                    outputs =
                            channelMap.keySet().toArray(outputs);
                }
                for (int outputIndex = 0; outputIndex < outputs.length;
                     outputIndex++) {
                    DeliveryChannel c =
                        channelMap.get(outputs[outputIndex]);
                    WCC channel = new WCC(c);
                    channel.setServer(req.getParameter("d_wccd_server" + i));
                    channel.setDeliveryChannel("WCC");
                    channel.setSecurityGroup(req.getParameter("d_wccd_security_group" +
                                                              i));
                    channel.setAccount(req.getParameter("d_wccd_account" +
                                                        i));
                    channel.setAuthor(req.getParameter("d_wccd_author" + i));
                    channel.setTitle(req.getParameter("d_wccd_title" + i));
                    channel.setFileName(req.getParameter("d_wccd_filename" +
                                                         i));
                    channel.setComments(req.getParameter("d_wccd_comments" +
                                                         i));
                    channel.setContentId(req.getParameter("d_wccd_contentid" +
                                                          i));
                    channel.setCustomMetadata(req.getParameter("d_wccd_custom_metadata" +
                                                               i));
                    channel.setFolderPath(req.getParameter("d_wccd_folder_path" +
                                                           i));

                    channels.add(channel);
                    outputsWithDest += ";" + outputs[outputIndex] + ";";
                }
            } else if (method.startsWith("d_odcs")) {
                String serverName =
                    req.getParameter("d_odcsd_server" + i);
                String folderId =
                    req.getParameter("d_odcsd_default_dir" + i);
                String folderPath =
                    req.getParameter("d_odcsd_odcs_node_path" + i);

                // The folder name and path are copied into props before the checks below. With
                // several such destinations, the last one processed wins.
                props.setProperty("d_odcsd_folder_name", folderId);
                props.setProperty("d_odcsd_folder_path", folderPath);

                if (serverName == null || serverName.isEmpty())
                    throw new ProcessingException(NLSUtils.getString(req,
                                                                     "ERROR_ODCS_SERVER_NOT_SPECIFIED",
                                                                     "Content and Experience server is not specified."));
                if (folderId == null || folderId.isEmpty()) {
                    String msg =
                        NLSUtils.getString(req,
                                           "ERROR_ODCS_DEFAULT_DIRECTORY_NOT_SPECIFIED",
                                           "Content and Experience server default directory is not specified.");
                    throw new ProcessingException(msg);
                }

                String outputStr =
                    req.getParameter("xdo:d_ODCS_output_div" + i + "_input");

                if (outputStr == null || outputStr.trim().length() == 0) {
                    String msg =
                        NLSUtils.getString(req, "ERROR_NO_OUTPUT_SPECIFIED",
                                           "{0} : No output has been specified.",
                                           new String[] { NLSUtils.getString(req,
                                                                             "ODCS",
                                                                             "Content and Experience") });
                    throw new ProcessingException(msg);

                }

                // Server, folder ID and folder path fill the third, fourth and sixth Destination
                // arguments, and the rest stay null.
                Destination odcsDest =
                    new Destination("ODCS", outputStr,
                                    serverName, folderId, null, folderPath,
                                    null, null, null, null, null, null);

                destinations.add(odcsDest);

                String[] outputs = outputStr.split(";");
                if (outputs.length ==
                    1 && outputs[0].equals(NLSUtils.getString(req,
                                                             "REPORT_PARAMETER_ALL",
                                                             "All"))) {
                    outputs =
                            channelMap.keySet().toArray(outputs);
                }
                for (int outputIndex = 0; outputIndex < outputs.length;
                     outputIndex++) {
                    DeliveryChannel c =
                        channelMap.get(outputs[outputIndex]);
                    ODCS channel = new ODCS(c);
                    channel.setDeliveryChannel("ODCS");
                    channel.setServerName(serverName);
                    channel.setFolderName(folderId);
                    channel.setFolderPath(folderPath);
                    channels.add(channel);
                    outputsWithDest += ";" + outputs[outputIndex] + ";";
                }

            }

        }
        // outputs without any destination are stored in the DB
        while (iter1.hasNext()) {
            output = (String)iter1.next();
            if (outputsWithDest.indexOf(";" + output + ";") < 0) {
                DeliveryChannel c = channelMap.get(output);
                c.setDeliveryChannel("DB");
                channels.add(c);
            }
        }
        String controlXml = getControlXml(channels);
        props.setProperty("CONTROL_XML", controlXml);
        // At statement-level logging, props is dumped to standard output.
        if (Logger.isEnabled(Logger.STATEMENT))
            props.list(System.out);
        return destinations;
    }

    /**
     * Concatenates each channel's XML from its <ROW> element onward, dropping anything before it,
     * inside one <ROWSET>. Example: two channels give
     * <ROWSET><ROW>...</ROW><ROW>...</ROW></ROWSET>.
     */
    private static String getControlXml(List<DeliveryChannel> channels) {
        String xmlStr = "<ROWSET>";
        Iterator<DeliveryChannel> iter = channels.iterator();
        while (iter.hasNext()) {
            DeliveryChannel channel = iter.next();
            String str = channel.toXMLString();
            str = str.substring(str.indexOf("<ROW>"));
            xmlStr += str;
        }
        xmlStr += "</ROWSET>";
        Logger.log(xmlStr, Logger.STATEMENT);
        return xmlStr;
    }


    /**
     * Returns true when any selected month occurs between start and end, and twelve selected
     * months pass at once. Otherwise the start date is stepped one month at a time in the server's
     * default zone, collecting month names until the stepped date passes the end. A list of 12 or
     * more names also passes.
     */
    private static boolean validateScheduleMonths(Vector months,
                                                  Date startDate,
                                                  Date endDate) {
        if (months.size() == 12) {
            return true;
        }
        //month of startDate
        Calendar startc = Calendar.getInstance();
        startc.setTime(startDate);

        //month of EndDate
        Calendar endc = Calendar.getInstance();
        endc.setTime(endDate);

        int month;
        Vector schMonths = new Vector();
        while (true) {
            month = startc.get(Calendar.MONTH);
            if (month == Calendar.JANUARY)
                schMonths.add("JAN");
            else if (month == Calendar.FEBRUARY)
                schMonths.add("FEB");
            else if (month == Calendar.MARCH)
                schMonths.add("MAR");
            else if (month == Calendar.APRIL)
                schMonths.add("APR");
            else if (month == Calendar.MAY)
                schMonths.add("MAY");
            else if (month == Calendar.JUNE)
                schMonths.add("JUN");
            else if (month == Calendar.JULY)
                schMonths.add("JUL");
            else if (month == Calendar.AUGUST)
                schMonths.add("AUG");
            else if (month == Calendar.SEPTEMBER)
                schMonths.add("SEP");
            else if (month == Calendar.OCTOBER)
                schMonths.add("OCT");
            else if (month == Calendar.NOVEMBER)
                schMonths.add("NOV");
            else if (month == Calendar.DECEMBER)
                schMonths.add("DEC");
            // Example: a start on day 10 of March and an end on day 5 of May collect MAR, APR and
            // MAY, then stop because the day-10 step in May is past the end. Selecting only JUN
            // then returns false.
            if (startc.getTime().after(endc.getTime())) {
                if (schMonths.size() >= 12) {
                    return true;
                }
                for (Enumeration e = months.elements();
                     e.hasMoreElements(); ) {
                    String schMonth = (String)e.nextElement();
                    for (Enumeration e1 = schMonths.elements();
                         e1.hasMoreElements(); ) {
                        if (((String)e1.nextElement()).equals(schMonth))
                            return true;
                    }
                }
                return false;
            }
            startc.add(Calendar.MONTH, 1);
        }
    }

    /**
     * Returns true when any selected weekday occurs between start and end. All seven days, or an
     * end more than seven days after the start, pass at once. Otherwise the start is stepped one
     * day at a time, collecting day names until it passes the end, and the selection is compared
     * with that list.
     */
    private static boolean validateScheduleWeekDays(Vector<String> days,
                                                    Date startDate,
                                                    Date endDate) {
        if (days.size() == 7)
            return true;

        //day of week of startDate
        Calendar startc = Calendar.getInstance();
        startc.setTime(startDate);

        //day of week of EndDate
        Calendar endc = Calendar.getInstance();
        endc.setTime(endDate);
        startc.add(Calendar.DATE, 7);
        if (endc.getTime().after(startc.getTime())) {
            return true;
        }
        // Undoes the seven-day shift used by the test above, so the day loop begins at the real
        // start.
        startc.add(Calendar.DATE, -7);
        int weekDay;
        Vector<String> schDays = new Vector<String>(7);
        while (true) {
            weekDay = startc.get(Calendar.DAY_OF_WEEK);
            if (weekDay == Calendar.SUNDAY)
                schDays.add("SUN");
            else if (weekDay == Calendar.MONDAY)
                schDays.add("MON");
            else if (weekDay == Calendar.TUESDAY)
                schDays.add("TUE");
            else if (weekDay == Calendar.WEDNESDAY)
                schDays.add("WED");
            else if (weekDay == Calendar.THURSDAY)
                schDays.add("THU");
            else if (weekDay == Calendar.FRIDAY)
                schDays.add("FRI");
            else if (weekDay == Calendar.SATURDAY)
                schDays.add("SAT");
            // Example: a start on Monday at 09:00 and an end on Wednesday at 08:00 collect MON,
            // TUE and WED, because Wednesday at 09:00 is after the end. Selecting only THU then
            // returns false.
            if (startc.getTime().after(endc.getTime())) {
                // check whether any selected day falls within the range
                Enumeration<String> e = days.elements();
                for (; e.hasMoreElements(); ) {
                    String weekDaySch = e.nextElement();
                    Enumeration<String> e1 = schDays.elements();
                    for (; e1.hasMoreElements(); ) {
                        if (e1.nextElement().equals(weekDaySch))
                            return true;
                    }
                }
                return false;
            }
            // Adding 1 to DAY_OF_WEEK moves the date forward by one day.
            startc.add(Calendar.DAY_OF_WEEK, 1);
        }
    }

    /**
     * Parses a SHORT date in the given locale and adds hrs hours and min minutes to it. When both
     * are null, the bare date is returned. Any failure, including only one of them being null,
     * becomes the generic scheduling error.
     */
    private static Date getDateObject(String dateString, String hrs,
                                      String min, Locale locale,
                                      HttpServletRequest req) throws ProcessingException {
        try {
            Date date = null;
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
        } catch (Exception ex) {
            throw new ProcessingException(NLSUtils.getString(req,
                                                             "ERROR_WHILE_SCHEDULING_JOB",
                                                             "Error occurred while scheduling the job."));
        }
    }

    /**
     * Unschedules every job whose status the scheduler returns for the name pattern pUsername*,
     * with a null first argument. Does nothing for a null user, a missing scheduler or one that is
     * not configured. A job that fails to unschedule is logged, and the loop goes on with the
     * rest.
     */
    public static void deleteAllJobs(String pUsername) {
        if (pUsername == null) {
            Logger.log("ScheduleServlet.deleteAllJobs(): Username is null, exiting...",
                       Logger.STATEMENT);
            return;
        }
        if (getSchedulingService() == null || !isSchedulerConfigured()) {
            Logger.log("ScheduleServlet.deleteAllJobs(): Scheduler is not available, exiting...",
                       Logger.STATEMENT);
            return;
        }
        List l = getSchedulingService().getStatuses(null, pUsername + "*");
        Status s = null;
        if (l == null)
            return;
        Logger.log("ScheduleServlet.deleteAllJobs(): Number of jobs scheduled by this user : " +
                   l.size(), Logger.STATEMENT);
        for (Iterator it = l.iterator(); it.hasNext(); ) {
            s = (Status)it.next();
            try {
                Logger.log("ScheduleServlet.deleteAllJobs(): Deleting job : [JOB_ID]=[" +
                           s.getJobId() + "], [JOB_GROUP]=[" + s.getJobGroup() +
                           "]", Logger.STATEMENT);
                getSchedulingService().unschedule(s.getJobId(),
                                                  s.getJobGroup());
            } catch (SchedulingException se) {
                Logger.log("ScheduleServlet.deleteAllJobs(): Failed to delete the job : [JOB_ID]=[" +
                           s.getJobId() + "], [JOB_GROUP]=[" +
                           s.getJobGroup() + "]", 4);
                Logger.log(se);
            }
        }
    }

    /**
     * True only for the value "on" in any letter case; a missing parameter is false.
     */
    private static boolean isChecked(HttpServletRequest req, String param) {
        if (req.getParameter(param) != null &&
            req.getParameter(param).equalsIgnoreCase("on"))
            return true;
        return false;
    }

    /**
     * Absent and zero-length values are both empty; a value made only of spaces is not.
     */
    private static boolean isEmpty(HttpServletRequest req, String param) {
        if (req.getParameter(param) == null) {
            return true;
        } else if (req.getParameter(param).length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A blank request value writes defaultValue, or nothing when that is null, which leaves the
     * key absent. Otherwise the request value is copied.
     */
    private static void setProperty(HttpServletRequest req, Properties props,
                                    String param, String defaultValue) {
        if (isEmpty(req, param)) {
            if (defaultValue != null)
                props.setProperty(param, defaultValue);
        } else
            props.setProperty(param, req.getParameter(param));
    }

    /**
     * A start in the past is allowed only on update, but the end must always lie in the future and
     * not before the start. The checks run in this order, so the first failing one is reported.
     */
    private static void validateStartAndEndDate(HttpServletRequest req,
                                                Date startDate, Date endDate,
                                                Boolean bUpdateJob) throws ProcessingException {
        if (startDate.before(new Date()) && !bUpdateJob)
            throw new ProcessingException(NLSUtils.getString(req,
                                                             "ERROR_START_DATE_PAST_DATE",
                                                             "Past date was specified for the Active Start Date."));
        if (endDate.before(new Date()))
            throw new ProcessingException(NLSUtils.getString(req,
                                                             "ERROR_END_DATE_PAST_DATE",
                                                             "Past date was specified for the Active End Date."));
        if (endDate.before(startDate))
            throw new ProcessingException(NLSUtils.getString(req,
                                                             "ERROR_END_DATE_BEFORE_START_DATE",
                                                             "Active End Date is before the Active Start Date."));
    }

    /**
     * Always writes the key: trueValue when the box is checked and falseValue otherwise.
     */
    private static void setCheckboxProperty(HttpServletRequest req,
                                            Properties props, String param,
                                            String trueValue,
                                            String falseValue) {
        if (isChecked(req, param))
            props.setProperty(param, trueValue);
        else
            props.setProperty(param, falseValue);
    }

    private static void setCheckboxProperty(HttpServletRequest req,
                                            Properties props, String param) {
        setCheckboxProperty(req, props, param, "true", "false");
    }

    /**
     * The date text comes from param and its zone from param + _tzv. A blank date is reported as a
     * missing start date.
     */
    private static Date parseStartDate(HttpServletRequest req, String param,
                                       DateFormat formatter) throws ProcessingException {
        if (isEmpty(req, param))
            throw new ProcessingException(NLSUtils.getString(req,
                                                             "ERROR_START_DATE_NOT_SPECIFIED",
                                                             "Active Start Date is not specified."));
        return parseDateString(req, req.getParameter(param),
                               req.getParameter(param + "_tzv"), formatter);
    }

    /**
     * Same as parseStartDate, except that a blank date is reported as a missing end date.
     */
    private static Date parseEndDate(HttpServletRequest req, String param,
                                     DateFormat formatter) throws ProcessingException {
        if (isEmpty(req, param))
            throw new ProcessingException(NLSUtils.getString(req,
                                                             "ERROR_END_DATE_NOT_SPECIFIED",
                                                             "Active End Date is not specified."));
        return parseDateString(req, req.getParameter(param),
                               req.getParameter(param + "_tzv"), formatter);
    }

    /**
     * Parses in the given zone, or in the server's default zone when none is sent. Lenient parsing
     * is off, so an impossible value such as month 13 is rejected instead of rolling over. The
     * shared formatter's zone is set again on every call.
     */
    private static Date parseDateString(HttpServletRequest req, String dateString,
                                        String tzString, DateFormat formatter) throws ProcessingException {
        TimeZone tz = null;
        if (tzString != null && tzString.length() > 0) {
            try {
                tz = TimeZone.getTimeZone(tzString);
            } catch (Exception ex) {
                Logger.log("Timezone string parsing failed :" + tzString +
                           ". Using default timezone.", Logger.STATEMENT);
            }
        }
        if (tz == null) {
            tz = TimeZone.getDefault();
        }
        Date d = null;
        try {
            formatter.setLenient(false);
            formatter.setTimeZone(tz);

            d = formatter.parse(dateString);
            return d;
        } catch (ParseException pe) {
            throw new ProcessingException(NLSUtils.getString(req,
                                                             "ERROR_INVALID_DATE_STRING",
                                                             "Invalid date string entered.") +
                                          " [" + dateString + "]");
        }
    }

    /**
     * Returns the raw zone ID sent in param, or null when it is blank.
     */
    private static String getESSTimeZone(HttpServletRequest req, String param) {
        if (isEmpty(req, param)) {
            Logger.log("Timezone string parsing failed :" + param +
                       ". Using default timezone.", Logger.STATEMENT);
            return null;
        }
        return req.getParameter(param);
    }
    
    //return the WCC servers as HTML options
    String renderWCCServerOptions(HttpServletRequest req) {
        // Returns option elements for the configured content servers, with the default server
        // marked as selected.
        Vector<String> serversList = new Vector<String>(0);
        String[] servers = getDeliveryService().getWccServerNames();
        if (servers != null && servers.length > 0) {
            for (int i = 0; i < servers.length; i++) {
                serversList.add(servers[i]);
            }
        }

        return renderServerOptions(req,
                                   getDeliveryService().getWccServerNames(),
                                   "wcc");
    }

    /**
     * Connects to the named content server with its configured URI, user name and password.
     * wccOptionType chooses which list is fetched: d_profile, d_content_type, d_security_group or
     * d_account. Each entry becomes an option whose value and label are the same string. An
     * unknown server gives an empty string; any failure, including an unmatched type, is logged
     * and returns the text "Exception in connection".
     */
    String renderWCCDocTypeOptions(String server, String wccOptionType) {
        StringBuffer buf = new StringBuffer();
        try {
            Hashtable serverProps =
                DeliveryConfigLoader.getConfig().getServerProperties(server,
                                                                                              "wcc");
            if (serverProps != null) {
                WCCConnection c=new WCCConnection((String)serverProps.get("URI:String"),(String)serverProps.get("USERNAME:String"),(String)serverProps.get("PASSWORD:String"));
                Vector v = null;
                if (wccOptionType.equals("d_profile")) {
                    v = c.getDocumentProfiles();
                }
                if (wccOptionType.equals("d_content_type")) {
                    v = c.getDocumentTypes();
                }
                if (wccOptionType.equals("d_security_group")) {
                    v = c.getSecurityGroups();
                }
                if (wccOptionType.equals("d_account")) {
                    v = c.getAccounts();
                }
                Iterator i = v.iterator();
                while (i.hasNext()) {
                    String s = (String)i.next();
                    buf.append("<option value=\"").append(s).append("\"");
                    buf.append(">");
                    buf.append(s);
                    buf.append("</option>");
                }
            }
        } catch (Exception ex) {
            Logger.log(ex);
            return "Exception in connection";
        }

        return buf.toString();
    }

    /**
     * Returns the XML of the child folders under parentPath on the named content server. A blank
     * path means the root /, while a null path is passed on as null. An unknown server throws, and
     * doPost turns that into an error tree.
     */
    String getWCCFolderTree(String server, String parentPath) throws Exception {
        String folderTree = null;
        Hashtable serverProps =
            DeliveryConfigLoader.getConfig().getServerProperties(server,
                                                                                          "wcc");
        if (serverProps != null) {
            WCCConnection c =
                new WCCConnection((String)serverProps.get("URI:String"),
                                  (String)serverProps.get("USERNAME:String"),
                                  (String)serverProps.get("PASSWORD:String"));
            if (parentPath != null && parentPath.trim().isEmpty()) {
                parentPath = "/";
            }
            folderTree = c.getChildFolders(parentPath);
            return folderTree;
        } else {
            throw new XDOException("WCC server [" + server +
                                   "] doesn't exist");
        }
    }

    /**
     * Returns one option element per server name. The one equal to the delivery service's default
     * for serverType is marked selected, and a null server list gives an empty string.
     */
    String renderServerOptions(HttpServletRequest req, String[] servers,
                               String serverType) {
        StringBuffer buf = new StringBuffer();
        String defaultServer =
            getDeliveryService().getDefaultServerName(serverType);
        if (servers != null) {
            for (int i = 0; i < servers.length; i++) {
                buf.append("<option value=\"").append(servers[i]).append("\" ");

                if (servers[i].equals(defaultServer)) {
                    buf.append("selected=\"selected\" ");
                }

                buf.append(">");
                buf.append(servers[i]);
                buf.append("</option>");
            }
        }
        return buf.toString();
    }

    /**
     * Returns server details as a JSON-like array in single quotes:
     * [{'name':'s1','securityGroup':['g1','g2'],'accounts':['a1']}]. Any failure, including those
     * thrown inside, is replaced by the outer connect error, whose message is itself an error
     * array.
     */
    String renderWCCServersInfo(String wccServer) throws Exception {
        StringBuffer buf = new StringBuffer();
        buf.append("[");
        try {
            Hashtable serverProps =
                DeliveryConfigLoader.getConfig().getServerProperties(wccServer,
                                                                                              "wcc");
            Vector<String> v = null;


            WCCConnection c = null;

            try {

                c =
                        new WCCConnection((String)serverProps.get("URI:String"),
                                          (String)serverProps.get("USERNAME:String"),
                                          (String)serverProps.get("PASSWORD:String"));

                v = c.getSecurityGroups();

            } catch (Exception ex) {
                Logger.log(ex);
                throw new XDOException("[{'error':'Unable to get WCC server [" +
                                       wccServer +
                                       "] SecurityGroups Details'}]");
            }
            //Looks like we have valid WCC Server.
            buf.append("{");
            buf.append("'name'").append(":");
            // Escapes single quotes in the server name with a backslash, so it's becomes it\'s
            // inside the quoted value.
            String n = wccServer.replaceAll("'", "\\\\'");
            buf.append("'" + n + "'");
            buf.append(",");
            buf.append("'securityGroup'").append(":[");

            // Joins the entries with commas and adds none after the last one. An empty list gives
            // [].
            for (Iterator<String> i = v.iterator(); i.hasNext(); ) {
                String s = i.next();
                buf.append("'");
                buf.append(s);
                buf.append("'");
                if (i.hasNext()) {
                    buf.append(",");
                }
            }
            buf.append("]");

            try {

                v = c.getAccounts();

            } catch (Exception ex) {
                Logger.log(ex);
                throw new XDOException("[{'error':'Unable to get WCC server [" +
                                       wccServer + "] Accounts Details'}]");
            }
            buf.append(",");
            buf.append("'accounts'").append(":[");

            for (Iterator<String> j = v.iterator(); j.hasNext(); ) {
                String s = j.next();
                buf.append("'");
                buf.append(s);
                buf.append("'");
                if (j.hasNext()) {
                    buf.append(",");
                }
            }
            buf.append("]");

            buf.append("}");
        } catch (Exception ex) {
            Logger.log(ex);
            throw new XDOException("[{'error':'Unable to connect to Content Server [" +
                                   wccServer +
                                   "] , please check server configuration'}]");
        }
        buf.append("]");

        return buf.toString();
    }

    /**
     * Option elements for the cloud content servers, with the default server preselected.
     */
    String renderODCSServerOptions(HttpServletRequest req) {
        return renderServerOptions(req,
                                   getDeliveryService().getODCSServerNames(),
                                   "odcs");
    }

    /**
     * Lists the directories of a cloud server as options whose value is the map value and whose
     * label is the key. A failure is logged and returns "Exception in connection".
     */
    String renderODCSDirectories_obsoleted(String server) throws DeliveryException {
        try {
            Map directories =
                getDeliveryService().getODCSDirectories(server);
            StringBuffer buf = new StringBuffer();
            if (directories != null) {
                Set<Map.Entry> entries = directories.entrySet();
                for (Map.Entry entry : entries) {
                    buf.append("<option value=\"").append(entry.getValue()).append("\" ");

                    buf.append(">");
                    buf.append(entry.getKey());
                    buf.append("</option>");
                }

            }
            return buf.toString();
        } catch (Exception ex) {
            Logger.log(ex);
            return "Exception in connection";
        }
    }

    /**
     * For each cloud server, lists the folders at its top level, using an empty parent ID, each
     * with parent path /. A server whose lookup throws DeliveryException still appears, with a
     * null folder list. Gson writes each entry as {"name":...,"odcsdirectories":[...]}.
     */
    private String renderODCSServersInfo() {
      List<ODCSServerInfo> odcsSvrInfoList =
            new ArrayList<ODCSServerInfo>();
        String[] odcsServers =
            getDeliveryService().getODCSServerNames();
        for (int i = 0; i < odcsServers.length; i++) {
            try {
                List<ODCSResponseBeanFactory.ResourceDetails> resDetList =
                    getDeliveryService().getODCSResources(odcsServers[i], "");
                List<ODCSFolder> folderList =
                    new ArrayList<ODCSFolder>();
                if (resDetList != null && !resDetList.isEmpty()) {
                    for (ODCSResponseBeanFactory.ResourceDetails rd :
                         resDetList) {
                        if (rd.getType().equals("folder")) {
                            ODCSFolder f =
                                new ODCSFolder(rd, "/");
                            folderList.add(f);
                        }
                    }
                }
                ODCSServerInfo osi =
                    new ODCSServerInfo(odcsServers[i], folderList);
                odcsSvrInfoList.add(osi);
            } catch (DeliveryException de) {
                ODCSServerInfo osi =
                    new ODCSServerInfo(odcsServers[i], null);
                odcsSvrInfoList.add(osi);
                Logger.log(de, 4);
            }
        }
        Gson gson = new Gson();
        return gson.toJson(odcsSvrInfoList);

    }

    /**
     * Lists only the folder children of parentNodeId as a JSON array of ODCSFolder; a null result
     * gives [].
     */
    private String getODCSFolderTree(String server, String parentNodeId,
                                     String parentPath) throws Exception {


        List<ODCSResponseBeanFactory.ResourceDetails> resDetList =
            getDeliveryService().getODCSResources(server, parentNodeId);

        List<ODCSFolder> childFolders =
            new ArrayList<ODCSFolder>();

        if (resDetList != null) {

            for (ODCSResponseBeanFactory.ResourceDetails rd : resDetList) {
                if (rd.getType().equals("folder")) {
                    ODCSFolder folder =
                        new ODCSFolder(rd, parentPath);
                    childFolders.add(folder);
                }
            }
        }
        Gson gson = new Gson();
        String respStr = gson.toJson(childFolders);

        return respStr;
    }
    
    /**
     * Checks a path such as /Reports/Sales level by level from the root, whose node ID is empty.
     * split gives ["", "Reports", "Sales"] and element 0 is skipped, so the path is expected to
     * start with '/'. Returns JSON with success, the last matched folderId and validatedPath.
     * Example: if Sales is missing, the result is success false with the ID of Reports and the
     * path /Reports.
     */
    private String validateODCSPath (String serverName, String path) throws Exception {
        String[] folderList = path.split("/");

        int nodeIndex=0;
        String nodeId="";

        String validatedPath="";

        HashMap<String, String> resMap = new HashMap<String, String>();
        Gson gson = new Gson();
        
        // Runs once per name after the leading empty element. nodeIndex always equals i, so
        // folderList[nodeIndex + 1] is the name looked for in this pass.
        for (int i = 0; i < folderList.length-1; i ++) {

            List<ODCSResponseBeanFactory.ResourceDetails> resDetList =
                    getDeliveryService().getODCSResources(serverName, nodeId);

            boolean found = false;

            // Only folders count, and names must match exactly; the first match moves the walk
            // down into that folder.
            for (ODCSResponseBeanFactory.ResourceDetails rd : resDetList) {                

                if (rd.getType().equals("folder") && rd.getName().equals(folderList[nodeIndex + 1])) {

                    nodeId = rd.getId();
                    found = true;                    
                    break;
                }
            }

            if (!found) {

                resMap.put("success", "false");
                resMap.put("folderId", nodeId);
                resMap.put("validatedPath", validatedPath);
                
                return gson.toJson(resMap);
            }
            
            validatedPath = validatedPath + "/" + folderList[nodeIndex + 1];
            nodeIndex++;                
        }

        resMap.put("success", "true");
        resMap.put("folderId", nodeId);
        resMap.put("validatedPath", validatedPath);
        
        return gson.toJson(resMap);       
    }
    /**
     * Gson serializes these fields into the JSON that the folder browser receives. A blank
     * parentPath is stored as /.
     */
    public static class ODCSFolder {
        String name;
        String parentNodeId;
        String parentPath;
        String id;
        int childItemsCount;

        public ODCSFolder(ODCSResponseBeanFactory.ResourceDetails rd,
                          String parentPath) {
            this.name = rd.getName();
            this.id = rd.getId();
            this.childItemsCount = rd.getChildItemsCount();
            this.parentNodeId = rd.getParentId();
            if (parentPath == null || parentPath.trim().isEmpty()){
                  parentPath="/";
            }
            this.parentPath = parentPath;
        }
    }

    /**
     * One entry of the server list: the server's name and its top-level folders, or null folders
     * when they could not be read.
     */
    public static class ODCSServerInfo {
        String name;
        List<ODCSFolder> odcsdirectories;

        public ODCSServerInfo(String name,
                              List<ODCSFolder> odcsFolders) {
            this.name = name;
            this.odcsdirectories = odcsFolders;
        }
    }
}
