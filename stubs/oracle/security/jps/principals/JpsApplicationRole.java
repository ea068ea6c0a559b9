// Stand-in for the outside security platform's application role principal (oracle.security.jps.principals).
package oracle.security.jps.principals;

import oracle.security.jps.service.policystore.ApplicationRole;

public interface JpsApplicationRole extends ApplicationRole
{
  String getDescription();

  String getGuid();
}
