/*
 * Checked exception mapped to the OperationException SOAP fault of the same service. JAX-WS fills
 * faultInfo with the fault detail, so callers can read the server's data beyond the message text.
 */
package com.oracle.xmlns.oxp.service.voservice;

import javax.xml.ws.WebFault;

@WebFault(name="OperationException",targetNamespace="http://xmlns.oracle.com/oxp/service/voService", faultBean="com.oracle.xmlns.oxp.service.voservice.types.OperationException")
public class OperationException
    extends Exception {
    private com.oracle.xmlns.oxp.service.voservice.types.OperationException faultInfo;

    public OperationException(String message,
                              com.oracle.xmlns.oxp.service.voservice.types.OperationException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Also keeps the underlying cause for chaining; getFaultInfo returns whichever bean was passed
     * in or set last.
     */
    public OperationException(String message,
                              com.oracle.xmlns.oxp.service.voservice.types.OperationException faultInfo,
                              Throwable t) {
        super(message, t);
        this.faultInfo = faultInfo;
    }

    public com.oracle.xmlns.oxp.service.voservice.types.OperationException getFaultInfo() {
        return this.faultInfo;
    }
    public void setFaultInfo(com.oracle.xmlns.oxp.service.voservice.types.OperationException faultInfo) {
        this.faultInfo = faultInfo;
    }
}
