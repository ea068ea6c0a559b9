// Stand-in for the outside end point registry's end point (oracle.bi.endpointmanager.pub).
package oracle.bi.endpointmanager.pub;

import java.net.URL;

import javax.net.ssl.SSLContext;

public interface RegisteredEndpoint
{
  URL getURL();

  Integer getPort();

  Integer getSSLPort();

  SSLContext getSSLContext();

  String getListenAddress();

  String getClientListenAddress();

  String getMachine();

  String getInstanceId();

  String getServiceEndpoint();

  boolean isUseFrontEndHost();
}
