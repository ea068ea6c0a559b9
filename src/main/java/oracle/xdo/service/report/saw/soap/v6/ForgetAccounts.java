/*
 * Request element forgetAccounts sending a list of Account entries, an integer cleanup level and a
 * session ID, in that order.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "account",
    "cleanuplevel",
    "sessionID"
})
@XmlRootElement(name = "forgetAccounts")
public class ForgetAccounts {

    @XmlElement(required = true)
    protected List<Account> account;
    // Primitive int, so it defaults to 0 and is always written.
    protected int cleanuplevel;
    // nillable means a null sessionID is written as an empty element marked xsi:nil rather than
    // dropped, keeping the required element present.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    // Lazily created live list with no setter; add accounts to the returned list, and repeated
    // calls share the same instance.
    public List<Account> getAccount() {
        if (account == null) {
            account = new ArrayList<Account>();
        }
        return this.account;
    }

    public int getCleanuplevel() {
        return cleanuplevel;
    }

    public void setCleanuplevel(int value) {
        this.cleanuplevel = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
