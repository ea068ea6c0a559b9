/*
 * Wraps the provisioning repository and the security handler as a web-service layer with four
 * jobs: opening and checking provisioning sessions, administering users and roles, answering
 * privilege questions for the current principal, and exporting object security as XML bytes. A
 * caller first obtains a ProvisioningSession from initSession, validateSession or one of the
 * initBIEESession overloads, then passes it to the execute* methods. Each execute* method checks
 * its name arguments, delegates to the session and turns a ServerException into an
 * OperationFailedException. The role and permission checks need a non-null ServerSession but take
 * the principal from GlobalUser. The class holds no fields, so calls share no state through the
 * instance.
 */
package oracle.xdo.webservice.v2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.ProvisioningRepository;
import oracle.xdo.server.ProvisioningRepositoryFactory;
import oracle.xdo.server.ProvisioningSession;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.security.util.SecurityXMLGenerator;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.ConnectException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;

public class SecurityServiceImpl
{

  /**
   * Fetches the repository from the factory on each call and logs begin, end and elapsed
   * milliseconds at level 1. If the factory has no repository, the method returns null rather than
   * failing. A SecurityException thrown by login is wrapped as an AccessDeniedException.
   */
  public ProvisioningSession initSession(String userID,
                                                String password) throws AccessDeniedException
  {
      Logger.log("SecurityServiceImpl::initSession BEGIN", 1);
      Long startTm = System.currentTimeMillis();
      ProvisioningSession sess = null;
      ProvisioningRepository repository =
          ProvisioningRepositoryFactory.getInstance().getRepository();
      try
      {
          if(repository!=null)
          {
              // Whatever login returns, including null, goes back to the caller unchanged.
              sess = repository.login(userID, password);
          }
      }
      catch(SecurityException se)
      {
          throw new AccessDeniedException(se);
      }
      Long endTm = System.currentTimeMillis();
      Long elapseTm =  endTm - startTm;
      Logger.log("SecurityServiceImpl::initSession END --- Elapse Time = " + elapseTm.intValue(), 
                   1);
      return sess;
  }

  /**
   * Resolves an existing session from its token in the same way initSession opens a new one. The
   * token is checked only for null or "", so a token of spaces reaches the repository untrimmed.
   */
  public ProvisioningSession validateSession(String bipSessionToken)
      throws AccessDeniedException
  {
      Logger.log("SecurityServiceImpl::validateSession BEGIN", 1);
      Long startTm = System.currentTimeMillis();
      if(bipSessionToken==null || bipSessionToken.equals(""))
      {
                  // Rejecting an empty token here means the repository is never consulted for it.
                  throw new AccessDeniedException("SecurityServiceImpl::validateSession Failure: due to empty BIPSessionToken");
      }

      ProvisioningSession sess = null;
      ProvisioningRepository repository =
          ProvisioningRepositoryFactory.getInstance().getRepository();

      try
      {
          if(repository!=null)
          {
              sess = repository.getSession(bipSessionToken);
          }
      }
       catch(SecurityException se)
      {
          // The replacement exception carries the token in its message, so the caller sees which
          // token failed.
          throw new AccessDeniedException( "ProvisioningService::validateSession Failure: due to invalid BIPSessionToken [" + 
                    bipSessionToken + "]" );
      }

      Long endTm = System.currentTimeMillis();
      Long elapseTm =  endTm - startTm;
      Logger.log("SecurityServiceImpl::validateSession for SessionToken ["+bipSessionToken+"] END --- Elapse Time = " + elapseTm.intValue(), 
                   1);
      return sess;
       
  }

  
  
  /**
   * Every path either returns true or throws, so callers never get false. A null sess is not
   * checked here: its failure is not a ServerException and escapes the catch.
   */
  public boolean executeCreateUser( String username, 
                                 String password,
                                 ProvisioningSession sess )
  throws OperationFailedException,
          InvalidParametersException
  {
                   // Short-circuit evaluation trims only a non-null name, and the trimmed value is
                   // the one sent on. For example, "  bob " becomes "bob" in createUser.
                   if(username==null || (username=username.trim()).equals(""))
                   {
                          throw new InvalidParametersException("PublicProvisioningService::executeCreateUser Failure: due to empty User Name");
                   }
                   // The password is not trimmed, so a password made only of spaces passes this
                   // check.
                   if(password==null || password.equals(""))
                   {
                          throw new InvalidParametersException("PublicProvisioningService::executeCreateUser Failure: due to empty password");
                   }
                   try
                   {
                        sess.createUser(username, password);
                        return true;
                   }
                   catch(ServerException se)
                   {
                        // The failure is logged at level 5 before being rethrown, and the rethrown
                        // message embeds the ServerException's string form.
                        Logger.log("SecurityServiceImpl::executeCreateUser Failure: for creating new user as ["+ username + "] due to " +
                                          se.getStackTrace(),
                                          5);
                        throw new OperationFailedException("PublicProvisioningService::executeCreateUser Failure: Due to unable to create new User as  [" +
                                                 username + "] due to " + se );
                   }
  }

  /**
   * Same checks and error mapping as executeCreateUser, applied to a role name. The description is
   * passed on unchecked and may be null or empty.
   */
  public boolean executeCreateRole( String rolename, 
                                     String description,
                                     ProvisioningSession sess )
  throws OperationFailedException,
          InvalidParametersException
  {
                   if(rolename==null || (rolename=rolename.trim()).equals(""))
                   {
                          throw new InvalidParametersException("PublicProvisioningService::executeCreateRole Failure: due to empty Role Name");
                   }
                   try
                   {
                        sess.createRole(rolename, description);
                        return true;
                   }
                   catch(ServerException se)
                   {
                        Logger.log("SecurityServiceImpl::executeCreateRole Failure: for creating new role as ["+ rolename + "] due to " +
                                          se.getStackTrace(),
                                          5);
                        throw new OperationFailedException("PublicProvisioningService::executeCreateRole Failure: Due to unable to create new Role as  [" +
                                                 rolename + "] due to " + se );
                   }
  }

  /**
   * Follows executeCreateUser: it trims the name, checks only that the new password is non-empty,
   * and returns true or throws.
   */
  public boolean executeUpdateUser(String username,   String newPassword, ProvisioningSession sess)
      throws OperationFailedException,
             InvalidParametersException
  {
                   if(username==null || (username=username.trim()).equals(""))
                   {
                          throw new InvalidParametersException("PublicProvisioningService::executeUpdateUser Failure: due to empty User Name");
                   }
                   if(newPassword==null || newPassword.equals(""))
                   {
                          throw new InvalidParametersException("PublicProvisioningService::executeUpdateUser Failure: due to empty password");
                   }
                   try
                   {
                        sess.updateUser(username, newPassword);
                        return true;
                   }
                   catch(ServerException se)
                   {
                        Logger.log("PublicProvisioningService::executeUpdateUser Failure: for updating user [" + username + "] due to " +
                                          se.getStackTrace(),
                                          5);
                        throw new OperationFailedException("PublicProvisioningService::executeUpdateUser Failure: Due to unable to update User as  ["+ username + "] due to " + se );
                   }
  }

  /**
   * Only the role name is checked. The new description goes to updateRole as given.
   */
  public boolean executeUpdateRole( String rolename, String newDescription, ProvisioningSession sess )
  throws OperationFailedException,
             InvalidParametersException
  {
                   if(rolename==null || (rolename=rolename.trim()).equals(""))
                   {
                            throw new InvalidParametersException("PublicProvisioningService::executeUpdateRole Failure: due to empty Role Name");
                   }
                   try
                   {
                        sess.updateRole(rolename, newDescription);
                        return true;
                   }
                   catch(ServerException se)
                   {
                        Logger.log("PublicProvisioningService::executeUpdateRole Failure: for updating role [" + rolename + "] due to " +
                                          se.getStackTrace(),
                                          5);
                        throw new OperationFailedException("PublicProvisioningService::executeUpdateRole Failure: Due to unable to update Role  ["+ rolename + "] due to " + se );
                   }
  }

  /**
   * Trims and checks the user name, then deletes through the session. A ServerException from the
   * deletion becomes OperationFailedException.
   */
  public boolean executeDeleteUser( String username, ProvisioningSession sess )
  throws OperationFailedException,
             InvalidParametersException
  {
                   if(username==null || (username=username.trim()).equals(""))
                   {
                        throw new InvalidParametersException("PublicProvisioningService::executeDeleteUser Failure: due to empty User Name");
                   }
                   try
                   {
                        sess.deleteUser(username);
                        return true;
                   }
                   catch(ServerException se)
                   {
                        Logger.log("PublicProvisioningService::executeDeleteUser Failure: for deleting user [" + username + "] due to " +
                                          se.getStackTrace(),
                                          5);
                        throw new OperationFailedException("PublicProvisioningService::executeDeleteUser Failure: Due to unable to delete User  ["+ username + "] due to " + se );
                   }
  }


  /**
   * Role counterpart of executeDeleteUser with the same trimming and error mapping.
   */
  public boolean executeDeleteRole( String rolename, ProvisioningSession sess )
  throws OperationFailedException,
             InvalidParametersException
  {
                   if(rolename==null || (rolename=rolename.trim()).equals(""))
                   {
                        throw new InvalidParametersException("PublicProvisioningService::executeDeleteRole Failure: due to empty Role Name");
                   }
                   try
                   {
                        sess.deleteRole(rolename);
                        return true;
                   }
                   catch(ServerException se)
                   {
                        Logger.log("PublicProvisioningService::executeDeleteRole Failure: for deleting role [" + rolename + "] due to " +
                                          se.getStackTrace(),
                                          5);
                        throw new OperationFailedException("PublicProvisioningService::executeDeleteRole Failure: Due to unable to delete Roler  ["+ rolename + "] due to " + se );
                   }
  }

 
  /**
   * Unlike the other execute* methods, it returns the session's own answer, so false means the
   * user was not found, not that the call failed.
   */
  public boolean executeIsUserExists( String userName, ProvisioningSession sess )
  throws OperationFailedException,
             InvalidParametersException
  {
                   if(userName==null || (userName=userName.trim()).equals(""))
                   {
                        throw new InvalidParametersException("PublicProvisioningService::executeIsUserExists Failure: due to empty User Name");
                   }
                   try
                   {
                        return sess.isUserExists(userName);
                   }
                   catch(ServerException se)
                   {
                        Logger.log("PublicProvisioningService::executeIsUserExists Failure: for checking user [" + userName + "] due to " +
                                          se.getStackTrace(),
                                          5);
                        throw new OperationFailedException("PublicProvisioningService::executeIsUserExists Failure: Due to unable to check the existance of User  ["+ userName + "] due to " + se );
                   }
  }

  /**
   * Only the user name is checked. roleNames is passed through as given, null or empty included,
   * and the array the session returns goes straight back to the caller.
   */
  public String[] executeAssignRolesToUser(String userName,  String[] roleNames, ProvisioningSession sess )
  throws OperationFailedException,
             InvalidParametersException
  {
                   if(userName==null || (userName=userName.trim()).equals(""))
                   {
                        throw new InvalidParametersException("PublicProvisioningService::executeAssignRolesToUser Failure: due to empty User Name");
                   }
                   try
                   {
                        return sess.assignRolesToUser(userName, roleNames);
                   }
                   catch(ServerException se)
                   {
                        Logger.log("PublicProvisioningService::executeAssignRolesToUser Failure: for assigning roles to user [" + userName + "] due to " +
                                          se.getStackTrace(),
                                          5);
                        throw new OperationFailedException("PublicProvisioningService::executeAssignRolesToUser Failure: Due to unable to assign roles to User  ["+ userName + "] due to " + se );
                   }
  }

  /**
   * Mirror of executeAssignRolesToUser that calls removeRolesFromUser, with the same argument
   * checks and the same conversion of ServerException.
   */
  public String[] executeRemoveRolesFromUser( String userName, String[] roleNames, ProvisioningSession sess )
  throws OperationFailedException,
             InvalidParametersException
  {
                   if(userName==null || (userName=userName.trim()).equals(""))
                   {
                        throw new InvalidParametersException("PublicProvisioningService::executeAssignRolesToUser Failure: due to empty User Name");
                   }
                   try
                   {
                        return sess.removeRolesFromUser(userName, roleNames);
                   }
                   catch(ServerException se)
                   {
                        Logger.log("PublicProvisioningService::executeAssignRolesToUser Failure: for assigning roles to user [" + userName + "] due to " +
                                          se.getStackTrace(),
                                          5);
                        throw new OperationFailedException("PublicProvisioningService::executeAssignRolesToUser Failure: Due to unable to assign roles to User  ["+ userName + "] due to " + se );
                   }
  }


  /**
   * The principal comes from GlobalUser, not from sess. sess only has to be non-null, and
   * SecurityUtil decides the answer.
   */
  public boolean isAdmin(ServerSession sess ) throws AccessDeniedException
  {
	  XDOPrincipal user = getXDOPrincipal( sess );
	  return SecurityUtil.isAdmin( user );
  }

  /**
   * Same pattern as isAdmin, answered by SecurityUtil.isReportDeveloper.
   */
  public boolean isReportDeveloper(ServerSession sess ) throws AccessDeniedException
  {
	  XDOPrincipal user = getXDOPrincipal( sess );
	  return SecurityUtil.isReportDeveloper( user );
  }

  /**
   * Same pattern as isAdmin, answered by SecurityUtil.isDataModelDeveloper.
   */
  public boolean isDataModelDeveloper(ServerSession sess ) throws AccessDeniedException
  {
	  XDOPrincipal user = getXDOPrincipal( sess );
	  return SecurityUtil.isDataModelDeveloper( user );
  }
  
  /**
   * Same pattern as isAdmin, answered by SecurityUtil.isScheduler.
   */
  public boolean isScheduler(ServerSession sess ) throws AccessDeniedException
  {
	  XDOPrincipal user = getXDOPrincipal( sess );
	  return SecurityUtil.isScheduler( user );
  }
  
  /**
   * Same pattern as isAdmin, answered by SecurityUtil.isOnlineAnalyzer.
   */
  public boolean isOnlineAnalyzer(ServerSession sess ) throws AccessDeniedException
  {
	  XDOPrincipal user = getXDOPrincipal( sess );
	  return SecurityUtil.isOnlineAnalyzer( user );
  }
  
  /**
   * Same pattern as isAdmin, answered by SecurityUtil.isExcelAnalyzer.
   */
  public boolean isExcelAnalyzer(ServerSession sess ) throws AccessDeniedException
  {
	  XDOPrincipal user = getXDOPrincipal( sess );
	  return SecurityUtil.isExcelAnalyzer( user );
  }

  /**
   * Returns one Boolean for each entry of privs, in the same order. A name that Privilege.get does
   * not recognise yields FALSE instead of an error. For example, if privs has two entries and only
   * the first resolves, the result is {handler's answer, FALSE}. privs is checked before the
   * principal, so an empty array reports InvalidParametersException even when sess is null.
   * objectAbsolutePath is not checked.
   */
  public Boolean[] checkObjectPermissions(String objectAbsolutePath, String[] privs, ServerSession sess) throws AccessDeniedException, InvalidParametersException
  {
  		if (privs == null || privs.length == 0) {
			throw new InvalidParametersException("SecurityServiceImpl::checkObjectPermissions Failure: due to empty privileges");
  		}
	    XDOPrincipal user = getXDOPrincipal( sess );
	    
	    Boolean[] rets = new Boolean[privs.length];
	    Privilege priv = null;
	    for (int i=0; i<privs.length ; i++) {
	    	priv = Privilege.get( privs[i] );
	    	if (priv != null) {
	    		// Maps the primitive answer onto the shared Boolean constants, so the array holds
	    		// no nulls.
	    		rets[i] = SecurityHandler.getHandler().checkPermission(user, objectAbsolutePath, priv) ? Boolean.TRUE : Boolean.FALSE;
	    	} else {
	    		rets[i] = Boolean.FALSE;
	    	}
	    }
	    return rets;
  }
  
  /**
   * Shared by the role and permission checks. It fails with AccessDeniedException in either of two
   * cases: sess is null, or GlobalUser holds no principal. sess is used for nothing else.
   */
  private XDOPrincipal getXDOPrincipal(ServerSession sess) throws AccessDeniedException 
  {
	  if (sess == null) {
	    	throw new AccessDeniedException("SecurityServiceImpl::getXDOPrincipal Failure: due to empty ServerSession");
	    }

	    // The cast assumes that whatever GlobalUser holds is an XDOPrincipal.
	    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
	    if (user == null) {
	    	throw new AccessDeniedException("SecurityServiceImpl::getXDOPrincipal Failure: due to empty XDOPrincipal in GlobalUser.");
	    }
	    
	    return user;
  }
  
  /**
   * Has the same shape as initSession but logs in through loginAndUpdateBIEEPrefes with only the
   * session id. Only SecurityException is mapped, so other runtime failures reach the caller as
   * they are.
   */
  public ProvisioningSession initBIEESession(String bieeSessionId) throws AccessDeniedException
  {
      Logger.log("SecurityServiceImpl::initBIEESession BEGIN", 1);
      Long startTm = System.currentTimeMillis();
      ProvisioningSession sess = null;
      ProvisioningRepository repository =
          ProvisioningRepositoryFactory.getInstance().getRepository();
      try
      {
          if(repository!=null)
          {
              sess = repository.loginAndUpdateBIEEPrefes(bieeSessionId);
          }
      }
      catch(SecurityException se)
      {
          throw new AccessDeniedException(se);
      }
      Long endTm = System.currentTimeMillis();
      Long elapseTm =  endTm - startTm;
      Logger.log("SecurityServiceImpl::initBIEESession END --- Elapse Time = " + elapseTm.intValue(), 
                   1);
      return sess;
  }
  
  /**
   * Catches every Exception and splits it in two. A java.net.ConnectException becomes the service
   * ConnectException, so clients can tell an unreachable server from a refused login. Everything
   * else becomes AccessDeniedException.
   */
  public ProvisioningSession initBIEESession(String bieeSessionId, String prefesXML) throws AccessDeniedException, ConnectException
  {
      Logger.log("SecurityServiceImpl::initBIEESession BEGIN", 1);
      Long startTm = System.currentTimeMillis();
      ProvisioningSession sess = null;
      ProvisioningRepository repository =
          ProvisioningRepositoryFactory.getInstance().getRepository();
      try
      {
          if(repository!=null)
          {
              sess = repository.loginAndUpdateBIEEPrefes(bieeSessionId, prefesXML);
          }
      }
      catch(Exception se)
      {
    	  // pass connection errors to the client
    	  if ( se instanceof java.net.ConnectException ) {
    		  // The fully qualified name is needed because the imported ConnectException is the
    		  // web-service type, not the java.net one.
    		  throw new ConnectException(se);
    	  } else {
    		  throw new AccessDeniedException(se);
    	  }
      }
      Long endTm = System.currentTimeMillis();
      Long elapseTm =  endTm - startTm;
      Logger.log("SecurityServiceImpl::initBIEESession END --- Elapse Time = " + elapseTm.intValue(), 
                   1);
      return sess;
  }
  
  /**
   * Passes isRecursive to downloadXML as the string "true" or "false", together with a fixed
   * "true" as the last argument. Any exception from the download becomes OperationFailedException.
   * If no stream comes back, the method returns null rather than an empty array.
   */
  public byte[] generateObjectSecurityXML(String adminUsername, String adminPassword, String objectAbsolutePath, boolean isRecursive) throws AccessDeniedException, OperationFailedException
  {
  		SecurityXMLGenerator securityXMLGen = new SecurityXMLGenerator();
  		InputStream is = null;
  		try {
  			is = securityXMLGen.downloadXML(adminUsername, adminPassword, objectAbsolutePath, (isRecursive)? "true":"false", "true");
  		} catch (Exception ex) {
	    	throw new OperationFailedException(ex);
	    }
	    byte[] retBytes = null;
	    if (is != null) {
	    	try {
		    	// inputStreamToBytes already closes the stream. The finally block closes it again,
		    	// so the stream is closed even when reading fails partway.
		    	retBytes = inputStreamToBytes(is);
		    } catch (IOException ioe) {
		    	ioe.printStackTrace();
		        throw new OperationFailedException(ioe);
		    } finally {
		    	IOUtil.closeInputStream(is);
		    } 
	    }
  		return retBytes;
  }
  
  /**
   * Reads until read returns -1, copying each chunk into a growable buffer. For example, 600 bytes
   * arrive in reads such as 256, 256 and 88, and the buffer then holds all 600 in order. The input
   * stream is closed here, which the caller must allow for.
   */
  private byte[] inputStreamToBytes(InputStream in) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream(256);
    byte[] b = new byte[256];
    int len = 0;
    while ((len = in.read(b)) != -1)
    {
      out.write(b, 0, len );
    }
    out.flush();
    in.close();
    // Closing a ByteArrayOutputStream has no effect, so toByteArray afterwards still returns the
    // collected bytes.
    out.close();
    return out.toByteArray();
  }
	
}
