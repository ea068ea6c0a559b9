package oracle.xdo.servlet.security;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class Role 
{
  protected String m_roleName;
  protected String m_desc;
  protected HashSet m_parentRoles = new HashSet(1);
  protected HashSet m_rolenames = new HashSet(1);
  protected HashSet m_folderPermissions = new HashSet(10);
  protected HashSet m_reportPermissions = new HashSet(10);


  public Role(String name, String desc)
  {
    m_roleName = name;
    m_desc = desc;
    // A role's own name is always in its rolename set.
    m_rolenames.add(m_roleName);
  }

 
  public String getName()
  {
    return m_roleName;
  }
  

  protected void addFolderPermission(FolderPermission p)
  {
    if (p != null)
      m_folderPermissions.add(p);
  }


  protected void addReportPermission(ReportPermission p)
  {
    if (p != null)
      m_reportPermissions.add(p);
  }


  protected void addParentRoleName(String parentRolename)
  {
    if (parentRolename != null)
      m_parentRoles.add(parentRolename);
  }


  /**
   * Gets a collection of rolenames associated with the role including parent roles
   */ 
  public Collection getRoleNames()
  {
    // Returns the live set, not a copy, so a caller that changes it changes the role.
    return m_rolenames;
  }
  


  /**
   * Delayed initialization called after all roles are added to SecurityContext
   */ 
  protected void init(SecurityContext ctx)
  {
    // Each parent must already be registered in ctx, or this throws.
    Iterator iter = m_parentRoles.iterator();
    while (iter.hasNext())
    {
      String rolename = (String)iter.next();
      Role r = ctx.getRole(rolename);
      if (r == null)
      {  
        // Parent roles are expected to exist in the security context
        throw new RuntimeException("Role does not exist: " + rolename);
      }
      else
      {
        // Copies the parent's set as it stands now. Grandparents are included only if the parent's
        // init ran first.
        Collection rolenames = r.getRoleNames();
        m_rolenames.addAll(rolenames);
      }
    }
  }
}
