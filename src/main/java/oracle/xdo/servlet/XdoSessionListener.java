/*
 * Runs cleanup when an HTTP session ends by logging out the external sessions recorded on the
 * XDOPrincipal stored under "_xdo_principal". Three checks run one after another, each on its own:
 * SAW, OBIPS and an E-Business Suite context, so one user may be logged out of several in a single
 * pass. Nothing happens when the session or the principal is missing, and sessionCreated does no
 * work.
 */
package oracle.xdo.servlet;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import oracle.apps.fnd.common.AppsContext;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.servlet.security.XDOPrincipal;

public class XdoSessionListener implements HttpSessionListener {
    public void sessionCreated(HttpSessionEvent event) {

    }

    public void sessionDestroyed(HttpSessionEvent event) {

        if (Logger.isEnabled(1)) {
            Logger.log("destroying a session", 1);
        }

        HttpSession session = event.getSession();
        if (session != null) {
            XDOPrincipal user =
                (XDOPrincipal)session.getAttribute("_xdo_principal");
            if (user != null) {
                // SAW Cleanup
                if (!"true".equals(user.getProperty("SAW_ACCESS_MODE")) &&
                    user.getProperty("SAW_SESSION_ID") != null) {

                    // Reached only when SAW_ACCESS_MODE is not the string "true" and a
                    // SAW_SESSION_ID exists, so a principal whose access mode is "true" keeps its
                    // SAW session here.
                    if (Logger.isEnabled(1)) {
                        Logger.log(this, "log off from BIEE", 1);
                    }
                    SawUtil.clearSessionId(user);
                }
                // OBIPS session cleanup
                if (user.getProperty("OBIPS_SESSION_ID") != null) {
                    if (Logger.isEnabled(1)) {
                        Logger.log(this, "log off from OBIPS", 1);
                    }
                    SawUtil.clearOBIPSSessionId(user);
                }
                // E-Business Suite security cleanup
                Object appsContext =
                    user.getThridPartySecurityObject("EBS_APPS_CONTEXT");
                if (appsContext != null) {
                    if (Logger.isEnabled(1)) {
                        Logger.log(this, "log off from EBS", 1);
                    }
                    // Any failure from logOut, including a ClassCastException if the stored object
                    // is not an AppsContext, is logged at level 5 and swallowed so session
                    // destruction still completes.
                    try{
                        ((AppsContext)appsContext).logOut();
                    } catch (Exception ex) {
                        Logger.log(this, ex, 5);
                    }
                }
            }
        }
    }
}
