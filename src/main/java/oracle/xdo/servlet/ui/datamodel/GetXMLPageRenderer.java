/*
 * Builds the HTML page that shows a report's parameter toolbar above an iframe for its XML data
 * output, plus the scripts that size the panes and drive an action menu. render writes the head,
 * body and page scripts, calling renderToolBar, which reaches addTable and from there
 * addHiddenFields, the parameter renderer, renderMenues, renderGoButton and addFooter, and then
 * renderReport, which may hand the iframe tag to renderReportContent to get its src. addTable
 * stores parameter init script in m_jsInit, and render emits and clears it inside initPage, so the
 * toolbar must be rendered before that script is written. The characters of the _xmode request
 * parameter decide which toolbar sections appear.
 */
package oracle.xdo.servlet.ui.datamodel;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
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
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.XDOCookie;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.help.HelpUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.ParameterRenderer;
import oracle.xdo.servlet.ui.RootRenderer;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;

/**
 * Overrides render from RootRenderer; the other protected methods each write one part of the page
 * and can be overridden one at a time by a subclass.
 */
public class GetXMLPageRenderer extends RootRenderer
{
  //Instance variables
  protected   String  m_viewFrameHeight;
  protected   boolean m_republish = false;
  protected   boolean m_scheduler = true;
  protected   boolean m_header = true;
  protected   boolean m_breadCrumb = true;
  /**
   * JavaScript from the parameter renderer, set by addTable and written into initPage by render,
   * which then sets it back to null so the same calls are not emitted on a later render of this
   * instance.
   */
  protected   String  m_jsInit = null;
  
  // constants
  protected  static  final String REPORT_FORM_NAME     = "xdoRptForm";
  protected  static  final String REPORT_LINK_FORM     = "rlform";
  
  /**
   * Used when the REPORT_VIEWER_HEIGHT global property is not set.
   */
  private static final String DEFAULT_VIEWER_HEIGHT  =  "500";
  /**
   * Constructor of the renderer
   */
  public GetXMLPageRenderer()
  {
    // get viewer height configured by the administrator
    m_viewFrameHeight = GlobalContext.getProperty("REPORT_VIEWER_HEIGHT");
    // A missing property gives null, so the height becomes "500"; a configured value such as "700"
    // is kept as is, without any check that it is numeric.
    if(m_viewFrameHeight == null)
      m_viewFrameHeight = DEFAULT_VIEWER_HEIGHT;
  }
  
  /**
   * Renders the Get XML page with its parameter toolbar and data frame.
   */
  @Override
  public void render(HttpServletRequest req, HttpServletResponse res,
                     HttpReportRequest request, ReportContext ctx, 
                     ServletConfig config)
    throws IOException
  {
    PrintWriter out;
    // The principal is dereferenced by hasRole further down, so one must be available from
    // GlobalUser for the current request before render is called.
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    
    //integration mode
    String  mode  =  request.getParameter("_xmode");
    
    boolean isWebCatalog = "saw".equals(GlobalContext.getResourceType());
    // True only when _xmode is exactly "2" and the resource type is "saw"; for example "2" under
    // "saw" turns on the embedded body and the zero pane margin, while "21" or "2" under another
    // resource type does not.
    boolean isBIEE = mode != null && mode.equals("2") && isWebCatalog;
    
    Locale locale = NLSUtils.getCurrentLocale(req);
    LocaleContext localeContext = new LocaleContext(locale);
    // The reading direction is passed on to renderToolBar and renderReport.
    int  direction = localeContext.getReadingDirection();
    
    // detect whether it is in the online mode
    boolean isOnline = "true".equals(ctx.getProperty("online"));    // if in online mode
    
    boolean isGuest = user.hasRole("XMLP_GUEST");
    
    
    // A plain substring test on the User-Agent header; the result picks the IE-specific focus
    // handling in the Export XML menu item.
    boolean isIE = (req.getHeader("user-agent").indexOf("MSIE") > -1);
    
    // The content type has to be set before getWriter is called, otherwise the writer would not
    // use UTF-8 for the page.
    res.setContentType("text/html;charset=UTF-8");
    
    // getSession with no argument creates a session when none exists, so the attribute lookup
    // below always has a session to read.
    HttpSession session = req.getSession();
    
    // get report viewer height
    String viewerHeight = (String)session.getAttribute("REPORT_VIEWER_HEIGHT");
    // A per-session height wins over the instance default; with no session attribute and no global
    // property, viewerHeight ends up as "500".
    viewerHeight = (viewerHeight == null) ? m_viewFrameHeight : viewerHeight;
    
    // get context path
    String contextPath = request.getContextPath();
    
    // The URL is percent-decoded first and escaped afterwards, so characters that only appear
    // after decoding, such as a quote written as %22, are still escaped before the string reaches
    // the form action.
    String requestURL = req.getRequestURL().toString();
    if (requestURL != null)
    {
      // URLDecoder also turns a plus sign into a space, so a path segment "a+b" becomes "a b"
      // here.
      requestURL = URLDecoder.decode(requestURL, "UTF-8");
      // HTML escaping runs first and JavaScript string escaping second, since the value is written
      // inside an HTML attribute by addTable.
      requestURL = HTMLUtil.escapeJSString(HTMLUtil.escape(requestURL));
    }
    
    // The writer is obtained only after the content type, so all output below is UTF-8.
    out = res.getWriter();
    
    out.println("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
    // The page title comes from the PAGE_TITLE system property.
    out.print("<html dir=\"ltr\"><head><title>" + SystemProperties.getProperty("PAGE_TITLE") +"</title>");
    out.print("<link href=\""+ Utils.getStaticContentPath(contextPath, "/xdo/styles/blafplus-rich.css") + "\" type=\"text/css\" rel=\"stylesheet\">");
    out.print("<link href=\""+ Utils.getStaticContentPath(contextPath, "/xdo/styles/calendar.css") +  "\" type=\"text/css\" rel=\"stylesheet\">");
    
    // Directory prefix for the script files, used both for utils.js here and for most of the files
    // requested through jsloader.jsp at the end of the page.
    String jslib = SystemProperties.getProperty("xdo-servlet-jslib-dir");
    out.print("<script language=\"javascript\" src=\"" + Utils.getStaticContentPath(contextPath, jslib + "/utils.js") + "\"></script>");
    // keep the return key from submitting the form from text fields
    out.print("<script type=\"text/javascript\">");
    // The handler returns false only for Enter (key code 13) in a text input, so typing Enter into
    // a parameter field does not submit xdoRptForm; every other key passes through.
    out.print(" function stopReturnKey(evt){");
    out.print(" var evt = (evt)? evt : ((event)?event:null);");
    out.print(" var node = (evt.target)?evt.target:((evt.srcElement)?evt.srcElement:null);");
    out.print(" if ((evt.keyCode == 13) && (node.type=='text')) {return false;}");
    out.print("}");
    // Installed on the document, so it applies to every text field on the page, including those
    // written later by the parameter renderer.
    out.print(" document.onkeypress=stopReturnKey;");
    out.print("</script>");
    
    out.print("</head>");
    // In embedded mode the onunload handler checks the formSubmit attribute on the body: when it
    // is absent it reads tempUrl from the parent's getXml-feedback element, otherwise it clears
    // the attribute.
    out.print((isBIEE ? "<body id=\"getXMLBody\" class=\"embeddedBody\" " + "onunload=\"if(document.getElementById('getXMLBody').getAttribute('formSubmit')" +
              "==null){parent.document.getElementById('getXml-feedback').getAttribute('tempUrl');}else{document.getElementById('getXMLBody').setAttribute('formSubmit',null);}\">" : 
              "<body id=\"getXMLBody\" style=\"padding:0px;\">" ));
    // The wrapper is pinned to left 0 only in embedded mode.
    out.print("<div class=\"l1ContentR2\" " + (isBIEE ? "style=\"left:0\"" : "") + ">");
     
    out.print("<script type=\"text/javascript\">");
    // show the body only when framed by a parent of the same origin
    out.print("if (window.parent !== window && ");
    out.print(" window.parent.location.protocol === window.location.protocol && ");
    out.print(" window.parent.location.host === window.location.host && ");
    out.print(" window.parent.location.port === window.location.port) {");
    out.print(" document.body.style.visibility='visible'; ");
    out.print(" }"); 
    out.print("</script>");
    
    // Must run before the initPage script below is written, because the chain renderToolBar,
    // addTable, ParameterRenderer is what fills m_jsInit.
    renderToolBar(req, res, out, request, ctx, user, contextPath, requestURL, direction, isOnline, isGuest);

    // Pane for the report iframe; its top offset is set by setHeight and by the collapse image in
    // the toolbar.
    out.print("<div id=\"xmlgetpane\" class=\"l1ContentR4\" style=\"overflow:auto;padding:0;background-color:#FFFFFF;margin:0;\">");
    // requestURL is passed in the slot that renderReport names contextPath.
    renderReport(req, out, request, ctx, config, user, requestURL,  viewerHeight, isOnline, isGuest, direction);
    // These three closing tags end, in order, xmlgetpane, the toolbar div that renderToolBar
    // leaves open, and the l1ContentR2 wrapper.
    out.print("</div>");
    out.print("</div>");
    out.print("</div>");
    
    out.println( "<script language='JavaScript' type='text/javascript'>" );
    
    // size the panes from the parameter area, which may span
    // multiple rows of parameters
    out.println( " var setHeight = function(){\n" );
    out.println( " var paramPane = document.getElementById('getXmlParamPane');\n" );
    out.println( " var paramContents = document.getElementById('getXmlparamContents');\n" );
    out.println( " var getPane = document.getElementById('xmlgetpane');\n" );
    out.println( " getPane.style.top = paramPane.clientHeight + 9 + 'px';\n" );
    out.println( " paramPane.style.height = paramContents.clientHeight + 5 +'px';\n" );
    out.println( "};");
    // hide the floating action menu
    out.println( "var menuClose = function()");
    out.println( "{");
    out.println( "  var floatMenu0 = document.getElementById('_xdoFMenu0');");
    out.println( "  if (floatMenu0){floatMenu0.style.display = 'none';}");
    out.println( "}");
    // Runs on window load; it sizes the panes, creates the XPane, runs the parameter init script
    // and builds the action menu.
    out.print( "function initPage()");
    out.print( "{");
    // In embedded mode the margin is set to 0 before any pane is created.
    if (isBIEE)
    {
      // if it is embedded, reset margin
      out.print( "XPane.setMargin(0);");
    }
    out.print( "  setHeight();");
    out.print( "  var xpane = new XPane(\"xmlgetpane\", {resizeObjects:['showheaderlink','hideheaderlink']});");
    out.print( "  XPane.setAll();");
    // The parameter script is emitted at most once per value, because the field is cleared right
    // after it is written.
    if (m_jsInit != null)
    {
      out.print(m_jsInit);
      m_jsInit = null;
    }
    
    // The menu handlers read the _xdo hidden field that addHiddenFields writes into xdoRptForm, so
    // they rely on the form having been rendered by addTable.
    out.print(" var  rform=document.forms['" + REPORT_FORM_NAME + "'];");
    // The menu opens from the getxmlactionmenulink anchor written by renderMenues.
    out.print(" var  menunew = new FloatMenu({startLink:'getxmlactionmenulink'});");
    // Items are added with an id, a flag, a localized label inside a single-quoted string, a click
    // handler and five trailing false flags.
    out.print(" menunew.addItem('1', false, '" + NLSUtils.getString(req,  "EXPORT_XML", "Export XML") + "', "); 
    // in IE, move the focus off the popup menu before exporting
    if (isIE) { 
      out.print(" function(e){document.getElementById('getXmlParamPane').focus(); return exportXML('xdoRptForm', xdo.constants.CONTEXT_PATH + rform._xdo.value)}, false,false,false,false,false); ");
    }
    else {
      out.print(" function(e){return exportXML('xdoRptForm', xdo.constants.CONTEXT_PATH + rform._xdo.value)}, false,false,false,false,false); ");
    }

    // The handler saves the current output through the parent frame, then its callback shows the
    // parent's content again, hides the feedback frame and points it at blank.html, records the
    // sample file name and refreshes the parent's sample file list.
    out.print(" menunew.addItem('2', false, '" + NLSUtils.getString(req, "SAVE_AS_SAMPLEDATA", "Save As Sample Data") + "', ");
     out.print(" function(e)");
     out.print(" { ");
     out.print("\t  var cb=function()");
     out.print("   {");
     out.print("       parent.document.getElementById('xdo:content').style.display='';");
     out.print("       parent.document.getElementById('getXml-feedback').style.display='none'; ");
     out.print("       parent.document.getElementById('getXml-feedback').src = xdo.constants.CONTEXT_PATH + '/blank.html'; ");
     
     // sample file name depends on whether BIP data encryption is in use
     if(GlobalContext.isEnabledDataEncryption() && GlobalContext.isBipDataEncKeyAvailable())
       out.print("       parent.Application.sample[0]='sample_bipencrypt.xml';");
     else
       out.print("       parent.Application.sample[0]='sample.xml';");
       
     out.print("       parent.ReportPanel.renderFileList('sample');");
     out.print("   };");
     out.print("   var fPath= parent.Application.file;");
     out.print("   parent.XDODataModel.saveAsSampleDataOld(fPath,cb);");
     out.print(" }, false,false,false,false,false); ");
     
    // The log export uses the same form and _xdo path as Export XML.
    out.print(" menunew.addItem('3', false, '" + NLSUtils.getString(req, "EDITOR_JS_GETLOG", "View Engine Log") + "', function(e){return exportDataEngineLog('xdoRptForm', xdo.constants.CONTEXT_PATH + rform._xdo.value)}, false,false,false,false,false); ");
    
    // Returning false keeps the load handler from having any further effect.
    out.print("  return false;");
    out.print("}");
    // Deferring initPage to the load event lets it use XPane, FloatMenu, EventUtils and the xdo
    // constants, whose script files are only included further down the page.
    out.print( "EventUtils.addListener(window, \"load\", initPage);");
    out.println( "</script>" );
    
    // --- Include external js files ---
    
    out.print(new StringBuilder().append( "<script language=\"javascript\" src=\"" ).append(contextPath).append("/jsconstants.jsp").append("\"></script>").toString());
    
    
    out.print( new StringBuilder().append( "<script language=\"javascript\" src=\"" ).append(contextPath).append("/jstrans.jsp").append("\"></script>").toString());
    // jsloader.jsp receives each file as a repeated js query parameter; every file except
    // calendar.js is taken from the jslib directory, and calendar.js uses the fixed /js path.
    out.print( new StringBuilder().append( "<script language=\"javascript\" type=\"text/javascript\" src=\"" ).append(contextPath)
                                   .append("/jsloader.jsp").append("?js=").append(jslib)
                                   .append("/ajax.js").append("&js=").append(jslib).append("/catalog.js")
                                   .append("&js=").append(jslib).append("/cookies.js")
                                   .append("&js=").append(jslib).append("/widget.js")
                                   .append("&js=").append(jslib).append("/panes.js")
                                   .append("&js=").append(jslib).append("/viewer.js")
                                   .append("&js=").append(jslib).append("/xdo.js")
                                   .append("&js=").append("/js/calendar.js").append("\"></script>").toString());
    
    out.print("</body>");
    out.print("</html>");
    
    out.print("");
    out.print("");
    // Flushing sends the whole page to the client before render returns.
    out.flush();
  }
  
  // add template title header
  protected void renderToolBar(HttpServletRequest req, HttpServletResponse resp, PrintWriter out, HttpReportRequest request, 
                               ReportContext ctx, XDOPrincipal user, String contextPath,  
                               String requestURL, int direction,
                               boolean isOnline, boolean isGuest)
    throws IOException
  {
    // The servlet's context path, used for the static image URLs below, separate from the
    // contextPath argument which render takes from the report request.
    String    ctxPath = req.getContextPath();
    
    // close the global menus when the toolbar is clicked
    out.print("<div onclick=\"if(parent.parent.globalMenuClose){parent.parent.globalMenuClose()};\" id=\"toolbar\" class=\"l1ContentR3\">");
    // Add img to expand collapse the param pane
    out.print("<div>");
    // Clicking the image toggles the parameter pane: expanding shows it, moves the data pane's top
    // to 9px plus the parameter pane's height and shrinks the data pane by that height; collapsing
    // moves the top back to 9px, grows the data pane by the same height and hides the parameter
    // pane.
    out.println("<img onclick=\"var div = document.getElementById('getXmlParamPane');\n");
    out.println(" var paneDiv = document.getElementById('xmlgetpane');\n");
    out.println(" if(div){\n");
    out.println("   if(div.style.display == 'none'){\n");      //expand
    out.println("        div.style.display='';\n ");
    out.println("        this.setAttribute('src', '" + Utils.getStaticContentPath(ctxPath, "/resource/blafplus/tree/disclosure_expanded.png")+ "'); ");
    out.println("        if(paneDiv){paneDiv.style.top=9+div.clientHeight+'px';");
    out.println("                    var curHeight = paneDiv.clientHeight;");
    out.println("                    paneDiv.style.height = curHeight - div.clientHeight + 'px';");
    out.println("        }");
    out.println("   }");
    out.println("   else{");                 //collapse    
    out.println("      if(paneDiv){paneDiv.style.top='9px';");
    out.println("                    var curHeight = paneDiv.clientHeight;\n");
    out.println("                    paneDiv.style.height= curHeight + div.clientHeight + 'px';");
    out.println("                    div.style.display = 'none';\n");
    // The collapsed icon, like the hiding of the parameter pane, is set only when the data pane
    // element exists.
    out.println("        this.setAttribute('src', '" + Utils.getStaticContentPath(ctxPath, "/resource/blafplus/tree/disclosure_collapsed.png")+ "'); ");
    out.println("      }");                     
    out.println("  }");
    out.println(" }");
    out.println("\" ");
    // The image starts as expanded because the parameter pane is rendered visible.
    out.println(" border=\"0\" alt=\"\" src=\""+ Utils.getStaticContentPath(ctxPath, "/resource/blafplus/tree/disclosure_expanded.png") + "\"/>");
    out.print("</div>");
    
    // getXmlParamPane and getXmlparamContents are the ids setHeight measures, and getXmlParamPane
    // is also the element Export XML focuses in IE.
    out.print("<div id=\"getXmlParamPane\" style=\"overflow:auto;width:99%;padding-top:0;padding-bottom:0;margin:0;white-space:nowrap;\">");
    out.print("<div id=\"getXmlparamContents\" style=\"padding-right:5px;padding-bottom:5px;\">");
    out.print("<table cellspacing=0 cellpadding=0 border=0 style=\"width:99%;border-collapse:collapse\">");
    out.print("<tr valign=\"TOP\" align=\"left\">");
    // A 5px-wide spacer image pads the cell that holds the form.
    out.print("<td valign=\"TOP\" align=\"left\"><img src=\"" + Utils.getStaticContentPath(ctxPath, "/cabo/images/swan/t.gif") + "\" alt=\"\" width=\"5px\" height=\"1\">");
    
    // The raw _xmode value is passed on, untrimmed, to addTable for its visibility rules.
    String mode  =  request.getParameter("_xmode");
    
    //addTable with params in single line
    addTable(out, request, req, resp, ctx, requestURL, user, isOnline, isGuest, mode);
    
    out.print("</td>");
    out.print("</tr>");
    // IE gets an extra 46px row under the form.
    if (req.getHeader("user-agent").indexOf("MSIE") > -1)
      out.print("<tr><td style=\"height:46px;\">&nbsp;</td></tr>");
    out.print("</table>");
    out.print("");
    // These close getXmlparamContents and getXmlParamPane; the toolbar div stays open and is
    // closed by render.
    out.print("</div></div>");
  }
  
  //render report viewer frame
  protected void renderReport(HttpServletRequest req,
                              PrintWriter out, HttpReportRequest request,
                              ReportContext ctx,
                              ServletConfig config,
                              XDOPrincipal user, String contextPath,
                              String viewerHeight, boolean isOnline, boolean isGuest,
                              int direction)
    throws IOException
  {
    boolean    isXmlDefined = true;
    boolean    isCallingAnalyzer = false;
    boolean    isFrameRefresh = false;        // iframe refresh
    boolean    isViewFormatHTML = false;
    boolean    isAutoRun        = false;        // auto run report
    boolean    isReportComplete = false;
    String              mode  =  request.getParameter("_xmode");

    // Surrounding blanks are trimmed from mode, and a null mode stays null.
    mode = (mode == null) ? mode : mode.trim();
    
    // Only the exact value "true" enables auto run, which is one of the conditions for giving the
    // report iframe a src.
    isAutoRun  = "true".equals(ctx.getProperty("autoRun"));// if in run mode
    
    isXmlDefined = ctx.isXmlDefined();            // is xml defined
    
    // A report counts as complete only when it has a default template and its XML is defined.
    isReportComplete = (ctx.getDefaultTemplate() != null && isXmlDefined); 
    boolean    isIE = (req.getHeader("user-agent").indexOf("MSIE") > -1);
    String requestURL = req.getRequestURL().toString();
    requestURL = URLDecoder.decode(requestURL, "UTF-8");

    // Buffer for the report iframe's opening tag; the tag is left open so renderReportContent can
    // add a src attribute before it is closed.
    StringBuffer pdframe = new StringBuffer(500);
    // Determine if iframe needs to be refreshed
    String  isFrameRefreshStr = request.getParameter("_xpf");
    // Any non-blank _xpf value marks a frame refresh, for example " x " but not "  "; the hidden
    // _xpf field that addHiddenFields writes is empty, so a plain form submission does not count.
    if (isFrameRefreshStr != null && isFrameRefreshStr.trim().length() > 0)
    {
      isFrameRefresh = true;
    }
    String                       viewFormat;
    viewFormat = request.getParameter("_xf");
    // A blank or missing _xf falls back to the report's default output format.
    if (viewFormat == null || viewFormat.trim().length() < 1)
    {
      viewFormat = ctx.getDefaultOutputFormat();
    }
    if ("html".equalsIgnoreCase(viewFormat))
    {
      isViewFormatHTML = true;
    }
    else if ("analyze".equalsIgnoreCase(viewFormat))
    {
      isCallingAnalyzer = true;
    }    
    // On a frame refresh a message iframe loading submitDM.jsp is written first, and the report
    // iframe below gets no src.
    if (isFrameRefresh)
    {
      out.print("<iframe src=\"" + request.getContextPath() + "/submitDM.jsp\" ");
      out.print(" onload=\"dyniframesize();");
      // in IE the click handler is attached through the body element
      if (isIE) 
      {
        out.print(" var body = document.getElementById('xdo-message').contentWindow.document.getElementsByTagName('body')[0];" +
                  " if(body){body.setAttribute('onclick','menuClose();parent.parent.parent.globalMenuClose();');" +
                  "body.onclick = function(){menuClose();parent.parent.parent.globalMenuClose();}};\" ");                
      }
      else
      {
        out.print(" var ifrDoc = document.getElementById('xdo-message').contentWindow.document; if(ifrDoc)" +
                  "{ifrDoc.onclick = function(){menuClose();parent.parent.parent.globalMenuClose();}};\" ");
      }
      out.print(" scrolling=\"auto\" style=\"display:block;width:100%;height:100%;overflow:auto\" frameborder=\"0\" name=\"xdo-message\" id=\"xdo-message\" title=\"message\"></iframe>");
    }
    // Both branches write the same xdo-bin-body iframe and differ only in how the click handler
    // that closes the menus is attached.
    if(isIE )
    {
      pdframe.append("<iframe onload=\"var body = document.getElementById('xdo-bin-body').contentWindow.document.getElementsByTagName('body')[0];" +
                     " if(body){body.setAttribute('onclick','menuClose();parent.parent.parent.globalMenuClose();');" + 
                     "body.onclick = function(){menuClose();parent.parent.parent.globalMenuClose();}};\" " +
                     "scrolling=\"yes\" frameborder=\"0\" title=\"report\" " + 
                     "style=\"width:100%;height:100%;overflow:auto;\" " +
                     "name=\"xdo-bin-body\" id=\"xdo-bin-body\"");
      // The same click handler is repeated in an onAfterUpdate attribute.
      pdframe.append(" onAfterUpdate=\"var body = document.getElementById('xdo-bin-body').contentWindow.document.getElementsByTagName('body')[0];" +
                     " if(body){body.setAttribute('onclick','menuClose();parent.parent.parent.globalMenuClose();');" + 
                     "body.onclick = function(){menuClose();parent.parent.parent.globalMenuClose();}};\"");
    }
    else
    {
      pdframe.append("<iframe onload=\"var ifrDoc = document.getElementById('xdo-bin-body').contentWindow.document; " +
                     "if(ifrDoc)" +
                     "{ifrDoc.onclick = function(){menuClose();parent.parent.parent.globalMenuClose();}};\" " +
                     "scrolling=\"yes\" frameborder=\"0\" title=\"report\" " + 
                     "style=\"width:100%;height:100%;overflow:auto;\" " +
                     "name=\"xdo-bin-body\" id=\"xdo-bin-body\"");
      pdframe.append(" onAfterUpdate=\"var ifrDoc = document.getElementById('xdo-bin-body').contentWindow.document; " +
                     "if(ifrDoc)" +
                     "{ifrDoc.onclick = function(){menuClose();parent.parent.parent.globalMenuClose();}};\"");
    }
    String reportAbsPath = request.getReportAbsPath();
    // targetFrame is the same buffer as pdframe, so what renderReportContent appends ends up
    // inside the tag closed below.
    StringBuffer targetFrame = pdframe;
    // The frame gets a src only when the page is online, auto run is on, the report is complete
    // and this is not a frame refresh; otherwise the iframe is written without a src.
    if (isOnline && isAutoRun && isReportComplete && !isFrameRefresh)
    {
      // Only paths ending in .xdo qualify; for example "/Sales/Orders.xdo" gets a src while a path
      // ending in ".xdm" does not.
      if (reportAbsPath != null && reportAbsPath.endsWith(".xdo"))
      {
        renderReportContent(targetFrame, request, reportAbsPath);
      }
    }
    // Closes the opening tag whether or not a src was appended.
    pdframe.append("></iframe>");
    out.print(pdframe.toString());
    
    out.flush();
  }
  
  /**
   * Writes the breadcrumb built by UIUtils for the report path, passing null as its fourth
   * argument.
   */
  protected void addBreadCrumb(HttpServletRequest req, PrintWriter out,  
                               HttpReportRequest request, String ctxPath, int direction)
  {
    String breadCrumb = UIUtils.buildReportBreadCrumb(req,request.getReportAbsPath(), ctxPath, null, direction);
    out.print(breadCrumb);
  }

  
  protected void renderReportContent(StringBuffer iframe, HttpReportRequest request,
                                     String reportAbsPath)
  {
    // When the request has a query string it is reused unchanged; otherwise the query is rebuilt
    // from the parameter map below.
    String qstr = request.getQueryString();
    // If the parameters already include _xdo, the src does not add a second one.
    boolean xdo=(request.getParameter("_xdo")!=null);
    // The rebuilt string holds every value of every parameter, each pair URL-encoded and followed
    // by an ampersand; for example a with values 1 and 2 and b with "x y" give "a=1&a=2&b=x+y&",
    // in the order the enumeration returns the names.
    if (qstr == null || qstr.trim().length() == 0)
    {
      StringBuffer tmpStr = new StringBuffer(1000);
      Enumeration e = request.getParameterNames();
      while (e.hasMoreElements())
      {
        String pName = (String)e.nextElement();
        String[] values = request.getParameterValues(pName);
        if (values == null)
        {
          // A name with no values adds nothing.
          continue;
        }
        for (int i = 0; i < values.length; i++)
        {
          try
          {
            tmpStr.append(URLEncoder.encode(pName, "UTF-8")).
              append("=").append(URLEncoder.encode(values[i], "UTF-8")).
              append("&");
          }
          catch (UnsupportedEncodingException uee)
          {
            // UTF-8 is a charset every Java platform must support, so this handler is not expected
            // to run; if it did, that pair would be left out.
            Logger.log(uee, 4);
          }
        }
      }
      qstr = tmpStr.toString();
    }
    //change the report absolute path into its url encoding
    try
    {
      // Slashes are encoded too, so "/Sales/Orders.xdo" becomes "%2FSales%2FOrders.xdo" before it
      // goes into the src.
      reportAbsPath = URLEncoder.encode(reportAbsPath, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      Logger.log(e, 4);
    }
    if (qstr != null)
    {
      // Queries shorter than 1950 characters go straight into the src, HTML-attribute-encoded so
      // the browser reads back the same characters; longer ones, for example 2000 characters,
      // point the frame at submitDM.jsp instead.
      if (qstr.length() < 1950)
        iframe.append(" src=\"").append(request.getContextPath()).
          append("/servlet/xdo?").append((xdo)?"":"_xdo="+reportAbsPath+"&").append(ESAPI.encoder().encodeForHTMLAttribute(qstr)).append("\"");
      else
        iframe.append(" src=\"").append(request.getContextPath()).
          append("/submitDM.jsp").append("\"");
    }
    else
      iframe.append(" src=\"").append(request.getContextPath()).append("/servlet/xdo?_xdo=").
        append(reportAbsPath).append("\"");
  }
    
  protected void addTable(PrintWriter out, HttpReportRequest request,
                          HttpServletRequest servletReq,
                          HttpServletResponse servletResp, ReportContext ctx,
                          String requestURL,XDOPrincipal  currentUser, 
                          boolean isOnline, boolean isGuest, String mode)
    throws IOException
  {
    // The maincontent anchor is written even when no controls are shown.
    out.print("<a id=\"maincontent\" name=\"maincontent\"></a>");

    // Without the exact value "true" nothing beyond the anchor is written: no form, no hidden
    // fields, and m_jsInit is not set.
    boolean                      showControls = "true".equals(ctx.getProperty("showControls"));
    if (showControls)
    {
      StringBuffer sb = new StringBuffer(1000);
      // The form posts back to the escaped request URL in the same frame, and its name is the one
      // the page scripts look up as document.forms['xdoRptForm'].
      sb.append("<form id=\"").append(REPORT_FORM_NAME).append("\" name=\"").
        append(REPORT_FORM_NAME).append("\" method=\"POST\" action=\"").
        append(requestURL).
        append("\" target=\"_self\">");
      out.println(sb.toString());
      
      // add hidden fields
      addHiddenFields(out, request, ctx, mode);
      
      out.println("<div id=\"xdm:parameters\">");

      // add parameters
      ParameterRenderer  pRenderer = new ParameterRenderer();

      // add name, value, title, shortTitle
      Properties prop = getRenderingProperties(servletReq, servletReq.getSession(), ctx, currentUser);
      prop.setProperty("ENABLE_APPLY_BUTTON","false");
      prop.setProperty("getXmlPageParams", "true");
      boolean showParameters = true;
      // With a mode present, its second character being '0' hides parameters; for example "20"
      // hides them while "2" and "21" show them.
      if (mode != null)
      {
        showParameters = (mode == null || mode.length() <= 1 || mode.charAt(1) != '0');
        if (showParameters)
        {
          pRenderer.render(out, request, ctx, servletReq, currentUser, prop, false);
          // Read after rendering so it holds the init script of the parameters just written.
          m_jsInit = pRenderer.getJsInitFunctions();

          renderMenues(out, servletReq, servletResp, currentUser);
          renderGoButton(out, servletReq, servletResp, currentUser);

          addFooter(out, request, servletReq, ctx, requestURL, currentUser, isOnline, isGuest, mode);
        }
        else
        {
          // With parameters hidden, the footer appears only when mode is shorter than three
          // characters or its third character is '1'; for example "20" and "201" get the footer,
          // "200" does not, and none of them gets menus or the Run button.
          if (mode.length() < 3 || (mode.length() > 2 && mode.charAt(2) == '1'))
          {
            addFooter(out, request, servletReq, ctx, requestURL, currentUser, isOnline, isGuest, mode);
          }
        }
      }
      else
      {
        // Without a mode everything is shown: parameters, menus, Run button and footer.
        pRenderer.render(out, request, ctx, servletReq, currentUser, prop, false);
        renderMenues(out, servletReq, servletResp, currentUser);
        renderGoButton(out, servletReq, servletResp, currentUser);
        m_jsInit = pRenderer.getJsInitFunctions();
        
        addFooter(out, request, servletReq, ctx, requestURL, currentUser,
                  isOnline, isGuest, mode);
        
      }
      // Closes the parameters div and the form opened above.
      out.println("</div>");
      out.println("</form>");
    }
  }
  
  
 protected void addHiddenFields(PrintWriter out, ReportRequest request, 
                                ReportContext ctx,
                                String mode)
  {
    // _xpf starts empty, which keeps a plain submission from being treated as a frame refresh by
    // renderReport.
    out.print("<input type=\"hidden\" value=\"\" name=\"_xpf\" id=\"_xpf\">" +
              "<input type=\"hidden\" value=\"\" name=\"_xpt\">");

    // add value for paramform too
    out.print(new StringBuilder().append("<input type=\"hidden\" value=\"").append(ESAPI.encoder().encodeForHTMLAttribute(request.getReportAbsPath())).append("\" name=\"").append("_xdo").append("\" id=\"").append("_xdo").append("\">").toString());
    out.print("<input type=\"hidden\" value=\"\" name=\"_xpr\" id=\"_xpr\">");
    // For GetXML log
    out.print("<input type=\"hidden\" value=\"\" name=\"_getlog\" id=\"_getlog\">");
    // This field always carries 2; when mode is non-null a second _xmode field with the request's
    // value follows, so the form submits two _xmode values with 2 first.
    out.print("<input type=\"hidden\" value=\"2\" name=\"_xmode\" id=\"_xmode\">");
    out.print("<input type=\"hidden\" value=\"true\" name=\"_getxml\" id=\"_getxml\">");
    // This _xf carries xml; addFooter may add another _xf holding the selected format later in the
    // same form.
    out.print("<input type=\"hidden\" value=\"xml\" name=\"_xf\">");
    out.print("<input type=\"hidden\" value=\"\" name=\"_xt\">");
    // Add drill flag
    out.print("<input type=\"hidden\" value=\"false\" id=\"_dFlag\" name=\"_dFlag\">");
    out.print("<input type=\"hidden\" value=\"0\" id=\"_edIndex\" name=\"_edIndex\">");
    //add dIndex for recording drill order
    out.print("<input type=\"hidden\" value=\"0\" id=\"_dIndex\" name=\"_dIndex\">");
    
    //add rToken to store the render Token
    out.print("<input type=\"hidden\" value=\"\" id=\"_rToken\" name=\"_rToken\">");
    
    //add ranDiag flag
    out.print("<input type=\"hidden\" value=\"false\" id=\"_ranDiag\" name=\"_ranDiag\">");
    // The cast requires the request to be an HttpReportRequest; any other ReportRequest would
    // throw ClassCastException here.
    HttpReportRequest hreq = (HttpReportRequest)request;
    String sessionToken = hreq.getSessionToken();
    // The session token field is written only for a non-null, non-empty token.
    if(sessionToken != null && !sessionToken.isEmpty()){
      out.print(new StringBuilder().append("<input type=\"hidden\" value=\"").append(ESAPI.encoder().encodeForHTMLAttribute(sessionToken)).append("\" name=\"").append("_sTkn").append("\">").toString()); 
    }
    // Add xmode; the value is cleaned by cleanXss
    if(mode != null)
    {
      out.print(new StringBuilder().append("<input type=\"hidden\" value=\"").append(UIUtils.cleanXss(mode)).append("\" name=\"").append("_xmode").append("\">").toString()); 
    }
    ParameterDefinition[]  params = ctx.getParameterDefinitions();
    // add parameters as hidden fields
    boolean showParameters = (mode == null || mode.length() <= 1 || mode.charAt(1) != '0');
    if (params != null)
    {
      if (showParameters)
      {
        // When parameters are shown, only the hidden ones need fields here, since the parameter
        // renderer writes the visible ones.
        for (int i = 0; i < params.length; i++)
        {
          if (params[i].isHidden())
          { 
            String hiddenName = params[i].getName();
            String hiddenValue = null;
            try {
              hiddenValue = ctx.getString(hiddenName, request);
            } catch (DataException e) {
              // A lookup failure is logged and the field is still written with a null value passed
              // to cleanXss.
              Logger.log(e, 4);
            }
            out.print("<input type=\"hidden\" "
                      + "value=\"" +UIUtils.cleanXss(hiddenValue)
                      + "\" name=\"" + UIUtils.cleanXss(hiddenName) + "\">");
          }
          else
          {
            continue;
          }
        }
      }
        
      else
      {
        //parameters are not shown, pass their values as hidden fields
        for (int i = 0; i < params.length; i++)
        {
          String paramName = params[i].getName();
          String paramValue = null;
          try
          {
            paramValue = ctx.getString(paramName, request);
          }
          catch (DataException e)
          {
            Logger.log(e, 4);
          }
          if (params[i].isHidden())
          {
            paramValue = (paramValue == null) ? "" : paramValue.trim();
            out.print("<input type=\"hidden\" " + "value=\"" +UIUtils.cleanXss(paramValue)+ "\" " +
                      "name=\"" + UIUtils.cleanXss(paramName) + "\">");
          }
          else
          {
            if (paramValue != null && paramValue.trim().length() > 0)
            {
              out.print("<input type=\"hidden\" " + "value=\"" +
                        UIUtils.cleanXss(paramValue.trim()) + "\" " + "name=\"" +UIUtils.cleanXss(paramName) + "\">");
            }
          }
        }
      }
    }
    
  }
  
  protected void renderGoButton(PrintWriter out, HttpServletRequest req,
                                HttpServletResponse resp,
                                XDOPrincipal currentUser)
    throws IOException

  {

    String uiLocale = currentUser.getProperty("USER_UI_LOCALE");
    if (uiLocale == null)
    {
      XDOCookie cookie = XDOCookie.getXDOCookie(req, resp);
      uiLocale = cookie.getUILocale();
      if (uiLocale == null)
        uiLocale = "en_US";
    }
            
    LocaleContext localeContext = new LocaleContext(NLSUtils.getCurrentLocale(req));


    String searchPNG = (localeContext.getReadingDirection() ==
                        2) ? "_r.png" : ".png";
    
    // The button label and its tooltip use the same RUN string.
    String strRun = NLSUtils.getString(req, "RUN", "Run");
    String tipRun = NLSUtils.getString(req, "RUN", "Run");
    // The return tooltip is JavaScript-escaped because it is placed inside single-quoted strings
    // in the event attributes.
    String tipReturn = HTMLUtil.escapeJSString(NLSUtils.getString(req, "EDITOR_JS_GO_BACK", "Return to the Original Page")) ;
    
    

    // Starts a new table row, so the row count selector and Run button sit below the menus that
    // renderMenues writes before this.
    out.print("<tr><td nowrap=\"\" valign=\"middle\" align=\"left\">");
    out.print("<label for=\"_xnum\">");

    out.print("<span class=\"prompt\">&nbsp;" + NLSUtils.getString(req, "NUM_OF_ROWS_BERETURNED", "Number of rows to return") + "</span>");
    out.print("</label>");
    
    
    // The _xnum selection is submitted with the form; "*" is the value of the localized All
    // option.
    out.print("<select id=\"_xnum\" class=\"choicebox\" name=\"_xnum\">");
    out.print("<option value=\"5\">5</option>");
    out.print("<option value=\"10\">10</option>");
    out.print("<option value=\"50\">50</option>");
    out.print("<option value=\"100\">100</option>");
    out.print("<option value=\"*\">" + NLSUtils.getString(req, "REPORT_PARAMETER_ALL", "All") + "</option>");
    out.print("</select>");
    
    out.print("<span>&nbsp;</span>");
    
    
    // The hover, press and release handlers swap the button class and tooltip; after release the
    // tooltip shows the return text.
    out.print("<button id=\"command_getXML\" class=\"button\" onmouseover=\"this.className='button_mo';this.title='" + tipRun + "'\" onmouseout=\"this.className='button';this.title='" + tipRun + "';\"");
    out.print(" onmousedown=\"this.className='button_md';this.title='" + tipRun + "';\"");
    out.print(" onmouseup=\"this.className='button_mo';this.title='" + tipReturn + "';\" type=\"button\"");
    // viewReport receives the servlet context path.
    out.print(" onclick=\"return viewReport('" + req.getContextPath() + "');\"");
    out.print(" title=\"" + tipRun + "\">" + strRun + "</button>");
    
    out.print("</td></tr>");

  }

  // render the Return, Action and Help controls
  protected boolean  renderMenues(PrintWriter out, HttpServletRequest req,
                               HttpServletResponse resp, 
                               XDOPrincipal currentUser) throws IOException
  {
    String helpFile = null;
    
    try
    {
      // Any failure to find the help target leaves an empty string, which window.open then
      // receives as its URL.
      helpFile = HelpUtil.getHelpFileTarget(req, "testandgen");
    }
    catch (Exception e) {
      helpFile = "";
    }
    Locale                       currentUserLocale = NLSUtils.getCurrentLocale(req);    
    LocaleContext                localeContext = new LocaleContext(currentUserLocale);
    
    String                       searchPNG = (localeContext.getReadingDirection() ==
                                              2) ?
      "_r.png" : ".png";
    
    String openMenu = NLSUtils.getString(req, "OPEN_MENU", "Open Menu");
    String strReturn        = NLSUtils.getString(req, "RETURN", "Return");
    
    // --- return ---
    String tipReturn = HTMLUtil.escapeJSString(NLSUtils.getString(req, "EDITOR_JS_GO_BACK", "Return to the Original Page"));
    String ctxPath = req.getContextPath();
    // The Return button shows the parent's xdo:content element again, hides the getXml-feedback
    // frame and points it at blank.html, the same steps as the Save As Sample Data callback.
    out.print("<td align=\"right\">");
    out.print("<button id=\"command_return\" class=\"button\" onmouseover=\"this.className='button_mo';this.title='" + tipReturn + "'\" onmouseout=\"this.className='button';this.title='" + tipReturn + "';\"");
    out.print(" onmousedown=\"this.className='button_md';this.title='" + tipReturn + "';\"");
    out.print(" onmouseup=\"this.className='button_mo';this.title='" + tipReturn + "';\" type=\"button\"");
    out.print("onclick=\"parent.document.getElementById('xdo:content').style.display='';parent.document.getElementById('getXml-feedback').style.display='none';parent.document.getElementById('getXml-feedback').src = xdo.constants.CONTEXT_PATH +'/blank.html';\" ");
    out.print(" title=\"" + tipReturn + "\">" + strReturn + "</button>");
    out.print("</td>");
    // end Return
    
    // --- Action ---
    out.print("<td align=\"right\" width=\"16px\">");
    // This id is the startLink of the FloatMenu created in initPage, so the action menu opens from
    // this anchor.
    out.print("<a id=\"getxmlactionmenulink\" class=\"imageButton1L\" href=\"javascript:void(0)\">");
    // The three handlers swap the menu image between its pressed, normal and hover versions.
    out.print("<img border=\"0\" onmousedown=\"this.src='" + Utils.getStaticContentPath(ctxPath, "/resource/blafplus/toolbar/popupmenu_dwn.png") + "'\"");
    out.print(" onmouseout=\"this.src='" + Utils.getStaticContentPath(ctxPath, "/resource/blafplus/toolbar/popupmenu_ena.png") + "'\"");
    out.print(" onmouseover=\"this.src='" + Utils.getStaticContentPath(ctxPath, "/resource/blafplus/toolbar/popupmenu_ovr.png") + "'\"");
    out.print(" alt=\"" + openMenu + "\" title=\"" + openMenu + "\" src=\"" + Utils.getStaticContentPath(ctxPath, "/resource/blafplus/toolbar/popupmenu_ena.png") + "\"");
    out.print(" style=\"vertical-align: text-bottom;\"/>");
    out.print("</a></td>");
    // end Action menu
    
    // --- Separator ---
    out.print("<td align=\"right\">");
    out.print("<img src=\""+ Utils.getStaticContentPath(ctxPath, "/resource/blafplus/toolbar/toolbar_sSeparator.png") + "\"/>");
    out.print("</td>");
    // end Separator
    
    // --- Help ---
    out.print("<td align=\"left\" width=\"16px\">");
    // The help link opens helpFile in a window named helpwin sized 800 by 600; reusing the name
    // lets later clicks load into the same window.
    out.print("<a id=\"command_help\" href=\"javascript:void(0)\" title=\""+NLSUtils.getString(req, "HELP_LINK", "Help")+"\"");
    out.print(" onclick=\"window.open('" + helpFile + "', 'helpwin', " +
                "'width=800,height=600,toolbar=yes,location=no," + 
                "directories=no,status=yes,scrollbars=yes," + 
                "resizable=yes');return false;\">");
    out.print("<img src=\"" + Utils.getStaticContentPath(ctxPath,"/resource/blafplus/toolbar/helptopics_ena.png") + "\"");
    out.print(" style=\"border-style: none;\"/>");
    out.print("</a>");
    out.print("</td>");
    // end Help   
    
    return true;
  }
  

  protected void addLoading(PrintWriter out, String contextPath,
                            boolean hideClock, HttpServletRequest req)
  {
    // Loading...
    if (Logger.isEnabled(1))
    {
      // The hide flag is logged only when logging at level 1 is enabled.
      Logger.log("hide clock: "+hideClock, 1);
    }
    // hideClock picks whether the loading panel starts hidden or visible; either way it is
    // absolutely positioned with the xdoLoading id.
    if (hideClock)
      out.print("<div style=\"display:none;position:absolute\" id=\"xdoLoading\">");
    else
      out.print("<div style=\"display:block;position:absolute\" id=\"xdoLoading\">");
    out.print("<table width=\"100%\" cellPadding=\"100\" cellSpacing=\"0\"" +
              " border=\"0\" id=\"loadingTable\" summary=\"Loading ...\">");
    out.print("<tr valign=\"middle\" align=\"center\"><td align=\"center\">");
    out.print("<img alt=\"Loading ...\" border=\"0\" src=\"" + Utils.getStaticContentPath(contextPath, "/resource/blafplus/generic/processing_ani.gif")+ "\">");
    out.print(new StringBuilder().append("<span class=\"prompt\">").append(NLSUtils.getString(req, "NAVIGATOR_PROCESSING",  "Processing...... To cancel, click")).append(" ").append("</span>").toString());
    // The cancel link calls cancleRequest on the parent with the cancelrun.jsp URL under the
    // context path.
    out.print("<a onclick=\"return parent.cancleRequest('" + contextPath +
              "/cancelrun.jsp');\" href=\"#\" class=\"datalink\">"+NLSUtils.getString(req, "CANCEL_PROCESS_LINK", "here")+"</a>");
    out.print("</td></tr></table>");
    out.println("</div>");
    
  }
  
  
  protected void addFooter(PrintWriter out, HttpReportRequest request, 
                           HttpServletRequest servletReq,
                           ReportContext ctx,
                           String requestURL, XDOPrincipal currentUser, boolean isOnline, boolean isGuest,
                           String mode)
  {
    String contextPath = request.getContextPath();
    boolean isXmlDefined =  ctx.isXmlDefined();
    // Same completeness rule as renderReport: a default template and defined XML.
    boolean isReportComplete = (ctx.getDefaultTemplate() != null && isXmlDefined);
    
    // -- templates and formats ---
    // Get Report Form data and input parameters
    
    String selectedTemplateName = request.getParameter("_xt");
    String selectedViewFormat = request.getParameter("_xf");
    // A missing _xt takes the default template's name, or stays null if there is none; a given one
    // is trimmed and URL-decoded, so "My%20Layout" becomes "My Layout".
    if (selectedTemplateName == null)
    {
      LayoutTemplate t = ctx.getDefaultTemplate();
      if (t != null)
      {
        selectedTemplateName = t.getName();
      }
    }
    else
    {
      try
      {
        selectedTemplateName = URLDecoder.decode(selectedTemplateName.trim(), "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        Logger.log(e, 4);
      }
    }
        
    // A missing or empty _xf falls back to the default output format.
    if ( selectedViewFormat == null || selectedViewFormat.length() < 1)
    {
      selectedViewFormat = ctx.getDefaultOutputFormat();
    }  
    
    // The fourth mode character being '0' hides the templates; for example "21101" hides them,
    // while a mode of four or fewer characters never does.
    boolean showTemplates = ((mode == null || mode.length() <= 3 || mode.charAt(3) != '0') ? true : false);
    boolean showFormats = ((mode == null || mode.length() <= 4 || mode.charAt(4) != '0') ? true : false);
    //////////////////////////////////////////////////////////////////////
    //render templates and output format if control flags allows it
    ///////////////////////////////////////////////////////////////////////
    //For remembering templates/format of the report
    if (selectedTemplateName!=null)
       out.print(new StringBuilder().append("<input type=\"hidden\" value=\"").append(UIUtils.cleanXss(selectedTemplateName)).append("\" name=\"").append("_xt").append("\">").toString());
    // Both remembered values are written only when non-null, after the fields from
    // addHiddenFields, so the form may submit two _xf values.
    if (selectedViewFormat!=null)
       out.print(new StringBuilder().append("<input type=\"hidden\" value=\"").append(ESAPI.encoder().encodeForHTMLAttribute(selectedViewFormat)).append("\" name=\"").append("_xf").append("\">").toString());
    // The template and format script is written only for a complete report with templates shown.
    if (isReportComplete && (showTemplates)) 
    {
      
    
      out.print("<script language=\"javascript\">");
      out.print(
        getTemplateFormatScript(selectedTemplateName, selectedViewFormat,
                                ctx, servletReq));
      out.println("</script>");
    }
    
  }
  
  /**
   * True when _xpf is non-blank, the same test renderReport applies.
   */
  private boolean                isParamRefresh(HttpServletRequest request)
  {
    boolean                      isParamRefresh = false;
    String                       isParamRefreshStr = request.getParameter("_xpf");
    if (isParamRefreshStr != null && isParamRefreshStr.trim().length() > 0)
    {
      isParamRefresh = true;
    }
    return isParamRefresh;
  }

  protected String getTemplateFormatScript(String selectedTemplateName, 
                                           String selectedFormat,
                                           ReportContext ctx,
                                           HttpServletRequest servletReq)
  {
    // Analyzer templates of type xpa are collected in a separate buffer and appended after the
    // regular ones, so they follow all other templates in the list.
    StringBuffer configJS = new StringBuffer(2048);
    StringBuffer analyzerJS = new StringBuffer(1024);
    configJS.append("addListGroup(\"layoutmenu\", \"templates\");");

    String[] templateNames = ctx.getTemplateNames();
    String[] filenames = null;
    
    // Group label for analyzer entries, the localized text wrapped as "-- Analyzer --".
    String analyzerText = "-- " + NLSUtils.getString(servletReq, "ONLINE_ANALYZER_BUTTON", "Analyzer") + " --";
    if (templateNames != null)
    {
      // File names are stored at the same index as their template names for the tfn table below.
      filenames = new String[templateNames.length];
      for (int i = 0; i < templateNames.length; i++)
      {
        LayoutTemplate layout = ctx.getTemplate(templateNames[i]);
        if ("xpa".equals(layout.getType()))
        {
          // The selected template gets a trailing 1 flag and every entry carries its index i,
          // which generateFormatScript uses to tie its formats to the template.
          if (templateNames[i].equals(selectedTemplateName))
            analyzerJS.append("addList(\"templates\", \"").
              append(templateNames[i]).
              append("\", \"").
              append(templateNames[i]).
              append("\", \"").
              append(i).
              append("\", 1,\"").
              append(analyzerText).
              append("\");");
          else
            analyzerJS.append("addList(\"templates\", \"").
              append(templateNames[i]).
              append("\", \"").
              append(templateNames[i]).
              append("\", \"").
              append(i).
              append("\",null,\"").
              append(analyzerText).
              append("\");");
          // Formats for this template are appended to the same buffer right after its entry.
          generateFormatScript(layout, ctx, selectedFormat, analyzerJS, i, servletReq);
        }
        else
        {
          if (templateNames[i].equals(selectedTemplateName))
            configJS.append("addList(\"templates\", \"").
              append(templateNames[i]).
              append("\", \"").
              append(templateNames[i]).
              append("\", \"").
              append(i).
              append("\", 1);");
          else
            configJS.append("addList(\"templates\", \"").
              append(templateNames[i]).
              append("\", \"").
              append(templateNames[i]).
              append("\", \"").
              append(i).
              append("\");");
          generateFormatScript(layout, ctx, selectedFormat, configJS, i, servletReq);
        }
        filenames[i] = layout.getFileName();
      }
    }

    // Analyzer entries are added only after every regular template has been listed.
    configJS.append(analyzerJS);
    configJS.append("analyzerGroup='").append(analyzerText).append("';");
    // Escaped with this class's escapeJSString because the text goes into a single-quoted script
    // string.
    String NOT_SUPPORTED = escapeJSString(NLSUtils.getString(servletReq, "ANALYZER_TEMPLATE_OPERATION_NOT_SUPPORTED", "This operation is not supported for Analyzer template."));
    configJS.append("ANALYZER_TEMPLATE_OPERATION_NOT_SUPPORTED='").append(NOT_SUPPORTED).append("';");
    // Binds the list group to the _xt and _xf fields of xdoRptForm; this script is only written
    // inside that form by addFooter.
    configJS.append(
          "initListGroup('layoutmenu', document.xdoRptForm._xt, document.xdoRptForm._xf);");
    if (filenames != null)
    {
      // tfn maps index to name and file; for example two templates give tfn[0] and tfn[1], each an
      // array of the template name and its file name.
      configJS.append("var tfn = new Array(").append(filenames.length).append(
                                                                              ");");
      for (int i = 0; i < filenames.length; i++)
      {
        configJS.append("tfn[").append(i).append("] = new Array(2);");
        configJS.append("tfn[").append(i).append("][0]='").append(
                                                                  templateNames[i]).
          append("';");
        configJS.append("tfn[").append(i).append("][1]='").append(filenames[i]).
          append("';");
      }
    }
    
    
    boolean isShowReportLinks = "true".equals(ctx.getProperty("showReportLinks"));
    if (isShowReportLinks)
    {
      StringBuffer url = servletReq.getRequestURL();
      String ctxPath = servletReq.getContextPath();
      // Everything in the request URL before the context path is kept, then the context path and
      // the report path are appended; with an empty context path indexOf returns 0 and only the
      // report path remains.
      int idx = url.indexOf(ctxPath);
      String reportURL = "";
      if (idx >= 0)
      {
        reportURL = url.substring(0, idx) + ctxPath + ctx.getReportAbsPath();
      }
      // the URL is a script string inside an onclick attribute inside a script string
      reportURL = ESAPI.encoder().encodeForJavaScript(
                    ESAPI.encoder().encodeForHTMLAttribute(
                      ESAPI.encoder().encodeForJavaScript(reportURL)));
      
      // The four entries link to the report as the current page, without header, without
      // parameters and as the document only.
      configJS.
      append("var reportLinksMenu = new Array();");
      configJS.
        append("reportLinksMenu[0]='<a href=\"#\" onclick=\"return linkToReport(\\'").
        append(reportURL).append("\\',\\'current\\');\">").
        append(NLSUtils.getString(servletReq, "CURRENT_PAGE", "Current Page")).
        append("</a>';");
      configJS.
        append("reportLinksMenu[1]='<a href=\"#\" onclick=\"return linkToReport(\\'" + reportURL + "\\',\\'noheader\\');\">" + NLSUtils.getString(servletReq, "NO_HEADER", "No Header") + "</a>';");
      configJS.
        append("reportLinksMenu[2]='<a href=\"#\" onclick=\"return linkToReport(\\'").
        append(reportURL).append("\\',\\'noparams\\');\">").
        append(NLSUtils.getString(servletReq, "NO_PARAMETERS", "No Parameters")).
        append("</a>';");
      configJS.
        append("reportLinksMenu[3]='<a href=\"#\" onclick=\"return linkToReport(\\'").
        append(reportURL).append("\\',\\'bodyonly\\');\">" + NLSUtils.getString(servletReq, "DOCUMENT_ONLY", "Document Only") + "</a>';");
    }
    return configJS.toString();
  }
  
  protected void generateFormatScript(LayoutTemplate layout, 
                                      ReportContext ctx, 
                                      String selectedFormat, 
                                      StringBuffer sb, 
                                      int i, HttpServletRequest servletReq)
  {
    // A layout without its own formats uses the report's output formats; each row holds a label
    // key at index 0 and a format value at index 1.
    String [][] formats = layout.getFormats();
    if (formats == null)
       formats = ctx.getOutputFormats();
    if (formats != null)
    {
      for (int j = 0; j < formats.length; j++)
      {
        // The label is looked up as FORMAT_ plus the upper-cased key, for example FORMAT_PDF for
        // "pdf", falling back to the key itself.
        String formatLabel = NLSUtils.getString(servletReq, "FORMAT_"+ formats[j][0].toUpperCase(), formats[j][0]);
          
          
        // The option whose value equals the selected format gets a trailing 1 flag; the first
        // argument is the template index.
        if (formats[j][1].equals(selectedFormat) )
          sb.append("addOption(\"").append(i).append("\", \"").
            append(formatLabel).
            append("\", \"").
            append(formats[j][1]).append("\", 1);");
        else
          sb.append("addOption(\"").append(i).append("\", \"").
            append(formatLabel).
            append("\", \"").
            append(formats[j][1]).append("\");");
      }
    }
  }
  
  protected String escapeJSString(String str)
  {
        // A null input gives an empty string instead of an exception.
        if (str == null) {
            return "";
        }
        StringBuffer sbuf = new StringBuffer();
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char ch = str.charAt(i);
            // Only single and double quotes get a backslash; for example It's "x" becomes It\'s
            // \"x\", and backslashes and line breaks are copied unchanged.
            if (ch == '\'') {
                sbuf.append("\\'");
            } else if (ch == '\"') {
                sbuf.append("\\\"");
            } else {
                sbuf.append(ch);
            }
        }
        return sbuf.toString();
    }
}
