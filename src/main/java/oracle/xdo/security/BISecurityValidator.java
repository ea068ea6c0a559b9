/*
 * Authenticates users and resolves their application roles and permissions by delegating to one
 * BISecurityManager, obtained in the constructor and fetched again on demand if it is ever null.
 * Logins arrive either as a JNDI-style Hashtable with principal and credentials keys or as direct
 * username/password or username-only calls, and each successful path ends in getSubject, whose
 * result is stored in the shared subject field. Later role queries can reuse that subject, and
 * getApplicationRolesAndPermissions(String) overwrites it, so the field reflects the most recent
 * login or lookup. Failures in the login and lookup paths are logged and turned into false or null
 * instead of being thrown.
 */
package oracle.xdo.security;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.security.auth.Subject;

import oracle.igf.ids.IDSException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.security.bisecurity.BISecurityManager;

public class BISecurityValidator extends DirectoryValidator
  implements ValidateService
{

  /**
   * Shared by every method; created from biSecurityProperties, which loadProperties leaves empty.
   */
  private BISecurityManager biSecurityManager;
  private Properties biSecurityProperties = new Properties();
  /**
   * Subject from the latest login or lookup; the no-argument getApplicationRolesAndPermissions
   * reads it.
   */
  private Subject subject;

  /**
   * Environment built by the latest validateInternal call; rebuilt on each call.
   */
  private Hashtable mEnv;
  private boolean biSecurityValidated;
  
  public BISecurityValidator(Properties props)
  {
    super(props);
    loadProperties();
    loadDefaultBuildinRoles();
    // Runs after loadProperties, so the manager is created from the final property set.
    setBISecurityManager();
  }

  private void setBISecurityManager()
  {
    // Fetches an instance only when none is held, so repeated calls keep the same manager.
    if (biSecurityManager == null)
    {
      biSecurityManager =
        BISecurityManager.getInstance(biSecurityProperties);
    }
  }

  private void loadProperties()
  {
  }

  @Override
  public void close() throws ValidateException
  {
  }

  @Override
  public boolean impersonate(String username) throws ValidateException
  {
    // Passes the impersonation marker as the credential, which validate(Hashtable, boolean) routes
    // to the password-less lookup.
    return validateInternal(username, CREDENTIAL_IMPERSONATE);
  }
  private boolean validateInternal(String username,
                                   Object password) throws ValidateException
  {
    // Wraps the pair under the standard JNDI principal and credentials keys, so both login styles
    // share validate(Hashtable).
    mEnv = new Hashtable(10);
    mEnv.put("java.naming.security.principal", username);
    mEnv.put("java.naming.security.credentials", password);

    return validate(mEnv);
  }

  @Override
  public boolean validate(Hashtable env)
  {
      return validate(env, true);
  }
  private boolean validate(Hashtable env, boolean close)
          throws ValidateException
  {
      biSecurityValidated = false;
      String username = null;
      String password = null;

      try
      {
          // The impersonation marker looks the user up without a password. Any other non-String
          // credential is read as an empty password, so it falls into the guest branch below.
          Object credential = env.get("java.naming.security.credentials");

          // otherwise then impersonate
          if (credential instanceof String)
          {
              username = (String)env.get("java.naming.security.principal");
              password = (String)env.get("java.naming.security.credentials");
          }
          else
          {
              username = (String)env.get("java.naming.security.principal");
              if (credential != null && credential.equals(CREDENTIAL_IMPERSONATE))
              {
                  // Impersonation returns the result of the username-only lookup; no password is
                  // checked.
                  return validate(username);
              }
              password = "";
          }

          // This throw is inside the try, so it is caught below, logged, and the call returns
          // false.
          if (biSecurityManager == null)
          {
             throw new ValidateException("Not able to find BISecurityManager");
          }

          // validate
          ArrayList<String> roles = null;
          // A missing or empty username or password never authenticates: for example principal
          // "alice" with credential "" takes this branch and the method ends by returning false.
          if (username == null ||
              password == null ||
              "".equals(username) ||
              "".equals(password))
          {
                 // guest
                try
                {
                    Vector<XdoSARole> result = getAllRoles();
                    roles = new ArrayList<String>(result.size());
                    for (int i = 0; i < result.size(); i++)
                    {
                        roles.add(i, result.get(i).getName());
                    }
                }
                catch (Exception e)
                {
                    Logger.log(this, e);
                }
          }
          else
          {
              // Both values are non-empty, so the manager performs a full password check.
              return validate(username, password);
          }
      }
      catch (Exception ex)
      {
          Logger.log(this, ex);
      }

      return false;
  }

  @Override
  public boolean validate(String username, String password) throws ValidateException
  {
    try
    {
      // getSubject returns null on any failure, so a failed login also clears the subject left by
      // an earlier one and yields false.
      subject = getSubject(username, password);
    }
    catch (Exception ex)
    {
      Logger.log(this, ex);
    }

    if (subject != null) {
      return true;
    }
    else {
      return false;
    }
  }

  public boolean validate(String realUsername)
  {
    try
    {
      // Same as the password login but looks the user up by name only; impersonation ends here.
      subject = getSubject(realUsername);
    }
    catch (Exception ex)
    {
      Logger.log(this, ex);
    }

    if (subject != null)
      return true;
    else
      return false;
  }

  @Override
  public Vector<XdoSARole> getRoles(String username) throws ValidateException
  {
      // Resolves the user's subject afresh and overwrites the shared subject; the result is null
      // when the user has no roles or permissions or the lookup fails.
      return getApplicationRolesAndPermissions(username);
  }

  @Override
  public Vector<XdoSARole> getRoles(String adminUsername, String adminPassword,
                   String username) throws ValidateException
  {
    // The admin credentials are ignored; roles come from the manager's own context.
    return getRoles(username);
  }


  @Override
  public Vector<XdoSARole> getAllRoles() throws ValidateException
  {
    Vector<XdoSARole> results = new Vector<XdoSARole>();
    try {
      // Each application role principal's name becomes the key for the metadata lookup below.
      Set<Principal> roles = getAllApplicationRoles();
      if (roles != null)
      {
          List<String> roleNames = new ArrayList<String>();
          for (Principal p: roles)
          {
              roleNames.add(p.getName());
          }

          Map<String, String[]> map = null;
          try
          {
              // A metadata failure is only logged; the loop below then falls back to the bare role
              // names.
              map = biSecurityManager.getAppNameDisplayNameDescGUID(roleNames);
          }
          catch (Exception ex)
          {
              Logger.log(this, ex);
          }

          for (String roleName: roleNames)
          {
              String name = roleName;
              String displayName = roleName;
              String roleGUID = roleName;
              String desc = "";

              // Map values hold name, display name, description and GUID in that order; without an
              // entry, role "Author" becomes XdoSARole("Author", "Author", "", "Author").
              if (map != null && map.containsKey(roleName))
              {
                  String[] nameGuid = map.get(roleName);
                  name = nameGuid[0];
                  displayName = nameGuid[1];
                  desc = nameGuid[2];
                  roleGUID = nameGuid[3];
              }

              results.add(new XdoSARole(name, displayName, desc, roleGUID,
                      XdoSARole.ROLE));
          }
      }
    }
    catch ( Throwable t ) {
      // Any failure, including errors, returns the roles collected so far, possibly an empty
      // vector.
      Logger.log(this, t);
    }

    return results;
  }
  /**
   * Get All records of XdoSARole with username and password
   */
  @Override
  public Vector<XdoSARole> getAllRoles(String adminuser,
                     String adminpassword) throws ValidateException
  {
    // The admin credentials are ignored.
    return getAllRoles();
  }

  public Set<String> searchRoles(String username) throws IDSException {
      // Unlike the other lookups, an IDSException from the manager reaches the caller.
      return biSecurityManager.searchRoles(biSecurityManager.getPrincipal(username));
  }

  /**
   * Get All records of XSUser
   */
  @Override
  public Vector getAllUsers() throws ValidateException
  {
    throw new ValidateException("not implemented");
  }

   /**
   * Get All records of XSUser
   */
  @Override
  public Vector getAllUsers(String adminuser,
                            String adminpassword) throws ValidateException
  {
    throw new ValidateException("not implemented");
  }

  public Subject getSubject(String username, String password)
  {
    try
    {
      // Covers a manager that is still null after construction.
      if (biSecurityManager == null)
      {
        setBISecurityManager();
      }
      // A null password throws from toCharArray, which is caught below and reported as a null
      // subject.
      return biSecurityManager.authenticateUser(username, password.toCharArray());
    }
    catch (Exception e)
    {
        Logger.log(this, e);
      return null;
    }

  }

  public Subject getSubject(String username)
  {
    try
    {
      if (biSecurityManager == null)
      {
        setBISecurityManager();
      }
      return biSecurityManager.getSubject(username);
    }
    catch (Exception e)
    {
        Logger.log(this, e);
        return null;
    }
  }

  public Set<Principal> getApplicationRoles(Subject subject)
  {
    return biSecurityManager.getApplicationRoles(subject);
  }

  public Set<Principal> getAllApplicationRoles()
  {
    return biSecurityManager.getAllApplicationRoles();
  }

  public Vector<XdoSARole> getApplicationRolesAndPermissions()
  {
      // Uses the subject from the last login or lookup; null when none is held.
      if (subject != null)
      {
          return getApplicationRolesAndPermissions(subject);
      }
      return null;
  }

  public Vector<XdoSARole> getApplicationRolesAndPermissions(String name)
    throws ValidateException
  {
      try
      {
          // Overwrites the shared subject before collecting roles.
          subject = getSubject(name);
          return getApplicationRolesAndPermissions(subject);
      }
      catch ( Exception ex )
      {
          Logger.log(this, ex);
      }
      return null;
  }

  /**
   * Builds role entries followed by permission entries; two roles and one permission give a
   * three-entry vector.
   */
  public Vector<XdoSARole> getApplicationRolesAndPermissions(Subject subject)
  {
      Vector<XdoSARole> results = new Vector<XdoSARole>();

      Set<Principal> roles = getApplicationRoles(subject);
      if (roles != null)
      {
          List<String> roleNames = new ArrayList<String>();
          for (Principal p: roles)
          {
              roleNames.add(p.getName());
          }

          Map<String, String[]> map = null;
          try
          {
              // Here map values hold display name then GUID, with no description.
              map = biSecurityManager.getApplicationGUIDAndDisplayName(roleNames);
          }
          catch (Exception ex)
          {
              Logger.log(this, ex);
          }

          for (String roleName: roleNames)
          {
              String displayName = roleName;
              String roleGUID = roleName;

              // Without a map entry the role name serves as display name and GUID; the description
              // is always empty.
              if (map != null && map.containsKey(roleName))
              {
                  String[] nameGuid = map.get(roleName);
                  displayName = nameGuid[0];
                  roleGUID = nameGuid[1];
              }

              results.add(new XdoSARole(roleName, displayName, "", roleGUID,
                      XdoSARole.ROLE));
          }
      }

      Map<String, String[]> permissionsMap = getPermissions(subject);
      if (permissionsMap != null)
      {
          for (String permissionName: permissionsMap.keySet())
          {
              // Each permission becomes an entry named by element 0 of its map value.
              String[] nameAndType = permissionsMap.get(permissionName);
              String resourceName = nameAndType[0];
              String resourceType = nameAndType[1];

              XdoSARole perm = new XdoSARole(resourceName, XdoSARole.PERMISSION);
              results.add(perm);
          }
      }

      // Returns null rather than an empty vector, so callers of getRoles must check for null.
      if (results.size() > 0)
          return results;

      return null;
  }


  /**
   *  Get username
   */
  public String getUsername(Subject subject)
  {
    return biSecurityManager.getUsername(subject);
  }

  public Map<String, String[]> getPermissions(Subject subject)
  {
    return biSecurityManager.getPermissions(subject);
  }

  public Vector<String> getPermissions(String rolename)
  {
    return new Vector<String>(biSecurityManager.getPermissions(rolename));
  }


  public String getUserEmailAddress(String username)
  {
    try
    {
      if (biSecurityManager == null)
      {
        setBISecurityManager();
      }
      return biSecurityManager.getUserEmail(username);
    }
    catch (Exception e)
    {
        // Failures are logged at level 5 and give null.
        Logger.log(this, e, 5);
      return null;
    }
  }
}
