/*
 * Holds the settings for delivering output to a WebDAV server: the target server and remote file
 * path, plus the user name, password and authentication type. Each value is a string that stays
 * null until its setter runs, and no setter checks or changes what it is given.
 */
package oracle.xdo.webservice.v11;

public class WebDAVDeliveryOption {

    private String m_server           = null;
    private String m_remoteFilePath   = null;
    private String m_userName         = null;
    private String m_password         = null;
    /**
     * Null means no authentication type was set; this class picks no default.
     */
    private String m_deliveryAuthType = null;


    public void setServer(String server) {
      m_server = server;
    }

    /**
     * @return the Server
     */
    public String getServer() {
        return m_server;
    }


    /**
     * Stored as given, with no joining to the server value and no path normalization.
     */
    public void setRemoteFilePath(String remoteFilePath) {
      m_remoteFilePath = remoteFilePath;
    }

    /**
     * @return the remote file path
     */

    public String getRemoteFilePath() {
      return m_remoteFilePath;
    }

    public void setUserName(String userName) {
      m_userName = userName;
    }

    /**
     * @return the user name
     */
    public String getUserName() {
        return m_userName;
    }

    public void setPassword(String password) {
      m_password = password;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return m_password;
    }

    public void setDeliveryAuthType(String deliveryAuthType) {
      m_deliveryAuthType = deliveryAuthType;
    }

    /**
     * @return the Delivery Auth Type
     */
    public String getDeliveryAuthType() {
        return m_deliveryAuthType;
    }

}
