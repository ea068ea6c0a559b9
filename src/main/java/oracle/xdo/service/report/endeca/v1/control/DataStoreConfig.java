package oracle.xdo.service.report.endeca.v1.control;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dataStoreConfig complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataStoreConfig", propOrder = {
    "name",
    "dataFiles",
    "wsPort",
    "bulkLoadPort",
    "startupTimeoutSeconds",
    "shutdownTimeoutSeconds",
    "arg"
})
public class DataStoreConfig {

  // The only required element; the rest may be absent. propOrder above fixes the order the
  // elements are written in, and it must follow the schema sequence.
  @XmlElement(required = true)
  protected String name;
  protected String dataFiles;
  // The Integer fields are boxed so that null omits the element entirely. That differs from
  // sending 0.
  protected Integer wsPort;
  protected Integer bulkLoadPort;
  protected Integer startupTimeoutSeconds;
  protected Integer shutdownTimeoutSeconds;
  // A repeated arg element, one per list entry, written in list order. There is no setter; callers
  // add entries through getArg.
  protected List<String> arg;

  /**
   * Gets the value of the name property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getName()
  {
    return name;
  }

  /**
   * Sets the value of the name property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setName(String value)
  {
    this.name = value;
  }

  /**
   * Gets the value of the dataFiles property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getDataFiles()
  {
    return dataFiles;
  }

  /**
   * Sets the value of the dataFiles property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setDataFiles(String value)
  {
    this.dataFiles = value;
  }

  /**
   * Gets the value of the wsPort property.
   * 
   * @return
   *     possible object is
   *     {@link Integer }
   *     
   */
  public Integer getWsPort()
  {
    return wsPort;
  }

  /**
   * Sets the value of the wsPort property.
   * 
   * @param value
   *     allowed object is
   *     {@link Integer }
   *     
   */
  public void setWsPort(Integer value)
  {
    this.wsPort = value;
  }

  /**
   * Gets the value of the bulkLoadPort property.
   * 
   * @return
   *     possible object is
   *     {@link Integer }
   *     
   */
  public Integer getBulkLoadPort()
  {
    return bulkLoadPort;
  }

  /**
   * Sets the value of the bulkLoadPort property.
   * 
   * @param value
   *     allowed object is
   *     {@link Integer }
   *     
   */
  public void setBulkLoadPort(Integer value)
  {
    this.bulkLoadPort = value;
  }

  /**
   * Gets the value of the startupTimeoutSeconds property.
   * 
   * @return
   *     possible object is
   *     {@link Integer }
   *     
   */
  public Integer getStartupTimeoutSeconds()
  {
    return startupTimeoutSeconds;
  }

  /**
   * Sets the value of the startupTimeoutSeconds property.
   * 
   * @param value
   *     allowed object is
   *     {@link Integer }
   *     
   */
  public void setStartupTimeoutSeconds(Integer value)
  {
    this.startupTimeoutSeconds = value;
  }

  /**
   * Gets the value of the shutdownTimeoutSeconds property.
   * 
   * @return
   *     possible object is
   *     {@link Integer }
   *     
   */
  public Integer getShutdownTimeoutSeconds()
  {
    return shutdownTimeoutSeconds;
  }

  /**
   * Sets the value of the shutdownTimeoutSeconds property.
   * 
   * @param value
   *     allowed object is
   *     {@link Integer }
   *     
   */
  public void setShutdownTimeoutSeconds(Integer value)
  {
    this.shutdownTimeoutSeconds = value;
  }

  /**
   * Gets the value of the arg property.
   * 
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the arg property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getArg().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link String }
   * 
   * 
   */
  public List<String> getArg()
  {
    // Created on first use, so getArg never returns null. An empty list writes no arg elements at
    // all, the same as never touching it.
    if (arg == null)
    {
      arg = new ArrayList<String>();
    }
    return this.arg;
  }

}
