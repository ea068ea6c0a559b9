/*
 * Holds the WebDAV delivery target for a job's output: the server, the remote file path, the user
 * name, the password and the authentication type. Each value is kept as a string exactly as it was
 * set.
 */
package oracle.xdo.webservice.scheduler;

/**
 * This class is for Set the WebDAV Delivery Options
 */
public class WebDAVDeliveryOption {
  /**
   * Every field starts null, so each getter returns null until its setter runs. The auth type is a
   * free-form string with no check against allowed values.
   */
  private String m_server         = null;
  private String m_remoteFilePath = null;
  private String m_userName       = null;
  private String m_password       = null;
  private String m_deliveryAuthType = null;

  public void setServer(String server) {
    m_server = server;
  }

  public String getServer() {
    return m_server;
  }

  public void setRemoteFilePath(String path) {
    m_remoteFilePath = path;
  }

  public String getRemoteFilePath() {
    return m_remoteFilePath;
  }

  public void setUserName(String username) {
    m_userName = username;
  }
  
  public String getUserName() {
    return m_userName;
  }

  public void setPassword(String password) {
    m_password = password;
  }

  public String getPassword() {
    return m_password;
  }

  public void setDeliveryAuthType(String authType) {
    m_deliveryAuthType = authType;
  }

  public String getDeliveryAuthType() {
    return m_deliveryAuthType;
  }

}
