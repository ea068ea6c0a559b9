/*
 * Request element for a membership check, carrying lists of group and member accounts, an optional
 * flag to expand groups and the caller's session id, written in propOrder sequence. Both account
 * lists are created on demand and filled in place through their getters.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "group",
    "member",
    "expandGroups",
    "sessionID"
})
@XmlRootElement(name = "isMember")
public class IsMember {

    @XmlElement(required = true)
    protected List<Account> group;
    @XmlElement(required = true)
    protected List<Account> member;
    // Boxed Boolean, so null leaves the flag out of the message instead of sending false.
    protected Boolean expandGroups;
    // Because the element is both required and nillable, a null sessionID is written as an
    // explicit nil element instead of being dropped.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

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

    // Returns the raw Boolean, which may be null; unboxing it into a boolean without a check
    // throws NullPointerException.
    public Boolean isExpandGroups() {
        return expandGroups;
    }

    public void setExpandGroups(Boolean value) {
        this.expandGroups = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
