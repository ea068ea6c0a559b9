/*
 * Reports a finished job back to the scheduler: the request id, its final State and an optional
 * message. They are marshalled in that order as unqualified children of a qualified root element.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.oracle.xmlns.scheduler.types.State;

/**
 * Request wrapper of onJobCompletion.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestId",
    "state",
    "resultMessage"
})
@XmlRootElement(name = "onJobCompletion", namespace = "http://xmlns.oracle.com/scheduler")
public class OnJobCompletion {

    // Primitive, so 0 is sent when unset.
    @XmlElement(name = "requestId", namespace = "")
    protected long requestId;
    // A null state leaves the element out.
    @XmlElement(name = "state", namespace = "")
    protected State state;
    // May be null, in which case JAXB omits the element by default.
    @XmlElement(name = "resultMessage", namespace = "")
    protected String resultMessage;

    public long getRequestId() {
        return requestId;
    }

    // Plain assignment with no range check. Negative or zero ids pass through unchanged.
    public void setRequestId(long value) {
        this.requestId = value;
    }

    public State getState() {
        return state;
    }

    public void setState(State value) {
        this.state = value;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String value) {
        this.resultMessage = value;
    }

}
