/*
 * Thin wrapper around an Account SOAP object: every getter and setter reads or writes the held
 * object directly, so changes show up in getRawObject without any syncing step.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import oracle.xdo.service.report.saw.soap.v7.Account;
import oracle.xdo.service.report.saw.wrapper.SawAccount;

public class SawAccountImpl implements SawAccount {
    private Account account;

    public SawAccountImpl(Account account) {
        super();
        this.account = account;
    }

    public SawAccountImpl() {
        super();
        // Creates an empty Account from the shared factory; SawAccessControlTokenImpl uses this
        // when a token has no account.
        this.account  = JaxbObjectFactory.getFactory().createAccount();
    }

    /**
     * Returns the held instance itself, which SawAccessControlTokenImpl.getRawObject attaches to
     * its token.
     */
    public Object getRawObject() {
        return this.account;
    }

    public int getAccountType() {
        return this.account.getAccountType();
    }

    public String getGuid() {
        return this.account.getGuid();
    }

    public String getName() {
        return this.account.getName();
    }

    public void setAccountType(int value) {
        this.account.setAccountType(value);
    }

    public void setGuid(String value) {
        this.account.setGuid(value);
    }

    public void setName(String value) {
        this.account.setName(value);
    }
    
    public String getDisplayName() {
        return this.account.getDisplayName();
    }
    
    public void setDisplayName(String value) {
        this.account.setDisplayName(value);
    }
    
    /**
     * Fields that are null print as "null", because StringBuilder.append writes null that way.
     */
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("Account: [Name: ").append(this.account.getName()).append(", ");
        buf.append("account type: ").append(this.account.getAccountType()).append(", ");
        buf.append("guid: ").append(this.account.getGuid()).append(", ");
        buf.append("display name: ").append(this.account.getDisplayName());
        buf.append("]");
        return buf.toString();
    }
}
