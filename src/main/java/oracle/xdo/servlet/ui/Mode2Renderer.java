package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.nls.LocaleContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.ThemeUtils;
import oracle.xdo.servlet.util.Utils;

/**
 * Mode 2 renders the report viewer with a light box only. The header,
 * bread crumb and session timer are not displayed.
 */
public class Mode2Renderer
  extends ReportRenderer
{

  /**
   * Creates new Mode2Renderer
   */
  public Mode2Renderer()
  {
    // Mode 2 shows only the light box, so the header, bread crumb and session timer flags are
    // cleared here. Mode3Renderer runs this constructor too and keeps these settings.
    m_header = false;
    m_breadCrumb = false;
    m_sessionTimer = false;
  } // Mode2Renderer

  /**
   * This method render the viewer with a light box only.
   *
   * @param req - HttpServlet Request
   * @param res - HttpServlet Response
   * @param  request - HttpReportRequest
   * @param  ctx - ReportContext
   * @param  config - Servlet Config
   */
  public void render(HttpServletRequest req, HttpServletResponse res,
    HttpReportRequest request, ReportContext ctx, ServletConfig config)
    throws IOException
  {
    // get parameter location
    int paramLocation = RendererUtil.getParamLocation(ctx);

    // get parameter renderer
    ParameterRenderer pRenderer =
      RendererUtil.getParameterRenderer(paramLocation);


    // check if republish option
    String republishId = request.getParameter("_xrepub");
    // An empty _xrepub value counts as absent, so republish is on only for a non-empty value.
    m_republish = (republishId != null && republishId.length() > 0);

    // get session object
    HttpSession session = req.getSession();

    // get request properties
    XDOPrincipal          user = (XDOPrincipal)GlobalUser.get();

    Properties prop =
      getRenderingProperties(req, session, ctx, user);

    // get request properties
    String selectedTemplateName =
      getSelectedTemplateName(request, ctx);
    String selectedViewFormat =
      getSelectedViewFormat(request, ctx, selectedTemplateName);
    boolean isInnerTab = isInnerTab(request);

    // bidi
    Locale loc = NLSUtils.getCurrentLocale(req);
    LocaleContext lc = new LocaleContext(loc);
    int direction = lc.getReadingDirection();
    // The locale's underscore form becomes the hyphenated form for the lang attribute, for example
    // "en_US" becomes "en-US".
    String uilang = loc.toString().replace("_","-");
    String dir  = "ltr";
    String start  = "left";
    String bidi   = "";
    String lightDecoBoxTopClass  = "lightDecoBoxTop";
    String lightDecoBoxSideClass = "lightDecoBoxSide";
    // 2 = right to left reading direction
    if(direction == 2)
    {
      // For right to left pages the text direction, the start side and the "_bidi" suffix change
      // together. The suffix also selects the body pane class, for example "bodyPane_bidi".
      dir = "rtl";
      start = "right";
      bidi  = "_bidi";
      lightDecoBoxTopClass  = "lightDecoBoxTop_bidi";
      lightDecoBoxSideClass = "lightDecoBoxSide_bidi";
    }

    // set response type
    res.setContentType("text/html;charset=UTF-8");

    // get context path
    String contextPath = prop.getProperty("CTX_PATH");

    // get print writer
    PrintWriter out = res.getWriter();

    // render HTML header
    out.println("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
    out.print("<html lang=\"" + uilang + "\" dir=\"" + dir + "\"><head><title>" +
      SystemProperties.getProperty("PAGE_TITLE") + "</title>");
    out.print("<link href=\"" + ThemeUtils.getMasterCSSURL(req) +"\" type=\"text/css\" rel=\"stylesheet\">");
    out.print("<link href=\""+
      ThemeUtils.getCSSURL(contextPath, "common.css") +
      "\" type=\"text/css\" rel=\"stylesheet\">");
    out.print("<link href=\""+
      ThemeUtils.getCSSURL(contextPath, "calendar.css") +
      "\" type=\"text/css\" rel=\"stylesheet\">");

    String jslib = SystemProperties.getProperty("xdo-servlet-jslib-dir");

    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\""+
      Utils.getStaticContentPath(contextPath, jslib +"/utils.js") +
      "\"></script>");

    // page title and syndicate stub scripts
    String title = escapeJSString(
      getReportName(ctx, loc) + " - " + SystemProperties.getProperty("PAGE_TITLE"));

    // The inline scripts below reference obipub, so these stub scripts must be written before
    // them.
    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\""+
      Utils.getStaticContentPath(contextPath, "/integration/syndicatestub.js") +
      "\"></script>");
    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\""+
      Utils.getStaticContentPath(contextPath, "/integration/biee_syndicatestub.js") +
      "\"></script>");
    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\""+
      Utils.getStaticContentPath(contextPath, "/integration/bip_syndicatestub.js?") +
      "\"></script>");

    // define getSyndicateStub function
    out.print("<script type=\"text/javascript\">");
    out.print("function getSyndicateStub()");
    out.print("{");
    // Inside a BIEE window the BIEE stub is used; otherwise the BIP stub is used.
    out.print("var stubClassName = obipub.bieeWindow ? \"obipub.BIEESyndicateStub\" : \"obipub.BIPSyndicateStub\";");
    out.print("return obipub.SyndicateStub.getInstance(stubClassName);");
    out.print("}");
    out.print("</script>");

    // set document title
    out.print("<script type=\"text/javascript\">");
    // The title was passed through escapeJSString because it sits inside a double-quoted
    // JavaScript literal. With a BIEE window present, that outer window's title is set instead of
    // this document's.
    out.print("if (obipub.bieeWindow) {obipub.bieeWindow.document.title = \"" + title + "\";}");
    out.print(" else {document.title = \"" + title + "\";}");
    out.print("</script>");

    out.print("</head>");
    out.print("<body class=\"embeddedBody\">");

    // render layer 1
    RendererFactory.getL1Renderer().renderLayer1Start(out, direction, req);

    // suppress error header
    req.setAttribute("errorheader", "false");

    // print viewer panes
    String bodyPaneClass = (isInnerTab ? "innerBodyPane" : "bodyPane") + bidi;
    // The divs nest as body pane, pane, light box top, light box side, then cpane. The closing
    // tags below must stay in the reverse order.
    out.print("<div class=\"" + bodyPaneClass + "\">");

    // print toolbar
    renderToolBar(req, out, request, ctx, user, prop, direction, pRenderer);

    // doc tabs
    out.print("<div id=\"tabs\">");
    out.print("</div>");

    // DocTab UI Object
    addDocTabsUiObjectContent(out, req, request, ctx, user, prop);

    // report viewer pane
    out.print("<div id=\"pane\" class=\"reportViewerPane\">");

    // light box
    out.print("<div class=\""+ lightDecoBoxTopClass +"\">");

    // light box side
    out.print("<div id=\"lightBoxSide\" class=\""+ lightDecoBoxSideClass +"\">");

    // content pane
    out.print("<div id=\"cpane\" class=\"reportViewerCpane\">");

    // close content pane
    out.print("</div>");

    // close light box side
    out.print("</div>");

    // close light box
    out.print("</div>");

    // close viewer pane
    out.print("</div>");

    // close body pane
    out.print("</div>");

    // close layer 1
    RendererFactory.getL1Renderer().renderLayer1End(out);


    // The export form is written empty, after layer 1 is closed.
    out.println(
      "<form id=\"xdo:exportForm\" name=\"xdo:exportForm\" method=\"POST\"" +
       " class=\"noSpaceForm\"></form>");


    // print page init script
    out.println("<script language='JavaScript' type='text/javascript'>");

    // floatMenu and tfn are declared outside initPage so they are global to the page.
    out.print("var floatMenu;");
    out.print("var tfn;");
    out.print("function initPage()");
    out.print("{");

    // init pane arrangement
    out.print("var start = '" + start + "';");
    // report form reference
    out.print(
      "var rform = document.forms['xdoRptForm'];");

    // no explicit frame height
    String frameHeightStatement = "";

    // init docTabs
    out.print(
      "docTabs = new FrameTabs({" +
        "containerId:\"tabs\", " +
        "frameContainerId:\"cpane\", " +
        "frameIdPrefix:\"xdo:docframe\", " +
        "disableDelete: " + "true, " +
        frameHeightStatement +
        "tabClickFunction: onClickLayoutTab, " +
        "frameOnLoadFunction: hideProcessMessage});");

    // add ui object and initiate
    addDocTabsUiObject(out, ctx, "docTabs");

    // add a tab per visible template; the index stays 0 when no name matches the selected one,
    // including when the selected name is null
    int selectedTemplateIndex = addDocTabsTemplates(out, ctx, selectedTemplateName, "docTabs");

    // selectTab is always written, with index 0 even when no tabs were added.
    out.print("docTabs.selectTab(" +
      selectedTemplateIndex +");");

    // render doc tabs
    out.print("docTabs.drawTabs();");

    // init xPane
    out.print("XPane.setMargin(0);");

    // get xpane js
    CharSequence xpaneJs = renderXpane(ctx, "cpane");
    // The xpane script must come before XPane.setAll below.
    out.println(xpaneJs);

    out.print("XPane.setAll();");

    // write script to save folder for open dialog navigation
    out.print("var reportPath = document.forms['xdoRptForm'] ? document.forms['xdoRptForm']._xdo.value : false;");
    // The folder is saved only when the last slash is past position 0. "/Shared/Sales/r.xdo" saves
    // "/Shared/Sales", while "/r.xdo" saves nothing.
    out.print("if (reportPath && reportPath.length > 0 && reportPath.lastIndexOf('/') > 0) {");
    out.print("var fpath = reportPath.substring(0, reportPath.lastIndexOf('/'));");
    out.print("writeSessionCookie('ORA_XDO_CATALOG_lastopenfolder', fpath);");
    out.print("}");


    // add parameter initialization script
    String mcpInitScript = pRenderer.getJsInitFunctions();
    if((mcpInitScript != null) && (mcpInitScript.length() > 0))
      out.print(mcpInitScript);

    // auto run report
    boolean isAutoRun = "true".equals(prop.getProperty("AUTO_RUN"));
    // Each flag is on only for the exact string "true"; "TRUE" or a missing property counts as
    // false.
    boolean isReportComplete = "true".equals(prop.getProperty("REPORT_READY"));
    boolean isOnline = "true".equals(prop.getProperty("ONLINE"));
    boolean isXmlDefined = "true".equals(prop.getProperty("DATA_READY"));

    if (isAutoRun)
    {
      out.print("autoRunEnabled = true;\n");
    }

    // The report runs at load either when auto run is on and the report is ready online, or when
    // there is no default template and the data is ready online. getAutoRunScript repeats these
    // conditions, so the two must stay in step.
    if ((isAutoRun && isReportComplete && isOnline) ||
          (ctx.getDefaultTemplate()==null && isOnline && isXmlDefined))
    {
      out.print("validateAndRun(true);\n");
    }

    // float menu id
    String floatMenuId = "reportViewMenu";

    // write float menu
    String moreActionScript =
      getFloatMenuScript(request, req, ctx, user, floatMenuId, prop);

    out.println(moreActionScript);

    // attach formats menu
    boolean showTemplates = true;
    String mode = prop.getProperty("MODE");
    if((mode != null) && (mode.length()>3))
    {
      // The fourth MODE character '0' hides the template format menu, for example "1110". MODE
      // strings shorter than four characters keep it shown.
      char bControl = mode.charAt(3);
      if(bControl == '0')
        showTemplates = false;
    }

    // The format script is added only when the report is ready.
    if(isReportComplete && showTemplates)
      out.print(getTemplateFormatScript(selectedTemplateName,
        selectedViewFormat, ctx, req, prop));

    out.println("createFormatMenus();");
    out.println("setExportSubMenu();");

    out.print("return false;");
    out.print("}");

    // initPage runs on window load, so the scripts written after this block are loaded before it
    // runs.
    out.print("EventUtils.addListener(window, \"load\", initPage);");

    out.println("</script>");

    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\""+
      contextPath + "/jsconstants.jsp" + "\"></script>");

    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\""+
      contextPath + "/jstrans.jsp" + "\"></script>");

    // The jsloader list mixes jslib-relative paths with fixed /js paths.
    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\""+
      contextPath + "/jsloader.jsp?" +
      "js="+ jslib +"/ajax.js" +
      "&js="+ jslib +"/catalog.js" +
      "&js="+ jslib +"/cookies.js" +
      "&js="+ jslib +"/widget.js" +
      "&js="+ jslib +"/panes.js" +
      "&js="+ jslib +"/json2.js" +
      "&js="+ jslib +"/viewer.js" +
      "&js="+ jslib +"/chain.js" +
      "&js="+ jslib +"/dropmenu.js" +
      "&js=" + "/js/Base.js" +
      "&js=" + "/js/myFavorite.js" +
      "&js=" + "/js/AJAXFactory.js" +
      "&js=" + "/js/calendar.js" +
      "\"></script>");

    out.println("<script language=\"javascript\" type=\"text/javascript\" src=\""+
      Utils.getStaticContentPath(contextPath, "/js/xdmeditor/io/ajaxutil.js") +
      "\"></script>");

    out.println("<script language=\"javascript\" type=\"text/javascript\" src=\""+
      Utils.getStaticContentPath(contextPath, "/js/xdmeditor/mdxSlicerSelectDialog.js") +
      "\"></script>");

    out.println("<script language=\"javascript\" type=\"text/javascript\" src=\""+
      Utils.getStaticContentPath(contextPath, "/js/paramSearchDialog.js") +
      "\"></script>");

    out.print("</body>");
    out.print("</html>");
    out.print("");
    out.print("");

    // The response is flushed once, after the last tag is written.
    out.flush();
  } // render

  /**
   * Returns auto run javascript.
   * @param prop - Properties
   * @param ctx - ReportContext
   * @return <String> - auto run javascript.
   */
  public String getAutoRunScript(Properties prop, ReportContext ctx)
  {
    // script buffer
    StringBuilder sb = new StringBuilder("");

    // auto run report
    boolean isAutoRun = "true".equals(prop.getProperty("AUTO_RUN"));
    boolean isReportComplete = "true".equals(prop.getProperty("REPORT_READY"));
    boolean isOnline = "true".equals(prop.getProperty("ONLINE"));
    boolean isXmlDefined = "true".equals(prop.getProperty("DATA_READY"));

    if (isAutoRun)
    {
      sb.append("autoRunEnabled = true;\n");
    }

    // These conditions match those written inline by render.
    if ((isAutoRun && isReportComplete && isOnline) ||
          (ctx.getDefaultTemplate()==null && isOnline && isXmlDefined))
    {
      sb.append("validateAndRun(true);\n");
    }

    return sb.toString();
  } // getAutoRunScript

  /**
   * Returns html body class. Overriding ReportRenderer to add
   * 'embeddedBody' class to body tag.
   * @return <html body class>
   */
  protected String getHtmlBodyClass()
  {
    // render writes this same class directly into its body tag.
    return "embeddedBody";
  } // getHtmlBodyClass
} // Mode2Renderer
