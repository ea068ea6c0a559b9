// Stand-in for the outside BI security services (oracle.bi.security.centaurus): authentication,
// identity store, policy store and credential stores of a service instance.
package oracle.bi.security.centaurus;

import oracle.bi.security.BISecurityException;
import oracle.bi.security.auth.AuthNandAuthZService;
import oracle.bi.security.credential.BICredentialStore;
import oracle.bi.security.credential.BICredentialStoreException;
import oracle.bi.security.identity.BIIdentityStore;
import oracle.bi.security.policy.BIPolicyStore;

public interface Centaurus
{
  AuthNandAuthZService getAuthNandAuthZService() throws BISecurityException;

  BIIdentityStore getBIIdentityStore() throws BISecurityException;

  BIPolicyStore getBIPolicyStore() throws BISecurityException;

  BICredentialStore getBICredentialStore(String mapName) throws BICredentialStoreException;
}
