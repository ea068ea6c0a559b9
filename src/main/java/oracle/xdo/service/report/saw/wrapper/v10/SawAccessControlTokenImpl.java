/*
 * Presents a SOAP access control token as boolean permissions stored as bits of one int mask,
 * together with the account the token applies to. Every getter tests bits of the raw token's mask.
 * Every setter rewrites the mask with those bits set or cleared, leaving all other bits unchanged.
 * The account is held in a SawAccount wrapper until getRawObject writes it back into the token.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import oracle.xdo.service.report.saw.soap.v10.AccessControlToken;
import oracle.xdo.service.report.saw.soap.v10.Account;
import oracle.xdo.service.report.saw.wrapper.SawAccessControlToken;
import oracle.xdo.service.report.saw.wrapper.SawAccount;

public class SawAccessControlTokenImpl implements SawAccessControlToken {
    private AccessControlToken token = null;
    private SawAccount sawAccount = null;

    public SawAccessControlTokenImpl(AccessControlToken token) {
        this.token = token;
        // A null token leaves both fields null, and the permission methods then throw
        // NullPointerException. A token with no account gets a fresh empty account wrapper.
        if (null != this.token) {
            Account account = this.token.getAccount();
            if (null != account)
                sawAccount = new SawAccountImpl(account);
            else
                sawAccount = new SawAccountImpl();
        }
    }

    public SawAccessControlTokenImpl() {
        token = JaxbObjectFactory.getFactory().createAccessControlToken();
        // A new token starts with no permission bits set.
        token.setPermissionMask(0);
        sawAccount = new SawAccountImpl();
    }

    @Override
    public SawAccount getAccount() {
        return sawAccount;
    }

    @Override
    public int getPermissionMask() {
        return token.getPermissionMask();
    }

    @Override
    public Object getRawObject() {
        // The account is reattached on every call, so changes made through getAccount reach the
        // raw token.
        token.setAccount((Account) sawAccount.getRawObject());
        return token;
    }

    @Override
    public boolean isAllowToAssign() {
        // Bit values in use: read 1, traverse 2, write 4, delete 8, assign 16, take ownership 32,
        // and 2048, 4096 and 8192 for run, schedule and view output.
        return (token.getPermissionMask() & 16) == 16;
    }

    @Override
    public boolean isAllowToTakeOwnership() {
        return (token.getPermissionMask() & 32) == 32;
    }

    @Override
    public boolean isDeletable() {
        return (token.getPermissionMask() & 8) == 8;
    }

    @Override
    public boolean isReadable() {
        return (token.getPermissionMask() & 1) == 1;
    }

    @Override
    public boolean isTraversable() {
        return (token.getPermissionMask() & 2) == 2;
    }

    @Override
    public boolean isWritable() {
        return (token.getPermissionMask() & 4) == 4;
    }

    @Override
    public void setAllowToAssign(boolean bool) {
        // Example: a mask of 5 (read and write) becomes 21 when set and stays 5 when cleared,
        // since only bit 16 changes.
        int value =
            bool ? token.getPermissionMask() | 16 : token.getPermissionMask() &
            ~16;
        token.setPermissionMask(value);
    }

    @Override
    public void setAllowToTakeOwnership(boolean bool) {
        int value =
            bool ? token.getPermissionMask() | 32 : token.getPermissionMask() &
            ~32;
        token.setPermissionMask(value);
    }

    @Override
    public void setDeletable(boolean bool) {
        int value =
            bool ? token.getPermissionMask() | 8 : token.getPermissionMask() &
            ~8;
        token.setPermissionMask(value);
    }

    @Override
    public void setReadable(boolean bool) {
        int value =
            bool ? token.getPermissionMask() | 1 : token.getPermissionMask() &
            ~1;
        token.setPermissionMask(value);
    }

    @Override
    public void setTraversable(boolean bool) {
        int value =
            bool ? token.getPermissionMask() | 2 : token.getPermissionMask() &
            ~2;
        token.setPermissionMask(value);
    }

    @Override
    public void setWritable(boolean bool) {
        int value =
            bool ? token.getPermissionMask() | 4 : token.getPermissionMask() &
            ~4;
        token.setPermissionMask(value);
    }

    @Override
    public boolean isAllowRunReport() {
        // These three tests use != 0 rather than == bit; for a single-bit mask both give the same
        // answer.
        return (token.getPermissionMask() & 2048) != 0;
    }

    @Override
    public boolean isAllowScheduleReport() {
        return (token.getPermissionMask() & 4096) != 0;
    }

    @Override
    public boolean isAllowViewReportOutput() {
        return (token.getPermissionMask() & 8192) != 0;
    }

    @Override
    public void setAllowRunReport(boolean bool) {
        int value =
            bool ? token.getPermissionMask() | 2048 : token.getPermissionMask() &
            ~2048;
        token.setPermissionMask(value);
    }

    @Override
    public void setAllowScheduleReport(boolean bool) {
        int value =
            bool ? token.getPermissionMask() | 4096 : token.getPermissionMask() &
            ~4096;
        token.setPermissionMask(value);
    }

    @Override
    public void setAllowViewReportOutput(boolean bool) {
        int value =
            bool ? token.getPermissionMask() | 8192 : token.getPermissionMask() &
            ~8192;
        token.setPermissionMask(value);
    }

    @Override
    public boolean isFullPermission() {
        // Full permission means all low 16 bits are set. The named bits together make only 14399,
        // so setting each named flag one by one does not make this true.
        return (token.getPermissionMask() & 65535) == 65535;
    }

    @Override
    public void setFullPermission(boolean bool) {
        // Clearing removes all low 16 bits at once, including the run, schedule and view bits, and
        // keeps any higher bits: 70000 (65536 + 4464) becomes 65536.
        int value =
            bool ? token.getPermissionMask() | 65535 : token.getPermissionMask() &
            ~65535;
        token.setPermissionMask(value);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Token: [").append("permission mask: ").append(token.getPermissionMask()).append(", ");
        builder.append("account: ");
        // The account part is left empty when there is no account wrapper.
        if (null != sawAccount) {
            builder.append(sawAccount.toString());
        }
        builder.append("]");
        return builder.toString();
    }
}
