/*
 * Builds and processes the page where a role's parent roles are chosen with a shuttle of available
 * and included roles. A request without the apply button loads the current role through
 * SecurityAdminUtil. It renders the page with UIX beans: buttons, the shuttle filled by
 * addShuttleLists, and hidden fields for the role name, the session token and, in BIEE mode,
 * _xmode. A request with the apply button reads the shuttle's trailing list and replaces the
 * role's parents in the directory manager. It saves the principals file while holding its lock,
 * then redirects to the role home page, or back here with a session message on failure.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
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
import oracle.cabo.ui.beans.form.ListBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.ShuttleBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.xdo.common.log.Logger;
import oracle.xdo.security.DirectoryManager;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.errors.EncodingException;

/**
 * This servlet acts as both the controller and the renderer for the
 * page that assigns parent roles to a role.
 * 
 * The role name comes from the "role" request parameter on first
 * display, then from the hidden form value after that.
 */
public class ParentRolesServlet extends HttpServlet {
    /**
     * Parameter names shared by renderBody, which writes them into the form, and handleSubmit,
     * which reads them back.
     */
    private static final String APPLY_BUTTON = "ApplyButton";
    private static final String ROLES_SHUTTLE = "RolesShuttle";
    private static final String ROLE_NAME_VALUE = "RoleNameValue";

    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {

        // GET takes the POST path, so both methods go through the same access check and dispatch.
        doPost(request, response);        
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        if (!AdminUtils.checkAccessAndValidateSession(request, response)) {
            return;
        }
        AdminUtils.setFromSessionId(request);
        // The presence of the apply button's parameter is what separates a submit from a display
        // request.
        if(request.getParameter(APPLY_BUTTON)!=null){
            handleSubmit(request,response);
        }else{
            HttpSession session = request.getSession();
            String currentRoleName = request.getParameter("role");
            XdoSARole currentRole =
                SecurityAdminUtil.getCurrentRole(session, currentRoleName);
            render(request,response,currentRole);
        }
    }
    
    /**
     * Sets parent roles, saves the principals file and redirects to Roles and Permissions page.
     * Upon error redirects back to the editing page. 
     */
    private void handleSubmit(HttpServletRequest request,
                              HttpServletResponse response) throws IOException, ServletException {
        HttpSession session = request.getSession();
        boolean isBIEE = AdminUtils.isBIEEmode(request);
        // The role name comes from the hidden form field and the included roles from the shuttle's
        // trailing list. Each trailing entry becomes one parent.
        String roleName = request.getParameter(ROLE_NAME_VALUE);
        String[] trailingOptions =
            AdminUtils.parseShuttleList(request, ROLES_SHUTTLE, "trailing");
        String sessionToken = AdminUtils.handleSetToken(request);
        try {
            ConfigProvider config = GlobalContext.getConfigProvider();
            // Holding the principals file lock keeps the update and the save together. The finally
            // block releases it whether or not they succeed.
            FileLock lock =
                config.getLock("/Security/principals.xml");
            if (lock == null) {
                throw new ResourceNotFoundException("Could not write to configuration file");
            }
            try {
                final DirectoryManager validator =
                    (DirectoryManager)SecurityAdminUtil.getDirectoryValidator(session);

                // Finds the stored role by list lookup on a probe role with an empty description.
                // If nothing matches, indexOf gives -1 and elementAt throws, which ends in the
                // catch below as a session message.
                Vector roles = validator.getAllRoles();
                
                XdoSARole target = new XdoSARole(roleName, "");
                XdoSARole role = (XdoSARole) roles.elementAt(roles.indexOf(target));
                // Parents are rebuilt from names only, each with an empty description, and fully
                // replace the previous list; an empty trailing list clears them.
                Vector parents = new Vector();
                for(int i = 0; i < trailingOptions.length; i++)
                {
                  parents.addElement(new XdoSARole(trailingOptions[i], ""));
                }
                
                role.setParentRoles(parents);
                validator.updateRole(role);
                // Writes the updated directory to the principals file while the lock is still
                // held.
                SecurityAdminUtil.saveToPrincipalFile(validator);
            } finally {
                lock.release();
            }
            response.sendRedirect(request.getContextPath() +
                                  "/servlet/adm/security/rolehome" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
            
        } catch (Exception e) {
            if (e instanceof AdminException) {
                session.setAttribute("_xdo_admin_message",
                                     ((AdminException)e).getMessage(request));
            } else {
                session.setAttribute("_xdo_admin_message", e.getMessage());
            }
            
            try {
                // Line breaks are stripped and the name URL-encoded before it goes into the
                // redirect URL. If encoding fails, only a log entry is written and no redirect is
                // sent.
                response.sendRedirect(request.getContextPath() +
                                      "/servlet/adm/security/parentroles?role=" +
                                      ESAPI.encoder().encodeForURL(UIUtils.removeCrLf(roleName)) +
                                      "&_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
            } catch (EncodingException e1) {
                Logger.log(e1, 5);
            }
        }        
    }    

    protected void render(HttpServletRequest req,
                          HttpServletResponse res, 
                          XdoSARole role) throws IOException {
        ServletRenderingContext context =
            new ServletRenderingContext(req, res, getServletConfig());
        context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
        // prepareResponse has to run before the body is rendered and finishResponse after it, so
        // the UTF-8 response setup precedes any output.
        context.prepareResponse("UTF-8", true);
        renderBody(req,context,role);
        context.finishResponse();
    }

    protected void renderBody(HttpServletRequest req,
                              ServletRenderingContext ctx,
                              XdoSARole role) throws IOException {
        // The same token goes into the cancel URL and the hidden _sTkn field, so both ways of
        // leaving the page carry it.
        String sessionToken = AdminUtils.handleSetToken(req);
        boolean isBIEE = AdminUtils.isBIEEmode(req);
        
        ButtonBean cancel = new ButtonBean();
        cancel.setDestination(req.getContextPath() + "/servlet/adm/security/rolehome" +
                                "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
        cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
        cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON",
                                               "Cancel"));        
            
        SpacerBean buttonSpace = new SpacerBean();
        buttonSpace.setWidth(5);
            
        SubmitButtonBean apply = new SubmitButtonBean();
        // The form name must match the FormBean's name below so that this button submits that
        // form.
        apply.setFormName("parentRolesForm");
        apply.setName(APPLY_BUTTON);
        apply.setText(NLSUtils.getString(req, 
                                         "APPLY_BUTTON", 
                                         "Apply"));
        apply.setShortDesc(NLSUtils.getString(req, 
                                              "APPLY_BUTTON", 
                                              "Apply"));                

        CellFormatBean buttonsCell = new CellFormatBean();
        buttonsCell.setVAlign("top");
        buttonsCell.setHAlign("end");
        buttonsCell.addIndexedChild(apply);
        buttonsCell.addIndexedChild(buttonSpace);
        buttonsCell.addIndexedChild(cancel);
            
        RowLayoutBean buttonRowLayout = new RowLayoutBean();
        buttonRowLayout.setWidth("100%");
        buttonRowLayout.addIndexedChild(buttonsCell);
            
        ShuttleBean shuttle = new ShuttleBean();
            
        shuttle.setLeadingHeader(NLSUtils.getString(req, 
                                                    "AVAILABLE_ROLES",
                                                    "Available Roles"));
        shuttle.setName(ROLES_SHUTTLE);
        shuttle.setTrailingHeader(NLSUtils.getString(req, 
                                                     "INCLUDED_ROLES", 
                                                     "Included Roles"));

        // Fills the shuttle's leading and trailing lists from the current role's parents.
        addShuttleLists(req,shuttle,role); 
            
        SpacerBean shuttleSpace = new SpacerBean();
        shuttleSpace.setHeight(10);
            
        CellFormatBean shuttleCell = new CellFormatBean();
        shuttleCell.setVAlign("top");
        shuttleCell.setHAlign("center");
        shuttleCell.addIndexedChild(shuttleSpace);
        shuttleCell.addIndexedChild(shuttle);
        
        RowLayoutBean shuttleRowLayout = new RowLayoutBean();
        shuttleRowLayout.setWidth("90%");
        shuttleRowLayout.addIndexedChild(shuttleCell);
            
        // handleSubmit reads ROLE_NAME_VALUE rather than "role", so this hidden field must stay in
        // the form for a submit to find its role.
        FormValueBean roleNameBean =
        new FormValueBean(ROLE_NAME_VALUE, role.getName());
            
        FormBean form = new FormBean();
        form.setName("parentRolesForm");
        form.setID("parentRolesForm");
        form.setMethod("POST");
            
        form.addIndexedChild(buttonRowLayout);
        form.addIndexedChild(shuttleRowLayout);
        form.addIndexedChild(roleNameBean);
            
        FormValueBean sessionTokenFV = new FormValueBean();
        sessionTokenFV.setID("_sTkn");
        sessionTokenFV.setName("_sTkn");
        sessionTokenFV.setValue(sessionToken);
        form.addIndexedChild(sessionTokenFV);
        if (isBIEE)
        {
            // BIEE mode is recorded both in the session and as a hidden field, so the submit
            // request is treated as BIEE as well.
            req.getSession().setAttribute("_xmode", "2");
            FormValueBean isBIEEFV = new FormValueBean();
            isBIEEFV.setID("_xmode");
            isBIEEFV.setName("_xmode");
            isBIEEFV.setValue("2");
            form.addIndexedChild(isBIEEFV);
        }

        String[] token = { role.getName() };
        // The role name fills the {0} placeholder of the localized title; with the default text,
        // role Sales gives "Add Roles: Sales".
        String pageTitle  = NLSUtils.getString(req, "ADD_ROLES_PAGE_TITLE", "Add Roles: {0}",  token);
        String roleHomeTitle = NLSUtils.getString(req, "ROLES_SUBTAB",  "Roles and Permissions"); 
            
        HeaderBean header = new HeaderBean();
        header.setAttributeValue(UIConstants.TEXT_ATTR, pageTitle);

        header.addIndexedChild(form);
        
        Vector breadcrumbs = new Vector();
    
        // Each breadcrumb is a String array of title and URL. The last one has only a title, for
        // the current page.
        String[] roleHomeBC = { roleHomeTitle, req.getContextPath() + "/servlet/adm/security/rolehome" };
        
        String[] addRolesBC = { pageTitle }; 
        
        breadcrumbs.addElement(roleHomeBC);
        breadcrumbs.addElement(addRolesBC);
        
        SecurityAdminUtil.renderBody(req, ctx, header, -1, breadcrumbs, sessionToken);
    }
    
    /**
     * Splits roles into the shuttle's two lists: the trailing list holds the role's current
     * parents, and the leading list holds the other roles except the role itself. A built-in role
     * gets one OptionBean with a localized label, reused on whichever side it lands.
     */
    private void addShuttleLists(HttpServletRequest req, 
                                 ShuttleBean shuttle,
                                 XdoSARole currentRole) {
        ListBean leading = new ListBean();
        ListBean trailing = new ListBean();
        
        SecurityHandler handler = SecurityHandler.getHandler();   
        String[] allRoles = handler.getAllRolenames();        
        Vector rolesVector = currentRole.getParentRoles();
        // Sorted so that binarySearch below can test membership; stays empty when the role has no
        // parent vector.
        String[] parentRoles = new String[0];
        if (rolesVector != null) {
            Vector namesVector = new Vector();
            Enumeration e = rolesVector.elements();
            while (e.hasMoreElements()) {
              XdoSARole nextrole = (XdoSARole)e.nextElement();
              namesVector.addElement( nextrole.getName());
            }
            parentRoles = (String[]) namesVector.toArray(new String[0]);               
            Arrays.sort(parentRoles);
        }
        // we'll want to use binarySearch
        String[] builtInRoles = SecurityAdminUtil.BUILTIN_ROLES;
        // Sorts the shared SecurityAdminUtil array in place. builtinOptions and builtinAssigned
        // are therefore indexed in sorted order, and binarySearch results map straight onto them.
        Arrays.sort(builtInRoles);
        OptionBean[] builtinOptions = new OptionBean[builtInRoles.length];
        boolean[] builtinAssigned = new boolean[builtInRoles.length];
        // fill in the builtin options array
        for (int i = 0; i < builtInRoles.length; i++) {
            String builtInName = builtInRoles[i];
            OptionBean option = new OptionBean();
            String displayName = null;
            // Known built-in names get a localized display label, while the submitted value stays
            // the internal name.
            if (builtInName.equals("XMLP_ADMIN")) {
                displayName = NLSUtils.getString(req, 
                                          "XMLP_ADMIN",
                                           "BI Publisher Administrator");
            }
            else if (builtInName.equals("XMLP_DEVELOPER")) {
                displayName = NLSUtils.getString(req,
                                                 "XMLP_DEVELOPER",
                                                 "BI Publisher Developer");
            }
            else if (builtInName.equals("XMLP_SCHEDULER")) {
                displayName = NLSUtils.getString(req,
                                                 "XMLP_SCHEDULER",
                                                 "BI Publisher Scheduler");
            }
            else if (builtInName.equals("XMLP_ANALYZER_ONLINE")) {
                displayName = NLSUtils.getString(req,
                                                 "XMLP_ANALYZER_ONLINE",
                                                 "BI Publisher Online Analyzer");
            }
            else if (builtInName.equals("XMLP_ANALYZER_EXCEL")) {
                displayName = NLSUtils.getString(req,
                                                 "XMLP_ANALYZER_EXCEL",
                                                 "BI Publisher Excel Analyzer");
            }
            else if (builtInName.equals("XMLP_TEMPLATE_DESIGNER")) {
                displayName = NLSUtils.getString(req,
                                                 "XMLP_TEMPLATE_DESIGNER",
                                                 "BI Publisher Template Designer");
            }
            option.setText(displayName);
            option.setValue(builtInName);
            builtinOptions[i] = option;
        }
        
        for (int i = 0; i < parentRoles.length; i++) {
            String role = parentRoles[i];
            OptionBean roleOption = null;
            // A parent that is a built-in reuses its labelled option and is marked assigned. For
            // example, if the sorted built-ins are [A, B, C] and B is a parent, index 1 is marked
            // and B is later left out of the leading list.
            int builtinIndex = Arrays.binarySearch(builtInRoles, role);
            if (builtinIndex >= 0) {
                roleOption = builtinOptions[builtinIndex];
                builtinAssigned[builtinIndex] = true;
            } else {
                // Any other parent shows its name as both label and value.
                roleOption = new OptionBean(role, role);
            }
            trailing.addOption(roleOption);
        }
    
        // Add the leading list options which aren't already added
        for (int i = 0; i < builtinAssigned.length; i++) {
            if (!builtinAssigned[i]) {
                leading.addOption(builtinOptions[i]);
            }
        }    
        String currentRoleName = currentRole.getName();
        // allRoles itself need not be sorted; only parentRoles must be, since the search runs
        // against it. The current role is left out so it is not offered as its own parent.
        for (int i = 0; i < allRoles.length; i++) {
            String rolename = allRoles[i];
            if (Arrays.binarySearch(parentRoles, rolename) < 0 &&
                !currentRoleName.equals(rolename)) {
                leading.addOption(rolename, rolename);
            }
        }
        
        // Hands both filled lists to the shared shuttle setup helper.
        AdminUtils.setupShuttle(shuttle, leading, trailing);        
    }

}
