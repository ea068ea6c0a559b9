/*
 * Runs an admin page where configuration resource files (fonts, digital signatures, ICC profiles,
 * SSH private keys, SSL certificates and JDBC client certificates) are uploaded, listed and
 * deleted. doGet hands off to doPost, which checks the session, stores any multipart upload
 * through handleUpload, and then renders the page as a tree of UI beans wrapped in the admin
 * sub-tabs. Deletion takes two requests: a table icon link asks for confirmation and parks the
 * file name and type in the session, and a later confirming request reads and clears them, then
 * deletes unless getFileReferences finds the file still in use. Outcomes go to the user through
 * the "_xdo_admin_message" session attribute rather than through return values.
 */
package oracle.xdo.servlet.ui.admin;

import java.awt.color.ICC_Profile;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.ui.partial.PartialPageEventUtils;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.SubTabLayoutBean;
import oracle.cabo.ui.beans.message.MessageCheckBoxBean;
import oracle.cabo.ui.beans.message.MessageChoiceBean;
import oracle.cabo.ui.beans.message.MessageFileUploadBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.partial.PartialPageContext;
import oracle.cabo.ui.partial.PartialPageUtils;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.delivery.DeliveryConfig;
import oracle.xdo.delivery.http.HTTPClient_2;
import oracle.xdo.delivery.ssh2.sftp.SFTPUtil;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.service.delivery.DeliveryConfigLoader;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.config.pki.PKCS12File;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.HTTPDataSource;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.WSDLDataSource;
import oracle.xdo.servlet.resources.ConfigResourceMgr;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.resources.PKIConfig;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.scan.ScanUtils;
import oracle.xdo.servlet.ui.ColumnFormat;
import oracle.xdo.servlet.ui.ColumnHeader;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.Utils;

/**
 * Servlet for uploading and managing config resources e.g - fonts, digital signatures, etc..
 */
public class ManageConfigResources extends HttpServlet
{
  private static final long serialVersionUID = -2920394124489571961L;
  /**
   * Name of a hidden form field that is empty by default; the generated script fills it with
   * listFileForType when the filter choice changes, and renderBody reads the filter only when this
   * parameter is present.
   */
  private static final String EVENT                     = "event";
  /**
   * Name of the file type choice in the upload section; handleUpload reads the part with this name
   * to decide how the uploaded file is checked and stored.
   */
  private static final String UPLOAD_FILE_TYPE          = "uploadFileType";

  /**
   * IDs and names for the links in the System Maintenance sub-tab bar built by addMainTabs.
   */
  static final String SERVER_CONFIG_TAB                 = "server_config_tab";
  static final String SCHEDULER_CONFIG_TAB              = "scheduler_config_tab";
  static final String SCHEDULER_DIAGNOSTICS_TAB         = "scheduler_diagnostics_tab";
  static final String REPORTVIEWER_CONFIG_TAB           = "reportviewer_config_tab";
  static final String MANAGE_CACHE_TAB                  = "manage_cache_tab";
  private static final String MANAGE_DIAG_LOG_TAB       = "manage_diag_log_tab";
  public static final String MANAGE_CONFIGURATION_RESOURCES_TAB = "manage_configuration_resources_tab";

  /**
   * The form name is written into the generated script and into the upload button, so all of them
   * must agree for validation and resubmission to work.
   */
  private static final String FILE_UPLOAD_FORM          = "FileUploadForm";
  /**
   * Field name of the file input; handleUpload recognises the file part by it and the validation
   * script reads its value, so changing it in one place breaks the others.
   */
  private static final String UPLOAD_FILE_ID            = "uploadFieldId";
  /**
   * handleUpload treats the mere presence of a part with this name as "overwrite requested",
   * because browsers submit a checkbox only when it is checked.
   */
  private static final String OVERWRITE_CHECKBOX        = "overwriteChx";

  /**
   * Value the filter script writes into the event field, which makes renderBody take the filter
   * from the uploadedFileType parameter.
   */
  private static final String listFileForType           = "listFileForType";

  /**
   * These two session attributes carry a pending deletion from the confirmation page to the
   * confirming request; renderBody removes them before deleting.
   */
  private static final String DELETE_FILENAME_ATTRIBUTE = "_xdo_config_res_delete_filename";
  private static final String DELETE_FILETYPE_ATTRIBUTE = "_xdo_config_res_delete_filetype"; 
  
  /**
   * 100 * 1024 * 1024 is 104,857,600 bytes; handleUpload uses it when the FILE_UPLOAD_MAX_SIZE
   * property is missing, blank or not an integer.
   */
  private static final int DEFAULT_FILE_UPLOAD_MAX_SIZE = 100 * 1024 * 1024; // 100 mb

  /**
   * Delegating means both methods share the access check, upload handling and rendering, so a GET
   * with the delete parameters behaves like a POST.
   */
  public void doGet (HttpServletRequest req, HttpServletResponse res) 
    throws ServletException, IOException
  {
    doPost(req, res);
  }

  public void doPost (HttpServletRequest request, HttpServletResponse response) 
    throws ServletException, IOException
  {
    // get session data
    if (!AdminUtils.checkAccessAndValidateSession(request, response)) return;  
    // Reached only when the access check passed; the token obtained below is appended as _sTkn to
    // every link and form destination this page builds.
    AdminUtils.setFromSessionId(request);
    HttpSession session = request.getSession();
    String sessionToken = AdminUtils.handleSetToken(request);
    // When set, every destination built here also gets "&_xmode=2" so the mode carries over to the
    // next request.
    boolean isBIEE = AdminUtils.isBIEEmode(request);

    // Handle Upload.
    if (request.getContentType() != null && request.getContentType().toLowerCase().indexOf("multipart/form-data") > -1) 
    {
      // The content type test is a case-insensitive substring match, so "multipart/form-data;
      // boundary=..." also qualifies; running the upload before render means the session message
      // it sets and the newly stored file are in place when the page and file list are built.
      handleUpload(request, response, session);
    }

    try
    {    
      render (request, response, session, sessionToken, isBIEE);
    }
    catch (ResourceNotFoundException re)
    {
      // doPost may only throw ServletException or IOException, so the checked resource exception
      // is wrapped.
      throw new ServletException(re);
    }
  }

  /**
   * Maps the type string to a FileType, refuses to delete while getFileReferences reports uses,
   * otherwise asks the resource manager to delete; every outcome is reported through the session
   * message. An unrecognised type string yields null, and with a non-empty name the switch in
   * getFileReferences then throws, which the catch below reports as a failed deletion.
   */
  private void deleteFile(String fileName, String uiFileType, HttpServletRequest request, HttpSession session) throws IOException
  {
    ConfigResourceMgr.FileType fileType = matchUIFileTypeWithInternalFileType(uiFileType);
    try
    {
      // A null or empty result means nothing refers to the file; any other text, such as "Font
      // Mappings [...]", is shown to the user and blocks the deletion.
      String fileReferences = getFileReferences(request, fileType, fileName);
      if (fileReferences != null && !fileReferences.isEmpty())
      {
        session.setAttribute("_xdo_admin_message", NLSUtils.getString(request,
                                                                      "CONFIG_FILE_REFERENCE_EXISTS",
                                                                      "File is referenced in {0}. Please delete the references and retry.",
                                                                      new String[] { fileReferences }));

      }
      else if (AdminUtils.getConfigResourceManager().deleteFile(fileType, fileName)) 
      {
        session.setAttribute("_xdo_admin_message", NLSUtils.getString(request,
                                                                      "CONFIG_FILE_DELETE_SUCCESSFUL",
                                                                      "File {0} deleted successfully.",
                                                                      new Object[] {fileName}));
        // Only the successful branch marks the message as a confirmation; the other branches set
        // the message text alone.
        session.setAttribute("_xdo_admin_message_type", "confirmation");
      }
      else 
      {
        session.setAttribute("_xdo_admin_message", NLSUtils.getString(request,
                                                                      "CONFIG_FILE_DELETE_UNSUCCESSFUL",
                                                                      "Failed to delete file {0}.",
                                                                      new Object[] {fileName}));
      }
    } 
    catch (Exception exception)
    {
      Logger.log(exception);
      // The generic failure text is set first and replaced by the localized text when the
      // exception is an AdminException, so a message is always present after a failure.
      session.setAttribute("_xdo_admin_message", NLSUtils.getString(request,
                                                                    "CONFIG_FILE_DELETE_UNSUCCESSFUL",
                                                                    "Failed to delete file {0}.",
                                                                    new Object[] { fileName }));
      if (exception instanceof AdminException)
      {
        session.setAttribute("_xdo_admin_message", ((AdminException)exception).getMessage(request));
      }
    }
  }

  /**
   * Create the view context and prepare the headers.
   */
  protected void render(HttpServletRequest req, HttpServletResponse res, HttpSession session, String sessionToken,
      boolean isBIEE) throws IOException, ResourceNotFoundException
  {
    // Creates the rendering context with the request locale, opens a UTF-8 response, lets
    // renderBody add the page, then finishes the response; prepareResponse must come before any
    // bean output.
    ServletRenderingContext context = new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    context.prepareResponse("UTF-8", true);
    renderBody(req, context, session, sessionToken, isBIEE);
    context.finishResponse();
  }

  /**
   * Builds the whole page: the Return button, the upload section with type choice and overwrite
   * checkbox, the filtered table of stored files, and the inline script, all inside one upload
   * form. It also handles both steps of deletion: the first step replaces the page with a
   * confirmation and returns early, the second performs the delete before the normal page is built
   * so the table no longer lists the file.
   */
  protected void renderBody(HttpServletRequest req, ServletRenderingContext ctx, HttpSession session,
      String sessionToken, boolean isBIEE) throws ResourceNotFoundException, IOException
  {
    String selectedFileType = null;
    // The filter is read only after the script resubmitted the form; a first visit or an upload
    // leaves it null, which lists every type. A value matching no FileType also ends up null.
    if (req.getParameter(EVENT) != null)
    {
      selectedFileType = req.getParameter("uploadedFileType");
    }

    String contextPath = req.getContextPath();

    // First step of deletion: the file name and type are kept in the session and the confirmation
    // from getDeleteWarning is rendered in place of the form; if building it throws an
    // XDOException, the message is stored and the normal page is built instead.
    if ("Y".equals(req.getParameter("deleteConfigFile")))
    {

      String returnPath = "/servlet/adm/config/manageconfigresources";
      String fileName = req.getParameter("fileName");

      try
      {
        session.setAttribute(DELETE_FILENAME_ATTRIBUTE, fileName);
        session.setAttribute(DELETE_FILETYPE_ATTRIBUTE, req.getParameter("fileType"));         
        addMainTabs(req, ctx, sessionToken, isBIEE, AdminUtils.getDeleteWarning(req, returnPath, fileName, sessionToken),
            contextPath);

        return;
      }
      catch (XDOException e)
      {
        session.setAttribute("_xdo_admin_message", e.getMessage());
      }
    }
    // Second step: it requires both the confirm parameter and a pending name in the session, and
    // the attributes are removed before deleting, so repeating the confirming request finds
    // nothing to delete.
    if (req.getParameter("DeleteConfirmYes") != null && session.getAttribute(DELETE_FILENAME_ATTRIBUTE) != null)
    {
      String deleteName = (String)session.getAttribute(DELETE_FILENAME_ATTRIBUTE);
      String fileType = (String)session.getAttribute(DELETE_FILETYPE_ATTRIBUTE);  
      session.removeAttribute(DELETE_FILENAME_ATTRIBUTE);
      session.removeAttribute(DELETE_FILETYPE_ATTRIBUTE);
      deleteFile(deleteName, fileType, req, session);
     
    }

    // The same value preselects the filter choice and restricts the table rows.
    ConfigResourceMgr.FileType selectedUIFileType = matchUIFileTypeWithInternalFileType(selectedFileType);

    ButtonBean ret = new ButtonBean();
    // Leads back to the admin servlet, keeping the session token and mode flag.
    ret.setDestination(contextPath + "/servlet/admin" + "?_sTkn=" + sessionToken
        + (isBIEE ? "&_xmode=2" : ""));
    ret.setText(NLSUtils.getString(req, "RETURN_BUTTON", "Return"));
    ret.setShortDesc(NLSUtils.getString(req, "RETURN_BUTTON", "Return"));

    SpacerBean buttonSpace = new SpacerBean();
    buttonSpace.setWidth(5);
    
    CellFormatBean buttonsCell = new CellFormatBean();
    buttonsCell.setVAlign("top");
    buttonsCell.setHAlign("end");
    buttonsCell.addIndexedChild(ret);

    RowLayoutBean buttonRowLayout = new RowLayoutBean();
    buttonRowLayout.setWidth("100%");
    buttonRowLayout.addIndexedChild(buttonsCell);

    HeaderBean uploadHeader = new HeaderBean();

    uploadHeader.setText(NLSUtils.getString(req, "UPLOAD_FILE", "Upload File"));
    StackLayoutBean uploadStackBean = new StackLayoutBean();
    MessageFileUploadBean uploadBean = new MessageFileUploadBean();

    // The uploadBean and the ScriptBean call need to match
    uploadBean.setPrompt(NLSUtils.getString(req, "UPLOAD_FILE", "Upload File"));
    // handleUpload finds the file part and the script reads the field through this name, so they
    // must match UPLOAD_FILE_ID.
    uploadBean.setName(UPLOAD_FILE_ID);

    SpacerBean smallVertSpace = new SpacerBean();
    smallVertSpace.setHeight(10);
    uploadStackBean.addIndexedChild(uploadBean);
    uploadStackBean.addIndexedChild(smallVertSpace);

    // Scriptbean uploadFieldId MUST match uploadBean
    ScriptBean script = new ScriptBean();

    // This text is embedded inside a single-quoted JavaScript string in the script below.
    String uploadFileReqMsg = NLSUtils.getString(req, "UPLOAD_FILE_REQUIRED",
        "Please provide the required information for upload file path.");
    // validateUpload shows an error and returns false while the file field is empty, which cancels
    // the upload button's submit. The onchange handler of the filter choice sets the event field
    // to listFileForType, switches the form encoding to url-encoded and submits, so doPost does
    // not see multipart content, skips handleUpload, and renderBody reads the new filter.
    script
        .setText("function validateUpload() { var fileName = document.forms['" + FILE_UPLOAD_FORM + "']." + UPLOAD_FILE_ID + ".value;"
            + "  if (fileName == null || fileName == '') {"
            + "  MessageDialog.showError ('" + uploadFileReqMsg + "');" + "return false;" + "}" + "return true;" + "}\n "
            + "document.forms['" + FILE_UPLOAD_FORM + "'].uploadedFileType.onchange=function () {"
            + "document.forms['" + FILE_UPLOAD_FORM + "']." + EVENT + ".value='" + listFileForType + "' ;\n"
            + " document.forms['" + FILE_UPLOAD_FORM + "'].enctype='application/x-www-form-urlencoded';" + " document.forms['"
            + FILE_UPLOAD_FORM + "'].submit();" + "return true;" + "} \n" + "");

    FormBean form = new FormBean();
    form.setName(FILE_UPLOAD_FORM);
    form.setID(FILE_UPLOAD_FORM);
    // Makes the form submit as multipart/form-data, which is what doPost checks for before calling
    // handleUpload.
    form.setUsesUpload(true);
    // The form posts back to this servlet, so uploads, filtering and rendering all go through
    // doPost.
    form.setDestination(contextPath + "/servlet/adm/config/manageconfigresources" + "?_sTkn=" + sessionToken
        + (isBIEE ? "&_xmode=2" : ""));
    form.setMethod("POST");


    // The token is sent both in the destination query and as a hidden field.
    FormValueBean sessionTokenFV = new FormValueBean();
    sessionTokenFV.setID("_sTkn");
    sessionTokenFV.setName("_sTkn");
    sessionTokenFV.setValue(sessionToken);
    form.addIndexedChild(sessionTokenFV);

    // Left empty here; only the filter script gives it a value, so an ordinary upload submit
    // carries no event.
    FormValueBean event = new FormValueBean();
    event.setID(EVENT);
    event.setName(EVENT);
    event.setValue(null);
    form.addIndexedChild(event);

    // Upload choice without a blank option and without a preselection, so the first option, Font,
    // is what a browser submits unless the user picks another; its name matches what handleUpload
    // reads.
    addFileTypeChoiceBean(req, uploadStackBean,
      NLSUtils.getString(req, "FILE_TYPE", "File Type"), 
      UPLOAD_FILE_TYPE, 
      null, 
      Boolean.FALSE);
    uploadStackBean.addIndexedChild(smallVertSpace);

    // Adds the overwrite checkbox and the Upload button built by buildCustomUploadTable.
    uploadStackBean.addIndexedChild(buildCustomUploadTable(req, sessionToken));
    uploadHeader.addIndexedChild(uploadStackBean);

    CellFormatBean actionsCell = new CellFormatBean();
    actionsCell.setVAlign("top");
    actionsCell.setHAlign("start");

    RowLayoutBean actionRowLayout = new RowLayoutBean();
    actionRowLayout.addIndexedChild(buttonSpace);

    actionRowLayout.addIndexedChild(actionsCell);

    StackLayoutBean mainLayout = new StackLayoutBean();
    mainLayout.addIndexedChild(buttonRowLayout);

    mainLayout.addIndexedChild(uploadHeader);

    mainLayout.addIndexedChild(actionRowLayout);

    form.addIndexedChild(mainLayout);

    StackLayoutBean uploadedFileLayout = new StackLayoutBean();

    uploadedFileLayout.addIndexedChild(buttonSpace);
    // The filter choice gets a blank "ALL" option first and preselects the current filter; its
    // name "uploadedFileType" matches both the script and the parameter renderBody reads.
    addFileTypeChoiceBean(req, uploadedFileLayout,
      NLSUtils.getString(req, "FILTER_BY_TYPE", "Filter By Type"),
      "uploadedFileType", 
      selectedUIFileType, 
      Boolean.TRUE);
    uploadedFileLayout.addIndexedChild(smallVertSpace);

    // Adds the table of stored files for the current filter.
    addUploadedFiles(req, uploadedFileLayout, selectedUIFileType, isBIEE, sessionToken);

    HeaderBean fileListHeader = new HeaderBean();

    fileListHeader.setText(NLSUtils.getString(req, "MANAGE_UPLOADED_FILES", "Manage Uploaded Files"));
    fileListHeader.addIndexedChild(uploadedFileLayout);

    form.addIndexedChild(fileListHeader);
    // Placed after the choice fields so that the inline script, which assigns
    // uploadedFileType.onchange when it runs, comes after the element it refers to.
    form.addIndexedChild(script);

    // The same wrapper is used for the confirmation page, so both views share tabs, header and
    // breadcrumb.
    addMainTabs(req, ctx, sessionToken, isBIEE, form, contextPath);
  }
  
  /**
   * Wraps the given content in the admin sub-tab bar, a "System Maintenance" header and a single
   * breadcrumb, then hands it to AdminUtils.renderAdminPage; it serves both the normal page and
   * the delete confirmation.
   */
  private void addMainTabs(HttpServletRequest req, ServletRenderingContext ctx, String sessionToken, boolean isBIEE, BaseWebBean form,
      String contextPath) 
    throws IOException
  {
    // Set the partial page context before rendering anything
    PartialPageContext partialPageContext = PartialPageEventUtils.createPartialPageContext(req);
    if (partialPageContext != null)
    {
      PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
    }

    String pageTitle = NLSUtils.getString(req, "MANAGE_CONFIGURATION_RESOURCES", "Upload Center");

    // A single entry holding the page title is the whole breadcrumb trail.
    Vector<String[]> breadcrumbs = new Vector<String[]>();
    String[] currentPageBC = { pageTitle };
    breadcrumbs.addElement(currentPageBC);

    BaseMutableUINode pageContent = null;

    SubTabLayoutBean subTabLayout = new SubTabLayoutBean();

    SubTabBarBean subTabBar = new SubTabBarBean();
    LinkBean serverLink = new LinkBean();
    serverLink.setID(SERVER_CONFIG_TAB);
    serverLink.setName(SERVER_CONFIG_TAB);
    serverLink.setText(NLSUtils.getString(req, "SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
    serverLink.setShortDesc(NLSUtils.getString(req, "SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
    serverLink.setStyleClass("OraLinkText");
    serverLink.setDestination(contextPath + "/servlet/adm/config/serverconfig" + "?_sTkn=" + sessionToken
        + (isBIEE ? "&_xmode=2" : ""));
    subTabBar.addLink(serverLink);

    LinkBean schedulerLink = new LinkBean();
    schedulerLink.setID(SCHEDULER_CONFIG_TAB);
    schedulerLink.setName(SCHEDULER_CONFIG_TAB);
    schedulerLink.setText(NLSUtils.getString(req, "SCHEDULER_CONFIG_PAGE_TITLE", "Scheduler Configuration"));
    schedulerLink.setShortDesc(NLSUtils.getString(req, "SCHEDULER_CONFIG_PAGE_TITLE", "Scheduler Configuration"));
    schedulerLink.setStyleClass("OraLinkText");
    schedulerLink.setDestination(contextPath + "/servlet/adm/config/schedulerconfig11g" + "?_sTkn=" + sessionToken
        + (isBIEE ? "&_xmode=2" : ""));
    subTabBar.addLink(schedulerLink);

    LinkBean diagnosticsLink = new LinkBean();
    diagnosticsLink.setID(SCHEDULER_DIAGNOSTICS_TAB);
    diagnosticsLink.setName(SCHEDULER_DIAGNOSTICS_TAB);
    diagnosticsLink.setText(NLSUtils.getString(req, "SCHEDULER_DIAGNOSIS_PAGE_TITLE", "Scheduler Diagnostics"));
    diagnosticsLink
        .setShortDesc(NLSUtils.getString(req, "SCHEDULER_DIAGNOSIS_PAGE_TITLE", "Scheduler Diagnostics"));
    diagnosticsLink.setStyleClass("OraLinkText");
    diagnosticsLink.setDestination(contextPath + "/servlet/adm/config/schedulerdiagnostics" + "?_sTkn="
        + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    subTabBar.addLink(diagnosticsLink);

    LinkBean reportViewerLink = new LinkBean();
    reportViewerLink.setID(REPORTVIEWER_CONFIG_TAB);
    reportViewerLink.setName(REPORTVIEWER_CONFIG_TAB);
    reportViewerLink.setText(NLSUtils.getString(req, "REPORTVIEWER_CONFIG_PAGE_TITLE",
        "Report Viewer Configuration"));
    reportViewerLink.setShortDesc(NLSUtils.getString(req, "REPORTVIEWER_CONFIG_PAGE_TITLE",
        "Report Viewer Configuration"));
    reportViewerLink.setStyleClass("OraLinkText");
    reportViewerLink.setDestination(contextPath + "/servlet/adm/config/reportviewer" + "?_sTkn=" + sessionToken
        + (isBIEE ? "&_xmode=2" : ""));
    subTabBar.addLink(reportViewerLink);

    LinkBean clearObjectCacheLink = new LinkBean();
    clearObjectCacheLink.setID(MANAGE_CACHE_TAB);
    clearObjectCacheLink.setName(MANAGE_CACHE_TAB);
    clearObjectCacheLink.setText(NLSUtils.getString(req, "MANAGE_CACHE_PAGE_TITLE", "Manage Cache"));
    clearObjectCacheLink.setShortDesc(NLSUtils.getString(req, "MANAGE_CACHE_PAGE_TITLE", "Manage Cache"));
    clearObjectCacheLink.setStyleClass("OraLinkText");
    clearObjectCacheLink.setDestination(contextPath + "/servlet/adm/config/managecache" + "?_sTkn=" + sessionToken
        + (isBIEE ? "&_xmode=2" : ""));
    subTabBar.addLink(clearObjectCacheLink);

    LinkBean manageDiagDataLink = new LinkBean();
    manageDiagDataLink.setID(MANAGE_DIAG_LOG_TAB);
    manageDiagDataLink.setName(MANAGE_DIAG_LOG_TAB);
    manageDiagDataLink.setText(NLSUtils.getString(req, "MANAGE_DIAG_LOG_PAGE_TITLE", "Manage Job Diagnostics Log"));
    manageDiagDataLink.setShortDesc(NLSUtils.getString(req, "MANAGE_DIAG_LOG_PAGE_TITLE", "Manage Job Diagnostics Log"));
    manageDiagDataLink.setStyleClass("OraLinkText");
    manageDiagDataLink.setDestination(contextPath + "/servlet/adm/config/managejobdiagnosticslog" + "?_sTkn=" + sessionToken
        + (isBIEE ? "&_xmode=2" : ""));
    subTabBar.addLink(manageDiagDataLink);
    
    // AdminUtils adds the link for this page after the six links above, which occupy indices 0 to
    // 5.
    AdminUtils.addManageConfigResources(req, sessionToken, isBIEE, contextPath, subTabBar);

    // Index 6 selects the seventh link, the one expected from addManageConfigResources; adding or
    // removing a link above shifts which tab appears selected.
    int currentTabIndex = 6;
    subTabBar.setSelectedIndex(currentTabIndex);
    subTabLayout.setSubTabs(subTabBar);

    SpacerBean topSpace = new SpacerBean();
    topSpace.setHeight(5);

    SpacerBean bottomSpace = new SpacerBean();
    bottomSpace.setHeight(25);

    subTabLayout.addIndexedChild(topSpace);
    subTabLayout.addIndexedChild(form);
    subTabLayout.addIndexedChild(bottomSpace);

    HeaderBean pageHeader = new HeaderBean();
    pageHeader.setText(NLSUtils.getString(req, "SYSTEM_MAINTENANCE", "System Maintenance"));
    pageHeader.addIndexedChild(subTabLayout);
    pageHeader.addIndexedChild(bottomSpace);

    pageContent = pageHeader;

    AdminUtils.renderAdminPage(req, ctx, pageContent, breadcrumbs, sessionToken);
  }
  
  /**
   * Builds the row with the overwrite checkbox and the Upload button; the button's onclick returns
   * the result of validateUpload, so an empty file field stops the submit on the client.
   */
  private RowLayoutBean buildCustomUploadTable(HttpServletRequest req, String sessionToken)
  {
    SubmitButtonBean uploadButton = new SubmitButtonBean();
    uploadButton.setFormName(FILE_UPLOAD_FORM);
    uploadButton.setName("Upload Button");
    uploadButton.setOnClick("return validateUpload();");

    uploadButton.setText(NLSUtils.getString(req, "UPLOAD_BUTTON", "Upload"));
    uploadButton.setShortDesc(NLSUtils.getString(req, "UPLOAD_BUTTON", "Upload"));
    uploadButton.setDestination(req.getContextPath() + "/servlet/adm/config/updatefont?mode=UPLOAD" + "&_sTkn=" + sessionToken);

    // Its name must equal OVERWRITE_CHECKBOX, since handleUpload only checks that a part with this
    // name arrived.
    MessageCheckBoxBean overwriteChkbox = new MessageCheckBoxBean();
    overwriteChkbox.setPrompt(NLSUtils.getString(req, "OVERWRITE_FONTS", "Overwrite"));
    overwriteChkbox.setLabeledNodeID(OVERWRITE_CHECKBOX);
    overwriteChkbox.setName(OVERWRITE_CHECKBOX);
    overwriteChkbox.setID(OVERWRITE_CHECKBOX);

    SpacerBean leftSpace = new SpacerBean();
    leftSpace.setWidth(10);

    RowLayoutBean uploadFileRowLayout = new RowLayoutBean();

    uploadFileRowLayout.addIndexedChild(overwriteChkbox);
    uploadFileRowLayout.addIndexedChild(leftSpace);
    uploadFileRowLayout.addIndexedChild(uploadButton);

    RowLayoutBean uploadRow = new RowLayoutBean();
    CellFormatBean uploadCell = new CellFormatBean();
    uploadCell.addIndexedChild(uploadFileRowLayout);

    uploadRow.addIndexedChild(uploadCell);

    return uploadRow;
  }
  
  /**
   * Adds to the parent a choice listing the six file types in fixed order, optionally preceded by
   * a blank option; option values are FileType.toString(), which
   * matchUIFileTypeWithInternalFileType maps back, and the option equal to selectedFileType is
   * marked selected. The element ID is the name plus "Id".
   */
  private MessageChoiceBean addFileTypeChoiceBean(HttpServletRequest req, BaseMutableUINode parent, String label, 
      String name, ConfigResourceMgr.FileType  selectedFileType, boolean addBlank) 
    {  
    OptionBean optBean = null;
    
    Locale locale = NLSUtils.getCurrentLocale(req);
    
    MessageChoiceBean bean = new MessageChoiceBean();
    bean.setPrompt(label);
    bean.setName(name);
    bean.setID(name + "Id");
    
    // The blank option shows no text and submits "ALL", used by the filter to mean every type.
    if (addBlank)
    {
      optBean = new OptionBean();
      optBean.setText("");
      optBean.setValue("ALL");
      bean.addOption(optBean);
    }

    optBean = new OptionBean();
    optBean.setText( getFileTypeDisplay(locale, ConfigResourceMgr.FileType.Font) );
    optBean.setValue(ConfigResourceMgr.FileType.Font.toString());
    bean.addOption(optBean);
    optBean.setSelected( selectedFileType == ConfigResourceMgr.FileType.Font);

    optBean = new OptionBean();
    optBean.setText( getFileTypeDisplay(locale, ConfigResourceMgr.FileType.DigitalSignature));
    optBean.setValue(ConfigResourceMgr.FileType.DigitalSignature.toString());
    bean.addOption(optBean);
    optBean.setSelected( selectedFileType ==  ConfigResourceMgr.FileType.DigitalSignature);

    optBean = new OptionBean();
    optBean.setText( getFileTypeDisplay(locale, ConfigResourceMgr.FileType.ICCProfile));
    optBean.setValue(ConfigResourceMgr.FileType.ICCProfile.toString());
    optBean.setSelected( selectedFileType ==  ConfigResourceMgr.FileType.ICCProfile);
    bean.addOption(optBean);

    optBean = new OptionBean();
    optBean.setText( getFileTypeDisplay(locale, ConfigResourceMgr.FileType.SSHPrivateKey));
    optBean.setValue(ConfigResourceMgr.FileType.SSHPrivateKey.toString());
    bean.addOption(optBean);  
    optBean.setSelected( selectedFileType ==   ConfigResourceMgr.FileType.SSHPrivateKey);
    
    optBean = new OptionBean();
    optBean.setText( getFileTypeDisplay(locale, ConfigResourceMgr.FileType.SSLCertificate));
    optBean.setValue(ConfigResourceMgr.FileType.SSLCertificate.toString());
    bean.addOption(optBean);    
    optBean.setSelected( selectedFileType ==    ConfigResourceMgr.FileType.SSLCertificate);
    
    optBean = new OptionBean();
    optBean.setText( getFileTypeDisplay(locale, ConfigResourceMgr.FileType.JDBCClientCertificate));
    optBean.setValue(ConfigResourceMgr.FileType.JDBCClientCertificate.toString());
    bean.addOption(optBean);  
    optBean.setSelected( selectedFileType ==    ConfigResourceMgr.FileType.JDBCClientCertificate);     

    parent.addIndexedChild(bean);
    
    return bean;
  }
  
  /**
   * Returns the localized label for a file type; any value not matched by the first five checks,
   * null included, gets the JDBC client certificate label.
   */
  private String getFileTypeDisplay(Locale locale, ConfigResourceMgr.FileType fileType) 
  {
    if (fileType == ConfigResourceMgr.FileType.Font) 
    {
      return NLSUtils.getString(locale, "FONT", "Font");
    }
    else if (fileType == ConfigResourceMgr.FileType.DigitalSignature)
    {
      return NLSUtils.getString(locale, "DIGITAL_SIGNATURE", "Digital Signature");
    }
    else if (fileType == ConfigResourceMgr.FileType.ICCProfile)
    {
      return NLSUtils.getString(locale, "ICC_PROFILE", "ICC Profile");
    }
    else if (fileType == ConfigResourceMgr.FileType.SSHPrivateKey)
    {
      return NLSUtils.getString(locale, "SSH_PRIVATE_KEY", "SSH Private Key");
    }
    else if (fileType == ConfigResourceMgr.FileType.SSLCertificate)
    {
      return NLSUtils.getString(locale, "SSL_CERTIFICATE", "SSL Certificate");
    }
    else // JDBCClientCertificate
    {
      return NLSUtils.getString(locale, "JDBC_CLIENT_CERTIFICATE", "JDBC Client Certificate"); 
    }
  }
  
  /**
   * Builds the three-column table of stored files. Column header i, column format i and the i-th
   * stamp added to the table describe the same column, so the three lists must stay in step. Each
   * stamp is bound to a key that ConfigFileTypeDO.selectValue answers for its row.
   */
  private void addUploadedFiles(HttpServletRequest req, BaseMutableUINode parent, 
                                ConfigResourceMgr.FileType selectedFileType, boolean isBIEE, String sessionToken)
  {
    // Add a structure for the table
    SpacerBean leftSpace = new SpacerBean();
    leftSpace.setWidth(10);

    // Put the horizontal space in front of it all
    CellFormatBean spacerCell = new CellFormatBean();
    spacerCell.setVAlign("top");
    spacerCell.setHAlign("left");
    spacerCell.addIndexedChild(leftSpace);

    // *** TABLE *** VIEW ***
    TableBean table = new TableBean();
    table.setWidth("100%");
    table.setSummary("Uploaded Config Files");
    table.setID("uploadedFileTable");
    // Add the banding format
    table.setTableFormat(new DataObject()
    {
      public Object selectValue(RenderingContext cfg, Object key)
      {
        if ("tableBanding".equals(key))
        {
          return "rowBanding";
        }
        return null;
      }
    });

    Vector<ColumnHeader> columnHeaders = new Vector<ColumnHeader>();
    Vector<ColumnFormat> columnFormats = new Vector<ColumnFormat>();

    columnHeaders.addElement(new ColumnHeader(NLSUtils.getString(req, "FILE_TYPE", "File Type")));
    // Widths are strings: 200, 350 and 150 for type, name and delete columns.
    columnFormats.addElement(new ColumnFormat("textFormat", "200"));

    columnHeaders.addElement(new ColumnHeader(NLSUtils.getString(req, "FILE_NAME", "File Name")));
    columnFormats.addElement(new ColumnFormat("textFormat", "350"));

    columnHeaders.addElement(new ColumnHeader(NLSUtils.getString(req, "DELETE", "Delete")));
    columnFormats.addElement(new ColumnFormat("iconButtonFormat", "150"));

    table.setColumnHeaderData(new ArrayDataSet(columnHeaders.toArray(new ColumnHeader[0])));
    table.setColumnFormats(new ArrayDataSet(columnFormats.toArray(new ColumnFormat[0])));

    // Add a stamp for the column headers
    StyledTextBean columnHeader = new StyledTextBean();
    columnHeader.setTextBinding("col_header");
    table.setColumnHeaderStamp(columnHeader);

    // Stamps for each of the columns
    StyledTextBean fileType = new StyledTextBean();
    fileType.setTextBinding("fileType");
    fileType.setStyleClass("OraTableCellText");
    table.addIndexedChild(fileType);

    StyledTextBean name = new StyledTextBean();
    name.setTextBinding("fileName");
    name.setStyleClass("OraTableCellText");
    table.addIndexedChild(name);
    
    ImageBean deleteIcon = new ImageBean();
    deleteIcon.setSourceBinding("deleteIcon");
    // Binding the image destination to deleteURL makes each icon issue the first-step delete
    // request for its own row.
    deleteIcon.setAttributeValue(UIConstants.DESTINATION_ATTR, new DataBoundValue("deleteURL"));
    deleteIcon.setShortDesc(NLSUtils.getString(req,"DELETE","Delete"));
    table.addIndexedChild(deleteIcon);

    // Rows come from getConfigFilesList; a null filter lists files of every type.
    table.setTableData(new ArrayDataSet(getConfigFilesList(selectedFileType, req.getContextPath(), isBIEE, sessionToken,
        NLSUtils.getCurrentLocale(req))));

    CellFormatBean tableCell = new CellFormatBean();
    tableCell.addIndexedChild(table);

    RowLayoutBean rowLayout = new RowLayoutBean();
    rowLayout.addIndexedChild(spacerCell);
    rowLayout.addIndexedChild(tableCell);

    parent.addIndexedChild(rowLayout);
  }
  
  /** 
    Determine if the upload is valid, if so store it as a config resource
    of the selected file type.
    */
  private void handleUpload(HttpServletRequest request, HttpServletResponse response, HttpSession session)
  {
    // These stay null when the request lacks the matching part.
    String fileNameWithExt = null;
    String fileName = null;
    String extension = null;
    InputStream is = null;
    boolean overwrite = false;
    ConfigResourceMgr.FileType fileType = null;
    File tempFile = null;
    
    // step 1: determine if the file size exceeds the limit or not 
    boolean fileSizeOverLimit = false;    
    // The limit is in bytes; a property of "5242880" gives 5 MB, while a blank or non-numeric
    // value falls back to the default. With a limit of 0 any non-empty file is over the limit, but
    // an empty file still passes.
    int fileMaxSize = DEFAULT_FILE_UPLOAD_MAX_SIZE; 
    String maxSize = GlobalContext.getProperty("FILE_UPLOAD_MAX_SIZE");
    if (maxSize != null && maxSize.trim().length() > 0)
    {
      try
      {
        fileMaxSize = Integer.parseInt(maxSize.trim());
      }
      catch (NumberFormatException nfe)
      {
        fileMaxSize = DEFAULT_FILE_UPLOAD_MAX_SIZE;
      }
    }

    try
    {
      // Parts are read one at a time in the order the browser sent them; all decisions are made
      // after the loop, so the order of the file, type and checkbox parts does not matter.
      MultipartFormHandler uploadHandler = new MultipartFormHandler(request);

      // Step 2: start file upload
      for (MultipartFormItem item = uploadHandler.getNextPart(); item != null; item = uploadHandler.getNextPart())
      {
        // The base name and extension come from the client-supplied file name and are joined again
        // as fileName + extension when the file is stored.
        if (UPLOAD_FILE_ID.equals(item.getName()))
        {
          fileNameWithExt = item.getFilename();
          fileName = ResourceServiceUtil.getNameFromPath(fileNameWithExt);
          extension = ResourceServiceUtil.getExtension(fileNameWithExt);
          is = item.getInputStream();
          
          // write temp file
          tempFile = TemporaryStorage.getFile();
          // The upload is copied to a temporary file in 8 KB chunks so the size can be measured
          // and the scanner and validators can work on a real file.
          OutputStream out = new FileOutputStream(tempFile); 
          BufferedInputStream in = new BufferedInputStream(is);
          byte[] buffer = new byte[8192]; // 8k byte buffer
          int len = 0;
          int read = 0;
          try
          {
            while ((read = in.read(buffer)) > -1)
            {
              // The check runs before each write: with the default limit, 104,857,000 bytes
              // written and a further 8,192-byte read gives 104,865,192, which exceeds
              // 104,857,600, so the flag is set and the loop stops; a total exactly equal to the
              // limit is accepted.
              if (len + read > fileMaxSize)
              {
                fileSizeOverLimit = true; 
                break;
              }
              out.write(buffer, 0, read);
              len += read;
            }
          }
          finally
          {
            // Both streams are closed even when the loop stops early or a read throws.
            out.flush();
            IOUtil.closeOutputStream(out);
            IOUtil.closeInputStream(in);
          }
        }
        else if (OVERWRITE_CHECKBOX.equals(item.getName()))
        {
          // Only the part's presence counts; its value is not read.
          overwrite = true;
        }
        else if (UPLOAD_FILE_TYPE.equals(item.getName()))
        {
          // An unrecognised type string leaves fileType null, and the switch in getValidExtensions
          // then throws, so the catch below stores that exception's message instead of storing the
          // file.
          String type = item.getValue();
          fileType = matchUIFileTypeWithInternalFileType(type);
        }
      }
      
      // Step 3: Check if the file upload is greater than the current limit
      if (fileSizeOverLimit)
      {
        // Over the limit, nothing is scanned or stored; only the message is set and the partial
        // temporary file is removed in the finally block.
        session.setAttribute("_xdo_admin_message", NLSUtils.getString(request,
          "UPLOAD_FILE_SIZE_LIMIT_MESSADE", 
          "Failed to upload file {0}.  Upload file size exceeds the maximum size limit.",
          0,
          new String[] { fileNameWithExt }));        
      }
      else
      {     
        // Step 4: scan the file for Virus
        Message message = ScanUtils.scan(tempFile);
        // A null scan result is treated as a pass; a result whose code type is not GOOD is logged
        // and aborts through a ScanException, whose text the catch below shows.
        if ((message != null) && (message.getCodeType() != Message.CODETYPE_GOOD))
        {          
          Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);                      
          throw new ScanException(message.getCode() + ": " + message.getMessage());
        }
        
      // Step 5: validate file name extension
        if (!validateExtension(fileType, extension))
        {
          // Only JDBC client certificates have a required extension: an extension equal to ".sso",
          // ignoring case, passes; anything else throws, with {1} rendered by Arrays.toString as
          // "[.sso]".
          throw new AdminException("UPLOAD_INVALID_EXTENSION", 
            "Failed to upload file {0}.  The file name must end with valid extention ({1}) for {2} file.",
            0,
            new String[] { fileNameWithExt, Arrays.toString(getValidExtensions(fileType)), 
                           getFileTypeDisplay(NLSUtils.getCurrentLocale(request), fileType)});  
        }

        // Step 6: validate the file content 
        if (!validateFile(fileType, tempFile))
        {
          // Content checks depend on the type; a JDBC client certificate gets none and always
          // passes here.
          throw new AdminException("UPLOAD_INVALID_FILE", 
            "Failed to upload file {0}.  The file is not a valid {1} file.",
            0,
            new String[] { fileNameWithExt, getFileTypeDisplay(NLSUtils.getCurrentLocale(request), fileType) });                  
        }

        // Step 7: create file
        AdminUtils.getConfigResourceManager().createFile(fileType, fileName + extension, new FileInputStream(tempFile), overwrite);       

        // Reached only after the scan, extension and content checks passed and createFile
        // returned; the message names the stored file as fileName + extension.
        session.setAttribute("_xdo_admin_message", NLSUtils.getString(request,
                                                                      "UPLOAD_FILE_SUCCESSFUL",
                                                                      "File {0} uploaded successfully.",
                                                                      new Object[] { fileName + extension }));
        session.setAttribute("_xdo_admin_message_type", "confirmation");   
      }
    }
    catch (Exception e)
    {
      // AdminExceptions produce a localized message; any other exception's raw message is stored
      // as is.
      if (e instanceof AdminException)
      {
        session.setAttribute("_xdo_admin_message", ((AdminException)e).getMessage(request));
      }
      else
      {
        session.setAttribute("_xdo_admin_message", e.getMessage());
      }    
    } 
    finally
    {
      // The temporary file is removed on every path: success, over-limit copy, failed validation
      // or exception.
      if (tempFile != null)
      {
        tempFile.delete();
      }
    }
  }
   
  /**
   * Match the UI name of a file type with the internal file type
   */
  private ConfigResourceMgr.FileType matchUIFileTypeWithInternalFileType(String type)
  {
    // A linear search comparing each FileType's toString() with the given string; null or an
    // unmatched string returns null.
    for (ConfigResourceMgr.FileType tempType : ConfigResourceMgr.FileType.values())
    {
      if (tempType.toString().equals(type))
      {
        return tempType;
      }
    }
    return null;
  }
  
  private ConfigFileTypeDO[] getConfigFilesList(ConfigResourceMgr.FileType fileType, String contextPath, boolean isBIEE,
      String sessionToken, Locale locale)
  {
    // A null filter means every FileType, in the enum's declared order; otherwise only the chosen
    // type is listed.
    ConfigResourceMgr.FileType[] filetpyes = (fileType == null ? ConfigResourceMgr.FileType.values()
        : new ConfigResourceMgr.FileType[] { fileType });
    ConfigResourceMgr resourceMgr = AdminUtils.getConfigResourceManager();
    List<String> fileList = null;
    ArrayList<ConfigFileTypeDO> doList = new ArrayList<ConfigFileTypeDO>();

    for (ConfigResourceMgr.FileType tempType : filetpyes)
    {
      fileList = resourceMgr.getFiles(tempType);
      for (String fileName : fileList)
      {
        // Each row keeps the context path, token, mode flag and locale so selectValue can build
        // its label and delete link without the request.
        doList.add(new ConfigFileTypeDO(tempType, fileName, contextPath, isBIEE, sessionToken, locale));
      }
    }
    return doList.toArray(new ConfigFileTypeDO[doList.size()]);
  }
  
  /**
   * Table row for one stored file; selectValue answers the keys bound by the stamps in
   * addUploadedFiles and returns null for any other key.
   */
  private class ConfigFileTypeDO implements DataObject
  {
    private ConfigResourceMgr.FileType m_fileType = null;
    private String m_fileName = null;
    private String m_contextPath = null;
    private Locale m_locale = null;
    private boolean m_isBIEE;
    private String m_sessionToken;

    ConfigFileTypeDO(ConfigResourceMgr.FileType fileType, String fileName, String contextPath, boolean isBIEE,
        String sessionToken, Locale locale)
    {
      this.m_fileType = fileType;
      this.m_fileName = fileName;
      this.m_contextPath = contextPath;
      this.m_isBIEE = isBIEE;
      this.m_sessionToken = sessionToken;
      this.m_locale = locale;
    }

    // Fill in the data that's needed for a config file row
    public Object selectValue(RenderingContext cfg, Object key)
    {
      if ("fileName".equals(key))
        return m_fileName;
      // The type column shows the localized label, not the enum value.
      if ("fileType".equals(key))
        return getFileTypeDisplay(m_locale, this.m_fileType);
      if ("deleteIcon".equals(key))
        return Utils.getStaticContentPath(m_contextPath, "/xdo/images/deleteicon_enabled.gif");
      // Builds the first-step delete link for this row, carrying the file name and type plus the
      // mode flag and token; an exception while formatting is logged and leaves the link null.
      if ("deleteURL".equals(key))
      {
        String destination = null;
        try
        {
          // For a file "a.ttf" under context "/ctx" with token T this yields
          // "/ctx/servlet/adm/config/manageconfigresources?deleteConfigFile=Y&fileName=a.ttf&fileType="
          // followed by the type's toString(), then "&_sTkn=T".
          destination = m_contextPath
              + MessageFormat.format("/servlet/adm/config/manageconfigresources?deleteConfigFile=Y&fileName={0}&fileType={1}", m_fileName, m_fileType.toString())
              + (m_isBIEE ? "&_xmode=2" : "") + "&_sTkn=" + this.m_sessionToken;
        }
        catch (Exception ue)
        {
          Logger.log(ue, 4);
        }
        return destination;
      }

      return null;
    }
  }
  
  /**
   * Returns a readable description of where the file is still used, or null when no use is found;
   * deleteFile refuses to delete on any non-empty result. A null or empty name returns null before
   * the type is examined.
   */
  private String getFileReferences(HttpServletRequest req, ConfigResourceMgr.FileType type, String fileName)
  {
    if (fileName == null || "".equals(fileName)) return null;
    
    switch (type)
    {
    case Font:
      // A non-empty font reference result is shown as "Font Mappings [result]"; an empty or null
      // result falls through to the final null.
      String result = XDOCfgHelper.getCustomFontReferences(null, fileName);
      if (result != null && !result.isEmpty())
      {
        return NLSUtils.getString(req, "FONT_MAPPINGS_HOME_TITLE", "Font Mappings") + " [" + result + "]";
      }
      break;
    case DigitalSignature:
      return findDigitalSignatureReference(req, fileName);
    case SSLCertificate:
      return findSSLCertificateReference(req, fileName);
    case SSHPrivateKey:
      return findSSHPrivateKeyReference(req, fileName);
    case ICCProfile:
      return findICCProfileReference(req, fileName);
    case JDBCClientCertificate:
      return findJDBCClientCertificateReference(req, fileName);
    default:
      break;
    }
    return null; 
  }
  
  /**
   * Reports a use only when the configured PKCS12 file path equals the given name exactly.
   */
  private String findDigitalSignatureReference(HttpServletRequest req, String fileName)
  {
    PKIConfig pkiconfig = GlobalContext.getConfigProvider().getPKIConfig();
    PKCS12File pkcs12file = pkiconfig.getPKCS12File();
    if (pkcs12file != null && fileName.equals(pkcs12file.getPath()))
      return NLSUtils.getString(req, "DIGITAL_SIGNATURE_SUBTAB", "Digital Signature");
    
    return null;
  }
  
  /**
   * Checks the delivery configuration's CA certificate property first and returns on a match;
   * otherwise collects WSDL and HTTP data sources naming this certificate. Any exception while
   * loading or scanning the configuration makes the method return null, which deleteFile treats as
   * no references.
   */
  private String findSSLCertificateReference(HttpServletRequest req, String fileName)
  {
    
    try
    {
      //check the certificate in the delivery configuration.
      DeliveryConfig dconfig = DeliveryConfigLoader.getConfig();
      Hashtable props = dconfig.getProperties();
      if (props != null && fileName.equals(props.get("CA_CERT_FILE:String")))
        return NLSUtils.getString(req, "DELIVERY_CONFIGURATION_SUBTAB", "Delivery Configuration");
      
      
      //check the certificates in datasources.

      DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig(true);
      StringBuilder references = new StringBuilder();
      
      /*check the certificates in WSDL datasources.*/
      DataSource[]wsdlDSList = config.getWSDLDataSources();
      for (DataSource ds : wsdlDSList)
      {
        WSDLDataSource wsdlDS = (WSDLDataSource)ds;
        if (wsdlDS.getM_sslCertificateName().equals(fileName))
        {
          if (references.length() > 0)
          {
            references.append(", ");
          }
          references.append("WSDL DataSource: " + wsdlDS.getName());
        }               
      }
      
      /*check the certificates in HTTP datasource.*/
      
      DataSource[]httpDSList = config.getHTTPDataSources();
      for (DataSource ds: httpDSList)
      {
    	HTTPDataSource httpDS = (HTTPDataSource)ds;
    	if (httpDS.getM_sslCertificateName().equals(fileName))
        {
          if (references.length() > 0)
          {
            references.append(", ");
          }
          references.append("HTTP DataSource: " + httpDS.getName());
        }               
      	
      }
      
      // No matching data source means no reference at all.
      if (references.length() <= 0) return null;
      
      String msg = NLSUtils.getString(req, "FIND_SSL_CERT_IN_USE", "Data Source List");
      return msg + " [" + references.toString() + "]";
    }
    catch (Exception e)
    {
      return null;
    }
  }
  
  /**
   * Lists every sftp delivery server whose private key property equals the file name; matches are
   * joined with a bare comma, e.g. "FTP [s1,s2]". A null server list or any exception gives null.
   */
  private String findSSHPrivateKeyReference(HttpServletRequest req, String fileName)
  {
    
    try
    {
      DeliveryConfig dconfig = DeliveryConfigLoader.getConfig();
      String[] servers = dconfig.getServerNames("sftp");
      if (servers == null) return null;
      StringBuilder references = new StringBuilder();
      for (String server : servers)
      {
        Hashtable props = dconfig.getServerProperties(server, "sftp");
        if (props != null && fileName.equals(props.get("SSH_PRIVATEKEY_FILE:String")))
        {
          if (references.length() > 0)
          {
            references.append(",");
          }
          references.append(server);
        }
      }
      if (references.length() <= 0)
        return null;

      return NLSUtils.getString(req, "FTP", "FTP") + " [" + references.toString() + "]";
    }
    catch (Exception e)
    {
      return null;
    }
    
  }
  
   /**
    * Compares the file name with two server properties; when both match, the result is "Properties
    * [PDF/A ICC profile data,PDF/X ICC profile data]", and with neither it is null.
    */
   public String findICCProfileReference(HttpServletRequest req, String fileName)
   {
     final String PDFA_ICC_PROFILE_DATA = "pdfa-icc-profile-data";
     final String PDFX_DEST_OUTPUT_PROFILE_DATA = "pdfx-dest-output-profile-data";
     
     Properties props = XDOCfgHelper.getServerProperties();
     StringBuilder references = new StringBuilder();
     if (fileName.equals(props.get(PDFA_ICC_PROFILE_DATA)))
       references.append(NLSUtils.getString(req, "PDFA_ICC_PROFILE_DATA", "PDF/A ICC profile data"));
     if (fileName.equals(props.get(PDFX_DEST_OUTPUT_PROFILE_DATA)))
     {
       if (references.length() > 0)
       {
         references.append(",");
       }
       references.append(NLSUtils.getString(req, "PDFX_DEST_OUTPUT_PROFILE_DATA", "PDF/X ICC profile data"));
     }
     
     if (references.length() > 0)
       return NLSUtils.getString(req, "PROPERTIES", "Properties") + " [" + references.toString() + "]";
                                
     return null;
     
   }
     
   /**
    * Collects the names of data sources whose type is "jdbc", that are JDBCDataSource instances,
    * and whose client certificate equals the file name; names are joined with ',' under the "JDBC
    * Connection" label, or null when none match.
    */
   public String findJDBCClientCertificateReference(HttpServletRequest req, String fileName)
   {
     
     DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig(true);
     DataSource[]allDataSources = config.getDataSources();
     StringBuilder references = new StringBuilder();
     for (int i = 0; i < allDataSources.length; i++)
     {   
      if ("jdbc".equals(allDataSources[i].getType()))
      {
        DataSource datasource = allDataSources[i];
        if (datasource instanceof JDBCDataSource)
        {
          JDBCDataSource jdbcDs = (JDBCDataSource)datasource;
          String clientCert = jdbcDs.getClientCertificate();
          if (clientCert != null && fileName.equals(clientCert))
          {
            if (references.length() > 0)
            {
              references.append(',');
            }
            references.append(jdbcDs.getName());
          }
        }
      }
    }
    if (references.length() > 0)
      return NLSUtils.getString(req, "JDBC_CONNECTION", "JDBC Connection") + " [" + references.toString() + "]";
    
    return null;
   }
   
  /**
   * Validate the uploaded resource file
   */
  private boolean validateFile(ConfigResourceMgr.FileType type, File file)
  {
    // A null or missing temporary file fails before any type-specific check.
    if (file == null || !file.exists())
    {
      return false;
    }

    // Each listed type is checked by its own parser; any other type, including
    // JDBCClientCertificate, reaches the final return and is accepted without a content check.
    switch (type)
    {
    case Font:
      return XDOCfgHelper.validateTrueTypeFont(file);
    case DigitalSignature:
      return validatePKCS12File(file);
    case SSLCertificate:
      return HTTPClient_2.validateCACerts(file);
    case SSHPrivateKey:
      return SFTPUtil.validatePrivateKeyFile(file);
    case ICCProfile:
      return validateICCProfile(file);
    default:
      break;
    }

    return true; // no validation for other file types
  }
  
  /**
   * Accepts the file only if ICC_Profile.getInstance can load it from its canonical path; any
   * exception is logged and counts as invalid.
   */
  public static boolean validateICCProfile(File file)
  {        
    try
    {
      ICC_Profile.getInstance(file.getCanonicalPath());
    }
    catch (Exception e)
    {
      Logger.log(e);
      return false;     
    }
    return true;
  }

  /**
   * Validate pkcs12 file
   */
  private boolean validatePKCS12File(File file)
  {
    FileInputStream fis = null;
    try
    {
      // Accepts a file the PKCS12 keystore loader parses when given a null password; any exception
      // is logged and counts as invalid.
      fis = new FileInputStream(file);
      KeyStore store = KeyStore.getInstance("PKCS12");
      store.load(fis, null);
    }
    catch (Exception e)
    {
      Logger.log(e);
      return false;
    } 
    finally
    {
      // The stream is closed on every path, and a failure to close is ignored so it cannot change
      // the result.
      if (fis != null)
      {
        try
        {
          fis.close();
        } catch (IOException ioe){}
      }
    }
    return true;
  }
  
  /**
   * Check if the extension of the file is valid for the file type. Only <code>JDBCClientCertificate</code> 
   * files needs this check.
   * 
   * @return <code>true</code>: valid extension <br/>
   *         <code>false</code>: invalid extension
   */
  private boolean validateExtension(ConfigResourceMgr.FileType type, String extension)
  {
    // An empty list means the type has no extension rule and any extension passes; otherwise the
    // comparison ignores case, so ".SSO" matches ".sso".
    String[] validExtensions = getValidExtensions(type);
    if (validExtensions == null || validExtensions.length == 0)
    {
      return true;
    }

    for (String v : validExtensions)
    {
      if (v.equalsIgnoreCase(extension))
      {
        return true;
      }
    }
    return false; // not valid extension
  }
  
  private String[] getValidExtensions(ConfigResourceMgr.FileType type)
  {
    // A null type makes this switch throw, which handleUpload's catch turns into the shown
    // message.
    switch (type)
    {
    case JDBCClientCertificate:
      // The only type with a required extension; the same array feeds the error message built in
      // handleUpload.
      return new String[] { ".sso" }; 
    default:
      return new String[0];
    }
  }

}
