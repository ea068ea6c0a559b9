/*
 * Turns user names, passwords and CSS tokens into XDOPrincipal objects by checking them against a
 * CSSValidator built from GlobalContext connection properties. Login tries the guest check first,
 * then the superuser check, then CSS validation. A validated user becomes a DirectoryUser that
 * gets its CSS roles before init is called. Impersonation validates an admin account, by default
 * the configured CSS_USERNAME and CSS_PASSWORD, and builds the target user's principal only if
 * that admin holds XMLP_ADMIN. Each call opens its own validator and closes it in a finally block,
 * and failures are logged and rethrown as RuntimeException.
 */
package oracle.xdo.servlet.security;

import com.hyperion.css.common.CSSUserIF;

import java.util.Properties;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.servlet.http.Cookie;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.CSSValidator;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;

public class CSSSecurityHandler extends BaseSecurityHandler {
	public CSSSecurityHandler() throws CreateException {

	}

	/**
	 * The ticket string serves as the user name both for the guest check and as the impersonation
	 * target, so the result carries that user's roles under the configured admin account.
	 */
	@Override
	public XDOPrincipal getPrincipalWithSSO(String cssticket) {
		// check if guest login is allowed on servlet
		String user = cssticket;
		if (isGuestEnabled(user))
			return new GuestUser();

		// process impersonation
		return impersonate(cssticket);
	}

	/**
	 * Delegates to CSSHandler.login rather than to the validator path of getCSSPrincipal(String).
	 */
	public XDOPrincipal getPrincipalFromCSS(String cssticket) {
		return CSSHandler.login(cssticket);
	}

	/**
	 * Returns null unless the given admin validates and holds XMLP_ADMIN.
	 */
	@Override
	public XDOPrincipal impersonate(String adminUsername, String adminPassword, String username) {
		return getCSSPrincipal(adminUsername, adminPassword, username);
	}

	@Override
	public XDOPrincipal impersonate(String username) {
		// The admin account comes from the same CSS_USERNAME and CSS_PASSWORD properties that feed
		// the validator.
		String adminUsername = GlobalContext.getProperty("CSS_USERNAME");
		String adminPassword = GlobalContext.getProperty("CSS_PASSWORD");
		return getCSSPrincipal(adminUsername, adminPassword, username);
	}

	/**
	 * Validates as the configured admin, then returns every CSS role name sorted. A null role list
	 * gives an empty array, and the validator is closed even on the early returns.
	 */
	@Override
	public String[] getAllRolenames() {
		Vector v = null;
		CSSValidator validator = null;

		try {
			XdoSARole[] roles;
			String cssAdminUsername = GlobalContext.getProperty("CSS_USERNAME");
			String cssAdminPassword = GlobalContext.getProperty("CSS_PASSWORD");

			// setdefault css parameters for xdoutil

			java.util.Properties props = new java.util.Properties();
			// Properties is a Hashtable, so a missing GlobalContext value makes put throw
			// NullPointerException, which the catch below rethrows as RuntimeException.
			props.put("xdo.xmlponline.epm-oracle-instance", GlobalContext.getProperty("EPM_ORACLE_INSTANCE"));
			props.put("xdo.xmlponline.css-server", GlobalContext.getProperty("CSS_SERVER"));
			props.put("xdo.xmlponline.css-port", GlobalContext.getProperty("CSS_PORT"));
			props.put("xdo.xmlponline.css-admin-username", GlobalContext.getProperty("CSS_USERNAME"));
			props.put("xdo.xmlponline.css-admin-password", GlobalContext.getProperty("CSS_PASSWORD"));

			validator = new CSSValidator(props);
			validator.validate(cssAdminUsername, cssAdminPassword);
			v = validator.getAllRoles();
			if (v != null) {
				roles = (XdoSARole[]) v.toArray(new XdoSARole[] {});
				String[] rolenames = new String[roles.length];
				for (int i = 0; i < rolenames.length; i++) {
					rolenames[i] = roles[i].getName();
				}
				// Natural String order is case-sensitive; for example, "Zeta" sorts before
				// "alpha".
				java.util.Arrays.sort(rolenames);
				return rolenames;
			}
			return new String[0];
		} catch (Exception e) {
			Logger.log(e, 4);
			throw new RuntimeException(e);
		} finally {
			if (validator != null) {
				validator.close();
			}
		}
	}

	@Override
	public void updatePrincipal(String username, String currentPassword, String newPassword) {
		// Password changes are not applied; the call returns without contacting CSS.
		return;
	}

	@Override
	public XDOPrincipal getPrincipal(String username, String password) {
		// check if guest login is allowed on servlet
		if (isGuestEnabled(username))
			return new GuestUser();

		if (isSuperuser(username, password))
			return new AdminUser(username, password);

		// A null third argument asks for the validated user's own principal, not impersonation.
		return getCSSPrincipal(username, password, null);
	}

	/**
	 * Returns null when the security context is unset, the token is null or CSS rejects the token.
	 * Otherwise the principal takes the login name CSS reports, no password, and the token user's
	 * roles.
	 */
	public XDOPrincipal getCSSPrincipal(String token) {
		if (m_context == null) {
			Logger.log("Security context is not initialized.", 6);
			return null;
		}
		if (token == null) {
			return null;
		}

		DirectoryUser user = null;
		CSSValidator validator = null;
		try {

			java.util.Properties props = new java.util.Properties();

			props.put("xdo.xmlponline.epm-oracle-instance", GlobalContext.getProperty("EPM_ORACLE_INSTANCE"));
			props.put("xdo.xmlponline.css-server", GlobalContext.getProperty("CSS_SERVER"));
			props.put("xdo.xmlponline.css-port", GlobalContext.getProperty("CSS_PORT"));
			props.put("xdo.xmlponline.css-admin-username", GlobalContext.getProperty("CSS_USERNAME"));
			props.put("xdo.xmlponline.css-admin-password", GlobalContext.getProperty("CSS_PASSWORD"));

			validator = new CSSValidator(props);
			CSSUserIF cssuser = validator.validate(token);
			if (cssuser != null) {
				user = new DirectoryUser(cssuser.getLoginName(), null);

				java.util.Vector roles = validator.getRoles(cssuser);
				if (roles != null) {
					for (int i = 0; i < roles.size(); i++) {
						XdoSARole role = (XdoSARole) roles.get(i);

						user.addRole(role);
					}
				}
				// init runs only after every role is added.
				user.init();
			}
			return user;
		} catch (Exception e) {
			Logger.log(e, 4);
			throw new RuntimeException(e);
		} finally {
			if (validator != null) {
				validator.close();
			}
		}

	}

	/**
	 * Returns null if CSS rejects the credentials. With realUsername null it builds the user's own
	 * principal. Otherwise it scans the validated user's roles for an exact, case-sensitive
	 * XMLP_ADMIN, and on the first match it returns realUsername's principal with realUsername's
	 * roles. For example, roles [XMLP_AUTHOR, XMLP_ADMIN] match on the second pass, while roles
	 * without XMLP_ADMIN leave user null.
	 */
	private XDOPrincipal getCSSPrincipal(String username, String password, String realUsername) {
		if (m_context == null) {
			Logger.log("Security context is not initialized.", 6);
			return null;
		}
		if (username == null) {
			return null;
		}

		DirectoryUser user = null;
		CSSValidator validator = null;
		try {

			java.util.Properties props = new java.util.Properties();

			props.put("xdo.xmlponline.epm-oracle-instance", GlobalContext.getProperty("EPM_ORACLE_INSTANCE"));
			props.put("xdo.xmlponline.css-server", GlobalContext.getProperty("CSS_SERVER"));
			props.put("xdo.xmlponline.css-port", GlobalContext.getProperty("CSS_PORT"));
			props.put("xdo.xmlponline.css-admin-username", GlobalContext.getProperty("CSS_USERNAME"));
			props.put("xdo.xmlponline.css-admin-password", GlobalContext.getProperty("CSS_PASSWORD"));

			validator = new CSSValidator(props);
			if (validator.validate(username, password)) {

				if (realUsername == null) {
					user = new DirectoryUser(username, password);

					// check if biee catalog integration is enabled and get the biee authorization
					// if so
					handleBIEECatalogIntegration(user);

					// Roles are added after the catalog-integration step, then init completes the
					// principal.
					java.util.Vector roles = validator.getRoles(username);
					if (roles != null) {
						for (int i = 0; i < roles.size(); i++) {
							XdoSARole role = (XdoSARole) roles.get(i);

							user.addRole(role);
						}
					}
					user.init();
				} else {
					// impersonation is allowed only when the validated user holds XMLP_ADMIN
					java.util.Vector roles = validator.getRoles(username);
					if (roles != null) {
						for (int i = 0; i < roles.size(); i++) {
							XdoSARole role = (XdoSARole) roles.get(i);

							if ("XMLP_ADMIN".equals(role.getName())) {
								user = new DirectoryUser(realUsername, null);

								java.util.Vector userroles = validator.getRoles(realUsername);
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

				}

			}
			// user is still null here when validation failed or no XMLP_ADMIN role was found.
			return user;
		} catch (Exception e) {
			Logger.log(e, 4);
			throw new RuntimeException(e);
		} finally {
			if (validator != null) {
				validator.close();
			}
		}

	}

	/**
	 * Subject-based login is not handled here; both variants always return null.
	 */
	@Override
	public XDOPrincipal getPrincipalWithSubject(Subject subject) {
		return null;
	}

	@Override
	public XDOPrincipal getPrincipalWithSubject(Subject subject, Cookie[] cookies) {
		return null;
	}

	/**
	 * The properties are ignored; impersonation uses the configured admin account.
	 */
	@Override
	public XDOPrincipal impersonate(String username, Properties properties) {
		return impersonate(username);
	}

	/**
	 * Returns null, not an empty vector, for every role name.
	 */
	@Override
	public Vector<String> getPermissions(String rolename) {
		return null;
	}

	/**
	 * ldapUsername is ignored; only loginUsername is impersonated.
	 */
	@Override
	public XDOPrincipal impersonate(String loginUsername, String ldapUsername) {
		return impersonate(loginUsername);
	}

}
