/*
 * Builds JAX-WS client proxies for the QAS_QRY_SERVICE web service. A static block parses the
 * fixed WSDL location once when the class loads. The no-argument constructor pairs that location
 * with the service's qualified name, while the two-argument constructor takes both from the
 * caller. Each getter then asks the base Service for a proxy bound to the QAS_QRY_SERVICE_Port
 * port.
 */
package com.oracle.xmlns.enterprise.tools.services.qas_qry_service;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "QAS_QRY_SERVICE", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/services/QAS_QRY_SERVICE.1", wsdlLocation = "http://ws-gateway.example/PSIGW/PeopleSoftServiceListeningConnector/QAS_QRY_SERVICE.1.wsdl")
public class QASQRYSERVICE
    extends Service
{

    /**
     * Set once when the class loads and shared by every instance made with the no-argument
     * constructor.
     */
    private final static URL QASQRYSERVICE_WSDL_LOCATION;

    static {
        URL url = null;
        try {
            url = new URL("http://ws-gateway.example/PSIGW/PeopleSoftServiceListeningConnector/QAS_QRY_SERVICE.1.wsdl");
        } catch (MalformedURLException e) {
            // A malformed address only prints the trace, so url stays null and null is stored
            // below.
            e.printStackTrace();
        }
        QASQRYSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets callers supply a different WSDL location or service name instead of the built-in pair.
     */
    public QASQRYSERVICE(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public QASQRYSERVICE() {
        super(QASQRYSERVICE_WSDL_LOCATION, new QName("http://xmlns.oracle.com/Enterprise/Tools/services/QAS_QRY_SERVICE.1", "QAS_QRY_SERVICE"));
    }

    /**
     * 
     * @return
     *     returns QASQRYSERVICEPortType
     */
    @WebEndpoint(name = "QAS_QRY_SERVICE_Port")
    public QASQRYSERVICEPortType getQASQRYSERVICEPort() {
        // Returns a proxy implementing the port type interface for the named port, which must be a
        // port the WSDL lists under this service.
        return super.getPort(new QName("http://xmlns.oracle.com/Enterprise/Tools/services/QAS_QRY_SERVICE.1", "QAS_QRY_SERVICE_Port"), QASQRYSERVICEPortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns QASQRYSERVICEPortType
     */
    @WebEndpoint(name = "QAS_QRY_SERVICE_Port")
    public QASQRYSERVICEPortType getQASQRYSERVICEPort(WebServiceFeature... features) {
        // Same lookup as the no-argument variant, except that the passed features configure the
        // returned proxy.
        return super.getPort(new QName("http://xmlns.oracle.com/Enterprise/Tools/services/QAS_QRY_SERVICE.1", "QAS_QRY_SERVICE_Port"), QASQRYSERVICEPortType.class, features);
    }

}
