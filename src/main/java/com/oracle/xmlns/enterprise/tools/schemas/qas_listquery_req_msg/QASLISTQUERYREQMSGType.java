package com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req.QASLISTQUERYREQTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_LISTQUERY_REQ_MSGType complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTQUERY_REQ_MSGType", propOrder = { "qaslistqueryreq" })
public class QASLISTQUERYREQMSGType {

  // Under this package's QUALIFIED form, this element takes the MSG namespace. The content it
  // holds is bound in the REQ namespace, so one document carries both namespaces.
  @XmlElement(name = "QAS_LISTQUERY_REQ", required = true)
  protected QASLISTQUERYREQTypeShape qaslistqueryreq;

  /**
   * Gets the value of the qaslistqueryreq property.
   * 
   * @return
   *     possible object is
   *     {@link QASLISTQUERYREQTypeShape }
   *     
   */
  public QASLISTQUERYREQTypeShape getQASLISTQUERYREQ() {
    return qaslistqueryreq;
  }

  /**
   * Sets the value of the qaslistqueryreq property.
   * 
   * @param value
   *     allowed object is
   *     {@link QASLISTQUERYREQTypeShape }
   *     
   */
  public void setQASLISTQUERYREQ(QASLISTQUERYREQTypeShape value) {
    this.qaslistqueryreq = value;
  }

}
