/*
 * Serves client requests routed by the first segment of the path info. A GET either returns an XML
 * listing or streams a file from the Map folder under the admin folder; the listings cover system
 * and session properties, font mappings, UI and IPG locales, semantic connections, formula
 * functions and operators, and one date in every abstract format. A POST accepts only "log", which
 * records a client-side script error. doGet and doPost split the path, pick a handler by
 * case-insensitive match, and turn any exception into an HTTP error. getLastModified repeats the
 * read-file checks so the container can answer conditional GETs from the file's timestamp.
 */
package oracle.xdo.online;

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
import oracle.xdo.template.online.dms.formula.Token;
import oracle.xdo.template.online.dms.formula.function.FunctionLibrary;
import oracle.xml.parser.v2.XMLDocument;

import org.owasp.esapi.ESAPI;
import org.w3c.dom.Element;

/**
 * Servlet providing system properties, locales, fonts, functions and files to the client.
 */
public class SystemIO extends HttpServlet {

	private static final long serialVersionUID = -1L;

	// common parameter keys and values
	final static String ENCODING = "UTF-8";
	/**
	 * Request parameter names read by the handlers: PARAM_LEVEL and PARAM_MESSAGE are read by log,
	 * and PARAM_URL by getResource.
	 */
	final static String PARAM_TRANSACTION_ID = "tid";
	final static String PARAM_LEVEL = "level";
	final static String PARAM_MESSAGE = "message";
	final static String PARAM_URL = "url";
	final static String PARAM_CONNECTION_ID = "con_id";
	/**
	 * Command names compared with equalsIgnoreCase against the first path segment, so
	 * "/List-Locales" selects the same handler as "/list-locales"; doPost compares only against
	 * VALUE_COMMAND_LOG.
	 */
	final static String VALUE_COMMAND_LIST_SYSTEM_PROPERTIES = "list-system-properties";
	final static String VALUE_COMMAND_LIST_FONT_MAPPINGS = "list-font-mappings";
	final static String VALUE_COMMAND_LIST_LOCALES = "list-locales";
	final static String VALUE_COMMAND_LIST_IPG_LOCALES = "list-ipg-locales";
	final static String VALUE_COMMAND_GET_DATE_IN_ORACLE_ABSTRACT_FORMAT = "get-date-in-oracle-abstract-format";
	final static String VALUE_COMMAND_GET_RESOURCE = "get-resource";
	final static String VALUE_COMMAND_GET_FUNCTIONS = "list-functions";
	final static String VALUE_COMMAND_GET_SEMANTIC_CONNECTION_DETAIL = "get-semantic-connection-detail";
	final static String VALUE_COMMAND_LIST_SEMANTIC_CONNECTIONS = "list-semantic-connections";
	final static String VALUE_COMMAND_READ_FILE = "read-file";
	final static String VALUE_COMMAND_LOG = "log";

	/**
	 * Maps each mask name to the integer format code passed to DateFormatter.format;
	 * getDateInOracleAbstractFormat writes one text element per entry, so adding an entry adds one
	 * element to every response, and HashMap order makes the element order unspecified.
	 */
	static Map<String, Integer> ORACLE_ABSTRACT_FORMATTINGS = null;
	static {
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

	/**
	 * Fonts listed ahead of the configured mappings by listFontMappings, which copies this list
	 * per request so appending configured fonts never grows the shared static list.
	 */
	static List<FontMapping> DEFAULT_INSTALLED_FONTS = null;
	static {
		DEFAULT_INSTALLED_FONTS = new ArrayList<FontMapping>();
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
	 * Creates a new instance of this servlet.
	 * 
	 */
	public SystemIO() {
	}

	/**
	 * initialize this servlet
	 */
	@Override
	public void init() throws ServletException {
		// When TemporaryStorage reports a directory, Cache temporary files are placed there; a
		// null result leaves Cache with its own default directory.
		String tmpDirPath = TemporaryStorage.getTempDirectory();
		if (tmpDirPath != null) {
			Logger.log("Setting temporary file directory of oracle.xdo.commons.io.Cache instances to " + tmpDirPath,
					3);
			Cache.setTemporaryFileDirectory(tmpDirPath);
		}
	}

	/**
	 * HttpServlet calls this before doGet on conditional GETs; it starts from the superclass value
	 * and replaces it with the file's timestamp only for read-file. Any failure, such as a missing
	 * parameter, missing file or disallowed folder, is swallowed so the superclass value stands
	 * and doGet then reports the error itself.
	 */
	protected long getLastModified(HttpServletRequest request) {
		long lastModified = super.getLastModified(request);

		String path = request.getPathInfo();
		String[] paths = path.split("/");
		// Path info such as "/read-file" splits into ["", "read-file"], because the leading slash
		// yields an empty first element, so the command is element 1.
		String command = (paths.length > 0) ? paths[1] : "";
		try {
			if (command.equalsIgnoreCase(VALUE_COMMAND_READ_FILE)) {
				lastModified = getLastModified_readFile(request);
			}
		} catch (Exception ex) {
			// no logging here.
		}

		return lastModified;
	}

	/**
	 * handle GET request and redirect the request to an according method for
	 * each sub-command.
	 * 
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		// The no-store header is a default: most handlers later call setHeader with a max-age
		// value, which replaces it, while listSemanticConnections leaves it in place.
		response.setHeader("Cache-Control", "no-store, private");
		
		String path = request.getPathInfo();
		String[] paths = path.split("/");
		String command = (paths.length > 0) ? paths[1] : "";

		try {
			if (command.equalsIgnoreCase(VALUE_COMMAND_LIST_SYSTEM_PROPERTIES)) {
				listSystemProperties(request, response);

			} else if (command.equalsIgnoreCase(VALUE_COMMAND_LIST_FONT_MAPPINGS)) {
				listFontMappings(request, response);

			} else if (command.equalsIgnoreCase(VALUE_COMMAND_LIST_LOCALES)) {
				listLocales(request, response);

			} else if (command.equalsIgnoreCase(VALUE_COMMAND_LIST_IPG_LOCALES)) {
				listIPGLocales(request, response);

			} else if (command.equalsIgnoreCase(VALUE_COMMAND_LIST_SEMANTIC_CONNECTIONS)) {
				listSemanticConnections(request, response);

			} else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_FUNCTIONS)) {
				listFunctions(request, response);

			} else if (command.equalsIgnoreCase(VALUE_COMMAND_GET_DATE_IN_ORACLE_ABSTRACT_FORMAT)) {
				getDateInOracleAbstractFormat(request, response);

			} else if (command.equalsIgnoreCase(VALUE_COMMAND_READ_FILE)) {
				readFile(request, response);

			} else {
				// Unknown commands reach the generic catch below and become a 500 carrying
				// "invalid command. " plus the command.
				throw new RuntimeException("invalid command. " + command);
			}

		} catch (java.io.FileNotFoundException ex) {

			// Both a missing file and a refused one (SecurityException below) become a bare 404,
			// so the client cannot tell them apart.
			response.sendError(HttpServletResponse.SC_NOT_FOUND);

		} catch (SecurityException ex) {

			response.sendError(HttpServletResponse.SC_NOT_FOUND);

		} catch (Exception ex) {

			Logger.log(this, ex);
			// A null message falls back to toString, and the text is HTML-encoded with ESAPI
			// before being placed in the error response, because it can carry request-derived text
			// such as the command name.
			String msg = (ex.getMessage() != null) ? ex.getMessage() : ex.toString();
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg));

		}
	}

	/**
	 * handle POST request and redirect the request to an according method for
	 * each sub-command.
	 * 
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		// Same default cache header as doGet; log writes no body and does not override it.
		response.setHeader("Cache-Control", "no-store, private");

		String path = request.getPathInfo();
		String[] paths = path.split("/");
		String command = (paths.length > 0) ? paths[1] : "";

		try {
			if (command.equalsIgnoreCase(VALUE_COMMAND_LOG)) {
				log(request, response);

			} else {
				throw new RuntimeException("invalid command. " + command);
			}

		} catch (java.io.FileNotFoundException fnfex) {

			// Unlike doGet, a FileNotFoundException here sends its encoded message with the 404.
			String msg = (fnfex.getMessage() != null) ? fnfex.getMessage() : fnfex.toString();
			response.sendError(HttpServletResponse.SC_NOT_FOUND, ESAPI.encoder().encodeForHTML(msg));

		} catch (Exception ex) {

			Logger.log(this, ex);
			String msg = (ex.getMessage() != null) ? ex.getMessage() : ex.toString();
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ESAPI.encoder().encodeForHTML(msg));

		}
	}

	// --------------------------------------------------------------------------------------------

	/**
	 * Logs a JavaScript error sent by the client with the given "level" and
	 * "message" parameters.
	 * 
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	protected void log(HttpServletRequest request, HttpServletResponse response) throws Exception {

		// Writes no body; the response is an empty text/plain reply once the message is logged.
		response.setContentType("text/plain");
		response.setCharacterEncoding(SystemIO.ENCODING);

		// A missing or non-numeric level makes parseInt throw NumberFormatException, which doPost
		// turns into a 500; a null message is appended as the text "null".
		int level = Integer.parseInt(request.getParameter(PARAM_LEVEL));
		String message = request.getParameter(PARAM_MESSAGE);

		StringBuffer buffer = new StringBuffer();
		buffer.append("JavaScript Error: ");
		buffer.append(message);

		Logger.log(buffer.toString(), level);

	}

	// --------------------------------------------------------------------------------------------

	protected void listSystemProperties(HttpServletRequest request, HttpServletResponse response) throws Exception {

		// Cached for 60 seconds, replacing the no-store header set in doGet.
		response.setContentType("text/xml");
		response.setCharacterEncoding(ENCODING);
		response.setHeader("Cache-Control", "max-age=60");

		// Values are of mixed Java types (strings, a long creation time, an int interval, a
		// boolean), and JsUtil.getDataType later tags each one so the client can rebuild the right
		// type.
		Map<String, Object> props = new HashMap<String, Object>();
		props.put("server.context-path", request.getContextPath());
		// getSession() creates a session if the request has none, so this call never returns null.
		props.put("session.id", request.getSession().getId());
		props.put("session.creation-time", request.getSession().getCreationTime());
		props.put("session.max-inactive-interval", request.getSession().getMaxInactiveInterval());

		BuildInfo buildInfo = BuildInfo.getBuildInfo(getServletContext());
		// Only the exact value "2" selects "biee"; an absent or any other value gives
		// "standalone".
		String xmode = (request.getParameter("_xmode") != null) ? request.getParameter("_xmode") : "";
		props.put("xdo.version", MetaInfo.getVersion());
		props.put("xdo.version.short", MetaInfo.getVersionShort());
		props.put("xdo.build.number", buildInfo.getBuildNumber());
		props.put("xdo.build.date", buildInfo.getBuildDate());
		props.put("xdo.mode", (xmode.equals("2")) ? "biee" : "standalone");
		props.put("xdo.designer.help.url", HelpUtil.getHelpFileTarget(request, "layout_editor"));
		props.put("xdo.theme", ThemeUtils.getThemeName());

		// Each help target becomes its own property named with the key appended, for example key
		// "ios" gives "xdo.mobile.designer.help.url.ios"; pairs with a null key or value are
		// skipped.
		Hashtable<String, String> mobileHelps = HelpUtil.getHelpFileTargets(request, true);
		if (!mobileHelps.isEmpty()) {
			Enumeration<String> keys = mobileHelps.keys();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				String value = mobileHelps.get(key);
				if (key != null && value != null) {
					props.put("xdo.mobile.designer.help.url." + key, value);
				}
			}
		}

		// Only the exact string "true" sets the flag; the property is stored as the string "true"
		// or "false", not as a boolean.
		boolean isMobileTrial = "true".equals(GlobalContext.getProperty("TRIAL")) ? true : false;
		if (isMobileTrial) {
			props.put("xdo.mobile.trial", "true");
		} else {
			props.put("xdo.mobile.trial", "false");
		}

		// The global user is cast to XDOPrincipal, and its name also forms the home path, for
		// example "admin" gives "/~admin".
		XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
		String referer = request.getParameter("referer");
		// An absent session attribute gives null, and Boolean.parseBoolean(null) returns false.
		boolean multiTabMode = Boolean.parseBoolean((String) request.getSession().getAttribute("_multiTab"));
		String homeDir = "/~" + user.getName();
		props.put("user.name", user.getName());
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

		// Each map entry becomes one property element holding its name, JsUtil type tag and
		// marshaled value; HashMap order leaves the element order unspecified.
		Iterator<String> propItr = props.keySet().iterator();
		while (propItr.hasNext()) {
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

		// The stream is closed in finally, so it is closed even when printing throws.
		OutputStream os = null;
		try {
			os = response.getOutputStream();
			doc.print(os);
		} finally {
			if (os != null) {
				os.close();
			}
		}
	}

	protected void listFontMappings(HttpServletRequest request, HttpServletResponse response) throws Exception {

		response.setContentType("text/xml");
		response.setCharacterEncoding(ENCODING);
		response.setHeader("Cache-Control", "max-age=60");

		// Defaults come first, then the configured FOPDF mappings; a null array leaves only the
		// defaults, and duplicates are not removed, so a configured font named like a default
		// appears twice.
		List<FontMapping> fontMappings = new ArrayList<FontMapping>(DEFAULT_INSTALLED_FONTS);

		FontMapping[] mappedFonts = XDOCfgHelper.getFontMappings(null, "FOPDF");
		if (mappedFonts != null) {
			for (int i = 0; i < mappedFonts.length; i++) {
				FontMapping mappedFont = mappedFonts[i];
				fontMappings.add(mappedFont);
			}
		}

		XMLDocument doc = new XMLDocument();
		Element fontMappingsElem = doc.createElement("font-mappings");

		Iterator<FontMapping> fontsItr = fontMappings.iterator();
		while (fontsItr.hasNext()) {
			FontMapping fontMapping = fontsItr.next();
			Element fontMappingElem = doc.createElement("font-mapping");

			// Only the type and base font are written; the third constructor flag is never sent to
			// the client.
			fontMappingElem.setAttribute("type", fontMapping.getType());
			fontMappingElem.setAttribute("value", fontMapping.getBaseFont());

			fontMappingsElem.appendChild(fontMappingElem);
		}

		doc.appendChild(fontMappingsElem);

		OutputStream os = null;
		try {
			os = response.getOutputStream();
			doc.print(os);
		} finally {
			if (os != null) {
				os.close();
			}
		}

	}

	protected void listLocales(HttpServletRequest request, HttpServletResponse response) throws Exception {

		response.setContentType("text/xml");
		response.setCharacterEncoding(ENCODING);
		response.setHeader("Cache-Control", "max-age=60");

		// One locale element per available UI locale, whose value is Locale.toString, for example
		// "en_US".
		Locale[] locales = NLSUtils.getAvailableUILocales();

		XMLDocument doc = new XMLDocument();
		Element localesElem = doc.createElement("locales");

		for (int i = 0; i < locales.length; i++) {
			Locale locale = locales[i];
			Element localeElem = doc.createElement("locale");
			localeElem.setAttribute("value", locale.toString());

			localesElem.appendChild(localeElem);
		}

		doc.appendChild(localesElem);

		OutputStream os = null;
		try {
			os = response.getOutputStream();
			doc.print(os);
		} finally {
			if (os != null) {
				os.close();
			}
		}

	}

	protected void listIPGLocales(HttpServletRequest request, HttpServletResponse response) throws Exception {

		response.setContentType("text/xml");
		response.setCharacterEncoding(ENCODING);
		// Cached for an hour (3600 seconds), longer than the 60 seconds used by the other
		// listings.
		response.setHeader("Cache-Control", "max-age=3600");

		// The list is obtained per request, since getAvailableLocales takes the request.
		IPGLocale[] locales = IPGLocale.getAvailableLocales(request);

		XMLDocument doc = new XMLDocument();
		Element localesElem = doc.createElement("locales");

		for (int i = 0; i < locales.length; i++) {
			IPGLocale locale = locales[i];
			Element localeElem = doc.createElement("locale");
			localeElem.setAttribute("value", locale.toString());
			localeElem.setAttribute("label", locale.getDisplayName());

			localesElem.appendChild(localeElem);
		}

		doc.appendChild(localesElem);

		OutputStream os = null;
		try {
			os = response.getOutputStream();
			doc.print(os);
		} finally {
			if (os != null) {
				os.close();
			}
		}
	}

	protected void getDateInOracleAbstractFormat(HttpServletRequest request, HttpServletResponse response) throws Exception {

		response.setContentType("text/xml");
		response.setCharacterEncoding(ENCODING);
		response.setHeader("Cache-Control", "max-age=60");

		// Both values are rebuilt by JsUtil from their "date" and "locale" tags; the locale and
		// epoch milliseconds are echoed as attributes so the client can match the reply to its
		// request.
		Date date = (Date) JsUtil.unmarshalData("date", request.getParameter("date"));
		Locale locale = (Locale) JsUtil.unmarshalData("locale", request.getParameter("locale"));

		XMLDocument doc = new XMLDocument();
		Element formattedTextElem = doc.createElement("formattedText");
		formattedTextElem.setAttribute("locale", locale.toString());
		formattedTextElem.setAttribute("milliseconds", String.valueOf(date.getTime()));

		Iterator<String> itr = ORACLE_ABSTRACT_FORMATTINGS.keySet().iterator();
		while (itr.hasNext()) {
			String key = itr.next();

			int oaf = ORACLE_ABSTRACT_FORMATTINGS.get(key).intValue();
			// A formatter for the same locale is fetched inside the loop for each mask, and the
			// mask's code from the map selects the output format.
			DateFormatter fmt = DateFormatter.getInstance(locale);
			String text = fmt.format(date, oaf);

			Element textElem = doc.createElement("text");
			textElem.setAttribute("mask", key);
			textElem.setAttribute("value", text);

			formattedTextElem.appendChild(textElem);
		}

		doc.appendChild(formattedTextElem);

		OutputStream os = null;
		try {
			os = response.getOutputStream();
			doc.print(os);
		} finally {
			if (os != null) {
				os.close();
			}
		}

	}

	protected void listFunctions(HttpServletRequest request, HttpServletResponse response) throws Exception {

		response.setContentType("text/xml");
		response.setCharacterEncoding(ENCODING);
		response.setHeader("Cache-Control", "max-age=60");

		Locale locale = null;
		// A missing or empty locale or timezone leaves null for FunctionLibrary; an unrecognized
		// timezone ID makes TimeZone.getTimeZone return GMT rather than fail.
		String localeStr = request.getParameter("locale");
		if (localeStr != null && localeStr.length() > 0) {
			locale = (Locale) JsUtil.unmarshalData("locale", localeStr);
		}
		TimeZone timezone = null;
		String timezoneStr = request.getParameter("timezone");
		if (timezoneStr != null && timezoneStr.length() > 0) {
			timezone = TimeZone.getTimeZone(timezoneStr);
		}
		FunctionLibrary funcLib = new FunctionLibrary(locale, timezone);

		XMLDocument doc = new XMLDocument();
		Element functionsElem = doc.createElement("functions");

		// Token.TYPE.valueOf runs outside the try block, so a function name with no matching enum
		// constant throws IllegalArgumentException and fails the whole request with a 500 instead
		// of being skipped.
		List<String> functionNames = funcLib.getAvailableFunctionNames();
		for (String fname : functionNames) {
			String functionName = fname;
			Token.TYPE tokenType = Token.TYPE.valueOf(functionName);

			// Failures while describing a single function drop only that function from the list.
			try {
				Element functionElem = doc.createElement("function");
				functionElem.setAttribute("functor", funcLib.tokenTypeToFunctorName(tokenType));
				functionElem.setAttribute("label", functionName);
				functionElem.setAttribute("category", funcLib.getFunctionCategory(functionName).name());
				functionElem.setAttribute("resultType", funcLib.getFunctionResultType(functionName).name());
				functionElem.setAttribute("isAggregation", Boolean.toString(funcLib.isAggregation(functionName)));

				functionsElem.appendChild(functionElem);
			} catch (Exception ex) {
				// skip functions that cannot be described.
			}
		}

		// Operators follow the functions with the category fixed to "OPERATOR" and isAggregation
		// always false; the functor is the operator name in lower case and the label is the symbol
		// itself.
		List<String> operatorSymbols = FunctionLibrary.getOperatorSymbols();
		for (String oname : operatorSymbols) {
			String operatorSymbol = oname;

			try {
				Element functionElem = doc.createElement("function");
				functionElem.setAttribute("functor", funcLib.getOperatorName(operatorSymbol).toLowerCase());
				functionElem.setAttribute("label", operatorSymbol);
				functionElem.setAttribute("category", "OPERATOR");
				functionElem.setAttribute("resultType", funcLib.operatorSymbolToResultType(operatorSymbol).name());
				functionElem.setAttribute("isAggregation", Boolean.toString(false));

				functionsElem.appendChild(functionElem);
			} catch (Exception ex) {
				// skip operators that cannot be described.
			}
		}

		doc.appendChild(functionsElem);

		OutputStream os = null;
		try {
			os = response.getOutputStream();
			doc.print(os);
		} finally {
			if (os != null) {
				os.close();
			}
		}

	}

	/**
	 * Opens the URL given in the "url" parameter and relays it: it forwards If-Modified-Since,
	 * copies content type, encoding, length, expiry, Last-Modified and, for HTTP, the status code,
	 * then streams the body.
	 */
	protected void getResource(HttpServletRequest request, HttpServletResponse response) throws Exception {

		URL url = new URL(request.getParameter(PARAM_URL));
		URLConnection conn = url.openConnection();
		conn.setAllowUserInteraction(false);
		conn.setUseCaches(false);

		long ifModifiedSince = request.getDateHeader("If-Modified-Since");
		// getDateHeader returns -1 when the header is absent, so it is forwarded only when the
		// client sent one.
		if (ifModifiedSince != -1)
			conn.setIfModifiedSince(ifModifiedSince);

		conn.connect();

		//
		// setting response headers.
		//
		String contentType = conn.getContentType();
		response.setContentType(contentType);

		String encoding = conn.getContentEncoding();
		if (encoding != null)
			response.setCharacterEncoding(encoding);

		int contentLength = conn.getContentLength();
		// A length of -1 means unknown and an expiration of 0 means none, so both are copied only
		// when the source gives a value.
		if (contentLength != -1)
			response.setContentLength(contentLength);

		long expire = conn.getExpiration();
		if (expire != 0)
			response.setDateHeader("Expires", expire);

		long lastModified = conn.getLastModified();
		// Set even when the source gives no date, in which case getLastModified returns 0 and the
		// header carries the epoch.
		response.setDateHeader("Last-Modified", lastModified);

		// Only HTTP connections report a status code, so for other URL schemes the response keeps
		// the container's default status.
		if (conn instanceof HttpURLConnection) {
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			int statusCode = httpConn.getResponseCode();
			response.setStatus(statusCode);
		}

		//
		// reading input stream and flushing response output stream.
		//
		InputStream is = null;
		OutputStream os = null;
		// The body is copied in 2048-byte chunks until read returns -1; both streams are closed in
		// finally.
		try {
			is = conn.getInputStream();
			os = response.getOutputStream();

			int bytes = 0;
			byte[] buffer = new byte[2048];
			while ((bytes = is.read(buffer)) != -1) {
				os.write(buffer, 0, bytes);
			}
		} finally {
			if (is != null)
				is.close();
			if (os != null)
				os.close();
		}

	}

	protected void listSemanticConnections(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// No Cache-Control is set here, so the no-store header from doGet stays in force.
		response.setContentType("text/xml");
		response.setCharacterEncoding(ENCODING);

		OutputStream os = null;

		try {

			// One connection element per available connection, holding its name and type.
			List<Connection> list = SemanticCatalogUtil.getAvailableConnections();

			XMLDocument doc = new XMLDocument();
			Element connections = doc.createElement("connections");
			for (Connection c : list) {
				Element connection = doc.createElement("connection");
				connection.setAttribute("name", c.getName());
				connection.setAttribute("type", c.getType().toString());

				connections.appendChild(connection);
			}

			doc.appendChild(connections);
			os = response.getOutputStream();
			doc.print(os);

		} finally {
			// Close errors are swallowed so they cannot replace an exception thrown while building
			// or printing the document.
			if (os != null) {
				try {
					os.close();
				} catch (Exception ex) {
					// nop
				}
			}
		}

	}

	/**
	 * Resolves the "file" parameter against the admin folder and canonicalizes it before any
	 * check, so ".." segments are removed first; for example "Map/../x.xml" becomes the admin
	 * folder's x.xml, whose parent is not Map, and is refused.
	 */
	protected void readFile(HttpServletRequest request, HttpServletResponse response) throws Exception {

		String filePath = request.getParameter("file");
		// A missing parameter throws NullPointerException, which doGet turns into a 500 rather
		// than a 404.
		if (filePath == null)
			throw new java.lang.NullPointerException("'file' parameter cannot be null.");

		File file = new File(GlobalContext.getAdminFolder(), filePath);
		file = file.getCanonicalFile();

		// check if the file exists
		if (file.exists() == false || file.isFile() == false) {
			// A missing path or a directory surfaces as a 404 through doGet.
			throw new FileNotFoundException("File not found. " + filePath);
		}
		// check if the file is readable
		if (file.canRead() == false || file.isHidden()) {
			// Unreadable or hidden files throw SecurityException, which doGet also maps to a 404.
			throw new SecurityException("File not readable. " + filePath);
		}

		// check if the file access is allowed
		boolean accessAllowed = false;
		// The file's parent must equal the canonical Map folder exactly, so only files directly
		// inside it pass: "Map/world.json" is served, while "Map/sub/a.json" is refused.
		String ALLOWED_DIR_NAMES[] = { "Map" };
		for (String allowedDirName : ALLOWED_DIR_NAMES) {
			File allowedDir = new File(GlobalContext.getAdminFolder(), allowedDirName);
			allowedDir = allowedDir.getCanonicalFile();
			if (file.getParentFile().equals(allowedDir)) {
				accessAllowed = true;
				break;
			}
		}
		if (!accessAllowed) {
			throw new SecurityException("File access not allowed. " + filePath);
		}

		// Set content-type
		String mimeType = this.getServletContext().getMimeType(file.getName());
		// The type is looked up from the file name; when the servlet context knows none, no
		// content type is set.
		if (mimeType != null)
			response.setContentType(mimeType);

		// Set cache control
		response.setHeader("Cache-Control", "max-age=600"); // 10分ほど

		// Set last modified date
		response.setDateHeader("Last-Modified", file.lastModified());

		// Write
		InputStream is = null;
		// The file is streamed in 2048-byte chunks, and errors while closing the streams are
		// swallowed.
		OutputStream os = null;
		try {
			is = new FileInputStream(file);
			os = response.getOutputStream();

			int bytes = -1;
			byte[] buffer = new byte[2048];
			while ((bytes = is.read(buffer, 0, buffer.length)) != -1) {
				os.write(buffer, 0, bytes);
			}

		} finally {
			try {
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			} catch (Exception ex) {
				// nop.
			}
		}

	}

	/**
	 * Runs the same existence, readability and folder checks as readFile, but only to return the
	 * timestamp; every exception thrown here is caught by getLastModified, which then keeps its
	 * default value.
	 */
	protected long getLastModified_readFile(HttpServletRequest request) throws Exception {

		String filePath = request.getParameter("file");
		if (filePath == null)
			throw new java.lang.NullPointerException("'file' parameter cannot be null.");

		File file = new File(GlobalContext.getAdminFolder(), filePath);
		file = file.getCanonicalFile();

		// check if the file exists
		if (file.exists() == false || file.isFile() == false) {
			throw new FileNotFoundException("File not found. " + filePath);
		}
		// check if the file is readable
		if (file.canRead() == false || file.isHidden()) {
			throw new SecurityException("File not readable. " + filePath);
		}

		// check if the file access is allowed
		boolean accessAllowed = false;
		String ALLOWED_DIR_NAMES[] = { "Map" };
		for (String allowedDirName : ALLOWED_DIR_NAMES) {
			File allowedDir = new File(GlobalContext.getAdminFolder(), allowedDirName);
			if (file.getParentFile().equals(allowedDir)) {
				accessAllowed = true;
				break;
			}
		}
		if (!accessAllowed) {
			throw new SecurityException("File access not allowed. " + filePath);
		}

		// Milliseconds since the epoch; HttpServlet compares this with If-Modified-Since to decide
		// whether to reply 304.
		return file.lastModified();
	}

}
