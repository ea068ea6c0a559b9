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
 *         &lt;element name="reportObjectAbsolutePathURL" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="objectType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="objectZippedData" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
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
    "reportObjectAbsolutePathURL",
    "objectType",
    "objectZippedData"
})
@XmlRootElement(name = "uploadReportObject")
public class UploadReportObject {

    // Fields are written in propOrder sequence: path, type, then data. Renaming a field without
    // updating propOrder makes JAXBContext creation fail. required marks the element mandatory in
    // the schema; null values are still omitted on output.
    @XmlElement(required = true)
    protected String reportObjectAbsolutePathURL;
    @XmlElement(required = true)
    protected String objectType;
    // Sent as base64Binary text, so the encoded payload is about a third larger than the raw
    // bytes.
    @XmlElement(required = true)
    protected byte[] objectZippedData;

    /**
     * Gets the value of the reportObjectAbsolutePathURL property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReportObjectAbsolutePathURL() {
        return reportObjectAbsolutePathURL;
    }

    /**
     * Sets the value of the reportObjectAbsolutePathURL property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReportObjectAbsolutePathURL(String value) {
        this.reportObjectAbsolutePathURL = value;
    }

    /**
     * Gets the value of the objectType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObjectType() {
        return objectType;
    }

    /**
     * Sets the value of the objectType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObjectType(String value) {
        this.objectType = value;
    }

    /**
     * Gets the value of the objectZippedData property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getObjectZippedData() {
        // Returns the stored array itself. Changes made by the caller show up in this object.
        return objectZippedData;
    }

    /**
     * Sets the value of the objectZippedData property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setObjectZippedData(byte[] value) {
        // The cast does not copy. The caller's array is kept as is, so editing it later changes
        // what gets sent.
        this.objectZippedData = ((byte[]) value);
    }

}
