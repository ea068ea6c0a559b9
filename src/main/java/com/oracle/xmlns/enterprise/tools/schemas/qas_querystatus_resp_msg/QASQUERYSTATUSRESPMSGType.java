package com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp.QASQUERYSTATUSRESPTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             This is the QAS QueryStatus Response Message.
 *          
 * 
 * <p>Java class for QAS_QUERYSTATUS_RESP_MSGType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_QUERYSTATUS_RESP_MSGType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYSTATUS_RESP.VERSION_1}QAS_QUERYSTATUS_RESP"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_QUERYSTATUS_RESP_MSGType", propOrder = {
    "qasquerystatusresp"
})
public class QASQUERYSTATUSRESPMSGType {

    // Field access binds this field directly. The required flag shapes the schema only, so an
    // absent element unmarshals to null unless a schema is set.
    @XmlElement(name = "QAS_QUERYSTATUS_RESP", namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYSTATUS_RESP.VERSION_1", required = true)
    protected QASQUERYSTATUSRESPTypeShape qasquerystatusresp;

    /**
     * Gets the value of the qasquerystatusresp property.
     * 
     * @return
     *     possible object is
     *     {@link QASQUERYSTATUSRESPTypeShape }
     *     
     */
    public QASQUERYSTATUSRESPTypeShape getQASQUERYSTATUSRESP() {
        // Null until set or unmarshalled.
        return qasquerystatusresp;
    }

    /**
     * Sets the value of the qasquerystatusresp property.
     * 
     * @param value
     *     allowed object is
     *     {@link QASQUERYSTATUSRESPTypeShape }
     *     
     */
    public void setQASQUERYSTATUSRESP(QASQUERYSTATUSRESPTypeShape value) {
        // Takes the given response as is, and null leaves the element out of the marshalled
        // message.
        this.qasquerystatusresp = value;
    }

}
