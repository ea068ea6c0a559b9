package oracle.xdo.servlet.security;

import java.util.Collections;
import java.util.List;

/**
 * Access permission that grants all the basic operations.
 *
 */
public final class DummyAccessPermission implements AccessPermission  
{

	/**
	 * Indicates whether the object can be deleted or not.
	 */
	public boolean isDeletable() {
		// Every basic operation is allowed, whatever the object or user.
		return true;
	}

	/**
	 * Indicates whether the object can be read or not.
	 */
	public boolean isReadable() {
		return true;
	}

	/**
	 * Indicates whether the object can be traversed or not.
	 */
	public boolean isTraversable() {
		return true;
	}

	/**
	 * Indicates whether the object can be updated or not.
	 */
	public boolean isWritable() {
		return true;
	}

	/**
	 * Indicates whether the report can be run or not.
	 */
	public boolean allowRunReport() {
		return true;
	}

	/**
	 * Indicates whether the report can be scheduled or not.
	 */
	public boolean allowScheduleReport() {
		return true;
	}

	/**
	 * Indicates whether one can view the output of a report or not.
	 */
	public boolean allowViewReport() {
		return true;
	}

	/**
	 * Indicates whether the user can assign folder access to other users or not.
	 */
	public boolean isAllowToAssign() {
		// Assigning access to others and taking ownership stay denied, although all basic
		// operations are granted.
		return false;
	}

	/**
	 * Indicates whether the user can take ownership of the folder or not.
	 */
	public boolean isAllowToTakeOwnership() {
		return false;
	}

	/**
	 * Returns an empty list. 
	 */
	public List<AccessControl> getAccessControl() {
		// The list is empty and immutable; adding entries to it throws.
		return Collections.<AccessControl>emptyList();
	}

  public boolean isFullPermission()
  {
    // This is false because assigning access and taking ownership are not granted.
    return false;
  }

}
