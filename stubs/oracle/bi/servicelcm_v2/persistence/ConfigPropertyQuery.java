// Stand-in for the outside service life-cycle property query (oracle.bi.servicelcm_v2.persistence):
// clauses made by ConfigPropertyOwnerQuery and ConfigPropertyAttributeQuery.
package oracle.bi.servicelcm_v2.persistence;

import java.util.List;

import oracle.bi.servicelcm_v2.domain.properties.ConfigProperty;

public interface ConfigPropertyQuery
{
  ConfigPropertyQuery addClause(Object clause);

  List<ConfigProperty> query();
}
