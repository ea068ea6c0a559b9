// Stand-in for the outside security platform's policy store exception
// (oracle.security.jps.service.policystore).
package oracle.security.jps.service.policystore;

import oracle.security.jps.JpsException;

public class PolicyStoreException extends JpsException
{
  public PolicyStoreException(String message)
  {
    super(message);
  }
}
