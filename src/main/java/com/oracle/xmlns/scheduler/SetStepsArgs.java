/*
 * Sends request parameters plus a list of StepArgs for setStepsArgs. The list has no setter:
 * callers fill the list returned by getStepArgsList. Elements are written parameters first, then
 * one stepArgsList element per entry.
 */
package com.oracle.xmlns.scheduler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.oracle.xmlns.scheduler.types.RequestParameters;
import com.oracle.xmlns.scheduler.types.StepArgs;

/**
 * Request wrapper of setStepsArgs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestParameters",
    "stepArgsList"
})
@XmlRootElement(name = "setStepsArgs", namespace = "http://xmlns.oracle.com/scheduler")
public class SetStepsArgs {

    // Qualified child, written first. Null omits it.
    @XmlElement(name = "requestParameters", namespace = "http://xmlns.oracle.com/scheduler")
    protected RequestParameters requestParameters;
    // JAXB fills this field directly on unmarshal and leaves it null when no elements arrive.
    @XmlElement(name = "stepArgsList", namespace = "http://xmlns.oracle.com/scheduler")
    protected List<StepArgs> stepArgsList;

    public RequestParameters getRequestParameters() {
        return requestParameters;
    }

    public void setRequestParameters(RequestParameters value) {
        this.requestParameters = value;
    }

    // Returns the live list, creating it on first call, so a null field becomes an empty list.
    // Changes to the returned list change the request. An empty list marshals no stepArgsList
    // elements.
    public List<StepArgs> getStepArgsList() {
        if (stepArgsList == null) {
            stepArgsList = new ArrayList<StepArgs>();
        }
        return this.stepArgsList;
    }

}
