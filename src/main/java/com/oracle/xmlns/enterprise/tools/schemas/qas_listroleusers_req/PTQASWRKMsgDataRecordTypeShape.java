/*
 * Carries the request's single data record: a required RoleName, an optional SearchString and a
 * required class attribute, all bound through the fields.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_listroleusers_req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "PTQASWRKMsgDataRecord_TypeShape",
        propOrder = {"roleName","searchString"}
)
public class PTQASWRKMsgDataRecordTypeShape {
    @XmlElement(name = "RoleName", required = true)
    protected String roleName;
    @XmlElement(name = "SearchString")
    protected String searchString;
    @XmlAttribute(name = "class", required = true)
    protected String clazz;

    public PTQASWRKMsgDataRecordTypeShape() {
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(String value) {
        this.roleName = value;
    }

    public String getSearchString() {
        return this.searchString;
    }

    public void setSearchString(String value) {
        this.searchString = value;
    }

    // Returns "R" whenever the attribute was never set or was set to null, so callers never see
    // null. The field itself stays null, and because JAXB binds through fields, the attribute is
    // left out on marshalling unless setClazz supplies a value.
    public String getClazz() {
        return this.clazz == null ? "R" : this.clazz;
    }

    public void setClazz(String value) {
        this.clazz = value;
    }
}
