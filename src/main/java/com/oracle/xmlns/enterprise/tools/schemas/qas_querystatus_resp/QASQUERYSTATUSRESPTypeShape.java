package com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             This is the QAS Query Status Response.
 *          
 * 
 * <p>Java class for QAS_QUERYSTATUS_RESP_TypeShape complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_QUERYSTATUS_RESP_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PTQASSTATWRK" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERYSTATUS_RESP.VERSION_1}PTQASSTATWRKMsgDataRecord_TypeShape"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_QUERYSTATUS_RESP_TypeShape", propOrder = {
    "ptqasstatwrk"
})
public class QASQUERYSTATUSRESPTypeShape {

    // The element is PTQASSTATWRK in the response namespace, because package-info qualifies local
    // elements. The required flag is not enforced when unmarshalling without a schema.
    @XmlElement(name = "PTQASSTATWRK", required = true)
    protected PTQASSTATWRKMsgDataRecordTypeShape ptqasstatwrk;

    /**
     * Gets the value of the ptqasstatwrk property.
     * 
     * @return
     *     possible object is
     *     {@link PTQASSTATWRKMsgDataRecordTypeShape }
     *     
     */
    public PTQASSTATWRKMsgDataRecordTypeShape getPTQASSTATWRK() {
        // Null until set or unmarshalled. The status counts sit in the returned record, so read
        // them only after a null check.
        return ptqasstatwrk;
    }

    /**
     * Sets the value of the ptqasstatwrk property.
     * 
     * @param value
     *     allowed object is
     *     {@link PTQASSTATWRKMsgDataRecordTypeShape }
     *     
     */
    public void setPTQASSTATWRK(PTQASSTATWRKMsgDataRecordTypeShape value) {
        // Stores the reference given, so later changes to that record show up here.
        this.ptqasstatwrk = value;
    }

}
