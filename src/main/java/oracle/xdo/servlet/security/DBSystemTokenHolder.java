/*
 * Keeps web-service login sessions in the database, keyed by token, through WSDBUtility.
 * addPrincipal records the token on the principal and inserts a session row. getPrincipal loads
 * the row and checks it with TokenHolder.isExpired: an expired row is deleted and null is
 * returned, while a live one returns its user and has its access time updated. The two remove
 * methods delete rows and log at level 4 when a delete fails.
 */
package oracle.xdo.servlet.security;

import oracle.xdo.common.log.Logger;
import oracle.xdo.internalapi.common.db.WSDBUtility;

public class DBSystemTokenHolder implements TokenHolderProvider
{

  @Override
  public void addPrincipal(String token, XDOPrincipal user)
  {
    // The token is set on the principal before it is wrapped, so the stored session carries it.
    user.setProperty("xdo_token", token);
    WServiceSession  session = new WServiceSession(user);
    WSDBUtility.insertWSSessionRow(token, session);
    
  }

  @Override
  public XDOPrincipal getPrincipal(String token)
  {
    XDOPrincipal user = null;
    if( null==token )
    { 
      return user;
    }
    WServiceSession wsSession =  WSDBUtility.getWSSessionFromDB(token);
    if( null==wsSession )
    {
      if (Logger.isEnabled(1))
      {
        Logger.log("Token doesn't  exist in DB ", 1);

      } 
      return user;
    }


    // Deleting the expired row means later lookups with this token hit the "doesn't exist" branch.
    if (TokenHolder.isExpired(wsSession))
    {
      removePrincipal(token);
      if (Logger.isEnabled(1))
      {
        Logger.log("Failed to authenticate user with an expired token", 1);
      }
    }
    else
    {       
      user = wsSession.getUser();
    //   Update session access time in DB
      WSDBUtility.updateWSSession(token, wsSession);
    }
    return user;
  }

  @Override
  public void removePrincipal(String token)
  {
    if( null==token )
    { 
      return;
    }
    boolean deleted =  WSDBUtility.deleteWSSession(token);
    if(!deleted)
    {
      Logger.log("Could not delete token from DB", 4);
    }
  }

  @Override
  public void removeExpiredSessions(long timeout)
  {
    boolean cleanedUp = WSDBUtility.deleteExpiredWSSessions(timeout);
    if(!cleanedUp)
    {
      Logger.log("Could not clean up expired sessions from DB", 4);
    }    
  }

}
