package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for QAS_LISTQUERYFIELDS_RESP_TypeShape complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_LISTQUERYFIELDS_RESP_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PTQASWRK" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYFIELDS_RESP.VERSION_1}PTQASWRKMsgDataRecord_TypeShape"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTQUERYFIELDS_RESP_TypeShape", propOrder = { "ptqaswrk" })
public class QASLISTQUERYFIELDSRESPTypeShape {

    // This is not enforced at runtime without a validating Schema. If PTQASWRK is missing, this
    // stays null, so check getPTQASWRK before walking into the field list.
    @XmlElement(name = "PTQASWRK", required = true)
    protected PTQASWRKMsgDataRecordTypeShape ptqaswrk;

    /**
     * Gets the value of the ptqaswrk property.
     * 
     * @return possible object is {@link PTQASWRKMsgDataRecordTypeShape }
     * 
     */
    public PTQASWRKMsgDataRecordTypeShape getPTQASWRK() {
        return ptqaswrk;
    }

    /**
     * Sets the value of the ptqaswrk property.
     * 
     * @param value
     *            allowed object is {@link PTQASWRKMsgDataRecordTypeShape }
     * 
     */
    public void setPTQASWRK(PTQASWRKMsgDataRecordTypeShape value) {
        this.ptqaswrk = value;
    }

}
