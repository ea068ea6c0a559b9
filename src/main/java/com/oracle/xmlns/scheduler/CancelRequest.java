/*
 * Wraps the one request id that cancelRequest sends, as the scheduler-namespace root element
 * cancelRequest with a single qualified requestId child.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper of cancelRequest.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestId"
})
@XmlRootElement(name = "cancelRequest", namespace = "http://xmlns.oracle.com/scheduler")
public class CancelRequest {

    // Because this is a primitive long, the element is always written, and an id that was never
    // set goes out as 0.
    @XmlElement(name = "requestId", namespace = "http://xmlns.oracle.com/scheduler")
    protected long requestId;

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long value) {
        this.requestId = value;
    }

}
