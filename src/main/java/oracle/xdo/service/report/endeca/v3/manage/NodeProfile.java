package oracle.xdo.service.report.endeca.v3.manage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, and propOrder fixes the XML order: numCpuCores, then ramSizeMB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nodeProfile", namespace = "http://www.endeca.com/endeca-server/types/1/0", propOrder = { "numCpuCores", "ramSizeMB" })
public class NodeProfile {

    // Boxed Integer, so null leaves the element out of the XML instead of sending a zero.
    protected Integer numCpuCores;
    // The 1024 default is schema metadata only; a newly constructed NodeProfile still holds null
    // here.
    @XmlElement(defaultValue = "1024")
    protected Integer ramSizeMB;

    /**
     * Gets the value of the numCpuCores property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getNumCpuCores() {
        return numCpuCores;
    }

    /**
     * Sets the value of the numCpuCores property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setNumCpuCores(Integer value) {
        this.numCpuCores = value;
    }

    /**
     * Gets the value of the ramSizeMB property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getRamSizeMB() {
        return ramSizeMB;
    }

    /**
     * Sets the value of the ramSizeMB property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setRamSizeMB(Integer value) {
        this.ramSizeMB = value;
    }

}
