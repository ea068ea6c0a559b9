// Stand-in for the outside security platform's resource permission (oracle.security.jps): a
// permission on a named resource with a list of actions.
package oracle.security.jps;

import java.security.Permission;

public class ResourcePermission extends Permission
{
  private final String m_actions;

  public ResourcePermission(String resourceName, String actions)
  {
    super(resourceName);
    m_actions = actions == null ? "" : actions;
  }

  public String getResourceName()
  {
    return getName();
  }

  public String getActions()
  {
    return m_actions;
  }

  public boolean implies(Permission p)
  {
    return equals(p);
  }

  public boolean equals(Object o)
  {
    return o instanceof ResourcePermission && getName().equals(((ResourcePermission)o).getName())
      && m_actions.equals(((ResourcePermission)o).m_actions);
  }

  public int hashCode()
  {
    return getName().hashCode() * 31 + m_actions.hashCode();
  }
}
