// Stand-in for the outside service life-cycle query clause (oracle.bi.servicelcm_v2.persistence.reference):
// references with the given attributes, for a pod that is not configured here.
package oracle.bi.servicelcm_v2.persistence.reference;

public class ReferenceAttributeQuery
{
  private ReferenceAttributeQuery()
  {
  }

  /**
   * This stub ignores the flag and attributes; the library's clause carries them into the query.
   */
  public static ReferenceAttributeQuery attributeQuery(boolean flag, String[] attributes)
  {
    return new ReferenceAttributeQuery();
  }
}
