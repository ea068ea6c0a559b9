package com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req;

import java.math.BigInteger;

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
         propOrder = { "searchString", "ownerType", "maxRows", "isConnectedQry" })
public class PTQASWRKMsgDataRecordTypeShape {

  // The propOrder entries are field names, not XML names. Renaming a field without updating
  // propOrder makes JAXB reject the class when the context is built.
  @XmlElement(name = "SearchString")
  protected String searchString;
  @XmlElement(name = "OwnerType")
  protected String ownerType;
  // An unbounded integer. A null value leaves the MaxRows element out.
  @XmlElement(name = "MaxRows")
  protected BigInteger maxRows;
  // With no @XmlElement, FIELD access names this element isConnectedQry as written, not
  // capitalised like its siblings. propOrder still keeps it last.
  protected String isConnectedQry;
  // Bound to the XML attribute "class", a word Java cannot use as a field name.
  @XmlAttribute(name = "class", required = true)
  protected String clazz;

  /**
   * Gets the value of the searchString property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getSearchString() {
    return searchString;
  }

  /**
   * Sets the value of the searchString property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setSearchString(String value) {
    this.searchString = value;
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
   * Gets the value of the maxRows property.
   * 
   * @return
   *     possible object is
   *     {@link BigInteger }
   *     
   */
  public BigInteger getMaxRows() {
    return maxRows;
  }

  /**
   * Sets the value of the maxRows property.
   * 
   * @param value
   *     allowed object is
   *     {@link BigInteger }
   *     
   */
  public void setMaxRows(BigInteger value) {
    this.maxRows = value;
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
    // An absent or unset attribute reads back as "R". Marshalling reads the field, not this
    // getter, so a null is not written out as "R".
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
