// Stand-in for the outside security platform's audit exception (oracle.security.jps.service.audit).
package oracle.security.jps.service.audit;

public class AuditException extends Exception
{
  public AuditException(String message)
  {
    super(message);
  }
}
