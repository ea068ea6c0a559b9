/*
 * Picks a session-service implementation by transport and forwards each session call to it.
 * createService builds the BieeSoapFactory-based client when Mode is exactly "tcp" and the MTOM
 * client otherwise. Only the endpoint reaches the chosen delegate, whose one-argument
 * createService then runs without the caller's properties. setService installs a delegate
 * directly. Every other method assumes one of these two has run, and it adds nothing to the
 * delegate's result or exceptions.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.rmi.RemoteException;
import java.util.EnumMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.wrapper.SawSessionEnvironment;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.service.report.saw.wrapper.SawUserLists;

/**
 * Implements SawSessionService for the oracle.xdo.service.report.saw.soap.v7 namespace.
 *
 * SawSessionService delegates the process to the real object.
 *
 */
public class SawSessionServiceImpl implements SawSessionService {
  /**
   * Null until createService or setService runs, so earlier calls throw NullPointerException.
   */
  private SawSessionService service;

  public SawSessionServiceImpl() {
  }

  /**
   * {@inheritDoc}
   */
  public void createService(String soapEndpoint) throws ServiceException {
    // The default map asks for MTOM, which gives the same result as leaving Mode out, since any
    // value but "tcp" selects MTOM.
    final Map<Constants.Soap, String> map =
      new EnumMap<Constants.Soap, String>(Constants.Soap.class);
    map.put(Constants.Soap.Mode, "mtom");

    createService(soapEndpoint, map);
  }

  /**
   * {@inheritDoc}
   */
  public void createService(String soapEndpoint,
                            Map<Constants.Soap, String> properties) throws ServiceException {
    // properties must not be null. The match is exact, so "TCP" or "Tcp" still selects MTOM.
    final String mode = properties.get(Constants.Soap.Mode);
    if (mode != null && "tcp".equals(mode)) {
      if (Logger.isEnabled(1))
        Logger.log(this, "Communicating with TCP", 1);
      // The TCP path gets its client from the BieeSoapFactory-based implementation rather than
      // from a WSDL URL.
      service = new SawSoapFactorySessionServiceImpl();
    } else {
      if (Logger.isEnabled(1))
        Logger.log(this, "Communicating with MTOM", 1);
      service = new SawMtomSessionServiceImpl();
    }
    // Only soapEndpoint is passed on, so entries in properties other than Mode never reach the
    // delegate.
    service.createService(soapEndpoint);
  }

  /**
   * {@inheritDoc}
   */
  public void setService(Object service) {
    // Takes a ready SawSessionService delegate, not a SOAP port, and bypasses the transport
    // choice; any other object fails the cast.
    this.service = (SawSessionService) service;
  }

  /**
   * {@inheritDoc}
   */
  public Object createSessionParameters(Hashtable<String, String> props) {
    // Returns whatever object the delegate builds; that object is what logonex and impersonateex
    // on this wrapper pass back to the same delegate.
    return service.createSessionParameters(props);
  }

  /**
   * {@inheritDoc}
   */
  public String getCurUser(String sessionID) throws RemoteException {
    return service.getCurUser(sessionID);
  }

  /**
   * {@inheritDoc}
   */
  public SawSessionEnvironment getSessionEnvironment(String sessionID) throws RemoteException {
    return service.getSessionEnvironment(sessionID);
  }

  /**
   * {@inheritDoc}
   */
  public String impersonate(String name, String password, String impersonateID) throws RemoteException {
    return service.impersonate(name, password, impersonateID);
  }

  /**
   * {@inheritDoc}
   */
  public String impersonateex(String name, String password, String impersonateID,
                              Object sessionparams) throws RemoteException {
    // sessionparams is handed over untouched, so it must be an object the current delegate
    // accepts.
    return service.impersonateex(name, password, impersonateID, sessionparams);
  }

  /**
   * {@inheritDoc}
   */
  public void keepAlive(String[] sessionID) throws RemoteException {
    // The whole array of session IDs goes to the delegate in a single call.
    service.keepAlive(sessionID);
  }

  /**
   * {@inheritDoc}
   */
  public void logoff(String sessionID) throws RemoteException {
    service.logoff(sessionID);
  }

  /**
   * {@inheritDoc}
   */
  public String logon(String name, String password) throws RemoteException {
    return service.logon(name, password);
  }

  /**
   * {@inheritDoc}
   */
  public String logonex(String name, String password,
                        Object sessionparams) throws RemoteException {
    return service.logonex(name, password, sessionparams);
  }

  /**
   * {@inheritDoc}
   */
  public SawUserLists getUserLists(String sessionID) throws RemoteException {
    return service.getUserLists(sessionID);
  }

  /**
   * {@inheritDoc}
   */
  public List<String> getSessionVariables(List<SawConstants.SawSessionVariables> names,
                                          String sessionID) throws RemoteException {
    return service.getSessionVariables(names, sessionID);
  }
}
