package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryfields_resp;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PTQASFIELDWRKMsgDataRecord_TypeShape complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PTQASFIELDWRKMsgDataRecord_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ColumnNumber" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="FieldName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="FieldType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="FieldLength" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="FieldDecimal" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="HeadingText" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="UniqueFieldName" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
@XmlType(name = "PTQASFIELDWRKMsgDataRecord_TypeShape", propOrder = { "columnNumber", "fieldName", "fieldType",
        "fieldLength", "fieldDecimal", "headingText", "uniqueFieldName" })
public class PTQASFIELDWRKMsgDataRecordTypeShape {

    // These field names are the propOrder entries and fix the element order on output; renaming
    // one requires the same change in propOrder. xs:integer maps to BigInteger, so there is no
    // fixed range. intValue silently drops high bits, while intValueExact throws
    // ArithmeticException when the value does not fit.
    @XmlElement(name = "ColumnNumber", required = true)
    protected BigInteger columnNumber;
    // All seven elements are required by the schema, but nothing checks that at runtime without a
    // validating Schema. Any getter here may therefore return null after unmarshalling.
    @XmlElement(name = "FieldName", required = true)
    protected String fieldName;
    @XmlElement(name = "FieldType", required = true)
    protected String fieldType;
    // This is null when absent, like every BigInteger here, so check for null before doing
    // arithmetic. Compare values with equals or compareTo, not ==.
    @XmlElement(name = "FieldLength", required = true)
    protected BigInteger fieldLength;
    @XmlElement(name = "FieldDecimal", required = true)
    protected BigInteger fieldDecimal;
    @XmlElement(name = "HeadingText", required = true)
    protected String headingText;
    @XmlElement(name = "UniqueFieldName", required = true)
    protected String uniqueFieldName;
    // The attribute is required in the schema, but the same runtime rule applies: it is unchecked
    // without a validating Schema.
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    /**
     * Gets the value of the columnNumber property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getColumnNumber() {
        return columnNumber;
    }

    /**
     * Sets the value of the columnNumber property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setColumnNumber(BigInteger value) {
        this.columnNumber = value;
    }

    /**
     * Gets the value of the fieldName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * Sets the value of the fieldName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFieldName(String value) {
        this.fieldName = value;
    }

    /**
     * Gets the value of the fieldType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFieldType() {
        return fieldType;
    }

    /**
     * Sets the value of the fieldType property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFieldType(String value) {
        this.fieldType = value;
    }

    /**
     * Gets the value of the fieldLength property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getFieldLength() {
        return fieldLength;
    }

    /**
     * Sets the value of the fieldLength property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setFieldLength(BigInteger value) {
        this.fieldLength = value;
    }

    /**
     * Gets the value of the fieldDecimal property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getFieldDecimal() {
        return fieldDecimal;
    }

    /**
     * Sets the value of the fieldDecimal property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setFieldDecimal(BigInteger value) {
        this.fieldDecimal = value;
    }

    /**
     * Gets the value of the headingText property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getHeadingText() {
        return headingText;
    }

    /**
     * Sets the value of the headingText property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setHeadingText(String value) {
        this.headingText = value;
    }

    /**
     * Gets the value of the uniqueFieldName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUniqueFieldName() {
        return uniqueFieldName;
    }

    /**
     * Sets the value of the uniqueFieldName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUniqueFieldName(String value) {
        this.uniqueFieldName = value;
    }

    /**
     * Gets the value of the clazz property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getClazz() {
        // The "R" fallback reaches only callers of this getter. With field access the marshaller
        // reads the field, so a null clazz still writes no class attribute.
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
     *            allowed object is {@link String }
     * 
     */
    public void setClazz(String value) {
        this.clazz = value;
    }

}
