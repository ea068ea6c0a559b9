// Stand-in for the outside security platform's identity store service
// (oracle.security.jps.service.idstore); not configured here (JpsContext gives none).
package oracle.security.jps.service.idstore;

import oracle.igf.ids.IDSException;
import oracle.igf.ids.IdentityDirectory;

public interface IdentityStoreService
{
  IdentityDirectory getIdentityStore() throws IDSException;
}
