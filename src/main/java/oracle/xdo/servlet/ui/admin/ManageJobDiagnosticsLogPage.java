/*
 * Serves the Administrator Console page that shows the retention settings for job diagnostics logs
 * and scheduler metadata and runs their purges. GET is handled the same as POST. Each request
 * checks access, runs the purge handler named by the partial-page event parameter if there is one,
 * and then renders the page, so the page shows the result. The handlers and the renderer share the
 * session: the cached ConfigItem under EXISTING_VALUES_ATTRIBUTE and the message text and type
 * attributes that the admin page shows. Purge dates are stored in the config as strings in the
 * "yyyy/MM/dd HH:mm:ss z" pattern and are re-parsed to show them in the user's locale.
 */
package oracle.xdo.servlet.ui.admin;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.ui.partial.PartialPageEventUtils;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.beans.FormattedTextBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.SubTabLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.cabo.ui.html.HTMLWebBean;
import oracle.cabo.ui.partial.PartialPageContext;
import oracle.cabo.ui.partial.PartialPageUtils;
import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.config.ConfigItem;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.ui.NLSUtils;

/**
 * Job diagnostics log management servlet for the Administrator Console.
 */

public class ManageJobDiagnosticsLogPage extends HttpServlet {
    /**
     *
     * Serial UID
     */
    private static final long serialVersionUID = 1665718701303157966L;

    /**
     *
     * constants: sub tab link IDs
     */
    static final String SERVER_CONFIG_TAB = "server_config_tab";
    /**
     * These tab IDs have package visibility; each one is the ID and name of a sub-tab link built
     * in renderBody.
     */
    static final String SCHEDULER_CONFIG_TAB = "scheduler_config_tab";
    static final String SCHEDULER_DIAGNOSTICS_TAB = "scheduler_diagnostics_tab";
    static final String REPORTVIEWER_CONFIG_TAB = "reportviewer_config_tab";
    static final String MANAGE_CACHE_TAB = "manage_cache_tab";
    private static final String MANAGE_DIAG_LOG_TAB = "manage_diag_log_tab";


    /**
     * Each event name is used three ways: as the button's ID and name, as the FirePartialAction
     * event, and as the value doPost compares against the EVENT request parameter to pick a
     * handler.
     */
    private static final String PURGE_DIAG_LOG = "purgeDiagLogEvent";
    private static final String PURGE_SCHED_METADATA = "purgeSchedMetadataEvent";

	/**
	 * Name of the request parameter that carries the partial-page event name posted by a purge
	 * button.
	 */
	private static final String EVENT = "event";
    /**
     * Used as both the name and the ID of the POST form that wraps the page content.
     */
    private static final String MANAGE_DIAG_DATA_FORM = "manageDiagDataForm";
    /**
     * ID given to the div that addDivWebBean creates under clusterHeader in renderBody.
     */
    private static final String WL_JMS_DIV = "wljmsDIV";

    /**
     * Session attribute names for the stored configuration values.
     */
    private static final String EXISTING_VALUES_ATTRIBUTE =
      "_xdo_scheduler_diag_existing_values";
    /**
     * One-shot Boolean session flag. When it is true, renderBody reuses the cached ConfigItem
     * instead of re-reading it, then removes the flag. This class only reads and removes it.
     */
    private static final String KEEP_VALUES_FLAG_ATTRIBUTE =
      "_xdo_scheduler_diag_keep_values_flag";

    /**
     * Servlet initializer.
     *
     * @throws ServletException thrown for servlet errors.
     */
    public void init() throws ServletException {
    }

    /**
     * Handle a GET method.
     *
     * @param request servlet request object.
     * @param response servlet response object.
     * @throws IOException thrown for an IO error.
     * @throws ServletException thrown fot a servlet error.
     */
    public void doGet(HttpServletRequest request,
                      HttpServletResponse response)
      throws ServletException, IOException {
        // Both verbs go through the same access check, event dispatch and render.
        doPost(request, response);
    }

    /**
     * Handle a POST method.
     *
     * @param request servlet request object.
     * @param response servlet response object.
     * @throws IOException thrown for an IO error.
     * @throws ServletException thrown fot a servlet error.
     */
    public void doPost(HttpServletRequest request,
                       HttpServletResponse response)
      throws ServletException, IOException {
        // A failed check returns at once, without running a handler or rendering the page.
        if (!AdminUtils.checkAccessAndValidateSession(request ,response))
        {
            return;
        }

        AdminUtils.setFromSessionId(request);
        // The token is passed to the purge handlers, which assert it is non-null. renderBody gets
        // its own token through another handleSetToken call.
        String sessionToken = AdminUtils.handleSetToken(request);

        try {
            PartialPageContext partialPageContext =
              PartialPageEventUtils.createPartialPageContext(request);

            // Purges run only on partial-page requests. A plain request, or a partial request with
            // any other event value, only renders.
            if (partialPageContext != null) {

                // The event value is posted by the FirePartialAction attached to the purge buttons
                // in renderBody and renderPurgeSchedMetadata.
                if (PURGE_DIAG_LOG.equals(request.getParameter(EVENT))) {
                    doPurgeDiagLog(request, response, sessionToken);
                }

                else if (PURGE_SCHED_METADATA.equals(request.getParameter(EVENT))) {
                    doPurgeSchedMetadata(request, response, sessionToken);
                }
            }

            // Rendering happens after the handler, so the page shows the updated purge dates and
            // any message stored on the session.
            render(request, response);
        } catch (ResourceNotFoundException re) {
            // Only ResourceNotFoundException is wrapped here. Handler exceptions are caught and
            // logged inside the handlers.
            throw new ServletException(re);
        }
    }

    /**
     * Handles purge diagnostics log event
     *
     * @param request servlet request object.
     * @param response servlet response object.
     * @param sessionToken session token.
     */
    private void doPurgeDiagLog(HttpServletRequest request,
                                HttpServletResponse  response,
                                String               sessionToken) {

        try {

            assert (request != null);
            assert (response != null);
            assert (sessionToken != null);
            // The session holds the cached config and receives the message that the rendered page
            // shows.
            HttpSession session = request.getSession();

            /*get stored scheduler config item */
            ConfigItem existingValues =
              (ConfigItem)session.getAttribute(EXISTING_VALUES_ATTRIBUTE);

            // Falls back to reading the scheduler configuration when no ConfigItem is cached on
            // the session.
            if (existingValues == null) {
                existingValues = SchedulerAdminWrapper.get().readConfig();
            }

            String retentionPeriodDays = existingValues.findItemValue("JMS.CCFG.DiagRetentionPeriod");
            String lastPurgeDate = existingValues.findItemValue("JMS.CCFG.DiagLastPurgeDate");
            // This pattern is the same one doPurgeSchedMetadata and the display code use to write
            // and read the stored purge dates.
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss z");
            Calendar calLastPurgeDate = Calendar.getInstance();
            Calendar todaysDate = Calendar.getInstance();

            // The stored date must be longer than the 19 characters of "yyyy/MM/dd HH:mm:ss" to be
            // read. It is then parsed by position: 0-3 year, 5-6 month (minus one because Calendar
            // months start at zero), 8-9 day, 11-12 hour, 14-15 minute, 17-18 second. Any zone
            // text after that is ignored, so the fields are set in the default time zone. The
            // Calendar keeps the current milliseconds.
            if(!lastPurgeDate.isEmpty() && lastPurgeDate.length() > 19) {
                calLastPurgeDate.set(Integer.valueOf(lastPurgeDate.substring(0,4)),
                                     Integer.valueOf(lastPurgeDate.substring(5,7)) - 1,
                                     Integer.valueOf(lastPurgeDate.substring(8,10)),
                                     Integer.valueOf(lastPurgeDate.substring(11,13)),
                                     Integer.valueOf(lastPurgeDate.substring(14,16)),
                                     Integer.valueOf(lastPurgeDate.substring(17,19)));

                // Whole days elapsed since the last purge, with 86,400,000 ms per day. Integer
                // division truncates, so 10 days and 23 hours counts as 10.
                int logsAvailableDays = (int) ((todaysDate.getTimeInMillis() - calLastPurgeDate.getTimeInMillis()) / (1000 * 60 * 60 * 24));

                // Refuses when the days since the last purge are fewer than the retention days.
                // Example: retention 30 with 10 days available shows the error and purges nothing.
                // A missing or non-numeric retention value throws here, and only the outer catch
                // logs it.
                if(logsAvailableDays < Integer.parseInt(retentionPeriodDays)) {
                    session.setAttribute("_xdo_admin_message_type", "error");
                    session.setAttribute("_xdo_admin_message",
                                         new AdminException("DIAG_DATA_PURGE_NOT_POSSIBLE_TO_RETAIN",
                                                            "Not possible to retain the logs as retention period is more than number of days the logs available",
                                                            0,
                                                            null).getMessage(request));
                    return;
                }
            }

            // Requires a retention of at least 2 days. An empty value or 1 goes to the error
            // branch. This check also applies when there is no usable last purge date.
            if(retentionPeriodDays != null && retentionPeriodDays.trim().length() != 0 &&
               Integer.valueOf(retentionPeriodDays) >= 2) {
                Logger.log("Pursing Diagnostics Log ... ", 1);

                // The confirmation is stored before the purge runs. An exception from the purge or
                // from applyConfig therefore leaves the confirmation in place, and the outer catch
                // only logs.
                session.setAttribute("_xdo_admin_message_type", "confirmation");
                session.setAttribute("_xdo_admin_message",
                                     new AdminException("DIAG_DATA_PURGE_INITIATED",
                                                        "Purge Diagnostics Log Initiated.",
                                                        1,
                                                        null).getMessage(request));

                // The new cutoff is the current time minus the retention days; with retention 30
                // it is 30 days before now, formatted in the stored pattern. The previous and new
                // cutoff strings are then passed to purgeDiagLogs.
                Calendar calNewLastPurgeDate = Calendar.getInstance();
                int purgeEndDay = Integer.parseInt(retentionPeriodDays);
                purgeEndDay = -purgeEndDay;
                calNewLastPurgeDate.add(Calendar.DATE, purgeEndDay);
                String newLastPurgeDate = dateFormat.format(calNewLastPurgeDate.getTime());

                /* Purging Diagnostics logs after retention period */
                DataHandlerFactory.getDataHandler().purgeDiagLogs(lastPurgeDate, newLastPurgeDate);

                /* Saving to Database */
                existingValues.setItemValue("JMS.CCFG.DiagLastPurgeDate", newLastPurgeDate);
                // existingValues may be the same object cached on the session, so setItemValue
                // changes that cached item as well as the saved configuration.
                SchedulerAdminWrapper.get().applyConfig(existingValues);
            } else {
                session.setAttribute("_xdo_admin_message_type", "error");
                session.setAttribute("_xdo_admin_message",
                                     new AdminException("DIAG_DATA_PURGE_MIN_RENTENTION_PERIOD_CHECK",
                                                        "Retention period should be greater than 1.",
                                                        0,
                                                        null).getMessage(request));
            }

        } catch(Exception e) {
            // No message is set here. The page shows whatever message was stored before the
            // exception, or none.
            Logger.log(e, 1);
        }
    }

    /**
     * Handles purge schedule metadata event
     *
     * @param request servlet request object.
     * @param response servlet response object.
     * @param sessionToken session token.
     */
    private void doPurgeSchedMetadata(HttpServletRequest request,
                                      HttpServletResponse  response,
                                      String               sessionToken){

        Logger.log("entering doPurgeSchedMetadata():::starting", 1);
        try {
            assert (request != null);
            assert (response != null);
            assert (sessionToken != null);

            // Metadata purging is limited to Oracle databases. Other databases get an error
            // message and nothing is read or changed.
            if(!DataHandlerFactory.getDataHandler().isOracleDB()) {
              setErrorMessage(request, "SCHED_METADATA_PURGE_REQUIRES_ORACLE_DB",
                              NLSUtils.getString(request,"SCHED_METADATA_PURGE_REQUIRES_ORACLE_DB",
                                                 "The scheduler metadata purging operation only supports Oracle Database"));
                return;
            }
            HttpSession session = request.getSession();
            // Same session-or-read fallback as doPurgeDiagLog.
            ConfigItem existingValues =
              (ConfigItem)session.getAttribute(EXISTING_VALUES_ATTRIBUTE);

            if (existingValues == null) {
                existingValues = SchedulerAdminWrapper.get().readConfig();
            }

            // The retention key here uses underscores, while the date keys use dots.
            // renderPurgeSchedMetadata reads the same underscore key.
            String retentionPeriodDays = existingValues.findItemValue("JMS_CCFG_SchedMetadataRetentionPeroid");
            String lastMDPurgeDate = existingValues.findItemValue("JMS.CCFG.SchedMetadataLastPurgeDate");

            Logger.log("Purging Schedule Metadata... ", 1);
            // A missing or blank retention stops the purge with an error message, before any
            // confirmation is stored.
            if (retentionPeriodDays == null || retentionPeriodDays.trim().isEmpty()) {
                setErrorMessage(request, "SCHED_METADATA_PURGE_RETENTION_DAYS_MISSING",
                                NLSUtils.getString(request,"SCHED_METADATA_PURGE_RETENTION_DAYS_MISSING",
                                                   "Please configure the schedule metadata retention period in the config file"));
                return;
            }

            retentionPeriodDays = retentionPeriodDays.trim();
            // This starting value is never used: the parse below either replaces it or returns.
            int numOfDays = Integer.MAX_VALUE;

            try {
                numOfDays = Integer.parseInt(retentionPeriodDays);
            } catch (NumberFormatException nfe) {
                setErrorMessage(request, "SCHED_METADATA_PURGE_RETENTION_DAYS_FAILED_TO_PARSE",
                                NLSUtils.getString(request,"SCHED_METADATA_PURGE_RETENTION_DAYS_FAILED_TO_PARSE",
                                                   "retentionPeriodDays must be a valid integer."));
                return;
            }

            // setErrorMessage writes the same two attributes, so an error later in this method
            // replaces this confirmation.
            session.setAttribute("_xdo_admin_message_type", "confirmation");
            session.setAttribute("_xdo_admin_message",
                                 new AdminException("SCHED_METADATA_PURGE_INITIATED",
                                                    "Purge schedule metadata initiated",
                                                    1,
                                                    null).getMessage(request));

            /* Purge diagnostics logs up to the new scheduler metadata purge date if not yet purged that far. */
            String cfgLastPurgeDiagDateStr = existingValues.findItemValue("JMS.CCFG.DiagLastPurgeDate");
            // This format formats and parses using the default locale, the same as doPurgeDiagLog
            // and the display code.
            DateFormat df = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss z");
            // The Calendar starts at the current time and becomes the new metadata cutoff. The
            // same instant is used for the diagnostics sync and for the saved metadata purge date.
            Calendar lastMDPurgeCal = Calendar.getInstance();

            /* compute new Scheduler metadata purge date */
            lastMDPurgeCal.add(Calendar.DATE, -1 * numOfDays);

            try {
                // When no diagnostics purge date is stored, the epoch is used, so any cutoff after
                // it triggers the diagnostics purge below. A null stored value fails on isEmpty
                // and is reported by the generic catch as a failed purge.
                Date cfgLastPurgeDiagDate = new Date(0); /* last diagnostic purge date in the config file */

                if (!cfgLastPurgeDiagDateStr.isEmpty()) {
                    cfgLastPurgeDiagDate = df.parse(cfgLastPurgeDiagDateStr);
                }

                Date newMDPurgeDate = lastMDPurgeCal.getTime();
                String newMDPurgeDateStr = df.format(newMDPurgeDate);

                // Brings diagnostics logs up to the metadata cutoff. Example: with retention 90, a
                // last diagnostics purge 120 days ago is before the cutoff 90 days ago, so logs
                // are purged and the date becomes the cutoff. A last purge 30 days ago is after
                // it, so nothing is done.
                if (cfgLastPurgeDiagDate.before(newMDPurgeDate)) {
                    /* Purge diagnostics logs to synchronize with schedule metadata purge */
                    DataHandlerFactory.getDataHandler().purgeDiagLogs(cfgLastPurgeDiagDateStr, newMDPurgeDateStr);
                    // This only changes the in-memory item. It is saved together with the metadata
                    // date by applyConfig below.
                    existingValues.setItemValue("JMS.CCFG.DiagLastPurgeDate", newMDPurgeDateStr);
                }
            } catch (ParseException ex ) {
                // A stored diagnostics date that does not match the pattern stops everything: no
                // diagnostics purge, no metadata purge, no save.
                setErrorMessage(request, "DIAG_DATA_PURGE_BAD_LAST_PURGE_DATE_FORMAT",
                                NLSUtils.getString(request,"DIAG_DATA_PURGE_BAD_LAST_PURGE_DATE_FORMAT",
                                                  "Failed to parse the last diagnostics log purge date: bad format."));
                return;
            }
            catch(Exception e) {
                // Any other failure during the diagnostics sync also returns before the metadata
                // purge and the save.
                Logger.log(e, 5);
                setErrorMessage(request, "DIAG_DATA_PURGE_FAILED",
                                "Purge Diagnostics Log Failed.");
                return;
            }

            /* Purging Schedule metadata after retention period from current time */
            DataHandlerFactory.getDataHandler().purgeScheduleMetadata(numOfDays);

            /* Saving lastMDPurgeDate to Database */
            lastMDPurgeDate = df.format(lastMDPurgeCal.getTime());
            // The metadata date is the same cutoff computed before the diagnostics sync, not a new
            // current time.
            existingValues.setItemValue("JMS.CCFG.SchedMetadataLastPurgeDate", lastMDPurgeDate);
            // One applyConfig saves both the metadata purge date and any diagnostics purge date
            // updated above.
            SchedulerAdminWrapper.get().applyConfig(existingValues);

            Logger.log("Purging Schedule Metadata: Completed", 2);

        } catch(Exception e) {
            // Failures from the metadata purge or the save are only logged, so the confirmation
            // stored earlier stays on the session.
            Logger.log(e, 5);
        }
    }

    /**
     * Render edit diagnostics logs page
     *
     * @param req servelt request object.
     * @param res servlet response object.
     * @throws IOException file I/O error.
     * @throws ResourceNotFoundException thrown when resource not found.
     */
    protected void render(
      HttpServletRequest req, HttpServletResponse res)
      throws IOException, ResourceNotFoundException {

        ServletRenderingContext context =
          new ServletRenderingContext(req, res, getServletConfig());

        // The locale comes from NLSUtils, and the same locale formats the purge dates in the body.
        context.setLocaleContext(new LocaleContext(
          NLSUtils.getCurrentLocale(req)));

        // The response is prepared before the body is built and finished after it, so renderBody
        // must run between these two calls.
        context.prepareResponse("UTF-8", true);
        renderBody(req, context);

        context.finishResponse();
    }

    /**
     * Render the manage job diagnostics log page body
     *
     * @param req servelt request object.
     * @param ctx rendering context.
     * @throws ResourceNotFoundException thrown when resource not found.
     * @throws IOException file I/O error.
     */
    protected void renderBody(
      HttpServletRequest       req,
      ServletRenderingContext     ctx)
      throws ResourceNotFoundException, IOException {

        HttpSession session = req.getSession();

        /*get stored config item or read from database */
        ConfigItem existingValues =
          (ConfigItem)session.getAttribute(EXISTING_VALUES_ATTRIBUTE);
    	// Unboxed in the checks below only after the null test.
    	Boolean keepValues =
          (Boolean)session.getAttribute(KEEP_VALUES_FLAG_ATTRIBUTE);

        // The config is re-read on every render unless a cached item exists and the keep flag is
        // true. This means values saved by a purge handler show on the same response.
        if (existingValues == null || keepValues == null || keepValues == false) {
            try {
                existingValues = SchedulerAdminWrapper.get().readConfig();
                session.setAttribute(EXISTING_VALUES_ATTRIBUTE, existingValues);
            } catch(Exception e) {
                Logger.log(this, e, 4);
            }
        }

        // The flag applies to one render only. It is cleared so the next request reloads from the
        // configuration.
        if (keepValues != null && keepValues == true) {
            session.removeAttribute(KEEP_VALUES_FLAG_ATTRIBUTE);
        }

        // Re-read from the session so that, if readConfig failed, a previously cached item is
        // still used.
        existingValues =
          (ConfigItem)session.getAttribute(EXISTING_VALUES_ATTRIBUTE);

        String sessionToken = AdminUtils.handleSetToken(req);
        boolean isBIEE = AdminUtils.isBIEEmode(req);

        /*********************************************************************/
        /* Cancel Button                                           */
        /*********************************************************************/
        ButtonBean cancel = new ButtonBean();

        // Cancel goes back to the admin home with the session token. When BIEE mode is on, it also
        // adds the _xmode=2 parameter that every link on this page carries.
        cancel.setDestination(
          req.getContextPath() +
          "/servlet/admin" +
          "?_sTkn=" +
          sessionToken +
          (isBIEE ? "&_xmode=2":""));

        cancel.setText(NLSUtils.getString
          (req, "CANCEL_BUTTON", "Cancel"));

        cancel.setShortDesc(NLSUtils.getString
          (req, "CANCEL_BUTTON", "Cancel"));

        SpacerBean buttonSpace = new SpacerBean();
        buttonSpace.setWidth(5);

        CellFormatBean buttonsCell = new CellFormatBean();
        buttonsCell.setVAlign("top");
        buttonsCell.setHAlign("end");

        buttonsCell.addIndexedChild(cancel);

        RowLayoutBean buttonRowLayout = new RowLayoutBean();
        buttonRowLayout.setWidth("100%");

        buttonRowLayout.addIndexedChild(buttonsCell);

        /*****************************************************************/
        /* diagnostics retention period details                          */
        /*****************************************************************/

        HeaderBean manageLogRetentionHeader = new HeaderBean();
        manageLogRetentionHeader.setText(NLSUtils.getString
          (req, "MANAGE_LOG_RETENTION", "Manage Log Retention"));

        HeaderBean clusterHeader = new HeaderBean();
        addDivWebBean(clusterHeader,WL_JMS_DIV);

        RowLayoutBean retentionPeriodRowLayout = new RowLayoutBean();
        retentionPeriodRowLayout.setWidth("100%");

        CellFormatBean retentionPeriodCell = new CellFormatBean();

        FormattedTextBean retentionPeriodTxt = new FormattedTextBean();
        retentionPeriodTxt.setText(NLSUtils.getString
          (req, "RETENTION_PERIOD_TEXT", "Retention Period (in Days):"));

        FormattedTextBean retentionDaysTxt = new FormattedTextBean();
        // Shows the stored retention string as it is, without parsing or validating it.
        retentionDaysTxt.setText(existingValues.findItemValue("JMS.CCFG.DiagRetentionPeriod"));

        retentionPeriodCell.addIndexedChild(retentionPeriodTxt);
        retentionPeriodCell.addIndexedChild(buttonSpace);
        retentionPeriodCell.addIndexedChild(retentionDaysTxt);

        retentionPeriodRowLayout.addIndexedChild(retentionPeriodCell);

        manageLogRetentionHeader.addIndexedChild(retentionPeriodRowLayout);

        RowLayoutBean purgeRowLayout = new RowLayoutBean();
        purgeRowLayout.setWidth("100%");

        CellFormatBean lastPurgeCell = new CellFormatBean();

        FormattedTextBean lastPurgeTxt = new FormattedTextBean();

	    Locale locale = NLSUtils.getCurrentLocale(req);
        // df formats for display in the user's locale with LONG date and time styles. dateFormat
        // parses the stored string, which is always in the fixed pattern the purge handlers write.
        DateFormat df = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.LONG,
                                                                 java.text.DateFormat.LONG,locale);
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss z");
        Date newDateFormat = null;
        String formatDt = "";
        FormattedTextBean lastPurgeDateTxt = new FormattedTextBean();
        try{
        	// An empty or unparsable stored date leaves formatDt empty, so the label shows no
        	// date. Parse errors are only logged.
        	if(existingValues.findItemValue("JMS.CCFG.DiagLastPurgeDate") != null &&
        	   !existingValues.findItemValue("JMS.CCFG.DiagLastPurgeDate").isEmpty()) {
        		newDateFormat = dateFormat.parse(existingValues.findItemValue("JMS.CCFG.DiagLastPurgeDate"));
                formatDt = df.format(newDateFormat);
        	}
        } catch(Exception e) {
        	Logger.log(e, 1);
        }

        lastPurgeTxt.setText(NLSUtils.getString
          (req, "LAST_PURGE_TEXT", "Log Purged Until:"));

        lastPurgeDateTxt.setText(formatDt);

        lastPurgeCell.addIndexedChild(lastPurgeTxt);
        lastPurgeCell.addIndexedChild(buttonSpace);
        lastPurgeCell.addIndexedChild(lastPurgeDateTxt);

        purgeRowLayout.addIndexedChild(lastPurgeCell);

        manageLogRetentionHeader.addIndexedChild(purgeRowLayout);

        // The button's ID and name match the event string, and its primary action fires a
        // partial-page event with that name. doPost reacts to that event.
        ButtonBean purgeDiagBtn = new ButtonBean();
        purgeDiagBtn.setID(PURGE_DIAG_LOG);
        purgeDiagBtn.setName(PURGE_DIAG_LOG);
        purgeDiagBtn.setText(NLSUtils.getString
          (req, "PURGE_DIAG_LOG", "Purge log beyond retention period"));
        purgeDiagBtn.setShortDesc(NLSUtils.getString
          (req, "PURGE_DIAG_LOG", "Purge log beyond retention period"));

        FirePartialAction ccaf = new FirePartialAction();
        ccaf.setEvent(PURGE_DIAG_LOG);

        purgeDiagBtn.setPrimaryClientAction(ccaf);

        CellFormatBean actionsCell = new CellFormatBean();

        actionsCell.setVAlign("top");
        actionsCell.setHAlign("start");
        actionsCell.addIndexedChild(purgeDiagBtn);

        RowLayoutBean actionRowLayout = new RowLayoutBean();
        actionRowLayout.addIndexedChild(buttonSpace);
        actionRowLayout.addIndexedChild(actionsCell);

        // The same buttonSpace instance is added to several parents on this page.
        manageLogRetentionHeader.addIndexedChild(buttonSpace);
        manageLogRetentionHeader.addIndexedChild(actionRowLayout);

        /*******************************************************************/
        /* main bean layout main bean layout                               */
        /*******************************************************************/
        StackLayoutBean mainLayout = new StackLayoutBean();

        mainLayout.addIndexedChild(buttonRowLayout);
        mainLayout.addIndexedChild(manageLogRetentionHeader);

        // The scheduler metadata section is built from the same existingValues, below the
        // diagnostics log section.
        HeaderBean manageSchedMDHeader = renderPurgeSchedMetadata(req, existingValues);
        mainLayout.addIndexedChild(manageSchedMDHeader);


        /*******************************************************************/
        /* form                                            */
        /*******************************************************************/
        FormBean form = new FormBean();
        form.setName(MANAGE_DIAG_DATA_FORM);
        form.setID(MANAGE_DIAG_DATA_FORM);
        form.setMethod("POST");
        form.addIndexedChild(mainLayout);

        // Hidden field that posts the session token back with the form.
        FormValueBean sessionTokenFV = new FormValueBean();
        sessionTokenFV.setID("_sTkn");
        sessionTokenFV.setName("_sTkn");
        sessionTokenFV.setValue(sessionToken);
        form.addIndexedChild(sessionTokenFV);

        PartialPageContext partialPageContext =
          PartialPageEventUtils.createPartialPageContext(req);

        // A partial-page context is put on the rendering context only when the request carries a
        // partial-page event.
        if (partialPageContext != null) {
            PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
        }

        /*****************************************************************/
        /* page title and breadcrumbs                                    */
        /*****************************************************************/
        String pageTitle = NLSUtils.getString
          (req, "MANAGE_DIAG_LOG", "Manage Job Diagnostics Log");

        // A single breadcrumb holding the current page title.
        Vector<String[]> breadcrumbs = new Vector<String[]>();
        String[] currentPageBC = { pageTitle };
        breadcrumbs.addElement(currentPageBC);

        /*****************************************************************/
        /* tabs                                                          */
        /*****************************************************************/

        String contextPath = req.getContextPath();

        BaseMutableUINode pageContent = null;
        SubTabLayoutBean subTabLayout = new SubTabLayoutBean();
        SubTabBarBean subTabBar       = new SubTabBarBean();

        LinkBean serverLink = new LinkBean();
        serverLink.setID(SERVER_CONFIG_TAB);
        serverLink.setName(SERVER_CONFIG_TAB);
        serverLink.setText(NLSUtils.getString(req,
          "SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
        serverLink.setShortDesc(NLSUtils.getString(req,
          "SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
        serverLink.setStyleClass("OraLinkText");

        // Each tab link carries the session token and, in BIEE mode, the _xmode=2 parameter, like
        // the cancel button.
        serverLink.setDestination(
          contextPath + "/servlet/adm/config/serverconfig" +
          "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2":""));

        subTabBar.addLink(serverLink);

        LinkBean schedulerLink = new LinkBean();
        schedulerLink.setID(SCHEDULER_CONFIG_TAB);
        schedulerLink.setName(SCHEDULER_CONFIG_TAB);
        schedulerLink.setText(NLSUtils.getString(req,
          "SCHEDULER_CONFIG_PAGE_TITLE", "Scheduler Configuration"));
        schedulerLink.setShortDesc(NLSUtils.getString(req,
          "SCHEDULER_CONFIG_PAGE_TITLE", "Scheduler Configuration"));
        schedulerLink.setStyleClass("OraLinkText");

        schedulerLink.setDestination(
          contextPath + "/servlet/adm/config/schedulerconfig11g" +
          "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2":""));

        subTabBar.addLink(schedulerLink);

        LinkBean diagnosticsLink = new LinkBean();
        diagnosticsLink.setID(SCHEDULER_DIAGNOSTICS_TAB);
        diagnosticsLink.setName(SCHEDULER_DIAGNOSTICS_TAB);
        diagnosticsLink.setText(NLSUtils.getString(req, "SCHEDULER_DIAGNOSIS_PAGE_TITLE", "Scheduler Diagnostics"));
        diagnosticsLink.setShortDesc(NLSUtils.getString(req, "SCHEDULER_DIAGNOSIS_PAGE_TITLE", "Scheduler Diagnostics"));
        diagnosticsLink.setStyleClass("OraLinkText");

        diagnosticsLink.setDestination(
          contextPath + "/servlet/adm/config/schedulerdiagnostics" +
          "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));

        subTabBar.addLink(diagnosticsLink);

        LinkBean reportViewerLink = new LinkBean();
        reportViewerLink.setID(REPORTVIEWER_CONFIG_TAB);
        reportViewerLink.setName(REPORTVIEWER_CONFIG_TAB);
        reportViewerLink.setText(NLSUtils.getString(req, "REPORTVIEWER_CONFIG_PAGE_TITLE", "Report Viewer Configuration"));
        reportViewerLink.setShortDesc(NLSUtils.getString(req, "REPORTVIEWER_CONFIG_PAGE_TITLE", "Report Viewer Configuration"));
        reportViewerLink.setStyleClass("OraLinkText");

        reportViewerLink.setDestination(
          contextPath + "/servlet/adm/config/reportviewer" +
          "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));

        subTabBar.addLink(reportViewerLink);

        LinkBean clearObjectCacheLink = new LinkBean();
        clearObjectCacheLink.setID(MANAGE_CACHE_TAB);
        clearObjectCacheLink.setName(MANAGE_CACHE_TAB);
        clearObjectCacheLink.setText(NLSUtils.getString(req, "MANAGE_CACHE_PAGE_TITLE", "Manage Cache"));
        clearObjectCacheLink.setShortDesc(NLSUtils.getString(req, "MANAGE_CACHE_PAGE_TITLE", "Manage Cache"));
        clearObjectCacheLink.setStyleClass("OraLinkText");

        clearObjectCacheLink.setDestination(
          contextPath + "/servlet/adm/config/managecache" +
          "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));

        subTabBar.addLink(clearObjectCacheLink);

        LinkBean manageDiagDataLink = new LinkBean();
        manageDiagDataLink.setID(MANAGE_DIAG_LOG_TAB);
        manageDiagDataLink.setName(MANAGE_DIAG_LOG_TAB);
        manageDiagDataLink.setText(NLSUtils.getString(req, "MANAGE_DIAG_LOG_PAGE_TITLE", "Manage Job Diagnostics Log"));
        manageDiagDataLink.setShortDesc(NLSUtils.getString(req, "MANAGE_DIAG_LOG_PAGE_TITLE", "Manage Job Diagnostics Log"));
        manageDiagDataLink.setStyleClass("OraLinkText");

        manageDiagDataLink.setDestination(
          contextPath + "/servlet/adm/config/managejobdiagnosticslog" +
          "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));

        subTabBar.addLink(manageDiagDataLink);

        // Appends further configuration tabs to the same tab bar after the six built above.
        AdminUtils.addManageConfigResources(req, sessionToken, isBIEE, req.getContextPath(), subTabBar);
        // Counting the links added in this method from 0 (server, scheduler, diagnostics, report
        // viewer, cache, this page), index 5 is the Manage Job Diagnostics Log tab.
        subTabBar.setSelectedIndex(5);

        subTabLayout.setSubTabs(subTabBar);

        SpacerBean topSpace = new SpacerBean();
        topSpace.setHeight(5);
        SpacerBean bottomSpace = new SpacerBean();
        bottomSpace.setHeight(25);
        subTabLayout.addIndexedChild(topSpace);
        subTabLayout.addIndexedChild(form);
        subTabLayout.addIndexedChild(bottomSpace);

        // The sub-tab layout, with the form and spacers, sits inside a header titled System
        // Maintenance. That header is passed to AdminUtils.renderAdminPage together with the
        // breadcrumbs.
        HeaderBean pageHeader = new HeaderBean();
        pageHeader.setText(NLSUtils.getString(req, "SYSTEM_MAINTENANCE", "System Maintenance"));
        pageHeader.addIndexedChild(subTabLayout);
        pageHeader.addIndexedChild(bottomSpace);

        pageContent = pageHeader;

        AdminUtils.renderAdminPage(req, ctx, pageContent, breadcrumbs, sessionToken);
    }

    /**
     * Builds the scheduler metadata section the same way as the diagnostics section: the retention
     * days, the last metadata purge date in the user's locale, and a button that fires the
     * PURGE_SCHED_METADATA partial event.
     */
    private HeaderBean renderPurgeSchedMetadata(HttpServletRequest req, ConfigItem existingValues)
    {
        HeaderBean manageSchedMDHeader = new HeaderBean();

        manageSchedMDHeader.setText(NLSUtils.getString
          (req, "MANAGE_SCHED_METADATA", "Manage Scheduler Metadata"));

        SpacerBean buttonSpace = new SpacerBean();
        buttonSpace.setWidth(5);

        RowLayoutBean schedMDRetentionRowLayout = new RowLayoutBean();
        schedMDRetentionRowLayout.setWidth("100%");

        CellFormatBean retentionPeriodCell = new CellFormatBean();

        FormattedTextBean retentionPeriodTxt = new FormattedTextBean();
        retentionPeriodTxt.setText(NLSUtils.getString
          (req, "RETENTION_PERIOD_TEXT", "Retention Period (in Days):"));

        FormattedTextBean retentionDaysTxt = new FormattedTextBean();
        // Reads the same underscore key that doPurgeSchedMetadata parses, shown as stored.
        retentionDaysTxt.setText(existingValues.findItemValue("JMS_CCFG_SchedMetadataRetentionPeroid"));

        retentionPeriodCell.addIndexedChild(retentionPeriodTxt);
        retentionPeriodCell.addIndexedChild(buttonSpace);
        retentionPeriodCell.addIndexedChild(retentionDaysTxt);

        schedMDRetentionRowLayout.addIndexedChild(retentionPeriodCell);
        manageSchedMDHeader.addIndexedChild(schedMDRetentionRowLayout);

        /* Purge date */
        RowLayoutBean purgeRowLayout = new RowLayoutBean();
        purgeRowLayout.setWidth("100%");

        CellFormatBean lastPurgeCell = new CellFormatBean();

        FormattedTextBean lastPurgeTxt = new FormattedTextBean();

        Locale locale = NLSUtils.getCurrentLocale(req);
        DateFormat df = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.LONG,
                                                                 java.text.DateFormat.LONG,locale);

        // Parses the metadata purge date with the fixed pattern the handler writes. A null, empty
        // or unparsable value leaves the date text empty.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss z");
        Date lastPurgeDate = null;
        String formatDt = "";
        FormattedTextBean lastPurgeDateTxt = new FormattedTextBean();
        try{
            String lastPurgeDateStr = existingValues.findItemValue("JMS.CCFG.SchedMetadataLastPurgeDate");
            if(lastPurgeDateStr != null && !lastPurgeDateStr.isEmpty()) {
                lastPurgeDate = dateFormat.parse(lastPurgeDateStr);
                formatDt = df.format(lastPurgeDate);
            }
        } catch(Exception e) {
            Logger.log(e, 1);
        }

        lastPurgeTxt.setText(NLSUtils.getString
          (req, "SCHED_METADATA_LAST_PURGE_DATE", "Scheduler Metadata Purged Until: "));

        lastPurgeDateTxt.setText(formatDt);

        lastPurgeCell.addIndexedChild(lastPurgeTxt);
        lastPurgeCell.addIndexedChild(buttonSpace);
        lastPurgeCell.addIndexedChild(lastPurgeDateTxt);

        purgeRowLayout.addIndexedChild(lastPurgeCell);

        manageSchedMDHeader.addIndexedChild(purgeRowLayout);

        ButtonBean purgeSchedMDBtn = new ButtonBean();
        purgeSchedMDBtn.setID(PURGE_SCHED_METADATA);
        purgeSchedMDBtn.setName(PURGE_SCHED_METADATA);
        purgeSchedMDBtn.setText(
          NLSUtils.getString(req, "PURGE_SCHED_METADATA", "Purge scheduler metadata"));
        // The short description uses its own resource key, unlike the diagnostics button, which
        // uses the same key for text and short description.
        purgeSchedMDBtn.setShortDesc(NLSUtils.getString(req, "PURGE_SCHED_METADATA_SHORT_DESC", "Purge scheduler metadata beyond retention period"));

        // Fires the event that doPost sends to doPurgeSchedMetadata.
        FirePartialAction ccaf = new FirePartialAction();
        ccaf.setEvent(PURGE_SCHED_METADATA);

        purgeSchedMDBtn.setPrimaryClientAction(ccaf);

        CellFormatBean actionsCell = new CellFormatBean();

        actionsCell.setVAlign("top");
        actionsCell.setHAlign("start");
        actionsCell.addIndexedChild(purgeSchedMDBtn);

        RowLayoutBean actionRowLayout = new RowLayoutBean();
        actionRowLayout.addIndexedChild(buttonSpace);
        actionRowLayout.addIndexedChild(actionsCell);


        manageSchedMDHeader.addIndexedChild(buttonSpace);
        manageSchedMDHeader.addIndexedChild(actionRowLayout);

        return manageSchedMDHeader;
    }

    /**
     * Adds a div element to the given parent node.
     *
     * @param parent node to add the div to.
     * @param id div ID, or null for none.
     * @return the added div bean.
     */
    private HTMLWebBean addDivWebBean(BaseMutableUINode parent, String id)
    {
        HTMLWebBean bean = new HTMLWebBean("div");
        parent.addIndexedChild(bean);
        if (id != null) {
            bean.setID(id);
        }
        return bean;
    }

    /**
     * Sets error message to request.
     *
     * @param request servlet request.
     * @param messageCode error message code.
     * @param defMessage error message to default to if code not found.
     */
   private void setErrorMessage(
      HttpServletRequest request,
      String messageCode,
      String defMessage)
    {
        // The message goes on the session, not the request, so the page rendered after the handler
        // can show it.
        HttpSession session = request.getSession();

        // Writes the same attributes as the confirmations, so it replaces any message stored
        // earlier in the request. The code passes 0 here, as the error branches do, while the
        // confirmations pass 1.
        session.setAttribute("_xdo_admin_message_type", "error");
        session.setAttribute("_xdo_admin_message",
          new AdminException(
            messageCode,
            defMessage,
            0,
            null).getMessage(request));
    }
}
