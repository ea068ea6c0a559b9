// Stand-in for the outside security platform's audit service (oracle.security.jps.service.audit); not
// configured here (the service locator refuses it), so the standalone auditor is the one to use.
package oracle.security.jps.service.audit;

import oracle.security.jps.service.audit.management.AuditAdminService;

public interface AuditService
{
  Auditor getAuditor(String component) throws AuditException;

  AuditAdminService getAdminService();
}
