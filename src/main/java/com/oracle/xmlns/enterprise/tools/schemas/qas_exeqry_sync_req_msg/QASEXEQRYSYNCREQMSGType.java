package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req.QASEXEQRYSYNCREQTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for QAS_EXEQRY_SYNC_REQ_MSGType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="QAS_EXEQRY_SYNC_REQ_MSGType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}QAS_EXEQRY_SYNC_REQ"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_EXEQRY_SYNC_REQ_MSGType", propOrder = {

        "qasexeqrysyncreq"

})
public class QASEXEQRYSYNCREQMSGType {

    // The child lives in the QAS_EXEQRY_SYNC_REQ namespace, not this package's default. Without
    // the explicit namespace it would be qualified with the message namespace and not match. A
    // null value is left out on marshal; required is only checked when a Schema is set.
    @XmlElement(name = "QAS_EXEQRY_SYNC_REQ", namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1", required = true)
    protected QASEXEQRYSYNCREQTypeShape qasexeqrysyncreq;

    /**
     * Gets the value of the qasexeqrysyncreq property.
     * 
     * @return possible object is {@link QASEXEQRYSYNCREQTypeShape }
     * 
     */
    public QASEXEQRYSYNCREQTypeShape getQASEXEQRYSYNCREQ() {
        // Null until set or unmarshalled; unlike list properties there is no lazy default.
        return qasexeqrysyncreq;
    }

    /**
     * Sets the value of the qasexeqrysyncreq property.
     * 
     * @param value
     *            allowed object is {@link QASEXEQRYSYNCREQTypeShape }
     * 
     */
    public void setQASEXEQRYSYNCREQ(QASEXEQRYSYNCREQTypeShape value) {
        this.qasexeqrysyncreq = value;
    }

}
