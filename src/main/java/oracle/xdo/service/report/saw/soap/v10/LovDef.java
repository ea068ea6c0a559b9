package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LovDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LovDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="columnId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="limitById" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="limitByValue" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="limitByFormulaUse" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LovDef", propOrder = {
    "columnId",
    "limitById",
    "limitByValue",
    "limitByFormulaUse"
})
public class LovDef {

    // Elements are written in propOrder order, which must match the schema sequence. Reordering
    // the fields does not change the wire order, but editing propOrder does.
    @XmlElement(required = true)
    protected String columnId;
    // Nillable and required: a null value is still written, as an empty element with
    // xsi:nil="true", not left out. The same holds for the two fields below.
    @XmlElement(required = true, nillable = true)
    protected String limitById;
    // On read, both xsi:nil and a missing element leave this null, so the two cases cannot be told
    // apart here.
    @XmlElement(required = true, nillable = true)
    protected String limitByValue;
    // Same nil rule as limitById. Setting an empty string sends an empty element, which is not the
    // same as nil.
    @XmlElement(required = true, nillable = true)
    protected String limitByFormulaUse;

    /**
     * Gets the value of the columnId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColumnId() {
        return columnId;
    }

    /**
     * Sets the value of the columnId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColumnId(String value) {
        this.columnId = value;
    }

    /**
     * Gets the value of the limitById property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLimitById() {
        // Null means nil or absent. An empty string means the element was present with no text.
        return limitById;
    }

    /**
     * Sets the value of the limitById property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLimitById(String value) {
        this.limitById = value;
    }

    /**
     * Gets the value of the limitByValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLimitByValue() {
        return limitByValue;
    }

    /**
     * Sets the value of the limitByValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLimitByValue(String value) {
        this.limitByValue = value;
    }

    /**
     * Gets the value of the limitByFormulaUse property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLimitByFormulaUse() {
        return limitByFormulaUse;
    }

    /**
     * Sets the value of the limitByFormulaUse property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLimitByFormulaUse(String value) {
        this.limitByFormulaUse = value;
    }

}
