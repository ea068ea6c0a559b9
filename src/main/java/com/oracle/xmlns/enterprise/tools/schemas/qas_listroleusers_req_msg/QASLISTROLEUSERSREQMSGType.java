/*
 * Envelope for the list-role-users request message, holding one required QAS_LISTROLEUSERS_REQ
 * body whose type lives in the qas_listroleusers_req package; JAXB reads and writes the field
 * directly.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_req_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_req.QASLISTROLEUSERSREQTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "QAS_LISTROLEUSERS_REQ_MSGType",
        propOrder = {"qaslistroleusersreq"}
)
public class QASLISTROLEUSERSREQMSGType {
    @XmlElement(name = "QAS_LISTROLEUSERS_REQ", required = true)
    protected QASLISTROLEUSERSREQTypeShape qaslistroleusersreq;

    public QASLISTROLEUSERSREQMSGType() {
    }

    // Returns null until a body is set or unmarshalled; unlike the list getter in
    // QASLISTROLERESPMSGType, nothing is created on demand.
    public QASLISTROLEUSERSREQTypeShape getQASLISTROLEUSERSREQ() {
        return this.qaslistroleusersreq;
    }

    public void setQASLISTROLEUSERSREQ(QASLISTROLEUSERSREQTypeShape value) {
        this.qaslistroleusersreq = value;
    }
}
