// Stand-in for the outside service life-cycle reference (oracle.bi.servicelcm_v2.domain.reference).
package oracle.bi.servicelcm_v2.domain.reference;

import oracle.bi.servicelcm_v2.domain.properties.Properties;

public interface Reference
{
  Properties getProperties();
}
