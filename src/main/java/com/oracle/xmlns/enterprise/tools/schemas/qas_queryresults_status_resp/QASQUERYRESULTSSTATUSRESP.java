/*
 * Maps the QAS_QUERYRESULTS_STATUS_RESP root, which holds one required status element, to a
 * field-bound Java class.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_status_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "status"
})
@XmlRootElement(name = "QAS_QUERYRESULTS_STATUS_RESP")
public class QASQUERYRESULTSSTATUSRESP {

    // No name is given here, so the element takes the field's lower-case name and is written as
    // status.
    @XmlElement(required = true)
    protected String status;

    
    public String getStatus() {
        return status;
    }

    
    public void setStatus(String value) {
        this.status = value;
    }

}
