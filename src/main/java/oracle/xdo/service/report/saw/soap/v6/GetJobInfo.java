package oracle.xdo.service.report.saw.soap.v6;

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
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "jobID", "sessionID" })
@XmlRootElement(name = "getJobInfo")
public class GetJobInfo {

    // xsd:integer is unbounded, hence BigInteger. Calling longValue() on an ID beyond the long
    // range truncates it silently.
    @XmlElement(required = true)
    protected BigInteger jobID;
    // Not annotated, so a null session ID is omitted rather than marshalled as xsi:nil. This
    // differs from the nillable sessionID fields in the other request types.
    protected String sessionID;

    /**
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getJobID() {
        return jobID;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setJobID(BigInteger value) {
        this.jobID = value;
    }

    /**
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
