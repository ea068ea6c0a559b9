package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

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
 *         &lt;element ref="{}RECORD" maxOccurs="unbounded"/>
 *         &lt;element ref="{}FIELD" maxOccurs="unbounded"/>
 *         &lt;element ref="{}CRITERION" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}EXPRESSION" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}PROMPT" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}SELECT" maxOccurs="unbounded"/>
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

    // The schema requires at least one RECORD, but nothing here enforces it. The list stays null
    // until JAXB meets a RECORD element or getRECORD() is called. With field access, JAXB reads
    // and fills this field directly during marshalling and unmarshalling and never goes through
    // the getter.
    @XmlElement(name = "RECORD", required = true)
    protected List<RECORD> record;
    // propOrder fixes output order by list, not by insertion order. Every RECORD item is written
    // before any FIELD item, however the adds were interleaved. If this Java field is renamed,
    // propOrder must change with it, or JAXB rejects the class when the context is created.
    @XmlElement(name = "FIELD", required = true)
    protected List<FIELD> field;
    // This element is optional in the schema (minOccurs 0), so input without CRITERION leaves the
    // field null. A null list and an empty list marshal the same way: no CRITERION element is
    // written.
    @XmlElement(name = "CRITERION")
    protected List<CRITERION> criterion;
    // The XML element name comes from name=, not from the Java identifier. The field can be
    // renamed without changing the wire format, but changing name= does change it.
    @XmlElement(name = "EXPRESSION")
    protected List<EXPRESSION> expression;
    // Optional like CRITERION and EXPRESSION. All three may be empty while the RECORD, FIELD and
    // SELECT elements around them are present.
    @XmlElement(name = "PROMPT")
    protected List<PROMPT> prompt;
    // Last element of the sequence, and required. An empty list still marshals without error, but
    // the output then has no SELECT element, which the schema above does not allow.
    @XmlElement(name = "SELECT", required = true)
    protected List<SELECT> select;

    /**
     * Gets the value of the record property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the record property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRECORD().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RECORD }
     * 
     * 
     */
    public List<RECORD> getRECORD() {
        // The list is created lazily, so this getter never returns null and callers can add
        // without a check. The new list is stored back in the field, which is why later adds
        // through the returned reference are marshalled.
        if (record == null) {
            record = new ArrayList<RECORD>();
        }
        // Example: input with three RECORD elements gives a list of size 3 in document order. One
        // add makes it 4, and four RECORD elements are written back.
        return this.record;
    }

    /**
     * Gets the value of the field property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the field property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFIELD().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FIELD }
     * 
     * 
     */
    public List<FIELD> getFIELD() {
        // There is no setter, so to replace the contents call clear() and then addAll() on the
        // returned list. The field itself is protected, so only this package or a subclass can
        // reassign it.
        if (field == null) {
            field = new ArrayList<FIELD>();
        }
        // Lists accept duplicates: the same FIELD instance added twice is marshalled twice.
        return this.field;
    }

    /**
     * Gets the value of the criterion property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the criterion property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCRITERION().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CRITERION }
     * 
     * 
     */
    public List<CRITERION> getCRITERION() {
        // Calling this on an object read from input with no CRITERION creates an empty list. An
        // empty list marshals like null, so merely reading does not change the output.
        if (criterion == null) {
            criterion = new ArrayList<CRITERION>();
        }
        // Items here are written in list order, after all FIELD items and before any EXPRESSION
        // item.
        return this.criterion;
    }

    /**
     * Gets the value of the expression property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the expression property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEXPRESSION().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EXPRESSION }
     * 
     * 
     */
    public List<EXPRESSION> getEXPRESSION() {
        // Same lazy creation as the other list getters, so this never returns null.
        if (expression == null) {
            expression = new ArrayList<EXPRESSION>();
        }
        // Removing every item leaves an empty list in place, not null. Both marshal to no
        // EXPRESSION element.
        return this.expression;
    }

    /**
     * Gets the value of the prompt property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the prompt property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPROMPT().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PROMPT }
     * 
     * 
     */
    public List<PROMPT> getPROMPT() {
        // Items keep their insertion order, and that is the order in which PROMPT elements are
        // written.
        if (prompt == null) {
            prompt = new ArrayList<PROMPT>();
        }
        return this.prompt;
    }

    /**
     * Gets the value of the select property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the select property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSELECT().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SELECT }
     * 
     * 
     */
    public List<SELECT> getSELECT() {
        // The required flag expects at least one item before marshalling; this getter does not
        // check that.
        if (select == null) {
            select = new ArrayList<SELECT>();
        }
        // Example: two SELECT items numbered 1 and 2 are written as two SELECT elements in that
        // order, after every PROMPT.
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
     *         &lt;element ref="{}CRTNUM"/>
     *         &lt;element ref="{}CRTNAME"/>
     *         &lt;element ref="{}CRTHAVINGFLAG"/>
     *         &lt;element ref="{}CRTSELECTNUM"/>
     *         &lt;element ref="{}CRTNEGATION"/>
     *         &lt;element ref="{}CONDITION_TYPE"/>
     *         &lt;element ref="{}LEFT_PARENTHESIS_LEVEL"/>
     *         &lt;element ref="{}RIGHT_PARENTHESIS_LEVEL"/>
     *         &lt;element ref="{}CRTEXP1TYPE"/>
     *         &lt;element ref="{}CRTEXP1TEXT"/>
     *         &lt;element ref="{}CRTEXP1NUM"/>
     *         &lt;element ref="{}CRTEXP1RCDALIAS"/>
     *         &lt;element ref="{}CRTEXP1FIELD"/>
     *         &lt;element ref="{}CRTEXP2RCDALIAS"/>
     *         &lt;element ref="{}CRTEXP2FIELD"/>
     *         &lt;element ref="{}CRTEXP2TYPE"/>
     *         &lt;element ref="{}CRTEXP2TEXT"/>
     *         &lt;element ref="{}CRTLOGICALOPER"/>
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

        // This must remain a static nested class with a no-argument constructor, because JAXB
        // builds instances reflectively and cannot create non-static inner classes. Being static,
        // a CRITERION holds no link to any QRYDEFNTypeDef and can be built alone, then added to a
        // parent's list.
        @XmlElement(name = "CRTNUM", required = true)
        protected BigInteger crtnum;
        // A missing element leaves the field null, and a null field is left out on output rather
        // than written empty. So required=true is enforced neither when reading nor when writing.
        @XmlElement(name = "CRTNAME", required = true)
        protected String crtname;
        // Every field in this class must appear in propOrder. Adding a field without listing it
        // makes JAXB fail when the context is created.
        @XmlElement(name = "CRTHAVINGFLAG", required = true)
        protected String crthavingflag;
        // BigInteger takes integer text of any size without overflow. Leading zeros and a plus
        // sign are not kept: "007" or "+7" reads as 7 and is written back as "7".
        @XmlElement(name = "CRTSELECTNUM", required = true)
        protected BigInteger crtselectnum;
        @XmlElement(name = "CRTNEGATION", required = true)
        protected String crtnegation;
        @XmlElement(name = "CONDITION_TYPE", required = true)
        protected String conditiontype;
        // Held independently of RIGHT_PARENTHESIS_LEVEL; this class never checks one against the
        // other.
        @XmlElement(name = "LEFT_PARENTHESIS_LEVEL", required = true)
        protected BigInteger leftparenthesislevel;
        @XmlElement(name = "RIGHT_PARENTHESIS_LEVEL", required = true)
        protected BigInteger rightparenthesislevel;
        // propOrder reproduces the schema sequence exactly, including CRTEXP2RCDALIAS and
        // CRTEXP2FIELD coming before CRTEXP2TYPE. Reordering these declarations does not change
        // the output order.
        @XmlElement(name = "CRTEXP1TYPE", required = true)
        protected String crtexp1TYPE;
        @XmlElement(name = "CRTEXP1TEXT", required = true)
        protected String crtexp1TEXT;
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

        /**
         * Gets the value of the crtnum property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getCRTNUM() {
            // Compare BigInteger values with equals or compareTo. Two separately parsed 1s may be
            // different objects, so == can be false.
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
            // Stores the reference as given. BigInteger is immutable, so a shared value cannot be
            // changed through another holder. Passing null drops the element from output.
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
            // Null when the element was absent, so check it before calling methods such as
            // intValue().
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
            // Null when CRTEXP1NUM was absent, so check it before any arithmetic.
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
            // This is the last element in the sequence, so it is written after CRTEXP2TEXT no
            // matter when it was set.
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
     *         &lt;element ref="{}EXPNUM"/>
     *         &lt;element ref="{}EXPSELECTNUM"/>
     *         &lt;element ref="{}EXPNAME"/>
     *         &lt;element ref="{}EXPTYPE"/>
     *         &lt;element ref="{}EXPLENGTH"/>
     *         &lt;element ref="{}EXPDECIMALPOS"/>
     *         &lt;element ref="{}EXPTEXT"/>
     *         &lt;element ref="{}EXPAGGREGATE"/>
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

        // Anonymous type (name=""), so it has no global schema name and appears only as an
        // EXPRESSION element inside this parent. It is static for the same reason as CRITERION:
        // JAXB must instantiate it on its own.
        @XmlElement(name = "EXPNUM", required = true)
        protected BigInteger expnum;
        @XmlElement(name = "EXPSELECTNUM", required = true)
        protected BigInteger expselectnum;
        @XmlElement(name = "EXPNAME", required = true)
        protected String expname;
        @XmlElement(name = "EXPTYPE", required = true)
        protected String exptype;
        // Unbounded: a length such as 12345678901234567890 is kept exactly. Calling intValue() on
        // it would silently truncate, while intValueExact() throws instead.
        @XmlElement(name = "EXPLENGTH", required = true)
        protected BigInteger explength;
        // Null when absent, so check it before calling methods such as intValue().
        @XmlElement(name = "EXPDECIMALPOS", required = true)
        protected BigInteger expdecimalpos;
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
            // Accepts any BigInteger, including zero and negative values. No range is checked when
            // setting or when writing.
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
     *         &lt;element ref="{}FIELDNUM"/>
     *         &lt;element ref="{}FIELDNAME"/>
     *         &lt;element ref="{}FIELDRCDNUM"/>
     *         &lt;element ref="{}DESCR"/>
     *         &lt;element ref="{}AGGREGATE_TYPE"/>
     *         &lt;element ref="{}HEADING_TYPE"/>
     *         &lt;element ref="{}HEADING"/>
     *         &lt;element ref="{}COLUMNNUM"/>
     *         &lt;element ref="{}ORDERBYNUM"/>
     *         &lt;element ref="{}ORDERBYDIR"/>
     *         &lt;element ref="{}FIELDSELECTNUM"/>
     *         &lt;element ref="{}EXPRESSION_AS_FIELD"/>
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

        // Twelve elements, all required and in this fixed order. Output always follows propOrder,
        // not the order in which setters were called.
        @XmlElement(name = "FIELDNUM", required = true)
        protected BigInteger fieldnum;
        @XmlElement(name = "FIELDNAME", required = true)
        protected String fieldname;
        @XmlElement(name = "FIELDRCDNUM", required = true)
        protected BigInteger fieldrcdnum;
        @XmlElement(name = "DESCR", required = true)
        protected String descr;
        @XmlElement(name = "AGGREGATE_TYPE", required = true)
        protected String aggregatetype;
        @XmlElement(name = "HEADING_TYPE", required = true)
        protected String headingtype;
        @XmlElement(name = "HEADING", required = true)
        protected String heading;
        // Sort columns with compareTo: numeric order puts 9 before 10, whereas comparing the text
        // forms would put "10" first.
        @XmlElement(name = "COLUMNNUM", required = true)
        protected BigInteger columnnum;
        // ORDERBYNUM and ORDERBYDIR are stored independently; setting one never changes the other.
        @XmlElement(name = "ORDERBYNUM", required = true)
        protected BigInteger orderbynum;
        @XmlElement(name = "ORDERBYDIR", required = true)
        protected String orderbydir;
        @XmlElement(name = "FIELDSELECTNUM", required = true)
        protected BigInteger fieldselectnum;
        // Typed as BigInteger, not boolean or String, so it is read and written as integer text.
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
            // An empty DESCR element reads as "", while a missing one reads as null. Callers that
            // treat both as blank must check for each.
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
            // No range check: zero and negative values are stored and written as given.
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
     *         &lt;element ref="{}PROMPT_NUM"/>
     *         &lt;element ref="{}PROMPT_NAME"/>
     *         &lt;element ref="{}PROMPT_UNIQUE_NAME"/>
     *         &lt;element ref="{}PROMPT_FLDNAME"/>
     *         &lt;element ref="{}PROMPT_TABLE"/>
     *         &lt;element ref="{}PROMPT_EDITTYPE"/>
     *         &lt;element ref="{}PROMPT_HEADING"/>
     *         &lt;element ref="{}PROMPT_HEADINGTYPE"/>
     *         &lt;element ref="{}PROMPT_FLDLENGTH"/>
     *         &lt;element ref="{}PROMPT_FLDDECIMALPOS"/>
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

        // Ten required elements. PROMPT_NAME and PROMPT_UNIQUE_NAME are separate strings, and
        // nothing here enforces uniqueness across the PROMPT list.
        @XmlElement(name = "PROMPT_NUM", required = true)
        protected BigInteger promptnum;
        @XmlElement(name = "PROMPT_NAME", required = true)
        protected String promptname;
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
        // An unbounded integer. If an int is needed, read it with intValueExact(), so that an
        // out-of-range value throws instead of wrapping.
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
     *         &lt;element ref="{}RCDNUM"/>
     *         &lt;element ref="{}RCDNAME"/>
     *         &lt;element ref="{}CORRNAME"/>
     *         &lt;element ref="{}JOINTYPE"/>
     *         &lt;element ref="{}JOINRCDALIAS"/>
     *         &lt;element ref="{}JOINFIELD"/>
     *         &lt;element ref="{}RCDSELECTNUM"/>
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

        // None of these nested classes overrides equals, so two RECORDs with identical values are
        // unequal. Both survive in a Set, and List.remove matches only the same instance. Nothing
        // checks that RCDNUM is unique within the parent's list.
        @XmlElement(name = "RCDNUM", required = true)
        protected BigInteger rcdnum;
        @XmlElement(name = "RCDNAME", required = true)
        protected String rcdname;
        // Stored as given, including empty text: an empty CORRNAME element reads as "" rather than
        // null, while a missing one reads as null.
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
     *         &lt;element ref="{}SELECTNUM"/>
     *         &lt;element ref="{}PARENTSELECTNUM"/>
     *         &lt;element ref="{}SELECTTYPE"/>
     *         &lt;element ref="{}QRYDISTINCT"/>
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

        // SELECTNUM and PARENTSELECTNUM are plain values. No check relates PARENTSELECTNUM to any
        // SELECTNUM in the parent's list.
        @XmlElement(name = "SELECTNUM", required = true)
        protected BigInteger selectnum;
        @XmlElement(name = "PARENTSELECTNUM", required = true)
        protected BigInteger parentselectnum;
        @XmlElement(name = "SELECTTYPE", required = true)
        protected String selecttype;
        // A String, not a boolean. The value is kept exactly as written, so case and surrounding
        // spaces matter to String.equals.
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
            // Accepts null, which drops QRYDISTINCT from the output.
            this.qrydistinct = value;
        }

    }

}
