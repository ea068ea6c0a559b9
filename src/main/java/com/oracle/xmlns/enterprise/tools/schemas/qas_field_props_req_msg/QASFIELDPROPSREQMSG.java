/*
 * Request message carrying one FIELD_NAME child; fields are bound directly, and an instance
 * marshals as a QAS_FIELD_PROPS_REQ_MSG root element.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_field_props_req_msg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", 
    propOrder = {
    "fieldname"
}
)
@XmlRootElement(name = "QAS_FIELD_PROPS_REQ_MSG")
public class QASFIELDPROPSREQMSG {

    // Required only in the schema: the setter accepts null, and a null field is omitted on
    // marshalling.
    @XmlElement(name = "FIELD_NAME", required = true)
    protected String fieldname;

    public QASFIELDPROPSREQMSG() {
    }

    public String getFIELDNAME() {
        return fieldname;
    }

    public void setFIELDNAME(String value) {
        this.fieldname = value;
    }
}
