// Stand-in for the outside service life-cycle query clause (oracle.bi.servicelcm_v2.persistence.property):
// properties with the given attributes, for a pod that is not configured here.
package oracle.bi.servicelcm_v2.persistence.property;

public class ConfigPropertyAttributeQuery
{
  private ConfigPropertyAttributeQuery()
  {
  }

  /**
   * This stub ignores the flag and attributes; the library's clause carries them into the query.
   */
  public static ConfigPropertyAttributeQuery commonAttributeQuery(boolean flag, String[] attributes)
  {
    return new ConfigPropertyAttributeQuery();
  }
}
