/*
 * Writes a complete embedded HTML page for viewing one report. The head carries theme stylesheets,
 * and the body pane holds the inherited toolbar, an empty tab strip, an empty content pane and an
 * inline script whose initPage runs on window load. That script builds a FrameTabs object over the
 * "tabs" and "cpane" elements and adds a single tab for the selected layout through
 * addDocTabsTemplates. It then lays out the panes, records the last opened folder in a cookie, and
 * may start the report run at once. The parameter renderer created first serves both the toolbar
 * and the client init script.
 */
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
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.ThemeUtils;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;

/**
 * Mode 4 is screen fragment mode, includes MCP and DOC document tabs.
 * MCP Contains pre-render UI settings.
 *
 */
public class Mode4Renderer extends Mode3Renderer {
    /*
     *    @see ../ReportRenderer#render(HttpServletRequest, HttpServletResponse, HttpReportRequest, ReportContext, ServletConfig)
     */
    @Override
    public void render(HttpServletRequest req,
                       HttpServletResponse res,
                       HttpReportRequest request,
                       ReportContext ctx,
                       ServletConfig config) throws IOException{

      // The same instance is passed to renderToolBar and is later asked for getJsInitFunctions, so
      // both calls work from one parameter renderer.
      ParameterRenderer pRenderer = new NormalViewerParameterRenderer();

      // Republish mode is on only when _xrepub is present and non-empty; the result is kept in the
      // inherited m_republish field for the rest of this request's rendering.
      String republishId = request.getParameter("_xrepub");
      m_republish = republishId != null && republishId.length() > 0;

      HttpSession session = req.getSession();
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

      // These properties supply CTX_PATH and the REPORT_READY, ONLINE and DATA_READY flags that
      // are read further down.
      Properties prop = getRenderingProperties(req, session, ctx, user);

      String selectedTemplateName = getSelectedTemplateName(request, ctx);

      boolean isInnerTab = false;

      // A numeric _xtabLv above zero marks the page as nested inside another tab: "1" selects
      // innerBodyPane, while "0" or a missing value keeps bodyPane.
      String tabLevelParam = request.getParameter("_xtabLv");
      if (tabLevelParam != null) {
        try {
          int tabLevel = Integer.parseInt(tabLevelParam);
          isInnerTab = (tabLevel > 0);
        }
        catch (NumberFormatException e) {
          // A non-numeric level is only logged, and the page falls back to the outer-tab layout
          // instead of failing.
          Logger.log("tab level: " + tabLevelParam, 4);
          Logger.log(e.getMessage(), 4);
          // ignore this exception
        }
      }

      Locale locale = NLSUtils.getCurrentLocale(req);
      LocaleContext localeContext = new LocaleContext(locale);
      int direction = localeContext.getReadingDirection();
      // Java locale strings use underscores but the HTML lang attribute expects hyphens, so for
      // example en_US becomes en-US.
      String uilang = locale.toString().replace("_","-");

      // The defaults describe left-to-right output; the right-to-left branch swaps the text
      // direction, the JS start side and the CSS class suffixes together, so the whole layout
      // mirrors.
      String dir = "ltr";
      String start = "left";
      String bidi = "";
      String lightDecoBoxTopClass = "lightDecoBoxTop";
      String lightDecoBoxSideClass = "lightDecoBoxSide";

      // 2 is the right-to-left reading direction
      if (direction == 2) {
          dir = "rtl";
          start = "right";
          bidi = "_bidi";
          lightDecoBoxTopClass = "lightDecoBoxTop_bidi";
          lightDecoBoxSideClass = "lightDecoBoxSide_bidi";
      }

      // The content type with its charset is set before getWriter is called, so the writer encodes
      // the page as UTF-8.
      res.setContentType("text/html;charset=UTF-8");

      String contextPath = prop.getProperty("CTX_PATH");
      String name = getReportName(ctx, locale);

      PrintWriter out = res.getWriter();

      // The report name is HTML-encoded before it goes into the title element.
      String title = ESAPI.encoder().encodeForHTML(name);

      out.println("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
      out.print("<html lang=\"" + uilang + "\" dir=\"" + dir + "\"><head><title>" + title + " - " + SystemProperties.getProperty("PAGE_TITLE") + "</title>");
      out.print("<link href=\"" + ThemeUtils.getMasterCSSURL(req) + "\" type=\"text/css\" rel=\"stylesheet\">");
      out.print("<link href=\"" + ThemeUtils.getCSSURL(contextPath, "common.css")+ "\" type=\"text/css\" rel=\"stylesheet\">");
      out.print("<link href=\"" + ThemeUtils.getCSSURL(contextPath, "calendar.css") + "\" type=\"text/css\" rel=\"stylesheet\">");
      // The configured JS library directory is used for utils.js here and again for the loader
      // list at the end of the page.
      String jslib = SystemProperties.getProperty("xdo-servlet-jslib-dir");
      out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" + Utils.getStaticContentPath(contextPath, "/" + jslib + "/utils.js") + "\"></script>");
      out.print("</head>");

      out.print("<body class=\"embeddedBody\">");

      // The layer-one start and end calls bracket the body pane, so the end call must follow the
      // div that closes that pane.
      RendererFactory.getL1Renderer().renderLayer1Start(out, direction, req);

      req.setAttribute("errorheader", "false");

      // The class combines the tab level with the direction suffix; for example, a right-to-left
      // inner tab gives innerBodyPane_bidi.
      String bodyPaneClass = (isInnerTab ? "innerBodyPane" : "bodyPane") + bidi;
      out.print("<div class=\"" + bodyPaneClass + "\">");

      // The toolbar is drawn inside the body pane above the tabs, using the same properties and
      // parameter renderer as the rest of the page.
      renderToolBar(req, out, request, ctx, user, prop, direction, pRenderer);

      // Tabs and pane
      out.print("<div id=\"tabs\">");
      // The tabs container is left empty here; FrameTabs fills it in the browser when drawTabs
      // runs.
      out.print("</div>");
      out.print("<div id=\"pane\" class=\"reportViewerPane\">");
      out.print("<div class=\"" + lightDecoBoxTopClass + "\">");
      out.print("<div id=\"lightBoxSide\" class=\"" + lightDecoBoxSideClass + "\">");
      // cpane is the frame container id that is also passed to FrameTabs and to renderXpane, so
      // all three must keep the same name.
      out.print("<div id=\"cpane\" class=\"reportViewerCpane\">");

      // These four closings end cpane, lightBoxSide, the decorated box and pane, in that order.
      out.print("</div>");
      out.print("</div>");
      out.print("</div>");
      out.print("</div>");

      // Closes the body pane that was opened before the toolbar.
      out.print("</div>");

      // end renderer
      RendererFactory.getL1Renderer().renderLayer1End(out);

      out.println("<form id=\"xdo:exportForm\" name=\"xdo:exportForm\" method=\"POST\" class=\"noSpaceForm\"></form>");

      out.println("<script language='JavaScript' type='text/javascript'>");

      // floatMenu is declared at global scope because the menu script from getFloatMenuScript
      // assigns it inside initPage.
      out.print("var floatMenu;");
      out.print("var tfn;");
      out.print("function initPage()");
      out.print("{");

      // The start side chosen from the reading direction is passed to the client as a JS variable.
      out.print("var start = '" + start + "';");
      out.print("var rform = document.forms['xdoRptForm'];");

      String frameHeightStatement = "";
      String swfTabClickFunction = "onClickLayoutTab";
      // Tabs cannot be deleted, a tab click calls onClickLayoutTab, and each loaded frame hides
      // the processing message; frameHeightStatement is empty, so no height option is passed.
      out.print("docTabs = new FrameTabs({containerId:\"tabs\", frameContainerId:\"cpane\", frameIdPrefix:\"xdo:docframe\", disableDelete: true, "+
        frameHeightStatement + "tabClickFunction: " + swfTabClickFunction + ", frameOnLoadFunction: hideProcessMessage});");

      // The variable name passed here must match the docTabs variable created just above.
      addDocTabsTemplates(out, ctx, selectedTemplateName, "docTabs");
      out.print("docTabs.drawTabs();");

      // disable iframe scrolling
      out.print("XPane.setMargin(0);");

      // The generated pane script for cpane is inserted between setMargin and setAll.
      CharSequence xpane = renderXpane(ctx, "cpane");
      out.print(xpane);

      // set initial pane layout
      out.print("XPane.setAll();");

      // For example, a report path of /Sales/Q1.xdo stores /Sales as the last opened folder. A
      // path whose only slash is at index 0 is skipped, because lastIndexOf must be above 0.
      out.print("var reportPath = document.forms['xdoRptForm'] ? document.forms['xdoRptForm']._xdo.value : false;");
      out.print("if (reportPath && reportPath.length > 0 && reportPath.lastIndexOf('/') > 0) {");
      out.print(  "var fpath = reportPath.substring(0, reportPath.lastIndexOf('/'));");
      out.print(  "writeSessionCookie('ORA_XDO_CATALOG_lastopenfolder', fpath);");
      out.print("}");

      // The parameter renderer's init script is added only when it is non-empty.
      String mcpInitScript = pRenderer.getJsInitFunctions();
      if( mcpInitScript!=null && mcpInitScript.length()>0 ){
          out.print(mcpInitScript);
      }

      //run on startup if report is completed and online
      boolean isReportComplete = "true".equals(prop.getProperty("REPORT_READY"));
      boolean isOnline = "true".equals(prop.getProperty("ONLINE"));
      boolean isXmlDefined = "true".equals(prop.getProperty("DATA_READY"));
      // The report runs at once when it is ready and online, or when no default template exists
      // while online with data ready. For example, REPORT_READY false, ONLINE true, DATA_READY
      // true and no default template still calls run(true).
      if((isReportComplete && isOnline) ||
         (ctx.getDefaultTemplate() == null && isOnline && isXmlDefined)){
          out.print("run(true);\n");
      }

      String floatMenuId = "reportViewMenu";
      // The menu script is emitted inside initPage, after the tabs and panes are set up.
      String moreActionScript = getFloatMenuScript(request, req, ctx, user, floatMenuId, prop);
      out.println(moreActionScript);


      out.print("return false;");

      out.print("}");
      // Because initPage is registered for the window load event, it runs only after the script
      // files included below have loaded, even though they appear later in the page.
      out.print("EventUtils.addListener(window, \"load\", initPage);");
      out.println("</script>");

      // constants must be before other js files.
      out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" + contextPath + "/jsconstants.jsp" +"\"></script>");
      out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" + contextPath + "/jstrans.jsp" +"\"></script>");
      // The loader request lists the library files in order: the jslib-relative entries first,
      // then the three fixed /js paths.
      out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" + contextPath +
                      "/jsloader.jsp"
                      + "?js=" + jslib + "/ajax.js"
                      + "&js=" + jslib + "/catalog.js"
                      + "&js=" + jslib + "/cookies.js"
                      + "&js=" + jslib + "/widget.js"
                      + "&js=" + jslib + "/panes.js"
                      + "&js=" + jslib + "/json2.js"
                      + "&js=" + jslib + "/viewer.js"
                      + "&js=" + jslib + "/chain.js"
                      + "&js=" + jslib + "/dropmenu.js"
                      + "&js=" + "/js/Base.js"
                      + "&js=" + "/js/AJAXFactory.js"
                      + "&js=" + "/js/calendar.js" + "\"></script>");

      out.print("</body>");
      out.print("</html>");
      out.print("");
      out.print("");
      out.flush();
    }

    @Override
    protected String getHtmlBodyClass() {
        // Returns the same class that render writes on the body element.
        return "embeddedBody";
    }

    /**
     * Empty override, so this mode writes no document-tabs UI object content.
     */
    @Override
    protected void addDocTabsUiObjectContent(PrintWriter out, HttpServletRequest req, HttpReportRequest request,
                                                     ReportContext ctx, XDOPrincipal user, Properties prop) {
    }

    /**
     * Empty override, so no document-tabs UI object is declared here; render creates docTabs
     * itself.
     */
    @Override
    protected void addDocTabsUiObject(PrintWriter out, ReportContext ctx, String docTabsJsVar) {
    }

    /**
     * Adds the doc tab of the selected template; always returns 0.
     *
     * @param out
     * @param ctx
     * @param selectedTemplateName
     * @param docTabsJsVar
     */
    @Override
    protected int addDocTabsTemplates(PrintWriter out, ReportContext ctx, String selectedTemplateName,
                                                String docTabsJsVar) {
        // user layout templates
        String[] templateNames = ctx.getTemplateNames();
        // This value is never changed, so the method returns 0 whichever tab was added.
        int selectedTemplateIndex = 0;

        if(templateNames != null && templateNames.length > 0){
            // Only the template whose name equals selectedTemplateName can produce a tab; all
            // others are skipped.
            for(String templateName : templateNames) {
                LayoutTemplate layout = ctx.getTemplate(templateName);

                if (templateName.equals(selectedTemplateName)) {
                    // If the selected template is hidden or not set to display as a tab, no tab is
                    // added and the loop continues.
                    if (layout.isVisible() && layout.isTabDisplay()) {
                        //escape all existing '
                        String escapedTemplateName = templateName.replaceAll("'", "%27");
                        out.print(docTabsJsVar + ".addTab('" + escapedTemplateName + "');");
                        // The loop stops after the first matching tab, so a repeated template name
                        // adds only one tab.
                        break;
                    }
                }
            }
        }
        return selectedTemplateIndex;
    }


}
