package com.oracle.xmlns.enterprise.tools.schemas.qas_listuser_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Body of QAS_LISTUSER_RESP; it holds a single PTQASWRK record, not a list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTUSER_RESP_TypeShape", propOrder = {
    "ptqaswrk"
})
public class QASLISTUSERRESPTypeShape {

    // Required by the schema, not by this class: a null value marshals with no PTQASWRK element.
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
        this.ptqaswrk = value;
    }

}
