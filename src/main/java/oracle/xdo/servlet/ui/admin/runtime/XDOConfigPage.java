/*
 * Serves the runtime configuration admin page, both for server-wide settings and, when a "path"
 * request parameter is given, for a single report. On the first request the servlet parses an XML
 * descriptor of property categories into instance state that all later requests share. GET and
 * POST then either render an editable grid of properties or, when the Apply button posted "Y",
 * validate the submitted rows and write them back. Rendering builds a tree of category and
 * property nodes whose "field_type" value picks an input bean from switchers assembled in
 * createGrid. The checksum setting, cloud mode and mobile mode all change which properties appear
 * and which can be saved.
 */
package oracle.xdo.servlet.ui.admin.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.ui.partial.PartialPageEventUtils;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.SwitcherBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.HGridBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.cabo.ui.data.tree.SimpleTreeData;
import oracle.cabo.ui.partial.PartialPageContext;
import oracle.cabo.ui.partial.PartialPageUtils;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.config.runtime.ConfigCategory;
import oracle.xdo.servlet.config.runtime.ConfigProperty;
import oracle.xdo.servlet.config.runtime.PropertyOption;
import oracle.xdo.servlet.config.runtime.RuntimePropertiesHandler;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.ui.ColumnFormat;
import oracle.xdo.servlet.ui.ColumnHeader;
import oracle.xdo.servlet.ui.DictionaryBoundValue;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryAdminUtil;
import oracle.xml.parser.v2.SAXParser;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.errors.EncodingException;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class XDOConfigPage extends HttpServlet {

  /**
   * Request parameter naming the report whose settings are edited. Its presence switches every
   * method from server-level to report-level behaviour, and it is carried through the form as a
   * hidden value.
   */
  protected static final String PATH = "path";
  protected static final String CONFIG_FORM = "ConfigForm";
  protected static final String APPLY_BUTTON = "ApplyButton";
  protected static final String CANCEL_BUTTON = "CancelButton";
  protected static final String PROPERTY_GRID = "PropertyGrid";
  protected static final String CURRENT_VALUE_FIELD = "CurrentValueField";
  protected static final String PROPERTY_NAME_FIELD = "PropertyNameField";

  /**
   * Turns a property name into the resource key used for localized labels and for the two
   * validation tables, upper-casing it and replacing hyphens with underscores. For example
   * "fo-chunk-size" becomes "FO_CHUNK_SIZE" and "server.SQL_QUERY_TIMEOUT" becomes
   * "SERVER.SQL_QUERY_TIMEOUT", keeping the dot; a null name yields null.
   */
  private static String getTranslationKey(String fieldName) {
    if (fieldName == null)
      return null;
    return fieldName.toUpperCase().replace("-", "_");
  }

  /**
   * Translation keys of properties whose submitted values must parse as integers, mapped to the
   * English fallback label used in error messages when no localized label is found.
   */
  protected static final Hashtable<String, String> s_numericCheckFieldNames =
    new Hashtable<String, String>();
  /**
   * Translation keys of numeric properties that also have an inclusive lower bound. Validation
   * consults this table only for keys already found in s_numericCheckFieldNames, so a key listed
   * here alone is never checked.
   */
  protected static final Hashtable<String, Integer> s_minCheckFieldNames =
    new Hashtable<String, Integer>();

  static {
    // Keys are stored already converted by getTranslationKey, because validateNumericFieldValue
    // converts the submitted property name the same way before looking it up.
    s_numericCheckFieldNames.put(getTranslationKey("signature-field-pos-x"),
                                 "Signature field X coordinate");
    s_numericCheckFieldNames.put(getTranslationKey("signature-field-pos-y"),
                                 "Signature field Y coordinate");
    s_numericCheckFieldNames.put(getTranslationKey("signature-field-width"),
                                 "Signature field width");
    s_numericCheckFieldNames.put(getTranslationKey("signature-field-height"),
                                 "Signature field height");
    s_numericCheckFieldNames.put(getTranslationKey("system-cache-page-size"),
                                 "Pages cached during processing");
    s_numericCheckFieldNames.put(getTranslationKey("fo-chunk-size"),
                                 "FO Parsing Buffer Size");
    s_numericCheckFieldNames.put(getTranslationKey("flash-page-width"),
                                 "Page width of wrapper document");
    s_numericCheckFieldNames.put(getTranslationKey("flash-page-height"),
                                 "Page height of wrapper document");
    s_numericCheckFieldNames.put(getTranslationKey("flash-startx"),
                                 "Start x position of Flash area in PDF");
    s_numericCheckFieldNames.put(getTranslationKey("flash-starty"),
                                 "Start y position of Flash area in PDF");
    s_numericCheckFieldNames.put(getTranslationKey("flash-width"),
                                 "Width of Flash area");
    s_numericCheckFieldNames.put(getTranslationKey("flash-height"),
                                 "Height of Flash area");

    // Server-level limits are keyed as "server." plus the name before conversion, matching the
    // names handleSubmit reads them back under.
    s_numericCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("ONLINE_REPORT_MAX_DATA_SIZE")),
                                 "Maximum report data size for online reports");
    s_numericCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("OFFLINE_REPORT_MAX_DATA_SIZE")),
                                 "Maximum report data size for offline (scheduled) reports");
    s_numericCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("BURSTING_REPORT_MAX_DATA_SIZE")),
                                 "Maximum report data size for bursting reports");
    s_numericCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("FREE_MEMORY_THRESHOLD")),
                                 "Free memory threshold");
    s_numericCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD")),
                                 "Maximum report data size under the free memory threshold");
    s_numericCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("MINIMUM_SECOND_RUN_GARBAGE_COLLECTION")),
                                 "Minimum time span between garbage collection runs");
    s_numericCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("WAIT_SECOND_FOR_FREE_MEMORY")),
                                 "Maximum wait time for free memory to come back above the threshold value");

    s_numericCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("ONLINE_REPORT_TIMEOUT")),
                                 "Timeout for online reports");
    s_numericCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("SQL_QUERY_TIMEOUT")),
                                 "SQL Query Timeout");
    s_numericCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("XML_DATA_SIZE_LIMIT")),
                                 "Maximum data size limit for data generation");
    s_numericCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("MAX_SAMPLE_XML_DATA_SIZE_LIMIT")),
                                 "Maximum sample data size");
    s_numericCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("DB_FETCH_SIZE")),
                                 "DB fetch size");
    s_numericCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("MAX_ROWS_FOR_CSV_OUTPUT")),
                                 "Maximum rows for CSV output");
    s_numericCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("DV_DATASET_ROWS_LIMIT")),
                                 "DV Data Row Limit");
    // The chunk split size is checked for being an integer but has no entry in
    // s_minCheckFieldNames; its range is checked separately through MemoryGuard in handleSubmit.
    s_numericCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("DATA_CHUNK_SPLIT_SIZE")),
                                 "Data chunking split size");
    // Each bounded limit must be at least 1, so zero or negative sizes, timeouts and row counts
    // are rejected; for example "0" for the online report timeout yields the BELOW_MIN_VALUE_ERROR
    // message.
    s_minCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("ONLINE_REPORT_MAX_DATA_SIZE")),
                             1);
    s_minCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("OFFLINE_REPORT_MAX_DATA_SIZE")),
                             1);
    s_minCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("BURSTING_REPORT_MAX_DATA_SIZE")),
                             1);
    s_minCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("FREE_MEMORY_THRESHOLD")),
                             1);
    s_minCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("MAX_DATA_SIZE_UNDER_FREE_MEMORY_THRESHOLD")),
                             1);
    s_minCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("MINIMUM_SECOND_RUN_GARBAGE_COLLECTION")),
                             1);
    s_minCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("WAIT_SECOND_FOR_FREE_MEMORY")),
                             1);

    s_minCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("ONLINE_REPORT_TIMEOUT")),
                             1);
    s_minCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("SQL_QUERY_TIMEOUT")),
                             1);
    s_minCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("XML_DATA_SIZE_LIMIT")),
                             1);
    s_minCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("MAX_SAMPLE_XML_DATA_SIZE_LIMIT")),
                             1);
    s_minCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("DB_FETCH_SIZE")),
                             1);
    s_minCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("MAX_ROWS_FOR_CSV_OUTPUT")),
                             1);
    s_minCheckFieldNames.put(getTranslationKey(getMemoryGuardKey("DV_DATASET_ROWS_LIMIT")),
                             1);

  }

  /**
   * Context-relative location of the XML descriptor listing the property categories;
   * initProperties reads it through the servlet context.
   */
  private String m_configFilePath = "/WEB-INF/runtime-properties.xml";

  /**
   * Parsed categories shared by every request. The field is null until the first request loads
   * them and, once loaded, is never reloaded for the life of the servlet instance.
   */
  protected ConfigCategory[] xdocfgProperties;
  /**
   * Disabled current-value text inputs keyed by property name. initProperties fills it only in
   * cloud mode and only for text properties marked cloud-disabled, and createGrid registers them
   * as switcher children under those names.
   */
  protected Hashtable currentValueTextBeans;
  /**
   * Read-only counterparts of currentValueTextBeans for the inherited-value column, filled under
   * the same names and conditions.
   */
  protected Hashtable inheritValueTextBeans;
  /**
   * Names of cloud-disabled text properties; in cloud mode handleSubmit drops any submitted value
   * for these names before saving.
   */
  protected Vector cloudDisabledProperties = new Vector();

  /**
   * GET shares the POST path, so a plain page load and a form submission pass through the same
   * access checks and dispatch.
   */
  public void doGet(HttpServletRequest request,
                    HttpServletResponse response) throws ServletException,
                                                         IOException {
    doPost(request, response);
  }

  public void doPost(HttpServletRequest request,
                     HttpServletResponse response) throws ServletException,
                                                          IOException {

    // These session flags are cleared on every request to this page, before any check or
    // rendering.
    HttpSession session = request.getSession();
    session.setAttribute("_can_create_report", Boolean.FALSE);
    session.setAttribute("_can_create_folder", Boolean.FALSE);
    session.setAttribute("_can_save", Boolean.FALSE);

    //without the path parameter, check access and validate the session
    if (null == request.getParameter(PATH)) {
      if (!AdminUtils.checkAccessAndValidateSession(request, response))
        return;
      AdminUtils.setFromSessionId(request);
    }
    // The descriptor is parsed lazily on the first request. If parsing throws, the error is
    // logged, this request fails with a ServletException, and the field stays null so the next
    // request tries again.
    if (null == xdocfgProperties) {
      try {
        this.initProperties(m_configFilePath);
      } catch (Exception e) {
        Logger.log(e, 4);
        throw new ServletException(e);
      }
    }
    try {
      // The Apply submit button carries the value "Y" set in renderBody, so only a press of that
      // button saves; any other request, including Cancel or Revert navigation, just renders the
      // page.
      if ("Y".equals(request.getParameter(APPLY_BUTTON))) {
        handleSubmit(request, response);
      } else {
        render(request, response);
      }
      return;
    } catch (ResourceNotFoundException re) {
      throw new ServletException(re);
    }
  }

  /**
   * Checks one submitted value against the two validation tables, throwing AdminException with a
   * localized label on failure and returning silently for properties outside the numeric table or
   * for a null value. For "server.ONLINE_REPORT_MAX_DATA_SIZE" = "300MB" the suffix is dropped,
   * 300 parses and passes the bound of 1; "0" fails the bound; "abc" gives the with-bounds
   * message. For "fo-chunk-size" = "12.5" the without-bounds message results, since that property
   * has no lower bound.
   */
  protected void validateNumericFieldValue(HttpServletRequest request,
                                           String propertyName,
                                           String propertyValue) throws AdminException {

    String transKey = getTranslationKey(propertyName);
    String transValue = s_numericCheckFieldNames.get(transKey);

    if (transValue != null && propertyValue != null) {

      // Size suffixes are accepted in any letter case, but only for names starting with "server"
      // or "SERVER". Exactly two characters are removed, so "2gb" becomes "2", while "100KB" for
      // "fo-chunk-size" still fails to parse. Only the remaining number is compared; the unit
      // itself is not applied.
      if (isMemoryGuardProp(propertyName) &&
          (propertyValue.toUpperCase().endsWith("GB") ||
           propertyValue.toUpperCase().endsWith("MB") ||
           propertyValue.toUpperCase().endsWith("KB"))) {
        propertyValue =
            propertyValue.substring(0, propertyValue.length() - 2); // get just the value, "strip" off the suffix
      }

      Integer boundValue = s_minCheckFieldNames.get(transKey);
      try {
        // Integer.parseInt does not trim, so surrounding spaces, decimals or values beyond the int
        // range all land in the NumberFormatException branch.
        int value = Integer.parseInt(propertyValue);
        if (boundValue != null) {
          if (value < boundValue.intValue()) {
            throw new AdminException("BELOW_MIN_VALUE_ERROR",
                                     "Minimum integer value allowed for {0} is {1}",
                                     0,
                                     new String[] { NLSUtils.getString(request,
                                                                       transKey,
                                                                       transValue),
                                                    boundValue.toString() });
          }
        }
      } catch (NumberFormatException nfe) {
        // The label is resolved from the translation key, with the English text in the table as
        // fallback. The two messages order their arguments differently: the with-bounds message
        // puts the bound first.
        String[] token =
        { NLSUtils.getString(request, transKey, transValue) };
        if (boundValue != null) {
          throw new AdminException("NON_NUMERIC_VALUE_ERROR_WITH_BOUNDS",
                                   "Please enter an integer value >={0} for {1}",
                                   0,
                                   new String[] { boundValue.toString(),
                                                  token[0] });
        } else {
          throw new AdminException("NON_NUMERIC_VALUE_ERROR_WITHOUT_BOUNDS",
                                   "Please enter an integer value for {0}",
                                   0, token);

        }
      }
    }
  }

  /**
   * Saves the submitted grid. Each row's property name and value are collected and validated, then
   * merged over the stored properties of the server or of the report in "path", and written. The
   * outcome is left in the session as "_xdo_admin_message" and the browser is redirected back to
   * the page. Any exception, including a validation failure, stops the save before writing and
   * only sets the message.
   */
  protected void handleSubmit(HttpServletRequest request,
                              HttpServletResponse response) throws UnsupportedEncodingException,
                                                                   IOException {
    HttpSession session = request.getSession();
    // The token is fetched here so the server-level redirect below can carry it as "_sTkn".
    String sessionToken = AdminUtils.handleSetToken(request);
    ServletRenderingContext context =
      new ServletRenderingContext(request, response, getServletConfig());
    String path = request.getParameter(PATH);

    boolean isBIEE = AdminUtils.isBIEEmode(request);
    String addParam = "";
    // The separator depends on whether the redirect URL already has a query string. With a report
    // path it already holds "?path=...", so "_xmode=2" is appended with "&"; otherwise "?" starts
    // the query.
    if (isBIEE) {
      if ((path != null) && (path.length() > 0))
        addParam = "&_xmode=2";
      else
        addParam = "?_xmode=2";
    }


    try {
      Properties submitValues = new Properties();
      // Names of properties whose values are masked on the page; used below to recognise an
      // unchanged masked value.
      Vector secretProperties = XDOCfgHelper.getSecuredPropertyNames();
      // ServletRequestDataSet regroups the fields posted for the grid into one DataObject per row,
      // read below by field name.
      ServletRequestDataSet dataset =
        new ServletRequestDataSet(request, PROPERTY_GRID);

      // The check on the checksum secret key applies only when the REPORT_URL_CHECKSUM global
      // property is exactly "true". This is the same condition under which initProperties keeps
      // that category.
      boolean checksumEnabled = false;
      String checksum =
        GlobalContext.getProperty("REPORT_URL_CHECKSUM");
      if (checksum != null &&
          checksum.equals(Boolean.TRUE.toString())) {
        checksumEnabled = true;
      }

      for (int i = 0; i < dataset.getLength(); i++) {
        DataObject row = dataset.getItem(i);
        String propertyName =
          (String)row.selectValue(context, PROPERTY_NAME_FIELD);
        // Rows with an empty property name, such as the root and category rows, are skipped.
        if (propertyName != null && propertyName.length() > 0) {
          String propertyValue =
            (String)row.selectValue(context, CURRENT_VALUE_FIELD);
          // if no value came in the current value field, look for data
          //  submitted under the property name itself
          if (propertyValue == null) {
            propertyValue =
                (String)row.selectValue(context, propertyName);
          }

          // the checksum secret key must not be empty while checksum is enabled
          if (checksumEnabled &&
              propertyName.equals("server.REPORT_URL_CHECKSUM_SECRET_KEY") &&
              (propertyValue == null ||
               propertyValue.trim().isEmpty())) {
            throw new AdminException("REPORT_URL_CHECKSUM_SECRET_KEY_EMPTY_ERROR",
                                     "{0} can not be empty. Please provide correct value",
                                     0,
                                     new String[] { NLSUtils.getString(request,
                                                                       getTranslationKey(propertyName),
                                                                       "") });
          }

          if (propertyValue != null && propertyValue.length() > 0) {
            // A value of six asterisks is skipped only when the property is in the secret list, so
            // the stored secret survives the merge below. Any other value, or asterisks typed for
            // a non-secret property, is validated and saved.
            if (!("******".equals(propertyValue)) ||
                (!(secretProperties.indexOf(propertyName) >= 0))) {

              validateNumericFieldValue(request, propertyName,
                                        propertyValue);

              submitValues.put(propertyName, propertyValue);
            }
          } else {
            // An empty or missing value is stored as an empty string, overwriting whatever the
            // stored properties held for that name rather than leaving it untouched.
            submitValues.put(propertyName, "");
          }

        }
      }

      // These reads run after the loop, so the compared numbers are the freshly submitted ones. An
      // offline size left blank reaches the bursting check as an empty string, and one absent from
      // the form reaches it as null.
      String offlineMaxDataSizeStr =
        (String)submitValues.get(getMemoryGuardKey("OFFLINE_REPORT_MAX_DATA_SIZE"));

      // validate the bursting max data size against the offline max data size
      String burstingMaxDataSizeStr =
        (String)submitValues.get(getMemoryGuardKey("BURSTING_REPORT_MAX_DATA_SIZE"));
      if (burstingMaxDataSizeStr != null &&
          !burstingMaxDataSizeStr.isEmpty()) {
        MemoryGuard.getMemoryGuard().ValidateBurstingMaxDataSize(offlineMaxDataSizeStr,
                                                                  burstingMaxDataSizeStr);
      }

      // validate the data chunk split size
      String chunkSplitSizeStr =
        submitValues.getProperty(getMemoryGuardKey("DATA_CHUNK_SPLIT_SIZE"));
      if (chunkSplitSizeStr != null &&
          !chunkSplitSizeStr.trim().isEmpty())
        MemoryGuard.getMemoryGuard().validateDataChunkSplitSize(chunkSplitSizeStr);

      // Clear MemoryGuard values
      MemoryGuard.clear();
      // Clear the report repository
      ReportRepository.destroy();

      // Every validation has passed by this point, and the memory guard and report repository have
      // been cleared. The stored properties are then reloaded so the submitted values can be
      // merged over them.
      Properties values = null;
      if (path != null) {
        values = XDOCfgHelper.getReportProperties(path);
      } else {
        values = XDOCfgHelper.getServerProperties();
      }

      // remove disabled properties on cloud.
      boolean isCloudBIP = false;
      // In cloud mode, submitted values for cloud-disabled properties are removed, so whatever is
      // stored for them is kept even if a request posts a new value.
      if (DeliveryAdminUtil.isClouldBIP() ||
          AdminUtils.isAnalyticsCloud()) {
        isCloudBIP = true;
      }

      if (isCloudBIP) {
        // The iterator's own remove is used because removing through submitValues while iterating
        // its entry set would throw ConcurrentModificationException.
        Iterator<Map.Entry<Object, Object>> iter =
          submitValues.entrySet().iterator();
        while (iter.hasNext()) {
          Map.Entry<Object, Object> entry = iter.next();
          String key = (String)entry.getKey();
          if (cloudDisabledProperties.contains(key)) {
            iter.remove();
          }
        }
      }

      // Merging keeps every stored property the form did not submit; submitted names replace
      // stored values, and "" entries blank them.
      values.putAll(submitValues);

      // path is passed through unchanged, so it is null for the server level.
      boolean success = XDOCfgHelper.writeProperties(path, values);
      if (success) {
        session.setAttribute("_xdo_admin_message",
                             NLSUtils.getString(request,
                                                "XDO_CONFIG_SAVE_CONFIRM",
                                                "Configuration saved successfully."));
        session.setAttribute("_xdo_admin_message_type", "confirmation");
      } else {
        // On failure no message type is set, unlike the confirmation branch.
        session.setAttribute("_xdo_admin_message",
                             NLSUtils.getString(request,
                                                "XDO_CONFIG_SAVE_FAILED",
                                                "An error occurred when saving the configuration."));
      }
    } catch (Exception e) {
      // AdminException supplies a message localized for this request; for other exceptions the raw
      // message is shown, which may be null.
      if (e instanceof AdminException)
        session.setAttribute("_xdo_admin_message",
                             ((AdminException)e).getMessage(request));
      else
        session.setAttribute("_xdo_admin_message", e.getMessage());
    }

    // The report-level redirect strips CR and LF from the path, URL-encodes it and carries no
    // session token. If encoding fails, the error is logged and no redirect is sent. For example,
    // the path "/Sales/Q1" in BIEE mode gives ".../xdocfg?path=%2FSales%2FQ1&_xmode=2".
    if (path != null) {
      try {
        response.sendRedirect(new StringBuilder().append(request.getContextPath()).append("/servlet/adm/config/xdocfg").append("?path=").append(ESAPI.encoder().encodeForURL(UIUtils.removeCrLf(path))).append(addParam).toString());
      } catch(EncodingException e) {
        Logger.log(e, 5);
      }
    } else
      response.sendRedirect(new StringBuilder().append(request.getContextPath()).append("/servlet/adm/config/xdocfg").append(addParam).append((!addParam.equals("")?"&_sTkn=":"?_sTkn=")).append(sessionToken).toString());

    return;
  }

  /**
   * The locale context is set first so localized beans render in the user's language. The response
   * must be prepared with UTF-8 before renderBody writes anything, and finished afterwards.
   */
  protected void render(HttpServletRequest req,
                        HttpServletResponse res) throws IOException,
                                                        ResourceNotFoundException {
    ServletRenderingContext context =
      new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    context.prepareResponse("UTF-8", true);
    renderBody(req, context);
    context.finishResponse();
  }

  /**
   * Builds the page: an Apply and Cancel/Revert button row above the property grid, all inside a
   * POST form named CONFIG_FORM. The form's hidden values carry path, mode and session token back
   * to doPost, and the form is then handed to RuntimeAdminUtil.renderBody with a one-entry
   * breadcrumb.
   */
  protected void renderBody(HttpServletRequest req,
                            ServletRenderingContext ctx) throws ResourceNotFoundException,
                                                                IOException {

    NLSUtils.getString(req, "REVERT_BUTTON", "Revert");

    //keep the session token for report level configuration too
    String sessionToken = AdminUtils.handleSetToken(req);
    String path = req.getParameter(PATH);

    boolean isBIEE = AdminUtils.isBIEEmode(req);

    String paramMode = req.getParameter("_xmode");
    String addParam = "";
    if (isBIEE) {
      // Same separator rule as in handleSubmit, except that an empty path still counts as present
      // here.
      if (path != null)
        addParam = "&_xmode=2";
      else
        addParam = "?_xmode=2";
    }


    SubmitButtonBean apply = new SubmitButtonBean();
    apply.setFormName(CONFIG_FORM);
    apply.setName(APPLY_BUTTON);
    apply.setValue("Y");
    apply.setText(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
    apply.setShortDesc(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));

    CellFormatBean buttonsCell = new CellFormatBean();
    buttonsCell.setVAlign("top");
    buttonsCell.setHAlign("end");

    ButtonBean cancel = new ButtonBean();
    // At server level the button leaves for the admin page, carrying the session token. At report
    // level it reloads this same URL and query string, which discards unsaved edits and so serves
    // as Revert.
    if (null == path) {
      cancel.setDestination(req.getContextPath() + "/servlet/admin" + addParam +  (!addParam.equals("")?"&_sTkn=":"?_sTkn=") + sessionToken);
      cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
      cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
    } else {
      cancel.setDestination(req.getRequestURI() + "?" +
                            req.getQueryString() + addParam);
      cancel.setText(NLSUtils.getString(req, "REVERT_BUTTON", "Revert"));
      cancel.setShortDesc(NLSUtils.getString(req, "REVERT_BUTTON", "Revert"));
    }

    SpacerBean buttonSpace = new SpacerBean();
    buttonSpace.setWidth(5);

    buttonsCell.addIndexedChild(apply);
    buttonsCell.addIndexedChild(buttonSpace);
    buttonsCell.addIndexedChild(cancel);

    RowLayoutBean buttonRowLayout = new RowLayoutBean();
    buttonRowLayout.setWidth("100%");
    buttonRowLayout.addIndexedChild(buttonsCell);

    SpacerBean leftSpace = new SpacerBean();
    leftSpace.setWidth(10);

    CellFormatBean spacerCell = new CellFormatBean();
    spacerCell.setVAlign("top");
    spacerCell.setHAlign("left");
    spacerCell.addIndexedChild(leftSpace);

    RowLayoutBean mainRowLayout = new RowLayoutBean();
    mainRowLayout.addIndexedChild(spacerCell);
    mainRowLayout.addIndexedChild(createGrid(req));

    StackLayoutBean mainLayout = new StackLayoutBean();
    mainLayout.addIndexedChild(buttonRowLayout);
    mainLayout.addIndexedChild(mainRowLayout);

    FormBean form = new FormBean();
    form.setName(CONFIG_FORM);
    form.setID(CONFIG_FORM);
    form.setMethod("POST");
    form.addIndexedChild(mainLayout);

    ScriptBean scriptBean = new ScriptBean();
    // On page load the script finds the select whose name contains "pdf-security" after its first
    // character and treats the next select in document order as the encryption choice. It also
    // finds the open and permissions password inputs and enables all three only when the security
    // choice is "true". The globals it sets are read again by the onChange handler of the
    // true/false choices in createGrid.
    scriptBean.setText("var pdfSecurityElem; var pdfOpenPwdElem; var pdfPermPwdElem; var pdfEncryptElem; " +
                       "onload=function() { var elementNames = document.getElementsByTagName('select');" +
                       "var inputElementNames = document.getElementsByTagName('input');" +
                       "for (var i=0; i<elementNames.length;i++){" +
                       "if(elementNames[i].name.indexOf('pdf-security')> 0) {" +
                       "pdfSecurityElem = elementNames[i];" +
                       "pdfEncryptElem = elementNames[i+1];" +
                       "}" +
                       "}" +
                       "for (var i=0; i<inputElementNames.length;i++){ " +
                       "if(inputElementNames[i].name.indexOf('pdf-open-password')> 0) {" +
                       "pdfOpenPwdElem = inputElementNames[i];" +
                       "}else if(inputElementNames[i].name.indexOf('pdf-permissions-password')> 0) {" +
                       "pdfPermPwdElem = inputElementNames[i];" +
                       "}" +
                       "} " +
                       "if (pdfSecurityElem.value == 'true') {" +
                       "pdfOpenPwdElem.disabled = false;" +
                       "pdfPermPwdElem.disabled = false;" +
                       "pdfEncryptElem.disabled = false; " +
                       "} else {" +
                       "pdfOpenPwdElem.disabled = true;" +
                       "pdfPermPwdElem.disabled = true;" +
                       "pdfEncryptElem.disabled = true;" +
                       "}" +
                       "return false;" +
                       "}");
    form.addIndexedChild(scriptBean);

    // These hidden values return the request context on submit. Without the path value the POST
    // would be handled as a server-level save and would pass through the session check in doPost.
    if (path != null)
      form.addIndexedChild(new FormValueBean(PATH, path));

    if (paramMode != null)
      form.addIndexedChild(new FormValueBean("_xmode", paramMode));

    FormValueBean sessionTokenFV = new FormValueBean();
    sessionTokenFV.setID("_sTkn");
    sessionTokenFV.setName("_sTkn");
    sessionTokenFV.setValue(sessionToken);
    form.addIndexedChild(sessionTokenFV);


    // BIEE mode is also recorded in the session, and a second "_xmode" hidden field is added even
    // when one was already echoed from the request above.
    if (isBIEE) {
      req.getSession().setAttribute("_xmode", "2");

      FormValueBean isBIEEFV = new FormValueBean();
      isBIEEFV.setID("_xmode");
      isBIEEFV.setName("_xmode");
      isBIEEFV.setValue("2");
      form.addIndexedChild(isBIEEFV);
    }

    // When the request carries a partial page event, its context is attached to the rendering
    // context before rendering begins.
    PartialPageContext partialPageContext =
      PartialPageEventUtils.createPartialPageContext(req);
    if (partialPageContext != null) {
      PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
    }

    String pageTitle =
        NLSUtils.getString(req, "RUNTIME_CONFIGURATION", "Runtime Configuration");
    // Each breadcrumb entry is a String array; only the current page title is supplied here.
    Vector breadcrumbs = new Vector();
    String[] currentPageBC = { pageTitle };
    breadcrumbs.addElement(currentPageBC);
    RuntimeAdminUtil.renderBody(req, ctx, form, 0, breadcrumbs,
                                req.getParameter(PATH), sessionToken);
  }

  /**
   * Walks the categories in descriptor order and copies into target the value each declared
   * property yields from source through ConfigProperty.getValue. Properties yielding null are left
   * out, so any existing target entries for them remain.
   */
  private void setPropertyValues(Map target, Map source) {
    for (int i = 0; i < xdocfgProperties.length; i++) {
      ConfigCategory cat = xdocfgProperties[i];
      Enumeration e = cat.getProperties();
      while (e.hasMoreElements()) {
        ConfigProperty prop = (ConfigProperty)e.nextElement();
        String propValue = prop.getValue(source);
        if (propValue != null)
          target.put(prop.getPropertyName(), propValue);
      }
    }
  }

  /**
   * Parses the descriptor with a namespace-aware SAX parser whose handler appends one
   * ConfigCategory per category to the vector. It then publishes the result as xdocfgProperties
   * and builds the cloud-disabled beans. It must run before createGrid, getTreeData,
   * setPropertyValues or handleSubmit, which all read these fields.
   */
  protected void initProperties(String configFilePath) throws Exception {
    InputStream in = null;
    try {
      URL propertiesURL =
        getServletConfig().getServletContext().getResource(configFilePath);
      in = propertiesURL.openStream();

      Vector categories = new Vector();
      RuntimePropertiesHandler handler =
        new RuntimePropertiesHandler(categories);
      XMLReader parser = new SAXParser();
      parser.setContentHandler(handler);
      parser.setErrorHandler(handler);
      parser.setFeature("http://xml.org/sax/features/namespaces", true);
      parser.setFeature("http://xml.org/sax/features/namespace-prefixes",
                        true);
      parser.parse(new InputSource(in));

      String checksum = GlobalContext.getProperty("REPORT_URL_CHECKSUM");

      // Boolean.TRUE.toString() is "true", and the comparison is case-sensitive, so any other
      // value, including "TRUE", drops the first category keyed REPORT_URL_CHECKSUM from the page.
      if (checksum == null ||
          !(checksum.equals(Boolean.TRUE.toString()))) {
        //if REPORT_URL_CHECKSUM is null or not set to required value - remove this element
        ConfigCategory cc = null;
        for (int i = 0; i < categories.size(); i++) {
          cc = (ConfigCategory)categories.get(i);
          if (cc.getKey().equals("REPORT_URL_CHECKSUM")) {
            categories.remove(i);
            break;
          }
        }
      }
      xdocfgProperties =
          (ConfigCategory[])categories.toArray(new ConfigCategory[0]);

      // Both maps are created fresh here before being filled below.
      currentValueTextBeans = new Hashtable();
      inheritValueTextBeans = new Hashtable();

      // initialize Text data for cloud disabled properties.
      for (int i = 0; i < xdocfgProperties.length; i++) {
        ConfigCategory category = xdocfgProperties[i];
        Enumeration e = category.getProperties();
        while (e.hasMoreElements()) {
          ConfigProperty prop = (ConfigProperty)e.nextElement();
          boolean isCloudBIP = false;
          if (DeliveryAdminUtil.isClouldBIP() ||
              AdminUtils.isAnalyticsCloud()) {
            isCloudBIP = true;
          }
          // Only text properties get replacement beans: the current input is disabled, which by
          // HTML rules also keeps it from being posted, and the inherited one is read-only. For
          // example, a text property with cloud-disabled "true" is registered in both maps and in
          // cloudDisabledProperties under its property name.
          if (isCloudBIP &&
              ("text".equals(prop.getType())) &&
              (prop.getCloudDisabled() != null) &&
              (prop.getCloudDisabled().equals("true"))) {
            String propertyName = prop.getPropertyName();
            TextInputBean currentValueText = new TextInputBean();
            currentValueText.setName(CURRENT_VALUE_FIELD);
            currentValueText.setTextBinding("current_value");
            currentValueText.setNameBinding("property_name");
            currentValueText.setColumns(30);
            currentValueText.setDisabled(true);

            TextInputBean inheritValueText = new TextInputBean();
            inheritValueText.setTextBinding("inherit_value");
            inheritValueText.setNameBinding("property_name");
            inheritValueText.setColumns(30);
            inheritValueText.setReadOnly(true);

            currentValueTextBeans.put(propertyName, currentValueText);
            inheritValueTextBeans.put(propertyName, inheritValueText);
            cloudDisabledProperties.add(propertyName);
          }
        }
      }
    } finally {
      // Errors while closing are logged at level 3 and swallowed, so they cannot replace an
      // exception thrown by the parse.
      if (in != null)
        try {
          in.close();
        } catch (Exception ignored) {
          Logger.log(ignored, 3);
        }
    }
  }

  /**
   * Builds the hierarchical grid: a name column as the node stamp, then a current-value column and
   * an inherited-value column. Each value column is a switcher that picks its input by the row's
   * "field_type". The tree data fills it with report values over server values at report level, or
   * server values over defaults at server level.
   */
  protected HGridBean createGrid(HttpServletRequest req) {
    String path = req.getParameter(PATH);

    HGridBean grid = new HGridBean();
    grid.setID(PROPERTY_GRID);
    String summary =
      NLSUtils.getString(req, "RUNTIME_CONFIGURATION", "Runtime Configuration");
    grid.setSummary(summary);

    Vector headers = new Vector();
    Vector formats = new Vector();

    // Column captions follow the level: Report Value beside Server Value for a report, Server
    // Value beside Default Value for the server. The second column always shows the inherited
    // layer.
    if (path != null) {
      headers.addElement(new ColumnHeader(NLSUtils.getString(req, "REPORT_LEVEL_CONFIG_VALUE",
                                         "Report Value")));
      headers.addElement(new ColumnHeader(NLSUtils.getString(req, "SERVER_LEVEL_CONFIG_VALUE",
                                         "Server Value")));
    } else {
      headers.addElement(new ColumnHeader(NLSUtils.getString(req, "SERVER_LEVEL_CONFIG_VALUE",
                                         "Server Value")));
      headers.addElement(new ColumnHeader(NLSUtils.getString(req, "CONFIG_PROPERTY_DEFAULT",
                                         "Default Value")));
    }

    formats.addElement(new ColumnFormat("textFormat", "250"));
    formats.addElement(new ColumnFormat("textFormat", "250"));

    grid.setColumnHeaderData(new ArrayDataSet((ColumnHeader[])headers.toArray(new ColumnHeader[0])));
    grid.setColumnFormats(new ArrayDataSet((ColumnFormat[])formats.toArray(new ColumnFormat[0])));

    // Only the "tableBanding" key is answered, turning on row banding; every other table format
    // key gets null.
    grid.setTableFormat(new DataObject() {
        @Override
        public Object selectValue(RenderingContext renderingContext,
                                  Object o) {
            if ("tableBanding".equals(o)) {
                return "rowBanding";
            }
            return null;
        }
    });

    StyledTextBean gridHeader = new StyledTextBean();
    gridHeader.setTextBinding("col_header");
    grid.setColumnHeaderStamp(gridHeader);

    SwitcherBean currentValueSwitcher = new SwitcherBean();
    // Each row's "field_type" names the child to stamp. It is "text", "secret" or "truefalse" for
    // those types, or the property name itself for choice properties and cloud-disabled ones,
    // matching the names registered below.
    currentValueSwitcher.setChildNameBinding("field_type");

    TextInputBean currentValueText = new TextInputBean();
    currentValueText.setName(CURRENT_VALUE_FIELD);
    currentValueText.setTextBinding("current_value");
    currentValueText.setNameBinding("property_name");
    currentValueText.setColumns(30);
    currentValueSwitcher.setNamedChild("text", currentValueText);
    // for cloud disabled properties, use the pre-defined bean
    {
      // These are registered after the generic "text" child, so each cloud-disabled property gets
      // its disabled bean under its own name.
      Enumeration e = currentValueTextBeans.keys();
      while (e.hasMoreElements()) {
        String inputType = (String) e.nextElement();
        TextInputBean customTextInputBean =
          (TextInputBean) currentValueTextBeans.get(inputType);
        currentValueSwitcher.setNamedChild(inputType, customTextInputBean);
      }
    }

    TextInputBean currentValueTextSecret = new TextInputBean();
    currentValueTextSecret.setName(CURRENT_VALUE_FIELD);
    currentValueTextSecret.setTextBinding("current_value");
    currentValueTextSecret.setNameBinding("property_name");
    currentValueTextSecret.setColumns(30);
    // Secret inputs render masked and without browser autocomplete.
    currentValueTextSecret.setSecret(true);
    currentValueTextSecret.setNoAutoComplete(true);
    currentValueSwitcher.setNamedChild("secret", currentValueTextSecret);
    Hashtable currentCustomChoiceBeans = new Hashtable();
    Hashtable inheritCustomChoiceBeans = new Hashtable();

    for (int i = 0; i < xdocfgProperties.length; i++) {
      ConfigCategory category = xdocfgProperties[i];
      Enumeration e = category.getProperties();
      while (e.hasMoreElements()) {
        ConfigProperty prop = (ConfigProperty)e.nextElement();

        // A pair of choice beans is built for each choice property, one editable and one
        // read-only. Both list the property's options behind a blank first option, and the same
        // OptionBean instances are added to both.
        if ("choice".equals(prop.getType())) {
          String propertyName = prop.getPropertyName();

          ChoiceBean currentChoice = new ChoiceBean();
          currentChoice.setName(CURRENT_VALUE_FIELD);
          currentChoice.setNameBinding("property_name");
          currentChoice.setSelectedValueBinding("current_value");
          // setting empty option with value = null to show selected option when setting value to default only
          currentChoice.addOption("");

          ChoiceBean inheritChoice = new ChoiceBean();
          inheritChoice.setReadOnly(true);
          inheritChoice.setNameBinding("property_name");
          inheritChoice.setSelectedValueBinding("inherit_value");
          // setting empty option with value = null to show selected option when setting value to default only
          inheritChoice.addOption("");

          Enumeration f = prop.getOptions();
          while (f.hasMoreElements()) {
            PropertyOption propOption = (PropertyOption)f.nextElement();
            OptionBean optionbean = new OptionBean();
            // Option labels are localized by the option key, with the option text as fallback.
            optionbean.setTextBinding(new DictionaryBoundValue(propOption.getKey(),
                                                               propOption.getText()));
            optionbean.setValue(propOption.getValue());
            currentChoice.addIndexedChild(optionbean);
            inheritChoice.addIndexedChild(optionbean);
          }
          currentCustomChoiceBeans.put(propertyName, currentChoice);
          inheritCustomChoiceBeans.put(propertyName,
                                          inheritChoice);
        }

      }

    }

    ChoiceBean currentValueChoice = new ChoiceBean();
    currentValueChoice.setName(CURRENT_VALUE_FIELD);
    currentValueChoice.setSelectedValueBinding("current_value");
    currentValueChoice.setNameBinding("property_name");
    // Every true/false choice runs the PDF security toggle on change, not only the pdf-security
    // one. The toggle relies on globals set by the onload script in renderBody.
    currentValueChoice.setOnChange("if (pdfSecurityElem.value == 'true') {pdfOpenPwdElem.disabled = false;pdfPermPwdElem.disabled = false;pdfEncryptElem.disabled = false; } else {pdfOpenPwdElem.disabled = true;pdfPermPwdElem.disabled = true;pdfEncryptElem.disabled = true;}return false;");

   // These three option beans are shared by the editable and the read-only true/false choices.
   OptionBean inheritOption =
      new OptionBean(""); // setting empty option with value = null to show selected option when setting value to default only
    OptionBean trueOption =
      new OptionBean(NLSUtils.getString(req, "TRUE", "True"), "true");
    OptionBean falseOption =
      new OptionBean(NLSUtils.getString(req, "FALSE", "False"), "false");
    currentValueChoice.addIndexedChild(inheritOption);
    currentValueChoice.addIndexedChild(trueOption);
    currentValueChoice.addIndexedChild(falseOption);
    currentValueSwitcher.setNamedChild("truefalse", currentValueChoice);
    {
      Enumeration e = currentCustomChoiceBeans.keys();
      while (e.hasMoreElements()) {
        String choiceType = (String) e.nextElement();
        ChoiceBean customChoice =
          (ChoiceBean) currentCustomChoiceBeans.get(choiceType);
        currentValueSwitcher.setNamedChild(choiceType, customChoice);

      }
    }
    grid.addIndexedChild(currentValueSwitcher);

    SwitcherBean inheritValueSwitcher = new SwitcherBean();
    inheritValueSwitcher.setChildNameBinding("field_type");
    // The inherited column mirrors the current one, but with read-only inputs.
    TextInputBean inheritValueText = new TextInputBean();
    inheritValueText.setTextBinding("inherit_value");
    inheritValueText.setNameBinding("property_name");
    inheritValueText.setColumns(30);
    inheritValueText.setReadOnly(true);
    inheritValueSwitcher.setNamedChild("text", inheritValueText);

    // for cloud disabled properties, use the pre-defined bean
    {
      Enumeration e = inheritValueTextBeans.keys();
      while (e.hasMoreElements()) {
        String inputType = (String) e.nextElement();
        TextInputBean customTextInputBean =
          (TextInputBean) inheritValueTextBeans.get(inputType);
        inheritValueSwitcher.setNamedChild(inputType, customTextInputBean);
      }
    }

    TextInputBean inheritValueTextSecret = new TextInputBean();
    inheritValueTextSecret.setTextBinding("inherit_value");
    inheritValueTextSecret.setNameBinding("property_name");
    inheritValueTextSecret.setReadOnly(true);
    inheritValueTextSecret.setSecret(true);
    inheritValueSwitcher.setNamedChild("secret", inheritValueTextSecret);
    ChoiceBean inheritValueChoice = new ChoiceBean();
    inheritValueChoice.setSelectedValueBinding("inherit_value");
    inheritValueChoice.setNameBinding("property_name");
    inheritValueChoice.addIndexedChild(inheritOption);
    inheritValueChoice.addIndexedChild(trueOption);
    inheritValueChoice.addIndexedChild(falseOption);
    inheritValueChoice.setReadOnly(true);
    inheritValueSwitcher.setNamedChild("truefalse", inheritValueChoice);
    {
      Enumeration e = inheritCustomChoiceBeans.keys();
      while (e.hasMoreElements()) {
        String choiceType = (String) e.nextElement();
        ChoiceBean customChoice =
          (ChoiceBean) inheritCustomChoiceBeans.get(choiceType);
        inheritValueSwitcher.setNamedChild(choiceType, customChoice);

      }
    }
    grid.addIndexedChild(inheritValueSwitcher);

    // One hidden field per row posts the row's property name as PROPERTY_NAME_FIELD. handleSubmit
    // reads it to know which property a row's value belongs to.
    FormValueBean propertyName = new FormValueBean(PROPERTY_NAME_FIELD);
    propertyName.setValueBinding("property_name");
    grid.addIndexedChild(propertyName);

    ColumnBean nameColumn = new ColumnBean();
    nameColumn.setColumnFormat(new ColumnFormat("textFormat", "300"));
    StyledTextBean propName = new StyledTextBean();
    propName.setTextBinding("display_name");
    nameColumn.addIndexedChild(propName);

    grid.setNodeStamp(nameColumn);


    Properties current = null;
    Properties inherit = null;

    // Server properties are read once and used as the inherited layer at report level or as the
    // current layer at server level.
    Properties serverValues = XDOCfgHelper.getServerProperties();
    if (path != null) {
      inherit = serverValues;
      current = XDOCfgHelper.getReportProperties(path);
    } else {
      current = serverValues;
      inherit = XDOCfgHelper.getDefLocProperties();
    }
    grid.setTreeData(getTreeData(req, current, inherit));

    return grid;

  }


  /**
   * Builds the root node with one child per category from getCategoryData, skipping categories
   * hidden by mobile mode or analytics cloud, and marks the root expanded. Cloud mode is decided
   * once here and passed down to every node.
   */
  protected DataObject getTreeData(HttpServletRequest req,
                                   Properties currentValues,
                                   Properties inheritValues) {

    boolean isCloud = false;
    if (AdminUtils.isCloudBIP() ||
        AdminUtils.isAnalyticsCloud())
      isCloud = true;

    SimpleTreeData data =
        createNode("", NLSUtils.getString(req, "RUNTIME_PROPERTIES_PAGE_TITLE",
                                          "Properties"), "", "", "", "",
                                            isCloud);

    // In mobile mode only the memory guard and data model categories are shown
    String mobileMode = SystemProperties.getProperty("MOBILE_MODE");
    boolean isMobile = (mobileMode != null) &&
                       ("true".equals(mobileMode));

    for (int i = 0; i < xdocfgProperties.length; i++) {

      DataObject childNode =
        getCategoryData(req, xdocfgProperties[i], currentValues, inheritValues,
                        isCloud);
      if (childNode != null) {
        final String group = xdocfgProperties[i].getKey();
        // Analytics cloud also drops the Flash category, and a MOBILE_MODE value other than
        // exactly "true" shows all categories. Category data is built before these tests, so
        // skipped categories are still evaluated.
        if (isMobile && !("MEMORY_GUARD".equals(group) || "DATA_MODEL".equals(group)))
          continue;
        if (AdminUtils.isAnalyticsCloud() && "FLASH_CONFIG_CATEGORY".equals(group))
          continue;
        data.addChild(childNode);
      }
    }

    data.setExpandable("expanded");
    return data;
  }

  /**
   * Produces one expanded category node holding a child for each property in descriptor order. The
   * category label is localized by its key, with the descriptor text as fallback.
   */
  private DataObject getCategoryData(final HttpServletRequest req,
                                     ConfigCategory category,
                                     Properties currentValues,
                                     Properties inheritValues,
                                     boolean isCloud) {

    String noExtractKey = category.getKey();
    String noExtractText = category.getText();

    String categoryDisplay = NLSUtils.getString(req, noExtractKey, noExtractText);
    final SimpleTreeData data =
      createNode("", categoryDisplay, "", "", "", "", isCloud);


    Enumeration e = category.getProperties();
    while (e.hasMoreElements()) {
      ConfigProperty prop = (ConfigProperty)e.nextElement();

      String propName = prop.getPropertyName();
      // Same conversion as getTranslationKey, so labels and validation share keys:
      // "pdf-open-password" looks up "PDF_OPEN_PASSWORD".
      String propKey = propName.toUpperCase().replace('-', '_');
      String propText = prop.getDisplayText();

      String propType = prop.getType();

      // Lookups use the raw property name, since the stored properties are keyed that way.
      String currentValue = currentValues.getProperty(propName);
      String inheritValue = inheritValues.getProperty(propName);

      //fall back to the default value when no inherited value is configured
      if (null == inheritValue) {
        // The descriptor default is localized only for non-blank text values. A true/false default
        // "true" therefore stays "true", so the read-only choice still selects the option valued
        // "true".
        inheritValue = prop.getDefaultValue();
        if ((inheritValue != null) && (inheritValue.trim().length() != 0))
          if (("text".equals(propType))) //only do this for the text type, otherwise it ends up overriding true/false to "true/false"
            inheritValue = NLSUtils.getString(req, inheritValue, inheritValue);
      }


      noExtractKey = propKey;
      noExtractText = propText;

      final SimpleTreeData propdata =
        createNode(propName, NLSUtils.getString(req, noExtractKey, noExtractText),
                   currentValue, inheritValue, prop.getType(),
                   prop.getCloudDisabled(), isCloud);

      data.addChild(propdata);
    }


    data.setExpandable("expanded");

    return data;
  }

  /**
   * Fills one tree row with the bindings the grid stamps read, turning null values into "" so the
   * inputs show blank. Root and category rows pass an empty name and type, so their field_type
   * names none of the switcher children registered in createGrid.
   */
  private SimpleTreeData createNode(String propertyName,
                                    String displayName,
                                    String currentValue,
                                    String inheritValue,
                                    String fieldType,
                                    String cloudDisabled, boolean isCloud) {
    SimpleTreeData data = new SimpleTreeData();
    data.put("display_name", displayName);
    data.put("current_value", null == currentValue ? "" : currentValue);
    data.put("inherit_value", null == inheritValue ? "" : inheritValue);
    data.put("property_name", propertyName);
    //use propertyName for choice types and cloud disabled properties, whose beans are
    //registered in the switchers under the property name; use fieldType for the others
    if (("choice".equals(fieldType)) ||
        ((isCloud && (cloudDisabled != null) &&
          (cloudDisabled.isEmpty() == false)))) {
      // For a choice property named p the row's field_type is p, the same key under which
      // createGrid registered its choice beans.
      data.put("field_type", propertyName);
    } else {
      data.put("field_type", fieldType);
    }
    return data;
  }

    /**
     * Get the memory guard key for a server property name.
     *
     * @param propertyName property name, e.g. ONLINE_REPORT_MAX_DATA_SIZE
     * @return the name prefixed with "server.", or null for a null name
     */
    private static String getMemoryGuardKey(String propertyName) {
        // Declared static so the static initializer can call it while filling the validation
        // tables; "ONLINE_REPORT_TIMEOUT" becomes "server.ONLINE_REPORT_TIMEOUT".
        String propString = null;
        if (propertyName != null) {
            propString = "server." + propertyName;
        } else {
            propString = propertyName;
        }
        return propString;
    }

  /**
   * True for any name starting with "server" or "SERVER", so every server-level property, not only
   * memory guard limits, accepts size suffixes. Mixed case such as "Server" does not match.
   */
  private boolean isMemoryGuardProp(String prop) {
    boolean isMemGuard = false;
    if (prop.startsWith("server") || prop.startsWith("SERVER"))
      isMemGuard = true;

    return isMemGuard;
  }
}
