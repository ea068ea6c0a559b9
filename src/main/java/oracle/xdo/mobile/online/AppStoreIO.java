/*
 * Serves a mobile app store over HTTP. A GET lists, as JSON, the mobile reports in a shared store
 * folder and in the current user's own library folder. POSTs copy an app from the store into the
 * library, or delete it from there. Both folders are read through the catalog service from
 * GlobalContext: the store folder is fixed at init, while the library folder is worked out per
 * request from the signed-in user. The listing matches store and library entries by file name and
 * uses last-modified times to flag subscriptions, updates and new apps. Each handler turns any
 * exception into a 500 response with an HTML-encoded message.
 */
package oracle.xdo.mobile.online;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
import oracle.xdo.template.mobile.dms.util.DMSXmlUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.owasp.esapi.ESAPI;

public class AppStoreIO extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Charset for both the JSON and the plain text responses, and for the writer that streams the
	 * listing.
	 */
	static final String	ENCODING					= "UTF-8";
	
	static final String	PARAM_TRANSACTION_ID	= "tid";
	static final String	PARAM_XMA				= "xma";
	/**
	 * Request parameter holding the app's file name inside the store or library folder;
	 * checkAppName limits it to a single path segment.
	 */
	static final String	PARAM_APP				= "app";
	static final String	PARAM_LOCALE            = "locale";
	
	/**
	 * Commands are the first segment of the path info and are compared ignoring case, so
	 * /LIST-APPS is accepted as well.
	 */
	static final String	VALUE_COMMAND_LIST_APPS		= "list-apps";
	static final String	VALUE_COMMAND_SUBSCRIBE_APP	= "subscribe-app";
	static final String	VALUE_COMMAND_REFRESH_APP	= "refresh-app";
	static final String	VALUE_COMMAND_REMOVE_APP	= "remove-app";
	
	/**
	 * Window in milliseconds, 86,400,000, within which an app counts as new: an app modified 3
	 * hours ago (10,800,000 ms) is new, one modified 25 hours ago is not.
	 */
	static final long							NEW_APP_PERIOD			= 24 * 60 * 60 * 1000l;																		// =24H

	private static final String DEVICE_TYPE_PHONE = "phone";
	private static final String DEVICE_TYPE_TABLET = "tablet";
	
	/**
	 * Bits OR-ed together across a report's layouts in getDeviceType; a report with both phone and
	 * tablet layouts ends with mask 3.
	 */
	private static final int DEVICE_TYPE_PHONE_MASK	= 0x01;
	private static final int DEVICE_TYPE_TABLET_MASK	= 0x02;

	/**
	 * Catalog folder of the shared store, set once in init and then read by every request.
	 */
	private String storePath = null;	

    @Override
    public void init() throws ServletException {
    	super.init();
    	
    	// Falls back to the fixed folder below when the property is not set.
    	this.storePath = GlobalContext.getProperty("APPS_LIBRARY_FOLDER_LOCAL");
    	if (this.storePath == null) {
    		this.storePath = "/App Store";
    	}
    	
    }

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setHeader("Cache-Control", "no-store, private"); //to disallow browser to cache the response.

		String path     = request.getPathInfo();
		// A path of /list-apps splits into an empty string and list-apps, so the command sits at
		// index 1; a bare / splits to an empty array and gives an empty command, which is rejected
		// as invalid.
		String[] paths  = path.split("/");
		String command  = paths.length > 0 ? paths[1] : "";
	
	    try {
	    	// GET lists the apps only; the commands that change the library are taken on POST alone,
	    	// so that a link or image on another site cannot run them in the user's session.
	    	if (command.equalsIgnoreCase(VALUE_COMMAND_LIST_APPS)) {
	    	    doGet_listApps(request, response);

	    	} else if (command.equalsIgnoreCase(VALUE_COMMAND_SUBSCRIBE_APP) || command.equalsIgnoreCase(VALUE_COMMAND_REFRESH_APP)
	    			|| command.equalsIgnoreCase(VALUE_COMMAND_REMOVE_APP)) {
	    		// The Allow header names the one method that the 405 status asks the client to
	    		// use.
	    		response.setHeader("Allow", "POST");
	    		response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);

	    	} else {
	    		throw new RuntimeException("invalid command. " + command);
	    	}
	    } catch (Exception ex) {
	    	Logger.log(this, ex);
	    	// Some exceptions carry no message, so toString supplies the class name instead; the
	    	// text is HTML-encoded because it can echo the command from the URL into the error
	    	// page.
	    	String msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
	    	response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg));
	    } 
	}
	
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setHeader("Cache-Control", "no-store, private"); //to disallow browser to cache the response.

		String path = request.getPathInfo();
		String[] paths = path.split("/");
	    String command = paths.length > 0 ? paths[1] : "";
		
	    try {
		    if (command.equalsIgnoreCase(VALUE_COMMAND_SUBSCRIBE_APP)) {
		    	doPost_subscribeApp(request, response);
		    	
		    } else if (command.equalsIgnoreCase(VALUE_COMMAND_REFRESH_APP)) {
		    	doPost_refreshApp(request, response);
		    	
		    } else if (command.equalsIgnoreCase(VALUE_COMMAND_REMOVE_APP)) {
		    	doPost_removeApp(request, response);

		    } else {
		    	throw new RuntimeException("invalid command. " + command);
		    }
	    } catch (Exception ex) {
	    	Logger.log(this, ex);
	    	String msg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
	    	response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg));
	    }
	}

	private void doGet_listApps(HttpServletRequest request, HttpServletResponse response) throws Exception {
    	response.setContentType("application/json");
    	response.setCharacterEncoding(ENCODING);

    	// The locale drives both the date format and the translation chosen for names and
    	// descriptions.
    	Locale locale = getUserUILocale(request);
    	TimeZone tz = getUserTimeZone();
    	
    	List<CatalogObject> libraryApps = getMobileReports(getLibraryPath());
    	List<CatalogObject> storeApps   = getMobileReports(getStorePath());
    	// Each map keys a folder's apps by file name to last-modified time, so the store loop can
    	// mark subscriptions and the library loop can spot newer store copies.
    	Map<String, Long>  libraryAppsHash = generateHash(libraryApps);
    	Map<String, Long>  storeAppsHash   = generateHash(storeApps); 

    	// Translation failures are logged inside applyTranslation and never stop the listing.
    	applyTranslation(libraryApps, this.getLibraryPath(), locale);
    	applyTranslation(storeApps,   this.getStorePath(),   locale);
    	
    	// The JSON is written by hand as it streams; every string value goes through escapeString,
    	// and each entry after the first is preceded by a comma, so there is no trailing comma.
    	Writer writer = new BufferedWriter(new OutputStreamWriter(response.getOutputStream(), ENCODING));
    	DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
    	if (tz != null) {
    		df.setTimeZone(tz);
    	}

    	writer.write("{\n");
    	writer.write("\"store\":[\n");
    	Report r = null;
    	long now = System.currentTimeMillis();
    	boolean isFirstItem = true;
		int storeCount = storeApps.size();
		for (int i=0; i<storeCount; i++) {
			r = (Report)storeApps.get(i);
			if (!isFirstItem) {
				writer.write("\n,");
			} else {
				isFirstItem = false;
			}
			writer.write("{");
			writer.write("\"label\":\"");
			writer.write(AppStoreIO.escapeString(r.getDisplayName()));
			writer.write("\", \"name\":\"");
			writer.write(AppStoreIO.escapeString(r.getFilename()));
			writer.write("\", \"path\":\"");
			writer.write(AppStoreIO.escapeString(r.getAbsolutePath()));
			writer.write("\", \"layout\":\"");			
			// Only the first layout's file name is sent; a report with no layouts gets an empty
			// string.
			if (!r.getLayouts().isEmpty()) {
				writer.write(AppStoreIO.escapeString(r.getLayouts().get(0).getFilename()));
			}
			writer.write("\", \"desc\":\"");
			writer.write(r.getDescription() == null ? "" : AppStoreIO.escapeString(r.getDescription().replaceAll("\n", "<br>")));
			writer.write("\", \"type\":\"");
			writer.write(AppStoreIO.escapeString(getDeviceType(r)));
			writer.write("\", \"owner\":\"");
			writer.write(AppStoreIO.escapeString(r.getOwner()));
			writer.write("\", \"lastModified\":\"");
			writer.write(AppStoreIO.escapeString(df.format(new java.util.Date(r.getLastModifiedDate()))));
			writer.write("\", \"isSubscribed\":\"");
			// Subscribed means the library holds an app with the same file name, whatever its
			// version.
			writer.write(libraryAppsHash.get(r.getFilename()) == null ? "false" : "true");
			writer.write("\", \"isNew\":\"");
			// A last-modified time in the future gives a negative difference, so that app also
			// counts as new.
			writer.write(now - r.getLastModifiedDate() < NEW_APP_PERIOD ? "true" : "false");
			writer.write("\"}");
		}
		writer.write("\n],\"library\":[\n");
		
		isFirstItem = true;
		int libraryCount = libraryApps.size();
		for (int i=0; i<libraryCount; i++) {
			r = (Report)libraryApps.get(i);
			if (!isFirstItem) {
				writer.write("\n,");
			} else {
				isFirstItem = false;
			}
			writer.write("{");
			writer.write("\"label\":\"");
			writer.write(AppStoreIO.escapeString(r.getDisplayName()));
			writer.write("\", \"name\":\"");
			writer.write(AppStoreIO.escapeString(r.getFilename()));
			writer.write("\", \"path\":\"");
			writer.write(AppStoreIO.escapeString(r.getAbsolutePath()));
			writer.write("\", \"layout\":\"");			
			if (!r.getLayouts().isEmpty()) {
				writer.write(AppStoreIO.escapeString(r.getLayouts().get(0).getFilename()));
			}
			writer.write("\", \"desc\":\"");
			writer.write(r.getDescription() == null ? "" : AppStoreIO.escapeString(r.getDescription().replaceAll("\n", "<br>")));
			writer.write("\", \"type\":\"");
			writer.write(AppStoreIO.escapeString(getDeviceType(r)));
			writer.write("\", \"owner\":\"");
			writer.write(AppStoreIO.escapeString(r.getOwner()));
			writer.write("\", \"lastModified\":\"");
			writer.write(AppStoreIO.escapeString(df.format(new java.util.Date(r.getLastModifiedDate()))));
			writer.write("\", \"isUpdateAvailable\":\"");
			if (storeAppsHash.get(r.getFilename()) == null) {
				writer.write("false");
			} else {
				// An update is offered only when the store copy is strictly newer: store 2000
				// against library 1500 gives true, and equal times give false.
				writer.write(storeAppsHash.get(r.getFilename()).longValue() > r.getLastModifiedDate() ? "true" : "false");
			}
			writer.write("\", \"isNew\":\"");
			writer.write(now - r.getLastModifiedDate() < NEW_APP_PERIOD ? "true" : "false");
			writer.write("\"}");
		}
		// The buffered writer is never closed, so without this flush the tail of the JSON could
		// stay in the buffer.
		writer.write("\n]}");
		writer.flush();
	}

    /**
     * Loads the folder together with its translations and, when an XLIFF exists for the locale,
     * parses it and applies its display names and descriptions to the given reports; any exception
     * is logged at level 4 and the method returns normally.
     */
    private static void applyTranslation(List<CatalogObject> reports, String folderPath, Locale locale) {
    	InputStream xliffIS = null;
    	String name = "";
    	try {
	    	CatalogService catalogService = GlobalContext.getCatalogService();
	    	Folder folder = (Folder) catalogService.get(folderPath, new Load[] {Load.Basic, Load.Translation});
	    	
	    	if (folder != null) {
	        	Xliff xliff = folder.getTranslation(locale);
	        	if (xliff != null) {
	    			List<CatalogObject> targets = new ArrayList<CatalogObject>();

		    		DOMParser parser;
		    	    parser = DMSXmlUtil.getDOMParser();
		    	    xliffIS = xliff.getInputStream();
					parser.parse(xliffIS);
		    	    XMLDocument xml = parser.getDocument();
		    	    CatalogXLIFFUtil xliffUtil = new CatalogXLIFFUtil();
		    	    reports = xliffUtil.applyDisplayNamesAndDescriptionsToCatalogObjects(reports, xml);
	        	}	    		
	    	}
    	} catch (Exception e) {
    		Logger.log("Unable to get the app name translation.", 4);
    		Logger.log(e, 4);
    	} finally {
			// Runs on every path, including when parsing throws; xliffIS is still null when the
			// folder or the translation was not found.
			IOUtil.closeInputStream(xliffIS);
		}
    		
    }
    
	/**
	 * Escapes backslash, double quote and control characters, for use inside a JSON string literal.
	 */
	private static String escapeString(String original) {
		// Backslashes must be escaped before quotes; otherwise the backslash added in front of
		// each quote would itself be doubled.
		String escaped = original.replace("\\", "\\\\").replace("\"", "\\\"");

		StringBuilder sb = new StringBuilder(escaped.length());
		for (char c : escaped.toCharArray()) {
			if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * When two apps share a file name, the later one in the list wins.
	 */
	private Map<String, Long> generateHash(List<CatalogObject> apps) {
		Map<String, Long> map = new HashMap<String, Long>(apps.size());
		CatalogObject app;
		for (Iterator<CatalogObject> iterator=apps.iterator(); iterator.hasNext(); ) {
			app = iterator.next();
			map.put(app.getFilename(), new Long(app.getLastModifiedDate()));
		}
		
		return map;
	}

	private static String getDeviceType(Report r) throws IOException {
		
		// A layout without a device type is classified by the report file name.
		int typeMask = 0;
		String deviceType = null;
		for (Layout layout : r.getLayouts()) {
			deviceType = layout.getDeviceType();			
			if (deviceType == null) {
				// A layout with no device type counts as phone when the report file name contains
				// phone in any case, for example SalesPhone; any other name counts as tablet.
				if (r.getFilename().toLowerCase().indexOf("phone") > -1) {
					deviceType = DEVICE_TYPE_PHONE;
				} else {
					deviceType = DEVICE_TYPE_TABLET;
				}
			}
			
			if (deviceType != null) {
				if (DEVICE_TYPE_PHONE.equals(deviceType)) {
					typeMask |= DEVICE_TYPE_PHONE_MASK;
					
				} else if (DEVICE_TYPE_TABLET.equals(deviceType)) {
					typeMask |= DEVICE_TYPE_TABLET_MASK;					
				}
			}
		}
		
		// Phone wins whenever any layout is phone, so masks 1 and 3 give phone; mask 2, and mask 0
		// for a report with no layouts, give tablet.
		if (DEVICE_TYPE_PHONE_MASK == (typeMask & DEVICE_TYPE_PHONE_MASK)) {
			return DEVICE_TYPE_PHONE;
		} else {
			return DEVICE_TYPE_TABLET;
		}
	}
	
	private String getStorePath() {
		return this.storePath;
	}

	private String getLibraryPath() {
		// The library is the user's home folder, built from the signed-in principal: a user named
		// demo gets /~demo.
		XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
		return "/~" + user.getName();
	}

	private void doPost_subscribeApp(HttpServletRequest request, HttpServletResponse response) throws Exception {
    	response.setContentType("text/plain");
    	response.setCharacterEncoding(ENCODING);
		
    	String app = request.getParameter(PARAM_APP);
    	if (app == null) {
    		throw new XDOException("Insufficient parameters");
    	}
    	checkAppName(app);
    	
    	String appPath = getStorePath() + "/" + app;
    	String targetAppPath = this.getLibraryPath() + "/" + app;
    	
    	CatalogService service = GlobalContext.getCatalogService();
    	CatalogObject src = service.get(appPath, Load.Basic);
    	if (src == null) {
        	throw new XDOException("Target app not found in the repository :" + appPath);    		
    	}
    	
    	// An existing copy in the library is deleted first, so the copy replaces it instead of
    	// meeting a same-named object.
    	CatalogObject target = service.get(targetAppPath, Load.Basic);
    	if (target != null) {
    		// remove the old one before copying.
    		Logger.log("The same app found in library. Removing the old one :" + targetAppPath, 1);
    		service.delete(target);
    	}
    	
		Logger.log("Copying app to library :" + appPath + " > " + targetAppPath, 1);
		service.copy(appPath, this.getLibraryPath(), null);
	}

	private static void checkAppName(String app) throws XDOException {
		// Rejects slashes and the dot names so that joining the name to a folder path can only
		// reach that folder's direct children.
		if (app.indexOf('/') >= 0 || app.indexOf('\\') >= 0 || ".".equals(app) || "..".equals(app)) {
			throw new XDOException("Invalid app name :" + app);
		}
	}

	private void doPost_refreshApp(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Refreshing is the same as subscribing: the library copy is deleted and copied again from
		// the store.
		doPost_subscribeApp(request, response);
	}
	
	private void doPost_removeApp(HttpServletRequest request, HttpServletResponse response) throws Exception {
    	response.setContentType("text/plain");
    	response.setCharacterEncoding(ENCODING);
		
    	String app = request.getParameter(PARAM_APP);
    	if (app == null) {
    		throw new XDOException("Insufficient parameters");
    	}
    	checkAppName(app);
    	
    	String appPath = this.getLibraryPath() + "/" + app;
    	
    	CatalogService service = GlobalContext.getCatalogService();
    	CatalogObject target = service.get(appPath, Load.Basic);
    	// Removing an app that is not in the library is an error, which reaches the client as a
    	// 500.
    	if (target == null) {
        	throw new XDOException("Target app not found in the repository :" + appPath);    		
    	}
    	
		Logger.log("Removing app :" + appPath, 1);
		service.delete(target);
	}

	private static List<CatalogObject> getMobileReports(String folderPath) throws IOException {
		CatalogService service = GlobalContext.getCatalogService();
		ResourceType[] resourceTypes = {ResourceType.MobileReport};
		// Only mobile reports are listed, each loaded with its default template and sorted by
		// resource type.
		List<CatalogObject> list = service.getChildren(folderPath, resourceTypes, new Load[]{Load.DefaultTemplate}, new Sort[]{Sort.ResourceType});
		
		return list;
	}

	private TimeZone getUserTimeZone() {
		String userTimeZone = UserContextSaver.getUserContextSaver().getReportTimeZoneId();
    	TimeZone tz = null;
    	// A missing or empty zone gives null, and the caller then keeps the date format's default
    	// zone.
    	if (userTimeZone != null && !"".equals(userTimeZone)) {
    		tz = TimeZone.getTimeZone(userTimeZone);
    	}
    	
    	return tz;
	}
	
	private Locale getUserUILocale(HttpServletRequest req) {
		return NLSUtils.getCurrentLocale(req);        
	}
}
