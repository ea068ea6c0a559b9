package com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_LISTQUERY_RESP_TypeShape complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTQUERY_RESP_TypeShape", propOrder = { "ptqaswrk" })
public class QASLISTQUERYRESPTypeShape {

  // This is the response-package PTQASWRK type, not the request one. A null value is omitted when
  // marshalling unless a schema is checked.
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
