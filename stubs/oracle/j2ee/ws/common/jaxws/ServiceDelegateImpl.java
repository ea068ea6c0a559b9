// Stand-in for the outside web-service runtime (oracle.j2ee.ws.common.jaxws): a JAX-WS client
// service for a WSDL, handed on to javax.xml.ws.Service.
package oracle.j2ee.ws.common.jaxws;

import java.net.URL;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class ServiceDelegateImpl {
  /** The WSDL the service was made from, read with wsdl4j. */
  public static class WSDLMetadata {
    private final URL m_wsdl;

    WSDLMetadata(URL wsdl) {
      m_wsdl = wsdl;
    }

    public Definition getDefinition() throws WSDLException {
      return WSDLFactory.newInstance().newWSDLReader().readWSDL(m_wsdl.toString());
    }
  }

  private final URL m_wsdl;
  private final Service m_service;

  /** serviceClass names the vendor's service class; the JAX-WS runtime on the class path is used. */
  public ServiceDelegateImpl(URL wsdl, QName serviceName, Class<? extends Service> serviceClass) {
    m_wsdl = wsdl;
    m_service = Service.create(wsdl, serviceName);
  }

  public WSDLMetadata getWSDLMetadata() {
    return new WSDLMetadata(m_wsdl);
  }

  public <T> T getPort(QName portName, Class<T> type) {
    return m_service.getPort(portName, type);
  }
}
