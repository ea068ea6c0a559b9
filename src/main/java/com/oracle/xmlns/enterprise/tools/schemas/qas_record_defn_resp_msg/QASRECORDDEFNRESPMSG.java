/*
 * Maps the record-definition response XML onto Java objects through JAXB field access. The message
 * holds a required record name, any number of field entries and an optional info message, written
 * in that order. Each nested FIELD entry carries a field's names, description, type, lookup table,
 * edit type, length and key value. JAXB reads and writes the fields directly and does not go
 * through the setters. getFIELD creates its list on first call and returns the live list, so
 * callers add entries to that list because there is no setter.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_record_defn_resp_msg;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order on output and must name existing fields, so renaming a field
 * without updating this list makes JAXB reject the mapping.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "recordname",
    "field",
    "infomessage"
})
@XmlRootElement(name = "QAS_RECORD_DEFN_RESP_MSG")
public class QASRECORDDEFNRESPMSG {

    // The schema marks this element required, but without schema validation a missing element
    // simply leaves the field null.
    @XmlElement(name = "RECORD_NAME", required = true)
    protected String recordname;
    // Stays null until getFIELD or unmarshalling fills it; each repeated FIELD element becomes one
    // entry, in document order.
    @XmlElement(name = "FIELD")
    protected List<QASRECORDDEFNRESPMSG.FIELD> field;
    // Optional element; the field stays null when it is absent.
    @XmlElement(name = "INFO_MESSAGE")
    protected String infomessage;

    
    public String getRECORDNAME() {
        return recordname;
    }

    
    public void setRECORDNAME(String value) {
        this.recordname = value;
    }

    
    // Never returns null, because an empty list is created and kept on first call; changes to the
    // returned list change this message.
    public List<QASRECORDDEFNRESPMSG.FIELD> getFIELD() {
        if (field == null) {
            field = new ArrayList<QASRECORDDEFNRESPMSG.FIELD>();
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
        "fieldshortname",
        "fieldlongname",
        "fielddescription",
        "fieldtype",
        "fieldlookuptable",
        "fieldedittype",
        "fieldlength",
        "key"
    })
    public static class FIELD {

        @XmlElement(name = "FIELD_NAME", required = true)
        protected String fieldname;
        @XmlElement(name = "FIELD_SHORT_NAME", required = true)
        protected String fieldshortname;
        @XmlElement(name = "FIELD_LONG_NAME", required = true)
        protected String fieldlongname;
        @XmlElement(name = "FIELD_DESCRIPTION", required = true)
        protected String fielddescription;
        @XmlElement(name = "FIELD_TYPE", required = true)
        protected String fieldtype;
        @XmlElement(name = "FIELD_LOOKUP_TABLE", required = true)
        protected String fieldlookuptable;
        // Unlike its siblings this element is not required and is a primitive long, so an absent
        // element leaves it at 0, which cannot be told apart from an explicit 0.
        @XmlElement(name = "FIELD_EDIT_TYPE")
        protected long fieldedittype;
        // BigInteger holds a length of any size without overflow, unlike the long used for the
        // edit type.
        @XmlElement(name = "FIELD_LENGTH", required = true)
        protected BigInteger fieldlength;
        @XmlElement(name = "KEY", required = true)
        protected String key;

        
        public String getFIELDNAME() {
            return fieldname;
        }

        
        public void setFIELDNAME(String value) {
            this.fieldname = value;
        }

        
        public String getFIELDSHORTNAME() {
            return fieldshortname;
        }

        
        public void setFIELDSHORTNAME(String value) {
            this.fieldshortname = value;
        }

        
        public String getFIELDLONGNAME() {
            return fieldlongname;
        }

        
        public void setFIELDLONGNAME(String value) {
            this.fieldlongname = value;
        }

        
        public String getFIELDDESCRIPTION() {
            return fielddescription;
        }

        
        public void setFIELDDESCRIPTION(String value) {
            this.fielddescription = value;
        }

        
        public String getFIELDTYPE() {
            return fieldtype;
        }

        
        public void setFIELDTYPE(String value) {
            this.fieldtype = value;
        }

        
        public String getFIELDLOOKUPTABLE() {
            return fieldlookuptable;
        }

        
        public void setFIELDLOOKUPTABLE(String value) {
            this.fieldlookuptable = value;
        }

        
        public long getFIELDEDITTYPE() {
            return fieldedittype;
        }

        
        public void setFIELDEDITTYPE(long value) {
            this.fieldedittype = value;
        }

        
        public BigInteger getFIELDLENGTH() {
            return fieldlength;
        }

        
        public void setFIELDLENGTH(BigInteger value) {
            this.fieldlength = value;
        }

        
        public String getKEY() {
            return key;
        }

        
        public void setKEY(String value) {
            this.key = value;
        }

    }

}
