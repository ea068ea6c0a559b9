/*
 * Serves the PGP key administration page. It lists imported keys with paging, accepts key file
 * uploads, deletes a key after a confirmation step, and streams either a test-encrypted file or
 * the server's own public key (binary or ASCII armored) as a download. doPost is the single
 * dispatcher: it validates the session token, processes any multipart upload, then picks a branch
 * from request parameters. Page branches build a bean tree through renderBody, getPGPKeysTable and
 * buildPGPKeysTable, whose table rows are PGPKeysDO objects, and render draws that tree inside the
 * security admin frame. The session carries state between requests: the key id awaiting
 * confirmation, and the admin message and its type shown after a redirect.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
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
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.message.MessageFileUploadBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.scan.ScanUtils;
import oracle.xdo.servlet.ui.ColumnFormat;
import oracle.xdo.servlet.ui.ColumnHeader;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;
import oracle.xdo.servlet.ui.admin.delivery.ServerData;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.ThemeUtils;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;

/**
 * Entry point for and processing of Manage PGP keys page
 * 
 */

public class ManagePGPKeysServlet extends HttpServlet {
  private final static long serialVersionUID = 1L;

  /**
   * Rows per table page; a key list longer than this is paged, and a list of this size or shorter
   * is shown whole.
   */
  private static final int TABLE_BLOCK_SIZE = 10;
  /**
   * Session attribute holding the base64 form of the key id between the delete request and the
   * user's confirmation; handleDelete reads it back.
   */
  private final static String DELETE_KEYID_ATTRIBUTE =
    "_xdo_security_delete_keyid";
  /**
   * Name of the file upload field; handleUploadPGPKey finds the uploaded file by matching
   * multipart part names against this same value, so both must stay equal.
   */
  private static final String PGP_KEY_FILE_UPLOAD = "Upload PGP Keys";

  /**
   * GET requests share doPost's token checks and parameter dispatch.
   */
  public void doGet(HttpServletRequest request,
                    HttpServletResponse response) throws ServletException,
                                                         IOException {
    doPost(request, response);
  }

  /**
   * Order matters here: the token is set up and the session is checked before any upload is read
   * or any action runs, and the upload is handled before the page branch so its result message is
   * already in the session when the page is drawn.
   */
  public void doPost(HttpServletRequest request,
                     HttpServletResponse response) throws ServletException,
                                                          IOException {


    AdminUtils.setFromSessionId(request);
    HttpSession session = request.getSession();
    boolean isBIEE = AdminUtils.isBIEEmode(request);
    // need to call this before checkAccessAndValidateSession
    String sessionToken = AdminUtils.handleSetToken(request);

    // check access and validate the session before any upload or action
    if (!AdminUtils.checkAccessAndValidateSession(request, response)) {
      return;
    }
    AdminUtils.setFromSessionId(request);

    // only handle this if content type is multipart/form-data
    if (request.getContentType() != null &&
      request.getContentType().toLowerCase().indexOf("multipart/form-data") >
      -1) {
      Logger.log("Before handleUploadPGPKey ", 1);
      handleUploadPGPKey(request, response);
      Logger.log("After handleUploadPGPKey ", 1);
    }

    try {
      String contextPath = request.getContextPath();

      BaseWebBean body;

      // First delete step: refuse if an ftp or sftp server still uses the key, otherwise remember
      // the key id in the session and show a confirmation page.
      if ("Y".equals(request.getParameter("deletePGPKey"))) {

        // Get key id
        String keyId = request.getParameter("keyId");
        // Get all ftp\sftp data
        Vector<ServerData> allFtpServers = new Vector<ServerData>();
        // Servers of both protocols are gathered into one list so that a single loop checks every
        // delivery server for the key.
        Vector<ServerData> ftpServers =
          DeliveryConfigHandler.getAllServers(session, "sftp", contextPath,
                                              false, sessionToken);
        Vector<ServerData> sftpServers =
          DeliveryConfigHandler.getAllServers(session, "ftp", contextPath,
                                              false, sessionToken);
        allFtpServers.addAll(ftpServers);
        allFtpServers.addAll(sftpServers);


        StringBuilder ftpServerInUse = new StringBuilder();
        for (ServerData serverData : allFtpServers) {
          String serverName = serverData.getName();
          String filter =
            serverData.getServerProps().getProperty("filter");

          if (filter != null) {
            // '-r' contains key id in filter.
            int rIndex = filter.indexOf(" -r ");
            if (rIndex >= 0) {
              String subStrAfterRIndex = filter.substring(rIndex + 4);
              int keyEnd = subStrAfterRIndex.indexOf(" ");
              String pgpKey = keyEnd >= 0 ?
                subStrAfterRIndex.substring(0, keyEnd) : subStrAfterRIndex;

              if ((pgpKey != null) && (pgpKey.equals(keyId))) {
                // Each matching server name gets " ," appended; the substring below drops only the
                // final comma, so servers a and b produce "a ,b ".
                ftpServerInUse.append(serverName);
                ftpServerInUse.append(" ,");
              }
            }
          }
        }

        if (ftpServerInUse.length() > 0) {
          String[] param =
          { keyId, ftpServerInUse.substring(0, ftpServerInUse.length() - 1) };
          // The outer catch turns this exception into the localized session message and redirects
          // back to the page, so no delete warning is shown.
          throw new AdminException("KEY_IN_USE",
                                   NLSUtils.getString(request, "KEY_IN_USE",
                                                      "Delete operation for key [{0}] is not allowed as key is already in use by the following ftp servers : {1}",
                                                      param), 0);
        }
        // ok to delete since not in use by ftp\sftp
        // base64 encode the key id before storing it in the session
        if (keyId != null) {
          // The id is stripped by cleanXss and base64-encoded without line wrapping; handleDelete
          // decodes it with the same encoder. A null id is stored as null.
          keyId =
              ESAPI.encoder().encodeForBase64(UIUtils.cleanXss(keyId).getBytes("UTF-8"),
                                              false);
        }
        session.setAttribute(DELETE_KEYID_ATTRIBUTE, keyId);
        //now ready to generate delete warning
        try {
          // Builds the confirmation page, which posts back to this servlet with DeleteConfirmYes.
          // If the helper throws XDOException, the user is sent to the deny page instead.
          body =
              AdminUtils.getDeleteWarning(request, "/servlet/adm/security/managepgpkeys",
                                                    UIUtils.cleanXss(request.getParameter("keyId")),
                                                    sessionToken);
        } catch (XDOException ex) {
          // redirect to the deny page
          Logger.log(ex.getMessage(), 5);
          response.sendRedirect(request.getContextPath() + "/deny.jsp");
          return; //don't go any further
        }

      } else if ("Y".equals(request.getParameter("downloadPGPTestFile"))) {
        // generate encrypt file
        String keyId = request.getParameter("keyId");
        Logger.log("Before generateTestEncryptedOutputFile ", 1);
        // The test file is produced from the requested key id, and its path is then streamed back
        // by downloadDocument.
        String filePath =
            PGPUtils.generateTestEncryptedOutputFile(keyId);
        Logger.log("after generateTestEncryptedOutputFile ", 1);
        File testEncryptFile = new File(filePath);
        downloadDocument(request, response, testEncryptFile);
        // The download has already written the response, so rendering the page would fail or
        // corrupt it.
        return; // the download is the response

      } else if ("Y".equals(request.getParameter("downloadPublicKey"))) {

        try {
          File oraclePublicKey =
            new File(TemporaryStorage.getTempDirectory() + File.separator +
                     "keys@reports.example.key");
          String bipPublicKey = PGPUtils.getBIPPublicKey();

          // The key file is rebuilt when it is missing from the temp directory or when the public
          // key id comes back as an empty string. A null id does not by itself force a rebuild.
          if (!oraclePublicKey.exists() || ((bipPublicKey != null) && bipPublicKey.isEmpty())) {
            PGPUtils.generateBIPublisherPublicKey(oraclePublicKey);
          }
          downloadDocument(request, response, oraclePublicKey);

        } catch (Exception ex) {
          Logger.log(ex.getMessage(), 5);
          response.sendRedirect(request.getContextPath() + "/deny.jsp");
          return; //don't go any further
        }
        return; // the download is the response

      } else if ("Y".equals(request.getParameter("downloadPublicKeyAscii"))) {

        try {
          File oraclePublicKeyAscii =
                  new File(TemporaryStorage.getTempDirectory() + File.separator +
                           "keys@reports.example.asc");
          String bipPublicKey = PGPUtils.getBIPPublicKey();

          if (!oraclePublicKeyAscii.exists() || ((bipPublicKey != null) && bipPublicKey.isEmpty())) {
            // Same rule as the binary download, applied to the ASCII armored copy, which is kept
            // as a separate file.
            PGPUtils.generateBIPublisherPublicKeyAscii(oraclePublicKeyAscii);
          }
          downloadDocument(request, response, oraclePublicKeyAscii);

        } catch (Exception ex) {
          Logger.log(ex.getMessage(), 5);
          response.sendRedirect(request.getContextPath() + "/deny.jsp");
          return; //don't go any further
        }
        return; // the download is the response
          
      } else if (null != request.getParameter("DeleteConfirmYes")) {
        handleDelete(request);
        body = renderBody(request, 1, false, sessionToken);
      } else {
        int tableStartValue = 1;
        boolean useCache = false;
        // The table's "goto" event carries the 1-based first row in "value". A non-numeric value
        // makes parseInt throw, and the outer catch then redirects with that message.
        String eventName = request.getParameter("event");
        if (eventName != null && eventName.equals("goto")) {
          tableStartValue = Integer.parseInt(request.getParameter("value"));
          useCache = true;
        }
        body = renderBody(request, tableStartValue, useCache, sessionToken);
      }

      render(request, response, body, sessionToken);
    } catch (Exception e) {
      // Any failure above ends in a redirect back to this page, with the token and the BIEE mode
      // flag kept, so the message stored here is shown on the next GET.
      Logger.log("ManagePGP Exception inside doPost"+e.getMessage(),5);
      if (e instanceof AdminException)
      {
          Logger.log("ADMIN_MSG_ATTRIBUTE value == " + ((AdminException)e).getMessage(request),1);
          session.setAttribute("_xdo_admin_message", ((AdminException)e).getMessage(request));
      }
      else {
        session.setAttribute("_xdo_admin_message", e.getMessage());
      }

      response.sendRedirect(new StringBuilder().append(request.getContextPath()).
           append("/servlet/adm/security/managepgpkeys").
           append("?_sTkn=").append(sessionToken).
           append(isBIEE ? "&_xmode=2" : "").
           toString());
    }
  }

  /**
   * Handles deleting the PGP key whose id was stored in the session.
   */
  private void handleDelete(HttpServletRequest request) throws IOException {
    // Reads the id stored by the deletePGPKey branch and reverses its base64 encoding. If that
    // branch never ran in this session, null is passed on to deleteKey.
    HttpSession session = request.getSession();
    String keyId =
      (String)session.getAttribute(DELETE_KEYID_ATTRIBUTE);
    if (keyId != null) {
      keyId =
          new String(ESAPI.encoder().decodeFromBase64(keyId), "UTF-8");
    }

    Logger.log("keyId " + keyId, 1);

    PGPUtils.deleteKey(keyId);
  }

  protected void render(HttpServletRequest req, HttpServletResponse res,
                        BaseWebBean body, String sessionToken) throws IOException {
    // Output is prepared as UTF-8 in the request's locale before any bean is drawn, and
    // finishResponse at the end completes it.
    ServletRenderingContext context =
      new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    context.prepareResponse("UTF-8", true);

    String pgpHomeTitle = NLSUtils.getString(req, "PGP_KEYS", "PGP Keys");


    Vector<String[]> breadcrumbs = new Vector<String[]>();
    String[] pgpHomeBC = new String[] { pgpHomeTitle };
    breadcrumbs.addElement(pgpHomeBC);
    // The delete warning page is drawn with navigation index -1; every other page selects the PGP
    // entry, index 5.
    if ("Y".equals(req.getParameter("deletePGPKey"))) {
        SecurityAdminUtil.renderBody(req, context, body, -1, breadcrumbs, sessionToken);
    } else {
        SecurityAdminUtil.renderBody(req, context, body, 5, breadcrumbs, sessionToken); //index 5 is PGP
    }
    context.finishResponse();
  }

  protected BaseWebBean renderBody(HttpServletRequest req,
                                   int tableStartValue, boolean useCache,
                                   String sessionToken) throws IOException {

    // The current session id is recorded under "_fromsession" each time the page is built.
    String sessionId = req.getSession().getId();
    req.getSession().setAttribute("_fromsession", sessionId);
    SpacerBean leftSpace = new SpacerBean();
    leftSpace.setWidth(10);
    CellFormatBean spacerCell = new CellFormatBean();
    spacerCell.setVAlign("top");
    spacerCell.setHAlign("left");
    spacerCell.addIndexedChild(leftSpace);

    StackLayoutBean pgpKeysStack = new StackLayoutBean();
    HeaderBean pgpKeysHeader = new HeaderBean();
    pgpKeysHeader.setText(NLSUtils.getString(req, "PGP_KEYS", "PGP Keys"));
    pgpKeysStack.addIndexedChild(pgpKeysHeader);
    TableBean pgpTable = getPGPKeysTable(req, sessionToken);

    pgpKeysStack.addIndexedChild(pgpTable);

    CellFormatBean customTableCell = new CellFormatBean();
    customTableCell.addIndexedChild(pgpKeysStack);

    RowLayoutBean rowLayout = new RowLayoutBean();
    rowLayout.addIndexedChild(spacerCell);
    rowLayout.addIndexedChild(customTableCell);

    HeaderBean generalHeader = new HeaderBean();
    generalHeader.setText(NLSUtils.getString(req, "ORACLE_PUBLIC_KEY",
                                             "BI Publisher public key"));
    // Example: an id of "1A2B" shows as "[1A2B]" in the download labels below, while an empty id
    // leaves the {0} placeholder blank.
    String bipPublicKeyId = PGPUtils.getBIPPublicKey();
    String bipPublicKeyIdDisplyStr = "";

    if (!bipPublicKeyId.isEmpty()) {
        bipPublicKeyIdDisplyStr = "[" + bipPublicKeyId + "]";
    }
    
    String[] param = new String[] {bipPublicKeyIdDisplyStr};
    // Download BI Publisher Public Key
    StyledTextBean downloadOraclePublicKeyText =
      new StyledTextBean(NLSUtils.getString(req, "DOWNLOAD_ORACLE_PUBLIC_KEY", "Download BI Publisher Public Key {0}", param),
                         "OraInstructionText");
    //Download Icon
    ImageBean downloadIcon = new ImageBean();
    downloadIcon.setSource(ThemeUtils.getImageURL(req.getContextPath(),
                                                  "toolbar/download_ena.png"));
    downloadIcon.setAttributeValue(UIConstants.DESTINATION_ATTR,
                                   new DataBoundValue("downloadPublicKeyURL"));
    downloadIcon.setShortDesc(NLSUtils.getString(req, "DOWNLOAD", "Download"));
    // Points the icon at the downloadPublicKey branch of doPost, carrying the session token so the
    // request passes validation.
    downloadIcon.setDestination("managepgpkeys?downloadPublicKey=Y&_sTkn=" + sessionToken);

    RowLayoutBean pgpOraclePublicKeyRowLayout = new RowLayoutBean();
    pgpOraclePublicKeyRowLayout.addIndexedChild(downloadOraclePublicKeyText);
    // The same spacer bean is added as a child of several layouts to space text and icon.
    pgpOraclePublicKeyRowLayout.addIndexedChild(leftSpace);
    pgpOraclePublicKeyRowLayout.addIndexedChild(downloadIcon);    
    generalHeader.addIndexedChild(pgpOraclePublicKeyRowLayout); 
    
    // Download BI Publisher Public Key (ASCII armored)
    StyledTextBean downloadOraclePublicKeyAsciiText =
      new StyledTextBean(NLSUtils.getString(req, "DOWNLOAD_ORACLE_PUBLIC_KEY_ASCII", "Download BI Publisher Public Key {0} (ASCII armored)", param),
                         "OraInstructionText");
    //Download Icon
    ImageBean downloadAsciiIcon = new ImageBean();
    downloadAsciiIcon.setSource(ThemeUtils.getImageURL(req.getContextPath(),
                                                        "toolbar/download_ena.png"));
    downloadAsciiIcon.setAttributeValue(UIConstants.DESTINATION_ATTR,
                                          new DataBoundValue("downloadPublicKeyAsciiURL"));
    downloadAsciiIcon.setShortDesc(NLSUtils.getString(req, "DOWNLOAD_ASCII", "Download ASCII armored"));
    // Points the icon at the downloadPublicKeyAscii branch of doPost.
    downloadAsciiIcon.setDestination("managepgpkeys?downloadPublicKeyAscii=Y&_sTkn=" + sessionToken);

    RowLayoutBean pgpOraclePublicKeyAsciiRowLayout = new RowLayoutBean();
    pgpOraclePublicKeyAsciiRowLayout.addIndexedChild(downloadOraclePublicKeyAsciiText);
    pgpOraclePublicKeyAsciiRowLayout.addIndexedChild(leftSpace);
    pgpOraclePublicKeyAsciiRowLayout.addIndexedChild(downloadAsciiIcon);    
    generalHeader.addIndexedChild(pgpOraclePublicKeyAsciiRowLayout);             
        
    pgpKeysStack.addIndexedChild(generalHeader);

    // form PGP key to upload newfile
    FormBean form = new FormBean();
    form.setName("pgpForm");
    form.setID("pgpForm");
    form.setUsesUpload(true);
    form.setDestination(new StringBuilder().append(req.getContextPath()).
            append("/servlet/adm/security/managepgpkeys").
            append("?_sTkn=").append(sessionToken).
            append(AdminUtils.isBIEEmode(req) ? "&_xmode=2" : "").
            toString());
    form.setMethod("POST");

    SpacerBean verticalSpace = new SpacerBean();
    verticalSpace.setHeight("4px");
    CellFormatBean verticalSpacerCell = new CellFormatBean();
    verticalSpacerCell.setVAlign("top");
    verticalSpacerCell.setHAlign("left");
    verticalSpacerCell.addIndexedChild(verticalSpace);

    // add sessionToken to form so each submit will use the token
    FormValueBean sessionTokenFV = new FormValueBean();
    sessionTokenFV.setID("_sTkn");
    sessionTokenFV.setName("_sTkn");
    sessionTokenFV.setValue(sessionToken);
    form.addIndexedChild(sessionTokenFV);

    // Only the row layout is added to the form; the key table, upload controls and public key
    // section are all reachable from it through pgpKeysStack.
    form.addIndexedChild(rowLayout);
    return form;
  }


  /**
   * Builds the key table: upload controls as table actions, five columns, and the rows for the
   * current page.
   */
  private TableBean getPGPKeysTable(HttpServletRequest req, String sessionToken) {
    TableBean table = new TableBean();
    RowLayoutBean pgpKeysRow = null;
    table.setID("CPGPTABLE");
    table.setSummary(NLSUtils.getString(req, "PGP_KEYS", "PGP Keys"));
    // The table asks this object for formatting options; only "tableBanding" is answered, with row
    // banding.
    DataObject tableFormat = new DataObject() {
      public Object selectValue(RenderingContext renderingContext, Object o) {
        if ("tableBanding".equals(o)) {
          return "rowBanding";
        } else {
          return null;
        }
      }
    };
    table.setTableFormat(tableFormat);

    boolean isBIEE = AdminUtils.isBIEEmode(req);
    String addParam = "";
    if (isBIEE) {
      addParam = "&_xmode=2";
    }

    // The upload field and button appear in the table's actions area.
    pgpKeysRow = buildPGPKeysTable(req, sessionToken);

    table.setTableActions(pgpKeysRow);
    // The headers, the formats and the indexed children added below are matched by position, and
    // each child's binding must equal a key answered by PGPKeysDO.selectValue.
    ColumnHeader[] headers = new ColumnHeader[5];
    ColumnFormat[] formats = new ColumnFormat[5];

    headers[0] =
        new ColumnHeader(NLSUtils.getString(req, "KEYID", "Key ID"));
    formats[0] = new ColumnFormat("textFormat", "200");

    headers[1] =
        new ColumnHeader(NLSUtils.getString(req, "UID", "UID"));
    formats[1] = new ColumnFormat("textFormat", "200");

    headers[2] =
        new ColumnHeader(NLSUtils.getString(req, "Expiration Date", "Expiration Date"));
    formats[2] = new ColumnFormat("textFormat", "200");

    headers[3] =
        new ColumnHeader(NLSUtils.getString(req, "Encrypted Test Output", "Encrypted Test Output"));
    formats[3] = new ColumnFormat("textFormat", "200");
    
    headers[4] =
        new ColumnHeader(NLSUtils.getString(req, "DELETE", "Delete"));
    formats[4] = new ColumnFormat("iconButtonFormat", "150");    

    // set header and format attributes
    table.setColumnHeaderData(new ArrayDataSet(headers));
    table.setColumnFormats(new ArrayDataSet(formats));

    StyledTextBean tableHeader = new StyledTextBean();
    tableHeader.setTextBinding("col_header");
    table.setColumnHeaderStamp(tableHeader);

    StyledTextBean keyidStyle = new StyledTextBean();
    keyidStyle.setTextBinding("keyid");
    keyidStyle.setStyleClass("OraTableCellText");
    keyidStyle.setTruncateAt(100);
    table.addIndexedChild(keyidStyle);

    StyledTextBean uidStyle = new StyledTextBean();
    uidStyle.setTextBinding("uid");
    uidStyle.setStyleClass("OraTableCellText");
    uidStyle.setTruncateAt(100);
    table.addIndexedChild(uidStyle);
    
    StyledTextBean expirationDateStyle = new StyledTextBean();
    expirationDateStyle.setTextBinding("expirationDate");
    expirationDateStyle.setStyleClass("OraTableCellText");
    expirationDateStyle.setTruncateAt(100);
    table.addIndexedChild(expirationDateStyle);
    
    //Download Icon
    ImageBean downloadIcon = new ImageBean();
    downloadIcon.setSource(ThemeUtils.getImageURL(req.getContextPath(),
                                                  "toolbar/download_ena.png"));
    downloadIcon.setAttributeValue(UIConstants.DESTINATION_ATTR,
                                 new DataBoundValue("downloadURL"));

    downloadIcon.setShortDesc(NLSUtils.getString(req, "DOWNLOAD", "Download"));
    table.addIndexedChild(downloadIcon);       
    
    //Delete Icon
    ImageBean deleteIcon = new ImageBean();
    // The image and the link both come from the row object, so each row deletes only its own key
    // id.
    deleteIcon.setSourceBinding("deleteIcon");
    deleteIcon.setAttributeValue(UIConstants.DESTINATION_ATTR,
                                 new DataBoundValue("deleteURL"));

    deleteIcon.setShortDesc(NLSUtils.getString(req, "DELETE", "Delete"));
    table.addIndexedChild(deleteIcon);


    // Null when no keys exist; the table is then left without data.
    PGPKeysDO[] data = getPGPKeys(req.getContextPath(), sessionToken);

    //output list of keys
    if (data != null) {
      // paging code.

      int tableStartValue = 1;
      // The page start is parsed again here from the same request parameters doPost reads.
      String eventName = req.getParameter("event");
      if (eventName != null && eventName.equals("goto")) {
        tableStartValue = Integer.parseInt(req.getParameter("value"));
      }

      // Example with 23 keys: a start of 11 gives 10 rows (indexes 10 to 19). A start of 21 gives
      // 23 - 21 + 1 = 3 rows, because 23 is less than 31, so indexes 20 to 22 are copied.
      if (data.length > TABLE_BLOCK_SIZE) {
        table.setBlockSize(TABLE_BLOCK_SIZE);
        table.setValue(tableStartValue);
        table.setMaxValue(data.length);

        int displayLength = TABLE_BLOCK_SIZE;
        if (data.length < tableStartValue + TABLE_BLOCK_SIZE) {
          displayLength = data.length - tableStartValue + 1;
        }

        Vector displayData = new Vector();

        for (int i = tableStartValue - 1;
             i < tableStartValue + displayLength - 1; i++) {
          displayData.addElement(data[i]);
        }

        PGPKeysDO[] dd =
          (PGPKeysDO[])displayData.toArray(new PGPKeysDO[0]);

        table.setTableData(new ArrayDataSet(dd));
      } else {
        // Ten keys or fewer are shown on one page with no paging controls.
        table.setTableData(new ArrayDataSet(data));
      }
    }

    return table;
  }

  /**
   * Builds the upload row: a file field named PGP_KEY_FILE_UPLOAD plus a submit button that posts
   * the form named "pgpForm", which renderBody creates with that name.
   */
  private RowLayoutBean buildPGPKeysTable(HttpServletRequest req, String sessionToken) {
    MessageFileUploadBean uploadBean = new MessageFileUploadBean();
    uploadBean.setPrompt(NLSUtils.getString(req, "UPLOAD_PGP_KEYS",
                                            "Upload PGP Keys"));
    uploadBean.setName(PGP_KEY_FILE_UPLOAD);
    LabeledFieldLayoutBean labeledField = new LabeledFieldLayoutBean();
    labeledField.addIndexedChild(uploadBean);
    SubmitButtonBean uploadButton = new SubmitButtonBean();
    uploadButton.setFormName("pgpForm");
    uploadButton.setName("Upload Button");
    uploadButton.setText(NLSUtils.getString(req, "UPLOAD_BUTTON", "Upload"));
    uploadButton.setShortDesc(NLSUtils.getString(req, "UPLOAD_BUTTON",
                                                 "Upload"));
    uploadButton.setDestination(new StringBuilder().append(req.getContextPath()).
            append("/servlet/adm/security/managepgpkeys").
            append("&_sTkn=").append(sessionToken).
            toString());

    RowLayoutBean uploadFileRowLayout = new RowLayoutBean();
    uploadFileRowLayout.addIndexedChild(labeledField);
    uploadFileRowLayout.addIndexedChild(uploadButton);

    // wrap the upload controls in a table cell inside the table actions row
    RowLayoutBean uploadRow = new RowLayoutBean();
    CellFormatBean uploadCell = new CellFormatBean();
    uploadCell.addIndexedChild(uploadFileRowLayout);
    uploadRow.addIndexedChild(uploadCell);

    return uploadRow;

  }

  /**
   * Wraps each key from PGPUtils in a row object that also carries the context path and token
   * needed to build its links. Returns null, not an empty array, when no keys exist.
   */
  private PGPKeysDO[] getPGPKeys(String contextPath, String sessionToken) {

    List<PGPKeyVO> pgpKeyList = PGPUtils.getKeys();

    if (!pgpKeyList.isEmpty()) {
      PGPKeysDO[] results = new PGPKeysDO[pgpKeyList.size()];
      int index = 0;
      for (PGPKeyVO pgpKey : pgpKeyList) {
        results[index] =
            new PGPKeysDO(contextPath, sessionToken, pgpKey.getKeyId(), pgpKey.getUid(),
                          pgpKey.getExpirationDate());
        index++;
      }
      return results;
    }
    return null;
  }

  /**
   * Row object for the key table; the table pulls each cell and link by binding name through
   * selectValue.
   */
  private class PGPKeysDO implements DataObject, Comparable {

    private String m_keyid;
    private String m_uid;
    private String m_expirationDate;
    private String m_contextPath;
    private String m_sessionToken;

    public PGPKeysDO(String contextPath, String sessionToken, String keyid, String uid,
                     String expirationDate) {
      m_keyid = keyid;
      m_uid = uid;
      m_expirationDate = expirationDate;
      m_contextPath = contextPath;
      m_sessionToken = sessionToken;
    }

    public Object selectValue(RenderingContext renderingContext, Object o) {
      if ("keyid".equals(o)) {
        return m_keyid;
      } else if ("uid".equals(o)) {
        return m_uid;
      } else if ("expirationDate".equals(o)) {
        return m_expirationDate;
      } else if ("deleteIcon".equals(o)) {
        // Gives the delete icon's image path under the application's static content.
        return Utils.getStaticContentPath(m_contextPath,
                                          "/xdo/images/deleteicon_enabled.gif");
      } else if ("deleteURL".equals(o)) {
          // The key id is URL-encoded before it is placed in the link, so "AB 12" becomes "AB+12".
          // The link targets the deletePGPKey branch of doPost. If encoding throws, null is
          // returned and the icon has no link.
          String destination = null;
          try {
              Object[] tokens =
              {
                  URLEncoder.encode(m_keyid, "UTF-8")
              };
              destination = m_contextPath
                      + MessageFormat.format("/servlet/adm/security/managepgpkeys?deletePGPKey=Y&keyId={0}", tokens) +
                      "&_sTkn=" + m_sessionToken;
          } catch (UnsupportedEncodingException ue) {
              Logger.log(ue, 4);
          }

        return destination;
      } else if ("downloadURL".equals(o)) {
          // Built the same way as the delete link, but targets the downloadPGPTestFile branch of
          // doPost.
          String destination = null;
          try {
              Object[] tokens =
              {
                  URLEncoder.encode(m_keyid, "UTF-8")
              };
              destination = m_contextPath
                      + MessageFormat.format("/servlet/adm/security/managepgpkeys?downloadPGPTestFile=Y&keyId={0}", tokens) +
                      "&_sTkn=" + m_sessionToken;
          } catch (UnsupportedEncodingException ue) {
              Logger.log(ue, 4);
          }
          return destination;
      }

      return null;
    }

    /**
     * Returns the key id, not the uid field; compareTo relies on this.
     */
    public String getUID() {
      return m_keyid;
    }

    /**
     * Orders rows by key id. Passing anything other than a PGPKeysDO throws ClassCastException.
     */
    public int compareTo(Object o) {
      if (this == o)
        return 0;
      else
        return m_keyid.compareTo(((PGPKeysDO)o).getUID());
    }
  }

  /**
   * Returns null when the system property is unset.
   */
  protected String getConfigFileDir() {
    return System.getProperty("xdo.server.config.dir");
  }

  /**
   * Handles uploading the specified PGP Key file.
   * Errors are stored in the session as the admin message to be
   * displayed on the page
   */
  @SuppressWarnings("deprecation")
  private void handleUploadPGPKey(HttpServletRequest request,
                                  HttpServletResponse response) throws IOException {
    String fileName = null;
    String path = null;
    InputStream is = null;
    InputStream tempIs = null;
    File tempFile = null;
    HttpSession session = request.getSession();
    AdminUtils.isBIEEmode(request);
    AdminUtils.handleSetToken(request);
    try {

      // Parts are read in order until the one named PGP_KEY_FILE_UPLOAD; its stream is taken and
      // the loop stops, so later parts are never read.
      MultipartFormHandler uploadHandler = new MultipartFormHandler(request);
      MultipartFormItem item = uploadHandler.getNextPart();

      while (item != null) {
        if (PGP_KEY_FILE_UPLOAD.equals(item.getName())) { //the file item

          fileName = item.getFilename();
          is = item.getInputStream();
          path = TemporaryStorage.getTempDirectory();
          break; //stop at the file item
        }
        item = uploadHandler.getNextPart();
      }
      // The upload is copied to a temporary file and scanned before the name checks. A scan result
      // other than good aborts the upload through the catch below.
      tempFile = TemporaryStorage.getFile(is);
      Message message = ScanUtils.scan(tempFile);

      if (message != null &&
          message.getCodeType() != Message.CODETYPE_GOOD) {
        Logger.log(this, message.getCode() + ": " + message.getLogMessage(),
                   4);
        throw new ScanException(message.getCode() + ": " +
                                message.getMessage());
      }

      // A missing or empty file name produces the "file required" message as an error.
      if (fileName == null || fileName.isEmpty()) {
        throw new Exception(NLSUtils.getString(request, "PGP_KEY_FILE_REQUIRED",
                                                       "Please enter a PGP Key file"));
      } else {
        //check invalid file names \ extension
        List<String> invalidFiles = new ArrayList<String> ();
        // Uploads may not use these names, which match files kept in the same temp directory.
        invalidFiles.add("xdodelivery.cfg");
        invalidFiles.add("cupsprinters.cfg");
        invalidFiles.add("random_seed");
        invalidFiles.add("keys@reports.example.key");
        
        List<String> invalidFileExtention = new ArrayList<String> ();
        invalidFileExtention.add("gpg");
        invalidFileExtention.add("gpg~");
        
        // Example: "keys.gpg" gives "gpg" and is rejected, and "ring.gpg~" gives "gpg~". A name
        // without a dot gives lastIndexOf -1, so the whole name is compared as the extension.
        String fileExt = fileName.substring(fileName.lastIndexOf(".")+ 1) ;
        
        if (invalidFiles.contains(fileName) || invalidFileExtention.contains(fileExt)) {
          String[] tokens =
          {
            fileName
          };
          throw new Exception(NLSUtils.getString(request, "PGP_KEY_RESERVED_SYSTEM_FILE_NAME",
                                                 "File name {0} is a reserved system file name and cannot be uploaded",
                                                 tokens));
        }
        
        // The target must resolve inside the temp directory; a name such as "../other.asc"
        // resolves outside it and is refused before anything is written.
        File f = new File(path + File.separator + fileName.toString());
        if (!isInsideDirectory(path, f)) {
          throw new IOException("Invalid PGP Key file name: " + fileName);
        }
        // The scanned temporary copy is written under the original file name, and that path is
        // handed to importKey.
        FileOutputStream out = new FileOutputStream(f);

        tempIs = new FileInputStream(tempFile);
        IOUtil.readWrite(tempIs, out);

        PGPUtils.importKey(path + File.separator + fileName);
        session.setAttribute("_xdo_admin_message",
                             NLSUtils.getString(request,
                                                "UPLOAD_PGP_KEY_FILE_SUCCESSFUL",
                                                "PGP Key file uploaded successfully."));
        session.setAttribute("_xdo_admin_message_type",
                             "confirmation");
        // delete the uploaded key file once it has been imported
        new File(path + File.separator + fileName).delete();

      }

    } catch (Exception e) {
      //delete the file if we had an exception after we wrote it
      File file = new File(path + File.separator + fileName);
      if (file.exists() && path != null && isInsideDirectory(path, file)) {
        file.delete();
      }

      if (e instanceof AdminException)
      {
          session.setAttribute("_xdo_admin_message", ((AdminException)e).getMessage(request));
      }
      else {
        session.setAttribute("_xdo_admin_message", e.getMessage());
      }
      session.setAttribute("_xdo_admin_message_type",
                           "error");
    } finally {

        // The scanned temporary copy is deleted whether the upload succeeded or failed.
        if (tempFile != null){
            tempFile.delete();
        }
    }
  }

  /**
   * Compares canonical paths so that ".." and symbolic links are resolved first. Example: base
   * "/tmp/xdo" becomes "/tmp/xdo/", so "/tmp/xdo/k.asc" passes and "/tmp/xdobad/k" fails. Any
   * IOException counts as outside.
   */
  private static boolean isInsideDirectory(String dir, File file) {
    try {
      String base = new File(dir).getCanonicalPath();
      if (!base.endsWith(File.separator)) {
        base = base + File.separator;
      }
      return file.getCanonicalPath().startsWith(base);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Sends the file as a binary attachment named after the file. The whole file is first buffered
   * in memory so that Content-Length can be set before the body is written.
   */
  protected void downloadDocument(HttpServletRequest req,
                                  HttpServletResponse res,
                                  File file) {
    InputStream is = null;
    ByteArrayOutputStream baos = null;
    res.setContentType("application/octet-stream");
    res.setHeader("Content-Disposition",
                  "Attachment;filename=" + file.getName());
    try {
      if (file != null) {
        is = new BufferedInputStream(new FileInputStream(file));
      }
      baos = new ByteArrayOutputStream();
      int cnt = 0;
      byte[] dat = new byte[8192]; //send by blocks of 8K

      // Reads blocks until read returns -1, collecting every byte into the buffer.
      while ((cnt = is.read(dat)) >= 0) {
        baos.write(dat, 0, cnt);
      }
    } catch (IOException e) {
      Logger.log(e, 4);
    } finally {
      try {
        is.close();
        baos.close();
      } catch (Exception e) {
        /*ignore on closing exception*/
      }
    }
    // The length set here is the number of bytes actually read, so a read that fails partway sends
    // only the bytes collected so far.
    res.setHeader("Content-Length", Integer.toString(baos.size()));

    OutputStream os = null;
    try {
      // The buffered bytes are written in one call and the stream is closed; write errors are only
      // logged, because the response is already committed.
      os = res.getOutputStream();
      os.write(baos.toByteArray());
    } catch (IOException e) {
      Logger.log(e, 4);
    } finally {
      try {
        os.close();
      } catch (Exception e) {
        /*ignore on closing exception*/
      }
    }
  }
}
