package com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_GETPRMPTTBLVAL_RESP_TypeShape complex type.
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="QAS_GETPRMPTTBLVAL_RESP_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PTQASFIELDWRK" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETPRMPTTBLVAL_RESP.VERSION_1}PTQASFIELDWRKMsgDataRecord_TypeShape"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_GETPRMPTTBLVAL_RESP_TypeShape", propOrder = {
        "ptqasfieldwrk"
})
public class QASGETPRMPTTBLVALRESPTypeShape {

    // propOrder names this field by its Java name, so a rename must be mirrored there. The setter
    // does not enforce required.
    @XmlElement(name = "PTQASFIELDWRK", required = true)
    protected PTQASFIELDWRKMsgDataRecordTypeShape ptqasfieldwrk;

    /**
     * Gets the value of the ptqasfieldwrk property.
     *
     * @return possible object is
     * {@link PTQASFIELDWRKMsgDataRecordTypeShape }
     */
    public PTQASFIELDWRKMsgDataRecordTypeShape getPTQASFIELDWRK() {
        // Returns null until the field is set or filled by unmarshalling.
        return ptqasfieldwrk;
    }

    /**
     * Sets the value of the ptqasfieldwrk property.
     *
     * @param value allowed object is
     *              {@link PTQASFIELDWRKMsgDataRecordTypeShape }
     */
    public void setPTQASFIELDWRK(PTQASFIELDWRKMsgDataRecordTypeShape value) {
        // Keeps the caller's record by reference. A null value is stored as given.
        this.ptqasfieldwrk = value;
    }

}
