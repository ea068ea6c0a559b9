// Stand-in for the outside service life-cycle API (oracle.bi.servicelcm_v2): the pod of a domain.
package oracle.bi.servicelcm_v2;

import oracle.bi.servicelcm_v2.domain.pod.Pod;
import oracle.bi.servicelcm_v2.persistence.PodPersistenceManager;

public interface ServiceLcmApi
{
  Pod getPod();

  PodPersistenceManager getPodPersistenceManager();
}
