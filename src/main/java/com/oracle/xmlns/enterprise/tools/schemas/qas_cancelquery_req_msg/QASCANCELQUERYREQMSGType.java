/*
 * Envelope type holding one QAS_CANCELQUERY_REQ child, whose content comes from the
 * qas_cancelquery_req package. A context that marshals this type must be able to bind that
 * package's classes as well.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_req_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_req.QASCANCELQUERYREQTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_CANCELQUERY_REQ_MSGType", propOrder = {
    "qascancelqueryreq"
})
public class QASCANCELQUERYREQMSGType {

    // The child element name is in this package's namespace, but the elements inside it take the
    // namespace of the qas_cancelquery_req package.
    @XmlElement(name = "QAS_CANCELQUERY_REQ", required = true)
    protected QASCANCELQUERYREQTypeShape qascancelqueryreq;

 
    public QASCANCELQUERYREQTypeShape getQASCANCELQUERYREQ() {
        return qascancelqueryreq;
    }

 
    public void setQASCANCELQUERYREQ(QASCANCELQUERYREQTypeShape value) {
        this.qascancelqueryreq = value;
    }

}
