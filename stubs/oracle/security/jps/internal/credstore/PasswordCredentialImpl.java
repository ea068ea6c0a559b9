// Stand-in for the outside security platform's password credential
// (oracle.security.jps.internal.credstore): holds a user name and a copy of the password.
package oracle.security.jps.internal.credstore;

import oracle.security.jps.service.credstore.PasswordCredential;

public class PasswordCredentialImpl implements PasswordCredential
{
  private final String m_name;
  private final char[] m_password;

  public PasswordCredentialImpl(String name, char[] password)
  {
    m_name = name;
    m_password = password == null ? new char[0] : password.clone();
  }

  public String getName()
  {
    return m_name;
  }

  public char[] getPassword()
  {
    return m_password.clone();
  }

  public String toString()
  {
    return "PasswordCredential[" + m_name + "]";
  }
}
