// Stand-in for the outside security platform's credential store exception
// (oracle.security.jps.service.credstore).
package oracle.security.jps.service.credstore;

public class CredentialInvalidException extends CredStoreException
{
  public CredentialInvalidException(String message)
  {
    super(message);
  }
}
