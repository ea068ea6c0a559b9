// Stand-in for the outside service life-cycle pod (oracle.bi.servicelcm_v2.domain.pod).
package oracle.bi.servicelcm_v2.domain.pod;

import oracle.bi.servicelcm_v2.domain.properties.ConfigProperty;
import oracle.bi.servicelcm_v2.domain.serviceinstance.ServiceInstance;
import oracle.bi.servicelcm_v2.persistence.ConfigPropertyQuery;
import oracle.bi.servicelcm_v2.persistence.ReferenceQuery;

public interface Pod
{
  ConfigProperty getConfigProperty(String key);

  ServiceInstance getServiceInstance(String key);

  ConfigPropertyQuery getConfigPropertyQuery();

  ReferenceQuery getReferenceQuery();
}
