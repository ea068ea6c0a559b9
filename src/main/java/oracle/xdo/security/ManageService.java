/*
 * Declares creation, update and deletion of users and roles on top of the lookups inherited from
 * DirectoryService. Each operation is offered for a single XdoSAUser or XdoSARole and in batch
 * form for a Vector. Every method reports failure through ManageException.
 */
package oracle.xdo.security;

import java.util.Vector;

/**
 * User management.
 *
 */
public interface ManageService extends DirectoryService
{
	public void createRole(XdoSARole ar) throws ManageException;
	public void createUser(XdoSAUser au) throws ManageException;
	public void updateRole(XdoSARole ar) throws ManageException;
	public void updateUser(XdoSAUser au) throws ManageException;
	public void deleteRole(XdoSARole ar) throws ManageException;
	public void deleteUser(XdoSAUser au) throws ManageException;

	public void createRoles(Vector roles) throws ManageException;
	public void createUsers(Vector users) throws ManageException;
	public void updateRoles(Vector roles) throws ManageException;
	public void updateUsers(Vector users) throws ManageException;
	public void deleteRoles(Vector roles) throws ManageException;
	public void deleteUsers(Vector users) throws ManageException;
}
