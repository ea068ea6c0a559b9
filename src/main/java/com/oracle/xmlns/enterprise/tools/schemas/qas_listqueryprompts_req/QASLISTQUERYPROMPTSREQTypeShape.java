package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_LISTQUERYPROMPTS_REQ_TypeShape complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_LISTQUERYPROMPTS_REQ_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PTQASWRK" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYPROMPTS_REQ.VERSION_1}PTQASWRKMsgDataRecord_TypeShape"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTQUERYPROMPTS_REQ_TypeShape", propOrder = {
    "ptqaswrk"
})
public class QASLISTQUERYPROMPTSREQTypeShape {

    // Exactly one PTQASWRK element is expected. The field is null until set or unmarshalled, and
    // the getter does not create it, so callers must check for null.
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
        // Stores the given reference. Later changes to that record are seen through this request.
        this.ptqaswrk = value;
    }

}
