// Stand-in for the outside web-service runtime (oracle.webservices): the vendor's JAX-WS service
// class; callers only name it when asking ServiceDelegateImpl for a port.
package oracle.webservices;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class OracleService extends Service {
  protected OracleService(URL wsdl, QName serviceName) {
    super(wsdl, serviceName);
  }
}
