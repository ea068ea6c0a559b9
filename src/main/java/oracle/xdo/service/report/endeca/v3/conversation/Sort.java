package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 					Defines a static sort. The sort direction is optional.
 * 				
 * 
 * <p>Java class for Sort complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="Sort">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="Key" use="required" type="{http://www.endeca.com/MDEX/conversation/2/0}CompoundPropertyBase" />
 *       &lt;attribute name="Direction" type="{http://www.endeca.com/MDEX/conversation/2/0}SortDirection" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Sort")
@XmlSeeAlso({
    // Listing SortControl lets a context built from Sort also build a SortControl when input names
    // it with xsi:type. Without this entry, that type is unknown to such a context.
    SortControl.class
})
public class Sort {

    // Key maps a compound property type to a plain String, so no format check happens here. Its
    // required flag is enforced only under schema validation.
    @XmlAttribute(name = "Key", required = true)
    protected String key;
    // A null value omits the attribute, since the schema leaves the direction optional.
    @XmlAttribute(name = "Direction")
    protected SortDirection direction;

    /**
     * A valid key.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKey(String value) {
        this.key = value;
    }

    /**
     * Defines the sort direction: either Asc (ascending) or Desc (descending).
     * 
     * @return
     *     possible object is
     *     {@link SortDirection }
     *     
     */
    public SortDirection getDirection() {
        return direction;
    }

    /**
     * Sets the value of the direction property.
     * 
     * @param value
     *     allowed object is
     *     {@link SortDirection }
     *     
     */
    public void setDirection(SortDirection value) {
        this.direction = value;
    }

}
