// Stand-in for the outside web-service metadata library (oracle.webservices.model.soap): the SOAP
// address of a port. Its extension type is named in the SOAP WSDL-binding namespace the callers
// look for, for SOAP 1.1 and 1.2 ports alike.
package oracle.webservices.model.soap;

import javax.xml.namespace.QName;

public class SoapPort {
  public static final QName EXTENSION_TYPE = new QName("http://schemas.xmlsoap.org/wsdl/soap/", "address");

  private final String m_address;

  public SoapPort(String address) {
    m_address = address;
  }

  public String getAddressUrl() {
    return m_address;
  }
}
