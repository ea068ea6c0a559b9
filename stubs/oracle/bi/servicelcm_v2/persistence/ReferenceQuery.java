// Stand-in for the outside service life-cycle reference query (oracle.bi.servicelcm_v2.persistence):
// clauses made by ReferenceAttributeQuery.
package oracle.bi.servicelcm_v2.persistence;

import java.util.List;

import oracle.bi.servicelcm_v2.domain.reference.Reference;

public interface ReferenceQuery
{
  ReferenceQuery addClause(Object clause);

  List<Reference> query();
}
