package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "description",
    "path",
    "rootNodeName",
    "useDefaultPerspectives",
    "sessionID"
})
@XmlRootElement(name = "createScorecard")
public class CreateScorecard {

    // The six elements are written in propOrder sequence, name first and sessionID last.
    // Reordering the fields in the class does not change the wire order.
    @XmlElement(required = true)
    protected String name;
    // Marked required for the schema only. A null description is left out of the message rather
    // than rejected here.
    @XmlElement(required = true)
    protected String description;
    @XmlElement(required = true)
    protected String path;
    @XmlElement(required = true)
    protected String rootNodeName;
    // A primitive cannot be null, so this element is always sent, as false when never set. An
    // absent element reads back as false.
    protected boolean useDefaultPerspectives;
    // A null session ID is sent as an explicit nil element instead of being dropped.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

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
     * Gets the value of the rootNodeName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRootNodeName() {
        return rootNodeName;
    }

    /**
     * Sets the value of the rootNodeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRootNodeName(String value) {
        this.rootNodeName = value;
    }

    /**
     * Gets the value of the useDefaultPerspectives property.
     * 
     */
    public boolean isUseDefaultPerspectives() {
        return useDefaultPerspectives;
    }

    /**
     * Sets the value of the useDefaultPerspectives property.
     * 
     */
    public void setUseDefaultPerspectives(boolean value) {
        this.useDefaultPerspectives = value;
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
