/*
 * Authenticates users against an Oracle database and builds principals that carry their database
 * roles. Each lookup puts the connection URL, driver and admin credentials from GlobalContext into
 * a Properties object, opens an OraValidator, validates a login and closes the validator in a
 * finally block. Logins are tried in order: guest, then superuser, then database. When LDAP
 * authentication is enabled, a successful LDAP login is mapped to a database user. That user's
 * roles are loaded through an admin account, which must itself hold the XMLP_ADMIN role.
 */
package oracle.xdo.servlet.security;

import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.Cookie;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.DirectoryValidator;
import oracle.xdo.security.OraValidator;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;

/**
 * Oracle Database Security Handler. Users and roles are validated against an Oracle database;
 * when LDAP authentication is enabled, the LDAP-authenticated user is impersonated as a DB user.
 */
public class ORCLDBSecurityHandler extends BaseSecurityHandler {
	public ORCLDBSecurityHandler() throws CreateException {
	}

	/**
	 * Returns the guest user or the impersonated DB user.
	 */
	@Override
	public XDOPrincipal getPrincipalWithSSO(String username) {
		// The guest check runs first, so when guest access is enabled for this name no database
		// lookup is made.
		if (isGuestEnabled(username)) {
			return new GuestUser();
		} else {
			return impersonate(username);
		}
	}

	@Override
	public XDOPrincipal getPrincipal(final String username, final String password) {
		// Order matters: a guest or superuser match returns before the database is contacted.
		// Passing null as the third argument makes getOracleDBPrincipal build the principal for
		// the validated user itself instead of impersonating another user.
		if (isGuestEnabled(username))
			return new GuestUser();
		else if (isSuperuser(username, password))
			return new AdminUser(username, password);
		else
			return getOracleDBPrincipal(username, password, null);
	}

	@Override
	public XDOPrincipal impersonate(String adminUsername,
                                  String adminPassword,
                                  String username) {
		// The admin credentials are the ones validated and username becomes realUsername. The
		// result carries that user's roles only if the admin account holds XMLP_ADMIN; otherwise
		// it is null.
		return getOracleDBPrincipal(adminUsername, adminPassword, username);
	}

  @Override
  public XDOPrincipal impersonate(String username) {
    // Works like the three-argument overload, but the admin credentials come from configuration.
    String adminUsername = GlobalContext.getProperty(
                             "ORACLE_DB_SECURITY_ADMIN_USERNAME");
    String adminPassword = GlobalContext.getProperty(
                             "ORACLE_DB_SECURITY_ADMIN_PASSWORD");
    return getOracleDBPrincipal(adminUsername, adminPassword, username);
  }

	@Override
	public String[] getAllRolenames() {
		// Stays null if no role list is returned, which leads to the empty array below.
		Vector roleList = null;
		String adminName = GlobalContext.getProperty(
                         "ORACLE_DB_SECURITY_ADMIN_USERNAME");
		String adminPwd  = GlobalContext.getProperty(
                         "ORACLE_DB_SECURITY_ADMIN_PASSWORD");
		Properties props = new Properties();
		props.put("xdo.xmlponline.ora-url", 
		           GlobalContext.getProperty("ORACLE_DB_SECURITY_URL"));
		props.put("xdo.xmlponline.ora-driver",
			          GlobalContext.getProperty("ORACLE_DB_SECURITY_DRIVER"));
		props.put("xdo.xmlponline.ora-admin-username", adminName);
		props.put("xdo.xmlponline.ora-admin-password", adminPwd);
		DirectoryValidator validator = null;
		try {
			validator = new OraValidator(props);
			// The boolean result is not checked; getAllRoles runs either way. Exceptions from the
			// validator reach the caller after close has run.
			validator.validate(adminName, adminPwd);
			roleList = validator.getAllRoles();
		} finally {
			if (validator != null) {
				validator.close();
			}
		}
		if (roleList != null) {
			// Only the names are kept and they are sorted. For example, roles named B_ROLE and
			// A_ROLE come back as {A_ROLE, B_ROLE}.
			XdoSARole[] roles = (XdoSARole[]) roleList.toArray(new XdoSARole[] {});
			String[] rolenames = new String[roles.length];
			for (int i = 0; i < rolenames.length; i++) {
				rolenames[i] = roles[i].getName();
			}
			Arrays.sort(rolenames);
			return rolenames;
		} else {
			return new String[] {};
		}
	}
	
	/**
	 * The body is empty, so password changes are not applied by this handler.
	 */
	@Override
	public void updatePrincipal(String username, String currentPassword, String newPassword) {
	}
	
	protected XDOPrincipal getOracleDBPrincipal(String username, String password, String realUsername) {
	  // Returns null without touching the database when the security context has not been set or
	  // no username is given.
	  if(m_context == null) {
	    Logger.log("Security context is not initialized.", 6);
	    return null;
	  }
		if (username == null) {
			return null;
		}
		DirectoryUser user = null;
		OraValidator validator = null;
		String dbUsername = null;
		try {
			// Integration with LDAP
			if (isLDAPAuthenticationEnabled()) {
				// A non-null result is the database user mapped to this LDAP login. impersonate
				// then loads that user's roles but names the principal after the LDAP username. On
				// null, the code falls through and validates the same credentials directly against
				// the database.
				dbUsername = authenticateUserWithLDAP(username, password);
				if (dbUsername != null)
					return impersonate(dbUsername, username);
				else
					Logger.log(this, "Failed to authentication with LDAP server.. Fallback to security model for Authentication", 5);
			}
			// END LDAP Integration

			Properties props = new Properties();
			props.put("xdo.xmlponline.ora-url", GlobalContext.getProperty("ORACLE_DB_SECURITY_URL"));
			props.put("xdo.xmlponline.ora-driver", GlobalContext.getProperty("ORACLE_DB_SECURITY_DRIVER"));
			props.put("xdo.xmlponline.ora-admin-username", GlobalContext.getProperty("ORACLE_DB_SECURITY_ADMIN_USERNAME"));
			props.put("xdo.xmlponline.ora-admin-password", GlobalContext.getProperty("ORACLE_DB_SECURITY_ADMIN_PASSWORD"));
			validator = new OraValidator(props);
			// A failed validation leaves user null, so the method returns null rather than
			// throwing.
			if (validator.validate(username, password)) {
      	// BEGIN Impersonate as DB user
      	if (realUsername != null) {
      		// Here username is the validated account acting as admin. The result is null unless
      		// that account holds XMLP_ADMIN.
      		return impersonateDBUser(validator, realUsername, null, username);
      	}
      	// END Impersonate
				user = new DirectoryUser(username, password);
				/* START BIEE Catalog integration */
				handleBIEECatalogIntegration(user);
				/* END BIEE Catalog integration */
				Vector roles = validator.getRoles(username);
				// Roles are added after the BIEE catalog step, and init is called only once all of
				// them are present.
				if (roles != null) {
					for (int i = 0; i < roles.size(); i++) {
						XdoSARole role = (XdoSARole) roles.get(i);
						user.addRole(role);
					}
				}
				user.init();
			}
		} catch (Exception e) {
			// Any failure is logged and rethrown unchecked, so callers see an exception rather
			// than a null principal.
			Logger.log(e, 4);
			throw new RuntimeException(e);
		} finally {
			// This also runs on the early returns above. On the LDAP path the validator is still
			// null.
			if (validator != null) {
				validator.close();
			}
		}
		return user;
	}

	/**
	 * Integration with LDAP. Uses an admin DB user that holds the XMLP_ADMIN role to load the
	 * roles of another user.
	 */
	private DirectoryUser impersonateDBUser(OraValidator validator,
																					String dbUsername,
																					String ldapUsername,
																					String adminUsername) {
		// Grants nothing unless adminUsername's own roles include XMLP_ADMIN. The search stops at
		// the first match.
		if (adminUsername == null) 
			return null;
		Vector roles = validator.getRoles(adminUsername);
		DirectoryUser user = null;
		if (roles != null) {
			// Check ADMIN role
			for (int i = 0; i < roles.size(); i++) {
				XdoSARole role = (XdoSARole) roles.get(i);
				if("XMLP_ADMIN".equals(role.getName())) {
					// Found an admin user
					user = new DirectoryUser(((ldapUsername != null) ? ldapUsername : dbUsername), null);
					Vector userroles = validator.getRoles(dbUsername);
					if (userroles != null) {
						for (int j = 0; j < userroles.size(); j++) {
							XdoSARole r = (XdoSARole) userroles.get(j);
							user.addRole(r);
						}
					}
					user.init();
					return user;
				}
			}
		}
		return null;
	}
	
	@Override
	public XDOPrincipal getPrincipalWithSubject(javax.security.auth.Subject subject) {
		// Always returns null; subject-based login is not handled by this handler.
		return null;
	}

	@Override
	public XDOPrincipal getPrincipalWithSubject(javax.security.auth.Subject subject, 
	                                            Cookie[] cookies) {
		return null;
	}

	@Override
	public XDOPrincipal impersonate(String username, Properties properties) {
		// The properties argument is ignored.
		return impersonate(username);
	}
	
	@Override
	public Vector<String> getPermissions(String rolename) {return null;}

  @Override
  public XDOPrincipal impersonate(String username, String ldapUsername) {
		XDOPrincipal user = null;
    OraValidator validator = null;
    try {
      Properties props = new Properties();
			String adminUsername = GlobalContext.getProperty("ORACLE_DB_SECURITY_ADMIN_USERNAME");
			String adminPassword = GlobalContext.getProperty("ORACLE_DB_SECURITY_ADMIN_PASSWORD");
			props.put("xdo.xmlponline.ora-url", GlobalContext.getProperty("ORACLE_DB_SECURITY_URL"));
			props.put("xdo.xmlponline.ora-driver", GlobalContext.getProperty("ORACLE_DB_SECURITY_DRIVER"));
			props.put("xdo.xmlponline.ora-admin-username", adminUsername);
			props.put("xdo.xmlponline.ora-admin-password", adminPassword);
			validator = new OraValidator(props);
			// The validation result is not checked before the admin's roles are read.
			validator.validate(adminUsername, adminPassword);
			user = impersonateDBUser(validator, username, ldapUsername, adminUsername);
    } catch (Exception ex) {
      // Unlike getOracleDBPrincipal, errors here are logged and swallowed, so a failed lookup
      // returns null.
      Logger.log(this, ex, 5);
    } finally {
			if (validator != null)
				validator.close();
		}
		return user;  	
  }
}
