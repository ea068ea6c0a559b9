package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * 
 */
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

    // Order on the wire is path, mask, resolveLinks, options, sessionID.
    @XmlElement(required = true)
    protected String path;
    // Required but not nillable, so a null mask is dropped from the output rather than sent as
    // nil.
    @XmlElement(required = true)
    protected String mask;
    // Primitive, so it is always written and reads as false when absent.
    protected boolean resolveLinks;
    // Three states apply. A null reference omits options, a JAXBElement marked nil sends xsi:nil,
    // and otherwise the params are written. Its QName must match this name and namespace.
    @XmlElementRef(name = "options", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
    protected JAXBElement<GetSubItemsParams> options;
    // Unlike GetReportElements or GetSubjectAreas, this sessionID has no XmlElement. It is
    // therefore optional and not nillable, and a null value omits the element entirely.
    protected String sessionID;

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the mask property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMask() {
        return mask;
    }

    /**
     * Sets the value of the mask property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMask(String value) {
        this.mask = value;
    }

    /**
     * Gets the value of the resolveLinks property.
     * 
     */
    public boolean isResolveLinks() {
        return resolveLinks;
    }

    /**
     * Sets the value of the resolveLinks property.
     * 
     */
    public void setResolveLinks(boolean value) {
        this.resolveLinks = value;
    }

    /**
     * Gets the value of the options property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link GetSubItemsParams }{@code >}
     *     
     */
    public JAXBElement<GetSubItemsParams> getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link GetSubItemsParams }{@code >}
     *     
     */
    public void setOptions(JAXBElement<GetSubItemsParams> value) {
        this.options = value;
    }

    /**
     * Gets the value of the sessionID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
