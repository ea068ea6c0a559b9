package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="getReportSampleDataReturn" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getReportSampleDataReturn" })
@XmlRootElement(name = "getReportSampleDataResponse")
public class GetReportSampleDataResponse {

    // JAXB maps byte[] to base64Binary, so the bytes are base64-encoded in the XML and decoded
    // back on unmarshal. An absent element leaves this null.
    @XmlElement(required = true)
    protected byte[] getReportSampleDataReturn;

    /**
     * Gets the value of the getReportSampleDataReturn property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getGetReportSampleDataReturn() {
        return getReportSampleDataReturn;
    }

    /**
     * Sets the value of the getReportSampleDataReturn property.
     * 
     * @param value
     *            allowed object is byte[]
     */
    public void setGetReportSampleDataReturn(byte[] value) {
        // The cast changes nothing and no copy is made, so caller edits to the array show through
        // the getter.
        this.getReportSampleDataReturn = ((byte[]) value);
    }

}
