/*
 * Request message with one required SEARCH_STRING child, bound by field access and marshalled as
 * the QAS_FIELDS_REQ_MSG root element.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_fields_req_msg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", 
    propOrder = {
    "searchstring"
}
)
@XmlRootElement(name = "QAS_FIELDS_REQ_MSG")
public class QASFIELDSREQMSG {

    // The schema requires it, yet the setter takes null, and a null value is omitted on
    // marshalling.
    @XmlElement(name = "SEARCH_STRING", required = true)
    protected String searchstring;

    public QASFIELDSREQMSG() {
    }

    public String getSEARCHSTRING() {
        return searchstring;
    }

    public void setSEARCHSTRING(String value) {
        this.searchstring = value;
    }
}
