/*
 * Writes an XML document that lists, for one catalog folder path, each role's folder-level actions
 * and its global permissions. The caller must first pass the admin access check. execute takes the
 * folder permissions from the policy handler and sorts them by role name, ignoring case. For each
 * role it writes its name, display name, recursive flag, action elements and globalPerm elements.
 * Display names come from a static map shared by every instance and request; the map is refilled
 * from the full role list only when a role is missing from it.
 */
package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.security.FolderPermission;
import oracle.xdo.servlet.security.PolicyHandler;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.ui.admin.security.SecurityAdminUtil;

public class ListFolderPermissions extends Action
{
    /**
     * Maps role name to display name. Entries are added or overwritten but never dropped, so a
     * display name stays cached until a later refill overwrites it.
     */
    private static HashMap<String, String> s_roleDisplayNames =
        new HashMap<String, String>();

    /**
     * Loads every role and caches its display name, using the role name when the display name is
     * null; a null or empty role list leaves the cache as it was.
     */
    private synchronized void getRoleDisplayNames(HttpSession session)
    {
        Vector<XdoSARole> roles =
            SecurityAdminUtil.getAllRoles(session, false);

        if(roles != null && roles.size() > 0)
        {
            for (int i = 0; i < roles.size(); i++)
            {
                XdoSARole role = roles.get(i);
                String roleName = role.getName();
                String displayName = role.getDisplayName();

                if(displayName == null)
                {
                    displayName = roleName;
                }

                if(s_roleDisplayNames.containsKey(roleName))
                {
                    s_roleDisplayNames.remove(roleName);
                }

                s_roleDisplayNames.put(roleName, displayName);

            }
        }
    }

    public void execute(HttpServletRequest request,
                        HttpServletResponse response) throws IOException
    {
        // When the check fails the method returns before writing any XML.
        if(!AdminUtils.checkAccessAndValidateSession(request, response))
        {
            return;
        }

        AdminUtils.setFromSessionId(request);
        // The token returned here is echoed as the first child element of the response.
        String sessionToken = AdminUtils.handleSetToken(request);

        response.setContentType("text/xml;charset=UTF-8");
        // The servlet API requires setBufferSize before any content is written, so it precedes
        // getWriter and the first print.
        response.setBufferSize (10000);
        PrintWriter out = response.getWriter();

        String path = request.getParameter("path");
        PolicyHandler handler =
            SecurityHandler.getPolicyHandler();
        Vector<FolderPermission> permissions =
            handler.getFolderPermissionForPath(path, true);

        out.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        out.print("<permissions>\n");

        // Also return the session token.
        out.print("<sessionToken>" + sessionToken + "</sessionToken>");

        if(permissions != null && permissions.size() > 0)
        {
            // Sort by role name, ignoring case
            Collections.sort(permissions, new Comparator<FolderPermission>()
            {
                public int compare(FolderPermission o1, FolderPermission o2)
                {
                    return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
                }
            });

            for (int i = 0; i < permissions.size(); i++)
            {
                out.print("<permission ");

                FolderPermission fp = permissions.get(i);
                String roleName = fp.getName();
                // The & is escaped before the quote so the &quot; added next is not escaped again;
                // a&"b becomes a&amp;&quot;b.
                roleName = roleName.replaceAll("&", "&amp;");
                roleName = roleName.replaceAll("\"", "&quot;");

                out.print(" name=\"" + roleName + "\"");

                // The cache is keyed by the unescaped name, so the lookup uses fp.getName(), not
                // roleName.
                String displayName = s_roleDisplayNames.get(fp.getName());

                if(displayName == null)
                {
                    // A miss reloads every role once for this entry. A role still absent
                    // afterwards falls back to its own name and is logged below.
                    getRoleDisplayNames(request.getSession());
                    displayName = s_roleDisplayNames.get(fp.getName());
                }

                if(displayName == null)
                {
                    displayName = fp.getName();
                    Logger.log("Display name for role '" + fp.getName() +
                               "' is missing, using role name as display name.", 1);
                }

                displayName = displayName.replaceAll("&", "&amp;");
                displayName = displayName.replaceAll("\"", "&quot;");

                out.print(" displayName=\"" + displayName + "\"");
                FolderPermission.Permission[] ps =
                    fp.getFoldersAllowedPermission();
                // The recursive attribute is read from the first entry of the array only.
                out.print(" recursive=\"" +
                          Boolean.toString(ps[0].getRecursive()) + "\">");
                // Each entry's actions are written in the fixed order sch, acc, runRep, read,
                // write, delete.
                for (int j = 0; j < ps.length; j++)
                {
                    // FULL_ACCESS stands for every action, so an entry holding it emits all six
                    // action elements whatever else it holds.
                    boolean isFull = false;

                    if(ps[j].hasAction(Privilege.FULL_ACCESS.getName()))
                    {
                        isFull = true;
                    }

                    if(ps[j].hasAction(Privilege.SCHEDULE_REPORT.getName()) ||
                       isFull)
                    {
                        out.print("<action name=\"sch\"/>");
                    }

                    if(ps[j].hasAction(Privilege.ACCESS_REPORT_OUTPUT.getName()) ||
                       isFull)
                    {
                        out.print("<action name=\"acc\"/>");
                    }

                    if(ps[j].hasAction(Privilege.RUN_REPORT_ONLINE.getName()) ||
                       isFull)
                    {
                        out.print("<action name=\"runRep\"/>");
                    }

                    if(ps[j].hasAction(Privilege.READ.getName()) || isFull)
                    {
                        out.print("<action name=\"read\"/>");
                    }

                    if(ps[j].hasAction(Privilege.WRITE.getName()) || isFull)
                    {
                        out.print("<action name=\"write\"/>");
                    }

                    if(ps[j].hasAction(Privilege.DELETE.getName()) || isFull)
                    {
                        out.print("<action name=\"delete\"/>");
                    }
                }

                // These are the role's permissions independent of the folder. Only four privilege
                // names map to a globalPerm element; any other name is skipped, and each entry
                // matches at most one branch.
                Vector<String> globalLevelPerms = SecurityHandler.getHandler().getPermissions(fp.getName());
                if(globalLevelPerms != null)
                {
                    for(int l = 0; l < globalLevelPerms.size();l++)
                    {
                        if(Privilege.SCHEDULE_REPORT.getName().equals(globalLevelPerms.get(l)))
                        {
                            out.print("<globalPerm name=\"sch\"/>");
                        }
                        else if(Privilege.ACCESS_REPORT_OUTPUT.getName().equals(globalLevelPerms.get(l)))
                        {
                            out.print("<globalPerm name=\"acc\"/>");
                        }
                        else if(Privilege.RUN_REPORT_ONLINE.getName().equals(globalLevelPerms.get(l)))
                        {
                            out.print("<globalPerm name=\"runRep\"/>");
                        }
                        else if(Privilege.ADMINISTER.getName().equals(globalLevelPerms.get(l)))
                        {
                            out.print("<globalPerm name=\"admin\"/>");
                        }

                    }
                }

                out.print("</permission>");
            }
        }
        // The closing tag is always written, so a path with no permissions yields a document
        // holding only the session token.
        out.print("</permissions>\n");
        out.flush();
    }

    public String getName()
    {
        return "listPerms";
    }
}
