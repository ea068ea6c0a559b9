/*
 * Serves the mobile interactive viewer's HTTP calls: doGet and doPost take the command from the
 * first path segment and dispatch to handlers that return plugin scripts and assets, templates,
 * formatted dates, report properties, and rendered XML for tables, crosstabs, charts, data fields
 * and value lists. createReportViewData must run first for a transaction id, saving its query in
 * the session and fetching the data. Renderers then build a DataCacheContext, borrow and release a
 * DataContainer, and render through ComponentRenderer. Results are cached under MD5 keys, globally
 * for "system_" keys or as session-listed temporary files, under per-key session locks, until the
 * clean command removes them.
 */
package oracle.xdo.mobile.online;

import java.awt.Dimension;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.apps.fnd.i18n.common.text.DateFormat;
import oracle.dss.dataView.XMLWriterCallback;
import oracle.xdo.XDOException;
import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheOutputStream;
import oracle.xdo.common.log.Logger;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.memoryguard.XDOQueryTimeoutException;
import oracle.xdo.mobile.online.dvt.GraphWrapper;
import oracle.xdo.mobile.online.interactive.ChartContext;
import oracle.xdo.mobile.online.interactive.DVTContext;
import oracle.xdo.mobile.online.interactive.GaugeContext;
import oracle.xdo.mobile.online.interactive.InteractiveGaugeXMLWriterCallback;
import oracle.xdo.mobile.online.interactive.InteractiveGraphXMLWriterCallback;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportHelper;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.server.Entry;
import oracle.xdo.servlet.monitor.InteractiveReportRequestEndEvent;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.MobileResourceReport;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.security.UserContextSaver;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.mobile.dms.common.internal.DMSDateFormatter;
import oracle.xdo.template.mobile.dms.util.DMSXmlUtil;
import oracle.xdo.template.mobile.util.ComponentRenderer;
import oracle.xdo.template.mobile.util.DataContainer;
import oracle.xdo11g.parser.v2.SAXParser;
import oracle.xdo11g.parser.v2.XMLParseException;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Encoder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The servlet holds no instance fields: per-user state lives in the HttpSession, shared results
 * live in the global data set cache, and getCalcCacheLock is the only synchronized instance
 * method.
 */
public class ViewerIO extends HttpServlet {
  private static final long serialVersionUID = -1L;
  final static String ENCODING = "UTF-8";
  final static Charset CHARSET_UTF8 = Charset.forName("UTF-8"); // thread safe
  final static String ATTRIBUTE_CASHKEY = "cacheKey";
  final static String PARAM_TRANSACTION_ID = "tid";
  final static String PARAM_XDO = "xdo";
  final static String PARAM_XDM = "xdm";
  final static String PARAM_XSL = "xsl";
  final static String PARAM_XML = "xml";
  final static String PARAM_XPT = "xpt";
  final static String PARAM_XPT_KEY = "xpt_key";
  final static String PARAM_WIDTH = "width";
  final static String PARAM_HEIGHT = "height";
  final static String PARAM_FORMAT = "format";
  final static String PARAM_LOCALE = "locale";
  /**
   * Count of numbered filter parameters; getNodepathList reads the path and value prefixes
   * followed by 1..count, so fc=2 means p1, p2, f1 and f2 are read.
   */
  final static String PARAM_FILTERCOUNT = "fc";
  final static String PARAM_PATH = "path";
  final static String PARAM_FORMATSTYLE = "fStyle";
  final static String PARAM_FORMATMASK = "fMask";
  final static String PARAM_SORTINGORDER = "sortingOrder";
  final static String PARAM_USE_SAMPLE_DATA = "usesample";
  final static String PARAM_FILTERPATH_PREFIX = "p";
  final static String PARAM_FILTERCONDITION_PREFIX = "c";
  final static String PARAM_FILTERVALUE_PREFIX = "f";
  /**
   * Row range for getTableViewXML in forms such as "1-100", "5-" or "-100"; outputPartialTableXML
   * turns it into start and end rows.
   */
  final static String PARAM_DATARANGE = "range";
  /**
   * Carries the cache key of a table that getTableViewXML already rendered; getTableFilterItems
   * uses it to find the layout cached under XPT_CACHE_KEY_PREFIX.
   */
  final static String PARAM_CACHEKEY = "cacheKey";
  final static String PARAM_COLIDX = "colIdx";
  static final String PARAM_DATATYPES = "datatypes";
  //semantic related param
  static final String PARAM_USE_XSL_ENGINE = "_xusexslengine";
  final static String PARAM_PLUGIN_NAME = "_pName";
  final static String PARAM_TEMPLATE = "_xt";
  final static String PARAM_SEMANTIC_SINGLE_QUERY_MODE = "semantic-single-query-mode";
  final static String PARAM_YEAR="year";

  /**
   * doGet and doPost compare the first path segment against these command names
   * case-insensitively.
   */
  final static String VALUE_COMMAND_CLEAR_REPORTVIEW_DATA = "clear-data-source-cache";
  final static String VALUE_COMMAND_CLEAN = "clean";

  //Get business view definition XML document.
  final static String VALUE_COMMAND_READ_BUSINESS_VIEW_XML = "read-business-view-xml";

  //Create a report view data.
  final static String VALUE_COMMAND_CREATE_REPORTVIEW_DATA = "create-reportview-data";
  final static String VALUE_COMMAND_GET_REPORT_PROPERTIES = "get-report-properties";

  // Get current date
  final static String VALUE_COMMAND_GET_CURRENT_DATE = "get-current-date";
  final static String VALUE_COMMAND_GET_CURRENT_TIME = "get-current-time";
  final static String VALUE_COMMAND_GET_WEEKS_IN_YEAR = "get-weeks-in-year";

  // Get plugin scripts
  final static String VALUE_COMMAND_GET_PLUGINS = "get-plugins";
  final static String VALUE_COMMAND_GET_PLUGIN_ASSET = "get-plugin-asset";
  final static String VALUE_COMMAND_GET_PLUGIN = "get-plugin";

  // Get template
  final static String VALUE_COMMAND_GET_TEMPLATE = "get-template";
  // convert xpa to xpt
  final static String VALUE_COMMAND_CONVERT_XPA_TO_XPT = "convert-xpa-to-xpt";
  // Generates table XML
  final static String VALUE_COMMAND_GET_TABLEVIEW_XML = "get-tableview-xml";
  // Generates crosstab XML
  final static String VALUE_COMMAND_GET_CROSSTABVIEW_XML =
    "get-crosstabview-xml";
  final static String VALUE_COMMAND_PREVIEW = "preview";
  final static String VALUE_COMMAND_DEBUG = "debug";
  // Generates Chart XML
  final static String VALUE_COMMAND_GET_CHART_XML = "get-chart-xml";

  //Get a Datafield XML document based on the properties given by an user, or typed an user.
  final static String VALUE_COMMAND_GET_DATAFIELD_XML = "get-datafield-xml";

  //Get list-of-values data.
  final static String VALUE_COMMAND_GET_ITEMS = "get-items";
  final static String VALUE_COMMAND_GET_TABLEFILTER_ITEMS =
    "get-tablefilter-items";
  final static String VALUE_COMMAND_GET_TABLE_ALLITEMS = "get-table-allitems";

  // GET LOV plugins
  final static String VALUE_COMMAND_GET_PLUGIN_XML = "get-plugin-xml";

  /**
   * Suffix of the per-transaction session attribute, e.g. "t1$designer-data-cache" for tid "t1",
   * that saveToCache and getCache use.
   */
  static final String ATTR_DATA_CACHE = "designer-data-cache";

  static final String ATTR_CHART_XPT = "designer-chart-xml";

  static final String ATTR_REPORT_PARAM_CACHE = "designer-report-param";

  final static String ERROR_FAILED_GET_DATA = "Failed to get data";
  final static String ERROR_FAILED_GET_TABLE_XML = "Failed to get table view xml";
  final static String ERROR_FAILED_GET_FIELD_XML = "Failed to get data field view xml";
  final static String ERROR_FAILED_GET_LOV = "Failed to get LOV xml";
  final static String ERROR_FAILED_GET_CHART_XML = "Failed to get chart view xml";
  final static String ERROR_FAILED_GET_CROSSTAB_XML = "Failed to get crosstab view xml";

  final static String ERROR_FAILED_GET_REPORT_OBJ = "Failed to get report object.";
  final static String ERROR_FAILED_GET_BUSINESSVIEW = "Failed to get business view object";
  final static String ERROR_REPORT_COULD_NOT_BE_FOUND = "Report could not be found";
  final static String ERROR_COULD_NOT_FIND_REPORT_CTXT = "Could not find the report model context";
  final static String ERROR_FAILED_GET_PARAMS = "Failed to get the query parameters";
  final static String ERROR_MISSING_CACHEKEY = "Wrong output format. cacheKey attribute is missing";

  /**
   * Key in that per-transaction map under which createReportViewData stores the URL-encoded
   * request parameters; getDataCacheContext, isRepublish and both hash key builders read it back.
   */
  final static String CACHE_KEY_DATAQUERRY = "dataQuery";
  /**
   * Session attribute holding the Hashtable that maps calculation cache keys to temporary file
   * names and "lock_" keys to lock objects.
   */
  final static String CACHE_KEY_CALCRESULT = "iviewer_calc_cache";
  final static String CACHE_KEY_SEMANTIC_SINGLE_QUERY_MODE =
    "semantic-single-query-mode";
  /**
   * Keys with this prefix are read from and written to the global data set cache, shared across
   * sessions, instead of session temporary files.
   */
  final static String SYSTEM_CACHE_KEY_PREFIX = "system_";
  /**
   * Prefix for lock entries kept in the same calc Hashtable, so the lock for key k is stored under
   * "lock_k".
   */
  final static String LOCK_CACHE_KEY_PREFIX = "lock_";
  /**
   * Prefix for the layout XML cached next to a rendered table, so getTableFilterItems can reload
   * the layout from the table's key.
   */
  final static String XPT_CACHE_KEY_PREFIX = "xpt:";

  /**
   * Buffer size for cache input and output streams: 2 * 1024 * 1024 = 2097152 bytes per stream.
   */
  final static int BUFFER_SIZE = 2 * 1024 * 1024; // 2M
  /**
   * Passed to ComponentRenderer.setMaxValue by most renderers; getTableFilterItems passes 1000
   * instead.
   */
  static final int MAX_NUMBER_OF_ROWS = 2000;

  /**
   * Processes GET requests.
   * @param request request
   * @param response response
   * @throws ServletException if any error occurs
   * @throws IOException if any error occurs
   */
  public void doGet(HttpServletRequest request,
                    HttpServletResponse response) throws ServletException,
                                                         IOException {
    // The header is set before dispatch so error responses carry it too. Path info such as
    // "/get-plugins" splits into "" and "get-plugins", so the command is paths[1]; later segments
    // are read by handlers such as getPluginAsset.
    response.setHeader("Cache-Control", "no-store, private");

    // get the path
    String path = request.getPathInfo();

    // convert it into array
    String[] paths = path.split("/");

    // get the command
    String command = paths.length > 0 ? paths[1] : "";
    try {
      if (command.equalsIgnoreCase(VALUE_COMMAND_CLEAR_REPORTVIEW_DATA)) {
        clearReportViewData(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_CLEAN)) {
        clean(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_BUSINESS_VIEW_XML)) {
        readBusinessViewXML(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_REPORT_PROPERTIES)) {
        getReportProperties(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_CURRENT_DATE)) {
        getCurrentDate(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_CURRENT_TIME)) {
        getCurrentTime(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_WEEKS_IN_YEAR)) {
          getWeeksInYear(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_PLUGINS)) {
        getPlugins(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_PLUGIN)) {
        getPlugin(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_PLUGIN_ASSET)) {
        getPluginAsset(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_TEMPLATE)) {
        getTemplate(request, response);
      } else {
        // Unknown commands throw here and land in the RuntimeException branch, which answers with
        // status 500.
        throw new RuntimeException("invalid command. " + command);
      }
    } catch (java.io.IOException ioex) {
      sendError(response, HttpServletResponse.SC_NOT_FOUND, ioex);
      Logger.log(this, ioex);
    } catch (RuntimeException rtex) {
      sendError(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, rtex);
      Logger.log(this, rtex);
    } catch (Exception ex) {
      sendError(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex);
      Logger.log(this, ex);
    }
  }

  /**
   * Processes POST requests.
   * @param request request
   * @param response response
   * @throws ServletException if any error occurs
   * @throws IOException if any error occurs
   */
  public void doPost(HttpServletRequest request,
                     HttpServletResponse response) throws ServletException,
                                                          IOException {
    response.setHeader("Cache-Control", "no-store, private");

    // get the path
    String path = request.getPathInfo();

    // convert it into array
    String[] paths = path.split("/");

    // get the command
    String command = paths.length > 0 ? paths[1] : "";
    try {
      // POST carries the rendering commands; get-plugin-xml reuses the crosstab renderer, and
      // create-reportview-data must precede the others for a transaction.
      if (command.equalsIgnoreCase(VALUE_COMMAND_GET_CROSSTABVIEW_XML)) {
        getCrosstabViewXML(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_CHART_XML)) {
        getChartXML(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_TABLEVIEW_XML)) {
        getTableViewXML(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_DATAFIELD_XML)) {
        getDataFieldXML(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_ITEMS)) {
        getItems(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_TABLEFILTER_ITEMS)) {
        getTableFilterItems(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_TABLE_ALLITEMS)) {
        getTableAllItems(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_PLUGIN_XML)) {
        getPluginXML(request, response);
      } else if (command.equalsIgnoreCase(VALUE_COMMAND_CREATE_REPORTVIEW_DATA)) {
        createReportViewData(request, response);
      } else {
        throw new RuntimeException("invalid command. " + command);
      }
    } catch (java.io.IOException ioex) {
      sendError(response, HttpServletResponse.SC_NOT_FOUND, ioex);
      Logger.log(this, ioex);
    } catch (RuntimeException rtex) {
      sendError(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, rtex);
      Logger.log(this, rtex);
    } catch (Exception ex) {

      // Only memory guard exceptions get special handling: a query timeout answers with a normal
      // XML body whose status is NG, while any other memory guard failure is rethrown to the
      // container as ServletException instead of an error response.
      if (ex instanceof XDOMemoryGuardException) {
        if (ex instanceof XDOQueryTimeoutException) {
          String msg = "Error.SQL_Timeout";
          String fmt =
            "<response>" + "<status>NG</status>" + "<info>" + "<message>%s</message>" +
            "<detail>%s</detail>" + "</info>" + "</response>";
          String detail = ex.getMessage();
          // The message key and the exception text fill the two %s slots of the response template
          // in that order.
          String errorXML = String.format(fmt, msg, detail);
          PrintWriter out = new PrintWriter(response.getOutputStream());
          out.println(errorXML);
          out.close();
          return;
        } else {          
          throw new ServletException(ex);
        }           
      } else {
        sendError(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex);
        Logger.log(this, ex);
      }
    }
  }

  /**
   * The time zone is applied only when non-null; otherwise the formatter keeps its default zone.
   * Used for the lastUpdate field of plugin scripts.
   */
  private String formatDate(Date date, TimeZone tz, Locale locale) {
    DateFormat dateFormat =
      DateFormat.getDateTimeInstance(11, 11, locale);
    if (tz != null) {
      dateFormat.setTimeZone(tz);
    }
    return dateFormat.format(date);
  }

  /**
   * Emits one JavaScript statement,
   * xdo.app.PluginManager.loadPlugin(<script>,{'fileName':'<name>','lastUpdate':'<date>'});
   * followed by CRLF, so the plugin file's text becomes the first argument of the call. An invalid
   * plugin, or one whose script stream is null, writes nothing.
   */
  protected void writePluginContent(OutputStream out, PluginFile plugin,
                                    TimeZone tz, Locale locale) throws IOException {
    if (!plugin.isValidPlugin()) {
      return; // Not plugin
    }

    // The statement is assembled in memory and written in one call, so a read failure part-way
    // through leaves no half-written call in the output.
    StringBuffer codeBuf = new StringBuffer();

    codeBuf.append("xdo.app.PluginManager.loadPlugin(");

    String name = plugin.getPluginFileName();

    byte[] buf = new byte[8192];
    InputStream is = null;
    try {


      is = plugin.getPluginScript();
      if (is == null) {
        return;
      }
      int count;
      while ((count = is.read(buf)) > 0) {
        codeBuf.append(new String(buf, 0, count, CHARSET_UTF8));
      }

      codeBuf.append(",");
      Date lastUpdate = plugin.getPluginLastModified();
      String lastUpd = formatDate(lastUpdate, tz, locale);
      String fileproperties =
        "{" + "'fileName':'" + name + "'," + "'lastUpdate':'" + lastUpd + "'" + "}";

      codeBuf.append(fileproperties);

      codeBuf.append(')');
      codeBuf.append(';');
      codeBuf.append('\r');
      codeBuf.append('\n');

      out.write(codeBuf.toString().getBytes(CHARSET_UTF8));

    } catch (IOException e) {
      Logger.log(this,
                 "Failed loading plugin '" + name + "'. This plugin maybe corrupted. Skipping... (" +
                 e.getMessage() + ")", 4);
      out.write(("/* Failed loading plugin: " + name + "*/\r\n").getBytes(CHARSET_UTF8));
      return;
    } finally {
      IOUtil.closeInputStream(is);
      is = null;
      plugin.close();
    }
  }

  /**
   * Returns null when the report time zone id is null or empty, which makes formatDate keep the
   * formatter's default zone.
   */
  private TimeZone getUserTimeZone() {
    String userTimeZone =
      UserContextSaver.getUserContextSaver().getReportTimeZoneId();
    TimeZone tz = null;
    if ((userTimeZone != null) && !"".equals(userTimeZone)) {
      tz = TimeZone.getTimeZone(userTimeZone);
    }
    return tz;
  }

  /**
   * Returns one named plugin as JavaScript. The response stays empty when no name is given, when
   * the name resolves outside PluginFile.pluginDir, or when the file is not a valid plugin.
   */
  protected void getPlugin(HttpServletRequest request,
                           HttpServletResponse response) throws IOException {
    response.setContentType("text/javascript");
    response.setCharacterEncoding("UTF-8");

    String pluginFileName = request.getParameter(PARAM_PLUGIN_NAME);

    if (pluginFileName == null || "".equals(pluginFileName)) {
      // No plugin name
      return;
    }

    // The name is URL-decoded before the directory check so the check sees the same path that
    // PluginFile opens.
    pluginFileName = URLDecoder.decode(pluginFileName, "UTF-8");
    // isInside compares canonical paths, so names with ".." segments or links that lead out of the
    // plugin directory are rejected.
    if (!isInside(PluginFile.pluginDir, new File(PluginFile.pluginDir, pluginFileName))) {
      return; // Not plugin
    }
    PluginFile pluginFile = new PluginFile(pluginFileName);
    if (!pluginFile.isValidPlugin()) {
      return; // Not plugin
    }

    TimeZone tz = getUserTimeZone();
    Locale locale = NLSUtils.getCurrentReportLocale(request);
    OutputStream out = response.getOutputStream();
    // The plugin call sits in a try/catch that alerts the error, so a throwing plugin script does
    // not stop the rest of the page script.
    out.write("try {\n".getBytes(CHARSET_UTF8));
    writePluginContent(out, pluginFile, tz, locale);
    out.write("} catch (e) { alert(e); };\n".getBytes(CHARSET_UTF8));

  }

  /**
   * Concatenates every plugin the layout needs into one script. When the plugin directory is
   * missing or unreadable, only the statement that disables the plugin manager is written.
   */
  protected void getPlugins(HttpServletRequest request,
                            HttpServletResponse response) throws IOException {
    response.setContentType("text/javascript");
    response.setCharacterEncoding("UTF-8");
    // This header replaces the one doGet set, adding max-age=0.
    response.setHeader("Cache-Control", "no-store, max-age=0");
    OutputStream out = response.getOutputStream();

    String noPluginCode = "xdo.app.PluginManager.getInstance().setPluginDisabled(true);";

    File pluginDir = PluginFile.pluginDir;
    if (!(pluginDir.exists() && pluginDir.canRead())) {
      // No plugin directory
      out.write(noPluginCode.getBytes(CHARSET_UTF8));
      return;
    }

    TimeZone tz = getUserTimeZone();
    Locale locale = NLSUtils.getCurrentReportLocale(request);

    // getUsedPlugins returns null when the report or layout can't be read, and then every plugin
    // in the directory is sent; an empty array from a layout without plugin components sends none.
    String[] usedPlugins =
      getUsedPlugins(request.getParameter(PARAM_XDO), request.getParameter(PARAM_XPT));
    if (usedPlugins == null) {
      usedPlugins = PluginFile.getPluginList();
    }

    int len = usedPlugins.length;
    for (int i = 0; i < len; i++) {
      String pluginId = usedPlugins[i];

      // try *.xmp file
      File file = new File(PluginFile.pluginDir, pluginId + ".xmp");
      if (!file.exists()) {
        // try *.js file
        file = new File(PluginFile.pluginDir, pluginId + ".js");
        if (!file.exists()) {
          // try as is
          file = new File(PluginFile.pluginDir, pluginId);
          if (!file.exists()) {
            continue;
          }
        }
      }
      // The containment check runs on the resolved file because the id comes from the layout and
      // may contain path segments.
      if (!isInside(PluginFile.pluginDir, file)) {
        continue;
      }
      PluginFile plugin = new PluginFile(file);
      // Each plugin gets its own try/catch whose alert names the plugin id, so one failing plugin
      // does not stop the ones after it.
      out.write("try {\r\n".getBytes(CHARSET_UTF8));

      writePluginContent(out, plugin, tz, locale);

      out.write(("} catch (e) { alert('" + pluginId +
                 ":'+e); };\r\n\r\n").getBytes(CHARSET_UTF8));
    }
  }

  /**
   * Collects the pluginid attribute of every PluginComponent element in the default template of
   * the given layout. Returns null when either argument is null, when the catalog object is not a
   * Report, or when any step throws, since the catch blocks swallow the exception and leave
   * pluginList unset.
   */
  private String[] getUsedPlugins(String appPath, String templateURL) {
    String[] pluginList = null;
    if (appPath == null || templateURL == null) {
      return pluginList;
    }

    InputStream is = null;
    OutputStream os = null;
    XptFile xpt = null;

    ArrayList<String> plugins = new ArrayList<String>();
    CatalogService catalogService = GlobalContext.getCatalogService();

    try {
      CatalogObject obj = catalogService.get(appPath, Load.Entire);
      if (!(obj instanceof Report)) {
    	return pluginList;
      }
      Report report = null;
      report = (Report)obj;

      Layout layout = report.getLayout(templateURL);
      Template template = layout.getDefaultTemplate();
      String xptStr = "";

      // XptFile is built from a Cache, so the template stream is copied into one first.
      Cache cache = null;
      cache = new Cache();
      is = template.getInputStream();
      os = new CacheOutputStream(cache);

      // copy the template to Cache
      int bytes = 0;
      byte[] buffer = new byte[10240];
      while ((bytes = is.read(buffer)) != -1) {
        os.write(buffer, 0, bytes);
      }

      // Streams are closed and nulled right after use so the finally block does not close them a
      // second time.
      os.close();
      is.close();
      os = null;
      is = null;

      // get layout
      xpt = new XptFile(cache);
      xptStr = xpt.getLayout();
      xpt.close();
      xpt = null;


      // A parse failure is swallowed and leaves xptDoc null; getElementsByTagName below then
      // throws into the outer catch and the method returns null.
      XMLDocument xptDoc = null;
      ByteArrayInputStream xptIs = null;
      try {
        xptIs = new ByteArrayInputStream(xptStr.getBytes("UTF-8"));
        DOMParser parser = DMSXmlUtil.getDOMParser();
        parser.retainCDATASection(true);
        parser.parse(xptIs);
        xptDoc = parser.getDocument();
        xptIs.close();

      } catch (Exception e) {
      } finally {
        IOUtil.closeInputStream(xptIs);
      }


      NodeList pluginComps = xptDoc.getElementsByTagName("PluginComponent");
      int len = pluginComps.getLength();
      for (int i = 0; i < len; i++) {
        Element node = (Element)pluginComps.item(i);
        plugins.add(node.getAttribute("pluginid"));
      }
      pluginList = plugins.toArray(new String[plugins.size()]);

    } catch (Exception e) {
    } finally {
      // If a close in this finally block throws, null is returned even when a plugin list was
      // built, because a return inside finally replaces the normal result.
      try {
        if (is != null) {
          is.close();
        }
        if (os != null) {
          os.close();
        }
        if (xpt != null) {
          xpt.close();
        }
      } catch (java.io.IOException e) {
        return null;
      }
    }

    return pluginList;
  }

  /**
   * Streams a static file from a plugin folder. For /get-plugin-asset/myplug_3/img/icon.png the
   * split gives id "myplug_3", resourcePath "img/icon.png" and fileName "icon.png", the last
   * segment. Fewer than four segments, a path outside the plugin folder, or a missing asset all
   * answer 404.
   */
  private void getPluginAsset(HttpServletRequest request,
                              HttpServletResponse response) throws java.io.IOException {
    // get the path
    String path = request.getPathInfo();
    // convert it into array
    String[] paths = path.split("/");

    // get the command
    if (paths.length < 4) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND); // Request format error
      return;
    }

    String id = paths[2];
    
    String resourcePath = paths[3];
    String fileName = resourcePath;
    for(int i = 4; i < paths.length; i++) {
    resourcePath = resourcePath + "/";
    resourcePath = resourcePath + paths[i];
    if(i == paths.length - 1){
    	  fileName = paths[i];
        }
    }

    // A trailing underscore plus digits is stripped from the id, so "myplug_3" resolves to the
    // plugin "myplug" while "my_plug" stays as it is.
    String pluginId = id.replaceAll("_\\d+$", ""); // Some plugin id can issued with
    File pluginBase = new File(PluginFile.pluginDir, pluginId);
    // Two checks on canonical paths: the plugin folder must lie inside the plugin directory, and
    // the resource must lie inside that folder.
    if (!isInside(PluginFile.pluginDir, pluginBase)
        || !isInside(pluginBase, new File(pluginBase, resourcePath))) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND); // Request file is not found
      return;
    }
    File pluginF = new File(pluginId);
    PluginFile plugin = new PluginFile(pluginF);

    byte[] buf = new byte[8192];
    InputStream is = null;

    try {

      is = plugin.getAsset(resourcePath);
      if (is == null) {
          response.sendError(HttpServletResponse.SC_NOT_FOUND); // Request file is not found
          return;
      }

      // The content type comes from the container's MIME mapping for the last segment's file name,
      // with application/octet-stream when there is none.
      String mimeType = getServletContext().getMimeType(fileName);
      if (mimeType == null) {
        mimeType = "application/octet-stream";
      }
      response.setHeader("Content-Type", mimeType);
      OutputStream out = response.getOutputStream();


      int count;
      while ((count = is.read(buf)) > 0) {
        out.write(buf, 0, count);
      }
    } finally {
      if (is != null) {
        is.close();
        is = null;
      }
      plugin.close();
    }
  }

  /**
   * A separator is appended to the base so "/plugins" does not match a sibling "/plugins2". For
   * base "/plugins" and file "/plugins/../etc/x" the canonical file path "/etc/x" fails the prefix
   * test. Canonical resolution can throw IOException, which doGet answers with 404.
   */
  private static boolean isInside(File base, File file) throws IOException {
    String basePath = base.getCanonicalPath();
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    return file.getCanonicalPath().startsWith(basePath);
  }

  /**
   * Keeps frames from the top of the trace through the first frame after the run of frames whose
   * class name contains "ViewerIO". For frames A, ViewerIO.x, ViewerIO.y, B, C it returns A,
   * ViewerIO.x, ViewerIO.y, B; when no frame matches, every frame is kept.
   */
  private Object[] getStackTrace(Throwable t) {
    Vector<StackTraceElement> v = new Vector<StackTraceElement>();
    boolean thisClass = true;
    boolean inViewerIO = false;

    StackTraceElement[] sTrace = t.getStackTrace();
    for (int i = 0; i < sTrace.length; i++) {

      if (thisClass) {
        v.add(sTrace[i]);
      }

      if (!inViewerIO) {
        if (sTrace[i].getClassName().contains("ViewerIO")) {
          inViewerIO = true;
        }
      } else if (!(sTrace[i].getClassName().contains("ViewerIO"))) {
        break;
      }
    }
    return v.toArray();
  }

  /**
   * The exception message, or an empty string when it is null, is encoded for JavaScript with
   * ESAPI and placed in the "status" field of a JSON object whose "detail" is empty. The JSON goes
   * out as the message text of HttpServletResponse.sendError, so its final form depends on the
   * container's error page.
   */
  protected void sendError(HttpServletResponse response, int errorCode,
                           Exception e) throws IOException {
    response.setContentType("application/json");
    response.setCharacterEncoding("UTF-8");

    String msg = e.getMessage() != null ? e.getMessage() : "";
    Encoder enc = ESAPI.encoder();
    msg = enc.encodeForJavaScript(msg);

    String fmt = "{\"status\": \"%s\", \"detail\": \"%s\"}";
    String errorJSON = "";
    errorJSON = String.format(fmt, msg, "");
    response.sendError(errorCode, errorJSON);
  }

  /**
   * Puts a backslash before single quotes, double quotes and backslashes, and turns every
   * character below a space into one space; a"b followed by a newline becomes a\"b followed by a
   * space.
   */
  protected String escapeForJSON(String str) {
    char[] chars = str.toCharArray();
    StringBuffer sbuf = new StringBuffer();
    for (int i = 0, len = chars.length; i < len; i++) {
      char ch = chars[i];
      switch (ch) {
      case '\'':
      case '\"':
      case '\\': {
        // escape char
        sbuf.append('\\');
        sbuf.append(ch);
        break;
      }
      default:
        if (ch < ' ') { // controll characters
          sbuf.append(' ');
        } else {
          sbuf.append(ch);
        }
      }
    }
    return sbuf.toString();
  }

  /**
   * Writes the layout template for the report locale to the response.
   * Errors are sent back as a JSON error response.
   * @param request request
   * @param response response
   */
  private void getTemplate(HttpServletRequest request,
                           HttpServletResponse response) {

    // ViewerRequestContext resolves the layout template for the report locale, and its text is
    // written as UTF-8 bytes. Any failure goes through sendError; a failure while sending that
    // error is ignored because the method declares no exceptions.
    ServletContext application = getServletContext();

    ViewerRequestContext context =
    new ViewerRequestContext(request, application);

    try {
      String xptStr = context.getTemplate(context.getReportLocale());
      OutputStream os = response.getOutputStream();
      byte[] data = xptStr.getBytes(CHARSET_UTF8);
      os.write(data, 0, data.length);
    } catch (Exception e) {
      try {
        sendError(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e);
      } catch (IOException ex) {
      }
    }
  }

  /**
   * get current date as string
   */
  private void getCurrentDate(HttpServletRequest request,
                              HttpServletResponse response) {
    // Formats the current instant with DMSDateFormatter from the fStyle and fMask parameters, the
    // locale that JsUtil decodes and the report time zone. A write failure is ignored and leaves
    // the response empty.
    String fmtType = request.getParameter(PARAM_FORMATSTYLE);
    String fmtStr = request.getParameter(PARAM_FORMATMASK);
    TimeZone tz = TimeZone.getTimeZone(getTimezoneId(request));
    Locale userLocale =
      (Locale)JsUtil.unmarshalData(PARAM_LOCALE, request.getParameter(PARAM_LOCALE));

    String timeStr = "";
    DMSDateFormatter formatter =
      new DMSDateFormatter(fmtStr, fmtType, userLocale, tz);
    timeStr = formatter.apply(new Date());

    try {
      OutputStream out = response.getOutputStream();
      out.write(timeStr.getBytes(CHARSET_UTF8));
    } catch (IOException e) {
    }
  }

  /**
   * get current time as string
   */
  private void getCurrentTime(HttpServletRequest request,
                              HttpServletResponse response) {
    // Same inputs as getCurrentDate, but only the time part is formatted, through
    // getTimeFormatter.
    String fmtType = request.getParameter(PARAM_FORMATSTYLE);
    String fmtStr = request.getParameter(PARAM_FORMATMASK);
    TimeZone tz = TimeZone.getTimeZone(getTimezoneId(request));
    Locale userLocale =
      (Locale)JsUtil.unmarshalData(PARAM_LOCALE, request.getParameter(PARAM_LOCALE));

    String timeStr = "";
    DMSDateFormatter formatter =
      new DMSDateFormatter(fmtStr, fmtType, userLocale, tz);
    timeStr = formatter.getTimeFormatter().apply(new Date());

    try {
      OutputStream out = response.getOutputStream();
      out.write(timeStr.getBytes(CHARSET_UTF8));
    } catch (IOException e) {
    }
  }

  /**
   * Get how many weeks in the specified year.
   *
   */
   private void getWeeksInYear(HttpServletRequest request,
                               HttpServletResponse response) {
     // A missing or non-numeric year throws NumberFormatException here, which doGet answers with
     // 500.
     String yearStr = request.getParameter(PARAM_YEAR);
     int year = Integer.parseInt(yearStr);
     Locale userLocale =  (Locale)JsUtil.unmarshalData(PARAM_LOCALE, request.getParameter(PARAM_LOCALE));
     Calendar cal = Calendar.getInstance(userLocale);
     cal.set(Calendar.YEAR, year);
     // The date is pinned to August 1 so the week year equals the calendar year; dates near
     // January 1 or December 31 can belong to a neighbouring week year. getWeeksInWeekYear then
     // gives 52 or 53, depending on the locale's first day of week and minimal days in the first
     // week.
     cal.set(Calendar.MONTH, Calendar.AUGUST);
     cal.set(Calendar.DATE, 1);
     try {
       response.getOutputStream().print(cal.getWeeksInWeekYear());
     } catch (java.io.IOException e) {
     }
   }

  /**
   * Caches a String value in a Hashtable stored in the HttpSession.
   * @param request Servlet Request object.
   * @param id iViewer widget Id.
   * @param key the Key String in the Hashtable object stored in HttpSession.
   * @param value a String data to be cached.
   */
  static void saveToCache(HttpServletRequest request, String id, String key,
                          String value) {
    // Each transaction keeps its own map in the session, e.g. tid "t1" uses attribute
    // "t1$designer-data-cache". The map is created on first write, and a later write to the same
    // key replaces the earlier value. Hashtable rejects null keys and values.
    String SESSION_KEY = id + '$' + ATTR_DATA_CACHE;
    HttpSession session = request.getSession();
    @SuppressWarnings("unchecked")
    Map<String, String> cacheFiles =
      (Map<String, String>)session.getAttribute(SESSION_KEY);
    if (cacheFiles == null) {
      cacheFiles = new Hashtable<String, String>();
      session.setAttribute(SESSION_KEY, cacheFiles);
    }
    cacheFiles.put(key, value);
  }

  /**
   * Gets a cached data from HttpSession Hashtable object.
   * @param request HttpServletRequest object.
   * @param id iViewer widget Id.
   * @param key Key to the cached Hastable object.
   * @return Returns the cached value, or null if none.
   * @see #saveToCache
   */
  private static String getCache(HttpServletRequest request, String id,
                                 String key) {
    // Returns null when nothing was saved for the transaction, without creating the session map.
    String SESSION_KEY = id + '$' + ATTR_DATA_CACHE;
    HttpSession session = request.getSession();
    @SuppressWarnings("unchecked")
    Map<String, String> cacheFiles =
      (Map<String, String>)session.getAttribute(SESSION_KEY);
    if (cacheFiles == null) {
      return null;
    }
    return cacheFiles.get(key);
  }

  protected void clean(HttpServletRequest request,
                       HttpServletResponse response) throws Exception {
    // Ends a viewing transaction: closes the temporary data file saved under the xdm path, drops
    // the session calculation caches and value-list maps, then clears the data cache, the data
    // type cache and the data container for this tid and report.
    String id = request.getParameter(PARAM_TRANSACTION_ID);
    String xdmFilePath = request.getParameter(PARAM_XDM);
    String xdoFilePath = request.getParameter(PARAM_XDO);
    String requestId = request.getParameter("_xreqid");

    InteractiveReportRequestEndEvent event = null;
    // The monitoring event is created only when the request carries no "_xusesample" attribute; it
    // is marked occurred on success, or errored before the exception is rethrown.
    if (request.getAttribute("_xusesample") == null) {
        event =
          new InteractiveReportRequestEndEvent(xdoFilePath, ((XDOPrincipal)GlobalUser.get()).getName(),
                                               request);
        event.setFormat("mobile");
        event.setRequestId(requestId);
    }

    try {
      // Close the resources and remove temporary files

      String cacheFileName = getCache(request, id, xdmFilePath);
      if (cacheFileName != null && cacheFileName.length() > 0) {
        TemporaryStorage.close(cacheFileName);
      }

      // clearCalculationCashes works on the whole session, so the calculation caches of other
      // transactions in the same session are removed as well.
      clearCalculationCashes(request.getSession());

      DataCacheContext ctx = new DataCacheContext(request);

      ctx.setTransactionId(id);
      ctx.setReportPath(xdoFilePath);

      DataCache.clearCache(ctx);
      DataTypeCache.clearCache(DataTypeCacheContext.createInstance(ctx));
      DataContainerManager.getInstance().clear(ctx, id);

      if (event != null) {
        event.occurred();
      }
    } catch (Exception e) {
      if (event != null) {
        event.errored(e);
      }
      throw e;
    }

  }

  /**
   * Closes each temporary file listed in the calc Hashtable, then removes the Hashtable and every
   * session attribute ending in ":lovmap". Keys starting with "lock_" map to lock objects rather
   * than file names, and "system_" keys are served from the global cache, so neither kind is
   * passed to TemporaryStorage.close.
   */
  public static void clearCalculationCashes(HttpSession session) {
    Hashtable<String, String> calcHash =
      (Hashtable<String, String>)session.getAttribute(CACHE_KEY_CALCRESULT);
    if (calcHash != null) {
      Enumeration<String> keys = calcHash.keys();
      while (keys.hasMoreElements()) {
        String key = keys.nextElement();
        if (!(key.startsWith(SYSTEM_CACHE_KEY_PREFIX) ||
              key.startsWith(LOCK_CACHE_KEY_PREFIX))) {
          String fileName = calcHash.get(key);
          TemporaryStorage.close(fileName);
        }
      }
      session.removeAttribute(CACHE_KEY_CALCRESULT); // Remove all caches
    }
    // The ":lovmap" attributes are the value-list maps that getTableViewXML stores under each
    // rendered table's cacheKey.
    Enumeration<String> attrNames = session.getAttributeNames();
    while (attrNames.hasMoreElements()) {
      String attrName = attrNames.nextElement();
      if (attrName.endsWith(":lovmap")) {
        session.removeAttribute(attrName);
      }
    }
  }

  /**
   * Gets a business view xml for the automatically generating data field
   * @param request Servlet Request object.
   * @param response Servlet Response object.
   * @throws Exception if any exception happens
   */
  protected void readBusinessViewXML(HttpServletRequest request,
                                     HttpServletResponse response) throws Exception {
    // Streams the business view XML from DataTypeCache for the transaction, report, locale and
    // time zone. The locale falls back to the current report locale when JsUtil yields null, and
    // any failure is rethrown as XDOException, which doGet answers with 500.
    response.setContentType("text/xml");
    response.setCharacterEncoding(ENCODING);
    OutputStream os = null;
    InputStream is = null;
    try {
      DataTypeCacheContext cctx = new DataTypeCacheContext();
      cctx.setSerlvetRequest(request);
      cctx.setTransactionId(request.getParameter(PARAM_TRANSACTION_ID));

      Locale userLocale =
        (Locale)JsUtil.unmarshalData(PARAM_LOCALE, request.getParameter(PARAM_LOCALE));
      if (userLocale == null) {
        userLocale = NLSUtils.getCurrentReportLocale(request);
      }
      cctx.setLocale(userLocale);

      cctx.setReportPath(request.getParameter(PARAM_XDO));
      cctx.setTimeZoneId(getTimezoneId(request));

      is = DataTypeCache.getBusinessViewXml(cctx, "online-viewer");
      int len = 0;
      byte[] buf = new byte[2048];

      os = response.getOutputStream();
      while ((len = is.read(buf)) != -1) {
        os.write(buf, 0, len);
      }
      os.flush();
      os.close();
    } catch (Exception e) {

      throw new XDOException(ERROR_FAILED_GET_DATA, e);
    } finally {
      IOUtil.closeInputStream(is);
      is = null;
      IOUtil.closeOutputStream(os);
      os = null;
    }
  }

  /**
   * Creates a crosstab view xml document and outputs it.
   * @param request Servlet request object.
   * @param response Servlet response object.
   * @throws Exception When an error occurs.
   */
  protected void getCrosstabViewXML(HttpServletRequest request,
                                    HttpServletResponse response) throws Exception {
    response.setContentType("text/xml");
    response.setCharacterEncoding("UTF-8");

    OutputStream out = response.getOutputStream();

    // Create cache key
    String key = getCacheKey(request);

    // A cache hit is copied straight to the response, skipping data retrieval and rendering.
    if (canReadFromCache(request, key)) {
      readFromCache(request, key, out);
      return;
    }

    String xptXML = request.getParameter(PARAM_XPT);

    Locale userLocale =
      (Locale)JsUtil.unmarshalData(PARAM_LOCALE, request.getParameter(PARAM_LOCALE));

    String timezoneId = getTimezoneId(request);

    if (userLocale == null) {
      userLocale = NLSUtils.getCurrentReportLocale(request);
    }

    ByteArrayOutputStream baos = null;
    InputStream xptIs = null;

    // process the xml document
    DataCacheContext ctx = getDataCacheContext(request);
    // Every DataContainerManager.get in this class is paired with release in a finally block, so
    // the container is given back even when rendering fails.
    DataContainer dc = DataContainerManager.getInstance().get(ctx);
    // When the context supplies a converted layout or data type map, it replaces the request's xpt
    // or the cached type map.
    xptXML =
        ctx.getConvertedLayoutXml() == null ? xptXML : ctx.getConvertedLayoutXml();
    Map<String, String> dataType =
        ctx.getConvertedDataTypeMap() == null ? DataTypeCache.getDataTypeMap(DataTypeCacheContext.createInstance(ctx)) :
        ctx.getConvertedDataTypeMap();

    try {
      xptIs = new ByteArrayInputStream(xptXML.getBytes("UTF-8"));

      ComponentRenderer cr =
        new ComponentRenderer(ComponentRenderer.Type.CROSSTAB);
      // ENGINE2 is chosen when binary data is allowed, that is when the report is not in
      // compatibility mode; otherwise XSLT renders the layout.
      cr.setEngineType(ctx.useBinaryData() ? ComponentRenderer.EngineType.ENGINE2 :
                       ComponentRenderer.EngineType.XSLT);
      cr.setCacheKey(key);
      cr.setDataContainer(dc);
      cr.setDataTypeMap(dataType);
      cr.setFilterPath(ctx.getFilterPaths());
      cr.setFilterValue(ctx.getFilterValues());
      cr.setLayout(xptIs);
      cr.setLocale(userLocale);
      cr.setMaxValue(MAX_NUMBER_OF_ROWS);
      cr.setTimeZoneId(timezoneId);

      // With a null key the XML goes straight to the response. Otherwise it is rendered to memory
      // outside the lock, then under the per-key lock the cache is checked again: if another
      // request stored the key meanwhile, its copy is sent and this rendering is discarded, else
      // this rendering becomes the cache file. Rendering before taking the lock keeps the lock
      // held only for the file write.
      if (key == null) { // No caching
        cr.render(out);
      } else {
        baos = new ByteArrayOutputStream();
        cr.render(baos);
        InputStream is = null;
        String lock = getCalcCacheLock(request, key);
        synchronized (lock) {
          if (!canReadFromCache(request, key)) {
            is = writeCacheFile(request, key, baos.toByteArray());
          } else {
            is = getCacheInputStream(request, key);
          }
        }
        try {
          // _outStream closes the response stream after copying, so nothing may be written
          // afterwards.
          _outStream(out, is);
        } finally {
          IOUtil.closeInputStream(is);
        }
      }
    } catch (Exception e) {
      throw new XDOException(ERROR_FAILED_GET_CROSSTAB_XML, e);
    } finally {
      IOUtil.closeInputStream(xptIs);
      xptIs = null;
      IOUtil.closeOutputStream(baos);
      baos = null;

      DataContainerManager.getInstance().release(ctx);
    }
  }

  
  /**
   * Renders plugin XML using the crosstab view rendering.
   *
   * @param request HttpServletRequest object.
   * @param response HttpServletResponse object.
   * @throws Exception when any error occurs.
   * @see #getCrosstabViewXML(HttpServletRequest, HttpServletResponse)
   */
  protected void getPluginXML(HttpServletRequest request,
          HttpServletResponse response) throws Exception {
	  
	  // Plugin XML shares the crosstab's parameters, cache key computation and response format.
	  getCrosstabViewXML(request, response);
  }
  

  /**
   * Creates Chart interactive XML document.
   * @param dc DataContainer object
   * @param chartXPT XPT layout as string
   * @param dataType data type Map
   * @param userLocale Locale object
   * @param timezoneId time zone id
   * @param cacheKey cache key
   * @param useBinaryData whether to use the binary data engine
   * @return Returns created interactive chart XML as string.
   * @throws Exception if any error occurs
   */
  protected String getGraphXML(DataContainer dc, String chartXPT,
                               Map<String, String> dataType, Locale userLocale,
                               String timezoneId, String cacheKey,
                               boolean useBinaryData) throws Exception {
    // Renders the chart layout with the CHART renderer into memory and returns it as a UTF-8
    // string. Filter paths and values are always empty arrays here, unlike the other renderers.
    ByteArrayInputStream xptIs = null;
    ByteArrayOutputStream baos = null;

    try {
      xptIs = new ByteArrayInputStream(chartXPT.getBytes("UTF-8"));

      baos = new ByteArrayOutputStream();

      ComponentRenderer cr =
        new ComponentRenderer(ComponentRenderer.Type.CHART);
      cr.setEngineType(useBinaryData ? ComponentRenderer.EngineType.ENGINE2 :
                       ComponentRenderer.EngineType.XSLT);
      cr.setCacheKey(cacheKey);
      cr.setDataContainer(dc);
      cr.setDataTypeMap(dataType);
      // Not supported filterPaths and filterValues for now
      cr.setFilterPath(new String[] { });
      cr.setFilterValue(new String[] { });
      cr.setLayout(xptIs);
      cr.setLocale(userLocale);
      cr.setMaxValue(MAX_NUMBER_OF_ROWS);
      cr.setTimeZoneId(timezoneId);
      cr.render(baos);

      baos.flush();

      return baos.toString("UTF-8");

    } finally {
      IOUtil.closeOutputStream(baos);
      baos = null;
    }

  }

  /**
   * Gets chart xml.
   * @param request Servlet request object.
   * @param response Servlet response object.
   * @throws Exception By any error
   */
  protected void getChartXML(HttpServletRequest request,
                             HttpServletResponse response) throws Exception {
    // Both branches set text/plain; format only decides between SVG and XML export further down,
    // and it is part of the chart cache key.
    String format = request.getParameter(PARAM_FORMAT); // e.g. svg
    String contentType;
    if ("svg".equals(format)) {
      contentType = "text/plain";
    } else {
      contentType = "text/plain";
    }

    OutputStream out = response.getOutputStream();

    // Create cache key
    String key = getChartCacheKey(request);

    // The cache lookup runs before width, height and xpt are read, so a cached chart is returned
    // even when those parameters are absent.
    if (canReadFromCache(request, key)) {
      readFromCache(request, key, out);
      return;
    }

    String xptXML = request.getParameter(PARAM_XPT);

    // image size
    int width = Integer.parseInt(request.getParameter(PARAM_WIDTH));
    // A missing or non-numeric width or height throws NumberFormatException, which doPost answers
    // with 500.
    int height = Integer.parseInt(request.getParameter(PARAM_HEIGHT));

    Locale userLocale =
      (Locale)JsUtil.unmarshalData(PARAM_LOCALE, request.getParameter(PARAM_LOCALE));

    String timezoneId = getTimezoneId(request);

    if (userLocale == null) {
      userLocale = NLSUtils.getCurrentReportLocale(request);
    }

    // A missing xpt answers 404, but only after the cache lookup has missed.
    if (xptXML == null) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }

    // Create data container here.
    String graphXML = null;

    InputStream dataIs = null;
    DataCacheContext ctx = getDataCacheContext(request);

    DataContainer dc = DataContainerManager.getInstance().get(ctx);
    String xptXMLForProcessing =
      ctx.getConvertedLayoutXml() == null ? xptXML : ctx.getConvertedLayoutXml();

    // Unlike the crosstab, a missing converted type map falls back to ctx.getDataTypeMap.
    Map<String, String> dataType =
      ctx.getConvertedDataTypeMap() == null ? ctx.getDataTypeMap() :
      ctx.getConvertedDataTypeMap();

    // The container is released as soon as the graph XML exists; the export below works only from
    // the XML string.
    try {
      graphXML =
          getGraphXML(dc, xptXMLForProcessing                                                                                                                                                
                      , dataType, userLocale, timezoneId, key, ctx.useBinaryData());
    } catch (Exception e) {
      throw new XDOException(ERROR_FAILED_GET_CHART_XML, e);
    } finally {
      IOUtil.closeInputStream(dataIs);
      dataIs = null;
      DataContainerManager.getInstance().release(ctx);
    }

    // chart rendering
    DVTContext context = null;
    GraphWrapper graph = new GraphWrapper(graphXML);

    XMLWriterCallback writer;
    // The graph XML decides between gauge and chart handling. Both contexts receive the original,
    // unconverted layout and ctx.getDataTypeMap, and reach the graph through its writer callback.
    if (graph.isGauge()) {
      context = new GaugeContext(xptXML, graphXML, ctx.getDataTypeMap());
      writer = new InteractiveGaugeXMLWriterCallback();
      ((InteractiveGaugeXMLWriterCallback)writer).setXptChartContext(context);
    } else {
      context = new ChartContext(xptXML, graphXML, ctx.getDataTypeMap());
      writer = new InteractiveGraphXMLWriterCallback();
      ((InteractiveGraphXMLWriterCallback)writer).setXptChartContext(context);
    }
    graph.setXMLWriterCallback(writer);

    graph.setLocale(userLocale);
    graph.setDrillingEnabled(true);
    graph.setImageSize(new Dimension(width, height));
    graph.setXML(graphXML, 0);

    response.setContentType(contentType);
    // With a cache key, the export goes to memory so its bytes can be stored; without one, it
    // writes directly to the response.
    if (key != null) {
      out = new ByteArrayOutputStream();
    }
    if ("svg".equals(format)) {
      graph.exportToSVG(out, 0, null);
    } else {
      graph.exportToXMLWithException(out, 0, null);
    }
    if (key != null) {

      InputStream is = null;
      String lock = getCalcCacheLock(request, key);
      // Same double check under the per-key lock as the other renderers; the memory stream is
      // closed once the cache file is written.
      synchronized (lock) {
        if (!canReadFromCache(request, key)) {
          try {
            is = writeCacheFile(request, key, ((ByteArrayOutputStream)out).toByteArray());
          } finally {
            IOUtil.closeOutputStream(out);
          }
        } else {
          is = getCacheInputStream(request, key);
        }
      }

      try {
        // Output taken from the cache passes through _outStreamReplaceHyphen, which turns every
        // "$$$$$" into "-" before writing.
        _outStreamReplaceHyphen(response.getOutputStream(), is);
      } finally {
        IOUtil.closeInputStream(is);
      }

    }

  }

  /**
   * Executes query and returns the cache file size.
   * @param request Servlet request object.
   * @param response Servlet response object.
   * @throws Exception when any error occurs
   */
  protected void createReportViewData(HttpServletRequest request,
                                      HttpServletResponse response) throws Exception {

    // Collects every request parameter except tid into a URL-encoded query string with a trailing
    // "&": a=1, a=2 and b="x y" give "a=1&a=2&b=x+y&", in getParameterNames order. Saved under
    // dataQuery for this tid, it feeds later data retrieval and the cache key hashes, which sort
    // its pieces.
    StringBuffer queryString = new StringBuffer();
    Enumeration<String> paramNames = request.getParameterNames();
    String name;
    String[] values = null;
    while(paramNames.hasMoreElements()){
      name = paramNames.nextElement();
      if(PARAM_TRANSACTION_ID.equals(name)){
        continue;
      }
      values = request.getParameterValues(name);
      if(values == null){
        continue;
      }
      for(int i = 0, len = values.length; i < len; i++){
        queryString.append(URLEncoder.encode(name, "utf-8"));
        queryString.append("=");
        queryString.append(URLEncoder.encode(values[i], "utf-8"));
        queryString.append("&");
      }
    }

    String id = request.getParameter(PARAM_TRANSACTION_ID);
    saveToCache(request, id, CACHE_KEY_DATAQUERRY, queryString.toString());

    String xdoFilePath = request.getParameter(PARAM_XDO);
    DataCacheContext ctx = getDataCacheContext(request);
    ctx.setReportPath(xdoFilePath);
    // In semantic single-query mode the flag is saved for the transaction, because
    // getDataCacheContext turns the mode off for any request whose tid has no saved "true". The
    // layout is then loaded from the template named by _xt with ".xmt" appended.
    if(ctx.useSemanticLayer() && ctx.useSemanticLayerSingleQueryMode()) {
      String singleQueryModeFlag = "true";
      saveToCache(request, id, PARAM_SEMANTIC_SINGLE_QUERY_MODE, 
                  singleQueryModeFlag);

      //1. get the template
      String templateName = request.getParameter(PARAM_TEMPLATE);
      String xpt = getXpt(xdoFilePath,templateName+".xmt");
      ctx.setLayoutXml(xpt);
    }
    File cacheFile = null;
    // Data is fetched now unless the semantic layer runs without single-query mode; in that case
    // no data file exists and the size stays 0.
    if(!ctx.useSemanticLayer() || (ctx.useSemanticLayer() && ctx.useSemanticLayerSingleQueryMode())) {
      DataContainerManager.getInstance().get(ctx);
      cacheFile = DataCache.getDataFile(ctx);
    }
    long fileSize = (cacheFile == null ? 0 : cacheFile.length());
    // The memory guard is asked about five times the data file size, so a 10 MB file is checked as
    // 50 MB; if the check throws, doPost's memory guard handling applies.
    MemoryGuard.getMemoryGuard().canProcessOnline(fileSize * 5);

    //記述の通り、コンテントタイプはtext/xmlに指定する
    response.setContentType("text/xml");
    OutputStream out = response.getOutputStream();
    String fmt =
        "<response>" + "<status>OK</status>" + "<info>" +
        "<message>%s</message>" + "<detail></detail>" + "</info>" +
        "</response>";
    // The reply carries the data file size in bytes in the message element, with status OK.
    String responseText = String.format(fmt, String.valueOf(fileSize));
    out.write(responseText.getBytes("utf-8"));
  }
  
  /**
   * Loads the default template of the named layout from the catalog and returns its layout XML
   * through XptFile. A missing report, layout or template throws FileNotFoundException, which
   * doPost answers with 404.
   */
  private String getXpt(String xdoFilePath, String layoutFile) throws FileNotFoundException, IOException {

    Report report = null;
    CatalogService service = GlobalContext.getCatalogService();
    CatalogObject obj = service.get(xdoFilePath, Load.Entire);
    if ((obj instanceof Report) || (obj instanceof MobileResourceReport)) {
      report = (Report)obj;
    }
    if (report == null) {
      throw new FileNotFoundException("Report not found.");
    }
    Layout layout = report.getLayout(layoutFile);
    if (layout == null) {
      throw new FileNotFoundException("Layout not found.");
    }

    Template template = layout.getDefaultTemplate();
    if (template == null) {
      throw new FileNotFoundException("Template not found.");
    }

    // XptFile reads from a Cache, so the template stream is copied into one before parsing.
    Cache cache = new Cache();
    InputStream is = null;
    OutputStream os = null;
    try {
      is = template.getInputStream();
      os = new CacheOutputStream(cache);
      int bytes = 0;
      byte[] buffer = new byte[2 * 1024];
      while ((bytes = is.read(buffer)) != -1) {
        os.write(buffer, 0, bytes);
      }
      os.flush();
    } finally {
      if (is != null) {
        is.close();
      }
      if (os != null) {
        os.close();
      }
    }

    XptFile xptFile = new XptFile(cache);
    String xpt = xptFile.getLayout();
    
    return xpt;
  }

  /**
   * Clears report viewer data.
   * @param request Servlet request object.
   * @param response Servlet response object.
   * @throws XDOException When any error occurs.
   */
  protected void clearReportViewData(HttpServletRequest request,
                                     HttpServletResponse response) throws XDOException {
    // Only the data cache of the context built from this request's parameters is cleared.
    DataCache.clearCache(getDataCacheContext(request)); // data type caches are kept
  }

  /**
   * Sends report properties as xml format.
   * @param request Servlet request object.
   * @param response Servlet response object.
   * @throws Exception When any error occurs.
   */
  protected void getReportProperties(HttpServletRequest request,
                                     HttpServletResponse response) throws Exception {
    // Writes the report's XDO configuration as XML Properties. Both PDF passwords are replaced by
    // "****" whenever they are set and non-empty, so their stored values are not written to the
    // response.
    String xdoFilePath = request.getParameter(PARAM_XDO);
    oracle.xdo.servlet.Report report;

    report = ReportRepository.getReport(xdoFilePath);

    ReportContext reportContext = report.getReportContext();
    Properties props = reportContext.getXDOConfig();
    if (props.getProperty("pdf-open-password") != null &&
        !props.getProperty("pdf-open-password").isEmpty()) {
      props.setProperty("pdf-open-password", "****");
    }
    if (props.getProperty("pdf-permissions-password") != null &&
        !props.getProperty("pdf-permissions-password").isEmpty()) {
      props.setProperty("pdf-permissions-password", "****");
    }

    response.setContentType("text/xml");
    response.setCharacterEncoding("UTF-8");
    props.storeToXML(response.getOutputStream(), null, "UTF-8");
  }

  /**
   * Gets table xml content.
   * @param request Servlet request object.
   * @param response Servlet response object.
   * @throws Exception By any error
   */
  protected void getTableViewXML(HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
    // Renders one page of a table. The full table XML is cached once; each request slices the
    // requested range out of it. After a fresh rendering the request's layout is cached under
    // "xpt:" plus the key, and the renderer's value-list map is stored in the session under
    // "<cacheKey>:lovmap".
    response.setContentType("text/xml");
    response.setCharacterEncoding("UTF-8");

    String range = request.getParameter(PARAM_DATARANGE);
    String xptXML = request.getParameter(PARAM_XPT);
    OutputStream out = response.getOutputStream();

    // Create cache key
    String key = getCacheKey(request);

    // A cache hit that fails to read is logged and the table is regenerated. On success the method
    // returns before the value-list step, so the map stored by the first rendering stays in place.
    if (canReadFromCache(request, key)) {
      InputStream in = null;
      try {
        in = getCacheInputStream(request, key);
        outputPartialTableXML(request, in, range, out, xptXML);
        return;
      } catch (Exception e) {
        // regenerates view data.
        Logger.log(e);
      } finally {
        IOUtil.closeInputStream(in);
        in = null;
      }
    }

    String tid = request.getParameter(PARAM_TRANSACTION_ID);
    Locale userLocale =
      (Locale)JsUtil.unmarshalData(PARAM_LOCALE, request.getParameter(PARAM_LOCALE));

    String timezoneId = getTimezoneId(request);

    if (userLocale == null) {
      userLocale = NLSUtils.getCurrentReportLocale(request);
    }

    // Create data container here.
    InputStream xptIs = null;
    InputStream is = null;

    ByteArrayOutputStream baos = null;
    OutputStream os = null;
    DataCacheContext ctx = getDataCacheContext(request);

    DataContainer dc = DataContainerManager.getInstance().get(ctx);
    String convertedXptXml =
      ctx.getConvertedLayoutXml() == null ? xptXML : ctx.getConvertedLayoutXml();
    Map<String, String> dataType =
      ctx.getConvertedDataTypeMap() == null ? ctx.getDataTypeMap() :
      ctx.getConvertedDataTypeMap();

    try {
      xptIs = new ByteArrayInputStream(convertedXptXml.getBytes("UTF-8"));

      ComponentRenderer cr =
        new ComponentRenderer(ComponentRenderer.Type.TABLE);
      cr.setEngineType(ctx.useBinaryData() ? ComponentRenderer.EngineType.ENGINE2 :
                       ComponentRenderer.EngineType.XSLT);
      cr.setCacheKey(key);
      cr.setDataContainer(dc);
      cr.setDataTypeMap(dataType);
      cr.setFilterPath(ctx.getFilterPaths());
      cr.setFilterValue(ctx.getFilterValues());
      cr.setLayout(xptIs);
      cr.setLocale(userLocale);
      cr.setMaxValue(MAX_NUMBER_OF_ROWS);
      cr.setTimeZoneId(timezoneId);

      // Without a key the full table goes straight to the response with no range slicing.
      if (key == null) { // No caching
        cr.render(out);

      } else {

        // Unlike the other renderers, the table renders directly into the cache output stream
        // while holding the lock, and the cached copy is then reopened for slicing.
        String lock = getCalcCacheLock(request, key);
        synchronized (lock) {
          if (!canReadFromCache(request, key)) {
            // render table into the cache, then read it back
            try {
              os = getCacheOutputStream(request, key);
              cr.render(os);
              os.flush();
              Logger.log("Wrote to the cache file", 3);

              is = getCacheInputStream(request, key);
              Logger.log("Created partial table", 3);
            } finally {
              IOUtil.closeOutputStream(os);
            }



          } else {
            is = getCacheInputStream(request, key);
          }
        }

        try {
          outputPartialTableXML(request, is, range, out, key);
        } finally {
          IOUtil.closeInputStream(is);
        }


        // The request's original xpt, not the converted layout, is cached under "xpt:" plus the
        // key; getTableFilterItems reloads it when the client passes this key as PARAM_CACHEKEY.
        lock = getCalcCacheLock(request, XPT_CACHE_KEY_PREFIX + key);
        synchronized (lock) {
          try {
            is =
                writeCacheFile(request, XPT_CACHE_KEY_PREFIX + key, xptXML.getBytes(CHARSET_UTF8));
            Logger.log("Wrote table xpt to the cache file", 3);
          } finally {
            IOUtil.closeInputStream(is);
          }

        }
      }

      // Keep applet lov mapping
      is = getCacheInputStream(request, key);
      // The cache file is reopened to read the cacheKey attribute from its first 512 bytes; a
      // missing attribute fails the request with ERROR_MISSING_CACHEKEY.
      String cacheKey = getCacheKey(is);
      if (cacheKey == null) {
        throw new XDOException(ERROR_MISSING_CACHEKEY);
      }
      HttpSession session = request.getSession();
      session.setAttribute(cacheKey + ":lovmap", cr.getGeneratedLovMap());

    } catch (Exception ex) {
      throw new XDOException(ERROR_FAILED_GET_TABLE_XML, ex);
    } finally {
      IOUtil.closeInputStream(xptIs);
      xptIs = null;
      IOUtil.closeInputStream(is);
      is = null;
      IOUtil.closeOutputStream(baos);
      baos = null;

      DataContainerManager.getInstance().release(ctx);
    }
  }

  /**
   * Reads one chunk of at most 512 bytes, finds the first "cacheKey" and returns the text between
   * the next two double quotes, so cacheKey="t1abc" gives t1abc. A key that appears only after the
   * first chunk is not found and null is returned.
   */
  private static String getCacheKey(InputStream is) throws IOException {
    byte[] b = new byte[512];
    int l = is.read(b);
    String s = new String(b, 0, l, Charset.forName("UTF-8"));
    int start = s.indexOf("cacheKey");
    if (start == -1)
      return null;
    start = s.indexOf("\"", start) + 1;
    int end = s.indexOf("\"", start);
    String key = s.substring(start, end);
    return key;
  }

  /**
   * "1-100" gives start 1 and end 100, and "-100" starts at 1. "5-" gives 5 to Integer.MAX_VALUE
   * because split drops the trailing empty string, and a bare "5" also splits to one element, so
   * it is read like "5-". The bounds go to PartialTableHandler while the SAX parser streams the
   * cached XML to output; parse and number errors propagate.
   */
  protected void outputPartialTableXML(HttpServletRequest request,
                                       InputStream in, String rangeStr,
                                       OutputStream output,
                                       String key) throws Exception {

    String[] rangeStrings = rangeStr.split("-");
    int rangeSize = rangeStrings.length;
    int start = 0;
    int end = 0;
    try {
      if (rangeSize == 0) {
        start = end = Integer.parseInt(rangeStrings[0]);
      } else if (rangeSize == 1) { // e.g. "1-"
        start = Integer.parseInt(rangeStrings[0]);
        end = Integer.MAX_VALUE; // end of records is not defined :
      } else if (rangeSize == 2) { // e.g. "1-100"
        if (rangeStrings[0].length() == 0) {
          rangeStrings[0] = "1"; // starts from 1 when '-100' is specified for
        }
        // the range.
        start = Integer.parseInt(rangeStrings[0]);
        end = Integer.parseInt(rangeStrings[1]);
      }

    } catch (NumberFormatException e) {
      throw e;
    }

    PartialTableHandler handler = new PartialTableHandler(output, start, end);
    SAXParser saxParser = new SAXParser();
    saxParser.setContentHandler(handler);
    try {
      saxParser.parse(in);
    } catch (XMLParseException e) {
      throw e;
    } catch (org.xml.sax.SAXException e) {
      throw e;
    } catch (java.io.IOException e) {
      throw e;
    }

    if (handler.columnCount == 0) {
      // TODO what to do if there's no column ?
      return;
    }
  }

  /**
   * Same cache-or-render flow as getCrosstabViewXML with the DATA_FIELD renderer; no time zone is
   * passed to this renderer.
   */
  protected void getDataFieldXML(HttpServletRequest request,
                                 HttpServletResponse response) throws XDOException,
                                                                      SAXException,
                                                                      IOException {

    response.setContentType("text/xml");
    response.setCharacterEncoding("UTF-8");
    OutputStream os = response.getOutputStream();

    // Create cache key
    String key = getCacheKey(request);

    if (canReadFromCache(request, key)) {
      readFromCache(request, key, os);
      return;
    }

    Locale userLocale =
      (Locale)JsUtil.unmarshalData(PARAM_LOCALE, request.getParameter(PARAM_LOCALE));

    if (userLocale == null) {
      userLocale = NLSUtils.getCurrentReportLocale(request);
    }

    String xptXML = request.getParameter(PARAM_XPT);

    ByteArrayOutputStream baos = null;
    InputStream xptIs = null;
    // process the xml document
    DataCacheContext ctx = getDataCacheContext(request);

    DataContainer dc = DataContainerManager.getInstance().get(ctx);

    xptXML =
        ctx.getConvertedLayoutXml() == null ? xptXML : ctx.getConvertedLayoutXml();

    Map<String, String> dataType =
      ctx.getConvertedDataTypeMap() == null ? ctx.getDataTypeMap() :
      ctx.getConvertedDataTypeMap();

    try {
      xptIs = new ByteArrayInputStream(xptXML.getBytes("UTF-8"));

      ComponentRenderer cr =
        new ComponentRenderer(ComponentRenderer.Type.DATA_FIELD);
      cr.setEngineType(ctx.useBinaryData() ? ComponentRenderer.EngineType.ENGINE2 :
                       ComponentRenderer.EngineType.XSLT);
      cr.setCacheKey(key);
      cr.setDataContainer(dc);
      cr.setDataTypeMap(dataType);
      cr.setFilterPath(ctx.getFilterPaths());
      cr.setFilterValue(ctx.getFilterValues());
      cr.setLayout(xptIs);
      cr.setLocale(userLocale);
      cr.setMaxValue(MAX_NUMBER_OF_ROWS);

      if (key == null) { // No caching
        cr.render(os);
      } else {
        baos = new ByteArrayOutputStream();
        cr.render(baos);
        InputStream is = null;
        String lock = getCalcCacheLock(request, key);
        synchronized (lock) {
          if (!canReadFromCache(request, key)) {
            try {
              is = writeCacheFile(request, key, baos.toByteArray());
            } finally {
              IOUtil.closeOutputStream(baos);
            }
          } else {
            is = getCacheInputStream(request, key);
          }
        }
        try {
          _outStream(os, is);
        } finally {
          IOUtil.closeInputStream(is);
        }

      }
    } catch (Exception e) {
      throw new XDOException(ERROR_FAILED_GET_FIELD_XML, e);
    } finally {
      IOUtil.closeInputStream(xptIs);
      xptIs = null;
      IOUtil.closeOutputStream(baos);
      baos = null;

      DataContainerManager.getInstance().release(ctx);
    }
  }

  /**
   * Builds a value-list layout instead of using the request's xpt: a Selector whose first binding
   * is the requested path sorted descending, followed by every filter path that differs from it.
   * For path /R/G/ENAME with filters /R/G/DEPT and /R/G/ENAME, only /R/G/DEPT is added. Paths are
   * encoded for HTML attributes so quotes in a path stay inside the attribute value.
   */
  protected void getItems(HttpServletRequest request,
                          HttpServletResponse response) throws XDOException,
                                                               SAXException,
                                                               IOException {
    response.setContentType("text/xml");
    response.setCharacterEncoding("UTF-8");
    OutputStream os = response.getOutputStream();

    // Create cache key
    String key = getCacheKey(request);

    if (canReadFromCache(request, key)) {
      readFromCache(request, key, os);
      return;
    }

    String dataFieldPath = request.getParameter(PARAM_PATH);
    String sortingOrder = request.getParameter(PARAM_SORTINGORDER);
    Locale userLocale =
      (Locale)JsUtil.unmarshalData(PARAM_LOCALE, request.getParameter(PARAM_LOCALE));
    String timezoneId = getTimezoneId(request);

    String formatStyle = request.getParameter(PARAM_FORMATSTYLE);
    String formatMask = request.getParameter(PARAM_FORMATMASK);

    String xptXML;
    ByteArrayOutputStream baos = null;

    // process the xml document
    DataCacheContext ctx = getDataCacheContext(request);
    StringBuffer buf = new StringBuffer();
    buf.append("<Selector id=\"1\">");
    buf.append("<binding select=\"");
    buf.append(ESAPI.encoder().encodeForHTMLAttribute(dataFieldPath));
    buf.append("\" sortOrder=\"descending\"/>");
    for (String p : getNodepathList(request, PARAM_FILTERPATH_PREFIX)) {
      if (!p.equals(dataFieldPath)) {
        buf.append("<binding select=\"");
        buf.append(ESAPI.encoder().encodeForHTMLAttribute(p));
        buf.append("\" />");
      }
    }
    buf.append("</Selector>");

    //<Selector selectionType="distinct" id="1">
    //    <binding select="/REP_EMP_LIST/LIST_G_DEPT/LIST_G_EMP/ENAME" sortOrder="descending"/>
    //</Selector>
    xptXML = buf.toString();

    // The generated selector becomes the context's layout before get, so the data container
    // request carries it.
    ctx.setLayoutXml(xptXML);

    DataContainer dc = DataContainerManager.getInstance().get(ctx);
    InputStream xptIs = null;


    try {
      Map<String, String> dataType =
          ctx.getConvertedDataTypeMap() == null ? ctx.getDataTypeMap() :
          ctx.getConvertedDataTypeMap();

      // When the context supplies a converted layout, the data field path is read again from its
      // first binding so it matches the converted paths.
      if (ctx.getConvertedLayoutXml() != null) {
        xptXML = ctx.getConvertedLayoutXml();
        dataFieldPath = getSelectorDataFieldPath(xptXML);
      }

      xptIs = new ByteArrayInputStream(xptXML.getBytes("UTF-8"));


      ComponentRenderer cr =
        new ComponentRenderer(ComponentRenderer.Type.LIST);
      cr.setEngineType(ctx.useBinaryData() ? ComponentRenderer.EngineType.ENGINE2 :
                       ComponentRenderer.EngineType.XSLT);
      cr.setCacheKey(key);
      cr.setDataContainer(dc);
      cr.setDataFieldPath(dataFieldPath);
      cr.setDataTypeMap(dataType);
      cr.setFilterPath(ctx.getFilterPaths());
      cr.setFilterValue(ctx.getFilterValues());
      cr.setFormatMask(formatMask);
      cr.setFormatStyle(formatStyle);
      cr.setLayout(xptIs);
      cr.setLocale(userLocale);
      cr.setMaxValue(MAX_NUMBER_OF_ROWS);
      cr.setSortingOrder(sortingOrder);
      cr.setTimeZoneId(timezoneId);

      if (key == null) { // No caching
        cr.render(os);

      } else {
        baos = new ByteArrayOutputStream();
        cr.render(baos);
        InputStream is = null;
        String lock = getCalcCacheLock(request, key);
        synchronized (lock) {
          if (!canReadFromCache(request, key)) {
            try {
              is = writeCacheFile(request, key, baos.toByteArray());
            } finally {
              IOUtil.closeOutputStream(baos);
            }
          } else {
            is = getCacheInputStream(request, key);
          }
        }
        try {
          _outStream(os, is);
        } finally {
          IOUtil.closeInputStream(is);
        }
      }
    } catch (Exception e) {
      throw new XDOException(ERROR_FAILED_GET_LOV, e);
    } finally {
      DataContainerManager.getInstance().release(ctx);
      IOUtil.closeInputStream(xptIs);
      xptIs = null;
      IOUtil.closeOutputStream(baos);
      baos = null;
    }
  }
  
  /**
   * Returns the value of the first binding select attribute, e.g. "/X/Y" from <binding
   * select="/X/Y" sortOrder="descending"/>.
   */
  private static String getSelectorDataFieldPath(String xpt) {
    xpt = xpt.substring(xpt.indexOf(_MATCH_STR)+_MATCH_STR.length());
    xpt = xpt.substring(0,xpt.indexOf("\""));
    return xpt;
  }
  private static final String _MATCH_STR = "binding select=\"";

  /**
   * Both commands share the same parameters, cache key computation and rendering.
   */
  protected void getTableAllItems(HttpServletRequest request,
                                  HttpServletResponse response) throws java.io.IOException,
                                                                       XDOException,
                                                                       CreateException {
    getTableFilterItems(request, response);
  }

  /**
   * Lists values for one column of a table that getTableViewXML already rendered. Nothing is
   * written without PARAM_CACHEKEY, and a non-numeric colIdx counts as 0. The table's layout is
   * read under the "xpt:" lock, filter paths and values come from the request, and the result,
   * limited to 1000 items, is cached under this request's own key.
   */
  protected void getTableFilterItems(HttpServletRequest request,
                                     HttpServletResponse response) throws XDOException,
                                                                          java.io.IOException,
                                                                          CreateException {

    String tableKey = request.getParameter(PARAM_CACHEKEY);
    if (tableKey == null) {
      return;
    }

    String colIdxStr = request.getParameter(PARAM_COLIDX);
    int colIdx = 0;
    if (colIdxStr != null) {
      try {
        colIdx = Integer.parseInt(colIdxStr);
      } catch (NumberFormatException e) {
      }
    }

    // Create cache key
    String key = getCacheKey(request);

    if (canReadFromCache(request, key)) {
      OutputStream os = response.getOutputStream();
      readFromCache(request, key, os);
      return;
    }

    ByteArrayOutputStream xpt = new ByteArrayOutputStream();

    String lock = getCalcCacheLock(request, XPT_CACHE_KEY_PREFIX + tableKey);
    String[] filterPaths;
    String[] filterValues;
    synchronized (lock) {
      try {

        // readFromCache closes xpt through _outStream; the close in finally repeats it, which
        // ByteArrayOutputStream allows.
        readFromCache(request, XPT_CACHE_KEY_PREFIX + tableKey, xpt);

      } catch (Exception e) {
        throw new XDOException("Failed to load the table xpt cache file. " +
                               "The table may not be rendered correctly.");
      } finally {
        IOUtil.closeOutputStream(xpt);
      }

      filterPaths = null;
      filterValues = null;
      try {
        filterPaths = getNodepathList(request, PARAM_FILTERPATH_PREFIX);
        filterValues = getNodepathList(request, PARAM_FILTERVALUE_PREFIX);

      } catch (IOException e) {
        throw new XDOException("Failed to get the filter values", e);
      }
    }


    // ByteArrayOutputStream keeps its bytes after close, so the layout can still be decoded here.
    String xptStr = xpt.toString("UTF-8");

    String dataFieldPath = request.getParameter(PARAM_PATH);

    // Data container here
    DataCacheContext ctx = getDataCacheContext(request);

    ctx.setFilterPaths(filterPaths);
    ctx.setFilterValues(filterValues);
    ctx.setLayoutXml(xptStr);

    DataContainer dc = DataContainerManager.getInstance().get(ctx);

    Map<String, String> dataType =
        ctx.getConvertedDataTypeMap() == null ? ctx.getDataTypeMap() :
        ctx.getConvertedDataTypeMap();

    // With a converted layout, the column path from the request is mapped to its converted form
    // through the context's path map.
    if (ctx.getConvertedLayoutXml() != null) {
      xptStr = ctx.getConvertedLayoutXml();
      dataFieldPath =
          ctx.getPathMap().getKey(dataFieldPath);
    }

     OutputStream out = response.getOutputStream();
     InputStream xptIs = new ByteArrayInputStream(xptStr.getBytes("UTF-8"));
    try {


      Locale userLocale =
        (Locale)JsUtil.unmarshalData(PARAM_LOCALE, request.getParameter(PARAM_LOCALE));

      String timezoneId = getTimezoneId(request);

      if (userLocale == null) {
        userLocale = NLSUtils.getCurrentReportLocale(request);
      }

      ByteArrayOutputStream baos = null;

      ComponentRenderer cr =
        new ComponentRenderer(ComponentRenderer.Type.TABLE_FILTER);
      cr.setEngineType(ctx.useBinaryData() ? ComponentRenderer.EngineType.ENGINE2 :
                       ComponentRenderer.EngineType.XSLT);
      // The renderer receives tableKey, while the rendered result is cached under this request's
      // key.
      cr.setCacheKey(tableKey);
      cr.setDataContainer(dc);
      cr.setDataFieldPath(dataFieldPath);
      cr.setDataTypeMap(dataType);
      cr.setFilterPath(ctx.getFilterPaths());
      cr.setFilterValue(ctx.getFilterValues());
      cr.setLayout(xptIs);
      cr.setLocale(userLocale);
      int maxItems = 1000;
      cr.setMaxValue(maxItems);
      cr.setTimeZoneId(timezoneId);
      cr.setColumnIndex(colIdx);
      response.setContentType("text/xml");
      response.setCharacterEncoding("UTF-8");

      baos = new ByteArrayOutputStream();
      cr.render(baos);
      InputStream is = null;
      lock = getCalcCacheLock(request, key);
      synchronized (lock) {
        if (!canReadFromCache(request, key)) {
          try {
            is = writeCacheFile(request, key, baos.toByteArray());
          } finally {
            IOUtil.closeOutputStream(baos);
          }
        } else {
          is = getCacheInputStream(request, key);
        }
      }
      try {
        _outStream(out, is);
      } finally {
        IOUtil.closeInputStream(is);
      }
    } finally {
      IOUtil.closeInputStream(xptIs);
      xptIs = null;
      DataContainerManager.getInstance().release(ctx);
    }
  }

  /**
   * Copies in to out through a 1000000-byte buffered reader in 2048-byte chunks, then closes both
   * streams and ignores close errors, so callers must not write to out afterwards. Does nothing
   * when either stream is null.
   */
  protected static void _outStream(OutputStream out,
                                   InputStream in) throws java.io.IOException {

    if ((out == null) || (in == null)) {
      return;
    }

    BufferedInputStream bis = new BufferedInputStream(in, 1000000);
    try {
      byte[] data = new byte[2048];
      int len = 0;
      while ((len = bis.read(data)) != -1) {
        out.write(data, 0, len);
      }
    } finally {
      try {
        bis.close();
        out.close();
      } catch (Exception e) {
      }
    }
  }
  /**
    * Replaces all the occurrences of strings having five consecutive $ into '-' and prints them.
    * @param out OutputStream
    * @param in InputStream
    */
  protected static void _outStreamReplaceHyphen(OutputStream out,
                                       InputStream in) throws java.io.IOException {
      // Reads the whole input into one string, replaces each "$$$$$" with "-" and writes the bytes
      // in the platform default charset. Only out is closed here; callers close in.
      if ((out == null) || (in == null)) {
          return;
      }
      try {
          String graphXml = oracle.xdo.common.io.IOUtil.read(in);  
          byte[] byteOutput = graphXml.replace("$$$$$", "-").getBytes();
          out.write(byteOutput, 0, byteOutput.length);
      } finally {
          try {
              out.close();
          } catch (Exception e) { e.printStackTrace();}
          }
      }

  /**
   * Reads parameters prefix1..prefixN, where N is fc; fc=2 with prefix "p" returns the values of
   * p1 and p2, with null for any missing one. A missing or empty fc returns an empty array and a
   * non-numeric fc throws NumberFormatException. Paths and values read the same fc, so both arrays
   * have equal length.
   */
  protected static String[] getNodepathList(HttpServletRequest request,
                                            String prefix) throws java.io.IOException,
                                                                  NumberFormatException {

      String fc = request.getParameter(PARAM_FILTERCOUNT);

      if (fc == null || fc.length() == 0) {
          return new String[0];
      }

      int itemCount = Integer.parseInt(fc);

      String[] output = new String[itemCount];
      String v;

      for (int index = 1; index <= itemCount; index++) {
          v = request.getParameter(prefix + index);
          if (v != null) {

              output[index - 1] = v;
          } else {
              output[index - 1] = null;
          }
      }

    return output;
  }

  /** This method creates complete xpath (from root tag to specified element) of the element inputted.
   *
   */
  private String _createCompleteXPath(Element elem) {
      // Walks up from elem, collecting each name attribute until the ancestor named "output"
      // (case-insensitive), then joins them root first; names ROOT then DEPT give "/ROOT/DEPT". An
      // ancestor without a name attribute adds an empty segment, since DOM getAttribute returns an
      // empty string, not null.
      Vector<String> pathElems = new Vector<String>();

      // get the child's name
      pathElems.add(elem.getAttribute("name"));

      // get the parents
      elem = (Element)elem.getParentNode();
      while (!"output".equalsIgnoreCase(elem.getNodeName())) {
          String path = elem.getAttribute("name");
          if (path != null) {
              pathElems.add(path);
          }
          elem = (Element)elem.getParentNode();
      }

      // create elem path
      StringBuffer sbuf = new StringBuffer();
      for (int i = pathElems.size() - 1; i >= 0; i--) {
          sbuf.append("/");
          sbuf.append(pathElems.get(i));
      }
      return sbuf.toString();
  }


  /**
   * Returns true if the result for the key is in the system cache or the
   * calculation cache.
   * @param request HttpServletRequest object.
   * @param key Cache key.
   */
  protected boolean canReadFromCache(HttpServletRequest request,
                                     String key) {

      // no key
      if (key == null) {
          return false;
      }

      // The check takes the same per-session lock for the key that writers hold while they create
      // the cache file.
      String lock = getCalcCacheLock(request, key);


      synchronized (lock) {
          // The system cache is tried first: a "system_" entry marked CREATED is readable by any
          // session; otherwise the session's calc Hashtable must list the key.
          if (_canReadFromSystemCache(key)) {
              return true;
          } else {
              return _canReadFromCalcCache(request, key);
          }
      }
  }

  /**
   * Returns true if the system cache entry for the key has been created.
   * @param key Cache key.
   */
  private boolean _canReadFromSystemCache(String key) {

      // no key
      if (key == null) {
          return false;
      }

      oracle.xdo.servlet.data.server.Cache cache =
          GlobalContext.getDataSetCache();
      Entry entry = cache.get(key);

      // entry does not exist
      if (entry == null) {
          return false;
      }

      // already created
      if ("CREATED".equals(entry.getProperty("status"))) {
          return true;
      }
      return false;
  }

  /**
   *
   * @param request
   * @param cacheKey
   */
  private boolean _canReadFromCalcCache(HttpServletRequest request,
                                        String cacheKey) {

      // getCalcCacheHashtable creates the Hashtable when absent, so this check can add it to the
      // session.
      Hashtable<String, String> hashtable = getCalcCacheHashtable(request);

      return hashtable.containsKey(cacheKey);
  }

  /**
   * Copies the cached data for the key to the output stream.
   * @param request HttpServletRequest object.
   * @param key Cache key.
   * @param out Output stream.
   * @throws java.io.IOException
   */
  protected void readFromCache(HttpServletRequest request, String key,
                               OutputStream out) throws java.io.IOException {

      // check if it is system cache
      if (_canReadFromSystemCache(key)) {
          // No recheck of the calc cache happens here: if neither cache holds the key,
          // _readFromCalcCache finds no file name and writes nothing.
          _readFromSystemCache(key, out);
          return;
      } else {
          _readFromCalcCache(request, key, out);
          return;
      }
  }

  /**
   * This method reads data from system cache which is generated by publisher.
   *
   * @param key Cache key.
   * @param out Output stream.
   * @throws java.io.IOException
   */
  private void _readFromSystemCache(String key,
                                    OutputStream out) throws java.io.IOException {
      // _outStream already closes is; the closes here cover the path where the copy throws.
      InputStream is = null;
      try {
          is = _getSystemCacheInputStream(key);
          if (is != null) {
              _outStream(out, is);
              IOUtil.closeInputStream(is);
          }
      } finally {
          IOUtil.closeInputStream(is);
          is = null;
      }
  }

  private void _readFromCalcCache(HttpServletRequest request,
                                  String cacheKey,
                                  OutputStream out) throws java.io.IOException {

      // no key
      if (cacheKey == null) {
          return;
      }

      InputStream is = null;
      try {
          is = _getCalcCacheInputStream(request, cacheKey);
          if (is != null) {
              _outStream(out, is);
          }

      } finally {
          IOUtil.closeInputStream(is);
          is = null;
      }

  }

  /**
   * Returns the cache key for the data which will be parsed with a given XSL
   * @param request Servlet request object
   * @return A calculated cache key based on the given request parameters and data source.
   */
  protected String getCacheKey(HttpServletRequest request) throws java.io.IOException {

      // The request hash gets a scope prefix: reports whose data is cached for all users with
      // cacheDocument "true" use "system_" and share results through the global data set cache,
      // all others prefix the tid so results stay within the transaction. A report that can't be
      // loaded yields null, which turns caching off for the request.
      String xdoFilePath = request.getParameter(PARAM_XDO);
      String tid = request.getParameter(PARAM_TRANSACTION_ID);

      oracle.xdo.servlet.Report report;
      try {
          report = ReportRepository.getReport(xdoFilePath);
      } catch (CreateException e1) {
          Logger.log(e1);
          return null;
      }

      String key = _getHashKeyFromRequest(request);

      ReportContext reportContext = report.getReportContext();

      if (reportContext.isDataCached() &&
                 !reportContext.isCachePerUser() &&
                 "true".equalsIgnoreCase(reportContext.getProperty("cacheDocument"))) {
          key = SYSTEM_CACHE_KEY_PREFIX + key;
      } else {
          key = tid + key;
      }

      return key;
  }

  /**
   * Hashes the locale, the saved query string, the xpt, each filter path=value pair, the optional
   * colIdx, path, sortingOrder, fStyle, fMask and cacheKey parameters, and the engine mode "bin"
   * or "xml". Any exception returns null, which disables caching for the request.
   */
  private String _getHashKeyFromRequest(HttpServletRequest request) {

      String tid = request.getParameter(PARAM_TRANSACTION_ID);

      StringBuffer keyBuf = new StringBuffer();
      String key = null;
      try {
          keyBuf.append(request.getParameter(PARAM_LOCALE));
          keyBuf.append(",");
          String query = getCache(request, tid, CACHE_KEY_DATAQUERRY);
          if (query != null) {
              // Sorting makes the key independent of parameter order: a saved "b=2&a=1&" sorts to
              // a=1, b=2 and adds "a=1&b=2&" to the key text.
              String[] params = query.split("&");
              Arrays.sort(params);
              for (int i = 0; i < params.length; i++) {
                  keyBuf.append(params[i]);
                  keyBuf.append("&");
              }
          }
          keyBuf.append(",");
          keyBuf.append(request.getParameter(PARAM_XPT));

          keyBuf.append(",");

          String[] filterPath =
              getNodepathList(request, PARAM_FILTERPATH_PREFIX);
          String[] filterValue =
              getNodepathList(request, PARAM_FILTERVALUE_PREFIX);

          for (int i = 0; i < filterPath.length; i++) {
              keyBuf.append(",");
              keyBuf.append(filterPath[i]);
              keyBuf.append("=");
              keyBuf.append(filterValue[i]);
          }

          keyBuf.append(_getParameterStr(PARAM_COLIDX,
                                         request.getParameter(PARAM_COLIDX)));
          keyBuf.append(_getParameterStr(PARAM_PATH,
                                         request.getParameter(PARAM_PATH)));
          keyBuf.append(_getParameterStr(PARAM_SORTINGORDER,
                                         request.getParameter(PARAM_SORTINGORDER)));
          keyBuf.append(_getParameterStr(PARAM_FORMATSTYLE,
                                         request.getParameter(PARAM_FORMATSTYLE)));
          keyBuf.append(_getParameterStr(PARAM_FORMATMASK,
                                         request.getParameter(PARAM_FORMATMASK)));
          keyBuf.append(_getParameterStr(PARAM_CACHEKEY,
                                         request.getParameter(PARAM_CACHEKEY)));
          keyBuf.append(_getParameterStr("mode",
                                         canUseBinaryData(request) ? "bin" :
                                         "xml"));

          key = _getHash(keyBuf.toString());

      } catch (Exception e) {
          return null;
      }

      return key;
  }

  /**
   * Returns one lock object per key per session, stored as a new String under "lock_" plus the key
   * in the calc Hashtable; new String() is a distinct object rather than a shared literal, so
   * unrelated keys never contend. The method is synchronized on the servlet so two threads cannot
   * create two locks for the same key, and an already prefixed key is not prefixed again.
   */
  private synchronized String getCalcCacheLock(HttpServletRequest request,
                                               String key) {
      {
          String lockCacheKey = key;
          if (!key.startsWith(LOCK_CACHE_KEY_PREFIX)) {
              lockCacheKey = LOCK_CACHE_KEY_PREFIX + key;
          }
          Hashtable<String, String> calcCache = getCalcCacheHashtable(request);
          String lock = calcCache.get(lockCacheKey);
          if (lock == null) {
              lock = new String();
              calcCache.put(lockCacheKey, lock);
          }

          return lock;
      }
  }

  /**
   * Returns ",name=value", or an empty string when value is null, so an absent parameter adds
   * nothing to the key text.
   */
  private String _getParameterStr(String key, String value) {
      StringBuffer keyBuf = new StringBuffer();
      if (value != null) {
          keyBuf.append(",");
          keyBuf.append(key);
          keyBuf.append("=");
          keyBuf.append(value);
      }
      return keyBuf.toString();
  }

  /**
   * Returns the cache key for the chart which will be rendered for the request
   * @param request Servlet request object
   * @return A calculated cache key based on the given request parameters and data source.
   */
  protected String getChartCacheKey(HttpServletRequest request){

      // Like getCacheKey but without the tid prefix for non-system keys, so charts with the same
      // inputs share one calc entry within the session. The hash covers locale, saved query,
      // width, height, xpt and format.
      String xdoFilePath = request.getParameter(PARAM_XDO);
      oracle.xdo.servlet.Report report;
      try {
          report = ReportRepository.getReport(xdoFilePath);
      } catch (CreateException e1) {
          Logger.log(e1);
          return null;
      }

      String key = _getChartHashCacheKeyFromRequest(request);

      ReportContext reportContext = report.getReportContext();

      if (reportContext.isDataCached() &&
                 !reportContext.isCachePerUser() &&
                 "true".equalsIgnoreCase(reportContext.getProperty("cacheDocument"))) {
          key = SYSTEM_CACHE_KEY_PREFIX + key;
      }

      return key;
  }

  private String _getChartHashCacheKeyFromRequest(HttpServletRequest request) {

      String tid = request.getParameter(PARAM_TRANSACTION_ID);

      StringBuffer keyBuf = new StringBuffer();
      String key = null;
      try {
          keyBuf.append(request.getParameter(PARAM_LOCALE));
          keyBuf.append(",");
          // When no query was saved for the tid, split throws on null and the catch returns null,
          // so charts are not cached before createReportViewData has run.
          String query = getCache(request, tid, CACHE_KEY_DATAQUERRY);
          String[] params = query.split("&");
          Arrays.sort(params);
          for (int i = 0; i < params.length; i++) {
              keyBuf.append(params[i]);
              keyBuf.append("&");
          }
          keyBuf.append(",");
          keyBuf.append(request.getParameter(PARAM_WIDTH));
          keyBuf.append(",");
          keyBuf.append(request.getParameter(PARAM_HEIGHT));
          keyBuf.append(",");
          keyBuf.append(request.getParameter(PARAM_XPT));
          keyBuf.append(",");
          keyBuf.append(request.getParameter(PARAM_FORMAT));
          keyBuf.append(",");

          key = _getHash(keyBuf.toString());

      } catch (Exception e) {
          return null;
      }

      return key;

  }


  /**
   * Returns the MD5 digest of the UTF-8 text as 32 lowercase hex digits. Each signed byte is
   * shifted into 0..255 and padded to two digits: byte -1 becomes 255, "ff", and byte 10 becomes
   * "0a".
   */
  private static String _getHash(String data)
    throws Exception {
    MessageDigest md = MessageDigest.getInstance("MD5");
    byte[] dat = data.getBytes("utf-8");
    md.update(dat);

    byte[] digest = md.digest();

    StringBuffer sb = new StringBuffer();

    int d;
    for (int i = 0; i < digest.length; i++) {
      d = digest[i];
      if (d < 0) {
        d += 256;
      }
      if (d < 16) {
        sb.append("0");
      }
      sb.append(Integer.toString(d, 16));
    }

    return sb.toString();
  }

  /**
   * Returns an InputStream for reading the cached data.
   * @param request HttpServletRequest object.
   * @param key Cache key.
   * @return Returns an InputStream of the system cache or the temporary file.
   * @throws java.io.IOException
   */
  protected InputStream getCacheInputStream(HttpServletRequest request,
                                         String key) throws java.io.IOException {
      // The prefix alone decides the store; a calc key with no recorded file yields null.
      if (key.startsWith(SYSTEM_CACHE_KEY_PREFIX)) {
          return _getSystemCacheInputStream(key);
      }

      return _getCalcCacheInputStream(request, key);
  }

  /**
   * Returns an InputStream of the system cache entry for reading.
   * @param key Cache key.
   * @return Returns an InputStream of the system cache entry, or null.
   * @throws java.io.IOException
   */
  private InputStream _getSystemCacheInputStream(String key) throws java.io.IOException {
      // When createNewEntry yields an entry, the stream comes from the entry stored under the key,
      // buffered at BUFFER_SIZE; otherwise null is returned.
      if (key == null) {
          return null;
      }

      oracle.xdo.servlet.data.server.Cache cache =
          GlobalContext.getDataSetCache();
      Entry entry = cache.createNewEntry(key);
      if (entry != null) {
          entry = cache.get(key);
          InputStream is = new BufferedInputStream(entry.getInputStream(), BUFFER_SIZE);
          return is;
      }
      return null;
  }

  private InputStream _getCalcCacheInputStream(HttpServletRequest request,
                                               String key) throws java.io.IOException {

      if (key == null) {
          return null;
      }

      // The calc Hashtable maps each key to a temporary file name, and TemporaryStorage opens the
      // file by that name.
      Hashtable<String, String> cacheHash = getCalcCacheHashtable(request);
      String fileName = cacheHash.get(key);
      if (fileName == null) {
          return null;
      }

      return new BufferedInputStream(TemporaryStorage.getInputStream(fileName), BUFFER_SIZE);

  }

  /**
   * Lazily creates the session's Hashtable under "iviewer_calc_cache"; it holds both file names
   * and lock objects, and Hashtable's own synchronization keeps single put and get calls
   * consistent across request threads.
   */
  private Hashtable<String, String> getCalcCacheHashtable(HttpServletRequest request) {
      HttpSession session = request.getSession();
      Hashtable<String, String> hashtable =
          (Hashtable<String, String>)session.getAttribute(CACHE_KEY_CALCRESULT);
      if (hashtable == null) {
          hashtable = new Hashtable<String, String>();
          session.setAttribute(CACHE_KEY_CALCRESULT, hashtable);
      }
      return hashtable;
  }


/**
   * Returns an OutputStream for writing the cached data.
   * @param request HttpServletRequest object.
   * @param key Cache key.
   * @throws java.io.IOException
   */
  protected OutputStream getCacheOutputStream(HttpServletRequest request, String key) throws java.io.IOException {

      // The prefix decides between the global data set cache and a session temporary file,
      // matching getCacheInputStream.
      if (key.startsWith(SYSTEM_CACHE_KEY_PREFIX)) {
          return _getSystemCacheOutputStream(key);
      }

      return _getCalcCacheOutputStream(request, key);
  }

  /**
   * A missing entry is registered with status "NEW"; an existing entry is reused and its status
   * left as it is.
   */
  private OutputStream _getSystemCacheOutputStream(String key) throws java.io.IOException {
      oracle.xdo.servlet.data.server.Cache cache =
          GlobalContext.getDataSetCache();
      Entry entry = cache.get(key);
      if (entry == null) {
          entry = cache.createNewEntry(key);
          cache.put(key, entry);
          entry.setProperty("status", "NEW");
      }
      OutputStream os = new BufferedOutputStream(entry.getOutputStream(), BUFFER_SIZE);
      return os;
  }

  /**
   * Reuses the temporary file already recorded for the key, which is then overwritten, or
   * allocates a new one. Returns null when the file is missing, not writable or cannot be opened.
   */
  private OutputStream _getCalcCacheOutputStream(HttpServletRequest request,
                                                 String key) throws java.io.IOException {
      // no key
      if (key == null) {
          return null;
      }

      // Create the file.
      Hashtable<String, String> cacheHash = getCalcCacheHashtable(request);
      String fileName = cacheHash.get(key);
      File cacheFile = null;
      if (fileName == null) {
          cacheFile = TemporaryStorage.getFile();
          // The name is recorded before any byte is written, so canReadFromCache reports the key
          // as soon as the stream exists; callers hold the per-key lock until writing ends.
          cacheHash.put(key, cacheFile.getName());
      } else {
          cacheFile = TemporaryStorage.getFile(fileName);
      }

      // make sure that the file can be written.
      if ((cacheFile == null) || !cacheFile.canWrite()) {
          return null;
      }

      // Create FileOutputStream that can be used for writing the data into
      // the cache file.

      try {
          return new BufferedOutputStream(new FileOutputStream(cacheFile), BUFFER_SIZE);
      } catch (FileNotFoundException e) {
      }
          return null;

  }

  /**
   * Writes a specified data array to a temporary file and returns its InputStream.
   * @param request HttpServletRequest object.
   * @param key Cache key.
   * @param data Contents to be written to the temporaru file.
   * @return Returns InputStream of the temporary file.
   * @throws java.io.IOException if any IO exception
   * @throws XDOException if any error occurs
   */
  protected InputStream writeCacheFile(HttpServletRequest request, 
                                       String key, byte[] data) throws java.io.IOException, XDOException {
      // Writes data in one call and closes the stream, marks a system entry CREATED, then reopens
      // the stored copy for reading and returns it.
      OutputStream cacheStream = null;

      try {
          cacheStream=getCacheOutputStream(request, key);
          cacheStream.write(data);
      } finally {
          IOUtil.closeOutputStream(cacheStream);
      }

      if (key.startsWith(SYSTEM_CACHE_KEY_PREFIX)) {
          oracle.xdo.servlet.data.server.Cache cache =
              GlobalContext.getDataSetCache();
          Entry entry = cache.get(key);
          // Marking CREATED only after the stream is closed keeps _canReadFromSystemCache false
          // while the bytes are still being written.
          entry.setProperty("status", "CREATED");
      }


      return getCacheInputStream(request, key);
  }

  /**
   *
   * @return TimezoneId of the current user session
   */
  protected static String getTimezoneId(HttpServletRequest request) {
      // The request is not consulted; the id comes from the current user context and may be null
      // or empty.
      String tzId =
          UserContextSaver.getUserContextSaver().getReportTimeZoneId();
      return tzId;
  }


  /**
   * Returns the URL String format for the given map.<br/> (e.g.
   * key1=data1&key2=data2).
   *
   * @param map Map object.
   * @return URLString format value for the given map.
   * @throws UnsupportedEncodingException  if any error happens.
   */
  protected static String mapToString(Map<String, String> map) throws UnsupportedEncodingException {
      // Joins URL-encoded key=value pairs with "&" in the map's iteration order; {a=1, b="x y"}
      // gives "a=1&b=x+y" with the pairs in that map's order.
      StringBuffer str = new StringBuffer();
      Iterator<String> itr = map.keySet().iterator();
      int i = 0;
      while (itr.hasNext()) {
          String key = itr.next();
          String value = map.get(key);
          String param =
              URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
          str.append((i==0?"":"&")+param);
          i++;
      }
      return str.toString();
  }

  /**
   * Returns the Map object from the URL String format. (e.g.
   * key1=data1&key2=data2) to a map.
   *
   * @param str UrlString format value for the Map object.
   * @return Map object for the given URL String.
   */
  protected static Map<String, String> stringToMap(String str) {
      // Splits on "&" and then on the first "=", decoding both sides: "a=1&b&c=x%3Dy" gives {a=1,
      // c=x=y}, and the piece without "=" is skipped. Null input gives an empty map; a decoding
      // error is logged and null returned.
      Map<String, String> map = new HashMap<String, String>();
      if (str == null) {
          return map;
      }
      try {
          String[] params = str.split("&");
          for (int i = 0; i < params.length; i++) {
              String param = params[i];
              String[] keyValue = param.split("=", 2);
              if (keyValue.length == 2) {
                  String key = URLDecoder.decode(keyValue[0], "UTF-8");
                  String value = URLDecoder.decode(keyValue[1], "UTF-8");
                  map.put(key, value);
              }
          }
          return map;

      } catch (UnsupportedEncodingException e) {
          Logger.log(e);
          return null;
      }
  }

  /**
   * Returns DataCacheContext object made from a HttpServletRequest object.
   * @throws XDOException By any error
   */
  protected DataCacheContext getDataCacheContext(HttpServletRequest request) throws XDOException {
      // Builds the context shared by all renderers from xdo, xpt, tid, locale, the saved query
      // string and the report time zone. The data type map comes from DataTypeCache; if that fails
      // or yields null, the datatypes parameter is parsed instead, and if that still gives null
      // the request fails.
      String xdoFilePath = request.getParameter(PARAM_XDO);
      String xptXML = request.getParameter(PARAM_XPT);
      String tid = request.getParameter(PARAM_TRANSACTION_ID);
      Locale userLocale =
          (Locale)JsUtil.unmarshalData(PARAM_LOCALE, request.getParameter(PARAM_LOCALE));
      String queryString = getCache(request, tid, CACHE_KEY_DATAQUERRY);

      if (userLocale == null) {
          userLocale = NLSUtils.getCurrentReportLocale(request);
      }
      String tzId = getTimezoneId(request);

      Locale uiLocale = NLSUtils.getCurrentLocale(request);

      Map<String, String> dataTypes = null;

      DataTypeCacheContext cctx = new DataTypeCacheContext();
      cctx.setSerlvetRequest(request);
      cctx.setTransactionId(tid);
      if (uiLocale != null) {
          cctx.setUILocale(uiLocale);
      }

      cctx.setLocale(userLocale);
      cctx.setReportPath(xdoFilePath);
      cctx.setTimeZoneId(tzId);
      // DataTypeCache errors are swallowed here so the datatypes parameter can serve as the
      // fallback.
      try {
          dataTypes = DataTypeCache.getDataTypeMap(cctx);
      } catch (XDOException e) {

      }

      if (dataTypes == null) {
          dataTypes = DesignerIO.stringToMap(request.getParameter(PARAM_DATATYPES));
      }
      if (dataTypes == null) {
          throw new XDOException("Failed to get the data type map.");
      }
      String[] filterPath = null;
      String[] filterValue = null;
      try {
          filterPath = getNodepathList(request, PARAM_FILTERPATH_PREFIX);
          filterValue = getNodepathList(request, PARAM_FILTERVALUE_PREFIX);

      } catch (java.io.IOException e) {
          throw new XDOException("Failed to get the filter values", e);
      }
      // Data container here
      DataCacheContext ctx = new DataCacheContext(request);
      ctx.setReportPath(xdoFilePath);
      ctx.setLayoutXml(xptXML);
      ctx.setDataTypeMap(dataTypes);
      ctx.setTransactionId(tid);
      if (uiLocale != null) {
          ctx.setUILocale(uiLocale);
      }
      ctx.setLocale(userLocale);
      ctx.setQueryString(queryString);
      ctx.setTimeZoneId(tzId);
      //set filterPaths and filterValues
      ctx.setFilterPaths(filterPath);
      ctx.setFilterValues(filterValue);

      // Republish and binary mode both derive from request state: the saved query's "_xrepub" and
      // the report's compatibility mode.
      ctx.setRepublish(isRepublish(request));

      ctx.setUseBinaryData(canUseBinaryData(request));

      // The semantic path map is attached only for semantic layer reports; getTableFilterItems
      // uses it to translate column paths.
      if (ctx.useSemanticLayer()) {
          ctx.setPathMap(DataTypeCache.getPathMap(cctx));
      }
      String useSample =
          request.getParameter(PARAM_USE_SAMPLE_DATA);
      if("true".equals(useSample)) {
        ctx.setUseSampleData(true);
      }
      // Single-query mode stays on only when the session holds "true" for this tid, as saved by
      // createReportViewData.
      String useSingleQuery = getCache(request, tid, CACHE_KEY_SEMANTIC_SINGLE_QUERY_MODE);
      if(useSingleQuery==null || !"true".equals(useSingleQuery)) {
        ctx.setUseSemanticLayerSingleQueryMode(false);
      }
      return ctx;
  }

  /**
   * Returns true whenever the saved query contains "_xrepub", and stores the value of the first
   * _xrepub=value pair as session attribute "_xrepub". For "a=1&_xrepub=true&" the session gets
   * "true" and the method returns true.
   */
  private static boolean isRepublish(HttpServletRequest request) {

      String tid = request.getParameter(PARAM_TRANSACTION_ID);
      String cache = getCache(request, tid, CACHE_KEY_DATAQUERRY);

      if (cache != null && cache.indexOf("_xrepub") != -1) {
          String[] params = cache.split("&");
          for (String p : params) {
              String[] nv = p.split("=");
              if (nv.length == 2) {
                  if (nv[0].equals("_xrepub")) {
                      request.getSession().setAttribute("_xrepub", nv[1]);
                      break;
                  } else {
                      continue;
                  }
              }
          }
        return true;
      }     
    return false;
  }
  
  /**
   * Binary data, and with it ENGINE2 and the "bin" cache mode, is used unless the report is in
   * compatibility mode; a report that can't be loaded throws XDOException.
   */
  private static boolean canUseBinaryData(HttpServletRequest request) throws XDOException {
      try {
          String xdoFilePath = request.getParameter(PARAM_XDO);
          return !ReportHelper.isCompatibilityMode(xdoFilePath);
      } catch (CreateException e) {
          throw new XDOException(e);
      }
  }
}
