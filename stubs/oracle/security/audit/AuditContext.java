// Stand-in for the outside audit library's context (oracle.security.audit): what an event knows of
// the request it comes from (the remote address).
package oracle.security.audit;

public class AuditContext
{
  private String m_remoteIP;

  public void setRemoteIP(String remoteIP)
  {
    m_remoteIP = remoteIP;
  }

  public String getRemoteIP()
  {
    return m_remoteIP;
  }
}
