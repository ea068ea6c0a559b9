package oracle.xdo.webservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.ProvisioningRepository;
import oracle.xdo.server.ProvisioningRepositoryFactory;
import oracle.xdo.server.ProvisioningSession;
import oracle.xdo.server.ServerException;
import oracle.xdo.servlet.security.util.SecurityXMLGenerator;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.ConnectException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;

/**
 * The SecurityService defines functions that describe Security operation mechanism
 * on user & role objects
 */
public class SecurityServiceImpl {
    
    /**
     * Used to initiate new Session for administration operation
     * 
     * @param userID, the login user name to initiate the session
     * @param password, the login password for the user
     * @return ProvisioningSession, the execution session object for current operation
     */
    public ProvisioningSession initSession(String userID, String password) throws AccessDeniedException {
        // Returns null, not an exception, when the factory yields no repository, so callers must
        // check the session before use. Only a SecurityException from login becomes
        // AccessDeniedException; other runtime exceptions pass through unchanged.
        Logger.log("SecurityServiceImpl::initSession BEGIN",1);
        Long startTm = System.currentTimeMillis();        
        
        ProvisioningSession sess = null;        
        ProvisioningRepository repository = 
          ProvisioningRepositoryFactory.getInstance().getRepository();
        try { 
          if (repository != null) {         
            sess = repository.login(userID, password);          
          }
        }  catch(SecurityException se) {
          throw new AccessDeniedException(se);
        }
        
        Long endTm = System.currentTimeMillis();        
        // Elapsed wall-clock milliseconds, e.g. start 1000 and end 1042 log 42. The same timing
        // pattern is used in every session method here.
        Long elapseTm = endTm - startTm;        
        Logger.log("SecurityServiceImpl::initSession END --- Elapse Time = "+elapseTm.intValue(),1);
        
        return sess;
    }
    
     /**
     * Used to validate whether the existed Session for administration operation is
     * still valid
     * 
     * @param bipSessionToken, the session token that used to verify the
     * logged in user
     * @return packaged ProvisioningSession if the bipSessionToken was found
     */
    public ProvisioningSession validateSession(String bipSessionToken) throws AccessDeniedException {
        Logger.log("SecurityServiceImpl::validateSession BEGIN",1);
        Long startTm = System.currentTimeMillis(); 
       
        // A null or empty token is rejected before the repository is consulted. The token is not
        // trimmed, so one made only of spaces still goes on to the lookup.
        if (bipSessionToken == null || bipSessionToken.equals("")){
           throw new 
             AccessDeniedException("SecurityServiceImpl::validateSession Failure: due to empty BIPSessionToken");   
        }
        
        ProvisioningSession sess = null;
        
        ProvisioningRepository repository = 
          ProvisioningRepositoryFactory.getInstance().getRepository();
        try { 
          if (repository != null) {         
            // Whatever getSession returns is passed back as is, and the result is null when there
            // is no repository. Only a SecurityException is turned into AccessDeniedException.
            sess = repository.getSession(bipSessionToken);          
          }
        }  catch(SecurityException se) {
          throw new 
            AccessDeniedException("ProvisioningService::validateSession Failure: due to invalid BIPSessionToken ["+bipSessionToken+"]");
        } 
        
        Long endTm = System.currentTimeMillis();        
        Long elapseTm = endTm - startTm;        
        Logger.log("SecurityServiceImpl::validateSession END --- Elapse Time = "+elapseTm.intValue(),1);        
        return sess;
    }
    
    
    /**
     * Used to create new User object given user name & password
     * 
     * @param username, the user name to create
     * @param password, the password to the user to create
     * @param sess, the operation session
     * @return boolean, indicate whether execution successful.
     */
    public boolean executeCreateUser(String username, String password, ProvisioningSession sess) throws OperationFailedException, InvalidParametersException {
      // Names are trimmed before the emptiness check, so "  " is rejected and " user1 " is passed
      // on as "user1". Every execute method below applies the same rule to its name argument.
      username = (username == null) ? null : username.trim();
        if  (username == null || username.equals("")) {
          throw new 
            InvalidParametersException("PublicProvisioningService::executeCreateUser Failure: due to empty User Name");
        }
        // The password is checked but not trimmed, so a password of spaces alone is accepted and
        // passed on unchanged.
        if  (password == null ||  password.equals("")) {         
         throw new 
           InvalidParametersException("PublicProvisioningService::executeCreateUser Failure: due to empty password");                    
        }
      
        // sess is used without a null check, so a null session fails with NullPointerException
        // rather than a service exception. On success this returns true; failure is reported only
        // by OperationFailedException, never by false. The other execute methods follow the same
        // contract.
        try {              
          sess.createUser(username, password);
          return true;
        } catch(ServerException se) {
            Logger.log("SecurityServiceImpl::executeCreateUser Failure: for creating new user as ["+username+"] due to "+se.getStackTrace(),5);
            throw new 
              OperationFailedException("PublicProvisioningService::executeCreateUser Failure: Due to unable to create new User as  ["+username+"] due to "+se);              
        }
    }
    
    
    
    /**
     * Used to create new Role object given Role name
     * 
     * @param rolename, the Role name to create
     * @param description, the description to the Role to create
     * @param sess, the operation session
     * @return boolean, indicate whether execution successful.
     */
    public boolean executeCreateRole(String rolename, String description, ProvisioningSession sess) throws OperationFailedException, InvalidParametersException {
      // Only the role name is required. The description is passed through unchecked and may be
      // null or empty.
      rolename = (rolename == null) ? null : rolename.trim();
        if  (rolename == null || rolename.equals("")) {
          throw new 
            InvalidParametersException("PublicProvisioningService::executeCreateRole Failure: due to empty User Name");
        }      
      
        try {              
          sess.createRole(rolename, description);
          return true;
        } catch(ServerException se) {
            Logger.log("SecurityServiceImpl::executeCreateRole Failure: for creating new role as ["+rolename+"] due to "+se.getStackTrace(),5);
            throw new 
              OperationFailedException("PublicProvisioningService::executeCreateRole Failure: Due to unable to create new Role as  ["+rolename+"] due to "+se);              
        }
    }

    
    
    /**
     * Used to update existed User object given user name & password
     * 
     * @param username, the user name to update
     * @param newPassword, the new password to set to the user
     * @param sess, the operation session
     * @return boolean, indicate whether execution successful.
     */
    public boolean executeUpdateUser(String username, String newPassword, ProvisioningSession sess) throws OperationFailedException, InvalidParametersException {
        username = (username == null) ? null : username.trim();
        if (username == null || username.equals("")) {
          throw new 
            InvalidParametersException("PublicProvisioningService::executeUpdateUser Failure: due to empty User Name");
        }
        // The new password must be non-empty but keeps any surrounding spaces.
        if (newPassword == null || newPassword.equals("")) {         
         throw new 
           InvalidParametersException("PublicProvisioningService::executeUpdateUser Failure: due to empty password");                    
        }
        
         try {                          
          sess.updateUser(username, newPassword);         
          return true;
        } catch(ServerException se) {
            Logger.log("PublicProvisioningService::executeUpdateUser Failure: for updating user ["+username+"] due to "+se.getStackTrace(),5);
            throw new 
              OperationFailedException("PublicProvisioningService::executeUpdateUser Failure: Due to unable to update User as  ["+username+"] due to "+se);              
        }
    }

    
    
    
    /**
     * Used to update existed Role object given role name
     * 
     * @param rolename, the role name to update
     * @param newDescription, the new description to set to the role
     * @param sess, the operation session
     * @return boolean, indicate whether execution successful.
     */
    public boolean executeUpdateRole(String rolename, String newDescription, ProvisioningSession sess) throws OperationFailedException, InvalidParametersException {
        rolename = (rolename == null) ? null : rolename.trim();
        if (rolename == null || rolename.equals("")) {
          throw new 
            InvalidParametersException("PublicProvisioningService::executeUpdateRole Failure: due to empty Role Name");
        }
              
        
         // newDescription is not validated, so a null or empty value is handed to updateRole as
         // is.
         try {                          
          sess.updateRole(rolename, newDescription);         
          return true;
        } catch(ServerException se) {
            Logger.log("PublicProvisioningService::executeUpdateRole Failure: for updating role ["+rolename+"] due to "+se.getStackTrace(),5);
            throw new 
              OperationFailedException("PublicProvisioningService::executeUpdateRole Failure: Due to unable to update Role  ["+rolename+"] due to "+se);              
        }
    }

    
    
    /**
     * Used to delete existed User object given user name 
     * 
     * @param username, the user name to delete
     * @param sess, the operation session
     * @return boolean, indicate whether execution successful.
     */
    public boolean executeDeleteUser(String username, ProvisioningSession sess) throws OperationFailedException, InvalidParametersException {
        // The name is trimmed first, so the user removed is the one without surrounding spaces.
        username = (username == null) ? null : username.trim();
        if (username == null || username.equals("")) {
          throw new 
            InvalidParametersException("PublicProvisioningService::executeDeleteUser Failure: due to empty User Name");
        }
              
        
         try {                          
          sess.deleteUser(username);         
          return true;
        } catch(ServerException se) {
            Logger.log("PublicProvisioningService::executeDeleteUser Failure: for deleting user ["+username+"] due to "+se.getStackTrace(),5);
            throw new 
              OperationFailedException("PublicProvisioningService::executeDeleteUser Failure: Due to unable to delete User  ["+username+"] due to "+se);              
        }
    }

    
    
    /**
     * Used to delete existed Role object given role name 
     * 
     * @param rolename, the role name to delete
     * @param sess, the operation session
     * @return boolean, indicate whether execution successful.
     */
    public boolean executeDeleteRole(String rolename, ProvisioningSession sess) throws OperationFailedException, InvalidParametersException {
        rolename = (rolename == null) ? null : rolename.trim();
        if (rolename == null || rolename.equals("")) {
          throw new 
            InvalidParametersException("PublicProvisioningService::executeDeleteRole Failure: due to empty Role Name");
        }
              
         try {                          
          sess.deleteRole(rolename);         
          return true;
        } catch(ServerException se) {
            Logger.log("PublicProvisioningService::executeDeleteRole Failure: for deleting role ["+rolename+"] due to "+se.getStackTrace(),5);
            throw new 
              OperationFailedException("PublicProvisioningService::executeDeleteRole Failure: Due to unable to delete Roler  ["+rolename+"] due to "+se);              
        }
    }

    
    /**
     * Used to check whether existed the User object as the argument 
     * 
     * @param userName, the user name to verify existance
     * @param sess, the operation session
     * @return boolean, indicate whether execution successful
     *              true - user exists
     *              false - user not exist     
     */
    public boolean executeIsUserExists(String userName, ProvisioningSession sess) throws OperationFailedException, InvalidParametersException {
     userName = (userName == null) ? null : userName.trim();
      if (userName == null || userName.equals("")) {
        throw new 
          InvalidParametersException("PublicProvisioningService::executeIsUserExists Failure: due to empty User Name");
      }
      
      // The answer comes straight from the session. A lookup failure raises
      // OperationFailedException instead of returning false, so false always means the check ran
      // and found no user.
      try {    
        return sess.isUserExists(userName);              
      } catch(ServerException se) {
          Logger.log("PublicProvisioningService::executeIsUserExists Failure: for checking user ["+userName+"] due to "+se.getStackTrace(),5);
          throw new 
            OperationFailedException("PublicProvisioningService::executeIsUserExists Failure: Due to unable to check the existance of User  ["+userName+"] due to "+se);              
      }
    }
    
    /**
     * Used to assign role(s) to existed User object 
     * 
     * @param userName, the user name to assign role(s)
     * @param roleNames, the string array of role names to add
     * @param sess, the operation session
     * @return string array, as returned by the session
     */
    public String[] executeAssignRolesToUser(String userName, String[] roleNames, ProvisioningSession sess) throws OperationFailedException, InvalidParametersException {
      userName = (userName == null) ? null : userName.trim();
      if (userName == null || userName.equals("")) {
        throw new 
          InvalidParametersException("PublicProvisioningService::executeAssignRolesToUser Failure: due to empty User Name");
      }
      
      // roleNames is not checked, so null, empty or duplicate entries are left for the session to
      // handle. Its returned array is passed back unchanged.
      try {
        return sess.assignRolesToUser(userName, roleNames);       
      } catch(ServerException se) {
          Logger.log("PublicProvisioningService::executeAssignRolesToUser Failure: for assigning roles to user ["+userName+"] due to "+se.getStackTrace(),5);
          throw new 
            OperationFailedException("PublicProvisioningService::executeAssignRolesToUser Failure: Due to unable to assign roles to User  ["+userName+"] due to "+se);              
      }
    }
    
    
    /**
     * Used to remove role(s) from existed User object 
     * 
     * @param userName, the user name to remove role(s)
     * @param roleNames, the string array of role names to remove
     * @param sess, the operation session
     * @return string array, as returned by the session
     */
    public String[] executeRemoveRolesFromUser(String userName, String[] roleNames, ProvisioningSession sess) throws OperationFailedException, InvalidParametersException {
      userName = (userName == null) ? null : userName.trim();
      if (userName == null || userName.equals("")) {
        throw new 
          InvalidParametersException("PublicProvisioningService::executeAssignRolesToUser Failure: due to empty User Name");
      }
      
      try {
        // Only the user name is validated here. roleNames goes through unchecked, and the
        // session's result is returned as is.
        return sess.removeRolesFromUser(userName, roleNames);       
      } catch(ServerException se) {
          Logger.log("PublicProvisioningService::executeAssignRolesToUser Failure: for assigning roles to user ["+userName+"] due to "+se.getStackTrace(),5);
          throw new 
            OperationFailedException("PublicProvisioningService::executeAssignRolesToUser Failure: Due to unable to assign roles to User  ["+userName+"] due to "+se);              
      }
    }

   
    /**
     * Used to initiate new Session for BIEE integrated operation
     * 
     * @param bieeSessionId, the bieeSessionId is used to login the BIP
     * @return ProvisioningSession, the execution session object for current operation
     */
    public ProvisioningSession initBIEESession(String bieeSessionId) throws AccessDeniedException {
        // bieeSessionId is not validated; a null or empty value goes straight to the repository.
        // With no repository the result is null.
        Logger.log("SecurityServiceImpl::initBIEESession BEGIN",1);
        Long startTm = System.currentTimeMillis();        
        
        ProvisioningSession sess = null;        
        ProvisioningRepository repository = 
          ProvisioningRepositoryFactory.getInstance().getRepository();
        try { 
          if (repository != null) {         
            sess = repository.loginAndUpdateBIEEPrefes(bieeSessionId);          
          }
        }  catch(SecurityException se) {
          throw new AccessDeniedException(se);
        }
        
        Long endTm = System.currentTimeMillis();        
        Long elapseTm = endTm - startTm;        
        Logger.log("SecurityServiceImpl::initBIEESession END --- Elapse Time = "+elapseTm.intValue(),1);
        
        return sess;
    }
    
    
    /**
     * Used to initiate new Session for BIEE integrated operation
     * 
     * @param bieeSessionId, the bieeSessionId is used to login the BIP
     * @param prefesXML, The preferences XML string of BI is used to synchronize to BIP
     * @return ProvisioningSession, the execution session object for current operation
     */
    public ProvisioningSession initBIEESession(String bieeSessionId, String prefesXML) throws AccessDeniedException, ConnectException {
        Logger.log("SecurityServiceImpl::initBIEESession BEGIN",1);
        Long startTm = System.currentTimeMillis();        
        
        ProvisioningSession sess = null;        
        ProvisioningRepository repository = 
          ProvisioningRepositoryFactory.getInstance().getRepository();
        // Unlike the other session methods, every exception is caught here. Only a
        // java.net.ConnectException thrown directly becomes the service ConnectException. A
        // connection failure wrapped in another exception, and any runtime exception, surface as
        // AccessDeniedException.
        try { 
          if (repository != null) {         
            sess = repository.loginAndUpdateBIEEPrefes(bieeSessionId, prefesXML);          
          }
        }  catch(Exception se) {
          if(se instanceof java.net.ConnectException) {
            throw new ConnectException(se);
          }
          else {
            throw new AccessDeniedException(se);
          }
        }
        
        Long endTm = System.currentTimeMillis();        
        Long elapseTm = endTm - startTm;        
        Logger.log("SecurityServiceImpl::initBIEESession END --- Elapse Time = "+elapseTm.intValue(),1);
        
        return sess;
    }
   
    
    /**
     * Used to generate the security model XML of a BIP object
     * 
     * @param adminUsername, The Administrator user name to login the security server
     * @param adminPassword, The Administrator user password
     * @param objectAbsolutePath, The absolute path of object
     * @param isRecursive, is download all objects recursively when the object 
     *                    is a folder
     * @return byte array, the generated content, or null if nothing was produced
     */    
    public byte[] generateObjectSecurityXML(String adminUsername, 
                                            String adminPassword, 
                                            String objectAbsolutePath, 
                                            boolean isRecursive) throws AccessDeniedException, OperationFailedException {
        // Returns null only when downloadXML yields no stream. An empty stream gives an empty
        // array instead.
        SecurityXMLGenerator securityXMLGen = new SecurityXMLGenerator();
        InputStream is = null;
        // The recursion flag is passed as the string "true" or "false". Any exception from the
        // download, checked or not, becomes OperationFailedException.
        try {
          is = securityXMLGen.downloadXML(adminUsername, 
                                          adminPassword, 
                                          objectAbsolutePath, 
                                          isRecursive ? "true" : "false",
                                          "true");
         
        } catch(Exception ex) {
          throw new OperationFailedException(ex);
        }
        
        byte[] retBytes = null;
        
        if (is != null) {
          try {
            retBytes = inputStreamToBytes(is);
          } catch(IOException ioe) {
            ioe.printStackTrace();
            throw new OperationFailedException(ioe);
          } finally {
            // Closes the stream even when reading fails. On success inputStreamToBytes has already
            // closed it, so close is requested twice.
            IOUtil.closeInputStream(is);
          }
        }
        return retBytes;
    }
    
    /**
     * Used to convert an inputstream to bytes
     * 
     * @param in, the inputstream to convert
     */    
    private byte[] inputStreamToBytes(InputStream in) throws IOException {
        // Reads in 256-byte chunks until read returns -1; a 600-byte stream arrives as 256, 256
        // and 88. A read of 0 bytes writes nothing and loops again. This method also closes the
        // input stream it was given.
        ByteArrayOutputStream out = new ByteArrayOutputStream(256);
        byte[] b = new byte[256];
        int len = 0;
        while (true) {
          len = in.read(b);
          if (len == -1) break;
          out.write(b, 0, len);
        }
        // Flushing and closing a ByteArrayOutputStream have no effect, so toByteArray still works
        // after close.
        out.flush();
        in.close();
        out.close();
        return out.toByteArray();
    }    
}
