// Stand-in for the outside security platform's grant entry (oracle.security.jps.service.policystore.info).
package oracle.security.jps.service.policystore.info;

import java.util.List;

public interface GrantEntry
{
  List<PermissionEntry> getPermissionEntries();
}
