package oracle.xdo.webservice.jrf.scheduler;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getXMLDataResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getXMLDataResponse"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="getXMLData" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getXMLDataResponse", propOrder = {
    "getXMLData"
})
public class GetXMLDataResponse {

    // The element name comes from the field name, and propOrder must match it. Renaming the field
    // changes the wire format. The doubled prefix in getGetXMLData follows from this name.
    @XmlElement(required = true)
    protected DataHandler getXMLData;

    /**
     * Gets the value of the getXMLData property.
     * 
     * @return
     *     possible object is
     *     {@link DataHandler }
     */
    public DataHandler getGetXMLData() {
        // No @XmlRootElement: marshal this type directly only through a JAXBElement. Returns null
        // when the element was absent.
        return getXMLData;
    }

    /**
     * Sets the value of the getXMLData property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataHandler }
     */
    public void setGetXMLData(DataHandler value) {
        this.getXMLData = value;
    }

}
