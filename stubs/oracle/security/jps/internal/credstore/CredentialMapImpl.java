// Stand-in for the outside security platform's credential map (oracle.security.jps.internal.credstore):
// credentials by key, in memory.
package oracle.security.jps.internal.credstore;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import oracle.security.jps.service.credstore.Credential;
import oracle.security.jps.service.credstore.CredentialMap;

public class CredentialMapImpl implements CredentialMap
{
  private final Map<String, Credential> m_credentials = new LinkedHashMap<String, Credential>();

  public synchronized Set<String> keySet()
  {
    return new LinkedHashSet<String>(m_credentials.keySet());
  }

  public synchronized Credential getCredential(String key)
  {
    return m_credentials.get(key);
  }

  public synchronized void setCredential(String key, Credential credential)
  {
    m_credentials.put(key, credential);
  }

  public synchronized Credential remove(String key)
  {
    return m_credentials.remove(key);
  }
}
