/*
 * Builds a JAX-WS client for the session SOAP service with MTOM turned on and stores it in the
 * inherited session-service logic. Both createService overloads end in one path. That path reads
 * the QName from SAWSessionService's WebServiceClient annotation and turns the endpoint into a URL
 * with Utils.getUrl. It then opens the port with MTOM, sends calls to soapEndpoint, sets the HTTP
 * streaming chunk size and stores the port through setService.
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
import oracle.xdo.service.report.saw.soap.v7.SAWSessionService;
import oracle.xdo.service.report.saw.soap.v7.SAWSessionServiceSoap;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;

/**
 * Implements SawSessionService, using SAWSessionService of soap v7 with MTOM.
 *
 */
public class SawMtomSessionServiceImpl
  extends AbstractSawSessionService
  implements SawSessionService {
  public SawMtomSessionServiceImpl() { }

  /**
   * {@inheritDoc}
   */
  public void createService(String soapEndpoint) throws ServiceException {
    // An immutable empty map lets the one-argument call reuse the full setup below.
    createService(soapEndpoint, Collections.EMPTY_MAP);
  }

  /**
   * {@inheritDoc}
   */
  public void createService(String soapEndpoint,
                            Map<Constants.Soap, String> properties) throws ServiceException {
    try {
      // Reading the annotation ties the QName to whatever the generated SAWSessionService class
      // declares.
      final WebServiceClient wsClient =
        SAWSessionService.class.getAnnotation(WebServiceClient.class);
      final String sTargetNamespace = wsClient.targetNamespace();
      final String name = wsClient.name();
      String urlString = Utils.getUrl(soapEndpoint);
      // An unparseable string fails here with MalformedURLException, surfaced to the caller as
      // ServiceException.
      URL url = new URL(urlString);
      if (Logger.isEnabled(1))
        Logger.log("target name space: " + sTargetNamespace + ", name: " + name +
                   ", url: " + url.toString(), 1);

      SAWSessionService service =
        new SAWSessionService(url, new QName(sTargetNamespace, name));

      // A threshold of one byte means any binary payload of one byte or more is eligible for MTOM
      // attachment.
      SAWSessionServiceSoap soap = service.getSAWSessionServiceSoap(new MTOMFeature(1));
      Map<String, Object> context = null;
      BindingProvider bindingProvider = (BindingProvider) soap;
      // The endpoint address is replaced with the raw soapEndpoint, so requests do not go to the
      // address given in the WSDL.
      bindingProvider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                                              soapEndpoint);

      int chunkSize = 8192;
      context = bindingProvider.getRequestContext();
      // Chunked streaming with 8192-byte chunks lets large requests be sent without fixing their
      // length first.
      context.put(com.sun.xml.ws.developer.JAXWSProperties.HTTP_CLIENT_STREAMING_CHUNK_SIZE,
                  chunkSize);
      // Configuration is finished before the port is stored, so callers of the parent never see an
      // unconfigured port.
      setService(soap);
    } catch (MalformedURLException e) {
      throw new ServiceException(e);
    }
  }


  /**
   * {@inheritDoc}
   */
  public void setService(Object aService) {
    // Anything other than a SAWSessionServiceSoap fails this cast with ClassCastException.
    super.setSAWSessionServiceSoap((SAWSessionServiceSoap) aService);
  }

}
