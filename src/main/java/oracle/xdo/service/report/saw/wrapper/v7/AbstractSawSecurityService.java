/*
 * Wraps a version-specific security SOAP port behind the generic security-service interface,
 * converting wrapper accounts and ACLs to their raw SOAP objects and results back to wrapper
 * types. The port must be injected through the package-private setter before use. Empty inputs
 * short-circuit to an immutable empty list without a remote call, and faults become
 * RemoteException, with getPermissions adding its call parameters to the message.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.ws.soap.SOAPFaultException;

import oracle.xdo.service.report.saw.soap.v7.ACL;
import oracle.xdo.service.report.saw.soap.v7.Account;
import oracle.xdo.service.report.saw.soap.v7.SecurityServiceSoap;
import oracle.xdo.service.report.saw.wrapper.SawACL;
import oracle.xdo.service.report.saw.wrapper.SawAccount;
import oracle.xdo.service.report.saw.wrapper.SawSecurityService;

public abstract class AbstractSawSecurityService implements SawSecurityService {
    /**
     * Security SOAP port used by every method; it is null until setSecurityServiceSoap is called.
     */
    private SecurityServiceSoap mSecurityService;
    
    void setSecurityServiceSoap(SecurityServiceSoap securityService) {
        mSecurityService = securityService;
    }
    

    @Override
    public String getUserPreferences(String sessionId) throws RemoteException {
        try {
            return mSecurityService.getUserPreferences(sessionId);
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }
    
    @Override
    public List<Integer> getPermissions(List<SawACL> sawAcls, SawAccount sawAccount, String sessionID) throws RemoteException {
        if (sawAcls == null || sawAcls.size() == 0)
            return Collections.emptyList();
        // A null account is sent as null, while ACL wrappers whose raw object is null are dropped
        // from the request.
        Account account = sawAccount != null ? (Account)sawAccount.getRawObject() : null;
        
        List<ACL> acls = new ArrayList<ACL>(sawAcls.size());
        for (SawACL sawAcl : sawAcls) {
            ACL acl = (ACL)sawAcl.getRawObject();
            if (acl != null)
                acls.add(acl);
        }
        
        try {
            List<Integer> result = mSecurityService.getPermissions(acls, account, sessionID);
            // A null result is replaced by an immutable empty list, so callers must not add to the
            // returned list.
            if (result != null)
                return result;
            else
                return Collections.emptyList();
        } catch (SOAPFaultException e) {
            // add the call parameters to the fault message
            StringBuilder builder = new StringBuilder("ACL: [");
            // Builds the parameter text from each non-null wrapper's toString; for example two
            // ACLs A and B with account C give "ACL: [A, B, ], account: [C]", keeping the trailing
            // separator.
            for (SawACL sawAcl : sawAcls) {
                if (sawAcl != null)
                    builder.append(sawAcl.toString()).append(", ");
            }
            
            builder.append("], account: [");
            if (sawAccount != null)
                builder.append(sawAccount.toString());
            builder.append("]");
            
            throw new RemoteException(e.getMessage() + "; parameters: " + builder.toString(), e);
        }
    }
    
    @Override
    public List<SawAccount> getAccounts(List<SawAccount> sawAccounts, String sessionId) throws RemoteException {
        if (sawAccounts == null || sawAccounts.size() == 0)
            return Collections.emptyList();
        
        List<Account> accounts = new ArrayList<Account>(sawAccounts.size());
        // Each wrapper is unwrapped as is; this loop does not filter null raw accounts.
        for (SawAccount sawAccount : sawAccounts)
            accounts.add((Account)sawAccount.getRawObject());
            
        try {
            List<Account> accountResults = mSecurityService.getAccounts(accounts, sessionId);
            if (accountResults == null || accountResults.size() == 0)
                return Collections.emptyList();
            
            List<SawAccount> sawAccountResults = new ArrayList<SawAccount>(accountResults.size());
            for (Account accountResult : accountResults) {
                // Null accounts in the reply are skipped, so the result can be shorter than the
                // service reply.
                if (accountResult != null)
                    sawAccountResults.add(new SawAccountImpl(accountResult));
            }
            
            return sawAccountResults;
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public List<SawAccount> getGroups(List<SawAccount> members, Boolean expandGroups, String sessionId) throws RemoteException {
        if (members == null || members.size() == 0)
            return Collections.emptyList();
        
        List<Account> accounts = new ArrayList<Account>(members.size());
        for (SawAccount sawAccount : members)
            accounts.add((Account)sawAccount.getRawObject());
            
        try {
            // The expandGroups flag is passed through unchanged, including null.
            List<Account> accountResults = mSecurityService.getGroups(accounts, expandGroups, sessionId);
            if (accountResults == null || accountResults.size() == 0)
                return Collections.emptyList();
            
            List<SawAccount> sawAccountResults = new ArrayList<SawAccount>(accountResults.size());
            // As in getAccounts, null entries in the reply are dropped and an empty reply gives an
            // immutable empty list.
            for (Account accountResult : accountResults) {
                if (accountResult != null)
                    sawAccountResults.add(new SawAccountImpl(accountResult));
            }
            
            return sawAccountResults;
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    } 
    
    @Override
    public String getAccountTenantID(SawAccount account, String sessionID) throws RemoteException {
        try {
            // The account is dereferenced directly, so a null wrapper throws NullPointerException
            // before any remote call.
            return mSecurityService.getAccountTenantID((Account)account.getRawObject(), sessionID);
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }
}
