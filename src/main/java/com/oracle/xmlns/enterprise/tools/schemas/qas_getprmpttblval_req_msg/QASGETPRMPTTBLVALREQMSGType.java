package com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_req_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_req.QASGETPRMPTTBLVALREQTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_GETPRMPTTBLVAL_REQ_MSGType complex type.
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="QAS_GETPRMPTTBLVAL_REQ_MSGType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETPRMPTTBLVAL_REQ.VERSION_1}QAS_GETPRMPTTBLVAL_REQ"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_GETPRMPTTBLVAL_REQ_MSGType", propOrder = {
        "qasgetprmpttblvalreq"
})
public class QASGETPRMPTTBLVALREQMSGType {

    // propOrder refers to this field by its Java name, so renaming the field means updating
    // propOrder too. The required flag is only metadata: nothing in this class rejects a null
    // value.
    @XmlElement(name = "QAS_GETPRMPTTBLVAL_REQ", namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETPRMPTTBLVAL_REQ.VERSION_1", required = true)
    protected QASGETPRMPTTBLVALREQTypeShape qasgetprmpttblvalreq;

    /**
     * Gets the value of the qasgetprmpttblvalreq property.
     *
     * @return possible object is
     * {@link QASGETPRMPTTBLVALREQTypeShape }
     */
    public QASGETPRMPTTBLVALREQTypeShape getQASGETPRMPTTBLVALREQ() {
        return qasgetprmpttblvalreq;
    }

    /**
     * Sets the value of the qasgetprmpttblvalreq property.
     *
     * @param value allowed object is
     *              {@link QASGETPRMPTTBLVALREQTypeShape }
     */
    public void setQASGETPRMPTTBLVALREQ(QASGETPRMPTTBLVALREQTypeShape value) {
        // Stores the given reference without copying it, so later changes to that object show up
        // when this one is marshalled. Null is accepted.
        this.qasgetprmpttblvalreq = value;
    }

}
