/*
 * Outbound CXF interceptor that sets the envelope prefix map on both message and fault handling,
 * mapping soapenv to the SOAP 1.1 envelope namespace and xsi to XML Schema instance.
 */
package oracle.xdo.webservice;

import java.util.HashMap;
import java.util.Map;

import oracle.xdo.common.log.Logger;

import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.binding.soap.interceptor.AbstractSoapInterceptor;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.phase.Phase;

public class CustomSoapOutInterceptor extends AbstractSoapInterceptor {
    
    private static final String SOAPENV = "soapenv";
    private static final String SOAPENVNS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "xsi";
    private static final String XSINS = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String SOAPENVNSMAP = "soap.env.ns.map";
    
    public CustomSoapOutInterceptor(){
        // PREPARE_SEND comes before the envelope is written, so the map is in place when prefixes
        // are chosen.
        super(Phase.PREPARE_SEND);
    }

    @Override
    public void handleMessage(SoapMessage message)
            throws Fault {
        Logger.log("CustomSoapOutInterceptor::handleMessage BEGIN", 1);
        setNSMap(message);
    }
    
    @Override
    public void handleFault(SoapMessage message) throws Fault {
        Logger.log("CustomSoapOutInterceptor::handleFault BEGIN", 1);
        setNSMap(message);
    }

    private void setNSMap(SoapMessage message) {
        Map<String, String> hmap = new HashMap<String, String>();
        hmap.put(SOAPENV, SOAPENVNS);
        hmap.put(XSI, XSINS);
        // put replaces the whole entry, so if another interceptor sets the same key later, its map
        // wins and these prefixes are lost.
        message.put(SOAPENVNSMAP, hmap);
    }
}
