package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for markForReplication, with elements in the order item, replicate, sessionID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "item",
    "replicate",
    "sessionID"
})
@XmlRootElement(name = "markForReplication")
public class MarkForReplication {

    // Required but not nillable, so a null item is dropped from the XML entirely.
    @XmlElement(required = true)
    protected String item;
    // Primitive, so it is always sent. Leaving it unset sends false.
    protected boolean replicate;
    // Nillable, so a null sessionID still produces the element, marked xsi:nil.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the item property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItem() {
        return item;
    }

    /**
     * Sets the value of the item property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItem(String value) {
        this.item = value;
    }

    /**
     * Gets the value of the replicate property.
     * 
     */
    public boolean isReplicate() {
        return replicate;
    }

    /**
     * Sets the value of the replicate property.
     * 
     */
    public void setReplicate(boolean value) {
        this.replicate = value;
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
