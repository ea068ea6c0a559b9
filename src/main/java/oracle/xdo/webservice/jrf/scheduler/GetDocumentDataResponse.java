package oracle.xdo.webservice.jrf.scheduler;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getDocumentDataResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getDocumentDataResponse"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="getDocumentData" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDocumentDataResponse", propOrder = {
    "getDocumentData"
})
public class GetDocumentDataResponse {

    // The field name starts with "get", so the JavaBeans accessor becomes getGetDocumentData. The
    // element is named after the field. Renaming the field changes the wire name and must also be
    // reflected in propOrder.
    @XmlElement(required = true)
    protected DataHandler getDocumentData;

    /**
     * Gets the value of the getDocumentData property.
     * 
     * @return
     *     possible object is
     *     {@link DataHandler }
     */
    public DataHandler getGetDocumentData() {
        // Null if the element was absent. required is not checked when reading.
        return getDocumentData;
    }

    /**
     * Sets the value of the getDocumentData property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataHandler }
     */
    public void setGetDocumentData(DataHandler value) {
        this.getDocumentData = value;
    }

}
