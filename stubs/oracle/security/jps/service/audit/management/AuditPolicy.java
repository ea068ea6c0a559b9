// Stand-in for the outside security platform's audit policy
// (oracle.security.jps.service.audit.management): filter level, special users and custom filter.
package oracle.security.jps.service.audit.management;

public class AuditPolicy
{
  private final String m_filterLevel;
  private final String m_specialUsers;
  private final String m_customFilter;

  public AuditPolicy(String filterLevel, String specialUsers, String customFilter)
  {
    m_filterLevel = filterLevel;
    m_specialUsers = specialUsers;
    m_customFilter = customFilter;
  }

  public String getFilterLevel()
  {
    return m_filterLevel;
  }

  public String getSpecialUsers()
  {
    return m_specialUsers;
  }

  public String getCustomFilter()
  {
    return m_customFilter;
  }
}
