/*
 * Data record nested as PTQASWRK in the prompt-table request. It holds a required PromptTableName,
 * optional MaxRows and FieldValue elements in that order, and a required class attribute. Fields
 * are bound directly, and only getClazz adds logic, by supplying a default.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_req;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PTQASWRKMsgDataRecord_TypeShape", 
    propOrder = {
    "promptTableName", 
    "maxRows", 
    "fieldValue"
}
)
public class PTQASWRKMsgDataRecordTypeShape {

    @XmlElement(name = "PromptTableName", required = true)
    protected String promptTableName;
    @XmlElement(name = "MaxRows")
    protected BigInteger maxRows;
    @XmlElement(name = "FieldValue")
    protected String fieldValue;
    // Written as the class attribute, not as an element; class itself is a Java keyword.
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    public PTQASWRKMsgDataRecordTypeShape() {
    }

    public String getPromptTableName() {
        return promptTableName;
    }

    public void setPromptTableName(String value) {
        this.promptTableName = value;
    }

    public BigInteger getMaxRows() {
        return maxRows;
    }

    public void setMaxRows(BigInteger value) {
        this.maxRows = value;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String value) {
        this.fieldValue = value;
    }

    public String getClazz() {
        // Reports R when unset, but the field stays null, so with field access no class attribute
        // is marshalled until setClazz is called.
        if (clazz == null) {
            return "R";
        } else {
            return clazz;
        }
    }

    public void setClazz(String value) {
        this.clazz = value;
    }
}
