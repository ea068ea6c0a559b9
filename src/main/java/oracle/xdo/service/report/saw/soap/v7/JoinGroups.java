/*
 * JAXB-bound request body for the joinGroups SOAP operation. It carries two lists of Account
 * values and a session ID, which are marshalled in the order group, member, sessionID.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={"group","member","sessionID"})
@XmlRootElement(name="joinGroups")
public class JoinGroups {


    @XmlElement(required=true)
    protected List<Account> group;
    @XmlElement(required=true)
    protected List<Account> member;
    // With nillable set, a null session ID is written as an explicit nil element instead of being
    // left out, so the required element is always present.
    @XmlElement(required=true,nillable=true)
    protected String sessionID;


    // Creates the list on first access, so the result is never null. Callers add accounts to the
    // returned live list because no setter exists, and later calls return that same list.
    // getMember follows the same pattern.
    public List<Account> getGroup() {
        if (group == null) {
            group = new ArrayList<Account>();
        }

        return this.group;
    }

    public List<Account> getMember() {
        if (member == null) {
            member = new ArrayList<Account>();
        }

        return this.member;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
