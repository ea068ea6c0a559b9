/*
 * Checked exception that carries an IllegalArgumentException fault bean across the service
 * boundary. JAX-WS pairs the message with the bean that getFaultInfo returns.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.ws.WebFault;

/**
 * Fault wrapper of the IllegalArgumentException fault; the bean carries the fault detail.
 */
@WebFault(name = "IllegalArgumentException", targetNamespace = "http://xmlns.oracle.com/scheduler")
public class IllegalArgumentException_Exception extends Exception {

    /**
     * Fixed value, so the serialized form does not depend on a computed default UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Same-package types shadow java.lang, so this names the package's IllegalArgumentException
     * where one exists. It is stored as given and may be null.
     */
    private IllegalArgumentException faultInfo;

    public IllegalArgumentException_Exception(String message, IllegalArgumentException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Keeps the underlying cause as well as the fault bean.
     */
    public IllegalArgumentException_Exception(String message, IllegalArgumentException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public IllegalArgumentException getFaultInfo() {
        return faultInfo;
    }

}
