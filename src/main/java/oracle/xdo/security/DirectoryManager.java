/*
 * Supplies the single-item create, update and delete operations of ManageService by wrapping the
 * item in a one-element Vector and calling the matching batch method, so concrete managers
 * implement only the six abstract batch methods. Validation behaviour comes from
 * DirectoryValidator, configured by the given Properties.
 */
package oracle.xdo.security;

import java.util.Properties;
import java.util.Vector;

public abstract class DirectoryManager  extends DirectoryValidator
  implements ManageService {
  public DirectoryManager() {
    // Without arguments the manager starts from an empty Properties set.
    this( new Properties() );
  }

  public DirectoryManager(Properties props) {
    super(props);
  }
  
  // convenience utility
  private final static Vector createSingleElementVector(Object o) {
    // Capacity 1 holds exactly the wrapped item; a null item is stored as a null element.
    Vector v = new Vector(1);
    v.addElement(o);
    return v;
  }

  @Override
  public void createRole(final XdoSARole role ) throws ManageException {
    // Each single-item method only adapts; any ManageException from the batch method reaches the
    // caller unchanged.
    createRoles( createSingleElementVector(role));
  }

  @Override
  public void createUser(final XdoSAUser  user)throws ManageException {
    createUsers(createSingleElementVector(user));
  }

  @Override
  public void updateRole(final XdoSARole role ) throws ManageException {
    updateRoles(createSingleElementVector(role));
  }

  @Override
  public void updateUser(final XdoSAUser  user)throws ManageException {
    updateUsers( createSingleElementVector(user));
  }

  @Override
  public void deleteRole(final XdoSARole role ) throws ManageException {
    deleteRoles( createSingleElementVector(role));
  }

  @Override
  public void deleteUser(final XdoSAUser  user)throws ManageException {
    deleteUsers(  createSingleElementVector(user));
  }

  @Override
  public abstract void createRoles(final Vector roles ) throws ManageException ;
  @Override
  public abstract void createUsers(final Vector users)throws ManageException ;
  @Override
  public abstract void updateRoles(final Vector roles  ) throws ManageException ;
  @Override
  public abstract void updateUsers(final Vector users   )throws ManageException;
  @Override
  public abstract void deleteRoles(final Vector roles ) throws ManageException ;
  @Override
  public abstract void deleteUsers(final Vector users ) throws ManageException;
}
