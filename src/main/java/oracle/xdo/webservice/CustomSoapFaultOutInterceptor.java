/*
 * Outbound CXF interceptor that, on both the message and the fault path, stores on the message a
 * map binding the prefix soapenv to the SOAP 1.1 envelope namespace.
 */
package oracle.xdo.webservice;

import java.util.HashMap;
import java.util.Map;

import oracle.xdo.common.log.Logger;

import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.binding.soap.interceptor.AbstractSoapInterceptor;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.phase.Phase;

public class CustomSoapFaultOutInterceptor extends AbstractSoapInterceptor {
    
    private static final String SOAPENV = "soapenv";
    private static final String SOAPENVNS = "http://schemas.xmlsoap.org/soap/envelope/";
    /**
     * Message property key under which the CXF SOAP writer looks for extra namespace prefixes to
     * declare on the envelope.
     */
    private static final String SOAPENVNSMAP = "soap.env.ns.map";
    
    public CustomSoapFaultOutInterceptor(){
        super(Phase.PREPARE_SEND);
    }

    @Override
    public void handleMessage(SoapMessage message)
            throws Fault {
        Logger.log("CustomSoapFaultOutInterceptor::handleMessage BEGIN", 1);
        setNSMap(message);
    }
    
    @Override
    public void handleFault(SoapMessage message) throws Fault {
        Logger.log("CustomSoapFaultOutInterceptor::handleFault BEGIN", 1);
        setNSMap(message);
    }

    private void setNSMap(SoapMessage message) {
        Map<String, String> hmap = new HashMap<String, String>();
        hmap.put(SOAPENV, SOAPENVNS);
        // A fresh map replaces any existing value under this key instead of merging with it.
        message.put(SOAPENVNSMAP, hmap);
    }
}
