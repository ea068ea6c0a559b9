// Stand-in for the outside service life-cycle persistence (oracle.bi.servicelcm_v2.persistence).
package oracle.bi.servicelcm_v2.persistence;

import oracle.bi.servicelcm_v2.domain.pod.Pod;

public interface PodPersistenceManager
{
  Pod getPod();
}
