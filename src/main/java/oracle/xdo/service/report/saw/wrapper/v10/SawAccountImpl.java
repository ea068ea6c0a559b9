/*
 * Thin wrapper over a SOAP Account: each getter and setter reads or writes the matching field of
 * the held account directly. Changes therefore show up in the object returned by getRawObject
 * without any copy step.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import oracle.xdo.service.report.saw.soap.v10.Account;
import oracle.xdo.service.report.saw.wrapper.SawAccount;

public class SawAccountImpl implements SawAccount {
    private Account account;

    public SawAccountImpl(Account account) {
        // A null account is stored as given, and every accessor and toString then throw
        // NullPointerException.
        this.account = account;
    }

    public SawAccountImpl() {
        // The no-argument form starts from an empty account made by the shared factory.
        this.account = JaxbObjectFactory.getFactory().createAccount();
    }

    public Object getRawObject() {
        return account;
    }

    public int getAccountType() {
        return account.getAccountType();
    }

    public String getGuid() {
        return account.getGuid();
    }

    public String getName() {
        return account.getName();
    }

    public void setAccountType(final int value) {
        account.setAccountType(value);
    }

    public void setGuid(final String value) {
        account.setGuid(value);
    }

    public void setName(final String value) {
        account.setName(value);
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }

    public void setDisplayName(final String value) {
        account.setDisplayName(value);
    }


    @Override
    public String toString() {
        // Fields print in the order name, account type, guid, display name; unset string fields
        // appear as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("Account: [");
        builder.append("Name: ").append(account.getName()).append(", ");
        builder.append("account type: ").append(account.getAccountType()).append(", ");
        builder.append("guid: ").append(account.getGuid()).append(", ");
        builder.append("display name: ").append(account.getDisplayName());
        builder.append("]");
        return builder.toString();
    }
}
