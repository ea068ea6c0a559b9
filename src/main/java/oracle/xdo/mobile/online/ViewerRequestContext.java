/*
 * Gathers, for one mobile viewer HTTP request, the values the viewer page needs: report path,
 * template name, locales, reading direction, script and stylesheet paths, build numbers, query
 * string and viewer URLs, mostly from request parameters such as _xma/_xdo, _xt, _xf, _xl, _cb and
 * debug. Template data flows getServletReport, then getTemplateURL, then getLayout (catalog Report
 * through getReportObject), then getTemplateObject, getTemplateContent (layout text extracted by
 * XptFile) and getTemplateDocument (parsed DOM), which getTheme and getTemplate read. The servlet
 * report, layout text, parsed document and app name are cached in fields after the first
 * successful lookup, so later calls on the same instance reuse them. Build numbers are fixed once
 * in the constructor.
 */
package oracle.xdo.mobile.online;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.share.nls.LocaleContext;
import oracle.xdo.common.io.Cache;
import oracle.xdo.common.io.CacheOutputStream;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xliff.XPTXLIFFUtil;
import oracle.xdo.server.LayoutTemplate;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.config.runtime.BuildInfo;
import oracle.xdo.servlet.monitor.InteractiveReportRequestStartEvent;
import oracle.xdo.servlet.resources.CatalogXLIFFUtil;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.BipObject;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.Utils;
import oracle.xdo.template.mobile.dms.util.DMSXmlUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.owasp.esapi.ESAPI;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * ViewerRequestContext has information about http request
 */
public class ViewerRequestContext {
  /**
   * Fallback locale for both the report and UI locale lookups when the request yields none; its
   * string form also gives the default message file suffix, so en_US yields "_en_US.js".
   */
  private static final Locale BASE_LOCALE = Locale.US;

  private static final String ENCODING = "UTF-8";
  private static final String EXTENSION_JS = ".js";
  private static final String EXTENSION_XPT = ".xpt";
  /**
   * Template file names ending in this suffix count as mobile templates in isMobileTemplate, which
   * decides between the two release scripts.
   */
  private static final String EXTENSION_XPT_MOBILE = ".xmt";

  /**
   * Script root relative to the web application; getResourceFile and isFileAvailable put "/" in
   * front to form a context path, while returned script names leave it off.
   */
  private static final String PATH_SCRIPTROOT = "mobile" + "/js/";

  private static final String PARAM_DEBUG = "debug";
  /**
   * Request parameter that overrides the build number; initSystemBuildNumber reads it and
   * getManifestFileURL echoes it URL-encoded.
   */
  private static final String PARAM_BUILDNUMBER = "_cb";

  public static final String JQ_PATH_PREFIX = "mobile/resource/viewer/jquery-1.12.4";
  public static final String JQM_PATH_PREFIX = "mobile/resource/viewer/jquery.mobile-1.4.2";
  public static final String JQM_CSS_PATH_PREFIX = "mobile/resource/viewer/jquery.mobile.structure-1.4.2";
  public static final String JQM_ICON_PATH_PREFIX = "mobile/resource/viewer/jquery.mobile.icons-1.4.2";
  public static final String JQM_THEME_PATH_PREFIX = "mobile/resource/viewer/jqm.theme.2.0.0";

  private HttpServletRequest _request;
  private ServletContext _application;
  /**
   * Build number from _cb or BuildInfo; null here means debug mode in isInDebugMode.
   */
  private String _systemBuildNumber;
  /**
   * Same as _systemBuildNumber when that is set, otherwise the constructor time in milliseconds,
   * so it is never null after construction.
   */
  private String _runtimeBuildNumber;
  /**
   * Layout text of the default template, filled by getTemplateContent and returned unchanged by
   * later calls.
   */
  private String _templateLayout;
  /**
   * Report from ReportRepository, looked up once by getServletReport; a failed lookup leaves it
   * null so the next call tries again.
   */
  private Report _servletReportCache;

  /**
   * Parsed form of the layout text; stays null after a failed parse, so getTemplateDocument
   * retries on the next call.
   */
  private XMLDocument _xptDocument;

  /**
   * App name stored before encoding; getAppName encodes it for JavaScript on each read.
   */
  private String _appName;

  public ViewerRequestContext(HttpServletRequest request, ServletContext application) {
    _request = request;
    _application = application;
    _templateLayout = null;
    _servletReportCache = null;
    _xptDocument = null;

    _appName = null;

    // Build numbers are computed here only once, so the request and its session must be usable at
    // construction, and getBuildNumber and isInDebugMode reflect the _cb value as it stood then.
    initBuildNumber();
  }

  private ServletContext getServletContext() {
    // HttpServletRequest.getSession() without an argument creates a session when the request has
    // none, so this call may start one.
    return _request.getSession().getServletContext();
  }

  private String getHeader(String headerName) {
    return _request.getHeader(headerName);
  }

  private String getParameter(String paramName) {
    String param = _request.getParameter(paramName);
    if (param == null) {
      return param;
    }

    // Each value read through this helper is trimmed and passed through UIUtils.cleanXss, while a
    // missing parameter stays null so callers can test presence; methods that call
    // _request.getParameter directly see the raw value instead.
    return UIUtils.cleanXss(param.trim());
  }

  /**
   * GetParamReportPath() tries _xma first, if it is null, tries _xdo.
   *
   * @return String reportPath
   */
  public String getParamReportPath() {
    // _xma wins when both are present: _xma=/A with _xdo=/B gives /A. A present but blank _xma
    // trims to "" and is still returned, not replaced by _xdo.
    String report = getParameter("_xma");
    if (report == null) {
      return getParameter("_xdo");
    }
    return report;
  }

  public String getParamTemplateName() {
    String templateName = getParameter("_xt");
    if (templateName == null) {
      // Without _xt the report's default template name is used; getDefaultTemplateName catches its
      // own failures and gives "" when the report or its default template can't be read.
      try {
        templateName = getDefaultTemplateName();
      } catch (Exception e) {
        // mute
      }
    }

    return templateName;
  }

  public String getParamFormat() {
    return getParameter("_xf");
  }

  public String getParamFrom() {
    return getParameter("_from");
  }

  public String getParamOverrideLocale() {
    return getParameter("_xl");
  }

  public String getHeaderAccept() {
    return getHeader("accept");
  }

  /**
   * getHtmlLocaleString() replace "_" to "-" because "-" is used in Html5.
   *
   * @return String html locale string
   */
  public String getHtmlLocaleString() {
    // Locale ja_JP becomes "ja-JP"; every underscore is replaced, including one before a variant.
    return getUILocale().toString().replace("_", "-");
  }

  /**
   * getManifestFileURL() "_cb" parameter is given, it is added.
   *
   * @return String Manifest file URL
   */
  public String getManifestFileURL() {
    StringBuffer manifestName = new StringBuffer("mobile/app.manifest");
    String reportPath = getParamReportPath();
    String templateName = getParamTemplateName();

    // The bare manifest path is returned unless both values are present; because of the
    // default-template fallback, the template name is rarely null.
    if (reportPath == null || templateName == null) {
      return manifestName.toString();
    }

    try {
      // With _cb=1234 the result is "mobile/app.manifest?_cb=1234"; the value comes from the
      // request, so it is URL-encoded before being appended.
      String debugBuildNumber = getParameter(PARAM_BUILDNUMBER);
      if (debugBuildNumber != null) {
        manifestName.append("?");
        manifestName.append(PARAM_BUILDNUMBER);
        manifestName.append("=");
        manifestName.append(URLEncoder.encode(debugBuildNumber, "utf-8"));
      }
    } catch (IOException e) {
      // mute the exception
    }

    return manifestName.toString();
  }

  /*
   * Get deviceType from Layout
   */
  public String getDeviceType() {
    Layout layout = null;
    try {
      // Any failure while resolving the layout, or no layout at all, yields null rather than a
      // device type.
      layout = getLayout();
      if (layout == null) {
        return null;
      }
    } catch (Exception e) {
      return null;
    }

    String deviceType = layout.getDeviceType();
    // A layout that names no device type is reported as "tablet".
    return (deviceType != null) ? deviceType : "tablet";
  }

  /**
   * isInDebugMode returns true if the parameter debug is true or the build number is null.
   * 
   * @return boolean indicating if the application is to be run in debug mode.
   */
  public boolean isInDebugMode() {
    String paramDebug = getParameter(PARAM_DEBUG);
    // debug=true in any letter case forces debug mode whatever the build number.
    if ("true".equalsIgnoreCase(paramDebug)) {
      return true;
    }

    String buildNumber = getSystemBuildNumber();

    // Without a debug flag, debug mode means neither _cb nor BuildInfo supplied a build number;
    // this drives the script choice in getScriptFileName and the ".min" choice in the jQuery path
    // getters.
    return (buildNumber == null);
  }

  /**
   * getReportLocale uses the following search order for the reportLocale: 1) Gets the variable set by
   * http parameter "_xl" 2) Searches the BIPS locale of the user 3) Returns the current report locale
   * of the request. 4) Returns locale "en_US".
   * 
   * @return Locale reportLocale
   */
  public Locale getReportLocale() {
    String localeStr = getParamOverrideLocale();
    Locale loc;
    // An empty _xl is skipped, and one that NLSUtils can't build into a locale falls through to
    // the next source; _xl=fr_FR returns fr_FR at once.
    if (localeStr != null && localeStr.length() > 0) {
      loc = NLSUtils.buildLocale(localeStr);
      if (loc != null) {
        return loc;
      }
    }

    // GlobalUser.get() is cast to XDOPrincipal, so a user object of another type raises
    // ClassCastException here.
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    String bipsLocale = user.getProperty("USER_BIPS_LOCALE");

    if (bipsLocale != null && bipsLocale.length() > 0) {
      loc = NLSUtils.buildLocale(bipsLocale);
      if (loc != null) {
        return loc;
      }
    }

    // Only when neither _xl nor the user's BIPS locale gives a locale does the request's report
    // locale apply, and en_US after that.
    loc = NLSUtils.getCurrentReportLocale(_request);
    if (loc == null) {
      loc = BASE_LOCALE;
    }

    return loc;
  }

  private Locale parseLocale(String localeStr) {
    // "ja_JP" gives Locale("ja","JP"), "en" gives Locale("en"), and three or more parts such as
    // "a_b_c" give null.
    String[] parts = localeStr.split("_");

    switch (parts.length) {
    case 1:
      return new Locale(parts[0]);
    case 2:
      return new Locale(parts[0], parts[1]);
    default:
      return null;
    }
  }

  /**
   * getUILocale() gets the current ui locale of the request. If there is none, the system defaults to
   * "en_US".
   * 
   * @return Locale uiLocale
   */
  public Locale getUILocale() {
    // The UI locale feeds the HTML lang string, reading direction, message file choice, servlet
    // report lookup and the app name translation.
    Locale loc = NLSUtils.getCurrentLocale(_request);
    if (loc == null) {
      loc = BASE_LOCALE;
    }

    return loc;
  }

  public String getReadingDirection() {
    Locale uiLocale = getUILocale();
    LocaleContext localeContext = new LocaleContext(uiLocale);
    int dir = localeContext.getReadingDirection();
    // Any reading direction value other than 2 leaves "ltr".
    String direction = "ltr";
    // 2 is the right-to-left reading direction
    if (dir == 2) {
      direction = "rtl";
    }

    return direction;
  }

  /**
   * Returns a script name relative to the script root, trying the full locale first, then the
   * language, and finally the en_US name, which is returned without checking that it exists. For
   * namePrefix "viewer.messages" and locale ja_JP it checks /mobile/js/viewer/messages_ja_JP.js,
   * then messages_ja.js, else returns "viewer/messages_en_US.js".
   */
  public String getMessageFileName(String namePrefix) {
    Locale loc = getUILocale();
    String language = loc.getLanguage();
    String country = loc.getCountry();

    String localePart = null;
    // The underscore is added only for a non-empty country, so a language-only locale gives "ja"
    // rather than "ja_"; in that case the first and second checks look for the same file.
    if (country != null && country.length() > 0) {
      country = "_" + country;
    }

    String pathPrefix = namePrefix.replace('.', '/');

    File resourceFile = null;

    // check locale resource, ex: ja_JP
    localePart = language + country;
    resourceFile = getResourceFile(pathPrefix, "_" + localePart + EXTENSION_JS);
    if (resourceFile != null) {
      return pathPrefix + "_" + localePart + EXTENSION_JS;
    }

    // check language, ex: ja
    localePart = language;
    resourceFile = getResourceFile(pathPrefix, "_" + localePart + EXTENSION_JS);
    if (resourceFile != null) {
      return pathPrefix + "_" + localePart + EXTENSION_JS;
    }

    // default resource is English
    return pathPrefix + "_" + BASE_LOCALE.toString() + EXTENSION_JS;
  }

  private File getResourceFile(String pathPrefix, String postfix) {
    // Resolves the context path to a filesystem path through Utils.getRealPath; null means the
    // file is absent or resolving it threw.
    String resourcePath = "/" + PATH_SCRIPTROOT + pathPrefix;
    ServletContext servletContext = _request.getSession().getServletContext();
    String path = null;

    try {
      path = Utils.getRealPath(servletContext, resourcePath + postfix);
      File resourceFile = new File(path);
      return (resourceFile.exists()) ? resourceFile : null;
    } catch (Exception e) {
      return null;
    }
  }

  public String getDefaultTemplateName() throws IOException, SecurityException, Exception {

    String defaultTemplate = "";
    // Every exception is caught inside, including the NullPointerException when getServletReport
    // returns null, so callers get "" instead of an exception.
    try {
      Report report = getServletReport();
      defaultTemplate = report.getReportContext().getDefaultTemplate().getName();
    } catch (Exception e) {
      // nothing to do here
    }

    return defaultTemplate;
  }

  private oracle.xdo.servlet.resources.catalog.Report getReportObject() throws IOException,
    SecurityException {
    String reportPath = getParamReportPath();
    oracle.xdo.servlet.resources.catalog.Report report = null;

    CatalogService service = GlobalContext.getCatalogService();
    CatalogObject obj = null;

    // Load.Entire loads the whole catalog object; a null result fails the instanceof test and also
    // ends in the IOException below.
    obj = service.get(reportPath, Load.Entire);
    if (obj instanceof oracle.xdo.servlet.resources.catalog.Report) {
      report = (oracle.xdo.servlet.resources.catalog.Report) obj;
    } else {
      throw new IOException("reportPath is not for Report object");
    }

    return report;
  }

  /**
   * Returns "" when there is no template, the raw layout text when reportLocale is null, and the
   * layout text (or "") when no XLIFF exists for the locale; otherwise the XLIFF for that locale
   * is applied to the parsed template and the result is serialized as UTF-8. A SAX error while
   * parsing the XLIFF also yields "".
   */
  public String getTemplate(Locale reportLocale) throws IOException, SecurityException {
    Template template = getTemplateObject();

    if (template == null) {
      return "";
    }

    String xptXML = getTemplateContent();

    if (reportLocale == null) {
      return xptXML;
    } else {
      // get XLIFF for the template
      Xliff xliff = template.getXliff(reportLocale);
      if (xliff == null) {
        return (xptXML == null) ? "" : xptXML;
      }
      InputStream xptIs = null;
      InputStream xliffIs = null;
      ByteArrayOutputStream os = null;

      try {
        XMLDocument xptDoc = getTemplateDocument();

        xliffIs = xliff.getInputStream();
        DOMParser xliffParser = DMSXmlUtil.getDOMParser();
        // CDATA sections are kept as CDATA nodes in the parsed XLIFF rather than merged into plain
        // text.
        xliffParser.retainCDATASection(true);
        xliffParser.parse(xliffIs);
        XMLDocument xliffDoc = xliffParser.getDocument();
        // 10000 is only the initial buffer size; the stream grows as the document is printed.
        os = new ByteArrayOutputStream(10000);

        xptDoc = (new XPTXLIFFUtil()).applyXLIFF(xptDoc, xliffDoc);

        // The encoding is set before printing so the written declaration matches the UTF-8 bytes
        // that os.toString(ENCODING) decodes.
        xptDoc.setEncoding(ENCODING);
        xptDoc.print(os);

        return os.toString(ENCODING);
      } catch (SAXException e) {
        return "";
      } finally {
        IOUtil.closeInputStream(xptIs);
        IOUtil.closeInputStream(xliffIs);
        IOUtil.closeOutputStream(os);
      }
    }
  }

  public String getTheme() {
    /*
     * Support theme a, b, and c
     */
    Hashtable<String, String> map = new Hashtable<String, String>();
    map.put("a", "b");
    map.put("c", "a");
    map.put("black", "b");
    map.put("white", "a");
    map.put("light", "c");

    XMLDocument xptDoc = getTemplateDocument();
    if (xptDoc == null) {
      // Without a parsed template the result is map.get("a"), which is "b".
      return map.get("a");
    }

    Element report = xptDoc.getDocumentElement();
    NodeList children = report.getChildNodes();
    Element child;

    int len = children.getLength();
    for (int index = 0; index < len; index++) {
      if (!(children.item(index) instanceof Element)) {
        continue;
      }
      child = (Element) children.item(index);
      // Only direct children of the root element named Property are examined, and the first one
      // with key="theme" decides.
      if ("Property".equals(child.getNodeName())) {
        String key = child.getAttribute("key");
        if ("theme".equals(key)) {
          // A theme value missing from the map, such as "red", gives null.
          return map.get(child.getAttribute("value"));
        }
      }
    }

    // theme a is by default
    return map.get("a");
  }

  private Layout getLayout() throws IOException, SecurityException {
    // The template URL comes from the servlet report and the requested template name, and is then
    // used to pick the matching layout from the catalog report; a null layout is treated by
    // callers as no template.
    String templateURL = getTemplateURL();
    oracle.xdo.servlet.resources.catalog.Report report = getReportObject();
    Layout layout = report.getLayout(templateURL);

    return layout;
  }

  private Template getTemplateObject() throws IOException, SecurityException {
    Layout layout = getLayout();
    if (layout == null) {
      return null;
    }

    // The layout's default template supplies both the file name and the content stream used by the
    // other template methods.
    return layout.getDefaultTemplate();
  }

  private XMLDocument getTemplateDocument() {
    if (_xptDocument != null) {
      return _xptDocument;
    }

    XMLDocument xptDoc = null;
    ByteArrayInputStream xptIs = null;

    try {
      String xptStr = getTemplateContent();
      // A null layout text makes getBytes throw; the catch below turns that, and any parse
      // failure, into a null result that is not cached.
      xptIs = new ByteArrayInputStream(xptStr.getBytes(ENCODING));
      DOMParser parser = DMSXmlUtil.getDOMParser();
      parser.retainCDATASection(true);
      parser.parse(xptIs);
      xptDoc = parser.getDocument();
      xptIs.close();
    } catch (Exception e) {
    } finally {
      IOUtil.closeInputStream(xptIs);
    }

    _xptDocument = xptDoc;

    return _xptDocument;
  }

  /**
   * Copies the template stream into a Cache in 10 KB chunks, then XptFile extracts the layout text
   * from the cached bytes. Null is returned when there is no template or reading or closing fails,
   * and is not cached, so the next call retries; if XptFile fails, "" is cached instead.
   */
  private String getTemplateContent() {
    if (_templateLayout != null) {
      return _templateLayout;
    }

    Template layout = null;
    try {
      layout = getTemplateObject();
    } catch (Exception e) {
    }
    if (layout == null) {
      return null;
    }

    String xptStr = "";

    Cache cache = new Cache();
    InputStream is = null;
    OutputStream os = null;
    try {
      is = layout.getInputStream();
      os = new CacheOutputStream(cache);
      int bytes = 0;
      byte[] buffer = new byte[10240];
      while ((bytes = is.read(buffer)) != -1) {
        os.write(buffer, 0, bytes);
      }
    } catch (Exception e) {
      return null;
    } finally {
      try {
        if (is != null) {
          is.close();
        }

        if (os != null) {
          os.close();
        }
      } catch (IOException e) {
        // A return inside finally overrides the try block's outcome, so a close failure yields
        // null even after a complete read.
        return null;
      }
    }

    XptFile xpt = null;
    try {
      // XptFile reads from the filled cache and is closed in finally whether or not getLayout
      // succeeded.
      xpt = new XptFile(cache);
      xptStr = xpt.getLayout();
    } catch (Exception e) {
    } finally {
      if (xpt != null) {
        xpt.close();
      }
    }

    _templateLayout = xptStr;

    return _templateLayout;
  }

  private Report getServletReport() {
    // A null report path returns null without caching; a CreateException is logged and also leaves
    // the cache empty, so only a successful lookup is kept.
    if (_servletReportCache == null) {
      String paramReport = getParamReportPath();
      if (paramReport == null) {
        return null;
      }
      Locale uiLocale = getUILocale();

      Report r;
      try {
        // The report is opened in viewer mode for the UI locale in effect at the first call; later
        // calls return this cached report even if the locale changes.
        r = ReportRepository.getReport(paramReport, uiLocale, ReportRepository.Mode.Viewer);
      } catch (CreateException e) {
        Logger.log(this, e);
        return null;
      }

      _servletReportCache = r;
    }

    return _servletReportCache;
  }

  public String getTemplateURL() {
    Report r = getServletReport();

    if (r == null) {
      return null;
    }

    ReportContext reportContext = r.getReportContext();
    // getParamTemplateName may itself call getServletReport for the default template; the report
    // cache makes that second lookup cheap.
    String paramTemplate = getParamTemplateName();
    LayoutTemplate t = reportContext.getTemplate(paramTemplate);
    if (t == null) {
      return null;
    }

    return t.getURL();
  }

  public long getTemplateModifiedDate() {
    Template layout = null;

    try {
      layout = getTemplateObject();
      if (layout == null) {
        // Zero stands for no template or a failed lookup; otherwise the catalog's last-modified
        // value is returned.
        return 0;
      }
    } catch (Exception e) {
      return 0;
    }

    return layout.getLastModifiedDate();
  }

  public Object[] getImgURLsInTemplate() {
    String xptStr = getTemplateContent();
    ArrayList<String> list = new ArrayList<String>();

    if (xptStr != null) {
      String imgExt = "png|jpg|jpeg|gif";
      // Matches the longest run of characters without a double quote that ends in an image
      // extension, so src="img/logo.png" gives "img/logo.png"; the match is case-sensitive, so
      // ".PNG" is not found.
      Pattern imgsPattern = Pattern.compile("[^\"]+\\.(" + imgExt + ")");
      Matcher matcher = imgsPattern.matcher(xptStr);
      while (matcher.find()) {
        list.add(matcher.group(0));
      }
    }

    return list.toArray();
  }

  public boolean isMobileTemplate() {
    try {
      Template template = getTemplateObject();
      String fileName = template.getFilename();

      return fileName.endsWith(EXTENSION_XPT_MOBILE);
    } catch (Exception e) {
      // Any failure, including a null template, counts as a mobile template, so the mobile release
      // script is preferred when the template can't be read.
      return true;
    }
  }

  private boolean isFileAvailable(String path) {
    ServletContext application = _application;
    URL url = null;

    try {
      // ServletContext.getResource returns null for a missing resource; a malformed path is logged
      // and also counts as unavailable.
      url = application.getResource(path);
    } catch (MalformedURLException e) {
      Logger.log(this, e);
    }

    return (url != null) ? true : false;
  }

  public String getScriptFileName() {
    final String JS_VIEWER_LOCAL = "xdo.js";
    final String JS_VIEWER_REL = "xdo_viewer_rel.js";
    final String JS_MVIEWER_REL = "xdo_mviewer_rel.js";

    // Debug mode, or a missing release script, leaves "mobile/js/xdo.js"; a mobile template with
    // xdo_mviewer_rel.js present gives "mobile/js/xdo_mviewer_rel.js", and other templates use
    // xdo_viewer_rel.js when present.
    String scriptName = PATH_SCRIPTROOT + JS_VIEWER_LOCAL;

    // if in debug mode, just returns the default script file xdo.js
    if (isInDebugMode()) {
      return scriptName;
    }

    if (isMobileTemplate()) {
      if (isFileAvailable("/" + PATH_SCRIPTROOT + JS_MVIEWER_REL)) {
        scriptName = PATH_SCRIPTROOT + JS_MVIEWER_REL;
      }
    } else {
      if (isFileAvailable("/" + PATH_SCRIPTROOT + JS_VIEWER_REL)) {
        scriptName = PATH_SCRIPTROOT + JS_VIEWER_REL;
      }
    }

    return scriptName;
  }

  public String getQueryString() {
    // Rebuilds the query string from the raw parameter map, one URL-encoded key=value& pair per
    // value, in the map's iteration order; ?_xma=/r&_xt=T gives "_xma=%2Fr&_xt=T&", with the
    // trailing ampersand kept.
    StringBuffer queryString = new StringBuffer();
    Map<String, String[]> paramMap = _request.getParameterMap();

    try {
      for (Map.Entry<String, String[]> entry : paramMap.entrySet()) {
        String[] vals = entry.getValue();
        for (int i = 0; i < vals.length; i++) {
          queryString.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
          queryString.append("=");
          queryString.append(URLEncoder.encode(vals[i], "UTF-8"));
          queryString.append("&");
        }
      }

      // The request id that triggerAuditMonitoring stores as an attribute is passed on, so that
      // method must run first for the id to appear here.
      if (_request.getAttribute("_xreqid") != null) {
        queryString.append(URLEncoder.encode("_xreqid", "UTF-8"));
        queryString.append("=");
        queryString.append(URLEncoder.encode((String) _request.getAttribute("_xreqid"), "UTF-8"));
        queryString.append("&");
      }

      // When the request has no _xt, the resolved template name is appended last, without a
      // trailing ampersand, so the query names the template actually used.
      if (_request.getParameter("_xt") == null) {
        queryString.append(URLEncoder.encode("_xt", "UTF-8"));
        queryString.append("=");
        queryString.append(URLEncoder.encode(getParamTemplateName(), "UTF-8"));
      }

    } catch (UnsupportedEncodingException e) {
      // mute the exception
    }

    return queryString.toString();
  }

  private void initBuildNumber() {
    initSystemBuildNumber();

    _runtimeBuildNumber = getSystemBuildNumber();
    if (_runtimeBuildNumber == null) {
      // Without a build number, the value is the construction time in milliseconds, so two
      // requests at different milliseconds get different values.
      _runtimeBuildNumber = System.currentTimeMillis() + "";
    }
  }

  private void initSystemBuildNumber() {
    String debugBuildNumber = getParameter(PARAM_BUILDNUMBER);
    // _cb takes precedence over BuildInfo: _cb=42 makes the system build number "42" and so
    // switches debug mode off even when BuildInfo has no number.
    if (debugBuildNumber != null) {
      _systemBuildNumber = debugBuildNumber;

      return;
    }

    BuildInfo info = BuildInfo.getBuildInfo(getServletContext());
    _systemBuildNumber = info.getBuildNumber();
  }

  private String getSystemBuildNumber() {
    return _systemBuildNumber;
  }

  public String getBuildNumber() {
    return _runtimeBuildNumber;
  }

  private boolean isSampleData() {
    // Any value, even an empty one, marks the request as using sample data.
    return (getParameter("_xusesample") != null);
  }

  public void triggerAuditMonitoring() {
    if (isSampleData()) {
      return;
    }

    if (getHeaderAccept() == null) {
      // not real access, just resource accessing
      return;
    }

    String viewFormat = getParamFormat();
    if (viewFormat == null) {
      // A missing _xf is recorded as format "mobile".
      viewFormat = "mobile";
    }

    String reportPath = getParamReportPath();
    String paramTemplate = getParamTemplateName();
    String requestId = (String) _request.getAttribute("_xreqid");

    // An absent or empty request id is replaced by a random UUID and stored back on the request,
    // so later calls such as getQueryString reuse the same id.
    if (requestId == null || requestId.length() == 0) {
      requestId = UUID.randomUUID().toString();
      _request.setAttribute("_xreqid", requestId);
    }

    HttpReportRequest httpReq = new HttpReportRequest(_request);
    InteractiveReportRequestStartEvent reportReqEvent = new InteractiveReportRequestStartEvent(
      httpReq);

    reportReqEvent.setAttribute("reportName", reportPath);
    reportReqEvent.setTemplateName(paramTemplate);
    reportReqEvent.setFormat(viewFormat);
    // The event carries the report path, the resolved template name and the format, and occurred()
    // emits it.
    reportReqEvent.setExecutionType(0);

    reportReqEvent.occurred();
  }

  public void updateRequestForUISettingChange() {
    try {
      Report r = getServletReport();
      HttpReportRequest httpReq = new HttpReportRequest(_request);
      // Any failure, including a null servlet report, is ignored, so the UI change simply goes
      // unrecorded.
      r.recordRequest(httpReq);
    } catch (Exception e) {
      // ignore
    }
  }

  public boolean canEditReport() {
    try {
      XDOPrincipal principal = (XDOPrincipal) GlobalUser.get();

      oracle.xdo.servlet.resources.catalog.Report obj = getReportObject();
      SecurityHandler handler = SecurityHandler.getHandler();

      // Permissions are checked with an empty privilege array, and SecurityUtil decides from the
      // returned value whether the user may develop the report.
      int permissions = handler.checkPermission(principal, obj, new Privilege[0]);
      boolean isEditable = SecurityUtil.canDevelopReport(principal, permissions);

      Logger.log("permission:" + permissions + ", isEditable:" + isEditable, 1);

      return isEditable;
    } catch (Exception e) {
      return false;
    }
  }

  /*
   * Utility function for finding out whether we are viewing from within BIEE
   */
  public boolean isRequestFromBIEE() {
    String _xmode = _request.getParameter("_xmode");
    // Reads raw parameters: _xmode=2, or _xf equal to mobilepreview or fullSize, marks the request
    // as coming from BIEE.
    boolean isBIEE = (_xmode != null && _xmode.equals("2"));

    String format = _request.getParameter("_xf");
    if (format != null && (format.equals("mobilepreview") || format.equals("fullSize"))) {
      isBIEE = true;
    }

    return isBIEE;
  }

  /*
   * method to get the current report/app's name
   */
  public String getAppName() {
    // Computed once per instance from the report path and UI locale; a failed translation still
    // caches the untranslated name.
    if (_appName == null) {
      String absPath = getParamReportPath();
      Locale locale = getUILocale();
      _appName = getTranslatedAppName(absPath, locale);
    }
    return ESAPI.encoder().encodeForJavaScript(_appName);
  }

  /*
   * method to get the app store folder path
   */
  public String getAppStorePath() {
    String storePath = GlobalContext.getProperty("APPS_LIBRARY_FOLDER_LOCAL");
    if (storePath == null) {
      // Without the property the path defaults to "/App Store"; either way it is encoded for a
      // JavaScript string.
      storePath = "/App Store"; // default
    }
    return ESAPI.encoder().encodeForJavaScript(storePath);
  }

  /*
   * method to get current user's name
   */
  public String getUsername() {
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    // The original name is returned without any encoding.
    return user.getOriginalName();
  }

  /*
   * method to see if property "TRIAL" is set
   */
  public boolean isTrialEdition() {
    // True only for the value "true" in any letter case; a missing property gives false.
    return ("true".equalsIgnoreCase(GlobalContext.getProperty("TRIAL")));
  }

  /*
   * Method to get all possible local IP Addresses
   *
   */
  public String[] getLocalIPAddress() {
    // Collects IPv4 addresses that are neither link-local nor loopback; the sets drop duplicates
    // within each group, and order inside a group follows HashSet iteration. Addresses of
    // interfaces whose names start with "en" come after all others. Any exception is logged and
    // null is returned.
    Set<String> result = new HashSet<String>();
    Set<String> lowresult = new HashSet<String>();
    try {
      String netintname = "";
      Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
      for (NetworkInterface netint : Collections.list(nets)) {
        netintname = netint.getName();
        Enumeration<InetAddress> addresses = netint.getInetAddresses();
        for (InetAddress address : Collections.list(addresses)) {
          if (address instanceof Inet6Address || address.isLinkLocalAddress() ||
            address.isLoopbackAddress()) {
            continue;
          }

          // addresses of "en" interfaces are listed last
          if (netintname.startsWith("en")) {
            lowresult.add(address.getHostAddress());
          } else {
            result.add(address.getHostAddress());
          }
        }
      }

      // The array is sized for both groups and filled with the other interfaces first, then the
      // "en" ones.
      String[] resultArray = new String[result.size() + lowresult.size()];
      int count = 0;
      for (String address : result) {
        resultArray[count++] = address;
      }

      for (String lowaddress : lowresult) {
        resultArray[count++] = lowaddress;
      }

      return resultArray;
    } catch (Exception ex) {
      Logger.log(this, ex, 5);
    }
    return null;
  }

  /**
   * method to get viewer URLs of all local IP Addresses
   *
   */
  public String[] getViewerURLs() {
    HttpServletRequest request = _request;
    ArrayList<String> urls = new ArrayList<String>();

    String[] serverNames = { request.getServerName() };

    // if the serverName is just localhost, find all the ipAddresses too
    if ("localhost".equals(serverNames[0])) {
      // With server name localhost the single name is replaced by every local address, giving one
      // URL per address.
      serverNames = getLocalIPAddress();
    }
    int len = serverNames.length;
    for (int i = 0; i < len; i++) {
      String baseUrl = request.getScheme() + "://" + serverNames[i];
      // The port is appended whenever positive, including default ports such as 80.
      if (request.getServerPort() > 0) {
        baseUrl += ":" + request.getServerPort();
      }
      baseUrl += request.getContextPath();
      String appFile = request.getParameter("_xma");
      if (appFile == null) {
        appFile = request.getParameter("_xdo");
      }

      try {
        urls.add(baseUrl + "/viewer.jsp?_xma=" + URLEncoder.encode(appFile, "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        // mute
      }
    }

    String[] result = new String[urls.size()];
    return urls.toArray(result);
  }

  public String getJQMScriptPath() {
    // Outside debug mode the minified file is chosen: JQM_PATH_PREFIX + ".min.js", while debug
    // mode gives JQM_PATH_PREFIX + ".js"; the following path getters apply the same rule.
    String filePostfix = ".min";
    if (isInDebugMode()) {
      filePostfix = "";
    }

    return JQM_PATH_PREFIX + filePostfix + EXTENSION_JS;
  }

  public String getJQMCSSPath() {
    String filePostfix = ".min";
    if (isInDebugMode()) {
      filePostfix = "";
    }

    return JQM_CSS_PATH_PREFIX + filePostfix + ".css";
  }

  public String getJQMThemePath() {
    String filePostfix = ".min";
    if (isInDebugMode()) {
      filePostfix = "";
    }

    return JQM_THEME_PATH_PREFIX + filePostfix + ".css";
  }

  public String getJQMIconPath() {
    String filePostfix = ".min";
    if (isInDebugMode()) {
      filePostfix = "";
    }

    return JQM_ICON_PATH_PREFIX + filePostfix + ".css";
  }

  /**
   * The jQuery core path follows the same rule, adding ".min" only when not in debug mode.
   */
  public String getJQScriptPath() {
    String filePostfix = ".min";
    if (isInDebugMode()) {
      filePostfix = "";
    }

    return JQ_PATH_PREFIX + filePostfix + EXTENSION_JS;
  }

  private String getTranslatedAppName(String appPath, Locale locale) {
    /* Logic to get the app's name in its selected language */
    InputStream xliffIS = null;
    // Starts as "" so a failure before the report is read returns an empty name.
    String name = "";
    try {
      CatalogService catalogService = GlobalContext.getCatalogService();
      String folderPath = ResourceServiceUtil.getParentPath(appPath);
      // Loads the parent folder with its translations and the app's report with basic data; a
      // wrong object type raises ClassCastException, which the catch below handles.
      Folder folder = (Folder) catalogService.get(folderPath, Load.Basic, Load.Translation);
      oracle.xdo.servlet.resources.catalog.Report report = (oracle.xdo.servlet.resources.catalog.Report)
        catalogService
          .get(appPath, Load.Basic);
      // The untranslated display name is taken first, so it is what remains when the folder has no
      // XLIFF for the locale.
      name = report.getDisplayName();
      if (folder != null && report != null) {
        Xliff xliff = folder.getTranslation(locale);
        if (xliff != null) {
          List<BipObject> bipObjects = new ArrayList<BipObject>();
          bipObjects.add(report);

          DOMParser parser = DMSXmlUtil.getDOMParser();
          xliffIS = xliff.getInputStream();
          parser.parse(xliffIS);
          XMLDocument xml = parser.getDocument();

          // After the translation pass the display name is read again from the same report object.
          bipObjects = (new CatalogXLIFFUtil()).applyDisplayNamesAndDescriptions(bipObjects, xml);
          name = report.getDisplayName();
        }
      }
    } catch (Exception e) {
      // fall back to the untranslated name
      Logger.log("Unable to get the app name translation.", 4);
      Logger.log(e, 4);
      return name;
    } finally {
      IOUtil.closeInputStream(xliffIS);
    }
    /* END Logic to get the app's name in its selected language */
    return name;
  }

}
