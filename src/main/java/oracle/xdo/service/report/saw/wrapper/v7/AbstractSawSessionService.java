/*
 * Adapts a SOAP session-service stub to the SawSessionService interface: each method forwards its
 * arguments to the stub held in mSessionService and turns any SOAPFaultException into a
 * RemoteException. Logon and impersonation faults put the user name, and where given the
 * impersonation id, in front of the fault text; variable lookups list the requested keys. Raw
 * replies are reduced or wrapped: AuthResult becomes its session ID, SessionEnvironment and
 * UserLists become wrapper objects, and null replies come back as null. The stub must be set
 * through setSAWSessionServiceSoap before any other method runs, because every forwarding method
 * dereferences it.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.xml.ws.soap.SOAPFaultException;

import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.soap.v7.AuthResult;
import oracle.xdo.service.report.saw.soap.v7.SAWSessionParameters;
import oracle.xdo.service.report.saw.soap.v7.SAWSessionServiceSoap;
import oracle.xdo.service.report.saw.soap.v7.SessionEnvironment;
import oracle.xdo.service.report.saw.soap.v7.UserLists;
import oracle.xdo.service.report.saw.wrapper.SawSessionEnvironment;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.service.report.saw.wrapper.SawUserLists;

public abstract class AbstractSawSessionService implements SawSessionService {
    /**
     * Shared by every forwarding method; it stays null until setSAWSessionServiceSoap is called.
     */
    private SAWSessionServiceSoap mSessionService = null;

    /**
     * Package-private, so only code in this package can wire in the stub.
     */
    void setSAWSessionServiceSoap(SAWSessionServiceSoap sessionService) {
        this.mSessionService = sessionService;
    }

    @Override
    public Object createSessionParameters(Hashtable<String, String> properties) {
        // The returned Object is meant to be passed back into logonex or impersonateex, which cast
        // it to SAWSessionParameters; any other type fails there with a ClassCastException.
        return Utils.createSessionParameters(properties);
    }

    @Override
    public String logon(String name, String password) throws RemoteException {
        try {
            return this.mSessionService.logon(name, password);
        } catch (SOAPFaultException e) {
            // The user name is added to the message so a failed logon can be traced to an account;
            // the password is never included.
            throw new RemoteException("name: " + name + "; " + e.getMessage(),
                                      e);
        }
    }

    @Override
    public String logonex(String name, String password,
                          Object sessionparams) throws RemoteException {
        try {
            AuthResult result =
                this.mSessionService.logonex(name, password, (SAWSessionParameters)sessionparams);
            // Only the session ID of the AuthResult is kept; a null result yields null rather than
            // an exception.
            return result == null ? null : result.getSessionID();
        } catch (SOAPFaultException e) {
            throw new RemoteException("name: " + name + "; " + e.getMessage(),
                                      e);
        }
    }

    @Override
    public void logoff(String sessionID) throws RemoteException {
        try {
            this.mSessionService.logoff(sessionID);
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public void keepAlive(String[] sessionID) throws RemoteException {
        // Arrays.asList wraps the array without copying it; a null array throws
        // NullPointerException here, before the try, so it is not converted to RemoteException.
        List<String> sessionIdList = Arrays.asList(sessionID);
        try {
            this.mSessionService.keepAlive(sessionIdList);
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public String getCurUser(String sessionID) throws RemoteException {
        try {
            return this.mSessionService.getCurUser(sessionID);
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public String impersonate(String name, String password,
                              String impersonateID) throws RemoteException {
        try {
            return this.mSessionService.impersonate(name, password,
                                                    impersonateID);
        } catch (SOAPFaultException e) {
            // Both the acting user and the impersonated id go into the message, for example "User
            // name: u, Impersonate id: v; <fault text>".
            throw new RemoteException("User name: " + name + ", Impersonate id: " +
                                      impersonateID + "; " + e.getMessage(),
                                      e);
        }
    }

    @Override
    public String impersonateex(String name, String password,
                                String impersonateID,
                                Object sessionparams) throws RemoteException {
        try {
            AuthResult result =
                this.mSessionService.impersonateex(name, password,
                                                   impersonateID,
                                                   (SAWSessionParameters)sessionparams);
            return result != null ? result.getSessionID() : null;
        } catch (SOAPFaultException e) {
            throw new RemoteException("User name: " + name + ", Impersonate id: " +
                                      impersonateID + "; " + e.getMessage(),
                                      e);
        }
    }

    @Override
    public SawSessionEnvironment getSessionEnvironment(String sessionID) throws RemoteException {
        try {
            SessionEnvironment sessionEnv =
                this.mSessionService.getSessionEnvironment(sessionID);
            // A null environment is passed through as null instead of being wrapped.
            return sessionEnv == null ? null : new SawSessionEnvironmentImpl(sessionEnv);
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public SawUserLists getUserLists(String sessionID) throws RemoteException {
        try {
            UserLists userList = this.mSessionService.getUserLists(sessionID);
            // As with the environment, a null reply stays null and only a real UserLists is
            // wrapped.
            return userList != null ? new SawUserListsImpl(userList) : null;
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public List<String> getSessionVariables(List<SawConstants.SawSessionVariables> names,
                                            String sessionID) throws RemoteException {
        try {

            // A null or empty request returns an immutable empty list without any remote call.
            if (names == null || names.size() <= 0)
                return Collections.emptyList();

            List<String> keyList = new ArrayList<String>(names.size());
            // Each enum constant is sent as its getKey string, in the same order as the names
            // list.
            for (SawConstants.SawSessionVariables key : names)
                keyList.add(key.getKey());
            List<String> results =
                this.mSessionService.getSessionVariables(keyList, sessionID);
            // A null reply becomes an immutable empty list, so this method returns null on no
            // path.
            return results != null ? results : Collections.<String>emptyList();
        } catch (SOAPFaultException e) {
            // The message lists every requested key with a trailing separator, for example names X
            // and Y give "names: X, Y, ; <fault text>".
            StringBuilder sb = new StringBuilder("names: ");
            if (names != null)
                for (SawConstants.SawSessionVariables key : names)
                    sb.append(key.getKey()).append(", ");

            throw new RemoteException(sb.toString() + "; " + e.getMessage(),
                                      e);
        }
    }
}
