/*
 * Opens and holds a session with an Essbase server through the Essbase Java API. getEssDomain
 * signs on once and caches the domain, deriving the provider and the OLAP server name from the
 * connection string. getOlapServer then connects to that named server inside the cached domain, so
 * a sign-on with credentials must succeed first. close disconnects the server and signs off, and
 * the fields carry this state between calls.
 */
package oracle.xdo.dataengine.essbase;

import com.essbase.api.base.EssException;
import com.essbase.api.datasource.IEssOlapServer;
import com.essbase.api.domain.IEssDomain;
import com.essbase.api.session.IEssbase;

import oracle.xdo.dataengine.diagnostic.log.Logger;

public class EssbaseConnection {
    protected IEssbase ess = null;
    protected IEssDomain dom = null;
    protected String olapServerName;
    protected String provider;
    /**
     * Set to true when the connection string starts with "http".
     */
    boolean service_3tier = false;
    protected IEssOlapServer olapServer;

    /**
     * Credentials and URL saved from the most recent sign-on attempt.
     */
    protected String username;
    protected String pswd;
    protected String url;

    public EssbaseConnection() {
    }

    /**
     * Returns the domain from an earlier successful sign-on, or null if none succeeded.
     */
    public IEssDomain getEssDomain() throws EssException {
        if (dom != null)
            return dom;
        return null;
    }

    /**
     * Gets a connection to Essbase Server.
     *
     * @param user
     *            username
     * @param passwd
     *            password
     * @param connString
     *            connect info
     * @return IEssDomain Object
     **/
    public IEssDomain getEssDomain(String user, String passwd, String connString) throws EssException {
        // Once signed on, later calls return the cached domain and ignore new arguments.
        if (dom != null)
            return dom;
        try {
            username = user;
            pswd = passwd;
            url = connString;
            Logger.log("IEssbase.JAPI_VERSION version:" + "11.1.2.4", 3);
            Logger.log("Essbase url:" +connString, 3);

            if (connString != null && !connString.isEmpty()) {
                // An http string selects the clustered server name. A string ending in
                // "/essbase/agent" becomes ".../essbase/japi", "/essbase" gets "/japi" appended,
                // and "/essbase/japi" is used as is. Other http forms leave the provider unset.
                if (connString.startsWith("http")) {
                    service_3tier = true;
                    olapServerName = "EssbaseCluster";
                    if (connString.trim().endsWith("/essbase/agent")) {
                        url = connString.substring(0, connString.lastIndexOf("/agent") + 1) + "japi";
                        provider = url;
                    } else if (connString.trim().endsWith("/essbase")) {
                        url = connString.trim() + "/japi";
                        provider = url;
                    } else if (connString.trim().endsWith("/essbase/japi")) {
                        url = connString.trim();
                        provider = connString.trim();
                    }
                } else {
                    // A non-http string is treated as the server name itself, with the "Embedded"
                    // provider.
                    olapServerName = connString;
                    provider = "Embedded";
                }

            }

            ess = IEssbase.Home.create("11.1.2.4");

            // Sign on with the username, password and provider.
            dom = ess.signOn(username, pswd, false, null, provider);
            Logger.log("Ess client api version details(ess.getApiVersionDetail()):" +ess.getApiVersionDetail(), 3);
            Logger.log("Ess server version details(ess.getServerVersionDetail()):" +ess.getServerVersionDetail(), 3);
        } catch (EssException ex) {
            Logger.log(ex, 4);
            close();
            dom = null;
            ess = null;
            throw ex; // Throw/propagate the original exception.

        }
        return dom;
    }

    /**
     * Gets a connection to OLAP server.
     *
     * @return IEssOLAPServer Object
     **/
    public IEssOlapServer getOlapServer() throws EssException {
        Logger.log("Essbase olapServerName:" +olapServerName, 3);
        try {
            olapServer = dom.getOlapServer(olapServerName);
            olapServer.connect();
        } catch (EssException ex) {
            Logger.log(ex, 4);
            throw ex;
        }
        return olapServer;
    }

    /**
     * Signs on, or reuses the cached domain, and then connects to the server derived from
     * connectString.
     */
    public IEssOlapServer getOlapServer(String username, String password, String connectString) throws EssException {
        getEssDomain(username, password, connectString);
        getOlapServer();
        return olapServer;
    }

    public String getOlapServerName() {
        return olapServerName;
    }

    /** Disconnect the server and try to signOff the domain */
    public void close() {
        Logger.log("EssbaseConnection: Close and signOff", 3);
        try {
            if (olapServer != null && olapServer.isConnected()) {
                olapServer.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (ess != null) {
                ess.signOff();
                ess = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void main(String[] args) {
        EssbaseConnection ec = new EssbaseConnection();
    }
}
