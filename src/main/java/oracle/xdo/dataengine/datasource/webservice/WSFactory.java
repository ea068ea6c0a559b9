/*
 * Picks the concrete request class for a numeric security mode; any value other than the two
 * handled gives the SOAP request, so an unknown mode never yields null.
 */
package oracle.xdo.dataengine.datasource.webservice;

public class WSFactory {

    public static WSRequest  createRequest(int securityMode)
    {
        WSService  service = null;
        // 2: HTTP authentication, 3: SSL, otherwise plain SOAP
        if (securityMode == 2)
        {
          service = new WSHttpRequest();
        }
        else if (securityMode == 3)
        {
          service = new WSHttpSSLRequest();
        }
        else
        {
          service = new WSSoapRequest();
        }
        return service;
    }
    
}
