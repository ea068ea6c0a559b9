package oracle.xdo.service.report.saw.soap.v10;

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
 *         &lt;element name="account" type="{urn://oracle.bi.webservices/private/v10}Account" maxOccurs="unbounded"/>
 *         &lt;element name="cleanuplevel" type="{http://www.w3.org/2001/XMLSchema}int"/>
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
@XmlType(name = "", propOrder = {
    "account",
    "cleanuplevel",
    "sessionID"
})
@XmlRootElement(name = "forgetAccounts")
public class ForgetAccounts {

    // The schema demands at least one account. An empty list marshals to no account elements,
    // which that minimum rejects, and nothing here prevents it.
    @XmlElement(required = true)
    protected List<Account> account;
    // Primitive int, always sent and 0 when unset. This class places no range on the level.
    protected int cleanuplevel;
    // A null value is sent as a nil sessionID element rather than left out.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the account property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the account property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAccount().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Account }
     * 
     * 
     */
    public List<Account> getAccount() {
        // Lazily created, so the getter never returns null and additions go straight into this
        // request.
        if (account == null) {
            account = new ArrayList<Account>();
        }
        return this.account;
    }

    /**
     * Gets the value of the cleanuplevel property.
     * 
     */
    public int getCleanuplevel() {
        // Returns 0 both when set to 0 and when never set.
        return cleanuplevel;
    }

    /**
     * Sets the value of the cleanuplevel property.
     * 
     */
    public void setCleanuplevel(int value) {
        this.cleanuplevel = value;
    }

    /**
     * Gets the value of the sessionID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
