/*
 * Manages users and roles kept in the principals configuration, and keeps each user's catalog home
 * folder in step with them. A session runs as the given principal, or as a guest if none is given,
 * and publishes that principal through GlobalUser. Reads go through a lazily built directory
 * manager and cached user and role lists. Every write takes the file lock on
 * /Security/principals.xml, calls the manager, then runs saveChanges so the next read rebuilds the
 * manager and reloads both lists. Most write methods first require the BI Publisher security model
 * and turn any failure into ServerException.
 */
package oracle.xdo.server.impl;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.DirectoryManager;
import oracle.xdo.security.ValidateException;
import oracle.xdo.security.XdoSAManager;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.security.XdoSAUser;
import oracle.xdo.server.ProvisioningSession;
import oracle.xdo.server.ServerException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.security.GuestUser;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

public class DefaultProvisioningSession implements ProvisioningSession
{
    /**
     * The current principal; it starts as a guest and logout resets it to a new guest.
     */
    protected XDOPrincipal m_user = new GuestUser();
    protected ConfigProvider m_configProvider;
    protected CatalogService m_catalogService;
    /**
     * Directory manager over the principals config; it is rebuilt whenever it is no longer
     * validated.
     */
    private DirectoryManager m_validator;
    /**
     * Caches filled on first use and cleared by saveChanges after every successful write.
     */
    private Vector<XdoSAUser> m_allUsers;
    private Vector<XdoSARole> m_allRoles;
    
    /**
     * A null user keeps the guest default. The chosen principal is set in GlobalUser before the
     * config and catalog services are fetched.
     */
    protected DefaultProvisioningSession(XDOPrincipal user) 
    {
      if(user != null)
      {
        m_user = user;
      }
      GlobalUser.set(m_user);
      m_configProvider = GlobalContext.getConfigProvider();
      m_catalogService = GlobalContext.getCatalogService();
    }
    
    /**
	 * Getting a validator instance
	 * 
	 * @return DirectoryManager instance is returned, which is responsible for current validation process.
     * @throws ResourceNotFoundException 
	 */
    private DirectoryManager getValidator() throws ResourceNotFoundException
    {
      // Builds a new XdoSAManager when none exists or saveChanges has invalidated the previous
      // one. The new manager points at the principal config from the config provider.
      if (m_validator == null || !m_validator.isValidated())
      {
        Properties props = new Properties();
        props.put ("xdo.xmlponline.xdosa-file-is", GlobalContext.getConfigProvider().getPrincipalConfig ());
        m_validator = new XdoSAManager (props);
      }
      
      // Validation runs on every call, including when the manager is reused, always with the fixed
      // guest name.
      m_validator.validate ("guest", "");
      return  m_validator;    
    }
    
    /**
     * Runs after each successful write. Invalidating the manager and dropping both caches makes
     * the next lookup read the saved principals instead of the old lists.
     */
    private void saveChanges ()
    {
      if (m_validator != null)
      {
        m_validator.invalidate ();
      }     
      m_allUsers = null;
      m_allRoles = null;
    }

    //cache all users
    private Vector<XdoSAUser> getAllUsers() throws ValidateException, ResourceNotFoundException
    {
      if(m_allUsers == null)
      {
        m_allUsers = getValidator().getAllUsers();
      }
      return m_allUsers;
    }
    
    //cache all roles
    private Vector<XdoSARole> getAllRoles() throws ValidateException, ResourceNotFoundException
    {
      if(m_allRoles == null)
      {
        m_allRoles = getValidator().getAllRoles();
        
        // Built-in roles are appended to the cached role list, so name lookups through
        // getCurrentRole find them too.
        Vector<XdoSARole> defaultSystemRoles =  getValidator().getBuiltinRoles();
        for(int i = 0; i < defaultSystemRoles.size(); i++)
        {
          // add default system roles to the roles in  principals.xml
          m_allRoles.add(defaultSystemRoles.elementAt(i));
        }
      }
      return m_allRoles;
    }
    
    private XdoSAUser getCurrentUser(String userName) throws ValidateException, ResourceNotFoundException
    {
      XdoSAUser user = null;
      XdoSAUser target = new XdoSAUser(userName, "");
      // Finds the user by passing a probe XdoSAUser to indexOf, which relies on its equals. For an
      // unknown name indexOf gives -1 and elementAt throws, so a missing name ends in an exception
      // rather than null, and callers treat that as not found.
      user = getAllUsers().elementAt(getAllUsers().indexOf(target));
      return user;
    }
    
    private XdoSARole getCurrentRole(String roleName) throws ValidateException, ResourceNotFoundException
    {
      XdoSARole role = null;
      XdoSARole target = new XdoSARole(roleName, "");
      // Same lookup for roles, over the list that also holds the built-in roles.
      role = getAllRoles().elementAt(getAllRoles().indexOf(target));
      return role;
    }
    
    public boolean isXDOSecurityModel()
    {
      // Returns true when SECURITY_MODEL is unset or exactly "XDO"; any other value, such as
      // "LDAP", gives false.
      if(!"XDO".equals(GlobalContext.getProperty("SECURITY_MODEL")) 
                       && GlobalContext.getProperty("SECURITY_MODEL") != null)
      {
        return false;
      } 
      return true;
      
    }
    
    @Override
    public void createRole(String roleName, String description) throws ServerException 
    {
      if(!isXDOSecurityModel())
      {
        throw new ServerException("Only BI Publisher Security Model is supported.");
      }
      
      // A null role name makes this method a no-op.
      if (roleName != null)
      {
    	if(roleName.startsWith("&")){
    	  throw new ServerException("A role whose name starts with \"&\" is not allowed. Please enter another name.");
    	}
        XdoSARole role = new XdoSARole (roleName, description);
        // The lock on the principals file serializes writes; it is released in finally even when
        // the manager throws.
        FileLock lock = m_configProvider.getLock("/Security/principals.xml");
        if (lock == null) 
        {
          throw new ServerException("Could not write to configuration file");
        }

        try
        {
          getValidator().createRole(role);
          saveChanges();
        }
        catch (Exception ex)
        {
          throw new ServerException(ex);

        }
        finally
        {
          lock.release ();
        }
      }
    }

    @Override
    public void createUser(String username, String password) throws ServerException 
    {
      if(!isXDOSecurityModel())
      {
        throw new ServerException("Only BI Publisher Security Model is supported.");
      }
      
      // Nothing happens unless both the name and the password are given.
      if (username != null && password != null)
      {
    	// reject user names containing characters that are not allowed
    	if(username.startsWith("&")){
    	  throw new ServerException("A user whose name starts with \"&\" is not allowed. Please enter another name.");
    	}
    	
    	// Any one of these characters anywhere in the name rejects it, for example "a/b" or "x+y".
    	// SPECIAL_CHARS is used only to build the error message.
    	Pattern SPECIAL_CHAR_PATTERN = Pattern.compile("[$~*><&%+|\"'\\/]");
    	String SPECIAL_CHARS = "/, \\, \", ', ~, *, >, <, &, %, +, |, $";
    	
    	if(SPECIAL_CHAR_PATTERN.matcher(username).find()){
    	  throw new ServerException("A user whose name contains any of the characters ("+SPECIAL_CHARS+") is not allowed. Please enter another name.");
    	}
    	
        XdoSAUser user = new XdoSAUser (username);
        user.setPassword(password);
        // The password arrives in plain form, so it is marked as not encrypted before the manager
        // stores it.
        user.setPasswordEncrypted(false);
        FileLock lock = m_configProvider.getLock("/Security/principals.xml");
        if (lock == null) 
        {
          throw new ServerException("Could not write to configuration file");
        }

        try
        {
          getValidator().createUser(user);
          saveChanges();
        }
        catch (Exception ex)
        {
          throw new ServerException(ex);

        }
        finally
        {
          lock.release ();
        }
      }
    }

    @Override
    public void deleteRole(String roleName) throws ServerException 
    {
      if(!isXDOSecurityModel())
      {
        throw new ServerException("Only BI Publisher Security Model is supported.");
      }
      
      XdoSARole role = null;
      if (roleName != null)
      {
        try
        {
          // A failed lookup, including an unknown name, becomes a ServerException before the lock
          // is taken.
          role = getCurrentRole(roleName);
        }
        catch (Exception ex)
        {
          throw new ServerException("Could not find a user with the specified name");
        }
        // get a lock on the file
        FileLock lock = m_configProvider.getLock("/Security/principals.xml");
        if (lock == null) 
        {
          throw new ServerException("Could not write to configuration file");
        }
        try
        {
          getValidator().deleteRole(role);
          saveChanges();
        }
        catch (Exception ex)
        {
          throw new ServerException(ex);
        }
        finally
        {
          lock.release ();
        }
      }
    }

    @Override
    public void deleteUser(String username) throws ServerException 
    {
      if(!isXDOSecurityModel())
      {
        throw new ServerException("Only BI Publisher Security Model is supported.");
      }
      
      XdoSAUser user = null;
      if (username != null)
      {
        try
        {
          // A failed lookup, including an unknown name, is reported before any lock is taken.
          user = getCurrentUser(username);
        }
        catch (Exception ex)
        {
          throw new ServerException("Could not find a user with the specified name");          
        }
        // get a lock on the file
        FileLock lock = m_configProvider.getLock("/Security/principals.xml");
        if (lock == null) 
        {
          throw new ServerException("Could not write to configuration file");
        }
        try
        {
          getValidator().deleteUser(user);
          saveChanges();
        }
        catch (Exception ex)
        {
          throw new ServerException(ex);

        }
        finally
        {
          lock.release ();
        }
        
        // delete the user's folder
        try
        {
          // Runs after the principal is removed and the lock released. It deletes the user's home
          // folder /~name if present; I/O failures are only logged, so the user deletion stands.
          CatalogObject userHomeFolder = m_catalogService.get("/~"+username);
          if (userHomeFolder != null) 
          {
            m_catalogService.delete (userHomeFolder);
          }
        }
        catch (IOException ioe)
        {
          Logger.log(ioe, 4);            
        }
      }
    }
    /**
     * Returns null when no principal is set; otherwise returns the principal's xdo_token property,
     * which may itself be null.
     */
    public String getSessionToken()
    {
      if (m_user == null) 
      {
        return null;
      }
      return m_user.getProperty("xdo_token");      
    }
    @Override
    public void logout() 
    {
        // The token is invalidated before the user is replaced by a new guest, which is also set
        // in GlobalUser.
        String sessionToken = getSessionToken();
        if (sessionToken != null)
        {
          SecurityHandler handler = SecurityHandler.getHandler();
          handler.invalidateXDOToken(sessionToken);
        }
        m_user = new GuestUser();
        GlobalUser.set(m_user);
    }

    @Override
    public void updateRole(String currentRoleName, String newDescription) throws ServerException 
    {
      if(!isXDOSecurityModel())
      {
        throw new ServerException("Only BI Publisher Security Model is supported.");
      }
      XdoSARole role = null;
      if (currentRoleName != null)
      {
        try
        {
          role = getCurrentRole(currentRoleName);
        }
        catch (Exception e)
        {
          throw new ServerException("Could not find a user with the specified name");          
        }
        // A null description keeps the current one, but the role is still written back.
        if (newDescription != null)
        {
          role.setDescription(newDescription);
        }
        
        FileLock lock = m_configProvider.getLock("/Security/principals.xml");
        if (lock == null) 
        {
          throw new ServerException("Could not write to configuration file");
        }
        try
        {
          getValidator().updateRole(role);
          saveChanges();
        }
        catch (Exception ex)
        {
          throw new ServerException(ex);
        }
        finally
        {
          lock.release ();
        }
      }
    }

    @Override
    public void updateUser(String username, String newPassword) throws ServerException
    {
      if(!isXDOSecurityModel())
      {
        throw new ServerException("Only BI Publisher Security Model is supported.");
      }
      XdoSAUser user = null;
      if (username != null)
      {
        try
        {
          user = getCurrentUser(username);
        }
        catch (Exception e)
        {
          throw new ServerException("Could not find a user with the specified name");          
        }
        // The new password is set on the cached user object and marked unencrypted before the
        // write.
        user.setPassword(newPassword);
        user.setPasswordEncrypted(false);
        FileLock lock = m_configProvider.getLock("/Security/principals.xml");
        if (lock == null) 
        {
          throw new ServerException("Could not write to configuration file");
        }
        try
        {
          getValidator().updateUser(user);
          saveChanges();
        }
        catch (Exception ex)
        {
          throw new ServerException(ex);
        }
        finally
        {
          lock.release ();
        }
        
        // create the user's home folder if it is missing
        try
        {
          // After the user is saved, a missing home folder /~name is created. Catalog errors here
          // are only logged and do not undo the password change.
          if (!m_catalogService.exists("/~"+username, Exists.Object))
          {
            BipObjectFactory factory = BipObjectFactory.getInstance();
            Folder f = factory.createFolder("/~"+username);
            m_catalogService.create(f);
          }
        }
        catch (IOException ioe)
        {
          Logger.log(ioe, 4);            
        }
      }
    }
    
    @Override
    public boolean isUserExists(String userName) throws ServerException
    {
        // Any lookup failure, including an unknown name, gives false rather than an exception.
        try
        {
          XdoSAUser user = getCurrentUser(userName);
          if (user == null)
          {
            return false;
          }
          return true;
        }
        catch (Exception ex)
        {
          return false;
        }
    }


    /**
     * Unlike the other writers, this does not check the security model. It returns only the names
     * it actually added: with {"A","B","Z"}, a user who already has A, and no role Z, the result
     * is {"B"}.
     */
    @Override
    public String[] assignRolesToUser(String userName, String[] roleNames) throws ServerException
    {
      XdoSAUser user = null;
      try { 
          user = getCurrentUser(userName);
        } catch (Exception e) {
          throw new ServerException ("Not able to find the user with specified name:"+ userName + " due to:"+e.getMessage());
        }
        
      if (user == null) {
        throw new ServerException ("Not able to find the user with specified name:"+ userName);
      }
      
      Vector<String> roleLists = new Vector<String>();
      for(int i=0; i < roleNames.length; i++)
      {
        try
        {
          XdoSARole role = getCurrentRole(roleNames[i]);
          // Roles the user already has and names whose lookup fails are skipped; the failures are
          // logged, not thrown.
          if(role != null && !user.hasRole(role))
          {
            user.addRole(role);
            roleLists.add(roleNames[i]);
          }
        }
        catch (Exception ex)
        {
          Logger.log(ex.getMessage(), 4);
        }
      }
      
        String[] resultRoles = new String[roleLists.size()];
        for(int j=0; j<roleLists.size(); j++)
        {
          resultRoles[j] = roleLists.elementAt(j);
        }

        FileLock lock = m_configProvider.getLock("/Security/principals.xml");
        // The role changes are already on the cached user; without the lock the method throws and
        // nothing is written.
        if (lock != null) 
        {
          try
            {
              // The loaded user keeps its stored password, so it is marked as already encrypted
              // before the update.
              user.setPasswordEncrypted(true);
              getValidator().updateUser(user);
              saveChanges();
            }
          catch (Exception ex)
            {
              throw new ServerException(ex);
            }
          finally
            {
            lock.release ();
            }
        }else{
          throw new ServerException("Could not write to configuration file");
        }
       return resultRoles;
   }

    /**
     * Mirror of assignRolesToUser: it returns only the names of roles the user had and lost, and
     * unknown names are logged and skipped.
     */
    @Override
    public String[] removeRolesFromUser(String userName , String[] roleNames) throws ServerException
    {

      XdoSAUser user = null;
      try { 
          user = getCurrentUser(userName);
        } catch (Exception e) {
          throw new ServerException ("Not able to find the user with specified name:"+ userName + " due to:"+e.getMessage());
        }
        
      if (user == null) {
        throw new ServerException ("Not able to find the user with specified name:"+ userName);
      }
      
      Vector<String> roleLists = new Vector<String>();
      for(int i=0; i < roleNames.length; i++)
      {
        try
        {
          XdoSARole role = getCurrentRole(roleNames[i]);
          if(role != null && user.hasRole(role))
          {
            user.removeRole(role);
            roleLists.add(roleNames[i]);
          }
        }
        catch (Exception ex)
        {
          Logger.log(ex.getMessage(), 4);
        }
      }
      
        String[] resultRoles = new String[roleLists.size()];
        for(int j=0; j<roleLists.size(); j++)
        {
          resultRoles[j] = roleLists.elementAt(j);
        }

        FileLock lock = m_configProvider.getLock("/Security/principals.xml");
        if (lock != null) 
        {
          try
            {
              // The stored password is kept, so it is marked as already encrypted before the
              // update.
              user.setPasswordEncrypted(true);
              getValidator().updateUser(user);
              saveChanges();
            }
          catch (Exception ex)
            {
              throw new ServerException(ex);
            }
          finally
            {
            lock.release ();
            }
        }else{
          throw new ServerException("Could not write to configuration file");
        }
       return resultRoles;
    }
}
