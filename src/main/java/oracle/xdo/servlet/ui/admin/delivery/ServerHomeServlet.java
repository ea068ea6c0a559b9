/*
 * Shows the admin page that lists the configured delivery servers of one type, and handles three
 * actions posted from it: asking to delete a server, confirming that delete, and setting a default
 * server. doPost checks access and resolves the server type from the request or the session. It
 * runs at most one action, then builds the page with renderBody and writes it through render. A
 * delete takes two requests: the first stores the target in the session and shows a warning, and
 * the confirming request reads it back in handleDelete while holding a lock on the delivery config
 * file.
 */
package oracle.xdo.servlet.ui.admin.delivery;

import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;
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
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableFooterBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.ui.ColumnFormat;
import oracle.xdo.servlet.ui.ColumnHeader;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;

import org.owasp.esapi.ESAPI;

public class ServerHomeServlet extends HttpServlet {

  /**
   * Session keys for the two-request delete flow and the current server type; every value stored
   * under them is cleaned and Base64-encoded, and every reader decodes it back as UTF-8.
   */
  public static final String DELETE_SERVER_ATTRIBUTE = "_xdo_delivery_delete_server";
  public static final String DELETE_TYPE_ATTRIBUTE = "_xdo_delivery_delete_type";
  public static final String SERVER_TYPE_ATTRIBUTE = "_xdo_delivery_server_type";

  /**
   * Names that renderBody gives to the button, form and table, and that doPost reads back from the
   * posted request; both sides must use the same strings.
   */
  public static final String SET_DEFAULT_BUTTON = "SetDefaultButton";
  public static final String SERVER_HOME_FORM = "ServerHomeForm";
  public static final String SERVERS_TABLE = "ServersTable";

  public ServerHomeServlet() {
    super();
  }

  /**
   * GET and POST go through the same handling, so a link with query parameters behaves like a form
   * post.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    doPost(request, response);
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

    // When the access or session check fails, nothing else runs and no page is rendered here.
    if (!AdminUtils.checkAccessAndValidateSession(request, response)) {
      return;
    }
    AdminUtils.setFromSessionId(request);

    HttpSession session = request.getSession();
    // This token is carried everywhere later: config lookups, the delete warning, the hidden _sTkn
    // form field and the add-server link.
    String sessionToken = AdminUtils.handleSetToken(request);
    BaseWebBean body = null;

    // A type parameter in the request wins; otherwise the type saved by an earlier request is
    // decoded. If neither exists, serverType stays null for the rest of the request.
    String serverType = request.getParameter("type"); //$NON-NLS-1$
    if (serverType == null) {
      serverType = (String) session.getAttribute(SERVER_TYPE_ATTRIBUTE);
      if (serverType != null) {
        serverType = new String(ESAPI.encoder().decodeFromBase64(serverType), "UTF-8");
      }
    } else {
      // The parameter is cleaned once. The cleaned value goes into the session and is used for
      // the rest of this request.
      serverType = UIUtils.cleanXss(serverType);
      session.setAttribute(SERVER_TYPE_ATTRIBUTE,
      ESAPI.encoder().encodeForBase64(
      serverType.getBytes("UTF-8"), false));
    }
    // In analytics cloud mode a webdav request ends here and no page is written.
    if ((serverType != null) && AdminUtils.isAnalyticsCloud() && "webdav".equals(serverType)) {
        return;
    }
    // Delete of Server
    if ("Y".equals(request.getParameter("deleteServer"))) {
        String deleteName=request.getParameter("name");
        if (deleteName!=null) {
            deleteName=ESAPI.encoder().encodeForBase64(
            UIUtils.cleanXss(deleteName).getBytes("UTF-8"), false); //$NON-NLS-1$ //$NON-NLS-2$
        }
        String deleteType=request.getParameter("type");
        if (deleteType!=null) {
            deleteType=ESAPI.encoder().encodeForBase64(
            UIUtils.cleanXss(deleteType).getBytes("UTF-8"), false); //$NON-NLS-1$ //$NON-NLS-2$
        }
        session.setAttribute(DELETE_SERVER_ATTRIBUTE, deleteName);
        session.setAttribute(DELETE_TYPE_ATTRIBUTE, deleteType);
        try {
            // The warning links back to this page with the current type; on failure the error is
            // logged at level 5 and the user is sent to the home servlet instead of seeing the
            // warning.
            body = AdminUtils.getDeleteWarning(request, "/servlet/adm/delivery/serverhome?type="+serverType,
                                               UIUtils.cleanXss(request.getParameter("name")),sessionToken);
        } catch (XDOException ex) {
            Logger.log(ex.getMessage(), 5);
            response.sendRedirect(request.getContextPath()+"/servlet/home");
            return;
        }
    }
    // Handle deletes
    else if (request.getParameter("DeleteConfirmYes") != null) {
      handleDelete(request,sessionToken);
    }
    // Handle Set as Default
    else if (request.getParameter(SET_DEFAULT_BUTTON) != null) {
      ServletRequestDataSet tableData = new ServletRequestDataSet(request, SERVERS_TABLE);
      int selectedIndex = SelectionUtils.getSelectedIndex(tableData);
      if (selectedIndex > -1) {
          // The list must be built in the same order as the table rows. For example, ftp servers A
          // and C plus sftp server B give the sorted rows [A, B, C], so a selected index of 1
          // picks B.
          Vector servers = DeliveryConfigHandler.getAllServers(session, serverType, request.getContextPath(),false,sessionToken);
          if ("ftp".equals(serverType)) {
              Vector addServer = DeliveryConfigHandler.getAllServers(session, "sftp", request.getContextPath(), false,sessionToken);
              if (addServer != null) {
                  for (int i=0; i<addServer.size(); i++) {
                      servers.add(addServer.get(i));
                  }
              }
              ServerData[] data = (ServerData[])
              (servers.toArray(new ServerData[0]));
              Arrays.sort(data);
              servers = new Vector(Arrays.asList(data));
              // The table for ftp lists ftp and sftp servers merged and sorted, like renderBody
              // builds it, including the default server, so the selected index is used as is.
          }
          ServerData newDefault = (ServerData) servers.elementAt(selectedIndex);
          DeliveryConfigHandler.setDefaultServer(newDefault.getName(), serverType);
      }
    }
    // Only the delete-warning branch sets body; every other path shows the server list.
    if (body == null) {
      body = renderBody(request, serverType, sessionToken);
    }
    render(request, response, body, serverType, sessionToken);
  }

  /**
   * Deletes the server saved by the first delete step. Every failure, including a missing lock, is
   * caught at the end and stored as the _xdo_admin_message session value rather than thrown.
   */
  private void handleDelete(HttpServletRequest request,String sessionToken) throws  IOException {
     HttpSession session = request.getSession();
     try {
      ConfigProvider config = GlobalContext.getConfigProvider();
      // No lock means the config file cannot be written, so the delete is abandoned before the
      // session values are read.
      FileLock lock = config.getLock("/Delivery/xdodelivery.cfg");
      if (lock == null) {
          throw new ResourceNotFoundException("Could not write to configuration file");
      }
      try {
          String deleteName = (String) session.getAttribute(DELETE_SERVER_ATTRIBUTE);
          String deleteType = (String) session.getAttribute(DELETE_TYPE_ATTRIBUTE);
          if (deleteName != null) {
             // This reverses the cleaning and Base64 encoding done in doPost's deleteServer
             // branch.
             deleteName = new String(ESAPI.encoder().decodeFromBase64(deleteName), "UTF-8");
          }
          if (deleteType != null) {
             deleteType = new String(ESAPI.encoder().decodeFromBase64(deleteType), "UTF-8");
          }
          ServerData sd = DeliveryConfigHandler.getCurrentServer(session, deleteType, request.getContextPath(),
                                                                 deleteName,sessionToken);
          Properties serverProps = sd.getServerProps();
          // WCC server may not be deleted if it is FA provisioned.
          boolean isCloudBIP = "true".equalsIgnoreCase(GlobalContext.getProperty("CLOUD_ENABLED"));
          boolean isFaWccProvisioned = false;
          if (isCloudBIP && "wcc".equals(deleteType)) {
              String passwd = serverProps.getProperty("encrypted-password");
              if (passwd != null && !passwd.startsWith("DELIVERY_wcc"))
                  isFaWccProvisioned = true;
          }
          if (isFaWccProvisioned) {
              throw new AdminException("WCC_FAPROV_SERVER_DELETE_FAILED", NLSUtils.getString(request, "WCC_FAPROV_SERVER_DELETE_FAILED",
                  "Cannot delete FA provisioned content server."), 0);
          }
          // The session keys are removed only after a successful delete, so after a failure they
          // still name the same target.
          DeliveryConfigHandler.deleteServer(deleteName, deleteType);
          session.removeAttribute(DELETE_SERVER_ATTRIBUTE);
          session.removeAttribute(DELETE_TYPE_ATTRIBUTE);


      } finally {

          // Released in finally so that an exception, including the provisioned-server refusal,
          // never leaves the config file locked.
          lock.release();
      }
    } catch (Exception e) {
      // An AdminException yields a message localized for this request; any other exception gives
      // its raw message.
      if (e instanceof AdminException) {
        session.setAttribute("_xdo_admin_message", ((AdminException)e).getMessage(request));
      } else {
        session.setAttribute("_xdo_admin_message", e.getMessage());
      }
    }
  }

  /**
   * Writes the page as UTF-8 in the request's locale, wrapping body in the delivery admin layout
   * with a single breadcrumb.
   */
  protected void render(HttpServletRequest req,
                        HttpServletResponse res,
                        BaseWebBean body,
                        String serverType,
                        String sessionToken) throws IOException {

    ServletRenderingContext context = new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    context.prepareResponse("UTF-8", true);
    // sftp servers appear on the ftp page, so the ftp tab title is used for them.
    if ("sftp".equals(serverType)) {
        serverType="ftp";
    }
    String pageTitle = DeliveryAdminUtil.getTabName(req, serverType);
    Vector breadcrumbs = new Vector();

    String[] currentPageBC = {pageTitle};
    breadcrumbs.addElement(currentPageBC);
    // The delete warning is rendered without a server type, while every other page passes the
    // resolved type.
    if ("Y".equals(req.getParameter("deleteServer"))) {
        DeliveryAdminUtil.renderBody(req, context, body, null, breadcrumbs,sessionToken);
    }
    else {
        DeliveryAdminUtil.renderBody(req, context, body, serverType, breadcrumbs,sessionToken);
    }
    context.finishResponse();
  }

  /**
   * Builds a POST form that holds the server table. The column headers, column formats and indexed
   * child stamps must be added in the same order and count: name, then URI/URL or host and port,
   * then Default when there are servers, then Delete. For example, two ftp servers give 5 columns
   * (Name, Host, Port, Default, Delete), and an ipp_printer type with no servers gives 3 (Name,
   * URI, Delete).
   */
  protected BaseWebBean renderBody(HttpServletRequest req, String serverType, String sessionToken) throws IOException {

    String contextPath = req.getContextPath();
    HttpSession session = req.getSession();
    boolean isBIEE = AdminUtils.isBIEEmode(req);

    if ("sftp".equals(serverType)) {
        serverType="ftp";
    }
    // For ftp, the sftp servers are added and the merged array is sorted in ServerData's natural
    // order. doPost's set-default path rebuilds the same order so that row indexes match.
    Vector servers = DeliveryConfigHandler.getAllServers(session, serverType, contextPath,false,sessionToken);
    // make sure we include the SFTP server
    if ("ftp".equals(serverType)) {
        Vector addServer = DeliveryConfigHandler.getAllServers(session, "sftp", contextPath, false,sessionToken);
        if (addServer != null) {
            for (int i=0; i<addServer.size(); i++) {
                servers.add(addServer.get(i));
            }
        }
    }
    ServerData[] data = (ServerData[])
                        (servers.toArray(new ServerData[0]));
    Arrays.sort(data);
    SpacerBean leftSpace = new SpacerBean();
    leftSpace.setWidth(10);
    
    CellFormatBean spacerCell = new CellFormatBean();
    spacerCell.setVAlign("top");
    spacerCell.setHAlign("left");
    spacerCell.addIndexedChild(leftSpace);
      
    TableBean table = new TableBean();
    table.setWidth("100%"); //$NON-NLS-1$
    table.setSummary("Delivery Server");
    table.setID(SERVERS_TABLE);
    
    table.setTableFormat(
      new DataObject()
      {
        // Only the tableBanding key gets a value (row banding); null leaves every other format key
        // at the table's default.
        public Object selectValue(
          RenderingContext renderingContext,
          Object  selector
        )
        {
          if ("tableBanding".equals(selector))
            return "rowBanding";
          else
            return null;
        }
      }
    );

    Vector       columnHeaders = new Vector();
    Vector       columnFormats = new Vector();

    columnHeaders.addElement(new ColumnHeader(NLSUtils.getString(req, "DELIVERY_SERVER_NAME", "Server Name")));
    columnFormats.addElement(new ColumnFormat("textFormat", "200"));
    
    // Server types that are addressed by URI or URL get one address column; all other types get
    // separate host and port columns.
    if ("ipp_printer".equals(serverType) || "ipp_fax".equals(serverType)) {
        columnHeaders.addElement(new ColumnHeader(NLSUtils.getString(req, "URI", "URI"))); //$NON-NLS-1$ //$NON-NLS-2$
        columnFormats.addElement(new ColumnFormat("textFormat", "350")); //$NON-NLS-1$ //$NON-NLS-2$
        
    } else if ("http".equals(serverType) || "wcc".equals(serverType) || "odcs".equals(serverType)) {
        columnHeaders.addElement(new ColumnHeader(NLSUtils.getString(req, "URL", "URL"))); //$NON-NLS-1$ //$NON-NLS-2$
        columnFormats.addElement(new ColumnFormat("textFormat", "350")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    else {
        columnHeaders.addElement(new ColumnHeader(NLSUtils.getString(req, "DELIVERY_SERVER_HOST", "Host")));
        columnFormats.addElement(new ColumnFormat("textFormat", "250"));
        columnHeaders.addElement(new ColumnHeader(NLSUtils.getString(req, "DELIVERY_SERVER_PORT", "Port")));
        columnFormats.addElement(new ColumnFormat("textFormat", "150"));
    }
    
    
    // The Default column exists only when at least one row exists; the stamps added later repeat
    // the same test so that the cells stay aligned.
    if (data != null && data.length > 0) {
        columnHeaders.addElement(new ColumnHeader(NLSUtils.getString(req, "DEFAULT", "Default")));
        columnFormats.addElement(new ColumnFormat("iconButtonFormat", "150"));
    }
    columnHeaders.addElement(new ColumnHeader(NLSUtils.getString(req, "DELETE", "Delete")));
    columnFormats.addElement(new ColumnFormat("iconButtonFormat", "150"));

    table.setColumnHeaderData(
            new ArrayDataSet((ColumnHeader[])
                             (columnHeaders.toArray(new ColumnHeader[0]))));

    table.setColumnFormats(
            new ArrayDataSet((ColumnFormat[])
                             (columnFormats.toArray(new ColumnFormat[0]))));

    StyledTextBean columnHeader = new StyledTextBean();
    columnHeader.setTextBinding("col_header");
    table.setColumnHeaderStamp(columnHeader);

    table.setTableData(new ArrayDataSet(data));

    // The selection control and the Set as Default button appear only with two or more servers,
    // since with one server there is nothing to switch to. Rows whose disableSelection value is
    // set cannot be chosen.
    if (data != null && data.length > 1) {
      SubmitButtonBean setDefaultButton = new SubmitButtonBean();
      setDefaultButton.setText(NLSUtils.getString(req, "SET_DEFAULT_SERVER_BUTTON", "Set as Default"));
      setDefaultButton.setShortDesc(NLSUtils.getString(req, "SET_DEFAULT_SERVER_BUTTON", "Set as Default"));
      setDefaultButton.setName(SET_DEFAULT_BUTTON);
      setDefaultButton.setFormName(SERVER_HOME_FORM);
    
      SingleSelectionBean selection = new SingleSelectionBean();
      selection.addIndexedChild(setDefaultButton);
      selection.setDisabledBinding("disableSelection");
      selection.setText(NLSUtils.getString(req, "DEFAULT_SERVER_SELECTION_PREFIX", "Select Server:"));

      table.setTableSelection(selection);
    }
    
    ButtonBean createButton = new ButtonBean();
    createButton.setText(NLSUtils.getString(req, "ADD_DELIVERY_SERVER", "Add Server"));
    createButton.setShortDesc(NLSUtils.getString(req, "ADD_DELIVERY_SERVER", "Add Server"));
    // The add link carries the already mapped type (ftp for sftp), the session token and, in BIEE
    // mode, _xmode=2, matching the hidden fields of this form.
    createButton.setDestination(
                contextPath+
                "/servlet/adm/delivery/updateserver?mode=CREATE&type="+
                serverType + "&_sTkn=" + sessionToken +
                (isBIEE ? "&_xmode=2" : ""));

    TableFooterBean footer = new TableFooterBean();
    footer.addIndexedChild(createButton);
    table.setFooter(footer);

    // Each stamp reads its cell from the row's ServerData by binding name: name links to
    // updateURL, the icons come from defaultIcon and deleteIcon, and deleteURL gives the delete
    // target.
    LinkBean name = new LinkBean();
    name.setTextBinding("name");
    name.setDestinationBinding("updateURL");
    name.setStyleClass("OraLinkText");
    table.addIndexedChild(name);

    // This test is the complement of the header branches above, so host and port cells appear
    // exactly where host and port headers were added; http, wcc and odcs share the URI binding
    // under their URL header.
    if (!"ipp_printer".equals(serverType) && !"ipp_fax".equals(serverType) &&
        !"http".equals(serverType) && !"wcc".equals(serverType) && !"odcs".equals(serverType)) {
        StyledTextBean host = new StyledTextBean();
        host.setTextBinding("host");
        host.setStyleClass("OraTableCellText");
        table.addIndexedChild(host);

        StyledTextBean port = new StyledTextBean();
        port.setTextBinding("port");
        port.setStyleClass("OraTableCellText");
        table.addIndexedChild(port);
    }
    else {
        StyledTextBean uri = new StyledTextBean();
        uri.setTextBinding("URI");
        uri.setStyleClass("OraTableCellText");
        table.addIndexedChild(uri);
    }
    
    if (data != null && data.length > 0) {
        ImageBean defaultIcon = new ImageBean();
        defaultIcon.setSourceBinding("defaultIcon");
        defaultIcon.setShortDesc(NLSUtils.getString(req, "DEFAULT", "Default"));
        table.addIndexedChild(defaultIcon);
    }

    ImageBean deleteIcon = new ImageBean();
    deleteIcon.setSourceBinding("deleteIcon");
    deleteIcon.setAttributeValue(UIConstants.DESTINATION_ATTR, 
                                 new DataBoundValue("deleteURL"));
    deleteIcon.setShortDesc(NLSUtils.getString(req, "DELETE", "Delete"));
    table.addIndexedChild(deleteIcon);

    CellFormatBean tableCell = new CellFormatBean();
    tableCell.addIndexedChild(table);

    RowLayoutBean rowLayout = new RowLayoutBean();
    rowLayout.addIndexedChild(spacerCell);
    rowLayout.addIndexedChild(tableCell);

    // The hidden type field makes a post-back, such as Set as Default, resolve to the same server
    // type. _sTkn and _xmode carry the session token and BIEE mode into the next request.
    FormValueBean typeBean = new FormValueBean("type", serverType);
    FormValueBean sessionTokenFV = new FormValueBean("_sTkn", sessionToken);

    FormBean form = new FormBean();
    form.setName(SERVER_HOME_FORM);
    form.setID(SERVER_HOME_FORM);
    form.setMethod("POST");
    form.addIndexedChild(rowLayout);
    form.addIndexedChild(typeBean);
    form.addIndexedChild(sessionTokenFV);
    if (isBIEE) {
        FormValueBean bieeModeFV = new FormValueBean("_xmode", "2");
        form.addIndexedChild(bieeModeFV);
    }
    

    return form;
  }

}
