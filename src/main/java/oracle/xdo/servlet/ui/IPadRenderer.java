/*
 * Writes the complete HTML page for viewing a report on the iPad. The head loads the iPad
 * stylesheet and utils.js. The body holds an optional translated page header, the toolbar, an
 * empty tab strip and nested content panes. An inline initPage script, registered for window load,
 * builds the FrameTabs document tabs, may auto-run the report and sets up the menus. Rendering
 * properties from the base class supply the context path and the auto-run, readiness and online
 * flags, and the locale's reading direction switches dir, the start side and the _bidi CSS class
 * suffixes.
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
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.Utils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Report Renderer implementation for iPad.
 * 
 */
public class IPadRenderer extends ReportRenderer
{

  public IPadRenderer()
  {
    super();
  }

  public IPadRenderer(boolean isEmbedded)
  {
    // Chains to the no-argument constructor first, then hides parameters whenever the viewer is
    // embedded.
    this();
    m_hideParameters = isEmbedded;
  }

  @Override
  public void render(HttpServletRequest req,
                     HttpServletResponse res,
                     HttpReportRequest request,
                     ReportContext ctx,
                     ServletConfig config) throws IOException
  {
    final ParameterRenderer pRenderer = new NormalViewerParameterRenderer();
    String s = request.getParameter("_xrepub");
    // Any non-empty _xrepub value turns on republishing; an empty value counts as absent.
    m_republish = s != null && s.length() > 0;

    final HttpSession session = req.getSession();

    final XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    final Properties prop = getRenderingProperties(req, session, ctx, user);

    String mode = request.getParameter("_xmode");
    // Only an _xmode of exactly "2" counts as embedded, which later gives the body the
    // embeddedBody class.
    boolean isBIEE = ( mode != null ) && ( mode.equals("2") );

    String selectedTemplateName = getSelectedTemplateName(request, ctx);
    String selectedViewFormat = getSelectedViewFormat(request, ctx, selectedTemplateName);
    boolean isInnerTab = false;
    String tabLevelParam = request.getParameter("_xtabLv");
    if (tabLevelParam != null)
    {
      try
      {
        // Any level above 0 marks an inner tab; a non-numeric value is logged at level 4 and
        // leaves isInnerTab false.
        int tabLevel = Integer.parseInt(tabLevelParam);
        isInnerTab =  tabLevel > 0;
      }
      catch (NumberFormatException e)
      {
        Logger.log("tab level: " + tabLevelParam, 4);
        Logger.log( e.getMessage(), 4);
      }
    }
    
    Locale locale = NLSUtils.getCurrentLocale(req);
    LocaleContext localeContext = new LocaleContext(locale);
    int direction = localeContext.getReadingDirection(); 
    // Turns the locale into a lang attribute value, e.g. en_US becomes en-US.
    String uilang = locale.toString().replace("_", "-");
    String dir = "ltr"; 
    String start = "left"; 
    String bidi = ""; 
    String lightDecoBoxTopClass = "lightDecoBoxTop";
    String lightDecoBoxSideClass = "lightDecoBoxSide";
    // 2 = right-to-left reading direction
    if ( direction == 2 )
    {
      dir = "rtl";
      start = "right";
      bidi = "_bidi";
      lightDecoBoxTopClass = "lightDecoBoxTop_bidi";
      lightDecoBoxSideClass = "lightDecoBoxSide_bidi";
    }

    res.setContentType("text/html;charset=UTF-8");

    final String contextPath = prop.getProperty("CTX_PATH");

    final PrintWriter out = res.getWriter();
    out.println("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
    out.print("<html lang=\"" + uilang + "\" dir=\"" + dir + "\"><head><title>" +
              SystemProperties.getProperty("PAGE_TITLE") + "</title>");
    out.print("<link href=\"" + Utils.getStaticContentPath(contextPath, "/xdo/styles/blafplus-rich-ipad.css") +
              "\" type=\"text/css\" rel=\"stylesheet\">");
    out.print("<link href=\"" + Utils.getStaticContentPath(contextPath, "/xdo/styles/calendar.css") +
              "\" type=\"text/css\" rel=\"stylesheet\">");
    final String jslib = SystemProperties.getProperty("xdo-servlet-jslib-dir");
    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
              Utils.getStaticContentPath(contextPath, jslib + "/utils.js") +
              "\"></script>");
              
    out.print("</head>");

    if (isBIEE)
      out.print("<body class=\"embeddedBody\">");
    else
      out.print("<body>");
      
    if (m_header)
    {
      String absPath = ctx.getReportAbsPath();
      // Takes the file name without folder or extension, e.g. /Sales/Q1.xdo gives Q1; the path
      // must have an extension after its last slash.
      String name = absPath.substring(absPath.lastIndexOf('/')+1, absPath.lastIndexOf('.'));
      try
      {
        final CatalogService catalogService = GlobalContext.getCatalogService();
        
        String folderPath = ResourceServiceUtil.getParentPath(absPath);
        // The folder is loaded with its translations; if the folder, the report or the XLIFF for
        // this locale is missing, the file name stays as the title.
        Folder folder = (Folder)catalogService.get(  folderPath, Load.Basic, Load.Translation);
        CatalogObject report = catalogService.get(absPath, Load.Basic);
        if ( folder != null && report != null)
        {
          Xliff xliff = folder.getTranslation(locale);
          if ( xliff != null )
          {
            List<BipObject> bipObjects = new ArrayList<BipObject>();
            bipObjects.add((BipObject)report);          
            InputStream xliffIS = null;
            try
            {
              DOMParser parser = new DOMParser();
              xliffIS = xliff.getInputStream();
              parser.parse(xliffIS);
              XMLDocument xml = parser.getDocument();
              // Any failure while parsing or applying the XLIFF is logged and the file name is
              // kept; the stream is closed in finally on every path.
              bipObjects = new CatalogXLIFFUtil().applyDisplayNamesAndDescriptions(bipObjects, xml);
              name = report.getDisplayName();
            }
            catch (Exception e)
            {
              Logger.log(this, "Unable to apply translation", 4);
              Logger.log(this, e, 4);
            }
            finally
            {
              IOUtil.closeInputStream(xliffIS);
            }
          }
        }
      }
      catch (IOException ioe)
      {
        // Catalog errors are only logged, so the page header is still written, with the fallback
        // name.
        Logger.log(this, ioe, 4);
      }
      // The page start is written only with m_header; renderPageEnd below is guarded by the same
      // flag so the markup stays balanced.
      RendererFactory.getL1Renderer().renderPageStart(out, name, direction, req);
    }
    
    RendererFactory.getL1Renderer().renderLayer1Start(out, direction, req);
    req.setAttribute("errorheader", "false");

    final String bodyPaneClass = (isInnerTab ? "innerBodyPane" : "bodyPane") + bidi;
    // The tabs div stays empty here because FrameTabs fills it on the client, and frames are
    // placed inside cpane.
    out.print("<div id=\""+"container"+"\" class=\"reportViewerContainer\">");
    renderToolBar(req, out, request, ctx, user, prop, direction, pRenderer);
    out.print("<div id=\""+"tabs"+"\">");
    out.print("</div>");
    addDocTabsUiObjectContent(out, req, request, ctx, user, prop);
    // Opens pane, the top box, lightBoxSide and cpane in that order; the five closing divs that
    // follow end them and then the container.
    out.print("<div id=\""+"pane"+"\" style=\"margin:0;padding:0;background-color:#FFFFFF;\">");
    out.print("<div class=\""+lightDecoBoxTopClass+"\">");
    out.print("<div id=\""+"lightBoxSide"+"\" class=\""+lightDecoBoxSideClass+"\">");
    out.print("<div id=\""+"cpane"+"\" class=\"reportViewerCpane\">");
    out.print("</div>");
    out.print("</div>");
    out.print("</div>");
    out.print("</div>");
    out.print("</div>");
      
    RendererFactory.getL1Renderer().renderLayer1End(out);
    if (m_header)
         RendererFactory.getL1Renderer().renderPageEnd(out);
    out.println("<form id=\""+"xdo:exportForm"+"\" name=\""+"xdo:exportForm"+"\" method=\"POST\" style=\""+"margin:0;padding:0;"+"\"></form>");

    out.println("<script language='JavaScript' type='text/javascript'>");
    out.print("var floatMenu;");
    out.print("var tfn;");
    // Widens the body pane and container to the loaded frame's content, or the frame to its parent
    out.print("function frameOnload(e) {");
    out.print("hideProcessMessage();\n");
    out.print("var frame = e.target || e.srcElement; var framewidth = 0; \n");
    out.print("if (frame.contentDocument) {framewidth = frame.contentDocument.documentElement.scrollWidth;}\n");
    out.print("else if (frame.Document) {framewidth = frame.Document.body.scrollWidth;}\n");
    // E.g. content 1200px wide in a 900px parent stretches xdo:bodyPane and container to 1200px,
    // while 600px content sets the frame to 900px.
    out.print("if (framewidth >= frame.parentNode.scrollWidth) {\n");
    out.print("  if (document.getElementById('xdo:bodyPane')) \n");
    out.print("    document.getElementById('xdo:bodyPane').style.width = (framewidth + 'px');\n");
    out.print("  if (document.getElementById('container')) \n");
    out.print("      document.getElementById('container').style.width = (framewidth + 'px'); \n");
    out.print("} else {\n");
    out.print("  frame.style.width = frame.parentNode.scrollWidth+'px';\n");
    out.print("}\n");
    out.print("return false;\n");
    out.print("}");

    out.print("function initPage()");
    out.print("{");
    out.print("var start = '"+start+"';");

    out.print("var rform = document.forms['xdoRptForm'];");
    // Both fragments end in a comma because they are spliced into the FrameTabs options literal
    // below.
    String frameHeightStatement = "frameHeight: '1000'," ;
    String frameWidthStatement  = "frameWidth: '800'," ;

    // containerId and frameContainerId must match the tabs and cpane div ids written above.
    out.print("docTabs = new FrameTabs({containerId:\"tabs\", frameContainerId:\"cpane\", frameIdPrefix:\"xdo:docframe\", disableDelete: true, "+frameHeightStatement+frameWidthStatement+"tabClickFunction: onClickLayoutTab, frameOnLoadFunction: frameOnload});");
    
    addDocTabsUiObject(out, ctx, "docTabs");
    
    // addDocTabsTemplates returns the index of the selected template, which is selected before
    // drawTabs so the first drawing shows it.
    int selectedTemplateIndex = addDocTabsTemplates(out, ctx, selectedTemplateName, "docTabs");
    out.print("docTabs.selectTab("+selectedTemplateIndex+");");
    out.print("docTabs.drawTabs();");
    
    // Stores the report's folder in a session cookie, e.g. /Sales/Q1.xdo stores /Sales; paths
    // whose only slash is at position 0 are skipped.
    out.print("var reportPath = document.forms['xdoRptForm'] ? document.forms['xdoRptForm']._xdo.value : false;");
    out.print("if (reportPath && reportPath.length > 0 && reportPath.lastIndexOf('/') > 0) {");
    out.print("var fpath = reportPath.substring(0, reportPath.lastIndexOf('/'));");
    out.print("writeSessionCookie('_xdolastopenfolder', fpath);");
    out.print("}");

    // The parameter renderer's init script is appended only when it is non-empty.
    final String mcpInitScript = pRenderer.getJsInitFunctions();
    if( mcpInitScript != null && mcpInitScript.length() > 0 ) {
      out.print( mcpInitScript );
    }

    final boolean isAutoRun = "true".equals(prop.getProperty("AUTO_RUN"));
    final boolean isReportComplete = "true".equals(prop.getProperty("REPORT_READY"));
    final boolean isOnline = "true".equals(prop.getProperty("ONLINE"));
    
    if (isAutoRun)
      out.print("autoRunEnabled = true;\n");
    
    // autoRunEnabled is set whenever auto-run is on, but run(true) fires only when the report is
    // also ready and the session is online.
    if ( isAutoRun && isReportComplete && isOnline) 
    {
      out.print("run(true);\n");
    }
    
    if (m_sessionTimer)
       out.print("SessionTimer.check();");
       
    final String floatMenuId = "reportViewMenu";
    
    String moreActionScript = getFloatMenuScript(request, req, ctx, user, floatMenuId, prop);
    
    out.println( moreActionScript );
    
    // The fourth character of _xmode controls templates: "2000" hides them, while null or a mode
    // of three characters or fewer shows them.
    boolean showTemplates = (mode == null) || (mode.length() <=  3) || (mode.charAt(3) != '0');
    if (isReportComplete && showTemplates)
      out.print(getTemplateFormatScript(selectedTemplateName, selectedViewFormat,ctx, req, prop));
     
    // The format menus are created after the template format script has run.
    out.println("createFormatMenus();");
    out.println("setExportSubMenu();");
    out.print("return false;");
    out.print("}");
    out.print("EventUtils.addListener(window, \"load\", initPage);");
    out.println("</script>");

    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" + contextPath +
              "/jsconstants.jsp" + "\"></script>");

    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" + contextPath +
              "/jstrans.jsp" + "\"></script>");

    // One jsloader request pulls every library script, using the jslib directory plus three fixed
    // /js paths; they load before window load triggers initPage.
    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" + contextPath + "/jsloader.jsp" +
                "?js=" + jslib + "/ajax.js" + "&js=" + jslib + "/catalog.js" + "&js=" + jslib +
                "/cookies.js" + "&js=" + jslib + "/widget.js" + "&js=" + jslib + "/panes.js" +
                "&js=" + jslib + "/json2.js" + "&js=" + jslib + "/viewer.js" +
                "&js=" + jslib + "/chain.js" + "&js=" + jslib + "/dropmenu.js" +
                "&js=/js/Base.js" +
                "&js=/js/AJAXFactory.js" +
                "&js=/js/calendar.js" +
                "\"></script>");
              
    out.print("</body>");
    out.print("</html>");

    out.print("");
    out.print("");
    out.flush();
  }
  
  @Override
  protected String getCssPath()
  {
    // Returns the same stylesheet that render links in the head.
    return "/xdo/styles/blafplus-rich-ipad.css";
  }

}
