package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="uploadReportObjectReturn" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "uploadReportObjectReturn"
})
@XmlRootElement(name = "uploadReportObjectResponse")
public class UploadReportObjectResponse {

    // FIELD access binds this field and not the getter. Its name must stay equal to the propOrder
    // entry. A null value is dropped on output even though the schema marks the element as
    // required.
    @XmlElement(required = true)
    protected String uploadReportObjectReturn;

    /**
     * Gets the value of the uploadReportObjectReturn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUploadReportObjectReturn() {
        // Null if the service reply lacked the element.
        return uploadReportObjectReturn;
    }

    /**
     * Sets the value of the uploadReportObjectReturn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUploadReportObjectReturn(String value) {
        this.uploadReportObjectReturn = value;
    }

}
