// Stand-in for the outside web-service metadata library (oracle.webservices.model): a bound
// operation, its input message and its SOAP action (extension SoapOperation.EXTENSION_TYPE).
package oracle.webservices.model;

import javax.xml.namespace.QName;

import oracle.webservices.model.soap.SoapOperation;

public class Operation {
  private final String m_name;
  private final Message m_input;
  private final SoapOperation m_soap;

  public Operation(String name, Message input, SoapOperation soap) {
    m_name = name;
    m_input = input;
    m_soap = soap;
  }

  public String getOperationName() {
    return m_name;
  }

  public Message getInputMessage() {
    return m_input;
  }

  public Object getExtension(QName type) {
    return SoapOperation.EXTENSION_TYPE.equals(type) ? m_soap : null;
  }
}
