// Stand-in for the outside service life-cycle query clause (oracle.bi.servicelcm_v2.persistence.property):
// properties owned by the pod.
package oracle.bi.servicelcm_v2.persistence.property;

public class ConfigPropertyOwnerQuery
{
  private ConfigPropertyOwnerQuery()
  {
  }

  public static ConfigPropertyOwnerQuery pod()
  {
    return new ConfigPropertyOwnerQuery();
  }
}
