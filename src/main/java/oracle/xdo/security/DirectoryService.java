package oracle.xdo.security;

import java.util.Vector;

/**
 * Read-only role and user lookups. Results are untyped Vectors; each method's comment gives the
 * element type.
 */
public interface DirectoryService
{
  /**
   * Get All records of XdoSARole
   */
  Vector getAllRoles() throws ValidateException;
  /**
   * Get the records of XdoSARole of a user
   */
  Vector getRoles(String username)
          throws ValidateException;

  /**
   * Get All records of XdoSARole with username and password
   */
  Vector getAllRoles(String adminuser, String adminpassword) throws ValidateException;
  /**
   * Get the records of XdoSARole of a user with admin username and password
   */
  Vector getRoles(String adminuser, String adminpassword,
                  String username)
  throws ValidateException;

  /**
   * Get All records of XSUser
   */
  Vector getAllUsers() throws ValidateException;

  /**
   * Get All records of XSUser with username and password
   */
  Vector getAllUsers(String adminuser, String adminpassword) throws ValidateException;
}
