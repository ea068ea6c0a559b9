package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqrysyncpoll_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access JAXB uses the fields, not the accessors, so getter defaults never reach
 * marshalled XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PTQASWRKMsgDataRecord_TypeShape", propOrder = {
    "queryInstance"
})
public class PTQASWRKMsgDataRecordTypeShape {

    @XmlElement(name = "QueryInstance", required = true)
    protected String queryInstance;
    // This is named clazz because class is a reserved word in Java.
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    /**
     * Gets the value of the queryInstance property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getQueryInstance() {
        return queryInstance;
    }

    /**
     * Sets the value of the queryInstance property.
     *
     * @param value
     * allowed object is {@link String }
     *
     */
    public void setQueryInstance(String value) {
        this.queryInstance = value;
    }

    /**
     * Gets the value of the clazz property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getClazz() {
        // An absent attribute reads as "R" here, but the field stays null, so marshalling still
        // omits the attribute.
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
     * allowed object is {@link String }
     *
     */
    public void setClazz(String value) {
        this.clazz = value;
    }

}
