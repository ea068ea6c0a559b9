// Stand-in for the outside security platform's application policy
// (oracle.security.jps.service.policystore): the roles and grants of one application.
package oracle.security.jps.service.policystore;

import java.security.PermissionCollection;
import java.security.Principal;
import java.util.List;

import javax.security.auth.Subject;

import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.service.policystore.info.AppRoleEntry;

public interface ApplicationPolicy
{
  List<AppRoleEntry> searchAppRoles(String name) throws PolicyStoreException;

  List<JpsApplicationRole> getAllAppRoles() throws PolicyStoreException;

  PermissionCollection getPermissions(Subject subject);

  <T> T getEntityManager(Class<T> type) throws PolicyStoreException;

  boolean containsPrincipalAsMember(String roleName, Principal principal) throws PolicyStoreException;
}
