/*
 * Outer body of the list-role-users request, holding one required PTQASWRK record that JAXB fills
 * directly. The getter returns null until setPTQASWRK or unmarshalling supplies the record.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "QAS_LISTROLEUSERS_REQ_TypeShape",
        propOrder = {"ptqaswrk"}
)
public class QASLISTROLEUSERSREQTypeShape {
    @XmlElement(name = "PTQASWRK", required = true)
    protected PTQASWRKMsgDataRecordTypeShape ptqaswrk;

    public QASLISTROLEUSERSREQTypeShape() {
    }

    public PTQASWRKMsgDataRecordTypeShape getPTQASWRK() {
        return this.ptqaswrk;
    }

    public void setPTQASWRK(PTQASWRKMsgDataRecordTypeShape value) {
        this.ptqaswrk = value;
    }
}
