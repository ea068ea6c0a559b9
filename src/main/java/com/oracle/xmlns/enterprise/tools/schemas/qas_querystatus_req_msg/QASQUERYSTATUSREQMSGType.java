package com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_req_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_req.QASQUERYSTATUSREQTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             This is the QAS QueryStatusRequest Message.
 *          
 * 
 * <p>Java class for QAS_QUERYSTATUS_REQ_MSGType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_QUERYSTATUS_REQ_MSGType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYSTATUS_REQ.VERSION_1}QAS_QUERYSTATUS_REQ"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_QUERYSTATUS_REQ_MSGType", propOrder = {
    "qasquerystatusreq"
})
public class QASQUERYSTATUSREQMSGType {

    // With field access, JAXB reads and writes this field directly, not through the accessors
    // below. The required flag only shapes the schema, so unmarshalling without a schema set
    // leaves this null when the element is absent.
    @XmlElement(name = "QAS_QUERYSTATUS_REQ", namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYSTATUS_REQ.VERSION_1", required = true)
    protected QASQUERYSTATUSREQTypeShape qasquerystatusreq;

    /**
     * Gets the value of the qasquerystatusreq property.
     * 
     * @return
     *     possible object is
     *     {@link QASQUERYSTATUSREQTypeShape }
     *     
     */
    public QASQUERYSTATUSREQTypeShape getQASQUERYSTATUSREQ() {
        // Returns null until the field is set or unmarshalled, so callers must check before
        // reading into it.
        return qasquerystatusreq;
    }

    /**
     * Sets the value of the qasquerystatusreq property.
     * 
     * @param value
     *     allowed object is
     *     {@link QASQUERYSTATUSREQTypeShape }
     *     
     */
    public void setQASQUERYSTATUSREQ(QASQUERYSTATUSREQTypeShape value) {
        this.qasquerystatusreq = value;
    }

}
