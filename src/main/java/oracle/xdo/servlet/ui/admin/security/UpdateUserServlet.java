/*
 * Serves a form that creates a user or sets a user's password, and also processes that form when
 * it is submitted. doPost checks access and sets up the session token. It then either renders the
 * form or, when the Apply parameter is present, calls handleSubmit. handleSubmit validates the
 * input, writes the user through the session's DirectoryManager and the principals file while
 * holding a file lock, and redirects to the user list. On failure it leaves a message and the
 * entered name in the session and redirects back here, where render reads those values once and
 * passes them to renderBody.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.message.MessageTextInputBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.xdo.common.log.Logger;
import oracle.xdo.security.DirectoryManager;
import oracle.xdo.security.DuplicateException;
import oracle.xdo.security.XdoSAUser;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.errors.EncodingException;

public class UpdateUserServlet extends HttpServlet 
{
  /**
   * Mode values are carried between requests in the hidden "mode" field, and handleSubmit and
   * renderBody branch on them. Any value other than CREATE or UPDATE matches neither branch.
   */
  private static final String MODE = "mode";
  private static final String USER = "user";
  private static final String CREATE_MODE   = "CREATE";
  private static final String UPDATE_MODE   = "UPDATE";
  
  private static final String APPLY_BUTTON         = "ApplyButton";

  private static final String USERNAME_INPUT        = "UsernameField";

  private static final String OLD_PASSWORD_INPUT    = "OldPasswordField";
  private static final String NEW_PASSWORD_INPUT    = "NewPasswordField";
  /**
   * Hidden field holding the name the form was opened with. In update mode handleSubmit identifies
   * the user by this value rather than by the visible name field.
   */
  private static final String INIT_USER_NAME        = "InitUserName";

  /**
   * Session key for a Hashtable of form values left by a failed submit. render removes the key as
   * soon as it reads it, so the values survive exactly one redirect.
   */
  private static final String EXISTING_VALUES_ATTRIBUTE = "_xdo_security_existing_user_values";
  
  public void doGet( HttpServletRequest request, HttpServletResponse response )
    throws ServletException, IOException
  {
    // GET and POST share one path, so a GET whose query contains ApplyButton is also handled as a
    // submit.
    doPost(request, response);
  }

  public void doPost( HttpServletRequest request, HttpServletResponse response )
    throws ServletException, IOException
  {
    // If the access or session check fails, nothing is rendered or saved.
    if(!AdminUtils.checkAccessAndValidateSession(request, response))
    {
      return;    
    }

    AdminUtils.setFromSessionId(request);
    // The token is threaded into every redirect URL and into the hidden _sTkn field, so it must be
    // obtained before either branch runs.
    String sessionToken = AdminUtils.handleSetToken(request);

    if (request.getParameter(APPLY_BUTTON) != null)
    {
      handleSubmit(request, response, sessionToken);
    }
    else
    {
      render(request, response, sessionToken);
    }
  }

  /**
   * Save or update a user.
   */
  protected void handleSubmit( HttpServletRequest request, 
                               HttpServletResponse response,
                               String sessionToken )
    throws UnsupportedEncodingException, IOException
  {
    String mode = request.getParameter(MODE);
    HttpSession session = request.getSession();
    boolean isBIEE = AdminUtils.isBIEEmode(request);
    XdoSAUser user = null;
    String userName = null;
    // In create mode the name comes from the editable field, lowercased and trimmed, so "Bob "
    // becomes "bob". In update mode it comes from the hidden initial-name field, and the existing
    // user is loaded from the session.
    if (CREATE_MODE.equals(mode))
    {
      userName = request.getParameter(USERNAME_INPUT).toLowerCase().trim();
      user = new XdoSAUser(null, null);
    }
    else if (UPDATE_MODE.equals(mode))
    {
      userName = request.getParameter(INIT_USER_NAME);
      user = SecurityAdminUtil.getCurrentUser(session, userName);
    }
    // True only when the signed-in principal is updating their own account. Only in that case must
    // the old password be verified.
    boolean isOwnName = UPDATE_MODE.equals(mode) && ((XDOPrincipal)GlobalUser.get()).getName().equals(userName);

    // The name is captured before setUsername overwrites it. After the save it decides whether the
    // session's principal must be refreshed.
    String previousName = user.getUsername();
    String oldPassword = request.getParameter(OLD_PASSWORD_INPUT);
    String newPassword = request.getParameter(NEW_PASSWORD_INPUT);
    
    user.setUsername(userName);
    boolean oldPasswordCorrect = false;
    // For one's own account, the old password counts as correct when the security handler returns
    // a principal for the name and that password. Updating another user treats the check as
    // passed.
    if(isOwnName)
    {
      XDOPrincipal xdoPrincipal = SecurityHandler.getHandler().getPrincipal(userName, oldPassword);
      oldPasswordCorrect = (xdoPrincipal!=null);
    }
    else if(UPDATE_MODE.equals(mode))
    {
      oldPasswordCorrect = true;
    }
    // The new password is stored as clear text with the encrypted flag off. In update mode this
    // happens only after the old-password check has passed.
    if (CREATE_MODE.equals(mode) || (UPDATE_MODE.equals(mode) && oldPasswordCorrect) )
    {
      user.setPassword(newPassword);
      user.setPasswordEncrypted(false);
    }

    try
    {
      // A failed old-password check is rejected before any name validation or locking takes place.
      if ( UPDATE_MODE.equals(mode) && !oldPasswordCorrect )
      {
        throw new AdminException("INVALID_OLD_PASSWORD", "The old password is incorrect.", 0);
      }
      
      // User name can't begin with &
      if (userName.startsWith("&"))
      {
        String[] tokens = {"&"} ;
        throw new AdminException("INVALID_CHARACTER_USER_EXCEPTION",
          "A user whose name starts with {0} is not allowed. Please enter another name.", 0, tokens );
      }
      
      // User name can't contain a space.
      if (userName.contains(" "))
      {
        throw new AdminException("INVALID_SPACE_CHARACTER_USER_EXCEPTION",
          "A user whose name contains a space is not allowed. Please enter another name.", 0);
      }
      
      // User name can't contain %, &, <, >, |, ", \, /, +, $, *, or ~.
      Pattern p = Pattern.compile("[$~*><&%+|\"\\\\/]");
      // The first matching character anywhere in the name rejects it; for example "a/b" fails on
      // the slash.
      Matcher m = p.matcher(userName);
      if (m.find()) 
      {
        String[] tokens = {"/, \\, \", ~, *, >, <, &, %, +, |, $"};
        throw new AdminException("INVALID_EMBEDDED_CHARACTER_USER_EXCEPTION",
          "A user whose name contains any of the characters ({0}) is not allowed. Please enter another name.", 0, tokens );
      }

      ConfigProvider config = GlobalContext.getConfigProvider();
      // Holding the lock on the principals file keeps concurrent saves from interleaving. The
      // finally block below releases it even when createUser, updateUser or the save throws.
      FileLock lock = config.getLock("/Security/principals.xml");
      if (lock == null)
      {
        throw new ResourceNotFoundException("Could not write to configuration file");
      }
      try
      {
        DirectoryManager validator = (DirectoryManager) SecurityAdminUtil.getDirectoryValidator(session);
        if (CREATE_MODE.equals(mode))
        {
          // A name that already exists surfaces here as a DuplicateException, and the catch block
          // turns it into a localized message.
          validator.createUser(user);
        }
        else if (UPDATE_MODE.equals(mode))
        {
          validator.updateUser(user);
        }
        // The directory change is persisted to the principals file before the lock is released.
        SecurityAdminUtil.saveToPrincipalFile(validator);
        // When the signed-in user changed their own password, the session principal is replaced by
        // one obtained with the new password.
        if(((XDOPrincipal)GlobalUser.get()).getName().equals(previousName)
           && oldPasswordCorrect)
        {
          XDOPrincipal principal = SecurityHandler.getHandler().getPrincipal(userName, newPassword);
          // set new principal of current user
          session.setAttribute("_xdo_principal", principal);
        }           
      }
      finally
      {
        lock.release();
      }
      AdminUtils.setFromSessionId(request);
      // In BIEE mode the redirect to the user list also carries _xmode=2.
      response.sendRedirect(String.valueOf(request.getContextPath()) + String.valueOf("/servlet/adm/security/userhome") + "?_sTkn=" + sessionToken + String.valueOf((isBIEE ? "&_xmode=2" : "")));
    }
    catch(Exception e)
    {
      // A duplicate name gets a localized message that includes the name. An AdminException
      // supplies its own localized text, and any other exception falls back to its raw message.
      if (e instanceof DuplicateException)
      {
        String[] tokens = {userName} ;
        session.setAttribute("_xdo_admin_message", 
          NLSUtils.getString(request, "DUPLICATE_USER_EXCEPTION",
            "A user with the name {0} already exists. Please enter another name.", tokens));
      }
      else if (e instanceof AdminException)
      {
        session.setAttribute("_xdo_admin_message", ((AdminException)e).getMessage(request));
      }
      else
      {
        session.setAttribute("_xdo_admin_message", e.getMessage());
      }

      // set values of current form
      Hashtable existingValues = new Hashtable();
      existingValues.put(USERNAME_INPUT, userName);
      session.setAttribute(EXISTING_VALUES_ATTRIBUTE, existingValues);

      String currentPath = null;

      try {
        if (CREATE_MODE.equals(mode))
        {
          currentPath = "/servlet/adm/security/updateuser?mode=CREATE";    
        }
        else if (UPDATE_MODE.equals(mode))
        {
          // The name is placed in the redirect's query string, so CR/LF characters are removed and
          // the value is URL-encoded first.
          currentPath = "/servlet/adm/security/updateuser?mode=UPDATE&user=" + ESAPI.encoder().encodeForURL(UIUtils.removeCrLf(userName));
        } 

        // currentPath already contains a query string, so the token is appended with "&".
        response.sendRedirect(request.getContextPath() + currentPath + "&_sTkn=" + sessionToken);
          
      } catch (EncodingException ee) {
          // If URL encoding fails, the error is only logged and no redirect is sent.
          Logger.log(ee, 5);
      }

    }
  }

  protected void render( HttpServletRequest request, 
                         HttpServletResponse response,
                         String sessionToken )
    throws IOException
  {
    HttpSession session = request.getSession();
    // read the values of the current form left by a failed submit
    Hashtable existingValues = (Hashtable) session.getAttribute(EXISTING_VALUES_ATTRIBUTE);
    // Values left by a failed submit take precedence. Otherwise, in update mode, the user named by
    // the "user" parameter is loaded. In create mode with nothing left over, existingValues stays
    // null and the form starts blank.
    if (existingValues == null)
    {
      // check if we are in update mode and the current value weren't already read 
      if (UPDATE_MODE.equals(request.getParameter(MODE)))
      {
        String userName = request.getParameter(USER);
        XdoSAUser user = SecurityAdminUtil.getCurrentUser(session, userName);
        existingValues = new Hashtable();
        existingValues.put(USERNAME_INPUT, user.getUsername());
      }
    }
    else
    {
      // Removing the attribute means a later reload shows the stored data instead of the stale
      // input.
      session.removeAttribute(EXISTING_VALUES_ATTRIBUTE);
    }

    ServletRenderingContext context = new ServletRenderingContext(request, response, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(request)));
    // prepareResponse must run before renderBody writes the page, and finishResponse after it.
    context.prepareResponse("UTF-8", true);
    
    renderBody(request, context, existingValues, sessionToken);

    context.finishResponse();
  }

  protected void renderBody( HttpServletRequest req, 
                             ServletRenderingContext ctx,
                             Hashtable existingValues,
                             String sessionToken )
    throws IOException
  {
    AdminUtils.setFromSessionId(req);

    boolean isBIEE = AdminUtils.isBIEEmode(req);

    String userName = null;
    if (existingValues != null)
      userName = (String) existingValues.get(USERNAME_INPUT);
    String mode = req.getParameter(MODE);
    // When a user is editing their own account, the name field becomes read-only and an Old
    // Password field is added above the new one.
    boolean isOwnName = UPDATE_MODE.equals(mode) && ((XDOPrincipal)GlobalUser.get()).getName().equals(userName);
   
    //******************************************************
    // cancel button
    //******************************************************  
    ButtonBean cancel = new ButtonBean();
    cancel.setDestination( String.valueOf(req.getContextPath()) + String.valueOf("/servlet/adm/security/userhome") + "?_sTkn=" + sessionToken + String.valueOf((isBIEE ? "&_xmode=2" : "")));
    cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
    cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));

    //spacer
    SpacerBean buttonSpace = new SpacerBean();
    buttonSpace.setWidth(5);
    
    //apply button
    SubmitButtonBean apply = new SubmitButtonBean();
    apply.setFormName("updateUserForm");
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
    // text input bean for user name
    //******************************************************
    MessageTextInputBean name = new MessageTextInputBean();
    name.setPrompt(NLSUtils.getString(req, "USER_NAME", "Username"));
    name.setColumns(20);
    name.setRequired("yes");
    name.setName(USERNAME_INPUT);
    name.setNoAutoComplete(true);

    // Layout
    LabeledFieldLayoutBean labeledField = new LabeledFieldLayoutBean();
    labeledField.addIndexedChild(name);

    //******************************************************
    // Displaying password
    //******************************************************    
    if (isOwnName)
    {
      name.setReadOnly(true);

      // Old Password
      MessageTextInputBean password = new MessageTextInputBean();
      password.setPrompt(NLSUtils.getString(req, "OLD_PASSWORD", "Old Password"));
      password.setColumns(20);
      password.setSecret(true);
      password.setNoAutoComplete(true);
      password.setRequired("yes");
      password.setName(OLD_PASSWORD_INPUT);

      labeledField.addIndexedChild(password);
    }

    // New Password
    MessageTextInputBean newPassword = new MessageTextInputBean();
    // Without the old-password field the single password input is just labelled "Password", which
    // is used both when creating a user and when setting another user's password.
    if (isOwnName)
    {
      newPassword.setPrompt(NLSUtils.getString(req, "NEW_PASSWORD", "New Password"));
    }
    else
    {
      newPassword.setPrompt(NLSUtils.getString(req, "PASSWORD", "Password"));
    }
    newPassword.setColumns(20);
    newPassword.setSecret(true);
    newPassword.setNoAutoComplete(true);
    newPassword.setRequired("yes");
    newPassword.setName(NEW_PASSWORD_INPUT);

    labeledField.addIndexedChild(newPassword);

    // mode 
    FormValueBean modeBean = new FormValueBean(MODE, mode);

    FormBean form = new FormBean();
    form.setName("updateUserForm");
    form.setID("updateUserForm");
    form.setMethod("POST");
    form.addIndexedChild(buttonRowLayout);
    form.addIndexedChild(labeledField);
    form.addIndexedChild(modeBean);
    FormValueBean fromSessionId = new FormValueBean();
    fromSessionId.setID ( "_sTkn" );
    fromSessionId.setName ( "_sTkn" );
    fromSessionId.setValue( sessionToken );
    form.addIndexedChild( fromSessionId );

    // BIEE mode is recorded both in the session and as a hidden field, so the submit keeps it.
    if (isBIEE)
    {
      req.getSession().setAttribute("_xmode", "2");
      FormValueBean isBIEEFV = new FormValueBean();
      isBIEEFV.setID ( "_xmode" );
      isBIEEFV.setName ( "_xmode" );
      isBIEEFV.setValue("2");
      form.addIndexedChild( isBIEEFV );
    }

    // user name given previously
    if (existingValues != null)
    {
      name.setText(userName);

      // store with what the value was set initially and bring it to the next view so that
      // on submit the right user can be identified 
      FormValueBean initNameBean = new FormValueBean( INIT_USER_NAME, userName );
      form.addIndexedChild(initNameBean);
    }

    HeaderBean header = new HeaderBean();
    String pageTitle = null;
    if (CREATE_MODE.equals(mode))
    {
      pageTitle = NLSUtils.getString(req, "CREATE_USER_PAGE_TITLE", "Create User");
    }
    else if (UPDATE_MODE.equals(mode))
    {
      String[] token = { userName };
      pageTitle = NLSUtils.getString(req, "UPDATE_USER_PAGE_TITLE", "Update User: {0}", 45, token);
    }
    header.setAttributeValue(UIConstants.TEXT_ATTR, pageTitle);
    header.addIndexedChild(form);    
    
    String userHomeTitle = NLSUtils.getString(req, "USER_SUBTAB_LINK", "Users");
    // Each breadcrumb is a String array of a title and an optional link. The current page's entry
    // has no link.
    Vector breadcrumbs = new Vector();
    String[] userHomeBC = {userHomeTitle, String.valueOf(req.getContextPath()) + String.valueOf("/servlet/adm/security/userhome")};
    String[] currentPageBC = {pageTitle};
    breadcrumbs.addElement(userHomeBC);
    breadcrumbs.addElement(currentPageBC);
    
    SecurityAdminUtil.renderBody(req, ctx, header, -1, breadcrumbs, sessionToken);
  }

}
