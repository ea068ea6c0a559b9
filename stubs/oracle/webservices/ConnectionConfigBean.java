// Stand-in for the outside web-service runtime (oracle.webservices): the settings holder behind
// ConnectionConfig.
package oracle.webservices;

import java.net.InetSocketAddress;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import HTTPClient.AuthorizationPrompter;

public class ConnectionConfigBean implements ConnectionConfig {
  private AuthorizationPrompter m_prompter;
  private List<String> m_noProxy;
  private InetSocketAddress m_proxy;
  private String m_proxyUser;
  private String m_proxyPass;
  private int m_timeout;
  private SSLSocketFactory m_sslFactory;
  private SocketFactory m_socketFactory;
  private TrustManager[] m_trustManagers;

  public void setAuthorizationPrompter(AuthorizationPrompter prompter) {
    m_prompter = prompter;
  }

  public AuthorizationPrompter getAuthorizationPrompter() {
    return m_prompter;
  }

  public void setDontProxyForList(List<String> hosts) {
    m_noProxy = hosts;
  }

  public List<String> getDontProxyForList() {
    return m_noProxy;
  }

  public void setProxyAddress(InetSocketAddress address) {
    m_proxy = address;
  }

  public InetSocketAddress getProxyAddress() {
    return m_proxy;
  }

  public void setProxyUsername(String user) {
    m_proxyUser = user;
  }

  public void setProxyPass(String password) {
    m_proxyPass = password;
  }

  public void setTimeout(int millis) {
    m_timeout = millis;
  }

  public int getTimeout() {
    return m_timeout;
  }

  public void setSSLSocketFactory(SSLSocketFactory factory) {
    m_sslFactory = factory;
  }

  public void setSocketFactory(SocketFactory factory) {
    m_socketFactory = factory;
  }

  public void setTrustManagers(TrustManager[] managers) {
    m_trustManagers = managers;
  }
}
