package oracle.xdo.servlet.webservices.security;

import javax.xml.ws.WebFault;

/**
 * Maps to the SOAP fault element fault3 in the v2 namespace; faultInfo carries the detail bean.
 */
@WebFault(name = "fault3", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
public class ConnectException_Exception extends Exception {

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private ConnectException faultInfo;

    public ConnectException_Exception() {
    }

    /**
     * 
     * @param message
     */
    public ConnectException_Exception(String message) {
        super(message);
    }

    /**
     * 
     * @param message
     * @param cause
     */
    public ConnectException_Exception(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public ConnectException_Exception(String message, ConnectException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public ConnectException_Exception(String message, ConnectException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: oracle.xdo.servlet.webservices.security.ConnectException
     */
    public ConnectException getFaultInfo() {
        // Null unless one of the constructors taking a ConnectException was used, so callers must
        // check before reading the detail.
        return faultInfo;
    }

}
