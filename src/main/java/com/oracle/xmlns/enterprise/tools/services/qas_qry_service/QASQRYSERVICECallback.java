/*
 * Builds JAX-WS client proxies for the QAS_QRY_SERVICE_Callback service, which is described in the
 * same WSDL and namespace as QASQRYSERVICE. A static block parses the fixed WSDL location once
 * when the class loads. The no-argument constructor combines that location with the callback
 * service name, while the other constructor takes both from the caller. Each getter asks the base
 * Service for a proxy on the QAS_QRY_SERVICE_CallbackPort port.
 */
package com.oracle.xmlns.enterprise.tools.services.qas_qry_service;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "QAS_QRY_SERVICE_Callback", targetNamespace = "http://xmlns.oracle.com/Enterprise/Tools/services/QAS_QRY_SERVICE.1", wsdlLocation = "http://ws-gateway.example/PSIGW/PeopleSoftServiceListeningConnector/QAS_QRY_SERVICE.1.wsdl")
public class QASQRYSERVICECallback
    extends Service
{

    /**
     * Set once when the class loads and reused by every instance built with the no-argument
     * constructor.
     */
    private final static URL QASQRYSERVICECALLBACK_WSDL_LOCATION;

    static {
        URL url = null;
        try {
            url = new URL("http://ws-gateway.example/PSIGW/PeopleSoftServiceListeningConnector/QAS_QRY_SERVICE.1.wsdl");
        } catch (MalformedURLException e) {
            // On a malformed address only the trace is printed, so url stays null and null is
            // stored below.
            e.printStackTrace();
        }
        QASQRYSERVICECALLBACK_WSDL_LOCATION = url;
    }

    /**
     * Allows another WSDL copy or another service name to be used instead of the built-in ones.
     */
    public QASQRYSERVICECallback(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public QASQRYSERVICECallback() {
        // The service name differs from QASQRYSERVICE's only in its local part, so both services
        // resolve within one WSDL.
        super(QASQRYSERVICECALLBACK_WSDL_LOCATION, new QName("http://xmlns.oracle.com/Enterprise/Tools/services/QAS_QRY_SERVICE.1", "QAS_QRY_SERVICE_Callback"));
    }

    /**
     * 
     * @return
     *     returns QASQRYSERVICECallbackPortType
     */
    @WebEndpoint(name = "QAS_QRY_SERVICE_CallbackPort")
    public QASQRYSERVICECallbackPortType getQASQRYSERVICECallbackPort() {
        // Returns a proxy implementing the callback port type interface for the named port, which
        // the WSDL must list under this service.
        return super.getPort(new QName("http://xmlns.oracle.com/Enterprise/Tools/services/QAS_QRY_SERVICE.1", "QAS_QRY_SERVICE_CallbackPort"), QASQRYSERVICECallbackPortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns QASQRYSERVICECallbackPortType
     */
    @WebEndpoint(name = "QAS_QRY_SERVICE_CallbackPort")
    public QASQRYSERVICECallbackPortType getQASQRYSERVICECallbackPort(WebServiceFeature... features) {
        // Same lookup as the no-argument variant, with the passed features configuring the
        // returned proxy.
        return super.getPort(new QName("http://xmlns.oracle.com/Enterprise/Tools/services/QAS_QRY_SERVICE.1", "QAS_QRY_SERVICE_CallbackPort"), QASQRYSERVICECallbackPortType.class, features);
    }

}
