package oracle.xdo.service.report.saw.soap.v10;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request to cancel a job. jobID is a BigInteger, so IDs beyond the long range survive. sessionID
 * is optional and is left out entirely when null, unlike the nillable sessionID of
 * applyReportParams.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="",propOrder={"jobID","sessionID"})
@XmlRootElement(name="cancelJob") public class CancelJob {@XmlElement(required=true) protected BigInteger jobID;protected String sessionID;
/**
 * Gets the value of the jobID property.
 *
 * @return
 *     possible object is
 *     {@link BigInteger }
 *
 */
public BigInteger getJobID(){return jobID;
}/**
 * Sets the value of the jobID property.
 *
 * @param value
 *     allowed object is
 *     {@link BigInteger }
 *
 */
public void setJobID(BigInteger value){jobID=value;
}/**
 * Gets the value of the sessionID property.
 *
 * @return
 *     possible object is
 *     {@link String }
 *
 */
public String getSessionID(){return sessionID;
}/**
 * Sets the value of the sessionID property.
 *
 * @param value
 *     allowed object is
 *     {@link String }
 *
 */
public void setSessionID(String value){sessionID=value;
}}
