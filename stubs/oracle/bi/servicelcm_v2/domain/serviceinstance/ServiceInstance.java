// Stand-in for the outside service life-cycle service instance
// (oracle.bi.servicelcm_v2.domain.serviceinstance): its configuration properties and references.
package oracle.bi.servicelcm_v2.domain.serviceinstance;

import oracle.bi.servicelcm_v2.domain.properties.ConfigProperty;
import oracle.bi.servicelcm_v2.domain.reference.Reference;
import oracle.bi.servicelcm_v2.persistence.ConfigPropertyQuery;

public interface ServiceInstance
{
  ConfigProperty getConfigProperty(String key);

  void addNewConfigProperty(ConfigProperty property);

  void updateExistingConfigProperty(ConfigProperty property);

  void deleteConfigProperty(String key);

  void commit();

  ConfigPropertyQuery getConfigPropertyQuery();

  Reference getSystemReference(String name);
}
