/*
 * Mutable holder of the documents-service settings ODCSClientImpl reads: base URI, user name,
 * password and one timeout.
 */
package oracle.xdo.delivery.odcs;

/** Connection data of a documents-cloud service: API base URI, credentials, timeout in ms. */
public class ODCSConnParams
{
  private String m_username;
  private String m_pwd;
  private String m_serviceURI;
  /**
   * In milliseconds, used for both connecting and reading; 60000 until set.
   */
  private int m_connTimeout = 60000;

  public String getUsername()
  {
    return m_username;
  }

  public void setUsername(String username)
  {
    m_username = username;
  }

  public String getPwd()
  {
    return m_pwd;
  }

  public void setPwd(String pwd)
  {
    m_pwd = pwd;
  }

  public String getServiceURI()
  {
    return m_serviceURI;
  }

  public void setServiceURI(String serviceURI)
  {
    m_serviceURI = serviceURI;
  }

  public int getConnTimeout()
  {
    return m_connTimeout;
  }

  public void setConnTimeout(int connTimeout)
  {
    m_connTimeout = connTimeout;
  }
}
