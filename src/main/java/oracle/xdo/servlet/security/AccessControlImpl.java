/*
 * Describes one role's permissions on an object as an int bit mask fixed at construction, with
 * each query testing a Privilege's bits against it. The single-privilege checks accept any
 * overlapping bit, while isFullPermission and hasAccessPrivilege need every bit of the privilege
 * mask. getType always reports ROLE.
 */
package oracle.xdo.servlet.security;

/**
 * Access control implementation class.
 * 
 * This implementation is used as "ROLE" access control.
 *
 */
public class AccessControlImpl implements AccessControl {

	private String rolename = null;
	private String displayName = null;
	private String guid = null;
	/**
	 * Bit mask of granted privileges; zero grants none, so every single-privilege check returns
	 * false.
	 */
	private int permissionMask = 0;

	public AccessControlImpl(String rolename, String displayName, String guid, int permissionMask) {
		super();
		this.rolename = rolename;
		this.displayName = displayName;
		this.guid = guid;
		this.permissionMask = permissionMask;
	}

	@Override
	public boolean isReadable() {
		// Any overlap counts as granted: if a privilege's mask were 6 and permissionMask were 4,
		// this style of check would return true.
		return 	(Privilege.READ.getMask() & permissionMask) != 0?true:false;
	}

	@Override
	public boolean isTraversable() {
		return 	(Privilege.TRAVERSE.getMask() & permissionMask) != 0?true:false;
	}
	
	@Override
	public boolean isWritable() {
		return 	(Privilege.WRITE.getMask() & permissionMask) != 0?true:false;
	}

	@Override
	public boolean isDeletable() {
		return 	(Privilege.DELETE.getMask() & permissionMask) != 0?true:false;
	}

	
	@Override
	public boolean allowRunReport() {
		return 	(Privilege.RUN_REPORT_ONLINE.getMask() & permissionMask) != 0?true:false;
	}

	
	@Override
	public boolean allowScheduleReport() {
		return 	(Privilege.SCHEDULE_REPORT.getMask() & permissionMask) != 0?true:false;
	}

	@Override
	public boolean allowViewReport() {
		return 	(Privilege.ACCESS_REPORT_OUTPUT.getMask() & permissionMask) != 0?true:false;
	}

	
	// Principal is allowed to assign permission of this object to other principals.
	@Override
	public boolean isAllowToAssign() {
		return 	(Privilege.CHANGE_PERMISSIONS.getMask() & permissionMask) != 0?true:false;
	}

	
	// Principal is allowed to take ownership of this object.
	@Override
	public boolean isAllowToTakeOwnership() {
		return 	(Privilege.SET_OWNER.getMask() & permissionMask) != 0?true:false;
	}

	@Override
	public boolean isFullPermission() {
		int mask = Privilege.FULL_ACCESS.getMask();
		return 	(mask & permissionMask) == mask?true:false;
	}

	/**
	 * A null privilege is denied. All bits must be present: with a mask of 6 and a permissionMask
	 * of 4, 6 & 4 is 4, not 6, so the result is false.
	 */
	@Override
	public boolean hasAccessPrivilege(Privilege priv) {
		if(priv==null)
			return false;
		
		int pmask = priv.getMask();
		return 	(pmask & permissionMask) == pmask?true:false;
	}

	@Override
	public String getAccountName() {
		return rolename;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public Constants.AccessControlType getType() {
		return Constants.AccessControlType.ROLE;
	}
	
	@Override
	public String getGuid() {
		return guid;
	}

}
