package oracle.xdo.service.report.saw.soap.v7;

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
@XmlRootElement(name = "getAccountTenantID")
public class GetAccountTenantID {

    // The schema requires this element, and it is written before sessionID.
    @XmlElement(required = true)
    protected Account account;
    // Because the element is required and nillable, a null value is written with xsi:nil instead
    // of being omitted.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * 获取account属性的值。
     *
     * @return
     *     possible object is
     *     {@link Account }
     *
     */
    public Account getAccount() {
        return account;
    }

    /**
     * 设置account属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link Account }
     *
     */
    public void setAccount(Account value) {
        this.account = value;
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
