// Stand-in for the outside security platform's credential factory
// (oracle.security.jps.service.credstore): makes password credentials; one whose expiry time has
// passed is invalid.
package oracle.security.jps.service.credstore;

import java.util.Calendar;

import oracle.security.jps.internal.credstore.PasswordCredentialImpl;

public class CredentialFactory
{
  private CredentialFactory()
  {
  }

  public static PasswordCredential newPasswordCredential(String name, char[] password)
  {
    return new PasswordCredentialImpl(name, password);
  }

  public static PasswordCredential newPasswordCredential(String name, char[] password,
                                                         String description)
  {
    // The description is dropped here, unlike the security platform's factory, which keeps it on
    // the credential it makes.
    return new PasswordCredentialImpl(name, password);
  }

  public static PasswordCredential newPasswordCredential(String name, char[] password,
                                                         Calendar expiry)
    throws CredentialInvalidException
  {
    if (expiry != null && expiry.before(Calendar.getInstance()))
      throw new CredentialInvalidException("Credential of " + name + " has expired");
    return new PasswordCredentialImpl(name, password);
  }

  public static PasswordCredential newPasswordCredential(String name, char[] password,
                                                         String description, Calendar expiry)
    throws CredentialInvalidException
  {
    return newPasswordCredential(name, password, expiry);
  }
}
