package oracle.xdo.servlet.ui.admin.security;

import java.io.IOException;

/**
 * Creates users in the global user repository and grants application roles to them.
 */
public interface UserService 
{
	/**
	 * Creates a new user object in the global user repository
	 * @param username Unique identifier of this user
	 * @param password Unencrypted password
	 * @param roles Applications roles that this user should have
	 */
	public void create(String username, String password, String[] roles) throws SecurityException, IOException;
	/**
	 * Same as the three-argument create, with an e-mail address for the new user.
	 */
	public void create(String username, String password, String[] roles, String emailAddress) throws SecurityException, IOException;
	
	/**
	 * Grants application roles to the user
	 * @param user User identifier to grant the specified roles to
	 * @param roles Application roles to grant
	 */
	public void grantRoles(String user, String[] roles) throws SecurityException, IOException;
}
