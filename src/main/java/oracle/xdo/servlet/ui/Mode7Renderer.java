/*
 * Renders a slimmed report viewer page as XHTML and writes it straight to the response. render()
 * emits the head, a toolbar, and an empty nested pane whose ids the inline initPage script binds
 * to. initPage sets up the frame tabs and panes, remembers the report's folder in a cookie, and
 * may start a run. The shared JavaScript libraries are loaded after that script through
 * jsloader.jsp. getTemplateFormatScript adds the default layout's format script and a table of
 * template and file names to initPage, and toHtmlText escapes the report name for the title.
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

public  class  Mode7Renderer extends  ReportRenderer {
	/**
	 * Turns off the inherited header, breadcrumb and session-timer flags and hides parameters;
	 * render() below never draws these parts itself.
	 */
	public Mode7Renderer(){
		m_header = false;
		m_breadCrumb = false;
		m_sessionTimer = false;
        m_hideParameters = true;
	}
    /**
	 * render the HTML code 
	 * @param req HttpServletRequest
	 * @param res HttpServletResponse
	 * @param request the report request
	 * @param ctx the report context
	 * @param config the servlet config
	 * @throws IOException
	 */	
	@Override
	public void render(HttpServletRequest req, HttpServletResponse res,
			HttpReportRequest request, ReportContext ctx, ServletConfig config)
			throws IOException {
		// getSession() with no argument creates a session if the request has none.
		HttpSession session = req.getSession();
		XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
		Properties prop = getRenderingProperties(req, session, ctx, user);
		ParameterRenderer pRenderer = new NormalViewerParameterRenderer();
		
        boolean isInnerTab = false;
        // Any _xtabLv above zero marks an inner tab: "1" selects innerBodyPane, while "0", a
        // missing value or an unparsable one selects bodyPane. A parse failure is logged at level
        // 4 and the page still renders.
        String tabLevelParam = request.getParameter("_xtabLv");
        if ( tabLevelParam != null ){
            try{
                int tabLevel = Integer.parseInt(tabLevelParam);
                isInnerTab = (tabLevel > 0);
            }catch( NumberFormatException e ){
                Logger.log("tab level: " + tabLevelParam, 4);
                Logger.log(e.getMessage(), 4); 
            }
        }
        
        Locale locale = NLSUtils.getCurrentLocale(req);
        LocaleContext localeContext = new LocaleContext(locale);
    	int direction = localeContext.getReadingDirection();

    	// Turns a Java locale into the form used by the lang attribute, e.g. en_US becomes en-US.
    	String uilang = locale.toString().replace("_", "-");
        String dir="ltr";
        String start = "left";
    	String bidi = "";
        String lightDecoBoxTopClass = "lightDecoBoxTop";
        String lightDecoBoxSideClass = "lightDecoBoxSide";   	
        
        // 2 = right-to-left reading direction
        if(direction == 2) {
            // In right-to-left mode the start side flips, and the _bidi suffix is added to the
            // body pane class and the two deco box classes.
            dir="rtl";
            start = "right";
        	bidi = "_bidi";
            lightDecoBoxTopClass = "lightDecoBoxTop_bidi";
            lightDecoBoxSideClass = "lightDecoBoxSide_bidi";
        }
		
		res.setContentType("text/html;charset=UTF-8");
		String contextPath = prop.getProperty("CTX_PATH");
		String name = getReportName(ctx, locale); 
		PrintWriter out = res.getWriter();
		
		out.println("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");  
		out.print("<html lang=\"" + uilang +"\" dir=\""+dir+"\"><head>" +
				"<title>" + toHtmlText(name) + " - "+ SystemProperties.getProperty("PAGE_TITLE") + "</title>");
		out.print("<link href=\"" + ThemeUtils.getMasterCSSURL(req) + "\" type=\"text/css\" rel=\"stylesheet\">");
		out.print("<link href=\"" + ThemeUtils.getCSSURL(contextPath, "common.css") + "\" type=\"text/css\" rel=\"stylesheet\">");
		out.print("<link href=\"" + ThemeUtils.getCSSURL(contextPath, "calendar.css") + "\" type=\"text/css\" rel=\"stylesheet\">");
		String jslib = SystemProperties.getProperty("xdo-servlet-jslib-dir");
		out.print("<script language=\"javascript\" type=\"text/javascript\" src=\""
				+ Utils.getStaticContentPath(contextPath, jslib + "/utils.js") + "\"></script>");
		out.print("</head>");
		// for layer1, we don't have footer and header and info and breadcrumbs.
		out.print("<body class=\"embeddedBody\">");
		
		// The layer1 start and end calls wrap the body pane, so renderLayer1End must come after
		// all the pane divs are closed.
		RendererFactory.getL1Renderer().renderLayer1Start(out,direction, req);
        
		req.setAttribute("errorheader", "false");
		String bodyPaneClass = (isInnerTab) ? "innerBodyPane" : "bodyPane";
		bodyPaneClass = bodyPaneClass + bidi;
		out.print("<div class=\"" + bodyPaneClass + "\">");
		// Set before renderToolBar so the toolbar gets this value through prop.
		prop.setProperty("SHOW_CONTROL", "false");		
		
		renderToolBar(req, out, request, ctx, user, prop,direction,pRenderer);
    	// These ids must match the FrameTabs options in initPage: "tabs" holds the tab strip and
    	// "cpane" holds the document frames.
    	out.print("<div id=\"tabs\" style=\"display:none;\">");
	    out.print("</div>");

	    out.print("<div id=\"pane\" class=\"reportViewerPane\">");
	    
	    out.print("<div class=\"" + lightDecoBoxTopClass +"\">");
	    out.print("<div id=\"lightBoxSide\" class=\""+ lightDecoBoxSideClass +"\">");
	    
	    out.print("<div id=\"cpane\" class=\"reportViewerCpane\">");
	    out.print("</div>");
	    
	    // Closes lightBoxSide, then lightDecoBoxTop, then pane. The line after that closes the
	    // body pane.
	    out.print("</div>");	    
	    out.print("</div>");	    
	    out.print("</div>");	    
		
	    out.print("</div>");	//end
        
	    RendererFactory.getL1Renderer().renderLayer1End(out);
	    
	    ////////////////////////////////////////////////////////////////
	    //
	    // The toolbar and etc fragments are rendered now. The rest are the javascripts
	    //
	    ////////////////////////////////////////////////////////////////
    	// empty form used for export submissions
        out.println("<form id=\"xdo:exportForm\" name=\"xdo:exportForm\" method=\"POST\" class=\"noSpaceForm\"></form>");
        out.println("<script language='JavaScript' type='text/javascript'>");
        out.print("var floatMenu = null;");
        out.print("var tfn = null;");
		out.print("function initPage()");
		out.print("{");
		out.print("var start = '" + start + "';"); // left or right? 
	    // initPage expects a form named xdoRptForm in the page and sets its _xf field to pdf
	    // before any run.
	    out.print("var rform = document.forms['xdoRptForm'];");	
		out.print("rform._xf.value = 'pdf';");
	    out.print("docTabs = new FrameTabs({containerId:\"tabs\", frameContainerId:\"cpane\", frameIdPrefix:\"xdo:docframe\", disableDelete: true, tabClickFunction: onClickLayoutTab, frameOnLoadFunction: hideProcessMessage});");
	    out.print("docTabs.drawTabs();");
	    
		out.print("XPane.setMargin(0);");
        // The pane script from renderXpane for cpane has to sit between setMargin(0) and setAll().
        CharSequence xpane = renderXpane(ctx,"cpane"); 
	    out.print(xpane);
	    out.print("XPane.setAll();");
		 // set the current working folder
        out.print("var reportPath = document.forms['xdoRptForm'] ? document.forms['xdoRptForm']._xdo.value : false;");
        // The check for a slash above index 0 skips paths whose only slash comes first. For
        // "/shared/r.xdo" the cookie gets "/shared"; for "/r.xdo" nothing is written.
        out.print("if (reportPath && reportPath.length > 0 && reportPath.lastIndexOf('/') > 0) {");
        out.print("var fpath = reportPath.substring(0, reportPath.lastIndexOf('/'));");
      	out.print("writeSessionCookie('ORA_XDO_CATALOG_lastopenfolder', fpath);");
        out.print("}");
		// using default values GENERATE PDF
	    boolean isAutoRun = "true".equals(prop.getProperty("AUTO_RUN"));
	    boolean isReportComplete = "true".equals(prop.getProperty("REPORT_READY"));
        boolean isOnline = "true".equals(prop.getProperty("ONLINE")); 
	    boolean isXmlDefined= "true".equals(prop.getProperty("DATA_READY"));
	    // && binds tighter than ||. So the page runs when auto-run, report-ready and online are
	    // all true, or when there is no default template and it is online with data ready. For
	    // example, AUTO_RUN false with no default template, ONLINE true and DATA_READY true still
	    // runs.
	    if(isAutoRun && isReportComplete && isOnline
	        || (ctx.getDefaultTemplate() == null && isOnline && isXmlDefined)){
			out.print("run(true);\n");
		}
		// The layout table and format script are added only when REPORT_READY is true; otherwise
		// tfn keeps its null value.
		if(isReportComplete)
	    	out.print(getTemplateFormatScript(ctx, req, prop));
		
		// Returning false from the handler stops the event's default action.
		out.print("return false;");// catch the event
		out.print("}");
        // initPage runs on window load. By then the script tags below have loaded, so objects such
        // as FrameTabs, XPane and writeSessionCookie can be used.
        out.print("EventUtils.addListener(window, \"load\", initPage);");
		out.println("</script>");
		
		out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" + contextPath + "/jsconstants.jsp" + "\"></script>");
		out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" + contextPath + "/jstrans.jsp" + "\"></script>");
		// jsloader.jsp gets one js parameter per library, in this order. The last three paths are
		// not under jslib.
		out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" + contextPath + "/jsloader.jsp"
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
                + "&js=" + "/js/calendar.js"
        		+ "\"></script>");
		
		out.print("</body>");
		out.print("</html>");
		out.print("");
		out.print("");
		out.flush();
	}	
	
    /**
     * Builds the script that initPage runs when the report is ready. Only templates whose layout
     * is default get a format script (called with their index) and a file name. The last default
     * template seen sets selectedLayoutName. For templates A (default, a.rtf) and B, tfn[0] is
     * ['A','a.rtf'] and tfn[1] is ['B','null'], because appending a null String writes the text
     * null.
     */
    protected String getTemplateFormatScript(ReportContext ctx, HttpServletRequest servletReq, Properties prop) {
		StringBuffer configJS = new StringBuffer(2048);
        String selectedTemplateName = "";
        String[] templateNames = ctx.getTemplateNames();
        String[] filenames = null;

        if (templateNames != null){
		    filenames = new String[templateNames.length];
            for (int i = 0; i < templateNames.length; i++) {
			    LayoutTemplate layout = ctx.getTemplate(templateNames[i]);
			    if (layout.isDefault()) {
                    selectedTemplateName = templateNames[i];	
                    this.generateFormatScript(layout, ctx, "pdf", configJS, i, servletReq);
                    filenames[i] = layout.getFileName();
                }
            }
        }
		configJS.append("layouts.selectedLayoutName = '").append(escapeJSString(selectedTemplateName)).append("';");
        // filenames stays null when getTemplateNames returns null; then no tfn array is written
        // and the page keeps tfn as null.
        if (filenames != null){
            configJS.append("tfn = new Array(").append(filenames.length).append(");");
            for (int i = 0; i < filenames.length; i++){
                configJS.append("tfn[").append(i).append("]").append(" = new Array(2);");
                configJS.append("tfn[").append(i).append("][0]='")
                        .append(templateNames[i] != null ? escapeJSString(templateNames[i]) : null).append("'").append(";");
                configJS.append("tfn[").append(i).append("][1]='")
                        .append(filenames[i] != null ? escapeJSString(filenames[i]) : null).append("'").append(";");
            }
        }
        return configJS.toString();
	}
	
	/**
	 * Escapes the five HTML special characters, e.g. a<b becomes a&lt;b. A null input returns
	 * null.
	 */
	private static String toHtmlText(String text) {
		if (text == null) {
			return null;
		}
		// The extra 16 chars leave room for a few entity expansions before the builder has to
		// grow.
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
