package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp.QASLISTQUERYPROMPTSRESPTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Application Message's Root Element
 * 
 * <p>Java class for QAS_LISTQUERYPROMPTS_RESP_MSGType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_LISTQUERYPROMPTS_RESP_MSGType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="QAS_LISTQUERYPROMPTS_RESP" type="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYPROMPTS_RESP.VERSION_1}QAS_LISTQUERYPROMPTS_RESP_TypeShape"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTQUERYPROMPTS_RESP_MSGType", propOrder = {
    "qaslistquerypromptsresp"
})
public class QASLISTQUERYPROMPTSRESPMSGType {

    // This is the single QAS_LISTQUERYPROMPTS_RESP child. With field access JAXB reads and writes
    // this field directly, so the XML name comes from this annotation and not from the accessor
    // names. required is checked only when a schema is set for validation. Without validation, a
    // missing child unmarshals to null here.
    @XmlElement(name = "QAS_LISTQUERYPROMPTS_RESP", required = true)
    protected QASLISTQUERYPROMPTSRESPTypeShape qaslistquerypromptsresp;

    /**
     * Gets the value of the qaslistquerypromptsresp property.
     * 
     * @return
     *     possible object is
     *     {@link QASLISTQUERYPROMPTSRESPTypeShape }
     *     
     */
    public QASLISTQUERYPROMPTSRESPTypeShape getQASLISTQUERYPROMPTSRESP() {
        // Returns null when the child was absent from the input or never set.
        return qaslistquerypromptsresp;
    }

    /**
     * Sets the value of the qaslistquerypromptsresp property.
     * 
     * @param value
     *     allowed object is
     *     {@link QASLISTQUERYPROMPTSRESPTypeShape }
     *     
     */
    public void setQASLISTQUERYPROMPTSRESP(QASLISTQUERYPROMPTSRESPTypeShape value) {
        this.qaslistquerypromptsresp = value;
    }

}
