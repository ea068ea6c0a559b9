/*
 * Carries the RequestParameters that setNLSOptions returns, as the only child of its root element.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import com.oracle.xmlns.scheduler.types.RequestParameters;

/**
 * Response wrapper of setNLSOptions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestParametersReturn"
})
@XmlRootElement(name = "setNLSOptionsResponse", namespace = "http://xmlns.oracle.com/scheduler")
public class SetNLSOptionsResponse {

    // Unqualified, unlike the request side's qualified requestParameters. It is null if the reply
    // has no requestParametersReturn element.
    @XmlElement(name = "requestParametersReturn", namespace = "")
    protected RequestParameters requestParametersReturn;

    public RequestParameters getRequestParametersReturn() {
        return requestParametersReturn;
    }

    public void setRequestParametersReturn(RequestParameters value) {
        this.requestParametersReturn = value;
    }

}
