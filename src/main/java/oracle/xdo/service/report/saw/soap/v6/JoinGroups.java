package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="group" type="{urn://oracle.bi.webservices/private/v6}Account" maxOccurs="unbounded"/>
 *         &lt;element name="member" type="{urn://oracle.bi.webservices/private/v6}Account" maxOccurs="unbounded"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "group",
    "member",
    "sessionID"
})
@XmlRootElement(name = "joinGroups")
public class JoinGroups {

    // The schema expects at least one group element, but an empty list marshals to none. Callers
    // must add entries before sending.
    @XmlElement(required = true)
    protected List<Account> group;
    // At least one member is expected, the same as for group. The list order is the order the
    // elements are written.
    @XmlElement(required = true)
    protected List<Account> member;
    // Required and nillable: a null sessionID still produces the element, marked nil, instead of
    // leaving it out.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the group property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the group property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Account }
     * 
     * 
     */
    public List<Account> getGroup() {
        // This is created on first access so it never returns null. Entries added to the returned
        // list become the group elements sent.
        if (group == null) {
            group = new ArrayList<Account>();
        }
        return this.group;
    }

    /**
     * Gets the value of the member property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the member property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMember().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Account }
     * 
     * 
     */
    public List<Account> getMember() {
        // This is created lazily, like group. Changes to the returned list change the request
        // directly, which is why no setter exists.
        if (member == null) {
            member = new ArrayList<Account>();
        }
        return this.member;
    }

    /**
     * 获取sessionID属性的值。
     * 
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * 设置sessionID属性的值。
     * 
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
