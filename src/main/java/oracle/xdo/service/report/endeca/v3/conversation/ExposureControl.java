package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExposureControl", propOrder = {
    "operator"
})
public class ExposureControl {

    @XmlElement(name = "Operator", required = true)
    protected Operator operator;
    // A primitive, so it is never null. It reads false when unset, or when the attribute is absent
    // on unmarshalling.
    @XmlAttribute(name = "Exposed", required = true)
    protected boolean exposed;

    /**
     * Gets the value of the operator property.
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
     * Gets the value of the exposed property.
     * 
     */
    public boolean isExposed() {
        return exposed;
    }

    /**
     * Sets the value of the exposed property.
     * 
     */
    public void setExposed(boolean value) {
        this.exposed = value;
    }

}
