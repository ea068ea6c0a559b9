// Stand-in for the application server's user principal (weblogic.security.principal). The project only
// tests principals against it; nothing here makes one.
package weblogic.security.principal;

import java.security.Principal;

/**
 * Lacks WebLogic's equals/hashCode, so principals compare by identity.
 */
public class WLSUserImpl implements Principal
{
  private final String m_name;

  public WLSUserImpl(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }
}
