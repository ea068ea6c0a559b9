/*
 * Writes a complete XHTML report viewer page by wrapping another ReportRenderer: the parameters
 * sit in a resizable side column next to a tabbed output pane. The wrapped renderer supplies most
 * of the data, including the selected template and format, the rendering properties, extra
 * scripts, the tab contents and the parameter markup. This class writes the surrounding markup in
 * a fixed order: the head, the body shell, the side column through renderToolBar, the content
 * pane, and then an inline initPage script. The Properties from getModeRenderingProperties drive
 * both the side pane and the auto-run script. addFooter builds the Apply row and carries the
 * current selection as hidden fields.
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
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportDisplayOptions;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.ThemeUtils;
import oracle.xdo.servlet.util.Utils;

/**
 * Renders the side parameter report layout
 */
public class SideParameterReportRendererTemplate extends ReportRenderer
{
	
	//wrapped renderer, for customization
	private ReportRenderer reportRenderer = null;

    /**
     * Copies the wrapped renderer's display flags once, at construction, so later changes on the
     * wrapped renderer are not seen through these inherited fields. For that reason, render reads
     * m_header and m_hideTabs from the wrapped renderer directly.
     */
    public SideParameterReportRendererTemplate(ReportRenderer reportRenderer)
    {
    	// Fails fast here because every later method dereferences reportRenderer.
    	if(reportRenderer == null)
    		throw new NullPointerException("reportRenderer is null");
    	
    	this.reportRenderer = reportRenderer;
    	m_scheduler = reportRenderer.m_scheduler;
    	m_header = reportRenderer.m_header;
    	m_breadCrumb = reportRenderer.m_breadCrumb;
    	m_sessionTimer = reportRenderer.m_sessionTimer;
    	m_hideParameters = reportRenderer.m_hideParameters;
    	m_hideActionMenu = reportRenderer.m_hideActionMenu;
    	m_hideTabs = reportRenderer.m_hideTabs;
    }
    

    @Override
    public void render(HttpServletRequest req, HttpServletResponse res, 
      HttpReportRequest request, ReportContext ctx, ServletConfig config
      ) throws IOException
    {
      //Parameter renderer for the side pane
      ParameterRenderer pRenderer = new SideParameterRenderer();
      
      //Check republish flag
      String republishId = request.getParameter("_xrepub");
      // A present but empty _xrepub counts as no republish. The flag is set on both this object
      // and the wrapped one, so code running on either sees the same value.
      m_republish = (republishId != null) && (republishId.length() > 0);
      this.reportRenderer.m_republish = m_republish;
      
      HttpSession session = req.getSession();
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      
      // These properties drive the rest of the page: CTX_PATH for URLs, and AUTO_RUN, REPORT_READY
      // and ONLINE for the script section. A flag counts as set only when it equals the string
      // true.
      Properties prop = reportRenderer.getModeRenderingProperties(req, session, ctx, user);
  
      String selectedTemplateName = reportRenderer.getSelectedTemplateName(request, ctx); 
      // The view format is looked up for the template just chosen, so these two calls must stay in
      // this order.
      String selectedViewFormat = reportRenderer.getSelectedViewFormat(request, ctx, selectedTemplateName); 
      
      String mode = request.getParameter("_xmode");
      
      // When isBIEE holds, the page gets the syndicate stub scripts and the script-based title,
      // and the body switches to the embeddedBody class.
      boolean isBIEE = "saw".equals(GlobalContext.getResourceType());
      boolean isInnerTab = ReportRenderer.isInnerTab(request);
      
      // compute locale and direction here, so they can be set-up in the doc tag
      Locale locale = NLSUtils.getCurrentLocale(req);
      LocaleContext localeContext = new LocaleContext(locale);
      int direction = localeContext.getReadingDirection();
      // Turns the Java locale into a language tag for the lang attribute; for example, en_US
      // becomes en-US.
      String uilang = locale.toString().replace("_", "-");
      String dir = "ltr";
      String start = "left";
      String bidi = ""; // bidi suffix, '' for ltr, '_bidi' for rtl
      String lightDecoBoxTopClass = "lightDecoBoxTop";
      String lightDecoBoxSideClass = "lightDecoBoxSide";
      String splitXPaneClass = "SplitXPane";
      // For right-to-left reading, dir, the start side, the CSS class suffixes and the splitter
      // class all flip together. Any other direction value keeps the left-to-right defaults set
      // above.
      if (direction == 2) // right to left
      {
          dir = "rtl";
          start = "right";
          bidi = "_bidi";
          lightDecoBoxTopClass = "lightDecoBoxTop_bidi";
          lightDecoBoxSideClass = "lightDecoBoxSide_bidi";
          splitXPaneClass = "SplitXPaneRight";
      }  

      res.setContentType("text/html;charset=UTF-8");
  
      //Start output (index page)
      String contextPath = prop.getProperty("CTX_PATH");  
      String name = getReportName(ctx, locale);
      
      PrintWriter out = res.getWriter();
      //Render document header
      out.println("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
      
      // The report name goes through cleanXss for the HTML title. The isBIEE branch below uses
      // escapeJSString instead, because there the title lands inside a JavaScript string literal.
      out.print("<html lang=\"" + uilang + "\" dir=\"" + dir + "\">" +
          "<head><title>" + UIUtils.cleanXss(name) + " - " + SystemProperties.getProperty("PAGE_TITLE") + "</title>");
      
      // BI-EE master css and xdo css are added here
      out.print("<link href=\"" + ThemeUtils.getMasterCSSURL(req) + "\" type=\"text/css\" rel=\"stylesheet\">");
      //Add common css
      out.print("<link href=\"" + ThemeUtils.getCSSURL(contextPath, "common.css") + 
          "\" type=\"text/css\" rel=\"stylesheet\">");
  
      //Add css for calendar
      out.print("<link href=\"" + ThemeUtils.getCSSURL(contextPath, "calendar.css") + 
          "\" type=\"text/css\" rel=\"stylesheet\">");
  
      // jslib is reused later as the prefix of every library path passed to jsloader.jsp.
      String jslib = SystemProperties.getProperty("xdo-servlet-jslib-dir");
      out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" 
                  + Utils.getStaticContentPath(contextPath, jslib + "/utils.js") + "\"></script>");  
      
      if (isBIEE)
      {
        String title = escapeJSString(name + " - " + SystemProperties.getProperty("PAGE_TITLE"));
        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" 
          + Utils.getStaticContentPath(contextPath, "/integration/syndicatestub.js") + "\"></script>");
        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" 
          + Utils.getStaticContentPath(contextPath, "/integration/biee_syndicatestub.js") + "\"></script>");
        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" 
          + Utils.getStaticContentPath(contextPath, "/integration/bip_syndicatestub.js") + "\"></script>");
        out.print("<script type=\"text/javascript\">");
        out.print("function getSyndicateStub()");
        out.print("{");
        // The stub class is chosen in the browser, depending on whether obipub.bieeWindow exists
        // there.
        out.print("var stubClassName = obipub.bieeWindow ? \"obipub.BIEESyndicateStub\" : \"obipub.BIPSyndicateStub\";");
        out.print("return obipub.SyndicateStub.getInstance(stubClassName);");
        out.print("}");
        out.print("</script>");
        //Set title
        out.print("<script type=\"text/javascript\">");
        out.print("if (obipub.bieeWindow) {obipub.bieeWindow.document.title = \"" + title + "\";}");
        out.print(" else {document.title = \"" + title + "\";}");
        out.print("</script>");
      }
  
      //End head
      out.print("</head>");    
      
      //Start body
      if (isBIEE)
        out.print("<body class=\"embeddedBody\">");
      else {

    	String bodyClass = reportRenderer.getHtmlBodyClass();
        // Trims the body class and leaves out the class attribute when it is null or blank; for
        // example, "  wide " gives class="wide".
        out.print("<body " + (bodyClass != null && (bodyClass=bodyClass.trim()).length() > 0 ? 
        		"class=\"" + bodyClass + "\"" : "") + ">");
      }
    
      //Render header component
      if (reportRenderer.m_header)
        RendererFactory.getL1Renderer().renderPageStart(out, name, direction, req);
      else
    	reportRenderer.renderPageStart(req, res, request, ctx, config);
  
      //Start layer 1 
      RendererFactory.getL1Renderer().renderLayer1Start(out, direction, req);
      
      // Opens the body pane, the split pane and the left column that receives the side pane. The
      // left column is closed right after renderToolBar; the other two are closed by the run of
      // closing tags after cpane.
      String bodyPaneClass = (isInnerTab ? "innerBodyPane" : "bodyPane") + bidi;
      out.print("<div class=\""+bodyPaneClass+"\">");
      out.print("<div id=\"splitpane\" class=\"splitXPane\">");
      out.print("<div id=\"leftcol\" class=\"splitPaneHidden\">");
      
      // render tool bar with param renderer
      renderToolBar(req, out, request, ctx, user, prop, direction, pRenderer);
      
      out.print("</div>");
      // content 
      out.print("<div id=\"contentcol\" style=\"display:block;overflow:auto;margin:0;padding:0;width:auto;\">");
      
      // The tabs container stays in the DOM even when hidden, because the FrameTabs object built
      // in initPage uses it as containerId.
      out.print("<div id=\"tabs\" " + (reportRenderer.m_hideTabs ? "style=\"display:none;\"" : "") + ">");
      out.print("</div>");
    
      reportRenderer.addDocTabsUiObjectContent(out, req, request, ctx, user, prop);
      out.print("<div id=\"pane\" style=\"margin:0;padding:0;background-color:#FFFFFF;position:absolute;" +
      		"width:auto;height:auto;top:35px;left:0;bottom:0;right:0;\">");
	  out.print("<div class=\"" + lightDecoBoxTopClass + "\" style=\"position:absolute;top:0;bottom:0;left:0;right:0;\">");
      // Leaves a 5px gap on the start side of the box: left for left-to-right pages, right for
      // right-to-left ones.
      out.print("<div id=\"lightBoxSide\" class=\"" + lightDecoBoxSideClass + "\" style=\"position:absolute;top:0;" +
      		"bottom:0;" + (direction == 2 ? "left:0;right:5px;" : "left:5px;right:0;") + 
      		"\">");
      // cpane is for report viewer contents
      out.print("<div id=\"cpane\" class=\"" + 
        (direction == 2 ? 
          "reportViewerSideCpane_bidi" : 
          "reportViewerSideCpane") + 
      "\">");
      // cpane is left empty here. FrameTabs in initPage gets it as frameContainerId and puts the
      // document frames into it.
      out.print("</div>");
      
      out.print("</div>");
      out.print("</div>");
      out.print("</div>");
      out.print("</div>");
      out.print("</div>");
      // Closes, innermost first, lightBoxSide, the top decoration box, pane, contentcol, splitpane
      // and the body pane. The page footer after layer 1 is written only when the wrapped
      // renderer's m_header is set, matching the header choice above.
      out.print("</div>");
      
      //End layer 1 
      RendererFactory.getL1Renderer().renderLayer1End(out);
      
      //Render footer component
      if (reportRenderer.m_header)
        RendererFactory.getL1Renderer().renderPageEnd(out);
  
      //Create a hidden form
      out.println("<form id=\"xdo:exportForm\" name=\"xdo:exportForm\" method=\"POST\" style=\"margin:0;padding:0;\"></form>");
  
      //Create a script
      out.println("<script language='JavaScript' type='text/javascript'>");

      // The wrapped renderer's extra script goes at the top of this script block, before initPage
      // is defined.
      reportRenderer.moreScript(req, res, request, ctx, config);
      
      out.print("var floatMenu;");
      out.print("var tfn;");
      out.print("function initPage()");
      out.print("{");

      // The start side is given to the client as a script variable and again as the dir option of
      // FrameTabs.
      out.print("var start = '" + start + "';");
      out.print("var rform = document.forms['xdoRptForm'];");

      // Create splitter bar
      ReportDisplayOptions displayOptions = ctx.getDisplayOptions();
      // The left column's initial width passed to the splitter is 320 when the prompt location is
      // 2, and 200 otherwise.
      int initWidth = (displayOptions.getParameterPromptLocation() == 2) ? 320 : 200; 
      out.print("var splitpane = new " + splitXPaneClass + "(\"" + "leftcol" + "\", 33.3, \"" + "contentcol" + 
        "\", 33.33, 66.7, " + initWidth + ", {resizeObjects:['showheaderlink','hideheaderlink']});");
      out.print(splitXPaneClass + ".setAll();");
      out.print("");  
      String frameHeightStatement = "";
      
      out.print("docTabs = new FrameTabs({containerId:\"tabs\", frameContainerId:\"cpane\", " +
        "frameIdPrefix:\"xdo:docframe\", disableDelete: true, " + frameHeightStatement + 
        "tabClickFunction: onClickLayoutTab, dir:\"" + start + "\", frameOnLoadFunction: hideProcessMessage" + "});");    
      
      reportRenderer.addDocTabsUiObject(out, ctx, "docTabs");
      
      // addDocTabsTemplates writes the template tabs and returns the index of the selected one.
      // That index is selected before drawTabs renders the tabs.
      int selectedTemplateIndex = reportRenderer.addDocTabsTemplates(out, ctx, selectedTemplateName, "docTabs");

      out.print("docTabs.selectTab(" + selectedTemplateIndex + ");");
      out.print("docTabs.drawTabs();");
    
      out.print("var reportPath = document.forms['xdoRptForm'] ? "
        + "document.forms['xdoRptForm']._xdo.value : false;");
      // Saves the folder part of the report path in a session cookie; for /Sales/Q1.xdo it stores
      // /Sales. A path whose only slash is at index 0, such as /Q1.xdo, fails the > 0 test and is
      // not saved.
      out.print("if (reportPath && reportPath.length > 0 && reportPath.lastIndexOf('/') > 0) {");
      out.print("var fpath = reportPath.substring(0, reportPath.lastIndexOf('/'));");
      out.print("writeSessionCookie('ORA_XDO_CATALOG_lastopenfolder', fpath);");
      out.print("}");
      
      //Add MCP init script
      String mcpInitScript = pRenderer.getJsInitFunctions();
      // The init functions come from the same SideParameterRenderer instance that render passed to
      // renderToolBar. An empty result writes nothing.
      if(mcpInitScript != null && mcpInitScript.length() > 0)
        out.print(mcpInitScript);
      
      //Add auto run script      
      boolean isAutoRun = "true".equals(prop.getProperty("AUTO_RUN"));
      boolean isReportComplete = "true".equals(prop.getProperty("REPORT_READY"));        
      boolean isOnline = "true".equals(prop.getProperty("ONLINE"));
      
      if(isAutoRun)
      {
        out.print("autoRunEnabled = true;\n");
      }
      // AUTO_RUN alone only sets autoRunEnabled. run(true) is written only when the report is also
      // ready and online, so AUTO_RUN true with ONLINE false runs nothing at load.
      if(isAutoRun && isReportComplete && isOnline)
      {
        out.print("run(true);\n");        
      }
      
      //Call session timer to check
      out.print("SessionTimer.check();");
      
      String floatMenuId = "reportViewMenu";
      
        String moreActionScript = reportRenderer.getFloatMenuScript(request, req, ctx, user, floatMenuId, prop);
        if(moreActionScript != null && moreActionScript.length() > 0)
          out.println(moreActionScript);
      
      boolean showTemplates = true;//show templates

      // A fourth character of 0 in _xmode hides the templates; for example, mode 1110 suppresses
      // the format script. A mode shorter than four characters leaves the templates shown.
      if ((mode != null) && (mode.length() > 3))
      {
        char digit4 = mode.charAt(3);
        if (digit4 == '0') // do not show templates
          showTemplates = false;
      }
      // The format script is added only for a ready report with templates shown, and an empty
      // script is not written.
      if (isReportComplete && showTemplates)                               
      {
        String formatScript = reportRenderer.getTemplateFormatScript(selectedTemplateName, 
          selectedViewFormat, ctx, req, prop);
        if(formatScript != null && formatScript.length() > 0)
          out.print(formatScript);
      }

      //Create the format menus
      out.println("createFormatMenus();");
      out.println("setExportSubMenu();");
      out.print("return false;");
      out.print("}");

      // initPage runs on the window load event, after the script tags written below have loaded,
      // so the functions they define are available by then.
      out.print("EventUtils.addListener(window, \"load\", initPage);");
      
      out.println("</script>");
     
      //Javascript constants file url
      String jscjspfile = "/jsconstants.jsp";
      out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" + contextPath + 
       jscjspfile + "\"></script>");
      String jstransjspfile = "/jstrans.jsp";
      out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" + contextPath + jstransjspfile + "\"></script>");
  
      //jsloader url
      String jsloaderjsppath = contextPath + "/jsloader.jsp";
  
       // All libraries are requested in one jsloader.jsp call with repeated js parameters. The
       // shared libraries use the jslib prefix, while the viewer-specific files use fixed /js
       // paths.
       out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" + 
        jsloaderjsppath + 
        "?js=" + jslib + "/ajax.js" +  
        "&js=" + jslib + "/catalog.js" +  
        "&js=" + jslib + "/cookies.js" +
        "&js=" + jslib + "/widget.js" + 
        "&js=" + jslib + "/panes.js" +
        "&js=" + jslib + "/json2.js" + 
        "&js=" + jslib + "/viewer.js" +
        "&js=" + jslib + "/chain.js" + 
        //Add menu and tabs js file
        "&js=" + jslib + "/dropmenu.js" +
      
        //Add ReportViewer specific js
        "&js=" + "/js/Base.js" +
        "&js=" + "/js/myFavorite.js" +
        "&js=" + "/js/AJAXFactory.js" +

        "&js=" + "/js/calendar.js" + "\"></script>");      
  
      out.print("</body>");
      out.print("</html>");
      out.print("");
      out.print("");      
      // Flushes so the whole page reaches the response; the writer is not closed here.
      out.flush();
    }
    
    /*
     * Renders the side pane holding the report history controls and the parameters.
     */
    @Override
    protected void renderToolBar(HttpServletRequest req, PrintWriter out, HttpReportRequest request,
  		ReportContext ctx, XDOPrincipal user, Properties prop, int direction, ParameterRenderer pRenderer) throws IOException
    {
        // The start and end side names come from the properties, not from the direction argument.
        // They feed the align attributes and padding styles below.
        String start = prop.getProperty("START"); // left
        String end = prop.getProperty("END"); // right

        String ctxPath = prop.getProperty("CTX_PATH");
        
        // Opens three nested divs that are closed together at the end of this method. The outer
        // div scrolls, so a long parameter list scrolls inside the side column.
        out.print("<div style=\"overflow:auto;padding:0;width:auto;height:100%;\">" +
           "<div style=\"width:100%;padding-top:0;padding-bottom:0;margin:0;white-space:nowrap;\">" +
           "<div style=\"padding-" + end + ":5px;padding-bottom:5px;\">");
        out.print("<table width=\"100%\" cellspacing=0 cellpadding=0 border=0 style=\"border-collapse:collapse\">");
         
        //Hidden to make room for the icons 
        out.print("<tr valign=\"TOP\" align=\"" + start + "\"><td valign=\"TOP\" align=\""+ start + "\" style=\"padding-" + 
        start + ":5px;\">");
        
        out.print("</td></tr>");
        
        //report parameters
        out.print("<tr valign=\"TOP\" align=\"" + start + "\">");
        out.print("<td valign=\"TOP\" align=\"" + start + "\">");
            
        // A transparent 5px-wide image gives fixed spacing at the start of the parameter cell.
        out.print("  <img src=\"" + Utils.getStaticContentPath(ctxPath, "/cabo/images/swan/t.gif") + 
                "\" alt=\"\" width=\"5px\" height=\"1\">");
        
        // the following div presents the job name and output selection in the report history box
        
        if ("true".equals(prop.getProperty("SHOW_CONTROL")))
        {
          	String jobName = NLSUtils.getString(req, "JOB_NAME", "Job Name");
  		    String outputName = NLSUtils.getString(req, "JOB_OUTPUT", "Output");
          
        	// The history box is written hidden. The close link in its header hides it again, and
        	// both selects start empty.
        	out.print("<div id=\"xdo:reporthistory\" style=\"display:none;background-color:#FFFFFF\">");
          	out.print("<div id=\"xdo:reporthistoryheader\" " +
          	          "style=\"border-top:1px solid #979991;border-bottom-width:0;" +
          	          "background-repeat:repeat-x;border-bottom:1px solid #D7D7C5;border-top-width:0;" +
          	          "background-color:#FAFAF2;background-image:url('" + 
          	          Utils.getStaticContentPath(ctxPath, "/adf/images/subheader_blue_bg.png") + "');\">");
          	out.print("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" border=\"0\" summary=\"\">");
      		out.print("<tr>" +
      		          "<td align=\"" + start + "\">History Data</td>" +
      		          "<td align=\"" + end + "\">" +
       		          "<a href=\"javascript:void(0);\" onclick=\"document.getElementById('" + 
   		              "xdo:reporthistory').style.display='none';return false;\">" +
                      "  <img src=\"" + Utils.getStaticContentPath(ctxPath, "/resource/blafplus/toolbar/delete_ena.png") + 
                      "\" border=\"0\">" +
                      "</a>" +
                      "</td>" +
      		          "</tr>");
      		out.print("</table>");
      		out.print("</div>");
      		out.print("<form id=\"xdo:historyform\" name=\"" +
      		          "xdo:historyform\" action=\"" + ctxPath + 
      		          "/viewer/history.jsp\" method=\"GET\">");
      		// The report path is passed through cleanXss before it goes into the hidden _xdo field
      		// of the GET form aimed at history.jsp.
      		out.print("<input name=\"_xdo\" value=\"" + 
      		          UIUtils.cleanXss(request.getReportAbsPath()) + "\" type=\"hidden\"/>");
      		out.print("<table class=\"fieldText\" width=\"100%\" summary=\"\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">"+
      		          "<tr>");
      		out.print("<td align=\"" + end + "\" valign=\"middle\" nowrap>");
      		out.print("<label class=\"prompt\" for=\"xdo:jobid\">"+
      		          "<span class=\"prompt\">" + jobName + "</span></label>");
      		out.print("</td>");
      		out.print("<td align=\"" + start + "\" valign=\"middle\" nowrap>");
      		out.print("<select name=\"xdo:jobid\" id=\"" + 
      		          "xdo:jobid\" class=\"choiceBox\" " +
      		          "onchange=\"updateOutput();return false;\""  +
      		          "></select>");
      		out.print("</td>");
      		out.print("<td align=\"" + end + "\" valign=\"middle\" nowrap>" +
      		          "<label class=\"prompt\" for=\"xdo" + 
                      ":joboutputid\"><span class=\"prompt\">" + outputName + "</span></label>" +
      		          "</td>");
      		out.print("<td align=\"" + start + "\" valign=\"middle\" nowrap>");
      		// The output select starts disabled; changing the job select calls updateOutput.
      		out.print("<select name=\"xdo:joboutputid\" id=\"" + 
      		          "xdo:joboutputid\" class=\"choiceBox\" disabled></select>");
          	out.print("</td>" +
      		          "</tr>");
      		out.print("</table>");
      		out.print("</form>");
      		out.print("</div>");
        }
        
        // The wrapped renderer writes the parameters, using the SideParameterRenderer that render
        // passed in.
        reportRenderer.renderParameters(pRenderer, out, request, req, ctx, user, prop);
        
        out.print("</td>");
        out.print("</table>");
        out.print("</div></div></div>");
    }
    
    @Override
    protected void addFooter(PrintWriter out, HttpReportRequest request, HttpServletRequest servletReq,
   		ReportContext ctx, XDOPrincipal currentUser, Properties prop)
    {
      String start = prop.getProperty("START"); // left
      // Apply is disabled when the page is offline or DATA_READY is not true; for example, ONLINE
      // true with DATA_READY missing still gives a disabled button.
      boolean isXmlDefined = "true".equals(prop.getProperty("DATA_READY"));
      boolean isOnline = "true".equals(prop.getProperty("ONLINE"));

      boolean disableButton = !isOnline || !isXmlDefined;
      
      //Resurrect the template and the view format
      String selectedTemplateName = reportRenderer.getSelectedTemplateName(request, ctx);
      // Template and format are worked out from the request in the same order as in render. Both
      // are written below as hidden _xt and _xf fields, passed through cleanXss.
      String selectedViewFormat = reportRenderer.getSelectedViewFormat(request, ctx, selectedTemplateName);

      out.print("<table class=\"prompt\" width=\"100%\" summary=\"\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");

      out.print("<tr align=\"" + start + "\" valign=\"BOTTOM\">");
      out.print("<td></td>");
      out.print("<td align=\"" + start + "\" valign=\"top\" nowrap>");
          
      //templates
      out.print("<input type=\"hidden\" value=\"" + UIUtils.cleanXss(selectedTemplateName) + "\" name=\"" + "_xt" + "\">");
      //view formats
      out.print("<input type=\"hidden\" value=\"" + UIUtils.cleanXss(selectedViewFormat) + "\" name=\"" + "_xf" + "\">");

          
      //Add apply button

      String applyText = NLSUtils.getString(servletReq, "APPLY_PARAMETERS", "Apply");
          
      if(disableButton)
      {
          out.print("<span style=\"padding:0 10px 0 10px;\">");
          out.print(RendererUtil.renderDisabledButton(applyText));
          out.print("</span>");
      }
      else
      {
          // The enabled button's script returns the result of run(), the same function that the
          // auto-run path calls with true.
          String script = "return run();";      
          out.print("<span style=\"padding:0 10px 0 10px;\">");
          out.print(RendererUtil.renderButton(applyText, script));
          out.print("</span>");
      }
          
      out.print("</td>");
      out.print("</tr>"); 
      out.print("</table>");
    }
}
