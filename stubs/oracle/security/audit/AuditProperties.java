// Stand-in for the outside audit library's settings (oracle.security.audit): the directory the audit
// log is written to.
package oracle.security.audit;

public class AuditProperties
{
  String m_logDirectory;

  public void setLogDirectory(String dir)
  {
    m_logDirectory = dir;
  }
}
