/*
 * Builds the HTML and inline JavaScript for the layer-one page frame. The frame has a branding bar
 * with search, admin, help and sign-in links, a second row with the page title tab and the New,
 * Open and user menus, and nested wrapper divs around the content area. The constructor builds
 * left-to-right and right-to-left templates once, with %NAME% placeholders. On each request,
 * getBrandingHtml and getHeaderSecondRowHtml copy a template and fill its placeholders from
 * localized strings, the user's roles, the context path and the theme. Each start method leaves
 * tags open that only its matching end method closes, so the methods must be called in nested
 * pairs. Header visibility comes from request parameters and a session flag kept by statefulHide.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.xdo.common.MetaInfo;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.config.runtime.BuildInfo;
import oracle.xdo.servlet.help.HelpUtil;
import oracle.xdo.servlet.security.AdminUser;
import oracle.xdo.servlet.security.GuestUser;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.ThemeUtils;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;

/**
 * This is the L1BLAF Rich UI renderer. This class is designed to be used for
 * L1 BLAF HD Rich UI.
 */
public class L1BlafPlusRichRenderer implements L1Renderer 
{
    /**
     * Left-to-right branding bar template, built once in the constructor; requests never change it
     * but fill a copy returned by replace in getRawBrandingHtml.
     */
    private String m_branding;
    /**
     * Right-to-left branding bar template, chosen by getRawBrandingHtml when the direction is 2;
     * it has the same placeholders as m_branding.
     */
    private String m_brandingBidi;
    /**
     * Left-to-right second-row template: the title tab, the Home and Catalog links, the New and
     * Open menu anchors and the signed-in user menu anchor.
     */
    private String m_tabRow;
    /**
     * Right-to-left second-row template, chosen by getRawHeaderSecondRowHtml when the direction is
     * 2.
     */
    private String m_tabRowBidi;
    // preference dialog script
    private String m_preference;
    
    /**
     * Serves both as the request parameter name and as the session attribute name; the value
     * "show" removes the session attribute and "hide" stores it (see statefulHide).
     */
    private static final String PARAM_PAGE_HEADER_MODE = "pgheader";
	private static final String PAGE_HEADER_SHOW = "show";
	private static final String PAGE_HEADER_HIDE = "hide";

    /**
     * Constructor of the class. Instantiates the HTML template fields.
     */
    public L1BlafPlusRichRenderer()
    {
        /** Tab Row HTML **/
        StringBuffer html = new StringBuffer(1024);
        // Left-to-right second row: the title tab divs come first, then a right-aligned table of
        // links and menus. %TITLE%, the labels and the class placeholders are filled in
        // getHeaderSecondRowHtml; %CTXPATH% and %IMAGE_FOLDER% are filled in
        // getRawHeaderSecondRowHtml.
        html.append("<div id=\"xdo:firstLevelTabRow\" class=\"masterGlobalLayer l1TabRow\">");
        html.append("<div class=\"l1TabContainer\">");
        html.append("<div class=\"l1TabContent\">");
        html.append("<div class=\"tabStartA1L\"></div>");
        html.append("<div class=\"tabBGA1L\">");
        html.append("<div class=\"globalHeadTabText\">");
        html.append("<span id=\"xdo:headerTabTitle\" title=\"\" class=\"tabLink1LSelected\">%TITLE%&nbsp;&nbsp;</span>");
        html.append("</div>");
        html.append("</div>");
        html.append("<div class=\"tabEndA1L\"></div>");
        html.append("</div>");
        html.append("</div>");
        html.append("<div class=\"l1LinkContainer\">");

        html.append("<table align=\"right\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\"><tr><td nowrap=\"nowrap\">");
        // %HOME_CLASS% and %CATALOG_CLASS% become CurrentGlobalLink when the page title equals the
        // localized link text, and GlobalLink otherwise.
        html.append("<span style=\"margin:0 5px 0 5px;\"><a tabindex=\"3\" class=\"%HOME_CLASS%\" style=\"display:inline\" href=\"%CTXPATH%/servlet/home\"><span class=\"masterMenuButtonGlobal\">%HOME%</span></a></span>");
        html.append("<div class=\"globalToolbarSeparator\" alt=\"\"/></div>");
        html.append("<span style=\"margin:0 5px 0 5px;\"><a tabindex=\"3\" class=\"%CATALOG_CLASS%\" style=\"display:inline\" href=\"%CTXPATH%/servlet/catalog\"><span class=\"masterMenuButtonGlobal\">%CATALOG%</span></a></span>");
        html.append("<div class=\"globalToolbarSeparator\" alt=\"\"></div>");

      // The ids xdo:globalmenunew, xdo:globalmenuopen and xdo:prefmenu are the startLink values of
      // the FloatMenu objects built in the initMenu script of getHeaderSecondRowHtml, so an id
      // changed here must be changed there too.
      html.append("<span dir=\"ltr\" style=\"margin:0 5px 0 5px;\"><a onclick=\"EventUtils.stopAll(event);globalmenunew.setStartLink('xdo:globalmenunew');globalmenunew.drawStartMenu(event);\" tabindex=\"3\" id=\"xdo:globalmenunew\" class=\"globalmenubaritem masterGlobalLayer\" href=\"javascript:void(0)\"><img alt=\"\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%toolbar/new_ena.png\"  onmouseover=\"this.src='%IMAGE_FOLDER%toolbar/new_ovr.png'\" onmouseout=\"this.src='%IMAGE_FOLDER%toolbar/new_ena.png'\" onmouseup=\"this.src='%IMAGE_FOLDER%toolbar/new_ena.png'\" onmousedown=\"this.src='%IMAGE_FOLDER%toolbar/new_dwn.png'\"/><img class=\"globalToolbarIconSpacer\" alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/><span class=\"masterMenuButtonGlobal\">%NEW%</span><img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/><img alt=\"%NEW_DROP_DOWN%\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%toolbar/dropdown_g_n.png\"/></a></span>");        
        html.append("<div class=\"globalToolbarSeparator\" alt=\"\"></div>");

      html.append("<span dir=\"ltr\" style=\"margin:0 5px 0 5px;\"><a onclick=\"EventUtils.stopAll(event);menuopen.setStartLink('xdo:globalmenuopen');menuopen.drawStartMenu(event);\" tabindex=\"3\" id=\"xdo:globalmenuopen\" class=\"globalmenubaritem masterGlobalLayer\" href=\"javascript:void(0)\"><img alt=\"\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%toolbar/folderopen_ena.png\"/><img class=\"globalToolbarIconSpacer\" alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/><span class=\"masterMenuButtonGlobal\">%OPEN%</span><img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/><img alt=\"%OPEN_DROP_DOWN%\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%toolbar/dropdown_g_n.png\"/></a></span>");
        html.append("<div class=\"globalToolbarSeparator\" alt=\"\"></div>");

        // %SIGNED_IN_AS% takes the localized label; %USER_NAME% takes the HTML-encoded user name,
        // or an empty string when there is no user.
        html.append("<span dir=\"ltr\" class=\"globalWelcomeText\" >%SIGNED_IN_AS%</span>");
        html.append("<span dir=\"ltr\" class=\"globalUsername\"><a tabindex=\"3\" onclick=\"prefmenu.setStartLink('xdo:prefmenu');prefmenu.drawStartMenu(event);\" id=\"xdo:prefmenu\" href=\"javascript:void(0)\" class=\"globalmenubaritem masterGlobalLayer\" ><span class=\"masterMenuButtonGlobal\">%USER_NAME%</span><img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/><img alt=\"%SIGNED_IN_AS_DROP_DOWN%\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%toolbar/dropdown_g_n.png\"/></a></span>");

        html.append("</td></tr></table>");


        html.append("</div>");
        html.append("</div>");
        m_tabRow = html.toString();

        /** Tab Row Bidi HTML **/
        StringBuffer htmlBidi = new StringBuffer(1024);
        // The right-to-left row uses _bidi classes and a three-cell table (tab start, tab body,
        // tab end) in place of floated divs, and its link table aligns left.
        htmlBidi.append("<div id=\"xdo:firstLevelTabRow\" class=\"masterGlobalLayer l1TabRow_bidi\">");
        htmlBidi.append("<div class=\"l1TabContainer_bidi\">");
        htmlBidi.append("<div class=\"l1TabContent_bidi\">");
        htmlBidi.append("<table cellpadding=\"0\" cellspacing=\"0\"><tr><td width=\"10px\">");
        htmlBidi.append("<div class=\"tabStartA1L_bidi\"></div>");
        htmlBidi.append("</td><td>");
        htmlBidi.append("<div class=\"tabBGA1L_bidi\">");
        htmlBidi.append("<div class=\"globalHeadTabText\">");
        htmlBidi.append("<span id=\"xdo:headerTabTitle\" title=\"\" class=\"tabLink1LSelected\">%TITLE%&nbsp;&nbsp;</span>");
        htmlBidi.append("</div>");
        htmlBidi.append("</div>");
        htmlBidi.append("</td><td width=\"20px\">");
        htmlBidi.append("<div class=\"tabEndA1L_bidi\"></div>");
        htmlBidi.append("</td></tr></table>");
        htmlBidi.append("</div>");
        htmlBidi.append("</div>");
        htmlBidi.append("<div class=\"l1LinkContainer_bidi\">");

        htmlBidi.append("<table align=\"left\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\"><tr><td nowrap=\"nowrap\">");
        htmlBidi.append("<span style=\"margin:0 5px 0 5px;\"><a tabindex=\"3\" class=\"%HOME_CLASS%\" href=\"%CTXPATH%/servlet/home\">%HOME%</a></span>");
        htmlBidi.append("<div class=\"globalToolbarSeparator\" alt=\"\"></div>");
        htmlBidi.append("<span style=\"margin:0 5px 0 5px;\"><a tabindex=\"3\" class=\"%CATALOG_CLASS%\" href=\"%CTXPATH%/servlet/catalog\">%CATALOG%</a></span>");
        htmlBidi.append("<div class=\"globalToolbarSeparator\" alt=\"\"></div>");

      // The RTL anchors keep the ids used by the LTR row, so the menu objects in initMenu find
      // them by the same id.
      htmlBidi.append("<span dir=\"rtl\" style=\"margin:0 5px 0 5px;\"><a tabindex=\"3\" id=\"xdo:globalmenunew\" class=\"globalmenubaritem masterGlobalLayer\" href=\"javascript:void(0)\"><img alt=\"\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%toolbar/new_ena.png\"  onmouseover=\"this.src='%IMAGE_FOLDER%toolbar/new_ovr.png'\" onmouseout=\"this.src='%IMAGE_FOLDER%toolbar/new_ena.png'\" onmouseup=\"this.src='%IMAGE_FOLDER%toolbar/new_ena.png'\" onmousedown=\"this.src='%IMAGE_FOLDER%toolbar/new_dwn.png'\"/><img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/>%NEW%<img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/><img alt=\"%NEW_DROP_DOWN%\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%toolbar/dropdown_g_n.png\"/></a></span>");
        htmlBidi.append("<div class=\"globalToolbarSeparator\" alt=\"\"></div>");
        htmlBidi.append("<span dir=\"rtl\" style=\"margin:0 5px 0 5px;\"><a tabindex=\"3\" id=\"xdo:globalmenuopen\" class=\"globalmenubaritem masterGlobalLayer\" href=\"javascript:void(0)\"><img alt=\"\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%toolbar/folderopen_ena.png\"/><img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/>%OPEN%<img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/><img alt=\"%OPEN_DROP_DOWN%\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%toolbar/dropdown_g_n.png\"/></a></span>");
        htmlBidi.append("<div class=\"globalToolbarSeparator\" alt=\"\"></div>");

        htmlBidi.append("<span dir=\"rtl\" class=\"globalWelcomeText_bidi\">%SIGNED_IN_AS%</span>");
        htmlBidi.append("<span dir=\"rtl\" class=\"globalUsername_bidi\"><a tabindex=\"3\" id=\"xdo:prefmenu\" href=\"javascript:void(0)\" class=\"globalmenubaritem masterGlobalLayer\" >%USER_NAME%<img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/><img alt=\"%SIGNED_IN_AS_DROP_DOWN%\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%toolbar/dropdown_g_n.png\"/></a></span>");

        htmlBidi.append("</td></tr></table>");
        htmlBidi.append("</div>");
        htmlBidi.append("</div>");
        m_tabRowBidi = htmlBidi.toString();

        /** Branding Bar Bidi HTML initialization **/
        StringBuffer brandingHTMLBidi = new StringBuffer(1024);
        // Right-to-left branding bar. getBrandingHtml fills either bar without checking which one
        // it has, so both must keep the same placeholder set.
        brandingHTMLBidi.append("<table cellpadding=\"0\" cellspacing=\"0\" class=\"productBrandingTopBidi\"><tr>");
        brandingHTMLBidi.append("<td class=\"productBrandingLogo\"><a tabindex=\"-1\" href=\"%CTXPATH%/servlet/home\"><img border=\"0\" alt=\"Oracle\" %PRODUCTVERSION% src=\"").append("%COMPANY_LOGO%").append("\"/></a></td>");
        brandingHTMLBidi.append("<td class=\"productBrandingCell\"><a tabindex=\"-1\" href=\"%CTXPATH%/servlet/home\" class=\"masterBrandingArea\">%BLAF_GRADIENT_BACKGROUND%<span class=\"masterBrandingAreaBrandName productBrandingNameBidi\">%PRODUCTNAME%</span></a></td>");
        brandingHTMLBidi.append("<td align=\"left\" height=\"25px\" nowrap=\"nowrap\">");
        brandingHTMLBidi.append("<table summary=\"\" width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">");
        brandingHTMLBidi.append("<tr valign=\"top\"><td nowrap=\"nowrap\" style=\"text-align:left\" valign=\"top\">");
        brandingHTMLBidi.append("<span style=\"margin:0;%VERTICAL_ALIGN%\">");
        brandingHTMLBidi.append("<label for=\"xdo:root_multilist_input\">");
        brandingHTMLBidi.append("<span class=\"globalSearchText\">%SEARCH%</span>");
        brandingHTMLBidi.append("</label>");
        // %OPTIONS% becomes the search-type span. %ADMINISTRATIONLINK% and %SMARTSPACELINK% become
        // either link markup or empty strings. All three are filled in getBrandingHtml.
        brandingHTMLBidi.append("%OPTIONS%");
       	brandingHTMLBidi.append("<img alt=\"\" height=\"1\" width=\"13\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/>");
	brandingHTMLBidi.append("<label class=\"ariaLabel\" for=\"qkey\">%NAME%</label>");
        // On Enter (key code 13), the handler copies the visible qkey box into the hidden q field
        // of the search form and submits it. %SET_FILTER% inserts script that first puts the
        // checked search types into the hidden filter field. Any other key returns true, so typing
        // works normally.
        brandingHTMLBidi.append("<input tabindex=\"3\" maxlength=\"2048\" class=\"inputbox\" id=\"qkey\" name=\"qkey\" type=\"text\" style=\"%QKEY_STYLE%\" onkeypress=\"var code = EventUtils.getKeyCode(event); if(code == 13) {var key=document.getElementById('qkey');var qform=document.forms['search'];%SET_FILTER%if (key) qform.q.value=key.value;qform.submit(); return false;} else {return true;}\"onclick=\"var key=document.getElementById('qkey'); key.focus();\"/></span>");
        brandingHTMLBidi.append("<img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/>");
        // The search button runs the same copy-and-submit steps as the Enter handler.
        brandingHTMLBidi.append("<a class=\"searchButton verticalPosition7\" title=\"%SEARCH%\" alt=\"%SEARCH%\" tabindex=\"-1\" onclick=\"var filter=document.getElementById('qtype');var key=document.getElementById('qkey');var qform=document.forms['search'];%SET_FILTER%if (key) qform.q.value=key.value;qform.submit();return false;\" href=\"#\"></a>");
        brandingHTMLBidi.append("<img alt=\"\" height=\"1\" width=\"5px\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/>");
        brandingHTMLBidi.append("%ADMINISTRATIONLINK%");
        brandingHTMLBidi.append("%SMARTSPACELINK%");
        brandingHTMLBidi.append("<img border=\"0\" src=\"%IMAGE_FOLDER%branding/navPane_gSeparator.gif\" alt=\"\">");
        brandingHTMLBidi.append("<span style=\"margin:0 5px 0 5px;%VERTICAL_ALIGN%\"><a tabindex=\"3\" onclick=\"EventUtils.stopAll(event);helpmenu.setStartLink('xdo:helpmenu');helpmenu.drawStartMenu(event);\" id=\"xdo:helpmenu\" href=\"javascript:void(0)\" class=\"globalmenubaritem masterBrandingArea\" ><span class=\"masterMenuButtonGlobal\">%HELP%</span><img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/><img alt=\"%HELP_DROP_DOWN%\" class=\"globalToolbarIcon1\" src=\"%IMAGE_FOLDER%toolbar/dropdown_g_n.png\"/></a></span>");
        brandingHTMLBidi.append("<img border=\"0\" src=\"%IMAGE_FOLDER%branding/navPane_gSeparator.gif\" alt=\"\">");
        brandingHTMLBidi.append("<span style=\"margin:0 7px 0 8px;%VERTICAL_ALIGN%\">%LOGINLINK%</span>");
        brandingHTMLBidi.append("<img class=\"productBrandingPageStatusBidi\" id=\"xdo:pagestatus\" border=\"0\" alt=\"\" src=\"").append("%CONNECT_IMAGE%").append("\"/>");
        brandingHTMLBidi.append("</td><td>");
        // The search form is submitted by GET to /servlet/search. Its hidden q and filter fields
        // are filled only by the key and button handlers above.
        brandingHTMLBidi.append("<form action=\"%CTXPATH%/servlet/search\" name=\"search\" method=\"get\">");
        brandingHTMLBidi.append("<input id=\"q\" name=\"q\" type=\"hidden\"/>");
        brandingHTMLBidi.append("<input id=\"filter\" name=\"filter\" type=\"hidden\"/>");
        brandingHTMLBidi.append("</form></td></tr></table>");
        brandingHTMLBidi.append("</td></tr></table>");
        m_brandingBidi = brandingHTMLBidi.toString();

        /** Branding Bar HTML  initialization **/
        StringBuffer brandingHTML = new StringBuffer();
        // Left-to-right branding bar, the mirror of the bidi bar above with right alignment and
        // non-bidi classes.
        brandingHTML.append("<table cellpadding=\"0\" cellspacing=\"0\" class=\"productBrandingTop\"><tr>");
        brandingHTML.append("<td class=\"productBrandingLogo\"><a tabindex=\"-1\" href=\"%CTXPATH%/servlet/home\"><img border=\"0\" alt=\"Oracle\" %PRODUCTVERSION% src=\"").append("%COMPANY_LOGO%").append("\"/></a></td>");
        brandingHTML.append("<td class=\"productBrandingCell\"><a tabindex=\"-1\" href=\"%CTXPATH%/servlet/home\" class=\"masterBrandingArea\">%BLAF_GRADIENT_BACKGROUND%<span class=\"masterBrandingAreaBrandName productBrandingName\">%PRODUCTNAME%</span></a></td>");
        brandingHTML.append("<td align=\"right\" height=\"25px\" nowrap=\"nowrap\">");
        brandingHTML.append("<table summary=\"\" width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">");
        brandingHTML.append("<tr valign=\"top\"><td nowrap=\"nowrap\" style=\"text-align:right\" valign=\"top\">");
        brandingHTML.append("<span style=\"margin:0;%VERTICAL_ALIGN%\">");
        brandingHTML.append("<label for=\"xdo:root_multilist_input\">");
        brandingHTML.append("<span class=\"globalSearchText\">%SEARCH%</span>");
        brandingHTML.append("</label>");
        brandingHTML.append("%OPTIONS%");
        brandingHTML.append("<img alt=\"\" height=\"1\" width=\"13\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/>");
		brandingHTML.append("<label class=\"ariaLabel\" for=\"qkey\">%NAME%</label>");
        brandingHTML.append("<input tabindex=\"3\" maxlength=\"2048\" class=\"inputbox\" id=\"qkey\" name=\"qkey\" type=\"text\" style=\"%QKEY_STYLE%\" onkeypress=\"var code = EventUtils.getKeyCode(event); if(code == 13) {var key=document.getElementById('qkey');var qform=document.forms['search'];%SET_FILTER%if (key) qform.q.value=key.value;qform.submit(); return false;} else {return true;}\"onclick=\"var key=document.getElementById('qkey'); key.focus();\"/></span>");
        brandingHTML.append("<img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/>");
        brandingHTML.append("<a class=\"searchButton verticalPosition7\" title=\"%SEARCH%\" alt=\"%SEARCH%\" tabindex=\"-1\" onclick=\"var filter=document.getElementById('qtype');var key=document.getElementById('qkey');var qform=document.forms['search'];%SET_FILTER%if (key) qform.q.value=key.value;qform.submit();return false;\" href=\"#\"></a>");        
        brandingHTML.append("<img alt=\"\" height=\"1\" width=\"5px\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/>");        
        brandingHTML.append("%ADMINISTRATIONLINK%");        
        brandingHTML.append("%SMARTSPACELINK%");        
        brandingHTML.append("<img border=\"0\" src=\"%IMAGE_FOLDER%branding/navPane_gSeparator.gif\" alt=\"\">");        
        brandingHTML.append("<span style=\"margin:0 5px 0 5px;%VERTICAL_ALIGN%\"><a tabindex=\"3\" onclick=\"EventUtils.stopAll(event);helpmenu.setStartLink('xdo:helpmenu');helpmenu.drawStartMenu(event);\" id=\"xdo:helpmenu\" href=\"javascript:void(0)\" class=\"globalmenubaritem masterBrandingArea\" ><span class=\"masterMenuButtonGlobal\">%HELP%</span><img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%generic/spacer.gif\"/><img alt=\"%HELP_DROP_DOWN%\" class=\"globalToolbarIcon1\" src=\"%IMAGE_FOLDER%toolbar/dropdown_g_n.png\"/></a></span>");        
        brandingHTML.append("<img border=\"0\" src=\"%IMAGE_FOLDER%branding/navPane_gSeparator.gif\" alt=\"\">");        
        brandingHTML.append("<span style=\"margin:0 7px 0 8px;%VERTICAL_ALIGN%\">%LOGINLINK%</span>");
        // %CONNECT_IMAGE% becomes the theme URL of the page status image, and the xdo:pagestatus
        // id lets page script find the image.
        brandingHTML.append("<img class=\"productBrandingPageStatus\" id=\"xdo:pagestatus\" border=\"0\" alt=\"\" src=\"").append("%CONNECT_IMAGE%").append("\"/>");        
        brandingHTML.append("</td><td>");
        brandingHTML.append("<form action=\"%CTXPATH%/servlet/search\" name=\"search\" method=\"get\">");
        brandingHTML.append("<input id=\"q\" name=\"q\" type=\"hidden\"/>");
        brandingHTML.append("<input id=\"filter\" name=\"filter\" type=\"hidden\"/>");
        brandingHTML.append("</form></td></tr></table>");
        brandingHTML.append("</td></tr></table>");        
        m_branding = brandingHTML.toString();
        
        // inline js for submitting the preference dialog
        StringBuilder preferenceBuilder = new StringBuilder(1024);
        // Builds the republish() function, the OK handler of the preference dialog. It serializes
        // the form inside the xdo:preferenceiframe frame, puts action=_pref in front and posts the
        // result to /servlet/action.
        preferenceBuilder.append("function republish()");
        preferenceBuilder.append("{").append("\n");
            preferenceBuilder.append("var ifr = window.frames['xdo:preferenceiframe'];");
            preferenceBuilder.append("var prefForm = ifr.document.forms['xdo:preferenceform'];");
            preferenceBuilder.append("var formValues = \"action=_pref\";");
            preferenceBuilder.append("formValues += Form.serialize(prefForm);");
            // The request is synchronous, so the response handler finishes before doPost returns
            // and before republish returns false.
            preferenceBuilder.append("var ajax = new Ajax({async: false});");
            preferenceBuilder.append("var url = \"%CTXPATH%/servlet/action\";");
            preferenceBuilder.append("ajax.doPost(url, formValues, function(response){");
                preferenceBuilder.append("var data = processXML(response);");
                preferenceBuilder.append("var resultCode = data[0];");
                // 100: success, the page should reload
                preferenceBuilder.append("if(resultCode + \"\" == \"100\"){");
                preferenceBuilder.append("window.location=window.location;");
                preferenceBuilder.append("return true;");
                preferenceBuilder.append("}");
                // fail
                preferenceBuilder.append("else{");
                preferenceBuilder.append("var errorMessages = data[1];");
                preferenceBuilder.append("var messageString = \"\";");
                preferenceBuilder.append("for(var message in errorMessages){");
                preferenceBuilder.append("messageString += errorMessages[message] + '<br>';");
                preferenceBuilder.append("}");
                preferenceBuilder.append("messageString += '<br>';");
                // Error texts go into the preferenceMessage element inside the iframe, each
                // followed by a break. If that element is missing, nothing is displayed.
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
                
        // Builds processXML(), which parses the response as XML. It uses ActiveXObject where the
        // browser has it and DOMParser otherwise, then returns [code, errorMessages]. Error texts
        // are gathered only when the resultCode element reads -1.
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
            // When parsing yields no document, the result is [-1, []], which republish treats as a
            // failure.
            preferenceBuilder.append("return [-1, []];");        
        preferenceBuilder.append("}");
        // The script still holds %CTXPATH%; getHeaderSecondRowHtml fills it when it adds the
        // script for signed-in, non-guest users.
        m_preference = preferenceBuilder.toString();
    }
    
    /**
     * Render the Skip Links
     *
     * @param out Writer The writer to receive the output of the renderer.
     * @param request HttpServletRequest The request object
     * @throws IOException
     */
    private void renderSkipLinks(Writer out, HttpServletRequest request) throws IOException
    {
        // Get Accessibility Setting
        String strAccessible = (String)request.getSession().getAttribute("_accessible");
        // The skip link is written only when the session attribute _accessible equals "true"
        // exactly; a null or any other value writes nothing.
        if(strAccessible != null && ("true".equals(strAccessible)))
        {        
	        StringBuffer skipLinks = new StringBuffer(300);
	        // onfocus moves the link to top 2px and onblur moves it back to -999px, so it shows
	        // only while focused. Its tabindex of 1 puts it first in keyboard order.
	        skipLinks.append("<a id=\"xdo:SkipLinks\" class=\"SkipLinks\" href=\"javascript:void(0);\"");
	        skipLinks.append(" onfocus=\"this.style.top='2px';\"");
	        skipLinks.append(" onblur=\"this.style.top='-999px';\"");
	        // The click calls Element.simulateTAB with xdo:content, the id of the content div
	        // written by renderLayer1Start, and then hides the link again.
	        skipLinks.append(" onclick=\"Element.simulateTAB('xdo:content');this.style.top='-999px';return false;\"");
	        skipLinks.append(" onkeydown=\"return EventUtils.enterToClick(event,this)\"");
	        skipLinks.append(" tabindex=\"1\"");
	        // The label is run through escapeJSString before it is written.
	        skipLinks.append(">").append(escapeJSString(NLSUtils.getString(request, "SKIP_LINKS", "Skip to content"))).append("</a>");
	        out.write(skipLinks.toString());
        }
    }
    
    /**
     * Returns whether the header is hidden for this request and keeps that choice in the session.
     * pgheader=show removes the session flag, pgheader=hide stores it, and a request without
     * pgheader reads the stored flag. Example: a request with pgheader=hide returns true; later
     * requests without the parameter also return true until one sends pgheader=show.
     */
    private boolean statefulHide(HttpServletRequest request)
    {
    	boolean ret = false;
    	HttpSession session = request.getSession();
    	String pgHeaderMode = request.getParameter(PARAM_PAGE_HEADER_MODE);
    	if (pgHeaderMode != null)
    	{
    		if (pgHeaderMode.equalsIgnoreCase(PAGE_HEADER_SHOW))
    		{
    			session.removeAttribute(PARAM_PAGE_HEADER_MODE);
    		}
    		else if (pgHeaderMode.equalsIgnoreCase(PAGE_HEADER_HIDE))
    		{
    			session.setAttribute(PARAM_PAGE_HEADER_MODE, PAGE_HEADER_HIDE);
    		}
    	}
    	else
    	{
    		// With no parameter, the session value decides: it is either absent or the stored
    		// "hide".
    		pgHeaderMode = (String)session.getAttribute(PARAM_PAGE_HEADER_MODE);
    	}
    	// When the parameter is present, the parameter itself is tested, so an unrecognized value
    	// returns false for this request and leaves the session flag as it was.
    	ret = (pgHeaderMode != null) && (pgHeaderMode.equals(PAGE_HEADER_HIDE));
    	return ret;
    }

    /**
     * Render the page header of the layer 1 html
     *
     * @param out Writer The writer to receive the output of the renderer.
     * @param request HttpServletRequest The request object
     */
    @Override
    public void renderAdminPageHeader(Writer out, String title, int direction, HttpServletRequest request) throws IOException
    {
        // Reads _xmode from the parameter or the request attribute. Here only mode 2 hides the
        // header, while renderLayer1Start also hides it for modes 1, 3, 4, 6 and 7.
        String _xmode = getParam(request, "_xmode");
        String hideHD = request.getParameter("hideHd");
        // Because || short-circuits, statefulHide and its session update run only when neither
        // _xmode 2 nor hideHd=y has already hidden the header.
        boolean hideHeader = (_xmode != null && _xmode.equals("2")) || "y".equalsIgnoreCase(hideHD) || statefulHide(request);
        
        // Unlike renderPageStart, this method writes no bodyPane wrapper, so its output leaves
        // nothing for renderPageEnd to close.
        if (!hideHeader)
        {
            String ctxPath = request.getContextPath();
            XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        
            // The skip link is written before the branding bar, so it comes first in document
            // order.
            renderSkipLinks(out, request);
            out.write("<div id=\"xdo:branding\" class=\"masterBrandingArea branding\">");
            out.write(getBrandingHtml(title, direction, ctxPath, user, request));
            out.write("</div>");
            // The second-row output ends with the script block that builds the menus, so the tab
            // row and its script are always written together.
            out.write(getHeaderSecondRowHtml(title, direction, ctxPath, user, request));
        }
    }

    /** 
     * @see oracle.xdo.servlet.ui.L1Renderer#renderPageStart(java.io.Writer, java.lang.String, int, javax.servlet.http.HttpServletRequest)
     */
    @Override
    public void renderPageStart(Writer out, String title, int direction, HttpServletRequest request) throws IOException    
    {
        String ctxPath = request.getContextPath();
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        String _xmode = getParam(request, "_xmode");
        String hideHD = request.getParameter("hideHd");
        // Uses the same rule as renderAdminPageHeader; statefulHide runs only if _xmode and hideHd
        // have not already hidden the header.
        boolean hideHeader = (_xmode != null && _xmode.equals("2")) || "y".equalsIgnoreCase(hideHD) || statefulHide(request);        

        // The bodyPane div is opened whether or not the header is hidden; renderPageEnd writes its
        // closing tag.
        out.write("<div id=\"xdo:bodyPane\" class=\"bodyPane\">");
        if (!hideHeader)
        {
            renderSkipLinks(out, request);
            out.write("<div id=\"xdo:branding\" class=\"masterBrandingArea branding\">");
            out.write(getBrandingHtml(title, direction, ctxPath, user, request));
            out.write("</div>");
            out.write(getHeaderSecondRowHtml(title, direction, ctxPath, user, request));
        }
    }

    @Override
    public void renderPageEnd(Writer out) throws IOException
    {
        // Closes the bodyPane div opened by renderPageStart.
        out.write("</div>");
    }

    /**
     * Returns the request parameter, falling back to a String request attribute of the same name
     * when the parameter is missing or empty; an attribute of any other type is ignored. Example:
     * with no _xmode parameter and attribute _xmode set to "2", the result is "2". With parameter
     * "" and no attribute, the result is "".
     */
    private String getParam(HttpServletRequest request, String key)
    {
        String value = request.getParameter(key);
        if (value == null || value.length() == 0)
        {
            Object object = request.getAttribute(key);
            if(object instanceof String)
            {
                value = (String)object;
            }
        }
        return value;
    }

    /**
     * Render the items at layer 1 start of the layer 1 html, i.e. opening tags
     *
     * @param out Writer The writer to receive the output of the renderer.
     * @param direction int It is either 1 to show LTR or 2 to show RTL
     * @param request HttpServletRequest the request object
     * @throws IOException
     */
    @Override
    public void renderLayer1Start(java.io.Writer out, int direction, HttpServletRequest request) throws IOException
    {
        // Here _xmode values 1, 2, 3, 4, 6 and 7 all hide the header; other values, or no value,
        // leave the decision to statefulHide and hideHd.
        String _xmode = getParam(request, "_xmode");
        boolean hideHeader = (_xmode != null &&
                              (_xmode.equals("2") || _xmode.equals("1") ||
                               _xmode.equals("3") || _xmode.equals("4") ||
                               _xmode.equals("6") || _xmode.equals("7"))) ||
            statefulHide(request);
        String hideHD = request.getParameter("hideHd");
        // Direction 1 gets wrapR1 and any other value gets wrapR1_bidi.
        String wrapR1 = direction == 1 ? "wrapR1" : "wrapR1_bidi";
        
        // hideHd=y is checked after statefulHide, so the session flag is updated even when hideHd
        // would hide the header anyway.
        if (!hideHeader && "y".equalsIgnoreCase(hideHD))
        {
            hideHeader = true;
        }

        // Administrators see the build number after the version. Example: version V with build
        // 1234 gives "V (Build 1234)"; a null build number adds nothing.
        String version = MetaInfo.getVersion();
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        if (user != null && SecurityUtil.isAdmin(user)) {
             String buildno = BuildInfo.getBuildInfo(request.getSession().getServletContext()).getBuildNumber();
             version += (buildno == null ? "" : (" (Build " + buildno + ")"));
        }

        // The hidden-header branch makes the body visible but does no frame check, so the page may
        // stay inside a frame.
        if (hideHeader)
        {
            out.write("<script type=\"text/javascript\" language=\"javascript\">");
            out.write("document.body.style.visibility='visible';");
            // The version is escaped for a single-quoted JavaScript literal and exposed as the
            // global productVersion.
            out.write("\nvar productVersion = '" + HTMLUtil.escapeJSString(version) + "';");
            out.write("</script>");
            // The inline top:0 styles pull the content up, because no header rows sit above it in
            // this mode.
            out.write("<table summary='' cellpadding='0' cellspacing='0' border='0' role='presentation'><tbody><tr><td class='"+wrapR1+"' style='top:0'>");
            out.write("<div id=\"xdo:content\" class=\"masterGlobalLayer l1ContentR1\" style=\"top:0\">");
        }
        else
        {
            out.write("<script type=\"text/javascript\" language=\"javascript\">");
            // With the header shown, a page loaded inside a frame navigates the top window to its
            // own URL; a page loaded at top level is simply made visible.
            out.write("if (top==self) {document.body.style.visibility='visible';} else {top.location.href = self.location.href;}");
            out.write("\nvar productVersion = '" + HTMLUtil.escapeJSString(version) + "';");
            out.write("</script>");
            // Opens a table, row and cell that stay open until renderLayer1End.
            out.write("<table summary='' cellpadding='0' cellspacing='0' border='0' role='presentation'><tbody><tr><td class='"+wrapR1+"'>");
            out.write("<div id=\"xdo:content\" class=\"masterGlobalLayer l1ContentR1\">");
        }

        // Direction 2 uses the _bidi class. With the header hidden, inline styles pin the div to
        // the right and bottom, or to the left and bottom for LTR.
        if (direction == 2)
        {
            if (hideHeader)
            {
                out.write("<div class=\"l1ContentR2_bidi\" style=\"right:0;bottom:0;\">");
            }
            else
            {
                out.write("<div class=\"l1ContentR2_bidi\">");
            }
        }
        else
        {
            if (hideHeader)
            {
                out.write("<div class=\"l1ContentR2\" style=\"left:0;bottom:0;\">");
            }
            else
            {
                out.write("<div class=\"l1ContentR2\">");
            }
        }
        // Three divs are left open here (xdo:content, the R2 div and the R3 div), along with the
        // table cell; renderLayer1End closes them in reverse order.
        out.write("<div class=\"masterPrimaryLayer l1ContentR3\">");
        // Toolbar markup written by the caller goes between this marker and the one written by
        // renderLayer1ContentStart.
        out.write("<!-- Start of Tool Bar  -->");
    }

    /**
     * Render the items at layer 1 end of the layer 1 html, i.e. ending tags
     *
     * @param out Writer The writer to receive the output of the renderer.
     * @throws IOException
     */
    @Override
    public void renderLayer1End(java.io.Writer out) throws IOException
    {
        // Closes the R3, R2 and xdo:content divs, then the cell, row, tbody and table, matching
        // renderLayer1Start exactly.
        out.write("</div>");
        out.write("</div>");
        out.write("</div>");
        out.write("</td></tr></tbody></table>");
    }

    /**
     * Render the start items of the layer1 content panel. This should include
     * any hidden variables that are needed and opening tags for the content
     * panel including any items at the top of the content panel.
     *
     * @param out Writer The writer to receive the output of the renderer.
     * @param height int The toolbar height. This may be needed in order to
     *   properly position the content pane below it. If the renderer does not
     *   use this info, it may ignore this parameter. if you wish to call this
     *   method, use any integer greater than zero instead of negative/zero.
     */
    @Override
    public void renderLayer1ContentStart(java.io.Writer out, int height) throws IOException
    {
        // Ends the toolbar section started by renderLayer1Start and opens the single l1ContentR4
        // div that renderLayer1ContentEnd closes.
        out.write("<!-- End of Tool Bar  -->");
        // Example: a height of 40 writes style top:40px. Zero or a negative height writes no
        // inline top and leaves positioning to the class.
        if (height > 0)
        {
            out.write("<div class=\"l1ContentR4\" style=\"top:" + height + "px\">");
        }
        else
        {
            out.write("<div class=\"l1ContentR4\">");
        }
    }

    @Override
    public void renderLayer1ContentStart(java.io.Writer out, String heightClassname) throws IOException
    {
        out.write("<!-- End of Tool Bar  -->");
        // A null or blank class name falls back to the plain class. Otherwise the name is trimmed
        // and appended, so "  tall " gives class "l1ContentR4 tall".
        if (heightClassname != null && heightClassname.trim().length() > 0)
        {
            out.write("<div class=\"l1ContentR4 " + heightClassname.trim() + "\">");
        }
        else
        {
            out.write("<div class=\"l1ContentR4\">");
        }
    }

    /**
     * Render the end items of the layer1 content panel. This should include
     * closing tags for the content panels.
     *
     * @param out Writer The writer to receive the output of the renderer.
     */
    @Override
    public void renderLayer1ContentEnd(java.io.Writer out) throws IOException
    {
        // Closes the l1ContentR4 div opened by either renderLayer1ContentStart overload.
        out.write("</div>");
    }

    /**
     * Render the start items of the layer1 content panel box. This should
     * include any tags common to most or all content panes.
     *
     * @param out Writer The writer to receive the output of the renderer.
     * @param direction int It is either 1 to show LTR or 2 to show RTL
     */
    @Override
    public void renderLayer1ContentBoxStart(java.io.Writer out, int direction) throws IOException
    {
        // Writes the frame pieces of the box as self-closed divs and leaves four divs open:
        // xdo:contentBox, center-r, center and center-p. renderLayer1ContentBoxEnd closes exactly
        // those four.
        out.write("<!-- start of xdo:content box -->");
        // Only direction 2 selects the _bidi classes; any other value uses the LTR classes.
        if (direction == 2)
        {
            out.write("<div id=\"xdo:contentBox\" class=\"l1ContentBox_bidi\">");
            out.write("<div class=\"l1ContentBox_top-start_bidi\"><span style=\"display: block;\"></span></div>");
            out.write("<div class=\"l1ContentBox_top-middle_bidi\">");
            out.write("<div class=\"l1ContentBox_top-middleR1_bidi\">");
            out.write("<div class=\"l1ContentBox_top-middleR2_bidi\"></div>");
            out.write("</div>");
            out.write("<div class=\"l1ContentBox_top-middleR3_bidi\"></div>");
            out.write("</div>");
            out.write("<div class=\"l1ContentBox_top-end_bidi\"><span style=\"display: block;\"></span></div>");
            out.write("<div class=\"l1ContentBox_start_bidi\"><span style=\"display: block;\"></span></div>");
            out.write("<div class=\"l1ContentBox_center-r_bidi\">");
            out.write("<div class=\"l1ContentBox_center_bidi\">");
            // The innermost div's id differs by direction, so script that looks it up by id must
            // use the matching variant.
            out.write("<div id=\"xdo_center_scroll_l1ContentBox_center-p_bidi\" class=\"l1ContentBox_center-p_bidi\">");
            out.write("<!-- start of xdo:content -->");
            
        }
        else
        {
            out.write("<div id=\"xdo:contentBox\" class=\"l1ContentBox\">");
            out.write("<div class=\"l1ContentBox_top-start\"><span style=\"display: block;\"></span></div>");
            out.write("<div class=\"l1ContentBox_top-middle\">");
            out.write("<div class=\"l1ContentBox_top-middleR1\">");
            out.write("<div class=\"l1ContentBox_top-middleR2\"></div>");
            out.write("</div>");
            out.write("<div class=\"l1ContentBox_top-middleR3\"></div>");
            out.write("</div>");
            out.write("<div class=\"l1ContentBox_top-end\"><span style=\"display: block;\"></span></div>");
            out.write("<div class=\"l1ContentBox_start\"><span style=\"display: block;\"></span></div>");
            out.write("<div class=\"l1ContentBox_center-r\">");
            out.write("<div class=\"l1ContentBox_center\">");
            out.write("<div id=\"xdo_center_scroll_l1ContentBox_center-p\" class=\"l1ContentBox_center-p\">");
            out.write("<!-- start of xdo:content -->");
            
        }
    }

    /**
     * Render the end items of the layer1 content panel box. This should include
     * closing tags for the content box.
     *
     * @param out Writer The writer to receive the output of the renderer.
     */
    @Override
    public void renderLayer1ContentBoxEnd(Writer out) throws IOException
    {
        // Closes center-p, center and center-r in one write, then xdo:contentBox, pairing with
        // renderLayer1ContentBoxStart.
        out.write("<!-- end of xdo:content -->");
        out.write("</div></div></div>");
        out.write("</div>"); // xdo:contentBox
        out.write("<!-- end of xdo:content box -->");        
    }

    /**
     * get a single string with entire HTML for the header first row. Call
     * getRaw*Html() then set the title and URL patterns.
     *
     * @param title
     * @param dir
     * @param ctxPath
     * @param user
     * @return HTML for the outside-header
     */
    protected String getBrandingHtml(String title, int dir, String ctxPath, XDOPrincipal user, HttpServletRequest request)
    {
        // Fills a copy of the branding template in dependency order. Link markup inserted early
        // brings in its own placeholders (%NAVPANEURL%, %VERTICAL_ALIGN%, %ADMIN_CLASS%,
        // %OPTIONS_STYLE%, %MULTI_LIST_ID%), which later steps fill, so the insertions must stay
        // ahead of those steps.
        String template = getRawBrandingHtml(dir, ctxPath);
        // A null user or one with the XMLP_GUEST role counts as a guest and gets a Sign In link in
        // place of Sign Out.
        boolean isGuest = user == null || user.hasRole("XMLP_GUEST");
        
         
        boolean isAdmin = (user != null && SecurityUtil.isAdmin(user));
        // Each localized label passes through escapeJSString before it goes into the template.
        String searchSTR = escapeJSString(NLSUtils.getString(request, "NAVIGATOR_SEARCH_HEADER", "Search"));
        String nameSTR = escapeJSString(NLSUtils.getString(request, "NAME", "Name"));
        String helpSTR = escapeJSString(NLSUtils.getString(request, "HELP_LINK", "Help"));
        String signinSTR = escapeJSString(NLSUtils.getString(request, "SIGNIN_LINK", "Sign In"));
        String signoutSTR = escapeJSString(NLSUtils.getString(request, "SIGNOUT_LINK", "Sign Out"));
        String adminSTR = escapeJSString(NLSUtils.getString(request, "ADMIN_LINK", "Administration"));
        // Theme image URLs for the logo, the status image and the separator used by the admin and
        // popup links.
        String logoURL = ThemeUtils.getImageURL(request, "oracle_logo.png");
        String bgImageURL = ThemeUtils.getImageURL(request, "activedata_connected.png");
        String navPaneURL = ThemeUtils.getImageURL(request, "branding/navPane_gSeparator.gif");
        String blafBackgroundImage = "";
        
        // Only the blafplus theme gets the gradient image, mirrored for direction 2; other themes
        // replace %BLAF_GRADIENT_BACKGROUND% with an empty string.
        if (ThemeUtils.getThemeName().equals("blafplus"))
        {
                if (dir == 2)
                {
                        blafBackgroundImage = "<img border=\"0\" alt=\"\" src=\"" + Utils.getStaticContentPath(ctxPath, "/adf/images/gradient-none-white.png") + "\"/>";
                }
                else
                {
                        blafBackgroundImage = "<img border=\"0\" alt=\"\" src=\"" + Utils.getStaticContentPath(ctxPath, "/adf/images/gradient-white-none.png") + "\"/>";
                }
        }
        
       
        String strAccessible = (String)request.getSession().getAttribute("_accessible");        
        Boolean isAccessible = strAccessible != null && "true".equals(strAccessible);        
        // The Administration link is added only for administrators outside accessibility mode. Its
        // separator and margin (7px toward the search side, 5px toward the help side) follow the
        // direction.
        if (isAdmin && !isAccessible)
        {
            StringBuffer adminLink = new StringBuffer(300);
            adminLink.append("<img border=\"0\" alt=\"\" src=\"%NAVPANEURL%\"/>");
            adminLink.append("<span style=\"margin:").append(dir == 2? "0 7px 0 5px":"0 5px 0 7px").append(";%VERTICAL_ALIGN%\"><a tabindex=\"3\" class=\"%ADMIN_CLASS%\" href=\"").append(ctxPath).append("/servlet/admin\">").append(adminSTR).append("</a></span>");
            template = template.replaceFirst("%ADMINISTRATIONLINK%", adminLink.toString());
            adminLink.append("<a tabindex=\"3\" class=\"tabLink1LSelected\" href=\"").append(ctxPath).append("/servlet/admin\">").append(adminSTR).append("</a>");
        }
        else
        {
            // Every unused placeholder is replaced with an empty string, so no raw %...% text
            // reaches the page.
            template = template.replaceFirst("%ADMINISTRATIONLINK%", "");
        }

        // ============= Smart Space Enabled ===================        
        String smartSpaceServer = GlobalContext.getProperty("SMTSP_SERVER");
        String smartSpacePort   = GlobalContext.getProperty("SMTSP_PORT");
        // The popup link is added only when both the SMTSP_SERVER and SMTSP_PORT properties are
        // set. Its window.open URL is built from that server and port.
        boolean isSmartSpaceEnabled = (smartSpaceServer != null && smartSpacePort != null);
        if (isSmartSpaceEnabled)
        {
            StringBuffer smartSpaceLink = new StringBuffer(300);
            smartSpaceLink.append("<img border=\"0\" alt=\"\" src=\"%NAVPANEURL%\"/>");
            smartSpaceLink.append("<span style=\"margin:").append(dir == 2? "0 7px 0 5px":"0 5px 0 7px").append("; %VERTICAL_ALIGN%\"><a tabindex=\"3\" class=\"GlobalLink\" href=\"#\" onclick=\"smtspwin=window.open('http://"+smartSpaceServer+":"+smartSpacePort+"/SmartSpace/start.html', 'smtspwin', 'width=800,height=600,toolbar=yes,location=no,directories=no,status=yes,scrollbars=yes,resizable=yes');smtspwin.focus();return false;\">").append(escapeJSString(NLSUtils.getString(request, "SMARTSPACE_LINK", "Oracle Smart Space"))).append("</a></span>");
            template = template.replaceFirst("%SMARTSPACELINK%", smartSpaceLink.toString());
        }
        else
        {
            template = template.replaceFirst("%SMARTSPACELINK%", "");
        }
        // ================ SmartSpace ====================================
        
        if (isGuest)
        {
            // Guests get a Sign In link to login.jsp; everyone else gets a Sign Out link to
            // signout.jsp.
            template = template.replaceFirst("%LOGINLINK%", "<a tabindex=\"3\" class=\"GlobalLink\" href=\"" + ctxPath + "/login.jsp\">" + signinSTR + "</a>");
        }
        else
        {
            template = template.replaceFirst("%LOGINLINK%", "<a tabindex=\"3\" class=\"GlobalLink\" style=\"display:inline;\" href=\"" + ctxPath + "/signout.jsp\">" + signoutSTR + "</a>");
        }
        String productSTR = escapeJSString(NLSUtils.getString(request, "ORACLE_ANALYTICS_BRANDING_NAME", "Analytics"));
        // The version is empty, so %PRODUCTVERSION% disappears and the logo img gets no extra
        // attribute.
        String version = "";

        // Placeholders that occur once use replaceFirst. %SEARCH% occurs three times (label, title
        // and alt), and %NAVPANEURL% can occur in both inserted links, so those use replace to
        // change every occurrence.
        template = template.replaceFirst("%COMPANY_LOGO%", logoURL);
        template = template.replaceFirst("%CONNECT_IMAGE%", bgImageURL);
        template = template.replaceFirst("%BLAF_GRADIENT_BACKGROUND%", blafBackgroundImage);
        template = template.replaceFirst("%PRODUCTNAME%", productSTR);
        template = template.replaceFirst("%PRODUCTVERSION%", version);
        template = template.replace("%SEARCH%", searchSTR);
        template = template.replace("%NAME%", nameSTR);
        template = template.replace("%NAVPANEURL%", navPaneURL);
        // options
        template = template.replaceFirst("%OPTIONS%", "<span id='root_multilist' class='searchList' style='%OPTIONS_STYLE%'></span>");
        template = template.replaceFirst("%HELP_DROP_DOWN%", escapeJSString(NLSUtils.getString(request, "HELP_LINK", "Help")));

        // The filter script reads the checked opformat boxes of form xdo:root_multilist_form and
        // sets qform.filter only if at least one is checked. qform is declared in the handler
        // before %SET_FILTER%. Example: checked values a and b give "a&b&".
        StringBuilder filterBuilder = new StringBuilder(100);
        filterBuilder.append("var multiChoiceForm = document.forms['xdo:%MULTI_LIST_ID%_form'];");
        filterBuilder.append("var filter = '';");
        filterBuilder.append("for(var i = 0; i < multiChoiceForm.opformat.length; i++){if (multiChoiceForm.opformat[i].checked){filter += multiChoiceForm.opformat[i].value + '&'}}");
        filterBuilder.append("if(filter.length > 0){ qform.filter.value=filter; }");
        // replaceAll is used because %SET_FILTER% occurs in both the Enter handler and the button
        // handler. %MULTI_LIST_ID% is replaced next because the inserted script brings it in.
        template = template.replaceAll("%SET_FILTER%", filterBuilder.toString());
        template = template.replaceAll("%MULTI_LIST_ID%", "root_multilist");
        template = template.replaceFirst("%HELP%", helpSTR);
        // Marks the Administration link as current when the page title equals the localized
        // Administration label; without the link, the placeholder is absent and nothing changes.
        template = template.replaceFirst("%ADMIN_CLASS%", (title.equals(adminSTR)?"CurrentGlobalLink":"GlobalLink"));

        // browser specific styling of the search box
        String userAgent = request.getHeader("user-agent");
        if (userAgent != null) {
            userAgent = userAgent.toLowerCase();
            // IE means the user agent contains msie but not opera. IE7 additionally requires "msie
            // 7".
            boolean IE =(userAgent.indexOf("msie") != -1 && userAgent.indexOf("opera") ==-1);                                                               
            boolean IE7 =(userAgent.indexOf("msie 7") != -1 && userAgent.indexOf("opera") ==-1);

            if (IE)
            {
                if (!IE7)
                {
                    // IE versions other than 7 get top alignment on every %VERTICAL_ALIGN% and
                    // zoom:1 on the options span; %QKEY_STYLE% is left for the defaults below.
                    template = template.replace("%VERTICAL_ALIGN%", "vertical-align:top;");
                    template = template.replaceFirst("%OPTIONS_STYLE%", "zoom:1;");
                }
                else
                {
                    // IE7 gets a middle-aligned search box with a 2px top margin and a top-aligned
                    // options span; %VERTICAL_ALIGN% is left for the default below.
                    template = template.replaceFirst("%QKEY_STYLE%", "width:100px;vertical-align:middle;margin-top:2px;");
                    template = template.replaceFirst("%OPTIONS_STYLE%", "zoom:1;vertical-align:top;");
                }
            }
        }
        // Defaults fill whatever the browser step left. Example: for a "msie 7.0" agent, only
        // %VERTICAL_ALIGN% is still present and becomes vertical-align:20%. For a non-IE agent,
        // all three defaults apply.
        template = template.replace("%VERTICAL_ALIGN%", "vertical-align:20%;");
        template = template.replaceFirst("%QKEY_STYLE%", "width:100px;");
        template = template.replaceFirst("%OPTIONS_STYLE%", "");

        return template ;
    }

    /**
     * Picks the RTL template for direction 2 and LTR otherwise. It fills %CTXPATH% and sets
     * %IMAGE_FOLDER% to the theme image base URL, in front of relative names such as
     * generic/spacer.gif.
     */
    protected String getRawBrandingHtml(int dir, String ctxPath)
    {
        if (dir == 2)
        {
            return m_brandingBidi.replace("%CTXPATH%", ctxPath).replace("%IMAGE_FOLDER%", ThemeUtils.getImageURL(ctxPath, ""));
        }
        else
        {
            return m_branding.replace("%CTXPATH%", ctxPath).replace("%IMAGE_FOLDER%", ThemeUtils.getImageURL(ctxPath, ""));
        }
    }

    /*
      a second row for the header.
      contains the page name tab, the global links and the menu scripts.
    */
    protected String getHeaderSecondRowHtml(String title, int dir, String ctxPath, XDOPrincipal user, HttpServletRequest request)
    {
        // Fills the second-row template, then builds an initMenu script that creates the New,
        // Open, user and help menus, the open-any dialog, and, for non-guests, the preference
        // dialog. The script runs at window load and is returned after the markup.
        String template = getRawHeaderSecondRowHtml(dir, ctxPath);
        String homeSTR = escapeJSString(NLSUtils.getString(request, "HOME_PAGE_LINK", "Home"));
        String catalogSTR = escapeJSString(NLSUtils.getString(request, "CATALOG_TAB", "Catalog"));
        String openSTR = escapeJSString(NLSUtils.getString(request, "GLOBAL_OPEN_LINK", "Open"));
        String signedInAsSTR = escapeJSString(NLSUtils.getString(request, "SIGNED_IS_AS_MSG", "Signed In As"));
        String homeReportJobs = escapeJSString(NLSUtils.getString(request, "REPORT_JOBS", "Report Jobs"));
        String homeOpen3Dot = escapeJSString(NLSUtils.getString(request, "OPEN_3DOT", "Open..."));
        String homeReportJobHistory = escapeJSString(NLSUtils.getString(request, "REPORT_JOB_HISTORY", "Report Job History"));
        String strTipNew = escapeJSString(NLSUtils.getString(request, "NAVIGATOR_TIP_NEW", "New"));
        // strFloatMenuDir and direction below are both "right" for direction 2 and "left"
        // otherwise, and every FloatMenu and dialog receives one of them.
        String strFloatMenuDir = (dir == 2 ? 	"right" : "left");

        // The title is HTML-encoded by ESAPI, then quoted with Matcher.quoteReplacement so that
        // replaceFirst inserts any $ or backslash literally. Example: "Sales $1" stays "Sales $1"
        // and is not read as a group reference.
        template = template.replaceFirst("%TITLE%", Matcher.quoteReplacement(ESAPI.encoder().encodeForHTML(title)));
        template = template.replaceFirst("%HOME%", homeSTR);
        template = template.replaceFirst("%CATALOG%", catalogSTR);
        template = template.replaceFirst("%OPEN%", openSTR);
        template = template.replaceFirst("%SIGNED_IN_AS%", signedInAsSTR);
        // A null user gives an empty name. The same encode-then-quote steps as the title keep the
        // name literal.
        template = template.replaceFirst("%USER_NAME%", Matcher.quoteReplacement(ESAPI.encoder().encodeForHTML(user != null ? user.getName() : "")));
        template = template.replaceFirst("%NEW%", strTipNew);
        // The Home and Catalog links are marked current by comparing the raw title with their
        // localized labels.
        template = template.replaceFirst("%HOME_CLASS%", (title.equals(homeSTR)?"CurrentGlobalLink masterGlobalLayer":"GlobalLink masterGlobalLayer"));
        template = template.replaceFirst("%CATALOG_CLASS%", (title.equals(catalogSTR)?"CurrentGlobalLink masterGlobalLayer":"GlobalLink masterGlobalLayer"));

        template = template.replaceFirst("%NEW_DROP_DOWN%", escapeJSString(NLSUtils.getString(request, "NAVIGATOR_TIP_NEW", "New")));
        template = template.replaceFirst("%OPEN_DROP_DOWN%", escapeJSString(NLSUtils.getString(request, "OPEN", "Open")));
        template = template.replaceFirst("%SIGNED_IN_AS_DROP_DOWN%", escapeJSString(NLSUtils.getString(request, "SIGNED_IS_AS_MSG", "Signed In As")));

        // The role flags default to false and are read from the user only when one exists.
        boolean hasAdminRole = SecurityUtil.isAdmin(user);
        boolean hasDevReportRole = false;
        boolean hasDevModelRole = false;
        boolean hasSchRole = false;
        boolean isGuest = false;
        
        if (user != null)
        {
            hasDevReportRole = user.hasRole(Privilege.DEVELOP_REPORT.getName());
            hasDevModelRole = user.hasRole(Privilege.DEVELOP_MODEL.getName());
            hasSchRole = user.hasRole(Privilege.SCHEDULE_REPORT.getName());
            isGuest = user.hasRole("XMLP_GUEST");
        }
        
        // The menu variables are declared as page globals, so the onclick handlers in the markup
        // can reach the objects that initMenu assigns after load.
        StringBuilder s_headerScript = new StringBuilder(1024);
        s_headerScript.append("var globalmenunew=null;\n");
        s_headerScript.append("var helpmenu=null;\n");
        s_headerScript.append("var prefmenu=null;\n");
        s_headerScript.append("var menuopen=null;\n");
        s_headerScript.append("var openanydialog=null;\n");
        s_headerScript.append("function initMenu() {\n");
        s_headerScript.append("menuopen = new FloatMenu({startLink:'xdo:globalmenuopen',isroot:'true',pdfTop:true,dir:'" + strFloatMenuDir + "'});\n");
        // The Open menu's first item draws openanydialog, which is created further down in the
        // same initMenu body.
        s_headerScript.append("menuopen.addItem('1', false, '").append(homeOpen3Dot).append("', function(e){EventUtils.stopAll(e);openanydialog.draw(); return false;}, '"+ThemeUtils.getImageURL(ctxPath, "toolbar/folderopen_ena.png")+"', false, true);\n");
        // The trailing boolean is true when the user has neither the schedule privilege nor the
        // admin role.
        s_headerScript.append("menuopen.addItem('2', false, '").append(homeReportJobs).append("', function(e){EventUtils.stopAll(e);self.location.href='%CTXPATH%/servlet/myjob'; return false;}, '"+ThemeUtils.getImageURL(ctxPath, "object/scheduler_ena.png")+"', false, false, ").append(!hasSchRole && !hasAdminRole).append(");\n");
        s_headerScript.append("menuopen.addItem('3', false, '").append(homeReportJobHistory).append("', function(e){EventUtils.stopAll(e);self.location.href='%CTXPATH%/servlet/viewHistory'; return false;}, '"+ThemeUtils.getImageURL(ctxPath, "object/scheduleddocument_ena.png'")+");\n");
        s_headerScript.append("globalmenunew = new FloatMenu({startLink:'xdo:globalmenunew',pdfTop:true,dir:'" + strFloatMenuDir + "'});\n");

        String reportSTR= escapeJSString(NLSUtils.getString(request, "REPORT", "Report"));
        String modelSTR= escapeJSString(NLSUtils.getString(request, "NAVIGATOR_NEW_DATA_MODEL", "Data Model"));
        String reportJobSTR= escapeJSString(NLSUtils.getString(request, "REPORT_JOB", "Report Job"));
        String styleTemplateSTR= escapeJSString(NLSUtils.getString(request, "NAVIGATOR_NEW_STYLE_TEMPLATE", "Style Template"));
        String subTemplateSTR= escapeJSString(NLSUtils.getString(request, "NAVIGATOR_NEW_SUB_TEMPLATE", "Sub Template"));
        
        String direction = (dir == 2 ? "right" : "left");
        // add new menu items
        String posReportMenu =(direction == "right" ? "140,26,'right'" : "-46,26,'left'");
        // devDM is written as a bare JavaScript literal: "true" for data model developers or
        // admins, "false" otherwise.
        String devDM =(!hasDevModelRole && !hasAdminRole? "false":"true");
        // Each New item's trailing flag is true when the user lacks the matching privilege: report
        // developer for Report, Style Template and Sub Template, schedule for Report Job, and
        // model developer for Data Model. An admin role clears every flag.
        s_headerScript.append("globalmenunew.addItem('1', false, '").append(reportSTR).append("', function(e){EventUtils.stopAll(e);ExpressReportMenu.showAtElement('xdo:globalmenunew'," ).append(posReportMenu).append("," ).append(devDM).append("); return false},'").append(ThemeUtils.getImageURL(ctxPath, "object/report_ena.png")).append("', false, false, ").append(!hasDevReportRole && !hasAdminRole).append(");\n");
        s_headerScript.append("globalmenunew.addItem('2', false, '").append(reportJobSTR).append("', function(e){EventUtils.stopAll(e);self.location.href='").append(ctxPath).append("/servlet/schedule'; return false},'").append(ThemeUtils.getImageURL(ctxPath, "object/scheduler_ena.png")).append("', false, false, ").append(!hasSchRole && !hasAdminRole).append(");\n");
        s_headerScript.append("globalmenunew.addItem('3', false, '").append(modelSTR).append("', function(e){EventUtils.stopAll(e);self.location.href='").append(ctxPath).append("/xdmeditor.jsp?f=rpType=0'; return false},'").append(ThemeUtils.getImageURL(ctxPath, "object/datamodel_ena.png")).append("', false, false, ").append(!hasDevModelRole && !hasAdminRole).append(");\n");
        s_headerScript.append("globalmenunew.addItem('4', false, '").append(styleTemplateSTR).append("', function(e){EventUtils.stopAll(e);self.location.href='").append(ctxPath).append("/servlet/editor/layout'; return false},'").append(ThemeUtils.getImageURL(ctxPath, "object/masterstyletemplate_ena.png")).append("', false, false, ").append(!hasDevReportRole && !hasAdminRole).append(");\n");
        s_headerScript.append("globalmenunew.addItem('5', false, '").append(subTemplateSTR).append("', function(e){EventUtils.stopAll(e);self.location.href='").append(ctxPath).append("/servlet/editor/layout?layoutType=sub'; return false},'").append(ThemeUtils.getImageURL(ctxPath, "object/subtemplate_qualifier.png")).append("', false, false,").append(!hasDevReportRole && !hasAdminRole).append(");\n");
        
        // Open Any Dialog
        s_headerScript.append("\n");
        // The dialog's closeFunction is openanyclose. A function declaration is hoisted within
        // initMenu, so naming it before its definition works.
        s_headerScript.append("openanydialog = new CatalogDialog({id:'openanydialog',pdfTop:true,dir:'" + direction + "',title:RES_OPEN,action:'open_any',closeFunction:openanyclose,hideNameAndDesc:true});\n");
        s_headerScript.append("openanydialog.create();\n");
        s_headerScript.append("function openanyclose(f,o,n,d){");
        // local variables with the encoded path and name
        s_headerScript.append("var eidx = o.length - 4;");//last index
        s_headerScript.append("var eo = encodeURIComponent(o);");
        s_headerScript.append("var en = encodeURIComponent(n);");
        s_headerScript.append("var lo = o.toLowerCase();");
        // Reports are opened at their catalog path under the context path. Sub templates (.xsb)
        // and style templates (.xss) open the layout editor, and data models (.xdm) open the data
        // model editor.
        s_headerScript.append("if (lo.lastIndexOf('.xdo') == eidx){self.location.href=xdo.constants.CONTEXT_PATH+encodeURI(o);}");//report type
        s_headerScript.append("else if (lo.lastIndexOf('.xsb') == eidx){self.location.href=xdo.constants.CONTEXT_PATH+'/servlet/editor/layout?source=catalog&layoutPath='+eo+'&layoutName='+en+'.xsb&layoutType=sub'}");
        s_headerScript.append("else if (lo.lastIndexOf('.xss') == eidx){self.location.href=xdo.constants.CONTEXT_PATH+'/servlet/editor/layout?source=catalog&layoutPath='+eo+'&layoutName='+en+'.xss'}");
        //dm support
        s_headerScript.append("else if (lo.lastIndexOf('.xdm') == eidx){self.location.href=xdo.constants.CONTEXT_PATH+'/xdmeditor.jsp?f='+eo;}");
        s_headerScript.append("};\n");
        
        // Only non-guests get the preference dialog. A failed help lookup leaves the dialog with
        // an empty help URL.
        if(!isGuest) {
                String helpFilePreferences = null;
                try{
                        helpFilePreferences = HelpUtil.getHelpFileTarget(request, "setting_prefs");
                    }catch(Exception e){
                        helpFilePreferences = "";
                }        
            
                // Generate Preference Dialog - Admin/User    
    		String strSecurityToken = AdminUtils.handleSetToken(request);    		
    		String setFirstFocus = "function(){if(window.frames['xdo:preferenceiframe'].setFirstFocus)window.frames['xdo:preferenceiframe'].setFirstFocus();}";
   
    		// Adds republish and processXML, with %CTXPATH% filled, so the OK button below can
    		// reference republish.
    		s_headerScript.append(m_preference.replace("%CTXPATH%", ctxPath).replace("%IMAGE_FOLDER%", ThemeUtils.getImageURL(ctxPath, "")));
    		s_headerScript.append("\n");
    		s_headerScript.append("var prefDialog = false; ");
    		// launchPrefDialog creates the dialog only on its first call and reuses it afterwards;
    		// every call draws it.
    		s_headerScript.append("function launchPrefDialog() { if (!prefDialog) { prefDialog = new FloatDialog({id:'xdo:preference', title:'").append(escapeJSString(NLSUtils.getString(request, "MY_ACCOUNT_LINK", "My Account"))).append("', width:640, height:350, pdfTop:true, helpURL:'").append(helpFilePreferences).append("', dir: '" + direction + "', setFirstFocus: " + setFirstFocus + "});");
    		s_headerScript.append("\n");    
    		// OK runs republish. Cancel calls resetPreferenceForm inside the iframe and returns
    		// true.
    		s_headerScript.append("prefDialog.addButton('" + escapeJSString(NLSUtils.getString(request, "OK_BUTTON", "OK")) + "', republish);");
    		s_headerScript.append("\n");
    		s_headerScript.append("prefDialog.addButton('" + escapeJSString(NLSUtils.getString(request, "CANCEL", "Cancel")) + "', function(){").append("window.frames['xdo:preferenceiframe'].resetPreferenceForm();").append("return true;});");
    		s_headerScript.append("\n");  
    		s_headerScript.append("prefDialog.create();");
    		s_headerScript.append("var dialogBody = document.getElementById('xdo:preference_dialogBody');");
    		// The iframe's id and name, xdo:preferenceiframe, are the frame name that republish
    		// and the Cancel handler look up in window.frames.
    		s_headerScript.append("dialogBody.innerHTML = '<div style=\"overflow: auto;\"><iframe id=\"xdo:preferenceiframe\" name=\"xdo:preferenceiframe\" title=\"").append(escapeJSString(NLSUtils.getString(request, "MY_ACCOUNT_LINK", "My Account"))).append("\" src=\"").append(ctxPath).append("/pref.jsp?").append("_sTkn").append("=").append(strSecurityToken).append("\" frameborder=0 style=\"width:100%;height:280px; overflow:auto;\"></iframe></div>';");
    		s_headerScript.append("} prefDialog.draw(); }");
    		s_headerScript.append("\n\n");
    		s_headerScript.append("prefmenu = new FloatMenu({startLink:'xdo:prefmenu',dir:'" + strFloatMenuDir + "'});\n");
                s_headerScript.append("prefmenu.addItem('1', false, '").append(escapeJSString(NLSUtils.getString(request, "MY_ACCOUNT_LINK", "My Account"))).append("', function(e){launchPrefDialog(); return false;}, false, false, false, false, false, 1);\n");
    	}
    	// The raw about title is used twice: JavaScript-encoded for the dialog title and
    	// escapeJSString-escaped for the help menu item.
    	String aboutTitle = NLSUtils.getString(request, "ABOUT_ORACLE_ANALTICS_PUBLISHER", "About Oracle Analytics Publisher...");
    	s_headerScript.append("var aboutDialog = false; ");
            // The title is encoded with ESAPI's JavaScript encoder, and any "..." left in the
            // result is removed for the dialog title.
            s_headerScript.append("function launchAboutDialog() { if (!aboutDialog) { aboutDialog = new FloatDialog({id:'xdo:about', title:'").append(ESAPI.encoder().encodeForJavaScript(aboutTitle).replace("...", "")).append("', width:400, height:200, pdfTop:true, dir: '" + direction + "'});");
            s_headerScript.append("\n");    
            s_headerScript.append("aboutDialog.addButton('" + ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "OK_BUTTON", "OK")) + "', function(){return true;});");
            s_headerScript.append("\n");    
            s_headerScript.append("\n");  
            s_headerScript.append("aboutDialog.create();");
            s_headerScript.append("var dialogBody = document.getElementById('xdo:about_dialogBody');");
            s_headerScript.append("dialogBody.innerHTML = '<div style=\"overflow: auto;\"><br>" + ESAPI.encoder().encodeForJavaScript(MetaInfo.getVersion()) + "</br>"
                    + ESAPI.encoder().encodeForJavaScript(NLSUtils.getString(request, "ABOUT_COPYRIGHT", "Copyright &#169; 2003, {0}, Oracle and/or its affiliates. All rights reserved. This software and related documentation are provided under a license agreement containing restrictions on use and disclosure and are protected by intellectual property laws. Except as expressly permitted in your license agreement or allowed by law, you may not use, copy, reproduce, translate, broadcast, modify, license, transmit, distribute, exhibit, perform, publish, or display any part, in any form, or by any means. Reverse engineering, disassembly, or decompilation of this software, unless required by law for interoperability, is prohibited.", new String[]{MetaInfo.getYear()})) + "</div>'");
            s_headerScript.append("} aboutDialog.draw(); }");
            s_headerScript.append("\n\n");
            // prefmenu is assigned again with the same My Account item. This runs for guests too
            // and, being later in initMenu, is the value prefmenu keeps.
            s_headerScript.append("prefmenu = new FloatMenu({startLink:'xdo:prefmenu',dir:'" + strFloatMenuDir + "'});\n");

            s_headerScript.append("prefmenu.addItem('1', false, '").append(escapeJSString(NLSUtils.getString(request, "MY_ACCOUNT_LINK", "My Account"))).append("', function(e){launchPrefDialog(); return false;}, false, false, false, false, false, 1);\n");
        
            // A system property counts as set only when it equals "true", ignoring case.
            String isTrial = System.getProperty("xdo.server.trial"); 
            String isLightweight = System.getProperty("xdo.server.lightweight");        
            s_headerScript.append("helpmenu = new FloatMenu({startLink:'xdo:helpmenu',dir:'" + strFloatMenuDir + "'});\n");
            
            // trial or lightweight installs get a single download link
            if ((isTrial != null && "true".equalsIgnoreCase(isTrial)) || (isLightweight != null && "true".equalsIgnoreCase(isLightweight))) 
            {
                // Trial or lightweight installs get one download item that opens an external page
                // in a new window.
                s_headerScript.append("helpmenu.addItem('1', false, '").append(escapeJSString(NLSUtils.getString(request, "ORACLE_ANALYTICS_HOME_DOWNLOAD_TOOLS", "Download Oracle Analytics Publisher Tools"))).append("', function(e){window.open('http://www.oracle.com/technetwork/middleware/bi-publisher/overview/index.html', '_blank') ;return false;});\n");
            }
            else
            {
                // Other installs get a download header item with no handler, followed by two
                // entries passed 1 as their second argument, each opening an external page.
                s_headerScript.append("helpmenu.addItem('1', false, '").append(escapeJSString(NLSUtils.getString(request, "ORACLE_ANALYTICS_HOME_DOWNLOAD_TOOLS", "Download Oracle Analytics Publisher Tools"))).append("'     );\n");
                s_headerScript.append("helpmenu.addItem('2', 1, '").append(escapeJSString(NLSUtils.getString(request, "ORACLE_ANALYTICS_HOME_TBFW64", "Oracle Analytics Publisher Desktop (64bit Office)"))).append("', function(e){window.open('http://www.oracle.com/technetwork/middleware/bi-publisher/overview/index.html', '_blank') ;return false;});\n");
                s_headerScript.append("helpmenu.addItem('3', 1, '").append(escapeJSString(NLSUtils.getString(request, "HOME_OSD", "Oracle SQL Developer"))).append("', function(e){window.open('http://www.oracle.com/technetwork/developer-tools/sql-developer/overview/index.html', '_blank') ;return false;});\n");
            }
        // Help Contents opens the bundled help.jsp in a named popup window.
        s_headerScript.append("helpmenu.addItem('11', false, '").append(escapeJSString(NLSUtils.getString(request, "HELP_CONTENTS", "Help Contents"))).append("', function(e){EventUtils.stopAll(e);var helpwin=window.open('").append(ctxPath).append("/help/help.jsp', 'helpwin', 'width=800,height=600,toolbar=no,location=no,directories=no,status=yes,scrollbars=yes,resizable=yes');return false});\n");

        s_headerScript.append("helpmenu.addItem('12', false, '").append(escapeJSString(NLSUtils.getString(request, "HELP_OTN", "OTN...") )).append("', function(e){EventUtils.stopAll(e);var helpwin=window.open('http://www.oracle.com/technetwork/middleware/bi-publisher/overview/index.html', 'OTNwindow', 'width=800,height=600,toolbar=no,location=no,directories=no,status=yes,scrollbars=yes,resizable=yes');return false});\n");
        // The About item calls launchAboutDialog, defined earlier in initMenu.
        s_headerScript.append("helpmenu.addItem('13', false, '").append(escapeJSString(aboutTitle)).append("', function(e){launchAboutDialog(); return false;});\n");

        // Search options are [label, type name] pairs, with labels localized and type names taken
        // from Constants.SearchType.
        StringBuilder searchOptions = new StringBuilder();
        // localized options
        searchOptions.append("['").append(escapeJSString(NLSUtils.getString(request, "SEARCH_OPTION_FOLDERS", "Folders"))).append("', '").append(Constants.SearchType.FOLDER.getName()).append("'],");
        searchOptions.append("['").append(escapeJSString(NLSUtils.getString(request, "SEARCH_OPTION_REPORTS", "Reports"))).append("', '").append(Constants.SearchType.REPORT.getName()).append("'],");
        searchOptions.append("['").append(escapeJSString(NLSUtils.getString(request, "SEARCH_OPTION_DATAMODELS", "Data Models"))).append("', '").append(Constants.SearchType.DATAMODEL.getName()).append("'],");
        searchOptions.append("['").append(escapeJSString(NLSUtils.getString(request, "SEARCH_OPTION_STYLE_TEMPLATES", "Style Templates"))).append("', '").append(Constants.SearchType.STYLE_TEMPLATE.getName()).append("'],");
        searchOptions.append("['").append(escapeJSString(NLSUtils.getString(request, "SEARCH_OPTION_SUB_TEMPLATES", "Sub Templates"))).append("', '").append(Constants.SearchType.SUB_TEMPLATE.getName()).append("']");
        // 'root_multilist' matches the span id and the %MULTI_LIST_ID% value inserted by
        // getBrandingHtml; 'opformat' is the checkbox name that the filter script reads.
        s_headerScript.append("new MultiChoiceList('root_multilist', 'opformat', [").append(searchOptions.toString()).append("], ['*'], '%CTXPATH%');\n");

         // Under the FND security model, the code added here opens the preference dialog at the
         // end of initMenu. The condition holds for a user who is neither AdminUser nor GuestUser
         // and has no EBS_CURRENT_RESP property, or for anyone whose EBS_CURRENT_RESP is empty.
         if ("FND".equals(SecurityHandler.getHandler().getSecurityModel()))
        {
             if( !(GlobalUser.get() instanceof AdminUser) && !(GlobalUser.get() instanceof GuestUser) 
                     && (user.getProperty("EBS_CURRENT_RESP") == null) 
                    || "".equals(user.getProperty("EBS_CURRENT_RESP")))
             {
                 //launch the pref dialog
                 s_headerScript.append(" launchPrefDialog(); return false;");
             }
        }
              
        // Closes initMenu, so everything appended since its opening line runs only when initMenu
        // is called.
        s_headerScript.append("}\n");
        s_headerScript.append("\n");
        // initMenu runs at window load, after the anchors and spans it looks up by id exist in the
        // page.
        s_headerScript.append("EventUtils.addListener(window, \"load\", initMenu);\n");
        
        // The result is the filled second-row markup followed by one script element holding the
        // menu code.
        StringBuffer sb = new StringBuffer(template.length() + 1000);
        sb.append(template);
        sb.append("<script language=\"JavaScript\" type=\"text/JavaScript\">\n");
        // A last pass fills %CTXPATH% left in the menu URLs and %IMAGE_FOLDER% in the script.
        String script = s_headerScript.toString().replace("%CTXPATH%", ctxPath).replace("%IMAGE_FOLDER%", ThemeUtils.getImageURL(ctxPath, ""));
        sb.append(script);
        sb.append("</script>\n");
        return sb.toString();
    }
    
    /**
     * Picks the RTL row for direction 2 and LTR otherwise, filling %CTXPATH% and the theme image
     * base exactly as getRawBrandingHtml does.
     */
    protected String getRawHeaderSecondRowHtml(int dir, String ctxPath)
    {
        if (dir == 2)
        {          
            return m_tabRowBidi.replace("%CTXPATH%",ctxPath).replace("%IMAGE_FOLDER%", ThemeUtils.getImageURL(ctxPath, ""));
        }
        else
        {
            return m_tabRow.replace("%CTXPATH%",ctxPath).replace("%IMAGE_FOLDER%", ThemeUtils.getImageURL(ctxPath, ""));
        }
    }

    /** @see oracle.xdo.servlet.ui.L1Renderer#render(OutputStream) */
    @Override
    public void render(java.io.OutputStream out) throws java.io.IOException
    {
        // do nothing, there is no generic info for this renderer.
    }
    
    /**
	 * Escape a string for use in JS code: ensures the string is not null and
	 * escapes single and double quotes.
	 * 
	 * @param str
	 * @return the escaped value.
	 */
	protected String escapeJSString(String str) {
		// Null becomes an empty string. Single and double quotes get a backslash in front, and
		// every other character is copied unchanged. Example: it's becomes it\'s.
		if (str == null)
			return "";
		StringBuffer sbuf = new StringBuffer();
		int length = str.length();
		for (int i = 0; i < length; i++) {
			char ch = str.charAt(i);
			if (ch == '\'')
				sbuf.append("\\\'");
			else if (ch == '\"')
				sbuf.append("\\\"");
			else
				sbuf.append(ch);
		}
		return sbuf.toString();
	}
    
}
