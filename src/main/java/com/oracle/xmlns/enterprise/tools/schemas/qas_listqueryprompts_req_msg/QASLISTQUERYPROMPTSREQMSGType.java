package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req.QASLISTQUERYPROMPTSREQTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_LISTQUERYPROMPTS_REQ_MSGType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_LISTQUERYPROMPTS_REQ_MSGType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="QAS_LISTQUERYPROMPTS_REQ" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYPROMPTS_REQ.VERSION_1}QAS_LISTQUERYPROMPTS_REQ_TypeShape"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTQUERYPROMPTS_REQ_MSGType", propOrder = {
    "qaslistquerypromptsreq"
})
public class QASLISTQUERYPROMPTSREQMSGType {

    // One request element is required. The field is null until set, and the getter never creates
    // it.
    @XmlElement(name = "QAS_LISTQUERYPROMPTS_REQ", required = true)
    protected QASLISTQUERYPROMPTSREQTypeShape qaslistquerypromptsreq;

    /**
     * Gets the value of the qaslistquerypromptsreq property.
     * 
     * @return
     *     possible object is
     *     {@link QASLISTQUERYPROMPTSREQTypeShape }
     *     
     */
    public QASLISTQUERYPROMPTSREQTypeShape getQASLISTQUERYPROMPTSREQ() {
        // May return null if the message was built in code without calling the setter.
        return qaslistquerypromptsreq;
    }

    /**
     * Sets the value of the qaslistquerypromptsreq property.
     * 
     * @param value
     *     allowed object is
     *     {@link QASLISTQUERYPROMPTSREQTypeShape }
     *     
     */
    public void setQASLISTQUERYPROMPTSREQ(QASLISTQUERYPROMPTSREQTypeShape value) {
        this.qaslistquerypromptsreq = value;
    }

}
