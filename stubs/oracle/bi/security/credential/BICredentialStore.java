// Stand-in for the outside BI security services' credential store (oracle.bi.security.credential):
// the credentials of one map, by key.
package oracle.bi.security.credential;

import java.util.List;

public interface BICredentialStore
{
  List<BICredential> getAllCredentials() throws BICredentialStoreException;

  boolean containsKey(String key) throws BICredentialStoreException;

  BIPasswordCredential getPasswordCredential(String key) throws BICredentialStoreException;

  void setPasswordCredential(String key, String name, char[] password)
    throws BICredentialStoreException;

  void deleteCredential(String key) throws BICredentialStoreException;
}
