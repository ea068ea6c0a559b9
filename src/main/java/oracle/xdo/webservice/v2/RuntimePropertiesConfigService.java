/*
 * Exposes reading and updating of runtime properties as a web-service facade that authenticates an
 * admin and delegates the work to RuntimePropertiesConfigServiceImpl. Both public operations
 * follow the same order: log entry, open a ProvisioningSession through impl.initSession, run the
 * impl call inside try, and call clearSession in finally. Once the session is opened, it is
 * released whether the impl call returns or throws. clearSession also drops any SAW session id
 * tied to the principal held by GlobalUser before logging the provisioning session out.
 */
package oracle.xdo.webservice.v2;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.ProvisioningSession;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;

public class RuntimePropertiesConfigService {

    /**
     * Created once in the constructor and reused by every call on this service instance.
     */
    private RuntimePropertiesConfigServiceImpl impl = null;

    public RuntimePropertiesConfigService() {
        impl = new RuntimePropertiesConfigServiceImpl();
    }

    public boolean updateRuntimeProperties(BIPAttributeList runtimePropertiesAttributes, String adminUser, String adminPassword) throws OperationFailedException,
                                                                                                                                        AccessDeniedException,
                                                                                                                                        InvalidParametersException {
        Logger.log("RuntimePropertiesConfigService::updateRuntimeProperties Service BEGIN", 1);
        // Rejects only a null list, and does so before any login is attempted; a list with zero
        // attributes still opens a session and reaches the impl.
        if (runtimePropertiesAttributes == null) {
            throw new InvalidParametersException("RuntimePropertiesConfigService::updateRuntimeProperties failed: due to empty BIPAttributeList");
        }

        // May return null when no provisioning repository is available; clearSession accepts a
        // null session, so the finally block still runs cleanly in that case.
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean result = false;
        try {
            // Any failure inside the impl, including failed validation of the attributes, arrives
            // here already wrapped as OperationFailedException.
            result = impl.executeUpdateRuntimeProperties(runtimePropertiesAttributes.getBipAttributes(), sess);
        } finally {
            clearSession(sess);
        }
        return result;
    }

    public BIPAttributeList getRuntimeProperties(String adminUser, String adminPassword, String[] runtimePropertyNames) throws OperationFailedException,
                                                                                                                               AccessDeniedException,
                                                                                                                               InvalidParametersException {
        Logger.log("RuntimePropertiesConfigService::getRuntimeProperties Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        BIPAttributeList result = null;
        try {
            // A null or empty name array makes the impl return every runtime property; otherwise
            // only the requested names that exist are wrapped into the returned list.
            result = new BIPAttributeList(impl.executeGetRuntimeProperties(runtimePropertyNames, sess));
        } finally {
            clearSession(sess);
        }
        return result;
    }

    /**
     * Static so other services can reuse it; it returns true on every normal return, and a null
     * session is allowed, in which case only the SAW session id is cleared.
     */
    public static boolean clearSession(ProvisioningSession sess) {
        Long startTm = 0L;
        Long endTm = 0L;
        // Timestamps are taken only when level-1 logging is on, so the elapsed time is computed
        // and logged only under the same condition.
        if (Logger.isEnabled(1)) {
            Logger.log("RuntimePropertiesConfigService::clearSession BEGIN", 1);
            startTm = System.currentTimeMillis();

        }
        // Clearing the SAW session id for the current principal is skipped when GlobalUser holds
        // no user.
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        if (user != null) {
            SawUtil.clearSessionId(user);
        }
        if (sess != null)
            sess.logout();
        if (Logger.isEnabled(1)) {
            endTm = System.currentTimeMillis();
            Long elapseTm = endTm - startTm;
            Logger.log("RuntimePropertiesConfigService::clearSession END --- Elapse Time = " +
                       elapseTm.intValue(), 1);

        }
        return true;
    }

}
