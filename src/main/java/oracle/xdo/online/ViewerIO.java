/*
 * Serves the interactive report viewer's background calls. doGet and doPost read the first segment
 * of the path info as a command and route it to a handler. create-reportview-data must run first
 * for a transaction id, because it stores the query string that getDataCacheContext and the cache
 * keys read back from the session. Component handlers borrow a DataContainer, render one component
 * through ComponentRenderer and release the container in a finally block. Results are cached under
 * MD5 keys: system_ keys in the shared data set cache, others in temporary files listed in a
 * per-session Hashtable that also holds per-key locks.
 */
package oracle.xdo.online;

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
import java.util.concurrent.Future;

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
import oracle.xdo.common.xml.XDOSAXParser;
import oracle.xdo.memoryguard.XDOMemoryGuardException;
import oracle.xdo.memoryguard.XDOQueryTimeoutException;
import oracle.xdo.online.dvt.GraphWrapper;
import oracle.xdo.online.interactive.ChartContext;
import oracle.xdo.online.interactive.DVTContext;
import oracle.xdo.online.interactive.GaugeContext;
import oracle.xdo.online.interactive.InteractiveGaugeXMLWriterCallback;
import oracle.xdo.online.interactive.InteractiveGraphXMLWriterCallback;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HttpReportResponse;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportHelper;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.ReportResponse;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.data.server.Entry;
import oracle.xdo.servlet.monitor.InteractiveReportRequestEndEvent;
import oracle.xdo.servlet.resources.ReportItemService;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.MobileResourceReport;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.security.UserContextSaver;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.online.common.XDOEngineException;
import oracle.xdo.template.online.dms.api.IDataServices;
import oracle.xdo.template.online.dms.common.internal.DMSDateFormatter;
import oracle.xdo.template.online.dms.util.DMSXmlUtil;
import oracle.xdo.template.online.util.ComponentRenderer;
import oracle.xdo.template.online.util.DataContainer;
import oracle.xdo11g.parser.v2.XMLParseException;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.owasp.esapi.ESAPI;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Keeps no instance fields. Per-transaction state lives in the HTTP session and in shared caches,
 * so one servlet instance serves concurrent requests. getCalcCacheLock is the only method that
 * synchronizes on the instance itself.
 */
public class ViewerIO extends HttpServlet
{
    private static final long serialVersionUID = -1L;
    /**
     * All byte and string conversions in this servlet use this name or the Charset below, so
     * request XML, cached files and plugin scripts are treated as UTF-8 throughout.
     */
    static final String ENCODING = "UTF-8";
    static final Charset CHARSET_UTF8 = Charset.forName(ViewerIO.ENCODING);

    /**
     * Name of the attribute that getCacheKey(InputStream) searches for in the head of a rendered
     * table. It is also the request parameter through which getTableFilterItems receives the
     * table's key.
     */
    static final String ATTRIBUTE_CASHKEY = "cacheKey";

    /**
     * The transaction id keys the per-transaction session map (tid$designer-data-cache) and
     * prefixes non-shared cache keys in getCacheKey. It is also the middle part of the background
     * job id in executeReportViewData.
     */
    static final String PARAM_TRANSACTION_ID = "tid";
    static final String PARAM_XDO = "xdo";
    static final String PARAM_XDM = "xdm";
    static final String PARAM_XSL = "xsl";
    static final String PARAM_XML = "xml";
    static final String PARAM_XPT = "xpt";
    static final String PARAM_XPT_KEY = "xpt_key";
    static final String PARAM_WIDTH = "width";
    static final String PARAM_HEIGHT = "height";
    static final String PARAM_FORMAT = "format";
    static final String PARAM_LOCALE = "locale";
    /**
     * Count N of numbered filter parameters. getNodepathList reads prefix+1 through prefix+N, so
     * fc=2 means p1 and p2 for paths and f1 and f2 for values.
     */
    static final String PARAM_FILTERCOUNT = "fc";
    static final String PARAM_PATH = "path";
    static final String PARAM_FORMATSTYLE = "fStyle";
    static final String PARAM_FORMATMASK = "fMask";
    static final String PARAM_SORTINGORDER = "sortingOrder";
    static final String PARAM_USE_SAMPLE_DATA = "usesample";


    /**
     * Filter paths arrive as p1..pN and filter values as f1..fN; _getHashKeyFromRequest pairs them
     * by index.
     */
    static final String PARAM_FILTERPATH_PREFIX = "p";
    static final String PARAM_FILTERCONDITION_PREFIX = "c";
    static final String PARAM_FILTERVALUE_PREFIX = "f";
    /**
     * Row range for partial table output, written as start-end, start- or -end;
     * outputPartialTableXML turns it into numeric bounds.
     */
    static final String PARAM_DATARANGE = "range";
    /**
     * Same string as the attribute name, so the table key sent back by the client is read from a
     * parameter called cacheKey.
     */
    static final String PARAM_CACHEKEY = ViewerIO.ATTRIBUTE_CASHKEY;
    static final String PARAM_COLIDX = "colIdx";
    static final String PARAM_DATATYPES = "datatypes";
    static final String PARAM_USE_XSL_ENGINE = "_xusexslengine";
    static final String PARAM_PLUGIN_NAME = "_pName";
    // Template parameter used in semantic single query mode.
    static final String PARAM_TEMPLATE = "_xt";

    static final String PARAM_SEMANTIC_SINGLE_QUERY_MODE = "semantic-single-query-mode";
    
    
    /**
     * Commands are compared case-insensitively with the first path segment. doGet accepts the
     * housekeeping, date, properties and plugin commands; doPost accepts the rendering, cancel and
     * create-reportview-data commands.
     */
    static final String VALUE_COMMAND_CLEAR_REPORTVIEW_DATA = "clear-data-source-cache";
    static final String VALUE_COMMAND_CLEAN = "clean";
    static final String VALUE_COMMAND_CANCEL_DATAGEN = "canceldatagen";
    static final String VALUE_COMMAND_READ_BUSINESS_VIEW_XML = "read-business-view-xml";
    static final String VALUE_COMMAND_CREATE_REPORTVIEW_DATA = "create-reportview-data";
    static final String VALUE_COMMAND_GET_REPORT_PROPERTIES = "get-report-properties";
    static final String VALUE_COMMAND_GET_CURRENT_DATE = "get-current-date";
    static final String VALUE_COMMAND_GET_CURRENT_TIME = "get-current-time";
    static final String VALUE_COMMAND_GET_PLUGINS = "get-plugins";
    static final String VALUE_COMMAND_GET_PLUGIN_ASSET = "get-plugin-asset";
    static final String VALUE_COMMAND_GET_PLUGIN = "get-plugin";
    static final String VALUE_COMMAND_CANCEL = "cancel";
    static final String VALUE_COMMAND_CONVERT_XPA_TO_XPT = "convert-xpa-to-xpt";
    static final String VALUE_COMMAND_GET_TABLEVIEW_XML = "get-tableview-xml";
    static final String VALUE_COMMAND_GET_TABLE_EXPORT = "export-table-csv";
    static final String VALUE_COMMAND_GET_CROSSTABVIEW_XML = "get-crosstabview-xml";
    static final String VALUE_COMMAND_PREVIEW = "preview";
    static final String VALUE_COMMAND_DEBUG = "debug";
    static final String VALUE_COMMAND_GET_CHART_XML = "get-chart-xml";
    static final String VALUE_COMMAND_GET_DATAFIELD_XML = "get-datafield-xml";
    static final String VALUE_COMMAND_GET_ITEMS = "get-items";
    static final String VALUE_COMMAND_GET_TABLEFILTER_ITEMS = "get-tablefilter-items";
    static final String VALUE_COMMAND_GET_TABLE_ALLITEMS = "get-table-allitems";
    static final String VALUE_COMMAND_GET_PLUGIN_XML = "get-plugin-xml";
    /**
     * Suffix of the session attribute holding a transaction's string map. saveToCache and getCache
     * build the attribute name as tid + '$' + this value.
     */
    static final String ATTR_DATA_CACHE = "designer-data-cache";
    static final String ATTR_CHART_XPT = "designer-chart-xml";
    static final String ATTR_REPORT_PARAM_CACHE = "designer-report-param";

    /**
     * Messages for the XDOException that each handler wraps its failures in before doPost turns
     * them into an error response.
     */
    static final String ERROR_FAILED_GET_DATA = "Failed to get data";
    static final String ERROR_FAILED_GET_TABLE_XML = "Failed to get table view xml";
    static final String ERROR_FAILED_EXPORT_TABLE = "Failed to export table view";
    static final String ERROR_FAILED_GET_FIELD_XML = "Failed to get data field view xml";
    static final String ERROR_FAILED_GET_LOV = "Failed to get LOV xml";
    static final String ERROR_FAILED_GET_CHART_XML = "Failed to get chart view xml";
    static final String ERROR_FAILED_GET_CROSSTAB_XML = "Failed to get crosstab view xml";
    static final String ERROR_FAILED_GET_REPORT_OBJ = "Failed to get report object.";
    static final String ERROR_FAILED_GET_BUSINESSVIEW = "Failed to get business view object";
    static final String ERROR_REPORT_COULD_NOT_BE_FOUND = "Report could not be found";
    static final String ERROR_COULD_NOT_FIND_REPORT_CTXT = "Could not find the report model context";
    static final String ERROR_FAILED_GET_PARAMS = "Failed to get the query parameters";
    static final String ERROR_MISSING_CACHEKEY = "Wrong output format. cacheKey attribute is missing";

    /**
     * Key in the per-transaction map under which createReportViewData stores the encoded query
     * string. getDataCacheContext, isRepublish and both cache-key builders read it back.
     */
    static final String CACHE_KEY_DATAQUERRY = "dataQuery";
    /**
     * Session attribute holding the calculation cache: a Hashtable that maps cache keys to
     * temporary file names and lock_ keys to lock objects.
     */
    static final String CACHE_KEY_CALCRESULT = "iviewer_calc_cache";
    static final String CACHE_KEY_SEMANTIC_SINGLE_QUERY_MODE = "semantic-single-query-mode";

    /**
     * Keys starting with system_ go to the shared data set cache instead of session temporary
     * files, and keys starting with lock_ name lock objects. clearCalculationCashes closes files
     * only for keys with neither prefix.
     */
    static final String SYSTEM_CACHE_KEY_PREFIX = "system_";
    static final String LOCK_CACHE_KEY_PREFIX = "lock_";
    /**
     * Prefix for the cache entry that keeps a rendered table's layout XML, so getTableFilterItems
     * can rebuild the table's filter list from the table key alone.
     */
    static final String XPT_CACHE_KEY_PREFIX = "xpt:";
    /**
     * Property that isAsync reads from the report configuration first and then from the server
     * properties.
     */
    static final String XDO_CFG_INTERACTIVE_ASYNC = "interactiveAsync";


    /**
     * Joins user name, transaction id and report path into the background job id, for example
     * u1~42~/r/sales.xdo.
     */
    static final String DELIMETER = "~";
    /**
     * 1 * 1024 * 1024 * 2 = 2,097,152 bytes, the buffer size for every cache input and output
     * stream.
     */
    static final int BUFFER_SIZE = 1 * 1024 * 1024 * 2; // 2M
    /**
     * Row cap handed to renderers. Table filter lists use half of it (1000), and CSV export
     * replaces it with Integer.MAX_VALUE.
     */
    static final int MAX_NUMBER_OF_ROWS = 2000;

    /**
     * Text that getSelectorDataFieldPath looks for; the data field path starts right after it.
     */
    private static final String _MATCH_STR = "binding select=\"";


    /**
     * Handles GET commands. An IOException becomes 404 and every other exception 500, both through
     * sendError; the exception is logged after the error is sent.
     */
    public void doGet(HttpServletRequest request,
               HttpServletResponse response) throws ServletException, IOException
    {
        response.setHeader("Cache-Control", "no-store, private");

        // For a path info such as /get-plugins, split yields ["", "get-plugins"] because of the
        // leading slash, so the command is paths[1].
        String path = request.getPathInfo();
        String[] paths = path.split("/");
        String command = paths.length > 0 ? paths[1] : "";

        try {
            if (command.equalsIgnoreCase(VALUE_COMMAND_CLEAR_REPORTVIEW_DATA)) {
                clearReportViewData(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_CLEAN)) {
                clean(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_CANCEL_DATAGEN)) {
                handleCancelDatagen(request);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_BUSINESS_VIEW_XML)) {
                readBusinessViewXML(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_REPORT_PROPERTIES)) {
                getReportProperties(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_CURRENT_DATE)) {
                getCurrentDate(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_CURRENT_TIME)) {
                getCurrentTime(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_PLUGINS)) {
                getPlugins(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_PLUGIN)) {
                getPlugin(request, response);
            } else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_PLUGIN_ASSET)) {
                getPluginAsset(request, response);
            } else {
                // An unknown command is thrown as a RuntimeException so the catch below answers it
                // with 500.
                throw new RuntimeException("invalid command. " + command);
            }
        }catch (IOException ioex) {
            sendError(response, HttpServletResponse.SC_NOT_FOUND, ioex);
            Logger.log(this, ioex);
        }catch (RuntimeException rtex) {
            sendError(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, rtex);
            Logger.log(this, rtex);
        }catch (Exception ex) {
            sendError(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex);
            Logger.log(this, ex);
        }
    }


    /**
     * Handles POST commands, which carry the layout XML and filters as request parameters. Besides
     * the 404/500 mapping of doGet, it answers query timeouts and XDOExceptions that carry an
     * exception key with an XML document whose status is NG. The client can then show a localized
     * message from the key.
     */
    public void doPost(HttpServletRequest request,
                 HttpServletResponse response) throws ServletException, IOException
    {
        response.setHeader("Cache-Control", "no-store, private");

        String path = request.getPathInfo();
        String[] paths = path.split("/");
        String command = paths.length > 0 ? paths[1] : "";

        try {
            if(command.equalsIgnoreCase(VALUE_COMMAND_CANCEL)){
                handleCancel(request);
            }else if(command.equalsIgnoreCase(VALUE_COMMAND_GET_CROSSTABVIEW_XML)){
                getCrosstabViewXML(request, response);
            }else if(command.equalsIgnoreCase(VALUE_COMMAND_GET_CHART_XML)){
                getChartXML(request, response);
            }else if(command.equalsIgnoreCase(VALUE_COMMAND_GET_TABLEVIEW_XML)){
                getTableViewXML(request, response);
            }else if(command.equalsIgnoreCase(VALUE_COMMAND_GET_TABLE_EXPORT)){
                exportTableViewToCSV(request, response);
            }else if(command.equalsIgnoreCase(VALUE_COMMAND_GET_DATAFIELD_XML)){
                getDataFieldXML(request, response);
            }else if(command.equalsIgnoreCase(VALUE_COMMAND_GET_ITEMS)){
                getItems(request, response);
            }else if(command.equalsIgnoreCase(VALUE_COMMAND_GET_TABLEFILTER_ITEMS)){
                getTableFilterItems(request, response);
            }else if(command.equalsIgnoreCase(VALUE_COMMAND_GET_TABLE_ALLITEMS)){
                getTableAllItems(request, response);
            }else if(command.equalsIgnoreCase(VALUE_COMMAND_GET_PLUGIN_XML)){
                getPluginXML(request, response);
            }else if (command.equalsIgnoreCase(VALUE_COMMAND_CREATE_REPORTVIEW_DATA)) {
                executeReportViewData(request, response);    
            } else {
                throw new RuntimeException("invalid command. " + command);
            }
        }catch (IOException ioex) {
            sendError(response, HttpServletResponse.SC_NOT_FOUND, ioex);
            Logger.log(this, ioex);
        }catch (RuntimeException rtex) {
            sendError(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, rtex);
            Logger.log(this, rtex);
        }catch (Exception ex) {
            // A query timeout is reported as NG XML with message Error.SQL_Timeout and the
            // exception text as detail. Any other memory guard exception is rethrown as
            // ServletException and left to the container.
            if (ex instanceof XDOMemoryGuardException) {
                if (ex instanceof XDOQueryTimeoutException) {
                    final String msg = "Error.SQL_Timeout";
                    final String fmt = "<response><status>NG</status><info><message>%s</message><detail>%s</detail></info></response>";
                    final String detail = ex.getMessage();
                    final String errorXML = String.format(fmt, msg, detail);

                    response.setContentType("text/xml");

                    // Writes to the raw output stream; closing the writer flushes it and ends the
                    // response before the return.
                    final PrintWriter out = new PrintWriter(response.getOutputStream()); 
                    out.println(errorXML);
                    out.close();

                    return;
                }
                
                throw new ServletException(ex);
            }

            // The message is "Error." plus the exception key, so key Foo gives Error.Foo.
            // Exceptions without a key fall through to the generic 500 below.
            if (ex instanceof XDOException && ((XDOException)ex).getExceptionKey() != null) {
                final String msg = "Error." + ((XDOException)ex).getExceptionKey();
                final String fmt = "<response><status>NG</status><info><message>%s</message><detail>%s</detail></info></response>";
                final String detail = ((XDOException)ex).getExceptionMsg();
                final String errorXML = String.format(fmt, msg, detail);

                response.setContentType("text/xml");

                final PrintWriter out = new PrintWriter(response.getOutputStream());
                out.println(errorXML);
                out.close();

                return;
            }

            sendError(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex);
            Logger.log(this, ex);
        }
    }
    
    /**
     * Handles create-reportview-data as a start-or-poll call keyed by user~tid~xdo. With no
     * background job registered under that id it calls createReportViewData. Otherwise it answers
     * PENDING while the job runs and COMPLETE once it is done.
     */
    private void executeReportViewData(HttpServletRequest request, HttpServletResponse response) throws Exception {

        final String id = ((XDOPrincipal)GlobalUser.get()).getName() + DELIMETER +
                          request.getParameter(ViewerIO.PARAM_TRANSACTION_ID) + DELIMETER +
                          request.getParameter(ViewerIO.PARAM_XDO);

        final ReportItemService reportItemService = GlobalContext.getReportItemService();
        Future<ReportResponse> future = reportItemService.getInteractiveObj(id);

        ReportResponse represponse = new HttpReportResponse();

        if (future != null) {
            response.setContentType("text/xml");
            final OutputStream out = response.getOutputStream();

            String responseText = null;
            if (future.isDone()) {

                // When the job is done its entry is removed first, so the next call with the same
                // id starts over. The DataContainer that createReportViewData kept open in async
                // mode is released here.
                reportItemService.removeInteractiveObj(id);
                DataCacheContext ctx = getDataCacheContext(request);
                DataContainerManager.getInstance().release(ctx);
                    
                represponse = future.get();

                // A failure of the background job surfaces on the poll that finds it done and goes
                // through doPost's error handling.
                if (represponse.getException() != null) {
                    throw represponse.getException();
                }
                responseText = "<response><status>COMPLETE</status><info><message></message><detail></detail></info></response>";
            } else {
                responseText = "<response><status>PENDING</status><info><message></message><detail></detail></info></response>";
            }
            out.write(responseText.getBytes("utf-8"));
        } else {
            createReportViewData(request, response);
        }
    }

    /**
     * Returns false for semantic-layer, republish, non-binary-data and .xma reports, whatever the
     * settings. Otherwise _xiasynch=false forces synchronous mode. Failing that, the report's
     * interactiveAsync property wins over the server's, and with neither set the result is true.
     * Example: report "false" and server "true" give false.
     */
    private boolean isAsync(HttpServletRequest request, DataCacheContext ctx) throws Exception {
        
        boolean isAsync = true;

        String asyncParam = request.getParameter("_xiasynch");

        if (ctx.useSemanticLayer() || ctx.isRepublish() || !ctx.useBinaryData() || ctx.getReportPath().endsWith(".xma")) {
            isAsync = false;                    
        } else {
            if ("false".equals(asyncParam)) {
                isAsync = false;            
            } else {
                final String xdoFilePath = request.getParameter(ViewerIO.PARAM_XDO);
                // Only reached while async is still possible; a report lookup failure throws out
                // of this method.
                Report rep = ReportRepository.getReport(xdoFilePath);
                String asyncAtreport = null, asyncAtGlobal = null;
    
                if (rep.getReportContext().getXDOConfig() != null) {
                    asyncAtreport = rep.getReportContext().getXDOConfig().getProperty(XDO_CFG_INTERACTIVE_ASYNC);                
                }
    
                if (XDOCfgHelper.getServerProperties() != null) {
                    asyncAtGlobal = XDOCfgHelper.getServerProperties().getProperty(XDO_CFG_INTERACTIVE_ASYNC);
                }
                
                if (asyncAtreport != null) {
                    isAsync = Boolean.parseBoolean(asyncAtreport);            
                } else if (asyncAtGlobal != null) {            
                    isAsync = Boolean.parseBoolean(asyncAtGlobal);            
                }
            }
        }

        return isAsync;
    }
    
    /**
     * Formats with the user's time zone when one is set; a null zone leaves the formatter's
     * default zone.
     */
    private String formatDate(Date date, TimeZone tz, Locale locale){
    	DateFormat dateFormat = DateFormat.getDateTimeInstance(11, 11, locale);
    	if(tz != null){
    		dateFormat.setTimeZone(tz);
    	}
    	return dateFormat.format(date);
    }

    /**
     * For a valid plugin, appends one JavaScript statement
     * loadPlugin(<script>,{'fileName':…,'lastUpdate':…}); followed by CRLF. The script bytes are
     * read in 8 KB chunks and decoded as UTF-8. On an IOException a JavaScript comment naming the
     * plugin is written instead. The script stream and the plugin are closed in every case.
     */
    protected void writePluginContent(OutputStream out, PluginFile plugin, TimeZone tz, Locale locale) throws IOException {
        if (!plugin.isValidPlugin()) return;
        StringBuffer codeBuf = new StringBuffer();
        codeBuf.append("xdo.app.PluginManager.loadPlugin(");
        
        String name = plugin.getPluginFileName();
        
        byte[] buf = new byte[8192];
        int count;
        InputStream is = null;
        try {
            is = plugin.getPluginScript();
            // A plugin with no script writes nothing, which leaves the caller's try/catch wrapper
            // empty.
            if (is == null) return;
            while ((count = is.read(buf)) > 0) {
                codeBuf.append(new String(buf, 0, count, CHARSET_UTF8));
            }
            codeBuf.append(",");

            Date lastUpdate = plugin.getPluginLastModified();
            String lastUpd = formatDate(lastUpdate, tz, locale);
            final String fileproperties = "{'fileName':'" + name + "','lastUpdate':'"+lastUpd+"'}";
            
            codeBuf.append(fileproperties);
            codeBuf.append(')');
            codeBuf.append(';');

            codeBuf.append('\r');
            codeBuf.append('\n');

            // The whole statement is buffered and written at once, so a read failure midway writes
            // no partial script.
            out.write(codeBuf.toString().getBytes(CHARSET_UTF8));
        } catch (IOException e) {
            Logger.log(this, "Failed loading plugin '" + name + "'. This plugin maybe corrupted. Skipping... (" + e.getMessage() + ")", 4);
            out.write(("/* Failed loading plugin: " + name + "*/\r\n").getBytes(CHARSET_UTF8));
        } finally {
            IOUtil.closeInputStream(is);
            plugin.close();
        }
    }
    
    /**
     * Returns null when the report time zone id is null or empty, so formatDate keeps its default
     * zone.
     */
    private TimeZone getUserTimeZone(){
        final String userTimeZone = UserContextSaver.getUserContextSaver().getReportTimeZoneId();
        TimeZone tz = null;
        if(userTimeZone != null && !"".equals(userTimeZone)){
            tz = TimeZone.getTimeZone(userTimeZone);
        }
        return tz;
    }

    /**
     * Serves one plugin named by _pName as JavaScript wrapped in try/catch. A missing name or an
     * invalid plugin gives an empty body. The name is also run through URLDecoder before lookup.
     */
    protected void getPlugin(HttpServletRequest request, HttpServletResponse response) throws IOException {
        response.setContentType("text/javascript");
        response.setCharacterEncoding(ViewerIO.ENCODING);

        String pluginFileName = request.getParameter(PARAM_PLUGIN_NAME);
        if (pluginFileName == null || "".equals(pluginFileName)) return;

        pluginFileName = URLDecoder.decode(pluginFileName, "UTF-8");
        PluginFile pluginFile = new PluginFile(pluginFileName);
        if (!pluginFile.isValidPlugin()) return;
        
        TimeZone tz = getUserTimeZone();
        Locale locale = NLSUtils.getCurrentReportLocale(request);

        OutputStream out = response.getOutputStream();

        // Note surrounding the plugin js inside try { ... } catch clause prevents 
        // single faulty plugin from breaking all below. i.e. All plugins won't load 
        // if only one plugin is corrupted.
        out.write("try {\n".getBytes(CHARSET_UTF8));
        writePluginContent(out, pluginFile, tz, locale);
        out.write("} catch (e) { alert(e); };\n".getBytes(CHARSET_UTF8));
    }

    /**
     * Serves every plugin script in one JavaScript response. When the plugin directory is missing
     * or unreadable, it sends a single call that disables plugins instead. When xdo and xpt name a
     * layout, only plugins whose id appears in that layout are written. Without them, or when the
     * layout cannot be read, all plugins are written.
     */
    protected void getPlugins(HttpServletRequest request, HttpServletResponse response) throws IOException {
        
        response.setContentType("text/javascript");
        response.setCharacterEncoding(ViewerIO.ENCODING);
        response.setHeader("Cache-Control", "no-store, max-age=0");

        
        OutputStream out = response.getOutputStream();

        String noPluginCode = "xdo.app.PluginManager.getInstance().setPluginDisabled(true);";
        File pluginDir = PluginFile.pluginDir;
        if (!pluginDir.exists() || !pluginDir.canRead()) {
            out.write(noPluginCode.getBytes(CHARSET_UTF8));
            return;
        }
        
        
        String[] usedPlugins = getUsedPlugins(request.getParameter(PARAM_XDO), request.getParameter(PARAM_XPT));
        Hashtable<String, Boolean> isUsed = null;
        // __forceinclude__ is added so plugins whose info has no id, or cannot be read, always
        // pass the filter below.
        if(usedPlugins != null){
            isUsed = new Hashtable<String, Boolean>();
            isUsed.put("__forceinclude__",new Boolean(true));
            int len = usedPlugins.length;
            for( int i = 0 ; i < len; i++ ) {
                isUsed.put(usedPlugins[i],new Boolean(true));
            }
        }

        TimeZone tz = getUserTimeZone();
        Locale locale = NLSUtils.getCurrentReportLocale(request);
        
        String[] plugins = PluginFile.getPluginList();

        int len = plugins.length;
        for( int i = 0 ; i < len; i++ ) {
            PluginFile plugin = new PluginFile(plugins[i]);

            Properties pluginProps = new Properties();
            // A plugin whose info throws keeps this default id and is therefore always included.
            String pluginId = "__forceinclude__";
            try {
                pluginProps = plugin.getPluginInfo();
                pluginId = pluginProps.getProperty("id", pluginId);
            } catch(Exception e) {}

            if(isUsed != null && !isUsed.containsKey(pluginId) ) {
                plugin.close(); // unused plugins ignored
                continue;
            }

            // Note surrounding the plugin js inside try { ... } catch clause prevents 
            // single faulty plugin from breaking all below. i.e. All plugins won't load 
            // if only one plugin is corrupted.
            out.write("try {\r\n".getBytes(CHARSET_UTF8));
            writePluginContent(out, plugin, tz, locale);
            // The catch alerts with the plugin file name, so a browser error names the failing
            // plugin while later plugins still load.
            out.write(("} catch (e) { alert('" + plugins[i] + ":'+e); };\r\n\r\n").getBytes(CHARSET_UTF8));
        }
    }
    /**
     * Collects the pluginid attribute of every PluginComponent element in the default template of
     * the named layout. Returns null when either argument is null, when the catalog object is not
     * a report, or when any step fails; getPlugins treats null as no filtering. A layout with no
     * plugin components yields an empty array, which leaves only plugins without an id.
     */
    private String[] getUsedPlugins(String  appPath,String templateURL){

        if (appPath == null || templateURL == null){
            return null;
        }
        
        InputStream is = null;
        OutputStream os = null;
        XptFile xpt = null;
        String[] pluginList = null;
        ArrayList<String> plugins = new ArrayList<String>();
        
        final CatalogService catalogService = GlobalContext.getCatalogService();
           
        try {
            CatalogObject obj = catalogService.get(appPath, Load.Entire);
            if(!(obj instanceof oracle.xdo.servlet.resources.catalog.Report)){
                return null;
            }
            oracle.xdo.servlet.resources.catalog.Report report = null;
            report = (oracle.xdo.servlet.resources.catalog.Report)obj;
            Layout layout = report.getLayout(templateURL);

            Template template = layout.getDefaultTemplate(); 
            String xptStr = "";
            
            // Copy the template into a cache
            Cache cache = new Cache();
            is = template.getInputStream();
            // The copy goes into a Cache because XptFile reads from one. The streams are set to
            // null after closing so the finally block does not close them again.
            os = new CacheOutputStream(cache);
            int bytes = 0;
            byte[] buffer = new byte[10*1024];
            while ((bytes = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytes);
            }
            os.close();
            is.close();
            os=null;is=null;
            
            xpt = new XptFile(cache);
            xptStr = xpt.getLayout();
            xpt.close();xpt=null;
            
            XMLDocument xptDoc = null;
            ByteArrayInputStream xptIs = null;
            try{
                xptIs = new ByteArrayInputStream(xptStr.getBytes(ViewerIO.ENCODING));
                DOMParser parser = DMSXmlUtil.getDOMParser();
                // If parsing fails, the exception is swallowed and xptDoc stays null. The lookup
                // below then throws, and the outer catch makes the method return null.
                parser.retainCDATASection(true);
                parser.parse(xptIs);
                xptDoc = parser.getDocument();
                xptIs.close();
            }catch(Exception ex){
                
            }finally{
                IOUtil.closeInputStream(xptIs);
            }

                
            NodeList pluginComps = xptDoc.getElementsByTagName("PluginComponent");
            int len = pluginComps.getLength();
            for(int i = 0; i < len ; i++){
                Element node = (Element)pluginComps.item(i);
                plugins.add(node.getAttribute("pluginid"));
            }  
            pluginList = plugins.toArray(new String[plugins.size()]);
            
        } catch (Exception e) {
        } finally {
            try {
                if(is != null){
                    is.close();
                }
                if( os != null){
                    os.close();
                }
                if( xpt != null){
                    xpt.close();
                }
            } catch (IOException e) {
                // A failure while closing discards the collected list and returns null.
                return null;
            }
        }
        
        return pluginList;
    }
    /**
     * Streams one file from a plugin folder. For /get-plugin-asset/chart_12/img/a.png, the id is
     * chart_12, the resource path img/a.png, the file name a.png and the plugin folder chart. Too
     * few segments, a rejected segment or a missing asset give 404.
     */
    private void getPluginAsset(HttpServletRequest request, HttpServletResponse response) throws IOException {

        // Path format: /get-plugin-asset/{pluginId}/{filePath}
        String path = request.getPathInfo();
        String[] paths = path.split("/");
        if (paths.length < 4) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }

        String id = paths[2];
        String resourcePath = paths[3];

        // Every segment of the file path is checked before the segments are joined, so the joined
        // path has no ".." segment and no backslash.
        for (int i = 3; i < paths.length; i++) {
            if (!isPathSegment(paths[i])) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
        }

        String fileName = resourcePath;
        // Rebuilds the path from segment 3 onward with "/" separators. fileName ends as the last
        // segment and drives the MIME lookup.
        for (int i = 4; i < paths.length; i++) {
            resourcePath += "/";
            resourcePath += paths[i];
            if (i == paths.length-1) fileName = paths[i];
        }

        
        // Strip the trailing "_<digits>" suffix from the id to get the plugin folder name.
        String pluginId = id.replaceAll("_\\d+$", "");
        // The folder name is checked again after the suffix is removed, and "." is rejected here
        // as well.
        if (!isPathSegment(pluginId) || ".".equals(pluginId)) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        
        File pluginF = new File(pluginId);
        PluginFile plugin = new PluginFile(pluginF);

        byte[] buf = new byte[8192];
        int count;
        InputStream is = null;
        try {
            is = plugin.getAsset(resourcePath);
            if (is == null) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }

            // The MIME type comes from the servlet container's mapping for the file name; unknown
            // extensions fall back to application/octet-stream.
            String mimeType = getServletContext().getMimeType(fileName);
            if (mimeType == null) mimeType = "application/octet-stream";

            response.setHeader("Content-Type", mimeType);
            OutputStream out = response.getOutputStream();
            while ((count = is.read(buf)) > 0) {
                out.write(buf, 0, count);
            }
        } finally {
            // Closing the plugin in finally also covers the early return on a missing asset.
            if(is != null) is.close();
            plugin.close();
        }
    }

    /**
     * Accepts a non-null, non-empty name that is not ".." and contains neither '/' nor '\\'.
     */
    private static boolean isPathSegment(String name) {
        return name != null && name.length() > 0 && !"..".equals(name)
            && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    /**
     * Sends errorCode with a JSON-like message {status: "<message>", detail: ""}. The message is
     * JavaScript-encoded with the ESAPI encoder, and a null message becomes an empty string. How
     * the message reaches the client depends on the container's handling of sendError.
     */
    protected void sendError(HttpServletResponse response, int errorCode, Exception e) throws IOException {
        response.setContentType("application/json");
        response.setCharacterEncoding(ViewerIO.ENCODING);

        String msg = e.getMessage() != null ? e.getMessage() :"";
        msg = ESAPI.encoder().encodeForJavaScript(msg);
        final String fmt  = "{status: \"%s\", detail: \"%s\"}";
        String errorJSON = ""; //NOI18N
        errorJSON = String.format(fmt, msg, "");

        response.sendError(errorCode, errorJSON);
    }

    /**
     * Puts a backslash before each single quote, double quote and backslash, and replaces each
     * character below 0x20 with a space. For example, it's, then a tab, then "x" becomes it\'s
     * \"x\".
     */
    protected String escapeForJSON(String str) {
        char[] chars = str.toCharArray();
        StringBuffer sbuf = new StringBuffer();
        int len = chars.length;
        for (int i=0; i<len; i++) {
            char ch = chars[i];
            if (ch == '\'' || ch == '\"' || ch == '\\') {
                sbuf.append('\\');
            } else if (ch < 0x20) {
                sbuf.append(' ');
                continue;
            }
            sbuf.append(ch);
        }
        return sbuf.toString();
    }

    /**
     * Writes the current date, formatted from the fStyle and fMask parameters, the locale
     * parameter and the user's report time zone. The locale is passed as unmarshalled, with no
     * fallback to the report locale. An IOException while writing is ignored.
     */
    private void getCurrentDate(HttpServletRequest request, HttpServletResponse response) {

        String fmtType = request.getParameter(ViewerIO.PARAM_FORMATSTYLE);
        String fmtStr = request.getParameter(ViewerIO.PARAM_FORMATMASK);

        String tzId = getTimezoneId(request);
        // null (the formatter's default zone) when the user has no report timezone set
        TimeZone tz = (tzId != null && !"".equals(tzId)) ? TimeZone.getTimeZone(tzId) : null;
        Locale userLocale = (Locale)JsUtil.unmarshalData(ViewerIO.PARAM_LOCALE, request.getParameter(ViewerIO.PARAM_LOCALE));

        String timeStr = ""; //NOI18N
        DMSDateFormatter formatter = new DMSDateFormatter(fmtStr, fmtType, userLocale, tz);
        timeStr = formatter.apply(new Date());


        try {
            OutputStream out = response.getOutputStream();
            out.write(timeStr.getBytes(CHARSET_UTF8));
        } catch (IOException e) {
        }
    }

    private void getCurrentTime(HttpServletRequest request, HttpServletResponse response) {

        String fmtType = request.getParameter(ViewerIO.PARAM_FORMATSTYLE);
        String fmtStr = request.getParameter(ViewerIO.PARAM_FORMATMASK);

        String tzId = getTimezoneId(request);
        // null (the formatter's default zone) when the user has no report timezone set
        TimeZone tz = (tzId != null && !"".equals(tzId)) ? TimeZone.getTimeZone(tzId) : null;
        Locale userLocale = (Locale)JsUtil.unmarshalData(ViewerIO.PARAM_LOCALE, request.getParameter(ViewerIO.PARAM_LOCALE));

        String timeStr = ""; //NOI18N
        DMSDateFormatter formatter = new DMSDateFormatter(fmtStr, fmtType, userLocale, tz);
        // Same inputs as getCurrentDate, but formatted through the formatter's time formatter.
        timeStr = formatter.getTimeFormatter().apply(new Date());

        try {
            OutputStream out = response.getOutputStream();
            out.write(timeStr.getBytes(CHARSET_UTF8));
        } catch (IOException e) {
        }
    }
    
    /**
     * Stores a string in the transaction's map in the session, creating the map on first use; for
     * tid 42 the session attribute is "42$designer-data-cache". The map is a Hashtable, so single
     * puts from concurrent requests in one session are synchronized. An existing value for key is
     * replaced.
     */
    static void saveToCache(HttpServletRequest request, String id, String key, String value) {
        final String SESSION_KEY = id + '$' + ViewerIO.ATTR_DATA_CACHE;
        HttpSession session = request.getSession();
        Map<String, String> cacheFiles = (Map<String, String>)session.getAttribute(SESSION_KEY);
        if (cacheFiles == null) {
            cacheFiles = new Hashtable<String, String>();
            session.setAttribute(SESSION_KEY, cacheFiles);
        }
        
        cacheFiles.put(key, value);
    }

    /**
     * Returns null when the transaction has no map yet or the key is absent. getSession() creates
     * a session if none exists.
     */
    private static String getCache(HttpServletRequest request, String id, String key) {
        final String SESSION_KEY = id + '$' + ViewerIO.ATTR_DATA_CACHE;
        HttpSession session = request.getSession();
        Map<String, String> cacheFiles = (Map<String, String>) session.getAttribute(SESSION_KEY);
        if (cacheFiles == null) return null;
        return cacheFiles.get(key);
    }
    
    /**
     * Ends an interactive transaction. It closes the temporary file registered under the xdm path
     * and clears the session's calculation cache, the report's data and data type caches, and the
     * DataContainers held for tid. Unless the request carries the _xusesample attribute, an end
     * event is fired on success, or marked errored on failure before the failure is rethrown.
     */
    protected void clean(HttpServletRequest request, HttpServletResponse response) throws Exception {            
        final String id = request.getParameter(PARAM_TRANSACTION_ID);
        final String xdmFilePath = request.getParameter(PARAM_XDM);
        final String xdoFilePath = request.getParameter(PARAM_XDO);
        final String requestId = request.getParameter("_xreqid");
        InteractiveReportRequestEndEvent event = null;
        if (request.getAttribute("_xusesample") == null) {
            event = new InteractiveReportRequestEndEvent(xdoFilePath, ((XDOPrincipal) GlobalUser.get()).getName(), request);
            event.setFormat("analyze");
            event.setRequestId(requestId);
        }

        try {
            String cacheFileName = getCache(request, id, xdmFilePath);
            if (cacheFileName != null && cacheFileName.length() > 0) {
                TemporaryStorage.close(cacheFileName);
            }

            // Clears the calculation cache of the whole session, not only this transaction's
            // entries.
            clearCalculationCashes(request.getSession());

            DataCacheContext ctx = new DataCacheContext(request);
            ctx.setTransactionId(id);
            ctx.setReportPath(xdoFilePath);
            DataCache.clearCache(ctx);
            // The data type cache context is derived from ctx, so it addresses the same report and
            // transaction.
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
     * Cancels the background job for tid; the report path comes from the _xdo parameter, not from
     * xdo.
     */
    private void handleCancelDatagen(HttpServletRequest request) throws Exception{
        ReportItemService service = GlobalContext.getReportItemService();
        service.cancelInteractiveReport(request.getParameter(PARAM_TRANSACTION_ID), request.getParameter("_xdo"));
    }
    
    /**
     * Throws a plain Exception with the localized DENY_NO_PRIVS text when the session check fails,
     * and doPost answers it with 500.
     */
    private void validateSession(HttpServletRequest request) throws Exception{
        final boolean sessionValid = AdminUtils.validateSession(request);
        if (!sessionValid) {
            final String errorMsg = NLSUtils.getString(request, "DENY_NO_PRIVS",
                    "Unauthorized Access: Either you do not have the privilege, or you have not signed in.");

            Logger.log(errorMsg,4);
            throw new Exception(errorMsg);
        }
    }

    /**
     * Closes the temporary file of every cached result in the session and then drops the whole
     * calculation table, including its lock objects. lock_ and system_ keys are skipped when
     * closing because their values are not temporary file names. It then removes every attribute
     * ending in ":lovmap", which getTableViewXML stores.
     */
    public static void clearCalculationCashes(HttpSession session){
        Hashtable<String, String> calcHash = (Hashtable<String, String>) session.getAttribute(ViewerIO.CACHE_KEY_CALCRESULT);
        if (calcHash != null) {
            Enumeration<String> keys = calcHash.keys();
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                if (!key.startsWith(ViewerIO.SYSTEM_CACHE_KEY_PREFIX) && !key.startsWith(ViewerIO.LOCK_CACHE_KEY_PREFIX)) {
                    String fileName = calcHash.get(key);
                    TemporaryStorage.close(fileName);
                }
            }
            session.removeAttribute(ViewerIO.CACHE_KEY_CALCRESULT);
        }

        Enumeration<String> _attrNames = session.getAttributeNames();
        while(_attrNames.hasMoreElements()){
            String _attrName = _attrNames.nextElement();
            if(_attrName.endsWith(":lovmap")){
                session.removeAttribute(_attrName);
            }
        }
    }

    /**
     * Streams the business view XML from DataTypeCache for the transaction, report, locale and
     * time zone. The locale falls back to the report locale, and any failure is wrapped as "Failed
     * to get data".
     */
    protected void readBusinessViewXML(HttpServletRequest request, HttpServletResponse response) throws Exception{
        response.setContentType("text/xml");
        response.setCharacterEncoding(ViewerIO.ENCODING);

        OutputStream os = null;
        InputStream is = null;

        try {
            final DataTypeCacheContext cctx = new DataTypeCacheContext();
            cctx.setSerlvetRequest(request);
            cctx.setTransactionId(request.getParameter(ViewerIO.PARAM_TRANSACTION_ID));
                
            Locale userLocale = (Locale)JsUtil.unmarshalData(ViewerIO.PARAM_LOCALE, request.getParameter(ViewerIO.PARAM_LOCALE));
            if (userLocale == null) {
                userLocale = NLSUtils.getCurrentReportLocale(request);
            }
            cctx.setLocale(userLocale);
            cctx.setReportPath(request.getParameter(ViewerIO.PARAM_XDO));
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
            throw new XDOException(ViewerIO.ERROR_FAILED_GET_DATA, e);
        }finally{
            IOUtil.closeInputStream(is);
            IOUtil.closeOutputStream(os);
        }
    }

    /**
     * Renders a crosstab. A cache hit is streamed directly, and a null key means no caching, so
     * rendering goes straight to the response. Otherwise the result is rendered into memory
     * outside the lock. Under the key's lock it is written to the cache only if no other request
     * did so meanwhile; if one did, that copy is served.
     */
    protected void getCrosstabViewXML(HttpServletRequest request, HttpServletResponse response) throws Exception {
        response.setContentType("text/xml");
        response.setCharacterEncoding(ViewerIO.ENCODING);

        final OutputStream out = response.getOutputStream();
        final String key = getCacheKey(request);
        if(canReadFromCache(request, key)){
            readFromCache(request, key, out);
            return;
        }
        
        String xptXML = request.getParameter(ViewerIO.PARAM_XPT);
        Locale userLocale = (Locale)JsUtil.unmarshalData(ViewerIO.PARAM_LOCALE, request.getParameter(ViewerIO.PARAM_LOCALE));
        final String timezoneId = getTimezoneId(request);

        if (userLocale == null) {
            userLocale = NLSUtils.getCurrentReportLocale(request);
        }


        ByteArrayOutputStream baos = null;
        ByteArrayInputStream xptIs = null;
        // The container is taken before the try block, and the finally block always releases it,
        // so the get here is paired with a release.
        final DataCacheContext ctx = getDataCacheContext(request);
        final DataContainer dc = DataContainerManager.getInstance().get(ctx);

        // For semantic-layer reports, the context supplies a converted layout and data type map
        // that replace the client's layout and the cached map.
        xptXML = ctx.getConvertedLayoutXml() == null ? xptXML : ctx.getConvertedLayoutXml();
        final Map<String, String> dataType = ctx.getConvertedDataTypeMap() == null ? DataTypeCache.getDataTypeMap(DataTypeCacheContext.createInstance(ctx)) :  ctx.getConvertedDataTypeMap();
                                            
        try{
            xptIs = new ByteArrayInputStream(xptXML.getBytes(ViewerIO.ENCODING));

            final ComponentRenderer cr = new ComponentRenderer(ComponentRenderer.Type.CROSSTAB);
            // ENGINE2 renders from binary data; XSLT is used when the report runs in compatibility
            // mode.
            cr.setEngineType(ctx.useBinaryData() ? ComponentRenderer.EngineType.ENGINE2 : ComponentRenderer.EngineType.XSLT);
            cr.setCacheKey(key);
            cr.setDataContainer(dc);
            cr.setDataTypeMap(dataType);
            cr.setFilterPath(ctx.getFilterPaths());
            cr.setFilterValue(ctx.getFilterValues());
            cr.setLayout(xptIs);
            cr.setLocale(userLocale);
            cr.setMaxValue(MAX_NUMBER_OF_ROWS);
            cr.setTimeZoneId(timezoneId);

            if (key == null) {
                cr.render(out);
            } else {
                baos = new ByteArrayOutputStream();
                cr.render(baos);

                {
                    InputStream is = null;
                    final String lock = getCalcCacheLock(request, key);
                    // Checking again under the lock keeps two concurrent requests from both
                    // writing the same cache entry.
                    synchronized (lock) {
                        if (!canReadFromCache(request, key)) {
                            is = writeCacheFile(request, key, baos.toByteArray());
                        } else {
                            is = getCacheInputStream(request, key);
                        }
                    }

                    try {
                        // _outStream also closes the response stream.
                        _outStream(out, is);
                    } finally {
                        IOUtil.closeInputStream(is);
                    }
                }
            }
        }catch(Exception e){
            throw new XDOException(ViewerIO.ERROR_FAILED_GET_CROSSTAB_XML, e);
        }finally{
            IOUtil.closeInputStream(xptIs);
            IOUtil.closeOutputStream(baos);
            DataContainerManager.getInstance().release(ctx);
        }
        
    }

    /**
     * Plugin components go through the same crosstab path and share its cache handling.
     */
    protected void getPluginXML(HttpServletRequest request, HttpServletResponse response) throws Exception {
        getCrosstabViewXML(request, response);
    }

    /**
     * Renders a chart layout against the container into a UTF-8 string, always with empty filter
     * arrays. The result is the graph definition that getChartXML hands to GraphWrapper.
     */
    protected String getGraphXML(DataContainer dc, String chartXPT, Map<String, String> dataType, Locale userLocale, final String timezoneId, String cacheKey, boolean useBinaryData) throws Exception {
        ByteArrayInputStream xptIs = null;
        ByteArrayOutputStream baos = null;
        try{
            xptIs = new ByteArrayInputStream(chartXPT.getBytes(ViewerIO.ENCODING));
            baos = new ByteArrayOutputStream();
            ComponentRenderer cr = new ComponentRenderer(ComponentRenderer.Type.CHART);
            cr.setEngineType(useBinaryData ? ComponentRenderer.EngineType.ENGINE2 : ComponentRenderer.EngineType.XSLT);
            cr.setCacheKey(cacheKey);
            cr.setDataContainer(dc);
            cr.setDataTypeMap(dataType);
            cr.setFilterPath(new String[0]);
            cr.setFilterValue(new String[0]);
            cr.setLayout(xptIs);
            cr.setLocale(userLocale);
            cr.setMaxValue(MAX_NUMBER_OF_ROWS);
            cr.setTimeZoneId(timezoneId);
            cr.render(baos);
            baos.flush();
            return baos.toString(ViewerIO.ENCODING);
        }finally{
            IOUtil.closeOutputStream(baos);
        }
    }

    /**
     * Renders a chart as SVG when format is svg, otherwise as XML. Its cache key also covers
     * width, height and format. The graph XML is produced first and the container released, then
     * the graph is exported. With a cache key, the export is buffered in memory, cached under the
     * key's lock and streamed from the cache.
     */
    protected void getChartXML(HttpServletRequest request, HttpServletResponse response) throws Exception {
        final String format = request.getParameter(ViewerIO.PARAM_FORMAT);
        final String contentType = "text/plain"; // NOI18N
        OutputStream out = response.getOutputStream();

        final String key = getChartCacheKey(request); 
        if(canReadFromCache(request, key)){
            readFromCache(request, key, out);
            return;
        }
        
        String xptXML = request.getParameter(ViewerIO.PARAM_XPT);
        // width and height must be integers. A missing or non-numeric value throws
        // NumberFormatException, which doPost answers with 500.
        final int width = Integer.parseInt(request.getParameter(ViewerIO.PARAM_WIDTH));
        final int height = Integer.parseInt(request.getParameter(ViewerIO.PARAM_HEIGHT));
        Locale userLocale = (Locale)JsUtil.unmarshalData(ViewerIO.PARAM_LOCALE, request.getParameter(ViewerIO.PARAM_LOCALE));
        final String timezoneId = getTimezoneId(request);

        if (userLocale == null) {
            userLocale = NLSUtils.getCurrentReportLocale(request);
        }
        // The cache lookup above runs before this check, so a cached chart is still served when
        // xpt is missing.
        if (xptXML == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);        
            return;
        }

        String graphXML = null;
        InputStream dataIs = null;

        final DataCacheContext ctx = getDataCacheContext(request);
        final DataContainer dc = DataContainerManager.getInstance().get(ctx);
        // The converted layout is used for rendering, while the chart contexts below get the
        // client's layout and the unconverted data type map.
        final String xptXMLForProcessing = ctx.getConvertedLayoutXml() == null ?  xptXML : ctx.getConvertedLayoutXml();
        final Map<String, String> dataType = ctx.getConvertedDataTypeMap() == null ? ctx.getDataTypeMap() : ctx.getConvertedDataTypeMap();

        try{

            graphXML = getGraphXML(dc, xptXMLForProcessing, dataType, userLocale, timezoneId, key, ctx.useBinaryData());
                                        
        }catch(Exception e){
            throw new XDOException(ViewerIO.ERROR_FAILED_GET_CHART_XML, e);
        }finally{
            IOUtil.closeInputStream(dataIs);
            DataContainerManager.getInstance().release(ctx);
        }

        DVTContext context = null;
        final GraphWrapper graph = new GraphWrapper(graphXML);
        XMLWriterCallback callback = null;

        // Gauges and other charts get different context and writer-callback types. The callback
        // carries the context into the XML export.
        if(graph.isGauge()){
            context = new GaugeContext(xptXML, graphXML, ctx.getDataTypeMap());
            callback = new InteractiveGaugeXMLWriterCallback();
            ((InteractiveGaugeXMLWriterCallback)callback).setXptChartContext(context);
        }else{
            context = new ChartContext(xptXML, graphXML, ctx.getDataTypeMap());
            callback = new InteractiveGraphXMLWriterCallback();
            ((InteractiveGraphXMLWriterCallback)callback).setXptChartContext(context);
        }

        graph.setXMLWriterCallback(callback);
        graph.setLocale(userLocale);
        graph.setDrillingEnabled(true);
        graph.setImageSize(new Dimension(width, height));
        graph.setXML(graphXML, 0);
        response.setContentType(contentType);
        
        // With a cache key, the export goes to a memory buffer so it can be written to the cache
        // before it is sent.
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
            final String lock = getCalcCacheLock(request, key);
            synchronized (lock) {
                // If another request cached this chart during the export, the fresh buffer goes
                // unused and the cached copy is served.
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
                _outStream(response.getOutputStream(), is);
            } finally {
                IOUtil.closeInputStream(is);
            }
        }
    }

    /**
     * Starts a transaction's data creation. It rebuilds the query string from all parameters
     * except tid, URL-encoding each name and value and ending each pair with &, for example
     * xdo=%2Fr.xdo&p1=A&. The string is stored for tid, and later calls read it back through
     * getDataCacheContext. It then loads the data into a DataContainer and answers PENDING in
     * async mode or COMPLETE otherwise.
     */
    protected void createReportViewData(HttpServletRequest request, HttpServletResponse response) throws Exception {
        validateSession(request);

        final StringBuffer queryString = new StringBuffer();

        final Enumeration<String> paramNames = request.getParameterNames();
        String[] values = null;
        while (paramNames.hasMoreElements()) {
            final String name = paramNames.nextElement();
            // tid is left out, so the stored string, and the system_ keys hashed from it, do not
            // vary with the transaction id.
            if (PARAM_TRANSACTION_ID.equals(name)) {
                continue;
            }
            values = request.getParameterValues(name);
            if(values != null) {
                final int len = values.length;
                for(int i=0; i<len; i++){
                    queryString.append(URLEncoder.encode(name, "utf-8"));
                    queryString.append("=");
                    queryString.append(URLEncoder.encode(values[i], "utf-8"));
                    queryString.append("&");
                }
            }
        }

        final String id = request.getParameter(PARAM_TRANSACTION_ID);
        // Must precede getDataCacheContext below, which reads this value back.
        saveToCache(request, id, ViewerIO.CACHE_KEY_DATAQUERRY, queryString.toString());

        final String xdoFilePath = request.getParameter(ViewerIO.PARAM_XDO);
        
        final DataCacheContext ctx = getDataCacheContext(request);

        boolean isAsync = isAsync(request, ctx);

        if (isAsync) {
            ctx.setAsync(true);
        } else {
            ctx.setAsync(false);
        }

        ctx.setReportPath(xdoFilePath);
        // In semantic single query mode the session flag is set, and the layout comes from the
        // template named by _xt plus ".xmt"; _xt=Sales gives Sales.xmt.
        if (ctx.useSemanticLayer() && ctx.useSemanticLayerSingleQueryMode()) {
            saveToCache(request, id, ViewerIO.CACHE_KEY_SEMANTIC_SINGLE_QUERY_MODE, "true");
            final String templateName = request.getParameter(PARAM_TEMPLATE);
            final String xpt = getXpt(xdoFilePath, templateName + ".xmt"); 
            ctx.setLayoutXml(xpt);
        }
        
        File cacheFile = null;
        // Populate the data into the {@link DataContainer} and keep it in memory
        // for later use in getDataFieldXML() or getTableFilterItems().
        if(ctx.useSemanticLayer() == false || ctx.useSemanticLayerSingleQueryMode()) {
            // Data is loaded here unless the report uses a semantic layer without single query
            // mode. In sync mode the container is released at once; in async mode it stays held
            // until executeReportViewData finds the job done.
            try {
                DataContainerManager.getInstance().get(ctx); // Populate the data.
                cacheFile = DataCache.getDataFile(ctx);
            } finally {
                if (!isAsync) {
                    DataContainerManager.getInstance().release(ctx);    
                }
            }
        }

        final long fileSize = (cacheFile == null) ? 0 : cacheFile.length();
        // In sync mode the memory guard is asked about five times the data file size, so a
        // 10,000-byte file gives 50,000. In async mode the check is skipped.
        if (!isAsync) MemoryGuard.getMemoryGuard().canProcessOnline(fileSize*5);

        response.setContentType("text/xml");
        final OutputStream out = response.getOutputStream();

        String fmt = null;
        if (isAsync) {
            fmt = "<response><status>PENDING</status><info><message>%s</message><detail></detail></info></response>";
                                                }
        else {
            fmt = "<response><status>COMPLETE</status><info><message>%s</message><detail></detail></info></response>";
        }
        // The message is the data file size in bytes as a decimal string, or 0 when no data file
        // was produced.
        String responseText = String.format(fmt, String.valueOf(fileSize));
        out.write(responseText.getBytes("utf-8"));        
    }
    
    /**
     * Loads the layout XML of the default template of layoutFile in the report at xdoFilePath. A
     * missing report, layout or template throws FileNotFoundException with a matching message. The
     * template bytes are copied into a Cache and read back through XptFile.
     */
    private String getXpt(String xdoFilePath,
                                 String layoutFile)
        throws FileNotFoundException, IOException {
        oracle.xdo.servlet.resources.catalog.Report report = null;

        final CatalogService service = GlobalContext.getCatalogService();
        final CatalogObject obj = service.get(xdoFilePath, Load.Entire);
        
        if (obj instanceof oracle.xdo.servlet.resources.catalog.Report || obj instanceof MobileResourceReport) {
            report = (oracle.xdo.servlet.resources.catalog.Report)obj;
        }
        if (report == null)
            throw new FileNotFoundException("Report not found.");
        
        Layout layout = report.getLayout(layoutFile);
        if (layout == null) 
            throw new FileNotFoundException("Layout not found.");

        Template template = layout.getDefaultTemplate();
        if (template == null) 
            throw new FileNotFoundException("Template not found.");
        
        Cache cache = new Cache();
        InputStream is = null;
        OutputStream os = null;

        try {
            is = template.getInputStream();
            os = new CacheOutputStream(cache);
            
            int bytes = 0;
            byte[] buffer = new byte[2048];

            while((bytes = is.read(buffer)) != -1)
                os.write(buffer, 0, bytes);

            os.flush();
        } finally {
            if (is != null)
                is.close();
            if (os != null)
                os.close();
        }
        
        XptFile xptFile = new XptFile(cache);
        String xpt = xptFile.getLayout();

        return xpt;
    }

    /**
     * Clears only the data cache for the request's context; calculation caches and containers are
     * left to clean.
     */
    protected void clearReportViewData(HttpServletRequest request, HttpServletResponse response) throws XDOException {
        DataCache.clearCache(getDataCacheContext(request));
    }

    /**
     * Writes the report's configuration properties as a UTF-8 XML properties document. Non-empty
     * PDF open and permissions passwords are replaced with **** before writing.
     */
    protected void getReportProperties(HttpServletRequest request, HttpServletResponse response) throws Exception {
        final String xdoFilePath = request.getParameter(ViewerIO.PARAM_XDO);
        
        final Report report = ReportRepository.getReport(xdoFilePath);
        final ReportContext reportContext = report.getReportContext();

        //Must not send password info back to client side.
        Properties props = reportContext.getXDOConfig();
        if(props.getProperty("pdf-open-password") != null && !props.getProperty("pdf-open-password").isEmpty()){
            props.setProperty("pdf-open-password", "****");
        }
        if(props.getProperty("pdf-permissions-password") != null && !props.getProperty("pdf-permissions-password").isEmpty()){
            props.setProperty("pdf-permissions-password", "****");
        }

        response.setContentType("text/xml");
        response.setCharacterEncoding(ViewerIO.ENCODING);

        props.storeToXML(response.getOutputStream(), null, ViewerIO.ENCODING);
    }

    /**
     * Renders a table and returns only the rows in the range parameter. A cache hit is parsed for
     * that range; if this fails, the error is logged and the table is rendered again. With a key
     * and no cached copy, the table is rendered straight into the cache file under its lock. The
     * layout is then cached under xpt:+key for getTableFilterItems, and the LOV map is kept in the
     * session.
     */
    protected void getTableViewXML(HttpServletRequest request, HttpServletResponse response) throws Exception {
        response.setContentType("text/xml");
        response.setCharacterEncoding(ViewerIO.ENCODING);

        final String range = request.getParameter(PARAM_DATARANGE);
        final String xptXML = request.getParameter(PARAM_XPT);

        final OutputStream out = response.getOutputStream();
        final String key = getCacheKey(request);
        if(canReadFromCache(request, key)){
            InputStream in = null;
            try{
                in = getCacheInputStream(request, key);
                outputPartialTableXML(request, in, range, out, xptXML);
                // The return inside try still runs the finally block that closes the cached
                // stream.
                return;
            }catch(Exception e){
                Logger.log(e);
            }finally{
                IOUtil.closeInputStream(in);
            }
        }
        
        Locale userLocale = (Locale)JsUtil.unmarshalData(ViewerIO.PARAM_LOCALE, request.getParameter(ViewerIO.PARAM_LOCALE));
        final String timezoneId = getTimezoneId(request);

        if (userLocale == null) {
            userLocale = NLSUtils.getCurrentReportLocale(request);
        }

        InputStream xptIs = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        OutputStream os = null;

        final DataCacheContext ctx = getDataCacheContext(request);
        final DataContainer dc = DataContainerManager.getInstance().get(ctx);
        
        final String convertedXptXml = ctx.getConvertedLayoutXml() == null ? xptXML : ctx.getConvertedLayoutXml();
        final Map<String, String> dataType = ctx.getConvertedDataTypeMap() == null ? ctx.getDataTypeMap() : ctx.getConvertedDataTypeMap();


        try{
            xptIs = new ByteArrayInputStream(convertedXptXml.getBytes(ViewerIO.ENCODING));
            
            final ComponentRenderer cr = new ComponentRenderer(ComponentRenderer.Type.TABLE);
            cr.setEngineType(ctx.useBinaryData() ? ComponentRenderer.EngineType.ENGINE2 : ComponentRenderer.EngineType.XSLT);
            cr.setCacheKey(key);
            cr.setDataContainer(dc);
            cr.setDataTypeMap(dataType);
            cr.setFilterPath(ctx.getFilterPaths());
            cr.setFilterValue(ctx.getFilterValues());
            cr.setLayout(xptIs);
            cr.setLocale(userLocale);
            cr.setMaxValue(MAX_NUMBER_OF_ROWS);
            cr.setTimeZoneId(timezoneId);

            if(key == null){
                cr.render(out);
            }else{
                // Rendering happens inside the lock here because output goes straight into the
                // cache file rather than into a memory buffer.
                String lock = getCalcCacheLock(request, key);
                synchronized (lock) {
                    if (!canReadFromCache(request, key)) {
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

                // The layout entry has its own lock key, the same one getTableFilterItems takes
                // before reading it.
                lock = getCalcCacheLock(request, ViewerIO.XPT_CACHE_KEY_PREFIX + key);
                synchronized (lock) {
                    try {
                        is = writeCacheFile(request, ViewerIO.XPT_CACHE_KEY_PREFIX + key, xptXML.getBytes(ViewerIO.CHARSET_UTF8));
                        Logger.log("Wrote table xpt to the cache file", 3);
                    } finally {
                        IOUtil.closeInputStream(is);
                    }
                }
            }

            // We need cache key which is not in the xpt but replaced
            // in the table renderer engine.
            is = getCacheInputStream(request, key);
            final String cacheKey = getCacheKey(is);
            if (cacheKey == null) {
                throw new XDOException(ViewerIO.ERROR_MISSING_CACHEKEY);
            }
            // Stored under "<key>:lovmap"; clearCalculationCashes removes every attribute with
            // this suffix.
            request.getSession().setAttribute(cacheKey + ":lovmap", cr.getGeneratedLovMap());
        }catch(Exception ex){
            throw new XDOException(ViewerIO.ERROR_FAILED_GET_TABLE_XML, ex);
        }finally{
            IOUtil.closeInputStream(xptIs);
            IOUtil.closeInputStream(is);
            IOUtil.closeOutputStream(baos);
            DataContainerManager.getInstance().release(ctx);
        }
    }

    /**
     * Exports a table as a CSV attachment named table.csv, with no row cap. A SAX parser with a
     * TableXMLCSVExporter handler turns the table XML into CSV on the response. The XML comes from
     * the cache or is freshly rendered into it. A failure on the cached copy is logged, and
     * rendering is then tried.
     */
    protected void exportTableViewToCSV(HttpServletRequest request, HttpServletResponse response) throws Exception {
        response.setHeader("Content-Disposition","attachment; filename=\"table.csv\"" ); //NOI18N
        response.setContentType("text/csv");
        response.setCharacterEncoding(ViewerIO.ENCODING);

        String xptXML = request.getParameter(ViewerIO.PARAM_XPT);

        final OutputStream out = response.getOutputStream();
        final String key = getCacheKey(request);

        if (canReadFromCache(request, key)) {
            InputStream in = null;
            try {
                in = getCacheInputStream(request, key);
                XDOSAXParser saxParser = new XDOSAXParser(null);
                saxParser.setContentHandler(new TableXMLCSVExporter(out));
                saxParser.parse(in);
                return;
            } catch (Exception e) {
                Logger.log(e);
            } finally {
                IOUtil.closeInputStream(in);
            }
        }

        Locale userLocale = (Locale)JsUtil.unmarshalData(ViewerIO.PARAM_LOCALE, request.getParameter(ViewerIO.PARAM_LOCALE));
        final String timezoneId = getTimezoneId(request);

        if (userLocale == null) {
            userLocale = NLSUtils.getCurrentReportLocale(request);
        }

        InputStream xptIs = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        OutputStream os = null;

        final DataCacheContext ctx = getDataCacheContext(request);
        final DataContainer dc = DataContainerManager.getInstance().get(ctx);
        final String convertedXptXml = ctx.getConvertedLayoutXml() == null ? xptXML : ctx.getConvertedLayoutXml();
        final Map<String, String> dataType = ctx.getConvertedDataTypeMap() == null ? ctx.getDataTypeMap() : ctx.getConvertedDataTypeMap();

        try {
            xptIs = new ByteArrayInputStream(convertedXptXml.getBytes(ViewerIO.ENCODING));
            final ComponentRenderer cr = new ComponentRenderer(ComponentRenderer.Type.TABLE);
            cr.setEngineType(ctx.useBinaryData() ? ComponentRenderer.EngineType.ENGINE2 : ComponentRenderer.EngineType.XSLT);
            cr.setCacheKey(key);
            cr.setDataContainer(dc);
            cr.setDataTypeMap(dataType);
            cr.setFilterPath(ctx.getFilterPaths());
            cr.setFilterValue(ctx.getFilterValues());
            cr.setLayout(xptIs);
            cr.setLocale(userLocale);
            // Integer.MAX_VALUE lifts the 2000-row cap so the export holds every row.
            cr.setMaxValue(Integer.MAX_VALUE);
            cr.setTimeZoneId(timezoneId);

            if (key == null) {
                cr.render(out);
            } else {
                String lock = getCalcCacheLock(request, key);
                synchronized (lock) {
                    if (!canReadFromCache(request, key)) {
                        try {
                            os = getCacheOutputStream(request, key);
                            cr.render(os);
                            os.flush();
                            Logger.log("Wrote to the cache file", 3);
                            is = getCacheInputStream(request, key);
                        } finally {
                            IOUtil.closeOutputStream(os);
                        }
                    } else {
                        is = getCacheInputStream(request, key);
                    }

                    // The CSV conversion runs inside the key's lock, so it reads a finished cache
                    // file.
                    final TableXMLCSVExporter handler = new TableXMLCSVExporter(out);
                    XDOSAXParser saxParser = new XDOSAXParser(null);
                    saxParser.setContentHandler(handler);
                    // Each checked type is rethrown as is; the outer catch wraps them all as
                    // "Failed to export table view".
                    try {
                        saxParser.parse(is);
                    } catch (XDOException e) {
                        throw e;
                    } catch (SAXParseException e) {
                        throw e;
                    } catch (SAXException e) {
                        throw e;
                    } catch (IOException e) {
                        throw e;
                    }
                }
            }
        } catch (Exception ex) {
            throw new XDOException(ViewerIO.ERROR_FAILED_EXPORT_TABLE, ex);
        } finally {
            IOUtil.closeInputStream(xptIs);
            IOUtil.closeInputStream(is);
            IOUtil.closeOutputStream(baos);
            DataContainerManager.getInstance().release(ctx);
        }
    }

    /**
     * Reads once, up to 512 bytes, decodes the bytes as UTF-8 and returns the first quoted value
     * after "cacheKey"; <table cacheKey="k1" …> gives k1. Returns null when the attribute is not
     * within the bytes that read returned. The stream is left advanced past those bytes.
     */
    private static String getCacheKey(InputStream is) throws IOException {
        byte[] b = new byte[512]; // The cacheKey attribute is expected within the first bytes.
        int l = is.read(b);
        String s = new String(b, 0, l, Charset.forName(ENCODING));
        int start = s.indexOf(ATTRIBUTE_CASHKEY);
        if (start == -1)
            return null;

        start = s.indexOf("\"", start) + 1;
        int end = s.indexOf("\"", start);
        String key = s.substring(start, end);
        return key;
    }

    /**
     * Writes the rows from start to end of the table XML on in to output through
     * PartialTableHandler. String.split drops trailing empty parts, so "5-" gives start 5 and end
     * Integer.MAX_VALUE. "-20" gives start 1 and end 20, and "5-20" gives 5 to 20. A non-numeric
     * bound throws NumberFormatException.
     */
    protected void outputPartialTableXML( final HttpServletRequest request
                                        , final InputStream in
                                        , final String rangeStr
                                        , final OutputStream output
                                        , String key
                                        ) throws Exception{

        final String[] rangeStrings = rangeStr.split("-");
        final int rangeSize = rangeStrings.length;
        int start = 0, end = 0;

        try{
            if(rangeSize == 0){
                start = end = Integer.parseInt(rangeStrings[0]);
            }else if(rangeSize == 1){
                start = Integer.parseInt(rangeStrings[0]);
                end = Integer.MAX_VALUE;
            }else if(rangeSize == 2){
                if(rangeStrings[0].length() == 0){ rangeStrings[0] = "1"; }
                start = Integer.parseInt(rangeStrings[0]);
                end = Integer.parseInt(rangeStrings[1]);
            }
        }catch(NumberFormatException e){
            throw e;
        }
        
        PartialTableHandler handler = new PartialTableHandler(output, start, end);
        final XDOSAXParser saxParser = new XDOSAXParser(null);
        saxParser.setContentHandler(handler);

        try{
            // Parse errors propagate unchanged to the caller.
            saxParser.parse(in);
        }catch(XMLParseException e){
            throw e;
        }catch(SAXException e){
            throw e;
        }catch(IOException e){
            throw e;
        }

        if (handler.columnCount == 0) {
            return;
        }
    }

    /**
     * Renders a data field component with the same flow as getCrosstabViewXML: a cache hit is
     * streamed, and otherwise the component is rendered into memory. The result is written to the
     * cache under the lock only if still absent, then streamed from the cache.
     */
    protected void getDataFieldXML(HttpServletRequest request, HttpServletResponse response) throws XDOException, SAXException, IOException, XDOEngineException {
        response.setContentType("text/xml");
        response.setCharacterEncoding(ViewerIO.ENCODING);

        final OutputStream os = response.getOutputStream();
        final String key = getCacheKey(request);

        if(canReadFromCache(request, key)){
            readFromCache(request, key, os);
            return;
        }
        Locale userLocale = (Locale)JsUtil.unmarshalData(ViewerIO.PARAM_LOCALE, request.getParameter(ViewerIO.PARAM_LOCALE));

        if (userLocale == null) {
            userLocale = NLSUtils.getCurrentReportLocale(request);
        }
        String xptXML = request.getParameter(ViewerIO.PARAM_XPT);


        ByteArrayOutputStream baos = null;
        InputStream xptIs = null;

        final DataCacheContext ctx = getDataCacheContext(request);
        final DataContainer dc = DataContainerManager.getInstance().get(ctx);
        
        xptXML = ctx.getConvertedLayoutXml() == null ? xptXML : ctx.getConvertedLayoutXml();
        Map<String, String> dataType =  ctx.getConvertedDataTypeMap() == null ? ctx.getDataTypeMap() :  ctx.getConvertedDataTypeMap();

        try {

            xptIs = new ByteArrayInputStream(xptXML.getBytes(ViewerIO.ENCODING));
            ComponentRenderer cr = new ComponentRenderer(ComponentRenderer.Type.DATA_FIELD);
            cr.setEngineType(ctx.useBinaryData() ? ComponentRenderer.EngineType.ENGINE2 : ComponentRenderer.EngineType.XSLT);
            cr.setCacheKey(key);
            cr.setDataContainer(dc);
            cr.setDataTypeMap(dataType);
            cr.setFilterPath(ctx.getFilterPaths());
            cr.setFilterValue(ctx.getFilterValues());
            cr.setLayout(xptIs);
            cr.setLocale(userLocale);
            cr.setMaxValue(MAX_NUMBER_OF_ROWS);

            if (key == null) {
                cr.render(os);
            } else {
                baos = new ByteArrayOutputStream();
                cr.render(baos);

                InputStream is = null;
                final String lock = getCalcCacheLock(request, key);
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
            throw new XDOException(ViewerIO.ERROR_FAILED_GET_FIELD_XML, e);
        } finally {
            IOUtil.closeInputStream(xptIs);
            IOUtil.closeOutputStream(baos);
            DataContainerManager.getInstance().release(ctx);
        }
    }

    /**
     * Returns the values of one data field for a selector list, sorted descending, within the
     * current filters. It builds a Selector layout whose first binding is the requested path and
     * whose further bindings are the other filter paths. Path /R/A with p1=/R/A and p2=/R/B gives
     * bindings /R/A (descending) and /R/B. The layout is set on the context before the container
     * is fetched.
     */
    protected void getItems(HttpServletRequest request, HttpServletResponse response) throws XDOException, SAXException, IOException, XDOEngineException {
        response.setContentType("text/xml");
        response.setCharacterEncoding(ViewerIO.ENCODING);

        final OutputStream os = response.getOutputStream();
        final String key = getCacheKey(request);

        if(canReadFromCache(request, key)){
            readFromCache(request, key, os);
            return;
        }

        String dataFieldPath = request.getParameter(ViewerIO.PARAM_PATH);
        String sortingOrder = request.getParameter(ViewerIO.PARAM_SORTINGORDER);
        Locale userLocale = (Locale)JsUtil.unmarshalData(ViewerIO.PARAM_LOCALE, request.getParameter(ViewerIO.PARAM_LOCALE));
        final String timezoneId = getTimezoneId(request);
        String formatStyle = request.getParameter(ViewerIO.PARAM_FORMATSTYLE);
        String formatMask = request.getParameter(ViewerIO.PARAM_FORMATMASK);


        ByteArrayOutputStream baos = null;

        final DataCacheContext ctx = getDataCacheContext(request);

        StringBuffer buf = new StringBuffer();
        buf.append("<Selector id=\"1\">");
        buf.append("<binding select=\"");
        // Each path is HTML-attribute-encoded with the ESAPI encoder before it is placed inside
        // the select attribute.
        buf.append(ESAPI.encoder().encodeForHTMLAttribute(dataFieldPath));
        buf.append("\" sortOrder=\"descending\"/>");
        for (final String p : ViewerIO.getNodepathList(request, ViewerIO.PARAM_FILTERPATH_PREFIX)) {
            if (!p.equals(dataFieldPath)) {
                buf.append("<binding select=\"");
                buf.append(ESAPI.encoder().encodeForHTMLAttribute(p));
                buf.append("\" />");
            }
        }
        buf.append("</Selector>");

        String xptXML = buf.toString();

        ctx.setLayoutXml(xptXML);

        final DataContainer dc = DataContainerManager.getInstance().get(ctx);

        InputStream xptIs = null;
        try {
            
            Map<String, String> dataType = ctx.getConvertedDataTypeMap() == null ? ctx.getDataTypeMap() : ctx.getConvertedDataTypeMap();
            
            // For a semantic-layer report the converted layout replaces the built one, and the
            // data field path is re-read from its first binding.
            if (ctx.getConvertedLayoutXml() != null) {
                xptXML = ctx.getConvertedLayoutXml();
                dataFieldPath = getSelectorDataFieldPath(xptXML);
            }
            xptIs = new ByteArrayInputStream(xptXML.getBytes(ViewerIO.ENCODING));

            ComponentRenderer cr = new ComponentRenderer(ComponentRenderer.Type.LIST);
            cr.setEngineType(ctx.useBinaryData() ? ComponentRenderer.EngineType.ENGINE2 : ComponentRenderer.EngineType.XSLT);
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

            if (key == null) {
                cr.render(os);
            } else {
                baos = new ByteArrayOutputStream();
                cr.render(baos);

                InputStream is = null;
                final String lock = getCalcCacheLock(request, key);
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
            throw new XDOException(ViewerIO.ERROR_FAILED_GET_LOV, e);
        } finally {
            DataContainerManager.getInstance().release(ctx);
            IOUtil.closeInputStream(xptIs);
            IOUtil.closeOutputStream(baos);
        }
    }

    /**
     * Returns the text between the first 'binding select="' and the next quote; <binding
     * select="/R/A" sortOrder="descending"/> gives /R/A.
     */
    private static String getSelectorDataFieldPath(String xpt) {
        xpt = xpt.substring(xpt.indexOf(ViewerIO._MATCH_STR) + ViewerIO._MATCH_STR.length());
        xpt = xpt.substring(0, xpt.indexOf("\""));
        return xpt;
    }

    protected void getTableAllItems(HttpServletRequest request, HttpServletResponse response) throws IOException, XDOException, CreateException {
        getTableFilterItems(request, response);
    }

    /**
     * Returns the values for a table column's filter list within the current filters. It needs the
     * table key from the cacheKey parameter and writes nothing without it; colIdx defaults to 0
     * when missing or not an integer. The layout is read from the xpt: entry that getTableViewXML
     * cached under that key, so the table must have been rendered in this session first.
     */
    protected void getTableFilterItems(HttpServletRequest request, HttpServletResponse response)
                                       throws XDOException, IOException, CreateException {
        String tableKey = request.getParameter(PARAM_CACHEKEY);
        if(tableKey == null) return;

        String colIdxStr = request.getParameter(PARAM_COLIDX);
        int colIdx = 0;
        if(colIdxStr != null){
            try{
                colIdx = Integer.parseInt(colIdxStr);
            }catch(NumberFormatException e){ }
        }

        final String key = getCacheKey(request);
        if(canReadFromCache(request, key)){
            OutputStream os = response.getOutputStream();
            readFromCache(request, key, os);
            return;
        }

        ByteArrayOutputStream xpt = new ByteArrayOutputStream();


        // Same lock key as the layout write in getTableViewXML.
        String lock = getCalcCacheLock(request, ViewerIO.XPT_CACHE_KEY_PREFIX + tableKey);
        String[] filterPaths, filterValues;

        synchronized (lock) {
            try {
                // readFromCache copies through _outStream, which closes xpt; a
                // ByteArrayOutputStream still returns its content after close.
                readFromCache(request, ViewerIO.XPT_CACHE_KEY_PREFIX + tableKey, xpt);
            } catch (Exception e) {
                throw new XDOException("Failed to load the table xpt cache file. The table may not be rendered correctly.");
            } finally {
                IOUtil.closeOutputStream(xpt);
            }
            // Cleared inside the lock and assigned from the request just below.
            filterPaths = filterValues = null;
        }

            try{
                filterPaths = ViewerIO.getNodepathList(request, ViewerIO.PARAM_FILTERPATH_PREFIX);
                filterValues = ViewerIO.getNodepathList(request, ViewerIO.PARAM_FILTERVALUE_PREFIX);
            }catch(IOException e){
                throw new XDOException("Failed to get the filter values", e);
            }

            String xptStr = xpt.toString(ViewerIO.ENCODING);
            String dataFieldPath = request.getParameter(PARAM_PATH);

            DataCacheContext ctx = getDataCacheContext(request);
            ctx.setFilterPaths(filterPaths);
            ctx.setFilterValues(filterValues);
            ctx.setLayoutXml(xptStr);

            final DataContainer dc = DataContainerManager.getInstance().get(ctx);
            final Map<String, String> dataType = ctx.getConvertedDataTypeMap() == null ? ctx.getDataTypeMap() : ctx.getConvertedDataTypeMap();
            
            // This conversion works only for SL report.
            if (ctx.getConvertedLayoutXml() != null) {
                xptStr = ctx.getConvertedLayoutXml();
                // For semantic-layer reports, the requested path is replaced with the key that the
                // context's path map holds for it, to match the converted layout.
                dataFieldPath = ctx.getPathMap().getKey(dataFieldPath);
            }
                
            OutputStream out = response.getOutputStream();

            InputStream xptIs = new ByteArrayInputStream(xptStr.getBytes(ViewerIO.ENCODING));
            try{
                Locale userLocale = (Locale)JsUtil.unmarshalData(ViewerIO.PARAM_LOCALE, request.getParameter(ViewerIO.PARAM_LOCALE));
                final String timezoneId = getTimezoneId(request);
                if (userLocale == null) {
                    userLocale = NLSUtils.getCurrentReportLocale(request);
                }
                ByteArrayOutputStream baos = null;

                ComponentRenderer cr = new ComponentRenderer(ComponentRenderer.Type.TABLE_FILTER);
                cr.setEngineType(ctx.useBinaryData() ? ComponentRenderer.EngineType.ENGINE2 : ComponentRenderer.EngineType.XSLT);
                // The renderer gets the table's key, not this request's hashed key.
                cr.setCacheKey(tableKey);
                cr.setDataContainer(dc);
                cr.setDataFieldPath(dataFieldPath);
                cr.setDataTypeMap(dataType);
                cr.setFilterPath(ctx.getFilterPaths());
                cr.setFilterValue(ctx.getFilterValues());
                cr.setLayout(xptIs);
                cr.setLocale(userLocale);
                // 2000 / 2 = 1000 values at most.
                cr.setMaxValue(MAX_NUMBER_OF_ROWS/2);
                cr.setTimeZoneId(timezoneId);
                cr.setColumnIndex(colIdx);

                response.setContentType("text/xml");
                response.setCharacterEncoding(ViewerIO.ENCODING);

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
            }finally{
                IOUtil.closeInputStream(xptIs);
                DataContainerManager.getInstance().release(ctx);
            }

    }

    /**
     * Copies in to out through a 1,000,000-byte buffer in 2 KB reads, then closes both streams and
     * ignores close errors. Callers cannot write to out afterwards. When either stream is null,
     * nothing is copied or closed.
     */
    protected static void _outStream(OutputStream out, InputStream in)
                               throws IOException {
        if(out == null || in == null){
            return;
        }

        BufferedInputStream bis = new BufferedInputStream(in, 1000 * 1000);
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
                // Stream close error - SilentIgnore
            }
        }
    }

    /**
     * Reads the filter count parameter and collects the values of the
     * parameters named prefix + 1 .. prefix + count.
     *
     * @param request
     * @param prefix The prefix of the parameter names.
     * @return the collected values, or an empty array if no count is given
     */
    protected static String[] getNodepathList(HttpServletRequest request, String prefix) throws IOException, NumberFormatException {

        String fc = request.getParameter(ViewerIO.PARAM_FILTERCOUNT);
        if (fc == null || fc.length() == 0) return new String[0];

        // fc must be an integer, or NumberFormatException is thrown. fc=3 with prefix p gives [p1,
        // p2, p3], with null for each absent parameter.
        int itemCount = Integer.parseInt(fc);
        String[] output = new String[itemCount];
        for (int index = 1; index <= itemCount; index++) {
            final String v = request.getParameter(prefix + index);
            if (v != null) {
                output[index-1] = v;
            } else {
                output[index-1] = null;
            }
        }
        return output;
    }

    /**
     * Builds a slash path from the name attributes of elem and its ancestors, stopping below the
     * first ancestor named output, ignoring case. For output > group name=G > item name=X it
     * returns /G/X.
     */
    private String _createCompleteXPath(Element elem){
        final Vector<String> pathElems = new Vector<String>();
        pathElems.add(elem.getAttribute("name")); //NOI18N

        String path;
        for(elem = (Element)elem.getParentNode();
            !"output".equalsIgnoreCase(elem.getNodeName());
            elem = (Element)elem.getParentNode())
        {
            path = elem.getAttribute("name"); //NOI18N
            if(path != null){
                pathElems.add(path);
            }
        }

        final StringBuffer sbuf = new StringBuffer();
        final int size = pathElems.size();
        for(int i = size-1; i >= 0; i--){
            sbuf.append("/"); //NOI18N
            sbuf.append(pathElems.get(i));
        }
        return sbuf.toString();
    }

    /**
     * A null key is never readable. Under the key's lock, a system cache entry with status CREATED
     * is checked first, then any entry for the key in the session's calculation table.
     */
    protected boolean canReadFromCache(HttpServletRequest request, String key) {
        if (key == null) return false;

        String lock = getCalcCacheLock(request, key);
        synchronized (lock) {

            if(_canReadFromSystemCache(key)){
                return true;
            }

            return _canReadFromCalcCache(request, key);
        }
    }

    /**
     * An entry still marked NEW, meaning one that is being written, does not count as readable.
     */
    private boolean _canReadFromSystemCache(String key) {
        if (key == null) return false;
        // Check cache in the cache directory.
        final oracle.xdo.servlet.data.server.Cache cache =
            GlobalContext.getDataSetCache();
            oracle.xdo.servlet.data.server.Entry entry = cache.get(key);
        return entry != null && "CREATED".equals(entry.getProperty("status"));
    }

    private boolean _canReadFromCalcCache(HttpServletRequest request, String key) {
        Hashtable<String, String> hashtable = getCalcCacheHashtable(request);
        return hashtable.containsKey(key);
    }

    /**
     * Prefers the system cache. When neither cache has data for the key nothing is written; when
     * data is found, _outStream closes out after copying.
     */
    protected void readFromCache(HttpServletRequest request, String key, OutputStream out) throws IOException {

        if (_canReadFromSystemCache(key)) {
            _readFromSystemCache(key, out);
            return;
        }

        _readFromCalcCache(request, key, out);
    }

    private void _readFromSystemCache(String key, OutputStream out) throws IOException {
        InputStream is = null;
        try {
            is = _getSystemCacheInputStream(key);
            if (is != null) {
                _outStream(out, is);
                IOUtil.closeInputStream(is);
            }
        } finally {
            IOUtil.closeInputStream(is);
        }
    }

    private void _readFromCalcCache(HttpServletRequest request, String key, OutputStream out) throws IOException {
        if(key == null){
            return;
        }

        InputStream is = null;
        try {
            is = _getCalcCacheInputStream(request, key);
            if (is != null) {
                _outStream(out, is);
            }
        }finally{
            IOUtil.closeInputStream(is);
        }
    }

    /**
     * Returns null when the report cannot be loaded, which turns caching off for the request. A
     * report whose data is cached for all users and whose cacheDocument property is true gets a
     * shared system_ key. Otherwise the hash is prefixed with the transaction id, for example "42"
     * followed by 32 hex digits, so results stay with that transaction.
     */
    protected String getCacheKey(HttpServletRequest request) throws IOException{
        final String xdoFilePath = request.getParameter(PARAM_XDO);
        String tid = request.getParameter(PARAM_TRANSACTION_ID);
        Report report;
        try {
            report = ReportRepository.getReport(xdoFilePath);
        } catch (CreateException e) {
            Logger.log(e);
            return null;
        }

        String key = _getHashKeyFromRequest(request);
        final ReportContext reportContext = report.getReportContext();
        // All three must hold: data cached, not cached per user, and cacheDocument equal to "true"
        // in any letter case.
        if (reportContext.isDataCached() && !reportContext.isCachePerUser() && "true".equalsIgnoreCase(reportContext.getProperty("cacheDocument"))) {
            key = SYSTEM_CACHE_KEY_PREFIX + key;
        } else {
            key = tid + key;
        }

        return key;
    }
    /**
     * Concatenates the locale parameter, the stored query string split on & and sorted, the layout
     * XML, each filter path=value pair, the optional parameters as ",name=value", and the data
     * mode, bin or xml. It then hashes the text with _getHash; any exception yields null.
     */
    private String _getHashKeyFromRequest(HttpServletRequest request){
        final String tid = request.getParameter(PARAM_TRANSACTION_ID); //NOI18N
        final StringBuffer keyBuf = new StringBuffer();
        String key = null;
        try{
            keyBuf.append(request.getParameter(PARAM_LOCALE));
            keyBuf.append(","); //NOI18N
            
            final String query = getCache(request, tid, "dataQuery");
            if (query != null) {
                final String[] params = query.split("&");
                // Sorting makes the key independent of the parameter order in which
                // createReportViewData stored the query string.
                Arrays.sort(params);
                for (int i = 0; i < params.length; i++) {
                    keyBuf.append(params[i]);
                    keyBuf.append("&");
                }
            }
            
            keyBuf.append(","); //NOI18N
            keyBuf.append(request.getParameter(PARAM_XPT));
            keyBuf.append(",");

            final String[] filterPath = getNodepathList(request, PARAM_FILTERPATH_PREFIX);
            final String[] filterValue = getNodepathList(request, PARAM_FILTERVALUE_PREFIX);

            // Each path is paired with the value at the same index; with fc=2 this appends
            // ",/R/A=x,/R/B=y".
            for(int i = 0; i < filterPath.length; i++){
                keyBuf.append(","); //NOI18N
                keyBuf.append(filterPath[i]);
                keyBuf.append("=");
                keyBuf.append(filterValue[i]);
            }

            keyBuf.append(_getParameterStr(PARAM_COLIDX, request.getParameter(PARAM_COLIDX)));
            keyBuf.append(_getParameterStr(PARAM_PATH, request.getParameter(PARAM_PATH)));
            keyBuf.append(_getParameterStr(PARAM_SORTINGORDER, request.getParameter(PARAM_SORTINGORDER)));
            keyBuf.append(_getParameterStr(PARAM_FORMATSTYLE, request.getParameter(PARAM_FORMATSTYLE)));
            keyBuf.append(_getParameterStr(PARAM_FORMATMASK, request.getParameter(PARAM_FORMATMASK)));
            keyBuf.append(_getParameterStr(PARAM_CACHEKEY, request.getParameter(PARAM_CACHEKEY)));
            // Including the data mode keeps results rendered from binary data apart from those
            // rendered through XSLT.
            keyBuf.append(_getParameterStr("mode", canUseBinaryData(request) ? "bin" : "xml"));

            key = _getHash(keyBuf.toString());

        }catch(Exception e){
            return null;
        }
        return key;
    }

    /**
     * Returns the lock object for key, stored in the session's calculation table under lock_+key,
     * so key 42ab gives lock_42ab; a key already starting with lock_ is used as is. Synchronizing
     * on the servlet keeps two requests from creating different locks for one key. new String()
     * gives each key its own object instead of a shared interned literal.
     */
    private synchronized String getCalcCacheLock(HttpServletRequest request, String key) {
        String lockCacheKey = key;
        if(!key.startsWith(ViewerIO.LOCK_CACHE_KEY_PREFIX)){
            lockCacheKey = ViewerIO.LOCK_CACHE_KEY_PREFIX + key;
        }
        
        Hashtable<String, String> calcCache = getCalcCacheHashtable(request);

        String lock = calcCache.get(lockCacheKey);
        if(lock == null){
            lock = new String();
            calcCache.put(lockCacheKey, lock);
        }

        return lock;
    }

    /**
     * Returns ",key=value", or an empty string when value is null, so absent parameters add
     * nothing to the hashed text.
     */
    private String _getParameterStr(String key, String value){
        final StringBuffer keyBuf = new StringBuffer();
        if(value != null){
            keyBuf.append(","); //NOI18N
            keyBuf.append(key);
            keyBuf.append("=");
            keyBuf.append(value);
        }
        return keyBuf.toString();

    }

    /**
     * Works like getCacheKey, but a non-shared key is the bare hash, with no transaction id
     * prefix.
     */
    protected String getChartCacheKey(HttpServletRequest request){
        final String xdoFilePath = request.getParameter(PARAM_XDO);
        Report report;
        try{
            report = ReportRepository.getReport(xdoFilePath);
        }catch(CreateException e){
            Logger.log(e);
            return null;
        }

        String key = _getChartHashCacheKeyFromRequest(request);

        final ReportContext reportContext = report.getReportContext();
        if (reportContext.isDataCached() && !reportContext.isCachePerUser() && "true".equalsIgnoreCase(reportContext.getProperty("cacheDocument"))) {
            key = SYSTEM_CACHE_KEY_PREFIX + key;
        }

        return key;
    }
    /**
     * Hashes the locale, the sorted stored query string, width, height, layout XML and format.
     * When no query string is stored for tid, the split throws and the catch returns null, so the
     * chart is rendered without caching.
     */
    private String _getChartHashCacheKeyFromRequest(HttpServletRequest request){
        final String tid = request.getParameter(PARAM_TRANSACTION_ID); //NOI18N
        final StringBuffer keyBuf = new StringBuffer();
        String key = null;
        try{
            keyBuf.append(request.getParameter(PARAM_LOCALE));
            keyBuf.append(","); //NOI18N
            
            final String query = getCache(request,tid, "dataQuery");
            final String[] params = query.split("&");
            Arrays.sort(params);
            for (int i = 0; i < params.length; i++) {
                keyBuf.append(params[i]);
                keyBuf.append("&");
            }
            
            keyBuf.append(","); //NOI18N
            keyBuf.append(request.getParameter(PARAM_WIDTH));
            keyBuf.append(",");
            keyBuf.append(request.getParameter(PARAM_HEIGHT));
            keyBuf.append(",");
            keyBuf.append(request.getParameter(PARAM_XPT));
            keyBuf.append(",");
            keyBuf.append(request.getParameter(PARAM_FORMAT));
            keyBuf.append(",");

            key = _getHash(keyBuf.toString());

        }catch(Exception e){
            return null;
        }
        return key;

    }

    /**
     * Returns the MD5 digest of data's UTF-8 bytes as 32 lowercase hex digits. Each signed byte is
     * shifted into 0..255 and padded to two digits, so -1 becomes ff and 10 becomes 0a.
     */
    private static String _getHash(String data) throws Exception{
        final MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] dat = data.getBytes("utf-8");
        md.update(dat);
        byte[] digest = md.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            int d = digest[i];
            if(d < 0) d += 256;
            if(d < 16) sb.append("0");
            sb.append(Integer.toString(d, 16));
        }
        return sb.toString();
    }

    /**
     * Routes on the key prefix; key must not be null.
     */
    protected InputStream getCacheInputStream(HttpServletRequest request, String key) throws IOException{
        if (key.startsWith(SYSTEM_CACHE_KEY_PREFIX)) {
            return _getSystemCacheInputStream(key);
        }

        return _getCalcCacheInputStream(request, key);
    }

    /**
     * Returns a 2 MB-buffered stream over the data set cache entry that get(key) returns, provided
     * createNewEntry(key) is non-null; otherwise returns null.
     */
    private InputStream _getSystemCacheInputStream(String key) throws IOException {
        if (key == null) return null;

        final oracle.xdo.servlet.data.server.Cache cache = GlobalContext.getDataSetCache();
        final Entry entry = cache.createNewEntry(key);

        if (entry != null) {
            final Entry e = cache.get(key);
            return new BufferedInputStream(e.getInputStream(), ViewerIO.BUFFER_SIZE);
        }
        return null;
    }

    /**
     * Returns null for a null key or a key with no recorded file name. Otherwise returns a 2
     * MB-buffered stream over that temporary file.
     */
    private InputStream _getCalcCacheInputStream(HttpServletRequest request, String key) throws IOException {
        if(key == null){
            return null;
        }

        final Hashtable<String, String> cacheHash = getCalcCacheHashtable(request);
        String fileName = cacheHash.get(key);
        if(fileName == null){
            return null;
        }

        return new BufferedInputStream(TemporaryStorage.getInputStream(fileName), ViewerIO.BUFFER_SIZE);
    }

    /**
     * Creates the table on first use for the session. The table holds both result file names and
     * lock objects.
     */
    private Hashtable<String, String> getCalcCacheHashtable(HttpServletRequest request) {
        final HttpSession session = request.getSession();
        @SuppressWarnings("unchecked")
        Hashtable<String, String> hashtable = (Hashtable<String, String>) session.getAttribute(CACHE_KEY_CALCRESULT);
        if (hashtable == null) {
            hashtable = new Hashtable<String, String>();
            session.setAttribute(ViewerIO.CACHE_KEY_CALCRESULT, hashtable);
        }
        return hashtable;

    }


    /**
     * Routes writes on the key prefix, like getCacheInputStream.
     */
    protected OutputStream getCacheOutputStream(HttpServletRequest request, String key) throws IOException{

        if (key.startsWith(SYSTEM_CACHE_KEY_PREFIX)) {
            return _getSystemCacheOutputStream(key);
        }

        return _getCalcCacheOutputStream(request, key);
    }

    /**
     * Creates and registers an entry marked NEW when the key has none. writeCacheFile marks it
     * CREATED after writing, which is what _canReadFromSystemCache waits for.
     */
    private OutputStream _getSystemCacheOutputStream(String key) throws IOException {
        final oracle.xdo.servlet.data.server.Cache cache = GlobalContext.getDataSetCache();

        oracle.xdo.servlet.data.server.Entry entry = cache.get(key);

        if (entry == null) {
            entry = cache.createNewEntry(key);
            cache.put(key, entry);
            entry.setProperty("status", "NEW");
        }

        return new BufferedOutputStream(entry.getOutputStream(), ViewerIO.BUFFER_SIZE);
    }

    /**
     * A new temporary file is allocated and its name recorded before anything is written, so
     * _canReadFromCalcCache reports a hit as soon as this returns. For that reason callers write
     * under the key's lock, which canReadFromCache also takes. An existing file is reopened and
     * truncated. Returns null when the file is missing or not writable.
     */
    private OutputStream _getCalcCacheOutputStream(HttpServletRequest request, String key) throws IOException {
        if(key == null){
            return null;
        }

        final Hashtable<String, String> cacheHash = getCalcCacheHashtable(request);
        final String fileName = cacheHash.get(key);
        File cacheFile = null;
        if(fileName == null){
            cacheFile = TemporaryStorage.getFile();
            cacheHash.put(key, cacheFile.getName());
        }else{
            cacheFile = TemporaryStorage.getFile(fileName);
        }

        if(cacheFile == null || !cacheFile.canWrite()){
            return null;
        }

        try{
            return new BufferedOutputStream(new FileOutputStream(cacheFile), ViewerIO.BUFFER_SIZE);
        }catch(FileNotFoundException e){
            return null;
        }
    }

    /**
     * Writes data under key, closes the stream and marks a system entry CREATED. Returns a new
     * input stream over what was written, which the caller must close.
     */
    protected InputStream writeCacheFile(HttpServletRequest request, String key, byte[] data) throws IOException, XDOException{
        OutputStream cacheStream = null;

        try {
            cacheStream = getCacheOutputStream(request, key);
            cacheStream.write(data);
        } finally {
            IOUtil.closeOutputStream(cacheStream);
        }

        if (key.startsWith(SYSTEM_CACHE_KEY_PREFIX)) {
            final oracle.xdo.servlet.data.server.Cache cache = GlobalContext.getDataSetCache();
            final oracle.xdo.servlet.data.server.Entry entry = cache.get(key);
            entry.setProperty("status", "CREATED");
        }

        return getCacheInputStream(request, key);
    }

    /**
     * The request is not consulted. The id is the report time zone from the current user context
     * and may be null or empty.
     */
    protected static String getTimezoneId(HttpServletRequest request) {
        final String tzId = UserContextSaver.getUserContextSaver().getReportTimeZoneId();
        return tzId;
    }

    /**
     * Joins entries as key=value pairs separated by &, with each side URL-encoded as UTF-8; {"a
     * b": "c"} gives a+b=c. Pair order follows the map's iteration order.
     */
    protected static String mapToString(Map<String, String> map) throws UnsupportedEncodingException {
        StringBuffer str = new StringBuffer();
        final Iterator<String> itr = map.keySet().iterator();
        int i = 0;
        while (itr.hasNext()) {
            String key = itr.next();
            String value = map.get(key);
            String param = URLEncoder.encode(key,ViewerIO.ENCODING) + "=" +
                URLEncoder.encode(value,ViewerIO.ENCODING);
            str.append((i == 0 ? "" : "&" ) + param);
            i++;
        }
        return str.toString();
    }

    /**
     * Reverses mapToString. Splitting each pair at the first '=' keeps later ones in the value, so
     * a=b=c maps a to "b=c". Parts without '=' are skipped. A null input gives an empty map, and
     * an encoding failure gives null.
     */
    protected static Map<String, String> stringToMap(String str) {
        final Map<String, String> map = new HashMap<String, String>();

        if (str == null) {
            return map;
        }
        try {
            final String[] params = str.split("&");
            for (int i = 0; i < params.length; i++) {
                String param = params[i];
                String keyValue[] = param.split("=", 2);
                if (keyValue.length == 2) {
                    String key = URLDecoder.decode(keyValue[0],ViewerIO.ENCODING);
                    String value = URLDecoder.decode(keyValue[1],ViewerIO.ENCODING);
                    map.put(key, value);
                }
            }
        } catch (UnsupportedEncodingException e) {
            Logger.log(e);
            return null;
        }
        return map;
    }


    /**
     * Assembles the context that every data handler uses from the request parameters, the stored
     * query string and the user context. The data type map comes from DataTypeCache and, failing
     * that, from the datatypes parameter; with neither it throws. Filters, republish, binary mode,
     * sample data, the semantic-layer path map and single query mode are set here.
     */
    protected DataCacheContext getDataCacheContext(HttpServletRequest request) throws XDOException {
        String xdoFilePath = request.getParameter(PARAM_XDO);
        String xptXML = request.getParameter(PARAM_XPT);
        String tid = request.getParameter(PARAM_TRANSACTION_ID);
        Locale userLocale = (Locale)JsUtil.unmarshalData(ViewerIO.PARAM_LOCALE, request.getParameter(ViewerIO.PARAM_LOCALE));

        String queryString = getCache(request, tid, ViewerIO.CACHE_KEY_DATAQUERRY);
        
        if (userLocale == null) {
            userLocale = NLSUtils.getCurrentReportLocale(request);
        }
        String tzId = getTimezoneId(request);

        Logger.log("ViewerIO(getDataCacheContext) queryString=" + queryString, 1);

        // The UI locale from the request is passed on separately from the
        // report locale used to localize the data.
        final Locale uiLocale = NLSUtils.getCurrentLocale(request);
        Map<String, String> dataTypes = null;

        final DataTypeCacheContext cctx = new DataTypeCacheContext();
        cctx.setSerlvetRequest(request);
        cctx.setTransactionId(tid);

        if (uiLocale != null) {
            cctx.setUILocale(uiLocale);    
        }
        
        cctx.setLocale(userLocale);
        cctx.setReportPath(xdoFilePath);
        cctx.setTimeZoneId(tzId);
        
        // A failure here is ignored so the fallback to the datatypes parameter can apply.
        try {
            dataTypes = DataTypeCache.getDataTypeMap(cctx);
        } catch (XDOException e) {
            // SilentIgnore
        }

        if (dataTypes == null) {
            dataTypes = DesignerIO.stringToMap(request.getParameter(ViewerIO.PARAM_DATATYPES));
        }
        if (dataTypes == null) {
            throw new XDOException("Failed to get the data type map.");
        }

        String[] filterPath = null;
        String[] filterValue = null;
        try{
            filterPath = ViewerIO.getNodepathList(request, ViewerIO.PARAM_FILTERPATH_PREFIX);
            filterValue = ViewerIO.getNodepathList(request, ViewerIO.PARAM_FILTERVALUE_PREFIX);
        }catch(IOException e){
            throw new XDOException("Failed to get the filter values", e);
        }

        final DataCacheContext ctx = new DataCacheContext(request);
        ctx.setReportPath(xdoFilePath);
        // The client's layout is only the default; handlers swap in the converted layout when the
        // context provides one.
        ctx.setLayoutXml(xptXML);
        ctx.setDataTypeMap(dataTypes);
        ctx.setTransactionId(tid);

        if (uiLocale != null) {
            ctx.setUILocale(uiLocale);
        }
        ctx.setLocale(userLocale);
        ctx.setQueryString(queryString);
        ctx.setTimeZoneId(tzId);
        ctx.setFilterPaths(filterPath);
        ctx.setFilterValues(filterValue);
        // isRepublish also copies the _xrepub value into the session as it answers.
        ctx.setRepublish(ViewerIO.isRepublish(request));

        Logger.log("ViewerIO(getDataCacheContext) filterValue=" + filterValue, 1);

        ctx.setUseBinaryData(canUseBinaryData(request));
        // The path map is loaded only for semantic-layer reports, and getTableFilterItems reads it
        // through getPathMap.
        if(ctx.useSemanticLayer()){
            ctx.setPathMap(DataTypeCache.getPathMap(cctx));
        }
        

        String useSample = request.getParameter(ViewerIO.PARAM_USE_SAMPLE_DATA);
        if ("true".equals(useSample)) {
            ctx.setUseSampleData(true);
        }

        String useSingleQuery = getCache(request, tid, CACHE_KEY_SEMANTIC_SINGLE_QUERY_MODE);
        // Single query mode is switched off unless createReportViewData recorded "true" for this
        // transaction; otherwise the context's own setting is kept.
        if (useSingleQuery == null || !"true".equals(useSingleQuery)) {
            ctx.setUseSemanticLayerSingleQueryMode(false);        
        }

        return ctx;
    }
    
    /**
     * Returns true when the stored query string contains _xrepub anywhere. It also copies into the
     * session attribute _xrepub the value of the first pair made of _xrepub and a value split by a
     * single '='; "xdo=r&_xrepub=1&" stores "1".
     */
    private static boolean isRepublish(HttpServletRequest request){
        final String tid = request.getParameter(PARAM_TRANSACTION_ID); //NOI18N
        final String cache = getCache(request, tid, "dataQuery");

        if (cache == null || cache.indexOf("_xrepub") == -1) {
            return false;
        }

        String[] params = cache.split("&");
        for (String p: params) {
            String[] nv = p.split("=");
            if (nv.length == 2 && nv[0].equals("_xrepub")) {
                final HttpSession session = request.getSession();
                session.setAttribute("_xrepub", nv[1]);
                break;
            }
        }

        return true;
    }
    
    /**
     * Binary data is used unless the report runs in compatibility mode; a report lookup failure is
     * wrapped in XDOException.
     */
    private static boolean canUseBinaryData(HttpServletRequest request) throws XDOException {
        try {
            final String xdoFilePath = request.getParameter(PARAM_XDO);
            return !ReportHelper.isCompatibilityMode(xdoFilePath);
        } catch (CreateException e) {
            throw new XDOException(e);
        }
    }

    /**
     * Marks the component whose id appears in the layout XML as cancelled in the transaction's
     * data services, reached through the DataContainer for the request's context.
     */
    private void handleCancel(HttpServletRequest request) throws XDOException, IOException{
        DataCacheContext ctx = getDataCacheContext(request);
        DataContainer dc = DataContainerManager.getInstance().get(ctx);

        IDataServices ds = (IDataServices)dc.getData();

        String compID = getComponentID(request);
        ds.setComponentCancelStatus(compID, true);
    }
    /**
     * Returns the first id attribute value in the layout XML, or null when none is found; <Table
     * id="t1"> gives t1. Both searches need a match past position 0.
     */
    private String getComponentID(HttpServletRequest request){
        String compID = null;
        final String idNameBegin = "id=\"";
        String xptXML = request.getParameter(PARAM_XPT);
        int pos = xptXML.indexOf(idNameBegin);
        if(pos > 0){
            xptXML = xptXML.substring(pos+idNameBegin.length());
            pos = xptXML.indexOf("\"");
            if(pos > 0){
                compID = xptXML.substring(0, pos);
            }
        }

        return compID;
    }
}
