package com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_req_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_req.QASLISTROLEREQTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Application Message's Root Element
 * 
 * <p>Java class for QAS_LISTROLE_REQ_MSGType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_LISTROLE_REQ_MSGType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="QAS_LISTROLE_REQ" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLE_REQ.VERSION_1}QAS_LISTROLE_REQ_TypeShape"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTROLE_REQ_MSGType", propOrder = {
    "qaslistrolereq"
})
public class QASLISTROLEREQMSGType {

    // This is the envelope's single child. Its type comes from the qas_listrole_req package, but
    // the element name is qualified by this package's _MSG namespace. required is enforced only
    // under schema validation.
    @XmlElement(name = "QAS_LISTROLE_REQ", required = true)
    protected QASLISTROLEREQTypeShape qaslistrolereq;

    /**
     * Gets the value of the qaslistrolereq property.
     * 
     * @return
     *     possible object is
     *     {@link QASLISTROLEREQTypeShape }
     *     
     */
    public QASLISTROLEREQTypeShape getQASLISTROLEREQ() {
        // Returns null when the child was absent or never set.
        return qaslistrolereq;
    }

    /**
     * Sets the value of the qaslistrolereq property.
     * 
     * @param value
     *     allowed object is
     *     {@link QASLISTROLEREQTypeShape }
     *     
     */
    public void setQASLISTROLEREQ(QASLISTROLEREQTypeShape value) {
        this.qaslistrolereq = value;
    }

}
