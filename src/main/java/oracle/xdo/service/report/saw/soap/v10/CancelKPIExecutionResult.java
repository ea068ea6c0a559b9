package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper. _return avoids the Java keyword, and the element is still named return. It
 * holds the KPI cancelation status, or null if absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="",propOrder={"_return"})
@XmlRootElement(name="cancelKPIExecutionResult") public class CancelKPIExecutionResult {@XmlElement(name="return",required=true) protected KPICancelationStatus _return;
/**
 * Gets the value of the return property.
 *
 * @return
 *     possible object is
 *     {@link KPICancelationStatus }
 *
 */
public KPICancelationStatus getReturn(){return _return;
}/**
 * Sets the value of the return property.
 *
 * @param value
 *     allowed object is
 *     {@link KPICancelationStatus }
 *
 */
public void setReturn(KPICancelationStatus value){_return=value;
}}
