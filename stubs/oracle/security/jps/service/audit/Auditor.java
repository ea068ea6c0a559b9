// Stand-in for the outside security platform's auditor (oracle.security.jps.service.audit).
package oracle.security.jps.service.audit;

public interface Auditor
{
  boolean isEnabled(String eventType, boolean status, Object properties);

  void log(AuditEvent event) throws AuditException;

  void shutdown();
}
