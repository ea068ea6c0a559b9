/*
 * Maps the related-records request, whose only content is one required record name element. The
 * field is null until it is set or unmarshalled, and while it is null JAXB leaves the element out
 * on output.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_related_records_req_msg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "recordname"
})
@XmlRootElement(name = "QAS_RELATED_RECORDS_REQ_MSG")
public class QASRELATEDRECORDSREQMSG {

    @XmlElement(name = "RECORD_NAME", required = true)
    protected String recordname;

    
    public String getRECORDNAME() {
        return recordname;
    }

    
    public void setRECORDNAME(String value) {
        this.recordname = value;
    }

}
