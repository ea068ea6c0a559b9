package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Same session handling as cancelKPIExecution. Leave sessionID null to omit it, or wrap it in a
 * JAXBElement, where a nil one sends an explicit nil. scorecardExecutionID is required by the
 * schema, but JAXB does not check it when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="",propOrder={"scorecardExecutionID","sessionID"})
@XmlRootElement(name="cancelScorecardAssessment") public class CancelScorecardAssessment {@XmlElement(required=true) protected String scorecardExecutionID;@XmlElementRef(name="sessionID",namespace="urn://oracle.bi.webservices/private/v10",type=JAXBElement.class,required=false) protected JAXBElement<String> sessionID;
/**
 * Gets the value of the scorecardExecutionID property.
 *
 * @return
 *     possible object is
 *     {@link String }
 *
 */
public String getScorecardExecutionID(){return scorecardExecutionID;
}/**
 * Sets the value of the scorecardExecutionID property.
 *
 * @param value
 *     allowed object is
 *     {@link String }
 *
 */
public void setScorecardExecutionID(String value){scorecardExecutionID=value;
}/**
 * Gets the value of the sessionID property.
 *
 * @return
 *     possible object is
 *     {@link JAXBElement }{@code <}{@link String }{@code >}
 *
 */
public JAXBElement<String> getSessionID(){return sessionID;
}/**
 * Sets the value of the sessionID property.
 *
 * @param value
 *     allowed object is
 *     {@link JAXBElement }{@code <}{@link String }{@code >}
 *
 */
public void setSessionID(JAXBElement<String> value){sessionID=value;
}}
