/*
 * Holds the PTQASWRK record of a status request: a required QueryInstanceID element and a required
 * class attribute.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_querystatus_req;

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
    // Named clazz because class is a Java keyword; the XML attribute is still called class.
    @XmlAttribute(name = "class", required = true)
    protected String clazz;


    public String getQueryInstanceID() {
        return queryInstanceID;
    }

    
    public void setQueryInstanceID(String value) {
        this.queryInstanceID = value;
    }

    // Reports R when the field is unset. Binding reads the field directly, though, so an unset
    // attribute is not written out.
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
