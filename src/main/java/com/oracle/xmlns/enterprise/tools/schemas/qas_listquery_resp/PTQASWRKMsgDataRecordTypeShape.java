package com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PTQASWRKMsgDataRecord_TypeShape complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PTQASWRKMsgDataRecord_TypeShape",
         propOrder = { "queryName", "ownerType", "description", "isConnectedQry" })
public class PTQASWRKMsgDataRecordTypeShape {

  // All four elements are marked required, unlike the request record. JAXB does not enforce this
  // on marshal without a schema, so null fields are just left out.
  @XmlElement(name = "QueryName", required = true)
  protected String queryName;
  @XmlElement(name = "OwnerType", required = true)
  protected String ownerType;
  @XmlElement(name = "Description", required = true)
  protected String description;
  // With no name given, the element is named isConnectedQry after the field.
  @XmlElement(required = true)
  protected String isConnectedQry;
  // Bound to the XML attribute "class", since Java forbids that word as a field name.
  @XmlAttribute(name = "class", required = true)
  protected String clazz;

  /**
   * Gets the value of the queryName property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getQueryName() {
    return queryName;
  }

  /**
   * Sets the value of the queryName property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setQueryName(String value) {
    this.queryName = value;
  }

  /**
   * Gets the value of the ownerType property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getOwnerType() {
    return ownerType;
  }

  /**
   * Sets the value of the ownerType property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setOwnerType(String value) {
    this.ownerType = value;
  }

  /**
   * Gets the value of the description property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getDescription() {
    return description;
  }

  /**
   * Sets the value of the description property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setDescription(String value) {
    this.description = value;
  }

  /**
   * Gets the value of the isConnectedQry property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getIsConnectedQry() {
    return isConnectedQry;
  }

  /**
   * Sets the value of the isConnectedQry property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setIsConnectedQry(String value) {
    this.isConnectedQry = value;
  }

  /**
   * Gets the value of the clazz property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getClazz() {
    // A missing attribute reads back as "R". Marshalling uses the field, so a null is not emitted
    // as "R".
    if (clazz == null) {
      return "R";
    } else {
      return clazz;
    }
  }

  /**
   * Sets the value of the clazz property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setClazz(String value) {
    this.clazz = value;
  }

}
