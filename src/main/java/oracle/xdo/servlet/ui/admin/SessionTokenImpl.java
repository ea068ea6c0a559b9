package oracle.xdo.servlet.ui.admin;

import java.math.BigInteger;
import java.util.Date;

import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.XDOPrincipal;

public class SessionTokenImpl extends SessionToken
{
  private Date mDate = new Date();

  /**
   * Generate a new session token.
   */
  public SessionTokenImpl()
  {
    // reuse the token stored on the current user under "_sTkn",
    // otherwise generate a new one and store it there.
    XDOPrincipal tpfUser = (XDOPrincipal)GlobalUser.get();

    // A stored token is reused only when it is non-null and non-empty; otherwise a new one is
    // stored, so later instances for this user share it.
    if ((tpfUser.getProperty("_sTkn") != null) && ("".equals(tpfUser.getProperty("_sTkn"))==false))
    {
        setToken(tpfUser.getProperty("_sTkn"));
    }
    else
    {
      String strToken = generateToken();

      tpfUser.setProperty("_sTkn", strToken);

      setToken(strToken);
    }
  }

  /**
   * Will set its token to the given token.
   * Will not generate a new token.
   */
  public SessionTokenImpl(String token)
  {
      // A null token leaves mToken null.
      if (token != null)
          setToken(token);
  }

  @Override
  public String getToken()
  {
          return mToken;
  }

  @Override
  public void setToken(String token)
  {

      mToken = token;
  }

  @Override
  protected String generateToken()
  {
      // mDate is set before the constructor body calls this. The token is 128 random bits in hex
      // followed by the time in hex (1000 ms gives "3e8"); leading zeros are dropped, so the
      // length varies.
      String token = new BigInteger(128, mRandom).toString(16);
      token += Long.toHexString(mDate.getTime());
      return token;
  }
}
