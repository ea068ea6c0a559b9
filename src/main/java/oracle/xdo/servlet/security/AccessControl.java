package oracle.xdo.servlet.security;

/**
 * Access control interface.
 * 
 * This interface is used to define access control permission.
 *
 */
public interface AccessControl {
	/**
	 * Permission checks for one principal on one object. getType says what kind of principal
	 * getAccountName names.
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

	/**
	 * Checks a single Privilege. Implementations decide how its mask is matched.
	 */
	public boolean hasAccessPrivilege(Privilege priv);

	public String getAccountName();

	public String getDisplayName();

	public Constants.AccessControlType getType();
	
	public String getGuid();
}
