// Stand-in for the outside web-service metadata library (oracle.webservices.model): a WSDL port,
// the operations of its binding, and its SOAP address (extension SoapPort.EXTENSION_TYPE) when the
// binding is a SOAP one.
package oracle.webservices.model;

import javax.xml.namespace.QName;

import oracle.webservices.model.soap.SoapPort;

public class Port {
  private final String m_name;
  private final QName m_binding;
  private final Operation[] m_operations;
  private final SoapPort m_soap;

  public Port(String name, QName binding, Operation[] operations, SoapPort soap) {
    m_name = name;
    m_binding = binding;
    m_operations = operations;
    m_soap = soap;
  }

  public String getName() {
    return m_name;
  }

  public QName getBindingName() {
    return m_binding;
  }

  public Operation[] getOperations() {
    return m_operations;
  }

  public QName[] getExtensionTypes() {
    return m_soap == null ? new QName[0] : new QName[] { SoapPort.EXTENSION_TYPE };
  }

  public Object getExtension(QName type) {
    return SoapPort.EXTENSION_TYPE.equals(type) ? m_soap : null;
  }
}
