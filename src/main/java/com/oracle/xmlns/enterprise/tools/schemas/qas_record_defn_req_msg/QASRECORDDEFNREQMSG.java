package com.oracle.xmlns.enterprise.tools.schemas.qas_record_defn_req_msg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             This is the definition of the QAS_RECORD_DEFN_REQ_MSG component.
 *         
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RECORD_NAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "recordname"
})
@XmlRootElement(name = "QAS_RECORD_DEFN_REQ_MSG")
public class QASRECORDDEFNREQMSG {

    // This package sets no elementFormDefault, so RECORD_NAME is written without a namespace. The
    // root element QAS_RECORD_DEFN_REQ_MSG is in the package namespace.
    @XmlElement(name = "RECORD_NAME", required = true)
    protected String recordname;

    /**
     * Gets the value of the recordname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRECORDNAME() {
        return recordname;
    }

    /**
     * Sets the value of the recordname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRECORDNAME(String value) {
        // The value is not checked. An empty string is kept as given, and null leaves the element
        // out on marshal.
        this.recordname = value;
    }

}
