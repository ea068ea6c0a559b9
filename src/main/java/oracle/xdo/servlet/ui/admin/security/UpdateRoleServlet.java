/*
 * Shows a form for creating or editing a role and processes what it posts. doPost checks access
 * and sets up the session token, then either saves the role through handleSubmit when the Apply
 * button was pressed, or draws the page through render and renderBody. A successful save takes the
 * principals lock, creates or updates the role, writes the principals file and redirects to the
 * role home page. A failed save stores an error message and the entered values in the session and
 * redirects back here. On that next request render shows those values once and then removes them.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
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
import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.errors.EncodingException;

/**
 * Servlet that handles the creation and editing of roles. In UPDATE
 * mode, the servlet loads the information for the role specified by
 * the "role" parameter, and allows editing of the information. In
 * CREATE mode, the servlet gives the user an empty field for the role
 * name and allows input for all other information.
 */
public class UpdateRoleServlet
    extends HttpServlet
{
    /**
     * Handles GET requests the same way as POST requests.
     */
    public void doGet(HttpServletRequest request,
                      HttpServletResponse response)
        throws ServletException, IOException
    {
        // The redirects this servlet sends come back as GET requests, so GET must reach the same
        // access check and dispatch as POST.
        doPost(request, response);
    }

    /**
     * Handles POST requests.
     */
    public void doPost(HttpServletRequest request,
                       HttpServletResponse response)
        throws ServletException, IOException
    {
        // When the access and session check fails, stop at once, so nothing is saved or rendered.
        if(!AdminUtils.checkAccessAndValidateSession(request, response)){
          return;
        }
        
        AdminUtils.setFromSessionId(request);
        // The returned token is added to every redirect, link and hidden form field built below,
        // so the next request carries it.
        String sessionToken = AdminUtils.handleSetToken(request);

        // Only the presence of the Apply button's name matters, not its value; renderBody names
        // the submit button APPLY_BUTTON, so pressing it routes the post to handleSubmit.
        if (request.getParameter(APPLY_BUTTON) != null)
            handleSubmit(request, response, sessionToken);
        else
            render(request, response, sessionToken);
    }

    /**
     * Adds the internal role codes and, from NLSUtils, their display names for the given request,
     * with English defaults; for example both "XMLP_ADMIN" and the localized text for that key,
     * which defaults to "BI Publisher Administrator".
     */
    private void initSeedRoles(HttpServletRequest request){
      s_seededRoles.add("XMLP_ADMIN");
      s_seededRoles.add("XMLP_DEVELOPER");
      s_seededRoles.add("XMLP_ANALYZER_EXCEL");
      s_seededRoles.add("XMLP_ANALYZER_ONLINE");
      s_seededRoles.add("XMLP_SCHEDULER");
      s_seededRoles.add("XMLP_TEMPLATE_DESIGNER");
      s_seededRoles.add("XMLP_TEMPLATE_ONLINE");
      s_seededRoles.add(NLSUtils.getString(request, "XMLP_ADMIN", "BI Publisher Administrator"));
      s_seededRoles.add(NLSUtils.getString(request, "XMLP_DEVELOPER", "BI Publisher Developer"));
      s_seededRoles.add(NLSUtils.getString(request, "XMLP_ANALYZER_EXCEL", "BI Publisher Excel Analyzer"));
      s_seededRoles.add(NLSUtils.getString(request, "XMLP_ANALYZER_ONLINE", "BI Publisher Online Analyzer"));
      s_seededRoles.add(NLSUtils.getString(request, "XMLP_SCHEDULER", "BI Publisher Scheduler"));
      s_seededRoles.add(NLSUtils.getString(request, "XMLP_TEMPLATE_DESIGNER", "BI Publisher Template Designer"));

    }

    /**
     * Fills the set only on the first call. Because the set belongs to the servlet instance, the
     * display names come from the locale of the first request that reaches this method.
     * Vector.contains uses equals, so the match is exact and case-sensitive.
     */
    private boolean isSeededRole(String roleName, HttpServletRequest request){
      if(s_seededRoles.size() == 0)
        initSeedRoles(request);
      return s_seededRoles.contains(roleName);
    }

    /**
     * Undoes only the hex entity for a space that the XML attribute encoder emits; every other
     * entity stays encoded. A null input returns null.
     */
    private String deEscapeWhiteSpace(String s){
      if(s != null)
        return s.replaceAll("&#x20;", " ");
      else return null;
    }

    /**
     * Either returns true or throws, so callers never see false; the list of illegal characters is
     * passed as the {0} token of the message.
     */
    private boolean validateRoleName(String roleName) throws AdminException{
      boolean valid =  UIUtils.validateCatalogPath(roleName);

      if(!valid){
        String[] tokens = UIUtils.ILLEGAL_CHARACTERS;
        throw new AdminException("INVALID_CHARACTERS", "Invalid characters ({0})", 0, tokens);
      }

      return valid;
    }

    /**
     * Handles submissions by creating the role object using the
     * information specified in the request and saving the role
     * object, then redirecting to the role homepage.
     */
    private void handleSubmit(HttpServletRequest request,
                              HttpServletResponse response,
                              String sessionToken)
        throws UnsupportedEncodingException, IOException
    {
        // The mode comes from the hidden field that renderBody copies from the page's own mode
        // parameter.
        String mode = request.getParameter(MODE);
        HttpSession session = request.getSession();
        boolean isBIEE = AdminUtils.isBIEEmode(request);
        String roleName = null;
        String description = null;
        // These are declared outside the try so the catch block can put the entered values back
        // into the form.
        XdoSARole role = null;
        try
        {
            description = request.getParameter(DESCRIPTION_INPUT);

            if (CREATE_MODE.equals(mode))
            {
                // Creating a new role
                roleName =  request.getParameter(ROLENAME_INPUT);
                roleName = roleName.trim();
                // Do not allow invalid characters for the role name.
                if(roleName != null && validateRoleName(roleName)){
                  // Encode the name for an XML attribute, then turn the encoded spaces back into
                  // spaces. For example, "Sales Team" becomes "Sales&#x20;Team" and then "Sales
                  // Team", while markup characters stay escaped.
                  roleName = deEscapeWhiteSpace(ESAPI.encoder().encodeForXMLAttribute(roleName));
                }
                // The new role starts empty; the name and description are set on it below, as in
                // both modes.
                role = new XdoSARole(null, null);
            }
            else if(UPDATE_MODE.equals(mode))
            {
                // Updating an existing role
                roleName = request.getParameter(INIT_ROLE_NAME);
                // The posted name is the stored, already encoded form; decode it so it is
                // validated and encoded once, giving back the stored name.
                roleName = ESAPI.encoder().decodeForHTML(roleName.trim());
                if(roleName != null && validateRoleName(roleName)){
                  roleName = deEscapeWhiteSpace(ESAPI.encoder().encodeForXMLAttribute(roleName));
                }
                // Finds the role held in the session by its encoded name. Because the name field
                // is read-only in UPDATE mode and the name is read from the InitRoleName hidden
                // field, only the description can change here.
                role = SecurityAdminUtil.getCurrentRole(session, roleName);
            }

            // Decoding before encoding keeps an unchanged description stable; for example
            // "R&amp;D" decodes to "R&D" and encodes back to "R&amp;D".
            if (description != null){
              // As the name, the shown description is the stored, encoded form: decode it first.
              description = deEscapeWhiteSpace(ESAPI.encoder().encodeForXMLAttribute(ESAPI.encoder().decodeForHTML(description)));
            }
            // The name and description are set before the seeded-role check, so the role object
            // holds them whichever branch throws.
            role.setName(roleName);
            role.setDescription(description);

            // This compares the encoded name, and applies in both modes. A code such as XMLP_ADMIN
            // has no characters the encoder changes, so it still matches its seeded entry.
            if(isSeededRole(roleName, request))
              throw new AdminException("DUPLICATE_SEEDED_ROLE_EXCEPTION",
                                        "You cannot duplicate system supplied roles",
                                         0);

            ConfigProvider config = GlobalContext.getConfigProvider();
            // The lock covers the directory change and the file save together. A null lock becomes
            // an exception, which the catch below turns into the error message.
            FileLock lock = config.getLock("/Security/principals.xml");
            if (lock == null) {
                throw new ResourceNotFoundException("Could not write to configuration file");
            }
            try {
                /* Get Validator, and create or update role */
                DirectoryManager validator = (DirectoryManager) SecurityAdminUtil.getDirectoryValidator(session);
                // createRole may throw DuplicateException, which the catch below reports with its
                // own message naming the role.
                if (CREATE_MODE.equals(mode))
                    validator.createRole(role);
                else if (UPDATE_MODE.equals(mode))
                  validator.updateRole(role);

                SecurityAdminUtil.saveToPrincipalFile(validator);
            }
            finally {
                // Releasing in finally means a failing create, update or save still frees the
                // principals file lock before the error handling runs.
                lock.release();
            }

            // Redirect to role home page
            response.sendRedirect(new StringBuilder(request.getContextPath()).
                                                    append("/servlet/adm/security/rolehome").
                                                    append("?_sTkn=").
                                                    append(sessionToken).
                                                    append(isBIEE?"&_xmode=2":"").
                                                    toString());
        }
        catch (Exception e)
        {
            // Every failure in this method ends here, including name validation and the
            // seeded-role check. The message is chosen by exception type and stored in the session
            // for the page shown after the redirect.
            if (e instanceof DuplicateException){
              String tokens[] = {roleName};
              session.setAttribute("_xdo_admin_message",
                                   NLSUtils.getString(request,
                                                      "DUPLICATE_ROLE_EXCEPTION",
                                                      "A role with the name {0} already exists. " +
                                                      "Please enter another name.",
                                                       tokens));
            }else if(e instanceof AdminException){
              session.setAttribute("_xdo_admin_message", 
                                   ((AdminException)e).getMessage(request));              
            }else{
              session.setAttribute("_xdo_admin_message", e.getMessage());
            }

            // set necessary information in the session to trigger
            // error handling in render
            Hashtable existingValues = new Hashtable();
            // A non-null values table in the session makes render refill the form from it instead
            // of loading the role again.
            existingValues.put(ROLENAME_INPUT, roleName);
            if (description != null)
                existingValues.put(DESCRIPTION_INPUT, description);
            // render removes this attribute as soon as it reads it, so the values last for exactly
            // one redirect.
            session.setAttribute(EXISTING_VALUES_ATTRIBUTE, existingValues);

            // redirect back to ourselves (GET)
            String currentPath = null;
            try {
              // The redirect keeps the mode. For UPDATE it adds the role name with CR/LF removed
              // and URL-encoded, for example "Sales Team" becomes "Sales+Team".
              if(CREATE_MODE.equals(mode)){
                currentPath = "/servlet/adm/security/updaterole?mode=CREATE";
              }else if(UPDATE_MODE.equals(mode)){
                currentPath = "/servlet/adm/security/updaterole?mode=UPDATE" +
                              "&role=" + ESAPI.encoder().encodeForURL(UIUtils.removeCrLf(roleName));
              }

              // Only encodeForURL throws EncodingException here; in that case the exception is
              // logged and no redirect is sent.
              response.sendRedirect(request.getContextPath() + currentPath +
                                    "&_sTkn=" + sessionToken +
                                    (isBIEE?"&_xmode=2":"")
                                   );

            }catch (EncodingException ee){Logger.log(ee, 5);}
        }
    }

    /**
     * Handles requests by rendering the role creation page,
     * using the information supplied in the "role" parameter,
     * if present.
     */
    protected void render(HttpServletRequest req,
                          HttpServletResponse res,
                          String sessionToken)
        throws IOException
    {
        // The session values are present only right after a failed submit. Otherwise UPDATE mode
        // loads the role named by the role parameter, and CREATE mode leaves the table null so the
        // form starts empty.
        HttpSession session = req.getSession();
        Hashtable existingValues = (Hashtable) session.
            getAttribute(EXISTING_VALUES_ATTRIBUTE);

        if (existingValues == null)
        {
            String mode = req.getParameter(MODE);
            if(UPDATE_MODE.equals(mode)){
              String roleName = req.getParameter(ROLE);
              // The role is looked up by the raw role parameter, which the failed-update redirect
              // fills with the encoded stored name.
              XdoSARole role = SecurityAdminUtil.getCurrentRole(session, roleName);
              existingValues = new Hashtable();
              existingValues.put(ROLENAME_INPUT, role.getName());
              String description = role.getDescription();
              if (description != null)
                existingValues.put(DESCRIPTION_INPUT, description);
            }
        }
        else // remove the old values
            session.removeAttribute(EXISTING_VALUES_ATTRIBUTE);

        ServletRenderingContext context =
            new ServletRenderingContext(req, res, getServletConfig());
        // Set the LocaleContext so we know what language to render
        // in.
        context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
        // The response must be prepared before renderBody writes the bean tree and finished after
        // it; the output is UTF-8.
        context.prepareResponse("UTF-8", true);
        // pass the values from the session into the render method
        renderBody(req, context, existingValues, sessionToken);
        context.finishResponse();
    }

    protected void renderBody(HttpServletRequest req,
                              ServletRenderingContext ctx,
                              Hashtable existingValues,
                              String sessionToken)
        throws IOException
    {
        boolean isBIEE = AdminUtils.isBIEEmode(req);
        // Render the heading with the header buttons
        ButtonBean cancel = new ButtonBean();
        // Cancel returns to the role home page with the same token and BIEE flag as the success
        // redirect in handleSubmit.
        cancel.setDestination(new StringBuilder(req.getContextPath()).
                                                append("/servlet/adm/security/rolehome").
                                                append("?_sTkn=").
                                                append(sessionToken).
                                                append(isBIEE?"&_xmode=2":"").
                                                toString());
        cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
        cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
        //add apply button next to the cancel button
        SubmitButtonBean apply;
        RowLayoutBean buttonRow;
        {
            SpacerBean space = new SpacerBean();
            space.setWidth(5);
            // The form name must match the FormBean's name below, and the button name must match
            // APPLY_BUTTON, which doPost checks.
            apply = new SubmitButtonBean(); //always submit
            apply.setFormName("updateRoleForm");
            apply.setName(APPLY_BUTTON);
            apply.setText(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
            apply.setShortDesc(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
            CellFormatBean cell = new CellFormatBean();
            cell.setVAlign("top");
            cell.setHAlign("end");
            cell.addIndexedChild(apply);
            cell.addIndexedChild(space);
            cell.addIndexedChild(cancel);
            // One full-width row holds a single right-aligned cell with Apply, a 5-pixel spacer
            // and Cancel.
            RowLayoutBean was = new RowLayoutBean();
            was.setWidth("100%");
            was.addIndexedChild(cell);
            buttonRow = was;
        }
        //Render the name field
        MessageTextInputBean name = new MessageTextInputBean();
        name.setPrompt(NLSUtils.getString(req, "NAME", "Name"));
        name.setColumns(20);
        // Marks the name as required on the page; handleSubmit still validates the name itself.
        name.setRequired("yes");
        name.setName(ROLENAME_INPUT);
        //Render the description field
        MessageTextInputBean description = new MessageTextInputBean();
        description.setPrompt(NLSUtils.getString(req, "DESCRIPTION", "Description"));
        description.setColumns(60);
        description.setRows(3);
        description.setName(DESCRIPTION_INPUT);
        //Make an tablular layout
        LabeledFieldLayoutBean lay = new LabeledFieldLayoutBean();
        lay.addIndexedChild(name);
        lay.addIndexedChild(description);
        lay.setWidth("80%");

        String mode = req.getParameter(MODE);
        // The mode is echoed as a hidden field so handleSubmit knows whether to create or update.
        FormValueBean modeBean = new FormValueBean(MODE, mode);
        //Make a form for the role fields and add the buttons
        FormBean form;
        String roleName = null;
        {
            FormBean f = new FormBean();
            f.setName("updateRoleForm");
            f.setID("updateRoleForm");
            f.setMethod("POST");
            f.addIndexedChild(buttonRow);
            f.addIndexedChild(lay);
            f.addIndexedChild(modeBean);
            //for session token
            FormValueBean sessionTokenFV=new FormValueBean();
            // The token field keeps the session token on the POST, where doPost reads it again.
            sessionTokenFV.setID("_sTkn");
            sessionTokenFV.setName("_sTkn");
            sessionTokenFV.setValue(sessionToken);
            f.addIndexedChild(sessionTokenFV);

            if(isBIEE){
              // The BIEE mode is stored in the session and also sent as a hidden field, so the
              // submit and its redirects keep the flag.
              req.getSession().setAttribute("_xmode", "2"); // render BIEE css
              FormValueBean isBIEEFV = new FormValueBean();
              isBIEEFV.setID("_xmode");
              isBIEEFV.setName("_xmode");
              isBIEEFV.setValue("2");
              f.addIndexedChild(isBIEEFV);
            }

            //Role information (if provided)
            if (existingValues != null)
            {
               //Set the role name

                roleName = (String)existingValues.get(ROLENAME_INPUT);
                // The InitRoleName hidden field carries the stored name back, so an UPDATE submit
                // can find the role even though the name field is read-only.
                name.setText(roleName);
                description.setText((String)existingValues.get(DESCRIPTION_INPUT));
                FormValueBean initNameBean = new FormValueBean(INIT_ROLE_NAME, roleName);
                f.addIndexedChild(initNameBean);
            }
            form = f;
        }

        //Make an container to put the table.
        HeaderBean header = new HeaderBean();

        String pageTitle = null;
        if(CREATE_MODE.equals(mode)){
          pageTitle = NLSUtils.getString(req, "CREATE_ROLE", "Create Role");
        }else if(UPDATE_MODE.equals(mode)){
          // In UPDATE mode the name cannot be edited, so handleSubmit takes the name from
          // InitRoleName rather than the text field.
          name.setReadOnly(true);
          String[] token = { roleName };
          // The role name fills the {0} token; it is the value taken from existingValues above.
          pageTitle = NLSUtils.getString(req, "UPDATE_ROLE_PAGE_TITLE", "Update Role: {0}", token);
        }
        header.setAttributeValue(UIConstants.TEXT_ATTR, pageTitle);
        header.addIndexedChild(form);
        //Make a breadcrumb trail back to the role home page

        String roleHomeTitle = NLSUtils.getString(req, "ROLES_SUBTAB", "Roles and Permissions");

        // Each breadcrumb is a String array: the role home entry holds a label and a URL, and the
        // current page holds only its title.
        Vector breadcrumbs = new Vector();
        String[] roleHomeBC = 
                            {
                             roleHomeTitle,
                             req.getContextPath() + "/servlet/adm/security/rolehome"
                            };

        String[] currentPageBC = {pageTitle};
        breadcrumbs.addElement(roleHomeBC);
        breadcrumbs.addElement(currentPageBC);
        SecurityAdminUtil.renderBody(req, ctx, header, -1, breadcrumbs, sessionToken);
    }

    private static final String MODE = "mode";
    private static final String ROLE = "role";
    private static final String CREATE_MODE = "CREATE";
    private static final String UPDATE_MODE = "UPDATE";

    /**
     * This instance field is shared by every request the servlet instance serves, and is filled
     * lazily by isSeededRole.
     */
    private Vector<String> s_seededRoles = new Vector<String>();

    private static final String APPLY_BUTTON = "ApplyButton";
    private static final String ROLENAME_INPUT = "RoleNameField";
    private static final String DESCRIPTION_INPUT = "DescriptionField";
    private static final String INIT_ROLE_NAME = "InitRoleName";
    /**
     * The session key under which handleSubmit leaves the entered values for render to read once.
     */
    private static final String EXISTING_VALUES_ATTRIBUTE = "_xdo_security_existing_user_values";
}
