/*
 * Serves the admin page that lists the data source connections of one type (jdbc, jndi, file,
 * ldap, olap, wsdl, http or wcc) and handles their deletion. doPost settles the type from the
 * request or, failing that, from the session. It then either builds a delete warning or, after a
 * confirmation, deletes the stored entry. In the remaining cases renderBody builds a paged table
 * whose rows come from getDataSources. Each row is a DataSourceData that answers the table's data
 * bindings, such as name, URL, updateURL and deleteURL. The session carries the type, and the name
 * awaiting deletion, between the warning request and the confirming one.
 */
package oracle.xdo.servlet.ui.admin.datasource;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.config.DataConnWriter;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.FileDataSource;
import oracle.xdo.servlet.data.HTTPDataSource;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.servlet.data.LDAPDataSource;
import oracle.xdo.servlet.data.OLAPDataSource;
import oracle.xdo.servlet.data.UCMDataSource;
import oracle.xdo.servlet.data.WSDLDataSource;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.ColumnFormat;
import oracle.xdo.servlet.ui.ColumnHeader;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryAdminUtil;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.errors.EncodingException;

/**
 * Holds no per-request state in fields, so every value a request needs is passed between methods
 * as arguments or kept in the HTTP session.
 */
public class ConnectionHomeServlet extends HttpServlet
{
  /**
   * Session key holding the name shown in the delete warning; handleDelete reads it on the
   * confirming request, so the name need not be posted again.
   */
  public static final  String  DELETE_DATASOURCE_ATTRIBUTE = "_xdo_datasource_delete";
  /**
   * Session key holding the last URL-encoded connection type, so a request without a type
   * parameter reuses the type of the page it came from.
   */
  public static final  String  DATASOURCE_TYPE_ATTRIBUTE   = "_xdo_datasource_type";

  public static final  String  DATASOURCE_HOME_FORM = "DataSourceHomeForm";
  public static final  String  DATASOURCES_TABLE    = "DataSourcesTable";

  /**
   * Prefix of a wcc encrypted password; a stored password lacking it is one of the conditions
   * under which handleDelete refuses deletion.
   */
  private static final String  DS_PASSWORD_WCC             = "DS_PASSWORD_wcc";
  /**
   * Rows per table page; pagination only switches on when there are more data sources than this.
   */
  private static final int     TABLE_BLOCK_SIZE            = 10;

  /**
   * GET and POST are handled identically, so a plain link (the delete icon, the paging links)
   * reaches the same logic as a form post.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
  {
    doPost(request, response);
  }

  /**
   * The type gates run before the access check, so a request naming a blocked type is answered
   * with an empty response and no page.
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
  {
    // Gate 1: file and ldap connections are not served when the analytics cloud check is true.
    String connType = request.getParameter("type");
    if (connType != null &&
            AdminUtils.isAnalyticsCloud() &&
           ("file".equals(connType) || "ldap".equals(connType))
    ) {
      return;
    }
    // Gate 2: jndi connections are not served when the DISABLE_JNDI_DATA_SOURCE property is
    // "true", ignoring case.
    if (connType != null &&
            "true".equalsIgnoreCase(GlobalContext.getProperty("DISABLE_JNDI_DATA_SOURCE")) &&
            "jndi".equalsIgnoreCase(connType)
    ) {
        return;
    }

    // On a failed check the helper has already produced the response, so this method only stops.
    if(!AdminUtils.checkAccessAndValidateSession(request, response))
    {
      return;
    }
    AdminUtils.setFromSessionId(request);
    // The returned token is put into every link and hidden field built below, tying follow-up
    // requests to this session.
    String sessionToken = AdminUtils.handleSetToken(request);
    HttpSession  session = request.getSession();
    BaseWebBean  body = null;
    // Without a type parameter, the type stored by an earlier request is decoded back from its
    // URL-encoded session form.
    if (connType == null)
    {
      try {
        connType = ESAPI.encoder().decodeFromURL((String)session.getAttribute(DATASOURCE_TYPE_ATTRIBUTE));
      }
      catch (EncodingException e) {
        Logger.log(e, 5);
      }
    }
    else
    {
      // The request value is URL-encoded before use, so this request works with the encoded form
      // and the session keeps it for later requests.
      try {
        connType = ESAPI.encoder().encodeForURL(connType);
      }
      catch (EncodingException e) {
        Logger.log(e, 5);
      }
      session.setAttribute(DATASOURCE_TYPE_ATTRIBUTE, connType);
    }
    // Step 1 of deletion: remember the name in the session and show a warning page instead of the
    // table; nothing is deleted yet.
    if("Y".equals(request.getParameter("deleteConnection")))
    {
      String  deleteName      = request.getParameter("name");
      session.setAttribute(DELETE_DATASOURCE_ATTRIBUTE, deleteName);
      try
      {
        body = AdminUtils.getDeleteWarning(request,
                                                 "/servlet/adm/datasource/connectionhome?type=" + connType,
                                                 deleteName, sessionToken);
      }
      catch (XDOException ex)
      {
        // If the warning cannot be built, the user is sent to the servlet home page and no table
        // is rendered.
        Logger.log(ex.getMessage(), 5);
        response.sendRedirect(request.getContextPath()+"/servlet/home");
        return;
      }
    }
    else if (request.getParameter("DeleteConfirmYes") != null)
    {
      handleDelete(request);
    }

    // body is still null unless the warning page was built, so the table is the default view.
    if (body == null)
    {
      body = renderBody(request, connType, sessionToken);
    }
    render(request, response, body, connType, sessionToken);
  }

  /**
   * Deletes the data source whose name was stored in the session by the warning step, using the
   * stored type. A refusal is reported through the "_xdo_admin_message" session attribute; any
   * other failure becomes a ServletException.
   */
  private void handleDelete(HttpServletRequest request) throws ServletException
  {
    HttpSession session = request.getSession();
    String    deleteName = (String)session.getAttribute(DELETE_DATASOURCE_ATTRIBUTE);
    String    connType   = (String)session.getAttribute(DATASOURCE_TYPE_ATTRIBUTE);
    boolean        isFaWccProvisioned = false;
    String        encryptedPasswd = null;

    // For wcc only, the current definition is fetched so its encrypted password can be inspected
    // before anything is removed.
    if ("wcc".equals(connType))
    {
      encryptedPasswd = ((UCMDataSource)DataSourceAdminUtil.
                                               getCurrentDataSource(deleteName, connType)).getEncryptedPassword();
    }
    String faMapName = GlobalContext.getProperty("FA_CRED_STORE_MAP_NAME");
    // A wcc entry counts as provisioned only when all hold: it has an encrypted password, that
    // password lacks the DS_PASSWORD_WCC prefix, and FA_CRED_STORE_MAP_NAME is set and non-empty.
    if ("wcc".equals(connType) && (encryptedPasswd!=null) && !encryptedPasswd.startsWith(DS_PASSWORD_WCC) &&
        (faMapName!=null) && !faMapName.isEmpty())
    {
      isFaWccProvisioned = true;
    }
    try
    {
      // Throwing inside the try routes the refusal through the same catch as other
      // AdminExceptions, so it becomes a page message rather than an error.
      if (isFaWccProvisioned)
      {
        throw new AdminException("WCC_FAPROV_DS_DELETE_FAILED", NLSUtils.getString(request, "WCC_FAPROV_DS_DELETE_FAILED", "Cannot delete FA provisioned content server data source."), 0);
      }
      DataConnWriter.deleteDataSource(deleteName);
      // The data source configuration is requested again right after the write, using the same
      // call that getDataSources uses to list entries.
      GlobalContext.getConfigProvider().getDataSourceConfig(true);
      // The pending name is cleared only on success; after a refusal it stays in the session.
      session.removeAttribute(DELETE_DATASOURCE_ATTRIBUTE);
    }
    catch (Exception e)
    {
      // Only AdminException has a user-facing message; everything else is rethrown so the
      // container reports it.
      if (!(e instanceof AdminException))
      {
        throw new ServletException(e);
      }

      session.setAttribute("_xdo_admin_message", ((AdminException)e).getMessage(request));
    }
  }

  /**
   * Renders the given body inside the shared data source admin layout, with a single-level
   * breadcrumb whose text is the tab name for the type.
   */
  protected void render(HttpServletRequest req, HttpServletResponse res, BaseWebBean body, String connType, String sessionToken) throws IOException
  {
    ServletRenderingContext context = new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    // The UTF-8 response encoding is set before any body rendering writes output.
    context.prepareResponse("UTF-8", true);
    String pageTitle = DataSourceAdminUtil.getTabName(req, connType);

    Vector breadcrumbs = new Vector();
    String[] currentPageBC = new String[] { pageTitle };
    breadcrumbs.addElement(currentPageBC);

    // The warning page passes a null type to the layout, while the table page passes the real
    // type.
    if("Y".equals(req.getParameter("deleteConnection")))
    {
      DataSourceAdminUtil.renderBody(req, context, body, null, breadcrumbs, sessionToken);
    }
    else
    {
      DataSourceAdminUtil.renderBody(req, context, body, connType, breadcrumbs, sessionToken);
    }

    context.finishResponse();
  }

  /**
   * Builds the POST form holding the connection table for one type. The column headers and formats
   * are added in the same order as the cell stamps added later (name, then an optional type
   * column, then delete), because the table matches them by position. A type outside the listed
   * ones gets only the name and delete columns.
   */
  protected BaseWebBean renderBody(HttpServletRequest req, String dsType, String sessionToken) throws IOException
  {
    String contextPath = req.getContextPath();
    String paramMode = req.getParameter("_xmode");
    boolean isBIEE = false;
    // Mode "2" is carried into the add, update and delete links so that follow-up pages keep it.
    if (paramMode != null && "2".equals(paramMode)) {
        isBIEE = true;
    }
    boolean isFromDM = AdminUtils.isFromDM(req);
    SpacerBean leftSpace = new SpacerBean();
    leftSpace.setWidth(10);
    CellFormatBean spacerCell = new CellFormatBean();
    spacerCell.setVAlign("top");
    spacerCell.setHAlign("left");
    spacerCell.addIndexedChild(leftSpace);

    // Show all the current connection info for this type
    TableBean table = new TableBean();
    table.setWidth("100%");
    table.setSummary("Data Source Connections");
    table.setID(DATASOURCES_TABLE);

    // Answers only the "tableBanding" key, with "rowBanding", so rows alternate shading; every
    // other format key gets null.
    table.setTableFormat( new DataObject() {
      public Object selectValue(RenderingContext renderingContext, Object object)
      {
        if ("tableBanding".equals(object))
        {
          return "rowBanding";
        }
        return null;
      }
    });
    // Add the column headers and formats
    Vector columnHeaders = new Vector();
    Vector columnFormats = new Vector();
    //Data Source Name header
    columnHeaders.addElement(
      new ColumnHeader(NLSUtils.getString(req, "DATA_SOURCE_NAME", "Data Source Name")));
    columnFormats.addElement(
      new ColumnFormat("textFormat", "200")); // width
    // Only one of these branches adds a column, so the header list ends with two or three entries.
    if ("jndi".equals(dsType)) {
      columnHeaders.addElement(
        new ColumnHeader(NLSUtils.getString(req, "JNDI_NAME", "JNDI Name")));
      columnFormats.addElement(
        new ColumnFormat("textFormat", "350"));
    }
    else if ("jdbc".equals(dsType)) {
      columnHeaders.addElement(
          new ColumnHeader(NLSUtils.getString(req, "JDBC_CONNECTION_STRING", "Connection String")));
      columnFormats.addElement(
        new ColumnFormat("textFormat", "350"));
    }
    else if ("file".equals(dsType)) {
        columnHeaders.addElement(
          new ColumnHeader(NLSUtils.getString(req, "FILE_DATA_SOURCE_PATH_COL_HEADER", "Directory")));
        columnFormats.addElement(
          new ColumnFormat("textFormat", "350"));
    }
    else if ("ldap".equals(dsType)) {
        columnHeaders.addElement(
          new ColumnHeader(NLSUtils.getString(req, "LDAP_CONNECTION_URL", "LDAP Connection URL")));
        columnFormats.addElement(
          new ColumnFormat("textFormat", "350"));
    }
    else if ("olap".equals(dsType)) {
        columnHeaders.addElement(
          new ColumnHeader(NLSUtils.getString(req, "OLAP_CONNECTION_STRING", "OLAP Connection String")));
        columnFormats.addElement(
          new ColumnFormat("textFormat", "350"));
    }
    else if ("wsdl".equals(dsType)) {
        columnHeaders.addElement(
          new ColumnHeader(NLSUtils.getString(req, "WSDL_CONNECTION_STRING", "Web Service Connection String")));
        columnFormats.addElement(
          new ColumnFormat("textFormat", "350"));
    }
    else if ("http".equals(dsType)) {
        columnHeaders.addElement(
          new ColumnHeader(NLSUtils.getString(req, "HTTP_CONNECTION_STRING", "HTTP Connection String")));
        columnFormats.addElement(
          new ColumnFormat("textFormat", "350"));
    }
    else if ( "wcc".equals(dsType)) {
        //contentserver header
        columnHeaders.addElement(
          new ColumnHeader(NLSUtils.getString(req, "WCC_CONNECTION_STRING", "Content Server Connection String")));
        columnFormats.addElement(
          new ColumnFormat("textFormat", "350"));

    }

    // Delete header
    columnHeaders.addElement(new ColumnHeader( NLSUtils.getString(req, "DELETE", "Delete") ));
    columnFormats.addElement(new ColumnFormat("iconButtonFormat", "150"));

    table.setColumnHeaderData(
      new ArrayDataSet((ColumnHeader[])columnHeaders.toArray(new ColumnHeader[0])));
    table.setColumnFormats(
      new ArrayDataSet((ColumnFormat[])columnFormats.toArray(new ColumnFormat[0])));

    StyledTextBean columnHeader = new StyledTextBean();
    // Each header cell shows the "col_header" value of its ColumnHeader entry.
    columnHeader.setTextBinding("col_header");
    table.setColumnHeaderStamp(columnHeader);

    // Table links
    DataSourceData[] data = getDataSources(contextPath, dsType, sessionToken,isBIEE ? "2":"",req);

        //The table will be rendered with TABLE_BLOCK_SIZE records
        int    tableStartValue      = 1;
        String eventName            = req.getParameter("event");
        if(eventName!=null && eventName.equals("goto")){
            // "value" is the 1-based index of the first row to show, as sent by the table's paging
            // control.
            tableStartValue = Integer.parseInt(req.getParameter("value"));
        }
        // When there are at most TABLE_BLOCK_SIZE rows, all are shown and no block size is set.
        if (data.length > TABLE_BLOCK_SIZE)
        {
          table.setBlockSize(TABLE_BLOCK_SIZE);
          table.setValue(tableStartValue);
          table.setMaxValue(data.length);

          int displayLength = 10;
          // The last page is shorter: for 23 rows and start 21, 23 < 31, so displayLength = 23 -
          // 21 + 1 = 3 and rows 20..22 (0-based) are shown; for start 11, 23 < 21 is false, so 10
          // rows are shown.
          if (data.length < (tableStartValue + TABLE_BLOCK_SIZE)) {
                  displayLength = (data.length)-tableStartValue + 1;
          }

          Vector displayData = new Vector();
          // Converts the 1-based start to a 0-based array index; only the current page's slice is
          // handed to the table, while setMaxValue keeps the full count for the paging control.
          for (int i=tableStartValue-1; i < (tableStartValue+displayLength-1); i++) {
                      displayData.addElement(data[i]);
          }
          DataSourceData[] dd = (DataSourceData[]) displayData.toArray(new DataSourceData[0]);

          table.setTableData(new ArrayDataSet(dd));

        }
        else
        {
          table.setTableData(new ArrayDataSet(data));
        }

    // In cloud mode, file connections get no add button, no update link and no delete icon, so the
    // list is read only.
    if (! (DeliveryAdminUtil.isClouldBIP() && "file".equals(dsType)))
    {
       ButtonBean createButton = new ButtonBean();
       createButton.setText(NLSUtils.getString(req, "ADD_DATA_SOURCE", "Add Data Source"));
       // The add link carries the type, the session token and the optional mode flags; the update
       // and delete links in DataSourceData carry the same flags.
       createButton.setDestination(contextPath + "/servlet/adm/datasource/updateconnection?mode=CREATE&type=" + dsType + "&_sTkn=" + sessionToken + (isBIEE? "&_xmode=2":"") + (isFromDM? "&_xdm=true":""));
       createButton.setShortDesc(NLSUtils.getString(req, "ADD_DATA_SOURCE", "Add Data Source"));
       createButton.setID(dsType);
       table.setTableActions(createButton);
    }

    if (DeliveryAdminUtil.isClouldBIP() && "file".equals(dsType))
    {
      StyledTextBean name = new StyledTextBean();
      name.setTextBinding("name");
      name.setStyleClass("OraTableCellText");
      // Plain text instead of a link, so a cloud file row cannot open the update page.
      table.addIndexedChild(name);
    }
    else
    {
      LinkBean name = new LinkBean();
      name.setTextBinding("name");
      name.setDestinationBinding("updateURL");
      name.setStyleClass("OraLinkText");
      table.addIndexedChild(name);
    }

    if ("jndi".equals(dsType)) {
      StyledTextBean jndiName = new StyledTextBean();
      jndiName.setTextBinding("JNDIName");
      jndiName.setStyleClass("OraTableCellText");
      table.addIndexedChild(jndiName);
    }
    else if ("jdbc".equals(dsType)) {
      StyledTextBean url = new StyledTextBean();
      url.setTextBinding("URL");
      url.setStyleClass("OraTableCellText");
      // Long connection strings are cut at 100 characters for display only; the data itself is
      // unchanged.
      url.setTruncateAt(100);
      table.addIndexedChild(url);
    }
    else if ("file".equals(dsType)) {
      StyledTextBean path = new StyledTextBean();
      path.setTextBinding("path");
      path.setStyleClass("OraTableCellText");
      table.addIndexedChild(path);
    }
    else if ("ldap".equals(dsType)) {
      StyledTextBean url = new StyledTextBean();
      url.setTextBinding("URL");
      url.setStyleClass("OraTableCellText");
      url.setTruncateAt(100);
      table.addIndexedChild(url);
    }
    else if ("olap".equals(dsType)) {
      StyledTextBean url = new StyledTextBean();
      url.setTextBinding("URL");
      url.setStyleClass("OraTableCellText");
      url.setTruncateAt(100);
      table.addIndexedChild(url);
    }
    else if ("wsdl".equals(dsType)) {
      StyledTextBean url = new StyledTextBean();
      url.setTextBinding("URL");
      url.setStyleClass("OraTableCellText");
      url.setTruncateAt(100);
      table.addIndexedChild(url);
    }
    else if ("http".equals(dsType)) {
      StyledTextBean url = new StyledTextBean();
      url.setTextBinding("URL");
      url.setStyleClass("OraTableCellText");
      url.setTruncateAt(100);
      table.addIndexedChild(url);
    }
    else if ("wcc".equals(dsType)) {
        StyledTextBean url = new StyledTextBean();
        url.setTextBinding("URL");
        url.setStyleClass("OraTableCellText");
        url.setTruncateAt(100);
        table.addIndexedChild(url);
      }

    if (!(DeliveryAdminUtil.isClouldBIP() && "file".equals(dsType)))
    {
       ImageBean deleteIcon = new ImageBean();
       deleteIcon.setSourceBinding("deleteIcon");
       // The icon is a link whose target is the row's "deleteURL", which starts step 1 of deletion
       // in doPost.
       deleteIcon.setAttributeValue(UIConstants.DESTINATION_ATTR, new DataBoundValue("deleteURL"));
       deleteIcon.setShortDesc(NLSUtils.getString(req, "DELETE", "Delete"));
       table.addIndexedChild(deleteIcon);
    }
    // Apply the table cell to a cell format
    CellFormatBean tableCell = new CellFormatBean();
    tableCell.addIndexedChild(table);

    // Line up the spacer and cells we've created in a horizontal row
    RowLayoutBean rowLayout = new RowLayoutBean();
    rowLayout.addIndexedChild(spacerCell);
    rowLayout.addIndexedChild(tableCell);

    // The type and the session token are posted back as hidden values so that later posts from this
    // form (the paging links) reach doPost with a type parameter and pass the session check.
    FormValueBean typeBean = new FormValueBean("type", dsType);

    FormBean form = new FormBean();
    form.setName(DATASOURCE_HOME_FORM);
    form.setID(DATASOURCE_HOME_FORM);
    form.setMethod("POST");

    // Form contents
    form.addIndexedChild(rowLayout);
    form.addIndexedChild(typeBean);
    form.addIndexedChild(new FormValueBean("_sTkn", sessionToken));

    return form;
  }

  /**
   * Returns the data sources of the given type as table rows, sorted by name with the
   * default-locale collator. The candidate list is chosen per type; for olap, wsdl, http, wcc and
   * all other types it is the user's own list when developer data source access applies, otherwise
   * the secured list. For file and ldap it is always the secured list.
   */
  private DataSourceData[] getDataSources(String contextPath, String dsType, String sessionToken, String xmode,HttpServletRequest request)
  {
    Vector dsdata = new Vector();

    DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig(true);

    DataSource[] allDataSources = null;

    // The current user comes from the thread-bound GlobalUser, so this must run on the request
    // thread.
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    user.hasPermission(Privilege.ADMINISTER.getName());

    boolean isDevDataSourceAccess = AdminUtils.isDevDataSourceAccess(user, request);
    boolean isFromDm = AdminUtils.isFromDM(request);
    if ("file".equals(dsType))
    {
      allDataSources = config.getSecuredFileDataSources();
    }
    else if ("ldap".equals(dsType))
    {
      allDataSources = config.getSecuredLdapDataSources();
    }
    else if ("olap".equals(dsType))
    {
      allDataSources = isDevDataSourceAccess?config.getMyOlapDataSources():config.getSecuredOlapDataSources();
    }
    else if ("wsdl".equals(dsType))
    {
      allDataSources = isDevDataSourceAccess?config.getMyWSDLDataSources():config.getSecuredWSDLDataSources();
    }
    else if ("http".equals(dsType))
    {
      allDataSources = isDevDataSourceAccess?config.getMyHTTPDataSources():config.getSecuredHTTPDataSources();
    }
     else if ("wcc".equals(dsType))
    {
      allDataSources = isDevDataSourceAccess?config.getMyUCMDataSources() : config.getSecuredUCMDataSources();
    }
    else
    {
      // jdbc, jndi and any other type share this list, which is why every entry is checked against
      // dsType below.
      allDataSources = isDevDataSourceAccess?config.getMyDataSources():config.getSecuredDataSources();
    }

    // Get the proper type of data source
    for (int i = 0; i < allDataSources.length; i++)
    {
      // Entries of other types are dropped; an empty result yields an empty table, not an error.
      if ((dsType).equals(allDataSources[i].getType())) {
        DataSourceData data = new DataSourceData(allDataSources[i], contextPath, sessionToken, xmode, isFromDm);
        dsdata.addElement(data);
      }
    }

    DataSourceData[] result =
                (DataSourceData[]) dsdata.toArray(new DataSourceData[0]);

    // Sort it
    Arrays.sort(result);

    return result;
  }

  /**
  The DataSourceData class represents a datasource definition
  */
  private class DataSourceData
             implements DataObject, Comparable<DataSourceData>
  {
    private String m_name;
    private String m_type;
    private String m_JNDIname;
    private String m_URL;
    private String m_username;
    private String m_password;
    private String m_driver;
    private String m_driverType;
    private String m_path;
    private String m_contextPath;
    private String m_LdapFactoryClass;
    private String m_JboFactoryClass;
    private String m_JboJndiContext;
    private String m_JboJndiDBName;
    private String m_olapType;
    private String m_wsdlComplexType;
    private String m_wsSecurity;
    private String m_timeOut;
    private String m_sessionToken;
    private String m_xmode;
    private boolean m_fromDm;
    private String m_wsdl_protected;
    private String m_authType;

    /**
     * Each row gets its own collator for the default locale; compareTo uses only the receiver's
     * collator.
     */
    private Collator m_collator = Collator.getInstance();

    /**
     * True only for mode "2", matching the check in renderBody.
     */
    private boolean isXmodeOn() {
        if(m_xmode !=null && "2".equals(m_xmode)) {
            return true;
        }else {
            return false;
        }
    }

    private boolean isFromDM() {
        return m_fromDm;
    }

    /**
     * Copies the fields of the subtype named by ds.getType(); for a type not listed here only the
     * type, context path, token and flags are set and the name stays null.
     */
    public DataSourceData(DataSource ds, String contextPath, String sessionToken, String xmode, boolean fromDm)
    {
      m_type = ds.getType();
      m_sessionToken = sessionToken;
      m_xmode = xmode;
      m_fromDm = fromDm;

      if ( "jdbc".equals(m_type)) {
        m_name = ((JDBCDataSource)ds).getName();
        m_URL = ((JDBCDataSource)ds).getUrl();
        m_username = ((JDBCDataSource)ds).getUsername();
        m_password = ((JDBCDataSource)ds).getPassword();
        m_driver = ((JDBCDataSource)ds).getDriver();
        m_driverType = ((JDBCDataSource)ds).getDriverType();
      }
      else if ("jndi".equals(m_type)) {
        m_name = ((JNDIDataSource)ds).getName();
        m_URL = ((JNDIDataSource)ds).getUrl();
        m_username = ((JNDIDataSource)ds).getUsername();
        m_password = ((JNDIDataSource)ds).getPassword();
        m_driver = ((JNDIDataSource)ds).getDriver();
        m_JNDIname = ((JNDIDataSource)ds).getJndiName();
      }
      else if ("file".equals(m_type)) {
        m_name = ((FileDataSource)ds).getName();
        m_path = ((FileDataSource)ds).getPath();
      }
      else if ("ldap".equals(m_type)) {
        m_name = ((LDAPDataSource)ds).getName();
        m_URL = ((LDAPDataSource)ds).getUrl();
        m_username = ((LDAPDataSource)ds).getUsername();
        m_password = ((LDAPDataSource)ds).getPassword();
        m_LdapFactoryClass = ((LDAPDataSource)ds).getLdapFactory();
      }
      else if ("olap".equals(m_type)) {
        m_name = ((OLAPDataSource)ds).getName();
        m_URL = ((OLAPDataSource)ds).getUrl();
        m_username = ((OLAPDataSource)ds).getUsername();
        m_password = ((OLAPDataSource)ds).getPassword();
        m_driver = ((OLAPDataSource)ds).getDriver();
        m_olapType = ((OLAPDataSource)ds).getOlapType();
      }
      else if ("wsdl".equals(m_type)) {
        m_name = ((WSDLDataSource)ds).getName();
        m_URL = ((WSDLDataSource)ds).getProtocol()+"://"+((WSDLDataSource)ds).getServer()+":"+((WSDLDataSource)ds).getPort()+"/"+((WSDLDataSource)ds).getEndPointUrl();
        m_username = ((WSDLDataSource)ds).getUsername();
        m_password = ((WSDLDataSource)ds).getPassword();
        m_wsdlComplexType = ((WSDLDataSource)ds).getComplexType();
        m_wsSecurity = ((WSDLDataSource)ds).getWSSecurity();
        m_timeOut = ((WSDLDataSource)ds).getTimeOut();
        m_wsdl_protected = ((WSDLDataSource)ds).getWsdlProtected();
        m_authType = ((WSDLDataSource)ds).getAuthType();
      }
      else if ("http".equals(m_type)) {
        m_name = ((HTTPDataSource)ds).getName();
        m_URL = ((HTTPDataSource)ds).getProtocol()+"://"+((HTTPDataSource)ds).getServer()+":"+((HTTPDataSource)ds).getPort();
        m_username = ((HTTPDataSource)ds).getUsername();
        m_password = ((HTTPDataSource)ds).getPassword();
      }
      else if ("wcc".equals(m_type)) {
          m_name = ((UCMDataSource)ds).getName();
          m_URL = ((UCMDataSource)ds).getUrl();
          m_username = ((UCMDataSource)ds).getUsername();
          m_password = ((UCMDataSource)ds).getPassword();
      }
      m_contextPath = contextPath;
    }

    /**
     * Orders rows by collation key of the name. Null names are logged first; when exactly one key
     * is null, the row with the null key sorts first, and two null keys compare equal.
     */
    public int compareTo(DataSourceData o)
    {
      if (m_name == null) {
        Logger.log(this, "Error:this.m_name is Null", 5);
      }
      if (o.m_name == null) {
        Logger.log(this, "Error:this.o_name is Null", 5);
      }

      CollationKey key1 = m_collator.getCollationKey(m_name);
      CollationKey key2 = m_collator.getCollationKey(o.m_name);

      if (key1 != null && key2 != null)
      {
        try
        {
          // Any exception from the comparison is logged and the pair treated as equal, so the sort
          // continues.
          return key1.compareTo(key2);
        }
        catch (Exception e)
        {
          Logger.log(this, e, 5);
          return 0;
        }
      }

      if (key1 != null)
      {
        return 1;
      }
      else if (key2 != null)
      {
        return -1;
      }

      return 0;
    }

    /**
     * Maps the table's binding keys to values; an unknown key returns null, so its cell renders
     * empty.
     */
    public Object selectValue(RenderingContext renderingContext, Object o)
    {
      if ("name".equals(o))
      {
        return m_name;
      }
      else if ("updateURL".equals(o))
      {
        String destination= null;
        try
        {
          // The name is form-encoded (e.g. "Sales DB" becomes "Sales+DB") while the type is
          // inserted as stored.
          Object[] tokens = {m_type, URLEncoder.encode(m_name, "UTF-8")};
          // MessageFormat places token 0 (type) and token 1 (encoded name) into the pattern.
          destination= m_contextPath + MessageFormat.format("/servlet/adm/datasource/updateconnection?mode=UPDATE&type={0}&name={1}",
                                                                    tokens)
                                        + "&_sTkn=" + m_sessionToken
                                        + (isXmodeOn()? "&_xmode=2" : "")
                                        + (isFromDM()? "&_xdm=true" : "");
        }
        catch (UnsupportedEncodingException ue)
        { }
        // UTF-8 must be supported by every Java platform, so destination is normally set.
        return destination;
      }
      else if ("JNDIName".equals(o))
      {
        return m_JNDIname;
      }
      else if ("URL".equals(o))
      {
        return m_URL;
      }
      else if ("path".equals(o))
      {
        return m_path;
      }
      else if ("JNDIContext".equals(o))
      {
        return  m_JboJndiContext ;
      }
      else if ("deleteIcon".equals(o))
      {
        // The icon path comes from the static content helper, so it follows that helper's location
        // for static files.
        return Utils.getStaticContentPath(m_contextPath, "xdo/images/deleteicon_enabled.gif");
      }
      else if ("deleteURL".equals(o))
      {
        String destination= null;
        try
        {
          // Links back to this servlet with deleteConnection=Y, which doPost handles by storing
          // the name and showing the warning.
          destination= m_contextPath + "/servlet/adm/datasource/connectionhome?deleteConnection=Y&type="
                                   + m_type
                                   + "&name=" + URLEncoder.encode(m_name, "UTF-8")
                                   + "&_sTkn=" + m_sessionToken
                                   + (isXmodeOn()? "&_xmode=2" : "")
                                   + (isFromDM()? "&_xdm=true" : "");
        }
        catch (UnsupportedEncodingException ue)
        { }
        return  destination;
      }
      return null;
    }
  }
}
