/*
 * Authenticates users against an LDAP directory and builds principals from its roles and
 * attributes, taking every connection setting from GlobalContext properties. Each directory call
 * copies the LDAP_PROVIDER_* settings into a fresh Properties object, opens an LdapValidator with
 * it, and closes that validator in a finally block, so no connection is held between calls.
 * getPrincipal checks guest and superuser first and only then binds with the given credentials.
 * Impersonation goes through getLDAPPrincipal, where a bound account holding XMLP_ADMIN receives a
 * principal for another user. A built DirectoryUser gets directory roles, an optional default
 * group and user attributes before init() is called.
 */
package oracle.xdo.servlet.security;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.servlet.http.Cookie;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.DirectoryValidator;
import oracle.xdo.security.LdapValidator;
import oracle.xdo.security.ValidateException;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;

/**
 * Keeps no fields of its own; m_context, isGuestEnabled, isSuperuser and
 * handleBIEECatalogIntegration come from BaseSecurityHandler, so each call rebuilds its directory
 * settings from configuration.
 */
public class LDAPSecurityHandler extends BaseSecurityHandler {
    /**
     * Does nothing beyond the implicit superclass constructor, whose CreateException is passed on
     * to the caller.
     */
    public LDAPSecurityHandler() throws CreateException {
    }

    /**
     * No password is checked here, since the caller vouches for the user; a name accepted by
     * isGuestEnabled returns a GuestUser without any directory lookup.
     */
    @Override
    public XDOPrincipal getPrincipalWithSSO(String username) {
        if (isGuestEnabled(username))
            return new GuestUser();
        return impersonate(username);
    }

    /**
     * Subject-based login produces no principal from this handler, and neither overload reads its
     * arguments.
     */
    @Override public XDOPrincipal getPrincipalWithSubject(Subject subject)
    {
      return null;
    }

    @Override public XDOPrincipal getPrincipalWithSubject(Subject subject, 
                                                          Cookie[] cookies)
    {
      return null;
    }


    /**
     * The admin pair is bound, and a principal for username is returned only if that admin holds
     * the XMLP_ADMIN role.
     */
    @Override
    public XDOPrincipal impersonate(String adminUsername,
                                    String adminPassword,
                                    String username) {
        return getLDAPPrincipal(adminUsername, adminPassword, username);
    }


  /**
   * If LDAP_PROVIDER_ADMIN_USERNAME is unset, adminUsername is null and getLDAPPrincipal returns
   * null before it contacts the directory.
   */
  @Override public XDOPrincipal impersonate(String username)
  {
    String adminUsername =
        GlobalContext.getProperty("LDAP_PROVIDER_ADMIN_USERNAME");
    String adminPassword =
        GlobalContext.getProperty("LDAP_PROVIDER_ADMIN_PASSWORD");
    return getLDAPPrincipal(adminUsername, adminPassword, username);
  }

  /**
   * The order matters: guest, then a local superuser who may not exist in LDAP, then a bind with
   * realUsername null, so the caller is logged in as themselves.
   */
  @Override
  public XDOPrincipal getPrincipal(String username, String password)
  {
    if (isGuestEnabled(username))
      return new GuestUser();

    if (isSuperuser(username, password))
      return new AdminUser(username, password);

    return getLDAPPrincipal(username, password, null);
  }


  /**
   * Lists every role in the directory, sorted by name. Directory exceptions are not caught here
   * and reach the caller, though the validator is still closed. For example, roles named Sales and
   * Admin give ["Admin", "Sales"]; the sort is case-sensitive, so "XMLP_ADMIN" comes before
   * "admins".
   */
  @Override public String[] getAllRolenames()
  {
    Vector allRoles = null;
    String ldapAdminUsername =
        GlobalContext.getProperty("LDAP_PROVIDER_ADMIN_USERNAME");
    String ldapAdminPassword =
        GlobalContext.getProperty("LDAP_PROVIDER_ADMIN_PASSWORD");
    String ldapUserDN = GlobalContext.getProperty("LDAP_PROVIDER_USER_DN");

    Properties props = new Properties();


    // These two keys are put without a null check, and Properties rejects null values, so a
    // missing URL or user DN throws NullPointerException before any connection is made. The
    // optional keys below are guarded for that reason.
    props.put("xdo.xmlponline.ldap-url",
              GlobalContext.getProperty("LDAP_PROVIDER_URL"));
    props.put("xdo.xmlponline.dn-user-surfix", ldapUserDN);

    if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_DESCRIPTION") !=
        null)
      props.put("xdo.xmlponline.group-attribute-description",
                GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_DESCRIPTION"));

    if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER") != null)
      props.put("xdo.xmlponline.group-attribute-member",
                GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER"));

    if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER_OF") !=
        null)
      props.put("xdo.xmlponline.group-attribute-member-of",
                GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER_OF"));

    if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_NAME") != null)
      props.put("xdo.xmlponline.group-attribute-name",
                GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_NAME"));

    if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_SEARCH") != null)
      props.put("xdo.xmlponline.group-search-filter",
                GlobalContext.getProperty("LDAP_PROVIDER_GROUP_SEARCH"));

    if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_SEARCH_ROOT") !=
        null)
      props.put("xdo.xmlponline.group-search-root",
                GlobalContext.getProperty("LDAP_PROVIDER_GROUP_SEARCH_ROOT"));

    if (GlobalContext.getProperty("LDAP_PROVIDER_FACTORY") != null)
      props.put("xdo.xmlponline.ldap-factory",
                GlobalContext.getProperty("LDAP_PROVIDER_FACTORY"));

    if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_RETRIEVAL_PAGE_SIZE") !=
        null)
      props.put("xdo.xmlponline.group-retrieval-page-size",
                GlobalContext.getProperty("LDAP_PROVIDER_GROUP_RETRIEVAL_PAGE_SIZE"));
    if (GlobalContext.getProperty("LDAP_PROVIDER_RDN") !=
        null)
      props.put("xdo.xmlponline.rdn",
                GlobalContext.getProperty("LDAP_PROVIDER_RDN"));

    // The admin credentials keep their LDAP_PROVIDER_* names rather than the xdo.xmlponline prefix
    // used by the keys above.
    if (ldapAdminUsername != null)
      props.put("LDAP_PROVIDER_ADMIN_USERNAME", ldapAdminUsername);
    if (ldapAdminPassword != null)
      props.put("LDAP_PROVIDER_ADMIN_PASSWORD", ldapAdminPassword);

    DirectoryValidator validator = null;
    try {
      // The validator is created inside the try block so that close runs even if getAllRoles
      // throws; the null check in finally covers a constructor that fails.
      validator = new LdapValidator(props);
      allRoles = validator.getAllRoles();
    } finally {
      if (validator != null)
        validator.close();
    }

    // A null result from getAllRoles gives an empty array, not null.
    if (allRoles != null) {
        // Every element must be an XdoSARole, otherwise toArray throws ArrayStoreException.
        XdoSARole roles[] = 
            (XdoSARole[])allRoles.toArray(new XdoSARole[0]);

        String rolenames[] = new String[roles.length];
        for (int i = 0; i < rolenames.length; i++) {
            rolenames[i] = roles[i].getName();
        }
        Arrays.sort(rolenames);
        return rolenames;
    } else {
        return new String[0];
    }
  }

  /**
   * Permissions are not resolved for any role; callers receive null, not an empty vector.
   */
  @Override public Vector<String> getPermissions(String rolename)
  {
    return null;
  }

  @Override
  public void updatePrincipal(String username, String currentPassword, String newPassword)
  {
    //not supported
  }

  /**
   * Works in two modes. With realUsername null, username and password are the caller's own login.
   * Otherwise they belong to an acting admin, and the result describes realUsername. It returns
   * null if the context is uninitialized, username is null, validation fails, a ValidateException
   * occurs, or the admin lacks XMLP_ADMIN. Any other exception is logged and rethrown unchecked.
   */
  protected XDOPrincipal getLDAPPrincipal(String username,
                                          String password,
                                          String realUsername)
  {
    // Checked before any configuration is read, so an uninitialized handler never opens a
    // directory connection.
    if (m_context == null) {
      Logger.log("Security context is not initialized.", 6);
      return null;
    }

    if (username == null)
      return null;

    DirectoryUser user = null;
    DirectoryValidator validator = null;
    try {
      String ldapAdminUsername =
          GlobalContext.getProperty("LDAP_PROVIDER_ADMIN_USERNAME");
      String ldapAdminPassword =
          GlobalContext.getProperty("LDAP_PROVIDER_ADMIN_PASSWORD");
      String ldapUserDN = GlobalContext.getProperty("LDAP_PROVIDER_USER_DN");

      Properties props = new Properties();


      // This property building repeats the blocks in getAllRolenames and getLDAPPrincipalWithSSO,
      // so a new setting must be added in all three places.
      props.put("xdo.xmlponline.ldap-url",
                GlobalContext.getProperty("LDAP_PROVIDER_URL"));
      props.put("xdo.xmlponline.dn-user-surfix", ldapUserDN);

      if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_DESCRIPTION") !=
          null)
        props.put("xdo.xmlponline.group-attribute-description",
                  GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_DESCRIPTION"));

      if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER") !=
          null)
        props.put("xdo.xmlponline.group-attribute-member",
                  GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER"));

      if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER_OF") !=
          null)
        props.put("xdo.xmlponline.group-attribute-member-of",
                  GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER_OF"));

      if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_NAME") != null)
        props.put("xdo.xmlponline.group-attribute-name",
                  GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_NAME"));

      if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_SEARCH") != null)
        props.put("xdo.xmlponline.group-search-filter",
                  GlobalContext.getProperty("LDAP_PROVIDER_GROUP_SEARCH"));

      if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_SEARCH_ROOT") !=
          null)
        props.put("xdo.xmlponline.group-search-root",
                  GlobalContext.getProperty("LDAP_PROVIDER_GROUP_SEARCH_ROOT"));

      if (GlobalContext.getProperty("LDAP_PROVIDER_FACTORY") != null)
        props.put("xdo.xmlponline.ldap-factory",
                  GlobalContext.getProperty("LDAP_PROVIDER_FACTORY"));

      if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_RETRIEVAL_PAGE_SIZE") !=
          null)
        props.put("xdo.xmlponline.group-retrieval-page-size",
                  GlobalContext.getProperty("LDAP_PROVIDER_GROUP_RETRIEVAL_PAGE_SIZE"));
      
      if (GlobalContext.getProperty("LDAP_PROVIDER_RDN") !=
          null)
        props.put("xdo.xmlponline.rdn",
                  GlobalContext.getProperty("LDAP_PROVIDER_RDN"));

      if (ldapAdminUsername != null)
        props.put("LDAP_PROVIDER_ADMIN_USERNAME", ldapAdminUsername);
      if (ldapAdminPassword != null)
        props.put("LDAP_PROVIDER_ADMIN_PASSWORD", ldapAdminPassword);

      validator = new LdapValidator(props);
      // Both the configured admin credentials and the caller's are passed in; a false result
      // leaves user null, and the method returns null.
      if (((LdapValidator)validator).validate(ldapAdminUsername, ldapAdminPassword,
                                              username, password)) {
        if (realUsername == null) {
            Logger.log("User:" + username + " is validated.", 1);
            user = new DirectoryUser(username, password);
            // Catalog integration runs on the new user before any roles are attached; the
            // impersonation branch below does not call it.
            handleBIEECatalogIntegration(user);    

            Vector roles = validator.getRoles(username);
            setUserRoles(user, roles);
            setUserAttributes((LdapValidator)validator, user);
            // init() runs last, after setUserRoles and setUserAttributes have filled in the user.
            user.init();
        } else {
          // only an XMLP_ADMIN member may act on behalf of realUsername
          Vector roles = validator.getRoles(username);
          
          // The admin's roles are compared by exact, case-sensitive name. For example, roles
          // [Sales, XMLP_ADMIN] match on the second pass. The target then gets a principal with a
          // null password and its own roles, not the admin's. If nothing matches, user stays null.
          if (roles != null) {
              for (int i=0; i<roles.size(); i++) {
                  XdoSARole role = (XdoSARole)roles.get(i);
                  if ("XMLP_ADMIN".equals(role.getName())) {
                      user = new DirectoryUser(realUsername, null);
                      Vector userroles = validator.getRoles(realUsername);
                      setUserRoles(user, userroles);
                      setUserAttributes((LdapValidator)validator, user);
                      user.init();
                      break;
                  }
              }
          }
        }
      }

      // Roles are logged at level 1 as a comma-joined list, for example "User
      // Roles:jsmith=Sales,Staff".
      if (user != null) {
          Logger.log("User Roles:" + user.getName() + "=" + getRoleNamesInString(user), 1);
      }
        
      return user;

    } catch (ValidateException ve) {

        // Bad credentials and other validation failures both end here and return null without
        // logging, so callers cannot tell them apart.
        return null;
    } catch (Exception e) {
      // Any other failure is logged at level 4 and wrapped, so callers see an unchecked exception
      // instead of null.
      Logger.log(e, 4);
      throw new RuntimeException(e);
    } finally {
      // Runs on every exit, including the return statements above, so the directory connection is
      // always released.
      if (validator != null)
        validator.close();
    }
  }

  /**
   * Builds a principal for username without checking its password; only the configured admin
   * settings are used to look up roles and attributes. Unlike getLDAPPrincipal, it skips catalog
   * integration and the XMLP_ADMIN check. Exceptions are handled the same way.
   */
  protected XDOPrincipal getLDAPPrincipalWithSSO(String username) {

    if (m_context == null) {
      Logger.log("Security context is not initialized.", 6);
      return null;
    }

    if (username == null)
      return null;

    DirectoryUser user = null;
    DirectoryValidator validator = null;
    try {
      String ldapAdminUsername =
          GlobalContext.getProperty("LDAP_PROVIDER_ADMIN_USERNAME");
      String ldapAdminPassword =
          GlobalContext.getProperty("LDAP_PROVIDER_ADMIN_PASSWORD");
      String ldapUserDN = GlobalContext.getProperty("LDAP_PROVIDER_USER_DN");

      Properties props = new Properties();


      props.put("xdo.xmlponline.ldap-url",
                GlobalContext.getProperty("LDAP_PROVIDER_URL"));
      props.put("xdo.xmlponline.dn-user-surfix", ldapUserDN);

      if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_DESCRIPTION") !=
          null)
        props.put("xdo.xmlponline.group-attribute-description",
                  GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_DESCRIPTION"));

      if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER") !=
          null)
        props.put("xdo.xmlponline.group-attribute-member",
                  GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER"));

      if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER_OF") !=
          null)
        props.put("xdo.xmlponline.group-attribute-member-of",
                  GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_MEMBER_OF"));

      if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_NAME") != null)
        props.put("xdo.xmlponline.group-attribute-name",
                  GlobalContext.getProperty("LDAP_PROVIDER_GROUP_ATTR_NAME"));

      if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_SEARCH") != null)
        props.put("xdo.xmlponline.group-search-filter",
                  GlobalContext.getProperty("LDAP_PROVIDER_GROUP_SEARCH"));

      if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_SEARCH_ROOT") !=
          null)
        props.put("xdo.xmlponline.group-search-root",
                  GlobalContext.getProperty("LDAP_PROVIDER_GROUP_SEARCH_ROOT"));

      if (GlobalContext.getProperty("LDAP_PROVIDER_FACTORY") != null)
        props.put("xdo.xmlponline.ldap-factory",
                  GlobalContext.getProperty("LDAP_PROVIDER_FACTORY"));

      if (GlobalContext.getProperty("LDAP_PROVIDER_GROUP_RETRIEVAL_PAGE_SIZE") !=
          null)
        props.put("xdo.xmlponline.group-retrieval-page-size",
                  GlobalContext.getProperty("LDAP_PROVIDER_GROUP_RETRIEVAL_PAGE_SIZE"));
      
      if (GlobalContext.getProperty("LDAP_PROVIDER_RDN") !=
          null)
        props.put("xdo.xmlponline.rdn",
                  GlobalContext.getProperty("LDAP_PROVIDER_RDN"));

      if (ldapAdminUsername != null)
        props.put("LDAP_PROVIDER_ADMIN_USERNAME", ldapAdminUsername);
      if (ldapAdminPassword != null)
        props.put("LDAP_PROVIDER_ADMIN_PASSWORD", ldapAdminPassword);

      validator = new LdapValidator(props);
      
      user = new DirectoryUser(username, "dummy");
      

      Vector roles = validator.getRoles(username);
      setUserRoles(user, roles);
      setUserAttributes((LdapValidator)validator, user);
      user.init();
      
      if (user != null) {
          Logger.log("User Roles:" + user.getName() + "=" + getRoleNamesInString(user), 1);
      }
        
      return user;
    } catch (ValidateException ve) {

        return null;
    } catch (Exception e) {
      Logger.log(e, 4);
      throw new RuntimeException(e);
    } finally {
      if (validator != null)
        validator.close();
    }


  }


    /**
     * Asks the validator for the attributes named by getAttributeNamesForBindVariables and copies
     * each one onto the user under an upper-cased key. For example, "mail" becomes "MAIL". Keys
     * that differ only in case land on the same property, so one of them overwrites the other.
     */
    private void setUserAttributes(LdapValidator validator,
                                   DirectoryUser user) {

        String[] userAttrs = getAttributeNamesForBindVariables();

        Properties userProps = validator.getUserAttributes(user.getName(),
                                                           userAttrs);
        
        // A primaryGroupName in the result is added as one more role with an empty description,
        // after the directory and default roles set earlier by setUserRoles.
        if (userProps.getProperty("primaryGroupName") != null) {
            user.addRole(new XdoSARole(userProps.getProperty("primaryGroupName"), ""));
        }
      
        
        Enumeration<String> userProp  =  (Enumeration<String>)userProps.propertyNames();

        while (userProp.hasMoreElements()) {
            String key = userProp.nextElement();
            user.setProperty(key.toUpperCase(), userProps.getProperty(key));
            // The original key and the value are logged at level 1, once per attribute.
            Logger.log("User Attribute: " + key + " = " + userProps.getProperty(key),
                       1);
        }

    }

    /**
     * Builds the attribute list from LDAP_PROVIDER_CUSTOM_BIND_VARIABLES, always starting with
     * primaryGroupID. For example, "mail, dept" gives [primaryGroupID, mail, dept], and an unset
     * or empty value gives [primaryGroupID]. The exact value XDO_ALL_USER_ATTRIBUTES returns null
     * instead of a list.
     */
    private String[] getAttributeNamesForBindVariables() {
        String bv =
        GlobalContext.getProperty("LDAP_PROVIDER_CUSTOM_BIND_VARIABLES");

        Vector<String> v = new Vector<String>();
        v.add("primaryGroupID");
        String[] bvnames = null;
        if ("XDO_ALL_USER_ATTRIBUTES".equals(bv))
            return null;

        // String.split drops trailing empty entries, so "mail," gives one name, while "mail,,dept"
        // keeps an empty entry in the middle.
        if (bv != null && bv.length() > 0)
          bvnames = bv.split(",");

        for (int i = 0; bvnames != null && i < bvnames.length; i++) {
            v.add(bvnames[i].trim());
        }
        return v.toArray(new String[v.size()]);
    }


    /**
     * A null roles vector is accepted and adds nothing. The configured default group, if set and
     * non-empty, is appended after the directory roles, so every user in these paths gets it.
     */
    private void setUserRoles(DirectoryUser user, Vector<XdoSARole> roles) {

        // Set roles to user
        if (roles != null) {
            for (int i = 0; i < roles.size(); i++) {
                XdoSARole role = roles.get(i);
                user.addRole(role);
            }
        }

        // Set default user group to user
        String defaultGroup =
        GlobalContext.getProperty("LDAP_PROVIDER_DEFAULT_USER_GROUP");

        if (defaultGroup != null && defaultGroup.length() > 0)
          user.addRole(new XdoSARole(defaultGroup, ""));
    }

    /**
     * Joins the role names with commas and no spaces, used only for logging; a null array gives an
     * empty string.
     */
    private String getRoleNamesInString(DirectoryUser user) {
        String roleNames[] =  user.getRolenames();
        StringBuffer buf = new StringBuffer();
        if (roleNames != null) {
            for (int i=0; i<roleNames.length; i++) {
                if (i>0)
                    buf.append(",");
                buf.append(roleNames[i]);
            }
        }
        return buf.toString();
    }

  /**
   * Both overloads ignore their second argument and impersonate with the configured admin
   * credentials.
   */
  @Override
    public XDOPrincipal impersonate(String username, Properties properties) {
    return impersonate(username);
  }
    @Override
    public XDOPrincipal impersonate(String username, String ldapUsername) {
      return impersonate(username);
    }
}
