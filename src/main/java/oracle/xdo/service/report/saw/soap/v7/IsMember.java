/*
 * Request element isMember, carrying two account lists, an optional expandGroups flag and a
 * session ID, serialized in the order fixed by propOrder. Callers fill the lists through their
 * getters and use the setters for the flag and session before marshalling.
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
    // A boxed Boolean lets an unset flag stay null, in which case JAXB leaves the element out of
    // the XML entirely.
    protected Boolean expandGroups;
    // Because nillable=true, a null session ID is written as an explicit nil element instead of
    // being dropped.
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
