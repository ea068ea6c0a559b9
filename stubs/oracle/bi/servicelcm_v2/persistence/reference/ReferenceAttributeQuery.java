// Stand-in for the outside service life-cycle query clause (oracle.bi.servicelcm_v2.persistence.reference):
// references with the given attributes.
package oracle.bi.servicelcm_v2.persistence.reference;

public class ReferenceAttributeQuery
{
  private final boolean m_flag;
  private final String[] m_attributes;

  private ReferenceAttributeQuery(boolean flag, String[] attributes)
  {
    m_flag = flag;
    m_attributes = attributes;
  }

  public static ReferenceAttributeQuery attributeQuery(boolean flag, String[] attributes)
  {
    return new ReferenceAttributeQuery(flag, attributes);
  }
}
