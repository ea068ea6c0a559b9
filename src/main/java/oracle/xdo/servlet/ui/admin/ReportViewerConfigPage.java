/*
 * Serves the admin page for viewing and editing report viewer settings, and saves the edited
 * values. Both GET and POST go through doPost. It sets session flags, checks access when needed,
 * and loads the property definitions from the viewer config file once, the first time they are
 * missing. An Apply submission goes to handleSubmit, which merges the posted grid rows into the
 * server properties, writes them back and redirects to this page. Any other request goes through
 * render, renderBody and createGrid to build the form and grid, then through renderTable to wrap
 * it in the system maintenance sub-tabs.
 */
package oracle.xdo.servlet.ui.admin;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.ui.partial.PartialPageEventUtils;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.SwitcherBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.SubTabLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.HGridBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.cabo.ui.partial.PartialPageContext;
import oracle.cabo.ui.partial.PartialPageUtils;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.config.runtime.ConfigCategory;
import oracle.xdo.servlet.config.runtime.ConfigProperty;
import oracle.xdo.servlet.config.runtime.PropertyOption;
import oracle.xdo.servlet.config.viewer.ViewerConfigHelper;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.ui.ColumnFormat;
import oracle.xdo.servlet.ui.ColumnHeader;
import oracle.xdo.servlet.ui.DictionaryBoundValue;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.runtime.XDOConfigPage;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.errors.EncodingException;

/**
 * This class implements the Report Viewer Configuration page within the Viewer Admin Console.
 */
public class ReportViewerConfigPage extends XDOConfigPage
{
  /**
   * IDs and names of the sub-tab links built in renderTable. The order in which those links are
   * added fixes the index passed to setSelectedIndex.
   */
  static final String SERVER_CONFIG_TAB = "server_config_tab";
  static final String SCHEDULER_CONFIG_TAB = "scheduler_config_tab";
  static final String SCHEDULER_DIAGNOSTICS_TAB = "scheduler_diagnostics_tab";
  static final String REPORTVIEWER_CONFIG_TAB = "reportviewer_config_tab";
  static final String MANAGE_CACHE_TAB = "manage_cache_tab";
  private static final String MANAGE_DIAG_LOG_TAB = "manage_diag_log_tab";

  /**
   * Config file whose property definitions initProperties loads into the inherited
   * xdocfgProperties array. That load happens only while the array is still null.
   */
  private final String m_configFilePath = "/WEB-INF/viewer-properties.xml";

  /**
   * Initializes the page. Nothing is currently done here
   *
   * @throws javax.servlet.ServletException
   */
  @Override
  public void init() throws ServletException
  {
  }

  /**
   * Called by the server in response to an HTTP GET request.
   *
   * @param request
   * @param response
   * @throws javax.servlet.ServletException
   * @throws java.io.IOException
   */
  @Override
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    // GET shares the POST path, so the session flags, access check and Apply detection below apply
    // to both methods.
    doPost(request, response);
  }

  /**
   * Called by the server in response to an HTTP POST request.
   *
   * @param request
   * @param response
   * @throws javax.servlet.ServletException
   * @throws java.io.IOException
   */
  @Override
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    // These three session flags are reset to FALSE on every request to this page, before any
    // access check runs.
    HttpSession session = request.getSession();
    session.setAttribute("_can_create_report", Boolean.FALSE);
    session.setAttribute("_can_create_folder", Boolean.FALSE);
    session.setAttribute("_can_save", Boolean.FALSE);

    // The access check runs when no report path is given or when Apply was pressed. A request that
    // carries a path and is not an Apply skips it. If the check returns false, the method stops
    // without rendering anything.
    if (null == request.getParameter("path") || "Y".equals(request.getParameter("ApplyButton"))) {
      if (!AdminUtils.checkAccessAndValidateSession(request, response))
        return;
      AdminUtils.setFromSessionId(request);
    }
    // Lazy load of the property definitions. A failure is logged at level 4 and rethrown as a
    // ServletException, so the page is never built from a null definitions array.
    if (null == this.xdocfgProperties) {
      try {
        initProperties(this.m_configFilePath);
      } catch (Exception e) {
        Logger.log(e, 4);
        throw new ServletException(e);
      }
    }
    try {
      // "Y" is the value the Apply submit button posts under the name ApplyButton. Any other
      // request, including a GET, only renders the page.
      if ("Y".equals(request.getParameter("ApplyButton")))
        handleSubmit(request, response);
      else
        render(request, response);
    } catch (ResourceNotFoundException re) {
      throw new ServletException(re);
    }
  }

  /**
   * Build the page based upon the parameters and render the page. The parameters passed in are defined by the 
   * controls on the page.
   *
   * @param <code>HttpServletRequest</code> originating request
   * @throws IOException
   */
  @Override
  protected void render(HttpServletRequest req, HttpServletResponse res) throws IOException, ResourceNotFoundException
  {
    // The locale context is set before prepareResponse, so NLSUtils strings and the UI beans
    // render in the requester's locale.
    ServletRenderingContext context = new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    context.prepareResponse("UTF-8", true);

    // renderBody must run between prepareResponse and finishResponse, because it writes the whole
    // page into this context.
    renderBody(req, context);
    context.finishResponse();
  }

  /**
   * Renders the child UI nodes of the body node according to the state of the
   * form.
   *
   * @param ctx context in which to render
   */
  @Override
  protected void renderBody(HttpServletRequest req, ServletRenderingContext ctx) throws ResourceNotFoundException, IOException
  {
    NLSUtils.getString(req, "REVERT_BUTTON", "Revert");
    // Token that every Cancel, tab and redirect URL built below carries as _sTkn, and that the
    // form posts back as a hidden field.
    String sessionToken = AdminUtils.handleSetToken(req);

    String path = req.getParameter("path");
    boolean isBIEE = AdminUtils.isBIEEmode(req);

    String paramMode = req.getParameter("_xmode");
    String addParam = "";

    // The separator depends on whether a query string already exists. With a path, the Revert URL
    // reuses the current query string, so '&' is used. Without one, the admin URL has none, so '?'
    // is used.
    if (isBIEE) {
      if (path != null)
        addParam = "&_xmode=2";
      else
        addParam = "?_xmode=2";
    }
    // Build the form
    SubmitButtonBean apply = new SubmitButtonBean();

    // Must match the name given to the form below, so the button submits ConfigForm.
    apply.setFormName("ConfigForm");
    apply.setName("ApplyButton");
    apply.setValue("Y");
    apply.setText(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
    apply.setShortDesc(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));

    CellFormatBean buttonsCell = new CellFormatBean();
    buttonsCell.setVAlign("top");
    buttonsCell.setHAlign("end");

    ButtonBean cancel = new ButtonBean();

    // With no path, Cancel returns to the admin home. With context "/ctx", BIEE mode and token
    // "t1", the URL becomes "/ctx/servlet/admin?_xmode=2&_sTkn=t1". Without BIEE mode it is
    // "/ctx/servlet/admin?_sTkn=t1".
    if (null == path) {
      cancel.setDestination(req.getContextPath() + "/servlet/admin" + addParam + (!addParam.equals("") ? "&_sTkn=" : "?_sTkn=") + sessionToken);
      cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
      cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
    }
    else {
      // With a path, the button becomes Revert and reloads the same URI and query string. The
      // edits are discarded because nothing is posted.
      cancel.setDestination(req.getRequestURI() + "?" + req.getQueryString() + addParam);
      cancel.setText(NLSUtils.getString(req, "REVERT_BUTTON", "Revert"));
      cancel.setShortDesc(NLSUtils.getString(req, "REVERT_BUTTON", "Revert"));
    }

    SpacerBean buttonSpace;
    buttonSpace = new SpacerBean();
    buttonSpace.setWidth(5);

    // The Apply button, a 5 pixel gap and Cancel/Revert sit together in one top, end-aligned cell
    // above the grid.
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

    // The property grid sits to the right of a 10 pixel spacer cell. It is built fresh on each
    // render from the current definitions and property values.
    RowLayoutBean mainRowLayout = new RowLayoutBean();
    mainRowLayout.addIndexedChild(spacerCell);
    mainRowLayout.addIndexedChild(createGrid(req));

    StackLayoutBean mainLayout = new StackLayoutBean();

    mainLayout.addIndexedChild(buttonRowLayout);
    mainLayout.addIndexedChild(mainRowLayout);

    FormBean form = new FormBean();
    form.setName("ConfigForm");
    form.setID("ConfigForm");
    form.setMethod("POST");
    form.addIndexedChild(mainLayout);
    // Path and _xmode are posted back as hidden fields, so handleSubmit can choose the same
    // redirect target and mode that this render used.
    if (path != null)
      form.addIndexedChild(new FormValueBean("path", path));
    if (paramMode != null)
      form.addIndexedChild(new FormValueBean("_xmode", paramMode));

    // The token goes back as hidden field _sTkn, so the Apply POST carries the same token the page
    // was rendered with.
    FormValueBean sessionTokenFV = new FormValueBean();
    sessionTokenFV.setID("_sTkn");
    sessionTokenFV.setName("_sTkn");
    sessionTokenFV.setValue(sessionToken);
    form.addIndexedChild(sessionTokenFV);
    if (isBIEE) {
      // BIEE mode is recorded in the session as well as in the posted form.
      req.getSession().setAttribute("_xmode", "2");

      FormValueBean isBIEEFV = new FormValueBean();
      isBIEEFV.setID("_xmode");
      isBIEEFV.setName("_xmode");
      isBIEEFV.setValue("2");
      form.addIndexedChild(isBIEEFV);
    }

    // When the request is a partial page event, its context is attached to the rendering context,
    // so only the targeted parts are re-rendered.
    PartialPageContext partialPageContext = PartialPageEventUtils.createPartialPageContext(req);
    if (partialPageContext != null)
      PartialPageUtils.setPartialPageContext(ctx, partialPageContext);

    // Begin Page Format
    String pageTitle = NLSUtils.getString(req, "REPORTVIEWER_CONFIGURATION", "Report Viewer Configuration");

    // Breadcrumbs are a Vector of String arrays. This page adds a single entry holding only its
    // localized title, and the entry is used only by renderAdminPage.
    Vector breadcrumbs = new Vector();
    String[] currentPageBC = { pageTitle };
    breadcrumbs.addElement(currentPageBC);
    // Passes the form as the content to be wrapped by the sub-tab layout. The path is read again
    // from the request, so it equals the local path above.
    renderTable(req, ctx, form, breadcrumbs, req.getParameter("path"), sessionToken, isBIEE);
  }

  /**
   * Render the page with the configuration sub-tabs around the given content.
   *
   * @param <code>HttpServletRequest</code> request
   * @param <code>ServletRenderingContext</code> context
   * @param <code>BaseMutableUINode</code> content
   * @param <code>Vector</code> breadcrumbs
   * @param <code>String</code> path
   * @param <code>String</code> sessionToken
   * @param <code>boolean</code> isBIEE
   * @throws <code>IOException</code>
   */
  protected void renderTable(HttpServletRequest req, ServletRenderingContext ctx, BaseMutableUINode content, Vector breadcrumbs,
                             String path, String sessionToken, boolean isBIEE) throws IOException {
    String contextPath = req.getContextPath();
    // Receives the finished header, which is handed on to one of the two AdminUtils page
    // renderers.
    BaseMutableUINode pageContent = null;
    // Begin sub-tab layout
    SubTabLayoutBean subTabLayout = new SubTabLayoutBean();

    SubTabBarBean subTabBar = new SubTabBarBean();

    LinkBean serverLink = new LinkBean();
    serverLink.setID(SERVER_CONFIG_TAB);
    serverLink.setName(SERVER_CONFIG_TAB);
    serverLink.setText(NLSUtils.getString(req, "SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
    serverLink.setShortDesc(NLSUtils.getString(req, "SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
    serverLink.setStyleClass("OraLinkText");
    // Every tab URL starts its query string with the token, so the optional BIEE flag is always
    // joined with '&'. With context "/ctx", token "t1" and BIEE mode, this gives
    // "/ctx/servlet/adm/config/serverconfig?_sTkn=t1&_xmode=2".
    serverLink.setDestination(contextPath + "/servlet/adm/config/serverconfig" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    subTabBar.addLink(serverLink);

    LinkBean schedulerLink = new LinkBean();
    schedulerLink.setID(SCHEDULER_CONFIG_TAB);
    schedulerLink.setName(SCHEDULER_CONFIG_TAB);
    schedulerLink.setText(NLSUtils.getString(req, "SCHEDULER_CONFIG_PAGE_TITLE", "Scheduler Configuration"));
    schedulerLink.setShortDesc(NLSUtils.getString(req, "SCHEDULER_CONFIG_PAGE_TITLE", "Scheduler Configuration"));
    schedulerLink.setStyleClass("OraLinkText");
    schedulerLink.setDestination(contextPath + "/servlet/adm/config/schedulerconfig11g" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    subTabBar.addLink(schedulerLink);

    LinkBean diagnosticsLink = new LinkBean();
    diagnosticsLink.setID(SCHEDULER_DIAGNOSTICS_TAB);
    diagnosticsLink.setName(SCHEDULER_DIAGNOSTICS_TAB);
    diagnosticsLink.setText(NLSUtils.getString(req, "SCHEDULER_DIAGNOSIS_PAGE_TITLE", "Scheduler Diagnostics"));
    diagnosticsLink.setShortDesc(NLSUtils.getString(req, "SCHEDULER_DIAGNOSIS_PAGE_TITLE", "Scheduler Diagnostics"));
    diagnosticsLink.setStyleClass("OraLinkText");
    diagnosticsLink.setDestination(contextPath + "/servlet/adm/config/schedulerdiagnostics" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    subTabBar.addLink(diagnosticsLink);

    // This is the fourth link added (server 0, scheduler 1, diagnostics 2, report viewer 3), which
    // is why index 3 is selected below. Reordering the additions above changes which tab shows as
    // current.
    LinkBean reportViewerLink = new LinkBean();
    reportViewerLink.setID(REPORTVIEWER_CONFIG_TAB);
    reportViewerLink.setName(REPORTVIEWER_CONFIG_TAB);
    reportViewerLink.setText(NLSUtils.getString(req, "REPORTVIEWER_CONFIG_PAGE_TITLE", "Report Viewer Configuration"));
    reportViewerLink.setShortDesc(NLSUtils.getString(req, "REPORTVIEWER_CONFIG_PAGE_TITLE", "Report Viewer Configuration"));
    reportViewerLink.setStyleClass("OraLinkText");
    reportViewerLink.setDestination(contextPath + "/servlet/adm/config/reportviewer" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    subTabBar.addLink(reportViewerLink);

    LinkBean clearObjectCacheLink = new LinkBean();
    clearObjectCacheLink.setID(MANAGE_CACHE_TAB);
    clearObjectCacheLink.setName(MANAGE_CACHE_TAB);
    clearObjectCacheLink.setText(NLSUtils.getString(req, "MANAGE_CACHE_PAGE_TITLE", "Manage Cache"));
    clearObjectCacheLink.setShortDesc(NLSUtils.getString(req, "MANAGE_CACHE_PAGE_TITLE", "Manage Cache"));
    clearObjectCacheLink.setStyleClass("OraLinkText");
    clearObjectCacheLink.setDestination(contextPath + "/servlet/adm/config/managecache" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    subTabBar.addLink(clearObjectCacheLink);

    LinkBean manageDiagDataLink = new LinkBean();
    manageDiagDataLink.setID(MANAGE_DIAG_LOG_TAB);
    manageDiagDataLink.setName(MANAGE_DIAG_LOG_TAB);
    manageDiagDataLink.setText(NLSUtils.getString(req, "MANAGE_DIAG_LOG_PAGE_TITLE", "Manage Job Diagnostics Log"));
    manageDiagDataLink.setShortDesc(NLSUtils.getString(req, "MANAGE_DIAG_LOG_PAGE_TITLE", "Manage Job Diagnostics Log"));
    manageDiagDataLink.setStyleClass("OraLinkText");
    manageDiagDataLink.setDestination(contextPath + "/servlet/adm/config/managejobdiagnosticslog" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    subTabBar.addLink(manageDiagDataLink);

    // Set before AdminUtils appends any extra links. Links added there come after the six fixed
    // ones, so index 3 still marks the report viewer tab.
    subTabBar.setSelectedIndex(3);
    // Get group config names from config string resource, and add nodes to sub-tab bar
    AdminUtils.addManageConfigResources(req, sessionToken, isBIEE, contextPath, subTabBar);

    subTabLayout.setSubTabs(subTabBar);
    SpacerBean topSpace = new SpacerBean();
    topSpace.setHeight(5);
    SpacerBean bottomSpace = new SpacerBean();
    bottomSpace.setHeight(25);
    // Insert white space above table
    subTabLayout.addIndexedChild(topSpace);

    subTabLayout.addIndexedChild(content);
    // Inser white space under table
    subTabLayout.addIndexedChild(bottomSpace);

    HeaderBean pageHeader = new HeaderBean();
    pageHeader.setText(NLSUtils.getString(req, "SYSTEM_MAINTENANCE", "System Maintenance"));
    pageHeader.addIndexedChild(subTabLayout);
    // The same bottomSpace instance is also added after the sub-tab layout inside the header.
    pageHeader.addIndexedChild(bottomSpace);

    pageContent = pageHeader;
    // End sub-tab layout page format
    if (path != null)
      AdminUtils.renderReportPage(req, ctx, pageContent, path, sessionToken);
    else
      AdminUtils.renderAdminPage(req, ctx, pageContent, breadcrumbs, sessionToken);
  }

  /**
   * Determine which properties have been set and update the settings in viewer-properties.xml.
   * Once the properties are saved, the user is redirected back to the config page.
   *
   * @param <code>HttpServletRequest</code> request
   * @param <code>HttpServletResponse</code> response
   * @throws <code>UnsupportedEncodingException, IOException</code>
   */
  @Override
  protected void handleSubmit(HttpServletRequest request, HttpServletResponse response) throws UnsupportedEncodingException, IOException
  {
    HttpSession session = request.getSession();
    // The token is fetched here because the no-path redirect at the end appends it to the URL.
    String sessionToken = AdminUtils.handleSetToken(request);
    ServletRenderingContext context = new ServletRenderingContext(request, response, getServletConfig());
    String path = request.getParameter("path");
    boolean isBIEE = AdminUtils.isBIEEmode(request);
    String addParam = "";

    // Unlike renderBody, an empty path counts as no path here when choosing between '&' and '?'.
    if (isBIEE) {
      if ((path != null) && (path.length() > 0))
        addParam = "&_xmode=2";
      else
        addParam = "?_xmode=2";
    }

    try {
      Properties submitValues = new Properties();
      // Reads the posted rows of the table whose ID createGrid sets to "PropertyGrid". Each row
      // holds its hidden PropertyNameField and its CurrentValueField input.
      ServletRequestDataSet dataset = new ServletRequestDataSet(request, "PropertyGrid");

      for (int i = 0; i < dataset.getLength(); i++) {
        DataObject row = dataset.getItem(i);

        String propertyName = (String) row.selectValue(context, "PropertyNameField");
        // Rows with a null or empty property name are skipped. Any other row produces exactly one
        // entry in submitValues.
        if (propertyName != null) {
          if (propertyName.length() > 0) {
            String propertyValue = (String) row.selectValue(context, "CurrentValueField");
            if (propertyValue != null && propertyValue.length() > 0) {
              // checks to ensure entered values for numeric values is valid
              validateNumericFieldValue(request, propertyName, propertyValue);
              // after checking the value is valid add it to the properties
              // if value is valid, update the property
              submitValues.put(propertyName, propertyValue);
            }
            else { //handles the use case where value is set to blank and user want to remove value from xml file
              // A blank or missing value is stored as the empty string rather than dropped. This
              // way it overwrites the stored value during the merge below.
              submitValues.put(propertyName, "");
            }
          }
        }
      }

      Properties values = null;
      // Starts from the full server property set, so properties absent from the posted grid keep
      // their stored values.
      values = ViewerConfigHelper.getServerProperties();

      // Submitted keys replace existing ones. For example, stored {a=1, b=2} merged with posted
      // {b=""} gives {a=1, b=""}.
      values.putAll(submitValues); // overwrite existing values with new values
      boolean success = ViewerConfigHelper.writeProperties(values);
      // Only a successful write sets the message type to "confirmation". A failed write sets only
      // the message text.
      if (success) {
        session.setAttribute("_xdo_admin_message", NLSUtils.getString(request, "XDO_CONFIG_SAVE_CONFIRM", "Configuration saved successfully."));
        session.setAttribute("_xdo_admin_message_type", "confirmation");
      }
      else {
        session.setAttribute("_xdo_admin_message", NLSUtils.getString(request, "XDO_CONFIG_SAVE_FAILED", "An error occurred when saving the configuration."));
      }
    }
    catch (Exception e) {
      // handles any errors/exceptions that may be thrown
      if (e instanceof AdminException) { // display message received
        session.setAttribute("_xdo_admin_message", ((AdminException) e).getMessage(request));
      }
      else { // displays default messages
        session.setAttribute("_xdo_admin_message", e.getMessage());
      }
    }

    // With a path, the redirect carries the path with CR and LF removed and URL-encoded, but no
    // token. If encoding fails, the error is logged at level 5 and no redirect is sent.
    if (path != null) {
      try {
        response.sendRedirect(request.getContextPath() + "/servlet/adm/config/reportviewer" + "?path=" + ESAPI.encoder().encodeForURL(
          UIUtils.removeCrLf(path)) + addParam);
      } catch (EncodingException ee) {
        Logger.log(ee, 5);
      }
    }
    else {
      // Without a path, the token is appended with '?' or '&', depending on whether the BIEE flag
      // already opened the query string.
      response.sendRedirect(request.getContextPath() + "/servlet/adm/config/reportviewer" + addParam + (!addParam.equals("") ? "&_sTkn=" : "?_sTkn=") + sessionToken);
    }
  }

  /**
   * Populate the grid containing all the report viewer properties. For each property, the server value is shown on
   * the left hand side and the default value on the right hand side; viewer properties have no report level, so a
   * report path changes neither.
   *
   * @param <code>HttpServletRequest</code> request
   * @return <code>HGridBean<code> grid
   */
  @Override
  protected HGridBean createGrid(HttpServletRequest req)
  {
    HGridBean grid = new HGridBean();
    // This ID is also the dataset name handleSubmit reads the posted rows from.
    grid.setID("PropertyGrid");

    Vector headers = new Vector();
    Vector formats = new Vector();

    // Two data columns, each 250 wide: the editable server value and the read-only default value.
    // The property name column is added separately as the node stamp.
    headers.addElement(new ColumnHeader(NLSUtils.getString(req, "SERVER_LEVEL_CONFIG_VALUE", "Server Value")));
    headers.addElement(new ColumnHeader(NLSUtils.getString(req, "CONFIG_PROPERTY_DEFAULT", "Default Value")));
    formats.addElement(new ColumnFormat("textFormat", "250"));
    formats.addElement(new ColumnFormat("textFormat", "250"));
    grid.setColumnHeaderData(new ArrayDataSet((ColumnHeader[]) headers.toArray(new ColumnHeader[0])));
    grid.setColumnFormats(new ArrayDataSet((ColumnFormat[]) formats.toArray(new ColumnFormat[0])));

    // Table format lookup that answers only the "tableBanding" key, with "rowBanding" for
    // alternating row styles. Every other key yields null.
    grid.setTableFormat(new DataObject()
    {
      @Override
      public Object selectValue(RenderingContext renderingContext, Object o)
      {
        if ("tableBanding".equals(o))
          return "rowBanding";

        return null;
      }
    });

    StyledTextBean gridHeader = new StyledTextBean();
    gridHeader.setTextBinding("col_header");

    grid.setColumnHeaderStamp(gridHeader);

    // Column 1: Create the current value column
    // Any changed values will be put into an entry in <PropertyGrid> in the Servlet Request Dataset.
    // That entry will have a name of "CurrentValueField"
    // The text field will have a text binding of the <current_value> field.
    SwitcherBean currentValueSwitcher = new SwitcherBean();

    // Each row's field_type selects which named child renders its value: "text", "secret",
    // "truefalse", or a choice property's own name.
    currentValueSwitcher.setChildNameBinding("field_type");

    TextInputBean currentValueText = new TextInputBean();
    currentValueText.setName("CurrentValueField");
    currentValueText.setTextBinding("current_value");
    currentValueText.setColumns(30);
    currentValueSwitcher.setNamedChild("text", currentValueText);

    // Same field name and binding as the plain text input, but it renders a masked password-style
    // input.
    TextInputBean currentValueTextSecret = new TextInputBean();
    currentValueTextSecret.setName("CurrentValueField");
    currentValueTextSecret.setTextBinding("current_value");
    currentValueTextSecret.setColumns(30);
    currentValueTextSecret.setSecret(true);
    currentValueSwitcher.setNamedChild("secret", currentValueTextSecret);

    Hashtable currentCustomChoiceBeans = new Hashtable();
    Hashtable inheritCustomChoiceBeans = new Hashtable();

    // Builds one editable and one read-only choice list for every property of type "choice",
    // across all categories. Each pair is keyed by the property name.
    for (int i = 0; i < xdocfgProperties.length; i++) {
      ConfigCategory category = xdocfgProperties[i];
      Enumeration properties = category.getProperties();

      while (properties.hasMoreElements()) {
        ConfigProperty prop = (ConfigProperty) properties.nextElement();

        if ("choice".equals(prop.getType())) { // create custom choice beans
          String propertyName = prop.getPropertyName();
          ChoiceBean currentChoice = new ChoiceBean();

          // All value inputs share the name CurrentValueField, so whichever child the switcher
          // picks is what handleSubmit reads for the row.
          currentChoice.setName("CurrentValueField");
          currentChoice.setNameBinding("property_name");
          currentChoice.setSelectedValueBinding("current_value");
          // Leading blank option. Choosing it posts an empty value, which handleSubmit stores as
          // "".
          currentChoice.addOption("");

          ChoiceBean inheritChoice = new ChoiceBean();
          inheritChoice.setReadOnly(true);
          inheritChoice.setNameBinding("property_name");
          inheritChoice.setSelectedValueBinding("inherit_value");
          inheritChoice.addOption("");

          Enumeration options = prop.getOptions();

          while (options.hasMoreElements()) {
            PropertyOption propOption = (PropertyOption) options.nextElement();
            OptionBean optionbean = new OptionBean();
            // Option text is bound through the option's key, with its text as the fallback. The
            // posted value is the option's value.
            optionbean.setTextBinding(new DictionaryBoundValue(propOption.getKey(), propOption.getText()));
            optionbean.setValue(propOption.getValue());
            currentChoice.addIndexedChild(optionbean);
            // The same OptionBean instance is added to both the editable and the read-only list.
            inheritChoice.addIndexedChild(optionbean);
          }
          // The key doubles as the switcher child name. A row of choice property "p" renders only
          // if its field_type equals "p".
          currentCustomChoiceBeans.put(propertyName, currentChoice);
          inheritCustomChoiceBeans.put(propertyName, inheritChoice);
        }
      }
    }

    ChoiceBean currentValueChoice = new ChoiceBean();
    currentValueChoice.setName("CurrentValueField");
    currentValueChoice.setSelectedValueBinding("current_value");

    // Blank, True and False options. Their posted values are "", "true" and "false", and their
    // labels are localized.
    OptionBean inheritOption = new OptionBean("");
    OptionBean trueOption = new OptionBean(NLSUtils.getString(req, "TRUE", "True"), "true");
    OptionBean falseOption = new OptionBean(NLSUtils.getString(req, "FALSE", "False"), "false");
    currentValueChoice.addIndexedChild(inheritOption);
    currentValueChoice.addIndexedChild(trueOption);
    currentValueChoice.addIndexedChild(falseOption);

    currentValueSwitcher.setNamedChild("truefalse", currentValueChoice);
    // add all the custom choice lists into the switcher for the current value
    Enumeration e = currentCustomChoiceBeans.keys();

    // Registers every custom choice list under its property name, next to the fixed "text",
    // "secret" and "truefalse" children.
    while (e.hasMoreElements()) {
      String choiceType = (String) e.nextElement();
      ChoiceBean customChoice = (ChoiceBean) currentCustomChoiceBeans.get(choiceType);
      currentValueSwitcher.setNamedChild(choiceType, customChoice);
    }

    grid.addIndexedChild(currentValueSwitcher);

    // Column 2: Create the inherited value
    // The parameter value will be displayed read-only
    SwitcherBean inheritValueSwitcher = new SwitcherBean();
    // The second column uses the same field_type switch, but every child is read-only and bound to
    // inherit_value.
    inheritValueSwitcher.setChildNameBinding("field_type");

    // Add the text field for inheriting values
    TextInputBean inheritValueText = new TextInputBean();
    inheritValueText.setTextBinding("inherit_value");
    inheritValueText.setColumns(30);
    inheritValueText.setReadOnly(true);
    inheritValueSwitcher.setNamedChild("text", inheritValueText);

    TextInputBean inheritValueTextSecret = new TextInputBean();
    inheritValueTextSecret.setTextBinding("inherit_value");
    inheritValueTextSecret.setReadOnly(true);
    inheritValueTextSecret.setSecret(true);
    inheritValueSwitcher.setNamedChild("secret", inheritValueTextSecret);

    // Add the true/false choice field for inheriting values
    ChoiceBean inheritValueChoice = new ChoiceBean();
    inheritValueChoice.setSelectedValueBinding("inherit_value");

    // These option instances are the same ones already added to the editable true/false list.
    inheritValueChoice.addIndexedChild(inheritOption);
    inheritValueChoice.addIndexedChild(trueOption);
    inheritValueChoice.addIndexedChild(falseOption);
    inheritValueChoice.setReadOnly(true);

    inheritValueSwitcher.setNamedChild("truefalse", inheritValueChoice);
    // add all the custom choice lists into the switcher for the inherited value
    Enumeration inheritChoiceKeys = inheritCustomChoiceBeans.keys();

    while (inheritChoiceKeys.hasMoreElements()) {
      String choiceType = (String) inheritChoiceKeys.nextElement();
      ChoiceBean customChoice = (ChoiceBean) inheritCustomChoiceBeans.get(choiceType);
      inheritValueSwitcher.setNamedChild(choiceType, customChoice);
    }

    grid.addIndexedChild(inheritValueSwitcher);

    // Add a hidden field for the property name
    FormValueBean propertyName = new FormValueBean("PropertyNameField");
    propertyName.setValueBinding("property_name");
    grid.addIndexedChild(propertyName);

    // Add a column for the property display name
    ColumnBean nameColumn = new ColumnBean();
    // The property display name column is 300 wide and is stamped as the tree node column of the
    // grid.
    nameColumn.setColumnFormat(new ColumnFormat("textFormat", "300"));

    StyledTextBean propName = new StyledTextBean();
    propName.setTextBinding("display_name");
    nameColumn.addIndexedChild(propName);

    grid.setNodeStamp(nameColumn);

    // load the property values from each properties file
    Properties current = null;
    Properties inherit = null;
    // Server properties fill the editable current column and the default-location properties fill
    // the read-only column. No report-level values are loaded.
    Properties serverValues = ViewerConfigHelper.getServerProperties();
    current = serverValues;
    inherit = ViewerConfigHelper.getDefLocProperties();

    // Wire through to MutableTreeData
    grid.setTreeData(getTreeData(req, current, inherit));

    // Returned grid is placed beside the left spacer in renderBody. Its rows come from
    // getTreeData, built from the definitions and both property sets.
    return grid;
  }
}
