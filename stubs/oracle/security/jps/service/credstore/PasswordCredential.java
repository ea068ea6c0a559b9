// Stand-in for the outside security platform's password credential
// (oracle.security.jps.service.credstore): a user name and password.
package oracle.security.jps.service.credstore;

public interface PasswordCredential extends Credential
{
  String getName();

  char[] getPassword();
}
