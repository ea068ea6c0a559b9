// Stand-in for the outside web-service metadata library (oracle.webservices.model): the services of
// one WSDL, as MddsModelFactory reads them.
package oracle.webservices.model;

public class Model {
  private final Service[] m_services;

  public Model(Service[] services) {
    m_services = services;
  }

  public Service[] getServices() {
    return m_services;
  }
}
