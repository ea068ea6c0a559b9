/*
 * Maps the records response, which holds a list of RECORD entries followed by an optional info
 * message. Each RECORD has a required name and a required description, in that order. getRECORD
 * creates the list lazily and returns the live list, and adding to that list is the only way to
 * add entries.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_records_resp_msg;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "record",
    "infomessage"
})
@XmlRootElement(name = "QAS_RECORDS_RESP_MSG")
public class QASRECORDSRESPMSG {

    // Stays null until getRECORD or unmarshalling fills it; each RECORD element becomes one list
    // entry, in document order.
    @XmlElement(name = "RECORD")
    protected List<QASRECORDSRESPMSG.RECORD> record;
    @XmlElement(name = "INFO_MESSAGE")
    protected String infomessage;

    
    // Never returns null, because an empty list is created and kept on first call.
    public List<QASRECORDSRESPMSG.RECORD> getRECORD() {
        if (record == null) {
            record = new ArrayList<QASRECORDSRESPMSG.RECORD>();
        }
        return this.record;
    }

    
    public String getINFOMESSAGE() {
        return infomessage;
    }

    
    public void setINFOMESSAGE(String value) {
        this.infomessage = value;
    }


    // One RECORD element, with the name written before the description.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "recordname",
        "recorddescription"
    })
    public static class RECORD {

        @XmlElement(name = "RECORD_NAME", required = true)
        protected String recordname;
        @XmlElement(name = "RECORD_DESCRIPTION", required = true)
        protected String recorddescription;

        
        public String getRECORDNAME() {
            return recordname;
        }

        
        public void setRECORDNAME(String value) {
            this.recordname = value;
        }

        
        public String getRECORDDESCRIPTION() {
            return recorddescription;
        }

        
        public void setRECORDDESCRIPTION(String value) {
            this.recorddescription = value;
        }

    }

}
