/*
 * Picks a security-service implementation by transport and forwards every call to it.
 * createService uses the BieeSoapFactory-based client when the Mode property is exactly "tcp" and
 * the MTOM client otherwise. The chosen delegate then builds its port from the same endpoint and
 * properties. setService can replace the delegate directly, and the query methods only forward to
 * it, so createService or setService must run before any query.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.rmi.RemoteException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.wrapper.SawACL;
import oracle.xdo.service.report.saw.wrapper.SawAccount;
import oracle.xdo.service.report.saw.wrapper.SawSecurityService;

/**
 * Implements SawSecurityService,
 * initialize the service (SawXXService) using v7 namespace.
 *
 * This class just delegates the process to the real object.
 *
 */
public class SawSecurityServiceImpl implements SawSecurityService {
  /**
   * Null until createService or setService runs, so a query made earlier throws
   * NullPointerException.
   */
  private SawSecurityService securityService = null;

  public SawSecurityServiceImpl() {
  }

  /**
   * {@inheritDoc}
   */
  public void createService(String soapEndpoint) throws ServiceException {
    // An EnumMap keyed by Constants.Soap; only Mode is set, and it asks for MTOM.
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
    // properties must not be null. A missing Mode, or any value other than exactly "tcp" (for
    // example "TCP"), selects MTOM.
    final String mode = properties.get(Constants.Soap.Mode);
    if (mode != null && "tcp".equals(mode)) {
      if (Logger.isEnabled(1))
        Logger.log(this, "Communicating with TCP", 1);
      securityService = new SawSoapFactorySecurityServiceImpl();
    } else {
      if (Logger.isEnabled(1))
        Logger.log(this, "Communicating with MTOM", 1);
      securityService = new SawMtomSecurityServiceImpl();
    }
    // The whole property map is passed on to the delegate unchanged.
    securityService.createService(soapEndpoint, properties);
  }

  /**
   * {@inheritDoc}
   */
  public void setService(Object aService) {
    // Expects a finished SawSecurityService delegate, not a SOAP port, and skips the transport
    // choice; any other object fails the cast.
    securityService = (SawSecurityService) aService;
  }

  /**
   * {@inheritDoc}
   */
  public String getUserPreferences(String sessionID) throws RemoteException {
    // The query methods do no work themselves; results and RemoteExceptions come straight from the
    // delegate.
    return securityService.getUserPreferences(sessionID);
  }

  /**
   * {@inheritDoc}
   */
  public List<Integer> getPermissions(List<SawACL> sawAcls,
                                      SawAccount sawAccount,
                                      String sessionID) throws RemoteException {
    return securityService.getPermissions(sawAcls, sawAccount, sessionID);
  }

  /**
   * {@inheritDoc}
   */
  public List<SawAccount> getAccounts(List<SawAccount> sawAccounts,
                                      String sessionID) throws RemoteException {
    return securityService.getAccounts(sawAccounts, sessionID);
  }

  /**
   * {@inheritDoc}
   */
  public String getAccountTenantID(SawAccount account,
                                   String sessionID) throws RemoteException {
    return securityService.getAccountTenantID(account, sessionID);
  }
}
