package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for KPIResult complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KPIResult", propOrder = {
    "kpiResultColumn"
})
public class KPIResult {

    // Holds one entry per kpiResultColumn element, in document order. The getter replaces null
    // with an empty list, so a result with no columns reads as empty rather than missing.
    protected List<KPIResultColumn> kpiResultColumn;

    /**
     * Gets the value of the kpiResultColumn property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the kpiResultColumn property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getKpiResultColumn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link KPIResultColumn }
     * 
     * 
     */
    public List<KPIResultColumn> getKpiResultColumn() {
        if (kpiResultColumn == null) {
            kpiResultColumn = new ArrayList<KPIResultColumn>();
        }
        return this.kpiResultColumn;
    }

}
