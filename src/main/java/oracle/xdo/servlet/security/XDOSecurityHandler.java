/*
 * Authenticates, impersonates and describes users against a principal configuration read through
 * the global config provider, with optional LDAP authentication in front of it. Each operation
 * opens a fresh principal stream, wraps it in a Properties entry and builds an XdoSAManager over
 * it, so no directory state is kept between calls. Both the manager and the stream are closed in a
 * finally block. A successful lookup yields a DirectoryUser whose roles are copied from the
 * manager before init() is called. Role names are also mapped to fixed privilege lists for
 * permission queries.
 */
package oracle.xdo.servlet.security;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.servlet.http.Cookie;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.DirectoryManager;
import oracle.xdo.security.XdoSAManager;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.security.XdoSAServiceObj;
import oracle.xdo.security.XdoSAUser;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.util.IOUtil;

public class XDOSecurityHandler extends BaseSecurityHandler {
    public XDOSecurityHandler() throws CreateException {
        super();
    }

    /**
     * A null username yields null before any lookup. The base handler is asked first, and the
     * local principal file is consulted only when it returns null.
     */
    public XDOPrincipal getPrincipal(String username, String password) {
        if (username == null) {
            return null;
        }
        XDOPrincipal user = super.getPrincipal(username, password);
        if (user != null) {
            return user;
        }
        return getLocalPrincipal(username, password, null);
    }

    /**
     * When guest access is enabled for the name, a GuestUser is returned without any directory
     * lookup. Otherwise the name is impersonated without a password.
     */
    public XDOPrincipal getPrincipalWithSSO(String username) {
        if (isGuestEnabled(username)) {
          return new GuestUser();
        }
        return impersonate(username);
    }

    /**
     * Passes the target name as realUsername, so the admin credentials are checked first. A
     * principal for username is returned only when the admin's roles include XMLP_ADMIN; otherwise
     * the result is null.
     */
    public XDOPrincipal impersonate(String adminUsername, String adminPassword, String username) {
        return getLocalPrincipal(adminUsername, adminPassword, username);
    }

    /**
     * No password is checked: the manager's impersonate decides whether the name is accepted, and
     * its roles are copied onto a DirectoryUser with a null password. A refused name is logged and
     * returns null, and any exception is rethrown as a RuntimeException.
     */
    public XDOPrincipal impersonate(String username) {
        if (m_context == null) {
            Logger.log("Security context is not initialized.", 5);
            return null;
        }
        if (username == null) {
            return null;
        }
        DirectoryManager validator = null;
        InputStream inputStream = null;
        try {
            inputStream = getPrincipalStream();
            Properties props = new Properties();
            props.put("xdo.xmlponline.xdosa-file-is", inputStream);
            validator = new XdoSAManager(props);
            if (validator.impersonate(username)) {
                DirectoryUser user = new DirectoryUser(username, null);
                Vector roles = validator.getRoles(username);
                if (roles != null) {
                    for (int i = 0; i < roles.size(); i++) {
                        XdoSARole role = (XdoSARole) roles.get(i);
                        user.addRole(role);
                    }
                }
                user.init();
                return user;
            }
            Logger.log("Impersonation failed: " + username, 1);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (validator != null) {
                validator.close();
            }
            IOUtil.closeInputStream(inputStream);
        }
        return null;
    }

    /**
     * Returns the name of every role in the principal file, sorted, after validating the guest
     * account. A missing config is logged and gives an empty array, as does a null role vector.
     * For roles XMLP_SCHEDULER and XMLP_ADMIN the result is {XMLP_ADMIN, XMLP_SCHEDULER}.
     */
    public String[] getAllRolenames() {
        Vector v = null;
        Properties props = new Properties();
        DirectoryManager validator;
        InputStream inputStream;
        try {
            inputStream = GlobalContext.getConfigProvider().getPrincipalConfig();
            props.put("xdo.xmlponline.xdosa-file-is", inputStream);
            validator = null;
        } catch (ResourceNotFoundException e) {
            Logger.log(e, 4);
            return new String[0];
        }
        try {
            validator = new XdoSAManager(props);
            validator.validate("guest", "");
            v = validator.getAllRoles();
        } finally {
            if (validator != null) {
                validator.close();
            }
            IOUtil.closeInputStream(inputStream);
        }
        if (v != null) {
            XdoSARole[] roles = (XdoSARole[]) v.toArray(new XdoSARole[0]);
            String[] rolenames = new String[roles.length];
            for (int i = 0; i < rolenames.length; i++) {
                rolenames[i] = roles[i].getName();
            }
            Arrays.sort(rolenames);
            return rolenames;
        }
        return new String[0];
    }

    /**
     * Stores newPassword flagged as not encrypted. The user's current roles are copied onto the
     * replacement user so that updateUser keeps them. The config output stream is then added to
     * the manager's environment before invalidate(). Failures are logged and rethrown unchecked.
     */
    public void updatePrincipal(String username, String currentPassword, String newPassword) {
        XdoSAUser user = new XdoSAUser(username);
        user.setPassword(newPassword);
        user.setPasswordEncrypted(false);
        DirectoryManager validator = null;
        InputStream inputStream = null;
        try {
            inputStream = getPrincipalStream();
            Properties props = new Properties();
            props.put("xdo.xmlponline.xdosa-file-is", inputStream);
            validator = new XdoSAManager(props);
            validator.validate(username, currentPassword);
            Vector roles = validator.getRoles(username);
            if (roles != null) {
                for (int i = 0; i < roles.size(); i++) {
                    XdoSARole role = (XdoSARole) roles.get(i);
                    user.addRole(role);
                }
            }
            validator.updateUser(user);
            validator.getInitialContext().addToEnvironment("xdo.xmlponline.xdosa-file-os",
                    GlobalContext.getConfigProvider().getPrincipalConfigOutputStream());
            validator.invalidate();
        } catch (Exception e) {
            Logger.log(e, 4);
            throw new RuntimeException(e);
        } finally {
            if (validator != null) {
                validator.close();
            }
            IOUtil.closeInputStream(inputStream);
        }
    }

    /**
     * Shared core of login and admin impersonation. Without realUsername, the result is the
     * authenticated user's own principal. With realUsername, username and password are the admin's
     * credentials, and the result is realUsername's principal, or null without XMLP_ADMIN. A null
     * context or username, or failed validation, returns null; exceptions become a
     * RuntimeException.
     */
    protected XDOPrincipal getLocalPrincipal(String username, String password, String realUsername) {
        if (m_context == null) {
            Logger.log("Security context is not initialized.", 5);
            return null;
        }
        if (username == null) {
            return null;
        }

        // A guest login, in any letter case, is refused unless the GUEST_FOLDER property equals
        // "true" ignoring case.
        boolean enableGuest = "true".equalsIgnoreCase(GlobalContext.getProperty("GUEST_FOLDER"));
        if (username.equalsIgnoreCase("guest") && !enableGuest) {
            return null;
        }        
        DirectoryUser user = null;
        DirectoryManager validator = null;
        InputStream inputStream = null;
        String xdoUsername = null;
        try {
            // LDAP is tried first. On success, the principal carries the LDAP name but the roles
            // of the mapped name; with realUsername set, the mapped name must hold XMLP_ADMIN.
            // On failure, the principal file is used.
            if (isLDAPAuthenticationEnabled()) {
                xdoUsername = authenticateUserWithLDAP(username, password);
                if (xdoUsername != null) {
                    if (realUsername == null) {
                        return impersonate(xdoUsername, username);
                    }
                } else {
                    Logger.log(this, "Failed to authentication with LDAP server.. Fallback to security model for Authentication", 5);
                }
            }

            inputStream = getPrincipalStream();
            Properties props = new Properties();
            props.put("xdo.xmlponline.xdosa-file-is", inputStream);
            validator = new XdoSAManager(props);
            // An LDAP-mapped name is only impersonated, since LDAP has already accepted the
            // credentials; otherwise the password is validated against the principal file.
            if (xdoUsername != null ? validator.impersonate(xdoUsername) : validator.validate(username, password)) {
                String name = username;
                if (realUsername != null) {
                    boolean isAdmin = false;
                    // Roles come from the LDAP-mapped name when there is one, because that is the
                    // name held in the principal file.
                    Vector roles = validator.getRoles(xdoUsername != null ? xdoUsername : username);
                    for (int i = 0; i < roles.size(); i++) {
                        XdoSARole role = (XdoSARole) roles.get(i);
                        if ("XMLP_ADMIN".equals(role.getName())) {
                            isAdmin = true;
                            break;
                        }
                    }
                    if (isAdmin) {
                        user = impersonateXDOUser(validator, realUsername, null);
                        return user;
                    }
                    return null;
                } else {
                    // Only the plain login case reaches here. The earlier LDAP return means
                    // xdoUsername is null at this point, so the roles below belong to the
                    // validated username.
                    user = new DirectoryUser(username, password);
                    handleBIEECatalogIntegration(user);
                }
                Vector roles = validator.getRoles(name);
                if (roles != null) {
                    for (int i = 0; i < roles.size(); i++) {
                        XdoSARole role = (XdoSARole) roles.get(i);
                        user.addRole(role);
                    }
                }
                user.init();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (validator != null) {
                validator.close();
            }
            IOUtil.closeInputStream(inputStream);
        }
        return user;
    }

    /**
     * Each call returns a new stream from the config provider; every caller in this class closes
     * it in its finally block.
     */
    protected InputStream getPrincipalStream() throws ResourceNotFoundException {
        ConfigProvider provider = GlobalContext.getConfigProvider();
        return provider.getPrincipalConfig();
    }

    /**
     * Subject-based login is not handled here, and null is returned.
     */
    public XDOPrincipal getPrincipalWithSubject(Subject subject) {
        // return default implementation
        return null;
    }

    public XDOPrincipal getPrincipalWithSubject(Subject subject, Cookie[] cookie) {
        // return default implementation
        return null;
    }
    public XDOPrincipal impersonate(String username, Properties props) {
        // The properties are ignored; only the username is used.
        return impersonate(username);
    }

    /**
     * Walks the parent roles of rolename and appends a fixed privilege set for each recognised
     * role; other roles add nothing. XMLP_ADMIN is matched ignoring case, and the others exactly.
     * Privileges are not deduplicated, so parents XMLP_SCHEDULER and XMLP_ANALYZER_EXCEL give
     * RUN_REPORT_ONLINE and ACCESS_REPORT_OUTPUT twice. On an exception it is logged, and whatever
     * has been collected so far is returned.
     */
    public Vector<String> getPermissions(String rolename) {
        DirectoryManager validator = null;      
        InputStream inputStream = null;
        Vector<String> result = new Vector<String>();
        try {
            inputStream = getPrincipalStream();            
            Properties props = new Properties();
            props.put("xdo.xmlponline.xdosa-file-is", inputStream);
            validator = new XdoSAManager(props);            
            validator.validate("guest", "");

            // The cast relies on the manager built above also being an XdoSAServiceObj, which
            // provides getParentRoles.
            Vector<XdoSARole> roles  = ((XdoSAServiceObj)validator).getParentRoles(rolename);                       
           	if(roles != null && roles.size() > 0){
           		for(int i =0; i < roles.size(); i++){        			        					
        			if("XMLP_ADMIN".equalsIgnoreCase(roles.get(i).getName())){
        				result.add(Privilege.ADMINISTER.getName());
        				result.add(Privilege.DEVELOP_MODEL.getName());
        				result.add(Privilege.DEVELOP_REPORT.getName());
        				result.add(Privilege.RUN_REPORT_ONLINE.getName());
        				result.add(Privilege.ACCESS_REPORT_OUTPUT.getName());
        				result.add(Privilege.SCHEDULE_REPORT.getName());
        				result.add(Privilege.EXCEL_ANALYZER.getName());
        				result.add(Privilege.ONLINE_ANALYZER.getName());
        			}else if("XMLP_DEVELOPER".equals(roles.get(i).getName())){
        				result.add(Privilege.DEVELOP_MODEL.getName());
        				result.add(Privilege.DEVELOP_REPORT.getName());
        				result.add(Privilege.RUN_REPORT_ONLINE.getName());
        				result.add(Privilege.ACCESS_REPORT_OUTPUT.getName());
        				result.add(Privilege.SCHEDULE_REPORT.getName());
        				result.add(Privilege.EXCEL_ANALYZER.getName());        				
        				result.add(Privilege.ONLINE_ANALYZER.getName());
        			}else if("XMLP_TEMPLATE_DESIGNER".equals(roles.get(i).getName())){
        				result.add(Privilege.DEVELOP_REPORT.getName());
        				result.add(Privilege.RUN_REPORT_ONLINE.getName());
        				result.add(Privilege.ACCESS_REPORT_OUTPUT.getName());
        			}else if("XMLP_SCHEDULER".equals(roles.get(i).getName())){
        				result.add(Privilege.RUN_REPORT_ONLINE.getName());
        				result.add(Privilege.ACCESS_REPORT_OUTPUT.getName());
        				result.add(Privilege.SCHEDULE_REPORT.getName());
        			}else if("XMLP_ANALYZER_ONLINE".equals(roles.get(i).getName())){
        				result.add(Privilege.RUN_REPORT_ONLINE.getName());
        				result.add(Privilege.ACCESS_REPORT_OUTPUT.getName());		
        				result.add(Privilege.ONLINE_ANALYZER.getName());
        			}else if("XMLP_ANALYZER_EXCEL".equals(roles.get(i).getName())){
        				result.add(Privilege.RUN_REPORT_ONLINE.getName());
        				result.add(Privilege.ACCESS_REPORT_OUTPUT.getName());		
        				result.add(Privilege.EXCEL_ANALYZER.getName());
        			}        				        			
        		}
           	}

        }catch (Exception ex) {
        	Logger.log(ex, 5);
        } finally {
            if (validator != null) {
                validator.close();
            }
            IOUtil.closeInputStream(inputStream);
        }
        return result;
    }

    /**
     * Names the principal ldapUsername when given, else xdoUsername. It gets an empty password and
     * the roles of xdoUsername, read from the already open validator.
     */
    private DirectoryUser impersonateXDOUser(DirectoryManager validator, String xdoUsername, String ldapUsername) {
        DirectoryUser user = null;
        Vector roles = validator.getRoles(xdoUsername);
        user = new DirectoryUser(ldapUsername != null ? ldapUsername : xdoUsername, "");
        for (int i = 0; i < roles.size(); i++) {
            XdoSARole role = (XdoSARole) roles.get(i);
            user.addRole(role);
        }
        user.init();
        return user;
    }

    /**
     * Used after LDAP login: validates the guest account, then returns the mapped user's roles
     * under the LDAP name. Errors are logged and give null rather than an exception.
     */
    public XDOPrincipal impersonate(String username, String ldapUsername) {
        InputStream inputStream = null;
        DirectoryManager validator = null;
        try {
        	inputStream = getPrincipalStream();            
            Properties props = new Properties();
            props.put("xdo.xmlponline.xdosa-file-is", inputStream);
            validator = new XdoSAManager(props);
            validator.validate("guest", "");
            return impersonateXDOUser(validator, username, ldapUsername);            
        } catch (Exception ex) {
            Logger.log(this, ex, 5);
        } finally {
            if (validator != null) {
                validator.close();
            }
            IOUtil.closeInputStream(inputStream);
        }
        return null;
    }
}
