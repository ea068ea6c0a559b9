// Stand-in for the outside BI security services' credential store factory
// (oracle.bi.security.credential): the BI credential stores are not configured here, so asking for
// one is refused.
package oracle.bi.security.credential;

import oracle.bi.security.model.BISecurityContext;

public class BICredentialStoreFactory
{
  public BICredentialStore getBICredentialStore(String mapName, BISecurityContext context)
    throws BICredentialStoreException
  {
    throw new BICredentialStoreException("BI credential store " + mapName + " is not configured");
  }
}
