/*
 * Request body for the addAnnotation call. The four required strings are written as elements in
 * propOrder order, followed by the session ID. Callers fill the object through the setters and
 * hand it to JAXB; nothing here checks the values, so a null required field is simply marshalled
 * as given.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "context", "parentAnnotationID", "subject", "comment", "sessionID" })
@XmlRootElement(name = "addAnnotation")
public class AddAnnotation {

    @XmlElement(required = true)
    protected String context;
    @XmlElement(required = true)
    protected String parentAnnotationID;
    @XmlElement(required = true)
    protected String subject;
    @XmlElement(required = true)
    protected String comment;
    // Wrapping the session in a JAXBElement lets JAXB tell an omitted element (field left null)
    // from one that is present but nil. Any element set here must carry this exact name and
    // namespace to match the reference.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    public String getContext() {
        return context;
    }

    public void setContext(String value) {
        this.context = value;
    }

    public String getParentAnnotationID() {
        return parentAnnotationID;
    }

    public void setParentAnnotationID(String value) {
        this.parentAnnotationID = value;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String value) {
        this.subject = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public JAXBElement<String> getSessionID() {
        return sessionID;
    }

    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = value;
    }

}
