package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SortControl complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="SortControl">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/conversation/2/0}Sort">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.endeca.com/MDEX/conversation/2/0}Operator"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Active" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SortControl", propOrder = {
    "operator"
})
public class SortControl
        extends Sort {

    // The schema requires Operator, but a null value marshals as a missing element without error
    // unless a Schema is set.
    @XmlElement(name = "Operator", required = true)
    protected Operator operator;
    // The field is boxed so that an absent attribute can be told apart from an explicit false.
    @XmlAttribute(name = "Active")
    protected Boolean active;

    /**
     * An expression that determines the sort key.
     * 
     * @return
     *     possible object is
     *     {@link Operator }
     *     
     */
    public Operator getOperator() {
        return operator;
    }

    /**
     * Sets the value of the operator property.
     * 
     * @param value
     *     allowed object is
     *     {@link Operator }
     *     
     */
    public void setOperator(Operator value) {
        this.operator = value;
    }

    /**
     * Indicates whether this sort control is associated with an sort either activated by default in the Collection or an active variable reference in an LQL query (true). Defaults to true.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isActive() {
        // The field stays null unless set, which stands for the schema default of true. Calling
        // setActive(null) restores that default and keeps the attribute out of the output. Unset
        // gives true, and setActive(false) gives false.
        if (active == null) {
            return true;
        } else {
            return active;
        }
    }

    /**
     * Sets the value of the active property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setActive(Boolean value) {
        this.active = value;
    }

}
