/*
 * Holds the PTQASWRK record of a cancel request: a required QueryInstanceID element that
 * identifies the query, plus a required class attribute. Both fields are bound directly by JAXB
 * field access.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PTQASWRKMsgDataRecord_TypeShape", propOrder = {
    "queryInstanceID"
})
public class PTQASWRKMsgDataRecordTypeShape {

    @XmlElement(name = "QueryInstanceID", required = true)
    protected String queryInstanceID;
    // Named clazz because class is a Java keyword; it still maps to the XML attribute class.
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    public String getQueryInstanceID() {
        return queryInstanceID;
    }

 
    public void setQueryInstanceID(String value) {
        this.queryInstanceID = value;
    }

    // An absent attribute reads as R. A null field still marshals with no class attribute, because
    // JAXB writes the field and not this getter.
    public String getClazz() {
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
