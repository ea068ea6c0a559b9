/*
 * Request shape wrapping exactly one PTQASWRK record. It is the content of the QAS_CANCELQUERY_REQ
 * element that the ObjectFactory creates.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_CANCELQUERY_REQ_TypeShape", propOrder = {
    "ptqaswrk"
})
public class QASCANCELQUERYREQTypeShape {

    // Callers must set this record before marshalling, so that the required PTQASWRK element is
    // present.
    @XmlElement(name = "PTQASWRK", required = true)
    protected PTQASWRKMsgDataRecordTypeShape ptqaswrk;

 
    public PTQASWRKMsgDataRecordTypeShape getPTQASWRK() {
        return ptqaswrk;
    }

 
    public void setPTQASWRK(PTQASWRKMsgDataRecordTypeShape value) {
        this.ptqaswrk = value;
    }

}
