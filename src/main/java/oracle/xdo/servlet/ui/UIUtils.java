/*
 * Static helpers for the report servlets. They build breadcrumb navigation for catalog paths in
 * two forms: a tree of UI beans that also carries the View, Schedule, History, Edit and Configure
 * actions, and a plain HTML string. They also render error pages and exception fragments, and
 * settle the UI locale, data locale and accessibility flag from the SSO locale, request, session
 * and cookie. Every breadcrumb builder separates shared paths such as "/Sales/R1/f" from user
 * folders such as "/~u1/Sales/R1/f", and the principal from GlobalUser decides whether "/~u1"
 * counts as the user's own home. The remaining helpers cover per-segment URL encoding, query
 * strings, pattern removal with entity escaping and its reverse, XML property lookups, a display
 * path built from parent-folder XLIFF, user-agent checks and XML parsers that refuse or blank out
 * entities; only the compiled patterns and the lazily cached s_bipsLink are shared between calls.
 */
package oracle.xdo.servlet.ui;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.BodyBean;
import oracle.cabo.ui.beans.FormattedTextBean;
import oracle.cabo.ui.beans.HeadBean;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.cabo.ui.beans.StyleSheetBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.html.HTMLWebBean;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.ReportException;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.XDOCookie;
import oracle.xdo.servlet.metadata.ObjectMetaData;
import oracle.xdo.servlet.metadata.ReportMetaData;
import oracle.xdo.servlet.resources.CatalogXLIFFUtil;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.schedule.ScheduleServlet;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.ThemeUtils;
import oracle.xdo.servlet.util.Utils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;

import org.apache.commons.lang.StringUtils;
import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Encoder;
import org.owasp.esapi.errors.EncodingException;
import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Every member is static, and apart from s_bipsLink no field is reassigned after class loading.
 */
public class UIUtils
{
  /**
   * Page codes passed as the page argument of buildBreadCrumbAndLinks. The action of the current
   * page is rendered as unlinked text: with page 1, View is plain OraFieldText while Schedule,
   * History and Configure stay links. EDIT_REPORT_PAGE is never compared there, so report
   * developers always get Edit as a link.
   */
  public static final int VIEW_REPORT_PAGE      = 1;
  public static final int SCHEDULE_REPORT_PAGE  = 2;
  public static final int HISTORY_REPORT_PAGE   = 3;
  public static final int EDIT_REPORT_PAGE      = 4;
  public static final int CONFIGURE_REPORT_PAGE = 5;

  public static final String SCHEDULE_FORM_NAME = "parameterForm";

  /**
   * A single display string, wrapped in an array, listing the forbidden catalog-name characters
   * with doubled backslashes and escaped quotes. Validation in validateCatalogPath checks
   * ILLEGAL_CHARACTERS_PATTERN, not this text.
   */
  public static final String[] ILLEGAL_CHARACTERS = {
    "~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, ,, /"};

  /**
   * Matches a whole string that contains at least one of ~ ! # $ % ^ & * + ` | : " < > ? , / or a
   * backslash; the leading and trailing .* make matches() act as a contains test. Because '/' is
   * in the set, "Q1/Q2" matches while "Sales Q1" does not.
   */
  public static final Pattern  ILLEGAL_CHARACTERS_PATTERN =
    Pattern.compile("^.*[~!#$%^&*+`|\\:\"\\<>?,/\\\\]+.*$");
    
  public static final char[] CHARACTERS_NEEDS_TO_BE_ESCAPED = {
   '@', '(', ')', '=', '{', '}', '[', ']', ';', '\''};
   
  /**
   * The same set as ILLEGAL_CHARACTERS_PATTERN minus the comma, so "a,b" passes here but matches
   * the catalog-name pattern.
   */
  public static final Pattern  ILLEGAL_USERNAME_CHARACTERS_PATTERN =
    Pattern.compile("^.*[~!#$%^&*+`|\\:\"\\<>?/\\\\]+.*$");    
  
  /**
   * Display list for the parameter check, with escaped quotes and backslashes;
   * ILLEGAL_PARAMETER_CHARACTERS_UNESCAPED holds the same list with single escaping.
   */
  public static final String[] ILLEGAL_PARAMETER_CHARACTERS = {
    "~, !, #, $, %, ^, &, *, +, `, |, \\\",\\', \\\\\\\\, <, >, ?, ,, /"};
  public static final String[] ILLEGAL_PARAMETER_CHARACTERS_UNESCAPED = {
    "~, !, #, $, %, ^, &, *, +, `, |, \",\', \\, <, >, ?, ,, /"};

  /**
   * Contains test for parameter values: like ILLEGAL_CHARACTERS_PATTERN but without ':' and ','
   * and with the single quote added, so "10:30,x" passes and "it's" matches.
   */
  public static final Pattern  ILLEGAL_PARAMETER_CHARACTERS_PATTERN =
    Pattern.compile("^.*[~!#$%^&*+`|\"\'\\<>?/\\\\]+.*$");

  /**
   * Path variant of the catalog-name rule: both the list and the pattern omit '/', so a full path
   * such as "/Shared/Sales" passes while "/Shared/a:b" matches.
   */
  public static final String   ILLEGAL_PATH_CHARACTERS =
    "~, !, #, $, %, ^, &, *, +, `, |, :, \\\", \\\\\\\\, <, >, ?, ,,";
  public static final Pattern  ILLEGAL_PATH_CHARACTERS_PATTERN =
    Pattern.compile("^.*[~!#$%^&*+`|\\:\"\\<>?,\\\\]+.*$");

  public static final int      DESCRIPTION_LIMIT = 400;

  public static final Pattern  EMAIL_PATTERN =
    Pattern.compile("^[A-Za-z0-9_\\-\\.]+@[A-Za-z0-9_\\-\\.]+([.][A-za-z]{2,4})+$");

  /**
   * Session attribute name that handleCookie sets to Boolean.TRUE once the preference cookie has
   * been written.
   */
  public static final String PREFERENCE_LOADED     = "preference_loaded";
  
  /**
   * Matches the encoded slash as URLEncoder writes it, in upper-case hex, so encodeObjectPath can
   * turn the separators back into '/'.
   */
  public static final Pattern SLASH_PATTERN = Pattern.compile("%2F");
  
  /**
   * Index-paired with ENCODE_URI_COMPONENT_CHARACTERS: pattern i is replaced by string i, so both
   * arrays must keep the same length and order. URLEncoder writes a space as '+' and encodes ~ ! '
   * ( ) as %7E %21 %27 %28 %29, whereas JavaScript encodeURIComponent writes %20 and leaves those
   * five as they are. URLEncoder already turned a literal '+' into %2B, so every remaining '+'
   * stands for a space.
   */
  private final static Pattern[] URLENCODED_STRING_PATTERNS = {
      Pattern.compile("[+]"),
      Pattern.compile("%7E"),
      Pattern.compile("%21"),
      Pattern.compile("%27"),
      Pattern.compile("%28"),
      Pattern.compile("%29")
  };
  
  /**
   * Replacement texts for URLENCODED_STRING_PATTERNS, in the same order: URLEncoder turns "a b(1)"
   * into "a+b%281%29", and the replacement loop then yields "a%20b(1)".
   */
  private final static String[] ENCODE_URI_COMPONENT_CHARACTERS = {
    "%20", 
    "~",
    "!",
    "'",
    "(",
    ")"
  };  

  /**
   * Dashboard link cached by getBIPSLink on its first call. An empty string records that no server
   * is configured, so the properties are read only once and later property changes are not picked
   * up.
   */
  private static String s_bipsLink;

  /**
   * Breadcrumb and action bar for report pages. The fixed type "/servlet/report" is also what
   * makes the Edit link open the editor page instead of type?e=1.
   */
  public static UINode buildReportBreadCrumbAndLinks( HttpServletRequest req, 
                                                      String currentPath, String ctxPath, 
                                                      XDOPrincipal user, int direction,
                                                      int page )
  {
    return buildBreadCrumbAndLinks(req, currentPath, ctxPath, user, direction, page, "/servlet/report");
  }
    
  /**
   * Returns a one-row, full-width table: the first cell holds the breadcrumb span, the second the
   * action links. The path falls into one of three cases: a '/~' user folder, the shared root '/',
   * or any other shared path. For direction 2 (right to left) children are inserted at index 0, so
   * the bean built last comes first; otherwise they are appended. In the folder cases the last
   * path segment is never shown, and the second-to-last is shown unlinked as the report title.
   */
  public static UINode 
      buildBreadCrumbAndLinks( HttpServletRequest req, 
                               String currentPath, String ctxPath, 
                               XDOPrincipal user, int direction,
                               int page, String type )
  {
    // These spacer instances are created once and added as many children of the breadcrumb and the
    // action cell, so the same object appears at several positions.
    SpacerBean m_space5 = new SpacerBean();
    m_space5.setWidth (5);
    m_space5.setHeight(1);

    SpacerBean m_space10 = new SpacerBean();
    m_space10.setWidth (10);
    m_space10.setHeight(1);
    
    HTMLWebBean breadCrumb = new HTMLWebBean("span");
    breadCrumb.setHTMLAttributeValue("class", "breadCrumbs");

 
    /** process links */ 
    
    if (currentPath.startsWith ("/~"))
    {
      // User-folder case. The home test requires the exact folder path or that path plus '/', so
      // for user u1 the path "/~u10/x" is treated as another user's folder, not as u1's home.
      boolean  isHomeFolder = true;
      String   folderPath   = null;
      String   homeFolderPath = "/~" + user.getName();
      String   childPath      = currentPath;
  
      if (currentPath.startsWith(homeFolderPath + "/") ||
          currentPath.equals(homeFolderPath))
      {
        // For "/~u1/Sales/R1/f" this leaves childPath "/Sales/R1/f" and folderPath "/~u1". For
        // "/~u1" alone, childPath is empty and no segment is shown.
        childPath = currentPath.substring(homeFolderPath.length());
        folderPath = homeFolderPath;
      }
      else
      {
        isHomeFolder = false;
        // Another user's folder: the first '/' after the two-character "/~" prefix ends the folder
        // part, so "/~u2/Sales/R1/f" gives folderPath "/~u2" and childPath "/Sales/R1/f". With no
        // further '/', ind is -1 and the whole path is the folder.
        int ind = currentPath.indexOf("/", "/~".length());
  
        if (ind > 0)
        {
          folderPath = currentPath.substring(0, ind);
          childPath = currentPath.substring(ind);
        }
        else
        {
          folderPath = currentPath;
          childPath = "";
        }
      }
   
      // The leading '/' produces an empty first element, which the loops skip: "/Sales/R1/f"
      // splits to ["", "Sales", "R1", "f"].
      String[] names = childPath.split("/");
      
      // Accumulates the absolute path of each folder as the loop advances, starting from the user
      // folder, so each folder link points at its full path rather than at its own name alone.
      StringBuffer link = new StringBuffer(300);
  
      link.append(folderPath);
      
      // Right to left, every addIndexedChild(0, ...) prepends, so a group added as item, space,
      // arrow, space ends up as space, arrow, space, item in child order. For the home folder the
      // final order is Home, '>', the report title, then the folders separated by '<', ending with
      // My Folders.
      if (direction == 2) /** right to left */
      {
        /** arrow */
        StyledTextBean arrow = new StyledTextBean();
        arrow.setText("<");
      
        FormattedTextBean myFolder = new FormattedTextBean();
      
        if (isHomeFolder)
        {
          myFolder.setText(
            "<a class='breadCrumbs' href='" + ctxPath + type + "?f=" + folderPath + "'>"  +
            NLSUtils.getString(req, "MY_FOLDER_LINK", "My Folders") + 
            "</a>");
        
          /** my folder */
          breadCrumb.addIndexedChild(0, myFolder);
          
          /** space5 */
          breadCrumb.addIndexedChild(0, m_space5);
          
          /** arrow */
          breadCrumb.addIndexedChild(0, arrow); 
          
          /** space5 */
          breadCrumb.addIndexedChild(0, m_space5);
        }
        else
        {
          /** users */
          StringBuffer sb1 = new StringBuffer(100);
          // Another user's folder is labelled with the text after "/~". A Users link to f=userhome
          // is then prepended, so the child order reads Users, '<', user name.
          sb1.append("<a class=\"breadCrumbs\" href=\"").append(
            ctxPath + type + "?f=" + folderPath + "\">" +
            folderPath.substring("/~".length()) +
            "</a>");
          
          myFolder.setText(sb1.toString());
          
          /** my folder */
          breadCrumb.addIndexedChild(0, myFolder);
          
          /** space5 */
          breadCrumb.addIndexedChild(0, m_space5);          
          
          /** arrow */
          breadCrumb.addIndexedChild(0, arrow);        
          
          /** space5 */
          breadCrumb.addIndexedChild(0, m_space5);
          
          StringBuffer userhome = new StringBuffer(200);
          userhome.append("<a class=\"breadCrumbs\" href=\"").append(
            ctxPath + type + "?f=userhome\">" + 
            NLSUtils.getString(req, "USERS_FOLDER_LINK", "Users") +
            "</a>");
          
          FormattedTextBean userHomeLink = new FormattedTextBean();
          userHomeLink.setText(userhome.toString());
          
          /** user home */
          breadCrumb.addIndexedChild(0, userHomeLink);
          
          /** space5 */
          breadCrumb.addIndexedChild(0, m_space5);          
          
          /** arrow */
          breadCrumb.addIndexedChild(0, arrow);
          
          /** space5 */
          breadCrumb.addIndexedChild(0, m_space5);
        }
      
        // Empty segments and the final segment are skipped. Index names.length-2 is the report
        // title, shown as styled text without a link. Every earlier folder links to the
        // accumulated path, URL-encoded as a whole with its slashes, so "/~u1/Sales" becomes
        // "%2F%7Eu1%2FSales".
        for (int i=0; i<names.length - 1; i++)
        {
          if (names[i] != null && names[i].length() > 0)
          {
            link.append("/").append(names[i]);
          
            if (i == names.length-2) // the report itself
            {
              StyledTextBean reportTitle = new StyledTextBean();
              reportTitle.setText(names[i]);
              reportTitle.setStyleClass("breadCrumbs");
                
              breadCrumb.addIndexedChild(0, reportTitle);
            }
            else
            {
              FormattedTextBean folder = new FormattedTextBean();
              
              try
              {
                folder.setText(
                  "<a class='breadCrumbs' href='" + ctxPath + type + "?f=" + URLEncoder.encode(link.toString(), "UTF-8") + "'>" +
                  names[i] +
                  "</a>");
              }
              catch (UnsupportedEncodingException e)
              {
                // If encoding fails, the folder bean is still added but without text set. link has
                // already grown by this segment, so deeper links still carry the full path.
                Logger.log(e, 4);
              }
          
              breadCrumb.addIndexedChild(0, folder);
            
                /** space5 */
              breadCrumb.addIndexedChild(0, m_space5);          
            
              /** arrow */
              breadCrumb.addIndexedChild(0, arrow);
            
              /** space5 */
              breadCrumb.addIndexedChild(0, m_space5);
            }
          }
        }
        
        // The Home link, with an empty f value, is prepended last, so it becomes the first child,
        // separated from the title by '>'.
        FormattedTextBean bean = new FormattedTextBean();
        
        bean.setText(
          "<a class=\"breadCrumbs\" href='" + ctxPath + type + "?f=" +
          "'>" +
          NLSUtils.getString(req, "HOME_PAGE_LINK", "Home") +
          "</a>");
      
        StyledTextBean arrow1 = new StyledTextBean();
        arrow1.setText(">");
          
        breadCrumb.addIndexedChild(0, m_space5);          
         
        breadCrumb.addIndexedChild(0, arrow1);
         
        breadCrumb.addIndexedChild(0, m_space5);
      
        breadCrumb.addIndexedChild(0, bean);
      }
      else // left to right
      {
        /** arrow */
        StyledTextBean arrow1 = new StyledTextBean();
        
        // Left to right, children are appended in reading order: Home, '>', the user folder, one
        // link per folder, then the report title.
        arrow1.setText(">");
        
        FormattedTextBean bean = new FormattedTextBean();
      
        bean.setText(
          "<a class=\"breadCrumbs\" href='" + ctxPath + type + "?f=" +
          "'>" +
          NLSUtils.getString(req, "HOME_PAGE_LINK", "Home") +
          "</a>");
      
        breadCrumb.addIndexedChild(bean);
        
        /** space5 */
        breadCrumb.addIndexedChild(m_space5);
        
        /** arrow */
        breadCrumb.addIndexedChild(arrow1);
         
        /** space5 */
        breadCrumb.addIndexedChild(m_space5);      
        
        // The user's own home is labelled My Folders. For another user's folder, a Users link is
        // added first, followed by that user's name linking to the folder.
        FormattedTextBean myFolder = new FormattedTextBean();
        
        if (isHomeFolder)
        {
          myFolder.setText(
            "<a class=\"breadCrumbs\" href='" + ctxPath  + type + "?f=" + folderPath + "'>" +
            NLSUtils.getString(req, "MY_FOLDER_LINK", "My Folders") +
            "</a>");
        }
        else
        {
          StringBuffer userhome = new StringBuffer(200);
          userhome.append("<a class=\"breadCrumbs\" href=\"").append(
            ctxPath + type + "?f=userhome\">" + 
            NLSUtils.getString(req, "USERS_FOLDER_LINK", "Users") +
            "</a>");
          
          FormattedTextBean userHomeLink = new FormattedTextBean();
          userHomeLink.setText(userhome.toString());
          
          /** user home */
          breadCrumb.addIndexedChild(userHomeLink);
          
          /** space5 */
          breadCrumb.addIndexedChild(m_space5);
          
          /** arrow */
          breadCrumb.addIndexedChild(arrow1);
          
          /** space5 */
          breadCrumb.addIndexedChild(m_space5);
          
          StringBuffer sb2 = new StringBuffer(200);
          sb2.append("<a class=\"breadCrumbs\" href=\"").append(
            ctxPath + type + "?f=" + folderPath + "\">" +
            folderPath.substring("/~".length()) +
            "</a>");
          
          myFolder.setText(sb2.toString());
        }
        
        breadCrumb.addIndexedChild(myFolder);
      
        /** space5 */
        breadCrumb.addIndexedChild(m_space5);
        
        /** arrow */
        breadCrumb.addIndexedChild(arrow1);
      
        /** space5 */
        breadCrumb.addIndexedChild(m_space5);
      
        // Same segment rule as the right-to-left loop. Here an arrow follows each folder link, and
        // nothing follows the title.
        for (int i=0; i<names.length-1; i++)
        {
          if (names[i] != null && names[i].length() > 0)
          {
            link.append("/").append(names[i]);
          
            if (i == (names.length - 2)) /** this is the report */
            {
              StyledTextBean reportTitle = new StyledTextBean();
              reportTitle.setText(names[i]);
              reportTitle.setStyleClass("breadCrumbs");
                
              breadCrumb.addIndexedChild(reportTitle);
            }
            else
            {
              FormattedTextBean test = new FormattedTextBean();
              
              try
              {
                test.setText(
                  "<a class='breadCrumbs' href='" + ctxPath + type + "?f=" + URLEncoder.encode(link.toString(), "UTF-8") + "'>" +
                  names[i] +
                  "</a>");
              }
              catch (UnsupportedEncodingException e)
              {
                Logger.log(e, 4);
              }
              
              breadCrumb.addIndexedChild(test);
                
              /** arrow */
              StyledTextBean arrow = new StyledTextBean();
              arrow.setText(">");
               
          /** space5 */
              breadCrumb.addIndexedChild (m_space5);
                
              breadCrumb.addIndexedChild(arrow);

              /** space5 */
              breadCrumb.addIndexedChild (m_space5);
            }
          }
        }
      } // end left to right
      
    }
    else if (currentPath.equals("/"))
    {
      // Shared root: both branches end with the same child order, the Home link followed by the
      // unlinked Shared Folders label, with no separator. The right-to-left branch appends, while
      // the other inserts in reverse order.
      StyledTextBean sharedFolder = new StyledTextBean();
      sharedFolder.setText(NLSUtils.getString(req, "SHARED_FOLDER_LINK", "Shared Folders"));
      
      FormattedTextBean homeLink = new FormattedTextBean();
      homeLink.setText(
        "<a class=\"breadCrumbs\" href='" + ctxPath  + type + "?f=" +
        "'>" +
        NLSUtils.getString(req, "HOME_PAGE_LINK", "Home") +
        "</a>");
      
      if (direction == 2)
      {
        breadCrumb.addIndexedChild(homeLink);
        breadCrumb.addIndexedChild(sharedFolder);
      }
      else
      {
        breadCrumb.addIndexedChild(0, sharedFolder);
        breadCrumb.addIndexedChild(0, homeLink);
      }
    }
    else
    {
      // Shared path: link starts empty, so "/Sales/R1/f" gives a folder link with f=%2FSales and
      // the title R1, after a Shared Folders link to f=/.
      String[] names    = currentPath.split("/");
      StringBuffer link = new StringBuffer();
    
      if (direction == 2)
      {
        /** arrow */
        StyledTextBean arrow = new StyledTextBean();
        arrow.setText("<");
      
        FormattedTextBean sharedFolder = new FormattedTextBean();
        sharedFolder.setText(
          "<a class='breadCrumbs' href='" + ctxPath + type + "?f=/" + "'>" +
          NLSUtils.getString(req, "SHARED_FOLDER_LINK", "Shared Folders") +
          "</a>");
      
        // Shared Folders is inserted first, so the folders and title prepended later stand in
        // front of it.
        breadCrumb.addIndexedChild(0, sharedFolder);
      
        /** space5 */
        breadCrumb.addIndexedChild(0, m_space5);          
          
        /** arrow */
        breadCrumb.addIndexedChild(0, arrow);
          
        /** space5 */
        breadCrumb.addIndexedChild(0, m_space5);
      
        for (int i=0; i<names.length - 1; i++)
        {
          if (names[i] != null && names[i].length() > 0)
          {
            link.append("/").append(names[i]);
    
            if (i == (names.length - 2)) /** the report itself */
            {
              StyledTextBean reportTitle = new StyledTextBean();
              reportTitle.setText(names[i]);
              reportTitle.setStyleClass("breadCrumbs");
                
              breadCrumb.addIndexedChild(0, reportTitle);
            }
            else
            {
              FormattedTextBean folder = new FormattedTextBean();
              
              try
              {
                folder.setText(
                  "<a class='breadCrumbs' href='" + ctxPath + type + "?f=" + URLEncoder.encode(link.toString(), "UTF-8") + "'>" +
                  names[i] +
                  "</a>");
              }
              catch (UnsupportedEncodingException e)
              {
                Logger.log(e, 4);
              }
          
              breadCrumb.addIndexedChild(0, folder);
            
            /** space5 */
              breadCrumb.addIndexedChild(0, m_space5);          
            
                /** arrow */
              breadCrumb.addIndexedChild(0, arrow);
            
              /** space5 */
              breadCrumb.addIndexedChild(0, m_space5);
            }
          }
        }
        
        // Home and '>' are prepended after the loop, giving the child order Home, '>', title, '<',
        // folders, '<', Shared Folders.
        FormattedTextBean bean = new FormattedTextBean();
      
        bean.setText(
          "<a class=\"breadCrumbs\" href='" + ctxPath + type + "?f=" +
          "'>" +
          NLSUtils.getString(req, "HOME_PAGE_LINK", "Home") +
          "</a>");
      
        StyledTextBean arrow1 = new StyledTextBean();
        arrow1.setText(">");
      
        breadCrumb.addIndexedChild(0, m_space5);          
          
        breadCrumb.addIndexedChild(0, arrow1);
          
        breadCrumb.addIndexedChild(0, m_space5);
      
        breadCrumb.addIndexedChild(0, bean);
      }
      else
      {
        /** arrow */
        StyledTextBean arrow1 = new StyledTextBean();
        arrow1.setText(">");
      
        FormattedTextBean bean = new FormattedTextBean();
      
        bean.setText(
          "<a class=\"breadCrumbs\" href='" + ctxPath + type + "?f=" +
          "'>" +
          NLSUtils.getString(req, "HOME_PAGE_LINK", "Home") +
          "</a>");
      
        breadCrumb.addIndexedChild(bean);
        
        /** space5 */
        breadCrumb.addIndexedChild(m_space5);
        
        /** arrow */
        breadCrumb.addIndexedChild(arrow1);
         
        /** space5 */
        breadCrumb.addIndexedChild(m_space5);      
      
        FormattedTextBean sharedFolder = new FormattedTextBean();
      
        sharedFolder.setText(
          "<a class=\"breadCrumbs\" href='" + ctxPath + type + "?f=/" + "'>" +
          NLSUtils.getString(req, "SHARED_FOLDER_LINK", "Shared Folders") +
          "</a>");
      
        breadCrumb.addIndexedChild(sharedFolder);

        /** space5 */
        breadCrumb.addIndexedChild(m_space5);
        
        /** arrow */
        breadCrumb.addIndexedChild(arrow1);
      
        /** space5 */
        breadCrumb.addIndexedChild(m_space5);
      
        for (int i=0; i<names.length-1; i++)
        {
          if (names[i] != null && names[i].length() > 0)
          {
            link.append("/").append(names[i]);
          
            if (i == (names.length - 2)) /** this is the report */
            {
              StyledTextBean reportTitle = new StyledTextBean();
              reportTitle.setText(names[i]);
              reportTitle.setStyleClass("breadCrumbs");
                
              breadCrumb.addIndexedChild(reportTitle);
            }
            else
            {
              FormattedTextBean test = new FormattedTextBean();
            
              try
              {
                test.setText(
                  "<a class='breadCrumbs' href='" + ctxPath + type + "?f=" + URLEncoder.encode(link.toString(), "UTF-8") + "'>" +
                  names[i] +
                  "</a>");
              }
              catch (UnsupportedEncodingException e)
              {
                Logger.log(e, 4);
              }
              
              breadCrumb.addIndexedChild(test);
              
              /** arrow */
              StyledTextBean arrow = new StyledTextBean();
              arrow.setText(">");
               
              /** space5 */
              breadCrumb.addIndexedChild (m_space5);
                
              breadCrumb.addIndexedChild(arrow);

              /** space5 */
              breadCrumb.addIndexedChild (m_space5);
            }
          }
        }
      }
    }

    // The action links use the path encoded segment by segment with its '/' kept: "/Sales/My R1/f"
    // becomes "/Sales/My+R1/f". If encoding fails, the raw path is used.
    String encodedPath = currentPath;
    
    try 
    {
      encodedPath = UIUtils.encode( currentPath, "UTF-8");
    } 
    catch (UnsupportedEncodingException e) 
    {
      Logger.log(e, 4);
    }
    
    /** table */
    HTMLWebBean tf = new HTMLWebBean("table");
    tf.setHTMLAttributeValue("border", "0");
    tf.setHTMLAttributeValue("cellSpacing", "0");
    tf.setHTMLAttributeValue("cellPadding", "0");
    tf.setHTMLAttributeValue("width", "100%");
    tf.setHTMLAttributeValue("style", "background-color:#EAEFF5");
    
    /** row */
    HTMLWebBean row = new HTMLWebBean("tr");
    row.setHTMLAttributeValue("valign", "top");
    
    /** cell */
    HTMLWebBean cell1 = new HTMLWebBean("td");
    cell1.addIndexedChild(breadCrumb);
    cell1.setHTMLAttributeValue("valign", "TOP");
    
    /** cell */
    HTMLWebBean cell2 = new HTMLWebBean("td");
    cell2.setHTMLAttributeValue("valign", "TOP");
    
    String viewPrompt = NLSUtils.getString(req, "VIEW_REPORT", "View");
    
    // On its own page, View is plain text; elsewhere it links to the context path followed
    // directly by the encoded report path.
    if (VIEW_REPORT_PAGE == page)
    {
      StyledTextBean viewLink = new StyledTextBean();
      viewLink.setText(viewPrompt);
      viewLink.setStyleClass("OraFieldText");
      
      cell2.addIndexedChild(viewLink);
    }
    else
    {
      LinkBean viewLink = new LinkBean();
      viewLink.setText(viewPrompt);
      viewLink.setStyleClass("OraLinkText");
      viewLink.setDestination(ctxPath + encodedPath);
      
      cell2.addIndexedChild(viewLink);
    }
      
    cell2.addIndexedChild(m_space10);
    
    // Schedule appears only for scheduler users. It links to the report job servlet, except on the
    // schedule page or when the scheduler is not configured; then it is plain text.
    if (SecurityUtil.isScheduler(user))
    {
      if ( (SCHEDULE_REPORT_PAGE != page) && ScheduleServlet.isSchedulerConfigured() )
      {
        StringBuffer schedulerURL = new StringBuffer(250);
        
        schedulerURL.append(ctxPath).append("/servlet/reportjob?report_url=").append(encodedPath);

        LinkBean scheduleLink = new LinkBean();
        scheduleLink.setText(NLSUtils.getString(req, "SCHEDULE", "Schedule"));
        scheduleLink.setStyleClass("OraALinkText");
        scheduleLink.setDestination(schedulerURL.toString());
        
        cell2.addIndexedChild(scheduleLink);
      
        cell2.addIndexedChild(m_space10);
      }
      else
      {
        StyledTextBean scheduleLink = new StyledTextBean();
        scheduleLink.setText(NLSUtils.getString(req, "SCHEDULE", "Schedule"));
        scheduleLink.setStyleClass("OraFieldText");
      
        cell2.addIndexedChild(scheduleLink);
      
        cell2.addIndexedChild(m_space10);
      }
    }

    // History is offered to every user under the same rule: a link, except on the history page or
    // when no scheduler is configured.
    if ( (HISTORY_REPORT_PAGE != page) && ScheduleServlet.isSchedulerConfigured())
    {
      LinkBean historyLink = new LinkBean();
      historyLink.setText(NLSUtils.getString(req, "REPORT_HISTORY", "History"));
      historyLink.setStyleClass("OraALinkText");
      historyLink.setDestination(ctxPath + "/servlet/reporthistory" + "?report_url=" + encodedPath);
      
      cell2.addIndexedChild(historyLink);
      
      cell2.addIndexedChild(m_space10);
    }
    else
    {
      StyledTextBean historyLink = new StyledTextBean();
      historyLink.setText(NLSUtils.getString(req, "REPORT_HISTORY", "History"));
      historyLink.setStyleClass("OraFieldText");
      
      cell2.addIndexedChild(historyLink);
      
      cell2.addIndexedChild(m_space10);
    }

    // Edit and Configure appear only for report developers. With type "/servlet/report", Edit
    // opens the editor page with the path in _xdo; any other type reuses its own servlet with e=1
    // and r set to the path.
    if (SecurityUtil.isReportDeveloper(user))
    {
      LinkBean editLink = new LinkBean();
      editLink.setText(NLSUtils.getString(req, "EDIT_REPORT", "Edit"));
      editLink.setStyleClass("OraALinkText");
      
      if("/servlet/report".equals(type)) {
      editLink.setDestination(ctxPath + 
                              "/editor/report.jsp?" + 
                              "_xdo" + "=" + encodedPath);
      }
      else {
      editLink.setDestination(ctxPath +
				          type +
                             "?e=1&r=" + encodedPath);
      }

      cell2.addIndexedChild(editLink);
    
      cell2.addIndexedChild(m_space10);
      
      String configurePrompt = NLSUtils.getString(req, "EDIT_CONFIGURATION", "Configure");
      
      // Configure is plain text on the configure page; otherwise it links to the configuration
      // servlet with the encoded path.
      if (CONFIGURE_REPORT_PAGE == page)
      {
        StyledTextBean viewLink = new StyledTextBean();
        viewLink.setText(configurePrompt);
        viewLink.setStyleClass("OraFieldText");
      
        cell2.addIndexedChild(viewLink);
      }
      else
      {
        LinkBean configLink = new LinkBean();
        configLink.setText(configurePrompt);
        configLink.setStyleClass("OraALinkText");
        configLink.setDestination(
          ctxPath + "/servlet/adm/config/xdocfg" +
          "?path=" + encodedPath);
        
        cell2.addIndexedChild(configLink);
      }
      
      cell2.addIndexedChild(m_space10);
    }

    // The breadcrumb cell aligns to the reading start and the action cell to the reading end: left
    // and right for left to right, mirrored for direction 2.
    if (direction == 2)
    {
      cell1.setHTMLAttributeValue("align", "right");
      cell2.setHTMLAttributeValue("align", "left");
    }
    else
    {
      cell1.setHTMLAttributeValue("align", "left");
      cell2.setHTMLAttributeValue("align", "right");
    }
    
    row.addIndexedChild(cell1);
    row.addIndexedChild(cell2);
    tf.addIndexedChild(row);
      
    return tf;
  }

  /**
   * String breadcrumb for report pages. It passes the report metadata through and fixes the link
   * target to "/servlet/report".
   */
  public static String buildReportBreadCrumb(HttpServletRequest req, 
                                          String currentPath, String ctxPath, 
                                          ReportMetaData mdata, int direction)
  {
    return buildBreadCrumb(req, currentPath, ctxPath, mdata, direction, "/servlet/report");
  }



  /**
   * Builds the breadcrumb as an HTML string inside a breadCrumbsRoot span, with the same path
   * cases as buildBreadCrumbAndLinks but no action links. Right to left, pieces are inserted at
   * position 0 and constructRightToLeft adds the Home prefix and the span. Left to right, the span
   * and the Home link are appended first, and constructLeftToRight closes the span.
   */
  public static String buildBreadCrumb(HttpServletRequest req, 
                                          String currentPath, String ctxPath, 
                                          ObjectMetaData mdata, int direction,String type)
    {
      // A null or empty path yields only the localized welcome label inside the root span.
      if (   currentPath == null
          || currentPath.length() == 0)
      {
        StringBuffer breadCrumb = new StringBuffer(100);
        breadCrumb.append("<span class=\"breadCrumbsRoot\">")
                  .append(NLSUtils.getString(req, "WELCOME_MESSAGE", "Welcome to Oracle BI Publisher"))
                  .append("</span>");

        return breadCrumb.toString();
      }

      // The current principal decides which '/~' folder counts as home. The user-folder branch
      // dereferences it, so a principal must be set for such paths.
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      StringBuffer breadCrumb = new StringBuffer(currentPath.length() * 5);
    
      if (currentPath.startsWith("/~"))
      {
        boolean  isHomeFolder = true;
        String   folderPath   = null;
        String   homeFolderPath = "/~" + user.getName();
      
        if (currentPath.startsWith(homeFolderPath + "/") ||
            currentPath.equals(homeFolderPath))
        {
          // currentPath is reassigned to the part below the folder. The later length()==0 checks
          // rely on this: an empty remainder means the folder itself is the current location.
          currentPath = currentPath.substring(homeFolderPath.length());
          folderPath = homeFolderPath;
        }
        else
        {
          isHomeFolder = false;
          
          // For another user's folder, the first '/' after "/~" splits the folder from the
          // remainder, as in buildBreadCrumbAndLinks.
          int ind = currentPath.indexOf("/", "/~".length());

          if (ind > 0)
          {
            folderPath = currentPath.substring(0, ind);
            currentPath = currentPath.substring(ind);
          }
          else
          {
            folderPath = currentPath;
            currentPath = "";
          }
        }
      
        // The remainder "/Sales/R1/f" splits to ["", "Sales", "R1", "f"]. An empty remainder gives
        // [""], so the construct loops run zero times.
        String[] names = currentPath.split("/");
        
        StringBuffer link = new StringBuffer(300);

        link.append(folderPath);
      
        if (direction == 2) /** right to left */
        {
          StringBuffer myFolderLink = new StringBuffer();
          
          // At the folder itself, My Folders is an anchor without href. Another user's folder
          // shows its name as text, followed by ' < ' and a Users link.
          if (currentPath.length() == 0) // this is the current directory
          {
            if (isHomeFolder)
            {
              myFolderLink.append("<a class='breadCrumbs'>")
                          .append(NLSUtils.getString(req, "MY_FOLDER_LINK", "My Folders"))
                          .append("</a>");
            }
            else
            {
              myFolderLink.append(folderPath.substring("/~".length()));
                
              myFolderLink.append("&nbsp;&lt;&nbsp;").append("<a class=\"breadCrumbs\" href=\"").append(
                ctxPath + type + "?f=userhome\">" +
                NLSUtils.getString(req, "USERS_FOLDER_LINK", "Users") + "</a>");
            }
          }
          else
          {
            // Below the folder, the folder link is preceded by ' < ' so that the segments
            // prepended later sit in front of it. Another user's folder adds a second ' < Users'
            // link after its own.
            if (isHomeFolder)
            {
              myFolderLink.append("&nbsp;&lt;&nbsp;").append("<a class=\"breadCrumbs\" href=\"").append(
                ctxPath + type + "?f=" + folderPath + "\">" +
                NLSUtils.getString(req, "MY_FOLDER_LINK", "My Folders") +
                "</a>");
            }
            else //users folder
            {
              myFolderLink.append("&nbsp;&lt;&nbsp;").append("<a class=\"breadCrumbs\" href=\"").append(
                ctxPath + type + "?f=" + folderPath + "\">" +
                folderPath.substring("/~".length()) + "</a>");
            
              myFolderLink.append("&nbsp;&lt;&nbsp;").append("<a class=\"breadCrumbs\" href=\"").append(
                ctxPath + type + "?f=userhome\">" +
                NLSUtils.getString(req, "USERS_FOLDER_LINK", "Users") + "</a>");
            }
          }
          
          // Inserted while breadCrumb is still empty. constructRightToLeft then prepends the
          // segments, the Home link and the opening span, so "/~u1/Sales/R1/f" reads Home > R1 <
          // Sales < My Folders.
          breadCrumb.insert(0, myFolderLink.toString());
          
          constructRightToLeft(1, names, breadCrumb, link, ctxPath, req, type);
        }
        else
        {
          // Left to right, the span opens first, then Home and '>'. constructLeftToRight appends
          // the segments and the closing span, even when the remainder is empty.
          breadCrumb.append("<span class=\"breadCrumbsRoot\">");
          breadCrumb.append("<a class=\"breadCrumbs\" href=\"").append(
            ctxPath + type + "?f=\">" +
            NLSUtils.getString(req, "HOME_PAGE_LINK", "Home") + "</a>&nbsp;&gt;&nbsp;");
          
          if (currentPath.length() == 0) // this is the current directory
          {
            if (isHomeFolder)
            {
              breadCrumb.append("<a class='breadCrumbs'>")
                        .append(NLSUtils.getString(req, "MY_FOLDER_LINK", "My Folders"))
                        .append("</a>");
            }
            else
            {
              // Another user's folder at its root: Users link, '>', then the user name as plain
              // text.
              breadCrumb.append("<a class=\"breadCrumbs\" href=\"").append(
                ctxPath + type + "?f=userhome\">" +
                NLSUtils.getString(req, "USERS_FOLDER_LINK", "Users") + "</a>&nbsp;&gt;&nbsp;");
              
              breadCrumb.append(folderPath.substring("/~".length()));
            }
          }
          else
          {
            if (isHomeFolder)
            {
              breadCrumb.append("<a class=\"breadCrumbs\" href=\"").append(
                ctxPath + type + "?f=" + folderPath + "\">" +
                NLSUtils.getString(req, "MY_FOLDER_LINK", "My Folders") +
                "</a>&nbsp;&gt;&nbsp;");
            }
            else //users folder
            {
              breadCrumb.append("<a class=\"breadCrumbs\" href=\"").append(
                ctxPath + type + "?f=userhome\">" +
                NLSUtils.getString(req, "USERS_FOLDER_LINK", "Users") + "</a>&nbsp;&gt;&nbsp;");

              breadCrumb.append("<a class=\"breadCrumbs\" href=\"").append(
                ctxPath + type + "?f=" + folderPath + "\">" +
                folderPath.substring("/~".length()) +
                "</a>&nbsp;&gt;&nbsp;");
            }
          }
          
          constructLeftToRight(1, names, breadCrumb, link, ctxPath, type);
        }
      }
      else if (currentPath.equals("/"))
      {
        // Shared root: Home link, '>', then the Shared Folders label as text. This branch closes
        // its own span and calls neither construct helper; the label is looked up under
        // SHARED_FOLDER.
        breadCrumb.append("<span class=\"breadCrumbsRoot\">");
        breadCrumb.append("<a class=\"breadCrumbs\" href=\"").append(
          ctxPath  + type + "?f=\">" +
          NLSUtils.getString(req, "HOME_PAGE_LINK", "Home") + "</a>&nbsp;&gt;&nbsp;");
        breadCrumb.append(NLSUtils.getString(req, "SHARED_FOLDER", "Shared Folders"));
        breadCrumb.append("</span>");
      }
      else
      {
        // Shared path: link starts empty, so folder hrefs carry paths such as %2FSales.
        String[] names = currentPath.split("/");
        StringBuffer link = new StringBuffer();
      
        if (direction == 2) /** right to left */
        {
          StringBuffer sharedFolderLink = new StringBuffer();
        
          sharedFolderLink.append("&nbsp;&lt;&nbsp;").append("<a class=\"breadCrumbs\" href=\"").append(
            ctxPath + type + "?f=/\">" +
            NLSUtils.getString(req, "SHARED_FOLDER_LINK", "Shared Folders") +
            "</a>");
        
          // Right to left, the Shared Folders link with its leading ' < ' is placed first, so the
          // segments inserted by constructRightToLeft come before it.
          breadCrumb.insert(0, sharedFolderLink.toString());

          constructRightToLeft(1, names, breadCrumb, link, ctxPath, req, type);
        }
        else
        {
          breadCrumb.append("<span class=\"breadCrumbsRoot\">");
          breadCrumb.append("<a class=\"breadCrumbs\" href=\"").append(
            ctxPath + type + "?f=\">" +
            NLSUtils.getString(req, "HOME_PAGE_LINK", "Home") + "</a>&nbsp;&gt;&nbsp;");
          breadCrumb.append("<a class=\"breadCrumbs\" href=\"").append(
            ctxPath + type + "?f=/\">" +
            NLSUtils.getString(req, "SHARED_FOLDER_LINK", "Shared Folders") +
            "</a>&nbsp;&gt;&nbsp;");
          constructLeftToRight(1, names, breadCrumb, link, ctxPath, type);
        }
      }
    
      return breadCrumb.toString();
    }
    
  /**
   * Encodes like encodeURIComponent, then restores every %2F to '/': "/Sales/My Report" becomes
   * "%2FSales%2FMy+Report", then "%2FSales%2FMy%20Report", then "/Sales/My%20Report".
   */
  public static String encodeObjectPath( String s ) throws UnsupportedEncodingException
  {
    return
      SLASH_PATTERN.matcher( encodeURIComponent( s, "UTF-8" ) ).replaceAll( "/" ); 
  }
    
 /**
  * URL-encodes each segment of the given path, keeping the slashes.
  */
  public static String encode(String s, String enc) throws UnsupportedEncodingException
   { 
       // The "/" guard is needed because "/".split("/") yields an empty array, which the loop
       // below would turn into "".
       if ( s == null || s.equals( "/" ) )
       {
         return s;
       }
       
       // Each segment is encoded separately, so the separators survive; a space becomes '+'.
       // String.split drops trailing empty strings, and the endsWith check decides whether the
       // last '/' stays. "/a b/c" gives "", "a b", "c" and then "/a+b/c"; "/a/" keeps its trailing
       // slash; "a//b" keeps the empty middle segment.
       String[] ss = s.split( "/" );
       StringBuffer sb = new StringBuffer( s.length() + 10 );
       
       for (int k=0; k<ss.length; k++ ) {
           sb.append( URLEncoder.encode( ss[k], enc ) );
           sb.append( "/" );
       }
       if ( !s.endsWith( "/" ) )
       {
         sb.deleteCharAt( sb.length() - 1 );
       }
       return( sb.toString() );
   }
  
   public static String encodeURIComponent( String s, String enc )
     throws UnsupportedEncodingException 
   {
     if ( s == null || s.length() == 0 )
       return s;
     
     // Unlike encode, slashes are encoded too, and spaces end up as %20 after the replacement
     // loop. A null or empty input is returned unchanged.
     String encoded = URLEncoder.encode( s, enc );

     int len = URLENCODED_STRING_PATTERNS.length;
     
     for ( int i=0; i< len; i++ ) {
       encoded = URLENCODED_STRING_PATTERNS[i].matcher( encoded ).replaceAll( ENCODE_URI_COMPONENT_CHARACTERS[i] );
     }
     
     return encoded;
   }     
     
   /**
    * Decodes with URLDecoder, so both %20 and '+' become a space. A malformed escape such as "%zz"
    * makes URLDecoder throw IllegalArgumentException. A null or empty input is returned unchanged.
    */
   public static String decodeURIComponent( String s, String enc )
     throws UnsupportedEncodingException 
   {
     if ( s == null || s.length() == 0 ) 
       return s;
     
     String decoded = URLDecoder.decode( s, enc );
     
     return decoded;
   }    
   
  /**
   * Walks all names except the last k, inserting each piece at position 0, so the deepest segment
   * ends up leftmost. Index names.length-1-k is the title, an anchor without href; every other
   * segment becomes ' < ' plus a link whose f is the accumulated path, URL-encoded whole.
   * Afterwards the Home link with ' > ' and the opening span are prepended and the span is closed,
   * so whatever the caller placed in breadCrumb beforehand stays at the end.
   */
  private static void constructRightToLeft(
    int k, String[] names, StringBuffer breadCrumb,
    StringBuffer link, String ctxPath, HttpServletRequest request, String type)
  {
    for(int i=0; i<names.length-k; i++)
    {
      if (names[i] != null && names[i].length() > 0)
      {
        link.append("/").append(names[i]);
                
        if (i == (names.length-1-k))
        {
          breadCrumb.insert(0, "<a class=\"breadCrumbs\">" + names[i] + "</a>");
        }
        else
        {
          try
          {
            StringBuffer sb = new StringBuffer(120);
            sb.append("&nbsp;&lt;&nbsp;").append("<a class=\"breadCrumbs\" href=\"").append(
              ctxPath + type + "?f=").append(URLEncoder.encode(link.toString(), "UTF-8")).append("\">").append(
              names[i]).append("</a>");
            
            breadCrumb.insert(0, sb.toString());
          }
          catch (UnsupportedEncodingException e)
          {
            // On encoding failure the segment is left out of the text, but link already contains
            // it, so deeper hrefs stay complete.
            Logger.log(e, 4);
          }
        }
      }
    }
    
    StringBuffer sb = new StringBuffer(100);
    sb.append("<a class=\"breadCrumbs\" href=\"").append(
      ctxPath + type + "?f=\">" + 
      NLSUtils.getString(request, "HOME_PAGE_LINK", "Home")+
      "</a>&nbsp;&gt;&nbsp;");
    
    // Home is inserted before the span tag, so the span ends up outermost.
    breadCrumb.insert(0, sb);
    breadCrumb.insert(0, "<span class=\"breadCrumbsRoot\">");
    breadCrumb.append("</span>");
  }

  /**
   * Left-to-right counterpart of constructRightToLeft. It appends each folder link followed by ' >
   * ', then the title with no separator, and closes the breadCrumbsRoot span that the caller
   * opened. With names [""], only the closing tag is added.
   */
  private static void constructLeftToRight (
    int k, String[] names, StringBuffer breadCrumb,
    StringBuffer link, String ctxPath, String type)
  {
    {    
      for(int i=0; i<names.length-k; i++)
      {
        if (names[i] != null && names[i].length() > 0)
        {
          link.append("/").append(names[i]);

          if (i == names.length-1-k)
          {
            breadCrumb.append("<a class=\"breadCrumbs\">").append(names[i]).append("</a>");
          }
          else
          {
           try
           {
            breadCrumb.append("<a class=\"breadCrumbs\" href=\"").append(
              ctxPath + type + "?f=").append(URLEncoder.encode(link.toString(), "UTF-8")).append("\">").append(
              names[i]).append("</a>").append("&nbsp;&gt;&nbsp;");
           }
           catch (UnsupportedEncodingException e)
           {
             Logger.log(e, 4);
           }
          }
        }
      }
      breadCrumb.append("</span>");
    }
  }

    /**
     * Writes an error dialog as raw HTML. The page head, scripts and layer-1 frame come first when
     * errorheader allows them, then a three-row table of error_dialog cells with an icon and the
     * encoded errormsg. When errordetail is set, a reveal link, an optional Back button and the
     * hidden encoded detail follow. bNeedClosingTable is unboxed, so it must not be null.
     */
    public static void renderError(HttpServletRequest request,
                                   HttpServletResponse response,
                                   ServletConfig config, String name,
                                   Boolean bNeedClosingTable) throws IOException {
    
      String contextPath = request.getContextPath();
      Locale locale = NLSUtils.getCurrentLocale(request);
      LocaleContext localeContext = new LocaleContext(locale);
      // Direction 2 selects rtl for the dir attribute. lang is the locale with '_' turned into
      // '-', so en_US becomes en-US.
      int direction = localeContext.getReadingDirection();
      String uilang = locale.toString().replace("_", "-");
      
      // The content type is set before the writer is fetched, so the writer uses UTF-8.
      response.setContentType("text/html;charset=UTF-8");
    
      // get print writer
      PrintWriter out = null;
    
      // getWriter throws IllegalStateException when the output stream was already taken for this
      // response. The fallback wraps that stream in a PrintWriter; if that also fails, the method
      // returns without writing anything.
      try {
        out = response.getWriter();
      } catch (IllegalStateException ise) {
        Logger.log("UIUTils.renderError: " + ise.getMessage(), 4);
        try {
          OutputStream outStream = response.getOutputStream();
          if (outStream == null) {
            Logger.log("UIUTils.renderError: response.getOutputStream is null",
                       4);
            return;
          }
          out = new PrintWriter(outStream);
        } catch (IllegalStateException ise2) {
          Logger.log("UIUTils.renderError: " + ise2.getMessage(), 4);
          return;
        }
      }
    
      String dir = "ltr";
      if (direction == 2) {
        dir = "rtl";
      }
    
      // Only the String "false" turns the frame off. Any other value, including a Boolean, or no
      // attribute at all keeps it.
      boolean showHeader = !"false".equals(request.getAttribute("errorheader"));
      if (showHeader) {
        // render HTML header
        out.println(
                  "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
        out.print("<html lang=\"" + uilang + "\" dir=\"" + dir + "\">");
        out.print("<head>");
        out.print("<title>" + SystemProperties.getProperty("PAGE_TITLE") +
                  "</title>");
        out.print("<link href=\"" + ThemeUtils.getMasterCSSURL(request) +
                  "\" type=\"text/css\" rel=\"stylesheet\">");
        out.print("<link href=\"" + 
                  ThemeUtils.getCSSURL(contextPath, "common.css") +
                  "\" type=\"text/css\" rel=\"stylesheet\">");
        out.print("<link href=\"" + 
                  ThemeUtils.getCSSURL(contextPath, "calendar.css") +
                  "\" type=\"text/css\" rel=\"stylesheet\">");
        // Script URLs come from the xdo-servlet-jslib-dir property through getStaticContentPath,
        // while jsconstants.jsp and jstrans.jsp are taken from the context path directly.
        String jslib = SystemProperties.getProperty("xdo-servlet-jslib-dir");
        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
                  Utils.getStaticContentPath(contextPath,
                                             (jslib + "/viewer.js")) +
                  "\"></script>");
        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
                  Utils.getStaticContentPath(contextPath,
                                             (jslib + "/chain.js")) +
                  "\"></script>");
        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
                  Utils.getStaticContentPath(contextPath,
                                             (jslib + "/dropmenu.js")) +
                  "\"></script>");
        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
                  contextPath + "/jsconstants.jsp" + "\"></script>");
      
        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
                  contextPath + "/jstrans.jsp" + "\"></script>");
      
        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
                  Utils.getStaticContentPath(contextPath,
                                             (jslib + "/utils.js")) +
                  "\"></script>");
        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
                  Utils.getStaticContentPath(contextPath,
                                             (jslib + "/panes.js")) +
                  "\"></script>");
        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
                  Utils.getStaticContentPath(contextPath,
                                             (jslib + "/widget.js")) +
                  "\"></script>");
        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
                  Utils.getStaticContentPath(contextPath,
                                             (jslib + "/ajax.js")) +
                  "\"></script>");
        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
                  Utils.getStaticContentPath(contextPath,
                                             (jslib + "/cookies.js")) +
                  "\"></script>");
        out.print("<script language=\"javascript\" type=\"text/javascript\" src=\"" +
                  Utils.getStaticContentPath(contextPath,
                                             (jslib + "/catalog.js")) +
                  "\"></script>");
       out.print("<script language=\"javaScript\" type=\"text/javascript\" src=\"" +
                 Utils.getStaticContentPath(contextPath, "/js/Base.js") +
                 "\"></script>");
       out.print("<script language=\"javaScript\" type=\"text/javascript\" src=\"" +
                 Utils.getStaticContentPath(contextPath, "/js/AJAXFactory.js") +
                 "\"></script>");
       out.print("<script language=\"javaScript\" type=\"text/javascript\" src=\"" +
                 Utils.getStaticContentPath(contextPath, "/js/calendar.js") +
                 "\"></script>");
        out.print("</head>");
      
        // An _xmode parameter equal to "2" switches the body to the embeddedBody class.
        String mode = request.getParameter("_xmode");
        if ( (mode != null) && ("2".equals(mode)) ) {
          out.print("<body class=\"embeddedBody\">");
        } else {
          out.print("<body>");
        }
        // The layer-1 renderer writes the page start and the layer-1 start for the given name and
        // direction.
        RendererFactory.getL1Renderer().renderPageStart(out, name, direction,
                                                        request);
        RendererFactory.getL1Renderer().renderLayer1Start(out, direction,
                                                          request);
      
      }
      out.println("<div style='clear: both;'>");
      // Closes a table the caller left open, such as a child report table, before the dialog table
      // starts.
      if ( bNeedClosingTable ) 
        out.print("</table>"); // may need to close the child report table 
      out.print("<table style='background=color: #d9e5ef; margin-top: 10px;' cellspacing='0' cellpadding='0' border='0' summary=''>");
      out.print("<tbody>");
      out.print("<tr>");
      // Direction 1 draws the start edge cells first. Any other direction mirrors the header,
      // content and footer edge cells.
      if (direction == 1) {
        out.print("<td class='error_dialog_header-start'></td>");
        out.print("<td class='error_dialog_header'></td>");
        out.print("<td class='error_dialog_header-end'></td>");
      } else {
        out.print("<td class='error_dialog_header-end'></td>");
        out.print("<td class='error_dialog_header'></td>");
        out.print("<td class='error_dialog_header-start'></td>");
      }
      out.print("</tr>");
      out.print("<tr>");
      if (direction == 1) {
        out.print("<td class='error_dialog_content-start'></td>");
      } else {
        out.print("<td class='error_dialog_content-end'></td>");
      }
      out.print("<td class='error_dialog_content'>");
    
      out.print("<div>");
      out.print("<div style='margin: 4px 0 2px;'>");
      out.print("<span><img height='18px' border='0' alt='' src='" +
                Utils.getStaticContentPath(contextPath,
                                           "/cabo/images/swan/errorl.gif") +
                "'/></span>");
      out.print("<span><img src='" +
                Utils.getStaticContentPath(contextPath,
                                           "/resource/blafplus/generic/spacer.gif") +
                "' width='5px' height='1px' alt=''></span>");
      out.print("<span class='errorMessage'>" +
                NLSUtils.getString(request, "ERROR", "Error") + "</span>");
      out.print("</div>");
      out.print("<div style='margin: 4px 0 2px;' class='statusText'>");
      String message = (String)request.getAttribute("errormsg");
      // The message is HTML-encoded with ESAPI before output; a missing attribute prints nothing.
      out.print(message != null ? ESAPI.encoder().encodeForHTML(message) : "");
      out.print("</div>");
    
      String detail = (String)request.getAttribute("errordetail");
      // The closing content cell, footer row, table end, Back button and hidden detail div are all
      // written inside this branch.
      if (detail != null && detail.length() > 0) {
        out.print("<div style='margin: 8px 10px 2px;' class='statusText'>");
        out.print("<a class='dataLink' href='#' onclick=\"javascript:document.getElementById('errordetail').style.display='block';return false;\">");
        out.print(NLSUtils.getString(request, "ERROR_DETAIL", "Error Detail"));
        out.print("</a>");
        out.print("</div>");
        out.print("</div>");
        out.print("</td>");
        if (direction == 1) {
          out.print("<td class='error_dialog_content-end'>");
        } else {
          out.print("<td class='error_dialog_content-start'>");
        }
        out.print("</td>");
        out.print("</tr>");
        out.print("<tr>");
      
        if (direction == 1) {
          out.print("<td class='error_dialog_footer-start'></td>");
          out.print("<td class='error_dialog_footer'></td>");
          out.print("<td class='error_dialog_footer-end'></td>");
        } else {
          out.print("<td class='error_dialog_footer-end'></td>");
          out.print("<td class='error_dialog_footer'></td>");
          out.print("<td class='error_dialog_footer-start'></td>");
        }
        out.print("</tr>");
        out.print("</tbody>");
        out.print("</table>");
      
        // The Back button appears unless backbutton is the String "false". Pressing Enter on it
        // triggers its click, which goes back in browser history.
        if (!"false".equals(request.getAttribute("backbutton"))) {
          String strBack = NLSUtils.getString(request, "BACK", "Back");
        
          out.print(
                    "<div style='margin-top: 10px; margin-left: 5px; margin-right: 5px;'>");
          out.print("<input id='backButton' type='button' class='button' onclick='history.back()' onmouseover=\"this.className='button_mo'\" onmousedown=\"this.className='button_md'\" onmouseup=\"this.className='button'\" onmouseout=\"this.className='button'\" style='cursor: pointer;'");
          out.print("value=\"" + strBack + "\" title=\"" + strBack +
                    "\" onkeydown=\"if(EventUtils.getKeyCode(event)==13){document.getElementById('backButton').click();return false;}else{return true;}\">");
          out.print("</input>");
          out.print("</div>");
        }
      
        // Hidden until the Error Detail link sets its display to block; the detail is HTML-encoded
        // with ESAPI.
        out.print("<div class='errorMessage' id='errordetail' style='display: none; margin-top: 10px;'>");
        out.print(ESAPI.encoder().encodeForHTML(detail));
        out.print("</div>");
      }
      // Closes the clear:both div opened before the dialog. body and html are closed only when the
      // header was written, and the writer is flushed but not closed.
      out.print("</div>");
      
      if ( showHeader ) {               
        out.print("</body></html>");               
      }                 
      out.flush();
      
    }

  /**
   * Bean-based error page: an optional header from RootRenderer and a MessageBoxBean carrying
   * errormsg. When errordetail is present, it adds an Error Detail link inside the box, a Back
   * button and a hidden table with the escaped detail. The response is prepared as UTF-8 before
   * anything renders, and finishResponse completes it after the HTML bean has rendered.
   */
  public static void renderError(HttpServletRequest request,
                                 HttpServletResponse response,
                                 ServletConfig config) throws IOException
  {
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

    String contextPath = request.getContextPath();

    ServletRenderingContext context = new ServletRenderingContext(request,
                                                                  response,
                                                                  config);
    LocaleContext localeContext = new LocaleContext(NLSUtils.getCurrentLocale(request));
    context.setLocaleContext(localeContext);
    context.prepareResponse("UTF-8", true);

    BodyBean     body      = new BodyBean ();

      HTMLWebBean container = new HTMLWebBean("div");
      container.setHTMLAttributeValue("style", "clear:both;");

    // The header goes into body before the container is added, so it renders above the message. It
    // is built for the current request URL with CONFIGURE_REPORT_PAGE as the page code.
    if (!"false".equals(request.getAttribute("errorheader")))
    {
      RootRenderer.createHeader(request, body, contextPath, user,
                              request.getRequestURL().toString(),
                                UIUtils.CONFIGURE_REPORT_PAGE);
    }

    String message = (String)request.getAttribute("errormsg");
    MessageBoxBean mesgBean = new MessageBoxBean();
    mesgBean.setMessage(message);
    mesgBean.setMessageType("error");

    container.addIndexedChild(mesgBean);

    String detail = (String)request.getAttribute("errordetail");
    if (detail != null && detail.length() > 0)
    {
      // error detail link
      LinkBean link = new LinkBean();
      link.setText(NLSUtils.getString(request, "ERROR_DETAIL", "Error Detail"));
      link.setDestination("#");
      link.setOnClick("javascript:document.getElementById('errordetail').style.display='block';return false;");
      mesgBean.addIndexedChild(link);

      // The Back button exists only when a detail is shown and backbutton is not "false". It is
      // added to the container after the message box and before the detail table.
      if (!"false".equals(request.getAttribute("backbutton")))
        {
          // back button
          StackLayoutBean st = new StackLayoutBean();
          HTMLWebBean bt = new HTMLWebBean("input");
          bt.setHTMLAttributeValue("id", "backButton");
          bt.setHTMLAttributeValue("type", "button");
          bt.setHTMLAttributeValue("class", "button");
          bt.setHTMLAttributeValue("value", 
                                   NLSUtils.getString(request, "BACK", "Back"));
          bt.setHTMLAttributeValue("title", 
                                   NLSUtils.getString(request, "BACK", "Back"));
          bt.setHTMLAttributeValue("onmouseover",
                                   "this.className='button_mo'");
          bt.setHTMLAttributeValue("onmousedown",
                                   "this.className='button_md'");
          bt.setHTMLAttributeValue("onmouseout",
                                   "this.className='button'");
          bt.setHTMLAttributeValue("onkeydown",
                                   "if(EventUtils.getKeyCode(event)==13){document.getElementById('backButton').click();return false;}else{return true;}");
          bt.setHTMLAttributeValue("onclick", "history.back();");

          st.addIndexedChild (bt);

          // padding around the button
          CSSStyle contentStyle = new CSSStyle();

          contentStyle.setProperty("padding-left", "2px");
          contentStyle.setProperty("padding-top", "2px");
          BaseWebBean.setInlineStyle(st, contentStyle);
          container.addIndexedChild (st);
        }

      HTMLWebBean detailDiv = new HTMLWebBean("div");
      detailDiv.setHTMLAttributeValue("id", "errordetail");
      detailDiv.setHTMLAttributeValue("style", "display:none");
      FormattedTextBean errorText = new FormattedTextBean();
      // The detail is escaped before it is wrapped in pre and span markup, so its line breaks are
      // kept.
      errorText.setText("<pre><span style=\"font-size:9pt\">" + 
                        HTMLUtil.escapeHTMLElement(detail) + 
                        "</span></pre>");
      errorText.setStyleClass("OraInlineErrorText");

      detailDiv.addIndexedChild(errorText);

      /** table */
      HTMLWebBean  detailtable = new HTMLWebBean("table");
      detailtable.setHTMLAttributeValue("id", "errordetailtable");
      detailtable.setHTMLAttributeValue("border", "0");
      detailtable.setHTMLAttributeValue("cellSpacing", "0");
      detailtable.setHTMLAttributeValue("cellPadding", "5");
      detailtable.setHTMLAttributeValue("width", "90%");

      /** row */
      HTMLWebBean  row = new HTMLWebBean("tr");
      row.setHTMLAttributeValue("valign", "top");

      /** cell */
      HTMLWebBean  cell = new HTMLWebBean("td");

      cell.addIndexedChild(detailDiv);

      row.addIndexedChild(cell);
      detailtable.addIndexedChild(row);
      
      container.addIndexedChild(detailtable);
    }

    // lang uses the locale with '_' replaced by '-'. dir is set only for directions 1 and 2; any
    // other value leaves it unset.
    HTMLWebBean html = new HTMLWebBean("HTML");
    html.setHTMLAttributeValue("lang", 
                               NLSUtils.getCurrentLocale(request).toString().replace("_", "-"));
    int direction = localeContext.getReadingDirection();
    if(direction == 1)
      html.setHTMLAttributeValue("dir", "ltr");
    else if (direction == 2)
      html.setHTMLAttributeValue("dir", "rtl");
    
    
    // create head
    HeadBean head = new HeadBean();
    
    HTMLWebBean xdoCSS = new HTMLWebBean("link");
    xdoCSS.setHTMLAttributeValue("rel","stylesheet");
    xdoCSS.setHTMLAttributeValue("type", "text/css");
    xdoCSS.setHTMLAttributeValue("href", Utils.getStaticContentPath(contextPath, "/xdo/styles/xdo.css"));
    
    head.addIndexedChild(xdoCSS);
    
    ScriptBean m_script = new ScriptBean();
    
    String jsLib = SystemProperties.getProperty("xdo-servlet-jslib-dir");
    m_script.setSource(Utils.getStaticContentPath(contextPath, jsLib + "/xdo.js"));
    head.addIndexedChild(m_script);
    
    
    
    // create document
    body.addIndexedChild (container);
    
    html.addIndexedChild(head);
    html.addIndexedChild (body);
    
    html.render(context);

    context.finishResponse();
  }

  /**
   * Builds the dashboard link once, from SAW_SERVER, SAW_PORT, SAW_PROTOCOL and SAW_URL_SUFFIX
   * plus SawUtil.DASHBOARD_SUFFIX. Without a server name the cached value is "", which later calls
   * return directly.
   */
  public static String getBIPSLink()
  {
    if (s_bipsLink == null)
    {
        String sawServer = GlobalContext.getProperty("SAW_SERVER");
        String sawPort = GlobalContext.getProperty("SAW_PORT");
        String sawProtocol = GlobalContext.getProperty("SAW_PROTOCOL");
        String sawURLSuffix = GlobalContext.getProperty("SAW_URL_SUFFIX");
        
      if (sawServer != null && sawServer.length() > 0)
        s_bipsLink = SawUtil.getSawServerPrefix(sawServer, sawPort, sawProtocol, sawURLSuffix) + SawUtil.DASHBOARD_SUFFIX;
      else
        s_bipsLink = "";
    }
    
    return s_bipsLink;
  }

  /**
   * Parses a raw query string into a map from decoded name to a Vector of decoded values, in order
   * of appearance: "a=1&a=2&b=%20" gives a → [1, 2] and b → [" "]. Pairs without '=' or starting
   * with it, such as "flag" or "=x", are skipped, and only the first '=' splits, so "a=b=c" gives
   * a → "b=c". queryString must not be null, and a malformed escape throws
   * IllegalArgumentException, which is not caught here.
   */
  public static HashMap getParameterMapFromString(String queryString)
  {
    String[] parameters = queryString.split ("&");
    HashMap paramValues = new HashMap();
    
    for (int i=0; i<parameters.length; i++)
    {
      if (parameters[i] != null && parameters[i].length() > 0)
      {
        int equalIndex = parameters[i].indexOf("=");
        if (equalIndex > 0)
        {
          try
          {
            String name = URLDecoder.decode(parameters[i].substring(0, equalIndex), "UTF-8");
            String value = URLDecoder.decode(parameters[i].substring(equalIndex + 1), "UTF-8");
            Object values = paramValues.get(name);

            if (values == null)
            {
              values = new Vector();
              paramValues.put(name, values);
            }

            ((Vector)values).addElement(value);
          }
          catch (UnsupportedEncodingException e)
          {
            Logger.log(e, 4);
          }
        }
      }
    }
  
    return paramValues;
  }
  
  /**
   * Rebuilds the request parameters as a query string, leaving out names in filters. Names and
   * every value are URL-encoded and joined with '&', and the trailing '&' is removed. With x=[1,2]
   * and y=["a b"], filters {"y"} give "x=1&x=2", and no filters give "x=1&x=2&y=a+b" in
   * enumeration order. The result is logged when level 1 is enabled.
   */
  public static String getParameters(HttpServletRequest request, String[] filters)
  {
    Set filterSet = new HashSet();
    if ( filters != null && filters.length > 0) {
        for ( int i=0; i< filters.length; i++) {
            filterSet.add(filters[i]);
        }
    }
    StringBuilder builder = new StringBuilder(1000);

    Enumeration e = request.getParameterNames();

    if (e != null)
    {
      while(e.hasMoreElements())
      {
        String  pName  = (String)e.nextElement();
        String[] values = request.getParameterValues(pName);

        if (values != null && values.length > 0 && !filterSet.contains(pName))
          {
            try
            {
              pName = URLEncoder.encode(pName, "UTF-8");

            for(int i=0; i<values.length; i++)
            {
              builder.append(pName).append("=").append(URLEncoder.encode(values[i], "UTF-8")).append("&");
            }
          }
            catch (UnsupportedEncodingException uee)
            {
              Logger.log(uee, 4);              
            }
          }      
        }
      }
  
      if (builder.length() > 0)
      {
        builder.deleteCharAt(builder.length() - 1);    
      }
   
    String result = builder.toString();
  
    if (Logger.isEnabled(1))
      Logger.log("Parameters: " + result, 1);
    
    return result;
  }
  
  /**
   * Resolves the UI locale, data locale and accessibility flag, records them in the XDO cookie and
   * the session, then writes the cookie. UI locale precedence: an SSO locale overrides the _xuil
   * parameter; a blank result falls back to the session _xuil Locale, then to the cookie's UI
   * locale. NLSUtils.getUILocale turns whatever remains into the locale actually stored. session
   * must be non-null, and every cookie setter runs before writeCookie so the written cookie
   * carries the values.
   */
  public static void handleCookie(HttpServletRequest request, 
                                  HttpServletResponse response,
                                  HttpSession session, Locale ssoloc)
  {
    XDOCookie cookie = XDOCookie.getXDOCookie(request, response);
    String uiLocale = request.getParameter("_xuil");

    if (Logger.isEnabled(1))
      Logger.log("request ui locale: " + uiLocale, 1);
      
    if (ssoloc != null)
    {
      uiLocale = ssoloc.toString();
      if (Logger.isEnabled(1))
        Logger.log("sso locale: " + uiLocale, 1);
    }
    
    // The assignment inside the condition keeps the trimmed value, so " fr " continues as "fr".
    if (uiLocale == null || (uiLocale = uiLocale.trim()).length() == 0)
    {
      Locale sessionLocale = (Locale) (session.getAttribute("_xuil"));
      
      if (sessionLocale != null)
      {
        uiLocale = sessionLocale.toString();
        if (Logger.isEnabled(1))
          Logger.log("session ui locale: " + uiLocale, 1);
      }
    }
    
    if (uiLocale == null || (uiLocale = uiLocale.trim()).length() == 0)
    {
      uiLocale = cookie.getUILocale();
      if (Logger.isEnabled(1))
        Logger.log("profile ui locale: " + uiLocale, 1);
    }

    // Normalized locale. Its string form, such as en_US, is stored only when longer than one
    // character; the session keeps the Locale object itself.
    Locale validUILocale = NLSUtils.getUILocale(uiLocale);
    
    uiLocale = validUILocale.toString();
    
    if (Logger.isEnabled(1))
      Logger.log("default ui locale: " + uiLocale, 1);
    
    if (uiLocale != null && uiLocale.length() > 1)
    {
      cookie.setUILocale(uiLocale);        
      session.setAttribute("_xuil", validUILocale);
    }
    
    // Data locale: the cookie value wins. Otherwise the request locale is used, mapped through
    // NLSUtils.localeMappings when an entry exists, and stored in the cookie; the session _xl
    // attribute gets the String.
    String locale = cookie.getLocale();

    if (locale == null || locale.length() == 0)
    {
      locale = request.getLocale().toString();
      String mappedLocale = NLSUtils.localeMappings.get(locale);
  
      if (mappedLocale != null)
      {
        locale = mappedLocale;
      }
      
      cookie.setLocale(locale);
    }
                
    if (locale != null && locale.length() > 0)
    {
      session.setAttribute("_xl", locale);
    }
    
    //handle accessibility
    
    String signinName = "SUBMIT_BUTTON";
    String guestName = "GUEST_BUTTON";
    String signinValue = request.getParameter(signinName);
    String guestValue = request.getParameter(guestName);
    String accessibleValue = request.getParameter("_accessible");
    boolean enableAccessible;
    
    // With neither the SUBMIT_BUTTON nor the GUEST_BUTTON parameter present, the cookie's stored
    // flag is used. When either is present, only _accessible equal to "1" enables the flag, and
    // the cookie is updated either way.
    if((signinValue == null) && (guestValue == null))
      {
        enableAccessible = cookie.isAccessible();
      }
    else
      {
        enableAccessible = "1".equals(accessibleValue);
        cookie.setAccessibility(enableAccessible);
      }

    // Stored as the String "true" or "false".
    session.setAttribute("_accessible", "" + enableAccessible);
    
    // PREFERENCE_LOADED is set only when writeCookie reports success for the server name.
    if (cookie.writeCookie(request.getServerName()))
    {
      session.setAttribute(PREFERENCE_LOADED, Boolean.TRUE); 
    }
  }
  
    
  /**
   * Renders an error fragment rather than a full page: the shared style sheet, then a stack with a
   * fixed localized message box. When detail is non-empty, it adds a link with the fixed label
   * Error Detail that reveals a hidden table holding the escaped detail. The response is prepared
   * as UTF-8 before rendering and finished afterwards.
   */
  public static void writeException(HttpServletRequest request,
                                    HttpServletResponse response,
                                    String detail,
                                    ServletConfig servletConfig)
    throws IOException
  {
    ServletRenderingContext context = 
      new ServletRenderingContext(request, response, servletConfig);
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(request)));
    context.prepareResponse("UTF-8", true);    

    StyleSheetBean.sharedInstance().render(context);

    StackLayoutBean stack = new StackLayoutBean ();

    String message = NLSUtils.getString(request, "REPORT_ERROR_MSG",
                                        "The report cannot be rendered because of an error, please contact the administrator.");

    MessageBoxBean mesgBean = new MessageBoxBean();
    mesgBean.setMessage(message);
    mesgBean.setMessageType("error");
 
    stack.addIndexedChild(mesgBean);
 
    if (detail != null && detail.length() > 0)
    {
      // error detail link
      LinkBean link = new LinkBean();
      link.setText("Error Detail");
      link.setDestination("#");
      link.setOnClick("javascript:document.getElementById('errordetail').style.display='block';return false;");

      mesgBean.addIndexedChild(link);
      
      HTMLWebBean detailDiv = new HTMLWebBean("div");
      detailDiv.setHTMLAttributeValue("id", "errordetail");
      detailDiv.setHTMLAttributeValue("style", "display:none");
      FormattedTextBean errorText = new FormattedTextBean();
      errorText.setText("<pre><span style=\"font-size:9pt\">" + HTMLUtil.escapeHTMLElement(detail) + "</span></pre>");
      errorText.setStyleClass("OraInlineErrorText");

      detailDiv.addIndexedChild(errorText);

      /** table */
      HTMLWebBean  detailtable = new HTMLWebBean("table");
      detailtable.setHTMLAttributeValue("id", "errordetailtable");
      detailtable.setHTMLAttributeValue("border", "0");
      detailtable.setHTMLAttributeValue("cellSpacing", "0");
      detailtable.setHTMLAttributeValue("cellPadding", "5");
      detailtable.setHTMLAttributeValue("width", "90%");
      detailtable.setHTMLAttributeValue("height", "1000");

      /** row */
      HTMLWebBean  row = new HTMLWebBean("tr");
      row.setHTMLAttributeValue("valign", "top");

      /** cell */
      HTMLWebBean  cell = new HTMLWebBean("td");

      cell.addIndexedChild(detailDiv);

      row.addIndexedChild(cell);
      detailtable.addIndexedChild(row);
      
      stack.addIndexedChild(detailtable);
    }
    
    UINode rootNode = stack;
    rootNode.render(context);
    context.finishResponse();
  }
  
  /**
   * Trims, then accepts only a non-empty name free of the ILLEGAL_CHARACTERS_PATTERN characters.
   * "Sales Q1" is accepted; "Q1/Q2", "a,b" and "   " are rejected. Since '/' is in the set, full
   * paths are rejected as well.
   */
  public static boolean validateCatalogPath(String name) {
    if (name == null
        || ((name = name.trim()).length() == 0))
      return false;
    else
      return !UIUtils.ILLEGAL_CHARACTERS_PATTERN.matcher(name).matches();
  }
  
  /**
   * The confirm, prompt and alert patterns match only the lower-case word, optional whitespace and
   * '('. Their greedy (.*) under DOTALL runs to the last ')' in the whole value, so "a confirm(1)
   * b (c) d" becomes "a  d".
   */
  private static Pattern CONFIRM_PATTERN = 
                            Pattern.compile("[c][o][n][f][i][r][m][\\s]*\\((.*)\\)", Pattern.DOTALL);
  private static Pattern PROMPT_PATTERN = 
                            Pattern.compile("[p][r][o][m][p][t][\\s]*\\((.*)\\)", Pattern.DOTALL);
  private static Pattern ALERT_PATTERN = 
                            Pattern.compile("[a][l][e][r][t][\\s]*\\((.*)\\)", Pattern.DOTALL);
  /**
   * Removes everything from the first <script tag (any case, spaces allowed) through the last
   * </script> in the value, including any text between separate script blocks.
   */
  private static Pattern SCRIPT_PATTERN = 
                            Pattern.compile("[<][\\s]*[sS][cC][rR][iI][pP][tT][\\s]*(.*)[>](.*)[<][/][\\s]*[sS][cC][rR][iI][pP][tT][\\s]*[>]", Pattern.DOTALL);
  /**
   * A quote, optional whitespace and "javascript:" in any case start a match. Because the trailing
   * quote class may match nothing, the greedy (.*) runs to the end of the value: x
   * href="javascript:f()" y becomes x href=.
   */
  private static Pattern JAVASCRIPT_PATTERN =
                            Pattern.compile("[\\\"\\'][\\s]*[jJ][aA][vV][aA][sS][cC][rR][iI][pP][tT]:(.*)[\\\"\\']*", Pattern.DOTALL);
  /**
   * Same shape for vbscript:, made case-insensitive by the flag.
   */
  private static Pattern VBSCRIPT_PATTERN =
                            Pattern.compile("[\\\"\\'][\\s]*[v][b][s][c][r][i][p][t]:(.*)[\\\"\\']*", Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
  /**
   * eval( and expression( match in any case, unlike confirm, prompt and alert, and also run to the
   * last ')'.
   */
  private static Pattern EVAL_PATTERN =
                            Pattern.compile("[e][v][a][l][\\s]*\\((.*)\\)", Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
  private static Pattern EXPR_PATTERN =
                            Pattern.compile("[e][x][p][r][e][s][s][i][o][n][\\s]*\\((.*)\\)", Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
  /**
   * Removes the attribute name, '=', line breaks around it and the opening quotes. The lazy (.*?)
   * matches nothing, so the value stays: onload="f()" becomes f()".
   */
  private static Pattern ONLOAD_PATTERN =
                            Pattern.compile("[o][n][l][o][a][d][\r\n]*=[\r\n]*[\\\"\\']*(.*?)[\\\"\\']?", Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
  private static Pattern ONERROR_PATTERN =
                            Pattern.compile("[o][n][e][r][r][o][r][\r\n]*=[\r\n]*[\\\"\\']*(.*?)[\\\"\\']?", Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
  /**
   * src= loses only its prefix the same way: src='a.js' becomes a.js'.
   */
  private static Pattern SRC_PATTERN =
                            Pattern.compile("[s][r][c][\r\n]*=[\r\n]*[\\\"\\']*(.*?)[\\\"\\']?", Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
  private static Pattern SPECIAL_CHAR_PATTERN =
                            Pattern.compile("[\"%&+]");
  private static Pattern SPECIAL_CHAR_PATTERN_EXCEPT_DOUBLE_QUOTES = 
                            Pattern.compile("[%&+]");
  /**
   * The clean methods use these patterns to turn < and > into entities after the pattern removals.
   */
  private static Pattern LESS_THAN_PATTERN =
                            Pattern.compile("<");
  private static Pattern GREATER_THAN_PATTERN =
                            Pattern.compile(">");
  
  /**
   * Convenience function that applies cleanXss to value in parameter.
   * 
   * @param request HttpServletRequest 
   * @param name parameter name
   * @return Parameter value with name <code>name</code>
   */
  public static String getCleanParameter( HttpServletRequest request, String name )
  {
    // A missing parameter stays null, because cleanXss is not called for it. A present value is
    // trimmed, stripped and entity-escaped, and a blank one becomes "".
    String value = request.getParameter( name );
    if ( value != null )
    {
      value = cleanXss( value );
    }
    return value;
  }
  
  /**
   * Convenience function that applies cleanXss to value in parameter and decodes UTF-8 parameters
   * 
   * @param request HttpServletRequest 
   * @param name parameter name
   * @return Parameter value with name <code>name</code>
   */  
  public static String getCleanEncodedParameter( HttpServletRequest request, String name )
  {
    return getCleanEncodedParameter( request, name, "UTF-8" );
  }

  /**
   * Convenience function that applies cleanXss to value in parameter and decodes parameters
   * using enconding provided in encoding variable.
   * 
   * @param request HttpServletRequest 
   * @param name parameter name
   * @param encoding decoding charset
   * @return Parameter value with name <code>name</code>
   */    
  public static String getCleanEncodedParameter( HttpServletRequest request, String name, String encoding )
  {
    String value = request.getParameter( name );
    
    try 
    {
      if ( value != null )
      {
        // getParameter already returns a decoded value, so this decodes a second time: a raw query
        // value a%252Fb arrives as a%2Fb and ends as a/b. Any failure, such as the lone % in
        // "100%", leaves the value as received, and cleanXss then turns it into "100&#x25;".
        value = java.net.URLDecoder.decode( value, encoding );
      }
    }
    catch( Exception e )
    {
      // the value stays undecoded
    }
    
    if ( value != null )
    {
      value = cleanXss( value );
    }
    return value;
  }  
 

  /**
   * Does XSS filtering by removing dangerous patterns to be passed into
   * Java Script.
   * 
   * @param value the value to clean
   * @param replaceCharacters whether special characters are replaced by entities
   * @return the cleaned value
   */  
  public static String cleanXss(String value, Boolean replaceCharacters) {
      // replaceCharacters is unboxed, so null fails. false applies only the pattern removals.
      return internalCleanXss(value, replaceCharacters);
  }
 
  
  public static String cleanXss(String value) {
      return internalCleanXss(value, Boolean.valueOf(true));
  }

  private static String internalCleanXss(String value, Boolean replaceCharacters) {
      // Null or blank input gives "", and all later steps work on the trimmed value.
      if (value == null || ((value = value.trim()).length() == 0)) {
          return "";
      }
      
      
      // The removals run first, on raw text, so the patterns still see the literal <, quotes and
      // parentheses that escaping would turn into entities. SCRIPT_PATTERN runs after alert and
      // eval, so "<script>alert(1)</script>" first loses "alert(1)" and then the empty script
      // element, leaving "".
      value = CONFIRM_PATTERN.matcher(value).replaceAll("");
      value = PROMPT_PATTERN.matcher(value).replaceAll("");
      value = ALERT_PATTERN.matcher(value).replaceAll("");
      value = EVAL_PATTERN.matcher(value).replaceAll("");
      value = SCRIPT_PATTERN.matcher(value).replaceAll("");
      value = JAVASCRIPT_PATTERN.matcher(value).replaceAll("");
      value = VBSCRIPT_PATTERN.matcher(value).replaceAll("");
      value = EXPR_PATTERN.matcher(value).replaceAll("");

      value = ONLOAD_PATTERN.matcher(value).replaceAll("");
      value = ONERROR_PATTERN.matcher(value).replaceAll("");
      value = SRC_PATTERN.matcher(value).replaceAll("");

      // '&' is escaped first so the entities added next are not escaped again: a<b & "c" becomes
      // a&lt;b &amp; &quot;c&quot;, whereas escaping '&' last would produce &amp;lt;. Single
      // quotes are left alone, and restoreSpecialCharacters reverses these five replacements.
      if (replaceCharacters) {
          value = value.replaceAll("&", "&amp;");
          value = value.replaceAll("\"", "&quot;");
          value = value.replaceAll("%", "&#x25;");
          value = LESS_THAN_PATTERN.matcher(value).replaceAll("&lt;");
          value = GREATER_THAN_PATTERN.matcher(value).replaceAll("&gt;");
      }
      
      return value;
  }
 
  /**
   * Cleans GET parameters from XSS vulnerabilities.
   *
   * @value URL string containing parameters to be cleaned.
   */
    public static String cleanURL(String value) {
      // Keeps the part before '?' and every parameter name, and passes each value through
      // cleanGETValue: "/p?a=1 2&b" becomes "/p?a=1+2&b". A URL without '?', or ending in a bare
      // '?', comes back unchanged. Text after a second '?' is not carried over.
      if (value == null || ((value = value.trim()).length() == 0)) {
          return "";
      }
      
      String[] url = value.split("\\?");

      if (url.length == 1) {
          return value;
      }
      
      String[] parts = url[1].split("&");
      StringBuilder cleanUrl = new StringBuilder();
      cleanUrl.append(url[0]);

      cleanUrl.append("?");

      for (String param: parts) {
          // The limit of 2 keeps later '=' signs in the value: "a=b=c" gives name a and value
          // "b=c". "a=" yields an empty value, which cleanGETValue returns as "".
          String[] splitted = param.split("=", 2);
          // parameters without a value are kept as they are
          if (splitted.length > 1) {
              splitted[1] = cleanGETValue(splitted[1]);
          }
          cleanUrl.append(StringUtils.join(splitted, "="));
          cleanUrl.append("&");
      }

      //remove last &
      cleanUrl.delete(cleanUrl.length()-1,cleanUrl.length());

      return cleanUrl.toString();
    }

  /**
   * Cleans parameter value from XSS vulnerabilities. It passes value to the
   * ESAPI library function to decode the param and encode it again - this should get rid
   * of most of <script> tags or alternative forms. It also make use of Pattern constants
   * defined above.
   */
    private static String cleanGETValue(String value) {
      if (value == null || ((value= value.trim()).length() == 0)) {
          return "";
      }

      Encoder encoder = ESAPI.encoder();

      String escaped = value;

      // The value is decoded and re-encoded with ESAPI, so characters such as <, quotes and spaces
      // come back URL-encoded, with "<b>" becoming "%3Cb%3E"; every result is logged. Only when
      // ESAPI reports an EncodingException are the six removal patterns applied instead, to the
      // trimmed original.
      try {
          escaped = encoder.decodeFromURL(value);
          escaped = encoder.encodeForURL(escaped);
          Logger.log(escaped, 4);
      } catch (EncodingException e) {
          // will try to encode with our pattern
          
          escaped = CONFIRM_PATTERN.matcher(escaped).replaceAll("");
          escaped = PROMPT_PATTERN.matcher(escaped).replaceAll("");
          escaped = ALERT_PATTERN.matcher(escaped).replaceAll("");
          escaped = EVAL_PATTERN.matcher(escaped).replaceAll("");
          escaped = SCRIPT_PATTERN.matcher(escaped).replaceAll("");
          escaped = JAVASCRIPT_PATTERN.matcher(escaped).replaceAll("");
          Logger.log("Decoding failed", 4);
      }
      
      return escaped;
    }


    public static String restoreSpecialCharacters(String value) {
    // Null or blank input is returned as is, untrimmed. '&amp;' is restored first, so "&amp;lt;"
    // ends as "<" rather than "&lt;".
    if (value == null || value.trim().length() == 0) {
      return value;
    }
    
    value = value.replaceAll("&amp;", "&");
    value = value.replaceAll("&quot;", "\"");
    value = value.replaceAll("&#x25;", "%");
    value = value.replaceAll("&lt;", "<");
    value = value.replaceAll("&gt;", ">");

    return value;
  }
 

  /**
   * Does XSS filtering by removing dangerous patterns to be passed into
   * Java Script and replaces some special characters, except double quotes.
   * Used in case we want to print back the string in xml. 
   * @param value the value to clean
   * @return the cleaned value
   */ 
  public static String cleanXssWithKeepingDoubleQuotes(String value)
  {
    if (value == null || ((value = value.trim()).length() == 0))
    {
      return "";
    }

    // Only six removal patterns apply here; vbscript, expression, onload, onerror and src are not
    // removed. &, %, < and > are escaped but '"' is kept, so a "b" <c> becomes a "b" &lt;c&gt;.
    value = CONFIRM_PATTERN.matcher(value).replaceAll("");
    value = PROMPT_PATTERN.matcher(value).replaceAll("");
    value = ALERT_PATTERN.matcher(value).replaceAll("");
    value = EVAL_PATTERN.matcher(value).replaceAll("");
    value = SCRIPT_PATTERN.matcher(value).replaceAll("");
    value = JAVASCRIPT_PATTERN.matcher(value).replaceAll("");
    
    value = value.replaceAll("&", "&amp;");
    // double quotes are kept
    value = value.replaceAll("%", "&#x25;");
    value = LESS_THAN_PATTERN.matcher(value).replaceAll("&lt;");
    value = GREATER_THAN_PATTERN.matcher(value).replaceAll("&gt;");

    return value;
  }
 
  private static final Pattern CR_LF_PATTERN = 
    Pattern.compile("\n|\r", Pattern.MULTILINE);
  
  /**
   * Display modes for renderJsElementDisplay; any value other than these renders as none.
   */
  public static final short DISPLAY_NONE   = 0;
  public static final short DISPLAY_BLOCK  = 1;
  public static final short DISPLAY_INLINE = 2;

  /**
   * Removes all CR and LF characters in a given string 
   * @param value a string
   * @return a string with removed line breaks 
   */
  public static String removeCrLf(String value)
  {
    // Deletes each CR and each LF separately, so "a\r\nb" becomes "ab"; null passes through.
    return value != null ? CR_LF_PATTERN.matcher(value).replaceAll("") : value;
  }
 
  /**
   * Returns the text of the first description element whose first child is a text or CDATA node,
   * URL-decoded so that "%20" and '+' both become spaces, or "" when none exists. Only the first
   * child is checked, so a description that starts with a comment or element is passed over. A
   * malformed escape makes URLDecoder throw IllegalArgumentException, which propagates.
   */
  public static String extractDescription(XMLDocument xml)
  {
    String description = "";
    NodeList nodeList = xml.getElementsByTagName("description");
    if (nodeList != null && nodeList.getLength() > 0)
    {
      int len = nodeList.getLength();
      for (int i=0; i<len; i++)
      {
        Node node = nodeList.item(i);
        if (node != null)
        {
          Node child = node.getFirstChild();
          if (child != null && (child.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE || 
                                child.getNodeType() == org.w3c.dom.Node.TEXT_NODE))
          {
            description = child.getNodeValue();
            try
            {
              return URLDecoder.decode(description, "UTF-8");            
            }
            catch (UnsupportedEncodingException e)
            {
              Logger.log(e, 4);
            }
          }
        }
      }
    }
    
    return description;
  }

  /**
   * Value of the online property, or "" when the document has none.
   */
  public static String extractIsOnline(XMLDocument xml)
  {
    return extractReportProperty(xml, "online");
  }
  
  /**
   * Finds the first property element whose name attribute equals propertyName and that also has a
   * value attribute, and returns that value trimmed: <property name="online" value=" true "/>
   * yields "true". A match without a value attribute is passed over in favour of later elements,
   * and "" means no match. Null arguments raise NullPointerException with a message.
   */
  public static String extractReportProperty(XMLDocument xml, String propertyName)
  {
    if (xml == null)
      throw new NullPointerException("Null xml");
      
    if (propertyName == null)
      throw new NullPointerException("Null property name");
      
    if (Logger.isEnabled(1))
      Logger.log("extractReportProperty [property name: "+ propertyName + "]", 1);
      
    String result = "";
    
    NodeList nodeList = xml.getElementsByTagName("property");
    
    // <property name="online" value="true"/>
    if (nodeList != null && nodeList.getLength() > 0) 
      {
        int len = nodeList.getLength();
        for (int i=0; i<len; i++) 
        {
          Node node = nodeList.item(i);
          
          if (node != null && node.hasAttributes())
          {
            NamedNodeMap  attributes = node.getAttributes();
            
            if (attributes != null)
            {
              Node nameNode = attributes.getNamedItem("name");
              
              if ( nameNode != null && propertyName.equals(nameNode.getNodeValue()))
              {
                Node valueNode = attributes.getNamedItem("value");
                
                if (valueNode != null)
                {
                  result = valueNode.getNodeValue();
                  
                  if (Logger.isEnabled(1))
                    Logger.log("extractReportProperty [value: "+ result + "]", 1);
                  
                  return result != null ? result.trim() : null;
                }
              }
            }
          }
        }
      }
    
    return result;
  }
 
  // translate path display
  public static String getTranslatedPath(CatalogObject catalogObject, Locale locale)
    throws IOException, XMLParseException, SAXException
  {
    // Builds the display path of a catalog object by walking up its ancestors and applying, at
    // each level, the XLIFF translation stored in the parent folder to the child's display name. A
    // null object gives null, a null locale gives the untranslated absolute path, and a blank path
    // is returned trimmed.
    CatalogObject co = null;
    
    if (catalogObject == null)
    {
      if (Logger.isEnabled(1))
        Logger.log("UIUtils.getTranslatedPath: null catalog object", 1); 
      
      return null;
    }
      
    if (locale == null)
    {
      if (Logger.isEnabled(1))
        Logger.log("UIUtils.getTranslatedPath: null locale", 1); 
      
      return catalogObject.getAbsolutePath();
    }
      
    String absPath = catalogObject.getAbsolutePath();
      
    if (absPath == null || (absPath = absPath.trim()).length() == 0)
    {
      if (Logger.isEnabled(1))
        Logger.log("UIUtils.getTranslatedPath: empty absPath", 1);   
      
      return absPath;
    }
      
    CatalogService catalogService = GlobalContext.getCatalogService();
    StringBuilder builder = new StringBuilder();
    
    String path = absPath;
    
    String parentPath = ResourceServiceUtil.getParentPath(
                            absPath, ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING);   
      
    List<String> absPaths = new ArrayList<String>();
    
    // Collects every ancestor, nearest first: for "/a/b/c" the list is "/a/b", "/a", "/". The loop
    // ends when getParentPath returns the path it was given, and parentPath then holds that top
    // path.
    while (!path.equals(parentPath))
      {
        // path: '/a', parentPath: '/'
        // path: '/a/b', parentPath: '/a'
        path = parentPath;
        absPaths.add(path);
        // get new parent:
        parentPath = ResourceServiceUtil.getParentPath(
                           path, ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING); 
      }
    
    // Loads those folders with their translations. The loop below pairs each one with the object
    // just beneath it, so it relies on the list coming back in absPaths order.
    List<CatalogObject> parents =
      catalogService.get(absPaths,
                         Load.Basic, Load.Translation, Load.SkipMostRecent, Load.SkipReadOnly);

    // if there are any translations:
    if (parents != null && parents.size() > 0)
      {
        // co starts as the object itself. When a parent has an XLIFF, it sets co's display name
        // and description; co's name is then prepended and the parent becomes the next co. For
        // "/a/b/c" this prepends c, b and a in turn, using translated names where an XLIFF exists
        // and plain names elsewhere; the top folder's own name never appears.
        co = catalogObject;
        for (CatalogObject parent : parents)
        {
          assert(parent != null);
          // Each parent is cast to Folder, so every ancestor must load as a folder.
          Folder parentFolder = (Folder)parent;

          Xliff xliff = parentFolder.getTranslation(locale);

          // translation found in the parent folder:
          if (xliff != null)
          {
            InputStream xliffIS = null;
            try 
            {
              DOMParser parser = new DOMParser();
              xliffIS = xliff.getInputStream();
              parser.parse(xliffIS); 
              XMLDocument xml = parser.getDocument();
  
              co = (CatalogObject) new CatalogXLIFFUtil().applyDisplayNameAndDescription(co, xml);
            }
            finally 
            {
              // The XLIFF stream is closed even when parsing fails, and parse errors propagate to
              // the caller.
              IOUtil.closeInputStream(xliffIS);        
            }
          }

          builder.insert(0, "/" + co.getDisplayName());

          co = parentFolder;
        }
      }
      
    // When the walk stopped at the current user's "/~name" folder, that raw path is put in front
    // untranslated. If no parents came back, the result is "" or just that prefix.
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();      
    
    // the user's home folder is prefixed untranslated
    if (user != null && 
       (parentPath.equals("/~" + user.getName())))
    {
      builder.insert(0, parentPath);
    }
    
    if (Logger.isEnabled(1))
      Logger.log("UIUtils.getTranslatedPath: path: " + absPath + 
                 ", Locale: " + locale +
                 ", translated path: " + builder.toString(), 1);   
        
    return builder.toString();
  }
  
  /** Returns true if request was made through IE browser.*/
  public static final boolean isIE(HttpServletRequest request)
    {
      // A request without a user-agent header makes toLowerCase fail here and in every agent check
      // below. Agents containing "opera" as well as "msie" are not counted.
      String userAgent = request.getHeader("user-agent");

      userAgent = userAgent.toLowerCase();
      
      return userAgent.indexOf("msie") != -1 && userAgent.indexOf("opera") == -1;
    }

    /** Returns true if request was made through IE 7 browser.*/
  public static final boolean isIE7(HttpServletRequest request)
    {
      String userAgent = request.getHeader("user-agent");

      userAgent = userAgent.toLowerCase();
      
      return userAgent.indexOf("msie 7") != -1 && userAgent.indexOf("opera") == -1;
    }

  /** Returns true if request was made through IE 8 browser.*/
  public static final boolean isIE8(HttpServletRequest request)
    {
      String userAgent = request.getHeader("user-agent");

      userAgent = userAgent.toLowerCase();
      
      return userAgent.indexOf("msie 8") != -1 && userAgent.indexOf("opera") == -1;
    }

  /** Returns true if request was made through IE 9 browser.*/
  public static final boolean isIE9(HttpServletRequest request)
    {
      String userAgent = request.getHeader("user-agent");

      userAgent = userAgent.toLowerCase();
      
      return userAgent.indexOf("msie 9") != -1 && userAgent.indexOf("opera") == -1;
    }

  /** Returns true if request was made through Opera browser.*/
  public static final boolean isOpera(HttpServletRequest request)
    {
      String userAgent = request.getHeader("user-agent");

      userAgent = userAgent.toLowerCase();
      
      return userAgent.indexOf("opera") != -1;
    }

  /** Returns true if request was made through a Gecko based browser.*/
  public static final boolean isGecko(HttpServletRequest request)
    {
      String userAgent = request.getHeader("user-agent");

      userAgent = userAgent.toLowerCase();
      
      // Agent strings containing "like Gecko" also satisfy this test.
      return userAgent.indexOf("gecko") != -1;
    }

  /** Returns true if request was made through a Gecko browser with rv:2.*/
  public static final boolean isGecko2(HttpServletRequest request)
    {
      String userAgent = request.getHeader("user-agent");

      userAgent = userAgent.toLowerCase();
      
      return userAgent.indexOf("gecko") != -1 && userAgent.indexOf("rv:2") != -1;
    }

  /** Returns true if request was made through Safari browser.*/
  public static final boolean isSafari(HttpServletRequest request)
    {
      String userAgent = request.getHeader("user-agent");

      userAgent = userAgent.toLowerCase();
      
      // Agent strings that contain "chrome" often contain "safari" too, so check isChrome first
      // when the two must be told apart.
      return userAgent.indexOf("safari") != -1;
    }

  /** 
   *  Returns true if request was made through chrome browser.
   **/
  public static final boolean isChrome(HttpServletRequest request)
    {
      String userAgent = request.getHeader("user-agent");

      userAgent = userAgent.toLowerCase();
      
      return userAgent.indexOf("chrome") != -1;
    }

  /** 
   *  Returns true if request was made through Android browser.
   **/
  public static final boolean isAndroid(HttpServletRequest request)
    {
      String userAgent = request.getHeader("user-agent");

      userAgent = userAgent.toLowerCase();
      
      return userAgent.indexOf("android") != -1;
    }

  /** Returns true if request was made through iPad browser.*/
  public static final boolean isIpad(HttpServletRequest request)
    {
      String userAgent = request.getHeader("user-agent");

      userAgent = userAgent.toLowerCase();
      
      // Both "ipad" and "apple" must occur.
      return userAgent.indexOf("ipad") != -1 && userAgent.indexOf("apple") != -1;
    }
  
  /** Returns true if request was made through iPhone browser.*/
  public static final boolean isIphone(HttpServletRequest request)
  {
    String userAgent = request.getHeader("user-agent");

    userAgent = userAgent.toLowerCase();
    
    return userAgent.indexOf("iphone") != -1 && userAgent.indexOf("apple") != -1;
  }


  /**
   * ("d1", DISPLAY_BLOCK) returns document.getElementById('d1').style.display = 'block'; and any
   * unknown mode gives 'none'. The id is placed between single quotes exactly as given.
   */
  public static final String renderJsElementDisplay(String id, short mode)
  {
    String display = "none";  
    
    if (mode == DISPLAY_BLOCK)
      display = "block";
    else if (mode == DISPLAY_INLINE)
      display = "inline";
      
    return "document.getElementById('" + id + "').style.display = '" + display + "';";
  }

  /**
   * Same fragment as the four-argument writeException, except that the message comes from the
   * exception's key with its own message as the default. Only when e, its key or its message is
   * null is the generic report error text used.
   */
  public static void writeException(HttpServletRequest request,
                                    HttpServletResponse response,
                                    String detail,
                                    ServletConfig servletConfig,
                                    ReportException e)
    throws IOException
  {
    ServletRenderingContext context = 
      new ServletRenderingContext(request, response, servletConfig);
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(request)));
    context.prepareResponse("UTF-8", true);    

    StyleSheetBean.sharedInstance().render(context);

    StackLayoutBean stack = new StackLayoutBean ();

    String message = "";
    if(e!=null && e.getExceptionKey()!=null && e.getExceptionMsg()!=null){
      message=NLSUtils.getString(request, e.getExceptionKey(), e.getExceptionMsg());
    }
    else {
       message = NLSUtils.getString(request, "REPORT_ERROR_MSG",
                                        "The report cannot be rendered because of an error, please contact the administrator.");
    }
                               

    MessageBoxBean mesgBean = new MessageBoxBean();
    mesgBean.setMessage(message);
    mesgBean.setMessageType("error");
 
    stack.addIndexedChild(mesgBean);
 
    if (detail != null && detail.length() > 0)
    {
      // error detail link
      LinkBean link = new LinkBean();
      link.setText("Error Detail");
      link.setDestination("#");
      link.setOnClick("javascript:document.getElementById('errordetail').style.display='block';return false;");

      mesgBean.addIndexedChild(link);
      
      HTMLWebBean detailDiv = new HTMLWebBean("div");
      detailDiv.setHTMLAttributeValue("id", "errordetail");
      detailDiv.setHTMLAttributeValue("style", "display:none");
      FormattedTextBean errorText = new FormattedTextBean();
      errorText.setText("<pre><span style=\"font-size:9pt\">" + HTMLUtil.escapeHTMLElement(detail) + "</span></pre>");
      errorText.setStyleClass("OraInlineErrorText");

      detailDiv.addIndexedChild(errorText);

      /** table */
      HTMLWebBean  detailtable = new HTMLWebBean("table");
      detailtable.setHTMLAttributeValue("id", "errordetailtable");
      detailtable.setHTMLAttributeValue("border", "0");
      detailtable.setHTMLAttributeValue("cellSpacing", "0");
      detailtable.setHTMLAttributeValue("cellPadding", "5");
      detailtable.setHTMLAttributeValue("width", "90%");
      detailtable.setHTMLAttributeValue("height", "1000");

      /** row */
      HTMLWebBean  row = new HTMLWebBean("tr");
      row.setHTMLAttributeValue("valign", "top");

      /** cell */
      HTMLWebBean  cell = new HTMLWebBean("td");

      cell.addIndexedChild(detailDiv);

      row.addIndexedChild(cell);
      detailtable.addIndexedChild(row);
      
      stack.addIndexedChild(detailtable);
    }
    
    UINode rootNode = stack;
    rootNode.render(context);
    context.finishResponse();
  }




/**
* Protects against XXE and other XML entity attacks: the parse is aborted as
* soon as an entity has to be resolved.
*
* @param xml - The input XML file to test
*
* @throws XDOException if the input xml could not be parsed or contains an external entity
*/
 public static void isEntityPresent(String xml, HttpServletRequest request)
  throws XDOException
   {
        // A fresh SAX parse of the whole string, with a handler whose resolveEntity throws. SAX
        // calls it for external entities and the external DTD subset, so referring to one ends the
        // parse. Every failure, including plain malformed XML, is logged and turned into an
        // XDOException with the localized "Error in Parsing" text, and a normal return means the
        // parse completed. request serves only for that message lookup.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = null;
        // Local exception type thrown by resolveEntity; the catch below treats it like any other
        // failure.
        class EntityFoundException extends SAXException {}
        class Handler extends DefaultHandler {
            // any entity resolution aborts the parse
            @Override
            public InputSource resolveEntity(String publicId, String systemId)
                throws IOException, SAXException {
                throw new EntityFoundException();
            }
        }
        Handler handler = new Handler();
        try {
                parser = factory.newSAXParser();
                parser.parse(new InputSource(new StringReader(xml)), handler);
        }
        catch (Exception e) {
                Logger.log(e, 4);
               throw new XDOException(NLSUtils.getString (request, "Error in Parsing", "Error in Parsing"));
        }
   }
 
    public static DocumentBuilder getDocumentBuilder() throws ParserConfigurationException
    {
      // Default builder: neither namespace-aware nor XInclude-aware.
      return getDocumentBuilder(false, false);
    }
    
    public static DocumentBuilder getDocumentBuilder(boolean nameSpaceAware, boolean xIncludeAware) throws ParserConfigurationException {
        // A new factory and builder per call. Entity references are not expanded and secure
        // processing is switched on. The resolver answers every external entity with an empty
        // stream and logs its public and system ids, so such entities add no content instead of
        // failing the parse.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setExpandEntityReferences(false);
        dbf.setNamespaceAware(nameSpaceAware);
        dbf.setXIncludeAware(xIncludeAware);
        dbf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
        DocumentBuilder db = dbf.newDocumentBuilder();
        // entities resolve to empty input
        db.setEntityResolver(new EntityResolver() {
          @Override 
          public InputSource resolveEntity(String publicId, String systemId) throws DOMException, IOException {
              Logger.log(this, "UiUtils::getDocumentBuilder:: setEntityResolver ::  Illegal entity usage (ignored): publicId = " + publicId + ", systemId = " + systemId, 5);
                return (new InputSource (new ByteArrayInputStream("".getBytes())));
              } 
           });
        return db;
     }    
}
