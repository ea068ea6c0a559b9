package com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_req_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_req.QASLISTUSERROLESREQTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_LISTUSERROLES_REQ_MSGType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_LISTUSERROLES_REQ_MSGType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="QAS_LISTUSERROLES_REQ" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSERROLES_REQ.VERSION_1}QAS_LISTUSERROLES_REQ_TypeShape"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTUSERROLES_REQ_MSGType", propOrder = {
    "qaslistuserrolesreq"
})
public class QASLISTUSERROLESREQMSGType {

    // The element name takes this package's namespace. Its content type, and so PTQASWRK inside
    // it, belongs to the QAS_LISTUSERROLES_REQ namespace, so the message mixes two namespaces.
    @XmlElement(name = "QAS_LISTUSERROLES_REQ", required = true)
    protected QASLISTUSERROLESREQTypeShape qaslistuserrolesreq;

    /**
     * Gets the value of the qaslistuserrolesreq property.
     * 
     * @return
     *     possible object is
     *     {@link QASLISTUSERROLESREQTypeShape }
     *     
     */
    public QASLISTUSERROLESREQTypeShape getQASLISTUSERROLESREQ() {
        // This getter returns null until a body is set or unmarshalled. The schema requires the
        // element, but nothing here enforces that.
        return qaslistuserrolesreq;
    }

    /**
     * Sets the value of the qaslistuserrolesreq property.
     * 
     * @param value
     *     allowed object is
     *     {@link QASLISTUSERROLESREQTypeShape }
     *     
     */
    public void setQASLISTUSERROLESREQ(QASLISTUSERROLESREQTypeShape value) {
        this.qaslistuserrolesreq = value;
    }

}
