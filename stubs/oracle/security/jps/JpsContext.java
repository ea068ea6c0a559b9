// Stand-in for the outside security platform's context (oracle.security.jps). Its only service is a
// credential store that keeps what it is given in memory; identity, policy, login, key store and
// audit services are not configured here (null), so the project's own security model does that work.
package oracle.security.jps;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.security.jps.internal.credstore.CredentialMapImpl;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.Credential;
import oracle.security.jps.service.credstore.CredentialMap;
import oracle.security.jps.service.credstore.CredentialNotFoundException;
import oracle.security.jps.service.credstore.CredentialStore;

public class JpsContext
{
  static final JpsContext DEFAULT = new JpsContext();

  /**
   * Credentials here live only in memory and are lost when the JVM exits, unlike the platform's
   * credential store, which persists them.
   */
  private final CredentialStore m_credentialStore = new MemoryCredentialStore();

  private JpsContext()
  {
  }

  /** The service of that type, or null when it is not configured. */
  public <T> T getServiceInstance(Class<T> type)
  {
    if (type.isInstance(m_credentialStore))
      return type.cast(m_credentialStore);
    return null;
  }

  /** Credential maps by name, each holding credentials by key. */
  private static class MemoryCredentialStore implements CredentialStore
  {
    private final Map<String, CredentialMapImpl> m_maps = new LinkedHashMap<String, CredentialMapImpl>();

    public synchronized CredentialMap getCredentialMap(String mapName)
    {
      return m_maps.computeIfAbsent(mapName, k -> new CredentialMapImpl());
    }

    public synchronized Credential getCredential(String mapName, String key)
    {
      CredentialMapImpl map = m_maps.get(mapName);
      return map == null ? null : map.getCredential(key);
    }

    public synchronized boolean containsCredential(String mapName, String key)
    {
      return getCredential(mapName, key) != null;
    }

    public synchronized void setCredential(String mapName, String key, Credential credential)
      throws CredStoreException
    {
      if (containsCredential(mapName, key))
        throw new CredStoreException("Credential " + mapName + "/" + key + " already exists");
      ((CredentialMapImpl)getCredentialMap(mapName)).setCredential(key, credential);
    }

    public synchronized void resetCredential(String mapName, String key, Credential credential)
      throws CredStoreException
    {
      if (!containsCredential(mapName, key))
        throw new CredentialNotFoundException("Credential " + mapName + "/" + key + " not found");
      ((CredentialMapImpl)getCredentialMap(mapName)).setCredential(key, credential);
    }

    public synchronized void deleteCredential(String mapName, String key) throws CredStoreException
    {
      CredentialMapImpl map = m_maps.get(mapName);
      if (map == null || map.remove(key) == null)
        throw new CredentialNotFoundException("Credential " + mapName + "/" + key + " not found");
    }
  }
}
