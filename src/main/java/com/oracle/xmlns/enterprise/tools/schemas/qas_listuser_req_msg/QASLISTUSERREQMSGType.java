package com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_req_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_req.QASLISTUSERREQTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Outer envelope whose one child is the QAS_LISTUSER_REQ shape from the inner package, which has
 * its own namespace.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTUSER_REQ_MSGType", propOrder = {
    "qaslistuserreq"
})
public class QASLISTUSERREQMSGType {

    // Required by the schema, not by this class; left null, the envelope marshals empty.
    @XmlElement(name = "QAS_LISTUSER_REQ", required = true)
    protected QASLISTUSERREQTypeShape qaslistuserreq;

    /**
     * Gets the value of the qaslistuserreq property.
     * 
     * @return
     *     possible object is
     *     {@link QASLISTUSERREQTypeShape }
     *     
     */
    public QASLISTUSERREQTypeShape getQASLISTUSERREQ() {
        return qaslistuserreq;
    }

    /**
     * Sets the value of the qaslistuserreq property.
     * 
     * @param value
     *     allowed object is
     *     {@link QASLISTUSERREQTypeShape }
     *     
     */
    public void setQASLISTUSERREQ(QASLISTUSERREQTypeShape value) {
        this.qaslistuserreq = value;
    }

}
