package com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp.QASGETPRMPTTBLVALRESPTypeShape;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_GETPRMPTTBLVAL_RESP_MSGType complex type.
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="QAS_GETPRMPTTBLVAL_RESP_MSGType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETPRMPTTBLVAL_RESP.VERSION_1}QAS_GETPRMPTTBLVAL_RESP" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_GETPRMPTTBLVAL_RESP_MSGType", propOrder = {
        "qasgetprmpttblvalresp"
})
public class QASGETPRMPTTBLVALRESPMSGType {

    // minOccurs 0 and maxOccurs unbounded map to a list with no required flag, because zero
    // entries is valid. There is no setter; with field access, the unmarshaller fills this field
    // directly.
    @XmlElement(name = "QAS_GETPRMPTTBLVAL_RESP", namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETPRMPTTBLVAL_RESP.VERSION_1")
    protected List<QASGETPRMPTTBLVALRESPTypeShape> qasgetprmpttblvalresp;

    /**
     * Gets the value of the qasgetprmpttblvalresp property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the qasgetprmpttblvalresp property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getQASGETPRMPTTBLVALRESP().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link QASGETPRMPTTBLVALRESPTypeShape }
     */
    public List<QASGETPRMPTTBLVALRESPTypeShape> getQASGETPRMPTTBLVALRESP() {
        // Lazy creation means the getter never returns null. An object with no entries gets an
        // empty list on the first call.
        if (qasgetprmpttblvalresp == null) {
            qasgetprmpttblvalresp = new ArrayList<QASGETPRMPTTBLVALRESPTypeShape>();
        }
        // Every later call returns this same list instance.
        return this.qasgetprmpttblvalresp;
    }

}
