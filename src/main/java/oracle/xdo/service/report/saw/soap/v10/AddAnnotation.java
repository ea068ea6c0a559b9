/*
 * Request body for addAnnotation: four required strings (context, parent annotation ID, subject,
 * comment) and then an optional session ID, marshalled in that order under the addAnnotation root
 * element.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "context",
        "parentAnnotationID",
        "subject",
        "comment",
        "sessionID"
})
@XmlRootElement(name = "addAnnotation")
public class AddAnnotation {

    // required=true marks these elements as mandatory in the schema, but JAXB does not check it
    // when marshalling, so a null value here leaves the element out.
    @XmlElement(required = true)
    protected String context;
    @XmlElement(required = true)
    protected String parentAnnotationID;
    @XmlElement(required = true)
    protected String subject;
    @XmlElement(required = true)
    protected String comment;
    // Wrapped in JAXBElement so that absent and nil can differ: a null field omits sessionID
    // entirely, while a JAXBElement whose QName is sessionID in this namespace writes the element,
    // with a value or as nil.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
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
