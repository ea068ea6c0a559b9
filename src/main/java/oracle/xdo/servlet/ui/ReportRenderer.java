/*
 * Builds the HTML page of the report viewer and the JavaScript that drives it in the browser.
 * render is the entry point. It reads rendering properties and the request parameters _xrepub,
 * _xmode, _xt and _xf, then writes the head, the body, the toolbar, the parameter form and the tab
 * container. At the end it emits an initPage script that builds the docTabs widget, the XPane
 * layout, the action float menu and the format menus for each layout. Each helper either writes
 * one fragment to the shared PrintWriter or returns script text that render prints, so the order
 * of calls in render is the order of the markup. Instance flags such as m_republish, m_header and
 * m_hideParameters are read by the helpers, and a static ServerDiagnosticObject collects messages
 * that createDiagnosticDiv prints into hidden divs at the end.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.nls.LocaleContext;
import oracle.xdo.common.diagnostic.DiagnosticMessage;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.CoreProcessor;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.Parameter;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ParameterDefinitionUtil;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportDisplayOptions;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.ServerDiagnosticObject;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.ViewerMessageResultSet;
import oracle.xdo.servlet.config.paramvo.PVOProvider;
import oracle.xdo.servlet.config.paramvo.ProviderConfigHandler;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.help.HelpUtil;
import oracle.xdo.servlet.resources.CatalogXLIFFUtil;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.BipFile;
import oracle.xdo.servlet.resources.catalog.BipObject;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.schedule.ScheduleServlet;
import oracle.xdo.servlet.ui.schedule.ScheduleUtil;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.ThemeUtils;
import oracle.xdo.servlet.util.Utils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.owasp.esapi.ESAPI;

/**
 * Renders the viewer for one request per render call; subclasses change the output by overriding
 * protected hooks such as getHtmlBodyClass, renderToolBar or addDocTabsUiObjectContent, or by
 * changing the m_ flags before render runs.
 */
public class ReportRenderer extends RootRenderer
{
  /**
   * Id of the iframe that renderPvoParameters writes when a PVO provider with a usable URI is
   * configured for the report.
   */
  protected static final String PVO_FRAME_NAME = "pvoFrame";
  /**
   * Key that getFloatMenuScript sets in the shared rendering Properties to the menu index of the
   * Send item, so code that reads the same Properties later can find that item.
   */
  protected static final String SEND_OPTION_ID = "sendOptId";
  /**
   * Key under which getFloatMenuScript stores "true" or "false" for the Send item; the value is
   * stored before the analyze-format check, so it can be "false" while the menu item itself is
   * disabled.
   */
  protected static final String SEND_OPTION_DISABLED = "sendOptDisabled";
  /**
   * Cookie written by the initPage script with the folder that holds the current report.
   */
  protected static final String CATALOG_TREE_COOKIE_NAME = "ORA_XDO_CATALOG_lastopenfolder";

  /**
   * Set from the REPORT_VIEWER_HEIGHT global property, or DEFAULT_VIEWER_HEIGHT when that property
   * is absent.
   */
  protected String  m_viewFrameHeight;

  /**
   * True when the request has a non-empty _xrepub; render sets it first and getFloatMenuScript
   * sets it again, and the parameter and menu code read it to switch to republish behaviour (no
   * Edit items, Send posts to republish.jsp and adds a Return item).
   */
  protected boolean m_republish = false;
  /**
   * When false, getFloatMenuScript leaves out the Schedule, Jobs, Job History and Republish from
   * History items.
   */
  protected boolean m_scheduler = true;
  /**
   * Decides whether render wraps the page in the L1 renderer's renderPageStart and renderPageEnd
   * calls; renderLayer1Start and renderLayer1End are written either way.
   */
  protected boolean m_header = true;
  /**
   * When true, renderToolBar writes the report breadcrumb at the start of the toolbar cell.
   */
  protected boolean m_breadCrumb = false;
  /**
   * When true, the initPage script calls SessionTimer.check().
   */
  protected boolean m_sessionTimer = true;
  /**
   * Hides parameters even when the mode string would show them, and removes the parameter link
   * from the tab bar through toShowParameterLink.
   */
  protected boolean m_hideParameters = false;
  /**
   * When true, addDocTabsUiObjectContent skips the action menu button, whatever the _xhideamenu
   * parameter holds.
   */
  protected boolean m_hideActionMenu = false;
  protected boolean m_hideTabs = false;

  /**
   * Name and id of the main POST form; the hidden fields, the parameter controls, the footer and
   * the client scripts (the cookie script, callScheduler) all refer to it by this name.
   */
  protected static final String REPORT_FORM_NAME = "xdoRptForm";
  /**
   * Name and id of the small form, written by addDHTML, that holds the report link text box.
   */
  protected static final String REPORT_LINK_FORM = "rlform";
    // collects diagnostic messages for the viewer
   protected static ServerDiagnosticObject diagObject= null;
  public ReportRenderer()
  {
    // Read once per instance, so a change to the global property only shows in renderers created
    // afterwards.
    m_viewFrameHeight = GlobalContext.getProperty
        ("REPORT_VIEWER_HEIGHT");

    if (m_viewFrameHeight == null)
    {
      m_viewFrameHeight = DEFAULT_VIEWER_HEIGHT;
    }
    // diagObject is static, so this assignment replaces the collector for every instance; render
    // adds its messages to whichever collector was assigned last.
    diagObject= new ServerDiagnosticObject();

  }

  /**
   * Writes the whole viewer page in one pass. The script at the bottom refers to ids written
   * earlier (tabs, cpane, the report form and the menu anchor), and it runs only at window load,
   * after the markup and the trailing script tags have been read.
   */
  @Override
  public void render(HttpServletRequest req, HttpServletResponse res,
                     HttpReportRequest request, ReportContext ctx,
                     ServletConfig config)
         throws IOException
  {
    // The parameter location from the report's display options picks the ParameterRenderer; the
    // same renderer draws the parameter fields inside the toolbar and supplies extra init script
    // for initPage.
    int paramLocation = RendererUtil.getParamLocation(ctx);

    ParameterRenderer pRenderer = RendererUtil.getParameterRenderer
        (paramLocation);
 // diagnostics
   DiagnosticMessage msg= diagObject.createMessage("test", "Start Diagnostics logging ..", "report viewer", null);
   // Messages added here and further down are read back by createDiagnosticDiv, which prints at
   // most the 10 latest, at the end of the page.
   diagObject.addMessage(msg);
    // get the republish flag, if any
    String republishId = request.getParameter("_xrepub");
    // Any non-empty _xrepub turns on republish mode; addHiddenFields copies the value itself into
    // the form.
    m_republish = (republishId!=null && republishId.length()>0);

    HttpSession session = req.getSession();

    // The cast requires the principal stored by GlobalUser to be an XDOPrincipal; a different type
    // throws ClassCastException here.
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

    // get the rendering properties
    Properties prop = getRenderingProperties(req, session, ctx, user);

    // check if we're running in biee mode
    String mode = request.getParameter("_xmode");

    // Only the exact value "2" means BIEE mode; a longer value such as "2101" does not, although
    // its fourth character is still read further down to decide whether template formats are
    // shown.
    boolean isBIEE = (mode!=null && mode.equals("2"));

// diagnostics
  String isBI= "BIEE Mode : " + (isBIEE ? "true" : "false");
  DiagnosticMessage msgbi = diagObject.createMessage("test", isBI, "report viewer", null);
  diagObject.addMessage(msgbi);

    // The template is chosen before the format, because the format falls back to the chosen
    // template's default format.
    String selectedTemplateName
        = getSelectedTemplateName(request, ctx);

    String selectedViewFormat
        = getSelectedViewFormat(request, ctx, selectedTemplateName);

    // Selects the innerBodyPane class for the outer div instead of bodyPane.
    boolean isInnerTab = isInnerTab(request);

    Locale locale = NLSUtils.getCurrentLocale(req);
    // diagnostics
     DiagnosticMessage msgLocale = diagObject.createMessage("test", "Locale : " + locale.getDisplayName(), "report viewer", null);
     diagObject.addMessage(msgLocale);
    // Reading direction 2 switches the page to right-to-left below, which changes the dir
    // attribute, the start side and the CSS class suffixes.
    LocaleContext localeContext = new LocaleContext( locale );
    //direction
    int direction = localeContext.getReadingDirection();

    // For example, locale en_US gives "en-US" for the html lang attribute.
    String uilang = locale.toString().replace("_", "-");
    String dir = "ltr";
    String start = "left";
    String bidi = "";
    String lightDecoBoxTopClass = "lightDecoBoxTop";
    String lightDecoBoxSideClass = "lightDecoBoxSide";
    // 2 is right-to-left
    if (direction==2) {
      dir = "rtl";
      start = "right";
      bidi = "_bidi";
      lightDecoBoxTopClass = "lightDecoBoxTop_bidi";
      lightDecoBoxSideClass = "lightDecoBoxSide_bidi";
    }

    // The content type and charset have to be set before getWriter is called for the writer to
    // encode in UTF-8.
    res.setContentType("text/html;charset=UTF-8");
    String contextPath = prop.getProperty("CTX_PATH");
// diagnostics
    String contextPathMessage= "Context Path ; " + contextPath;
    DiagnosticMessage msg1 = diagObject.createMessage("test", contextPathMessage, "report viewer", null);
    diagObject.addMessage(msg1);
    // The name goes into the title, HTML-encoded, and into the L1 page header; getReportName needs
    // a report path that has a '.' after its last '/'.
    String name = getReportName(ctx, locale);
    PrintWriter out = res.getWriter();

    out.println("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
    out.print("<html lang=\""+uilang+"\" dir=\""+dir+"\">"+
              "<head><title>"+ESAPI.encoder().encodeForHTML(name)+" - "+
              SystemProperties.getProperty("PAGE_TITLE")+"</title>");
    out.print("<link href=\"" +
              ThemeUtils.getMasterCSSURL(req) +
              "\" type=\"text/css\" rel=\"stylesheet\">");
    out.print("<link href=\"" +
              ThemeUtils.getCSSURL(contextPath, "common.css") +
              "\" type=\"text/css\" rel=\"stylesheet\">");
    out.print("<link href=\"" +
              ThemeUtils.getCSSURL(contextPath, "calendar.css") +
              "\" type=\"text/css\" rel=\"stylesheet\">");

    //script
    String jslib = SystemProperties.getProperty(
        "xdo-servlet-jslib-dir");

    // Only utils.js loads in the head; the other libraries load through jsloader after the inline
    // script. The inline script only defines initPage, which runs at window load, so it can use
    // names those later scripts define.
    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
              Utils.getStaticContentPath(contextPath, jslib + "/utils.js") +
              "\"></script>");

    out.print("</head>"); // head finished

    // BIEE pages always use embeddedBody and never call getHtmlBodyClass.
    if (isBIEE)
    {
      out.print("<body class=\"embeddedBody\">");
    }
    else
    {
      String bodyClass = getHtmlBodyClass();
      // The class attribute is written only when the trimmed class is non-empty; with the default
      // getHtmlBodyClass, which returns "", the tag is a plain <body>.
      out.print("<body "+
                (bodyClass!=null && (bodyClass = bodyClass.trim()).length()>0?
                 "class=\"" + bodyClass + "\"":"") +
                ">");
    }

    if (m_header)
    {
      RendererFactory.getL1Renderer().renderPageStart(out, name, direction, req);
    }

    RendererFactory.getL1Renderer().renderLayer1Start(out, direction, req);

    // Set on the request before the toolbar and parameter renderers run, so they see the string
    // "false".
    req.setAttribute("errorheader", "false");


    // The bidi suffix gives, for example, "bodyPane_bidi" for right-to-left locales.
    out.print("<div class=\""+(isInnerTab?"innerBodyPane":"bodyPane")+
              bidi+"\" style='height: 100%;'>");


    // tool bar
    renderToolBar(req, out, request, ctx, user, prop, direction, pRenderer);


    // Left empty on purpose: FrameTabs fills it in the browser, because it receives containerId
    // "tabs".
    out.print("<div id=\"tabs\">");
    out.print("</div>");

    // add docTabs ui object content
    addDocTabsUiObjectContent(out, req, request, ctx, user, prop);

    // cpane is both the frame container passed to FrameTabs and the id passed to renderXpane; the
    // five closing tags below close, in reverse order, the four divs opened here and the body pane
    // div.
    out.print("<div id=\"pane\" class=\"reportViewerPane\">");
    out.print("<div class=\""+lightDecoBoxTopClass+"\">");
    out.print("<div id=\"lightBoxSide\" class=\""+lightDecoBoxSideClass+"\">");
    out.print("<div id=\"cpane\" class=\"reportViewerCpane\">");
    out.print("</div>"); // div cpane
    out.print("</div>"); // div lightBoxSide
    out.print("</div>"); // div lightDecoBoxTop
    out.print("</div>"); // div pane
    out.print("</div>"); // div body pane

    RendererFactory.getL1Renderer().renderLayer1End(out);

    if (m_header)
    {
      RendererFactory.getL1Renderer().renderPageEnd(out);
    }

    // An empty export form that client code uses for POST submissions; it has no fields at render
    // time.
    out.println("<form id=\"xdo:exportForm\" name=\"xdo:exportForm\" method=\"POST\" style=\"margin:0;padding:0;\"></form>");

    out.print("<script language=\"javascript\" type=\"text/javascript\">");
    out.print("var floatMenu;");
    out.print("var tfn;");
    out.print("function initPage()");
    out.print("{");
    // start is "left" or "right" and is also passed to FrameTabs as its dir option.
    out.print("var start = '"+start+"';");
    out.print("var rform = document.forms['"+REPORT_FORM_NAME+"'];");
    String frameHeightStatement = "";
    out.print("docTabs = new FrameTabs({containerId:\"tabs\", frameContainerId:\"cpane\", frameIdPrefix:\"xdo:docframe\", disableDelete: true, " +
      frameHeightStatement + 
      "tabClickFunction: onClickLayoutTab, dir:\"" + start +
      "\", frameOnLoadFunction: hideProcessMessage});");
    // add docTabs ui objects
    addDocTabsUiObject(out, ctx, "docTabs");

    // add templates
    int selectedTemplateIndex = addDocTabsTemplates(out, ctx, selectedTemplateName, "docTabs");

    // draw tabs after ui objects and templates are added
    out.print("docTabs.selectTab("+selectedTemplateIndex+");");
    // The index from addDocTabsTemplates counts only the templates added as tabs, so selectTab
    // gets a position among the drawn tabs and not in ctx.getTemplateNames().
    out.print("docTabs.drawTabs();\n");

    // In BIEE mode XPane gets a zero margin before it is created, so the embedded page has no
    // outer gap.
    if (isBIEE)
      out.print("XPane.setMargin(0);");

    // The returned text declares the xpane variable; XPane.setAll() must come after it so the new
    // pane is included.
    CharSequence xpane = renderXpane(ctx, "cpane");
    out.println(xpane);
    out.print("XPane.setAll();\n");

    // if report path is defined, write the session cookie
    // for ORA_XDO_CATALOG_lastopenfolder
    out.print("var reportPath = document.forms['" + REPORT_FORM_NAME + "'] ? " +
              "document.forms['" + REPORT_FORM_NAME + "']._xdo.value : false;");
    // lastIndexOf('/') > 0 skips reports at the root: "/Sales/Revenue.xdo" writes "/Sales" to the
    // cookie, while "/Revenue.xdo" writes nothing.
    out.print("if (reportPath && reportPath.length > 0 && reportPath.lastIndexOf('/') > 0) {");
    out.print("var fpath = reportPath.substring(0, reportPath.lastIndexOf('/'));");
    out.print("writeSessionCookie('" + CATALOG_TREE_COOKIE_NAME + "', fpath);");
    out.println("}");

    // mcp report parameters
    String mcpInitScript = pRenderer.getJsInitFunctions();

    // The renderer's init functions are printed only when non-empty.
    if(mcpInitScript != null && mcpInitScript.length() > 0)
    {
      out.println(mcpInitScript);
    }

    // Each flag is true only when the rendering property is the string "true"; a missing property
    // or any other value counts as false.
    boolean isAutoRun = "true".equals(prop.getProperty(
        "AUTO_RUN"));

    boolean isReportComplete = "true".equals(prop.getProperty(
        "REPORT_READY"));

    boolean isOnline = "true".equals(prop.getProperty(
        "ONLINE"));

    boolean isXmlDefined = "true".equals(prop.getProperty(
        "DATA_READY"));

    if (isAutoRun)
    {
      out.print("autoRunEnabled = true;\n");
    }

    // Auto-runs when the report is auto-run, ready and online, or when there is no default
    // template and the data is ready online. For example, AUTO_RUN "false", no default template,
    // ONLINE and DATA_READY "true" still emits validateAndRun(true); getAutoRunScript applies the
    // same rule.
    if ((isAutoRun && isReportComplete && isOnline) ||
        (ctx.getDefaultTemplate()==null && isOnline && isXmlDefined))
    {
      out.print("validateAndRun(true);\n");
    }
    if (m_sessionTimer)
    {
      out.print("SessionTimer.check();");
    }

    String floatMenuId = "reportViewMenu";
    // The float menu script must come after the FrameTabs setup and before createFormatMenus,
    // because the format script it is followed by sets layouts entries next to the exportItemIndex
    // and sendItemIndex it writes.
    String moreActionScript = getFloatMenuScript(request, req, ctx, user, floatMenuId, prop);
    out.println(moreActionScript);

    boolean showTemplates = true;
    // A fourth _xmode character of '0' hides the template format script: "2100" hides it, while
    // "21" or no _xmode at all keeps it.
    if (mode!=null && mode.length()>3)
    {
       showTemplates = (mode.charAt(3) != '0');
    }

    // The per-layout format script is written only when REPORT_READY is "true".
    if (isReportComplete && showTemplates)
    {
      out.print(getTemplateFormatScript(selectedTemplateName, selectedViewFormat, ctx, req, prop));
    }

    // create format setting menus, organized by file name
    out.println("createFormatMenus();");

    // set export submenu
    out.println("setExportSubMenu();");

    // initPage returns false in every case.
    out.print("return false;");
    out.print("}");

    // initPage is registered for the load event, not called here, so it runs after all scripts
    // below have loaded.
    out.print("EventUtils.addListener(window, \"load\", initPage);");
    // Exposes the context path as a global for client scripts.
    out.println("var CONTEXT_PATH=\"" + contextPath + "\";");
    out.println("</script>");

    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
              contextPath + "/jsconstants.jsp" +
              "\"></script>");
    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
              contextPath + "/jstrans.jsp" +
              "\"></script>");
    // jsloader receives the scripts as repeated js parameters: the first nine are relative to the
    // configured jslib folder, and the rest use fixed /js paths.
    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
          contextPath + "/jsloader.jsp" +
          "?js=" + jslib + "/ajax.js" +
          "&js=" + jslib + "/catalog.js" +
          "&js=" + jslib + "/cookies.js" +
          "&js=" + jslib + "/widget.js" +
          "&js=" + jslib + "/panes.js" +
          "&js=" + jslib + "/json2.js" +
          "&js=" + jslib + "/viewer.js" +
          "&js=" + jslib + "/chain.js" +
          "&js=" + jslib + "/dropmenu.js" +
          "&js=" + "/js/Base.js" +
          "&js=" + "/js/myFavorite.js" +
          "&js=" + "/js/AJAXFactory.js" +
          "&js=" + "/js/calendar.js" +
          "\"></script>");

    // load io/ajaxutil for param resource dialogs
    out.println("<script language=\"javascript\" type=\"text/javascript\" src=\""+
                Utils.getStaticContentPath(contextPath, "/js/xdmeditor/io/ajaxutil.js") +
                "\"></script>");
    // load paramSearchDialog for param resource dialogs
    out.println("<script language=\"javascript\" type=\"text/javascript\" src=\""+
                Utils.getStaticContentPath(contextPath, "/js/paramSearchDialog.js") +
                "\"></script>");
    // load mdxSlicerSelectDialog for the slicer dialog
    out.println("<script language=\"javascript\" type=\"text/javascript\" src=\""+
            Utils.getStaticContentPath(contextPath, "/js/xdmeditor/mdxSlicerSelectDialog.js") +
            "\"></script>");

// diagnostics
    String diagnosticDiv=    createDiagnosticDiv(diagObject, request, ctx);
    // Written last so that every message added during render, including the locale and context
    // path, is already in the collector.
    out.print(diagnosticDiv);

    // finish html page
    out.print("</body>");
    out.print("</html>");
    out.print("");

    out.print("");
    // Flushes so the whole page is committed to the response before render returns.
    out.flush();
  }

  /**
   * Returns the same auto-run statements that render writes inline, as a string: "autoRunEnabled =
   * true;\n" when AUTO_RUN is "true", then "validateAndRun(true);\n" when either condition holds,
   * or "" when neither does.
   */
  public String getAutoRunScript(Properties prop, ReportContext ctx){


    StringBuilder sb = new StringBuilder("");

    boolean isAutoRun = "true".equals(prop.getProperty(
        "AUTO_RUN"));

    boolean isReportComplete = "true".equals(prop.getProperty(
        "REPORT_READY"));

    boolean isOnline = "true".equals(prop.getProperty(
        "ONLINE"));

    boolean isXmlDefined = "true".equals(prop.getProperty(
        "DATA_READY"));

    if (isAutoRun)
    {
      sb.append("autoRunEnabled = true;\n");
    }

    if ((isAutoRun && isReportComplete && isOnline) ||
        (ctx.getDefaultTemplate()==null && isOnline && isXmlDefined))
    {
      sb.append("validateAndRun(true);\n");
    }

    return sb.toString();
}
// diagnostics
    private String createDiagnosticDiv(ServerDiagnosticObject diagObject, HttpReportRequest req, ReportContext ctx)
    {
    // Builds two hidden divs: the first has one table row for each of up to 10 latest diagnostic
    // messages, and the second has one row for each core property, with some values masked.
    String diagDiv= "<div id=\"xdo:diagdialog_dialogBodyDiv\" style=\"visibility:hidden;\">";
    diagDiv += "<table width=\"100%\" cellspacing=0 cellpadding=0 border=0 style=\"border-collapse:collapse\">";
    // The cast requires getLatestMessages to return a ViewerMessageResultSet.
    ViewerMessageResultSet result= (ViewerMessageResultSet)diagObject.getLatestMessages(10);
    LinkedList<DiagnosticMessage> list = result.getAllMessages();
    StringBuffer buffer = new StringBuffer();
    for (int i=0; i < list.size(); i++){

     diagDiv += "<tr valign=\"TOP\" align=\"\">";
     diagDiv += "<td valign=\"TOP\" align=\"\" >";

     DiagnosticMessage msg= list.get(i);
     String message= msg.getMessage(null);
     buffer.append(message);
     String msgStr=buffer.toString();
     // The buffer is emptied after each message, so each row holds only its own message text.
     buffer.delete(0,buffer.length());
     diagDiv += msgStr;
     diagDiv += "</td></tr>";
    }
    diagDiv += "</table></div>";
    diagDiv += "<div id=\"xdo:diagdialog_XDOPropDiv\" style=\"visibility:hidden;\">";
    diagDiv += "<table width=\"100%\" cellspacing=0 cellpadding=0 border=0 style=\"border-collapse:collapse\">";
     try{
      // Fills the collector's core properties from the request and context; if this or the loop
      // below throws, the error is logged, the property list stops, and both divs are still
      // closed.
      CoreProcessor.setCoreProperties(diagObject, req, ctx);
      Properties coreProperties=    diagObject.getCoreProperties();
     Enumeration<Object> keys=   coreProperties.keys();
      while(keys.hasMoreElements())
      {
        diagDiv += "<tr valign=\"TOP\" align=\"\">";
        diagDiv += "<td valign=\"TOP\" align=\"\" width=\"20px\">";
        String key= (String)keys.nextElement();
        String value = (String)coreProperties.get(key);
        // The temporary folder path is replaced by "****" rather than shown.
        if(key.equals("system-temp-dir"))
          value= "****";
        if ("pdf-open-password".equals(key) || "pdf-permissions-password".equals(key)){
            value= "****";
        }
        // This if/else pairs only with the html directory check, so the font rule still runs after
        // the password and temp-dir masks have been applied.
        if (key.equals("html-image-dir") || key.equals("html-css-dir")){
          value= "****";
        }
        else if (key.startsWith("font.")){
          // Backslashes are treated as slashes and only the file name is kept: "C:\fonts\a.ttf"
          // gives "a.ttf". A value with no slash has index -1 and is kept whole.
          int index = value.replaceAll("\\\\","/").lastIndexOf("/");
          value = value.substring(index+1);
        }
        // The value is passed through cleanXss before it goes into the HTML.
        String propMsgStr=  "Property Key "+ key + " : "+ " Value : " + UIUtils.cleanXss(value);
        diagDiv += propMsgStr;
        diagDiv += "</td></tr>";
       }
      }
      catch(Exception e){
      Logger.log(this, e.getMessage(), 4);
      }
    diagDiv += "</table></div>";
    return diagDiv;
  }

  /**
   * For id "cpane" and ids {"a","b"} this gives: var xpane = new XPane("cpane",
   * {resizeObjects:['a','b']}); deleteCharAt removes the trailing comma and is skipped for an
   * empty list, so "[]" stays intact.
   */
  protected CharSequence renderXpane(ReportContext ctx, String id)
  {
    StringBuilder builder = new StringBuilder();
    String[] resizeObjectids = getResizeObjectIds(ctx);
    builder.append("var xpane = new XPane(\"" + id + "\", {resizeObjects:[");
    if (resizeObjectids!=null && resizeObjectids.length>0)
    {
      for (String resizeObjectid: resizeObjectids)
      {
        builder.append("'"+resizeObjectid+"',");
      }
      builder.deleteCharAt(builder.length()-1);
    }
    builder.append("]});\n");
    return builder;
  }

  /**
   * Never returns null: the three header and parameter link ids always appear, and "cancelButton"
   * is added only when the display options give parameter location 2.
   */
  protected String[] getResizeObjectIds(ReportContext ctx)
  {
    if (ctx!=null)
    {
      ReportDisplayOptions displayOpts = ctx.getDisplayOptions();
      if (displayOpts!=null &&
          displayOpts.getParameterLocation()==2)
      {
        return new String[] {"showheaderlink", "hideheaderlink", "xdo:reportParamLink", "cancelButton"};
      }
    }
    return new String[] {"showheaderlink", "hideheaderlink", "xdo:reportParamLink"};
  }

  /**
   * Loads the report and, when the parent folder has an XLIFF translation for the locale, applies
   * translated display names to it before returning it.
   */
  protected final Report translateReport(final String absPath, final Locale locale) throws IOException
  {
    final CatalogService catalogService = GlobalContext.getCatalogService();
    final String folderPath = ResourceServiceUtil.getParentPath(absPath);

    // The folder is loaded with its translations, while the report is loaded with only basic data.
    final Folder folder = (Folder) catalogService.get(folderPath, Load.Basic, Load.Translation);

    final Report report = (Report) catalogService.get(absPath, Load.Basic);

    // IF: Validate objects
    if ((folder == null) || (report == null))
    {
      // If either lookup gives null, the report is returned untranslated; this return value may be
      // null.
      return report;
    }

    // Try get translation
    final Xliff xliff = folder.getTranslation(locale);

    // Translate if needed
    if (xliff != null)
    {
      // The report is the only object passed to the XLIFF utility; the method then returns that
      // same report object.
      List<BipObject> bipObjects = new ArrayList<BipObject>();
      bipObjects.add(report);

      InputStream xliffIS = null;
      try
      {
        // Transform to XML Document
        DOMParser parser = new DOMParser();
        xliffIS = xliff.getInputStream();
        parser.parse(xliffIS);
        XMLDocument xml = parser.getDocument();

        // Translate Name of Report
        CatalogXLIFFUtil xliffUtil = new CatalogXLIFFUtil();
        bipObjects = xliffUtil.applyDisplayNamesAndDescriptions(bipObjects, xml);
      }
      catch (Exception e)
      {
        // Just log error - non critical
        Logger.log(this, "Unable to apply translation", 4);
        Logger.log(this, e, 4);
      }
      finally
      {
        // Closes the XLIFF stream on success and on failure.
        IOUtil.closeInputStream(xliffIS);
      }
    }

    return report;
  }

  /**
   * Order of precedence: a non-blank _xf, trimmed; then the chosen template's default format; then
   * the context's default output format. For example, _xf " pdf " gives "pdf", while no _xf and a
   * template whose default is "html" gives "html".
   */
  protected String getSelectedViewFormat(HttpReportRequest request,
                                         ReportContext ctx,
                                         String templateName)
  {
    String selectedViewFormat = request.getParameter("_xf");
    
    if (selectedViewFormat != null && selectedViewFormat.trim().length() > 0)
    {
      selectedViewFormat = selectedViewFormat.trim();
    }
    else
    {
      if (templateName != null && templateName.length() > 0)
      {
        LayoutTemplate template = ctx.getTemplate(templateName);

        // The assignment inside the condition sets the result when the template has a default
        // format; a missing template or a null default falls through to the context default.
        if (template != null &&
            (selectedViewFormat = template.getDefaultFormat()) != null)
        {
          // nothing to do
          // selectedViewFormat has the required value
        }
        else
        {
          selectedViewFormat = ctx.getDefaultOutputFormat();
        }
      }
      else
      {
        selectedViewFormat = ctx.getDefaultOutputFormat();
      }
    }

    return selectedViewFormat;
  }


  /**
   * Accepts _xt only if it names a template that is visible and shown as a tab; in every other
   * case, including no _xt, it returns the default template's name, or null when there is no
   * default.
   */
  protected final String getSelectedTemplateName(HttpReportRequest request,
                                                 ReportContext ctx)
  {
    // get the requested template
    String proposedTemplateName = request.getParameter("_xt");
    String selectedTemplateName = null;

    if (proposedTemplateName != null)
    {
      try
      {
        // The value is trimmed and URL-decoded, so "My%20Layout" matches the template name "My
        // Layout".
        proposedTemplateName
            = URLDecoder.decode(proposedTemplateName.trim(), "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        Logger.log(this, e, 4);
      }

      String[] templateNames = ctx.getTemplateNames();
      if (templateNames != null && templateNames.length > 0)
      {
        for (String templateName: templateNames)
        {
          // Stops at the first name that matches; a name that matches no template leaves the
          // selection null and falls to the default.
          if (templateName.equals(proposedTemplateName))
          {
            LayoutTemplate layout
                = ctx.getTemplate(templateName);

            if (layout.isVisible())
            {
              if (layout.isTabDisplay())
              {
                // the proposed template is valid
                selectedTemplateName = proposedTemplateName;
              }
              else
              {
                // keep selected name null, the default template is used
              }
            }

            break;
          }
        }
      }
    }

    // Can still return null when the report has no default template; the callers then write an
    // empty or null template name.
    if (selectedTemplateName ==null)
    {
      LayoutTemplate defaultTemplate = ctx.getDefaultTemplate();
      if (defaultTemplate!=null)
      {
        selectedTemplateName = defaultTemplate.getName();
      }
    }

    return selectedTemplateName;
  }


  /**
   * Writes the toolbar block: the optional breadcrumb, the hidden job history panel when controls
   * are shown, and the parameter area from renderParameters, all in the first cell of a one-row
   * table.
   */
  protected void renderToolBar(HttpServletRequest req, PrintWriter out,
                                    HttpReportRequest request, ReportContext ctx,
                                    XDOPrincipal user,
                                    Properties prop,
                                    int direction, ParameterRenderer pRenderer)
  throws IOException
  {

    // START and END hold the alignment words used for align attributes and in padding-<END> style
    // names.
    String alignStart = prop.getProperty("START");
    String alignEnd = prop.getProperty("END");

    //Toolbar starts here
    out.print("<div id=\"toolbar\">");
    out.print("<div style=\"width:100%;padding-top:0;padding-bottom:0;margin:0;white-space:nowrap;\">");
    // The padding property name is built from END, so "right" gives padding-right:5px.
    out.print("<div style=\"padding-"+prop.getProperty("END")+":5px;padding-bottom:5px;\">");

    boolean showControls
        = "true".equals(prop.getProperty("SHOW_CONTROL"));

    out.print("<table width=\"100%\" cellspacing=0 cellpadding=0 border=0 style=\"border-collapse:collapse\">");
    out.print("<tr valign=\"TOP\" align=\""+alignStart+"\">") ;
    out.print("<td valign=\"TOP\" align=\""+alignStart+"\">");

    if (m_breadCrumb)
      addBreadCrumb(req, out, request, prop.getProperty("CTX_PATH"), direction);

    String ctxPath = prop.getProperty("CTX_PATH");

    if (showControls)
    {
      String jobName = NLSUtils.getString(req, "JOB_NAME", "Job Name");
      String outputName = NLSUtils.getString(req, "JOB_OUTPUT", "Output");
      // add job history form
      out.print("<div id=\"xdo:reporthistory\" style=\"display:none;background-color:#FFFFFF\">");
      out.print("<div id=\"xdo:reporthistoryheader\" style=\"border-top:1px solid #979991;border-bottom-width:0;background-repeat:repeat-x;border-bottom:1px solid #D7D7C5;border-top-width:0;background-color:#FAFAF2;background-image:url('"+ctxPath+"/adf/images/subheader_blue_bg.png');\">");
      out.print("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" border=\"0\" summary=\"\">");
      out.print("<tr><td align=\""+alignStart+"\">History Data</td>");
      out.print("<td align=\""+alignEnd+"\">");
      out.print("<a href=\"javascript:void(0);\" onclick=\"document.getElementById('xdo:reporthistory').style.display='none';return false;\"><img src=\"" + ThemeUtils.getImageURL(ctxPath, "toolbar/delete_ena.png") + "\" border=\"0\"></a>");
      out.print("</td>");
      out.print("</tr></table>");
      out.print("</div>");
      
      // The history form sends a GET request to history.jsp with the cleaned report path as _xdo.
      out.print("<form id=\"xdo:historyform\" name=\"xdo:historyform\" action=\""+ctxPath+"/viewer/history.jsp\" method=\"GET\">");

      out.print("<input name=\"_xdo\" value=\""+UIUtils.cleanXss(request.getReportAbsPath())+"\" type=\"hidden\"/>");
      out.print("<table class=\"fieldText\" width=\"100%\" summary=\"\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\"><tr>");
      out.print("<td align=\""+alignEnd+"\" valign=\"middle\" nowrap>");
      out.print("<label class=\"prompt\" for=\"xdo:jobid\"><span class=\"prompt\">"+jobName+"</span></label>");
      out.print("</td>");
      out.print("<td align=\""+alignStart+"\" valign=\"middle\" nowrap>");
      out.print("<select name=\"xdo:jobid\" id=\"xdo:jobid\" class=\"choiceBox\" onchange=\"updateOutput();return false;\"></select>");
      out.print("</td>");
      out.print("<td align=\""+alignEnd+"\" valign=\"middle\" nowrap>");
      out.print("<label class=\"prompt\" for=\"xdo:joboutputid\"><span class=\"prompt\">"+outputName+"</span></label>");
      out.print("</td>");
      out.print("<td align=\""+alignStart+"\" valign=\"middle\" nowrap>");
      out.print("<select name=\"xdo:joboutputid\" id=\"xdo:joboutputid\" class=\"choiceBox\" disabled></select>");
      out.print("</td></tr>");
      out.print("</table>");
      out.print("</form>");
      out.print("</div>");
    }

    // report parameters
    renderParameters(pRenderer, out, request, req, ctx, user,  prop);
    out.print("</td>");
    out.print("<td valign=\"TOP\" align=\""+alignEnd+"\" style=\"padding-"+alignEnd+":10px;\">");
    out.print("</td></tr></table>");
    // Closes the three divs opened at the start of the toolbar.
    out.print("</div></div></div>");

  }

  protected void addBreadCrumb(HttpServletRequest req, PrintWriter out,
                              HttpReportRequest request, String ctxPath, int direction)
  {
      // The breadcrumb is built from the report path, context path and reading direction, and is
      // printed as returned.
      String breadCrumb = UIUtils.buildReportBreadCrumb(req, request.getReportAbsPath(), ctxPath, null, direction);
      out.print(breadCrumb);
  }

  /**
   * Render the parameters.
   */
  protected void renderParameters(ParameterRenderer pRenderer,
                                  PrintWriter out,
                                  HttpReportRequest request,
                                  HttpServletRequest servletReq,
                                  ReportContext ctx,
                                  XDOPrincipal currentUser,
                                  Properties prop)
  throws IOException
  {
    // The context's getUseBipParameters decides between the BIP parameter renderer and a PVO
    // provider frame; both paths write the report form and the hidden fields.
    if (ctx.getUseBipParameters())
    {
      renderBipParameters(pRenderer, out, request, servletReq, ctx, currentUser,  prop);
    }
    else
    {
      renderPvoParameters(out, request, servletReq, ctx, currentUser, prop);
    }
  }

  /**
   * Render Parameters to the PVO Provider
   */
  protected void renderPvoParameters(PrintWriter out,
                                     HttpReportRequest request,
                                     HttpServletRequest servletReq,
                                     ReportContext ctx,
                                     XDOPrincipal currentUser,
                                     Properties prop)
  {
    // The log call is made only when logging at level 1 is enabled, so the string is built only
    // then.
    if (Logger.isEnabled(1))
        Logger.log(this, "rendering PVO parameters", 1);

    out.print("<a id=\"maincontent\" name=\"maincontent\"></a>");
    out.print("<div>");

    //do the DHTML code
    addDHTML(out, servletReq, prop);
    out.print("</div>");

    // With SHOW_CONTROL not "true", the else branch writes a hidden region that still holds the
    // form, so client scripts can submit.
    if ("true".equals(prop.getProperty("SHOW_CONTROL")))
    {
      out.print("<div id=\"p_region\">");
      String mode = prop.getProperty("MODE");

      // without a mode the parameters are always shown
      boolean showParameters = (mode == null);
      if (mode != null)
      {
        // A second mode character of '0' hides the parameters, as does m_hideParameters: "20"
        // hides them, while "2" alone shows them unless the flag is set.
        showParameters = (mode.length()<=1 || mode.charAt(1) != '0')
            && !m_hideParameters;
      }

      if (showParameters)
      {
        // check if producer parameters are enabled
        String providerName = ctx.getProducerName();

        // test that provider name is valid.  if yes, check if page exists
        if(providerName != null && providerName.length() > 0)
        {
          // check if provider exists in configuration
          PVOProvider provider = ProviderConfigHandler.getPVOProvider(providerName);

          // provider name is found in Configuration
          if(provider != null)
          {
            String providerUri = provider.getUri();

            if(providerUri != null && providerUri.length() > 0)
            {
              // add the provider frame
              out.print("<iframe id='" + PVO_FRAME_NAME + "' src='" + providerUri +
                        "' height='100px' width='100%' frameborder='0'></iframe>");
            }
            else
            {
              if (Logger.isEnabled(5))
              {
                Logger.log(this, "Provider URI for " + providerName + " is undefined",
                           5);
              }
            }
          }
          else
          {
            if (Logger.isEnabled(5))
            {
              Logger.log(this, "Provider (" + providerName + ") is not found",
                         5);
            }
          }
        }
        else
        {
          if (Logger.isEnabled(5))
          {
            Logger.log(this, "Provider name (" + providerName + ") is empty.",
                       5);
          }
        }
      }

      StringBuilder sb = new StringBuilder(256);
      sb.append("<form id=\"")
          .append(REPORT_FORM_NAME)
          .append("\" name=\"")
          .append(REPORT_FORM_NAME)
          .append("\" method=\"POST\" action=\"")
          .append(prop.getProperty("REQUEST_URL"))
          .append("\" target=\"_self\" style=\"margin:0;padding:0;\">");


      out.print(sb.toString());

      addHiddenFields(out, request, ctx, prop);


      // mode is null here only when showParameters is true, so the short-circuit never calls
      // length() on null. The footer is written when parameters show, when mode is shorter than 3,
      // or when the third character is '1': "201" gets a footer, "200" does not.
      if (showParameters || mode.length()<3 ||
          (mode.length()>2 && mode.charAt(2)=='1'))
      {
        addFooter(out, request, servletReq, ctx, currentUser, prop);
      }

      out.println("</form>");
      out.println("</div>");

    }
    else
    {
      // parameters not shown
      // We only include a hidden div which does not get displayed
      out.print("<div id=\"p_region\" style=\"display:none\">");

      StringBuffer sb = new StringBuffer(1000);
      sb.append("<form id=\"").
          append(REPORT_FORM_NAME).
          append("\" name=\"").append(REPORT_FORM_NAME).
          append("\" method=\"POST\" action=\"").
          append(prop.getProperty("REQUEST_URL")).
          append("\" target=\"_self\" style=\"margin:0;padding:0;\">");
      out.println(sb.toString());
      addHiddenFields(out, request, ctx, prop);

      addFooter(out, request, servletReq, ctx, currentUser, prop);

      out.println("</form>");
      out.print("</div>");
    }
  }

  /**
   * Render parameters to BIP Renderer
   */
  protected void renderBipParameters(ParameterRenderer pRenderer,
                                     PrintWriter out,
                                     HttpReportRequest request,
                                     HttpServletRequest servletReq,
                                     ReportContext ctx,
                                     XDOPrincipal currentUser,
                                     Properties prop)
  throws IOException
  {
    // Same region layout as renderPvoParameters, but the parameter fields come from the
    // ParameterRenderer instead of a provider iframe.
    boolean showControls = "true".equals(prop.getProperty("SHOW_CONTROL"));

    out.print("<a id=\"maincontent\" name=\"maincontent\"></a>");
    out.print("<div>");

    //do the DHTML code
    addDHTML(out, servletReq, prop);
    out.print("</div>");

    if (showControls)
    {
      out.print("<div id=\"p_region\">");
      StringBuffer sb = new StringBuffer(1000);
      sb.append("<form id=\"")
      .append(REPORT_FORM_NAME)
      .append("\" name=\"")
      .append(REPORT_FORM_NAME)
      .append("\" method=\"POST\" action=\"")
      .append(prop.getProperty("REQUEST_URL"))
      .append("\" target=\"_self\" style=\"margin:0;padding:0;\">");

      out.println(sb.toString());

      addHiddenFields(out, request, ctx, prop);
      String paramName = request.getParameter("changedParam");

      // With no changedParam, every submit-on-change parameter whose default value is non-empty is
      // marked as changed before the renderer draws it.
      if (paramName == null)
      {
        try {
          ParameterDefinition params[] = ctx.getParameterDefinitions();
          for ( int i=0;i<params.length;i++)
          {
            ParameterDefinition dfn = params[i];
            Parameter param = dfn.getValue(request, ctx);
            String value = param.getDefaultValue();

            // For example, a submit-on-change parameter with default "US" is marked, while one
            // with a null or "" default is not.
            if( value != null && value.length() > 0 && dfn.isSubmitOnChange())
            {
              ctx.getParameterDefinition(param.getName()).setIsChanged(true);
            }
          }
        } catch (DataException dex) {}
      }

      // The mode comes from the MODE rendering property here, not from the _xmode request
      // parameter.
      String mode = prop.getProperty("MODE");
      // only when mode param is defined
      if (mode != null)
      {
        boolean showParameters = true;
        if (mode.length()>1 )
        {
          showParameters = (mode.charAt(1) != '0');
        }

        showParameters = showParameters && !m_hideParameters;
        // With parameters shown, the footer always follows. With them hidden, the footer is added
        // only when mode is shorter than 3 characters or its third character is '1'.
        if (showParameters)
        {
          out.print("<div id=\"xdo:parameters\" class='xdoParameters'>");
          pRenderer.render(out, request, ctx, servletReq, currentUser, prop, m_republish);
          out.print("</div>");

          addFooter(out, request, servletReq, ctx, currentUser, prop);
        }
        else
        {
          if (mode.length()<3 ||
              (mode.length()>2 && mode.charAt(2)=='1'))
          {
            addFooter(out, request, servletReq, ctx, currentUser, prop);
          }
        }
      }
      else
      {
        // if the mode param is undefined, show parameters as usual
        out.print("<div id=\"xdo:parameters\">");
        // With no MODE at all, parameters always render and m_hideParameters is not consulted.
        pRenderer.render(out, request, ctx, servletReq, currentUser, prop, m_republish);
        out.print("</div>");

        addFooter(out, request, servletReq, ctx, currentUser, prop);
      }

      out.println("</form>");
      out.print("</div>");
    }
    else
    {
      // parameters not shown
      // We only include a hidden div which does not get displayed
      out.print("<div id=\"p_region\" style=\"display:none\">");

      StringBuffer sb = new StringBuffer(1000);
      sb.append("<form id=\"").
      append(REPORT_FORM_NAME).
      append("\" name=\"").append(REPORT_FORM_NAME).
      append("\" method=\"POST\" action=\"").
      append(prop.getProperty("REQUEST_URL")).
      append("\" target=\"_self\" style=\"margin:0;padding:0;\">");
      out.println(sb.toString());
      addHiddenFields(out, request, ctx, prop);

      addFooter(out, request, servletReq, ctx, currentUser, prop);

      out.println("</form>");
      out.print("</div>");
    }
  }

  /**
   * Writes the hidden inputs of the report form: the republish data, the session token, the async
   * and diagnostic fields, the report path, mode and locale, and the parameter values that no
   * visible control will submit.
   */
  protected void addHiddenFields(PrintWriter out, ReportRequest request,
                                 ReportContext ctx, Properties prop)
  {
    /* get the _xrepub flag, if any */
    String republishId = request.getParameter("_xrepub");

     if (republishId == null)
       republishId = prop.getProperty("_xrepub");

    if (republishId != null && republishId.length() > 0)
    {
      out.print("<input type=\"hidden\" name=\"_return\" value=\"\" id=\"_return\" >");
      out.print("<input type=\"hidden\" name=\"_xrepub\" value=\""+UIUtils.cleanXss(republishId)+"\">");
      // In republish mode, the request attributes _xl and _xcal are copied into the form when set.
      String[] attributes = new String[] {"_xl","_xcal"};

      for (String attribute: attributes)
      {
        String attributeValue = (String) request.getAttribute(attribute);
        if (attributeValue != null)
        {
            out.print("<input type=\"hidden\" value=\""+UIUtils.cleanXss(attributeValue)+"\" name=\""+attribute+"\">");
        }
      }
    }

    // The cast requires the caller to pass an HttpReportRequest, even though the parameter type is
    // ReportRequest.
    HttpReportRequest hreq = (HttpReportRequest) request;
    String sessionToken = hreq.getSessionToken();
    if (sessionToken != null && !sessionToken.isEmpty())
    {
      // The token is encoded for an HTML attribute and is written only when non-empty.
      out.print("<input type=\"hidden\" value=\"" + ESAPI.encoder().encodeForHTMLAttribute( sessionToken ) + "\" id=\"_sTkn\" name=\"_sTkn\">" );
    }
    // pass on a disabled asynchronous flag
    String asynchURLFlag = request.getParameter("_xasynch");
    // Only "false", in any case, is passed on; any other _xasynch value is dropped.
    if ("false".equalsIgnoreCase(asynchURLFlag))
    {
        out.print("<input type=\"hidden\" value=\"false\" name=\"_xasynch\">");
    }

    // These fields are written empty for client code to fill before submitting.
    out.print("<input type=\"hidden\" value=\"\" name=\"_xiasynch\">");
    out.print("<input type=\"hidden\" value=\"\" name=\"_xpf\">");
    out.print("<input type=\"hidden\" value=\"\" name=\"_xpt\">");

    // diagnostic flag and indexes
    out.print("<input type=\"hidden\" value=\"false\" id=\"_dFlag\" name=\"_dFlag\">");
    out.print("<input type=\"hidden\" value=\"0\" id=\"_edIndex\" name=\"_edIndex\">");
    out.print("<input type=\"hidden\" value=\"0\" id=\"_dIndex\" name=\"_dIndex\">");
    out.print("<input type=\"hidden\" value=\"\" id=\"_rToken\" name=\"_rToken\">");
    out.print("<input type=\"hidden\" value=\"false\" id=\"_ranDiag\" name=\"_ranDiag\">");

    out.print("<input type=\"hidden\" value=\""+UIUtils.cleanXss(request.getReportAbsPath())+"\" name=\"_xdo\">");
    // The mode and locale inputs are written only when their rendering properties exist.
    String mode = prop.getProperty("MODE");
    if (mode != null)
    {
    out.print("<input type=\"hidden\" value=\""+UIUtils.cleanXss(mode)+"\" name=\"_xmode\">");
    }
    // output the locale
    String localStr = prop.getProperty("REPORT_LOCALE");
    if (localStr != null)
    {
    out.print("<input type=\"hidden\" value=\""+UIUtils.cleanXss(localStr)+"\" name=\"_xl\">");
    }

    boolean showParameters = true;
    // The same second-character rule as the parameter renderers, but m_hideParameters is not
    // considered here.
    if (mode != null && mode.length()>1)
    {
        showParameters = (mode.charAt(1) != '0');
    }

    ParameterDefinition params[] = ctx.getParameterDefinitions();
    String hiddenName = null;
    String hiddenValue = null;

    if (params != null)
    {
      // When parameters show, only hidden parameters need inputs here, because the visible ones
      // are submitted by the controls the ParameterRenderer writes.
      if (showParameters)
      {
        for (int i=0; i<params.length; i++)
        {
          if (params[i].isHidden())
          {
            hiddenName = params[i].getName();
            hiddenValue = null;

            try
            {
              // Stays null when the value lookup fails; the failure is logged with the report path
              // and the parameter name.
              hiddenValue = ctx.getString(hiddenName, request);
            }
            catch (DataException e)
            {
              Logger.log(this,
                         "Report: " + ctx.getReportAbsPath() +
                         ", hidden parameter name: " + hiddenName, 4);
              Logger.log(this, e, 4);
            }
            out.print("<input type=\"hidden\" value=\""+UIUtils.cleanXss(hiddenValue)+"\" name=\"_params"+hiddenName+"\">");
          }
        }
      }
      else
      {
        // When parameters are hidden, every value must travel as a hidden input, or a resubmit
        // would lose it. Hidden parameters are always written, an empty string for null, while
        // other parameters are written only when their trimmed value is non-empty.
        for (int i=0; i<params.length; i++)
        {
          String paramName = params[i].getName();
          String paramValue = null;

          try
          {
            paramValue = ctx.getString(paramName, request);
          }
          catch (DataException e)
          {
            Logger.log(this,
                       "Report: " + ctx.getReportAbsPath() +
                       ", parameter name: " + paramName, 4);
            Logger.log(this, e, 4);
          }

          if (params[i].isHidden())
          {
            //hidden always needs to be added
              paramValue = paramValue == null? "" : paramValue.trim();
            out.print("<input type=\"hidden\" value=\""+UIUtils.cleanXss(paramValue)+"\" name=\"_params"+paramName+"\">");
          }
          else if (paramValue != null && paramValue.trim().length() > 0)
          {
            out.print("<input type=\"hidden\" value=\""+UIUtils.cleanXss(paramValue.trim())+"\" name=\"_params"+paramName+"\">");
          }
        }
      }
    }
  }

  /**
   * Writes the absolutely positioned loading panel; hideClock only chooses whether it starts
   * hidden or shown.
   */
  protected void addLoading(PrintWriter out, String contextPath, boolean hideClock, HttpServletRequest req)
  {
    if (Logger.isEnabled(1))
        Logger.log(this, "hide clock: " + hideClock, 1);

    if (hideClock)
      out.print("<div style=\"display:none;position:absolute\" id=\"xdoLoading\">");
    else
      out.print("<div style=\"display:block;position:absolute\" id=\"xdoLoading\">");
    out.print("<table width=\"100%\" cellPadding=\"100\" cellSpacing=\"0\" border=\"0\" id=\"loadingTable\" summary=\"Loading ...\">");
    out.print("<tr valign=\"middle\" align=\"center\"><td align=\"center\">");
    out.print("<img alt=\"Loading ...\" border=\"0\" src=\""+ThemeUtils.getImageURL(contextPath, "generic/processing_ani.gif")+"\">");
    out.print("<span class=\"prompt\">"+NLSUtils.getString(req, "NAVIGATOR_PROCESSING", "Processing...... To cancel, click")+" "+"</span>");
    // The cancel link calls the parent window's cancleRequest with the cancelrun.jsp path, so it
    // expects to run inside a frame of the viewer page.
    out.print("<a onclick=\"return parent.cancleRequest('"+contextPath+"/cancelrun.jsp');\" href=\"#\" class=\"datalink\">"+NLSUtils.getString(req, "CANCEL_PROCESS_LINK", "here")+"</a>");
    out.print("</td></tr></table>");
    out.println("</div>");
  }

  /**
   * Builds the report link box in three steps (table, form, div) and prints it in one call.
   */
  protected void addDHTML(PrintWriter out, HttpServletRequest request,
                          Properties prop)
  {

    String contextPath = request.getContextPath();
    //do the DHTML code
    String reportLinkDivId = "reportLinkDiv";
    // The close text is JS-escaped because it goes inside a single-quoted alt attribute.
    String close = escapeJSString(NLSUtils.getString(request, "CLOSE_WINDOW", "Close"));

    StringBuilder tableBuilder = new StringBuilder(2048);
    tableBuilder.append("<table border='0' cellSpacing='0' cellPadding='2' width='100%'>");
    tableBuilder.append("<tr>");
    tableBuilder.append("<td class='reportLinkHeader'>");
    tableBuilder.append(NLSUtils.getString(request, "LINK_TO_REPORT", "Link to this report"));
    tableBuilder.append("</td>");
    tableBuilder.append("<td style='text-align:").append(prop.getProperty("END")).append(";vertical-align:TOP'>");
    tableBuilder.append("<a href='#' onclick=\"document.getElementById('")
    .append(reportLinkDivId)
    .append("').style.display='none'; return false;\">");
    tableBuilder.append("<img alt='").append(close).append("' border='0' src='")
    .append(Utils.getStaticContentPath(contextPath, "/resource/close.gif"))
    .append("' />");
    tableBuilder.append("</a>");
    tableBuilder.append("</td>");
    tableBuilder.append("</tr>");

    tableBuilder.append("<tr>");
    tableBuilder.append("<td class='reportLinkText' colspan='2'>");
    // The link text box starts empty.
    tableBuilder.append("<input id='rlink' type='text' style='width:320px;' value=''>");
    tableBuilder.append("</td>");
    tableBuilder.append("</tr>");

    tableBuilder.append("</table>");

    StringBuilder formBuilder = new StringBuilder(1024);
    formBuilder.append("<form id='").append(REPORT_LINK_FORM)
    .append("' name='").append(REPORT_LINK_FORM)
    .append("'>");

    formBuilder.append(tableBuilder.toString());

    formBuilder.append("</form>");

    // append outer div
    StringBuilder divBuilder = new StringBuilder(1024 + formBuilder.length());
    // The close link finds this div by the reportLinkDivId value, which is used for both the id
    // and the class.
    divBuilder.append("<div id='reportLinkDiv' class='").append(reportLinkDivId).append("'>");
    divBuilder.append(formBuilder.toString());
    divBuilder.append("</div>");

    out.print(divBuilder.toString());
  }

  /**
   * Writes the hidden _xt and _xf inputs; it recomputes the template and format from the request
   * in the same way render does, so the form submits what the page shows.
   */
  protected void addFooter(PrintWriter out, HttpReportRequest request,
                                        HttpServletRequest servletReq,
                                        ReportContext ctx,
                                        XDOPrincipal currentUser,
                                        Properties prop)
  {



    String alignStart = prop.getProperty("START");
    boolean isXmlDefined = "true".equals(
        prop.getProperty("DATA_READY"));
    boolean isReportComplete = "true".equals(
        prop.getProperty("REPORT_READY"));

    String selectedTemplateName = getSelectedTemplateName(request, ctx);

    String selectedViewFormat = getSelectedViewFormat(request, ctx, selectedTemplateName);

    out.print("<table class=\"prompt\" width=\"100%\" summary=\"\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
    out.print("<tr align=\""+alignStart+"\" valign=\"BOTTOM\">");
    out.print("<td align=\""+alignStart+"\" valign=\"top\" nowrap>");
    out.print("<input type=\"hidden\" value=\""+UIUtils.cleanXss(selectedTemplateName)+"\" name=\"_xt\">");
    // When data exists but the report is not complete, the format is forced to "xml": DATA_READY
    // "true" with REPORT_READY "false" gives _xf=xml.
    if (isXmlDefined && !isReportComplete)
    {
      out.print("<input type=\"hidden\" value=\"xml\" name=\"_xf\">");
    }
    else
    {
      out.print("<input type=\"hidden\" value=\""+UIUtils.cleanXss(selectedViewFormat)+"\" name=\"_xf\">");
    }
    out.print("</td>");
    out.print("<td valign='bottom' nowrap='' align='"+prop.getProperty("END")+"'>");
    out.print("</td></tr></table>");
  }

  /**
   * Writes the anchor with id "reportViewMenu", which is the startLink that getFloatMenuScript
   * passes to FloatMenu and the id that addDocTabsUiObject registers; the image swaps on mouse
   * over, out and down.
   */
  protected void renderFlatMenu(PrintWriter out, HttpServletRequest servletReq,
                                 HttpReportRequest request, ReportContext ctx,
                                 XDOPrincipal currentUser, Properties prop)
  {
    String ctxPath = prop.getProperty("CTX_PATH");
    String floatMenuId = "reportViewMenu";
    // Title and text both use the TIP_ACTIONS key.
    String actionTitle = NLSUtils.getString(servletReq, "TIP_ACTIONS", "Actions");
    String actionText = NLSUtils.getString(servletReq, "TIP_ACTIONS", "Actions");

    StringBuilder floatMenuButtonBuilder
    = new StringBuilder(2048);

    floatMenuButtonBuilder.append("<a id=\""+floatMenuId+"\" class='imageButton1L' href=\"javascript:void(0)\">");
    floatMenuButtonBuilder.append("<span class=\"ariaLabel\">" + actionTitle + "</span>");
    floatMenuButtonBuilder.append("<img style=\"vertical-align:text-bottom;\" src=\""+ThemeUtils.getImageURL(ctxPath, "toolbar/popupmenu_ena.png")+"\"");
    floatMenuButtonBuilder.append(" alt=\""+actionText+"\"");
    floatMenuButtonBuilder.append(" title=\""+actionTitle+"\"");
    floatMenuButtonBuilder.append(" border=\"0\"");
    floatMenuButtonBuilder.append(" onMouseOver=\"this.src='"+ThemeUtils.getImageURL(ctxPath, "toolbar/popupmenu_ovr.png")+"'\"");
    floatMenuButtonBuilder.append(" onMouseOut=\"this.src='"+ThemeUtils.getImageURL(ctxPath, "toolbar/popupmenu_ena.png")+"'\"");
    floatMenuButtonBuilder.append(" onMouseDown=\"this.src='"+ThemeUtils.getImageURL(ctxPath, "toolbar/popupmenu_dwn.png")+"'\"/>");
    floatMenuButtonBuilder.append("</a>");

    out.print(floatMenuButtonBuilder.toString());
  }

  /**
   * To get the encoded path of the return location.
   */
  protected static String getReturnLocation(HttpReportRequest request, HttpServletRequest servletReq)
  {
      // Any exception while building the return link gives "", which getFloatMenuScript treats as
      // no return location.
      String result = "";
      try
      {
          result = ScheduleUtil.encodeReturnLink(ScheduleUtil.getReturnLocation(servletReq));
      }
      catch (Exception ex)
      {
          /* do nothing */
      }
   return result;
  }


  /**
   * To get the appropriate return location for going
   * back to history details.
   */
  protected String getRepublishReturn(HttpReportRequest request, HttpServletRequest servletReq)
  {
       // Builds the JavaScript statement for the republish Return item; when there is no _return,
       // or on any error, it is a history.go step back by 2 in IE and by 1 elsewhere.
       String _xmode = servletReq.getParameter("_xmode");
       boolean isBIEE = (_xmode!=null && _xmode.equals("2"));

       String returnLink = request.getParameter("_return");

       if (returnLink != null && returnLink.length() > 0)
       {
          try{
       String action = null;

       // The action passed in is always null, so any action comes only from the tokens split out
       // of the return link.
       String[] urlTokens = ScheduleUtil.getBieeAction(action, returnLink);

       action = urlTokens[0];
       returnLink = urlTokens[1];

       if (isBIEE)
       {
           if (action == null)
           {
              // In BIEE mode a missing action defaults to "historyDetails" before the module link
              // is built.
              action = "historyDetails";
           }

           returnLink = ScheduleUtil.openModule(servletReq, action, null, returnLink, "\"");
       }
       else
       {
           if (action == null)
           {
              String requestURL = request.getRequestURL().toString();
              requestURL = URLDecoder.decode(requestURL, "UTF-8");
              String ctxPath = request.getContextPath();
              // The request URL is cut just after the last occurrence of the context path. For
              // example, if ctxPath "/bi" starts at index 20, the first 23 characters are kept and
              // "/schedule/historyDetails.jsp" is appended.
              String requestPath = requestURL.substring(0, requestURL.lastIndexOf(ctxPath) + ctxPath.length());
              action = requestPath + "/schedule/historyDetails.jsp";
              // The whole target, including the query part, is JavaScript-encoded before it goes
              // into the single-quoted location.href string.
              returnLink = "location.href = '" + ESAPI.encoder().encodeForJavaScript(action + '?' + returnLink) + "';";
           }
           else
           {
               returnLink = "location.href = '" + ESAPI.encoder().encodeForJavaScript(returnLink) + "';";
           }
       }
        }catch( Exception ex){
        Logger.log(this, ex.getMessage(), 4);
         returnLink = "history.go(BrowserDetect.IE?-2:-1);";
       }
   }
       else
       {
        returnLink = "history.go(BrowserDetect.IE?-2:-1);";
       }

    return returnLink;
  }
  /**
   * Create the report float menus
   */
  protected String getFloatMenuScript(HttpReportRequest request,
                                    HttpServletRequest servletReq,
                                    ReportContext ctx,
                                    XDOPrincipal currentUser,
                                    String floatMenuId,
                                    Properties prop)

  {
    // Builds the action menu script. menuIndex starts at 1 and each added item takes the next
    // number, so the order of the blocks below decides every item id, and submenu items pass their
    // parent's id as the second addItem argument.
    String republishId = request.getParameter("_xrepub");
    m_republish = (republishId!=null && republishId.length()>0);

    String _xmode = servletReq.getParameter("_xmode");
    boolean isBIEE = (_xmode!=null && _xmode.equals("2"));

    String contextPath = request.getContextPath();

    int menuIndex = 1;

    boolean isXmlDefined = ctx.isXmlDefined();
    boolean isOnline = "true".equals(prop.getProperty(
        "ONLINE"));
    boolean isGuest = "true".equals(prop.getProperty(
      "GUEST"));

    // Buttons that need data are disabled when the page is offline or the context has no XML
    // defined.
    boolean disableButton = (!isOnline || !isXmlDefined);

    boolean isShowReportLinks
        = "true".equals(ctx.getProperty("showReportLinks"));
    // Share links need report links switched on for the context and are never offered in republish
    // mode.
    boolean showShareLinks = !m_republish && isShowReportLinks;
    boolean isDataModelDefined = exists(ctx.getDataModelURL());
    boolean isSampleDataAvailable = isSampleDataAvailable(ctx.getDataModelURL());


    StringBuilder builder = new StringBuilder(2048);
    //
    // Create FloatMenu instances
    //
    if (isOnline)
    {
      //initialize the myFavorite object
      builder.append("var myFavorite = new MyFavorite();\n");
      builder.append("myFavorite.setContextPath('").append(contextPath).append("');\n");
      builder.append("var displayMessage = function(type, message, paths){").append("\n");
      builder.append("MessageDialog.showInfo(message);\n");
      builder.append("return false;\n");
      builder.append("}\n");
      builder.append("myFavorite.init({onAdd:displayMessage});\n");
    }

    LocaleContext localeContext = new LocaleContext( NLSUtils.getCurrentLocale(servletReq) );
    // Reading direction 2 opens the menu from the right, and any other direction from the left.
    String floatMenuDir =
                (localeContext.getReadingDirection()==2)?"right":"left";

    String setFocus = isBIEE? "false": "true";

    // float menu for actions
    builder.append("floatMenu = new FloatMenu({startLink:'").append(floatMenuId)
      .append("', setFocus: "+ setFocus + ", pdfTop: true, dir:'"+floatMenuDir+"'});\n");


    if (isOnline && !isBIEE)
    {
      // add to favorite is only for regular catalog, not biee
      builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '")
          .append(NLSUtils.getString(servletReq, "ADD_TO_MY_FAVORITE", "Add to My Favorite")).append("', ");
      builder.append("  function(e){ return myFavorite.add(");
      // The report path is JS-escaped and then JavaScript-encoded before it goes into the quoted
      // argument.
      builder.append("    '").append(ESAPI.encoder().encodeForJavaScript(escapeJSString(request.getReportAbsPath()))).append("');");
      builder.append("  }");
      builder.append(", false, false);\n");
      menuIndex++;
    }

    CatalogObject catalogObject = null;
    try
    {
      // catalogObject stays null when the lookup throws a SecurityException or IOException, and
      // that null is what the permission checks below receive.
      catalogObject = GlobalContext.getCatalogService().get(
            request.getReportAbsPath(), Load.Basic);
    }
    catch (SecurityException e1)
    {
      Logger.log(this, "path: " + request.getReportAbsPath() + "; " +
                 e1.getMessage(), 4);
      Logger.log(this, e1, 4);
    }
    catch (IOException e1)
    {
      Logger.log(this, "path: " + request.getReportAbsPath() + "; " +
                 e1.getMessage(), 4);
      Logger.log(this, e1, 4);
    }

    SecurityHandler handler = SecurityHandler.getHandler();
    // An empty privilege array is passed, and the returned permission bits feed both the
    // develop-report and report-output checks.
    int permissions = handler.checkPermission
        (currentUser, catalogObject, new Privilege[]{});

    boolean canDevelopReport = SecurityUtil.canDevelopReport
        (currentUser, permissions);

    if (!m_republish && canDevelopReport)
    {
      builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '")
          .append(escapeJSString(NLSUtils.getString(servletReq, "ADD_EDIT_REPORT_TITLE", "Edit Report"))).append("', ");

      String editURL = "";
      try
      {
        // The report path is URL-encoded into _xdo, and BIEE pages add _xmode=2 so the editor
        // stays in that mode.
        editURL = contextPath + "/servlet/editor/report?"
                        + "_xdo" + "="
                        + UIUtils.encode(request.getReportAbsPath(), "UTF-8");
        if (isBIEE)
        {
          editURL = editURL + "&_xmode=2";
        }
      }
      catch(UnsupportedEncodingException e)
      {
        Logger.log(this, e, 4);
      }

      builder.append("  function(e){self.location.href='").append(editURL).append("'; return false;}");
      builder.append(", '"+ThemeUtils.getImageURL(contextPath, "object/report_ena.png")+"', false, true);\n");
      menuIndex++;
    }

    if (!m_republish && canDevelopReport)
    {
      if (ctx.getDefaultTemplate()!=null)
      {
        // Edit Layout is disabled when the page is offline, when no XML is defined or for guests.
        // callEditor gets true only when a data model exists but has no sample data.
        boolean isDisabled = (disableButton || isGuest);
        builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '")
            .append(escapeJSString(NLSUtils.getString(servletReq, "EDIT_LAYOUT", "Edit Layout"))).append("', ");
        builder.append("  function(e){return callEditor("+(isDataModelDefined && !isSampleDataAvailable)+");");
        builder.append("}");
        builder.append(", false, false, true, ").append(isDisabled).append(");\n");
        menuIndex++;
      }
    }

    if (ctx.isCacheUserRefresh())
    {
      boolean cacheDoc = "true".equals(ctx.getProperty("cacheDocument"));
      // With cacheDocument "true" the item is always enabled; otherwise it is disabled until the
      // data is cached.
      boolean isDisabled = !cacheDoc ? !ctx.isDataCached() : false;
      builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '")
          .append(escapeJSString(NLSUtils.getString(servletReq, "REFRESH_CACHE", "Refresh Cache"))).append("', ");
      builder.append("  function(e){return run(false, true);");
      builder.append("}");
      builder.append(", false, false, true, ").append(isDisabled).append(");\n");
      menuIndex ++;
    }

    // export
    int exportIndex = menuIndex;
    builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '");
    builder.append(escapeJSString(NLSUtils.getString(servletReq, "EXPORT_REPORT", "Export"))).append("', false, '"+ThemeUtils.getImageURL(contextPath, "object/export_ena.png")+"', false, true);\n");
    builder.append("layouts.exportItemIndex="+exportIndex+";");
    menuIndex++;


    // schedule action
    boolean canSchedule = SecurityUtil.canSchedule(currentUser, catalogObject);
    boolean canViewHistory = SecurityUtil.canAccessReportOutput
         (currentUser, permissions);

    if (canSchedule)
    {
      String selectedViewFormat
          = request.getParameter("_xf");

      selectedViewFormat = ((selectedViewFormat == null ||
          selectedViewFormat.length() < 1) ?
          ctx.getDefaultOutputFormat() : selectedViewFormat);

      // Send is enabled only when XML is defined or the page is republishing, the scheduler is
      // configured, and the user is not a guest.
      boolean isDisabled = ((isXmlDefined || m_republish) && ScheduleServlet.isSchedulerConfigured() && !isGuest)?false:true;
      prop.setProperty(SEND_OPTION_ID, Integer.toString(menuIndex));
      prop.put(SEND_OPTION_DISABLED, Boolean.toString(isDisabled));
      builder.append("layouts.sendItemIndex="+menuIndex+";");
      builder.append("layouts.sendDisabled="+Boolean.toString(isDisabled)+";");
      // disable when the analyze format is selected
      isDisabled = isDisabled || DocumentFormat.ANALYZE.getFormat().equals(selectedViewFormat);
      builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '")
          .append(escapeJSString(NLSUtils.getString(servletReq, "SEND_REPORT", "Send"))).append("', ");
      if (m_republish)
      {
        builder.append("  function(e){");
        String sendReturnLocation = getReturnLocation(request, servletReq);
        if (sendReturnLocation!=null && sendReturnLocation.length()>0)
        {
           builder.append(" var _return = document.getElementById('").append(
              "_return").append("'); ").append(
              " if (_return) _return.value = '").append(sendReturnLocation).
              append("'; ");
        }
        // In republish mode the index moves on inside this branch, so Return gets the next id:
        // Send at 5 puts Return at 6, and the increment after the branch leaves menuIndex at 7.
        menuIndex++;
        builder.append(" return callScheduler('").append(contextPath).append("/schedule/republish.jsp', '").append(REPORT_FORM_NAME).append("', false, "+ isBIEE +"); }");
        builder.append(", false, false, false, ").append(isDisabled).append(");\n");

        builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '")
            .append(escapeJSString(NLSUtils.getString(servletReq, "SEND_RETURN", "Return"))).append("', ");
        builder.append("  function(e){ ").append(getRepublishReturn(request, servletReq)).append(" }");
        builder.append(", false, false, false, false);\n");

      }
      else
      {
        builder.append("  function(e){ return callScheduler('").append(contextPath).append("/servlet/schedule', '").append(REPORT_FORM_NAME).append("', true, "+ isBIEE +"); }");
        builder.append(", false, false, false, ").append(isDisabled).append(");\n");
      }
      menuIndex++;
    }
    else
    {
      builder.append("layouts.sendItemIndex=0;");
      builder.append("layouts.sendDisabled=true;");
    }

    if (!m_republish && m_scheduler)
    {
      // Unlike Send, this flag does not count republish mode and needs XML to be defined; it is
      // shared by Schedule, Jobs, Job History and Republish from History.
      boolean isDisabled = ((isXmlDefined && ScheduleServlet.isSchedulerConfigured()) && !isGuest)?false:true;
      if(canSchedule)
      {
        builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '")
              .append(escapeJSString(NLSUtils.getString(servletReq, "SCHEDULE", "Schedule"))).append("', ");
        builder.append("  function(e){ return callScheduler('" + contextPath + "/servlet/schedule', '" + REPORT_FORM_NAME + "', false, " + isBIEE + "); }");
        builder.append(", '"+ThemeUtils.getImageURL(contextPath, "object/scheduler_ena.png")+"', false, false, ").append(isDisabled).append(");\n");
        menuIndex++;
      }


      // show and arrange history options
      try
      {
        // add jobs
        String reportAbsPath = UIUtils.encode(request.getReportAbsPath(), "UTF-8");
        if (canSchedule)
        {
          builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '")
              .append(escapeJSString(NLSUtils.getString(servletReq, "JOBS", "Jobs"))).append("', ");
          builder.append("  function(e){ self.location.href='").append(contextPath).append("/servlet/myjob?report_url=").append(reportAbsPath).append((isBIEE?"&_xmode=2":"")).append("'; return false; }");
          builder.append(", '"+ThemeUtils.getImageURL(contextPath, "object/scheduler_ena.png")+"', false, false, ").append(isDisabled).append(");\n");
          menuIndex++;
        }

        if (canViewHistory)
        {
          builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '")
              .append(escapeJSString(NLSUtils.getString(servletReq, "MANAGE_JOB_HISTORY", "Job History"))).append("', ");
          builder.append("  function(e){ self.location.href='").append(contextPath).append("/servlet/viewHistory?report_url=").append(reportAbsPath).append((isBIEE ? "&_xmode=2" : "")).append("'; return false; }");
          builder.append(", '"+ThemeUtils.getImageURL(contextPath, "object/history_ena.png")+"', false, false, ").append(isDisabled).append(");\n");
          menuIndex++;
        }

        if (canSchedule)
        {
          builder.append("floatMenu.addItem('").append(menuIndex).append("', false, '")
              .append(escapeJSString(NLSUtils.getString(servletReq, "REPORT_REPUBLISH_FROM_HISTORY", "Republish from History")))
              .append("', ");
          builder.append(" function(e){return loadHistory();}");
          builder.append(", false, false, ").append(showShareLinks).append(", ").append(isDisabled).append(");\n");
          menuIndex++;
        }
      }
      catch(UnsupportedEncodingException e)
      {
        Logger.log(this, e, 4);
      }
    }

    //
    // report links
    //
    if (showShareLinks)
    {
      //
      // add submenu
      //
      int linkToReportIndex = menuIndex;

      builder.append("floatMenu.addItem('").append(linkToReportIndex).append("', false, '");
        builder.append(escapeJSString(NLSUtils.getString(servletReq,
                                                       "SHARE_LINK",
                                                       "Share Report Link"))).append("', false, false, false, false);\n");
      menuIndex++;

      //
      // add links
      //
      StringBuffer url = servletReq.getRequestURL();
      String ctxPath = servletReq.getContextPath();
      int idx = url.indexOf(ctxPath);
      String reportURL = "";
      if (idx>=0)
      {
        // The report URL is the request URL up to the context path, then the context path, then
        // the report path; if the context path is not found, the URL stays "".
        reportURL = url.substring(0, idx) + ctxPath + ctx.getReportAbsPath();
      }

      reportURL = escapeJSString(reportURL);

      // current page
      builder.append("floatMenu.addItem('").append(menuIndex).append("', ").append(linkToReportIndex).append(", '");
      builder.append(escapeJSString(NLSUtils.getString(servletReq, "CURRENT_PAGE", "Current Page"))).append("', ");
      builder.append("function(e){ return linkToReport('").append(reportURL).append("', 'current'); }").append(", ");
      builder.append("false, false);\n");
      menuIndex++;

      // no header
      builder.append("floatMenu.addItem('").append(menuIndex).append("', ").append(linkToReportIndex).append(", '");
      builder.append(escapeJSString(NLSUtils.getString(servletReq, "NO_HEADER", "No Header"))).append("', ");
      builder.append("function(e){ return linkToReport('").append(reportURL).append("', 'noheader'); }").append(", ");
      builder.append("false, false);\n");
      menuIndex++;

      // no parameters
      builder.append("floatMenu.addItem('").append(menuIndex).append("', ").append(linkToReportIndex).append(", '");
      builder.append(escapeJSString(NLSUtils.getString(servletReq, "NO_PARAMETERS", "No Parameters"))).append("', ");
      builder.append("function(e){ return linkToReport('").append(reportURL).append("', 'noparams'); }").append(", ");
      builder.append("false, false);\n");
      menuIndex++;

      // document only
      builder.append("floatMenu.addItem('").append(menuIndex).append("', ").append(linkToReportIndex).append(", '");
      builder.append(escapeJSString(NLSUtils.getString(servletReq, "DOCUMENT_ONLY", "Document Only"))).append("', ");
      builder.append("function(e){ return linkToReport('").append(reportURL).append("', 'bodyonly'); }").append(", ");
      builder.append("false, false);\n");
      menuIndex++;
    }

    // diagnostics menu for administrators and developers
      if (SecurityUtil.isAdmin(currentUser) || SecurityUtil.isReportDeveloper(currentUser) ||
            SecurityUtil.isDataModelDeveloper(currentUser))
      {
          int linkToReportIndex = menuIndex;
          builder.append("floatMenu.addItem('").append(linkToReportIndex).append("', false, '");
          builder.append(escapeJSString(NLSUtils.getString(servletReq, "DIAGNOSTICS_LINK",
                                  "Online Diagnostics"))).append("', false, false, false, false);\n");
          menuIndex++;

          builder.append("floatMenu.addItem('").append(menuIndex).append("', ").append(linkToReportIndex).append(", '");
          builder.append(escapeJSString(NLSUtils.getString(servletReq, "ENABLE_DIAGNOSTICS", "Enable Diagnostics"))).append("', ");
          // The enable item passes its own id and the next id, which is the Download item, to
          // setDiagnosticFlags, then disables itself.
          builder.append("function(e){setDiagnosticFlags(").append(menuIndex)
          .append(",").append(menuIndex+1).append("); return floatMenu.disableItem(")
          .append("'").append(menuIndex).append("'").append(");").append("}")
          .append(", ");
          builder.append("false, false);\n");

          menuIndex++;
          builder.append("floatMenu.addItem('").append(menuIndex).append("', ").append(linkToReportIndex).append(", '");
          builder.append(escapeJSString(NLSUtils.getString(servletReq, "DOWNLOAD_DIAGNOSTICS", "Download Diagnostics"))).append("', ");
          builder.append("function(e){").append("return downloadDiagnostics('')").append(";}").append(", ");
          // Download is the last item, so menuIndex is not increased after it.
          builder.append("false, false,undefined,true);\n");
    }

    // reset the float menu start link in IE
    builder.append("if (BrowserDetect.IE) { floatMenu.setStartLink('"+floatMenuId+"')}\n");
    // return
    return builder.toString();
  }


  /**
   * The enabled link gets the view icon id and a dropdown arrow; the disabled link returns false
   * on click and has neither.
   */
  protected void addFormatLink(PrintWriter out, HttpServletRequest servletReq, Properties prop)
  {
    String viewText = NLSUtils.getString(servletReq, "VIEW_REPORT", "View");
    String viewTitle = NLSUtils.getString(servletReq, "NAVIGATOR_TIP_VIEW_REPORT", "View Report");


    boolean isXmlDefined = "true".equals(prop.getProperty("DATA_READY"));
    boolean isOnline = "true".equals(prop.getProperty("ONLINE"));
    boolean disableButton = (!isOnline || !isXmlDefined);
    String ctxPath = servletReq.getContextPath();

    if (!disableButton)
    {
      out.print("<a href=\"javascript:void(0)\" id=\"xdo:viewFormatLink\" class=\"imageButton1L\" title=\""+viewTitle+"\">");
      out.print("<span class=\"ariaLabel\">"+viewTitle+"</span>");
      out.print("<img id=\"xdo:viewFormatIcon\" src=\""+ThemeUtils.getImageURL(ctxPath, "object/report_ena.png")+"\" alt=\""+viewText+"\" border=\"0\" style=\"margin:0;padding:0;vertical-align:text-bottom;\"/>");
      out.print("<img src=\""+ThemeUtils.getImageURL(ctxPath, "toolbar/dropdown_md.png")+"\" alt=\""+NLSUtils.getString(servletReq, "NAVIGATOR_TIP_VIEW_REPORT", "View Report")+"\" border=\"0\" style=\"margin:0;padding:0;\"/>");
      out.print("</a>");
    }
    else
    {
      out.print("<a href=\"javascript:void(0)\" id=\"xdo:viewFormatLink\" class=\"imageButton1L\" title=\""+viewTitle+"\" onclick=\"return false;\">");
      out.print("<span class=\"ariaLabel\">"+viewTitle+"</span>");
      out.print("<img src=\""+ThemeUtils.getImageURL(ctxPath, "object/report_ena.png")+"\" alt=\""+viewText+"\" border=\"0\" style=\"margin:0;padding:0;vertical-align:text-bottom;\"/>");
      out.print("</a>");
    }
  }

  protected void addParameterLink(PrintWriter out, ReportContext ctx, HttpServletRequest servletReq, Properties prop)
  {
    // IE7 uses its own mouse-over class name.
    String classPushButton_MouseOver = UIUtils.isIE7(servletReq) ? "PushButton_MouseOver_IE7" : "PushButton_MouseOver";
    ParameterDefinition[] paramDefs = ctx.getParameterDefinitions();
    List<ParameterDefinition> visibleParamDefs = ParameterDefinitionUtil.getVisibleParameters(paramDefs);

    String parameterText = NLSUtils.getString(servletReq, "EDITOR_JS_PARAMS", "Parameters");
    String parameterTitle = parameterText;

    String ctxPath = servletReq.getContextPath();

    out.print("<span id=\"reportParamLink\" class=\"imageButton1L\">");
    // The link is active only when at least one parameter is visible; otherwise it shows the
    // disabled image and has no handlers.
    if (visibleParamDefs!=null && visibleParamDefs.size()>0)
    {
      out.print("<a id=\"xdo:reportParamLink\" name=\"xdo:reportParamLink\" title=\""+parameterTitle+"\" style=\"margin-right:0;padding-right:0;\" href=\"javascript:void(0)\" ");
      out.print("onmouseover=\"this.className='"+classPushButton_MouseOver+"';document.getElementById('xdo:reportParamLinkImg').src = '"+ThemeUtils.getImageURL(ctxPath, "object/parameter_ovr.png")+"';\" ");
      out.print("onmouseout=\"this.className='PushButton';document.getElementById('xdo:reportParamLinkImg').src = '"+ThemeUtils.getImageURL(ctxPath, "object/parameter_ena.png")+"';\" ");
      out.print("onmousedown=\"this.className='PushButton_MouseDown';document.getElementById('xdo:reportParamLinkImg').src = '"+ThemeUtils.getImageURL(ctxPath, "object/parameter_dwn.png")+"';\" ");
      out.print("onclick=\"return showParam();\" ");
      out.print(">");
      out.print("<span class=\"ariaLabel\">"+parameterTitle+"</span>");
      out.print("<img id=\"xdo:reportParamLinkImg\" src=\""+ThemeUtils.getImageURL(ctxPath, "object/parameter_ena.png")+"\" alt=\""+parameterText+"\" border=\"0\" style=\"margin:0;padding:0;vertical-align:text-bottom;\" />");
      out.print("</a>");
    }
    else
    {
      out.print("<a id=\"xdo:reportParamLink\" name=\"xdo:reportParamLink\" title=\""+parameterTitle+"\" style=\"margin-right:0;padding-right:0;\" href=\"javascript:void(0)\" ");
      out.print(">");
      out.print("<span class=\"ariaLabel\">"+parameterTitle+"</span>");
      out.print("<img id=\"xdo:reportParamLinkImg\" src=\""+ThemeUtils.getImageURL(ctxPath, "object/parameter_dis.png")+"\" alt=\""+parameterText+"\" border=\"0\" style=\"margin:0;padding:0;vertical-align:text-bottom;\" />");
      out.print("</a>");
    }
    out.print("</span>");
  }


  protected void addViewLink(PrintWriter out, HttpServletRequest servletReq, Properties prop)
  {
    String refreshText = NLSUtils.getString(servletReq, "NAVIGATOR_TIP_REFRESH", "Refresh");
    String refreshTitle = refreshText;
    boolean isXmlDefined = "true".equals(prop.getProperty("DATA_READY"));
    boolean isOnline = "true".equals(prop.getProperty("ONLINE"));
    // Refresh is active only when ONLINE and DATA_READY are both "true"; the disabled version uses
    // the refresh_dis image and returns false on click.
    boolean disableButton = (!isOnline || !isXmlDefined);
    String ctxPath = servletReq.getContextPath();

    if (!disableButton)
    {
      out.print("<span id=\"reportViewLink\" class=\"imageButton1L\">");
      out.print("<a id=\"xdo:runReportLink\" title=\""+refreshTitle+"\" style=\"margin-right:0;padding-right:0;\" href=\"javascript:void(0);\" onclick=\"return run();\">");
      out.print("<span class=\"ariaLabel\">"+refreshTitle+"</span>");
      out.print("<img id=\"refreshViewImg\" src=\""+ThemeUtils.getImageURL(ctxPath, "toolbar/refresh_ena.png")+"\" alt=\""+refreshText+"\" border=\"0\" style=\"margin:0;padding:0;vertical-align:text-bottom;\" ");
      out.print("onmouseover=\"this.src='" + ThemeUtils.getImageURL(ctxPath, "toolbar/refresh_ovr.png") + "'\" ");
      out.print("onmouseout=\"this.src='" + ThemeUtils.getImageURL(ctxPath, "toolbar/refresh_ena.png") + "'\" ");
      out.print("onmouseup=\"this.src='" + ThemeUtils.getImageURL(ctxPath, "toolbar/refresh_ena.png") + "'\" ");
      out.print("onmousedown=\"this.src='" + ThemeUtils.getImageURL(ctxPath, "toolbar/refresh_dwn.png") + "'\"/>");
      out.print("</a>");
      out.print("</span>");
    }
    else
    {
      out.print("<span id=\"reportViewLink\" class=\"imageButton1L\">");
      out.print("<a title=\""+refreshTitle+"\" style=\"margin-right:0;padding-right:0;\" href=\"javascript:void(0)\" onclick=\"return false;\">");
      out.print("<span class=\"ariaLabel\">"+refreshTitle+"</span>");
      out.print("<img src=\""+ThemeUtils.getImageURL(ctxPath, "toolbar/refresh_dis.png")+"\" alt=\""+refreshText+"\" border=\"0\" style=\"margin:0;padding:0;vertical-align:text-bottom;\"/>");
      out.print("</a>");
      out.print("</span>");
    }
  }

  protected void addExportLink(PrintWriter out, HttpServletRequest servletReq, Properties prop)
  {
    String exportText = NLSUtils.getString(servletReq, "EXPORT_REPORT", "Export");
    String exportTitle = exportText;
    boolean isXmlDefined = "true".equals(prop.getProperty("DATA_READY"));
    boolean isOnline = "true".equals(prop.getProperty("ONLINE"));
    // Same enable rule as the view and format links; the disabled version drops the dropdown arrow
    // and returns false on click.
    boolean disableButton = (!isOnline || !isXmlDefined);
    String ctxPath = servletReq.getContextPath();

    if (!disableButton)
    {
      String requestURL = prop.getProperty("REQUEST_URL");
      try
      {
        requestURL = HTMLUtil.escapeJSString(HTMLUtil.escape(requestURL));
      }
      catch (IOException e)
      {
        Logger.log(this, e, 4);
      }
      out.print("<a id=\"xdo:reportExportLink\" title=\""+exportTitle+"\" class=\"imageButton1L\" style=\"margin-right:0;padding-right:0;\" href=\"javascript:void(0)\">");
      out.print("<span class=\"ariaLabel\">"+exportTitle+"</span>");
      out.print("<img src=\""+ThemeUtils.getImageURL(ctxPath, "toolbar/download_ena.png")+"\" alt=\""+exportText+"\" border=\"0\" style=\"margin:0;padding:0;vertical-align:text-bottom;\"/>");
      out.print("<img src=\""+ThemeUtils.getImageURL(ctxPath, "toolbar/dropdown_md.png")+"\" alt=\"\" border=\"0\" style=\"vertical-align:20%;margin:0;padding:0;\"/>");
      out.print("</a>");
    }
    else
    {
      out.print("<a id=\"xdo:reportExportLink\" title=\""+exportText+"\" class=\"imageButton1L\" style=\"margin-right:0;padding-right:0;\" href=\"javascript:void(0)\" onclick=\"return false;\">");
      out.print("<span class=\"ariaLabel\">"+exportTitle+"</span>");
      out.print("<img src=\""+ThemeUtils.getImageURL(ctxPath, "toolbar/download_ena.png")+"\" alt=\""+exportText+"\" border=\"0\" style=\"margin:0;padding:0;vertical-align:text-bottom;\"/>");
      out.print("</a>");
    }
  }

  protected void addHelpLink(PrintWriter out, HttpServletRequest servletReq, Properties prop)
  {
    String helpText = NLSUtils.getString(servletReq, "HELP_LINK", "Help");
    String helpTitle = helpText;
    String ctxPath = servletReq.getContextPath();
    String helpFile = null;

    try
    {
      // A failure to find the help target is logged and leaves an empty target for window.open.
      helpFile = HelpUtil.getHelpFileTarget(servletReq, "report_viewer");
    }
    catch(Exception e)
    {
      Logger.log(this, "Failed to get help link: " + e.getMessage(), 4);
      Logger.log(this, e, 4);
      helpFile = "";
    }

    String helpOnClick = "var winRef=window.open('"+helpFile+"', 'helpwin', 'width=650,height=450,toolbar=no,menubar=no,location=no,directories=no,status=yes,scrollbars=yes,resizable=yes');winRef.focus();return false;";
    out.print("<span id=\"xdo:reportViewHelp\">");
    out.print("<a id=\"xdo:reportViewHelpLink\" title=\""+helpTitle+"\" href=\"javascript:void(0)\" onclick=\""+helpOnClick+"\">");
    out.print("<span class=\"ariaLabel\">"+helpTitle+"</span>");
    out.print("<img src=\""+ThemeUtils.getImageURL(ctxPath, "helptopics_ena.png")+"\" border=\"0\" alt=\""+helpText+"\" style=\"border:0;vertical-align:text-bottom;\" ");
    out.print("onmouseover=\"this.src='"+ThemeUtils.getImageURL(ctxPath, "helptopics_ovr.png")+"'\" ");
    out.print("onmouseout=\"this.src='"+ThemeUtils.getImageURL(ctxPath, "helptopics_ena.png")+"'\" ");
    out.print("onmouseup=\"this.src='"+ThemeUtils.getImageURL(ctxPath, "helptopics_ena.png")+"'\" ");
    out.print("onmousedown=\"this.src='"+ThemeUtils.getImageURL(ctxPath, "helptopics_dwn.png")+"'\"/>");
    out.print("</a>");
    out.print("</span>");
  }

  /**
   * Builds one setLayoutFormat call for each format of every visible or default template, sets the
   * selected layout name, and writes the tfn array of name and file pairs, plus the report link
   * menu when links are on.
   */
  protected String getTemplateFormatScript(String selectedTemplateName,
                                           String selectedFormat,
                                           ReportContext ctx,
                                           HttpServletRequest servletReq,
                                           Properties prop)
  {
    StringBuffer configJS = new StringBuffer(2048);
    String[] templateNames = ctx.getTemplateNames();
    String[] filenames = null;


    if (templateNames != null)
    {
      filenames = new String[templateNames.length];

      for (int i = 0; i < templateNames.length; i++)
      {
        LayoutTemplate layout = ctx.getTemplate(templateNames[i]);

        // Only the selected template uses the format passed in; the others use their own default
        // format, which generateFormatScript replaces with their first format when it is null or
        // empty.
        if (layout.isVisible() || layout.isDefault())
        {
          if (templateNames[i].equals(selectedTemplateName))
          {
            generateFormatScript
                (layout, ctx, selectedFormat, configJS, i, servletReq);
          }
          else
          {
            // set the default format
            generateFormatScript
                (layout, ctx, layout.getDefaultFormat(), configJS, i,
                 servletReq);
          }
        }

        // File names are recorded for every template, including ones that got no format script.
        filenames[i] = layout.getFileName();
      }
    }

    configJS.append("layouts.selectedLayoutName = '");
    configJS.append(escapeJSString(selectedTemplateName)).append("';");


    if (filenames != null)
    {
      // Two templates give tfn = new Array(2); then tfn[0] and tfn[1], each a [name, file name]
      // pair.
      configJS.append("tfn = new Array(").append(filenames.length).append(");");

      for (int i = 0; i < filenames.length; i++)
      {
        configJS.append("tfn[").append(i).append("] = new Array(2);");
        configJS.append("tfn[").append(i).append("][0]='").append(escapeJSString(templateNames[i])).append("';");
        configJS.append("tfn[").append(i).append("][1]='").append(escapeJSString(filenames[i])).append("';");
      }
    }

    // report links
    boolean isShowReportLinks
        = "true".equals(ctx.getProperty("showReportLinks"));
    if(isShowReportLinks)
    {
      StringBuffer url = servletReq.getRequestURL();
      String ctxPath = servletReq.getContextPath();
      int idx = url.indexOf(ctxPath);
      String reportURL = "";
      if (idx>=0)
      {
        // Built in the same way as the share-link URL in getFloatMenuScript; the backslash-quotes
        // keep it valid inside the single-quoted HTML strings.
        reportURL = url.substring(0, idx) + ctxPath + ctx.getReportAbsPath();
      }

      reportURL = escapeJSString(reportURL);
      configJS.append("var reportLinksMenu = new Array();");
      //current page
      configJS.append("reportLinksMenu[0]=")
        .append("'<a href=\"#\" onclick=\"return linkToReport(\\'")
        .append(reportURL).append("\\',\\'current\\');\">")
        .append(NLSUtils.getString(servletReq,"CURRENT_PAGE", "Current Page"))
        .append("</a>';");

      //no header
      configJS.append("reportLinksMenu[1]=")
        .append("'<a href=\"#\" onclick=\"return linkToReport(\\'")
        .append(reportURL).append("\\',\\'noheader\\');\">")
        .append(NLSUtils.getString(servletReq,"NO_HEADER", "No Header"))
        .append("</a>';");

      //no parameters
      configJS.append("reportLinksMenu[2]=")
        .append("'<a href=\"#\" onclick=\"return linkToReport(\\'")
        .append(reportURL).append("\\',\\'noparams\\');\">")
        .append(NLSUtils.getString(servletReq,"NO_PARAMETERS", "No Parameters"))
        .append("</a>';");

      //document only
      configJS.append("reportLinksMenu[3]=")
        .append("'<a href=\"#\" onclick=\"return linkToReport(\\'")
        .append(reportURL).append("\\',\\'bodyonly\\');\">")
        .append(NLSUtils.getString(servletReq,"DOCUMENT_ONLY", "Document Only"))
        .append("</a>';");
    }
    return configJS.toString();
  }

  protected void generateFormatScript(LayoutTemplate layout,
                                      ReportContext ctx,
                                      String selectedFormat,
                                      StringBuffer sb,
                                      int i,
                                      HttpServletRequest servletReq)
  {
    String layoutName = escapeJSString(layout.getName());
    // Each format row holds the label key at [0] and the format code at [1]; when the layout has
    // no formats, the context's output formats are used.
    String[][] formats = layout.getFormats();

    if (formats == null)
    {
      formats = ctx.getOutputFormats();
    }

    if (formats != null && formats.length > 0)
    {
      if (selectedFormat == null || selectedFormat.length() < 1)
      {
        // With no selected format, the first format is selected: [["PDF","pdf"],["HTML","html"]]
        // selects "pdf".
        selectedFormat = formats[0][1];
      }

      for (int j=0; j<formats.length; j++)
      {
        // The label is looked up under "FORMAT_" plus the upper-cased key, and falls back to the
        // raw key.
        String formatLabel = NLSUtils.getString(servletReq, "FORMAT_" + formats[j][0].toUpperCase(), formats[j][0]);
        boolean isExcelTemplate = false;
        if("excel".equals(layout.getType()) && DocumentFormat.EXCEL.getFormat().equals(formats[j][1])){
            formatLabel = "Excel (*.xls)";
            isExcelTemplate = true;
        }
        if(AdminUtils.isAnalyticsCloud()){// excel and ppt formats only for excel templates
          // In Analytics Cloud the excel, excel2000 and ppt formats are listed only for an
          // excel-type template whose format is the excel format; other formats are always listed.
          if(isExcelTemplate || (!formats[j][1].equals("excel") && !formats[j][1].equals("excel2000") && !formats[j][1].equals("ppt"))){
            if (formats[j][1].equals(selectedFormat)){
              sb.append("setLayoutFormat('"+layoutName+"', '"+formatLabel+"', '"+formats[j][1]+"', true);");
            }else{
              sb.append("setLayoutFormat('"+layoutName+"', '"+formatLabel+"', '"+formats[j][1]+"');");
            }
          }
        } else if (formats[j][1].equals(selectedFormat)){
          sb.append("setLayoutFormat('"+layoutName+"', '"+formatLabel+"', '"+formats[j][1]+"', true);");
        }else {
          sb.append("setLayoutFormat('"+layoutName+"', '"+formatLabel+"', '"+formats[j][1]+"');");
        }
      }
    }
  }


  /**
   * Return message rendered with \ and ' escaped.
   */

  protected String escapeJSString(String str)
  {
    // Delegates to RendererUtil so subclasses share one escaping rule for quotes and backslashes.
    return RendererUtil.escapeJSString(str);
  }

  /**
   * This method checks to see if the sample data xml exists in
   * in the data model.  If the data model doesn't exist and/or the sample data
   * doesn't exists return false, else return true;
   * @param dataModelPath
   * @return
   */
  private static boolean isSampleDataAvailable(String dataModelPath)
  {
    // Any exception, including a failed cast, counts as no sample data and is logged with the data
    // model path.
    CatalogService service = GlobalContext.getCatalogService();
    try
    {
      DataModel mDataModel = (DataModel)service.get(dataModelPath, Load.Basic,
                                                    Load.SampleData, Load.SkipReadOnly);
      if (mDataModel == null)
        return false;
      BipFile sampleDataFile = mDataModel.getSampleXMLFile();
      return (sampleDataFile != null);
    }
    catch (Exception e)
    {
               Logger.log("data model path: " + dataModelPath +
                   "; " + e.getMessage(),
                   4);
      return false;
    }
  }

  /**
   * Returns whether a given path exists in the catalog.
   */
  private static boolean exists(String path)
  {
    // A null or empty path counts as not existing without calling the catalog.
    if (path == null || path.length() == 0)
      return false;

    final CatalogService service = GlobalContext.getCatalogService();
    return service.exists(path, Exists.Object);
  }

  /**
   * Renders the content of the docTabs UI Object
   *
   * @param out
   * @param ctx
   * @param docTabsJsVar Name of the docTabs JavaScript variable
   */
  protected void addDocTabsUiObject(PrintWriter out, ReportContext ctx, String docTabsJsVar)
  {

    // add report view link
    out.print(docTabsJsVar + ".addUIObj('reportViewLink');");

    // add parameter link
    if (toShowParameterLink(ctx))
    {
        // The parameter link is registered only under the same rule that addDocTabsUiObjectContent
        // uses to write it, so the ids match.
        out.print(docTabsJsVar + ".addUIObj('reportParamLink');");
    }

    // add separator
    out.print(docTabsJsVar + ".addUIObj('|');");

    // add view format link
    out.print(docTabsJsVar + ".addUIObj('xdo:viewFormatLink');");

    // Registers the action menu anchor written by renderFlatMenu.
    out.print(docTabsJsVar + ".addUIObj('reportViewMenu');");

    // add separator
    out.print(docTabsJsVar + ".addUIObj('|');");

    // add help view link
    out.print(docTabsJsVar + ".addUIObj('xdo:reportViewHelp');");

  }

  private boolean toShowParameterLink(ReportContext ctx)
  {
    // Reads the showControls context property, not the SHOW_CONTROL rendering property used
    // elsewhere; all four conditions must hold.
    boolean showControls = "true".equals(ctx.getProperty("showControls"));
    ParameterDefinition[] params = ctx.getParameterDefinitions();

    return (!m_hideParameters && showControls && params != null && params.length>0);
  }

  /**
   * Renders the actual content of the UI objects which is
   * dependent on the current user.
   *
   * @param out
   * @param req
   * @param request
   * @param ctx
   * @param user
   * @param prop
   */
  protected void addDocTabsUiObjectContent(PrintWriter out, HttpServletRequest req,
                                           HttpReportRequest request,
                                           ReportContext ctx,
                                           XDOPrincipal user,
                                           Properties prop)
  {
    // flat menu
    String hideMenu = req.getParameter("_xhideamenu");
    
    // The menu is written only when m_hideActionMenu is false and _xhideamenu is absent or blank.
    if (!m_hideActionMenu && (hideMenu == null || hideMenu.trim().length() == 0))
    {
      renderFlatMenu(out, req, request, ctx, user, prop);
    }

    boolean showControls
    = "true".equals(prop.getProperty("SHOW_CONTROL"));
    if (showControls)
    {
      // The format, view and parameter links need SHOW_CONTROL "true"; the help link below is
      // always written.
      addFormatLink(out, req, prop);
      addViewLink(out, req, prop);
      // add parameter link if visible
      if (toShowParameterLink(ctx))
      {
          addParameterLink(out, ctx, req, prop);
      }
    }

    addHelpLink(out, req, prop);
  }

  /**
   * Renders the Document Tabs which are the viewTemplates
   * in Layout Manager that are visible as tabs. Returns the index
   * of the template to be selected.
   *
   * @param out
   * @param ctx
   * @param selectedTemplateName
   * @param docTabsJsVar JavaScript variable name of docTabs
   */
  protected int addDocTabsTemplates(PrintWriter out, ReportContext ctx,
                                    String selectedTemplateName,
                                    String docTabsJsVar)
  {
    // Adds a tab for each visible tab-display template and returns the selected template's
    // position among the added tabs, or 0 when none matches.
    String[] templateNames = ctx.getTemplateNames();
    int selectedTemplateIndex = 0;

    if (templateNames != null && templateNames.length > 0)
    {
      int index = 0;

      for (String templateName: templateNames)
      {
        LayoutTemplate layout = ctx.getTemplate(templateName);

        // For templates A (hidden), B and C with C selected, only B and C are added, so the index
        // returned is 1.
        if (layout.isVisible() && layout.isTabDisplay())
        {
          if (templateName.equals(selectedTemplateName))
          {
            selectedTemplateIndex = index;
          }

          // escape single quotes so the name fits in the JavaScript string
          String escapedTemplateName = templateName.replaceAll("'", "%27");
          // Single quotes become %27 rather than backslash escapes.
          out.print(docTabsJsVar + ".addTab('"+escapedTemplateName+"');");
          index++;
        }
      }
    }

    return selectedTemplateIndex;
  }

  protected String getCssPath()
  {
      // Returns the same fixed stylesheet path on every call.
      return "/xdo/styles/blafplus-rich.css";
  }

  protected String getHtmlBodyClass()
  {
    // Returns "", so render writes a plain body tag unless a subclass supplies a class.
    return "";
  }

  protected void renderPageStart(HttpServletRequest req, HttpServletResponse res,
                                 HttpReportRequest request, ReportContext ctx,
                                 ServletConfig config)
  throws IOException
  {
  }

  protected void moreScript(HttpServletRequest req, HttpServletResponse res,
                            HttpReportRequest request, ReportContext ctx,
                            ServletConfig config)
  throws IOException
  {
    // placeholder
  }

  protected Properties getModeRenderingProperties(HttpServletRequest request,
                                         HttpSession session,
                                         ReportContext ctx,
                                         XDOPrincipal user)
  {
    // Delegates to getRenderingProperties with the same arguments.
    return getRenderingProperties(request, session, ctx, user);
  }

  /**
   * Gets the name of the report
   *
   * @param ctx   ReportContext
   *
   * @return
   */
  protected String getReportName(ReportContext ctx, Locale locale)
  {
    String absPath = ctx.getReportAbsPath();
    // Takes the text between the last '/' and the last '.': "/Sales/Revenue.xdo" gives "Revenue".
    // The path must contain a '.' after its last '/', or substring throws.
    String name = absPath.substring( absPath.lastIndexOf('/') + 1, absPath.lastIndexOf('.'));

    // Try translate the report name
    try
    {
      final CatalogObject translatedReport = translateReport(absPath, locale);

      if (translatedReport != null)
      {
        // The translated display name replaces the name from the path only when translateReport
        // returns a report; an IOException keeps the name from the path.
        name = translatedReport.getDisplayName();
      }
    }
    catch (IOException e)
    {
      Logger.log(this, e, 4);
    }

    return name;
  }
}
