/*
 * Request element getAccounts sending a list of Account entries followed by a session ID.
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
    "sessionID"
})
@XmlRootElement(name = "getAccounts")
public class GetAccounts {

    // Marked required, yet an empty list emits no account elements at all; required only affects
    // the generated schema.
    @XmlElement(required = true)
    protected List<Account> account;
    // A null ID marshals as a nil element instead of being dropped.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    // Created on first access and returned live with no setter; callers fill it in place.
    public List<Account> getAccount() {
        if (account == null) {
            account = new ArrayList<Account>();
        }
        return this.account;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
