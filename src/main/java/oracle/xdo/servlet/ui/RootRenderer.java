/*
 * Builds the shared page header for the servlet UI and chooses which renderer subclass handles a
 * request. getRenderer reads the _xmode parameter, the client device and the context's parameter
 * location, then returns a concrete subclass whose render method writes the page. Header markup
 * comes in two forms. createHTMLHeader fills a string template that holds %NAME% placeholders. The
 * createHeader overloads instead build an HTMLWebBean tree through _addFirstLayer and
 * _addSecondLayer, then append script beans whose inline menu script targets the element ids those
 * layers emit. getRenderingProperties packs request, session and context state into a Properties
 * object, and every header path produces nothing when the session carries a "syndicate" attribute.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.beans.BodyBean;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.cabo.ui.html.HTMLWebBean;
import oracle.xdo.common.MetaInfo;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportDisplayOptions;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.config.runtime.BuildInfo;
import oracle.xdo.servlet.help.HelpUtil;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;

/**
 * Abstract base for page renderers. Subclasses supply render, while the static helpers here are
 * shared by all of them and receive everything they need through arguments or request and session
 * lookups.
 */
public abstract class RootRenderer {
  protected static String m_logo = "/xdo/images/oracle.gif";
  
  /**
   * Fallback viewer height used by getRenderingProperties when neither the session attribute nor
   * the REPORT_VIEWER_HEIGHT global property is set. It is public and not final, so an assignment
   * anywhere changes the fallback for every later request.
   */
  public static String DEFAULT_VIEWER_HEIGHT = "500";
  public static final String DEFAULT_MY_FAVORITE_LIMIT = "100";

  /**
   * Tab indices passed as selectedIndex to createHeader and the layer builders. They pick the
   * highlighted global link and the tab title text. Index 2 also removes the header div's margin
   * and padding and adds the build title to the logo.
   */
  public static final int HOME_TAB_INDEX = -1;
  public static final int CATALOG_TAB_INDEX = 0;
  public static final int SCHEDULE_TAB_INDEX = 1;
  public static final int ADMIN_TAB_INDEX = 2;
  /**
   * No branch in _addSecondLayer matches this index, so a page created with it gets an empty tab
   * title and no link marked as current.
   */
  public static final int MODEL_TAB_INDEX = 3;
  
  /**
   * Writes the complete response for one request. getRenderer decides which subclass runs, and the
   * caller hands in the servlet request and response, the parsed report request, the report
   * context and the servlet config.
   */
  public abstract void render(HttpServletRequest request,
                              HttpServletResponse response,
                              HttpReportRequest oreq,
                              ReportContext ctx,
                              ServletConfig config) throws IOException;

	/**
	 * Returns the raw header template used by createHTMLHeader: HTML plus inline script holding
	 * %NAME% placeholders that the caller must replace. Values that depend on layout are already
	 * resolved for the reading direction dir: text alignment, margins, image suffixes and CSS
	 * class suffixes.
	 */
	private static String createHTMLHeaderString(HttpServletRequest request, int dir)
	{
		// A syndicated session gets an empty template and therefore no header markup.
		if (request.getSession().getAttribute("syndicate")!=null)
		{
			return "";
		}
		
		// These are the left-to-right defaults. Each margin shorthand lists top, right, bottom,
		// left, so for dir 2 the 7px side and the 5, 8 or 10px side trade places to mirror the
		// spacing; for example "0 5px 0 7px" becomes "0 7px 0 5px".
		String direction = "ltr", end = "right", start = "left", bidi = "", searchPNG = ".png";
		String margins_0_5_0_7 = "0 5px 0 7px", margins_0_8_0_7 = "0 8px 0 7px", margins_0_10_0_7 = "0 10px 0 7px";
		String helpFileToc = null;
		// The help table-of-contents target is concatenated into a window.open call further down.
		// Any exception from HelpUtil leaves it empty rather than failing the whole header.
		try {
			helpFileToc = HelpUtil.getHelpFileTarget(request, "toc");
		} catch (Exception ex) {
			helpFileToc = "";
		}
		
		// dir 2 is handled as right-to-left. The text direction, the start and end sides, the
		// "_bidi" class suffix and the mirrored "_r.png" search images all switch together, so the
		// stylesheets and image folders must provide both variants.
		if (dir == 2){
			direction = "rtl"; end = "left"; start = "right"; bidi = "_bidi"; searchPNG = "_r.png";
			margins_0_5_0_7 = "0 7px 0 5px";
			margins_0_8_0_7 = "0 7px 0 8px";
			margins_0_10_0_7 = "0 7px 0 10px";
		}
		
		StringBuilder s_headerTemplate = new StringBuilder();
		
    // hidden show header arrow
    s_headerTemplate.append("<div style=\"position:absolute;" + end + ":1px;top:0;z-index:12;text-align:" + end + ";display:none;width:20px;\" id=\"showheaderarrow\">");
    // The show link and the hide link toggle the display of the elements with ids "header" and
    // "showheaderarrow" in opposite directions, so both ids must stay unique on the page. The
    // arrow starts hidden and only appears after the hide link at the end of the header is
    // clicked.
    s_headerTemplate.append("  <a id=\"showheaderlink\" onclick=\"document.getElementById('header').style.display='block';document.getElementById('showheaderarrow').style.display='none';return false;\" href=\"javascript:void(0)\">");
    s_headerTemplate.append("    <img class=\"splitterV\" border=\"0\" alt=\"%SHOWHEADER%\" src=\"%IMAGE_FOLDER%resource/blafplus/splitter/splittervr.png\">");
    s_headerTemplate.append("  </a></div>");
    
		// Opens the header container; its id "header" is the element the show and hide links
		// address.
		s_headerTemplate.append("<div class=\"header" + bidi + "\" id=\"header\">");
		// The branding cell is built in mirrored order. For right-to-left the product name comes
		// before the logo and uses the Bidi classes; otherwise the logo comes first.
		if (dir == 2) {
			s_headerTemplate.append("<table cellpadding=0 cellspacing=0 class=\"productBrandingTopBidi\">");
			s_headerTemplate.append("<tr><td align=\"right\" valign=\"top\" height=\"25px\" class=\"productBrandingCompactTextBidi\" nowrap>");
			s_headerTemplate.append("<span style=\"position:relative;bottom:5px;margin-right:5px\">%PRODUCTNAME%</span>");
			s_headerTemplate.append("<img alt=\"\" height=\"1px\" width=\"5px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\">");
			s_headerTemplate.append("<img border=\"0\" alt=\"\" title=\"%PRODUCTVERSION%\" src=\"%IMAGE_FOLDER%resource/blafplus/branding/oracleLogo.png\">");
			s_headerTemplate.append("</td><td align=\"left\" height=\"25px\" nowrap>");
		} else
		{
			s_headerTemplate.append("<table cellpadding=0 cellspacing=0 class=\"productBrandingTop\">");
			s_headerTemplate.append("<tr><td align=\"left\" valign=\"top\" height=\"25px\" class=\"productBrandingCompactText\" nowrap>");
			s_headerTemplate.append("<img border=\"0\" alt=\"\" title=\"%PRODUCTVERSION%\" src=\"%IMAGE_FOLDER%resource/blafplus/branding/oracleLogo.png\">");
			s_headerTemplate.append("<img alt=\"\" height=\"1px\" width=\"5px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\">");
			s_headerTemplate.append("<span style=\"position:absolute;top:2px;\">%PRODUCTNAME%</span>");
			s_headerTemplate.append("</td><td align=\"right\" height=\"25px\" nowrap>");
		}
		// Nested table for the search area and the global links. The closing tags at the end of
		// this block also close the outer branding row opened above.
		s_headerTemplate.append("<table summary=\"\" width=\"100%\" border=\"0\" cellPadding=\"0\" cellSpacing=\"0\">");
		s_headerTemplate.append("<tr valign=\"TOP\"><td nowrap=\"true\" style=\"text-align:" + end + "\" valign=\"TOP\">");
		s_headerTemplate.append("<span style=\"margin:0;vertical-align:20%;\">");
		s_headerTemplate.append("<label class=\"prompt\" for=\"qkey\">");
		s_headerTemplate.append("<span style=\"color:#C5FFFF;margin:3px;\">%SEARCH%</span>");
		s_headerTemplate.append("</label>");
		// createHTMLHeader replaces %OPTIONS% with the span that hosts the multi-choice search
		// filter list, id root_multilist.
		s_headerTemplate.append("%OPTIONS%");
		s_headerTemplate.append("<img alt=\"\" height=\"1\" width=\"3\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
		// On Enter, the typed text is copied into the hidden q field of the form named "search"
		// and that form is submitted. %SET_FILTER% is replaced by script that also fills the
		// hidden filter field from the checked options. Any other key returns true, so typing
		// proceeds normally.
		s_headerTemplate.append("<input tabIndex=\"3\" maxlength=\"2048\" class=\"inputbox\" id=\"qkey\" name=\"qkey\" type=\"text\" style=\"width:100px\" onKeyPress=\"var code = EventUtils.getKeyCode(event); if(code == 13) {var key=document.getElementById('qkey');var qform=document.forms['search'];%SET_FILTER%if (key) qform.q.value=key.value;qform.submit(); return false;} else {return true;}\"onClick=\"var key=document.getElementById('qkey'); key.focus();\"></span>");
		// The go button repeats the Enter-key logic, so a click and a key press submit the same
		// query and filter.
		s_headerTemplate.append("<a tabIndex=\"-1\" onclick=\"var filter=document.getElementById('qtype');var key=document.getElementById('qkey');var qform=document.forms['search'];%SET_FILTER%if (key) qform.q.value=key.value;qform.submit();return false;\" href=\"#\">");
		s_headerTemplate.append("<img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
		// The go image swaps between enabled, hover and pressed variants. searchPNG selects the
		// mirrored "_r.png" set for right-to-left.
		s_headerTemplate.append("<img tabIndex=\"3\" border=\"0\" alt=\"%SEARCH%\" src=\"%IMAGE_FOLDER%resource/blafplus/search/go_ena"+searchPNG+"\" " +
													"onMouseOver=\"this.src='%IMAGE_FOLDER%resource/blafplus/search/go_ovr"+searchPNG+"'\" " +
													"onMouseOut=\"this.src='%IMAGE_FOLDER%resource/blafplus/search/go_ena"+searchPNG+"'\" " +
													"onMouseDown=\"this.src='%IMAGE_FOLDER%resource/blafplus/search/go_dwn"+searchPNG+"'\"" +
													"></a>");
		s_headerTemplate.append("<img alt=\"\" height=\"1\" width=\"5px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
		// Role-dependent link slots. createHTMLHeader replaces each one with markup or with an
		// empty string, so every slot must be replaced before the template is sent.
		s_headerTemplate.append("%PREFERENCELINK%");
		s_headerTemplate.append("%ADMINISTRATIONLINK%");
		s_headerTemplate.append("%SMARTSPACELINK%");
		s_headerTemplate.append("<img border=\"0\" alt=\"\" src=\"%IMAGE_FOLDER%resource/blafplus/branding/navPane_gSeparator.gif\"/>");
		s_headerTemplate.append("<span style=\"margin:"+margins_0_5_0_7+";vertical-align:20%;\">");
		// The help link opens the table-of-contents target in a window named helpwin, using
		// whatever HelpUtil returned, or an empty string when the lookup failed.
		s_headerTemplate.append("  <a tabIndex=\"3\" class=\"GlobalLink\" href=\"#\" onclick=\"window.open('"+helpFileToc+"', 'helpwin', 'width=800,height=600,toolbar=yes,location=no,directories=no,status=yes,scrollbars=yes,resizable=yes');return false;\">%HELP%</a>");
		s_headerTemplate.append("</span>");
		s_headerTemplate.append("<img border=\"0\" alt=\"\" src=\"%IMAGE_FOLDER%resource/blafplus/branding/navPane_gSeparator.gif\"/>");
		s_headerTemplate.append("<span style=\"margin:"+margins_0_8_0_7+";vertical-align:20%;\">%LOGINLINK%</span>");
		s_headerTemplate.append("</td><td>");
		// The hidden search form receives the query and filter values that the key and click
		// handlers copy in. Its action and all image paths keep %CTXPATH% and %IMAGE_FOLDER%
		// placeholders, which are resolved only at the end of createHTMLHeader.
		s_headerTemplate.append("<form action=\"%CTXPATH%/servlet/search\" name=\"search\" method=\"GET\">");
		s_headerTemplate.append("<input id=\"q\" name=\"q\" type=\"hidden\">");
		s_headerTemplate.append("<input id=\"filter\" name=\"filter\" type=\"hidden\">");
		s_headerTemplate.append("</form></td></tr></table>");
		s_headerTemplate.append("</td></tr></table>");
		// Second header row. The start side holds the current tab title; the end side holds the
		// home, catalog and Open entries, the welcome text and the hide link.
		s_headerTemplate.append("<div class=\"headerSecondeRow" + bidi + "\">");
		s_headerTemplate.append("<table cellPadding=\"0\" cellSpacing=\"0\" style=\"width:100%;margin:0;padding:0;border:0;border-collapse:collapse;\">");
		s_headerTemplate.append("<tr><td align=\"" + start + "\" valign=\"bottom\" nowrap>");
		s_headerTemplate.append("<table cellPadding=\"0\" cellSpacing=\"0\" border=\"0\">");
		s_headerTemplate.append("<tr><td><span class=\"tabStartA1L" + bidi + "\"></span></td><td>");
		// %TITLE% is filled from the caller's title through Matcher.quoteReplacement, so dollar
		// signs or backslashes in it survive literally.
		s_headerTemplate.append("<div class=\"tabBGA1L\"><span id=\"xdo:headerTabTitle\" title=\"\" class=\"tabLink1LSelected\">%TITLE%&nbsp;&nbsp;</span></div></td><td>");
		s_headerTemplate.append("<div class=\"tabEndA1L" + bidi + "\"></div>");
		s_headerTemplate.append("</td></tr></table>");
		s_headerTemplate.append("</td><td align=\"" + end + "\" valign=\"TOP\" nowrap>");
		s_headerTemplate.append("<span style=\"margin:0 5px 0 5px;\"><a tabIndex=\"3\" class=\"globalmenubaritem\" href=\"%CTXPATH%/servlet/home\">%HOME%</a></span>");
		s_headerTemplate.append("<img style=\"vertical-align:middle;\" border=\"0\" alt=\"\" src=\"%IMAGE_FOLDER%resource/blafplus/branding/navPane_gSeparator.gif\"/>");
		s_headerTemplate.append("<span style=\"margin:0 5px 0 5px;\"><a tabIndex=\"3\" class=\"globalmenubaritem\" href=\"%CTXPATH%/servlet/catalog\">%CATALOG%</a></span>");
		s_headerTemplate.append("<img style=\"vertical-align:middle;\" border=\"0\" alt=\"\" src=\"%IMAGE_FOLDER%resource/blafplus/branding/navPane_gSeparator.gif\"/>");
		s_headerTemplate.append("<span dir=\"" + direction + "\" style=\"margin:0 5px 0 5px;\">");
		// The anchor id globalmenuopen is the startLink of the FloatMenu created in initOpenMenu
		// below, so renaming one without the other detaches the menu from its anchor.
		s_headerTemplate.append("  <a tabIndex=\"3\" id=\"globalmenuopen\" class=\"globalmenubaritem\" href=\"javascript:void(0)\">");
		s_headerTemplate.append("    <img alt=\"\" style=\"border:0;vertical-align:middle;\" src=\"%IMAGE_FOLDER%resource/blafplus/tree/folderopen_ena.png\">");
		s_headerTemplate.append("    <img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>%OPEN%");
		s_headerTemplate.append("<img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
		s_headerTemplate.append("    <img alt=\"\" style=\"border:0;vertical-align:middle;\" src=\"%IMAGE_FOLDER%resource/blafplus/toolbar/dropdown_g_n.png\"/>");
		s_headerTemplate.append("  </a></span>");
		s_headerTemplate.append("<img style=\"vertical-align:middle;\" border=\"0\" alt=\"\" src=\"%IMAGE_FOLDER%resource/blafplus/branding/navPane_gSeparator.gif\">");
		s_headerTemplate.append("<span style=\"font-weight:bold;font-family:Tahoma,sans-serif;font-size:11px;color:#C5FFFF;margin:"+margins_0_10_0_7+";\">%WELCOME%</span>");
    // hide header link
		s_headerTemplate.append("<a tabIndex=\"4\" id=\"hideheaderlink\" onclick=\"document.getElementById('header').style.display='none';document.getElementById('showheaderarrow').style.display='block';return false;\" href=\"javascript:void(0)\">");
		s_headerTemplate.append("  <img class=\"splitterV\" border=\"0\" alt=\"%HIDEHEADER%\" src=\"%IMAGE_FOLDER%resource/blafplus/splitter/splittervc.png\">");
		s_headerTemplate.append("</a>");
		s_headerTemplate.append("</td></tr></table>");
		s_headerTemplate.append("<div class=\"tabBottom1L" + bidi + "\"><!----></div>");
		s_headerTemplate.append("</div>");
		s_headerTemplate.append("</div>");
		
    // Inline script that builds the Open menu and the multi-choice filter list when the window
    // loads. It is embedded in the template inside a script element.
    StringBuilder s_headerScript = new StringBuilder();
    s_headerScript.append("function initOpenMenu() {\n");
    // The FloatMenu receives start as its dir option, which is "left" or "right" depending on the
    // reading direction. The two items that follow navigate to the job list and the history
    // servlet under %CTXPATH%.
    s_headerScript.append("var menuopen = new FloatMenu({startLink:'globalmenuopen',isroot:'true',dir:'"+start+"'});\n");
    // adding first item: schedule;
    s_headerScript.append("menuopen.addItem('1', false, '" + NLSUtils.getString(request, "SCHEDULES_TAB", "Schedules") + "', function(e){self.location.href='%CTXPATH%/servlet/myjob'; return false;}, '/resource/blafplus/object/folderlists_qualifier.png');\n");
    // adding second item: history
    s_headerScript.append("menuopen.addItem('2', false, '" + NLSUtils.getString(request, "HISTORY", "History") + "', function(e){self.location.href='%CTXPATH%/servlet/viewHistory'; return false;}, '/resource/blafplus/object/folderlists_qualifier.png');\n");
    s_headerScript.append("\n");
    // createHTMLHeader fills %MULTI_LIST_ID% with "root_multilist" and %MULTI_LIST_OPTIONS% with a
    // JavaScript array of [label, search type name] pairs.
    s_headerScript.append("new MultiChoiceList('%MULTI_LIST_ID%', 'opformat', [%MULTI_LIST_OPTIONS%], ['*'], '%CTXPATH%');\n");
    s_headerScript.append("}\n");
    s_headerScript.append("\n");
    
    // initOpenMenu is deferred to the window load event, so the anchor and list span it refers to
    // already exist in the document.
    s_headerScript.append("EventUtils.addListener(window, \"load\", initOpenMenu);\n");
    // When the page is the top-level window, the body is made visible. When the page is loaded
    // inside a frame, the top window is navigated to this page's address instead, replacing the
    // framed copy.
    s_headerScript.append("if (top==self) {document.body.style.visibility='visible';} else {top.location.href = self.location.href;}");
    
    s_headerTemplate.append("<script language=\"JavaScript\" type=\"text/JavaScript\">\n");    
    s_headerTemplate.append(s_headerScript.toString());
    s_headerTemplate.append("</script>\n");
		
		return s_headerTemplate.toString();
	}

  /**
   * get ReportRenderer for this request
   */
  public static RootRenderer getRenderer
    (HttpServletRequest req, ReportContext ctx) {
    // Picks the renderer in a fixed order. Mobile clients come first, then viewer modes whose
    // first character is 1, 3, 4 or 7, then the side-parameter wrapper when the display options
    // put parameters at location 1, and finally the plain mode lookup.
    String mode = req.getParameter("_xmode");
    
    // mobile devices use the ipad renderer
    if( UIUtils.isIpad(req) || UIUtils.isIphone(req) || UIUtils.isAndroid(req)){
        // Mobile clients always get an IPadRenderer. The embedded variant is chosen for the same
        // viewer modes the desktop branch handles: on a phone, _xmode "3" yields the embedded form
        // and _xmode "2" or no mode yields the standard one.
        char m;
        // The trimmed value is assigned back to mode inside the condition, so later uses see it
        // trimmed. Only the first character is tested, so " 7abc" counts as mode 7.
        if (mode != null && (mode=mode.trim()).length() > 0
            && ( (m = mode.charAt(0)) == '1' || m == '3' || m == '4' ||
                 m == '7') ) {
            return getRenderer("ipad",true);
        }
        return getRenderer("ipad");            
    }    
    char m;
    // if viewer has its own renderer, use it
    if (mode != null && (mode=mode.trim()).length() > 0
        && ( (m = mode.charAt(0)) == '1' || m == '3' || m == '4' ||
             m == '7') ) {
      // Only the first character is passed on, so "7abc" selects Mode7Renderer here even though
      // the exact-match lookup would not recognize "7abc".
      return getRenderer(String.valueOf(m));
    }
        
    // for parameter location 1, wrap the renderer in the side parameter template
    ReportDisplayOptions option = ctx.getDisplayOptions();
    // Parameter location 1 wraps whatever renderer the mode selects in
    // SideParameterReportRendererTemplate. The viewer modes returned above and mobile clients
    // never get this wrapper.
    if (option.getParameterLocation() == 1)
    {
      ReportRenderer reportRenderer =  getRenderer(mode);
      return new SideParameterReportRendererTemplate(reportRenderer);
    }
    // Reached for a null or blank mode and for any mode not starting with 1, 3, 4 or 7. For
    // example, "2", "6" and "8" map to their own renderers, and an unknown value falls back to
    // ReportRenderer.
    return getRenderer(mode);
  }

  /**
   * get ReportRenderer by mode string
   */
  private static ReportRenderer getRenderer(String mode) {
	// Non-embedded form of the mode lookup; the isEmbedded flag only changes the result for
	// "ipad".
	return getRenderer(mode, false);
  }
  
	
  /**
   * get ReportRenderer by mode string
   */
  private static ReportRenderer getRenderer(String mode,boolean isEmbedded) {
	    // Uses an exact string match after trimming, so "3" and " 3 " both select Mode3Renderer,
	    // while "03" or "3x" fall through. Null, blank, "5" and every other unmatched value get
	    // ReportRenderer.
	    if (mode != null && (mode=mode.trim()).length() > 0) {
	      if (mode.equals("0")) {
	        return new ReportRenderer();
	      }
	      if (mode.equals("1")) {
	        return new Mode1Renderer();
	      }
	      if (mode.equals("2")) {
	        return new Mode2Renderer();
	      }
	      if (mode.equals("3")) {
	        return new Mode3Renderer();
	      }
	      if (mode.equals("4")) {
	        return new Mode4Renderer();
	      }
	      if (mode.equals("6")) {
	        return new Mode6Renderer();
	      }
	      if (mode.equals("7")) {
	        return new Mode7Renderer();
	      }
	      if (mode.equals("8")) {
	        return new Mode8Renderer();
	      }
	      if (mode.equals("ipad")) {
	    	  // The embedded flag goes to the IPadRenderer constructor only when it is true;
	    	  // otherwise the no-argument constructor is used.
	    	  if (isEmbedded){
	    		  return new IPadRenderer(isEmbedded);
	    	  }
	        return new IPadRenderer();
	      }
	    }
	    return new ReportRenderer();
	  }



  /**
   * create HTML header string
   */
  public static String createHTMLHeader
    (HttpServletRequest request, String ctxPath,
     XDOPrincipal user, String title) {
    // Treats the request as mode 2 only when _xmode is exactly "2", with no trimming. In that case
    // the overload returns an empty header; for example, " 2" still gets a header.
    String _xmode = request.getParameter("_xmode");
    boolean isBIEE = _xmode != null && _xmode.equals("2") ? true : false;
    return createHTMLHeader(request, ctxPath, user, title, isBIEE);
  }
	

  /**
   * create HTML header string
   */
  public static String createHTMLHeader
    (HttpServletRequest request, String ctxPath,
     XDOPrincipal user, String title, boolean isBIEE) {
  
    // Two cases produce no header at all: a syndicated session and isBIEE.
    if (request.getSession().getAttribute("syndicate")!=null)
    {
    	return "";
    }
    
  	if(isBIEE){
	      return "";
	}

    // A null user counts as a guest, and admin requires a non-null user. So a null user sees the
    // sign-in link and neither the preference link nor the administration link.
    boolean isGuest = user == null || user.hasRole("XMLP_GUEST");
    boolean isAdmin = user != null && user.hasRole("XMLP_ADMIN");
    // The external link is emitted only when both the SMTSP_SERVER and SMTSP_PORT global
    // properties are set; if either is missing, its slot becomes empty.
    String smartSpaceServer = GlobalContext.getProperty("SMTSP_SERVER");
    String smartSpacePort = GlobalContext.getProperty("SMTSP_PORT");
    boolean isSmartSpaceEnabled = smartSpaceServer != null && smartSpacePort != null;
    String searchSTR = NLSUtils.getString(request, "NAVIGATOR_SEARCH_HEADER", "Search");
    String helpSTR = NLSUtils.getString(request, "HELP_LINK", "Help");
    String signinSTR = NLSUtils.getString(request, "SIGNIN_LINK", "Sign In");
    String signoutSTR = NLSUtils.getString(request, "SIGNOUT_LINK", "Sign Out");
    String homeSTR = NLSUtils.getString(request, "HOME_PAGE_LINK", "Home");
    String catalogSTR = NLSUtils.getString(request, "CATALOG_TAB", "Catalog");
    String openSTR = NLSUtils.getString(request, "GLOBAL_OPEN_LINK", "Open");
    String adminSTR = NLSUtils.getString(request, "ADMIN_LINK", "Administration");
    // The user's name is substituted for {0} in the welcome message; a null user yields the
    // message with an empty name.
    String welcomeSTR = NLSUtils.getString(request, "WELCOME_USER_MESSAGE", "Welcome, {0}", new String[] { (user != null ? user.getName() : "") });
    String hideHeaderSTR = NLSUtils.getString(request, "TIP_HIDE_HEADER", "Hide Header");
    String showHeaderSTR = NLSUtils.getString(request, "TIP_SHOW_HEADER", "Show Header");
    String template = null;

    // Reading direction comes from the request's current locale. The same value drives both the
    // template and the mirrored margins of the links injected below, so the two stay consistent.
    LocaleContext localeContextTemp = new LocaleContext(NLSUtils.getCurrentLocale(request));
    int dir = localeContextTemp.getReadingDirection(); 
    template = createHTMLHeaderString(request, dir);
    String margins_0_5_0_7 = "0 5px 0 7px";
    if(dir == 2)
    {
        margins_0_5_0_7 = "0 7px 0 5px"; 
    }
    
    // Every %...LINK% placeholder is replaced on both branches, either with markup or with an
    // empty string. The injected fragments still contain %IMAGE_FOLDER% and %CTXPATH%, which is
    // why those two are replaced last.
    if (!isGuest) 
    {
      // Non-guests get a My Account link that opens preference.jsp in a window named prefwin and
      // then focuses that window.
      StringBuffer preferenceLink = new StringBuffer(300);
      preferenceLink.append("<img border=\"0\" alt=\"\" src=\"%IMAGE_FOLDER%resource/blafplus/branding/navPane_gSeparator.gif\">");
      preferenceLink.append("<span style=\"margin:"+margins_0_5_0_7+";vertical-align:20%;\"><a tabIndex=\"3\" class=\"GlobalLink\" href=\"#\" onclick=\"prefwin=window.open('%CTXPATH%/preference.jsp', 'prefwin', 'width=640,height=480,toolbar=no,location=no,directories=no,status=yes,scrollbars=yes,resizable=yes');prefwin.focus();return false;\">"+NLSUtils.getString(request, "MY_ACCOUNT_LINK", "My Account")+"</a></span>");
      template = template.replaceFirst("%PREFERENCELINK%", preferenceLink.toString());
    } else 
    {
      template = template.replaceFirst("%PREFERENCELINK%", "");
    }

    if (isAdmin) 
    {
      StringBuffer adminLink = new StringBuffer(300);
      adminLink.append("<img border=\"0\" alt=\"\" src=\"%IMAGE_FOLDER%resource/blafplus/branding/navPane_gSeparator.gif\">");
      // The administration link appears only for users holding XMLP_ADMIN and points to the admin
      // servlet under %CTXPATH%.
      adminLink.append("<span style=\"margin:"+margins_0_5_0_7+";vertical-align:20%;\"><a tabIndex=\"3\" title=\""+adminSTR+"\" class=\"GlobalLink\" href=\"%CTXPATH%/servlet/admin\">"+adminSTR+"</a></span>");
      template = template.replaceFirst("%ADMINISTRATIONLINK%", adminLink.toString());
      adminLink.append("<a tabIndex=\"3\" title=\""+adminSTR+"\" class=\"tabLink1LSelected\" href=\"%CTXPATH%/servlet/admin\">"+adminSTR+"</a>");
    } else 
    {
      template = template.replaceFirst("%ADMINISTRATIONLINK%", "");
    }
    
    if (isSmartSpaceEnabled) {
      StringBuffer smartSpaceLink = new StringBuffer(300);
      smartSpaceLink.append("<img border=\"0\" alt=\"\" src=\"%IMAGE_FOLDER%resource/blafplus/branding/navPane_gSeparator.gif\">");
      // The configured server and port property values are concatenated into the address that this
      // onclick handler opens in a window named smtspwin.
      smartSpaceLink.append("<span style=\"margin:"+margins_0_5_0_7+"; vertical-align: 20%;\"><a tabIndex=\"3\" class=\"GlobalLink\" href=\"#\" onclick=\"smtspwin=window.open('http://"+smartSpaceServer+":"+smartSpacePort+"/SmartSpace/start.html', 'smtspwin', 'width=800,height=600,toolbar=yes,location=no,directories=no,status=yes,scrollbars=yes,resizable=yes');smtspwin.focus();return false;\">"+(NLSUtils.getString(request, "SMARTSPACE_LINK", "Oracle Smart Space"))+"</a></span>");
      template = template.replaceFirst("%SMARTSPACELINK%", smartSpaceLink.toString());
    } else {
      template = template.replaceFirst("%SMARTSPACELINK%", "");
    }
    
    // Guests, including a null user, get the sign-in link and everyone else gets the sign-out
    // link. Both keep %CTXPATH% for the final pass.
    if (isGuest) {
      template = template.replaceFirst("%LOGINLINK%", "<a tabIndex=\"3\" class=\"GlobalLink\" href=\"%CTXPATH%/login.jsp\">" + signinSTR + "</a>");
    } else {
      template = template.replaceFirst("%LOGINLINK%", "<a tabIndex=\"3\" class=\"GlobalLink\" href=\"%CTXPATH%/signout.jsp\">" + signoutSTR + "</a>");
    }

    String productSTR = NLSUtils.getString(request, "XML_PUBLISHER_PRODUCT_NAME", "BI Publisher Enterprise");
    // The version placeholder is filled with an empty string, so the logo's title attribute ends
    // up empty.
    String version = "";
    
    template = template.replaceFirst("%SHOWHEADER%", showHeaderSTR);
    template = template.replaceFirst("%PRODUCTNAME%", productSTR);
    template = template.replaceFirst("%PRODUCTVERSION%", version);
    // Uses replace rather than replaceFirst because %SEARCH% occurs twice in the template: in the
    // label and in the go image's alt text.
    template = template.replace("%SEARCH%", searchSTR);
    // Fills the search options slot with the empty span id root_multilist; the script's
    // MultiChoiceList call addresses that same id.
    template = template.replaceFirst("%OPTIONS%", "<span id='root_multilist' " + "class='searchList' " + "style='zoom:1;'>" + "</span>");

    // Builds a JavaScript array literal of [label, search type name] pairs for the five search
    // types, with no trailing comma after the last pair. It becomes the %MULTI_LIST_OPTIONS%
    // argument.
    StringBuilder builder = new StringBuilder();
    builder.append("['").append(NLSUtils.getString(request, "SEARCH_OPTION_FOLDERS", "Folders"));
    builder.append("', '").append(Constants.SearchType.FOLDER.getName()).append("'],");
    builder.append("['").append(NLSUtils.getString(request, "SEARCH_OPTION_REPORTS", "Reports"));
    builder.append("', '").append(Constants.SearchType.REPORT.getName()).append("'],");
    builder.append("['").append(NLSUtils.getString(request, "SEARCH_OPTION_DATAMODELS", "Data Models"));
    builder.append("', '").append(Constants.SearchType.DATAMODEL.getName()).append("'],");
    builder.append("['").append(NLSUtils.getString(request, "SEARCH_OPTION_STYLE_TEMPLATES", "Style Templates"));
    builder.append("', '").append(Constants.SearchType.STYLE_TEMPLATE.getName()).append("'],");
    builder.append("['").append(NLSUtils.getString(request, "SEARCH_OPTION_SUB_TEMPLATES", "Sub Templates"));
    builder.append("', '").append(Constants.SearchType.SUB_TEMPLATE.getName()).append("']");
    template = template.replaceFirst("%MULTI_LIST_OPTIONS%", builder.toString());
      
    // This script is inserted at %SET_FILTER%. It walks every opformat checkbox in the list's form
    // and joins the checked values with a trailing '&'; for example, values a and c checked give
    // "a&c&". When nothing is checked, the hidden filter field is left untouched.
    StringBuilder filterBuilder = new StringBuilder(100);
    filterBuilder.append("var multiChoiceForm = document.forms['xdo:%MULTI_LIST_ID%_form'];");
    filterBuilder.append("var filter = '';");
    filterBuilder.append("for(var i = 0; i < multiChoiceForm.opformat.length; i++){");
    filterBuilder.append("if (multiChoiceForm.opformat[i].checked){filter += multiChoiceForm.opformat[i].value + '&'}");
    filterBuilder.append("}");
    filterBuilder.append("if(filter.length > 0){ qform.filter.value=filter; }");
    // Uses replaceAll because %SET_FILTER% occurs in both the key handler and the go link. The
    // inserted script itself contains %MULTI_LIST_ID%, so the id replacement must come after this
    // line.
    template = template.replaceAll("%SET_FILTER%", filterBuilder.toString());
    template = template.replaceAll("%MULTI_LIST_ID%", "root_multilist");

    template = template.replaceFirst("%HELP%", helpSTR);
    // quoteReplacement protects the title and the welcome text, which can carry arbitrary
    // characters, from being read by replaceFirst as group references or escapes.
    template = template.replaceFirst("%TITLE%", Matcher.quoteReplacement(title));
    template = template.replaceFirst("%HOME%", homeSTR);
    template = template.replaceFirst("%CATALOG%", catalogSTR);
    template = template.replaceFirst("%OPEN%", openSTR);
    template = template.replaceFirst("%HIDEHEADER%", hideHeaderSTR);
    template = template.replaceFirst("%WELCOME%", Matcher.quoteReplacement(welcomeSTR));

    // Final pass. %CTXPATH% and %IMAGE_FOLDER% are replaced with literal String.replace, so every
    // occurrence is resolved, including those inside injected fragments. The image folder is the
    // static content path for this context with an empty suffix.
    StringBuffer header = new StringBuffer(10000);
    header.append(template);
    return header.toString()
      .replace("%CTXPATH%", ctxPath)
      .replace("%IMAGE_FOLDER%", Utils.getStaticContentPath(ctxPath, ""));
  }


  
  /**
   * create HTML header string
   */
  public static void createHeader
    (HttpServletRequest request, BodyBean body, String contextPath,
     XDOPrincipal user, String requestURL, int selectedIndex) {
    // Bean-tree variant of the header for pages rendered through a BodyBean. It appends the
    // show-header arrow, the header div with both layers, the script includes and the inline menu
    // script, in that order, as children of body. A syndicated session or mode "2" adds nothing.
    if (request.getSession().getAttribute("syndicate")!=null)
    {
      return;
    }
    
    String mode = request.getParameter("_xmode"); 
    if( "2".equals(mode) ){
    	return;
    }
    
    // Same guest rule as elsewhere: a null user, or one with XMLP_GUEST.
    boolean isGuest = user == null || user.hasRole("XMLP_GUEST");
    
    LocaleContext localeCtx = new LocaleContext(NLSUtils.getCurrentLocale(request));
    int dir = localeCtx.getReadingDirection();
    String end = null;
    // Only the end side is needed here, for the float and text alignment of the show-header arrow.
    if( dir == 2 )
    	end = "left";
    else
    	end = "right";
      
    // add showheaderarrow div
    HTMLWebBean showheaderarrow = new HTMLWebBean("div");
    // The arrow div starts hidden. Its link shows the element with id "header" and hides the arrow
    // again.
    showheaderarrow.setHTMLAttributeValue("id","showheaderarrow");
    showheaderarrow.setHTMLAttributeValue(
      "style","float:" + end + ";text-align:" + end + ";display:none;width:20px;");
    
    // add showheaderlink anchor element
    HTMLWebBean showheaderlink = new HTMLWebBean("a");
    showheaderlink.setHTMLAttributeValue("href","#");
    showheaderlink.setHTMLAttributeValue(
      "onclick","document.getElementById('header').style.display='block';document.getElementById('showheaderarrow').style.display='none';return false;");
    
    // add show header image to link element
    HTMLWebBean showheaderimg = new HTMLWebBean("img");
    showheaderimg.setHTMLAttributeValue("src",contextPath+"/resource/blafplus/splitter/splittervr.png");
    showheaderimg.setHTMLAttributeValue("alt",NLSUtils.getString(request, "TIP_SHOW_HEADER", "Show Header"));
    showheaderimg.setHTMLAttributeValue("class", "splitterV");
    showheaderimg.setHTMLAttributeValue("border", "0");
    
    // put everything together
    showheaderarrow.addIndexedChild(showheaderlink);
    showheaderlink.addIndexedChild(showheaderimg);
    body.addIndexedChild(showheaderarrow);
    
    // add header div
    HTMLWebBean header = new HTMLWebBean("div");
    header.setHTMLAttributeValue("id", "header");
    header.setHTMLAttributeValue("class", "header");
    
    // On the admin tab, the header div's margin and padding are set to zero.
    if (selectedIndex == 2) {
      header.setHTMLAttributeValue("style", "margin:0;padding:0;");
    }
    
    // The branding layer (logo, search and global links) is added before the tab row, so the
    // layers appear in that order inside the header div.
    _addFirstLayer(header, request, user, contextPath, selectedIndex, isGuest, dir);
    _addSecondLayer(header, request, user, contextPath, selectedIndex, isGuest, dir);
    body.addIndexedChild(header);
    
    // add JS constant included files.
    ScriptBean constantScript = new ScriptBean();
    // The script includes are appended after the header in a fixed order. The inline script added
    // last only builds its menus inside initMenu, which runs on window load.
    constantScript.setSource(contextPath + "/jsconstants.jsp");
    body.addIndexedChild(constantScript);
    
    ScriptBean transScript = new ScriptBean();
    transScript.setSource(contextPath + "/jstrans.jsp");
    body.addIndexedChild(transScript);

    ScriptBean utilScript = new ScriptBean();
    // The script folder comes from the xdo-servlet-jslib-dir system property. The cacheBuster
    // query value changes the URL whenever GlobalContext.cacheBuster changes, so browsers fetch a
    // fresh copy.
    utilScript.setSource(contextPath + 
                         SystemProperties.getProperty("xdo-servlet-jslib-dir") + 
                         "/utils.js?cachBuster=" + GlobalContext.cacheBuster);
    body.addIndexedChild(utilScript);

    ScriptBean widgetScript = new ScriptBean();
    widgetScript.setSource(contextPath + 
                           SystemProperties.getProperty("xdo-servlet-jslib-dir") + 
                           "/widget.js?cachBuster=" + GlobalContext.cacheBuster);
    body.addIndexedChild(widgetScript);

    // add script for menu rendering.
    String ctxPath = request.getContextPath();
    // The menu script uses the request's own context path rather than the contextPath argument
    // used for the includes above. Localized labels are passed through ESAPI's JavaScript encoder
    // because they sit inside single-quoted JavaScript string literals.
    String homeJobs = ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "JOBS", "Jobs"));
    String homeJobHistory = ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "HOME_JOB_HISTORY", "Job History"));
    String strFloatMenuDir = (dir == 2 ? "right" : "left");
    // These role flags feed the last argument of the addItem calls. That argument is true when the
    // user lacks both the matching privilege and XMLP_ADMIN. For example, a user with only
    // SCHEDULE_REPORT gets false for Jobs and Job, but true for Report, Data Model and both
    // template items.
    boolean hasAdminRole = (user != null && user.hasRole("XMLP_ADMIN"));
    boolean hasDevReportRole = user != null && user.hasRole(Privilege.DEVELOP_REPORT.getName());
    boolean hasDevModelRole = user != null && user.hasRole(Privilege.DEVELOP_MODEL.getName());
    boolean hasSchRole = user != null && user.hasRole(Privilege.SCHEDULE_REPORT.getName());
    
    StringBuilder s_headerScript = new StringBuilder();
    // The four menu variables are declared at top level so that the onclick handlers emitted by
    // the layers, such as helpmenu.drawStartMenu, can reach the objects initMenu assigns. Before
    // load they are null.
    s_headerScript.append("var globalmenunew=null;\n");
    s_headerScript.append("var helpmenu=null;\n");
    s_headerScript.append("var prefmenu=null;\n");
    s_headerScript.append("var menuopen=null;\n");
    
    s_headerScript.append("function initMenu() {\n");
    // The startLink ids must match the anchors built in the layers: xdo:globalmenuopen,
    // xdo:globalmenunew, xdo:prefmenu and xdo:helpmenu.
    s_headerScript.append("menuopen = new FloatMenu({startLink:'xdo:globalmenuopen',isroot:'true',dir:'"+strFloatMenuDir+"',activateOnmouseover:false});\n");
    // adding first item: schedule;
    s_headerScript.append("menuopen.addItem('1', false, '" + homeJobs + "', function(e){self.location.href='%CTXPATH%/servlet/myjob'; return false;}, '/resource/blafplus/object/scheduler_ena.png', false, false, "+ (!hasSchRole && !hasAdminRole) +");\n");
    // adding second item: history
    s_headerScript.append("menuopen.addItem('2', false, '" + homeJobHistory + "', function(e){self.location.href='%CTXPATH%/servlet/viewHistory'; return false;}, '/resource/blafplus/object/scheduleddocument_ena.png');\n");
    
    s_headerScript.append("globalmenunew = new FloatMenu({startLink:'xdo:globalmenunew',dir:'"+strFloatMenuDir+"'});\n");
    
    String reportSTR = ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "REPORT", "Report"));
    String modelSTR = ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "NAVIGATOR_NEW_DATA_MODEL", "Data Model"));
    String jobSTR = ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "JOB", "Job"));
    String styleTemplateSTR = ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "NAVIGATOR_NEW_STYLE_TEMPLATE", "Style Template"));
    String subTemplateSTR = ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "NAVIGATOR_NEW_SUB_TEMPLATE", "Sub Template"));
    
    // Each New-menu item navigates to its editor path under ctxPath. The report and both template
    // items share the DEVELOP_REPORT check, and the data model item uses DEVELOP_MODEL.
    s_headerScript.append("globalmenunew.addItem('1', false, '" + reportSTR + "', function(e){self.location.href='" + ctxPath + "/servlet/editor/report'; return false},'/resource/blafplus/object/report_ena.png', false, false, "+(!hasDevReportRole && !hasAdminRole)+");\n");
    s_headerScript.append("globalmenunew.addItem('2', false, '" + jobSTR + "', function(e){self.location.href='" + ctxPath + "/servlet/schedule'; return false},'/resource/blafplus/object/scheduler_ena.png', false, false, "+(!hasSchRole && !hasAdminRole)+");\n");
    s_headerScript.append("globalmenunew.addItem('3', false, '" + modelSTR + "', function(e){self.location.href='" + ctxPath + "/xdmeditor.jsp?f=rpType=0'; return false},'/resource/blafplus/object/datamodel_ena.png', false, false, "+(!hasDevModelRole && !hasAdminRole)+");\n");
    s_headerScript.append("globalmenunew.addItem('4', false, '" + styleTemplateSTR + "', function(e){self.location.href='" + ctxPath + "/servlet/editor/layout'; return false},'/resource/blafplus/object/masterstyletemplate_ena.png', false, false, "+(!hasDevReportRole && !hasAdminRole)+");\n");
    s_headerScript.append("globalmenunew.addItem('5', false, '" + subTemplateSTR + "', function(e){self.location.href='" + ctxPath + "/servlet/editor/layout?layoutType=sub'; return false},'/resource/blafplus/object/subtemplate_qualifier.png', false, false,"+(!hasDevReportRole && !hasAdminRole)+");\n");
    s_headerScript.append("\n");

    String direction = (dir == 2 ? "right" : "left");
    
    // The preference dialog, its submit helpers and prefmenu are emitted only for non-guests; for
    // guests the prefmenu variable stays null.
    if (!isGuest) {
      String helpFilePreferences = null;
      try {helpFilePreferences = HelpUtil.getHelpFileTarget(request, "setting_prefs");}
      catch (Exception ex) { helpFilePreferences=""; }
      // The token returned by AdminUtils.handleSetToken is passed to pref.jsp as the _sTkn query
      // parameter of the dialog's iframe.
      String strSecurityToken = AdminUtils.handleSetToken(request);
      
      StringBuilder preferenceBuilder = new StringBuilder(1024);
      // republish serializes the preference form inside the iframe, prefixes it with action=_pref,
      // and posts it synchronously to the action servlet. Result code 100 reloads the current
      // page. Any other code writes the returned error messages, each followed by a line break,
      // into the iframe's preferenceMessage element when that element exists.
      preferenceBuilder.append("function republish()");
      preferenceBuilder.append("{").append("\n");
      preferenceBuilder.append("var ifr = window.frames['xdo:preferenceiframe'];");
      preferenceBuilder.append("var prefForm = ifr.document.forms['xdo:preferenceform'];");
      preferenceBuilder.append("var formValues = \"action=_pref\";");
      preferenceBuilder.append("formValues += Form.serialize(prefForm);");
      preferenceBuilder.append("var ajax = new Ajax({async: false});");
      preferenceBuilder.append("var url = \"%CTXPATH%/servlet/action\";");
      preferenceBuilder.append("ajax.doPost(url, formValues, function(response){");
      preferenceBuilder.append("var data = processXML(response);");
      preferenceBuilder.append("var resultCode = data[0];");
      preferenceBuilder.append("if(resultCode + \"\" == \"100\"){");
      preferenceBuilder.append("window.location=window.location;");
      preferenceBuilder.append("return true;");
      preferenceBuilder.append("}");
      preferenceBuilder.append("else{");
      preferenceBuilder.append("var errorMessages = data[1];");
      preferenceBuilder.append("var messageString = \"\";");
      preferenceBuilder.append("for(var message in errorMessages){");
      preferenceBuilder.append("messageString += errorMessages[message] + '<br>';");
      preferenceBuilder.append("}");
      preferenceBuilder.append("messageString += '<br>';");
      preferenceBuilder.append("var elt = window.frames['xdo:preferenceiframe'].document.getElementById('preferenceMessage');");
      preferenceBuilder.append("if(elt){");
      preferenceBuilder.append("elt.innerHTML = messageString;");
      preferenceBuilder.append("elt.style.display = 'block';");
      preferenceBuilder.append("}");
      preferenceBuilder.append("return false;");
      preferenceBuilder.append("}");
      preferenceBuilder.append("});");
      preferenceBuilder.append("return false;");
      preferenceBuilder.append("}");
      preferenceBuilder.append("\n\n");
      // processXML parses the response with ActiveXObject or DOMParser, depending on which the
      // browser offers. It reads the text of the first resultCode element and, only when that code
      // is -1, collects the text of every error element. When no XML object is produced, it
      // returns [-1, []].
      preferenceBuilder.append("function processXML(responseText){");
      preferenceBuilder.append("var xml;");
      preferenceBuilder.append("if (window.ActiveXObject) {");
      preferenceBuilder.append("xml = new ActiveXObject('Microsoft.XMLDOM');");
      preferenceBuilder.append("xml.loadXML(responseText);");
      preferenceBuilder.append("}");
      preferenceBuilder.append("else if(document.implementation && document.implementation.createDocument){");
      preferenceBuilder.append("xml = (new DOMParser()).parseFromString(responseText, 'text/xml');");
      preferenceBuilder.append("}");
      preferenceBuilder.append("else{");
      preferenceBuilder.append("alert('Your browser can not handle the script');");
      preferenceBuilder.append("return false;");
      preferenceBuilder.append("}");
      preferenceBuilder.append("if(xml){");
      preferenceBuilder.append("var tag = xml.getElementsByTagName('resultCode');");
      preferenceBuilder.append("if (tag != null && tag.length > 0) {");
      preferenceBuilder.append("code = tag[0].firstChild.data;");
      preferenceBuilder.append("}");
      preferenceBuilder.append("var errorMessages = {};");
      preferenceBuilder.append("if(code == -1){");
      preferenceBuilder.append("var errors = xml.getElementsByTagName('error');");
      preferenceBuilder.append("if(errors != null){");
      preferenceBuilder.append("for(var i = 0, len = errors.length; i < len; i++){");
      preferenceBuilder.append("errorMessages[i] = errors[i].firstChild.nodeValue;");
      preferenceBuilder.append("}");
      preferenceBuilder.append("}");
      preferenceBuilder.append("}");
      preferenceBuilder.append("return [code, errorMessages];");
      preferenceBuilder.append("}");
      preferenceBuilder.append("return [-1, []];");
      preferenceBuilder.append("}");
      
      // %CTXPATH% in the preference script is resolved here. The whole script is resolved again at
      // the end, which leaves this part unchanged.
      String m_preference = preferenceBuilder.toString();
      s_headerScript.append(m_preference.replace("%CTXPATH%", ctxPath));
      s_headerScript.append("\n");
      s_headerScript.append("var prefDialog = false; ");
      // The dialog is created lazily on first use and cached in prefDialog, so later calls only
      // redraw it. The iframe loading pref.jsp is written into the dialog body at creation time.
      s_headerScript.append("function launchPrefDialog() { if (!prefDialog) { prefDialog = new FloatDialog({id:'xdo:preference', title:'"+ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "MY_ACCOUNT_LINK", "My Account"))+"', width:640, height:350, pdfTop:true, helpURL:'" + helpFilePreferences + "', dir: '"+direction+"'});");
      s_headerScript.append("\n");
      // OK runs republish. Cancel calls resetPreferenceForm inside the iframe and returns true.
      s_headerScript.append("prefDialog.addButton('"+ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "OK_BUTTON", "OK"))+"', republish);");
      s_headerScript.append("\n");
      s_headerScript.append("prefDialog.addButton('"+ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "CANCEL", "Cancel"))+"', function(){" +
      		"window.frames['xdo:preferenceiframe'].resetPreferenceForm();" +
      		"return true;});");
      s_headerScript.append("\n");
      s_headerScript.append("prefDialog.create();");
      s_headerScript.append("var dialogBody = document.getElementById('xdo:preference_dialogBody');");
      s_headerScript.append("dialogBody.innerHTML = '<div style=\"overflow: auto;\"><iframe id=\"xdo:preferenceiframe\" name=\"xdo:preferenceiframe\" src=\""+ctxPath+"/pref.jsp?" + "_sTkn" + "=" + strSecurityToken + "\"frameborder=0 style=\"width:100%;height:280px; overflow:auto;\"></iframe></div>';");
      s_headerScript.append("} prefDialog.draw(); }");
      s_headerScript.append("\n\n");
      s_headerScript.append("prefmenu = new FloatMenu({startLink:'xdo:prefmenu',dir:'"+strFloatMenuDir+"'});\n");
      s_headerScript.append("prefmenu.addItem('1', false, '"+ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "MY_ACCOUNT_LINK", "My Account"))+"', function(e){launchPrefDialog(); return false;});\n");
    }
    
    // About Dialog.
    String aboutTitle = NLSUtils.getString(request, "ABOUT_BIP", "About BI Publisher...");
    // The About dialog follows the same lazy create-then-draw pattern. Its title is the menu label
    // with "..." removed, so a label ending in three dots loses them.
    s_headerScript.append("var aboutDialog = false; ");
    s_headerScript.append("function launchAboutDialog() { if (!aboutDialog) { aboutDialog = new FloatDialog({id:'xdo:about', title:'" + ESAPI.encoder().encodeForJavaScript(aboutTitle.replace("...", "")) + "', width:400, height:200, pdfTop:true, dir: '"+direction+"'});");
    s_headerScript.append("\n");
    s_headerScript.append("aboutDialog.addButton('"+ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "OK_BUTTON", "OK"))+"', function(){return true;});");
    s_headerScript.append("\n");
    s_headerScript.append("\n");
    s_headerScript.append("aboutDialog.create();");
    s_headerScript.append("var dialogBody = document.getElementById('xdo:about_dialogBody');");
    s_headerScript.append("dialogBody.innerHTML = '<div style=\"overflow: auto;\"><br>" + ESAPI.encoder().encodeForJavaScript(MetaInfo.getVersion())+"</br>" + ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "ABOUT_COPYRIGHT", "Copyright &#169; 2003, {0}, Oracle and/or its affiliates. All rights reserved. This software and related documentation are provided under a license agreement containing restrictions on use and disclosure and are protected by intellectual property laws. Except as expressly permitted in your license agreement or allowed by law, you may not use, copy, reproduce, translate, broadcast, modify, license, transmit, distribute, exhibit, perform, publish, or display any part, in any form, or by any means. Reverse engineering, disassembly, or decompilation of this software, unless required by law for interoperability, is prohibited.", new String[] { MetaInfo.getYear() })) + "</div>'");
    s_headerScript.append("} aboutDialog.draw(); }");
    s_headerScript.append("\n\n");
    
    // The help menu is created for every user, matching the help anchor that _addFirstLayer always
    // emits. Its third item opens the About dialog.
    s_headerScript.append("helpmenu = new FloatMenu({startLink:'xdo:helpmenu',dir:'"+strFloatMenuDir+"'});\n");
    s_headerScript.append("helpmenu.addItem('1', false, '"+ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "HELP_CONTENTS", "Help Contents"))+"', function(e){var helpwin=window.open('" + ctxPath + "/help/help.jsp', 'helpwin', 'width=800,height=600,toolbar=no,location=no,directories=no,status=yes,scrollbars=yes,resizable=yes');prefwin.focus();return false});\n");
    s_headerScript.append("helpmenu.addItem('2', false, '"+ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "HELP_OTN", "OTN..."))+"', function(e){var helpwin=window.open('http://www.oracle.com/technetwork/middleware/bi-publisher/overview/index.html', 'OTNwindow', 'width=800,height=600,toolbar=no,location=no,directories=no,status=yes,scrollbars=yes,resizable=yes');prefwin.focus();return false});\n");
    s_headerScript.append("helpmenu.addItem('3', false, '"+ESAPI.encoder().encodeForJavaScript(aboutTitle)+"', function(e){launchAboutDialog(); return false;});\n");
    
    // Builds the same [label, type name] array as createHTMLHeader, with JavaScript-encoded
    // labels. The list targets the root_multilist span built by _addFirstLayer.
    StringBuilder builder = new StringBuilder();
    builder.append("['").append(ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "SEARCH_OPTION_FOLDERS", "Folders")));
    builder.append("', '").append(Constants.SearchType.FOLDER.getName()).append("'],");
    builder.append("['").append(ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "SEARCH_OPTION_REPORTS", "Reports")));
    builder.append("', '").append(Constants.SearchType.REPORT.getName()).append("'],");
    builder.append("['").append(ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "SEARCH_OPTION_DATAMODELS", "Data Models")));
    builder.append("', '").append(Constants.SearchType.DATAMODEL.getName()).append("'],");
    builder.append("['").append(ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "SEARCH_OPTION_STYLE_TEMPLATES", "Style Templates")));
    builder.append("', '").append(Constants.SearchType.STYLE_TEMPLATE.getName()).append("'],");
    builder.append("['").append(ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "SEARCH_OPTION_SUB_TEMPLATES", "Sub Templates")));
    builder.append("', '").append(Constants.SearchType.SUB_TEMPLATE.getName()).append("']");
    s_headerScript.append("new MultiChoiceList('root_multilist', 'opformat', ["+builder.toString()+"], ['*'], '%CTXPATH%');\n");
    s_headerScript.append("}\n");
    s_headerScript.append("\n");
    // initMenu runs on window load, after the included scripts and the header elements are in the
    // document.
    s_headerScript.append("EventUtils.addListener(window, \"load\", initMenu);\n");
    
    
    // The whole script becomes the text of one script bean appended after the includes, with every
    // remaining %CTXPATH% resolved to the request's context path.
    ScriptBean scriptBean = new ScriptBean();
    String s_headerScript1 = (s_headerScript != null ? s_headerScript.toString() : "");
    s_headerScript1 = s_headerScript1.toString().replace("%CTXPATH%",ctxPath);
    scriptBean.setText(s_headerScript1);
    body.addIndexedChild(scriptBean);
  }

  /**
   * create HTML header string
   */
  public static void createHeader
    (HttpServletRequest request, HTMLWebBean body, String contextPath,
     XDOPrincipal user, String requestURL, int selectedIndex) {

    // Variant for pages whose container is an HTMLWebBean. It attaches both layers directly to
    // body, with no show-header arrow and no wrapping header div. Its help menu has no About
    // entry. Syndicated sessions and mode "2" again get nothing.
    if (request.getSession().getAttribute("syndicate")!=null)
    {
      return;
    }
    
    String mode = request.getParameter("_xmode"); 
    if( "2".equals(mode) ){
    	return;
    }

    boolean isGuest = user == null || user.hasRole("XMLP_GUEST");
    
    LocaleContext localeCtx = new LocaleContext(NLSUtils.getCurrentLocale(request));
    int dir = localeCtx.getReadingDirection();
    
    // Both layers go straight into body, branding first and then the tab row.
    _addFirstLayer(body, request, user, contextPath, selectedIndex, isGuest, dir);
    _addSecondLayer(body, request, user, contextPath, selectedIndex, isGuest, dir);
    
    // add JS constant included files.
    ScriptBean constantScript = new ScriptBean();
    constantScript.setSource(contextPath + "/jsconstants.jsp");
    body.addIndexedChild(constantScript);
    
    ScriptBean transScript = new ScriptBean();
    transScript.setSource(contextPath + "/jstrans.jsp");
    body.addIndexedChild(transScript);

    ScriptBean utilScript = new ScriptBean();
    utilScript.setSource(contextPath + 
                         SystemProperties.getProperty("xdo-servlet-jslib-dir") + 
                         "/utils.js?cachBuster=" + GlobalContext.cacheBuster);
    body.addIndexedChild(utilScript);

    ScriptBean widgetScript = new ScriptBean();
    widgetScript.setSource(contextPath + 
                           SystemProperties.getProperty("xdo-servlet-jslib-dir") + 
                           "/widget.js?cachBuster=" + GlobalContext.cacheBuster);
    body.addIndexedChild(widgetScript);
    
    // add script for menu rendering.
    String ctxPath = request.getContextPath();
    String homeJobs = NLSUtils.getString(request, "JOBS", "Jobs");
    String homeJobHistory = NLSUtils.getString(request, "HOME_JOB_HISTORY", "Job History");
    String strFloatMenuDir = (dir == 2 ? "right" : "left");
    // The same role flags as in the BodyBean overload drive the trailing addItem argument of the
    // Jobs item and the New-menu items.
    boolean hasAdminRole = user != null && user.hasRole("XMLP_ADMIN");
    boolean hasDevReportRole = user != null && user.hasRole(Privilege.DEVELOP_REPORT.getName());
    boolean hasDevModelRole = user != null && user.hasRole(Privilege.DEVELOP_MODEL.getName());
    boolean hasSchRole = user != null && user.hasRole(Privilege.SCHEDULE_REPORT.getName());
    
    StringBuilder s_headerScript = new StringBuilder();
    s_headerScript.append("var globalmenunew=null;\n");
    s_headerScript.append("var helpmenu=null;\n");
    s_headerScript.append("var prefmenu=null;\n");
    s_headerScript.append("var menuopen=null;\n");
    
    s_headerScript.append("function initMenu() {\n");
    s_headerScript.append("menuopen = new FloatMenu({startLink:'xdo:globalmenuopen',isroot:'true',dir:'"+strFloatMenuDir+"',activateOnmouseover:false});\n");
    // adding first item: schedule;
    s_headerScript.append("menuopen.addItem('1', false, '" + homeJobs + "', function(e){self.location.href='%CTXPATH%/servlet/myjob'; return false;}, '/resource/blafplus/object/scheduler_ena.png', false, false, "+ (!hasSchRole && !hasAdminRole) +");\n");
    // adding second item: history
    s_headerScript.append("menuopen.addItem('2', false, '" + homeJobHistory + "', function(e){self.location.href='%CTXPATH%/servlet/viewHistory'; return false;}, '/resource/blafplus/object/scheduleddocument_ena.png');\n");
    
    s_headerScript.append("globalmenunew = new FloatMenu({startLink:'xdo:globalmenunew',dir:'"+strFloatMenuDir+"'});\n");
    
    String reportSTR = NLSUtils.getString(request, "REPORT", "Report");
    String modelSTR = NLSUtils.getString(request, "NAVIGATOR_NEW_DATA_MODEL", "Data Model");
    String jobSTR = NLSUtils.getString(request, "JOB", "Job");
    String styleTemplateSTR = NLSUtils.getString(request, "NAVIGATOR_NEW_STYLE_TEMPLATE", "Style Template");
    String subTemplateSTR = NLSUtils.getString(request, "NAVIGATOR_NEW_SUB_TEMPLATE", "Sub Template");
    
    s_headerScript.append("globalmenunew.addItem('1', false, '" + reportSTR + "', function(e){self.location.href='" + ctxPath + "/servlet/editor/report'; return false},'/resource/blafplus/object/report_ena.png', false, false, "+(!hasDevReportRole && !hasAdminRole)+");\n");
    s_headerScript.append("globalmenunew.addItem('2', false, '" + jobSTR + "', function(e){self.location.href='" + ctxPath + "/servlet/schedule'; return false},'/resource/blafplus/object/scheduler_ena.png', false, false, "+(!hasSchRole && !hasAdminRole)+");\n");
    s_headerScript.append("globalmenunew.addItem('3', false, '" + modelSTR + "', function(e){self.location.href='" + ctxPath + "/xdmeditor.jsp?f=rpType=0'; return false},'/resource/blafplus/object/datamodel_ena.png', false, false, "+(!hasDevModelRole && !hasAdminRole)+");\n");
    s_headerScript.append("globalmenunew.addItem('4', false, '" + styleTemplateSTR + "', function(e){self.location.href='" + ctxPath + "/servlet/editor/layout'; return false},'/resource/blafplus/object/masterstyletemplate_ena.png', false, false, "+(!hasDevReportRole && !hasAdminRole)+");\n");
    s_headerScript.append("globalmenunew.addItem('5', false, '" + subTemplateSTR + "', function(e){self.location.href='" + ctxPath + "/servlet/editor/layout?layoutType=sub'; return false},'/resource/blafplus/object/subtemplate_qualifier.png', false, false,"+(!hasDevReportRole && !hasAdminRole)+");\n");
    s_headerScript.append("\n");
    
    // As in the other overload, the preference script, the dialog and prefmenu exist only for
    // non-guests.
    if (!isGuest) {
      String helpFilePreferences = null;
      try {helpFilePreferences = HelpUtil.getHelpFileTarget(request, "setting_prefs");}
      catch (Exception ex) { helpFilePreferences=""; }
      String strSecurityToken = AdminUtils.handleSetToken(request);
      
      StringBuilder preferenceBuilder = new StringBuilder(1024);
      preferenceBuilder.append("function republish()");
      preferenceBuilder.append("{").append("\n");
      preferenceBuilder.append("var ifr = window.frames['xdo:preferenceiframe'];");
      preferenceBuilder.append("var prefForm = ifr.document.forms['xdo:preferenceform'];");
      preferenceBuilder.append("var formValues = \"action=_pref\";");
      preferenceBuilder.append("formValues += Form.serialize(prefForm);");
      preferenceBuilder.append("var ajax = new Ajax({async: false});");
      preferenceBuilder.append("var url = \"%CTXPATH%/servlet/action\";");
      preferenceBuilder.append("ajax.doPost(url, formValues, function(response){");
      preferenceBuilder.append("var data = processXML(response);");
      preferenceBuilder.append("var resultCode = data[0];");
      preferenceBuilder.append("if(resultCode + \"\" == \"100\"){");
      preferenceBuilder.append("window.location=window.location;");
      preferenceBuilder.append("return true;");
      preferenceBuilder.append("}");
      preferenceBuilder.append("else{");
      preferenceBuilder.append("var errorMessages = data[1];");
      preferenceBuilder.append("var messageString = \"\";");
      preferenceBuilder.append("for(var message in errorMessages){");
      preferenceBuilder.append("messageString += errorMessages[message] + '<br>';");
      preferenceBuilder.append("}");
      preferenceBuilder.append("messageString += '<br>';");
      preferenceBuilder.append("var elt = window.frames['xdo:preferenceiframe'].document.getElementById('preferenceMessage');");
      preferenceBuilder.append("if(elt){");
      preferenceBuilder.append("elt.innerHTML = messageString;");
      preferenceBuilder.append("elt.style.display = 'block';");
      preferenceBuilder.append("}");
      preferenceBuilder.append("return false;");
      preferenceBuilder.append("}");
      preferenceBuilder.append("});");
      preferenceBuilder.append("return false;");
      preferenceBuilder.append("}");
      preferenceBuilder.append("\n\n");
      preferenceBuilder.append("function processXML(responseText){");
      preferenceBuilder.append("var xml;");
      preferenceBuilder.append("if (window.ActiveXObject) {");
      preferenceBuilder.append("xml = new ActiveXObject('Microsoft.XMLDOM');");
      preferenceBuilder.append("xml.loadXML(responseText);");
      preferenceBuilder.append("}");
      preferenceBuilder.append("else if(document.implementation && document.implementation.createDocument){");
      preferenceBuilder.append("xml = (new DOMParser()).parseFromString(responseText, 'text/xml');");
      preferenceBuilder.append("}");
      preferenceBuilder.append("else{");
      preferenceBuilder.append("alert('Your browser can not handle the script');");
      preferenceBuilder.append("return false;");
      preferenceBuilder.append("}");
      preferenceBuilder.append("if(xml){");
      preferenceBuilder.append("var tag = xml.getElementsByTagName('resultCode');");
      preferenceBuilder.append("if (tag != null && tag.length > 0) {");
      preferenceBuilder.append("code = tag[0].firstChild.data;");
      preferenceBuilder.append("}");
      preferenceBuilder.append("var errorMessages = {};");
      preferenceBuilder.append("if(code == -1){");
      preferenceBuilder.append("var errors = xml.getElementsByTagName('error');");
      preferenceBuilder.append("if(errors != null){");
      preferenceBuilder.append("for(var i = 0, len = errors.length; i < len; i++){");
      preferenceBuilder.append("errorMessages[i] = errors[i].firstChild.nodeValue;");
      preferenceBuilder.append("}");
      preferenceBuilder.append("}");
      preferenceBuilder.append("}");
      preferenceBuilder.append("return [code, errorMessages];");
      preferenceBuilder.append("}");
      preferenceBuilder.append("return [-1, []];");
      preferenceBuilder.append("}");
      
      String m_preference = preferenceBuilder.toString();
      s_headerScript.append(m_preference.replace("%CTXPATH%", ctxPath));
      s_headerScript.append("\n");
      String direction = (dir == 2 ? "right" : "left");
      s_headerScript.append("var prefDialog = false; ");
      s_headerScript.append("function launchPrefDialog() { if (!prefDialog) { prefDialog = new FloatDialog({id:'xdo:preference', title:'"+NLSUtils.getString(request, "MY_ACCOUNT_LINK", "My Account")+"', width:640, height:350, pdfTop:true, helpURL:'" + helpFilePreferences + "', dir: '"+direction+"'});");
      s_headerScript.append("\n");
      s_headerScript.append("prefDialog.addButton('"+NLSUtils.getString(request, "OK_BUTTON", "OK")+"', republish);");
      s_headerScript.append("\n");
      s_headerScript.append("prefDialog.addButton('"+NLSUtils.getString(request, "CANCEL", "Cancel")+"', function(){" +
      		"window.frames['xdo:preferenceiframe'].resetPreferenceForm();" +
      		"return true;});");
      s_headerScript.append("\n");
      s_headerScript.append("prefDialog.create();");
      s_headerScript.append("var dialogBody = document.getElementById('xdo:preference_dialogBody');");
      s_headerScript.append("dialogBody.innerHTML = '<div style=\"overflow: auto;\"><iframe id=\"xdo:preferenceiframe\" name=\"xdo:preferenceiframe\" src=\""+ctxPath+"/pref.jsp?" + "_sTkn" + "=" + strSecurityToken + "\"frameborder=0 style=\"width:100%;height:280px; overflow:auto;\"></iframe></div>';");
      s_headerScript.append("} prefDialog.draw(); }");
      s_headerScript.append("\n\n");
      s_headerScript.append("prefmenu = new FloatMenu({startLink:'xdo:prefmenu',dir:'"+strFloatMenuDir+"'});\n");
      s_headerScript.append("prefmenu.addItem('1', false, '"+NLSUtils.getString(request, "MY_ACCOUNT_LINK", "My Account")+"', function(e){launchPrefDialog(); return false;});\n");
    }

    // In this overload the help menu has two items, help contents and the external overview page,
    // with no About dialog.
    s_headerScript.append("helpmenu = new FloatMenu({startLink:'xdo:helpmenu',dir:'"+strFloatMenuDir+"'});\n");
    s_headerScript.append("helpmenu.addItem('1', false, '"+NLSUtils.getString(request, "HELP_CONTENTS", "Help Contents")+"', function(e){var helpwin=window.open('" + ctxPath + "/help/help.jsp', 'helpwin', 'width=800,height=600,toolbar=no,location=no,directories=no,status=yes,scrollbars=yes,resizable=yes');prefwin.focus();return false});\n");
    s_headerScript.append("helpmenu.addItem('2', false, '"+NLSUtils.getString(request, "HELP_OTN", "OTN...")+"', function(e){var helpwin=window.open('http://www.oracle.com/technetwork/middleware/bi-publisher/overview/index.html', 'OTNwindow', 'width=800,height=600,toolbar=no,location=no,directories=no,status=yes,scrollbars=yes,resizable=yes');prefwin.focus();return false});\n");

    StringBuilder builder = new StringBuilder();
    builder.append("['").append(NLSUtils.getString(request, "SEARCH_OPTION_FOLDERS", "Folders"));
    builder.append("', '").append(Constants.SearchType.FOLDER.getName()).append("'],");
    builder.append("['").append(NLSUtils.getString(request, "SEARCH_OPTION_REPORTS", "Reports"));
    builder.append("', '").append(Constants.SearchType.REPORT.getName()).append("'],");
    builder.append("['").append(NLSUtils.getString(request, "SEARCH_OPTION_DATAMODELS", "Data Models"));
    builder.append("', '").append(Constants.SearchType.DATAMODEL.getName()).append("'],");
    builder.append("['").append(NLSUtils.getString(request, "SEARCH_OPTION_STYLE_TEMPLATES", "Style Templates"));
    builder.append("', '").append(Constants.SearchType.STYLE_TEMPLATE.getName()).append("'],");
    builder.append("['").append(NLSUtils.getString(request, "SEARCH_OPTION_SUB_TEMPLATES", "Sub Templates"));
    builder.append("', '").append(Constants.SearchType.SUB_TEMPLATE.getName()).append("']");
    // The multi-choice list targets root_multilist, the span that _addFirstLayer creates.
    s_headerScript.append("new MultiChoiceList('root_multilist', 'opformat', ["+builder.toString()+"], ['*'], '%CTXPATH%');\n");
    s_headerScript.append("}\n");
    s_headerScript.append("\n");
    s_headerScript.append("EventUtils.addListener(window, \"load\", initMenu);\n");
    
    ScriptBean scriptBean = new ScriptBean();
    String s_headerScript1 = (s_headerScript != null ? s_headerScript.toString() : "");
    s_headerScript1 = s_headerScript1.toString().replace("%CTXPATH%",ctxPath);
    scriptBean.setText(s_headerScript1);
    body.addIndexedChild(scriptBean);

  }

  /**
   * Builds the branding layer into header. A table holds the logo cell, the product-name cell, and
   * a right cell containing the search controls, optional admin and external links, the help menu
   * anchor, the sign-in or sign-out link and a status image. A separate cell holds the hidden
   * search form. direction 2 switches to mirrored margins, "Bidi" class suffixes and "_r.png"
   * search images.
   */
  public static void _addFirstLayer
    (HTMLWebBean header, HttpServletRequest request, XDOPrincipal user,
     String contextPath, int selectedIndex, boolean isGuest, int direction) {
    String searchStr = NLSUtils.getString(request, "NAVIGATOR_SEARCH_HEADER", "Search");
    String end = "right", bidi = "", searchPNG = ".png";
    // Each margin shorthand lists top, right, bottom, left, and right-to-left swaps the right and
    // left values; for example, "1px 1px 1px 0" becomes "1px 0px 1px 1px".
    String margins_0_5_0_7 = "0 5px 0 7px", margins_0_7_0_8 = "0pt 7px 0pt 8px", margins_0_10_0_7 = "0 10px 0 7px", margins_1_1_1_0 = "1px 1px 1px 0";
    
    if (direction == 2){
      end = "left"; bidi = "Bidi"; searchPNG = "_r.png";
      margins_0_5_0_7 = "0 7px 0 5px";
      margins_0_7_0_8 = "0pt 8px 0pt 7px";
      margins_0_10_0_7 = "0 7px 0 10px";
      margins_1_1_1_0 = "1px 0px 1px 1px";
    }
    
    HTMLWebBean brandingDiv = new HTMLWebBean("div");
    brandingDiv.setHTMLAttributeValue("id", "xdo:branding");
    brandingDiv.setHTMLAttributeValue("class", "branding");
    
    HTMLWebBean topTable = new HTMLWebBean("table");
    topTable.setHTMLAttributeValue("class",
     "productBrandingTop" + bidi);
    topTable.setHTMLAttributeValue("cellspacing", "0");
    topTable.setHTMLAttributeValue("cellpadding", "0");
    
    HTMLWebBean topTbody = new HTMLWebBean("tbody");
    
    // first row.
    HTMLWebBean topTr = new HTMLWebBean("tr");
    
    // left: logo.
    HTMLWebBean topTdLeft = new HTMLWebBean("td");
    topTdLeft.setHTMLAttributeValue("class", "productBrandingLogo");
    HTMLWebBean logo = new HTMLWebBean("img");
    logo.setHTMLAttributeValue("border", "0");
    logo.setHTMLAttributeValue("src", Utils.getStaticContentPath(contextPath, "/resource/blafplus/branding/oracleLogo.png"));
    // On the admin tab, the logo title carries a fixed product string followed by " (Build n)"
    // when BuildInfo reports a build number. When the number is null, nothing extra is added.
    if (ADMIN_TAB_INDEX == selectedIndex) {
      String version = "Oracle BI Publisher 11.1.1.2.0";
      String buildno = BuildInfo.getBuildInfo(request.getSession().getServletContext()).getBuildNumber();
      version += (buildno==null?"":" (Build "+buildno+")");
      logo.setHTMLAttributeValue("alt", "");
      logo.setHTMLAttributeValue("title", version);
    } else {
      logo.setHTMLAttributeValue("alt", "");
    }
    if (direction == 2){
      topTdLeft.addIndexedChild(logo);
    } else {
      topTdLeft.addIndexedChild(logo);
    }
    
    // middle and divider line.
    HTMLWebBean topTdMid = new HTMLWebBean("td");
    topTdMid.setHTMLAttributeValue("class", "productBrandingCell");
    // The product-name cell uses a gradient image that matches the reading direction. The
    // left-to-right name span is positioned by inline style, while the right-to-left one relies on
    // its Bidi class.
    if (direction == 2){
      HTMLWebBean spacerImg = new HTMLWebBean("img");
      spacerImg.setHTMLAttributeValue("src", Utils.getStaticContentPath(contextPath, "/adf/images/gradient-none-white.png"));
      spacerImg.setHTMLAttributeValue("alt", "");
      HTMLWebBean productName = new HTMLWebBean("span");
      productName.setHTMLAttributeValue("class", "productBrandingName" + bidi);
      productName.addIndexedChild(NLSUtils.getString(request, "XML_PUBLISHER_PRODUCT_NAME", "BI Publisher Enterprise"));
      topTdMid.addIndexedChild(spacerImg);
      topTdMid.addIndexedChild(productName);
    } else {
      HTMLWebBean spacerImg = new HTMLWebBean("img");
      spacerImg.setHTMLAttributeValue("src", Utils.getStaticContentPath(contextPath, "/adf/images/gradient-white-none.png"));
      spacerImg.setHTMLAttributeValue("alt", "");
      HTMLWebBean productName = new HTMLWebBean("span");
      productName.setHTMLAttributeValue("class", "productBrandingName");
      String cssText = "color:#0D4988; display:inline-block; font-family:Tahoma,sans-serif; font-weight:bold; left:130px; overflow:hidden; position:absolute; top:2px; white-space:nowrap;";
      productName.setHTMLAttributeValue("style", cssText);
      productName.addIndexedChild(NLSUtils.getString(request, "XML_PUBLISHER_PRODUCT_NAME", "BI Publisher Enterprise"));
      topTdMid.addIndexedChild(spacerImg);
      topTdMid.addIndexedChild(productName);
    }
    
    HTMLWebBean topTdRight = new HTMLWebBean("td");
    topTdRight.setHTMLAttributeValue("nowrap", "");
    topTdRight.setHTMLAttributeValue("align", end);
    topTdRight.setHTMLAttributeValue("height", "25px");
    
    // search on the right.
    HTMLWebBean topTdRightTable = new HTMLWebBean("table");
    topTdRightTable.setHTMLAttributeValue("cellspacing", "0");
    topTdRightTable.setHTMLAttributeValue("cellpadding", "0");
    topTdRightTable.setHTMLAttributeValue("border", "0");
    topTdRightTable.setHTMLAttributeValue("width", "100%");
    topTdRightTable.setHTMLAttributeValue("summary", "");
    
    HTMLWebBean topTdRightTbody = new HTMLWebBean("tbody");
    HTMLWebBean topTdRightTbodyTr = new HTMLWebBean("tr");
    topTdRightTbodyTr.setHTMLAttributeValue("valign", "top");
    HTMLWebBean topTdRightTbodyTrTd = new HTMLWebBean("td");
    topTdRightTbodyTrTd.setHTMLAttributeValue("nowrap", "true");
    topTdRightTbodyTrTd.setHTMLAttributeValue("valign","top");
    topTdRightTbodyTrTd.setHTMLAttributeValue("style","text-align:"+end+";");
    
    //span.
    HTMLWebBean topTdRightTbodyTrTdSpan = new HTMLWebBean("span");
    topTdRightTbodyTrTdSpan.setHTMLAttributeValue("style","margin: 0pt; vertical-align: 20%;");
    HTMLWebBean topTdRightTbodyTrTdSpanLabel = new HTMLWebBean("label");
    topTdRightTbodyTrTdSpanLabel.setHTMLAttributeValue("class", "prompt");
    topTdRightTbodyTrTdSpanLabel.setHTMLAttributeValue("for", "qkey");
    HTMLWebBean topTdRightTbodyTrTdSpanLableSpan = new HTMLWebBean("span");
    topTdRightTbodyTrTdSpanLableSpan.setHTMLAttributeValue("style","margin: 3px; color: rgb(197, 255, 255);");
    topTdRightTbodyTrTdSpanLableSpan.addIndexedChild(searchStr);
    topTdRightTbodyTrTdSpanLabel.addIndexedChild(topTdRightTbodyTrTdSpanLableSpan);

    // Host span for the multi-choice filter list, holding a readonly input and a dropdown arrow.
    // The script's MultiChoiceList call addresses the same id, root_multilist.
    HTMLWebBean multiChoiceList = new HTMLWebBean("span");
    multiChoiceList.setHTMLAttributeValue("id", "root_multilist");
    multiChoiceList.setHTMLAttributeValue("class", "searchList");
    multiChoiceList.setHTMLAttributeValue("style","zoom:1; margin: 0pt; padding: 0pt; font-family: Tahoma,Verdana,Helvetica,sans-serif; font-weight: normal; color: rgb(0, 0, 0); cursor: pointer; font-size: 13px; display: inline; white-space: nowrap;");
    HTMLWebBean multilistInput = new HTMLWebBean("input");
    multilistInput.setHTMLAttributeValue("id", "xdo:multilist_input");
    multilistInput.setHTMLAttributeValue("class", "mchoicebox");
    multilistInput.setHTMLAttributeValue("type", "text");
    multilistInput.setHTMLAttributeValue("style", "width:93px; padding: 2px 0px 1px 0px;");
    multilistInput.setHTMLAttributeValue("readonly", "readonly");
    multilistInput.setHTMLAttributeValue("tabindex", "1");
    // Enter or Down-arrow on the readonly box invokes the onclick handler of its parent span,
    // giving keyboard access to the same action as a click.
    multilistInput.setHTMLAttributeValue("onKeyPress","var code = EventUtils.getKeyCode(event); if(code == 40 || code == 13){document.getElementById(this.id).parentNode.onclick();} return true;");
    //dropdown.
    HTMLWebBean dropDownSpan = new HTMLWebBean("span");
    dropDownSpan.setHTMLAttributeValue("style","border-style: solid; border-color: rgb(172, 186, 207) rgb(183, 183, 178) rgb(0, 0, 0); border-width: 1px; margin:" + margins_1_1_1_0 + "; background-image: url("+ Utils.getStaticContentPath(contextPath, "/resource/blafplus/menu/gradient_n.png")+"); background-position: center bottom; background-repeat: repeat; font-size: 12px; padding-bottom: 2px; padding-top: 1px;");
    HTMLWebBean dropDownSpan2 = new HTMLWebBean("span");
    dropDownSpan2.setHTMLAttributeValue("tabindex", "-1");
    dropDownSpan2.setHTMLAttributeValue("style","margin-left: -2px; margin-right: -2px; background-repeat: no-repeat; background-image: url("+ Utils.getStaticContentPath(contextPath, "/resource/blafplus/menu/dropdown_n.png")+"); background-position: center center; font-size: 12px; padding-right: 14px; cursor: pointer;");
    HTMLWebBean dropDownSpan3 = new HTMLWebBean("span");
    dropDownSpan3.setHTMLAttributeValue("style","opacity:0;");
    dropDownSpan3.addIndexedChild(".");
    
    dropDownSpan2.addIndexedChild(dropDownSpan3);
    dropDownSpan.addIndexedChild(dropDownSpan2);
    
    multiChoiceList.addIndexedChild(multilistInput);
    multiChoiceList.addIndexedChild(dropDownSpan);
    
    // The spacer separates the filter list from the text box. getSpacerBean creates a fresh bean
    // on each call.
    HTMLWebBean searchSpacerImg = getSpacerBean(contextPath, "0", "3px", "1px");
    //input
    HTMLWebBean searchInput = new HTMLWebBean("input");
    searchInput.setHTMLAttributeValue("type", "text");
    searchInput.setHTMLAttributeValue("name", "qkey");
    searchInput.setHTMLAttributeValue("id", "qkey");
    searchInput.setHTMLAttributeValue("class", "inputbox");
    searchInput.setHTMLAttributeValue("maxlength", "2048");
    searchInput.setHTMLAttributeValue("style", "width:100px");
    searchInput.setHTMLAttributeValue("tabIndex", "3");
    // The filter script is built once and inlined into both the key handler and the go link. It
    // reads the form with id xdo:root_multilist_form, joins checked opformat values with a
    // trailing '&' (for example "a&b&"), and writes them to the hidden filter field only when at
    // least one is checked.
    StringBuilder filterBuilder = new StringBuilder(100);
    filterBuilder.append("var multiChoiceForm = document.getElementById('xdo:root_multilist_form');");
    filterBuilder.append("var filter = '';");
    filterBuilder.append("for(var i = 0; i < multiChoiceForm.opformat.length; i++){");
    filterBuilder.append("if (multiChoiceForm.opformat[i].checked){filter += multiChoiceForm.opformat[i].value + '&'}");
    filterBuilder.append("}");
    filterBuilder.append("if(filter.length > 0){ qform.filter.value=filter; }");
    String filter = filterBuilder.toString();
    // Enter copies the text into the hidden q field and submits the form named "search" along with
    // the filter. That form is built near the end of this method.
    searchInput.setHTMLAttributeValue("onKeyPress","var code = EventUtils.getKeyCode(event); if(code == 13) {var key=document.getElementById('qkey');var qform=document.forms['search'];" + filter + "if (key) qform.q.value=key.value;qform.submit(); return false;} else {return true;}");
    searchInput.setHTMLAttributeValue("onClick", "var key=document.getElementById('qkey'); key.focus();");
    topTdRightTbodyTrTdSpan.addIndexedChild(topTdRightTbodyTrTdSpanLabel);
    topTdRightTbodyTrTdSpan.addIndexedChild(multiChoiceList);
    topTdRightTbodyTrTdSpan.addIndexedChild(searchSpacerImg);
    topTdRightTbodyTrTdSpan.addIndexedChild(searchInput);
    
    topTdRightTbodyTrTd.addIndexedChild(topTdRightTbodyTrTdSpan);
    
    //search button go [->].
    HTMLWebBean searchLink = new HTMLWebBean("a");
    searchLink.setHTMLAttributeValue("tabIndex", "-1");
    searchLink.setHTMLAttributeValue("href", "#");
    // Clicking the go link runs the same submit logic as pressing Enter.
    searchLink.setHTMLAttributeValue("onclick","var filter=document.getElementById('qtype');var key=document.getElementById('qkey');var qform=document.forms['search'];" + filter + "if (key) qform.q.value=key.value;qform.submit();return false;");
    HTMLWebBean searchSpacerImg2 = getSpacerBean(contextPath, "0", "3px", "1px");
    HTMLWebBean searchImg = new HTMLWebBean("img");
    searchImg.setHTMLAttributeValue("src", Utils.getStaticContentPath(contextPath, "/resource/blafplus/search/go_ena"+searchPNG));
    searchImg.setHTMLAttributeValue("alt", searchStr);
    searchImg.setHTMLAttributeValue("border", "0");
    searchImg.setHTMLAttributeValue("tabIndex", "3");
    searchImg.setHTMLAttributeValue("onmousedown","this.src='"+ Utils.getStaticContentPath(contextPath, "/adf/images/go_dwn"+searchPNG) + "'");
    searchImg.setHTMLAttributeValue("onmouseout","this.src='"+ Utils.getStaticContentPath(contextPath, "/adf/images/go_ena"+searchPNG) + "'");
    searchImg.setHTMLAttributeValue("onmouseover","this.src='"+ Utils.getStaticContentPath(contextPath, "/adf/images/go_ovr"+searchPNG) + "'");
    searchLink.addIndexedChild(searchSpacerImg2);
    searchLink.addIndexedChild(searchImg);
    topTdRightTbodyTrTd.addIndexedChild(searchLink);
    
    //other components.
    HTMLWebBean searchSpacerImg3 = getSpacerBean(contextPath, "0", "5px", "1px");
    topTdRightTbodyTrTd.addIndexedChild(searchSpacerImg3);
    
    // One separator bean instance is added before each of the admin, external, help and sign-in or
    // sign-out links.
    HTMLWebBean separatorImg = new HTMLWebBean("img");
    separatorImg.setHTMLAttributeValue("border", "0");
    separatorImg.setHTMLAttributeValue("src", Utils.getStaticContentPath(contextPath, "/resource/blafplus/branding/navPane_gSeparator.gif"));
    separatorImg.setHTMLAttributeValue("alt", "");
    
    
    //admin.
    boolean isAdmin = user != null && user.hasRole("XMLP_ADMIN");
    // The administration link is shown only for XMLP_ADMIN and is marked CurrentGlobalLink when
    // the admin tab is selected.
    if (isAdmin) {
      HTMLWebBean adminSpan = new HTMLWebBean("span");
      adminSpan.setHTMLAttributeValue("style", "margin:" + margins_0_5_0_7 + "; vertical-align: 20%;");
      String adminTitle = NLSUtils.getString(request, "ADMIN_LINK", "Administration");
      
      HTMLWebBean adminLink = new HTMLWebBean("a");
      adminLink.setHTMLAttributeValue("href", contextPath + "/servlet/admin");
      if (ADMIN_TAB_INDEX == selectedIndex) {
        adminLink.setHTMLAttributeValue("class", "CurrentGlobalLink");
      } else {
        adminLink.setHTMLAttributeValue("class", "GlobalLink");
      }
      adminLink.setHTMLAttributeValue("tabIndex", "3");
      adminLink.setHTMLAttributeValue("title", adminTitle);
      adminLink.addIndexedChild(adminTitle);
      
      adminSpan.addIndexedChild(adminLink);
      
      topTdRightTbodyTrTd.addIndexedChild(separatorImg);
      topTdRightTbodyTrTd.addIndexedChild(adminSpan);
    }
        
    //smart space.
    String smartSpaceServer = GlobalContext.getProperty("SMTSP_SERVER");
    String smartSpacePort = GlobalContext.getProperty("SMTSP_PORT");
    boolean isSmartSpaceEnabled = smartSpaceServer != null && smartSpacePort != null;
    // Shown only when both SMTSP_SERVER and SMTSP_PORT are configured; the link opens their
    // combined address in a window named smtspwin.
    if (isSmartSpaceEnabled){
      HTMLWebBean span4 = new HTMLWebBean("span");
      span4.setHTMLAttributeValue("style", "margin:" + margins_0_5_0_7 + "; vertical-align: 20%;");
      HTMLWebBean prefLink = new HTMLWebBean("a");
      prefLink.setHTMLAttributeValue("onclick", "smtspwin=window.open('http://"+smartSpaceServer+":"+smartSpacePort+"/SmartSpace/start.html', 'smtspwin', 'width=800,height=600,toolbar=yes,location=no,directories=no,status=yes,scrollbars=yes,resizable=yes');smtspwin.focus();return false;");
      prefLink.setHTMLAttributeValue("href", "#");
      prefLink.setHTMLAttributeValue("class", "GlobalLink");
      prefLink.setHTMLAttributeValue("tabIndex", "3");
      prefLink.addIndexedChild(NLSUtils.getString(request, "SMARTSPACE_LINK", "Oracle Smart Space"));
      span4.addIndexedChild(prefLink);
      topTdRightTbodyTrTd.addIndexedChild(separatorImg);
      topTdRightTbodyTrTd.addIndexedChild(span4);
    }
    
    //help.
    HTMLWebBean span5 = new HTMLWebBean("span");
    span5.setHTMLAttributeValue("style", "margin:" + margins_0_10_0_7 + "; vertical-align: 20%;");
    HTMLWebBean helpLink = new HTMLWebBean("a");
    // The id xdo:helpmenu matches the startLink of the helpmenu FloatMenu that the createHeader
    // script assigns on load. The click re-anchors that menu here and draws it.
    helpLink.setHTMLAttributeValue("id", "xdo:helpmenu");
    helpLink.addIndexedChild(NLSUtils.getString(request, "HELP_LINK", "Help"));
    helpLink.setHTMLAttributeValue("onclick", "helpmenu.setStartLink('xdo:helpmenu');helpmenu.drawStartMenu(event);");
    helpLink.setHTMLAttributeValue("href", "javascript:void(0);");
    helpLink.setHTMLAttributeValue("class", "GlobalLink");
    helpLink.setHTMLAttributeValue("tabIndex", "3");
    
    HTMLWebBean genSpacerImg = getSpacerBean(contextPath, "0px", "3px", "1px");
    HTMLWebBean ddownImg = new HTMLWebBean("img");
    ddownImg.setHTMLAttributeValue("src", Utils.getStaticContentPath(contextPath, "/resource/blafplus/toolbar/dropdown_g_n.png"));
    ddownImg.setHTMLAttributeValue("style", "border: 0pt none ; vertical-align: middle;");
    
    helpLink.addIndexedChild(genSpacerImg);
    helpLink.addIndexedChild(ddownImg);
    
    span5.addIndexedChild(helpLink);
    
    topTdRightTbodyTrTd.addIndexedChild(separatorImg);
    topTdRightTbodyTrTd.addIndexedChild(span5);
    
    //sign in/out
    if (isGuest) {
      // A guest, including a null user, gets the sign-in link and anyone else gets the sign-out
      // link; both are preceded by the shared separator.
      HTMLWebBean span6 = new HTMLWebBean("span");
      span6.setHTMLAttributeValue("style", "margin:" + margins_0_7_0_8 + "; vertical-align: 20%;");
      HTMLWebBean signInLink = new HTMLWebBean("a");
      signInLink.setHTMLAttributeValue("href", contextPath + "/login.jsp");
      signInLink.setHTMLAttributeValue("class", "GlobalLink");
      signInLink.setHTMLAttributeValue("tabIndex", "3");
      signInLink.addIndexedChild(NLSUtils.getString(request, "SIGNIN_LINK", "Sign In"));
      span6.addIndexedChild(signInLink);
      topTdRightTbodyTrTd.addIndexedChild(separatorImg);
      topTdRightTbodyTrTd.addIndexedChild(span6);
    } else {
      HTMLWebBean span6 = new HTMLWebBean("span");
      span6.setHTMLAttributeValue("style", "margin:" + margins_0_7_0_8 + "; vertical-align: 20%;");
      HTMLWebBean signOutLink = new HTMLWebBean("a");
      signOutLink.setHTMLAttributeValue("href", contextPath + "/signout.jsp");
      signOutLink.setHTMLAttributeValue("class", "GlobalLink");
      signOutLink.setHTMLAttributeValue("tabIndex", "3");
      signOutLink.addIndexedChild(NLSUtils.getString(request, "SIGNOUT_LINK", "Sign Out"));
      span6.addIndexedChild(signOutLink);
      topTdRightTbodyTrTd.addIndexedChild(separatorImg);
      topTdRightTbodyTrTd.addIndexedChild(span6);
    }
    
    //O ring logo on the right.
    HTMLWebBean ORingLogo = new HTMLWebBean("img");
    // The status image closes the right cell and uses the Bidi class variant for right-to-left.
    ORingLogo.setHTMLAttributeValue("class", "productBrandPageStatus" + bidi);
    ORingLogo.setHTMLAttributeValue("src", Utils.getStaticContentPath(contextPath, "/adf/images/page_lev_connected.gif"));
    topTdRightTbodyTrTd.addIndexedChild(ORingLogo);
    
    //with form.
    HTMLWebBean topTdRightTbodyTrFormTd = new HTMLWebBean("td");
    // The form named "search" receives the query in q and the optional filter in filter, and sends
    // them by GET to the search servlet under contextPath.
    HTMLWebBean searchForm = new HTMLWebBean("form");
    searchForm.setHTMLAttributeValue("method", "GET");
    searchForm.setHTMLAttributeValue("name", "search");
    searchForm.setHTMLAttributeValue("action", contextPath + "/servlet/search");
    HTMLWebBean hiddenQ = new HTMLWebBean("input");
    hiddenQ.setHTMLAttributeValue("type", "hidden");
    hiddenQ.setHTMLAttributeValue("name", "q");
    hiddenQ.setHTMLAttributeValue("id", "q");

    HTMLWebBean hiddenFilter = new HTMLWebBean("input");
    hiddenFilter.setHTMLAttributeValue("type", "hidden");
    hiddenFilter.setHTMLAttributeValue("name", "filter");
    hiddenFilter.setHTMLAttributeValue("id", "filter");
    searchForm.addIndexedChild(hiddenQ);
    searchForm.addIndexedChild(hiddenFilter);
    topTdRightTbodyTrFormTd.addIndexedChild(searchForm);
    
    // Assembly runs inside out. Cells are added to their rows and tables, then the top table goes
    // into the branding div, and that div goes into header last.
    topTdRightTbodyTr.addIndexedChild(topTdRightTbodyTrTd);
    topTdRightTbodyTr.addIndexedChild(topTdRightTbodyTrFormTd);
    topTdRightTbody.addIndexedChild(topTdRightTbodyTr);
    topTdRightTable.addIndexedChild(topTdRightTbody);
    topTdRight.addIndexedChild(topTdRightTable);
    topTr.addIndexedChild(topTdLeft);
    topTr.addIndexedChild(topTdMid);
    topTr.addIndexedChild(topTdRight);

    // assemble the top table structure.
    topTbody.addIndexedChild(topTr);
    topTable.addIndexedChild(topTbody);
    brandingDiv.addIndexedChild(topTable);
    header.addIndexedChild(brandingDiv);
  }

  /**
   * Builds the tab row into header. The start side holds the current tab title. The end side holds
   * the home and catalog links, the New and Open menu anchors, the signed-in label, and the
   * user-name anchor for the preference menu. These anchor ids must match the startLink values of
   * the menus in the createHeader script.
   */
  public static void _addSecondLayer
    (HTMLWebBean header, HttpServletRequest request, XDOPrincipal user,
     String contextPath, int selectedIndex, boolean isGuest, int direction) {
    // Right-to-left swaps the start and end sides and appends "_bidi" to the tab CSS classes.
    String end = "right", start = "left", bidi = "";
    if (direction == 2){
      end = "left"; start = "right"; bidi = "_bidi";
    }
    String homeText = NLSUtils.getString(request, "HOME_PAGE_LINK", "Home");
    String catalogText = NLSUtils.getString(request, "CATALOG_TAB", "Catalog");
    String schedulText = NLSUtils.getString(request, "SCHEDULES_TAB", "Schedules");
    String adminText = NLSUtils.getString(request, "ADMIN_LINK", "Administration");
    String openSTR = NLSUtils.getString(request, "GLOBAL_OPEN_LINK", "Open");
    String newText = NLSUtils.getString(request, "NAVIGATOR_TIP_NEW", "New");
    String signedInAsText = NLSUtils.getString(request, "SIGNED_IS_AS_MSG", "Signed In As");

    // The tab row div holds two containers: the tab title on the start side and the link table
    // aligned to the end side.
    HTMLWebBean firstLvlDiv = new HTMLWebBean("div");
    firstLvlDiv.setHTMLAttributeValue("id", "xdo:firstLevelTabRow");
    firstLvlDiv.setHTMLAttributeValue("class", "l1TabRow");
    
    // container div.
    HTMLWebBean tabContainer = new HTMLWebBean("div");
    tabContainer.setHTMLAttributeValue("class", "l1TabContainer" + bidi);
    
    HTMLWebBean tabContent = new HTMLWebBean("div");
    tabContent.setHTMLAttributeValue("class", "l1TabContent" + bidi);
    
    // tab title: home, catalog, schedules or Administration
    HTMLWebBean tabStartA1L = new HTMLWebBean("div");
    tabStartA1L.setHTMLAttributeValue("class",
                                      "tabStartA1L" + bidi);
    
    HTMLWebBean tabBGA1L = new HTMLWebBean("div");
    tabBGA1L.setHTMLAttributeValue("class", "tabBGA1L" + bidi);
    
    HTMLWebBean headerTabDiv = new HTMLWebBean("div");
    headerTabDiv.setHTMLAttributeValue("style",
                                       "margin: -2px 0pt 0pt; vertical-align: top;");
    
    HTMLWebBean headerTabTitle = new HTMLWebBean("span");
    headerTabTitle.setHTMLAttributeValue("id", "xdo:headerTabTitile");
    headerTabTitle.setHTMLAttributeValue("class",
                                         "tabLink1LSelected");
    headerTabTitle.setHTMLAttributeValue("title", "");
    // The title text follows selectedIndex: -1 home, 0 catalog, 1 schedules, 2 administration. Any
    // other value, such as MODEL_TAB_INDEX, leaves the span empty.
    if (selectedIndex == HOME_TAB_INDEX)
      headerTabTitle.addIndexedChild(homeText);
    else if (selectedIndex == CATALOG_TAB_INDEX)
      headerTabTitle.addIndexedChild(catalogText);
    else if (selectedIndex == SCHEDULE_TAB_INDEX)
      headerTabTitle.addIndexedChild(schedulText);
    else if (selectedIndex == ADMIN_TAB_INDEX)
      headerTabTitle.addIndexedChild(adminText);

    headerTabDiv.addIndexedChild(headerTabTitle);
    tabBGA1L.addIndexedChild(headerTabDiv);
    
    HTMLWebBean tabEndA1L = new HTMLWebBean("div");
    tabEndA1L.setHTMLAttributeValue("class",
                                    "tabEndA1L" + bidi);
    
    tabContent.addIndexedChild(tabStartA1L);
    tabContent.addIndexedChild(tabBGA1L);
    tabContent.addIndexedChild(tabEndA1L);
    
    tabContainer.addIndexedChild(tabContent);
    
    firstLvlDiv.addIndexedChild(tabContainer);
    
    // links: home, catalog, new, open and the user menu.
    HTMLWebBean linkContainer = new HTMLWebBean("div");
    linkContainer.setHTMLAttributeValue("class",
                                        "l1LinkContainer" + bidi);
    
    // link table.
    HTMLWebBean linkTable = new HTMLWebBean("table");
    linkTable.setHTMLAttributeValue("cellspacing", "0");
    linkTable.setHTMLAttributeValue("cellpadding", "0");
    linkTable.setHTMLAttributeValue("align", end);
    
    HTMLWebBean linkTbody = new HTMLWebBean("tbody");
    HTMLWebBean linkTr = new HTMLWebBean("tr");
    
    HTMLWebBean linkTd = new HTMLWebBean("td");
    linkTd.setHTMLAttributeValue("nowrap", "nowrap");
    linkTd.setHTMLAttributeValue("style", "vertical-align:top;");
    
    //home
    HTMLWebBean homeSpan = new HTMLWebBean("span");
    homeSpan.setHTMLAttributeValue("style", "margin: 0pt 5px;");
    HTMLWebBean homeLink = new HTMLWebBean("a");
    // The link for the selected tab gets CurrentGlobalLink and the rest get GlobalLink; the
    // catalog link follows the same rule.
    if (HOME_TAB_INDEX == selectedIndex) {
      homeLink.setHTMLAttributeValue("class", "CurrentGlobalLink");
    } else {
      homeLink.setHTMLAttributeValue("class", "GlobalLink");
    }
    homeLink.setHTMLAttributeValue("tabIndex", "3");
    homeLink.setHTMLAttributeValue("href", contextPath + "/servlet/home");
    homeLink.addIndexedChild(homeText);
    homeSpan.addIndexedChild(homeLink);
    
    // separator image.
    HTMLWebBean separatorImg = new HTMLWebBean("img");
    // One separator bean is reused after the home, catalog and New entries; the Open entry gets
    // its own separator.
    separatorImg.setHTMLAttributeValue("border", "0");
    separatorImg.setHTMLAttributeValue("src", Utils.getStaticContentPath(contextPath, "/resource/blafplus/branding/navPane_gSeparator.gif"));
    separatorImg.setHTMLAttributeValue("style", "vertical-align: middle;");
    separatorImg.setHTMLAttributeValue("alt", "");
    
    linkTd.addIndexedChild(homeSpan);
    linkTd.addIndexedChild(separatorImg);
    
    //catalog.
    HTMLWebBean catalogSpan = new HTMLWebBean("span");
    catalogSpan.setHTMLAttributeValue("style", "margin: 0pt 5px;");
    HTMLWebBean catalogLink = new HTMLWebBean("a");
    if (CATALOG_TAB_INDEX == selectedIndex) {
      catalogLink.setHTMLAttributeValue("class", "CurrentGlobalLink");
    } else {
      catalogLink.setHTMLAttributeValue("class", "GlobalLink");
    }
    catalogLink.setHTMLAttributeValue("tabIndex", "3");
    catalogLink.setHTMLAttributeValue("href", contextPath + "/servlet/catalog");
    catalogLink.addIndexedChild(catalogText);
    catalogSpan.addIndexedChild(catalogLink);
    
    linkTd.addIndexedChild(catalogSpan);
    linkTd.addIndexedChild(separatorImg);
    
    //new.
    HTMLWebBean newSpan = new HTMLWebBean("span");
    newSpan.setHTMLAttributeValue("style","margin: 0pt 5px;");
    // The dir attribute keeps icon, label and arrow in reading order inside each menu anchor.
    newSpan.setHTMLAttributeValue("dir", (direction==2?"rtl":"ltr"));
    HTMLWebBean newLink = new HTMLWebBean("a");
    newLink.setHTMLAttributeValue("id","xdo:globalmenunew");
    newLink.setHTMLAttributeValue("class", "globalmenubaritem");
    newLink.setHTMLAttributeValue("tabIndex", "3");
    newLink.setHTMLAttributeValue("href", "javascript:void(0)");
    // The click re-anchors globalmenunew on this element and draws it. The menu object comes from
    // initMenu in the createHeader script.
    newLink.setHTMLAttributeValue("onclick", "globalmenunew.setStartLink('xdo:globalmenunew');globalmenunew.drawStartMenu(event);");
    
    //new link.
    HTMLWebBean newImg = new HTMLWebBean("img");
    newImg.setHTMLAttributeValue("src", Utils.getStaticContentPath(contextPath, "/resource/blafplus/toolbar/new_ena.png"));
    newImg.setHTMLAttributeValue("onmousedown", "this.src='"+ Utils.getStaticContentPath(contextPath, "/resource/blafplus/toolbar/new_dwn.png") + "'");
    newImg.setHTMLAttributeValue("onmouseup", "this.src='"+ Utils.getStaticContentPath(contextPath, "/resource/blafplus/toolbar/new_ena.png") + "'");
    newImg.setHTMLAttributeValue("onmouseout", "this.src='"+ Utils.getStaticContentPath(contextPath, "/resource/blafplus/toolbar/new_ena.png") + "'");
    newImg.setHTMLAttributeValue("onmouseover", "this.src='"+ Utils.getStaticContentPath(contextPath, "/resource/blafplus/toolbar/new_ovr.png") + "'");
    newImg.setHTMLAttributeValue("style", "border:0pt none; vertical-align:middle;");
    newImg.setHTMLAttributeValue("alt", "");
    newLink.addIndexedChild(newImg);
    
    // The same spacer bean is added on both sides of the New label.
    HTMLWebBean spacerImg = getSpacerBean(contextPath, "0", "3px", "1px");
    newLink.addIndexedChild(spacerImg);
    newLink.addIndexedChild(newText);
    newLink.addIndexedChild(spacerImg);
    
    HTMLWebBean newDrpDwnImg = new HTMLWebBean("img");
    newDrpDwnImg.setHTMLAttributeValue("src", Utils.getStaticContentPath(contextPath, "/resource/blafplus/toolbar/dropdown_g_n.png"));
    newDrpDwnImg.setHTMLAttributeValue("alt", "");
    newDrpDwnImg.setHTMLAttributeValue("style", "border:0pt none;vertical-align:middle");
    newLink.addIndexedChild(newDrpDwnImg);

    newSpan.addIndexedChild(newLink);
    linkTd.addIndexedChild(newSpan);
    linkTd.addIndexedChild(separatorImg);
    
    //open.
    HTMLWebBean openSpan = new HTMLWebBean("span");
    openSpan.setHTMLAttributeValue("style", "margin: 0pt 5px;");
    openSpan.setHTMLAttributeValue("dir", (direction==2?"rtl":"ltr"));
    
    // open link with folder icon.
    HTMLWebBean openLinkFolderLink = new HTMLWebBean("a");
    openLinkFolderLink.setHTMLAttributeValue("id","xdo:globalmenuopen");
    openLinkFolderLink.setHTMLAttributeValue("class", "globalmenubaritem");
    openLinkFolderLink.setHTMLAttributeValue("tabIndex", "3");
    openLinkFolderLink.setHTMLAttributeValue("href", "javascript:void(0)");
    // Same pattern for the Open menu, which is anchored at xdo:globalmenuopen.
    openLinkFolderLink.setHTMLAttributeValue("onclick", "menuopen.setStartLink('xdo:globalmenuopen');menuopen.drawStartMenu(event)");
    
    HTMLWebBean openLinkFolderImg = new HTMLWebBean("img");
    openLinkFolderImg.setHTMLAttributeValue("src", Utils.getStaticContentPath(contextPath, "/resource/blafplus/tree/folderopen_ena.png"));
    openLinkFolderImg.setHTMLAttributeValue("style", "border: 0pt none ; vertical-align: middle;");
    openLinkFolderImg.setHTMLAttributeValue("alt", "");
    HTMLWebBean openLinkSpacerImg = getSpacerBean(contextPath, "0", "3px", "1px");
    
    HTMLWebBean openLinkDownArrowImg = new HTMLWebBean("img");
    openLinkDownArrowImg.setHTMLAttributeValue("src", Utils.getStaticContentPath(contextPath, "/resource/blafplus/toolbar/dropdown_g_n.png"));
    openLinkDownArrowImg.setHTMLAttributeValue("style", "border: 0pt none ; vertical-align: middle;");
    openLinkDownArrowImg.setHTMLAttributeValue("alt", "");
    
    openLinkFolderLink.addIndexedChild(openLinkFolderImg);
    openLinkFolderLink.addIndexedChild(openLinkSpacerImg);
    openLinkFolderLink.addIndexedChild(openSTR);
    openLinkFolderLink.addIndexedChild(openLinkSpacerImg);
    openLinkFolderLink.addIndexedChild(openLinkDownArrowImg);
    
    openSpan.addIndexedChild(openLinkFolderLink);
    
    HTMLWebBean openSeparatorImg = new HTMLWebBean("img");
    openSeparatorImg.setHTMLAttributeValue("border", "0");
    openSeparatorImg.setHTMLAttributeValue("src", contextPath + "/resource/blafplus/branding/navPane_gSeparator.gif");
    openSeparatorImg.setHTMLAttributeValue("style", "vertical-align: middle;");
    openSeparatorImg.setHTMLAttributeValue("alt", "");
    
    linkTd.addIndexedChild(openSpan);
    linkTd.addIndexedChild(openSeparatorImg);
    
    //signin as:.
    HTMLWebBean signInAsSpan = new HTMLWebBean("span");
    // The margin goes on the start side, so the label keeps its gap from the preceding separator
    // in either reading direction.
    signInAsSpan.setHTMLAttributeValue("style", "margin-" + start + ":5px; color: rgb(197,255,255);font-size:11px;");
    signInAsSpan.setHTMLAttributeValue("dir", (direction==2?"rtl":"ltr"));
    signInAsSpan.addIndexedChild(signedInAsText);
    
    linkTd.addIndexedChild(signInAsSpan);
    
    // preference popup menu.
    HTMLWebBean preferenceSpan = new HTMLWebBean("span");
    // The end-side margin separates the user-name menu from the edge of the row.
    preferenceSpan.setHTMLAttributeValue("style", "margin-" + end + ":10px; font-weight: bold; font-family: Tahoma,sans-serif; font-size:11px; color:rgb(197,255,255);");
    preferenceSpan.setHTMLAttributeValue("dir", (direction==2?"rtl":"ltr"));
    
    HTMLWebBean preferenceLink = new HTMLWebBean("a");
    preferenceLink.setHTMLAttributeValue("id", "xdo:prefmenu");
    preferenceLink.setHTMLAttributeValue("class", "globalmenubaritem");
    preferenceLink.setHTMLAttributeValue("href", "javascript:void(0)");
    preferenceLink.setHTMLAttributeValue("onclick", "prefmenu.setStartLink('xdo:prefmenu');prefmenu.drawStartMenu(event)");
    // The anchor text is the user's name, or empty when user is null. Its onclick draws prefmenu,
    // which the createHeader script creates only for non-guests.
    preferenceLink.addIndexedChild(user!=null?user.getName():"");
    
    preferenceLink.addIndexedChild(openLinkSpacerImg);
    preferenceLink.addIndexedChild(openLinkDownArrowImg);
    
    preferenceSpan.addIndexedChild(preferenceLink);
    
    linkTd.addIndexedChild(preferenceSpan);
    
    linkTr.addIndexedChild(linkTd);
    linkTbody.addIndexedChild(linkTr);
    linkTable.addIndexedChild(linkTbody);
    linkContainer.addIndexedChild(linkTable);
    firstLvlDiv.addIndexedChild(linkContainer);
    
    header.addIndexedChild(firstLvlDiv);
  }

  /**
   * get Properties
   */
  public static Properties getRenderingProperties
    (HttpServletRequest request, HttpSession session, ReportContext ctx,
    XDOPrincipal user) {
    // Collects view flags for a report page into a Properties object with string values, storing
    // booleans as "true" or "false". _xrepub and REPORT_LOCALE are added only when their
    // parameters are present. Direction-dependent START and END values let templates mirror their
    // layout.
    Properties p = new Properties();
    boolean isXmlDefined = false;

    String republishId = request.getParameter("_xrepub");
    // A non-empty _xrepub marks the data as already available, so DATA_READY becomes "true"
    // without consulting the context. The value itself is passed through UIUtils.cleanXss first.
    if (republishId != null && republishId.length() > 0) {
      p.setProperty("_xrepub",
                    UIUtils.cleanXss(republishId)); 
      isXmlDefined = true;
    }

    String contextPath = request.getContextPath();
    p.setProperty("CTX_PATH", contextPath);

    // The request URL is URL-decoded as UTF-8; if that encoding were rejected, the error would be
    // logged at level 4 and REQUEST_URL left unset. Every Java platform must support UTF-8, so
    // that branch is not reached in practice.
    String requestURL = request.getRequestURL().toString();
    try {
      requestURL = URLDecoder.decode(requestURL, "UTF-8");
      p.setProperty("REQUEST_URL", requestURL);
    }
    catch (UnsupportedEncodingException e) {
      Logger.log(e, 4);
    }
    
    // Context flags count as true only for the exact string "true", so null, "TRUE" or "yes" all
    // store "false".
    boolean showControls = "true".equals(ctx.getProperty("showControls"));
    p.setProperty("SHOW_CONTROL", showControls+"");
    String mode = request.getParameter("_xmode");
    // A missing _xmode becomes an empty MODE; otherwise the value is trimmed before cleanXss.
    mode = mode == null ? "" : mode.trim();
    p.setProperty("MODE",UIUtils.cleanXss(mode));

    boolean isAutoRun = "true".equals(ctx.getProperty("autoRun"));
    p.setProperty("AUTO_RUN", isAutoRun+"");

    ReportDisplayOptions options = ctx.getDisplayOptions();
    p.setProperty("SHOW_APPLY_BUTON", options.showApply()+"");

    if (!isXmlDefined) {
      isXmlDefined = ctx.isXmlDefined();
    }
    p.setProperty("DATA_READY", isXmlDefined+"");

    // REPORT_READY needs both a default template and data. For example, data from _xrepub with no
    // default template gives DATA_READY "true" but REPORT_READY "false".
    boolean isReportComplete = ctx.getDefaultTemplate() != null && isXmlDefined;
    p.setProperty("REPORT_READY", isReportComplete+"");

    boolean isOnline = "true".equals(ctx.getProperty("online"));
    p.setProperty("ONLINE", isOnline+"");

    // user must be non-null here, because hasRole is called on it directly.
    boolean isGuest = user.hasRole("XMLP_GUEST");
    p.setProperty("GUEST", isGuest+"");

    // Height precedence is the session's REPORT_VIEWER_HEIGHT attribute, then the
    // REPORT_VIEWER_HEIGHT global property, then DEFAULT_VIEWER_HEIGHT. With neither of the first
    // two set, HEIGHT is "500".
    String defaultHeight = GlobalContext.getProperty("REPORT_VIEWER_HEIGHT");
    if (defaultHeight == null)
      defaultHeight = DEFAULT_VIEWER_HEIGHT;
    
    // locale from parameter
    String localStr = request.getParameter("_xl");
    // REPORT_LOCALE is set only for a non-blank _xl, and the untrimmed value is what goes through
    // cleanXss.
    if (localStr != null && localStr.trim().length() > 0) {
      p.setProperty("REPORT_LOCALE", UIUtils.cleanXss(localStr));
    } 

    String viewerHeight = (String) session.getAttribute("REPORT_VIEWER_HEIGHT");
    viewerHeight = viewerHeight == null ? defaultHeight : viewerHeight;
    p.setProperty("HEIGHT", viewerHeight);
    
    Locale locale = NLSUtils.getCurrentLocale(request);
    LocaleContext localeContext = new LocaleContext(locale);
    int direction = localeContext.getReadingDirection();
    String start = "left";
    String end = "right";
    // For right-to-left locales, START is "right" and END is "left"; otherwise the reverse.
    if (direction == 2) {
    	start = "right";
      end = "left";  
    }
   
    p.setProperty("START", start);
    p.setProperty("END", end);
    return p;
  }

  /**
   * Returns true only when _xtabLv parses as an integer greater than zero. A missing value, 0, a
   * negative number or a non-numeric string gives false, and the non-numeric case also logs the
   * raw value and the parse message at level 4. For example, "2" gives true and "x" gives false.
   */
  protected final static boolean isInnerTab(HttpReportRequest oreq) 
	{
		String tabLevelParam = oreq.getParameter("_xtabLv");
    if (tabLevelParam != null)
     {
       try
     	{
              int tabLevel = Integer.parseInt(tabLevelParam);
              return (tabLevel > 0);
     	}
       catch (NumberFormatException e)
       {
              Logger.log("tab level: " + tabLevelParam, 4);
              Logger.log(e.getMessage(), 4);
       		  return false;
       	  }
		}
		else
		{
         return false;
       }
	}

  /**
   * get spacer img bean.
   */
  protected static HTMLWebBean getSpacerBean(String contextPath, String border, String width, String height) {
    // Builds a spacer image bean from the static content path, with the given border, width and
    // height and an empty alt text. A new bean is created on every call.
    HTMLWebBean spacerImg = new HTMLWebBean("img");
    spacerImg.setHTMLAttributeValue("src", Utils.getStaticContentPath(contextPath, "/resource/blafplus/generic/spacer.gif"));
    spacerImg.setHTMLAttributeValue("border", border);
    spacerImg.setHTMLAttributeValue("width", width);
    spacerImg.setHTMLAttributeValue("height", height);
    spacerImg.setHTMLAttributeValue("alt", "");
    return spacerImg;
  }

}
