package com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_GETQUERYRESULTS_REQ_TypeShape complex type.
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="QAS_GETQUERYRESULTS_REQ_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PTQASWRK" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETQUERYRESULTS_REQ.VERSION_1}PTQASWRKMsgDataRecord_TypeShape"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_GETQUERYRESULTS_REQ_TypeShape", propOrder = {
        "ptqaswrk"
})
public class QASGETQUERYRESULTSREQTypeShape {

    // propOrder uses this Java field name, so renaming the field requires the same change there.
    // Required is not checked on set.
    @XmlElement(name = "PTQASWRK", required = true)
    protected PTQASWRKMsgDataRecordTypeShape ptqaswrk;

    /**
     * Gets the value of the ptqaswrk property.
     *
     * @return possible object is
     * {@link PTQASWRKMsgDataRecordTypeShape }
     */
    public PTQASWRKMsgDataRecordTypeShape getPTQASWRK() {
        // Returns null until the field is set or filled by unmarshalling.
        return ptqaswrk;
    }

    /**
     * Sets the value of the ptqaswrk property.
     *
     * @param value allowed object is
     *              {@link PTQASWRKMsgDataRecordTypeShape }
     */
    public void setPTQASWRK(PTQASWRKMsgDataRecordTypeShape value) {
        // Keeps the given record by reference. Null is accepted and leaves the request without
        // PTQASWRK.
        this.ptqaswrk = value;
    }

}
