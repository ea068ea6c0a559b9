/*
 * Writes the outer page frame of the mobile app designer web UI as HTML and inline JavaScript to a
 * Writer. The frame has a branding row (logo, search box, admin, help and sign-in links), a second
 * row (title tab, New menu, user menu) and a deprecation banner, plus the nested div and table
 * wrappers that page content sits inside. The constructor builds four HTML templates once: a
 * left-to-right and a bidi version of each row. It also builds a preferences script, and all of
 * these hold %NAME% placeholders that getBrandingHtml and getHeaderSecondRowHtml fill per request
 * from the request, the current user and localized strings. Each Start method opens elements that
 * only its matching End method closes, so callers must pair them in nesting order. A direction of
 * 2 selects bidi markup, except in renderLayer1Start, which picks its wrapper class by testing for
 * 1.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Calendar;
import java.util.regex.Matcher;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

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

public class MobileL1BlafPlusRichRenderer implements L1Renderer 
{
	/**
	 * Left-to-right branding-row template, set once by the constructor and only read afterwards;
	 * every request gets a filled-in copy, so the placeholders here are never consumed.
	 */
	private String m_branding = null;
	/**
	 * Bidi counterpart of m_branding with mirrored classes and alignment but the same set of
	 * placeholders.
	 */
	private String m_brandingBidi = null;
	/**
	 * Left-to-right second-row template holding %TITLE%, %CATALOG%, %NEW%, %SIGNED_IN_AS% and
	 * %USER_NAME%, filled by getHeaderSecondRowHtml.
	 */
	private String m_tabRow = null;
	/**
	 * Bidi second-row template; unlike the left-to-right one it also carries Home and Open entries
	 * with the %HOME%, %HOME_CLASS% and %OPEN% placeholders.
	 */
	private String m_tabRowBidi = null;
	/**
	 * JavaScript source for republish() and processXML(), used by the preferences dialog; its only
	 * placeholder is %CTXPATH%.
	 */
	private String m_preference = null;

	/**
	 * Builds every template once per renderer instance; placeholders are left in the strings
	 * because context path, image folder, labels and user differ per request and are filled later
	 * by the getXxxHtml methods.
	 */
	public MobileL1BlafPlusRichRenderer()
	{
		StringBuffer html = new StringBuffer(1024);
        html.append("<div id=\"xdo:firstLevelTabRow\" class=\"masterGlobalLayer l1TabRow\">");
        html.append("<div class=\"l1TabContainer\">");
        html.append("<div class=\"l1TabContent\">");
		html.append("<div class=\"tabStartA1L\"></div>");
        html.append("<div class=\"tabBGA1L\">");
        html.append("<div class=\"globalHeadTabText\">");
		// %TITLE% becomes the HTML-encoded page title; the two trailing non-breaking spaces pad
		// the tab text before the tab's end image.
		html.append("<span id=\"xdo:headerTabTitle\" title=\"\" class=\"tabLink1LSelected\">%TITLE%&nbsp;&nbsp;</span>");
        html.append("</div>");
        html.append("</div>");
        html.append("<div class=\"tabEndA1L\"></div>");
        html.append("</div>");
        html.append("</div>");
		html.append("<div class=\"l1LinkContainer\">");
		html.append("<table align=\"right\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">");
		html.append("  <tr>");
		html.append("  <td nowrap=\"nowrap\">");
		html.append("    <span style=\"margin:0 5px 0 5px;\">");
		// %CATALOG_CLASS% becomes CurrentGlobalLink when the page title equals the localized
		// Catalog label, which marks the catalog link as the current location.
		html.append("      <a tabindex=\"3\" class=\"%CATALOG_CLASS%\" style=\"display:inline\" href=\"%CTXPATH%/servlet/catalog\">");
		html.append("        <span class=\"masterMenuButtonGlobal\">%CATALOG%</span></a>");
		html.append("    </span>");
		html.append("    <div class=\"globalToolbarSeparator\" alt=\"\"></div>");
		html.append("    <span dir=\"ltr\" style=\"margin:0 5px 0 5px;\">");
		// The onclick calls EventUtils.stopAll on the event and then draws the globalmenunew
		// FloatMenu, a variable that initMenu in the header script assigns after the window load
		// event.
		html.append("      <a onclick=\"EventUtils.stopAll(event);globalmenunew.setStartLink('xdo:globalmenunew');globalmenunew.drawStartMenu(event);\"   tabindex=\"3\" id=\"xdo:globalmenunew\" class=\"globalmenubaritem masterGlobalLayer\" href=\"javascript:void(0)\">");
		// The mouse handlers swap the icon among enabled, hover and pressed images; %IMAGE_FOLDER%
		// becomes the static content root for the context path.
		html.append("        <img alt=\"\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%resource/blafplus/toolbar/new_ena.png\"  onmouseover=\"this.src='%IMAGE_FOLDER%resource/blafplus/toolbar/new_ovr.png'\" onmouseout=\"this.src='%IMAGE_FOLDER%resource/blafplus/toolbar/new_ena.png'\" onmouseup=\"this.src='%IMAGE_FOLDER%resource/blafplus/toolbar/new_ena.png'\" onmousedown=\"this.src='%IMAGE_FOLDER%resource/blafplus/toolbar/new_dwn.png'\"/>");
		html.append("        <img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
		html.append("        <span class=\"masterMenuButtonGlobal\">%NEW%</span>");
		html.append("        <img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
		html.append("        <img alt=\"\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%resource/blafplus/toolbar/dropdown_g_n.png\"/>");
		html.append("    </a></span>");
		html.append("<div class=\"globalToolbarSeparator\" alt=\"\"></div>");
		html.append("<span dir=\"ltr\" class=\"globalWelcomeText\" >%SIGNED_IN_AS%</span>");
		html.append("<span dir=\"ltr\" class=\"globalUsername\">");
		// prefmenu is assigned in initMenu only for non-guest users, so this link's menu depends
		// on the user not being a guest.
		html.append("  <a tabindex=\"3\" onclick=\"prefmenu.setStartLink('xdo:prefmenu');prefmenu.drawStartMenu(event);\"     id=\"xdo:prefmenu\" href=\"javascript:void(0)\" class=\"globalmenubaritem masterGlobalLayer\" >");
		html.append("    <span class=\"masterMenuButtonGlobal\">%USER_NAME%</span>");
		html.append("    <img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
		html.append("    <img alt=\"\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%resource/blafplus/toolbar/dropdown_g_n.png\"/></a></span>");
		html.append("</td></tr></table>");
        html.append("</div>");
        html.append("</div>");
        m_tabRow = html.toString();

        // bidi's header
		html = new StringBuffer(1024);
        // Bidi header: each tab piece sits in its own table cell and the classes carry a _bidi
        // suffix; the link container is left-aligned where the left-to-right one is right-aligned.
        html.append("<div id=\"xdo:firstLevelTabRow\" class=\"masterGlobalLayer l1TabRow_bidi\">");
        html.append("<div class=\"l1TabContainer_bidi\">");
        html.append("<div class=\"l1TabContent_bidi\">");
        html.append("<table cellpadding=\"0\" cellspacing=\"0\"><tr><td width=\"10px\">");
		html.append("<div class=\"tabStartA1L_bidi\"></div>");
        html.append("</td><td>");
        html.append("<div class=\"tabBGA1L_bidi\">");
        html.append("<div class=\"globalHeadTabText\">");
		html.append("<span id=\"xdo:headerTabTitle\" title=\"\" class=\"tabLink1LSelected\">%TITLE%&nbsp;&nbsp;</span>");
        html.append("</div>");
        html.append("</div>");
        html.append("</td><td width=\"20px\">");
        html.append("<div class=\"tabEndA1L_bidi\"></div>");
        html.append("</td></tr></table>");
        html.append("</div>");
        html.append("</div>");
		html.append("<div class=\"l1LinkContainer_bidi\">");
		html.append("<table align=\"left\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\"><tr><td nowrap=\"nowrap\">");
		// %HOME_CLASS% exists only in this bidi template; in the left-to-right template the
		// replaceFirst for it finds nothing and the text is left unchanged.
		html.append("<span style=\"margin:0 5px 0 5px;\"><a tabindex=\"3\" class=\"%HOME_CLASS%\" href=\"%CTXPATH%/servlet/home\">%HOME%</a></span>");
		html.append("<div class=\"globalToolbarSeparator\" alt=\"\"></div>");
		html.append("<span style=\"margin:0 5px 0 5px;\"><a tabindex=\"3\" class=\"%CATALOG_CLASS%\" href=\"%CTXPATH%/servlet/catalog\">%CATALOG%</a></span>");
		html.append("<div class=\"globalToolbarSeparator\" alt=\"\"></div>");
		html.append("<span dir=\"rtl\" style=\"margin:0 5px 0 5px;\">");
		html.append("  <a tabindex=\"3\" id=\"xdo:globalmenunew\" class=\"globalmenubaritem masterGlobalLayer\" href=\"javascript:void(0)\">");
		html.append("    <img alt=\"\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%resource/blafplus/toolbar/new_ena.png\"  onmouseover=\"this.src='%IMAGE_FOLDER%resource/blafplus/toolbar/new_ovr.png'\" onmouseout=\"this.src='%IMAGE_FOLDER%resource/blafplus/toolbar/new_ena.png'\" onmouseup=\"this.src='%IMAGE_FOLDER%resource/blafplus/toolbar/new_ena.png'\" onmousedown=\"this.src='%IMAGE_FOLDER%resource/blafplus/toolbar/new_dwn.png'\"/>");
		html.append("    <img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>%NEW%");
		html.append("    <img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
		html.append("    <img alt=\"\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%resource/blafplus/toolbar/dropdown_g_n.png\"/>");
		html.append("  </a></span>");
		html.append("<div class=\"globalToolbarSeparator\" alt=\"\"></div>");
		html.append("<span dir=\"rtl\" style=\"margin:0 5px 0 5px;\">");
		// Open entry with id xdo:globalmenuopen; the left-to-right row has no counterpart, so
		// %OPEN% is filled only when dir is 2.
		html.append("  <a tabindex=\"3\" id=\"xdo:globalmenuopen\" class=\"globalmenubaritem masterGlobalLayer\" href=\"javascript:void(0)\">");
		html.append("    <img alt=\"\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%resource/blafplus/tree/folderopen_ena.png\"/>");
		html.append("    <img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>%OPEN%");
		html.append("    <img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
		html.append("    <img alt=\"\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%resource/blafplus/toolbar/dropdown_g_n.png\"/>");
		html.append("</a></span>");
		html.append("<div class=\"globalToolbarSeparator\" alt=\"\"></div>");
		html.append("<span dir=\"rtl\" class=\"globalWelcomeText_bidi\">%SIGNED_IN_AS%</span>");
		html.append("<span dir=\"rtl\" class=\"globalUsername_bidi\">");
		html.append("  <a tabindex=\"3\" id=\"xdo:prefmenu\" href=\"javascript:void(0)\" class=\"globalmenubaritem masterGlobalLayer\" >%USER_NAME%");
		html.append("    <img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
		html.append("    <img alt=\"\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%resource/blafplus/toolbar/dropdown_g_n.png\"/></a></span>");
		html.append("</td></tr></table>");
        html.append("</div>");
        html.append("</div>");
		m_tabRowBidi = html.toString();

		// Branding row bidi
		StringBuffer brandingHTMLBidi = new StringBuffer(1024);
		brandingHTMLBidi.append("<table cellpadding=\"0\" cellspacing=\"0\" class=\"productBrandingTopBidi\"><tr>");
			brandingHTMLBidi.append("<td class=\"productBrandingLogo\"><a tabindex=\"-1\" href=\"%CTXPATH%/servlet/home\">");
			// %PRODUCTVERSION% sits as raw attribute text inside the img tag; getBrandingHtml
			// replaces it with an empty string.
			brandingHTMLBidi.append("  <img border=\"0\" alt=\"Oracle\" %PRODUCTVERSION% src=\"").append("%COMPANY_LOGO%").append("\"/></a></td>");
			brandingHTMLBidi.append("<td class=\"productBrandingCell\">");
			// %BLAF_GRADIENT_BACKGROUND% becomes a gradient img tag under the blafplus theme and
			// an empty string under any other theme.
			brandingHTMLBidi.append("  <a tabindex=\"-1\" href=\"%CTXPATH%/servlet/home\" class=\"masterBrandingArea\">%BLAF_GRADIENT_BACKGROUND%");
			brandingHTMLBidi.append("    <span class=\"masterBrandingAreaBrandName productBrandingNameBidi\">%PRODUCTNAME%</span>");
			brandingHTMLBidi.append("  </a></td>");
		brandingHTMLBidi.append("<td align=\"left\" height=\"25px\" nowrap=\"nowrap\">");
			brandingHTMLBidi.append("<table summary=\"\" width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">");
               brandingHTMLBidi.append("<tr valign=\"top\"><td nowrap=\"nowrap\" style=\"text-align:left\" valign=\"top\">");
                  brandingHTMLBidi.append("<span style=\"margin:0;%VERTICAL_ALIGN%\">");
                   brandingHTMLBidi.append("<label for=\"xdo:root_multilist_input\">");
			          brandingHTMLBidi.append("<span class=\"globalSearchText\">%SEARCH%</span>");
                   brandingHTMLBidi.append("</label>");
						// %OPTIONS% becomes an empty span with id root_multilist, which the
						// MultiChoiceList created in the header script targets.
						brandingHTMLBidi.append("%OPTIONS%");
						brandingHTMLBidi.append("<img alt=\"\" height=\"1\" width=\"3\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
						brandingHTMLBidi.append("<label class=\"ariaLabel\" for=\"qkey\">%NAME%</label>");
						// On Enter (key code 13) the handler copies qkey's text into the hidden q
						// field, runs the %SET_FILTER% code to fill the filter field and submits
						// the search form, returning false to suppress default key handling; every
						// other key returns true so typing proceeds.
						brandingHTMLBidi.append("<input tabindex=\"3\" maxlength=\"2048\" class=\"inputbox\" id=\"qkey\" name=\"qkey\" type=\"text\" style=\"%QKEY_STYLE%\" onkeypress=\"var code = EventUtils.getKeyCode(event); if(code == 13) {var key=document.getElementById('qkey');var qform=document.forms['search'];%SET_FILTER%if (key) qform.q.value=key.value;qform.submit(); return false;} else {return true;}\"" +
									 "onclick=\"var key=document.getElementById('qkey'); key.focus();\"/></span>");
	                    brandingHTMLBidi.append("<img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
	                    // The search button runs the same copy, filter and submit steps as
	                    // pressing Enter, and returns false so the "#" href is not followed.
	                    brandingHTMLBidi.append("<a class=\"searchButton verticalPosition7\" title=\"%SEARCH%\" alt=\"%SEARCH%\" tabindex=\"-1\" onclick=\"var filter=document.getElementById('qtype');var key=document.getElementById('qkey');var qform=document.forms['search'];%SET_FILTER%if (key) qform.q.value=key.value;qform.submit();return false;\" href=\"#\"></a>");
	                    brandingHTMLBidi.append("<img alt=\"\" height=\"1\" width=\"5px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
	                    // Both link placeholders are replaced with markup or with an empty string
	                    // in getBrandingHtml, so neither survives into the output.
	                    brandingHTMLBidi.append("%ADMINISTRATIONLINK%");
	                    brandingHTMLBidi.append("%SMARTSPACELINK%");
	                    brandingHTMLBidi.append("<img border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/branding/navPane_gSeparator.gif\" alt=\"\">");
                        brandingHTMLBidi.append("<span style=\"margin:0 5px 0 5px;%VERTICAL_ALIGN%\">");
                        // Same menu pattern as the New button: the click draws helpmenu, which
                        // initMenu assigns after load.
                        brandingHTMLBidi.append("  <a tabindex=\"3\" onclick=\"EventUtils.stopAll(event);helpmenu.setStartLink('xdo:helpmenu');helpmenu.drawStartMenu(event);\" id=\"xdo:helpmenu\" href=\"javascript:void(0)\" class=\"globalmenubaritem masterBrandingArea\" >");
                        brandingHTMLBidi.append("    <span class=\"masterMenuButtonGlobal\">%HELP%</span>");
                        brandingHTMLBidi.append("    <img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
                        brandingHTMLBidi.append("    <img alt=\"\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%resource/blafplus/toolbar/dropdown_g_n.png\"/>");
                        brandingHTMLBidi.append("  </a>");
						brandingHTMLBidi.append("</span>");

						brandingHTMLBidi.append("<img border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/branding/navPane_gSeparator.gif\" alt=\"\">");
						// %LOGINLINK% becomes a Sign In link for guests and a Sign Out link for
						// everyone else.
						brandingHTMLBidi.append("<span style=\"margin:0 7px 0 8px;%VERTICAL_ALIGN%\">%LOGINLINK%</span>");
						// The status image with id xdo:pagestatus uses the
						// activedata_connected.png theme image substituted for %CONNECT_IMAGE%.
						brandingHTMLBidi.append("<img class=\"productBrandingPageStatusBidi\" id=\"xdo:pagestatus\" border=\"0\" alt=\"\" src=\"%CONNECT_IMAGE%\"/>");
					brandingHTMLBidi.append("</td><td>");
						// Hidden GET form posted to /servlet/search; the qkey box lives outside
						// it, which is why the key and click handlers copy values into q and
						// filter before submitting.
						brandingHTMLBidi.append("<form action=\"%CTXPATH%/servlet/search\" name=\"search\" method=\"get\">");
							brandingHTMLBidi.append("  <input id=\"q\" name=\"q\" type=\"hidden\"/>");
							brandingHTMLBidi.append("  <input id=\"filter\" name=\"filter\" type=\"hidden\"/>");
						brandingHTMLBidi.append("</form></td></tr></table>");
		brandingHTMLBidi.append("</td></tr></table>");
		m_brandingBidi = brandingHTMLBidi.toString();

		// Left-to-right branding row with the same placeholders as the bidi one but right-aligned
		// search cell and non-bidi classes.
		StringBuffer brandingHTML = new StringBuffer();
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
		brandingHTML.append("<img alt=\"\" height=\"1\" width=\"3\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
		brandingHTML.append("<label class=\"ariaLabel\" for=\"qkey\">%NAME%</label>");
		// Same Enter-key handler as the bidi template; both must stay in step because
		// getBrandingHtml fills %SET_FILTER% identically for either direction.
		brandingHTML.append("<input tabindex=\"3\" maxlength=\"2048\" class=\"inputbox\" id=\"qkey\" name=\"qkey\" type=\"text\" style=\"%QKEY_STYLE%\" onkeypress=\"var code = EventUtils.getKeyCode(event); if(code == 13) {var key=document.getElementById('qkey');var qform=document.forms['search'];%SET_FILTER%if (key) qform.q.value=key.value;qform.submit(); return false;} else {return true;}\"" +
							 "onclick=\"var key=document.getElementById('qkey'); key.focus();\"/></span>");
		brandingHTML.append("<img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
		brandingHTML.append("<a class=\"searchButton verticalPosition7\" title=\"%SEARCH%\" alt=\"%SEARCH%\" tabindex=\"-1\" onclick=\"var filter=document.getElementById('qtype');var key=document.getElementById('qkey');var qform=document.forms['search'];%SET_FILTER%if (key) qform.q.value=key.value;qform.submit();return false;\" href=\"#\"></a>");
		brandingHTML.append("<img alt=\"\" height=\"1\" width=\"5px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
		brandingHTML.append("%ADMINISTRATIONLINK%");
		brandingHTML.append("%SMARTSPACELINK%");
		brandingHTML.append("<img border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/branding/navPane_gSeparator.gif\" alt=\"\">");
		brandingHTML.append("<span style=\"margin:0 5px 0 5px;%VERTICAL_ALIGN%\">");
		brandingHTML.append("  <a tabindex=\"3\" onclick=\"EventUtils.stopAll(event);helpmenu.setStartLink('xdo:helpmenu');helpmenu.drawStartMenu(event);\"  id=\"xdo:helpmenu\" href=\"javascript:void(0)\" class=\"globalmenubaritem masterBrandingArea\" >");
		brandingHTML.append("    <span class=\"masterMenuButtonGlobal\">%HELP%</span>");
		brandingHTML.append("    <img alt=\"\" width=\"3px\" border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/generic/spacer.gif\"/>");
		brandingHTML.append("    <img alt=\"\" class=\"globalToolbarIcon\" src=\"%IMAGE_FOLDER%resource/blafplus/toolbar/dropdown_g_n.png\"/>");
		brandingHTML.append("  </a></span>");
		brandingHTML.append("<img border=\"0\" src=\"%IMAGE_FOLDER%resource/blafplus/branding/navPane_gSeparator.gif\" alt=\"\">");
		brandingHTML.append("<span style=\"margin:0 7px 0 8px;%VERTICAL_ALIGN%\">%LOGINLINK%</span>");
		brandingHTML.append("<img class=\"productBrandingPageStatus\" id=\"xdo:pagestatus\" border=\"0\" alt=\"\" src=\"%CONNECT_IMAGE%\"/>");
		brandingHTML.append("</td><td>");
		brandingHTML.append("<form action=\"%CTXPATH%/servlet/search\" name=\"search\" method=\"get\">");
		brandingHTML.append("<input id=\"q\" name=\"q\" type=\"hidden\"/>");
		brandingHTML.append("<input id=\"filter\" name=\"filter\" type=\"hidden\"/>");
        brandingHTML.append("</form></td></tr></table>");
		brandingHTML.append("</td></tr></table>");
        m_branding = brandingHTML.toString();

		// republish() serializes the form inside the xdo:preferenceiframe frame, prefixes
		// action=_pref and posts it to /servlet/action; a result code of 100 reloads the page,
		// anything else writes the returned error messages into the iframe's preferenceMessage
		// element.
		StringBuilder preferenceBuilder = new StringBuilder(1024);
		preferenceBuilder.append("function republish()");
		preferenceBuilder.append("{").append( "\n" );
		preferenceBuilder.append("var ifr = window.frames['xdo:preferenceiframe'];");
		preferenceBuilder.append("var prefForm = ifr.document.forms['xdo:preferenceform'];");
		preferenceBuilder.append("var formValues = \"action=_pref\";");
		preferenceBuilder.append("formValues += Form.serialize(prefForm);");
		// The Ajax object is built with async set to false, and republish returns false after
		// doPost.
		preferenceBuilder.append("var ajax = new Ajax({async: false});");
		preferenceBuilder.append("var url = \"%CTXPATH%/servlet/action\";");

		preferenceBuilder.append("ajax.doPost(url, formValues, function(response){");
		preferenceBuilder.append("var data = processXML(response);");
		preferenceBuilder.append("var resultCode = data[0];");
		// The result code is concatenated with an empty string before comparing, so a code read as
		// text "100" or as a number 100 both match.
		preferenceBuilder.append("if(resultCode + \"\" == \"100\"){");
		preferenceBuilder.append("window.location=window.location;");
		preferenceBuilder.append("return true;");
		preferenceBuilder.append("}");
		preferenceBuilder.append("else{");
		preferenceBuilder.append("var errorMessages = data[1];");
		preferenceBuilder.append("var messageString = \"\";");
		preferenceBuilder.append("for(var message in errorMessages){");
		// Each error message gets a line break, and one more break follows the list, e.g. two
		// errors yield "e1<br>e2<br><br>".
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
		// processXML parses the response with ActiveXObject where present, otherwise with
		// DOMParser; it reads the text of the first resultCode element and, when that code is -1,
		// collects the text of each error element into an object keyed by index.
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
		// The comparison uses ==, so the text "-1" read from the XML matches the number -1.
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
		// Reached when parsing produced no document; the [-1, []] pair sends republish into its
		// error branch with nothing to list.
		preferenceBuilder.append("return [-1, []];");
		preferenceBuilder.append("}");
		
       m_preference = preferenceBuilder.toString();
	}
    
		// ************** Add News Message for terminate the mobile *********************
		public String getTerminationHtml(HttpServletRequest request)
		{
	    StringBuffer buf = new StringBuffer();
		String closeTxt = NLSUtils.getString(request, "MOBILE_CLOSE_WARNING_BUTTON", "Close Warning Message");
        // The message passes through escapeJSString, which backslash-escapes quote characters
        // before the text is placed in the span.
        String message = escapeJSString(NLSUtils.getString(request, "MOBILE_BIP_END_OF_LIFE_MSG", "Please beware that BI Mobile App Designer will be deprecated in a future release."));
	    Calendar cal = Calendar.getInstance();
		// The cookie expiry is the current time plus seven calendar days, so a dismissed banner
		// returns once the cookie lapses.
		cal.add(Calendar.DATE, 7); // Set the terminate cookie for seven days
		// The expiry text is Date.toString output placed after expires= in the cookie string the
		// browser is given.
		String exp = "expires=" + cal.getTime().toString();
		String closeEnableImg = ThemeUtils.getImageURL(request, "close_ena.png");
		String closeHoverImg = ThemeUtils.getImageURL(request, "close_ovr.png");
		buf.append("<style>");
		buf.append(" .dialog_close-icon {display: inline-block;width: 18px; height: 18px;cursor: default;background-image: url("+closeEnableImg+");background-repeat: no-repeat;background-position: center; background-size: contain;}\n"); 
		buf.append(" .dialog_close-icon:active {}\n");
		buf.append(" .dialog_close-icon:hover {background-image:url("+closeHoverImg+"); }"); 
		buf.append("</style>");

		buf.append("<div id=\"xdo:sysMessage\" class=\"branding sysMessage\" style=\"position:relative; background-color:#FFFECF; margin:0 auto; width:100%; min-width:700px; height:30px; color:#000000; padding-top:3px; border-bottom:1px solid #AAAAAA\">");
		buf.append("  <table style=\"width:100%; margin:0px auto 0px auto\"><tr>");
        buf.append("    <td width=\"22\" style=\"padding-left:4px;\"><img src=\"%IMAGE_FOLDER%/xdo/images/warningicon_pagetitle.gif\"></td>");
		buf.append("    <td style=\"text-align:left;padding-left:5px;\"><span style='line-height:16px; font-size:12px;' tabindex='-1'>");
		buf.append(message);
		buf.append("</span></td>");
		buf.append("    <td width=\"100\"><a class='dialog_close-icon' href='javascript:void(0);' tabindex='1' onclick=\"\n");
		// This cookie name must match the one renderPageStart looks for; the value is never read,
		// only the cookie's presence, and path=/ makes it visible to every path on the host.
		buf.append("      document.cookie = 'XDO_MOBILE_COOKIE_KNOW_TERMINATION=YES; " + exp + "; path=/';\n");
		buf.append("      document.getElementById('xdo:sysMessage').style.display = 'none'; \n");		
		// Resets the 35px offset that renderPageStart gives xdo:bodyPane while the banner is
		// shown.
		buf.append("      document.getElementById('xdo:bodyPane').style.top = '0px';");
		buf.append("\" title=\"" + closeTxt + "\"></a></td>");
		buf.append("  </tr></table>");
		buf.append("</div>");

		return buf.toString();
		}

    /**
     * Writes a Skip to content link only when the session attribute _accessible is the string
     * "true"; request.getSession() creates a session if none exists.
     */
    private void renderSkipLinks(Writer out, HttpServletRequest request) throws IOException
	{
		String strAccessible = (String)request.getSession().getAttribute("_accessible");
		if (strAccessible != null && "true".equals(strAccessible))
		{
			StringBuffer skipLinks = new StringBuffer(300);
			skipLinks.append("<a id=\"xdo:SkipLinks\" class=\"SkipLinks\" href=\"javascript:void(0);\"");
			// The link rests off-screen at -999px and moves to 2px while focused, so with tabindex
			// 1 it is the first stop for keyboard users and hidden otherwise.
			skipLinks.append(" onfocus=\"this.style.top='2px';\"");
			skipLinks.append(" onblur=\"this.style.top='-999px';\"");
			// Clicking moves focus to xdo:content, the div that renderLayer1Start emits, via
			// Element.simulateTAB, then hides the link again.
			skipLinks.append(" onclick=\"Element.simulateTAB('xdo:content');this.style.top='-999px';return false;\"");
            skipLinks.append(" onkeydown=\"return EventUtils.enterToClick(event,this)\"");
		    skipLinks.append(" tabindex=\"1\"");
			skipLinks.append(">").append(NLSUtils.getString(request, "SKIP_LINKS", "Skip to content")).append("</a>");
			out.write(skipLinks.toString());
		}
	}

	/**
	 * Writes skip links, the branding row and the second row, unless the header is hidden by
	 * _xmode 2 or hideHd y in any case; unlike renderPageStart it writes no banner and no
	 * xdo:bodyPane wrapper.
	 */
	@Override
	public void renderAdminPageHeader(Writer out, String title, int direction, HttpServletRequest request) throws IOException 
	{
        String _xmode = getParam(request, "_xmode");
        String hideHD = request.getParameter("hideHd");
        // Only _xmode "2" hides the header here, while renderLayer1Start also treats 1, 3, 4, 6
        // and 7 as hidden; _xmode comes from parameter or attribute, hideHd only from the
        // parameter.
        boolean hideHeader = (_xmode != null && _xmode.equals("2")) || "y".equalsIgnoreCase(hideHD);
        if (!hideHeader)
        {
	        String ctxPath = request.getContextPath();
        	XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

			renderSkipLinks(out, request);
    		out.write(("<div id=\"xdo:branding\" class=\"masterBrandingArea branding\">"));
			out.write(getBrandingHtml(title, direction, ctxPath, user, request));
	    	out.write("</div>");
        	out.write(getHeaderSecondRowHtml(title, direction, ctxPath, user, request));
    	}
	}

    /**
     * Opens the xdo:bodyPane div that renderPageEnd closes, preceded by the deprecation banner
     * when not yet dismissed, then writes the header unless hidden by the same _xmode and hideHd
     * rules as renderAdminPageHeader.
     */
    @Override
	public void renderPageStart(Writer out, String title, int direction, HttpServletRequest request) throws IOException 
	{
        String ctxPath = request.getContextPath();
    	XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        String _xmode = getParam(request, "_xmode");
        String hideHD = request.getParameter("hideHd");
        boolean hideHeader = (_xmode != null && _xmode.equals("2")) || "y".equalsIgnoreCase(hideHD);
		// "XDO_MOBILE_COOKIE_KNOW_TERMINATION" is the cookie name for the termination message
        boolean showDeprecateWarning = true;
		Cookie[] cookies = request.getCookies();
		// getCookies returns null when the request carries no cookies, so the null test sits
		// inside the loop condition; a cookie with the banner's name and any value suppresses the
		// banner.
		for(int i=0;cookies != null && i<cookies.length;i++) {
			if(cookies[i].getName().equals("XDO_MOBILE_COOKIE_KNOW_TERMINATION"))
                showDeprecateWarning = false;
        }

        if(showDeprecateWarning) {
    	// The banner's %IMAGE_FOLDER% is filled here, and the body pane gets top 35px to sit below
    	// the banner until the close link resets it.
    	out.write(getTerminationHtml(request).replace("%IMAGE_FOLDER%", Utils.getStaticContentPath(ctxPath, "")));
        out.write(("<div id=\"xdo:bodyPane\" class=\"bodyPane\" style=\"top:35px\">"));
        } else
		out.write(("<div id=\"xdo:bodyPane\" class=\"bodyPane\">"));
        
        // The banner and body pane are written whether or not the header is hidden; only skip
        // links, branding and the second row depend on hideHeader.
        if (!hideHeader)
        {
			renderSkipLinks(out, request);
    		out.write(("<div id=\"xdo:branding\" class=\"masterBrandingArea branding\">"));
			out.write(getBrandingHtml(title, direction, ctxPath, user, request));
	    	out.write("</div>");
        	out.write(getHeaderSecondRowHtml(title, direction, ctxPath, user, request));
    	}
	}
	
	@Override
	public void renderPageEnd(Writer out) throws IOException 
	{
		// Closes the xdo:bodyPane div opened by renderPageStart; it writes exactly one closing
		// tag.
		out.write(("</div>"));
	}
	
	/**
	 * Reads a request parameter and falls back to a request attribute of the same name when the
	 * parameter is missing or empty; e.g. no _xmode parameter and a String attribute "2" yields
	 * "2", while a non-String attribute is ignored and the null or empty parameter is returned.
	 */
	private String getParam(HttpServletRequest request, String key)
	{
		String value = request.getParameter(key);
		if(value == null || value.length() == 0)
		{
			Object object = request.getAttribute(key);
			if(object instanceof String)
				value = (String) object;
		}
		return value;
	}

    /**
     * Opens a table, row and cell, then the xdo:content, l1ContentR2 and l1ContentR3 divs, which
     * renderLayer1End closes in reverse; before them it emits a script that makes the body visible
     * and defines productVersion.
     */
    @Override
	public void renderLayer1Start(Writer out, int direction, HttpServletRequest request) throws IOException 
	{
        String _xmode = getParam(request, "_xmode");
        // _xmode values 1, 2, 3, 4, 6 and 7 hide the header; 5, any other value or no value keep
        // it unless hideHd is y.
        boolean hideHeader = (_xmode != null &&
                              (_xmode.equals("2") || _xmode.equals("1")
                               || _xmode.equals("3") || _xmode.equals("4")
                               || _xmode.equals("6") || _xmode.equals("7")));
		String hideHD = request.getParameter("hideHd");
		// This test is on 1 while the later layout choice tests for 2, so a direction of 1 gives
		// wrapR1 and every other value gives wrapR1_bidi.
		String wrapR1 = (direction == 1 ? "wrapR1" : "wrapR1_bidi");
		if (!hideHeader &&  "y".equalsIgnoreCase(hideHD))
			hideHeader = true;

		String version = MetaInfo.getVersion();
    	XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    	// Only administrators see the build number; e.g. with build number 42 productVersion gains
    	// the suffix " (Build 42)", and a null build number adds nothing.
    	if ((user != null) && SecurityUtil.isAdmin(user))
		{
            String buildno = BuildInfo.getBuildInfo(request.getSession().getServletContext()).getBuildNumber();
        	version = version + (buildno == null ? "" : (" (Build " + buildno + ")"));
		}
		
     	 if (hideHeader)
		{
		 // Hidden-header branch: the body is made visible unconditionally and the wrapper and
		 // content are pinned at top 0 because no header rows sit above them.
		 out.write("<script type=\"text/javascript\" language=\"javascript\">");
		 out.write("document.body.style.visibility='visible';");

		 out.write("\nvar productVersion = '" + HTMLUtil.escapeJSString(version) + "';");
		 out.write("</script>");

		 out.write(("<table summary='' cellpadding='0' cellspacing='0' border='0' role='presentation'><tbody><tr><td class='" + wrapR1 + "' style='top:0'>"));
		 out.write("<div id=\"xdo:content\" class=\"masterGlobalLayer l1ContentR1\" style=\"top:0\">");
		}
		else
		{
		 out.write("<script type=\"text/javascript\" language=\"javascript\">");
		 // With a header, a page loaded inside a frame sends the top window to this page's URL;
		 // only a top-level page makes its body visible here.
		 out.write("if (top==self) {document.body.style.visibility='visible';} else {top.location.href = self.location.href;}");
		 // HTMLUtil.escapeJSString is applied because the version lands inside a single-quoted
		 // JavaScript literal.
		 out.write("\nvar productVersion = '" + HTMLUtil.escapeJSString(version) + "';");
		 out.write("</script>");

		 out.write(("<table summary='' cellpadding='0' cellspacing='0' border='0' role='presentation'><tbody><tr><td class='" + wrapR1 + "'>"));
		 out.write("<div id=\"xdo:content\" class=\"masterGlobalLayer l1ContentR1\">");
		}
		
		// Bidi content is anchored right and left-to-right content left; with a hidden header the
		// inline style also pins the bottom to 0.
		if(direction == 2) // bidi
		{
			if (hideHeader)
				out.write("<div class=\"l1ContentR2_bidi\" style=\"right:0;bottom:0;\">");
			else
				out.write("<div class=\"l1ContentR2_bidi\">");
		}
		else
		{
			if (hideHeader)
				out.write("<div class=\"l1ContentR2\" style=\"left:0;bottom:0;\">");
			else
				out.write("<div class=\"l1ContentR2\">");
		}
		
		out.write(("<div class=\"masterPrimaryLayer l1ContentR3\">"));
		out.write(("<!-- Start of Tool Bar  -->"));
	}
	
	@Override
	public void renderLayer1End(Writer out) throws IOException
	{
		// Closes l1ContentR3, l1ContentR2 and xdo:content, then the cell, row, tbody and table
		// opened by renderLayer1Start; calling it without that start leaves the markup unbalanced.
		out.write(("</div>"));
		out.write(("</div>"));
		out.write(("</div>"));
		out.write(("</td></tr></tbody></table>"));
	}
	
	@Override
	public void renderLayer1ContentStart(Writer out, int height)
			throws IOException
	{
		// Marks the toolbar end and opens the l1ContentR4 div closed by renderLayer1ContentEnd; a
		// height of 40 gives top:40px, while zero or a negative height omits the style.
		out.write(("<!-- End of Tool Bar  -->"));
		if (height > 0)
			out.write(("<div class=\"l1ContentR4\" style=\"top:" + height + "px\">"));
		else
			out.write(("<div class=\"l1ContentR4\">"));
	}
	
	@Override
	public void renderLayer1ContentStart(Writer out, String heightClassname)
		throws IOException
	{
		out.write(("<!-- End of Tool Bar  -->"));
		// The class name is trimmed before it is added, e.g. " tall " gives class "l1ContentR4
		// tall"; null or blank input gives the bare l1ContentR4 class.
		if (heightClassname != null && heightClassname.trim().length() > 0)
			out.write(("<div class=\"l1ContentR4 " + heightClassname.trim() + "\">"));
		else
			out.write(("<div class=\"l1ContentR4\">"));
	}
	
	@Override
	public void renderLayer1ContentEnd(Writer out) throws IOException
	{
		// Closes the l1ContentR4 div opened by either renderLayer1ContentStart variant.
		out.write(("</div>"));
	}
	
	@Override
	public void renderLayer1ContentBoxStart(Writer out, int direction)
			throws IOException
	{
		// Writes the decorative top and start divs, each closed at once, and leaves four divs open
		// (contentBox, center-r, center and center-p) for renderLayer1ContentBoxEnd to close.
		out.write(("<!-- start of xdo:content box -->"));
		if(direction == 2) // bidi
		{
			out.write(("<div id=\"xdo:contentBox\" class=\"l1ContentBox_bidi\">"));
			out.write(("<div class=\"l1ContentBox_top-start_bidi\"><span style=\"display: block;\"></span></div>"));
			out.write(("<div class=\"l1ContentBox_top-middle_bidi\">"));
			out.write(("<div class=\"l1ContentBox_top-middleR1_bidi\">"));
			out.write(("<div class=\"l1ContentBox_top-middleR2_bidi\"></div>"));
			out.write(("</div>"));
			out.write(("<div class=\"l1ContentBox_top-middleR3_bidi\"></div>"));
			out.write(("</div>"));
			out.write(("<div class=\"l1ContentBox_top-end_bidi\"><span style=\"display: block;\"></span></div>"));
			out.write(("<div class=\"l1ContentBox_start_bidi\"><span style=\"display: block;\"></span></div>"));
			out.write(("<div class=\"l1ContentBox_center-r_bidi\">"));
			out.write(("<div class=\"l1ContentBox_center_bidi\">"));
			// The center-p div carries an id so scripts can find the scrolling content area; the
			// bidi and left-to-right ids differ by the _bidi suffix.
			out.write(("<div id=\"xdo_center_scroll_l1ContentBox_center-p_bidi\" class=\"l1ContentBox_center-p_bidi\">"));
			out.write(("<!-- start of xdo:content -->"));
		}
		else
		{
			out.write(("<div id=\"xdo:contentBox\" class=\"l1ContentBox\">"));
			out.write(("<div class=\"l1ContentBox_top-start\"><span style=\"display: block;\"></span></div>"));
			out.write(("<div class=\"l1ContentBox_top-middle\">"));
			out.write(("<div class=\"l1ContentBox_top-middleR1\">"));
			out.write(("<div class=\"l1ContentBox_top-middleR2\"></div>"));
			out.write(("</div>"));
			out.write(("<div class=\"l1ContentBox_top-middleR3\"></div>"));
			out.write(("</div>"));
			out.write(("<div class=\"l1ContentBox_top-end\"><span style=\"display: block;\"></span></div>"));
			out.write(("<div class=\"l1ContentBox_start\"><span style=\"display: block;\"></span></div>"));
			out.write(("<div class=\"l1ContentBox_center-r\">"));
			out.write(("<div class=\"l1ContentBox_center\">"));
			out.write(("<div id=\"xdo_center_scroll_l1ContentBox_center-p\" class=\"l1ContentBox_center-p\">"));
			out.write(("<!-- start of xdo:content -->"));
		}
	}
	
	@Override
	public void renderLayer1ContentBoxEnd(Writer out) throws IOException
	{
    	// Writes four closing tags, matching the four divs renderLayer1ContentBoxStart leaves open
    	// in either direction.
    	out.write(("<!-- end of xdo:content -->"));
    	out.write(("</div></div></div>"));
		out.write(("</div>"));
    	out.write(("<!-- end of xdo:content box -->"));
	}
	
	/**
	 * Fills the branding template for the direction: admin, extra and login links by role and
	 * properties, then logo, images, product name and labels, then the search filter script, and
	 * last the browser-specific style placeholders.
	 */
	protected String getBrandingHtml(String title, int dir, String ctxPath, XDOPrincipal user, HttpServletRequest request)
	{
		String template = getRawBrandingHtml(dir, ctxPath);
		// A null user counts as a guest and never as an admin, so anonymous pages get the Sign In
		// link and no admin link.
		boolean isGuest = ((user == null) || (user.hasRole("XMLP_GUEST")));
		boolean isAdmin = (user != null ? SecurityUtil.isAdmin(user) : false);
        
        // These labels pass through escapeJSString, which backslash-escapes quote characters
        // before they are inserted into the template.
        String searchSTR = escapeJSString(NLSUtils.getString(request, "NAVIGATOR_SEARCH_HEADER", "Search"));
        String nameSTR = escapeJSString(NLSUtils.getString(request, "NAME", "Name"));
		String helpSTR = escapeJSString(NLSUtils.getString( request, "HELP_LINK", "Help"));
		String signinSTR = escapeJSString(NLSUtils.getString( request, "SIGNIN_LINK", "Sign In"));
		String signoutSTR = escapeJSString(NLSUtils.getString( request, "SIGNOUT_LINK", "Sign Out"));
		String adminSTR = escapeJSString(NLSUtils.getString( request, "ADMIN_LINK", "Administration"));
		String logoURL = ThemeUtils.getImageURL(request, "oracle_logo.png");
		String bgImageURL = ThemeUtils.getImageURL(request, "activedata_connected.png");
		String blafBackgroundImage = "";
        // The gradient image appears only under the blafplus theme; bidi uses the right-to-left
        // gradient so it fades toward the mirrored side.
        if(ThemeUtils.getThemeName().equals("blafplus"))
        {
            if(dir == 2)
                blafBackgroundImage = "<img border=\"0\" alt=\"\" src=\""+ Utils.getStaticContentPath(ctxPath, "/adf/images/gradient-none-white.png") +"\"/>";
            else
            	blafBackgroundImage = "<img border=\"0\" alt=\"\" src=\""+ Utils.getStaticContentPath(ctxPath, "/adf/images/gradient-white-none.png") +"\"/>";
        }
        // The admin link needs both an admin user and a TRIAL property other than "true"; any
        // other case empties the placeholder.
        boolean isMobileTrial = "true".equals(GlobalContext.getProperty("TRIAL"));
        if (isAdmin && !isMobileTrial)
		{
			StringBuffer adminLink = new StringBuffer(300);
			adminLink.append("<img border=\"0\" alt=\"\" src=\""+ Utils.getStaticContentPath(ctxPath, "/resource/blafplus/branding/navPane_gSeparator.gif") +"\"/>");
            // Margins mirror for bidi; the inserted markup still holds %VERTICAL_ALIGN% and
            // %ADMIN_CLASS%, so this substitution must run before the later replacements of those
            // placeholders.
            adminLink.append("<span style=\"margin:").append(dir == 2 ? "0 7px 0 5px" : "0 5px 0 7px").append(";%VERTICAL_ALIGN%\"><a tabindex=\"3\" class=\"%ADMIN_CLASS%\" href=\"")
                .append(ctxPath).append("/servlet/admin\">").append(adminSTR).append("</a></span>");
			template = template.replaceFirst("%ADMINISTRATIONLINK%", adminLink.toString());
            adminLink.append("<a tabindex=\"3\" class=\"tabLink1LSelected\" href=\"").append(ctxPath).append("/servlet/admin\">").append(adminSTR).append("</a>");
		}
        else
            template = template.replaceFirst("%ADMINISTRATIONLINK%", "");
        
		String smartSpaceServer = GlobalContext.getProperty("SMTSP_SERVER");
		String smartSpacePort = GlobalContext.getProperty("SMTSP_PORT");
		// The extra link appears only when both the SMTSP_SERVER and SMTSP_PORT properties are
		// set; either one missing empties the placeholder.
		boolean isSmartSpaceEnabled = (smartSpaceServer != null && smartSpacePort != null);
		if(isSmartSpaceEnabled)
		{
			StringBuffer smartSpaceLink = new StringBuffer(300);
			smartSpaceLink.append("<img border=\"0\" alt=\"\" src=\""+ Utils.getStaticContentPath(ctxPath, "/resource/blafplus/branding/navPane_gSeparator.gif") +"\"/>");
			smartSpaceLink.append("<span style=\"margin:").append(dir == 2 ? "0 7px 0 5px" : "0 5px 0 7px").append("; %VERTICAL_ALIGN%\">");
            // The link opens a named popup window built from the configured server and port, and
            // returns false so the "#" href is not followed.
            smartSpaceLink.append("  <a tabindex=\"3\" class=\"GlobalLink\" href=\"#\" onclick=\"smtspwin=window.open('http://").append(smartSpaceServer).append(":").append(smartSpacePort)
                .append("/SmartSpace/start.html', 'smtspwin', 'width=800,height=600,toolbar=yes,location=no,directories=no,status=yes,scrollbars=yes,resizable=yes');smtspwin.focus();return false;\">");
			smartSpaceLink.append(NLSUtils.getString(request, "SMARTSPACE_LINK", "Oracle Smart Space")).append("</a></span>");
			template = template.replaceFirst("%SMARTSPACELINK%", smartSpaceLink.toString());
		}
		else
			template = template.replaceFirst("%SMARTSPACELINK%", "");
		
		// Guests get a Sign In link to login.jsp; signed-in users get a Sign Out link to
		// signout.jsp.
		if (isGuest)
			template = template.replaceFirst("%LOGINLINK%", "<a tabindex=\"3\" class=\"GlobalLink\" href=\"" + ctxPath + "/login.jsp\">" + signinSTR + "</a>");
		else
			template = template.replaceFirst("%LOGINLINK%", "<a tabindex=\"3\" class=\"GlobalLink\" style=\"display:inline;\" href=\"" + ctxPath + "/signout.jsp\">" + signoutSTR + "</a>");
		
        String productSTR = NLSUtils.getString(request, "BI_MOBILE_APP_DESIGNER_PRODUCT_NAME", "BI Mobile App Designer");
		// The version stays empty so the %PRODUCTVERSION% attribute slot in the logo image tag
		// disappears.
		String version = ""; // No version number in the title bar
		
		template = template.replaceFirst("%COMPANY_LOGO%", logoURL);
		template = template.replaceFirst("%CONNECT_IMAGE%", bgImageURL);
		template = template.replaceFirst("%BLAF_GRADIENT_BACKGROUND%", blafBackgroundImage);
        template = template.replaceFirst("%PRODUCTNAME%", productSTR);
		template = template.replaceFirst("%PRODUCTVERSION%", version);
		// replace rather than replaceFirst because %SEARCH% occurs three times in each template
		// (label text, button title and alt), and replaceFirst would leave two behind.
		template = template.replace("%SEARCH%", searchSTR);
		template = template.replace("%NAME%", nameSTR);
		// The inserted span brings a new %OPTIONS_STYLE% placeholder that the user-agent step
		// fills below.
		template = template.replaceFirst("%OPTIONS%", "<span id='root_multilist' class='searchList' style='%OPTIONS_STYLE%'></span>");
		// The filter script joins the values of the checked opformat boxes, each followed by "&";
		// e.g. boxes a and b checked give "a&b&", and an empty result leaves the filter field
		// untouched.
		StringBuilder filterBuilder = new StringBuilder(100);
		filterBuilder.append("var multiChoiceForm = document.forms['xdo:%MULTI_LIST_ID%_form'];");
		filterBuilder.append("var filter = '';");
		filterBuilder.append("for(var i = 0; i < multiChoiceForm.opformat.length; i++){");
		filterBuilder.append("if (multiChoiceForm.opformat[i].checked){");
		filterBuilder.append("filter += multiChoiceForm.opformat[i].value + '&'");
		filterBuilder.append("}");
		filterBuilder.append("}");
		filterBuilder.append("if(filter.length > 0){ ");
		filterBuilder.append("qform.filter.value=filter; ");
		filterBuilder.append("}");
		// replaceAll because %SET_FILTER% occurs twice (Enter key and search button); it must run
		// before the %MULTI_LIST_ID% replacement, since the inserted script itself holds that
		// placeholder.
		template = template.replaceAll("%SET_FILTER%", filterBuilder.toString());
		template = template.replaceAll( "%MULTI_LIST_ID%", "root_multilist");
		template = template.replaceFirst("%HELP%", helpSTR);
		// %ADMIN_CLASS% exists only if the admin link was inserted above; when the title equals
		// the localized Administration label the link is marked as current.
		template = template.replaceFirst("%ADMIN_CLASS%", title.equals(adminSTR) ? "CurrentGlobalLink" : "GlobalLink");
		// for vertical align issues.
		String userAgent = request.getHeader("user-agent");
		if ( userAgent != null )
		{
			userAgent = userAgent.toLowerCase();
			// Opera user agents can contain msie, so they are excluded from both IE checks.
			boolean IE = (userAgent.indexOf("msie")!=-1 && userAgent.indexOf("opera") == -1);
			boolean IE7 = (userAgent.indexOf("msie 7")!=-1 && userAgent.indexOf("opera") == -1);

			if ( IE )
			{
				// IE other than 7 gets top alignment and zoom for the options list; IE 7 instead
				// gets its own qkey and options styles and keeps the default vertical alignment.
				if ( !IE7 )
				{
					template = template.replace("%VERTICAL_ALIGN%", "vertical-align:top;");
					template = template.replaceFirst("%OPTIONS_STYLE%", "zoom:1;");
				}
				else
				{
					template = template.replaceFirst("%QKEY_STYLE%", "width:100px;vertical-align:middle;margin-top:2px;" );
					template = template.replaceFirst("%OPTIONS_STYLE%", "zoom:1;vertical-align:top;");
				}
			}
		}
		// These defaults fill only placeholders still present, e.g. for IE 7 %VERTICAL_ALIGN%
		// becomes vertical-align:20% while the %QKEY_STYLE% replacement finds nothing left; for
		// non-IE browsers all three defaults apply.
		template = template.replace("%VERTICAL_ALIGN%", "vertical-align:20%;");
		template = template.replaceFirst("%QKEY_STYLE%", "width:100px;" );
		template = template.replaceFirst("%OPTIONS_STYLE%", "");

		return template;
}
	
	/**
	 * Picks the template by direction and fills %CTXPATH% and %IMAGE_FOLDER% with literal replace;
	 * the returned string is new, so the stored template keeps its placeholders for the next
	 * request.
	 */
	protected String getRawBrandingHtml(int dir, String ctxPath)
	{
        if ( dir == 2 )  // Bidi
            return m_brandingBidi.replace("%CTXPATH%", ctxPath).replace("%IMAGE_FOLDER%", Utils.getStaticContentPath(ctxPath, ""));
        else
		return m_branding.replace("%CTXPATH%", ctxPath).replace("%IMAGE_FOLDER%", Utils.getStaticContentPath(ctxPath, ""));
	}
	
	/**
	 * Fills the second-row template and appends a script that defines the menu globals and
	 * initMenu, registered on window load, which builds the New, preferences, help and about menus
	 * and dialogs and the search option list.
	 */
	protected String getHeaderSecondRowHtml(String title, int dir, String ctxPath, XDOPrincipal user, HttpServletRequest request)
	{
		String template = getRawHeaderSecondRowHtml(dir, ctxPath);
		String homeSTR = NLSUtils.getString( request, "HOME_PAGE_LINK", "Home");
		String catalogSTR = NLSUtils.getString( request, "CATALOG_TAB", "Catalog");
		String openSTR = NLSUtils.getString( request, "GLOBAL_OPEN_LINK", "Open");
        String signedInAsSTR = NLSUtils.getString( request, "SIGNED_IS_AS_MSG", "Signed In As");
        String reportJobsSTR = NLSUtils.getString( request, "REPORT_JOBS", "Report Jobs");
		String openDotSTR = NLSUtils.getString( request, "OPEN_3DOT", "Open...");
		String reportJobsHistorySTR = NLSUtils.getString( request, "REPORT_JOB_HISTORY", "Report Job History");
		String strTipNew = NLSUtils.getString(request, "NAVIGATOR_TIP_NEW", "New");
		String strFloatMenuDir = ((dir == 2) ? "right" : "left");
		
		// The title and user name are HTML-encoded with ESAPI and then passed through
		// Matcher.quoteReplacement, so "$" or "\" in them is inserted literally instead of being
		// read as a group reference by replaceFirst.
		template = template.replaceFirst("%TITLE%", Matcher.quoteReplacement(ESAPI.encoder().encodeForHTML(title)));
		template = template.replaceFirst("%HOME%", homeSTR);
		template = template.replaceFirst("%CATALOG%", catalogSTR);
		template = template.replaceFirst("%OPEN%", openSTR);
		template = template.replaceFirst("%SIGNED_IN_AS%", signedInAsSTR);
		template = template.replaceFirst("%USER_NAME%", Matcher.quoteReplacement(ESAPI.encoder().encodeForHTML((user != null ? user.getName() : ""))));
		template = template.replaceFirst("%NEW%", strTipNew);
		// Only the bidi template has %HOME_CLASS%; the catalog class is set the same way by
		// comparing the title with the localized label.
		template = template.replaceFirst("%HOME_CLASS%", title.equals(homeSTR) ? "CurrentGlobalLink masterGlobalLayer" : "GlobalLink masterGlobalLayer");
		template = template.replaceFirst("%CATALOG_CLASS%", title.equals(catalogSTR) ? "CurrentGlobalLink masterGlobalLayer" : "GlobalLink masterGlobalLayer");
		
		boolean hasAdminRole = SecurityUtil.isAdmin(user);
    	boolean hasDevReportRole = false;
		boolean hasDevModelRole = false;
        boolean hasSchRole = false;
		boolean isGuest = false;
		
		// Without a user every role flag stays false, so each role-dependent menu item gets its
		// restricted setting.
		if (user != null)
		{
			hasDevReportRole = user.hasRole(Privilege.DEVELOP_REPORT.getName());
			hasDevModelRole = user.hasRole(Privilege.DEVELOP_MODEL.getName());
			hasSchRole = user.hasRole(Privilege.SCHEDULE_REPORT.getName());
			isGuest = user.hasRole("XMLP_GUEST");
		}
    	// The menu variables are declared at script top level so the inline onclick handlers in
    	// the header markup can reach the objects initMenu later assigns.
    	StringBuilder s_headerScript = new StringBuilder(1024);
	    s_headerScript.append("var globalmenunew=null;\n");
	    s_headerScript.append("var helpmenu=null;\n");
	    s_headerScript.append("var prefmenu=null;\n");
        s_headerScript.append("var menuopen=null;\n");
        s_headerScript.append("var openanydialog=null;\n");
        s_headerScript.append("function initMenu() {\n");
		s_headerScript.append("globalmenunew = new FloatMenu({startLink:'xdo:globalmenunew',pdfTop:true,dir:'" + strFloatMenuDir + "'});\n");
	    String strTipReport = escapeJSString(NLSUtils.getString(request, "REPORT", "Report"));
	    String strTipModel = escapeJSString(NLSUtils.getString(request, "NAVIGATOR_NEW_DATA_MODEL", "Data Model"));
		String strTipReportJob = escapeJSString(NLSUtils.getString( request, "REPORT_JOB", "Report Job"));
		String strTipTemplate = escapeJSString(NLSUtils.getString(request, "NAVIGATOR_NEW_STYLE_TEMPLATE", "Style Template"));
		String subTemplate = escapeJSString(NLSUtils.getString(request, "NAVIGATOR_NEW_SUB_TEMPLATE", "Sub Template"));
		String appSTR = escapeJSString(NLSUtils.getString(request, "NAVIGATOR_NEW_MOBILE_APP", "Mobile App"));

		String direction = ((dir == 2) ? "right" : "left");
        String posReportMenu = (direction == "right"? "140,26,'right'" : "-46,26," + "'left'");

		String devDM = (!hasDevModelRole && !hasAdminRole)?"false":"true";
		String mobileAppImg = ThemeUtils.getImageURL(request, "object/mobile_app_16x16.png");
		// The Mobile App item's last argument is the negation of having either the develop-report
		// or the admin role: an admin yields false, a user with neither role yields true.
		s_headerScript.append("globalmenunew.addItem('1', false, '").append(appSTR).append("', function(e){EventUtils.stopAll(e);self.location.href='")
						 .append(ctxPath).append("/editor/report_mobile.jsp?isExp=1&expOption=mobile'; return false}, \"").append(mobileAppImg).append("\"")
			             .append(", false, false, ").append(!hasDevReportRole && !hasAdminRole).append(");\n");
		String datamodelImg = ThemeUtils.getImageURL(request, "object/datamodel_ena.png");
        boolean isMobileTrial = "true".equals(GlobalContext.getProperty("TRIAL"));
        // In trial mode (TRIAL property "true") the Data Model item is not added at all; otherwise
        // its last argument follows the same pattern using the develop-model role.
        if(!isMobileTrial){
		s_headerScript.append("globalmenunew.addItem('2', false, '").append(strTipModel).append("', function(e){EventUtils.stopAll(e);self.location.href='")
						 .append(ctxPath).append("/xdmeditor.jsp?f=rpType=0'; return false}, \"").append(datamodelImg).append("\"")
			             .append(", false, false, ").append(!hasDevModelRole && !hasAdminRole).append(");\n");
        }
    	s_headerScript.append("\n");

		// The open dialog is created in initMenu with openanyclose as its close callback, which
		// routes by the selected path's extension.
		s_headerScript.append("openanydialog = new CatalogDialog({id:'openanydialog',pdfTop:true,dir:'" + direction + "',title:RES_OPEN,action:'open_any',closeFunction:openanyclose,hideNameAndDesc:true});\n");
		s_headerScript.append("openanydialog.create();\n");
		s_headerScript.append("function openanyclose(f,o,n,d){");
		// eidx is the index where a four-character extension must start, e.g. "/a/b.xdm" has
		// length 8, eidx 4 and lastIndexOf('.xdm') 4, so it opens the data model editor; a path
		// with none of the four extensions causes no navigation.
		s_headerScript.append("var eidx = o.length - 4;");
		s_headerScript.append("var eo = encodeURIComponent(o);");
		s_headerScript.append("var en = encodeURIComponent(n);");
		s_headerScript.append("var lo = o.toLowerCase();");
		s_headerScript.append("if (lo.lastIndexOf('.xdo') == eidx){self.location.href=xdo.constants.CONTEXT_PATH+encodeURI(o);}");
		s_headerScript.append("else if (lo.lastIndexOf('.xsb') == eidx){self.location.href=xdo.constants.CONTEXT_PATH+'/servlet/editor/layout?source=catalog&layoutPath='+eo+'&layoutName='+en+'.xsb&layoutType=sub'}");
		s_headerScript.append("else if (lo.lastIndexOf('.xss') == eidx){self.location.href=xdo.constants.CONTEXT_PATH+'/servlet/editor/layout?source=catalog&layoutPath='+eo+'&layoutName='+en+'.xss'}");
		s_headerScript.append("else if (lo.lastIndexOf('.xdm') == eidx){self.location.href=xdo.constants.CONTEXT_PATH+'/xdmeditor.jsp?f='+eo;}");
		s_headerScript.append("};\n");
		
		// The preferences dialog and the user menu are built only for non-guests, so
		// launchPrefDialog and a non-null prefmenu exist only in their pages.
		if(!isGuest){
			String helpFilePreferences = null;
	       	// A failed help target lookup becomes an empty helpURL instead of stopping the header
	       	// from rendering.
	       	try {
	       		helpFilePreferences = HelpUtil.getHelpFileTarget(request, "setting_prefs");
	       	}
	       	catch (Exception e) {
	       		helpFilePreferences = "";
	       	}
	        // The token from AdminUtils.handleSetToken is appended as _sTkn to the pref.jsp URL
	        // loaded in the preferences iframe.
	        String strSecurityToken = AdminUtils.handleSetToken(request);
        	String setFirstFocus = "function(){"+
				"if(window.frames['xdo:preferenceiframe'].setFirstFocus)" +
					"window.frames['xdo:preferenceiframe'].setFirstFocus();}";
	    	
	    	// Brings in republish and processXML with the context path filled; republish is what
	    	// the dialog's OK button calls.
	    	s_headerScript.append(m_preference.replace("%CTXPATH%", ctxPath));
	    	s_headerScript.append("\n");
	    	
			// prefDialog is created on the first launch only; later calls just draw the existing
			// dialog. Cancel resets the iframe form and returns true.
			s_headerScript.append("var prefDialog = false; ");
			s_headerScript.append("function launchPrefDialog() { if (!prefDialog) { prefDialog = new FloatDialog({id:'xdo:preference', title:'").append(escapeJSString(NLSUtils.getString( request, "MY_ACCOUNT_LINK", "My Account"))).append("', width:640, height:350, pdfTop:true, helpURL:'").append(helpFilePreferences).append("', dir: '").append(direction).append("', setFirstFocus: ").append(setFirstFocus).append("});");
			s_headerScript.append("\n");
			s_headerScript.append("prefDialog.addButton('" + escapeJSString(NLSUtils.getString(request, "OK_BUTTON", "OK")) + "', republish);");
			s_headerScript.append("\n");
			s_headerScript.append("prefDialog.addButton('" + escapeJSString(NLSUtils.getString(request, "CANCEL", "Cancel")) + "', function(){");
			s_headerScript.append("window.frames['xdo:preferenceiframe'].resetPreferenceForm();");
			s_headerScript.append("return true;});");
			s_headerScript.append("\n");
			s_headerScript.append("prefDialog.create();");
			s_headerScript.append("var dialogBody = document.getElementById('xdo:preference_dialogBody');");
			// The iframe markup sits inside a single-quoted JavaScript string, so its attributes
			// use double quotes and the title is passed through escapeJSString.
			s_headerScript.append("dialogBody.innerHTML = '").append("<div style=\"overflow: auto;\"><iframe id=\"xdo:preferenceiframe\" name=\"xdo:preferenceiframe\" title=\"").append(escapeJSString(NLSUtils.getString( request, "MY_ACCOUNT_LINK", "My Account"))).append("\" src=\"").append(ctxPath).append("/pref.jsp?").append("_sTkn").append("=").append(strSecurityToken).append("\" frameborder=0 style=\"width:100%;height:280px; overflow:auto;\"></iframe></div>';");
			
			s_headerScript.append("} prefDialog.draw(); }");
			s_headerScript.append("\n\n");
			s_headerScript.append("prefmenu = new FloatMenu({startLink:'xdo:prefmenu',dir:'" + strFloatMenuDir + "'});\n");
			// The My Account entry opens the preferences dialog through launchPrefDialog and
			// returns false.
			s_headerScript.append("prefmenu.addItem('1', false, '").append(escapeJSString(NLSUtils.getString( request, "MY_ACCOUNT_LINK", "My Account"))).append("', function(e){launchPrefDialog(); return false;}, false, false, false, false, false, 1);\n");
		}
		// The dialog title drops the "..." from the menu label, e.g. "About BI Mobile App
		// Designer..." becomes "About BI Mobile App Designer"; the menu item keeps the dots.
		String aboutTitle = NLSUtils.getString( request, "ABOUT_BIMAD", "About BI Mobile App Designer...");
        s_headerScript.append("var aboutDialog = false; ");
        // Like prefDialog, aboutDialog is created once on first launch, and its strings are
        // encoded with ESAPI's JavaScript encoder.
        s_headerScript.append("function launchAboutDialog() { if (!aboutDialog) { aboutDialog = new FloatDialog({id:'xdo:about', title:'").append(ESAPI.encoder().encodeForJavaScript(aboutTitle.replace("...", ""))).append("', width:400, height:200, pdfTop:true, dir: '").append(direction).append("'});");
        s_headerScript.append("\n");
        s_headerScript.append("aboutDialog.addButton('" +ESAPI.encoder().encodeForJavaScript( NLSUtils.getString(request, "OK_BUTTON", "OK")) + "', function(){return true;});");
        s_headerScript.append("\n");
        s_headerScript.append("\n");
        s_headerScript.append("aboutDialog.create();");
        s_headerScript.append("var dialogBody = document.getElementById('xdo:about_dialogBody');");
        s_headerScript.append("dialogBody.innerHTML = '<div style=\"overflow: auto;\"><br>").append(ESAPI.encoder().encodeForJavaScript(NLSUtils.getString( request, "BI_MOBILE_APP_DESIGNER_PRODUCT_NAME", "BI Mobile App Designer") + " " + MetaInfo.getVersionShort())).append("</br>").append(
        		ESAPI.encoder().encodeForJavaScript( NLSUtils.getString( request, "ABOUT_COPYRIGHT", "Copyright &#169; 2003, {0}, Oracle and/or its affiliates. All rights reserved. This software and related documentation are provided under a license agreement containing restrictions on use and disclosure and are protected by intellectual property laws. Except as expressly permitted in your license agreement or allowed by law, you may not use, copy, reproduce, translate, broadcast, modify, license, transmit, distribute, exhibit, perform, publish, or display any part, in any form, or by any means. Reverse engineering, disassembly, or decompilation of this software, unless required by law for interoperability, is prohibited.", new String[] {  MetaInfo.getYear() }))).append("</div>'");
        s_headerScript.append("} aboutDialog.draw(); }");
        s_headerScript.append("\n\n");
        // Help Contents opens help.jsp in a separate window named helpwin; item id 13 launches the
        // about dialog.
        s_headerScript.append("helpmenu = new FloatMenu({startLink:'xdo:helpmenu',dir:'" + strFloatMenuDir + "'});\n");
		s_headerScript.append("helpmenu.addItem('1', false, '").append(escapeJSString(NLSUtils.getString( request, "HELP_CONTENTS", "Help Contents"))).append("', function(e){EventUtils.stopAll(e);var helpwin=window.open('").append(ctxPath).append("/help/help.jsp', 'helpwin', 'width=800,height=600,toolbar=no,location=no,directories=no,status=yes,scrollbars=yes,resizable=yes');return false});\n");
        s_headerScript.append("helpmenu.addItem('13', false, '").append(escapeJSString(aboutTitle)).append("', function(e){launchAboutDialog(); return false;});\n");

        StringBuilder searchOptionsBuilder = new StringBuilder();

        // Each search option is a JavaScript pair of localized label and search type name; the
        // last entry has no trailing comma so the array literal stays well formed.
        searchOptionsBuilder.append("['").append(escapeJSString(NLSUtils.getString( request, "SEARCH_OPTION_FOLDERS", "Folders"))).append("', '").append(Constants.SearchType.FOLDER.getName()).append("'],");
        searchOptionsBuilder.append("['").append(escapeJSString(NLSUtils.getString( request, "SEARCH_OPTION_MOBILE_APPS", "Mobile Apps"))).append("', '").append(Constants.SearchType.REPORT.getName()).append("'],");
        searchOptionsBuilder.append("['").append(escapeJSString(NLSUtils.getString( request, "SEARCH_OPTION_DATAMODELS", "Data Models"))).append("', '").append(Constants.SearchType.DATAMODEL.getName()).append("']");

        // The list targets the root_multilist span that getBrandingHtml inserts, and its %CTXPATH%
        // is filled by the final replace over the whole script.
        s_headerScript.append("new MultiChoiceList('root_multilist', 'opformat', [").append(searchOptionsBuilder.toString()).append("], ['*'], '%CTXPATH%');\n");

		// Under the FND security model, a non-admin, non-guest user without an EBS_CURRENT_RESP
		// property, or any user whose property is an empty string, gets the preferences dialog
		// opened at the end of initMenu.
		if (("FND").equals(SecurityHandler.getHandler().getSecurityModel()) && user != null
				&& ((!(GlobalUser.get() instanceof AdminUser)
						&& !(GlobalUser.get() instanceof GuestUser) 
						&& user.getProperty("EBS_CURRENT_RESP")==null) 
						|| ("").equals(user.getProperty("EBS_CURRENT_RESP"))))
		{
			s_headerScript.append(" launchPrefDialog(); return false;");
		}
		// Closes initMenu; everything appended since it opened runs only after the load event.
		s_headerScript.append("}\n");

	    s_headerScript.append("\n");
		// initMenu is attached to the window load event so the menus are built after the page
		// elements they reference exist.
		s_headerScript.append("EventUtils.addListener(window, \"load\", initMenu);\n");

        // The buffer is sized to the template plus room for the script block that follows it.
        StringBuffer sb = new StringBuffer(template.length() + 1000);
		sb.append(template);
		sb.append("<script language=\"JavaScript\" type=\"text/JavaScript\">\n");
		// A last %CTXPATH% pass over the whole script fills the placeholders in the
		// MultiChoiceList call and in m_preference alike.
		String script = s_headerScript.toString().replace("%CTXPATH%", ctxPath);
        
		sb.append(script);
		sb.append("</script>\n");
		
		return sb.toString();
	}
	
	/**
	 * Second-row counterpart of getRawBrandingHtml: the template is chosen by direction and
	 * returned as a filled copy.
	 */
	protected String getRawHeaderSecondRowHtml(int dir, String ctxPath)
	{
        if ( dir == 2 ) // bidi
            return m_tabRowBidi.replace("%CTXPATH%", ctxPath).replace("%IMAGE_FOLDER%", Utils.getStaticContentPath(ctxPath, ""));
        else 
            return m_tabRow.replace("%CTXPATH%", ctxPath).replace("%IMAGE_FOLDER%", Utils.getStaticContentPath(ctxPath, ""));
    }
	
	@Override
	public void render(OutputStream out) throws IOException {
		
	}
	
	/**
	 * Returns an empty string for null and puts a backslash before each single or double quote,
	 * e.g. It's "x" becomes It\'s \"x\"; backslashes, newlines and other characters pass through
	 * unchanged.
	 */
	protected String escapeJSString(String str)
	{
		if (str == null)
			return "";
		StringBuffer sbuf = new StringBuffer();
		int length = str.length();
		for (int i = 0; i < length; i++)
		{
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
