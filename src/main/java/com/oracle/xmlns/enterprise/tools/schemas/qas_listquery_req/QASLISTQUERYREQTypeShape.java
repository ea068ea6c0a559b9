package com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_LISTQUERY_REQ_TypeShape complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTQUERY_REQ_TypeShape", propOrder = { "ptqaswrk" })
public class QASLISTQUERYREQTypeShape {

  // This is the request-package PTQASWRK type, not the same-named response class. The required
  // flag is not checked on marshal without a schema, so a null simply omits the element.
  @XmlElement(name = "PTQASWRK", required = true)
  protected PTQASWRKMsgDataRecordTypeShape ptqaswrk;

  /**
   * Gets the value of the ptqaswrk property.
   * 
   * @return
   *     possible object is
   *     {@link PTQASWRKMsgDataRecordTypeShape }
   *     
   */
  public PTQASWRKMsgDataRecordTypeShape getPTQASWRK() {
    return ptqaswrk;
  }

  /**
   * Sets the value of the ptqaswrk property.
   * 
   * @param value
   *     allowed object is
   *     {@link PTQASWRKMsgDataRecordTypeShape }
   *     
   */
  public void setPTQASWRK(PTQASWRKMsgDataRecordTypeShape value) {
    this.ptqaswrk = value;
  }

}
