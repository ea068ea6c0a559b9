// Stand-in for the outside security platform's anonymous user principal
// (oracle.security.jps.internal.core.principals).
package oracle.security.jps.internal.core.principals;

import java.security.Principal;

public class JpsAnonymousUserImpl implements Principal
{
  public String getName()
  {
    return "anonymous";
  }
}
