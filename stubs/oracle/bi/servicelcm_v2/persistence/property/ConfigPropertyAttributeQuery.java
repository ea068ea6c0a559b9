// Stand-in for the outside service life-cycle query clause (oracle.bi.servicelcm_v2.persistence.property):
// properties with the given attributes.
package oracle.bi.servicelcm_v2.persistence.property;

public class ConfigPropertyAttributeQuery
{
  private final boolean m_flag;
  private final String[] m_attributes;

  private ConfigPropertyAttributeQuery(boolean flag, String[] attributes)
  {
    m_flag = flag;
    m_attributes = attributes;
  }

  public static ConfigPropertyAttributeQuery commonAttributeQuery(boolean flag, String[] attributes)
  {
    return new ConfigPropertyAttributeQuery(flag, attributes);
  }
}
