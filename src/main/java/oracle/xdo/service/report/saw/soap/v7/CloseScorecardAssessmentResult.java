/*
 * Response wrapper for closing a scorecard assessment, holding one ScorecardCloseStatus value
 * under the closeScorecardAssessmentResult root element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element closeScorecardAssessmentResult of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"_return"})
@XmlRootElement(name = "closeScorecardAssessmentResult")
public class CloseScorecardAssessmentResult {
  // Written as the element return, with an underscore because return is a Java keyword. Being a
  // reference, it stays null until set or unmarshalled.
  @XmlElement(name = "return")
  protected ScorecardCloseStatus _return;

  public ScorecardCloseStatus getReturn() {
    return _return;
  }

  public void setReturn(ScorecardCloseStatus value) {
    this._return = value;
  }
}
