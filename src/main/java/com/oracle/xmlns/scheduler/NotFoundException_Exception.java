/*
 * Checked exception that wraps the NotFoundException fault bean. The message goes to Exception,
 * and the bean stays available through getFaultInfo.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.ws.WebFault;

/**
 * Fault wrapper of the NotFoundException fault; the bean carries the fault detail.
 */
@WebFault(name = "NotFoundException", targetNamespace = "http://xmlns.oracle.com/scheduler")
public class NotFoundException_Exception extends Exception {

    /**
     * Explicit UID for the serialized form.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Assigned once per constructor call. Null is accepted and returned as is.
     */
    private NotFoundException faultInfo;

    public NotFoundException_Exception(String message, NotFoundException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Records the cause in addition to the bean.
     */
    public NotFoundException_Exception(String message, NotFoundException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public NotFoundException getFaultInfo() {
        return faultInfo;
    }

}
