/*
 * Provides web-service entry points for user and role provisioning. The init and validate methods
 * get a ProvisioningSession from the repository that ProvisioningRepositoryFactory supplies, and
 * each execute method then runs one user or role operation on a session the caller passes in. Each
 * execute method trims the name argument and rejects null or blank names with
 * InvalidParametersException before touching the session, and it converts a ServerException into
 * OperationFailedException after logging it at level 5. The session-producing methods log BEGIN
 * and END lines at level 1 with elapsed milliseconds and turn security failures into
 * AccessDeniedException. When the factory yields no repository they return null without throwing,
 * and the execute methods call the session without a null check.
 */
package oracle.xdo.webservice;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.ProvisioningRepository;
import oracle.xdo.server.ProvisioningRepositoryFactory;
import oracle.xdo.server.ProvisioningSession;
import oracle.xdo.server.ServerException;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.ConnectException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;

/**
 * Has no fields, so instances keep no state between calls, and every session method asks the
 * factory for the repository again.
 */
public class PublicProvisioningServiceImpl  {

    /**
     * Logs in with plain credentials and returns the repository's session, or null when no
     * repository is available. Only SecurityException is translated, so any other runtime
     * exception from login propagates unchanged.
     */
    public  ProvisioningSession initSession(String userID, String password)
    throws AccessDeniedException {

        Logger.log(  "PublicReportService::initSession BEGIN", 1);

        // The timing uses boxed Long values, and the log prints intValue() of the difference; for
        // example, a start of 1000 and an end of 1250 log "Elapse Time = 250".
        Long startTm = System.currentTimeMillis();

        ProvisioningSession sess = null;

        ProvisioningRepository repository =
            ProvisioningRepositoryFactory.getInstance().getRepository();

        try {
            if (repository != null) {
                sess = repository.login(userID, password);
            }
        } catch (SecurityException se) {

            // Wraps the SecurityException as the cause, and the END log line is not written on
            // this path.
            throw new AccessDeniedException(se);

        }

        Long endTm = System.currentTimeMillis();
        Long elapseTm = endTm - startTm;
        Logger.log(   "PublicReportService::initSession END --- Elapse Time = " +
                           elapseTm.intValue(), 1);
        return sess;

    }


    public  ProvisioningSession validateSession(String bipSessionToken)
     throws AccessDeniedException {
        Logger.log(  "PublicReportService::validateSession BEGIN", 1);

        Long startTm = System.currentTimeMillis();

        // The token is not trimmed, unlike the names in the execute methods, so a token of only
        // spaces passes this check and goes to the repository.
        if ( ( bipSessionToken == null ) || ( bipSessionToken.equals("")  ) ) {

                throw new AccessDeniedException("PublicReportService::validateSession Failure: due to empty BIPSessionToken");


        }

        ProvisioningSession sess = null;
        ProvisioningRepository repository = ProvisioningRepositoryFactory.getInstance().getRepository();


        try {
            if ( repository != null){
                 sess = repository.getSession(bipSessionToken);
            }
        } catch ( SecurityException se) {

           // The new exception carries only a message with the token embedded, and the original
           // SecurityException is not attached as its cause.
           throw new AccessDeniedException ("ProvisioningService::validateSession Failure: due to invalid BIPSessionToken [" + bipSessionToken + "]" ) ;

        }

        Long endTm = System.currentTimeMillis();
        Long elapseTm = endTm - startTm;
        Logger.log(   "PublicReportService::validateSession END --- Elapse Time = " +
                           elapseTm.intValue(), 1);
        return sess;
    }

    public boolean executeCreateUser(String username, String password,
                                 ProvisioningSession sess)
        throws OperationFailedException, InvalidParametersException {
        // Trimming before the check means "   " becomes "" and is rejected, and the trimmed value
        // is what reaches the session, so " alice " is created as "alice".
        username = (username == null) ? null : username.trim();
        if ((username == null) || (username.equals(""))) {
            throw new InvalidParametersException("PublicProvisioningService::executeCreateUser Failure: due to empty User Name");
        }

        // The password is checked but not trimmed, so a value such as " " is accepted and stored
        // exactly as given.
        if ((password == null) || (password.equals(""))) {
            throw new InvalidParametersException("PublicProvisioningService::executeCreateUser Failure: due to empty password");
        }

        try {

            sess.createUser(username, password);

        } catch (ServerException se) {
            Logger.log("PublicReportService::executeCreateUser Failure: for creating new user as [" +
                               username + "] due to " + se.getStackTrace(),
                               5);
            // Only ServerException is converted here; an unchecked exception from the session,
            // including one from a null sess, escapes as is.
            throw new OperationFailedException("PublicProvisioningService::executeCreateUser Failure: Due to unable to create new User as  [" +
                                               username + "] due to " + se);

        }

        // The method can only return true, because every failure leaves through an exception, so
        // callers should rely on the exceptions rather than the boolean.
        return true; // reached here mean done ok
    }


    /**
     * Only the role name is validated; description may be null or empty and is passed to the
     * session unchanged.
     */
    public boolean executeCreateRole(String rolename,String description, ProvisioningSession sess)
                   throws OperationFailedException, InvalidParametersException {

        rolename = (rolename == null) ? null : rolename.trim();
                if ((rolename == null) || (rolename.equals(""))) {
                    throw new InvalidParametersException("PublicProvisioningService::executeCreateRole Failure: due to empty User Name");
                }

                try {

                   sess.createRole(rolename, description);

                } catch (ServerException se) {
                    Logger.log("PublicReportService::executeCreateRole Failure: for creating new role as [" +rolename + "] due to " + se.getStackTrace(),5);
                    throw new OperationFailedException("PublicProvisioningService::executeCreateRole Failure: Due to unable to create new Role as  [" + rolename+ "] due to " + se);

                }

                return true; // reached here mean done ok
       }


 /**
  * Follows the same pattern as executeCreateUser: it trims the user name and checks it, requires a
  * non-empty newPassword, and returns true only after updateUser succeeds.
  */
 public boolean executeUpdateUser(String username, String newPassword, ProvisioningSession sess)
     throws OperationFailedException, InvalidParametersException {
     username = (username == null) ? null : username.trim();
     if ((username == null) || (username.equals(""))) {
         throw new InvalidParametersException("PublicProvisioningService::executeUpdateUser Failure: due to empty User Name");
     }

     if ((newPassword == null) || (newPassword.equals(""))) {
         throw new InvalidParametersException("PublicProvisioningService::executeUpdateUser Failure: due to empty password");
     }

     try {
         sess.updateUser(username, newPassword);

     } catch (ServerException se) {
         Logger.log("PublicProvisioningService::executeUpdateUser Failure: for updating user ["+ username + "] due to " + se.getStackTrace(), 5);
         throw new OperationFailedException("PublicProvisioningService::executeUpdateUser Failure: Due to unable to update User as  ["+ username + "] due to " + se);

     }

     return true; // reached here mean done ok
 }



/**
 * newDescription is not checked, so null or empty values go straight to updateRole.
 */
public boolean executeUpdateRole(String rolename, String newDescription, ProvisioningSession sess)
    throws OperationFailedException, InvalidParametersException {

    rolename = (rolename == null) ? null : rolename.trim();
    if ((rolename == null) || (rolename.equals(""))) {
        throw new InvalidParametersException("PublicProvisioningService::executeUpdateRole Failure: due to empty Role Name");
    }

    try {

        sess.updateRole(rolename, newDescription);

    } catch (ServerException se) {
        Logger.log("PublicProvisioningService::executeUpdateRole Failure: for updating role [" + rolename + "] due to " + se.getStackTrace(), 5);
        throw new OperationFailedException("PublicProvisioningService::executeUpdateRole Failure: Due to unable to update Role  [" + rolename + "] due to " + se);

    }

    return true; // reached here mean done ok
}


    /**
     * The trimmed name is what the session deletes, so surrounding spaces in the argument do not
     * change which user is targeted.
     */
    public boolean executeDeleteUser(String username, ProvisioningSession sess)
        throws OperationFailedException, InvalidParametersException {
        username = (username == null) ? null : username.trim();
        if ((username == null) || (username.equals(""))) {
            throw new InvalidParametersException("PublicProvisioningService::executeDeleteUser Failure: due to empty User Name");
        }

        try {

            sess.deleteUser(username);

        } catch (ServerException se) {

            Logger.log("PublicProvisioningService::executeDeleteUser Failure: for deleting user [" + username + "] due to " + se.getStackTrace(), 5);
            throw new OperationFailedException("PublicProvisioningService::executeDeleteUser Failure: Due to unable to delete User  [" + username +"] due to " + se);

        }

        return true; // reached here mean done ok
    }

    /**
     * Mirrors executeDeleteUser for roles: it rejects a blank trimmed name, then maps a
     * ServerException from deleteRole to OperationFailedException.
     */
    public boolean executeDeleteRole(String rolename, ProvisioningSession sess)
           throws OperationFailedException, InvalidParametersException {
        rolename = (rolename == null) ? null : rolename.trim();
           if ((rolename == null) || (rolename.equals(""))) {
               throw new InvalidParametersException("PublicProvisioningService::executeDeleteRole Failure: due to empty Role Name");
           }

           try {

               sess.deleteRole(rolename);

           } catch (ServerException se) {
               Logger.log("PublicProvisioningService::executeDeleteRole Failure: for deleting role ["+rolename+"] due to "+se.getStackTrace(),5);
               throw new OperationFailedException("PublicProvisioningService::executeDeleteRole Failure: Due to unable to delete Roler  [" + rolename + "] due to " + se);

           }

           return true; // reached here mean done ok
       }


       /**
        * Unlike the other execute methods, this returns the session's own boolean, so false is a
        * normal "not found" answer rather than a failure.
        */
       public boolean executeIsUserExists(String userName, ProvisioningSession sess) throws OperationFailedException, InvalidParametersException{
               userName = (userName == null) ? null : userName.trim();
               if ((userName == null) || (userName.equals(""))) {
                   throw new InvalidParametersException("PublicProvisioningService::executeIsUserExists Failure: due to empty User Name");
               }

               try {

                 return sess.isUserExists(userName);

               } catch (ServerException se) {
                   Logger.log("PublicProvisioningService::executeIsUserExists Failure: for checking user ["+userName+"] due to "+se.getStackTrace(),5);
                   throw new OperationFailedException("PublicProvisioningService::executeIsUserExists Failure: Due to unable to check the existance of User  [" + userName + "] due to " + se);

               }
        }



    /**
     * roleNames is passed to the session without any check, so a null or empty array is handled,
     * or rejected, by assignRolesToUser. The returned array is whatever the session produces.
     */
    public String[] executeAssignRolesToUser(String userName, String[] roleNames, ProvisioningSession sess) throws OperationFailedException,InvalidParametersException{
        userName = (userName == null) ? null : userName.trim();
        if ((userName == null) || (userName.equals(""))) {
            throw new InvalidParametersException("PublicProvisioningService::executeAssignRolesToUser Failure: due to empty User Name");
        }

        try {

          return sess.assignRolesToUser(userName,roleNames);

        } catch (ServerException se) {
            Logger.log("PublicProvisioningService::executeAssignRolesToUser Failure: for assigning roles to user ["+userName+"] due to "+se.getStackTrace(),5);
            throw new OperationFailedException("PublicProvisioningService::executeAssignRolesToUser Failure: Due to unable to assign roles to User  [" + userName + "] due to " + se);

        }
     }





    /**
     * Validates the user name in the same way as executeAssignRolesToUser and returns the array
     * from removeRolesFromUser without inspecting it.
     */
    public String[] executeRemoveRolesFromUser(String userName, String[] roleNames, ProvisioningSession sess) throws OperationFailedException,InvalidParametersException{
            userName = (userName == null) ? null : userName.trim();
            if ((userName == null) || (userName.equals(""))) {
                throw new InvalidParametersException("PublicProvisioningService::executeAssignRolesToUser Failure: due to empty User Name");
            }

            try {

              return  sess.removeRolesFromUser(userName,roleNames);

            } catch (ServerException se) {
                Logger.log("PublicProvisioningService::executeAssignRolesToUser Failure: for assigning roles to user ["+userName+"] due to "+se.getStackTrace(),5);
                throw new OperationFailedException("PublicProvisioningService::executeAssignRolesToUser Failure: Due to unable to assign roles to User  [" + userName + "] due to " + se);

            }
         }

 /**
  * Starts a session from an existing BIEE session id, which is not checked for null or empty here.
  * As in initSession, a missing repository yields null and only SecurityException becomes
  * AccessDeniedException.
  */
 public ProvisioningSession initBIEESession(String bieeSessionId) throws AccessDeniedException {

     Logger.log( "PublicReportService::initBIEESession BEGIN", 1);

     Long startTm = System.currentTimeMillis();

     ProvisioningSession sess = null;

     ProvisioningRepository repository= ProvisioningRepositoryFactory.getInstance().getRepository();

     try {
         if (repository != null) {
             sess = repository.loginAndUpdateBIEEPrefes(bieeSessionId);
         }
     } catch (SecurityException se) {

         throw new AccessDeniedException(se);

     }

     Long endTm = System.currentTimeMillis();
     Long elapseTm = endTm - startTm;
     Logger.log( "PublicReportService::initBIEESession END --- Elapse Time = " +
                      elapseTm.intValue(), 1);
     return sess;

 }



 /**
  * Catches every Exception, not just SecurityException, so any failure from
  * loginAndUpdateBIEEPrefes, runtime exceptions included, becomes one of the two declared
  * exceptions.
  */
 public ProvisioningSession initBIEESession(String bieeSessionId, String prefesXML) throws AccessDeniedException,ConnectException{
     Logger.log( "PublicReportService::initBIEESession BEGIN", 1);

     Long startTm = System.currentTimeMillis();

     ProvisioningSession sess = null;

     ProvisioningRepository repository= ProvisioningRepositoryFactory.getInstance().getRepository();

     try {
         if (repository != null) {
             sess = repository.loginAndUpdateBIEEPrefes(bieeSessionId,prefesXML);
         }
     } catch (Exception se) {
         // The type is fully qualified because the imported ConnectException is the web-service
         // exception. Only the caught exception itself is tested, so a java.net.ConnectException
         // wrapped inside another exception is reported as AccessDeniedException.
         if (se instanceof java.net.ConnectException){
          throw new ConnectException(se);
         }
         else{
          throw new AccessDeniedException(se);
         }

     }

     // Reached only on success or when no repository exists, so the END line and elapsed time are
     // logged only for calls that did not throw.
     Long endTm = System.currentTimeMillis();
     Long elapseTm = endTm - startTm;
     Logger.log( "PublicReportService::initBIEESession END --- Elapse Time = " +
                      elapseTm.intValue(), 1);
     return sess;
 }



}
