/*
 * Wraps an AccessControlToken and exposes bits of its integer permission mask as boolean getters
 * and setters. Each setter reads the current mask, sets or clears one bit or bit range, and writes
 * the mask back, so the other bits are kept. The account wrapper is held separately and attached
 * to the token only when getRawObject is called.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import oracle.xdo.service.report.saw.soap.v7.AccessControlToken;
import oracle.xdo.service.report.saw.soap.v7.Account;
import oracle.xdo.service.report.saw.wrapper.SawAccessControlToken;
import oracle.xdo.service.report.saw.wrapper.SawAccount;

public class SawAccessControlTokenImpl implements SawAccessControlToken {

    private AccessControlToken token = null;
    private SawAccount sawAccount = null;

    public SawAccessControlTokenImpl(AccessControlToken token) {
        super();
        this.token = token;
        if (this.token != null) {
            Account account = this.token.getAccount();
            // A token without an account gets a fresh empty account wrapper, so getAccount is
            // non-null whenever the token is non-null; that account reaches the token only through
            // getRawObject.
            sawAccount =
                account != null ? new SawAccountImpl(account) : new SawAccountImpl();
        }
    }

    public SawAccessControlTokenImpl() {
        super();
        this.token =
            JaxbObjectFactory.getFactory().createAccessControlToken();
        // A new token starts with mask 0, so every is-method returns false until a setter is
        // called.
        this.token.setPermissionMask(0);
        this.sawAccount = new SawAccountImpl();
    }

    public SawAccount getAccount() {
        return this.sawAccount;
    }

    public int getPermissionMask() {
        return this.token.getPermissionMask();
    }

    public Object getRawObject() {
        // Sets the account again on every call so edits made through getAccount are carried to the
        // raw token; SawACLImpl.getRawObject calls this for each token.
        this.token.setAccount((Account)this.sawAccount.getRawObject());
        return this.token;
    }

    public boolean isAllowToAssign() {
        // For example, mask 0x13 has bit 0x10 set, so this returns true.
        return (this.token.getPermissionMask() & 0x10) ==
            0x10;
    }

    public boolean isAllowToTakeOwnership() {
        return (this.token.getPermissionMask() & 0x20) ==
            0x20;
    }

    public boolean isDeletable() {
        return (this.token.getPermissionMask() & 8) == 8;
    }

    public boolean isReadable() {
        return (this.token.getPermissionMask() & 1) == 1;
    }

    public boolean isTraversable() {
        return (this.token.getPermissionMask() & 2) ==
            2;
    }

    public boolean isWritable() {
        return (this.token.getPermissionMask() & 4) == 4;
    }

    public void setAllowToAssign(boolean enable) {
        // For example, mask 0x13 with enable false gives 0x13 & ~0x10 = 0x03, so the read and
        // traverse bits stay set.
        int value = enable ? this.token.getPermissionMask() |
            0x10 : this.token.getPermissionMask() &
            ~0x10;
        this.token.setPermissionMask(value);
    }

    public void setAllowToTakeOwnership(boolean accessible) {
        int value = accessible ? this.token.getPermissionMask() |
            0x20 : this.token.getPermissionMask() &
            ~0x20;
        this.token.setPermissionMask(value);
    }

    public void setDeletable(boolean enable) {
        int value = enable ? this.token.getPermissionMask() | 8 :
            this.token.getPermissionMask() & ~8;
        this.token.setPermissionMask(value);

    }

    public void setReadable(boolean enable) {
        int value = enable ? this.token.getPermissionMask() | 1 :
            this.token.getPermissionMask() & ~1;
        this.token.setPermissionMask(value);
    }

    public void setTraversable(boolean enable) {
        int value = enable ? this.token.getPermissionMask() | 2 :
            this.token.getPermissionMask() & ~2;
        this.token.setPermissionMask(value);
    }

    public void setWritable(boolean enable) {
        int value = enable ? this.token.getPermissionMask() | 4 :
            this.token.getPermissionMask() & ~4;
        this.token.setPermissionMask(value);
    }

    public boolean isAllowRunReport() {
        // Tests with != 0 instead of comparing to the bit; for a single bit the two forms agree.
        return (token.getPermissionMask() & 0x800) != 0;
    }

    public boolean isAllowScheduleReport() {
        return (token.getPermissionMask() & 0x1000) != 0;
    }

    public boolean isAllowViewReportOutput() {
        return (token.getPermissionMask() & 0x2000) != 0;
    }

    public void setAllowRunReport(boolean enable) {
        int mask = enable ?
            token.getPermissionMask() | 0x800 :
            token.getPermissionMask() & ~0x800;
        token.setPermissionMask(mask);
    }

    public void setAllowScheduleReport(boolean enable) {
        int mask = enable ?
            token.getPermissionMask() | 0x1000 :
            token.getPermissionMask() & ~0x1000;
        token.setPermissionMask(mask);
    }

    public void setAllowViewReportOutput(boolean enable) {
        int mask = enable ?
            token.getPermissionMask() | 0x2000 :
            token.getPermissionMask() & ~0x2000;
        token.setPermissionMask(mask);
    }

    public boolean isFullPermission() {
        // True only when all 16 low bits are set; for example 0x283F, which has every named bit,
        // still returns false.
        return (token.getPermissionMask() & 0xFFFF) == 0xFFFF;
    }

    public void setFullPermission(boolean enable) {
        // Enabling ORs in all 16 low bits and so turns on every flag above; disabling clears them
        // all and keeps only bits above 0xFFFF, for example 0x10013 becomes 0x10000.
        int mask = enable ?
            token.getPermissionMask() | 0xFFFF :
            token.getPermissionMask() & ~0xFFFF;
        token.setPermissionMask(mask);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The mask is printed in decimal, so 0x13 shows as 19.
        builder.append("Token: [permission mask: ").append(this.token.getPermissionMask()).append(", account: ");
        if (this.sawAccount != null)
            builder.append(sawAccount.toString());
        builder.append("]");
        return builder.toString();
        
    }
}
