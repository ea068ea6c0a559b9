package oracle.xdo.servlet.ui;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.servlet.SessionConstants;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Returns the current folder and report plus the create and save flags, all taken from session
 * attributes that the catalog and report views set (setCurrentPath). A missing string attribute is
 * printed as "null" in quotes, and a missing flag as a bare null.
 */
public class ReportPathProvider extends HttpServlet
{
    /**
     * Keeps the folder (and report, or null) a view shows, with what the user's catalog
     * permissions allow there: creating a report (develop report and write on the folder), a
     * folder (write on the folder), and saving the report (develop report and write on it).
     */
    public static void setCurrentPath(HttpSession session, XDOPrincipal user, String folder, String report)
    {
        SecurityHandler handler = SecurityHandler.getHandler();
        int folderPermissions = handler.checkPermission(user, folder, new Privilege[] {});
        session.setAttribute(SessionConstants.WS_CURRENT_FOLDER, folder);
        session.setAttribute(SessionConstants.WS_CURRENT_REPORT, report);
        session.setAttribute(SessionConstants.WS_PREMISSION_CREATE_REPORT,
            Boolean.valueOf(SecurityUtil.canDevelopReport(user, folderPermissions)));
        session.setAttribute(SessionConstants.WS_PREMISSION_CREATE_FOLDER,
            Boolean.valueOf(SecurityUtil.canWrite(user, folderPermissions)));
        if (report != null)
            session.setAttribute(SessionConstants.WS_ENABLE_DISABLE_SAVE, Boolean.valueOf(
                SecurityUtil.canDevelopReport(user, handler.checkPermission(user, report, new Privilege[] {}))));
    }

    public void doGet(HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException
    {
        doPost(req, resp);
    }
    
    protected void doPost(
        HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException
    {
        HttpSession session = 
            req.getSession(Boolean.TRUE.booleanValue());
        String folder_path =
            (String)session.getAttribute("_current_folder_path");
        String report_name =
            (String)session.getAttribute("_current_report_path");
        Boolean report_path_permission =
            (Boolean)session.getAttribute("_can_create_report");
        Boolean folder_path_permission =
            (Boolean)session.getAttribute("_can_create_folder");
        // ServletDispatcher resets this flag to FALSE on every request it handles.
        Boolean can_save_report = 
            (Boolean) session.getAttribute("_can_save");

        StringBuilder json_obj = new StringBuilder("{");
        json_obj.append("\"path\"").append(":").append("\"").
            append(jsonEscape(folder_path)).append("\"").append(",");
        json_obj.append("\"canCreateReport\"").append(":").
            append(report_path_permission).append(",");
        json_obj.append("\"canCreateFolder\"").append(":").
            append(folder_path_permission).append(",");
        json_obj.append("\"reportName\"").append(":").
            append("\"").append(jsonEscape(report_name)).append("\"").append(",");
        json_obj.append("\"canSaveReport\"").append(":").
            append(can_save_report);
        json_obj.append("}");
        resp.setContentType("text/plain");
        // Expires 0 keeps browsers from reusing a cached copy of the permissions.
        resp.setHeader("Expires", "0");
        resp.getWriter().write(json_obj.toString());
    }

    private static String jsonEscape(String s)
    {
        if (s == null)
            return null;
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray())
        {
            if (c == '"' || c == '\\')
                sb.append('\\').append(c);
            else if (c < 0x20)
                sb.append(String.format("\\u%04x", (int) c));
            else
                sb.append(c);
        }
        return sb.toString();
    }
}
