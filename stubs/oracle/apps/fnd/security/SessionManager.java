// Stand-in for the outside business suite's session manager (oracle.apps.fnd.security).
package oracle.apps.fnd.security;

import oracle.apps.fnd.common.RespInfo;

public interface SessionManager
{
  boolean validateLogin(String user, String password);

  String getUserId(String user);

  RespInfo[] getResponsibilities();
}
