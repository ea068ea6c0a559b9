package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqrysyncpoll_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names the Java field, and PTQASWRK is the only child element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_EXEQRYSYNCPOLL_RESP_TypeShape", propOrder = {
    "ptqaswrk"
})
public class QASEXEQRYSYNCPOLLRESPTypeShape {

    // No namespace is given, so this package's QUALIFIED form puts PTQASWRK in the
    // QAS_EXEQRYSYNCPOLL_RESP namespace.
    @XmlElement(name = "PTQASWRK", required = true)
    protected PTQASWRKMsgDataRecordTypeShape ptqaswrk;

    /**
     * Gets the value of the ptqaswrk property.
     *
     * @return possible object is
     * {@link PTQASWRKMsgDataRecordTypeShape }
     *
     */
    public PTQASWRKMsgDataRecordTypeShape getPTQASWRK() {
        return ptqaswrk;
    }

    /**
     * Sets the value of the ptqaswrk property.
     *
     * @param value
     * allowed object is
     * {@link PTQASWRKMsgDataRecordTypeShape }
     *
     */
    public void setPTQASWRK(PTQASWRKMsgDataRecordTypeShape value) {
        this.ptqaswrk = value;
    }

}
