/*
 * Maps the related-records response, which holds a list of FIELD entries followed by an optional
 * info message. Each FIELD links a field name to a related record's name and description, all
 * three required and written in that order. getFIELD creates the list lazily and returns the live
 * list, and adding to that list is the only way to add entries.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_related_records_resp_msg;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "field",
    "infomessage"
})
@XmlRootElement(name = "QAS_RELATED_RECORDS_RESP_MSG")
public class QASRELATEDRECORDSRESPMSG {

    // Null until getFIELD or unmarshalling fills it; each repeated FIELD element becomes one
    // entry, in document order.
    @XmlElement(name = "FIELD")
    protected List<QASRELATEDRECORDSRESPMSG.FIELD> field;
    @XmlElement(name = "INFO_MESSAGE")
    protected String infomessage;

    
    // Creates and keeps an empty list on first call, so it never returns null; add entries to the
    // returned list directly, since there is no setter.
    public List<QASRELATEDRECORDSRESPMSG.FIELD> getFIELD() {
        if (field == null) {
            field = new ArrayList<QASRELATEDRECORDSRESPMSG.FIELD>();
        }
        return this.field;
    }

    
    public String getINFOMESSAGE() {
        return infomessage;
    }

    
    public void setINFOMESSAGE(String value) {
        this.infomessage = value;
    }


    // One FIELD element, whose children must appear in the order given here.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "fieldname",
        "relatedrecordname",
        "relatedrecorddescription"
    })
    public static class FIELD {

        @XmlElement(name = "FIELD_NAME", required = true)
        protected String fieldname;
        @XmlElement(name = "RELATED_RECORD_NAME", required = true)
        protected String relatedrecordname;
        @XmlElement(name = "RELATED_RECORD_DESCRIPTION", required = true)
        protected String relatedrecorddescription;

        
        public String getFIELDNAME() {
            return fieldname;
        }

        
        public void setFIELDNAME(String value) {
            this.fieldname = value;
        }

        
        public String getRELATEDRECORDNAME() {
            return relatedrecordname;
        }

        
        public void setRELATEDRECORDNAME(String value) {
            this.relatedrecordname = value;
        }

        
        public String getRELATEDRECORDDESCRIPTION() {
            return relatedrecorddescription;
        }

        
        public void setRELATEDRECORDDESCRIPTION(String value) {
            this.relatedrecorddescription = value;
        }

    }

}
