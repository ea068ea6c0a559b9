/*
 * A policy subject naming a role: isRole always answers true and isUser false.
 */
package oracle.xdo.servlet.security;

public class RoleSubject implements Subject
{
  protected String m_rolename;


  public RoleSubject(String rolename)
  {
    m_rolename = rolename;
  }
  

  public String getName()
  {
    return m_rolename; 
  }
  

  public boolean isUser()
  {
    return false;
  }
  

  public boolean isRole()
  {
    return true;
  }
}
