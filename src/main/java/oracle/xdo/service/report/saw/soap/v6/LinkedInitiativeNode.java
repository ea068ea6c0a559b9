package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type LinkedInitiativeNode with three required strings in the order caption,
 * scorecardPath, linkedNodeID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinkedInitiativeNode", propOrder = {
    "caption",
    "scorecardPath",
    "linkedNodeID"
})
public class LinkedInitiativeNode {

    // required is a schema constraint only. The setters accept null, and a null non-nillable field
    // is left out when marshalling. No relation between the three fields is enforced here.
    @XmlElement(required = true)
    protected String caption;
    @XmlElement(required = true)
    protected String scorecardPath;
    @XmlElement(required = true)
    protected String linkedNodeID;

    /**
     * Gets the value of the caption property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCaption() {
        return caption;
    }

    /**
     * Sets the value of the caption property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCaption(String value) {
        this.caption = value;
    }

    /**
     * Gets the value of the scorecardPath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getScorecardPath() {
        return scorecardPath;
    }

    /**
     * Sets the value of the scorecardPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setScorecardPath(String value) {
        this.scorecardPath = value;
    }

    /**
     * Gets the value of the linkedNodeID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLinkedNodeID() {
        return linkedNodeID;
    }

    /**
     * Sets the value of the linkedNodeID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLinkedNodeID(String value) {
        this.linkedNodeID = value;
    }

}
