// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.security): the security service. No
// analytics server is configured here, so logging on refuses.
package oracle.bi.nanserver.svs.security;

import java.util.Map;

import oracle.bi.nanserver.fwk.exception.BISvsException;

public class SecuritySvs
{
  public void logon(String user, String password) throws BISvsException
  {
    throw new BISvsException("No analytics server is configured; " + user + " cannot log on");
  }

  public void logon(String user, String password, String impersonatedUser, Map<String, Object> params,
                    Object credentials) throws BISvsException
  {
    throw new BISvsException("No analytics server is configured; " + user + " cannot log on");
  }

  public void logoff() throws BISvsException
  {
  }
}
