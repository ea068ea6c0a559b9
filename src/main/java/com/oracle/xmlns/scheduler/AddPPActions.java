/*
 * Builds the addPPActions request for JAXB. The scheduler-namespace root element holds a
 * requestParameters child, then one postProcessActions element for each list entry. Callers set
 * the parameters with the setter but add actions to the live list that getPostProcessActions
 * returns, because there is no list setter.
 */
package com.oracle.xmlns.scheduler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.oracle.xmlns.scheduler.types.PostProcessAction;
import com.oracle.xmlns.scheduler.types.RequestParameters;

/**
 * Request wrapper of addPPActions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestParameters",
    "postProcessActions"
})
@XmlRootElement(name = "addPPActions", namespace = "http://xmlns.oracle.com/scheduler")
public class AddPPActions {

    // Both children are qualified in the scheduler namespace, like the root.
    @XmlElement(name = "requestParameters", namespace = "http://xmlns.oracle.com/scheduler")
    protected RequestParameters requestParameters;
    @XmlElement(name = "postProcessActions", namespace = "http://xmlns.oracle.com/scheduler")
    protected List<PostProcessAction> postProcessActions;

    public RequestParameters getRequestParameters() {
        return requestParameters;
    }

    public void setRequestParameters(RequestParameters value) {
        this.requestParameters = value;
    }

    public List<PostProcessAction> getPostProcessActions() {
        // The list is created on first access, so the getter never returns null. A request whose
        // list is null or empty marshals with no postProcessActions elements.
        if (postProcessActions == null) {
            postProcessActions = new ArrayList<PostProcessAction>();
        }
        return this.postProcessActions;
    }

}
