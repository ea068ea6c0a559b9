/*
 * Holds five strings for a delivery option: server, remote file path, user name, password and an
 * authentication type. All start null, and no setter checks or changes its value, so an unset
 * field reads back as null.
 */
package oracle.xdo.webservice;

public class WebDAVDeliveryOption {
    private String m_server = null;
    private String m_remoteFilePath = null;
    private String m_userName = null;
    private String m_password = null;
    private String m_deliveryAuthType = null;

    public WebDAVDeliveryOption(){
        super();
    }

    public void setServer(String server){
        m_server = server;
    }

    public String getServer(){
        return m_server;
    }

    public void setRemoteFilePath(String path){
        m_remoteFilePath = path;
    }

    public String getRemoteFilePath(){
        return m_remoteFilePath;
    }

    public void setUserName(String username){
        m_userName = username;
    }

    public String getUserName(){
        return m_userName;
    }

    /**
     * The password is kept as a plain String and returned exactly as it was set.
     */
    public void setPassword(String password){
        m_password = password;
    }

    public String getPassword(){
        return m_password;
    }

    public void setDeliveryAuthType(String authType){
        m_deliveryAuthType = authType;
    }

    public String getDeliveryAuthType(){
        return m_deliveryAuthType;
    }

}
