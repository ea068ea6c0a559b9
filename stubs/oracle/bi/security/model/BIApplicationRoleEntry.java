// Stand-in for the outside BI security services' application role (oracle.bi.security.model).
package oracle.bi.security.model;

import java.security.Principal;

public interface BIApplicationRoleEntry extends Principal
{
  String getDisplayName();

  String getDescription();
}
