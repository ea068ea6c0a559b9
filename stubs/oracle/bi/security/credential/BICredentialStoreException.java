// Stand-in for the outside BI security services' credential store exception
// (oracle.bi.security.credential).
package oracle.bi.security.credential;

import oracle.bi.security.BISecurityException;

public class BICredentialStoreException extends BISecurityException
{
  public BICredentialStoreException(String message)
  {
    super(message);
  }
}
