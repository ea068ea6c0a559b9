/*
 * Builds the JavaScript that fills the report viewer's floating drop-down menu on embedded pages,
 * returned as one string for the caller to place in its init script. Items are added in a fixed
 * order with a running index: optional cache refresh, Export, optional Send (plus Return when
 * republishing), and optional scheduling items. Each item is shown or disabled according to
 * request parameters, report properties and the user's catalog permissions. Besides building the
 * string, the method resets m_republish from _xrepub and writes sendOptId and sendOptDisabled into
 * the passed Properties, where callers can read them afterwards.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.share.nls.LocaleContext;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.schedule.ScheduleServlet;

/**
 * Embedded renderer with its own floating menu content.
 *
 */
public class Mode6Renderer extends Mode2Renderer
{
    /**
     * Handle the Floating Menu content. (Dropdown menu);
     *
     * @param request
     * @param servletReq
     * @param ctx
     * @param currentUser
     * @param floatMenuId
     * @param prop
     */
    @Override
    protected String getFloatMenuScript(HttpReportRequest request,
                                        HttpServletRequest servletReq,
                                        ReportContext ctx,
                                        XDOPrincipal currentUser,
                                        String floatMenuId,
                                        Properties prop){
      // Recomputed from _xrepub here, so the Send branch below reflects the current request.
      String republishId = request.getParameter("_xrepub");
      m_republish = republishId != null && republishId.length() > 0;

      String contextPath = request.getContextPath();
      boolean isXmlDefined = ctx.isXmlDefined();
      boolean isOnline = "true".equals(prop.getProperty("ONLINE"));
      boolean isGuest = "true".equals(prop.getProperty("GUEST"));
      boolean disableButton = !isOnline || !isXmlDefined;
      // Always true in this renderer, so every scheduler call and job link below is built in
      // embedded form.
      boolean isEmbedded = true;
      StringBuilder builder = new StringBuilder(2048);

      LocaleContext localeContext = new LocaleContext(NLSUtils.getCurrentLocale(servletReq));
      // 2 is the right-to-left reading direction
      String floatMenuDir = localeContext.getReadingDirection() == 2 ? "right" : "left";

      String setFocus = "false";

      // Menu ids start at 1 and increase after each added item, which keeps them consecutive.
      int menuIndex = 1;

      // The new menu is assigned to the page's global floatMenu, and every later addItem call goes
      // through it.
      builder.append("floatMenu = new FloatMenu({startLink:'").append(floatMenuId).append("', setFocus: " + setFocus + ", pdfTop: true, dir:'" + floatMenuDir + "'});\n");

      CatalogObject catalogObject = null;
      try{
        // A lookup failure is only logged; catalogObject stays null and is still passed to the
        // permission checks below.
        catalogObject = GlobalContext.getCatalogService().get(request.getReportAbsPath(), Load.Basic);
      }catch(SecurityException e1){
        Logger.log(this, "path: " + request.getReportAbsPath() + "; " + e1.getMessage(), 4);
        Logger.log(this, e1, 4);
      }catch(IOException e1){
        Logger.log(this, "path: " + request.getReportAbsPath() + "; " + e1.getMessage(), 4);
        Logger.log(this, e1, 4);
      }
      SecurityHandler handler = SecurityHandler.getHandler();
      // An empty privilege array is passed; the returned permissions later decide whether Job
      // History appears.
      int permissions = handler.checkPermission(currentUser, catalogObject, new Privilege[0]);


      // Refresh Cache appears only for reports that allow user refresh. It is disabled unless
      // cacheDocument is "true" or the data is already cached, and a click calls run(false, true).
      if(ctx.isCacheUserRefresh()){

          boolean cacheDoc = "true".equals(ctx.getProperty("cacheDocument"));
          boolean isDisabled = !cacheDoc && !ctx.isDataCached();
          builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '").
              append(escapeJSString(NLSUtils.getString(servletReq, "REFRESH_CACHE", "Refresh Cache"))).append("', ");
          builder.append("  function(e){return run(false, true);");
          builder.append("}");
          builder.append(", false, false, true, ").append(isDisabled).append(");\n");
          menuIndex++;
      }
      // Export's index is stored in layouts.exportItemIndex; for example, Export is item 2 when
      // Refresh Cache is shown and item 1 otherwise.
      int exportIndex = menuIndex;
      builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '");
      builder.append(escapeJSString(NLSUtils.getString(servletReq, "EXPORT_REPORT", "Export"))).append("', false, '/resource/blafplus/object/export_ena.png', false, true);\n");
      builder.append("layouts.exportItemIndex=").append(exportIndex).append(";");
      menuIndex++;

        // If the 'send' parameter is in the URL, we use it to control whether
        // the 'send' menu item should appear.  If it is not present, no menu
        // item for sending should appear.
        boolean canSchedule = SecurityUtil.canSchedule(currentUser, catalogObject);
        boolean canViewHistory = SecurityUtil.canAccessReportOutput(currentUser, permissions);
        // Send appears only when the user can schedule and _xbsend is exactly "1"; otherwise
        // layouts records index 0 and a disabled state.
        if(canSchedule && "1".equals(request.getParameter("_xbsend"))){
          String selectedViewFormat = request.getParameter("_xf");
          // A missing or empty _xf falls back to the report's default output format.
          selectedViewFormat = (selectedViewFormat == null || selectedViewFormat.length() < 1)? ctx.getDefaultOutputFormat() : selectedViewFormat;

          // Send is disabled when there is no data, the scheduler is not configured, or the user
          // is a guest. This value is written to prop and layouts before the format check below.
          boolean isDisabled = !isXmlDefined || !ScheduleServlet.isSchedulerConfigured() || isGuest;
          prop.setProperty("sendOptId", Integer.toString(menuIndex));
          prop.put("sendOptDisabled", Boolean.toString(isDisabled));
          builder.append("layouts.sendItemIndex=").append(menuIndex).append(";");
          builder.append("layouts.sendDisabled=").append(Boolean.toString(isDisabled)).append(";");

          // The menu item is also disabled when the chosen format is ANALYZE, while the
          // sendDisabled value already written keeps the earlier result.
          isDisabled = isDisabled || DocumentFormat.ANALYZE.getFormat().equals(selectedViewFormat);
          builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '").
            append(escapeJSString(NLSUtils.getString(servletReq, "SEND_REPORT", "Send"))).append("', ");

          // When republishing, Send opens republish.jsp and a Return item follows at the next
          // index. For example, Send is item 3 and Return item 4, and the next free index is 5
          // after both increments.
          if(m_republish){
            builder.append("  function(e){");

            String sendReturnLocation = getReturnLocation(request, servletReq);

            // A non-empty return location is copied into the page's _return field before the
            // scheduler is called.
            if(sendReturnLocation != null && sendReturnLocation.length() > 0){
              builder.append(" var _return = document.getElementById('_return'); ").
                append(" if (_return) _return.value = '").append(escapeJSString(sendReturnLocation)).append("'; ");
            }
            builder.append(" return callScheduler('" + contextPath + "/schedule/republish.jsp', 'xdoRptForm', false, " + isEmbedded  + "); }");
            builder.append(", false, false, false, ").append(isDisabled).append(");\n");

            builder.append("floatMenu.addItem('").append(menuIndex + 1).append("', false, '").
              append(escapeJSString(NLSUtils.getString(servletReq, "SEND_RETURN", "Return"))).append("', ").
              append("  function(e){ ").
              append(getRepublishReturn(request, servletReq)).
              append(" }");
            menuIndex++;
          }else{
            // Without republish, Send calls /servlet/schedule with true as its third argument.
            builder.append("  function(e){ return callScheduler('" + contextPath + "/servlet/schedule', 'xdoRptForm', true, " + isEmbedded  + "); }");
          }
          // Closes whichever item was opened last: the plain Send item, or the Return item in
          // republish mode.
          builder.append(", false, false, false, ").append(isDisabled).append(");\n");
          menuIndex++;
        }else{
          builder.append("layouts.sendItemIndex=0;");
          builder.append("layouts.sendDisabled=true;");
        }

        // The scheduling group appears only when not republishing, when m_scheduler is set and
        // when _xbscheduler is "1"; every item in it shares the same isDisabled value.
        if(!m_republish && m_scheduler && "1".equals(request.getParameter("_xbscheduler"))){
            boolean isDisabled = !isXmlDefined || !ScheduleServlet.isSchedulerConfigured() || isGuest;

            if (canSchedule) {
                builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '").
                  append(escapeJSString(NLSUtils.getString(servletReq, "SCHEDULE", "Schedule"))).append("', ");
                builder.append("  function(e){ return callScheduler('" + contextPath + "/servlet/schedule', 'xdoRptForm', false, " + isEmbedded + "); }");
                builder.append(", '/resource/blafplus/object/scheduler_ena.png', false, false, ").append(isDisabled).append(");\n");
                menuIndex++;
            }

            try {
                // The report path is URL-encoded as UTF-8 for the report_url query value. If
                // encoding fails, the error is logged and the Jobs, Job History and Republish
                // items are skipped, while the Schedule item already appended remains.
                String reportAbsPath = UIUtils.encode(request.getReportAbsPath(), "UTF-8");

                if (canSchedule) {
                    builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '").
                      append(escapeJSString(NLSUtils.getString(servletReq, "JOBS", "Jobs"))).append("', ");
                    // isEmbedded is always true here, so "&_xmode=2" is always added to the link.
                    builder.append("  function(e){ self.location.href='").append(contextPath).append("/servlet/myjob?report_url=").append(reportAbsPath).
                      append(isEmbedded ? "&_xmode=2" : "").append(
                      "'; return false; }");
                        builder.append(", '/resource/blafplus/object/scheduler_ena.png', false, false, ").append(isDisabled).append(");\n");
                        menuIndex++;
                }

                // Job History depends on the output-access permission from checkPermission, not on
                // canSchedule.
                if (canViewHistory) {
                    builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '").
                      append(escapeJSString(NLSUtils.getString(servletReq, "MANAGE_JOB_HISTORY", "Job History"))).append("', ");
                    builder.append("  function(e){ self.location.href='").append(contextPath).append("/servlet/viewHistory?report_url=").append(reportAbsPath).
                      append(isEmbedded ? "&_xmode=2" : "").append(
                      "'; return false; }");
                        builder.append(", '/resource/blafplus/object/history_ena.png', false, false, ").append(isDisabled).append(");\n");
                        menuIndex++;
                }

                if (canSchedule) {
                    builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '").
                      append(escapeJSString(NLSUtils.getString(servletReq, "REPORT_REPUBLISH_FROM_HISTORY", "Republish from History"))).append(
                      "', ");
                    // Republish from History calls loadHistory on click.
                    builder.append(" function(e){return loadHistory();}");
                    builder.append(", false, false, false, ").append(isDisabled).append(");\n");
                    menuIndex++;
                }

            } catch (UnsupportedEncodingException e) {
                Logger.log(this, e, 4);
            }
        }

        // In Internet Explorer the start link is set again after all items have been added.
        builder.append("if (BrowserDetect.IE) { floatMenu.setStartLink('" + floatMenuId + "')}\n");

        return builder.toString();
    }


}
