/*
 * Admin servlet page for choosing the digital ID (PKCS12) file used for signing, its password, and
 * the roles allowed to use it. GET and POST both go through doPost, which checks access and then
 * either handles an Apply submission or renders the form. handleSubmit holds the lock on the PKI
 * configuration file while it resolves the chosen path, proves the file opens with the given
 * password, and stores the path, password and shuttle roles in PKIConfig. It then leaves a message
 * in the session and redirects back to this servlet. renderBody builds the UIX form that posts
 * back here with matching field names.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.File;
import java.io.IOException;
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
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormElementBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.ListBean;
import oracle.cabo.ui.beans.form.ShuttleBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.message.MessageChoiceBean;
import oracle.cabo.ui.beans.message.MessageTextInputBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.xdo.common.pdf.signature.PKCS12Util;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.config.pki.PKCS12File;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ConfigResourceMgr;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.PKIConfig;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;

public class UpdatePKCS12Page extends HttpServlet {

    

    /**
     * Request parameter names shared by renderBody, which names the form fields, and handleSubmit,
     * which reads them back, so both sides must change together. The Apply button submits the
     * value "Y", which doPost tests to tell a submission from a page view.
     */
    private static final String APPLY_BUTTON = "ApplyButton";
    private static final String PATH_INPUT = "PathField";
    private static final String PASSWORD_INPUT = "PasswordField";
    private static final String ROLES_SHUTTLE = "RolesShuttle";

    public void doGet( HttpServletRequest request, HttpServletResponse response )
      throws ServletException, IOException {
        // Routing GET through doPost gives both methods the same access check and dispatch.
        doPost(request,response);
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException
    {
      // When the access check fails, nothing more is done for this request.
      if (!AdminUtils.checkAccessAndValidateSession(request,response))
        return;

        AdminUtils.setFromSessionId(request); 
        try {
        // Only the Apply submit button sends "Y". Any other value, or no parameter at all, renders
        // the page.
        if ("Y".equals(request.getParameter(APPLY_BUTTON))) {
          handleSubmit(request,response);
        } else { // show page
          render(request,response);
        }
        return;
        } catch (CreateException ce) {
          throw new ServletException(ce);
        } catch (ResourceNotFoundException e) {
          throw new ServletException(e);
        }
    }

    /** Parse the name, value pairs from the request, and based on these
     *  values, validate the digital ID file and store it with its allowed roles.
     */
    private void handleSubmit(HttpServletRequest request, HttpServletResponse response) 
      throws ServletException, IOException, CreateException, ResourceNotFoundException {
      HttpSession session = request.getSession();
      // The BIEE flag and session token are read before the try block so the redirect at the end
      // can carry them, even when the submission fails.
      boolean isBIEE = AdminUtils.isBIEEmode(request);
      String sessionToken = AdminUtils.handleSetToken(request);

      try {
        ConfigProvider provider = GlobalContext.getConfigProvider();
        PKIConfig  pkiconfig = provider.getPKIConfig();
        // A null lock means the configuration cannot be written. The exception thrown here is
        // caught by the outer catch and shown as a session message, followed by the usual
        // redirect.
        FileLock lock = provider.getLock("/Security/pkiconfig.xml");
        if (lock == null) {
          throw new ResourceNotFoundException("Could not write to configuration file");
        }
        
        try {
          String path = request.getParameter(PATH_INPUT);
          String password = null;

          // When a file is already configured, the form pre-fills the password field with this
          // placeholder. An unchanged placeholder therefore means "keep the stored password",
          // which is then read from the current configuration.
          if ("******".equals(request.getParameter(PASSWORD_INPUT))) {
            password = pkiconfig.getPKCS12File().getPassword();
          } else {
            password = request.getParameter(PASSWORD_INPUT);
          }

          // The submitted path is used as is unless a resource manager resolves it to a file. In
          // that case only the parsing below uses the canonical path, while the configuration
          // stores the submitted path unchanged.
          String pkcs12File = path;

          ConfigResourceMgr resmgr = AdminUtils.getConfigResourceManager();
          if (resmgr != null) {
            File f = resmgr.getFile(ConfigResourceMgr.FileType.DigitalSignature, path);
            if (f != null) {
              pkcs12File = f.getCanonicalPath();
            }
          }

          PKCS12Util pkcs12Util = new PKCS12Util(password,pkcs12File);
          // The file is parsed before anything is stored, so a wrong password or bad file leaves
          // the configuration untouched. The AdminException carries a message key and default text
          // that the catch block below localizes.
          if (!pkcs12Util.parsePKCS12()) {
            throw new AdminException("PKCS12_PARSE_FAILURE", 
                                     "Failed to parse digital ID file.  Please check password and retry.",
                                     0,
                                     new String[] {}
                                     );
          }
          
          // Allowed roles are the entries the user moved to the trailing side of the roles
          // shuttle.
          String[] allowedRoles = AdminUtils.parseShuttleList(request,ROLES_SHUTTLE,"trailing");
          pkiconfig.setPKCS12File(new PKCS12File(path,password), allowedRoles);
          // The message type is set only on success. The error path below sets just the message
          // text.
          session.setAttribute("_xdo_admin_message",NLSUtils.getString(request, "PKCS12_ADD_CONFIRM", "File added successfully"));
          session.setAttribute("_xdo_admin_message_type","confirmation");

        } finally {
          // The lock is released whether or not parsing or storing threw.
          lock.release();
        }
      } catch (Exception e) {
        // AdminException supplies a localized message for this request. Any other exception's raw
        // getMessage is shown, which may be null.
        if (e instanceof AdminException)
          session.setAttribute("_xdo_admin_message", 
                           ((AdminException)e).getMessage(request));
        else
          session.setAttribute("_xdo_admin_message", 
                           e.getMessage());
      }
      // redirect back to the digital signature page
      response.sendRedirect(new StringBuilder().
                            append(request.getContextPath()).
                            append("/servlet/adm/security/updatepkcs12").
                            append("?_sTkn=").append(sessionToken).
                            append(isBIEE?"&_xmode=2":"").
                            toString());
    }




    /**
     * The response must be prepared with UTF-8 before the body is rendered into the context, and
     * finished afterwards.
     */
    protected void render( HttpServletRequest req, HttpServletResponse res )
      throws IOException, CreateException
    {
        ServletRenderingContext  context =
            new ServletRenderingContext(req, res, getServletConfig());

        context.setLocaleContext( new LocaleContext(NLSUtils.getCurrentLocale(req)) );

        context.prepareResponse("UTF-8", true);
        renderBody(req,context);
        context.finishResponse();
    }

    protected void renderBody( HttpServletRequest req,
                               ServletRenderingContext ctx)
      throws IOException, CreateException {
        // The token goes into both the Cancel link and a hidden form value, so the next request
        // from this page carries it.
        String sessionToken = AdminUtils.handleSetToken(req);        
        boolean isBIEE = AdminUtils.isBIEEmode(req);
        PKIConfig config = GlobalContext.getConfigProvider().getPKIConfig();        
        // The configuration is refreshed first so the current file and allowed roles shown reflect
        // what is stored.
        config.refresh();
        PKCS12File currentFile = config.getPKCS12File();
	
        ButtonBean cancel = new ButtonBean();
        // Cancel leaves for the main admin page, keeping the token and, in BIEE mode, the _xmode
        // flag.
        cancel.setDestination(new StringBuilder().
                              append(req.getContextPath()).
                              append("/servlet/admin").
                              append("?_sTkn=").append(sessionToken).
                              append(isBIEE?"&_xmode=2":"").
                              toString());
        cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
        cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));

        oracle.cabo.ui.beans.layout.SpacerBean buttonSpace = new
          oracle.cabo.ui.beans.layout.SpacerBean();
        buttonSpace.setWidth(5);

        oracle.cabo.ui.beans.form.SubmitButtonBean apply = new
          oracle.cabo.ui.beans.form.SubmitButtonBean();
        // The form name must match the FormBean name set below, or the button will not submit this
        // form.
        apply.setFormName("updateForm");
        apply.setName(APPLY_BUTTON);
        apply.setValue("Y");
        apply.setText(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
        apply.setShortDesc(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));

        CellFormatBean buttonsCell = new CellFormatBean();
        buttonsCell.setVAlign("top");
        buttonsCell.setHAlign("end");
        // Children render in insertion order: Apply, a 5-pixel gap, then Cancel, aligned to the
        // end of the row.
        buttonsCell.addIndexedChild(apply);
        buttonsCell.addIndexedChild(buttonSpace);
        buttonsCell.addIndexedChild(cancel);

        RowLayoutBean buttonRowLayout = new RowLayoutBean();
        buttonRowLayout.setWidth("100%");
        buttonRowLayout.addIndexedChild(buttonsCell);

        LabeledFieldLayoutBean labeledField = new LabeledFieldLayoutBean();
        labeledField.setWidth("80%");

        // The element is either a free-text input or a choice list, depending on whether a
        // resource manager exists.
        FormElementBean path = addDigitalFileField(req,currentFile);
        labeledField.addIndexedChild(path);

        MessageTextInputBean password = new MessageTextInputBean();
        password.setPrompt(NLSUtils.getString(req,"PASSWORD", "Password"));
        password.setColumns(40);
        password.setName(PASSWORD_INPUT);
        password.setSecret(true);
        password.setNoAutoComplete(true);
	// Only the placeholder is sent to the browser, never the stored password. It appears only when
	// a file is already configured, which is what lets handleSubmit recognise "unchanged".
	if (currentFile != null)
	    password.setText("******"); 
        password.setRequired("yes");
        labeledField.addIndexedChild(password);

        HeaderBean generalHeader = new HeaderBean();
        generalHeader.setText(NLSUtils.getString(req,"DIGITAL_ID", "Digital ID"));
        generalHeader.addIndexedChild(labeledField);

        ShuttleBean shuttle = new ShuttleBean();
        shuttle.setLeadingHeader(NLSUtils.getString(req,"AVAILABLE_ROLES", "Available Roles"));
        shuttle.setName(ROLES_SHUTTLE);
        shuttle.setTrailingHeader(NLSUtils.getString(req,"ALLOWED_ROLES", "Allowed Roles"));
        // Fills the leading and trailing lists from all roles and the roles currently allowed.
        addShuttleLists(req.getSession(),shuttle, config.getAllowedRoles());

        oracle.cabo.ui.beans.layout.SpacerBean shuttleSpace = new
          oracle.cabo.ui.beans.layout.SpacerBean();
        shuttleSpace.setHeight(10);

        CellFormatBean shuttleCell = new CellFormatBean();
        shuttleCell.setVAlign("top");
        shuttleCell.setHAlign("center");
        shuttleCell.addIndexedChild(shuttleSpace);
        shuttleCell.addIndexedChild(shuttle);
        RowLayoutBean shuttleRowLayout = new RowLayoutBean();
        shuttleRowLayout.setWidth("90%");
        shuttleRowLayout.addIndexedChild(shuttleCell);

        HeaderBean securityHeader = new HeaderBean();
        securityHeader.setText(NLSUtils.getString(req,"DATA_SOURCE_SECURITY_HEADER", "Security"));
        securityHeader.addIndexedChild(shuttleRowLayout);

        oracle.cabo.ui.beans.layout.SpacerBean vertSpacer = new
          oracle.cabo.ui.beans.layout.SpacerBean();
        vertSpacer.setHeight(20);

        FormBean form = new FormBean();
        form.setName("updateForm");
        form.setID("updateForm");
        form.setMethod("POST");
        form.addIndexedChild(buttonRowLayout);
        form.addIndexedChild(generalHeader);
        form.addIndexedChild(vertSpacer);
        form.addIndexedChild(securityHeader);
        
        FormValueBean sessionTokenFV = new FormValueBean();
        sessionTokenFV.setID("_sTkn");
        sessionTokenFV.setName("_sTkn");
        sessionTokenFV.setValue(sessionToken);
        form.addIndexedChild(sessionTokenFV);
        if (isBIEE) {
            // BIEE mode is recorded in the session and also posted back as a hidden field.
            req.getSession().setAttribute("_xmode","2");
            FormValueBean isBIEEFV = new FormValueBean();
            isBIEEFV.setID("_xmode");
            isBIEEFV.setName("_xmode");            
            isBIEEFV.setValue("2");
            form.addIndexedChild(isBIEEFV);            
        }
        
        String pageTitle = NLSUtils.getString(req, "DIGITAL_SIGNATURE_SUBTAB", "Digital Signature");
        // Breadcrumbs are a Vector of String arrays. Here there is one entry holding only this
        // page's title.
        Vector breadcrumbs = new Vector();
        String[] currentPageBC = {pageTitle};
        breadcrumbs.addElement(currentPageBC);
        
        // The shared security admin renderer places the form inside the page frame along with the
        // breadcrumbs and token.
        SecurityAdminUtil.renderBody(
                                     req,
                                     ctx,
                                     form,
                                     3,
                                     breadcrumbs,
                                     sessionToken);
    }

    /** Adds the File Path or file widget based on the
     *  resource settings.  This is split according to the editable settings.
     *
     *  @param req the request
     *  @param currentFile the currently configured digital ID file, or null
     *  @return the path input field.
     */
    private FormElementBean addDigitalFileField(HttpServletRequest req, PKCS12File currentFile) {

      // Without a resource manager the path is typed into a 60-column text field. With one, the
      // user picks from a choice list. Both are required, and both are filled by the same helper
      // with the label, the PATH_INPUT name, and the current path (or null) to preselect.
      FormElementBean formElementBean = null;

      if (AdminUtils.getConfigResourceManager()==null) {
        MessageTextInputBean path = new MessageTextInputBean();
        path.setColumns(60);        
        path.setRequired("yes");
        formElementBean = path;
      } else {        
	MessageChoiceBean passwordChoiceBean = new MessageChoiceBean();
	passwordChoiceBean.setRequired("yes");
	formElementBean = passwordChoiceBean;
      }
      
      
      AdminUtils.addFilePathsFromResourceRepository(ConfigResourceMgr.FileType.DigitalSignature,
                                                    formElementBean,
                                                    NLSUtils.getString(req,"DIGITAL_ID_FILE","Digital ID File"),
                                                    PATH_INPUT,
                                                    currentFile!=null?currentFile.getPath():null);

      return formElementBean;
    }
    
    /**
     * allDispRoles is sorted by the role type's natural order and drives the display order of the
     * leading list. allRoles is sorted by a name-only collator comparator so the trailing loop can
     * binary-search it with the same comparator. Built-in roles are kept out of both lists.
     */
    private void addShuttleLists(HttpSession session,ShuttleBean shuttle, String[] allowedRoles) {
        ListBean leading = new ListBean();
        ListBean trailing = new ListBean();

        java.util.Vector<XdoSARole> roles = SecurityAdminUtil.getAllRoles(session, false);
        XdoSARole[] allDispRoles = roles.toArray(new XdoSARole[0]);
        XdoSARole[] allRoles = roles.toArray(new XdoSARole[0]);
        Arrays.sort(allDispRoles);
        
        class RoleComparator implements Comparator<XdoSARole> 
        {
          public int compare(XdoSARole first, XdoSARole second)
          {
            // A new collator for the default locale is obtained on each comparison.
            Collator m_collator = Collator.getInstance();
        
            // compare role names using the default locale's collation
            java.text.CollationKey key1 = m_collator.getCollationKey(first.getName());
            java.text.CollationKey key2 = m_collator.getCollationKey(second.getName());
        
            return key1.compareTo(key2);
          }
        }
        RoleComparator roleComp = new RoleComparator();
        Arrays.sort(allRoles, roleComp);
    
        String[] builtInRoles = SecurityAdminUtil.getBuiltInRoleNames(session);
        Arrays.sort(builtInRoles);
        
        // allowedRoles is sorted in place because binarySearch needs natural String order,
        // matching how builtInRoles is sorted. A null value becomes empty, so every non-built-in
        // role lands in the leading list.
        if (allowedRoles!=null)
          Arrays.sort(allowedRoles);
        else
          allowedRoles = new String[0];

        for (int i=0; i < allDispRoles.length; i++)
        {
            String rolename = allDispRoles[i].getName();
            String displayName = allDispRoles[i].getDisplayName();
            // A null or empty display name falls back to the role name.
            if(displayName == null || "".equals(displayName))
            {
                displayName = rolename;
            }
            // A role goes to the leading (available) side only if it is neither allowed nor
            // built-in.
            if( Arrays.binarySearch( allowedRoles, rolename ) < 0  &&
                Arrays.binarySearch( builtInRoles, rolename ) < 0 ) 
            {
                leading.addOption( displayName, rolename);
            }            
        }
        for (int i=0;i<allowedRoles.length;i++) {
          // The probe role is built from the allowed name, and roleComp compares names only, so
          // its other constructor values do not affect the search. For example, with allowed
          // {"A","Z"} and only role A defined, A goes to the trailing list, while Z is dropped
          // from both lists because its index is negative.
          int index = Arrays.binarySearch( allRoles, new XdoSARole(allowedRoles[i],"",allowedRoles[i],0), roleComp);
                  
          if( (Arrays.binarySearch(builtInRoles, allowedRoles[i]) < 0) &&
              (index >= 0)){
              // Here the fallback to the role name happens only when the display name is null.
              trailing.addOption(  (allRoles[index].getDisplayName() != null)?
                                   allRoles[index].getDisplayName():allRoles[index].getName(),
                                   allowedRoles[i] );
          }          
        }

        // Hands both populated lists to the shared helper that attaches them to the shuttle.
        AdminUtils.setupShuttle(shuttle,leading,trailing);      
    }
}
