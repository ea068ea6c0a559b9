// Stand-in for the outside security platform's credential store (oracle.security.jps.service.credstore):
// credential maps by name. set refuses a key that exists, reset and delete one that does not.
package oracle.security.jps.service.credstore;

public interface CredentialStore
{
  CredentialMap getCredentialMap(String mapName) throws CredStoreException;

  Credential getCredential(String mapName, String key) throws CredStoreException;

  boolean containsCredential(String mapName, String key) throws CredStoreException;

  void setCredential(String mapName, String key, Credential credential) throws CredStoreException;

  void resetCredential(String mapName, String key, Credential credential) throws CredStoreException;

  void deleteCredential(String mapName, String key) throws CredStoreException;
}
