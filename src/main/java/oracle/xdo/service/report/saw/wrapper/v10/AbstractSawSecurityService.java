/*
 * Adapts a SOAP security port to the SawSecurityService interface. It unwraps SawACL and
 * SawAccount wrappers to their raw ACL and Account objects, calls the port held in
 * mSecurityService, and wraps returned accounts as SawAccountImpl. SOAP faults are rethrown as
 * RemoteException with the fault as cause. setSecurityServiceSoap must run before any other
 * method. The list-based methods return an empty list for null or empty input without calling the
 * port, and also when the port returns null.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.ws.soap.SOAPFaultException;

import oracle.xdo.service.report.saw.soap.v10.ACL;
import oracle.xdo.service.report.saw.soap.v10.Account;
import oracle.xdo.service.report.saw.soap.v10.SecurityServiceSoap;
import oracle.xdo.service.report.saw.wrapper.SawACL;
import oracle.xdo.service.report.saw.wrapper.SawAccount;
import oracle.xdo.service.report.saw.wrapper.SawSecurityService;

/**
 * 
 * SAW Security v10 Service
 */
public abstract class AbstractSawSecurityService implements SawSecurityService {
  private SecurityServiceSoap mSecurityService;

  void setSecurityServiceSoap(SecurityServiceSoap securityService) {
    mSecurityService = securityService;
  }

  public String getUserPreferences(String sessionId) throws RemoteException {
    try {
      return mSecurityService.getUserPreferences(sessionId);
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
   * Null raw ACLs are dropped before the call, so the port may receive fewer ACLs than were given;
   * a null SawACL element, however, throws NullPointerException at getRawObject.
   */
  public List<Integer> getPermissions(List<SawACL> sawAcls, SawAccount sawAccount,
                                   String sessionID) throws RemoteException {
    if (sawAcls == null || sawAcls.size() == 0) {
      return Collections.emptyList();
    }

    Account account = sawAccount != null? (Account)sawAccount.getRawObject() : null;
    List<ACL> acls = new ArrayList<ACL>(sawAcls.size());
    for (SawACL sawAcl : sawAcls) {
      ACL acl = (ACL) sawAcl.getRawObject();
      if ( acl != null ) {
        acls.add(acl);
      }
    }
    try {
      List<Integer> result = mSecurityService.getPermissions(acls, account, sessionID);
      return result != null? result : Collections.<Integer> emptyList();
    } catch (SOAPFaultException e) {
      // On a fault, the message is extended with each non-null ACL and the account through
      // toString, for example "msg; parameters: ACL: [a, b, ], account: [x]", so the log shows
      // which inputs were sent.
      StringBuilder builder = new StringBuilder("ACL: [");
      for (SawACL sawAcl : sawAcls) {
        if ( sawAcl != null ) {
          builder.append(sawAcl.toString()).append(", ");          
        }
      }
      builder.append("], account: [");
      if ( sawAccount != null ) {
        builder.append(sawAccount.toString());        
      }
      builder.append("]");
      throw new RemoteException(e.getMessage()+"; parameters: "+builder.toString(), e);
    }
  }

  public List<SawAccount> getAccounts(List<SawAccount> sawAccounts, String sessionId) throws RemoteException {
    if (sawAccounts == null || sawAccounts.size() == 0) {
      return Collections.emptyList();
    }

    List<Account> accounts = new ArrayList<Account>(sawAccounts.size());
    for (SawAccount sawAccount : sawAccounts) {
      // Unlike in getPermissions, null raw accounts are kept and reach the port as null entries.
      accounts.add((Account) sawAccount.getRawObject());
    }
    try {
      List<Account> accountResults = mSecurityService.getAccounts(accounts, sessionId);
      if (accountResults == null || accountResults.size() == 0) {
        return Collections.emptyList();
      }

      List<SawAccount> sawAccountResults = new ArrayList<SawAccount>(accountResults.size());
      for (Account accountResult : accountResults) {
        // Null entries in the port's result are skipped, so the returned list can be shorter than
        // the port's list.
        if ( accountResult != null ) {
          sawAccountResults.add(new SawAccountImpl(accountResult));
        }
      }
      return sawAccountResults;
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  public List<SawAccount> getGroups(List<SawAccount> members,
                                 Boolean expandGroups, String sessionId) throws RemoteException {
    if (members == null || members.size() == 0) {
      return Collections.emptyList();
    }

    List<Account> accounts = new ArrayList<Account>(members.size());
    for (SawAccount member : members) {
      accounts.add((Account) member.getRawObject());
    }
    try {
      // expandGroups is passed through unchanged and may be null.
      List<Account> accountResults = mSecurityService.getGroups(accounts, expandGroups, sessionId);
      if (accountResults == null || accountResults.size() == 0) {
        return Collections.emptyList();
      }

      List<SawAccount> sawAccountResults = new ArrayList<SawAccount>(accountResults.size());
      for (Account accountResult : accountResults) {
        if ( accountResult != null ) {
          sawAccountResults.add(new SawAccountImpl(accountResult));
        }
      }
      return sawAccountResults;
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  public String getAccountTenantID(SawAccount account, String sessionID) throws RemoteException {
    try {
      // account must be non-null, because getRawObject is called on it without a check.
      return mSecurityService.getAccountTenantID((Account) account.getRawObject(), sessionID);
    } catch (SOAPFaultException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }
}
