/*
 * Pairs a RequestParameters object with NlsOptions for setNLSOptions. Both go out as qualified
 * children, parameters first. The reply's updated parameters come back through
 * SetNLSOptionsResponse.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.oracle.xmlns.scheduler.types.NlsOptions;
import com.oracle.xmlns.scheduler.types.RequestParameters;

/**
 * Request wrapper of setNLSOptions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestParameters",
    "nlsOptions"
})
@XmlRootElement(name = "setNLSOptions", namespace = "http://xmlns.oracle.com/scheduler")
public class SetNLSOptions {

    // Null omits the element. Setters store the caller's object itself, so later edits to it show
    // up in what is marshalled.
    @XmlElement(name = "requestParameters", namespace = "http://xmlns.oracle.com/scheduler")
    protected RequestParameters requestParameters;
    // Second in element order, after requestParameters.
    @XmlElement(name = "nlsOptions", namespace = "http://xmlns.oracle.com/scheduler")
    protected NlsOptions nlsOptions;

    public RequestParameters getRequestParameters() {
        return requestParameters;
    }

    public void setRequestParameters(RequestParameters value) {
        this.requestParameters = value;
    }

    public NlsOptions getNlsOptions() {
        return nlsOptions;
    }

    public void setNlsOptions(NlsOptions value) {
        this.nlsOptions = value;
    }

}
