/*
 * Request for creating accounts. JAXB writes a createAccounts element that holds the list of
 * Account entries followed by the sessionID.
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
@XmlRootElement(name = "createAccounts")
public class CreateAccounts {

    @XmlElement(required = true)
    protected List<Account> account;
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    // There is no setter for the list: callers add Account objects to the list returned here,
    // which is created empty on first access so this getter never returns null.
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
