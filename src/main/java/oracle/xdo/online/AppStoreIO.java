/*
 * Serves a JSON listing of the mobile reports in a shared store folder and in the current user's
 * own folder, and lets a POST copy a store report into that user folder or delete one from it.
 * Each request runs under the signed-in user, whose name gives the library folder path, while the
 * store folder is read once in init and kept in a field. The listing is written by hand as JSON,
 * with each string passed through escapeString. The listing cross-checks the two folders by file
 * name to mark store items as subscribed and library items as outdated. Any exception in a command
 * becomes an HTTP 500 whose text is the HTML-encoded exception message.
 */
package oracle.xdo.online;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.CatalogXLIFFUtil;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Sort;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.security.UserContextSaver;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.online.dms.util.DMSXmlUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.owasp.esapi.ESAPI;

/**
 * The AppStoreIO servlet lists mobile apps of the App Store and the user's library,
 * and subscribes, refreshes or removes apps in the user's library.
 *
 */
public class AppStoreIO extends HttpServlet 
{
  private static final long serialVersionUID = 1L;

  /**
   * Charset for both the JSON listing and the plain-text replies of the library commands.
   */
  final static String ENCODING = "UTF-8";

  /**
   * Only PARAM_APP is read by the code here; the other parameter names are declared but not
   * referenced.
   */
  final static String PARAM_TRANSACTION_ID = "tid";
  final static String PARAM_XMA = "xma";
  final static String PARAM_APP = "app";
  final static String PARAM_LOCALE = "locale";
  
  /**
   * Commands are matched without regard to case against the first segment of the path info, so
   * "/List-Apps" also selects the listing.
   */
  final static String VALUE_COMMAND_LIST_APPS = "list-apps";
  final static String VALUE_COMMAND_SUBSCRIBE_APP = "subscribe-app";
  final static String VALUE_COMMAND_REFRESH_APP = "refresh-app";
  final static String VALUE_COMMAND_REMOVE_APP = "remove-app";

  /**
   * One day in milliseconds (24*60*60*1000 = 86,400,000); an app changed less than this long
   * before the request is flagged as new.
   */
  final static long NEW_APP_PERIOD = 24*60*60*1000L;
  
  private static final String DEVICE_TYPE_PHONE = "phone";
  private static final String DEVICE_TYPE_TABLET = "tablet";

  /**
   * Bit flags OR-ed together in getDeviceType to record which device types a report's layouts
   * target.
   */
  private static final int DEVICE_TYPE_PHONE_MASK = 1;
  private static final int DEVICE_TYPE_TABLET_MASK = 1<<1;
  
  /**
   * App Store Folder
   */
  private String storePath = null;

  /**
   * Reads the store folder from the global property APPS_LIBRARY_FOLDER_LOCAL once per servlet
   * instance, so a change to the property takes effect only after the servlet is initialised
   * again.
   */
  public void init() throws ServletException
  {
    super.init();
    
    storePath = GlobalContext.getProperty("APPS_LIBRARY_FOLDER_LOCAL");
    if ( storePath == null ) // fallback
    {
      storePath = "/App Store";
    }
  }
  
  /**
   * Handles only the listing command; the other known commands get 405 with an Allow header, and
   * any other name ends in the 500 handler below.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    response.setHeader("Cache-Control", "no-store, private");
    
    String path = request.getPathInfo();
    String[] paths = path.split("/");
    // Path info "/list-apps" splits to ["", "list-apps"], so index 1 holds the command; a bare "/"
    // splits to an empty array and gives the empty command, which is then rejected as invalid.
    String command = paths.length > 0 ? paths[1] : "";
    try
    {
      // GET lists the apps only; the commands that change the library are taken on POST alone,
      // so that a link or image on another site cannot run them in the user's session.
      if ( command.equalsIgnoreCase(VALUE_COMMAND_LIST_APPS) )
      {
        doGet_listApps(request, response);
      }
      else if ( command.equalsIgnoreCase(VALUE_COMMAND_SUBSCRIBE_APP) || command.equalsIgnoreCase(VALUE_COMMAND_REFRESH_APP)
                || command.equalsIgnoreCase(VALUE_COMMAND_REMOVE_APP) )
      {
        response.setHeader("Allow", "POST");
        response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
      }
      else
      {
        throw new RuntimeException("invalid command. "+command);
      }
    }
    catch ( Exception ex )
    {
      // The exception is logged in full, while the client sees only its message, or its toString
      // when the message is null, HTML-encoded for the error page.
      Logger.log(this, ex);
      String msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg));
    }    
  }
  
  /**
   * Dispatches the three commands that change the user's library; listing is not accepted here and
   * falls into the invalid-command error.
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    response.setHeader("Cache-Control", "no-store, private");

    String path = request.getPathInfo();
    String[] paths = path.split("/");
    String command = paths.length > 0 ? paths[1] : "";
    try
    {
      if ( command.equalsIgnoreCase(VALUE_COMMAND_SUBSCRIBE_APP) )
      {
        doPost_subscribeApp(request, response);
      }
      else if ( command.equalsIgnoreCase(VALUE_COMMAND_REFRESH_APP) )
      {
        doPost_refreshApp(request, response);
      }
      else if ( command.equalsIgnoreCase(VALUE_COMMAND_REMOVE_APP) )
      {
        doPost_removeApp(request, response);
      }
      else
      {
        throw new RuntimeException("invalid command. "+command);
      }
    }
    catch ( Exception ex )
    {
      Logger.log(this, ex);
      String msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg));
    }
  }
  
  /**
   * Writes {"store":[...],"library":[...]} where every value, the flags included, is a JSON string
   * such as "true"; labels and descriptions may be translated for the request locale and dates are
   * formatted for the user.
   */
  private void doGet_listApps(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    // application/json
    response.setContentType("application/json");
    response.setCharacterEncoding(ENCODING);

    // retrieve locale
    Locale locale = getUserUILocale(request);
    TimeZone tz = getUserTimeZone();

    // Get library and store apps
    List<CatalogObject> libraryApps = getMobileReports(getLibraryPath());
    List<CatalogObject> storeApps   = getMobileReports(getStorePath());

    // generate hashes of app name to last modified date
    Map<String,Long> libraryAppsHash = generateHash(libraryApps);
    Map<String,Long> storeAppsHash = generateHash(storeApps);

    // apply i18n
    applyTranslation(libraryApps, getLibraryPath(), locale);
    applyTranslation(storeApps,   getStorePath(),   locale);

    // Output to the stream
    Writer writer = new BufferedWriter(new OutputStreamWriter(response.getOutputStream(), ENCODING));

    // Dates use the locale's SHORT date and time style; without a report time zone the formatter
    // keeps the JVM default zone.
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
    if ( tz != null ) df.setTimeZone(tz);

    writer.write("{\n");
    writer.write("\"store\":[\n");

    Report report = null;
    boolean isFirstItem = true;

    int storeCount = storeApps.size();
    
    long now = System.currentTimeMillis();
    
    for ( int i=0; i<storeCount; i++ )
    {
      report = (Report)storeApps.get(i);

      // Each item after the first is preceded by "\n,", so an empty folder yields an empty array
      // and no item has a trailing comma.
      if ( !isFirstItem )
      {
        writer.write("\n,");
      }
      else
      {
        isFirstItem = false;
      }

      writer.write("{");
      // Label
      writer.write("\"label\":\"");
      writer.write(escapeString(report.getDisplayName()));
      // path
      writer.write("\", \"name\":\"");
      writer.write(escapeString(report.getFilename()));
      
      // full path
      writer.write("\", \"path\":\"");
      writer.write(escapeString(report.getAbsolutePath()));

      // layout
      writer.write("\", \"layout\":\"");
      if ( !report.getLayouts().isEmpty() )
      {
        writer.write(escapeString(report.getLayouts().get(0).getFilename()));
      }

      // desc
      writer.write("\", \"desc\":\"");
      writer.write(report.getDescription() == null ? "" : escapeString(report.getDescription().replaceAll("\n", "<br>")));

      // device type
      writer.write("\", \"type\":\"");
      writer.write(escapeString(getDeviceType(report)));

      // owner
      writer.write("\", \"owner\":\"");
      writer.write(escapeString(report.getOwner()));

      // lastModified
      writer.write("\", \"lastModified\":\"");
      writer.write(escapeString(df.format(new Date(report.getLastModifiedDate()))));

      // isSubscribed
      writer.write("\", \"isSubscribed\":\"");
      // A store app counts as subscribed when any library report has the same file name, whatever
      // its folder or date.
      writer.write(libraryAppsHash.get(report.getFilename()) == null ? "false" : "true");

      // isNew
      writer.write("\", \"isNew\":\"");
      // With now at 100,000,000 and a modification at 20,000,000 the difference is 80,000,000,
      // below 86,400,000, so the app is new.
      writer.write((now-report.getLastModifiedDate() < NEW_APP_PERIOD) ? "true" : "false");

      writer.write("\"}");
    }
    
    writer.write("\n],\"library\":[\n");

    int libraryCount = libraryApps.size();

    // The first-item flag is reset so the library array gets its own comma handling.
    isFirstItem = true;
    for ( int i=0; i<libraryCount; i++ )
    {
      report = (Report)libraryApps.get(i);

      if ( !isFirstItem )
      {
        writer.write("\n,");
      }
      else
      {
        isFirstItem = false;
      }

      writer.write("{");
      // Label
      writer.write("\"label\":\"");
      writer.write(escapeString(report.getDisplayName()));
      // path
      writer.write("\", \"name\":\"");
      writer.write(escapeString(report.getFilename()));

      // full path
      writer.write("\", \"path\":\"");
      writer.write(escapeString(report.getAbsolutePath()));

      // layout
      writer.write("\", \"layout\":\"");
      if ( !report.getLayouts().isEmpty() )
      {
        writer.write(escapeString(report.getLayouts().get(0).getFilename()));
      }

      // desc
      writer.write("\", \"desc\":\"");
      writer.write(report.getDescription() == null ? "" : escapeString(report.getDescription().replaceAll("\n", "<br>")));

      // device type
      writer.write("\", \"type\":\"");
      writer.write(escapeString(getDeviceType(report)));

      // owner
      writer.write("\", \"owner\":\"");
      writer.write(escapeString(report.getOwner()));

      // lastModified
      writer.write("\", \"lastModified\":\"");
      writer.write(escapeString(df.format(new Date(report.getLastModifiedDate()))));

      // isUpdateAvailable
      writer.write("\", \"isUpdateAvailable\":\"");
      // An update is offered only when the store holds a report of the same name with a strictly
      // later date; a store copy at 2,000 against a library copy at 1,000 gives "true", and equal
      // dates give "false".
      if ( storeAppsHash.get(report.getFilename()) == null )
      {
        writer.write("false");
      }
      else
      {
        writer.write(storeAppsHash.get(report.getFilename()).longValue() > report.getLastModifiedDate() ? "true" : "false");
      }
      
      // isNew
      writer.write("\", \"isNew\":\"");
      writer.write((now-report.getLastModifiedDate() < NEW_APP_PERIOD) ? "true" : "false");

      writer.write("\"}");
    }
    
    // Flushing pushes the buffered JSON to the response stream; the writer is not closed here.
    writer.write("\n]}");
    writer.flush();
  }

  /**
   * Loads the folder's XLIFF for the locale, parses it into a DOM and hands it with the reports to
   * CatalogXLIFFUtil for display names and descriptions; a missing folder or translation leaves
   * the reports as they are.
   */
  private static void applyTranslation(List<CatalogObject> reports, String folderPath, Locale locale)
  {
    InputStream xliffIS = null;

    String name = "";
    try
    {
      CatalogService catalogService = GlobalContext.getCatalogService();
      // Fetch Translations for Folder
      Folder folder = (Folder)catalogService.get(folderPath, Load.Basic, Load.Translation);
      if (folder != null)
      {
        Xliff xliff = folder.getTranslation(locale);
        if (xliff != null)
        {
          List<Report> sortedReportList = new ArrayList<Report>();
          // Build the DOM
          DOMParser parser = DMSXmlUtil.getDOMParser();

          xliffIS = xliff.getInputStream();

          parser.parse(xliffIS);

          XMLDocument xml = parser.getDocument();

          CatalogXLIFFUtil ccu = new CatalogXLIFFUtil();

          // apply translated display names and descriptions
          reports = ccu.applyDisplayNamesAndDescriptionsToCatalogObjects(reports, xml);
        }
      }
    }
    catch (Exception e)
    {
      // Translation errors are logged at level 4 and swallowed, so the listing still completes
      // with untranslated text.
      Logger.log("Unable to get the app name translation.", 4);
      Logger.log(e, 4);
    }
    finally
    {
      // Runs whether or not parsing failed, closing the XLIFF stream if one was opened.
      IOUtil.closeInputStream(xliffIS);
    }
  }
  
  /**
   * Makes text safe inside a JSON string literal written between double quotes.
   */
  private static String escapeString(String text)
  {
    // Backslashes are doubled before quotes are escaped; the reverse order would double the
    // backslash just added in front of each quote.
    String s = text.replace("\\", "\\\\").replace("\"", "\\\"");
    StringBuilder sb = new StringBuilder(s.length());
    for (char c : s.toCharArray())
    {
      if (c < 0x20)
        sb.append(String.format("\\u%04x", (int) c));
      else
        sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Maps file name to last-modified time; if two entries share a name, the later one in the list
   * wins.
   */
  private Map<String,Long> generateHash(List<CatalogObject> apps)
  {
    Map<String,Long> map = new HashMap<String,Long>(apps.size());
    for ( CatalogObject app : apps )
    {
      map.put(app.getFilename(), new Long(app.getLastModifiedDate()));
    }

    return map;
  }
  
  /**
   * Scans every layout and returns "phone" if any layout targets phones, otherwise "tablet"; a
   * report with tablet and phone layouts gives mask 3 and thus "phone", and a report with no
   * layouts gives mask 0 and thus "tablet".
   */
  private static String getDeviceType(Report r) throws IOException
  {
    int types = 0;
    String deviceType = null;
    for ( Layout layout : r.getLayouts() )
    {
      deviceType = layout.getDeviceType();
      if ( deviceType == null )
      {
        // Workaround. When device-type is not defined, compare with filename
        if ( r.getFilename().toLowerCase().indexOf("phone") > -1 )
        {
          deviceType = DEVICE_TYPE_PHONE;
        }
        else
        {
          deviceType = DEVICE_TYPE_TABLET;
        }
      }

      if ( deviceType == null ) continue;
      
      if ( DEVICE_TYPE_PHONE.equals(deviceType) )
      {
        types = types | DEVICE_TYPE_PHONE_MASK;
      }
      else if ( DEVICE_TYPE_TABLET.equals(deviceType) )
      {
        types = types | DEVICE_TYPE_TABLET_MASK;
      }
    }
    
    if (DEVICE_TYPE_PHONE_MASK == (types & DEVICE_TYPE_PHONE_MASK) )
    {
      return DEVICE_TYPE_PHONE;
    }
    
    return DEVICE_TYPE_TABLET;
  }
  
  private String getStorePath()
  {
    return storePath;
  }

  /**
   * The library is the folder "/~" followed by the principal's name, so a user named sales owns
   * "/~sales".
   */
  private String getLibraryPath()
  {
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    return "/~" + user.getName();
  }

  /**
   * Copies the named store app into the user's library, first deleting any object of the same name
   * there, so subscribing again replaces the copy.
   */
  private void doPost_subscribeApp(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    // text/plain
    response.setContentType("text/plain");
    response.setCharacterEncoding(ENCODING);

    String app = request.getParameter(PARAM_APP);
    if( app == null )
    {
      throw new XDOException("Insufficient parameters");
    }
    // The name is appended to a folder path, so isAppName keeps the resulting path one level
    // inside that folder.
    if ( !isAppName(app) )
    {
      throw new XDOException("Invalid parameter :"+PARAM_APP);
    }
    String appPath = getStorePath() + "/" + app;
    
    // Target path in the user's library
    String targetAppPath = getLibraryPath() +"/"+app;

    CatalogService service = GlobalContext.getCatalogService();    
    CatalogObject src = service.get(appPath, Load.Basic);
    if ( src == null )
    {
      throw new XDOException("Target app not found in the repository :"+appPath);
    }

    // Deletion of the old copy happens before the copy, so the copied object takes the name
    // without a clash.
    CatalogObject target = service.get(targetAppPath, Load.Basic);
    if ( target != null )
    {
      Logger.log("The same app found in library. Removing the old one :"+targetAppPath, 1);
      service.delete(target);
    }

    Logger.log("Copying app to library :"+appPath+" > "+targetAppPath, 1);
    // The copy is made into the library folder; the target path above is used only for the
    // existence check and the log text.
    service.copy(appPath, getLibraryPath(), null);
  }
  
  /**
   * Refreshing is the same as subscribing, since deleting and copying again picks up the store's
   * current version.
   */
  private void doPost_refreshApp(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    doPost_subscribeApp(request, response);
  }
  
  /**
   * Deletes the named app from the user's library; a missing app raises an XDOException, which
   * doPost turns into a 500.
   */
  private void doPost_removeApp(HttpServletRequest request, HttpServletResponse response) throws Exception
  {
    // text/plain
    response.setContentType("text/plain");
    response.setCharacterEncoding(ENCODING);

    String app = request.getParameter(PARAM_APP);
    if( app == null )
    {
      throw new XDOException("Insufficient parameters");
    }
    if ( !isAppName(app) )
    {
      throw new XDOException("Invalid parameter :"+PARAM_APP);
    }

    String appPath = getLibraryPath() + "/" + app;
    CatalogService service = GlobalContext.getCatalogService();    
    CatalogObject target = service.get(appPath, Load.Basic);
    if ( target == null )
    {
      throw new XDOException("Target app not found in the repository :"+appPath);
    }

    Logger.log("Removing app :"+appPath, 1);
    service.delete(target);
  }
  
  /**
   * Rejects the empty name, "." and "..", and any name holding a forward or back slash.
   */
  private static boolean isAppName(String app)
  {
    return app.length() > 0
        && !".".equals(app) && !"..".equals(app)
        && app.indexOf('/') < 0 && app.indexOf('\\') < 0;
  }

  /**
   * Returns only the direct children of the folder that are mobile reports, loaded with their
   * default template and sorted by resource type; listApps casts each entry to Report.
   */
  private static List<CatalogObject> getMobileReports(String folderPath) throws IOException
  {
    CatalogService service = GlobalContext.getCatalogService();

    ResourceType[] types = new ResourceType[] {ResourceType.MobileReport};
    List<CatalogObject> list = service.getChildren(folderPath, types, new Load[]{Load.DefaultTemplate}, new Sort[]{Sort.ResourceType});

    return list;
  }
  
  /**
   * Returns the user's report time zone, or null when none is set, which leaves the formatter's
   * default zone in place.
   */
  private TimeZone getUserTimeZone()
  {
    String userTimeZone = UserContextSaver.getUserContextSaver().getReportTimeZoneId();
    TimeZone tz = null;
    // null when the user has no report timezone set
    if ((userTimeZone != null) && !"".equals(userTimeZone))
    {
      // An unknown zone ID does not fail here; TimeZone.getTimeZone falls back to GMT.
      tz = TimeZone.getTimeZone(userTimeZone);
    }
    return tz;
  }
  
  /**
   * Locale used both for the XLIFF lookup and for the date format of the listing.
   */
  private Locale getUserUILocale(HttpServletRequest req)
  {
    return NLSUtils.getCurrentLocale(req);
  }
}
