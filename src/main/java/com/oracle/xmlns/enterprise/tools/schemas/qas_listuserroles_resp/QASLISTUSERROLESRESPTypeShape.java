package com.oracle.xmlns.enterprise.tools.schemas.qas_listuserroles_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_LISTUSERROLES_RESP_TypeShape complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_LISTUSERROLES_RESP_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PTQASWRK" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTUSERROLES_RESP.VERSION_1}PTQASWRKMsgDataRecord_TypeShape"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTUSERROLES_RESP_TypeShape", propOrder = {
    "ptqaswrk"
})
public class QASLISTUSERROLESRESPTypeShape {

    // This is a single field, not a list, so one response carries exactly one role record. If a
    // document repeats PTQASWRK, it does not fit this field.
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
        // This getter returns null until the record is set or unmarshalled, and it creates nothing
        // on demand.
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
