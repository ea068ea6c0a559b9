// Stand-in for the outside security platform's permission entry
// (oracle.security.jps.service.policystore.info).
package oracle.security.jps.service.policystore.info;

import java.security.Permission;

public interface PermissionEntry
{
  Permission getPermission();
}
