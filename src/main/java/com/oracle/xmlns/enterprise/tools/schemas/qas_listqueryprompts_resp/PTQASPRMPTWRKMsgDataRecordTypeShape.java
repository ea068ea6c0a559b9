package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_resp;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PTQASPRMPTWRKMsgDataRecord_TypeShape complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PTQASPRMPTWRKMsgDataRecord_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="FieldName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="HeadingText" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="FieldType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="FormatText" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="FieldLength" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="FieldDecimal" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="UniquePromptName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="EditType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PromptTable" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="class" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PTQASPRMPTWRKMsgDataRecord_TypeShape", propOrder = {
    "fieldName",
    "headingText",
    "fieldType",
    "formatText",
    "fieldLength",
    "fieldDecimal",
    "uniquePromptName",
    "editType",
    "promptTable"
})
public class PTQASPRMPTWRKMsgDataRecordTypeShape {

    // The nine elements are written in propOrder order. Renaming a field without updating
    // propOrder makes the JAXB context fail to build.
    @XmlElement(name = "FieldName", required = true)
    protected String fieldName;
    // Every element in this record is required by the schema, but no setter checks for null. A
    // null field is left out when written.
    @XmlElement(name = "HeadingText", required = true)
    protected String headingText;
    @XmlElement(name = "FieldType", required = true)
    protected String fieldType;
    @XmlElement(name = "FormatText", required = true)
    protected String formatText;
    // xs:integer has no bounds, so the value is held as BigInteger. Converting to int or long can
    // lose digits for large values.
    @XmlElement(name = "FieldLength", required = true)
    protected BigInteger fieldLength;
    // Same mapping as fieldLength. Nothing here checks that it is non-negative or not larger than
    // fieldLength.
    @XmlElement(name = "FieldDecimal", required = true)
    protected BigInteger fieldDecimal;
    @XmlElement(name = "UniquePromptName", required = true)
    protected String uniquePromptName;
    @XmlElement(name = "EditType", required = true)
    protected String editType;
    @XmlElement(name = "PromptTable", required = true)
    protected String promptTable;
    // The attribute name class cannot be a Java field name, so the field is clazz and mapped to
    // the attribute here.
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    /**
     * Gets the value of the fieldName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * Sets the value of the fieldName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFieldName(String value) {
        this.fieldName = value;
    }

    /**
     * Gets the value of the headingText property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHeadingText() {
        return headingText;
    }

    /**
     * Sets the value of the headingText property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHeadingText(String value) {
        this.headingText = value;
    }

    /**
     * Gets the value of the fieldType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFieldType() {
        return fieldType;
    }

    /**
     * Sets the value of the fieldType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFieldType(String value) {
        this.fieldType = value;
    }

    /**
     * Gets the value of the formatText property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFormatText() {
        return formatText;
    }

    /**
     * Sets the value of the formatText property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFormatText(String value) {
        this.formatText = value;
    }

    /**
     * Gets the value of the fieldLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getFieldLength() {
        return fieldLength;
    }

    /**
     * Sets the value of the fieldLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setFieldLength(BigInteger value) {
        // Stores the given BigInteger. BigInteger is immutable, so sharing it is harmless.
        this.fieldLength = value;
    }

    /**
     * Gets the value of the fieldDecimal property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getFieldDecimal() {
        return fieldDecimal;
    }

    /**
     * Sets the value of the fieldDecimal property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setFieldDecimal(BigInteger value) {
        this.fieldDecimal = value;
    }

    /**
     * Gets the value of the uniquePromptName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUniquePromptName() {
        return uniquePromptName;
    }

    /**
     * Sets the value of the uniquePromptName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUniquePromptName(String value) {
        this.uniquePromptName = value;
    }

    /**
     * Gets the value of the editType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEditType() {
        return editType;
    }

    /**
     * Sets the value of the editType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEditType(String value) {
        this.editType = value;
    }

    /**
     * Gets the value of the promptTable property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPromptTable() {
        return promptTable;
    }

    /**
     * Sets the value of the promptTable property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPromptTable(String value) {
        this.promptTable = value;
    }

    /**
     * Gets the value of the clazz property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClazz() {
        // Only this getter substitutes "R" for a missing attribute. The field stays null, and
        // field access writes the field, so the attribute is left out on output unless setClazz
        // was called.
        if (clazz == null) {
            return "R";
        } else {
            return clazz;
        }
    }

    /**
     * Sets the value of the clazz property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClazz(String value) {
        this.clazz = value;
    }

}
