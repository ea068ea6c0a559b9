package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for KPIResultSet complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KPIResultSet", propOrder = {
    "kpiResult"
})
public class KPIResultSet {

    // The getter never returns null. A response with no kpiResult elements yields an empty list.
    protected List<KPIResult> kpiResult;

    /**
     * Gets the value of the kpiResult property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the kpiResult property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getKpiResult().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link KPIResult }
     * 
     * 
     */
    public List<KPIResult> getKpiResult() {
        if (kpiResult == null) {
            kpiResult = new ArrayList<KPIResult>();
        }
        return this.kpiResult;
    }

}
