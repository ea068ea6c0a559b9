package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for QAS_LISTQUERYFIELDS_REQ_TypeShape complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_LISTQUERYFIELDS_REQ_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PTQASWRK" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYFIELDS_REQ.VERSION_1}PTQASWRKMsgDataRecord_TypeShape"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTQUERYFIELDS_REQ_TypeShape", propOrder = { "ptqaswrk" })
public class QASLISTQUERYFIELDSREQTypeShape {

    // required only shapes a generated schema. Without a validating Schema on the unmarshaller, a
    // missing PTQASWRK leaves this field null, so getPTQASWRK can return null.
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
