/*
 * Checked exception for the RuntimeServiceException fault. Despite its name, it extends Exception,
 * so callers must catch or declare it.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.ws.WebFault;

/**
 * Fault wrapper of the RuntimeServiceException fault; the bean carries the fault detail.
 */
@WebFault(name = "RuntimeServiceException", targetNamespace = "http://xmlns.oracle.com/scheduler")
public class RuntimeServiceException_Exception extends Exception {

    /**
     * Explicit UID, independent of class layout.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Whatever bean the constructor received, null included, is what getFaultInfo later returns.
     */
    private RuntimeServiceException faultInfo;

    public RuntimeServiceException_Exception(String message, RuntimeServiceException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Chains the cause as well as storing the bean.
     */
    public RuntimeServiceException_Exception(String message, RuntimeServiceException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public RuntimeServiceException getFaultInfo() {
        return faultInfo;
    }

}
