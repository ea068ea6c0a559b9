package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type LovDef: a required columnId followed by three limitBy strings, marshalled in the
 * listed order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LovDef", propOrder = {
    "columnId",
    "limitById",
    "limitByValue",
    "limitByFormulaUse"
})
public class LovDef {

    // Not nillable, so a null columnId is dropped from the XML rather than sent as nil.
    @XmlElement(required = true)
    protected String columnId;
    // limitById, limitByValue and limitByFormulaUse are each required and nillable. Each is
    // therefore always written, and a null value goes out as xsi:nil instead of being omitted.
    @XmlElement(required = true, nillable = true)
    protected String limitById;
    @XmlElement(required = true, nillable = true)
    protected String limitByValue;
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
