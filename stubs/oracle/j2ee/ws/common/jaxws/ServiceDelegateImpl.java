// Stand-in for the outside web-service runtime (oracle.j2ee.ws.common.jaxws): a JAX-WS client
// service for a WSDL, handed on to javax.xml.ws.Service.
package oracle.j2ee.ws.common.jaxws;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class ServiceDelegateImpl {
  private final Service m_service;

  /** serviceClass names the vendor's service class; the JAX-WS runtime on the class path is used. */
  public ServiceDelegateImpl(URL wsdl, QName serviceName, Class<? extends Service> serviceClass) {
    m_service = Service.create(wsdl, serviceName);
  }

  public <T> T getPort(QName portName, Class<T> type) {
    return m_service.getPort(portName, type);
  }
}
