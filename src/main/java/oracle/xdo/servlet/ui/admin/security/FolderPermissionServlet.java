/*
 * Serves the admin page that edits which folder paths a role may use and which privileges it has
 * on each. A plain request takes the role from the "role" parameter and loads its folder
 * permissions from the policy handler. It wraps each permission in a row bean inside a table bean
 * and includes the JSP that shows them. A request carrying "Apply" instead rebuilds the whole
 * permission set from the numbered row parameters and stores it under the role while holding the
 * security configuration lock. It then redirects to the role home page, or back to this page with
 * a session message on failure.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.FolderPermission;
import oracle.xdo.servlet.security.PolicyHandler;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.HTMLUtil;

public class FolderPermissionServlet extends HttpServlet {
    /**
     * Request attribute names under which init publishes the table bean and the escaped role name
     * for the JSP.
     */
    private static final String TABLE_BEAN_KEY = "tablebean";
    private static final String ROLE_NAME_KEY = "rolename";

    public FolderPermissionServlet() {
        super();
    }

    /**
     * POST takes the same path as GET; whether a request is a submit is decided by the "Apply"
     * parameter, not by the HTTP method.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
                                                                                        IOException {
        doGet(request, response);
    }

    public void doGet(HttpServletRequest request,
                      HttpServletResponse response) throws ServletException,
                                                           IOException {
        // Stops when the access check fails, leaving the check to write whatever response it
        // needs.
        if (!AdminUtils.checkAccessAndValidateSession(request, response)) {
            return;
        }
        
        AdminUtils.setFromSessionId(request);
        // The token returned here is appended as _sTkn to every page and redirect URL this servlet
        // produces.
        String sessionToken = AdminUtils.handleSetToken(request);
        // setup returns true only when a redirect has been sent, so the page is included only when
        // nothing else has written the response.
        if (!setup(request, response, sessionToken)) {
            response.setContentType("text/HTML;charset=UTF-8");
            boolean isBIEE = AdminUtils.isBIEEmode(request);
            // _xmode=2 is passed on only in BIEE mode, so the included page keeps that mode.
            request.getRequestDispatcher("/admin/security/permission/folderPermission.jsp?_sTkn=" + sessionToken  + (isBIEE ? "&_xmode=2" : ""))
                   .include(request, response);
        }
    }

    public boolean setup(HttpServletRequest request,
                         HttpServletResponse response, String sessionToken) {
        // Any value of Apply, even an empty one, counts as a submit.
        if (request.getParameter("Apply") != null) {
            try {
                handleSubmit(request, response, sessionToken);
                return true;
            } catch (IOException e) {
                Logger.log(e, 4);
                return false;
            }
        }

        init(request, response);
        return false;
    }

    public void handleSubmit(HttpServletRequest request,
                             HttpServletResponse response, String sessionToken) throws IOException {
        if (Logger.isDebugMode()) {
            Logger.log("parameter map: " + request.getParameterMap(),
                       1);
        }
        boolean isBIEE = AdminUtils.isBIEEmode(request);
        String rolename = request.getParameter("role");
        if (rolename != null) {
            // The role name is HTML-escaped and then JS-escaped, exactly as in init, so the key
            // used to store permissions matches the one used to read them back.
            rolename = HTMLUtil.escapeJSString(HTMLUtil.escape(rolename));
        }
        try {
            // Delegate to the provider to get the lock
            ConfigProvider config = GlobalContext.getConfigProvider();
            // The lock on the security configuration is held for the whole read-modify-write of
            // the role's permissions. The finally block releases it even when building or storing
            // fails.
            FileLock lock =
                config.getLock("/Security/security.xml");
            if (lock == null) {
                throw new ResourceNotFoundException("Could not write to configuration file");
            }
            try {
                PolicyHandler handler =
                    SecurityHandler.getPolicyHandler();
                // Built from the request before anything is stored. A missing or non-numeric
                // pathCount, or any other failure here, lands in the catch below, so nothing is
                // stored.
                FolderPermission fp = createFolderPermission(request);
                  

                // Replaces the role's folder permissions with the set built from this submission.
                handler.setFolderPermission(rolename, fp);
            } finally {
                if (lock != null) {
                    lock.release();
                }
            }
            response.sendRedirect(request.getContextPath() +
                                  "/servlet/adm/security/rolehome" + "?_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
        } catch (Exception e) {
            // Errors reach the next page through a session attribute; an AdminException supplies a
            // message resolved for this request.
            HttpSession session = request.getSession();
            if (e instanceof AdminException) {
                session.setAttribute("_xdo_admin_message",
                                     ((AdminException)e).getMessage(request));
            } else {
                session.setAttribute("_xdo_admin_message", e.getMessage());
            }
            // Returns to this servlet's permissions page for the same role, with the name
            // URL-encoded as UTF-8.
            response.sendRedirect(request.getContextPath() +
                                  "/servlet/adm/security/permissions?role=" +
                                  URLEncoder.encode(rolename, "UTF-8") +
                                   "&_sTkn=" + sessionToken + (isBIEE ? "&_xmode=2" : ""));
        }        
    }

    /**
     * Turns the numbered form rows into one FolderPermission. Rows 0 to pathCount-1 each give a
     * path and boolean flags, and each true flag adds one privilege name to that path's action
     * list. For example, pathCount=1 with row.path.0=/Reports, row.view.0=true and
     * row.schedule.0=true yields /Reports with the schedule privilege followed by the
     * output-access privilege. Missing flags parse as false.
     */
    private FolderPermission createFolderPermission(HttpServletRequest request) {
        assert request != null;
        int pathCount =
            Integer.parseInt(request.getParameter("pathCount"));

        if (Logger.isEnabled(1)) {
            Logger.log("path count: " + pathCount, 1);
        }
        FolderPermission fp = new FolderPermission();
        // One list is reused across rows. It is cleared at the start of each row and copied into a
        // new array before addPath, so earlier rows keep their own actions.
        List<String> list = new ArrayList<String>(5);
        for (int i = 0; i < pathCount; i++) {
            list.clear();
            String path =
                request.getParameter("row.path." + i);
            boolean isSchedule =
                Boolean.parseBoolean(request.getParameter("row.schedule." +
                                                          i));
            boolean isView =
                Boolean.parseBoolean(request.getParameter("row.view." + i));
            boolean isEdit =
                Boolean.parseBoolean(request.getParameter("row.edit." + i));
            
            boolean isEditDM =
                Boolean.parseBoolean(request.getParameter("row.editDM." + i));
            
            boolean isTemplateDesigne =
                Boolean.parseBoolean(request.getParameter("row.templateDesign." + i));
            
            boolean isRunReportOnline =
                Boolean.parseBoolean(request.getParameter("row.runReportOnline." +
                                                          i));
            
            boolean isRunExcelAnalyzer =
                Boolean.parseBoolean(request.getParameter("row.excelAnalyzer." +
                                                          i));
 
            boolean isRunOnlineAnalyzer =
                Boolean.parseBoolean(request.getParameter("row.onlineAnalyzer." +
                                                          i));
            
 
            if (isSchedule) {
                list.add(Privilege.SCHEDULE_REPORT.getName());                
            }
            
            if (isView)
            {
              list.add(Privilege.ACCESS_REPORT_OUTPUT.getName());
            }
          
            if (isEdit)
            {
              list.add(Privilege.DEVELOP_REPORT.getName());
            }
            
          
            if (isEditDM)
            {
              list.add(Privilege.DEVELOP_MODEL.getName());
            }
          
            if (isTemplateDesigne)
            {
              list.add(Privilege.DEVELOP_REPORT.getName());
            }
            
            if (isRunReportOnline)
            {
              list.add(Privilege.RUN_REPORT_ONLINE.getName());
            }
            
               
            if (isRunExcelAnalyzer)
            {
              list.add(Privilege.EXCEL_ANALYZER.getName());
            }
            
            if (isRunOnlineAnalyzer)
            {
              list.add(Privilege.ONLINE_ANALYZER.getName());
            }

            String[] actions = new String[list.size()];
            actions = list.toArray(actions); 
            // A row with no flags set still adds its path, with an empty action array.
            fp.addPath(path, actions, true);
        }
        return fp;
    }

    private void init(HttpServletRequest request,
                      HttpServletResponse response) {

        // If escaping throws, the error is logged and the name stays unescaped for the lookup and
        // the request attribute.
        String rolename = request.getParameter("role");
        if (rolename != null) {
            try {
                rolename =
                        HTMLUtil.escapeJSString(HTMLUtil.escape(rolename));
            } catch (IOException e) {
                Logger.log(e.getMessage(), 4);
            }
        }
        request.setAttribute(ROLE_NAME_KEY, rolename);

        PolicyHandler handler = SecurityHandler.getPolicyHandler();
        FolderPermission fp =
            handler.getFolderPermission(rolename);
        if (Logger.isEnabled(1) && fp != null &&
            fp.getFoldersAllowed() != null) {
            for (String path : fp.getFoldersAllowed()) {
                Logger.log("Path: " + path, 1);
            }
        }
        
        
        

        FolderPermissionTableBean tableBean =
            new FolderPermissionTableBean();
        FolderPermissionRowBean[] rowBeans = null;
        // The handler may return no permission object, or one with no permissions. Both cases
        // yield an empty row array, so the JSP never gets null rows.
        if (fp != null) {
            FolderPermission.Permission[] permissions =
                fp.getFoldersAllowedPermission();
            if (permissions != null) {
                rowBeans =
                        new FolderPermissionRowBean[permissions.length];
                // One row bean per permission, in the order the handler returned them.
                for (int i = 0; i < permissions.length; i++) {
                    FolderPermissionRowBean bean =
                        new FolderPermissionRowBean(permissions[i]);
                    rowBeans[i] = bean;
                }
            } else {
                rowBeans = new FolderPermissionRowBean[0];
            }
        } else {
            rowBeans = new FolderPermissionRowBean[0];
        }
        tableBean.setRows(rowBeans);
        request.setAttribute(TABLE_BEAN_KEY, tableBean);
    }
}
