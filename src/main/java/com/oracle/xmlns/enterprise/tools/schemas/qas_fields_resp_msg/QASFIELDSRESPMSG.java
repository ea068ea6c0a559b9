/*
 * Response message holding a repeated FIELD_NAME list and an optional INFO_MESSAGE, marshalled as
 * the QAS_FIELDS_RESP_MSG root element with fields bound directly.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_fields_resp_msg;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", 
    propOrder = {
    "fieldname", 
    "infomessage"
}
)
@XmlRootElement(name = "QAS_FIELDS_RESP_MSG")
public class QASFIELDSRESPMSG {

    @XmlElement(name = "FIELD_NAME")
    protected List<String> fieldname;
    @XmlElement(name = "INFO_MESSAGE")
    protected String infomessage;

    public QASFIELDSRESPMSG() {
    }

    // Creates the list on first use and returns it live. Since there is no setter, callers add
    // names to it, and each entry is written as one FIELD_NAME element in order.
    public List<String> getFIELDNAME() {
        if (fieldname == null) {
            fieldname = new ArrayList<String>();
        }
        return this.fieldname;
    }

    public String getINFOMESSAGE() {
        return infomessage;
    }

    public void setINFOMESSAGE(String value) {
        this.infomessage = value;
    }
}
