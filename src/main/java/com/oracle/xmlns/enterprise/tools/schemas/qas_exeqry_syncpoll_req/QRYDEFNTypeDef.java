/*
 * Maps a query definition in XML to Java objects through JAXB: the outer class holds six repeating
 * child lists, and each static nested class maps the flat leaf elements of one child. Field access
 * is chosen, so unmarshalling writes the protected fields directly and marshalling reads them
 * back, writing children in the propOrder sequence. Callers build a definition by taking a list
 * from its getter, adding nested instances to it, and then setting their scalar values. Several
 * nested types carry numbers whose names point at a SELECT or RECORD entry, but no code here
 * resolves or checks those references.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB bind the annotated fields instead of the get/set pairs, which matters
 * because the lists have no setters at all. The propOrder array fixes the output order of children
 * as RECORD, FIELD, CRITERION, EXPRESSION, PROMPT, SELECT. Each entry must name an existing bound
 * field, so renaming a field without updating its entry here makes the JAXB context fail to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QRYDEFN_TypeDef", propOrder = {
    "record",
    "field",
    "criterion",
    "expression",
    "prompt",
    "select"
})
public class QRYDEFNTypeDef {

    // RECORD, FIELD and SELECT are marked required, while CRITERION, EXPRESSION and PROMPT are
    // not. This only affects the schema mapping; nothing in this class enforces that a required
    // list holds at least one entry.
    @XmlElement(name = "RECORD", required = true)
    protected List<RECORD> record;
    @XmlElement(name = "FIELD", required = true)
    protected List<FIELD> field;
    @XmlElement(name = "CRITERION")
    protected List<CRITERION> criterion;
    @XmlElement(name = "EXPRESSION")
    protected List<EXPRESSION> expression;
    @XmlElement(name = "PROMPT")
    protected List<PROMPT> prompt;
    @XmlElement(name = "SELECT", required = true)
    protected List<SELECT> select;

    // The list is created on first call, so this never returns null. The returned list is the live
    // field, so entries added to it are what gets marshalled, and this getter is the only way to
    // populate RECORD entries. A null field and an empty list both produce no RECORD elements on
    // output.
    public List<RECORD> getRECORD() {
        if (record == null) {
            record = new ArrayList<RECORD>();
        }
        return this.record;
    }

    // Uses the same lazy creation as the other list getters; an instance built in code starts with
    // a null field until the first call here.
    public List<FIELD> getFIELD() {
        if (field == null) {
            field = new ArrayList<FIELD>();
        }
        return this.field;
    }

    // CRITERION is optional, so after unmarshalling a document with no CRITERION elements the
    // field can stay null until this call replaces it with an empty list.
    public List<CRITERION> getCRITERION() {
        if (criterion == null) {
            criterion = new ArrayList<CRITERION>();
        }
        return this.criterion;
    }

    // Returns the live list, so removing an entry here drops that EXPRESSION element from the next
    // marshal of this object.
    public List<EXPRESSION> getEXPRESSION() {
        if (expression == null) {
            expression = new ArrayList<EXPRESSION>();
        }
        return this.expression;
    }

    // PROMPT entries are optional, and callers may treat an empty result the same as a document
    // without PROMPT elements.
    public List<PROMPT> getPROMPT() {
        if (prompt == null) {
            prompt = new ArrayList<PROMPT>();
        }
        return this.prompt;
    }

    // SELECT is required in the mapping, but this still returns an empty list when none were read
    // or added.
    public List<SELECT> getSELECT() {
        if (select == null) {
            select = new ArrayList<SELECT>();
        }
        return this.select;
    }

    // An empty @XmlType name makes this an anonymous type nested under the CRITERION element, with
    // eighteen children in the listed order. The second operand's alias and field come before its
    // type and text, the reverse of the first operand's layout. Reordering these entries to look
    // consistent would change the XML element order and break documents that follow the current
    // one.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "crtnum",
        "crtname",
        "crthavingflag",
        "crtselectnum",
        "crtnegation",
        "conditiontype",
        "leftparenthesislevel",
        "rightparenthesislevel",
        "crtexp1TYPE",
        "crtexp1TEXT",
        "crtexp1NUM",
        "crtexp1RCDALIAS",
        "crtexp1FIELD",
        "crtexp2RCDALIAS",
        "crtexp2FIELD",
        "crtexp2TYPE",
        "crtexp2TEXT",
        "crtlogicaloper"
    })
    public static class CRITERION {

        // Integer-valued elements use BigInteger, so any number of digits is accepted without
        // overflow. Converting with intValue() keeps only the low 32 bits, so a very large value
        // would be silently truncated.
        @XmlElement(name = "CRTNUM", required = true)
        protected BigInteger crtnum;
        @XmlElement(name = "CRTNAME", required = true)
        protected String crtname;
        @XmlElement(name = "CRTHAVINGFLAG", required = true)
        protected String crthavingflag;
        // CRTSELECTNUM ties this condition to a SELECT entry by number only; a value with no
        // matching SELECTNUM is stored and written unchanged.
        @XmlElement(name = "CRTSELECTNUM", required = true)
        protected BigInteger crtselectnum;
        @XmlElement(name = "CRTNEGATION", required = true)
        protected String crtnegation;
        // The Java name drops the underscore of CONDITION_TYPE; the @XmlElement name, not the
        // field name, decides the tag read and written.
        @XmlElement(name = "CONDITION_TYPE", required = true)
        protected String conditiontype;
        // The left and right levels are independent numbers, and nothing here checks that they
        // balance across the criteria of one definition.
        @XmlElement(name = "LEFT_PARENTHESIS_LEVEL", required = true)
        protected BigInteger leftparenthesislevel;
        @XmlElement(name = "RIGHT_PARENTHESIS_LEVEL", required = true)
        protected BigInteger rightparenthesislevel;
        // The type and text of each operand are plain strings, passed through exactly as read with
        // no parsing or validation.
        @XmlElement(name = "CRTEXP1TYPE", required = true)
        protected String crtexp1TYPE;
        @XmlElement(name = "CRTEXP1TEXT", required = true)
        protected String crtexp1TEXT;
        // CRTEXP1NUM is the first operand's only numeric member; the second operand has no
        // counterpart, so code treating both operands alike must allow for that.
        @XmlElement(name = "CRTEXP1NUM", required = true)
        protected BigInteger crtexp1NUM;
        @XmlElement(name = "CRTEXP1RCDALIAS", required = true)
        protected String crtexp1RCDALIAS;
        @XmlElement(name = "CRTEXP1FIELD", required = true)
        protected String crtexp1FIELD;
        @XmlElement(name = "CRTEXP2RCDALIAS", required = true)
        protected String crtexp2RCDALIAS;
        @XmlElement(name = "CRTEXP2FIELD", required = true)
        protected String crtexp2FIELD;
        @XmlElement(name = "CRTEXP2TYPE", required = true)
        protected String crtexp2TYPE;
        @XmlElement(name = "CRTEXP2TEXT", required = true)
        protected String crtexp2TEXT;
        @XmlElement(name = "CRTLOGICALOPER", required = true)
        protected String crtlogicaloper;

        public BigInteger getCRTNUM() {
            return crtnum;
        }

        // Stores the reference as given. Passing null makes the CRTNUM element disappear on output
        // instead of emitting an empty tag, because the field is not declared nillable.
        public void setCRTNUM(BigInteger value) {
            this.crtnum = value;
        }

        public String getCRTNAME() {
            return crtname;
        }

        public void setCRTNAME(String value) {
            this.crtname = value;
        }

        public String getCRTHAVINGFLAG() {
            return crthavingflag;
        }

        public void setCRTHAVINGFLAG(String value) {
            this.crthavingflag = value;
        }

        public BigInteger getCRTSELECTNUM() {
            return crtselectnum;
        }

        public void setCRTSELECTNUM(BigInteger value) {
            this.crtselectnum = value;
        }

        public String getCRTNEGATION() {
            return crtnegation;
        }

        public void setCRTNEGATION(String value) {
            this.crtnegation = value;
        }

        public String getCONDITIONTYPE() {
            return conditiontype;
        }

        public void setCONDITIONTYPE(String value) {
            this.conditiontype = value;
        }

        public BigInteger getLEFTPARENTHESISLEVEL() {
            return leftparenthesislevel;
        }

        public void setLEFTPARENTHESISLEVEL(BigInteger value) {
            this.leftparenthesislevel = value;
        }

        public BigInteger getRIGHTPARENTHESISLEVEL() {
            return rightparenthesislevel;
        }

        public void setRIGHTPARENTHESISLEVEL(BigInteger value) {
            this.rightparenthesislevel = value;
        }

        public String getCRTEXP1TYPE() {
            return crtexp1TYPE;
        }

        // Like every setter in these nested classes, this only assigns the field. JAXB neither
        // calls it during unmarshalling nor observes it beyond the field's value, so adding logic
        // here would not run for parsed documents.
        public void setCRTEXP1TYPE(String value) {
            this.crtexp1TYPE = value;
        }

        public String getCRTEXP1TEXT() {
            return crtexp1TEXT;
        }

        public void setCRTEXP1TEXT(String value) {
            this.crtexp1TEXT = value;
        }

        public BigInteger getCRTEXP1NUM() {
            return crtexp1NUM;
        }

        public void setCRTEXP1NUM(BigInteger value) {
            this.crtexp1NUM = value;
        }

        public String getCRTEXP1RCDALIAS() {
            return crtexp1RCDALIAS;
        }

        public void setCRTEXP1RCDALIAS(String value) {
            this.crtexp1RCDALIAS = value;
        }

        public String getCRTEXP1FIELD() {
            return crtexp1FIELD;
        }

        public void setCRTEXP1FIELD(String value) {
            this.crtexp1FIELD = value;
        }

        public String getCRTEXP2RCDALIAS() {
            return crtexp2RCDALIAS;
        }

        public void setCRTEXP2RCDALIAS(String value) {
            this.crtexp2RCDALIAS = value;
        }

        public String getCRTEXP2FIELD() {
            return crtexp2FIELD;
        }

        public void setCRTEXP2FIELD(String value) {
            this.crtexp2FIELD = value;
        }

        public String getCRTEXP2TYPE() {
            return crtexp2TYPE;
        }

        public void setCRTEXP2TYPE(String value) {
            this.crtexp2TYPE = value;
        }

        public String getCRTEXP2TEXT() {
            return crtexp2TEXT;
        }

        public void setCRTEXP2TEXT(String value) {
            this.crtexp2TEXT = value;
        }

        public String getCRTLOGICALOPER() {
            return crtlogicaloper;
        }

        // The logical operator is kept as free text; any value, including null, is accepted and
        // written back unchanged.
        public void setCRTLOGICALOPER(String value) {
            this.crtlogicaloper = value;
        }

    }

    // An anonymous type with eight children, mapping one EXPRESSION element. EXPSELECTNUM links it
    // to a SELECT only by number, with no lookup done here.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "expnum",
        "expselectnum",
        "expname",
        "exptype",
        "explength",
        "expdecimalpos",
        "exptext",
        "expaggregate"
    })
    public static class EXPRESSION {

        @XmlElement(name = "EXPNUM", required = true)
        protected BigInteger expnum;
        @XmlElement(name = "EXPSELECTNUM", required = true)
        protected BigInteger expselectnum;
        @XmlElement(name = "EXPNAME", required = true)
        protected String expname;
        @XmlElement(name = "EXPTYPE", required = true)
        protected String exptype;
        // Length and decimal position are separate unconstrained integers, so zero, negative or
        // inconsistent pairs are stored and written as given.
        @XmlElement(name = "EXPLENGTH", required = true)
        protected BigInteger explength;
        @XmlElement(name = "EXPDECIMALPOS", required = true)
        protected BigInteger expdecimalpos;
        // The expression text is kept verbatim; XML escaping of characters such as angle brackets
        // is handled by JAXB when writing.
        @XmlElement(name = "EXPTEXT", required = true)
        protected String exptext;
        @XmlElement(name = "EXPAGGREGATE", required = true)
        protected String expaggregate;

        public BigInteger getEXPNUM() {
            return expnum;
        }

        public void setEXPNUM(BigInteger value) {
            this.expnum = value;
        }

        public BigInteger getEXPSELECTNUM() {
            return expselectnum;
        }

        public void setEXPSELECTNUM(BigInteger value) {
            this.expselectnum = value;
        }

        public String getEXPNAME() {
            return expname;
        }

        public void setEXPNAME(String value) {
            this.expname = value;
        }

        public String getEXPTYPE() {
            return exptype;
        }

        public void setEXPTYPE(String value) {
            this.exptype = value;
        }

        public BigInteger getEXPLENGTH() {
            return explength;
        }

        public void setEXPLENGTH(BigInteger value) {
            this.explength = value;
        }

        public BigInteger getEXPDECIMALPOS() {
            return expdecimalpos;
        }

        public void setEXPDECIMALPOS(BigInteger value) {
            this.expdecimalpos = value;
        }

        public String getEXPTEXT() {
            return exptext;
        }

        public void setEXPTEXT(String value) {
            this.exptext = value;
        }

        public String getEXPAGGREGATE() {
            return expaggregate;
        }

        public void setEXPAGGREGATE(String value) {
            this.expaggregate = value;
        }

    }

    // An anonymous type with twelve children, mapping one FIELD element. FIELDRCDNUM and
    // FIELDSELECTNUM refer to RECORD and SELECT entries by number, and the class keeps no object
    // links between them.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "fieldnum",
        "fieldname",
        "fieldrcdnum",
        "descr",
        "aggregatetype",
        "headingtype",
        "heading",
        "columnnum",
        "orderbynum",
        "orderbydir",
        "fieldselectnum",
        "expressionasfield"
    })
    public static class FIELD {

        @XmlElement(name = "FIELDNUM", required = true)
        protected BigInteger fieldnum;
        @XmlElement(name = "FIELDNAME", required = true)
        protected String fieldname;
        @XmlElement(name = "FIELDRCDNUM", required = true)
        protected BigInteger fieldrcdnum;
        @XmlElement(name = "DESCR", required = true)
        protected String descr;
        // The XML names AGGREGATE_TYPE and HEADING_TYPE keep their underscores while the Java
        // names drop them, so the annotation is what keeps them readable.
        @XmlElement(name = "AGGREGATE_TYPE", required = true)
        protected String aggregatetype;
        @XmlElement(name = "HEADING_TYPE", required = true)
        protected String headingtype;
        @XmlElement(name = "HEADING", required = true)
        protected String heading;
        @XmlElement(name = "COLUMNNUM", required = true)
        protected BigInteger columnnum;
        // The ordering number and direction are independent values; a direction with a null
        // number, or the reverse, is stored without complaint.
        @XmlElement(name = "ORDERBYNUM", required = true)
        protected BigInteger orderbynum;
        @XmlElement(name = "ORDERBYDIR", required = true)
        protected String orderbydir;
        @XmlElement(name = "FIELDSELECTNUM", required = true)
        protected BigInteger fieldselectnum;
        // EXPRESSION_AS_FIELD is bound as a number, unlike the string-typed type members of this
        // class, so the document must hold an integer here or unmarshalling reports a conversion
        // problem.
        @XmlElement(name = "EXPRESSION_AS_FIELD", required = true)
        protected BigInteger expressionasfield;

        public BigInteger getFIELDNUM() {
            return fieldnum;
        }

        public void setFIELDNUM(BigInteger value) {
            this.fieldnum = value;
        }

        public String getFIELDNAME() {
            return fieldname;
        }

        public void setFIELDNAME(String value) {
            this.fieldname = value;
        }

        public BigInteger getFIELDRCDNUM() {
            return fieldrcdnum;
        }

        public void setFIELDRCDNUM(BigInteger value) {
            this.fieldrcdnum = value;
        }

        public String getDESCR() {
            return descr;
        }

        public void setDESCR(String value) {
            this.descr = value;
        }

        public String getAGGREGATETYPE() {
            return aggregatetype;
        }

        public void setAGGREGATETYPE(String value) {
            this.aggregatetype = value;
        }

        public String getHEADINGTYPE() {
            return headingtype;
        }

        public void setHEADINGTYPE(String value) {
            this.headingtype = value;
        }

        public String getHEADING() {
            return heading;
        }

        public void setHEADING(String value) {
            this.heading = value;
        }

        public BigInteger getCOLUMNNUM() {
            return columnnum;
        }

        public void setCOLUMNNUM(BigInteger value) {
            this.columnnum = value;
        }

        public BigInteger getORDERBYNUM() {
            return orderbynum;
        }

        public void setORDERBYNUM(BigInteger value) {
            this.orderbynum = value;
        }

        public String getORDERBYDIR() {
            return orderbydir;
        }

        public void setORDERBYDIR(String value) {
            this.orderbydir = value;
        }

        public BigInteger getFIELDSELECTNUM() {
            return fieldselectnum;
        }

        public void setFIELDSELECTNUM(BigInteger value) {
            this.fieldselectnum = value;
        }

        public BigInteger getEXPRESSIONASFIELD() {
            return expressionasfield;
        }

        public void setEXPRESSIONASFIELD(BigInteger value) {
            this.expressionasfield = value;
        }

    }

    // An anonymous type with ten children, mapping one PROMPT element. Every XML name has an
    // underscore after PROMPT, which the Java field names drop.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "promptnum",
        "promptname",
        "promptuniquename",
        "promptfldname",
        "prompttable",
        "promptedittype",
        "promptheading",
        "promptheadingtype",
        "promptfldlength",
        "promptflddecimalpos"
    })
    public static class PROMPT {

        @XmlElement(name = "PROMPT_NUM", required = true)
        protected BigInteger promptnum;
        @XmlElement(name = "PROMPT_NAME", required = true)
        protected String promptname;
        // The unique name is just another string here; duplicates across PROMPT entries are
        // neither detected nor rejected.
        @XmlElement(name = "PROMPT_UNIQUE_NAME", required = true)
        protected String promptuniquename;
        @XmlElement(name = "PROMPT_FLDNAME", required = true)
        protected String promptfldname;
        @XmlElement(name = "PROMPT_TABLE", required = true)
        protected String prompttable;
        @XmlElement(name = "PROMPT_EDITTYPE", required = true)
        protected String promptedittype;
        @XmlElement(name = "PROMPT_HEADING", required = true)
        protected String promptheading;
        @XmlElement(name = "PROMPT_HEADINGTYPE", required = true)
        protected String promptheadingtype;
        // Length and decimal position use BigInteger like the other numeric leaves, so any number
        // of digits is accepted when read.
        @XmlElement(name = "PROMPT_FLDLENGTH", required = true)
        protected BigInteger promptfldlength;
        @XmlElement(name = "PROMPT_FLDDECIMALPOS", required = true)
        protected BigInteger promptflddecimalpos;

        public BigInteger getPROMPTNUM() {
            return promptnum;
        }

        public void setPROMPTNUM(BigInteger value) {
            this.promptnum = value;
        }

        public String getPROMPTNAME() {
            return promptname;
        }

        public void setPROMPTNAME(String value) {
            this.promptname = value;
        }

        public String getPROMPTUNIQUENAME() {
            return promptuniquename;
        }

        public void setPROMPTUNIQUENAME(String value) {
            this.promptuniquename = value;
        }

        public String getPROMPTFLDNAME() {
            return promptfldname;
        }

        public void setPROMPTFLDNAME(String value) {
            this.promptfldname = value;
        }

        public String getPROMPTTABLE() {
            return prompttable;
        }

        public void setPROMPTTABLE(String value) {
            this.prompttable = value;
        }

        public String getPROMPTEDITTYPE() {
            return promptedittype;
        }

        public void setPROMPTEDITTYPE(String value) {
            this.promptedittype = value;
        }

        public String getPROMPTHEADING() {
            return promptheading;
        }

        public void setPROMPTHEADING(String value) {
            this.promptheading = value;
        }

        public String getPROMPTHEADINGTYPE() {
            return promptheadingtype;
        }

        public void setPROMPTHEADINGTYPE(String value) {
            this.promptheadingtype = value;
        }

        public BigInteger getPROMPTFLDLENGTH() {
            return promptfldlength;
        }

        public void setPROMPTFLDLENGTH(BigInteger value) {
            this.promptfldlength = value;
        }

        public BigInteger getPROMPTFLDDECIMALPOS() {
            return promptflddecimalpos;
        }

        public void setPROMPTFLDDECIMALPOS(BigInteger value) {
            this.promptflddecimalpos = value;
        }

    }

    // An anonymous type with seven children, mapping one RECORD element. Its RCDNUM is the number
    // that FIELDRCDNUM values refer to, and RCDSELECTNUM places it under a SELECT by number.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "rcdnum",
        "rcdname",
        "corrname",
        "jointype",
        "joinrcdalias",
        "joinfield",
        "rcdselectnum"
    })
    public static class RECORD {

        @XmlElement(name = "RCDNUM", required = true)
        protected BigInteger rcdnum;
        @XmlElement(name = "RCDNAME", required = true)
        protected String rcdname;
        @XmlElement(name = "CORRNAME", required = true)
        protected String corrname;
        // The join type, alias and field are three separate strings with no cross-check, so a join
        // type given without an alias stays as read.
        @XmlElement(name = "JOINTYPE", required = true)
        protected String jointype;
        @XmlElement(name = "JOINRCDALIAS", required = true)
        protected String joinrcdalias;
        @XmlElement(name = "JOINFIELD", required = true)
        protected String joinfield;
        @XmlElement(name = "RCDSELECTNUM", required = true)
        protected BigInteger rcdselectnum;

        public BigInteger getRCDNUM() {
            return rcdnum;
        }

        public void setRCDNUM(BigInteger value) {
            this.rcdnum = value;
        }

        public String getRCDNAME() {
            return rcdname;
        }

        public void setRCDNAME(String value) {
            this.rcdname = value;
        }

        public String getCORRNAME() {
            return corrname;
        }

        public void setCORRNAME(String value) {
            this.corrname = value;
        }

        public String getJOINTYPE() {
            return jointype;
        }

        public void setJOINTYPE(String value) {
            this.jointype = value;
        }

        public String getJOINRCDALIAS() {
            return joinrcdalias;
        }

        public void setJOINRCDALIAS(String value) {
            this.joinrcdalias = value;
        }

        public String getJOINFIELD() {
            return joinfield;
        }

        public void setJOINFIELD(String value) {
            this.joinfield = value;
        }

        public BigInteger getRCDSELECTNUM() {
            return rcdselectnum;
        }

        public void setRCDSELECTNUM(BigInteger value) {
            this.rcdselectnum = value;
        }

    }

    // An anonymous type with four children, mapping one SELECT element. PARENTSELECTNUM refers to
    // another SELECTNUM, but the class stores the entries as a flat list and builds no tree.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "selectnum",
        "parentselectnum",
        "selecttype",
        "qrydistinct"
    })
    public static class SELECT {

        @XmlElement(name = "SELECTNUM", required = true)
        protected BigInteger selectnum;
        // A parent number that matches no SELECTNUM in the list, or that equals this entry's own
        // number, is kept as is, so walking parents needs its own cycle guard.
        @XmlElement(name = "PARENTSELECTNUM", required = true)
        protected BigInteger parentselectnum;
        @XmlElement(name = "SELECTTYPE", required = true)
        protected String selecttype;
        @XmlElement(name = "QRYDISTINCT", required = true)
        protected String qrydistinct;

        public BigInteger getSELECTNUM() {
            return selectnum;
        }

        public void setSELECTNUM(BigInteger value) {
            this.selectnum = value;
        }

        public BigInteger getPARENTSELECTNUM() {
            return parentselectnum;
        }

        public void setPARENTSELECTNUM(BigInteger value) {
            this.parentselectnum = value;
        }

        public String getSELECTTYPE() {
            return selecttype;
        }

        public void setSELECTTYPE(String value) {
            this.selecttype = value;
        }

        public String getQRYDISTINCT() {
            return qrydistinct;
        }

        // Kept as a String, so whatever text the document holds passes through unchanged with no
        // boolean parsing.
        public void setQRYDISTINCT(String value) {
            this.qrydistinct = value;
        }

    }

}
