/*
 * JAXB bean for the submitRequest call. The caller fills the five fields through the setters, and
 * the marshaller writes them as children of the submitRequest element in the order given by
 * propOrder. With field access, JAXB reads and writes the fields directly, so the getters and
 * setters serve callers only. A field left null is not written, because none of the elements is
 * declared nillable.
 */
package com.oracle.xmlns.scheduler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import com.oracle.xmlns.scheduler.types.MetadataObjectId;
import com.oracle.xmlns.scheduler.types.RequestParameters;

/**
 * Request wrapper of submitRequest.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "description",
    "jobDefinitionId",
    "application",
    "requestedStartTime",
    "requestParameters"
})
@XmlRootElement(name = "submitRequest", namespace = "http://xmlns.oracle.com/scheduler")
public class SubmitRequest {

    // Every child here is qualified with the scheduler namespace, unlike the unqualified requestId
    // of the replies. Changing a namespace changes the element name that the service receives.
    @XmlElement(name = "description", namespace = "http://xmlns.oracle.com/scheduler")
    protected String description;
    @XmlElement(name = "jobDefinitionId", namespace = "http://xmlns.oracle.com/scheduler")
    protected MetadataObjectId jobDefinitionId;
    @XmlElement(name = "application", namespace = "http://xmlns.oracle.com/scheduler")
    protected String application;
    // The start time travels as an xsd dateTime. XMLGregorianCalendar carries its fields and any
    // time zone offset as given.
    @XmlElement(name = "requestedStartTime", namespace = "http://xmlns.oracle.com/scheduler")
    protected XMLGregorianCalendar requestedStartTime;
    // RequestParameters binds no content in this client, so when this field is set it is written
    // as an empty element.
    @XmlElement(name = "requestParameters", namespace = "http://xmlns.oracle.com/scheduler")
    protected RequestParameters requestParameters;

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public MetadataObjectId getJobDefinitionId() {
        return jobDefinitionId;
    }

    public void setJobDefinitionId(MetadataObjectId value) {
        this.jobDefinitionId = value;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String value) {
        this.application = value;
    }

    public XMLGregorianCalendar getRequestedStartTime() {
        return requestedStartTime;
    }

    public void setRequestedStartTime(XMLGregorianCalendar value) {
        this.requestedStartTime = value;
    }

    public RequestParameters getRequestParameters() {
        return requestParameters;
    }

    public void setRequestParameters(RequestParameters value) {
        this.requestParameters = value;
    }

}
