// Stand-in for the outside security platform's audit administration
// (oracle.security.jps.service.audit.management): the audit policy of each component.
package oracle.security.jps.service.audit.management;

import oracle.security.jps.service.audit.AuditException;

public interface AuditAdminService
{
  AuditPolicy getAuditPolicy(String component) throws AuditException;

  void setAuditPolicy(String component, AuditPolicy policy) throws AuditException;
}
