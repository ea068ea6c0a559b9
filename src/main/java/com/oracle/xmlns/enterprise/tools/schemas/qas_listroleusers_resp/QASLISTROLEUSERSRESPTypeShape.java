/*
 * Outer body of the list-role-users response, holding one required PTQASWRK record of this
 * package's user-name type. The field is not a list, so each shape holds at most one record, and
 * the getter returns null until the record is set or unmarshalled.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "QAS_LISTROLEUSERS_RESP_TypeShape",
        propOrder = {"ptqaswrk"}
)
public class QASLISTROLEUSERSRESPTypeShape {
    @XmlElement(name = "PTQASWRK", required = true)
    protected PTQASWRKMsgDataRecordTypeShape ptqaswrk;

    public QASLISTROLEUSERSRESPTypeShape() {
    }

    public PTQASWRKMsgDataRecordTypeShape getPTQASWRK() {
        return this.ptqaswrk;
    }

    public void setPTQASWRK(PTQASWRKMsgDataRecordTypeShape value) {
        this.ptqaswrk = value;
    }
}
