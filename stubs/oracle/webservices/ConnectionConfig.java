// Stand-in for the outside web-service runtime (oracle.webservices): connection settings for a web
// service client (proxy, timeout, TLS, credentials prompter).
package oracle.webservices;

import java.net.InetSocketAddress;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import HTTPClient.AuthorizationPrompter;

public interface ConnectionConfig {
  void setAuthorizationPrompter(AuthorizationPrompter prompter);

  AuthorizationPrompter getAuthorizationPrompter();

  void setDontProxyForList(List<String> hosts);

  List<String> getDontProxyForList();

  void setProxyAddress(InetSocketAddress address);

  InetSocketAddress getProxyAddress();

  void setProxyUsername(String user);

  void setProxyPass(String password);

  void setTimeout(int millis);

  int getTimeout();

  void setSSLSocketFactory(SSLSocketFactory factory);

  void setSocketFactory(SocketFactory factory);

  void setTrustManagers(TrustManager[] managers);
}
