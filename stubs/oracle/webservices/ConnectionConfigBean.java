// Stand-in for the outside web-service runtime (oracle.webservices): the settings holder behind
// ConnectionConfig. The WSDL is read before the config is made, so the credentials and socket
// settings that only a fetch would use are taken and dropped.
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
  private int m_timeout;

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
  }

  public void setProxyPass(String password) {
  }

  public void setTimeout(int millis) {
    m_timeout = millis;
  }

  public int getTimeout() {
    return m_timeout;
  }

  public void setSSLSocketFactory(SSLSocketFactory factory) {
  }

  public void setSocketFactory(SocketFactory factory) {
  }

  public void setTrustManagers(TrustManager[] managers) {
  }
}
