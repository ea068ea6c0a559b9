// Stand-in for the outside business suite's application context (oracle.apps.fnd.common). No
// business suite database (DBC file) is configured here, so opening a context is refused and the
// project's own security model signs users in.
package oracle.apps.fnd.common;

import java.sql.Connection;

import oracle.apps.fnd.security.SessionManager;

public class AppsContext
{
  public AppsContext(String dbcFile)
  {
    throw new IllegalStateException("Business suite sign-in is not configured (" + dbcFile + ")");
  }

  public SessionManager getSessionManager()
  {
    return null;
  }

  public String getSessionId()
  {
    return null;
  }

  public Connection getExtraJDBCConnection()
  {
    return null;
  }

  public Connection getExtraJDBCConnection(AppsContext context, String sessionId)
  {
    return null;
  }

  public void releaseExtraJDBCConnection(Connection conn)
  {
  }

  public boolean setSecurityContext(int userId, int respId, int respApplId, int securityGroupId,
                                    Connection conn)
  {
    return false;
  }

  public ProfileStore getProfileStore()
  {
    return null;
  }

  public void logOut()
  {
  }

  /** The profile option values of the context. */
  public interface ProfileStore
  {
    String getProfile(String name);
  }
}
