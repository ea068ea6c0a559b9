/*
 * Client factory for the catalog service. It is built from a WSDL location and a service name, and
 * hands out typed proxies for the SOAP port.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * JAX-WS client of WebCatalogService; the caller gives the WSDL location and service name.
 */
@WebServiceClient(name = "WebCatalogService", targetNamespace = "urn://oracle.bi.webservices/private/v10", wsdlLocation = "http://biserver.example:7001/analytics/saw.dll/wsdl/v10/private")
public class WebCatalogService extends Service {

  /**
   * This is the only constructor, so this code never uses the wsdlLocation in the class
   * annotation. The WSDL given here must declare a service with this QName.
   */
  public WebCatalogService(URL wsdlLocation, QName serviceName) {
    super(wsdlLocation, serviceName);
  }

  /**
   * Asks the base Service for a proxy of the WebCatalogServiceSoap port, named by its QName in the
   * service namespace. Any features passed apply to that proxy.
   */
  @WebEndpoint(name = "WebCatalogServiceSoap")
  public WebCatalogServiceSoap getWebCatalogServiceSoap(WebServiceFeature... features) {
    return super.getPort(new QName("urn://oracle.bi.webservices/private/v10", "WebCatalogServiceSoap"), WebCatalogServiceSoap.class, features);
  }
}
