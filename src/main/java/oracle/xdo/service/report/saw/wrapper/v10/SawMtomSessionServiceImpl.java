/*
 * Builds a JAX-WS client port for the v10 session SOAP service with MTOM turned on, and passes it
 * to the inherited session service through setService. createService reads the service name from
 * the generated class, finds the service description from the endpoint, and sends every call to
 * the endpoint itself. It sets an HTTP streaming chunk size on the request context before
 * installing the port, so it must run before any inherited session call.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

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
import oracle.xdo.service.report.saw.soap.v10.SAWSessionService;
import oracle.xdo.service.report.saw.soap.v10.SAWSessionServiceSoap;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;

public class SawMtomSessionServiceImpl extends AbstractSawSessionService
    implements SawSessionService {

    public SawMtomSessionServiceImpl() {
        super();
    }

    /**
     * Delegates to the two-argument form with an empty property map.
     */
    public void createService(String soapEndpoint) throws ServiceException {
        createService( soapEndpoint, Collections.EMPTY_MAP );
    }

    public void createService(String soapEndpoint,
                              Map<Constants.Soap, String> properties) throws ServiceException {
        try {
            // The QName parts come from the generated SAWSessionService class's @WebServiceClient
            // annotation, so they always match that class.
            WebServiceClient wsClient =
                SAWSessionService.class.getAnnotation(WebServiceClient.class);
            String sTargetNamespace = wsClient.targetNamespace();
            String name = wsClient.name();

            // Used as the WSDL location passed to the generated service constructor; the calls
            // themselves go to soapEndpoint, as set below.
            String urlString = Utils.getUrl(soapEndpoint);
            URL url = new URL(urlString);

            if (Logger.isEnabled(1)) {
                Logger.log("target name space: " + sTargetNamespace +
                           ", name: " + name +
                           ", url: " + url.toString(),
                           1);
            }

            SAWSessionService service = new SAWSessionService(url, new QName(sTargetNamespace, name));
            // MTOMFeature(true) carries binary data as MIME attachments in place of inline base64.
            SAWSessionServiceSoap soap =
                service.getSAWSessionServiceSoap(new MTOMFeature(true));

            BindingProvider bindingProvider = (BindingProvider)soap;
            // Points the port at soapEndpoint, overriding whatever address the WSDL gives.
            bindingProvider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                                                    soapEndpoint);

            //
            // Stream the request
            //
            int chunkSize = 8*1024;
            Map<String, Object> context = bindingProvider.getRequestContext();
            // 8 * 1024 means 8192-byte chunks for the JAX-WS reference implementation's HTTP
            // client, which streams the request instead of holding it whole in memory.
            context.put("com.sun.xml.ws.transport.http.client.streaming.chunk.size", chunkSize);

            setService(soap);
        }
        catch (MalformedURLException e) {
            // Rethrown as the checked JAX-RPC ServiceException declared on this method.
            throw new ServiceException(e);
        }
    }

    /**
     * The object must be a SAWSessionServiceSoap port; any other type fails with
     * ClassCastException.
     */
    public void setService(Object aService) {
        super.setSAWSessionServiceSoap((SAWSessionServiceSoap) aService);
    }

}
