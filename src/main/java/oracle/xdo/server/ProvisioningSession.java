package oracle.xdo.server;

/**
 * Administrative session on users and roles; call logout when done. Every operation except logout
 * may throw ServerException.
 */
public interface ProvisioningSession
{
	public void createUser(String userName, String password) throws ServerException;

	public void updateUser(String userName, String password) throws ServerException;

    public void deleteUser(String userName) throws ServerException;

    public void createRole(String roleName, String group) throws ServerException;

    public void updateRole(String roleName, String group) throws ServerException;

    public void deleteRole(String roleName) throws ServerException;

    /**
     * Returns a boolean but can still throw ServerException, so a failed lookup is not reported as
     * false.
     */
    public boolean isUserExists(String userName) throws ServerException;

    public String[] assignRolesToUser(String userName, String[]roleNames) throws ServerException;
  
  /*
   * Removes the specified roles from the user. This is for supporting the 
   * revoke role functionality.
   * 
   * @param userName The user name.
   * @param roleNames the roles to remove.
   * 
   * @throws ServerException The ServerException
   * 
   */
  public String[] removeRolesFromUser(String userName, String[]roleNames) 
                                                    throws ServerException;
	/**
	 * Implements the logout method
	 */
	public void logout();
}
