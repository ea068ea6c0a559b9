package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DashboardPrompt complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DashboardPrompt", propOrder = {
    "name",
    "operator",
    "type",
    "dataType",
    "variable",
    "title",
    "desc",
    "numValueType",
    "required",
    "value",
    "values"
})
public class DashboardPrompt {

    // Eleven elements are written in propOrder sequence, name through values. The order of fields
    // in the class does not affect the wire order.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String operator;
    @XmlElement(required = true)
    protected String type;
    @XmlElement(required = true)
    protected String dataType;
    @XmlElement(required = true)
    protected String variable;
    @XmlElement(required = true)
    protected String title;
    @XmlElement(required = true)
    protected String desc;
    // numValueType, like the other prompt strings, is stored as received. No parsing or range
    // check happens in this class.
    @XmlElement(required = true)
    protected String numValueType;
    // The element is spelled Required with a capital letter, unlike the field. propOrder still
    // refers to the field name required.
    @XmlElement(name = "Required", required = true)
    protected String required;
    // value holds a single string, while values below holds an ADFParameterValues. Both are
    // declared, and value is always written before values.
    @XmlElement(required = true)
    protected String value;
    // Only this element is nillable. A null values is sent as an explicit nil element, while the
    // other null strings are simply omitted.
    @XmlElement(required = true, nillable = true)
    protected ADFParameterValues values;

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
     * Gets the value of the operator property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOperator() {
        return operator;
    }

    /**
     * Sets the value of the operator property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOperator(String value) {
        this.operator = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the dataType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * Sets the value of the dataType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataType(String value) {
        this.dataType = value;
    }

    /**
     * Gets the value of the variable property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVariable() {
        return variable;
    }

    /**
     * Sets the value of the variable property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVariable(String value) {
        this.variable = value;
    }

    /**
     * Gets the value of the title property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the desc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDesc(String value) {
        this.desc = value;
    }

    /**
     * Gets the value of the numValueType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumValueType() {
        return numValueType;
    }

    /**
     * Sets the value of the numValueType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumValueType(String value) {
        this.numValueType = value;
    }

    /**
     * Gets the value of the required property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRequired() {
        // The text is returned exactly as received. This class does not interpret it as a boolean
        // or check its content.
        return required;
    }

    /**
     * Sets the value of the required property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRequired(String value) {
        this.required = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the values property.
     * 
     * @return
     *     possible object is
     *     {@link ADFParameterValues }
     *     
     */
    public ADFParameterValues getValues() {
        return values;
    }

    /**
     * Sets the value of the values property.
     * 
     * @param value
     *     allowed object is
     *     {@link ADFParameterValues }
     *     
     */
    public void setValues(ADFParameterValues value) {
        this.values = value;
    }

}
