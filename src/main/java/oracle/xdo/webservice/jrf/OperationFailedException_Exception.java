/*
 * As a checked exception, it must be declared or caught. JAX-WS turns it into a SOAP fault named
 * by its WebFault annotation and reads the bean through getFaultInfo.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.ws.WebFault;

/**
 * Fault wrapper bound to the empty OperationFailedException bean. The service builds it from a
 * message, a message and its cause, or a cause alone (whose message it takes).
 */
@WebFault(faultBean = "oracle.xdo.webservice.jrf.OperationFailedException", name = "OperationFailedException", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
public class OperationFailedException_Exception extends Exception {

    /**
     * Set explicitly so that Java serialization uses this value instead of one computed from the
     * class's members.
     */
    private static final long serialVersionUID = 1L;

    private OperationFailedException faultInfo;

    public OperationFailedException_Exception(String message, OperationFailedException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public OperationFailedException_Exception(String message, OperationFailedException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Leaves faultInfo null, as do the forms below.
     */
    public OperationFailedException_Exception(String message) {
        super(message);
    }

    public OperationFailedException_Exception(String message, Throwable cause) {
        super(message, cause);
    }

    public OperationFailedException_Exception(Throwable cause) {
        // A null cause gives a null message and no cause; otherwise the cause's own message is
        // used. For example, a cause whose getMessage() returns "disk full" yields "disk full"
        // here, whereas Throwable's cause constructor would use cause.toString() and so prefix the
        // class name.
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public OperationFailedException getFaultInfo() {
        return faultInfo;
    }

}
