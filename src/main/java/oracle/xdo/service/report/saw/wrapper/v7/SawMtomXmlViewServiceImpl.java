/*
 * Creates an MTOM-enabled JAX-WS client for the XML view SOAP service and gives it to the
 * inherited XML view logic. Both createService forms meet in the two-argument one. It takes the
 * QName from the WebServiceClient annotation of XmlViewService and converts the endpoint with
 * Utils.getUrl. After that it opens the port with MTOM, aims it at soapEndpoint, sets a streaming
 * chunk size and stores it through setService.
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
import oracle.xdo.service.report.saw.soap.v7.XmlViewService;
import oracle.xdo.service.report.saw.soap.v7.XmlViewServiceSoap;
import oracle.xdo.service.report.saw.wrapper.SawXmlViewService;

/**
 * Implements SawXmlViewService using XmlViewServiceSoap of soap v7 with MTOM.
 *
 */
public class SawMtomXmlViewServiceImpl
  extends AbstractSawXmlViewService
  implements SawXmlViewService {
  public SawMtomXmlViewServiceImpl() {

  }

  /**
   * {@inheritDoc}
   */
  public void createService(String soapEndpoint) throws ServiceException {
    // Forwarding with an immutable empty map keeps a single setup path for both overloads.
    createService(soapEndpoint, Collections.EMPTY_MAP);
  }

  /**
   * {@inheritDoc}
   */
  public void createService(String soapEndpoint,
                            Map<Constants.Soap, String> properties) throws ServiceException {
    try {
      // The QName parts are read from the generated XmlViewService annotation, so they follow the
      // stub's declared namespace and name.
      final WebServiceClient wsClient =
        XmlViewService.class.getAnnotation(WebServiceClient.class);
      final String sTargetNamespace = wsClient.targetNamespace();
      final String name = wsClient.name();
      String urlString = Utils.getUrl(soapEndpoint);
      // A malformed result from Utils.getUrl throws MalformedURLException, which the catch below
      // wraps in ServiceException.
      URL url = new URL(urlString);
      if (Logger.isEnabled(1))
        Logger.log("target name space: " + sTargetNamespace + ", name: " + name +
                   ", url: " + url.toString(), 1);

      XmlViewService service =
        new XmlViewService(url, new QName(sTargetNamespace, name));

      // With a one-byte threshold, binary content of one byte or more may travel as an MTOM
      // attachment.
      XmlViewServiceSoap soap = service.getXmlViewServiceSoap(new MTOMFeature(1));
      Map<String, Object> context = null;
      BindingProvider bindingProvider = (BindingProvider) soap;
      // Requests are sent to soapEndpoint exactly, overriding whatever address the WSDL names.
      bindingProvider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                                              soapEndpoint);

      int chunkSize = 8192;
      context = bindingProvider.getRequestContext();
      // Requests are streamed in 8192-byte HTTP chunks through this JAX-WS RI property.
      context.put(com.sun.xml.ws.developer.JAXWSProperties.HTTP_CLIENT_STREAMING_CHUNK_SIZE,
                  chunkSize);
      // Stored last, only once the port carries its address and chunk settings.
      setService(soap);
    } catch (MalformedURLException e) {
      throw new ServiceException(e);
    }
  }


  /**
   * {@inheritDoc}
   */
  public void setService(Object service) {
    // Throws ClassCastException unless given an XmlViewServiceSoap port.
    super.setXmlViewServiceSoap((XmlViewServiceSoap) service);
  }
}
