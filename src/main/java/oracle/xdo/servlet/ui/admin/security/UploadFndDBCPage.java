/*
 * Lets an administrator upload a DBC file into the configuration's Security folder. doGet renders
 * a multipart upload form. doPost scans the submitted parts for the file field and writes that
 * stream to the Security resource while holding a lock on its path. It then records a confirmation
 * message, a return flag and the stored file name in the session, and redirects to the security
 * configuration page. Any exception instead stores its message and redirects back to this page.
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

public class UploadFndDBCPage extends HttpServlet 
{

  private static final String APPLY_BUTTON = "ApplyButton";
  private static final String FILE_UPLOAD = "UploadField";
  
	/**
	 * After a successful upload this session flag is set to "true". DBC_FILE_NAME is the session
	 * key that holds the stored file's base name.
	 */
	static final String RETURN_FROM_DBC_UPLOAD = "RETURN_FROM_DBC_UPLOAD";
	public static final String DBC_FILE_NAME = "DBC_FILE_NAME";
  
  public void doGet( HttpServletRequest request, 
                     HttpServletResponse response )
    throws ServletException, IOException
  {
    // Both GET and POST check access, but only the GET path calls setFromSessionId.
    if(!AdminUtils.checkAccessAndValidateSession(request, response))
    {
      return; 
    }
    AdminUtils.setFromSessionId(request);
    render(request, response);
  }
  
  public void doPost( HttpServletRequest request, 
                      HttpServletResponse response )
    throws ServletException, IOException
  {
    if(!AdminUtils.checkAccessAndValidateSession(request, response))
    {
      return; 
    }
    handleSubmit(request, response);
  }
  
  private void handleSubmit( HttpServletRequest request, 
                             HttpServletResponse response )
     throws UnsupportedEncodingException, IOException
  {
    HttpSession session = request.getSession();
    boolean isBIEE = AdminUtils.isBIEEmode(request);
    // The token obtained here is used in both the success and the failure redirect.
    String sessionToken = AdminUtils.handleSetToken(request);

    try 
		{
      MultipartFormHandler uploadHandler = null;
      
      // FileUpload
      uploadHandler = new MultipartFormHandler(request);
   
      // Parts are read in order, and the loop stops at the first one named UploadField. If no part
      // has that name, item ends up null.
      MultipartFormItem item = uploadHandler.getNextPart();
      
      // skip to the part carrying the uploaded file
      while (item != null)
      {
        if (FILE_UPLOAD.equals(item.getName()))
        {
          break;
        }
        item = uploadHandler.getNextPart();
      }

      // When no file part was found, the name defaults to fndsecurity.dbc.
      String fileName = item != null? item.getFilename() : "fndsecurity.dbc";
      // keep only the base name so the file stays in the security folder
      if (fileName != null)
      {
        // Math.max picks whichever separator comes last, so "C:\dir\x.dbc" becomes "x.dbc". With
        // no separator the index is -1 + 1 = 0 and the name is kept whole.
        fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
      }
      ConfigProvider config = GlobalContext.getConfigProvider();
      // The lock is taken on the same path that is written, and the finally block releases it even
      // if the write throws.
      FileLock lock = config.getLock("/Security/" + fileName);
      if (lock == null)
      {
        throw new ResourceNotFoundException("Could not write to configuration file");
      }
      try
      {
        InputStream is = item.getInputStream();
        config.writeResource("/Security/" + fileName, is);
        is.close();
      }
      finally
      {
        lock.release();
      }

      session.setAttribute("_xdo_admin_message",
        NLSUtils.getString(request, "UPLOAD_DBC_FILE_SUCCESSFUL", "DBC file uploaded successfully."));
      // The "confirmation" type accompanies the success message in the session.
      session.setAttribute("_xdo_admin_message_type", "confirmation");
			session.setAttribute(RETURN_FROM_DBC_UPLOAD, "true");
      session.setAttribute(DBC_FILE_NAME, fileName);
      response.sendRedirect(String.valueOf(request.getContextPath()) + String.valueOf("/servlet/adm/security/config") + "?_sTkn=" + sessionToken + String.valueOf((isBIEE ? "&_xmode=2" : "")));
    } 
		catch (Exception e)
    {
      if (e instanceof AdminException)
      {
        session.setAttribute("_xdo_admin_message", ((AdminException)e).getMessage(request));
      }
      else
      {
        session.setAttribute("_xdo_admin_message", e.getMessage());
      }
      // The failure redirect returns to this upload page, and no form input is carried back.
      response.sendRedirect(String.valueOf(request.getContextPath()) + String.valueOf("/servlet/adm/security/uploadfnddbc") + "?_sTkn=" + sessionToken + String.valueOf((isBIEE ? "&_xmode=2" : "")));
    }
  }
  
  protected void render( HttpServletRequest req, 
                         HttpServletResponse res) 
    throws IOException
  {
    ServletRenderingContext context = new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    context.prepareResponse("UTF-8", true);
    
    renderBody(req, context);

    context.finishResponse();
  }

  protected void renderBody( HttpServletRequest req, 
                             ServletRenderingContext ctx)
    throws IOException
  {
    // renderBody obtains its own token, which feeds the cancel link and the hidden _sTkn field.
    String sessionToken = AdminUtils.handleSetToken(req);
    boolean isBIEE = AdminUtils.isBIEEmode(req);

    //******************************************************
    // cancel button
    //******************************************************  
    ButtonBean cancel = new ButtonBean();
    cancel.setDestination(String.valueOf(req.getContextPath()) + String.valueOf("/servlet/adm/security/config") + "?_sTkn=" + sessionToken + String.valueOf((isBIEE ? "&_xmode=2" : "")));
    cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
    cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));

    //spacer
    SpacerBean buttonSpace = new SpacerBean();
    buttonSpace.setWidth(5);
    
    //apply button
    SubmitButtonBean apply = new SubmitButtonBean();
    // The form name matches the one set on the FormBean below, so this button submits that form.
    apply.setFormName("updateForm");
    apply.setName(APPLY_BUTTON);
    apply.setText(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
    apply.setShortDesc(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));

    //Button Group
    CellFormatBean buttonsCell = new CellFormatBean() ;
    buttonsCell.setVAlign("top");
    buttonsCell.setHAlign("end");
    buttonsCell.addIndexedChild(apply);
    buttonsCell.addIndexedChild(buttonSpace);
    buttonsCell.addIndexedChild(cancel);

    //Button row
		RowLayoutBean buttonRowLayout = new RowLayoutBean() ;
    buttonRowLayout.setWidth("100%");
    buttonRowLayout.addIndexedChild(buttonsCell);
    
    //******************************************************
    // file upload bean for dbc file
    //******************************************************
    MessageFileUploadBean dbc = new MessageFileUploadBean();
    dbc.setPrompt(NLSUtils.getString(req, "DBC_FILE", "DBC File"));
    dbc.setName(FILE_UPLOAD);
    dbc.setRequired("yes");

    // Layout
    LabeledFieldLayoutBean labeledField = new LabeledFieldLayoutBean();
    labeledField.addIndexedChild(dbc);
    labeledField.setWidth("80%");
    
    FormBean form = new FormBean();
    form.setName("updateForm");
    form.setID("updateForm");
    form.setMethod("POST");
    // Uploads make the form submit as multipart, which handleSubmit parses with
    // MultipartFormHandler.
    form.setUsesUpload(true);
    form.addIndexedChild(buttonRowLayout);
    form.addIndexedChild(labeledField);
    FormValueBean sessionTokenFV = new FormValueBean();
    sessionTokenFV.setID ( "_sTkn" );
    sessionTokenFV.setName ( "_sTkn" );
    sessionTokenFV.setValue( sessionToken );
    form.addIndexedChild( sessionTokenFV );
    // BIEE mode is stored in the session and echoed as a hidden field, so the redirects after
    // submit keep _xmode=2.
    if (isBIEE)
    {
      req.getSession().setAttribute("_xmode", "2");
      FormValueBean isBIEEFV = new FormValueBean();
      isBIEEFV.setID ( "_xmode" );
      isBIEEFV.setName ( "_xmode" );
      isBIEEFV.setValue("2");
      form.addIndexedChild( isBIEEFV );
    }

    HeaderBean header = new HeaderBean();

    String pageTitle = NLSUtils.getString(req, "UPLOAD_FND_DBC_FILE", "Upload DBC File");
    header.setAttributeValue(UIConstants.TEXT_ATTR, pageTitle);
    header.addIndexedChild(form);    
    
    String configTitle = NLSUtils.getString(req, "SECURITY_CONFIGURATION_SUBTAB", "Security Configuration");
    // Each breadcrumb is a title with an optional link. The configuration page is linked, and the
    // current page is not.
    Vector breadcrumbs = new Vector();
    
    String[] roleHomeBC = {configTitle, String.valueOf(req.getContextPath()) + String.valueOf("/servlet/adm/security/config")};
    String[] currentPageBC = {pageTitle};
    breadcrumbs.addElement(roleHomeBC);
    breadcrumbs.addElement(currentPageBC);
    
    SecurityAdminUtil.renderBody(req, ctx, header, -1, breadcrumbs, sessionToken);
  }

}
