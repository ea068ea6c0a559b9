/*
 * Response shape wrapping exactly one PTQASSTATWRK record. It is the content of the
 * QAS_CANCELQUERY_RESP element.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_CANCELQUERY_RESP_TypeShape", propOrder = {
    "ptqasstatwrk"
})
public class QASCANCELQUERYRESPTypeShape {

    // Marked required, yet a response lacking this element unmarshals with the field left null, so
    // callers should check it.
    @XmlElement(name = "PTQASSTATWRK", required = true)
    protected PTQASSTATWRKMsgDataRecordTypeShape ptqasstatwrk;

 
    public PTQASSTATWRKMsgDataRecordTypeShape getPTQASSTATWRK() {
        return ptqasstatwrk;
    }

 
    public void setPTQASSTATWRK(PTQASSTATWRKMsgDataRecordTypeShape value) {
        this.ptqasstatwrk = value;
    }

}
