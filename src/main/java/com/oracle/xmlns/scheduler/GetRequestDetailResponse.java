/*
 * Carries the single result of the getRequestDetail operation as a JAXB root element. JAXB reads
 * and writes the field directly, so the accessors serve only Java callers.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.oracle.xmlns.scheduler.types.RequestDetail;

/**
 * Response wrapper of getRequestDetail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestDetail"
})
@XmlRootElement(name = "getRequestDetailResponse", namespace = "http://xmlns.oracle.com/scheduler")
public class GetRequestDetailResponse {

    // Bound as an unqualified child element with an empty namespace, unlike the qualified root. It
    // is null when the reply has no requestDetail element.
    @XmlElement(name = "requestDetail", namespace = "")
    protected RequestDetail requestDetail;

    public RequestDetail getRequestDetail() {
        return requestDetail;
    }

    public void setRequestDetail(RequestDetail value) {
        this.requestDetail = value;
    }

}
