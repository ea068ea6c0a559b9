package oracle.xdo.servlet.security;

import java.util.List;

/**
 * Access permission.
 * 
 * This interface is used to define access permission.
 *
 */
public interface AccessPermission {
	/**
	 * The same checks as AccessControl, plus the list of access-control entries behind them.
	 */
	public boolean isReadable();

	public boolean isTraversable();

	
	public boolean isWritable();

	public boolean isDeletable() ;

	
	public boolean allowRunReport();

	
	public boolean allowScheduleReport();

	public boolean allowViewReport();

	
	// Principal is allowed to assign permission of this object to other principals.
	public boolean isAllowToAssign();

	
	// Principal is allowed to take ownership of this object.
	public boolean isAllowToTakeOwnership();

	public boolean isFullPermission();
	
	public List<AccessControl> getAccessControl();
}
