/*
 * Holds one account record as a JAXB-bound bean: a name, an integer account type, a guid and a
 * display name, read and written as child elements in that order.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB reads and writes the protected fields directly, so the getters and
 * setters serve Java callers only; there is no root element, so Account appears only nested inside
 * other elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Account", propOrder = {
        "name",
        "accountType",
        "guid",
        "displayName"
})
public class Account {

    protected String name;
    // Primitive int, so an unset account type is 0 rather than null and is always written.
    protected int accountType;
    protected String guid;
    protected String displayName;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int value) {
        this.accountType = value;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String value) {
        this.guid = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

}
