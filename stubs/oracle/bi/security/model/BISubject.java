// Stand-in for the outside BI security services' subject (oracle.bi.security.model).
package oracle.bi.security.model;

import java.util.Collection;

import javax.security.auth.Subject;

public interface BISubject
{
  Subject getJavaSubject();

  Collection<BIApplicationRoleEntry> getBIAppRoles();

  String getLoginID();
}
