package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>anonymous complex type的 Java 类。
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "accountDetails"
})
@XmlRootElement(name = "getAccountsResult")
public class GetAccountsResult {

    // This element is optional and repeatable. A response with no accountDetails elements leaves
    // the field null until the getter runs.
    protected List<Account> accountDetails;

    /**
     * Gets the value of the accountDetails property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the accountDetails property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAccountDetails().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Account }
     *
     *
     */
    public List<Account> getAccountDetails() {
        // The empty list created here stands in for both "no elements received" and "never set".
        // The two cases cannot be told apart afterwards.
        if (accountDetails == null) {
            accountDetails = new ArrayList<Account>();
        }
        return this.accountDetails;
    }

}
