package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>anonymous complex type的 Java 类。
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

    // The element is required, but an empty list writes no account elements. At least one item has
    // to be added through getAccount() for a schema-valid request.
    @XmlElement(required = true)
    protected List<Account> account;
    // This primitive int defaults to 0 and is always sent. Leaving it unset is the same as sending
    // 0.
    protected int cleanuplevel;
    // Because the element is required and nillable, a null sessionID is written with xsi:nil and
    // not dropped.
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
        // The list is created on first call, so it is never null. Items are added through the
        // returned live list, since there is no setter.
        if (account == null) {
            account = new ArrayList<Account>();
        }
        return this.account;
    }

    /**
     * 获取cleanuplevel属性的值。
     *
     */
    public int getCleanuplevel() {
        return cleanuplevel;
    }

    /**
     * 设置cleanuplevel属性的值。
     *
     */
    public void setCleanuplevel(int value) {
        this.cleanuplevel = value;
    }

    /**
     * 获取sessionID属性的值。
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
     * 设置sessionID属性的值。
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
