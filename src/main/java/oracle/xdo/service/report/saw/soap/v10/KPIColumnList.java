package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for KPIColumnList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="KPIColumnList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="kpiColumnName" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KPIColumnList", propOrder = {
    "kpiColumnName"
})
public class KPIColumnList {

    // Each entry is bound as an xsd:string, as the schema fragment states, although the Java
    // element type is KPIColumnName. FIELD access means JAXB reads and writes this field directly,
    // bypassing the getter.
    @XmlSchemaType(name = "string")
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
        // Created on first call, so callers never get null, and an absent and an empty list both
        // read as empty. The check and the creation are not atomic, so finish the first call
        // before sharing the object across threads.
        if (kpiColumnName == null) {
            kpiColumnName = new ArrayList<KPIColumnName>();
        }
        return this.kpiColumnName;
    }

}
