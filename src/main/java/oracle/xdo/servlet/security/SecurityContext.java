package oracle.xdo.servlet.security;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.server.MultiStringKey;

/**
 * Holds the roles and the folder tree, and caches masks per role and privilege.
 */
public class SecurityContext
{
    //saves role name to role mapping
    protected HashMap m_roles;
    //saves users folder access rights
    SecuredFolderTree m_tree;
    //contains system reserved role names
    protected HashMap m_systemRoles;

    // Default Max Cached Security Context allowed
    private static int s_defaultMaxCachedSecurityContext = 1500; // Default to 1500
    /**
     * This field is static, and every constructor recomputes it. The most recently constructed
     * context therefore sets the cache limit for all instances.
     */
    private static int s_maxCachedSecurityContext; // Calculated from property

    //cache of masks per role and privilege, key is MultiStringKey of {roleName, privilegeName}
    protected Map<MultiStringKey, byte[]> m_cachedRolePrivilegeMask =
    Collections.synchronizedMap(new LinkedHashMap<MultiStringKey, byte[]>(300)
    {
        @Override
        protected boolean removeEldestEntry(Map.Entry<MultiStringKey, byte[]> eldest)
        {
            return size() > s_maxCachedSecurityContext;
        }
    });

    protected SecurityContext()
    {
        m_roles = new HashMap(100);
        m_tree = new SecuredFolderTree();
        m_systemRoles = new HashMap(8);
        // Reserved names that addRole refuses. XMLP_GUEST is reserved but gets no Role below, so
        // getRole returns null for it.
        m_systemRoles.put("XMLP_ADMIN", "XMLP_ADMIN");
        m_systemRoles.put("XMLP_DEVELOPER", "XMLP_DEVELOPER");
        m_systemRoles.put("XMLP_SCHEDULER", "XMLP_SCHEDULER");
        m_systemRoles.put("XMLP_ANALYZER_EXCEL", "XMLP_ANALYZER_EXCEL");
        m_systemRoles.put("XMLP_ANALYZER_ONLINE", "XMLP_ANALYZER_ONLINE");
        m_systemRoles.put("XMLP_TEMPLATE_DESIGNER", "XMLP_TEMPLATE_DESIGNER");
        m_systemRoles.put("XMLP_GUEST", "XMLP_GUEST");

        Role admin = new Role("XMLP_ADMIN", "BI Publisher Administrator");
        Role developer = new Role("XMLP_DEVELOPER", "BI Publisher Developer");
        Role scheduler =new Role("XMLP_SCHEDULER", "BI Publisher Scheduler");
        Role excelAnalyzer = new Role("XMLP_ANALYZER_EXCEL", "BI Publisher Excel Analyzer");
        Role onlineAnalyzer = new Role("XMLP_ANALYZER_ONLINE", "BI Publisher Online Analyzer");
        Role templateDesigner = new Role("XMLP_TEMPLATE_DESIGNER", "BI Publisher Template Designer");

        admin.addParentRoleName("XMLP_DEVELOPER");
        admin.addParentRoleName("XMLP_SCHEDULER");
        admin.addParentRoleName("XMLP_ANALYZER_EXCEL");
        admin.addParentRoleName("XMLP_ANALYZER_ONLINE");
        admin.addParentRoleName("XMLP_TEMPLATE_DESIGNER");

        m_roles.put(admin.getName(), admin);
        m_roles.put(developer.getName(), developer);
        m_roles.put(scheduler.getName(), scheduler);
        m_roles.put(excelAnalyzer.getName(), excelAnalyzer);
        m_roles.put(templateDesigner.getName(), templateDesigner);
        m_roles.put(onlineAnalyzer.getName(), onlineAnalyzer);
        
        // ** BEGIN Max Cached Security Context Calculation ** //

        String maxCachedSecurityContext = GlobalContext.getProperty("MAX_CACHED_SECURITY_CONTEXT");
        // Maximum cached security context allowed
        if (maxCachedSecurityContext != null && maxCachedSecurityContext.trim().length() > 0)
        {
            try
            {
                // The value is parsed untrimmed, so surrounding spaces make it unparsable.
                // Unparsable values and values below 1 fall back to 1500.
                s_maxCachedSecurityContext = Integer.parseInt(maxCachedSecurityContext);
                if (s_maxCachedSecurityContext < 1)
                {
                    s_maxCachedSecurityContext = s_defaultMaxCachedSecurityContext;
                }

            }
            catch (NumberFormatException nfe)
            {
                s_maxCachedSecurityContext = s_defaultMaxCachedSecurityContext;
            }
        }
        else
        {
            s_maxCachedSecurityContext = s_defaultMaxCachedSecurityContext;
        }
        // ** END Maximum Cached Security Context Calculation ** //
    }

    protected void init()
    {
        // Every registered role, built-in or added, is initialized against this context.
        Iterator iter = m_roles.values().iterator();
        while(iter.hasNext())
        {
            Role role = (Role)iter.next();
            role.init(this);
        }
    }

    //add or replace existing Role
    protected void addRole(String name, Role role)
    {
        // The reserved check comes before the null check. A null name is not reserved and ends at
        // the silent return.
        if(m_systemRoles.containsKey(name))
        {
            throw new SecurityException("Role name has been taken by system: " + name);
        }

        if(name == null || role == null)
        {
            return ;
        }
        m_roles.put(name,role);
    }

    protected Role getRole(String name)
    {
        if(m_roles.containsKey(name))
        {
            return (Role)m_roles.get(name);
        }
        return null;
    }

    protected Group getGroup(String name)
    {
        return null;
    }

    //add or replace existing Group
    protected void addGroup(String name, Group group)
    {

    }

    protected SecuredFolderTree getFolderTree()
    {
        return m_tree;
    }

    //return an iterater of Role
    protected Iterator getRoles()
    {
        return this.m_roles.values().iterator();
    }

    //get all role Names
    protected String[] getRolenames()
    {
        return (String[])m_roles.keySet().toArray(new String[0]);
    }

    //return an interator of Group
    protected Iterator getGroups()
    {
        return null;
    }

    /**
     * Returns masks keyed by privilege name. Cached masks are reused, and the rest are computed in
     * one pass and cached. For an unknown role, nothing new is computed, so the result holds only
     * previously cached entries. A privilege whose mask failed is absent from the result and is
     * not cached.
     */
    protected HashMap<String, byte[]> getRolePrivilegeMask(String roleName, Privilege ... priv)
    {
        HashMap<String,byte[]> map = new HashMap<String,byte[]>(10);
        Role role = getRole(roleName);

        ArrayList<Privilege> unfound = new ArrayList<Privilege>(priv.length);
        for(Privilege rt:priv)
        {
           // check if the privilege has been cached.
           MultiStringKey key = new MultiStringKey(new String[]{roleName, rt.getName()});
           byte[]mask = m_cachedRolePrivilegeMask.get(key);
           if(mask != null)
           {
               map.put(rt.getName(), mask);
           }
           else
           {
               unfound.add(rt);
           }
        }

        if(unfound.size() > 0)
        {
            // get mask for every privilege not found in the cache
            HashMap<String, byte[]> newMasks = getMaskForRole(m_tree, role, unfound.toArray(new Privilege[0]));
            Set<String> pNames = newMasks.keySet();
            for(String pName:pNames)
            {
               MultiStringKey key = new MultiStringKey(new String[]{roleName, pName});
               m_cachedRolePrivilegeMask.put(key, newMasks.get(pName));
            }
            map.putAll(newMasks);
        }

        return map;
    }

    /**
     *  Note: role.m_folderPermissions and role.m_reportPermissions contain the role's privileges
     * @param tree
     * @param role
     * @param privileges
     * @return
     */
    private HashMap<String, byte[]> getMaskForRole(SecuredFolderTree tree, Role role, Privilege[] privileges)
    {
        // check parameter
        if (role == null)
        {
            return new HashMap<String, byte[]>(0);
        }

        // Allow pathes array per security context
        HashSet<String> allowList = new HashSet<String>();

        // Add pathes from Role
        for (Object folderPermission : role.m_folderPermissions)
        {
            FolderPermission fp = (FolderPermission) folderPermission;
            allowList.addAll(fp.m_allowList);
        }

        // Maps to keep all kinds of permission
        HashMap<String, HashSet> actionsMap = new HashMap<String, HashSet>(20);
        HashMap<String, HashSet> recursiveMap = new HashMap<String, HashSet>(20);
        HashMap<String, HashSet> denyMap = new HashMap<String, HashSet>(20);

        // 1. Allow permission per folder. Get the folder path in FolderPermission
        // Add pathes to action = Action.TRAVERSE
        actionsMap.put(Privilege.TRAVERSE.getName(), allowList);

        // Report permissions of the role are translated to action and path/recursive
        for (Object reportPermission : role.m_reportPermissions)
        {
            ReportPermission rp = (ReportPermission) reportPermission;

            String path = rp.getName();
            Privilege[] privs = rp.getPrivileges();

            // 2. Check for allow permission & rebuild allow pathes
            // Check for basic premission
            if (path != null)
            {
                // Put in allow list whenever there is at least one permission for this path
                if (privs != null && privs.length > 0)
                {
                    allowList.add(path);
                }
                // Take off when no permission is given
                else
                {
                    allowList.remove(path);
                }
            }

            // Loop through privileges, add the privileges into action maps
            for (Privilege priv : privs)
            {
                // Ignore administer
                if (priv == Privilege.ADMINISTER)
                {
                    continue;
                }

                // Track down all pathes with "allow" permission
                HashSet paths = actionsMap.get(priv.getName());
                if (paths == null)
                {
                    paths = new HashSet(10);
                    actionsMap.put(priv.getName(), paths);
                }
                paths.add(path);

                // Put the ones with allow-recursive in separate map
                if (rp.isRecursive())
                {
                    HashSet recursive = recursiveMap.get(priv.getName());
                    if (recursive == null)
                    {
                        recursive = new HashSet(10);
                        recursiveMap.put(priv.getName(), recursive);
                    }
                    recursive.add(path);
                } 
                // if the permission is only allowed on one folder, remove it
                // from recursive
                else
                {
                    HashSet recursive = recursiveMap.get(priv.getName());
                    if (recursive != null)
                    {
                        recursive.remove(path);
                    }
                }
            } // End of privilege loop
        } // End of role permission loop

        // ** Rebuild Deny pathes **
        for (Object reportPermission : role.m_reportPermissions)
        {
            ReportPermission rp = (ReportPermission) reportPermission;

            String path = rp.getName();
            for (Privilege rt : Privilege.values())
            {
                // Ignore administer in deny loop
                if (rt == Privilege.ADMINISTER)
                {
                    continue;
                }

                // 3. permission that "deny" user to this path
                // Complement of the set, 1 with permission, 0 with denial
                if (!rp.hasPrivilege(rt))
                {
                    // Track down all pathes with "deny" permission
                    HashSet paths = denyMap.get(rt.getName());
                    if (paths == null)
                    {
                        paths = new HashSet(10);
                        denyMap.put(rt.getName(), paths);
                    }
                    paths.add(path);

                    // Put the ones with deny-recursive in separate map
                    if (rp.isRecursive())
                    {
                        HashSet recursive = recursiveMap.get(rt.getName());
                        if (recursive == null)
                        {
                            recursive = new HashSet(10);
                            recursiveMap.put(rt.getName(), recursive);
                        }
                        recursive.add(path);
                    } 
                    // if the permission is only denied on one folder, remove it
                    // from recursive
                    else
                    {
                        HashSet recursive = recursiveMap.get(rt.getName());
                        if (recursive != null)
                        {
                            recursive.remove(path);
                        }
                    }
                }
            } // privilege loop
        } // role permission loop

        return getMask(actionsMap, denyMap, recursiveMap, tree, privileges);
    }

    /**
     *  Translate pathes in HashSet into masks [0 1 2 3 -1 -2 -3]
     * @param allows
     * @param denies
     * @param recursives
     * @param priv
     * @return
     */
    @SuppressWarnings("unchecked")
    private HashMap<String, byte[]> getMask(HashMap allows,
            HashMap denies,
            HashMap recursives,
            SecuredFolderTree tree,
            Privilege ... priv)
    {
        HashMap<String, byte[]> map = new HashMap<String, byte[]>();

        // Each privilege is computed separately. An exception is logged, and that privilege is
        // left out of the result.
        for (Privilege rt : priv)
        {
            try
            {
                byte[] cMask = null;

                HashSet allowed = (HashSet) allows.get(rt.getName());
                HashSet denied = (HashSet) denies.get(rt.getName());

                // Special handling for TRAVERSE permission
                if (rt == Privilege.TRAVERSE && allowed != null)
                {
                    // Use read to caculate the traverse mask
                    HashSet recursive = (HashSet) recursives.get(Privilege.READ.getName());
                    // Passed in allowed is for read and traverse, and recursive is only for read
                    cMask = tree.getTraverseMarks((String[]) allowed.toArray(new String[0]),
                            recursive);
                } else
                {
                    HashSet recursive = (HashSet) recursives.get(rt.getName());
                    // Missing sets become empty arrays because this getMarks overload does not
                    // accept null.
                    cMask = tree.getMarks(allowed == null ? new String[0] : (String[]) allowed.toArray(new String[0]),
                            denied == null
                            ? new String[0]
                            : (String[]) denied.toArray(new String[0]), recursive);
                }

                map.put(rt.getName(), cMask);
            }
            catch(Exception ex)
            {
            	Logger.log(this, ex, 5);
            }
        }
        return map;
    }
}
