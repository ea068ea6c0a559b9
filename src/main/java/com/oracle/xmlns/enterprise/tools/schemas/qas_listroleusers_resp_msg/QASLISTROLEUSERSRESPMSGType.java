/*
 * Holds the body of the role-users response message as a list of response records, which JAXB
 * fills and reads through the field directly.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_resp_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_resp.QASLISTROLEUSERSRESPTypeShape;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QAS_LISTROLEUSERS_RESP_MSGType", propOrder = {
    "qaslistroleusersresp"
})
public class QASLISTROLEUSERSRESPMSGType {

    @XmlElement(name = "QAS_LISTROLEUSERS_RESP")
    protected List<QASLISTROLEUSERSRESPTypeShape> qaslistroleusersresp;

    // Returns the live list, creating an empty one on the first call, so callers add records to it
    // instead of calling a setter.
    public List<QASLISTROLEUSERSRESPTypeShape> getQASLISTROLEUSERSRESP() {
        if (qaslistroleusersresp == null) {
            qaslistroleusersresp = new ArrayList<QASLISTROLEUSERSRESPTypeShape>();
        }
        return this.qaslistroleusersresp;
    }

}
