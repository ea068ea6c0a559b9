/*
 * Checked exception for the RequestNotFoundException fault. It keeps the fault bean next to the
 * message so callers can read the service's detail through getFaultInfo.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.ws.WebFault;

/**
 * Fault wrapper of the RequestNotFoundException fault; the bean carries the fault detail.
 */
@WebFault(name = "RequestNotFoundException", targetNamespace = "http://xmlns.oracle.com/scheduler")
public class RequestNotFoundException_Exception extends Exception {

    /**
     * Explicit UID for the serialized form.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A same-package type of this name shadows nothing in java.lang here. The field is set once
     * and may hold null.
     */
    private RequestNotFoundException faultInfo;

    public RequestNotFoundException_Exception(String message, RequestNotFoundException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Also keeps the underlying cause.
     */
    public RequestNotFoundException_Exception(String message, RequestNotFoundException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public RequestNotFoundException getFaultInfo() {
        return faultInfo;
    }

}
