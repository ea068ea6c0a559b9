/*
 * Holds the settings needed to reach and log in to a SAW server: protocol, server, port and URL
 * suffix, user name and password, version, session timeout, locale and a separate xdo user name.
 * Every member is a plain accessor except setLocale, which guards the default locale.
 */
package oracle.xdo.dataengine.datasource.plugin.saw;

/**
 * Contains the SAW Connection/Authentication information
 *
 */

public class SawConnection {

    protected String m_username;
    protected String m_passoword;
    /**
     * Server address parts are kept as separate strings, the port included.
     */
    protected String m_sawServer;
    protected String m_sawPort;
    protected String m_sawProtocol;
    protected String m_sawURLSuffix;
    protected String m_version;
    protected int m_sessionTimeout;
    /**
     * Used until setLocale receives a non-blank value.
     */
    protected String m_locale = "en_US"; //default US


    public void setLocale(String locale){

        // Null, empty or all-space input keeps the current locale; a value such as " fr_FR "
        // passes the check and is stored untrimmed.
        if(locale != null && locale.trim().length() > 0)
        {
            m_locale = locale;
        }

    }
    public String getLocale() {
        return m_locale;
    }


    public String getUsername() {
        return m_username;
    }

    public void setUsername(String username) {
        m_username = username;
    }

    public String getPassword() {
        return m_passoword;
    }

    /**
     * Stores the value that getPassword returns.
     */
    public void setPassoword(String passoword) {
        m_passoword = passoword;
    }

    public String getSawServer() {
        return m_sawServer;
    }

    public void setSawServer(String sawServer) {
        m_sawServer = sawServer;
    }

    public String getSawPort() {
        return m_sawPort;
    }

    public void setSawPort(String port) {
        m_sawPort = port;
    }

    public String getSawProtocol() {
        return m_sawProtocol;
    }

    public void setSawProtocol(String sawProtocol) {
        m_sawProtocol = sawProtocol;
    }

    public String getSawURLSuffix() {
        return m_sawURLSuffix;
    }

    public void setSawURLSuffix(String sawURLSuffix) {
        m_sawURLSuffix = sawURLSuffix;
    }

    public String getVersion() {
        return m_version;
    }

    public void setVersion(String version) {
        m_version = version;
    }

    public int getSessionTimeout() {
        return m_sessionTimeout;
    }

    public void setSessionTimeout(int timeout) {
        this.m_sessionTimeout = timeout;
    }

    /**
     * Held apart from m_username; nothing here links the two.
     */
    protected String m_xdousername;
    public String getXdousername() {
        return m_xdousername;
    }

    public void setXdousername(String m_xdousername) {
        this.m_xdousername = m_xdousername;
    }
}
