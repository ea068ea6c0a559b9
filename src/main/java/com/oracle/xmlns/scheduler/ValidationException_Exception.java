/*
 * Checked exception that JAX-WS throws to the caller when the service answers with a
 * ValidationException fault. The unmarshalled fault detail travels with it and is read through
 * getFaultInfo.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.ws.WebFault;

/**
 * Fault wrapper of the ValidationException fault; the bean carries the fault detail.
 */
@WebFault(name = "ValidationException", targetNamespace = "http://xmlns.oracle.com/scheduler")
public class ValidationException_Exception extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Set once by either constructor and never changed afterwards. getFaultInfo returns it exactly
     * as given, which may be null.
     */
    private ValidationException faultInfo;

    public ValidationException_Exception(String message, ValidationException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public ValidationException_Exception(String message, ValidationException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public ValidationException getFaultInfo() {
        return faultInfo;
    }

}
