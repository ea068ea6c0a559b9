package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="group" type="{com.garbeno.analytics.web/report/v6}Account" maxOccurs="unbounded"/>
 *         &lt;element name="expandGroups" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "group", "expandGroups", "sessionID" })
@XmlRootElement(name = "getMembers")
public class GetMembers {

    // The schema requires at least one group element (maxOccurs unbounded, no minOccurs 0). The
    // list does not enforce that, and an empty list marshals no group elements.
    @XmlElement(required = true)
    protected List<Account> group;
    // Boxed Boolean, so null drops the expandGroups element from the output. Unboxing the result
    // of isExpandGroups into a boolean throws NullPointerException when it is null.
    protected Boolean expandGroups;
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the group property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the group property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *  getGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Account }
     * 
     * 
     */
    public List<Account> getGroup() {
        // Created on first access, so getGroup never returns null. There is no setter, so callers
        // populate the returned live list.
        if (group == null) {
            group = new ArrayList<Account>();
        }
        return this.group;
    }

    /**
     * Gets the value of the expandGroups property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isExpandGroups() {
        return expandGroups;
    }

    /**
     * Sets the value of the expandGroups property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setExpandGroups(Boolean value) {
        this.expandGroups = value;
    }

    /**
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
