package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper keyed by kpiExecutionID. The reply uses the same KPIExecutionStatus type as
 * executeKPIResult.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
"kpiExecutionID",
"sessionID"})
@XmlRootElement(name = "fetchKPIAssessment")
public class FetchKPIAssessment
{

  @XmlElement(required = true)
  protected String kpiExecutionID;
  // JAXBElement lets a caller either leave sessionID out entirely (null) or send it as nil. A
  // plain String could not tell those two cases apart.
  @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
  protected JAXBElement<String> sessionID;

  /**
   * Gets the value of the kpiExecutionID property.
   * 
   * @return possible object is
   *         {@link String }
   */
  public String getKpiExecutionID()
  {
    return kpiExecutionID;
  }

  /**
   * Sets the value of the kpiExecutionID property.
   * 
   * @param value allowed object is
   *          {@link String }
   */
  public void setKpiExecutionID(String value)
  {
    this.kpiExecutionID = value;
  }

  /**
   * Gets the value of the sessionID property.
   * 
   * @return possible object is
   *         {@link JAXBElement }{@code <}{@link String }{@code >}
   */
  public JAXBElement<String> getSessionID()
  {
    return sessionID;
  }

  /**
   * Sets the value of the sessionID property.
   * 
   * @param value allowed object is
   *          {@link JAXBElement }{@code <}{@link String }{@code >}
   */
  public void setSessionID(JAXBElement<String> value)
  {
    this.sessionID = ((JAXBElement<String>) value);
  }

}
