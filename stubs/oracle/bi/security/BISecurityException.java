// Stand-in for the outside BI security services' exception (oracle.bi.security).
package oracle.bi.security;

public class BISecurityException extends Exception
{
  public BISecurityException(String message)
  {
    super(message);
  }
}
