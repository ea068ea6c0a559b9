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
 *         &lt;element name="expandGroups" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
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
    "expandGroups",
    "sessionID"
})
@XmlRootElement(name = "isMember")
public class IsMember {

    // The schema gives group no minOccurs of zero, so at least one entry is expected. The getter
    // still returns an empty list, and an empty list writes no group element, so callers must add
    // one.
    @XmlElement(required = true)
    protected List<Account> group;
    // Same rule as group: at least one member is expected, and nothing here enforces it before
    // sending.
    @XmlElement(required = true)
    protected List<Account> member;
    // This is a wrapper type because the element is optional. Null leaves expandGroups out of the
    // request, which is not the same as sending false.
    protected Boolean expandGroups;
    // The element is required but nillable, so a null sessionID is sent as an element marked nil
    // rather than dropped.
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
        // This is created lazily, so reading it never returns null and adding to the result
        // changes the request.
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
        if (member == null) {
            member = new ArrayList<Account>();
        }
        return this.member;
    }

    /**
     * 获取expandGroups属性的值。
     * 
     */
    public Boolean isExpandGroups() {
        // This returns null when the flag was never set or was absent in the parsed XML.
        return expandGroups;
    }

    /**
     * 设置expandGroups属性的值。
     * 
     */
    public void setExpandGroups(Boolean value) {
        this.expandGroups = value;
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
