// Stand-in for the outside web-service metadata library (oracle.webservices.model.soap): the SOAP
// action of a bound operation.
package oracle.webservices.model.soap;

import javax.xml.namespace.QName;

public class SoapOperation {
  public static final QName EXTENSION_TYPE = new QName("http://schemas.xmlsoap.org/wsdl/soap/", "operation");

  private final String m_action;

  public SoapOperation(String action) {
    m_action = action;
  }

  public String getSoapAction() {
    return m_action;
  }
}
