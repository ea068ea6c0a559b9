/*
 * Request message wrapper with one required child holding the inner request shape; JAXB reads and
 * writes the field directly.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req.QASEXEQRYSYNCPOLLREQTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_EXEQRY_SYNCPOLL_REQ_MSGType", propOrder = {
    "qasexeqrysyncpollreq"
})
public class QASEXEQRYSYNCPOLLREQMSGType {

    // The child is qualified by the inner REQ namespace, not by this package's REQ_MSG namespace.
    // The required flag only shapes generated schemas, so a missing child unmarshals to null.
    @XmlElement(name = "QAS_EXEQRY_SYNCPOLL_REQ", namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNCPOLL_REQ.VERSION_1", required = true)
    protected QASEXEQRYSYNCPOLLREQTypeShape qasexeqrysyncpollreq;

    public QASEXEQRYSYNCPOLLREQTypeShape getQASEXEQRYSYNCPOLLREQ() {
        return qasexeqrysyncpollreq;
    }

    public void setQASEXEQRYSYNCPOLLREQ(QASEXEQRYSYNCPOLLREQTypeShape value) {
        this.qasexeqrysyncpollreq = value;
    }

}
