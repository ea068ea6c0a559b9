package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

// SONAR-IGNORE-START

/**
 * <p>Java class for QRYDEFN_TypeDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QRYDEFN_TypeDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}RECORD" maxOccurs="unbounded"/>
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}FIELD" maxOccurs="unbounded"/>
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CRITERION" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}EXPRESSION" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}PROMPT" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}SELECT" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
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

    // Field access means JAXB reads and writes this list directly and never calls getRECORD().
    // After unmarshalling, the field stays null if no RECORD element was read. required = true and
    // the schema's default minOccurs of 1 ask for at least one RECORD, but JAXB does not check
    // this unless a Schema is set on the marshaller or unmarshaller. An empty list just writes no
    // RECORD elements.
    @XmlElement(name = "RECORD", required = true)
    protected List<QRYDEFNTypeDef.RECORD> record;
    // FIELD follows the same minimum-of-one rule as RECORD. Because of propOrder, every FIELD
    // element is written after all RECORD elements, whatever order the two lists were filled in.
    @XmlElement(name = "FIELD", required = true)
    protected List<QRYDEFNTypeDef.FIELD> field;
    // CRITERION, EXPRESSION and PROMPT have minOccurs="0" in the schema and no required flag here.
    // A null or empty list is valid and writes no elements.
    @XmlElement(name = "CRITERION")
    protected List<QRYDEFNTypeDef.CRITERION> criterion;
    // EXPRESSION is optional like CRITERION. Its entries are written after all CRITERION elements
    // and before any PROMPT element.
    @XmlElement(name = "EXPRESSION")
    protected List<QRYDEFNTypeDef.EXPRESSION> expression;
    // PROMPT is optional. A null field marshals the same as an empty list: no PROMPT elements at
    // all.
    @XmlElement(name = "PROMPT")
    protected List<QRYDEFNTypeDef.PROMPT> prompt;
    // SELECT is required and comes last in the sequence. The order of these declarations has no
    // effect on output; only propOrder sets element order. Every name in propOrder must match a
    // field name, or creating the JAXBContext fails.
    @XmlElement(name = "SELECT", required = true)
    protected List<QRYDEFNTypeDef.SELECT> select;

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
     * {@link QRYDEFNTypeDef.RECORD }
     * 
     * 
     * @return
     *     The value of the record property.
     */
    public List<QRYDEFNTypeDef.RECORD> getRECORD() {
        // This lazy creation is the only guard against null. Unmarshalling leaves the field null
        // when no RECORD was read, and there is no setter that could assign a list.
        if (record == null) {
            record = new ArrayList<>();
        }
        // The live list is returned, not a copy. Calling getRECORD().add(a) and then
        // getRECORD().add(b) marshals two RECORD elements, a before b.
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
     * {@link QRYDEFNTypeDef.FIELD }
     * 
     * 
     * @return
     *     The value of the field property.
     */
    public List<QRYDEFNTypeDef.FIELD> getFIELD() {
        // This follows the same lazy pattern. Code in this package or in a subclass that reads the
        // protected field directly can still see null; only this getter promises a list.
        if (field == null) {
            field = new ArrayList<>();
        }
        // Items are marshalled in list order. Removing an item through the returned list removes
        // it from the output.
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
     * {@link QRYDEFNTypeDef.CRITERION }
     * 
     * 
     * @return
     *     The value of the criterion property.
     */
    public List<QRYDEFNTypeDef.CRITERION> getCRITERION() {
        // The list is created on first access. Calling this getter on an object without criteria
        // turns a null field into an empty list, and both marshal to no CRITERION elements.
        if (criterion == null) {
            criterion = new ArrayList<>();
        }
        // This is the live list; changes made through it appear in later marshalling.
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
     * {@link QRYDEFNTypeDef.EXPRESSION }
     * 
     * 
     * @return
     *     The value of the expression property.
     */
    public List<QRYDEFNTypeDef.EXPRESSION> getEXPRESSION() {
        // The list is created only when first asked for, so an object read from XML without
        // EXPRESSION elements keeps a null field until this runs.
        if (expression == null) {
            expression = new ArrayList<>();
        }
        // Entries are written in list order, after all CRITERION elements.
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
     * {@link QRYDEFNTypeDef.PROMPT }
     * 
     * 
     * @return
     *     The value of the prompt property.
     */
    public List<QRYDEFNTypeDef.PROMPT> getPROMPT() {
        // The list is created lazily, like the other list getters. Since there is no setter,
        // replacing the list means clearing it and adding the new items.
        if (prompt == null) {
            prompt = new ArrayList<>();
        }
        // This is the live list; it is not copied and not synchronized.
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
     * {@link QRYDEFNTypeDef.SELECT }
     * 
     * 
     * @return
     *     The value of the select property.
     */
    public List<QRYDEFNTypeDef.SELECT> getSELECT() {
        // The list is created lazily like the others. An empty SELECT list still marshals,
        // producing a document without the required SELECT element.
        if (select == null) {
            select = new ArrayList<>();
        }
        // This is the same list instance on every call once created.
        return this.select;
    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CRTNUM"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CRTNAME"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CRTHAVINGFLAG"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CRTSELECTNUM"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CRTNEGATION"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CONDITION_TYPE"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}LEFT_PARENTHESIS_LEVEL"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}RIGHT_PARENTHESIS_LEVEL"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CRTEXP1TYPE"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CRTEXP1TEXT"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CRTEXP1NUM"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CRTEXP1RCDALIAS"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CRTEXP1FIELD"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CRTEXP2RCDALIAS"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CRTEXP2FIELD"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CRTEXP2TYPE"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CRTEXP2TEXT"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CRTLOGICALOPER"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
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

        // This is an anonymous type (empty XmlType name), matching the inline complexType in the
        // schema fragment. All eighteen children are required and are written in propOrder order,
        // not in the order they are declared. JAXB skips a null field when marshalling rather than
        // writing an empty element, so any unset field yields output the schema rejects.
        @XmlElement(name = "CRTNUM", required = true)
        protected BigInteger crtnum;
        // String children keep their text exactly as read, including surrounding spaces. An empty
        // element such as <CRTNAME/> unmarshals to "", while an absent element leaves null. The
        // two stay distinct on read and on write.
        @XmlElement(name = "CRTNAME", required = true)
        protected String crtname;
        @XmlElement(name = "CRTHAVINGFLAG", required = true)
        protected String crthavingflag;
        // xs:integer maps to BigInteger, so there is no size limit. Text such as "007" unmarshals
        // to 7 and marshals back as "7", so leading zeros do not survive a round trip.
        @XmlElement(name = "CRTSELECTNUM", required = true)
        protected BigInteger crtselectnum;
        @XmlElement(name = "CRTNEGATION", required = true)
        protected String crtnegation;
        @XmlElement(name = "CONDITION_TYPE", required = true)
        protected String conditiontype;
        // The two parenthesis-level fields are independent BigInteger values. Nothing in this
        // class checks that they balance or that they are non-negative.
        @XmlElement(name = "LEFT_PARENTHESIS_LEVEL", required = true)
        protected BigInteger leftparenthesislevel;
        @XmlElement(name = "RIGHT_PARENTHESIS_LEVEL", required = true)
        protected BigInteger rightparenthesislevel;
        // Inside CRTEXP1 the order is TYPE, TEXT, NUM, RCDALIAS, FIELD. Inside CRTEXP2 the alias
        // and field come before TYPE and TEXT. propOrder keeps that exact sequence, so neither
        // group can be reordered on its own.
        @XmlElement(name = "CRTEXP1TYPE", required = true)
        protected String crtexp1TYPE;
        @XmlElement(name = "CRTEXP1TEXT", required = true)
        protected String crtexp1TEXT;
        // Only the first operand has a numeric child. This type has no CRTEXP2NUM element.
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
        // This is the last child in the sequence. Adding a new field requires an entry in
        // propOrder as well, or creating the JAXBContext fails.
        @XmlElement(name = "CRTLOGICALOPER", required = true)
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
            // Returns null when CRTNUM was absent from the input or was never set.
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
            // Stores the reference as given, with no range or null check. A null value makes the
            // element disappear on the next marshal.
            this.crtnum = value;
        }

        /**
         * Gets the value of the crtname property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCRTNAME() {
            return crtname;
        }

        /**
         * Sets the value of the crtname property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCRTNAME(String value) {
            this.crtname = value;
        }

        /**
         * Gets the value of the crthavingflag property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCRTHAVINGFLAG() {
            return crthavingflag;
        }

        /**
         * Sets the value of the crthavingflag property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCRTHAVINGFLAG(String value) {
            this.crthavingflag = value;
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
         * Gets the value of the crtnegation property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getCRTNEGATION() {
            return crtnegation;
        }

        /**
         * Sets the value of the crtnegation property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setCRTNEGATION(String value) {
            this.crtnegation = value;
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
            // BigInteger is immutable, so the stored value cannot change after this call through
            // another reference to it.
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
            // The value is stored without trimming or validation. Whatever string is given is the
            // exact text written for CRTEXP1TYPE.
            this.crtexp1TYPE = value;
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


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}EXPNUM"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}EXPSELECTNUM"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}EXPNAME"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}EXPTYPE"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}EXPLENGTH"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}EXPDECIMALPOS"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}EXPTEXT"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}EXPAGGREGATE"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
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

        // This is an anonymous type. All eight children are required and are written in propOrder
        // order. Unlike CRITERION, the select number here comes second, directly after EXPNUM.
        @XmlElement(name = "EXPNUM", required = true)
        protected BigInteger expnum;
        @XmlElement(name = "EXPSELECTNUM", required = true)
        protected BigInteger expselectnum;
        @XmlElement(name = "EXPNAME", required = true)
        protected String expname;
        @XmlElement(name = "EXPTYPE", required = true)
        protected String exptype;
        // EXPLENGTH and EXPDECIMALPOS are separate BigIntegers. This class does not check that the
        // decimal position fits within the length, or that either is positive.
        @XmlElement(name = "EXPLENGTH", required = true)
        protected BigInteger explength;
        @XmlElement(name = "EXPDECIMALPOS", required = true)
        protected BigInteger expdecimalpos;
        // Expression text is carried as an ordinary string. JAXB escapes characters such as < and
        // & when marshalling and turns them back when reading, so callers pass raw text, not
        // pre-escaped text.
        @XmlElement(name = "EXPTEXT", required = true)
        protected String exptext;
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
            // Returns null if EXPNUM was absent or never set. Callers doing arithmetic must check
            // for null first.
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
            // Stored as given; no check against other EXPRESSION entries for duplicate numbers.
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
         * Gets the value of the expname property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getEXPNAME() {
            return expname;
        }

        /**
         * Sets the value of the expname property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setEXPNAME(String value) {
            this.expname = value;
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


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}FIELDNUM"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}FIELDNAME"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}FIELDRCDNUM"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}DESCR"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}AGGREGATE_TYPE"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}HEADING_TYPE"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}HEADING"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}COLUMNNUM"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}ORDERBYNUM"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}ORDERBYDIR"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}FIELDSELECTNUM"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}EXPRESSION_AS_FIELD"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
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

        // This is an anonymous type with twelve required children, written in propOrder order.
        // DESCR sits between FIELDRCDNUM and AGGREGATE_TYPE on output, even though it is declared
        // as an ordinary field.
        @XmlElement(name = "FIELDNUM", required = true)
        protected BigInteger fieldnum;
        @XmlElement(name = "FIELDNAME", required = true)
        protected String fieldname;
        @XmlElement(name = "FIELDRCDNUM", required = true)
        protected BigInteger fieldrcdnum;
        // A null description is skipped on marshal, while an empty string writes <DESCR></DESCR>
        // or <DESCR/>. Only the latter satisfies the required element.
        @XmlElement(name = "DESCR", required = true)
        protected String descr;
        @XmlElement(name = "AGGREGATE_TYPE", required = true)
        protected String aggregatetype;
        @XmlElement(name = "HEADING_TYPE", required = true)
        protected String headingtype;
        @XmlElement(name = "HEADING", required = true)
        protected String heading;
        @XmlElement(name = "COLUMNNUM", required = true)
        protected BigInteger columnnum;
        // ORDERBYNUM is a BigInteger and ORDERBYDIR is a String. Nothing here ties one to the
        // other or limits their values.
        @XmlElement(name = "ORDERBYNUM", required = true)
        protected BigInteger orderbynum;
        @XmlElement(name = "ORDERBYDIR", required = true)
        protected String orderbydir;
        @XmlElement(name = "FIELDSELECTNUM", required = true)
        protected BigInteger fieldselectnum;
        // EXPRESSION_AS_FIELD is bound as BigInteger, not String, so only integer text can be
        // bound here. A non-numeric value does not convert.
        @XmlElement(name = "EXPRESSION_AS_FIELD", required = true)
        protected BigInteger expressionasfield;

        /**
         * Gets the value of the fieldnum property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getFIELDNUM() {
            // Returns null when FIELDNUM was missing from the input or never set.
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
            // Stored without validation. Duplicate numbers across FIELD entries are neither
            // detected nor rejected.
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
         * Gets the value of the fieldrcdnum property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getFIELDRCDNUM() {
            return fieldrcdnum;
        }

        /**
         * Sets the value of the fieldrcdnum property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setFIELDRCDNUM(BigInteger value) {
            this.fieldrcdnum = value;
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
         * Gets the value of the expressionasfield property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getEXPRESSIONASFIELD() {
            return expressionasfield;
        }

        /**
         * Sets the value of the expressionasfield property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setEXPRESSIONASFIELD(BigInteger value) {
            this.expressionasfield = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}PROMPT_NUM"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}PROMPT_NAME"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}PROMPT_UNIQUE_NAME"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}PROMPT_FLDNAME"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}PROMPT_TABLE"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}PROMPT_EDITTYPE"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}PROMPT_HEADING"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}PROMPT_HEADINGTYPE"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}PROMPT_FLDLENGTH"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}PROMPT_FLDDECIMALPOS"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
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

        // This is an anonymous type with ten required children, written in propOrder order. A null
        // field is omitted on marshal rather than written empty.
        @XmlElement(name = "PROMPT_NUM", required = true)
        protected BigInteger promptnum;
        @XmlElement(name = "PROMPT_NAME", required = true)
        protected String promptname;
        // PROMPT_UNIQUE_NAME is a plain String. Nothing in this class or in the PROMPT list
        // enforces uniqueness across entries.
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
        // PROMPT_FLDLENGTH and PROMPT_FLDDECIMALPOS are independent BigIntegers with no range or
        // consistency check. For example, "010" reads as 10 and is written back as "10".
        @XmlElement(name = "PROMPT_FLDLENGTH", required = true)
        protected BigInteger promptfldlength;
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
            // Returns null if PROMPT_NUM was absent or never set.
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
            // Stored as given; a null value removes the element from the next marshalled output.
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


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}RCDNUM"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}RCDNAME"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}CORRNAME"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}JOINTYPE"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}JOINRCDALIAS"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}JOINFIELD"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}RCDSELECTNUM"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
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

        // This is an anonymous type with seven required children, written in propOrder order:
        // RCDNUM first, RCDSELECTNUM last.
        @XmlElement(name = "RCDNUM", required = true)
        protected BigInteger rcdnum;
        @XmlElement(name = "RCDNAME", required = true)
        protected String rcdname;
        // CORRNAME, JOINRCDALIAS and JOINFIELD are separate free strings. None is cross-checked
        // against any other entry in this class.
        @XmlElement(name = "CORRNAME", required = true)
        protected String corrname;
        @XmlElement(name = "JOINTYPE", required = true)
        protected String jointype;
        @XmlElement(name = "JOINRCDALIAS", required = true)
        protected String joinrcdalias;
        @XmlElement(name = "JOINFIELD", required = true)
        protected String joinfield;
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
            // Returns null when RCDNUM was absent or never set.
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
            // Stored as given, with no null, range or duplicate check.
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


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}SELECTNUM"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}PARENTSELECTNUM"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}SELECTTYPE"/>
     *         &lt;element ref="{http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1}QRYDISTINCT"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "selectnum",
        "parentselectnum",
        "selecttype",
        "qrydistinct"
    })
    public static class SELECT {

        // This is an anonymous type with four required children, written in propOrder order.
        @XmlElement(name = "SELECTNUM", required = true)
        protected BigInteger selectnum;
        // PARENTSELECTNUM is required, so every SELECT must carry a value for it. Nothing here
        // restricts which number it holds.
        @XmlElement(name = "PARENTSELECTNUM", required = true)
        protected BigInteger parentselectnum;
        @XmlElement(name = "SELECTTYPE", required = true)
        protected String selecttype;
        // QRYDISTINCT is a free String. This binding enforces no set of allowed values.
        @XmlElement(name = "QRYDISTINCT", required = true)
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
            // Returns null when SELECTNUM was absent or never set.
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
            // Stored as given. Duplicate SELECTNUM values across SELECT entries are not detected
            // here.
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
// SONAR-IGNORE-END
