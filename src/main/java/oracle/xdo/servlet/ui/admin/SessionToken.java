package oracle.xdo.servlet.ui.admin;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import oracle.xdo.common.log.Logger;

/**
 * The SessionToken abstract base class represents a session ID
 * for a user's session.  The token is embedded in links
 * and checked for validity upon request.
 * This is a simple CSRF (Cross-Site Request Forgery) protection
 * mechanism.
 **/
public abstract class SessionToken implements Serializable
{
  private static final long serialVersionUID = 1L;

  protected String mToken = null;

  protected static SecureRandom mRandom;

  static
  {
    try
    {
      // If SHA1PRNG is unavailable, the exception is logged and the default SecureRandom is used,
      // so mRandom is set once class loading finishes.
      mRandom = SecureRandom.getInstance("SHA1PRNG");
    }
    catch (NoSuchAlgorithmException e)
    {
      Logger.log(e,5);
      mRandom = new SecureRandom();
    }
  }

  /**
   * preferred method to get a new instance of a SessionToken.
   */
  public synchronized static SessionToken getSessionToken()
  {
      // Reuses the token stored on the current user, or creates and stores one.
      return new SessionTokenImpl();
  }

  /**
   * preferred method to retrieve an instance of
   * given a unique token that represents it.
   */
  public synchronized static SessionToken getSessionToken(String token)
  {
      // Wraps the given string and never generates a token.
      return new SessionTokenImpl(token);
  }

  public abstract String getToken();

  public abstract void setToken(String token);

  protected abstract String generateToken();

}
