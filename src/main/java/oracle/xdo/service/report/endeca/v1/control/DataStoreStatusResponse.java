package oracle.xdo.service.report.endeca.v1.control;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "config",
    "state"
})
@XmlRootElement(name = "dataStoreStatusResponse")
public class DataStoreStatusResponse {

  // required is only a schema marker. When unmarshalling without schema validation, a reply that
  // lacks the element leaves config null.
  @XmlElement(required = true)
  protected DataStoreConfig config;
  // The same applies to state: a reply without the element yields null here, so check for it
  // before use.
  @XmlElement(required = true)
  protected DataStoreState state;

  /**
   * Gets the value of the config property.
   * 
   * @return
   *     possible object is
   *     {@link DataStoreConfig }
   *     
   */
  public DataStoreConfig getConfig()
  {
    return config;
  }

  /**
   * Sets the value of the config property.
   * 
   * @param value
   *     allowed object is
   *     {@link DataStoreConfig }
   *     
   */
  public void setConfig(DataStoreConfig value)
  {
    this.config = value;
  }

  /**
   * Gets the value of the state property.
   * 
   * @return
   *     possible object is
   *     {@link DataStoreState }
   *     
   */
  public DataStoreState getState()
  {
    return state;
  }

  /**
   * Sets the value of the state property.
   * 
   * @param value
   *     allowed object is
   *     {@link DataStoreState }
   *     
   */
  public void setState(DataStoreState value)
  {
    this.state = value;
  }

}
