/*
 * Checked exception that wraps an IllegalStateException fault bean. The @WebFault name and
 * namespace tie it to the matching fault element, and getFaultInfo hands the bean back.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.ws.WebFault;

/**
 * Fault wrapper of the IllegalStateException fault; the bean carries the fault detail.
 */
@WebFault(name = "IllegalStateException", targetNamespace = "http://xmlns.oracle.com/scheduler")
public class IllegalStateException_Exception extends Exception {

    /**
     * Fixed so the serialized form does not rest on a computed UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A same-package IllegalStateException takes precedence over java.lang's. The constructors
     * store it without a null check.
     */
    private IllegalStateException faultInfo;

    public IllegalStateException_Exception(String message, IllegalStateException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Variant that also records the throwable that caused the fault.
     */
    public IllegalStateException_Exception(String message, IllegalStateException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public IllegalStateException getFaultInfo() {
        return faultInfo;
    }

}
