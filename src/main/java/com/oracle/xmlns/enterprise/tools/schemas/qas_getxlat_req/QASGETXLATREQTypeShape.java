package com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *         Java class for QAS_GETXLAT_REQ_TypeShape complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_GETXLAT_REQ_TypeShape", propOrder = {
    "ptqaswrk"
})
public class QASGETXLATREQTypeShape 
{

    // Written in the QAS_GETXLAT_REQ namespace through the package default. required is not
    // checked on marshal, so a null record is left out.
    @XmlElement(name = "PTQASWRK", required = true)
    protected PTQASWRKMsgDataRecordTypeShape ptqaswrk;

    /// GETTER for ptqaswrk 
    /**
     * 
     *                 Gets the value of the ptqaswrk property.
     *                 
     *                     possible object is
     *                     {@link PTQASWRKMsgDataRecordTypeShape }
     *                     
     */
    public PTQASWRKMsgDataRecordTypeShape getPTQASWRK() {
        // Returns null until set or unmarshalled.
        return ptqaswrk;
    }

    /// SETTER for ptqaswrk 
    /**
     * 
     *                 Sets the value of the ptqaswrk property.
     *                 
     *                     allowed object is
     *                     {@link PTQASWRKMsgDataRecordTypeShape }
     *                     
     */
    public void setPTQASWRK(PTQASWRKMsgDataRecordTypeShape value) {
        this.ptqaswrk = value;
    }
}
