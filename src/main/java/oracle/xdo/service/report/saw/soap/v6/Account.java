/*
 * Holds an account's name, numeric type and GUID as a JAXB-bound SOAP type. With field access,
 * JAXB reads and writes the three fields directly in propOrder sequence, so the getters and
 * setters serve only Java callers.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Account", propOrder = { "name", "accountType", "guid" })
public class Account {

    protected String name;
    // This is a primitive int, so an account whose type was never set marshals as 0 rather than
    // being left out.
    protected int accountType;
    protected String guid;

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

}
