/*
 * Per-request helper for a report or mobile-app viewer page. It reads request parameters, resolves
 * the report, layout template, locales and build number, and builds script, stylesheet, manifest
 * and viewer URLs. Template lookups run as a chain: getServletReport loads the report,
 * getTemplateURL picks a template, getLayout matches it in the catalog, getTemplateObject and
 * getTemplateContent read its layout text, and getTemplateDocument parses that text. The loaded
 * report, layout text, parsed document and app name are cached in fields and reused for the rest
 * of the request. Most lookup failures are swallowed and turned into null, "", 0 or a default
 * value.
 */
package oracle.xdo.online;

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
import oracle.xdo.template.online.dms.util.DMSXmlUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.owasp.esapi.ESAPI;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ViewerRequestContext {

    /**
     * Fallback when no UI or report locale resolves. Its toString() is "en_US", so the last-resort
     * message file is prefix_en_US.js.
     */
    private static final Locale BASE_LOCALE = Locale.US;
    private static final String ENCODING = "UTF-8";

    private static final String EXTENSION_JS = ".js";
    private static final String EXTENSION_XPT = ".xpt";
    /**
     * isMobileTemplate tests the template file name against this suffix.
     */
    private static final String EXTENSION_XPT_MOBILE = ".xmt";

    /**
     * Returned URLs stay relative to this root. Servlet-context lookups prefix it with "/".
     */
    private static final String PATH_SCRIPTROOT = "mobile/js/";
    private static final String PARAM_DEBUG = "debug";
    /**
     * Request parameter whose value, when present, replaces the server build number.
     */
    private static final String PARAM_BUILDNUMBER = "_cb";

    /**
     * Each prefix has no extension. The getters append ".min" unless in debug mode, then ".js" or
     * ".css".
     */
    public static final String JQ_PATH_PREFIX =
    "mobile/resource/viewer/jquery-1.12.4";
    public static final String JQM_PATH_PREFIX =
    "mobile/resource/viewer/jquery.mobile-1.4.2";
    public static final String JQM_CSS_PATH_PREFIX =
    "mobile/resource/viewer/jquery.mobile.structure-1.4.2";
    public static final String JQM_ICON_PATH_PREFIX =
    "mobile/resource/viewer/jquery.mobile.icons-1.4.2";
    public static final String JQM_THEME_PATH_PREFIX =
    "mobile/resource/viewer/jqm.theme.2.0.0";

    /**
     * Source of all parameters, headers and the session. _application is used only by
     * isFileAvailable.
     */
    private HttpServletRequest  _request;
    private ServletContext      _application;

    /**
     * _systemBuildNumber may be null, which isInDebugMode treats as debug. _runtimeBuildNumber is
     * always non-null after construction.
     */
    private String              _systemBuildNumber;
    private String              _runtimeBuildNumber;
    
	/**
	 * Lazy caches filled on first use. A null result is not stored as a hit, so a failed lookup is
	 * retried on the next call.
	 */
	private String              _templateLayout;
	private Report              _servletReportCache;
	private XMLDocument			_xptDocument;
	private String				_appName;

    public ViewerRequestContext(HttpServletRequest request,
                                ServletContext     application) {
        _request = request;
        _application = application;

        _templateLayout = null;
        _servletReportCache = null;
        _xptDocument = null;
        _appName = null;

        // Reads the _cb parameter and, through getSession(), which creates a session if none
        // exists, the servlet context's build info.
        initBuildNumber();
    }

    private ServletContext getServletContext() {
        return _request.getSession().getServletContext();
    }

    private String getHeader(String headerName) {
        return _request.getHeader(headerName);
    }

    /**
     * A missing parameter stays null. Otherwise the value is trimmed and then passed through
     * UIUtils.cleanXss. isRequestFromBIEE and getViewerURLs read raw parameters instead.
     */
    private String getParameter(String paramName) {
        String param = _request.getParameter(paramName);
        if (param == null)
            return param;
        return UIUtils.cleanXss(param.trim());
    }

    /**
     * _xma wins over _xdo, so _xma=/a.xma&_xdo=/b.xdo gives /a.xma. Only a missing _xma falls
     * back; an empty one is returned as "".
     */
    public String getParamReportPath() {
        String report = getParameter("_xma");
        if (report == null)
            return getParameter("_xdo");
        return report;
    }

    /**
     * With no _xt, the report's default template name is used. getDefaultTemplateName catches its
     * own failures and returns "", so a report that cannot load yields "" rather than null.
     */
    public String getParamTemplateName() {
        String templateName = getParameter("_xt");
        if (templateName == null) {
        	try {
        		templateName = getDefaultTemplateName();        		
        	} catch (Exception e) { 
        		// NOP: template name will remain null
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
     * Locale.toString uses underscores, so en_US becomes en-US for an HTML lang value.
     */
    public String getHtmlLocaleString() {
        return getUILocale().toString().replace("_","-");
    }

    /**
     * The query is added only when both values are non-null. It is always written as _xdo, even
     * when the path came from _xma. Example: path /A B/r.xma and template t give
     * mobile/app.manifest?_xdo=%2FA+B%2Fr.xma&_xt=t.
     */
    public String getManifestFileURL() {
    	StringBuffer manifestName = new StringBuffer("mobile/app.manifest");
    	String reportPath = getParamReportPath();
    	String templateName = getParamTemplateName();
    	
    	if(reportPath != null && templateName != null) {
	    	manifestName.append("?");
	    	try {
		    	manifestName.append("_xdo");
		    	manifestName.append("=");
		    	manifestName.append(URLEncoder.encode(reportPath, "utf-8"));
		    	manifestName.append("&");
		    	manifestName.append("_xt");
		    	manifestName.append("=");
		    	manifestName.append(URLEncoder.encode(templateName, "utf-8"));
	    	} catch (IOException e) {
	    		// NOP:manifest file name will not be changed
	    	}
	    	
	    	return manifestName.toString();
    	}
    	
        return manifestName.toString();
    }
    
	/**
	 * Returns null when no layout matches or the lookup throws. Returns "tablet" when the layout
	 * has no device type set.
	 */
	public String getDeviceType() {
		Layout layout = null;
		try {
			layout = getLayout();
			if(layout == null) {
				return null;	
			}
		} catch (Exception e) {
			return null;
		}
		
		String deviceType = layout.getDeviceType();
		if(deviceType != null) {
			return deviceType;	
		} else {
			return "tablet";
		}
	}
    /**
     * Debug mode holds when debug=true (any case) or when neither _cb nor the server supplied a
     * build number. It selects xdo.js and the unminified library files.
     */
    public boolean isInDebugMode() {
        String paramDebug = getParameter(PARAM_DEBUG);

        if ("true".equalsIgnoreCase(paramDebug))
            return true;

        String buildNumber = getSystemBuildNumber();

        return (buildNumber == null);
    }

    /**
     * Precedence is the _xl parameter, then the user's USER_BIPS_LOCALE property, then the
     * request's report locale from NLSUtils, then en_US. A value that NLSUtils.buildLocale cannot
     * turn into a locale falls through to the next source.
     */
    public Locale getReportLocale() {
        // configured one has priority
        String localeStr = getParamOverrideLocale();
        if (localeStr != null && localeStr.length() > 0) {
            Locale loc = NLSUtils.buildLocale( localeStr);
            if (loc != null) {
                return loc;
            }            
        }

        // look for user property
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        String bipsLocale = user.getProperty("USER_BIPS_LOCALE");
        if (bipsLocale != null && bipsLocale.length() > 0) {
            Locale loc = NLSUtils.buildLocale( bipsLocale);
            if (loc != null) {
                return loc;
            }
        }

        Locale loc = NLSUtils.getCurrentReportLocale(_request);
        if (loc == null) {
            loc = BASE_LOCALE;
        }

        return loc;
    }

    /**
     * Splits on underscores: "fr" gives Locale("fr"), "fr_CA" gives Locale("fr","CA"), and three
     * or more parts give null.
     */
    private Locale parseLocale(String localeStr) {
        String parts[] = localeStr.split("_");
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
     * Used for the HTML lang value, reading direction, message files, report loading and the
     * translated app name.
     */
    public Locale getUILocale() {
        Locale loc = NLSUtils.getCurrentLocale(_request);
        if (loc == null) {
            loc = BASE_LOCALE;
        }

        return loc;
    }

    /**
     * Returns "ltr" or "rtl", suitable for a dir attribute.
     */
    public String getReadingDirection() {
        Locale uiLocale = getUILocale();
        LocaleContext localeContext = new LocaleContext(uiLocale);
        int dir = localeContext.getReadingDirection();
        String direction = "ltr";
        // 2 is the right-to-left reading direction
        if(dir == 2) {
        	direction = "rtl";
		}
		return direction;
    }

    /**
     * Probes files on disk under mobile/js. For prefix "xdo.msg" and fr_CA it checks
     * xdo/msg_fr_CA.js, then xdo/msg_fr.js, and otherwise returns xdo/msg_en_US.js without
     * checking. With no country, the first two probes are the same file. The returned path omits
     * the mobile/js root.
     */
    public String getMessageFileName(String namePrefix) {
        Locale loc = getUILocale();
        String language = loc.getLanguage();
        String country = loc.getCountry();

        if (country != null && country.length()>0) {
            country = "_" + country;
        }

        String pathPrefix = namePrefix.replace('.','/');

        File resourceFile = null;

        String localePart = null;

        localePart = language + country;
        resourceFile = getResourceFile(pathPrefix, "_" + localePart + EXTENSION_JS);
        if (resourceFile != null) {
            return pathPrefix + "_" + localePart + EXTENSION_JS;                        
        }

        localePart = language;
        resourceFile = getResourceFile(pathPrefix, "_" + localePart + EXTENSION_JS);
        if (resourceFile != null) {
            return pathPrefix + "_" + localePart + EXTENSION_JS;
        }
               
        return pathPrefix + "_" + BASE_LOCALE.toString() + EXTENSION_JS;
    }

    /**
     * Maps the web path to a real file path. A missing file or any exception while resolving gives
     * null.
     */
    private File getResourceFile(String pathPrefix, String postfix) {

        String resourcePath = "/" + PATH_SCRIPTROOT + pathPrefix;
        String path = null;

        ServletContext servletContext =
        _request.getSession().getServletContext();
        try {
            path = Utils.getRealPath(servletContext, resourcePath + postfix);

            File resourceFile = new File(path);
            if (!resourceFile.exists()) {
                return null;
            }

            return resourceFile;
        } catch (Exception e) {
            // NOP;
        }
        return null;
    }
    
	/**
	 * Every failure, including a missing report path, is caught here and "" is returned, so the
	 * declared exceptions do not escape this method.
	 */
	public String getDefaultTemplateName() throws IOException, 
			SecurityException, Exception {
		String defaultTemplate = "";
		try {
			Report report = getServletReport();
			defaultTemplate = report.getReportContext().getDefaultTemplate().getName();
		} catch (Exception e) {
			// will return empty string...
		}
		return defaultTemplate;
	}
	
    /**
     * Loads the entire catalog object. Anything that is not a catalog Report, including a null
     * result, is reported as an IOException.
     */
    private oracle.xdo.servlet.resources.catalog.Report getReportObject()
    throws IOException, SecurityException {
    	String reportPath = getParamReportPath();
		oracle.xdo.servlet.resources.catalog.Report report = null;
		CatalogService service = GlobalContext.getCatalogService();
		CatalogObject obj = null;
		
		obj = service.get(reportPath, Load.Entire);
		if(obj instanceof oracle.xdo.servlet.resources.catalog.Report) {
			report = (oracle.xdo.servlet.resources.catalog.Report)obj;
			return report;
		} else {
			throw new IOException("reportPath is not for Report object");
		}
    }
    
	/**
	 * Returns "" when no template exists, and the raw layout text when reportLocale is null. When
	 * no XLIFF exists for the locale, it returns the raw text, or "" if that text is null.
	 * Otherwise it applies the XLIFF to the parsed template and serializes the result as UTF-8. A
	 * SAX parse error gives "".
	 */
	public String getTemplate(Locale reportLocale) throws IOException,
			SecurityException {
		Template template = getTemplateObject();

		if (template == null) {
			return "";
		}
		
		String xptXML = getTemplateContent();

		if (reportLocale == null) {
			return xptXML;
		}

		Xliff xliff = template.getXliff(reportLocale);
		
		if (xliff == null) {
			return xptXML == null ? "" : xptXML;
		}

		InputStream xptIs = null;
		InputStream xliffIs = null;
		ByteArrayOutputStream os = null;

		try {
			XMLDocument xptDoc = getTemplateDocument();
			xliffIs = xliff.getInputStream();
			DOMParser xliffParser = DMSXmlUtil.getDOMParser();
			// Keeps CDATA sections as CDATA nodes instead of merging them into text while parsing
			// the translation.
			xliffParser.retainCDATASection(true);
			xliffParser.parse(xliffIs);

			XMLDocument xliffDoc = xliffParser.getDocument();
			os = new ByteArrayOutputStream(10000);

			xptDoc = new XPTXLIFFUtil().applyXLIFF(xptDoc, xliffDoc);
			// Sets the declared encoding so the printed bytes match the os.toString(ENCODING)
			// decode below.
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
    
	/**
	 * Mapping color a(light):b(dark), c(light):a(dark) to black:b, white:a, for jqm theme color<br>
	 * @return theme color<br>
	 */
	public String getTheme() {
		// Only direct Element children of the root named Property with key="theme" are checked,
		// and the first match wins. A missing document or theme property gives "b". A theme value
		// that is not a map key gives null.
		Hashtable<String, String> map = new Hashtable<String, String>();
		map.put("a", "b");
		map.put("c", "a");
		map.put("black", "b");
		map.put("white", "a");
		
		XMLDocument xptDoc = getTemplateDocument();
		if (xptDoc == null) {
			return map.get("a");
		}

		Element report = xptDoc.getDocumentElement();
		NodeList children = report.getChildNodes();

		int len = children.getLength();
		for (int index = 0; index < len; index++) {
			if (!(children.item(index) instanceof Element)) {
				continue;
			}
			Element child = (Element) children.item(index);

			if ("Property".equals(child.getNodeName())) {
				String key = child.getAttribute("key");
				if ("theme".equals(key)) {
					return map.get(child.getAttribute("value"));
				}
			}
		}

		return map.get("a");
	}
    
    /**
     * Matches the servlet report's chosen template URL against the layouts of the catalog report
     * at the same path.
     */
    private Layout getLayout() throws IOException, SecurityException {
    	String templateURL = getTemplateURL();
    	oracle.xdo.servlet.resources.catalog.Report report = getReportObject();
    	Layout layout = report.getLayout(templateURL);
    	return layout;
    }
    
    /**
     * Null means no catalog layout matched the template URL.
     */
    private Template getTemplateObject() throws IOException, SecurityException {
    	Layout layout = getLayout();
    	
        if(layout == null) {
            return null;
        }

        return layout.getDefaultTemplate();
    }
    
    /**
     * Parses the cached layout text. Any failure, including null text, which throws on getBytes,
     * leaves null, so the parse is attempted again on the next call.
     */
    private XMLDocument getTemplateDocument() {
    	if(_xptDocument != null) {
    		return _xptDocument;
    	}
    	
		XMLDocument xptDoc = null;
		ByteArrayInputStream xptIs = null;
		try {
			String xptStr = getTemplateContent();
			xptIs = new ByteArrayInputStream(xptStr.getBytes(ENCODING));
			DOMParser parser = DMSXmlUtil.getDOMParser();
			parser.retainCDATASection(true);
			parser.parse(xptIs);
			xptDoc = parser.getDocument();
			xptIs.close();
		} catch (Exception e) {
			// NOP: return null
		} finally {
			IOUtil.closeInputStream(xptIs);
		}
		
		_xptDocument = xptDoc;
		return _xptDocument;
    }
    
    /**
     * Copies the template stream into a Cache, then XptFile extracts the layout text. A missing
     * template or a failed copy returns null without caching. An XptFile failure caches "", so it
     * is not retried.
     */
    private String getTemplateContent() {
    	
    	if(_templateLayout != null) {
    		return _templateLayout;
    	}
    	
        Template layout = null;
        try {
        	layout = getTemplateObject();
        } catch(Exception e) {
        	layout = null;
        }
        
        if(layout == null) {
            return null;
        }

        // to String
        String xptStr = "";        
        Cache cache = new Cache();
        InputStream is = null;
        OutputStream os = null;
        
        try {
            is = layout.getInputStream();
            os = new CacheOutputStream(cache);
            int bytes = 0;
            // Copies in 10 KB chunks until read returns -1.
            byte[] buffer = new byte[10240];
            while((bytes = is.read( buffer )) !=-1) { 
                os.write(buffer, 0, bytes);
            }
        } catch (Exception e) {
            return null;
        } finally {
            // A failure while closing either stream discards the copy and returns null.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                return null;
            }
        }

        XptFile xpt = null;
        try {
            // The XptFile is closed in finally, even when getLayout throws.
            xpt = new XptFile(cache);
            xptStr = xpt.getLayout();            
        } catch (Exception e) {
            xptStr = "";
        } finally {
            if (xpt != null) {
                xpt.close();
            }
        }
        
        _templateLayout = xptStr;
        return _templateLayout;
    }
        
    /**
     * Loaded once per context in Viewer mode with the UI locale. A missing report path or a
     * CreateException, which is logged, returns null and is not cached.
     */
    private Report getServletReport() {
    	if (_servletReportCache == null) {
	        String paramReport = getParamReportPath();
	        
	        if(paramReport == null) {
	            return null;
	        }
	        	        
	    	Locale uiLocale = getUILocale();
	    	Report r;
	        
			try {
				r = ReportRepository.getReport(paramReport,
	                                               uiLocale,
	                                               ReportRepository.Mode.Viewer);
			} catch (CreateException e) {
			    Logger.log(this, e);
			    return null;
			}
		    _servletReportCache = r;
		}
    	return _servletReportCache;
    }

    /**
     * The template name is the explicit _xt or the report default. Returns null when the report or
     * a template of that name is missing.
     */
    public String getTemplateURL() {
        Report r = getServletReport();
        
        if(r == null) {
            return null;
        }
        
        ReportContext reportContext = r.getReportContext();
        String paramTemplate = getParamTemplateName();
        LayoutTemplate t = reportContext.getTemplate(paramTemplate);
        
        if(t == null) {
            return null;
        }
            
        return t.getURL();
    }

    /**
     * Returns 0 when no template exists or the lookup throws.
     */
    public long getTemplateModifiedDate() {	
    	Template layout = null;
        try {
            layout = getTemplateObject();
            if(layout == null) {
                return 0L;
            }
        } catch(Exception e) {
            return 0L;
        }

        return layout.getLastModifiedDate();	
    }

    /**
     * Scans the raw layout text for runs of non-quote characters ending in .png, .jpg, .jpeg or
     * .gif. For example, src="img/logo.png" yields img/logo.png. Matching is case-sensitive, and
     * the result is an Object[] of Strings.
     */
    public Object[] getImgURLsInTemplate() {
        String xptStr = getTemplateContent();

        ArrayList<String> list = new ArrayList<String>();
        
        if (xptStr != null) {
            Pattern imgsPattern = Pattern.compile("[^\"]+\\.(png|jpg|jpeg|gif)");
            Matcher matcher = imgsPattern.matcher(xptStr);
            while(matcher.find()) {
                list.add(matcher.group(0));
            }
        }
    
        return list.toArray();
    }

	/**
	 * Any exception, including a null template, counts as mobile. Only a found template whose file
	 * name lacks .xmt gives false.
	 */
	public boolean isMobileTemplate() {
		try {
			Template template = getTemplateObject();
			String fileName = template.getFilename();
			return fileName.endsWith(EXTENSION_XPT_MOBILE);
		} catch (Exception e) {
		    return true;
		}
	}
	
    /**
     * ServletContext.getResource returns null for a missing resource. A malformed path is logged
     * and treated as unavailable.
     */
    private boolean isFileAvailable(String path) {
        ServletContext application = _application;
        URL url = null; 

        try {
            url = application.getResource(path);
        } catch (MalformedURLException e) {
        	Logger.log(this,e);
        }
        
        return url != null; 
    }

    /**
     * Debug mode always uses xdo.js. Otherwise the mobile or desktop release bundle is chosen when
     * it exists in the web application, and xdo.js is the fallback.
     */
    public String getScriptFileName() {
        String scriptName = PATH_SCRIPTROOT + "xdo.js";

        if (isInDebugMode())
            return scriptName;

        if (isMobileTemplate()) {
            if (isFileAvailable("/" + PATH_SCRIPTROOT + "xdo_mviewer_rel.js"))
                scriptName = PATH_SCRIPTROOT + "xdo_mviewer_rel.js";
        } else {
            if (isFileAvailable("/" + PATH_SCRIPTROOT + "xdo_viewer_rel.js"))
                scriptName = PATH_SCRIPTROOT + "xdo_viewer_rel.js";
        }
        
        return scriptName;
    }

    /**
     * Rebuilds every parameter from the raw parameter map, not the cleaned values. Each value
     * becomes its own encoded key=value& pair, in map iteration order. When _xt is absent, _xt and
     * the default template name are appended. When _xt is present, the string ends with "&".
     */
    public String getQueryString() {
        StringBuffer queryString = new StringBuffer();

        Map<String, String[]> paramMap = _request.getParameterMap();
        try {
            for (Map.Entry<String, String[]> entry : paramMap.entrySet()) {
                String [] vals = entry.getValue();
                for (int i = 0; i < vals.length; i++) {
                    queryString.append(
                        URLEncoder.encode(entry.getKey(), ENCODING));
                    queryString.append("=");
                    queryString.append(URLEncoder.encode(vals[i], ENCODING));
                    queryString.append("&");
                }
            }

            // standalone mobile viewer does not send my template name...
            if (_request.getParameter("_xt") == null) {
                queryString.append(URLEncoder.encode("_xt", ENCODING));
                queryString.append("=");
                queryString.append(URLEncoder.encode(getParamTemplateName(), ENCODING));                
            }
        } catch (UnsupportedEncodingException e) {
            // NOP
        }

        return queryString.toString();
    }

    /**
     * Falls back to the current time in milliseconds, so getBuildNumber never returns null and
     * varies per request when no build number is known.
     */
    private void initBuildNumber() {
        initSystemBuildNumber();
        _runtimeBuildNumber = getSystemBuildNumber();                        

        if (_runtimeBuildNumber == null) {
            _runtimeBuildNumber = System.currentTimeMillis() + "";
        }    
    }

    /**
     * A _cb parameter, even an empty one, replaces the server value and so also turns off debug
     * mode for a missing build number.
     */
    private void initSystemBuildNumber() {
        String debugBuildNumber = getParameter(PARAM_BUILDNUMBER);
        if (debugBuildNumber != null) {
            _systemBuildNumber = debugBuildNumber;
            return;
        }

        // get it from the server
        BuildInfo info = BuildInfo.getBuildInfo(getServletContext());
        _systemBuildNumber = info.getBuildNumber();
    }

    private String getSystemBuildNumber() {
        return _systemBuildNumber;
    }

    public String getBuildNumber() {
        return _runtimeBuildNumber;                    
    }
    
    /**
     * Any value of _xusesample, including an empty one, counts as sample data.
     */
    private boolean isSampleData() {
        String sample = getParameter("_xusesample");
        return sample != null;
    }

    /**
     * Records the current request on the cached report. Every failure, including a missing report,
     * is ignored.
     */
    public void updateRequestForUISettingChange() {
        try {
        	Report r = getServletReport();
        	HttpReportRequest httpReq = new HttpReportRequest(_request);
        	r.recordRequest(httpReq);
        } catch (Exception e) {}
    } 

	/**
	 * Gets the principal's permission bits on the catalog report with an empty privilege list,
	 * then lets SecurityUtil decide whether development is allowed. Any failure gives false.
	 */
	public boolean canEditReport() {
		try {
			XDOPrincipal principal = (XDOPrincipal)GlobalUser.get();
			oracle.xdo.servlet.resources.catalog.Report obj = getReportObject();
			SecurityHandler handler = SecurityHandler.getHandler();
			int permissions = handler.checkPermission(principal, obj, new Privilege[] {});
			boolean isEditable = SecurityUtil.canDevelopReport(principal, permissions);

			// --------------------------------
			// Debug
			Logger.log("permission:"+permissions+", isEditable:"+isEditable, 1);

			return isEditable;
		} catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * return if the request comes from BIEE or not<br>
	 * <br>
	 * It checks
	 *    _xmode != null && _xmode.equals("2")
	 * and the format 'mobilepreview'<br>
	 * if it fills any of these requirements<br>
	 * this function will return true<br>
	 * @return true if request comes from BIEE<br>
	 */
	public boolean isRequestFromBIEE() {
		// Uses raw parameters, not trimmed or cleaned, so a value such as " 2" does not match.
		String _xmode = _request.getParameter("_xmode");
		boolean isBIEE = (_xmode != null && _xmode.equals("2")) ? true : false;
		String format = _request.getParameter("_xf");
		if(format != null && format.equals("mobilepreview"))
			isBIEE = true;
		return isBIEE;
	}
	
	/**
	 * return app name with proper localization<br>
	 * returns app name from non-english xliff<br>
	 * @return Application name<br>
	 */
	public String getAppName() {
		// The raw translated name is cached once per context, and the JavaScript encoding is
		// applied on each return.
		if(_appName == null) {
			String path = getParamReportPath();
			Locale locale = getUILocale();
			_appName = getTranslatedAppName(path, locale);
		}
		return ESAPI.encoder().encodeForJavaScript(_appName);
	}
	
	/**
	 * return Apps Tab name<br>
	 * for ex. App Store<br>
	 * @return Apps Tab name<br>
	 */
	public String getAppStorePath() {
		// Falls back to "/App Store" when the property is unset, and encodes the result for
		// JavaScript.
		String storePath = GlobalContext.getProperty("APPS_LIBRARY_FOLDER_LOCAL");
		if(storePath == null) 
			storePath = "/App Store";
		
		return ESAPI.encoder().encodeForJavaScript(storePath);
	}
	
	/**
	 * return the username<br>
	 * 
	 */
	public String getUsername() {
        // Assumes GlobalUser holds an XDOPrincipal. The name is returned without encoding.
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
		return user.getOriginalName();
	}
	
	public boolean isTrialEdition() {
		// Only a property value of "true", in any case, enables trial mode.
		return "true".equalsIgnoreCase(GlobalContext.getProperty("TRIAL"));
	}
	
	/**
	 * Keeps IPv4 addresses that are neither loopback nor link-local. Addresses on interfaces named
	 * en* are listed after all others. The sets remove duplicates, and order within each group
	 * follows HashSet iteration. Any exception is logged and gives null.
	 */
	public String[] getLocalIPAddress() {
		Set<String> result = new HashSet<String>();
		Set<String> lowresult = new HashSet<String>();
		try {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
			for (NetworkInterface netint : Collections.list(nets)){
				String netintname = netint.getName();
				Enumeration<InetAddress> addresses = netint.getInetAddresses();
				for (InetAddress address : Collections.list(addresses)){
					if(!(address instanceof Inet6Address) && !address.isLinkLocalAddress() && !address.isLoopbackAddress()){
						if(netintname.startsWith("en")){
							lowresult.add(address.getHostAddress());
						}else{
							result.add(address.getHostAddress());
						}
					}
				}
			}
			String[] resultArray = new String[result.size()+lowresult.size()];
			int count = 0;
			for(String address : result){
				resultArray[count++] = address;
			}
			for(String lowaddress : lowresult){
				resultArray[count++] = lowaddress;
			}
			return resultArray;
		} catch (Exception ex) {
			Logger.log(this, ex, 5);
		}
		return null;
	}
	
	public String[] getViewerURLs() {
		HttpServletRequest request = _request;
        ArrayList<String> urls = new ArrayList<String>();

        String[] serverNames = new String[1];
		serverNames[0] = request.getServerName();

		int len;
		if("localhost".equals(serverNames[0])){
			serverNames = getLocalIPAddress();
		}
		len = serverNames.length;
		
		for(int i = 0; i < len; i++){
			String baseUrl = request.getScheme() + "://" + serverNames[i];
			if(request.getServerPort() > 0) {
				baseUrl += ":" + request.getServerPort();
			}
			baseUrl += request.getContextPath();
			
			String appFile = request.getParameter("_xma");
			if (appFile == null) {
				appFile = request.getParameter("_xdo");
			}
			try {
				urls.add(baseUrl + "/viewer.jsp?_xma="
						+ URLEncoder.encode(appFile, "UTF-8"));
			} catch (UnsupportedEncodingException e) {}
		}		
		String[] result = new String[urls.size()];
		return urls.toArray(result);
	}
	
	/**
	 * Outside debug mode this gives mobile/resource/viewer/jquery.mobile-1.4.2.min.js. In debug
	 * mode the .min part is dropped.
	 */
	public String getJQMScriptPath() {
		String filePostfix = ".min";
		if(isInDebugMode()) {
			filePostfix = "";
		}    	
		return JQM_PATH_PREFIX + filePostfix + EXTENSION_JS;
	}
	
    public String getJQMCSSPath() {
		String filePostfix = ".min";
		if(isInDebugMode()) {
			filePostfix = "";
		}    	
		return  JQM_CSS_PATH_PREFIX + filePostfix + ".css";
	}
    
    public String getJQMThemePath() {
		String filePostfix = ".min";
		if(isInDebugMode()) {
			filePostfix = "";
		}    	
		return  JQM_THEME_PATH_PREFIX + filePostfix + ".css";
	}
    
    public String getJQMIconPath() {
		String filePostfix = ".min";
		if(isInDebugMode()) {
			filePostfix = "";
		}    	
		return  JQM_ICON_PATH_PREFIX + filePostfix + ".css";
	}

	public String getJQScriptPath() {
		String filePostfix = ".min";
		if(isInDebugMode()) {
			filePostfix = "";
		}    	
		return  JQ_PATH_PREFIX + filePostfix + EXTENSION_JS;
	}
	
	
	/**
	 * Returns non-english name of the app<br>
	 * fetched from xliff<br>
	 * @param appPath path of the application<br>
	 * @param locale locale<br>
	 * @return non-english name of the app<br>
	 */
	private String getTranslatedAppName(String appPath, Locale locale) {
		// Starts from the report's display name. When the parent folder has an XLIFF for the
		// locale, it applies the translation and reads the display name from the report again. On
		// any exception the failure is logged and the name found so far is returned, which is ""
		// if it failed before the display name was read.
		InputStream xliffIS = null;
		String name = "";
		try {
			CatalogService catalogService = GlobalContext.getCatalogService();
			String folderPath = ResourceServiceUtil.getParentPath(appPath);			
			Folder folder = (Folder)catalogService.get(folderPath, Load.Basic, Load.Translation);
			oracle.xdo.servlet.resources.catalog.Report report =
				(oracle.xdo.servlet.resources.catalog.Report)catalogService.get(appPath, Load.Basic);			
			
			name = report.getDisplayName();
			
			if(folder == null || report == null) {
				return name;
			}
			
			Xliff xliff = folder.getTranslation(locale);
			if(xliff != null) {
				List<BipObject> bipObjects = new ArrayList<BipObject>();
				bipObjects.add(report);
				DOMParser parser = DMSXmlUtil.getDOMParser();
				xliffIS = xliff.getInputStream();
				parser.parse(xliffIS);
				XMLDocument xml = parser.getDocument();
				bipObjects = new CatalogXLIFFUtil().applyDisplayNamesAndDescriptions(bipObjects, xml);
				name = report.getDisplayName();
			}	
		} catch (Exception e) {
			// cannot apply translation from xliff
			// use the app name instead
			Logger.log("Unable to get the app name translation.", 4);
			Logger.log(e, 4);
			return name;
		} finally {
			IOUtil.closeInputStream(xliffIS);
		}
		return name;
	}
}
