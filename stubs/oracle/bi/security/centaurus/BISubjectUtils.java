// Stand-in for the outside BI security services' subject helper (oracle.bi.security.centaurus): the
// services are not configured here, so no subject is theirs.
package oracle.bi.security.centaurus;

import javax.security.auth.Subject;

import oracle.bi.security.BISecurityException;
import oracle.bi.security.model.BISubject;

public class BISubjectUtils
{
  private BISubjectUtils()
  {
  }

  public static BISubject getBISubject(Subject subject) throws BISecurityException
  {
    throw new BISecurityException("BI security services are not configured");
  }
}
