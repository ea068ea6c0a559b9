package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CreatableItem complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CreatableItem">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="signature" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="handlerID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="newIcon" type="{urn://oracle.bi.webservices/private/v10}ObjectIcon" minOccurs="0"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="subType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreatableItem", propOrder = {
    "signature",
    "name",
    "handlerID",
    "newIcon",
    "description",
    "subType"
})
public class CreatableItem {

    // All six elements are optional in the schema, so any of these fields may be null after
    // unmarshalling, and a null field is left out of the marshalled XML. Element order on the wire
    // comes from propOrder, not from the order of these declarations. Renaming a field without
    // renaming its propOrder entry makes JAXB reject the class when the context is built.
    protected String signature;
    protected String name;
    protected String handlerID;
    // This holds a nested ObjectIcon element rather than text. A null here drops the whole newIcon
    // element, not just its content.
    protected ObjectIcon newIcon;
    protected String description;
    protected String subType;

    /**
     * Gets the value of the signature property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSignature() {
        return signature;
    }

    /**
     * Sets the value of the signature property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSignature(String value) {
        this.signature = value;
    }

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
     * Gets the value of the handlerID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHandlerID() {
        return handlerID;
    }

    /**
     * Sets the value of the handlerID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHandlerID(String value) {
        this.handlerID = value;
    }

    /**
     * Gets the value of the newIcon property.
     * 
     * @return
     *     possible object is
     *     {@link ObjectIcon }
     *     
     */
    public ObjectIcon getNewIcon() {
        return newIcon;
    }

    /**
     * Sets the value of the newIcon property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectIcon }
     *     
     */
    public void setNewIcon(ObjectIcon value) {
        this.newIcon = value;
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
     * Gets the value of the subType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubType() {
        return subType;
    }

    /**
     * Sets the value of the subType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubType(String value) {
        this.subType = value;
    }

}
