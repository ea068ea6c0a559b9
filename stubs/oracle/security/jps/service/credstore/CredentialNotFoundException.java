// Stand-in for the outside security platform's credential store exception
// (oracle.security.jps.service.credstore).
package oracle.security.jps.service.credstore;

public class CredentialNotFoundException extends CredStoreException
{
  public CredentialNotFoundException(String message)
  {
    super(message);
  }
}
