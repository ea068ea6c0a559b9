/*
 * Serves an admin page that sets which data sources a security role may read. A request without
 * the apply parameter renders a form with one shuttle per data source kind (database, file, LDAP,
 * OLAP, web service, HTTP). Each shuttle splits the names in the shared DataSourceConfig into ones
 * the role cannot read and ones it can. Submitting posts each shuttle's trailing list, the role
 * name and the session token back here. The choice is then persisted through DataConnWriter,
 * mirrored into the in-memory DataSourceConfig, and the browser is redirected. Render and submit
 * agree only through the name constants below.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.ListBean;
import oracle.cabo.ui.beans.form.ShuttleBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.config.DataConnWriter;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.HTMLUtil;

/**
 * Servlet that is invoked when a user clicks the 'Add Data Sources' from the
 * data sources tab this servlet generates the page that displays all the
 * available data sources that this role can access
 *
 */
public class AddDataSourceServlet
  extends HttpServlet
{
  /**
   * Request parameter names shared by renderBody, which names the form controls, and handleSubmit,
   * which reads them back. If a control is renamed on one side only, handleSubmit no longer reads
   * the name the page sends.
   */
  private static final String APPLY_BUTTON        = "ApplyButton";
  private static final String CONN_SHUTTLE        = "ConnectionShuttle";
  private static final String LDAP_CONN_SHUTTLE   = "LdapConnectionShuttle";
  private static final String FILE_SHUTTLE        = "FileShuttle";
  private static final String OLAP_CONN_SHUTTLE   = "OlapConnectionShuttle";
  private static final String WSDL_CONN_SHUTTLE   = "WsdlConnectionShuttle";
  private static final String HTTP_CONN_SHUTTLE   = "HttpConnectionShuttle";
  /**
   * Hidden form value that carries the role name into handleSubmit, which reads this parameter
   * rather than the "role" parameter used when rendering.
   */
  private static final String ROLE_NAME_VALUE     = "RoleNameValue";
  /**
   * Serves as the form's name and id and as the form the apply button submits, so these uses must
   * stay equal.
   */
  private static final String FORM_NAME           = "addDSForm";
  private static final String CANCEL_BUTTON       = "cancelButton";

  /**
   *  Http Servlet methods
   */
  public void doGet(HttpServletRequest request,
                    HttpServletResponse response)
    throws ServletException, IOException
  {
    // GET is handled exactly like POST, so an ApplyButton parameter in a GET query also reaches
    // handleSubmit.
    doPost(request, response);
  }

  /**
   * Dispatches on the apply parameter: if it is present the form was submitted, otherwise the page
   * is rendered for the role named by the "role" parameter. Both paths run only after the cloud
   * check and the access check have passed.
   */
  public void doPost(HttpServletRequest request,
                     HttpServletResponse response)
    throws ServletException, IOException
  {
    // This is not supported for BIP Cloud
    if (AdminUtils.isCloudBIP())
      return;

   // When the check fails this method returns at once and writes nothing further to the response.
   if (!AdminUtils.checkAccessAndValidateSession(request, response))
      return;

    AdminUtils.setFromSessionId(request);
    HttpSession session = request.getSession();

    // Only presence is tested, so an ApplyButton parameter with an empty value still counts as a
    // submit.
    if (request.getParameter(APPLY_BUTTON) != null)
    {
      handleSubmit(request, response);
    }
    else
    {
      // The role to edit is resolved from the "role" query parameter together with the session,
      // then handed to render.
      String currentRoleName = request.getParameter("role");
      XdoSARole currentRole =
        SecurityAdminUtil.getCurrentRole(session, currentRoleName);
      render(request, response, currentRole);
    }
  }

  /**
   *  handles the submit action (when the user hits apply)
   */
  private void handleSubmit(HttpServletRequest request,
                            HttpServletResponse response)
    throws ServletException, IOException
  {
    HttpSession session = request.getSession();
    // Evaluated once so that both the success redirect and the error redirect keep BIEE mode by
    // appending _xmode=2.
    boolean isBIEE = AdminUtils.isBIEEmode(request);

    // get the selected values from the shuttle
    String[] allowedConnections =
              AdminUtils.parseShuttleList(request, CONN_SHUTTLE, "trailing");
    // All six arrays are read before anything is written. Each one is later sorted in place for
    // binary search, so the order in which the names were submitted does not matter.
    String[] allowedLdapConnections =
              AdminUtils.parseShuttleList(request, LDAP_CONN_SHUTTLE, "trailing");
    String[] allowedOlapConnections =
              AdminUtils.parseShuttleList(request, OLAP_CONN_SHUTTLE, "trailing");
    String[] allowedWsdlConnections =
              AdminUtils.parseShuttleList(request, WSDL_CONN_SHUTTLE, "trailing");
    String[] allowedHttpConnections =
              AdminUtils.parseShuttleList(request, HTTP_CONN_SHUTTLE, "trailing");
    String[] allowedFiles =
              AdminUtils.parseShuttleList(request, FILE_SHUTTLE, "trailing");
    String roleName = request.getParameter(ROLE_NAME_VALUE);
    // The name is HTML-escaped and then JS-string-escaped. This escaped form is what the
    // configuration writer and every setRoleReadAllowed call receive, and it is also what gets
    // URL-encoded into the error redirect.
    if (roleName != null)
      roleName = HTMLUtil.escapeJSString(HTMLUtil.escape(roleName));
    // One token value is used by both redirects below, so the target page gets the same _sTkn on
    // success and on error.
    String sessionToken = AdminUtils.handleSetToken(request);

    // Persisting comes first. If writeRolePermissions throws, the in-memory config has not been
    // touched yet and the user goes straight to the error redirect.
    try
    {
      // write the role permissions to the configuration
      DataConnWriter.writeRolePermissions(roleName,
                                          allowedConnections,
                                          allowedLdapConnections,
                                          allowedOlapConnections,
                                          allowedWsdlConnections,
                                          allowedHttpConnections,
                                          allowedFiles);

      // Also have to update the in memory DataSourceConfig properly
      // permissions are stored reverse in memory so need to update permissions
      // for non-allowed connections as well
      DataSourceConfig config =
        GlobalContext.getConfigProvider().getDataSourceConfig();

      // FIRST DATA CONNECTIONS
      Arrays.sort(allowedConnections);
      // Every known database connection gets an explicit true or false, so a connection moved back
      // to the leading side also loses read access in memory. Example: allowed {"B","A"} sorts to
      // {"A","B"}; with all names {"A","B","C"}, the calls set A true, B true and C false.
      // binarySearch is only valid because of the natural-order sort just above.
      String allConnections[] = config.getDataSourceNames();
      for (int i = 0; i < allConnections.length; i++)
      {
        String name = allConnections[i];
        config.setRoleReadAllowed(name, roleName,
                                  Arrays.binarySearch(allowedConnections, name)
                                  >= 0);
      }

      // NOW FILES
      Arrays.sort(allowedFiles);
      // File data sources use the same sort-then-lookup: every known file source is set to allowed
      // or not for this role.
      String allFiles[] = config.getFileDataSourceNames();
      for (int i = 0; i < allFiles.length; i++)
      {
        String name = allFiles[i];
        config.setRoleReadAllowed(name, roleName,
                                  Arrays.binarySearch(allowedFiles, name) >= 0);
      }

      // NOW LDAP
      Arrays.sort(allowedLdapConnections);
      // LDAP sources use the same pattern, matched against the LDAP shuttle's submitted names
      // only.
      String allLdapConnections[] = config.getLdapDataSourceNames();
      for (int i = 0; i < allLdapConnections.length; i++)
      {
        String name = allLdapConnections[i];
        config.setRoleReadAllowed(name, roleName,
                                  Arrays.binarySearch(allowedLdapConnections, name)
                                  >= 0);
      }

      // NOW OLAP
      Arrays.sort(allowedOlapConnections);
      // OLAP sources are checked only against the OLAP shuttle's selection, so an identical name
      // chosen in another shuttle does not count here.
      String allOlapConnections[] = config.getOlapDataSourceNames();
      for (int i = 0; i < allOlapConnections.length; i++)
      {
        String name = allOlapConnections[i];
        config.setRoleReadAllowed(name, roleName,
                                  Arrays.binarySearch(allowedOlapConnections, name)
                                  >= 0);
      }

      // NOW WSDL
      Arrays.sort(allowedWsdlConnections);
      // Web service sources use the same explicit true/false update per known name.
      String allWsdlConnections[] = config.getWSDLDataSourceNames();
      for (int i = 0; i < allWsdlConnections.length; i++)
      {
        String name = allWsdlConnections[i];
        config.setRoleReadAllowed(name, roleName,
                                  Arrays.binarySearch(allowedWsdlConnections, name)
                                  >= 0);
      }
      
      // NOW HTTP
      Arrays.sort(allowedHttpConnections);
      // HTTP sources are the last kind updated; the redirect runs only after all six loops finish
      // without an exception.
      String allHttpConnections[] = config.getHTTPDataSourceNames();
      for (int i = 0; i < allHttpConnections.length; i++)
      {
        String name = allHttpConnections[i];
        config.setRoleReadAllowed(name, roleName,
                                  Arrays.binarySearch(allowedHttpConnections, name)
                                  >= 0);
      }

      // On success the user returns to the role home page with the session token, and no admin
      // message is stored.
      response.sendRedirect(request.getContextPath() +
      		"/servlet/adm/security/rolehome" +
                            "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    }
    catch (Exception e)
    {
      // An AdminException supplies its text through the request-aware getMessage(request). Any
      // other exception contributes its plain getMessage, which may be null.
      if (e instanceof AdminException)
      {
        session.setAttribute("_xdo_admin_message",
                             ((AdminException)e).getMessage(request));
      }
      else
      {
        session.setAttribute("_xdo_admin_message", e.getMessage());
      }
      // Sends the user back to the data source page for the same role. The escaped role name is
      // URL-encoded as UTF-8, and the message is left in the session attribute.
      response.sendRedirect(request.getContextPath() + "/servlet/adm/security/datasource" +
                            "?role=" + URLEncoder.encode(roleName, "UTF-8") +
                            "&_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    }
  }

  /**
   *  Render the main HTML file with body section tag added
   *  @param req req
   *  @param res res
   *  @throws IOException if there's a problem writing the response
   *
   */
  protected void render(HttpServletRequest req,
                        HttpServletResponse res,
                        XdoSARole role)
    throws IOException
  {
    // The order is: set the locale, prepare a UTF-8 response, write the body, then finish.
    // renderBody writes through ctx and expects it to be prepared already.
    ServletRenderingContext context =
      new ServletRenderingContext(req, res, this.getServletConfig());

    context.setLocaleContext((new LocaleContext(NLSUtils.getCurrentLocale(req))));
    context.prepareResponse("UTF-8", true);

    renderBody(req, context, role);
    context.finishResponse();
  }

  /**
   *  Renders our main body html and the form and form content
   *
   *  @param req HttpServletRequest
   *  @param ctx context
   *  @param role role
   *  @throws IOException
   *
   */
  protected void renderBody(HttpServletRequest req,
                            ServletRenderingContext ctx,
                            XdoSARole role)
    throws IOException
  {
    // A token is obtained here for the hidden _sTkn field and the cancel link. handleSubmit
    // obtains its own token through the same call.
    String sessionToken = AdminUtils.handleSetToken(req);
    boolean isBIEE = AdminUtils.isBIEEmode(req);
    // begin layout management stuff
    ButtonBean cancel = new ButtonBean();
    cancel.setID(CANCEL_BUTTON);
    cancel.setName(CANCEL_BUTTON);
    // Cancel is a navigation button to the role home page, not a submit, so it sends no shuttle
    // data and changes no permissions.
    cancel.setDestination(req.getContextPath() +
                          "/servlet/adm/security/rolehome"+ "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
    cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));

    SpacerBean buttonSpace = new SpacerBean();
    buttonSpace.setWidth(5);

    // Apply submits addDSForm under the name ApplyButton, which is the parameter doPost checks to
    // route into handleSubmit.
    SubmitButtonBean apply = new SubmitButtonBean();
    apply.setFormName(FORM_NAME);
    apply.setName(APPLY_BUTTON);

    apply.setText(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
    apply.setShortDesc(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));

    // Both buttons sit in one end-aligned cell in the order Apply, a 5-pixel spacer, then Cancel.
    CellFormatBean buttonsCell = new CellFormatBean();
    buttonsCell.setVAlign("top");
    buttonsCell.setHAlign("end");
    buttonsCell.addIndexedChild(apply);
    buttonsCell.addIndexedChild(buttonSpace);
    buttonsCell.addIndexedChild(cancel);

    RowLayoutBean buttonRowLayout = new RowLayoutBean();
    buttonRowLayout.setWidth("100%");
    buttonRowLayout.addIndexedChild(buttonsCell);

    //now put in the Connections Header with the connectionShuttle
    ShuttleBean connShuttle = new ShuttleBean();
    // Each shuttle's name must match the constant handleSubmit passes to parseShuttleList. All six
    // shuttles use the same localized leading and trailing labels.
    connShuttle.setLeadingHeader(NLSUtils.getString(req, "AVAILABLE_DATA_SOURCES",
                                                    "Available Data Sources"));
    connShuttle.setName(CONN_SHUTTLE);
    connShuttle.setTrailingHeader(NLSUtils.getString(req, "ALLOWED_DATE_SOURCES",
                                                     "Allowed Data Sources"));

    CellFormatBean connShuttleCell = new CellFormatBean();
    connShuttleCell.setVAlign("top");
    connShuttleCell.setHAlign("center");
    connShuttleCell.addIndexedChild(connShuttle);

    RowLayoutBean connShuttleRowLayout = new RowLayoutBean();
    connShuttleRowLayout.setWidth("90%");
    connShuttleRowLayout.addIndexedChild(connShuttleCell);

    // Each kind is wrapped as shuttle, then a centered top-aligned cell, then a 90%-wide row, then
    // a titled header. The blocks below repeat this pattern with their own shuttle name and title.
    HeaderBean connHeader = new HeaderBean();
    connHeader.setText(NLSUtils.getString(req, "DATABASE_CONNECTIONS_HEADER",
                                          "Database Connections"));
    connHeader.addIndexedChild(connShuttleRowLayout);

    //now put in the Ldap Connections Header with the connectionShuttle
    ShuttleBean ldapConnShuttle = new ShuttleBean();
    // The LDAP shuttle gets the same labels as the database shuttle; only its name and header
    // title differ.
    ldapConnShuttle.setLeadingHeader(NLSUtils.getString(req,
                                                        "AVAILABLE_DATA_SOURCES",
                                                        "Available Data Sources"));
    ldapConnShuttle.setName(LDAP_CONN_SHUTTLE);
    ldapConnShuttle.setTrailingHeader(NLSUtils.getString(req, "ALLOWED_DATE_SOURCES",
                                                         "Allowed Data Sources"));

    CellFormatBean ldapConnShuttleCell = new CellFormatBean();
    ldapConnShuttleCell.setVAlign("top");
    ldapConnShuttleCell.setHAlign("center");
    ldapConnShuttleCell.addIndexedChild(ldapConnShuttle);

    RowLayoutBean ldapConnShuttleRowLayout = new RowLayoutBean();
    ldapConnShuttleRowLayout.setWidth("90%");
    ldapConnShuttleRowLayout.addIndexedChild(ldapConnShuttleCell);

    HeaderBean ldapConnHeader = new HeaderBean();
    ldapConnHeader.setText(NLSUtils.getString(req,
                                              "LDAP_CONNECTIONS_HEADER",
                                              "LDAP Connections"));
    ldapConnHeader.addIndexedChild(ldapConnShuttleRowLayout);

    //now put in the Olap Connections Header with the connectionShuttle
    ShuttleBean olapConnShuttle = new ShuttleBean();
    // The OLAP shuttle follows the same construction as the others.
    olapConnShuttle.setLeadingHeader(NLSUtils.getString(req,
                                                        "AVAILABLE_DATA_SOURCES",
                                                        "Available Data Sources"));
    olapConnShuttle.setName(OLAP_CONN_SHUTTLE);
    olapConnShuttle.setTrailingHeader(NLSUtils.getString(req, "ALLOWED_DATE_SOURCES",
                                                         "Allowed Data Sources"));
    CellFormatBean olapConnShuttleCell = new CellFormatBean();
    olapConnShuttleCell.setVAlign("top");
    olapConnShuttleCell.setHAlign("center");
    olapConnShuttleCell.addIndexedChild(olapConnShuttle);

    RowLayoutBean olapConnShuttleRowLayout = new RowLayoutBean();
    olapConnShuttleRowLayout.setWidth("90%");
    olapConnShuttleRowLayout.addIndexedChild(olapConnShuttleCell);

    HeaderBean olapConnHeader = new HeaderBean();
    olapConnHeader.setText(NLSUtils.getString(req,
                                             "OLAP_CONNECTIONS_HEADER",
                                             "OLAP Connections"));
    olapConnHeader.addIndexedChild(olapConnShuttleRowLayout);

    //now put in the File Data Sources Header with the FileShuttle
    ShuttleBean fileShuttle = new ShuttleBean();
    // The file shuttle's header reads "File Directories", but its contents come from the file data
    // source names.
    fileShuttle.setLeadingHeader(NLSUtils.getString(req,
                                                    "AVAILABLE_DATA_SOURCES",
                                                    "Available Data Sources"));
    fileShuttle.setName(FILE_SHUTTLE);
    fileShuttle.setTrailingHeader(NLSUtils.getString(req, "ALLOWED_DATE_SOURCES",
                                                     "Allowed Data Sources"));
    CellFormatBean fileShuttleCell = new CellFormatBean();
    fileShuttleCell.setVAlign("top");
    fileShuttleCell.setHAlign("center");
    fileShuttleCell.addIndexedChild(fileShuttle);

    RowLayoutBean fileShuttleRowLayout = new RowLayoutBean();
    fileShuttleRowLayout.setWidth("90%");
    fileShuttleRowLayout.addIndexedChild(fileShuttleCell);

    HeaderBean fileHeader = new HeaderBean();
    fileHeader.setText(NLSUtils.getString(req,
                                          "FILE_DATA_SOURCE_HEADER",
                                          "File Directories"));
    fileHeader.addIndexedChild(fileShuttleRowLayout);

    //now put in the WSDL Connections Header with the connectionShuttle
    ShuttleBean wsdlShuttle = new ShuttleBean();
    // The web service shuttle is named WsdlConnectionShuttle to match what handleSubmit reads.
    wsdlShuttle.setLeadingHeader(NLSUtils.getString(req,
                                                    "AVAILABLE_DATA_SOURCES",
                                                    "Available Data Sources"));
    wsdlShuttle.setName(WSDL_CONN_SHUTTLE);
    wsdlShuttle.setTrailingHeader(NLSUtils.getString(req, "ALLOWED_DATE_SOURCES",
                                                     "Allowed Data Sources"));
    CellFormatBean wsdlShuttleCell = new CellFormatBean();
    wsdlShuttleCell.setVAlign("top");
    wsdlShuttleCell.setHAlign("center");
    wsdlShuttleCell.addIndexedChild(wsdlShuttle);

    RowLayoutBean wsdlShuttleRowLayout = new RowLayoutBean();
    wsdlShuttleRowLayout.setWidth("90%");
    wsdlShuttleRowLayout.addIndexedChild(wsdlShuttleCell);

    HeaderBean wsdlHeader = new HeaderBean();
    wsdlHeader.setText(NLSUtils.getString(req,
                                         "WEB_SERVICE_CONNECTION",
                                         "Web Service Connection"));
    wsdlHeader.addIndexedChild(wsdlShuttleRowLayout);

    //now put in the HTTP Connections Header with the connectionShuttle
    ShuttleBean httpShuttle = new ShuttleBean();
    // The HTTP shuttle is the last one built and the last header added to the form.
    httpShuttle.setLeadingHeader(NLSUtils.getString(req,
                                                    "AVAILABLE_DATA_SOURCES",
                                                    "Available Data Sources"));
    httpShuttle.setName(HTTP_CONN_SHUTTLE);
    httpShuttle.setTrailingHeader(NLSUtils.getString(req, "ALLOWED_DATE_SOURCES",
                                                     "Allowed Data Sources"));
    CellFormatBean httpShuttleCell = new CellFormatBean();
    httpShuttleCell.setVAlign("top");
    httpShuttleCell.setHAlign("center");
    httpShuttleCell.addIndexedChild(httpShuttle);

    RowLayoutBean httpShuttleRowLayout = new RowLayoutBean();
    httpShuttleRowLayout.setWidth("90%");
    httpShuttleRowLayout.addIndexedChild(httpShuttleCell);

    HeaderBean httpHeader = new HeaderBean();
    httpHeader.setText(NLSUtils.getString(req,
                                         "HTTP_CONNECTION",
                                         "HTTP Connection"));
    httpHeader.addIndexedChild(httpShuttleRowLayout);

    // The shuttles are filled only after all six exist. setupShuttles reads the current
    // permissions for role.getName() from the in-memory DataSourceConfig.
    setupShuttles(connShuttle, fileShuttle, ldapConnShuttle, olapConnShuttle,
                  wsdlShuttle, httpShuttle,
                  role.getName());

    // The hidden role name is the unescaped role.getName(); handleSubmit escapes it when the form
    // comes back.
    FormValueBean roleNameBean = new FormValueBean(ROLE_NAME_VALUE,
                                                   role.getName());

    // Headers are added in a fixed display order (database, file, LDAP, OLAP, web service, HTTP)
    // that differs from the order in which they were built.
    FormBean form = new FormBean();
    form.setName(FORM_NAME);
    form.setID(FORM_NAME);
    form.setMethod("POST");
    form.addIndexedChild(buttonRowLayout);
    form.addIndexedChild(connHeader);
    form.addIndexedChild(fileHeader);
    form.addIndexedChild(ldapConnHeader);
    form.addIndexedChild(olapConnHeader);
    form.addIndexedChild(wsdlHeader);
    form.addIndexedChild(httpHeader);
    form.addIndexedChild(roleNameBean);
    // The session token travels as a hidden field named _sTkn, alongside the shuttle selections.
    FormValueBean sessionTokenFV = new FormValueBean();
    sessionTokenFV.setID("_sTkn");
    sessionTokenFV.setName("_sTkn");
    sessionTokenFV.setValue(sessionToken);
    form.addIndexedChild(sessionTokenFV);
    // In BIEE mode the flag is stored in the session and also sent as a hidden _xmode=2 field, so
    // the submit request carries it too.
    if (isBIEE)
    {
      req.getSession().setAttribute("_xmode", "2");
      FormValueBean isBIEEFV = new FormValueBean();
      isBIEEFV.setID("_xmode");
      isBIEEFV.setName("_xmode");
      isBIEEFV.setValue("2");
      form.addIndexedChild(isBIEEFV);
    }
    // The title's {0} placeholder takes the display name, falling back to the internal name when
    // the display name is null.
    String[] token=
    {  
      ((role.getDisplayName() != null) ? role.getDisplayName() :
            role.getName())
    };
    String pageTitle =
        NLSUtils.getString(req, "ADD_DATA_SOURCES_PAGE_TITLE",
                           "Add Data Sources: {0}",token);
    String roleHomeTitle = 
       NLSUtils.getString(req, "ROLES_SUBTAB", "Roles and Permissions");
    HeaderBean header = new HeaderBean();
    header.setAttributeValue(UIConstants.TEXT_ATTR, pageTitle);
    header.addIndexedChild(form);
    
    // Each breadcrumb is a String array: a title plus URL for the role home link, and a title
    // alone for this page.
    Vector breadcrumbs = new Vector();
    String[] roleHomeBC = new String[]
                        {roleHomeTitle,
                         req.getContextPath() +
                         "/servlet/adm/security/rolehome"};
    String[] addRolesBC = new String[]
                        {pageTitle};
    breadcrumbs.addElement(roleHomeBC);
    breadcrumbs.addElement(addRolesBC);
    // Page chrome and breadcrumbs are delegated to SecurityAdminUtil, with the header that holds
    // the form as the page content.
    SecurityAdminUtil.renderBody(req, ctx, header, -1, breadcrumbs, sessionToken);
  }

  /**
   *  setup the two listbeans in the shuttles
   *  @param connShuttle  ShuttleBean for DB connections
   *  @param fileShuttle     ShuttleBean for file directories
   *  @param ldapConnShuttle ShuttleBean for LDAP connections
   *  @param olapConnShuttle ShuttleBean for OLAP connections
   *  @param wsdlConnShuttle ShuttleBean for web service connections
   *  @param httpConnShuttle ShuttleBean for HTTP connections
   *  @param currentRole     name of the role being worked on
   */
  private void setupShuttles(ShuttleBean connShuttle,
                             ShuttleBean fileShuttle,
                             ShuttleBean ldapConnShuttle,
                             ShuttleBean olapConnShuttle,
                             ShuttleBean wsdlConnShuttle,
                             ShuttleBean httpConnShuttle,
                             String currentRole
                             )
  {
    // Reads the same shared DataSourceConfig that handleSubmit updates.
    DataSourceConfig config =
      GlobalContext.getConfigProvider().getDataSourceConfig();

    // Local comparator that orders names with the default-locale Collator through collation keys,
    // so lists read in locale order rather than by raw character codes. It casts both arguments to
    // String.
    class strComparator implements Comparator
    {
      private Collator m_collator;

      strComparator()
      {
        m_collator = Collator.getInstance();
      }

      public int compare(Object o1, Object o2)
      {
        CollationKey key1 = m_collator.getCollationKey((String)o1);
        CollationKey key2 = m_collator.getCollationKey((String)o2);

        return key1.compareTo(key2);
      }
    }

    strComparator comp = new strComparator();

    // set up DB connections shuttle
    String allConnections[] = config.getDataSourceNames();
    // This sort fixes the order of the leading list, since addShuttleLists walks allDataSources in
    // the order given.
    Arrays.sort(allConnections, comp);
    addShuttleLists(connShuttle, allConnections, currentRole, config);

    // set up file data source shuttle
    String allFiles[] = config.getFileDataSourceNames();
    Arrays.sort(allFiles, comp);
    // File names are collated the same way before being split between the shuttle's two sides.
    addShuttleLists(fileShuttle, allFiles, currentRole, config);

    // set up LDAP data source shuttle
    String allLdapConnections[] = config.getLdapDataSourceNames();
    Arrays.sort(allLdapConnections, comp);
    addShuttleLists(ldapConnShuttle, allLdapConnections, currentRole, config);

    // set up OLAP data source shuttle
    String allOlapConnections[] = config.getOlapDataSourceNames();
    Arrays.sort(allOlapConnections, comp);
    // Each kind is sorted and split on its own; the same comparator instance is reused for all
    // six.
    addShuttleLists(olapConnShuttle, allOlapConnections, currentRole, config);

    // set up WSDL data source shuttle
    String allWsdlConnections[] = config.getWSDLDataSourceNames();
    Arrays.sort(allWsdlConnections, comp);
    addShuttleLists(wsdlConnShuttle, allWsdlConnections, currentRole, config);

    // set up HTTP data source shuttle
    String allHttpConnections[] = config.getHTTPDataSourceNames();
    Arrays.sort(allHttpConnections, comp);
    // The HTTP shuttle is filled last; after this all six shuttles have both lists set.
    addShuttleLists(httpConnShuttle, allHttpConnections, currentRole, config);
  }

  /**
   * Splits the given names into a leading list (the role lacks read access) and a trailing list
   * (the role has it), then installs both on the shuttle. Example: for names {"a","B","c"} where
   * only "B" lists the role, leading gets a and c, and trailing gets B.
   */
  private void addShuttleLists(ShuttleBean shuttle, String allDataSources[],
                               String currentRole, DataSourceConfig config)
  {
    ListBean leading = new ListBean();
    ListBean trailing = new ListBean();
    // find out which ones have read access
    Vector allowedConnVector = new Vector();

    for (int i = 0; i < allDataSources.length; i++)
    {
      String conn = allDataSources[i];

      // get the roles allowed for this connection
      String connRoles[] = config.getReadAllowedRoles(conn);
      // Sorted in natural String order so the binary search for the role name is valid. Membership
      // requires an exact match of the role name.
      Arrays.sort(connRoles);

      if (Arrays.binarySearch(connRoles, currentRole) >= 0)
      {
        allowedConnVector.addElement(conn);
      }
    }

    String allowedConnections[] = (String[])
      allowedConnVector.toArray(new String[0]);

    // This natural-order sort enables the lookup below but also sets the trailing list's order.
    // Trailing options therefore follow String.compareTo, while leading options keep the collator
    // order. Example: collated {"apple","Banana"} would show in the trailing list as Banana,
    // apple.
    Arrays.sort(allowedConnections);

    for (int i = 0; i < allDataSources.length; i++)
    {
      String conn = allDataSources[i];

      // A name goes to the leading side only when it is absent from the allowed set, so each name
      // lands on exactly one side.
      if (Arrays.binarySearch(allowedConnections, conn) < 0)
      {
        leading.addOption(conn, conn);
      }
    }

    for (int i = 0; i < allowedConnections.length; i++)
    {
      trailing.addOption(allowedConnections[i], allowedConnections[i]);
    }

    // Both lists are built fresh on each call, so the shuttle reflects the config as it stands at
    // render time.
    AdminUtils.setupShuttle(shuttle, leading, trailing);
  }
}
