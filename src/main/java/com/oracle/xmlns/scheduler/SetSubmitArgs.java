/*
 * Sends request parameters and a list of string arguments for setSubmitArgs. Arguments are added
 * through the list that getArguments returns, and each entry marshals as its own arguments element
 * after requestParameters.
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

/**
 * Request wrapper of setSubmitArgs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestParameters",
    "arguments"
})
@XmlRootElement(name = "setSubmitArgs", namespace = "http://xmlns.oracle.com/scheduler")
public class SetSubmitArgs {

    // Qualified child placed before the arguments. Null omits it.
    @XmlElement(name = "requestParameters", namespace = "http://xmlns.oracle.com/scheduler")
    protected RequestParameters requestParameters;
    // Populated directly by JAXB on unmarshal. It stays null until the getter is called or
    // elements are read.
    @XmlElement(name = "arguments", namespace = "http://xmlns.oracle.com/scheduler")
    protected List<String> arguments;

    public RequestParameters getRequestParameters() {
        return requestParameters;
    }

    public void setRequestParameters(RequestParameters value) {
        this.requestParameters = value;
    }

    // Lazily creates and returns the live list. With no setter, adding to it is the only way to
    // supply arguments. A list with three strings yields three arguments elements in list order.
    public List<String> getArguments() {
        if (arguments == null) {
            arguments = new ArrayList<String>();
        }
        return this.arguments;
    }

}
