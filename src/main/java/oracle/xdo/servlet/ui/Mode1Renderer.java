/*
 * Renders a report page without header, breadcrumb, parameter panel or session timer, and supplies
 * its hidden form fields and floating action menu script. addHiddenFields writes hidden inputs
 * that carry the report path, session token, mode, locale and parameter values back with the form.
 * getFloatMenuScript builds JavaScript that creates a FloatMenu and adds refresh-cache, export,
 * send, schedule, jobs and history items as permissions and request flags allow. It numbers the
 * items in order and publishes some of their indexes through layouts variables and the prop
 * object.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.share.nls.LocaleContext;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.schedule.ScheduleServlet;

import org.owasp.esapi.ESAPI;

public class Mode1Renderer extends ReportRenderer
{
  /**
   * These flags are fields of ReportRenderer; only the action menu stays visible.
   */
  public Mode1Renderer()
  {
    m_header = false;
    m_breadCrumb = false;
    m_hideParameters = true;
    m_sessionTimer = false;
    m_hideActionMenu = false;
  }
  
  protected void addHiddenFields(PrintWriter out, ReportRequest request, ReportContext ctx, Properties prop) 
  {
    // The republish id comes from the request, falling back to prop. It is written only when
    // non-empty, after passing through UIUtils.cleanXss.
    String republishId = request.getParameter("_xrepub");
    if(republishId == null)
    {
      republishId = prop.getProperty("_xrepub");
    }
    if(republishId != null)
    {
      if(republishId.length() > 0)
      {
        out.print("<input type=\"hidden\" name=\"" + "_xrepub" + "\" value=\"" + 
                  UIUtils.cleanXss(republishId) + "\">");
      }
    }
    
    // The cast assumes an HttpReportRequest; any other ReportRequest type throws
    // ClassCastException. The token is HTML-attribute-encoded with ESAPI and left out when null or
    // empty.
    HttpReportRequest hreq = (HttpReportRequest)request ;
    String sessionToken = hreq.getSessionToken();
    if (sessionToken != null && !sessionToken.isEmpty())
      out.print("<input type=\"hidden\" value=\""+ ESAPI.encoder().encodeForHTMLAttribute(sessionToken) 
                + "\" name=\"" + "_sTkn" + "\">");
    
    String asynchURLFlag = request.getParameter("_xasynch");
    // Only an explicit false, in any case, is echoed back; any other value leaves the field out.
    if("false".equalsIgnoreCase(asynchURLFlag))
    {
      out.print("<input type=\"hidden\" value=\"false\" name=\"_xasynch\">");
    }
    
    // These fields are always written with empty or fixed starting values, whatever the request
    // holds.
    out.print("<input type=\"hidden\" value=\"\" name=\"" + 
              "_xpf" + "\">");
    out.print("<input type=\"hidden\" value=\"\" name=\"" + 
              "_xpt" + "\">");
    
    out.print("<input type=\"hidden\" value=\"false\" id=\"" + 
              "_dFlag"+ "\" name=\"" +      "_dFlag"+ "\">");
    
    out.print("<input type=\"hidden\" value=\"0\" id=\"" + "_edIndex"+ "\" name=\"" +      
              "_edIndex"+ "\">");
    out.print("<input type=\"hidden\" value=\"0\" id=\"" + "_dIndex"+ "\" name=\"" +      
              "_dIndex"+ "\">");

    out.print("<input type=\"hidden\" value=\"\" id=\"" + 
              "_rToken"+ "\" name=\"" +      
              "_rToken"+ "\">");

    out.print("<input type=\"hidden\" value=\"false\" id=\"" + "_ranDiag"+ "\" name=\"" +      
              "_ranDiag"+ "\">");

    out.print("<input type=\"hidden\" value=\""+ UIUtils.cleanXss(request.getReportAbsPath()) 
              + "\" name=\"" + "_xdo" + "\">");
    
    String mode = prop.getProperty("MODE");
    if(mode != null)
    {
      out.print("<input type=\"hidden\" value=\""+ UIUtils.cleanXss(mode) 
                + "\" name=\"" +      "_xmode" + "\">");
    }
    
    String localStr = prop.getProperty("REPORT_LOCALE");
    if(localStr != null)
    {
      out.print("<input type=\"hidden\" value=\""+ UIUtils.cleanXss(localStr) 
                + "\" name=\"" +      "_xl" + "\">");
    }
    
    // One hidden field per parameter definition, built by RendererUtil from the request, context
    // and prop.
    ParameterDefinition params[] = ctx.getParameterDefinitions();
    if(params != null)
    {
      for(ParameterDefinition param: params)
      {
        out.print(RendererUtil.addHiddenField(request, ctx, prop, param));
      }
    }
  }

  protected String getFloatMenuScript(HttpReportRequest request, HttpServletRequest servletReq, ReportContext ctx, XDOPrincipal currentUser, String floatMenuId, Properties prop) 
  {
    boolean isEmbedded = true;
    String contextPath = request.getContextPath();
    boolean isXmlDefined = ctx.isXmlDefined();
    boolean isOnline = "true".equals(prop.getProperty("ONLINE"));
    boolean isGuest = "true".equals(prop.getProperty("GUEST"));
    boolean disableButton = !isOnline || ! isXmlDefined;
    StringBuilder builder = new StringBuilder(2048);
    // The locale's reading direction sets the menu side: a value of 2 anchors it on the right, any
    // other value on the left.
    LocaleContext localeContext = new LocaleContext(NLSUtils.getCurrentLocale(servletReq));
    // BIDI-specific code - to determine whether the reading direction is ltr|rtl
    String floatMenuDir = (localeContext.getReadingDirection() == 2) ? "right" : "left";

    String setFocus = "false";
    
    // Items are numbered from 1 in the order they are added, and each added item increments
    // menuIndex. When an earlier item is skipped, every later index shifts down.
    int menuIndex = 1;
    
    builder.append("floatMenu = new FloatMenu({startLink:'").append(floatMenuId).append("', " +
        "setFocus: "+setFocus+", pdfTop: true, dir:'"+floatMenuDir+"'});\n");

    // Lookup failures are logged at level 4 and leave catalogObject null, which is still passed to
    // the permission checks below.
    CatalogObject catalogObject = null;
    try {
      catalogObject = GlobalContext.getCatalogService().get(request.getReportAbsPath(), Load.Basic);
    } catch (SecurityException e1) {
      Logger.log(this, "path: " + request.getReportAbsPath() + "; " + e1.getMessage(), 4);
      Logger.log(this, e1, 4);
    } catch (IOException e1) {
      Logger.log(this, "path: " + request.getReportAbsPath() + "; " + e1.getMessage(), 4);
      Logger.log(this, e1, 4);
    }
    SecurityHandler handler = SecurityHandler.getHandler();
    int permissions = handler.checkPermission(currentUser, catalogObject,
                                              new Privilege[0]);
    
    if (ctx.isCacheUserRefresh()){
      boolean cacheDoc = "true".equals(ctx.getProperty("cacheDocument"));
      // Parsed as (cacheDoc || isDataCached()) ? false : true, so the item is disabled only when
      // the cacheDocument property is not true and no data is cached.
      boolean isDisabled = cacheDoc || ctx.isDataCached() ? false : true;
      // Localized labels go through escapeJSString because they sit inside single-quoted
      // JavaScript strings.
      builder.append("floatMenu.addItem('")
        .append(menuIndex).append("', false, '")
        .append(escapeJSString(NLSUtils.getString(servletReq, "REFRESH_CACHE", "Refresh Cache")))
        .append("', ");
      builder.append("  function(e){return run(false, true);");
      builder.append("}");
      builder.append(", false, false, true, ").append(isDisabled).append(");\n");
      menuIndex++;
    }
    
    //export button
    
    int exportIndex =menuIndex;

    // Export is always added; e.g. it gets index 2 when the refresh-cache item is present and 1
    // otherwise, and the script stores that index in layouts.exportItemIndex.
    builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '");
    builder.append(escapeJSString(NLSUtils.getString(servletReq, "EXPORT_REPORT", "Export")))
      .append("', false, "
          + "'/resource/blafplus/object/export_ena.png', false, true);\n");
    builder.append("layouts.exportItemIndex=").append(exportIndex).append(";");
    menuIndex++;
    
    // canSchedule is judged on the catalog object, canViewHistory on the permission bits returned
    // by checkPermission.
    boolean canSchedule = SecurityUtil.canSchedule(currentUser, catalogObject);
    boolean canViewHistory = SecurityUtil.canAccessReportOutput(currentUser, permissions);
    
    //send button
    if (canSchedule &&
        "1".equals(request.getParameter("_xbsend"))) {
      
      String selectedViewFormat = request.getParameter("_xf");
      selectedViewFormat = (selectedViewFormat != null && selectedViewFormat.length() >= 1)?
          selectedViewFormat:ctx.getDefaultOutputFormat();
      
      // sendOptId, sendOptDisabled and layouts.sendDisabled take this value before the ANALYZE
      // check, so the menu item can be disabled while those values say false.
      boolean isDisabled = !isXmlDefined || !ScheduleServlet.isSchedulerConfigured() || isGuest;
      prop.setProperty("sendOptId", Integer.toString(menuIndex));
      prop.put("sendOptDisabled", Boolean.toString(isDisabled));
      builder.append("layouts.sendItemIndex=").append(menuIndex).append(";");
      builder.append("layouts.sendDisabled=").append(Boolean.toString(isDisabled)).append(";");
      
      isDisabled = isDisabled ||
        DocumentFormat.ANALYZE.getFormat().equals(selectedViewFormat);
    
      builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '")
        .append(escapeJSString(NLSUtils.getString(servletReq, "SEND_REPORT", "Send"))).append("', ");
      
      builder.append("  function(e){ return callScheduler('"+contextPath+"/servlet/schedule'," +
          " 'xdoRptForm', true, "+isEmbedded+"); }");
      builder.append(", false, false, false, ").append(isDisabled).append(");\n");
      menuIndex++;
    } else {
      // Without a send item, the script gets index 0 and sendDisabled true.
      builder.append("layouts.sendItemIndex=0;");
      builder.append("layouts.sendDisabled=true;");
    }
    
    //Schedule
    if (m_scheduler && "1".equals(request.getParameter("_xbscheduler"))) {
      // Reached only when m_scheduler, inherited from ReportRenderer, is set and _xbscheduler is
      // 1. Schedule and Jobs also need canSchedule, and Job History needs canViewHistory; all
      // three share this disabled rule.
      boolean isDisabled = 
        !isXmlDefined || !ScheduleServlet.isSchedulerConfigured() || isGuest;

      //schedule button
      if (canSchedule) {
      builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '")
          .append(escapeJSString(NLSUtils.getString(servletReq, "SCHEDULE", "Schedule"))).append("', ");
        
        builder.append("  function(e){ return callScheduler('"+contextPath+"/servlet/schedule'," +
                       " 'xdoRptForm', false, "+isEmbedded+"); }");
        builder.append(", '/resource/blafplus/object/scheduler_ena.png', false, false, ")
          .append(isDisabled).append(");\n");
        menuIndex++;
      }
      
      //jobs button
      try {
        // The report path is URL-encoded as UTF-8 before it goes into the jobs and history links.
        // If encoding fails, both items are skipped and the failure is logged.
        String reportAbsPath = UIUtils.encode(request.getReportAbsPath(), "UTF-8");
        if (canSchedule) {
        builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '")
          .append(escapeJSString(NLSUtils.getString(servletReq, "JOBS", "Jobs")))
          .append("', ");
        
            // isEmbedded is always true here, so &_xmode=2 is always appended to the link.
            builder.append("  function(e){ self.location.href='")
                   .append(contextPath).append("/servlet/myjob?report_url=")
                   .append(reportAbsPath).append(isEmbedded ? "&_xmode=2" : "")
                   .append("'; return false; }");
            builder.append(", '/resource/blafplus/object/scheduler_ena.png', false, false, ")
              .append(isDisabled).append(");\n");
        menuIndex++;
        }        
        if (canViewHistory) {        
          builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '")
            .append(escapeJSString(NLSUtils.getString(servletReq, "MANAGE_JOB_HISTORY", "Job History")))
            .append("', ");
                    
          builder.append("  function(e){ self.location.href='")
                 .append(contextPath).append("/servlet/viewHistory?report_url=")
                 .append(reportAbsPath).append(isEmbedded ? "&_xmode=2" : "")
                 .append("'; return false; }");
          builder.append(", '/resource/blafplus/object/history_ena.png', false, false, ")
            .append(isDisabled).append(");\n");
          menuIndex++;
        
        }
      } catch (UnsupportedEncodingException e) {
        Logger.log(this, e, 4);
      }
      
    }

    // For Internet Explorer the start link is set again after all items are added.
    builder.append("if (BrowserDetect.IE) { floatMenu.setStartLink('").append(floatMenuId).append("')}\n");
    return builder.toString();
  }

}
