/*
 * Serves the digital signature admin page: it lists the configured PKCS#12 digital IDs in a table,
 * lets an administrator set one as default, and runs a two-step delete. doPost dispatches on
 * request parameters, and every branch ends in render, which wraps the body in the security admin
 * layout. Most branches build that body with renderBody, which reads the rows from getPKCS12Data.
 * Deletion needs two requests in order: the delete=Y link stores the Base64-encoded name in the
 * session and shows a warning, and the DeleteConfirmYes submit reads it back in handleDelete.
 * Writes in handleDelete and updatePKCS12File hold the pkiconfig.xml lock and report failures
 * through the _xdo_admin_message session attribute.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.CollationKey;
import java.text.Collator;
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
import oracle.xdo.servlet.config.pki.PKCS12File;
import oracle.xdo.servlet.config.pki.PKIConfigHandler;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.ui.ColumnFormat;
import oracle.xdo.servlet.ui.ColumnHeader;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;

/** A Servlet which handles editing digital signature
 */
public class PKCS12HomeServlet extends HttpServlet
{
  /**
   * Request parameter name of the set-default submit button; doPost checks for it to choose the
   * set-default branch.
   */
  public static final String SET_DEFAULT_BUTTON = "SetDefaultButton";
  /**
   * Name and ID of the page form; the set-default button targets the form by this name.
   */
  public static final String PKCS12_HOME_FORM = "PKCS12HomeForm";
  /**
   * ID of the signatures table; doPost passes the same name to ServletRequestDataSet to read the
   * submitted selection back.
   */
  public static final String SIGNATURES_TABLE = "SignaturesTable";
  
  /**
   * Delegates to doPost, so the GET links built in PKCS12Data (such as delete=Y) and the POST form
   * submits share one dispatch.
   */
  public void doGet(HttpServletRequest req, HttpServletResponse res)
        throws ServletException, IOException
  {
    doPost(req, res);
  }

  public void doPost(HttpServletRequest req, HttpServletResponse res)
        throws ServletException, IOException
  {
    // When the access or session check fails, the method stops without rendering anything.
    if (!AdminUtils.checkAccessAndValidateSession(req, res))
    {
      return;
    }
    AdminUtils.setFromSessionId(req);
    
    BaseWebBean body = null;
    
    HttpSession session = req.getSession();
    // This token is put into every generated link and into the hidden _sTkn field, so follow-up
    // requests carry it.
    String token = AdminUtils.handleSetToken(req);
    
    if ("Y".equals(req.getParameter("delete")))//delete case
    {
      String name =  req.getParameter("name");
      
      // The name is cleaned first, then UTF-8 encoded and Base64 encoded, and handleDelete
      // reverses this with the same charset. Because cleaning comes first, the later delete
      // targets the cleaned name. A missing name stores null.
      if (name != null) {
        name = ESAPI.encoder().encodeForBase64(UIUtils.cleanXss(name).getBytes("UTF-8"), false);
      }
      session.setAttribute("_xdo_security_delete_signature", name);

      
      try
      {
        // Builds a confirmation page that posts back to this servlet; if that fails, the user is
        // redirected to deny.jsp instead of seeing the list.
        body = AdminUtils.getDeleteWarning(req, 
                                           "/servlet/adm/security/pkcs12home", 
                                           UIUtils.cleanXss(req.getParameter("name")), 
                                           token);
      }
      catch(XDOException e)
      {        
        Logger.log(e.getMessage(), 5);
        res.sendRedirect(req.getContextPath() + "/deny.jsp");
        return;
      }
    }
    else if (req.getParameter("DeleteConfirmYes")!= null) //warning page
    {
      // The warning was confirmed: delete using the name held in the session, then show the
      // refreshed list.
      handleDelete(req);
      body = renderBody(req, token);
    }
    else if (req.getParameter(PKCS12HomeServlet.SET_DEFAULT_BUTTON) != null)// Set as default
    {

      ServletRequestDataSet data = new ServletRequestDataSet(req, SIGNATURES_TABLE);
      // A negative index means no row was chosen, and the configuration is left untouched.
      int sel = SelectionUtils.getSelectedIndex(data);
      
      if(sel > -1){
        // The index counts rows as displayed, so the data is rebuilt and sorted in the same
        // collator order renderBody used before the index is applied.
        PKCS12Data[] pkcs12Datas = getPKCS12Data(session , req.getContextPath(), token);
        Arrays.sort(pkcs12Datas);
        PKCS12Data pkcs12Data = pkcs12Datas[sel];
        
        // Marks the chosen entry as default on the PKCS12File, then persists it under the config
        // lock.
        PKCS12File p12File = PKIConfigHandler.getPKCS12File();
        p12File.setDefault(pkcs12Data.m_name);
        //write the settings to file
        updatePKCS12File(req, p12File);
      }
      
      body = renderBody(req, token); // just go back home page
    }
    else // go to homepage
    {
      body = renderBody(req, token); // just go back home page
    }
    // Every branch ends here, including the delete-warning page, which is wrapped in the same
    // layout as the list.
    render(req, res, body, token);
  }
  

  /**
   * Row model for one digital ID. The table stamps in renderBody pull values by key through
   * selectValue, and compareTo sets the display order.
   */
  private class PKCS12Data implements DataObject, Comparable<PKCS12Data> {
      private String m_name;
      private String m_filePath;
      private boolean m_isDefault = false;
      private String m_contextPath;
      private String m_token;
      /**
       * Each row holds its own collator for the default locale.
       */
      private Collator m_collator = Collator.getInstance();
      public PKCS12Data(String name, String filePath, boolean isDefault, String contextPath, String token) {
        m_name = name;
        m_filePath =  filePath;
        m_isDefault = isDefault;
        m_contextPath = contextPath;
        m_token = token; 
      }
      /**
       * Orders by locale collation rather than String.compareTo; in an English locale "alpha"
       * sorts before "Beta", while code-point order would put "Beta" first.
       */
      public int compareTo(PKCS12Data o) {
        CollationKey key1 =
            m_collator.getCollationKey(this.m_name);
            CollationKey key2 = m_collator.getCollationKey(o.m_name);
        return key1.compareTo(key2);
      }
      /**
       * Keys not handled here, including the isReadOnly binding used in renderBody, return null.
       */
      public Object selectValue(RenderingContext context, Object key) {
        if ("name".equals(key))
          return m_name;
        if ("filePath".equals(key))
          return m_filePath;
        if ("updateURL".equals(key))
        {
          String value = null;
          try {
            // Example: name "my id", context "/app" and token t give
            // /app/servlet/adm/security/updatepkcs12?mode=UPDATE&name=my+id&_sTkn=t. If the
            // encoding exception occurs, this key yields null.
            value =
                m_contextPath + "/servlet/adm/security/updatepkcs12?mode=UPDATE&name=" +
                URLEncoder.encode(m_name, "UTF-8") + "&_sTkn=" + m_token;
          } catch (UnsupportedEncodingException ue) {
            Logger.log(ue, 4);
          }
          return value;
        }   
        if ("deleteIcon".equals(key))
          return Utils.getStaticContentPath(m_contextPath,  "/xdo/images/deleteicon_enabled.gif");
        if ("deleteURL".equals(key))
        {
          String value = null;
          try {
            // Points back to this servlet with delete=Y, which starts the two-step delete in
            // doPost.
            value = m_contextPath + "/servlet/adm/security/pkcs12home?delete=Y&name=" +
                    URLEncoder.encode(m_name, "UTF-8") + "&_sTkn=" + m_token;
          } catch (UnsupportedEncodingException ue) {
            Logger.log(ue, 4);
          }
          return value;
        }
        if ("defaultIcon".equals(key))
        {
          // Only the default entry gets the check-mark image; the others return null, so their
          // Default cell stays empty.
          if (m_isDefault){
            return Utils.getStaticContentPath(m_contextPath,  "/xdo/images/okind_status.gif");
          }
          else{
            return null;
          }
        }
        return null;
      }
    }
  
  /**
   * Creates an HTML form for a table of digital signature locations
   */
  protected BaseWebBean renderBody(HttpServletRequest req, String token)
          throws IOException
  {
    String contextPath = req.getContextPath();
    HttpSession session = req.getSession();
    // In BI mode, the add link and the form carry _xmode=2, and the session records it.
    boolean biee = AdminUtils.isBIEEmode(req);

    PKCS12Data[] pkcs12Datas = getPKCS12Data(session, contextPath, token);

    //So, Now construct the BaseWebBean data structure.
    
    SpacerBean spacer = new SpacerBean();
    spacer.setWidth(10);
    
    CellFormatBean formatSpacer = new CellFormatBean();
    formatSpacer.setVAlign("top");
    formatSpacer.setHAlign("left");
    formatSpacer.addIndexedChild(spacer);
    
    //The main Table
    TableBean table = new TableBean();
    table.setWidth("100%");
    table.setSummary("Digital Signatures");
    table.setID(SIGNATURES_TABLE);
    table.setTableFormat
      (new DataObject()
       {
         public Object selectValue(RenderingContext context, Object key)
         {
           if ("tableBanding".equals(key))
             return "rowBanding";
           return null;
         }
       }
       );
    
    // Headers and formats are built side by side and must match, in order and count, the indexed
    // child stamps added below: name link, file path, optional default icon, delete icon.
    Vector columnHeaderVector = new Vector();
    Vector columnFormatVector = new Vector();
    
    //Construct the header objects
    columnHeaderVector.addElement
      (new ColumnHeader(NLSUtils.getString(req,"NAME","Name")));
    columnFormatVector.addElement(new ColumnFormat("textFormat", "200"));

    columnHeaderVector.addElement
      (new ColumnHeader(NLSUtils.getString(req,"DIGITAL_ID_FILE","Digital ID File")));
    columnFormatVector.addElement(new ColumnFormat("textFormat", "350"));
    
    // The Default column and its image stamp use this same condition, so headers and cells stay
    // aligned.
    if (pkcs12Datas != null && pkcs12Datas.length > 0) {
      columnHeaderVector.addElement
      (new ColumnHeader(NLSUtils.getString(req,"DEFAULT","Default")));
      columnFormatVector.addElement(new ColumnFormat("iconButtonFormat", "150"));
    }
    columnHeaderVector.addElement
      (new ColumnHeader(NLSUtils.getString(req,"DELETE","Delete")));
    columnFormatVector.addElement(new ColumnFormat("iconButtonFormat", "150"));
    

    ColumnHeader[] columnHeaders = (ColumnHeader[])
            columnHeaderVector.toArray(new ColumnHeader[0]);
    
    table.setColumnHeaderData(new ArrayDataSet(columnHeaders));
    
    ColumnFormat[] columnFormats = (ColumnFormat[])
            columnFormatVector.toArray(new ColumnFormat[0]);
    
    table.setColumnFormats(new ArrayDataSet(columnFormats));
    
    //Header stamp
    StyledTextBean headerText = new StyledTextBean();
    headerText.setTextBinding("col_header");
    table.setColumnHeaderStamp(headerText);
    
    // getPKCS12Data returns an already sorted array, and doPost resolves the set-default index
    // against this same order.
    table.setTableData(new ArrayDataSet(pkcs12Datas));

    //Create a button for Setting as default
    SubmitButtonBean setDefaultButton = null;
    SingleSelectionBean singleSelection = null;
    // The radio selection and the set-default button are built only with two or more entries; with
    // zero or one entry the table has no selection.
    if (pkcs12Datas != null && pkcs12Datas.length > 1) {
      setDefaultButton = new SubmitButtonBean();

      setDefaultButton.setText
        (NLSUtils.getString(req,"SET_DEFAULT_SIGNATURE_BUTTON","Set as Default"));
      setDefaultButton.setShortDesc
        (NLSUtils.getString(req,"SET_DEFAULT_SIGNATURE_BUTTON","Set as Default"));
      setDefaultButton.setName(SET_DEFAULT_BUTTON);
      setDefaultButton.setFormName(PKCS12_HOME_FORM); 
      singleSelection = new SingleSelectionBean();
      singleSelection.addIndexedChild(setDefaultButton);
      singleSelection.setDisabledBinding("disableSelection");
      singleSelection.setText
        (NLSUtils.getString(req,"DEFAULT_DIGNATURE_SELECTION_PREFIX","Select Signature:"));
      table.setTableSelection(singleSelection);
    }

    //Create a button for adding a digital signature
    ButtonBean addDG = new ButtonBean();
    addDG.setText
        (NLSUtils.getString(req,"ADD_DIGITAL_SIGNATURE","Add Digital Signature"));
    addDG.setShortDesc
        (NLSUtils.getString(req,"ADD_DIGITAL_SIGNATURE","Add Digital Signature"));
    // The add link opens the update servlet in CREATE mode with the token, and appends _xmode=2 in
    // BI mode.
    addDG.setDestination(contextPath + "/servlet/adm/security/updatepkcs12" +"?mode=CREATE"+
                             "&_sTkn="+token + (biee?"&_xmode=2":"") );

    
    TableFooterBean tfb = new TableFooterBean();
    tfb.addIndexedChild(addDG);
    table.setFooter(tfb);

  
    LinkBean nameLink = new LinkBean();
    nameLink.setTextBinding("name");
    nameLink.setDestinationBinding("updateURL");
    nameLink.setStyleClass("OraLinkText");
    table.addIndexedChild(nameLink);
    
   
    StyledTextBean filePathText = new StyledTextBean();
    filePathText.setTextBinding("filePath");
    filePathText.setStyleClass("OraTableCellText");
    table.addIndexedChild(filePathText);
    
    if (pkcs12Datas != null && pkcs12Datas.length > 0) {
      ImageBean defaultImage = new ImageBean();
      defaultImage.setSourceBinding("defaultIcon");
      defaultImage.setShortDesc
        (NLSUtils.getString(req,"DEFAULT","Default"));
      table.addIndexedChild(defaultImage);
    }
    
    ImageBean deleteImage = new ImageBean();
    deleteImage.setSourceBinding("deleteIcon");
    // The delete icon works as a link through the row's deleteURL, and its disabled state is bound
    // to isReadOnly.
    deleteImage.setAttributeValue(UIConstants.DESTINATION_ATTR,
                                     new DataBoundValue("deleteURL"));
    deleteImage.setAttributeValue(UIConstants.DISABLED_ATTR,
                                  new DataBoundValue("isReadOnly"));
    deleteImage.setShortDesc
      (NLSUtils.getString(req,"DELETE","Delete"));
    table.addIndexedChild(deleteImage);
    
    
    // Add table
    CellFormatBean formatTable = new CellFormatBean();
    formatTable.addIndexedChild(table);
    
    
    RowLayoutBean row = new RowLayoutBean();
    row.addIndexedChild(formatSpacer);
    row.addIndexedChild(formatTable);
    
    // Hidden _sTkn field, so the set-default POST sends the token back.
    FormValueBean sessionToken=new FormValueBean("_sTkn",token);

    FormBean form = new FormBean();
    form.setName(PKCS12_HOME_FORM);
    form.setID(PKCS12_HOME_FORM);
    form.setMethod("POST");
    form.addIndexedChild(row);
    form.addIndexedChild(sessionToken);
    // BI mode is recorded both in the session and in a hidden _xmode field for the next submit.
    if (biee) {
      req.getSession().setAttribute("_xmode", "2");
      FormValueBean biForm = new FormValueBean();
      biForm.setID("_xmode");
      biForm.setName("_xmode");
      biForm.setValue("2");
      form.addIndexedChild(biForm);
    }
    
    return form;
  }

  /**
   * Handles the delete request.
   */
  private void handleDelete(HttpServletRequest req)
          throws IOException
  {
    HttpSession session = req.getSession();
    // The delete=Y branch of doPost stored this name in Base64; it is decoded below with the same
    // UTF-8 charset.
    String name = (String)(session.getAttribute("_xdo_security_delete_signature"));
    
    try
    {

      if (name != null) {
        name = new String(ESAPI.encoder().decodeFromBase64(name), "UTF-8");
      }
      
      ConfigProvider cpi = GlobalContext.getConfigProvider();
      // The pkiconfig.xml lock covers the delete and the refresh. A null lock becomes a
      // ResourceNotFoundException, which the outer catch turns into the admin message.
      FileLock lock = cpi.getLock("/Security/pkiconfig.xml");
      if (lock == null)
      {
        throw new ResourceNotFoundException("Could not write to " +
                                            "configuration file");
      }
      try
      {
        // After deleting, the cached PKI config is refreshed so that renderBody, called right
        // after in doPost, lists the updated entries.
        PKIConfigHandler.deletePKCS12(name);
        
        //now we have persistPKCS data, recreate javaModel 
        //to recreate the List
        cpi.getPKIConfig().refresh();
      }
      finally
      {
        // Released in finally, so a failed delete or refresh does not leave the lock held.
        lock.release();
      }
    }
    catch (Exception e)
    {

      // Errors are not rethrown. An AdminException supplies a message localized for the request,
      // any other exception its raw message, and both go to _xdo_admin_message for display.
      if (e instanceof AdminException)
      {
        session.setAttribute("_xdo_admin_message", 
                             ((AdminException)e).getMessage(req));
      }
      else
      {
        session.setAttribute("_xdo_admin_message", e.getMessage());
      }
    }
  }

  /**
   * Persists a modified PKCS12File with the same lock, write, refresh and release sequence as
   * handleDelete. doPost's set-default branch calls it, and failures are stored in the session,
   * not thrown.
   */
  public static void updatePKCS12File(HttpServletRequest req,  PKCS12File pkcs12File)
          throws IOException
  {
    HttpSession session = req.getSession();
    try
    {

      ConfigProvider cpi = GlobalContext.getConfigProvider();
      FileLock lock = cpi.getLock("/Security/pkiconfig.xml");
      if (lock == null)
      {
        throw new ResourceNotFoundException("Could not write to " +
                                            "configuration file");
      }
      try
      {
        PKIConfigHandler.writePKCS12File(pkcs12File);
        
        //now we have persistPKCS data, recreate javaModel 
        //to recreate the List
        cpi.getPKIConfig().refresh();
      }
      finally
      {
        lock.release();
      }
    }
    catch (Exception e)
    {

      // As in handleDelete, the error becomes a session message, so the caller goes on to render
      // the page normally.
      if (e instanceof AdminException)
      {
        session.setAttribute("_xdo_admin_message", 
                             ((AdminException)e).getMessage(req));
      }
      else
      {
        session.setAttribute("_xdo_admin_message", e.getMessage());
      }
    }
  }

  /**
   * Renders the page to the response.
   * 
   */
  protected void render(HttpServletRequest req, HttpServletResponse res, 
                        BaseWebBean body, String token) 
          throws IOException
  {
    // Sets up UIX rendering with the request's locale and UTF-8 output before any body is written.
    ServletRenderingContext context = 
      new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    context.prepareResponse("UTF-8", true);
    
    String tabStr = NLSUtils.getString(req,"DIGITAL_SIGNATURE_SUBTAB","Digital Signature");
    //Handle the breadcrump
    Vector breadcrumbs = new Vector();
    
    // A single breadcrumb entry holding the localized tab label.
    String [] subbc = new String [] {tabStr}; 
    breadcrumbs.addElement(subbc);

    // A deleteSignature=Y parameter switches the value passed to SecurityAdminUtil.renderBody from
    // 3 to -1.
    if ("Y".equals(req.getParameter("deleteSignature")))
    {
      SecurityAdminUtil.renderBody(req, context, body, -1, breadcrumbs, token);
    }
    else
    {
      SecurityAdminUtil.renderBody(req, context, body, 3, breadcrumbs, token);
    }
    
    // Completes the response that prepareResponse opened above.
    context.finishResponse();
  }
  
  /**
   * Builds one row per name in the PKCS12File, flags the default entry, and returns the rows
   * sorted by collator. If no PKCS12File exists, the result is an empty array, not null.
   */
  private PKCS12Data[] getPKCS12Data(HttpSession session, String contextPath, String token) {
    Vector pkcs12Datas = new Vector();

    PKCS12File p12File = PKIConfigHandler.getPKCS12File();

    if(p12File != null){
        String[] names = p12File.getNames();
        for (String name: names) {
          PKCS12File.Entry one = p12File.get(name);
          PKCS12Data  pkcs12Data = new PKCS12Data(name, one.getPath(), 
                                                  p12File.isDefault(name), 
                                                  contextPath, token);
          pkcs12Datas.addElement(pkcs12Data);
        }
    }
    
    PKCS12Data[] datas = 
        (PKCS12Data[])pkcs12Datas.toArray(new PKCS12Data[0]); 
    Arrays.sort(datas);
    return datas;
  }
}
