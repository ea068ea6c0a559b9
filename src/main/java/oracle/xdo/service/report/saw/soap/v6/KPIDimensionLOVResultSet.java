package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for KPIDimensionLOVResultSet complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KPIDimensionLOVResultSet", propOrder = {
    "kpiDimensionColumnType",
    "kpiDimensionValue"
})
public class KPIDimensionLOVResultSet {

    // Required in the schema, but nothing here enforces it. A null value is left out when
    // marshalled rather than rejected.
    @XmlElement(required = true)
    protected String kpiDimensionColumnType;
    // Holds one entry per kpiDimensionValue element, in document order. The getter creates it on
    // first use, so callers never see null.
    protected List<String> kpiDimensionValue;

    /**
     * Gets the value of the kpiDimensionColumnType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKpiDimensionColumnType() {
        return kpiDimensionColumnType;
    }

    /**
     * Sets the value of the kpiDimensionColumnType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKpiDimensionColumnType(String value) {
        this.kpiDimensionColumnType = value;
    }

    /**
     * Gets the value of the kpiDimensionValue property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the kpiDimensionValue property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getKpiDimensionValue().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getKpiDimensionValue() {
        if (kpiDimensionValue == null) {
            kpiDimensionValue = new ArrayList<String>();
        }
        return this.kpiDimensionValue;
    }

}
