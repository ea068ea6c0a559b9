// Stand-in for the outside security platform's grant manager
// (oracle.security.jps.service.policystore.entitymanager).
package oracle.security.jps.service.policystore.entitymanager;

import java.util.List;

import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.info.AppRoleEntry;
import oracle.security.jps.service.policystore.info.GrantEntry;

public interface GrantManager
{
  List<GrantEntry> getGrantsForApplicationRoles(List<AppRoleEntry> roles, boolean inherited)
    throws PolicyStoreException;
}
