package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for KPIPinning complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KPIPinning", propOrder = {
    "kpiDimensionPinning"
})
public class KPIPinning {

    // Null until first access. The getter then creates an empty ArrayList that callers add to
    // directly. An empty list writes no kpiDimensionPinning elements.
    protected List<KPIDimensionPinning> kpiDimensionPinning;

    /**
     * Gets the value of the kpiDimensionPinning property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the kpiDimensionPinning property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getKpiDimensionPinning().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link KPIDimensionPinning }
     * 
     * 
     */
    public List<KPIDimensionPinning> getKpiDimensionPinning() {
        if (kpiDimensionPinning == null) {
            kpiDimensionPinning = new ArrayList<KPIDimensionPinning>();
        }
        return this.kpiDimensionPinning;
    }

}
