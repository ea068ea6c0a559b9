package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper holding the scorecard cancelation status under the element return. The
 * underscore only avoids the Java keyword.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="",propOrder={"_return"})
@XmlRootElement(name="cancelScorecardAssessmentResult") public class CancelScorecardAssessmentResult {@XmlElement(name="return",required=true) protected ScorecardCancelationStatus _return;
/**
 * Gets the value of the return property.
 *
 * @return
 *     possible object is
 *     {@link ScorecardCancelationStatus }
 *
 */
public ScorecardCancelationStatus getReturn(){return _return;
}/**
 * Sets the value of the return property.
 *
 * @param value
 *     allowed object is
 *     {@link ScorecardCancelationStatus }
 *
 */
public void setReturn(ScorecardCancelationStatus value){_return=value;
}}
