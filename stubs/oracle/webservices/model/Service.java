// Stand-in for the outside web-service metadata library (oracle.webservices.model): a WSDL service
// and its ports.
package oracle.webservices.model;

import javax.xml.namespace.QName;

public class Service {
  private final QName m_name;
  private final Port[] m_ports;

  public Service(QName name, Port[] ports) {
    m_name = name;
    m_ports = ports;
  }

  public QName getName() {
    return m_name;
  }

  public Port[] getPorts() {
    return m_ports;
  }
}
