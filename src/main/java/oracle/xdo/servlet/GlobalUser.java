/*
 * Holds per-thread request state in ThreadLocal slots: the current user, the catalog report, and
 * two header maps keyed by the LBACHeaders and WSHeaders enums. set stores the user and, when it
 * is an XDOPrincipal, copies the entries of both header maps into the principal's properties. For
 * headers to reach the user, setLbacHeaders and setWSHeaders must therefore be called earlier on
 * the same thread. Each value stays bound to its thread until it is set again.
 */
package oracle.xdo.servlet;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * A thread safe class for storing the active user on a per thread basis.
 */
public class GlobalUser {
    /**
     * Untyped, so get returns Object and callers must cast.
     */
    private static ThreadLocal s_users = new ThreadLocal();
    private static ThreadLocal<CatalogObject> s_report = new ThreadLocal<CatalogObject>();
    private static ThreadLocal<Map<LBACHeaders, String>> s_lbacHeaders = new ThreadLocal<Map<LBACHeaders, String>>();
    private static ThreadLocal<Map<WSHeaders, String>> wsHeaders = new ThreadLocal<Map<WSHeaders, String>>();

    /**
     * toString returns the HTTP header name, which set uses as the principal property key; for
     * example, X_FORWARDED_FOR becomes the property X-Forwarded-For.
     */
    public enum LBACHeaders {
        TRUE_CLIENT_IP("True-Client-IP"),
        X_FORWARDED_FOR("X-Forwarded-For");
        private String value;

        private LBACHeaders(String aValue) {
            this.value = aValue;
        }

        public String toString() {
            return this.value;
        }
    }

    /**
     * Same pattern as LBACHeaders: FA_TRUSTED_SOURCE turns into the property key FATrustedSource.
     */
    public enum WSHeaders {    	FA_TRUSTED_SOURCE("FATrustedSource");

		private String value;

        private WSHeaders(String aValue) {
            this.value = aValue;
        }

		public String toString() {
            return this.value;
        }
    }

    /**
     * Set for the current thread the active user.
     */
    public static void set(Object user) {
        // The user is stored even when it is null or not an XDOPrincipal; the header copying below
        // applies only to XDOPrincipal instances.
        s_users.set(user);
        if (user != null && user instanceof XDOPrincipal) {
            XDOPrincipal userPrincipal = (XDOPrincipal)user;
            // Values are copied at this moment, so headers set after this call reach the principal
            // only when set runs again; an absent map skips the copy.
            Map<LBACHeaders, String> headers = getLbacHeaders();
            if (headers != null) {
                Set<LBACHeaders> keys = headers.keySet();
                Iterator<LBACHeaders> itKeys = keys.iterator();
                while(itKeys.hasNext()) {
                    LBACHeaders lbacheader =  itKeys.next();
                    userPrincipal.setProperty(lbacheader.toString(), headers.get(lbacheader));
                }
            }
        }

        if (user != null && user instanceof XDOPrincipal) {
        	XDOPrincipal userPrincipal = (XDOPrincipal)user;
        	// WS header properties are applied after the LBAC ones.
        	Map<WSHeaders, String> headers = getWSHeaders();
        	if (headers != null) {
				for(WSHeaders wsheader : headers.keySet()) {
					userPrincipal.setProperty(wsheader.toString(),
						headers.get(wsheader));
				}
        	}
        }
    }

    /**
     * Returns the active user for the current thread.
     */
    public static Object get() {
        return s_users.get();
    }

    public static void setReport(CatalogObject report) {
        s_report.set(report);
    }

    public static CatalogObject getReport() {
        return s_report.get();
    }

    public static void setLbacHeaders(Map<LBACHeaders, String> prop) {
        s_lbacHeaders.set(prop);
    }

    public static Map<LBACHeaders, String> getLbacHeaders() {
        return s_lbacHeaders.get();
    }

    public static void setWSHeaders(Map<WSHeaders, String> prop) {
        wsHeaders.set(prop);
    }

    public static Map<WSHeaders, String> getWSHeaders() {
        return wsHeaders.get();
    }
}
