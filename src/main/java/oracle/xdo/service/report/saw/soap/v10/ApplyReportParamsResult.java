package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper. The field is named _return because return is a Java keyword, while the XML
 * element is still return. It is typed as Object, so content of any type can arrive here.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="",propOrder={"_return"})
@XmlRootElement(name="applyReportParamsResult") public class ApplyReportParamsResult {@XmlElement(name="return",required=true) protected Object _return;
/**
 * Gets the value of the return property.
 *
 * @return
 *     possible object is
 *     {@link Object }
 *
 */
public Object getReturn(){return _return;
}/**
 * Sets the value of the return property.
 *
 * @param value
 *     allowed object is
 *     {@link Object }
 *
 */
public void setReturn(Object value){_return=value;
}}
