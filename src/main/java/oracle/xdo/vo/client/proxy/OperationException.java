/*
 * Checked exception for the OperationException SOAP fault of voService, thrown by the JAX-WS
 * client when that fault comes back from any operation that declares it. The fault detail,
 * unmarshalled into the generated bean, lives in faultInfo, which can be read through getFaultInfo
 * and replaced through setFaultInfo.
 */
package oracle.xdo.vo.client.proxy;

import javax.xml.ws.WebFault;

@WebFault(faultBean = "com.oracle.xmlns.oxp.service.voservice.OperationException", name = "OperationException", targetNamespace = "http://xmlns.oracle.com/oxp/service/voService")
public class OperationException extends Exception 
{    
    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private com.oracle.xmlns.oxp.service.voservice.OperationException faultInfo;

    public OperationException(String message, com.oracle.xmlns.oxp.service.voservice.OperationException faultInfo) 
    { 
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Use this form when wrapping another Throwable, so its trace is chained while faultInfo still
     * carries the server's detail.
     */
    public OperationException(String message, com.oracle.xmlns.oxp.service.voservice.OperationException faultInfo, Throwable cause) 
    { 
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public com.oracle.xmlns.oxp.service.voservice.OperationException getFaultInfo() 
    { 
        return faultInfo;
    }

    public void setFaultInfo(com.oracle.xmlns.oxp.service.voservice.OperationException faultInfo) 
    {
        this.faultInfo = faultInfo;
    }

}
