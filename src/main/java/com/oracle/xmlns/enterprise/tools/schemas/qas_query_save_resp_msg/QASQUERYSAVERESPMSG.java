/*
 * Holds the reply to a query-save request as JAXB-bound XML under the QAS_QUERY_SAVE_RESP_MSG
 * root. The root holds a required STATUS element followed by an optional INFO_MESSAGE element, in
 * that order.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_query_save_resp_msg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "status",
    "infomessage"
})
@XmlRootElement(name = "QAS_QUERY_SAVE_RESP_MSG")
public class QASQUERYSAVERESPMSG {

    // Binding uses field access, so the getters and setters below are plain accessors and take no
    // part in reading or writing XML.
    @XmlElement(name = "STATUS", required = true)
    protected String status;
    @XmlElement(name = "INFO_MESSAGE")
    protected String infomessage;

    
    public String getSTATUS() {
        return status;
    }

    
    public void setSTATUS(String value) {
        this.status = value;
    }

    
    public String getINFOMESSAGE() {
        return infomessage;
    }

    
    public void setINFOMESSAGE(String value) {
        this.infomessage = value;
    }

}
