package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds the fields directly, so JAXB never calls these getters or setters. propOrder
 * fixes name before expr on the wire and must list every bound field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObjectCustomAttribute", propOrder = {
    "name",
    "expr"
})
public class ObjectCustomAttribute {

    // required shapes the schema only; a null name is written as nothing when no schema is set on
    // the marshaller.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String expr;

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
     * Gets the value of the expr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExpr() {
        return expr;
    }

    /**
     * Sets the value of the expr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExpr(String value) {
        this.expr = value;
    }

}
