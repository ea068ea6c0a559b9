package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="level" type="{urn://oracle.bi.webservices/v6}SAHierarchyLevel"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "level"
})
@XmlRootElement(name = "describeLevelResult")
public class DescribeLevelResult {

    // Required and the sole content of the response. It is not enforced, so a response without
    // level leaves this null after unmarshalling. A null level is omitted on marshal. Callers of
    // getLevel must allow for null.
    @XmlElement(required = true)
    protected SAHierarchyLevel level;

    /**
     * Gets the value of the level property.
     * 
     * @return
     *     possible object is
     *     {@link SAHierarchyLevel }
     *     
     */
    public SAHierarchyLevel getLevel() {
        return level;
    }

    /**
     * Sets the value of the level property.
     * 
     * @param value
     *     allowed object is
     *     {@link SAHierarchyLevel }
     *     
     */
    public void setLevel(SAHierarchyLevel value) {
        this.level = value;
    }

}
