package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request keyed by kpiLOVExecutionID. The sessionID here is an element reference, not a plain
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
"kpiLOVExecutionID",
"sessionID"})
@XmlRootElement(name = "fetchNextKPIDimensionLOV")
public class FetchNextKPIDimensionLOV
{

  @XmlElement(required = true)
  protected String kpiLOVExecutionID;
  // A null field omits sessionID, while a JAXBElement flagged nil sends it as nil. The reference
  // is resolved against a sessionID declaration in this namespace.
  @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
  protected JAXBElement<String> sessionID;

  /**
   * Gets the value of the kpiLOVExecutionID property.
   * 
   * @return possible object is
   *         {@link String }
   */
  public String getKpiLOVExecutionID()
  {
    return kpiLOVExecutionID;
  }

  /**
   * Sets the value of the kpiLOVExecutionID property.
   * 
   * @param value allowed object is
   *          {@link String }
   */
  public void setKpiLOVExecutionID(String value)
  {
    this.kpiLOVExecutionID = value;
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
    // Pass a JAXBElement named sessionID in this namespace, or marshalling cannot match it to the
    // reference.
    this.sessionID = ((JAXBElement<String>) value);
  }

}
