/*
 * Response message with an optional PROPERTY block of field attributes and an optional
 * INFO_MESSAGE text. JAXB reads and writes the fields directly, in the order property then
 * infomessage, and the class marshals as the QAS_FIELD_PROPS_RESP_MSG root element. PROPERTY is a
 * nested anonymous type holding eight required elements. The getters and setters only pass values
 * through, with no checks or defaults.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_field_props_resp_msg;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", 
    propOrder = {
    "property", 
    "infomessage"
}
)
@XmlRootElement(name = "QAS_FIELD_PROPS_RESP_MSG")
public class QASFIELDPROPSRESPMSG {

    // Optional: a null value means no PROPERTY element is written, and unmarshalling leaves it
    // null when the element is absent.
    @XmlElement(name = "PROPERTY")
    protected PROPERTY property;
    // Optional text element, and null omits it. Nothing here enforces whether a reply carries a
    // PROPERTY, an INFO_MESSAGE or both.
    @XmlElement(name = "INFO_MESSAGE")
    protected String infomessage;

    public QASFIELDPROPSRESPMSG() {
    }

    public PROPERTY getPROPERTY() {
        return property;
    }

    public void setPROPERTY(PROPERTY value) {
        this.property = value;
    }

    public String getINFOMESSAGE() {
        return infomessage;
    }

    public void setINFOMESSAGE(String value) {
        this.infomessage = value;
    }


    // Anonymous type, so it has no root element and only appears nested as PROPERTY; propOrder
    // fixes the eight children in this exact sequence on output.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", 
        propOrder = {
        "fieldname", 
        "fielddescription", 
        "fieldshortname", 
        "fieldlongname", 
        "fieldtype", 
        "fieldlength", 
        "fielddecimals", 
        "fieldformat"
    }
    )
    public static class PROPERTY {

        // The schema requires all eight elements, but nothing here checks them; any left null is
        // simply omitted when marshalling.
        @XmlElement(name = "FIELD_NAME", required = true)
        protected String fieldname;
        @XmlElement(name = "FIELD_DESCRIPTION", required = true)
        protected String fielddescription;
        @XmlElement(name = "FIELD_SHORT_NAME", required = true)
        protected String fieldshortname;
        @XmlElement(name = "FIELD_LONG_NAME", required = true)
        protected String fieldlongname;
        @XmlElement(name = "FIELD_TYPE", required = true)
        protected String fieldtype;
        // BigInteger holds the integer value at any size, so no narrowing happens when large
        // numbers are read; null omits the element.
        @XmlElement(name = "FIELD_LENGTH", required = true)
        protected BigInteger fieldlength;
        @XmlElement(name = "FIELD_DECIMALS", required = true)
        protected BigInteger fielddecimals;
        @XmlElement(name = "FIELD_FORMAT", required = true)
        protected String fieldformat;

        public PROPERTY() {
        }

        public String getFIELDNAME() {
            return fieldname;
        }

        public void setFIELDNAME(String value) {
            this.fieldname = value;
        }

        public String getFIELDDESCRIPTION() {
            return fielddescription;
        }

        public void setFIELDDESCRIPTION(String value) {
            this.fielddescription = value;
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

        public String getFIELDTYPE() {
            return fieldtype;
        }

        public void setFIELDTYPE(String value) {
            this.fieldtype = value;
        }

        public BigInteger getFIELDLENGTH() {
            return fieldlength;
        }

        public void setFIELDLENGTH(BigInteger value) {
            this.fieldlength = value;
        }

        public BigInteger getFIELDDECIMALS() {
            return fielddecimals;
        }

        public void setFIELDDECIMALS(BigInteger value) {
            this.fielddecimals = value;
        }

        public String getFIELDFORMAT() {
            return fieldformat;
        }

        public void setFIELDFORMAT(String value) {
            this.fieldformat = value;
        }
    }

}
