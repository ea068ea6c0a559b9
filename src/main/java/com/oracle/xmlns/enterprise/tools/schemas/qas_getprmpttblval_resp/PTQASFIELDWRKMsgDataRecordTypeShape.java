package com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PTQASFIELDWRKMsgDataRecord_TypeShape complex type.
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="PTQASFIELDWRKMsgDataRecord_TypeShape">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="FieldValue" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="class" use="required" type="{http://www.w3.org/2001/XMLSchema}string" fixed="R" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PTQASFIELDWRKMsgDataRecord_TypeShape", propOrder = {
        "fieldValue"
})
public class PTQASFIELDWRKMsgDataRecordTypeShape {

    @XmlElement(name = "FieldValue", required = true)
    protected String fieldValue;
    // The field is named clazz because class is a Java keyword. The XML attribute is still called
    // "class", and the schema fixes it to "R".
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    /**
     * Gets the value of the fieldValue property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getFieldValue() {
        return fieldValue;
    }

    /**
     * Sets the value of the fieldValue property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFieldValue(String value) {
        this.fieldValue = value;
    }

    /**
     * Gets the value of the clazz property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getClazz() {
        // An absent attribute leaves the field null, and callers then see the schema's fixed value
        // "R" instead of null. The field itself is not updated here.
        if (clazz == null) {
            return "R";
        } else {
            return clazz;
        }
    }

    /**
     * Sets the value of the clazz property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setClazz(String value) {
        // Any string is stored, with no check against the fixed "R". Setting null makes getClazz
        // report "R" again.
        this.clazz = value;
    }

}
