// Stand-in for the outside BI security services' policy query options (oracle.bi.security.policy):
// whether roles held indirectly count.
package oracle.bi.security.policy;

public class PolicyStoreExecutionOptions
{
  private boolean m_includeIndirects;

  public void setIncludeIndirects(boolean include)
  {
    m_includeIndirects = include;
  }
}
