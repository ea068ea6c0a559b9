/*
 * Holds the PTQASSTATWRK record of a cancel response: an optional Status string and a required
 * class attribute. JAXB binds both fields directly.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PTQASSTATWRKMsgDataRecord_TypeShape", propOrder = {
    "status"
})
public class PTQASSTATWRKMsgDataRecordTypeShape {

    // Optional, so the field stays null when the response has no Status element.
    @XmlElement(name = "Status")
    protected String status;
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

 
    public String getStatus() {
        return status;
    }

 
    public void setStatus(String value) {
        this.status = value;
    }

    
    // An absent attribute reads as R; a null field is still marshalled with no class attribute.
    public String getClazz() {
        if (clazz == null) {
            return "R";
        } else {
            return clazz;
        }
    }

  
    public void setClazz(String value) {
        this.clazz = value;
    }

}
