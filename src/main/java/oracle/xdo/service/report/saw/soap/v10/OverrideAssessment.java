/*
 * Carries the request of the overrideAssessment operation: a context, the original and the
 * overridden normalized assessment results, a subject, a comment and a session identifier. JAXB
 * writes the six values as child elements in the propOrder sequence shown. The string fields are
 * optional in practice, since null ones are left out, while the two numbers are always written.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element overrideAssessment of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"context", "originalNormalizedAssessmentResult", "overriddenNormalizedAssessmentResult",
    "subject", "comment", "sessionID"})
@XmlRootElement(name = "overrideAssessment")
public class OverrideAssessment {
  // Strings that are left null are omitted from the message.
  protected String context;
  // A primitive double, so it is always written: unless set it goes out as 0.0, which the server
  // cannot tell from a real result of zero.
  protected double originalNormalizedAssessmentResult;
  // Same rule as the original result: it defaults to 0.0 and is always sent.
  protected double overriddenNormalizedAssessmentResult;
  protected String subject;
  protected String comment;
  protected String sessionID;

  public String getContext() {
    return context;
  }

  public void setContext(String value) {
    this.context = value;
  }

  public double getOriginalNormalizedAssessmentResult() {
    return originalNormalizedAssessmentResult;
  }

  public void setOriginalNormalizedAssessmentResult(double value) {
    this.originalNormalizedAssessmentResult = value;
  }

  public double getOverriddenNormalizedAssessmentResult() {
    return overriddenNormalizedAssessmentResult;
  }

  public void setOverriddenNormalizedAssessmentResult(double value) {
    this.overriddenNormalizedAssessmentResult = value;
  }

  public String getSubject() {
    return subject;
  }

  public void setSubject(String value) {
    this.subject = value;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String value) {
    this.comment = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
