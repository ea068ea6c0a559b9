// Stand-in for the outside security platform's credential map (oracle.security.jps.service.credstore):
// credentials by key.
package oracle.security.jps.service.credstore;

import java.util.Set;

public interface CredentialMap
{
  Set<String> keySet();

  Credential getCredential(String key);

  void setCredential(String key, Credential credential);
}
