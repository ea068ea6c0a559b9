package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for KPIColumnList complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KPIColumnList", propOrder = {
    "kpiColumnName"
})
public class KPIColumnList {

    // Stays null until the getter is first called or the unmarshaller fills it. The getter never
    // returns null, so an absent element and an empty list look the same to callers. An empty list
    // marshals as no kpiColumnName elements.
    protected List<KPIColumnName> kpiColumnName;

    /**
     * Gets the value of the kpiColumnName property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the kpiColumnName property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getKpiColumnName().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link KPIColumnName }
     * 
     * 
     */
    public List<KPIColumnName> getKpiColumnName() {
        if (kpiColumnName == null) {
            kpiColumnName = new ArrayList<KPIColumnName>();
        }
        return this.kpiColumnName;
    }

}
