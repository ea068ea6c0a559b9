/*
 * Builds a JAX-WS client port for the v7 web catalog service with MTOM enabled, then passes it to
 * setWebCatalogServiceSoap in the AbstractSawCatalogServiceImpl base class. createService reads
 * the service namespace and name from the WebServiceClient annotation on the generated
 * WebCatalogService class. It creates the service from a URL that Utils.getUrl derives from the
 * endpoint. It then points the port's request context at the endpoint itself and turns on chunked
 * transfer. setService must receive a WebCatalogServiceSoap, since it casts without a check.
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
import oracle.xdo.service.report.saw.soap.v7.WebCatalogService;
import oracle.xdo.service.report.saw.soap.v7.WebCatalogServiceSoap;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;

public class SawMtomCatalogServiceImpl extends AbstractSawCatalogServiceImpl
        implements SawCatalogService {
  public SawMtomCatalogServiceImpl() {
    super();
  }

    public void createService(String soapEndpoint) throws ServiceException {
        // The two-argument form never reads its properties map, so passing an empty map changes
        // nothing.
        createService(soapEndpoint, Collections.EMPTY_MAP);
    }

  public void createService(String soapEndpoint, Map<Constants.Soap, String> properties)
    throws ServiceException {

    // Only a malformed URL is turned into a ServiceException; any other failure while building the
    // client propagates unchanged.
    try {
      // Get the JAX-WS client annotation
      WebServiceClient wsClient =
          WebCatalogService.class.getAnnotation(WebServiceClient.class);
      String sTargetNamespace = wsClient.targetNamespace();
      String name = wsClient.name();

      // Create service instance.
      String urlString = Utils.getUrl(soapEndpoint);
      URL url = new URL(urlString);

      // Log initialization parameters.
      if (Logger.isEnabled(1))
        Logger.log("target name space: " + sTargetNamespace + ", name: " + name +
                   ", url: " + url.toString(), 1);
      
      // Create WebCatalogService instance based on URL and service QName.
      WebCatalogService service =
          new WebCatalogService(url, new QName(sTargetNamespace,
                                               name));
      // The int constructor of MTOMFeature enables MTOM with a threshold of 1 byte, so binary
      // content of any nonzero size may be sent as an attachment.
      WebCatalogServiceSoap soap = 
          // Enable MTOM
          service.getWebCatalogServiceSoap(new MTOMFeature(1));

      // Overriding the endpoint address property sends requests to soapEndpoint, whatever address
      // the service description names.
      BindingProvider bindingProvider = (BindingProvider)soap;
      // Reset soap endpoint address with the given one.
      bindingProvider.getRequestContext().put("javax.xml.ws.service.endpoint.address",
                                              soapEndpoint);

      // Use chunked transfer.
      int chunkSize = 8192;
      Map<String,Object> context = bindingProvider.getRequestContext();
      // This JAX-WS reference implementation property makes HTTP requests use chunked transfer in
      // 8192-byte chunks.
      context.put("com.sun.xml.ws.transport.http.client.streaming.chunk.size", chunkSize);
      
      setService(soap);
              
    } catch (MalformedURLException e) {
      throw new ServiceException(e);
    }
  }

  public void setService(Object aService) {
     // Throws ClassCastException for any object that is not a WebCatalogServiceSoap port.
     super.setWebCatalogServiceSoap((WebCatalogServiceSoap)aService);
  }
}
