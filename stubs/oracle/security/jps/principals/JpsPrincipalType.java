// Stand-in for the outside security platform's principal kinds (oracle.security.jps.principals), each
// naming the principal class it stands for.
package oracle.security.jps.principals;

import java.security.Principal;

import oracle.security.jps.service.policystore.ApplicationRole;

public enum JpsPrincipalType
{
  JPS_APPLICATION_ROLE(ApplicationRole.class);

  final Class<? extends Principal> m_type;

  JpsPrincipalType(Class<? extends Principal> type)
  {
    m_type = type;
  }

  public Class<? extends Principal> getPrincipalClass()
  {
    return m_type;
  }
}
