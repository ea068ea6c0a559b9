package com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_resp_msg;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, so marshalling and unmarshalling never call the getters or
 * setters below. Logic added to an accessor is skipped when a message is read or written.
 * propOrder fixes the order in which child elements are written. Each entry must match a bound
 * field name exactly, including case. Add, remove or rename a field here too, or building the
 * JAXBContext fails. The empty type name makes this an anonymous type that exists only under its
 * root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "record",
    "field",
    "criterion",
    "expression",
    "prompt",
    "select",
    "queryname",
    "description",
    "descrlong",
    "queryowner",
    "creationtime",
    "lastupdatetime",
    "infomessage"
})
@XmlRootElement(name = "QAS_QUERY_DETAILS_RESP_MSG")
public class QASQUERYDETAILSRESPMSG {

    // required only sets the schema's minimum occurrence for RECORD. An unmarshaller with no
    // schema attached accepts a message without RECORD and leaves this field null. Repeated RECORD
    // elements are collected in document order.
    @XmlElement(name = "RECORD", required = true)
    protected List<RECORD> record;
    // Same rule as RECORD: required is not enforced without a schema, so this field may be null
    // after unmarshalling. The list field shares its spelling with the nested FIELD class but is
    // unrelated to it.
    @XmlElement(name = "FIELD", required = true)
    protected List<FIELD> field;
    // Optional and repeatable. An absent CRITERION element leaves the field null, and an empty
    // list marshals to no elements at all. Both cases therefore look the same on the wire.
    @XmlElement(name = "CRITERION")
    protected List<CRITERION> criterion;
    @XmlElement(name = "EXPRESSION")
    protected List<EXPRESSION> expression;
    @XmlElement(name = "PROMPT")
    protected List<PROMPT> prompt;
    // Required in the schema, but like the other lists it can still be null after unmarshalling
    // until getSELECT is called.
    @XmlElement(name = "SELECT", required = true)
    protected List<SELECT> select;
    // A missing QUERY_NAME element leaves this null, while an empty element yields an empty
    // string. Code reading it must allow for both. A null value is left out when marshalling,
    // because the element is not nillable.
    @XmlElement(name = "QUERY_NAME", required = true)
    protected String queryname;
    @XmlElement(name = "DESCRIPTION", required = true)
    protected String description;
    @XmlElement(name = "DESCRLONG", required = true)
    protected String descrlong;
    @XmlElement(name = "QUERY_OWNER", required = true)
    protected String queryowner;
    // Kept as text exactly as received. No date parsing or format check happens here, so ordering
    // or comparing times needs parsing by the caller.
    @XmlElement(name = "CREATION_TIME", required = true)
    protected String creationtime;
    @XmlElement(name = "LAST_UPDATE_TIME", required = true)
    protected String lastupdatetime;
    // The only optional scalar on the message. Null is the normal value when the response carries
    // no INFO_MESSAGE.
    @XmlElement(name = "INFO_MESSAGE")
    protected String infomessage;

    /**
     * Gets the value of the record property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the record property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getRECORD().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link QASQUERYDETAILSRESPMSG.RECORD }
     * 
     * 
     */
    public List<RECORD> getRECORD() {
        // Creating the list lazily means callers always get a non-null list, even when
        // unmarshalling left the field null. The check and assignment are unsynchronized, so
        // concurrent first calls on one instance can each install a separate list.
        if (record == null) {
            record = new ArrayList<RECORD>();
        }
        // This returns the stored list itself, not a copy. Adding, removing or clearing entries
        // changes what is marshalled, which is why there is no setter.
        return this.record;
    }

    /**
     * Gets the value of the field property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the field property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getFIELD().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link QASQUERYDETAILSRESPMSG.FIELD }
     * 
     * 
     */
    public List<FIELD> getFIELD() {
        // Same lazy rule as getRECORD. The empty list returned here can stand for a missing FIELD
        // element as well as an empty one.
        if (field == null) {
            field = new ArrayList<FIELD>();
        }
        return this.field;
    }

    /**
     * Gets the value of the criterion property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the criterion property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getCRITERION().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link QASQUERYDETAILSRESPMSG.CRITERION }
     * 
     * 
     */
    public List<CRITERION> getCRITERION() {
        // An empty result is the normal case for a message with no CRITERION elements, since the
        // element is optional.
        if (criterion == null) {
            criterion = new ArrayList<CRITERION>();
        }
        return this.criterion;
    }

    /**
     * Gets the value of the expression property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the expression property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getEXPRESSION().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link QASQUERYDETAILSRESPMSG.EXPRESSION }
     * 
     * 
     */
    public List<EXPRESSION> getEXPRESSION() {
        // Same lazy, live-list rule. Entries appended here are written in list order after all
        // CRITERION elements, following propOrder.
        if (expression == null) {
            expression = new ArrayList<EXPRESSION>();
        }
        return this.expression;
    }

    /**
     * Gets the value of the prompt property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the prompt property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getPROMPT().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link QASQUERYDETAILSRESPMSG.PROMPT }
     * 
     * 
     */
    public List<PROMPT> getPROMPT() {
        // Same lazy, live-list rule. PROMPT is optional, so an empty list is a valid state.
        if (prompt == null) {
            prompt = new ArrayList<PROMPT>();
        }
        return this.prompt;
    }

    /**
     * Gets the value of the select property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the select property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSELECT().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link QASQUERYDETAILSRESPMSG.SELECT }
     * 
     * 
     */
    public List<SELECT> getSELECT() {
        // Same lazy, live-list rule. SELECT is required by the schema, but nothing here rejects an
        // empty list on marshal.
        if (select == null) {
            select = new ArrayList<SELECT>();
        }
        return this.select;
    }

    /**
     * Gets the value of the queryname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQUERYNAME() {
        // Can return null even though QUERY_NAME is marked required, for example when the message
        // omitted the element.
        return queryname;
    }

    /**
     * Sets the value of the queryname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQUERYNAME(String value) {
        // No validation is done. Passing null makes the next marshal omit QUERY_NAME, and an empty
        // string writes an empty element.
        this.queryname = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDESCRIPTION() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDESCRIPTION(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the descrlong property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDESCRLONG() {
        return descrlong;
    }

    /**
     * Sets the value of the descrlong property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDESCRLONG(String value) {
        this.descrlong = value;
    }

    /**
     * Gets the value of the queryowner property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQUERYOWNER() {
        return queryowner;
    }

    /**
     * Sets the value of the queryowner property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQUERYOWNER(String value) {
        this.queryowner = value;
    }

    /**
     * Gets the value of the creationtime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCREATIONTIME() {
        // Returns the raw text of CREATION_TIME, or null if it was absent. There is no conversion
        // to a date type.
        return creationtime;
    }

    /**
     * Sets the value of the creationtime property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCREATIONTIME(String value) {
        this.creationtime = value;
    }

    /**
     * Gets the value of the lastupdatetime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLASTUPDATETIME() {
        // Same as getCREATIONTIME: raw text, possibly null, with no guarantee that it is not
        // earlier than the creation time.
        return lastupdatetime;
    }

    /**
     * Sets the value of the lastupdatetime property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLASTUPDATETIME(String value) {
        this.lastupdatetime = value;
    }

    /**
     * Gets the value of the infomessage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getINFOMESSAGE() {
        // Null unless the response carried INFO_MESSAGE.
        return infomessage;
    }

    /**
     * Sets the value of the infomessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setINFOMESSAGE(String value) {
        this.infomessage = value;
    }


    // A static nested class, so instances need no enclosing message. It has no XmlRootElement and
    // marshals only as a CRITERION child of the message. Marshalling one on its own requires
    // wrapping it in a JAXBElement. Note that propOrder writes CRTEXP1TYPE before the other
    // expression-1 fields but CRTEXP2TYPE after CRTEXP2FIELD. Keep that asymmetry, because it
    // fixes the element order on output.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "crtnum",
        "crttype",
        "crtselectnum",
        "negation",
        "conditiontype",
        "leftparenthesislevel",
        "rightparenthesislevel",
        "crtexp1TYPE",
        "crtexp1RCDALIAS",
        "crtexp1FIELD",
        "crtexp1TEXT",
        "crtexp1NUM",
        "crtexp2RCDALIAS",
        "crtexp2FIELD",
        "crtexp2TYPE",
        "crtexp2TEXT",
        "crtlogicaloper"
    })
    public static class CRITERION {

        // BigInteger holds any integer without overflow. Compare with equals or compareTo, not ==.
        // Converting with intValue silently truncates large values, while intValueExact throws
        // instead.
        @XmlElement(name = "CRTNUM", required = true)
        protected BigInteger crtnum;
        // Optional, so null is expected. The text is kept as sent, with no enumeration check.
        @XmlElement(name = "CRTTYPE")
        protected String crttype;
        // Required BigInteger, but it is null if the element was missing and no schema validation
        // ran.
        @XmlElement(name = "CRTSELECTNUM", required = true)
        protected BigInteger crtselectnum;
        // A String rather than a boolean, so the raw text is kept and any interpretation is left
        // to the caller.
        @XmlElement(name = "NEGATION")
        protected String negation;
        // Required text with no enumeration check in this class.
        @XmlElement(name = "CONDITION_TYPE", required = true)
        protected String conditiontype;
        // Required BigInteger, taken as sent. Nothing here relates it to RIGHT_PARENTHESIS_LEVEL
        // or to other criteria.
        @XmlElement(name = "LEFT_PARENTHESIS_LEVEL", required = true)
        protected BigInteger leftparenthesislevel;
        // Required BigInteger, taken as sent, like LEFT_PARENTHESIS_LEVEL.
        @XmlElement(name = "RIGHT_PARENTHESIS_LEVEL", required = true)
        protected BigInteger rightparenthesislevel;
        // The only required member of the first expression group. RCDALIAS, FIELD, TEXT and NUM
        // are all optional, so callers must null-check each one rather than assume any of them is
        // set.
        @XmlElement(name = "CRTEXP1TYPE", required = true)
        protected String crtexp1TYPE;
        @XmlElement(name = "CRTEXP1RCDALIAS")
        protected String crtexp1RCDALIAS;
        @XmlElement(name = "CRTEXP1FIELD")
        protected String crtexp1FIELD;
        @XmlElement(name = "CRTEXP1TEXT")
        protected String crtexp1TEXT;
        // The only numeric member of either expression group. The second group has no NUM
        // counterpart, so any numeric second operand would have to arrive as text.
        @XmlElement(name = "CRTEXP1NUM")
        protected BigInteger crtexp1NUM;
        @XmlElement(name = "CRTEXP2RCDALIAS")
        protected String crtexp2RCDALIAS;
        @XmlElement(name = "CRTEXP2FIELD")
        protected String crtexp2FIELD;
        // Optional here, unlike CRTEXP1TYPE, and placed after CRTEXP2FIELD in propOrder. A
        // criterion may carry no second expression at all.
        @XmlElement(name = "CRTEXP2TYPE")
        protected String crtexp2TYPE;
        @XmlElement(name = "CRTEXP2TEXT")
        protected String crtexp2TEXT;
        // Optional. It is typically null on a criterion that has no following logical operator in
        // the sequence.
        @XmlElement(name = "CRTLOGICALOPER")
        protected String crtlogicaloper;

        /**
         * Gets the value of the crtnum property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getCRTNUM() {
            return crtnum;
        }

        /**
         * Sets the value of the crtnum property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setCRTNUM(BigInteger value) {
            this.crtnum = value;
        }

        /**
         * Gets the value of the crttype property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCRTTYPE() {
            return crttype;
        }

        /**
         * Sets the value of the crttype property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCRTTYPE(String value) {
            this.crttype = value;
        }

        /**
         * Gets the value of the crtselectnum property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getCRTSELECTNUM() {
            return crtselectnum;
        }

        /**
         * Sets the value of the crtselectnum property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setCRTSELECTNUM(BigInteger value) {
            this.crtselectnum = value;
        }

        /**
         * Gets the value of the negation property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getNEGATION() {
            return negation;
        }

        /**
         * Sets the value of the negation property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setNEGATION(String value) {
            this.negation = value;
        }

        /**
         * Gets the value of the conditiontype property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCONDITIONTYPE() {
            return conditiontype;
        }

        /**
         * Sets the value of the conditiontype property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCONDITIONTYPE(String value) {
            this.conditiontype = value;
        }

        /**
         * Gets the value of the leftparenthesislevel property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getLEFTPARENTHESISLEVEL() {
            return leftparenthesislevel;
        }

        /**
         * Sets the value of the leftparenthesislevel property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setLEFTPARENTHESISLEVEL(BigInteger value) {
            this.leftparenthesislevel = value;
        }

        /**
         * Gets the value of the rightparenthesislevel property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getRIGHTPARENTHESISLEVEL() {
            return rightparenthesislevel;
        }

        /**
         * Sets the value of the rightparenthesislevel property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setRIGHTPARENTHESISLEVEL(BigInteger value) {
            this.rightparenthesislevel = value;
        }

        /**
         * Gets the value of the crtexp1TYPE property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCRTEXP1TYPE() {
            return crtexp1TYPE;
        }

        /**
         * Sets the value of the crtexp1TYPE property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCRTEXP1TYPE(String value) {
            this.crtexp1TYPE = value;
        }

        /**
         * Gets the value of the crtexp1RCDALIAS property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCRTEXP1RCDALIAS() {
            return crtexp1RCDALIAS;
        }

        /**
         * Sets the value of the crtexp1RCDALIAS property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCRTEXP1RCDALIAS(String value) {
            this.crtexp1RCDALIAS = value;
        }

        /**
         * Gets the value of the crtexp1FIELD property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCRTEXP1FIELD() {
            return crtexp1FIELD;
        }

        /**
         * Sets the value of the crtexp1FIELD property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCRTEXP1FIELD(String value) {
            this.crtexp1FIELD = value;
        }

        /**
         * Gets the value of the crtexp1TEXT property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCRTEXP1TEXT() {
            return crtexp1TEXT;
        }

        /**
         * Sets the value of the crtexp1TEXT property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCRTEXP1TEXT(String value) {
            this.crtexp1TEXT = value;
        }

        /**
         * Gets the value of the crtexp1NUM property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getCRTEXP1NUM() {
            return crtexp1NUM;
        }

        /**
         * Sets the value of the crtexp1NUM property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setCRTEXP1NUM(BigInteger value) {
            this.crtexp1NUM = value;
        }

        /**
         * Gets the value of the crtexp2RCDALIAS property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCRTEXP2RCDALIAS() {
            return crtexp2RCDALIAS;
        }

        /**
         * Sets the value of the crtexp2RCDALIAS property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCRTEXP2RCDALIAS(String value) {
            this.crtexp2RCDALIAS = value;
        }

        /**
         * Gets the value of the crtexp2FIELD property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCRTEXP2FIELD() {
            return crtexp2FIELD;
        }

        /**
         * Sets the value of the crtexp2FIELD property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCRTEXP2FIELD(String value) {
            this.crtexp2FIELD = value;
        }

        /**
         * Gets the value of the crtexp2TYPE property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCRTEXP2TYPE() {
            return crtexp2TYPE;
        }

        /**
         * Sets the value of the crtexp2TYPE property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCRTEXP2TYPE(String value) {
            this.crtexp2TYPE = value;
        }

        /**
         * Gets the value of the crtexp2TEXT property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCRTEXP2TEXT() {
            return crtexp2TEXT;
        }

        /**
         * Sets the value of the crtexp2TEXT property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCRTEXP2TEXT(String value) {
            this.crtexp2TEXT = value;
        }

        /**
         * Gets the value of the crtlogicaloper property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCRTLOGICALOPER() {
            return crtlogicaloper;
        }

        /**
         * Sets the value of the crtlogicaloper property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCRTLOGICALOPER(String value) {
            this.crtlogicaloper = value;
        }

    }


    // Anonymous nested type with no root element, like CRITERION. All seven members are required
    // by the schema, but any of them may still be null without validation.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "expnum",
        "expselectnum",
        "exptype",
        "explength",
        "expdecimalpos",
        "exptext",
        "expaggregate"
    })
    public static class EXPRESSION {

        // BigInteger; compare with equals or compareTo. It is unbounded, so narrowing to int needs
        // intValueExact to catch overflow.
        @XmlElement(name = "EXPNUM", required = true)
        protected BigInteger expnum;
        // Required BigInteger, null only if the element was missing and no validation ran.
        @XmlElement(name = "EXPSELECTNUM", required = true)
        protected BigInteger expselectnum;
        @XmlElement(name = "EXPTYPE", required = true)
        protected String exptype;
        // Required BigInteger taken as sent, with no range check, so zero or negative values pass
        // through unchanged.
        @XmlElement(name = "EXPLENGTH", required = true)
        protected BigInteger explength;
        // Required BigInteger taken as sent, with no range check and no comparison against
        // EXPLENGTH.
        @XmlElement(name = "EXPDECIMALPOS", required = true)
        protected BigInteger expdecimalpos;
        // Free text kept exactly as received. No trimming or escaping is done beyond standard XML
        // character handling.
        @XmlElement(name = "EXPTEXT", required = true)
        protected String exptext;
        // Required text with no enumeration check in this class.
        @XmlElement(name = "EXPAGGREGATE", required = true)
        protected String expaggregate;

        /**
         * Gets the value of the expnum property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getEXPNUM() {
            return expnum;
        }

        /**
         * Sets the value of the expnum property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setEXPNUM(BigInteger value) {
            this.expnum = value;
        }

        /**
         * Gets the value of the expselectnum property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getEXPSELECTNUM() {
            return expselectnum;
        }

        /**
         * Sets the value of the expselectnum property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setEXPSELECTNUM(BigInteger value) {
            this.expselectnum = value;
        }

        /**
         * Gets the value of the exptype property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getEXPTYPE() {
            return exptype;
        }

        /**
         * Sets the value of the exptype property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setEXPTYPE(String value) {
            this.exptype = value;
        }

        /**
         * Gets the value of the explength property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getEXPLENGTH() {
            return explength;
        }

        /**
         * Sets the value of the explength property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setEXPLENGTH(BigInteger value) {
            this.explength = value;
        }

        /**
         * Gets the value of the expdecimalpos property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getEXPDECIMALPOS() {
            return expdecimalpos;
        }

        /**
         * Sets the value of the expdecimalpos property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setEXPDECIMALPOS(BigInteger value) {
            this.expdecimalpos = value;
        }

        /**
         * Gets the value of the exptext property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getEXPTEXT() {
            return exptext;
        }

        /**
         * Sets the value of the exptext property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setEXPTEXT(String value) {
            this.exptext = value;
        }

        /**
         * Gets the value of the expaggregate property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getEXPAGGREGATE() {
            return expaggregate;
        }

        /**
         * Sets the value of the expaggregate property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setEXPAGGREGATE(String value) {
            this.expaggregate = value;
        }

    }


    // Anonymous nested type for each FIELD element of the message. It is written in propOrder
    // order and cannot be marshalled alone without a JAXBElement wrapper.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "fieldnum",
        "fieldname",
        "descr",
        "format",
        "aggregatetype",
        "headingtype",
        "heading",
        "columnnum",
        "orderbynum",
        "orderbydir",
        "fieldselectnum",
        "fieldrcdalias",
        "fieldtype"
    })
    public static class FIELD {

        // BigInteger, so narrowing to int needs intValueExact to catch overflow.
        @XmlElement(name = "FIELDNUM", required = true)
        protected BigInteger fieldnum;
        @XmlElement(name = "FIELDNAME", required = true)
        protected String fieldname;
        @XmlElement(name = "DESCR", required = true)
        protected String descr;
        // Optional, so null means no FORMAT element was present.
        @XmlElement(name = "FORMAT")
        protected String format;
        // Optional, so null means no AGGREGATE_TYPE element was present.
        @XmlElement(name = "AGGREGATE_TYPE")
        protected String aggregatetype;
        @XmlElement(name = "HEADING_TYPE", required = true)
        protected String headingtype;
        // Optional, unlike HEADING_TYPE, so a heading type can arrive with no heading text.
        @XmlElement(name = "HEADING")
        protected String heading;
        // Required, but it is a BigInteger that may be null if the element was missing and no
        // validation ran. Check for null before sorting columns by it.
        @XmlElement(name = "COLUMNNUM", required = true)
        protected BigInteger columnnum;
        // Optional, so null is a normal value. Any code ordering fields by this number must place
        // nulls explicitly.
        @XmlElement(name = "ORDERBYNUM")
        protected BigInteger orderbynum;
        // Kept as raw text with no enumeration check. It is optional and can be null.
        @XmlElement(name = "ORDERBYDIR")
        protected String orderbydir;
        @XmlElement(name = "FIELDSELECTNUM", required = true)
        protected BigInteger fieldselectnum;
        // Required text. This class does not check it against any RECORD alias.
        @XmlElement(name = "FIELDRCDALIAS", required = true)
        protected String fieldrcdalias;
        @XmlElement(name = "FIELDTYPE", required = true)
        protected String fieldtype;

        /**
         * Gets the value of the fieldnum property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getFIELDNUM() {
            return fieldnum;
        }

        /**
         * Sets the value of the fieldnum property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setFIELDNUM(BigInteger value) {
            this.fieldnum = value;
        }

        /**
         * Gets the value of the fieldname property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getFIELDNAME() {
            return fieldname;
        }

        /**
         * Sets the value of the fieldname property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setFIELDNAME(String value) {
            this.fieldname = value;
        }

        /**
         * Gets the value of the descr property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDESCR() {
            return descr;
        }

        /**
         * Sets the value of the descr property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDESCR(String value) {
            this.descr = value;
        }

        /**
         * Gets the value of the format property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getFORMAT() {
            return format;
        }

        /**
         * Sets the value of the format property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setFORMAT(String value) {
            this.format = value;
        }

        /**
         * Gets the value of the aggregatetype property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getAGGREGATETYPE() {
            return aggregatetype;
        }

        /**
         * Sets the value of the aggregatetype property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setAGGREGATETYPE(String value) {
            this.aggregatetype = value;
        }

        /**
         * Gets the value of the headingtype property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getHEADINGTYPE() {
            return headingtype;
        }

        /**
         * Sets the value of the headingtype property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setHEADINGTYPE(String value) {
            this.headingtype = value;
        }

        /**
         * Gets the value of the heading property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getHEADING() {
            return heading;
        }

        /**
         * Sets the value of the heading property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setHEADING(String value) {
            this.heading = value;
        }

        /**
         * Gets the value of the columnnum property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getCOLUMNNUM() {
            return columnnum;
        }

        /**
         * Sets the value of the columnnum property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setCOLUMNNUM(BigInteger value) {
            this.columnnum = value;
        }

        /**
         * Gets the value of the orderbynum property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getORDERBYNUM() {
            return orderbynum;
        }

        /**
         * Sets the value of the orderbynum property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setORDERBYNUM(BigInteger value) {
            this.orderbynum = value;
        }

        /**
         * Gets the value of the orderbydir property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getORDERBYDIR() {
            return orderbydir;
        }

        /**
         * Sets the value of the orderbydir property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setORDERBYDIR(String value) {
            this.orderbydir = value;
        }

        /**
         * Gets the value of the fieldselectnum property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getFIELDSELECTNUM() {
            return fieldselectnum;
        }

        /**
         * Sets the value of the fieldselectnum property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setFIELDSELECTNUM(BigInteger value) {
            this.fieldselectnum = value;
        }

        /**
         * Gets the value of the fieldrcdalias property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getFIELDRCDALIAS() {
            return fieldrcdalias;
        }

        /**
         * Sets the value of the fieldrcdalias property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setFIELDRCDALIAS(String value) {
            this.fieldrcdalias = value;
        }

        /**
         * Gets the value of the fieldtype property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getFIELDTYPE() {
            return fieldtype;
        }

        /**
         * Sets the value of the fieldtype property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setFIELDTYPE(String value) {
            this.fieldtype = value;
        }

    }


    // Anonymous nested type. Eleven of its twelve members are required; PROMPT_HEADING is the only
    // optional one.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "promptnum",
        "promptname",
        "promptfldname",
        "promptuniquename",
        "prompttable",
        "promptedittype",
        "promptfldtype",
        "promptfldformat",
        "promptheading",
        "promptheadingtype",
        "promptfldlength",
        "promptflddecimalpos"
    })
    public static class PROMPT {

        // The XML names keep their underscores while the Java names drop them. The name attribute
        // is what ties a field to XML, so a field may be renamed freely as long as propOrder is
        // updated to match.
        @XmlElement(name = "PROMPT_NUM", required = true)
        protected BigInteger promptnum;
        @XmlElement(name = "PROMPT_NAME", required = true)
        protected String promptname;
        @XmlElement(name = "PROMPT_FLDNAME", required = true)
        protected String promptfldname;
        @XmlElement(name = "PROMPT_UNIQUE_NAME", required = true)
        protected String promptuniquename;
        // Required text, taken as sent with no check.
        @XmlElement(name = "PROMPT_TABLE", required = true)
        protected String prompttable;
        // Required text with no enumeration check in this class.
        @XmlElement(name = "PROMPT_EDITTYPE", required = true)
        protected String promptedittype;
        @XmlElement(name = "PROMPT_FLDTYPE", required = true)
        protected String promptfldtype;
        @XmlElement(name = "PROMPT_FLDFORMAT", required = true)
        protected String promptfldformat;
        // Optional, so null means no PROMPT_HEADING element was present.
        @XmlElement(name = "PROMPT_HEADING")
        protected String promptheading;
        @XmlElement(name = "PROMPT_HEADINGTYPE", required = true)
        protected String promptheadingtype;
        // Required BigInteger taken as sent, with no range check.
        @XmlElement(name = "PROMPT_FLDLENGTH", required = true)
        protected BigInteger promptfldlength;
        // Required BigInteger taken as sent, with no range check and no comparison against
        // PROMPT_FLDLENGTH.
        @XmlElement(name = "PROMPT_FLDDECIMALPOS", required = true)
        protected BigInteger promptflddecimalpos;

        /**
         * Gets the value of the promptnum property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getPROMPTNUM() {
            return promptnum;
        }

        /**
         * Sets the value of the promptnum property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setPROMPTNUM(BigInteger value) {
            this.promptnum = value;
        }

        /**
         * Gets the value of the promptname property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPROMPTNAME() {
            return promptname;
        }

        /**
         * Sets the value of the promptname property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPROMPTNAME(String value) {
            this.promptname = value;
        }

        /**
         * Gets the value of the promptfldname property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPROMPTFLDNAME() {
            return promptfldname;
        }

        /**
         * Sets the value of the promptfldname property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPROMPTFLDNAME(String value) {
            this.promptfldname = value;
        }

        /**
         * Gets the value of the promptuniquename property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPROMPTUNIQUENAME() {
            return promptuniquename;
        }

        /**
         * Sets the value of the promptuniquename property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPROMPTUNIQUENAME(String value) {
            this.promptuniquename = value;
        }

        /**
         * Gets the value of the prompttable property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPROMPTTABLE() {
            return prompttable;
        }

        /**
         * Sets the value of the prompttable property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPROMPTTABLE(String value) {
            this.prompttable = value;
        }

        /**
         * Gets the value of the promptedittype property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPROMPTEDITTYPE() {
            return promptedittype;
        }

        /**
         * Sets the value of the promptedittype property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPROMPTEDITTYPE(String value) {
            this.promptedittype = value;
        }

        /**
         * Gets the value of the promptfldtype property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPROMPTFLDTYPE() {
            return promptfldtype;
        }

        /**
         * Sets the value of the promptfldtype property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPROMPTFLDTYPE(String value) {
            this.promptfldtype = value;
        }

        /**
         * Gets the value of the promptfldformat property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPROMPTFLDFORMAT() {
            return promptfldformat;
        }

        /**
         * Sets the value of the promptfldformat property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPROMPTFLDFORMAT(String value) {
            this.promptfldformat = value;
        }

        /**
         * Gets the value of the promptheading property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPROMPTHEADING() {
            return promptheading;
        }

        /**
         * Sets the value of the promptheading property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPROMPTHEADING(String value) {
            this.promptheading = value;
        }

        /**
         * Gets the value of the promptheadingtype property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPROMPTHEADINGTYPE() {
            return promptheadingtype;
        }

        /**
         * Sets the value of the promptheadingtype property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPROMPTHEADINGTYPE(String value) {
            this.promptheadingtype = value;
        }

        /**
         * Gets the value of the promptfldlength property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getPROMPTFLDLENGTH() {
            return promptfldlength;
        }

        /**
         * Sets the value of the promptfldlength property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setPROMPTFLDLENGTH(BigInteger value) {
            this.promptfldlength = value;
        }

        /**
         * Gets the value of the promptflddecimalpos property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getPROMPTFLDDECIMALPOS() {
            return promptflddecimalpos;
        }

        /**
         * Sets the value of the promptflddecimalpos property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setPROMPTFLDDECIMALPOS(BigInteger value) {
            this.promptflddecimalpos = value;
        }

    }


    // Anonymous nested type for each RECORD element. The message requires at least one RECORD by
    // schema, though that is unchecked without validation.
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

        // BigInteger; compare with equals or compareTo, not ==.
        @XmlElement(name = "RCDNUM", required = true)
        protected BigInteger rcdnum;
        @XmlElement(name = "RCDNAME", required = true)
        protected String rcdname;
        // Required text, taken as sent with no check.
        @XmlElement(name = "CORRNAME", required = true)
        protected String corrname;
        // The three join members are all optional and independent. Any combination of them may be
        // null, so check each one.
        @XmlElement(name = "JOINTYPE")
        protected String jointype;
        // Optional and taken as sent. This class does not match it against CORRNAME values of
        // other records.
        @XmlElement(name = "JOINRCDALIAS")
        protected String joinrcdalias;
        @XmlElement(name = "JOINFIELD")
        protected String joinfield;
        // Required BigInteger, null only if the element was missing and no validation ran.
        @XmlElement(name = "RCDSELECTNUM", required = true)
        protected BigInteger rcdselectnum;

        /**
         * Gets the value of the rcdnum property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getRCDNUM() {
            return rcdnum;
        }

        /**
         * Sets the value of the rcdnum property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setRCDNUM(BigInteger value) {
            this.rcdnum = value;
        }

        /**
         * Gets the value of the rcdname property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getRCDNAME() {
            return rcdname;
        }

        /**
         * Sets the value of the rcdname property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setRCDNAME(String value) {
            this.rcdname = value;
        }

        /**
         * Gets the value of the corrname property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCORRNAME() {
            return corrname;
        }

        /**
         * Sets the value of the corrname property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCORRNAME(String value) {
            this.corrname = value;
        }

        /**
         * Gets the value of the jointype property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getJOINTYPE() {
            return jointype;
        }

        /**
         * Sets the value of the jointype property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setJOINTYPE(String value) {
            this.jointype = value;
        }

        /**
         * Gets the value of the joinrcdalias property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getJOINRCDALIAS() {
            return joinrcdalias;
        }

        /**
         * Sets the value of the joinrcdalias property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setJOINRCDALIAS(String value) {
            this.joinrcdalias = value;
        }

        /**
         * Gets the value of the joinfield property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getJOINFIELD() {
            return joinfield;
        }

        /**
         * Sets the value of the joinfield property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setJOINFIELD(String value) {
            this.joinfield = value;
        }

        /**
         * Gets the value of the rcdselectnum property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getRCDSELECTNUM() {
            return rcdselectnum;
        }

        /**
         * Sets the value of the rcdselectnum property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setRCDSELECTNUM(BigInteger value) {
            this.rcdselectnum = value;
        }

    }


    // Anonymous nested type with four members. Only QRYDISTINCT is optional.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "selectnum",
        "parentselectnum",
        "selecttype",
        "qrydistinct"
    })
    public static class SELECT {

        // BigInteger; compare with equals or compareTo, because separate instances with the same
        // value are not ==.
        @XmlElement(name = "SELECTNUM", required = true)
        protected BigInteger selectnum;
        // Required on every SELECT, so a schema-valid message never leaves it null. The value is
        // taken as sent, with no check against other SELECTNUM values.
        @XmlElement(name = "PARENTSELECTNUM", required = true)
        protected BigInteger parentselectnum;
        // Required text with no enumeration check in this class.
        @XmlElement(name = "SELECTTYPE", required = true)
        protected String selecttype;
        // A String rather than a boolean, so the raw text is kept. It is null when the element is
        // absent.
        @XmlElement(name = "QRYDISTINCT")
        protected String qrydistinct;

        /**
         * Gets the value of the selectnum property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getSELECTNUM() {
            return selectnum;
        }

        /**
         * Sets the value of the selectnum property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setSELECTNUM(BigInteger value) {
            this.selectnum = value;
        }

        /**
         * Gets the value of the parentselectnum property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getPARENTSELECTNUM() {
            return parentselectnum;
        }

        /**
         * Sets the value of the parentselectnum property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setPARENTSELECTNUM(BigInteger value) {
            this.parentselectnum = value;
        }

        /**
         * Gets the value of the selecttype property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getSELECTTYPE() {
            return selecttype;
        }

        /**
         * Sets the value of the selecttype property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setSELECTTYPE(String value) {
            this.selecttype = value;
        }

        /**
         * Gets the value of the qrydistinct property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getQRYDISTINCT() {
            return qrydistinct;
        }

        /**
         * Sets the value of the qrydistinct property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setQRYDISTINCT(String value) {
            this.qrydistinct = value;
        }

    }

}
