/*
 * Copies an HttpServletRequest into plain fields and maps, so report code can read URL parts,
 * parameters and attributes through this object alone. The constructor does all the copying. It
 * makes sure the session holds a UserContext and captures the URL and server fields. It rewrites
 * quoted, dotted parameter names, merges the request attributes, and falls back to session values
 * for _xl, _xuil, _svg and _xtz. It also builds a Properties of formatting defaults, stored under
 * report_runtime_property. getCoreProperties later derives base URLs and XSLT string parameters
 * from the captured fields into a caller's Properties, and data sets and value sets are cached per
 * name in tables that only grow.
 */
package oracle.xdo.servlet;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.server.DataSet;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.ui.MobileBrowser;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.SessionToken;

/**
 * HttpServletRequest wrapper
 */

public class HttpReportRequest extends ReportRequest {
  protected String m_reportAbsPath;
  /**
   * Read through getDataSet and filled by setDataSet; it is a Hashtable, which refuses null keys
   * and values, and setDataSet checks for both before storing.
   */
  protected Hashtable<String, DataSet> m_dataSets;
  protected Hashtable<String, ValueSet> m_valueSets;
  /**
   * Holds the request's own attributes plus values the constructor computes; the raw servlet
   * request itself is stored under _xservreq.
   */
  protected Hashtable<String, Object> m_attributes = new Hashtable<String, Object>();
  /**
   * Each name maps to its full value array: getParameter returns only element 0, while
   * setParameter replaces the whole array with a one-element one.
   */
  protected HashMap<String, String[]> m_parameters =
    new HashMap<String, String[]>(6); // parameters are saved separately
  // so that it's possible to replace the whole array
  protected String m_requestURI;
  protected StringBuffer m_requestURL;
  protected String m_queryString;
  protected String m_sessionKey;
  protected String m_sessionToken;
  protected String m_contextPath;
  protected String m_serverName;
  protected String m_serverPort;
  protected String m_scheme;
  protected String m_userAgent;

  protected int m_count;
  protected HttpSession m_session;

  /**
   * With a null request only the two caches are created; every other field stays null, so the
   * getters return null.
   */
  public HttpReportRequest(HttpServletRequest request) {
    m_dataSets = new Hashtable<String, DataSet>(5);
    m_valueSets = new Hashtable<String, ValueSet>(5);
    if (request != null) {
      // getSession(true) creates a session when the client has none, so for a non-null request
      // m_session is non-null from here on.
      m_session = request.getSession(true);
        setAttribute("HTML_SESSION_ID", m_session.getId());
        
      // Create the user context if it doesn't exist.
      if(getUserContext() == null) {
        UserContext uc = new UserContext(); // New blank context.
        // Stored in the session, so later requests in the same session find this context through
        // getUserContext instead of making a new one.
        m_session.setAttribute("_XMLP_USER_CONTEXT",uc);
      }
      m_requestURI = request.getRequestURI();
      m_requestURL = request.getRequestURL();
      m_queryString = request.getQueryString();
      m_contextPath = request.getContextPath();
      m_serverName = request.getServerName();
      // The port is kept as text, e.g. 8080 becomes "8080", which getCoreProperties wraps in
      // single quotes.
      m_serverPort = request.getServerPort() + "";
      m_scheme = request.getScheme();
      // The token is read once here; a token put into the session later is not seen by
      // getSessionToken on this object.
      SessionToken sessionToken = (SessionToken) m_session.getAttribute("_sTkn");
      if (sessionToken != null) {
        m_sessionToken = sessionToken.getToken();
      }
      else
      {
          m_sessionToken = null;
      }
      m_userAgent = request.getHeader("USER-AGENT");
      if (m_userAgent != null) {
        // Stored lowercased; getCoreProperties passes this value to MobileBrowser.detect.
        m_userAgent = m_userAgent.toLowerCase();
      }

      // the request object
      m_attributes.put("_xservreq", request);

      // REQUEST_PATH
      setReportAbsPath(request);

      // REDIRECTION PARAMETERS AND ATTRIBUTES
      // The republish id is kept as a parameter rather than an attribute
      String republishId = UIUtils.getCleanParameter(request, "_xrepub");
      // Only a non-empty value is stored, as a one-element array.
      if (republishId != null && republishId.length() > 0) {
        m_parameters.put("_xrepub", new String[] { republishId });
      }

      // PARAMETERS
      // GET REQUEST PARAMETERS - names of quoted, period-separated parts are rewritten
      String pName, aName;
      String[] values;
      Object value;
      for (Enumeration<?> e = request.getParameterNames();
           e.hasMoreElements(); ) {
        pName = (String)e.nextElement();
        // A name whose values come back null is skipped entirely.
        values = request.getParameterValues(pName);
        if (values != null) {
          // Allow for param-value pairs to be passed in on the _params parameter.
          if (pName.startsWith("_params")) {
            // Only the prefix is cut, so _paramsREGION is stored as REGION.
            pName = pName.substring("_params".length());
          }
          // Syntax to support passing the parameter as a delimited grouping of values.
          // "<dimensionName>"."<...>"."<attributeName>"=<value>
          String[] arr = pName.split("\\.");
          // If there are more than two parts.
          if ((arr!=null)&&(arr.length>2)) {
            // Verify that the parts really are all quoted.
            boolean isDP = true;
            // Every part must both start and end with a double quote; the first part that does not
            // sets isDP to false and ends the check.
            for (String s:arr) {
              if (isDP=(s.startsWith("\"")&&(s.endsWith("\"")))) {
                // OK so far
              } else {
                isDP=false;
                break;
              }
            }
            // If the parts were properly quoted.
            if (isDP == true){
              // Example: "Sales"."Region"."City" splits into three parts with lastIdx 2, giving
              // the fixed prefix + Sales/ + Region::dimension/ +
              // City::attribute::noaggr::xsd:string. Names with only two quoted parts never reach
              // here and keep their text.
              int lastIdx = (arr.length-1);
              StringBuffer buf = new StringBuffer();
              buf.append("/Oracle BI EE::DefaultApp::").append(arr[0].replaceAll("\"","")).append('/');
              // Traverse the hierarchy assuming that they are all members.
              for (int i=1; i<lastIdx; i++) {
                buf.append(arr[i].replaceAll("\"",""));
                buf.append("::dimension/");
              }
              buf.append(arr[lastIdx].replaceAll("\"","")); // Last qualifier is the name.
              buf.append("::attribute::noaggr::xsd:string");
              pName=buf.toString();
            }
          }
          // A later name that rewrites to the same key replaces the earlier entry.
          m_parameters.put(pName, values);
        }
      }

      // OTHER ATTRIBUTES
      for (Enumeration<?> e = request.getAttributeNames(); e.hasMoreElements(); ) {
        aName = (String)e.nextElement();
        value = request.getAttribute(aName);
        // Null values are skipped because a Hashtable refuses them.
        if (value != null) {
          m_attributes.put(aName, value);
        }
      }

      // _xl _xuil _svg
      // keep the value from the previous request
      // priority Request Object take before session
      String reportLocale = request.getParameter("_xl");
      // A non-empty request parameter wins; otherwise the session's value is copied. The request
      // value is not written back to the session here.
      if (reportLocale != null && reportLocale.length() > 0) {
        m_attributes.put("_xl", reportLocale);
      } else {
        Object locale =
          m_session.getAttribute("_xl");
        if (locale != null) {
          m_attributes.put("_xl", locale);
        }
      }
      // _xuil and _svg come only from the session, never from request parameters.
      Object uiLocale =
        m_session.getAttribute("_xuil");
      if (uiLocale != null) {
        m_attributes.put("_xuil", uiLocale);
      }
      Object enableSVG = m_session.getAttribute("_svg");
      if (enableSVG != null) {
        m_attributes.put("_svg", enableSVG);
      }

      // _xtz
      String reportTZ = request.getParameter("_xtz");
      // Same rule as _xl: a non-empty parameter, else the session value, else nothing.
      if (reportTZ != null && reportTZ.length() > 0) {
        m_attributes.put("_xtz", reportTZ);
      } else {
        Object timeZone =
          m_session.getAttribute("_xtz");
        if (timeZone != null) {
          m_attributes.put("_xtz", timeZone);
        }
      }

      // DefaultFormattingProperties session values
      Properties dp = new Properties();

      String value2;
      // Each row pairs a session attribute name with the runtime property it fills.
      String keyPairs[][] =
        { { "USER_CURRENCY", "xslt._XDODEFCC" },
          { "USER_DATE_FORMAT", "xslt._XDODEFDATE" },
          { "USER_TIME_FORMAT", "xslt._XDODEFTIME" },
          { "USER_NUMBER_FORMAT", "xslt._XDODEFNUM" }
        };

      // xslt._XDODEFCC etc
      for (String keyPair[] : keyPairs) {
        value2 = (String)m_session.getAttribute(keyPair[0]);
        if (value2 != null && value2.length() > 0) {
          // Values are wrapped so they become XPath string literals: USD becomes 'USD', 'USD' is
          // left as it is, and 'USD gains only the closing quote.
          if (!value2.startsWith("'")) {
            value2 = "'" + value2;
          }
          if (!value2.endsWith("'")) {
            value2 = value2 + "'";
          }
          dp.setProperty(keyPair[1], value2);
        }
      }

      // xslt._XDONFSEPARATORS  = '.,'
      String decimalSeparator =
        (String)m_session.getAttribute("USER_DECIMAL_SEPARATOR");
      String groupingSeparator =
        (String)m_session.getAttribute("USER_GROUPING_SEPARATOR");
      // Both separators must be non-null and exactly one character after trimming. For example,
      // decimal "." and grouping "," give the property '.,', with the decimal separator first.
      if (decimalSeparator != null &&
          (decimalSeparator = decimalSeparator.trim()).length() == 1 &&
          groupingSeparator != null &&
          (groupingSeparator = groupingSeparator.trim()).length() == 1) {
        Logger.log(this, "Complete: xslt._XDONFSEPARATORS grouping separator: " +
                   groupingSeparator + " decimal separator:" +
                   decimalSeparator, 1);
        dp.setProperty("xslt._XDONFSEPARATORS", "'" + decimalSeparator +
                       groupingSeparator + "'");
      } else if ((decimalSeparator != null && !"".equals(decimalSeparator))) {
        Logger.log(this, "Incomplete xslt._XDONFSEPARATORS: grouping separator is missing",
                   4);
      } else if  ((groupingSeparator != null && !"".equals(groupingSeparator))) {
        Logger.log(this, "Incomplete xslt._XDONFSEPARATORS: decimal separator is missing",
                   4);
      }
      // Stored even when no session value filled it.
      m_attributes.put("report_runtime_property", dp);

    }
  }

  /**
   * A trimmed, non-blank _xdo overrides the servlet path, and a missing or blank one falls back to
   * getServletPath. The result is then URL-decoded as UTF-8, so %20 or + become spaces, and passed
   * through UIUtils.cleanXss. Java always supports UTF-8, so the catch only logs.
   */
  protected void setReportAbsPath(HttpServletRequest request) {
    String reportAbsPath = request.getParameter("_xdo");
    if (reportAbsPath == null || reportAbsPath.trim().length() == 0) {
      m_reportAbsPath = request.getServletPath();
    }
    else {
        m_reportAbsPath = reportAbsPath.trim();
      }

    try {
      m_reportAbsPath = URLDecoder.decode(m_reportAbsPath, "UTF-8");
      m_reportAbsPath = UIUtils.cleanXss(m_reportAbsPath);
    }
    catch (UnsupportedEncodingException e) {
      Logger.log(e, 4);
    }
  }

  public String getReportAbsPath() {
    return m_reportAbsPath;
  }

  public Object getAttribute(String name) {
    return m_attributes.get(name);
  }

  public Enumeration<String> getAttributeNames() {
    return m_attributes.keys();
  }

  public void getCoreProperties(Properties p) {
    String url = getRequestURL().toString();
    String requestURI = getRequestURI();
    String contextPath = getContextPath();
    int index = url.indexOf(requestURI);
    String serverOnlyURL = url.substring(0, index);
    String baseURL = serverOnlyURL + contextPath;

    //for furl variable
    String reportFolderPath = "";

    // Drops the last two path segments: /Sales/Report/Report.xdo gives /Sales/Report, then /Sales,
    // so furl is baseURL + /Sales/. A slash only at index 0 is not cut, so /a.xdo leaves the
    // folder empty and furl is baseURL + /.
    if (m_reportAbsPath != null) {
      int pos = m_reportAbsPath.lastIndexOf("/");
      if (pos > 0)
        reportFolderPath = m_reportAbsPath.substring(0, pos);

      pos = reportFolderPath.lastIndexOf("/");
      if ( pos > 0 )
            reportFolderPath = reportFolderPath.substring(0, pos);
    }
    String furl =  baseURL + reportFolderPath + "/";
    // Points at the HTML temp directory under the context path.
    String baseURI = getContextPath() + "/" + TemporaryStorage.getHtmlTempDirectoryName();

    String viewFormat = (String)getAttribute("_xf");
    String templateName = (String)getAttribute("_xt");

    // _xf and _xt are read from attributes, not parameters, and are quoted directly instead of
    // going through CoreProcessor.toXPathLiteral.
    if(viewFormat != null){
        p.setProperty("xslt._xf", "'" + viewFormat + "'");
    }
    
    if(templateName != null){
        p.setProperty("xslt._xt", "'" + templateName + "'");
    }
    
    // Excel and MHTML output skip the image base URI.
    if (!"excel".equals(viewFormat) && !"mhtml".equals(viewFormat)) {
      // The image base ends with a slash, while the CSS base on the next line does not.
      p.setProperty("html-image-base-uri", serverOnlyURL +
                    baseURI + "/");
    }
    p.setProperty("html-css-base-uri", serverOnlyURL + baseURI);

    // XSLT_PARAMETERS
    // NOTE: these must be XPath string literals.
    p.setProperty("xslt." + "CURRENT_SERVER_URL",
                  CoreProcessor.toXPathLiteral(baseURL + "/"));
    p.setProperty("xslt." + "_FURL", CoreProcessor.toXPathLiteral(furl));
    
    p.setProperty("xslt." + "CURRENT_SERVER_NAME", CoreProcessor.toXPathLiteral(String.valueOf(getServerName())));
    p.setProperty("xslt." + "CURRENT_SERVER_PORT", "'" + getServerPort() + "'");
    p.setProperty("xslt." + "CURRENT_SERVER_SCHEME", CoreProcessor.toXPathLiteral(String.valueOf(getScheme())));
    // Drops the leading slash, so /app becomes app and an empty context path stays empty.
    if (contextPath.length() > 0 && contextPath.startsWith("/")) {
      contextPath = contextPath.substring(1);
     }
    p.setProperty("xslt." + "CURRENT_SERVER_CONTEXT_PATH", CoreProcessor.toXPathLiteral(contextPath));

    // ACCESSIBILITY
    if (isAccessible()) {
      p.setProperty("make-accessible", "true");
      p.setProperty("pdf-tagged-output", "true");
    }

    // Use data URIs if one of the following conditions meets:
    // 1. the user agent is a mobile browser.
    // 2. _xmc (mobile context) is passed.
    if (MobileBrowser.detect(m_userAgent)) {
      // Set the mobile-specific properties.
      p.setProperty("html-use-data-uri",
                    "true");
    }
    
    // A non-blank _xmc also turns data URIs on; neither check ever sets the property to false.
    String mobileContext = getParameter("_xmc");
    if (mobileContext != null && mobileContext.trim().length() > 0) {
      p.setProperty("html-use-data-uri",
                    "true");
    }

    if (Logger.isEnabled(1)) {
      Logger.log("Mobile request: "+"html-use-data-uri"+"="+p.getProperty("html-use-data-uri"), 1);
    }

  }

  /**
   * Returns the first value only, or null for an unknown name or an empty array.
   */
  public String getParameter(String name) {
    String[] values = m_parameters.get(name);
    if (values != null && values.length > 0) {
      return values[0];
    }
    return null;
  }

  public Enumeration<String> getParameterNames() {
    // Copies the keys into a Vector, so the enumeration is a snapshot that later put or remove
    // calls do not change.
    Vector<String> v = new Vector<String>(m_parameters.size());
    v.addAll(m_parameters.keySet());
    return v.elements();
  }

  public String getRequestURI() {
    return m_requestURI;
  }

  public StringBuffer getRequestURL() {
    return m_requestURL;
  }

  public String getQueryString() {
    return m_queryString;
  }

  public String getContextPath() {
    return m_contextPath;
  }

  public String getServerName() {
    return m_serverName;
  }
  
  public String getScheme(){
    return m_scheme;
  }

  public String getServerPort() {
    return m_serverPort;
  }

  public String[] getParameterValues(String name) {
    // Returns the stored array itself, so a caller's changes to it show in later getParameter
    // calls.
    String[] values = m_parameters.get(name);
    return values;
  }

  public void removeAttribute(String name) {
    m_attributes.remove(name);
  }

  public void removeParameter(String name) {
    m_parameters.remove(name);
  }

  public void setAttribute(String name, Object value) {
    m_attributes.put(name, value);
  }

  protected DataSet getDataSet(String name) {
    if (name != null) {
      return m_dataSets.get(name);
    }
    return null;
  }

  protected void setDataSet(String name, DataSet dataSet) {
    if (name != null && dataSet != null) {
      // note: m_dataSets are only added but not removed
      m_dataSets.put(name, dataSet);
    }
  }

  /**
   * A null name or value is ignored and does not clear the entry; removeParameter does that.
   */
  public void setParameter(String name, String value) {
    if (name != null && value != null) {
      m_parameters.put(name, new String[] { value });
    }
  }

  protected ValueSet getValueSet(String valueSetId) {
    if (valueSetId != null) {
      return m_valueSets.get(valueSetId);
    }
    return null;
  }

  protected void setValueSet(String id, ValueSet valueSet) {
    if (id != null && valueSet != null) {
      // note: m_valueSets are only added but not removed
      m_valueSets.put(id, valueSet);
    }
  }

  protected UserContext getUserContext() {
    // The session is absent when no request was given.
    if (m_session!=null) {
      // The cast assumes the attribute holds a UserContext; null is returned when the session
      // lacks it.
      Object userContext = m_session.getAttribute("_XMLP_USER_CONTEXT");
      if (userContext != null) {
        return (UserContext)userContext;
      }
    }
    return null;
  }

  protected boolean isAccessible() {
    String accessible = (String)m_session.getAttribute("_accessible");
    // Only the exact string "true" enables accessibility.
    return (accessible != null && "true".equals(accessible));
  }

  /**
   * Renders {path}{params}{attributes}. Values of one name are written back to back with no
   * separator, so a=[1,2] gives a=1a=2. Putting each array back stores the same array, and the
   * loop runs over a snapshot, so it does not disturb the iteration.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("{").append(getReportAbsPath()).append("}");
    sb.append("{");
    String pName;
    String[] values;
    for (Enumeration<String> e = getParameterNames(); e.hasMoreElements(); ) {
      pName = e.nextElement();
      values = getParameterValues(pName);
      if (values != null) {
        m_parameters.put(pName, values);
        for (int i = 0; i < values.length; i++) {
          sb.append(pName).append("=").append(values[i]);
        }
      }
    }
    sb.append("}{");
    String aName;
    Object value;
    for (Enumeration<String> e = getAttributeNames(); e.hasMoreElements(); ) {
      aName = e.nextElement();
      value = getAttribute(aName);
      if (value != null) {
        sb.append(aName).append("=").append(value);
      }
    }
    sb.append("}");
    return sb.toString();
  }

  public void populateDynamicParameters() {
    // noop
  }

  /**
   * Set from the session's _sTkn in the constructor; otherwise null.
   */
  public String getSessionToken() {
    return m_sessionToken;
  }

  
}
