package com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request message for Application Message QAS_LISTROLE_REQ
 * 
 * <p>Java class for QAS_LISTROLE_REQ_TypeShape complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_LISTROLE_REQ_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PTQASWRK" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTROLE_REQ.VERSION_1}PTQASWRKMsgDataRecord_TypeShape"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTROLE_REQ_TypeShape", propOrder = {
    "ptqaswrk"
})
public class QASLISTROLEREQTypeShape {

    // The request body holds exactly one PTQASWRK record. Because elementFormDefault is QUALIFIED,
    // it is named in this package's namespace. A missing record unmarshals to null unless a schema
    // validates the input.
    @XmlElement(name = "PTQASWRK", required = true)
    protected PTQASWRKMsgDataRecordTypeShape ptqaswrk;

    /**
     * Gets the value of the ptqaswrk property.
     * 
     * @return
     *     possible object is
     *     {@link PTQASWRKMsgDataRecordTypeShape }
     *     
     */
    public PTQASWRKMsgDataRecordTypeShape getPTQASWRK() {
        // Returns null when PTQASWRK was absent or never set.
        return ptqaswrk;
    }

    /**
     * Sets the value of the ptqaswrk property.
     * 
     * @param value
     *     allowed object is
     *     {@link PTQASWRKMsgDataRecordTypeShape }
     *     
     */
    public void setPTQASWRK(PTQASWRKMsgDataRecordTypeShape value) {
        this.ptqaswrk = value;
    }

}
