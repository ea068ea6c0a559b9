/*
 * Creates logon sessions for a BIPS session cache by passing stored credentials and parameters to
 * a SawSessionService. createSession copies the stored parameters, merges per-call extras, lets
 * AdminUtils inject a service instance key, turns the table into session parameters and logs on,
 * returning the session ID. The username and password setters must run first.
 */
package oracle.xdo.service.report.saw.wrapper.impl;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;

import oracle.bi.web.jaxwsutils.BIPSSessionsCacheFactory;
import oracle.xdo.service.report.saw.wrapper.BieeSessionFactory;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.servlet.ui.admin.AdminUtils;

/**
* BIPS Session Factory
*/
public class BieeSessionFactoryImpl extends BIPSSessionsCacheFactory.SessionFactory implements BieeSessionFactory {

    /**
     * Creates an instance of BieeSessionFactoryImpl
     *
     * @param sessionService  Session service to user for authenticating users, MUST NOT be null
     * @param sessionParams   Additional session parameters, MAY be null
     */
    public BieeSessionFactoryImpl(SawSessionService sessionService, Map<String, String> sessionParams) {
        this.sessionService = sessionService;
        // Hashtable rejects null values, so null-valued entries are skipped below; a null map
        // yields an empty table.
        this.sessionParams = new Hashtable<>(sessionParams != null ? sessionParams.size() : 0);
        if (sessionParams != null) {
            for (Map.Entry<String, String> entry : sessionParams.entrySet()) {
                String value = entry.getValue();
                if (value != null)
                    this.sessionParams.put(entry.getKey(), value);
            }
        }
    }

    /**
     * Create session
     *
     * @return Session ID
     *
     * @throws Exception
     *
     */
    public String createSession() throws Exception {
        // Delegates with an empty map, so only the stored parameters are sent.
        return createSession(Collections.EMPTY_MAP);
    }

    /**
     * Create session with additional parameters
     *
     * @param additionalLogonParameters - additional logon parameters
     *
     * @return Session ID if succeeded
     *
     * @throws Exception
     *
     */
    public String createSession(Map<String, String> additionalLogonParameters) throws Exception {
        // Credentials come only from the setters; both must be set before any logon.
        if (this.username == null)
            throw new IllegalStateException("User name is null");
        if (this.password == null)
            throw new IllegalStateException("Password is null");

        // Reuses the stored table when there are no extras; otherwise copies it so extras stay out
        // of the stored table. Example: stored {a=1}, extras {a=2, b=null} gives {a=2}.
        Hashtable<String, String> hashtable = this.sessionParams;
        if (additionalLogonParameters != null && additionalLogonParameters.size() > 0) {
            hashtable = new Hashtable<>(this.sessionParams);
            for (Map.Entry<String, String> entry : additionalLogonParameters.entrySet()) {
                String value = entry.getValue();
                if (value != null)
                    hashtable.put(entry.getKey(), value);
            }
        }
        AdminUtils.injectserviceInstanceKey(hashtable);

        Object params = this.sessionService.createSessionParameters(hashtable);
        return this.sessionService.logonex(this.username, this.password, params);
    }


    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns itself because this class already extends the library SessionFactory, which the
     * cache factory casts this value to.
     */
    public Object getSessionFactory() {
        return this;
    }

    private String username = null;

    private String password = null;

    private Hashtable<String, String> sessionParams = null;

    private SawSessionService sessionService = null;
}
