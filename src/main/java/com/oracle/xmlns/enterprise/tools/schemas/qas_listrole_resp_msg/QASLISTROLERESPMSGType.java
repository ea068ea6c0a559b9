/*
 * Holds the body of the list-role response message: zero or more QAS_LISTROLE_RESP entries whose
 * type comes from the qas_listrole_resp package, which JAXB reads and writes through the field.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_resp_msg;

import com.oracle.xmlns.enterprise.tools.schemas.qas_listrole_resp.QASLISTROLERESPTypeShape;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "QAS_LISTROLE_RESP_MSGType",
        propOrder = {"qaslistroleresp"}
)
public class QASLISTROLERESPMSGType {
    @XmlElement(name = "QAS_LISTROLE_RESP")
    protected List<QASLISTROLERESPTypeShape> qaslistroleresp;

    public QASLISTROLERESPMSGType() {
    }

    // Creates the list on first call, so it never returns null; there is no setter, so callers add
    // or remove entries on the returned list itself.
    public List<QASLISTROLERESPTypeShape> getQASLISTROLERESP() {
        if (this.qaslistroleresp == null) {
           this.qaslistroleresp = new ArrayList();
        }

        return this.qaslistroleresp;
    }
}
