/*
 * Adapts a SOAP session port to the SawSessionService interface, where each method passes its
 * arguments to the port and returns the reply. AuthResult replies are reduced to their session ID,
 * and SessionEnvironment and UserLists replies are wrapped in the matching Impl classes. Any
 * SOAPFaultException from the port is rethrown as a RemoteException. Where the method has them,
 * the user name, impersonation ID or variable keys are added to that message.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.xml.ws.soap.SOAPFaultException;

import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.soap.v10.AuthResult;
import oracle.xdo.service.report.saw.soap.v10.SAWSessionParameters;
import oracle.xdo.service.report.saw.soap.v10.SAWSessionServiceSoap;
import oracle.xdo.service.report.saw.soap.v10.SessionEnvironment;
import oracle.xdo.service.report.saw.soap.v10.UserLists;
import oracle.xdo.service.report.saw.wrapper.SawSessionEnvironment;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.service.report.saw.wrapper.SawUserLists;

public abstract class AbstractSawSessionService implements SawSessionService {
    /**
     * Shared by every method and null until the package-private setter runs, so any call made
     * before then fails with NullPointerException rather than RemoteException.
     */
    private SAWSessionServiceSoap mSessionService = null;

    void setSAWSessionServiceSoap(SAWSessionServiceSoap sessionService) {
        this.mSessionService = sessionService;
    }

    @Override
    public Object createSessionParameters(final Hashtable<String, String> props) {
        return Utils.createSessionParameters(props);
    }

    @Override
    public String logon(String name, String password) throws RemoteException {
        try {
            return mSessionService.logon(name, password);
        } catch (SOAPFaultException e) {
            // Only the user name is added ahead of the fault text; the password is kept out of the
            // message.
            throw new RemoteException("name: " + name + "; " + e.getMessage(), e);
        }
    }

    @Override
    public String logonex(String name, String password,
                          Object sessionparams) throws RemoteException {
        try {
            // A sessionparams of another type throws ClassCastException, which is not a
            // SOAPFaultException and so escapes unwrapped; null passes the cast.
            AuthResult authResult = mSessionService.logonex(name, password,
                    (SAWSessionParameters) sessionparams);
            // A null AuthResult gives null instead of a session ID, so callers must check before
            // using the result.
            if (null == authResult) return null;
            return authResult.getSessionID();
        } catch (SOAPFaultException e) {
            throw new RemoteException("name: " + name + "; " + e.getMessage(), e);
        }
    }

    @Override
    public void logoff(String sessionID) throws RemoteException {
        try {
            mSessionService.logoff(sessionID);
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public void keepAlive(String[] sessionID) throws RemoteException {
        // A null array throws NullPointerException here, outside the try, so it is not turned into
        // a RemoteException.
        List<String> ids = Arrays.asList(sessionID);
        try {
            mSessionService.keepAlive(ids);
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public String getCurUser(String sessionID) throws RemoteException {
        try {
            return mSessionService.getCurUser(sessionID);
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public String impersonate(String name, String password,
                              String impersonateID) throws RemoteException {
        try {
            return mSessionService.impersonate(name, password, impersonateID);
        } catch (SOAPFaultException e) {
            throw new RemoteException("User name: " + name + ", " +
                    "Impersonate id: " + impersonateID + "; " + e.getMessage(), e);
        }
    }

    @Override
    public String impersonateex(String name, String password,
                                String impersonateID,
                                Object sessionparams) throws RemoteException {
        try {
            AuthResult authResult = mSessionService.impersonateex(name, password, impersonateID,
                    (SAWSessionParameters) sessionparams);
            return null != authResult ? authResult.getSessionID() : null;
        } catch (SOAPFaultException e) {
            throw new RemoteException("User name: " + name + ", " +
                    "Impersonate id: " + impersonateID + "; " + e.getMessage(), e);
        }
    }

    @Override
    public SawSessionEnvironment getSessionEnvironment(final String sessionID) throws RemoteException {
        try {
            SessionEnvironment env = mSessionService.getSessionEnvironment(sessionID);
            // A null reply gives null rather than an empty wrapper; getUserLists below follows the
            // same rule.
            if (null == env) return null;
            return new SawSessionEnvironmentImpl(env);
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public SawUserLists getUserLists(final String sessionID) throws RemoteException {
        try {
            UserLists lists = mSessionService.getUserLists(sessionID);
            return null != lists ? new SawUserListsImpl(lists) : null;
        } catch (SOAPFaultException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    @Override
    public List<String> getSessionVariables(List<SawConstants.SawSessionVariables> names,
                                            final String sessionID) throws RemoteException {
        try {
            // Null or empty names return an empty list without contacting the server; otherwise
            // each constant is sent as its getKey string, in the caller's order.
            if (null != names && names.size() > 0) {
                List<String> variables = new ArrayList<String>(names.size());
                for (SawConstants.SawSessionVariables name : names)
                    variables.add(name.getKey());
                List<String> result = mSessionService.getSessionVariables(variables, sessionID);
                // A null server reply is also turned into an empty list, so this method never
                // returns null.
                if (null != result) return result;
            }
            return Collections.emptyList();
        } catch (SOAPFaultException e) {
            // The message lists every requested key, each followed by ", ": keys A and B give
            // "names: A, B, ; " before the fault text.
            StringBuilder builder = new StringBuilder("names: ");
            if (null != names)
                for (SawConstants.SawSessionVariables name : names)
                    builder.append(name.getKey()).append(", ");
            throw new RemoteException(builder.toString() + "; " + e.getMessage(), e);
        }
    }
}
