// Stand-in for the outside BI security services' policy store (oracle.bi.security.policy).
package oracle.bi.security.policy;

import java.util.Collection;
import java.util.List;

import oracle.bi.security.BISecurityException;
import oracle.bi.security.model.BIApplicationRoleEntry;
import oracle.bi.security.model.BIPermissionEntry;
import oracle.bi.security.model.BISecuritySearchResults;
import oracle.bi.security.model.basic.BasicSearchDescriptor;

public interface BIPolicyStore
{
  List<BIApplicationRoleEntry> searchAppRoles(BasicSearchDescriptor descriptor)
    throws BISecurityException;

  Collection<BIPermissionEntry> getPermissionsForAppRoles(Collection<String> roleNames)
    throws BISecurityException;

  BISecuritySearchResults<BIApplicationRoleEntry> getApplicationRolesForUser(String name,
    PolicyStoreExecutionOptions options, Object paging) throws BISecurityException;
}
