package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req.QASEXEQRYASYNCREQTypeShape;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QAS_EXEQRY_ASYNC_REQ_MSGType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="QAS_EXEQRY_ASYNC_REQ_MSGType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_ASYNC_REQ.VERSION_1}QAS_EXEQRY_ASYNC_REQ"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_EXEQRY_ASYNC_REQ_MSGType", propOrder = {
    "qasexeqryasyncreq"
})
public class QASEXEQRYASYNCREQMSGType {

    // The child lives in the QAS_EXEQRY_ASYNC_REQ.VERSION_1 namespace, not this package's own, so
    // the namespace attribute cannot be dropped. The required flag only shapes the schema: a null
    // here is not rejected, the element is just omitted.
    @XmlElement(name = "QAS_EXEQRY_ASYNC_REQ", namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_ASYNC_REQ.VERSION_1", required = true)
    protected QASEXEQRYASYNCREQTypeShape qasexeqryasyncreq;

    /**
     * Gets the value of the qasexeqryasyncreq property.
     *
     * @return possible object is {@link QASEXEQRYASYNCREQTypeShape }
     */
    public QASEXEQRYASYNCREQTypeShape getQASEXEQRYASYNCREQ() {
        // Null until set or unmarshalled, so callers must check.
        return qasexeqryasyncreq;
    }

    /**
     * Sets the value of the qasexeqryasyncreq property.
     *
     * @param value allowed object is {@link QASEXEQRYASYNCREQTypeShape }
     */
    public void setQASEXEQRYASYNCREQ(QASEXEQRYASYNCREQTypeShape value) {
        this.qasexeqryasyncreq = value;
    }

}
