// Stand-in for the outside security platform's key store service
// (oracle.security.jps.service.keystore); not configured here (JpsContext gives none).
package oracle.security.jps.service.keystore;

import java.util.Map;

public interface KeyStoreService
{
  Map<String, String> getProperties();
}
