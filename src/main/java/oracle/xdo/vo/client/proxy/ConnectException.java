/*
 * Checked exception for the ConnectException SOAP fault of voService, which the JAX-WS client
 * throws when that fault arrives because @WebFault binds the fault element to this class. The
 * unmarshalled fault detail bean is kept in faultInfo, where getFaultInfo reads it and
 * setFaultInfo can replace it.
 */
package oracle.xdo.vo.client.proxy;

import javax.xml.ws.WebFault;

@WebFault(faultBean = "com.oracle.xmlns.oxp.service.voservice.ConnectException", name = "ConnectException", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService")
public class ConnectException extends Exception 
{    
    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private com.oracle.xmlns.oxp.service.voservice.ConnectException faultInfo;

    public ConnectException(String message, com.oracle.xmlns.oxp.service.voservice.ConnectException faultInfo) 
    { 
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Keeps the cause as well, so a lower-level failure stays in the stack trace beside the fault
     * detail.
     */
    public ConnectException(String message, com.oracle.xmlns.oxp.service.voservice.ConnectException faultInfo, Throwable cause) 
    { 
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public com.oracle.xmlns.oxp.service.voservice.ConnectException getFaultInfo() 
    { 
        return faultInfo;
    }

    public void setFaultInfo(com.oracle.xmlns.oxp.service.voservice.ConnectException faultInfo) 
    {
        this.faultInfo = faultInfo;
    }

}
