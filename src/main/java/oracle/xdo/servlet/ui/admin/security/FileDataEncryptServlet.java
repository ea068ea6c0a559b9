/*
 * Serves an admin page that turns file data encryption on or off and sets its password once.
 * doPost first applies the cloud check and the access and session check. A request carrying the
 * Apply button value then goes to handleSubmit, and any other request goes to render. handleSubmit
 * merges the checkbox state into a stored properties file, and it stores a new password in the
 * credential store only while no key exists yet. It then writes the file back, updates the global
 * flags, leaves a message in the session and redirects back here. renderBody builds the form, and
 * on the checkbox's partial-page event it redraws just the two password fields, unlocking them
 * only when encryption is checked and no key exists.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.ui.partial.PartialPageEventUtils;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.message.MessageCheckBoxBean;
import oracle.cabo.ui.beans.message.MessageTextInputBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.partial.PartialPageContext;
import oracle.cabo.ui.partial.PartialPageUtils;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.Utils;

/**
 * The name constants below are shared by the form that renderBody builds and the parameters that
 * doPost and handleSubmit read, so both sides must change together.
 */
public class FileDataEncryptServlet extends HttpServlet {
    private static final long serialVersionUID = -1037428387810828072L;
    /**
     * The form posts this button with the value Y, and doPost uses that value to tell a save from
     * a page view.
     */
    private static final String APPLY_BUTTON = "ApplyButton";
    private static final String DATA_ENCRYPTION_CHECKBOX = "DataEncryptionCheckBox";
    private static final String ENCRYPTION_PASSWORD_INPUT = "EncryptionPasswordField";
    private static final String CONFIRM_ENCRYPTION_PASSWORD_INPUT = "ConfirmEncryptionPasswordField";

    
    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // GET and POST share one path, so a GET that carries ApplyButton=Y is handled as a save
        // too.
        doPost(request, response);
    }

   
    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        // In cloud mode the method returns without writing any response.
        if (AdminUtils.isAnalyticsCloud()) {
            return;
        }
        // When this check returns false, the request ends here.
        if (!AdminUtils.checkAccessAndValidateSession(request, response)) {
            return;
        }
        AdminUtils.setFromSessionId( request );
        try {            
            // Only the exact value Y leads to a save; a missing or different value renders the
            // page.
            if ("Y".equals(request.getParameter(APPLY_BUTTON))) {
                handleSubmit(request, response);
            } else {
                render(request, response);
            }
        } catch (CreateException ce) {
            throw new ServletException(ce);
        } catch (ResourceNotFoundException e) {
            throw new ServletException(e);
        }
    }

    
    /**
     * Any Exception thrown inside the outer try becomes a session message instead of propagating,
     * so the redirect at the end still runs and the next render shows the outcome.
     */
    private void handleSubmit(HttpServletRequest request, HttpServletResponse response) throws ServletException,
                                                                                               IOException,
                                                                                               CreateException,
                                                                                               ResourceNotFoundException {

        HttpSession session = request.getSession();
        boolean isBIEE = AdminUtils.isBIEEmode(request);
        // The token is fetched before the work so the redirect URL can carry it even when saving
        // fails.
        String sessionToken = AdminUtils.handleSetToken(request);
        try {
            // renderBody reads the same path, so a change here must be made there as well.
            String fileName = "/Security/file_data_encrypt.properties";
            Properties prop = new Properties();
            ByteArrayOutputStream outs = null;
            ByteArrayInputStream ins = null;
            if (fileName == null) {
                throw new ResourceNotFoundException("Could not write to configuration file");
            }
            
            try {
                InputStream isconfig = null;
                try {
                    // A missing file is only logged, so the first save starts from empty
                    // properties and creates the file.
                    isconfig = GlobalContext.getConfigProvider().getConfigInputStream(fileName);
                } catch (ResourceNotFoundException e) {
                    // ignore not found file during first time configuring
                    Logger.log(this, e, 1);
                }
                if (isconfig != null) {
                    // Loading the existing file keeps keys this page does not set, such as a
                    // DATA_ENCRYPTION_PASSWORD stored by an earlier save.
                    prop.load(isconfig);
                }
                
                String isEnabledDataEnc = request.getParameter(DATA_ENCRYPTION_CHECKBOX);
                // Browsers do not send an unchecked checkbox, so a null parameter maps to false;
                // only the value on maps to true.
                isEnabledDataEnc = "on".equals(isEnabledDataEnc) ? "true" : "false";
                prop.setProperty("ENABLE_DATA_ENCRYPTION", isEnabledDataEnc);
                
                if ("true".equals(isEnabledDataEnc)) {
                    // The password step runs only when enabling and no non-empty key exists yet;
                    // once a key is stored, later saves only toggle the flag.
                    String[] credential = CredentialStoreUtil.getCredential("oracle.bi.publisher", "BIP_DATA_ENC_KEY");
                    // credential[1] holds the password
                    if (null == credential || null == credential[1] || credential[1].isEmpty()) {
                        String password = request.getParameter(ENCRYPTION_PASSWORD_INPUT);
                        String confPassword = request.getParameter(CONFIRM_ENCRYPTION_PASSWORD_INPUT);
                        // When either field is null or the password is the mask text, validation
                        // and key storage are skipped, but ENABLE_DATA_ENCRYPTION is still saved
                        // as true.
                        if (password != null && confPassword != null && !"******".equals(password)) {
                            password = password.trim();
                            confPassword = confPassword.trim();
                            // Both values are trimmed first, so a password of only spaces counts
                            // as empty, and " abc " becomes length 3 and fails the 8-character
                            // rule.
                            int pLen = password.isEmpty() ? 0 : password.length(); 
                            if (pLen ==  0) {
                                throw new AdminException("_xdo_admin_message",NLSUtils.getString(request, "FILE_DATA_ENC_EMPTY_PASSWORD",
                                                                                                "Password should not be empty."), 0);
                                
                            }
                            // Only a lower bound of 8 characters is checked here.
                            if (pLen < 8) {
                                throw new AdminException("_xdo_admin_message", NLSUtils.getString(request, "FILE_DATA_ENC_PASSWD_MIN_LEN",
                                                                                                "Password must be at least 8 characters."), 0);
                                
                            }
                            // The comparison uses the trimmed values, so "password1 " and
                            // "password1" match.
                            if (!password.equals(confPassword)) {
                                throw new AdminException("_xdo_admin_message", NLSUtils.getString(request, "FILE_DATA_ENC_PASSWD_MISMATCH",
                                                                                                "Password and Confirm Password should be same."), 0);
                                
                            }
                            
                            // The key is stored first, then the global flag that renderBody reads,
                            // then a locally encrypted copy in the properties. If a later step
                            // throws, the key stays in the store while the file keeps its old
                            // contents.
                            CredentialStoreUtil.setPasswordCredential("oracle.bi.publisher", "BIP_DATA_ENC_KEY", "BIP_DATA_ENC_KEY", password);
                            GlobalContext.setBipDataEncKeyAvailable(true);                            
                            prop.setProperty("DATA_ENCRYPTION_PASSWORD", SecurityHandler.getHandler().encryptLocally(password));
                            
                        }
                    }
                }
    
                
                outs = new ByteArrayOutputStream();
                // The properties are stored into memory and then passed to writeResource as a
                // stream; a null comment means no header comment is written.
                prop.store(outs, null);
                ins = new ByteArrayInputStream(outs.toByteArray());
                ConfigProvider provider = GlobalContext.getConfigProvider();
                provider.writeResource(fileName, ins);
                // The global flag changes only after writeResource returns, so a failed write
                // leaves the flag as it was.
                GlobalContext.setEnabledDataEncryption(Boolean.parseBoolean(isEnabledDataEnc));
                session.setAttribute("_xdo_admin_message", NLSUtils.getString(request, "FILE_DATA_ENC_ADD_CONFIRM",
                                                          "Saved successfully."));
                // The message type is set only on success, while the failure path below sets only
                // the message text.
                session.setAttribute("_xdo_admin_message_type", "confirmation");
            } finally {
                if (ins != null) {
                    ins.close();
                }
                if (outs != null) {
                    outs.close();
                }
            }
        } catch (Exception e) {
            // An AdminException supplies a localized validation message; for any other exception
            // its raw message is used, which can be null.
            if (e instanceof AdminException) {
                session.setAttribute("_xdo_admin_message", ((AdminException) e).getMessage(request));
            } else
                session.setAttribute("_xdo_admin_message", e.getMessage());
        }

        // After a save the browser is redirected back to this page, which shows it through render,
        // and the URL keeps the session token and the BIEE mode flag.
        response.sendRedirect(request.getContextPath() + "/servlet/adm/security/fileDataEncrypt" + "?_sTkn=" + sessionToken +
            (isBIEE ? "&_xmode=2" : ""));

    }

    /**
     * Render the page for this servlet
     * 
     * @param req
     * @param res
     * @throws IOException
     * @throws CreateException
     */
    protected void render(HttpServletRequest req, HttpServletResponse res) throws IOException, CreateException {

        ServletRenderingContext context = new ServletRenderingContext(req, res, getServletConfig());
        context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
        // prepareResponse must run before renderBody writes the page, and finishResponse must run
        // after it.
        context.prepareResponse("UTF-8", true);
        renderBody(req, context);
        context.finishResponse();
    }

    /**
     * Render the portion of the page body for this servlet
     * @param req
     * @param ctx
     * @throws IOException
     * @throws CreateException
     */
    protected void renderBody(HttpServletRequest req, ServletRenderingContext ctx) throws IOException, CreateException {
        
        // The token goes into both the cancel link and the hidden _sTkn field, so the next request
        // from this page passes the session check.
        String sessionToken = AdminUtils.handleSetToken(req);
        boolean isBIEE = AdminUtils.isBIEEmode(req);

        //Create the buttons at the top of page
        ButtonBean cancel = new ButtonBean();
        cancel.setDestination(req.getContextPath() + "/servlet/admin" + "?_sTkn=" + sessionToken +
            (isBIEE ? "&_xmode=2" : ""));
        cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
        cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
        SpacerBean buttonSpace = new SpacerBean();
        buttonSpace.setWidth(5);
        // This button submits updateForm with ApplyButton=Y, the value that doPost checks.
        SubmitButtonBean apply = new SubmitButtonBean();
        apply.setFormName("updateForm");
        apply.setName(APPLY_BUTTON);
        apply.setValue("Y");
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
        
        //Add the title warning
        HeaderBean headerWarning = new HeaderBean();
        headerWarning.setText(NLSUtils.getString(req, "WARNING_FILE_DATA_ENC_PASSWORD", "The password can be set only once and cannot be changed later. Keep note of this password for future use as the password cannot be recovered."));
        headerWarning.setIcon(Utils.getStaticContentPath(req.getContextPath(), "/xdo/images/warningicon_pagetitle.gif"));

        //Set up General section        
        LabeledFieldLayoutBean labeledField = new LabeledFieldLayoutBean();
        labeledField.setWidth("80%");
        
        MessageCheckBoxBean encCheckBox = new MessageCheckBoxBean();
        encCheckBox.setPrompt(NLSUtils.getString(req, "ENABLE_FILE_DATA_ENCRYPTION", "Enable File Data Encryption"));
        encCheckBox.setName(DATA_ENCRYPTION_CHECKBOX);
        encCheckBox.setID(DATA_ENCRYPTION_CHECKBOX);
        // Clicking the checkbox fires ENABLED_PASSWORDS_EVENT, which this same method handles
        // further down on the partial request.
        FirePartialAction checkedDataEncPartialAction = new FirePartialAction();
        checkedDataEncPartialAction.setEvent("ENABLED_PASSWORDS_EVENT");            
        encCheckBox.setPrimaryClientAction(checkedDataEncPartialAction);
        labeledField.addIndexedChild(encCheckBox);
        
        MessageTextInputBean encPassword = new MessageTextInputBean();
        encPassword.setPrompt(NLSUtils.getString(req, "ENCRYPTION_PASSWORD", "Encryption Password (must be 8-16 characters)"));
        encPassword.setColumns(16);
        encPassword.setName(ENCRYPTION_PASSWORD_INPUT);
        encPassword.setID(ENCRYPTION_PASSWORD_INPUT);
        // Both password fields start disabled and show the mask text, which handleSubmit treats as
        // no new password. Only the partial event below can open them.
        encPassword.setSecret(true);
        encPassword.setDisabled(true);
        encPassword.setText("******");
        labeledField.addIndexedChild(encPassword);
        
        MessageTextInputBean encConfirmPassword = new MessageTextInputBean();
        encConfirmPassword.setPrompt(NLSUtils.getString(req, "CONFIRM_ENCRYPTION_PASSWORD", "Confirm Encryption Password"));
        encConfirmPassword.setColumns(16);
        encConfirmPassword.setName(CONFIRM_ENCRYPTION_PASSWORD_INPUT);
        encConfirmPassword.setID(CONFIRM_ENCRYPTION_PASSWORD_INPUT);
        encConfirmPassword.setSecret(true);
        encConfirmPassword.setDisabled(true);
        encConfirmPassword.setText("******");
        labeledField.addIndexedChild(encConfirmPassword);
        
        HeaderBean generalHeader = new HeaderBean();
        generalHeader.setText(NLSUtils.getString(req, "FILE_DATA_ENCRYPTION", "File Data Encryption"));
        generalHeader.addIndexedChild(labeledField);

        // form with hidden fields
        FormBean form = new FormBean();
        form.setName("updateForm");
        form.setID("updateForm");
        form.setMethod("POST");

        form.addIndexedChild(headerWarning);
        form.addIndexedChild(buttonRowLayout);
        form.addIndexedChild(generalHeader);
        FormValueBean sessionTokenFV = new FormValueBean();
        sessionTokenFV.setID("_sTkn");
        sessionTokenFV.setName("_sTkn");
        sessionTokenFV.setValue(sessionToken);
        form.addIndexedChild(sessionTokenFV);
        // In BIEE mode the flag is kept both in the session and as a hidden field, so the next
        // submit and the redirect keep _xmode=2.
        if (isBIEE) {
            req.getSession().setAttribute("_xmode", "2");
            FormValueBean isBIEEFV = new FormValueBean();
            isBIEEFV.setID("_xmode");
            isBIEEFV.setName("_xmode");
            isBIEEFV.setValue("2");
            form.addIndexedChild(isBIEEFV);
        }

        // Create page title, breadcrumbs, then call the renderer
        String pageTitle = NLSUtils.getString(req, "FILE_DATA_ENCRYPTION_SUBTAB", "File Data Encryption");
        // The breadcrumbs hold a single entry with only this page's title.
        Vector breadcrumbs = new Vector();
        String[] currentPageBC = { pageTitle };
        breadcrumbs.addElement(currentPageBC);
        
        // Set up PPR
        PartialPageContext partialPageContext = PartialPageEventUtils.createPartialPageContext(req);
        String event = req.getParameter("event");
        if (event != null) {
            // Handle the case when the CheckBox is clicked and page is paritally loaded to just enable password boxes
            if ("ENABLED_PASSWORDS_EVENT".equals(event)) {
                // Only the two password fields are redrawn on this event, so the checkbox and the
                // rest of the page keep their current state.
                partialPageContext.addPartialTarget(ENCRYPTION_PASSWORD_INPUT);
                partialPageContext.addPartialTarget(CONFIRM_ENCRYPTION_PASSWORD_INPUT);
                PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
                // Both fields open only when the box is on and the global key flag is false. For
                // example, a checked box with the flag true keeps them masked and disabled.
                if ("on".equals(req.getParameter(DATA_ENCRYPTION_CHECKBOX)) && !GlobalContext.isBipDataEncKeyAvailable()) {
                    encPassword.setDisabled(false);
                    encPassword.setText("");
                    encConfirmPassword.setDisabled(false);
                    encConfirmPassword.setText("");
                } else {
                    encPassword.setDisabled(true);
                    encPassword.setText("******");
                    encConfirmPassword.setDisabled(true);
                    encConfirmPassword.setText("******");
                }
            }
        }
        
        // This runs after the event handling, so an existing non-empty credential disables the
        // fields again even if the partial request just unlocked them.
        String[] credential = CredentialStoreUtil.getCredential("oracle.bi.publisher", "BIP_DATA_ENC_KEY");  
        if (null != credential && null != credential[1] && !credential[1].isEmpty()) {
            encPassword.setDisabled(true);
            encConfirmPassword.setDisabled(true);
        }
        
        // handleSubmit writes the same file; when the file is missing, the checkbox stays
        // unchecked and the fields keep the state set above.
        InputStream isconfig = null;
        try {
            isconfig = GlobalContext.getConfigProvider().getConfigInputStream("/Security/file_data_encrypt.properties");
        } catch (ResourceNotFoundException e) {
            // ignore not found file during first time configuring
            Logger.log(this, e, 1);
        }        
        Properties prop = new Properties();
        if (isconfig != null) {
            prop.load(isconfig);
            if (prop != null) {
                if ("true".equals(prop.get("ENABLE_DATA_ENCRYPTION"))) {
                    encCheckBox.setChecked(true);
                }
                // A stored encrypted password also forces the masked, disabled state, which
                // overrides any unlock from the partial event.
                if (prop.get("DATA_ENCRYPTION_PASSWORD") != null) {
                    encPassword.setText("******");
                    encConfirmPassword.setText("******");
                    encPassword.setDisabled(true);
                    encConfirmPassword.setDisabled(true);
                }
            }
        }
        
        // render the page
        SecurityAdminUtil.renderBody(req, ctx, form, 4, breadcrumbs, sessionToken);
    }
}
