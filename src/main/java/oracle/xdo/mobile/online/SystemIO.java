/*
 * Serves a browser client with XML lists of system properties, font mappings, locales, formula
 * functions and semantic connections, plus a date formatted in several masks and raw bytes of
 * files under the admin folder's Map directory. POST accepts client error reports for the server
 * log. doGet and doPost take the command from the first path segment and dispatch to one handler.
 * Each list handler builds an XMLDocument and prints it to the response output stream. Both entry
 * points first set "no-store", and cacheable handlers replace it with a max-age. getLastModified
 * lets the container answer conditional GETs for read-file using the same path checks as readFile.
 */
package oracle.xdo.mobile.online;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.apps.fnd.i18n.common.text.DateFormatter;
import oracle.xdo.common.MetaInfo;
import oracle.xdo.common.io.Cache;
import oracle.xdo.common.log.Logger;
import oracle.xdo.semantic.Connection;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.IPGLocale;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.config.runtime.BuildInfo;
import oracle.xdo.servlet.config.runtime.FontMapping;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.dataengine.SemanticCatalogUtil;
import oracle.xdo.servlet.help.HelpUtil;
import oracle.xdo.servlet.security.UserContextSaver;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.util.ThemeUtils;
import oracle.xdo.template.mobile.dms.formula.Token;
import oracle.xdo.template.mobile.dms.formula.function.FunctionLibrary;
import oracle.xml.parser.v2.XMLDocument;

import org.owasp.esapi.ESAPI;
import org.w3c.dom.Element;

public class SystemIO extends HttpServlet 
{
  private static final long serialVersionUID = -1L;

  /**
   * Character encoding set on every text and XML response, so attribute values outside ASCII reach
   * the client intact.
   */
  static final String ENCODING = "UTF-8";

  static final String PARAM_TRANSACTION_ID = "tid";
  /**
   * Parsed with Integer.parseInt in log, so a missing or non-numeric value throws
   * NumberFormatException and doPost answers 500.
   */
  static final String PARAM_LEVEL = "level";
  static final String PARAM_MESSAGE = "message";
  static final String PARAM_URL = "url";
  static final String PARAM_CONNECTION_ID = "con_id";
  // GET
  static final String VALUE_COMMAND_LIST_SYSTEM_PROPERTIES = "list-system-properties";
  /**
   * Command names are matched with equalsIgnoreCase against the second element of the split path
   * info, so "/LIST-LOCALES/" selects the same handler as "/list-locales/".
   */
  static final String VALUE_COMMAND_LIST_FONT_MAPPINGS = "list-font-mappings";
  static final String VALUE_COMMAND_LIST_LOCALES = "list-locales";
  static final String VALUE_COMMAND_LIST_IPG_LOCALES = "list-ipg-locales";
  static final String VALUE_COMMAND_GET_DATE_IN_ORACLE_ABSTRACT_FORMAT = "get-date-in-oracle-abstract-format";
  static final String VALUE_COMMAND_GET_RESOURCE = "get-resource";
  static final String VALUE_COMMAND_GET_FUNCTIONS = "list-functions";
  static final String VALUE_COMMAND_GET_SEMANTIC_CONNECTION_DETAIL = "get-semantic-connection-detail";
  static final String VALUE_COMMAND_LIST_SEMANTIC_CONNECTIONS = "list-semantic-connections";
  static final String VALUE_COMMAND_READ_FILE = "read-file";
  // POST
  static final String VALUE_COMMAND_LOG = "log";


  // Oracle abstract formattings
  static Map<String, Integer> ORACLE_ABSTRACT_FORMATTINGS = null;
  /**
   * Filled once at class load. Because it is a HashMap, getDateInOracleAbstractFormat emits the
   * masks in hash order, not in the order put here, so clients should match results by the "mask"
   * attribute.
   */
  static
  {
    ORACLE_ABSTRACT_FORMATTINGS = new HashMap<String, Integer>();
    ORACLE_ABSTRACT_FORMATTINGS.put("SHORT", 10);
    ORACLE_ABSTRACT_FORMATTINGS.put("MEDIUM", 11);
    ORACLE_ABSTRACT_FORMATTINGS.put("LONG", 12);
    ORACLE_ABSTRACT_FORMATTINGS.put("SHORT_TIME", 20);
    ORACLE_ABSTRACT_FORMATTINGS.put("MEDIUM_TIME", 21);
    ORACLE_ABSTRACT_FORMATTINGS.put("LONG_TIME", 22);
    ORACLE_ABSTRACT_FORMATTINGS.put("SHORT_TIME_TZ", 30);
    ORACLE_ABSTRACT_FORMATTINGS.put("MEDIUM_TIME_TZ", 31);
    ORACLE_ABSTRACT_FORMATTINGS.put("LONG_TIME_TZ", 32);
  }

  static List<FontMapping> DEFAULT_INSTALLED_FONTS = new ArrayList<FontMapping>();
  /**
   * These entries come first in every font-mappings response, ahead of the configured mappings. A
   * configured font with the same name is listed again, because duplicates are not removed.
   */
  static
  {
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("type1", "Helvetica Neue", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("type1", "Droid Sans", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("type1", "Arial", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("type1", "Tahoma", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("type1", "Verdana", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("type1", "Courier", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("type1", "Helvetica", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("type1", "Times", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("type1", "Times New Roman", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("type1", "Courier New", false));

    // Oracle iPG
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("truetype", "Albany WT", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("truetype", "Albany WT J", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("truetype", "Albany WT K", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("truetype", "Albany WT SC", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("truetype", "Albany WT TC", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("truetype", "Andale Duospace WT", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("truetype", "Andale Duospace WT J", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("truetype", "Andale Duospace WT K", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("truetype", "Andale Duospace WT SC", false));
    DEFAULT_INSTALLED_FONTS.add(new FontMapping("truetype", "Andale Duospace WT TC", false));
  }


  /**
   * Runs once before any request. Cache's temporary directory is redirected only when
   * TemporaryStorage supplies a non-null path; otherwise Cache keeps its own default.
   */
  public void init() throws ServletException 
  {
    String tmpDirPath = TemporaryStorage.getTempDirectory();
    if(tmpDirPath != null)
    {
      Logger.log("Setting temporary file directory of oracle.xdo.commons.io.Cache instances to " + tmpDirPath, 3);
      Cache.setTemporaryFileDirectory(tmpDirPath);
    }
  }

  /**
   * HttpServlet calls this before doGet. A non-negative result lets it answer 304 to a matching
   * If-Modified-Since and set Last-Modified itself. The super value, -1 by default, means
   * "unknown" and always lets doGet run. Every exception is swallowed, so a missing or refused
   * file leaves -1. doGet then repeats the check and maps the failure to 404 or 500.
   */
  protected long getLastModified(HttpServletRequest request)
  {
    // To cache "read-file" command response, return "file.lastModified()".
    long lastModified = super.getLastModified(request);
    String path = request.getPathInfo();
    String[] paths = path.split("/");
    // Path info starts with "/", so the split yields an empty first element and the command is at
    // index 1. For example, "/read-file/x" splits to ["", "read-file", "x"], giving "read-file";
    // later segments are ignored.
    String command = paths.length > 0 ? paths[1] : "";
    try{
      if(command.equalsIgnoreCase(VALUE_COMMAND_READ_FILE))
      {
        lastModified = getLastModified_readFile(request);
      }
    }catch(Exception ex){
    }
    return lastModified;
  }

  /**
   * The no-store header is set before dispatch so that error pages, and handlers that never
   * override it, are not cached by the browser or proxies.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
  {
    // For other responses on this resource, use "Cache-Control: max-age={seconds}".
    response.setHeader("Cache-Control", "no-store, private");

    // /system/list-system-properties/
    String path = request.getPathInfo();
    String[] paths = path.split("/");
    // Command taken from index 1 of the path info, as in getLastModified.
    String command = paths.length > 0 ? paths[1] : "";
    try{
      if(command.equalsIgnoreCase(VALUE_COMMAND_LIST_SYSTEM_PROPERTIES))
      {
        listSystemProperties(request, response);
      }
      else if(command.equalsIgnoreCase(VALUE_COMMAND_LIST_FONT_MAPPINGS))
      {
        listFontMappings(request, response);
      }
      else if(command.equalsIgnoreCase(VALUE_COMMAND_LIST_LOCALES))
      {
        listLocales(request, response);
      }
      else if(command.equalsIgnoreCase(VALUE_COMMAND_LIST_IPG_LOCALES))
      {
        listIPGLocales(request, response);
      }
      else if(command.equalsIgnoreCase(VALUE_COMMAND_LIST_SEMANTIC_CONNECTIONS))
      {
        listSemanticConnections(request, response);
      }
      else if(command.equalsIgnoreCase(VALUE_COMMAND_GET_FUNCTIONS))
      {
        listFunctions(request, response);
      }
      else if(command.equalsIgnoreCase(VALUE_COMMAND_GET_DATE_IN_ORACLE_ABSTRACT_FORMAT))
      {
        getDateInOracleAbstractFormat(request, response);
      }
      else if(command.equalsIgnoreCase(VALUE_COMMAND_READ_FILE))
      {
        readFile(request, response);
      }
      else
      {
        // An unknown command falls into the generic catch below, so it is logged and answered with
        // 500 carrying the message.
        throw new RuntimeException("invalid command. " + command);
      }
    }catch(FileNotFoundException ex){
      // Sent without a message body. A missing file and a refused file (next catch) look the same
      // to the client.
      response.sendError(HttpServletResponse.SC_NOT_FOUND);
    }catch(SecurityException ex){
      // Disallowed file such as "hidden file" sends HTTP 404 instead of HTTP 500.
      response.sendError(HttpServletResponse.SC_NOT_FOUND);
    }catch(Exception ex){
      Logger.log(this, ex);
      // Some exceptions have no message, so toString supplies at least the class name. The text is
      // HTML-encoded because the container may embed it in an HTML error page.
      String msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
      response.sendError(response.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg));
    }
  }

  /**
   * Only the "log" command is accepted. Any other command, like an unknown GET command, becomes a
   * logged 500.
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
  {
    // For other responses on this resource, use "Cache-Control: max-age={seconds}".
    response.setHeader("Cache-Control", "no-store, private");

    String path = request.getPathInfo();
    String[] paths = path.split("/");
    String command = paths.length > 0 ? paths[1] : "";
    try{
      if(command.equalsIgnoreCase(VALUE_COMMAND_LOG))
      {
        log(request, response);
      }
      else
      {
        throw new RuntimeException("invalid command. " + command);
      }
    }catch(FileNotFoundException fnfex){
      // Unlike doGet, the 404 here carries the encoded exception message.
      String msg = fnfex.getMessage() != null ? fnfex.getMessage() : fnfex.toString();
      response.sendError(HttpServletResponse.SC_NOT_FOUND, ESAPI.encoder().encodeForHTML(msg));
    }catch(Exception ex){
      Logger.log(this, ex);
      String msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
      response.sendError(response.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg));
    }
  }

  /**
   * Writes no body, so a successful call returns an empty 200 text/plain response. A null message
   * is appended by StringBuffer as the text "null", giving "JavaScript Error: null". The level is
   * passed unchanged to Logger.log.
   */
  protected void log(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    response.setContentType("text/plain");
    response.setCharacterEncoding(ENCODING);

    int level = Integer.parseInt(request.getParameter(PARAM_LEVEL));
    String message = request.getParameter(PARAM_MESSAGE);
    StringBuffer buffer = new StringBuffer();
    buffer.append("JavaScript Error: ");
    buffer.append(message);

    Logger.log(buffer.toString(), level);
  }

  /**
   * Collects name/value pairs in a HashMap, then writes one "property" element per entry, with the
   * type and string form chosen by JsUtil. The element order follows the map, not the put order.
   * getSession creates a session when none exists, so this call always has session id and timing
   * values to report.
   */
  protected void listSystemProperties(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    response.setContentType("text/xml");
    response.setCharacterEncoding(ENCODING);

    // Replaces doGet's no-store so the property list may be reused for 60 seconds.
    response.setHeader("Cache-Control", "max-age=60");
    Map<String, Object> props = new HashMap<String, Object>();
    props.put("server.context-path", request.getContextPath());
    props.put("session.id", request.getSession().getId());
    props.put("session.creation-time", request.getSession().getCreationTime());
    props.put("session.max-inactive-interval", request.getSession().getMaxInactiveInterval());


    // BUILD INFO
    BuildInfo buildInfo = BuildInfo.getBuildInfo(getServletContext());

    // XDO MODE
    String xmode = (request.getParameter("_xmode") != null)?request.getParameter("_xmode"):"";

    props.put("xdo.version", MetaInfo.getVersion());
    props.put("xdo.version.short", MetaInfo.getVersionShort());
    // build
    props.put("xdo.build.number", buildInfo.getBuildNumber());
    props.put("xdo.build.date", buildInfo.getBuildDate());
    // xmode
    props.put("xdo.mode", (xmode.equals("2"))?"biee":"standalone");
    // help link
    props.put("xdo.designer.help.url", HelpUtil.getHelpFileTarget(request, "layout_editor"));
    // theme
    props.put("xdo.theme", ThemeUtils.getThemeName());

    // Dynamic help link for Mobile Designer
    Hashtable<String, String> mobileHelps = HelpUtil.getHelpFileTargets(request, true);
    // Each help target is copied under a prefixed name. For example, key "home" becomes
    // "xdo.mobile.designer.help.url.home".
    if(mobileHelps.isEmpty() == false)
    {
      Enumeration<String> keys = mobileHelps.keys();
      while(keys.hasMoreElements())
      {
        String key = keys.nextElement();
        String value = mobileHelps.get(key);
        if(key != null && value != null)
        {
          props.put("xdo.mobile.designer.help.url." + key, value);
        }
      }
    }        
    // Trial
    boolean isMobileTrial = "true".equals(GlobalContext.getProperty("TRIAL"));
    if(isMobileTrial)
    {
      props.put("xdo.mobile.trial", "true");
    }
    else
    {
      props.put("xdo.mobile.trial", "false");
    }

    // Requires the current user object to be an XDOPrincipal; otherwise the cast throws and the
    // request ends in 500. The home path is "/~" plus the user name, so user "admin" gets
    // "/~admin".
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    String referer = request.getParameter("referer");
    // parseBoolean returns false for a missing attribute, so sessions without "_multiTab" report
    // single-tab mode.
    boolean multiTabMode = Boolean.parseBoolean((String)request.getSession().getAttribute("_multiTab"));
    String homeDir = "/~" + user.getName();
    props.put("user.name", user.getName());
    // Arrays.toString renders roles as, for example, "[BIAuthor, BIConsumer]".
    props.put("user.roles", Arrays.toString(user.getRolenames()));
    props.put("user.home", homeDir);
    props.put("user.referer", referer);
    props.put("user.locale", NLSUtils.getCurrentLocale(request));
    props.put("user.locale.report", NLSUtils.getCurrentReportLocale(request));
    props.put("user.multi-tab-mode", multiTabMode);
    props.put("user.timezone", UserContextSaver.getUserContextSaver().getReportTimeZoneId());
    props.put("mapviewer.url", GlobalContext.getProperty("MAPVIEWER_URL"));

    XMLDocument doc = new XMLDocument();
    Element systemPropertiesElem = doc.createElement("system-properties");

    Iterator<String> propItr = props.keySet().iterator();
    while(propItr.hasNext())
    {
      String propName = propItr.next();
      Object propValue = props.get(propName);
      String type = JsUtil.getDataType(propValue);
      String data = JsUtil.marshalData(type, propValue);

      Element propertyElem = doc.createElement("property");
      propertyElem.setAttribute("name", propName);
      propertyElem.setAttribute("type", type);
      propertyElem.setAttribute("value", data);
      systemPropertiesElem.appendChild(propertyElem);
    }
    doc.appendChild(systemPropertiesElem);

    // Closing in finally releases the stream even when printing fails part way.
    OutputStream os = null;
    try{
      os = response.getOutputStream();
      doc.print(os);
    }
    finally{
      if(os != null)os.close();
    }
  }

  /**
   * Lists the built-in defaults followed by the mappings configured for "FOPDF". Each is written
   * as a "font-mapping" element with its type and base font name.
   */
  protected void listFontMappings(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    response.setContentType("text/xml");
    response.setCharacterEncoding(ENCODING);

    response.setHeader("Cache-Control", "max-age=60");

    // The defaults are copied into a new list so that adding configured mappings never grows the
    // shared static list between requests.
    List<FontMapping> fontMappings = new ArrayList<FontMapping>(DEFAULT_INSTALLED_FONTS);

    // A null result means no mappings are configured; the response then holds only the defaults.
    FontMapping[] mappedFonts = XDOCfgHelper.getFontMappings(null, "FOPDF");
    if(mappedFonts != null)
    {
      for(int i=0; i<mappedFonts.length; i++){
        FontMapping mappedFont = mappedFonts[i];
        fontMappings.add(mappedFont);
      }
    }

    XMLDocument doc = new XMLDocument();
    Element fontMappingsElem = doc.createElement("font-mappings");

    Iterator<FontMapping> fontsItr = fontMappings.iterator();
    while(fontsItr.hasNext())
    {
      FontMapping fontMapping = fontsItr.next();
      Element fontMappingElem = doc.createElement("font-mapping");
      fontMappingElem.setAttribute("type", fontMapping.getType());
      fontMappingElem.setAttribute("value", fontMapping.getBaseFont());
      fontMappingsElem.appendChild(fontMappingElem);
    }
    doc.appendChild(fontMappingsElem);

    OutputStream os = null;
    try{
      os = response.getOutputStream();
      doc.print(os);
    }
    finally{
      if(os != null)os.close();
    }
  }

  /**
   * Each value is Locale.toString, for example "en_US" or "ja".
   */
  protected void listLocales(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    response.setContentType("text/xml");
    response.setCharacterEncoding(ENCODING);

    response.setHeader("Cache-Control", "max-age=60");

    Locale[] locales = NLSUtils.getAvailableUILocales();

    XMLDocument doc = new XMLDocument();
    Element localesElem = doc.createElement("locales");

    for(int i=0; i<locales.length; i++)
    {
      Locale locale = locales[i];
      Element localeElem = doc.createElement("locale");
      localeElem.setAttribute("value", locale.toString());
      localesElem.appendChild(localeElem);
    }
    doc.appendChild(localesElem);

    OutputStream os = null;
    try{
      os = response.getOutputStream();
      doc.print(os);
    }
    finally{
      if(os != null)os.close();
    }
  }

  /**
   * Cached for an hour rather than 60 seconds. Entries carry both the locale code and a display
   * label.
   */
  protected void listIPGLocales(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    response.setContentType("text/xml");
    response.setCharacterEncoding(ENCODING);

    response.setHeader("Cache-Control", "max-age=3600");

    IPGLocale[] locales = IPGLocale.getAvailableLocales(request);

    XMLDocument doc = new XMLDocument();
    Element localesElem = doc.createElement("locales");

    for(int i=0; i<locales.length; i++)
    {
      IPGLocale locale = locales[i];
      Element localeElem = doc.createElement("locale");
      localeElem.setAttribute("value", locale.toString());
      localeElem.setAttribute("label", locale.getDisplayName());
      localesElem.appendChild(localeElem);
    }
    doc.appendChild(localesElem);

    OutputStream os = null;
    try{
      os = response.getOutputStream();
      doc.print(os);
    }
    finally{
      if(os != null)os.close();
    }
  }

  /**
   * Returns the "date" parameter formatted in every mask of ORACLE_ABSTRACT_FORMATTINGS for the
   * "locale" parameter, one "text" element per mask (nine in all). The root element also holds the
   * locale and the date in epoch milliseconds, so the client can check what was formatted.
   */
  protected void getDateInOracleAbstractFormat(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    response.setContentType("text/xml");
    response.setCharacterEncoding(ENCODING);

    response.setHeader("Cache-Control", "max-age=60");

    // Both parameters are unmarshalled by JsUtil and used without null checks, so a missing or
    // unparsable value that yields null ends in a NullPointerException and a 500.
    Date date = (Date) JsUtil.unmarshalData("date", request.getParameter("date"));
    Locale locale = (Locale) JsUtil.unmarshalData("locale", request.getParameter("locale"));

    XMLDocument doc = new XMLDocument();
    Element formattedTextElem = doc.createElement("formattedText");
    formattedTextElem.setAttribute("locale", locale.toString());
    formattedTextElem.setAttribute("milliseconds", String.valueOf(date.getTime()));

    Iterator<String> itr = ORACLE_ABSTRACT_FORMATTINGS.keySet().iterator();
    while(itr.hasNext())
    {
      // {formatName, formatValue}
      String key = itr.next();
      // The number stored for the mask name is passed unchanged as the format style to
      // DateFormatter.format.
      int oaf = ORACLE_ABSTRACT_FORMATTINGS.get(key);

      DateFormatter fmt = DateFormatter.getInstance(locale);
      String text = fmt.format(date, oaf);
      Element textElem = doc.createElement("text");
      textElem.setAttribute("mask", key);
      textElem.setAttribute("value", text);
      formattedTextElem.appendChild(textElem);
    }
    doc.appendChild(formattedTextElem);

    OutputStream os = null;
    try{
      os = response.getOutputStream();
      doc.print(os);
    }
    finally{
      if(os != null)os.close();
    }
  }

  /**
   * Locale and timezone are optional. An absent or empty parameter passes null to FunctionLibrary.
   * TimeZone.getTimeZone maps an unrecognized ID to GMT instead of failing.
   */
  protected void listFunctions(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    response.setContentType("text/xml");
    response.setCharacterEncoding(ENCODING);

    response.setHeader("Cache-Control", "max-age=60");

    Locale locale = null;
    String localeStr = request.getParameter("locale");
    if(localeStr != null && localeStr.length() > 0)
    {
      locale = (Locale) JsUtil.unmarshalData("locale", localeStr);
    }

    TimeZone timezone = null;
    String timezoneStr = request.getParameter("timezone");
    if(timezoneStr != null && timezoneStr.length() > 0)
    {
      timezone = TimeZone.getTimeZone(timezoneStr);
    }

    FunctionLibrary funcLib = new FunctionLibrary(locale, timezone);

    XMLDocument doc = new XMLDocument();
    Element functionsElem = doc.createElement("functions");

    List<String> functionNames = funcLib.getAvailableFunctionNames();
    for(String fname:functionNames )
    {
      String functionName = fname;
      // This lookup is outside the try, so a function name with no matching Token.TYPE constant
      // aborts the whole response with a 500. Failures inside the try only drop that one function
      // from the list.
      Token.TYPE tokenType = Token.TYPE.valueOf(functionName);
      try{
        Element functionElem = doc.createElement("function");
        functionElem.setAttribute("functor", funcLib.tokenTypeToFunctorName(tokenType));
        functionElem.setAttribute("label", functionName);
        functionElem.setAttribute("category", funcLib.getFunctionCategory(functionName).name());
        functionElem.setAttribute("resultType", funcLib.getFunctionResultType(functionName).name());
        functionElem.setAttribute("isAggregation", Boolean.toString(funcLib.isAggregation(functionName)));
        functionsElem.appendChild(functionElem);
      }catch(Exception ex){
      }
    }

    // Operators follow the functions in the same element shape. The category is fixed to
    // "OPERATOR", isAggregation to false, and the functor is lowercased. A symbol whose lookups
    // throw is skipped.
    List<String> operatorSymbols = FunctionLibrary.getOperatorSymbols();
    for(String oname : operatorSymbols)
    {
      String operatorSymbol = oname;
      try{
        Element functionElem = doc.createElement("function");
        functionElem.setAttribute("functor", funcLib.getOperatorName(operatorSymbol).toLowerCase());
        functionElem.setAttribute("label", operatorSymbol);
        functionElem.setAttribute("category", "OPERATOR");
        functionElem.setAttribute("resultType", funcLib.operatorSymbolToResultType(operatorSymbol).name());
        functionElem.setAttribute("isAggregation", Boolean.toString(false));
        functionsElem.appendChild(functionElem);
      }catch(Exception ex){
      }
    }

    doc.appendChild(functionsElem);

    OutputStream os = null;
    try{
      os = response.getOutputStream();
      doc.print(os);
    }
    finally{
      if(os != null)os.close();
    }
  }

  protected void getResource(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    URL url = new URL(request.getParameter(PARAM_URL));
    URLConnection conn = url.openConnection();
    conn.setAllowUserInteraction(false);
    conn.setUseCaches(false);

    long ifModifiedSince = request.getDateHeader("If-Modified-Since");
    if(ifModifiedSince != -1)conn.setIfModifiedSince(ifModifiedSince);

    conn.connect();

    String contentType = conn.getContentType();
    response.setContentType(contentType);

    String encoding = conn.getContentEncoding();
    if(encoding != null)
    {
      response.setCharacterEncoding(encoding);
    }

    int contentLength = conn.getContentLength();
    if(contentLength != -1)response.setContentLength(contentLength);

    long expire = conn.getExpiration();
    if(expire != 0)response.setDateHeader("Expires", expire);

    long lastModified = conn.getLastModified();
    response.setDateHeader("Last-Modified", lastModified);

    if(conn instanceof java.net.HttpURLConnection)
    {
      HttpURLConnection httpConn = (HttpURLConnection)conn;
      int statusCode = httpConn.getResponseCode();
      response.setStatus(statusCode);
    }

    InputStream is = null;
    OutputStream os = null;
    try{
      is = conn.getInputStream();
      os = response.getOutputStream();
      int bytes = 0;
      byte[] buffer = new byte[2048];
      while( (bytes = is.read(buffer)) != -1)
      {
        os.write(buffer, 0, bytes);
      }
    }
    finally{
      if(is != null)is.close();
      if(os != null)os.close();
    }
  }

  /**
   * Sets no max-age, so doGet's no-store stays in force for this list. Each connection gives its
   * name and its type's string form. Errors while closing the stream are ignored so they cannot
   * replace an earlier exception.
   */
  protected void listSemanticConnections(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
      response.setContentType("text/xml");
      response.setCharacterEncoding(ENCODING);
      OutputStream os = null;

      try{
        List<Connection> list = SemanticCatalogUtil.getAvailableConnections();

        XMLDocument doc = new XMLDocument();
        Element connections = doc.createElement("connections");

        for(Connection c:list)
        {
          Element connection = doc.createElement("connection");
          connection.setAttribute("name", c.getName());
          connection.setAttribute("type", c.getType().toString());
          connections.appendChild(connection);
        }

        doc.appendChild(connections);
        os = response.getOutputStream();
        doc.print(os);
      }finally{
        if(os!=null)try{os.close();}catch(Exception ex){}
      }
  }

  /**
   * Resolves "file" against the admin folder and canonicalizes it, which resolves ".." and
   * symbolic links, so the parent check sees the real location. "Map/a.json" is served.
   * "Map/sub/a.json" is refused because its parent is Map/sub, not Map. "../Map/a.json" is refused
   * unless it resolves back into the admin folder's Map directory.
   */
  protected void readFile(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
      String filePath = request.getParameter("file");
      if(filePath == null){
        throw new NullPointerException("'file' parameter cannot be null.");
      }

      File file = new File(GlobalContext.getAdminFolder(), filePath).getCanonicalFile();
      // A missing path or a directory becomes FileNotFoundException, which doGet turns into 404.
      if(file.exists() == false || file.isFile() == false)
      {
        throw new FileNotFoundException("File not found. " + filePath);
      }
      // SecurityException is also mapped to 404 by doGet, so unreadable, hidden and out-of-area
      // files look the same as missing ones.
      if(file.canRead() == false || file.isHidden())
      {
        throw new SecurityException("File not readable. " + filePath);
      }
      // Only files directly inside an allowed directory can be read.
      boolean accessAllowed = false;
      // /Map
      final String[] ALLOWED_DIR_NAMES = {"Map"};
      for(String allowedDirName : ALLOWED_DIR_NAMES)
      {
        // The allowed directory is canonicalized the same way, so the equals test compares like
        // with like even when the admin folder path contains links or relative parts.
        File allowedDir = new File(GlobalContext.getAdminFolder(), allowedDirName).getCanonicalFile();
        if(file.getParentFile().equals(allowedDir))
        {
          accessAllowed = true;
          break;
        }
      }
      if(accessAllowed == false)
      {
        throw new SecurityException("File access not allowed. " + filePath);
      }
      // The MIME type comes from the servlet context's mapping of the file name's extension. For
      // an unknown extension no Content-Type is set.
      String mimeType = getServletContext().getMimeType(file.getName());
      if(mimeType != null)
      {
        response.setContentType(mimeType);
      }

      // Overrides no-store so map files can be cached for ten minutes. Last-Modified uses the same
      // timestamp that getLastModified_readFile returns, keeping conditional requests consistent.
      response.setHeader("Cache-Control", "max-age=600");// 600 seconds
      response.setDateHeader("Last-Modified", file.lastModified());

      InputStream is = null;
      OutputStream os = null;
      try{
        is = new FileInputStream(file);
        os = response.getOutputStream();

        int bytes = -1;
        byte[] buffer = new byte[2048];
        while( (bytes = is.read(buffer, 0, buffer.length)) != -1)
        {
          os.write(buffer, 0, bytes);
        }
      }
      finally 
      {
        // Both closes share one try, so if closing the input throws, the output stream is left
        // unclosed here and the error is ignored.
        try{
          if(is != null)is.close();
          if(os != null)os.close();
        }catch(Exception ex){
          ; // ignore
        }
      }
  }

  /**
   * Repeats readFile's resolution and access checks, so a modification time is reported only for
   * files readFile would actually serve. Any change to the allowed directories or checks must be
   * made in both methods. Exceptions go to getLastModified, which ignores them.
   */
  protected long getLastModified_readFile(HttpServletRequest request) throws Exception
  {
      String filePath = request.getParameter("file");

      if(filePath == null){
        throw new NullPointerException("'file' parameter cannot be null.");
      }

      File file = new File(GlobalContext.getAdminFolder(), filePath);
      file = file.getCanonicalFile();
      if(file.exists() == false || file.isFile() == false)
      {
        throw new FileNotFoundException("File not found. " + filePath);
      }
      if(file.canRead() == false || file.isHidden())
      {
        throw new SecurityException("File not readable. " + filePath);
      }
      // Only files directly inside an allowed directory can be read.
      boolean accessAllowed = false;
      // /Map
      final String[] ALLOWED_DIR_NAMES = {"Map"};
      for(String allowedDirName : ALLOWED_DIR_NAMES)
      {
        File allowedDir = new File(GlobalContext.getAdminFolder(), allowedDirName).getCanonicalFile();
        if(file.getParentFile().equals(allowedDir))
        {
          accessAllowed = true;
          break;
        }
      }
      if(accessAllowed == false)
      {
        throw new SecurityException("File access not allowed. " + filePath);
      }
      // File.lastModified gives epoch milliseconds, or 0 when the time cannot be read.
      return file.lastModified();
  }
}
