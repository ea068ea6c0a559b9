/*
 * Carries the State result of getRequestState as a JAXB root element, bound through its field
 * rather than its accessors.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.oracle.xmlns.scheduler.types.State;

/**
 * Response wrapper of getRequestState.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "state"
})
@XmlRootElement(name = "getRequestStateResponse", namespace = "http://xmlns.oracle.com/scheduler")
public class GetRequestStateResponse {

    // Written as an unqualified child element. It stays null if the reply has no state element, so
    // callers of getState must handle null.
    @XmlElement(name = "state", namespace = "")
    protected State state;

    public State getState() {
        return state;
    }

    public void setState(State value) {
        this.state = value;
    }

}
