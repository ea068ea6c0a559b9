// Stand-in for the outside security platform's application role entry
// (oracle.security.jps.service.policystore.info).
package oracle.security.jps.service.policystore.info;

import java.security.Principal;

public interface AppRoleEntry
{
  String getName();

  String getDisplayName();

  String getGuid();

  Principal getPrincipal();
}
