package oracle.xdo.service.report.saw.soap.v7;

import java.math.BigInteger;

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
 *         &lt;element name="jobID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "jobID",
    "sessionID"
})
@XmlRootElement(name = "cancelJob")
public class CancelJob {

    // BigInteger matches xs:integer, which has no size limit, so ids beyond the long range survive
    // a round trip. Required by the schema but not checked here.
    @XmlElement(required = true)
    protected BigInteger jobID;
    // Optional: a null session id leaves the sessionID element out of the message entirely.
    protected String sessionID;

    /**
     * Gets the value of the jobID property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getJobID() {
        return jobID;
    }

    /**
     * Sets the value of the jobID property.
     * 
     * @param value allowed object is {@link BigInteger }
     * 
     */
    public void setJobID(BigInteger value) {
        this.jobID = value;
    }

    /**
     * Gets the value of the sessionID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
