/*
 * Serves an admin page for uploading the WSS encryption public key and stores the uploaded bytes
 * as the configuration resource /Security/qe_local.cer. GET checks access, then builds a UIX form
 * with a file field, Apply and Cancel buttons and a hidden session token, wrapped with breadcrumbs
 * by SecurityAdminUtil. POST checks access again and passes to handleSubmit, which finds the file
 * part in the multipart body and writes it while holding a config lock. On success it leaves a
 * confirmation message in the session and redirects to the security configuration page; on any
 * exception it stores the error text and redirects back to this page.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.message.MessageFileUploadBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;

public class UploadPSWSSEncryptionPublicKeyPage extends HttpServlet 
{
  private static final String APPLY_BUTTON = "ApplyButton";
  private static final String FILE_UPLOAD = "UploadField";
  /**
   * Session attribute key set to "true" after a successful upload; the stored key text differs
   * from the constant's name, so readers must use the constant.
   */
  static final String RETURN_FROM_QAS_CERT_UPLOAD = "RETURN_FROM_QAS_CERT_WSS_UPLOAD";
  
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,  IOException 
  {
    // When the check fails the method returns, and nothing further is written here.
    if ( !oracle.xdo.servlet.ui.admin.AdminUtils.checkAccessAndValidateSession(request, response) )
    {
      return;
    }
    oracle.xdo.servlet.ui.admin.AdminUtils.setFromSessionId(request);
    render(request, response);
  }
  
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
  {
    if ( !oracle.xdo.servlet.ui.admin.AdminUtils.checkAccessAndValidateSession(request, response) )
    {
      return;
    }
    handleSubmit(request, response);
  }
  
  private void handleSubmit(HttpServletRequest request, HttpServletResponse response) throws UnsupportedEncodingException, IOException 
  {
    HttpSession session = request.getSession();
    boolean isBIEE = oracle.xdo.servlet.ui.admin.AdminUtils.isBIEEmode(request);
    // Taken before the try so both the success and the error redirect can carry the same token.
    String sessionToken = oracle.xdo.servlet.ui.admin.AdminUtils.handleSetToken(request);
    try
    {
      MultipartFormHandler uploadHandler = new MultipartFormHandler(request);
      // Skip parts until the uploaded file field is reached
      MultipartFormItem item = uploadHandler.getNextPart();
      // Stops at the first part named UploadField or at the end of the body; parts before it are
      // read and discarded.
      while ((item != null) && (!"UploadField".equals(item.getName())))
      {
        item = uploadHandler.getNextPart();
      }
      ConfigProvider config = GlobalContext.getConfigProvider();
      // The lock covers the same path that is written below.
      FileLock lock = config.getLock("/Security/qe_local.cer");
      if (lock == null) 
      {
        // Thrown inside the outer try, so the catch turns its text into the session message and
        // redirects back to the upload page.
        throw new oracle.xdo.servlet.resources.ResourceNotFoundException("Could not write to configuration file");
      }
      try
      {
        InputStream is = item.getInputStream();
        config.writeResource("/Security/qe_local.cer", is);
        is.close();
      }
      finally
      {
        // Released in finally so a failed write does not leave the configuration file locked.
        lock.release();
      }
      session.setAttribute("_xdo_admin_message", NLSUtils.getString(request, "UPLOAD_WSS_CERT_FILE_SUCCESSFUL", "QAS WSS Cert file uploaded successfully."));
      session.setAttribute("_xdo_admin_message_type", "confirmation");
      session.setAttribute(RETURN_FROM_QAS_CERT_UPLOAD, "true");
      // For example, with context path "/app", token "abc" and BIEE mode, this gives
      // "/app/servlet/adm/security/config?_sTkn=abc&_xmode=2".
      response.sendRedirect(request.getContextPath() + "/servlet/adm/security/config" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    }
    catch (Exception e)
    {
      // AdminException supplies a message resolved against the request; other exceptions give
      // their raw message.
      if ((e instanceof AdminException)) 
      {
        session.setAttribute("_xdo_admin_message", ((AdminException)e).getMessage(request));
      }
      else
      {
        session.setAttribute("_xdo_admin_message", e.getMessage());
      }
      // Only the message attribute is set on this path; the message type and return flag are not.
      response.sendRedirect(request.getContextPath() + "/servlet/adm/security/uploadPSWssEncryptPublicKey" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    }
  }
  
  protected void render(HttpServletRequest req, HttpServletResponse res)  throws IOException 
  {
    ServletRenderingContext context = new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    
    // The body must be rendered between prepareResponse and finishResponse, which frame the UTF-8
    // output.
    context.prepareResponse("UTF-8", true);
    
    renderBody(req, context);
    
    context.finishResponse();
  }
  
  protected void renderBody(HttpServletRequest req, ServletRenderingContext ctx)  throws IOException 
  {
    String sessionToken = oracle.xdo.servlet.ui.admin.AdminUtils.handleSetToken(req);
    boolean isBIEE = oracle.xdo.servlet.ui.admin.AdminUtils.isBIEEmode(req);
    ButtonBean cancel = new ButtonBean();
    // Cancel goes back to the configuration page with the same token and mode, without submitting
    // the form.
    cancel.setDestination(req.getContextPath() + "/servlet/adm/security/config" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
    cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
    cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
    SpacerBean buttonSpace = new SpacerBean();
    buttonSpace.setWidth(5);
    SubmitButtonBean apply = new SubmitButtonBean();
    // Must match the form name set below so the button submits that form.
    apply.setFormName("updateForm");
    apply.setName("ApplyButton");
    apply.setText(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
    apply.setShortDesc(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
    CellFormatBean buttonsCell = new CellFormatBean();
    buttonsCell.setVAlign("top");
    buttonsCell.setHAlign("end");
    buttonsCell.addIndexedChild(apply);
    buttonsCell.addIndexedChild(buttonSpace);
    buttonsCell.addIndexedChild(cancel);
    
    RowLayoutBean buttonRowLayout = new RowLayoutBean();
    buttonRowLayout.setWidth("100%");
    buttonRowLayout.addIndexedChild(buttonsCell);
    
    MessageFileUploadBean wssEncryptionKey = new MessageFileUploadBean();
    wssEncryptionKey.setPrompt(NLSUtils.getString(req, "PS_WSS_ENCRYPT_KEY", "WSS Encryption Public Key"));
    // This name is what handleSubmit searches for among the multipart parts.
    wssEncryptionKey.setName("UploadField");
    
    LabeledFieldLayoutBean labeledField = new LabeledFieldLayoutBean();
    labeledField.addIndexedChild(wssEncryptionKey);
    labeledField.setWidth("80%");
    
    FormBean form = new FormBean();
    form.setName("updateForm");
    form.setID("updateForm");
    form.setMethod("POST");
    // Makes the form post as multipart, which the MultipartFormHandler in handleSubmit needs.
    form.setUsesUpload(true);
    form.addIndexedChild(buttonRowLayout);
    form.addIndexedChild(labeledField);
    // Hidden field that posts the session token back with the upload.
    FormValueBean sessionTokenFV = new FormValueBean();
    sessionTokenFV.setID("_sTkn");
    sessionTokenFV.setName("_sTkn");
    sessionTokenFV.setValue(sessionToken);
    form.addIndexedChild(sessionTokenFV);
    if (isBIEE) 
    {
      // BIEE mode is kept both in the session and as a hidden field posted with the form.
      req.getSession().setAttribute("_xmode", "2");
      FormValueBean isBIEEFV = new FormValueBean();
      isBIEEFV.setID("_xmode");
      isBIEEFV.setName("_xmode");
      isBIEEFV.setValue("2");
      form.addIndexedChild(isBIEEFV);
    }
    HeaderBean header = new HeaderBean();
    String pageTitle = NLSUtils.getString(req, "UPLOAD_NEW_PS_WSS_ENCRYPT_KEY_FILE", "Upload Encryption Key File");
    header.setAttributeValue(UIConstants.TEXT_ATTR, pageTitle);
    header.addIndexedChild(form);
    
    String configTitle = NLSUtils.getString(req, "SECURITY_CONFIGURATION_SUBTAB", "Security Configuration");
    Vector breadcrumbs = new Vector();
    
    // Each breadcrumb is an array of title and link; the current page has a title only, so it has
    // no link.
    String[] roleHomeBC = { configTitle, req.getContextPath() + "/servlet/adm/security/config" };
    String[] currentPageBC = { pageTitle };
    breadcrumbs.addElement(roleHomeBC);
    breadcrumbs.addElement(currentPageBC);
    SecurityAdminUtil.renderBody(req, ctx, header, -1, breadcrumbs, sessionToken);
  }
}
