/*
 * Builds a JAX-WS client for the security SOAP service with MTOM turned on and hands it to the
 * inherited security-service logic. The one-argument createService forwards to the two-argument
 * form. That form takes the service QName from the WebServiceClient annotation on SecurityService
 * and gets a URL from the endpoint through Utils.getUrl. It then creates the port, points it at
 * the endpoint, sets a streaming chunk size and stores the port through setService.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.soap.MTOMFeature;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.soap.v7.SecurityService;
import oracle.xdo.service.report.saw.soap.v7.SecurityServiceSoap;
import oracle.xdo.service.report.saw.wrapper.SawSecurityService;

/**
 * Implements SawSecurityService, using SecurityService of soap v7 with MTOM.
 *
 */
public class SawMtomSecurityServiceImpl
  extends AbstractSawSecurityService
  implements SawSecurityService {
  public SawMtomSecurityServiceImpl() {
  }

  /**
   * {@inheritDoc}
   */
  public void createService(String soapEndpoint) throws ServiceException {
    // Passes an immutable empty map so that both overloads share one setup path.
    createService(soapEndpoint, Collections.EMPTY_MAP);
  }

  /**
   * {@inheritDoc}
   */
  public void createService(String soapEndpoint,
                            Map<Constants.Soap, String> properties) throws ServiceException {
    try {
      // Namespace and local name come from the generated class's own annotation, so they match
      // what SecurityService declares.
      final WebServiceClient wsClient =
        SecurityService.class.getAnnotation(WebServiceClient.class);
      final String sTargetNamespace = wsClient.targetNamespace();
      final String name = wsClient.name();
      String urlString = Utils.getUrl(soapEndpoint);
      // A string that is not a valid URL raises MalformedURLException here, which is rethrown
      // below as ServiceException.
      URL url = new URL(urlString);
      if (Logger.isEnabled(1))
        Logger.log("target name space: " + sTargetNamespace + ", name: " + name +
                   ", url: " + url.toString(), 1);

      SecurityService service =
        new SecurityService(url, new QName(sTargetNamespace, name));

      // MTOMFeature(1) enables MTOM with a threshold of one byte, so binary content of at least
      // that size may be sent as an attachment.
      SecurityServiceSoap soap = service.getSecurityServiceSoap(new MTOMFeature(1));
      Map<String, Object> context = null;
      BindingProvider bindingProvider = (BindingProvider) soap;
      // Overrides the address taken from the WSDL so that calls go to soapEndpoint itself rather
      // than to the converted URL.
      bindingProvider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                                              soapEndpoint);

      int chunkSize = 8192;
      context = bindingProvider.getRequestContext();
      // Sets the JAX-WS RI streaming chunk size to 8192 bytes, so request bodies go out in HTTP
      // chunks of that size.
      context.put(com.sun.xml.ws.developer.JAXWSProperties.HTTP_CLIENT_STREAMING_CHUNK_SIZE,
                  chunkSize);
      // Runs only after the port is fully configured, so the parent never holds a half-built port.
      setService(soap);
    } catch (MalformedURLException e) {
      throw new ServiceException(e);
    }
  } //createService

  /**
   * {@inheritDoc}
   */
  public void setService(Object aService) {
    // The cast throws ClassCastException unless the argument is a SecurityServiceSoap port.
    super.setSecurityServiceSoap((SecurityServiceSoap) aService);
  }
}
