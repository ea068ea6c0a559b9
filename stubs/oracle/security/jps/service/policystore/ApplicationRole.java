// Stand-in for the outside security platform's application role principal
// (oracle.security.jps.service.policystore).
package oracle.security.jps.service.policystore;

import java.security.Principal;

public interface ApplicationRole extends Principal
{
}
