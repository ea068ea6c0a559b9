// Stand-in for the outside security platform's audit event (oracle.security.jps.service.audit): the
// same fields and attributes as the standalone audit library's event.
package oracle.security.jps.service.audit;

public class AuditEvent extends oracle.security.audit.AuditEvent
{
  public AuditEvent(AuditContext ctx)
  {
    super(ctx);
  }
}
