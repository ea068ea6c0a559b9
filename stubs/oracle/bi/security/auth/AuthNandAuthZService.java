// Stand-in for the outside BI security services' sign-in service (oracle.bi.security.auth).
package oracle.bi.security.auth;

import oracle.bi.security.BISecurityException;
import oracle.bi.security.model.BISubject;

public interface AuthNandAuthZService
{
  BISubject authenticateUser(String name, char[] password, Object context) throws BISecurityException;

  BISubject assertUser(String name, Object context) throws BISecurityException;
}
