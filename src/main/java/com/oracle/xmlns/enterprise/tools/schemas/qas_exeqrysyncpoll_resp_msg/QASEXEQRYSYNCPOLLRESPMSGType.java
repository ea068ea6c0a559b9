package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqrysyncpoll_resp_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqrysyncpoll_resp.QASEXEQRYSYNCPOLLRESPTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder uses the Java field name and fixes the child order on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_EXEQRYSYNCPOLL_RESP_MSGType", propOrder = {
    "qasexeqrysyncpollresp"
})
public class QASEXEQRYSYNCPOLLRESPMSGType {

    // Like the request wrapper, this child names its inner namespace explicitly rather than
    // taking the RESP_MSG package namespace.
    @XmlElement(name = "QAS_EXEQRYSYNCPOLL_RESP", namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRYSYNCPOLL_RESP.VERSION_1", required = true)
    protected QASEXEQRYSYNCPOLLRESPTypeShape qasexeqrysyncpollresp;

    /**
     * Gets the value of the qasexeqrysyncpollresp property.
     *
     * @return possible object is {@link QASEXEQRYSYNCPOLLRESPTypeShape }
     *
     */
    public QASEXEQRYSYNCPOLLRESPTypeShape getQASEXEQRYSYNCPOLLRESP() {
        return qasexeqrysyncpollresp;
    }

    /**
     * Sets the value of the qasexeqrysyncpollresp property.
     *
     * @param value
     * allowed object is {@link QASEXEQRYSYNCPOLLRESPTypeShape }
     *
     */
    public void setQASEXEQRYSYNCPOLLRESP(QASEXEQRYSYNCPOLLRESPTypeShape value) {
        this.qasexeqrysyncpollresp = value;
    }

}
