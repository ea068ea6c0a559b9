/*
 * Binds one record of a QAS_GETXLAT_RESP message through JAXB field access. The three child
 * elements FieldValue, LongName and ShortName are read in that order, and the class attribute is
 * stored in clazz. The getters return values exactly as stored, except getClazz, which supplies a
 * default when the attribute is missing.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_getxlat_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One translate value of a QAS_GETXLAT_RESP row: the field value with its long and short names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PTQASWRKMsgDataRecord_TypeShape", propOrder = {
    "fieldValue",
    "longName",
    "shortName"
})
public class PTQASWRKMsgDataRecordTypeShape {

    @XmlElement(name = "FieldValue", required = true)
    protected String fieldValue;
    @XmlElement(name = "LongName", required = true)
    protected String longName;
    @XmlElement(name = "ShortName", required = true)
    protected String shortName;
    // Named clazz because class is a Java keyword; it maps to the XML attribute named class.
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String value) {
        this.fieldValue = value;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String value) {
        this.longName = value;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String value) {
        this.shortName = value;
    }

    // Returns "R" when the attribute is absent, as in the sibling record types.
    public String getClazz() {
        // The default applies only on read, and clazz itself stays null. For example, after
        // unmarshalling a record with no class attribute, getClazz() returns "R" while the field
        // is still null. Marshalling that record leaves the attribute out.
        if (clazz == null) {
            return "R";
        } else {
            return clazz;
        }
    }

    // Passing null brings back the "R" default on the next getClazz call.
    public void setClazz(String value) {
        this.clazz = value;
    }

}
