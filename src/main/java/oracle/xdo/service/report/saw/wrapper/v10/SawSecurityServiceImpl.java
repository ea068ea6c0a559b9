/*
 * Routes security calls to a delegate SawSecurityService that createService picks: props whose
 * Soap.Mode is exactly "tcp" get a SawSoapFactorySecurityServiceImpl, and any other mode, or none,
 * gets a SawMtomSecurityServiceImpl. The props map is then handed on to that delegate. Every query
 * method simply forwards to the delegate, so createService or setService must run first; until
 * then the field is null and any query throws NullPointerException.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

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

public class SawSecurityServiceImpl implements SawSecurityService {

  /**
   * Delegate that receives every call; createService or setService replaces it as a whole.
   */
  private SawSecurityService securityService = null;
  
  @Override
  public void createService(String soapEndpoint)
    throws ServiceException {
    // MTOM is default
    Map<Constants.Soap, String> props =
      new EnumMap<Constants.Soap, String>(Constants.Soap.class);
    // The one-argument form always asks for MTOM, so it always ends up with a
    // SawMtomSecurityServiceImpl.
    props.put(Constants.Soap.Mode, "mtom");
    createService(soapEndpoint, props);
  }

  @Override
  public void createService(String soapEndpoint,
    Map<Constants.Soap, String> props) throws ServiceException {
    String mode = props.get(Constants.Soap.Mode);
    if (mode != null && "tcp".equals(mode)) {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "Communicating with TCP", 1);
      }
      this.securityService = new SawSoapFactorySecurityServiceImpl();
    } else {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "Communicating with MTOM", 1);
      }
      this.securityService = new SawMtomSecurityServiceImpl();
    }
    // The delegate gets the same props map, so settings other than the mode reach it too.
    this.securityService.createService(soapEndpoint, props);
  }

  @Override
  public void setService(Object service) {
    // Throws ClassCastException when the object is not a SawSecurityService.
    this.securityService = (SawSecurityService)service;  
  }

  @Override
  public String getUserPreferences(String sessionId) throws RemoteException {
    return securityService.getUserPreferences(sessionId);
  }

  @Override
  public List<Integer> getPermissions(List<SawACL> acls, SawAccount accounts,
    String sessionID) throws RemoteException {
    return securityService.getPermissions(acls, accounts, sessionID);
  }

  @Override
  public List<SawAccount> getAccounts(List<SawAccount> sawAccounts,
    String sessionID) throws RemoteException {
    return securityService.getAccounts(sawAccounts, sessionID);
  }

  @Override
  public String getAccountTenantID(SawAccount account, String sessionID)
    throws RemoteException {
    return securityService.getAccountTenantID(account, sessionID);
  }
    
}
