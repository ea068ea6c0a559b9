package com.oracle.xmlns.enterprise.tools.schemas.qas_query_save_req_msg;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="RECORD" maxOccurs="unbounded">
 *           <complexType>
 *             <complexContent>
 *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 <sequence>
 *                   <element name="RCDNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="RCDNAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="CORRNAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="JOINTYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="JOINRCDALIAS" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="JOINFIELD" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="RCDSELECTNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                 </sequence>
 *               </restriction>
 *             </complexContent>
 *           </complexType>
 *         </element>
 *         <element name="FIELD" maxOccurs="unbounded">
 *           <complexType>
 *             <complexContent>
 *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 <sequence>
 *                   <element name="FIELDNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="FIELDNAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="FIELDRCDNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="DESCR" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="AGGREGATE_TYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="HEADING_TYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="HEADING" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="COLUMNNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="ORDERBYNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="ORDERBYDIR" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="FIELDSELECTNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="EXPRESSION_AS_FIELD" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                 </sequence>
 *               </restriction>
 *             </complexContent>
 *           </complexType>
 *         </element>
 *         <element name="CRITERION" maxOccurs="unbounded" minOccurs="0">
 *           <complexType>
 *             <complexContent>
 *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 <sequence>
 *                   <element name="CRTNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="CRTNAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="CRTHAVINGFLAG" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="CRTSELECTNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="CRTNEGATION" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="CONDITION_TYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="LEFT_PARENTHESIS_LEVEL" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="RIGHT_PARENTHESIS_LEVEL" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="CRTEXP1TYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="CRTEXP1TEXT" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="CRTEXP1NUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="CRTEXP1RCDALIAS" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="CRTEXP1FIELD" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="CRTEXP2RCDALIAS" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="CRTEXP2FIELD" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="CRTEXP2TYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="CRTEXP2TEXT" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="CRTLOGICALOPER" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                 </sequence>
 *               </restriction>
 *             </complexContent>
 *           </complexType>
 *         </element>
 *         <element name="EXPRESSION" maxOccurs="unbounded" minOccurs="0">
 *           <complexType>
 *             <complexContent>
 *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 <sequence>
 *                   <element name="EXPNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="EXPSELECTNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="EXPNAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="EXPTYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="EXPLENGTH" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="EXPDECIMALPOS" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="EXPTEXT" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="EXPAGGREGATE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                 </sequence>
 *               </restriction>
 *             </complexContent>
 *           </complexType>
 *         </element>
 *         <element name="PROMPT" maxOccurs="unbounded" minOccurs="0">
 *           <complexType>
 *             <complexContent>
 *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 <sequence>
 *                   <element name="PROMPT_NUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="PROMPT_NAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="PROMPT_UNIQUE_NAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="PROMPT_FLDNAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="PROMPT_TABLE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="PROMPT_EDITTYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="PROMPT_HEADING" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="PROMPT_HEADINGTYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="PROMPT_FLDLENGTH" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="PROMPT_FLDDECIMALPOS" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                 </sequence>
 *               </restriction>
 *             </complexContent>
 *           </complexType>
 *         </element>
 *         <element name="SELECT" maxOccurs="unbounded">
 *           <complexType>
 *             <complexContent>
 *               <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 <sequence>
 *                   <element name="SELECTNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="PARENTSELECTNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   <element name="SELECTTYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   <element name="QRYDISTINCT" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                 </sequence>
 *               </restriction>
 *             </complexContent>
 *           </complexType>
 *         </element>
 *         <element name="QUERY_NAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="DESCRIPTION" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="DESCRLONG" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="QUERY_OWNER" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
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
    "queryowner"
})
@XmlRootElement(name = "QAS_QUERY_SAVE_REQ_MSG")
public class QASQUERYSAVEREQMSG {

    // Access is by field, so JAXB reads and writes these fields directly and never calls the
    // getters or setters below. The schema needs at least one RECORD, but required=true only
    // shapes generated schemas. Marshalling does not check it, and a null or empty list writes no
    // RECORD element at all. Each name in propOrder must equal one of these Java field names;
    // renaming a field without updating propOrder makes JAXBContext creation fail.
    @XmlElement(name = "RECORD", required = true)
    protected List<QASQUERYSAVEREQMSG.RECORD> record;
    // FIELD also needs at least one entry under the schema. Nothing here enforces that, so the
    // caller has to add one before marshalling.
    @XmlElement(name = "FIELD", required = true)
    protected List<QASQUERYSAVEREQMSG.FIELD> field;
    // CRITERION has minOccurs 0, so it carries no required flag. If the message holds no
    // CRITERION, this field stays null after unmarshalling until getCRITERION creates an empty
    // list.
    @XmlElement(name = "CRITERION")
    protected List<QASQUERYSAVEREQMSG.CRITERION> criterion;
    // EXPRESSION is optional like CRITERION. When the element is absent, this field stays null
    // until the getter is called.
    @XmlElement(name = "EXPRESSION")
    protected List<QASQUERYSAVEREQMSG.EXPRESSION> expression;
    // PROMPT is optional too. A message with zero prompts is valid and marshals with no PROMPT
    // elements.
    @XmlElement(name = "PROMPT")
    protected List<QASQUERYSAVEREQMSG.PROMPT> prompt;
    // SELECT needs at least one entry under the schema. The numbers inside SELECT entries and the
    // numbers in the other lists are plain values; this class never checks that one refers to
    // another.
    @XmlElement(name = "SELECT", required = true)
    protected List<QASQUERYSAVEREQMSG.SELECT> select;
    // The four strings come last in propOrder, after all six lists, in the same order as the
    // schema sequence. Moving a name in propOrder moves the element in the output, and the result
    // then no longer matches that sequence. The element is not nillable, so a null value drops
    // QUERY_NAME from the output.
    @XmlElement(name = "QUERY_NAME", required = true)
    protected String queryname;
    // As with QUERY_NAME, a null value drops DESCRIPTION even though the schema requires it.
    @XmlElement(name = "DESCRIPTION", required = true)
    protected String description;
    // No length limit applies here. Any string is written as element text, and the marshaller
    // escapes markup characters.
    @XmlElement(name = "DESCRLONG", required = true)
    protected String descrlong;
    // QUERY_OWNER is the last element written in the message.
    @XmlElement(name = "QUERY_OWNER", required = true)
    protected String queryowner;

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
     * {@link QASQUERYSAVEREQMSG.RECORD}
     * 
     * 
     */
    public List<QASQUERYSAVEREQMSG.RECORD> getRECORD() {
        // The list is created on first access, not in the constructor. JAXB leaves it null when
        // the XML has no RECORD, so this getter is what guarantees callers never see null.
        if (record == null) {
            // The list is created once and kept. Later calls return this same list, so entries
            // added through any earlier reference still reach the marshalled output.
            record = new ArrayList<QASQUERYSAVEREQMSG.RECORD>();
        }
        // Returning the live list rather than a copy lets callers add entries without a setter.
        // List order becomes element order, so RECORD entries are written exactly as added.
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
     * {@link QASQUERYSAVEREQMSG.FIELD}
     * 
     * 
     */
    public List<QASQUERYSAVEREQMSG.FIELD> getFIELD() {
        // Same lazy creation as getRECORD. FIELD entries are written in list order.
        if (field == null) {
            field = new ArrayList<QASQUERYSAVEREQMSG.FIELD>();
        }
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
     * {@link QASQUERYSAVEREQMSG.CRITERION}
     * 
     * 
     */
    public List<QASQUERYSAVEREQMSG.CRITERION> getCRITERION() {
        // This field is null after unmarshalling a message without CRITERION. Creating the list
        // here lets callers iterate without a null check.
        if (criterion == null) {
            criterion = new ArrayList<QASQUERYSAVEREQMSG.CRITERION>();
        }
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
     * {@link QASQUERYSAVEREQMSG.EXPRESSION}
     * 
     * 
     */
    public List<QASQUERYSAVEREQMSG.EXPRESSION> getEXPRESSION() {
        // If no caller ever touches this getter, the field stays null. That marshals the same as
        // an empty list: no EXPRESSION elements.
        if (expression == null) {
            expression = new ArrayList<QASQUERYSAVEREQMSG.EXPRESSION>();
        }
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
     * {@link QASQUERYSAVEREQMSG.PROMPT}
     * 
     * 
     */
    public List<QASQUERYSAVEREQMSG.PROMPT> getPROMPT() {
        // Same pattern as the other optional lists. Zero PROMPT entries is valid output.
        if (prompt == null) {
            prompt = new ArrayList<QASQUERYSAVEREQMSG.PROMPT>();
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
     * {@link QASQUERYSAVEREQMSG.SELECT}
     * 
     * 
     */
    public List<QASQUERYSAVEREQMSG.SELECT> getSELECT() {
        // Same pattern. If this list is left empty, the output lacks the SELECT entries the schema
        // requires.
        if (select == null) {
            select = new ArrayList<QASQUERYSAVEREQMSG.SELECT>();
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
        // This returns null for a new instance before setQUERYNAME runs, and after unmarshalling a
        // message that lacks QUERY_NAME.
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
        // The value is not checked. A null value removes QUERY_NAME from the next marshal.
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
        // This returns null when DESCRIPTION was absent from the XML or was never set.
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
        // The value is stored as given, with no trimming or validation.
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
        // This returns null when DESCRLONG was absent or never set.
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
        // The value is stored as given. A null value drops DESCRLONG from the output.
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
        // This returns null when QUERY_OWNER was absent or never set.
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
        // The value is not checked against any list of owners. A null value drops the element from
        // the output.
        this.queryowner = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * <complexType>
     *   <complexContent>
     *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       <sequence>
     *         <element name="CRTNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="CRTNAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="CRTHAVINGFLAG" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="CRTSELECTNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="CRTNEGATION" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="CONDITION_TYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="LEFT_PARENTHESIS_LEVEL" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="RIGHT_PARENTHESIS_LEVEL" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="CRTEXP1TYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="CRTEXP1TEXT" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="CRTEXP1NUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="CRTEXP1RCDALIAS" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="CRTEXP1FIELD" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="CRTEXP2RCDALIAS" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="CRTEXP2FIELD" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="CRTEXP2TYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="CRTEXP2TEXT" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="CRTLOGICALOPER" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       </sequence>
     *     </restriction>
     *   </complexContent>
     * </complexType>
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

        // This type is static and anonymous (its type name is empty), so it has no schema type of
        // its own. It also has no root element, so it is written only inside the outer message's
        // CRITERION list. The schema marks all eighteen children required, but only a schema set
        // on the marshaller would catch a missing one. xs:integer maps to BigInteger, which has no
        // fixed range, so any integer in the XML fits without overflow, negative values included.
        @XmlElement(name = "CRTNUM", required = true)
        protected BigInteger crtnum;
        @XmlElement(name = "CRTNAME", required = true)
        protected String crtname;
        // CRTHAVINGFLAG is a String, not a boolean. Whatever text the XML holds is kept as is, and
        // no allowed values are checked here.
        @XmlElement(name = "CRTHAVINGFLAG", required = true)
        protected String crthavingflag;
        // CRTSELECTNUM is stored as given and is never matched against a SELECTNUM in the same
        // message.
        @XmlElement(name = "CRTSELECTNUM", required = true)
        protected BigInteger crtselectnum;
        // CRTNEGATION is free text, like the other flags in this class.
        @XmlElement(name = "CRTNEGATION", required = true)
        protected String crtnegation;
        @XmlElement(name = "CONDITION_TYPE", required = true)
        protected String conditiontype;
        // The two parenthesis levels are independent values. Nothing here requires the left and
        // right levels to balance across criteria.
        @XmlElement(name = "LEFT_PARENTHESIS_LEVEL", required = true)
        protected BigInteger leftparenthesislevel;
        @XmlElement(name = "RIGHT_PARENTHESIS_LEVEL", required = true)
        protected BigInteger rightparenthesislevel;
        // In propOrder, the CRTEXP1 group runs TYPE, TEXT, NUM, RCDALIAS, FIELD, while the CRTEXP2
        // group runs RCDALIAS, FIELD, TYPE, TEXT. Both follow the schema sequence, so aligning
        // them would break element order.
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
        // CRTEXP2 has no NUM element, unlike CRTEXP1. The second group therefore has four fields
        // where the first has five.
        @XmlElement(name = "CRTEXP2RCDALIAS", required = true)
        protected String crtexp2RCDALIAS;
        @XmlElement(name = "CRTEXP2FIELD", required = true)
        protected String crtexp2FIELD;
        @XmlElement(name = "CRTEXP2TYPE", required = true)
        protected String crtexp2TYPE;
        @XmlElement(name = "CRTEXP2TEXT", required = true)
        protected String crtexp2TEXT;
        // CRTLOGICALOPER is written last in each CRITERION.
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
            // BigInteger is immutable, so handing out the stored instance cannot change this
            // object's state.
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
            // For example, setCRTNUM(BigInteger.valueOf(12)) marshals as <CRTNUM>12</CRTNUM>. A
            // null value omits the element.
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
            // This returns the raw text exactly as unmarshalled, or null if the element was
            // missing.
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
            // This returns null when LEFT_PARENTHESIS_LEVEL was absent from the XML.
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
            // Any BigInteger is accepted, zero and negatives included.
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
            // This returns null when CRTEXP1NUM was absent. There is no default value.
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
            // This returns null when CRTLOGICALOPER was absent.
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
     * <complexType>
     *   <complexContent>
     *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       <sequence>
     *         <element name="EXPNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="EXPSELECTNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="EXPNAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="EXPTYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="EXPLENGTH" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="EXPDECIMALPOS" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="EXPTEXT" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="EXPAGGREGATE" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       </sequence>
     *     </restriction>
     *   </complexContent>
     * </complexType>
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

        // This type is static and anonymous like CRITERION, and is written only inside the outer
        // EXPRESSION list. All eight children are required by the schema, but none is checked
        // here.
        @XmlElement(name = "EXPNUM", required = true)
        protected BigInteger expnum;
        // EXPSELECTNUM comes second in propOrder, ahead of the name, following the schema
        // sequence.
        @XmlElement(name = "EXPSELECTNUM", required = true)
        protected BigInteger expselectnum;
        @XmlElement(name = "EXPNAME", required = true)
        protected String expname;
        @XmlElement(name = "EXPTYPE", required = true)
        protected String exptype;
        // EXPLENGTH and EXPDECIMALPOS are separate integers. No rule here ties the decimal
        // positions to the length.
        @XmlElement(name = "EXPLENGTH", required = true)
        protected BigInteger explength;
        @XmlElement(name = "EXPDECIMALPOS", required = true)
        protected BigInteger expdecimalpos;
        // EXPTEXT is kept as plain text. On output the marshaller escapes characters such as < and
        // &.
        @XmlElement(name = "EXPTEXT", required = true)
        protected String exptext;
        // EXPAGGREGATE is a String, not a boolean, and its text is not checked.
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
            // This returns null when EXPNUM was absent or never set.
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
            // Any BigInteger is accepted. For example, BigInteger.valueOf(10) is written as
            // <EXPLENGTH>10</EXPLENGTH>.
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
     * <complexType>
     *   <complexContent>
     *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       <sequence>
     *         <element name="FIELDNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="FIELDNAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="FIELDRCDNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="DESCR" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="AGGREGATE_TYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="HEADING_TYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="HEADING" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="COLUMNNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="ORDERBYNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="ORDERBYDIR" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="FIELDSELECTNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="EXPRESSION_AS_FIELD" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *       </sequence>
     *     </restriction>
     *   </complexContent>
     * </complexType>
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

        // This type is written only inside the outer FIELD list. It has twelve children, all
        // required by the schema and none checked here.
        @XmlElement(name = "FIELDNUM", required = true)
        protected BigInteger fieldnum;
        @XmlElement(name = "FIELDNAME", required = true)
        protected String fieldname;
        // FIELDRCDNUM is a plain number. It is never matched against the RCDNUM of any RECORD in
        // the same message.
        @XmlElement(name = "FIELDRCDNUM", required = true)
        protected BigInteger fieldrcdnum;
        @XmlElement(name = "DESCR", required = true)
        protected String descr;
        // The XML name AGGREGATE_TYPE has an underscore that the field name lacks. The name
        // attribute carries the mapping, so renaming the field does not change the XML name.
        @XmlElement(name = "AGGREGATE_TYPE", required = true)
        protected String aggregatetype;
        @XmlElement(name = "HEADING_TYPE", required = true)
        protected String headingtype;
        @XmlElement(name = "HEADING", required = true)
        protected String heading;
        // COLUMNNUM and ORDERBYNUM are independent integers. Neither uniqueness nor any range is
        // checked.
        @XmlElement(name = "COLUMNNUM", required = true)
        protected BigInteger columnnum;
        @XmlElement(name = "ORDERBYNUM", required = true)
        protected BigInteger orderbynum;
        // ORDERBYDIR is free text. No set of allowed values is checked.
        @XmlElement(name = "ORDERBYDIR", required = true)
        protected String orderbydir;
        @XmlElement(name = "FIELDSELECTNUM", required = true)
        protected BigInteger fieldselectnum;
        // EXPRESSION_AS_FIELD is an integer, not a boolean and not a reference to an EXPRESSION
        // object.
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
            // This returns null when FIELDNUM was absent or never set.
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
            // This returns null when COLUMNNUM was absent.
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
     * <complexType>
     *   <complexContent>
     *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       <sequence>
     *         <element name="PROMPT_NUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="PROMPT_NAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="PROMPT_UNIQUE_NAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="PROMPT_FLDNAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="PROMPT_TABLE" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="PROMPT_EDITTYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="PROMPT_HEADING" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="PROMPT_HEADINGTYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="PROMPT_FLDLENGTH" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="PROMPT_FLDDECIMALPOS" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *       </sequence>
     *     </restriction>
     *   </complexContent>
     * </complexType>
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

        // This type is written only inside the outer PROMPT list, with ten required children. The
        // XML names use underscores while the field names do not; each name attribute carries the
        // mapping.
        @XmlElement(name = "PROMPT_NUM", required = true)
        protected BigInteger promptnum;
        @XmlElement(name = "PROMPT_NAME", required = true)
        protected String promptname;
        // PROMPT_UNIQUE_NAME is stored as given. Nothing here checks that it is unique across
        // prompts.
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
        // The length and the decimal positions are separate integers, and no relation between them
        // is enforced.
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
            // This returns null when PROMPT_NUM was absent or never set.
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
     * <complexType>
     *   <complexContent>
     *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       <sequence>
     *         <element name="RCDNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="RCDNAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="CORRNAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="JOINTYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="JOINRCDALIAS" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="JOINFIELD" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="RCDSELECTNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *       </sequence>
     *     </restriction>
     *   </complexContent>
     * </complexType>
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

        // This type is written only inside the outer RECORD list. All seven children are required
        // by the schema, and none is checked here. Each name in propOrder must match a field name
        // below.
        @XmlElement(name = "RCDNUM", required = true)
        protected BigInteger rcdnum;
        @XmlElement(name = "RCDNAME", required = true)
        protected String rcdname;
        @XmlElement(name = "CORRNAME", required = true)
        protected String corrname;
        @XmlElement(name = "JOINTYPE", required = true)
        protected String jointype;
        // JOINRCDALIAS and JOINFIELD are free text. They are not resolved against other RECORD
        // entries.
        @XmlElement(name = "JOINRCDALIAS", required = true)
        protected String joinrcdalias;
        @XmlElement(name = "JOINFIELD", required = true)
        protected String joinfield;
        // RCDSELECTNUM is stored as given and is never matched against a SELECTNUM.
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
            // This returns null when RCDNUM was absent or never set.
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
     * <complexType>
     *   <complexContent>
     *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       <sequence>
     *         <element name="SELECTNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="PARENTSELECTNUM" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         <element name="SELECTTYPE" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         <element name="QRYDISTINCT" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       </sequence>
     *     </restriction>
     *   </complexContent>
     * </complexType>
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

        // This type is written only inside the outer SELECT list, as four required children in
        // this order.
        @XmlElement(name = "SELECTNUM", required = true)
        protected BigInteger selectnum;
        // PARENTSELECTNUM is required by the schema and has no default. If left null, the element
        // is dropped from the output.
        @XmlElement(name = "PARENTSELECTNUM", required = true)
        protected BigInteger parentselectnum;
        @XmlElement(name = "SELECTTYPE", required = true)
        protected String selecttype;
        // QRYDISTINCT is a String, not a boolean. Its text is kept exactly as given.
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
            // This returns null when SELECTNUM was absent or never set.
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
            // Any BigInteger is accepted, including one equal to this entry's own SELECTNUM.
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
