/*
 * Holds the one required child of the cancel-query response message, a
 * QASCANCELQUERYRESPTypeShape, bound by field access to the QAS_CANCELQUERY_RESP element. The
 * matching ObjectFactory wraps an instance of this class as the document root.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_resp_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_resp.QASCANCELQUERYRESPTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_CANCELQUERY_RESP_MSGType", propOrder = {
        "qascancelqueryresp"
})
public class QASCANCELQUERYRESPMSGType {

    // Setting required = true only shapes the schema that JAXB generates. The setter still accepts
    // null, and a null field is left out when the object is marshalled.
    @XmlElement(name = "QAS_CANCELQUERY_RESP", required = true)
    protected QASCANCELQUERYRESPTypeShape qascancelqueryresp;

    /**
     * Gets the value of the qascancelqueryresp property.
     * 
     */
    public QASCANCELQUERYRESPTypeShape getQASCANCELQUERYRESP() {
        return qascancelqueryresp;
    }

    /**
     * Sets the value of the qascancelqueryresp property.
     * 
     */
    public void setQASCANCELQUERYRESP(QASCANCELQUERYRESPTypeShape value) {
        this.qascancelqueryresp = value;
    }

}
