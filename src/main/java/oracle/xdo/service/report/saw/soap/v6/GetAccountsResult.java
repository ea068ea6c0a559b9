/*
 * Response element getAccountsResult holding zero or more Account entries as repeated
 * accountDetails children.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "accountDetails"
})
@XmlRootElement(name = "getAccountsResult")
public class GetAccountsResult {

    protected List<Account> accountDetails;

    // Never returns null: a reply with no accountDetails elements leaves the field null, and this
    // call then creates an empty list.
    public List<Account> getAccountDetails() {
        if (accountDetails == null) {
            accountDetails = new ArrayList<Account>();
        }
        return this.accountDetails;
    }

}
