/*
 * Combines a permission bit mask, fixed at construction, with a list of per-principal
 * AccessControl entries. The boolean queries test Privilege masks against this object's own mask
 * only and never consult the list.
 */
package oracle.xdo.servlet.security;

import java.util.ArrayList;
import java.util.List;

/**
 * Access permission implementation class.
 * 
 *
 */
public class AccessPermissionImpl implements AccessPermission {

	/**
	 * Starts empty, and getAccessControl hands out this same mutable list, so callers fill it by
	 * adding to the returned list.
	 */
	private List<AccessControl> accessControls = new ArrayList<AccessControl>(); 
	private int permissionMask = 0;

	public AccessPermissionImpl(int permissionMask) {
		super();
		this.permissionMask = permissionMask;
	}

	@Override
	public boolean isReadable() {
		// Reports readable when any bit of the READ mask is set; a zero mask makes this check and
		// the other single checks false.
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
		// Unlike the single checks, which accept any overlapping bit, this needs every FULL_ACCESS
		// bit set in permissionMask.
		int mask = Privilege.FULL_ACCESS.getMask();
		return 	(mask & permissionMask) == mask?true:false;
	}

	@Override
	public List<AccessControl> getAccessControl() {
		return accessControls;
	}

}
