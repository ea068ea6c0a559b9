/*
 * Request element getAnnotations with a required context string, then optional overridesOnly and
 * sessionID values, each wrapped in JAXBElement. The wrappers give three states per optional
 * value: a null field omits the element, a nil JAXBElement writes xsi:nil, and otherwise the value
 * is written.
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
@XmlType(name = "", propOrder = {
    "context",
    "overridesOnly",
    "sessionID"
})
@XmlRootElement(name = "getAnnotations")
public class GetAnnotations {

    @XmlElement(required = true)
    protected String context;
    // The wrapper holds a Boolean, not a boolean; its stored element name and namespace must match
    // this reference, since the JAXBElement's own name is what gets written.
    @XmlElementRef(name = "overridesOnly", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
    protected JAXBElement<Boolean> overridesOnly;
    @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
    protected JAXBElement<String> sessionID;

    public String getContext() {
        return context;
    }

    public void setContext(String value) {
        this.context = value;
    }

    // Returns the wrapper itself; check it for null, then read getValue() for the flag.
    public JAXBElement<Boolean> getOverridesOnly() {
        return overridesOnly;
    }

    public void setOverridesOnly(JAXBElement<Boolean> value) {
        this.overridesOnly = value;
    }

    public JAXBElement<String> getSessionID() {
        return sessionID;
    }

    public void setSessionID(JAXBElement<String> value) {
        this.sessionID = value;
    }

}
