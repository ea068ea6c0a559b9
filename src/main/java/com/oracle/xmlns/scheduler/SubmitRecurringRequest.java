/*
 * Carries everything submitRecurringRequest needs: a description, job definition, schedule and
 * trigger ids, the application, a start and end time, and request parameters. JAXB marshals the
 * fields directly in the propOrder sequence, each as a qualified child of the root element, and
 * any field left null is omitted. Setters store references rather than copies, so later changes to
 * a passed object show up when the wrapper is marshalled.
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
 * Request wrapper of submitRecurringRequest.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "description",
    "jobDefinitionId",
    "scheduleId",
    "triggerId",
    "application",
    "requestedStartTime",
    "requestedEndTime",
    "requestParameters"
})
@XmlRootElement(name = "submitRecurringRequest", namespace = "http://xmlns.oracle.com/scheduler")
public class SubmitRecurringRequest {

    // Free text, written first. Null omits it.
    @XmlElement(name = "description", namespace = "http://xmlns.oracle.com/scheduler")
    protected String description;
    // Three fields share the MetadataObjectId type, and only the element name tells job
    // definition, schedule and trigger apart. Keep propOrder and the element names in step when
    // editing.
    @XmlElement(name = "jobDefinitionId", namespace = "http://xmlns.oracle.com/scheduler")
    protected MetadataObjectId jobDefinitionId;
    // Second of the MetadataObjectId ids.
    @XmlElement(name = "scheduleId", namespace = "http://xmlns.oracle.com/scheduler")
    protected MetadataObjectId scheduleId;
    // Third MetadataObjectId, placed just before application.
    @XmlElement(name = "triggerId", namespace = "http://xmlns.oracle.com/scheduler")
    protected MetadataObjectId triggerId;
    // Plain string. Empty or null values pass through unchecked.
    @XmlElement(name = "application", namespace = "http://xmlns.oracle.com/scheduler")
    protected String application;
    // XMLGregorianCalendar keeps any time zone offset it was given. Nothing here checks that the
    // start comes before the end.
    @XmlElement(name = "requestedStartTime", namespace = "http://xmlns.oracle.com/scheduler")
    protected XMLGregorianCalendar requestedStartTime;
    // End of the requested window. Null leaves it out.
    @XmlElement(name = "requestedEndTime", namespace = "http://xmlns.oracle.com/scheduler")
    protected XMLGregorianCalendar requestedEndTime;
    // Written last in the element sequence.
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

    // Stores the caller's object, not a copy.
    public void setJobDefinitionId(MetadataObjectId value) {
        this.jobDefinitionId = value;
    }

    public MetadataObjectId getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(MetadataObjectId value) {
        this.scheduleId = value;
    }

    public MetadataObjectId getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(MetadataObjectId value) {
        this.triggerId = value;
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

    // Stores the caller's calendar object itself, so changing it afterwards changes the request.
    public void setRequestedStartTime(XMLGregorianCalendar value) {
        this.requestedStartTime = value;
    }

    public XMLGregorianCalendar getRequestedEndTime() {
        return requestedEndTime;
    }

    public void setRequestedEndTime(XMLGregorianCalendar value) {
        // Accepts any calendar, including one earlier than the start time.
        this.requestedEndTime = value;
    }

    public RequestParameters getRequestParameters() {
        return requestParameters;
    }

    // Assigned by reference, with no validation.
    public void setRequestParameters(RequestParameters value) {
        this.requestParameters = value;
    }

}
