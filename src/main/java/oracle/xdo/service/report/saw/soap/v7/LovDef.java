package oracle.xdo.service.report.saw.soap.v7;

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

    // Required and not nillable. A null value is omitted on output rather than sent as nil.
    @XmlElement(required = true)
    protected String columnId;
    // The three limitBy elements are required but nillable. Null is written as xsi:nil="true", so
    // each element is always present, unlike columnId.
    @XmlElement(required = true, nillable = true)
    protected String limitById;
    // Nillable like limitById. Null is sent as a nil element, not dropped.
    @XmlElement(required = true, nillable = true)
    protected String limitByValue;
    // Nillable like limitById. Null is sent as a nil element, not dropped.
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
