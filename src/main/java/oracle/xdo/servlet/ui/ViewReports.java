/*
 * Renders an HTML page that shows one or more reports, given as repeated _xdos request parameters,
 * as tabs over a set of iframes. doPost escapes each path and works out the locale, reading
 * direction and embedded mode from _xmode. It then writes the page head with style and script
 * includes, the tab and frame containers, a hidden form holding every path, and an inline script.
 * That script runs on window load: it builds the tabs, loads only the first frame at once, and
 * fills each other frame from the form the first time its tab is clicked.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.nls.LocaleContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.Utils;

public class ViewReports extends HttpServlet
{
  /**
   * Generated serial version UID.
   */
  private static final long serialVersionUID = -5774866127784227489L;

  public ViewReports()
  {
    super();
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response) 
          throws ServletException, IOException
    {
      // GET requests get exactly the same page as POST, since nothing in the output depends on the
      // HTTP method.
      doPost (request, response);
    }

  public void doPost (HttpServletRequest req, HttpServletResponse res)
          throws ServletException, IOException
    {
        // Each _xdos value is one report path. When the parameter is absent the empty array makes
        // every later loop run zero times, and the page falls back to a single generic tab.
        String[] paths = req.getParameterValues("_xdos");
        String[] reportPaths = null;
        if (paths != null && paths.length > 0)
        {
          reportPaths = new String[paths.length];
          for (int i = 0, len = paths.length; i < len; i++)
          {
            // Paths are HTML-escaped and then JavaScript-escaped because the same value is later
            // written into HTML attributes and into single-quoted script literals. The escaped
            // form is also what ResourceServiceUtil receives when tab names are derived.
            reportPaths[i] = HTMLUtil.escapeJSString(HTMLUtil.escape(paths[i]));
          }
        } else
        {
          reportPaths = new String[0];
        }
        
        // The principal is only used to build the shared page header, and the cast expects
        // GlobalUser to hold an XDOPrincipal for this thread.
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
        String mode = req.getParameter("_xmode");
        boolean isBIEE = false;
        // _xmode=2 marks the page as embedded, which switches the body class to embeddedBody and
        // makes the script set the XPane margin to 0.
        if (mode != null && mode.equals ("2"))
          isBIEE = true;
        // setup NLS properties
        Locale locale = NLSUtils.getCurrentLocale(req);
        LocaleContext localeContext = new LocaleContext (locale);
        // Replace the underscore with a hyphen when calculating the
        // UI language, so that it is a valid BCP47 language tag.
        int direction = localeContext.getReadingDirection();
        // For example, a French Canadian locale's toString of fr_CA becomes fr-CA for the html
        // lang attribute.
        String uilang = locale.toString().replace ("_", "-");
        // These left-to-right defaults feed the html dir attribute, the dir option given to
        // FrameTabs, the bodyPane class suffix and both decoration box classes, and the
        // right-to-left branch swaps all of them together.
        String dir = "ltr";
        String start = "left";
        String bidi = "";
        String lightDecoBoxTopClass = "lightDecoBoxTop";
        String lightDecoBoxSideClass = "lightDecoBoxSide";
        // reading direction 2 is right-to-left
        if (direction == 2)
        {
          dir = "rtl";
          start = "right";
          bidi = "_bidi";
          lightDecoBoxTopClass = "lightDecoBoxTop_bidi";
          lightDecoBoxSideClass = "lightDecoBoxSide_bidi";
        }
        
        // The content type and charset are set before getWriter is called, because a writer
        // obtained earlier would not encode in UTF-8.
        res.setContentType("text/html;charset=UTF-8");
        String contextPath = req.getContextPath();
        PrintWriter out = res.getWriter();
        out.println ("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
        out.print ("<html lang=\"" + uilang + "\""
                   + " dir=\"" + dir + "\">" +
    		   		 "<head>" +
    		   		 "<title>" + SystemProperties.getProperty("PAGE_TITLE") + "</title>");                   
          out.print ("<link href=\"" + Utils.getStaticContentPath(contextPath, "/xdo/styles/xdo.css")
            + "\" type=\"text/css\" rel=\"stylesheet\">");
          out.print ("<link href=\"" + Utils.getStaticContentPath(contextPath, "/xdo/styles/calendar.css")
            + "\" type=\"text/css\" rel=\"stylesheet\">");
        // The script directory comes from the xdo-servlet-jslib-dir property and prefixes each
        // library file name. The inline script at the end relies on FrameTabs, XPane, SessionTimer
        // and EventUtils being defined by these includes.
        String jslib = SystemProperties.getProperty("xdo-servlet-jslib-dir");
          out.print ("<script language=\"javascript\" type=\"text/javascript\" src=\""
    		                      + Utils.getStaticContentPath(contextPath, jslib + "/xdo.js") + "\"></script>");
          out.print ("<script language=\"javascript\" type=\"text/javascript\" src=\""
    		                      + Utils.getStaticContentPath(contextPath, jslib + "/chain.js") + "\"></script>");
          out.print ("<script language=\"javascript\" type=\"text/javascript\" src=\""
    		                      + Utils.getStaticContentPath(contextPath, jslib + "/dropmenu.js") + "\"></script>");
          // Unlike the static files, jsconstants.jsp and jstrans.jsp are linked directly under the
          // context path rather than through Utils.getStaticContentPath.
          out.print ("<script language=\"javascript\" type=\"text/javascript\" src=\""
    		                      + contextPath + "/jsconstants.jsp" + "\"></script>");
    	  out.print ("<script language=\"javascript\" type=\"text/javascript\" src=\""
    		  						    + contextPath + "/jstrans.jsp" + "\"></script>");
          out.print ("<script language=\"javascript\" type=\"text/javascript\" src=\""
    		    						+ Utils.getStaticContentPath(contextPath, jslib + "/utils.js") + "\"></script>");
          out.print ("<script language=\"javascript\" type=\"text/javascript\" src=\""
    		    						+ Utils.getStaticContentPath(contextPath, jslib + "/panes.js") + "\"></script>");
          out.print ("<script language=\"javascript\" type=\"text/javascript\" src=\""
    		                      + Utils.getStaticContentPath(contextPath, jslib + "/widget.js") + "\"></script>");
    	    out.print ("<script language=\"javaScript\" type=\"text/javascript\" src=\""
    		                      + Utils.getStaticContentPath(contextPath, "/js/Base.js") + "\"></script>");
    		  out.print ("<script language=\"javaScript\" type=\"text/javascript\" src=\""
    		                      + Utils.getStaticContentPath(contextPath, "/js/AJAXFactory.js") + "\"></script>");
    		  out.print ("<script language=\"javascript\" type=\"text/javascript\" src=\""
    		                      + Utils.getStaticContentPath(contextPath, "/js/InfoBar.js") + "\"></script>");
    		  out.print ("<script language=\"javaScript\" type=\"text/javascript\" src=\""
    		                      + Utils.getStaticContentPath(contextPath, "/js/myFavorite.js") + "\"></script>");
    		  out.print ("<script language=\"javaScript\" type=\"text/javascript\" src=\""
    		                      + Utils.getStaticContentPath(contextPath, "/js/calendar.js") + "\"></script>");
        out.print ("</head>");
        if (isBIEE)
          out.print ("<body class=\"embeddedBody\">");
        else 
          out.print ("<body>");
        
        String title = NLSUtils.getString(req, "VIEW_TITLE", "View");
        // The shared header is built with the localized VIEW_TITLE text, falling back to View.
        String header = RootRenderer.createHTMLHeader(req, contextPath, user, title);
        out.print (header);
        out.print ("<div class=\"bodyPane" + bidi + "\">");

        out.print ("<div id=\"reportTabs\">");
        out.print ("</div>");
        
        out.print ("<div id=\"pane\" style=\"margin:0;padding:0;background-color:#FFFFFF;\">");
        out.print ("<div class=\"" + lightDecoBoxTopClass + "\">");
        out.print ("<div id=\"lightBoxSide\" class=\"" + lightDecoBoxSideClass + "\">");
        out.print ("<div id=\"multiReportPane\" style=\"padding:0;margin:0 0 0 1px;background-color:#FFFFFF;\">");
        
        // write report iframes inside multiReportPane; only the first one is loaded up front
        int len = reportPaths.length;
        for (int i = 0; i < len; i++) {
          if(i == 0) {
            // Only frame 0 gets a src at render time; with context /ctx and path /a/r.xdo it loads
            // /ctx/a/r.xdo?_xmode=2&_xtabLv=1.
            out.print("<iframe id=\"" + "xdo:reportframe" + i + "\" " 
                + "scrolling=\"auto\" frameborder=\"0\" "
               + "src=\"" + contextPath + reportPaths[i]  + "?_xmode=2&"
               + "_xtabLv=1\"" 
               + "style=\"margin: 0pt; padding: 0pt; z-index: 11; position: relative; display: inline;\" ></iframe>");
          } else {
            // The other frames start without a src so they stay empty until their tab is clicked.
            // The numeric id suffix is the tab index the click handler uses to find them.
            out.print("<iframe id=\"" + "xdo:reportframe" + i + "\" " 
                + "scrolling=\"auto\" frameborder=\"0\" "
               + "style=\"margin: 0pt; padding: 0pt; z-index: 11; position: relative; display: inline;\" "
               + "></iframe>");
          }
        }

        // These five closes end multiReportPane, lightBoxSide, the top decoration box, pane and
        // bodyPane, in that order.
        out.print ("</div>");
        out.print ("</div>");
        out.print ("</div>");
        out.print ("</div>");
        out.print ("</div>");
        
        // write reportPaths params into a form
        out.print ("<form id=\"_reportDataForm\" method=\"post\" >");
        for (int i = 0, len1 = reportPaths.length; i < len1; i++)
        {
          // The input names reportPath0, reportPath1 and so on mirror the frame ids, which is how
          // the tab click handler looks up the path for a given index.
          out.print("<input type=\"hidden\" name=\"reportPath" + i + "\" value=\"" + reportPaths[i] + "\"/>");
        }
        out.print ("</form>");
 
        
        out.println("<script language='JavaScript' type='text/javascript'>");
        out.print("function initPage()");
        out.print("{");
        // start is left or right and is handed to FrameTabs as its dir option.
        out.println("var start = '" + start + "';");
        // a tab click loads its report frame lazily from the path stored in the form
        out.println("docTabs = new FrameTabs({containerId:\"reportTabs\", frameContainerId:\"multiReportPane\", frameIdPrefix:\"xdo:reportframe\", dir:start, "
            + "tabClickFunction: function(title, index){var elt = document.getElementById('xdo:reportframe' + index);"
            + "if(elt && (elt.src == null || elt.src.length == 0)){"
            + "var inputs = document.forms['_reportDataForm'].elements;"
            + "var path = '';"
            + "for(var i = 0; i < inputs.length; i++){"
            + "if(inputs[i].name == 'reportPath' + index){path = inputs[i].value; break;}"
            + "}"
            + "if(path != null && path.length > 0){"
              + "elt.src = '" + contextPath + "' + path + '?_xmode=2&" 
              + "_xtabLv=1';"
            + "}"
            + "}"
            + "return false;}});");
        
        if (reportPaths.length > 0)
        {
          for (int i = 0, len1 = reportPaths.length; i < len1; i++)
          {
            // The tab label is derived from the already escaped path, so it can be placed inside
            // the single-quoted call below.
            String name = ResourceServiceUtil.getNameFromPath (reportPaths[i]);
            // One tab is added per path, in the same order as the frames, so tab i matches
            // xdo:reportframe i. Each tab is given blank.html, while the report itself loads in
            // the matching frame.
            out.println ("docTabs.addStartTab('" + name + "', '" 
                         + contextPath + "/blank.html');");
          }
        } else
        {
          // With no paths, one tab labelled with the localized REPORT text (default Report) is
          // shown, and no frame exists behind it.
          out.println ("docTabs.addStartTab('" + NLSUtils.getString (req, "REPORT", "Report") + "', '" 
                       + contextPath + "/blank.html');");
        }
        
        // Tab 0 is selected before drawing so the visible tab matches frame 0, the only frame
        // loaded up front.
        out.print ("docTabs.selectTab(0);");
        out.print ("docTabs.drawTabs();");
        if (isBIEE)
          out.print ("XPane.setMargin(0);");
        out.print ("var xpane = new XPane(\"multiReportPane\", {resizeObjects:['showheaderlink','hideheaderlink','xdo:reportParamLink']});");
        out.print ("XPane.setAll();");
        out.print ("SessionTimer.check();");
        out.print ("return false;");
        out.print ("}");
        
        // initPage is registered for window load, so it runs only after the included scripts and
        // all the markup above are in place.
        out.print ("EventUtils.addListener(window, \"load\", initPage);");
        out.println ("</script>");

        out.print ("</body></html>");
        out.flush();
    }
}
