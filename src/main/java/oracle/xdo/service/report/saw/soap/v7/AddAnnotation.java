package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element addAnnotation. The empty type name makes it an anonymous type, and propOrder fixes
 * the child order on the wire.
 */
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

    // The four string elements are required only in the schema. The setters accept null without
    // any check.
    @XmlElement(required = true)
    protected String context;
    @XmlElement(required = true)
    protected String parentAnnotationID;
    @XmlElement(required = true)
    protected String subject;
    @XmlElement(required = true)
    protected String comment;
    // The JAXBElement wrapper lets a null field (element left out) differ from an element that is
    // present but empty or nil. With @XmlElementRef, the wrapped element must carry the name
    // sessionID in this namespace.
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v7", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    /**
     * Default no-arg constructor
     * 
     */
    public AddAnnotation() {
        super();
    }

    /**
     * Gets the value of the context property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContext() {
        return context;
    }

    /**
     * Sets the value of the context property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContext(String value) {
        this.context = ((String) value);
    }

    /**
     * Gets the value of the parentAnnotationID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentAnnotationID() {
        return parentAnnotationID;
    }

    /**
     * Sets the value of the parentAnnotationID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentAnnotationID(String value) {
        this.parentAnnotationID = ((String) value);
    }

    /**
     * Gets the value of the subject property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubject() {
        return subject;
    }

    /**
     * Sets the value of the subject property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubject(String value) {
        this.subject = ((String) value);
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComment(String value) {
        this.comment = ((String) value);
    }

    /**
     * Gets the value of the sessionID property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = ((JAXBElement<String> ) value);
    }

}
