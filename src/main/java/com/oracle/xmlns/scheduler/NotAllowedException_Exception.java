/*
 * Checked exception that wraps the NotAllowedException fault bean for the scheduler service. The
 * bean passed in is the detail that getFaultInfo returns.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.ws.WebFault;

/**
 * Fault wrapper of the NotAllowedException fault; the bean carries the fault detail.
 */
@WebFault(name = "NotAllowedException", targetNamespace = "http://xmlns.oracle.com/scheduler")
public class NotAllowedException_Exception extends Exception {

    /**
     * Explicit UID for the serialized form.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Set only through the constructors and never replaced, so it keeps whatever bean, possibly
     * null, was passed.
     */
    private NotAllowedException faultInfo;

    public NotAllowedException_Exception(String message, NotAllowedException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Also chains the cause for stack traces.
     */
    public NotAllowedException_Exception(String message, NotAllowedException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public NotAllowedException getFaultInfo() {
        return faultInfo;
    }

}
