/*
 * Carries a request to list the sub-items under a path for indexing, bound to XML by JAXB. Path
 * and mask are required; the link flag, options and session ID follow in the order propOrder sets.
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
    "path",
    "mask",
    "resolveLinks",
    "options",
    "sessionID"
})
@XmlRootElement(name = "getSubItemsForIndexing")
public class GetSubItemsForIndexing {

    @XmlElement(required = true)
    protected String path;
    @XmlElement(required = true)
    protected String mask;
    // Primitive, so it is false unless set and is always written.
    protected boolean resolveLinks;
    // Held as a JAXBElement, so a caller wraps the parameters with their element name before
    // setting them; a null field omits the element.
    @XmlElementRef(name = "options", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
    protected JAXBElement<GetSubItemsParams> options;
    // Has no element annotation, so it maps to an optional element named after the field, and a
    // null value is simply left out.
    protected String sessionID;

    
    public String getPath() {
        return path;
    }

    
    public void setPath(String value) {
        this.path = value;
    }

    
    public String getMask() {
        return mask;
    }

    
    public void setMask(String value) {
        this.mask = value;
    }

    
    public boolean isResolveLinks() {
        return resolveLinks;
    }

    
    public void setResolveLinks(boolean value) {
        this.resolveLinks = value;
    }

    
    public JAXBElement<GetSubItemsParams> getOptions() {
        return options;
    }

    
    public void setOptions(JAXBElement<GetSubItemsParams> value) {
        this.options = ((JAXBElement<GetSubItemsParams> ) value);
    }

    
    public String getSessionID() {
        return sessionID;
    }

    
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
