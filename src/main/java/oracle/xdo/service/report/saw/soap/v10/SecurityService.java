/*
 * Provides a JAX-WS client for SecurityService. The constructor fixes the WSDL and service name,
 * and each getter call creates a proxy for the SOAP port.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * JAX-WS client of SecurityService; the caller gives the WSDL location and service name.
 */
@WebServiceClient(name = "SecurityService", targetNamespace = "urn://oracle.bi.webservices/private/v10", wsdlLocation = "http://biserver.example:7001/analytics/saw.dll/wsdl/v10/private")
public class SecurityService extends Service {

  /**
   * The caller's WSDL URL and service QName are used instead of the location in the annotation.
   */
  public SecurityService(URL wsdlLocation, QName serviceName) {
    super(wsdlLocation, serviceName);
  }

  @WebEndpoint(name = "SecurityServiceSoap")
  public SecurityServiceSoap getSecurityServiceSoap(WebServiceFeature... features) {
    // Creates a new proxy on each call for the port QName in the service namespace, and passes any
    // features to the runtime unchanged.
    return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "SecurityServiceSoap"), SecurityServiceSoap.class, features);
  }
}
