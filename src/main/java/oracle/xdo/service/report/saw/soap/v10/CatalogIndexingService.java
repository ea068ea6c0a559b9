/*
 * JAX-WS client service that hands out typed proxies for the CatalogIndexingServiceSoap port.
 * Constructors without a URL take the built-in WSDL location through __getWsdlLocation, while
 * those given a URL, and optionally a service QName, use them as passed. Each port getter asks the
 * base Service for a proxy by the port QName in the same namespace, optionally applying the given
 * features.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * The static block sets both final constants once per class load; afterwards exactly one of the
 * parsed URL and the stored exception is non-null.
 */
@WebServiceClient(name="CatalogIndexingService",targetNamespace="urn://oracle.bi.webservices/private/v10",wsdlLocation="http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private")
public class CatalogIndexingService extends Service {private final static URL CATALOGINDEXINGSERVICE_WSDL_LOCATION;private final static WebServiceException CATALOGINDEXINGSERVICE_EXCEPTION;private final static QName CATALOGINDEXINGSERVICE_QNAME=new QName("urn://oracle.bi.webservices/private/v10","CatalogIndexingService");
static{URL url=null;WebServiceException e=null;try{url=new URL("http://bi-server.example:7001/analytics/saw.dll/wsdl/v10/private");
}catch(MalformedURLException ex){e=new WebServiceException(ex);
}CATALOGINDEXINGSERVICE_WSDL_LOCATION=url;
// Keeping the MalformedURLException wrapped rather than thrown lets class initialization succeed;
// the failure surfaces only when a default-location constructor calls __getWsdlLocation, which
// throws that same stored instance each time.
CATALOGINDEXINGSERVICE_EXCEPTION=e;
}public CatalogIndexingService(){super(__getWsdlLocation(),CATALOGINDEXINGSERVICE_QNAME);
}public CatalogIndexingService(WebServiceFeature...features){super(__getWsdlLocation(),CATALOGINDEXINGSERVICE_QNAME,features);
}public CatalogIndexingService(URL wsdlLocation){super(wsdlLocation,CATALOGINDEXINGSERVICE_QNAME);
}public CatalogIndexingService(URL wsdlLocation,WebServiceFeature...features){super(wsdlLocation,CATALOGINDEXINGSERVICE_QNAME,features);
}public CatalogIndexingService(URL wsdlLocation,QName serviceName){super(wsdlLocation,serviceName);
}public CatalogIndexingService(URL wsdlLocation,QName serviceName,WebServiceFeature...features){super(wsdlLocation,serviceName,features);
}/**
 *
 * @return
 *     returns CatalogIndexingServiceSoap
 */@WebEndpoint(name="CatalogIndexingServiceSoap")public CatalogIndexingServiceSoap getCatalogIndexingServiceSoap(){return super.getPort(new QName("urn://oracle.bi.webservices/private/v10","CatalogIndexingServiceSoap"),CatalogIndexingServiceSoap.class);
}/**
 *
 * @param features
 *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
 * @return
 *     returns CatalogIndexingServiceSoap
 */@WebEndpoint(name="CatalogIndexingServiceSoap")public CatalogIndexingServiceSoap getCatalogIndexingServiceSoap(WebServiceFeature...features){return super.getPort(new QName("urn://oracle.bi.webservices/private/v10","CatalogIndexingServiceSoap"),CatalogIndexingServiceSoap.class,features);
}private static URL __getWsdlLocation(){if(CATALOGINDEXINGSERVICE_EXCEPTION!=null){throw CATALOGINDEXINGSERVICE_EXCEPTION;
}return CATALOGINDEXINGSERVICE_WSDL_LOCATION;
}}
