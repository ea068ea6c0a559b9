package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * sessionID is a JAXBElement so three states stay distinct. A null field omits the element, a nil
 * JAXBElement writes xsi:nil, and a value writes text. The name and namespace here must match the
 * element declared for it, or it will not bind.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="",propOrder={"kpiExecutionID","sessionID"})
@XmlRootElement(name="cancelKPIExecution") public class CancelKPIExecution {@XmlElement(required=true) protected String kpiExecutionID;@XmlElementRef(name="sessionID",namespace="urn://oracle.bi.webservices/private/v10",type=JAXBElement.class,required=false) protected JAXBElement<String> sessionID;
/**
 * Gets the value of the kpiExecutionID property.
 *
 * @return
 *     possible object is
 *     {@link String }
 *
 */
public String getKpiExecutionID(){return kpiExecutionID;
}/**
 * Sets the value of the kpiExecutionID property.
 *
 * @param value
 *     allowed object is
 *     {@link String }
 *
 */
public void setKpiExecutionID(String value){kpiExecutionID=value;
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
