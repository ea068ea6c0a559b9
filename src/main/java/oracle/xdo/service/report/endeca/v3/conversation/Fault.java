package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.ws.WebFault;

/**
 * A SOAP fault.
 * 
 */
@WebFault(faultBean = "java.lang.Object", targetNamespace = "http://www.endeca.com/MDEX/conversation/2/0", name = "Fault")
public class Fault
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private Object faultInfo;

    /**
     * 
     * @param faultInfo
     * @param message
     */
    public Fault(String message, Object faultInfo) {
        // The message goes to the exception. faultInfo is kept apart as the object placed in the
        // SOAP fault detail, and it may be of any type because the fault bean is declared as
        // Object.
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param faultInfo
     * @param cause
     * @param message
     */
    public Fault(String message, Object faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: java.lang.Object
     */
    public Object getFaultInfo() {
        return faultInfo;
    }

    /**
     * 
     * @param faultInfo
     */
    public void setFaultInfo(Object faultInfo) {
        this.faultInfo = faultInfo;
    }

}
