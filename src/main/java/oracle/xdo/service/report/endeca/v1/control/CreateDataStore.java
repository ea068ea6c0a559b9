package oracle.xdo.service.report.endeca.v1.control;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "dataStoreConfig"
})
@XmlRootElement(name = "createDataStore")
public class CreateDataStore {

    @XmlElement(required = true)
    protected DataStoreConfig dataStoreConfig;

    /**
     * Gets the value of the dataStoreConfig property.
     * 
     * @return
     *     possible object is
     *     {@link DataStoreConfig }
     *     
     */
    public DataStoreConfig getDataStoreConfig() {
        return dataStoreConfig;
    }

    /**
     * Sets the value of the dataStoreConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataStoreConfig }
     *     
     */
    public void setDataStoreConfig(DataStoreConfig value) {
        this.dataStoreConfig = value;
    }

}
