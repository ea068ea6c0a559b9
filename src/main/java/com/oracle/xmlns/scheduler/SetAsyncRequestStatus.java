/*
 * Sends an asynchronous job's status update: an execution context string, an AsyncStatus value and
 * a free-text message. All three are qualified children written in propOrder sequence. JAXB binds
 * the fields directly, and any field left null is omitted from the message.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.oracle.xmlns.scheduler.types.AsyncStatus;

/**
 * Request wrapper of setAsyncRequestStatus.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestExecutionContext",
    "status",
    "statusMessage"
})
@XmlRootElement(name = "setAsyncRequestStatus", namespace = "http://xmlns.oracle.com/scheduler")
public class SetAsyncRequestStatus {

    // Passed through as an opaque string. Nothing here checks it, so an empty string reaches the
    // service unchanged, and null drops the element.
    @XmlElement(name = "requestExecutionContext", namespace = "http://xmlns.oracle.com/scheduler")
    protected String requestExecutionContext;
    // Typed as AsyncStatus, so only values of that type can be set. Null leaves the status element
    // out.
    @XmlElement(name = "status", namespace = "http://xmlns.oracle.com/scheduler")
    protected AsyncStatus status;
    // Optional text placed after the status, following propOrder.
    @XmlElement(name = "statusMessage", namespace = "http://xmlns.oracle.com/scheduler")
    protected String statusMessage;

    public String getRequestExecutionContext() {
        return requestExecutionContext;
    }

    public void setRequestExecutionContext(String value) {
        this.requestExecutionContext = value;
    }

    public AsyncStatus getStatus() {
        return status;
    }

    // Stores the value without validation.
    public void setStatus(AsyncStatus value) {
        this.status = value;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String value) {
        this.statusMessage = value;
    }

}
