/*
 * Wraps one role's catalog account together with its permission mask, and exposes the mask as
 * named flags by testing single bits. Instances are built through the package-private constructor,
 * which DownloadBieeAcls.getPair calls with a non-null account. The role, GUID and display name
 * getters read straight from that account.
 */
package oracle.xdo.servlet.security.util;

import oracle.xdo.service.report.saw.wrapper.SawAccount;

public final class RolePermissionPair {

    private SawAccount account = null;

    private int permissionMask = 0;

    /**
     * Stores the account reference as given; the getters below depend on it being non-null.
     */
    RolePermissionPair(final SawAccount account, int permissionMask) {
        this.account = account;
        this.permissionMask = permissionMask;
    }

    public String getRole() {
        return account.getName();
    }

    public int getPermissionMask() {
        return permissionMask;
    }

    public String getGuid() {
        return account.getGuid();
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }

    /**
     * Each flag method tests one bit of the mask, so a mask of 0x803 reads as readable,
     * traversable and allowed to run reports, with every other flag false.
     */
    public boolean isAllowToAssign() {
        return (permissionMask & 0x10) == 0x10;
    }

    public boolean isAllowToTakeOwnership() {
        return (permissionMask & 0x20) == 0x20;
    }

    public boolean isDeletable() {
        return (permissionMask & 0x8) == 0x8;
    }

    public boolean isReadable() {
        return (permissionMask & 0x1) == 0x1;
    }

    public boolean isTraversable() {
        return (permissionMask & 0x2) == 0x2;
    }

    public boolean isWritable() {
        return (permissionMask & 0x4) == 0x4;
    }

    public boolean isAllowRunReport() {
        return (permissionMask & 0x800) == 0x800;
    }

    public boolean isAllowScheduleReport() {
        return (permissionMask & 0x1000) == 0x1000;
    }

    public boolean isAllowViewReportOutput() {
        return (permissionMask & 0x2000) == 0x2000;
    }

    /**
     * True only when all low sixteen bits are set: 0xffff and 0x1ffff pass, while 0x3fff fails;
     * higher bits are ignored.
     */
    public boolean isFullPermission() {
        return (permissionMask & 0xffff) == 0xffff;
    }

    /**
     * Lists the role, GUID, raw mask and every flag on one line, for logs and debug output.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("[Role: ");
        builder.append(getRole());
        builder.append(", GUID: ").append(getGuid());
        builder.append(", permission mask: ").append(getPermissionMask());
        builder.append("; is readable: ").append(isReadable());
        builder.append(", is traversable: ").append(isTraversable());
        builder.append(", is writable: ").append(isWritable());
        builder.append(", is deletable: ").append(isDeletable());
        builder.append(", is allow to assign (change permission): ").append(isAllowToAssign());
        builder.append(", is allow to take ownership (set ownership): ").append(isAllowToTakeOwnership());
        builder.append(", is allow to run report: ").append(isAllowRunReport());
        builder.append(", is allow to schedule report: ").append(isAllowScheduleReport());
        builder.append(", is allow to view report output: ").append(isAllowViewReportOutput());
        builder.append(", is full access: ").append(isFullPermission());
        builder.append("]");
        return builder.toString();
    }

}
