/*
 * Holds one named set of allowed and denied folder paths. Each allowed path carries a nested
 * Permission with an action set and a recursive flag. Every addPath overload funnels into the
 * four-argument form, which files allowed paths in both m_allowList and m_allowPermission and
 * denied paths in m_denyList. The getters read allowed paths from m_allowPermission and return
 * arrays sorted by path. getPrivileges returns an empty array.
 */
package oracle.xdo.servlet.security;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FolderPermission implements Permission
{
  protected String m_name;
  @Deprecated
  protected HashSet<String> m_allowList;
  protected HashSet<String> m_denyList;
  /**
   * Keyed by the same path that the Permission stores, so each path has at most one Permission.
   */
  private Map<String, Permission> m_allowPermission;

  /**
   * Represents the permissions associated with a single allowed folder path.
   */
  public static class Permission {
    private String m_path = null;
    /**
     * Defaults to true, which is what the addPath overloads without a recursive argument pass.
     */
    private boolean m_recursive = true;
    private Set<String> m_actions = new HashSet<String>();
    
    private Permission(String path) {
      m_path = path;
    }
    
    public String getPath() {
      return m_path;
    }
    
    public boolean getRecursive() {
      return m_recursive;
    }
    
    public String[] getActions() {
      return m_actions.toArray(new String[m_actions.size()]);
    }
    
    private void setActions(String[] actions) {
      // Replaces the whole action set; null or empty input leaves it empty.
      m_actions.clear();
      if (actions != null && actions.length > 0) {
        for (String action : actions) {
          m_actions.add(action);
        }
      }
    }
    
    private void setRecursive(boolean recursive) {
      m_recursive = recursive;
    }
    
    private void addAction(String action) {
      m_actions.add(action);
    }
    
    public boolean hasAction(String action) {
      return m_actions.contains(action);
    }
  }
  
  private static class PermissionComparator implements Comparator<Permission> {
    @Override
    public int compare(Permission o1, Permission o2) {
      // Orders by path string; comparing an instance with itself returns 0 without reading its
      // path.
      return o1 == o2 ?0: o1.getPath().compareTo(o2.getPath());
    }
  }

  public FolderPermission()
  {
    m_allowList = new HashSet<String>(1);
    m_denyList = new HashSet<String>(1);
    m_allowPermission = new HashMap<String, Permission>(1);
  }

  public FolderPermission(String name)
  {
    if (name != null)
      m_name = name;

    m_allowList = new HashSet<String>(1);
    m_denyList = new HashSet<String>(1);
    m_allowPermission = new HashMap<String, Permission>(1);
  }

  @Override
  public String getName()
  {
    return m_name;
  }


  @Override
  public Privilege[] getPrivileges()
  {
    return new Privilege[0];
  }

  /**
   * Removes the path from the permission map and the deny list.
   */
  public void removePath(String path)
  {
    if (path != null)
    {
      // remove from both lists
      if (m_allowPermission.containsKey(path))
        m_allowPermission.remove(path);
      if (m_denyList.contains(path))
        m_denyList.remove(path);
    }
  }

  public void addPath(String path, boolean allow, boolean recursive)
  {
    addPath(path, null, allow, recursive);
  }
  
  public void addPath(String path, boolean allow)
  {
    addPath(path, null, allow, true);
  }
  
  public void addPath(String path, String[] actions, boolean allow, boolean recursive)
  {
    if (path != null)
    {
      // Adding an allowed path again replaces its Permission, discarding earlier actions. Null
      // actions leave the set empty. The allow and deny lists are independent, so one path can
      // appear in both.
      if (allow) {
        Permission p = new Permission(path);
        if (actions != null) {
          p.setActions(actions); 
        }
        p.setRecursive(recursive);
        m_allowList.add(path);
        m_allowPermission.put(path, p);
      }
      else
        m_denyList.add(path);
    }
  }
  
  public void addPath(String path, String[] actions, boolean allow)
  {
    addPath(path, actions, allow, true);
  }

  public String[] getFoldersAllowed()
  {
    // Collects paths from the map values, then sorts them lexicographically; for example, "/b" and
    // "/a" come back as {"/a", "/b"}.
    String[] array = new String[m_allowPermission.size()];
    int i = 0;
    for (Permission p : m_allowPermission.values()) {
      array[i] = p.getPath();
      i++;
    }
    Arrays.sort(array);
    return array;
  }
  
  public Permission[] getFoldersAllowedPermission() {
    Collection<Permission> value = m_allowPermission.values();
    Permission[] permissions = value.toArray(new Permission[value.size()]);
    Arrays.sort(permissions, new PermissionComparator());
    return permissions;
  }

  public String[] getFoldersDenied()
  {
    String[] list = m_denyList.toArray(new String[m_denyList.size()]);
    Arrays.sort(list);

    return list;
  }

  public void setAllowList(Set<String> allowList)
  {
    m_allowList.clear();
    // The old map is kept so that paths still listed retain their Permission, with its actions and
    // recursive flag. Paths no longer listed are dropped, and new paths get a default Permission:
    // recursive, with no actions.
    Map<String, Permission> originalMap = m_allowPermission;
    m_allowPermission = new HashMap<String, Permission>();
    if (allowList != null)
    {
      m_allowList.addAll(allowList);
      for (String path : allowList) {
        Permission p = originalMap.get(path);
        if (p != null) {
          m_allowPermission.put(path, p);
        } else {
          m_allowPermission.put(path, new Permission(path));
        }
      }
    }
  }

  public void setDenyList(Set<String> denyList)
  {
    // Replaces the contents; a null set leaves the deny list empty.
    m_denyList.clear();
    if (denyList != null)
    {
      m_denyList.addAll(denyList);
    }
  }
}
