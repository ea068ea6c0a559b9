/*
 * Request wrapper naming a subject area, a detail level and the session ID, in that element order.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper element describeSubjectArea of the service operation, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"subjectAreaName", "detailsLevel", "sessionID"})
@XmlRootElement(name = "describeSubjectArea")
public class DescribeSubjectArea {
  protected String subjectAreaName;
  // The SASubjectAreaDetails enum is written as an xs:string value. A null level omits the
  // element, and the name and session strings are passed through unchecked.
  @XmlSchemaType(name = "string")
  protected SASubjectAreaDetails detailsLevel;
  protected String sessionID;

  public String getSubjectAreaName() {
    return subjectAreaName;
  }

  public void setSubjectAreaName(String value) {
    this.subjectAreaName = value;
  }

  public SASubjectAreaDetails getDetailsLevel() {
    return detailsLevel;
  }

  public void setDetailsLevel(SASubjectAreaDetails value) {
    this.detailsLevel = value;
  }

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String value) {
    this.sessionID = value;
  }
}
