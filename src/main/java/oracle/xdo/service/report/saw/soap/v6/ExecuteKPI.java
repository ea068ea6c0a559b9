package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for executeKPI. The four option and list objects are required and are written in
 * the listed order, before sessionID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
    "executionOptions",
    "kpiRequestList",
    "kpiColumnList",
    "kpiVariableList",
"sessionID"})
@XmlRootElement(name = "executeKPI")
public class ExecuteKPI
{

  @XmlElement(required = true)
  protected KPIExecutionOptions executionOptions;
  @XmlElement(required = true)
  protected KPIRequestList kpiRequestList;
  @XmlElement(required = true)
  protected KPIColumnList kpiColumnList;
  @XmlElement(required = true)
  protected KPIVariableList kpiVariableList;
  // Unlike the plain string sessionID in other requests, this one is wrapped in JAXBElement. That
  // lets an absent element (a null field) differ from an explicit nil (a JAXBElement marked nil).
  // JAXB resolves the reference through a sessionID element declaration in this namespace, so
  // renaming or moving that declaration breaks binding.
  @XmlElementRef(name = "sessionID", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
  protected JAXBElement<String> sessionID;

  /**
   * Gets the value of the executionOptions property.
   * 
   * @return possible object is
   *         {@link KPIExecutionOptions }
   */
  public KPIExecutionOptions getExecutionOptions()
  {
    return executionOptions;
  }

  /**
   * Sets the value of the executionOptions property.
   * 
   * @param value allowed object is
   *          {@link KPIExecutionOptions }
   */
  public void setExecutionOptions(KPIExecutionOptions value)
  {
    this.executionOptions = value;
  }

  /**
   * Gets the value of the kpiRequestList property.
   * 
   * @return possible object is
   *         {@link KPIRequestList }
   */
  public KPIRequestList getKpiRequestList()
  {
    return kpiRequestList;
  }

  /**
   * Sets the value of the kpiRequestList property.
   * 
   * @param value allowed object is
   *          {@link KPIRequestList }
   */
  public void setKpiRequestList(KPIRequestList value)
  {
    this.kpiRequestList = value;
  }

  /**
   * Gets the value of the kpiColumnList property.
   * 
   * @return possible object is
   *         {@link KPIColumnList }
   */
  public KPIColumnList getKpiColumnList()
  {
    return kpiColumnList;
  }

  /**
   * Sets the value of the kpiColumnList property.
   * 
   * @param value allowed object is
   *          {@link KPIColumnList }
   */
  public void setKpiColumnList(KPIColumnList value)
  {
    this.kpiColumnList = value;
  }

  /**
   * Gets the value of the kpiVariableList property.
   * 
   * @return possible object is
   *         {@link KPIVariableList }
   */
  public KPIVariableList getKpiVariableList()
  {
    return kpiVariableList;
  }

  /**
   * Sets the value of the kpiVariableList property.
   * 
   * @param value allowed object is
   *          {@link KPIVariableList }
   */
  public void setKpiVariableList(KPIVariableList value)
  {
    this.kpiVariableList = value;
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
    // The value's element name must be sessionID in the namespace above, or it cannot be
    // marshalled under this reference.
    this.sessionID = ((JAXBElement<String>) value);
  }

}
