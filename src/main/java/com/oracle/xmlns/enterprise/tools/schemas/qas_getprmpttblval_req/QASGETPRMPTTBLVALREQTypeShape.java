/*
 * Top-level content of the prompt-table request, holding one required PTQASWRK record. It has no
 * root element of its own and is marshalled through the ObjectFactory wrapper.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_GETPRMPTTBLVAL_REQ_TypeShape", 
    propOrder = {
    "ptqaswrk"
}
)
public class QASGETPRMPTTBLVALREQTypeShape {

    // Null is accepted and leaves the PTQASWRK element out.
    @XmlElement(name = "PTQASWRK", required = true)
    protected PTQASWRKMsgDataRecordTypeShape ptqaswrk;

    public QASGETPRMPTTBLVALREQTypeShape() {
    }

    public PTQASWRKMsgDataRecordTypeShape getPTQASWRK() {
        return ptqaswrk;
    }

    public void setPTQASWRK(PTQASWRKMsgDataRecordTypeShape value) {
        this.ptqaswrk = value;
    }
}
