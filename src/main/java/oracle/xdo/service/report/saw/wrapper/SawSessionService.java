/*
 * Manages server sessions: logging on with or without session parameters, impersonating a user,
 * keeping sessions alive, logging off, and reading the current user, environment, user lists and
 * session variables.
 */
package oracle.xdo.service.report.saw.wrapper;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;

import oracle.xdo.service.report.saw.SawConstants;

public interface SawSessionService
       extends SawService
{
  /**
   * Keys meant for the properties table given to createSessionParameters, setting language,
   * country and sudo mode.
   */
  public static final String SESSION_PROPERTY_LANG      = "Saw-Session-Prop-Language";
  public static final String SESSION_PROPERTY_COUNTRY   = "Saw-Session-Prop-Country";
  public static final String SESSION_PROPERTY_SUDO_MODE = "Saw-Session-Prop-sudo";

  /**
   * The returned opaque object is what logonex and impersonateex take as their sessionParameters
   * argument.
   */
  public Object createSessionParameters(Hashtable<String, String> properties);
  public String logon(String userName, String password)
    throws RemoteException;

  public String logonex(String userName, String password, Object sessionParameters)
    throws RemoteException;

  public void logoff(String sessionID)
    throws RemoteException;

  /**
   * Takes an array of session values so that several sessions can be kept alive in one call.
   */
  public void keepAlive(String[] sessionVals)
    throws RemoteException;
  
  public String getCurUser(String sessionID)
    throws RemoteException;
  
  public String impersonate(String name, String password, String impersonatedUser)
    throws RemoteException;
  
  public String impersonateex(String name, String password, String impersonatedUser, Object sessionParameters)
    throws RemoteException;

  public SawSessionEnvironment getSessionEnvironment(String locale)
    throws RemoteException;

  public SawUserLists getUserLists(String locale)
    throws RemoteException;

  /**
   * Returns one string per requested session variable, in the locale given.
   */
  public List<String> getSessionVariables(List<SawConstants.SawSessionVariables> args, String locale)
    throws RemoteException;
}
