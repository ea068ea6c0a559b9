// Stand-in for the outside security platform's audit context (oracle.security.jps.service.audit):
// the same request information as the standalone audit library's context.
package oracle.security.jps.service.audit;

public class AuditContext extends oracle.security.audit.AuditContext
{
}
