package oracle.xdo.webservice;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.ProvisioningSession;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.ConnectException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;

/**
 * Public entry point for user and role provisioning. Every operation builds a fresh session from
 * the admin credentials passed with the call, then hands off to the implementation. No session is
 * kept between calls.
 */
public class PublicProvisioningService
{

  /**
   * Created once per service instance and shared by every call made on it.
   */
  private PublicProvisioningServiceImpl impl = null;

  /**
   * Constructor for the PublicProvisioningService class.
   */
  public PublicProvisioningService()
  {
      impl = new PublicProvisioningServiceImpl();
  }


  /**
   * This is the method for creating a role 
   * in a given data source.
   *
   * @param roleName Name of the role to be created
   * @param description role description name related to the role being created
   * @param adminUser Name of the data source administrator account
   * @param adminPassword password for the  data base administrator account
   * @throws OperationFailedException 
   * @throws AccessDeniedException
   * @throws InvalidParametersException 
   *
   * @return boolean flag, true if the role is successfully created .
   */
  public boolean createRole(String roleName, String description,
                            String adminUser, String adminPassword) throws OperationFailedException,
                                           AccessDeniedException,
                                           InvalidParametersException
  {
    Logger.log("PublicProvisioningService::createRole Service BEGIN",
               1);
    // The session comes from the admin account on every call. If initSession throws, the exception
    // reaches the caller and the role is never created.
    ProvisioningSession sess =
      impl.initSession(adminUser, adminPassword);
    // The result from the implementation is returned as is. This class adds no checks on roleName
    // or description.
    return impl.executeCreateRole(roleName, description, sess);


  }

  /**
   * This is the method for updating a role 
   * in a given data source.
   *
   * @param currentRoleName Name of the role to be updated
   * @param newDescription new description name related to the role being updated
   * @param adminUser Name of the data source administrator account
   * @param adminPassword password for the  data base administrator account
   * @throws OperationFailedException 
   * @throws AccessDeniedException
   * @throws InvalidParametersException 
   *
   * @return boolean flag, true if the role is successfully updated .
   */
  public boolean updateRole(String currentRoleName, String newDescription,
                            String adminUser, String adminPassword) throws OperationFailedException,
                                           AccessDeniedException,
                                           InvalidParametersException
  {
    Logger.log("PublicProvisioningService::createRole Service BEGIN",
               1);
    // Same order as createRole: credentials first, then the update, so a failed session stops the
    // update before it starts.
    ProvisioningSession sess =
      impl.initSession(adminUser, adminPassword);
    return impl.executeUpdateRole(currentRoleName, newDescription, sess);


  }

  /**
   * This is the method for deleting a role 
   * in a given data source.
   *
   * @param roleName Name of the role to be deleted 
   * @param adminUser Name of the data source administrator account
   * @param adminPassword password for the  data base administrator account
   * @throws OperationFailedException 
   * @throws AccessDeniedException
   * @throws InvalidParametersException 
   *
   * @return boolean flag, true if the role is successfully deleted .
   */
  public boolean deleteRole(String roleName, String adminUser,
                            String adminPassword) throws OperationFailedException,
                                           AccessDeniedException,
                                           InvalidParametersException
  {
    Logger.log("PublicProvisioningService::createRole Service BEGIN",
               1);
    // A session failure propagates before any delete is attempted.
    ProvisioningSession sess =
      impl.initSession(adminUser, adminPassword);
    return impl.executeDeleteRole(roleName, sess);

  }

  /**
   * This is the method to creating a user
   * in a given data source.
   *
   * @param userName Name of the user to be created
   * @param password Password for the user to be created
   * @param adminUser Name of the data source administrator account
   * @param adminPassword password for the  data base administrator account
   * @throws OperationFailedException 
   * @throws AccessDeniedException
   * @throws InvalidParametersException 
   *
   * @return boolean flag, true if the user is successfully created .
   */
  public boolean createUser(String userName, String password,
                            String adminUser, String adminPassword) throws OperationFailedException,
                                           AccessDeniedException,
                                           InvalidParametersException
  {
    Logger.log("PublicProvisioningService::createUser Service BEGIN",
               1);
    // This class does not check the new user's password; it goes straight to the implementation.
    ProvisioningSession sess =
      impl.initSession(adminUser, adminPassword);
    return impl.executeCreateUser(userName, password, sess);
  }

  /**
   * This is the public Method for updating a user
   * in a given data source.
   *
   * @param currentUsername Name of the user to be updated
   * @param newPassword new password to be assigned to the user
   * @param adminUser Name of the data source administrator account
   * @param adminPassword password for the  data base administrator account
   * @throws OperationFailedException 
   * @throws AccessDeniedException
   * @throws InvalidParametersException 
   *
   * @return boolean flag, true if the user is successfully updated .
   */
  public boolean updateUser(String currentUsername, String newPassword,
                            String adminUser, String adminPassword) throws OperationFailedException,
                                           AccessDeniedException,
                                           InvalidParametersException
  {
    Logger.log("PublicProvisioningService::updateUser Service BEGIN",
               1);
    ProvisioningSession sess =
      impl.initSession(adminUser, adminPassword);
    // newPassword goes to the implementation as given; no check happens in this class.
    return impl.executeUpdateUser(currentUsername, newPassword, sess);

  }

  /**
   * This is the Public Method for deleting a user
   * in a given data source.
   *
   * @param userName Name of the user to be deleted
   * @param adminUser Name of the data source administrator account
   * @param adminPassword password for the  data base administrator account
   * @throws OperationFailedException 
   * @throws AccessDeniedException
   * @throws InvalidParametersException 
   *
   * @return boolean flag, true if the user is successfully deleted .
   */
  public boolean deleteUser(String userName, String adminUser,
                            String adminPassword) throws OperationFailedException,
                                           AccessDeniedException,
                                           InvalidParametersException
  {
    Logger.log("PublicProvisioningService::updateUser Service BEGIN",
               1);
    ProvisioningSession sess =
      impl.initSession(adminUser, adminPassword);
    // A session failure propagates, so no delete is tried without a session.
    return impl.executeDeleteUser(userName, sess);

  }

  /**
   * This is the method to determine if a
   * user exists in a given data source.
   *
   * @param userName Name of the user to be checked
   * @param adminUser Name of the data source administrator account
   * @param adminPassword password for the  data base administrator account
   * @throws OperationFailedException 
   * @throws AccessDeniedException
   * @throws InvalidParametersException 
   *
   * @return boolean flag, true if the user exists otherwise false .
   */
  public boolean isUserExists(String userName, String adminUser,
                              String adminPassword) throws AccessDeniedException,
                                             OperationFailedException,
                                             InvalidParametersException
  {
    Logger.log("PublicProvisioningService::isUserExists Service BEGIN",
               1);
    ProvisioningSession sess =
      impl.initSession(adminUser, adminPassword);
    // Exceptions from initSession reach the caller instead of turning into a false result.
    return impl.executeIsUserExists(userName, sess);
  }

  /**
   * This is the method for assigning  
   * one or more roles to a user.
   *
   * @param userName Name of the user 
   * @param roleNames array of role names to be assigned
   * @param adminUser Name of the data source administrator account
   * @param adminPassword password for the  data base administrator account
   * @throws OperationFailedException 
   * @throws AccessDeniedException
   * @throws InvalidParametersException 
   *
   * @return String[] list of errors.
   */
  public String[] assignRolesToUser(String userName, String[] roleNames,
                                    String adminUser,
                                    String adminPassword) throws AccessDeniedException,
                                                 OperationFailedException,
                                                 InvalidParametersException
  {
    Logger.log("PublicProvisioningService::assignRolesToUser Service BEGIN",
               1);
    ProvisioningSession sess =
      impl.initSession(adminUser, adminPassword);
    // The returned error array is passed back unchanged. roleNames, even null or empty, goes to
    // the implementation without a check here.
    return impl.executeAssignRolesToUser(userName, roleNames, sess);
  }

  /**
   * This is the method for removing  
   * one or more roles from a user.
   *
   * @param userName Name of the user 
   * @param roleNames array of role names to be removed
   * @param adminUser Name of the data source administrator account
   * @param adminPassword password for the  data base administrator account
   * @throws OperationFailedException 
   * @throws AccessDeniedException
   * @throws InvalidParametersException 
   *
   * @return String[] list of errors.
   */
  public String[] removeRolesFromUser(String userName, String[] roleNames,
                                      String adminUser,
                                      String adminPassword) throws AccessDeniedException,
                                                   OperationFailedException,
                                                   InvalidParametersException
  {
    Logger.log("PublicProvisioningService::assignRolesToUser Service BEGIN",
               1);
    ProvisioningSession sess =
      impl.initSession(adminUser, adminPassword);
    // Same contract as assignRolesToUser: the implementation's error array is returned unchanged.
    return impl.executeRemoveRolesFromUser(userName, roleNames, sess);
  }

    /**
     * Opens a BIEE session from the session ID and the preferences XML, and reports only whether
     * one came back. The session object itself is dropped. Unlike the other methods, this one can
     * also throw ConnectException.
     */
    public boolean notifyBIEEPreferencesUpdatedWithString(String bieeSessionID, String userPrefesXML) throws AccessDeniedException,
        OperationFailedException, 
        InvalidParametersException, ConnectException
    {
        Logger.log("PublicProvisioningService::assignRolesToUser Service BEGIN",
            1);

        ProvisioningSession sess =
            impl.initBIEESession(bieeSessionID, userPrefesXML);

        // A null session is reported as false rather than as an exception. Exceptions from
        // initBIEESession still reach the caller.
        if (sess != null)
        {
            return true;
        } else
        {
            return false;
        }
    }


    /**
     * Variant without the preferences XML. It uses the one-argument initBIEESession and declares
     * no ConnectException.
     */
    public boolean notifyBIEEPreferencesUpdated(String bieeSessionID) throws AccessDeniedException,
                                                                               OperationFailedException,
                                                                               InvalidParametersException
    {
        Logger.log("PublicProvisioningService::assignRolesToUser Service BEGIN",
                   1);

        ProvisioningSession sess =
            impl.initBIEESession(bieeSessionID);

        // A non-null session gives true and null gives false. The session is not returned or kept.
        if (sess != null)
        {
            return true;
        } else
        {
            return false;
        }
    }
  
}
