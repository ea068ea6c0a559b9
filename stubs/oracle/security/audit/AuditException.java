// Stand-in for the outside audit library's exception (oracle.security.audit).
package oracle.security.audit;

public class AuditException extends Exception
{
  public AuditException(String message)
  {
    super(message);
  }

  public AuditException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
