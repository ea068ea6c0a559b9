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
    "sessionID"
})
@XmlRootElement(name = "getAccounts")
public class GetAccounts {

    // The element is required, yet an empty list writes no account elements. Fill the list through
    // getAccount() to satisfy the schema.
    @XmlElement(required = true)
    protected List<Account> account;
    // A null value is still written, as xsi:nil, because the element is both required and
    // nillable.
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
        // The list is created lazily, so the getter never returns null. It also works on an
        // instance unmarshalled without account elements.
        if (account == null) {
            account = new ArrayList<Account>();
        }
        return this.account;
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
