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
@XmlRootElement(name = "attachDataStore")
public class AttachDataStore {

    // Marked required for the schema only. The setter accepts null and nothing in this class
    // checks it, so a request can be built without a data store config.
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
        // Stores the reference as given. Later changes to the same DataStoreConfig object still
        // show up when the request is marshalled.
        this.dataStoreConfig = value;
    }

}
