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
 *         &lt;element name="uploadReportDataChunkReturn" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
    "uploadReportDataChunkReturn"
})
@XmlRootElement(name = "uploadReportDataChunkResponse")
public class UploadReportDataChunkResponse {

    // With FIELD access JAXB reads and writes this field directly, not through the accessors. The
    // field name must match the propOrder entry, or building the JAXBContext fails. required only
    // marks the element mandatory in the schema; a null value is left out.
    @XmlElement(required = true)
    protected String uploadReportDataChunkReturn;

    /**
     * Gets the value of the uploadReportDataChunkReturn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUploadReportDataChunkReturn() {
        // Returns null when the response element was missing.
        return uploadReportDataChunkReturn;
    }

    /**
     * Sets the value of the uploadReportDataChunkReturn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUploadReportDataChunkReturn(String value) {
        this.uploadReportDataChunkReturn = value;
    }

}
