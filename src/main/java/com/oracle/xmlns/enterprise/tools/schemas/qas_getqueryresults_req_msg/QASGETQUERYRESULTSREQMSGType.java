package com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req.QASGETQUERYRESULTSREQTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *         Java class for QAS_GETQUERYRESULTS_REQ_MSGType complex 
 *         type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_GETQUERYRESULTS_REQ_MSGType", propOrder = {
    "qasgetqueryresultsreq"
})
public class QASGETQUERYRESULTSREQMSGType 
{
    // This element is in the QAS_GETQUERYRESULTS_REQ namespace, not this package's. JAXB does not
    // check required on marshal unless a schema is set, so a null field is left out.
    @XmlElement(name = "QAS_GETQUERYRESULTS_REQ", namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETQUERYRESULTS_REQ.VERSION_1", required = true)
    protected QASGETQUERYRESULTSREQTypeShape qasgetqueryresultsreq;

    /// GETTER for qasgetqueryresultsreq 
    /**
     * 
     *                 Gets the value of the qasgetqueryresultsreq property.
     *                 
     *                     possible object is
     *                     {@link QASGETQUERYRESULTSREQTypeShape }
     *                     
     */
    public QASGETQUERYRESULTSREQTypeShape getQASGETQUERYRESULTSREQ() {
        // Returns null until set or unmarshalled.
        return qasgetqueryresultsreq;
    }

    /// SETTER for qasgetqueryresultsreq 
    /**
     * 
     *                 Sets the value of the qasgetqueryresultsreq property.
     *                 
     *                     allowed object is
     *                     {@link QASGETQUERYRESULTSREQTypeShape }
     *                     
     */
    public void setQASGETQUERYRESULTSREQ(QASGETQUERYRESULTSREQTypeShape value) {
        this.qasgetqueryresultsreq = value;
    }
}
