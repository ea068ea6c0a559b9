/*
 * Builds the HTML page for an embedded report viewer that republishes a report job, and the client
 * script that drives it. render writes the markup in a fixed order: head, a heading from
 * renderPageStart, the layer-1 frame, toolbar, document tabs and nested panes, then one script
 * block. moreScript runs first inside that block and declares callScheduler8, so later script,
 * including the Send item built by getFloatMenuScript, can call it. initPage runs on window load,
 * after the script files written at the end of the body have loaded. The escape helpers turn
 * request values into text that can sit inside script strings or HTML.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.nls.LocaleContext;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.resources.CatalogXLIFFUtil;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.BipObject;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.schedule.ScheduleServlet;
import oracle.xdo.servlet.ui.scheduler.outputDocument;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.ThemeUtils;
import oracle.xdo.servlet.util.Utils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import org.owasp.esapi.ESAPI;

/**
 * Render embedded report.
 */

public class Mode8Renderer extends ReportRenderer {

    /**
     * Three distinct integer codes, 0 to 2, for the embedding choices named by the constants.
     */
    static final int EMBEDDED_NONE = 0;
    static final int EMBEDDED_IFRAME = 1;
    static final int EMBEDDED_INLINE = 2;

    static final String
        EMBEDDED_PARAM = "_embedded";

    /**
     * Turns off the inherited header, breadcrumb and session timer, and sets m_republish so that
     * getFloatMenuScript does not disable Send just because XML data is missing.
     */
    public Mode8Renderer() {
        m_header = false;
        m_breadCrumb = false;
        m_sessionTimer = false;
        m_republish = true;
    }

    /**
     * Render output for interactive viewer.
     *
     * @exception IOException if an error occurs
     */
    @Override
    public void render(HttpServletRequest req,
                       HttpServletResponse res,
                       HttpReportRequest request,
                       ReportContext ctx,
                       ServletConfig config) throws IOException
    {
        // The parameter renderer chosen here by location later supplies the JavaScript init
        // functions written into initPage.
        int paramLocation = RendererUtil.getParamLocation(ctx);
        ParameterRenderer pRenderer = RendererUtil.getParameterRenderer(paramLocation);

        HttpSession session = req.getSession();
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        // prop carries string flags such as AUTO_RUN, REPORT_READY, ONLINE, DATA_READY, MODE and
        // CTX_PATH; getFloatMenuScript also writes send-menu settings back into it.
        Properties prop = getRenderingProperties(req, session, ctx, user);

        String selectedTemplateName = getSelectedTemplateName(request, ctx);
        String selectedViewFormat = getSelectedViewFormat(request, ctx, selectedTemplateName);

        boolean isInnerTab = ReportRenderer.isInnerTab(request);

        Locale locale = NLSUtils.getCurrentLocale(req);
        LocaleContext localeContext = new LocaleContext(locale);
        int direction  = localeContext.getReadingDirection();
        // Java locale form becomes the HTML lang form, for example en_US becomes en-US.
        String uilang = locale.toString().replace("_", "-");
        String dir = "ltr";
        String start = "left";
        String bidi = "";
        String lightDecoBoxTopClass = "lightDecoBoxTop";
        String lightDecoBoxSideClass = "lightDecoBoxSide";

        // 2 is the right-to-left reading direction
        if(direction == 2)
        {
           dir = "rtl";
           start = "right";
           bidi = "_bidi";
           lightDecoBoxTopClass = "lightDecoBoxTop_bidi";
           lightDecoBoxSideClass = "lightDecoBoxSide_bidi";
        }

        // The content type must be set before getWriter is called so the writer uses UTF-8.
        res.setContentType("text/html;charset=UTF-8");

        String contextPath = prop.getProperty("CTX_PATH");
        String name = getReportName(ctx, locale);

        PrintWriter out = res.getWriter();
        out.println("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\""+
                    " \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
        // The report name is HTML-encoded before it goes into the title, because it can come from
        // the catalog or a translation.
        out.print("<html lang=\""+uilang+ "\" dir=\"" +dir+"\"><head><title>"+
                  ESAPI.encoder().encodeForHTML(name)+" - "+SystemProperties.getProperty("PAGE_TITLE")+"</title>");
        out.print("<link href=\""+ThemeUtils.getMasterCSSURL(req)+
                  "\" type=\"text/css\" rel=\"stylesheet\">");
        out.print("<link href=\""+ThemeUtils.getCSSURL(contextPath, "common.css")+
                  "\" type=\"text/css\" rel=\"stylesheet\">");
        out.print("<link href=\""+ThemeUtils.getCSSURL(contextPath, "calendar.css")
                  +"\" type=\"text/css\" rel=\"stylesheet\">");
        String jslib = SystemProperties.getProperty("xdo-servlet-jslib-dir");

        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" + Utils.getStaticContentPath(contextPath, jslib + "/utils.js") +
                  "\"></script>");

        out.print("</head>");
        out.print("<body class=\"embeddedBody\">");

        // Writes the translated Republish heading at the top of the body, before the layer-1 frame
        // opens.
        renderPageStart(req, res, request, ctx, config);

        RendererFactory.getL1Renderer().renderLayer1Start(out, direction, req);

        // Marks the request so that renderers called later do not output an error header.
        req.setAttribute("errorheader", "false");

        // Picks one of four classes, for example an inner tab with right-to-left text gives
        // innerBodyPane_bidi.
        String bodyPaneClass = (isInnerTab ? "innerBodyPane" : "bodyPane") + bidi;
        out.print("<div class=\"" + bodyPaneClass + "\">");

        renderToolBar(req, out, request, ctx, user, prop, direction, pRenderer);

        // Empty container that the FrameTabs script in initPage fills with tabs.
        out.print("<div id=\"tabs\">");
        out.print("</div>");


        addDocTabsUiObjectContent(out, req, request, ctx, user, prop);

        // The five divs opened from here back to bodyPane are closed together by the five closing
        // tags below, in reverse order: cpane, lightBoxSide, the top box, pane, then bodyPane.
        out.print("<div id=\"pane\" class=\"reportViewerPane\">");
        out.print("<div class=\"" + lightDecoBoxTopClass + "\">");

        out.print("<div id=\"lightBoxSide\" class=\"" + lightDecoBoxSideClass + "\">");
        // cpane stays empty in the markup; FrameTabs places each tab's frame inside it and the
        // XPane script sizes it.
        out.print("<div id=\"cpane\" class=\"reportViewerCpane\">");

        out.print("</div>");
        out.print("</div>");
        out.print("</div>");
        out.print("</div>");
        out.print("</div>");

        RendererFactory.getL1Renderer().renderLayer1End(out);

        // Empty form used by export actions on the client.
        out.println("<form id=\"xdo:exportForm\" name=\"xdo:exportForm\" method=\"POST\" class=\"noSpaceForm\"></form>");

        out.println("<script language='JavaScript' type='text/javascript'>");

        // Must come before initPage so the callScheduler8 declaration is part of the page script
        // that the Send menu item calls.
        moreScript(req, res, request, ctx, config);

        out.print("var floatMenu;");

        out.print("var tfn;" );

        out.print( "function initPage()" );
        out.print( "{" );

        // start carries the text direction side (left or right) into initPage.
        out.print( "var start = '" + start + "';");
        out.print( "var rform = document.forms['" );
        out.print( "xdoRptForm" );
        out.print( "'];" );

        // Empty, so the FrameTabs options contain no height setting and the frame height is left
        // to the script defaults.
        String frameHeightStatement = "";
        out.print("docTabs = new FrameTabs({containerId:\"tabs\", frameContainerId:\"cpane\", frameIdPrefix:\"xdo:docframe\", disableDelete: true, "
                  + frameHeightStatement +
                  "tabClickFunction: onClickLayoutTab, frameOnLoadFunction: hideProcessMessage});");

        addDocTabsUiObject(out, ctx, "docTabs");

        // This is the position among the added tabs. It stays 0 when no name matches or when
        // the list is null or empty.
        int selectedTemplateIndex = addDocTabsTemplates(out, ctx, selectedTemplateName, "docTabs");

        // select the tab of the selected template
        out.print("docTabs.selectTab("+selectedTemplateIndex + ");");
        out.print("docTabs.drawTabs();");

        // Margin is set before the generated pane layout is added and before XPane.setAll applies
        // the layout.
        out.print("XPane.setMargin(0);");
        CharSequence xpane = renderXpane(ctx, "cpane");
        out.print(xpane);

        out.print("XPane.setAll();" );

        // remember the last open folder in current session.
        out.print("var reportPath = document.forms['" +
                  "xdoRptForm" + "'] ? document.forms['" +
                  "xdoRptForm" + "']._xdo.value : false;");

        // Only saves a folder when the report path has a slash after the first character, for
        // example /Sales/r.xdo saves /Sales, while /r.xdo is skipped because its last slash is at
        // index 0.
        out.print("if (reportPath && reportPath.length > 0 && reportPath.lastIndexOf('/') > 0) {");
        out.print("var fpath = reportPath.substring(0, reportPath.lastIndexOf('/'));");
        out.print("writeSessionCookie('ORA_XDO_CATALOG_lastopenfolder', fpath);");
        out.print("}");

        String mcpInitScript = pRenderer.getJsInitFunctions();
        if (mcpInitScript != null && mcpInitScript.length() > 0)
            out.print(mcpInitScript);

        // Each flag is true only when its property is exactly the string true; a missing property
        // counts as false.
        boolean isAutoRun =
            "true".equals(prop.getProperty("AUTO_RUN"));
        boolean isReportComplete =
            "true".equals(prop.getProperty("REPORT_READY"));
        boolean isOnline =
            "true".equals(prop.getProperty("ONLINE"));
        boolean isXmlDefined =
            "true".equals(prop.getProperty("DATA_READY"));

        if (isAutoRun)
        {
            out.print("autoRunEnabled = true;\n");
        }

        // In case of no template, run only when online and XML data exists
        if((isAutoRun && isReportComplete && isOnline) ||
           (( ctx.getDefaultTemplate() == null) && (isOnline && isXmlDefined)) )
        {
            // Runs in two cases: auto-run with a ready report while online, or no default template
            // while online with XML data present.
            out.print("run(true);\n");
        }

        // template formats are shown unless the fourth mode character is '0'
        String mode = prop.getProperty("MODE");
        // A missing or short MODE keeps templates on; for example 1110 hides them, while 111 or
        // 1111 shows them.
        boolean showTemplates = (mode == null || mode.length() <= 3 || mode.charAt(3) != '0');
        if (isReportComplete && showTemplates)
            out.print(getTemplateFormatScript(selectedTemplateName, selectedViewFormat, ctx, req, prop));

        // Also writes sendOptId and sendOptDisabled into prop as a side effect.
        String moreActionScript = getFloatMenuScript(request, req, ctx, user,
                                                     "reportViewMenu", prop);
        out.println(moreActionScript);

        out.print("return false;");
        out.print("}");

        // initPage is registered for the load event rather than called here, because FrameTabs,
        // XPane and the menu functions come from scripts written further down the page.
        out.print("EventUtils.addListener(window, \"load\", initPage);");
        out.println("</script>");

        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
                  contextPath + "/jsconstants.jsp" + "\"></script>");

        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
                  contextPath + "/jstrans.jsp" + "\"></script>");

        // One loader request lists every library file as a repeated js parameter; files under
        // jslib come from the configured directory and the rest from fixed paths.
        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
                  contextPath + "/jsloader.jsp" + "?js=" + jslib + "/ajax.js" +
                  "&js=" + jslib + "/catalog.js" +
                  "&js=" + jslib + "/cookies.js" +
                  "&js=" + jslib +  "/widget.js" +
                  "&js=" + jslib + "/panes.js" +
                  "&js=" + jslib + "/json2.js" +
                  "&js=" + jslib + "/viewer.js" +
                  "&js=" + jslib + "/chain.js" +
                  "&js=" + jslib + "/dropmenu.js" +
                  "&js=" + "/js/Base.js" +
                  "&js=" + "/js/AJAXFactory.js" +
                  "&js=" + "/js/calendar.js" +
                  "&js=" + "/js/xdo/schedule.js" +
        "\"></script>");


        out.print("</body>");
        out.print("</html>");
        out.print("");
        out.print("");

        // Flushes the whole page to the client; the writer is not closed here.
        out.flush();

    }

    /**
     * Builds script that creates the floating action menu and adds items with indices counting up
     * from 1: Export always at 1, then Send at 2 and Close at 3 when the user may schedule. It
     * also stores each item index and disabled state in the client-side layouts object for the
     * format menus.
     */
    @Override
    protected String getFloatMenuScript(HttpReportRequest request,
                                        HttpServletRequest servletReq,
                                        ReportContext ctx,
                                        XDOPrincipal currentUser,
                                        String floatMenuId,
                                        Properties prop)
    {
        String _xmode = servletReq.getParameter("_xmode");
        // An _xmode of 2 turns off focusing the menu when it opens.
        boolean isBIEE = (_xmode != null && _xmode.equals("2"));
        boolean isXmlDefined = ctx.isXmlDefined();
        boolean isGuest = "true".equals(prop.getProperty("GUEST"));

        StringBuilder builder = new StringBuilder(2048);
        LocaleContext localeContext = new LocaleContext(NLSUtils.getCurrentLocale(servletReq));
        // Menu opens toward the right for right-to-left text (direction 2), otherwise toward the
        // left.
        String floatMenuDir = (localeContext.getReadingDirection() == 2 ? "right" : "left");
        String setFocus = (isBIEE ? "false" : "true");
        int menuIndex = 1;
        builder.append("floatMenu = new FloatMenu({startLink:'").append(floatMenuId).append("', setFocus: " + setFocus + ", pdfTop: true, dir:'" + floatMenuDir + "'}");
        builder.append(");\n");


        // Check whether current user can call the scheduler to republish
        CatalogObject catalogObject = null;
        // A security or IO failure is logged at level 4 and catalogObject stays null; canSchedule
        // is then called with null.
        try {
          catalogObject = GlobalContext.getCatalogService().get(request.getReportAbsPath(), Load.Basic);
        } catch(SecurityException e) {
          Logger.log(this, "path: " + request.getReportAbsPath() + "; " + e.getMessage(), 4);
          Logger.log(this, e, 4);
        } catch(IOException e) {
          Logger.log(this, "path: " + request.getReportAbsPath() + "; " + e.getMessage(), 4);
          Logger.log(this, e, 4);
        }

        boolean canSchedule = SecurityUtil.canSchedule(currentUser, catalogObject );

        String selectedViewFormat = request.getParameter("_xf");
        // An empty or missing _xf falls back to the report's default output format.
        selectedViewFormat = ((selectedViewFormat != null && selectedViewFormat.length() >= 1)? selectedViewFormat : ctx.getDefaultOutputFormat());

        // Send is disabled when the scheduler is not configured, for guests, or when XML is
        // missing and republish is off; with m_republish set in the constructor, missing XML alone
        // does not disable it.
        boolean isDisabled = (!isXmlDefined && !m_republish) ||  (!ScheduleServlet.isSchedulerConfigured())|| isGuest;

        // sending is disabled for analyzer output
        isDisabled = isDisabled || DocumentFormat.ANALYZE.getFormat().equals(selectedViewFormat);

        int sendOptId = menuIndex;
        // sendOptId is always 1 here because menuIndex has not yet been incremented.
        prop.setProperty("sendOptId", Integer.toString(sendOptId));
        prop.put("sendOptDisabled", Boolean.toString(isDisabled));

        /* Buffer utilized to generate javascript menu item */
        builder.append("floatMenu.addItem('")
          .append(menuIndex)
          .append("', false, '")
          .append(escapeJSString(NLSUtils.getString(servletReq, "EXPORT_REPORT", "Export")))
          .append("', ")
          .append("false")
          .append(",'/resource/blafplus/object/export_ena.png', false, true")
          .append(");\n")
          // Save the menu item index and disablement of export action
          .append("layouts.exportItemIndex=").append(menuIndex).append(";")
          .append("layouts.exportDisabled=").append(Boolean.toString(isDisabled)).append(";");
        // Each added item increments menuIndex so the indices stay consecutive and match what is
        // saved in layouts.
        menuIndex++;
        if(canSchedule) {
          builder.append("floatMenu.addItem('")
            .append(menuIndex)
            .append("', false, '")
            .append(escapeJSString(NLSUtils.getString(servletReq, "SEND_REPORT", "Send")))
            .append("', ")
            .append(genRepublishFunction(request, servletReq))
            .append(", false, false, false, ")
            .append(isDisabled)
            .append(");\n")
            // Save the menu item index and disablement of send report action
            .append("layouts.sendItemIndex=").append(menuIndex).append(";\n")
            .append("layouts.sendDisabled=").append(Boolean.toString(isDisabled)).append(";");
          menuIndex++;
          builder.append("floatMenu.addItem('")
            .append(menuIndex)
            .append("', false, '")
            .append(escapeJSString(NLSUtils.getString(servletReq, "SEND_CLOSE", "Close")))
            .append("', ")
            .append(genCloseFunction(request, servletReq))
            .append(", false, false, false, false")
            .append(");\n");
          menuIndex++;
        } else {
          // Index 0 marks that no Send item exists, so the client can tell it apart from real
          // items that start at 1.
          builder.append("layouts.sendItemIndex=0;");
          // disable send menu item
          builder.append("layouts.sendDisabled=true;");
        }

        // Under Internet Explorer the start link is set again after the menu is built.
        builder.append("if (BrowserDetect.IE) { floatMenu.setStartLink('" + floatMenuId + "')}\n")
          .append("createFormatMenus();\n");
        builder.append("setExportSubMenu();\n");

        return builder.toString();
    }


    /**
     * Writes a white heading of the form Republish: job: report. The job name comes from the
     * _display parameter or a localized default, and the report name from the catalog path,
     * replaced by the translated display name when the parent folder has a translation for the
     * locale.
     */
    @Override
    protected void renderPageStart(HttpServletRequest req, HttpServletResponse res,
                                   HttpReportRequest request, ReportContext ctx,
                                   ServletConfig config) throws IOException
    {
        Locale locale = NLSUtils.getCurrentLocale(req);
        PrintWriter out = res.getWriter();
        String absPath = ctx.getReportAbsPath();

        String reportName = "";
        String jobName = req.getParameter("_display");
        if (jobName == null) {
            jobName = NLSUtils.getString(req, "HIST_REPORT_JOBNAME2", "Report Job");
        } else {
            // _display is request input, so it is HTML-escaped before going into the heading.
            jobName = escapeHtmlText(jobName);
        }

        try {
            // Takes the file name without extension, for example /Sales/Q1.xdo gives Q1; if a
            // later lookup fails this value is still used.
            reportName = absPath.substring(absPath.lastIndexOf('/') + 1,
                                           absPath.lastIndexOf('.'));

            CatalogService catalogService = GlobalContext.getCatalogService();
            String folderPath = ResourceServiceUtil.getParentPath(absPath);
            // The folder is loaded with translations as well, since the translation lives on the
            // folder, not on the report.
            Folder folder =
              (Folder)catalogService.get(folderPath,
                                         Load.Basic,
                                         Load.Translation);
            CatalogObject report = catalogService.get(absPath, Load.Basic);
            if (folder != null && report != null) {
                Xliff xliff = folder.getTranslation(locale);
                if (xliff != null) {
                    // Apply the folder's translation to the report
                    List<BipObject> bipObjects = new ArrayList<BipObject>();
                    // The translation utility works on a list, so the single report is wrapped in
                    // one.
                    bipObjects.add(report);

                    InputStream xliffIS = null;

                    try
                    {
                      DOMParser parser = new DOMParser();
                      xliffIS = xliff.getInputStream();
                      parser.parse(xliffIS);
                      XMLDocument xml = parser.getDocument();
                      bipObjects = new CatalogXLIFFUtil().applyDisplayNamesAndDescriptions(bipObjects, xml);
                      // The display name is read from the report object after
                      // applyDisplayNamesAndDescriptions has run on it.
                      reportName = report.getDisplayName();
                    }
                    catch (Exception e)
                    {
                      // Any failure while parsing or applying the translation is logged and the
                      // file-derived name is kept.
                      Logger.log(this, "Unable to apply translation", 4);
                      Logger.log(this, e, 4);
                    }
                    finally
                    {
                      // Runs on both success and failure so the translation stream is closed
                      // either way.
                      IOUtil.closeInputStream(xliffIS);
                    }
                }
            }
        }
        catch (IOException e) {
            // A catalog IO failure is logged and the page still renders with whatever name has
            // been derived so far.
            Logger.log(this, e, 4);
        }

        // Placeholder {0} receives the job name and {1} the encoded report name.
        String[] names = {jobName, ESAPI.encoder().encodeForHTML(reportName)};
        String republishText =
            outputDocument.getString2(NLSUtils.getString(req, "ESS_REPUBLISH", "Republish: {0}: {1}:", names));
        out.print("<h><font color=\"white\">" + republishText + "</font></h>");
    }


    /*
     * Generate the close function
     *
     */
    protected static CharSequence genCloseFunction(HttpReportRequest request, HttpServletRequest servletReq) {
      // Both arguments are ignored; the menu item only closes the browser window.
      return "function(e){window.close();}";
    }

    /*
     * Generate the Republish function (onClick)
     *
     */
    protected static CharSequence genRepublishFunction(HttpReportRequest request, HttpServletRequest servletReq) {
      // Builds a click handler that optionally fills the _return field and then calls
      // callScheduler8 with the republish page and xdoRptForm.
      StringBuffer builder = new StringBuffer();
      String contextPath = request.getContextPath();

      builder.append("function(e){");
      //BUILD return value
      String sendReturnLocation = getReturnLocation(request, servletReq);

      // When there is no return location the _return field is left unchanged.
      if(sendReturnLocation != null && sendReturnLocation.length() > 0) {
        builder.append(" var _return = document.getElementById('").append("_return").append("'); ")
          .append(" if (_return) _return.value = '")
          .append(sendReturnLocation)
          .append("'; ");
      }

      builder
        .append(" var url = '")
        .append(contextPath)
        .append("/schedule/republish.jsp';")
        .append(genCallScheduler8(servletReq, null))
        .append(" callScheduler8(url, '")
        .append("xdoRptForm")
        .append("');");

      builder.append("}");

      return builder;
    }

    /**
     * Returns a script block that adds a hidden input with the given id, name and value under
     * elem, but only when no element with that id exists; an existing element keeps its current
     * value. The value is inserted as given, so callers escape it first.
     */
    protected static CharSequence genHiddenParameter(String elem, String id, String name, String value)
    {
        StringBuffer out = new StringBuffer();
        out.append("{")
          // look up the element
          .append("var e = document.getElementById('")
          .append(id)
          .append("');")
          // if the element does not exist
          .append("if (!e) {")
          .append("e = document.createElement('input');")
          .append("e.setAttribute('type', 'hidden');")
          .append("e.setAttribute('id', '").append(id).append("');")
          .append("e.setAttribute('name', '").append(name).append("');")
          .append("e.setAttribute('value', '").append(value).append("');")
          .append(elem)
          .append(".appendChild(e);")
          .append("}}");

        return out;
    }

  /*
   * Generate script adding the _iframe and _script hidden parameters to the form
   *
   */
  protected static CharSequence genCallScheduler8HiddenParameter(HttpServletRequest request, String form) {
    StringBuffer out = new StringBuffer();

    String iframe = request.getParameter("_iframe");
    String script = request.getParameter("_script");

    // With neither _iframe nor _script in the request, the returned buffer is empty and no script
    // is added.
    if(iframe != null || script != null) {
      // form is a script expression, not a name: the default is the quoted literal 'xdoRptForm',
      // while genCallScheduler8 passes formName, the parameter of the generated function.
      if(form == null || form.length() == 0) {
        // default form name
        form = "'xdoRptForm'";
      }

      String elem = "_form";

      out
        // define _form
        .append('{')
        .append("var ").append(elem).append(" = document.getElementById(").append(form).append(");")
        .append("if (").append(elem).append(") {");

      if(iframe != null)
      {
          out.append(genHiddenParameter(elem, "_iframe", "_iframe", escapeJSLiteral(iframe)));
      }

      if(script != null)
      {
          out.append(genHiddenParameter(elem, "_script", "_script", escapeJSLiteral(script)));
      }


      out
        // finish
        .append("}}");
    }

    return out;
  }

  /*
   * Generate the callScheduler8 function
   *
   */
  protected static String genCallScheduler8(HttpServletRequest request, Boolean inline)
  {
    // Null means no declaration is wanted and gives an empty string; true gives a function
    // expression assigned to a variable and ending in a semicolon, false a function declaration.
    if(inline == null) return "";

    StringBuffer out = new StringBuffer();
    String iframe = request.getParameter("_iframe");

    if(inline)
      out.append("var callScheduler8 = function");
    else
      out.append("function callScheduler8");

    // The generated function stops with an alert when the form's _xf is analyze, otherwise adds
    // the hidden _iframe and _script inputs, builds a query string from the form and navigates to
    // the scheduler page.
    out
      .append("(schedulerPath, formName)")
      .append("   {")
      .append("   \tvar theForm = document.forms[formName];")
      .append("   \tif (theForm && theForm._xf.value == 'analyze') {")
      .append("   \t  alert(ANALYZER_TEMPLATE_OPERATION_NOT_SUPPORTED);")
      .append("   \t  return false;")
      .append("   \t}")
      // ADD extra PARAMETER
      .append(genCallScheduler8HiddenParameter(request, "formName"))
      .append("   \tvar url = schedulerPath + '?' + buildQueryString(formName);")
      .append("   \tiframeNavigation(url");

    // When the request has a non-empty _iframe, its escaped value becomes the second argument to
    // iframeNavigation.
    if(iframe != null && iframe.length() > 0)
      out.append(",'").append(escapeJSLiteral(iframe)).append("'");

    out
      .append(");")
      .append("   \treturn false;")
      .append("   }");

    if(inline)
      out.append(';');

    return out.toString();
  }


  @Override
  protected void moreScript(HttpServletRequest req, HttpServletResponse res, HttpReportRequest request, ReportContext ctx, ServletConfig config) throws IOException {
    PrintWriter out = res.getWriter();
    // Generate the CallScheduler8 function to call the scheduler servlet to republish the report
    // definition
    out.print(genCallScheduler8(req, new Boolean(false)));
  }

  /*
   * Escape a request value for use inside a single-quoted script string
   */
  private static String escapeJSLiteral(String value)
  {
    // Replaces backslash, both quotes, angle brackets, ampersand and line breaks with script
    // escapes, so for example a'b<c becomes a\'b\x3Cc; value must not be null, and the callers
    // pass only non-null values.
    StringBuilder escaped = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\': escaped.append("\\\\"); break;
        case '\'': escaped.append("\\'"); break;
        case '"': escaped.append("\\\""); break;
        case '<': escaped.append("\\x3C"); break;
        case '>': escaped.append("\\x3E"); break;
        case '&': escaped.append("\\x26"); break;
        case '\n': escaped.append("\\n"); break;
        case '\r': escaped.append("\\r"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /*
   * Escape a request value for use as HTML text
   */
  private static String escapeHtmlText(String value)
  {
    // Replaces the five HTML special characters with entities, so for example A&B becomes A&amp;B;
    // value must not be null, and the caller passes only a non-null _display value.
    StringBuilder escaped = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

}
