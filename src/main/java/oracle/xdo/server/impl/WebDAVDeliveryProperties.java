/*
 * Collects WebDAV delivery settings in a Properties object. The delivery method is preset to
 * WebDAV and authentication defaults to digest. Before handing the settings out, it checks that a
 * server and a remote path were set.
 */
package oracle.xdo.server.impl;

import java.util.Properties;

import oracle.xdo.server.DeliveryProperties;
import oracle.xdo.server.ServerException;

// Defaul implementation of the DeliveryProperties
public class WebDAVDeliveryProperties implements DeliveryProperties {
    protected Properties m_prop = new Properties();
    
    public WebDAVDeliveryProperties () {
        m_prop.setProperty("d_method", "d_webdav");
        m_prop.setProperty("d_webdavd_auth", "digest");
    }

    public Properties getProperties() throws ServerException {
        // Both required keys are checked on every call. The returned object is the live m_prop, so
        // later setter calls change what a caller already holds.
        if (m_prop.getProperty("d_webdavd_server") == null) {
            throw new ServerException("Server name is not specified.");
        }

        if (m_prop.getProperty("d_webdavd_to") == null) {
            throw new ServerException("Remote file location is not specified.");
        }
        
        return m_prop;
    }

    public void setServer (String server) {
        // A null argument is ignored and leaves any earlier value in place; the other string
        // setters behave the same way.
        if (server != null)
        m_prop.setProperty("d_webdavd_server",server);
    }

    public void setRemoteFilePath (String path) {
        if (path != null)
        m_prop.setProperty("d_webdavd_to",path);
    }
    
    public void setUsername(String username) {
        if(username != null)
            m_prop.setProperty("d_webdavd_username", username);
    }
    
    public void setPassword(String password) {
        if(password != null)
            m_prop.setProperty("d_webdavd_password", password);
    }
    
    public void setAuthType(String authentication) {
        // Only the exact lowercase string basic selects basic auth; null, BASIC or any other value
        // falls back to digest.
        if("basic".equals(authentication)) {
            m_prop.setProperty("d_webdavd_auth", "basic");
        }
        else m_prop.setProperty("d_webdavd_auth", "digest");
    }
}
