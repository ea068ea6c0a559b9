/*
 * Stores an action name and a permission flag given at construction and returns them unchanged;
 * the protected fields let subclasses alter them.
 */
package oracle.xdo.servlet.security;

/**
  A Default impl class for Action.
 */
public class ActionImpl implements Action
{
  protected String  m_actionName;
  protected boolean m_permission;

  public ActionImpl(String name, boolean permission)
  {
    m_actionName = name;
    m_permission = permission;
  }

  public String getName()
  {
    return m_actionName;
  }

  public  boolean getPermission()
  {
    return m_permission;
  }
}
