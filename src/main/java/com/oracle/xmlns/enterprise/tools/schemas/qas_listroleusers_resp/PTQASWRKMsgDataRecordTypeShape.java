/*
 * Carries one response record: a required UserName, a required Description and a required class
 * attribute, bound through the fields. Its schema type name matches the request record, but it
 * sits in another namespace and holds different elements.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "PTQASWRKMsgDataRecord_TypeShape",
        propOrder = {"userName","description"}
)
public class PTQASWRKMsgDataRecordTypeShape {
    @XmlElement(name = "UserName", required = true)
    protected String userName;
    @XmlElement(name = "Description", required = true)
    protected String description;
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    public PTQASWRKMsgDataRecordTypeShape() {
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    // Falls back to "R" when the attribute is absent or null, without storing it, so the field and
    // the marshalled output stay unchanged.
    public String getClazz() {
        return this.clazz == null ? "R" : this.clazz;
    }

    public void setClazz(String value) {
        this.clazz = value;
    }
}
