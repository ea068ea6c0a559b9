// Stand-in for the outside BI security services' policy query options (oracle.bi.security.policy):
// whether roles held indirectly count (not used: the policy store is not configured here).
package oracle.bi.security.policy;

public class PolicyStoreExecutionOptions
{
  /**
   * This stub ignores the flag; the library's options pass it on to the role query.
   */
  public void setIncludeIndirects(boolean include)
  {
  }
}
