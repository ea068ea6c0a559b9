/*
 * Wraps the request id for deleteRequest. JAXB writes it as the root element deleteRequest in the
 * scheduler namespace, with one qualified requestId child.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper of deleteRequest.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestId"
})
@XmlRootElement(name = "deleteRequest", namespace = "http://xmlns.oracle.com/scheduler")
public class DeleteRequest {

    // A primitive long is always marshalled, so an unset id is sent as 0, and a missing element
    // unmarshals to 0.
    @XmlElement(name = "requestId", namespace = "http://xmlns.oracle.com/scheduler")
    protected long requestId;

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long value) {
        this.requestId = value;
    }

}
